package com.tellazo.alpha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing page for one practice: scores each grid cell, plays the star and trophy effects, and
 * submits the work, with separate offline, review and exit paths.
 */
public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {
    WritingModelAdapter writingModelAdapter;
    private boolean isReviewSt;

    private boolean isOffline;
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String template;

    private AreaPointModel areaPointModel;


    private CentralMessageDialog networdAlert;

    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;
    private boolean isPost;

    private boolean iswrite;
    private int maxNotScoreNumber;

    private boolean isExitPostScore = false;
    public int log_id;
    private Handler handler = new Handler();
    private LetterInfoModel mLetterInfoModels;
    private int sucessScoreNumber;
    private int orgReviewCategory;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;
    private boolean isLoadBackPlay;
    CentralMessageDialog showPostJobDialog;
    private SubmitWorkModel submitWorkModel;
    private WritingInterface writingInterface;

    /**
     * Fades between 0 and 0.5 alpha every 500 ms and reverses forever, so one full blink takes 1
     * s; it runs until clearAnimation is called on the same view.
     */
    public static void flicker(View view) {
        final AlphaAnimation animation = new AlphaAnimation(0, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    private void subWork(String name, int pageId, int pageType, int questionId, int childQuestionId,
                         String category, String logId, boolean exit) {
        // In review mode the category passed in is ignored and the stored review category is
        // submitted instead.
        if (isReviewSt) {
            category = orgReviewCategory + "";
        }
        showLoadingDialog();
        // The lambda below needs an effectively final copy because category may be reassigned
        // above.
        String finalCategory = category;
        // The writing-time request must emit first; the submit only starts from its result.
        writingTimeLenght()
                .flatMap(baseModel -> writingController.submit2(name, pageId, pageType, questionId, childQuestionId,
                        finalCategory, logId, isReviewSt ? 1 : 0))
                .compose(closeLoadingDialog())
                .doOnNext(submitWorkModelBaseModel -> {
                    //发送更新消息
                    EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(name).build());
                })
                .doOnNext(submitWorkModelBaseModel -> isPost = true)
                .doOnNext(submitWorkModel -> {
                    this.submitWorkModel = submitWorkModel;
                    if (exit) {
                        mActivity.finish();
                    } else {
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);
                        // Offline work still holds the rubber and teacher, but gets no share
                        // button, trophy or result dialog.
                        if (isOffline) {
                            return;
                        }
                        ((FragmentWritingModel5Binding) databing).lvShare.setVisibility(View.VISIBLE);
                        // With at least one trophy, the result dialog is shown only after the
                        // trophy animation finishes.
                        if (submitWorkModel.getTrophy_num() > 0) {
                            jbPlay(submitWorkModel);
                        } else {
                            showPostJobDialog(submitWorkModel);
                        }
                    }
                })
                .doOnError(throwable -> {
                    // When exiting, the page closes even if the submit fails, so a network error
                    // cannot keep the user here.
                    if (exit) {
                        mActivity.finish();
                    }
                })
                .subscribe(new EmRxJava());
    }

    private void checkScore(int position, ScoreModel scoreModel) {

        Log.d("scorePosition", "checkScore --- " + position);
        // A cell that already has a score is skipped, so a repeated result cannot add a second
        // star.
        if (orgAreaDataItemModels.get(position).getScore_status() == 1) {
            return;
        }
        AreaPointModel.AreaDataItemModel areaDataItemModel = orgAreaDataItemModels.get(position);
        areaDataItemModel.setErr_msg(scoreModel.getErr_msg());
        areaDataItemModel.setScore_status(1);
        if (scoreModel != null) {
            orgAreaDataItemModels.get(position).setScore_status(1);
            orgAreaDataItemModels.get(position).setErr_msg(scoreModel.getErr_msg());
            Log.d("scorePosition", "checkScore --- 1" + "--" + position);
            if (scoreModel.getData() != null) {
                Log.d("scorePosition", "checkScore --- 2" + "--" + position);
                orgAreaDataItemModels.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
                areaDataItemModel.setScore(scoreModel.getData().getEvaluateScore() + "");
                // A score of 85 or more earns a star: 85 lights one, 84 does not.
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    //load GIF
                    //已经点亮灰色星星
                    playStarAnimation(position);
                    (((FragmentWritingModel5Binding) databing)).tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                }
            }
            // The adapter is refreshed even without score data, because the status has already
            // been set to scored.
            writingModelAdapter.checkScore(position);
        } else {
            Log.d("scorePosition", "checkScore --- scoreModel -- null");
        }
    }

    /**
     * 评分显示星星
     *
     * @param position
     */
    private void playStarAnimation(int position) {
        // No star animation is shown while the exit submit is waiting for scores.
        if (isExitPostScore) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        // Turning off clipping lets the full-screen popup extend past the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        final View toastView = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(toastView);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView gifImageView = toastView.findViewById(R.id.gifView);
        try {
            Glide.with(gifImageView.getContext())
                    .asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                            // The GIF plays once; after 1200 ms it is replaced by the static star.
                            gifDrawable.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The 1200 ms delay gives the GIF time to play before the star starts to fly.
        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();
            int width = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = width;
            params.height = width;
            gifImageView.setLayoutParams(params);
            int[] startLocation = new int[2];
            // The flight starts at the horizontal centre of the popup, half a star below the top
            // of the image.
            startLocation[0] = toastView.getWidth() / 2 - width / 2;
            startLocation[1] = gifImageView.getTop() + width / 2;

            int[] endLocation = new int[2];
            ((FragmentWritingModel5Binding) databing).ivStar.getLocationInWindow(endLocation);

            Point startPoint = new Point(startLocation[0], startLocation[1]);
            // The end point is moved back by half the target icon's size.
            Point endPoint = new Point(endLocation[0] - ((FragmentWritingModel5Binding) databing).ivStar.getWidth() / 2, endLocation[1] - ((FragmentWritingModel5Binding) databing).ivStar.getHeight() / 2);
            // 二阶贝塞尔 控制点位置任意 这里计算了一个中间的点
            int baseX = (startPoint.x + endPoint.x) / 2;
            int baseY = startPoint.y - 200;
            Point controlPoint = new Point(baseX - 100, baseY);
            // 设置属性动画
            ValueAnimator anim = ValueAnimator.ofObject(new BizierEvaluator2(controlPoint),
                    startPoint, endPoint);
            anim.setDuration(800);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    gifImageView.setX(point.x);
                    gifImageView.setY(point.y);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The popup stays until the flight ends, about 1200 + 800 ms after it opens.
                    popupWindow.dismiss();
                }
            });
        }, 1200);
        //播放得星提示音
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) this.getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());

    }

    /**
     * 播放奖杯
     *
     * @param submitWorkModel
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        DialogBuilder dialogBuilder = (DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .bgResId(R.drawable.shape_transparent)
                .build());

        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        centralMessageDialog.show();

        final SVGAImageView gifImageView = centralMessageDialog.findViewById(R.id.gifView);
        new SVGAParser(getContext()).decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(svgaVideoEntity);
                    // stepToFrame(0, true) starts playback from the first frame once decoding is
                    // done.
                    gifImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });
        gifImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The finish callback can arrive after the activity is gone or finishing; in that
                // case the dialogs are left alone.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                gifImageView.stopAnimation();
                centralMessageDialog.dismiss();
                showPostJobDialog(submitWorkModel);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        try {
            // The trophy sound plays alongside the animation. If the asset cannot be opened, this
            // is only logged and the animation still runs.
            AssetFileDescriptor jb = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(jb);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单点回放
     *
     * @param position 选择position
     */
    private void playback(final int position) {
        // The request uses the tapped cell's ids, but the log id and category come from the area
        // model. The local log_id here shadows the field.
        String yq_id = orgAreaDataItemModels.get(position).getYq_id();
        int page_id = orgAreaDataItemModels.get(position).getPage_id();
        int page_type = orgAreaDataItemModels.get(position).getPage_type();
        int question_id = orgAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = orgAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playback(yq_id, page_id, page_type, question_id, child_question_id, category + "", log_id + "")
                .compose(bindToLife())
                .doOnNext(playBackModel -> checkPlayBack(position, playBackModel))
                .doOnError(throwable -> dismmisLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("未找到回放数据"))
                .subscribe(new EmRxJava());
    }

    private void text2Voice(int position, PlayBackModel playBackModel) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if (!playBackModel.getComments().isEmpty()) {
            // When the only comment repeats the overall summary, only that comment is spoken, so
            // the same text is not read twice.
            if (playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(), playBackModel.getSummary())) {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                        .text(playBackModel.getComments().get(0).getSummary())
                        .baseText(playBackModel.getComments().get(0).getType_name())
                        .position(0)
                        .build());
            } else {
                // Otherwise the order is: summary at 0, score title at 1, then the comments from
                // 2. With three comments they take 2, 3 and 4, for five entries in all.
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
                String commendTitle = checkCommentTitle(playBackModel.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(1).text(commendTitle).build());
                int tempPosition = 2;
                for (PlayBackModel.PlayBackComment playBackComment : playBackModel.getComments()) {
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                            .text(playBackComment.getSummary())
                            .baseText(playBackComment.getType_name())
                            .position(tempPosition)
                            .score(TextUtils.isEmpty(playBackComment.getScore()) ? 0 : Double.valueOf(playBackComment.getScore()))
                            .build());
                    tempPosition++;
                }
            }
        } else {
            // With no comments, the summary is the single entry and has an empty base text.
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                    .text(playBackModel.getSummary())
                    .baseText("")
                    .position(0)
                    .build());
        }
        showNewMarkCommentDialog(position, playBackModel, playBackText2VoiceBOList);
    }

    private void checkPlayBack(int position, PlayBackModel playBackModel) {
        // Marks that playback data has been loaded before the comment dialog opens.
        isLoadBackPlay = true;
        text2Voice(position, playBackModel);
    }


    @Override
    public void setContentList(LetterInfoModel mLetterInfoModels) {
        this.mLetterInfoModels = mLetterInfoModels;
    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    @Override
    public void setOfflineWork(String offlineWork, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int category, String letter_id, String template) {
        this.offlineWork = offlineWork;
        this.offlinePageId = offlinePageId;
        this.offlinePageType = offlinePageType;
        this.offLinePracticeIndex = offLinePracticeIndex;
        this.offlineCategory = category;
        this.offlineLetter_id = letter_id;
        this.template = template;
    }

    private void showNetworkFailureDialog() {
        DialogBuilder defaultDialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分")
                .build();
        networdAlert = new CentralMessageDialog(getContext(), defaultDialogBuilder);
        // The alert can only be closed through its own buttons, not by back or an outside touch.
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);
        networdAlert.show();
        netWorkAlertIsShowing = true;
        networdAlert.setCloseListener(v -> {
            // Closing through the close button turns the alert back on, whatever the checkbox
            // state.
            mShowNetworkFailureDialog = true;
        });
        final CheckBox rdShortCut = networdAlert.findViewById(R.id.rb_agreement);
        rdShortCut.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked means the alert is not shown again.
            mShowNetworkFailureDialog = !isChecked;
        });
        // The showing flag is cleared on every kind of dismissal.
        networdAlert.setOnDismissListener(dialog -> netWorkAlertIsShowing = false);

    }


    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }


    CentralMessageDialog exitCentralMessageDialog;

    @Override
    public void exit() {
        // A prompt appears only after writing, online, and before any submit. Every other case
        // drops pending handler work and closes at once.
        if (iswrite && !this.isOffline && !isPost) {
            if (iswrite) {
                // Status 0 warns that nothing has been practised, 1 goes to the finish dialog, and
                // any other value asks the user to keep going.
                if (getWrittingStatus() == 0) {
                    KDXFUtils.getKdxfUtils().text2Video("还未进行练习，是否再坚持一下");
                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_writing_message)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .confirmText("继续练习")
                            .cancleText("退出练习")
                            .title("温馨提示")
                            .message("还未进行练习，是否再坚持一下？")
                            .dialogInterface(new DialogInterface() {
                                @Override
                                public void cancle() {
                                    // Leaving from the "not practised" prompt closes the page
                                    // without exitEvent.
                                    mActivity.finish();
                                }
                            })
                            .build();
                    exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                    exitCentralMessageDialog.show();
                    // The spoken prompt stops whenever the dialog closes, whichever button is
                    // used.
                    exitCentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
                } else if (getWrittingStatus() == 1) {
                    showExitDialog4Finish();
                } else {
                    KDXFUtils.getKdxfUtils().text2Video("是否再坚持一下？");
                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_login_alert_small)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .title("温馨提示")
                            .message("是否再坚持一下？")
                            .confirmText("继续练习")
                            .cancleText("暂时退出")
                            .confirmBg(R.drawable.shape_dalog_cancle)
                            .cancleBg(R.drawable.shape_comp_bg)
                            .dialogInterface(new DialogInterface() {
                                @Override
                                public void cancle() {
                                    // Leaving here goes through exitEvent rather than closing the
                                    // page directly.
                                    exitEvent();
                                }
                            })
                            .build();
                    exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                    exitCentralMessageDialog.show();
                    exitCentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
                }
            } else { // 关闭页面时没有进行过操作。。。
                showExitDialog4Finish();
            }
        } else {
            // Removing every callback stops the score polling from postWorkEvent from submitting
            // after the page closes.
            handler.removeCallbacksAndMessages(null);
            mActivity.finish();
        }
    }

    private void postWorkEvent(boolean exit) {
        // When exitCheck passes, the work is submitted at once; otherwise it waits until the
        // scores come in.
        if (exitCheck()) {
            subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", log_id + "", exit);
        } else {
            // The first check runs after 800 ms, then every 1000 ms until the counts match. There
            // is no limit on how many checks run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        // The flag is cleared before submitting, so later star animations are
                        // shown again.
                        isExitPostScore = false;
                        // Drops any queued copy of this runnable, so only one submit happens.
                        handler.removeCallbacks(this);
                        subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(),
                                areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", log_id + "", exit);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);
        }
    }

}
