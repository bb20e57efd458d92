package com.tellazo.alpha.fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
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
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private WritingInterface writingInterface;
    public CentralMessageDialog markCommentDialog;
    private WritingController writingController;
    private boolean isLoadScore = true;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * fragment. Every dot runner posts here, and removeCallbacksAndMessages(null) cancels them
     * all.
     */
    Handler drawHanler = new Handler();

    /**
     * Next dot index for the standard and user runners. Setting either to its list size ends that
     * runner.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    /**
     * Set by a chip click to stop automatic comment advancing. Cleared on restart and whenever the
     * dialog is built.
     */
    boolean isClickDrawable = false;
    boolean isCanShowScore = false;
    boolean showMoreComment = false;
    boolean isLoadBackPlay = false;
    boolean isOffline = false;


    //评语弹框
    private void showNewMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        if (markCommentDialog != null && markCommentDialog.isShowing()) return;
        if (!isLoadBackPlay)
            return;
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }

        // Sorts the caller's list in place, ascending by position. Index 0 is spoken first when
        // playback starts, and index 1 supplies the improvement title below.
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_new_error_show_writing)
                .bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();

        // The dialog is already visible at this point. An empty list leaves it with layout
        // defaults, no listeners and no playback.
        if (playBackText2VoiceBOList.isEmpty()) return;
        TextView tvCommentMark = (TextView) markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = (TextView) markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout commentInfoLayout = (LinearLayout) markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = (ImageView) markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = (TextView) markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = (FrameLayout) markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedbackLayout = (RelativeLayout) markCommentDialog.findViewById(R.id.feedback_rl);

        ImageView ivAvatar1 = (ImageView) markCommentDialog.findViewById(R.id.iv_1);
        ImageView ivAvatar2 = (ImageView) markCommentDialog.findViewById(R.id.iv_2);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(),
                ivAvatar1, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(),
                ivAvatar2, R.mipmap.pic_xiaomige_red);
        ImageView ivCommentVideo = (ImageView) markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video icon is shown only for a non-empty URL. Otherwise it keeps its layout default.
        if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty()
                && !playBackModel.getVideo_url().equals("")) {
            ivCommentVideo.setVisibility(View.VISIBLE);
        }
        feedbackLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                // Offline items are checked by offline_id. Online items are checked by log_id plus
                // the question and child question ids.
                if (isOffline) {
                    writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id()))
                            .doOnNext(checkResultModelCacheModelBaseModel -> {
                                if (checkResultModelCacheModelBaseModel.getSuccess()) {
                                    // hide() does not fire the OnDismissListener set at the end of
                                    // this method. Handler callbacks and the speech listener
                                    // therefore stay in place. Speech was already stopped at the
                                    // start of this click.
                                    markCommentDialog.hide();
                                    ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel,
                                            playBackModel, position, checkResultModelCacheModelBaseModel.getData());
                                } else {
                                    ToastUtils.toastMessage(checkResultModelCacheModelBaseModel.getMsg());
                                }
                            }).subscribe(new EmRxJava<>());

                } else {
                    writingController.checkFeedback(areaPointModel.getLog_id(),
                            mAreaDataItemModels.get(position).getQuestion_id(),
                            mAreaDataItemModels.get(position).getChild_question_id())
                            .doOnNext(checkResultModelCacheModelBaseModel -> {
                                if (checkResultModelCacheModelBaseModel.getSuccess()) {
                                    markCommentDialog.hide();
                                    ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, checkResultModelCacheModelBaseModel.getData());
                                } else {
                                    ToastUtils.toastMessage(checkResultModelCacheModelBaseModel.getMsg());
                                }
                            }).subscribe(new EmRxJava<>());
                }


            }
        });


        ivCommentVideo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                VideoPlayActivity.WRIT_FROM = true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });

        // The deduction list and its count title appear only when there are ordinary comments.
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            RecyclerView rcPoints = (RecyclerView) markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            rcPoints.setLayoutManager(manager);
            rcPoints.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());
            commentInfoLayout.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }


        SignatureView standardSignatureView = (SignatureView) markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = (SignatureView) markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView standardSignaErrortureView = (OrgSignatureView) markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = (OrgSignatureView) markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standardSignaErrortureViewButtom = (OrgSignatureView) markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = (OrgSignatureView) markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standardSignaErrortureViewTop = (OrgSignatureView) markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = (OrgSignatureView) markCommentDialog.findViewById(R.id.signature_error_view_top);


        standardSignatureView.setNeedWrite(false);
        signatureView.setNeedWrite(false);

        // The standard box comes from integer corners. For example, top_x 10 and bottom_x 110 give
        // a width of 100.
        Double standTopX = Double.valueOf(playBackModel.getTop_x());//标准字左上角X坐标
        Double standTopY = Double.valueOf(playBackModel.getTop_y());//标准字左上角Y坐标
        int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
        //标准字书写的尺寸高度
        int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();


        // The user box uses double corners, and the width and height are truncated to int. For
        // example, 12.0 to 87.6 gives 75.
        Double userTopX = mAreaDataItemModels.get(position).getTop_x();
        Double userTopY = mAreaDataItemModels.get(position).getTop_y();

        int userWidth = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        int userHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());

        TextView tvMark = (TextView) markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout markStateLayout = (LinearLayout) markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText = (TextView) markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        // The four stroke-error messages replace the score badge. They share one background, the
        // label names the error, and the score text is hidden. err_msg must be non-null here,
        // because equals is called on it.
        if (areaDataItemModel.getErr_msg().equals("连笔") || areaDataItemModel.getErr_msg().equals("笔顺错误")
                || areaDataItemModel.getErr_msg().equals("多笔") || areaDataItemModel.getErr_msg().equals("少笔")
        ) {
            markStateLayout.setBackgroundResource(R.mipmap.ic_score_2);
            if (areaDataItemModel.getErr_msg().equals("连笔")) {
                tvMark.setText("笔数");
            }
            if (areaDataItemModel.getErr_msg().equals("笔顺错误")) {
                tvMark.setText("笔顺");
            }
            if (areaDataItemModel.getErr_msg().equals("多笔")) {
                tvMark.setText("多笔");
            }
            if (areaDataItemModel.getErr_msg().equals("少笔")) {
                tvMark.setText("少笔");
            }
            tvMarkText.setVisibility(View.INVISIBLE);
        } else {
            // A score of 0 hides the badge entirely instead of showing a zero.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                markStateLayout.setVisibility(View.GONE);
            } else {
                // Level mode shows the text from ScoreUtil.checkScore. Otherwise the raw score is
                // shown.
                if (MMKVManager.getIsScoreLevel() == 1) {
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                } else {
                    tvMark.setText(playBackModel.getScore() + "");
                }
            }
            // For whole-number scores: 85 and up uses ic_score_4, 75 to 84 uses ic_score_3, 60 to
            // 74 uses ic_score_2, and anything lower uses ic_score_1. For example, 80 gives
            // ic_score_3. A score of 0 also gets ic_score_1, though its badge was hidden just
            // above.
            if (playBackModel.getScore() >= 85) {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_4);
            } else if (playBackModel.getScore() > 74) {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_3);
            } else if (playBackModel.getScore() > 59) {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_2);
            } else {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }
        TextView tvPositive = (TextView) markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvPositive.setText(playBackModel.getSummary());
        LinearLayout otherCommentLayout = (LinearLayout) markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = (LinearLayout) markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = (TextView) markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);
        // The same channel check picks the placeholder text when playback restarts below.
        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
            tipTv.setText(getString(R.string.wang_tip));
        }
        // With no comments, the divider and improvement title are hidden. With one or no voice
        // entries, the summary is hidden as well. Otherwise entry 1's text becomes the title.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            if ((playBackText2VoiceBOList.size() <= 1)) {
                tvPositive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            } else {
                tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }

        // AtomicBoolean serves as a mutable holder that the anonymous classes and lambdas can
        // capture. isInitFrist stays true until the first replay or restart tap, which then waits
        // an extra 200 ms.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> user_word_point = playBackModel.getUser_word_point();

        // Only the last user point is touched. It is forced to islast 1 when it was 0, so the
        // final stroke is closed. This mutates the list held by playBackModel.
        for (int i = 0; i < user_word_point.size(); i++) {
            if (i == user_word_point.size() - 1) {
                if (user_word_point.get(i).getIslast() == 0) {
                    user_word_point.get(i).setIslast(1);
                }
            }
        }
        final ScrollView scrollView = (ScrollView) markCommentDialog.findViewById(R.id.sv_view);

        List<String> baseTextList = new ArrayList<>();
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);
            // Entries with empty base text get no chip but still advance i. The index-4 limit
            // below therefore counts entries, not chips.
            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                TextView im = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                im.setText(playBackText2VoiceBO.getBaseText());
                im.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                im.setPadding(20, 10, 20, 10);
                // The plain tag holds the text used for matching selection, and its absence marks
                // the "more" icon. tag_base holds the entry itself.
                im.setTag(playBackText2VoiceBOList.get(i).getText());
                im.setTag(R.id.tag_base, playBackText2VoiceBOList.get(i));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DPUtils.dip2px(getContext(), 5);
                params.gravity = Gravity.CENTER;
                im.setLayoutParams(params);
                otherCommentLayout.addView(im);
                baseTextList.add(playBackText2VoiceBO.getBaseText());
                LinearLayout finalOtherCommentLayout = otherCommentLayout;
                AtomicBoolean finalIsInitFrist = isInitFrist;
                AtomicBoolean finalIsDrawPlayback = isDrawPlayback;
                List<AreaPointModel.WordPointDataItem> finalUser_word_point = user_word_point;
                SignatureView finalStandardSignatureView = standardSignatureView;
                SignatureView finalSignatureView = signatureView;
                im.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView tvClick = (TextView) v;
                        // White text marks the currently selected chip, so tapping it again does
                        // nothing.
                        if (tvClick.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                            return;
                        }
                        PlayBackText2VoiceBO playBackText2VoiceBO = ((PlayBackText2VoiceBO) v.getTag(R.id.tag_base));
                        int size = finalOtherCommentLayout.getChildCount();
                        // Every tagged chip is recoloured. Chips whose text equals the clicked
                        // entry's text are selected, and the rest are reset. lvContent1 is rebuilt
                        // on each pass with the clicked entry's text.
                        for (int i = 0; i < size; i++) {
                            View content = finalOtherCommentLayout.getChildAt(i);
                            if (content.getTag() != null) {
                                if (content.getTag().toString().equals(playBackText2VoiceBO.getText())
                                        && content.getTag(R.id.tag_base) != null) {
                                    TextView tvContent = (TextView) content;
                                    tvContent.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvContent.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lvContent1.removeAllViews();
                                    TextView contentTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    contentTv.setText(playBackText2VoiceBO.getText());
                                    contentTv.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(contentTv);
                                } else {
                                    TextView tvContent = (TextView) content;
                                    tvContent.setTextColor(Color.parseColor("#354E7E"));
                                    tvContent.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lvContent1.removeAllViews();
                                    TextView contentTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    contentTv.setText(playBackText2VoiceBO.getText());
                                    contentTv.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(contentTv);
                                }
                            }
                        }
                        tvClick.setTextColor(Color.parseColor("#FFFFFF"));
                        tvClick.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                        // Current speech is stopped before the clicked entry is spoken, so the two
                        // do not overlap.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        // A chip click counts as the first interaction, so later replay and
                        // restart taps skip the 200 ms wait.
                        finalIsInitFrist.set(false);
                        finalIsDrawPlayback.set(false);
                        //点击了切换每次点击都全部重新回放
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickDrawable = true;
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = finalUser_word_point.size();
                                drawHanler.removeCallbacksAndMessages(null);
                                finalStandardSignatureView.clear();
                                finalSignatureView.setBackground(null);
                                finalSignatureView.clear();
                                finalStandardSignatureView.setBackground(null);
                                // A one-element array lets the lambda update the value. It keeps
                                // the smallest X seen, treating 0 as not yet set.
                                final float[] resultX = {0};
                                // Dots are converted on the io thread and drawn on the main thread
                                // in one batch. The error overlays for the clicked comment are
                                // drawn only after all standard dots are in.
                                Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io()).map(item -> {
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                    if (resultX[0] == 0 || afDot.X < resultX[0]) {//取最小的左边X坐标
                                        resultX[0] = afDot.X;
                                    }
                                    return afDot;
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        finalStandardSignatureView.addDots(afDots, (int) standWidth, (int) standHeight);
                                    }
                                }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        Log.d("doOnComplete", "doOnComplete");

                                        // This local list shadows the method parameter. The
                                        // overlay lookup reads playBackModel.getComments(), not
                                        // the list sorted above.
                                        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = playBackModel.getComments();
                                        PlayBackText2VoiceBO finalPlayBackText2VoiceBO = playBackText2VoiceBO;
                                        SignatureView finalStandardSignatureView = (SignatureView) standardSignatureView;
                                        SignatureView finalSignatureView = (SignatureView) signatureView;
                                        // No scheduler is set, so textClickPlayVideo runs on the
                                        // subscribing thread. Here that is the main thread,
                                        // because this doOnComplete comes after
                                        // observeOn(mainThread). It emits one item and never
                                        // completes.
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                                                playBackVideoUtils.textClickPlayVideo(playBackText2VoiceBOList,
                                                        finalPlayBackText2VoiceBO,
                                                        finalStandardSignatureView,
                                                        finalSignatureView, standardSignaErrortureView,
                                                        signatureErrorView, standardSignaErrortureViewButtom,
                                                        signatureErrorViewButtom,
                                                        standardSignaErrortureViewTop,
                                                        signatureErrorViewTop, userTopX, userTopY,
                                                        standTopX, standTopY, userWidth, userHeight,
                                                        standWidth, standHeight, scrollView);
                                                emitter.onNext("");
                                            }
                                        }).subscribe(new EmRxJava<>());
                                    }
                                }).subscribe(new EmRxJava<>());
                                // User dots are drawn in a separate chain, in parallel with the
                                // standard chain, with no overlay step.
                                Observable.fromIterable(finalUser_word_point).subscribeOn(Schedulers.io()).map(item -> {
                                    return DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        finalSignatureView.addDots(afDots, (int) userWidth, (int) userHeight);
                                    }
                                }).subscribe(new EmRxJava<>());
                            }
                        }, 210);
                    }
                });

                // Chips after index 4 start hidden. The "more" icon is added only while handling
                // the last entry, so it appears only when that entry has base text.
                if (i > 4) {
                    im.setVisibility(View.GONE);
                    if (i == (playBackText2VoiceBOList.size() - 1)) {
                        ImageView im1 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                        // The "more" icon reuses the last chip's LayoutParams object.
                        params.leftMargin = DPUtils.dip2px(getContext(), 5);
                        params.gravity = Gravity.CENTER;
                        im1.setLayoutParams(params);
                        otherCommentLayout.addView(im1);
                        LinearLayout finalOtherCommentLayout1 = otherCommentLayout;
                        im1.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                // Reveals every child, including the hidden chips, then hides the
                                // icon itself.
                                int size = finalOtherCommentLayout1.getChildCount();
                                for (int i = 0; i < size; i++) {
                                    View content = finalOtherCommentLayout1.getChildAt(i);
                                    content.setVisibility(View.VISIBLE);
                                }
                                im1.setVisibility(View.GONE);
                            }
                        });
                    }
                }

            }
        }
        otherCommentLayout.invalidate();
        lvContent1.invalidate();

        AtomicBoolean finalIsInitFrist1 = isInitFrist;
        AtomicBoolean finalIsDrawStand = isDrawStand;
        AtomicBoolean finalIsDrawError = isDrawError;
        int finalUserWidth1 = userWidth;
        int finalUserHeight1 = userHeight;
        int finalStandWidth1 = standWidth;
        int finalStandHeight1 = standHeight;
        // 500 ms after the dialog shows, stepwise stroke playback starts, the speech listener is
        // registered, and the comments begin.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            //播放语音，开始回放
            //逐个回放
            speedinessPlay(user_word_point, standarWorkPointList, finalIsInitFrist1,
                    playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView,
                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX,
                    userTopY, standTopX, standTopY, finalUserWidth1, finalUserHeight1, finalStandWidth1,
                    finalStandHeight1, scrollView, finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog,showMoreComment);

            // onComp fires after each spoken entry and is posted to the main thread. If
            // isLoadBackPlay is false, it stops speech. After a chip click it is ignored. The
            // title switches once the play position reaches the last index.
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
                            if (isClickDrawable) return;
                            if (playBackVideoUtils.getPlayPosition() >=
                                    playBackText2VoiceBOList.size() - 1) {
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
                            // These flags mean stroke drawing has begun. The replay runner below
                            // sets isDrawError, and both flags are passed to speedinessPlay. While
                            // drawing has begun, this listener advances only from play position 1
                            // onward. Before that, it always advances.
                            if (isDrawError.get() || isDrawStand.get()) {
                                //笔画停顿
                                if (playBackVideoUtils.getPlayPosition() >= 1) {
                                    playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);

                                }
                            } else {
                                playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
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
            // With no comments or at most one entry, speech is skipped: the position is set to -1
            // and playVideo runs at once. Otherwise entry 0 is spoken and onComp drives the rest.
            if (playBackModel.getComments().isEmpty() || playBackText2VoiceBOList.size() <= 1) {
                playBackVideoUtils.setPlayPosition(-1);
                playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
            } else {
                if (playBackText2VoiceBOList.size() > 0) {
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                }
            }
        }, 500);

        // Redraws strokes only. Two runners on drawHanler each add one dot per tick, 15 ms apart
        // and 200 ms after a dot of type 2. The label returns to the replay-again text when
        // whichever runner finishes second ends.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int duration = 0;
                if (isInitFrist.get()) {
                    duration = 200;
                    isInitFrist.set(false);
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
                        standardSignatureView.clear();
                        signatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: 100 dots including 4 pauses take about 96 × 15 + 4 ×
                                // 200 = 2240 ms.
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                    standardSignatureView.addDot(afDot, (int) standWidth, (int) standHeight);
                                    if (afDot.type == 2) {
                                        //笔画停顿
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    //回放结束
                                    if (userStandDrawPositon >= user_word_point.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        }, 0);

                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < user_word_point.size()) {
                                    // The first user dot marks drawing as started, which changes
                                    // how onComp advances.
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem item = user_word_point.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                    signatureView.addDot(afDot, (int) userWidth, (int) userHeight);
                                    if (afDot.type == 2) {
                                        //笔画停顿
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    //回放结束
                                    if (standarDrawPositon >= standarWorkPointList.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }

                            }
                        }, 0);
                    }
                }, duration);
            }
        });


        // A full restart. The button stays disabled during the delay so repeated taps cannot queue
        // a second run. Callbacks are removed both now and again just before playback starts.
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int duration = 0;
                if (isInitFrist.get()) {
                    duration = 200;
                    isInitFrist.set(false);
                }
                v.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        // isInitFrist is set true again, so the next replay or restart tap waits
                        // 200 ms again.
                        isInitFrist.set(true);

                        v.setEnabled(true);
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standardSignatureView.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;

                        // Resets every chip's colours. Checking the tag skips the "more" icon.
                        int size = (otherCommentLayout).getChildCount();
                        for (int i = 0; i < size; i++) {
                            View content = otherCommentLayout.getChildAt(i);
                            if (content.getTag() != null) {
                                TextView tvContent = (TextView) content;
                                tvContent.setTextColor(Color.parseColor("#354E7E"));
                                tvContent.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            }
                        }

                        lvContent1.removeAllViews();
                        TextView contentTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            contentTv.setText(R.string.wang_tip);
                        } else {
                            contentTv.setText(R.string.other_tip);
                        }
                        contentTv.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(contentTv);

                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        //逐个回放
                        speedinessPlay(user_word_point, standarWorkPointList, finalIsInitFrist1,
                                playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView,
                                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX,
                                userTopY, standTopX, standTopY, finalUserWidth1, finalUserHeight1, finalStandWidth1,
                                finalStandHeight1, scrollView, finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog,showMoreComment);
                        // Set after speedinessPlay so that the comment walk starts from entry 0.
                        playBackVideoUtils.setPlayPosition(0);

                        // Replaces the listener registered at the initial start.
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
                                        if (isClickDrawable) return;

                                        if (playBackVideoUtils.getPlayPosition() >=
                                                playBackText2VoiceBOList.size() - 1) {
                                            tvCommentMark.setText("书写点评");
                                        } else {
                                            tvCommentMark.setText("正在点评");
                                        }
                                        //清屏
                                        standardSignaErrortureView.clear();
                                        standardSignaErrortureViewTop.clear();
                                        signatureErrorView.clear();
                                        standardSignaErrortureViewButtom.clear();
                                        signatureErrorViewButtom.clear();
                                        signatureErrorViewTop.clear();
                                        // This check differs from the initial listener. When no
                                        // drawing has started, it advances. When drawing has
                                        // started and the play position is 1 or more, it returns
                                        // without advancing. It advances only when drawing has
                                        // started and the position is below 1, that is 0 or -1.
                                        if (!isDrawError.get() && !isDrawStand.get()
                                                || playBackVideoUtils.getPlayPosition() >= 1) {
                                            if (!isDrawError.get() && !isDrawStand.get()) {
                                                playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
                                            }
                                            return;
                                        }
                                        playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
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

                        // This condition differs from the initial start. Only non-empty comments
                        // with at most one entry play directly. Empty comments with entries speak
                        // entry 0 instead.
                        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
                            playBackVideoUtils.setPlayPosition(-1);
                            playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
                        } else {
                            if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }
                        }
                    }
                }, duration);

            }
        });
        TextView tvHideOrShow = markCommentDialog.findViewById(R.id.tv_ds);
        tvHideOrShow.setCompoundDrawables(null, null, null, null);
        commentInfoLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Expanding stops speech and resets the title. Collapsing only animates back. The
                // flag flips after either branch.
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
        // Cleanup runs only on dismiss, not on hide(). Clearing the handler, media and speech
        // listeners stops callbacks from touching the closed dialog's views.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isLoadScore = true;
            isDrawPlayback.set(false);
            isInitFrist.set(false);
            isCanShowScore = false;
            writingInterface.clearTopDialog();
            stopAnimationComment();
        });
    }


}
