package com.tellazo.alpha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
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
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    private long drawItemTime;
    private boolean isCanPlays = true;
    private boolean iswrite;
    private boolean isSubWrok = false;
    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    private void subWork(String mPath,int letter_id,int scene_type,int pen_width,int pen_color,String work_type,String stroke_info_json){
        showLoadingDialog();
        this.writingTimeLenght()

                .flatMap(baseModel -> writingController.submit(
                                mPath,
                                letter_id,
                                scene_type,
                                pen_width,
                                pen_color,
                                "" + work_type,
                                stroke_info_json,
                                new ArrayList<>()))
                .compose(closeLoadingDialog())
                .doOnNext(submitWorkModel -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(mPath).build()))
                .doOnNext(submitWorkModel -> {
                        areaPointModel.setAvg_score(submitWorkModel.getAvg_score());
                        areaPointModel.setSummary(submitWorkModel.getSummary());
                        areaPointModel.setStar_num(submitWorkModel.getStar_num());
                        areaPointModel.setTrophy_num(submitWorkModel.getTrophy_num());
                        // Marks the area as submitted. Together with isSubWrok and the changed
                        // post button, this switches the screen to sharing mode.
                        areaPointModel.setStatus(1);
                        databing.tvPost.setText("分享作品");
                        databing.feedbackWriteRl.setVisibility(View.GONE);
                        databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                        if (mActivity!=null){
                            ((WritingActivity)mActivity).hoidRunbber(true);
                            ((WritingActivity)mActivity).holdTeacher(true);
                        }
                        isSubWrok = true;
                        // Categories 2, 14 and 19 skip the result dialog. They go straight to
                        // OutlineActivity and close this activity.
                        if(areaPointModel.getCategory() == 2){
                            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                            ToastUtils.toastMessage("提交成功");
                            Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("category_type", areaPointModel.getCategory());
                            // columnId is taken from the first course entry only. When the course
                            // list is null or empty, neither the bundle nor the event carries a
                            // columnId.
                            if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && searchTextModel.getCourse().getData().size() > 0) {
                                bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                                builder.columnId( searchTextModel.getCourse().getData().get(0).getId());
                            }
                            bundle.putInt("letterId", mLetterInfoModels.getId());
                            // Casts mActivity to WritingActivity here without the null check used
                            // above.
                            bundle.putString("pageName", ((WritingActivity) mActivity).name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The event is posted after OutlineActivity is started and before this
                            // activity finishes.
                            EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                            getBaseActivity().finish();
                        }else if (areaPointModel.getCategory() == 14 || areaPointModel.getCategory() == 19){
                            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                            ToastUtils.toastMessage("提交成功");
                            Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("category_type", areaPointModel.getCategory());
                            if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && searchTextModel.getCourse().getData().size() > 0) {
                                bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                                builder.columnId( searchTextModel.getCourse().getData().get(0).getId());
                            }
                            bundle.putInt("letterId", mLetterInfoModels.getId());
                            bundle.putString("pageName", ((WritingActivity) mActivity).name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                            getBaseActivity().finish();
                        } else{
                            // Only the trophy path plays the reward animation first. jbPlay then
                            // shows the same result dialog once the animation finishes.
                            if (submitWorkModel.getTrophy_num()>0){
                                jbPlay(submitWorkModel);
                            }else{
                                showPostJobDialog(submitWorkModel);
                                // iswrite is cleared only after showPostJobDialog has returned.
                                // The confirm button of the dialog just shown therefore follows
                                // the value iswrite had before this submission.
                                iswrite = false;
                            }
                        }
                })
                    .doOnError(throwable -> {
                        // Only a socket timeout shows a toast. Any other error reaches the
                        // subscriber without a message here.
                        if (throwable instanceof SocketTimeoutException)
                            ToastUtils.toastMessage("网络异常，请稍后再试");
                    })
                    .subscribe(new EmRxJava());
    }

    /**
     * Estimates writing time in whole seconds at 15 ms per recorded point, summed over every
     * entry's getAfDot(). For example, 200 points give 3000 ms, which is 3 s; 60 points give 900
     * ms, which truncates to 0. An empty array gives 0.
     */
    private int totalTimeJs(){
        int total_points=0;
        if (signatureViewSparseArray.size()>0){
            // Looks entries up by key 0 to size()-1, so only entries stored under those keys are
            // counted. Null entries and entries with a null getAfDot() add nothing.
            for (int i = 0; i < signatureViewSparseArray.size(); i++) {
                if (signatureViewSparseArray.get(i)!=null&&signatureViewSparseArray.get(i).getAfDot()!=null){
                    total_points+=signatureViewSparseArray.get(i).getAfDot().size();
                }
            }
        }
        int speed =15;
        // Multiplies before dividing, so small counts keep their milliseconds until the final
        // integer division.
        int total_time = (total_points*speed)/1000;
        return total_time;
    }
    /**
     * 获取星星动画
     */
    private boolean isExitPostScore = false;
    private void playStarAnimation(int startNum){
        // No star animation runs once isExitPostScore is set or while markCommentDialog is
        // showing.
        if (isExitPostScore){
            return;
        }
        if (markCommentDialog!=null&&markCommentDialog.isShowing()){
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);// 不限制显示范围，就可以在状态栏显示了
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        ImageView gifView = view.findViewById(R.id.gifView);
        try {
            Glide.with(gifView.getContext()).asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Plays the flower GIF once. Returning false lets Glide still put the
                            // drawable into the view.
                            resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif).into(gifView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 1200 ms the GIF is replaced by a static star. The star then flies along a
        // quadratic curve to ivStar.
        gifView.postDelayed(() -> {
            gifView.setBackground(null);
            gifView.setImageResource(R.mipmap.ic_star_01);
            //开始设置起点
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gifView.getLayoutParams();
            int giftSize = SystemUiUtils.getRealPx(mActivity,812,36);
            layoutParams.width = giftSize;
            layoutParams.height = giftSize;
            gifView.setLayoutParams(layoutParams);
            int[] start = new int[2];
            //X轴坐标
            start[0] = view.getWidth() / 2 - giftSize / 2;
            //求Y轴坐标
            start[1] = gifView.getTop() + giftSize / 2;
            //星星图标在窗口中所在的点
            int[] end = new int[2];

            ((FragmentWritingModel2Binding)databing).ivStar.getLocationInWindow(end);
            //起点
            Point pointE = new Point(start[0], start[1]);
            //终点
            Point pointD = new Point(end[0] - (((FragmentWritingModel2Binding)databing).ivStar.getWidth()) / 2, end[1] - ((FragmentWritingModel2Binding)databing).ivStar.getHeight() / 2);
            //控制点
            Point pointC = new Point((pointE.x + pointD.x) / 2 - 100, pointE.y - 200);
            //开始执行动画
            ValueAnimator mAnimator = ValueAnimator.ofObject(new BizierEvaluator2(pointC), pointE, pointD);
            mAnimator.setDuration(800);
            mAnimator.start();
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point p = (Point) animation.getAnimatedValue();
                    gifView.setX(p.x);
                    gifView.setY(p.y);
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The popup stays full screen until the flight ends, then it is dismissed.
                    popupWindow.dismiss();
                }
            });
        },1200);
        //播放音效
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
    }

    /**
     * 获得奖杯时的奖励动画
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .bgResId(R.drawable.shape_transparent)
                .build();

        // A full-screen transparent dialog hosts the SVGA reward animation.
        CentralMessageDialog gifDialog = new CentralMessageDialog(getContext(),builder);
        gifDialog.show();
        SVGAImageView gifView = gifDialog.findViewById(R.id.gifView);
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (gifView != null) {
                    gifView.setVideoItem(videoItem);
                    // Starts playback from frame 0 as soon as decoding completes.
                    gifView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });
        gifView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The result dialog is shown only from onFinished, and only while the activity is
                // still alive.
                if(getActivity() != null && !getActivity().isFinishing()){
                    gifView.stopAnimation();
                    gifDialog.dismiss();
                    showPostJobDialog(submitWorkModel);
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        try {
            // A failure to open the sound is only logged, and the animation still plays.
            AssetFileDescriptor gf = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(gf);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showPostJobDialog(SubmitWorkModel submitWorkModel) {
        // Reads the summary aloud. The dismiss listener below stops it.
        KDXFUtils.getKdxfUtils().text2Video(submitWorkModel.getSummary());
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view_w2)
                .bgResId(R.drawable.shape_transparent)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .title("恭喜你")
                .confirmText("完成练习")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                        Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("category_type", areaPointModel.getCategory());
                        if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && searchTextModel.getCourse().getData().size() > 0) {
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                        bundle.putInt("letterId", mLetterInfoModels.getId());
                        bundle.putString("pageName", ((WritingActivity) mActivity).name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                        getBaseActivity().finish();
                    }
                })
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
        dialog.show();
        ImageView gifView = dialog.findViewById(R.id.gifView);
        AssetStreamLoader loader = new AssetStreamLoader(getContext(),"ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(loader);
        gifView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);
        TextView tvWritingTimeLength = dialog.findViewById(R.id.tv_writing_time_lenght);
        // A zero write_time_len leaves the time text as the layout sets it.
        if(submitWorkModel.getWrite_time_len() != 0){
            tvWritingTimeLength.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
        }
        TextView tvFs=dialog.findViewById(R.id.tv_fs);
        TextView tvFen =dialog.findViewById(R.id.tv_fen);
        // Score level 1 shows the graded text from ScoreUtil and hides the unit label. Any other
        // level shows the raw average score.
        if (MMKVManager.getIsScoreLevel()==1){
            tvFs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else{
            tvFs.setText("" + submitWorkModel.getAvg_score());
        }
        TextView tvComment=dialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语："+submitWorkModel.getSummary());
        TextView tvXingxingNumber=dialog.findViewById(R.id.tv_xingxing_number);

        tvXingxingNumber.setText("" + submitWorkModel.getStar_num());
        LinearLayout llCup = dialog.findViewById(R.id.ll_cup);
        TextView tvCupNumber = dialog.findViewById(R.id.tv_cup_number);
        // The cup row is hidden when no trophy was earned.
        llCup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tvCupNumber.setText("" + submitWorkModel.getTrophy_num());
        // Dismissing the dialog stops the sound, the speech and the APNG together.
        dialog.setOnDismissListener(dialog1 -> {
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            apngDrawable.stop();
        });
        View tvConfirm = dialog.findViewById(R.id.tvConfirm);
        if(!iswrite){/**不在书写状态时隐藏确认按钮*/
            tvConfirm.setVisibility(View.GONE);
        }
    }
    /**
     * 不带确认按钮的提交结果弹窗
     * @param submitWorkModel 提交结果
     */
    private void showPostJobDialogWithoutBtn(SubmitWorkModel submitWorkModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view_w2)
                .bgResId(R.drawable.shape_transparent)
                .title("恭喜你")
                .cancleText("")
                .confirmText("")
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
        dialog.show();
        View tvConfirm = dialog.findViewById(R.id.tvConfirm);
        tvConfirm.setVisibility(View.GONE);
        TextView tvWritingTimeLength = dialog.findViewById(R.id.tv_writing_time_lenght);
        // This dialog shows the time estimated locally by totalTimeJs, not the duration returned
        // with the submission.
        tvWritingTimeLength.setText("本次书写时长为: "+ DateUtils.second2Time(totalTimeJs()));
        TextView tvFs=dialog.findViewById(R.id.tv_fs);
        TextView tvFen =dialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel()==1){
            tvFs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else{
            tvFs.setText("" + submitWorkModel.getAvg_score());
        }
        TextView tvComment=dialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语："+submitWorkModel.getSummary());
        TextView tvXingxingNumber=dialog.findViewById(R.id.tv_xingxing_number);
        tvXingxingNumber.setText("" + submitWorkModel.getStar_num());
        LinearLayout llCup = dialog.findViewById(R.id.ll_cup);
        TextView tvCupNumber = dialog.findViewById(R.id.tv_cup_number);
        llCup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tvCupNumber.setText("" + submitWorkModel.getTrophy_num());
        // Only the speech is stopped on dismiss, because this dialog starts no APNG of its own.
        dialog.setOnDismissListener(dialog1 ->{KDXFUtils.getKdxfUtils().stopPlay();});
    }

    /**
     * @param msg 提示句
     */
    private void playError(String msg) {
        // Stays silent for 700 ms after drawItemTime. Past that window, isCanPlays lets at most
        // one message through per 500 ms. For example, calls at 0, 200 and 600 ms after the window
        // opens play only the first and the third.
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlays) {
            isCanPlays = false;
            // The toast and the spoken message are posted to the view's queue, so they run on the
            // main thread after the current frame's work.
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
    public static void flicker(View view){
        // Fades between 0 and 0.5 alpha, never reaching full opacity. Each way takes 500 ms and it
        // repeats forever until clearAnimation is called.
        AlphaAnimation mFadeIn = new AlphaAnimation(0.0f,0.5f);
        mFadeIn.setDuration(500);
        mFadeIn.setInterpolator(new LinearInterpolator());
        mFadeIn.setRepeatCount(-1);//无限循环
        mFadeIn.setRepeatMode(AlphaAnimation.REVERSE);//结束后反转
        view.startAnimation(mFadeIn);
    }
    public  static void clearAnimation(View view){
        view.clearAnimation();
    }

    private void checkVideoPlayState(int count){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_2;
    }

    @Override
    public void isFroomBook() {

    }

    public CentralMessageDialog markCommentDialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Animations are cleared after the base class has run its destroy handling.
        clearAllAnimition();
    }


}
