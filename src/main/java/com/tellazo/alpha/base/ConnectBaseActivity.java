/*
 * Base activity for screens that connect the pen driven through paintImp and pull the offline
 * strokes stored on it. The search path goes through a hint dialog, then the runtime permission
 * checks, then the Bluetooth and location checks, and ends in a search dialog. Picking a listed
 * pen starts autoConnect, an RxJava chain of server calls that ends with the driver's connect
 * call; a connecting flag in PaintManager guards it. After a connection, the pen's battery event
 * leads to channel info, a success toast, a once-a-day ad and, on HomeActivity, the offline check.
 * Offline sync shows one progress dialog fed by two LiveData counters: point batches from
 * offlineDataEvent fill the first half, and a worker thread that matches each point to page
 * rectangles from a local database fills the second, after which postOfflineData opens practice.
 */
package com.tellazo.alpha.base;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.DotType;
import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.practice.OfflinePracticeActivity;
import com.tellazo.alpha.adapter.SearchPaintListAdapter;
import com.tellazo.alpha.bo.CellStateBO;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.bo.OfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.data.OfflineDataDBUtil;
import com.tellazo.alpha.data.ShadowLocalizationDBUtil;
import com.tellazo.alpha.data.ShadowLocalizationSelectDBUtil;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.lister.DownFileLisstener;
import com.tellazo.alpha.model.SaleChannelInfoModel;
import com.tellazo.alpha.model.ShadowLocalizationModel;
import com.tellazo.alpha.net.RetrofitCallback;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.FileUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.LocationManage;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PermissionsUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Generic over the subclass's data-binding type. Subclasses inherit the whole connection and
 * offline-sync flow and react to its outcomes by overriding exitSearch, autoConnectError and
 * startConnect. They must assign publicControll, because every server call here goes through it
 * and nothing in this class sets it.
 */
public abstract class ConnectBaseActivity<VDB extends ViewDataBinding> extends BaseActivity<VDB> {

    protected PublicControll publicControll;

    /**
     * Obtained in initData. Every pen operation here (search, connect, battery, offline data) goes
     * through it, so initData must have run before any dialog or connect method is used.
     */
    protected PaintImp paintImp;
    /**
     * Flipped by taps on the checkbox row or its label in the hint dialog. It is re-seeded from
     * the stored preference each time that dialog opens.
     */
    boolean isCbSelect = false;
    /**
     * Whether the connect hint should keep appearing. It starts true, becomes the inverse of the
     * checkbox whenever the box changes, and is written to the preference again when the hint
     * dialog is confirmed.
     */
    boolean hint = true;

    /**
     * Created with the activity on the main thread, so posted work runs there. The 25-second
     * search timeout and the 8-second ad dismissal both use it, and
     * removeCallbacksAndMessages(null) on it cancels both.
     */
    protected Handler mHandler = new Handler();
    /**
     * Every point received from the pen during the current sync, in arrival order.
     * offlineDataEvent fills it, a new progress dialog clears it, and the matching thread reads
     * it.
     */
    private List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();
    /**
     * Set as soon as the matching step stores any point in the offline database. postOfflineData
     * reads it to decide whether there is anything to practise, then resets it.
     */
    private boolean isHaveDate = false;
    /**
     * All page rectangles loaded from the local localization database for matching.
     */
    public List<ShadowLocalizationModel> shadowLocalizationModelList = new ArrayList<>();
    /**
     * Scratch list holding the current page's rectangles while syncShadowDataNew builds the page
     * map. It is replaced with a new list after each group is stored.
     */
    public List<ShadowLocalizationModel> shadowLocalizationModelSelectList = new ArrayList<>();

    /**
     * Points waiting to be matched. Pen-down points pile up here, the next non-down point is
     * added, the batch is checked, and the list is then replaced.
     */
    public List<DealOfflineDataBO> dealOfflineDataBOLists = new ArrayList<>();

    /**
     * Page id mapped to that page's rectangles, built by syncShadowDataNew. A point whose page has
     * no entry is never stored.
     */
    HashMap<Integer,List<ShadowLocalizationModel>> shadowLocalizationModelHashMap = new HashMap<>();

    /**
     * Picks the pen implementation and initialises it with this activity. This must run before
     * anything that touches paintImp.
     */
    @Override
    protected void initData() {
        paintImp = PaintManager.getPaintManager().getPaint(2);

        paintImp.initPaint(this);
    }

    /**
     * Ignores the request while another connection is in flight. checkAuth true only adds the
     * loading dialog, which the chain dismisses on failure and cellEvent dismisses once the pen
     * reports its battery.
     */
    public void checkConnect(LocalConnectRecordBO localConnectRecordBO, Boolean checkAuth) {
        if (PaintManager.getPaintManager().isConnectIng()) return;
        if (checkAuth) {
            showLoadingDialog();
        }
        autoConnect(localConnectRecordBO);
    }

    /**
     * The chain reads the current location, has the server check the pen by id, name and
     * coordinates, and writes the connection record. It then saves the id as current and local
     * MAC, stamps and stores the record, starts cloud tools if needed, and asks the driver to
     * connect. An error at any stage skips the remaining doOnNext steps and runs every doOnError
     * below it: dismiss the dialog, log, maybe toast, call autoConnectError and clear the
     * connecting flag.
     */
    protected void autoConnect(LocalConnectRecordBO localConnectRecordBO) {
        // Repeated here because subclasses may call autoConnect directly, bypassing checkConnect.
        if (PaintManager.getPaintManager().isConnectIng()) return;
        // Fallback timer: the connecting flag is cleared after 8 seconds whatever the chain does,
        // so a chain that never finishes cannot block later attempts. It is posted before the flag
        // is set, on a new Handler for the current thread.
        new android.os.Handler().postDelayed(
                () -> PaintManager.getPaintManager().setConnectIngState(false),
                8000);
        // Set before the chain starts, so any re-entrant call to checkConnect or autoConnect
        // returns early.
        PaintManager.getPaintManager().setConnectIngState(true);
        LocationManage.getLocationManage().queryLocalPosition(this)
                .flatMap(locationModel -> publicControll.checkPaint(localConnectRecordBO.getOnlyId(),
                        localConnectRecordBO.getPaintName(), locationModel.getLat(), locationModel.getLon()))
                .compose(bindToLife())
                .doOnError(throwable -> dismmisLoadingDialog())
                .flatMap(baseModel -> publicControll.writeConnectRecord(localConnectRecordBO.getOnlyId()))
                .doOnNext(connectVideoModelModel -> {
                    // getOnlyId is stored as the MAC here, while the driver connect below uses
                    // getOrgOnlyId from the same record.
                    MMKVManager.changeCurrentMac(localConnectRecordBO.getOnlyId());
                    MMKVManager.changeLocalMac(localConnectRecordBO.getOnlyId());
                })
                .doOnNext(connectVideoModelModel -> localConnectRecordBO.setConnectTime(System.currentTimeMillis()))
                .doOnNext(baseModel -> {
                    // The connect time was set one step earlier, so the saved record carries it.
                    PaintManager.getPaintManager().savePaintRecord(localConnectRecordBO);
                })
                .doOnNext(connectVideoModelModel -> {
                    // Cloud tools are initialised only when not already authorised, so repeated
                    // connects do not initialise them again.
                    if (!ToyCloudTools.getToyCloudTools().isAuthState()) {
                        ToyCloudTools.getToyCloudTools().initToyCloud(getApplicationContext());
                    }
                })
                .doOnError(throwable -> dismmisLoadingDialog())
                .doOnError(throwable -> {
                    XLog.d("autoConnect:" + throwable.getMessage());
                    // Only a name-resolution failure gets the "network disconnected" toast; every
                    // other error is just logged before autoConnectError.
                    if (throwable instanceof UnknownHostException) {
                        ToastUtils.toastMessage("网络已断开,请检查网络");
                    }
                    autoConnectError();
                })
                .doOnNext(connectVideoModelModel -> {
                    // The last success step. The driver's connect returns a boolean at once: true
                    // hands over to startConnect, false undoes the loading dialog and the
                    // connecting flag and reports through autoConnectError. An exception thrown
                    // here reaches only the final doOnError.
                    boolean connectState = paintImp.connect(localConnectRecordBO.getOrgOnlyId());
                    if (connectState) {
                        startConnect();
                    } else {
                        dismmisLoadingDialog();
                        ToastUtils.toastMessage("连接失败");
                        PaintManager.getPaintManager().setConnectIngState(false);
                        autoConnectError();
                    }
                })
                .doOnError(throwable -> PaintManager.getPaintManager().setConnectIngState(false))
                .subscribe(new EmRxJava());
    }

