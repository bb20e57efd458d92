package com.tellazo.alpha.fragment;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    private boolean isLoadAnimition;
    CentralMessageDialog lvPostCheckDialog;
    private boolean initStander = false;

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    /**
     * Every loop reads these arrays with get(i) for i below size(), so the keys must run from 0 to
     * size()-1 with no gaps, one entry per grid.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    public SparseArray<ImageView> errorClosePlayImagerArray = new SparseArray<>();
    public int log_id;

    String offLinePracticeIndex;
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offlineLetter_id;
    String template;
    int offlineCategory;

    private void loadOffline() {
        showLoadingDialog();
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }

        writingController.areaPointData(log_id, offlineWork, offlineCategory)
                .doOnNext(model -> {

                    ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), databing.ivPaintSrot);
                    gifUrl = mLetterInfoModels.getStrokes_order_gif();
                    writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName())
                            .doOnNext(standWordModelBaseModel ->

                            {
                                standWordModel = standWordModelBaseModel.getData();
                                databing.standSignatureView.setVisibility(View.VISIBLE);
                                //写笔顺界面
                                databing.standSignatureView.setNeedWrite(false);
                                // The dots are added 300 ms later on the view's thread.
                                // initStander becomes true only if addDots returns without
                                // throwing.
                                databing.standSignatureView.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                //笔顺上的标准用字的线

                                                List<AFDot> afDotList = DrawBusinessUtils.WordPointDataItem2AFDotList((double) standWordModelBaseModel.getData().getTop_x(),
                                                        (double) standWordModelBaseModel.getData().getTop_y(),
                                                        standWordModelBaseModel.getData().getStandard_word_point()
                                                );

                                                // The final dot's type is forced to 2 so the stroke
                                                // list always ends with that type, whatever the
                                                // stand-word data holds. An empty list is passed on
                                                // unchanged.
                                                if (!afDotList.isEmpty()) {
                                                    if (afDotList.get(afDotList.size() - 1).type != 2) {
                                                        afDotList.get(afDotList.size() - 1).type = 2;
                                                    }

                                                }

                                                try {
                                                    databing.standSignatureView.addDots(
                                                            afDotList,
                                                            standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                                            standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                                    initStander = true;


                                                } catch (Exception e) {
                                                    e.fillInStackTrace();
                                                }

                                            }
                                        }, 300
                                );
                            }).doOnError(e -> {
                        // If the stand-word request fails, the stroke-order GIF is shown instead.
                        // With no GIF URL, the character's name is written as plain text.
                        if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                            ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), databing.ivZi, 1);
                        } else {
                            databing.tvZi.setVisibility(View.VISIBLE);
                            databing.tvZi.setText(mLetterInfoModels.getName());
                        }
                    })
                            .subscribe(new EmRxJava<>());

                    // A stroke count of 0 is shown as an empty field rather than "0".
                    if (mLetterInfoModels.getNum() == 0) {
                        databing.tvBh.setText("");
                    } else {
                        databing.tvBh.setText("" + mLetterInfoModels.getNum());
                    }
                    databing.tvBs.setText(mLetterInfoModels.getRadicals());
                    databing.tvPingyin.setText(mLetterInfoModels.getSpell());
                    if (!TextUtils.isEmpty(mLetterInfoModels.getStructure())) {
                        databing.tvStructure.setText(mLetterInfoModels.getStructure());
                    }

                })
                .flatMap(model -> {
                    return writingController.offLineDetail(offlineWork,
                            offlinePageId, offlinePageType,
                            offLinePracticeIndex,
                            offlineCategory,
                            offlineLetter_id,
                            template
                    );
                })
                .doOnNext(model -> areaPointModel = model.getData())
                .compose(closeLoadingDialog())
                .doOnNext(model -> checkPointData(model.getData()))
                .subscribe(new EmRxJava<>());
    }

    private void loadFormBook(String line_id, String category, String word, String type) {
        showLoadingDialog();
        writingController.areaPointDataBook("", line_id, category, word, type)
                .doOnNext(model -> {
                    // The grid is rebuilt from scratch. writPosition returns to -1 and every
                    // per-grid array is cleared before drawItem, so the new views are keyed from 0
                    // again.
                    isPostSucess = false;

                    log_id = model.getData().getLog_id();
                    areaPointModel = model.getData();
                    checkPointData(areaPointModel);
                    writPosition = -1;
                    iswrite = true;
                    databing.tvLikeNumber.setText("0");
                    databing.lvContent.removeAllViews();
                    databing.tvPost.setText("提交练习");
                    databing.ivStateIcon.setImageResource(R.mipmap.ic_practice);
                    progressArray.clear();
                    scoreImageArray.clear();
                    signatureViewSparseArray.clear();
                    errorClosePlayImagerArray.clear();
                    ivTian.clear();
                    errorCloseRelativeArray.clear();
                    errorCloseImagerArray.clear();
                    scoreTextArray.clear();
                    listSparseArray.clear();
                    notRecordIv.clear();
                    drawItem();
                    // A submit dialog left open from the previous page is closed once the new page
                    // has loaded.
                    if (showPostJobDialog != null && showPostJobDialog.isShowing()) {
                        showPostJobDialog.dismiss();
                    }
                }).compose(closeLoadingDialog())
                .doOnError(e ->
                        ToastUtils.toastMessage("当前网络状况不佳，请检查网络"))
                .subscribe(new EmRxJava<>());
    }

    private StandWordModel standWordModel;
    CentralMessageDialog showPostJobDialog;

    private void loadRange() {
        // A page_id passed in the intent takes priority. Without one, the page id comes from the
        // loaded area point data.
        if (getBaseActivity().getIntent().getExtras().getString("page_id") == null) {
            writingController.pageRange(mLetterInfoModels.getCategory(), areaPointModel.getData().getPage_id() + "")
                    .doOnNext(pageRangeModel -> {
                        this.pageRangeModel = pageRangeModel;
                    })
                    .subscribe(new EmRxJava<>());
        } else {
            writingController.pageRange(mLetterInfoModels.getCategory(), getBaseActivity().getIntent().getExtras().getString("page_id") + "")
                    .doOnNext(pageRangeModel -> {
                        this.pageRangeModel = pageRangeModel;
                    })
                    .subscribe(new EmRxJava<>());
        }
    }

    private void loadPostCheckVocie(int writtingStatus) {
        // Status 0 means nothing has been written yet. This case shows a dialog and plays the
        // prompt aloud.
        if (writtingStatus == 0) {
            KDXFUtils.getKdxfUtils().text2Video("全部完成才可以提交哦");
            DialogBuilder lvpostCheckDialogBuilder = DialogBuilder.builder()
                    .layoutId(R.layout.dialog_message_writting_submit_with_close_btn)
                    .confirmText("好的")
                    .message("全部完成才可以提交哦")
                    .build();
            lvPostCheckDialog = new CentralMessageDialog(getContext(), lvpostCheckDialogBuilder);
            lvPostCheckDialog.show();
            lvPostCheckDialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
                KDXFUtils.getKdxfUtils().stopPlay();
                lvPostCheckDialog.dismiss();
            });
            // Every way of dismissing the dialog stops the spoken prompt, not just the close
            // button.
            lvPostCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            });
        } else {
            // The index of the first unwritten grid is divided by 7 to pick a child of lvContent.
            // For example, index 30 gives child 4. Results of 3 or less scroll back to the top.
            int size = getNotWritPosition() / 7;
            if (size <= 3) {
                databing.svView.smoothScrollTo(0, 0);
            } else {
                databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(size).getX(), (int) databing.lvContent.getChildAt(size).getY());
            }
            startAllRedAnimition();
            ToastUtils.toastMessageTop("所有格子都需要完成书写，才可以提交哦");
            KDXFUtils.getKdxfUtils().text2Video("所有格子都需要完成书写，才可以提交哦");
        }
    }

    private void startAllRedAnimition() {
        // This guard stops overlapping flicker runs. The flag is cleared only by the delayed task
        // of an empty grid, 5 seconds after it starts flashing.
        if (isLoadAnimition) {
            return;
        }
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView writView = signatureViewSparseArray.get(i);
            // A grid counts as empty when it has no view, no dot list, or an empty dot list.
            if (writView == null || writView.getAfDot() == null || writView.getAfDot().isEmpty()) {
                flicker(ivTian.get(i));
                int finalI = i;
                ivTian.get(i).postDelayed(() -> {
                    clearAnimation(ivTian.get(finalI));
                    ivTian.get(finalI).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);
            }
        }

    }

    private void clearAllAnimition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (ivTian.get(i) != null) {
                clearAnimation(ivTian.get(i));
                ivTian.get(i).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns 0 both when the first grid is empty and when every grid has been written, so callers
     * cannot tell these two cases apart.
     */
    private int getNotWritPosition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView writView = signatureViewSparseArray.get(i);
            if (writView == null || writView.getAfDot() == null || writView.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Collects written grids that have no score yet. That means score_status is 0 and err_msg is
     * empty or "未评分". The last grid is included only when isHasAndGrid is true.
     */
    private ArrayList<Integer> getAllUnEvaluateWords(boolean isHasAndGrid) {
        ArrayList<Integer> unSeccess = new ArrayList<>();
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                if (mAreaDataItemModels.get(i).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())
                        || TextUtils.equals("未评分", mAreaDataItemModels.get(i).getErr_msg()))) {
                    if (signatureViewSparseArray.size() - 1 == i) {
                        if (isHasAndGrid) {
                            unSeccess.add(i);
                        }
                    } else {
                        unSeccess.add(i);
                    }
                }
            }
        }
        return unSeccess;
    }

    @Override
    public boolean getWriteStatus() {
        int status = getWrittingStatus();

        // True as soon as at least one grid has dots, whether or not the rest are done.
        return status == 1 || status == 2;
    }

    // 0: nothing written, 1: every grid written, 2: some grids written
    private int getWrittingStatus() {
        int count = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView writView = signatureViewSparseArray.get(i);
            // A grid with no view is counted as unwritten, so a missing view blocks status 1.
            if (writView != null) {
                if (writView.getAfDot() != null && !writView.getAfDot().isEmpty()) {
                    count++;
                }
            }
        }
        if (count == 0) {
            return 0;
        } else if (count == (signatureViewSparseArray).size()) {
            return 1;
        } else {
            return 2;
        }


    }

    private LetterInfoModel mLetterInfoModels;
    private boolean isPostSucess;
    private String gifUrl;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private AreaPointModel areaPointModel;
    private boolean iswrite;
    private int writPosition = -1;
    private PageRangeModel pageRangeModel;
}
