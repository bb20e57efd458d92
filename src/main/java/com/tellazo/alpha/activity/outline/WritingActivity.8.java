package com.tellazo.alpha.activity.outline;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.elvishew.xlog.XLog;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {

    AtomicBoolean writBoolean = new AtomicBoolean(false);
    private int category;
    private WritingBaseFragment writingBaseFragment;
    ViewStub viewStub;
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean loadingNews;
    private int upPaintNumber = 0;
    private boolean isOffline;
    CentralMessageDialog paintStateDialog, showTopDialog;
    private BluetoothMonitorReceiver bluetoothMonitorReceiver;
    private boolean isStreng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writing;
    }


    @Override
    protected void onDestroy() {
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
        // A false save state means the queue holds unsaved dots from this screen; they are dropped
        // and the flag set back to true.
        if (!PaintManager.getPaintManager().getisSaveWirtState()) {
            PaintManager.getPaintManager().getmDotQueueForBroadcast().clear();
            PaintManager.getPaintManager().changeSaveWirtSate(true);
        }
        unregisterBluetoothReceiver();
        Paint1EventUtil.getPaintEventUtil().removeListers(this);
        KDXFUtils.getKdxfUtils().stopPlay();
    }


    @Override
    public void onReceiveDot(AFDot dot) {


        // The guidance stub and top dialog close on any dot, even before writing is enabled by the
        // flag below.
        if (viewStub != null && viewStub.getVisibility() != View.GONE) {
            MMKVManager.changeShowScoreLead(true);
            viewStub.setVisibility(View.GONE);
        }
        if (showTopDialog != null) {
            if (showTopDialog.isShowing()) {
                showTopDialog.dismiss();
            }
        }
        if (!writBoolean.get()) {
            return;
        }
        // Each dot of type 2 counts toward the grip prompt; the count resets when grip style
        // leaves Reverse or the speech listener fires.
        if (dot.type == 2) {
            upPaintNumber++;
            playGripStyleToast();
        }

        if (binding.tutorRl.getVisibility() == View.VISIBLE) {
            binding.tutorRl.setVisibility(View.GONE);
        }
        if (paintStateDialog != null) {
            if (paintStateDialog.isShowing()) {
                paintStateDialog.dismiss();

            }
        }

        writingBaseFragment.addDto(dot);
    }

    PenGripStyle lastAngleState = PenGripStyle.PenGripStyleNormal;


    @Override
    public void onReceiveGripStyle(PenGripStyle penGripSty) {
        if (lastAngleState != penGripSty) {
            XLog.d(penGripSty);
            lastAngleState = penGripSty;
        }
        // Any style other than Reverse restarts the count, so the prompt needs at least two type-2
        // dots while the grip stays Reverse.
        if (penGripSty != PenGripStyle.PenGripStyleReverse) {
            upPaintNumber = 0;
        }

    }


    /**
     * Resetting here means another two type-2 dots are needed before the prompt can play again.
     */
    private KdxfPlayListener kdxfPlayListener = () -> upPaintNumber = 0;

    private void playGripStyleToast() {
        // All three checks must pass; the channel check comes first.
        if (MMKVManager.getUser().getSaleChannel().getId() == 29 && upPaintNumber >= 2 && stateAbnormal()) {
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(kdxfPlayListener);
            KDXFUtils.getKdxfUtils().text2Video("小朋友，请注意握笔姿势哦～", 1);
        }

    }

    private boolean stateAbnormal() {
        if (lastAngleState == PenGripStyle.PenGripStyleReverse) {
            int subject = category;
            // The isStreng flag overrides the category and uses the setting for case 3.
            if (isStreng) {
                subject = 3;
            }
            switch (subject) {
                case 1:
                    return MMKVManager.isOpenIntroduction();
                case 2:
                    return MMKVManager.isOpenBasics();
                case 3:
                    return MMKVManager.isOpenStrengthen();
                case 4:
                // Categories 4 and 10 share one setting; unlisted ones use the default setting.
                case 10:
                    return MMKVManager.isOpenAdvanced();
                case 9:
                    return MMKVManager.isOpenFree();
                default:
                    return MMKVManager.isDefaultFree();
            }
        } else {
            return false;
        }

    }


    public void loadNewData(AFDot dot) {
        if (loadingNews) {
            return;
        }
        PaintManager.getPaintManager().changeSaveWirtSate(true);
        PaintManager.getPaintManager().addAfDot(dot);
        float x = dot.X;
        float y = dot.Y;
        loadingNews = true;
        ((WritingController) publicControll).areaPointDataBook("", dot.page + "", dot.book_no + "", x / 4 + "", y / 4 + "")
                .compose(closeLoadingDialog()).doOnNext(bindings -> {
            Paint1EventUtil.getPaintEventUtil().removeListers(this);
            finish();
            // The new screen opens at the oldest queued dot, not necessarily the one passed in,
            // with the same divide-by-4 conversion.
            AFDot afDot = PaintManager.getPaintManager().getmDotQueueForBroadcast().peek();
            float xr = afDot.X;
            float yr = afDot.Y;
            Bundle bundle = new Bundle();
            bundle.putString("page_type", afDot.book_no + "");
            bundle.putInt("category", 0);
            bundle.putString("page_id", afDot.page + "");
            bundle.putBoolean("is_book", true);
            bundle.putString("x", xr / 4 + "");
            bundle.putString("y", yr / 4 + "");
            Intent intent = new Intent(WritingActivity.this, WritingActivity.class);
            intent.putExtras(bundle);
            WritingActivity.this.startActivity(intent);
        }).doOnError(v -> {
            // On error the queued dots are dropped and the flag reset, so a later dot can retry.
            PaintManager.getPaintManager().getmDotQueueForBroadcast().clear();
            loadingNews = false;
        }).subscribe(new EmRxJava());
    }

    public void clearDraw() {

    }

    public void drawPoint(AFDot afDot, int x, int y) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        // Subscriptions held here end on pause; the Bluetooth receiver stays registered until
        // destroy.
        disposables.clear();
    }

    public class BluetoothMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            // only react once the adapter has been switched on
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) != BluetoothAdapter.STATE_ON) {
                return;
            }
            // The adapter-on check above also drops ACL intents, which carry no EXTRA_STATE and
            // read as 0. Only online sessions refresh the pen state.
            if (!isOffline) {
                if (writingBaseFragment != null) {
                    writingBaseFragment.paintStateChange();
                }
            }


        }
    }


    private void registerBluetoothReceiver() {

        // 蓝牙状态监听
        if (bluetoothMonitorReceiver == null) {
            bluetoothMonitorReceiver = new BluetoothMonitorReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(bluetoothMonitorReceiver, filter);
    }

    private void unregisterBluetoothReceiver() {

        // 蓝牙状态监听
        if (bluetoothMonitorReceiver != null) {
            unregisterReceiver(bluetoothMonitorReceiver);
        }
    }
}