    /**
     * Hook called when a search dialog is closed while the pen is not connected.
     */
    protected void exitSearch() {
    }

    /**
     * Hook called when autoConnect fails, either through an error in the chain or a false result
     * from paintImp.connect.
     */
    protected void autoConnectError() {
    }

    /**
     * Hook called after paintImp.connect returns true.
     */
    protected void startConnect() {
    }

    /**
     * The search dialog from showConnectDialog. That method checks it so a second call while the
     * dialog is showing does nothing.
     */
    public CentralMessageDialog connectDialog;

    /**
     * Stops any running search, then shows the connect-hint dialog or goes straight to the
     * permission check. The dialog appears when the stored hint preference is on or isOut is true;
     * showConnectDialog passes true so its help link always reaches it. Confirming leads through
     * checkPermissionsLocal(false) to the search dialog.
     */
    public void showConnectMessageDialog(boolean isOut) {
        paintImp.stopSearch();
        if (MMKVManager.isDialogConnectHint() || isOut) {
            DialogBuilder builder = DialogBuilder.builder()
                    .layoutId(R.layout.dialog_connect_hint_view)
                    .width(-2)
                    .height(-2)
                    .confirmText("开始连接")
                    .dialogInterface(new DialogInterface() {
                        @Override
                        public void confirm() {
                            // Writes the current hint value before the permission check begins. It
                            // is still true if the checkbox never changed.
                            MMKVManager.dialogConnectHintChange(hint);
                            checkPermissionsLocal(false);
                        }
                    })
                    .bgResId(R.drawable.shape_connect_dialog_bg)
                    .build();
            startSearchDialog = new CentralMessageDialog(ConnectBaseActivity.this, builder);
            startSearchDialog.show();
            // The search flow is aborted only when no pen is connected; with a connected pen the
            // dialog just closes.
            startSearchDialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
                startSearchDialog.dismiss();
                if (paintImp.getPaintState() != PaintStateEm.CONNECT) {
                    paintImp.stopSearch();
                    exitSearch();
                }
            });
            startSearchDialog.findViewById(R.id.tv_query_video).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    // Fetches a help video address and opens VideoPlayActivity with it under the
                    // key "url".
                    publicControll.connectVideo()
                            .doOnNext(model -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", model.getConnect_phone());
                                toActivity(VideoPlayActivity.class, bundle, -1);
                            })
                            .subscribe(new EmRxJava());
                }
            });
            CheckBox box = (CheckBox) startSearchDialog.findViewById(R.id.cb_select);
            LinearLayout cbSelectView = (LinearLayout) startSearchDialog.findViewById(R.id.cbSelectView);
            TextView cbSelectTv = (TextView) startSearchDialog.findViewById(R.id.cbSelectTv);
            // Tapping the row or its label flips isCbSelect and sets the box. That fires the
            // change listener below, which updates the stored preference.
            cbSelectView.setOnClickListener(v -> {
                isCbSelect = !isCbSelect;
                box.setChecked(isCbSelect);
            });
            cbSelectTv.setOnClickListener(v -> {
                isCbSelect = !isCbSelect;
                box.setChecked(isCbSelect);
            });
            // The box is set before its change listener is attached, so opening the dialog does
            // not rewrite the preference. Checked means the hint is off.
            isCbSelect = !MMKVManager.isDialogConnectHint();
            box.setChecked(!MMKVManager.isDialogConnectHint());
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Example: checking the box makes hint false, so the preference turns off and the
                // next call with isOut false skips this dialog.
                hint = !isChecked;
                MMKVManager.dialogConnectHintChange(hint);
            });
            ImageLoad.loadLocalDrawable(R.drawable.connect_pen, (ImageView) startSearchDialog.findViewById(R.id.iv_tag));
        } else {
            checkPermissionsLocal(false);
        }
    }

    /**
     * Hint dialog created by showConnectMessageDialog. Its close button, video link and checkbox
     * are wired again each time it is built.
     */
    protected CentralMessageDialog startSearchDialog;

    /**
     * Opens the search dialog and starts scanning, unless the dialog is already showing. The scan
     * runs for 25 seconds; then it stops, the hint view's tag goes to 0 and the dialog shows "no
     * device found" with a "search again" button.
     */
    protected void showConnectDialog() {
        if (connectDialog == null || !connectDialog.isShowing()) {
            // Stops any scan left from earlier before this dialog starts a new one.
            paintImp.stopSearch();
            DialogBuilder builder = DialogBuilder.builder()
                    .layoutId(R.layout.dialog_connect_view)
                    .width(-2)
                    .height(-2)
                    .build();
            connectDialog = new CentralMessageDialog(this, builder);
            connectDialog.show();
            paintImp.startSearch();
            // 25 * 1000 ms is 25 seconds. The runnable uses view fields that are assigned further
            // down; this works because it only runs after this method has returned.
            mHandler.postDelayed(() -> {
                paintImp.stopSearch();
                hintMessage.setTag(0);
                tvMsg.setText("没有搜索到可用设备");
                dialogHitSearch.setText("");
                hintMessage.setText("");
                reconnectBtn.setText("重新搜索");
                reconnectBtn.setVisibility(View.VISIBLE);
            }, 25 * 1000);
            ImageLoad.loadLocalDrawable(R.drawable.blue_new, (ImageView) connectDialog.findViewById(R.id.iv_bg));
            // Dismissing by any route clears every pending callback on mHandler. That cancels the
            // search timeout and also any pending ad dismissal.
            connectDialog.setOnDismissListener(di -> mHandler.removeCallbacksAndMessages(null));
            // Closing stops scanning and any connection attempt and clears the current MAC.
            // exitSearch runs only if the pen did not end up connected.
            connectDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectDialog.dismiss();
                    paintImp.stopSearch();
                    paintImp.stopConnect();
                    if (paintImp.getPaintState() != PaintStateEm.CONNECT) {
                        exitSearch();
                    }
                    MMKVManager.changeCurrentMac("");
                }
            });
            recyclerView = (RecyclerView) connectDialog.findViewById(R.id.rv_view);
            searchPaintListAdapter = new SearchPaintListAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(searchPaintListAdapter);
            // Tapping a found pen repeats the Bluetooth and location checks, since either may have
            // been switched off while the dialog was open. With both on it calls checkConnect with
            // the loading dialog.
            searchPaintListAdapter.setToConnectPaintInterface(bo -> {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                boolean isOpenDate = adapter != null && adapter.isEnabled();
                boolean isOpenLocation = isLocServiceEnable();
                if (!isOpenLocation || !isOpenDate) {
                    String message = "";
                    // Both off gives the combined message, only Bluetooth off gives the Bluetooth
                    // message, and otherwise location is the one that is off.
                    if (!isOpenDate && !isOpenLocation) {
                        message = "请打开蓝牙和定位功能";
                    } else if (isOpenLocation && !isOpenDate) {
                        message = "请打开蓝牙功能";
                    } else {
                        message = "请打开定位功能";
                    }
                    showMessageDialog(message);
                } else {
                    checkConnect(bo, true);
                }
            });

            dialogHitSearch = connectDialog.findViewById(R.id.tv_connect_hint);
            tvMsg = connectDialog.findViewById(R.id.tv_message);
            hintMessage = connectDialog.findViewById(R.id.tv_hint_message);
            reconnectBtn = connectDialog.findViewById(R.id.tv_reconnect);
            // Tag 1 marks the initial state, in which help and the button lead back to the hint
            // dialog. The timeout sets 0, after which they restart the scan.
            hintMessage.setTag(1);
            dialogHitSearch.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    // Tag 1 closes this dialog, reopens the hint dialog after 300 ms with isOut
                    // true and cancels the timeout; the delay is posted on lv_start_search, so the
                    // subclass layout must contain that view. Tag 0 restores the searching text
                    // and rescans. The tag stays 0 and no new timeout is posted.
                    int hint = Integer.valueOf(hintMessage.getTag().toString());
                    if (hint == 1) {
                        connectDialog.dismiss();
                        findViewById(R.id.lv_start_search).postDelayed(() -> showConnectMessageDialog(true), 300);
                        mHandler.removeCallbacksAndMessages(null);
                    } else {
                        dialogHitSearch.setText("查看帮助");
                        hintMessage.setText("请将智能笔靠近你的屏幕");
                        paintImp.startSearch();
                    }
                }
            });
            // Same two states as the help link. In the tag 0 case the button also hides itself and
            // the message returns to "searching".
            reconnectBtn.setOnClickListener(v -> {
                int hint = Integer.valueOf(hintMessage.getTag().toString());
                if (hint == 1) {
                    connectDialog.dismiss();
                    findViewById(R.id.lv_start_search).postDelayed(() -> showConnectMessageDialog(true), 300);
                    mHandler.removeCallbacksAndMessages(null);
                } else {
                    tvMsg.setText("正在搜索智能笔…");
                    dialogHitSearch.setText("查看帮助");
                    hintMessage.setText("请将智能笔靠近你的屏幕");
                    reconnectBtn.setVisibility(View.GONE);
                    paintImp.startSearch();
                }
            });
        }
    }

    /**
     * Views of the current search dialog. showConnectDialog assigns them and replaces them each
     * time it builds a new dialog.
     */
    public RecyclerView recyclerView;
    protected SearchPaintListAdapter searchPaintListAdapter;
    protected TextView dialogHitSearch;
    protected TextView hintMessage;
    protected TextView tvMsg;
    protected TextView reconnectBtn;
    /**
     * Not set in this class. When true, it stops showLowReming and showSuccessView from starting
     * the offline check.
     */
    protected boolean isPause;

    /**
     * Entry point of the search flow; it does nothing while the pen is connecting or preparing to
     * disconnect. If all permissions are granted it goes on to checkSwitch, otherwise it explains
     * them and requests them. isAuto is passed through: false opens the search dialog, true
     * rescans silently.
     */
    protected void checkPermissionsLocal(boolean isAuto) {
        PaintStateEm state = paintImp.getPaintState();
        if (state == PaintStateEm.CONNECTING) {
            return;
        }
        if (state == PaintStateEm.PREPARING_DISCONNECT) {
            return;
        }
        String[] permissionArray;
        // From API 31, BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT are runtime
        // permissions too; below that only location is checked.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionArray = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            permissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        boolean auth = true;
        // Stops at the first missing permission; a single missing one is enough to show the
        // explanation dialog.
        for (int i = 0; i < permissionArray.length; i++) {
            if (!PermissionsUtils.checkPermissions(this, permissionArray[i])) {
                auth = false;
                break;
            }
        }
        if (auth) {
            checkSwitch(isAuto);
        } else {
            showPermessTipDialog(isAuto);
        }
    }

    /**
     * Explains why location is needed and, on confirm, requests the same set as
     * checkPermissionsLocal. If granted it continues to checkSwitch with the same isAuto; if
     * refused it shows the dialog that points to app settings.
     */
    private void showPermessTipDialog(boolean isAuto) {
        DialogBuilder builder = DialogBuilder.builder()
                .width(-2)
                .height(-2)
                .layoutId(R.layout.dialog_message_one_button)
                .confirmText("确定")
                .title("权限说明")
                .message("“AI智能练字”想使用您的手机定位功能，为您搜索可以连接的练字笔。如果拒绝，将无法连接练字笔。")
                .bgResId(R.drawable.shape_connect_dialog_bg)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        String[] permissionArray;
                        if (Build.VERSION.SDK_INT >= 31) {
                            permissionArray = new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_ADVERTISE,
                                    Manifest.permission.BLUETOOTH_CONNECT
                            };
                        } else {
                            permissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION};
                        }
                        PermissionsUtils.requestPermissions(ConnectBaseActivity.this, permissionArray)
                                .doOnNext(aBoolean -> {
                                    if (aBoolean) {
                                        checkSwitch(isAuto);
                                    } else {
                                        showPermessDialog();
                                    }
                                })
                                .subscribe(new EmRxJava());
                    }
                })
                .build();
        // Local variable, so the connectDialog field keeps pointing at the search dialog.
        CentralMessageDialog connectDialog = new CentralMessageDialog(this, builder);
        connectDialog.show();
    }

    /**
     * Shown after a refused request. Confirming opens this app's system settings page so the
     * permissions can be granted by hand.
     */
    private void showPermessDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .confirmText("去授权")
                .title("权限提醒")
                .message("您未授予该应用相关权限，请进入手机应用设置界面，赋予相关权限")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        goToSetting();
                    }
                })
                .build();
        CentralMessageDialog connectDialog = new CentralMessageDialog(this, builder);
        connectDialog.show();
    }

    /**
     * Opens the system details page for this package with request code 111.
     */
    private void goToSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 111);
    }

    /**
     * Bluetooth must be enabled and the location service on; if either is off, it prompts to turn
     * it on. Otherwise isAuto false opens the search dialog and calls hidderBarView, while isAuto
     * true only restarts the scan.
     */
    private void checkSwitch(boolean isAuto) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean isOpenDate = adapter != null && adapter.isEnabled();
        boolean isOpenLocation = isLocServiceEnable();
        if (!isOpenLocation || !isOpenDate) {
            String message = "";
            if (!isOpenDate && !isOpenLocation) {
                message = "请打开蓝牙和定位功能";
            } else if (isOpenLocation && !isOpenDate) {
                message = "请打开蓝牙功能";
            } else {
                message = "请打开定位功能";
            }
            showMessageDialog(message);
        } else {
            if (!isAuto) {
                showConnectDialog();
                hidderBarView();
            } else {
                // Stop then start, so an ongoing scan begins again.
                paintImp.stopSearch();
                paintImp.startSearch();
            }
        }
    }

    /**
     * The button's action depends on whether the message mentions Bluetooth (蓝牙). The combined
     * "Bluetooth and location" message does too, so with both off the button asks to enable
     * Bluetooth first; location is prompted on a later check.
     */
    public void showMessageDialog(String message) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_swich)
                .message(message)
                .confirmText(message.contains("蓝牙") ? "开启蓝牙" : "开启定位")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Stops any playing audio before leaving for a system screen.
                        MediaPlayUtils.getMediaPlayUtils().stop();
                        if (message.contains("蓝牙")) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            //开启蓝牙
                            if (Build.VERSION.SDK_INT >= 31 &&
                                    ActivityCompat.checkSelfPermission(ConnectBaseActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                // Reached on API 31 and up when BLUETOOTH_CONNECT is not granted;
                                // ACTION_REQUEST_ENABLE needs that permission there, so only a
                                // toast is shown.
                                ToastUtils.toastMessage("请开启蓝牙权限授权！");
                                return;
                            }
                            // Enable-Bluetooth request with request code 1.
                            startActivityForResult(enableBtIntent, 1);
                        } else {
                            //开启定位服务
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Location settings opens with FLAG_ACTIVITY_NEW_TASK.
                            locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(locationIntent);

                        }
                    }
                }).build();
        CentralMessageDialog connectDialog = new CentralMessageDialog(this, builder);
        connectDialog.show();
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public boolean isLocServiceEnable() {
        // Stays false when LOCATION_MODE cannot be read, so a missing setting counts as location
        // off.
        boolean result = false;
        try {
            int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            // Any mode other than LOCATION_MODE_OFF counts as on.
            result = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void getPaintElectricity() {
        // Asks the pen for its battery information.
        paintImp.requestBatInfo();
    }

    protected void checkOfflineData() {//离线数据超过4条时询问是否同步，否则直接删除
        // The count is kept in maxOfflineDataNumber, which the progress dialog later uses as its
        // denominator. The delete flag is cleared before the question, so nothing is deleted until
        // the user chooses.
        maxOfflineDataNumber = paintImp.getOfflineAvailableCnt();
        Log.d("offlineDataDid", "maxOfflineDataNumber:" + maxOfflineDataNumber);
        if (maxOfflineDataNumber > 4) {
            PaintManager.getPaintManager().setDelectOffline(false);
            showCancleSynDataDialog(maxOfflineDataNumber);
        } else {
            PaintManager.getPaintManager().setDelectOffline(true);
            paintImp.requestDeleteOfflineData();
        }
    }

     /**
      * Position and total from the latest offlineDataEvent batch. maxPosition feeds the time
      * estimate there.
      */
     int currentPositon;
     int maxPosition;
    protected CentralMessageDialog findOfflineDataDialog;
    /**
     * 显示取消同步数据弹窗
     */
    protected void showCancleSynDataDialog(int maxPosition) {
        // The size shown is maxPosition × 0.0322, truncated (ROUND_DOWN) to two decimals. The
        // parameter hides the field of the same name. Example: 7 entries give 0.2254, shown as
        // 0.22.
        Double accurateDb = new BigDecimal(String.valueOf((double) maxPosition * 0.0322)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_find_offline_data)
                .bgResId(R.drawable.shape_white_radio_20)
                .confirmText("同步离线数据")
                .cancleText("暂不同步")
                .message("检测到" + accurateDb + "kb离线数据，")
                .title("检测到离线练习数据")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Syncs only when the server's data version equals the local one. It then
                        // sets the delete and load flags, opens the progress dialog and asks the
                        // pen for all entries, which arrive through offlineDataEvent.
                        publicControll.allAreaPointData().doOnNext(dataModel -> {
                            if (dataModel.getData().getVersion() == MMKVManager.getShadowVersion()) {
                                PaintManager.getPaintManager().setDelectOffline(true);
                                PaintManager.getPaintManager().setLoadOffline(true);
                                showLoadOfflineDialog(0);
                                paintImp.requestAllOfflineData();
                            }else{
                                // On a version mismatch it toasts to sync later. Unless a download
                                // is already marked as running, it marks one and fetches the new
                                // data.
                                ToastUtils.toastMessage("正在更新离线数据库，请稍后再同步。");
                                if(!MMKVManager.isShadowLocalization()){
                                    MMKVManager.changeShadowLocalization(true);
                                    downLoadShadow(dataModel.getData().getUrl(),dataModel.getData().getMd5(),dataModel.getData().getVersion());
                                }
                            }
                        }).doOnError(throwable -> checkNetwork()).subscribe(new EmRxJava());
                    }

                    @Override
                    public void cancle() {
                        // Cancelling clears both flags; no deletion is requested, so the entries
                        // stay on the pen.
                        PaintManager.getPaintManager().setLoadOffline(false);
                        PaintManager.getPaintManager().setDelectOffline(false);
                        ToastUtils.toastMessage("您已取消离线练习数据同步");
                    }
                })
                .build();
        findOfflineDataDialog = new CentralMessageDialog(this, builder);
        findOfflineDataDialog.show();
    }

    //下载离线影子号
    private void downLoadShadow(String url,String md5,int version){
        // The download is accepted only if its MD5 matches the expected one, ignoring letter case.
        // On a match a worker thread deletes all rows, parses the file as a JSON array of
        // ShadowLocalizationModel, inserts it, clears the running mark and stores the version. A
        // mismatch, a hash or read error, or a failed download only clears the mark, leaving the
        // old data and version.
        publicControll.downloadFile(this, url, new DownFileLisstener() {
            @Override
            public void onFinish(String path) {
                Log.d("shadowLocalizationBase","--"+path);
                try {
                    String md5Local = FileUtils.getMD5(path);
                    if (TextUtils.equals(md5Local.toLowerCase(), md5.toLowerCase()) ){
                        // The database rewrite runs on its own thread, off the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ShadowLocalizationDBUtil.getInstance().getDbHelper(getApplication());
                                // Deletes first, so the table afterwards holds only the new file's
                                // entries.
                                ShadowLocalizationDBUtil.getInstance().deleteAllCount();
                                String jsonStr = FileUtils.readXMLinString(path,getApplicationContext());
                                List<ShadowLocalizationModel> localizationModelList = new Gson().fromJson(jsonStr,new TypeToken<List<ShadowLocalizationModel>>(){}.getType());
                                ShadowLocalizationDBUtil.getInstance().insertDateBase(localizationModelList);
                                MMKVManager.changeShadowLocalization(false);
                                MMKVManager.changeShadowLocalizationVersion(version);
                            }
                        }).start();
                    }else{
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
            public void onFail(String e) {
                Log.d("shadowLocalizationBase","--"+"onFail"+"--"+e);
                MMKVManager.changeShadowLocalization(false);
            }
        });
    }

    /**
     * 低电量提醒
     */
    protected void showLowReming() {
        // Low-battery notice with only a confirm action; the cancel view is hidden. Confirming
        // starts the offline check unless the activity is paused.
        DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_unlock_view)
                .title("温馨提示").message("电量过低，请及时充电").confirmText("确定")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        if (!isPause) {
                            checkOfflineData();
                        }
                    }
                }).build();
        CentralMessageDialog welcomDialog = new CentralMessageDialog(this, builder);
        welcomDialog.show();
        View cancle = welcomDialog.findViewById(R.id.tvCancle);
        cancle.setVisibility(View.GONE);
    }

    /**
     * Observers for the two progress phases. They are kept in fields so they can be removed before
     * a new dialog and in onDestroy.
     */
    protected Observer<Integer> integerObserver;
    protected Observer<Integer> integerOfflineObserver;
    /**
     * Total entries expected from the pen. checkOfflineData sets it, showLoadOfflineDialog refills
     * it when zero, and each offlineDataEvent batch updates it.
     */
    private int maxOfflineDataNumber;
    /**
     * Running count of points received from the pen (phase one).
     */
    public MutableLiveData<Integer> uploadOfflineDataNumber = new MutableLiveData<>();
    /**
     * Count of points processed by the matching thread (phase two).
     */
    public MutableLiveData<Integer> uploadOfflineShadowNumber = new MutableLiveData<>();
    protected CentralMessageDialog offlineLoadDialog;
    protected ProgressBar progressBar;
    private TextView tvMesge;
    protected CentralMessageDialog offlineLoadShadowDialog;
    protected TextView proGress;
    /**
     * Time the progress dialog opened.
     */
    private long startTime;

    /**
     * Opens the two-phase progress dialog and connects it to the counters. The dialog ignores
     * outside touches.
     */
    protected void showLoadOfflineDialog(int maxProgress1) {
        if (maxOfflineDataNumber == 0)
            maxOfflineDataNumber = paintImp.getOfflineAvailableCnt();
        startTime = System.currentTimeMillis();

        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_load_offline_data)
                .width(-2)
                .height(-2)
                .message("")
                .bgResId(R.drawable.shape_white_radio_20)
                .onTouchOutside(false)
                .build();
        offlineLoadDialog = new CentralMessageDialog(this, builder);
        offlineLoadDialog.show();
        // Old observers are removed and both counters and the point list reset before observing
        // again, so a repeated sync neither counts twice nor keeps old points.
        removeOfflineObservers();
        uploadOfflineDataNumber.setValue(0);
        uploadOfflineShadowNumber.setValue(0);
        dealOfflineDataBOList.clear();
        progressBar = offlineLoadDialog.findViewById(R.id.pb_progress);
        proGress = offlineLoadDialog.findViewById(R.id.tv_progress);
        tvMesge = offlineLoadDialog.getMessageView();
        // The message starts empty but visible; offlineDataEvent fills in the time estimate on the
        // first batch.
        tvMesge.setVisibility(View.VISIBLE);

        // 前50%为读取离线数据进度，后50%为影子号匹配进度
        integerObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@NonNull Integer integer) {

                // Phase one is received / expected × 50, truncated. Example: 30 of 120 gives 12.5,
                // shown as 12%.
                Double aDouble = (Double.valueOf(integer) / Double.valueOf(maxOfflineDataNumber)) * 50;

                BigDecimal bigDecimal = new BigDecimal("" + aDouble);

                int progress = bigDecimal.intValue();
                progressBar.setProgress(progress);
                proGress.setText(progress + "%");
                // When all expected points have arrived, this observer detaches itself, progress
                // is pinned at 50% and phase two starts.
                if (integer >= maxOfflineDataNumber) {
                    uploadOfflineDataNumber.removeObserver(this);
                    progressBar.setProgress(50);
                    proGress.setText("50%");
                    integerOfflineObserver = new Observer<Integer>() {
                        @Override
                        public void onChanged(@NonNull Integer integer) {
                            // Phase two is processed / expected × 50 + 50; for example, 60 of 120
                            // gives 75%. The denominator is the pen's total, while completion
                            // below compares against the size of the point list.
                            Double aDouble = Double.valueOf(integer) / Double.valueOf(maxOfflineDataNumber) * 50 + 50;

                            BigDecimal bigDecimal = new BigDecimal("" + aDouble);

                            int progress = bigDecimal.intValue();
                            progressBar.setProgress(progress);
                            proGress.setText(progress + "%");
                            // Finishes when the processed count reaches the number of points
                            // collected. observeForever delivers the current 0 at once, so with no
                            // points collected the dialog closes straight away and postOfflineData
                            // takes its empty path.
                            if (integer >= dealOfflineDataBOList.size()) {
                                uploadOfflineShadowNumber.removeObserver(this);
                                progressBar.setProgress(100);
                                proGress.setText("100%");
                                offlineLoadDialog.dismiss();
                                postOfflineData();
                            }
                        }
                    };
                    uploadOfflineShadowNumber.observeForever(integerOfflineObserver);
                        // Matching runs off the main thread and reports through postValue, so the
                        // observer above updates the views on the main thread. Afterwards the load
                        // flag is cleared and the pen is asked to delete its entries.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                syncShadowDataNew();
                                PaintManager.getPaintManager().setLoadOffline(false);
                                PaintManager.getPaintManager().getPaint(2).requestDeleteOfflineData();
                            }
                        }).start();
                }
            }
        };
        // observeForever is not tied to the activity lifecycle, so onDestroy removes the observers
        // explicitly.
        uploadOfflineDataNumber.observeForever(integerObserver);
    }

    private void removeOfflineObservers() {
        // The null checks cover the case where no progress dialog has been opened yet.
        if (integerObserver != null) uploadOfflineDataNumber.removeObserver(integerObserver);
        if (integerOfflineObserver != null) uploadOfflineShadowNumber.removeObserver(integerOfflineObserver);
    }

    @Override
    protected void onDestroy() {
        // Removes the forever observers before teardown, so later counter updates no longer touch
        // this activity's dialog views.
        removeOfflineObservers();
        super.onDestroy();
    }

    int actualNumber = 0;
    /**
     * Matches collected points by comparing each with every loaded rectangle instead of a per-page
     * group. Rectangles are tested with strict bounds, and hits are stored with the rectangle's id
     * and template. The rectangle variables persist across points and are not reset.
     */
    public void syncShadowData() {
        ShadowLocalizationDBUtil.getInstance().getDbHelper(getApplicationContext());
        ShadowLocalizationSelectDBUtil.getInstance().getDbHelper(getApplicationContext());
        shadowLocalizationModelList = ShadowLocalizationDBUtil.getInstance().queryDataBase(shadowLocalizationModelList);
        OfflineDataDBUtil.getInstance().getDbHelper(getApplicationContext());

        float topX = 0;
        float topY = 0;

        float bottomX = 0;
        float bottomY = 0;
        int pageId = 0;
        int id = 0;
        String template = "";
        for (int i = 0; i < dealOfflineDataBOList.size(); i++) {

            int finalI = i;
            // Progress is posted before the skip test, so skipped points still count.
            uploadOfflineShadowNumber.postValue(finalI+1);
            //此处添加影子号的逻辑
            if (dealOfflineDataBOList.get(i).getPage_id()==289||dealOfflineDataBOList.get(i).getPage_id()==288){
                continue;
            }

                // Pen-down points are only buffered; they are checked together with the next
                // non-down point.
                if (dealOfflineDataBOList.get(i).getType() == DotType.PEN_ACTION_DOWN.getValue()){
                    dealOfflineDataBOLists.add(dealOfflineDataBOList.get(i));
                    continue;
                }

                dealOfflineDataBOLists.add(dealOfflineDataBOList.get(i));
                for (int j = 0; j < dealOfflineDataBOLists.size(); j++) {
                    // Once a rectangle is remembered from an earlier scan, a point strictly inside
                    // it on the same page is stored with that rectangle's id and template.
                    if (topX != 0 && topY != 0 && bottomX != 0 && bottomY != 0 && pageId != 0) {
                        if (dealOfflineDataBOLists.get(j).getX() > topX && dealOfflineDataBOLists.get(j).getX() < bottomX && dealOfflineDataBOLists.get(j).getY() > topY && dealOfflineDataBOLists.get(j).getY() < bottomY&& dealOfflineDataBOLists.get(j).getPage_id() == pageId) {
                            OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                            continue;
                        }
                    }

                        // Each entry examined overwrites the remembered variables, matched or not.
                        // The page filter comes only after that assignment.
                        for (int m = 0; m < shadowLocalizationModelList.size(); m++) {

                            topX = Float.valueOf(shadowLocalizationModelList.get(m).getTop_x());
                            topY = Float.valueOf(shadowLocalizationModelList.get(m).getTop_y());
                            bottomX = Float.valueOf(shadowLocalizationModelList.get(m).getBottom_x());
                            bottomY = Float.valueOf(shadowLocalizationModelList.get(m).getBottom_y());
                            pageId = shadowLocalizationModelList.get(m).getPage_id();
                            id = shadowLocalizationModelList.get(m).getId();
                            template = shadowLocalizationModelList.get(m).getTemplate();

                            if (pageId != dealOfflineDataBOLists.get(j).getPage_id())
                                continue;

                            // Strict containment on the rectangle's page. Only question ids 3, 4,
                            // 6, 7 and 8 store the point, set isHaveDate and record the rectangle
                            // in the selection database, and then the scan stops.
                            if (dealOfflineDataBOLists.get(j).getX() > topX&& dealOfflineDataBOLists.get(j).getX() < bottomX&& dealOfflineDataBOLists.get(j).getY() > topY&& dealOfflineDataBOLists.get(j).getY() < bottomY&& dealOfflineDataBOLists.get(j).getPage_id() == pageId) {
                                if (dealOfflineDataBOLists.get(j).getX() > topX&& dealOfflineDataBOLists.get(j).getX() < bottomX&& dealOfflineDataBOLists.get(j).getY() > topY&& dealOfflineDataBOLists.get(j).getY() < bottomY&& dealOfflineDataBOLists.get(j).getPage_id() == pageId) {
                                    if (shadowLocalizationModelList.get(m).getQuestion_id() == 3){
                                        OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                        isHaveDate = true;
                                        ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelList.get(m));
                                        break;
                                    }else if (shadowLocalizationModelList.get(m).getQuestion_id() == 4){
                                        OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                        isHaveDate = true;
                                        ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelList.get(m));
                                        break;
                                    }else if (shadowLocalizationModelList.get(m).getQuestion_id() == 6){
                                        OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                        isHaveDate = true;
                                        ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelList.get(m));
                                        break;
                                    }else if (shadowLocalizationModelList.get(m).getQuestion_id() == 7){
                                        OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                        isHaveDate = true;
                                        ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelList.get(m));
                                        break;
                                    }else if (shadowLocalizationModelList.get(m).getQuestion_id() == 8){
                                        OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                        isHaveDate = true;
                                        ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelList.get(m));
                                        break;
                                    }
                                } else {

                                    continue;
                                }
                            }
                        }




            }
            // The buffer is emptied after each non-down point.
            dealOfflineDataBOLists.clear();
            dealOfflineDataBOLists = new ArrayList<>();

        }

        Log.d("shadowLocalization ", "ShadowLocalizationSelectDBUtil -- " + ShadowLocalizationSelectDBUtil.getInstance().getDbCount());
        Log.d("shadowLocalization ", "OfflineDataDBUtil -- " + OfflineDataDBUtil.getInstance().getDbCount());
    }


    /**
     * Matches collected points to page rectangles and stores the hits. It loads and sorts the
     * rectangles, groups them by page, then walks the points in order, checking the buffer
     * whenever a non-down point arrives. A stored point carries its rectangle's id and template,
     * sets isHaveDate and records the rectangle once in the selection database.
     */
    public void syncShadowDataNew() {
        ShadowLocalizationDBUtil.getInstance().getDbHelper(getApplicationContext());
        ShadowLocalizationSelectDBUtil.getInstance().getDbHelper(getApplicationContext());
        shadowLocalizationModelList = ShadowLocalizationDBUtil.getInstance().queryDataBase(shadowLocalizationModelList);
        // The grouping only merges neighbouring entries with equal page id, so it relies on this
        // sort bringing them together. A page id found in two separate runs keeps only its last
        // group.
        Collections.sort(shadowLocalizationModelList);
        // 按页码分组影子号区域
        int pageId = 0;
        // Builds the page id to rectangles map. A group is stored when the page id changes, or
        // when the last element continues the current page; a group still open after the loop
        // is stored at the end.
        for (int h = 0;h<shadowLocalizationModelList.size();h++){
            // pageId 0 means no group is open yet. Example: page ids 5, 5, 7. Entry 0 opens group
            // 5 and entry 1 joins it. Entry 2 stores 5 → [first two] and opens group 7, which the
            // check after the loop stores.
            if (pageId==0){
                pageId = shadowLocalizationModelList.get(h).getPage_id();
                shadowLocalizationModelSelectList.add(shadowLocalizationModelList.get(h));
            }else if (pageId==shadowLocalizationModelList.get(h).getPage_id()){
                if (h==shadowLocalizationModelList.size()-1){
                    shadowLocalizationModelSelectList.add(shadowLocalizationModelList.get(h));
                    shadowLocalizationModelHashMap.put(pageId,shadowLocalizationModelSelectList);
                    shadowLocalizationModelSelectList = new ArrayList<>();

                }else{
                    shadowLocalizationModelSelectList.add(shadowLocalizationModelList.get(h));
                }
            }else if (pageId!=shadowLocalizationModelList.get(h).getPage_id()){
                shadowLocalizationModelHashMap.put(pageId,shadowLocalizationModelSelectList);

                pageId = shadowLocalizationModelList.get(h).getPage_id();
                shadowLocalizationModelSelectList = new ArrayList<>();
                shadowLocalizationModelSelectList.add(shadowLocalizationModelList.get(h));

            }
        }
        if (!shadowLocalizationModelSelectList.isEmpty()) {
            shadowLocalizationModelHashMap.put(pageId, shadowLocalizationModelSelectList);
            shadowLocalizationModelSelectList = new ArrayList<>();
        }
        OfflineDataDBUtil.getInstance().getDbHelper(getApplicationContext());
        for (int i = 0; i < dealOfflineDataBOList.size(); i++) {
            int finalI = i;
            //此处添加影子号的逻辑
            if (dealOfflineDataBOList.get(i).getPage_id()==289||dealOfflineDataBOList.get(i).getPage_id()==288){
            }else{
                // Pen-down points only go into the buffer; a non-down point is added and then the
                // whole buffer is checked. Points on page ids 288 and 289 took the empty branch
                // above and are never stored.
                if (dealOfflineDataBOList.get(i).getType() == DotType.PEN_ACTION_DOWN.getValue()){
                    dealOfflineDataBOLists.add(dealOfflineDataBOList.get(i));
                }else{
                    dealOfflineDataBOLists.add(dealOfflineDataBOList.get(i));
                    // The rectangle state is reset for each non-down point, so a match from an
                    // earlier stroke is not reused.
                    float topX = 0;
                    float topY = 0;

                    float bottomX = 0;
                    float bottomY = 0;
                    int pageId2 = 0;
                    int id = 0;
                    String template = "";
                    int questionId = 0;
                    for (int j = 0; j < dealOfflineDataBOLists.size(); j++) {
                        // Once a scan has filled these values, later buffered points on the same
                        // page are stored under that entry without a bounds test. A scan leaves
                        // them set to the last entry it examined even when nothing matched.
                        if (topX != 0 && topY != 0 && bottomX != 0 && bottomY != 0 && pageId2 != 0&&questionId!=0) {
                            if (dealOfflineDataBOLists.get(j).getPage_id() == pageId2) {
                                OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                            }
                        }else{
                            // If the point's page has no group, the point is not stored.
                            if (shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id())==null){

                            }else{
                                for (int l = 0;l<shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).size();l++){
                                    pageId2 = shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l).getPage_id();
                                    topX = Float.valueOf(shadowLocalizationModelHashMap.get(Integer.valueOf(dealOfflineDataBOLists.get(j).getPage_id())).get(l).getTop_x());
                                    topY = Float.valueOf(shadowLocalizationModelHashMap.get(Integer.valueOf(dealOfflineDataBOLists.get(j).getPage_id())).get(l).getTop_y());
                                    bottomX = Float.valueOf(shadowLocalizationModelHashMap.get(Integer.valueOf(dealOfflineDataBOLists.get(j).getPage_id())).get(l).getBottom_x());
                                    bottomY = Float.valueOf(shadowLocalizationModelHashMap.get(Integer.valueOf(dealOfflineDataBOLists.get(j).getPage_id())).get(l).getBottom_y());
                                    id = shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l).getId();
                                    template = shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l).getTemplate();
                                    questionId = shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l).getQuestion_id();
                                    // Only question ids 3, 4, 6, 7 and 8 are considered; entries
                                    // with other ids are passed over.
                                    if (questionId==3||questionId==4||questionId==6||
                                            questionId==7||questionId==8){
                                        // Entries whose yq_id contains 区域填色 or 认识田字格 get the
                                        // widened box. Example: a box with x from 100 to 200
                                        // accepts x = 95 and x = 205, which the strict test would
                                        // reject.
                                        if (shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l).getYq_id().contains("区域填色")
                                                ||shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l).getYq_id().contains("认识田字格")){
                                            // 这两类区域放宽10个单位的判定范围
                                            if (dealOfflineDataBOLists.get(j).getX()>topX-10&&dealOfflineDataBOLists.get(j).getX()<bottomX+10&&dealOfflineDataBOLists.get(j).getY()>topY-10&&dealOfflineDataBOLists.get(j).getY()<bottomY+10){
                                                OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                                isHaveDate = true;
                                                // Looks up page and corners in the selection
                                                // database, so a rectangle hit by many points is
                                                // recorded only once.
                                                if (!ShadowLocalizationSelectDBUtil.getInstance().queryDataBaseIsHave(pageId2,topX,topY,bottomX,bottomY))
                                                    ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l));
                                                break;
                                            }
                                        }else{
                                            // Other entries need strict containment; a point
                                            // exactly on an edge is rejected.
                                            if (dealOfflineDataBOLists.get(j).getX()>topX&&dealOfflineDataBOLists.get(j).getX()<bottomX&&dealOfflineDataBOLists.get(j).getY()>topY&&dealOfflineDataBOLists.get(j).getY()<bottomY){
                                                OfflineDataDBUtil.getInstance().insertDateBase(dealOfflineDataBOLists.get(j).getId(), dealOfflineDataBOLists.get(j).getIslast(), dealOfflineDataBOLists.get(j).getPage_id(), dealOfflineDataBOLists.get(j).getPaper_type(), dealOfflineDataBOLists.get(j).getPress(), dealOfflineDataBOLists.get(j).getTime(), dealOfflineDataBOLists.get(j).getWidth(), dealOfflineDataBOLists.get(j).getX(), dealOfflineDataBOLists.get(j).getY(), dealOfflineDataBOLists.get(j).getType(), dealOfflineDataBOLists.get(j).getPr(), dealOfflineDataBOLists.get(j).getBook_width(), dealOfflineDataBOLists.get(j).getBook_height(), id,template);
                                                isHaveDate = true;
                                                if (!ShadowLocalizationSelectDBUtil.getInstance().queryDataBaseIsHave(pageId2,topX,topY,bottomX,bottomY))
                                                    ShadowLocalizationSelectDBUtil.getInstance().insertDateBase(shadowLocalizationModelHashMap.get(dealOfflineDataBOLists.get(j).getPage_id()).get(l));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // A new buffer is started after every non-down point.
                    dealOfflineDataBOLists = new ArrayList<>();
                }

            }
            // Posted from the worker thread and delivered on the main thread. Posts that arrive
            // close together may merge, but the observer still receives the latest count.
            uploadOfflineShadowNumber.postValue(finalI + 1);

        }
        Log.d("shadowLocalization ", "ShadowLocalizationSelectDBUtil -- " + ShadowLocalizationSelectDBUtil.getInstance().getDbCount());
        Log.d("shadowLocalization ", "OfflineDataDBUtil -- " + OfflineDataDBUtil.getInstance().getDbCount());
    }

    /**
     * Runs when phase two completes. With no collected points it only asks the pen to delete its
     * entries. With points but no matches it toasts that no valid data exists; otherwise it clears
     * isHaveDate and opens OfflinePracticeActivity behind the loading dialog.
     */
    private void postOfflineData() {
        if (dealOfflineDataBOList.isEmpty()) {
            PaintManager.getPaintManager().getPaint(2).requestDeleteOfflineData();
            return;
        }
        if (!isHaveDate) {
            ToastUtils.toastMessage("无有效离线数据");
        } else {
            isHaveDate = false;
            showLoadingDialog();
            toActivity(OfflinePracticeActivity.class, -1);
        }

    }

    /**
     * Both outcomes are posted to mHandler, so navigation and the toast run on the main thread
     * whichever thread calls back. Loading progress is only logged.
     */
    RetrofitCallback retrofitCallback = new RetrofitCallback() {
        @Override
        public void onSuccess(Call call, Response response) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    toActivity(OfflinePracticeActivity.class, -1);
                }
            });
        }

        @Override
        public void onFailure(Call call, Throwable throwable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastMessage("同步数据失败");
                }
            });
        }

        @Override
        public void onLoading(long total, long current) {
            Log.d("offPost", "total:" + total + "progress:" + current);
        }
    };

    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * The ad dialog, kept in a field so the delayed dismiss can check whether it is still showing.
     */
    private CentralMessageDialog centralMessageDialog = null;

    /**
     * Handles the pen's battery report after a connection. If the MMKV flag is_show_stage is true
     * the event is ignored and any loading dialog stays up. At or below LOW_CELL_STATE it only
     * speaks and toasts the low-battery success message, skipping channel info, the device report
     * and the offline check. Example: 1 takes the low path, 2 the normal one.
     */
    @Subscribe
    public void cellEvent(CellStateBO bo) {
        if (MMKV.defaultMMKV().decodeBool("is_show_stage", false)) return;
        dismmisLoadingDialog();
        Log.e("fred", "cellEvent: " + bo.toString());
        if (bo.getRemaining() <= LOW_CELL_STATE) {
            KDXFUtils.getKdxfUtils().text2Video("智能笔连接成功，电量低，请充电");
            ToastUtils.toastMessage("智能笔连接成功，电量低，请充电");
        } else {
            getSaleChannelInfo(bo);
        }

    }

    /**
     * Inclusive battery threshold used by cellEvent.
     */
    public static final int LOW_CELL_STATE = 1;

    /**
     * Speaks the success text and shows a custom toast, with the channel logo when one is stored.
     * The offline check follows only on HomeActivity and only when not paused.
     */
    private void showSuccessView() {
        KDXFUtils.getKdxfUtils().text2Video("智能笔连接成功");
        View view = LayoutInflater.from(MyApp.getInstance().getApplicationContext()).inflate(R.layout.view_toast_success, null, false);
        ImageView icon = view.findViewById(R.id.icon);
        ImageView logoIv = view.findViewById(R.id.logoIv);
        icon.setImageResource(R.mipmap.ic_toast_success);
        SaleChannelInfoModel saleChannelInfoModel = MMKVManager.getSaleChannelInfo();
        if (saleChannelInfoModel != null && !TextUtils.isEmpty(saleChannelInfoModel.getLogo())) {
            logoIv.setVisibility(View.VISIBLE);
            ImageLoad.loadLocalImage(saleChannelInfoModel.getLogo(), logoIv);
        } else {
            logoIv.setVisibility(View.GONE);
        }
        TextView tvMsg = view.findViewById(R.id.msg);
        tvMsg.setText("连接成功");
        ToastUtils.toastMessage(view);
        if (!isPause && this instanceof HomeActivity) {
            checkOfflineData();
        }
    }

    /**
     * Takes the second '-'-separated part of the event's MAC, so a non-empty MAC must contain '-':
     * "A-11:22" gives "11:22". An empty MAC falls back to the stored current one. Success saves
     * the channel data as JSON and shows success and the ad; failure clears the stored info, still
     * shows success and calls checkNetwork. The device report with name, MAC and firmware runs
     * alongside, and its result is ignored.
     */
    private void getSaleChannelInfo(CellStateBO bo) {
        SaleChannelInfoModel saleChannelInfoModel = MMKVManager.getSaleChannelInfo();
        String channel_id = null;
        if (saleChannelInfoModel != null) {
            if (saleChannelInfoModel.getChannel_id() != null) {
                channel_id = saleChannelInfoModel.getChannel_id();
            }
        }
        String mac = "";
        if (TextUtils.isEmpty(bo.getMac())) {
            mac = MMKVManager.getCurrentMac();
        } else {
            mac = bo.getMac().split("-")[1];
        }
        publicControll.getSaleChannelInfo(mac, "", "")
                .doOnNext(saleChannelInfo -> {

                    Log.e("fred", "showAdView:welcome1" + saleChannelInfo.getData().getWelcome());
                    MMKVManager.saveSaleChannelInfo(new Gson().toJson(saleChannelInfo.getData()));
                    showSuccessView();
                    showAdView();
                }).doOnError(throwable -> {
            Log.e("fred", "getSaleChannelInfo: doOnError");
            MMKVManager.saveSaleChannelInfo("");
            showSuccessView();
            checkNetwork();
        })
                .subscribe(new EmRxJava());
        publicControll.setDeviceMsg(paintImp.getPaintName(), mac, paintImp.getPaintFWVer())
                .subscribe(new EmRxJava());
    }

    /**
     * Shows the channel's welcome image at most once per calendar day, comparing yyyy-MM-dd
     * strings, and only when an image is set. On other screens it only sets the show-home status
     * false and does not save the date, so the ad stays due for HomeActivity. A tap opens the
     * channel URL if one is set.
     */
    public void showAdView() {
        String adCacheDate = MMKVManager.getChannelAdDate();
        CharSequence nowDate = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
        Log.e("fred", "showAdView: " + adCacheDate + "  " + nowDate);
        // Read back from storage; the only caller here runs this right after saving the server's
        // data.
        SaleChannelInfoModel saleChannelInfo = MMKVManager.getSaleChannelInfo();
        Log.e("fred", "showAdView:welcome2 " + saleChannelInfo.getWelcome());
        if (!Objects.equals(adCacheDate, String.valueOf(nowDate)) && !TextUtils.isEmpty(saleChannelInfo.getWelcome())) {
            MMKVManager.changeShowHomeStatus(false);
            if (this instanceof HomeActivity) {
                MMKVManager.saveChannelAdDate(String.valueOf(nowDate));
                MMKVManager.changeShowHomeStatus(true);
                DialogBuilder builder = DialogBuilder.builder()
                        .layoutId(R.layout.dialog_channel_ad_view)
                        .confirmText("")
                        .onTouchOutside(true)
                        .dialogInterface(new DialogInterface() {
                            @Override
                            public void confirm() {

                            }
                        })
                        .bgResId(R.drawable.shape_connect_dialog_bg)
                        .build();
                centralMessageDialog = new CentralMessageDialog(this, builder);
                centralMessageDialog.show();
                centralMessageDialog.findViewById(R.id.adClose).setOnClickListener(v -> {
                    centralMessageDialog.dismiss();
                });
                ImageView adIv = (ImageView) centralMessageDialog.findViewById(R.id.adIv);
                Log.e("fred", "showAdView: " + saleChannelInfo.getWelcome());
                ImageLoad.loadLocalImage(saleChannelInfo.getWelcome(), adIv);
                adIv.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(saleChannelInfo.getUrl())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(saleChannelInfo.getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });
                // Closes the ad after 8 seconds, unless the mHandler queue has been cleared first.
                mHandler.postDelayed(() -> {
                    if (centralMessageDialog.isShowing()) {
                        centralMessageDialog.dismiss();
                    }
                }, 8000);
            }
        }

    }

    /**
     * Handles each batch of offline points from the pen. It appends the batch, adopts the pen's
     * reported total, and adds bo.getCurrent() to the received counter; for example, 40 held plus
     * 20 posts 60.
     */
    @Subscribe
    public void offlineDataEvent(OfflineDataBO bo) {
        PaintManager.getPaintManager().setLoadOffline(true);
        currentPositon = bo.getCurrent();
        maxPosition = bo.getMax();
        // tvMesge is null until a progress dialog has been opened, and is empty only before the
        // first batch. The estimate is max × 0.01 minutes, truncated, with a minimum of 1: 350
        // entries give 3, 50 give 1.
        if (tvMesge != null && TextUtils.isEmpty(tvMesge.getText().toString())) {
            long estimateTime = System.currentTimeMillis() - startTime;
            int minute = new BigDecimal(maxPosition * 0.01).intValue();
            if (minute < 1) {
                minute = 1;
            }
            String content = getString(R.string.text_load_offline_time, minute + "");
            tvMesge.setText(content);
        }
        dealOfflineDataBOList.addAll(bo.getList());
        // Keeps the denominator in step with the pen's total, so phase one ends when the counter
        // reaches it.
        if (bo.getMax() != maxOfflineDataNumber) {
            maxOfflineDataNumber = bo.getMax();
        }
        int postNumber = bo.getCurrent() + uploadOfflineDataNumber.getValue();
        uploadOfflineDataNumber.postValue(postNumber);
    }

}
