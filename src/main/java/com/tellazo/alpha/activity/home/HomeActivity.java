/*
 * Home screen of the app. It shows the signed-in user's profile, today's practice time, a study
 * summary and a two-row, sideways-scrolling grid of course columns. A tapped column goes to
 * today's tasks, free writing, the stage test list, an outline or a course introduction, depending
 * on a server unlock check. It also runs the smart-pen workflow: the connect button and its status
 * label, matching scan results against saved connection records to reconnect the most recently
 * used pen, battery queries, offline-data sync and firmware OTA upgrade. Guava @Subscribe handlers
 * react to pen, battery, firmware-version and logout events. State carried between these steps
 * lives in searchDefPaint, isCanLoadBook, showPaintStateDialog, OTA_STARTED and the firmware
 * dialog's views.
 */
package com.tellazo.alpha.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvero.pen.DPenCtrl;
import com.galvero.pen.IAFPenReport;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.structure.AFDot;
import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.UserActivity;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.personal.PersonalCenterActivity;
import com.tellazo.alpha.activity.personal.SettingActivity;
import com.tellazo.alpha.activity.practice.OfflinePracticeActivity;
import com.tellazo.alpha.activity.practice.PracticeRecordActivity;
import com.tellazo.alpha.activity.task.TodayTaskActivity;
import com.tellazo.alpha.adapter.HomeColumnAdapter;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.bo.CellStateBO;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.bo.PEN_FW_VERBO;
import com.tellazo.alpha.bo.PaintBluetoothBO;
import com.tellazo.alpha.bo.SstartQueryCellBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.AppVersionCheckController;
import com.tellazo.alpha.contor.center.PersonalCenterController;
import com.tellazo.alpha.contor.home.HomeControl;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.custom.GPS_Interface;
import com.tellazo.alpha.custom.GPS_Presenter;
import com.tellazo.alpha.data.ShadowLocalizationDBUtil;
import com.tellazo.alpha.databinding.ActivityHomeBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.BluttothStateEvent;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.event.WriteOutEvent;
import com.tellazo.alpha.lister.DownFileLisstener;
import com.tellazo.alpha.model.AppVersionCheckNewModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.CheckFrawModel;
import com.tellazo.alpha.model.HomeItemModel;
import com.tellazo.alpha.model.ShadowLocalizationModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.activity.StageMainActivity;
import com.tellazo.alpha.stage.activity.StageTestDetailsActivity;
import com.tellazo.alpha.stage.activity.UseHelpActivity;
import com.tellazo.alpha.stage.activity.WritingTrackSynchronizationActivity;
import com.tellazo.alpha.toycloud.FileStorageHelper;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.AppUtils;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.FileUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.utils.email.SendMailUtil;
import com.tellazo.alpha.view.LongClickTextView;
import com.elvishew.xlog.XLog;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kongqw.network.monitor.enums.NetworkState;
import com.kongqw.network.monitor.interfaces.NetworkMonitor;
import com.kongqw.network.monitor.util.NetworkStateUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered as the pen's dot listener through Paint1EventUtil while a pen is connected (in
 * onResume and getDevList case 1). It is removed on disconnect, on connect failure and in
 * onDestroy, so onReceiveDot only fires for a connected pen.
 */
