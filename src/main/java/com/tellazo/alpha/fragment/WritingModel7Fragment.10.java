package com.tellazo.alpha.fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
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
 * Fragment for one writing page. Each grid cell is addressed by its position, which indexes
 * mAreaDataItemModels and every SparseArray below, so all of them must hold an entry for each
 * position that gets scored.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {

    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    public int log_id;
    private LetterInfoModel mLetterInfoModels;
    private boolean isTip14 = false; //已评分字数不超过14个且点赞数不少于5时，只语音提示一次
    public CentralMessageDialog markCommentDialog;
    private boolean isImTeacher = false;

    private long startWriteTime = 0L;
    private long endWriteTime = 0L;
    private long totalWriteTime;


    /**
     * Stroke points per cell position. A missing or empty list makes scoreCreate return an empty
     * ScoreModel without sending any request.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * Recognised text per position. It is kept so that a retry reuses it instead of running
     * recognition again.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    private boolean isLoadScore = true;

    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();

    /**
     * Counts consecutive network failures across retries. In this method it is reset to 0 only
     * after the third failure.
     */
    private int mPostScoreTimes = 0;
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;


    /**
     * Builds the scoring stream for one cell. The doOn steps run only when subscribed, but the
     * timing block below runs as soon as this is called. Page ids strictly between 1860 and 1886
     * with question 7 go to HgridScore. Any other question 7 goes to notScoreMattsPoint.
     * Everything else goes through scoreCreate.
     */
    private Observable<ScoreModel> postSocre(int position, boolean isLoad) {

        // Adds the time since startWriteTime to the total, e.g. start 10000 and now 13500 adds
        // 3500 ms. With no start mark the total becomes 0, which is also what a retry gets, since
        // both marks are already cleared.
        if (startWriteTime != 0) {
            endWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "endWriteTime --" + endWriteTime);
            totalWriteTime = totalWriteTime + (endWriteTime - startWriteTime);
            Log.d("writeTest", "totalWriteTime --" + totalWriteTime);

        } else {
            totalWriteTime = 0;
        }
        // Clear both marks so that the next call counts only writing done after this one.
        endWriteTime = 0;
        startWriteTime = 0;


        if (mAreaDataItemModels.get(position).getPage_id() > 1860 && mAreaDataItemModels.get(position).getPage_id() < 1886 && mAreaDataItemModels.get(position).getQuestion_id() == 7) {
            ToyCloudTools.getToyCloudTools().errorClear();
            return writingController.HgridScore(mAreaDataItemModels.get(position).getPage_id(),
                    mAreaDataItemModels.get(position).getPage_type(),
                    mAreaDataItemModels.get(position).getQuestion_id(),
                    mAreaDataItemModels.get(position).getChild_question_id(), listSparseArray.get(position))
                    .doOnNext(scoreModel -> {
                        // The status must be set before notScoreMattsIcon, which shows the icon
                        // only for status 1. scoreCreate also skips cells with status 1, so this
                        // cell is never posted again.
                        mAreaDataItemModels.get(position).setScore_status(1);
                        notScoreMattsIcon(position);
                    })
                    .doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    })
                    .map(scoreModel -> new ScoreModel());
        }


        if (mAreaDataItemModels.get(position).getQuestion_id() == 7) {

            ToyCloudTools.getToyCloudTools().errorClear();

            // This route sends the log_id field, while scoreCreate reads
            // areaPointModel.getLog_id().
            return writingController.notScoreMattsPoint(log_id + "",
                    mAreaDataItemModels.get(position).getQuestion_id(),
                    mAreaDataItemModels.get(position).getChild_question_id(), listSparseArray.get(position))
                    .doOnNext(scoreModel -> {
                        mAreaDataItemModels.get(position).setScore_status(1);
                        notScoreMattsIcon(position);

                    })
                    .doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    })
                    .map(m -> new ScoreModel());
        }


        //获取数据
        return scoreCreate(position, null).doOnNext(model -> {
            // A failed response with code 0 becomes an error, so the later steps are skipped and
            // doOnError runs. A failure with any other code continues down the chain. This error
            // is not a timeout, so it is never retried.
            if (!model.isSuccess()) {
                if (model.getCode() == 0) {
                    throw new Throwable("not Data");
                }
            }
        }).doOnNext(model -> checkScore(position, model)).doOnNext(model -> {
            // Stores the recognizer's latest result, parsed as a JSON list of strings. scoreCreate
            // serialises it again when rescoring with a written word.
            mAreaDataItemModels.get(position).setOcr_word(new Gson().fromJson(
                    ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {
                    }.getType()));
        }).doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                .doOnNext(writingResultDataModel -> {
                    //页码
                    if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
                        // The page number is taken from the response only while the page has none.
                        areaPointModel.getData().setPage_number(writingResultDataModel.getPage_number());
                        databing.tvPage.setText("" + areaPointModel.getData().getPage_number());
                    }
                }).doOnNext(model -> {
                    // Category 9 checks the open-board flag, every other category the default one.
                    // Praise is spoken at most once per fragment, when no more than 14 cells have
                    // a non-empty score and the like count is at least 5. For example, 10 scored
                    // and 6 likes plays it, while 15 scored stays silent and is checked again on
                    // the next result.
                    if (areaPointModel.getCategory() == 9) {
                        //开放板
                        if (MMKVManager.isOpenFree()) {
                            int number = 0;
                            if (!isTip14) {
                                for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                    if (!mAreaDataItemModels.get(i).score.equals("")) {
                                        number++;
                                    }
                                }
                                // The like count text must parse as an integer, or Integer.valueOf
                                // throws and errors the stream. This return leaves only this step,
                                // not the stream.
                                if (number > 14 || Integer.valueOf(databing.tvLikeNumber.getText().toString()) < 5) {
                                    return;
                                }
                                if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                    KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                }
                                // Set even when the open dialog suppressed the speech, so the
                                // praise is not tried again.
                                isTip14 = true;
                            }
                        }
                    } else {
                        //免费板
                        if (MMKVManager.isDefaultFree()) {
                            int number = 0;
                            if (!isTip14) {
                                for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                    if (!mAreaDataItemModels.get(i).score.equals("")) {
                                        number++;
                                    }
                                }
                                if (number > 14 || Integer.valueOf(databing.tvLikeNumber.getText().toString()) < 5) {
                                    return;
                                }
                                if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                    KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                }
                                isTip14 = true;
                            }
                        }
                    }


                })
                 .doOnNext(model -> {
                     if (!isImTeacher) {
                         // Hints apply to scores 1 to 74 only. The score must be a numeric string
                         // here.
                         if (Integer.valueOf(mAreaDataItemModels.get(position).score) < 75 && Integer.valueOf(mAreaDataItemModels.get(position).score) > 0) {
                             //在判断是做付费提示还是免费提示
                             if (areaPointModel.getCategory() == 9) {
                                 if (MMKVManager.isOpenFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         Log.d("tutor", "here2222");

                                         ivTian.get(position).setVisibility(View.VISIBLE);
                                         flicker(ivTian.get(position));

                                         if (KDXFUtils.getKdxfUtils().isPlay()) {
                                             KDXFUtils.getKdxfUtils().stopPlay();
                                         }
                                         KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                         ((WritingActivity) getBaseActivity()).startSpeakAnim();

                                         // Hides the flashing grid after 5 s. The view is looked
                                         // up again when the runnable runs.
                                         ivTian.get(position).postDelayed(new Runnable() {
                                             public void run() {
                                                 clearAnimation(ivTian.get(position));
                                                 ivTian.get(position).setVisibility(View.GONE);

                                             }
                                         }, 5000);

                                     }
                                 }
                             } else {
                                 if (MMKVManager.isDefaultFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         Log.d("tutor", "here2222");

                                         ivTian.get(position).setVisibility(View.VISIBLE);
                                         flicker(ivTian.get(position));

                                         if (KDXFUtils.getKdxfUtils().isPlay()) {
                                             KDXFUtils.getKdxfUtils().stopPlay();
                                         }
                                         KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                         ((WritingActivity) getBaseActivity()).startSpeakAnim();

                              ivTian.get(position).postDelayed(new Runnable() {
                                             public void run() {
                                                 clearAnimation(ivTian.get(position));
                                                 ivTian.get(position).setVisibility(View.GONE);

                                             }
                                         }, 5000);

                                     }
                                 }
                             }

                         }


                         // Shows the error overlay on the current cell only and hides it on every
                         // other cell, so at most one overlay is visible. The loop needs views for
                         // every index.
                         if (mAreaDataItemModels.get(position).err_msg.contains("笔顺错误")) {
                             if (areaPointModel.getCategory() == 9) {
                                 if (MMKVManager.isOpenFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                             if (i == position) {
                                                 errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                 errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);
                                                 //语音提示
                                                 playback(i, false);
                                                 if (markCommentDialog == null || !markCommentDialog.isShowing()) {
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
                                 }
                             } else {
                                 if (MMKVManager.isDefaultFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                             if (i == position) {
                                                 errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                 errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);
                                                 //语音提示
                                                 playback(i, false);
                                                 if (markCommentDialog == null || !markCommentDialog.isShowing()) {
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
                                 }
                             }
                         }
                     }
                     // The teacher flag suppresses hints for one result only.
                     isImTeacher = false;

                 }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        progressArray.get(position).setVisibility(View.GONE);
                        isLoadScore = true;
                        // Only timeout and unknown-host errors are retried, 1.5 s apart on the
                        // main thread. Failures 1 and 2 start a new stream through postSocre. The
                        // third resets the counter and shows the dialog unless it is disabled or
                        // already showing. The original stream still ends in error.
                        if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                            mPostScoreTimes++;
                            if (mPostScoreTimes < 3) {
                                Observable.timer(1500, TimeUnit.MILLISECONDS)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Throwable {
                                                postSocre(position, true).subscribe(new EmRxJava<>());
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
                }).compose(closeLoadingDialog());
    }

    /**
     * Sets the text, background and visibility of a cell's score label and its not-recorded icon.
     * The score must be numeric and err_msg non-null whenever the score is non-empty.
     */
    private void checkScore(int position) {
        AreaPointModel.AreaDataItemModel questionModel = mAreaDataItemModels.get(position);

        TextView scoreTv = scoreTextArray.get(position);
        scoreTv.setVisibility(View.VISIBLE);
        if (questionModel.getScore_status() == 1) {
            notRecordIv.get(position).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(questionModel.getScore())){
                Double scoreA = Double.valueOf(questionModel.getScore());
                if (MMKVManager.getIsScoreLevel() == 1) {
                    scoreTv.setText(ScoreUtil.checkScoreString(questionModel.getScore()));
                } else {
                    scoreTv.setText(questionModel.getScore());
                }


                // A zero score shows the error message as its label. If there is no message, or
                // the message is "标准字未录入", the not-recorded icon is shown instead.
                if (scoreA == 0) {
                    if (!TextUtils.isEmpty(questionModel.getErr_msg()) && !TextUtils.equals(questionModel.getErr_msg(), "标准字未录入")) {
                        scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreTv.setText(questionModel.getErr_msg());
                    } else {
                        //标准字未录入
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        scoreTv.setVisibility(View.GONE);
                    }
                }

                // These stroke errors override the score colour and end the method. "连笔" is shown
                // as "笔数" and "笔顺错误" as "笔顺".
                if (questionModel.getErr_msg().equals("连笔") || questionModel.getErr_msg().equals("笔顺错误") || questionModel.getErr_msg().equals("多笔")
                        || questionModel.getErr_msg().equals("少笔")) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (questionModel.getErr_msg().equals("连笔")) {
                        scoreTv.setText("笔数");
                    }
                    if (questionModel.getErr_msg().equals("笔顺错误")) {
                        scoreTv.setText("笔顺");
                    }
                    if (questionModel.getErr_msg().equals("多笔")) {
                        scoreTv.setText("多笔");
                    }
                    if (questionModel.getErr_msg().equals("少笔")) {
                        scoreTv.setText("少笔");
                    }
                    return;
                }

                // Bands are 85 and up, above 74 (so 74.5 counts), 60 and up, and the rest. A zero
                // score with no message ends INVISIBLE.
                if (scoreA >= 85) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (scoreA > 74) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (scoreA >= 60) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (scoreA == 0 && TextUtils.isEmpty(questionModel.getErr_msg())) {
                    scoreTv.setVisibility(View.INVISIBLE);
                } else {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else if (!TextUtils.isEmpty(questionModel.getErr_msg()) && !TextUtils.equals(questionModel.getErr_msg(), "标准字未录入")) {
                scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                scoreTv.setText(questionModel.getErr_msg());
            } else {
                //标准字未录入
                notRecordIv.get(position).setVisibility(View.VISIBLE);
                scoreTv.setVisibility(View.GONE);
            }
        } else {
            // An unscored cell stays hidden unless it has an error message.
            scoreTv.setVisibility(View.INVISIBLE);


            if (!TextUtils.isEmpty(questionModel.getErr_msg())) {
                if (TextUtils.equals(questionModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreTv.setVisibility(View.GONE);
                }else {
                    scoreTv.setText(questionModel.getErr_msg());
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreTv.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Replaces the not-recorded image with gx_l and shows it for scored cells. Unscored cells are
     * left unchanged.
     */
    private void notScoreMattsIcon(int position) {

        if (mAreaDataItemModels.get(position).getScore_status() == 1) {
            ImageView imageView = notRecordIv.get(position);
            imageView.setImageResource(R.mipmap.gx_l);
            imageView.setVisibility(View.VISIBLE);
        }
    }

     /**
      * An empty writeWord scores with the recognised text. A non-empty one calls ageaScore with
      * the stored word list and writeWord. Nothing is sent when the cell is already scored or has
      * no strokes.
      */
     private Observable<ScoreModel> scoreCreate(int position, String writeWord) {
        // The name stays empty when no letter info is set.
        String name = "";
        if (mLetterInfoModels != null) {
            name = mLetterInfoModels.getName();
        }
        // The page id comes from the page data, while the other ids come from the cell.
        int pageId = areaPointModel.getData().getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        if (mAreaDataItemModels.get(position).getScore_status() == 1 || listSparseArray.get(position) == null || listSparseArray.get(position).isEmpty()) {
            return Observable.just(new ScoreModel());
        }

        // Recognition runs only while no result is cached for this position. An empty result is
        // tried again on the next call.
        if (TextUtils.isEmpty(writeWord) && (ocrResult.get(position) == null || ocrResult.get(position).isEmpty() || ocrResult.get(position).equals(""))) {
            ToyCloudTools.getToyCloudTools().start();
            ocrResult.put(position, ToyCloudTools.getToyCloudTools().getToyResult());
        }

        // Shown only when a request will be sent. postSocre hides it again on both result and
        // error.
        progressArray.get(position).setVisibility(View.VISIBLE);
        //调用打分接口
        if (TextUtils.isEmpty(writeWord)) {
            return writingController.score(name, pageId, pageType, questionId, childQuestionId, "" + category, "" + logId, listSparseArray.get(position), ocrResult.get(position));
        } else {
            return writingController.ageaScore(name, pageId, pageType, questionId, childQuestionId, "" + category, "" + logId, listSparseArray.get(position),
                    new Gson().toJson(mAreaDataItemModels.get(position).getOcr_word()), writeWord);
        }
    }
}
