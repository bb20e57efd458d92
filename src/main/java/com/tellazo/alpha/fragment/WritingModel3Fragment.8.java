package com.tellazo.alpha.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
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
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writing screen whose score dialog replays the standard glyph and the user's glyph side by side
 * and plays each comment as voice in turn.
 */
public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    /**
     * One handler drives all glyph replay loops, so removeCallbacksAndMessages(null) stops every
     * one of them at once.
     */
    Handler drawHanler = new Handler();
    /**
     * Index of the next standard dot to draw. Setting it to the list size ends the loop, and 0
     * restarts it.
     */
    int standarDrawPositon = 0;
    /**
     * Index of the next user dot to draw, with the same rules as the standard index.
     */
    int userStandDrawPositon = 0;
    public CentralMessageDialog markCommentDialog;
    boolean isClickDrawable;
    boolean isLoadBackPlay;
    boolean isCanShowScore = false;
    /**
     * True while the comment list is expanded; it suppresses automatic playback when a replay
     * ends.
     */
    boolean showMoreComment = false;

    /**
     * Builds and shows the score dialog for one page. This touches views throughout, so it must
     * run on the UI thread. playBackText2VoiceBOList is reordered by position.
     */
    private void showMarkCommentDialog(int pageIndex, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        // A dialog that is still showing blocks a second one. A dismissed dialog is simply
        // replaced by a new instance.
        if (markCommentDialog != null)
            if (markCommentDialog.isShowing())
                return;

        // Nothing opens until playback data is loaded, but the loading dialog and the click flag
        // are already reset above.
        if (!isLoadBackPlay)
            return;
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }

        // The sort is in place, so the caller's list is reordered. The order decides the row
        // order, which entry is spoken first (index 0) and which text fills the improve title
        // (index 1).
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO data1, PlayBackText2VoiceBO data2) {
                return data1.getPosition() - data2.getPosition();
            }
        });

        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_error_show_writing).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();
        // With no voice entries the dialog stays open showing only the layout as inflated. No
        // click listeners, no replay and no dismiss listener are attached.
        if (playBackText2VoiceBOList.isEmpty())
            return;
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout lvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedBackLayout = markCommentDialog.findViewById(R.id.feedback_rl);
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPointsItem.setLayoutManager(linearLayoutManager);
            rvPointsItem.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());
            lvCommentInfo.setVisibility(View.VISIBLE);
            // The count shown is the number of ordinary comments, one per deduction row in the
            // list.
            tvPointTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }

        SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);

        OrgSignatureView standSignatureErrorView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standSignatureErrorViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standSignatureErrorViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

        standSignatureView.setNeedWrite(false);
        signatureView.setNeedWrite(false);

        Double top_x = (double) playBackModel.getTop_x();
        Double top_y = (double) playBackModel.getTop_y();
        // The cast drops any fractional part of the span, so a span of 250.7 becomes a width of
        // 250.
        int standerDataWidht = (int) (playBackModel.getBottom_x() - playBackModel.getTop_x());
        int standerDataHeight = (int) (playBackModel.getBottom_y() - playBackModel.getTop_y());

        // pageIndex must be a valid index into mAreaDataItemModels. The user box comes from that
        // page area, while the standard box comes from the playback model.
        Double user_top_x = (double) mAreaDataItemModels.get(pageIndex).getTop_x();
        Double user_top_y = (double) mAreaDataItemModels.get(pageIndex).getTop_y();
        int userDataWidht = (int) (mAreaDataItemModels.get(pageIndex).getBottom_x() - mAreaDataItemModels.get(pageIndex).getTop_x());
        int userDataHeight = (int) (mAreaDataItemModels.get(pageIndex).getBottom_y() - mAreaDataItemModels.get(pageIndex).getTop_y());

        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        tvMark.setText(playBackModel.getScore() + "");
        LinearLayout lvMark = markCommentDialog.findViewById(R.id.iv_mark_state);
        // Score bands: 85 and above use ic_score_4, above 74 ic_score_3, above 59 ic_score_2,
        // everything lower ic_score_1. For whole-number scores, 75 maps to ic_score_3 and 59 to
        // ic_score_1.
        if (playBackModel.getScore() >= 85) {
            lvMark.setBackgroundResource(R.mipmap.ic_score_4);
        } else if (playBackModel.getScore() > 74) {
            lvMark.setBackgroundResource(R.mipmap.ic_score_3);
        } else if (playBackModel.getScore() > 59) {
            lvMark.setBackgroundResource(R.mipmap.ic_score_2);
        } else {
            lvMark.setBackgroundResource(R.mipmap.ic_score_1);
        }
        TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());

        LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);

        // Without improvement comments the divider and improve title are hidden. With a single
        // voice entry the summary is hidden as well, since there is no index 1 to show.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (playBackText2VoiceBOList.size() <= 1) {
            tvCommentPositive.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
        }

        // These are mutable holders shared by the runnables below. isDrawStand stays true while
        // the standard replay still has points, and isDrawError does the same for the user replay.
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isDrawStand = new AtomicBoolean(false);

        //标准范字的笔顺点
        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        //用户范字的笔顺点
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);
        List str = new ArrayList();
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);
            if (TextUtils.isEmpty(playBackText2VoiceBO.getBaseText()))
                continue;
            // One header is added per distinct base text, just before its first content row; str
            // holds the texts that already have one. Both header and row use the base text as tag,
            // so a tap can find the matching header.
            if (!str.contains(playBackText2VoiceBO.getBaseText())) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                textView.setText(playBackText2VoiceBO.getBaseText());
                textView.setTag(playBackText2VoiceBO.getBaseText());
                textView.setTag(R.id.tag_base, true);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建布局管理
                linearParams.bottomMargin = (DPUtils.dip2px(getContext(), 2));
                // i counts positions in the sorted list, including entries skipped for an empty
                // base text. The extra top margin therefore starts at the fourth entry, not the
                // fourth header.
                if (i > 2)
                    linearParams.topMargin = (DPUtils.dip2px(getContext(), 5));

                textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
                lvOtherComment.addView(textView);
                str.add(playBackText2VoiceBO.getBaseText());
            }
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
            textView.setText(playBackText2VoiceBO.getText());
            textView.setTag(playBackText2VoiceBO.getBaseText());
            // tag_url keeps the entry behind the row so the click handler can speak and replay it.
            textView.setTag(R.id.tag_url, playBackText2VoiceBOList.get(i));

            textView.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    TextView tv = (TextView) v;
                    // Red marks the selected row, so tapping it again does nothing.
                    if (tv.getCurrentTextColor() == Color.parseColor("#F55566"))
                        return;
                    tvCommentMark.setText("正在点评");
                    tvCheckBack.setText("重新回放");
                    drawHanler.removeCallbacksAndMessages(null);
                    isClickDrawable = true;
                    // Both indexes are pushed to the list sizes because the delayed start posted
                    // on lv_gif_view is not on drawHanler and survives removeCallbacksAndMessages.
                    // If it fires after this tap, its replay loops find no points left and end at
                    // once.
                    standarDrawPositon = standarWorkPointList.size();
                    userStandDrawPositon = userWorkPointList.size();
                    standSignatureView.clear();
                    signatureView.setBackground(null);
                    signatureView.clear();
                    signatureView.setBackground(null);
                    float minPointX = 0;
                    for (int i = 0; i < standarWorkPointList.size(); i++) {
                        AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(i);
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                        if (minPointX == 0 || afDot.X < minPointX) {
                            minPointX = afDot.X;
                        }
                        standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                    }
                    for (int i = 0; i < userWorkPointList.size(); i++) {
                        AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(i);
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                        signatureView.addDot(afDot, userDataWidht, userDataHeight);
                    }


                    // The sequential listener is replaced here. After this single comment
                    // finishes, only the title resets and playback does not move on to the next
                    // entry.
                    KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                        @Override
                        public void run() {
                            tvCommentMark.setText("书写点评");
                        }
                    }));
                    KDXFUtils.getKdxfUtils().stopPlay();
                    PlayBackText2VoiceBO playBack = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);
                    KDXFUtils.getKdxfUtils().text2Video(playBack.getText());
                    int childCount = lvOtherComment.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = lvOtherComment.getChildAt(i);
                        // Only tagged children are recolored, so the untagged star ImageView added
                        // for high scores is skipped and never cast to TextView. Headers carry
                        // tag_base and turn red when they match the tapped base text. Content rows
                        // with the same base text go back to orange here, and only the tapped row
                        // turns red below.
                        if (view.getTag() != null) {
                            if (view.getTag().toString().equals(playBack.getBaseText())) {
                                if (view.getTag(R.id.tag_base) != null)
                                    ((TextView) view).setTextColor(Color.parseColor("#F55566"));
                                else
                                    ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                            } else {
                                ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }
                    }
                    tv.setTextColor(Color.parseColor("#F55566"));
                    List<PlayBackModel.PlayBackComment> playBackCommentList = playBackModel.getComments();
                    playBackVideoUtils.textClickPlayVideo(playBackCommentList, playBack, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                }
            });

            lvOtherComment.addView(textView);
        }


        if (playBackModel.getScore() >= 85) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建布局管理
            linearParams.gravity = Gravity.CENTER;
            linearParams.topMargin = DPUtils.dip2px(getContext(), 25);
            linearParams.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
            imageView.setImageResource(R.mipmap.ic_star_01);
            lvOtherComment.addView(imageView);
        }
        lvOtherComment.invalidate();

        // The first replay starts 500 ms after the dialog opens. isLoadBackPlay is checked again
        // because it may change during the wait.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadBackPlay)
                    return;
                tvCheckBack.setText("正在回放");
                // Both loops are posted on drawHanler with zero delay, so one
                // removeCallbacksAndMessages call cancels both.
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                            standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                            // A dot of type 2 holds the next dot back for 200 ms; any other dot
                            // holds it for 15 ms. Nineteen ordinary dots followed by one of type 2
                            // take 19 × 15 + 200 = 485 ms before the next dot is drawn.
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawStand.set(false);
                            // The two loops run interleaved on one handler. Whichever reaches its
                            // end second sees the other flag false and starts the spoken comments.
                            // Automatic playback is skipped while speech is already playing or the
                            // comment list is expanded.
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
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
                            AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                                }
                            }
                        }
                    }
                }, 0);
                // Resetting to position 0 keeps the listener's index tests in step with the first
                // entry spoken below.
                playBackVideoUtils.setPlayPosition(0);
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with three entries: after positions 0 and 1 the title reads
                        // "正在点评". Once the position reaches 2 (size - 1), it switches to "书写点评".
                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                            tvCommentMark.setText("书写点评");
                        } else
                            tvCommentMark.setText("正在点评");
                        standSignatureErrorView.clear();
                        signatureErrorView.clear();
                        standSignatureErrorViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureErrorViewTop.clear();
                        signatureErrorViewTop.clear();
                        // While either glyph replay is still running, only the end of the first
                        // entry (position 0) moves on to the next comment. Later completions wait
                        // until both replays have ended, because from then on the loops above call
                        // playVideo themselves.
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                        } else {
                            if (!isDrawError.get() && !isDrawStand.get()) {
                                playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                            }
                        }
                    }
                }));
                // Speaking the first entry starts the chain, and each completion runs the listener
                // above.
                if (playBackText2VoiceBOList.size() > 0) {
                    PlayBackText2VoiceBO playBack = playBackText2VoiceBOList.get(0);
                    KDXFUtils.getKdxfUtils().text2Video(playBack.getText());
                }
            }
        }, 500);

        // This replays only the two glyphs from the start. Speech is stopped and not restarted,
        // and the replay label reverts once both indexes reach the end.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                standSignatureErrorView.clear();
                standSignatureErrorViewTop.clear();
                standSignatureErrorViewButtom.clear();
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
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                            standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            // The other loop's index is read instead of a flag, so whichever loop
                            // ends second sets the text.
                            if (!(userStandDrawPositon < userWorkPointList.size())) {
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
                            AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            if (!(standarDrawPositon < standarWorkPointList.size())) {
                                tvCheckBack.setText("重新回放");
                            }
                        }
                    }
                }, 0);
            }
        });
        // Full restart: collapses the expanded list and resets flags, indexes and row colors. It
        // then runs the same replay-and-speech sequence as on first opening, without the 500 ms
        // delay or the isLoadBackPlay check.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (showMoreComment) {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvOtherComment);
                    showMoreComment = false;
                }
                isDrawError.set(false);
                isDrawStand.set(false);
                standSignatureErrorView.clear();
                standSignatureErrorViewTop.clear();
                standSignatureErrorViewButtom.clear();
                signatureErrorView.clear();
                signatureErrorViewTop.clear();
                signatureErrorViewButtom.clear();
                standSignatureView.clear();
                signatureView.clear();
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                isClickDrawable = false;
                int childCount = lvOtherComment.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = lvOtherComment.getChildAt(i);
                    if (view.getTag() != null)
                        ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                }
                tvCommentMark.setText("正在点评");
                tvCheckBack.setText("正在回放");
                drawHanler.removeCallbacksAndMessages(null);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                            standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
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
                            AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                                }
                            }
                        }
                    }
                }, 0);
                playBackVideoUtils.setPlayPosition(0);
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                            tvCommentMark.setText("书写点评");
                        } else
                            tvCommentMark.setText("正在点评");
                        standSignatureErrorView.clear();
                        signatureErrorView.clear();
                        standSignatureErrorViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureErrorViewTop.clear();
                        signatureErrorViewTop.clear();
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                        } else {
                            if (!isDrawError.get() && !isDrawStand.get()) {
                                playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                            }
                        }
                    }
                }));
                if (playBackText2VoiceBOList.size() > 0) {
                    PlayBackText2VoiceBO playBack = playBackText2VoiceBOList.get(0);
                    KDXFUtils.getKdxfUtils().text2Video(playBack.getText());
                }
            }
        });
        TextView startText = markCommentDialog.findViewById(R.id.tv_ds);
        startText.setCompoundDrawables(null, null, null, null);
        lvCommentInfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Expanding stops speech. While showMoreComment is true the replay loops do not
                // start automatic playback.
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

        // Cancels every pending replay step and stops both audio paths. Their listeners are
        // cleared so later callbacks cannot touch views of the closed dialog.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isCanShowScore = false;
        });
    }
}
