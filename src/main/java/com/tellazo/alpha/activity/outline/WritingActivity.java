/*
 * Runs one handwriting practice screen for a smart pen. It reads its launch mode from the intent
 * extras and loads lesson or page data through WritingController. It then picks one of seven
 * WritingModel fragments, adds it to fl_view, and forwards pen dots from the IAFPenDotListener
 * callbacks to it. Forwarding is gated by writBoolean, which opens only after the fragment's
 * onEevent callback drains the queued dots through loadAFT. Alongside this it keeps the pen
 * connection badge current, drives the tutor panel whose per-category switches live in
 * MMKVManager, and runs three feedback panels whose tag choices are collected into jsonArray and
 * submitted after a screenshot upload. Feedback state is held in activity fields that
 * clearFeedback resets, so showFeedBack must run before the score and comment buttons are used.
 */
package com.tellazo.alpha.activity.outline;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elvishew.xlog.XLog;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.structure.AFDot;
import com.google.common.eventbus.Subscribe;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.FeedbackCommentAdapter;
import com.tellazo.alpha.adapter.FeedbackWriteAdapter;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.bo.CellStateBO;
import com.tellazo.alpha.bo.FeedbackCommitDetailBo;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.bo.PaintBluetoothBO;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.bo.SstartQueryCellBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.WritingConnectEvent;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.fragment.WritingModel1Fragment;
import com.tellazo.alpha.fragment.WritingModel2Fragment;
import com.tellazo.alpha.fragment.WritingModel3Fragment;
import com.tellazo.alpha.fragment.WritingModel4Fragment;
import com.tellazo.alpha.fragment.WritingModel5Fragment;
import com.tellazo.alpha.fragment.WritingModel6Fragment;
import com.tellazo.alpha.fragment.WritingModel7Fragment;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.CateGoryModel;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.AppUtils;
import com.tellazo.alpha.utils.BitmapUtils;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.view.FocusFragLayout;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {
    /**
     * Read from the "isOffline" extra in initView. When true, the rubber button stays hidden,
     * loadOffline builds the lesson, the Bluetooth-on and disconnect handlers skip
     * paintStateChange, and every submission uses the offline commit calls keyed by the item's
     * offline_id instead of the log and question ids.
     */
    private boolean isOffline; //是否离线
    /**
     * Created once in registerBluetoothReceiver and reused if that runs again; unregistered in
     * onDestroy.
     */
    private BluetoothMonitorReceiver bluetoothMonitorReceiver;
    /**
     * Filled by changeTitleStr with the category name the server returns, so it is stale until
     * that request completes and changes whenever the category changes.
     */
    public String name;
    /**
     * True while erase mode is on; the rubber button label follows it, and changeRunbberText lets
     * the fragment force it back to false without going through the button.
     */
    private boolean rubber; //橡皮

    /**
     * Drawing cache of the view handed to showTopView, shown in the tip's image; recycled and set
     * to null when the tip's confirm text is tapped.
     */
    Bitmap bitmap;
    /**
     * Replaced with a new adapter each time showFeedBack opens the panel, so every comment-panel
     * handler depends on showFeedBack having run at least once.
     */
    public FeedbackCommentAdapter feedbackCommentAdapter;
    /**
     * Created lazily the first time any writing-feedback tab loads its tags, then reused through
     * updateData. The submit and back handlers dereference it, so a tab must have loaded before
     * they are tapped.
     */
    public FeedbackWriteAdapter feedbackWriteAdapter;
    /**
     * Tags of the writing-feedback tab loaded last; submission pairs index i of this list with
     * index i of feedbackWriteAdapter.returnIsSelected(), so both must come from the same load.
     */
    public List<FeedbackTagsModel> feedbackWriteTagsModels;
    /**
     * Pending value of the tutor switch pair. getTutorStatus seeds it from storage, either switch
     * flips it, and the tutor confirm button writes it back under the current category key.
     */
    private boolean isChangeTutor;
    /**
     * Strengthen mode. While true, tutor and grip checks use key 3 whatever the category is, and
     * checkWrokDetail always builds a WritingModel5Fragment in review mode.
     */
    private boolean isStreng;
    /**
     * Lesson name from the "letterText" extra; loadFormBook replaces it only when the server sends
     * a non-empty yq_id, and toStrengthening sets it to the text it is given.
     */
    private String letterText;
    /**
     * Lesson id from the extras; loadFormBook and toStrengthening overwrite it before the lesson
     * is looked up.
     */
    private int letter_id;
    /**
     * Set by loadNewData so later dots do not start a second page lookup; cleared only when that
     * lookup fails.
     */
    private boolean loadingNews;
    /**
     * -1 when the "log_id" extra is absent; loadFormBook sends an empty string for -1, and
     * toStrengthening resets it to 0.
     */
    private int log_id;
    /**
     * Area items passed in by showFeedBack; score and comment submissions read the entry at
     * position for offline, question and child question ids.
     */
    List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    /**
     * Category as first received, kept because book loads and toStrengthening overwrite category;
     * passed to changeToReviewModel in strengthen mode.
     */
    private int orgStrengCategory;
    /**
     * Pen status dialog built by showPaintStateDialog; dismissed when the pen disconnects or when
     * a forwarded dot arrives.
     */
    CentralMessageDialog paintStateDialog;
    PlayBackModel playBackModel;
    /**
     * Index into mAreaDataItemModels of the item under feedback, set by showFeedBack.
     */
    int position;
    /**
     * Set when the badge is tapped while connected, so the next CellStateBO goes to the status
     * dialog instead of the base handling; showPaintStateDialog clears it again.
     */
    private boolean showPaintStateDialog;
    CentralMessageDialog showTopDialog;
    /**
     * Null until the first tip is shown; after that it keeps the stub so later tips and
     * onReceiveDot can toggle the inflated view.
     */
    ViewStub viewStub;
    /**
     * The single practice fragment in fl_view. It is null until checkWrokDetail or checkFroomBook
     * builds one, and again briefly while toStrengthening swaps fragments.
     */
    private WritingBaseFragment writingBaseFragment;
    /**
     * Read from the "poetry" extra only for the free category in channels 11 and 12; in channel 11
     * a value of 0 selects WritingModel4Fragment and any other value WritingModel6Fragment.
     */
    private int poetry = 0;
    /**
     * Defaults to 1; a 0 from the extras selects WritingModel5Fragment instead of
     * WritingModel3Fragment for word lessons.
     */
    private int is_paint = 1;
    //动画是否已经在展示了，定时器需要用
    private boolean isAnimShow = false;
    /**
     * Cleared by holdTeacher. Once false, showImTeacher stops moving the icon and the delayed end
     * of startSpeakAnim returns early.
     */
    public boolean isShowImTeacher = true;
    /**
     * From the "is_book" extra; picks the book load path and tells the fragment through
     * isFroomBook.
     */
    private boolean fromBook = false;
    /**
     * Dot gate. False until loadAFT has drained the queued dots into the fragment; onReceiveDot
     * drops dots while it is false, and loadBookOtherPage closes it again.
     */
    AtomicBoolean writBoolean = new AtomicBoolean(false);
    /**
     * Pens reported by the current scan burst. The first addition to an empty list schedules
     * checkDefaultPaintList, and checkPaintLiST clears it when it runs.
     */
    private List<LocalConnectRecordBO> searchDefPaint = new ArrayList<>();
    /**
     * Holds whichever tag list the score or comment panel loaded last. The score confirm handler
     * reads indexes 0 to 3 from it, and the comment confirm handler matches detail tag ids against
     * it.
     */
    List<FeedbackTagsModel> feedbackScore = new ArrayList<>();
    /**
     * 是否选中评分逻辑
     */
    private boolean isSelectScoreTag1 = false;
    /**
     * Working choice inside the score panel. The four tag click handlers only move between "none
     * selected" and "exactly one selected", so at most one of these four is true.
     */
    private boolean isSelectScoreTag2 = false;
    private boolean isSelectScoreTag3 = false;
    private boolean isSelectScoreTag4 = false;
    /**
     * Confirmed score choice. Opening the score panel in edit mode copies these into the working
     * flags, so a choice left by the back button is dropped on the next open.
     */
    private boolean isSelectScoreTag1Enter = false;
    private boolean isSelectScoreTag2Enter = false;
    private boolean isSelectScoreTag3Enter = false;
    private boolean isSelectScoreTag4Enter = false;
    /**
     * Set by the score confirm button and reset by clearFeedback.
     */
    private boolean isClickScoreEnter = false;
    /**
     * Tag payload sent with score submissions. Each score confirm appends one object with tag_id
     * and content without emptying it first; clearFeedback replaces it, and the writing-feedback
     * submit rebuilds it from scratch.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Review mode, set by showFeedBack when earlier opinions exist. Tag taps then return early,
     * the score panel highlights the saved tag, the comment panel lists saved comments, and the
     * bottom button closes the panel without submitting.
     */
    private boolean isFeedback = false;
    /**
     * Earlier opinions of type 1 (score), filled by showFeedBack and read to highlight the saved
     * score tag.
     */
    List<FeedbackCheckModel> feedbackCheckModelScore = new ArrayList<>();
    /**
     * Earlier opinions of type 2 (comment), the source list for changeCommentStatus.
     */
    List<FeedbackCheckModel> feedbackCheckModelComment = new ArrayList<>();
    /**
     * Passed to the comment adapter in checking mode.
     * This is the expanded list that the display loop reads. It holds the source entries plus the
     * inserted item-id-7 copies.
     */
    List<FeedbackCheckModel> feedbackCheckModelNew = new ArrayList<>();
    /**
     * Holds the connection-poll subscription started by checkPaintStateText; onPause clears it and
     * onResume starts a new one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set in onPause so onResume restarts the poll only after it was stopped, not on the first
     * resume after initData already started it.
     */
    private boolean paintStateCheckPaused = false;
    public boolean isContains = false;
    /**
     * Count of type-2 dots since the last reset; a non-reverse grip style or the end of the spoken
     * prompt sets it back to 0.
     */
    private int upPaintNumber = 0;
    /**
     * Last grip style reported by the pen, starting at normal; stateAbnormal only reacts to the
     * reverse style.
     */
    PenGripStyle lastAngleState = PenGripStyle.PenGripStyleNormal;
    /**
     * Resetting here means another two type-2 dots are needed before the prompt can play again.
     */
    // 播放结束时重置计数
    private KdxfPlayListener kdxfPlayListener = () -> upPaintNumber = 0;


    /**
     * Copies the launch extras into fields before any data is loaded; the load paths in initData
     * read category, log_id, fromBook, isOffline and isStreng from here.
     */
    @Override
    protected void initView() {
        // Registers this activity for pen dots so onReceiveDot receives them; it is removed again
        // on disconnect, in loadNewData and in onDestroy.
        Paint1EventUtil.getPaintEventUtil().addListers(this);
        // getExtras() must be non-null here. A missing "category" extra reads as 0, and a missing
        // "log_id" as -1 through the default below.
        category = getIntent().getExtras().getInt("category");
        Log.e("aaa", "category = " + category);
        // Keeps the launch category, since book loads and toStrengthening later overwrite
        // category.
        orgStrengCategory = category;
        log_id = getIntent().getExtras().getInt("log_id", -1);
        fromBook = getIntent().getExtras().getBoolean("is_book", false);
        isOffline = getIntent().getExtras().getBoolean("isOffline", false);
        isStreng = getIntent().getExtras().getBoolean("isStreng", false);
        isRecord = getIntent().getExtras().getBoolean("is_record", false);
        // Loads the back icon and background for the launch category; loadFormBook and
        // toStrengthening load them again once the real category is known.
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(category, this), binding.ivBack, ActivityResourcesCheck.checkBackIcon(category));
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(category, this), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(category));

        //离线时隐藏橡皮按钮
        if (isOffline) {
            binding.tvRubber.setVisibility(View.GONE);
        }

    }

    /**
     * Lets fragments ask whether the screen was opened from a writing record (the "is_record"
     * extra).
     */
    public boolean returnIsRecord() {
        return isRecord;
    }

    private boolean isRecord = false;//是否是书写记录

    /**
     * Requests the category's display name and writes it to the title and to name once the
     * response arrives. It is called again whenever category changes, so the title follows book
     * loads and strengthening.
     */
    private void changeTitleStr() {
        Log.e("fred", "changeTitleStr: " + category);
        ((WritingController) publicControll).getNameByCategory(category).doOnNext(model -> {
            binding.tvTitle.setText(model.getData().getName());
            name = model.getData().getName();
        }).subscribe(new EmRxJava());

    }

    /**
     * sub must not be null. An empty sub shows main alone, anything else joins the two with a
     * dash, e.g. main "A" and sub "B" give "A-B".
     */
    public void setTitleStr(String main, String sub) {
        if (sub.equals("")) {
            binding.tvTitle.setText(main);
        } else {
            binding.tvTitle.setText(main + "-" + sub);
        }

    }

    AreaPointModel areaPointModel;
    private int category;

    /**
     * Registered with several actions but reacts only to an intent whose EXTRA_STATE equals
     * STATE_ON. Intents without that extra read 0 and are ignored, so the ACL connect and
     * disconnect actions never reach the fragment.
     */
    public class BluetoothMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON) {//蓝牙打开
                    // Offline practice does not depend on the pen link, so only an online screen
                    // with a fragment is told that Bluetooth came back on.
                    if (!isOffline && writingBaseFragment != null) {
                        writingBaseFragment.paintStateChange();
                    }
                }
            }
        }
    }

    /**
     * Wires every button on the screen. Many of these handlers read playBackModel,
     * feedbackCommentAdapter and mAreaDataItemModels, which only showFeedBack sets, so the
     * feedback buttons work only after that panel has been opened.
     */
    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Before a fragment exists the back button just finishes the activity; otherwise
                // the fragment's exit decides what happens.
                if (writingBaseFragment == null) {
                    finish();
                    return;
                }
                writingBaseFragment.exit();
            }
        });
        binding.tutorCloseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tutorRl.setVisibility(GONE);
            }
        });
        binding.lvStartSearch.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                // Taps are ignored while the badge shows the connecting label; the check compares
                // label text, so this string and the one set in startConnect and getDevList must
                // stay identical.
                if (TextUtils.equals(binding.tvConnectText.getText().toString(), "连接中...")) {
                    return;
                }
                // When connected, a tap asks the pen for battery info. The reply comes back as a
                // CellStateBO in cellEvent, which opens the status dialog because the flag is set
                // first.
                if (paintImp.getPaintState() == PaintStateEm.CONNECT) {
                    showPaintStateDialog = true;
                    paintImp.requestBatInfo();
                } else {
                    showConnectMessageDialog(false);
                }
            }
        });
        binding.tvRubber.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (isOffline) return;
                if (writingBaseFragment == null)return;
                // Leaving erase mode skips all checks. Entering it is refused with a toast when
                // the fragment reports the practice finished (isComp) or nothing written yet
                // (getWriteStatus false).
                if(rubber){
                    writingBaseFragment.rubber(!rubber);
                }else {
                    if(writingBaseFragment.isComp()) {
                        ToastUtils.toastMessage("练习已完成不支持擦除");
                        return;
                    }
                    if (!writingBaseFragment.getWriteStatus()) {
                        ToastUtils.toastMessage("暂无可擦除汉字哦");
                        return;
                    }
                }

                // The fragment gets the target state before the field flips, so !rubber here is
                // the new state; the label then switches between the eraser and the finish-erasing
                // texts.
                writingBaseFragment.rubber(!rubber);
                rubber = !rubber;
                if (rubber)binding.tvRubber.setText("完成擦除"); else binding.tvRubber.setText("橡皮擦");

            }
        });
        binding.imTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tutor panel only when it is hidden; a tap while it is open does
                // nothing, and the close button hides it.
                if (binding.tutorRl.getVisibility() == GONE) {
                    binding.tutorRl.setVisibility(View.VISIBLE);
                    int log_category = category;
                    // Strengthen mode reads key 3 whatever the category, matching getTutorStatus
                    // and the confirm button so the panel shows and saves the same switch.
                    if (isStreng) log_category = 3;
                    // Each case shows the stored value for its key: true lights the open switch
                    // and dims the close switch, false does the reverse. 4 and 10 share the
                    // advanced value, and unknown categories use the default free value.
                    switch (log_category) {
                        case 1:
                            if (MMKVManager.isOpenIntroduction()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 2://基础
                            if (MMKVManager.isOpenBasics()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 3://强化
                            if (MMKVManager.isOpenStrengthen()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 4://高阶
                        case 10:
                            if (MMKVManager.isOpenAdvanced()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 9:
                            if (MMKVManager.isOpenFree()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        default:
                            if (MMKVManager.isDefaultFree()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                    }

                }
            }
        });
        binding.tutorEnterBt.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // Marks the tip as over, which stops startSpeakAnim from showing the talk bubble
                // on later runs.
                MMKVManager.changeTipOver(true);
                int log_category = category;
                if (isStreng) log_category = 3;
                // Saves the pending switch value under the same category mapping the panel used to
                // display it, then closes the panel.
                switch (log_category) {
                    case 1:
                        MMKVManager.changeOpenIntroduction(isChangeTutor);
                        break;
                    case 2:
                        MMKVManager.changeOpenBasics(isChangeTutor);
                        break;
                    case 4:
                    case 10:
                        MMKVManager.changeOpenAdvanced(isChangeTutor);
                        break;
                    case 3:
                        MMKVManager.changeOpenStrengthen(isChangeTutor);
                        break;
                    case 9:
                        MMKVManager.changeOpenFree(isChangeTutor);
                        break;
                    default:
                        MMKVManager.changeDefaultFree(isChangeTutor);
                        break;
                }
                binding.tutorRl.setVisibility(GONE);

            }
        });
        binding.tutorOpenRl.setOnClickListener(new View.OnClickListener() {//开启导师模式
            @Override
            public void onClick(View v) {
                // Both tutor switches flip the same pending value, so tapping either one toggles
                // the pair; nothing is stored until the confirm button is tapped.
                if (isChangeTutor) {
                    tutorOpen(false);
                    tutorClose(true);
                    isChangeTutor = false;
                } else {
                    tutorOpen(true);
                    tutorClose(false);
                    isChangeTutor = true;
                }
            }
        });
        binding.tutorCloseRl.setOnClickListener(new View.OnClickListener() {//关闭导师模式
            @Override
            public void onClick(View v) {
                if (isChangeTutor) {
                    tutorOpen(false);
                    tutorClose(true);
                    isChangeTutor = false;
                } else {
                    tutorOpen(true);
                    tutorClose(false);
                    isChangeTutor = true;
                }
            }
        });
        binding.imTeacherSoundClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored sound flag and swaps the icon between the two sound images.
                if (MMKVManager.isSoundOpen()) {
                    binding.imTeacherSoundClose.setImageResource(R.mipmap.start_sound_open);
                    MMKVManager.changeSoundOpen(false);
                } else {
                    binding.imTeacherSoundClose.setImageResource(R.mipmap.start_sound_close);
                    MMKVManager.changeSoundOpen(true);
                }
            }
        });
        binding.feedBackContinuedPracticeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In review mode nothing is submitted: the fragment's mark dialog is shown again
                // (only the Model 2, 3, 4, 5 and 7 fragments have one here), the panel is hidden,
                // the stored feedback flag is cleared, and the first comment entry, where
                // showFeedBack puts the summary, is removed.
                if (isFeedback) {
                    if (writingBaseFragment instanceof WritingModel2Fragment) {
                        ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                        ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                        ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                        ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                        ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                    }
                    binding.svView.setVisibility(GONE);
                    binding.feedbackBackgroundRl.setVisibility(View.GONE);
                    MMKVManager.setFeedback(false);
                    if (playBackModel.getComments().size() != 0) {
                        playBackModel.getComments().remove(0);
                    }
                } else {
                    // A score without any comment line does not submit; it opens the no-comment
                    // tip, from which the user either commits the score alone or goes to the
                    // comment panel.
                    if (binding.feedbackCommentResult1Tv.getVisibility() == GONE && binding.feedbackCommentResult2Tv.getVisibility() == GONE && binding.feedbackCommentResult3Tv.getVisibility() == GONE && binding.feedbackScoreResultTv.getVisibility() == VISIBLE) {
                        if (binding.feedbackScoreNoCommentTipRl.getVisibility() == GONE) {
                            binding.feedbackScoreNoCommentTipRl.setVisibility(VISIBLE);
                        }
                    } else {
                        // With at least one result shown, the fragment's mark dialog is saved as a
                        // private picture and its path is used for the upload.
                        if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE || binding.feedbackCommentResult1Tv.getVisibility() == VISIBLE || binding.feedbackCommentResult2Tv.getVisibility() == VISIBLE || binding.feedbackCommentResult3Tv.getVisibility() == VISIBLE) {
                            String path = "";
                            if (writingBaseFragment instanceof WritingModel2Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel2Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel3Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel4Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel5Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel7Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            }
                            String br = Build.MODEL;
                            String sdkVersionName = Build.VERSION.RELEASE;
                            String appVersion = String.valueOf(AppUtils.getVersionName(getApplicationContext()));
                            String finalPath = path;
                            // Chain order: the version check runs first, its result triggers the
                            // screenshot upload, and the upload's result (model1.getData()) is
                            // passed as the last argument of the commit call. The inner chains are
                            // subscribed inside doOnNext, so the success toast below appears
                            // before any request finishes.
                            publicControll.checkAppVersion("Android", br, sdkVersionName, appVersion, "0", "1", "WIFI", ";device接口:true")
                                    .doOnNext(model -> publicControll.uploadFile(finalPath)
                                            .doOnNext(model1 -> {
                                                // Score and first comment line both visible: one
                                                // call sends the score tags in jsonArray and the
                                                // adapter's comment text together. Offline uses the
                                                // item's offline_id; online uses the log id plus the
                                                // item's question and child question ids.
                                                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE && binding.feedbackCommentResult1Tv.getVisibility() == VISIBLE) {
                                                    try {
                                                        if (isOffline) {
                                                            ((WritingController) publicControll).commitOfflineFeedbackAll(2, 1, 2, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), feedbackCommentAdapter.getComment().toString(), model1.getData()).doOnNext(model2 -> {
                                                            }).subscribe(new EmRxJava());
                                                        } else {
                                                            ((WritingController) publicControll).commitFeedbackAll(2, 1, 2, areaPointModel.getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), jsonArray.toString(), feedbackCommentAdapter.getComment().toString(), model1.getData())
                                                                    .doOnNext(model2 -> {
                                                                    })
                                                                    .subscribe(new EmRxJava());
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Score only: second argument 1 with the score tags
                                                // in jsonArray.
                                                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE && binding.feedbackCommentResult1Tv.getVisibility() == GONE) {

                                                    if (isOffline) {
                                                        ((WritingController) publicControll).commitOfflineFeedback(2, 1, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                                        }).subscribe(new EmRxJava());
                                                    } else {
                                                        ((WritingController) publicControll).commitFeedback(2, 1, areaPointModel.getLog_id(),
                                                                mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                                }).subscribe(new EmRxJava());
                                                    }
                                                }

                                                // Comment only: second argument 2 with the adapter's
                                                // comment text in place of the score tags.
                                                if (binding.feedbackScoreResultTv.getVisibility() == GONE && binding.feedbackCommentResult1Tv.getVisibility() == VISIBLE) {
                                                    if (isOffline) {
                                                        try {
                                                            ((WritingController) publicControll).commitOfflineFeedback(2, 2, mAreaDataItemModels.get(position).getOffline_id(), feedbackCommentAdapter.getComment().toString(), model1.getData()).doOnNext(model2 -> {
                                                            }).subscribe(new EmRxJava());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        try {
                                                            ((WritingController) publicControll).commitFeedback(2, 2, areaPointModel.getLog_id(),
                                                                    mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), feedbackCommentAdapter.getComment().toString(), model1.getData()).doOnNext(model2 -> {
                                                            }).subscribe(new EmRxJava());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                }
                                            }).doOnError(e -> dismmisLoadingDialog())
                                            .subscribe(new EmRxJava()))
                                    .subscribe(new EmRxJava());

                            ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                        }
                        // After submitting, the panel closes exactly as in review mode, including
                        // removal of the first comment entry.
                        if (writingBaseFragment instanceof WritingModel2Fragment) {
                            ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                            ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                            ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                            ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                            ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                        }
                        binding.svView.setVisibility(GONE);
                        binding.feedbackBackgroundRl.setVisibility(View.GONE);
                        MMKVManager.setFeedback(false);
                        if (playBackModel.getComments().size() != 0) {
                            playBackModel.getComments().remove(0);
                        }
                    }
                }
            }

        });


        binding.feedbackScoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes load tag type 1 and swap the main panel for the score panel; review
                // mode adds only the review back button and no confirm button.
                if (isFeedback) {
                    ((WritingController) publicControll).getFeedbackTags(1).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackScoreRl.getVisibility() == View.GONE) {
                            binding.feedbackScoreRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackCheckScoreBackIm.getVisibility() == GONE) {
                            binding.feedBackCheckScoreBackIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();

                        // Only the first four tags map to the four tag views; extra tags are
                        // ignored, and with fewer tags the unused views keep their earlier text. A
                        // tag is highlighted when its name equals the tag name of the first saved
                        // score opinion.
                        for (int i = 0; i < model.getData().size(); i++) {
                            switch (i) {
                                case 0:
                                    binding.feedbackScoreTag1Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                                case 1:
                                    binding.feedbackScoreTag2Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                                case 2:
                                    binding.feedbackScoreTag3Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                                case 3:
                                    binding.feedbackScoreTag4Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                            }
                        }

                    }).subscribe(new EmRxJava());


                } else {
                    ((WritingController) publicControll).getFeedbackTags(1).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackScoreRl.getVisibility() == View.GONE) {
                            binding.feedbackScoreRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackScoreBackIm.getVisibility() == GONE) {
                            binding.feedBackScoreBackIm.setVisibility(VISIBLE);
                        }
                        if (binding.feedBackScoreEnterIm.getVisibility() == GONE) {
                            binding.feedBackScoreEnterIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();
                        // Edit mode restores the confirmed choice into the working flags and
                        // resets all four backgrounds, then the loop below relights only the
                        // confirmed tag.
                        isSelectScoreTag1 = isSelectScoreTag1Enter;
                        isSelectScoreTag2 = isSelectScoreTag2Enter;
                        isSelectScoreTag3 = isSelectScoreTag3Enter;
                        isSelectScoreTag4 = isSelectScoreTag4Enter;
                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        for (int i = 0; i < model.getData().size(); i++) {
                            switch (i) {
                                case 0:
                                    binding.feedbackScoreTag1Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag1Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                    }
                                    break;
                                case 1:
                                    binding.feedbackScoreTag2Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag2Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                    }
                                    break;
                                case 2:
                                    binding.feedbackScoreTag3Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag3Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                    }
                                    break;
                                case 3:
                                    binding.feedbackScoreTag4Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag4Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                            }
                        }


                    }).subscribe(new EmRxJava());
                }


            }
        });
        binding.feedBackScoreBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back from the score panel in edit mode discards the working choice (the next
                // open restores the confirmed one) and refreshes the bottom button.
                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackScoreRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackCheckScoreBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Review-mode back only swaps panels; nothing can have changed, so the bottom
                // button is not refreshed.
                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                }
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackScoreRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackScoreEnterIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs one chosen tag; otherwise a toast appears and the score panel
                // stays open.
                if (isSelectScoreTag1 || isSelectScoreTag2 || isSelectScoreTag3 || isSelectScoreTag4) {

                } else {
                    ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_score_unselect_enter_toast_layout, null));
                    return;
                }


                isClickScoreEnter = true;
                // The main panel is hidden whenever the score panel is showing, so this block runs
                // on every valid confirm.
                if (binding.feedbackMainRl.getVisibility() == GONE) {

                    binding.feedbackMainRl.setVisibility(View.VISIBLE);

                    if (isSelectScoreTag1 || isSelectScoreTag2 || isSelectScoreTag3 || isSelectScoreTag4) {
                        binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                        binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.white));
                        binding.feedbackScoreResultTv.setVisibility(View.VISIBLE);


                        // Only one flag can be true, so one branch runs. For example, with the
                        // second tag chosen, feedbackScore.get(1) supplies the result text and one
                        // {tag_id, content} object with the id as a string is appended to
                        // jsonArray, and its Enter flag becomes the only true one.
                        if (isSelectScoreTag1) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(0).getName());
                            isSelectScoreTag1Enter = true;
                            isSelectScoreTag2Enter = false;
                            isSelectScoreTag3Enter = false;
                            isSelectScoreTag4Enter = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(0).getId()));
                                jsonObject.put("content", feedbackScore.get(0).getName());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        if (isSelectScoreTag2) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(1).getName());
                            isSelectScoreTag1Enter = false;
                            isSelectScoreTag2Enter = true;
                            isSelectScoreTag3Enter = false;
                            isSelectScoreTag4Enter = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(1).getId()));
                                jsonObject.put("content", feedbackScore.get(1).getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        if (isSelectScoreTag3) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(2).getName());
                            isSelectScoreTag1Enter = false;
                            isSelectScoreTag2Enter = false;
                            isSelectScoreTag3Enter = true;
                            isSelectScoreTag4Enter = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(2).getId()));
                                jsonObject.put("content", feedbackScore.get(2).getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        if (isSelectScoreTag4) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(3).getName());
                            isSelectScoreTag1Enter = false;
                            isSelectScoreTag2Enter = false;
                            isSelectScoreTag3Enter = false;
                            isSelectScoreTag4Enter = true;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(3).getId()));
                                jsonObject.put("content", feedbackScore.get(3).getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                    } else {
                        binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
                        binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.feedback_black));
                        binding.feedbackScoreResultTv.setVisibility(View.GONE);
                    }
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackScoreRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedbackCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes load tag type 2. Review mode hands the saved comments plus
                // feedbackCheckModelNew to the adapter for display; edit mode hands the playback
                // comments and the tags so new comments can be chosen.
                if (isFeedback) {
                    ((WritingController) publicControll).getFeedbackTags(2).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackCommentRl.getVisibility() == View.GONE) {
                            binding.feedbackCommentRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackCheckCommentBackIm.getVisibility() == GONE) {
                            binding.feedBackCheckCommentBackIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();
                        feedbackCommentAdapter.updateTags(model.getData());
                        feedbackCommentAdapter.updateCheckComments(playBackModel.getComments(), feedbackCheckModelNew, isFeedback);
                        feedbackCommentAdapter.notifyDataSetChanged();
                    }).subscribe(new EmRxJava());
                } else {
                    ((WritingController) publicControll).getFeedbackTags(2).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackCommentRl.getVisibility() == View.GONE) {
                            binding.feedbackCommentRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackCommentEnterIm.getVisibility() == GONE) {
                            binding.feedBackCommentEnterIm.setVisibility(VISIBLE);
                        }
                        if (binding.feedBackCommentBackIm.getVisibility() == GONE) {
                            binding.feedBackCommentBackIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();
                        feedbackCommentAdapter.updateComments(playBackModel.getComments());
                        feedbackCommentAdapter.updateTags(model.getData());
                        feedbackCommentAdapter.notifyDataSetChanged();
                    }).subscribe(new EmRxJava());
                }
            }
        });
        binding.feedBackCheckCommentBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackCommentRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackCommentBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back from the comment panel in edit mode refreshes the bottom button, since the
                // main panel's lines may differ from when it was left.
                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackCommentRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackCommentEnterIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming is refused with a toast when the adapter has no comment details or
                // isSelectQuestion() reports true.
                if (feedbackCommentAdapter.getCommentDetail().size() == 0 || feedbackCommentAdapter.isSelectQuestion()) {
                    ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_comment_unselect_enter_toast_layout, null));
                    return;
                }

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                    if (feedbackCommentAdapter.getCommentDetail().size() == 0) {
                        binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
                        binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.feedback_black));
                        binding.feedbackCommentResult1Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult3Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult4Tv.setVisibility(View.GONE);
                    } else {
                        // keepEnterStatus runs first, then the three result lines are cleared and
                        // rebuilt from the adapter's details; the fourth line is decided after the
                        // loop.
                        feedbackCommentAdapter.keepEnterStatus();
                        binding.feedbackCommentResult1Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult3Tv.setVisibility(View.GONE);
                        binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                        binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.white));
                        // Only details 0 to 2 are placed. A detail is shown only when its tag_id
                        // matches an id in feedbackScore, which holds the comment tags loaded when
                        // this panel opened.
                        for (int i = 0; i < feedbackCommentAdapter.getCommentDetail().size(); i++) {
                            if (i > 2) {
                                break;
                            }
                            if (i == 0) {
                                for (int j = 0; j < feedbackScore.size(); j++) {
                                    if (feedbackScore.get(j).getId() == ((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id()) {
                                        binding.feedbackCommentResult1Tv.setVisibility(View.VISIBLE);
                                        binding.feedbackCommentResult1Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                    }
                                }
                            }
                            if (i == 1) {
                                for (int j = 0; j < feedbackScore.size(); j++) {
                                    if (feedbackScore.get(j).getId() == ((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id()) {

                                        if (((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i - 1)).getTag_id() == 7) {
                                            int finalI = i;
                                            binding.feedbackCommentResult1Tv.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (binding.feedbackCommentResult1Tv.getWidth() > binding.feedbackCommentTv.getWidth() / 2) {
                                                        binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult3Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    } else {
                                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    }
                                                }
                                            });
                                        } else if (((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id() == 7) {
                                            binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                            binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                            int finalI = i;
                                            binding.feedbackCommentResult1Tv.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (binding.feedbackCommentResult2Tv.getWidth() > binding.feedbackCommentTv.getWidth() / 2) {
                                                        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                                                        binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult3Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    } else {
                                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    }
                                                }
                                            });
                                        } else {
                                            binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                            binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                        }
                                    }
                                }


                            }
                            if (i == 2) {
                                for (int j = 0; j < feedbackScore.size(); j++) {
                                    if (feedbackScore.get(j).getId() == ((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id()) {
                                        if (binding.feedbackCommentResult3Tv.getVisibility() == GONE) {
                                            binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                            binding.feedbackCommentResult3Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                        }
                                    }
                                }

                            }
                        }

                    }
                    binding.feedbackCommentResult2Tv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedbackCommentAdapter.getCommentDetail().size() > 3) {
                                binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
                            } else if (feedbackCommentAdapter.getCommentDetail().size() == 3 && isShowPointPointPoint()) {
                                binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
                            } else {
                                binding.feedbackCommentResult4Tv.setVisibility(GONE);
                            }
                        }
                    });
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackCommentRl.setVisibility(View.GONE);
                }
            }
        });

        // Tag taps are ignored in review mode. Single choice: a tap with nothing chosen selects
        // this tag, a tap on the chosen tag clears it, and a tap while another tag is chosen moves
        // the choice here; the same rules apply to the other three tags.
        binding.feedbackScoreTag1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    isSelectScoreTag2 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    isSelectScoreTag3 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                }

            }
        });
        binding.feedbackScoreTag2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = true;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = false;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    isSelectScoreTag2 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = true;
                    isSelectScoreTag3 = false;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag2 = true;
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                }
            }
        });
        binding.feedbackScoreTag3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag3 = true;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag3 = false;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    isSelectScoreTag3 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = false;
                    isSelectScoreTag3 = true;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag3 = true;
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                }
            }
        });
        binding.feedbackScoreTag4Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = false;
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag3 = false;
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                }
            }
        });
        binding.feedBackCloseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the main panel open, close leaves feedback without submitting, using the
                // same teardown as the bottom button in review mode.
                if (binding.feedbackMainRl.getVisibility() == View.VISIBLE) {

                    if (writingBaseFragment instanceof WritingModel2Fragment) {
                        ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                        ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                        ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                        ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                        ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                    }
                    binding.svView.setVisibility(GONE);
                    binding.feedbackBackgroundRl.setVisibility(View.GONE);
                    MMKVManager.setFeedback(false);
                    if (playBackModel.getComments().size() != 0) {
                        playBackModel.getComments().remove(0);
                    }
                }

                // With a sub-panel open, close returns to the main panel instead; edit mode also
                // refreshes the bottom button.
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    if (isFeedback) {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                            changeFeedBackContinuedPracticeIm();
                        }
                    }
                    if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                        binding.feedbackScoreRl.setVisibility(View.GONE);
                    }
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {

                    if (isFeedback) {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                            changeFeedBackContinuedPracticeIm();
                        }
                    }
                    if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                        binding.feedbackCommentRl.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Dismisses the no-comment tip so the user stays on the main panel.
        binding.feedbackScoreNoCommentTipCloseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.feedbackScoreNoCommentTipRl.getVisibility() == VISIBLE) {
                    binding.feedbackScoreNoCommentTipRl.setVisibility(GONE);
                }
            }
        });
        binding.feedbackScoreNoCommentTipCommitIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits the score alone with the mark-dialog screenshot through the same
                // version-check, upload and commit chain, then closes the feedback panel and the
                // tip.
                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE) {
                    String path = "";
                    if (writingBaseFragment instanceof WritingModel2Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel2Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel3Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel4Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel5Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel7Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    }
                    String br = Build.MODEL;
                    String sdkVersionName = Build.VERSION.RELEASE;
                    String appVersion = String.valueOf(AppUtils.getVersionName(getApplicationContext()));
                    String finalPath = path;
                    publicControll.checkAppVersion("Android", br, sdkVersionName, appVersion, "0", "1", "WIFI", ";device接口:true")
                            .doOnNext(model -> publicControll.uploadFile(finalPath).doOnNext(model1 -> {
                                // The result view is checked again inside the callback because it
                                // runs after the upload completes, by which time the panel may
                                // have changed.
                                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE) {
                                    if (isOffline) {
                                        ((WritingController) publicControll).commitOfflineFeedback(2, 1, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                        }).subscribe(new EmRxJava());
                                    } else {
                                        ((WritingController) publicControll).commitFeedback(2, 1, areaPointModel.getLog_id(),
                                                mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                        }).subscribe(new EmRxJava());
                                    }
                                }
                            }).doOnError(e -> dismmisLoadingDialog())
                                    .subscribe(new EmRxJava()))
                            .subscribe(new EmRxJava());
                    ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                }
                if (writingBaseFragment instanceof WritingModel2Fragment) {
                    ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                    ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                    ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                    ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                    ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                }
                binding.svView.setVisibility(GONE);
                binding.feedbackBackgroundRl.setVisibility(View.GONE);
                MMKVManager.setFeedback(false);
                if (playBackModel.getComments().size() != 0) {
                    playBackModel.getComments().remove(0);
                }
                if (binding.feedbackScoreNoCommentTipRl.getVisibility() == VISIBLE) {
                    binding.feedbackScoreNoCommentTipRl.setVisibility(GONE);
                }
            }
        });
        // Leaves the tip for the comment panel in edit mode, loading tag type 2 just like the
        // comment tab does.
        binding.feedbackScoreNoCommentTipBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingController) publicControll).getFeedbackTags(2).doOnNext(model -> {
                    if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackCommentRl.getVisibility() == View.GONE) {
                        binding.feedbackCommentRl.setVisibility(View.VISIBLE);
                    }
                    if (binding.feedbackScoreNoCommentTipRl.getVisibility() == VISIBLE) {
                        binding.feedbackScoreNoCommentTipRl.setVisibility(GONE);
                    }
                    if (binding.feedBackCommentEnterIm.getVisibility() == GONE) {
                        binding.feedBackCommentEnterIm.setVisibility(VISIBLE);
                    }
                    if (binding.feedBackCommentBackIm.getVisibility() == GONE) {
                        binding.feedBackCommentBackIm.setVisibility(VISIBLE);
                    }
                    feedbackScore = model.getData();
                    feedbackCommentAdapter.updateComments(playBackModel.getComments());
                    feedbackCommentAdapter.updateTags(model.getData());
                    feedbackCommentAdapter.notifyDataSetChanged();
                }).subscribe(new EmRxJava());

            }
        });
        binding.feedBackContinuedWritePracticeIm.setOnClickListener(new CustomOnClickListener() {//跳过提交,直接继续练习
            @Override
            public void onClickNext(View v) {
                // Hides the whole writing-feedback overlay without submitting; the close icon
                // below does the same.
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedWriteNs.setVisibility(View.GONE);
                    binding.feedbackWriteBackgroundRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedWriteBackCloseIm.setOnClickListener(new CustomOnClickListener() {//关闭笔迹弹框,直接继续练习
            @Override
            public void onClickNext(View v) {
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedWriteNs.setVisibility(View.GONE);
                    binding.feedbackWriteBackgroundRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                }
            }
        });
        // The three tabs load tag types 4, 3 and 1000 and each sets its own title. The submit
        // handler decides the feedback type by searching this title for words, so the titles and
        // those checks must change together.
        binding.feedbackWriteTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                ((WritingController) publicControll).getFeedbackTags(4).doOnNext(model -> {
                    feedbackWriteTagsModels = new ArrayList<>();
                    feedbackWriteTagsModels = model.getData();
                    if (binding.feedbackMainWriteRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackResultWriteRl.getVisibility() == GONE) {
                        binding.feedbackResultWriteRl.setVisibility(VISIBLE);
                    }
                    binding.feedbackResultTitleWriteTv.setText("请选择关于笔迹不正常的选项");
                    // The adapter is built once and then refreshed with updateData, so selections
                    // from another tab are replaced by the new tag list.
                    if (feedbackWriteAdapter == null) {
                        feedbackWriteAdapter = new FeedbackWriteAdapter(getApplicationContext(), model.getData(), isFeedback);
                        binding.feedbackResultWriteLv.setAdapter(feedbackWriteAdapter);
                    } else {
                        feedbackWriteAdapter.updateData(model.getData(), isFeedback);
                    }
                }).subscribe(new EmRxJava());

            }
        });
        binding.feedbackWriteTv2.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                ((WritingController) publicControll).getFeedbackTags(3).doOnNext(model -> {
                    feedbackWriteTagsModels = new ArrayList<>();
                    feedbackWriteTagsModels = model.getData();
                    if (binding.feedbackMainWriteRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackResultWriteRl.getVisibility() == GONE) {
                        binding.feedbackResultWriteRl.setVisibility(VISIBLE);
                    }
                    binding.feedbackResultTitleWriteTv.setText("请选择关于评测不正常的选项");
                    if (feedbackWriteAdapter == null) {
                        feedbackWriteAdapter = new FeedbackWriteAdapter(getApplicationContext(), model.getData(), isFeedback);
                        binding.feedbackResultWriteLv.setAdapter(feedbackWriteAdapter);
                    } else {
                        feedbackWriteAdapter.updateData(model.getData(), isFeedback);
                    }
                }).subscribe(new EmRxJava());
            }
        });
        binding.feedbackWriteTv3.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                ((WritingController) publicControll).getFeedbackTags(1000).doOnNext(model -> {
                    feedbackWriteTagsModels = new ArrayList<>();
                    feedbackWriteTagsModels = model.getData();
                    if (binding.feedbackMainWriteRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackResultWriteRl.getVisibility() == GONE) {
                        binding.feedbackResultWriteRl.setVisibility(VISIBLE);
                    }
                    binding.feedbackResultTitleWriteTv.setText("请选择关于其他问题的选项");
                    if (feedbackWriteAdapter == null) {
                        feedbackWriteAdapter = new FeedbackWriteAdapter(getApplicationContext(), model.getData(), isFeedback);
                        binding.feedbackResultWriteLv.setAdapter(feedbackWriteAdapter);
                    } else {
                        feedbackWriteAdapter.updateData(model.getData(), isFeedback);
                    }
                }).subscribe(new EmRxJava());
            }
        });
        binding.feedBackWriteEnterIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Needs at least one chosen tag; otherwise a toast appears and the overlay stays
                // open.
                if (!feedbackWriteAdapter.isChoose()) {
                    ToastUtils.toastMessage("请选择一个类型后提交");
                    return;
                }
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    binding.feedbackWriteBackgroundRl.setVisibility(View.GONE);
                }
                String path = "";
                int log_id = 0;
                // The screenshot here is of the fragment's writing area, not the mark dialog, and
                // the log id comes from the fragment; other fragment types leave the path empty
                // and the log id 0.
                if (writingBaseFragment instanceof WritingModel2Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel2Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel2Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel3Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel3Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel4Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel4Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel5Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel5Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel7Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel7Fragment) writingBaseFragment).log_id;
                }

                // Derived from the title: the writing-trace word gives 4, the evaluation word
                // gives 3, anything else gives 1000. For example, the title set by the second tab
                // contains the evaluation word, so the type is 3.
                int feedback_type = 0;
                if (!binding.feedbackResultTitleWriteTv.getText().toString().contains("笔迹")) {
                    if (binding.feedbackResultTitleWriteTv.getText().toString().contains("评测")) {
                        feedback_type = 3;
                    } else {
                        feedback_type = 1000;
                    }
                } else {
                    feedback_type = 4;
                }
                // Rebuilt from scratch so confirmed score tags are not sent with writing feedback;
                // each selected index i adds the tag at i of feedbackWriteTagsModels.
                jsonArray = new JSONArray();
                for (int i = 0; i < feedbackWriteAdapter.returnIsSelected().size(); i++) {
                    if ((Boolean) feedbackWriteAdapter.returnIsSelected().get(i)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("tag_id", String.valueOf(feedbackWriteTagsModels.get(i).getId()));
                            jsonObject.put("content", feedbackWriteTagsModels.get(i).getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                }
                String br = Build.MODEL;
                String sdkVersionName = Build.VERSION.RELEASE;
                String appVersion = String.valueOf(AppUtils.getVersionName(getApplicationContext()));
                String finalPath = path;
                int finalFeedback_type = feedback_type;
                int finalLog_id = log_id;
                // Online submissions use the fragment's log id, while the offline branch reads
                // mAreaDataItemModels at position, which only showFeedBack sets.
                publicControll.checkAppVersion("Android", br, sdkVersionName, appVersion, "0", "1", "WIFI", ";device接口:true")
                        .doOnNext(model -> publicControll.uploadFile(finalPath).doOnNext(model1 -> {
                            if (isOffline) {
                                ((WritingController) publicControll).commitOfflineFeedback(1, finalFeedback_type, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), model1.getData())
                                        .doOnNext(model2 -> {
                                            // Unlike the score and comment submissions, the
                                            // selection is cleared and the success toast shown
                                            // only after the commit call emits a result.
                                            feedbackWriteAdapter.clear();
                                            ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                                        }).subscribe(new EmRxJava());
                            } else {
                                ((WritingController) publicControll).commitFeedback(1, finalFeedback_type, finalLog_id, jsonArray.toString(), model1.getData())
                                        .doOnNext(model2 -> {
                                            feedbackWriteAdapter.clear();
                                            ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                                        }).subscribe(new EmRxJava());
                            }

                        }).doOnError(e -> dismmisLoadingDialog())
                                .subscribe(new EmRxJava())).subscribe(new EmRxJava());
            }
        });
        binding.feedBackWriteBackIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Returns to the tab list and clears the chosen tags.
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.VISIBLE);
                    feedbackWriteAdapter.clear();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Posts a SlidingPositionWorkBO on the event bus before loading.
        EventBusCenter.getInstance().post(SlidingPositionWorkBO.builder().build());
        registerBluetoothReceiver();
        KDXFUtils.getKdxfUtils();
        // The controller is created here, before any load call; every load path and many handlers
        // cast it to WritingController.
        publicControll = new WritingController();

        letterText = getIntent().getExtras().getString("letterText");
        letter_id = getIntent().getExtras().getInt("letter_id");
        is_paint = getIntent().getExtras().getInt("is_paint", 1);
        // Route: offline uses loadOffline; the free category not opened from a book uses
        // loadFreeWrit; strengthen mode uses loadStreng; a book page outside the strong category
        // uses loadFormBook with page id, page type and x/y; everything else uses load. Each ends
        // in checkWrokDetail or checkFroomBook, which builds the fragment.
        if (isOffline) {
            loadOffline();
        } else {
            if ((category == CategoryUtil.getCategoryUtil().freeCategory) && !fromBook) {
                loadFreeWrit();
            } else if (isStreng) {
                loadStreng();
            } else if (fromBook && category != CategoryUtil.getCategoryUtil().StrongCategory) {
                String page_type = getIntent().getExtras().getString("page_type");
                loadFormBook(
                        getIntent().getExtras().getString("page_id"),
                        page_type,
                        getIntent().getExtras().getString("x"),
                        getIntent().getExtras().getString("y"));
            } else {
                load();
            }
        }
        // Sets the title for the launch category; the book path sets it again once the server
        // reports the page's category.
        changeTitleStr();
        //连接状态变更
        checkPaintState();
        //每6秒刷新一次笔的连接状态
        checkPaintStateText();
        // Seeds the pending tutor switch value for the current category.
        getTutorStatus();

    }

    /**
     * Maps the category to its stored tutor switch, using key 3 in strengthen mode as the panel
     * does. 9 uses the free switch, 4 and 10 share the advanced one, and any other value uses the
     * default free switch. Call it again whenever category changes.
     */
    private void getTutorStatus() {
        switch (isStreng ? 3 : category) {
            case 9:
                isChangeTutor = MMKVManager.isOpenFree();
                break;
            case 1:
                isChangeTutor = MMKVManager.isOpenIntroduction();
                break;
            case 2:
                isChangeTutor = MMKVManager.isOpenBasics();
                break;
            case 3:
                isChangeTutor = MMKVManager.isOpenStrengthen();
                break;
            case 4:
            case 10:
                isChangeTutor = MMKVManager.isOpenAdvanced();
                break;

            default:
                isChangeTutor = MMKVManager.isDefaultFree();
                break;
        }
    }

    /**
     * Only promotes the badge to connected, and only when the label differs; turning it back to
     * disconnected is handled by the -1 event in getDevList.
     */
    private void checkPaintState() {
        if (paintImp.getPaintState() == PaintStateEm.CONNECT) {
            if (!TextUtils.equals(binding.tvConnectText.getText().toString(), "已连接")) {
                //连接成功
                binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new);
                binding.tvConnectText.setText("已连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg);
            }
        }
    }

    private void checkPaintStateText() {
        // Starts at 0, so the first check runs at once. The subscription is added to disposables
        // so onPause can stop it, and onResume starts a fresh poll.
        Observable.interval(0, 6, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> checkPaintState())
                .subscribe(new EmRxJava<>());
    }


    @Override
    @Subscribe
    public void cellEvent(CellStateBO bo) {
        // A battery reply the user asked for opens the status dialog. Automatic queries are
        // otherwise silent; any other reply posts SstartQueryCellBO and falls through to the base
        // handling.
        if (showPaintStateDialog) {
            showPaintStateDialog(bo);
        } else {
            //自动查询电量时不统一提示
            if (PaintManager.getPaintManager().isAutoQueryBat()) {
                return;
            }
            EventBusCenter.getInstance().post(new SstartQueryCellBO());
            super.cellEvent(bo);
        }
    }

    /**
     * A log id of -1 is sent as an empty string. The response replaces letter_id, log_id and
     * category, and letterText only when yq_id is not empty; the icons, title and tutor state are
     * then refreshed for the new category before checkFroomBook builds the fragment.
     */
    private void loadFormBook(String bookid, String page, String x, String y) {
        showLoadingDialog();

        ((WritingController) publicControll).areaPointDataBook(log_id == -1 ? "" : (log_id + ""), bookid, page, x, y)
                .doOnNext(now -> {
                    letter_id = now.getData().getLetter_id();
                    if (!TextUtils.isEmpty(now.getData().getData().getYq_id())) {
                        letterText = now.getData().getData().getYq_id();
                    }
                    log_id = now.getData().getLog_id();
                    category = now.getData().getCategory();
                    Log.e("aaa", "loadFormBook category = " + category + "| letterText = " + letterText + "| letter_id = " + letter_id);

                    ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(category, this), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(category));
                    ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(category, this), binding.ivBack, ActivityResourcesCheck.checkBackIcon(category));
                    changeTitleStr();
                    getTutorStatus();
                    checkFroomBook(now.getData());
                })
                .compose(closeLoadingDialog())
                .subscribe(new EmRxJava<>());
    }



    /**
     * Shows the connecting state and disables the badge; getDevList enables it again when the pen
     * connects or disconnects.
     */
    @Override
    protected void startConnect() {
        //开始搜索被调用
        binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
        binding.tvConnectText.setText("连接中...");
        binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
        binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
        binding.lvStartSearch.setEnabled(false);
    }

    /**
     * Without a lesson name, a single LetterInfoModel is built from letter_id and category with
     * only_show 0 and passed on directly; with a name, the lesson list is searched by name,
     * category and id first.
     */
    private void load() {
        if (TextUtils.isEmpty(letterText)) {
            //没有字名时直接按id构造
            LetterInfoModel model = new LetterInfoModel();
            model.setId(letter_id);
            model.setCategory(category);
            model.setOnly_show(0);
            List<LetterInfoModel> list = new ArrayList<>();
            list.add(model);
            checkWrokDetail(list);
        } else {
            ((WritingController) publicControll).searchWordInfoByName(letterText, category, letter_id)
                    .doOnNext(listModel -> checkWrokDetail(listModel.getData()))
                    .subscribe(new EmRxJava<>());
        }
    }

    //反馈内容全部隐藏时显示继续练习，否则显示提交
    public void changeFeedBackContinuedPracticeIm() {
        // Only the score line and the first two comment lines are checked; the third and fourth
        // lines do not affect the choice.
        if (binding.feedbackScoreResultTv.getVisibility() == View.GONE
                && binding.feedbackCommentResult1Tv.getVisibility() == View.GONE
                && binding.feedbackCommentResult2Tv.getVisibility() == View.GONE) {
            binding.feedBackContinuedPracticeIm.setImageResource(R.mipmap.feedback_continued_practice);
        } else {
            binding.feedBackContinuedPracticeIm.setImageResource(R.mipmap.feedback_commit_bg);
        }
    }

    /**
     * Strengthen mode needs no lookup: the lesson model is built locally from id, name and
     * category, and checkWrokDetail turns it into a review fragment.
     */
    private void loadStreng() {
        LetterInfoModel model = new LetterInfoModel();
        model.setId(letter_id);
        model.setName(letterText);
        model.setCategory(category);
        model.setOnly_show(0);
        List<LetterInfoModel> list = new ArrayList<>();
        list.add(model);
        checkWrokDetail(list);
    }

    /**
     * With no lesson name, the model's is_word comes from the "offlineisWork" extra, where true
     * (the default) becomes 1; with a name, the online lookup in load is used.
     */
    private void loadOffline() {
        if (TextUtils.isEmpty(letterText)) {
            LetterInfoModel model = new LetterInfoModel();
            model.setIs_word(getIntent().getBooleanExtra("offlineisWork", true) ? 1 : 0);
            model.setCategory(category);
            List<LetterInfoModel> list = new ArrayList<>();
            list.add(model);
            checkWrokDetail(list);
        } else {
            load();
        }
    }

    /**
     * Loads the free-writing area for category and log_id, then checkFroomBook picks the grid
     * fragment; the loading dialog closes through the composed transformer.
     */
    private void loadFreeWrit() {
        showLoadingDialog();
        ((WritingController) publicControll).areaPointLoadFree(category, log_id)
                .doOnNext(areaModel -> checkFroomBook(areaModel.getData()))
                .compose(closeLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    private void checkFroomBook(AreaPointModel model) {
        // Any old_submit_msg from the server is shown as a toast first.
        if (!TextUtils.isEmpty(model.getData().getOld_submit_msg())) {
            ToastUtils.toastMessage(model.getData().getOld_submit_msg());
        }
        // Outside the free category the lesson is looked up and built through checkWrokDetail like
        // the other paths.
        if (category != CategoryUtil.getCategoryUtil().freeCategory) {
            ((WritingController) publicControll).searchWordInfoByName(letterText, category, letter_id)
                    .doOnNext(listModel -> checkWrokDetail(listModel.getData()))
                    .subscribe(new EmRxJava<>());
        } else {
            MMKVManager.setFreeCategory(category);
            publicControll.getCategoryConfig().doOnNext(configModel -> {
                //按模板匹配自由练习的格子数量
                for (int i = 0; i < configModel.getData().getBooks().size(); i++) {
                    CateGoryModel.CategoryBooksModel book = (CateGoryModel.CategoryBooksModel) configModel.getData().getBooks().get(i);
                    if (model.getData().getTemplate().equals(book.getTemplate())) {
                        CategoryUtil.getCategoryUtil().freeTotalNum = book.getTotal_num();
                        CategoryUtil.getCategoryUtil().freeRowNum = book.getRow_num();
                        CategoryUtil.getCategoryUtil().freeColumnNum = book.getColumn_num();
                    }
                }
                // Area counts equal to freeTotalNum, 126 or 120 use WritingModel4Fragment. Any
                // other count uses WritingModel6Fragment when the template contains "YXT" and
                // WritingModel7Fragment otherwise; e.g. with freeTotalNum 80, 80 areas give Model
                // 4 and 50 areas give Model 6 or 7.
                if (model.getData().getArea_data().size() != CategoryUtil.getCategoryUtil().freeTotalNum
                        && model.getData().getArea_data().size() != 126
                        && model.getData().getArea_data().size() != 120) {
                    if (model.getData().getTemplate().contains("YXT")) {
                        WritingModel6Fragment fragment = new WritingModel6Fragment();
                        writingBaseFragment = fragment;
                        fragment.setAreaPointModel(model);
                    } else {
                        WritingModel7Fragment fragment = new WritingModel7Fragment();
                        writingBaseFragment = fragment;
                        fragment.setAreaPointModel(model);
                    }
                } else {
                    WritingModel4Fragment fragment = new WritingModel4Fragment();
                    writingBaseFragment = fragment;
                    fragment.setAreaPointModel(model);
                }
                // onEevent drains queued dots and opens the dot gate; loadBookOtherPage closes it
                // and re-enables queuing; the score tip and top-dialog callbacks go to showTopView
                // and dismiss showTopDialog.
                writingBaseFragment.setWritingInterface(new WritingInterface() {
                    @Override
                    public void onEevent() {
                        loadAFT();
                    }

                    @Override
                    public void loadBookOtherPage() {
                        PaintManager.getPaintManager().changeSaveWirtSate(true);
                        writBoolean.set(false);
                    }

                    @Override
                    public void onClickChangeScore(View view, String s, int i, Emitter<Boolean> emitter) {
                        showTopView(view, s, i, emitter);
                    }

                    @Override
                    public void clearTopDialog() {
                        if (showTopDialog != null && showTopDialog.isShowing()) {
                            showTopDialog.dismiss();
                        }
                    }
                });
                // A failed transaction is only printed, leaving the screen without a fragment.
                try {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_view, writingBaseFragment)
                            .show(writingBaseFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).doOnError(e -> {
            }).subscribe(new EmRxJava<>());
        }
    }


    /**
     * Lets the fragment end erase mode; resets only the label and the flag, without calling the
     * fragment's rubber.
     */
    public void changeRunbberText() {
        binding.tvRubber.setText("橡皮擦");
        rubber = false;
    }

    /**
     * true hides the rubber button, false shows it.
     */
    public void hoidRunbber(boolean isvideo) {
        binding.tvRubber.setVisibility(isvideo ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops the teacher animation and clears isShowImTeacher. Nothing in this class sets that flag
     * back to true, so later showImTeacher calls and the delayed shrink in startSpeakAnim do
     * nothing.
     */
    public void holdTeacher(boolean ishide) {
        binding.imTeacher.clearAnimation();
        binding.imTeacher.invalidate();
        isShowImTeacher = false;
        binding.imTeacher.setVisibility(ishide ? View.INVISIBLE : View.VISIBLE);
    }

    //老师动画的实现
    public void startSpeakAnim() {
        // isAnimShow keeps runs from overlapping; it is cleared only when the delayed shrink runs.
        if (!isAnimShow) {
            isAnimShow = true;
            // The talk bubble appears while the stored counter is below 3 and the tip is not
            // marked over; the counter rises on every run, e.g. a counter of 2 shows the bubble
            // and becomes 3, so the next run shows none.
            if (MMKVManager.isTipClose() < 3 && !MMKVManager.isTipOver()) {
                binding.imTeacherTalk.setVisibility(View.VISIBLE);
            }
            android.view.animation.Animation animation = AnimationUtils.loadAnimation(this, R.anim.im_teacher_big_anim);
            binding.imTeacher.startAnimation(animation);
            MMKVManager.changeTipClose(MMKVManager.isTipClose() + 1);
            AnimationDrawable frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.imteacher_list);
            binding.imTeacher.setImageDrawable(frameAnim);
            frameAnim.start();
            final AnimationDrawable finalFrameAnim = frameAnim;

            // After 8000 ms the frames stop, the icon shrinks and the bubble hides. If holdTeacher
            // ran in the meantime the runnable returns early, so isAnimShow stays true and later
            // calls do nothing.
            binding.imTeacher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isShowImTeacher) {
                        return;
                    }
                    finalFrameAnim.stop();
                    android.view.animation.Animation animationSmall = AnimationUtils.loadAnimation(WritingActivity.this, R.anim.im_teacher_small_anim);
                    binding.imTeacher.startAnimation(animationSmall);
                    binding.imTeacherTalk.setVisibility(View.INVISIBLE);
                    isAnimShow = false;
                }
            }, 8000);
        }
    }

    //切换教程滑动弹窗的动画实现
    //打开教程
    public void tutorOpen(boolean isOpen) {
        // Moves the oval knob to the right with orange text when on, and to the left with grey
        // text when off; the margins are the same either way. Callers always pass the opposite
        // value to tutorClose, so exactly one switch looks lit.
        if (isOpen) {
            binding.tutorOpenRl.setBackgroundResource(R.drawable.tutor_button_open_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorOpenOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.tutorOpenOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorOpenTextTv.setTextColor(this.getResources().getColor(R.color.color_ffa040));
        } else {
            binding.tutorOpenRl.setBackgroundResource(R.drawable.tutor_button_close_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorOpenOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.tutorOpenOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorOpenTextTv.setTextColor(this.getResources().getColor(R.color.color_707070));
        }
    }

    //关闭教程
    public void tutorClose(boolean isOpen) {
        // Same layout change as tutorOpen, applied to the close switch.
        if (isOpen) {
            binding.tutorCloseRl.setBackgroundResource(R.drawable.tutor_button_open_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorCloseOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.tutorCloseOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorCloseTextTv.setTextColor(this.getResources().getColor(R.color.color_ffa040));
        } else {
            binding.tutorCloseRl.setBackgroundResource(R.drawable.tutor_button_close_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorCloseOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.tutorCloseOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorCloseTextTv.setTextColor(this.getResources().getColor(R.color.color_707070));

        }
    }

    private void checkWrokDetail(List<LetterInfoModel> contentModels) {
        // An empty list returns without building a fragment. Otherwise the first entry is the
        // default, replaced by the last entry whose category and id both match the current ones.
        if (contentModels.isEmpty()) {
            return;
        }
        LetterInfoModel detailModel = contentModels.get(0);
        for (LetterInfoModel model : contentModels) {
            if (model.category == category && letter_id == model.id) {
                detailModel = model;
            }
        }
        Log.e("fred", "checkWrokDetail: " + detailModel.getIs_word() + "--" + category+detailModel.getOnly_show()+ "--"+isStreng+"--"+is_paint);
        // The fragment layout depends on the user's sale channel
        switch (MMKVManager.getUser().getSaleChannel().getId()) {
            default:
                // Strengthen mode always gives WritingModel5Fragment switched to review of the
                // launch category.
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {

                    // Other lessons: strong gives Model 5, free stores the category and gives
                    // Model 4, only_show 1 gives the display-only Model 1 and hides the rubber,
                    // page_layout 1 gives Model 3, and the rest get Model 2.
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1) {
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    } else if (detailModel.getPage_layout() == 1) {
                        writingBaseFragment = new WritingModel3Fragment();
                    } else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }
                break;
            case 12:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    // Channel 12 free word lessons read the "poetry" extra, and a fragment is
                    // chosen here only offline: a template extra containing "xmg" gives Model 4,
                    // any other template Model 7. The "template" extra must be present.
                    if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        poetry = getIntent().getExtras().getInt("poetry");
                        if(isOffline){
                            if(getIntent().getExtras().getString("template").contains("xmg")){
                                writingBaseFragment = new WritingModel4Fragment();
                            }else {
                                writingBaseFragment = new WritingModel7Fragment();
                            }
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {
                    // Channel 12 strong lessons: is_word 0 gives Model 7, any other value Model 5.
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        if(detailModel.getIs_word() == 0){
                            writingBaseFragment = new WritingModel7Fragment();
                        }else {
                            writingBaseFragment = new WritingModel5Fragment();
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        // Without a background image the lesson uses Model 7; with one, the
                        // offline screen in this channel uses Model 7 and the online screen Model
                        // 2.
                        if(detailModel.getBackground() == null || detailModel.getBackground().isEmpty() || detailModel.getBackground().equals("")){
                            writingBaseFragment = new WritingModel7Fragment();
                        }else {
                            if(isOffline && MMKVManager.getUser().getSaleChannel().getId() == 12){
                                writingBaseFragment = new WritingModel7Fragment();
                            }else {
                                writingBaseFragment = new WritingModel2Fragment();
                            }
                        }
                    }
                }

                break;
            case 18:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    // Channel 18 treats categories 34, 35 and 36 like the strong category in both
                    // word and other lessons.
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 34 || category == 35 || category == 36) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 34 || category == 35 || category == 36) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }

                break;
            case 25:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    // Channel 25 treats categories 47 to 51 like the strong category; in non-word
                    // lessons those categories still honour only_show 1 with Model 1.
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 47 || category == 48 || category == 49 || category == 50 || category == 51) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 47 || category == 48 || category == 49 || category == 50 || category == 51) {
                        if(detailModel.getOnly_show() == 1){
                            writingBaseFragment = new WritingModel1Fragment();
                            binding.tvRubber.setVisibility(View.GONE);
                        }else{
                            writingBaseFragment = new WritingModel5Fragment();
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }

                break;
            case 11:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        // Channel 11 free lessons: poetry 0 stores the category and gives Model 4,
                        // any other value Model 6. Word lessons outside strong, free and YuWen
                        // always get Model 3 here, whatever is_paint is.
                        poetry = getIntent().getExtras().getInt("poetry");
                        if (poetry == 0) {
                            MMKVManager.setFreeCategory(category);
                            writingBaseFragment = new WritingModel4Fragment();
                        } else {
                            writingBaseFragment = new WritingModel6Fragment();
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        writingBaseFragment = new WritingModel3Fragment();
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        poetry = getIntent().getExtras().getInt("poetry");
                        if (poetry == 0) {
                            MMKVManager.setFreeCategory(category);
                            writingBaseFragment = new WritingModel4Fragment();
                        } else {
                            writingBaseFragment = new WritingModel6Fragment();
                        }
                    } else if (category == 12) {
                        writingBaseFragment = new WritingModel6Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }
                break;
        }
        // With the class chosen, the fragment learns the offline and book flags before its
        // callbacks and content are set.
        writingBaseFragment.isOffline(isOffline);
        if (fromBook) {
            writingBaseFragment.isFroomBook();
        }
        writingBaseFragment.setWritingInterface(new WritingInterface() {
            @Override
            public void onEevent() {
                // Drains the pen's queued dots into the fragment and opens the dot gate.
                loadAFT();
            }

            @Override
            public void loadBookOtherPage() {
                // Closes the dot gate and turns queuing back on while the fragment loads another
                // book page.
                PaintManager.getPaintManager().changeSaveWirtSate(true);
                writBoolean.set(false);
            }

            @Override
            public void onClickChangeScore(View view, String text, int time, Emitter<Boolean> emitter) {
                showTopView(view, text, time, emitter);
            }

            @Override
            public void clearTopDialog() {
                if (showTopDialog != null) {
                    if (showTopDialog.isShowing()) {
                        showTopDialog.dismiss();
                    }
                }
            }

            @Override
            public void toStrengthening(int lid, String toText, int category) {

                // The old fragment is detached and removed before load() builds the replacement,
                // so two fragments never share fl_view.
                writingBaseFragment.setWritingInterface(null);
                getSupportFragmentManager().beginTransaction().remove(writingBaseFragment).commit();
                writingBaseFragment = null;
                //强化
                letterText = toText;
                letter_id = lid;
                // The field moves to the strong category, but the bare category on the next line
                // is this method's parameter, which shadows the field, so orgStrengCategory gets
                // the category that was passed in.
                WritingActivity.this.category = CategoryUtil.getCategoryUtil().StrongCategory;
                orgStrengCategory = category;
                isStreng = true;
                // Strengthening starts without a log; then the rubber is shown again in case Model
                // 1 had hidden it.
                log_id = 0;
                hoidRunbber(false);
                // With letterText set, load() searches by name, and because isStreng is now true
                // checkWrokDetail builds a review Model 5.
                load();
                ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(WritingActivity.this.category, getParent()), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(WritingActivity.this.category));
                ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(WritingActivity.this.category, getParent()), binding.ivBack, ActivityResourcesCheck.checkBackIcon(WritingActivity.this.category));
                changeTitleStr();
                getTutorStatus();
            }
        });

        // Offline screens pass the page id, page type, practice index, category, letter id and
        // template from the extras to the fragment.
        if (isOffline) {
            Bundle bundle = getIntent().getExtras();
            Log.d("test", "bundle.getString -- " + bundle.getString("template") + "===" + bundle.getString("offlineLetter_id"));
            writingBaseFragment.setOfflineWork(letterText, bundle.getString("offlinePageId"),
                    bundle.getString("offlinePageType"), bundle.getString("offLinePracticeIndex"), bundle.getInt("offlineCategory"),
                    bundle.getString("offlineLetter_id"), bundle.getString("template"));
        }

        // A single entry is stamped with the current category and used as is. With several
        // entries, the first whose category matches is used; if none matches, no fragment is
        // added.
        if (contentModels.size() == 1) {
            contentModels.get(0).category = category;
            writingBaseFragment.setContentList(contentModels.get(0));
            writingBaseFragment.setLog_ID(log_id);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_view, writingBaseFragment).show(writingBaseFragment).commit();
            return;
        }
        for (LetterInfoModel detail : contentModels) {
                if (category == detail.getCategory()) {
                writingBaseFragment.setContentList(detail);
                writingBaseFragment.setLog_ID(log_id);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_view, writingBaseFragment).show(writingBaseFragment).commit();
                return;
            }
        }
    }

    /**
     * Opens the writing-feedback overlay at its tab list; calls while it is already open change
     * nothing.
     */
    public void showWriteTeedBack() {
        if (binding.feedbackWriteBackgroundRl.getVisibility() == View.GONE){
            binding.feedWriteNs.setVisibility(View.VISIBLE);
            binding.feedbackWriteBackgroundRl.setVisibility(View.VISIBLE);
            binding.feedbackMainWriteRl.setVisibility(View.VISIBLE);
        }
    }

    public void showFeedBack(List<AreaPointModel.AreaDataItemModel> areaDataItemModels, AreaPointModel areaModel, PlayBackModel playBackModel, int position, List<FeedbackCheckModel> newOpinion) {
        // Runs only when the panel is hidden, so a second call while open keeps the first item's
        // context. It stores the area items, playback model, position and area model that the
        // submissions read later.
        if (binding.feedbackBackgroundRl.getVisibility() == View.GONE) {
            binding.svView.setVisibility(View.VISIBLE);
            binding.feedbackBackgroundRl.setVisibility(View.VISIBLE);
            binding.feedbackMainRl.setVisibility(View.VISIBLE);
            MMKVManager.setFeedback(true);
            clearFeedback();
            mAreaDataItemModels = areaDataItemModels;
            this.playBackModel = playBackModel;
            this.position = position;
            this.areaPointModel = areaModel;
            // Inserts a comment holding the playback summary at index 0 unless a comment with the
            // same summary is already present; closing the panel removes index 0 again.
            boolean isSummary = checkSummary(playBackModel);
            if (isSummary) {
                PlayBackModel.PlayBackComment playBackComment = new PlayBackModel.PlayBackComment();
                playBackComment.setSummary(playBackModel.getSummary());
                playBackModel.getComments().add(0, playBackComment);
            }

            LinearLayoutManager manager = new LinearLayoutManager(this);
            binding.feedbackCommentRy.setLayoutManager(manager);

            // A new adapter is built on each open and tapping an item scrolls it to the top of the
            // list.
            feedbackCommentAdapter = new FeedbackCommentAdapter(this, null);
            feedbackCommentAdapter.setHasStableIds(true);
            binding.feedbackCommentRy.setAdapter(feedbackCommentAdapter);
            feedbackCommentAdapter.setOnItemClickListener(new FeedbackCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    moveToPosition(position);
                }
            });
            clearFeedback();
            // Earlier opinions switch to review mode: type 1 entries fill the score line, type 2
            // entries go through changeCommentStatus.
            if (null != newOpinion && newOpinion.size() != 0) {
                isFeedback = true;
                binding.feedBackAgainTipTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < newOpinion.size(); i++) {
                    if (newOpinion.get(i).getOpinion_type() == 1) {
                        feedbackCheckModelScore.add(newOpinion.get(i));
                    }
                }
                changeScoreStatus(feedbackCheckModelScore);

                for (int i = 0; i < newOpinion.size(); i++) {
                    if (newOpinion.get(i).getOpinion_type() == 2) {
                        feedbackCheckModelComment.add(newOpinion.get(i));
                    }
                }
                changeCommentStatus(feedbackCheckModelComment);

            }
        }
    }


    /**
     * Returns true when no comment's summary equals the model summary, including when there are no
     * comments. Every comment's summary must be non-null for equals to work.
     */
    public boolean checkSummary(PlayBackModel playBackModel) {
        // 遍历playBackModel中的comments
        for (int i = 0; i < playBackModel.getComments().size(); i++) {
            if (playBackModel.getComments().get(i).getSummary().equals(playBackModel.getSummary())) {
                return false;
            }
        }
        return true;

    }

    /**
     * 滑动到指定位置
     */
    private void moveToPosition(int position) {
        // -1 means no target. The offset of 0 pins the item to the top of the list rather than
        // just bringing it into view.
        if (position == -1) {
            return;
        }
        binding.feedbackCommentRy.scrollToPosition(position);

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.feedbackCommentRy.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 清空反馈内容
     */
    public void clearFeedback() {
        // Returns every feedback flag, tag background, result line and panel button to the empty
        // edit state, and replaces jsonArray and the opinion lists so earlier confirms and
        // opinions are not reused.
        isFeedback = false;
        isSelectScoreTag1 = false;
        isSelectScoreTag2 = false;
        isSelectScoreTag3 = false;
        isSelectScoreTag4 = false;
        isSelectScoreTag1Enter = false;
        isSelectScoreTag2Enter = false;
        isSelectScoreTag3Enter = false;
        isSelectScoreTag4Enter = false;
        isClickScoreEnter = false;
        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedBackContinuedPracticeIm.setImageResource(R.mipmap.feedback_continued_practice);

        binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.feedback_black));
        binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
        binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.feedback_black));
        binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
        binding.feedbackScoreResultTv.setVisibility(View.GONE);
        binding.feedbackCommentResult1Tv.setVisibility(View.GONE);
        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
        binding.feedbackCommentResult3Tv.setVisibility(View.GONE);
        binding.feedbackCommentResult4Tv.setVisibility(View.GONE);
        binding.feedBackAgainTipTv.setVisibility(View.GONE);
        binding.feedBackScoreEnterIm.setVisibility(View.GONE);
        binding.feedBackScoreBackIm.setVisibility(View.GONE);
        binding.feedBackCheckScoreBackIm.setVisibility(View.GONE);
        binding.feedBackCommentEnterIm.setVisibility(View.GONE);
        binding.feedBackCommentBackIm.setVisibility(View.GONE);
        binding.feedBackCheckCommentBackIm.setVisibility(View.GONE);
        feedbackScore.clear();
        feedbackScore = new ArrayList<>();

        jsonArray = new JSONArray();
        feedbackCheckModelScore = new ArrayList<>();
        feedbackCheckModelComment = new ArrayList<>();
        feedbackCheckModelNew = new ArrayList<>();
    }

    /**
     * 改变评分状态
     */
    public void changeScoreStatus(List<FeedbackCheckModel> feedbackCheckModels) {
        // Any type-1 entry lights the score tab and shows its tag name; with several, the last
        // one's name stays.
        for (int i = 0; i < feedbackCheckModels.size(); i++) {
            if (feedbackCheckModels.get(i).getOpinion_type() == 1) {
                binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.white));
                binding.feedbackScoreResultTv.setVisibility(View.VISIBLE);
                binding.feedbackScoreResultTv.setText(feedbackCheckModels.get(i).getTag_name());
            }
        }
    }

   /**
    * feedbackCheckModelNew is filled with a copy of every source entry first; the first three
    * entries of opinion type 2 are then laid out on the three result lines.
    */
   public void changeCommentStatus(List<FeedbackCheckModel> feedbackCheckModelList) {
       for (int i2 = 0; i2 < feedbackCheckModelList.size(); i2++) {
           feedbackCheckModelNew.add(feedbackCheckModelList.get(i2));
       }

       for (int i = 0; i < feedbackCheckModelList.size(); i++) {
           // Each source entry with non-empty content whose item id is not 7 gets a copy with item
           // id 7 and the tag name "写意见" inserted after it, so its text is shown as its own entry.
           // For example, a source of [A with content, B without] becomes [A, A-copy, B].
           // getContent() must be non-null.
           if (!feedbackCheckModelList.get(i).getContent().equals("") && !feedbackCheckModelList.get(i).getContent().isEmpty()
                   && feedbackCheckModelList.get(i).getScore_feedback_item_id() != 7) {
               FeedbackCheckModel model = new FeedbackCheckModel();
               model.setId(feedbackCheckModelList.get(i).getId());
               model.setScore_feedback_id(feedbackCheckModelList.get(i).getScore_feedback_id());
               model.setOpinion_type(feedbackCheckModelList.get(i).getOpinion_type());
               model.setScore_feedback_item_id(7);
               model.setExtra_tag_id(feedbackCheckModelList.get(i).getExtra_tag_id());
               model.setContent(feedbackCheckModelList.get(i).getContent());
               model.setScore_comment(feedbackCheckModelList.get(i).getScore_comment());
               model.setCreate_time(feedbackCheckModelList.get(i).getCreate_time());
               model.setUpdate_time(feedbackCheckModelList.get(i).getUpdate_time());
               model.setOpinion_type_text(feedbackCheckModelList.get(i).getOpinion_type_text());
               model.setTag_name("写意见");
               model.setTag_extra_name(feedbackCheckModelList.get(i).getTag_extra_name());
               feedbackCheckModelNew.add(i + 1, model);
           }
       }

        for (int i = 0; i < feedbackCheckModelNew.size(); i++) {
            if (feedbackCheckModelNew.get(i).getOpinion_type() == 2) {
                //显示有书写评语
                binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.white));
                // Only indexes 0 to 2 are placed; the comment tab is still marked as filled before
                // the loop stops.
                if (i>2) {
                    break;
                }
                if (i == 0) {
                    for (int j = 0; j < playBackModel.getComments().size(); j++) {
                        if (playBackModel.getComments().get(j).getSummary().equals(feedbackCheckModelNew.get(i).getScore_comment())) {
                            binding.feedbackCommentResult1Tv.setVisibility(View.VISIBLE);
                            if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                binding.feedbackCommentResult1Tv.setText(i+1+"."+feedbackCheckModelNew.get(i).getContent());
                            }else {
                                binding.feedbackCommentResult1Tv.setText(i+1+"."+feedbackCheckModelNew.get(i).getTag_name());
                            }
                        }
                    }
                }
                if (i == 1) {
                    for (int j = 0; j < playBackModel.getComments().size(); j++) {
                        if (playBackModel.getComments().get(j).getSummary().equals(feedbackCheckModelNew.get(i).getScore_comment())) {
                            if (feedbackCheckModelNew.get(i).getScore_comment().equals(feedbackCheckModelNew.get(i - 1).getScore_comment())) {
                                //第二条和第一条评语，在同一条模板里
                                if (feedbackCheckModelNew.get(i - 1).getScore_feedback_item_id()==7) {
                                    //不是评语
                                    int finalI = i;
                                    binding.feedbackCommentResult1Tv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int screenWidth = binding.feedbackCommentResult1Tv.getWidth();
                                            int itemWidth = binding.feedbackCommentTv.getWidth();

                                            if (screenWidth > itemWidth / 2) {
                                                binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            } else {
                                                binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    //第一个是评语
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7) {
                                        //第二个写意见
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getContent());
                                        }else {
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getTag_name());
                                        }
                                        int finalI = i;
                                        binding.feedbackCommentResult1Tv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int screenWidth = binding.feedbackCommentResult2Tv.getWidth();
                                                int itemWidth = binding.feedbackCommentTv.getWidth();

                                                if (screenWidth > itemWidth / 2) {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                } else {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getContent());
                                        }else {
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getTag_name());
                                        }
                                    }

                                }
                            } else {
                                //和上一条不在同一条模板里
                                if (feedbackCheckModelNew.get(i - 1).getScore_feedback_item_id()==7) {
                                    int finalI = i;
                                    binding.feedbackCommentResult1Tv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int screenWidth = binding.feedbackCommentResult1Tv.getWidth();
                                            int itemWidth = binding.feedbackCommentTv.getWidth();

                                            if (screenWidth > itemWidth / 2) {
                                                binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    binding.feedbackCommentResult3Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult3Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            } else {
                                                binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    binding.feedbackCommentResult2Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult2Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            }
                                        }
                                    });


                                } else {
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        binding.feedbackCommentResult2Tv.setText(feedbackCheckModelNew.get(i).getContent());
                                        int finalI = i;
                                        binding.feedbackCommentResult1Tv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int screenWidth = binding.feedbackCommentResult2Tv.getWidth();
                                                int itemWidth = binding.feedbackCommentTv.getWidth();

                                                if (screenWidth > itemWidth / 2) {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult3Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult3Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                } else {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult2Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult2Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                }
                                            }
                                        });
                                    }else {
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                            binding.feedbackCommentResult2Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getContent());
                                        }else {
                                            binding.feedbackCommentResult2Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getTag_name());
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                if (i == 2) {
                    for (int j = 0; j < playBackModel.getComments().size(); j ++) {
                        if (playBackModel.getComments().get(j).getSummary().equals(feedbackCheckModelNew.get(i).getScore_comment())) {
                            if (feedbackCheckModelNew.get(i).getScore_comment().equals(feedbackCheckModelNew.get(i - 1).getScore_comment())
                                    && feedbackCheckModelNew.get(i).getScore_comment().equals(feedbackCheckModelList.get(i - 2).getScore_comment())) {//第三条和第二条相同，且和原列表中的第一条相同，则显示其中一条
                                if (binding.feedbackCommentResult3Tv.getVisibility()==View.GONE){
                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult3Tv.setText((i-1)+"."+feedbackCheckModelNew.get(i).getContent());
                                    }else {
                                        binding.feedbackCommentResult3Tv.setText((i-1)+"."+feedbackCheckModelNew.get(i).getTag_name());
                                    }
                                }
                            } else if (feedbackCheckModelNew.get(i - 2).getScore_comment().equals(feedbackCheckModelNew.get(i - 1).getScore_comment())) {//第一条和第二条一样
                                if (binding.feedbackCommentResult3Tv.getVisibility()==View.GONE){
                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult3Tv.setText(i+"."+feedbackCheckModelNew.get(i).getContent());
                                    }else {
                                        binding.feedbackCommentResult3Tv.setText(i+"."+feedbackCheckModelNew.get(i).getTag_name());
                                    }
                                }
                            } else {
                                if (binding.feedbackCommentResult3Tv.getVisibility()==View.GONE){
                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult3Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getContent());
                                    }else {
                                        binding.feedbackCommentResult3Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getTag_name());
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }


       // Counts every type-2 entry in feedbackCheckModelNew, inserted copies included, to decide
       // whether the fourth line shows that more entries exist.
       int opinionNum = 0;
       for (int i =0;i<feedbackCheckModelNew.size();i++){
           if (feedbackCheckModelNew.get(i).getOpinion_type()==2){
               opinionNum ++;
           }
       }

       int finalNum = opinionNum;
       binding.feedbackCommentResult3Tv.post(new Runnable() {
           @Override
           public void run() {
               if (finalNum>3){
                   binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
               }else if (finalNum == 3 && isShowPointPointPoint()){
                   binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
               }else {
                   binding.feedbackCommentResult4Tv.setVisibility(View.GONE);
               }
           }
       });

    }

    public boolean isShowPointPointPoint(){
       return  binding.feedbackCommentResult2Tv.getVisibility()==View.GONE && binding.feedbackCommentResult3Tv.getVisibility()==View.VISIBLE;
    }

    public void showImTeacher(int moveY) {
        if (isShowImTeacher) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imTeacher.getLayoutParams();

            // Places the icon so its bottom sits moveY below the top of fl_view; e.g. fl_view top
            // 100, moveY 300 and icon height 80 give a top margin of 320. Before the first layout
            // the height reads 0.
            params.setMargins(0, binding.flView.getTop() + moveY - binding.imTeacher.getHeight(), 0, 0);
            binding.imTeacher.setLayoutParams(params);
            if (binding.imTeacher.getVisibility() == View.INVISIBLE) {
                binding.imTeacher.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showImTeacherSound(int moveY, int moveX) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imTeacherSoundClose.getLayoutParams();
        // Same placement as the teacher icon, 20 px lower and moveX from the left.
        params.setMargins(moveX, binding.flView.getTop() + moveY - binding.imTeacherSoundClose.getHeight() + 20, 0, 0);
        binding.imTeacherSoundClose.setLayoutParams(params);

    }

    public void showImTeacherSound(boolean isClose){
        // A visible button is hidden. Otherwise the icon is chosen from isClose, the button is
        // shown, and it hides itself after 6000 ms.
        if(binding.imTeacherSoundClose.getVisibility() == View.VISIBLE){
            binding.imTeacherSoundClose.setVisibility(View.INVISIBLE);
        }else{
            if(isClose) {
                binding.imTeacherSoundClose.setImageResource(R.mipmap.start_sound_close);
            }else{
                binding.imTeacherSoundClose.setImageResource(R.mipmap.start_sound_open);
            }


            if(binding.imTeacherSoundClose.getVisibility() == View.INVISIBLE){
                binding.imTeacherSoundClose.setVisibility(View.VISIBLE);
            }

            //6s 后隐藏
            binding.imTeacherSoundClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.imTeacherSoundClose.setVisibility(View.INVISIBLE);
                }
            },6000);
        }
    }



    public int getCategory() {
        return category;
    }

    private void showPaintStateDialog(CellStateBO verStateBO) {
        // Cleared first so only the reply the user asked for opens this dialog.
        showPaintStateDialog = false;
        // The event's MAC is expected as "prefix-address" and the part after the dash is shown;
        // with no MAC in the event, the stored current MAC is used.
        String macAddress = TextUtils.isEmpty(verStateBO.getMac()) ? MMKVManager.getCurrentMac() : verStateBO.getMac().split("-")[1];
        String state;
        // State 1 is charging, 2 is full (shown as 100%), anything else shows the level; the
        // remaining value is multiplied by 10, e.g. 7 shows "70%".
        if (verStateBO.state == 1){
            state = "\n充电中" + "\n剩余电量:" + (verStateBO.getRemaining() * 10) + "%";
        } else if (verStateBO.state == 2){
            state = "\n已充满\n剩余电量:100%";
        } else {
            state = "\n剩余电量:" + (verStateBO.getRemaining() * 10) + "%";
        }
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_show_paint)
                .title("固件版本:" + PaintManager.getPaintManager().convertFWVer(paintImp.getPaintFWVer()))
                .confirmText("断开连接")
                .message("MAC:" + macAddress + state)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        paintImp.discon();
                    }
                }).build();
        paintStateDialog = new CentralMessageDialog(this, dialogBuilder);
        // Hides the system bars again when the dialog closes; the confirm button disconnects the
        // pen.
        paintStateDialog.setOnDismissListener(dialogInterface -> {
            hidderBarView();
        });
        paintStateDialog.show();

    }


    @Subscribe
    public void getDevList(PaintBluetoothBO paintBo) {
        // Types: 0 connecting, 1 connected, -1 disconnected, 3 a pen found during a scan.
        switch (paintBo.getType()) {
            case 0://正在连接
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                binding.tvConnectText.setText("连接中...");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);

                break;
            case 1://已连接
                binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new);
                binding.tvConnectText.setText("已连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg);
                binding.lvStartSearch.setEnabled(true);
                // On connect, the connect and search dialogs close, the connecting state is
                // cleared, and this activity is registered again for dots, since a disconnect
                // removes it.
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                if (startSearchDialog != null && startSearchDialog.isShowing()) {
                    startSearchDialog.dismiss();
                }
                binding.lvStartSearch.setEnabled(true);
                PaintManager.getPaintManager().setConnectIngState(false);
                dismmisLoadingDialog();
                Paint1EventUtil.getPaintEventUtil().addListers(this);
                if(writingBaseFragment != null) {
                    writingBaseFragment.closeToasDialog();
                }
                break;
            case -1://未连接

                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
                binding.tvConnectText.setText("未连接");
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
                binding.lvStartSearch.setEnabled(true);

                //非离线模式时通知fragment笔已断开
                if(!isOffline) {
                    if (writingBaseFragment != null) {
                        writingBaseFragment.paintStateChange();

                    }
                }
                Paint1EventUtil.getPaintEventUtil().removeListers(this);
                if(paintStateDialog != null && paintStateDialog.isShowing()){
                    paintStateDialog.dismiss();
                }
                if(findOfflineDataDialog != null && findOfflineDataDialog.isShowing()){
                    findOfflineDataDialog.dismiss();
                    findOfflineDataDialog = null;
                }
                dismmisLoadingDialog();
                break;
            case 3:
                // Pending handler messages are dropped first. The bluetooth address must contain a
                // dash, since the part after it becomes onlyId.
                mHandler.removeCallbacksAndMessages(null);
                //接收到广播 添加到已搜到的list中
                if (connectDialog != null && connectDialog.isShowing()) {
                    final LocalConnectRecordBO findPaint = LocalConnectRecordBO.builder()
                            .paintName(paintBo.getBlueToothName())
                            .onlyId(paintBo.getBluetoothAddress().split("-")[1])
                            .orgOnlyId(paintBo.getBluetoothAddress())
                            .build();
                    // The first pen of a burst schedules the saved-pen check: after 300 ms when
                    // the connect dialog is open, after 800 ms otherwise. Pens found before the
                    // check runs are only added to the buffer.
                    if(searchDefPaint.isEmpty()){
                        checkDefaultPaintList(300,false);
                    }
                    searchDefPaint.add(findPaint);
                } else {
                    final LocalConnectRecordBO findPaint = LocalConnectRecordBO.builder()
                            .paintName(paintBo.getBlueToothName())
                            .onlyId(paintBo.getBluetoothAddress().split("-")[1])
                            .orgOnlyId(paintBo.getBluetoothAddress())
                            .build();
                    if(searchDefPaint.isEmpty()){
                        checkDefaultPaintList(800,true);
                    }
                    searchDefPaint.add(findPaint);
                }
                // With the connect dialog open, each found pen is also added to the visible list.
                if (connectDialog != null && connectDialog.isShowing()) {
                    //扫描到对应的蓝牙设备
                    final LocalConnectRecordBO findPaint = LocalConnectRecordBO.builder()
                            .paintName(paintBo.getBlueToothName())
                            .onlyId(paintBo.getBluetoothAddress().split("-")[1])
                            .orgOnlyId(paintBo.getBluetoothAddress())
                            .build();
                    recyclerView.setVisibility(View.VISIBLE);
                    searchPaintListAdapter.addItem(findPaint);
                }


                break;
        }
    }

    @Subscribe
    public void connectDialog(WritingConnectEvent connect) {
        // Simulates a tap on the badge, so the same connecting and connected checks apply.
        binding.lvStartSearch.performClick();
    }

    private void loadAFT() {
        // Drains every queued dot into the fragment in arrival order, skipping nulls. Only then is
        // queuing turned off and the dot gate opened, so no dot arrives before the queued ones.
        while (!PaintManager.getPaintManager().getmDotQueueForBroadcast().isEmpty()) {
            AFDot d = PaintManager.getPaintManager().getmDotQueueForBroadcast().poll();
            if (d != null) {
                writingBaseFragment.addDto(d);
            }
        }
        PaintManager.getPaintManager().changeSaveWirtSate(false);
        writBoolean.set(true);
    }

    private void checkDefaultPaintList(int time,boolean isSearchAdd){
        // Waits time ms on a timer, then runs the saved-pen check on the main thread, giving the
        // scan time to fill searchDefPaint.
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(()->{
                    checkPaintLiST(isSearchAdd);
                })
                .subscribe(new EmRxJava());
    }



    private void checkPaintLiST(boolean isSearchAdd){
          // Works on a snapshot because searchDefPaint is cleared in the result callback while the
          // filter still reads the pens found.
          List<LocalConnectRecordBO> foundPaints = new ArrayList<>(searchDefPaint);
          Observable.<List<LocalConnectRecordBO>>create(emitter -> {
                    List<LocalConnectRecordBO> paintRecord = PaintManager.getPaintManager().getPaintRecord();
                    //按连接时间倒序
                    Collections.sort(paintRecord,(o1, o2) -> Long.compare(o2.getConnectTime(), o1.getConnectTime()));
                    emitter.onNext(paintRecord);
                    emitter.onComplete();
                })
                .flatMap(list -> Observable.fromIterable(list))
                .filter(localConnectRecordBO -> {
                    //只保留本次搜到的笔
                    for (LocalConnectRecordBO connectRecordBO : foundPaints) {
                        if(TextUtils.equals(connectRecordBO.getOrgOnlyId(),localConnectRecordBO.getOrgOnlyId())){
                            return true;
                        }
                    }
                    return false;

                })
                  .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .toObservable()
                .doOnNext(list->{
                    // The buffer is emptied either way so the next scan result starts a new burst.
                    // With no saved pen found, the list is revealed only for the dialog path
                    // (isSearchAdd false); otherwise the connect dialog closes and the newest
                    // match is connected.
                    searchDefPaint.clear();
                    if (list.isEmpty()) {
                        if (!isSearchAdd) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                       if(connectDialog != null && connectDialog.isShowing()){
                           connectDialog.dismiss();
                       }
                       checkConnect(list.get(0),true);
                    }
                })
                .subscribe(new EmRxJava());

    }
    /**
     * Leaving the pen search closes this screen.
     */
    @Override
    protected void exitSearch() {
        finish();
    }

    @Override
    public void finish() {
        // Stops media playback before the activity closes.
        MediaPlayUtils.getMediaPlayUtils().stop();
        super.finish();
    }

    private void showTopView(View view, String str, int currWordPosition, Emitter<Boolean> emitter) {
        // The review hint uses a full-screen dialog instead of the inline tip.
        if (TextUtils.equals(str, getString(R.string.text_change_review))) {
            showTopDialog(view, str);
            return;
        }
        // ViewStub.inflate replaces the stub in its parent, so only the first tip inflates it; later
        // tips show the inflated view again through the kept stub, emptied of the previous tip.
        if (viewStub == null) {
            viewStub = (ViewStub) findViewById(R.id.vstub_view);
            viewStub.inflate();
        } else {
            viewStub.setVisibility(View.VISIBLE);
        }
        FocusFragLayout flContent = (FocusFragLayout) findViewById(R.id.fl_content);
        flContent.removeAllViews();
        View leftContent = null;
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        boolean isBelow = false;
        int heightPixels = SystemUiUtils.getScreenPhysicalSize(WritingActivity.this).heightPixels;

        // The tip opens below-style when the view's top is past half of the physical screen
        // height.
        if (locations[1] > heightPixels / 2) {
            isBelow = true;
        }
        // w is the row of the cell and ww half the row length rounded up. Cells in the first half
        // of their row get the right-pointing layouts, others the left ones; e.g. freeRowNum 8
        // gives ww 4, so cell 11 (row 1, column 3) is first half and cell 13 (column 5) is second
        // half.
        int w = currWordPosition / CategoryUtil.getCategoryUtil().freeRowNum;
        int ww = (int) Math.ceil(CategoryUtil.getCategoryUtil().freeRowNum / 2.0);

        boolean isLeft = false;
        if ((currWordPosition < ww) || (w > 0 && (currWordPosition - (w * CategoryUtil.getCategoryUtil().freeRowNum) < ww))) {
            if (isBelow) {
                leftContent = LayoutInflater.from(this).inflate(R.layout.view_writing_activity_content_buttom, null);
            } else {
                leftContent = LayoutInflater.from(this).inflate(R.layout.view_writing_activity_content, null);
            }
        } else {
            isLeft = true;
            if (isBelow) {
                leftContent = LayoutInflater.from(this).inflate(R.layout.view_writing_activity_content_buttom_left, null);
            } else {
                leftContent = LayoutInflater.from(this).inflate(R.layout.view_writing_activity_content_left, null);
            }

        }
        ImageView iv = leftContent.findViewById(R.id.iv_image1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int domAllWidth = 0;
        boolean isToTable = false;
        WindowManager wm = this.getWindowManager();
        Point outSize = new Point();
        int anInt = 0;
        wm.getDefaultDisplay().getRealSize(outSize);
        domAllWidth = outSize.x;
        anInt = outSize.y;
        // The real display size minus the root view size gives the area outside the root, which is
        // subtracted from screen coordinates to get root-relative positions.
        int offdomWidth = domAllWidth - binding.rlRoot.getWidth();
        int offHeight = anInt - binding.rlRoot.getHeight();
        // On tablets with a height difference the top comes from subtracting it; on devices
        // SystemUiUtils.isHuaWeiHot_M reports, 5 dp is subtracted instead; otherwise the raw
        // screen y is used.
        if (SystemUiUtils.checkTable(this) && offHeight > 0) {
            isToTable = true;
        }
        int marginTop = 0;
        if (isToTable) {

            marginTop = locations[1] - offHeight;
        } else {
            if (SystemUiUtils.isHuaWeiHot_M()) {
                int marTop = DPUtils.dip2px(this, 5);
                marginTop = locations[1] - marTop;
            } else {
                marginTop = locations[1];
            }
        }
        TextView tv_right = leftContent.findViewById(R.id.tv_right);
        tv_right.setText(str);
        // Kept invisible until positioned, because the left layout needs measured widths that
        // exist only after layout.
        flContent.setVisibility(View.INVISIBLE);
        flContent.addView(leftContent);
        boolean finalIsLeft = isLeft;
        int finalOffdomWidth = offdomWidth;
        View finalLeftContent = leftContent;
        view.setDrawingCacheEnabled(true);
        int finalMarginTop = marginTop;
        // After 200 ms the tip is placed: the image's own top margin is subtracted so the snapshot
        // lines up with the view. The left layout also shifts left by the text and arrow widths;
        // e.g. x 600, text 200 and arrow 30 give 370.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams ivParmas = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                params.topMargin = finalMarginTop - ivParmas.topMargin;
                if (finalIsLeft) {
                    params.leftMargin = (finalOffdomWidth > 0 ? locations[0] - finalOffdomWidth : locations[0]) - tv_right.getWidth() - finalLeftContent.findViewById(R.id.iv_right).getWidth();
                } else {
                    params.leftMargin = (finalOffdomWidth > 0 ? locations[0] - finalOffdomWidth : locations[0]);
                }
                finalLeftContent.setLayoutParams(params);
                flContent.setVisibility(View.VISIBLE);
            }
        }, 200);
        // The drawing cache enabled above gives a snapshot of the view, shown inside the tip.
        bitmap = view.getDrawingCache();
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }

        TextView tv_right_comp = leftContent.findViewById(R.id.tv_right_comp);
        // Confirm recycles the snapshot, hides the tip, records that the score hint was seen for
        // the no-score text, and tells the fragment through the emitter.
        tv_right_comp.setOnClickListener(view1 -> {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
                view.setDrawingCacheEnabled(false);
            }
            viewStub.setVisibility(View.GONE);
            if (TextUtils.equals(str, getString(R.string.text_show_not_score))) {
                MMKVManager.changeShowScoreLead(true);
            }
            if (emitter != null) {
                emitter.onNext(true);
            }
        });
    }

    private void showTopDialog(View view, String str) {

        DialogBuilder dialogBuild = DialogBuilder.builder()
                .bgResId(R.drawable.shape_top_bg)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .layoutId(R.layout.view_writing_activity).build();
        showTopDialog = new CentralMessageDialog(this, dialogBuild);
        showTopDialog.show();
        Window window = showTopDialog.getWindow();
        // On API 28 and above the dialog lays out into the display cutout, so screen coordinates
        // line up with the dialog's content.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params2 = window.getAttributes();
            params2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(params2);
        }
        FocusFragLayout topFraLayout = showTopDialog.findViewById(R.id.fl_content);
        View reviewView = LayoutInflater.from(this).inflate(R.layout.view_writing_activity_content_review, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int domAllWidth = 0;
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        WindowManager wm = this.getWindowManager();
        Point outSize = new Point();
        int anInt = 0;
        wm.getDefaultDisplay().getRealSize(outSize);
        domAllWidth = outSize.x;
        anInt = outSize.y;
        int offdomWidth = domAllWidth - binding.rlRoot.getWidth();
        int offHeight = anInt - binding.rlRoot.getHeight();

        // Positions the review tip at the view's screen position minus the area outside the root;
        // confirm dismisses the dialog and records that the review hint was shown.
        params.topMargin = offHeight > 0 ? locations[1] - offHeight : locations[1];
        params.leftMargin = offdomWidth > 0 ? locations[0] - offdomWidth : locations[0];
        reviewView.setLayoutParams(params);
        topFraLayout.addView(reviewView);
        TextView tv_right = reviewView.findViewById(R.id.tv_right);
        tv_right.setText(str);
        TextView tv_right_comp = reviewView.findViewById(R.id.tv_right_comp);
        tv_right_comp.setOnClickListener(view1 -> {
            showTopDialog.dismiss();
            MMKVManager.changeShowReview(true);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same path as the back button, so the fragment's
        // exit runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.ivBack.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writing;
    }


    @Override
    protected void onDestroy() {
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
        // If loadAFT had turned queuing off, the queue is emptied and queuing turned back on so
        // dots from this screen are not drained by a later one.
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


        // Any pen dot first closes the score tip (recording it as seen) and the review dialog,
        // even while the gate is closed.
        if (viewStub != null && viewStub.getVisibility() != View.GONE) {
            MMKVManager.changeShowScoreLead(true);
            viewStub.setVisibility(View.GONE);
        }
        if (showTopDialog != null) {
            if (showTopDialog.isShowing()) {
                showTopDialog.dismiss();
            }
        }
        // Dots are dropped until loadAFT opens the gate; queued dots reach the fragment through
        // loadAFT instead.
        if (!writBoolean.get()) {
            return;
        }
        // Type-2 dots are counted for the grip prompt.
        if (dot.type == 2) {
            upPaintNumber++;
            playGripStyleToast();
        }

        // Writing closes the tutor panel and the pen status dialog before the dot is forwarded.
        if (binding.tutorRl.getVisibility() == View.VISIBLE) {
            binding.tutorRl.setVisibility(View.GONE);
        }
        if (paintStateDialog != null) {
            if (paintStateDialog.isShowing()) {
                paintStateDialog.dismiss();

            }
        }

        if (writingBaseFragment != null) {
            writingBaseFragment.addDto(dot);
        }
    }


    @Override
    public void onReceiveGripStyle(PenGripStyle penGripSty) {
        // Logs only when the style changes. Any style other than reverse resets the count, so the
        // prompt needs two type-2 dots while the grip stays reversed.
        if (lastAngleState != penGripSty) {
            XLog.d(penGripSty);
            lastAngleState = penGripSty;
        }
        if (penGripSty != PenGripStyle.PenGripStyleReverse) {
            upPaintNumber = 0;
        }

    }

    private void playGripStyleToast() {
        // Speaks the grip prompt only for channel 29, after at least two counted dots, when
        // stateAbnormal allows it; the listener resets the count once playback ends.
        if (MMKVManager.getUser().getSaleChannel().getId() == 29 && upPaintNumber >= 2 && stateAbnormal()) {
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(kdxfPlayListener);
            KDXFUtils.getKdxfUtils().text2Video("小朋友，请注意握笔姿势哦～", 1);
        }

    }

    private boolean stateAbnormal() {
        // Only the reverse grip counts, and the prompt is then gated by the same per-category
        // tutor switch the panel shows, with key 3 in strengthen mode.
        if (lastAngleState == PenGripStyle.PenGripStyleReverse) {
            int subject = category;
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
        // A lookup already in flight makes further dots return at once.
        if (loadingNews) {
            return;
        }
        // The dot is queued and queuing turned on so it and later dots can be replayed by the next
        // screen; the page lookup sends X and Y divided by 4, e.g. X 400 becomes "100.0".
        PaintManager.getPaintManager().changeSaveWirtSate(true);
        PaintManager.getPaintManager().addAfDot(dot);
        float x = dot.X;
        float y = dot.Y;
        loadingNews = true;
        ((WritingController) publicControll).areaPointDataBook("", dot.page + "", dot.book_no + "", x / 4 + "", y / 4 + "")
                .compose(closeLoadingDialog()).doOnNext(bindings -> {
            // On success this screen stops receiving dots, finishes, and starts a new book screen
            // from the queue head's page and coordinates, with category 0 for loadFormBook to
            // replace.
            Paint1EventUtil.getPaintEventUtil().removeListers(this);
            finish();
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
            // A failed lookup drops the queued dots and allows the next dot to try again.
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
        // Stops audio and speech and disposes the poll; the flag lets onResume start it again.
        super.onPause();
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        disposables.clear();
        paintStateCheckPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the poll only after a pause, since initData already started one before the
        // first resume.
        if (paintStateCheckPaused) {
            paintStateCheckPaused = false;
            checkPaintStateText();
        }
    }


    private void registerBluetoothReceiver() {

        // 蓝牙状态监听
        if (bluetoothMonitorReceiver == null) {
            bluetoothMonitorReceiver = new BluetoothMonitorReceiver();
        }
        // Listens for adapter state changes and ACL connect and disconnect; the receiver reacts
        // only to the state-on case.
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
