package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {

    private LetterInfoModel mLetterInfoModels;
    private long startWriteTime = 0;//写字开始时间
    private long endWriteTime = 0;
    private long totalWriteTime;//总共耗时

    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;

    private boolean isTip14 = false;//是否已播放过鼓励语音

    private boolean isReviewSt;
    private int orgReviewCategory;
    public CentralMessageDialog markCommentDialog;
    private StandWordModel standWordModel;
    CentralMessageDialog writDailog;
    WritingModelAdapter writingModelAdapter;
    int standarPositon = 0;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment; the replay
     * callbacks run on that thread.
     */
    private Handler standHandler = new Handler();
    /**
     * Keyed by item position, like listSparseArray, which holds the strokes collected for that
     * position.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    boolean showWriteDialog = false;

    /**
     * Failures counted toward the network dialog; see the error handler in postSocre.
     */
    private int mPostScoreTimes = 0;
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;

    //提示先提交练习
    private void showWritDialog() {
        // Stops any playing voice first so the new prompt is not queued behind it.
        KDXFUtils.getKdxfUtils().stopPlay();
        // If the dialog is already open, only the short prompt is spoken and no second dialog is
        // created.
        if (writDailog != null && writDailog.isShowing()) {
            KDXFUtils.getKdxfUtils().text2Video("如果要继续练习，可以提交练习后重新开始!");
            return;
        }
        // The long prompt naming 49 characters is spoken only the first time; every later call
        // uses the short one.
        if (showWriteDialog) {
            KDXFUtils.getKdxfUtils().text2Video("如果要继续练习，可以提交练习后重新开始!");
        } else {
            KDXFUtils.getKdxfUtils().text2Video("太棒了，你已经完成了 49个字的练习。如果要继续练习，可以提交练习后重新开始!");
        }
        showWriteDialog = true;
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_login_alert_simple)
                .bgResId(R.drawable.shape_white_radio_22)
                .cancleText("稍后提交")
                .confirmText("提交练习")
                .title("请先提交练习哦")
                .message("提交本次练习后,才能记录你接下来的笔迹")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        postWorkEvent(false);
                    }
                }).build();
        writDailog = new CentralMessageDialog(getContext(), builder);
        writDailog.show();
    }

    /**
     * Scores the character at postion and returns the response stream. Callers must subscribe for
     * anything to be sent. isPostStroke suppresses the loading dialog and the network retry and
     * alert.
     */
    private Observable<ScoreModel> postSocre(int postion, boolean isPostStroke) {
        List<AreaPointModel.AreaDataItemModel> mData = orgAreaDataItemModels;
        // Positions past the end of the item list return an empty ScoreModel instead of throwing.
        if (postion >= mData.size()){
            return Observable.just(new ScoreModel());
        }

        String lettername = mLetterInfoModels.getName();

        int page_id = mData.get(postion).getPage_id();
        int page_type = mData.get(postion).getPage_type();//页面类型
        int question_id = mData.get(postion).getQuestion_id();//题号
        int child_question_id = mData.get(postion).getChild_question_id();//子题号
        int log_id = areaPointModel.getLog_id();
        //评分需要的类型
        int category;
        // Review mode scores with the category saved in orgReviewCategory, not the current one
        // from areaPointModel.
        if (isReviewSt) {
            category = orgReviewCategory;
        } else {
            category = areaPointModel.getCategory();
        }

        Log.d("postSocre", "postion:" + postion);

        //取出对应的ocr值
        if (ocrResult.get(postion) == null || ocrResult.get(postion).isEmpty() || ocrResult.get(postion).equals("")) {
            ToyCloudTools.getToyCloudTools().start();
            String ocrres = ToyCloudTools.getToyCloudTools().getToyResult();
            ocrResult.put(postion, ocrres);

        }

        // The loading dialog is skipped while the comment dialog is up, so the two never stack.
        if (!isPostStroke) {
            if (markCommentDialog == null || !markCommentDialog.isShowing()){
                showLoadingDialog();
            }
        }


        // Only unscored positions (score_status not 1) that have collected strokes are sent.
        // Everything else returns an empty ScoreModel without touching the timers or the UI.
        if (orgAreaDataItemModels.get(postion).getScore_status() != 1 && listSparseArray.get(postion) != null && !listSparseArray.get(postion).isEmpty()) {
            //时间累加
            if (startWriteTime != 0) {
                endWriteTime = System.currentTimeMillis();
                Log.d("writeTest", "endWriteTime --" + endWriteTime);
                // Adds this session's elapsed milliseconds to the running total, e.g. start 10000
                // and end 13500 add 3500. A call made while startWriteTime is 0, such as the timed
                // retry, sets totalWriteTime back to 0 instead.
                totalWriteTime += endWriteTime - startWriteTime;
                Log.d("writeTest", "totalWriteTime --" + totalWriteTime);
            } else {
                totalWriteTime = 0;
            }

            //重置写字时间
            endWriteTime = 0;
            // Both stamps go back to 0 so the next scored character starts its own timing session.
            startWriteTime = 0;

            ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(() -> {
                writingModelAdapter.showLoadScoreProgress(postion, false, 0, false,category);
                closeLoadingDialog();
                dismmisLoadingDialog();

            },3000);
            // Shows the score progress before the request is built.
            writingModelAdapter.showLoadScoreProgress(postion, true, 0,true,category);
            return writingController.score2(lettername, page_id, page_type, question_id, child_question_id, category + "", log_id + ""
                    , listSparseArray.get(postion), ocrResult.get(postion), isReviewSt ? 1 : 0)
                    .doOnNext(model -> checkScore(postion, model))
                    .doOnNext(model -> {
                        Gson gson = new Gson();
                        //保存识别结果
                        mData.get(postion).setOcr_word(gson.fromJson(ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {}.getType()));
                    }).compose(this.closeLoadingDialog())
                    .doOnNext(model -> {
                        // The progress view stays hidden while the comment dialog is showing.
                        boolean haVisibility = markCommentDialog == null || !markCommentDialog.isShowing();
                        writingModelAdapter.showLoadScoreProgress(postion, false, 0,haVisibility, category);
                    })
                    .doOnNext(model -> {
                    })
                    .doOnNext(model ->{
                        // Category 3 is gated by the strengthen setting and every other category
                        // by the default-free setting. The same rule applies to the stroke-order
                        // demo below.
                        if (category == 3){ //错字强化是否开启欢呼语音
                            if (MMKVManager.isOpenStrengthen()){
                                // The encouragement plays at most once per fragment. isTip14 is
                                // set even when an open comment dialog suppresses the voice, so in
                                // that case it is skipped for good.
                                if (!isTip14){
                                    int num = 0;
                                    for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
                                        if (!orgAreaDataItemModels.get(i).score.equals("")) {
                                            num++;
                                        }
                                    }

                                    // Fires only while 14 or fewer items have a non-empty score
                                    // and the like counter shows at least 5. The counter text must
                                    // be a plain integer or valueOf throws and the stream errors.
                                    if (num <= 14){
                                        if (Integer.valueOf(((FragmentWritingModel5Binding) databing).tvLikeNumber.getText().toString()) >= 5){ //赞数量达到5个
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()){
                                                KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                            }

                                            isTip14 = true;
                                        }
                                    }
                                }
                            }
                        }else {//正常练习是否开启欢呼语音
                            if (MMKVManager.isDefaultFree()){

                                if (!isTip14){
                                    int num = 0;
                                    for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
                                        if (!orgAreaDataItemModels.get(i).score.equals("")) {
                                            num++;
                                        }
                                    }

                                    if (num <= 14){
                                        if (Integer.valueOf(((FragmentWritingModel5Binding) databing).tvLikeNumber.getText().toString()) >= 5){ //赞数量达到5个
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()){
                                                KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                            }

                                            isTip14 = true;
                                        }
                                    }
                                }

                            }
                        }


                    })
                    .doOnNext(model -> {

                        if (markCommentDialog != null){
                            boolean haVisibility = markCommentDialog.isShowing();
                        }
                        // Both checks can fire for one score. The 1 to 74 range check runs second,
                        // so its progress type 2 is the last one applied. The adapter's visibility
                        // flag is false while the comment dialog is showing.
                        if (mData.get(postion).err_msg.contains("不规范")) {
                            if (markCommentDialog != null && markCommentDialog.isShowing()){
                                writingModelAdapter.showLoadScoreProgress(postion, true, 1,false, category);
                            } else {
                                writingModelAdapter.showLoadScoreProgress(postion, true, 1,true, category);
                            }

                        }
                        // score must be an integer string here; 0 and anything 75 or above show no
                        // low-score hint.
                        if (Integer.valueOf(mData.get(postion).score) < 75 && Integer.valueOf(mData.get(postion).score) > 0) {
                            if (markCommentDialog != null && markCommentDialog.isShowing()){
                                writingModelAdapter.showLoadScoreProgress(postion, true, 2,false, category);
                            } else {
                                writingModelAdapter.showLoadScoreProgress(postion, true, 2,true, category);
                            }

                        }

                    })
                    .doOnNext(model -> {
                        if (mData.get(postion).err_msg.contains("笔顺错误")) {
                            if (category == 3){ //错字强化是否开启笔顺动画

                                if (MMKVManager.isOpenStrengthen()){
                                    if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                        ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                        flicker(((FragmentWritingModel5Binding) databing).imZiBg);
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (standWordModel != null) {

                                                    ((FragmentWritingModel5Binding) databing).standSignatureView.clear();
                                                    standarPositon = 0;
                                                    // Clearing queued callbacks and resetting the index
                                                    // keeps an earlier replay from interleaving its dots
                                                    // with this one.
                                                    standHandler.removeCallbacksAndMessages(null);
                                                    standHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standWordModel.getStandard_word_point().get(standarPositon);
                                                                standarPositon++;

                                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);

                                                                // Box size comes from the standard word's corners,
                                                                // e.g. top_x 100 and bottom_x 340 give a width of
                                                                // 240.
                                                                int width = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                int height = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                ((FragmentWritingModel5Binding) databing).standSignatureView.addDot(afDot, width, height);
                                                                if (afDot.type == 2) {
                                                                    // A type 2 dot waits 200 ms before the next one,
                                                                    // other dots 15 ms. The loop stops once every
                                                                    // standard point has been drawn.
                                                                    standHandler.postDelayed(this, 200);
                                                                } else {
                                                                    standHandler.postDelayed(this, 15);
                                                                }
                                                            }
                                                        }
                                                    }, 100);
                                                } else {
                                                    // Without standard points it falls back to the
                                                    // stroke-order GIF, and without a GIF to the
                                                    // character's name as text.
                                                    if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                        ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel5Binding) databing).ivZi, 1);
                                                    } else {
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                    }
                                                }
                                            }
                                        }, 1000);
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            // Stops any voice still playing so the demo prompt is
                                            // not queued behind it.
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        //播放后隐藏
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(((FragmentWritingModel5Binding) databing).imZiBg);
                                                ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                    }
                                }

                            } else { //正常练习是否开启笔顺动画
                                if (MMKVManager.isDefaultFree()){
                                    if ( markCommentDialog == null || !markCommentDialog.isShowing()){
                                        ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                        flicker(((FragmentWritingModel5Binding) databing).imZiBg);
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (standWordModel != null) {

                                                    ((FragmentWritingModel5Binding) databing).standSignatureView.clear();
                                                    standarPositon = 0;
                                                    // Same reset as the strengthen branch, so replays
                                                    // never overlap.
                                                    standHandler.removeCallbacksAndMessages(null);
                                                    standHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standWordModel.getStandard_word_point().get(standarPositon);
                                                                standarPositon++;

                                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);

                                                                int width = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                int height = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                ((FragmentWritingModel5Binding) databing).standSignatureView.addDot(afDot, width, height);
                                                                if (afDot.type == 2) {
                                                                    // Same pacing as above: 200 ms after a type 2 dot,
                                                                    // otherwise 15 ms.
                                                                    standHandler.postDelayed(this, 200);
                                                                } else {
                                                                    standHandler.postDelayed(this, 15);
                                                                }
                                                            }
                                                        }
                                                    }, 100);
                                                } else {
                                                    if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                        ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel5Binding) databing).ivZi, 1);
                                                    } else {
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                    }
                                                }
                                            }
                                        }, 1000);
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()){
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        //播放后隐藏
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(((FragmentWritingModel5Binding) databing).imZiBg);
                                                ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                    }

                                }

                            }


                        }
                    })
                    .doOnError(throwable -> {
                        writingModelAdapter.showLoadScoreProgress(postion, false, 0,true,category);
                        if (!isPostStroke) {
                            if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                                // Counts only timeouts and unknown-host failures of
                                // non-post-stroke calls, across separate calls. The third such
                                // failure resets the count and shows the network dialog; success
                                // never resets it here. doOnError does not swallow the error, so
                                // the subscriber still receives it.
                                mPostScoreTimes++;
                                if (mPostScoreTimes < 3) {
                                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Throwable {
                                                    // The retry runs as a post-stroke call, so if it
                                                    // fails too it neither retries again nor counts
                                                    // toward mPostScoreTimes, and no loading dialog is
                                                    // shown for it.
                                                    postSocre(postion, true)
                                                            .subscribe(new EmRxJava());
                                                }
                                            });
                                } else {
                                    mPostScoreTimes = 0;
                                    if (mShowNetworkFailureDialog && !netWorkAlertIsShowing){
                                        showNetworkFailureDialog();
                                    }

                                }
                            }
                        }
                    });

        } else {
            return Observable.just(new ScoreModel());
        }
    }


}
