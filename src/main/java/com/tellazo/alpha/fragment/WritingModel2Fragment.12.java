package com.tellazo.alpha.fragment;

import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ScoreModel;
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
 * Writing page that scores each grid cell from pen dots and then shows voice and icon hints based
 * on the result.
 */
public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {


    private AreaPointModel areaPointModel;

    /**
     * Log id used only by the no-score upload.
     */
    public int log_id;

    public CentralMessageDialog markCommentDialog;

    //引导示范特殊引导标志位
    private boolean isTip14 = false;

    private boolean isErrorPlay = false;

    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();

    /**
     * Stroke data per cell position; only positions with a non-empty list are sent.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    //toy云开始结束写字时间戳
    private long startWriteTime = 0,endWriteTime = 0;

    //写字时间查
    private long totalWriteTime;

    //记录点阵进度条
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();

    /**
     * Layout shown with the "不规范" hint.
     */
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();

    /**
     * The icon shown for both the "不规范" and the stroke-order hints.
     */
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();

    /**
     * The blinking low-score icon, hidden again after 5 seconds.
     */
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();

    /**
     * Demo layout shown with the stroke-order hint.
     */
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();

    /**
     * Raw pen dots per position, fed to ToyCloud recognition and removed after a score arrives.
     */
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();


    /**
     * Builds the request for one grid cell. A negative position, or a position with no stroke
     * data, yields an empty ScoreModel without any network call.
     */
    private Observable<ScoreModel> postSocre(int position) {
        if (position < 0) return Observable.just(new ScoreModel());
        String word;
        // Sale channel 29 scores digit items by the plain digit: "阿拉伯数字7" becomes "7". "阿拉伯数字0"
        // keeps its full label, and any other id containing the phrase scores as an empty word.
        if (MMKVManager.getUser().getSaleChannel().getId() == 29 ) {
            if (drawItemContList.get(position).getYq_id().contains("阿拉伯数字")) {
                if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字1")) {
                    word = "1";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字2")) {
                    word = "2";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字3")) {
                    word = "3";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字4")) {
                    word = "4";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字5")) {
                    word = "5";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字6")) {
                    word = "6";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字7")) {
                    word = "7";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字8")) {
                    word = "8";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字9")) {
                    word = "9";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字10")) {
                    word = "10";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字0")) {
                    word = "阿拉伯数字0";
                } else {
                    word = "";
                }
            }else {
                word = drawItemContList.get(position).getYq_id();
            }
        } else {
            // On other channels a template containing "rm-" scores the child word; all other
            // templates use yq_id.
            word = drawItemContList.get(position).getTemplate().contains("rm-") ? drawItemContList.get(position).getChild_word() : drawItemContList.get(position).getYq_id();
        }
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();

        int child_question_id = drawItemContList.get(position).getChild_question_id();
        // This local log_id shadows the field: scoring sends the log id from areaPointModel, while
        // the no-score upload below sends the field this.log_id.
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        if (listSparseArray.get(position) != null && !listSparseArray.get(position).isEmpty()) {
            // A startWriteTime of 0 means no timing is running; otherwise the elapsed time is
            // added to the running total, e.g. start 1000 and end 4500 add 3500 ms.
            if(startWriteTime != 0){
                endWriteTime = System.currentTimeMillis();
                Log.d("writeTest","endWriteTime --" + endWriteTime);
                totalWriteTime = totalWriteTime + endWriteTime - startWriteTime;
                Log.d("writeTest","totalWriteTime --" + totalWriteTime);
            }else{
                totalWriteTime = 0;
            }
            // Both stamps are cleared so the next character starts timing from zero.
            endWriteTime = 0;
            startWriteTime = 0;
            // A progress bar must be registered for every position that has stroke data.
            progressArray.get(position).setVisibility(View.VISIBLE);
            //Toy云识别
            if (question_id != 7 && question_id != 8) {
                List<AFDot> afDotList = orgDtoData.get(position);
                if(afDotList != null){
                    for(AFDot afDot : afDotList){
                        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot);
                        // The write area is the item's box scaled by 4 after truncation, e.g.
                        // top_x 12.7 gives 12 and then 48. It is set only when raw dots exist.
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(drawItemContList.get(position).getTop_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(drawItemContList.get(position).getTop_y().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(drawItemContList.get(position).getBottom_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(drawItemContList.get(position).getBottom_y().intValue() * 4);
                    }
                    Log.d("afDotList","afDotList:"+afDotList.size());
                    ToyCloudTools.getToyCloudTools().start();
                }

                //点阵分数结果
                return writingController.score(word, page_id, page_type, question_id, child_question_id, category + "", log_id + "", listSparseArray.get(position),ToyCloudTools.getToyCloudTools().getToyResult())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(scoreModel->{
                            // Dropping the raw dots means a later call for this position finds no
                            // list and does not feed them to ToyCloud again.
                            orgDtoData.remove(position);
                        })
                        .doOnNext(scoreModel -> { //识别评分结果并记录
                            // Runs before the steps below, which read this item's score and
                            // err_msg from drawItemContList.
                            checkScore(position, scoreModel);
                        })
                        .doOnNext(scoreModel -> { //点赞数足够时语音鼓励
                            // Category 1 is gated by the introduction switch, category 2 by the
                            // basics switch and every other category by the default-free switch;
                            // the warnings below use the same gates.
                            switch (category) {
                                case 1:
                                    if (!MMKVManager.isOpenIntroduction()) break;
                                    // isTip14 is set once the like count reaches 10, even if a
                                    // dialog blocks the voice, so this encouragement is offered at
                                    // most once per fragment.
                                    if (isTip14) break;
                                    int count2 = 0;
                                    for (int i = 0; i < drawItemContList.size(); i++) {
                                        // An empty score means the item has not been scored yet;
                                        // the tip is skipped once more than 14 items have scores.
                                        if (!drawItemContList.get(i).score.equals(""))
                                            count2++;
                                    }
                                    if (count2 > 14) break;
                                    // A like count that is not numeric throws here, and the stream
                                    // ends through doOnError.
                                    if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                    break;
                                case 2:
                                    if (!MMKVManager.isOpenBasics()) break;
                                    if (isTip14) break;
                                    int count3 = 0;
                                    for (int i = 0; i < drawItemContList.size(); i++) {
                                        if (!drawItemContList.get(i).score.equals(""))
                                            count3++;
                                    }
                                    if (count3 > 14) break;
                                    if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                    break;
                                default:
                                    if (!MMKVManager.isDefaultFree()) break;
                                    if (isTip14) break;
                                    int count = 0;
                                    for (int i = 0; i < drawItemContList.size(); i++) {
                                        if (!drawItemContList.get(i).score.equals(""))
                                            count++;
                                    }
                                    if (count > 14) break;
                                    if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                            }
                        })
                        .doOnNext(scoreModel -> { //不规范、低分、笔顺错误等警告
                            // For "不规范" the video icon and its layout are shown, and the voice
                            // prompt replaces any speech already playing unless the comment dialog
                            // is open.
                            if(drawItemContList.get(position).err_msg.contains("不规范"))
                            {
                                Log.d("tutor","here");
                                // isErrorPlay is only ever reset to false here.
                                isErrorPlay = false;
                                switch (category) {
                                    case 1:
                                        if (!MMKVManager.isOpenIntroduction()) break;
                                        imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                        relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        break;
                                    case 2:
                                       if (!MMKVManager.isOpenBasics()) break;
                                        imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                        relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        break;
                                    default:
                                        if (!MMKVManager.isDefaultFree()) break;
                                        imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                        relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())){
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        break;
                                }
                            // This is checked even when the category gate skipped the block, so
                            // views left visible by an earlier result still schedule the messages.
                            if(imageViewSparseArray.get(position).getVisibility()==View.VISIBLE && relativeLayoutSparseArray.get(position).getVisibility()==View.VISIBLE)
                            {
                                // Two messages go to myHandler after 8000 ms: one with what 100
                                // and one with what equal to position, both carrying the position
                                // in arg1.
                                Message message=new Message();
                                message.what=100;
                                message.arg1=position;
                                myHandler.sendMessageDelayed(message,8000);

                                Message message1=new Message();
                                message1.what=position;
                                message1.arg1=position;
                                myHandler.sendMessageDelayed(message1,8000);
                            }
                            }
                            // Only scores from 1 to 74 trigger the low-score hint; 0 and 75 or
                            // above do not, and an empty score string throws.
                            if(Integer.valueOf(drawItemContList.get(position).score)<75 && Integer.valueOf(drawItemContList.get(position).score)>0){
                                switch (category) {
                                    case 1:
                                        if (!MMKVManager.isOpenIntroduction()) break;
                                        imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                                        flicker(imageViewSparseArray1.get(position));
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        // The blinking hint is stopped and hidden 5000 ms later,
                                        // whether or not the voice was played.
                                        imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(imageViewSparseArray1.get(position));
                                                imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                        break;
                                    case 2:
                                        if (!MMKVManager.isOpenBasics()) break;
                                        imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                                        flicker(imageViewSparseArray1.get(position));
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(imageViewSparseArray1.get(position));
                                                imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                        break;
                                    default:
                                        if (!MMKVManager.isDefaultFree()) break;
                                        imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                                        flicker(imageViewSparseArray1.get(position));
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(imageViewSparseArray1.get(position));
                                                imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                        break;
                                }

                            }
                            // For a stroke-order error only the current position shows its icon
                            // and demo layout, and its writing is replayed. Every other index up
                            // to drawItemContList.size() is hidden, so all of those entries must
                            // exist in both arrays.
                            if (drawItemContList.get(position).err_msg.contains("笔顺错误")) {
                                switch (category) {
                                    case 1:
                                        if (!MMKVManager.isOpenIntroduction()) break;
                                        for (int i = 0; i < drawItemContList.size(); i++) {
                                            if (i == position) {
                                                imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                                playback(i, false);
                                                if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                    ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                }
                                            } else {
                                                imageViewSparseArray.get(i).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (!MMKVManager.isOpenBasics()) break;
                                        for (int i = 0; i < drawItemContList.size(); i++) {
                                            if (i == position) {
                                                imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                                playback(i, false);
                                                if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                    ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                }
                                            } else {
                                                imageViewSparseArray.get(i).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    default:
                                        if (!MMKVManager.isDefaultFree()) break;
                                        for (int i = 0; i < drawItemContList.size(); i++) {
                                            if (i == position) {
                                                imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                                playback(i, false);
                                                if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                    ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                }
                                            } else {
                                                imageViewSparseArray.get(i).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                }

                            }
                        })
                        .doOnNext(scoreModel -> { //存储Toy云结果
                            // The ToyCloud result is parsed as a JSON list of strings and stored
                            // as this item's OCR words.
                            drawItemContList.get(position).setOcr_word(new Gson().fromJson(ToyCloudTools.getToyCloudTools().getToyResult(),new TypeToken<List<String>>() {}.getType()));
                        })
                        .doOnNext(scoreModel-> progressArray.get(position).setVisibility(View.GONE))
                        .doOnError(throwable -> {
                            progressArray.get(position).setVisibility(View.GONE);
                            dismmisLoadingDialog();
                            endWriteTime = 0;
                            startWriteTime = 0;
                        });
            }
            // Reached only for questions 7 and 8, because the scoring branch has already returned;
            // only this path calls errorClear.
            ToyCloudTools.getToyCloudTools().errorClear();
            //题目7、8只上传点阵，不评分
            return writingController.notScoreMattsPoint("" + this.log_id, question_id, child_question_id, listSparseArray.get(position))
                    .doOnNext(scoreModel -> {
                        drawItemContList.get(position).setScore_status(1);
                        notScoreMattsIcon(position, false);
                    })
                    .doOnNext(scoreModel-> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                        endWriteTime = 0;
                        startWriteTime = 0;
                    })
                    .map(scoreModel -> new ScoreModel());
        } else {
            // Nothing was written in this cell.
            return Observable.just(new ScoreModel());
        }
    }
}
