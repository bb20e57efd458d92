package com.tellazo.alpha.fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {


    private WritingInterface writingInterface;

    /**
     * This list is indexed by currentPaintItem when a review dialog is built.
     */
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();


    CentralMessageDialog markCommentDialog;

    /**
     * Every stepwise drawing step is posted here. removeCallbacksAndMessages(null) is the single
     * way these steps are cancelled.
     */
    Handler drawHanler = new Handler();

    /**
     * These are the next indexes into the standard and user point lists. Setting one to its list's
     * size marks that side as finished.
     */
    int standarDrawPositon = 0;

    int userStandDrawPositon = 0;

    boolean showMoreComment = false;


    boolean isClickDrawable;


    /**
     * Builds and shows the review dialog for one written item. It does nothing if a review dialog
     * is already showing. It dismisses the loading dialog and clears the chip-selected state
     * first.
     */
    private void showNewMarkCommentDialog(int currentPaintItem, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> resourceViewVOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            return;
        }
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        // This sorts the caller's list in place by ascending position. Later index lookups such as
        // get(0), get(1) and the "more" threshold depend on this order.
        Collections.sort(resourceViewVOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_new_error_show_writing)
                .bgResId(R.drawable.shape_transparent)
                .build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);
        markCommentDialog.show();

        // With no comment entries the dialog stays open but empty. The method returns before any
        // view is bound, before auto-replay is scheduled and before the dismiss listener is set.
        if (resourceViewVOList.isEmpty()) {
            return;
        }


        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout llCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView pointItem = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);

        RelativeLayout relativeLayout = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView lvCommentVideo = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video icon appears only when a non-empty URL exists. Its click listener is attached
        // either way.
        if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals("")) {
            lvCommentVideo.setVisibility(View.VISIBLE);
        }
        lvCommentVideo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // This static flag is set before the activity is launched, so the video screen can
                // read it.
                VideoPlayActivity.WRIT_FROM =true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });
        // The deductions list and its count header are shown only when ordinary comments exist.
        if(playBackModel.getOrdinaryComments()!=null&&playBackModel.getOrdinaryComments().size()>0){
            RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter adapter = new MarkCommentAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPointsItem.setLayoutManager(layoutManager);
            rvPointsItem.setAdapter(adapter);
            adapter.update(playBackModel.getOrdinaryComments());
            llCommentInfo.setVisibility(View.VISIBLE);
            pointItem.setText("本次书写总共有"+playBackModel.getOrdinaryComments().size()+"处扣分");
        }


        SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);

        OrgSignatureView standardSignaErrortureView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);

        OrgSignatureView standardSignaErrortureViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureView standardSignaErrortureViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);
        standSignatureView.setNeedWrite(false);
        signatureView.setNeedWrite(false);

        //原始点位数据
        final Double standTopX = (double) playBackModel.getTop_x();
        final Double standTopY = (double) playBackModel.getTop_y();
        // The box size is bottom minus top. For example, top_x 100 and bottom_x 340 give a width
        // of 240.
        final int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
        final int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();

        //用户点位数据
        final Double userTopX = drawItemContList.get(currentPaintItem).getTop_x();
        final Double userTopY = drawItemContList.get(currentPaintItem).getTop_y();
        final int userWidth = (int) (drawItemContList.get(currentPaintItem).getBottom_x() - drawItemContList.get(currentPaintItem).getTop_x());
        final int userHeight = (int) (drawItemContList.get(currentPaintItem).getBottom_y() - drawItemContList.get(currentPaintItem).getTop_y());
        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView markTextView = markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel orgAreaDataItem = drawItemContList.get(currentPaintItem);
        // getErr_msg() must not be null, since equals is called on it. These four stroke errors
        // show a label instead of a score, and the score text is hidden.
        if (orgAreaDataItem.getErr_msg().equals("连笔")
                || orgAreaDataItem.getErr_msg().equals("笔顺错误")
                || orgAreaDataItem.getErr_msg().equals("多笔")
                || orgAreaDataItem.getErr_msg().equals("少笔")) {
            ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            if (orgAreaDataItem.getErr_msg().equals("连笔")) {
                tvMark.setText("笔数");
            }
            if (orgAreaDataItem.getErr_msg().equals("笔顺错误")) {
                tvMark.setText("笔顺");
            }
            if (orgAreaDataItem.getErr_msg().equals("多笔")) {
                tvMark.setText("多笔");
            }
            if (orgAreaDataItem.getErr_msg().equals("少笔")) {
                tvMark.setText("少笔");
            }

            markTextView.setVisibility(View.INVISIBLE);
        } else {
            // A score of 0 hides the badge entirely. The band below is still applied to the hidden
            // view.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            } else {
                tvMark.setText(playBackModel.getScore() + "");
            }
            // Score bands: 85 or above uses ic_score_4, above 74 uses ic_score_3, above 59 uses
            // ic_score_2, and anything else uses ic_score_1.
            if (playBackModel.getScore() >= 85) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            } else if (playBackModel.getScore() > 74) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            } else if (playBackModel.getScore() > 59) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            } else {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }

        TextView tvCommentMark1 = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentMark1.setText(playBackModel.getSummary());


        LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvOtherComment1 = markCommentDialog.findViewById(R.id.lv_other_comment1);

        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);

        // Sale channel 11 gets its own tip text.
        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
            tipTv.setText(getString(R.string.wang_tip));
        }

        // With no comments, the divider and the improvement title are hidden. With at most one
        // entry, the positive summary is also hidden. Otherwise the title shows the second sorted
        // entry.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (resourceViewVOList.size() <= 1) {
            tvCommentMark1.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            tvImproveTitle.setText(resourceViewVOList.get(1).getText());
        }

        // These are mutable holders, so the anonymous listeners and delayed runnables can read and
        // change shared state. Captured locals must be effectively final.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        final List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        // Only the last index is touched: if the final user point's islast is 0, it is set to 1.
        // This edits the model's own list, and an empty list is left unchanged.
        for (int i = 0; i < userWorkPointList.size(); i++) {
            if (i == userWorkPointList.size() - 1 && userWorkPointList.get(i).getIslast()==0) {
                userWorkPointList.get(i).setIslast(1);
            }
        }

        ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);

        List<String> baseText = new ArrayList<>();

        for (int i = 0; i < resourceViewVOList.size(); i++) {
            PlayBackText2VoiceBO resourceViewVO = resourceViewVOList.get(i);
            if (!TextUtils.isEmpty(resourceViewVO.getBaseText())) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                textView.setText(resourceViewVO.getBaseText());
                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                textView.setPadding(20, 10, 20, 10);
                // The default tag holds the text used for matching, and tag_base holds the whole
                // entry for the click handler.
                textView.setTag(resourceViewVOList.get(i).getText());
                textView.setTag(R.id.tag_base, resourceViewVOList.get(i));
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                lvOtherComment.addView(textView);
                baseText.add(resourceViewVO.getBaseText());
                LinearLayout finalLvOtherComment = lvOtherComment;
                AtomicBoolean finalIsInitFrist = isInitFrist;
                AtomicBoolean finalIsDrawPlayback = isDrawPlayback;
                List<AreaPointModel.WordPointDataItem> finalUserWorkPointList = userWorkPointList;
                SignatureView finalSignatureView = signatureView;
                SignatureView finalStandSignatureView = standSignatureView;

                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView textView = (TextView) v;
                        // The selected chip is recognised by its white text colour, not by a
                        // separate field. Tapping the chip that is already selected does nothing,
                        // so the same comment is not spoken or redrawn twice.
                        if (textView.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                            return;
                        }
                        PlayBackText2VoiceBO text = (PlayBackText2VoiceBO) v.getTag(R.id.tag_base);
                        int childCount = finalLvOtherComment.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View childAt = finalLvOtherComment.getChildAt(k);

                            // Only the comment chips carry a tag. The trailing "more" ImageView
                            // has none, and that is what keeps the TextView casts here and in the
                            // restart loop away from it.
                            if (childAt.getTag() != null) {

                                // Chips are matched by the text stored as their default tag. Two
                                // entries with identical text would therefore both be highlighted.
                                if (childAt.getTag().toString().equals(text.getText()) && childAt.getTag(R.id.tag_base) != null) {
                                    TextView childText = (TextView) childAt;
                                    childText.setTextColor(Color.parseColor("#FFFFFF"));
                                    childText.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    // The detail panel is cleared and refilled on every pass of
                                    // this loop. After the loop it holds exactly one view, showing
                                    // the tapped entry's text.
                                    lvOtherComment1.removeAllViews();
                                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    view.setText(text.getText());
                                    view.setTextColor(Color.parseColor("#354E7E"));
                                    lvOtherComment1.addView(view);
                                } else {
                                    TextView childText = (TextView) childAt;
                                    childText.setTextColor(Color.parseColor("#354E7E"));
                                    childText.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lvOtherComment1.removeAllViews();
                                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    view.setText(text.getText());
                                    view.setTextColor(Color.parseColor("#354E7E"));
                                    lvOtherComment1.addView(view);
                                }

                            }
                        }
                        // The tapped chip is highlighted even if no tag matched in the loop.
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                        // Current speech is stopped first, so two utterances never overlap.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(text.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        finalIsInitFrist.set(false);
                        finalIsDrawPlayback.set(false);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This flag makes the restart button's completion listener ignore
                                // finished utterances, so tapping a chip stops the queued comment
                                // sequence from moving on. Restart and the dialog opening both set
                                // it back to false.
                                isClickDrawable = true;
                                // Moving both positions to the end of their lists makes any
                                // step-by-step replay runnable that is still running treat itself
                                // as finished. The handler queue is then emptied as well.
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = finalUserWorkPointList.size();
                                drawHanler.removeCallbacksAndMessages(null);
                                finalStandSignatureView.clear();
                                finalSignatureView.setBackground(null);
                                finalSignatureView.clear();
                                finalStandSignatureView.setBackground(null);

                                final float[] fs = {0};
                                // The standard points are converted on the io scheduler and added
                                // to the view in one batch on the main thread. Only after they are
                                // all drawn does doOnComplete run the per-comment highlighting.
                                Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io()).map(wordPointDataItem -> {
                                    final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                                    if (fs[0] == 0 || afDot.X < fs[0]) {
                                        fs[0] = afDot.X;
                                    }
                                    return afDot;
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        finalStandSignatureView.addDots(afDots, standWidth, standHeight);
                                    }
                                }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        Log.d("doOnComplete", "doOnComplete");

                                        List comments = playBackModel.getComments();

                                        PlayBackText2VoiceBO finalText = text;

                                        SignatureView finalStandSignatureView1 = finalStandSignatureView;
                                        SignatureView finalSignatureView1 = finalSignatureView;

                                        OrgSignatureView finalStandardSignaErrortureView = standardSignaErrortureView;
                                        OrgSignatureView finalSignatureErrorView = signatureErrorView;

                                        OrgSignatureView standardSignaErrortureViewButtom2 = standardSignaErrortureViewButtom;
                                        OrgSignatureView signatureErrorViewButtom2 = signatureErrorViewButtom;

                                        OrgSignatureView standardSignaErrortureViewTop2 = standardSignaErrortureViewTop;
                                        OrgSignatureView signatureErrorViewTop2 = signatureErrorViewTop;

                                        Double userTopX2 = userTopX;
                                        Double userTopY2 = userTopY;

                                        Double standTopX2 = standTopX;
                                        Double standTopY2 = standTopY;


                                        int finalUserWidth1 = userWidth;

                                        int finalUserHeight2 = userHeight;

                                        int finalStandWidth = standWidth;
                                        int finalStandHeight = standHeight;

                                        ScrollView scrollView2 = scrollView;
                                        // This Observable has no subscribeOn, so
                                        // textClickPlayVideo runs synchronously on the main thread
                                        // inside doOnComplete.
                                        Observable.create(emitter -> {
                                            playBackVideoUtils.textClickPlayVideo(comments, finalText, finalStandSignatureView1, finalSignatureView1, finalStandardSignaErrortureView,
                                                    finalSignatureErrorView, standardSignaErrortureViewButtom2, signatureErrorViewButtom2, standardSignaErrortureViewTop2, signatureErrorViewTop2,
                                                    userTopX2, userTopY2, standTopX2, standTopY2, finalUserWidth1, finalUserHeight2, finalStandWidth, finalStandHeight, scrollView2
                                            );
                                            emitter.onNext("");
                                        }).subscribe(new EmRxJava());
                                    }
                                }).subscribe(new EmRxJava());

                                // The user points are converted and drawn in a separate stream.
                                // Nothing orders this stream against the standard one, so either
                                // side may appear first.
                                Observable.fromIterable(finalUserWorkPointList).subscribeOn(Schedulers.io())
                                        .map(wordPointDataItem -> DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem))
                                        .toList().toObservable().observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Consumer<List<AFDot>>() {
                                            @Override
                                            public void accept(List<AFDot> afDots) throws Throwable {
                                                finalSignatureView.addDots(afDots, userWidth, userHeight);
                                            }
                                        }).subscribe(new EmRxJava());
                            }
                        }, 210);


                    }
                });
                // Entries at index 5 and above are hidden. The index counts every entry, including
                // those skipped for empty base text. The "more" button is added only when the last
                // entry itself produced a chip.
                if (i > 4) {
                    textView.setVisibility(View.GONE);
                    if (i == resourceViewVOList.size() - 1) {
                        ImageView textView1 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                        layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                        layoutParams.gravity = Gravity.CENTER;
                        textView1.setLayoutParams(layoutParams);
                        lvOtherComment.addView(textView1);
                        LinearLayout finalLvOtherComment1 = lvOtherComment;
                        textView1.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                // Tapping "more" makes every child visible, then hides the button
                                // itself.
                                for (int k = 0; k < finalLvOtherComment1.getChildCount(); k++) {
                                    View childAt = finalLvOtherComment1.getChildAt(k);
                                    childAt.setVisibility(View.VISIBLE);
                                }
                                textView1.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }

        lvOtherComment.invalidate();
        lvOtherComment1.invalidate();


        // Automatic replay starts 500 ms after the dialog is shown.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            replayFromStart(tvCheckBack, userWorkPointList, standarWorkPointList, isInitFrist, resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView,
                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView, isDrawStand, isDrawError, tvCommentMark);
        }, 500);


        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int time = 0;
                // The first replay after the dialog opens waits 200 ms; later replays start at
                // once. This button redraws only the strokes and stops any speech without
                // restarting the comments.
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    time = 200;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureView.clear();
                        signatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        // The standard and user replays run as two independent runnables on the
                        // same handler. Each draws one dot per tick, waiting 15 ms normally and
                        // 200 ms after a dot of type 2. For example, 39 ordinary dots followed by
                        // one of type 2 take about 39×15 + 200 = 785 ms.
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    final AreaPointModel.WordPointDataItem standWordPoint = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, standWordPoint);
                                    standSignatureView.addDot(afDot, standWidth, standHeight);
                                    if (afDot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else if (userStandDrawPositon >= userWorkPointList.size()) {
                                    tvCheckBack.setText("重新回放");
                                }
                            }
                        }, 0);
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < userWorkPointList.size()) {
                                    // Only the user-side replay raises isDrawError. This replay
                                    // never sets isDrawStand.
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem standWordPoint = userWorkPointList.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, standWordPoint);
                                    signatureView.addDot(afDot, userWidth, userHeight);
                                    if (afDot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else if (standarDrawPositon >= standarWorkPointList.size()) {
                                    tvCheckBack.setText("重新回放");
                                }
                            }
                        }, 0);

                    }
                }, time);

            }
        });

        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {

                int time = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    time = 200;
                }


                // The button stays disabled until the delayed reset runs, so rapid taps cannot
                // queue several restarts.
                v.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        // This re-arms isInitFrist, so the next replay or restart waits 200 ms
                        // again.
                        isInitFrist.set(true);
                        v.setEnabled(true);
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureView.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;
                        int childCount = lvOtherComment.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View childAt = lvOtherComment.getChildAt(k);

                            if (childAt.getTag() != null) {

                                TextView textView = (TextView) childAt;
                                textView.setTextColor(Color.parseColor("#354E7E"));
                                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);

                            }
                        }
                        lvOtherComment1.removeAllViews();
                        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            view.setText(R.string.wang_tip);
                        } else {
                            view.setText(R.string.other_tip);
                        }
                        view.setTextColor(Color.parseColor("#354E7E"));
                        lvOtherComment1.addView(view);


                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        // Any runnables posted since the first cancel are dropped here, before
                        // speedinessPlay starts a new playback.
                        drawHanler.removeCallbacksAndMessages(null);
                        speedinessPlay(userWorkPointList, standarWorkPointList, isInitFrist, resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView,
                                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView, isDrawStand, isDrawError, tvCheckBack, drawHanler,
                                markCommentDialog, showMoreComment
                        );
                        // The play position goes back to 0 before the completion listener is
                        // installed. The listener reads it to decide when the last comment has
                        // been spoken.
                        playBackVideoUtils.setPlayPosition(0);
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                            @Override
                            public void onComp() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isClickDrawable) {
                                            return;
                                        }
                                        // Once the play position reaches the last entry index, the
                                        // label returns to the idle "writing review" text.
                                        if (playBackVideoUtils.getPlayPosition() >= resourceViewVOList.size() - 1) {
                                            tvCommentMark.setText("书写点评");
                                        } else {
                                            tvCommentMark.setText("正在点评");
                                        }
                                        standardSignaErrortureView.clear();
                                        standardSignaErrortureViewTop.clear();
                                        signatureErrorView.clear();
                                        standardSignaErrortureViewButtom.clear();
                                        signatureErrorViewButtom.clear();
                                        signatureErrorViewTop.clear();
                                        // The next comment is chained through playVideo in two
                                        // cases. One is when a drawing flag is set and the play
                                        // position is below 1; the other is when neither flag is
                                        // set. In any other state the sequence stops here.
                                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                                            );
                                        } else if (!isDrawError.get() && !isDrawStand.get()) {
                                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                                            );
                                        }
                                    }
                                });
                            }

                            @Override
                            public void start() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        tvCommentMark.setText("正在点评");

                                    }
                                });

                            }
                        });
                        // With comments present but at most one entry, the play position is set to
                        // -1 before playVideo is called directly. Otherwise the first entry is
                        // spoken, and its completion callback chains the rest.
                        if (!playBackModel.getComments().isEmpty() && resourceViewVOList.size() <= 1) {
                            playBackVideoUtils.setPlayPosition(-1);
                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                            );
                        } else if (resourceViewVOList.size() > 0) {
                            KDXFUtils.getKdxfUtils().text2Video(resourceViewVOList.get(0).getText());
                        }
                    }
                }, time);
            }
        });


        TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        tvDs.setCompoundDrawables(null, null, null, null);
        // Expanding the comment panel stops speech and resets the label. Collapsing only swaps the
        // icon and animates the panel out.
        llCommentInfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, lvOtherComment);
                    tvCommentMark.setText("书写点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvOtherComment);
                }
                showMoreComment = !showMoreComment;
            }
        });

        // Dismissing cancels stepwise drawing, audio and speech, and detaches both completion
        // listeners. Without this, later callbacks would touch views of a closed dialog.
        markCommentDialog.setOnDismissListener(dialog12 -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isDrawPlayback.set(false);
            isInitFrist.set(false);
            writingInterface.clearTopDialog();
        });


    }

    // Restarts the stroke playback and the spoken comments from the beginning.
    void replayFromStart(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList, final List<AreaPointModel.WordPointDataItem> standarWorkPointList, AtomicBoolean isInitFrist, List<PlayBackText2VoiceBO> resourceViewVOList, LinearLayout lvOtherComment, LinearLayout lvOtherComment1,
                         SignatureView standSignatureView, SignatureView signatureView,
                         OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom
            , OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop
            , PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userWidth, int userHeight, int standWidth, int standHeight
            , ScrollView scrollView, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCommentMark) {
        // Pending steps are cleared before the positions are reset. An earlier runnable could
        // otherwise keep advancing the fresh counters.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");
        speedinessPlay(userWorkPointList, standarWorkPointList, isInitFrist, resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView,
                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView, isDrawStand, isDrawError, tvCheckBack, drawHanler,
                markCommentDialog, showMoreComment
        );
        playBackVideoUtils.setPlayPosition(0);
        // Unlike the restart button's listener, this one does not check isClickDrawable, and its
        // start callback leaves the label unchanged.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playBackVideoUtils.getPlayPosition() >= resourceViewVOList.size() - 1) {
                            tvCommentMark.setText("书写点评");
                        } else {
                            tvCommentMark.setText("正在点评");
                        }
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                            );
                        } else if (!isDrawError.get() && !isDrawStand.get()) {
                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                            );
                        }
                    }
                });

            }

            @Override
            public void start() {

            }
        });
        if (!playBackModel.getComments().isEmpty() && resourceViewVOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
            );
        } else if (resourceViewVOList.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(resourceViewVOList.get(0).getText());
        }
    }
}
