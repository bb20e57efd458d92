package com.tellazo.alpha.fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {

    private AreaPointModel areaPointModel;
    private PageRangeModel pageRangeModel;
    CentralMessageDialog writDailog;
    public CentralMessageDialog markCommentDialog;
    WritingModelAdapter writingModelAdapter;

    //标识开始写某一个格子
    private long startWriteTime = 0;
    //标识结束写完某一个格子
    private long endWriteTime = 0;
    private long drawItemTime = 0;
    //当前书写位置
    private int writPosition = -1;
    //当前需要书写的格子列表
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemListModels = new ArrayList<>();
    //不需要书写的按钮列表
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    //保存上次书写的格子id
    private int lastWristBookPosition = -1;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;

    //保存对应格子id书写的内容。
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private boolean isPost;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    int lastChangePisitionPAGE_ID = 0;
    private boolean rubberEnable;

    @Override
    public void addDto(AFDot dot) {

        // While not in writing state, or once isPost is set, dots are handed to the activity's
        // loadNewData and none of the cell logic below runs.
        if (!iswrite || isPost) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(dot);
            }
            return;
        }

        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        if (isLoadBackPlay) {
            isLoadBackPlay = false;
        }
        if (writDailog != null && writDailog.isShowing()) {
            return;
        }
        Double oldx = Double.valueOf(dot.X);
        Double oldy = Double.valueOf(dot.Y);

        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }
        if (lvPostCentralMessageDialog != null && lvPostCentralMessageDialog.isShowing()) {
            lvPostCentralMessageDialog.dismiss();
        }
        // Type 2 is the value addUpDto gives the closing dot of a stroke, so score timing runs
        // only after a stroke ends and stops when the next dot arrives.
        if (dot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }

        // errorPageIdNumber counts page ID mismatches in a row, because any other result resets
        // it. More than 10 of them followed by a type-2 dot shows the prompt once and restarts the
        // count.
        if (dot.type == 2 && errorPageIdNumber > 10) {
            showStrengtheningDialog();
            playErrorNew("请使用自由练习册书写复习强化的内容");
            XLog.d("pageID 校对错误，丢弃数据点" + new Gson().toJson(dot));
            errorPageIdNumber = 0;
        }

        // This copy holds only X, Y and type, taken before dot.X and dot.Y are rewritten as
        // cell-relative values further down.
        AFDot dtoCopy = new AFDot();
        dtoCopy.X = dot.X;
        dtoCopy.Y = dot.Y;
        dtoCopy.type = dot.type;
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(dtoCopy);
        //判断当前位置
        int position;
        if (pageRangeModel == null) {
            Log.d("addDto:", "位置 position：1");
            position = DrawBusinessUtils.checkDrawPosition(areaPointModel, orgAreaDataItemListModels, dot);
        } else {
            if (dot.page <= pageRangeModel.getMax() && dot.page >= (pageRangeModel.getMin())) {
                Log.d("addDto:", "位置 position：2");
                position = DrawBusinessUtils.checkDrawPosition2(areaPointModel, orgAreaDataItemListModels, dot);
            } else {
                Log.d("addDto:", "位置 position：3");
                position = DrawBusinessUtils.checkDrawPosition(areaPointModel, orgAreaDataItemListModels, dot);
            }
        }

        // When the page changes and the same cell index is hit, lastWristBookPosition is moved one
        // step so the dot counts as a new cell. At the last index it steps back instead, to stay
        // within the area list.
        if (lastChangePisitionPAGE_ID == 0) {
            lastChangePisitionPAGE_ID = dot.page;
        }
        if (lastChangePisitionPAGE_ID != dot.page) {
            lastChangePisitionPAGE_ID = dot.page;
            if (position == lastWristBookPosition) {
                if (lastWristBookPosition < areaPointModel.getData().getArea_data().size() - 1) {
                    lastWristBookPosition++;
                } else {
                    lastWristBookPosition--;
                }
            }
        }
        Log.d("addDto:", "位置 position：" + position);

        // -3 marks a page ID mismatch. The dot is dropped without being drawn or stored.
        if (position == -3) {
            errorPageIdNumber++;
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }
            XLog.d("pageID 校对错误，丢弃数据点" + new Gson().toJson(dot));
            return;
        }
        errorPageIdNumber = 0;

        if (position == -1) {
            //在范围外
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }

            // Dots outside every cell stay silent until 10 have been counted. The next one plays
            // the prompt, scores the current cell if it is not yet scored, and restarts the count.
            if (errorPositioErrorNumber < 10) {
                errorPositioErrorNumber++;
            } else {
                playError("写出格了，字要写在格子里");
                if (writPosition != -1) {
                    if (writPosition < (orgAreaDataItemModels.size())) {
                        if (orgAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                            postSocre(writPosition, true)
                                    .flatMap((model) -> writingTimeLenght())
                                    .subscribe(new EmRxJava());
                        }
                    }
                }
                errorPositioErrorNumber = 0;
            }
            return;
        }

        // -2 means the dot is on a button. Button 1 clicks ivZi and button 2 clicks
        // lvVideoExpLeft, each on the UI thread. isCanPlay blocks repeat clicks for 300 ms.
        if (position == -2) {
            //在按钮上
            int postion_button = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dot);

            if (postion_button >= 0) {
                if (buttonItemModelList.get(postion_button).getChild_question_id() == 1) {
                    ((FragmentWritingModel5Binding) databing).lvVideoExpLeft.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCanPlay) {
                                isCanPlay = false;
                                ((FragmentWritingModel5Binding) databing).ivZi.performClick();
                                ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(() -> isCanPlay = true, 300);
                            }
                        }
                    });
                } else if (buttonItemModelList.get(postion_button).getChild_question_id() == 2) {
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        return;
                    }
                    ((FragmentWritingModel5Binding) databing).ivZi.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCanPlay) {
                                isCanPlay = false;
                                ((FragmentWritingModel5Binding) databing).lvVideoExpLeft.performClick();
                                ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(() -> isCanPlay = true, 300);
                            }
                        }
                    });
                }
                return;
            }

            if (postion_button == -3) {
                showStrengtheningDialog();
                playErrorNew("请使用自由练习册书写复习强化的内容");
            }

            // A type-2 dot on a button area closes the current cell's open stroke, but only if
            // that cell already has dots.
            if (dot.type == 2) {
                if (writPosition != -1) {
                    if (writingModelAdapter.getItemSignatureView(writPosition) != null) {
                        if (writingModelAdapter.getItemSignatureView(
                                writPosition).getAfDot() != null && !writingModelAdapter.getItemSignatureView(writPosition).getAfDot().isEmpty()) {
                            addUpDto();
                        }
                    }

                }
            }

            // This checks again with a margin of 10 on each side, so only dots clearly outside
            // every cell get the out-of-cell prompt.
            int position_button2 = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, orgAreaDataItemModels, dot, 10, 10, 10, 10);
            if (position_button2 == -2 || position_button2 == -1) {
                playError("写出格了，字要写在格子里");
            }

            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }
            return;
        }


        // 计算已经展示过的格子数目
        int scoreNumber = 0;
        // A cell counts as done only if it is scored, has a non-empty score and has stored dots.
        // 49 such cells means the whole sheet (indexes 0 to 48) is finished.
        for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
            if (orgAreaDataItemModels.get(i).getScore_status() == 1 && !orgAreaDataItemModels.get(i).getScore().equals("")) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    scoreNumber++;
                }
            }
        }
        Log.d("scoreCount", "scoreCount --" + scoreNumber);
        if (scoreNumber == 49) {
            Log.d("showWritDialog", "showWritDialog -- 1");
            showWritDialog();
            return;
        }
        // Cell bounds are in quarter units of the raw pen coordinates, which is why the write area
        // below multiplies by 4. For example, raw X 800 becomes 200, and with top_x 180 the
        // relative dx is 20.
        oldx = oldx / 4;
        oldy = oldy / 4;

        // This is set once, on the first dot that gets this far, and only while both times are
        // still 0.
        if (startWriteTime == 0 && endWriteTime == 0) {
            startWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "startWriteTime --" + startWriteTime);
        }

        if (position == -1 || position == -2) {
            return;
        }

        if (!iswrite) {
            XLog.d("addDto:", "书写状态 iswrite is False：");
            return;
        }

        // writPosition is the index in the adapter's sequence of cells and does not follow
        // position, the physical cell hit. Moving to a different cell scores the current index if
        // needed, then advances it only if it already holds data.
        if (lastWristBookPosition == -1) {
            //第一次点写
            writPosition = 0;
            lastWristBookPosition = position;

        } else if (lastWristBookPosition != position) {
            //上一次写的和当前要写的不是同一个
            if (writPosition < 0) {
                writPosition = 0;
            } else {
                if (writPosition < 49) {
                    if (!writingModelAdapter.isScore(writPosition)) {
                        postSocre(writPosition, true)
                                .flatMap((model) -> writingTimeLenght())
                                .subscribe(new EmRxJava());
                    }
                }

            }
            if (writPosition <= 48 && writingModelAdapter.isHaveData(writPosition)) {
                writPosition++;
            }

            // Index 48 is the last cell, so moving past it ends writing with the dialog.
            if (writPosition > 48) {
                Log.d("showWritDialog", "showWritDialog -- 2");
                showWritDialog();
                lastWristBookPosition = position;
                return;
            }
            lastWristBookPosition = position;
        } else if (lastWristBookPosition == position) {
            //上一次写的和当前写的是同一个格子
            if (writPosition > 48) {
                Log.d("showWritDialog", "showWritDialog -- 3");
                showWritDialog();
                return;
            }
            if (writPosition < 0) {
                writPosition = 0;
            }
            // Writing again in the same cell is refused once that index has been scored.
            if (orgAreaDataItemModels.get(writPosition).getScore_status() == 1) {
                playError("请不要在已经写过的田字格进行书写哦");
                return;
            }
            lastWristBookPosition = position;
        }

        // The drawing is cleared when the physical cell does not match the sequence index.
        if (position != writPosition) {
            ((WritingActivity) getBaseActivity()).clearDraw();
        }

        //计算相对位置
        float dx = new BigDecimal(oldx - orgAreaDataItemListModels.get(position).getTop_x()).floatValue();
        float dy = new BigDecimal(oldy - orgAreaDataItemListModels.get(position).getTop_y()).floatValue();
        dot.X = dx;
        dot.Y = dy;

        ((FragmentWritingModel5Binding) databing).rvView.smoothScrollToPosition(writPosition);

        // Cell width and height are truncated to int, and the dot is drawn into the sequence cell
        // writPosition.
        writingModelAdapter.addDot(dot, writPosition,
                (int) (orgAreaDataItemListModels.get(position).getBottom_x() - orgAreaDataItemListModels.get(position).getTop_x()),
                (int) (orgAreaDataItemListModels.get(position).getBottom_y() - orgAreaDataItemListModels.get(position).getTop_y())
        );
        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);
        //绝对坐标
        dealOfflineDataBO.setX(dot.X + orgAreaDataItemModels.get(writPosition).getTop_x());
        dealOfflineDataBO.setY(dot.Y + orgAreaDataItemModels.get(writPosition).getTop_y());

        if (listSparseArray.get(writPosition) != null) {
            listSparseArray.get(writPosition).add(dealOfflineDataBO);
        } else {
            List<DealOfflineDataBO> list = new ArrayList<>();
            list.add(dealOfflineDataBO);
            listSparseArray.put(writPosition, list);
        }

        //同步当前格子的书写区域
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getOrgDotList().add(dtoCopy);
    }

    private int errorPageIdNumber = 0;
    private int errorPositioErrorNumber = 0;
    /**
     * This appends a closing type-2 dot to the current cell when its last dot is not already one.
     * The stored copy is marked islast 1. The current cell needs at least one dot in both the
     * adapter and listSparseArray, or the get calls fail. The last raw dot, if any, is also
     * repeated as type 2.
     */
    private void addUpDto() {
        AFDot lastDot = (AFDot) writingModelAdapter.getItemSignatureView(writPosition).getAfDot().get(writingModelAdapter.getItemSignatureView(writPosition).getAfDot().size() - 1);
        AFDot newDot = new AFDot();
        if (lastDot.type != 2) {
            newDot.X = lastDot.X;
            newDot.Y = lastDot.Y;
            newDot.type = 2;
            writingModelAdapter.addDot(newDot, writPosition, writingModelAdapter.getItemSignatureView(writPosition).getPw(), writingModelAdapter.getItemSignatureView(writPosition).getPh());
            DealOfflineDataBO dealOfflineDataBO = listSparseArray.get(writPosition).get(listSparseArray.get(writPosition).size() - 1);
            try {
                DealOfflineDataBO dealOfflineDataBOClone = (DealOfflineDataBO) dealOfflineDataBO.clone();
                dealOfflineDataBOClone.setType(2);
                dealOfflineDataBOClone.setIslast(1);
                listSparseArray.get(writPosition).add(dealOfflineDataBOClone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        List<AFDot> dotList = ToyCloudTools.getToyCloudTools().getOrgDotList();
        if(dotList!=null&&!dotList.isEmpty()) {
            AFDot upAfDot = dotList.get(dotList.size() - 1);
            AFDot dtoCopy = new AFDot();
            dtoCopy.book_no = upAfDot.book_no;
            dtoCopy.X = upAfDot.X;
            dtoCopy.Y = upAfDot.Y;
            dtoCopy.page = upAfDot.page;
            dtoCopy.book_width = upAfDot.book_width;
            dtoCopy.book_height = upAfDot.book_height;
            dtoCopy.mOffset = upAfDot.mOffset;
            dtoCopy.reserved1 = upAfDot.reserved1;
            dtoCopy.type = 2;
            ToyCloudTools.getToyCloudTools().getOrgDotList().add(dtoCopy);
        }
    }

    private boolean iswrite;

    private boolean isCanPlay = true;
    private boolean isLoadBackPlay;

    /**
     * The prompt is skipped outside writing state and within 700 ms of drawItemTime. It also waits
     * out the 300 ms isCanPlay gap, which button clicks share.
     */
    private void playError(final String text) {
        if (!iswrite) {
            return;
        }

        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(text);
            //调用科大讯飞播放提示语音
            KDXFUtils.getKdxfUtils().text2Video(text);
            ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    /**
     * This works like playError but plays the voice prompt only, with no toast.
     */
    private void playErrorNew(final String text) {
        if (!iswrite) {
            return;
        }
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            //调用科大讯飞播放提示语音
            KDXFUtils.getKdxfUtils().text2Video(text);
            ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }
    CentralMessageDialog exitCentralMessageDialog;
    CentralMessageDialog lvPostCentralMessageDialog;
    @Override
    protected void autoScore(){
        if (writPosition < 0) {
            return;
        }
        if (orgAreaDataItemModels != null && writPosition < orgAreaDataItemModels.size()) { // 已经展示过了,不能再给它分数了
            if (orgAreaDataItemModels.get(writPosition).getScore_status() == 1) {
                return;
            }
            if (listSparseArray.get(writPosition) == null || listSparseArray.get(writPosition).isEmpty()) {
                return;
            }

            if (writingModelAdapter.progressArray.get(writPosition).getVisibility() == View.VISIBLE) {
                return;
            }

            postSocre(writPosition, false)
                    .subscribe(new EmRxJava());
        }
    }

}
