package com.tellazo.alpha.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private long drawItemTime;
    private long startWriteTime = 0, endWriteTime = 0;
    private boolean iswrite = true, isLoadBackPlay;
    CentralMessageDialog lvPostCheckDialog,exitCentralMessageDialog;
    public CentralMessageDialog markCommentDialog;
    private PageRangeModel pageRangeModel;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    private boolean isPostSucess;
    int columnNum = 0, rowNum = 0;
    private int lastPosition;
    private LetterInfoModel mLetterInfoModels;
    private int writPosition = -1;
    CentralMessageDialog runbberDialog;
    private boolean rubberEnable;
    private boolean isCanPlay = true;
    private int errorPageIdNumber;
    private int errorPositioErrorNumber;
    boolean isOffline;

    @Override
    public void addDto(AFDot afDot) {
        // Live dots are refused while offline records are being viewed.
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        if (runbberDialog != null && runbberDialog.isShowing()) {
            runbberDialog.dismiss();
        }
        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        // Once a post has succeeded, dots are handed to the activity to load new data and are not
        // drawn here.
        if (isPostSucess) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(afDot);
                return;
            }
        }
        if (lvPostCheckDialog!=null&&lvPostCheckDialog.isShowing()){
            lvPostCheckDialog.dismiss();
        }
        if (markCommentDialog!=null&&markCommentDialog.isShowing()){
            markCommentDialog.dismiss();
        }
        if (exitCentralMessageDialog!=null&&exitCentralMessageDialog.isShowing()){
            exitCentralMessageDialog.dismiss();
        }
        // When writing is disabled, dots are forwarded to the activity in the same way.
        if (!iswrite) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(afDot);
            }
                return;
            }
        if (isLoadBackPlay) {
            isLoadBackPlay = false;
        }
        // A type 2 dot is treated as the end of a stroke, because addUpDto closes strokes with
        // type 2 and islast 1. Score timing starts on a stroke end and stops while other dots
        // arrive.
        if (afDot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }

        //样本纸集合，解析后，纸张规定的范围外的，给出提示
        if (pageRangeModel != null&&afDot.type==2) {
            if (pageRangeModel==null||afDot.page <= pageRangeModel.getMax() && afDot.page >= pageRangeModel.getMin()) {
            } else {
                // A dot on a page outside the sample range shows the page dialog, resets the
                // wrong-page count and drops the dot.
                showPageErrorDialog();
                errorPageIdNumber = 0;
                return;
            }

            // The page hint plays only after more than 10 dots in a row resolve to -3. Its text
            // depends on whether the pen is on this area's page. The counter resets after the hint
            // and on any dot that lands elsewhere.
            if (errorPageIdNumber > 10) {
                if (afDot.page == Integer.valueOf(areaPointModel.getData().getPage_id())) {
                    playError(mLetterInfoModels!=null?mLetterInfoModels.getName().length()>1?
                            "写错位置了，请在【" + mLetterInfoModels.getName() + "】区域内书写。"
                            :"写错位置了，请在【" + mLetterInfoModels.getName() + "】字区域内书写。":"写错位置了，请在正确区域内书写。");
                } else {
                    playError("写错位置了，请在第" + areaPointModel.getData().getPage_number() + "页对应区域书写。");
                }
                errorPageIdNumber = 0;
            }
            closePageErrorDialog();
        }

        // The raw coordinates are copied before afDot is shifted into cell-local coordinates
        // further down.
        Double xy1[] ={(double) afDot.X,(double) afDot.Y};
        AFDot afDotClone = new AFDot();
        afDotClone.X = afDot.X;
        afDotClone.Y = afDot.Y;
        afDotClone.type = afDot.type;
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDotClone);
        if (mAreaDataItemModels != null&&areaPointModel!=null&&!mAreaDataItemModels.isEmpty()) {
            int position = DrawBusinessUtils.checkDrawPosition(areaPointModel,mAreaDataItemModels, afDot);
            Log.d("position:","position"+position);
            if (position==-4){
                playError("请在空白田字格上书写");
            }else if (position==-3){
                errorPageIdNumber++;
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    ActivityManager.getActivityManager().getMcurrentActivity().finish();
                }
            }else {
                errorPageIdNumber=0;
                if (position==-2){
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    // A -2 result is rechecked with a margin of 10 on each side. The error is
                    // reported only if the dot is still outside, and in that case the current
                    // cell's stroke is closed.
                    int postion1=DrawBusinessUtils.checkDrawPositionAround(areaPointModel,mAreaDataItemModels,afDot,10,10,10,10);
                    if (postion1==-2|postion1==-1){
                        playError("写出格了，字要写在格子里");
                        if (afDot.type==2) {
                            addUpDto(writPosition);
                        }
                    }

                }else if (position==-1){
                    // The first 10 dots that resolve to -1 are ignored. The 11th raises the error,
                    // submits the current cell's score if it is not yet scored, and resets the
                    // count.
                    if (errorPositioErrorNumber<10){
                        errorPositioErrorNumber++;
                    }else{
                        if (afDot.type==2) {
                            addUpDto(position);
                        }
                        playError("写出格了，字要写在格子里");
                        if (writPosition!=-1) {
                            if (writPosition<mAreaDataItemModels.size()) {
                                if (mAreaDataItemModels.get(writPosition).getScore_status()!=1) {
                                    //提交分数，并更新
                                    postSocre(writPosition,true).
                                        flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava());
                                }
                            }

                        }
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }
                        errorPositioErrorNumber = 0;
                    }

                } else {
                    // A cell is rejected once it has a score or score_status is 1. Cells with
                    // question_id 99 are exempt and can be written again.
                    if (mAreaDataItemModels.get(position).getQuestion_id() != 99 && (!TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) || mAreaDataItemModels.get(position).getScore_status() == 1)) {
                        if (afDot.type==2) {
                            addUpDto(position);
                        }
                        playError("请不要在已经写过的田字格进行书写哦");
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }
                        XLog.d("addDto:", "请不要在已经写过的田字格进行书写哦");
                        return;
                    }
                    // pen coordinates are scaled down by 4 to the area coordinates
                    Double xy[]={xy1[0] / 4.0, xy1[1] / 4.0};

                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    // The start time is set only while both times are still 0, so it marks the
                    // first dot that lands in a cell.
                    if (startWriteTime == 0 && endWriteTime == 0) {
                        startWriteTime = System.currentTimeMillis();
                        Log.d("writeTest", "startWriteTime --" + startWriteTime);
                    }

                    // Pen coordinates are divided by 4 and then made relative to the cell's
                    // top-left corner. For example, raw X 400 gives 100, and with top_x 80 the
                    // cell-local X is 20. The unscaled values stay in afDotClone and in xy1.
                    afDot.X = new BigDecimal(xy[0] - mAreaDataItemModels.get(position).getTop_x()).floatValue();
                    afDot.Y = new BigDecimal(xy[1] - mAreaDataItemModels.get(position).getTop_y()).floatValue();
                    compY(afDot,position);
                    // The cell size passed on is the bottom corner minus the top corner, in area
                    // units.
                    signatureViewSparseArray.get(position).addDot(afDot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                    DealOfflineDataBO dealOfflineDataBO=DrawBusinessUtils.AFDot2DealOfflineDataBO(afDot, false);
                    dealOfflineDataBO.setX(xy[0]);
                    dealOfflineDataBO.setY(xy[1]);
                    // The dot list for a cell is created on its first dot. addUpDto relies on this
                    // list existing whenever the cell's SignatureView holds dots.
                    if (listSparseArray.get(position)!=null){
                        listSparseArray.get(position).add(dealOfflineDataBO);
                    }else {
                        List<DealOfflineDataBO> dealOfflineDataB= new ArrayList<>();
                        dealOfflineDataB.add(dealOfflineDataBO);
                        listSparseArray.put(position,dealOfflineDataB);
                    }
                    // When the pen moves to a different cell, the previous cell's score is
                    // submitted, unless that cell already has score_status 1.
                    if (writPosition!=-1) {
                        if (position!=writPosition) {//抬笔和换方位
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition,true).
                                        flatMap(scoreModel -> writingTimeLenght()).
                                        subscribe(new EmRxJava());
                            }
                        }
                    }
                    writPosition=position;
                    // The cell bounds are multiplied by 4 to put them back in pen coordinates. For
                    // example, a top_x of 80 is stored as a left of 320. Bounds always follow the
                    // cell that took the latest dot.
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDotClone);
                }
            }
        } else {
            XLog.d("addDto:", "mAreaDataItemModels---is Null,areaPointModel is Null");
        }

    }

    /**
     * Submits the current cell's score without the follow-up time request. It skips this when no
     * cell has been written, the cell is already scored, the cell has no dots, or its progress bar
     * is visible.
     */
    @Override
    protected void autoScore() {
        if (writPosition<0){
            return;
        }
        if (mAreaDataItemModels!=null&&writPosition<mAreaDataItemModels.size()){
            if (mAreaDataItemModels.get(writPosition).getScore_status()!=1){
                if (listSparseArray.get(writPosition)!=null&&!listSparseArray.get(writPosition).isEmpty()){
                    if (progressArray.get(writPosition).getVisibility() == View.VISIBLE) {
                        return;
                    }
                    postSocre(writPosition,false).subscribe(new EmRxJava());
        }
    }
}
    }

    /**
     * Scrolls to the written row only on stroke ends, and only when the row changes. For example,
     * with rowNum 4, position 9 is row 2. Rows 0 and 1 scroll to the top, the last rows scroll to
     * their own row, and other rows scroll to the row above.
     */
    private void compY(final AFDot afDot,int position){
        if (afDot.type!=2){
            return;
        }
        if (rowNum==0){
            return;
        }
        int row=position/rowNum;
        if (lastPosition==row){
            return;
        }
        lastPosition=row;
        if (row==0|row==1){
            ((FragmentWritingModel7Binding) databing).svView.smoothScrollTo(0, (int) ((FragmentWritingModel7Binding) databing).lvContent.getChildAt(0).getY());
        }else {
            if (row==columnNum|row==columnNum-1) {
                ((FragmentWritingModel7Binding) databing).svView.smoothScrollTo(0, (int) ((FragmentWritingModel7Binding) databing).lvContent.getChildAt(row).getY());
            }else {

                ((FragmentWritingModel7Binding) databing).svView.smoothScrollTo(0, (int) ((FragmentWritingModel7Binding) databing).lvContent.getChildAt(row - 1).getY());
            }
        }

    }
    /**
     * Messages are dropped within 700 ms of drawItemTime. After one plays, others are blocked for
     * 300 ms, so a burst of bad dots speaks once.
     */
    private void playError(String message) {

        if ((System.currentTimeMillis() - drawItemTime) < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(message);
            KDXFUtils.getKdxfUtils().text2Video(message);
            ((FragmentWritingModel7Binding) databing).ivStar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }
    /**
     * Closes a cell's open stroke when its last dot is not a stroke end. It appends a type 2 copy
     * to the SignatureView, an islast copy to the cell's offline list, and a type 2 copy of the
     * latest raw dot. It does nothing for a negative position or a cell with no dots.
     */
    private void addUpDto(int position) {
        if (position<0){
            return;
        }
        if (signatureViewSparseArray.get(position)==null){
            return;
        }
        List<AFDot> afDotList = signatureViewSparseArray.get(position).getAfDot();
        if (afDotList==null||afDotList.isEmpty()){
            return;
        }
            AFDot afDottop =afDotList.get(afDotList.size()-1);
            AFDot afDot;
                afDot = new AFDot();
            if (afDottop.type!=2) {
                afDot.book_no = afDottop.book_no;
                afDot.X = afDottop.X;
                afDot.Y = afDottop.Y;
                afDot.page = afDottop.page;
                afDot.book_width = afDottop.book_width;
                afDot.book_height = afDottop.book_height;
                afDot.mOffset = afDottop.mOffset;
                afDot.reserved1 = afDottop.reserved1;
                afDot.type=2;
                signatureViewSparseArray.get(position).addDot(afDot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                DealOfflineDataBO dto = listSparseArray.get(position).get(listSparseArray.get(position).size() - 1);
                try {
                    DealOfflineDataBO dto2 = (DealOfflineDataBO) dto.clone();
                    dto2.setType(2);
                    dto2.setIslast(1);
                    listSparseArray.get(position).add(dto2);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                List<AFDot> orgs = ToyCloudTools.getToyCloudTools().getOrgDotList();
                if (orgs != null && !orgs.isEmpty()) {
                    AFDot orgAfDot = orgs.get(orgs.size() - 1);
                    AFDot orgAfDot2 = new AFDot();
                    orgAfDot2.book_no = orgAfDot.book_no;
                    orgAfDot2.X = orgAfDot.X;
                    orgAfDot2.Y = orgAfDot.Y;
                    orgAfDot2.page = orgAfDot.page;
                    orgAfDot2.book_width = orgAfDot.book_width;
                    orgAfDot2.book_height = orgAfDot.book_height;
                    orgAfDot2.mOffset = orgAfDot.mOffset;
                    orgAfDot2.reserved1 = orgAfDot.reserved1;
                    orgAfDot2.type=2;
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(orgAfDot2);
                }
            }

        }
    public Bitmap loadMarkDialogBit() {
       return loadBitMapFragment((FrameLayout) markCommentDialog.findViewById(R.id.fl_view));
    }
    /**
     * The rounded background is drawn before the view so the view paints over it. The view must be
     * laid out first, because createBitmap throws on a zero width or height.
     */
    public Bitmap loadBitMapFragment(FrameLayout frameLayout){
        int width = frameLayout.getWidth();
        int height = frameLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable background = getResources().getDrawable(R.drawable.shape_white_radio_20);
        background.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        frameLayout.draw(canvas);
        return bitmap;
    }
    public Bitmap loadWritAreaBit() {
       return loadBitMap(((FragmentWritingModel7Binding) databing).lvContent);
    }
    /**
     * Same capture as loadBitMapFragment, applied to the writing grid.
     */
    public Bitmap loadBitMap(LinearLayout linearLayout){
        int width = linearLayout.getWidth();
        int height = linearLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable background = getResources().getDrawable(R.drawable.shape_white_radio_20);
        background.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        linearLayout.draw(canvas);
        return bitmap;
    }
}
