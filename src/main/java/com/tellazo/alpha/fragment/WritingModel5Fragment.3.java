package com.tellazo.alpha.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the score dialogs after a practice is submitted and captures bitmaps of views for sharing.
 * The per-attempt state (positions, OCR results, grouped offline data) is reset in one place, the
 * dialog's cancel handler.
 */
public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {
    public int log_id;
    public CentralMessageDialog markCommentDialog;
    private AreaPointModel areaPointModel;
    WritingModelAdapter writingModelAdapter;
    private boolean isPost;
    private boolean iswrite;
    private int totalTime;
    private boolean isReviewSt;
    private LetterInfoModel mLetterInfoModels;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemListModels = new ArrayList<>();
    private boolean isFinished = false;
    private int writPosition = -1;
    private int lastWristBookPosition = -1;
    private SparseArray<String> ocrResult = new SparseArray<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    boolean showWriteDialog = false;
    private boolean isExitPostScore = false;

    CentralMessageDialog showPostJobDialog;

    /**
     * Shows the result dialog with retry and finish actions. The post button switches to its
     * view-score label before the dialog opens, so closing the dialog leaves the page in that
     * state. Speech of the summary starts here and is stopped by cancel or by dismissal.
     */
    private void showPostJobDialog(SubmitWorkModel resultModel)
    {
        databing.tvPost.setText("查看评分");
        databing.feedbackWriteRl.setVisibility(View.GONE);


        // Stays false while the dialog is up. Confirm and dismissal both set it back to true.
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(resultModel.getSummary());

        DialogBuilder dialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(resultModel.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        isFinished = true;
                        SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                        Intent intent = new Intent(mActivity, OutlineActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("category_type", areaPointModel.getCategory());
                        // columnId is sent only when the whole course chain is non-null. Otherwise
                        // the outline screen gets no columnId extra and the event has none either.
                        if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                        bundle.putInt("letterId", mLetterInfoModels.getId());
                        // The host must be a WritingActivity, or this cast throws.
                        bundle.putString("pageName", ((WritingActivity) mActivity).name);
                        intent.putExtras(bundle);

                        startActivity(intent);

                        // The event is posted after the next screen starts and before this
                        // activity finishes, so it carries the same letterId as the Intent.
                        EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                        mActivity.finish();
                    }

                    @Override
                    public void cancle() {
                        // Retry resets every per-attempt field: positions go back to -1 and log_id
                        // to 0. This way nothing from the scored attempt is reused by the next
                        // submission or by sharing.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        writingModelAdapter.clear();
                        listSparseArray.clear();
                        orgAreaDataItemListModels.clear();

                        showWriteDialog = false;
                        writPosition = -1;
                        lastWristBookPosition = -1;
                        log_id = 0;
                        databing.lvShare.setVisibility(View.GONE);
                        databing.tvPost.setText("提交练习");
                        databing.tvPage.setVisibility(View.GONE);

                        ocrResult.clear();

                        ocrResult = new SparseArray<>();

                        // Reloads through the same path the page first used: review content or
                        // normal content.
                        if (isReviewSt)
                        {
                            loadisReview();
                        }
                        else
                        {
                            load();
                        }

                        isPost = false;
                        isExitPostScore = false;
                        // Dismissing also runs the dismiss listener below, which sets isFinished
                        // and stops media and the animation.
                        if (showPostJobDialog != null && showPostJobDialog.isShowing()) {
                            showPostJobDialog.dismiss();
                        }
                        // Skips the activity updates when the fragment no longer has a host.
                        if (mActivity != null) {
                            ((WritingActivity) mActivity).changeRunbberText();
                            ((WritingActivity) mActivity).hoidRunbber(false);
                            ((WritingActivity) mActivity).holdTeacher(false);
                        }
                    }
                })
                .build();
        showPostJobDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        showPostJobDialog.show();

        ImageView gifView = (ImageView) showPostJobDialog.findViewById(R.id.gifView);

        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(assetStreamLoader);
        gifView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);

        TextView WritingtTime = (TextView) showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
        // The duration row is filled only when the server reports a non-zero write time. Otherwise
        // the layout's own text stays.
        if (resultModel.getWrite_time_len() != 0) {
            WritingtTime.setText("本次书写时长为: " + resultModel.getTime_duration());
        }

        // The close button leaves the page in the scored state, with the share entry shown,
        // instead of returning to writing.
        showPostJobDialog.setCloseListener(view -> {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);
        });

        TextView fs = (TextView) showPostJobDialog.findViewById(R.id.tv_fs);
        TextView fen = (TextView) showPostJobDialog.findViewById(R.id.tv_fen);
        // At score level 1 a grade text from ScoreUtil replaces the number. The unit view becomes
        // INVISIBLE rather than GONE, so the layout keeps its width.
        if (MMKVManager.getIsScoreLevel() == 1) {
            fs.setText(ScoreUtil.checkScore(resultModel.getAvg_score()));
            fen.setVisibility(View.INVISIBLE);
        } else {
            fs.setText(resultModel.getAvg_score() + "");
        }

        TextView comment = (TextView) showPostJobDialog.findViewById(R.id.tv_comment);

        comment.setText("评语：" + resultModel.getSummary());

        TextView xinxingNumber = (TextView) showPostJobDialog.findViewById(R.id.tv_xingxing_number);

        xinxingNumber.setText(resultModel.getStar_num() + "");

        TextView cupNumber = (TextView) showPostJobDialog.findViewById(R.id.tv_cup_number);

        LinearLayout cupLayout = (LinearLayout) showPostJobDialog.findViewById(R.id.ll_cup);

        // The trophy row is hidden unless the count is positive.
        cupLayout.setVisibility(resultModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);

        cupNumber.setText(resultModel.getTrophy_num() + "");

        showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }


        });

        // Media and the APNG animation both run only while the dialog is visible.
        showPostJobDialog.setOnDismissListener(dialogInterface -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
            apngDrawable.stop();
        });

        // When no writing took place, the retry and finish buttons are hidden.
        if (!iswrite) {
            showPostJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }

    }

    /**
     * Read-only variant with no dialog callbacks, so the buttons are always hidden. When the
     * server time is 0, it falls back to the locally counted totalTime.
     */
    private void showPostJobDialogWithoutBtn(SubmitWorkModel resultModel) {
        isFinished = false;
        DialogBuilder dialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(resultModel.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        CentralMessageDialog postDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        postDialog.show();
        postDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);

        postDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });

        postDialog.setCloseListener(view -> {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);
        });

        TextView WritingtTime = (TextView) postDialog.findViewById(R.id.tv_writing_time_lenght);
        if (resultModel.getWrite_time_len() != 0) {
            String time_duration = resultModel.getTime_duration();

            // Drop a leading zero-hour part from the duration text
            WritingtTime.setText("本次书写时长为: " + (time_duration.contains("0小时") ? time_duration.replace("0小时", "") : time_duration));
        } else {
            WritingtTime.setText("本次书写时长为: " + DateUtils.second2Time(totalTime));
        }

        TextView fs = (TextView) postDialog.findViewById(R.id.tv_fs);
        TextView fen = (TextView) postDialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel() == 1) {
            fs.setText(ScoreUtil.checkScore(resultModel.getAvg_score()));
            fen.setVisibility(View.INVISIBLE);
        } else {
            fs.setText(resultModel.getAvg_score() + "");
        }

        TextView comment = (TextView) postDialog.findViewById(R.id.tv_comment);

        comment.setText("评语：" + resultModel.getSummary());

        TextView xinxingNumber = (TextView) postDialog.findViewById(R.id.tv_xingxing_number);

        xinxingNumber.setText(resultModel.getStar_num() + "");

        TextView cupNumber = (TextView) postDialog.findViewById(R.id.tv_cup_number);

        LinearLayout cupLayout = (LinearLayout) postDialog.findViewById(R.id.ll_cup);

        cupLayout.setVisibility(resultModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);

        cupNumber.setText(resultModel.getTrophy_num() + "");



        postDialog.setOnDismissListener(dialogInterface -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });



        if (!iswrite) {
            postDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }

    }

    /**
     * markCommentDialog must be shown and laid out. A view with zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap loadMarkDialogBit() {
        FrameLayout fragmentScreenShot = (FrameLayout) markCommentDialog.findViewById(R.id.fl_view);

        return loadBitMapFragment(fragmentScreenShot);
    }

    public Bitmap loadBitMapFragment(FrameLayout fragmentScreenShot) {
        int width = fragmentScreenShot.getWidth();
        int height = fragmentScreenShot.getHeight();
        // RGB_565 has no alpha channel. The white rounded background is painted first so the view
        // is drawn over a fill rather than the bitmap's initial zeroed pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);

        Canvas bgCanvas = new
                Canvas(bitmap);
        bgDrawable.draw(bgCanvas);

        // Drawing onto the same canvas puts the view's content over the background.
        fragmentScreenShot.draw(bgCanvas);

        return bitmap;
    }

    public Bitmap loadWritAreaBit() {

        LinearLayout fragmentScreenShot = databing.lvContent;

        return loadBitMap(fragmentScreenShot);
    }

    /**
     * Same capture as loadBitMapFragment for a LinearLayout. The view must already have a non-zero
     * size.
     */
    public Bitmap loadBitMap(LinearLayout fragmentScreenShot) {
        int width = fragmentScreenShot.getWidth();
        int height = fragmentScreenShot.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);

        Canvas bgCanvas = new
                Canvas(bitmap);
        bgDrawable.draw(bgCanvas);

        fragmentScreenShot.draw(bgCanvas);

        return bitmap;
    }
}
