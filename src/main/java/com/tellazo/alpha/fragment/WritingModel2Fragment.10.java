package com.tellazo.alpha.fragment;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    private AreaPointModel areaPointModel;
    private int errorPageIdNumber;
    CentralMessageDialog exitCentralMessageDialog;
    private boolean isOffline;
    private boolean iswrite;
    private boolean loadNewDataIng;
    public CentralMessageDialog markCommentDialog;
    private boolean oldSubmit;
    private PageRangeModel pageRangeModel;
    CentralMessageDialog postCentralMessageDialog;
    private boolean rubberEnable;
    CentralMessageDialog stretheningDialog;
    private AreaPointModel.AreaPointDataModel workItemModel;
    private WritingInterface writingInterface;
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private long startWriteTime = 0L;
    private long endWriteTime = 0L;
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();
    private boolean isCanPlay = true;
    private int writingPosition = -1;
    private boolean isSubWrok = false;

    /**
     * Routes one pen dot. It is either forwarded, rejected with a spoken error, closed off with a
     * lift dot, or stored in the matching cell. Type 2 is the lift type that addUpDOT writes.
     * Several checks act only on that type, so a message is given once per stroke and not once per
     * dot.
     */
    @Override
    public void addDto(AFDot dto) {
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        // Outside writing mode, or after submitting, dots go to the activity to load the page they
        // were written on.
        if (!iswrite || isSubWrok) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(dto);
            }
            return;
        }
        // Page already submitted: the dot is kept for drawing and the other page is loaded.
        // loadNewDataIng stops a reload on every dot.
        if (oldSubmit) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
            PaintManager.getPaintManager().addAfDot(dto);
            writingInterface.loadBookOtherPage();
            if (!loadNewDataIng) {
                if (dto.page == areaPointModel.getData().getPage_id())
                    loadNew();
                else
                    loadFormBook(dto.page + "", dto.type + "", dto.X + "", dto.Y + "");
            }
            return;
        }


        // Writing turns the eraser off.
        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (postCentralMessageDialog != null && postCentralMessageDialog.isShowing()) {
            postCentralMessageDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }
        // No cells are loaded yet. Only a lift dot shows the message.
        if (drawItemContList.isEmpty()) {
            if (dto.type == 2)
                ToastUtils.toastMessage("标引数据未录入");
            return;
        }

        if (areaPointModel == null) {
            XLog.d("penMsg------: areaPointModel is Null,exit writ");
            ToastUtils.toastMessage("网络异常，请刷新数据");
            return;
        }
        // A lift dot starts the auto-score timer and any other dot stops it. A cell is scored only
        // after a pause with the pen up.
        if (dto.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }
        int id = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dto);
        if (id >= 0) {
            // The button with child_question_id 2 starts the explain video. isCanPlay blocks a
            // second start for 300 ms, because every dot on the button reaches this point.
            if (buttonItemModelList.get(id).getChild_question_id() == 2) {
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity)
                    return;
                ((FragmentWritingModel2Binding) databing).lvPost.post(() -> {
                    if (isCanPlay) {
                        isCanPlay = false;
                        ((FragmentWritingModel2Binding) databing).lvVideoExp.videoTv.performClick();
                        ((FragmentWritingModel2Binding) databing).lvPost.postDelayed(() -> {
                            isCanPlay = true;
                        }, 300);
                    }
                });
                // Posts the pending cell's score, since the child is leaving to watch the video.
                if (writingPosition != -1) {
                    if (drawItemContList.get(writingPosition).getScore_status() != 1)
                        postSocre(writingPosition)
                                .flatMap(model -> writingTimeLenght())
                                .subscribe(new EmRxJava());
                }
                return;
            }
        } else if (id == -3) {
            playError("写错位置了，请在练习册找到正确的字练习");
            return;
        }

        //判断数据是否满足书写条件
        if (workItemModel != null) {
            // Pen coordinates are four times the area model's units. Example: raw Y 800 is
            // compared as 200 against top_y and bottom_y.
            if (dto.Y / 4F < workItemModel.getTop_y() || dto.Y / 4F > workItemModel.getBottom_y()) {
                playError("写出格了，字要写在格子里");
                return;
            }
        }
        if (pageRangeModel != null) {
            // The page dialog appears only on a lift dot after more than 10 dots landed on a wrong
            // page (counted where draw is -3). The counter is then cleared, so the next dialog
            // needs 11 more.
            if ((dto.type == 2)&&errorPageIdNumber>10) {
                if ((pageRangeModel != null && dto.page > pageRangeModel.getMax())||(dto.page < pageRangeModel.getMin())) {
                    showPageErrorDialog();
                } else {
                    playError("写错位置了，请在练习册找到正确的页面格子区域内练习。");
                    closePageErrorDialog();
                }
                errorPageIdNumber = 0;
                return;
            }
        }

        int draw = DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dto, 0);
        if (isModelColoring()) {
            // Uneven margins around the cells for the coloring model. A result of -1 or -2 means
            // outside them.
            int draw_error = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dto, 10, 12, 8, 12);
            if (draw_error == -2 || draw_error == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }
            // The dot hit no cell but lies within a margin. The stroke is closed. If that
            // neighbouring cell was already scored or marked, the child is told not to rewrite it.
            if (draw < 0) {
                if (draw_error > 0) {
                    if ((!TextUtils.isEmpty(drawItemContList.get(draw_error).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(draw_error).getScore())) || drawItemContList.get(draw_error).getScore_status() == 1) {
                        if (dto.type == 2)
                            playError("请不要在已经写过的田字格进行书写哦");
                    }
                }
                addUpDOT();
                return;
            }
        } else if (checkALBNot10() && itemTypeisScore(draw)) {

            // A 15-unit band around the cells. A dot in the band but outside every cell is
            // dropped, and a lift dot closes the stroke.
            int draw_100 = DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dto, 15);

            if (draw_100 >= 0 && draw < 0) {
                if (dto.type == 2) {
                    addUpDOT();
                }
                return;
            }
            if (draw >= 0) {
                AreaPointModel.AreaDataItemModel areaDataItemModel = drawItemContList.get(draw);
                float dotx = dto.X / 4f;
                if (draw > 0) {
                    // A dot more than 15 units left of the cell's top_x is dropped even though the
                    // cell was hit.
                    if (dotx < (areaDataItemModel.getTop_x() - 15)) {
                        if (dto.type == 2) {
                            addUpDOT();
                        }
                        return;
                    }
                } else {
                    if (draw == 0) {
                        if (dotx < (areaDataItemModel.getTop_x() - 15)) {
                            if (dto.type == 2) {
                                addUpDOT();
                            }
                            return;
                        }
                    }
                }

            }

            if (draw == -2 || draw == -1) {
                playError("写出格了，字要写在格子里");
                if (writingPosition != -1) {
                    if (dto.type == 2) {
                        addUpDOT();
                    }
                }

                return;
            }
        } else {
            int draw_error = 0;
            if (checkMatts()) {
                draw_error = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dto, 10, 10, 10, 10);
            } else {
                draw_error = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dto, 10, 10, 10, 10);
            }

            if (draw_error == -2 || draw_error == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }
            if (draw < 0) {
                if (draw_error > 0) {
                    if ((!TextUtils.isEmpty(drawItemContList.get(draw_error).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(draw_error).getScore())) || drawItemContList.get(draw_error).getScore_status() == 1) {
                        if (dto.type == 2)
                            playError("请不要在已经写过的田字格进行书写哦");
                    }
                }
                // -3 counts toward the wrong-page dialog and adds no lift dot. Any other miss
                // clears the count.
                if (draw == -3) {
                    errorPageIdNumber++;
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity)
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    return;
                } else {
                    errorPageIdNumber = 0;
                    addUpDOT();
                    return;
                }
            }
        }
        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity)
            ActivityManager.getActivityManager().getMcurrentActivity().finish();
        // A cell with an error message, a score or score_status 1 takes no more dots.
        if (!TextUtils.isEmpty(drawItemContList.get(draw).getErr_msg()) ||
                !TextUtils.isEmpty(drawItemContList.get(draw).getScore()) || drawItemContList.get(draw).getScore_status() == 1) {
            if (dto.type == 2) {
                playError("请不要在已经写过的田字格进行书写哦");
                addUpDOT();
            }
            return;
        }
        // Raw coordinates kept before dto is changed below. They are saved per cell in orgDtoData.
        AFDot clone = new AFDot();
        clone.X = dto.X;
        clone.Y = dto.Y;
        clone.type = dto.type;
        float orgX = dto.X;
        float orgy = dto.Y;
        double clearX = orgX / 4.0;
        double clearY = orgy / 4.0;
        //将书写数据保存到容器中
        if ((startWriteTime == 0) && (endWriteTime == 0)) {
            startWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "startWriteTime --" + startWriteTime);
        }
        // The dot is changed in place to coordinates relative to the cell. The raw copy must be
        // taken above first. Example: raw X 480 gives 120; with top_x 100 the stored X is 20.
        dto.X = (float) (clearX - drawItemContList.get(draw).top_x);
        dto.Y = (float) (clearY - drawItemContList.get(draw).getTop_y());
        int topy = areaPointModel.getData().getBottom_y() - areaPointModel.getData().getTop_y();
        int topx = areaPointModel.getData().getBottom_x() - areaPointModel.getData().getTop_x();

        int drawWith = new BigDecimal(drawItemContList.get(draw).getBottom_x() - drawItemContList.get(draw).getTop_x()).intValue();
        int drawHeight = new BigDecimal(drawItemContList.get(draw).getBottom_y() - drawItemContList.get(draw).getTop_y()).intValue();
        signatureViewSparseArray.get(draw).addDot(dto, drawWith, drawHeight);
        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dto, false);
        dealOfflineDataBO.setX(clearX);
        dealOfflineDataBO.setY(clearY);
        // Each cell's point list is created on its first dot.
        if (listSparseArray.get(draw) == null) {
            List<DealOfflineDataBO> listdataDot = new ArrayList<>();
            listdataDot.add(dealOfflineDataBO);
            listSparseArray.put(draw, listdataDot);
        } else {
            listSparseArray.get(draw).add(dealOfflineDataBO);
        }
        //换到另一个格子时提交上一个格子的分数
        if ((writingPosition != -1) && (draw != writingPosition)) {
            if (writingPosition < drawItemContList.size()) {
                if (drawItemContList.get(writingPosition).getScore_status() != 1)
                    postSocre(writingPosition)
                            .flatMap(model -> writingTimeLenght())
                            .subscribe(new EmRxJava());
            }
        }
        writingPosition = draw;
        //保存原始点
        List<AFDot> orgList = orgDtoData.get(draw);
        orgList = orgList == null ? new ArrayList<>() : orgList;
        orgList.add(clone);
        orgDtoData.put(writingPosition, orgList);
        compY(dto, topy, topx);
    }

    private void closePageErrorDialog() {
        if (stretheningDialog != null && stretheningDialog.isShowing())
            stretheningDialog.dismiss();
    }

    private void showPageErrorDialog() {
        // Keeps a second dialog from opening while one is showing.
        if (stretheningDialog != null && stretheningDialog.isShowing()) {//防止重复执行
            return;
        }
        if (pageRangeModel == null) {
            return;
        }
        /**
         * 加强练习
         */
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_new_strengthening_dialog)
                .title("")
                .confirmText("开始练习")
                .build();
        stretheningDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        stretheningDialog.show();
        ((TextView) stretheningDialog.findViewById(R.id.tv_content)).setText("快找到“" + pageRangeModel.getName() + "”来练习吧。");
        ((CheckBox) stretheningDialog.findViewById(R.id.cb_strengthening)).setVisibility(View.GONE);


    }

    /**
     * Scrolls so the current cell's row is in view, but only on a lift dot. Example: view width
     * 1000, cell 50 below the work top, scoreHeight 500 gives scroll Y 100.
     */
    private void compY(AFDot dto, int topy, int topx) {
        if (dto.type != 2) {
            return;
        }
        int scoreHeight = workItemModel.getBottom_y() - workItemModel.getTop_y();
        int viewWidth = ((FragmentWritingModel2Binding) databing).ivContent.getWidth();
        AreaPointModel.AreaDataItemModel areaDataItemModel = drawItemContList.get(writingPosition);
        // Rounded down to two decimals, then truncated to int. scoreHeight must not be zero.
        int temp = new BigDecimal(viewWidth * (areaDataItemModel.getTop_y() - workItemModel.getTop_y())).divide(new BigDecimal(scoreHeight), 2, BigDecimal.ROUND_DOWN).intValue();
        Rect rect = new Rect();
        ((FragmentWritingModel2Binding) databing).ivContent.getLocalVisibleRect(rect);

        ((FragmentWritingModel2Binding) databing).svView.smoothScrollTo(0, temp);


    }

    /**
     * 增加抬笔点
     * 在上一个点加一个抬笔点
     */
    private void addUpDOT() {
        if (signatureViewSparseArray.get(writingPosition) == null) return;
        List<AFDot> datalist = signatureViewSparseArray.get(writingPosition).getAfDot();
        if (datalist == null || datalist.isEmpty()) return;
        AFDot dotUp = datalist.get(datalist.size() - 1);
        AFDot dotUpCopy = new AFDot();
        if (dotUp.type != 2) {
            dotUpCopy.X = dotUp.X;
            dotUpCopy.Y = dotUp.Y;
            dotUpCopy.page = dotUp.page;
            dotUpCopy.book_width = dotUp.book_width;
            dotUpCopy.book_height = dotUp.book_height;
            dotUpCopy.mOffset = dotUp.mOffset;
            dotUpCopy.reserved1 = dotUp.reserved1;
            dotUpCopy.type = 2;
            int drawWith = new BigDecimal(drawItemContList.get(writingPosition).getBottom_x() - drawItemContList.get(writingPosition).getTop_x()).intValue();
            int drawHeight = new BigDecimal(drawItemContList.get(writingPosition).getBottom_y() - drawItemContList.get(writingPosition).getTop_y()).intValue();
            signatureViewSparseArray.get(writingPosition).addDot(dotUpCopy, drawWith, drawHeight);
            List<DealOfflineDataBO> listdealOfflineDataBO = listSparseArray.get(writingPosition);
            if (listdealOfflineDataBO != null && !listdealOfflineDataBO.isEmpty()) {
                DealOfflineDataBO dealOfflineDataBO = listdealOfflineDataBO.get(listdealOfflineDataBO.size() - 1);
                try {
                    // The clone is marked type 2 and last, so the stored point list also ends the
                    // stroke.
                    DealOfflineDataBO clone = (DealOfflineDataBO) dealOfflineDataBO.clone();
                    clone.setType(2);
                    clone.setIslast(1);
                    listdealOfflineDataBO.add(clone);
                    listSparseArray.put(writingPosition, listdealOfflineDataBO);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
        }
        List<AFDot> orgList = orgDtoData.get(writingPosition);
        if (orgList == null || orgList.isEmpty()) return;
        AFDot orgdotUp = orgList.get(orgList.size() - 1);
        if (orgdotUp.type != 2) {
            AFDot clone = new AFDot();
            clone.X = orgdotUp.X;
            clone.Y = orgdotUp.Y;
            clone.page = orgdotUp.page;
            clone.book_width = orgdotUp.book_width;
            clone.book_height = orgdotUp.book_height;
            clone.mOffset = orgdotUp.mOffset;
            clone.reserved1 = orgdotUp.reserved1;
            clone.type = 2;
            orgList.add(clone);
            orgDtoData.put(writingPosition, orgList);
        }
    }

    /**
     * Scores the current cell if it has dots and no score yet. A visible progress bar means a post
     * is still running, so it is not posted twice.
     */
    @Override
    protected void autoScore() {
        if (writingPosition < 0) {
            return;
        }
        if (drawItemContList != null && writingPosition < drawItemContList.size()
                && drawItemContList.get(writingPosition).getScore_status() != 1
                && listSparseArray.get(writingPosition) != null
                && !listSparseArray.get(writingPosition).isEmpty()) {
            //正在提交中
            if (progressArray.get(writingPosition).getVisibility() == View.VISIBLE) {
                return;
            }
            postSocre(writingPosition).subscribe(new EmRxJava());
        }
    }

    /**
     * Leaves at once when not writing or nothing was written. Otherwise it goes through exitEvent.
     */
    @Override
    protected void cancleConnect() {
        if (iswrite) {
            if (!getWriteStatus()) {
                getBaseActivity().finish();
            } else {
                exitEvent();
            }
        } else {
            getBaseActivity().finish();
        }
    }


    private void finishActivity() {
        if (mActivity == null) {
            mActivity = getBaseActivity();
        }
        mActivity.finish();
    }


}
