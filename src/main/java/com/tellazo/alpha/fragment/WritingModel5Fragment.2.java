package com.tellazo.alpha.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows the writing areas for one letter. The online (load), review (loadisReview)
 * and offline (loadOffline) paths all store the area data in areaPointModel and then hand it to
 * checkPointData.
 */
public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {
    public int log_id;
    String template;
    private LetterInfoModel mLetterInfoModels;
    private boolean isOffline;
    private boolean iswrite;
    private StandWordModel standWordModel;
    private String gifUrl;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;
    // 全部区域数据
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemListModels = new ArrayList<>();
    // 分离出来按钮的集合
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    // 离线
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    String offlineWork;
    String offlineLetter_id;
    int offlineCategory;
    private int orgReviewCategory;
    private PageRangeModel pageRangeModel;
    private AreaPointModel areaPointModel;

    private void load() {
        // Without letter info none of the requests can be built, so the user gets a toast and
        // nothing is loaded.
        if (mLetterInfoModels == null) {
            ToastUtils.toastMessage("服务异常，请稍后再试");
            return;
        }
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
        databing.rvView.setLayoutManager(gridLayoutManager);
        // The model is stored before checkPointData runs, so later calls such as playBackOffline
        // can read its log_id and category.
        writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory(), mLetterInfoModels.getId())
                .doOnNext(areaPointModel -> this.areaPointModel = areaPointModel.getData())
                .doOnNext(areaPointModel -> checkPointData(areaPointModel.getData()))
                .subscribe(new EmRxJava<>());


    }

    private void loadisReview() {
        // The word-info lookup runs only to replace mLetterInfoModels with the entry whose
        // category matches orgReviewCategory. If no entry matches, the current letter info stays.
        // The map at the end passes the area data on, not the word list.
        writingController.areaPointDataReview(log_id, mLetterInfoModels.getName(), orgReviewCategory, mLetterInfoModels.getId())
                .flatMap(model -> writingController.searchWordInfoByName(mLetterInfoModels.getName(), orgReviewCategory, mLetterInfoModels.getId()).doOnNext(model1 -> {
                    List<LetterInfoModel> list1 = model1.getData();
                    for (LetterInfoModel letterInfoModel : list1) {
                        if (letterInfoModel.category == orgReviewCategory) {
                            mLetterInfoModels = letterInfoModel;
                            setVideoPlayView();
                            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
                            break;
                        }
                    }
                }).map(listModelBaseModel -> model.getData()))
                .doOnNext(areaPointModel -> this.areaPointModel = areaPointModel)
                .doOnNext(model -> log_id = model.getLog_id())
                .doOnNext(areaPointModel -> checkPointData(areaPointModel))
                .subscribe(new EmRxJava<>());
    }

    private void loadOffline() {
        showLoadingDialog();
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }
        // This first response only fills the letter details. The flatMap below swaps the stream
        // for offLineDetail, and that result becomes the area data.
        writingController.areaPointData(log_id, offlineWork, offlineCategory)
                .doOnNext(model -> {
                    ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), databing.ivPaintSrot);
                    gifUrl = mLetterInfoModels.getStrokes_order_gif();
                    writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName())
                            .doOnNext(standWordModelBaseModel -> {
                                standWordModel = standWordModelBaseModel.getData();

                                databing.standSignatureView.setVisibility(View.VISIBLE);
                                databing.standSignatureView.setNeedWrite(false);
                                // The view is made visible first. The dots are added 300 ms later,
                                // on the view's own queue.
                                databing.standSignatureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<AFDot> dots = DrawBusinessUtils.WordPointDataItem2AFDotList(
                                                standWordModelBaseModel.getData().getTop_x(), standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());
                                        // The empty check avoids index -1. Otherwise the last dot
                                        // always leaves with type 2, whatever the server sent.
                                        if (!dots.isEmpty() && dots.get(dots.size() - 1).type != 2) {
                                            dots.get(dots.size() - 1).type = 2;
                                        }
                                        try {
                                            // Size is bottom minus top, for example top_x 10 and
                                            // bottom_x 110 give a width of 100. An exception from
                                            // addDots is swallowed, so the stand view stays empty.
                                            databing.standSignatureView.addDots(dots,
                                                    standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                                    standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }

                                    }
                                }, 300);

                            }).doOnError(throwable -> {
                        // If the standard points fail to load, the stroke gif is shown. When the
                        // gif URL is null or empty, the plain character is shown in its place.
                        if (mLetterInfoModels.getStrokes_order_gif() == null || mLetterInfoModels.getStrokes_order_gif().equals("")) {
                            databing.tvZi.setVisibility(View.VISIBLE);
                            databing.tvZi.setText(mLetterInfoModels.getName());
                        } else {
                            ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), databing.ivZi, 1);
                        }

                    }).subscribe(new EmRxJava<>());

                    // A stroke count of zero shows as blank rather than "0".
                    if (mLetterInfoModels.getNum() == 0) {
                        databing.tvBh.setText("");
                    } else {
                        databing.tvBh.setText(mLetterInfoModels.getNum() + "");
                    }
                    databing.tvBs.setText(mLetterInfoModels.getRadicals());
                    databing.tvStructure.setText(mLetterInfoModels.getStructure());//结构
                    databing.tvPingyin.setText(mLetterInfoModels.getSpell());
                })
                .flatMap(listModelBaseModel -> writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, offlineCategory, offlineLetter_id, template))
                .doOnNext(areaPointModel -> this.areaPointModel = areaPointModel.getData())
                .compose(closeLoadingDialog())
                .doOnNext(areaPointModel -> checkPointData(areaPointModel.getData()))
                .subscribe(new EmRxJava<>());

    }

    /**
     * 离线回放
     */
    private void playBackOffline(int position) {

        // position must index orgAreaDataItemModels, and areaPointModel must already be set by one
        // of the load paths.
        int review_id = orgAreaDataItemModels.get(position).getYq_id();
        int page_id = orgAreaDataItemModels.get(position).getPage_id();
        int page_type = orgAreaDataItemModels.get(position).getPage_type();
        int question_id = orgAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = orgAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playbackOffline(offlineWork, page_id, page_type, question_id, child_question_id, category + "", offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    private void loadWork(int letter_id, int category) {
        writingController.letterDetail(letter_id, category)
                .doOnNext(model1 -> {
                    databing.tvStructure.setText(model1.getStructure());
                }).subscribe(new EmRxJava<>());
    }

    /**
     * Applies a loaded area model to the screen: teacher hint, letter details, write or read-only
     * mode, and the area and button lists.
     */
    private void checkPointData(AreaPointModel areaPointModel) {
        databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
        // The teacher hint is hidden for status 1 or when offline. Any other status online shows
        // it.
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }

        // pageRangeModel stays at its previous value, or null, until this request returns.
        writingController.pageRange(areaPointModel.getData().getPage_id() + "").doOnNext(model -> pageRangeModel = model).subscribe(new EmRxJava<>());

        // 布局完成后再按书写区域的位置摆放老师提示
        databing.writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                //老师
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.writingAreaBg.getTop() + databing.writingAreaBg.getPaddingTop());
                ((WritingActivity) getActivity()).showImTeacherSound(databing.writingAreaBg.getTop() + databing.writingAreaBg.getPaddingTop(), databing.writingAreaBg.getRight()
                        - databing.ivStar.getRight() - DPUtils.dip2px(getContext(), 14f));
            }
        });
        if (mLetterInfoModels != null) {
            ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), databing.ivPaintSrot);
            gifUrl = mLetterInfoModels.getStrokes_order_gif();
            writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName())
                    .doOnNext(standWordModelBaseModel -> {
                        standWordModel = standWordModelBaseModel.getData();

                        databing.standSignatureView.setVisibility(View.VISIBLE);
                        databing.standSignatureView.setNeedWrite(false);
                        databing.standSignatureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<AFDot> dots = DrawBusinessUtils.WordPointDataItem2AFDotList(
                                        standWordModelBaseModel.getData().getTop_x(), standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());
                                if (!dots.isEmpty() && dots.get(dots.size() - 1).type != 2) {
                                    dots.get(dots.size() - 1).type = 2;
                                }
                                try {
                                    databing.standSignatureView.addDots(dots,
                                            standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                            standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }

                            }
                        }, 300);

                    }).doOnError(throwable -> {
                if (mLetterInfoModels.getStrokes_order_gif() == null || mLetterInfoModels.getStrokes_order_gif().equals("")) {
                    databing.tvZi.setVisibility(View.VISIBLE);
                    databing.tvZi.setText(mLetterInfoModels.getName());
                } else {
                    ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), databing.ivZi, 1);
                }

            }).subscribe(new EmRxJava<>());

            if (mLetterInfoModels.getNum() == 0) {
                databing.tvBh.setText("");
            } else {
                databing.tvBh.setText(mLetterInfoModels.getNum() + "");
            }

            databing.tvBs.setText(mLetterInfoModels.getRadicals());

            // Any non-zero status makes the page read-only. Status 0 allows writing, and only the
            // online mode checks the pen connection.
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
            loadWork(areaPointModel.letter_id, areaPointModel.category);

            databing.tvPingyin.setText(mLetterInfoModels.getSpell());


        }
        //清理原来的在添加新的
        buttonItemModelList.clear();
        // Both lists are cleared first so a repeated call does not duplicate areas or buttons.
        orgAreaDataItemListModels.clear();
        orgAreaDataItemListModels.addAll(areaPointModel.getData().getArea_data());
        // Items with question_id 3 or 4 are drawn as writing areas. All others are collected as
        // buttons inside the filter, as a side effect. For example, ids [3, 1, 4] give two drawn
        // areas and one button.
        Observable.fromIterable(areaPointModel.getData().getArea_data())
                .filter(areaDataItemModel -> {
                    if (areaDataItemModel.getQuestion_id() == 3 || areaDataItemModel.getQuestion_id() == 4) {
                        return true;
                    } else {
                        buttonItemModelList.add(areaDataItemModel);
                        return false;
                    }
                })
                .toList()
                .toObservable()
                .doOnNext(list -> drawItem(list))
                .subscribe(new EmRxJava<>());

        // When mLetterInfoModels is null, iswrite is not set above and keeps its earlier value,
        // false by default.
        loadUserWritingTime(iswrite);
        // In read-only mode the post button shows the score and sharing becomes available.
        if (!iswrite) {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);
        }
    }


}
