/*
 * Teacher screen that logs into a management API and then lists users of one channel, 12 per page,
 * in a three-column grid. Login, paging and phone search each run on their own background thread.
 * Each writes the shared token, pageNo, totalPage and list fields, then posts message 1001 to a
 * main-thread Handler, which refreshes the adapter and the page label. The arrows and the page box
 * change pageNo and reload. Tapping a user stores the page and position in MMKV and opens
 * PracticeRecordActivity with that user's uid and the token.
 */
package com.tellazo.alpha.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.practice.PracticeRecordActivity;
import com.tellazo.alpha.adapter.UserAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.teacher.JsonRootBeanLogin;
import com.tellazo.alpha.teacher.JsonRootBeanUser;
import com.tellazo.alpha.teacher.JsonRootBeanUserForPhone;
import com.tellazo.alpha.teacher.UserRows;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends BaseActivity {

    RecyclerView recyclerView;
    UserAdapter userAdapter;
    ImageView leftIm;
    ImageView rightIm;
    TextView textTv;
    Button userSearch;
    EditText userEdit;
    Button pageBt;
    EditText pageEdit;
    List<UserRows> list = new ArrayList<>();
    /**
     * Channel id taken from the launching Intent and sent with every page request.
     */
    int channelld;
    /**
     * Starts at 12 until the first page response replaces it; it caps the right arrow.
     */
    int totalPage = 12;
    int pageNo = 1;
    /**
     * Filled in by the login response, sent as the bearer token and passed on to
     * PracticeRecordActivity.
     */
    String token = "";

    @Override
    protected void initData() {

        MMKVManager.changeTeacherTest(true);

        recyclerView = findViewById(R.id.user_recycle);
        leftIm = findViewById(R.id.left_im);
        rightIm = findViewById(R.id.right_im);
        textTv = findViewById(R.id.text_tx);
        pageBt = findViewById(R.id.page_bt);
        pageEdit = findViewById(R.id.page_edit);
        userAdapter = new UserAdapter(list);
        userSearch = findViewById(R.id.user_search);
        userEdit = findViewById(R.id.user_edit);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(userAdapter);
        // The launching Intent must carry extras; a missing channel key reads as 0.
        channelld = getIntent().getExtras().getInt("channel");

        userSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts only text whose trimmed length is exactly 11, so input such as 12345 is
                // rejected with a toast.
                if (userEdit.toString().trim().equals("") || !(userEdit.getText().toString().trim().length() == 11)) {
                    ToastUtils.toastMessage("请输入正确的电话号码");
                    return;
                }
                search(userEdit.getText().toString());

            }
        });

        // The login request is built on a background thread and sent asynchronously; paging starts
        // only after it answers.
        new Thread() {
            public void run() {
                MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
                JSONObject obj = new JSONObject();
                try {
                    //添加数据
                    obj.put("account", "YOUR_ACCOUNT");
                    obj.put("password", "YOUR_PASSWORD");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpClient okHttpClient = new OkHttpClient();
                // String.valueOf turns the JSONObject into its JSON text for the request body.
                RequestBody requestBody = RequestBody.create(jsonType, String.valueOf(obj));
                // The base URL comes from the alpha.manageUrl system property, with a built-in
                // fallback, and login is appended to it.
                Request request = new Request.Builder()
                        .url(System.getProperty("alpha.manageUrl", "https://203.0.113.10:8085/manage/") + "login")
                        .post(requestBody)
                        .build();

                Call call = okHttpClient.newCall(request);
                // enqueue returns at once, and the callbacks run on an OkHttp worker thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure is only logged, so the token stays empty and no page is
                        // loaded.
                        Log.i("lsh", "error : " + e);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        Log.i("lsh", "login response received");
                        Gson gson = new Gson();
                        JsonRootBeanLogin jsonRootBean = gson.fromJson(str, JsonRootBeanLogin.class);
                        // The login response's data field is the token, and the first page is
                        // requested right away with page size 12.
                        token = jsonRootBean.getData();
                        getUser(token, pageNo, 12);
                    }
                });
            }
        }.start();


        userAdapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {

                //记录 pagenumber   position
                Intent intent = new Intent();
                Log.i("lsh", list.get(position).getUid() + list.get(position).getUid());
                intent.putExtra("uid", list.get(position).getUid());
                intent.putExtra("token", token);
                intent.setClass(UserActivity.this, PracticeRecordActivity.class);
                // Stores the page and the 1-based position within it, so the third tile on page 2
                // gives 页码 ：2---用户编号 :3.
                MMKVManager.changeTeacherText("页码 ：" + pageNo + "---" + "用户编号 :" + (position + 1));
                startActivity(intent);
            }
        });

        pageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Non-numeric input returns without a request; any parsed integer is requested
                    // as entered.
                    pageNo = Integer.valueOf(pageEdit.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                getUser(token, pageNo, 12);
            }
        });


        leftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the lower bound, so the left arrow does nothing there.
                if (pageNo == 1) {
                    return;
                }
                pageNo--;
                getUser(token, pageNo, 12);
            }
        });


        rightIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow stops at totalPage, as last reported by the server.
                if (pageNo < totalPage) {
                    pageNo++;
                    getUser(token, pageNo, 12);
                }

            }
        });

    }


    /**
     * Created without a Looper, so it binds to the thread that builds the activity, and adapter
     * and label updates run on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Message 1001 carries the new rows, and the label shows the current page, for
                    // example 第3/12页 for page 3 of 12.
                    userAdapter.updateList((List<UserRows>) msg.obj);
                    userAdapter.notifyDataSetChanged();
                    textTv.setText("第" + pageNo + "/" + totalPage + "页");
                    break;
            }
        }
    };

    private void getUser(String token, int page, int pageSize) {
        // Runs on its own thread because execute blocks until the response arrives.
        new Thread() {
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // Requests the page number, page size and channel id as query parameters.
                String url = System.getProperty("alpha.manageUrl", "https://203.0.113.10:8085/manage/") + "cyUser/page?pageNo=" + page + "&pageSize=" + pageSize + "&channelId=" + channelld;
                Request request = new Request.Builder().url(url).addHeader("Authorization", "Bearer " + token).get().build();
                Log.d("lsh", url);
                try {
                    Response response = okHttpClient.newCall(request).execute();

                    String str = response.body().string();

                    Log.d("lsh", str);
                    Gson gson = new Gson();
                    JsonRootBeanUser jsonRootBean = gson.fromJson(str, JsonRootBeanUser.class);
                    // With no data it returns without posting, so the grid and label keep their
                    // old contents.
                    if (jsonRootBean.getData() == null) {
                        return;
                    }
                    Log.d("lsh", "" + jsonRootBean.getData().getPageSize());
                    Log.d("lsh", "" + jsonRootBean.getData().getRows().size());
                    // The server's totalPage and pageNo overwrite the local values before the
                    // message is posted, so the label shows what the server returned.
                    totalPage = jsonRootBean.getData().getTotalPage();
                    pageNo = jsonRootBean.getData().getPageNo();
                    // list is replaced so item clicks read the same rows the adapter is about to
                    // show.
                    list = jsonRootBean.getData().getRows();

                    Message message = new Message();
                    message.what = 1001;
                    message.obj = jsonRootBean.getData().getRows();
                    mHandler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    public void search(String phone) {
        Log.d("lsh", "phone = " + phone);
        // These pieces are only logged: 12345678901 gives 123 and 8901.
        String str1 = phone.substring(0, 3);
        String str2 = phone.substring(7);

        Log.d("lsh", "str1 = " + str1);
        Log.d("lsh", "str2 = " + str2);

        new Thread() {
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // Search results go through the same 1001 message, so the grid shows the matches
                // while pageNo and the label keep their page values.
                String url = System.getProperty("alpha.manageUrl", "https://203.0.113.10:8085/manage/") + "cyUser/getUserByPhone?phone=" + phone;
                Request request = new Request.Builder().url(url).addHeader("Authorization", "Bearer " + token).get().build();

                try {
                    Response response = okHttpClient.newCall(request).execute();
                    String str = response.body().string();
                    Log.d("lsh", str);
                    Gson gson = new Gson();
                    JsonRootBeanUserForPhone jsonRootBean = gson.fromJson(str, JsonRootBeanUserForPhone.class);
                    Message msg = new Message();
                    list = jsonRootBean.getData();
                    msg.what = 1001;
                    msg.obj = jsonRootBean.getData();
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }
}
