package com.tellazo.alpha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {

    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    private WritingController writingController;
    String offlineWork;
    String offLinePracticeIndex;

    boolean isLoadBackPlay;
    int positionShow = 0;

    CentralMessageDialog showPostJobDialog;
    
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private CentralMessageDialog networdAlert;

    private boolean isPostSucess;
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;
    private boolean isFinished = false;

    /**
     * Records one scoring result for a grid cell. A cell whose score_status is already 1 is not
     * counted again, so a repeated result cannot add a second star; it is only redrawn, through
     * the one-argument overload, when its score text is still GONE.
     */
    private void checkScore(int position, ScoreModel scoreModel) {
        if (mAreaDataItemModels.get(position).getScore_status() == 1) {
            if (scoreTextArray.get(position).getVisibility() == View.GONE){
                checkScore(position);
            }
            return;
        }
        // A null result still sets score_status to 1, so the cell is treated as scored and is not
        // handled as pending again.
        if (scoreModel != null) {
            mAreaDataItemModels.get(position).setCurrent_orc_index(scoreModel.getCurrent_orc_index());
            mAreaDataItemModels.get(position).setScore_status(1);
            mAreaDataItemModels.get(position).setErr_msg(scoreModel.getErr_msg());

            if (scoreModel.getData() != null){
                mAreaDataItemModels.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
                // A score of 85 or more earns one star. For example, 84 adds nothing, while 85
                // raises star_num from 2 to 3 and updates the counter text.
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    playStarAnimation(position);
                    databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                }
            }

            checkScore(position);

        } else {
            mAreaDataItemModels.get(position).setScore_status(1);
            checkScore(position);
        }
    }

    private boolean isExitPostScore = false;

    /**
     * Shows a flower GIF once, then turns it into a star that flies to ivStar. This is skipped
     * once isExitPostScore is set.
     */
    private void playStarAnimation(int position) {
        if (isExitPostScore) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        // Clipping is disabled so the flying star can be drawn anywhere over the decor view.
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(popupView);

        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        ImageView gifImageView = popupView.findViewById(R.id.gifView);
        try {
            Glide.with(gifImageView.getContext()).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A loop count of 1 makes the GIF play once before it is swapped for the star.
                    // Returning false leaves Glide to set the drawable itself.
                    resource.setLoopCount(1);
                    return false;
                }


            }).load(R.drawable.icon_flower_gif).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 1200 ms delay gives the GIF time to play before the image is replaced.
        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();
            // The star size comes from SystemUiUtils.getRealPx with 812 and 36. The icon is kept
            // square.
            int width = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = width;
            params.height = width;
            gifImageView.setLayoutParams(params);

            int[] startLoc = new int[2];
            startLoc[0] = popupView.getWidth() / 2 - width / 2;
            startLoc[1] = gifImageView.getTop() + width / 2;

            int[] endLoc = new int[2];
            databing.ivStar.getLocationInWindow(endLoc);

            Point startP = new Point(startLoc[0], startLoc[1]);
            // The end point is ivStar's window location shifted up and left by half its size.
            Point endP = new Point(endLoc[0] - databing.ivStar.getWidth() / 2, endLoc[1] - databing.ivStar.getHeight() / 2);
            // The control point lies 100 px left of the midpoint and 200 px above the start. For
            // example, a start of (500,900) and an end of (100,100) give a control point of
            // (200,700).
            Point controlP = new Point((startP.x + endP.x) / 2 - 100, startP.y - 200);

            final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(controlP), startP, endP);
            valueAnimator.setDuration(800);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point p = (Point) animation.getAnimatedValue();
                    gifImageView.setX(p.x);
                    gifImageView.setY(p.y);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The popup exists only for this animation, so it is closed when the flight
                    // ends.
                    popupWindow.dismiss();
                }
            });
        }, 1200);
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
    }

    /**
     * Plays the reward animation and sound, then opens the result dialog for the given model.
     */
    private void jbPlay(SubmitWorkModel model) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(-1)
                .height(-1)
                .windosBackGroundTransparent(true)
                .bgResId(R.drawable.shape_transparent)
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        SVGAImageView gifImageView = centralMessageDialog.findViewById(R.id.gifView);
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(svgaVideoEntity);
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
                // When the activity is finishing, no dialog is shown, because it would have no
                // window to attach to.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                gifImageView.stopAnimation();
                centralMessageDialog.dismiss();
                showPostJobDialog(model);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // If the sound asset cannot be opened, the animation still runs without sound.
        try {
            AssetFileDescriptor fd = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(fd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline variant. The request is keyed by offlineWork and offLinePracticeIndex rather than
     * yq_id and log_id, and the result always goes to the spoken comment.
     */
    private void playBackOffline(final int position) {
        String yq_id = mAreaDataItemModels.get(position).getYq_id();
        int page_id = mAreaDataItemModels.get(position).getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playbackOffline(offlineWork, page_id, page_type, question_id, child_question_id, category + "",
                offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(playBackModel -> {
                    checkPlayBack(position, playBackModel);
                }).doOnError(throwable -> {
            dismmisLoadingDialog();
        }).subscribe(new EmRxJava<>());
    }

    /**
     * With isCheck set, the spoken comment is loaded. Otherwise the standard strokes are replayed
     * dot by dot into the cell's errorShow view.
     */
    private void playback(final int position, final boolean isCheck) {
        String yq_id = mAreaDataItemModels.get(position).getYq_id();
        int page_id = mAreaDataItemModels.get(position).getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playback(yq_id, page_id, page_type, question_id, child_question_id, category + "", log_id + "")
                .doOnError(throwable -> {
                    dismmisLoadingDialog();
                })
                .compose(bindToLife())
                .doOnNext(playBackModel -> {

                    if (isCheck) {
                        checkPlayBack(position, playBackModel);
                    } else {
                        Double standTopX = playBackModel.getTop_x() + 0D;
                        Double standTopY = playBackModel.getTop_y() + 0D;
                        // The box size is the difference of the corners. For example, top_x 100
                        // and bottom_x 340 give a width of 240.
                        int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
                        int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();

                        List<AreaPointModel.WordPointDataItem> standarWorkPointList;
                        // positionShow is a shared field. It is reset here so the replay starts at
                        // the first dot.
                        positionShow = 0;

                        standarWorkPointList = playBackModel.getStandard_word_point();

                        // Any replay still running is cancelled first. Otherwise two runnables
                        // would advance the same positionShow and mix their dots.
                        drawHanler.removeCallbacksAndMessages(null);
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (positionShow < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem pointDataItem = standarWorkPointList.get(positionShow);
                                    positionShow++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, pointDataItem);
                                    errorShow.get(position).addDot(dot, standWidth, standHeight);
                                    // A 200 ms pause follows a pen lift, and 15 ms separates dots
                                    // within a stroke.
                                    if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
                                        //上笔
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    // After the last dot, the cell's overlay and close icon are
                                    // hidden 5 s later.
                                    errorShow.get(position).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            errorCloseRelativeArray.get(position).setVisibility(View.GONE);
                                            errorCloseImagerArray.get(position).setVisibility(View.GONE);
                                        }
                                    }, 5000);
                                }
                            }
                        }, 0);
                    }
                }).doOnError(throwable -> {
            dismmisLoadingDialog();
        }).subscribe(new EmRxJava<>());
    }


    /**
     * Created with the fragment and bound to the looper of the thread that constructs it.
     */
    Handler drawHanler = new Handler();


    /**
     * 听点评进行解析
     *
     * @param position
     * @param playBackModel
     */
    private void checkPlayBack(int position, PlayBackModel playBackModel) {
        isLoadBackPlay = true;
        text2Voice(position, playBackModel);
    }


    /**
     * Builds the ordered list of texts to speak. getComments() must not be null. With no comments,
     * only the summary is spoken. A single comment identical to the summary is spoken once,
     * together with its type name. Otherwise the list holds the summary, a title for the score,
     * and then each comment.
     */
    private void text2Voice(int position, PlayBackModel playBackModel) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if (playBackModel.getComments().isEmpty()) {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackModel.getSummary()).position(0).build());
        } else if (playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(), playBackModel.getSummary())) {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                    .text(playBackModel.getComments().get(0).getSummary())
                    .baseText(playBackModel.getComments().get(0).getType_name())
                    .position(0)
                    .build());
        } else {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(1).text(checkCommentTitle(playBackModel.getScore())).build());
            // Comment positions start at 2, after the summary and the title. With 3 comments,
            // positions run from 0 to 4.
            int size = 2;
            for (PlayBackModel.PlayBackComment comment : playBackModel.getComments()) {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                        .text(comment.getSummary())
                        .baseText(comment.getType_name())
                        .score(Double.valueOf(TextUtils.isEmpty(comment.getScore()) ? 0 : Double.valueOf(comment.getScore())))
                        .position(size).build());
                size++;
            }
        }
        showNewMarkCommentDialog(position, playBackModel, playBackText2VoiceBOList);
    }

    private void showNetworkFailureDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分")
                .build();

        networdAlert = new CentralMessageDialog(getContext(), builder);
        // The dialog cannot be cancelled by back or an outside touch, so it is dismissed only
        // through its own controls.
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);
        networdAlert.show();
        netWorkAlertIsShowing = true;
        networdAlert.setCloseListener(v -> mShowNetworkFailureDialog = true);

        CheckBox checkBox = networdAlert.findViewById(R.id.rb_agreement);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box turns off further network-failure alerts, and unticking turns
                // them back on.
                mShowNetworkFailureDialog = !isChecked;
            }
        });
        networdAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on every kind of dismissal, so the showing flag cannot stay set.
                netWorkAlertIsShowing = false;
            }
        });
    }

    /**
     * Shows the final result. A null model shows nothing and leaves the flags unchanged.
     */
    private void showPostJobDialog(SubmitWorkModel model) {
        if (model == null) {
            return;
        }
        // isFinished stays false until the user confirms or the dialog is dismissed.
        isPostSucess = true;
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(model.getSummary());
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(model.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        isFinished = true;
                        mActivity.finish();
                        Bundle bundle = new Bundle();
                        bundle.putInt("category", areaPointModel.getCategory());
                        // The category is passed on so the home screen opens in the same category.
                        toActivity(FreeWritingHomeActivity.class, bundle, -1);
                    }

                    @Override
                    public void cancle() {
                        ageDraw();
                    }
                })
                .build();
        showPostJobDialog = new CentralMessageDialog(getContext(), builder);
        showPostJobDialog.show();
        ImageView gifImageView = showPostJobDialog.findViewById(R.id.gifView);
        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable drawable = new APNGDrawable(assetStreamLoader);
        gifImageView.setImageDrawable(drawable);
        drawable.setLoopLimit(0);
        showPostJobDialog.setCloseListener(v -> {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
        });
        TextView tvWritingTimeLength = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
        tvWritingTimeLength.setText("本次书写时长为: " + model.getTime_duration());
        TextView tvFs = showPostJobDialog.findViewById(R.id.tv_fs);
        TextView tvFen = showPostJobDialog.findViewById(R.id.tv_fen);
        // With score level 1, a grade from ScoreUtil is shown instead of the number. The unit
        // label is made INVISIBLE, so it keeps its space in the layout.
        if (MMKVManager.getIsScoreLevel() == 1) {
            tvFs.setText(ScoreUtil.checkScore(model.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        } else {
            tvFs.setText(model.getAvg_score() + "");
        }
        TextView tvComment = showPostJobDialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语：" + model.getSummary());
        TextView tvXingxing = showPostJobDialog.findViewById(R.id.tv_xingxing_number);
        tvXingxing.setText(model.getStar_num() + "");
        TextView tvCupNumber = showPostJobDialog.findViewById(R.id.tv_cup_number);
        LinearLayout llCup = showPostJobDialog.findViewById(R.id.ll_cup);
        // The trophy row is shown only when trophy_num is above 0.
        llCup.setVisibility(model.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tvCupNumber.setText(model.getTrophy_num() + "");
        showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Speech is stopped before sharing so it does not keep playing over the share
                // screen.
                KDXFUtils.getKdxfUtils().stopPlay();
                toShare();
            }
        });
        // Any dismissal stops the sound, the speech and the APNG animation started for this
        // dialog.
        showPostJobDialog.setOnDismissListener(dialog -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            drawable.stop();
        });
    }

}
