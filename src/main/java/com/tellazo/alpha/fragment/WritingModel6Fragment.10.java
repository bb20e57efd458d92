package com.tellazo.alpha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.event.RecordUpdateEvent;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing mode 6: submits the work, then shows trophy, star and score feedback.
 */
public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    private SubmitWorkModel submitWorkModel;

    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    private AreaPointModel areaPointModel;
    private boolean isExitPostScore = false;
    private boolean iswrite;//是否手写
    private boolean isSubWrok = false;//是否提交过作业

    private long drawItemTime;
    CentralMessageDialog markCommentDialog;

    private boolean isCanPlays = true;

    private boolean isOffline;//是否离线
    private int log_id;

    private void subWork(String work, int category, int paragraph, int point, int sort, String memo, String score, final List<DealOfflineDataBO> beans, boolean is_follow) {
        showLoadingDialog();
        writingTimeLenght()
                .flatMap(baseModel -> {

                    // String concatenation sends a null memo as the text "null".
                    return writingController.submit(work, category, paragraph, point, sort, "" + memo, score, new ArrayList<>());
                })
                .compose(closeLoadingDialog())
                .doOnNext(submitWorkModel1 -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(work).build()))
                .doOnNext(submitWorkModel1 -> {
                    areaPointModel.setAvg_score(submitWorkModel1.getAvg_score());
                    areaPointModel.setSummary(submitWorkModel1.getSummary());
                    areaPointModel.setStar_num(submitWorkModel1.getStar_num());
                    areaPointModel.setTrophy_num(submitWorkModel1.getTrophy_num());
                    // Status 1 marks the area as submitted. The post button now leads to the score
                    // instead of submitting.
                    areaPointModel.setStatus(1);
                    databing.tvPost.setText("查看评分");
                    databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                    if (mActivity!=null){
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);
                    }
                    isSubWrok = true;
                    databing.lvShare.setVisibility(View.VISIBLE);
                })
                .doOnNext(submitWorkModel -> {
                    this.submitWorkModel = submitWorkModel;
                    // Offline submissions stop here: the result is stored, but no record event is
                    // posted and no trophy or score dialog is shown.
                    if (isOffline) return;
                    EventBusCenter.getInstance().post(new RecordUpdateEvent());
                    this.submitWorkModel = submitWorkModel;
                    // With a trophy, the score dialog is shown only from the trophy animation's
                    // onFinished, so it never overlaps the trophy animation.
                    if (submitWorkModel.getTrophy_num()>0){//获得奖杯时先播放奖杯动画
                        jbPlay(submitWorkModel);
                    }else{
                        showPostJobDialog(submitWorkModel);
                    }
                })
                .doOnError(e -> {
                    // Only timeouts show a message; other errors end the chain without user
                    // feedback.
                    if (e instanceof SocketTimeoutException) {
                        ToastUtils.toastMessage("网络异常，请稍后再试");
                    }
                })
                .subscribe(new EmRxJava());
    }

    private void checkVideoPlayState(int playTimes) {
    }

    /**
     * 书写的总时长（秒）
     */
    private int totalTimeJs() {
        int hdSum = 0;
        if (signatureViewSparseArray.size() > 0) {
            // Entries are looked up by key 0 to size()-1, so the views are expected to sit under
            // consecutive keys starting at 0.
            for (int i = 0; i < signatureViewSparseArray.size(); i++) {
                if (signatureViewSparseArray.get(i) != null) {
                    if (signatureViewSparseArray.get(i).getAfDot() != null) {
                        int size = signatureViewSparseArray.get(i).getAfDot().size();
                        hdSum += size;
                    }
                }
            }
            // Each recorded dot counts as 15 ms, and integer division truncates to whole seconds.
            // For example, 2000 dots give 30000 / 1000 = 30 s, and 66 dots give 990 / 1000 = 0 s.
            return hdSum * 15 / 1000;
        }
        return hdSum;
    }


    /**
     * 播放星星的动画
     */
    private void playStarAnimation(int getNum) {
        // No star flies after exiting the score screen or while the comment dialog is open.
        if (isExitPostScore) return;
        if (markCommentDialog != null && markCommentDialog.isShowing()) return;
        PopupWindow popupWindow = new PopupWindow();
        // Clipping is disabled so the star can travel over any part of the screen during its
        // flight.
        popupWindow.setClippingEnabled(false);//允许超出屏幕边界
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        ImageView gifView = view.findViewById(R.id.gifView);
        //加载gif
        try {
            Glide.with(gifView.getContext())
                    .asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The GIF plays once. Returning false lets Glide still put the
                            // drawable into the view.
                            resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif)
                    .into(gifView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 1200 ms the GIF is swapped for a static star that then flies to ivStar. Flight
        // plus delay makes about 2 s before the popup closes.
        gifView.postDelayed(() -> {
            //加载成图片
            gifView.setBackground(null);
            gifView.setImageResource(R.mipmap.ic_star_01);
            //重置图片的宽高
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifView.getLayoutParams();
            int width = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = width;
            params.height = width;
            gifView.setLayoutParams(params);

            int imgViewLeft = view.getWidth() / 2 - width / 2;
            int imgViewTop = gifView.getTop() + width / 2;
            int[] starLocation = new int[2];
            databing.ivStar.getLocationInWindow(starLocation);
            Point fromPoint = new Point(imgViewLeft, imgViewTop);
            // The target is the star icon's window position moved up and left by half its size,
            // not the icon's centre.
            Point toPoint = new Point(starLocation[0] - databing.ivStar.getWidth() / 2,
                    starLocation[1] - databing.ivStar.getHeight() / 2);
            // The Bezier control point is the horizontal midpoint shifted 100 px left and raised
            // 200 px above the start. For example, from (500,300) to (900,100) gives a control
            // point of (600,100), so the star arcs upward.
            int pointX = ((fromPoint.x + toPoint.x) / 2) - 100;
            int pointY = fromPoint.y - 200;
            Point orgPoint = new Point(pointX, pointY);
            ValueAnimator animator = ValueAnimator.ofObject(new BizierEvaluator2(orgPoint), fromPoint, toPoint);
            animator.setDuration(800);
            animator.start();

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Point point = (Point) animator.getAnimatedValue();
                    gifView.setX(point.x);
                    gifView.setY(point.y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The full-screen popup is removed only after the flight, so it blocks touches
                    // until then.
                    popupWindow.dismiss();
                }
            });
        }, 1200);
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
    }

    /**
     * 奖杯动画
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(-1).height(-1)
                .bgResId(R.drawable.shape_transparent)
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        SVGAImageView gifView = centralMessageDialog.findViewById(R.id.gifView);
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (gifView != null) {
                    gifView.setVideoItem(videoItem);
                    // Starts playback from the first frame once parsing completes. The parse may
                    // finish after the dialog is already shown.
                    gifView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });
        gifView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The animation can finish after the fragment has left its activity. In that case
                // the dialog is left as is and no score dialog is shown.
                if (getActivity() == null||getActivity().isFinishing()) return;
                gifView.stopAnimation();
                centralMessageDialog.dismiss();
                //下面的显示分数弹窗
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
            // The trophy sound runs alongside the animation. If the file cannot be opened, only a
            // stack trace is printed and the animation still plays.
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(assetFileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showPostJobDialog(SubmitWorkModel submitWorkModel) {
        //作品完成，播放评语
        KDXFUtils.getKdxfUtils().text2Video(submitWorkModel.getSummary());
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .width(-1)
                .title("恭喜你")
                .confirmText("完成作品")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        // The writing screen is closed before the home screen is opened with the
                        // area's category.
                        mActivity.finish();
                        Bundle bundle = new Bundle();
                        bundle.putInt("category", areaPointModel.getCategory());
                        toActivity(FreeWritingHomeActivity.class, bundle, -1);
                    }
                })
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        ImageView imageView = centralMessageDialog.findViewById(R.id.gifView);

        AssetStreamLoader streamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(streamLoader);
        imageView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);

        ((TextView) centralMessageDialog.findViewById(R.id.tv_writing_time_lenght)).setText("本次书写时长为: " + DateUtils.second2Time(totalTimeJs()));
        ((TextView) centralMessageDialog.findViewById(R.id.tv_fs)).setText(submitWorkModel.getAvg_score() + "");
        ((TextView) centralMessageDialog.findViewById(R.id.tv_comment)).setText("评语：" + submitWorkModel.getSummary());

        ((TextView) centralMessageDialog.findViewById(R.id.tv_xingxing_number)).setText(submitWorkModel.getStar_num() + "");


        LinearLayout ll_cup= centralMessageDialog.findViewById(R.id.ll_cup);
        TextView tv_cup_number= centralMessageDialog.findViewById(R.id.tv_cup_number);

        ll_cup.setVisibility(submitWorkModel.getTrophy_num()>0?View.VISIBLE:View.GONE);
        tv_cup_number.setText(submitWorkModel.getTrophy_num()+"");
        View shareBtn = centralMessageDialog.findViewById(R.id.lv_share);
        shareBtn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Speech is stopped before leaving so it does not continue over the share screen.
                KDXFUtils.getKdxfUtils().stopPlay();
                toShare();
            }
        });
        // Closing the dialog in any way stops the trophy sound, the spoken comment and the APNG
        // animation.
        centralMessageDialog.setOnDismissListener(dialog -> {
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            apngDrawable.stop();
        });

        // Without handwriting the finish button is hidden, so the dialog can only be dismissed.
        if (!iswrite) {
            centralMessageDialog.findViewById(R.id.tvConfirm).setVisibility(View.GONE);
        }
    }
    private int getLog_id(){
        // -1 means the id has not been loaded. While areaPointModel is null, the stored value is
        // returned unchanged.
        if (log_id==-1&&areaPointModel!=null){
            log_id = areaPointModel.getLog_id();
        }
        return log_id;
    }
    /**
     * 去分享
     */
    private void toShare() {
        Bundle bundle = new Bundle();
        bundle.putInt("log_id", areaPointModel.getLog_id());
        bundle.putInt("category", 16);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = loadBitMap(databing.flCview);
        // Quality 30 keeps the JPEG small enough to travel in a Bundle, which has a size limit
        // when passed between activities.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        bundle.putByteArray("bitmap", baos.toByteArray());

        bundle.putBoolean("gushi", true);
        toActivity(ShareWritingActivity.class, bundle, -1);
    }

    /**
     * Same score content as showPostJobDialog, but without the finish, share or APNG parts.
     */
    private void showPostJobDialogWithoutBtn(SubmitWorkModel submitWorkModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view_w2)
                .bgResId(R.drawable.shape_transparent)
                .title("恭喜你")
                .cancleText("")
                .confirmText("")
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        View shareBtn = centralMessageDialog.findViewById(R.id.tvConfirm);
        shareBtn.setVisibility(View.GONE);
        ((TextView) centralMessageDialog.findViewById(R.id.tv_writing_time_lenght)).setText("本次书写时长为: " + DateUtils.second2Time(totalTimeJs()));
        ((TextView) centralMessageDialog.findViewById(R.id.tv_fs)).setText(submitWorkModel.getAvg_score() + "");
        ((TextView) centralMessageDialog.findViewById(R.id.tv_comment)).setText("评语：" + submitWorkModel.getSummary());

        ((TextView) centralMessageDialog.findViewById(R.id.tv_xingxing_number)).setText(submitWorkModel.getStar_num() + "");


        TextView tv_cup_number= centralMessageDialog.findViewById(R.id.tv_cup_number);
        LinearLayout ll_cup= centralMessageDialog.findViewById(R.id.ll_cup);
        ll_cup.setVisibility(submitWorkModel.getTrophy_num()>0?View.VISIBLE:View.GONE);
        tv_cup_number.setText(submitWorkModel.getTrophy_num()+"");
        centralMessageDialog.setOnDismissListener(dialog -> {
            KDXFUtils.getKdxfUtils().stopPlay();

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_6;
    }

    private void playError(String msg) {
        // Errors within 700 ms of the last drawn item are ignored.
        if (System.currentTimeMillis() - drawItemTime < 700) return;
        // At most one message per 500 ms is shown and spoken. The flag re-opens after the delay.
        if (isCanPlays) {
            isCanPlays = false;
            // Posting to the view runs the toast and speech on the main thread.
            databing.ivContent.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastMessage(msg);
                    KDXFUtils.getKdxfUtils().text2Video(msg);
                }
            });
            databing.ivContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlays = true;
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Running animations are cleared so none outlive the fragment.
        clearAllAnimition();

    }

    @Override
    public void isFroomBook() {

    }

}
