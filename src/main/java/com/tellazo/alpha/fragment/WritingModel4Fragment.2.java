package com.tellazo.alpha.fragment;
import android.annotation.SuppressLint;
import android.text.TextUtils;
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
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {
    private WritingInterface writingInterface;
    private AreaPointModel areaPointModel;

    boolean isOffline;

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();


    private boolean isImTeacher = false;

    private boolean canSlide = false;

    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();

    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    public SparseArray<ImageView> notRecordIv = new SparseArray<>();

    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();

    public SparseArray<ProgressBar> progressArray = new SparseArray<>();

    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();

    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();

    public SparseArray<ImageView> ivTian = new SparseArray<>();

    public SparseArray<SignatureView> errorShow = new SparseArray<>();

    public SparseArray<View> viewArray = new SparseArray<>();

    private long drawItemTime;

    /***
     * 画格子
     */
    private void drawItem() {
        int rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
        int columnNumber;
        if (MMKVManager.isTeacherTest()) {
            switch (MMKVManager.getTeacherChannelId()) {
                case 9:
                    columnNumber = 7;
                    break;
                case 11:
                    columnNumber = 11;
                    break;
                case 12:
                    // With teacher channel 12 the column count depends on the area having exactly
                    // 117 items.
                    if (areaPointModel.getData().getArea_data().size() == 117) {
                        columnNumber = 13;
                    } else {
                        columnNumber = 14;
                    }
                    break;
                case 13:
                    columnNumber = 9;
                    break;
                default:
                    // An unknown teacher channel builds no cells; only the delayed onEevent call
                    // below still runs.
                    columnNumber = 0;
            }
        } else if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            columnNumber = CategoryUtil.getCategoryUtil().freeColumnNum;
            rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
        } else if (MMKVManager.getUser().getSaleChannel().getId() == 13) {
            if (areaPointModel.getData().getArea_data().size() == CategoryUtil.getCategoryUtil().freeTotalNum) {
                columnNumber = CategoryUtil.getCategoryUtil().freeColumnNum;
                rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
            } else {
                // Channel 13 falls back to a fixed 12 by 10 grid when the area size differs from
                // freeTotalNum.
                columnNumber = 12;
                rowNumber = 10;
            }
        } else {
            columnNumber = CategoryUtil.getCategoryUtil().freeColumnNum;
            rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
        }
        for (int i = 0; i < columnNumber; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(linearLayout);
            for (int j = 0; j < rowNumber; j++) {
                // Each outer pass builds one horizontal strip of rowNumber cells, so index runs
                // row by row and must match the position in mAreaDataItemModels; e.g. rowNumber
                // 10, i 2, j 3 gives index 23.
                int index = i * rowNumber + j;
                View viewItemSquare = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w4, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_112dp), (int) getResources().getDimension(R.dimen.sw_134dp));
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.sw_10dp);
                viewItemSquare.setLayoutParams(layoutParams);
                linearLayout.addView(viewItemSquare);
                // Click handlers read this tag back as the cell position, so it must stay an
                // Integer equal to index.
                viewItemSquare.setTag(index);
                viewArray.put(index, viewItemSquare);

                LinearLayout lvClearItem = viewItemSquare.findViewById(R.id.lv_clear_item);
                lvClearItem.setTag(index);
                lvClearItem.setOnClickListener(v -> rubberDialog((Integer) v.getTag()));

                ProgressBar progressBar = viewItemSquare.findViewById(R.id.pb_progress);
                progressArray.put(index, progressBar);

                scoreImageArray.put(index, lvClearItem);
                SignatureView signatureView = viewItemSquare.findViewById(R.id.signature_view);


                TextView scoreTextView = viewItemSquare.findViewById(R.id.tv_tag_des);
                scoreTextView.setVisibility(View.GONE);

                signatureViewSparseArray.put(index, signatureView);
                scoreTextArray.put(index, scoreTextView);

                ImageView notRecordImageView = viewItemSquare.findViewById(R.id.iv_not_record);
                notRecordIv.put(index, notRecordImageView);

                ImageView closeImagerView = viewItemSquare.findViewById(R.id.im_error_close);
                errorCloseImagerArray.put(index, closeImagerView);


                RelativeLayout errorCloseView = viewItemSquare.findViewById(R.id.rl_error_bg);
                errorCloseRelativeArray.put(index, errorCloseView);

                ImageView imErrorBg = viewItemSquare.findViewById(R.id.im_error_bg);
                ivTian.put(index, imErrorBg);

                SignatureView signatureErrorView = viewItemSquare.findViewById(R.id.error_show);
                errorShow.put(index, signatureErrorView);


                closeImagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the error panel also stops any playback that KDXFUtils is
                        // running.
                        closeImagerView.setVisibility(View.GONE);
                        errorCloseView.setVisibility(View.GONE);
                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                        }
                    }
                });


                viewItemSquare.setOnClickListener(new CustomOnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClickNext(View view) {
                        // Set on every tap, even when the checks below return early.
                        isImTeacher = true;
                        if (mAreaDataItemModels == null) {
                            return;
                        }
                        int position = (int) view.getTag();
                        // A visible progress bar means scoring is still running for this cell, so
                        // the tap is ignored.
                        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
                            ToastUtils.toastMessage("正在评测中，请稍后");
                            return;
                        }
                        // A cell with no dots has nothing to score or replay.
                        if (signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                            return;
                        }
                        // && binds tighter than ||, so score_status == 1 only gates the first
                        // group; "无法识别", "标准字未录入" or a score of "0" open manual scoring whatever
                        // the status.
                        if (mAreaDataItemModels.get(position).getScore_status() == 1
                                && (TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) || TextUtils.equals("未评分", mAreaDataItemModels.get(position).getErr_msg()))
                                || TextUtils.equals("无法识别", mAreaDataItemModels.get(position).getErr_msg()) || TextUtils.equals("0", mAreaDataItemModels.get(position).getScore())
                                || TextUtils.equals("标准字未录入", mAreaDataItemModels.get(position).getErr_msg())) {
                            //手动输入得分
                            if (!isOffline) {
                                if (!MMKVManager.isShowScoreLead()) {
                                    // canSlide stays true while the score guide is shown and is
                                    // cleared on the next emission or on error.
                                    canSlide = true;
                                    Observable.create((ObservableOnSubscribe<Object>) emitter -> writingInterface.onClickChangeScore(view, getString(R.string.text_show_not_score), position, emitter)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnNext(o -> showChangeScoreDialog(position, mAreaDataItemModels.get(position), true)).doOnNext(o -> canSlide = false).doOnError(throwable -> canSlide = false).subscribe(new EmRxJava<Object>());
                                } else if (mAreaDataItemModels.get(position).getOcr_word() != null && !mAreaDataItemModels.get(position).getOcr_word().isEmpty()) {
                                    showChangeScoreDialog(position, mAreaDataItemModels.get(position), true);
                                } else {
                                    for (AFDot afDot : signatureViewSparseArray.get(position).getAfDot()) {
                                        AFDot afDot1 = new AFDot();
                                        // Dots are shifted by the area's top-left corner and
                                        // scaled by 4, and truncated only after scaling; e.g. X
                                        // 3.5 with top_x 100 gives 103.5 * 4 = 414.
                                        afDot1.X = new BigDecimal(afDot.X + mAreaDataItemModels.get(position).getTop_x().doubleValue()).multiply(new BigDecimal(4)).intValue();
                                        afDot1.Y = new BigDecimal(afDot.Y + mAreaDataItemModels.get(position).getTop_y().doubleValue()).multiply(new BigDecimal(4)).intValue();
                                        afDot1.type = afDot.type;
                                        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot1);
                                    }
                                    // Unlike the dots, these bounds truncate the corner value
                                    // before multiplying by 4.
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().start();
                                    // The recognition result is read after a fixed 400 ms; if it
                                    // is still null, Gson returns null and ocr_word is set to null
                                    // before the dialog opens.
                                    view.postDelayed(() -> {

                                        String toyResult = ToyCloudTools.getToyCloudTools().getToyResult();
                                        Gson gson = new Gson();
                                        List<String> list = gson.fromJson(toyResult, new TypeToken<List<String>>() {
                                        }.getType());
                                        mAreaDataItemModels.get(position).setOcr_word(list);
                                        showChangeScoreDialog(position, mAreaDataItemModels.get(position), true);
                                    }, 400);
                                }
                            }

                        } else {
                            if (isOffline) {
                                playBackOffline(position);
                            } else {
                                // Only an unscored cell with no error other than "未评分" is sent for
                                // scoring; any other state just replays the strokes.
                                if (mAreaDataItemModels.get(position).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg()) || TextUtils.equals("未评分", mAreaDataItemModels.get(position).getErr_msg()))) {
                                    postSocre(position, true).flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava<>());
                                } else {
                                    //直接回放动画
                                    playback(index, true);
                                }

                            }
                        }

                    }
                });

                databing.rightView.setVisibility(View.VISIBLE);
                databing.svView.setVisibility(View.VISIBLE);
                // The 150 ms delay runs per cell; dots are built on the io scheduler and drawn on
                // the main thread, and bindToLife ties the chain to the fragment's lifecycle.
                Observable.timer(150, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<List<AFDot>>>() {
                    @Override
                    public ObservableSource<List<AFDot>> apply(Long aLong) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<List<AFDot>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<AFDot>> emitter) throws Throwable {
                                // Reads mAreaDataItemModels without a null check, so the list must
                                // be set and hold at least columnNumber * rowNumber items before
                                // the 150 ms timer fires.
                                List<AFDot> list = DrawBusinessUtils.WordPointDataItem2AFDotList(
                                        mAreaDataItemModels.get(index).getTop_x(),
                                        mAreaDataItemModels.get(index).getTop_y(),
                                        DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(index).getWord_point_data()));

                                Gson gson = new Gson();
                                // Round-tripping the parsed points through Gson turns them into
                                // DealOfflineDataBO items, kept per cell index in listSparseArray.
                                List<DealOfflineDataBO> dealOfflineDataBOS = gson.fromJson(gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(index).getWord_point_data())), new TypeToken<List<DealOfflineDataBO>>() {
                                }.getType());
                                listSparseArray.put(index, dealOfflineDataBOS);
                                // the last dot of a stroke list must be a pen-up (type 2)
                                if (!list.isEmpty() && list.get(list.size() - 1).type != 2) {
                                    list.get(list.size() - 1).type = 2;
                                }
                                emitter.onNext(list);
                            }
                        });
                    }
                }).compose(this.<List<AFDot>>bindToLife()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                    @Override
                    public void accept(List<AFDot> o) throws Throwable {

                        // The area size is cast to int after subtracting, so 150.5 - 100.0 is
                        // drawn as 50.
                        signatureViewSparseArray.get(index).addDots(o, (int) (mAreaDataItemModels.get(index).getBottom_x() - mAreaDataItemModels.get(index).getTop_x()), (int) (mAreaDataItemModels.get(index).getBottom_y() - mAreaDataItemModels.get(index).getTop_y()));
                        // Runs only once the dots are on the view, so the score state reflects the
                        // drawn strokes.
                        checkScore(index);
                    }
                }).subscribe(new EmRxJava<>());
            }
        }
        // Stamped once now and again when the delayed callback runs, 300 ms later, just before
        // onEevent.
        drawItemTime = System.currentTimeMillis();
        databing.lvContent.postDelayed(() -> {
            drawItemTime = System.currentTimeMillis();
            if (writingInterface != null) {
                writingInterface.onEevent();
            }
        }, 300);
    }
}
