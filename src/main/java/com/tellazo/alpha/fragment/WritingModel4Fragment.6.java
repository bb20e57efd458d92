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
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.PaintManager;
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

/**
 * Receives pen dots, finds the grid cell each one falls in, draws it into that cell's
 * SignatureView and collects the cell's points for scoring. Pen coordinates are 4 times the cell
 * coordinates.
 */
public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {


    private WritingInterface writingInterface;
    private boolean isPostSucess;
    /**
     * 是否在书写 false 为播放
     */
    private boolean iswrite = true;
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private long startWriteTime = 0;
    private long endWriteTime = 0;
    boolean isOffline;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<SignatureView>();
    private boolean rubberEnable;
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    //上次写字位置
    private int writPosition = -1;
    CentralMessageDialog exitCentralMessageDialog;
    CentralMessageDialog queryScoreCentralDialog;
    public CentralMessageDialog markCommentDialog;
    //写出格次数
    private int errorPositioErrorNumber;
    //写错地方次数
    private int pageIdErrorNumber;
    //是否加载了回播事件
    boolean isLoadBackPlay;
    //回播时间
    private long drawItemTime;
    //错误提示播放标示
    private boolean isCanPlay = true;
    //记录展示步骤--上一次点 判断是第几行点
    private int lastPosition;
    private PageRangeModel pageRangeModel;


    @Override
    public void addDto(AFDot afDot) {
        // While offline records are being viewed, every incoming dot is dropped with a toast.
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }

        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        if (queryScoreCentralDialog != null && queryScoreCentralDialog.isShowing()) {
            queryScoreCentralDialog.dismiss();
        }
        // After a successful post, dots no longer go to the cells. They go to PaintManager and the
        // book lookup instead.
        if (isPostSucess) {
            ((FragmentWritingModel4Binding) databing).lvShare.setVisibility(View.GONE);
            PaintManager.getPaintManager().addAfDot(afDot);
            writingInterface.loadBookOtherPage();
            Log.d("TAG", "afDot.X --- " + afDot.X);
            Log.d("TAG", "afDot.Y --- " + afDot.Y);
            // The book lookup gets quarter-scale coordinates as strings. For example, X = 400
            // becomes "100.0".
            loadFormBook(afDot.page + "",
                    afDot.type + "",
                    afDot.X / 4.0F + "",
                    afDot.Y / 4.0F + "",
                    afDot);
        } else {
            if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
                exitCentralMessageDialog.dismiss();
            }
            // In playback mode the raw dot is passed to the activity and nothing else happens.
            if (!iswrite) {
                if (mActivity == null) {
                    mActivity = getBaseActivity();
                }
                if (mActivity != null) {
                    ((WritingActivity) mActivity).loadNewData(afDot);
                }
            } else {

                // A type 2 (pen-up) dot starts the score timer and any other dot stops it, so the
                // timer only runs between strokes.
                if (afDot.type == 2) {
                    startScoreTiming();
                } else {
                    stopScoreTiming();
                }
                if (isLoadBackPlay) {
                    isLoadBackPlay = false;
                }
                //坐标系重新设定
                Double x = (double) afDot.X;
                Double y = (double) afDot.Y;
                //复制afdot.必须要不能引用
                AFDot afDot1 = new AFDot();
                // This copy keeps the raw pen coordinates. The afDot itself is rewritten to
                // cell-local values further down, so it must not be used here.
                afDot1.X = afDot.X;
                afDot1.Y = afDot.Y;
                afDot1.type = afDot.type;
                ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDot1);
                if (markCommentDialog != null && markCommentDialog.isShowing()) {
                    markCommentDialog.dismiss();
                }
                //处理是否写错页码
                if (pageIdErrorNumber > 10) {
                    showStrengtheningDialog();
                    pageIdErrorNumber = 0;
                    return;
                }
                // After this block, position is a cell index or one of -1, -2, -3. A dot outside
                // the page range has already returned.
                int position = 0;
                if (pageRangeModel == null) {
                    position = DrawBusinessUtils.checkDrawPosition2(areaPointModel, mAreaDataItemModels, afDot);
                    pageIdErrorNumber = 0;
                } else if (pageRangeModel != null && afDot.page <= pageRangeModel.getMax() && afDot.page >= pageRangeModel.getMin()) {
                    position = DrawBusinessUtils.checkDrawPosition2(areaPointModel, mAreaDataItemModels, afDot);
                    pageIdErrorNumber = 0;
                } else if (pageRangeModel != null) {
                    pageIdErrorNumber++;
                    return;
                }

                Log.d("caonima:", "位置 position：" + position);
                XLog.d("addDto:", "位置 position：" + position);
                if (position == -1) {
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }

                    // The first 10 out-of-cell dots are ignored silently. The 11th plays the
                    // warning, closes the open stroke, scores the last cell if it is unscored, and
                    // resets the count.
                    if (errorPositioErrorNumber < 10) {
                        errorPositioErrorNumber++;
                    } else {
                        //语音提示
                        playError("写出格了，字要写在格子里");
                        if (afDot.type == 2) {
                            addUpDto(writPosition);
                        }
                        if (writPosition != -1 && writPosition < mAreaDataItemModels.size()) {
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition, true)
                                        .flatMap(boMsg -> writingTimeLenght())
                                        .subscribe(new EmRxJava());
                            }
                        }
                        errorPositioErrorNumber = 0;
                    }

                } else if (position == -2) {

                    //向前多找十位
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    // Before warning, retries with a 10-unit margin on every side. A dot found
                    // within the margin is neither warned about nor drawn.
                    int angPosition = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, mAreaDataItemModels, afDot, 10, 10, 10, 10 );
                    if (angPosition == -2 || angPosition == -1) {
                        //语音提示
                        playError("写出格了，字要写在格子里");
                        if (afDot.type == 2) {
                            addUpDto(writPosition);
                        }
                    }
                } else if (position == -3) {
                    //语音提示
                    playError("写出格了，字要写在格子里");
                    if (afDot.type == 2) {
                        addUpDto(writPosition);
                    }
                }
                //在方格内
                else {
                    //保存第一次写入的pageID,进行保存
                    if (areaPointModel.getData().getPage_id() == 0) {
                        areaPointModel.getData().page_id = afDot.page;
                    }
                    //处理换页问题
                    //不等于空，并且页码不等于0时执行，
                    else if (afDot.page != areaPointModel.getData().getPage_id()) {
                        // Status 0 allows the page switch. Status 1 refuses with a toast. Any
                        // other status refuses, but toasts only on pen-up so a stroke gives one
                        // toast instead of one per dot.
                        switch (getWrittingStatus()) {
                            case 0:
                                areaPointModel.getData().page_id = afDot.page;
                                break;
                            case 1:
                                ToastUtils.toastMessage("请先提交练习，才能换页书写哦");
                                return;
                            default:
                                if (afDot.type == 2) {
                                    ToastUtils.toastMessage("请先提交练习，才能换页书写哦");
                                }
                                return;
                        }

                    }
                    //已写过。不写入
                    if (TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) && TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {
                        //检测是否有视频页面
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }

                        // Example: pen X = 480 gives 120. With top_x = 100, the cell-local X set
                        // below is 20.
                        x = x / 4;
                        y = y / 4;
                        //第一次写入记录开始时间
                        if (startWriteTime == 0 && endWriteTime == 0) {
                            startWriteTime = System.currentTimeMillis();
                            Log.d("writeTest", "startWriteTime --" + startWriteTime);
                        }
                        // Mutates the caller's dot into coordinates relative to the cell's
                        // top-left corner.
                        afDot.X = (new BigDecimal(x - mAreaDataItemModels.get(position).getTop_x().doubleValue())).floatValue();
                        afDot.Y = (new BigDecimal(y - mAreaDataItemModels.get(position).getTop_y().doubleValue())).floatValue();
                        // Moving to a different cell clears the activity's drawing before the new
                        // dot is drawn.
                        if (position != writPosition) {
                            ((WritingActivity) getBaseActivity()).clearDraw();
                        }

                        //解决换格子问题
                        compY(afDot, position);
                        //写入
                        signatureViewSparseArray.get(position).addDot(afDot,
                                (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()),
                                (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));

                        ((WritingActivity) getBaseActivity()).drawPoint(afDot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()),
                                (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));

                        //收集文件数据
                        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(afDot, false);
                        // The collected record keeps quarter-scale page coordinates, not the
                        // cell-local X/Y now in afDot.
                        dealOfflineDataBO.setX(x);
                        dealOfflineDataBO.setY(y);
                        if (listSparseArray.get(position) != null) {
                            listSparseArray.get(position).add(dealOfflineDataBO);
                        } else {
                            List<DealOfflineDataBO> list = new ArrayList<>();
                            list.add(dealOfflineDataBO);
                            if (dealOfflineDataBO.getType() == 2) {
                                Log.i("TAG", "listSparseArray = taibi222222222");
                            }
                            listSparseArray.put(position, list);
                        }

                        //调接口
                        if (writPosition != -1 && position != writPosition && writPosition < mAreaDataItemModels.size()) {
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition, true)
                                        .flatMap(boMsg -> writingTimeLenght())
                                        .subscribe(new EmRxJava());
                            }
                        }
                        // Must come after the check above, which compares against the previous
                        // cell.
                        writPosition = position;
                        //把位置坐标点添加进土豆王
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot1);
                    } else {
                        //提示语音换一区域
                        //语音提示框体已填字
                        if(afDot.page == areaPointModel.getData().getPage_id()) {
                            playError("请不要在已经写过的田字格进行书写哦");
                        } else {
                            playError("该格子内已经书写,请提交练习再书写");
                        }

                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes an interrupted stroke in the given cell by appending a pen-up copy of its last dot.
     * The copy goes to the view, the collected records and the org dot list. Does nothing for a
     * negative position, a cell with no view or dots, or a stroke that already ends in pen-up.
     */
    private void addUpDto(int position) {
        if (position < 0) {
            return;
        }
        if (signatureViewSparseArray.get(position) == null) {
            return;
        }
        //获取最后一点，然后添加一个提笔点
        List<AFDot> afDotList = signatureViewSparseArray.get(position).getAfDot();
        if (afDotList != null && !afDotList.isEmpty()) {

            AFDot afDot = afDotList.get(afDotList.size() - 1);
            //复制落笔点
            AFDot afDot1 = new AFDot();

            // Already lifted, so repeated calls add nothing.
            if (afDot.type == 2) {
                return;
            }
            afDot1.book_no = afDot.book_no;
            afDot1.X = afDot.X;
            afDot1.Y = afDot.Y;
            afDot1.page = afDot.page;
            afDot1.book_width = afDot.book_width;
            afDot1.book_height = afDot.book_height;
            afDot1.mOffset = afDot.mOffset;
            afDot1.reserved1 = afDot.reserved1;
            afDot1.type = 2;
            signatureViewSparseArray.get(position).addDot(afDot1,
                    (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()),
                    (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));

            //获取落笔点并且进行复制
            DealOfflineDataBO dealOfflineDataBO = listSparseArray.get(position).get((listSparseArray.get(position).size() - 1));
            try {
                DealOfflineDataBO dealOfflineDataBO1 = (DealOfflineDataBO) dealOfflineDataBO.clone();
                dealOfflineDataBO1.setType(2);
                // Marks the record as a synthetic closing point.
                dealOfflineDataBO1.setIslast(1);
                listSparseArray.get(position).add(dealOfflineDataBO1);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // The org list gets its own pen-up copy of its own last entry, which is taken
            // independently of the cell's last dot.
            List<AFDot> orgList = ToyCloudTools.getToyCloudTools().getOrgDotList();
            if (orgList != null && !orgList.isEmpty()) {
                AFDot afDotOrg = orgList.get((orgList.size() - 1));
                //复制落笔点
                AFDot afDotOrg1 = new AFDot();
                afDotOrg1.book_no = afDotOrg.book_no;
                afDotOrg1.X = afDotOrg.X;
                afDotOrg1.Y = afDotOrg.Y;
                afDotOrg1.page = afDotOrg.page;
                afDotOrg1.book_width = afDotOrg.book_width;
                afDotOrg1.book_height = afDotOrg.book_height;
                afDotOrg1.mOffset = afDotOrg.mOffset;
                afDotOrg1.reserved1 = afDotOrg.reserved1;
                afDotOrg1.type = 2;
                ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDotOrg1);
            }
        }
    }

    /**
     * Runs only on pen-up dots. Rows hold 9 cells, or 7 for category 9 and 11 for category 16.
     * Example: category 9 and position 15 give row 2, which scrolls to child 1.
     */
    private void compY(AFDot afDot, int position) {
        //换行时，y轴校正
        if (afDot.type != 2) {
            return;
        }
        int row = 9;
        if (areaPointModel.getCategory() == 9) {
            row = 7;
        } else if (areaPointModel.getCategory() == 16) {
            row = 11;
        }
        int np = position / row;
        if (position < row) {
            np = 0;
        }

        //与上一次写的点进行比较，位不同换行则联动y轴
        if (lastPosition == np) {
            // Scrolls only when the row differs from the last one handled.
            return;
        }
        lastPosition = np;
        Log.d("caonima", "np --" + np);

        if (areaPointModel.getCategory() == 9) {
            // Rows 0 and 1 scroll to the top, and the last rows stay pinned to one child. Other
            // rows scroll to the child one above, so the previous row stays in view. lvContent
            // needs at least 7, 9 or 13 children respectively.
            if (np >= 5) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(6).getY());
            } else if (np <= 1) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(0).getY());
            } else {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(np - 1).getY());
            }
        } else if (areaPointModel.getCategory() == 16) {
            if (np >= 7) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(8).getY());
            } else if (np <= 1) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(0).getY());
            } else {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(np - 1).getY());
            }

        } else {
            if (np >= 11) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(12).getY());
            } else if (np <= 1) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(0).getY());
            } else {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(np - 1).getY());
            }
        }

    }

    /**
     * Stays silent within 700 ms of drawItemTime. After a message plays, further messages are
     * blocked for 300 ms.
     */
    private void playError(String text) {
        //快速触碰时。不再播放错误
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(text);
            KDXFUtils.getKdxfUtils().text2Video(text);
            ((FragmentWritingModel4Binding) databing).ivStar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    /**
     * Scores the last written cell only if it is unscored, has collected points, and its progress
     * bar is not showing. progressArray must hold a bar for that cell.
     */
    @Override
    protected void autoScore() {
        if (writPosition < 0) {
            return;
        }
        if (mAreaDataItemModels != null && writPosition < mAreaDataItemModels.size()) {
            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                if (listSparseArray.get(writPosition) != null && !listSparseArray.get(writPosition).isEmpty()
                ) {

                    if (progressArray.get(writPosition).getVisibility() == View.VISIBLE) {
                        return;
                    }
                    postSocre(writPosition, false).subscribe(new EmRxJava());

                }

            }
        }
    }

    public Bitmap loadMarkDialogBit() {
        // markCommentDialog must exist and contain fl_view.
        return loadBitMapFragment((FrameLayout) markCommentDialog.findViewById(R.id.fl_view));
    }

    public Bitmap loadBitMapFragment(FrameLayout frameLayout) {
        // The view must already be laid out, because createBitmap throws on zero width or height.
        // The white background is drawn first and the view on top of it.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.RGB_565);        //利用bitmap生成画布
        Drawable drawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        drawable.setBounds(0, 0, frameLayout.getWidth(), frameLayout.getHeight());
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        frameLayout.draw(canvas);
        return bitmap;
    }

    public Bitmap loadWritAreaBit() {
        return loadBitMap(((FragmentWritingModel4Binding) databing).lvContent);
    }

    public Bitmap loadBitMap(LinearLayout linearLayout) {
        // Same preconditions and drawing order as loadBitMapFragment.
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.RGB_565);        //利用bitmap生成画布
        Drawable drawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        drawable.setBounds(0, 0, linearLayout.getWidth(), linearLayout.getHeight());
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        linearLayout.draw(canvas);
        return bitmap;
    }
}
