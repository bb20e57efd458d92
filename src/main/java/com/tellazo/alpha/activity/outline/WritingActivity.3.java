package com.tellazo.alpha.activity.outline;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.bo.CellStateBO;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.bo.SstartQueryCellBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.fragment.WritingModel4Fragment;
import com.tellazo.alpha.fragment.WritingModel6Fragment;
import com.tellazo.alpha.fragment.WritingModel7Fragment;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.CateGoryModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.common.eventbus.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {

    private int category;
    private int is_paint = 1;
    private WritingBaseFragment writingBaseFragment;
    private boolean showPaintStateDialog;//是否显示笔的状态框
    private boolean rubber;
    //动画是否已经在展示了，定时器需要用
    private boolean isAnimShow = false;
    public boolean isShowImTeacher = true;

    private boolean isOffline;
    private boolean isStreng;
    private String letterText;
    private int letter_id;
    private int log_id;
    private boolean isChangeTutor;

    @Override
    protected void initData() {
        super.initData();
        EventBusCenter.getInstance().post(SlidingPositionWorkBO.builder().build());
        registerBluetoothReceiver();
        KDXFUtils.getKdxfUtils();
        publicControll = new WritingController();

        letterText = getIntent().getExtras().getString("letterText");
        letter_id = getIntent().getExtras().getInt("letter_id");
        is_paint = getIntent().getExtras().getInt("is_paint", 1);
        if (isOffline) {
            loadOffline();
        } else {
            // The branch order decides which loader runs: offline first, then free practice that
            // did not come from a book, then strengthening, then book pages outside the strong
            // category, and everything else falls back to load().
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
        changeTitleStr();
        //连接状态变更
        checkPaintState();
        //每6秒刷新一次笔的连接状态
        checkPaintStateText();
        getTutorStatus();

    }

    /**
     * Maps the category to its stored tutor switch. 0 and 9 share the free switch, 4 and 10 share
     * the advanced one, and any other value uses the default free switch. Call it again whenever
     * category changes.
     */
    private void getTutorStatus() {
        switch (category) {
            case 0:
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
     * Only moves the view to the connected look, and skips the work when the label already says
     * connected. A disconnect is not reflected here.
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
        // The first check runs immediately, then one every 6 seconds. The subscription is kept in
        // disposables so it can be disposed with the others. Both schedulers are the main thread
        // because checkPaintState changes views.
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
        // While the state dialog is enabled, every battery reply goes to it.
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

    private void loadFormBook(String bookid, String page, String x, String y) {
        showLoadingDialog();

        ((WritingController) publicControll).areaPointDataBook(log_id == -1 ? "" : (log_id + ""), bookid, page, x, y)
                .doOnNext(now -> {
                    letter_id = now.getData().getLetter_id();
                    // An empty yq_id keeps the letterText taken from the intent.
                    if (!TextUtils.isEmpty(now.getData().getData().getYq_id())) {
                        letterText = now.getData().getData().getYq_id();
                    }
                    log_id = now.getData().getLog_id();
                    // Background, back icon, title and tutor flag are refreshed here because they
                    // were first chosen from the category held before this reply arrived.
                    category = now.getData().getCategory();
                    Log.e("aaa", "loadFormBook category = " + category + "| letterText = " + letterText + "| letter_id = " + letter_id);

                    ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(category, this), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(category));
                    ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(category, this), binding.ivBack, ActivityResourcesCheck.checkBackIcon(category));
                    changeTitleStr();
                    getTutorStatus();
                    // Must stay last: checkFroomBook branches on the category set just above.
                    checkFroomBook(now.getData());
                })
                .compose(closeLoadingDialog())
                .subscribe(new EmRxJava<>());
    }



    @Override
    protected void startConnect() {
        //开始搜索被调用
        binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add);
        binding.tvConnectText.setText("连接中...");
        binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"));
        binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg);
        // The search button stays disabled while connecting, so a second search cannot start.
        binding.lvStartSearch.setEnabled(false);
    }

    private void load() {
        // Without a name, a single entry is built from letter_id and category alone, with
        // only_show set to 0, instead of asking the server.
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
        // If all three feedback lines are gone, the button reads as continue practising; if any is
        // shown, it reads as submit.
        if (binding.feedbackScoreResultTv.getVisibility() == View.GONE
                && binding.feedbackCommentResult1Tv.getVisibility() == View.GONE
                && binding.feedbackCommentResult2Tv.getVisibility() == View.GONE) {
            binding.feedBackContinuedPracticeIm.setImageResource(R.mipmap.feedback_continued_practice);
        } else {
            binding.feedBackContinuedPracticeIm.setImageResource(R.mipmap.feedback_commit_bg);
        }
    }

    /**
     * Strengthening never asks the server; the entry is built from the intent's id and name.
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

    private void loadOffline() {
        if (TextUtils.isEmpty(letterText)) {
            LetterInfoModel model = new LetterInfoModel();
            // The offline intent flag defaults to true, which is stored as is_word 1; false gives
            // 0.
            model.setIs_word(getIntent().getBooleanExtra("offlineisWork", true) ? 1 : 0);
            model.setCategory(category);
            List<LetterInfoModel> list = new ArrayList<>();
            list.add(model);
            checkWrokDetail(list);
        } else {
            load();
        }
    }

    private void loadFreeWrit() {
        showLoadingDialog();
        ((WritingController) publicControll).areaPointLoadFree(category, log_id)
                .doOnNext(areaModel -> checkFroomBook(areaModel.getData()))
                .compose(closeLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    private void checkFroomBook(AreaPointModel model) {
        // A non-empty old_submit_msg is shown as a toast before the page loads.
        if (!TextUtils.isEmpty(model.getData().getOld_submit_msg())) {
            ToastUtils.toastMessage(model.getData().getOld_submit_msg());
        }
        // Outside free practice the word details are fetched by name; free practice instead builds
        // the grid from the category config.
        if (category != CategoryUtil.getCategoryUtil().freeCategory) {
            ((WritingController) publicControll).searchWordInfoByName(letterText, category, letter_id)
                    .doOnNext(listModel -> checkWrokDetail(listModel.getData()))
                    .subscribe(new EmRxJava<>());
        } else {
            // Stores the category as the free one before the config is read.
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
                // An area count equal to the matched total, or to 126 or 120, selects
                // WritingModel4Fragment whatever the template is; e.g. 120 areas always gives
                // Model4.
                if (model.getData().getArea_data().size() != CategoryUtil.getCategoryUtil().freeTotalNum
                        && model.getData().getArea_data().size() != 126
                        && model.getData().getArea_data().size() != 120) {
                    // Other counts pick the fragment by template name: names containing "YXT" use
                    // Model6, all others use Model7.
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
                writingBaseFragment.setWritingInterface(new WritingInterface() {
                    @Override
                    public void onEevent() {
                        loadAFT();
                    }

                    @Override
                    public void loadBookOtherPage() {
                        // Turning to another book page marks the write state for saving and clears
                        // writBoolean so the next page starts unwritten.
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
                try {
                    // The fragment is added, not replaced, so each call puts one more fragment
                    // into fl_view. A failing commit is only printed and leaves no fragment shown.
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_view, writingBaseFragment)
                            .show(writingBaseFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).doOnError(e -> {
            }).subscribe(new EmRxJava<>());
        }
    }

    CentralMessageDialog showTopDialog;


    /**
     * Puts the eraser label back and leaves eraser mode.
     */
    public void changeRunbberText() {
        binding.tvRubber.setText("橡皮擦");
        rubber = false;
    }

    public void hoidRunbber(boolean isvideo) {
        // The eraser is hidden in video mode and shown otherwise.
        binding.tvRubber.setVisibility(isvideo ? View.GONE : View.VISIBLE);
    }

    public void holdTeacher(boolean ishide) {
        binding.imTeacher.clearAnimation();
        binding.imTeacher.invalidate();
        // This flag is cleared and nothing shown sets it back, so it also stops the pending shrink
        // step in startSpeakAnim.
        isShowImTeacher = false;
        binding.imTeacher.setVisibility(ishide ? View.INVISIBLE : View.VISIBLE);
    }

    AtomicBoolean writBoolean = new AtomicBoolean(false);
    private boolean fromBook;
    private CompositeDisposable disposables = new CompositeDisposable();

    //老师动画的实现
    public void startSpeakAnim() {
        // isAnimShow blocks repeated starts until the delayed task below clears it eight seconds
        // later.
        if (!isAnimShow) {
            isAnimShow = true;
            // The talk bubble shows only while the tip counter is below 3 and the tip is not
            // marked over. The counter rises by one on every start, so once it reaches 3 the
            // bubble stays hidden.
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

            binding.imTeacher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After holdTeacher has run, this returns before stopping the frame animation
                    // and before clearing isAnimShow, so later calls to startSpeakAnim do nothing.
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
        // Open state: the oval sits on the right with orange text. Closed state: it sits on the
        // left with grey text. The 2dp margin is the same on all sides in both states.
        if (isOpen) {
            binding.tutorOpenRl.setBackgroundResource(R.drawable.tutor_button_open_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorOpenOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_RIGHT);
            binding.tutorOpenOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorOpenTextTv.setTextColor(this.getResources().getColor(R.color.color_ffa040));
        } else {
            binding.tutorOpenRl.setBackgroundResource(R.drawable.tutor_button_close_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorOpenOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_LEFT);
            binding.tutorOpenOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorOpenTextTv.setTextColor(this.getResources().getColor(R.color.color_707070));
        }
    }

    //关闭教程
    public void tutorClose(boolean isOpen) {
        // Same layout rule as tutorOpen, applied to the close switch.
        if (isOpen) {
            binding.tutorCloseRl.setBackgroundResource(R.drawable.tutor_button_open_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorCloseOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_RIGHT);
            binding.tutorCloseOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorCloseTextTv.setTextColor(this.getResources().getColor(R.color.color_ffa040));
        } else {
            binding.tutorCloseRl.setBackgroundResource(R.drawable.tutor_button_close_bg);
            RelativeLayout.LayoutParams tutorOpenOvalImParams = (RelativeLayout.LayoutParams) binding.tutorCloseOvalIm.getLayoutParams();
            tutorOpenOvalImParams.setMargins((int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp),
                    (int) getResources().getDimension(R.dimen.sw_2dp));
            tutorOpenOvalImParams.addRule(RelativeLayout.ALIGN_LEFT);
            binding.tutorCloseOvalIm.setLayoutParams(tutorOpenOvalImParams);
            binding.tutorCloseTextTv.setTextColor(this.getResources().getColor(R.color.color_707070));

        }
    }


}
