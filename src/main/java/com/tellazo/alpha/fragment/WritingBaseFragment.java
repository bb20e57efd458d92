/*
 * Base class for pen-writing screens. It checks whether the pen at paint index 2 is connected and,
 * if not, shows a dialog whose confirm posts a WritingConnectEvent and whose cancel or close
 * finishes the activity. speedinessPlay redraws a user trace and a standard trace dot by dot. Each
 * trace is paced to finish in about five seconds. When both are done it hands off to
 * PlayBackVideoUtils through playVideo. isRuning is set by onResume and cleared by onStop, and it
 * gates that playback. The class also runs a 10 s score timer that ends in autoScore, and it
 * clears temporary point data on destroy.
 */
package com.tellazo.alpha.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseFragment;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.WritingConnectEvent;
import com.tellazo.alpha.imp.WritingAddDataImp;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.SearchTextModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses must implement setContentList and setLog_ID. Most other public methods here do
 * nothing, or return false, unless a subclass overrides them.
 */
public abstract class WritingBaseFragment <VDB extends ViewDataBinding> extends BaseFragment<VDB> implements WritingAddDataImp {

    /**
     * Drawable ids kept in array order as animation frames; nothing in this class reads the array.
     */
    public static final int[] IMAGE_RESOURCES = {
            R.drawable.apngframe01, R.drawable.apngframe01,R.drawable.apngframe02, R.drawable.apngframe03,
            R.drawable.apngframe04, R.drawable.apngframe05, R.drawable.apngframe06, R.drawable.apngframe07,
            R.drawable.apngframe08, R.drawable.apngframe09, R.drawable.apngframe10, R.drawable.apngframe11,
            R.drawable.apngframe12, R.drawable.apngframe13, R.drawable.apngframe14, R.drawable.apngframe15,
            R.drawable.apngframe16, R.drawable.apngframe17, R.drawable.apngframe18, R.drawable.apngframe19,
            R.drawable.apngframe20, R.drawable.apngframe21, R.drawable.apngframe22, R.drawable.apngframe23,
            R.drawable.apngframe24, R.drawable.apngframe25, R.drawable.apngframe26, R.drawable.apngframe27,
            R.drawable.apngframe28, R.drawable.apngframe29, R.drawable.apngframe30, R.drawable.apngframe31,
            R.drawable.apngframe32, R.drawable.apngframe33, R.drawable.apngframe34, R.drawable.apngframe35,
            R.drawable.apngframe36, R.drawable.apngframe37, R.drawable.apngframe38, R.drawable.apngframe38,
            R.drawable.apngframe40, R.drawable.apngframe41, R.drawable.apngframe42, R.drawable.apngframe43,
            R.drawable.apngframe44, R.drawable.apngframe45, R.drawable.apngframe46, R.drawable.apngframe47,
            R.drawable.apngframe48, R.drawable.apngframe49};

    /**
     * Nine drawable ids in order; this class does not read them.
     */
    public static final int[] IMAGE_SPEAK_RESOURCES = {R.drawable.teacher01,R.drawable.teacher02,R.drawable.teacher03,R.drawable.teacher04,R.drawable.teacher05,R.drawable.teacher06,R.drawable.teacher07,R.drawable.teacher08,R.drawable.teacher09};
    /**
     * Twenty-four drawable ids in order; this class does not read them.
     */
    public static final int[] IMAGE_STAR_RESOURCES = {R.drawable.starjy01,R.drawable.starjy02,R.drawable.starjy03,R.drawable.starjy04,R.drawable.starjy05,R.drawable.starjy06,
            R.drawable.starjy07,R.drawable.starjy08,R.drawable.starjy09,R.drawable.starjy10,R.drawable.starjy11,R.drawable.starjy12,
            R.drawable.starjy13,R.drawable.starjy14,R.drawable.starjy15,R.drawable.starjy16,R.drawable.starjy17,R.drawable.starjy18,
            R.drawable.starjy19,R.drawable.starjy20,R.drawable.starjy21,R.drawable.starjy22,R.drawable.starjy23,R.drawable.starjy24};

