package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {
    private AreaPointModel areaPointModel;
    private boolean isOffline;
    private int log_id;
    String offLinePracticeIndex;

    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    /**
     * Offline dots per cell, keyed by cell index; a non-empty list counts as writing for that
     * cell.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();
    public SparseArray<ImageView> imageViewWarning = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();
    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();
    /**
     * Index of the next standard dot to draw in the running replay.
     */
    int positionShow = 0;

    /**
     * The order here gives the indexes returned by checkMatts(int).
     */
    private List<String> matts = Arrays.asList(new String[]{"上边线", "下边线", "左边线", "右边线"});

    /**
     * Created together with the fragment, so replay steps run on that thread's looper.
     */
    private Handler teacherHandler = new Handler();

    private boolean isLoadAnimition;
    private boolean rubberEnable;

    //判断当前模板是否是认识田字格模板
    private boolean checkMatts() {
        if (areaPointModel == null) {
            return false;
        }
        if (TextUtils.equals(areaPointModel.data.getYq_id(), "认识田字格")) {
            return true;
        }
        return false;
    }

    //区域填色模板
    private boolean isModelColoring() {
        if (TextUtils.equals(this.areaPointModel.data.getYq_id(), "区域填色")) {
            return true;
        }
        return false;
    }

    @Override
    public void rubber(boolean rubber) {
        if (isOffline) { // 脱机模式下不处理
            return;
        }
        rubberEnable = rubber;
        // Every index below scoreImageArray.size() needs a signature view; get returns null for a
        // missing one and the call on it throws.
        for (int i = 0; i < scoreImageArray.size(); i++) {
            //只处理已经书写过的格子
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(rubber ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void startAllRedAnimition() {
        // The flag blocks a second start while cells are still flickering; the first 5000 ms
        // callback resets it.
        if (isLoadAnimition) {
            return;
        }
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureForIntroduction signatureForIntroduction = signatureViewSparseArray.get(i);
            // Only cells with no dots flicker, to point at what is still unwritten.
            if (signatureForIntroduction == null || signatureForIntroduction.getAfDot() == null || signatureForIntroduction.getAfDot().isEmpty()) {
                imageViewSparseArray1.get(i).setVisibility(View.VISIBLE);
                flicker(imageViewSparseArray1.get(i));
                // The index is copied into a final local so the delayed callback hides the same
                // cell.
                final int j = i;
                imageViewSparseArray1.get(i).postDelayed(() -> {
                    clearAnimation(imageViewSparseArray1.get(j));
                    imageViewSparseArray1.get(j).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);
            }
        }
    }

    /**
     * 清理所有动画
     */
    private void clearAllAnimition() {
        for (int i = 0; i < imageViewSparseArray1.size(); i++) {
            if (imageViewSparseArray1.get(i) != null) {
                clearAnimation(imageViewSparseArray1.get(i));
                imageViewSparseArray1.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean getWriteStatus() {
        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                return true;
            }
            if (!(listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens one erase dialog at a time, and refuses while the cell's progress bar shows an
     * evaluation is running.
     */
    private void rubberDialog(int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }

        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder build = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？")
                .confirmText("擦除")
                .cancleText("取消")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(position);
                    }
                })
                .build();
        runbberDialog = new CentralMessageDialog(getContext(), build);
        runbberDialog.show();
    }

    /**
     * Kept so that rubberDialog can check whether an erase dialog is already showing.
     */
    CentralMessageDialog runbberDialog;

    /**
     * 擦除指定格子的书写内容，已评测或已有书写数据的需调用接口擦除
     *
     * @param position 格子下标
     */
    private void clearItem(int position) {
        KDXFUtils.getKdxfUtils().stopPlay();
        //未评测、没有错误信息且没有书写数据时只在本地清理
        if (drawItemContList.get(position).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(position).getErr_msg()) &&
                (drawItemContList.get(position).getWord_point_data() == null ||
                        DrawBusinessUtils.areaDataString2Point(drawItemContList.get(position).getWord_point_data()).size() == 0)) {
            if (signatureViewSparseArray.get(position) != null) {
                signatureViewSparseArray.get(position).clear();
            }
            scoreImageArray.get(position).setVisibility(View.GONE);
            if (listSparseArray.get(position) != null) {
                listSparseArray.get(position).clear();
            }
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
            // Pending messages use the cell index as their what value, so this drops only the
            // delayed work queued for this cell.
            myHandler.removeMessages(position);
            orgDtoData.remove(position);
            ToyCloudTools.getToyCloudTools().errorClear();
            return;
        }
        showLoadingDialog();
        // A log_id of -1 means none is set yet, so the one from the loaded template is used.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }

        // The cell's views and model are reset only after the server confirms the erase; on error
        // the cell keeps its content.
        writingController.eraseMatts(log_id + "", drawItemContList.get(position).getQuestion_id(), drawItemContList.get(position).getChild_question_id())
                .compose(closeLoadingDialog())
                .doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                    @Override
                    public void accept(BaseModel<EraseMattesModel> model) throws Throwable {
                        //擦除后更新点赞数
                        databing.tvLikeNumber.setText(model.getData().getStar_num() + "");
                        areaPointModel.setStar_num(model.getData().getStar_num());

                        signatureViewSparseArray.get(position).clear();
                        scoreTextArray.get(position).setText("");
                        scoreTextArray.get(position).setVisibility(View.GONE);
                        scoreImageArray.get(position).setVisibility(View.GONE);
                        notRecordIv.get(position).setVisibility(View.GONE);
                        // Resetting status, score, point data and error message makes
                        // checkWriteComplete and getWriteStatus treat this cell as unwritten
                        // again.
                        drawItemContList.get(position).setScore_status(0);
                        drawItemContList.get(position).setScore("");
                        drawItemContList.get(position).setWord_point_data(null);
                        drawItemContList.get(position).setErr_msg("");
                        orgDtoData.remove(position);
                        myHandler.removeMessages(position);

                        //隐藏仍在显示的演示视图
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

                        listSparseArray.remove(position);
                    }
                })
                .subscribe(new EmRxJava());
    }

    private void postDialog() {
        postWorkEvent(true);
    }

    /**
     * 检查是否每个格子都已书写或已有评测结果
     */
    private boolean checkWriteComplete() {
        // In category 2 templates, cells with question_id 8 are not required to be written.
        if (areaPointModel.getCategory() == 2) {
            for (int i = 0; i < drawItemContList.size(); i++) {
                //question_id 为 8 的题不检查
                if (drawItemContList.get(i).getQuestion_id() != 8) {
                    // A cell counts as unwritten only if it has no score, no error message and no
                    // point data, and also no offline dots collected for it.
                    boolean boo2 = drawItemContList.get(i).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) &&
                            (drawItemContList.get(i).getWord_point_data() == null ||
                                    drawItemContList.get(i).getWord_point_data().isEmpty());
                    boolean boo1 = !(listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty());
                    if (boo2 && !boo1) {
                        return false;
                    }
                }
            }
            // An empty cell list counts as complete.
            return true;
        } else {
            for (int i = 0; i < drawItemContList.size(); i++) {
                boolean boo2 = drawItemContList.get(i).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) &&
                        (drawItemContList.get(i).getWord_point_data() == null ||
                                drawItemContList.get(i).getWord_point_data().isEmpty());
                boolean boo1 = !(listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty());
                if (boo2 && !boo1) {
                    return false;
                }
            }
            return true;
        }

    }

    private int getNotWritPosition() {
        // Returns the first cell without dots. It also returns 0 when every cell is written, so 0
        // does not by itself mean cell 0 is empty.
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            if (signatureView == null || signatureView.getAfDot() == null || signatureView.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 离线练习的回放
     * @param position
     */
    private void playBackOffline( int position) {
        String word = drawItemContList.get(position).getChild_word();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playbackOffline(word, page_id, page_type, question_id, child_question_id, category + "", "" + offLinePracticeIndex)
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(e -> dismmisLoadingDialog())
                .subscribe(new EmRxJava());
    }

    /**
     * 特殊逻辑的回放
     *
     * @param position
     * @param isPastExam true=显示点评，false=播放标准笔画
     */
    private void playback(int position, boolean isPastExam) {

        String yq_id = drawItemContList.get(position).getYq_id();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        // The loading dialog is shown only for the review path; the stroke demo starts without it.
        if (isPastExam) {
            showLoadingDialog();
        }

        writingController.specialPlayback(yq_id, page_id, page_type, question_id, child_question_id, category + "", log_id + "")
                .compose(bindToLife())
                .compose(closeLoadingDialog())
                .doOnNext(model -> {
                    if (isPastExam) {
                        checkPlayBack(position, model);
                    } else {
                        Double standTopX = model.getTop_x() * 1.0;
                        Double standTopY = model.getTop_y() * 1.0;
                        // The replay box size comes from the model's corners; top (100,50) and
                        // bottom (300,250) give 200 by 200, and every dot is offset by the
                        // top-left corner.
                        int standWidth = (model.getBottom_x() - model.getTop_x());
                        int standHeight = (model.getBottom_y() - model.getTop_y());
                        positionShow = 0;
                        List<AreaPointModel.WordPointDataItem> standarWorkPointList = model.getStandard_word_point();

                        // Cancels any replay still running, since all replays share the
                        // positionShow cursor and would otherwise interleave their dots in one
                        // cell.
                        teacherHandler.removeCallbacksAndMessages(null);
                        // Replays the standard strokes dot by dot: 200 ms after a pen-up dot to
                        // mark the stroke break, 15 ms after any other dot.
                        teacherHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (positionShow < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(positionShow);
                                    positionShow += 1;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);

                                    signatureViewSparseArray1.get(position).addDot(afDot, standWidth, standHeight);
                                    if (afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                                        teacherHandler.postDelayed(this, 200);
                                    } else {
                                        teacherHandler.postDelayed(this, 15);
                                    }
                                } else {
                                    // After the last dot, the demo views of this cell stay visible
                                    // for 5000 ms, then are hidden.
                                    signatureViewSparseArray1.get(position).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageViewSparseArray.get(position).setVisibility(View.GONE);
                                            relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
                                        }
                                    }, 5000);
                                }

                            }
                        }, 0);
                    }
                })
                .doOnError(e -> dismmisLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("未找到回放数据"))
                .subscribe(new EmRxJava());
    }

    /**
     * Returns the index of the cell's child word among the four edge names in matts, or -1 when
     * the word is none of them.
     */
    private int checkMatts(int position) {
        String chilWord = drawItemContList.get(position).getChild_word();
        int standPosition = matts.lastIndexOf(chilWord);
        return standPosition;
    }


    private void checkPlayBack(int position, PlayBackModel model) {
        text2Voice(position, model);
    }


    private void text2Voice(int position, PlayBackModel model) {
        List<PlayBackText2VoiceBO> sequenceList = new ArrayList<>();
        // With no comments only the overall summary is read, with an empty base text.
        if (model.getComments().isEmpty()) {
            sequenceList.add(PlayBackText2VoiceBO.builder()
                    .text(model.getSummary()).baseText("").position(0).build());
            showNewMarkCommentDialog(position, model, sequenceList);
            return;
        }
        // A single comment that repeats the overall summary is read once, with its type name,
        // instead of twice.
        if (model.getComments().size() == 1 && TextUtils.equals(model.getComments().get(0).getSummary(), model.getSummary())) {
            sequenceList.add(PlayBackText2VoiceBO.builder().text(model.getComments().get(0).getSummary())
                    .baseText(model.getComments().get(0).getType_name()).position(0).build());
            showNewMarkCommentDialog(position, model, sequenceList);
            return;
        }
        // With several comments the spoken sequence is summary at 0, a title from the score at 1,
        // then each comment from 2; three comments give positions 0 to 4.
        sequenceList.add(PlayBackText2VoiceBO.builder()
                .position(0).text(model.getSummary()).build());
        String type = checkCommentTitle(model.getScore());
        sequenceList.add(PlayBackText2VoiceBO.builder()
                .position(1).text(type).build());
        int i = 2;
        for (PlayBackModel.PlayBackComment item : model.getComments()) {
            sequenceList.add(PlayBackText2VoiceBO.builder().text(item.getSummary())
                    .baseText(item.getType_name())
                    .position(i).build());
            i++;
        }
        showNewMarkCommentDialog(position, model, sequenceList);
    }
}
