package com.tellazo.alpha.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Writing screen for model 7. It submits the practice only once every pending score has come back,
 * then shows the result. There is one path for free writing (no letter model) and one for letter
 * practice.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    private WritingInterface writingInterface;
    private boolean iswrite = true;
    private AreaPointModel areaPointModel;
    private SubmitWorkModel submitWorkModel;
    boolean isOffline;

    private long totalWriteTime;
    private boolean isFinished = false;
    private boolean isPost;
    private boolean isPostSucess;

    private int maxNotScoreNumber;
    private int sucessScoreNumber;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();

    private boolean isExitPostScore = false;
    private Handler handler = new Handler();
    private LetterInfoModel mLetterInfoModels;

    /**
     * Submits at once when exitCheck() passes. Otherwise it polls the score counters, first after
     * 800 ms and then every 1000 ms. There is no retry limit, so polling goes on as long as the
     * counts differ. The work name is the letter name when a letter model is set, else yq_id.
     */
    private void postWorkEvent() {
        if (exitCheck()) {
            subWork(mLetterInfoModels == null ? areaPointModel.getData().getYq_id() : mLetterInfoModels.getName(),
                    areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(),
                    areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(),
                    "" + areaPointModel.getCategory(), "" + getLog_id());
        } else {
            // 等待所有评分返回后再提交
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only exact equality ends the poll. For example, 5 of 5 submits, while 4 of 5
                    // waits another second.
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        isExitPostScore = false;
                        // Clears any copy of this runnable still queued on the handler, so subWork
                        // is reached once from this poll.
                        handler.removeCallbacks(this);
                        String work = mLetterInfoModels == null
                                ? areaPointModel.getData().getYq_id()
                                : mLetterInfoModels.getName();
                        subWork(work, areaPointModel.getData().getPage_id(),
                                areaPointModel.getData().getPage_type(),
                                areaPointModel.getData().getQuestion_id(),
                                areaPointModel.getData().getChild_question_id(),
                                "" + areaPointModel.getCategory(),
                                "" + getLog_id());
                    } else {
                        // Re-posts itself instead of looping, so the main thread is never blocked
                        // while waiting.
                        handler.postDelayed(this, 1000L);
                    }
                }
            }, 800L);
        }
    }

    /**
     * writingTimeLenght() must emit before submit runs, because of flatMap. The loading dialog is
     * closed by closeLoadingDialog() in the chain. The doOnNext steps run in order: completion
     * event, isPost flag, then the result UI.
     */
    private void subWork(final String work, int page_id, final int page_type, int question_id, int child_question_id, final String category, String logId) {
        showLoadingDialog();
        writingTimeLenght().flatMap(data -> {
            return writingController.submit(work, page_id, page_type, question_id,
                    child_question_id, "" + category, logId, new ArrayList<>());
        })
                .compose(closeLoadingDialog())
                .doOnNext(data -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(work).build()))
                .doOnNext(data -> isPost = true)
                .doOnNext(data -> {
                    // The result is stored and the share button shown before the offline check, so
                    // both happen in offline mode too.
                    this.submitWorkModel = data;
                    databing.lvShare.setVisibility(View.VISIBLE);
                    // Offline mode stops here: no trophy animation and no result dialog.
                    if (isOffline) return;
                    // If the host is not a WritingActivity, the cast throws. The catch lets the
                    // result display continue.
                    try {
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);
                    } catch (Exception e) {

                    }
                    if (data.getTrophy_num() > 0) {//有奖杯先播放奖杯动画
                        jbPlay(data);
                    } else {//没有奖杯直接显示结果
                        showPostJobDialog(data);
                    }
                }).subscribe(new EmRxJava());
    }

    CentralMessageDialog showPostJobDialog;

    /**
     * Shows the score dialog. isFinished stays false until the dialog is confirmed or dismissed,
     * or the layout-3 shortcut is taken. The summary is sent to text2Video before any branch.
     */
    private void showPostJobDialog(SubmitWorkModel submitWorkModel) {
        isPostSucess = true;
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(submitWorkModel.getSummary());
        if (mLetterInfoModels == null) {
            // Layout 3 gets a toast and a hidden submit button instead of a dialog, and is marked
            // finished at once.
            if (areaPointModel.getPage_layout() == 3) {
                ToastUtils.toastMessage("提交成功");
                isFinished = true;
                databing.lvPost.setVisibility(View.GONE);
                return;
            }
            // Titles split at 60. For example, an average of 60 gets the first title and 59 gets
            // the second.
            DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_post_job_view).bgResId(R.drawable.shape_transparent).title(submitWorkModel.getAvg_score() >= 60 ? "恭喜你" : "还需加强练习").cancleBg(-1).confirmText("完成练习")
                    .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                        @Override
                        public void confirm() {
                            isFinished = true;
                            // The activity is finished before the next screen is started with the
                            // category.
                            mActivity.finish();
                            Bundle bundle = new Bundle();
                            bundle.putInt("category", areaPointModel.getCategory());
                            toActivity(FreeWritingHomeActivity.class, bundle, -1);
                        }

                        @Override
                        public void cancle() {
                            databing.lvPost.setVisibility(View.GONE);
                        }
                    }).build();
            showPostJobDialog = new CentralMessageDialog(getContext(), builder);
            showPostJobDialog.show();
            ImageView gifView = showPostJobDialog.findViewById(R.id.gifView);

            AssetStreamLoader loader = new AssetStreamLoader(getContext(), "ispt.png");
            APNGDrawable drawable = new APNGDrawable(loader);
            gifView.setImageDrawable(drawable);
            drawable.setLoopLimit(0);

            showPostJobDialog.setCloseListener(view -> {
                databing.tvPost.setText("查看评分");
                databing.feedbackWriteRl.setVisibility(View.GONE);
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            });
            TextView tvgushi = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
            tvgushi.setVisibility(View.VISIBLE);

            // Uses the server duration text when write_time_len is non-zero. Otherwise it formats
            // the local totalWriteTime, cast to int seconds.
            if (submitWorkModel.getWrite_time_len() != 0) {
                tvgushi.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
            } else {
                tvgushi.setText("本次书写时长为: " + DateUtils.second2Time((int) totalWriteTime));
            }

            TextView fs = showPostJobDialog.findViewById(R.id.tv_fs);
            TextView fen = showPostJobDialog.findViewById(R.id.tv_fen);

            // Score level 1 shows a grade from ScoreUtil and hides the unit label. INVISIBLE keeps
            // the label's space in the layout. Any other level shows the raw average.
            if (MMKVManager.getIsScoreLevel() == 1) {
                fs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
                fen.setVisibility(View.INVISIBLE);
            } else {
                fs.setText(submitWorkModel.getAvg_score() + "");
            }
            TextView pingyu = showPostJobDialog.findViewById(R.id.tv_comment);
            pingyu.setText("评语：" + submitWorkModel.getSummary());
            TextView xingxing = showPostJobDialog.findViewById(R.id.tv_xingxing_number);
            xingxing.setText("" + submitWorkModel.getStar_num());
            TextView cup = showPostJobDialog.findViewById(R.id.tv_cup_number);
            LinearLayout ll_cup = showPostJobDialog.findViewById(R.id.ll_cup);
            // The trophy row appears only when trophy_num is above 0.
            ll_cup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
            cup.setText("" + submitWorkModel.getTrophy_num());

            showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    KDXFUtils.getKdxfUtils().stopPlay();
                    Bundle bundle = new Bundle();
                    bundle.putInt("log_id", getLog_id());
                    if (mLetterInfoModels != null) {
                        bundle.putInt("category", mLetterInfoModels.category);
                    } else {
                        bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Snapshots the writing view as JPEG at quality 30. This keeps the byte array
                    // small, since it travels inside the Bundle to the share screen.
                    loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    bundle.putByteArray("bitmap", stream.toByteArray());
                    bundle.putBoolean("gushi", true);
                    toActivity(ShareWritingActivity.class, bundle, -1);
                }
            });
            // Every way of closing the dialog marks the practice finished and stops audio, speech
            // and the animation.
            showPostJobDialog.setOnDismissListener(dialog -> {
                isFinished = true;
                MediaPlayUtils.getMediaPlayUtils().stop();
                KDXFUtils.getKdxfUtils().stopPlay();
                drawable.stop();
            });
        } else {
            if (areaPointModel.getPage_layout() == 3) {
                ToastUtils.toastMessage("提交成功");
                isFinished = true;
                databing.lvPost.setVisibility(View.GONE);
                return;
            }
            // This path sets the post button text before the dialog opens. The free-writing path
            // changes it only when the dialog is closed.
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_post_job_view).bgResId(R.drawable.shape_transparent).width(-1).title(submitWorkModel.getAvg_score() >= 60 ? "恭喜你" : "还需加强练习").cancleText("复习强化").confirmText("完成练习")
                    .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(mActivity, OutlineActivity.class);
                            Bundle bundle = new Bundle();
                            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder workBuilder = SlidingPositionWorkBO.builder();
                            bundle.putInt("category_type", areaPointModel.getCategory());
                            // Looks for the column whose course_id matches the letter's. If
                            // several match, the last one wins. If none match, no columnId is put
                            // and the event has no column.
                            if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                                for (int i = 0; i < searchTextModel.getCourse().getData().size(); i++) {
                                    if (searchTextModel.getCourse().getData().get(i).getCourse_id() == mLetterInfoModels.getCourse_id()) {
                                        bundle.putInt("columnId", searchTextModel.getCourse().getData().get(i).getId());
                                        workBuilder.columnId(searchTextModel.getCourse().getData().get(i).getId());
                                    }
                                }
                            }
                            bundle.putInt("letterId", mLetterInfoModels.getId());
                            bundle.putString("pageName", ((WritingActivity) mActivity).name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The event is posted after the new screen starts and before this
                            // activity finishes.
                            EventBusCenter.getInstance().post(workBuilder.letterId(mLetterInfoModels.getId()).build());
                            isFinished = true;
                            mActivity.finish();
                        }

                        @Override
                        public void cancle() {
                            if (MMKVManager.isStrengTheningView()) {//是否直接进入书写
                                // Empties the view maps before switching to the strengthening
                                // round, so that round starts with none registered.
                                signatureViewSparseArray.clear();
                                scoreImageArray.clear();
                                progressArray.clear();
                                scoreTextArray.clear();

                                writingInterface.toStrengthening(areaPointModel.getLetter_id(), mLetterInfoModels.getName(), mLetterInfoModels.category);
                            } else {
                                showStrengtheningDialog();
                            }
                        }
                    }).build();
            showPostJobDialog = new CentralMessageDialog(getContext(), builder);
            showPostJobDialog.show();
            showPostJobDialog.setCloseListener(view -> {
                databing.tvPost.setText("查看评分");
                databing.feedbackWriteRl.setVisibility(View.GONE);
                databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            });
            TextView tvgushi = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
            tvgushi.setVisibility(View.VISIBLE);
            if (submitWorkModel.getWrite_time_len() != 0) {
                tvgushi.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
            } else {
                tvgushi.setText("本次书写时长为: " + DateUtils.second2Time((int) totalWriteTime));
            }
            TextView cancle = showPostJobDialog.findViewById(R.id.tvCancle);
            // The review button is hidden for names longer than one character. For example, "ab"
            // hides it and "a" keeps it.
            if (mLetterInfoModels.getName().length() > 1) {
                cancle.setVisibility(View.GONE);
            }
            ImageView gifView = showPostJobDialog.findViewById(R.id.gifView);

            AssetStreamLoader loader = new AssetStreamLoader(getContext(), "ispt.png");
            APNGDrawable drawable = new APNGDrawable(loader);
            gifView.setImageDrawable(drawable);
            drawable.setLoopLimit(0);

            TextView fs = showPostJobDialog.findViewById(R.id.tv_fs);
            TextView fen = showPostJobDialog.findViewById(R.id.tv_fen);

            if (MMKVManager.getIsScoreLevel() == 1) {
                fs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
                fen.setVisibility(View.INVISIBLE);
            } else {
                fs.setText(submitWorkModel.getAvg_score() + "");
            }
            TextView pingyu = showPostJobDialog.findViewById(R.id.tv_comment);
            pingyu.setText("评语：" + submitWorkModel.getSummary());
            TextView xingxing = showPostJobDialog.findViewById(R.id.tv_xingxing_number);
            xingxing.setText("" + submitWorkModel.getStar_num());
            LinearLayout ll_cup = showPostJobDialog.findViewById(R.id.ll_cup);
            TextView cup = showPostJobDialog.findViewById(R.id.tv_cup_number);
            ll_cup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
            cup.setText("" + submitWorkModel.getTrophy_num());

            showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    Bundle bundle = new Bundle();
                    bundle.putInt("log_id", getLog_id());
                    if (mLetterInfoModels != null) {
                        bundle.putInt("category", mLetterInfoModels.category);
                    } else {
                        bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    bundle.putByteArray("bitmap", stream.toByteArray());
                    bundle.putBoolean("gushi", true);
                    toActivity(ShareWritingActivity.class, bundle, -1);

                }
            });


            showPostJobDialog.setOnDismissListener(dialog -> {
                isFinished = true;
                MediaPlayUtils.getMediaPlayUtils().stop();
                KDXFUtils.getKdxfUtils().stopPlay();
                drawable.stop();
            });
            // When iswrite is false, the whole lv_bt button row is hidden.
            if (!iswrite) {
                showPostJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
            }

        }
    }
}
