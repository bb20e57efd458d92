package com.tellazo.alpha.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Fragment that lays out one writing panel per area item in a grid and fills each panel with its
 * stored or standard strokes. The flat list is read row by row: index = row * numHang + column.
 */
public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private LetterInfoModel mLetterInfoModels;

    /**
     * Panels per row. It is also the inner loop count and picks the item layout (6, 9, or any
     * other value).
     */
    private int numHang = 6;
    /**
     * Number of rows. It is the outer loop count, so the panels drawn are numHang * numLie.
     */
    private int numLie = 2;
    private boolean isOffline;
    /**
     * 面板绘制完成的时间
     */
    private long drawItemTime;

    private WritingInterface writingInterface;
    private boolean isErrorTip = false;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    public SparseArray<ImageView> errorClosePlayImagerArray = new SparseArray<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    /**
     * The item list must hold at least numHang * numLie entries, since every index up to that
     * product is read with get(). Integer division drops leftovers: 13 items with size / 2 give 6
     * x 2 = 12 panels.
     */
    private void drawItem() {
        Log.d("TAG", "mAreaDataItemModels.size() -- " + mAreaDataItemModels.size());
        //判断是否为老师测试模式
        if (MMKVManager.isTeacherTest()) {
            if (MMKVManager.getTeacherChannelId() == 12) {
                if (mAreaDataItemModels.size() == 6) {
                    numHang = 6;
                    numLie = 1;
                } else if (mAreaDataItemModels.size() == 32) {
                    numHang = 8;
                    numLie = 4;
                } else if (mAreaDataItemModels.size() == 16) {
                    // With 16 items, if item 0 and item 7 have the same top_y, the first eight sit
                    // on one line, giving 8 x 2. Otherwise the grid is 4 x 4.
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(7).getTop_y())) {
                        numHang = 8;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 4;
                    }
                } else if (mAreaDataItemModels.size() == 12) {
                    // With 12 items, if item 0 and item 5 share top_y, the grid is 6 x 2.
                    // Otherwise it is 4 x 3.
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(5).getTop_y())) {
                        numHang = 6;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 3;
                    }
                } else {
                    numHang = mAreaDataItemModels.size() / 2;
                    numLie = 2;
                }
            } else if (MMKVManager.getTeacherChannelId() == 13) {
                // Channel 13 always uses 8 x 1, whatever the list size.
                numHang = 8;
                numLie = 1;
            } else {
                numHang = mAreaDataItemModels.size() / 2;
                numLie = 2;
            }
        } else {
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                if (mAreaDataItemModels.size() == 6) {
                    numHang = 6;
                    numLie = 1;
                } else if (mAreaDataItemModels.size() == 32) {
                    numHang = 8;
                    numLie = 4;
                } else if (mAreaDataItemModels.size() == 16) {
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(7).getTop_y())) {
                        numHang = 8;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 4;
                    }
                } else if (mAreaDataItemModels.size() == 12) {
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(5).getTop_y())) {
                        numHang = 6;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 3;
                    }
                } else {
                    numHang = mAreaDataItemModels.size() / 2;
                    numLie = 2;
                }
            } else if (MMKVManager.getUser().getSaleChannel().getId() == 13) {
                numHang = 8;
                numLie = 1;
            } else if (MMKVManager.getUser().getSaleChannel().getId() == 29) {
                numHang = mAreaDataItemModels.size() / 3;
                numLie = 3;
            } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                numHang = mAreaDataItemModels.size();
                numLie = 1;
            } else {
                // The 21-item check runs before the channel 25 check, so 21 items always give 7 x
                // 3, even on channel 25.
                if (mAreaDataItemModels.size() == 21) {
                    numHang = mAreaDataItemModels.size() / 3;
                    numLie = 3;
                } else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                    numHang = 6;
                    // Channel 25 uses six per row; for example, 18 items give 6 x 3.
                    numLie = mAreaDataItemModels.size() / 6;
                } else {
                    numHang = mAreaDataItemModels.size() / 2;
                    numLie = 2;
                }
            }
        }

        for (int i = 0; i < numLie; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(linearLayout);

            for (int j = 0; j < numHang; j++) {
                final int index = (i * numHang) + j;
                View item;
                if (numHang == 6) {
                    item = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre, null, false);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_112dp),      //宽度设置
                            LinearLayout.LayoutParams.WRAP_CONTENT); //高度设置
                    param.leftMargin = DPUtils.dip2px(getContext(), 13);
                    param.bottomMargin = DPUtils.dip2px(getContext(), 5);
                    item.setLayoutParams(param);
                } else if (numHang == 9) {
                    item = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre9, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_94dp),      //宽度设置
                            LinearLayout.LayoutParams.WRAP_CONTENT); //高度设置
                    param.leftMargin = DPUtils.dip2px(getContext(), 0);
                    param.bottomMargin = DPUtils.dip2px(getContext(), 0);
                    item.setLayoutParams(param);
                } else {
                    item = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre7, null, false);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_108dp),      //宽度设置
                            LinearLayout.LayoutParams.WRAP_CONTENT); //高度设置
                    param.leftMargin = DPUtils.dip2px(getContext(), 0);
                    param.bottomMargin = DPUtils.dip2px(getContext(), 0);
                    item.setLayoutParams(param);
                }
                linearLayout.addView(item);
                // The index is stored as a tag because the click handlers read it back from the
                // view rather than from the loop variable.
                item.setTag(index);
                //删除
                LinearLayout ivClear = item.findViewById(R.id.lv_clear_item);
                ivClear.setTag(index);
                ivClear.setOnClickListener(v -> rubberDialog((Integer) v.getTag()));
                scoreImageArray.put(index, ivClear);
                //正在请求
                ProgressBar pb = item.findViewById(R.id.pb_progress);
                progressArray.put(index, pb);
                //画布
                SignatureView signatureView = item.findViewById(R.id.signature_view);

                //设置 田字格不可书写的背景
                ImageView tianView = item.findViewById(R.id.iv_tian);
                // Panels with question_id 99 cannot be written on. They later show the standard
                // character instead of the user's strokes.
                if (mAreaDataItemModels.get(index).getQuestion_id() == 99) {
                    signatureView.setNeedWrite(false);
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                        tianView.setBackgroundResource(R.mipmap.pic_xiaomige_black);
                    } else {
                        tianView.setBackgroundResource(R.mipmap.ic_ge_06);
                    }
                }
                //未进行评分标识
                TextView scoreItemTextView = item.findViewById(R.id.tv_tag_des);
                scoreItemTextView.setVisibility(View.GONE);
                signatureViewSparseArray.put(index, signatureView);
                scoreTextArray.put(index, scoreItemTextView);
                notRecordIv.put(index, item.findViewById(R.id.iv_not_record));

                //内错误田字格内小图标 关闭
                ImageView errorImageClose = item.findViewById(R.id.im_error_close);
                errorCloseImagerArray.put(index, errorImageClose);
                //内错误田字格内小图标 打开
                RelativeLayout errorRelaClose = item.findViewById(R.id.rl_error_bg);
                errorCloseRelativeArray.put(index, errorRelaClose);
                ImageView errorImageCloseBg = item.findViewById(R.id.im_error_bg);
                ivTian.put(index, errorImageCloseBg);
                //内错误田字格内小图标 关闭后显示图标
                ImageView errorImageClosePlay = item.findViewById(R.id.im_error_close_play);
                errorClosePlayImagerArray.put(index, errorImageClosePlay);
                RelativeLayout errorClosePlayParent = item.findViewById(R.id.im_error_close_play_parent);
                // Acts only while the play icon is showing. Any voice playback is stopped before
                // the stroke order video opens.
                errorClosePlayParent.setOnClickListener(v -> {
                    if (errorImageClosePlay.getVisibility() == View.VISIBLE) {
                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                        }
                        VideoPlayActivity.WRIT_FROM = true;
                        Bundle bundle = new Bundle();
                        Log.d("url", "url = " + areaPointModel.getStrokeOrderVideoUrl());
                        bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                        bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                        toActivity(VideoPlayActivity.class, bundle, -1);
                    }
                });
                //不识别时   内错误田字格内小图标 关闭
                errorImageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorImageClose.setVisibility(View.GONE);
                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                        }
                        if (errorRelaClose.getVisibility() == View.VISIBLE) {
                            errorRelaClose.setVisibility(View.GONE);
                            // isErrorTip is shared by all panels. Once any error area has opened
                            // the video, closing another panel's tip no longer brings up its play
                            // icon.
                            if (!isErrorTip) {
                                errorImageClosePlay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                //点击错误提示区域
                errorRelaClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (errorRelaClose.getVisibility() == View.VISIBLE) {
                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            }
                            isErrorTip = true;
                            VideoPlayActivity.WRIT_FROM = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                            bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                            toActivity(VideoPlayActivity.class, bundle, -1);
                            errorRelaClose.setVisibility(View.GONE);
                            errorImageClosePlay.setVisibility(View.VISIBLE);
                        }
                    }
                });
                //单个面板点击事件
                item.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        final int index = (int) v.getTag();
                        //当点击时正在网络请求中不符合逻辑，应该禁止点击
                        if (progressArray.get(index).getVisibility() == View.VISIBLE) {
                            ToastUtils.toastMessage("正在评测中，请稍后");
                            return;
                        }

                        //question_id为99的面板不允许点击
                        if (mAreaDataItemModels.get(index).getQuestion_id() == 99) {
                            return;
                        }

                        //是否为离线模式
                        if (isOffline) {
                            playBackOffline(index);
                        } else if (!signatureViewSparseArray.get(index).getAfDot().isEmpty()) {
                            //是否进行评分
                            if (mAreaDataItemModels.get(index).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(index).getErr_msg()) || TextUtils.equals("未评分", mAreaDataItemModels.get(index).getErr_msg()))) {
                                postSocre(index, true).flatMap(letterInfoModelBaseModel -> writingTimeLenght()).subscribe(new EmRxJava());
                            } else {
                                playback(index);
                            }
                        }
                    }
                });
            }
        }

        //画布
        ((FragmentWritingModel3Binding) databing).lvContent.postDelayed(() -> {
            for (int i = 0; i < signatureViewSparseArray.size(); i++) {
                if (mAreaDataItemModels.get(i).getQuestion_id() == 99) {
                    final int finalI = i;
                    // The standard strokes are fetched per panel, and each is drawn 300 ms after
                    // its response. That drawing can finish after drawItemTime is set below.
                    writingController.getStandWordPoint(CategoryUtil.getCategoryUtil().freeCategory, mLetterInfoModels.getName()).doOnNext(standWordModelBaseModel ->
                            signatureViewSparseArray.get(finalI).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    List<AFDot> wordPointDataItem2AFDotList = DrawBusinessUtils.WordPointDataItem2AFDotList((double) standWordModelBaseModel.getData().getTop_x(), (double) standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());

                                    if (!wordPointDataItem2AFDotList.isEmpty()) {
                                        // The last dot is forced to type 2, so the list always
                                        // ends on that type even when the source data does not.
                                        AFDot poi = wordPointDataItem2AFDotList.get(wordPointDataItem2AFDotList.size() - 1);
                                        if (poi.type != 2) {
                                            poi.type = 2;
                                        }
                                    }
                                    // A failure while drawing one panel is caught, so the other
                                    // panels still draw.
                                    try {
                                        //add dots
                                        signatureViewSparseArray.get(finalI).addDots(wordPointDataItem2AFDotList, standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                                standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                            }, 300)).subscribe(new EmRxJava());
                } else {
                    // Panels that already have entries in listSparseArray are skipped, so this
                    // stored data does not redraw over them.
                    if (listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty()) {
                        List<AFDot> wordPointDataItem2AFDotList = DrawBusinessUtils.WordPointDataItem2AFDotList(mAreaDataItemModels.get(i).getTop_x(), mAreaDataItemModels.get(i).getTop_y(), DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));
                        if (!wordPointDataItem2AFDotList.isEmpty()) {
                            AFDot poi = wordPointDataItem2AFDotList.get(wordPointDataItem2AFDotList.size() - 1);
                            if (poi.type != 2) {
                                poi.type = 2;
                            }
                        }
                        Gson gson = new Gson();
                        String s = gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));
                        List<DealOfflineDataBO> list = gson.fromJson(s, new TypeToken<List<DealOfflineDataBO>>() {
                        }.getType());
                        if (list != null) {
                            list.isEmpty();
                        }
                        try {
                            //add dots
                            signatureViewSparseArray.get(i).addDots(wordPointDataItem2AFDotList, (int) (mAreaDataItemModels.get(i).getBottom_x() - mAreaDataItemModels.get(i).getTop_x()),
                                    (int) (mAreaDataItemModels.get(i).getBottom_y() - mAreaDataItemModels.get(i).getTop_y()));
                            // The score state is checked only after the dots are added, so a
                            // failure in addDots skips it.
                            checkScore(i);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }
            }
            // Set when the synchronous drawing is done, not when the asynchronous standard strokes
            // finish.
            drawItemTime = System.currentTimeMillis();
            // The field is copied into a local, so it is read once for both the null check and the
            // call.
            WritingInterface writingInterface = this.writingInterface;
            if (writingInterface != null) {
                writingInterface.onEevent();
            }
        }, 300);
    }

}