public class HomeActivity extends ConnectBaseActivity<ActivityHomeBinding> implements IAFPenDotListener {
    private HomeColumnAdapter homeColumnAdapter;
    /**
     * Pens seen in the current scan, in discovery order. Whether it is empty when a scan result
     * arrives decides whether the single delayed match in checkDefaultPaintList gets scheduled;
     * later results of the same scan are only appended. Cleared by a manual search tap and by a
     * successful connection.
     */
    private List<LocalConnectRecordBO> searchDefPaint = new ArrayList<>();

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * creating the activity, which is the main thread here. Message 0 runs one health check on
     * getHomeItem2. Each outcome queues the next message 0, so one message starts a repeating
     * check.
     */
    Handler handlerNetWorkTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ((HomeControl) publicControll).getHomeItem2().doOnNext(new Consumer<HomeItemModel>() {
                    @Override
                    public void accept(HomeItemModel modelBaseModel) throws Throwable {
                        // A null model counts as a failed check, the same as an error. The three
                        // sendSms hooks run, three mail recipients are notified, and the next
                        // check waits 2 * 60 * 1000 = 120000 ms, twice the delay used after a
                        // success.
                        if (modelBaseModel == null) {
                            Log.d("TAG", "接口异常");
                            sendSms();
                            sendSms1();
                            sendSms2();
                            SendMailUtil.send("dev1@mail.example");
                            SendMailUtil.send("dev2@mail.example");
                            SendMailUtil.send("dev3@mail.example");
                            handlerNetWorkTest.sendEmptyMessageDelayed(0, 2 * 60 * 1000);
                        } else {
                            Log.d("TAG", "网络正常");
                            // A healthy response schedules the next check after 1 * 60 * 1000 =
                            // 60000 ms.
                            handlerNetWorkTest.sendEmptyMessageDelayed(0, 1 * 60 * 1000);
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.d("TAG", "接口异常");
                        sendSms();
                        sendSms1();
                        sendSms2();
                        SendMailUtil.send("dev1@mail.example");
                        SendMailUtil.send("dev2@mail.example");
                        SendMailUtil.send("dev3@mail.example");
                        handlerNetWorkTest.sendEmptyMessageDelayed(0, 2 * 60 * 1000);
                    }
                }).subscribe(new EmRxJava<HomeItemModel>());
            }
        }
    };


    public boolean isSend = false;

    /**
     * Kept as fields because other handlers inspect them. cellEvent checks whether
     * firmwareVersionDialog is showing to treat a battery reply as the upgrade gate. fwVer checks
     * paintStateDialog to tell a user-requested version check from a quiet one. Disconnect
     * handlers close loadFirmwareDialog.
     */
    CentralMessageDialog paintStateDialog, firmwareVersionDialog, loadFirmwareDialog;

    private AppVersionCheckController appVersionCheckController;
    private PersonalCenterController personalCenterController;

    /**
     * Offline-sync prompt created by showHomeSynDataDialog; onReceiveDot closes it as soon as the
     * pen writes.
     */
    private CentralMessageDialog homeFindOfflineDataDialog;

    /**
     * The sale channel decides the background. Channel id 12 gets a fixed image on homeCl. Other
     * channels load their index_background into homeIm only when it is non-null and non-empty;
     * otherwise the layout's own background stays.
     */
    @Override
    protected void initView() {
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            binding.homeCl.setBackgroundResource(R.mipmap.bg_ogin_zuimei);
        } else {
            if (MMKVManager.getUser().getSaleChannel().getIndex_background() == null || MMKVManager.getUser().getSaleChannel().getIndex_background().equals("") || MMKVManager.getUser().getSaleChannel().getIndex_background().isEmpty()) {
            } else {
                ImageLoad.loadLocalImage(MMKVManager.getUser().getSaleChannel().getIndex_background(), binding.homeIm, R.mipmap.bg_ogin_new);
            }
        }
        // Span count 2 with HORIZONTAL orientation lays the columns out in two rows that scroll
        // sideways.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this,
                2);
        linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        binding.rvColumn.setLayoutManager(linearLayoutManager);
        homeColumnAdapter = new HomeColumnAdapter();
        binding.rvColumn.setAdapter(homeColumnAdapter);
        homeColumnAdapter.setItemClick(new HomeColumnAdapter.ItemClick() {
            @Override
            public void onItemClick(String content, String title, int type, int openType, String hintArea, int showFrame, int id) {
                // Items whose title is empty or only whitespace ignore taps; every other tap goes
                // through checkItem.
                if (title.trim().equals("") || title.trim().isEmpty()) {
                    return;
                }
                checkItem(content, title, type, openType, hintArea, showFrame, id);
            }
        });
        getMD5();
    }

    public void getMD5() {
    }

    @Override
    protected void onClick() {
        // The connect button either opens the status dialog for a connected pen or starts a new
        // connection attempt.
        binding.lvStartSearch.setOnClickListener(new CustomOnClickListener(true) {

            @Override
            public void onClickNext(View v) {
                // The label shows the connecting text while startConnect, checkPaintLiST or
                // getDevList case 0 has a connection under way. Taps are ignored then, so a second
                // attempt does not start over the first.
                if (TextUtils.equals(binding.tvConnectText.getText().toString(), "连接中...")) {
                    return;
                }
                // Disables the button for 500 ms to swallow rapid repeat taps. The re-enable is
                // posted on the same view, so it runs on the UI thread.
                binding.lvStartSearch.setEnabled(false);
                binding.lvStartSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.lvStartSearch.setEnabled(true);
                    }
                }, 500);
                // When already connected, the tap opens the status dialog indirectly. The flag is
                // set and a battery request goes to the pen; the reply arrives as a CellStateBO in
                // cellEvent, which sees the flag and calls showPaintStateDialog. The firmware red
                // dot is also hidden and marked seen for the current version so it stays hidden.
                if (paintImp.getPaintState() == PaintStateEm.CONNECT) {
                    showPaintStateDialog = true;
                    paintImp.requestBatInfo();
                    if (binding.viewUpdate.getVisibility() == View.VISIBLE) {
                        String currentFirmwareVersion = PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer());
                        XLog.d("currentFirmwareVersion:" + currentFirmwareVersion + "=====>>> GONE VIEWUPDATE");
                        MMKVManager.setShowHomeFirmwareRedPoint(currentFirmwareVersion, true);
                        binding.viewUpdate.setVisibility(View.GONE);
                    }
                    return;
                }
                // Not connected: earlier scan results are dropped before showConnectMessageDialog
                // from the base class runs, so results added by getDevList case 3 start from an
                // empty list.
                searchDefPaint.clear();
                showConnectMessageDialog(false);
            }
        });
        // This button only reveals the channel picker. Each of the four options below hides it,
        // stores a teacher channel id (9, 11, 12 or 13) with MMKVManager.changeTeacherChannelId,
        // and passes the same number as the "channel" extra to UserActivity.
        binding.tvTeacherTest.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (binding.channelSelectRl.getVisibility() == View.GONE) {
                    binding.channelSelectRl.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.channelSelectTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.channelSelectRl.setVisibility(View.GONE);
                MMKVManager.changeTeacherChannelId(9);
                Bundle bundle = new Bundle();
                bundle.putInt("channel", 9);
                toActivity(UserActivity.class, bundle, -1);
            }
        });
        binding.channelSelectTv1.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.channelSelectRl.setVisibility(View.GONE);
                MMKVManager.changeTeacherChannelId(11);
                Bundle bundle = new Bundle();
                bundle.putInt("channel", 11);
                toActivity(UserActivity.class, bundle, -1);
            }
        });
        binding.channelSelectTv2.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.channelSelectRl.setVisibility(View.GONE);
                MMKVManager.changeTeacherChannelId(12);
                Bundle bundle = new Bundle();
                bundle.putInt("channel", 12);
                toActivity(UserActivity.class, bundle, -1);
            }
        });
        binding.channelSelectTv3.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.channelSelectRl.setVisibility(View.GONE);
                MMKVManager.changeTeacherChannelId(13);
                Bundle bundle = new Bundle();
                bundle.putInt("channel", 13);
                toActivity(UserActivity.class, bundle, -1);
            }
        });
        binding.lvRecord.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                toActivity(PracticeRecordActivity.class, -1);
            }
        });
        binding.lvXx.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                showStarsDialog();
            }
        });
        binding.ivUserIcon.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                if (binding.viewUpdateUserIcon.getVisibility() == View.VISIBLE) {

                }
                toActivity(PersonalCenterActivity.class, -1);
            }
        });
        binding.tvUserName.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                toActivity(PersonalCenterActivity.class, -1);
            }
        });
        binding.tvOfflineTest.setOnClickListener(v -> {
            toActivity(OfflinePracticeActivity.class, -1);
        });

        // Any GPS on/off change aborts a running offline sync and disconnects the pen from
        // getPaint(2) if it is connected. The progress observer is removed before the dialog is
        // dismissed, so no late update reaches the closed dialog.
        new GPS_Presenter(this, new GPS_Interface() {
            @Override
            public void gpsSwitchState(boolean gpsIsOpen) {
                if (offlineLoadDialog != null && offlineLoadDialog.isShowing()) {
                    uploadOfflineDataNumber.removeObserver(integerObserver);
                    offlineLoadDialog.dismiss();
                    ToastUtils.toastMessage("同步失败");
                }
                if (!(PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT))
                    return;
                PaintManager.getPaintManager().getPaint(2).discon();
            }
        });

        // Pull-to-refresh reloads the column list; loadItem turns the spinner off on both success
        // and error.
        binding.swrView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItem();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // publicControll becomes a HomeControl here, before any of the requests below; the casts
        // to HomeControl elsewhere in the class rely on this assignment.
        publicControll = new HomeControl();
        appVersionCheckController = new AppVersionCheckController();
        personalCenterController = new PersonalCenterController();
        // getUserInfo chains setUser, loadItem and getScoreLevel, so the column grid and score
        // settings load only after the user check succeeds for a logged-in user.
        getUserInfo();
        //获取用户的时长
        loadUserWritingTime();
        // autoConnect only checks preconditions here and then hands over to the base class through
        // checkPermissionsLocal.
        autoConnect();
        initToyCloud();
        initVideo();
        MMKVManager.getLastVersionCheckDay();
        ((HomeControl) publicControll).getPointColumns().subscribe(new EmRxJava<>());

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateData = simpleDateFormat.format(date);

        CategoryUtil.getCategoryUtil().CheckCategory();

    }

    /**
     * Stores whether score levels are enabled and, only when enabled, the level table. The second
     * doOnNext runs after the first for the same item, so getStudyReportData reads the freshly
     * stored flag when it chooses how to print the average score.
     */
    public void getScoreLevel(){
        publicControll.getScoreLevels()
                .doOnNext(scoreLevelsRespModelBaseModel -> {
                    MMKVManager.setIsIsScoreLevel(scoreLevelsRespModelBaseModel.getData().getOpen());
                    if (MMKVManager.getIsScoreLevel() != 0){
                        MMKVManager.setScoreLevel(scoreLevelsRespModelBaseModel.getData().getScore_levels());
                    }
                })
                .doOnNext(scoreLevelsRespModelBaseModel -> {
                    getStudyReportData();
                })
                .compose(closeLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    private boolean isInstallSdk() {
        // The ToyCloud working directory named by a string resource counts as installed as soon as
        // it exists; its contents are not checked.
        File file = new File(getString(R.string.toycloud_workDir));
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Copies the bundled "resource" assets into the working directory only if it does not exist
     * yet, so the copy happens once and is skipped on later runs.
     */
    public void initToyCloud() {
        if (isInstallSdk()) {
            Log.d("TAG", "toycloud存在");
        } else {
            FileStorageHelper.copyFilesFromAssets(this, "resource", getString(R.string.toycloud_workDir));
        }
    }

    public void initVideo() {
        publicControll.connectVideo().subscribe(new EmRxJava<>());
    }

    /**
     * 检测app 版本
     */
    private void checkNewVersion() {
        // Sends the app's version name for comparison. A nonzero state means an update is offered:
        // the banner is shown and today is recorded as the last check day. A failed request clears
        // the update reminder flag.
        appVersionCheckController.checkAppVersion(String.valueOf(AppUtils.getVersionName(this)))
                .doOnNext(appVersionCheckNewModelBaseModel -> {
                    if (appVersionCheckNewModelBaseModel.getData().getState() != 0) {
                        showVersionDialog(appVersionCheckNewModelBaseModel.getData());
                        MMKVManager.setLastVersionCheckDay();
                    }
                })
                .doOnError(e -> MMKVManager.changeApkUpdateRemind(false))
                .subscribe(new EmRxJava<>());
    }

    /**
     * Changes nothing unless the model has both a version and a download URL; otherwise it sets
     * the reminder flag, the red dot on the avatar and the update banner.
     */
    private void showVersionDialog(AppVersionCheckNewModel checkModel) {
        if (checkModel == null || TextUtils.isEmpty(checkModel.getVersion()) || TextUtils.isEmpty(checkModel.getUrl()))
            return;
        MMKVManager.changeApkUpdateRemind(true);
        binding.viewUpdateUserIcon.setVisibility(View.VISIBLE);
        binding.updateRl.setVisibility(View.VISIBLE);
        binding.updateVersionTv.setText("v" + checkModel.getVersion());
        binding.updateLogTv.setText(checkModel.getLog());
        // State 1 hides the close icon so the banner cannot be dismissed, and state 2 shows it.
        // Any other state leaves the icon's visibility as it was.
        switch (checkModel.getState()) {
            case 1:
                binding.updateCloseIm.setVisibility(View.GONE);
                break;
            case 2:
                binding.updateCloseIm.setVisibility(View.VISIBLE);
                break;
        }
        binding.updateIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                        binding.updateRl.setVisibility(View.GONE);
                        Intent intent = new Intent(HomeActivity.this, SettingActivity.class); //前往设置界面
                        intent.putExtra("downloadApk", true);
                        intent.putExtra("apkUrl", checkModel.getUrl());
                        startActivity(intent);
                    } else {
                        showPermessTipDialog();
                    }
                } else {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(HomeActivity.this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                            binding.updateRl.setVisibility(View.GONE);
                            Intent intent = new Intent(HomeActivity.this, SettingActivity.class); //前往设置界面
                            intent.putExtra("downloadApk", true);
                            intent.putExtra("apkUrl", checkModel.getUrl());
                            startActivity(intent);
                        } else {
                            showPermessTipDialog();
                        }
                        e.printStackTrace();
                    }
                }
            }
        });
        binding.updateCloseIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.updateRl.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Explains the install permission and, on confirm, opens this app's unknown-sources settings
     * page with startActivityForResult and request code 111.
     */
    private void showPermessTipDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .width(WindowManager.LayoutParams.WRAP_CONTENT)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .layoutId(R.layout.dialog_upgrade_alert)
                .confirmText("去设置")
                .cancleText("取消")
                .title("权限说明")
                .message("在设置中开启应用内安装其他应用，以正常使用该功能。")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        Uri packageUri1 = Uri.parse("package:" + getPackageName());
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri1);
                        startActivityForResult(intent1, 111);
                    }
                }).build();
        CentralMessageDialog updateDialog = new CentralMessageDialog(this, builder);
        updateDialog.show();
    }

    /**
     * 自动连接
     */
    private void autoConnect() {
        // Auto-connect runs only for a logged-in user, only when the first-connect flag is off,
        // and only if at least one saved connection record exists; a null or empty record list
        // ends it here.
        if (!MMKVManager.isLogin()) return;
        if (MMKVManager.isFirstEnableConnect()) {
            return;
        }
        List<LocalConnectRecordBO> paintRecord = PaintManager.getPaintManager().getPaintRecord();
        if (paintRecord == null || paintRecord.isEmpty()) {
            return;
        }
        checkPermissionsLocal(true);
    }

    /**
     * Loads the columns for the user's sale channel id, fills the adapter, stops the refresh
     * spinner, then stores each column's theme values through saveFontContent.
     */
    private void loadItem() {
        UserModel.User user = MMKVManager.getUser();
        ((HomeControl) publicControll).getCategoryToChannel(user.getSaleChannel().getId())
                .map(homeItemModelBaseModel -> homeItemModelBaseModel.getList())
                .doOnNext(homeItemModels -> homeColumnAdapter.update(homeItemModels))
                .doOnNext(homeItemModels -> {
                    if (binding.swrView.isRefreshing()) {
                        binding.swrView.setRefreshing(false);
                    }
                })
                .doOnNext(homeItemModels -> saveFontContent(homeItemModels))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (binding.swrView.isRefreshing()) {
                            binding.swrView.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new EmRxJava<List<HomeItemModel.HomeItemCouseModel>>());
    }

    /**
     * Stores six values per column, each in the SharedPreferences file named after its key, under
     * the entry key plus the column type. Example: a column of type 3 puts its font URL into file
     * "base_url" at entry "base_url3". Two columns with the same type write the same entries, so
     * the later one in the list wins.
     */
    private void saveFontContent(List<HomeItemModel.HomeItemCouseModel> homeItemCouseModels) {
        Log.d("font", "homeItemCouseModels.size() -- " + homeItemCouseModels.size());
        for (int i = 0; i < homeItemCouseModels.size(); i++) {
            saveSharedString("base_url", homeItemCouseModels.get(i).getFont_url(), homeItemCouseModels.get(i).getType());
            saveSharedInt("base_id", homeItemCouseModels.get(i).getFont_library_id(), homeItemCouseModels.get(i).getType());
            saveSharedInt("base_version", homeItemCouseModels.get(i).getVersion(), homeItemCouseModels.get(i).getType());
            saveSharedString("internal_background", homeItemCouseModels.get(i).getInternal_background(), homeItemCouseModels.get(i).getType());
            saveSharedString("color", homeItemCouseModels.get(i).getColor(), homeItemCouseModels.get(i).getType());
            saveSharedString("button_img", homeItemCouseModels.get(i).getButton_img(), homeItemCouseModels.get(i).getType());
        }
    }


    public void sendSms() {
    }

    public void sendSms1() {
    }

    public void sendSms2() {
    }


    /**
     * Mode 0 is Context.MODE_PRIVATE. commit() writes to disk synchronously on the calling thread,
     * and its boolean result is not checked; saveSharedString follows the same pattern for
     * strings.
     */
    public void saveSharedInt(String key, int value, int type) {
        SharedPreferences preferences = getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key + type, value);
        editor.commit();
    }

    public void saveSharedString(String key, String value, int type) {
        SharedPreferences preferences = getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key + type, value);
        editor.commit();
    }

    /**
     * Asks for today's writing time by passing today's date as both start and end. Under 60 the
     * raw seconds are shown (45 gives "45" seconds). Sixty or more is formatted by
     * DateUtils.second2Time, for example 125. Zero or less shows the not-started text.
     */
    private void loadUserWritingTime() {
        XLog.d("-----loadUserWritingTime----");
        String today = DateUtils.time2Str(System.currentTimeMillis(), "yyyy-MM-dd");
        publicControll.queryUserWriteTimelen(null, today, today)
                .doOnNext(writeTimeModel -> {
                    XLog.d(writeTimeModel);
                    if (writeTimeModel.getData().getWrite_time_len() > 0) {
                        if (writeTimeModel.getData().getWrite_time_len() < 60) {
                            binding.tvTimeLenght.setText("今天已经练习" + writeTimeModel.getData().getWrite_time_len() + "秒钟");
                        } else {
                            binding.tvTimeLenght.setText("今天已经练习" + DateUtils.second2Time(writeTimeModel.getData().getWrite_time_len()));
                        }
                    } else {
                        binding.tvTimeLenght.setText("今天还没有开始练习");
                    }
                })
                .subscribe(new EmRxJava<>());
    }


    public boolean isContains = false;

    long lastTime = 0L;

    /**
     * Gate for loadBookData so that only one book lookup runs at a time. Cleared when a lookup
     * starts; set again 500 ms after a success, or at once after an error.
     */
    boolean isCanLoadBook = true;

    @Override
    public void onReceiveDot(AFDot afDot) {
        // Writing with the pen closes any offline-data prompt. While paused, each dialog is closed
        // if it is showing; in the foreground, both are dismissed when either one is showing.
        if (isPause) {
            if (homeFindOfflineDataDialog != null && homeFindOfflineDataDialog.isShowing()) {
                homeFindOfflineDataDialog.dismiss();
            }
            if (findOfflineDataDialog != null && findOfflineDataDialog.isShowing()) {
                findOfflineDataDialog.dismiss();
            }
        }

        if ((homeFindOfflineDataDialog != null && homeFindOfflineDataDialog.isShowing()) || (findOfflineDataDialog != null && findOfflineDataDialog.isShowing())) {
            if (homeFindOfflineDataDialog != null) {
                homeFindOfflineDataDialog.dismiss();
            }
            if (findOfflineDataDialog != null) {
                findOfflineDataDialog.dismiss();
            }
        }
        // Dots are queued only while PaintManager is in save-write state. The checks below stop
        // here when a writing screen is in front: VideoPlayActivity with WRIT_FROM set,
        // WritingActivity, StageTestDetailsActivity or WritingTrackSynchronizationActivity. This
        // keeps the screen from opening another WritingActivity on top of it.
        if (PaintManager.getPaintManager().getisSaveWirtState()) {
            PaintManager.getPaintManager().addAfDot(afDot);

            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity && VideoPlayActivity.WRIT_FROM == true) {
                return;
            }
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof WritingActivity) return;
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof StageTestDetailsActivity)
                return;
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof WritingTrackSynchronizationActivity)
                return;
            // Only dots whose type field is 2 start a lookup, and only while no other lookup is
            // running.
            if (afDot.type == 2) {
                if (isCanLoadBook) {
                    loadBookData();
                }
            }
        }
    }


    @Subscribe
    public void onCickOutEvent(KickOutEvent kickOutEvent) {
        finish();
    }

    private void loadBookData() {
        // Without a network, the queued dots are cleared as well as the toast being shown, so a
        // later lookup does not pick them up.
        if (!NetworkStateUtils.INSTANCE.hasNetworkCapability(MyApp.getInstance().getContext())) {
            ToastUtils.toastMessage("网络异常,请检查网是否连接");
            PaintManager.getPaintManager().getmDotQueueForBroadcast().clear();
            return;
        }
        // peek() reads the oldest queued dot without removing it. An empty queue ends the lookup
        // before the gate closes or the loading dialog appears.
        AFDot afDot = (AFDot) PaintManager.getPaintManager().getmDotQueueForBroadcast().peek();
        if (afDot == null) return;
        isCanLoadBook = false;
        showLoadingDialog();
        // Coordinates are divided by 4 and sent as the string form of the float, so X = 400
        // becomes "100.0". Page and book number are sent as strings, and the first argument is
        // empty.
        float X = afDot.X;
        float Y = afDot.Y;
        ((HomeControl) publicControll).areaPointDataBook("", "" + afDot.page, "" + afDot.book_no, "" + X / 4f, "" + Y / 4f)
                .compose(closeLoadingDialog())
                .doOnNext(resDataBOS -> {
                    XLog.d("Home -- to Writing---" + new Gson().toJson(afDot));
                    // The head of the queue is read again when the response arrives. Its page,
                    // book number and scaled coordinates become the WritingActivity extras, with
                    // is_book true and category 0; the response body itself is not used.
                    AFDot afDot1 = (AFDot) PaintManager.getPaintManager().getmDotQueueForBroadcast().peek();
                    float X1 = afDot1.X;
                    float Y1 = afDot1.Y;
                    Bundle bundle = new Bundle();
                    bundle.putString("page_type", "" + afDot1.book_no);
                    bundle.putInt("category", 0);
                    bundle.putString("page_id", "" + afDot1.page);
                    bundle.putBoolean("is_book", true);
                    bundle.putString("x", "" + X1 / 4f);
                    bundle.putString("y", "" + Y1 / 4f);
                    Intent intent = new Intent(this, WritingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    lastTime = System.currentTimeMillis();
                })
                .doOnNext(resDataBOS -> binding.lvStartSearch.postDelayed(() -> isCanLoadBook = true, 500))
                .doOnError(throwable -> {
                    // A failed lookup drops the queued dots and reopens the gate at once, without
                    // the 500 ms wait used after a success.
                    PaintManager.getPaintManager().getmDotQueueForBroadcast().clear();
                    isCanLoadBook = true;
                })
                .subscribe(new EmRxJava<>());

    }

    /**
     * Bluetooth turning off aborts a running offline sync: the progress observer is removed and
     * the dialog closed.
     */
    @Subscribe
    public void onReceiveBlutooth(BluttothStateEvent bluttothStateEvent) {
        if (!bluttothStateEvent.state) {
            if (offlineLoadDialog != null && offlineLoadDialog.isShowing()) {
                uploadOfflineDataNumber.removeObserver(integerObserver);
                offlineLoadDialog.dismiss();
                ToastUtils.toastMessage("请打开蓝牙");
            }
        }

    }

    @Subscribe
    public void onPaintBluetoothChange(PaintBluetoothBO paintBluetoothBO) {
        // 断开蓝牙设备时关闭OTA升级
        if (paintBluetoothBO.type == -1) {
            // A disconnect (type -1) during an upgrade closes the progress dialog and clears
            // OTA_STARTED, so a later upgrade sends the file again. getDevList receives the same
            // event and does the rest of the disconnect handling.
            if (loadFirmwareDialog != null && loadFirmwareDialog.isShowing()) {
                loadFirmwareDialog.dismiss();
                OTA_STARTED = false;
                loadFirmwareDialog = null;
            }
        }
    }

    /**
     * Losing all connectivity warns and aborts an offline sync. Any other state initialises
     * ToyCloud, unless it is already authorised or the policy dialog has not been shown yet.
     */
    @NetworkMonitor
    public void onNetWorkStateChange(NetworkState networkState) {
        if (networkState == NetworkState.NONE) {
            ToastUtils.toastMessage("当前网络不佳，请检查网络状态");
            if (offlineLoadDialog != null && offlineLoadDialog.isShowing()) {
                uploadOfflineDataNumber.removeObserver(integerObserver);
                offlineLoadDialog.dismiss();
                ToastUtils.toastMessage("请检查网络状态");
            }
        } else {
            if (ToyCloudTools.getToyCloudTools().isAuthState()) return;
            if (MMKVManager.isPolicyDialogShown()) {
                ToyCloudTools.getToyCloudTools().initToyCloud(this);
            }
        }
    }

    @Subscribe
    public void onWriteOut(WriteOutEvent writeOutEvent) {
        finish();
    }

    /**
     * One-shot request set by the connect button; cellEvent turns the next matching battery reply
     * into the status dialog, and showPaintStateDialog clears it.
     */
    private boolean showPaintStateDialog;
    private TextView tvMessage;

    /**
     * Battery poll interval: 300000 ms, which is 5 minutes.
     */
    private static final int QUERY_CELL_TIME = 300000;

    @Subscribe
    public void startQueryCell(SstartQueryCellBO startQueryCell) {
        // 循环获取电量
        if (!PaintManager.getPaintManager().isAutoQueryBat()) {
            // Turns auto-query on once. Removing the runnable before posting it keeps at most one
            // poll pending.
            PaintManager.getPaintManager().setAutoQueryBat(true);
            handler.removeCallbacks(cellStateRun);
            handler.postDelayed(cellStateRun, QUERY_CELL_TIME);
        }
    }

    /**
     * Routes battery replies in priority order. In auto-query mode it only warns about a low
     * battery. A paused screen ignores the reply. An open firmware-update dialog uses it as the
     * upgrade battery check, and a pending status request opens that dialog. Anything else starts
     * polling and goes to the base class.
     */
    @Subscribe
    @Override
    public void cellEvent(CellStateBO cellStateBO) {
        if (PaintManager.getPaintManager().isAutoQueryBat()) {
            // Remaining is shown elsewhere as remaining * 10 percent, so 1 or less means 10% or
            // less. Only a low reading re-posts cellStateRun; other readings in auto-query mode
            // schedule nothing further here.
            if (cellStateBO.getRemaining() <= 1) {
                ToastUtils.toastMessage("电量低，请充电");
                KDXFUtils.getKdxfUtils().text2Video("电量低，请充电");
                handler.removeCallbacks(cellStateRun);
                handler.postDelayed(cellStateRun, QUERY_CELL_TIME);
            }
            return;
        }

        if (isPause) return;

        //OTA升级
        if (firmwareVersionDialog != null && firmwareVersionDialog.isShowing()) {
            // Upgrading needs at least 50%. Remaining 4 gives 40 and is refused with a charge
            // prompt while the dialog stays open; remaining 5 gives 50 and goes ahead. State 1 is
            // passed on as charging.
            if (cellStateBO.getRemaining() * 10 < 50) {
                ToastUtils.toastMessage("请先充电哦");
                return;
            }
            firmwareVersionDialog.dismiss();
            showLoadFirmwareDialog(cellStateBO.getState() == 1);
            return;
        }

        if (showPaintStateDialog) {
            showPaintStateDialog(cellStateBO);
            return;
        }
        // 循环获取电量
        if (!PaintManager.getPaintManager().isAutoQueryBat()) {
            PaintManager.getPaintManager().setAutoQueryBat(true);
            handler.removeCallbacks(cellStateRun);
            handler.postDelayed(cellStateRun, QUERY_CELL_TIME);
        }
        super.cellEvent(cellStateBO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Main-thread handler for the battery poll; its runnable is removed on disconnect and in
     * onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * One battery poll: if auto-query is on and the pen from getPaint(2) is connected, it requests
     * battery info, and the reply arrives in cellEvent.
     */
    private Runnable cellStateRun = new Runnable() {
        @Override
        public void run() {
            if (PaintManager.getPaintManager().isAutoQueryBat()) {
                PaintManager paintManager = PaintManager.getPaintManager();
                boolean paintState = paintManager.getPaint(2).getPaintState() == PaintStateEm.CONNECT;
                if (paintState) {
                    paintManager.getPaint(2).requestBatInfo();
                    PaintManager.getPaintManager().setAutoQueryBat(true);
                }


            }
        }
    };

    private void showPaintStateDialog(CellStateBO cellStateBO) {
        // The flag is cleared first, so each button tap opens at most one dialog.
        showPaintStateDialog = false;
        if (isPause) return;
        // Without a MAC in the event, the stored current MAC is shown; otherwise the second
        // segment of the value split on "-" is shown.
        String address = TextUtils.isEmpty(cellStateBO.getMac()) ? MMKVManager.getCurrentMac() : cellStateBO.getMac().split("-")[1];
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_show_paint_home)
                .title("固件版本:" + PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer()))
                .message("MAC: " + address)
                .cancleText("检查版本")
                .confirmText("断开连接")
                .cancleClickDismiss(false)
                .dialogInterface(new DialogInterface() {
                    // Confirm disconnects. Cancel requests the firmware version and leaves the
                    // dialog open (cancleClickDismiss false). When the reply reaches fwVer, this
                    // dialog is still showing, so the check runs with the update dialog enabled
                    // and fwVer then closes this dialog.
                    @Override
                    public void confirm() {
                        paintImp.discon();
                    }

                    @Override
                    public void cancle() {
                        paintImp.requestFWVer();
                        String currentFirmwareVersion = PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer());
                        XLog.d("currentFirmwareVersion:" + currentFirmwareVersion);
                        boolean fw_h_version = MMKVManager.currentFirmwareVersion_H_Vsersion(currentFirmwareVersion);
                        boolean isShowVersion = MMKVManager.isShowHomeFirmwareRedPoint(currentFirmwareVersion + "_dialog");
                        // Pressing check version also clears the in-dialog red dot and marks the
                        // version-plus-"_dialog" key as seen, so it is not shown again for that
                        // version.
                        if (fw_h_version && !isShowVersion) {
                            XLog.d("currentFirmwareVersion:" + currentFirmwareVersion + "=====>>> SET RETURN TRUE");
                            MMKVManager.setShowHomeFirmwareRedPoint(currentFirmwareVersion + "_dialog", true);
                            paintStateDialog.findViewById(R.id.view_dialog_update).setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        paintStateDialog = new CentralMessageDialog(this, builder);
        paintStateDialog.setOnDismissListener(dialog -> {
            hidderBarView();
        });
        paintStateDialog.show();
        TextView tvConent = paintStateDialog.findViewById(R.id.tv_conent);
        TextView tvTitle = paintStateDialog.findViewById(R.id.tv_content_title);
        String charginText = null;
        // State 1 is charging and state 2 is full. The title shows remaining * 10 percent while
        // charging and 100% when full. In any other state the content shows the percentage
        // instead, so remaining 7 gives "70%".
        if (cellStateBO.state == 1) {
            charginText = "充电中";
            tvTitle.setText("剩余电量:" + cellStateBO.getRemaining() * 10 + "%");
        } else if (cellStateBO.state == 2) {
            charginText = "已充满";
            tvTitle.setText("剩余电量:" + 100 + "%");
        } else {
            charginText = cellStateBO.getRemaining() * 10 + "%";
        }
        tvConent.setText(charginText);

        //判断是否显示固件升级的红点
        String currentFirmwareVersion = PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer());
        boolean fw_h_version = MMKVManager.currentFirmwareVersion_H_Vsersion(currentFirmwareVersion);
        boolean showFirmareVersionRedDialog = MMKVManager.isShowHomeFirmwareRedPoint(currentFirmwareVersion + "_dialog");

        XLog.d("currentFirmwareVersion:" + currentFirmwareVersion + "========>>>>>>>" + "showFirmareVersionRedDialog:" + showFirmareVersionRedDialog + "newsVersion:" + fw_h_version);
        // The in-dialog red dot uses its own key, the version plus "_dialog", separate from the
        // home red dot key, so seeing one does not clear the other. It shows only after
        // checkFirmwareVersion has marked this version as upgradable.
        if (fw_h_version && !showFirmareVersionRedDialog) {
            paintStateDialog.findViewById(R.id.view_dialog_update).setVisibility(View.VISIBLE);
        } else {
            paintStateDialog.findViewById(R.id.view_dialog_update).setVisibility(View.GONE);
        }

        LongClickTextView tvSyncOffline = paintStateDialog.findViewById(R.id.tv_sync_offline);
        // Long press asks to delete the pen's offline data, but only when the pen reports some;
        // otherwise it just toasts.
        tvSyncOffline.setOnLongClickText(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (paintImp.getOfflineAvailableCnt() > 0) {
                    showDelectOfflineDialog();
                } else {
                    ToastUtils.toastMessage("暂无可删除数据");
                }
                return true;
            }
        });
        tvSyncOffline.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // A count of 4 or less is treated as nothing to sync, and the pen's offline data
                // is deleted with the delete flag set. A larger count clears the flag, closes this
                // dialog and opens the sync prompt with that count.
                if (paintImp.getOfflineAvailableCnt() <= 4) {
                    ToastUtils.toastMessage("暂无可同步数据");
                    PaintManager.getPaintManager().setDelectOffline(true);
                    paintImp.requestDeleteOfflineData();
                    return;
                }
                PaintManager.getPaintManager().setDelectOffline(false);
                paintStateDialog.dismiss();
                showHomeSynDataDialog(paintImp.getOfflineAvailableCnt());
            }
        });
    }

    /**
     * The size shown is count * 0.0322 truncated to two decimals: 1000 points give 32.2, and 157
     * points give 5.0554, shown as 5.05. Going through String.valueOf makes BigDecimal start from
     * the printed double rather than its exact binary value.
     */
    protected void showHomeSynDataDialog(int maxOfflineDataNumber) {
        // 按离线点数估算数据大小(kb)
        Double dataSize = new BigDecimal(String.valueOf(maxOfflineDataNumber * 0.0322)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_find_offline_data)
                .bgResId(R.drawable.shape_white_radio_20)
                .confirmText("同步离线数据")
                .cancleText("暂不同步")
                .message("检测到" + dataSize + "kb离线数据，")
                .title("检测到离线练习数据")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        publicControll.allAreaPointData()
                                .doOnNext(shadowModel -> {
                                    // Sync starts only when the server's offline database version
                                    // equals the local one. loadTime is count * 8 / 1000 in
                                    // integer arithmetic, so 1000 points give 8 and any count
                                    // under 125 gives 0.
                                    if (shadowModel.getData().getVersion() == MMKVManager.getShadowVersion()) {
                                        PaintManager.getPaintManager().setLoadOffline(true);
                                        int loadTime = maxOfflineDataNumber * 8 / 1000;
                                        showLoadOfflineDialog(loadTime);
                                        paintImp.requestAllOfflineData();
                                    } else {
                                        ToastUtils.toastMessage("正在更新离线数据库，请稍后再同步。");
                                        // The shadow-localization flag marks a download in
                                        // progress, so repeated taps while the database is
                                        // updating start only one downLoadShadow.
                                        if (!MMKVManager.isShadowLocalization()) {
                                            MMKVManager.changeShadowLocalization(true);
                                            downLoadShadow(shadowModel.getData().getUrl(), shadowModel.getData().getMd5(), shadowModel.getData().getVersion());
                                        }
                                    }
                                })
                                .doOnError(throwable -> checkNetwork())
                                .subscribe(new EmRxJava<>());
                    }

                    @Override
                    public void cancle() {
                        PaintManager.getPaintManager().setDelectOffline(false);
                        ToastUtils.toastMessage("您已取消离线练习数据同步");
                    }
                })
                .build();
        // Kept in a field so onReceiveDot can close it when the pen starts writing.
        homeFindOfflineDataDialog = new CentralMessageDialog(this, builder);
        homeFindOfflineDataDialog.show();
    }

    /**
     * Downloads the offline database and accepts it only when its MD5 matches the expected value,
     * compared in lower case.
     */
    private void downLoadShadow(String url, String md5, int version) {
        publicControll.downloadFile(this, url, new DownFileLisstener() {
            @Override
            public void onFinish(String path) {
                Log.d("shadowLocalizationBase", "--" + path);
                try {
                    if (TextUtils.equals(FileUtils.getMD5(path).toLowerCase(), md5.toLowerCase())) {
                        setMsg("md5检验通过");
                        // The table is rebuilt on a separate thread: all rows are deleted, the
                        // file is parsed as a JSON list of ShadowLocalizationModel and inserted,
                        // then the in-progress flag is cleared and the version stored. The version
                        // is written last, so the version check in showHomeSynDataDialog passes
                        // only after the insert has finished.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ShadowLocalizationDBUtil.getInstance().getDbHelper(HomeActivity.this.getApplication());
                                ShadowLocalizationDBUtil.getInstance().deleteAllCount();
                                List<ShadowLocalizationModel> shadowList = new Gson().fromJson(
                                        FileUtils.readXMLinString(path, HomeActivity.this.getApplicationContext()),
                                        new TypeToken<List<ShadowLocalizationModel>>() {
                                        }.getType());
                                ShadowLocalizationDBUtil.getInstance().insertDateBase(shadowList);
                                MMKVManager.changeShadowLocalization(false);
                                MMKVManager.changeShadowLocalizationVersion(version);
                            }
                        }).start();
                    } else {
                        // Every failure path clears the in-progress flag so a later sync can try
                        // again: a mismatch, a hashing or IO error, and a failed download.
                        setMsg("md5检验失败");
                        MMKVManager.changeShadowLocalization(false);
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    MMKVManager.changeShadowLocalization(false);
                } catch (IOException e) {
                    e.printStackTrace();
                    MMKVManager.changeShadowLocalization(false);
                }
            }

            @Override
            public void onFail(String msg) {
                Log.d("shadowLocalizationBase", "--onFail--" + msg);
                MMKVManager.changeShadowLocalization(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Dots queued while another screen was in front are discarded so loadBookData does not act
        // on them.
        PaintManager.getPaintManager().getmDotQueueForBroadcast().clear();
        MMKVManager.changeTeacherTest(false);
        isPause = false;
        if (binding.ivUserIcon != null)
            getUserInfo();
        loadUserWritingTime();
        //连接笔
        if (paintImp != null) {
            // Restores the connected look for a pen that stayed connected and re-registers this
            // activity as its dot listener. showAdView from the base class runs unless the
            // show-home flag is already set.
            if (paintImp.getPaintState() == PaintStateEm.CONNECT) {
                binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new);
                binding.tvConnectText.setText("已连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg);
                Paint1EventUtil.getPaintEventUtil().addListers(this);
                binding.lvStartSearch.setEnabled(true);
                if (!MMKVManager.isShowHome()) {
                    showAdView();
                }
            }
        }
        if (binding.viewUpdateUserIcon != null) {
            // The avatar red dot follows a reminder flag keyed by the current version code, so a
            // build with a new version code reads a different key.
            if (MMKVManager.apkUpdateRemind("apk_version_update_home" + AppUtils.getVersionCode(this))) {
                binding.viewUpdateUserIcon.setVisibility(View.VISIBLE);
            } else {
                binding.viewUpdateUserIcon.setVisibility(View.GONE);
            }
        }
    }


    private void getUserInfo() {
        if (MMKVManager.isLogin()) {
            // For a logged-in user the refreshed data drives three steps in order: setUser,
            // loadItem and getScoreLevel. A logged-out user only gets the placeholder profile and
            // no column list.
            publicControll.checkUserInfo()
                    .doOnNext(userModelBaseModel -> {
                        setUser();
                    })
                    .doOnNext(userModelBaseModel -> {
                        loadItem();
                    })
                    .doOnNext(userModelBaseModel -> {
                        getScoreLevel();
                    })
                    .subscribe(new EmRxJava<>());
        } else {
            setUser();
        }


    }


    private void getStudyReportData() {
        //获取当前年
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        int date = DateUtils.getCurrentDay();
        //开始月
        String startMonth = "00";
        int startDate = 0;
        startDate = date - 7;

        if (startDate <= 0) {
            int day = month > 1 ? DateUtils.getDaysByYearMonth(month - 1) : DateUtils.getDaysByYearMonth(12);
            startDate = day - (7 - date);
        }

        String startDay = startDate < 10 ? "0" + startDate : startDate + "";
        String endDay = date < 10 ? "0" + date : date + "";


        // The report is requested with two empty strings. The subscriber's callbacks are empty, so
        // a failed request leaves the previous text in place.
        personalCenterController.studyReport("", "")
                .doOnNext(studyReportModel -> {
                    binding.testNumber.setText(Html.fromHtml("共练习<font color='#FFFFFF'>" + studyReportModel.getPractice_num() + "</font>次"));
                    // Score-level mode 1 shows the average converted by ScoreUtil.checkScore;
                    // otherwise the number is shown with the points suffix.
                    if (MMKVManager.getIsScoreLevel() == 1) {
                        binding.testScore.setText(Html.fromHtml("平均 <font color='#FFFFFF'>" + ScoreUtil.checkScore(studyReportModel.getAvg_score())));
                    } else {
                        binding.testScore.setText(Html.fromHtml("平均 <font color='#FFFFFF'>" + studyReportModel.getAvg_score() + "</font>分"));
                    }
                })
                .subscribe(new io.reactivex.rxjava3.core.Observer<StudyReportModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StudyReportModel studyReportModel) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setUser() {
        if (MMKVManager.isLogin()) {
            UserModel.User user = MMKVManager.getUser();
            String name = user.getNickname();
            // Nicknames longer than 6 characters are cut to the first 6 plus "...", so an
            // 8-character name shows 6 characters and the dots.
            if (name != null && name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            binding.tvUserName.setText(name);
            ImageLoad.loadLocalImage(user.getAvatar(), binding.ivUserIcon, R.mipmap.ic_head);
            binding.tvUserName.setVisibility(View.VISIBLE);
            binding.tvXxNumber.setText("" + user.getStar_num());
            if (user.getSaleChannel().getLogin_background() != null) {
                MMKVManager.setLoginBackgroundImg(user.getSaleChannel().getLogin_background());
            }
            // The new-user guide appears when the server reports is_complete_new as 0 and the
            // guide has not yet been marked done for this uid.
            if (user.is_complete_new == 0 && !MMKVManager.isShowNoivceExperienceHOME(user.getUid())) {
                showNewsUser();
            }
            // The expiry notice appears when 7 or fewer days remain; this method only ever makes
            // it visible.
            if (user.getRemaining_day() <= 7) {
                String remainingDay = "您的授权有效期将于" + "<font color='#FFA040'>" + user.getRemaining_day() + "天</font>" + "后到期";
                binding.remainingDayTv.setText(Html.fromHtml(remainingDay));
                binding.remainingDayTv.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvUserName.setVisibility(View.INVISIBLE);
            binding.tvXxNumber.setText("0");
            binding.ivUserIcon.setImageResource(R.mipmap.ic_head);
        }
    }


    /**
     * ViewStub.inflate() works once per stub, after which the stub is gone from the layout; this
     * flag keeps showNewsUser from running the inflation a second time.
     */
    private boolean isShowViewStub;


    private void showNewsUser() {
        if (isShowViewStub) return;
        isShowViewStub = true;
        // With an empty grid the scroll waits 600 ms, giving loadItem time to fill the adapter.
        if (homeColumnAdapter.getItemCount() == 0) {
            binding.rvColumn.postDelayed(() -> {
                starSroll();
            }, 600);
        } else {
            starSroll();
        }
    }

    private void starSroll() {

        // Scrolls to the last column, then inflates the three guide stubs 300 ms later.
        binding.rvColumn.scrollToPosition(homeColumnAdapter.getItemCount() - 1);
        binding.rvColumn.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewStub viewStub1 = findViewById(R.id.stub_tipView);
                viewStub1.inflate();
                ViewStub viewStub2 = findViewById(R.id.stub_userHelp);
                viewStub2.inflate();
                ViewStub viewStub3 = findViewById(R.id.stub_userHelp_image);
                viewStub3.inflate();
                // setVisibility on an inflated ViewStub applies to the view it inflated, so this
                // hides all three guide views. The guide is then marked done for the uid and the
                // help screen opens.
                findViewById(R.id.stub_userHelp).setOnClickListener(v -> {
                    viewStub1.setVisibility(View.GONE);
                    viewStub2.setVisibility(View.GONE);
                    viewStub3.setVisibility(View.GONE);
                    MMKVManager.setShowNoivceExperienceHOME(MMKVManager.getUser().getUid(), true);
                    toActivity(UseHelpActivity.class, -1);
                });
            }
        }, 300);

    }

    private void showDelectOfflineDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_one_message)
                .overAnimition(true)
                .message("是否确认删除笔中的离线数据？")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        paintImp.requestDeleteOfflineData();
                        ToastUtils.toastMessage("练字笔中离线数据已清除");
                    }
                })
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, builder);
        centralMessageDialog.show();
    }


    public void startAppStore() {
    }


    /**
     * Waits the given delay, then runs the match on the main thread. Results that arrive during
     * the delay are included, because checkPaintLiST takes its snapshot only when it runs.
     * getDevList uses 300 ms from the connect dialog and 800 ms for a background scan.
     */
    private void checkDefaultPaintList(int time, boolean isSearch) {
        Observable.timer(time, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Throwable {
                checkPaintLiST(isSearch);
            }
        }).subscribe(new EmRxJava<Long>());
    }

    private void checkPaintLiST(boolean fromSearch) {
        // A copy of the scan results, so later scan events cannot change the list while the filter
        // runs on the io thread.
        List<LocalConnectRecordBO> foundPaints = new ArrayList<>(searchDefPaint);
        Observable.create(new ObservableOnSubscribe<List<LocalConnectRecordBO>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<LocalConnectRecordBO>> emitter) throws Throwable {
                        // Saved records are sorted newest connection first, then kept only if
                        // their orgOnlyId was seen in this scan. toList keeps that order, so index
                        // 0 is the most recently used pen in range. Example: saved A (time 100)
                        // and B (time 300), both found, give [B, A], and B is connected.
                        List<LocalConnectRecordBO> localConnectRecordBOS = PaintManager.getPaintManager().getPaintRecord();
                        // 按连接时间倒序
                        Collections.sort(localConnectRecordBOS, (o1, o2) -> Long.compare(o2.getConnectTime(), o1.getConnectTime()));
                        emitter.onNext(localConnectRecordBOS);
                        emitter.onComplete();
                    }
                }).flatMap(localConnectRecordBOS -> Observable.fromIterable(localConnectRecordBOS))
                .filter(new Predicate<LocalConnectRecordBO>() {
                    @Override
                    public boolean test(LocalConnectRecordBO localConnectRecordBO) throws Throwable {
                        boolean contains = false;
                        for (LocalConnectRecordBO localConnectRecord : foundPaints) {
                            if (TextUtils.equals(localConnectRecord.getOrgOnlyId(), localConnectRecordBO.getOrgOnlyId())) {
                                contains = true;
                                break;
                            }
                        }
                        return contains;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .toObservable()
                .doOnNext(localConnectRecordBOS -> {
                    // No match from the connect dialog (fromSearch false) shows the scanned list
                    // for manual choice, while no match from a background scan does nothing. A
                    // match closes the dialog, stops scanning, shows the connecting state and
                    // passes the first entry to autoConnect.
                    if (localConnectRecordBOS.isEmpty() && !fromSearch) {
                        XLog.d("home-connect: localConnectRecordBOS is Empty," + fromSearch);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else if (!localConnectRecordBOS.isEmpty()) {
                        if (connectDialog != null && connectDialog.isShowing()) {
                            connectDialog.dismiss();
                        }
                        paintImp.stopSearch();
                        binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                        binding.tvConnectText.setText("连接中...");
                        binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                        binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
                        autoConnect(localConnectRecordBOS.get(0));
                        XLog.d("home-connect: start Connect," + fromSearch);
                    }
                })
                .doOnError(throwable -> {
                    // If reading or matching fails, scanning stops and the first pen discovered in
                    // the scan is passed to autoConnect instead, when there is one.
                    XLog.d("home-connect: check Paint Record Error," + throwable.getMessage());
                    paintImp.stopSearch();
                    if (searchDefPaint.size() > 0) {
                        if (connectDialog != null && connectDialog.isShowing()) {
                            connectDialog.dismiss();
                        }
                        XLog.d("home-connect: start def Connect," + searchDefPaint.get(0).getOrgOnlyId());
                        binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                        binding.tvConnectText.setText("连接中...");
                        binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                        binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);

                        autoConnect(searchDefPaint.get(0));
                    }
                }).subscribe(new EmRxJava<List<LocalConnectRecordBO>>());
    }

    @Override
    protected void autoConnectError() {
        // Posted to ivConnectState so the view updates run on the UI thread, whatever thread
        // reports the failure. It clears the connecting state, stops scanning, shows not
        // connected, unregisters the dot listener and clears the stored MAC.
        binding.ivConnectState.post(new Runnable() {
            @Override
            public void run() {
                XLog.d("home-connect: autoConnectError");
                PaintManager.getPaintManager().setConnectIngState(false);
                paintImp.stopSearch();
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                binding.tvConnectText.setText("未连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
                Paint1EventUtil.getPaintEventUtil().removeListers(HomeActivity.this);
                MMKVManager.changeCurrentMac("");

            }
        });
    }

    private void checkItem(String content, String title, int type, int openType, String hintArea, int showFrame, int id) {
        // The today's-task column opens directly, without an unlock check.
        if (title.equals("今日任务")) {
            toActivity(TodayTaskActivity.class, -1);
            return;
        }
        ((HomeControl) publicControll).checkChannelUnlock(type).doOnNext(new Consumer<BaseModel<Boolean>>() {
            @Override
            public void accept(BaseModel<Boolean> booleanBaseModel) throws Throwable {
                checkUnlock(content, title, type, openType, hintArea, showFrame, booleanBaseModel.data, id);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // A JsonSyntaxException means Gson could not parse the reply into
                // BaseModel<Boolean>; the user is then sent to the course introduction for the
                // tapped column. Other errors go to checkNetwork.
                if (throwable instanceof JsonSyntaxException) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putInt("type", type);
                    bundle.putInt("from", 1);
                    toActivity(CouseIntroduceActivity.class, bundle, -1);
                } else {
                    checkNetwork();
                }
            }
        }).subscribe(new EmRxJava<>());
    }


    /**
     * Firmware progress as 0–100. The download and OTA callbacks use postValue, which hands the
     * value to the main thread; several values posted before it runs are merged, and only the
     * latest is delivered.
     */
    MutableLiveData<Integer> integerMutableLiveData = new MutableLiveData<>();

    Observer<Integer> observer = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            loadFirmwareProgressBar.setProgress(progress);
            loadFirmwarepercent.setText(progress + "%");
            // 100 marks the end of a phase: the title changes and the bar restarts at 0 for the
            // next phase.
            if (progress == 100) {
                loadFirmwareTitle.setText("正在更新");
                loadFirmwareProgressBar.setProgress(0);
                loadFirmwarepercent.setText("0%");
            }
        }
    };
    /**
     * Makes status 17 send the firmware file only the first time; cleared on disconnect, on
     * success and by a second status 17.
     */
    private boolean OTA_STARTED = false;

    /**
     * The latest update result; startDownloadBin reads its URL and MD5.
     */
    CheckFrawModel.FrawResultModel frawResultModel;

    /**
     * A non-null result means an update exists. The version is marked as upgradable, and the home
     * red dot shows unless it was already seen for that version. No result marks the version as
     * not needing an upgrade, and the method either toasts that nothing is new or hides the red
     * dot.
     */
    private void checkFirmwareVersion(String version, boolean isShowDialog) {
        ((HomeControl) publicControll).checkFramWork(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(modelBaseModel -> {

                    String currentFirmwareVersion = PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer());
                    if (modelBaseModel.getResult() != null) {
                        //标记当前固件版本需要升级
                        MMKVManager.setCurrentFirmwareVersion_H_Vsersion(currentFirmwareVersion, true);
                        //判断是否显示固件升级的红点
                        boolean showFirmareVersionRedHome = MMKVManager.isShowHomeFirmwareRedPoint(currentFirmwareVersion);
                        if (!showFirmareVersionRedHome) {
                            binding.viewUpdate.setVisibility(View.VISIBLE);
                        } else {
                            binding.viewUpdate.setVisibility(View.GONE);
                        }
                        // isShowDialog false means fwVer found the status dialog open: the user
                        // asked, so they get the update dialog or a toast. True is a quiet check
                        // that only updates the red dot.
                        if (!isShowDialog) {
                            showFirmwareVersion(modelBaseModel.getResult());
                        }
                    } else {//标记当前固件版本不需要升级
                        MMKVManager.setCurrentFirmwareVersion_H_Vsersion(currentFirmwareVersion, false);
                        if (!isShowDialog) {
                            ToastUtils.toastMessage("暂无更新");
                        } else {
                            binding.viewUpdate.setVisibility(View.GONE);
                        }
                    }

                })
                .doOnError(throwable -> {
                    if (!isShowDialog){
                        ToastUtils.toastMessage("暂无更新");
                    }
                })
                .subscribe(new EmRxJava<CheckFrawModel>());
    }

    /**
     * Stores the result for startDownloadBin and shows the update dialog only for status
     * "success"; an empty status shows nothing. Removing the observer first undoes an earlier
     * observeForever from showLoadFirmwareDialog, so a second upgrade does not register it twice.
     */
    private void showFirmwareVersion(CheckFrawModel.FrawResultModel frawResultModel) {
        //防止重复调用
        integerMutableLiveData.removeObserver(observer);
        this.frawResultModel = frawResultModel;
        if (TextUtils.isEmpty(frawResultModel.getStatus())) {
            return;
        }
        if (frawResultModel.getStatus().equals("success")) {
            DialogBuilder builder = DialogBuilder.builder()
                    .title("发现固件新版本")
                    .message("需要智能笔电量大于50%才能下载更新")
                    .layoutId(R.layout.dialog_unlock_view)
                    .cancleText("稍后再说")
                    .confirmText("立即更新")
                    .confirmClickDismiss(false)
                    .dialogInterface(new DialogInterface() {
                        @Override
                        public void confirm() {
                            // Confirm only asks for the battery level and leaves the dialog open
                            // (confirmClickDismiss false). cellEvent sees it showing and applies
                            // the 50% check before showLoadFirmwareDialog.
                            paintImp.requestBatInfo();
                        }
                    })
                    .build();
            firmwareVersionDialog = new CentralMessageDialog(this, builder);
            firmwareVersionDialog.show();
        }

    }

    /**
     * Views of the current progress dialog, looked up again each time it is built; the observer
     * and the failure handlers use them.
     */
    ProgressBar loadFirmwareProgressBar;
    TextView loadFirmwarepercent;
    TextView loadFirmwareMessage;

    TextView loadFirmwareTitle;

    private void showLoadFirmwareDialog(boolean isCharging) {
        String currentVsersion = PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer());
        // Two firmware versions, matched by substring, can be upgraded only while charging. If the
        // pen is on one of them and not charging, the user gets a USB prompt and no dialog opens.
        if (!isCharging && (currentVsersion.contains("W10.1.0.4") || currentVsersion.contains("W10.1.0.6"))) {
            ToastUtils.toastMessage("请连接USB后再升级");
            return;
        }
        DialogBuilder builder = DialogBuilder.builder()
                .title("正在下载")
                .message("大约需要60秒,请勿关闭应用")
                .layoutId(R.layout.dialog_apk_download_alert)
                .cancleText("稍后再说")
                .confirmText("立即更新")
                .build();
        loadFirmwareDialog = new CentralMessageDialog(this, builder);
        loadFirmwareDialog.show();
        loadFirmwareTitle = loadFirmwareDialog.findViewById(R.id.tvTitle);
        loadFirmwareMessage = loadFirmwareDialog.findViewById(R.id.tvMessage);
        loadFirmwarepercent = loadFirmwareDialog.findViewById(R.id.tv_percent);
        // observeForever is not tied to the activity lifecycle; showFirmwareVersion is where the
        // observer is removed again.
        integerMutableLiveData.observeForever(observer);
        loadFirmwareProgressBar = loadFirmwareDialog.findViewById(R.id.pb_progress);
        loadFirmwarepercent.setText("0%");
        loadFirmwareProgressBar.setProgress(0);
        tvMessage = loadFirmwareDialog.findViewById(R.id.tvMessage);
        startDownloadBin();
    }


    /**
     * Downloads the firmware file named by frawResultModel and forwards download progress to the
     * dialog.
     */
    private void startDownloadBin() {
        publicControll.downloadFile(this, frawResultModel.getUrl(), new DownFileLisstener() {
            @Override
            public void onProgress(int progress) {

                integerMutableLiveData.postValue(progress);

            }

            @Override
            public void onFinish(String path) {
                // The file is checked by MD5 in lower case. On a match the red dot hides, a
                // MyIAFPenReport holding the file becomes the pen's updater listener, and the pen
                // is asked to enter OTA mode. Its status codes then drive the rest of the upgrade.
                integerMutableLiveData.postValue(100);
                File file = new File(path);
                try {
                    String fileMD5 = FileUtils.getMD5(path).toLowerCase();
                    if (TextUtils.equals(fileMD5, frawResultModel.getMd5().toLowerCase())) {
                        setMsg("md5检验通过");
                        binding.viewUpdate.setVisibility(View.GONE);
                        DPenCtrl penCtrl = (DPenCtrl) paintImp.getPaint();
                        penCtrl.setUpdaterListener(new MyIAFPenReport(file));
                        // 请求进入OTA升级
                        penCtrl.requestSetWorkingModeOTA();
                    } else {
                        setMsg("md5检验失败");
                        // Each failure closes the dialog through a post to ivConnectState, so the
                        // toast and dismiss run on the UI thread.
                        binding.ivConnectState.post(() -> {
                            ToastUtils.toastMessage("文件校验失败");
                            loadFirmwareDialog.dismiss();
                        });

                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    setMsg(e.getMessage());
                    binding.ivConnectState.post(() -> {
                        ToastUtils.toastMessage("文件校验失败");
                        loadFirmwareDialog.dismiss();
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    setMsg(e.getMessage());
                    binding.ivConnectState.post(() -> {
                        ToastUtils.toastMessage("文件校验失败");
                        loadFirmwareDialog.dismiss();
                    });
                }
            }

            @Override
            public void onFail(String msg) {
                setMsg(msg);
                binding.ivConnectState.post(() -> {
                    ToastUtils.toastMessage(msg);
                    loadFirmwareDialog.dismiss();
                });
            }
        });
    }

    private void showUpdateSuccessDialog() {
        // OTA_STARTED is reset so the next upgrade sends its file again.
        OTA_STARTED = false;
        binding.ivConnectState.post(new Runnable() {
            @Override
            public void run() {
                loadFirmwareDialog.dismiss();
                DialogBuilder builder = DialogBuilder.builder()
                        .layoutId(R.layout.dialog_message_writting_submit)
                        .confirmText("好的")
                        .message("更新成功")
                        .dialogInterface(new DialogInterface() {
                            @Override
                            public void confirm() {
                                // "OK" simulates a tap on the connect button. A pen that is still
                                // connected then gets the status dialog with its new firmware
                                // version; otherwise a new connection attempt starts.
                                binding.lvStartSearch.performClick();
                            }
                        }).build();
                CentralMessageDialog dialog = new CentralMessageDialog(HomeActivity.this, builder);
                dialog.show();
            }
        });

    }

    private void setMsg(String msg) {
    }

    /**
     * Used for each OTA failure code: it posts to the UI thread, shows the message and closes the
     * progress dialog.
     */
    private void toastMsg(String msg) {
        binding.ivConnectState.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastMessage(msg);
                loadFirmwareDialog.dismiss();
            }
        });
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    private void checkUnlock(String content, String title, int type, int openType, String hintArea, int showFrame, boolean isUnlock, int id) {
        // The free-writing category skips the unlock result and opens FreeWritingHomeActivity.
        if (type == CategoryUtil.getCategoryUtil().freeCategory) {
            Bundle bundle = new Bundle();
            bundle.putInt("category", type);
            toActivity(FreeWritingHomeActivity.class, bundle, -1);
            return;
        }
        if (isUnlock) {
            // The stage self-test column opens the level list; its records carry the same name.
            if (title.equals("阶段测试")) {
                toActivity(StageMainActivity.class, -1);
                return;
            }
            // Other unlocked columns open OutlineActivity with the category type, column id and
            // title. A locked column shows its introduction through loadType.
            Intent intent = new Intent(this, OutlineActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category_type", type);
            bundle.putInt("id", id);
            bundle.putString("pageName", title);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            loadType(id);
        }

    }

    private void loadType(int id) {
        ((HomeControl) publicControll).categoryDetail(String.valueOf(id))
                .doOnNext(new Consumer<CateGoryDetailModel>() {
                    @Override
                    public void accept(CateGoryDetailModel cateGoryDetailModel) throws Throwable {
                        Bundle bundle = new Bundle();
                        // The introduction shows the category's first image if it has any,
                        // otherwise its background.
                        if (cateGoryDetailModel.getImgs().size() != 0) {
                            bundle.putString("content", cateGoryDetailModel.getImgs().get(0));
                        } else {
                            bundle.putString("content", cateGoryDetailModel.getBackground());
                        }
                        bundle.putInt("type", cateGoryDetailModel.getType());
                        bundle.putInt("from", 1);
                        toActivity(CouseIntroduceActivity.class, bundle, -1);
                    }
                })
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void startConnect() {
        binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
        binding.tvConnectText.setText("连接中...");
        binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
        binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
        // The button stays disabled until getDevList re-enables it on connect (type 1) or
        // disconnect (type -1).
        binding.lvStartSearch.setEnabled(false);
    }

    private void showStarsDialog() {
        DialogBuilder dialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_home_stars)
                .bgResId(R.drawable.shape_white_radio_20)
                .build();
        CentralMessageDialog messageDialog = new CentralMessageDialog(HomeActivity.this, dialogBuilder);
        messageDialog.show();

        TextView tvXxNum = messageDialog.findViewById(R.id.tv_stars_number);
        TextView tvJbNum = messageDialog.findViewById(R.id.tv_jb_number);
        TextView tvDes = messageDialog.findViewById(R.id.tv_des);
        UserModel.User user = MMKVManager.getUser();
        tvXxNum.setText(getString(R.string.home_stars_number, "" + user.getStar_num()));
        tvJbNum.setText(getString(R.string.home_jb_number, "" + user.getTrophy_num()));

        // In score-level mode 1 the 85-point threshold is shown through ScoreUtil.checkScore.
        if (MMKVManager.getIsScoreLevel() == 1) {
            tvDes.setText("1.小花：单字" + ScoreUtil.checkScore(85) + "及以上，获得一朵小花。\n2.奖状：整篇练习达到80%字得小红花，获得奖状一张。");
        } else {
            tvDes.setText("1.小花：单字85分及以上，获得一朵小花。\n2.奖状：整篇练习达到80%字得小红花，获得奖状一张。");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the dot listener and dropping any pending battery poll keep pen callbacks
        // and the poll from reaching a destroyed activity.
        Paint1EventUtil.getPaintEventUtil().removeListers(this);
        handler.removeCallbacks(cellStateRun);
    }

    @Subscribe
    public void fwVer(PEN_FW_VERBO pen_fw_verbo) {
        // Reply to requestFWVer. If the status dialog is open, the user pressed check version: the
        // check may show the update dialog or a toast, and the status dialog closes. Otherwise the
        // check only updates the red dot.
        if (paintStateDialog != null && paintStateDialog.isShowing()) {
            checkFirmwareVersion(pen_fw_verbo.ver, false);
            paintStateDialog.dismiss();
        } else {
            checkFirmwareVersion(pen_fw_verbo.ver, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPause is read by cellEvent, showPaintStateDialog and onReceiveDot.
        isPause = true;
    }

    @Subscribe
    public void getDevList(PaintBluetoothBO paintBluetoothBO) {
        // Connection events by type: -1 disconnected, 0 connecting, 1 connected, 3 a pen found by
        // the scan; other types are ignored.
        switch (paintBluetoothBO.getType()) {
            case -1:
                // A disconnect resets everything tied to the pen: the connecting state, status UI,
                // dot listener, stored MAC and offline-load flag. It also closes any open sync,
                // status or offline dialog, the firmware red dot and the loading dialog, and drops
                // pending battery polls.
                PaintManager.getPaintManager().setConnectIngState(false);
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                binding.tvConnectText.setText("未连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
                Paint1EventUtil.getPaintEventUtil().removeListers(HomeActivity.this);
                MMKVManager.changeCurrentMac("");
                binding.lvStartSearch.setEnabled(true);
                PaintManager.getPaintManager().setLoadOffline(false);
                if (offlineLoadDialog != null && offlineLoadDialog.isShowing()) {
                    offlineLoadDialog.dismiss();
                    uploadOfflineDataNumber.removeObserver(integerObserver);
                }
                if (paintStateDialog != null && paintStateDialog.isShowing()) {
                    paintStateDialog.dismiss();
                }
                if (findOfflineDataDialog != null && findOfflineDataDialog.isShowing()) {
                    findOfflineDataDialog.dismiss();
                    findOfflineDataDialog = null;
                }
                if (binding.viewUpdate.getVisibility() == View.VISIBLE)
                    binding.viewUpdate.setVisibility(View.GONE);
                dismmisLoadingDialog();
                handler.removeCallbacks(cellStateRun);
                break;
            case 0:
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                binding.tvConnectText.setText("连接中...");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
                break;
            case 1:
                // Connected: the scan list is cleared, this activity starts listening for dots,
                // the scan dialogs close and getPaintElectricity from the base class runs.
                searchDefPaint.clear();
                binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new);
                binding.tvConnectText.setText("已连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg);
                Paint1EventUtil.getPaintEventUtil().addListers(this);
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                if (startSearchDialog != null && startSearchDialog.isShowing()) {
                    startSearchDialog.dismiss();
                }
                getPaintElectricity();
                binding.lvStartSearch.setEnabled(true);
                PaintManager.getPaintManager().setConnectIngState(false);
                dismmisLoadingDialog();
                break;
            case 3:
                // Removes every pending message on mHandler from the base class. With the connect
                // dialog open, each pen found is recorded with its RSSI and added to the list; the
                // first one schedules a match after 300 ms in dialog mode.
                mHandler.removeCallbacksAndMessages(null);
                if (connectDialog != null && connectDialog.isShowing()) {
                    // onlyId is the second segment of the address split on "-", while orgOnlyId
                    // keeps the whole address; matching against saved records uses orgOnlyId.
                    LocalConnectRecordBO connectRecordBO = LocalConnectRecordBO.builder()
                            .paintName(paintBluetoothBO.getBlueToothName())
                            .onlyId(paintBluetoothBO.getBluetoothAddress().split("-")[1])
                            .orgOnlyId(paintBluetoothBO.getBluetoothAddress())
                            .paintRrsi(paintBluetoothBO.getBluetoothRrsi())
                            .build();
                    if (searchDefPaint.isEmpty())
                        checkDefaultPaintList(300, false);
                    searchDefPaint.add(connectRecordBO);
                    if (searchPaintListAdapter != null)
                        searchPaintListAdapter.addItem(connectRecordBO);
                } else {
                    // Without the dialog, scan results count only while this screen is in front.
                    // The first one schedules a match after 800 ms with fromSearch true, so no
                    // list is shown when nothing matches.
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof HomeActivity) {
                        LocalConnectRecordBO connectRecordBO = LocalConnectRecordBO.builder()
                                .paintName(paintBluetoothBO.getBlueToothName())
                                .onlyId(paintBluetoothBO.getBluetoothAddress().split("-")[1])
                                .orgOnlyId(paintBluetoothBO.getBluetoothAddress())
                                .build();
                        if (searchDefPaint.isEmpty()) {
                            checkDefaultPaintList(800, true);
                        }
                        searchDefPaint.add(connectRecordBO);
                    }
                }
                break;
        }
    }

    @Override
    public void onReceiveGripStyle(PenGripStyle penGripStyle) {
    }

    /**
     * Receives the pen's OTA status codes and triggers each next step. Code 2 (OTA mode set)
     * starts the write, 17 sends the file, 5 starts the upgrade, and 3 and 7 report progress. The
     * other listed codes end with a failure toast through toastMsg.
     */
    private class MyIAFPenReport implements IAFPenReport {

        File file;

        public MyIAFPenReport(File file) {
            this.file = file;
        }

        @Override
        public void onStatus(int code, int current) {
            setMsg("onStatus:" + code + " i1 = " + current);

            Log.e("TAG", "onStatus:" + code + " i1 = " + current);
            switch (code) {
                case 1: {
                    toastMsg("固件升级失败 Err:1");
                    break;
                }
                case 2: {
                    // OTA模式设置成功
                    DPenCtrl penCtrl = (DPenCtrl) paintImp.getPaint();
                    penCtrl.requestOTAWriteStart();
                    break;
                }
                // The first phase's progress is halved, so 60 shows as 30%.
                case 3: {
                    // 下载进度占前一半
                    integerMutableLiveData.postValue(current / 2);
                    break;
                }
                case 4: {
                    toastMsg("固件升级失败 Err:4");
                    break;
                }
                case 5: {
                    // OTA写入准备完成
                    DPenCtrl penCtrl = (DPenCtrl) paintImp.getPaint();
                    penCtrl.requestOTAUpgradeStart();
                    break;
                }
                case 7: {
                    // OTA传送进度占后一半
                    int progress = current;
                    // The second phase maps onto 50–100, so 40 shows as 70%. At 100 the upgrade
                    // ends: the pen returns to normal mode and the success dialog appears.
                    integerMutableLiveData.postValue(progress / 2 + 50);
                    if (current == 100) {
                        // OTA传送完成
                        DPenCtrl penCtrl = (DPenCtrl) paintImp.getPaint();
                        penCtrl.requestSetWorkingModeNormal();
                        loadFirmwareDialog.dismiss();
                        showUpdateSuccessDialog();
                    }

                    break;
                }
                case 8: {
                    toastMsg("固件升级失败 Err:8");
                    break;
                }
                case 9: {
                    toastMsg("固件升级失败 Err:9");
                    break;
                }
                case 10: {
                    toastMsg("固件升级失败 空间不足");
                    break;
                }
                case 11: {
                    // OTA电量不足
                    toastMsg("固件升级失败 电量过低");
                    break;
                }
                case 12: {
                    toastMsg("固件升级失败 Err:12");
                    break;
                }
                case 13: {
                    toastMsg("固件升级失败 Err:13");
                    break;
                }
                case 14: {
                    toastMsg("固件升级失败 Err:14");
                    break;
                }
                case 15: {
                    // OTA升级文件认证失败
                    toastMsg("不是合格的 OTA 文件！");
                    break;
                }
                case 16: {
                    toastMsg("固件升级失败 Err:16");
                    break;
                }
                case 17:
                    // 首次收到时发送固件文件
                    if (!OTA_STARTED) {
                        // The first 17 sends the whole file as bytes. A second 17 only clears the
                        // flag, so a third would send the file again.
                        OTA_STARTED = true;
                        DPenCtrl penCtrl = (DPenCtrl) paintImp.getPaint();
                        penCtrl.sendOTAFile(FileUtils.File2byte(file));
                    } else {
                        OTA_STARTED = false;
                    }
                    break;
                case 18: {
                    toastMsg("固件升级失败 Err:18");
                    break;
                }
                // Codes not listed, such as 6, are ignored.
                default:
                    break;
            }
        }
    }

}
