package com.tellazo.alpha.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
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
 * 字帖的书写
 * 整个临摹窗口
 */
public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {

    private AreaPointModel areaPointModel;
    public CentralMessageDialog markCommentDialog;
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    /**
     * One handler carries every replay step. removeCallbacksAndMessages(null) on it cancels all
     * pending steps at once, and the click handlers rely on that before drawing or restarting.
     */
    Handler drawHanler = new Handler();

    /**
     * All replay runnables share these counters so they can advance from one post to the next.
     * Only the two replay buttons reset them to 0; opening the dialog does not.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;

    boolean isClickDrawable;

    boolean showMoreComment = false;//显示更多

    /**
     * 批改弹窗
     *
     * @param markModel 批改结果
     */
    private void showMarkCommentDialog(int position,
                                       PlayBackModel markModel,
                                       List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {

        // Shows the marking result for the item at position: score badge, summary, comment rows,
        // and an automatic replay of the standard and the user's character followed by spoken
        // comments.
        dismmisLoadingDialog();
        isClickDrawable = false;
        showMoreComment = false;
        // A dialog already on screen is kept as it is. The loading dialog and the flags above are
        // reset even in that case.
        if (markCommentDialog != null) {
            if (markCommentDialog.isShowing()) {
                return;
            }
        }
        // Created on first use and reused by later dialogs.
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        // A new dialog is built on every open, and the field then refers only to the latest one.
        final DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_error_show_writing_model2).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);

        markCommentDialog.show();

        // A result from 0 to 3 picks the grid image for both cells. A negative result keeps the
        // layout's default images.
        int indexMatts = checkMatts(position);

        if (indexMatts >= 0) {
            ImageView iv_1 = markCommentDialog.findViewById(R.id.iv_1);
            ImageView iv_2 = markCommentDialog.findViewById(R.id.iv_2);
            iv_1.setBackground(null);
            iv_2.setBackground(null);
            switch (indexMatts) {
                case 0:
                    iv_1.setImageResource(R.mipmap.tian_top);
                    iv_2.setImageResource(R.mipmap.tian_top);
                    break;
                case 1:
                    iv_1.setImageResource(R.mipmap.tian_buttom);
                    iv_2.setImageResource(R.mipmap.tian_buttom);
                    break;
                case 2:
                    iv_1.setImageResource(R.mipmap.tian_left);
                    iv_2.setImageResource(R.mipmap.tian_left);
                    break;
                case 3:
                    iv_1.setImageResource(R.mipmap.tian_right);
                    iv_2.setImageResource(R.mipmap.tian_right);
                    break;
            }
        }
        TextView tv_comment_mark = markCommentDialog.findViewById(R.id.tv_comment_mark);//正在点评
        TextView tv_check_back = markCommentDialog.findViewById(R.id.tv_check_back);
        TextView tv_points_title = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout fl_view_info = markCommentDialog.findViewById(R.id.fl_view_info);
        LinearLayout tv_comment_info = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView iv_more_comment = markCommentDialog.findViewById(R.id.iv_more_comment);
        // The deduction list and its header appear only when there are ordinary comments. The
        // title counts them; for example, 3 gives "本次书写总共有3处扣分".
        if (markModel.getOrdinaryComments() != null && markModel.getOrdinaryComments().size() > 0) {

            RecyclerView rv_points_item = markCommentDialog.findViewById(R.id.rv_points_item);
            final MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();

            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
            mLayoutManager2.setOrientation(RecyclerView.VERTICAL);
            rv_points_item.setLayoutManager(mLayoutManager2);
            rv_points_item.setAdapter(markCommentAdapter);
            markCommentAdapter.update(markModel.getOrdinaryComments());
            tv_comment_info.setVisibility(View.VISIBLE);
            tv_points_title.setText("本次书写总共有" + markModel.getOrdinaryComments().size() + "处扣分");
        }

        SignatureForIntroduction stand_signature_view = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureForIntroduction signature_view = markCommentDialog.findViewById(R.id.signature_view);

        OrgSignatureIntroduction stand_signature_error_view = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureIntroduction signature_error_view = markCommentDialog.findViewById(R.id.signature_error_view);

        OrgSignatureIntroduction stand_signature_error_view_buttom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureIntroduction signature_error_view_buttom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureIntroduction stand_signature_error_view_top = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureIntroduction signature_error_view_top = markCommentDialog.findViewById(R.id.signature_error_view_top);

        // Only for this yq_id value are all six error views switched to left-aligned text.
        if (TextUtils.equals(areaPointModel.getData().getYq_id(), "阿拉伯数字10")) {
            signature_error_view.setTextLeft(true);
            signature_error_view_buttom.setTextLeft(true);
            signature_error_view_top.setTextLeft(true);

            stand_signature_error_view.setTextLeft(true);
            stand_signature_error_view_buttom.setTextLeft(true);
            stand_signature_error_view_top.setTextLeft(true);
        }

        Double img_top_x = (double) markModel.getTop_x();

        // Box sizes are in the mark model's units. For example, top_x 10 and bottom_x 110 give a
        // width of 100.
        int imageWidth = (markModel.getBottom_x() - markModel.getTop_x());
        int imageHeight = (markModel.getBottom_y() - markModel.getTop_y());

        // position must be a valid index into drawItemContList. The casts cut its double box to
        // int; for example, 120.7 − 20.2 = 100.5 becomes 100.
        Double dataImage_top_x = drawItemContList.get(position).getTop_x();
        Double userTopY = drawItemContList.get(position).getTop_y();
        int dataImageWidth = (int) (drawItemContList.get(position).getBottom_x() - drawItemContList.get(position).getTop_x());
        int dataImageHeight = (int) (drawItemContList.get(position).getBottom_y() - drawItemContList.get(position).getTop_y());

        Double img_top_y;
        // When checkMatts() holds, both top y values move down by 3 units. The x values and the
        // sizes computed above do not change.
        if (checkMatts()) {
            userTopY = userTopY + 3;
            img_top_y = markModel.getTop_y() + 3.0;
        } else {
            img_top_y = (double) markModel.getTop_y();
        }
        // A separate copy is needed because userTopY is reassigned above, and the anonymous
        // classes and lambdas below may only capture effectively final locals. img_top_y is
        // assigned exactly once in each branch, so it can be captured directly.
        Double dataImage_top_y = userTopY;

        TextView tv_mark = markCommentDialog.findViewById(R.id.tv_mark);//分数
        tv_mark.setText("" + markModel.getScore());

        LinearLayout iv_mark_state = markCommentDialog.findViewById(R.id.iv_mark_state);
        // Badge bands are 85 and up, above 74, above 59, and everything else.
        if (markModel.getScore() >= 85) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_4);
        } else if (markModel.getScore() > 74) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_3);
        } else if (markModel.getScore() > 59) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_2);
        } else {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_1);
        }

        TextView tv_comment_positive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        if (TextUtils.isEmpty(markModel.getSummary())) {
            tv_comment_positive.setVisibility(View.GONE);
        } else {
            tv_comment_positive.setText(markModel.getSummary());
        }

        // A score of 0 or less shows the summary in the same red used for the narrated row.
        if (markModel.getScore() <= 0) {
            tv_comment_positive.setTextColor(Color.parseColor("#F55566"));
        }

        LinearLayout lv_other_comment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tv_improve_title = markCommentDialog.findViewById(R.id.tv_improve_title);

        // getComments() must not be null. The improvement title is taken from entry 1, so it needs
        // at least two entries; otherwise the title and its divider are hidden.
        if (markModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
        } else {
            if (playBackText2VoiceBOList.size() <= 1) {
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
            } else {
                tv_improve_title.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }

        // Each flag is true while its list is still being drawn. The runnable that finishes second
        // sees the other flag false, so it is the one that starts narration.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);//正在画标准，然后书写
        AtomicBoolean isDrawError = new AtomicBoolean(false);//正在画自己，然后书写

        List<AreaPointModel.WordPointDataItem> standarWorkPointList = markModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = markModel.getUser_word_point();

        ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);
        if (playBackText2VoiceBOList.size() == 1
                && TextUtils.equals(playBackText2VoiceBOList.get(0).getText(), markModel.getSummary())) {
            //若只有一个总结，且总结就是上面已经显示过的，就不再点评里重复显示,故意这里为空
        } else {
            for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
                PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);

                // Only entries with base text get a row. The plain tag holds the base text used to
                // match rows, and tag_url holds the entry itself.
                if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                    TextView contentInfo = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                    contentInfo.setText(playBackText2VoiceBO.getText());
                    contentInfo.setTag(playBackText2VoiceBO.getBaseText());
                    contentInfo.setTag(R.id.tag_url, playBackText2VoiceBOList.get(i));
                    contentInfo.setOnClickListener(new CustomOnClickListener() {
                        @Override
                        public void onClickNext(View v) {

                            TextView textView = (TextView) v;
                            // The red colour also marks the row that is being narrated, so a click
                            // on the row already shown in red is ignored. If this colour changes,
                            // every place that sets or tests it must change with it.
                            if (textView.getCurrentTextColor() == Color.parseColor("#F55566")) {
                                return;
                            }
                            tv_check_back.setText("重新回放");
                            tv_comment_mark.setText("正在点评");

                            // Cancels any running replay so it does not add dots on top of the
                            // full characters drawn next.
                            drawHanler.removeCallbacksAndMessages(null);
                            isClickDrawable = true;
                            stand_signature_view.clear();
                            signature_view.clear();
                            for (AreaPointModel.WordPointDataItem item : standarWorkPointList) {
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);
                                stand_signature_view.addDot(afDot, imageWidth, imageHeight);
                            }
                            for (AreaPointModel.WordPointDataItem item : userWorkPointList) {
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);
                                signature_view.addDot(afDot, dataImageWidth, dataImageHeight);
                            }

                            // This listener only relabels when speech ends. It does not chain to
                            // further entries the way the listener set by the replay button does.
                            KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                                @Override
                                public void onComp() {
                                    tv_comment_mark.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_comment_mark.setText("书写点评");
                                        }
                                    });

                                }
                            });
                            KDXFUtils.getKdxfUtils().stopPlay();

                            // The entry is read from the tag set when the row was created, because
                            // the loop index cannot be captured here.
                            PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);
                            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());

                            int num = lv_other_comment.getChildCount();
                            for (int i = 0; i < num; i++) {
                                View cv = lv_other_comment.getChildAt(i);
                                // Only comment rows carry a tag. The star image added below has
                                // none, so this check also keeps the TextView cast from failing on
                                // it.
                                if (cv.getTag() != null) {
                                    if (cv.getTag().toString().equals(playBackText2VoiceBO.getBaseText())
                                            && cv.getTag(R.id.tag_base) != null) {
                                        ((TextView) cv).setTextColor(Color.parseColor("#F55566"));
                                    } else {
                                        ((TextView) cv).setTextColor(Color.parseColor("#C8690A"));
                                    }
                                }
                            }
                            // The clicked row is coloured last, so it ends up red whatever the
                            // loop above decided.
                            textView.setTextColor(Color.parseColor("#F55566"));

                            List<PlayBackModel.PlayBackComment> comments = markModel.getComments();
                            playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO,
                                    stand_signature_view,
                                    signature_view,

                                    stand_signature_error_view,
                                    signature_error_view,

                                    stand_signature_error_view_buttom,
                                    signature_error_view_buttom,

                                    stand_signature_error_view_top,
                                    signature_error_view_top,

                                    dataImage_top_x,
                                    dataImage_top_y,

                                    img_top_x,
                                    img_top_y,

                                    dataImageWidth,
                                    dataImageHeight,

                                    imageWidth,
                                    imageHeight,
                                    sv_view);


                        }
                    });

                    lv_other_comment.addView(contentInfo);
                }
            }
        }

        // The high-score star is added after the comment rows and has no tag.
        if (markModel.getScore() >= 85) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = DPUtils.dip2px(getContext(), 25);
            layoutParams.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.ic_star_01);
            lv_other_comment.addView(imageView);
        }
        lv_other_comment.invalidate();

        // 弹窗打开后自动回放标准字与自己的书写
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            tv_check_back.setText("正在回放");
            // Both runnables use drawHanler and draw one dot per run, taking turns, so the
            // standard character and the user's character appear together. After a type 2 dot the
            // next step waits 200 ms, otherwise 15 ms. For example, 39 dots followed by one type 2
            // dot take about 39 × 15 + 200 = 785 ms.
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < standarWorkPointList.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);
                        stand_signature_view.addDot(afDot, imageWidth, imageHeight);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, 15);
                        }
                    } else {
                        // If the standard list is empty, this branch runs on the first call,
                        // before the user runnable has set isDrawError. Narration can then start
                        // while the user's character is still being drawn.
                        isDrawStand.set(false);
                        if (!isDrawError.get()) {
                            tv_check_back.setText("重新回放");
                            // Narration starts only if speech is not already playing and the
                            // comment panel is collapsed.
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view,
                                        signature_view,
                                        stand_signature_error_view,
                                        signature_error_view,
                                        stand_signature_error_view_buttom,
                                        signature_error_view_buttom,
                                        stand_signature_error_view_top,
                                        signature_error_view_top,
                                        markModel, dataImage_top_x, dataImage_top_y, img_top_x, img_top_y, dataImageWidth, dataImageHeight, imageWidth, imageHeight,
                                        sv_view);
                            }
                        }
                    }
                }
            }, 0L);
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userStandDrawPositon < userWorkPointList.size()) {
                        isDrawError.set(true);
                        AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);
                        signature_view.addDot(afDot, dataImageWidth, dataImageHeight);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, 15);
                        }
                    } else {
                        isDrawError.set(false);
                        if (!isDrawStand.get()) {
                            tv_check_back.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view,
                                        signature_view,
                                        stand_signature_error_view,
                                        signature_error_view,
                                        stand_signature_error_view_buttom,
                                        signature_error_view_buttom,
                                        stand_signature_error_view_top,
                                        signature_error_view_top,
                                        markModel, dataImage_top_x, dataImage_top_y, img_top_x, img_top_y, dataImageWidth, dataImageHeight, imageWidth, imageHeight,
                                        sv_view);
                            }
                        }
                    }
                }
            }, 0L);
        }, 500);

        // This button replays only the drawing. Unlike the other paths, it never starts narration.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                MediaPlayUtils.getMediaPlayUtils().stop();
                KDXFUtils.getKdxfUtils().stopPlay();
                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_buttom.clear();
                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_buttom.clear();
                stand_signature_view.clear();
                signature_view.clear();

                drawHanler.removeCallbacksAndMessages(null);
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tv_check_back.setText("正在回放");
                tv_comment_mark.setText("重新点评");

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {

                            //正在画标准
                            AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);

                            standarDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);

                            stand_signature_view.addDot(afDot, imageWidth, imageHeight);

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }

                        } else {
                            // The label changes only when both lists are exhausted, whichever
                            // runnable reaches this point second.
                            if (userStandDrawPositon >= userWorkPointList.size()) {
                                tv_check_back.setText("重新回放");
                            }
                        }
                    }
                }, 0L);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {

                            //正在画自己；
                            isDrawError.set(true);

                            AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);

                            userStandDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);

                            signature_view.addDot(afDot, dataImageWidth, dataImageHeight);

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {

                            if (standarDrawPositon >= standarWorkPointList.size()) {
                                tv_check_back.setText("重新回放");
                            }
                        }
                    }
                }, 0L);


            }
        });


        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {


                // Full restart: flags and counters are reset, the panel is collapsed, row colours
                // are cleared, then both drawings and the narration start again from entry 0.
                isDrawError.set(false);
                isDrawStand.set(false);

                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_buttom.clear();

                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_buttom.clear();

                stand_signature_view.clear();
                signature_view.clear();

                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                isClickDrawable = false;

                if (showMoreComment) {
                    iv_more_comment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(fl_view_info, lv_other_comment);
                    showMoreComment = false;
                }

                int num = lv_other_comment.getChildCount();
                for (int i = 0; i < num; i++) {
                    View cv = lv_other_comment.getChildAt(i);
                    if (cv.getTag() != null) {
                        ((TextView) cv).setTextColor(Color.parseColor("#C8690A"));
                    }
                }

                tv_comment_mark.setText("正在点评");
                tv_check_back.setText("正在回放");
                // Cancels any steps still pending so that only the two runnables below advance the
                // counters.
                drawHanler.removeCallbacksAndMessages(null);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            //正在画标准
                            AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);

                            standarDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);

                            stand_signature_view.addDot(afDot, imageWidth, imageHeight);

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }

                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tv_check_back.setText("重新回放");

                                if (!KDXFUtils.getKdxfUtils().isPlay()) {

                                    if (!showMoreComment) {
                                        playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view,
                                                signature_view,
                                                stand_signature_error_view,
                                                signature_error_view,
                                                stand_signature_error_view_buttom,
                                                signature_error_view_buttom,
                                                stand_signature_error_view_top,
                                                signature_error_view_top,
                                                markModel, dataImage_top_x, dataImage_top_y, img_top_x, img_top_y, dataImageWidth, dataImageHeight, imageWidth, imageHeight,
                                                sv_view);
                                    }
                                }
                            }

                        }
                    }
                }, 0L);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            //正在画自己；
                            isDrawError.set(true);

                            AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);


                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);

                            signature_view.addDot(afDot, dataImageWidth, dataImageHeight);

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tv_check_back.setText("重新回放");

                                if (!KDXFUtils.getKdxfUtils().isPlay()) {

                                    if (!showMoreComment) {
                                        playVideo(playBackText2VoiceBOList,
                                                lv_other_comment,
                                                stand_signature_view,
                                                signature_view,

                                                stand_signature_error_view,
                                                signature_error_view,

                                                stand_signature_error_view_buttom,
                                                signature_error_view_buttom,

                                                stand_signature_error_view_top,
                                                signature_error_view_top,

                                                markModel,
                                                dataImage_top_x,
                                                dataImage_top_y,

                                                img_top_x,
                                                img_top_y,

                                                dataImageWidth,
                                                dataImageHeight,

                                                imageWidth,
                                                imageHeight,
                                                sv_view);
                                    }
                                }
                            }
                        }
                    }
                }, 0L);

                // The position is reset before the first entry is spoken, so the completion
                // listener below counts from the start.
                playBackVideoUtils.setPlayPosition(0);
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                    @Override
                    public void onComp() {
                        tv_comment_mark.post(new Runnable() {
                            @Override
                            public void run() {
                                stand_signature_error_view.clear();
                                signature_error_view.clear();
                                stand_signature_error_view_buttom.clear();
                                signature_error_view_buttom.clear();
                                stand_signature_error_view_top.clear();
                                signature_error_view_top.clear();
                                // Reaching the last entry sets the finished label. For example,
                                // with 3 entries, position 2 gives "书写点评". With an empty list,
                                // size() - 1 is -1, so any position counts as the last.
                                if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                                    tv_comment_mark.setText("书写点评");
                                } else {
                                    tv_comment_mark.setText("正在点评");
                                }
                                // While either character is still being drawn, only the end of the
                                // first entry continues here. Later completions return, and the
                                // end branches of the draw runnables take over continuing.
                                if (isDrawError.get() || isDrawStand.get()) {
                                    if (playBackVideoUtils.getPlayPosition() >= 1) {
                                        return;
                                    }
                                }
                                playVideo(playBackText2VoiceBOList,
                                        lv_other_comment,
                                        stand_signature_view,
                                        signature_view,
                                        stand_signature_error_view,
                                        signature_error_view,
                                        stand_signature_error_view_buttom,
                                        signature_error_view_buttom,
                                        stand_signature_error_view_top,
                                        signature_error_view_top,
                                        markModel,
                                        dataImage_top_x,
                                        dataImage_top_y,
                                        img_top_x,
                                        img_top_y,
                                        dataImageWidth,
                                        dataImageHeight,
                                        imageWidth,
                                        imageHeight,
                                        sv_view);
                            }
                        });
                    }
                });

                // Guards get(0) against an empty list. With no entries, nothing is spoken here.
                if (playBackText2VoiceBOList.size() > 0) {
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                }
            }
        });

        tv_comment_info.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Expanding the panel stops speech. The flag toggled below also keeps the draw
                // runnables from starting narration while the panel is open.
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    //展开
                    iv_more_comment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(fl_view_info, lv_other_comment);
                    tv_comment_mark.setText("书写点评");
                } else {
                    iv_more_comment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(fl_view_info, lv_other_comment);

                }
                showMoreComment = !showMoreComment;
            }
        });
        TextView tv_ds = markCommentDialog.findViewById(R.id.tv_ds);
        tv_ds.setCompoundDrawables(null, null, null, null);

        markCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The posted runnables and the speech listener hold this dialog's views. Clearing
                // them stops further work on a dismissed dialog.
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            }
        });
    }

}
