package com.tellazo.alpha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.elvishew.xlog.XLog;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面-书写-单字payback
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();

    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    private boolean isExitPostScore = false;


    /**
     * 离线id
     */
    String offlineWork;
    /**
     * 离线练习类型
     */
    String offLinePracticeIndex;
    private boolean isLoadBackPlay;
    private Handler drawHanler = new Handler();
    private Handler teacherHandler = new Handler();

    int positionShow = 0;



    /**
     * 离线payback
     *
     * @param position
     */
    private void playBackOffline(int position) {

        String workIndex = mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playbackOffline(offlineWork, pageId, pageType,
                questionId, childQuestionId, category + "", offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(playBackModel -> checkPlayBack(position, playBackModel))
                .doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava());
    }


    /**
     * 回看
     *
     * @param position
     */
    private void playback(int position, boolean isShow) {
        String workIndex = mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playback(workIndex, pageId, pageType, questionId, childQuestionId, category + "", logId + "")
                .doOnError(throwable -> dismmisLoadingDialog())
                .compose(bindToLife())
                .doOnNext(playBackModel -> {
                    // With isShow false, the standard character is animated into errorShow at this
                    // position. With isShow true, the comment dialog opens instead.
                    if (!isShow) {

                        Double topX = Double.valueOf(playBackModel.getTop_x());
                        Double toppY = Double.valueOf(playBackModel.getTop_y());

                        // The box size comes from the response's corner points, e.g. top_x 100 and
                        // bottom_x 340 give a width of 240. SignatureView scales each point into
                        // this box.
                        int targetWith = playBackModel.getBottom_x() - playBackModel.getTop_x();
                        int targetHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();


                        // Reset the cursor and drop any pending steps so a new replay never
                        // interleaves with one still running on the same handler.
                        positionShow = 0;
                        List<AreaPointModel.WordPointDataItem> words = playBackModel.getStandard_word_point();
                        teacherHandler.removeCallbacksAndMessages(null);


                        // 逐点绘制标准字，抬笔后停顿更久
                        teacherHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (positionShow < words.size()) {
                                    AreaPointModel.WordPointDataItem currentPoint = words.get(positionShow);
                                    positionShow++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, toppY, currentPoint);
                                    errorShow.get(position).addDot(dot, targetWith, targetHeight);
                                    // After a pen-up the pause is 200 ms instead of 15 ms, so
                                    // separate strokes are visible. For example, 40 points with 2
                                    // pen-ups take about 38×15 + 2×200 = 970 ms.
                                    if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
                                        teacherHandler.postDelayed(this, 200);

                                    } else {
                                        teacherHandler.postDelayed(this, 15);
                                    }
                                } else {
                                    // Five seconds after the last point, both overlays for this
                                    // position are hidden.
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
                    } else {
                        checkPlayBack(position, playBackModel);
                    }
                }).doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava());
    }


    private void checkPlayBack(int position, PlayBackModel playBackModel) {
        isLoadBackPlay = true;
        text2Voice(position, playBackModel);
    }

    /**
     * 语音合成评语
     *
     * @param position
     * @param model
     */
    private void text2Voice(int position, PlayBackModel model) {
        List<PlayBackText2VoiceBO> list = new ArrayList<>();
        // getComments() must not be null here, since isEmpty() is called on it directly.
        if (!model.getComments().isEmpty()) {
            // 仅有一条评语且与总评相同时只播一条
            if (model.getComments().size() == 1
                    && TextUtils.equals(model.getComments().get(0).getSummary(), model.getSummary())) {
                list.add(PlayBackText2VoiceBO.builder().text(model.getComments().get(0).getSummary())
                        .baseText(model.getComments().get(0).getType_name())
                        .position(0).build());
            } else {
                // The summary always takes position 0, the order title position 1, and the
                // comments 2, 3, ... in list order.
                list.add(PlayBackText2VoiceBO.builder().position(0).text(model.getSummary()).build());
                String orderTitle = checkCommentTitle(model.getScore());
                list.add(PlayBackText2VoiceBO.builder().position(1).text(orderTitle).build());
                int currentIndex = 2;
                for (PlayBackModel.PlayBackComment comment : model.getComments()) {
                    list.add(PlayBackText2VoiceBO.builder().text(comment.getSummary())
                            .baseText(comment.getType_name()).score(TextUtils.isEmpty(comment.getScore())?0:  Double.valueOf(comment.getScore()))
                            .position(currentIndex).build());  //评语数据
                    currentIndex++;//评语索引
                }
            }
        } else {
            list.add(PlayBackText2VoiceBO.builder().text(model.getSummary()).position(0).build());
        }

        showNewMarkCommentDialog(position, model, list);
    }


    /**
     * 评分，题目id==7时候不用评分
     */
    private void checkScore(int index, ScoreModel model) {
        // A score_status of 1 means this cell is already scored. It is only redrawn while its
        // score text is still hidden.
        if (mAreaDataItemModels.get(index).getScore_status() == 1) {
            if (scoreTextArray.get(index).getVisibility() == View.GONE) {
                // Question 7 is never given a score and gets the no-score icon instead. All other
                // questions go to the one-argument checkScore overload.
                if (mAreaDataItemModels.get(index).getQuestion_id() == 7) {
                    notScoreMattsIcon(index);
                } else {
                    checkScore(index);
                }
            }
        } else {
            if (model != null) {
                // Copy the result into the item and mark it scored, so a later call takes the
                // score_status 1 branch.
                mAreaDataItemModels.get(index).setCurrent_orc_index(model.getCurrent_orc_index());
                mAreaDataItemModels.get(index).setScore_status(1);
                mAreaDataItemModels.get(index).setErr_msg(model.getErr_msg());
                if (model.getData() != null) {
                    mAreaDataItemModels.get(index).setScore(model.getData().getEvaluateScore() + "");
                    // A score of 85 or more earns a star: the counter goes up by one, the star
                    // animation plays and the label is updated.
                    if (model.getData().getEvaluateScore() >= 85) {
                        areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);

                        playStarAnimation(index);
                        databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                    }
                }
                if (mAreaDataItemModels.get(index).getQuestion_id() == 7) {
                    notScoreMattsIcon(index);
                } else {
                    checkScore(index);
                }
            } else {
                // With no result, the item is still marked scored, so it does not stay pending.
                mAreaDataItemModels.get(index).setScore_status(1);

                if (mAreaDataItemModels.get(index).getQuestion_id() == 7) {
                    notScoreMattsIcon(index);
                } else {
                    checkScore(index);
                }
            }
        }
    }

    private void playStarAnimation(int position) {

        // No star animation runs once isExitPostScore is set.
        if (isExitPostScore) {
            return;
        }


        PopupWindow popupWindow = new PopupWindow();
        // The popup fills the window and clipping is off, so the star can fly to the counter icon
        // anywhere on screen.
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View starView = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(starView);

        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        ImageView gifImageView = starView.findViewById(R.id.gifView);

        try {
            RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The GIF plays only once. Returning false lets Glide set the drawable on the
                    // view as usual.
                    resource.setLoopCount(1);
                    return false;
                }
            };

            Glide.with(gifImageView.getContext()).asGif().listener(listener).load(R.drawable.icon_flower_gif).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 花朵动画结束后换成星星，沿贝塞尔曲线飞向星星计数图标
        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();

            int imageResize = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = imageResize;
            params.height = imageResize;


            gifImageView.setLayoutParams(params);
            int[] xy = new int[2];
            // Centre the star horizontally, e.g. a 1080 px wide view and a 60 px star give x =
            // 510.
            int x = (starView.getWidth() / 2) - (imageResize / 2);
            int y = gifImageView.getTop() + (imageResize / 2);
            xy[0] = x;
            xy[1] = y;

            int[] starViewCount = new int[2];
            databing.ivStar.getLocationInWindow(starViewCount);
            Point b = new Point(xy[0], xy[1]);
            Point e = new Point(starViewCount[0] - (databing.ivStar.getWidth() / 2), starViewCount[1] - (databing.ivStar.getHeight() / 2));
            // The control point sits 100 px left of the midpoint and 200 px above the start, so
            // the path arcs upward. For start (510, 900) and end (40, 20), it is (175, 700).
            Point controllPoint = new Point(((b.x + e.x) / 2) - 100, b.y - 200);
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(controllPoint), b, e);

            valueAnimator.setDuration(800);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    gifImageView.setX(point.x);
                    gifImageView.setY(point.y);

                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The popup is only dismissed when the flight ends, so it covers the screen
                    // for about 2 s in total.
                    popupWindow.dismiss();
                }
            });
        }, 1200);
        // The sound plays at once, not after the 1200 ms delay.
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());

    }


    private CentralMessageDialog networdAlert;

    private boolean mShowNetworkFailureDialog = true;

    /**
     * 显示网络失败提示
     */
    private void showNetworkFailureDialog() {

        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分").build();
        networdAlert = new CentralMessageDialog(getContext(), dialogBuilder);
        // The dialog cannot be dismissed by back or outside touch, only through its own buttons.
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);

        networdAlert.show();
        netWorkAlertIsShowing = true;
        networdAlert.setCloseListener(view1 -> mShowNetworkFailureDialog = true);

        CheckBox checkBox = networdAlert.findViewById(R.id.rb_agreement);

        // Ticking the box turns off later network failure alerts. Closing the dialog turns them
        // back on.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> mShowNetworkFailureDialog = !b);
        // netWorkAlertIsShowing is true only between show() and dismissal.
        networdAlert.setOnDismissListener(dialogInterface -> {
            netWorkAlertIsShowing = false;
        });


    }

    private boolean netWorkAlertIsShowing = false;

    /**
     * 闪烁动画
     *
     * @param textView
     */
    public static void flicker(View textView) {
        textView.setVisibility(View.VISIBLE);
        // Alpha runs 0 to 0.5 over 500 ms and reverses forever, so one full blink takes 1 s. Only
        // clearAnimation stops it.
        AlphaAnimation anim = new AlphaAnimation(0, 0.5f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        textView.startAnimation(anim);
    }


    //清除动画
    public static void clearAnimation(View textView) {
        textView.clearAnimation();
    }


    /**
     * ScrollView 转为 Bitmap 的方法
     *
     * @param scrollView
     * @return
     */
    public Bitmap loadBitMap(ScrollView scrollView) {
        int width = scrollView.getWidth();
        int height = 0;
        // Summing the children's measured heights captures the whole scrolled content, not just
        // the visible part. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getMeasuredHeight();
        }
        // RGB_565 has no alpha, so the rounded white background is drawn first and the content is
        // painted over it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);

        Canvas canvas = new Canvas(bitmap);
        bgDrawable.draw(canvas);
        scrollView.draw(canvas);

        return bitmap;
    }


    private PageRangeModel pageRangeModel;

    /**
     * 页码错误弹框
     */
    CentralMessageDialog stretheningDialog;

    private void showPageErrorDialog() {

        // Only one page error dialog is shown at a time, and nothing is shown until pageRangeModel
        // is set.
        if (stretheningDialog != null && stretheningDialog.isShowing()) {
            return;
        }
        if (pageRangeModel == null) {
            return;
        }
        DialogBuilder builder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_new_strengthening_dialog)
                .title("")
                .confirmText("开始练习")
                .build();


        stretheningDialog = new CentralMessageDialog(getContext(), builder);


        stretheningDialog.show();
        TextView tvContent = stretheningDialog.findViewById(R.id.tv_content);
        tvContent.setText("快找到“" + pageRangeModel.getName() + "”来练习吧。");

        CheckBox cb = stretheningDialog.findViewById(R.id.cb_strengthening);
        cb.setVisibility(View.GONE);

    }


    private void closePageErrorDialog() {

        if (stretheningDialog != null && stretheningDialog.isShowing()) {
            stretheningDialog.dismiss();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_7;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        XLog.d( "--------------------------------W------onDestroy");
        // Stop pending draw steps, playback and speech, and drop the speech listener so no
        // callback reaches this fragment after it is destroyed.
        drawHanler.removeCallbacksAndMessages(null);
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
    }
}
