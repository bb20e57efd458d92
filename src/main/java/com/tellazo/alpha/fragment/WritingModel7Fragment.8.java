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
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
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
 * Fragment that opens a review dialog for one written character. The dialog replays the standard
 * strokes and the user's strokes side by side, speaks the comment segments, and lets the user pick
 * a segment, replay, restart or send feedback.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {

    private AreaPointModel areaPointModel;
    private boolean isClickDrawable;
    boolean isOffline;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;


    private WritingInterface writingInterface;

    public CentralMessageDialog markCommentDialog;


    private boolean isLoadBackPlay;



    //播放回放点评的位置;
    private void showNewMarkCommentDialog(final int position, final PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOS) {
        // position indexes mAreaDataItemModels and must be in range. playBackText2VoiceBOS is
        // sorted in place, so the caller's list is reordered. Nothing opens if a review dialog is
        // already showing or isLoadBackPlay is false.
        dismmisLoadingDialog();
        //通过这个标识监听点击播放声音时的onComp事件;
        isClickDrawable = false;
        // Only one review dialog at a time; a second call made while one is showing is dropped,
        // and its data is never shown.
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            return;
        }
        if (!isLoadBackPlay) {
            return;
        }
        // Each new dialog starts with the comment panel collapsed, matching the toggle at the
        // bottom.
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        // Ascending by getPosition. After this, index 0 is the segment spoken first on restart and
        // index 1 supplies the improvement title.
        Collections.sort(playBackText2VoiceBOS, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO playBackText2VoiceBO, PlayBackText2VoiceBO t1) {
                return playBackText2VoiceBO.getPosition() - t1.getPosition();
            }
        });

        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_new_error_show_writing).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();
        // With an empty list the dialog is still shown, but the method returns before any view is
        // filled or any listener is set. That includes the dismiss listener, so the cleanup at the
        // end does not run for such a dialog.
        if (playBackText2VoiceBOS.isEmpty()) {
            return;
        }
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout lvCommentINfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        // 添加反馈在这里实现
        RelativeLayout feedbackRl = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView iv1 = markCommentDialog.findViewById(R.id.iv_1);
        ImageView iv2 = markCommentDialog.findViewById(R.id.iv_2);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv1, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv2, R.mipmap.pic_xiaomige_red);
        ImageView lvCommentVideo = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video button is made visible only for a non-null, non-empty URL; otherwise the
        // layout's own visibility stays.
        if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals("")) {
            lvCommentVideo.setVisibility(View.VISIBLE);
        }
        feedbackRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                // Offline records are looked up by offline_id, online ones by log_id plus question
                // and child question ids. On success the dialog is hidden, not dismissed, so the
                // dismiss cleanup does not run and markCommentDialog keeps its reference.
                if (isOffline) {
                    writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id())).doOnNext(addWritingCommentBean -> {
                        if (addWritingCommentBean.getSuccess()) {
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, addWritingCommentBean.getData());
                        } else {
                            ToastUtils.toastMessage(addWritingCommentBean.getMsg());
                        }
                    }).subscribe(new EmRxJava());
                } else {
                    writingController.checkFeedback(areaPointModel.getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id()).doOnNext(addWritingCommentBean -> {
                        if (addWritingCommentBean.getSuccess()) {
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, addWritingCommentBean.getData());
                        } else {
                            ToastUtils.toastMessage(addWritingCommentBean.getMsg());
                        }
                    }).subscribe(new EmRxJava());
                }
            }
        });

        lvCommentVideo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // The static flag is set before the activity starts so the player can read it; -1
                // means no result is requested.
                VideoPlayActivity.WRIT_FROM = true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            //加入点评点的控件;
            RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter writCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPointsItem.setLayoutManager(linearLayoutManager);
            rvPointsItem.setAdapter(writCommentAdapter);
            writCommentAdapter.update(playBackModel.getOrdinaryComments());
            lvCommentINfo.setVisibility(View.VISIBLE);
            // The count is the number of ordinary comments, e.g. 3 comments give "本次书写总共有3处扣分".
            tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }
        SignatureView signatureViewStand = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView signatureViewStandError = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureViewError = markCommentDialog.findViewById(R.id.signature_error_view);

        OrgSignatureView signatureViewStandErrorButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureViewErrorButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureView signatureViewStandErrorTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureViewErrorTop = markCommentDialog.findViewById(R.id.signature_error_view_top);
        signatureViewStand.setNeedWrite(false);
        signatureView.setNeedWrite(false);
        // The standard box comes from int corners on playBackModel. The user box comes from double
        // corners on the area item and is truncated toward zero. For example, top_x 10.6 and
        // bottom_x 50.2 give a user width of 39. These sizes scale every dot passed to the
        // signature views.
        final Double topX = (double) playBackModel.getTop_x();
        final Double tpoY = (double) playBackModel.getTop_y();
        final int width = playBackModel.getBottom_x() - playBackModel.getTop_x();
        final int height = playBackModel.getBottom_y() - playBackModel.getTop_y();

        final Double userTopx = mAreaDataItemModels.get(position).getTop_x();
        final Double userTopy = mAreaDataItemModels.get(position).getTop_y();
        final int userDataWidht = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        final int userDataHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());
        Log.d("caonima", "--userDataWidht --" + userDataWidht + "--userDataHeight --" + userDataHeight);
        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText = markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        // These four err_msg values replace the score. The badge is ic_score_2, the label comes
        // from the message (the first maps to "笔数"), and the score text is INVISIBLE, so it keeps
        // its space.
        if (areaDataItemModel.getErr_msg().equals("连笔") || areaDataItemModel.getErr_msg().equals("笔顺错误") || areaDataItemModel.getErr_msg().equals("多笔") || areaDataItemModel.getErr_msg().equals("少笔")) {

            ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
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
            // A score of 0 clears the text and hides the badge. The chain below still sets
            // ic_score_1 on the hidden badge.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            } else {
                // Score level 1 shows the grade from ScoreUtil.checkScore; any other level shows
                // the raw number.
                if (MMKVManager.getIsScoreLevel() == 1) {
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                } else {
                    tvMark.setText(playBackModel.getScore() + "");
                }
            }
            // For whole-number scores the bands are: 85 and up gives ic_score_4, 75–84 gives
            // ic_score_3, 60–74 gives ic_score_2, and below 60 gives ic_score_1.
            if(playBackModel.getScore()>=85){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            }else if(playBackModel.getScore()>74){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            }else if(playBackModel.getScore()>59){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            }else{
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }

        TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());
        LinearLayout lvContent = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tvTip = markCommentDialog.findViewById(R.id.tip_tv);



        // Channel id 11 swaps the tip text. The same id picks the text shown after a restart.
        if(MMKVManager.getUser().getSaleChannel().getId() == 11){
            tvTip.setText(getString(R.string.wang_tip));
        }
        // With no comments, the divider and improvement title are hidden. With comments but at
        // most one segment, the summary is hidden as well. Otherwise the title is the text of the
        // second sorted segment.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            if (playBackText2VoiceBOS.size() <= 1) {
                tvCommentPositive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            } else {
                tvImproveTitle.setText(playBackText2VoiceBOS.get(1).getText());
            }

        }
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isIntiFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);
        final List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();

        final List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        // Only the last user point is touched. If its islast is 0 it is forced to 1 in the model's
        // own list, so the final stroke is closed. An empty list is left as is.
        for (int i = 0; i < userWorkPointList.size(); i++) {
            if (i == userWorkPointList.size() - 1 && userWorkPointList.get(i).getIslast() == 0) {
                userWorkPointList.get(i).setIslast(1);
            }
        }
        ScrollView scrollVew = markCommentDialog.findViewById(R.id.sv_view);
        //此处是设置了好几段评论;设置了tag,tag是文字。TAG_BASE是当前的点击元素;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < playBackText2VoiceBOS.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOS.get(i);
            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                textView.setText(playBackText2VoiceBO.getBaseText());
                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                textView.setPadding(20, 10, 20, 10);
                // The plain tag holds the segment text. The click loop matches on it, and the
                // restart loop uses a non-null tag to tell segment chips from the untagged "more"
                // image. tag_base holds the whole segment for the click handler.
                textView.setTag(playBackText2VoiceBOS.get(i).getText());
                textView.setTag(R.id.tag_base, playBackText2VoiceBOS.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                lvContent.addView(textView);
                strings.add(playBackText2VoiceBO.getBaseText());
                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView textView = (TextView) v;
                        // White text marks the chip that is already selected, so tapping it again
                        // does nothing.
                        if (textView.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                            return;
                        }
                        //级联效果;
                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) v.getTag(R.id.tag_base);
                        // Every tagged chip whose text equals the tapped segment's text is
                        // highlighted, and all others are reset, so chips with identical text
                        // light up together. lvContent1 is rebuilt on every pass and ends with one
                        // view holding the tapped text.
                        int childCout = lvContent.getChildCount();
                        for (int j = 0; j < childCout; j++) {
                            View view = lvContent.getChildAt(j);
                            if (view.getTag() != null) {
                                if (view.getTag().toString().equals(playBackText2VoiceBO.getText()) && view.getTag(R.id.tag_base) != null) {
                                    TextView tvChild = (TextView) view;
                                    tvChild.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvChild.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lvContent1.removeAllViews();
                                    TextView textView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    textView1.setText(playBackText2VoiceBO.getText());
                                    textView1.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(textView1);
                                } else {
                                    //未选中 要展示的是相关的paly back的内容;
                                    TextView tvChild = (TextView) view;
                                    tvChild.setTextColor(Color.parseColor("#354E7E"));
                                    tvChild.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lvContent1.removeAllViews();
                                    TextView textView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    textView1.setText(playBackText2VoiceBO.getText());
                                    textView1.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(textView1);
                                }

                            }
                        }
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                        // Speech is stopped before the new segment is spoken. Clearing isIntiFrist
                        // means a later replay or restart skips its extra 200 ms wait.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        isIntiFrist.set(false);
                        isDrawPlayback.set(false);
                        //回放笔顺的点击;
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickDrawable = true;
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = userWorkPointList.size();
                                drawHanler.removeCallbacksAndMessages(null);
                                signatureViewStand.clear();
                                signatureView.setBackground(null);
                                signatureView.clear();
                                signatureViewStand.setBackground(null);
                                float[] topSingX = new float[]{0};
                                // Standard points are converted on an io thread and collected with
                                // toList, so addDots receives one batch on the main thread. Only
                                // after that batch completes is textClickPlayVideo run with the
                                // tapped segment. That subscription has no scheduler, so it runs
                                // on the main thread too.
                                Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io()).map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                    @Override
                                    public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, tpoY, wordPointDataItem);
                                        if (topSingX[0] == 0) {
                                            topSingX[0] = afDot.X;
                                        } else {
                                            if (afDot.X < topSingX[0]) {
                                                topSingX[0] = afDot.X;
                                            }
                                        }
                                        return afDot;
                                    }
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        signatureViewStand.addDots(afDots, width, height);
                                    }
                                }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        Log.d("doOnComplete", "doOnComplete");

                                        final List comments = playBackModel.getComments();
                                        final PlayBackText2VoiceBO finalPlayBackText2VoiceBO = playBackText2VoiceBO;
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                                    @Override
                                                    public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                                                        playBackVideoUtils.textClickPlayVideo(comments, finalPlayBackText2VoiceBO, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                                                        emitter.onNext("");
                                                    }
                                                })
                                                .subscribe(new EmRxJava());
                                    }
                                })
                                        .subscribe(new EmRxJava());
                                // User points are drawn by a separate stream with no ordering
                                // against the standard stream.
                                Observable.fromIterable(userWorkPointList).subscribeOn(Schedulers.io()).map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                    @Override
                                    public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                        return DrawBusinessUtils.WordPointDataItem2AFDot(userTopx, userTopy, wordPointDataItem);
                                    }
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        signatureView.addDots(afDots, userDataWidht, userDataHeight);

                                    }
                                })
                                        .subscribe(new EmRxJava());


                            }
                        }, 210);

                    }
                });
                // i counts all segments, including those with empty base text, so chips from index
                // 5 on are hidden. The "more" image is added only while handling the last index.
                // Example: 8 segments that all have text show 5 chips, hide 3, and add one "more"
                // image. If the last segment has no base text, no image is added.
                if (i > 4) {
                    textView.setVisibility(View.GONE);
                    if (i == playBackText2VoiceBOS.size() - 1) {
                        //加一个省略号;
                        ImageView moreImage = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                        // The image shares the LayoutParams instance of the last chip.
                        layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                        layoutParams.gravity = Gravity.CENTER;
                        moreImage.setLayoutParams(layoutParams);
                        lvContent.addView(moreImage);
                        moreImage.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                // Reveals every child, hidden chips included, then hides the image
                                // itself.
                                for (int j = 0; j < lvContent.getChildCount(); j++) {
                                    lvContent.getChildAt(j).setVisibility(View.VISIBLE);
                                }
                                moreImage.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }
        lvContent.invalidate();
        lvContent1.invalidate();

        // Automatic playback starts 500 ms after the dialog is shown, posted on a view inside the
        // dialog.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(new Runnable() {
            @Override
            public void run() {
                speedinessPlay(userWorkPointList, standarWorkPointList, isIntiFrist, playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew, isDrawStand, isDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
            }
        }, 500);

        //回放的点击;

        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // The first replay or restart after the dialog opens waits an extra 200 ms; later
                // ones run at once.
                int times = 0;
                if (isIntiFrist.get()) {
                    isIntiFrist.set(false);
                    times = 200;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replay clears all eight views, empties drawHanler and rewinds both
                        // positions to 0. It then runs two loops on drawHanler, one per list, each
                        // adding one dot per tick. Ticks are 15 ms apart, and 200 ms follow a dot
                        // of type 2. Example: a five-dot stroke ending in type 2 takes 60 ms and
                        // then pauses 200 ms before the next stroke. Whichever loop finishes
                        // second restores "重新回放", since each loop checks the other's position.
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        signatureViewStandError.clear();
                        signatureViewStandErrorTop.clear();
                        signatureViewStandErrorButtom.clear();
                        signatureViewError.clear();
                        signatureViewErrorTop.clear();
                        signatureViewErrorButtom.clear();
                        signatureViewStand.clear();
                        signatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    int startPosition = standarDrawPositon;
                                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(startPosition);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, tpoY, wordPointDataItem);
                                    signatureViewStand.addDot(afDot, width, height);
                                    if (afDot.type == 2) {
                                        //终点;
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    if (userStandDrawPositon >= userWorkPointList.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        }, 0);
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < userWorkPointList.size()) {
                                    isDrawError.set(true);
                                    int startPosition = userStandDrawPositon;
                                    AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(startPosition);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopx, userTopy, wordPointDataItem);
                                    signatureView.addDot(afDot, userDataWidht, userDataHeight);
                                    if (afDot.type == 2) {
                                        //终点;
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    if (standarDrawPositon >= standarWorkPointList.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        }, 0);
                    }
                }, times);
            }
        });
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int times = 0;
                if (isIntiFrist.get()) {
                    isIntiFrist.set(false);
                    times = 200;
                }
                // The button stays disabled until the delayed reset runs, so rapid taps cannot
                // queue several restarts. The handler is emptied now and again after the reset.
                v.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        // Setting isIntiFrist true again restores the 200 ms wait for the next
                        // replay or restart.
                        isIntiFrist.set(true);
                        v.setEnabled(true);
                        signatureViewStandError.clear();
                        signatureViewStandErrorTop.clear();
                        signatureViewStandErrorButtom.clear();
                        signatureViewError.clear();
                        signatureViewErrorTop.clear();
                        signatureViewErrorButtom.clear();
                        signatureViewStand.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;
                        int childCount = lvContent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = lvContent.getChildAt(i);
                            if (view.getTag() != null) {
                                TextView tvChild = (TextView) view;
                                tvChild.setTextColor(Color.parseColor("#354E7E"));
                                tvChild.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            }
                        }
                        lvContent1.removeAllViews();
                        TextView textView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            textView1.setText(R.string.wang_tip);
                        } else {
                            textView1.setText(R.string.other_tip);
                        }
                        textView1.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(textView1);
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        speedinessPlay(userWorkPointList, standarWorkPointList, isIntiFrist, playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew, isDrawStand, isDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
                        // The play position is reset before the listener is replaced. The speech
                        // listener is a single shared slot, overwritten on each restart and
                        // cleared on dismiss.
                        playBackVideoUtils.setPlayPosition(0);
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                            @Override
                            public void onComp() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isLoadBackPlay) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        } else {
                                            // Completions after a chip tap are ignored here. At or
                                            // past the last index the label reads "书写点评".
                                            if (!isClickDrawable) {
                                                if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOS.size() - 1) {
                                                    tvCommentMark.setText("书写点评");
                                                } else {
                                                    tvCommentMark.setText("正在点评");
                                                }
                                                //全部重置;
                                                signatureViewStandError.clear();
                                                signatureViewStandErrorTop.clear();
                                                signatureViewError.clear();
                                                signatureViewStandErrorButtom.clear();
                                                signatureViewErrorButtom.clear();
                                                signatureViewErrorTop.clear();
                                                // Net effect: playVideo runs when neither draw flag
                                                // is set, or when the play position is below 1. It
                                                // is skipped only when a draw flag is set and the
                                                // position is 1 or more.
                                                if ((!isDrawError.get() && !isDrawStand.get()) || playBackVideoUtils.getPlayPosition() >= 1) {
                                                    if (!isDrawError.get() && !isDrawStand.get()) {
                                                        playVideo(playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                                                    }
                                                } else {
                                                    playVideo(playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                                                }
                                            }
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
                        // With comments and at most one segment, the position is set to -1 and
                        // playVideo is called directly. Otherwise the first sorted segment is
                        // spoken; with an empty list nothing is spoken.
                        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOS.size() <= 1) {
                            playBackVideoUtils.setPlayPosition(-1);
                            //只有第一段播放
                            playVideo(playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                        } else {
                            //进行播放;
                            if (playBackText2VoiceBOS.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOS.get(0).getText());
                            }
                        }
                    }
                }, times);
            }
        });
        TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        tvDs.setCompoundDrawables(null, null, null, null);
        // The flag is flipped after the animation starts. Expanding also stops speech.
        lvCommentINfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    //属于展示拓展的对话框;
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, lvContent);
                    tvCommentMark.setText("书写点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvContent);
                }
                showMoreComment = !showMoreComment;
            }
        });
        //点击消失;
        markCommentDialog.setOnDismissListener(dialogInterface -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isLoadScore = true;
            isDrawPlayback.set(false);
            isIntiFrist.set(false);
            isCanShowScore = false;
            writingInterface.clearTopDialog();
            stopAnimationComment();
        });
    }

    private boolean isLoadScore = true;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. The runnables
     * posted here touch views, so that must be the main thread.
     */
    private Handler drawHanler = new Handler();
    /**
     * These fields hold the next index to draw in each list and are shared by every dialog.
     * Setting one to its list size makes its loop stop.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    /**
     * false means the comment panel is collapsed.
     */
    boolean showMoreComment = false;



}
