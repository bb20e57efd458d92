/*
 * Shows a course outline: a horizontal strip of courses above a seven-span grid of article groups,
 * each loaded through CouseColumnControll as an Rx stream tied to the fragment's lifecycle.
 * loadColumn fills the strip and calls checkColumn, which picks the starting course and scrolls to
 * it. Choosing a course resets paging and calls loadContent, whose result passes through
 * checkContent into setContentView. The starting course and article come from the host activity's
 * intent extras unless a SlidingPositionWorkBO event has set slidingColumnId or slidingLetterId.
 * Event-bus handlers refresh item state or open an article (or the unlock dialogs), and search
 * input is reported through SearchContentListener.
 */
package com.tellazo.alpha.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.SelectFontActivity;
import com.tellazo.alpha.adapter.OutlineColumnAdapter;
import com.tellazo.alpha.adapter.OutlineContentAdapter;
import com.tellazo.alpha.base.BaseFragment;
import com.tellazo.alpha.bo.RefreshBO;
import com.tellazo.alpha.bo.SelectFontBO;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentOutContentBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.model.ArticleListModel;
import com.tellazo.alpha.model.CouseListModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.KeyboardUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.common.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * <p>
 * 大纲内容
 */
public class OutContentFragment extends BaseFragment<FragmentOutContentBinding> {

    /**
     * Category read from the "type" argument; it selects the course list request, the colours and
     * the category sent to SelectFontActivity.
     */
    private int type;
    //课程控制器
    private CouseColumnControll couseColumnControll;
    //默认是1
    private int page = 1;
    //课程列表
    private CouseListModel mCouseListModel;

    //课程列表适配器
    private OutlineColumnAdapter outlineColumnAdapter;
    //当前课程Id
    private int currentCouseId;
    //课程内容适配器
    private OutlineContentAdapter outlineContentAdapter;
    //上下滑动后定位的课程id
    private int slidingColumnId;
    //上下滑动后定位的课程文章id
    private int slidingLetterId;

    /**
     * May be null, so both places that call it check it first.
     */
    private SearchContentListener listener;

    /**
     * Puts type into the arguments bundle under "type"; onCreateView reads it back from there.
     */
    public static OutContentFragment newInstance(int type) {
        OutContentFragment outContentFragment = new OutContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        outContentFragment.setArguments(bundle);
        return outContentFragment;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments type stays 0, which changeBgColor handles in its default case.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_out_content;
    }

    public void setSearchContentListener(SearchContentListener lis){
        listener=lis;
    }

