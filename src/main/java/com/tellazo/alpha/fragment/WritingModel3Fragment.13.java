package com.tellazo.alpha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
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
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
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
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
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

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;
    CentralMessageDialog jbCentralMessageDialog;
    private WritingInterface writingInterface;

    private CentralMessageDialog networdAlert;

    private boolean mShowNetworkFailureDialog = true;

    private boolean netWorkAlertIsShowing = false;

    private boolean isExitPostScore = false;

    boolean isLoadBackPlay;

    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    public SparseArray<ImageView> notRecordIv = new SparseArray<>();

    /**
     * Modal alert for slow scoring. It is not cancelable by back or outside touch.
     * netWorkAlertIsShowing stays true until it is dismissed.
     */
    private void showNetworkFailureDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分")
                .build();
        networdAlert = new CentralMessageDialog(getContext(), dialogBuilder);
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);
        networdAlert.show();
        netWorkAlertIsShowing = true;

        // Closing through the close control sets the flag back to true, re-enabling the alert
        // whatever the checkbox says.
        networdAlert.setCloseListener(view -> mShowNetworkFailureDialog = true);

        CheckBox cb = networdAlert.findViewById(R.id.rb_agreement);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box turns off later network-failure alerts.
                mShowNetworkFailureDialog = !isChecked;
            }
        });

        networdAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                netWorkAlertIsShowing = false;
            }
        });
    }
    private boolean isOffline;

    private SubmitWorkModel submitWorkModel;
    CentralMessageDialog showPostJobDialog;
    /**
     * Submits the work once the writing time has been recorded. The loading dialog is closed
     * before the share button, reward animation or result dialog is shown. Any error goes only to
     * EmRxJava, so isPost stays false.
     */
    private void subWork(String work, int pageId, int pageType, int questionId, int childQuestionId, String category,String practiceIndex) {
        showLoadingDialog();
        writingTimeLenght()
                .flatMap(model -> writingController.submit(work, pageId, pageType, questionId, childQuestionId, category + "", practiceIndex, new ArrayList<>()))
                .compose(closeLoadingDialog())
                .doOnNext(model -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(work).build()))

                .doOnNext(model -> {
                    isPost = true;
                })
                .doOnNext(submitWorkModel -> {
                            WritingModel3Fragment.this.submitWorkModel = submitWorkModel;
                            databing.lvShare.setVisibility(View.VISIBLE);
                            // In offline mode the result is kept and sharing is offered, but there
                            // is no teacher or reward UI and no result dialog.
                            if (isOffline) {
                                return;
                            }
                            // The cast fails if the host is not a WritingActivity. The exception
                            // is swallowed and the flow continues.
                            try {
                                ((WritingActivity) mActivity).hoidRunbber(true);
                                ((WritingActivity) mActivity).holdTeacher(true);
                            } catch (Exception e) {

                            }
                            // When trophies were earned, the result dialog is shown only after the
                            // reward animation finishes.
                            if (submitWorkModel.getTrophy_num() > 0) {
                                jbPlay(submitWorkModel);
                                return;
                            }
                            showPostJobDialog(submitWorkModel);
                        }
                )
                .subscribe(new EmRxJava<>());
    }
    public int log_id;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    String offLinePracticeIndex;
    String offlineWork;
    /**
     * Renders one grid cell from its stored state. The position must exist in both
     * mAreaDataItemModels and scoreTextArray. score_status 1 means scored; anything else means
     * pending.
     */
    private void checkScore(int position){
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        TextView scoreTv = scoreTextArray.get(position);
        scoreTv.setVisibility(View.VISIBLE);
        if (areaDataItemModel.getScore_status() == 1) {
            if(!TextUtils.isEmpty(areaDataItemModel.getScore())){
                // Double.valueOf throws on a score string that is not numeric.
                Double score = Double.valueOf(areaDataItemModel.getScore());

                // When the score-level setting is 1, the text comes from
                // ScoreUtil.checkScoreString instead of the raw number.
                if(MMKVManager.getIsScoreLevel()==1){
                    scoreTv.setText( ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                }else {
                    scoreTv.setText(areaDataItemModel.getScore());
                }
                // A zero score shows the error message as a tag. With no message, or with
                // "标准字未录入", it shows the not-recorded icon instead of the text.
                if (score == 0) {
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())
                            && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreTv.setText(areaDataItemModel.getErr_msg());
                    }else{
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        scoreTv.setVisibility(View.GONE);
                    }
                }
                // The four stroke errors override the score colour and return before the score
                // bands. "连笔" is shown as "笔数" and "笔顺错误" as "笔顺".
                if("连笔".equals(areaDataItemModel.getErr_msg())
                        ||"笔顺错误".equals(areaDataItemModel.getErr_msg())
                        ||"多笔".equals(areaDataItemModel.getErr_msg())
                        ||"少笔".equals(areaDataItemModel.getErr_msg())) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if(areaDataItemModel.getErr_msg().equals("连笔")){
                        scoreTv.setText("笔数");
                    }
                    if(areaDataItemModel.getErr_msg().equals("笔顺错误")){
                        scoreTv.setText("笔顺");
                    }
                    if(areaDataItemModel.getErr_msg().equals("多笔")){
                        scoreTv.setText("多笔");
                    }
                    if(areaDataItemModel.getErr_msg().equals("少笔")){
                        scoreTv.setText("少笔");
                    }
                    return;
                }
                // Score bands: 85 and above, above 74 (so 74.5 falls here), 60 and above, then the
                // rest. For example, 80 gets the lv_75 background and 59.9 gets the plain tag
                // background.
                if (score >= 85) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (score > 74) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (score >= 60) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (score == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    scoreTv.setVisibility(View.INVISIBLE);
                } else {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            }else{
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())
                        && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreTv.setText(areaDataItemModel.getErr_msg());
                }else{
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreTv.setVisibility(View.GONE);
                }
            }

        } else {
            scoreTv.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                // An unscored cell shows nothing unless an error message exists. "标准字未录入" shows
                // the not-recorded icon rather than a text tag.
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreTv.setVisibility(View.GONE);
                } else {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreTv.setText(areaDataItemModel.getErr_msg());
                    scoreTv.setVisibility(View.VISIBLE);
                }
            } else {
                scoreTv.setText("");
                scoreTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fades from transparent to opaque over 500 ms, then reverses, forever. One blink is 1 s. It
     * stops only through clearAnimation.
     */
    public static void flicker(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(alphaAnimation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Applies a scoring result to a grid cell. A cell whose score_status is already 1 is skipped,
     * so a repeated result cannot add a second star or replay the animation.
     */
    private void checkScore(int position, ScoreModel scoreModel) {
        if (mAreaDataItemModels.get(position).getScore_status() == 1) {
            return;
        }
        if (scoreModel != null) {
            mAreaDataItemModels.get(position).setScore_status(1);
            mAreaDataItemModels.get(position).setErr_msg(scoreModel.getErr_msg());
            if (scoreModel.getData()!=null){
                mAreaDataItemModels.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
                // Each score of 85 or more adds one star to the shared count and plays the star
                // flight.
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                    playStarAnimation(position);
                }
            }
            checkScore(position);
        } else{
            mAreaDataItemModels.get(position).setScore_status(1);
            mAreaDataItemModels.get(position).setErr_msg(null);
        }
    }

    private void playStarAnimation(int position) {
        // No star flight after leaving with isExitPostScore set. The star count is still updated
        // by the caller.
        if (isExitPostScore) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(view1);
        // A full-screen, unclipped popup over the decor view, so the star can fly over the whole
        // window.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        ImageView gifImageView = (ImageView) view1.findViewById(R.id.gifView);
        try {
            Glide.with(gifImageView.getContext())
                    .asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The flower GIF plays once instead of looping.
                            resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif)
                    .into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After 1200 ms the flower is replaced by the star, which then flies to ivStar. The star
        // sound and teacher sound below start at once, not after this delay.
        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();
            int size = SystemUiUtils.getRealPx(mActivity, 812, 36);
            layout.width = size;
            layout.height = size;
            gifImageView.setLayoutParams(layout);

            int[] startLoc = new int[2];
            // The star starts centred horizontally in the popup. The target is the ivStar window
            // position, shifted up and left by half its size.
            startLoc[0] = view1.getWidth() / 2 - size / 2;
            startLoc[1] = gifImageView.getTop() + size / 2;
            int[] endLoc = new int[2];

            databing.ivStar.getLocationInWindow(endLoc);

            Point startPoint = new Point(startLoc[0], startLoc[1]);
            Point endPoint = new Point(endLoc[0] - databing.ivStar.getWidth() / 2, endLoc[1] - databing.ivStar.getHeight() / 2);

            // control point of the curve: above and left of the midpoint
            int controlX, controlY;
            // Control point for the Bezier path: 100 px left of the midpoint x and 200 px above
            // the start. For example, start (500, 900) and end (100, 50) give a control point at
            // (200, 700).
            controlX = (startPoint.x + endPoint.x) / 2;
            controlY = startPoint.y - 200;

            int offsetX = 100;
            Point point = new Point(controlX - offsetX, controlY);

            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(point), startPoint, endPoint);
            valueAnimator.setDuration(800);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point monkeyPoint = (Point) animation.getAnimatedValue();
                    gifImageView.setX(monkeyPoint.x);
                    gifImageView.setY(monkeyPoint.y);
                }
            });
            // The popup is dismissed only when the 800 ms flight ends.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popupWindow.dismiss();
                }
            });
        }, 1200);

        SoundPoolUtils.getSoundPoolUtils().playStar();

        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
    }

    /**
     * Plays the trophy animation in a transparent full-screen dialog, then hands over to the
     * result dialog.
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(-1).height(-1)
                .bgResId(R.drawable.shape_transparent).build();

        jbCentralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);

        jbCentralMessageDialog.show();
        SVGAImageView gifImageView;
        gifImageView = (SVGAImageView) jbCentralMessageDialog.findViewById(R.id.gifView);

        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(videoItem);
                    // Starts playback from frame 0 once the asset is parsed. A parse error leaves
                    // the dialog open, because onFinished never fires.
                    gifImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });

        gifImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The result dialog is skipped if the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    gifImageView.stopAnimation();
                    jbCentralMessageDialog.dismiss();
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
            // The reward sound plays alongside the animation. An IOException is only logged and
            // the animation still runs.
            AssetFileDescriptor fd = getContext().getAssets().openFd("jb.ogg");

            MediaPlayUtils.getMediaPlayUtils().setResPaly(fd);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Offline playback is keyed by the stored offline work and practice index, not by yq_id and
     * log id. On error the loading dialog is closed without a toast.
     */
    private void playBackOffline(int position){
        mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        areaPointModel.getLog_id();
        int category =areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playbackOffline(offlineWork, pageId, pageType, questionId, childQuestionId, category + "",offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(e -> dismmisLoadingDialog())
                .subscribe(new EmRxJava<>());
    }
    private void playback(int position) {
        String yq_id = mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category =areaPointModel.getCategory();
        showLoadingDialog();
        // On failure the loading dialog is closed first, then the user gets the "未找到回放数据" toast.
        writingController.playback(yq_id, pageId, pageType, questionId, childQuestionId, category + "", logId + "")
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(e -> dismmisLoadingDialog())
                .doOnError(e -> {
                    ToastUtils.toastMessage("未找到回放数据");
                    Log.e("doOnError", "playback: "+e.toString());
                })
                .subscribe(new EmRxJava<>());
    }

    /**
     * Builds the list of texts to voice. Each entry's position is its index in the list.
     */
    private void text2Voice(int position, PlayBackModel data) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if(!data.getComments().isEmpty()){
            // If the only comment repeats the overall summary, just that comment is voiced, so the
            // same text is not read twice.
            if(data.getComments().size()==1&& TextUtils.equals( data.getComments().get(0).getSummary(),data.getSummary())){
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                        .text(data.getComments().get(0).getSummary())
                        .baseText(data.getComments().get(0).getType_name())
                        .position(0)
                        .build());
            }else{
                // 全文评语
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .position(0)
                        .text(data.getSummary())
                        .build());

                // Otherwise the order is: summary at 0, score title at 1, then comments from 2 on.
                // For example, three comments give five entries, at positions 0 to 4.
                String title="";
                title=checkCommentTitle(data.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .position(1)
                        .text(title)
                        .build());

                int i=2;
                for(PlayBackModel.PlayBackComment comment:data.getComments()){
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                            .builder()
                            .text(comment.getSummary())
                            .baseText(comment.getType_name())
                            .position(i)
                            .score(Double.valueOf(TextUtils.isEmpty(comment.getScore())?0:Double.valueOf(comment.getScore())))
                            .build());
                    i++;
                }
            }
        }else{
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                    .builder()
                    .text(data.getSummary())
                    .baseText("")
                    .position(0)
                    .build());
        }

        showNewMarkCommentDialog(position, data,playBackText2VoiceBOList);
    }

    private boolean isPost;

    /**
     * isLoadBackPlay is set before the comment dialog opens.
     */
    private void checkPlayBack(int position, PlayBackModel data) {
        isLoadBackPlay=true;
        text2Voice(position, data);
    }

    @Override
    public void setContentList(LetterInfoModel letterInfoModels) {
        this.mLetterInfoModels = letterInfoModels;
    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    @Override
    public void isOffline(boolean offline) {
        isOffline = offline;
    }


    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

}
