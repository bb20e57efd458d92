package com.tellazo.alpha.fragment;
import android.os.Handler;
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
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Writing screen for model 3. It submits each written character for scoring and answers the result
 * with speech, flickering hints and a stroke replay. Most per-character state is kept in
 * SparseArrays keyed by the character's position.
 */
public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {

    //传递数据得各式声明
    private StandWordModel standWordModel;
    private LetterInfoModel mLetterInfoModels;
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    public CentralMessageDialog markCommentDialog;
    /**
     * Set once the praise prompt has been spoken or held back; it is not offered again while true.
     */
    private boolean isTip14 = false;
    private boolean isErrorTip = false;

    //纯写
    private long startWriteTime = 0L;
    /**
     * postSocre puts both write stamps back to 0 after every request it sends.
     */
    private long endWriteTime = 0L;
    /**
     * Accumulated writing time in milliseconds. It is cleared when a submission finds no recorded
     * start.
     */
    private long totalWriteTime;

    /**
     * Index of the next standard point to replay, shared by every replay chain.
     */
    int standarPositon = 0;
    /**
     * Per-position views, keyed like mAreaDataItemModels. A missing key returns null.
     */
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();//触发不规范后，弹出示范
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();//触发不规范后，弹出示范
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    /**
     * Drives the stroke replay. It is bound to the looper of the thread that creates the fragment
     * and is cleared before each replay starts.
     */
    private Handler standHandler = new Handler();
    //用于存储每次提交分数需要的笔画点
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * OCR text per position, filled on the first submission and reused afterwards.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    /**
     * Counts consecutive network failures of score requests, shared by all positions.
     */
    private int mPostScoreTimes = 0;
    /**
     * 是否显示打分的网络错误弹窗
     */
    private boolean mShowNetworkFailureDialog = true;

    /**
     * 网络错误弹窗是否正在展示
     */
    private boolean netWorkAlertIsShowing = false;

    // 提交书写笔画打分，并根据结果给出语音和动画提示；超时或无法连接时重试
    private Observable<ScoreModel> postSocre(int position, boolean isSilent) {
        // -1 means the most recent entry: with 3 entries in listSparseArray it becomes 2. This
        // equals the last key only when keys run from 0 without gaps, since size counts entries,
        // not the highest key.
        int scorePosition = position == -1 ? listSparseArray.size() - 1 : position; //实际使用的position

        String name = mLetterInfoModels.getName();
        int page_id = mAreaDataItemModels.get(scorePosition).getPage_id();
        int page_type = mAreaDataItemModels.get(scorePosition).getPage_type();
        int question_id = mAreaDataItemModels.get(scorePosition).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(scorePosition).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        // The OCR text is cached per position, so retries and repeat submissions reuse it. It is
        // fetched only when missing or empty. This runs before the early return, so the cache is
        // filled even when no request is sent.
        if (ocrResult.get(scorePosition) == null || ocrResult.get(scorePosition).isEmpty() || ocrResult.get(scorePosition).equals("")) {
            ToyCloudTools.getToyCloudTools().start();
            ocrResult.put(scorePosition, ToyCloudTools.getToyCloudTools().getToyResult());


        }
        //score_status 为 1 或没有笔画点时不请求
        if (mAreaDataItemModels.get(scorePosition).getScore_status() == 1 || listSparseArray.get(scorePosition) == null || listSparseArray.get(scorePosition).isEmpty()) {
            // An item already scored (score_status 1) or without stroke points emits an empty
            // ScoreModel. None of the loading, progress, timing or prompt steps below run.
            return Observable.just(new ScoreModel());
        }

        if (!isSilent) {
            // No loading dialog appears in silent mode, which retries use, or while the comment
            // dialog is open.
            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                //展示提交得loding
                showLoadingDialog();
            }
        }
        progressArray.get(position).setVisibility(View.VISIBLE);
        // 计算书写时间
        if (startWriteTime != 0) {
            // A startWriteTime of 0 means no writing start is recorded. Example: start 10 000, now
            // 13 500 and a running total of 2 000 give a new total of 5 500 ms.
            endWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "endWriteTime --" + endWriteTime);
            totalWriteTime = totalWriteTime + (endWriteTime - startWriteTime);//加上生字得写时间
            Log.d("writeTest", "totalWriteTime --" + totalWriteTime);
        } else {
            // Without a recorded start, the running total is cleared rather than kept. A
            // submission with no new writing therefore starts the count again from 0.
            totalWriteTime = 0;
        }
        // Both stamps go back to 0, so the next stretch is counted only once a new start is set.
        endWriteTime = 0;
        startWriteTime = 0;//重置

        ((FragmentWritingModel3Binding) databing).ivZi.postDelayed(() -> {
            // After 2 s the progress bar and loading dialog are removed whether or not the
            // response has arrived, even in silent mode. The null checks cover a position with no
            // progress bar.
            if (progressArray == null) return;
            if (progressArray.get(position) == null) return;
            progressArray.get(position).setVisibility(View.GONE);
            dismmisLoadingDialog();
        }, 2000);

        //发起打分请求
        return writingController
                .score(name, page_id, page_type, question_id, child_question_id, category + "", log_id + "", listSparseArray.get(scorePosition), ocrResult.get(scorePosition))
                .doOnNext(scoreModel -> {
                    // Runs first. The steps below read score and err_msg from mAreaDataItemModels
                    // rather than from scoreModel, so they see what is there after checkScore.
                    checkScore(scorePosition, scoreModel);
                })
                .doOnNext(scoreModel -> {
                    progressArray.get(position).setVisibility(View.GONE);
                    // A success ends any run of network failures, so the retry count starts over.
                    mPostScoreTimes = 0;
                    if (!isSilent) {
                        dismmisLoadingDialog();
                    }
                })
                .doOnNext(scoreModel -> {
                    mPostScoreTimes = 0;
                })
                .doOnNext(scoreModel -> {
                    // Every prompt block below uses the same gate: category 2 needs isOpenBasics,
                    // 4 and 10 need isOpenAdvanced, and any other category needs isDefaultFree.
                    switch (mLetterInfoModels.getCategory()) {
                        case 2:
                            if (MMKVManager.isOpenBasics()) {
                                if (!isTip14) {
                                    // Counts characters that already carry a non-empty score.
                                    int i = 0;
                                    for (int j = 0; j < mAreaDataItemModels.size(); j++) {
                                        if (!mAreaDataItemModels.get(j).score.equals("")) {
                                            ++i;
                                        }
                                    }
                                    // Praise is spoken when at most 14 characters are scored and
                                    // the like count is at least 10. For example, 12 scored with
                                    // 10 likes speaks, while 15 scored does not. The like text
                                    // must be a plain integer, or Integer.valueOf throws and the
                                    // stream fails without a retry.
                                    if (i <= 14 && Integer.valueOf(((FragmentWritingModel3Binding) databing).tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        // Set even when the comment dialog held back the speech.
                                        // The praise is not offered again while this flag stays
                                        // true.
                                        isTip14 = true;
                                    }
                                }
                            }
                            break;
                        case 4:
                        case 10:
                            if (MMKVManager.isOpenAdvanced()) { //高级
                                if (!isTip14) {
                                    int i = 0;
                                    for (int j = 0; j < mAreaDataItemModels.size(); j++) {
                                        if (!mAreaDataItemModels.get(j).score.equals("")) {
                                            ++i;
                                        }
                                    }
                                    if (i <= 14 && Integer.valueOf(((FragmentWritingModel3Binding) databing).tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                }
                            }
                            break;
                        default:
                            if (MMKVManager.isDefaultFree()) {
                                if (!isTip14) {
                                    int i = 0;
                                    for (int j = 0; j < mAreaDataItemModels.size(); j++) {
                                        if (!mAreaDataItemModels.get(j).score.equals("")) {
                                            ++i;
                                        }
                                    }
                                    if (i <= 14 && Integer.valueOf(((FragmentWritingModel3Binding) databing).tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                }

                            }
                            break;
                    }
                })
                .doOnNext(scoreModel -> {
                                Log.e("dev", "postSocre: "+mAreaDataItemModels.get(position).err_msg);
                            if (mAreaDataItemModels.get(position).err_msg.contains("不规范")) {
                                //书写不规范时显示提示
                                Log.d("tutor", "here");
                                isErrorTip = false;
                                switch (mLetterInfoModels.getCategory()) {
                                    case 2:
                                        if (MMKVManager.isOpenBasics()) {
                                            // The demo views appear even while the comment dialog
                                            // is open; only the speech and animation are held
                                            // back.
                                            errorCloseImagerArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            errorCloseRelativeArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 10:
                                        if (MMKVManager.isOpenAdvanced()) {//高级
                                            errorCloseImagerArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            errorCloseRelativeArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            }
                                        }
                                        break;
                                    default:
                                        if (MMKVManager.isDefaultFree()) {
                                            errorCloseImagerArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            errorCloseRelativeArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            }
                                        }
                                        break;
                                }
                                // Checks the views rather than the category flags. Both delayed
                                // messages go to myHandler 8 s later whenever both views are
                                // visible, including views left visible by an earlier result. One
                                // message has what 100 and the other has what equal to position;
                                // both carry position in arg1.
                                if (errorCloseImagerArray.get(scorePosition).getVisibility() == View.VISIBLE && errorCloseRelativeArray.get(scorePosition).getVisibility() == View.VISIBLE) {
                                    Message message = new Message();
                                    message.what = 100;
                                    message.arg1 = position;
                                    myHandler.sendMessageDelayed(message, 8000);

                                    Message message1 = new Message();
                                    message1.what = position;
                                    message1.arg1 = position;
                                    myHandler.sendMessageDelayed(message1, 8000);
                                }
                            }
                            //分数低于 75 时闪烁田字格提示
                            if (Integer.valueOf(mAreaDataItemModels.get(scorePosition).score) < 75 && Integer.valueOf(mAreaDataItemModels.get(position).score) > 0) {
                                // Reached only for scores from 1 to 74: a score of 74 flickers,
                                // while 75 and 0 do not. score must parse as an integer here, or
                                // the stream fails.
                                switch (mLetterInfoModels.getCategory()) {
                                    case 2:
                                        if (MMKVManager.isOpenBasics()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                // The tian grid flickers for 5 s and is then hidden
                                                // again.
                                                ivTian.get(scorePosition).setVisibility(View.VISIBLE);
                                                flicker(ivTian.get(scorePosition));
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(scorePosition).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(ivTian.get(scorePosition));
                                                        ivTian.get(scorePosition).setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 10:
                                        Log.d("tutor", "shanshuo : " + position);
                                        if (MMKVManager.isOpenAdvanced()) {//高级
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ivTian.get(scorePosition).setVisibility(View.VISIBLE);
                                                flicker(ivTian.get(scorePosition));
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(scorePosition).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(ivTian.get(scorePosition));
                                                        ivTian.get(scorePosition).setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    default:
                                        if (MMKVManager.isDefaultFree()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ivTian.get(scorePosition).setVisibility(View.VISIBLE);
                                                flicker(ivTian.get(scorePosition));
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(scorePosition).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(ivTian.get(scorePosition));
                                                        ivTian.get(scorePosition).setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                }
                            }
                            //笔顺错误时播放书写示范
                            if (mAreaDataItemModels.get(position).err_msg.contains("笔顺错误")) {
                                Log.e("dev", "postSocre: " + mLetterInfoModels.getCategory());
                                switch (mLetterInfoModels.getCategory()) {
                                    case 2:
                                        if (MMKVManager.isOpenBasics()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                                flicker(((FragmentWritingModel3Binding) databing).imZiBg);
                                                ((FragmentWritingModel3Binding) databing).imZiBg.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // This runs 1 s after the background starts to
                                                        // flicker.
                                                        if (standWordModel != null) {
                                                            ((FragmentWritingModel3Binding) databing).standSignatureView.clear();        // 笔顺描摹时，先清理当前笔顺
                                                            // standarPositon is shared by every replay, so it
                                                            // must go back to 0 before the new chain starts.
                                                            standarPositon = 0;
                                                            // Drop any replay still in progress before starting
                                                            // over. Two chains would otherwise share
                                                            // standarPositon and interleave their points.
                                                            standHandler.removeCallbacksAndMessages(null); //清空handler
                                                            standHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Each run draws one point and posts itself again
                                                                    // until every standard point is drawn; the chain
                                                                    // ends by not posting again. For 40 points with 3 of
                                                                    // type 2, drawing takes about 100 + 37 × 15 + 3 ×
                                                                    // 200 = 1255 ms.
                                                                    if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                        AreaPointModel.WordPointDataItem point = standWordModel.getStandard_word_point().get(standarPositon);
                                                                        standarPositon++;
                                                                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), point);

                                                                        // The view receives the size of the standard
                                                                        // character box. For example, top_x 100 and bottom_x
                                                                        // 400 give a width of 300.
                                                                        int standWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                        int standHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                        Log.d("caonima", "standHeight --" + standHeight + "---standWidth --" + standWidth);
                                                                        ((FragmentWritingModel3Binding) databing).standSignatureView.addDot(dot, standWidth, standHeight);
                                                                        if (dot.type == 2) {   // 类型为 2 的点延迟 200ms 后继续绘制
                                                                            standHandler.postDelayed(this, 200L);
                                                                        } else {   // 否则延迟 15ms 后，继续绘制下个点
                                                                            standHandler.postDelayed(this, 15L);
                                                                        }
                                                                    }
                                                                }
                                                            }, 100L);
                                                        } else {
                                                            // With no standard word model, fall back to the
                                                            // stroke-order GIF. Without a GIF, show the
                                                            // character name as plain text instead.
                                                            if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                                ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel3Binding) databing).ivZi, 1);
                                                            } else {
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                            }
                                                        }
                                                    }
                                                }, 1000);
                                                // Like every prompt here, stop any speech still
                                                // playing first. When one response matches several
                                                // prompts, the later prompt cuts off the earlier
                                                // one.
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                // The hide is scheduled through the tian view at
                                                // position even though it acts on imZiBg, so a tian
                                                // view must exist for this position. The flicker
                                                // stops after 5 s.
                                                ivTian.get(position).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(((FragmentWritingModel3Binding) databing).imZiBg);
                                                        ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 10:
                                        Log.e("dev", "shanshuo : " + position + " " + MMKVManager.isOpenAdvanced());
                                        if (MMKVManager.isOpenAdvanced()) {//高级
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                                flicker(((FragmentWritingModel3Binding) databing).imZiBg);
                                                Log.e("dev", "shanshuo : " + ((FragmentWritingModel3Binding) databing).imZiBg.getVisibility());
                                                ((FragmentWritingModel3Binding) databing).imZiBg.postDelayed(() -> {
                                                    if (standWordModel != null) {
                                                        ((FragmentWritingModel3Binding) databing).standSignatureView.clear();        // 笔顺描摹时，先清理当前笔顺
                                                        standarPositon = 0;
                                                        standHandler.removeCallbacksAndMessages(null); //清空handler
                                                        standHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                    AreaPointModel.WordPointDataItem point = standWordModel.getStandard_word_point().get(standarPositon);
                                                                    standarPositon++;
                                                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), point);

                                                                    int standWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                    int standHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                    Log.d("caonima", "standHeight --" + standHeight + "---standWidth --" + standWidth);
                                                                    ((FragmentWritingModel3Binding) databing).standSignatureView.addDot(dot, standWidth, standHeight);
                                                                    if (dot.type == 2) {   // 类型为 2 的点延迟 200ms 后继续绘制
                                                                        standHandler.postDelayed(this, 200L);
                                                                    } else {   // 否则延迟 15ms 后，继续绘制下个点
                                                                        standHandler.postDelayed(this, 15L);
                                                                    }
                                                                }
                                                            }
                                                        }, 100L);
                                                    } else {
                                                        if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                            ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel3Binding) databing).ivZi, 1);
                                                        } else {
                                                            ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                            ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                        }
                                                    }
                                                }, 1000);
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(position).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(((FragmentWritingModel3Binding) databing).imZiBg);
                                                        ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    default:
                                        if (MMKVManager.isDefaultFree()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                                flicker(((FragmentWritingModel3Binding) databing).imZiBg);
                                                Log.e("dev", "shanshuo : " + ((FragmentWritingModel3Binding) databing).imZiBg.getVisibility());
                                                ((FragmentWritingModel3Binding) databing).imZiBg.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (standWordModel != null) {
                                                            ((FragmentWritingModel3Binding) databing).standSignatureView.clear();        // 笔顺描摹时，先清理当前笔顺
                                                            standHandler.removeCallbacksAndMessages(null); //清空handler
                                                            standarPositon = 0;
                                                            standHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                        AreaPointModel.WordPointDataItem point = standWordModel.getStandard_word_point().get(standarPositon);
                                                                        standarPositon++;
                                                                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), point);

                                                                        int standWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                        int standHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                        Log.d("caonima", "standHeight --" + standHeight + "---standWidth --" + standWidth);
                                                                        ((FragmentWritingModel3Binding) databing).standSignatureView.addDot(dot, standWidth, standHeight);
                                                                        if (dot.type == 2) {   // 类型为 2 的点延迟 200ms 后继续绘制
                                                                            standHandler.postDelayed(this, 200L);
                                                                        } else {   // 否则延迟 15ms 后，继续绘制下个点
                                                                            standHandler.postDelayed(this, 15L);
                                                                        }
                                                                    }
                                                                }
                                                            }, 100L);
                                                        } else {
                                                            if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                                ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel3Binding) databing).ivZi, 1);
                                                            } else {
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                            }
                                                        }
                                                    }
                                                }, 1000);
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(position).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(((FragmentWritingModel3Binding) databing).imZiBg);
                                                        ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                }
                            }

                        }
                )
        .doOnError(throwable ->{
                    dismmisLoadingDialog();
                    progressArray.get(position).setVisibility(View.GONE);

                    // Only a timeout or an unknown host counts as a network failure worth
                    // retrying. Any other error hides the spinner and loading dialog and passes on
                    // to the subscriber, with no retry and no dialog.
                    if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                        mPostScoreTimes++;
                        // mPostScoreTimes counts consecutive failures across all positions,
                        // because every successful response sets it back to 0. The first and
                        // second failures each schedule a retry. The third resets the count and
                        // may show the dialog, so one character gets at most three attempts.
                        if (mPostScoreTimes < 3) {
                            // Wait 1.5 s before retrying, and deliver on the main thread because
                            // the retry touches views.
                            Observable
                                    .timer(1500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Throwable {
                                            // The retry passes the already resolved scorePosition,
                                            // so a call made with -1 is not resolved again against
                                            // a list that may have grown since. It is silent, so
                                            // no loading dialog appears. It is subscribed on its
                                            // own, so its result never reaches the subscriber of
                                            // the first call.
                                            postSocre(scorePosition, true)
                                                    .subscribe(new EmRxJava());
                                        }
                                    });
                        } else {
                            // Reset before the dialog so the next submission starts a fresh run of
                            // three attempts.
                            mPostScoreTimes = 0;
                            // 打分3次失败后，才触发网络错误弹窗
                            if (mShowNetworkFailureDialog && !netWorkAlertIsShowing) {
                                showNetworkFailureDialog();
                            }
                        }
                    }
                });
    }

}
