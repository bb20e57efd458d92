package com.tellazo.alpha.fragment;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 writing model fragment
 */
public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {
    private AreaPointModel areaPointModel;
    private AreaPointModel.AreaPointDataModel workItemModel;
    /**
     * One flag for the whole fragment. Once the stroke-order video has been opened from any error
     * overlay, closing an overlay no longer shows its replay button.
     */
    private boolean isErrorPlay = false;
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private LetterInfoModel mLetterInfoModels;
    private boolean isOffline;

    /**
     * Offline points per cell position. checkBh reads them when a cell has no word_point_data.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();
    public SparseArray<ImageView> imageViewWarning = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();
    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();

    //绘制笔记
    private void drawItem(AreaPointModel.AreaDataItemModel areaDataItemModel, int position) {
        Double drawW = areaDataItemModel.bottom_x - areaDataItemModel.top_x;
        Double drawH = areaDataItemModel.bottom_y - areaDataItemModel.top_y;
        // 实际值
        int realDrawW = workItemModel.bottom_x - workItemModel.top_x;
        int realDrawH = workItemModel.bottom_y - workItemModel.top_y;
        int realDrawWithO = ((FragmentWritingModel6Binding) databing).ivContent.getWidth();
        int realDrawHeiO = ((FragmentWritingModel6Binding) databing).ivContent.getHeight();
        // Scales model units to pixels: content width times item width over work-area width, cut
        // to two decimals, then truncated by intValue(). For example, 1000 px × 40 / 200 gives
        // 200. A zero-width work area makes divide() throw ArithmeticException, and before layout
        // getWidth() is 0, so every size comes out 0.
        int width = new BigDecimal(realDrawWithO * drawW).divide(new BigDecimal(realDrawW), 2, BigDecimal.ROUND_DOWN).intValue();
        int height = new BigDecimal(realDrawHeiO * drawH).divide(new BigDecimal(realDrawH), 2, BigDecimal.ROUND_DOWN).intValue();

        // When checkMatts() holds, the left edge is moved 3 model units right before scaling.
        int mattsOffSet = checkMatts() ? 3 : 0;
        int formLeft = new BigDecimal(realDrawWithO * (areaDataItemModel.top_x + mattsOffSet - workItemModel.top_x)).divide(new BigDecimal(realDrawW), 2, BigDecimal.ROUND_DOWN).intValue();
        int formTop = new BigDecimal(realDrawHeiO * (areaDataItemModel.top_y - workItemModel.top_y)).divide(new BigDecimal(realDrawH), 2, BigDecimal.ROUND_DOWN).intValue();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre_w3, null, false);
        ((FragmentWritingModel6Binding) databing).flContentView.addView(view);
        SignatureForIntroduction signatureView = view.findViewById(R.id.signature_view);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) signatureView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = formLeft;
        //减去顶部校验视图的高度
        layoutParams.topMargin = formTop - ((FragmentWritingModel6Binding) databing).checkHeightView.getHeight();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        layoutParams2.width = width;
        layoutParams2.height = height;
        signatureView.setLayoutParams(layoutParams2);
        signatureViewSparseArray.put(position, signatureView);
        // The position tag is read back in the click listeners. Every SparseArray in this fragment
        // is keyed by this same position.
        view.setTag(position);  //第几行第几个
        //清除笔画
        LinearLayout lineLayout = view.findViewById(R.id.lv_clear_item);
        lineLayout.setTag(position);
        scoreImageArray.put(position, lineLayout);
        lineLayout.setOnClickListener(v -> {
            rubberDialog((int) v.getTag());
        });
        //标志空间
        ProgressBar pbProgress = view.findViewById(R.id.pb_progress);
        progressArray.put(position, pbProgress);
        TextView tvTagDes = view.findViewById(R.id.tv_tag_des);
        tvTagDes.setVisibility(View.GONE);
        scoreTextArray.put(position, tvTagDes);
        /**
         * 出错显示
         */
        RelativeLayout errorBg = view.findViewById(R.id.rl_error_bg);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) errorBg.getLayoutParams();
        // From here on, width and height are the enlarged sizes (5 px more than the signature
        // view), and every error overlay below uses them.
        width = width + 5;
        layoutParams3.width = width;
        height = height + 5;
        layoutParams3.height = height;
        errorBg.setLayoutParams(layoutParams3);
        relativeLayoutSparseArray.put(position, errorBg);
        ImageView errorDClose = view.findViewById(R.id.im_error_close);
        imageViewSparseArray.put(position, errorDClose);
        ImageView errorBgImage = view.findViewById(R.id.im_error_bg);
        FrameLayout.LayoutParams layoutParamsC = (FrameLayout.LayoutParams) errorBgImage.getLayoutParams();
        layoutParamsC.width = width;
        layoutParamsC.height = height;
        errorBgImage.setLayoutParams(layoutParamsC);
        imageViewSparseArray1.put(position, errorBgImage);
        ImageView errorPlay = view.findViewById(R.id.im_error_close_play);
        imageViewSparseArray2.put(position, errorPlay);
        ImageView warningImage = view.findViewById(R.id.im_error_warning);
        FrameLayout.LayoutParams layoutParamsD = (FrameLayout.LayoutParams) warningImage.getLayoutParams();
        layoutParamsD.width = width;
        layoutParamsD.height = height;
        warningImage.setLayoutParams(layoutParamsD);
        imageViewWarning.put(position, warningImage);
        RelativeLayout errorBgBishun = view.findViewById(R.id.rl_error_bg_bishun);
        FrameLayout.LayoutParams layoutParamsB = (FrameLayout.LayoutParams) errorBg.getLayoutParams();
        layoutParamsB.width = width;
        layoutParamsB.height = height;
        errorBgBishun.setLayoutParams(layoutParamsB);
        relativeLayoutSparseArray1.put(position, errorBgBishun);
        SignatureForIntroduction errorShow = view.findViewById(R.id.error_show);
        signatureViewSparseArray1.put(position, errorShow);
        //标准字未录入图标
        notRecordIv.put(position, view.findViewById(R.id.iv_not_record));

        errorDClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDClose.setVisibility(View.GONE);
                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
                // Stops any speech playing, hides the overlay, and offers the video replay only if
                // no video has been opened yet.
                if (errorBg.getVisibility() == View.VISIBLE) {
                    errorBg.setVisibility(View.GONE);
                    if (!isErrorPlay) {
                        errorPlay.setVisibility(View.VISIBLE);
                    }
                }
                errorBgBishun.setVisibility(View.GONE);
            }
        });

        errorPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorPlay.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }
                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle1.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle1, -1);
                }
            }
        });
        errorBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorBg.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }
                    // Opening the video hides the overlay and leaves the replay button visible for
                    // this cell.
                    isErrorPlay = true;
                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle1.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle1, -1);
                    errorBg.setVisibility(View.GONE);
                    errorPlay.setVisibility(View.VISIBLE);
                }
            }
        });
        view.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int position = (int) v.getTag();
                // The guards run in order: while the error overlay is showing the tap does
                // nothing, and while scoring is in progress it only shows a toast.
                if (errorBg.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (progressArray.get(position).getVisibility() == View.VISIBLE) {
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }


                //显示方块评分
                if (!signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                    // Question ids 7 and 8 are never scored; only the not-scored icon is shown.
                    if (drawItemContList.get(position).getQuestion_id() == 7 ||
                            drawItemContList.get(position).getQuestion_id() == 8) {
                        //该题型不支持评测
                        if (checkBh(position)) {
                            ToastUtils.toastMessage("暂不支持评测打分");
                            KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                        } else {
                            ToastUtils.toastMessage("暂不支持评测打分");
                            KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                        }
                        notScoreMattsIcon(position, false);
                    } else {
                        if (isOffline) {
                            playBackOffline(position);
                        } else {
                            // Only an unscored cell whose message is empty or "未评分" is posted for
                            // scoring; after posting, the writing time is recorded. Any other
                            // state replays the stroke instead of scoring it again.
                            if (drawItemContList.get(position).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(position).getErr_msg())
                                    || TextUtils.equals(drawItemContList.get(position).getErr_msg(), "未评分"))) {
                                postSocre(position)
                                        .flatMap(t -> writingTimeLenght())
                                        .subscribe(new EmRxJava());
                            } else {
                                playback(position, true);
                            }
                        }
                    }

                }
            }
        });


    }

    //美术图形显示的左边提分图标

    private void notScoreMattsIcon(int position, boolean isHintSize) {
        ImageView iv = notRecordIv.get(position);
        if (areaPointModel.category == 2) {
            iv.setImageResource(R.mipmap.gx_l);
            iv.setVisibility(View.VISIBLE);
            return;
        }

        if (checkBh(position)) {
            iv.setImageResource(R.mipmap.gx_l);
        } else {
            iv.setImageResource(R.mipmap.gx_l);
            // When the hint is requested, it is spoken and shown as a toast for 3000 ms. The cell
            // outline then flashes and is hidden again after 5000 ms.
            if (isHintSize) {
                String hintContent;
                // Arabic-numeral questions need exactly the stroke count; other questions accept
                // that many strokes or more.
                if (checkALB()) {
                    hintContent = "笔画数量必须写够" + (drawItemContList.get(position).getStroke()) + "笔，才算书写完成";
                } else {
                    hintContent = "笔画数量必须写够" + (drawItemContList.get(position).getStroke()) + "笔以上，才算书写完成";
                }
                KDXFUtils.getKdxfUtils().text2Video(hintContent);
                ToastUtils.toastMessage(hintContent, 3000);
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
        iv.setVisibility(View.VISIBLE);
    }

    //已写笔画数是否达到要求的笔画数
    private boolean checkBh(int position) {
        int realAreaSize = 0;
        List<AreaPointModel.WordPointDataItem> wordPointDataItems = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(position).getWord_point_data());
        if (wordPointDataItems != null && !wordPointDataItems.isEmpty()) {
            for (AreaPointModel.WordPointDataItem dataItem : wordPointDataItems) {
                if (dataItem.type == 2) {
                    realAreaSize++;
                }
            }
        } else if (listSparseArray.get(position) == null) {
            return false;
        } else {
            for (DealOfflineDataBO dataBO : listSparseArray.get(position)) {
                if (dataBO.getType() == 2) {
                    realAreaSize++;
                }
            }
        }
        return realAreaSize >= drawItemContList.get(position).getStroke();
    }

    private boolean checkALB() {
        if (areaPointModel == null || areaPointModel.getData() == null) {
            return false;
        }
        // getYq_id() is dereferenced without a null check.
        return areaPointModel.getData().getYq_id().contains("阿拉伯数字");
    }

    private boolean checkALBNot10() {
        if (areaPointModel == null || areaPointModel.getData() == null) {
            return false;
        }
        // True only for Arabic-numeral questions whose id text does not contain "10".
        return areaPointModel.getData().getYq_id().contains("阿拉伯数字")
                && !areaPointModel.getData().getYq_id().contains("10");
    }

    /**
     * 是否为需要评分的题型
     */
    private boolean itemTypeisScore(int position) {
        // A negative position is never scored, and neither are question ids 7 and 8.
        if (position < 0) {
            return false;
        }
        int question_id = drawItemContList.get(position).getQuestion_id();
        if (question_id == 7 || question_id == 8) {
            return false;
        }
        return true;
    }

    //检查标准汉字
    private void checkScore(int position, ScoreModel scoreModel) {
        if (scoreModel.isSuccess()) {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());
            if (drawItemContList.get(position).getQuestion_id() == 7 ||
                    drawItemContList.get(position).getQuestion_id() == 8) {
                notScoreMattsIcon(position, false);
            } else {
                checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);
                // A score of 85 or more adds one star, updates the counter and plays the star
                // animation.
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    ((FragmentWritingModel6Binding) databing).tvLikeNumber.setText("" + areaPointModel.getStar_num());
                    playStarAnimation(position);
                }
            }
        } else {
            // A failed score still sets status 1, so the next tap on this cell replays it instead
            // of posting it again.
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());
            checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);
        }
    }

    //检查方块标准汉字
    private void checkScore(AreaPointModel.AreaDataItemModel areaDataItemModel, TextView tagDesTv, int position) {
        tagDesTv.setVisibility(View.VISIBLE);

        int scoreStatus = areaDataItemModel.getScore_status();
        if (scoreStatus == 1) {
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                // The score string must parse as a number, or Double.valueOf throws
                // NumberFormatException.
                Double evaluateScore = Double.valueOf(areaDataItemModel.getScore());
                tagDesTv.setText(areaDataItemModel.getScore() + "");
                // A zero score shows the error message, unless the message is empty or "标准字未录入";
                // in that case the not-recorded icon replaces the label.
                if (evaluateScore == 0) {
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        tagDesTv.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        tagDesTv.setVisibility(View.GONE);
                    }
                }
                // The four stroke errors override the score label: "连笔" is shown as "笔数" and
                // "笔顺错误" as "笔顺".
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误") || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")) {
                    tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (areaDataItemModel.getErr_msg().equals("连笔")) {
                        tagDesTv.setText("笔数");
                    }
                    if (areaDataItemModel.getErr_msg().equals("笔顺错误")) {
                        tagDesTv.setText("笔顺");
                    }
                    if (areaDataItemModel.getErr_msg().equals("多笔")) {
                        tagDesTv.setText("多笔");
                    }
                    if (areaDataItemModel.getErr_msg().equals("少笔")) {
                        tagDesTv.setText("少笔");
                    }
                } else {
                    // Background bands: 85 and above; above 74; 60 and above. A zero score with no
                    // message hides the label; anything else gets the default error background.
                    if (evaluateScore >= 85) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                    } else if (evaluateScore > 74) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                    } else if (evaluateScore >= 60) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    } else if (evaluateScore == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                        tagDesTv.setVisibility(View.INVISIBLE);
                    } else {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    tagDesTv.setText(areaDataItemModel.getErr_msg());
                } else {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    tagDesTv.setVisibility(View.GONE);
                }
            }
        } else {
            // An unscored cell stays hidden unless it carries an error message.
            tagDesTv.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                //"标准字未录入"
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    tagDesTv.setVisibility(View.GONE);
                } else {
                    tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    tagDesTv.setText(areaDataItemModel.getErr_msg());
                    tagDesTv.setVisibility(View.VISIBLE);
                }

            } else {
                tagDesTv.setText("");
                tagDesTv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