    /**
     * Set in onAttach by casting the attaching Context, so attaching to a context that is not an
     * Activity throws ClassCastException.
     */
    public Activity mActivity;
    /**
     * searchText dereferences this, so a subclass must assign it before calling searchText.
     */
    protected WritingController writingController;
    /**
     * clearTemporaryPoint clears nothing while this is null or empty.
     */
    protected String mLetterId;
    protected String areaPointId;
    /**
     * Holds the most recently built connect dialog so closeToasDialog and the close listener can
     * dismiss it.
     */
    CentralMessageDialog connectToastDailog;
    /**
     * Created on the first playVideo call that passes the isRuning check, then reused by later
     * calls.
     */
    public PlayBackVideoUtils playBackVideoUtils;
    /**
     * Caches the first search result; once non-null, searchText returns without a request.
     */
    protected SearchTextModel searchTextModel;

    /**
     * Reached from the dialog's cancel callback and from its close listener, so either one ends
     * the host activity.
     */
    protected void cancleConnect(){
        getActivity().finish();
    }

    /**
     * Skipped entirely in teacher test mode. Otherwise any state of paint 2 other than CONNECT
     * shows the dialog first and then calls the eventPaintDisConnect hook.
     */
    protected void checkConnect(){
        if(!MMKVManager.isTeacherTest()&&PaintManager.getPaintManager().getPaint(2).getPaintState()!= PaintStateEm.CONNECT){
            showConnectMessageDialog();
            eventPaintDisConnect();
        }
    }

    /**
     * Hook run after the disconnect dialog is shown; empty here.
     */
    protected void eventPaintDisConnect(){
    }

    /**
     * Each call with the pen not connected builds a new dialog, and showConnectMessageDialog
     * dismisses the earlier one first.
     */
    public void paintStateChange(){
        checkConnect();
    }

    /**
     * Each call dismisses any dialog still showing, then builds and shows a new one and stores it
     * in connectToastDailog for closeToasDialog.
     */
    private void showConnectMessageDialog(){
        // Confirm only posts a WritingConnectEvent for other code to handle; cancel finishes the
        // activity through cancleConnect.
        DialogBuilder dialogBuilder = DialogBuilder.builder().
                layoutId(R.layout.dialog_unlock_view).
                title("温馨提示").
                message("您尚未连接智能笔，" +
                        "是否立即连接").
                confirmText("立即连接").
                cancleText("取消").
                dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        EventBusCenter.getInstance().post(new WritingConnectEvent());
                    }

