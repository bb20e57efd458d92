/*
 * Screen that lists offline practice lessons and uploads the handwriting stored for them. On start
 * it sets up three local database helpers and reads the stored pen dots and pending grid cells. If
 * cells are pending, it groups them into one entry per page and template, shows these ahead of the
 * server's offline list, and uploads them one cell at a time. For each lesson, getOfflineIndex
 * fetches a practice index once. postScore converts the cell's dots, runs them through
 * ToyCloudTools, posts the score and deletes the local rows, then calls getOfflineIndex for the
 * lesson's next cell or calls load to move to the next lesson or finish. The sync and delete
 * buttons send the selected entries to the server in one batch and reload the list a second later.
 */
package com.tellazo.alpha.activity.practice;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.OfflinePracticeAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.DelectOfflineDataBO;
import com.tellazo.alpha.bo.SynOfflineItemBO;
import com.tellazo.alpha.bo.SynchronousOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.OfflinePracticeController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.data.OfflineDataBo;
import com.tellazo.alpha.data.OfflineDataDBUtil;
import com.tellazo.alpha.data.ShadowLocalizationDBUtil;
import com.tellazo.alpha.data.ShadowLocalizationSelectDBUtil;
import com.tellazo.alpha.databinding.ActivityOfflinePracticeBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.OfflineDataModel;
import com.tellazo.alpha.model.OfflineIndexModel;
import com.tellazo.alpha.model.ShadowLocalizationModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.view.WrapContentLinearLayoutManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

public class OfflinePracticeActivity extends BaseActivity<ActivityOfflinePracticeBinding> {

