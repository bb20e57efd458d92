package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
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

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {

    private AreaPointModel areaPointModel;

    CentralMessageDialog exitCentralMessageDialog;

    private boolean isPostSucess;

    private boolean iswrite;

    CentralMessageDialog lvPostCheckDialog;

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    private LetterInfoModel mLetterInfoModels;

    public CentralMessageDialog markCommentDialog;

    private PageRangeModel pageRangeModel;

    private boolean rubberEnable;

    private StandWordModel standWordModel;

    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();

    private long drawItemTime;

    /**
     * 这个用于记录开始进行书写的时间，方便计耗时，最后算分数时，按耗时来
     */
    private long startWriteTime = 0;
    /**
     * 这个用于记录结束书写的时间，写累计
     */
    private long endWriteTime = 0;

    /**
     * 每行要写几个字
     */
    private int numHang = 6;

    private boolean isOffline;

    private boolean initStander = false;

    boolean isLoadBackPlay;

    /**
     * 标准字模板索引位置
     */
    int standarPositon = 0;

    /**
     * Keyed by cell index.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();

    private Handler standHandler = new Handler();

    /**
     * -1 means no cell has been written yet.
     */
    private int writPosition = -1;

    private int errorPageIdNumber = 0;

    private int errorPositioErrorNumber = 0;

    private int errorBeyondNumber = 0;

    /**
     * Dots buffered per cell index.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    private boolean isCanPlay = true;


    @Override
    public void addDto(AFDot dot) {
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        if (rubberEnable) {//橡皮功能
            rubber(false);
            ((WritingActivity)getBaseActivity()).changeRunbberText();
        }
        // After a successful post, or when not in writing mode, dots are handed to the activity
        // and are not processed here.
        if (isPostSucess) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity)mActivity).loadNewData(dot);
                return;
            }
        }
        // Any open dialog is closed once a dot gets past that hand-off.
        if (lvPostCheckDialog != null && lvPostCheckDialog.isShowing()) {
            lvPostCheckDialog.dismiss();
        }
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }
        if (!iswrite) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity)mActivity).loadNewData(dot);
            }
            return;
        }
        if (isLoadBackPlay) {
            isLoadBackPlay = false;
        }

        // Type 2 dots start the scoring timer, and every other type stops it.
        if (dot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }

        //页码不正确或书写位置不对，不允许书写
        if (pageRangeModel != null && dot.type == 2) {
            if (pageRangeModel == null || dot.page > pageRangeModel.getMax() || dot.page < pageRangeModel.getMin()) {
                showPageErrorDialog();
                errorPageIdNumber = 0;
                return;
            } else {
                // errorPageIdNumber is raised by each -3 result. After more than 10 of them, the
                // next in-range dot names the letter if it is on the area's page, or the page
                // number otherwise.
                if (errorPageIdNumber > 10) {
                    if (dot.page == Integer.valueOf(areaPointModel.getData().getPage_id()).intValue()) {
                        playError("写错位置了，请在【" + mLetterInfoModels.getName() + "】字区域内书写。");
                    } else {
                        playError("写错位置了，请在第" + areaPointModel.getData().getPage_number() + "页对应区域书写。");
                    }
                    errorPageIdNumber = 0;
                }

                closePageErrorDialog();
            }
        }
        // Copies of the raw coordinates are kept here, because dot.X and dot.Y are later rewritten
        // to cell-local values.
        Double x = (double) dot.X;
        Double y = (double) dot.Y;
        AFDot afDot = new AFDot();
        afDot.X = dot.X;
        afDot.Y = dot.Y;
        afDot.type = dot.type;
        // The raw copy is recorded before any area check, so rejected dots are kept in this list
        // as well.
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDot);
        //确保数据拿到了
        if (mAreaDataItemModels != null && areaPointModel != null && !mAreaDataItemModels.isEmpty()) {
            // The result is a cell index when it is 0 or more. The codes -4, -3, -2 and -1 are
            // each handled below, and every one of them returns before any drawing.
            int position = DrawBusinessUtils.checkDrawPosition(areaPointModel, mAreaDataItemModels, dot);
            Log.d("position:", "position" + position);
            if (position == -4) {
                playError("请在空白田字格上书写");
                return;
            } else if (position == -3) {
                errorPageIdNumber++;
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    ActivityManager.getActivityManager().getMcurrentActivity().finish();
                }
                return;
            } else {
                errorPageIdNumber = 0;
            }
            //未知的字，不能书写
            if (position == -1) {
                // Ten -1 results are ignored silently. On the eleventh, the fragment speaks the
                // error, scores the last cell and resets the count, so short slips over the border
                // do not trigger a prompt.
                if (errorPositioErrorNumber < 10) {
                    errorPositioErrorNumber++;
                } else {
                    if (dot.type == 2) {
                        addUpDto();
                    }
                    playError("写出格了，字要写在格子里");
                    if (writPosition != -1) {
                        if (writPosition < mAreaDataItemModels.size()) {
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition, true).flatMap(baseModel -> writingTimeLenght()).subscribe(new EmRxJava());
                            }
                        }
                    }
                    //视频进行时目前是在其他页面这里不让其他页面操作
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    errorPositioErrorNumber = 0;
                }
                XLog.d("addDto:", "写错字了，position 为 -1");
                return;
            } else if (position == -2) {//非田字格书写
                // Misses outside the grid are checked against the button areas. child_question_id
                // 1 replays the standard word, and 2 triggers the video button.
                int btnPosition = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dot);
                if (btnPosition >= 0) {
                    if (buttonItemModelList.get(btnPosition).getChild_question_id() == 1) {
                        databing.lvVideoExpLeft.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!initStander) {
                                    return;
                                }
                                if (isCanPlay) {
                                    if (standWordModel != null) {
                                        databing.standSignatureView.clear();
                                        //点击了标准字按钮
                                        standarPositon = 0;
                                        // Pending callbacks are removed so that a second press
                                        // restarts the replay instead of running two replays side
                                        // by side.
                                        standHandler.removeCallbacksAndMessages(null);
                                        // The runnable reposts itself for each standard point. It
                                        // waits 200 ms after a type 2 point and 15 ms otherwise,
                                        // and it stops when standarPositon reaches the list size.
                                        standHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                    AreaPointModel.WordPointDataItem wordPointDataItem = standWordModel.getStandard_word_point().get(standarPositon);
                                                    standarPositon++;
                                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);
                                                    // The size comes from the model's box. For example,
                                                    // top_x 10 and bottom_x 60 give a width of 50.
                                                    int realWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                    int realHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                    databing.standSignatureView.addDot(afDot, realWidth, realHeight);
                                                    if (afDot.type == 2) {
                                                        standHandler.postDelayed(this, 200L);
                                                    } else {
                                                        standHandler.postDelayed(this, 15L);
                                                    }
                                                }
                                            }
                                        }, 100);
                                    }
                                    databing.ivZi.postDelayed(() -> isCanPlay = true, 300);
                                }
                            }
                        });
                    } else if (buttonItemModelList.get(btnPosition).getChild_question_id() == 2) {
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            return;
                        }
                        databing.ivZi.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isCanPlay) {
                                    isCanPlay = false;
                                    databing.lvVideoExpLeft.performClick();
                                    databing.ivZi.postDelayed(() -> isCanPlay = true, 300);
                                }
                            }
                        });
                    }
                } else {
                    if (btnPosition == -3) {
                        playError("写错位置了，请在练习册找到正确的字练习");
                    } else {
                        // The counter climbs to 5 and then stays there. From then on, every
                        // non-button miss is checked again with a 10-unit margin on each side,
                        // until a miss outside that margin speaks the error and resets the count.
                        if (errorBeyondNumber == 5) {
                            int positionAround = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, mAreaDataItemModels, dot, 10, 10, 10, 10);
                            if (positionAround == -2 || positionAround == -1) {
                                playError("写出格了，字要写在格子里");
                                errorBeyondNumber = 0;
                            }
                            addUpDto();
                        } else {
                            errorBeyondNumber++;
                        }
                    }
                    //视频进行时目前是在其他页面这里不让其他页面操作
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    if (dot.type == 2) {
                        addUpDto();
                    }
                    XLog.d("addDto:", "写错字了，position 为 -2");
                }
                return;
            } else {
                errorBeyondNumber = 0;
            }
            // A cell that already has a score rejects further writing.
            if (!TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore())) {
                if (dot.type == 2) {
                    addUpDto();
                }
                playError("请不要在已经写过的田字格进行书写哦");
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    ActivityManager.getActivityManager().getMcurrentActivity().finish();
                }
                XLog.d("addDto:", "请不要在已经写过的田字格进行书写哦");
                return;
            } else {
                // Pen coordinates are divided by 4 to match the area model's units, and the write
                // area below multiplies them back by 4. For example, raw X 400 becomes 100, and
                // with a cell top_x of 90 the dot is drawn at local X 10.
                x = x / 4;
                y = y / 4;
                // The start time is set only while both times are still 0, so later dots do not
                // restart the timer.
                if (startWriteTime == 0 && endWriteTime == 0) {
                    startWriteTime = System.currentTimeMillis();
                    Log.d("writeTest", "startWriteTime --" + startWriteTime);
                }
            }
            //视频进行时目前是在其他页面这里不让其他页面操作
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }
            BigDecimal bigDecimal = new BigDecimal(x - mAreaDataItemModels.get(position).getTop_x());
            dot.X = bigDecimal.floatValue();
            bigDecimal = new BigDecimal(y - mAreaDataItemModels.get(position).getTop_y());
            dot.Y = bigDecimal.floatValue();
            // The row to scroll to is position divided by the cells per row. For example, position
            // 15 with 7 per row is row 2. The 22-area layout scrolls to the row above, hang - 1.
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                int hang = position / numHang;
                if (hang < 2) {
                    databing.svView.smoothScrollTo(0, 0);
                } else {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(hang).getX(), (int) databing.lvContent.getChildAt(hang).getY());
                }
            } else if (areaPointModel.getData().getArea_data().size() == 22) {
                int hang = position / 7;
                if (hang < 2) {
                    databing.svView.smoothScrollTo(0, 0);
                } else {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(hang - 1).getX(), (int) databing.lvContent.getChildAt(hang - 1).getY());
                }
            } else {
                int hang;
                if (areaPointModel.getCategory() == 11) {
                    hang = position / 7;
                } else if (areaPointModel.getCategory() == 13) {
                    hang = position / 8;
                } else {
                    hang = position / 6;
                }
                if (hang <= 2) {
                    databing.svView.smoothScrollTo(0, 0);
                } else {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(hang).getX(), (int) databing.lvContent.getChildAt(hang).getY());
                }
            }
            // Entering a different cell clears the activity's drawing first.
            if (position != writPosition) {
                ((WritingActivity)getBaseActivity()).clearDraw();
            }
            // Only cells with a registered SignatureView are drawn.
            if (signatureViewSparseArray.get(position) != null) {
                signatureViewSparseArray.get(position).addDot(dot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                ((WritingActivity)getBaseActivity()).drawPoint(dot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
            }
            DealOfflineDataBO offlineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);
            // The buffered record keeps the quarter-scale page coordinates, not the cell-local
            // ones drawn above.
            offlineDataBO.setX(x);
            offlineDataBO.setY(y);
            if (listSparseArray.get(position) != null) {
                listSparseArray.get(position).add(offlineDataBO);
            } else {
                List<DealOfflineDataBO> offlineDataBOS = new ArrayList<>();
                offlineDataBOS.add(offlineDataBO);
                listSparseArray.put(position, offlineDataBOS);
            }

            // 换到新的格子时，为上一个格子提交分数
            if (writPosition != -1 && position != writPosition) {
                if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                    postSocre(writPosition, true).flatMap(baseModel -> writingTimeLenght()).subscribe(new EmRxJava());
                }
            }
            writPosition = position;
            // The write area is stored in raw pen units, which is the cell bounds times 4.
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
            // Only dots that are accepted into a cell reach this second list.
            ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot);
        } else {
            XLog.d("addDto:", "mAreaDataItemModels---is Null,areaPointModel is Null");
            return;
        }


    }

    /**
     * Messages are dropped within 700 ms after drawItemTime. isCanPlay limits them to one every
     * 300 ms, and each one is shown as a toast and also spoken.
     */
    private void playError(String msg) {
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(msg);
            KDXFUtils.getKdxfUtils().text2Video(msg);
            databing.ivZi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }
}
