package com.tellazo.alpha.fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writing screen for model 6, showing a score and comment dialog with a stroke replay.
 */
public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    private AreaPointModel areaPointModel;
    /**
     * Set when a comment row is tapped. Cleared when the dialog opens and on a full restart.
     */
    boolean isClickDrawable;
    CentralMessageDialog markCommentDialog;

    /**
     * Indexed by the index passed to showMarkCommentDialog. It supplies the user box.
     */
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Its runnables
     * update views.
     */
    Handler drawHanler = new Handler();
    /**
     * These are the next dots to draw in the standard and user replays. Every replay shares them,
     * so each restart cancels drawHanler callbacks and zeroes them.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    /**
     * True while the extra comment panel is expanded. It blocks speech from starting when a replay
     * ends.
     */
    boolean showMoreComment = false;

    /**
     * Builds and shows the score dialog for drawItemContList entry index, with both replays and
     * the spoken comments. If the dialog is already showing, it returns early. The loading dialog
     * is still dismissed and both flags reset first.
     */
    private void showMarkCommentDialog(int index, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBO) {
        dismmisLoadingDialog();
        {

            isClickDrawable = false;
            showMoreComment = false;
            // One dialog at a time. A dismissed one is replaced by a new instance.
            if (markCommentDialog != null) {
                if (markCommentDialog.isShowing()) {
                    return;
                }
            }
            if (playBackVideoUtils == null) {
                playBackVideoUtils = new PlayBackVideoUtils();
            }
            DialogBuilder builder = DialogBuilder
                    .builder()
                    .layoutId(R.layout.dialog_error_show_writing_model2)
                    .bgResId(R.drawable.shape_transparent)
                    .build();
            markCommentDialog = new CentralMessageDialog(getContext(), builder);
            markCommentDialog.show();
            // checkMatts(index) picks the same grid image for iv_1 and iv_2: 3 right, 2 left, 1
            // bottom, 0 top. A negative result keeps the layout's images. Any other non-negative
            // value clears the backgrounds without setting an image.
            int matts = checkMatts(index);
            if (matts >= 0) {
                ImageView imageView1 = markCommentDialog.findViewById(R.id.iv_1);
                ImageView imageView2 = markCommentDialog.findViewById(R.id.iv_2);
                imageView1.setBackground(null);
                imageView2.setBackground(null);

                switch (matts) {
                    case 3:
                        imageView1.setImageResource(R.mipmap.tian_right);
                        imageView2.setImageResource(R.mipmap.tian_right);
                        break;
                    case 2:
                        imageView1.setImageResource(R.mipmap.tian_left);
                        imageView2.setImageResource(R.mipmap.tian_left);
                        break;
                    case 1:
                        imageView1.setImageResource(R.mipmap.tian_buttom);
                        imageView2.setImageResource(R.mipmap.tian_buttom);
                        break;
                    case 0:
                        imageView1.setImageResource(R.mipmap.tian_top);
                        imageView2.setImageResource(R.mipmap.tian_top);
                        break;
                }

            }

            TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
            TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
            TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
            FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
            LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
            ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);

            if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
                RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
                MarkCommentAdapter commentAdapter = new MarkCommentAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvPointsItem.setLayoutManager(linearLayoutManager);
                rvPointsItem.setAdapter(commentAdapter);
                commentAdapter.update(playBackModel.getOrdinaryComments());

                tvCommentInfo.setVisibility(View.VISIBLE);
                tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
            }


            SignatureForIntroduction standardSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
            SignatureForIntroduction signatureView = markCommentDialog.findViewById(R.id.signature_view);
            OrgSignatureIntroduction standardSignaErrortureView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
            OrgSignatureIntroduction signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);

            OrgSignatureIntroduction standardSignaErrortureViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
            OrgSignatureIntroduction signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

            OrgSignatureIntroduction standardSignaErrortureViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
            OrgSignatureIntroduction signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

            // An exact match on this Yq_id moves the text to the left on all six error views.
            if (TextUtils.equals(areaPointModel.getData().getYq_id(), "阿拉伯数字10")) {
                signatureErrorView.setTextLeft(true);
                signatureErrorViewButtom.setTextLeft(true);
                signatureErrorViewTop.setTextLeft(true);

                standardSignaErrortureView.setTextLeft(true);
                standardSignaErrortureViewButtom.setTextLeft(true);
                standardSignaErrortureViewTop.setTextLeft(true);
            }


            Double topX = (double) playBackModel.getTop_x();
            int width = playBackModel.getBottom_x() - playBackModel.getTop_x();
            int height = playBackModel.getBottom_y() - playBackModel.getTop_y();

            // index must be valid in drawItemContList, or get() throws. The user box comes from
            // doubles, and its width and height are truncated: top_x 10.4 and bottom_x 60.9 give a
            // width of 50. The standard box is integer already.
            Double user_top_x = drawItemContList.get(index).getTop_x();
            Double user_top_y = drawItemContList.get(index).getTop_y();
            int user_width = (int) (drawItemContList.get(index).getBottom_x() - drawItemContList.get(index).getTop_x());
            int user_height = (int) (drawItemContList.get(index).getBottom_y() - drawItemContList.get(index).getTop_y());
            double topY = (double) playBackModel.getTop_y();
            // checkMatts() with no arguments pushes both tops 3 units down, standard and user
            // alike, so the two boxes stay aligned.
            if (checkMatts()) {
                user_top_y = user_top_y + 3;
                topY = topY + 3;
            }
            // topY and user_top_y are reassigned above, so the listeners and runnables below
            // cannot capture them. These copies are never reassigned, and every later drawing call
            // uses them for the vertical offset.
            Double standardTopY = topY;
            Double user_top_y_scroll = user_top_y;

            TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
            tvMark.setText("" + playBackModel.getScore());
            LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
            // Score bands for whole-number scores are 85 and up, 75 to 84, 60 to 74, and below 60.
            if (playBackModel.getScore() >= 85) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            } else if (playBackModel.getScore() > 74) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            } else if (playBackModel.getScore() > 59) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            } else {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }

            TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
            if (TextUtils.isEmpty(playBackModel.getSummary())) {
                tvCommentPositive.setVisibility(View.GONE);
            } else {
                tvCommentPositive.setText(playBackModel.getSummary());
            }
            // A zero or negative score turns the summary red, even when it is hidden.
            if (playBackModel.getScore() <= 0) {
                int color = Color.parseColor("#F55566");
                tvCommentPositive.setTextColor(color);
            }


            LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
            TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
            // getComments() must not be null. The divider and title are hidden when there are no
            // comments or no second voice entry. Otherwise the title is the text of entry 1.
            if (playBackModel.getComments().isEmpty()) {
                View view = markCommentDialog.findViewById(R.id.view_line);
                view.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
            } else {
                if (playBackText2VoiceBO.size() <= 1) {
                    View view = markCommentDialog.findViewById(R.id.view_line);
                    view.setVisibility(View.GONE);
                    markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
                } else {
                    tvImproveTitle.setText(playBackText2VoiceBO.get(1).getText());
                }

            }

            // Each flag is true while its replay runnable still has dots left. Whichever replay
            // finishes second sees the other flag false and is the one that starts speech. The
            // isPlay() check keeps a second start away while speech is already running.
            AtomicBoolean isDrawStand = new AtomicBoolean(false);
            AtomicBoolean isDrawError = new AtomicBoolean(false);
            List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
            List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();

            ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);

            // When the only voice entry repeats the summary text, no clickable rows are built,
            // since tv_comment_positive already shows it. Entries with an empty base text get no
            // row. Each row keeps its base text as the plain tag, used to match rows when
            // recoloring, and the whole entry under tag_url.
            if (!(playBackText2VoiceBO.size() == 1 && TextUtils.equals(playBackText2VoiceBO.get(0).getText(), playBackModel.getSummary()))) {
                for (int yy = 0; yy < playBackText2VoiceBO.size(); yy++) {
                    PlayBackText2VoiceBO item = playBackText2VoiceBO.get(yy);
                    if (!TextUtils.isEmpty(item.getBaseText())) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        TextView tvTitle = (TextView) view;
                        tvTitle.setText(item.getText());
                        tvTitle.setTag(item.getBaseText());
                        view.setTag(R.id.tag_url, playBackText2VoiceBO.get(yy));


                        view.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                TextView tvItem = (TextView) v;
                                int currentTextColor = tvItem.getCurrentTextColor();
                                // Red text marks the row that is already playing, so tapping it
                                // again is ignored instead of restarting it.
                                if (currentTextColor == Color.parseColor("#F55566")) {
                                    return;
                                }

                                tvCheckBack.setText("重新回放");
                                tvCommentMark.setText("正在点评");

                                // Pending replay steps are cancelled first. Otherwise they would
                                // keep adding dots on top of the full drawing made next.
                                drawHanler.removeCallbacksAndMessages(null);
                                isClickDrawable = true;
                                // Both views are cleared and refilled with every dot at once, so
                                // the tapped comment plays against complete strokes.
                                standardSignatureView.clear();
                                signatureView.clear();

                                for (AreaPointModel.WordPointDataItem wordPointDataItem : standarWorkPointList) {

                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                                    standardSignatureView.addDot(
                                            afDot,
                                            width,
                                            height
                                    );
                                }

                                for (AreaPointModel.WordPointDataItem wordPointDataItem : userWorkPointList) {
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                                    signatureView.addDot(
                                            afDot,
                                            user_width,
                                            user_height
                                    );

                                }

                                TextView view = (TextView) v;

                                // When this sentence finishes, the label returns to "书写点评". post()
                                // keeps the change on the view's thread, whatever thread the
                                // listener runs on.
                                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvCommentMark.setText("书写点评");
                                    }
                                }));

                                // Any sentence still being spoken stops before the tapped one
                                // starts.
                                KDXFUtils.getKdxfUtils().stopPlay();

                                PlayBackText2VoiceBO item2 = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);

                                KDXFUtils.getKdxfUtils().text2Video(item2.getText());
                                int childCount = lvOtherComment.getChildCount();
                                // Views without a tag are skipped, so the untagged star ImageView
                                // added for high scores never reaches the TextView casts. A row
                                // matching the tapped base text turns red only if it also carries
                                // tag_base. Every other tagged row goes back to #C8690A, and the
                                // tapped row is forced red below.
                                for (int i = 0; i < childCount; i++) {
                                    View vva = lvOtherComment.getChildAt(i);
                                    if (vva.getTag() != null) {
                                        if (vva.getTag().toString().equals(item2.getBaseText()) && vva.getTag(R.id.tag_base) != null) {
                                            TextView tvItem2 = (TextView) vva;
                                            tvItem2.setTextColor(Color.parseColor("#F55566"));
                                        } else {
                                            TextView tvItem2 = (TextView) vva;
                                            int color2 = Color.parseColor("#C8690A");
                                            tvItem2.setTextColor(color2);
                                        }
                                    }
                                }
                                view.setTextColor(Color.parseColor("#F55566"));

                                List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();
                                playBackVideoUtils.textClickPlayVideo(
                                        comments,
                                        item2,
                                        standardSignatureView,
                                        signatureView,
                                        standardSignaErrortureView,
                                        signatureErrorView,
                                        standardSignaErrortureViewButtom,
                                        signatureErrorViewButtom,
                                        standardSignaErrortureViewTop,
                                        signatureErrorViewTop,
                                        user_top_x,
                                        user_top_y_scroll,
                                        topX,
                                        standardTopY,
                                        user_width,
                                        user_height,
                                        width,
                                        height,
                                        sv_view
                                );

                            }
                        });
                        lvOtherComment.addView(view);

                    }
                }
            }

            // A score of 85 or more adds a star image after the comment rows. The star has no tag,
            // so row recoloring skips it.
            if (playBackModel.getScore() >= 85) {

                ImageView bt = new ImageView(getContext());
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams layoutParamsXs = new LinearLayout.LayoutParams(-2, -2);
                layoutParamsXs.gravity = Gravity.CENTER;
                layoutParamsXs.topMargin = DPUtils.dip2px(getContext(), 25);
                layoutParamsXs.bottomMargin = DPUtils.dip2px(getContext(), 25);
                bt.setLayoutParams(layoutParamsXs);
                bt.setImageResource(R.mipmap.ic_star_01);
                lvOtherComment.addView(bt);

            }

            lvOtherComment.invalidate();

            // The replay starts 500 ms after the dialog is shown. The positions are fields shared
            // with every earlier replay, so they restart at zero here.
            markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
                // Replays the standard and the user strokes side by side, then starts the spoken comments
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tvCheckBack.setText("正在回放");
                tvCommentMark.setText("正在点评");
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Standard strokes replay one dot per post. The next dot comes 15 ms after
                        // an ordinary dot and 200 ms after a dot whose type is 2. Example: 40 dots
                        // with 3 of type 2 take about 37 × 15 + 3 × 200 = 1155 ms. An empty list
                        // goes straight to the finish branch on the first run.
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                            standardSignatureView.addDot(
                                    afDot,
                                    width,
                                    height
                            );

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                // Speech starts only when nothing is being spoken and the comment
                                // panel is collapsed.
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(
                                            playBackText2VoiceBO,
                                            lvOtherComment,
                                            standardSignatureView,
                                            signatureView,
                                            standardSignaErrortureView,
                                            signatureErrorView,
                                            standardSignaErrortureViewButtom,
                                            signatureErrorViewButtom,
                                            standardSignaErrortureViewTop,
                                            signatureErrorViewTop,
                                            playBackModel, user_top_x, user_top_y_scroll,
                                            topX, standardTopY,
                                            user_width, user_height,
                                            width, height,
                                            sv_view
                                    );
                                }
                            }
                        }
                    }
                }, 0);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Same pacing for the user strokes, drawn into the user box. isDrawError
                        // tracks this runnable, not the error views.
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                            signatureView.addDot(
                                    afDot,
                                    user_width,
                                    user_height
                            );

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(
                                            playBackText2VoiceBO,
                                            lvOtherComment,
                                            standardSignatureView,
                                            signatureView,
                                            standardSignaErrortureView,
                                            signatureErrorView,
                                            standardSignaErrortureViewButtom,
                                            signatureErrorViewButtom,
                                            standardSignaErrortureViewTop,
                                            signatureErrorViewTop,
                                            playBackModel, user_top_x, user_top_y_scroll,
                                            topX, standardTopY,
                                            user_width, user_height,
                                            width, height,
                                            sv_view
                                    );
                                }
                            }
                        }
                    }
                }, 0);
            }, 500);
            // This replays only. It stops audio and speech, clears every view and redraws both
            // sets of strokes, but neither runnable starts speech. The label changes to "重新回放"
            // once both positions reach the end.
            markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    MediaPlayUtils.getMediaPlayUtils().stop();
                    KDXFUtils.getKdxfUtils().stopPlay();

                    standardSignaErrortureView.clear();
                    standardSignaErrortureViewTop.clear();
                    standardSignaErrortureViewButtom.clear();

                    signatureErrorView.clear();
                    signatureErrorViewTop.clear();
                    signatureErrorViewButtom.clear();


                    standardSignatureView.clear();
                    signatureView.clear();
                    // Old steps are removed before the positions are zeroed, or they would keep
                    // advancing the shared counters.
                    drawHanler.removeCallbacksAndMessages(null);
                    standarDrawPositon = 0;
                    userStandDrawPositon = 0;
                    tvCheckBack.setText("正在回放");
                    tvCommentMark.setText("重新点评");
                    //绘制动画-开始
                    drawHanler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Unlike the first replay, this runnable leaves isDrawStand unchanged.
                            if (standarDrawPositon < standarWorkPointList.size()) {
                                AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                                standarDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                                standardSignatureView.addDot(
                                        afDot,
                                        width,
                                        height
                                );

                                if (afDot.type == 2) {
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
                                AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                                userStandDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                                signatureView.addDot(
                                        afDot,
                                        user_width,
                                        user_height
                                );

                                if (afDot.type == 2) {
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
            });

            // Full restart: resets both draw flags, collapses the comment panel and restores every
            // row color. It then replays the strokes and speech from the first sentence.
            markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    isDrawError.set(false);
                    isDrawStand.set(false);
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
                    if (showMoreComment) {
                        ivMoreComment.setImageResource(R.mipmap.ic_top);
                        startCommentAnimitionOut(flViewInfo, lvOtherComment);
                        showMoreComment = false;
                    }

                    int childCount = lvOtherComment.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View vva = lvOtherComment.getChildAt(i);
                        if (vva.getTag() != null) {
                            TextView tvItem2 = (TextView) vva;
                            int color2 = Color.parseColor("#C8690A");
                            tvItem2.setTextColor(color2);
                        }
                    }

                    tvCommentMark.setText("正在点评");
                    tvCheckBack.setText("正在回放");

                    // The cancel must come before the new runnables are posted, since the
                    // positions are already back at zero.
                    drawHanler.removeCallbacksAndMessages(null);
                    //绘制动画-开始
                    drawHanler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (standarDrawPositon < standarWorkPointList.size()) {
                                isDrawStand.set(true);
                                AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                                standarDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                                standardSignatureView.addDot(
                                        afDot,
                                        width,
                                        height
                                );

                                if (afDot.type == 2) {
                                    drawHanler.postDelayed(this, 200);
                                } else {
                                    drawHanler.postDelayed(this, 15);
                                }
                            } else {
                                isDrawStand.set(false);
                                if (!isDrawError.get()) {
                                    tvCheckBack.setText("重新回放");
                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                        if (!showMoreComment) {
                                            playVideo(
                                                    playBackText2VoiceBO,
                                                    lvOtherComment,
                                                    standardSignatureView,
                                                    signatureView,
                                                    standardSignaErrortureView,
                                                    signatureErrorView,
                                                    standardSignaErrortureViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignaErrortureViewTop,
                                                    signatureErrorViewTop,
                                                    playBackModel, user_top_x, user_top_y_scroll,
                                                    topX, standardTopY,
                                                    user_width, user_height,
                                                    width, height,
                                                    sv_view
                                            );
                                        }
                                    }
                                }
                            }

                        }
                    }, 0);

                    drawHanler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (userStandDrawPositon < userWorkPointList.size()) {
                                isDrawError.set(true);
                                AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                                userStandDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                                signatureView.addDot(
                                        afDot,
                                        user_width,
                                        user_height
                                );

                                if (afDot.type == 2) {
                                    drawHanler.postDelayed(this, 200);
                                } else {
                                    drawHanler.postDelayed(this, 15);
                                }
                            } else {

                                isDrawError.set(false);
                                if (!isDrawStand.get()) {
                                    tvCheckBack.setText("重新回放");
                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                        if (!showMoreComment) {
                                            playVideo(
                                                    playBackText2VoiceBO,
                                                    lvOtherComment,
                                                    standardSignatureView,
                                                    signatureView,
                                                    standardSignaErrortureView,
                                                    signatureErrorView,
                                                    standardSignaErrortureViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignaErrortureViewTop,
                                                    signatureErrorViewTop,
                                                    playBackModel, user_top_x, user_top_y_scroll,
                                                    topX, standardTopY,
                                                    user_width, user_height,
                                                    width, height,
                                                    sv_view
                                            );

                                        }

                                    }
                                }
                            }

                        }
                    }, 0);


                    // Speech restarts from the first entry, matching the text2Video call at the
                    // end of this listener.
                    playBackVideoUtils.setPlayPosition(0);

                    KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                        @Override
                        public void onComp() {
                            tvCommentMark.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Error overlays from the finished sentence are cleared before
                                    // the next one may draw.
                                    standardSignaErrortureView.clear();
                                    signatureErrorView.clear();

                                    standardSignaErrortureViewButtom.clear();
                                    signatureErrorViewButtom.clear();

                                    standardSignaErrortureViewTop.clear();
                                    signatureErrorViewTop.clear();

                                    // This marks the last sentence. With 3 entries, position 2 or
                                    // more shows "书写点评", and lower positions show "正在点评".
                                    if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBO.size() - 1) {
                                        tvCommentMark.setText("书写点评");
                                    } else {
                                        tvCommentMark.setText("正在点评");
                                    }

                                    if (isDrawError.get() || isDrawStand.get()) {
                                        // while strokes are still being drawn, only the first sentence goes on
                                        if (playBackVideoUtils.getPlayPosition() < 1) {
                                            playVideo(
                                                    playBackText2VoiceBO,
                                                    lvOtherComment,
                                                    standardSignatureView,
                                                    signatureView,
                                                    standardSignaErrortureView,
                                                    signatureErrorView,
                                                    standardSignaErrortureViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignaErrortureViewTop,
                                                    signatureErrorViewTop,
                                                    playBackModel, user_top_x, user_top_y_scroll,
                                                    topX, standardTopY,
                                                    user_width, user_height,
                                                    width, height,
                                                    sv_view
                                            );
                                        }
                                    } else {
                                        playVideo(
                                                playBackText2VoiceBO,
                                                lvOtherComment,
                                                standardSignatureView,
                                                signatureView,
                                                standardSignaErrortureView,
                                                signatureErrorView,
                                                standardSignaErrortureViewButtom,
                                                signatureErrorViewButtom,
                                                standardSignaErrortureViewTop,
                                                signatureErrorViewTop,
                                                playBackModel, user_top_x, user_top_y_scroll,
                                                topX, standardTopY,
                                                user_width, user_height,
                                                width, height,
                                                sv_view
                                        );
                                    }

                                }
                            });


                        }
                    });

                    // With an empty voice list, nothing is spoken.
                    if (playBackText2VoiceBO.size() > 0) {
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.get(0).getText());
                    }
                }
            });


            // Expanding the panel stops speech. While showMoreComment is true, the replay finish
            // branches do not start speech.
            tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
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

            TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
            tvDs.setCompoundDrawables(null, null, null, null);//去掉之前设置的图片，否则图片会存在

            // On dismiss, pending replay steps are removed and the audio listeners cleared, so no
            // callback touches this dialog's views after it closes.
            markCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    drawHanler.removeCallbacksAndMessages(null);

                    MediaPlayUtils.getMediaPlayUtils().stop();
                    MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                    KDXFUtils.getKdxfUtils().stopPlay();
                    KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                }
            });

        }
    }
}
