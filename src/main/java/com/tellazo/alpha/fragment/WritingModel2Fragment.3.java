package com.tellazo.alpha.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one writing grid per data item over the content image, and routes a tap on each grid to
 * scoring, replay or the stroke-order video.
 */
public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {

    private AreaPointModel areaPointModel;

    private LetterInfoModel mLetterInfoModels;

    /**
     * Reference rectangle in model units. Every grid is positioned and scaled relative to it.
     */
    private AreaPointModel.AreaPointDataModel workItemModel; // 格子的位置

    private boolean isOffline; // 是否离线，true离线

    private boolean isErrorPlay = false;

    /**
     * Indexed by the same i used as the view tag and as the key in every SparseArray here, so
     * these indices must line up.
     */
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();

    /**
     * Offline stroke data per grid index. checkBh falls back to it when the item has no point
     * data.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();  //离线数据

    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    public SparseArray<TextView> scoreTextArray = new SparseArray<>(); //标签文字

    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();//存放清屏按钮

    public SparseArray<ProgressBar> progressArray = new SparseArray<>(); //评测进度条

    public SparseArray<ImageView> notRecordIv = new SparseArray<>();//不计分图标

    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();//字帖上错误提示的背景

    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>(); //错误关闭按钮

    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>(); //选中边框，用于弹提示框

    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>(); //点击播放按钮

    public SparseArray<ImageView> imageViewWarning = new SparseArray<>(); //warning图标

    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();//笔顺提示框

    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>(); //笔顺提示

    /**
     * 创建格子
     */
    private void drawItem(AreaPointModel.AreaDataItemModel items, int i) {
        // Model-to-pixel scaling: pixel size = container size × item span / reference span. E.g.
        // container 1000 px wide, reference 0..500, item 100..150 gives width 1000×50/500 = 100 px
        // and x = 1000×100/500 = 200 px. The container must already be laid out; before layout
        // getWidth() is 0, so every size and offset comes out 0.
        double newScalW = items.bottom_x - items.top_x; //新格子宽度
        double newScalH = items.bottom_y - items.top_y; //新格子高度
        int oldScalW = workItemModel.bottom_x - workItemModel.top_x;
        int oldScalH = workItemModel.bottom_y - workItemModel.top_y;
        int screenW = databing.ivContent.getWidth();//实际容器宽度
        int screenH = databing.ivContent.getHeight(); //实际容器高度
        // The division keeps two decimals rounded down and intValue drops them, so results
        // truncate toward zero. A zero-width or zero-height reference throws ArithmeticException.
        int viewWidth = new BigDecimal(screenW * newScalW).divide(new BigDecimal(oldScalW), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际宽度
        int viewHeight = new BigDecimal(screenH * newScalH).divide(new BigDecimal(oldScalH), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际高度
        int addF = 0;
        // When checkMatts() is true, the x origin shifts by 3 model units before scaling. The
        // width is not affected.
        if (checkMatts()) {
            addF = 3;
        }
        int viewX = new BigDecimal(screenW * (items.top_x + addF - workItemModel.top_x)).divide(new BigDecimal(oldScalW), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际位置x
        int viewY = new BigDecimal(screenH * (items.top_y - workItemModel.top_y)).divide(new BigDecimal(oldScalH), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际位置y
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre_w2, null, false);
        databing.flContentView.addView(view);
        SignatureForIntroduction signatureView = view.findViewById(R.id.signature_view);
        FrameLayout.LayoutParams wrParams2 = (FrameLayout.LayoutParams) signatureView.getLayoutParams();
        FrameLayout.LayoutParams wrParams = new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrParams.leftMargin = viewX;
        // checkHeightView must be measured too, otherwise nothing is subtracted.
        wrParams.topMargin = viewY - databing.checkHeightView.getHeight();  //和y轴位置需要减一下标题高度
        wrParams.width = viewWidth;
        view.setLayoutParams(wrParams);
        wrParams2.width = viewWidth;
        wrParams2.height = viewHeight;
        signatureView.setLayoutParams(wrParams2);
        signatureViewSparseArray.put(i, signatureView);
        // The index tag lets the listeners recover which grid was tapped.
        view.setTag(i);
        LinearLayout imageView = view.findViewById(R.id.lv_clear_item);
        imageView.setTag(i);
        scoreImageArray.put(i, imageView);
        imageView.setOnClickListener(v -> rubberDialog((int) v.getTag()));
        ProgressBar progressBar = view.findViewById(R.id.pb_progress);
        progressArray.put(i, progressBar);
        TextView textView = view.findViewById(R.id.tv_tag_des);
        textView.setVisibility(View.GONE);
        scoreTextArray.put(i, textView);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_error_bg);
        FrameLayout.LayoutParams relParans = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The overlay backgrounds are 5 px larger than the grid in each dimension so they frame
        // it.
        relParans.width = viewWidth + 5;
        relParans.height = viewHeight + 5;
        relativeLayout.setLayoutParams(relParans);
        relativeLayoutSparseArray.put(i, relativeLayout);
        ImageView errorClose = view.findViewById(R.id.im_error_close);
        imageViewSparseArray.put(i, errorClose);
        ImageView errorBg = view.findViewById(R.id.im_error_bg);
        FrameLayout.LayoutParams iParans = (FrameLayout.LayoutParams) errorBg.getLayoutParams();
        iParans.width = viewWidth + 5;
        iParans.height = viewHeight + 5;
        errorBg.setLayoutParams(iParans);
        imageViewSparseArray1.put(i, errorBg);
        ImageView errorClosePlay = view.findViewById(R.id.im_error_close_play);
        imageViewSparseArray2.put(i, errorClosePlay);
        ImageView errorWarning = view.findViewById(R.id.im_error_warning);//warning
        FrameLayout.LayoutParams PARANS = (FrameLayout.LayoutParams) errorWarning.getLayoutParams();
        PARANS.width = viewWidth + 5;
        PARANS.height = viewHeight + 5;
        errorWarning.setLayoutParams(PARANS);
        imageViewWarning.put(i, errorWarning);
        RelativeLayout bishunRel = view.findViewById(R.id.rl_error_bg_bishun);
        FrameLayout.LayoutParams bishunParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        bishunParams.width = viewWidth + 5;
        bishunParams.height = viewHeight + 5;
        bishunRel.setLayoutParams(bishunParams);
        relativeLayoutSparseArray1.put(i, bishunRel);
        SignatureForIntroduction signatureForIntroduction = view.findViewById(R.id.error_show);
        signatureViewSparseArray1.put(i, signatureForIntroduction);
        ImageView no = view.findViewById(R.id.iv_not_record);
        notRecordIv.put(i, no);

        errorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClose.setVisibility(View.GONE);

                // Any speech playback is stopped before the overlay is hidden.
                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }

                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    relativeLayout.setVisibility(View.GONE);
                    // While isErrorPlay is true, closing a grid's error leaves its replay button
                    // hidden.
                    if (!isErrorPlay) {
                        errorClosePlay.setVisibility(View.VISIBLE);
                    }
                }

                bishunRel.setVisibility(View.GONE);
            }
        });

        errorClosePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClosePlay.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }

                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle, -1);
                }
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }

                    // Once set, closing a grid's error no longer brings back its replay button;
                    // this handler shows it directly instead.
                    isErrorPlay = true;

                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle, -1);
                    relativeLayout.setVisibility(View.GONE);
                    errorClosePlay.setVisibility(View.VISIBLE);

                }
            }
        });

        //格子点击事件
        view.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int position = (int) v.getTag();
                Log.d("caonima", "aaaaaaa1111111");
                // Taps are ignored while the error overlay is up or while scoring is running,
                // shown by a visible progress bar.
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    Log.d("caonima", "aaaaaaa11111112");
                    return;
                }
                if (progressArray.get(position).getVisibility() == View.VISIBLE) {
                    Log.d("caonima", "aaaaaaa11111113");
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }
                Log.d("caonima", "aaaaaaa11111114");
                // Nothing happens for an empty grid. Only grids with written dots are scored or
                // replayed.
                if (!signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                    Log.d("caonima", "aaaaaaa11111115");
                    // Question types 7 and 8 are never scored. The spoken and toasted message
                    // depends on category and, for category 14, on whether yq_id mentions
                    // control-pen training.
                    if (drawItemContList.get(position).getQuestion_id() == 7 || drawItemContList.get(position).getQuestion_id() == 8) {//不计分题型
                        boolean b = checkBh(position);
                        if (areaPointModel.getCategory() == 2) {
                            if (b) {
                                ToastUtils.toastMessage("暂不支持评测打分");
                                KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                            } else {
                                ToastUtils.toastMessage("暂不支持评测打分");
                                KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                            }
                        } else {
                            if (b) {
                                if (areaPointModel.getCategory() == 19) {
                                    ToastUtils.toastMessage("偏旁部首暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("偏旁部首暂不支持评测打分");
                                } else if (areaPointModel.getCategory() == 14) {
                                    if (areaPointModel.getData().getYq_id().contains("控笔训练")) {
                                        ToastUtils.toastMessage("控笔训练暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("控笔训练暂不支持评测打分");
                                    } else {
                                        ToastUtils.toastMessage("基础笔画暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("基础笔画暂不支持评测打分");
                                    }
                                } else {
                                    ToastUtils.toastMessage("暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                                }
                            } else {
                                if (areaPointModel.getCategory() == 19) {
                                    ToastUtils.toastMessage("偏旁部首暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("偏旁部首暂不支持评测打分");
                                } else if (areaPointModel.getCategory() == 14) {
                                    if (areaPointModel.getData().getYq_id().contains("控笔训练")) {
                                        ToastUtils.toastMessage("控笔训练暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("控笔训练暂不支持评测打分");
                                    } else {
                                        ToastUtils.toastMessage("基础笔画暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("基础笔画暂不支持评测打分");
                                    }
                                } else {
                                    ToastUtils.toastMessage("暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                                }
                            }
                        }

                        // Marks the grid without the stroke-count prompt.
                        notScoreMattsIcon(position, false);
                    } else {
                        if (isOffline) {
                            Log.d("caonima", "aaaaaaa11111116");
                            playBackOffline(position);
                        } else {
                            Log.d("caonima", "aaaaaaa11111117");
                            // Treated as unscored only when score_status is 0 and the error
                            // message is empty or "未评分". Any other state replays the stored result
                            // instead of posting again.
                            if (drawItemContList.get(position).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(position).getErr_msg()) || TextUtils.equals(drawItemContList.get(position).getErr_msg(), "未评分"))) {   //未评分
                                // The time length is reported only after the score request emits.
                                postSocre(position).flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava());
                            } else {   //已评分
                                playback(position, true);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 设置不计分图标
     */
    private void notScoreMattsIcon(int position, boolean showDialog) {
        ImageView imageView = notRecordIv.get(position);
        // Category 2 shows the icon without checking strokes.
        if (areaPointModel.category == 2) {
            imageView.setImageResource(R.mipmap.gx_l);
            imageView.setVisibility(View.VISIBLE);
        } else {
            boolean b = checkBh(position);

            if (b) {
                imageView.setImageResource(R.mipmap.gx_l);
            } else {
                imageView.setImageResource(R.mipmap.gx_l);
                // The prompt is spoken, toasted for 3000 ms, and the grid border flickers for 5000
                // ms before it is hidden again.
                if (showDialog) {
                    String msg;
                    // For Arabic-numeral sets the wording asks for exactly the stroke count,
                    // otherwise "or more". checkBh accepts a count ≥ stroke in both cases.
                    if (checkALB()) {
                        msg = "笔画数量必须写够" + drawItemContList.get(position).getStroke() + "笔，才算书写完成";
                    } else {
                        msg = "笔画数量必须写够" + drawItemContList.get(position).getStroke() + "笔以上，才算书写完成";
                    }

                    KDXFUtils.getKdxfUtils().text2Video(msg);
                    ToastUtils.toastMessage(msg, 3000);

                    imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                    flicker(imageViewSparseArray1.get(position));
                    imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearAnimation(imageViewSparseArray1.get(position));
                            imageViewSparseArray1.get(position).setVisibility(View.GONE);
                        }
                    }, 5000);
                }
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    //检测笔画数量是否够
    private boolean checkBh(int pos) {
        // Counts entries of type 2, preferring the item's own point data and falling back to
        // offline data. E.g. stroke 3 with three type-2 entries gives true. With neither source it
        // returns false, even when stroke is 0.
        boolean b = false;
        int bhs = 0;
        List<AreaPointModel.WordPointDataItem> listPointDto = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(pos).getWord_point_data());
        if (listPointDto != null && !listPointDto.isEmpty()) {
            for (AreaPointModel.WordPointDataItem item : listPointDto) {
                if (item.type == 2) {
                    bhs++;
                }
            }
        } else {
            List<DealOfflineDataBO> list = listSparseArray.get(pos);  //离线数据
            if (list == null) {
                return b;
            } else {
                for (DealOfflineDataBO bo : list) {
                    if (bo.getType() == 2) {
                        bhs++;
                    }
                }
            }
        }
        if (bhs >= drawItemContList.get(pos).getStroke()) {
            b = true;
        }


        return b;
    }

    private boolean checkALB() {
        boolean b = false;
        // Null-safe on the model and its data, but yq_id itself must be non-null.
        if (areaPointModel != null && areaPointModel.getData() != null && areaPointModel.getData().getYq_id().contains("阿拉伯数字")) {
            b = true;
        }
        return b;
    }

    private boolean checkALBNot10() {
        boolean b = false;
        // True for Arabic-numeral sets whose yq_id doesn't contain "10".
        if (areaPointModel != null && areaPointModel.getData() != null && areaPointModel.getData().getYq_id().contains("阿拉伯数字") && !areaPointModel.getData().getYq_id().contains("10")) {
            b = true;
        }
        return b;
    }

    private boolean itemTypeisScore(int position) {
        boolean b = false;
        // Negative positions are not scoreable. Positions past the end of the list throw.
        if (position < 0) {
            return b;
        }
        if (drawItemContList.get(position).getQuestion_id() == 7 || drawItemContList.get(position).getQuestion_id() == 8) {//不计分题型

        } else {
            b = true;
        }
        return b;
    }
}