                    @Override
                    public void cancle() {
                        cancleConnect();
                    }
                }).
                build();
        // Dismissing before reassigning keeps a previous dialog from staying on screen after its
        // reference is overwritten.
        closeToasDialog();
        connectToastDailog = new CentralMessageDialog(getContext(),dialogBuilder);
        connectToastDailog.show();
        // The close button behaves like cancel: it dismisses the dialog and then finishes the
        // activity.
        connectToastDailog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectToastDailog.dismiss();
                cancleConnect();
            }
        });
    }

    /**
     * Does nothing when no dialog has been built yet or the current one is already hidden.
     */
    public void closeToasDialog(){
        if(connectToastDailog!=null&&connectToastDailog.isShowing()) {
            connectToastDailog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Does nothing here; all arguments are ignored unless a subclass overrides it.
     */
    public void setOfflineWork(String letter_id, String areaid, String acticacti_id, String actic_data, int offline_id, String user_id, String token) {

    }

    public void setWritingInterface(WritingInterface pWritingInterface){

    }

    /**
     * Reports false unless a subclass overrides it.
     */
    public boolean getWriteStatus() {
        return false;
    }

    public void exit() {

    }

    public void isOffline(boolean isOffline) {

    }

    /**
     * Reports false unless a subclass overrides it.
     */
    public boolean isComp() {
        return false;
    }


    public void isFroomBook() {

    }

    public void rubber(boolean isRubber) {
    }

    /**
     * Returns at once unless the fragment is between onResume and onStop. It then hands all views,
     * offsets and sizes unchanged to the shared PlayBackVideoUtils.
     */
    public void playVideo(List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView
            , OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel,
                          Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView){
        if (!isRuning){
            return;
        }
        if(playBackVideoUtils == null){
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        playBackVideoUtils.playVideo(playBackText2VoiceBOList,lvContent,standardSignatureView,signatureView
                ,standardSignaErrortureView,signatureErrorView,standardSignaErrortureViewButtom,
                signatureErrorViewButtom,standardSignaErrortureViewTop,signatureErrorViewTop,playBackModel,
                userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
    }

    /**
     * Same gating and lazy creation as the other overload, but passes a second content layout,
     * lvContent1, through to PlayBackVideoUtils.
     */
    public void playVideo(List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent,LinearLayout lvContent1, SignatureView standardSignatureView, SignatureView signatureView
            , OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView,OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel,
                          Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView){
        if (!isRuning){
            return;
        }
        if(playBackVideoUtils == null){
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        playBackVideoUtils.playVideo(playBackText2VoiceBOList,lvContent,lvContent1,standardSignatureView,signatureView,standardSignaErrortureView,signatureErrorView,standardSignaErrortureViewButtom,
                signatureErrorViewButtom,standardSignaErrortureViewTop,signatureErrorViewTop,playBackModel,
                userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
    }

    public abstract void setContentList(LetterInfoModel letterInfoModel);

    public abstract void setLog_ID(int log_ID);

    /**
     * These are fields rather than locals because the anonymous runnables and threads below must
     * increment them, and captured locals must be effectively final. Both are reset to 0 at the
     * start of every speedinessPlay.
     */
    int userStandDrawPositon = 0;
    int standarDrawPositon = 0;
    /**
     * Draws the standard and user traces at the same time, each on its own schedule. A trace whose
     * pace stays at 15 ms runs as a self-reposting Runnable on drawHanler; a faster trace runs on
     * a new thread and posts each dot to the UI thread. Whichever trace finishes second sees the
     * other's flag false. It then changes tvCheckBack's text and starts playVideo, provided
     * KDXFUtils is not playing, isShowComment is false and the fragment is running.
     */
    protected void speedinessPlay(List<AreaPointModel.WordPointDataItem> userWorkPointList, List<AreaPointModel.WordPointDataItem> standarWorkPointList,
                                  AtomicBoolean isInitFrist,List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent,LinearLayout lvContent1, SignatureView standardSignatureView, SignatureView signatureView
            , OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView,OrgSignatureView standardSignaErrortureViewButtom,
                                  OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop,
                                  PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight,
                                  ScrollView scrollView, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCheckBack, Handler drawHanler,
                                  CentralMessageDialog markCommentDialog, boolean isShowComment){

        // Both traces start at 15 ms per point. A list where size * 15 exceeds 5000 is instead
        // given floor(5000 / size) ms per point. For example, 500 user points gives 10 ms.
        int draw_Error_Time = 15;
        int draw_Standar_Time = 15;

        userStandDrawPositon = 0;
        standarDrawPositon = 0;
        // An empty list gives 0 * 15 = 0, so no division by zero happens. The handler path is then
        // taken and finishes on its first run.
        if(userWorkPointList.size() * 15>5000){
            draw_Error_Time = new BigDecimal(5000).divide(new BigDecimal(userWorkPointList.size()), RoundingMode.DOWN).intValue();//5S时间内画完
        }
        // The standard trace uses the same 5000 ms limit: 400 points gives 12 ms.
        if(standarWorkPointList.size() * 15>5000){
            draw_Standar_Time = new BigDecimal(5000).divide(new BigDecimal(standarWorkPointList.size()), RoundingMode.DOWN).intValue();//5S时间内画完
        }

        final int drawStandarPaintTime = draw_Standar_Time;
        // Once the limit applies, the computed delay is at most 14 ms (5000 / 334 rounds down to
        // 14). So a value of exactly 15 means no speed-up was needed, and that selects the handler
        // path.
        if(drawStandarPaintTime == 15){
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isInitFrist turning false acts as a cancel: the partial standard drawing is
                    // cleared and the loop stops.
                    if(!isInitFrist.get()){
                        standardSignatureView.clear();
                        drawHanler.removeCallbacks(this);
                        return;
                    }
                    if(standarDrawPositon<standarWorkPointList.size()){
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX,standTopY,wordPointDataItem);
                        standardSignatureView.addDot(afDot,standWidth,standHeight);
                        // Dots whose type is 2 are followed by a fixed 200 ms pause; every other
                        // dot waits the paced delay.
                        if(afDot.type == 2){
                            drawHanler.postDelayed(this,200);
                        }else{
                            drawHanler.postDelayed(this,drawStandarPaintTime);
                        }
                    }else{
                        isDrawStand.set(false);
                        // Each trace clears its own flag and then checks the other's flag, so only
                        // the trace that finishes last runs the completion step.
                        if(!isDrawError.get()){
                            tvCheckBack.setText("重新回放");
                            // playVideo also checks isRuning itself, so the isRuning test here
                            // only avoids building the call.
                            if(!KDXFUtils.getKdxfUtils().isPlay() && !isShowComment && isRuning){
                                playVideo(playBackText2VoiceBOList,lvContent,lvContent1,standardSignatureView,signatureView
                                        ,standardSignaErrortureView,signatureErrorView,standardSignaErrortureViewButtom,
                                        signatureErrorViewButtom,standardSignaErrortureViewTop,signatureErrorViewTop,playBackModel,
                                        userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                            }
                        }
                    }
                }
            },0);
        }else{

            // The loop runs only while the trace is not cancelled and markCommentDialog exists and
            // is showing. Closing that dialog stops drawing, and the completion step then does not
            // run.
            Thread draw_Standar = new Thread(() -> {
                while(isInitFrist.get() && standarDrawPositon<standarWorkPointList.size()&&markCommentDialog!=null&&markCommentDialog.isShowing()){
                    isDrawStand.set(true);
                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                    standarDrawPositon++;
                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX,standTopY,wordPointDataItem);
                    // addDot is posted through tvCheckBack so the view is only touched on the UI
                    // thread, never on this worker thread.
                    tvCheckBack.post(()->{standardSignatureView.addDot(afDot,standWidth,standHeight);});
                    try {
                        if(afDot.type == 2){
                            Thread.sleep(200);
                        }else{
                            // The extra 1 ms keeps a nonzero sleep even when more than 5000 points
                            // push the computed delay down to 0.
                            Thread.sleep(drawStandarPaintTime+1);
                        }
                    } catch (Exception exception) {
                    }

                }
                // A cancel seen after the loop clears the standard view on the UI thread and skips
                // completion.
                if(!isInitFrist.get()){
                    tvCheckBack.post(new Runnable() {
                        @Override
                        public void run() {
                            standardSignatureView.clear();
                        }
                    });
                    return;
                }
                isDrawStand.set(false);
                // Completion needs the user trace idle and the comment dialog still showing. The
                // text change and playVideo are posted so they run on the UI thread.
                if(!isDrawError.get()&&markCommentDialog!=null&&markCommentDialog.isShowing()) {
                    tvCheckBack.post(()->{
                        tvCheckBack.setText("重新回放");
                        if(!KDXFUtils.getKdxfUtils().isPlay() && !isShowComment&&isRuning){
                            playVideo(playBackText2VoiceBOList,lvContent,lvContent1,standardSignatureView,signatureView
                                    ,standardSignaErrortureView,signatureErrorView,standardSignaErrortureViewButtom,
                                    signatureErrorViewButtom,standardSignaErrortureViewTop,signatureErrorViewTop,playBackModel,
                                    userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                        }
                    });
                }
            });
            draw_Standar.start();
        }

        // The user trace uses the same test: 15 means unchanged pacing and the handler path,
        // anything else means a worker thread.
        final int drawUserPaintTime = draw_Error_Time;
        if(drawUserPaintTime == 15){
            // Always 15 on this path; a separate local copy is what the runnable captures.
            int newDrawUserPaintTime = draw_Error_Time;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isInitFrist.get()){
                        signatureView.clear();
                        drawHanler.removeCallbacks(this);
                        return;
                    }
                    // Each run draws one user dot scaled to the user data size, then reposts
                    // itself until the list is exhausted.
                    if(userStandDrawPositon<userWorkPointList.size()){
                        isDrawError.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX,userTopY,wordPointDataItem);
                        signatureView.addDot(afDot,userDataWidht,userDataHeight);
                        if(afDot.type == 2){
                            drawHanler.postDelayed(this,200);
                        }else{
                            drawHanler.postDelayed(this,newDrawUserPaintTime);
                        }
                    }else {
                        // Mirrors the standard trace: clear this flag, and run completion only if
                        // the standard trace is already done.
                        isDrawError.set(false);
                        if (!isDrawStand.get()) {
                            tvCheckBack.setText("重新回放");
                            if(!KDXFUtils.getKdxfUtils().isPlay() && !isShowComment&&isRuning){
                                playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView
                                        , standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom,
                                        signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                        userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                            }
                        }
                    }
                }
            },0);
        }else{
            // Unlike the standard thread, this loop sleeps before posting each dot and adds no
            // extra 1 ms. With more than 5000 points the delay can therefore be 0.
            Runnable drawRunnable = new Runnable() {
                @Override
                public void run() {
                    while(isInitFrist.get()&&userStandDrawPositon<userWorkPointList.size()&& markCommentDialog!=null && markCommentDialog.isShowing()){
                        isDrawError.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX,userTopY,wordPointDataItem);
                        try {
                            if(afDot.type == 2){
                                Thread.sleep(200);
                            }else{
                                Thread.sleep(drawUserPaintTime);
                            }
                        } catch (Exception exception) {
                        }
                        // Posted to the UI thread through tvCheckBack, like the standard trace's
                        // dots.
                        tvCheckBack.post(()->{ signatureView.addDot(afDot,userDataWidht,userDataHeight);});
                    }
                    // A cancel clears the user view on the UI thread and skips completion.
                    if(!isInitFrist.get()){
                        tvCheckBack.post(new Runnable() {
                            @Override
                            public void run() {
                                signatureView.clear();
                            }
                        });
                        return;
                    }
                    isDrawError.set(false);
                    // Completion runs only when the standard trace has finished and the comment
                    // dialog is still showing.
                    if(!isDrawStand.get()&&markCommentDialog!=null&& markCommentDialog.isShowing()){
                        tvCheckBack.post(()->{
                            tvCheckBack.setText("重新回放");
                            if(!KDXFUtils.getKdxfUtils().isPlay() && !isShowComment&&isRuning){
                                playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView
                                        , standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom,
                                        signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                        userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                            }
                        });
                    }

                }
            };
            Thread draw_User = new Thread(drawRunnable);
            draw_User.start();
        }
    }

    /**
     * Records playback state for letterId under the "course_letter" type; the emitted result is
     * only consumed by EmRxJava.
     */
    protected void saveVideoPlay(PublicControll publicControll, String letterId){
        publicControll.saveVideoPlayState(letterId,"course_letter")
                .subscribe(new EmRxJava<>());
    }

    /**
     * Only the first response is stored, through doOnNext. Until it arrives searchTextModel stays
     * null, so a repeated call issues another request.
     */
    protected void searchText(String text, int textNum){
        if(searchTextModel!=null){
            return;
        }
        writingController.searchText(text,textNum)
                .doOnNext(searchTextModel1 -> searchTextModel =searchTextModel1 )
                .subscribe(new EmRxJava<>());
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * One stored Runnable instance lets removeCallbacks cancel exactly the pending timer. A fresh
     * lambda on each call would not match the one already posted.
     */
    private Runnable mRun = this::autoScore;

    /**
     * 开始10s定时器计算成绩
     */
    protected void startScoreTiming(){
        // Removing first makes this a restart: calling it twice leaves a single autoScore call, 10
        // 000 ms after the latest call.
        mHandler.removeCallbacks(mRun);
        mHandler.postDelayed(mRun,10000);
    }

    /**
     * 停止定时器计算成绩
     */
    protected void stopScoreTiming(){
        mHandler.removeCallbacks(mRun);
    }

    /**
     * Hook run on mHandler when the 10 s timer fires; empty here.
     */
    protected void autoScore(){

    }

    /**
     * 清空临时点阵数据
     */
    protected void clearTemporaryPoint(){
        // With no letter id neither key is cleared, not even areaPointId.
        if(TextUtils.isEmpty(mLetterId)){
            return;
        }
        // Each id's stored temporary point data is overwritten with an empty string.
        MMKVManager.saveTemporaryPointData(mLetterId,"");
        MMKVManager.saveTemporaryPointData(areaPointId,"");
    }

    /**
     * 判断评语标题
     */
    protected String checkCommentTitle(int score){
        // Scores below 60 get the first title, 60 through 85 inclusive the second, and above 85
        // the third. For example, 85 gives the second title and 86 the third.
        String tips;
        if(score<60){
            tips = "接下来我们看看存在的主要问题吧";
        }else {
            if(score<=85){
                tips = "接下来我们看看还有哪些需要改进的";
            }else{
                tips = "请再接再厉";
            }
        }
        return tips;
    }

    /**
     * True only between onResume and onStop. It gates playVideo and the completion steps in
     * speedinessPlay, including those posted from worker threads.
     */
    protected boolean isRuning = false;
    @Override
    public void onResume() {
        super.onResume();
        isRuning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isRuning =false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here as well as in onStop, so playback still cannot start after destroy.
        isRuning = false;
        clearTemporaryPoint();
        // Cancels any pending score timer so autoScore does not run after the fragment is
        // destroyed.
        mHandler.removeCallbacks(mRun);
    }
}
