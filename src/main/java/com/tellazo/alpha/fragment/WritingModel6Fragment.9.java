package com.tellazo.alpha.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.KDXFUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing practice screen for model 6. It scores each grid cell as it is written, records total
 * writing time and submits the finished practice on exit.
 */
public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {
    //<editor-fold desc="模型" defaultstate="collapsed">
    private AreaPointModel areaPointModel;//数据对象
    //</editor-fold>

    //<editor-fold desc="变量" defaultstate="collapsed">
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    /**
     * Stroke data for each cell, keyed by the cell's index in drawItemContList. An empty or
     * missing entry means the cell is never submitted.
     */
    private  SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * Start and end marks and the running total are in milliseconds.
     */
    private long startWriteTime = 0;
    private long endWriteTime = 0;
    private long totalWriteTime =0;
    CentralMessageDialog markCommentDialog,exitCentralMessageDialog;
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();
    private boolean isExitPostScore = false;//退出提交
    private boolean isOffline;
    private Handler handler = new Handler();
    private boolean iswrite;
    /**
     * Score requests sent by exitCheck, and the number that have answered so far.
     */
    private int maxNotScoreNumber, sucessScoreNumber;
    private int log_id;
    //</editor-fold>
    private LetterInfoModel mLetterInfoModels;
    /**
     * Set once the encouragement prompt has played, so it plays at most once.
     */
    private boolean isTip14 = false;
    private boolean isErrorPlay = false;
    /**
     * Raw pen dots for each cell, keyed like listSparseArray. An entry is removed once that cell's
     * score returns.
     */
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();//原始数据
    private boolean isSubWrok = false;

    @Override
    public void exit() {
        if(isOffline||isSubWrok){
            finishActivity();
            return;
        }
        if (iswrite) {
            String tip;
            if (!getWriteStatus()) { //未写字
                tip = "还未进行练习，是否再坚持一下";
            }else if (!checkWriteComplete()){
                tip = "还未完成练习，是否再坚持一下";
            }else if (checkWriteComplete()){ //已完成提交练习
                KDXFUtils.getKdxfUtils().text2Video("本次练习已完成，是否提交？");
                DialogBuilder builder = DialogBuilder.builder()
                        .layoutId(R.layout.dialog_login_alert_small)
                        .bgResId(R.drawable.shape_white_radio_22)
                        .title("")
                        .message("本次练习已完成，是否提交？")
                        .confirmText("提交练习")
                        .cancleText("暂时退出")
                        .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                            @Override
                            public void cancle() {
                                exitEvent();
                            }

                            @Override
                            public void confirm() {
                                postWorkEvent(true);
                            }
                        }).build();
                CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
                centralMessageDialog.show();
                centralMessageDialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                return;
            } else {
                tip = "";
            }


            if (TextUtils.isEmpty(tip)) {
                exitEvent();
            } else {
                KDXFUtils.getKdxfUtils().text2Video(tip);
                String confirmtext= "暂时退出";
                // If nothing has been written the cancel button reads as leaving the practice,
                // otherwise as leaving for now.
                if (!getWriteStatus()){
                    confirmtext= "退出练习";
                }

                DialogBuilder builder = DialogBuilder.builder()
                        .layoutId(R.layout.dialog_login_alert_small)
                        .bgResId(R.drawable.shape_white_radio_22)
                        .title("")
                        .message(tip)
                        .confirmText("继续练习")
                        .cancleText(confirmtext)
                        .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                            @Override
                            public void cancle() {
                                exitEvent();
                            }

                        }).build();
                exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                exitCentralMessageDialog.show();
                exitCentralMessageDialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
            }

        } else {
            exitEvent();
        }
    }
    private void postWorkEvent(boolean isPost){
        // Timing stops before the final submission.
        stopScoreTiming();//停计时器
        // Without letter info, the work name falls back to the page's yq_id.
        String name = mLetterInfoModels==null?areaPointModel.getData().getYq_id():mLetterInfoModels.getName();
        if (exitCheck()){
            subWork(name, areaPointModel.getData().getPage_id(),
                    areaPointModel.getData().getPage_type(),
                    areaPointModel.getData().getQuestion_id(),
                    areaPointModel.getData().getChild_question_id(),
                    "" + areaPointModel.getCategory(),
                    "" + areaPointModel.getLog_id(),new ArrayList<>(),isPost);
        } else {
            // The first check runs after 800 ms, then once a second, until every submission sent
            // by exitCheck has answered. Only then is the work submitted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {//待评分的提交已全部返回
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        subWork(name, areaPointModel.getData().getPage_id(),
                                areaPointModel.getData().getPage_type(),
                                areaPointModel.getData().getQuestion_id(),
                                areaPointModel.getData().getChild_question_id(),
                                "" + areaPointModel.getCategory(),
                                "" + areaPointModel.getLog_id(),new ArrayList<>(),isPost);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }
    }
    private void exitEvent(){
        if (exitCheck()){
            showLoadingDialog();
            writingTimeLenght()
                    .compose(closeLoadingDialog())
                    .doOnNext(model-> finishActivity())
                    .doOnError(throwable -> {finishActivity();})
                    .subscribe(new EmRxJava<>());
        }else {
            // Same wait as in postWorkEvent: the writing time is only sent and the activity
            // finished once every pending score request has answered.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(   maxNotScoreNumber   == sucessScoreNumber){//待评分的提交已全部返回
                        handler.removeCallbacks(this);
                        writingTimeLenght()
                                .compose(closeLoadingDialog())
                                .doOnNext(model-> finishActivity())
                                .doOnError(throwable -> {finishActivity();})
                                .subscribe(new EmRxJava<>());
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }

    }
    /**
     * Submits every cell still waiting for a score and reports whether nothing was pending. A cell
     * counts only if its score_status is not 1, it holds stroke data and its err_msg is empty.
     * When it returns false, maxNotScoreNumber holds the number sent, and callers poll until
     * sucessScoreNumber reaches it. Both counters are reset on each call.
     */
    private boolean exitCheck(){
        //退出检测
        if (null == drawItemContList) return true;
        maxNotScoreNumber = 0;sucessScoreNumber = 0;
        for (int i = 0; i < drawItemContList.size(); i++) {
            //当值不为1的时候，进行提交，否则跳过执行下一个提交
            if (drawItemContList.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//检查数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {
                        maxNotScoreNumber++;//总数量加 1
                    }
                }
            }
        }
        if (maxNotScoreNumber == 0) return true;
        for (int i = 0; i < drawItemContList.size(); i++) {
            //当值不为1的时候，进行提交，否则跳过执行下一个提交
            if (drawItemContList.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//检查数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {
                        showLoadingDialog();
                        isExitPostScore = true;
                        postSocre(i)
                                .doOnNext(model -> sucessScoreNumber++)
                                .doOnError(throwable -> sucessScoreNumber++)
                                .subscribe(new EmRxJava<>());
                    }
                }
            }
        }
        return false;
    }
    private Observable<BaseModel> writingTimeLenght() {
        // The total is kept in milliseconds and sent in whole seconds, e.g. 4500 ms is sent as 4.
        // Under 1000 ms nothing is sent, and an empty BaseModel still lets the caller's chain
        // finish the activity.
        long totalTime = this.totalWriteTime / 1000;
        if (totalTime == 0) {
            return Observable.just(new BaseModel());
        } else {
            return writingController.writeTimeLen(log_id + "", totalTime)
                    .compose(bindToLife());
        }
    }
    private void loadUserWritingTime(boolean isonse){
        writingController.queryUserWriteTimelen(log_id+"",null,null)
                .doOnNext(model -> {
                    // With isonse the server value is read as seconds and turned into
                    // milliseconds, e.g. 30 becomes 30000. Otherwise it is stored unchanged.
                    if (isonse){
                        totalWriteTime = model.getData().getWrite_time_len()*1000L;
                    }
                    else {
                        totalWriteTime = model.getData().getWrite_time_len();
                    }

                    Log.d("writeTest","totalWriteTime ---"+totalWriteTime);
                })
                .subscribe(new EmRxJava<>());
    }
    //提交
    private Observable<ScoreModel> postSocre(int position) {
        if (position < 0) return Observable.just(new ScoreModel());
        //提交参数
        String word = drawItemContList.get(position).getChild_word();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        //无书写数据时不提交
        if (listSparseArray.get(position) == null || listSparseArray.get(position).isEmpty()) {
            return Observable.just(new ScoreModel());
        }
        //进度条
        progressArray.get(position).setVisibility(View.VISIBLE);

        // Adds the time since startWriteTime to the running total, then clears both marks so the
        // same span is not counted twice.
        endWriteTime = System.currentTimeMillis();
        Log.d("writeTest","endWriteTime --"+endWriteTime);
        totalWriteTime = totalWriteTime+(endWriteTime-startWriteTime);
        Log.d("writeTest","totalWriteTime --"+totalWriteTime);
        endWriteTime = 0;
        startWriteTime = 0;
        // Question types 7 and 8 skip scoring. Setting score_status to 1 keeps exitCheck from
        // submitting the cell again.
        if (question_id == 7 || question_id == 8) {//题型7、8不评分，直接提交notScoreMattsPoint
            ToyCloudTools.getToyCloudTools().errorClear();//清除之前的数据
            return writingController.notScoreMattsPoint(log_id + "", question_id, child_question_id, listSparseArray.get(position))
                    .doOnNext(WritingResponseModel -> {
                        drawItemContList.get(position).setScore_status(1);//当前完成，不再提交
                        notScoreMattsIcon(position, false);
                    })
                    .doOnNext(m -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    }).map(model -> new ScoreModel());
        } else {
            // Feeds this cell's raw pen dots to the recognizer and sets its write area to the
            // cell's corners scaled by 4, e.g. top_x 25 gives left 100. Without raw dots,
            // recognition is not started.
            List<AFDot> afDotList = orgDtoData.get(position);
            if (afDotList != null) {
                for (AFDot point : afDotList) {
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(point);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(drawItemContList.get(position).getTop_x().intValue() * 4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(drawItemContList.get(position).getTop_y().intValue() * 4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(drawItemContList.get(position).getBottom_x().intValue() * 4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(drawItemContList.get(position).getBottom_y().intValue() * 4);
                }
            Log.d("afDotList","afDotList:"+afDotList.size());
            ToyCloudTools.getToyCloudTools().start();
            }
            return writingController.score(word, page_id, page_type, question_id, child_question_id, category + "", log_id + ""
                    , listSparseArray.get(position), ToyCloudTools.getToyCloudTools().getToyResult())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(model -> orgDtoData.remove(position))
                    .doOnNext(baseModel -> checkScore(position, baseModel))
                    .doOnNext(model->{
                        endWriteTime = System.currentTimeMillis();
                        Log.d("writeTest","endWriteTime --"+endWriteTime);
                        totalWriteTime = totalWriteTime+(endWriteTime-startWriteTime);
                        Log.d("writeTest","totalWriteTime --"+totalWriteTime);
                        endWriteTime = 0;
                        startWriteTime = 0;
                    })
                    .doOnNext(m -> {
                        // One-time encouragement (isTip14): at most 14 cells have a score and the
                        // like counter shows 10 or more. It stays silent while the comment dialog
                        // is open.
                        if (MMKVManager.isOpenIntroduction() && !isTip14){
                            int greatCount = 0;
                            for (int i = 0; i < drawItemContList.size(); i++) {
                                if(!(drawItemContList.get(i).score.equals(""))){
                                    greatCount++;
                                }
                            }
                            if (greatCount <= 14&&Integer.valueOf(databing.tvLikeNumber.getText().toString())>=10){
                                if((markCommentDialog == null ||
                                        (!markCommentDialog.isShowing()))){
                                    KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                }
                                isTip14 = true;
                            }
                        }
                    }
                    )
                    .doOnNext(model -> {
                        // On a "不规范" result, the video icon and the voice prompt appear only when
                        // the introduction option is on. Each prompt stops any speech still
                        // playing first.
                        if (drawItemContList.get(position).err_msg.contains("不规范")){//判断不规范
                            Log.d("tutor","here");
                            isErrorPlay = false;
                            if(MMKVManager.isOpenIntroduction()){
                                imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                if (markCommentDialog == null ||
                                        (!markCommentDialog.isShowing())){
                                    if (KDXFUtils.getKdxfUtils().isPlay()){
                                        KDXFUtils.getKdxfUtils().stopPlay();
                                    }
                                    KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                    ((WritingActivity)getBaseActivity()).startSpeakAnim();
                                }
                            }

                            if ((imageViewSparseArray.get(position).getVisibility() == View.VISIBLE) &&
                                    (relativeLayoutSparseArray.get(position).getVisibility() == View.VISIBLE)){
                                // Both messages go out only while the icon and layout are visible.
                                // Each carries the cell index, and they are handled 8 seconds
                                // later.
                                Message message = new Message();
                                message.what = 100;
                                message.arg1 = position;
                                myHandler.sendMessageDelayed(message,8000);
                                Message message1 = new Message();
                                message1.what = position;
                                message1.arg1 = position;
                                myHandler.sendMessageDelayed(message1,8000);
                            }
                        }
                        // A score from 1 to 74 shows a flashing reminder icon for 5 seconds. A
                        // score of 0 shows none.
                        if (Integer.valueOf(drawItemContList.get(position).score)<75&&
                                Integer.valueOf(drawItemContList.get(position).score)>0&&
                                MMKVManager.isOpenIntroduction()){//提醒改进的字图标，七十五分
                            imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                            flicker(imageViewSparseArray1.get(position));
                            if (markCommentDialog == null ||
                                    (!markCommentDialog.isShowing())){
                                if (KDXFUtils.getKdxfUtils().isPlay()){
                                    KDXFUtils.getKdxfUtils().stopPlay();
                                }
                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                ((WritingActivity)getBaseActivity()).startSpeakAnim();
                            }
                            imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearAnimation(imageViewSparseArray1.get(position));
                                    imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                }
                            },5000);

                        }
                        if (drawItemContList.get(position).err_msg.contains("笔顺错误")&&
                                MMKVManager.isOpenIntroduction()){
                            // Only the current cell keeps its stroke-order icons and starts
                            // playback. Every other cell's icons are hidden.
                            for (int i = 0; i < drawItemContList.size(); i++) {//只显示当前字的图标
                                if (i == position){
                                    imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                    relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                    playback(i,false);
                                    if (markCommentDialog == null ||
                                            (!markCommentDialog.isShowing())){
                                        if (KDXFUtils.getKdxfUtils().isPlay()){
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        }
                                        KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                        ((WritingActivity)getBaseActivity()).startSpeakAnim();
                                    }
                                }else {
                                    imageViewSparseArray.get(i).setVisibility(View.GONE);
                                    relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                }

                            }
                        }
                    })
                    .doOnNext(model -> drawItemContList.get(position).setOcr_word(new Gson().fromJson(ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {
                    }.getType())))
                    .doOnNext(m -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    });
        }
    }

    /**
     * Fades the view between 0 and 0.5 alpha. Each half takes 500 ms and repeats in reverse
     * forever, until clearAnimation is called.
     */
    public static void flicker(View view) {
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 0.5f);
        alphaAnimation1.setDuration(500);// 设置动画持续时间

        alphaAnimation1.setInterpolator(new LinearInterpolator());
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation1);
    }
    //clearAnimation
    public static void clearAnimation(View view) {
        view.clearAnimation();
    }
}
