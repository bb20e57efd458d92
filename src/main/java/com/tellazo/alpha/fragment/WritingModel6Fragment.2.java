package com.tellazo.alpha.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.event.RecordItemUpdateEvent;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    private boolean loadNewDataIng;// 加载新数据中

    private long drawItemTime;
    private boolean isOffline;
    private boolean iswrite;
    private boolean oldSubmit;
    private WritingInterface writingInterface;

    private int log_id;
    private AreaPointModel areaPointModel;

    private AreaPointModel.AreaPointDataModel workItemModel;

    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();// 内容的字图集合

    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    private Handler handler = new Handler();


    // Waits until the content image has been laid out before loading the point data
    private void checkViewDrawHeight() {
        if (databing.ivContent.getHeight() > 0) {
            checkPointData(areaPointModel);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (databing.ivContent.getHeight() > 0) {
                        handler.removeCallbacks(this);
                        checkPointData(areaPointModel);
                    } else {
                        // Keeps polling every 500 ms with no limit until the image has a height.
                        handler.postDelayed(this, 500);
                    }
                }
            }, 500);
        }
    }


    /**
     * Runs only once ivContent has a height, so the signature view matches the content image.
     */
    private void setSignatureViewHeight() {
        int ivHeight = databing.ivContent.getHeight();
        Log.d("caonima", "ivHeight --" + ivHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) databing.signatureView.getLayoutParams();
        layoutParams.height = ivHeight;
        databing.signatureView.setLayoutParams(layoutParams);
    }

    private void checkPointData(final AreaPointModel areaPointModel) {
        setSignatureViewHeight();
        // The teacher prompt shows only for status other than 1 while online.
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }


        if (areaPointModel.category == 2) {
            // INVISIBLE keeps the star view's space so the layout does not shift.
            databing.lvStarView.setVisibility(View.INVISIBLE);
        } else {
            databing.lvStarView.setVisibility(View.VISIBLE);
        }


        // Posted so that the positions are read after layout.
        databing.writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.writingAreaBg.getTop() + +databing.writingAreaBg.getPaddingTop());
                ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.writingAreaBg.getTop() + +databing.writingAreaBg.getPaddingTop(), databing.lvRight.getLeft() + databing.ivStar.getLeft());
            }
        });

        workItemModel = areaPointModel.getData();

        // -1 means no log id yet; an id that is already set is kept over the model's.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }


        if (!TextUtils.isEmpty(areaPointModel.getData().getOld_submit_msg())) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
        }
        // An old submission that is not scored hides the post button and tells listeners to
        // refresh this record.
        if (areaPointModel.getData().getOld_not_score() == 1) {
            databing.lvPost.setVisibility(View.GONE);
            oldSubmit = true;
            EventBusCenter.getInstance().post(RecordItemUpdateEvent.builder().log_id(log_id).build());
        }

        databing.tvPage.setText("" + areaPointModel.getData().getPage_number());


        // Any status other than 0 makes the page read-only; the connection is checked only when
        // online.
        if (areaPointModel.getStatus() != 0) {
            iswrite = false;

            if (mActivity != null) {
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }

        } else {
            iswrite = true;
            if (!isOffline) {
                checkConnect();
            }
        }

        if (!iswrite) {// 已被批改
            if (areaPointModel.getCategory() == 2) {
                databing.lvPost.setVisibility(View.GONE);
            } else {
                databing.tvPost.setText("查看评分");
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                databing.lvShare.setVisibility(View.VISIBLE);

            }
        }

        // 加载用户写字时间
        loadUserWritingTime(iswrite);

        dismmisLoadingDialog();

        // question_id 2 marks button areas; 1, 3, 6, 7 and 8 are content areas that get drawn.
        for (AreaPointModel.AreaDataItemModel areaItem : areaPointModel.getData().getArea_data()) {
            if (areaItem.getQuestion_id() == 2) {
                buttonItemModelList.add(areaItem);
            } else if (areaItem.getQuestion_id() == 1
                    || areaItem.getQuestion_id() == 6
                    || areaItem.getQuestion_id() == 7
                    || areaItem.getQuestion_id() == 8
                    || areaItem.getQuestion_id() == 3) {
                drawItemContList.add(areaItem);
            } else {
                if (areaItem.getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(areaItem.getWord_point_data()).size() > 0) {
                }
            }
        }

        // 绘制字图
        for (int i = 0; i < drawItemContList.size(); i++) {
            // The position in drawItemContList is the key shared by signatureViewSparseArray,
            // scoreTextArray and listSparseArray.
            drawItem(drawItemContList.get(i), i);
        }

        databing.tvLikeNumber.setText("" + areaPointModel.getStar_num());


        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < drawItemContList.size(); i++) {

                    List<AreaPointModel.WordPointDataItem> wordPointDataItemList = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data());

                    // A null point list is skipped silently; an empty one is only logged.
                    if (wordPointDataItemList != null) {
                        if (wordPointDataItemList.size() > 0) {
                            for (AreaPointModel.WordPointDataItem wordPointDataItem
                                    : wordPointDataItemList) {
                                AFDot dto = new AFDot();

                                // A missing coordinate is drawn at 0 before the offset is
                                // subtracted.
                                Double X = wordPointDataItem.getX();
                                if (X == null) {
                                    X = 0d;
                                }
                                Double Y = wordPointDataItem.getY();
                                if (Y == null) {
                                    Y = 0d;
                                }


                                // Dot coordinates are made relative to the item's top-left corner,
                                // e.g. X = 120.5 with top_x = 100 gives 20.5.
                                dto.X = new BigDecimal(X - drawItemContList.get(i).getTop_x()).floatValue();
                                dto.Y = new BigDecimal(Y - drawItemContList.get(i).getTop_y()).floatValue();
                                dto.book_height = wordPointDataItem.getBook_height();
                                dto.book_width = wordPointDataItem.getBook_width();
                                dto.page = wordPointDataItem.getPage_id();
                                // The last dot of a stroke (islast == 1) gets type 2; every other
                                // dot gets type 0.
                                dto.type = wordPointDataItem.getIslast() == 1 ? 2 : 0;
                                dto.mOffset = wordPointDataItem.getPr();
                                dto.reserved1 = wordPointDataItem.getPress();
                                dto.book_no = wordPointDataItem.getPaper_type();
                                // The area box size goes to addDot truncated by intValue(), e.g.
                                // bottom_x 180.9 minus top_x 100 gives 80.
                                Double width = drawItemContList.get(i).bottom_x - drawItemContList.get(i).top_x;
                                Double height = drawItemContList.get(i).bottom_y - drawItemContList.get(i).top_y;
                                if (signatureViewSparseArray != null && signatureViewSparseArray.get(i) != null) {
                                    signatureViewSparseArray.get(i).addDot(dto, new BigDecimal(width).intValue(), new BigDecimal(height).intValue());
                                } else {
                                    // With no signature view at this index the whole thread ends
                                    // here, so drawItemTime, oldSubmit, loadNewDataIng and
                                    // writingInterface are left untouched for this load.
                                    return;
                                }
                            }


                            // Questions 7 and 8 never get a score, only the not-scored icon, and
                            // only when they have point data.
                            if (drawItemContList.get(i).getQuestion_id() == 7 || drawItemContList.get(i).getQuestion_id() == 8) {
                                if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                                    final int index = i;
                                    // This thread must not touch views, so UI work is posted to
                                    // flContentView.
                                    databing.flContentView.post(() -> notScoreMattsIcon(index, false));
                                }
                            } else if (drawItemContList.get(i).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) || TextUtils.equals(drawItemContList.get(i).getErr_msg(), "未评分")) && drawItemContList.get(i).getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()).size() > 0) {
                                // The Gson round trip copies each point into a DealOfflineDataBO
                                // by matching JSON field names; fields with no matching name stay
                                // at their defaults.
                                String llst = new Gson().toJson(DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()));
                                List<DealOfflineDataBO> dealOfflineDataBOList = new Gson().fromJson(llst, new TypeToken<List<DealOfflineDataBO>>() {
                                }.getType());
                                // Unscored items are stored under the same index used for
                                // signature views and score texts.
                                listSparseArray.put(i, dealOfflineDataBOList);


                            } else {// 直接打分
                                final int index = i;
                                databing.flContentView.post(() -> checkScore(drawItemContList.get(index), scoreTextArray.get(index), index));
                            }
                        } else {
                            XLog.d("position:" + i + "----- addDto");
                        }
                    }
                }

                drawItemTime = System.currentTimeMillis();
                // oldSubmit stays true when the server marks this old submission as not scored.
                if (areaPointModel.getData().getOld_not_score() != 1) {
                    oldSubmit = false;
                }

                // Cleared only after every item's dots have been fed.
                loadNewDataIng = false;
                if (writingInterface != null) {
                    databing.flContentView.post(() -> {
                        writingInterface.onEevent();
                    });

                }
            }
        }).start();
    }



}
