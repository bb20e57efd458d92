package com.tellazo.alpha.fragment;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.event.RecordItemUpdateEvent;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {


    /**
     * 是否是线下登录
     */
    private boolean isOffline;


    /**
     * 作业信息
     */
    private AreaPointModel.AreaPointDataModel workItemModel;
    /**
     * 当前是否在写作
     */
    private boolean iswrite;


    private boolean loadNewDataIng;

    public int log_id;

    private long drawItemTime;
    private LetterInfoModel mLetterInfoModels;
    //按钮的list
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    //存放需要描画图形的list
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<AreaPointModel.AreaDataItemModel>();
    private WritingInterface writingInterface;
    /**
     * 缓存将要写入区域的数据
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * 部分题目写入区域
     */
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    /**
     * 没评分题目 是否提交
     */
    private boolean oldSubmit;

    private void checkPointData(AreaPointModel areaPointModel) {
        setSignatureViewHeight();
        //判断是否显示IM教师
        if (areaPointModel.getStatus() == 1) {
            //非书写状态 隐藏IM教师
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                //线上作业中打开IM教师
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }


        //判断是否是古诗
        if (areaPointModel.category == 2) {
            //是古诗 隐藏赞
            databing.lvStarView.setVisibility(View.INVISIBLE);
        } else {
            databing.lvStarView.setVisibility(View.VISIBLE);

        }
        workItemModel = areaPointModel.getData();
        // A log_id already set stays as it is. Only -1 takes the value from the model.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }
        //提示信息
        if (!TextUtils.isEmpty(areaPointModel.getData().getOld_submit_msg())) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
        }
        // With old_not_score 1, the submit button stays hidden and oldSubmit stays true after
        // drawing, because the reset further down skips this case.
        if (areaPointModel.getData().getOld_not_score() == 1) {
            databing.lvPost.setVisibility(View.GONE);
            oldSubmit = true;
            EventBusCenter.getInstance().post(RecordItemUpdateEvent.builder().log_id(log_id).build());

        }
        databing.tvPage.setText("" + areaPointModel.getData().getPage_number());

        //判断是作业中还是没到作业中
        if (areaPointModel.getStatus() != 0) {
            //非书写状态
            iswrite = false;
            if (mActivity != null) {
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }
        } else {
            iswrite = true;
            if (!isOffline) {
                //检测断网
                checkConnect();
            }
        }
        if (!iswrite) {
            //设置提交按钮
            if (areaPointModel.getCategory() == 2) {
                //古诗
                databing.lvPost.setVisibility(View.GONE);
            } else {
                //查看历史作业
                databing.feedbackWriteRl.setVisibility(View.GONE);
                databing.tvPost.setText("分享作品");
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            }
        }

        loadUserWritingTime(iswrite);

        dismmisLoadingDialog();


        //遍历获取不同集合
        for (AreaPointModel.AreaDataItemModel dataModel : areaPointModel.getData().getArea_data()) {
            // question_id 2 items are buttons. Items 1, 3, 6, 7 and 8 get a writing area. Any
            // other id is not drawn.
            if (dataModel.getQuestion_id() == 2) {
                //按钮的Lsit
                buttonItemModelList.add(dataModel);
            } else if (dataModel.getQuestion_id() == 1 || dataModel.getQuestion_id() == 6 || dataModel.getQuestion_id() == 7
                    || dataModel.getQuestion_id() == 8 || dataModel.getQuestion_id() == 3) {
                //描画图形的list
                drawItemContList.add(dataModel);
            } else {
                if (dataModel.getWord_point_data() != null) {
                    DrawBusinessUtils.areaDataString2Point(dataModel.getWord_point_data()).size();
                }
            }
        }

        // The list index is the key shared by drawItem, signatureViewSparseArray, scoreTextArray
        // and listSparseArray, so the order of drawItemContList must stay the same for the
        // background loop below.
        for (int num = 0; num < drawItemContList.size(); num++) {
            drawItem(drawItemContList.get(num), num);
        }
        //显示点赞总个数
        databing.tvLikeNumber.setText("" + areaPointModel.getStar_num());

        //线程处理
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Replay starts 500 ms after drawing. An interrupt cuts the wait short and
                    // replay still runs.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < drawItemContList.size(); i++) {
                    List<AreaPointModel.WordPointDataItem> list = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data());
                    // A null point list skips the item. An empty list only logs and shows no
                    // score.
                    if (list != null) {
                        if (list.size() <= 0) {
                            XLog.d("position:" + i + "----- addDto");
                        } else {
                            for (AreaPointModel.WordPointDataItem pointdItem :
                                    list) {
                                AFDot afDot = new AFDot();
                                Double x = pointdItem.getX();
                                if (x == null) {
                                    x = 0.0;
                                }
                                Double y = pointdItem.getY();
                                if (y == null) {
                                    y = 0.0;
                                }
                                // Dots are made relative to the area's top-left corner. For
                                // example, x 120.5 with top_x 100 gives 20.5. A null x or y counts
                                // as 0, which gives -top_x.
                                afDot.X = new BigDecimal(x - drawItemContList.get(i).getTop_x()).floatValue();
                                afDot.Y = new BigDecimal(y - drawItemContList.get(i).getTop_y()).floatValue();
                                afDot.book_height = pointdItem.getBook_height();
                                afDot.book_width = pointdItem.getBook_width();
                                afDot.page = pointdItem.getPage_id();
                                // islast 1 marks the stroke end as type 2. Every other dot is type
                                // 0.
                                afDot.type = pointdItem.getIslast() == 1 ? 2 : 0;
                                afDot.mOffset = pointdItem.getPr();
                                afDot.reserved1 = pointdItem.getPress();
                                afDot.book_no = pointdItem.getPaper_type();
                                // Area size in the same units. For example, bottom_x 300 minus
                                // top_x 100 gives a width of 200. intValue truncates, so 200.9
                                // becomes 200.
                                Double bottom_x = drawItemContList.get(i).bottom_x - drawItemContList.get(i).top_x;
                                Double bottom_y = drawItemContList.get(i).bottom_y - drawItemContList.get(i).top_y;
                                // A missing writing area for any index ends the whole background
                                // run. Later items are then not drawn, and drawItemTime, the
                                // oldSubmit reset, loadNewDataIng, onEevent and the IM teacher
                                // placement are all skipped.
                                if (signatureViewSparseArray != null && signatureViewSparseArray.get(i) != null) {
                                    signatureViewSparseArray.get(i).addDot(afDot, (new BigDecimal(bottom_x).intValue()), (new BigDecimal(bottom_y).intValue()));
                                }else{
                                    //没有写入区域时结束整个处理
                                    return;
                                }
                            }

                            if (drawItemContList.get(i).getQuestion_id() == 7 || drawItemContList.get(i).getQuestion_id() == 8) {
                                // Copied because the posted lambda needs an effectively final
                                // index.
                                int pos = i;
                                if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                                    // Question types 7 and 8 are not scored. They only get the
                                    // unscored icon when point data is present.
                                    databing.flContentView.post(() -> notScoreMattsIcon(pos, false));
                                }
                            } else {
                                //未评分且有书写数据时缓存数据，否则显示分数
                                if (drawItemContList.get(i).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) || TextUtils.equals(drawItemContList.get(i).getErr_msg(), "未评分"))
                                        && drawItemContList.get(i).getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()).size() > 0) {
                                    // Gson round trip that converts the parsed points into
                                    // DealOfflineDataBO by matching JSON field names.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()));
                                    Type listType = new TypeToken<List<DealOfflineDataBO>>() {
                                    }.getType();
                                    List<DealOfflineDataBO> arrayList = gson.fromJson(json, listType);
                                    listSparseArray.put(i, arrayList);
                                } else {
                                    int pos = i;
                                    databing.flContentView.post(() -> checkScore(drawItemContList.get(pos), scoreTextArray.get(pos), pos));
                                }
                            }
                        }
                    }
                }
                drawItemTime = System.currentTimeMillis();
                if (areaPointModel.getData().getOld_not_score() != 1) {
                    oldSubmit = false;
                }
                // Cleared only after every item has been replayed, so a new load is blocked until
                // then.
                loadNewDataIng = false;
                if (writingInterface != null) {
                    databing.flContentView.post(() -> writingInterface.onEevent());
                }
                // IM teacher placement waits another 500 ms, using svView and flCview offsets
                // measured after layout.
                databing.flCview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((WritingActivity) getBaseActivity()).showImTeacher(databing.svView.getTop() + databing.flCview.getTop());
                        ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.svView.getTop() + databing.flCview.getTop(),
                                databing.lvRight.getLeft() + databing.ivStar.getLeft());
                    }
                }, 500);
            }
        }).start();

        // mLetterInfoModels must be set before this method runs. A URL made only of spaces counts
        // as empty and hides the video entry.
        if (TextUtils.isEmpty(mLetterInfoModels.getVideo_url().replace(" ", ""))) {
            databing.lvVideoExp.videoTv.setVisibility(View.GONE);
        } else {
            databing.lvVideoExp.videoTv.setVisibility(View.VISIBLE);
        }

        checkVideoPlayState(mLetterInfoModels.getId());
    }

}
