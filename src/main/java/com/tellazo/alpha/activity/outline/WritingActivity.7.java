package com.tellazo.alpha.activity.outline;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.bo.CellStateBO;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.bo.PaintBluetoothBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.event.WritingConnectEvent;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.view.FocusFragLayout;
import com.google.common.eventbus.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {

    public boolean isShowImTeacher = true;
    public void showImTeacher(int moveY) {
        if (isShowImTeacher) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imTeacher.getLayoutParams();

            // Places the teacher image with its bottom edge at flView's top plus moveY. With top
            // 100, moveY 50 and height 40, the margin is 110.
            params.setMargins(0, binding.flView.getTop() + moveY - binding.imTeacher.getHeight(), 0, 0);
            binding.imTeacher.setLayoutParams(params);
            if (binding.imTeacher.getVisibility() == View.INVISIBLE) {
                binding.imTeacher.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showImTeacherSound(int moveY, int moveX) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imTeacherSoundClose.getLayoutParams();
        // Unlike the teacher image, this icon sits 20 px lower and is offset horizontally by
        // moveX.
        params.setMargins(moveX, binding.flView.getTop() + moveY - binding.imTeacherSoundClose.getHeight() + 20, 0, 0);
        binding.imTeacherSoundClose.setLayoutParams(params);

    }

    /**
     * Toggles the sound icon. A tap while it is visible hides it. Otherwise the icon is set from
     * isClose, shown, and hidden again after 6000 ms.
     */
    public void showImTeacherSound(boolean isClose){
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


    private int category;
    private boolean isOffline;
    private WritingBaseFragment writingBaseFragment;



    public int getCategory() {
        return category;
    }


    CentralMessageDialog paintStateDialog;

    private boolean showPaintStateDialog;

    private void showPaintStateDialog(CellStateBO verStateBO) {
        // Cleared as soon as the dialog is built.
        showPaintStateDialog = false;
        // A non-empty mac from the pen must contain "-". Only the part after the first "-" is
        // shown, so "X-AB12" displays as "AB12". An empty mac falls back to the stored current
        // mac.
        String macAddress = TextUtils.isEmpty(verStateBO.getMac()) ? MMKVManager.getCurrentMac() : verStateBO.getMac().split("-")[1];
        String state;
        if (verStateBO.state == 1){
            // Remaining is in tenths of the battery, so 7 shows as "70%". State 2 (full) always
            // shows 100% whatever remaining holds.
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
        // Dismissing the dialog, by the disconnect button or otherwise, hides the system bars
        // again.
        paintStateDialog.setOnDismissListener(dialogInterface -> {
            hidderBarView();
        });
        paintStateDialog.show();

    }


    /**
     * Event bus handler. Types are 0 connecting, 1 connected, -1 disconnected, and 3 a pen found
     * by scanning.
     */
    @Subscribe
    public void getDevList(PaintBluetoothBO paintBo) {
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
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                if (startSearchDialog != null && startSearchDialog.isShowing()) {
                    startSearchDialog.dismiss();
                }
                binding.lvStartSearch.setEnabled(true);
                PaintManager.getPaintManager().setConnectIngState(false);
                dismmisLoadingDialog();
                // Dots are listened to only while connected. The disconnect branch removes this
                // listener again.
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
                    // Cleared so a later offline-data prompt builds a new dialog.
                    findOfflineDataDialog = null;
                }
                dismmisLoadingDialog();
                break;
            // Scan result. The first pen found opens a collection window: 300 ms while the connect
            // dialog is showing, 800 ms otherwise. Later finds only append to searchDefPaint,
            // because the list is no longer empty.
            case 3:
                // Drops pending handler work before handling the new scan result.
                mHandler.removeCallbacksAndMessages(null);
                //接收到广播 添加到已搜到的list中
                if (connectDialog != null && connectDialog.isShowing()) {
                    final LocalConnectRecordBO findPaint = LocalConnectRecordBO.builder()
                            .paintName(paintBo.getBlueToothName())
                            .onlyId(paintBo.getBluetoothAddress().split("-")[1])
                            .orgOnlyId(paintBo.getBluetoothAddress())
                            .build();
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
                // While the connect dialog is open, every found pen is also listed in the dialog's
                // adapter.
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
        // Opens the connection flow through the same click handler as the button.
        binding.lvStartSearch.performClick();
    }

    private void loadAFT() {
        // Replays dots buffered by PaintManager into the fragment until the queue is empty, then
        // turns buffering off and flags writing as live. The fragment must be set if the queue
        // holds dots.
        while (!PaintManager.getPaintManager().getmDotQueueForBroadcast().isEmpty()) {
            AFDot d = PaintManager.getPaintManager().getmDotQueueForBroadcast().poll();
            if (d != null) {
                writingBaseFragment.addDto(d);
            }
        }
        PaintManager.getPaintManager().changeSaveWirtSate(false);
        writBoolean.set(true);
    }
    AtomicBoolean writBoolean=new AtomicBoolean(false);

    private List<LocalConnectRecordBO> searchDefPaint = new ArrayList<>();

    private void checkDefaultPaintList(int time,boolean isSearchAdd){
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .doOnComplete(()->{
                    checkPaintLiST(isSearchAdd);
                })
                .subscribe(new EmRxJava());
    }



    /**
     * Picks the most recently connected pen among those found in this scan and connects to it. If
     * none match, the search list is shown, but only on the connect-dialog path (isSearchAdd
     * false).
     */
    private void checkPaintLiST(boolean isSearchAdd){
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
                    for (LocalConnectRecordBO connectRecordBO : searchDefPaint) {
                        // Compared on the full address (orgOnlyId), not the shortened onlyId.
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

    ViewStub viewStub;
    @Override
    protected void exitSearch() {
        finish();
    }

    @Override
    public void finish() {
        // Stops any playing audio before the activity closes.
        MediaPlayUtils.getMediaPlayUtils().stop();
        super.finish();
    }

    Bitmap bitmap;

    /**
     * The review guide uses a full-screen dialog. Every other guide text inflates an overlay from
     * the view stub.
     */
    private void showTopView(View view, String str, int currWordPosition, Emitter<Boolean> emitter) {
        if (TextUtils.equals(str, getString(R.string.text_change_review))) {
            showTopDialog(view, str);
            return;
        }
        // ViewStub.inflate replaces the stub in its parent, so this path depends on the stub still
        // being in the layout.
        viewStub = (ViewStub) findViewById(R.id.vstub_view);
        viewStub.inflate();
        FocusFragLayout flContent = (FocusFragLayout) findViewById(R.id.fl_content);
        View leftContent = null;
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        boolean isBelow = false;
        int heightPixels = SystemUiUtils.getScreenPhysicalSize(WritingActivity.this).heightPixels;

        // A word in the lower half of the screen gets the bottom layouts, so the tip opens upward.
        if (locations[1] > heightPixels / 2) {
            isBelow = true;
        }
        // w is the row index and ww is half a row, rounded up. With freeRowNum 5, ww is 3.
        // Position 7 is row 1, column 2, so the tip uses the right-hand layout. Position 8 is
        // column 3, so it uses the left layout. freeRowNum must be non-zero.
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
        // These are the gaps between the real display size and the root view, that is, the space
        // taken by system bars. Screen coordinates are shifted by them to land in root
        // coordinates.
        int offdomWidth = domAllWidth - binding.rlRoot.getWidth();
        int offHeight = anInt - binding.rlRoot.getHeight();
        // Only tablets with a positive height gap move the tip up by that gap.
        if (SystemUiUtils.checkTable(this) && offHeight > 0) {
            isToTable = true;
        }
        int marginTop = 0;
        if (isToTable) {

            marginTop = locations[1] - offHeight;
        } else {
            if (SystemUiUtils.isHuaWeiHot_M()) {
                // When SystemUiUtils.isHuaWeiHot_M() holds, the tip is raised by 5 dp.
                int marTop = DPUtils.dip2px(this, 5);
                marginTop = locations[1] - marTop;
            } else {
                marginTop = locations[1];
            }
        }
        TextView tv_right = leftContent.findViewById(R.id.tv_right);
        tv_right.setText(str);
        // Kept invisible until the delayed runnable has positioned the tip, so it never appears at
        // the frame's origin.
        flContent.setVisibility(View.INVISIBLE);
        flContent.addView(leftContent);
        boolean finalIsLeft = isLeft;
        int finalOffdomWidth = offdomWidth;
        View finalLeftContent = leftContent;
        // The cache must be enabled before getDrawingCache below. That bitmap is the word snapshot
        // placed in the tip.
        view.setDrawingCacheEnabled(true);
        int finalMarginTop = marginTop;
        // The 200 ms delay lets the inflated views be measured, so tv_right and iv_right widths
        // are non-zero when read.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams ivParmas = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Subtracts the image's own top margin so the snapshot lands exactly over the
                // word.
                params.topMargin = finalMarginTop - ivParmas.topMargin;
                if (finalIsLeft) {
                    // The left variant is shifted left by the text and arrow widths, so the
                    // snapshot still sits on the word.
                    params.leftMargin = (finalOffdomWidth > 0 ? locations[0] - finalOffdomWidth : locations[0]) - tv_right.getWidth() - finalLeftContent.findViewById(R.id.iv_right).getWidth();
                } else {
                    params.leftMargin = (finalOffdomWidth > 0 ? locations[0] - finalOffdomWidth : locations[0]);
                }
                finalLeftContent.setLayoutParams(params);
                flContent.setVisibility(View.VISIBLE);
            }
        }, 200);
        bitmap = view.getDrawingCache();
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }

        TextView tv_right_comp = leftContent.findViewById(R.id.tv_right_comp);
        // Closing frees the snapshot and the cache, hides the inflated stub content, and tells the
        // caller through the emitter, which may be null, that this guide is done.
        tv_right_comp.setOnClickListener(view1 -> {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
                view.setDrawingCacheEnabled(false);
            }
            viewStub.setVisibility(View.GONE);
            if (TextUtils.equals(str, getString(R.string.text_show_not_score))) {
                // Only the not-score guide records that it has been shown.
                MMKVManager.changeShowScoreLead(true);
            }
            if (emitter != null) {
                emitter.onNext(true);
            }
        });
    }

    CentralMessageDialog showTopDialog;

    private void showTopDialog(View view, String str) {

        DialogBuilder dialogBuild = DialogBuilder.builder()
                .bgResId(R.drawable.shape_top_bg)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .layoutId(R.layout.view_writing_activity).build();
        showTopDialog = new CentralMessageDialog(this, dialogBuild);
        showTopDialog.show();
        Window window = showTopDialog.getWindow();
        // From API 28 the dialog draws into the cutout area, so its coordinates line up with
        // getLocationOnScreen values.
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

        // Same system-bar offset as the overlay path, applied here without the tablet check.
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
        // Back goes through the back button's click handler, so both exits behave the same. The
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.ivBack.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
