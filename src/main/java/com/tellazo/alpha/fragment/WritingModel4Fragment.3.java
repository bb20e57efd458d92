package com.tellazo.alpha.fragment;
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
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Fragment for one writing page: each grid position has its own stroke data, OCR text, score view,
 * progress bar and overlays. Every per-position SparseArray must hold an entry for any position
 * that gets scored.
 */
public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private WritingController writingController;
    private long totalWriteTime;
    public CentralMessageDialog markCommentDialog;
    /**
     * Stroke data per grid position. An empty or missing entry means nothing was written, so no
     * score request is sent.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * Cached OCR text per position, so a retry reuses the first recognition instead of running it
     * again.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();//ocr识别结果
    private boolean isTip14 = false;//点赞第14个字
    private boolean isImTeacher = false;
    private long startWriteTime = 0,endWriteTime = 0;//默认书写开始时间、结束时间

    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    private boolean isLoadScore = true;//获取分数中
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();

    public SparseArray<ImageView> ivTian = new SparseArray<>();
    private int mPostScoreTimes = 0;//获取评分次数
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;

    /**
     * Draws the score cell. score_status 1 means scored. "标准字未录入" never appears as a tag; it shows
     * the not-recorded icon instead.
     */
    private void checkScore(int position) {
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        TextView scoreText = scoreTextArray.get(position);
        scoreText.setVisibility(View.VISIBLE);
        if (areaDataItemModel.getScore_status() == 1) {
            notRecordIv.get(position).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                // The score is parsed as a double here, so decimal strings are accepted; the tip
                // logic in postSocre parses it as an integer.
                Double scorei = Double.valueOf(areaDataItemModel.getScore());
                if(MMKVManager.getIsScoreLevel()==1){
                    scoreText.setText(ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                }else {
                    scoreText.setText(areaDataItemModel.getScore());
                }
                if (scorei == 0) {
                    // A zero score is shown as its error text unless that text is empty or the
                    // not-recorded message.
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreText.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        scoreText.setVisibility(View.GONE);
                    }
                }
                // err_msg must be non-null here. Stroke errors override both the zero handling
                // above and the score bands below, which is why this returns early.
                if (areaDataItemModel.getErr_msg().equals("连笔") || areaDataItemModel.getErr_msg().equals("笔顺错误") || areaDataItemModel.getErr_msg().equals("多笔") || areaDataItemModel.getErr_msg().equals("少笔")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                   if(areaDataItemModel.getErr_msg().equals("连笔")){
                       scoreText.setText("笔数");
                   }
                    if(areaDataItemModel.getErr_msg().equals("笔顺错误")){
                        scoreText.setText("笔顺");
                    }
                    if(areaDataItemModel.getErr_msg().equals("多笔")){
                        scoreText.setText("多笔");
                    }
                    if(areaDataItemModel.getErr_msg().equals("少笔")){
                        scoreText.setText("少笔");
                    }
                    return;
                }
                // Bands: 74 falls into the 60 band, while 74.5 and 84.9 fall into the 75 band,
                // because the middle test is "> 74", not ">= 75".
                if (scorei >= 85) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (scorei > 74) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (scorei >= 60) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (scorei == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    scoreText.setVisibility(View.INVISIBLE);
                } else {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setText(areaDataItemModel.getErr_msg());
                } else {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                }
            }

        } else {
            // Unscored: an error message is shown only as a tag, and the not-recorded message
            // swaps in the icon.
            scoreText.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                } else {
                    scoreText.setText(areaDataItemModel.getErr_msg());
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fades alpha between 0 and 0.5 every 500 ms and reverses, so one full pulse takes 1 s. It
     * repeats forever until clearAnimation is called.
     */
    public static void flicker(View v) {
        //设置淡入淡出动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.5f);
        alphaAnimation.setDuration(500);//设置一次动画的时间
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);//设置循环次数
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Scores one position and drives all follow-up prompts (page number, praise, low-score hint,
     * stroke-order demo) from the result.
     */
    private Observable<ScoreModel> postSocre(int position, boolean isReset) {

        //设置总书写时间
        if(startWriteTime!=0){
            endWriteTime = System.currentTimeMillis();
            Log.d("writeTest","endWriteTime --"+endWriteTime);
            totalWriteTime += (endWriteTime-startWriteTime);
            Log.d("writeTest","totalWriteTime --"+totalWriteTime);
        }else {
            totalWriteTime =0;
        }
        // Both stamps are zeroed so the same interval is never added twice.
        endWriteTime =0;
        startWriteTime = 0;

        return scoreCreate(position,null)
                .doOnNext(model -> {
                    // A model that is neither successful nor carries a nonzero code is turned into
                    // an error, so the steps below run only for a usable response or a coded
                    // failure.
                    if (model.isSuccess() || model.getCode() != 0) {

                    } else {
                        throw new Throwable("not Data");
                    }
                })
                .doOnNext(model -> checkScore(position, model))
                .doOnNext(model -> mAreaDataItemModels.get(position).setOcr_word(new Gson().fromJson(ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {
                }.getType())))
                .doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                .doOnNext(model -> {
                    // The page number is taken from the first response only when the page does not
                    // already have one.
                    if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
                        areaPointModel.getData().setPage_number(model.getPage_number());
                        databing.tvPage.setText(areaPointModel.getData().getPage_number() + "");
                    }
                })
                .doOnNext(model -> {
                    // Category 9 is gated by isOpenFree, all others by isDefaultFree; the same
                    // rule repeats in the hint steps below.
                    if (areaPointModel.getCategory() != 9) {
                        if (MMKVManager.isDefaultFree() && !isTip14 ) {
                            int count = 0;
                            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                // score must be non-null; an empty string counts as not yet
                                // scored.
                                if (!mAreaDataItemModels.get(i).score.equals("")) {
                                    count = count + 1;
                                }
                            }
                            if (count > 14) {
                            } else {
                                // tvLikeNumber must hold an integer. The praise plays only while
                                // at most 14 cells are scored and likes reach 5. isTip14 is set
                                // even when the dialog suppresses the voice, so it is tried at
                                // most once.
                                if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 5) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                    }
                                    isTip14 = true;
                                }
                            }
                        }
                    } else {
                        if (MMKVManager.isOpenFree() && !isTip14 ) {
                            int count = 0;
                            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                if (!mAreaDataItemModels.get(i).score.equals("")) {
                                    count = count + 1;
                                }
                            }
                            if (count > 14) {
                            } else {
                                if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 5) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                    }
                                    isTip14 = true;
                                }
                            }
                        }
                    }
                })
                .doOnNext(model -> {

                    if (!isImTeacher) {
                        // score must be an integer string here. "80.5" or "" throws
                        // NumberFormatException, which ends the chain as an error without a retry.
                        // The hint covers scores 1 through 74.
                        if (Integer.valueOf(mAreaDataItemModels.get(position).score) < 75 && Integer.valueOf(mAreaDataItemModels.get(position).score) > 0) {
                            if (areaPointModel.getCategory() != 9) {
                                if (MMKVManager.isDefaultFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        Log.d("tutor", "here2222");
                                        ivTian.get(position).setVisibility(View.VISIBLE);
                                        flicker(ivTian.get(position));
                                        // Stops any current speech so the new prompt does not
                                        // overlap it.
                                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        }
                                        KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                        ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        // Removes the highlight after 5 s, since flicker otherwise
                                        // never stops.
                                        ivTian.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(ivTian.get(position));
                                                ivTian.get(position).setVisibility(View.GONE);
                                            }
                                        }, 5 * 1000);
                                    }
                                } else {
                                }
                            } else {
                                if (MMKVManager.isOpenFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        Log.d("tutor", "here2222");
                                        ivTian.get(position).setVisibility(View.VISIBLE);
                                        flicker(ivTian.get(position));
                                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        }
                                        KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                        ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        ivTian.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(ivTian.get(position));
                                                ivTian.get(position).setVisibility(View.GONE);
                                            }
                                        }, 5 * 1000);
                                    }
                                } else {
                                }
                            }
                        }
                        if (mAreaDataItemModels.get(position).err_msg.contains("笔顺错误")) {
                            if (areaPointModel.getCategory() != 9) {
                                if (MMKVManager.isDefaultFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        // Shows the stroke-order overlay only at this position and
                                        // hides every other one, so at most one demo is visible at
                                        // a time.
                                        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                            if (i == position) {
                                                errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);

                                                playback(i, false);
                                                if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                                } else {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            } else {
                                                errorCloseImagerArray.get(i).setVisibility(View.GONE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                }
                            } else{
                                if (MMKVManager.isOpenFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                            if (i == position) {
                                                errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);

                                                playback(i, false);
                                                if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                                } else {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            } else {
                                                errorCloseImagerArray.get(i).setVisibility(View.GONE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                }
                            }



                        }
                    }
                    // The teacher flag suppresses hints for one result only.
                    isImTeacher = false;
                })

                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The progress bar is hidden on every error, not only network errors.
                        progressArray.get(position).setVisibility(View.GONE);
                        isLoadScore = true;
                        // Only timeouts and unknown hosts are retried. mPostScoreTimes is shared
                        // with agaPostSocre. Failures 1 and 2 each retry after 1.5 s; failure 3
                        // resets the count to 0 and shows the dialog if it is allowed and not
                        // already open.
                        if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                            ++mPostScoreTimes;
                            if (mPostScoreTimes < 3) {
                                Observable.timer(1500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Throwable {
                                                postSocre(position, true).subscribe(new EmRxJava());
                                            }
                                        });
                            } else {
                                mPostScoreTimes = 0;
                                if (mShowNetworkFailureDialog && !netWorkAlertIsShowing) {
                                    showNetworkFailureDialog();
                                }
                            }
                        }
                    }
                })
                .compose(this.closeLoadingDialog());
    }

    /**
     * Rescores a position with a user-chosen character. The old score and message are kept so a
     * failure can put the cell back as it was.
     */
    private Observable<ScoreModel> agaPostSocre(int position, String text) {
        // Status 0 is required: scoreCreate only sends a request when score_status is not 1.
        mAreaDataItemModels.get(position).setScore_status(0);
        String errMsg = mAreaDataItemModels.get(position).getErr_msg();
        mAreaDataItemModels.get(position).setErr_msg("");
        String score = mAreaDataItemModels.get(position).getScore();
        mAreaDataItemModels.get(position).setScore("");
        return scoreCreate(position,text)
                .doOnNext(model -> checkScore(position, model))
                .doOnNext(model -> {
                    progressArray.get(position).setVisibility(View.GONE);
                    mAreaDataItemModels.get(position).setText(text);
                    // The earlier message is restored after a successful rescore.
                    mAreaDataItemModels.get(position).setErr_msg(errMsg);
                })
                .doOnError(throwable -> {
                    // Undoes the clearing above, so a failed rescore leaves the previous result
                    // visible.
                    mAreaDataItemModels.get(position).setScore_status(1);
                    mAreaDataItemModels.get(position).setScore(score);
                    mAreaDataItemModels.get(position).setErr_msg(errMsg);
                    progressArray.get(position).setVisibility(View.GONE);
                    isLoadScore = true;
                    // Same retry rule and shared counter as postSocre; the retry sends the same
                    // chosen text.
                    if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                        ++mPostScoreTimes;
                        if (mPostScoreTimes < 3) {
                            Observable.timer(1500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Throwable {
                                            agaPostSocre(position, text).subscribe(new EmRxJava());
                                        }
                                    });
                        } else {
                            mPostScoreTimes = 0;
                            if (mShowNetworkFailureDialog && !netWorkAlertIsShowing) {
                                showNetworkFailureDialog();
                            }
                        }
                    }
                })
                .compose(closeLoadingDialog());
    }

    /**
     * 网络请求评分
     */
    private Observable<ScoreModel> scoreCreate(int position,String selectText) {
        // Returns an empty ScoreModel without any request when the position is already scored or
        // has no strokes.
        int page_id = areaPointModel.getData().getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int categery = areaPointModel.getCategory();
        if (mAreaDataItemModels.get(position).getScore_status() != 1) {

            if (null == listSparseArray.get(position) || listSparseArray.get(position).isEmpty()) {

            } else {
                // OCR runs only for a first scoring with no cached text. Rescoring with chosen
                // text never runs it.
                if (TextUtils.isEmpty(selectText) && (ocrResult.get(position) == null || ocrResult.get(position).isEmpty() || ocrResult.get(position).equals("") )){
                    ToyCloudTools.getToyCloudTools().start();
                    ocrResult.put(position, ToyCloudTools.getToyCloudTools().getToyResult());
                }
                progressArray.get(position).setVisibility(View.VISIBLE);
                databing.logTv.setText(ocrResult.get(position));
                if(TextUtils.isEmpty(selectText)){
                 return   writingController.score("", page_id, page_type, question_id, child_question_id, categery + "", log_id + "", listSparseArray.get(position), ocrResult.get(position));
                }else {
                    // Sends the stored OCR candidates as JSON together with the chosen character.
                    String mSelectWord = new Gson().toJson(mAreaDataItemModels.get(position).getOcr_word());
                    return writingController.ageaScore("", page_id, page_type, question_id, child_question_id, categery + "", log_id + "", listSparseArray.get(position), mSelectWord,selectText);
                }
            }
        }
        return Observable.just(new ScoreModel());
    }
}
