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
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import com.tellazo.alpha.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment for writing mode 4. It shows the scored playback dialog, which replays the standard and
 * the user's strokes side by side and reads out the comments.
 */
public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {

    boolean isClickDrawable;
    private WritingInterface writingInterface;

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    public CentralMessageDialog markCommentDialog;
    boolean isOffline;
    boolean isLoadBackPlay;

    private boolean isLoadScore = true;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. Every stroke-replay runnable goes through this handler, so
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    Handler drawHanler = new Handler();
    /**
     * Index of the next dot the standard-stroke replay will draw. It is shared by every replay
     * runnable created in the dialog.
     */
    int standarDrawPositon = 0;
    /**
     * Index of the next dot the user-stroke replay will draw. It is shared in the same way.
     */
    int userStandDrawPositon = 0;
    /**
     * Set when the delayed review prompt is scheduled and cleared on dismiss. If the dialog closes
     * within the 500 ms delay, the prompt is dropped.
     */
    boolean isCanShowScore = false;
    /**
     * True while the extra comment panel is expanded. While it is true, a finished replay does not
     * start the spoken walkthrough.
     */
    boolean showMoreComment = false;

    /**
     * Builds and shows the score dialog for the area at position. position must be a valid index
     * into mAreaDataItemModels. playBackText2VoiceBOList is sorted in place, so the caller's list
     * order changes.
     */
    private void showMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        // The loading dialog is closed before any early return, so the user is never left on a
        // spinner.
        dismmisLoadingDialog();
        isClickDrawable = false;
        // Keeps a second dialog from stacking on one already showing. Nothing is built until the
        // playback data has loaded.
        if (markCommentDialog !=null&& markCommentDialog.isShowing()) return;
        if (!isLoadBackPlay) return;
        showMoreComment = false;
        if (playBackVideoUtils == null) playBackVideoUtils = new PlayBackVideoUtils();
        // Sorts ascending by position. Index 0 is the first item spoken, and index 1 supplies the
        // improvement title below.
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_error_show_writing).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);
        markCommentDialog.show();
        // With no voice items the dialog is shown bare. Nothing after this line runs: no replay,
        // no click handlers and no dismiss listener are set up.
        if (playBackText2VoiceBOList.isEmpty()) return;
        TextView tv_comment_mark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tv_check_back = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout tv_comment_info= markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView iv_more_comment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tv_points_title = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout fl_view_info = markCommentDialog.findViewById(R.id.fl_view_info);
        if (playBackModel.getOrdinaryComments()!=null&&playBackModel.getOrdinaryComments().size()>0){
            RecyclerView rv_points_item =   markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter adapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_points_item.setLayoutManager(linearLayoutManager);
            rv_points_item.setAdapter(adapter);
            adapter.update(playBackModel.getOrdinaryComments());
            tv_comment_info.setVisibility(View.VISIBLE);
            tv_points_title.setText("本次书写总共有"+playBackModel.getOrdinaryComments().size()+"处扣分");
        }
        SignatureView stand_signature_view = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signature_view = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView stand_signature_error_view = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signature_error_view = markCommentDialog.findViewById(R.id.signature_error_view);


        OrgSignatureView stand_signature_error_view_bottom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signature_error_view_bottom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureView stand_signature_error_view_top = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signature_error_view_top = markCommentDialog.findViewById(R.id.signature_error_view_top);
        // Standard box from integer corners. Width and height are bottom minus top; for example,
        // top_x 100 and bottom_x 400 give a width of 300.
        Double stand_top_x = playBackModel.getTop_x() + 0D;
        Double stand_top_y = playBackModel.getTop_y() + 0D;
        int stand_data_width = playBackModel.getBottom_x() - playBackModel.getTop_x();
        int stand_data_height = playBackModel.getBottom_y() - playBackModel.getTop_y();
        Double user_top_x = mAreaDataItemModels.get(position).getTop_x();
        Double user_top_y = mAreaDataItemModels.get(position).getTop_y();
        // User box from double corners, truncated by the int cast. For example, 12.0 to 87.6 gives
        // 75.6, which becomes 75.
        int user_data_width = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        int user_data_height = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());
        ((TextView) markCommentDialog.findViewById(R.id.tv_mark)).setText(playBackModel.getScore() + "");
        LinearLayout iv_mark_state = markCommentDialog.findViewById(R.id.iv_mark_state);
        // Badge bands for whole-number scores: 85 and up, 75–84, 60–74, and below 60.
        if (playBackModel.getScore() >= 85) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_4);

        } else if (playBackModel.getScore() > 74) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_3);

        } else if (playBackModel.getScore() > 59) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_2);

        } else {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_1);

        }
        TextView tv_comment_positive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tv_comment_positive.setText(playBackModel.getSummary());
        LinearLayout lv_other_comment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tv_improve_title = markCommentDialog.findViewById(R.id.tv_improve_title);
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tv_improve_title.setVisibility(View.GONE);
        } else {
            // With one voice item or fewer there is no improvement entry, so the summary, divider
            // and title are hidden.
            if (playBackText2VoiceBOList.size()<=1) {
                tv_comment_positive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tv_improve_title.setVisibility(View.GONE);
            }else {
                tv_improve_title.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }
        // Holders that the lambdas below can change. Each flag is true while its replay is still
        // drawing. The replay that finishes last sees the other flag false and starts the spoken
        // walkthrough.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);

        List standarWorkPointList = playBackModel.getStandard_word_point();
        List userWorkPointList = playBackModel.getUser_word_point();
        ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);
        // Base texts that already have a heading, so each group heading is added only once even
        // though several items share it.
        List baseTextList = new ArrayList();
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);

            // Items with an empty base text get neither a heading nor a clickable entry.
            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                if (!baseTextList.contains(playBackText2VoiceBO.getBaseText())) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                    textView.setText(playBackText2VoiceBO.getBaseText());
                    // Headings carry the base text as their tag plus tag_base. Entries carry the
                    // same base text plus their item under tag_url. The highlight loops below tell
                    // the two apart by tag_base.
                    textView.setTag(playBackText2VoiceBO.getBaseText());
                    textView.setTag(R.id.tag_base, true);
                    LinearLayout.LayoutParams linearLayoutManager = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutManager.bottomMargin = DPUtils.dip2px(getContext(), 2);
                    // i is the index in the sorted list, not a count of headings. Every heading
                    // after the third item gets the extra top gap.
                    if (i > 2) {
                        linearLayoutManager.topMargin = DPUtils.dip2px(getContext(), 5);
                    }
                    textView.setLayoutParams(linearLayoutManager);

                    lv_other_comment.addView(textView);
                    baseTextList.add(playBackText2VoiceBO.getBaseText());
                }

                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                textView.setText(playBackText2VoiceBO.getText());
                textView.setTag(playBackText2VoiceBO.getBaseText());
                textView.setTag(R.id.tag_url, playBackText2VoiceBOList.get(i));
                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        TextView textView = (TextView) view;
                        // An entry already in the highlight colour is the active one, so a repeat
                        // click is ignored.
                        if (textView.getCurrentTextColor()==Color.parseColor("#F55566"))return;
                        tv_comment_mark.setText("正在点评");
                        tv_check_back.setText("重新回放");
                        // Stops the animated replay. Both indexes are moved to the end, so a
                        // replay that the 500 ms delayed start launches afterwards draws nothing
                        // and goes straight to its finished branch.
                        drawHanler.removeCallbacksAndMessages(null);
                        isClickDrawable =true;
                        standarDrawPositon = standarWorkPointList.size();
                        userStandDrawPositon = userWorkPointList.size();
                        stand_signature_view.clear();
                        signature_view.setBackground(null);
                        signature_view.clear();
                        signature_view.setBackground(null);
                        float x = 0;
                        // Draws both traces in full at once, so the comment overlay has complete
                        // strokes under it.
                        for (Object item : standarWorkPointList) {
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) item;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                            if (x == 0) {
                                x = afDot.X;
                            } else {
                                if (afDot.X < x) {
                                    x = afDot.X;
                                }
                            }
                            stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                        }
                        for (Object item : userWorkPointList) {
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) item;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                            signature_view.addDot(afDot, user_data_width, user_data_height);
                        }
                        // Replaces any earlier speech listener. The label change is posted so it
                        // runs on the UI thread whatever thread calls back.
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tv_comment_mark.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_comment_mark.setText("重听点评");
                            }
                        }));
                        // Current speech is stopped before the selected entry is spoken, so two
                        // texts never overlap.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) view.getTag(R.id.tag_url);
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());

                        // Only the heading of the clicked entry's group is highlighted. All other
                        // headings and entries return to the default colour, and then the clicked
                        // entry is highlighted.
                        int childCount = lv_other_comment.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view1 = lv_other_comment.getChildAt(i);
                            if (view1.getTag() == null) {
                                continue;
                            }
                            if (view1.getTag().toString().equals(playBackText2VoiceBO.getBaseText())) {
                                if (view1.getTag(R.id.tag_base) != null) {
                                    ((TextView) view1).setTextColor(Color.parseColor("#F55566"));
                                } else {
                                    ((TextView) view1).setTextColor(Color.parseColor("#C8690A"));
                                }
                            } else {
                                ((TextView) view1).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }
                        textView.setTextColor(Color.parseColor("#F55566"));
                        List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();
                        playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                    }
                });


                lv_other_comment.addView(textView);
            }

        }
        // The star is appended after all comment entries, so it always sits at the bottom of the
        // list.
        if (playBackModel.getScore() >= 85) {
            //85分及以上，会有小星星
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams linearLayoutManager = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutManager.gravity = Gravity.CENTER;
            linearLayoutManager.topMargin = DPUtils.dip2px(getContext(), 25);
            linearLayoutManager.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(linearLayoutManager);
            imageView.setImageResource(R.mipmap.ic_star_01);
            lv_other_comment.addView(imageView);
        }


        lv_other_comment.invalidate();
        // Replay starts 500 ms after the dialog opens. The two runnables run side by side on
        // drawHanler and draw one dot per tick: 15 ms after a normal dot, 200 ms after a type 2
        // dot. For example, 96 normal dots and 4 type 2 dots take about 1440 + 800 = 2240 ms.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            tv_check_back.setText("正在回放");
            tv_comment_mark.setText("书写点评");
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < standarWorkPointList.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(standarDrawPositon);
                        standarDrawPositon = standarDrawPositon + 1;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                        stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, 15);
                        }
                    } else {
                        isDrawStand.set(false);
                        // Speech starts only if the user trace is also done, nothing is already
                        // being spoken, and the comment panel is collapsed.
                        if (!isDrawError.get()) {
                            tv_check_back.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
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

                        AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon = userStandDrawPositon + 1;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                        signature_view.addDot(afDot, user_data_width, user_data_height);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, 15);
                        }

                    } else {
                        isDrawError.set(false);
                        // Mirror of the standard replay's end check. Whichever trace ends second
                        // starts the walkthrough.
                        if (!isDrawStand.get()) {
                            tv_check_back.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                            }
                        }

                    }
                }
            }, 0);

        }, 500);
        // Replays the strokes only. Speech is stopped and not restarted. The label is reset only
        // when the second of the two traces ends.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_bottom.clear();
                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_bottom.clear();
                stand_signature_view.clear();
                signature_view.clear();
                drawHanler.removeCallbacksAndMessages(null);
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tv_check_back.setText("正在回放");
                tv_comment_mark.setText("书写点评");
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon = standarDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                            stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            if (userStandDrawPositon >= userWorkPointList.size()) {
                                tv_check_back.setText("重新回放");
                            }
                        }
                    }
                }, 0);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon = userStandDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                            signature_view.addDot(afDot, user_data_width, user_data_height);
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
                }, 0);

            }
        });
        // Full restart. It resets flags, indexes, highlights and the panel, then replays both
        // traces and speaks from the first item again.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                isDrawError.set(false);
                isDrawStand.set(false);
                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_bottom.clear();
                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_bottom.clear();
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
                int childCount = lv_other_comment.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = lv_other_comment.getChildAt(i);
                    if (view.getTag() == null) {
                        continue;
                    }
                    ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                }
                tv_comment_mark.setText("正在点评");
                tv_check_back.setText("正在回放");
                // Pending replay ticks are cancelled after the indexes reset, so an old runnable
                // cannot keep drawing alongside the new ones.
                drawHanler.removeCallbacksAndMessages(null);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);

                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon = standarDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                            stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()){
                                tv_check_back.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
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
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon = userStandDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                            signature_view.addDot(afDot, user_data_width, user_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()){
                                tv_check_back.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                                }
                            }
                        }
                    }
                }, 0);

                // Restarts the walkthrough position so the completion listener counts from the
                // first item.
                playBackVideoUtils.setPlayPosition(0);
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tv_comment_mark.post(new Runnable() {
                    @Override
                    public void run() {


                        // The label switches to "relisten" once the position reaches the last
                        // index. With 4 items, that is position 3 or later.
                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                            tv_comment_mark.setText("重听点评");
                        } else {
                            tv_comment_mark.setText("正在点评");
                        }
                        // Each spoken item's error overlays are cleared before the next item draws
                        // its own.
                        stand_signature_error_view.clear();
                        signature_error_view.clear();
                        stand_signature_error_view_bottom.clear();
                        signature_error_view_bottom.clear();
                        stand_signature_error_view_top.clear();
                        signature_error_view_top.clear();
                        // If the first item finishes while strokes are still drawing, the
                        // walkthrough continues anyway. Later items wait until both traces are
                        // done, and the replay runnables start the next one when they end.
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                            return;
                        }
                        if (!isDrawError.get() && !isDrawStand.get()) {
                            playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);

                        }
                    }
                }));
                if (playBackText2VoiceBOList.size() > 0) {
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                }
            }
        });

        TextView tv_ds = markCommentDialog.findViewById(R.id.tv_ds);
        // Offline records have no review switch: the icon is removed and the click below does
        // nothing.
        if (isOffline) {
            tv_ds.setCompoundDrawables(null, null, null, null);
        }
        tv_ds.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (isOffline) {
                    return;
                }
                // Without recognised words there is nothing to switch to. The user hears and sees
                // a message instead of getting the change dialog.
                if (mAreaDataItemModels.get(position).getOcr_word() == null || mAreaDataItemModels.get(position).getOcr_word().isEmpty()) {
                    KDXFUtils.getKdxfUtils().text2Video("小朋友，该记录暂不支持书写示范切换哦。");
                    ToastUtils.toastMessage("小朋友，该记录暂不支持书写示范切换哦。");
                    return;
                }
                showChangeScoreDialog(position, mAreaDataItemModels.get(position), false);
            }
        });
        // Shows the review prompt 500 ms after the dialog opens, only when it has not been shown
        // before and the record is online.
        if (!MMKVManager.isShowReview() && !isOffline) {
            isCanShowScore = true;
            tv_ds.postDelayed(() -> {
                if (isCanShowScore)
                    writingInterface.onClickChangeScore(tv_ds, getString(R.string.text_change_review), -1, null);
            }, 500);
        }
        tv_comment_info.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Expanding the panel stops speech. Because showMoreComment becomes true, a replay
                // that ends while the panel is open will not restart speech.
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    iv_more_comment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(fl_view_info, lv_other_comment);
                    tv_comment_mark.setText("重听点评");
                } else {
                    iv_more_comment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(fl_view_info, lv_other_comment);

                }
                showMoreComment = !showMoreComment;
            }
        });
        // Cancels pending stroke ticks, stops audio and speech, and drops their listeners, so no
        // callback touches views of the closed dialog. isLoadScore is reset so the next score can
        // load.
        markCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                isLoadScore = true;
                isCanShowScore = false;
                writingInterface.clearTopDialog();
                stopAnimationComment();
            }
        });
    }
}
