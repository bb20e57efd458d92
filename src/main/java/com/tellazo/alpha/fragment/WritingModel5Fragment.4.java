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
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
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
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment for writing mode 5. The method below builds the correction dialog for one written area.
 * It draws the standard character and the user's character side by side and links spoken comment
 * chips to stroke replays.
 */
public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding>   {

    private boolean isClickDrawable;
    private WritingInterface writingInterface;
    private Handler drawHanler = new Handler();
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private AreaPointModel areaPointModel;

    private boolean isLoadBackPlay;
    public CentralMessageDialog markCommentDialog;

    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;
    private boolean isOffline;
    /**
     * Index of the next dot to draw in the step-by-step replay, one for the standard word and one
     * for the user's word. The replay runnables and the chip click handler both rewrite them, so
     * they live on the fragment rather than in the dialog.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    boolean showMoreComment = false;

    /**
     * Opens the correction dialog for the area at position. The same position indexes both
     * mAreaDataItemModels and orgAreaDataItemModels, so the two lists must stay parallel. Nothing
     * opens while a dialog is already showing or while playback data is not loaded.
     */
    private void showNewMarkCommentDialog(int position , PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        //关闭弹窗
        dismmisLoadingDialog();
        // Reset here so a chip click from an earlier dialog does not keep blocking the automatic
        // advance in onComp.
        isClickDrawable = false;

        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            return;
        }

        // The onComp callback checks the same flag, so clearing it later also stops speech that is
        // still running.
        if (!isLoadBackPlay) {
            return;
        }

        // Reset to collapsed. speedinessPlay receives the value as it is when the call is made,
        // not a live reference.
        showMoreComment = false;

        // Created on first use and then reused across dialogs, so its play position carries over
        // until setPlayPosition resets it.
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }

        //按文字的位置排序
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO bo, PlayBackText2VoiceBO bo1) {
                return bo.getPosition() - bo1.getPosition();
            }
        });

        //新批改样式
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_new_error_show_writing)
                .bgResId(R.drawable.shape_transparent)
                .build();
        // The dialog is shown before the list is checked. With an empty list it stays up bare, and
        // no listener below is attached, including the dismiss cleanup.
        markCommentDialog = new CentralMessageDialog(getContext(), builder);
        markCommentDialog.show();

        if (playBackText2VoiceBOList.isEmpty()) {
            return;
        }

        final TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        final TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        final LinearLayout commentInfoLayout = markCommentDialog.findViewById(R.id.tv_comment_info);
        final ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        final TextView pointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        final FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedbackLayout = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView avatar = markCommentDialog.findViewById(R.id.iv_1);
        ImageView active = markCommentDialog.findViewById(R.id.iv_2);
        // Both images load the same user image, each with the same fallback.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), avatar, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), active, R.mipmap.pic_xiaomige_red);
        ImageView videoIcon = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video icon is made visible only for a non-null, non-empty URL. Otherwise it keeps
        // the visibility set in the layout.
        if (!(playBackModel.getVideo_url() == null || playBackModel.getVideo_url().isEmpty()|| playBackModel.getVideo_url().equals(""))) {
            videoIcon.setVisibility(View.VISIBLE);
        }
        feedbackLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                KDXFUtils.getKdxfUtils().stopPlay();
                // Offline areas are looked up by offline_id. Online areas use the log id plus the
                // question and child question ids.
                if (isOffline){
                    writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id()))
                            .doOnNext(model -> {
                                if (model.getSuccess()){
                                    // hide() does not fire the dismiss listener, so drawing
                                    // callbacks and speech listeners stay registered while the
                                    // feedback view is open.
                                    markCommentDialog.hide();
                                    ((WritingActivity)getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, model.getData());
                                }else{
                                    ToastUtils.toastMessage(model.getMsg());
                                }
                            }).subscribe(new EmRxJava());
                }else{
                    writingController.checkFeedback(areaPointModel.getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(),mAreaDataItemModels.get(position).getChild_question_id())
                            .doOnNext(model -> {
                        if (model.getSuccess()){
                            markCommentDialog.hide();
                            ((WritingActivity)getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel,playBackModel, position, model.getData());
                        }else{
                            ToastUtils.toastMessage(model.getMsg());
                        }
                    }).subscribe(new EmRxJava());
                }
            }
        });
        videoIcon.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Static flag read by the video screen. It is set before launching and never reset
                // here.
                VideoPlayActivity.WRIT_FROM=true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class,bundle,-1);
            }
        });
        // The deduction list and its header appear only when there is at least one ordinary
        // comment. The header counts those comments.
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            RecyclerView recyclerView = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter adapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.update(playBackModel.getOrdinaryComments());
            commentInfoLayout.setVisibility(View.VISIBLE);
            pointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }

        SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView userSignatureView = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView standardSignaErrortureView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standardSignaErrortureViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standardSignaErrortureViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

        standSignatureView.setNeedWrite(false);
        userSignatureView.setNeedWrite(false);

        // There are two coordinate frames. Standard dots are placed from the playback box
        // (topX/topY, width/height). User dots are placed from the original area box (topX1/topY1,
        // width1/height1). For example, top_x 100 and bottom_x 340 give a width of 240.
        Double topX = Double.valueOf(playBackModel.getTop_x());
        Double topY = Double.valueOf(playBackModel.getTop_y());
        int width = playBackModel.getBottom_x() - playBackModel.getTop_x();
        int height = playBackModel.getBottom_y() - playBackModel.getTop_y();
        Double topX1 = Double.valueOf(orgAreaDataItemModels.get(position).getTop_x());
        Double topY1 = Double.valueOf(orgAreaDataItemModels.get(position).getTop_y());
        // The int cast truncates the box size of the original area.
        int width1 = (int) (orgAreaDataItemModels.get(position).getBottom_x()- orgAreaDataItemModels.get(position).getTop_x());
        int height1 = (int) (orgAreaDataItemModels.get(position).getBottom_y()- orgAreaDataItemModels.get(position).getTop_y());

        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText = markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        // Stroke-type errors replace the score. The badge always uses ic_score_2 with a stroke
        // label, and the secondary text is made INVISIBLE so it still keeps its space.
        if (areaDataItemModel.getErr_msg().equals("连笔")||areaDataItemModel.getErr_msg().equals("笔顺错误")||areaDataItemModel.getErr_msg().equals("多笔")||areaDataItemModel.getErr_msg().equals("少笔")){
            ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            if (areaDataItemModel.getErr_msg().equals("连笔")){
                tvMark.setText("笔数");
            }
            if (areaDataItemModel.getErr_msg().equals("笔顺错误")){
                tvMark.setText("笔顺");
            }
            if (areaDataItemModel.getErr_msg().equals("多笔")){
                tvMark.setText("多笔");
            }
            if (areaDataItemModel.getErr_msg().equals("少笔")) {
                tvMark.setText("少笔");
            }
            tvMarkText.setVisibility(View.INVISIBLE);
        } else {
            // A score of 0 hides the badge. Its background is still chosen below but never shown.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            } else {
                // Level mode 1 shows ScoreUtil's grade text. Any other mode shows the raw number.
                if (MMKVManager.getIsScoreLevel()==1) {
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                } else {
                    tvMark.setText(""+playBackModel.getScore());
                }
            }
            // Badge bands: 85 and above uses ic_score_4, 75–84 uses ic_score_3, 60–74 uses
            // ic_score_2, and lower uses ic_score_1. For example, 75 maps to ic_score_3 and 74 to
            // ic_score_2.
            if (playBackModel.getScore() >= 85) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            }else if(playBackModel.getScore() > 74){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            }else if(playBackModel.getScore() > 59){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            }else {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }


        TextView tvPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvPositive.setText(playBackModel.getSummary());
        LinearLayout otherCommentLayout = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tvTip = markCommentDialog.findViewById(R.id.tip_tv);
        // Sale channel 11 gets its own tip text. The restart handler makes the same check.
        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
            tvTip.setText(getString(R.string.wang_tip));
        }

        // With no comments, the divider and improvement title are hidden. With comments but at
        // most one voice entry, the summary is hidden as well. Otherwise the title shows the
        // second entry's text.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (playBackText2VoiceBOList.size() <= 1) {
            tvPositive.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        }else{
            tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
        }

        // AtomicBoolean is used as a mutable holder that the anonymous listeners below can
        // capture. isInitFrist stays true until the first interaction, and that first interaction
        // is delayed 200 ms.
        final AtomicBoolean isDrawStand = new AtomicBoolean(false);
        final AtomicBoolean isDrawError = new AtomicBoolean(false);
        final AtomicBoolean isInitFrist = new AtomicBoolean(true);
        final AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        final List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        //设置最后一个点结束
        final List<AreaPointModel.WordPointDataItem> user_word_point = playBackModel.getUser_word_point();
        // Forces the final user point to be marked as last so the last stroke ends. This changes
        // the model's list in place.
        for (int j = 0; j < user_word_point.size(); j++) {
            if (j == user_word_point.size() -1) {
                if (user_word_point.get(j).getIslast() == 0) {
                    user_word_point.get(j).setIslast(1);
                }
            }
        }

        final ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);

        final LinearLayout lvContent = otherCommentLayout;

        List<String> titles = new ArrayList<>();
        //文字评论
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {

            final PlayBackText2VoiceBO bo = playBackText2VoiceBOList.get(i);
            if (TextUtils.isEmpty(bo.getBaseText())) {
                continue;
            }

            final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
            textView.setText(bo.getBaseText());
            textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
            textView.setPadding(20, 10, 20, 10);

            // The plain tag holds the spoken text and tag_base holds the entry. The click handler
            // matches chips on the plain tag and skips children without one, such as the "more"
            // image.
            textView.setTag(playBackText2VoiceBOList.get(i).getText());
            textView.setTag(R.id.tag_base, playBackText2VoiceBOList.get(i));
            CustomOnClickListener titleClickListener;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            otherCommentLayout.addView(textView);
            titles.add(bo.getBaseText());

            textView.setOnClickListener(titleClickListener = new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    TextView clickTitleItemText = (TextView) view;
                    // White text marks the selected chip, so tapping it again does nothing.
                    if (clickTitleItemText.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                        return;
                    }
                    PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) view.getTag(R.id.tag_base);
                    int childCount = lvContent.getChildCount();
                    // Non-matching chips go back to the unselected style and the matching one is
                    // highlighted. Every iteration rebuilds lvContent1, so it ends up holding a
                    // single view with the clicked entry's text.
                    for (int j = 0; j < childCount; j++) {
                        View childAt = lvContent.getChildAt(j);
                        if (childAt.getTag() == null) {
                            continue;
                        }

                        if (!childAt.getTag().toString().equals(playBackText2VoiceBO.getText())
                                || childAt.getTag(R.id.tag_base) == null) {
                            TextView clickTitleItemText1 = (TextView) childAt;
                            clickTitleItemText1.setTextColor(Color.parseColor("#354E7E"));
                            clickTitleItemText1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            lvContent1.removeAllViews();
                            TextView contentView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                            contentView1.setText(playBackText2VoiceBO.getText());
                            contentView1.setTextColor(Color.parseColor("#354E7E"));
                            lvContent1.addView(contentView1);
                        } else {
                            //选中
                            TextView clickTitleItemText1 = (TextView) childAt;
                            clickTitleItemText1.setTextColor(Color.parseColor("#FFFFFF"));
                            clickTitleItemText1.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                            lvContent1.removeAllViews();
                            TextView contentView2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                            contentView2.setText(playBackText2VoiceBO.getText());
                            contentView2.setTextColor(Color.parseColor("#354E7E"));
                            lvContent1.addView(contentView2);
                        }
                    }

                    clickTitleItemText.setTextColor(Color.parseColor("#FFFFFF"));
                    clickTitleItemText.setBackgroundResource(R.drawable.shape_2595fd_8dp);


                    // Stops any current speech before speaking the clicked entry.
                    KDXFUtils.getKdxfUtils().stopPlay();
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                    tvCommentMark.setText("正在点评");
                    tvCheckBack.setText("重新回放");
                    // Leaving the initial state means a later replay or restart tap runs without
                    // the extra 200 ms delay.
                    isInitFrist.set(false);
                    isDrawPlayback.set(false);


                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // While this is true, onComp returns early, so finishing the chip's
                            // speech does not advance to the next entry.
                            isClickDrawable = true;
                            // Moving both indexes to the end makes any step-replay runnable that
                            // is still queued treat its drawing as finished.
                            standarDrawPositon = standarWorkPointList.size();
                            userStandDrawPositon = user_word_point.size();
                            drawHanler.removeCallbacksAndMessages(null);
                            standSignatureView.clear();
                            userSignatureView.setBackground(null);
                            userSignatureView.clear();
                            standSignatureView.setBackground(null);

                            final float []fs = {0};
                            // Points are converted to dots on the io thread, and the whole word is
                            // drawn at once on the main thread. Only after the standard word is
                            // drawn does textClickPlayVideo mark this entry's comments on the
                            // views.
                            Observable.fromIterable(standarWorkPointList)
                                    .subscribeOn(Schedulers.io())
                                    .map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                        @Override
                                        public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                            final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, topY, wordPointDataItem);
                                            if (fs[0] == 0) {
                                                fs[0] = afDot.X;
                                            } else {
                                                if (afDot.X < fs[0]) {
                                                    fs[0] = afDot.X;
                                                }
                                            }
                                            return afDot;
                                        }
                                    })
                                    .toList().toObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<List<AFDot>>() {
                                        @Override
                                        public void accept(List<AFDot> afDots) throws Throwable {
                                            standSignatureView.addDots(afDots, width, height);
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Throwable {
                                            Log.d("doOnComplete", "doOnComplete");
                                            final List comments = playBackModel.getComments();
                                            Observable.create(new ObservableOnSubscribe<String>() {
                                                        @Override
                                                        public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                                                            playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO, standSignatureView, userSignatureView,
                                                                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                                                    topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
                                                            emitter.onNext("");
                                                        }
                                                    }).subscribe(new EmRxJava());
                                        }
                                    })
                                    .subscribe(new EmRxJava());

                                // The user word is converted and drawn the same way, independently
                                // of the standard word. The two can finish in either order.
                                Observable.fromIterable(user_word_point)
                                    .subscribeOn(Schedulers.io())
                                    .map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                        @Override
                                        public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                            return DrawBusinessUtils.WordPointDataItem2AFDot(topX1, topY1, wordPointDataItem);
                                        }
                                    })
                                    .toList().toObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<List<AFDot>>() {
                                        @Override
                                        public void accept(List<AFDot> afDots) throws Throwable {
                                            userSignatureView.addDots(afDots, width1, height1);
                                        }
                                    })
                                    .subscribe(new EmRxJava());



                        }
                    }, 210);
                }
            });
            // Only indexes 0–4 stay visible. If the last entry has an index above 4, a "more"
            // image is added after it, and tapping it reveals every child. For example, with 8
            // entries, chips 5–7 start hidden.
            if (i > 4) {
                textView.setVisibility(View.GONE);
                if (i == playBackText2VoiceBOList.size() - 1) {
                    final ImageView im = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                    // The last chip's LayoutParams object is reused for the image.
                    layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                    layoutParams.gravity = Gravity.CENTER;
                    im.setLayoutParams(layoutParams);
                    otherCommentLayout.addView(im);
                    im.setOnClickListener(new CustomOnClickListener() {
                        @Override
                        public void onClickNext(View v) {
                            int childCount = lvContent.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                lvContent.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                            im.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        lvContent.invalidate();
        lvContent1.invalidate();

        // Automatic playback starts 500 ms after the dialog opens.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(new Runnable() {
            @Override
            public void run() {
                speedinessPlay(user_word_point, standarWorkPointList, isInitFrist, playBackText2VoiceBOList, lvContent, lvContent1,
                        standSignatureView, userSignatureView,
                        standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                        playBackModel,
                        topX1, topY1, topX, topY, width1, height1, width, height, sv_view, isDrawStand, isDrawError,
                        tvCommentMark, drawHanler, markCommentDialog, showMoreComment);
            }
        }, 500);

        //重新播放
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // If this is the first interaction, the replay waits 200 ms.
                long delayMillis = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    delayMillis = 200;
                }

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 恢复正常状态
                        isDrawPlayback.set(false);
                        //重置画布状态
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureView.clear();
                        userSignatureView.clear();
                        // Queued draw steps are removed before the indexes are reset. Otherwise an
                        // old step would keep drawing from the new positions.
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");

                        //开启范写绘制
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The standard and user replays take turns on drawHanler, one dot
                                // per step. A dot of type 2 is followed by a 200 ms pause and any
                                // other dot by 15 ms. Whichever replay finishes second restores
                                // the "replay again" label.
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem dotPostion1 = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon ++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, topY, dotPostion1);
                                    standSignatureView.addDot(dot, width, height);
                                    if (dot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else if (userStandDrawPositon >= user_word_point.size()) {
                                    tvCheckBack.setText("重新回放");
                                }
                            }
                        }, 0);

                        //开启真人绘制
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < user_word_point.size()) {
                                    // Set once user drawing starts. onComp reads it to decide
                                    // whether to move on to playVideo.
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem dotPostion1 = user_word_point.get(userStandDrawPositon);
                                    userStandDrawPositon ++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(topX1, topY1, dotPostion1);
                                    userSignatureView.addDot(dot, width1, height1);
                                    if (dot.type == 2) {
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
                }, delayMillis);
            }
        });


        //播放视频
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                long delayMillis = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    delayMillis = 200;
                }


                // The button stays disabled until the delayed reset runs, which blocks repeated
                // taps during the wait.
                view.setEnabled(false);

                //移除绘制，防止重置状态
                drawHanler.removeCallbacksAndMessages(null);

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 恢复正常状态
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        // The state goes back to initial, so the next replay or restart tap waits
                        // 200 ms again.
                        isInitFrist.set(true);
                        view.setEnabled(true);

                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureView.clear();
                        userSignatureView.clear();

                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;

                        // Cleared so onComp can auto-advance through the entries again.
                        isClickDrawable = false;
                        int childTitleCount = lvContent.getChildCount();
                        for (int i = 0; i < childTitleCount; i++) {
                            View childAt = lvContent.getChildAt(i);
                            if (childAt.getTag() == null) {
                                continue;
                            }
                            TextView clickTitleItemText1 = (TextView) childAt;
                            clickTitleItemText1.setTextColor(Color.parseColor("#354E7E"));
                            clickTitleItemText1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                        }

                        lvContent1.removeAllViews();
                        TextView contentView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            contentView1.setText(R.string.wang_tip);
                        } else {
                            contentView1.setText(R.string.other_tip);
                        }
                        contentView1.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(contentView1);


                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);

                        speedinessPlay(user_word_point, standarWorkPointList, isInitFrist, playBackText2VoiceBOList, lvContent, lvContent1,
                                standSignatureView, userSignatureView,
                                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                playBackModel,
                                topX1, topY1, topX, topY, width1, height1, width, height, sv_view, isDrawStand, isDrawError,
                                tvCheckBack, drawHanler, markCommentDialog, showMoreComment);

                        // The position is reset before the listener is registered, so the first
                        // onComp counts from the start.
                        playBackVideoUtils.setPlayPosition(0);

                        // onComp runs on the speech callback and is posted to the main thread
                        // before touching views. It stops speech when playback is no longer loaded
                        // and does nothing after a chip click. It moves to playVideo if drawing
                        // has happened and the position is below 1, or if no drawing has happened.
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                            @Override
                            public void onComp() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isLoadBackPlay) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                            return;
                                        }
                                        if (isClickDrawable) {
                                            return;
                                        }
                                        // The label goes back to "writing comment" once the
                                        // position reaches the last entry.
                                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() -1) {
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
                                        if ((isDrawError.get() || isDrawStand.get())
                                                && playBackVideoUtils.getPlayPosition() < 1) {
                                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                                    standSignatureView, userSignatureView,
                                                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                                    playBackModel,
                                                    topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
                                        } else if (!(isDrawError.get() || isDrawStand.get())){
                                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                                    standSignatureView, userSignatureView,
                                                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                                    playBackModel,
                                                    topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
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
                        // With comments and at most one voice entry, playVideo is called directly
                        // from position -1. Otherwise entry 0 is spoken and onComp continues from
                        // there.
                        if (!playBackModel.getComments().isEmpty()) {
                            if (playBackText2VoiceBOList.size() <= 1) {
                                playBackVideoUtils.setPlayPosition(-1);
                                playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                        standSignatureView, userSignatureView,
                                        standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                        playBackModel,
                                        topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
                            } else if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }

                        } else {
                            if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }
                        }
                    }
                }, delayMillis);
            }
        });

        final TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        // The drawables are cleared so the text shows without icons.
        tvDs.setCompoundDrawables(null, null, null, null);
        commentInfoLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Expanding stops speech and resets the label. Collapsing leaves playback alone.
                // The flag flips only after the animation starts.
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, otherCommentLayout);
                    tvCommentMark.setText("书写点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, otherCommentLayout);
                }
                showMoreComment = !showMoreComment;
            }
        });

        // Stops queued drawing, media and speech, and drops their listeners, so no callback
        // touches views of the closed dialog. Then it tells the host that the top dialog is gone.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isDrawPlayback.set(false);
            isInitFrist.set(false);
            isCanShowScore = false;
            writingInterface.clearTopDialog();
        });
    }

}
