/*
 * Shows a paged, horizontally scrolling list of practice records with an optional keyword search.
 * Records come by one of two routes: the normal route runs PracticeRecordController's Rx stream
 * with `page` and the search text, and the HTTP route (used in teacher-test mode or when a `uid`
 * extra arrives) fetches pages on a worker thread with a bearer token and posts the rows to
 * `mHandler`. Both routes end in `checkData`, which shows the empty view, shows an end-of-data
 * toast, or replaces or appends rows, and then in `loadComp` on the scroll listener. In normal
 * mode each resume after the first reloads from page 1.
 */
package com.tellazo.alpha.activity.practice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.PracticeRecordAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.PracticeRecordController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityPracticeRecordBinding;
import com.tellazo.alpha.event.RecordItemUpdateEvent;
import com.tellazo.alpha.lister.OnLoadMoreListenerHorizontal;
import com.tellazo.alpha.model.FontModdel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.teacher.JsonRootBeanPractice;
import com.tellazo.alpha.utils.KeyboardUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PracticeRecordActivity extends BaseActivity<ActivityPracticeRecordBinding> {

    /**
     * Calls onLoadMore when the list is scrolled; every load result, on either route, is followed
     * by `loadComp()`.
     */
    private OnLoadMoreListenerHorizontal onLoadMoreListenerHorizontal;

    private PracticeRecordAdapter practiceRecordAdapter;

    private PracticeRecordController practiceRecordController;

    /**
     * 1-based page for the controller route; a new search or a later resume resets it to 1.
     */
    private int page = 1;

    /**
     * Lets the first onResume load without clearing, while later resumes clear first.
     */
    private boolean isFirstIn = true;

    String uid = "";
    String token = "";
    /**
     * Page counter for the HTTP route, kept apart from `page`; it is only incremented, never
     * reset.
     */
    int pageTest = 1;

    List<FontModdel> fontModdelList = new ArrayList<>();


    /**
     * Built with the no-arg constructor while the activity is constructed, so it runs on the main
     * thread; the worker thread hands rows here so adapter changes happen on the UI thread.
     * `msg.what` is not checked.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            checkData((List<FontModdel>) msg.obj);
            onLoadMoreListenerHorizontal.loadComp();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_record;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void onClick() {
        super.onClick();
        binding.lvStartSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.lvSearchView.setVisibility(View.VISIBLE);
                binding.lvStartSearchView.setVisibility(View.GONE);
            }
        });
        binding.tvSearch.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // An empty query stops here; otherwise the adapter is cleared and page 1 loaded so
                // results replace the old list.
                if (TextUtils.isEmpty(binding.edFont.getText().toString())) {
                    ToastUtils.toastMessage("请输入搜索内容");
                    return;
                }
                page = 1;
                practiceRecordAdapter.clear();
                load();
            }
        });
        binding.ivCloseSearch.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.lvSearchView.setVisibility(View.GONE);
                binding.lvStartSearchView.setVisibility(View.VISIBLE);
                KeyboardUtils.closeJp(PracticeRecordActivity.this);
            }
        });
        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                finish();
            }
        });


        // Branches only on teacher-test mode: that mode asks the HTTP route for the next 20 rows,
        // and other modes load the next controller page.
        onLoadMoreListenerHorizontal = new OnLoadMoreListenerHorizontal() {
            @Override
            public void onLoadMore() {
                if (MMKVManager.isTeacherTest()) {
                    pageTest++;
                    getPraticeRecord(token, uid, pageTest, 20);
                } else {
                    page++;
                    load();
                }
            }
        };

        binding.rvData.setOnScrollListener(onLoadMoreListenerHorizontal);

    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvData.setLayoutManager(linearLayoutManager);
        practiceRecordAdapter = new PracticeRecordAdapter();
        binding.rvData.setAdapter(practiceRecordAdapter);
        binding.edFont.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        binding.edFont.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void initData() {
        practiceRecordController = new PracticeRecordController();
        // A `uid` extra brings a token with it and starts the first HTTP page; without it,
        // teacher-test mode still fetches, with empty uid and token.
        if (getIntent().getStringExtra("uid") != null) {
            uid = getIntent().getStringExtra("uid");
            token = getIntent().getStringExtra("token");
            Log.d("caonima", "token received");
            getPraticeRecord(token, uid, pageTest, 20);
        } else {
            if (MMKVManager.isTeacherTest()) {
                getPraticeRecord(token, uid, pageTest, 20);
            }
        }

    }

    /**
     * Runs a blocking OkHttp GET on a new thread, which keeps it off the main thread. For pageNo 2
     * and pageSize 20 the URL ends with "cyUserPracticeWord/page?pageNo=2&pageSize=20&uid="
     * followed by the uid. The base comes from the `alpha.manageUrl` system property, with a
     * built-in fallback.
     */
    private void getPraticeRecord(String token, String uid, int pageNo, int pageSize) {
        new Thread() {
            @Override
            public void run() {
                Log.d("lsh", "begin");
                OkHttpClient client = new OkHttpClient();

                String url = System.getProperty("alpha.manageUrl", "https://203.0.113.10:8085/manage/") + "cyUserPracticeWord/page?pageNo=" + pageNo + "&pageSize=" + pageSize + "&uid=" + uid;
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "Bearer " + token)
                        .get()
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    String string = response.body().string();
                    Log.d("lsh", string);
                    JsonRootBeanPractice jsonRootBeanPractice = new Gson().fromJson(string, JsonRootBeanPractice.class);


                    Message message = new Message();
                    message.what = 1001;
                    // A response without `data` becomes an empty list, so `checkData` shows the
                    // empty or end state instead of getting null.
                    message.obj = jsonRootBeanPractice.getData() == null ? new ArrayList<FontModdel>() : jsonRootBeanPractice.getData().getRows();
                    mHandler.sendMessage(message);


                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = new ArrayList<FontModdel>();
                    mHandler.sendMessage(message);
                }

            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Teacher-test mode skips this, because it pages only through the HTTP route. Reloads use
        // the current search text.
        if (!MMKVManager.isTeacherTest()) {
            if (isFirstIn) {
                load();
                isFirstIn = false;
            } else {
                practiceRecordAdapter.clear();
                page = 1;
                load();
            }
        }
    }


    /**
     * Shows the loading dialog, then asks the controller for `page` filtered by the search box. A
     * success passes the rows to `checkData` and then calls `loadComp`. An error does the same
     * with an empty list. `bindToLife` and `closeLoadingDialog` are applied before subscribing
     * with EmRxJava.
     */
    private void load() {
        showLoadingDialog();
        practiceRecordController
                .getAllRecord(page, binding.edFont.getText().toString())
                .doOnNext(practiceRecordModel -> {
                    checkData(practiceRecordModel.getData());
                })
                .doOnNext(practiceRecordModel -> {
                    onLoadMoreListenerHorizontal.loadComp();
                })
                .doOnError(throwable -> {
                    checkData(new ArrayList<>());
                })
                .doOnError(throwable -> {
                    onLoadMoreListenerHorizontal.loadComp();
                })
                .compose(bindToLife())
                .compose(closeLoadingDialog())
                .subscribe(new EmRxJava());
    }

    /**
     * Treats `s` as whole seconds, multiplies by 1000L to get milliseconds (86400 becomes
     * 86400000), and formats month and day. Text that is not numeric throws NumberFormatException
     * from the parsing calls.
     */
    public static String MonthDay(String s) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        long lt = new Long(s);
        int it = Integer.parseInt(s);
        // s is a timestamp in seconds
        Date date = new Date(it * 1000L);
        String res;
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Decides what one page of rows does. If both the adapter and `data` are empty, the empty view
     * is shown and the method returns. An empty page with more than 10 items shown and `page`
     * above 1 only shows the toast; for example, 20 items on page 3. Otherwise the first rows go
     * through `update` and later ones through `addMore`. `page` is checked even on the HTTP route,
     * where only `pageTest` advances.
     */
    private void checkData(List<FontModdel> data) {
        if (practiceRecordAdapter.getItemCount() == 0 && data.isEmpty()) {
            setNotData();
            return;
        } else if (data.isEmpty() && practiceRecordAdapter.getItemCount() > 10 && page > 1) {
            ToastUtils.toastMessage("已经没有更多数据");
        } else {
            if (practiceRecordAdapter.getItemCount() == 0)
                practiceRecordAdapter.update(data);
            else {
                practiceRecordAdapter.addMore(data);
                practiceRecordAdapter.notifyDataSetChanged();
            }
        }

        // Shows the list again if an earlier empty result hid it.
        showRv();

    }

    private void setNotData() {
        binding.rvData.setVisibility(View.GONE);
        binding.lvNotData.setVisibility(View.VISIBLE);
    }

    private void showRv() {
        if (binding.rvData.getVisibility() == View.GONE) {
            binding.rvData.setVisibility(View.VISIBLE);
            binding.lvNotData.setVisibility(View.GONE);
        }
    }


    /**
     * Guava EventBus handler, consistent with `isEventBus()` returning true; passes the event's
     * log_id to the adapter's `compStateItem`.
     */
    @Subscribe
    public void uploadItemState(RecordItemUpdateEvent recordItemUpdateEvent) {
        practiceRecordAdapter.compStateItem(recordItemUpdateEvent.getLog_id());
    }

}
