package com.tellazo.alpha.fragment;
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
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds the writing cells of this exercise, one per area item. Every per-cell view is kept in
 * SparseArrays keyed by the cell's position, so any position used by a listener must have been
 * passed through drawItemModel first.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    private boolean isImTeacher = false;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private LetterInfoModel mLetterInfoModels;
    /**
     * Holds, per position, the point data converted to DealOfflineDataBO. It is filled once the
     * stroke load for that cell finishes.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();//未录写
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    /**
     * Decides which tap branch runs. When true, cells use playBackOffline and new scoring is never
     * started.
     */
    boolean isOffline;
    public SparseArray<View> viewArray = new SparseArray<>();

    /**
     * Inflates one cell for mAreaDataItemModels.get(position), adds it to linearLayout, then
     * schedules stroke loading and, for question 99, the reference character. ItemStyle must be 1
     * to 13; any other value leaves root null and the findViewById after the switch throws.
     */
    public void drawItemModel(int position, int ItemStyle, LinearLayout linearLayout) {
        Log.d("zmzgz", " position ----" + position);
        View root = null;
        switch (ItemStyle) {
            case 1:
                // The cell is inflated without a parent, so its XML root layout params are
                // dropped. Each case therefore sets explicit LayoutParams before adding the view.
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7, null, false);
                // Widths follow the dimen names as multiples of sw_112dp. For example, sw_448dp in
                // case 9 is 4 × 112 and sw_1232dp in case 13 is 11 × 112.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_112dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 2:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_big, null, false);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_224dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams2.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams2);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 3:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone54, null, false);
                // Unlike every other style, case 3 sets no left or bottom margin.
                root.setLayoutParams(new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_560dp)), LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 4:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone22, null, false);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_224dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams3.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams3);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 5:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone32, null, false);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_336dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams4.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams4.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams4);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 6:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone61, null, false);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_672dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams5.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams5.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams5);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 7:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone51, null, false);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_560dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams6.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams6.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams6);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 8:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone101, null, false);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_1120dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams7.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams7.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams7);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 9:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone41, null, false);
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_448dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams8.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams8.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams8);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 10:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone21, null, false);
                LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_224dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams9.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams9.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams9);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 11:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone31, null, false);
                LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_336dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams10.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams10.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams10);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 12:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone71, null, false);
                LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_784dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams11.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams11.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams11);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 13:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone111, null, false);
                LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_1232dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams12.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams12.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams12);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
        }
        // The clear button carries its own position tag, and rubberDialog receives that position.
        LinearLayout linearLayoutClear = root.findViewById(R.id.lv_clear_item);
        linearLayoutClear.setTag(position);
        linearLayoutClear.setOnClickListener(v -> {
            rubberDialog((int) v.getTag());
        });

        ProgressBar progressBar = root.findViewById(R.id.pb_progress);
        progressArray.put(position, progressBar);
        // scoreImageArray holds the clear-button container for each position, not an image view.
        scoreImageArray.put(position, linearLayoutClear);
        ImageView iv_tian = root.findViewById(R.id.iv_tian);
        SignatureView signatureView = root.findViewById(R.id.signature_view);
        // This assumes mAreaDataItemModels is non-null and already holds an entry at position.
        // Unlike the click handler, this call does not check it.
        if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
            // Question 99 cells are display-only: writing is disabled and the grid background is
            // swapped.
            signatureView.setNeedWrite(false);
            // Sale channel id 12 gets a different grid image from every other channel.
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                iv_tian.setBackgroundResource(R.mipmap.pic_xiaomige_black);
            } else {
                iv_tian.setBackgroundResource(R.mipmap.ic_ge_06);
            }
        }
        TextView textView = root.findViewById(R.id.tv_tag_des);
        textView.setVisibility(View.GONE);
        signatureViewSparseArray.put(position, signatureView);
        scoreTextArray.put(position, textView);
        notRecordIv.put(position, root.findViewById(R.id.iv_not_record));
        ImageView imerrorClose = root.findViewById(R.id.im_error_close);
        errorCloseImagerArray.put(position, imerrorClose);
        RelativeLayout relErrorBg = root.findViewById(R.id.rl_error_bg);
        errorCloseRelativeArray.put(position, relErrorBg);
        ImageView imErrorBg = root.findViewById(R.id.im_error_bg);
        // ivTian is keyed to the im_error_bg view, not to the iv_tian view above. The question 99
        // reference image loads into this one.
        ivTian.put(position, imErrorBg);
        SignatureView signatureViewErro = root.findViewById(R.id.error_show);
        errorShow.put(position, signatureViewErro);
        // Closing the error overlay also stops any speech that is still playing.
        imerrorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imerrorClose.setVisibility(View.GONE);
                relErrorBg.setVisibility(View.GONE);
                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            }
        });
        root.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // This is set before the null check, so any tap on a cell sets it, even when there
                // is no item list.
                isImTeacher = true;
                if (mAreaDataItemModels == null) {
                    return;
                }
                // The position comes from the root's tag set in the switch, so one listener class
                // serves every cell.
                int p = (int) (v.getTag());
                // A visible progress bar marks an evaluation in flight for this cell. Further taps
                // are refused until it is hidden.
                if (progressArray.get(p).getVisibility() == View.VISIBLE) {
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }
                // Question 99 cells are reference-only, so tapping them never scores or plays
                // back.
                if (mAreaDataItemModels.get(p).getQuestion_id() == 99) {
                    return;
                }

                if (isOffline) {//断网
                    // Question 7 is never scored, online or offline. A tap only shows and speaks
                    // the notice.
                    if (mAreaDataItemModels.get(p).getQuestion_id() == 7) {
                        ToastUtils.toastMessage("暂不支持评测打分");
                        KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                    } else {
                        // Offline, a cell that was never scored does nothing on tap. Only
                        // already-scored cells are played back.
                        if (mAreaDataItemModels.get(p).getScore_status() == 0) {
                            return;
                        }
                        playBackOffline(p);
                    }

                } else {//联网
                    // Online, tapping a cell with no dots does nothing. The offline branch above
                    // has no such check.
                    if (!signatureViewSparseArray.get(p).getAfDot().isEmpty()) {
                        // A cell counts as unscored only when score_status is 0 and err_msg is
                        // empty or "未评分". Any other message falls through to playback, or to the
                        // not-supported notice for question 7.
                        if (mAreaDataItemModels.get(p).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(p).getErr_msg()) || TextUtils.equals("未评分", mAreaDataItemModels.get(p).getErr_msg()))) {//未评测打分
                            // The cell is scored first and the writing time is recorded only after
                            // that. An error in scoring skips the time call.
                            postSocre(p, true).flatMap(scoreModel -> {
                                return writingTimeLenght();
                            }).subscribe(new EmRxJava());

                        } else {
                            if (mAreaDataItemModels.get(p).getQuestion_id() == 7) {
                                ToastUtils.toastMessage("暂不支持评测打分");
                                KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                            } else {
                                playback(p, true);
                            }
                        }
                    }
                }
            }
        });
        // Drawing any cell reveals the right panel and the scroll view if they are still hidden.
        if (((FragmentWritingModel7Binding) databing).rightView.getVisibility() == View.INVISIBLE) {
            ((FragmentWritingModel7Binding) databing).rightView.setVisibility(View.VISIBLE);
        }
        if (((FragmentWritingModel7Binding) databing).svView.getVisibility() == View.GONE) {
            ((FragmentWritingModel7Binding) databing).svView.setVisibility(View.VISIBLE);
        }
        // Point parsing starts 150 ms after the cell is added and runs on the io scheduler; only
        // addDots and the score check run on the main thread. The emitter sends exactly one list
        // and never completes.
        Observable.timer(150, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<List<AFDot>>>() {
            @Override
            public ObservableSource<List<AFDot>> apply(Long aLong) throws Throwable {
                return Observable.create(new ObservableOnSubscribe<List<AFDot>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<AFDot>> emitter) throws Throwable {
                        List<AFDot> afDotList = DrawBusinessUtils.WordPointDataItem2AFDotList(mAreaDataItemModels.get(position).getTop_x(), mAreaDataItemModels.get(position).getTop_y(), DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(position).getWord_point_data()));

                        Gson gson = new Gson();
                        // The same point data is parsed a second time and round-tripped through
                        // Gson, so its fields map by name onto DealOfflineDataBO. The result is
                        // stored per position in listSparseArray, apart from the AFDot list drawn
                        // below.
                        String json = gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(position).getWord_point_data()));
                        List<DealOfflineDataBO> noteList = gson.fromJson(json, new TypeToken<List<DealOfflineDataBO>>() {
                        }.getType());
                        listSparseArray.put(position, noteList);
                        // the last dot must close the stroke
                        if (!afDotList.isEmpty() && (afDotList.get(afDotList.size() - 1)).type != 2) {
                            (afDotList.get(afDotList.size() - 1)).type = 2;
                        }
                        emitter.onNext(afDotList);
                    }
                });
            }
        }).compose(bindToLife()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
            @Override
            public void accept(List<AFDot> list) throws Throwable {
                // The canvas size is bottom minus top, truncated to int. For example, top_x 10.5
                // and bottom_x 130.2 give a width of 119.
                signatureViewSparseArray.get(position).addDots(list, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                // Question 7 only gets the not-scored icon, question 99 gets no score state, and
                // every other question is checked for an existing score.
                if (mAreaDataItemModels.get(position).getQuestion_id() == 7) {
                    notScoreMattsIcon(position);
                } else if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {

                } else {
                    checkScore(position);
                }
            }
        })
                .subscribe(new EmRxJava());
        // This runs 100 ms after inflation, separately from the 150 ms stroke load above. Neither
        // the reference drawing nor the recorded strokes is guaranteed to land first.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
                    // "".equals(null) is false, so the null check that follows still protects
                    // isEmpty from a null text.
                    if (!"".equals(mAreaDataItemModels.get(position).getText()) && mAreaDataItemModels.get(position).getText() != null && !mAreaDataItemModels.get(position).getText().isEmpty()) {
                        // Text longer than one character is shown as a loaded image in the
                        // im_error_bg view. A single character is drawn instead from its standard
                        // stroke points.
                        if (mAreaDataItemModels.get(position).getText().length() > 1) {
                            writingController.courseArticleLetterImg(mAreaDataItemModels.get(position).getText()).doOnNext(dataModelBaseModel -> {
                                ImageLoad.loadLocalImage(dataModelBaseModel.getData().getUrl(),ivTian.get(position));
                                ivTian.get(position).setVisibility(View.VISIBLE);
                            }).subscribe(new EmRxJava());
                        } else {
                            writingController.getStandWordPoint(CategoryUtil.getCategoryUtil().freeCategory, mAreaDataItemModels.get(position).getText()).doOnNext(standWordModelBaseModel -> {
                                // The standard strokes are added 300 ms after the response
                                // arrives, on the signature view's own queue.
                                signatureViewSparseArray.get(position).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<AFDot> afDots = DrawBusinessUtils.WordPointDataItem2AFDotList(((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getTop_y(), ((StandWordModel) standWordModelBaseModel.getData()).getStandard_word_point());
                                        if (!afDots.isEmpty() && (afDots.get(afDots.size() - 1)).type != 2) {
                                            (afDots.get(afDots.size() - 1)).type = 2;
                                        }
                                        // Any exception from addDots is caught here and not
                                        // rethrown, so a bad standard-word payload leaves this
                                        // cell without reference strokes instead of ending the
                                        // posted runnable.
                                        try {
                                            signatureViewSparseArray.get(position).addDots(afDots, ((StandWordModel) standWordModelBaseModel.getData()).getBottom_x() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getBottom_y() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_y());
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }
                                    }
                                }, 300);

                            }).subscribe(new EmRxJava());
                        }
                    } else {
                        // This is the fallback when the item has no text. When mLetterInfoModels
                        // is null as well, the cell shows no reference at all.
                        if (mLetterInfoModels != null) {

                            // This uses the same rule as the item text. A name longer than one
                            // character loads word_image_url, and a single character draws
                            // standard strokes.
                            if (mLetterInfoModels.getName().length() > 1) {
                                ImageLoad.loadLocalImage(mLetterInfoModels.getWord_image_url(), ivTian.get(position));
                                ivTian.get(position).setVisibility(View.VISIBLE);
                            } else {
                                writingController.getStandWordPoint(CategoryUtil.getCategoryUtil().freeCategory, mLetterInfoModels.getName()).doOnNext(standWordModelBaseModel -> {
                                    signatureViewSparseArray.get(position).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<AFDot> afDots = DrawBusinessUtils.WordPointDataItem2AFDotList(((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getTop_y(), ((StandWordModel) standWordModelBaseModel.getData()).getStandard_word_point());
                                            if (!afDots.isEmpty() && (afDots.get(afDots.size() - 1)).type != 2) {
                                                (afDots.get(afDots.size() - 1)).type = 2;
                                            }
                                            try {
                                                signatureViewSparseArray.get(position).addDots(afDots, ((StandWordModel) standWordModelBaseModel.getData()).getBottom_x() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getBottom_y() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_y());
                                            } catch (Exception e) {
                                                e.fillInStackTrace();
                                            }
                                        }
                                    }, 300);

                                }).subscribe(new EmRxJava());
                            }
                        }
                    }
                }
            }
        }, 100);
    }


}
