package com.tellazo.alpha.fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    private AreaPointModel areaPointModel;
    private boolean isLoadAnimition = false;
    private boolean isOffline;
    private boolean rubberEnable;
    /**
     * -1 means not yet known; clearItem then takes it from areaPointModel.
     */
    public int log_id;
    String offLinePracticeIndex;

    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    /**
     * Buffered dots per cell position. A non-empty list counts as writing in getWriteStatus and
     * checkWriteComplete.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();//标准字未录入时显示
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();
    public SparseArray<ImageView> imageViewWarning = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();

    /**
     * Dots per cell position, dropped whenever that cell is erased.
     */
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();

    /**
     * Applies one evaluation result to the cell at position. A failed evaluation still sets
     * score_status to 1, so checkWriteComplete treats the cell as done and clearItem erases it on
     * the server.
     */
    private void checkScore(int position, ScoreModel scoreModel) {
        if (scoreModel.isSuccess()) {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());

            // Questions 7 and 8 show no score label and never add a star.
            if (drawItemContList.get(position).getQuestion_id() == 7 || drawItemContList.get(position).getQuestion_id() == 8) {
                notScoreMattsIcon(position, false);
            } else {
                checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);

                // A score of 85 or more adds one star locally; the server count replaces it after
                // the next erase.
                if (scoreModel.getData().getEvaluateScore() >= 85) {//85分及以上点赞
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                    //play Star Animation
                    playStarAnimation(position);
                }
            }
        } else {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());
            checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);
        }
    }

    /**
     * Maps one cell's state onto its score label. A non-empty score is parsed with Double.valueOf,
     * so it must be numeric, and err_msg must be non-null whenever a score is present, because it
     * is compared with equals further down.
     */
    private void checkScore(AreaPointModel.AreaDataItemModel areaDataItemModel, TextView scoreText, int position) {
        scoreText.setVisibility(View.VISIBLE);
        int score_status = areaDataItemModel.getScore_status();

        if (score_status == 1) {
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                Double score = Double.valueOf(areaDataItemModel.getScore());

                if (MMKVManager.getIsScoreLevel() == 1) {//按等级显示
                    scoreText.setText(ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                } else {
                    scoreText.setText(areaDataItemModel.getScore());
                }

                if (score == 0) {//0分
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreText.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);//没录入
                        scoreText.setVisibility(View.GONE);
                    }
                }

                //笔顺，多笔，少笔，笔画个数，显示背景
                if (areaDataItemModel.getErr_msg().equals("连笔") || areaDataItemModel.getErr_msg().equals("笔顺错误")
                        || areaDataItemModel.getErr_msg().equals("多笔") || areaDataItemModel.getErr_msg().equals("少笔")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (areaDataItemModel.getErr_msg().equals("连笔")) {
                        scoreText.setText("笔数");
                    }
                    if (areaDataItemModel.getErr_msg().equals("笔顺错误")) {
                        scoreText.setText("笔顺");
                    }
                    if (areaDataItemModel.getErr_msg().equals("多笔")) {
                        scoreText.setText("多笔");
                    }
                    if (areaDataItemModel.getErr_msg().equals("少笔")) {
                        scoreText.setText("少笔");
                    }
                    return;
                }
                // Bands: 85 and up, above 74, 60 and up, otherwise the error background. A
                // fractional score such as 74.5 passes "> 74" and gets the lv_75 background, not
                // lv_60.
                if (score >= 85) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (score > 74) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (score >= 60) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (score == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    scoreText.setVisibility(View.INVISIBLE);
                } else {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setText(areaDataItemModel.getErr_msg());
                } else {
                    //显示未录入
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                }
            }
        } else {
            scoreText.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                } else {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setText(areaDataItemModel.getErr_msg());
                    scoreText.setVisibility(View.VISIBLE);
                }
            } else {
                scoreText.setText("");
                scoreText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null-safe, unlike isModelColoring, which needs areaPointModel to be loaded.
     */
    private boolean checkMatts() {
        if (areaPointModel == null) {
            return false;
        }
        if (TextUtils.equals(areaPointModel.data.getYq_id(), "认识田字格")) {
            return true;
        }
        return false;
    }

    /**
     * Dereferences areaPointModel.data directly, so call it only after the model is set.
     */
    private boolean isModelColoring() {
        if (TextUtils.equals(areaPointModel.data.getYq_id(), "区域填色")) {//区域填色
            return true;
        }
        return false;
    }

    @Override
    public void rubber(boolean rubberEnable) {
        // Erasing is never offered in offline mode.
        if (isOffline) {
            return;
        }
        this.rubberEnable = rubberEnable;
        // Loops like this use the index as the SparseArray key, so keys must run 0..size-1 with no
        // gaps. Erase icons show only on cells that have strokes.
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(rubberEnable ? View.VISIBLE : View.GONE);
            }
        }
    }

    CentralMessageDialog runbberDialog;

    /**
     * Only one erase dialog at a time. Erasing is refused while the cell's progress bar is
     * visible, since an evaluation is still running.
     */
    private void rubberDialog(int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }

        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }

        DialogBuilder build = DialogBuilder.builder().layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？").confirmText("擦除").cancleText("取消").dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(position);
                    }
                }).build();
        runbberDialog = new CentralMessageDialog(getContext(), build);
        runbberDialog.show();
    }

    private void clearItem(int position) {
        KDXFUtils.getKdxfUtils().stopPlay();//调用科大讯飞相关
        // A cell that was never scored, has no error message and has no saved points exists only
        // on this device, so it is cleared locally without a server call.
        if (drawItemContList.get(position).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(position).getErr_msg())
                && (drawItemContList.get(position).getWord_point_data() == null || DrawBusinessUtils.areaDataString2Point(drawItemContList.get(position).getWord_point_data()).size() == 0)) {
            if (signatureViewSparseArray.get(position) != null)
                signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            if (listSparseArray.get(position) != null)
                listSparseArray.get(position).clear();
            if (imageViewSparseArray2.get(position).getVisibility() == View.VISIBLE) {
                imageViewSparseArray2.get(position).setVisibility(View.GONE);
            }
            if (relativeLayoutSparseArray.get(position).getVisibility() == View.VISIBLE) {
                relativeLayoutSparseArray.get(position).setVisibility(View.GONE);
            }
            if (imageViewSparseArray.get(position).getVisibility() == View.VISIBLE) {
                imageViewSparseArray.get(position).setVisibility(View.GONE);
            }
            if (imageViewSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                imageViewSparseArray1.get(position).setVisibility(View.GONE);
            }
            if (imageViewWarning.get(position).getVisibility() == View.VISIBLE) {
                imageViewWarning.get(position).setVisibility(View.GONE);
            }
            if (relativeLayoutSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
            }
            // Handler messages use the cell position as their what, so pending work for this cell
            // only is dropped.
            myHandler.removeMessages(position);
            orgDtoData.remove(position);
            ToyCloudTools.getToyCloudTools().errorClear();
            return;
        }

        showLoadingDialog();
        // -1 means the log id was not assigned yet; fall back to the one from the loaded model.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }
        writingController.eraseMatts(log_id + "", drawItemContList.get(position).getQuestion_id(), drawItemContList.get(position).getChild_question_id())
                .compose(closeLoadingDialog()).doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                    @Override
                    public void accept(BaseModel<EraseMattesModel> eraseMattesModelBaseModel) throws Throwable {
                        // The server returns the star count after the erase, and it replaces the
                        // local count.
                        databing.tvLikeNumber.setText(eraseMattesModelBaseModel.getData().getStar_num() + "");
                        areaPointModel.setStar_num(eraseMattesModelBaseModel.getData().getStar_num());

                        signatureViewSparseArray.get(position).clear();
                        scoreTextArray.get(position).setText("");
                        scoreTextArray.get(position).setVisibility(View.GONE);
                        scoreImageArray.get(position).setVisibility(View.GONE);
                        notRecordIv.get(position).setVisibility(View.GONE);
                        drawItemContList.get(position).setScore_status(0);
                        drawItemContList.get(position).setScore("");
                        drawItemContList.get(position).setWord_point_data(null);
                        drawItemContList.get(position).setErr_msg("");
                        orgDtoData.remove(position);
                        myHandler.removeMessages(position);
                        if (imageViewSparseArray2.get(position).getVisibility() == View.VISIBLE) {
                            imageViewSparseArray2.get(position).setVisibility(View.GONE);
                        }
                        if (relativeLayoutSparseArray.get(position).getVisibility() == View.VISIBLE) {
                            relativeLayoutSparseArray.get(position).setVisibility(View.GONE);
                        }
                        if (imageViewSparseArray.get(position).getVisibility() == View.VISIBLE) {
                            imageViewSparseArray.get(position).setVisibility(View.GONE);
                        }
                        if (imageViewSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                            imageViewSparseArray1.get(position).setVisibility(View.GONE);
                        }
                        if (relativeLayoutSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                            relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
                        }

                        // The whole entry is removed here, while the local-only path above only
                        // empties the list.
                        listSparseArray.remove(position);
                    }
                }).subscribe(new EmRxJava());
    }

    private void postDialog() {
        postWorkEvent();
    }

    /**
     * Flashes every empty cell for 5 seconds. isLoadAnimition blocks re-entry until a delayed
     * reset runs, and the first reset to run clears the flag for all cells.
     */
    private void startAllRedAnimition() {
        if (isLoadAnimition)
            return;
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureForIntroduction signatureForIntroduction = signatureViewSparseArray.get(i);
            if (signatureForIntroduction == null || signatureForIntroduction.getAfDot() == null || signatureForIntroduction.getAfDot().isEmpty()) {
                imageViewSparseArray1.get(i).setVisibility(View.VISIBLE);
                flicker(imageViewSparseArray1.get(i));
                int index = i;
                imageViewSparseArray1.get(i).postDelayed(() -> {
                    clearAnimation(imageViewSparseArray1.get(index));
                    imageViewSparseArray1.get(index).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);
            }
        }
    }

    private void clearAllAnimition() {
        for (int i = 0; i < imageViewSparseArray1.size(); i++) {
            if (imageViewSparseArray1.get(i) == null) continue;
            clearAnimation(imageViewSparseArray1.get(i));
            imageViewSparseArray1.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getWriteStatus() {
        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                return true;
            }
            if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cell counts as written when it is scored, has an error message, has saved points or has
     * buffered dots. Any cell with none of these makes the page incomplete.
     */
    private boolean checkWriteComplete() {
        // In category 2, question 8 is not required.
        if (areaPointModel.getCategory() == 2) {
            for (int i = 0; i < drawItemContList.size(); i++) {
                if (drawItemContList.get(i).getQuestion_id() == 8) {//跳过第8题
                    continue;
                }
                boolean scoreError = drawItemContList.get(i).score_status != 1 && TextUtils.isEmpty(drawItemContList.get(i).err_msg)
                        && (drawItemContList.get(i).getWord_point_data() == null || drawItemContList.get(i).getWord_point_data().isEmpty());
                boolean listRecordError = listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty();

                if (scoreError && listRecordError) {//两项都没有值则未写完
                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < drawItemContList.size(); i++) {
                boolean scoreError = drawItemContList.get(i).score_status != 1 && TextUtils.isEmpty(drawItemContList.get(i).err_msg)
                        && (drawItemContList.get(i).getWord_point_data() == null || drawItemContList.get(i).getWord_point_data().isEmpty());
                boolean listRecordError = listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty();

                if (scoreError && listRecordError) {//两项都没有值则未写完
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns the first cell with no strokes. It also returns 0 when every cell is written, so the
     * result alone cannot tell "all done" from "cell 0 empty".
     */
    private int getNotWritPosition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureForIntroduction = signatureViewSparseArray.get(i);
            if (signatureForIntroduction == null || signatureForIntroduction.getAfDot() == null || signatureForIntroduction.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    private void playBackOffline(int position) {
        String child_word = drawItemContList.get(position).getChild_word();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        // A null offLinePracticeIndex is sent as the text "null" by the string concatenation. Only
        // the error path dismisses the loading dialog here.
        writingController.playbackOffline(child_word, page_id, page_type, question_id, child_question_id,
                category + "", offLinePracticeIndex + "")
                .compose(bindToLife()).doOnNext(playBackModel -> checkPlayBack(position, playBackModel))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        dismmisLoadingDialog();
                    }
                }).subscribe(new EmRxJava());
    }
}
