/*
 * Displays course-content search results for one course category: a search bar, a horizontal strip
 * of course columns and a seven-span grid of articles. Text entered with the keyboard's search
 * action goes to the registered SearchContentListener, while the public search(str) fetches a
 * SearchTextModel through CouseColumnControll. checkSearchResult loads the courses into the column
 * adapter and flattens every article into the shared list field. setContentView then filters that
 * list by the chosen course id into the content grid. The type argument drives the colors, and
 * PracticeCompEvent posts update article state in the grid.
 */
package com.tellazo.alpha.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.OutlineColumnAdapter;
import com.tellazo.alpha.adapter.OutlineContentAdapter;
import com.tellazo.alpha.base.BaseFragment;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentOutContentBinding;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.model.ArticleListModel;
import com.tellazo.alpha.model.CouseListModel;
import com.tellazo.alpha.model.SearchTextModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.KeyboardUtils;
import com.google.common.eventbus.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchOutContentFragment extends BaseFragment<FragmentOutContentBinding> {

    private OutlineColumnAdapter outlineColumnAdapter;
    private OutlineContentAdapter outlineContentAdapter;
    private CouseColumnControll couseColumnControll;
    private int page=1;
    private int currentCouseId;
    /**
     * Articles from the latest search, flattened across all courses; checkSearchResult clears and
     * refills it, and each column click filters it by course id.
     */
    List<ArticleListModel.ArticleItem> list=new ArrayList<>();
    /**
     * Read from the arguments in onCreateView; it selects the palette in changeBgColor and
     * checkTopListColor and is sent with every searchText request.
     */
    private int type;
    private SearchContentListener listener;

    /**
     * Stores type under the "type" key, which onCreateView reads back.
     */
    public static SearchOutContentFragment newInstance(int type) {
        SearchOutContentFragment fragment = new SearchOutContentFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments type stays 0, so changeBgColor falls through to its default branch.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    public void setSearchContentListener(SearchContentListener listener){
        this.listener = listener;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        databing.rvColumn.setLayoutManager(layoutManager1);
        outlineColumnAdapter = new OutlineColumnAdapter();
        outlineColumnAdapter.setType(type);
        databing.rvColumn.setAdapter(outlineColumnAdapter);

        // Must run after outlineColumnAdapter is created, because every branch sets the adapter's
        // text color.
        changeBgColor();
        ((GradientDrawable) databing.lvColumn.getBackground())
                .setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type,getActivity())));
        ((GradientDrawable) databing.rvView.getBackground())
                .setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type,getActivity())));
        ((GradientDrawable) databing.flNotSearchView.getBackground())
                .setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type,getActivity())));

        // Selecting a column re-filters the full result list down to that course's articles.
        outlineColumnAdapter.setColumnLister(new OutlineColumnAdapter.ColumnLister<CouseListModel.CouseItem>() {
            @Override
            public void onItemClick(CouseListModel.CouseItem item) {
                setContentView(list,item.getId());
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        databing.rvView.setLayoutManager(layoutManager);
        outlineContentAdapter = new OutlineContentAdapter();
        databing.rvView.setAdapter(outlineContentAdapter);

        // The grid has 7 spans: items of view type 2 take one span, so seven fit per row, while
        // every other type fills a whole row of 7.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (outlineContentAdapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return 7;
                }
            }
        });

        // With refresh off and no-more-data set, smView only contains the grid; search loads
        // everything in one response, and smView is never paged.
        databing.smView.setEnableRefresh(false);


        databing.ivNextColumn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                outlineColumnAdapter.nextItem();
            }
        });
        databing.ivTopColumn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                outlineColumnAdapter.lastItem();
            }
        });
        databing.smView.setNoMoreData(true);

        databing.searchStr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action forwards the text. Returning false leaves the event
                // to the editor's default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.closeJp(getActivity());
                    if (listener != null) {
                        listener.onSearchContent(databing.searchStr.getText().toString());
                    }
                }
                return false;
            }
        });
        databing.closeBtn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Clears the query, collapses back to the start view and tells the listener the
                // search was closed.
                databing.searchStr.setText("");
                showCloseView();
                if (listener != null) {
                    listener.onCloseSearch();
                }
            }
        });
        databing.startSearchView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                databing.startSearchView.setVisibility(View.GONE);
                databing.searchingView.setVisibility(View.VISIBLE);

                // The field must be made focusable before requestFocus, or the focus request and
                // keyboard opening have no effect.
                databing.searchStr.setFocusable(true);
                databing.searchStr.setFocusableInTouchMode(true);
                databing.searchStr.requestFocus();
                KeyboardUtils.openKeyboard(databing.searchStr,getActivity());
            }
        });
    }


    /**
     * Expands the search field and fills it with str without running a search or notifying the
     * listener.
     */
    public void setSearchStr(String str){
        databing.startSearchView.setVisibility(View.GONE);
        databing.searchingView.setVisibility(View.VISIBLE);

        databing.searchStr.setText(str);
    }

    /**
     * Collapses the search field and hides the keyboard; the text is left unchanged.
     */
    public void showCloseView(){
        databing.startSearchView.setVisibility(View.VISIBLE);
        databing.searchingView.setVisibility(View.GONE);

        KeyboardUtils.closeJp(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_out_content;
    }


    @Override
    protected void onClick() {
        // Binds the previous and next arrows to the column adapter's lastItem and nextItem, which
        // are the same handlers initView sets.
        databing.ivTopColumn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                outlineColumnAdapter.lastItem();
            }
        });
        databing.ivNextColumn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                outlineColumnAdapter.nextItem();
            }
        });

    }

    @Override
    protected void initData() {
        // search dereferences this controller, so search may only be called after initData has
        // run.
        couseColumnControll=new CouseColumnControll();

    }
    /**
     * Filters articles down to those whose course id equals couseid and shows the result in the
     * content grid.
     */
    private void setContentView(List<ArticleListModel.ArticleItem> list,int couseid){
        // Iterates a copy, so a later list.clear() in checkSearchResult cannot change the items
        // this stream emits. Items are emitted on the io scheduler, and the filter and UI steps
        // run on the main thread.
        Observable.fromIterable(new ArrayList<>(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ArticleListModel.ArticleItem>() {
                    @Override
                    public boolean test(ArticleListModel.ArticleItem articleItem) throws Exception {
                        if (articleItem.getCourse_id()==couseid){
                            return true;
                        }
                        return false;
                    }
                })
                .toList()
                .toObservable()
                .doOnNext(new Consumer<List<ArticleListModel.ArticleItem>>() {
                    @Override
                    public void accept(List<ArticleListModel.ArticleItem> articleItems) throws Throwable {
                        // The adapter gets the grid's current width before update, so the new
                        // items are sized against it.
                        outlineContentAdapter.setWidth(databing.rvView.getWidth());
                    }
                })
                .doOnNext(new Consumer<List<ArticleListModel.ArticleItem>>() {
                    @Override
                    public void accept(List<ArticleListModel.ArticleItem> articleItems) throws Throwable {
                        outlineContentAdapter.update(articleItems);
                    }
                })
                .subscribe(new EmRxJava<>());
    }

    /**
     * Maps type to a column text color and a column strip background. Type 9 sets only the text
     * color and leaves columnBgView's background as it was. Any type outside 1–4 and 9 uses the
     * default pair.
     */
    private void changeBgColor() {
        switch (type) {
            case 1:
                outlineColumnAdapter.setTextColor("#ED8305");
                ((GradientDrawable) databing.columnBgView.getBackground())
                        .setColor(Color.parseColor("#E4CB89"));
                break;
            case 2:
                outlineColumnAdapter.setTextColor("#51AC1F");
                ((GradientDrawable) databing.columnBgView.getBackground())
                        .setColor(Color.parseColor("#9AD5EA"));
                break;
            case 3:
                outlineColumnAdapter.setTextColor("#D1426C");
                ((GradientDrawable) databing.columnBgView.getBackground())
                        .setColor(Color.parseColor("#F3B563"));
                break;

            case 4:
                outlineColumnAdapter.setTextColor("#14A0D8");
                ((GradientDrawable) databing.columnBgView.getBackground())
                        .setColor(Color.parseColor("#FEAA61"));
                break;
            case 9:
                outlineColumnAdapter.setTextColor("#02A694");
                break;
            default:
                outlineColumnAdapter.setTextColor("#7949F0");
                ((GradientDrawable) databing.columnBgView.getBackground())
                        .setColor(Color.parseColor("#65BC94"));
                break;
        }
    }

    public void  search(String str){
        // An empty or null query returns before the loading dialog appears, so no request is made.
        if (TextUtils.isEmpty(str)) return;
        showLoadingDialog();
        couseColumnControll.searchText(str,type)
                .compose(bindToLife())
                .compose(closeLoadingDialog())
                .doOnNext((SearchTextModel it)->checkSearchResult(it))
                .doOnError(it-> {
                    // On failure both adapters are emptied and the not-found view replaces the
                    // results.
                    outlineColumnAdapter.clear();
                    outlineContentAdapter.clear();
                    databing.smView.setVisibility(View.GONE);
                    databing.flNotSearchView.setVisibility(View.VISIBLE);
                })
                .subscribe(new EmRxJava<>());

    }


    private void checkSearchResult(SearchTextModel searchTextModel){
        // Resetting first keeps articles from an earlier search out of the new results.
        list.clear();
        outlineColumnAdapter.update(searchTextModel.getCourse().getData());
        // getActicle returns a map of article lists; only its values are merged, in the map's
        // iteration order.
        Collection<List<ArticleListModel.ArticleItem>> listCollection = searchTextModel.getActicle().values();
        for (List<ArticleListModel.ArticleItem> list1 : listCollection){
            list.addAll(list1);
        }
        // The course columns are still updated even when no articles matched.
        if (list.isEmpty()){
            databing.smView.setVisibility(View.GONE);
            databing.flNotSearchView.setVisibility(View.VISIBLE);
        }else {
            // With several columns, only the index equal to the adapter's current selection loads
            // content. For example, select 1 with three courses shows course 1's articles, and a
            // selection outside the range loads nothing.
            if (searchTextModel.getCourse().getData().size()>1)
            {
                for (int i=0;i<searchTextModel.getCourse().getData().size();i++){
                    if (outlineColumnAdapter.getSelect()==i){
                        setContentView(list,searchTextModel.getCourse().getData().get(i).getId());
                    }
                }
            }else {
                // A single course is shown directly without consulting the selection.
                setContentView(list,searchTextModel.getCourse().getData().get(0).getId());
            }

            databing.smView.setVisibility(View.VISIBLE);
            databing.flNotSearchView.setVisibility(View.GONE);

        }
    }



    @Subscribe
    public void practiceEvent(PracticeCompEvent workBo) {
        // Forwards the completed work to the content adapter so it can refresh that item's state.
        outlineContentAdapter.changeState(workBo.getWork());
    }
}
