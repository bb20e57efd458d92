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
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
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
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {


    public CentralMessageDialog markCommentDialog;
    private AreaPointModel areaPointModel;
    private WritingInterface writingInterface;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private boolean isOffline ,isLoadScore = true;
    boolean isClickDrawable;
    boolean isLoadBackPlay;
    Handler drawHanler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    boolean showMoreComment = false;


    /**
     * Builds and shows the comment dialog for one answer area. position indexes
     * mAreaDataItemModels and must be in range. The entries in playBackText2VoiceBOList become the
     * comment chips and the spoken commentary.
     */
    private void showNewMarkCommentDialog(int position, final PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        // Cleared so voice completions of a new playback are handled and not skipped.
        isClickDrawable = false;
        // Only one dialog at a time. A call while it is showing does nothing beyond closing the
        // loading dialog.
        if (markCommentDialog == null || !markCommentDialog.isShowing()) {

            // Without isLoadBackPlay nothing is built or shown.
            if (isLoadBackPlay) {
                showMoreComment = false;
                // Created lazily and kept on the fragment, so the play position carries over
                // between dialogs until it is reset.
                if (playBackVideoUtils == null) {
                    playBackVideoUtils = new PlayBackVideoUtils();
                }
                //从小到大排序
                Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
                    @Override
                    public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                        return o1.getPosition() - o2.getPosition();
                    }
                });

                DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_new_error_show_writing).bgResId(R.drawable.shape_transparent).build();
                markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
                markCommentDialog.show();

                // With an empty list the dialog stays up with its layout defaults. None of the
                // views below are filled, and no click handlers or dismiss listener are attached.
                if (playBackText2VoiceBOList.isEmpty()) {
                    return;
                }

                TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
                TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
                LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
                ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
                TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
                FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);

                RelativeLayout rlFeedback = markCommentDialog.findViewById(R.id.feedback_rl);

                ImageView ivAvatar1 = markCommentDialog.findViewById(R.id.iv_1);
                ImageView ivAvatar2 = markCommentDialog.findViewById(R.id.iv_2);

                ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), ivAvatar1, R.mipmap.pic_xiaomige_red);
                ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), ivAvatar2, R.mipmap.pic_xiaomige_red);

                ImageView lv_video = markCommentDialog.findViewById(R.id.lv_comment_video);
                // The video entry is shown only for a non-empty URL. Otherwise it keeps its layout
                // visibility.
                if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals("")) {
                    lv_video.setVisibility(View.VISIBLE);
                }
                rlFeedback.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                        if (isOffline) {
                            // Offline records are looked up by offline id. Online ones are looked
                            // up by log id plus the question and child question ids of the same
                            // area.
                            writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id()))
                                    .doOnNext(model -> {
                                        if (model.getSuccess()) {
                                            markCommentDialog.hide();
                                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, model.getData());
                                        } else {
                                            ToastUtils.toastMessage(model.getMsg());
                                        }
                                    }).subscribe(new EmRxJava<>());
                        } else {
                            writingController.checkFeedback(areaPointModel.getLog_id(),
                                    mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id())
                                    .doOnNext(model -> {
                                        if (model.getSuccess()) {
                                            markCommentDialog.hide();
                                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, model.getData());
                                        } else {
                                            ToastUtils.toastMessage(model.getMsg());
                                        }
                                    })
                                    .subscribe(new EmRxJava<>());
                        }

                    }
                });

                lv_video.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        // Static flag read by VideoPlayActivity. It is set before launching so the
                        // activity sees it on start.
                        VideoPlayActivity.WRIT_FROM = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", playBackModel.getVideo_url());
                        toActivity(VideoPlayActivity.class, bundle, -1);
                    }
                });

                // The deduction list and its count title appear only when there are ordinary
                // comments. Example: 3 comments give "本次书写总共有3处扣分".
                if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
                    RecyclerView recyclerView = markCommentDialog.findViewById(R.id.rv_points_item);
                    MarkCommentAdapter mAdapter = new MarkCommentAdapter();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.update(playBackModel.getOrdinaryComments());
                    tvCommentInfo.setVisibility(View.VISIBLE);
                    tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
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


            Double standTopX = (double) playBackModel.getTop_x();
            Double standTopY = (double) playBackModel.getTop_y();


            // Box size is bottom minus top, cut to an int. Example: top_x 10.4 and bottom_x 60.9
            // give a width of 50.
            int standWidth = (int) (playBackModel.getBottom_x() - playBackModel.getTop_x());
            int standHeight = (int) (playBackModel.getBottom_y() - playBackModel.getTop_y());


            //需要从列表中的 根据position position获取 学生答案列表所在mAreaDataItemModels

            Double userTopX = mAreaDataItemModels.get(position).getTop_x();
            Double userTopY = mAreaDataItemModels.get(position).getTop_y();

            // The user box comes from the answer area at position, not from the playback model, so
            // the two words scale independently.
            int userBoxWidth = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
            int userBoxHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());


            TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
            LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
            TextView tvMarkText = markCommentDialog.findViewById(R.id.tv_mark_text);


            AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
            // Stroke-type errors show a fixed badge and a short label instead of a score, with the
            // score text hidden. "连笔" is labelled "笔数" and "笔顺错误" is labelled "笔顺".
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


                // A score of 0 hides the badge and leaves the text empty. The background below is
                // still assigned.
                if (playBackModel.getScore() == 0) {
                    tvMark.setText("");
                    ivMarkState.setVisibility(View.GONE);
                } else {

                    // Score level mode 1 shows the grade text from ScoreUtil instead of the
                    // number.
                    if (MMKVManager.getIsScoreLevel() == 1) {
                        tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                    } else {
                        tvMark.setText(playBackModel.getScore() + "");
                    }
                }

                // For whole-number scores: 85 and up gives ic_score_4, 75–84 gives ic_score_3,
                // 60–74 gives ic_score_2, and below 60 gives ic_score_1.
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


            TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
            tvCommentPositive.setText(playBackModel.getSummary());
            LinearLayout lv_other_comment = markCommentDialog.findViewById(R.id.lv_other_comment);
            LinearLayout lv_other_comment1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
            TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);

            TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);

            if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                tipTv.setText(getString(R.string.wang_tip));

            }
            // With comments and at least two voice entries, the improvement title is the second
            // sorted entry's text. With only one entry the summary is hidden as well. Without
            // comments only the divider and title go.
            if (!playBackModel.getComments().isEmpty()) {
                if (playBackText2VoiceBOList.size() > 1) {
                    tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
                } else {
                    tvCommentPositive.setVisibility(View.GONE);
                    markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                    tvImproveTitle.setVisibility(View.GONE);
                }
            } else {
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            }

            // AtomicBoolean is used as a mutable box that anonymous classes and lambdas can
            // capture and share.
            AtomicBoolean isDrawStand = new AtomicBoolean(false);
            AtomicBoolean isDrawError = new AtomicBoolean(false);
            AtomicBoolean isInitFrist = new AtomicBoolean(true);
            AtomicBoolean isDrawPlayback = new AtomicBoolean(false);


            List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
            List<AreaPointModel.WordPointDataItem> user_word_point = playBackModel.getUser_word_point();
            // Only the final user point is touched. If its islast is 0 it is forced to 1, so the
            // last stroke is closed when drawn. This edits the model's list in place. An empty
            // list is left as is.
            for (int i = 0; i < user_word_point.size(); i++) {
                if (i == user_word_point.size() - 1) {
                    if (user_word_point.get(i).getIslast() == 0) {
                        user_word_point.get(i).setIslast(1);
                    }
                }
            }


            ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);


            // Only entries with a non-empty base text get a chip. Each chip carries its text as
            // the default tag for matching and the whole entry under tag_base.
            List<String> base_text = new ArrayList<>();
            for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
                PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);
                if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                    TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                    title.setText(playBackText2VoiceBO.getBaseText());
                    title.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                    title.setPadding(20, 10, 20, 10);
                    title.setTag(playBackText2VoiceBOList.get(i).getText());
                    title.setTag(R.id.tag_base, playBackText2VoiceBOList.get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DPUtils.dip2px(getContext(), 5f);
                    params.gravity = Gravity.CENTER;
                    title.setLayoutParams(params);
                    lv_other_comment.addView(title);
                    base_text.add(playBackText2VoiceBO.getBaseText());

                    LinearLayout finalLv_other_comment = lv_other_comment;
                    AtomicBoolean finalIsInitFrist = isInitFrist;
                    AtomicBoolean finalIsDrawPlayback1 = isDrawPlayback;
                    List<AreaPointModel.WordPointDataItem> finalUser_word_point1 = user_word_point;
                    SignatureView finalStandSignatureView2 = standSignatureView;
                    SignatureView finalSignatureView2 = signatureView;
                    int finalUserBoxWidth = userBoxWidth;
                    int finalUserBoxHeight = userBoxHeight;
                    title.setOnClickListener(new CustomOnClickListener() {
                        @Override
                        public void onClickNext(View view) {
                            TextView textView = (TextView) view;
                            int color = textView.getCurrentTextColor();
                            // A chip with white text is the selected one, so clicking it again
                            // does nothing.
                            if (color == Color.parseColor("#FFFFFF")) {
                                return;
                            }
                            PlayBackText2VoiceBO playBackText2VoiceBO1 = (PlayBackText2VoiceBO) view.getTag(R.id.tag_base);
                            int count = finalLv_other_comment.getChildCount();
                            for (int j = 0; j < count; j++) {
                                View child = finalLv_other_comment.getChildAt(j);
                                if (child.getTag() == null) {
                                    continue;
                                }
                                // Chips are matched by their text tag, so every chip with the same
                                // text as the clicked one gets highlighted. Untagged children such
                                // as the "more" button are skipped. The detail panel is rebuilt on
                                // each pass but always ends with the clicked text.
                                if (child.getTag().toString().equals(playBackText2VoiceBO1.getText())
                                        && child.getTag(R.id.tag_base) != null) {
                                    TextView childView = (TextView) child;
                                    childView.setTextColor(Color.parseColor("#FFFFFF"));
                                    childView.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lv_other_comment1.removeAllViews();
                                    TextView content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    content.setText(playBackText2VoiceBO1.getText());
                                    content.setTextColor(Color.parseColor("#354E7E"));
                                    lv_other_comment1.addView(content);
                                } else {
                                    TextView childView = (TextView) child;
                                    childView.setTextColor(Color.parseColor("#354E7E"));
                                    childView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lv_other_comment1.removeAllViews();
                                    TextView content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    content.setText(playBackText2VoiceBO1.getText());
                                    content.setTextColor(Color.parseColor("#354E7E"));
                                    lv_other_comment1.addView(content);
                                }
                            }
                            // The clicked chip is selected even if no tag matched above.
                            textView.setTextColor(Color.parseColor("#FFFFFF"));
                            textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                            KDXFUtils.getKdxfUtils().stopPlay();
                            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO1.getText());
                            tvCommentMark.setText("正在点评");
                            tvCheckBack.setText("重新回放");
                            finalIsInitFrist.set(false);
                            finalIsDrawPlayback1.set(false);
                            // Redrawing waits 210 ms after the click.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //将当前画笔位置切换到最大值
                                    isClickDrawable = true;
                                    // Setting both positions to their list sizes makes any
                                    // step-drawing runnable that still fires take its finished
                                    // branch. isClickDrawable = true makes the voice-completion
                                    // listener return early, so a chip's speech does not advance
                                    // the automatic playback.
                                    standarDrawPositon = standarWorkPointList.size();
                                    userStandDrawPositon = finalUser_word_point1.size();
                                    // Pending step-by-step draws are cancelled before the views
                                    // are cleared. Otherwise a late tick would add one dot onto
                                    // the fresh drawing.
                                    drawHanler.removeCallbacksAndMessages(null);
                                    finalStandSignatureView2.clear();
                                    finalSignatureView2.setBackground(null);
                                    finalSignatureView2.clear();
                                    finalStandSignatureView2.setBackground(null);
                                    float[] minXPostion = {0f};
                                    // Standard points are converted on an io thread and drawn in
                                    // one batch on the main thread. This happens instead of the
                                    // step-by-step animation.
                                    Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io())
                                            .map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                                @Override
                                                public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                                                    if (minXPostion[0] == 0 || afDot.X < minXPostion[0]) {
                                                        minXPostion[0] = afDot.X;
                                                    }
                                                    return afDot;
                                                }
                                            }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                                @Override
                                                public void accept(List<AFDot> aFDotList) throws Throwable {
                                                    finalStandSignatureView2.addDots(aFDotList, standWidth, standHeight);
                                                }
                                            }).doOnComplete(new Action() {
                                                @Override
                                                public void run() throws Throwable {
                                                    Log.d("doOnComplete", "doOnComplete");

                                                    // This chained subscribe runs synchronously on the
                                                    // main thread, because it is subscribed from
                                                    // doOnComplete after observeOn(mainThread). The
                                                    // comment highlight is therefore drawn only after
                                                    // the whole standard word is on screen.
                                                    Observable.create(emitter -> {
                                                        List<PlayBackModel.CommentBean> comments = playBackModel.getComments();

                                                        playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO1, finalStandSignatureView2, finalSignatureView2, standardSignaErrortureView,
                                                                signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                                                                signatureErrorViewTop, userTopX, userTopY, standTopX, standTopY, finalUserBoxWidth,
                                                                finalUserBoxHeight, standWidth, standHeight, scrollView);
                                                        emitter.onNext("");
                                                    }).subscribe(new EmRxJava<>());


                                                }
                                            }).subscribe(new EmRxJava<>());
                                    // User points are converted and drawn independently of the
                                    // standard batch. The two batches can land in either order.
                                    Observable.fromIterable(finalUser_word_point1).subscribeOn(Schedulers.io()).map(
                                                    new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                                        @Override
                                                        public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                                                            return afDot;
                                                        }
                                                    }).toList().toObservable().observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(new Consumer<List<AFDot>>() {
                                                @Override
                                                public void accept(List<AFDot> aFDotList) throws Throwable {
                                                    finalSignatureView2.addDots(aFDotList, finalUserBoxWidth, finalUserBoxHeight);
                                                }
                                            }).subscribe(new EmRxJava<>());

                                }
                            }, 210);
                        }
                    });

                    // i counts all entries, including those skipped for an empty base text. So
                    // only chips for list indexes 0 to 4 stay visible. The "more" button is added
                    // only when the last entry also has a base text and an index above 4.
                    if (i > 4) {
                        title.setVisibility(View.GONE);
                        if (i == playBackText2VoiceBOList.size() - 1) {
                            ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                            // The layout params object is shared with the last chip. Its margin
                            // and gravity are set again to the same values.
                            params.leftMargin = DPUtils.dip2px(getContext(), 5f);
                            params.gravity = Gravity.CENTER;
                            imageView.setLayoutParams(params);
                            lv_other_comment.addView(imageView);
                            LinearLayout finalLv_other_comment1 = lv_other_comment;
                            imageView.setOnClickListener(new CustomOnClickListener() {
                                @Override
                                public void onClickNext(View view) {
                                    // Reveals every child, including chips hidden by the index
                                    // rule, and then hides the button itself.
                                    for (int j = 0; j < finalLv_other_comment1.getChildCount(); j++) {
                                        finalLv_other_comment1.getChildAt(j).setVisibility(View.VISIBLE);
                                    }
                                    imageView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            }


            lv_other_comment.invalidate();
            lv_other_comment1.invalidate();


            List<AreaPointModel.WordPointDataItem> finalUser_word_point2 = user_word_point;
            AtomicBoolean finalIsDrawPlayback2 = isDrawPlayback;
            LinearLayout finalLv_other_comment2 = lv_other_comment;
            LinearLayout finalLv_other_comment3 = lv_other_comment1;
            SignatureView finalSignatureView = signatureView;
            SignatureView finalStandSignatureView = standSignatureView;
            OrgSignatureView finalStandardSignaErrortureView = standardSignaErrortureView;
            OrgSignatureView finalSignatureErrorView = signatureErrorView;
            OrgSignatureView finalStandardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
            OrgSignatureView finalSignatureErrorViewButtom = signatureErrorViewButtom;
            OrgSignatureView finalStandardSignaErrortureViewTop = standardSignaErrortureViewTop;
            OrgSignatureView finalSignatureErrorViewTop = signatureErrorViewTop;
            AtomicBoolean finalIsDrawStand = isDrawStand;
            AtomicBoolean finalIsDrawError = isDrawError;
            AtomicBoolean finalIsInitFrist2 = isInitFrist;
            AtomicBoolean finalIsDrawPlayback3 = isDrawPlayback;
            AtomicBoolean finalIsInitFrist3 = isInitFrist;
            List<AreaPointModel.WordPointDataItem> finalUser_word_point3 = user_word_point;
            // About 500 ms after the dialog opens, all eight drawing views are cleared, both
            // positions are reset, and automatic playback starts. showMoreComment is passed by its
            // current value, so later toggles do not reach this call.
            markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
                finalIsInitFrist3.set(false);
                finalStandardSignaErrortureView.clear();
                finalStandardSignaErrortureViewTop.clear();
                finalStandardSignaErrortureViewButtom.clear();
                finalSignatureErrorView.clear();
                finalSignatureErrorViewTop.clear();
                finalSignatureErrorViewButtom.clear();
                finalStandSignatureView.clear();
                finalSignatureView.clear();
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                Log.d("writing begin--->DrawError", "writing begin");

                speedinessPlay(finalUser_word_point3, standarWorkPointList,
                        finalIsInitFrist2, playBackText2VoiceBOList, finalLv_other_comment2, finalLv_other_comment3, finalStandSignatureView, finalSignatureView,
                        finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                        finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                        finalSignatureErrorViewTop,
                        playBackModel,
                        userTopX, userTopY, standTopX, standTopY,
                        userBoxWidth, userBoxHeight, standWidth, standHeight,
                        scrollView, finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
            }, 500);


            LinearLayout finalLv_other_comment4 = lv_other_comment;
            LinearLayout finalLv_other_comment5 = lv_other_comment1;
            TextView finalTvCheckBack = tvCheckBack;
            TextView finalTvCheckBack1 = tvCheckBack;
            markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    // Only the first replay after the dialog opens waits 200 ms. Later taps start
                    // at once.
                    int delayTime = 0;
                    if (finalIsInitFrist2.get()) {
                        delayTime = 200;
                        finalIsInitFrist2.set(false);
                    }

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stops the voice and cancels queued dots before clearing. Otherwise
                            // old callbacks would draw into the reset views.
                            finalIsDrawPlayback2.set(false);
                            //拦截 清除回调
                            KDXFUtils.getKdxfUtils().stopPlay();
                            finalStandardSignaErrortureView.clear();
                            finalStandardSignaErrortureViewTop.clear();
                            finalStandardSignaErrortureViewButtom.clear();
                            finalSignatureErrorView.clear();
                            finalSignatureErrorViewTop.clear();
                            finalSignatureErrorViewButtom.clear();
                            finalStandSignatureView.clear();
                            finalSignatureView.clear();
                            drawHanler.removeCallbacksAndMessages(null);
                            standarDrawPositon = 0;
                            userStandDrawPositon = 0;

                            finalTvCheckBack.setText("正在回放");
                            tvCommentMark.setText("书写点评");

                            //开启两个绘画
                            drawHanler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The standard and user drawers share drawHanler and repost
                                    // themselves, so their dots interleave on the main thread.
                                    // Each tick draws one point and advances its position by one.
                                    if (standarDrawPositon < standarWorkPointList.size()) {
                                        //未画完首先立即它
                                        AreaPointModel.WordPointDataItem areaPointModel1 = standarWorkPointList.get(standarDrawPositon);
                                        standarDrawPositon += 1;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, areaPointModel1);
                                        finalStandSignatureView.addDot(afDot, standWidth, standHeight);
                                        // A dot of type 2 waits 200 ms before the next point, any
                                        // other type waits 15 ms. Example: 10 points with one type
                                        // 2 take about 9 × 15 + 200 = 335 ms of delays.
                                        if (afDot.type == 2) {
                                            drawHanler.postDelayed(this, 200);
                                        } else {
                                            drawHanler.postDelayed(this, 15l);
                                        }
                                        //延迟15毫秒
                                    } else {
                                        // Whichever drawer finishes second restores "重新回放". Each
                                        // one checks the other's position, so the label changes
                                        // only when both lists are exhausted.
                                        if (userStandDrawPositon >= finalUser_word_point2.size()) {
                                            finalTvCheckBack.setText("重新回放");
                                        }
                                    }
                                }
                            }, 0);

                            drawHanler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (userStandDrawPositon < finalUser_word_point2.size()) {
                                        // Marks that user strokes are being drawn. The
                                        // voice-completion listener reads this flag to decide
                                        // whether to advance the comments.
                                        finalIsDrawError.set(true);
                                        //未画完首先立即它
                                        AreaPointModel.WordPointDataItem areaPointModel1 = finalUser_word_point2.get(userStandDrawPositon);
                                        userStandDrawPositon += 1;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, areaPointModel1);
                                        finalSignatureView.addDot(afDot, userBoxWidth, userBoxHeight);
                                        if (afDot.type == 2) {
                                            drawHanler.postDelayed(this, 200);
                                        } else {
                                            drawHanler.postDelayed(this, 15l);
                                        }
                                        //延迟15毫秒
                                    } else {
                                        if (standarDrawPositon >= standarWorkPointList.size()) {
                                            finalTvCheckBack.setText("重新回放");
                                        }
                                    }
                                }
                            }, 0);
                        }
                    }, delayTime);
                }
            });

            List<AreaPointModel.WordPointDataItem> finalUser_word_point4 = user_word_point;
            markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    int delayTime = 0;
                    if (finalIsInitFrist2.get()) {
                        delayTime = 200;
                        finalIsInitFrist2.set(false);
                    }
                    // The button is disabled until the delayed restart runs, so rapid taps cannot
                    // start two playbacks. Pending draws are cancelled right away.
                    view.setEnabled(false);
                    drawHanler.removeCallbacksAndMessages(null);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // All playback flags are reset. isInitFrist is set back to true, so
                            // the next replay tap waits 200 ms as on first use.
                            finalIsDrawPlayback2.set(false);
                            finalIsDrawError.set(false);
                            finalIsDrawStand.set(false);
                            //置为第一回放
                            finalIsInitFrist2.set(true);
                            view.setEnabled(true);

                            finalStandardSignaErrortureView.clear();
                            finalStandardSignaErrortureViewTop.clear();
                            finalStandardSignaErrortureViewButtom.clear();
                            finalSignatureErrorView.clear();
                            finalSignatureErrorViewTop.clear();
                            finalSignatureErrorViewButtom.clear();
                            finalStandSignatureView.clear();
                            finalSignatureView.clear();
                            standarDrawPositon = 0;
                            userStandDrawPositon = 0;
                            // Clearing isClickDrawable lets voice completions drive the commentary
                            // again after a chip had taken over.
                            isClickDrawable = false;
                            // Every tagged chip goes back to the unselected colours. The untagged
                            // "more" image is left alone.
                            int count = finalLv_other_comment4.getChildCount();
                            for (int j = 0; j < count; j++) {

                                View child = finalLv_other_comment4.getChildAt(j);
                                if (child.getTag() == null) {
                                    continue;
                                }
                                TextView textView = (TextView) child;
                                textView.setTextColor(Color.parseColor("#354E7E"));
                                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            }
                            finalLv_other_comment5.removeAllViews();
                            TextView content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                            // Same channel check as the tip above. Keep both in step so the reset
                            // text matches what was first shown.
                            if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                                content.setText(R.string.wang_tip);
                            } else {
                                content.setText(R.string.other_tip);
                            }
                            content.setTextColor(Color.parseColor("#354E7E"));
                            finalLv_other_comment5.addView(content);


                            tvCommentMark.setText("正在点评");
                            finalTvCheckBack1.setText("正在回放");


                            // Cancels again right before starting, in case anything was posted to
                            // drawHanler during the delay.
                            drawHanler.removeCallbacksAndMessages(null);
                            speedinessPlay(finalUser_word_point4, standarWorkPointList,
                                    finalIsInitFrist2, playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                    finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                    finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop, finalSignatureErrorViewTop,
                                    playBackModel,
                                    userTopX, userTopY, standTopX, standTopY,
                                    userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView,
                                    finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
                            // Commentary restarts from the first entry. The listener below
                            // advances it on each completion.
                            playBackVideoUtils.setPlayPosition(0);
                            KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                                @Override
                                public void onComp() {
                                    tvCommentMark.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Completion is ignored once playback is turned off,
                                            // where it also stops the voice, or after a chip was
                                            // clicked (isClickDrawable). Only a plain automatic
                                            // run moves on to the next comment.
                                            if (!isLoadBackPlay) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                                return;
                                            }

                                            if (isClickDrawable) {
                                                return;
                                            }


                                            // The label goes back to "书写点评" once the play position
                                            // reaches the last index of the sorted list. Example:
                                            // with 4 entries, position 3 or more ends the
                                            // commentary.
                                            if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                                                tvCommentMark.setText("书写点评");
                                            } else {
                                                tvCommentMark.setText("正在点评");
                                            }

                                            finalStandardSignaErrortureView.clear();
                                            finalStandardSignaErrortureViewTop.clear();
                                            finalSignatureErrorView.clear();

                                            finalStandardSignaErrortureViewButtom.clear();
                                            finalSignatureErrorViewButtom.clear();
                                            finalSignatureErrorViewTop.clear();
                                            // While either drawing flag is set, the next comment
                                            // is played only if the play position is still below
                                            // 1. When both flags are clear it is always played.
                                            if (finalIsDrawError.get() || finalIsDrawStand.get()) {
                                                if (playBackVideoUtils.getPlayPosition() >= 1) {
                                                    return;
                                                }
                                                playVideo(playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                                        finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                                        finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                                                        finalSignatureErrorViewTop,
                                                        playBackModel,
                                                        userTopX, userTopY, standTopX, standTopY,
                                                        userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView);
                                            } else {
                                                if (!finalIsDrawError.get() && !finalIsDrawStand.get()) {
                                                    playVideo(playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                                            finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                                            finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                                                            finalSignatureErrorViewTop,
                                                            playBackModel,
                                                            userTopX, userTopY, standTopX, standTopY,
                                                            userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView);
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
                            // When there are comments but at most one voice entry, playback starts
                            // from position -1 through playVideo. Otherwise speaking entry 0
                            // starts the chain through onComp. An empty list starts nothing.
                            if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
                                playBackVideoUtils.setPlayPosition(-1);
                                playVideo(playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                        finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                        finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                                        finalSignatureErrorViewTop,
                                        playBackModel,
                                        userTopX, userTopY, standTopX, standTopY,
                                        userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView);
                            } else if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }


                        }
                    }, delayTime);
                }
            });
            TextView textView = markCommentDialog.findViewById(R.id.tv_ds);
            textView.setCompoundDrawables(null, null, null, null);


            //改变界面的 显示和隐藏
            tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {

                    // Collapsing only swaps the icon and animates out. Expanding also stops the
                    // voice and sets the label to "书写点评". The flag is flipped after the branch.
                    if (showMoreComment) {
                        ivMoreComment.setImageResource(R.mipmap.ic_top);
                        startCommentAnimitionOut(flViewInfo, lv_other_comment);

                    } else {
                        KDXFUtils.getKdxfUtils().stopPlay();
                        ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                        startCommentAnimitionForm(flViewInfo, lv_other_comment);

                        tvCommentMark.setText("书写点评");
                        //改名为书写点评
                    }
                    showMoreComment = !showMoreComment;
                }
            });


            // On dismissal, queued draws are cancelled, media and voice are stopped, and their
            // listeners are detached, so no callback touches this dialog's views later. Score
            // loading and the top-dialog slot are then reset.
            markCommentDialog.setOnDismissListener((dialogInterface) -> {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                isLoadScore = true;
                finalIsDrawPlayback3.set(false);
                finalIsInitFrist3.set(false);
                isCanShowScore = false;
                writingInterface.clearTopDialog();
            });

            }
        }
    }

}
