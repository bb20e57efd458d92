/*
 * Runs a step-by-step connectivity check. Six requests go through AgreementContorll one after
 * another, and each one marks its text rows either green with "--SUCCESS" or red with "--FAILED".
 * initData creates the controller and calls load, which builds the label list and posts step 0 to
 * the inner handler. Each step's success or error callback appends one flag to apiStatus and calls
 * sendMessageTotal, which posts the next step after 1.5 seconds; the last step calls updateContent
 * instead, which shows a verdict and reports every result through checkAppVersion. The message
 * code comes from the shared counter count, so steps must be scheduled only through
 * sendMessageTotal to stay in order.
 */
package com.tellazo.alpha.activity.personal;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.AgreementContorll;
import com.tellazo.alpha.databinding.ActivityNetworkCheckBinding;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckActivity extends BaseActivity<ActivityNetworkCheckBinding> {

    private static final String TAG = "NetworkCheckActivity";
    private AgreementContorll agreementContorll;
    /**
     * Created with the default Handler constructor while the activity is being built, so it binds
     * to that thread's looper, and every step message is dispatched there.
     */
    private mHandler mhandler = new mHandler();
    /**
     * Set in onDestroy and checked first in handleMessage, so a step posted by a request callback
     * that returns after the activity is gone starts no new request and touches no views.
     */
    private boolean destroyed = false;
    /**
     * Next message code to post: sendMessageTotal uses it as msg.what and then increments it, so
     * it is both the index of the next step (0 to 5) and the number of steps scheduled so far.
     */
    int count = 0;
    int api_state = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_check;
    }

    @Override
    protected void initData() {
        // Must exist before load runs, because the first posted step calls into it.
        agreementContorll = new AgreementContorll();
        load();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops any step still waiting out its 1.5-second delay; the destroyed flag covers
        // messages that in-flight callbacks post after this point.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Labels for the six checks in step order; updateContent pairs entry i here with entry i of
     * apiStatus when it builds the report string.
     */
    List<String> api;
    /**
     * One flag per finished step, appended by that step's success or error callback; updateContent
     * reads it by the same index as api, so entries must arrive in step order.
     */
    List<Boolean> apiStatus;

    // 按顺序逐个检测接口，每个接口结束后再触发下一条消息
    class mHandler extends Handler {
        /**
         * Each case starts one request, and both of its callbacks record the outcome before
         * scheduling the next case, so the steps never overlap.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 0:
                    agreementContorll.login(null, null, true)
                            .doOnNext(model -> {
                                Log.d(TAG, "login - true");
                                // Recording the flag before scheduling the next step keeps
                                // apiStatus in the same order as api.
                                apiStatus.add(true);
                                // getText() keeps the row's existing label and appends the outcome
                                // to it; the colour then marks success green or failure red.
                                binding.networkTv1.setText(binding.networkTv1.getText() + "--SUCCESS");
                                binding.networkTv1.setTextColor(Color.parseColor("#02CA05"));
                                // A failed step also schedules the next one, so one failure does
                                // not stop the rest of the check.
                                sendMessageTotal(1500);
                            }).doOnError(throwable -> {
                        Log.d(TAG, "login - false");
                        apiStatus.add(false);
                        binding.networkTv1.setText(binding.networkTv1.getText() + "--FAILED");
                        binding.networkTv1.setTextColor(Color.parseColor("#FF0000"));
                        sendMessageTotal(1500);
                    }
                    ).subscribe(new EmRxJava());
                    break;
                case 1:
                    agreementContorll.sendMsgCheckOut(null)
                            .doOnNext(model -> {
                                Log.d(TAG, "sendMsgCheckOut - true");
                                apiStatus.add(true);
                                binding.networkTv2.setText(binding.networkTv2.getText() + "--SUCCESS");
                                binding.networkTv2.setTextColor(Color.parseColor("#02CA05"));
                                sendMessageTotal(1500);
                            }).doOnError(throwable -> {
                        Log.d(TAG, "sendMsgCheckOut - false");
                        apiStatus.add(false);
                        binding.networkTv2.setText(binding.networkTv2.getText() + "--FAILED");
                        binding.networkTv2.setTextColor(Color.parseColor("#FF0000"));
                        sendMessageTotal(1500);
                    }
                    ).subscribe(new EmRxJava());
                    break;
                case 2:
                    // This single request decides rows 3 to 7 together: all five rows get the same
                    // outcome, but only one flag is added to apiStatus.
                    agreementContorll.studyReport(null,null)
                            .doOnNext(model -> {
                                Log.d(TAG, "studyReport - true");
                                apiStatus.add(true);
                                binding.networkTv3.setText(binding.networkTv3.getText() + "--SUCCESS");
                                binding.networkTv3.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv4.setText(binding.networkTv4.getText() + "--SUCCESS");
                                binding.networkTv4.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv5.setText(binding.networkTv5.getText() + "--SUCCESS");
                                binding.networkTv5.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv6.setText(binding.networkTv6.getText() + "--SUCCESS");
                                binding.networkTv6.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv7.setText(binding.networkTv7.getText() + "--SUCCESS");
                                binding.networkTv7.setTextColor(Color.parseColor("#02CA05"));
                                sendMessageTotal(1500);
                            }).doOnError(throwable -> {
                        Log.d(TAG, "studyReport - false");
                        apiStatus.add(false);
                        binding.networkTv3.setText(binding.networkTv3.getText() + "--FAILED");
                        binding.networkTv3.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv4.setText(binding.networkTv4.getText() + "--FAILED");
                        binding.networkTv4.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv5.setText(binding.networkTv5.getText() + "--FAILED");
                        binding.networkTv5.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv6.setText(binding.networkTv6.getText() + "--FAILED");
                        binding.networkTv6.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv7.setText(binding.networkTv7.getText() + "--FAILED");
                        binding.networkTv7.setTextColor(Color.parseColor("#FF0000"));
                        sendMessageTotal(1500);
                    }
                    ).subscribe(new EmRxJava());
                    break;
                case 3:
                    // One request covers rows 8, 9, 10 and 15, which all share its outcome and its
                    // single flag.
                    agreementContorll.offLineDetail()
                            .doOnNext(model -> {
                                Log.d(TAG, "offLineDetail - true");
                                apiStatus.add(true);
                                binding.networkTv8.setText(binding.networkTv8.getText() + "--SUCCESS");
                                binding.networkTv8.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv9.setText(binding.networkTv9.getText() + "--SUCCESS");
                                binding.networkTv9.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv10.setText(binding.networkTv10.getText() + "--SUCCESS");
                                binding.networkTv10.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv15.setText(binding.networkTv15.getText() + "--SUCCESS");
                                binding.networkTv15.setTextColor(Color.parseColor("#02CA05"));
                                sendMessageTotal(1500);
                            }).doOnError(throwable -> {
                        Log.d(TAG, "offLineDetail - false");
                        apiStatus.add(false);
                        binding.networkTv8.setText(binding.networkTv8.getText() + "--FAILED");
                        binding.networkTv8.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv9.setText(binding.networkTv9.getText() + "--FAILED");
                        binding.networkTv9.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv10.setText(binding.networkTv10.getText() + "--FAILED");
                        binding.networkTv10.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv15.setText(binding.networkTv15.getText() + "--FAILED");
                        binding.networkTv15.setTextColor(Color.parseColor("#FF0000"));
                        sendMessageTotal(1500);
                    }
                    ).subscribe(new EmRxJava());
                    break;
                case 4:
                    // The argument 1 is passed as is; rows 11 and 12 show this step's outcome.
                    agreementContorll.getVideoHelpList(1)
                            .doOnNext(model -> {
                                Log.d(TAG, "getVideoHelpList - true");
                                apiStatus.add(true);
                                binding.networkTv11.setText(binding.networkTv11.getText() + "--SUCCESS");
                                binding.networkTv11.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv12.setText(binding.networkTv12.getText() + "--SUCCESS");
                                binding.networkTv12.setTextColor(Color.parseColor("#02CA05"));
                                sendMessageTotal(1500);
                            }).doOnError(throwable -> {
                        Log.d(TAG, "getVideoHelpList - false");
                        apiStatus.add(false);
                        binding.networkTv11.setText(binding.networkTv11.getText() + "--FAILED");
                        binding.networkTv11.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv12.setText(binding.networkTv12.getText() + "--FAILED");
                        binding.networkTv12.setTextColor(Color.parseColor("#FF0000"));
                        sendMessageTotal(1500);
                    }
                    ).subscribe(new EmRxJava());
                    break;
                case 5:
                    // Final step: both callbacks call updateContent instead of sendMessageTotal,
                    // so no further message is posted and count stays at 6.
                    agreementContorll.connectVideo()
                            .doOnNext(model -> {
                                Log.d(TAG, "getVideoHelpList - true");
                                apiStatus.add(true);
                                binding.networkTv13.setText(binding.networkTv13.getText() + "--SUCCESS");
                                binding.networkTv13.setTextColor(Color.parseColor("#02CA05"));
                                binding.networkTv14.setText(binding.networkTv14.getText() + "--SUCCESS");
                                binding.networkTv14.setTextColor(Color.parseColor("#02CA05"));
                                updateContent();
                            }).doOnError(throwable -> {
                        Log.d(TAG, "getVideoHelpList - false");
                        apiStatus.add(false);
                        binding.networkTv13.setText(binding.networkTv13.getText() + "--FAILED");
                        binding.networkTv13.setTextColor(Color.parseColor("#FF0000"));
                        binding.networkTv14.setText(binding.networkTv14.getText() + "--FAILED");
                        binding.networkTv14.setTextColor(Color.parseColor("#FF0000"));
                        updateContent();
                    }
                    ).subscribe(new EmRxJava());
                    break;
            }
        }
    }

    public void load() {

        // Both lists are rebuilt on each load, so apiStatus starts empty before step 0 runs.
        api = new ArrayList<>();
        apiStatus = new ArrayList<>();
        api.add("登录注册");
        api.add("短信验证码");
        api.add("course接口");
        api.add("areaPoint接口");
        api.add("userService接口");
        api.add("device接口");

        //登录注册
        sendMessageTotal(0);
    }

    public  void sendMessageTotal(long a){
        // Message.obtain reuses a pooled message; its what code selects the handler case.
        Message message = Message.obtain();
        message.what=count;
        mhandler.sendMessageDelayed(message,a);
        count ++;
        // Trace: load posts 0 (count 1), then steps 0 to 4 post 1 to 5. count reaches 5 when step
        // 4 is posted and 6 when step 5 is posted, so the list scrolls down by one row height
        // twice to keep the later rows in view.
        if (count>4){
            binding.networkSll.scrollBy(0, binding.networkTv1.getHeight());
        }
    }

    public void updateContent(){
        // Result is 1 only when no recorded flag is false.
        if (checkNetworkResult() == 1){
            binding.networkTv16.setVisibility(View.VISIBLE);
            binding.networkTv16.setText("恭喜！网络检测全部通过！您的网络可以正常使用AI智能练字！");
            binding.networkTv16.setTextColor(Color.parseColor("#02CA05"));
            // The scroll is posted to run after the current handler pass, once networkTv16 has
            // been made visible, so the scroll view scrolls by its full height toward the verdict
            // line.
            binding.networkTv16.post(new Runnable() {
                @Override
                public void run() {
                    binding.networkSll.scrollBy(0, binding.networkSll.getHeight());
                }
            });

        }else {
            // Any single failed step leads to this branch.
            binding.networkTv16.setVisibility(View.VISIBLE);
            binding.networkTv16.setText("对不起，您的网络有些不通畅，使用AI智能练字可能会有些问题哦!");
            binding.networkTv16.setTextColor(Color.parseColor("#FF0000"));
            binding.networkTv16.post(new Runnable() {
                @Override
                public void run() {
                    binding.networkSll.scrollBy(0, binding.networkSll.getHeight());
                }
            });

        }

        String phoneType = Build.MODEL;
        // Device model, Android release string and the app's version name are collected for the
        // report.
        String systemVersion = Build.VERSION.RELEASE;        String appVersion = String.valueOf(AppUtils.getVersionName(this));
        // Becomes the text "1" or "0".
        String isNetWorkPass = "" +  checkNetworkResult();
        String checkNetWorkApi = "";
        // Builds "label:flag" pairs joined by ";", for example "登录注册:true;短信验证码:false" for two
        // entries. Index i of apiStatus is read for every label, so the loop relies on all six
        // steps having recorded a flag.
        for (int i = 0; i < api.size(); i++) {
            if (i == 0){
                checkNetWorkApi = api.get(0) + ":" + String.valueOf(apiStatus.get(0));
            }else{
                checkNetWorkApi = checkNetWorkApi + ";" + api.get(i) + ":" + String.valueOf(apiStatus.get(i));
            }
        }
        // Sent as a fixed value; the code does not inspect the actual connection.
        String checkNetWorkType = "WIFI";

        // Sends the platform name, device and version fields, the literal "0", the pass flag, the
        // network type and the per-API summary; only the success path is logged, and no other code
        // uses the response.
        agreementContorll.checkAppVersion("Android", phoneType, systemVersion, appVersion, "0", isNetWorkPass, checkNetWorkType, checkNetWorkApi)
                .doOnNext(model -> {
            Log.d(TAG, "update - success");
        }).subscribe(new EmRxJava());
    }

    /**
     * 判断网络检测是否全部通过
     *
     * @return 全部通过返回 1，否则返回 0
     */
    public int checkNetworkResult() {
        // Returns 0 at the first false, e.g. [true, false, true] stops at i = 1. An empty list
        // skips the loop and returns 1.
        for (int i = 0; i < apiStatus.size(); i++) {
            if (!apiStatus.get(i)){
                return 0;
            }
        }
        return 1;
    }
}
