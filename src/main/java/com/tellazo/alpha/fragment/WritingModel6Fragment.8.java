package com.tellazo.alpha.fragment;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    private boolean oldSubmit;
    CentralMessageDialog markCommentDialog, postCentralMessageDialog, exitCentralMessageDialog;

    private AreaPointModel areaPointModel;
    private AreaPointModel.AreaPointDataModel workItemModel;
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();//按钮数据表
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();//格子数表
    /**
     * Cell index to dots in page model units, used for scoring.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();//格子内签名数据
    private long startWriteTime = 0;
    private long endWriteTime = 0;
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    private boolean iswrite;

    private boolean isOffline;
    private boolean loadNewDataIng;
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    private int errorPageIdNumber;
    /**
     * Raw pen dots per cell index, in pen coordinates.
     */
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();
    private boolean rubberEnable;
    private WritingInterface writingInterface;
    private boolean isCanPlay = true;
    /**
     * Index into drawItemContList of the cell last written in; -1 means none yet.
     */
    private int writingPosition = -1;
    private boolean isSubWrok;

    @Override
    public void addDto(AFDot dot) {
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        // When not in writing mode, or while a sub-work is shown, dots go to the activity to load
        // matching content instead of being drawn.
        if (!iswrite || isSubWrok) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(dot);
            }
            return;
        }

        if (oldSubmit) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
            PaintManager.getPaintManager().addAfDot(dot);
            writingInterface.loadBookOtherPage();
            // While a load is already running, further dots only reach the paint manager.
            if (loadNewDataIng) {
                return;
            }
            int pageId = dot.page;
            if (pageId == areaPointModel.getData().getPage_id()) {
                loadNew();
            } else {
                String page = "" + dot.page;
                String dotType = "" + dot.type;
                String poinX = "" + dot.X;
                String poinY = "" + dot.Y;
                loadFormBook(page, dotType, poinX, poinY);
            }
            return;
        }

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

        // Without cell data nothing can be placed. The toast appears once per stroke (type 2), not
        // once per dot.
        if (drawItemContList.isEmpty()) {
            if (dot.type == 2) {
                ToastUtils.toastMessage("标引数据未录入");
            }
            return;
        }
        if (areaPointModel == null) {
            XLog.d("penMsg------: areaPointModel is Null,exit writ");
            ToastUtils.toastMessage("网络异常，请刷新数据");
            return;
        }


        // Per the base class timing, a type 2 dot starts the scoring timer and any other dot stops
        // it.
        if (dot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }
        int isButtonArea = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dot);

        if (isButtonArea >= 0) {
            if (buttonItemModelList.get(isButtonArea).getChild_question_id() == 2) {
                // No second video is started while one is already in front.
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    return;
                }
                // The click is posted to the UI thread. isCanPlay ignores repeat presses for 300
                // ms, because each dot in the button area lands here.
                databing.lvPost.post(() -> {
                    if (isCanPlay) {
                        isCanPlay = false;
                        databing.lvVideoExp.videoTv.performClick();
                        databing.lvPost.postDelayed(() -> isCanPlay = true, 300);
                    }
                });
                // Pressing the video button also submits the score for the cell being written,
                // unless it is already scored.
                if (writingPosition != -1 && drawItemContList.get(writingPosition).score_status != 1) {
                    postSocre(writingPosition).flatMap(model -> writingTimeLenght()).subscribe(new EmRxJava());
                }
                return;
            }
        } else if (isButtonArea == -3) {
            playError("写错位置了，请在练习册找到正确的字练习");
            return;
        }


        if (workItemModel != null) {
            float yPoint = dot.Y / 4;
            // Pen coordinates are four times the area model's units, so Y is divided by 4 before
            // the comparison; Y = 1200 is checked as 300 against top_y and bottom_y.
            if (yPoint < workItemModel.top_y || yPoint > workItemModel.bottom_y) {
                playError("写出格了，字要写在格子里");
                return;
            }
        }

        // More than 10 dots counted on another page ends the stroke. The counter is reset so the
        // error plays once per run.
        if (dot.type == 2 && errorPageIdNumber > 10) {
            playError("写错位置了，请在练习册找到正确的字练习");
            XLog.d("pageID 校对错误，丢弃数据点" + new Gson().toJson(dot));
            errorPageIdNumber = 0;
            addUpDOT();
            return;
        }

        int i = 0;
        int ArraPosition =
                DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dot, i);
        if (isModelColoring()) {
            // Colouring mode uses a wider margin (10, 12, 8, 12) around cells. -1 and -2 from this
            // check mean the dot is outside every cell.
            int areaModel =
                    DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dot, 10, 12, 8, 12);
            if (areaModel == -2 || areaModel == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }

            if (ArraPosition < 0) {
                if (areaModel > 0) {
                    if (!TextUtils.isEmpty(drawItemContList.get(areaModel).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(areaModel).getScore()) ||
                            drawItemContList.get(areaModel).getScore_status() == 1) {
                        if (dot.type == 2) {
                            playError("请不要在已经写过的田字格进行书写哦");
                        }
                    }
                }
                addUpDOT();
                return;
            }
        } else if (checkALBNot10() && itemTypeisScore(ArraPosition)) {
            int arPosition = DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dot, 15);
            // A dot within the 15-unit tolerance but not inside the cell is dropped without an
            // error message; only a type 2 dot closes the stroke.
            if (arPosition >= 0 && ArraPosition < 0) {
                if (dot.type == 2) {
                    addUpDOT();
                }
                return;
            }
            if (ArraPosition >= 0) {
                AreaPointModel.AreaDataItemModel model1 = drawItemContList.get(ArraPosition);
                float intX = dot.X / 4;
                if (ArraPosition > 0) {
                    if (intX < (model1.getTop_x() - 15)) {
                        if (dot.type == 2) {
                            addUpDOT();
                        }
                        return;
                    }
                } else if (ArraPosition == 0 && intX < (model1.getTop_x() - 15)) {
                    if (dot.type == 2) {
                        addUpDOT();
                    }
                    return;
                }
            }
            if (ArraPosition == -2 || ArraPosition == -1) {
                playError("写出格了，字要写在格子里");
                if (writingPosition != -1 && dot.type == 2) {
                    addUpDOT();
                }
                return;
            }
        } else {

            int areaPos;
            if (checkMatts()) {
                areaPos = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dot, 10, 10, 10, 10);
            } else {
                areaPos = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dot, 10, 10, 10, 10);
            }
            if (areaPos == -2 || areaPos == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }
            if (ArraPosition < 0) {

                if (areaPos > 0) {
                    if (!TextUtils.isEmpty(drawItemContList.get(areaPos).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(areaPos).getScore()) ||
                            drawItemContList.get(areaPos).getScore_status() == 1) {
                        if (dot.type == 2) {
                            playError("请不要在已经写过的田字格进行书写哦");
                        }
                    }
                }
                // -3 means the dot belongs to another page. It is counted toward the limit of 10
                // checked above, and any video on top is closed.
                if (ArraPosition == -3) {
                    //点不在当前页面，累计页码错误次数
                    errorPageIdNumber++;
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    return;
                } else {
                    // Any other miss on this page resets the page-error count.
                    errorPageIdNumber = 0;
                    addUpDOT();
                    return;
                }
            }
        }


        //识别是否是视频播放窗口
        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
            ActivityManager.getActivityManager().getMcurrentActivity().finish();
        }

        // A cell that already has an error message, a score or score_status 1 takes no more ink.
        // Only the closing dot of a stroke triggers the warning.
        if (!TextUtils.isEmpty(drawItemContList.get(ArraPosition).getErr_msg()) ||
                !TextUtils.isEmpty(drawItemContList.get(ArraPosition).getScore()) ||
                drawItemContList.get(ArraPosition).getScore_status() == 1) {
            if (dot.type == 2) {
                playError("请不要在已经写过的田字格进行书写哦");
                addUpDOT();
            }
            return;
        }
        // dot1 keeps the raw pen coordinates for orgDtoData, because dot itself is rewritten below
        // into coordinates relative to the cell. The caller's AFDot object is changed too.
        AFDot dot1 = new AFDot();
        dot1.X = dot.X;
        dot1.Y = dot.Y;
        dot1.type = dot.type;
        float x1 = dot.X;
        float y1 = dot.Y;
        Double offsetX = (Double.valueOf(x1) / 4);
        Double offsetY = (Double.valueOf(y1) / 4);
        //把dot的x和y的偏移量计算出来
        dot.X = (float) (offsetX - drawItemContList.get(ArraPosition).top_x);
        dot.Y = (float) (offsetY - drawItemContList.get(ArraPosition).getTop_y());
        // The start time is set only once per session, while both timestamps are still zero.
        if (startWriteTime == 0 && endWriteTime == 0) {
            startWriteTime = System.currentTimeMillis();   //设置开始书写时间
            Log.d("writeTest", "startWriteTime --" + startWriteTime);
        }
        int onePieceHeight = areaPointModel.getData().getBottom_y() -
                areaPointModel.getData().getTop_y();

        int onePieceWidth = areaPointModel.getData().getBottom_x() -
                areaPointModel.getData().getTop_x();


        int widthCellSeparate = new BigDecimal(drawItemContList.get(ArraPosition).getBottom_x() -
                drawItemContList.get(ArraPosition).getTop_x()).intValue();
        int heightCellSeparate = new BigDecimal(drawItemContList.get(ArraPosition).getBottom_y() -
                drawItemContList.get(ArraPosition).getTop_y()).intValue();

        // Each cell index needs a signature view in signatureViewSparseArray before dots arrive
        // here.
        signatureViewSparseArray.get(ArraPosition).addDot(dot, widthCellSeparate, heightCellSeparate);

        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);//将AFDot转换为最终统一格式打点数据
        // The stored record keeps page coordinates in model units (offsetX, offsetY), while the
        // signature view was given the coordinates relative to the cell.
        dealOfflineDataBO.setX(offsetX);
        dealOfflineDataBO.setY(offsetY);
        if (listSparseArray.get(ArraPosition) != null) {
            listSparseArray.get(ArraPosition).add(dealOfflineDataBO);
        } else {
            List<DealOfflineDataBO> list = new ArrayList<>();
            list.add(dealOfflineDataBO);
            listSparseArray.put(ArraPosition, list);
        }

        // Moving to a different cell submits the previous cell's score, then its writing time.
        // This must run before writingPosition is overwritten on the next line.
        if (writingPosition != -1 && ArraPosition != writingPosition && writingPosition < drawItemContList.size()) {
            if (drawItemContList.get(writingPosition).getScore_status() != 1) {
                postSocre(writingPosition).flatMap(model -> writingTimeLenght()).subscribe(new EmRxJava());
            }
        }

        //记录上一次书写的点
        writingPosition = ArraPosition;

        List<AFDot> list = orgDtoData.get(ArraPosition);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(dot1);
        // writingPosition equals ArraPosition here, so the list is stored under the same key it
        // was read from.
        orgDtoData.put(writingPosition, list);

        compY(dot, onePieceHeight, onePieceWidth);

    }

    private void compY(AFDot dot, int onePieceHeight, int onePieceWidth) {
        // The view scrolls only when a stroke ends, not on every dot.
        if (dot.type != 2) {
            return;
        }
        int totalHeight = workItemModel.bottom_y - workItemModel.top_y;
        int width = databing.ivContent.getWidth();
        double height = drawItemContList.get(writingPosition).top_y.doubleValue();
        // Converts the cell's top from model units to view pixels, using the image view's width as
        // the scale. For example, width 1080, cell top 400, work top 100 and total height 900 give
        // 1080 * 300 / 900 = 360. The work area needs bottom_y > top_y, because a zero height
        // makes divide throw.
        int realHeight = new BigDecimal(width * (height - workItemModel.top_y)).divide(new BigDecimal(totalHeight), 2, BigDecimal.ROUND_DOWN).intValue();

        Rect rect = new Rect();
        // 获取控件当前可见区域
        databing.ivContent.getLocalVisibleRect(rect);
        databing.svView.smoothScrollTo(0, realHeight);
    }

    /**
     * This closes an unfinished stroke in the current cell. If the last dot is not type 2, a type
     * 2 copy of it is appended to the signature view, to the stored records (with islast set) and
     * to the raw dots. It does nothing when no cell is active (writingPosition -1) or the cell has
     * no dots.
     */
    private void addUpDOT() {
        if (signatureViewSparseArray.get(writingPosition) == null) {
            return;
        }
        List<AFDot> afDotList = signatureViewSparseArray.get(writingPosition).getAfDot();
        if (afDotList == null || afDotList.isEmpty()) {
            return;
        }
        AFDot dot = afDotList.get(afDotList.size() - 1);
        AFDot dot2 = new AFDot();
        if (dot.type != 2) {
            dot2.X = dot.X;
            dot2.Y = dot.Y;
            dot2.page = dot.page;
            dot2.book_width = dot.book_width;
            dot2.book_height = dot.book_height;
            dot2.mOffset = dot.mOffset;
            dot2.reserved1 = dot.reserved1;
            dot2.type = 2;
            int widthCellSeparate = new BigDecimal(drawItemContList.get(writingPosition).getBottom_x() -
                    drawItemContList.get(writingPosition).getTop_x()).intValue();
            int heightCellSeparate = new BigDecimal(drawItemContList.get(writingPosition).getBottom_y() -
                    drawItemContList.get(writingPosition).getTop_y()).intValue();
            signatureViewSparseArray.get(writingPosition).addDot(dot2, widthCellSeparate, heightCellSeparate);

            List<DealOfflineDataBO> offlineDataBOList = listSparseArray.get(writingPosition);
            if (offlineDataBOList != null && !offlineDataBOList.isEmpty()) {
                DealOfflineDataBO dealOfflineDataBO = offlineDataBOList.get(offlineDataBOList.size() - 1);
                DealOfflineDataBO dot3 = null;
                try {
                    dot3 = (DealOfflineDataBO) dealOfflineDataBO.clone();
                    dot3.setType(2);
                    dot3.setIslast(1);
                    offlineDataBOList.add(dot3);
                    listSparseArray.put(writingPosition, offlineDataBOList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }

        }
        // The raw dot list is closed separately, because it may already end with a type 2 dot even
        // when the view's list does not.
        List<AFDot> list = orgDtoData.get(writingPosition);
        if (list != null && !list.isEmpty()) {
            AFDot dot3 = list.get(list.size() - 1);
            if (dot3.type != 2) {
                AFDot dot4 = new AFDot();
                dot4.X = dot3.X;
                dot4.Y = dot3.Y;
                dot4.page = dot3.page;
                dot4.book_width = dot3.book_width;
                dot4.book_height = dot3.book_height;
                dot4.mOffset = dot3.mOffset;
                dot4.reserved1 = dot3.reserved1;
                dot4.type = 2;
                list.add(dot4);
                orgDtoData.put(writingPosition, list);
            }
        }

    }

    @Override
    protected void autoScore() {
        if (writingPosition < 0) {
            return;
        }
        if (drawItemContList == null || writingPosition >= drawItemContList.size()) {
            return;
        }
        if (drawItemContList.get(writingPosition).getScore_status() == 1) {
            return;
        }
        if (listSparseArray.get(writingPosition) == null || listSparseArray.get(writingPosition).isEmpty()) {
            return;
        }
        if (progressArray.get(writingPosition).getVisibility() == View.VISIBLE) {
            return;
        }
        postSocre(writingPosition).subscribe(new EmRxJava());
    }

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