    private CompositeDisposable disposables = new CompositeDisposable();
    private OfflinePracticeAdapter offlinePracticeAdapter;
    private OfflinePracticeController offlinePracticeController;
    /**
     * Every pending cell row read from the selection database, kept whole so getOfflineIndex can
     * confirm a cell by page, yq_id, question id and child question id.
     */
    List<ShadowLocalizationModel> shadowOrgLocalizationModelList = new ArrayList<>();
    /**
     * Working copy of the pending cells that holds the same objects; getOfflineIndex removes each
     * cell once its upload starts, so the next call picks the following cell.
     */
    List<ShadowLocalizationModel> shadowOrgLocalizationModelListNew = new ArrayList<>();
    /**
     * Pending cells reduced to one per page_id-plus-template key; this is the source of the lesson
     * entries.
     */
    List<ShadowLocalizationModel> shadowLocalizationModelList = new ArrayList<>();
    /**
     * One entry per pending lesson. postScore removes a lesson once its last cell is recognised,
     * and an empty list ends the upload chain.
     */
    List<OfflineDataModel> offlineDataModelsForChar = new ArrayList<>();
    /**
     * Raw pen dot rows from the offline data database, loaded once in initData; postScore picks
     * the rows whose shadow_id equals a cell's id.
     */
    List<OfflineDataBo> dealOfflineDataBOLists;
    /**
     * Practice index from the latest server request; every cell after the first in a lesson reuses
     * it.
     */
    private OfflineIndexModel offlineIndexModel;
    /**
     * Position of the lesson to process. It is never reassigned here, so each step works on the
     * first remaining lesson, and finished lessons are removed from the list.
     */
    int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_practice;
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Back and sync use CustomOnClickListener's onClickNext, while delete uses a plain
        // listener.
        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                finish();
            }
        });

        binding.tvSynchronous.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                sysOffline();
            }
        });

        binding.tvDel.setOnClickListener(v -> showConfirmDialog());
    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        // Lessons scroll sideways in a single row.
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvData.setLayoutManager(wrapContentLinearLayoutManager);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 instead of the pool's default limit.
        recycledViewPool.setMaxRecycledViews(0, 20);
        binding.rvData.setRecycledViewPool(recycledViewPool);
        // Zero change duration plus disabled change animations let notifyItemChanged, called after
        // each cell upload, redraw the item in place without a cross-fade; requireNonNull throws
        // if the RecyclerView has no item animator.
        Objects.requireNonNull(binding.rvData.getItemAnimator()).setChangeDuration(0L);
        ((SimpleItemAnimator) binding.rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        offlinePracticeAdapter = new OfflinePracticeAdapter();
        // Stable ids are set before setAdapter, because RecyclerView throws IllegalStateException
        // when this is changed on an adapter that already has observers.
        offlinePracticeAdapter.setHasStableIds(true);
        binding.rvData.setHasFixedSize(true);
        binding.rvData.setAdapter(offlinePracticeAdapter);
    }

    @Override
    protected void initData() {
        // The controller must exist before any load or upload call below.
        offlinePracticeController = new OfflinePracticeController();
        // Runs only while the dot list is unset, so the database helpers get the application
        // context and the dots are read once per activity instance, before any query below.
        if (dealOfflineDataBOLists == null) {
            ShadowLocalizationDBUtil.getInstance().getDbHelper(OfflinePracticeActivity.this.getApplicationContext());
            ShadowLocalizationSelectDBUtil.getInstance().getDbHelper(OfflinePracticeActivity.this.getApplicationContext());
            OfflineDataDBUtil.getInstance().getDbHelper(OfflinePracticeActivity.this.getApplicationContext());
            dealOfflineDataBOLists = new ArrayList<>();
            dealOfflineDataBOLists = OfflineDataDBUtil.getInstance().queryDataBase(dealOfflineDataBOLists);
        }
       // With no pending cells only the server list is shown; otherwise local recognition starts,
       // and it loads the server list as well.
       if (ShadowLocalizationSelectDBUtil.getInstance().getDbCount() == 0) {
           load(null, true, false);
       } else {
           loadLocalOfflineData();
       }
    }

    /**
     * 读取本地阴影格数据，按课时去重后开始识别
     */
    private void  loadLocalOfflineData() {
        shadowOrgLocalizationModelList = ShadowLocalizationSelectDBUtil.getInstance().queryDataBase(shadowOrgLocalizationModelList);
        // The dedup key is the string page_id + template, e.g. page 12 with template "t1" gives
        // "12t1". The TreeSet keeps the first cell added for each key and sorts the entries by
        // that string.
        Set<ShadowLocalizationModel> personSetNew = new TreeSet<>(Comparator.comparing(o -> o.getPage_id() + o.getTemplate()));
        personSetNew.addAll(shadowOrgLocalizationModelList);
        //转list
        shadowLocalizationModelList = new ArrayList<>(personSetNew);
        // Builds one lesson entry per key; the cell's yq_id becomes the entry's word, which
        // getOfflineIndex and postScore later compare with yq_id.
        for (int i = 0; i < shadowLocalizationModelList.size(); i++) {
            OfflineDataModel offlineDataModel = new OfflineDataModel();
            offlineDataModel.setCategory(shadowLocalizationModelList.get(i).getCategory());
            offlineDataModel.setCreate_time(String.valueOf(shadowLocalizationModelList.get(i).getCreate_time()));
            offlineDataModel.setPage_type(shadowLocalizationModelList.get(i).getPage_type());
            offlineDataModel.setQuestion_id(shadowLocalizationModelList.get(i).getQuestion_id());
            offlineDataModel.setWord(shadowLocalizationModelList.get(i).getYq_id());
            offlineDataModel.setPage_id(shadowLocalizationModelList.get(i).getPage_id());
            offlineDataModel.setTemplate(shadowLocalizationModelList.get(i).getTemplate());
            offlineDataModelsForChar.add(offlineDataModel);
        }
        // Reversed so the lessons run in descending key order and index 0 starts at the highest
        // key.
        Collections.reverse(offlineDataModelsForChar);
        Log.d("shadowLocalization", "--offlineDataModelsForChar.size()--识别的课时个数--" + offlineDataModelsForChar.size());
        Log.d("shadowLocalization", "--shadowOrgLocalizationModelList.size()--识别的格子个数-- " + shadowOrgLocalizationModelList.size());
        // The working copy shares the cell objects but is a separate list, so removing from it
        // leaves the full list intact for matching.
        for (int i = 0; i < shadowOrgLocalizationModelList.size(); i++) {
            shadowOrgLocalizationModelListNew.add(i, shadowOrgLocalizationModelList.get(i));
        }
        offlinePracticeAdapter.getShadowSelect(shadowOrgLocalizationModelList);
        // Shows the lessons ahead of the server list and, with isDeal true, starts uploading the
        // first lesson.
        load(offlineDataModelsForChar, false, true);
    }

    /**
     * 获取练习 index，并上传该课时下一个待识别的格子
     */
    public void getOfflineIndex(int i, boolean type) {
        // Both branches do the same matching. With type true a new practice index is fetched
        // first; with false the one stored by an earlier true call is reused, so a false call
        // needs offlineIndexModel already set.
        Log.d("shadowLocalization", "---getOfflineIndex---");
        if (type) {
            offlinePracticeController.getOfflineIndex("2")
                    .doOnNext(offlineIndexModelBaseModel -> {
                        offlineIndexModel = offlineIndexModelBaseModel.getData();
                        // Finds the first pending cell of lesson i by page_id, by yq_id against
                        // the lesson word, and by template, then confirms it in the full list by
                        // page, yq_id, question and child question ids.
                        for (int j = 0; j < shadowOrgLocalizationModelListNew.size(); j++) {
                            if (shadowOrgLocalizationModelListNew.get(j).getPage_id() == offlineDataModelsForChar.get(i).getPage_id() &&
                                    shadowOrgLocalizationModelListNew.get(j).getYq_id().equals(offlineDataModelsForChar.get(i).getWord()) &&
                                    shadowOrgLocalizationModelListNew.get(j).getTemplate().equals(offlineDataModelsForChar.get(i).getTemplate())
                            ) {
                                Log.d("shadowLocalization", "---change postScore---if---");
                                for (int k = 0; k < shadowOrgLocalizationModelList.size(); k++) {
                                    if (shadowOrgLocalizationModelListNew.get(j).getPage_id() == shadowOrgLocalizationModelList.get(k).getPage_id() &&
                                            shadowOrgLocalizationModelListNew.get(j).getYq_id().equals(shadowOrgLocalizationModelList.get(k).getYq_id()) &&
                                            shadowOrgLocalizationModelListNew.get(j).getQuestion_id() == shadowOrgLocalizationModelList.get(k).getQuestion_id() &&
                                            shadowOrgLocalizationModelListNew.get(j).getChild_question_id() == shadowOrgLocalizationModelList.get(k).getChild_question_id()

                                    ) {
                                        // Fresh dot and result lists for each upload, since
                                        // postScore fills them and then clears them in its success
                                        // callback.
                                        List<AFDot> orgDotList = new ArrayList<>();
                                        List<DealOfflineDataBO> lastBackData = new ArrayList<>();
                                        postScore(offlineIndexModel.getPractice_index(),
                                                shadowOrgLocalizationModelListNew.get(j),
                                                dealOfflineDataBOLists,
                                                orgDotList,
                                                lastBackData,
                                                i);
                                        // The cell is removed before returning, so the next call
                                        // for this lesson finds the following cell.
                                        shadowOrgLocalizationModelListNew.remove(j);
                                        // Leaves the lambda after the first match, so each call
                                        // starts at most one upload; further cells are started
                                        // from postScore's success callback.
                                        return;
                                    }
                                }
                            }
                        }
                    })
                    .subscribe(new EmRxJava());
        } else {
            // Same matching without a network request, reusing the practice index fetched for the
            // lesson's first cell.
            for (int j = 0; j < shadowOrgLocalizationModelListNew.size(); j++) {
                if (shadowOrgLocalizationModelListNew.get(j).getPage_id() == offlineDataModelsForChar.get(i).getPage_id() &&
                        shadowOrgLocalizationModelListNew.get(j).getYq_id().equals(offlineDataModelsForChar.get(i).getWord()) &&
                        shadowOrgLocalizationModelListNew.get(j).getTemplate().equals(offlineDataModelsForChar.get(i).getTemplate())
                ) {
                    Log.d("shadowLocalization", "---getOfflineIndex---else---" + shadowOrgLocalizationModelListNew.size());
                    for (int k = 0; k < shadowOrgLocalizationModelList.size(); k++) {
                        if (shadowOrgLocalizationModelListNew.get(j).getPage_id() == shadowOrgLocalizationModelList.get(k).getPage_id() &&
                                shadowOrgLocalizationModelListNew.get(j).getYq_id().equals(shadowOrgLocalizationModelList.get(k).getYq_id()) &&
                                shadowOrgLocalizationModelListNew.get(j).getQuestion_id() == shadowOrgLocalizationModelList.get(k).getQuestion_id() &&
                                shadowOrgLocalizationModelListNew.get(j).getChild_question_id() == shadowOrgLocalizationModelList.get(k).getChild_question_id()

                        ) {
                            List<AFDot> orgDotList = new ArrayList<>();
                            List<DealOfflineDataBO> lastBackData = new ArrayList<>();
                            postScore(offlineIndexModel.getPractice_index(),
                                    shadowOrgLocalizationModelListNew.get(j),
                                    dealOfflineDataBOLists,
                                    orgDotList,
                                    lastBackData,
                                    i);
                            shadowOrgLocalizationModelListNew.remove(j);
                            // Returns after one upload; postScore calls back here for the next
                            // cell.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传
     */
    public void postScore(String indexId,
                          ShadowLocalizationModel shadowLocalizationModel,
                          List<OfflineDataBo> locationBoList,
                          List<AFDot> orgDotList,
                          List<DealOfflineDataBO> lastBackData,
                          int i
    ) {
        // Collects the dots recorded for this cell: rows whose shadow_id equals the cell id,
        // copied into AFDot with press in reserved1 and the row id in book_no.
        for (int k = 0; k < locationBoList.size(); k++) {
            if (locationBoList.get(k).getShadow_id() == shadowLocalizationModel.getId()) {
                AFDot afDot = new AFDot();
                afDot.X = locationBoList.get(k).getX().floatValue();
                afDot.Y = locationBoList.get(k).getY().floatValue();
                afDot.type = locationBoList.get(k).getType();
                afDot.reserved1 = locationBoList.get(k).getPress();
                afDot.page = locationBoList.get(k).getPage_id();
                afDot.book_no = locationBoList.get(k).getId();
                afDot.book_width = locationBoList.get(k).getBook_width();
                afDot.book_height = locationBoList.get(k).getBook_height();
                orgDotList.add(afDot);
            }
        }
        //字
        if (shadowLocalizationModel.getQuestion_id() == 6 || shadowLocalizationModel.getQuestion_id() == 7) {
            // For question ids 6 and 7, only word_type 3 goes through ToyCloudTools; other word
            // types just convert the dots for upload.
            if (shadowLocalizationModel.getWord_type() == 3) {
                // The write area comes from the cell's corner coordinates parsed with
                // Integer.valueOf, which throws NumberFormatException on a non-numeric string;
                // e.g. top_x "120" and bottom_x "360" give left 120 and right 360.
                ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(Integer.valueOf(shadowLocalizationModel.getTop_x()));
                ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(Integer.valueOf(shadowLocalizationModel.getTop_y()));
                ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(Integer.valueOf(shadowLocalizationModel.getBottom_x()));
                ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(Integer.valueOf(shadowLocalizationModel.getBottom_y()));
                for (int k = 0; k < orgDotList.size(); k++) {
                    // Each dot goes to ToyCloudTools for recognition and, converted, into the
                    // upload list.
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(orgDotList.get(k));
                    lastBackData.add(DrawBusinessUtils.AFDot2DealOfflineDataBO(orgDotList.get(k), false));
                }
                ToyCloudTools.getToyCloudTools().start();
                //替换手写格  自由格
            } else {
                for (int k = 0; k < orgDotList.size(); k++) {
                    lastBackData.add(DrawBusinessUtils.AFDot2DealOfflineDataBO(orgDotList.get(k), false));
                }
            }
        } else {
            //词或其他
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(Integer.valueOf(shadowLocalizationModel.getTop_x()));
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(Integer.valueOf(shadowLocalizationModel.getTop_y()));
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(Integer.valueOf(shadowLocalizationModel.getBottom_x()));
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(Integer.valueOf(shadowLocalizationModel.getBottom_y()));
            for (int k = 0; k < orgDotList.size(); k++) {
                ToyCloudTools.getToyCloudTools().getOrgDotList().add(orgDotList.get(k));
                lastBackData.add(DrawBusinessUtils.AFDot2DealOfflineDataBO(orgDotList.get(k), false));
            }
            ToyCloudTools.getToyCloudTools().start();
        }
        // Posts the cell's identifiers, the converted dots and ToyCloudTools' result as read at
        // this moment; numeric fields are sent as strings.
        offlinePracticeController.postScore(shadowLocalizationModel.getYq_id(),
                String.valueOf(shadowLocalizationModel.getChannel()),
                String.valueOf(shadowLocalizationModel.getPage_id()),
                String.valueOf(shadowLocalizationModel.getPage_type()),
                String.valueOf(shadowLocalizationModel.getQuestion_id()),
                indexId,
                String.valueOf(shadowLocalizationModel.getChild_question_id()),
                lastBackData,
                ToyCloudTools.getToyCloudTools().getToyResult(),
                String.valueOf(shadowLocalizationModel.getCategory()),
                shadowLocalizationModel.getTemplate())
                .doOnNext(baseModel -> {
                    //删除原始笔迹点数据
                    OfflineDataDBUtil.getInstance().deleteData(shadowLocalizationModel.getId());
                    //删除识别完成的阴影格
                    ShadowLocalizationSelectDBUtil.getInstance().deleteData(shadowLocalizationModel.getId());
                    // Runs only after a successful post, so a failed post leaves the cell and its
                    // dots in the databases for a later run. The item at position i is then
                    // redrawn.
                    orgDotList.clear();
                    lastBackData.clear();
                    offlinePracticeAdapter.notifyItemChanged(i);
                    //该课时已没有待识别的格子
                    if (ShadowLocalizationSelectDBUtil.getInstance().queryDataBaseByPageIdAndWord(shadowLocalizationModel.getPage_id(), shadowLocalizationModel.getYq_id(), shadowLocalizationModel.getTemplate()) == 0) {
                        // No cells are left for this page, yq_id and template, so the lesson entry
                        // is dropped from the list.
                        for (int h = 0; h < offlineDataModelsForChar.size(); h++) {
                            if (offlineDataModelsForChar.get(h).getPage_id() == shadowLocalizationModel.getPage_id() &&
                                    offlineDataModelsForChar.get(h).getWord().equals(shadowLocalizationModel.getYq_id()) &&
                                    offlineDataModelsForChar.get(h).getTemplate().equals(shadowLocalizationModel.getTemplate())) {
                                offlineDataModelsForChar.remove(h);
                            }
                        }
                        // An empty list means every lesson is done and only the server list is
                        // reloaded; otherwise load shows the remaining lessons and starts the next
                        // one at index.
                        if (offlineDataModelsForChar.size() == 0) {
                            Log.d("shadowLocalization", "全部识别完成");
                            load(null, true, false);
                        } else {
                            Log.d("shadowLocalization", "一个课时识别完成");
                            load(offlineDataModelsForChar, false, true);
                        }
                    } else {
                        Log.d("shadowLocalization", "一个田字格识别完成");
                        // Cells remain in this lesson, so the next one is uploaded with the same
                        // practice index.
                        getOfflineIndex(index, false);
                    }
                })
                .subscribe(new EmRxJava());
    }

    /**
     * Fetches the server's offline list and shows it. When fromDb is false the given local lessons
     * are inserted at its front, so two local lessons and three server entries show as five items,
     * local ones first. offlineDataModels must be non-null when fromDb is false. With isDeal true
     * and a lesson left at index, the upload chain starts. On a network error the local lessons
     * alone are shown and the chain still starts; with none, the empty view appears.
     */
    private void load(List<OfflineDataModel> offlineDataModels, boolean fromDb, boolean isDeal) {
        offlinePracticeController.getOfflineData()
                .doOnNext(list -> {
                    if (fromDb) {
                        offlinePracticeAdapter.update(list);
                    } else {
                        for (int h = 0; h < offlineDataModels.size();h++) {
                            list.add(h,offlineDataModels.get(h));
                        }
                        offlinePracticeAdapter.update(list);
                        if (isDeal && index < offlineDataModelsForChar.size()) {
                            getOfflineIndex(index, true);
                        }
                    }
                })
                .compose(this.bindToLife())
                .doOnNext(list -> check(list))
                .doOnError(e -> {
                    if (offlineDataModels != null) {
                        check(offlineDataModels);
                        offlinePracticeAdapter.update(offlineDataModels);
                        if (isDeal && index < offlineDataModelsForChar.size()) {
                            getOfflineIndex(index, true);
                        }
                    } else {
                        check(null);
                    }
                })
                .subscribe(new EmRxJava());
    }

    /**
     * Switches between the empty view and the list; null and empty both count as no data.
     */
    private void check(List<OfflineDataModel> list) {
        if (list == null || list.isEmpty()) {
            binding.lvNotData.setVisibility(View.VISIBLE);
            binding.rvData.setVisibility(View.GONE);
        } else {
            binding.lvNotData.setVisibility(View.GONE);
            binding.rvData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends every selected entry in one request: each becomes a SynOfflineItemBO, toList gathers
     * them and the batch is submitted once. Success clears the selection and shows the server
     * message; both success and failure reload through checkAdapter.
     */
    private void sysOffline() {
        List<OfflineDataModel> select = offlinePracticeAdapter.getSelect();
        // Nothing is sent when no entry is selected; the toast asks the user to pick data.
        if (select.isEmpty()) {
            ToastUtils.toastMessage("请选择要同步的数据");
            return;
        }
        disposables.clear();
        showLoadingDialog();
        AtomicReference<String> category = new AtomicReference<>("");
        Observable.fromIterable(select)
                .compose(this.bindToLife())
                .map(offlineDataModel -> {
                    category.set(category.get()+offlineDataModel.getWord()+",");
                    // score_word is the entry's word unless its category is the free or Strong
                    // one. For those it is the detail name only for sale channel id 12 with a
                    // template containing the fixed marker, and null otherwise.
                    return SynOfflineItemBO.builder()
                        .page_id(offlineDataModel.getPage_id())
                        .page_type(offlineDataModel.getPage_type())
                         .score_word(offlineDataModel.getCategory() != CategoryUtil.getCategoryUtil().freeCategory &&
                            offlineDataModel.getCategory() != CategoryUtil.getCategoryUtil().StrongCategory ? offlineDataModel.getWord() :
                            (MMKVManager.getUser().getSaleChannel().getId() == 12 ? (
                                    offlineDataModel.getTemplate().contains("zmzgz-ywtb")
                                            ? offlineDataModel.getDetail().getName() : null
                            ) : null))
                        .practice_index(offlineDataModel.getPractice_index())
                        .template(offlineDataModel.getTemplate())
                        .build();
                })
                .toList()
                .toObservable()
                .map(bos -> SynchronousOfflineDataBO.builder()
                    .page_word(bos)
                    .build())
                .flatMap(synchronousOfflineDataBO -> offlinePracticeController.submitOffLineData(synchronousOfflineDataBO))
                .compose(this.closeLoadingDialog())
                .doOnNext(num -> offlinePracticeAdapter.clearSelect())
                .doOnNext(num -> ToastUtils.toastMessage(num.getMsg()))
                .doOnNext(s -> checkAdapter())
                .doOnError(throwable -> checkAdapter())
                .subscribe(new EmRxJava());
    }

    private void checkAdapter() {
        // After one second, if items remain, reloads the server list; the lesson list passed in is
        // only shown if that request fails, and no upload starts. Otherwise the empty view is
        // shown.
        binding.rvData.postDelayed(() -> {
            if (offlinePracticeAdapter.getItemCount() > 0) {
                load(offlineDataModelsForChar, true, false);
            } else {
                binding.lvNotData.setVisibility(View.VISIBLE);
                binding.rvData.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void showConfirmDialog() {
        // Asks for confirmation only when something is selected; confirming deletes the selection
        // on the server, and dismissing the dialog calls hidderBarView.
        if (checkSelect()) {
            DialogBuilder build = DialogBuilder
                    .builder()
                    .layoutId(R.layout.dialog_login_alert_small)
                    .title("确定要删除吗？")
                    .confirmText("删除")
                    .cancleText("取消")
                    .message("")
                    .dialogInterface(new DialogInterface() {
                        @Override
                        public void confirm() {
                            delectOfflineData();
                        }
                    })
                    .build();
            CentralMessageDialog commonDialog1 = new CentralMessageDialog(this, build);
            commonDialog1.setOnDismissListener(dialog -> hidderBarView());
            commonDialog1.show();
        }
    }

    private boolean checkSelect() {
        // Returns false with no toast while the adapter is not yet created, and false with a toast
        // when nothing is selected.
        if (offlinePracticeAdapter != null) {
            if (offlinePracticeAdapter.getSelect().isEmpty()) {
                ToastUtils.toastMessage("请选择要删除的数据");
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    private void delectOfflineData() {
        disposables.clear();
        // Builds one delete item per selected entry, using the same score_word rule as sysOffline
        // and turning practice_index into a string.
        List<OfflineDataModel> select = offlinePracticeAdapter.getSelect();
        List<DelectOfflineDataBO.DDelectOfflineDataItemBO> list = new ArrayList<>();
        for (OfflineDataModel offlineDataModel : select) {
            list.add(DelectOfflineDataBO.DDelectOfflineDataItemBO
                    .builder()
                    .practice_index(offlineDataModel.getPractice_index() + "")
                    .page_id(offlineDataModel.getPage_id())
                    .page_type(offlineDataModel.getPage_type())
                    .score_word(offlineDataModel.getCategory() != CategoryUtil.getCategoryUtil().freeCategory &&
                            offlineDataModel.getCategory() != CategoryUtil.getCategoryUtil().StrongCategory ? offlineDataModel.getWord() :
                            (MMKVManager.getUser().getSaleChannel().getId() == 12 ? (
                                    offlineDataModel.getTemplate().contains("zmzgz-ywtb")
                                            ? offlineDataModel.getDetail().getName() : null
                            ) : null))
                    .template(offlineDataModel.getTemplate())
                    .build());

        }
        DelectOfflineDataBO build = DelectOfflineDataBO
                .builder()
                .pageWord(list)
                .build();
        showLoadingDialog();
        // On success the selection is cleared and a toast confirms the deletion; either outcome
        // reloads through checkAdapter.
        offlinePracticeController.delectData(build)
                .compose(this.closeLoadingDialog())
                .doOnNext(baseModel -> offlinePracticeAdapter.clearSelect())
                .doOnNext(baseModel -> ToastUtils.toastMessage("您已删除离线练习数据"))
                .doOnNext(s -> checkAdapter())
                .doOnError(throwable -> checkAdapter())
                .subscribe(new EmRxJava());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Empties every list this screen built.
        shadowOrgLocalizationModelList.clear();
        shadowLocalizationModelList.clear();
        offlineDataModelsForChar.clear();
        shadowOrgLocalizationModelListNew.clear();
        dealOfflineDataBOLists.clear();
    }
}
