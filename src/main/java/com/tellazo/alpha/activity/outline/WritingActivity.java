package com.tellazo.alpha.activity.outline;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.tellazo.alpha.adapter.FeedbackCommentAdapter;
import com.tellazo.alpha.adapter.FeedbackWriteAdapter;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.ImageLoad;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {
    private boolean isOffline; //是否离线
    private BluetoothMonitorReceiver bluetoothMonitorReceiver;
    public String name;
    private boolean rubber; //橡皮

    Bitmap bitmap;
    public FeedbackCommentAdapter feedbackCommentAdapter;
    public FeedbackWriteAdapter feedbackWriteAdapter;
    public List<FeedbackTagsModel> feedbackWriteTagsModels;
    private boolean isChangeTutor;
    private boolean isStreng;
    private String letterText;
    private int letter_id;
    private boolean loadingNews;
    private int log_id;
    List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private int orgStrengCategory;
    CentralMessageDialog paintStateDialog;
    PlayBackModel playBackModel;
    int position;
    private boolean showPaintStateDialog;
    CentralMessageDialog showTopDialog;
    ViewStub viewStub;
    private WritingBaseFragment writingBaseFragment;
    private int poetry = 0;
    private int is_paint = 1;
    private boolean isAnimShow = false;
    public boolean isShowImTeacher = true;
    private boolean fromBook = false;
    AtomicBoolean writBoolean = new AtomicBoolean(false);
    private List<LocalConnectRecordBO> searchDefPaint = new ArrayList<>();
    List<FeedbackTagsModel> feedbackScore = new ArrayList<>();
    private boolean isSelectScoreTag1 = false;
    private boolean isSelectScoreTag2 = false;
    private boolean isSelectScoreTag3 = false;
    private boolean isSelectScoreTag4 = false;
    private boolean isSelectScoreTag1Enter = false;
    private boolean isSelectScoreTag2Enter = false;
    private boolean isSelectScoreTag3Enter = false;
    private boolean isSelectScoreTag4Enter = false;
    private boolean isClickScoreEnter = false;
    JSONArray jsonArray = new JSONArray();
    private boolean isFeedback = false;
    List<FeedbackCheckModel> feedbackCheckModelScore = new ArrayList<>();
    List<FeedbackCheckModel> feedbackCheckModelComment = new ArrayList<>();
    List<FeedbackCheckModel> feedbackCheckModelNew = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    public boolean isContains = false;
    private int upPaintNumber = 0;
    PenGripStyle lastAngleState = PenGripStyle.PenGripStyleNormal;
    // 播放结束时重置计数
    private KdxfPlayListener kdxfPlayListener = () -> upPaintNumber = 0;


    @Override
    protected void initView() {
        // Registers this activity with the shared pen event utility so it receives pen dot
        // callbacks.
        Paint1EventUtil.getPaintEventUtil().addListers(this);
        // getExtras() is dereferenced directly, so this activity must be started with an intent
        // that carries extras. A missing "category" reads as 0.
        category = getIntent().getExtras().getInt("category");
        Log.e("aaa", "category = " + category);
        // Keeps the category exactly as it came from the intent, separate from the category field.
        orgStrengCategory = category;
        // log_id is -1 when the caller passes none.
        log_id = getIntent().getExtras().getInt("log_id", -1);
        fromBook = getIntent().getExtras().getBoolean("is_book", false);
        isOffline = getIntent().getExtras().getBoolean("isOffline", false);
        isStreng = getIntent().getExtras().getBoolean("isStreng", false);
        isRecord = getIntent().getExtras().getBoolean("is_record", false);
        // Background and back icons are picked per category, so category must already be read.
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(category, this), binding.ivBack, ActivityResourcesCheck.checkBackIcon(category));
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(category, this), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(category));

        //离线时隐藏橡皮按钮
        if (isOffline) {
            binding.tvRubber.setVisibility(View.GONE);
        }

    }

    /**
     * Reports the is_record flag read in initView; it is false before then.
     */
    public boolean returnIsRecord() {
        return isRecord;
    }

    private boolean isRecord = false;//是否是书写记录

    private void changeTitleStr() {
        Log.e("fred", "changeTitleStr: " + category);
        ((WritingController) publicControll).getNameByCategory(category).doOnNext(model -> {
            binding.tvTitle.setText(model.getData().getName());
            name = model.getData().getName();
        }).subscribe(new EmRxJava());

    }

    public void setTitleStr(String main, String sub) {
        // sub must not be null. An empty sub shows main alone; otherwise both are joined, so "A"
        // and "B" give "A-B".
        if (sub.equals("")) {
            binding.tvTitle.setText(main);
        } else {
            binding.tvTitle.setText(main + "-" + sub);
        }

    }

    AreaPointModel areaPointModel;
    private int category;

    /**
     * Listens for Bluetooth adapter state broadcasts and reacts only when the adapter turns on.
     */
    public class BluetoothMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // A missing state extra reads as 0, which matches no adapter state, so nothing
                // happens.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON) {//蓝牙打开
                    // Offline sessions ignore Bluetooth coming back, and the fragment may not
                    // exist yet.
                    if (!isOffline && writingBaseFragment != null) {
                        writingBaseFragment.paintStateChange();
                    }
                }
            }
        }
    }
}