    @Override
    protected void initView() {
        // The course strip scrolls horizontally, so the previous/next buttons and checkColumn move
        // it with smoothScrollToPosition.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        databing.rvColumn.setLayoutManager(layoutManager);

        //课程列表
        outlineColumnAdapter = new OutlineColumnAdapter();

        // The adapter gets the category before it is attached to the strip.
        outlineColumnAdapter.setType(type);
        databing.rvColumn.setAdapter(outlineColumnAdapter);

        // Must run after outlineColumnAdapter is created, because it sets that adapter's text
        // colour.
        changeBgColor();

        ((GradientDrawable)(databing.lvColumn.getBackground())).setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type,getActivity())));
        ((GradientDrawable)(databing.rvView.getBackground())).setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type,getActivity())));
        ((GradientDrawable)(databing.flNotSearchView.getBackground())).setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type,getActivity())));



        // Picking a course restarts paging at 1 and clears the no-more-data flag, so load-more
        // works again for the new course; currentCouseId is kept for later load-more requests.
        outlineColumnAdapter.setColumnLister(item -> {
            page = 1;
            databing.smView.setNoMoreData(false);
            //当前课程item
            currentCouseId = item.getId();
            loadContent(item.getId());
        });

        // Items of view type 2 take one of seven spans and every other item spans the whole row;
        // for example a group header followed by ten type-2 items lays out as one header row, one
        // row of seven and one row of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        databing.rvView.setLayoutManager(gridLayoutManager);
        outlineContentAdapter = new OutlineContentAdapter();
        databing.rvView.setAdapter(outlineContentAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (outlineContentAdapter.getItemViewType(position) == 2) {
                    return 1;
                }
                return 7;
            }
        });

        // Pull-to-refresh is off; only load-more is used, which asks for the next page of the
        // current course.
        databing.smView.setEnableRefresh(false);
        databing.smView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadContent(currentCouseId);
            }
        });

        // On the search action the keyboard is closed and the text is forwarded; returning false
        // leaves the event unconsumed.
        databing.searchStr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.closeJp(getActivity());
                    if(listener!=null){
                        listener.onSearchContent(databing.searchStr.getText().toString());
                    }

                }
                return false;
            }
        });

        // Clearing the text before showCloseView means the next search starts empty; the listener
        // is then told that search was closed.
        databing.closeBtn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                databing.searchStr.setText("");
                showCloseView();
                if(listener!=null){
                    listener.onCloseSearch();
                }

            }
        });

        // The field is made focusable and given focus before the keyboard is opened, so typing
        // goes into it.
        databing.startSearchView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                databing.startSearchView.setVisibility(View.GONE);
                databing.searchingView.setVisibility(View.VISIBLE);
                databing.searchStr.setFocusable(true);
                databing.searchStr.setFocusableInTouchMode(true);
                databing.searchStr.requestFocus();
                KeyboardUtils.openKeyboard(databing.searchStr, getActivity());
            }
        });


    }

    /**
     * Shows the search field filled with str without notifying the listener.
     */
    public void setSearchStr(String str){
        databing.startSearchView.setVisibility(View.GONE);
        databing.searchingView.setVisibility(View.VISIBLE);
        databing.searchStr.setText(str);
    }

    /**
     * Reverses startSearchView's click handler: shows the start view, hides the input and closes
     * the keyboard.
     */
    public void showCloseView(){
        databing.startSearchView.setVisibility(View.VISIBLE);
        databing.searchingView.setVisibility(View.GONE);
        KeyboardUtils.closeJp(getActivity());
    }

    @Override
    protected void onClick() {
        databing.ivTopColumn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // After the adapter moves its selection, the strip scrolls to the newly selected
                // position.
                outlineColumnAdapter.lastItem();
                databing.rvColumn.smoothScrollToPosition(outlineColumnAdapter.getSelect());
            }
        });

        databing.ivNextColumn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                outlineColumnAdapter.nextItem();
                databing.rvColumn.smoothScrollToPosition(outlineColumnAdapter.getSelect());
            }
        });

    }

    @Override
    protected void initData() {
        // The controller must exist before loadColumn, loadContent or unlock use it.
        couseColumnControll = new CouseColumnControll();
        loadColumn();
    }

    /**
     * 加载课程列表
     */
    private void loadColumn() {
        // For YuWenCategory, when MMKVManager.getYuwenOther() is true, the stored course version
        // is passed as well; otherwise only the category is sent. Both branches store the model,
        // update the strip and then run checkColumn.
        if (type == CategoryUtil.getCategoryUtil().YuWenCategory && MMKVManager.getYuwenOther()) {
            couseColumnControll.courseList(type, MMKVManager.getCourseVersion())
                    .doOnNext(mCouseListModel -> {
                        this.mCouseListModel = mCouseListModel;
                    })
                    .doOnNext(model -> outlineColumnAdapter.update(model.getData()))
                    .doOnNext(model -> checkColumn(model))
                    .compose(bindToLife())
                    .subscribe(new EmRxJava<>());
        } else {
            couseColumnControll.courseList(type)
                    .doOnNext(mCouseListModel -> {
                        this.mCouseListModel = mCouseListModel;
                    })
                    .doOnNext(model -> outlineColumnAdapter.update(model.getData()))
                    .doOnNext(model -> checkColumn(model))
                    .compose(bindToLife())
                    .subscribe(new EmRxJava<>());
        }
    }


    /**
     * 检查是否需要定位课程列表
     */
    private void checkColumn(CouseListModel model) {

        // Course choice order: slidingColumnId if nonzero, else the intent's "columnId", else the
        // first course in the list. For example, columnId 5 with slidingColumnId 0 selects course
        // 5.
        Bundle bundle = getActivity().getIntent().getExtras();
        int couseId = bundle.getInt("columnId", 0);

        if (slidingColumnId != 0) {
            couseId = slidingColumnId;
        }

        if (couseId != 0) {
            currentCouseId = couseId;
        } else {
            currentCouseId = model.getData().get(0).getId();
        }

        // Only the first matching course is selected. After 200 ms the strip scrolls to two items
        // past it when that position exists, e.g. index 3 of 10 scrolls to 5, but index 9 of 10
        // scrolls to 9. With no match the selection is left unchanged.
        for (int i = 0; i < model.getData().size(); i++) {
            if (model.getData().get(i).getId() == currentCouseId) {
                outlineColumnAdapter.setSelect(i);
                int index = i;
                databing.rvColumn.postDelayed(() -> {
                    if (index + 2 < outlineColumnAdapter.getItemCount()) {
                        databing.rvColumn.smoothScrollToPosition(index + 2);
                    } else {
                        databing.rvColumn.smoothScrollToPosition(index);
                    }
                }, 200);
                break;
            }
        }
    }

    private void loadContent(int couseId) {
        // On success checkContent runs first, and the loading dialog closes 200 ms later. On error
        // the list is marked as having no more data and the dialog closes at once.
        showLoadingDialog();
        couseColumnControll.courseArticleList(page, couseId, type)
                .doOnNext(model -> checkContent(model))
                .doOnNext(model -> databing.smView.postDelayed(() -> {
                    dismmisLoadingDialog();
                }, 200))
                .doOnError(e -> databing.smView.setNoMoreData(true))
                .doOnError(e -> dismmisLoadingDialog())
                .compose(bindToLife())
                .subscribe(new EmRxJava<>());
    }

    /**
     * 检查加载内容是否是最后一页
     *
     * @param model
     */
    private void checkContent(ArticleListModel model) {
        // Ends the load-more animation only when a load-more is in progress, since a first-page
        // load does not start one.
        if (databing.smView.isLoading()) {
            databing.smView.finishLoadMore();
        }
        // Reaching the last page, e.g. current_page 3 of last_page 3, turns off further load-more.
        if (model.getLast_page() == model.getCurrent_page()) {
            databing.smView.setNoMoreData(true);
        }
        setContentView(model.getData());
    }

    /**
     * 设置课程内容
     *
     * @param list
     */
    private void setContentView(List<ArticleListModel.ArticleItem> list) {
        // The target article is slidingLetterId when it is nonzero, otherwise the intent's
        // "letterId", and 0 means none.
        Bundle bundle = getActivity().getIntent().getExtras();
        int letterId = bundle.getInt("letterId", 0);

        if (slidingLetterId != 0) {
            letterId = slidingLetterId;
        }
        setContentView(list, letterId);
    }

    private void setContentView(List<ArticleListModel.ArticleItem> list, int letterId) {
        // The first page sets the grid width and replaces the data; later pages are appended.
        if (page == 1) {
            outlineContentAdapter.setWidth(databing.rvView.getWidth());
            outlineContentAdapter.update(list);
        } else {
            outlineContentAdapter.addMore(list);
        }

        //定位到包含该文章id的分组
        if (letterId != 0 && page == 1) {
            List<ArticleListModel.ArticleItem> data = outlineContentAdapter.data;
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getLetterList().size(); j++) {
                    ArticleListModel.ArticleItemContent itemContent = data.get(i).getLetterList().get(j);
                    if (itemContent.getId() == letterId) {
                        int index = i;
                        databing.rvView.postDelayed(() -> {
                            if (index + 1 < outlineContentAdapter.getItemCount()) {
                                databing.rvView.smoothScrollToPosition(index + 1);
                            } else {
                                databing.rvView.smoothScrollToPosition(index);
                            }
                        }, 200);
                        return;
                    }
                }
            }

        }
    }


    /**
     * 修改顶部课程背景色
     */
    private void changeBgColor() {
        // Type 9 only sets the text colour and leaves columnBgView's background as it is; any type
        // not listed uses the default colours.
        Log.e("dev", "changeBgColor: " + type);
        switch (type) {
            case 1:
                outlineColumnAdapter.setTextColor("#ED8305");
                ((GradientDrawable) databing.columnBgView.getBackground()).setColor(Color
                        .parseColor("#E4CB89"));
                break;
            case 2:
                outlineColumnAdapter.setTextColor("#51AC1F");
                ((GradientDrawable) databing.columnBgView.getBackground()).setColor(Color
                        .parseColor("#9AD5EA"));
                break;
            case 3:
                outlineColumnAdapter.setTextColor("#D1426C");
                ((GradientDrawable) databing.columnBgView.getBackground()).setColor(Color
                        .parseColor("#F3B563"));
                break;
            case 4:
                outlineColumnAdapter.setTextColor("#14A0D8");
                ((GradientDrawable) databing.columnBgView.getBackground()).setColor(Color
                        .parseColor("#FEAA61"));
                break;
            case 9:
                outlineColumnAdapter.setTextColor("#02A694");
                break;
            default:
                outlineColumnAdapter.setTextColor("#7949F0");
                ((GradientDrawable) databing.columnBgView.getBackground()).setColor(Color
                        .parseColor("#65BC94"));
                break;
        }
    }

    @Subscribe
    public void practiceEvent(PracticeCompEvent event) {
        // Passes the event's work to the content adapter so it can update that item's state.
        outlineContentAdapter.changeState(event.getWork());
    }

    @Subscribe
    public void fontEvent(SelectFontBO selectFontBO) {
        // Opens the article when it is unlocked (unlock_status 1) or free (is_free 1); otherwise
        // it offers the unlock dialog first.
        if (selectFontBO.getArticleItemContent().getUnlock_status() == 1 || selectFontBO.getArticleItemContent().getIs_free() == 1) {
            toFontInfo(selectFontBO.getArticleItemContent());
        } else {
            showUnLockDialog(selectFontBO.getArticleItemContent());
        }


    }

    @Subscribe
    public void slidingPositionWork(SlidingPositionWorkBO slidingPositionWorkBO){
        // Stores both ids even when they are 0. checkColumn runs again only if one of them is
        // nonzero and the course list has loaded. The letter id only takes effect on the next
        // content load.
        slidingColumnId=slidingPositionWorkBO.getColumnId();
        slidingLetterId=slidingPositionWorkBO.getLetterId();
        if((slidingColumnId!=0||slidingLetterId!=0) && mCouseListModel!=null){
            checkColumn(mCouseListModel);
        }
    }

    @Subscribe
    public void refreshAdapter(RefreshBO refreshBO){
        Log.d("getFont", "refresh--"+refreshBO.isRefresh());
        // Rebinds every visible content item only when the event asks for a refresh.
        if(refreshBO.isRefresh()){
            outlineContentAdapter.notifyDataSetChanged();
        }
    }


    private void toFontInfo(ArticleListModel.ArticleItemContent articleItemContent) {
        Bundle bundle = new Bundle();
        // SelectFontActivity receives the article id as "letter_id" and this fragment's type as
        // "category".
        bundle.putInt("letter_id", articleItemContent.getId());
        bundle.putInt("category",type);
        toActivity(SelectFontActivity.class, bundle, -1);
    }


    private void showUnLockDialog(ArticleListModel.ArticleItemContent articleItemContent) {
        DialogBuilder mDialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_unlock_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .message("这个课程还没有解锁，请先解锁后学习哦")
                .dialogInterface(new DialogInterface() {

                    @Override
                    public void confirm() {
                        // Confirming opens the activation-code dialog after 300 ms, posted through
                        // ivNextColumn's message queue.
                        databing.ivNextColumn.postDelayed(() -> {
                            showActivationDialog(articleItemContent);
                        }, 300);

                    }
                })
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), mDialogBuilder);
        dialog.show();

    }

    private void showActivationDialog(ArticleListModel.ArticleItemContent articleItemContent) {
        DialogBuilder mDialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_activation_code)
                .bgResId(R.drawable.shape_white_radio_22)
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), mDialogBuilder);
        dialog.show();
        // The views are looked up after show(), once the dialog's layout exists.
        EditText editText = dialog.findViewById(R.id.ed_input_code);
        dialog.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = editText.getText().toString();
                // An empty code shows a toast and leaves the dialog open; otherwise it starts
                // unlock and closes the dialog.
                if(TextUtils.isEmpty(code)){
                    ToastUtils.toastMessage("请输入激活码");
                    return;
                }
                unlock(code, articleItemContent);
                dialog.dismiss();

            }
        });
    }

    private void unlock(String code, ArticleListModel.ArticleItemContent articleItemContent) {
        // Sends the code with the article's course id; on success it opens the article. This
        // stream is not bound to the fragment's lifecycle.
        couseColumnControll.unlock(code, articleItemContent.getCourse_id())
                .doOnNext(model -> toFontInfo(articleItemContent))
                .subscribe(new EmRxJava<>());
    }


}
