/*
 * Shows one letter's study screen: its glyph or image with pinyin, a demonstration video, cards
 * for the previous and next letters, and a horizontally paged list of practice records, with
 * buttons that open the writing screen. letter_id and category come from saved state or the launch
 * intent and drive load(). load() fetches the letter detail, redraws the screen through
 * checkDetail, then asks the server whether this letter's video was watched. checkDetail stores
 * the detail, starts getRecord and fills the neighbour cards. Clicking a card changes letter_id
 * and calls load() again, or routes a locked letter through an unlock dialog and an
 * activation-code dialog. A two-step overlay highlights the start button and then the review
 * button once, with its progress kept in MMKVManager flags.
 */
package com.tellazo.alpha.activity.outline;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.adapter.ClockRecordAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.contor.couse.FontQueryControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivitySelectFontBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.lister.OnLoadMoreListenerHorizontal;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.LetterDetailModel;
import com.tellazo.alpha.model.PracticeRecordModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class SelectFontActivity extends BaseActivity<ActivitySelectFontBinding> {
    /**
     * Detail of the letter on screen. It stays null until the first load succeeds. While null, the
     * start button does nothing, the review path shows a network toast and onResume skips
     * reloading.
     */
    private LetterDetailModel letterDetailModel;
    private FontQueryControll fontQueryControll;
    private CouseColumnControll couseColumnControll;
    /**
     * 1-based page of practice records. load() resets it to 1 so checkRecord replaces the list,
     * and the scroll listener increments it before each further fetch.
     */
    private int page = 1;
    private ClockRecordAdapter clockRecordAdapter;
    /**
     * The letter being shown. preClick, nextClick and a successful unlock replace it before
     * calling load() again, and onSaveInstanceState writes it out.
     */
    private int letter_id;
    /**
     * Course category. It picks the icons, button art and title, and chooses branches in initData,
     * checkDetail and checkVideoPlayState.
     */
    private int category;
    /**
     * Next neighbour parsed by checkDetail. Null hides the right card and makes nextClick a no-op.
     */
    private LetterDetailModel.NextLetterDetailModel nextLetterDetailModel;
    /**
     * Previous neighbour parsed by checkDetail. Null hides the left card and makes preClick a
     * no-op.
     */
    private LetterDetailModel.NextLetterDetailModel perLetterDetailModel;
    /**
     * Paging hook for rvRecord. It bumps page first, then fetches, so getRecord asks for the page
     * after the last one shown. getRecord's loadComp and setNotMore calls tell the listener when
     * it may fire again.
     */
    OnLoadMoreListenerHorizontal onLoadMoreListenerHorizontal = new OnLoadMoreListenerHorizontal() {
        @Override
        public void onLoadMore() {
            page++;
            getRecord();
        }
    };
    /**
     * Set from the server on each load, and set to true locally after the first progress report
     * past 10. This keeps the watched state from being posted more than once until the next load
     * resets it.
     */
    private boolean isPlayCurrentVideo;
    /**
     * Category info from loadMessage. While null, the course-introduction icon only shows a toast.
     */
    private CateGoryDetailModel cateGoryDetailModel;
    /**
     * Overlay step flag. It is true for the first step anchored on tvStart and false once that
     * step's button is tapped and the review-button step is shown.
     */
    private boolean isShowMH = true;
    /**
     * Drawing-cache snapshot of the current overlay anchor, shown inside the overlay. It is
     * recycled and cleared when the last step is dismissed.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring both ids before loadMessage runs lets the category request use the saved
        // category after the activity is recreated.
        if (savedInstanceState != null) {
            letter_id = savedInstanceState.getInt("letter_id");
            category = savedInstanceState.getInt("category");
        }
        couseColumnControll = new CouseColumnControll();

        loadMessage();
    }

    /**
     * screenLayout's size bits are masked out and compared with LARGE. Because the size constants
     * rise from small to xlarge, extra-large screens also count as tablets.
     */
    private boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; // 判断是否是平板
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_font;
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.lvLeft.getLayoutParams();
        // Tablets get the 325 value for the left column instead of 375. Every width below passes
        // the same 812 first argument to SystemUiUtils.getRealPx.
        params.width = isTabletDevice(SelectFontActivity.this) ? SystemUiUtils.getRealPx(this, 812, 325) : SystemUiUtils.getRealPx(this, 812, 375);
        binding.lvLeft.setLayoutParams(params);
        LinearLayout.LayoutParams flViewParams = (LinearLayout.LayoutParams) binding.rlRight.getLayoutParams();
        flViewParams.width = SystemUiUtils.getRealPx(this, 812, 268);
        binding.rlRight.setLayoutParams(flViewParams);
        LinearLayout.LayoutParams leftViewParams = (LinearLayout.LayoutParams) binding.flView.getLayoutParams();
        // w keeps the glyph box width so the glyph text can be sized to 62% of it in pixels. For
        // example, a 100 px box gives a 62 px font.
        int w = leftViewParams.width = SystemUiUtils.getRealPx(this, 812, 72);
        binding.flView.setLayoutParams(leftViewParams);
        binding.tvFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (w * 0.62));


        LinearLayout.LayoutParams rlViewLeftParams = (LinearLayout.LayoutParams) binding.rlViewLeft.getLayoutParams();
        rlViewLeftParams.width = SystemUiUtils.getRealPx(this, 812, 127);
        rlViewLeftParams.rightMargin = SystemUiUtils.getRealPx(this, 812, 7);
        binding.rlViewLeft.setLayoutParams(rlViewLeftParams);

        LinearLayout.LayoutParams rlViewRightParams = (LinearLayout.LayoutParams) binding.rlViewRight.getLayoutParams();
        rlViewRightParams.width = SystemUiUtils.getRealPx(this, 812, 127);
        rlViewRightParams.leftMargin = SystemUiUtils.getRealPx(this, 812, 7);
        binding.rlViewRight.setLayoutParams(rlViewRightParams);

        RelativeLayout.LayoutParams tvStartParams = (RelativeLayout.LayoutParams) binding.tvStart2.getLayoutParams();
        tvStartParams.width = SystemUiUtils.getRealPx(this, 812, 86);
        binding.tvStart2.setLayoutParams(tvStartParams);

        RelativeLayout.LayoutParams tvStartParams2 = (RelativeLayout.LayoutParams) binding.tvStart1.getLayoutParams();
        tvStartParams2.width = SystemUiUtils.getRealPx(this, 812, 86);
        binding.tvStart1.setLayoutParams(tvStartParams2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvRecord.setLayoutManager(linearLayoutManager);
        clockRecordAdapter = new ClockRecordAdapter();
        binding.rvRecord.setAdapter(clockRecordAdapter);
        // Horizontal scrolling drives paging through onLoadMoreListenerHorizontal.
        binding.rvRecord.setOnScrollListener(onLoadMoreListenerHorizontal);

        // Intent extras overwrite any values restored in onCreate. getInt returns 0 for a missing
        // key, and 0 falls into the default branches of changeBtnBg.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            letter_id = bundle.getInt("letter_id");
            category = bundle.getInt("category");
        }

        // The back icon and the page background are both picked by category.
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(category, this),
                binding.ivBack, ActivityResourcesCheck.checkBackIcon(category));

        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(category, this),
                binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(category));


        binding.detailPlayer.setNeedOrientationUtils(false);
        // Show type 0 is set right before entering fullscreen.
        binding.detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GSYVideoType.setShowType(0);
                binding.detailPlayer.startWindowFullscreen(SelectFontActivity.this, true, true);
            }
        });
        // On return from fullscreen, the show type is reset to 0 for sale channel 12 or 25 and to
        // 4 for every other user or when no user is stored. onAutoComplete uses the same rule.
        binding.detailPlayer.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MMKVManager.getUser() != null && (MMKVManager.getUser().getSaleChannel().getId() == 12 || MMKVManager.getUser().getSaleChannel().getId() == 25)) {
                    GSYVideoType.setShowType(0);
                } else {
                    GSYVideoType.setShowType(4);
                }
                binding.detailPlayer.clearFull();
            }
        });

        // Category 1 starts with the review button hidden and the plain start label. checkDetail
        // later sets both again for each letter.
        if (category == 1) {
            binding.tvStore.setVisibility(View.GONE);
            binding.tvStart.setText("开始练习");
        }

        // The first progress report with currentPosition above 10 posts the watched state for this
        // letter and shows ivVideoState on success. The flag is set before the request, so later
        // reports return early even while it is still running.
        binding.detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            if (currentPosition <= 10 || isPlayCurrentVideo)
                return;
            isPlayCurrentVideo = true;
            fontQueryControll.saveVideoPlayState("" + letterDetailModel.getId(), "course_letter")
                    .doOnNext(responseModel -> {
                        binding.ivVideoState.setVisibility(View.VISIBLE);
                    })
                    .subscribe(new EmRxJava<>());

        });
        // Only onAutoComplete and onPlayError do anything. Every other callback is left empty.
        binding.detailPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {


            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {


            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // When playback ends, the player leaves fullscreen using the same
                // channel-dependent show type as the back-from-fullscreen listener.
                if (MMKVManager.getUser() != null && (MMKVManager.getUser().getSaleChannel().getId() == 12 || MMKVManager.getUser().getSaleChannel().getId() == 25)) {
                    GSYVideoType.setShowType(0);
                } else {
                    GSYVideoType.setShowType(4);
                }
                binding.detailPlayer.clearFull();
            }

            @Override
            public void onComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                // A playback error switches the library's global player manager to
                // IjkPlayerManager. Nothing in this callback restarts the failed video.
                PlayerFactory.setPlayManager(IjkPlayerManager.class);//更换为IjkPlayerManager
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        // The introduction screen opens only when the category detail has non-empty content and at
        // least one image. Only the first image URL is passed, under the key "content", along with
        // category as "type".
        binding.ivYw.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                if (cateGoryDetailModel == null || TextUtils.isEmpty(cateGoryDetailModel.getContent())
                        || cateGoryDetailModel.getImgs() == null || cateGoryDetailModel.getImgs().isEmpty()) {
                    ToastUtils.toastMessage("暂无课程介绍");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("content", cateGoryDetailModel.getImgs().get(0));
                bundle.putInt("type", category);
                toActivity(CouseIntroduceActivity.class, bundle, -1);
            }
        });
    }

    /**
     * Fetches the category detail, stores it, then restyles the buttons. The store must come first
     * because changeBtnBg reads cateGoryDetailModel.getName() for the title.
     */
    private void loadMessage() {
        couseColumnControll.categoryDetail(String.valueOf(category))
                .doOnNext(model -> cateGoryDetailModel = model)
                .doOnNext(model -> changeBtnBg())
                .subscribe(new EmRxJava<>());
    }

    private void changeBtnBg() {
        Log.e("fred", "changeBtnBg: " + category);
        // Categories 1 to 4 each have their own review and arrow-button art, and any other value
        // shares the default set. Every branch sets the title from the category name.
        switch (category) {
            case 1:
                binding.tvStore.setBackgroundResource(R.mipmap.ic_button_1);
                binding.tvStart1.setBackgroundResource(R.mipmap.btn_02);
                binding.tvStart2.setBackgroundResource(R.mipmap.btn_02);
                binding.tvTitle.setText(cateGoryDetailModel.getName());
                break;
            case 2:
                binding.tvStore.setBackgroundResource(R.mipmap.ic_button_2);
                binding.tvStart1.setBackgroundResource(R.mipmap.btn_01);
                binding.tvStart2.setBackgroundResource(R.mipmap.btn_01);
                binding.tvTitle.setText(cateGoryDetailModel.getName());
                break;
            case 3:
                binding.tvStore.setBackgroundResource(R.mipmap.ic_button_3);
                binding.tvStart1.setBackgroundResource(R.mipmap.btn_06);
                binding.tvStart2.setBackgroundResource(R.mipmap.btn_06);
                binding.tvTitle.setText(cateGoryDetailModel.getName());
                break;
            case 4:
                binding.tvStore.setBackgroundResource(R.mipmap.ic_button_4);
                binding.tvStart1.setBackgroundResource(R.mipmap.btn_03);
                binding.tvStart2.setBackgroundResource(R.mipmap.btn_03);
                binding.tvTitle.setText(cateGoryDetailModel.getName());
                break;
            default:
                binding.tvStore.setBackgroundResource(R.mipmap.ic_button_9);
                binding.tvStart1.setBackgroundResource(R.mipmap.btn_04);
                binding.tvStart2.setBackgroundResource(R.mipmap.btn_04);
                binding.tvTitle.setText(cateGoryDetailModel.getName());
                break;
        }
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(view -> finish());
        // Opens the writing screen with the letter text, ids and is_paint. It does nothing until a
        // detail has loaded.
        binding.tvStart.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                if (letterDetailModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("letterText", letterDetailModel.getName());
                    bundle.putInt("letter_id", letter_id);
                    bundle.putInt("category", category);
                    bundle.putInt("is_paint", letterDetailModel.getIs_paint());
                    toActivity(WritingActivity.class, bundle, -1);
                }
            }
        });
        // If the user ticked the checkbox in the review dialog earlier, the stored flag skips the
        // dialog and goes straight to the review exercise. Otherwise the dialog's confirm button
        // does the same thing.
        binding.tvStore.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                if (MMKVManager.isStrengTheningView())
                    toStrengthening();
                else
                    showStrengtheningDialog();
            }
        });
        // tvStart1 sits in the left card and moves to the previous letter. tvStart2, in the right
        // card, moves to the next letter.
        binding.tvStart1.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                preClick();
            }
        });
        binding.tvStart2.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                nextClick();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("letter_id", letter_id);
        outState.putInt("category", category);
    }

    /**
     * Starts the writing screen in review mode with isStreng set. It sends the category stored in
     * the letter detail rather than this screen's category, and shows a toast instead when no
     * detail has loaded.
     */
    private void toStrengthening() {
        if (letterDetailModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("letterText", letterDetailModel.getName());
            bundle.putInt("letter_id", letter_id);
            bundle.putInt("category", letterDetailModel.getCategory());
            bundle.putBoolean("isStreng", true);
            toActivity(WritingActivity.class, bundle, -1);
        } else
            ToastUtils.toastMessage("网络异常，请稍后再试");
    }

    @Override
    protected void initData() {
        fontQueryControll = new FontQueryControll();
        if (category == 1 || category == 3) {
            load();
        } else {
            binding.lvRightContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = (int) (binding.lvRightContent.getWidth() * 0.38);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tvStart.getLayoutParams();
                    params.width = width;
                    binding.tvStart.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) binding.tvStore.getLayoutParams();
                    params1.width = width;
                    binding.tvStore.setLayoutParams(params1);
                    load();
                }
            }, 100);
        }
    }

    private void load() {
        // Chain order: fetch the detail, let checkDetail redraw and store it, then query the
        // watched state by letter_id, then update the watched icon. The loading dialog is closed
        // through closeLoadingDialog, and the chain is tied to the activity through bindToLife.
        page = 1;
        showLoadingDialog();
        fontQueryControll.letterDetail(letter_id, category)
                .doOnNext(letterDetailModel -> checkDetail(letterDetailModel))
                .flatMap(letterDetailModel -> fontQueryControll.checkVideoPlayState(letter_id + "", "course_letter"))
                .doOnNext(isPlay -> checkVideoPlayState(isPlay))
                .compose(closeLoadingDialog())
                .compose(bindToLife())
                .subscribe(new EmRxJava<>());
    }

    private void checkDetail(LetterDetailModel letterDetailModel) {
        // Old records are cleared first so a newly chosen letter never shows its predecessor's
        // list while the new page is loading.
        clockRecordAdapter.clear();
        Log.e("fred", "checkDetail: " + category);
        // The review button shows when both is_paint and is_word are 1, in any category. In the
        // YuWenCategory branch that pair is already taken by the first check, so the start-only
        // layout applies when is_paint is 0 and the review layout for any other is_paint value.
        // Category 31 also shows review for non-word letters. The first-time overlay is offered
        // only in review layouts, and only until MMKVManager records it as seen.
        if (letterDetailModel.getIs_paint() == 1 && letterDetailModel.getIs_word() == 1) {
            binding.tvStore.setVisibility(View.VISIBLE);
            binding.tvStart.setText("描红练习");
            binding.tvStart.setBackgroundResource(R.mipmap.ic_button_02);
            if (!MMKVManager.isShowFontSelectReview()) checkShowTopView();
        } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory && letterDetailModel.getIs_word() == 1) {
            if (letterDetailModel.getIs_paint() == 0) {
                binding.tvStore.setVisibility(View.GONE);
                binding.tvStart.setText("开始练习");
                binding.tvStart.setBackgroundResource(R.mipmap.ic_button_01);
                binding.flContent.setVisibility(View.GONE);
            } else {
                binding.tvStore.setVisibility(View.VISIBLE);
                binding.tvStart.setText("描红练习");
                binding.tvStart.setBackgroundResource(R.mipmap.ic_button_02);
                if (!MMKVManager.isShowFontSelectReview()) checkShowTopView();
            }
        } else if (category == 31 && letterDetailModel.getIs_word() != 1) {
            binding.tvStore.setVisibility(View.VISIBLE);
            binding.tvStart.setText("描红练习");
            binding.tvStart.setBackgroundResource(R.mipmap.ic_button_02);
            if (!MMKVManager.isShowFontSelectReview()) checkShowTopView();
        } else {
            binding.tvStore.setVisibility(View.GONE);
            binding.tvStart.setText("开始练习");
            binding.tvStart.setBackgroundResource(R.mipmap.ic_button_01);
            binding.flContent.setVisibility(View.GONE);
        }

        // Stored before getRecord runs, because getRecord reads the name and id from this field.
        this.letterDetailModel = letterDetailModel;
        // Word letters show the text glyph and pinyin and clear the image. Other letters clear the
        // text and load word_image_url. Among those, the letter with the fixed name compared here
        // hides the background and shows the empty-record view without fetching records.
        if (letterDetailModel.getIs_word() == 1) {
            binding.tvFont.setText(letterDetailModel.getName());
            binding.tvPingyin.setVisibility(View.VISIBLE);
            binding.tvPingyin.setText(letterDetailModel.getSpell());
            binding.ivImageContent.setImageBitmap(null);
            getRecord();
        } else {
            if (TextUtils.equals(letterDetailModel.getName(), "坐姿与握笔")) {
                binding.ivBackground.setVisibility(View.GONE);
                setNotRecord(false);
            } else {
                binding.ivBackground.setVisibility(View.VISIBLE);
                getRecord();
            }
            // Category 12 hides the background for non-word letters even after the record fetch
            // path above.
            if (category == 12)
                binding.ivBackground.setVisibility(View.GONE);
            binding.tvPingyin.setVisibility(View.INVISIBLE);
            binding.tvFont.setText("");
            ImageLoad.loadLocalImage(letterDetailModel.getWord_image_url(), binding.ivImageContent);
        }

        // Background choice: learn_status 1 uses the user's active image, and any other value uses
        // the normal image. When there is no user or the chosen field is empty,
        // showImageViewCategory is called, and it returns with no user or otherwise loads that
        // same field.
        if (letterDetailModel.getLearn_status() == 1) {
            if (MMKVManager.getUser() != null) {
                if (MMKVManager.getUser().getMatts_active_img() == null || MMKVManager.getUser().getMatts_active_img().equals("")) {
                    showImageViewCategory(binding.ivBackground);
                } else {
                    ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), binding.ivBackground);
                }
            } else {
                showImageViewCategory(binding.ivBackground);
            }
        } else {
            if (MMKVManager.getUser() != null) {
                if (MMKVManager.getUser().getMatts_img() == null || MMKVManager.getUser().getMatts_img().equals("")) {
                    showImageViewCategory(binding.ivBackground);
                } else {
                    ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_img(), binding.ivBackground);
                }
            } else {
                showImageViewCategory(binding.ivBackground);
            }
        }

        // The video area switches on whether video_url is empty. Sale channels 12 and 25 also get
        // show type 0 for the inline player.
        setControlVideo(!TextUtils.isEmpty(letterDetailModel.getVideo_url()));
        Log.e("fred", "detailPlayer: " + letterDetailModel.getVideo_url());
        if (MMKVManager.getUser() != null && (MMKVManager.getUser().getSaleChannel().getId() == 12 || MMKVManager.getUser().getSaleChannel().getId() == 25)) {
            GSYVideoType.setShowType(0);
        }

        // The player is only given a URL when video_url is non-empty. With no URL, setControlVideo
        // has already hidden the player.
        if (!(letterDetailModel.getVideo_url() == null) && !(letterDetailModel.getVideo_url().isEmpty()) && !(letterDetailModel.getVideo_url().equals("")))
            binding.detailPlayer.setUp(letterDetailModel.getVideo_url(), false, "");
        //增加封面
        if (!TextUtils.isEmpty(letterDetailModel.getVideo_poster())) {
            // A placeholder launcher image is shown as the thumbnail until the poster URL finishes
            // loading into the same view.
            ImageView networkThumb = new ImageView(SelectFontActivity.this);
            networkThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            networkThumb.setImageResource(R.mipmap.ic_launcher_new);
            binding.detailPlayer.setThumbImageView(networkThumb);
            ImageLoad.loadLocalImage(letterDetailModel.getVideo_poster(), networkThumb);
        }

        // getNext() and getPre() are round-tripped through Gson into NextLetterDetailModel. When a
        // value's string form is empty, the matching card is hidden through a null argument.
        Gson gson = new Gson();
        if (TextUtils.equals(letterDetailModel.getNext().toString(), ""))
            checkeNext(null);
        else
            checkeNext(gson.fromJson(gson.toJson(letterDetailModel.getNext())
                    , LetterDetailModel.NextLetterDetailModel.class));

        if (TextUtils.equals(letterDetailModel.getPre().toString(), ""))
            checkePre(null);
        else
            checkePre(gson.fromJson(gson.toJson(letterDetailModel.getPre())
                    , LetterDetailModel.NextLetterDetailModel.class));
    }

    /**
     * Loads the user's active or normal background image into the given view according to the
     * current letter's learn_status. With no stored user it leaves the view unchanged.
     */
    public void showImageViewCategory(ImageView imageView) {
        UserModel.User user = MMKVManager.getUser();
        if (user == null)
            return;
        if (letterDetailModel.getLearn_status() == 1)
            ImageLoad.loadLocalImage(user.getMatts_active_img(), imageView);
        else
            ImageLoad.loadLocalImage(user.getMatts_img(), imageView);
    }

    /**
     * The server value replaces the local flag, so after each load the progress listener can post
     * again only if the video is not yet marked as watched. Category 3 never shows the watched
     * icon from this path.
     */
    private void checkVideoPlayState(boolean is_play) {
        isPlayCurrentVideo = is_play;
        if (isPlayCurrentVideo && category != 3) {
            binding.ivVideoState.setVisibility(View.VISIBLE);
        } else {
            binding.ivVideoState.setVisibility(View.GONE);
        }
    }

    /**
     * Requests pages of 20. loadComp runs on both success and error so the scroll listener can
     * fire again. An error also shows the empty view when on page 1 and stops further paging.
     */
    private void getRecord() {
        fontQueryControll.getAllRecord(page, letterDetailModel.getName(),
                category, letterDetailModel.getId() + "", 20)
                .doOnNext(practiceRecordModel -> onLoadMoreListenerHorizontal.loadComp())
                .doOnError(throwable -> onLoadMoreListenerHorizontal.loadComp())
                .doOnError(throwable -> setNotRecord(false))
                .doOnError(throwable -> onLoadMoreListenerHorizontal.setNotMore(true))
                .doOnNext(practiceRecordModel -> checkRecord(practiceRecordModel))
                .subscribe(new EmRxJava<>());
    }

    /**
     * A full page keeps paging enabled, and a shorter one marks the last page. For example, 20
     * items allow another fetch and 13 stop it. Page 1 replaces the adapter contents and reveals
     * the list, while later pages append. An empty result stops paging and shows the empty view
     * only on page 1.
     */
    private void checkRecord(PracticeRecordModel practiceRecordModel) {
        if (practiceRecordModel.getData().isEmpty()) {
            onLoadMoreListenerHorizontal.setNotMore(true);
            setNotRecord(false);
        } else {
            if (practiceRecordModel.getData().size() >= 20) {
                onLoadMoreListenerHorizontal.setNotMore(false);
            } else {
                onLoadMoreListenerHorizontal.setNotMore(true);
            }

            if (page == 1) {
                clockRecordAdapter.update(practiceRecordModel.getData());
                setNotRecord(true);
            } else {
                clockRecordAdapter.addMore(practiceRecordModel.getData());
            }
        }
    }

    /**
     * The card shows the text glyph and pinyin when the neighbour has no word image, and the image
     * otherwise. Its background follows the current letter's learn_status, not the neighbour's.
     */
    private void checkeNext(LetterDetailModel.NextLetterDetailModel nextLetterDetailModel) {
        this.nextLetterDetailModel = nextLetterDetailModel;
        if (nextLetterDetailModel == null) {
            binding.rlViewRight.setVisibility(View.GONE);
            return;
        }
        binding.rlViewRight.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(nextLetterDetailModel.getWord_image_url())) {
            binding.tvFont2.setText(nextLetterDetailModel.getName());
            binding.tvPingyin2.setVisibility(View.VISIBLE);
            binding.tvPingyin2.setText(nextLetterDetailModel.getSpell());
            binding.ivImageCenten2.setImageBitmap(null);
        } else {
            binding.tvPingyin2.setVisibility(View.INVISIBLE);
            binding.tvFont2.setText("");
            ImageLoad.loadLocalImage(nextLetterDetailModel.getWord_image_url(), binding.ivImageCenten2);
        }
        if (letterDetailModel.getLearn_status() == 1) {
            if (MMKVManager.getUser() != null) {
                if (MMKVManager.getUser().getMatts_active_img() == null || MMKVManager.getUser().getMatts_active_img().equals("")) {
                    showImageViewCategory(binding.ivBackground2);
                } else {
                    ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), binding.ivBackground2);
                }
            } else {
                showImageViewCategory(binding.ivBackground2);
            }
        } else {
            if (MMKVManager.getUser() != null) {
                if (MMKVManager.getUser().getMatts_img() == null || MMKVManager.getUser().getMatts_img().equals("")) {
                    showImageViewCategory(binding.ivBackground2);
                } else {
                    ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_img(), binding.ivBackground2);
                }
            } else {
                showImageViewCategory(binding.ivBackground2);
            }
        }
    }

    /**
     * Same layout as the next card. In addition, for an image-based previous letter with the fixed
     * name compared here, the card's background is hidden.
     */
    private void checkePre(LetterDetailModel.NextLetterDetailModel perLetterDetailModel) {
        this.perLetterDetailModel = perLetterDetailModel;
        if (perLetterDetailModel == null) {
            binding.rlViewLeft.setVisibility(View.GONE);
            return;
        }
        binding.rlViewLeft.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(perLetterDetailModel.getWord_image_url())) {
            binding.tvFont1.setText(perLetterDetailModel.getName());
            binding.tvPingyin1.setVisibility(View.VISIBLE);
            binding.tvPingyin1.setText(perLetterDetailModel.getSpell());
            binding.ivImageCenten1.setImageBitmap(null);
            binding.ivBackground1.setVisibility(View.VISIBLE);
        } else {
            binding.tvPingyin1.setVisibility(View.INVISIBLE);
            binding.tvFont1.setText("");
            if (TextUtils.equals(perLetterDetailModel.getName(), "坐姿与握笔")) {
                binding.ivBackground1.setVisibility(View.GONE);
            } else {
                binding.ivBackground1.setVisibility(View.VISIBLE);
            }
            ImageLoad.loadLocalImage(perLetterDetailModel.getWord_image_url(), binding.ivImageCenten1);
        }
        if (letterDetailModel.getLearn_status() == 1) {
            if (MMKVManager.getUser() != null) {
                if (MMKVManager.getUser().getMatts_active_img() == null || MMKVManager.getUser().getMatts_active_img().equals("")) {
                    showImageViewCategory(binding.ivBackground1);
                } else {
                    ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), binding.ivBackground1);
                }
            } else {
                showImageViewCategory(binding.ivBackground1);
            }
        } else {
            if (MMKVManager.getUser() != null) {
                if (MMKVManager.getUser().getMatts_img() == null || MMKVManager.getUser().getMatts_img().equals("")) {
                    showImageViewCategory(binding.ivBackground1);
                } else {
                    ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_img(), binding.ivBackground1);
                }
            } else {
                showImageViewCategory(binding.ivBackground1);
            }
        }
    }

    /**
     * Free letters (is_free 1) and unlocked letters load directly by switching letter_id. Any
     * other letter opens the unlock dialog with its id, and letter_id stays unchanged.
     */
    private void nextClick() {
        if (nextLetterDetailModel == null)
            return;
        if (nextLetterDetailModel.getIs_free() == 1) {
            letter_id = nextLetterDetailModel.getId();
            load();
            return;
        }

        if (nextLetterDetailModel.getUnlock_status() == 1) {
            letter_id = nextLetterDetailModel.getId();
            load();
        } else {
            showUnLockDialog(nextLetterDetailModel.getId());
        }
    }

    /**
     * Mirrors nextClick for the previous letter.
     */
    private void preClick() {
        if (perLetterDetailModel == null)
            return;
        if (perLetterDetailModel.getIs_free() == 1) {
            letter_id = perLetterDetailModel.getId();
            load();
            return;
        }
        if (perLetterDetailModel.getUnlock_status() == 1) {
            letter_id = perLetterDetailModel.getId();
            load();
        } else {
            showUnLockDialog(perLetterDetailModel.getId());
        }
    }

    /**
     * A false argument changes nothing past page 1, so an empty or failed later page keeps the
     * list already shown.
     */
    private void setNotRecord(boolean hasRecord) {
        if (hasRecord) {
            binding.lvNotRecordView.setVisibility(View.GONE);
            binding.rvRecord.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            binding.lvNotRecordView.setVisibility(View.VISIBLE);
            binding.rvRecord.setVisibility(View.GONE);
        }
    }

    /**
     * With a video, both branches show the player without its title and back button. Without one,
     * sale channel 12 shows the poster with corner value 18, and any other user sees a fixed tip
     * text and a pen image.
     */
    private void setControlVideo(boolean hasVideo) {
        if (MMKVManager.getUser() != null && MMKVManager.getUser().getSaleChannel().getId() == 12) {
            if (hasVideo) {
                binding.lvNotVideoView.setVisibility(View.GONE);
                binding.detailPlayer.setVisibility(View.VISIBLE);
                binding.detailPlayer.getTitleTextView().setVisibility(View.GONE);
                binding.detailPlayer.getBackButton().setVisibility(View.GONE);
            } else {
                binding.lvNotVideoView.setVisibility(View.VISIBLE);
                binding.detailPlayer.setVisibility(View.GONE);
                binding.noVideoHavePoster.setVisibility(View.VISIBLE);
                ImageLoad.loadLocalImageRadio2(letterDetailModel.getVideo_poster(), binding.noVideoHavePoster, 18);
            }
        } else {
            if (hasVideo) {
                binding.lvNotVideoView.setVisibility(View.GONE);
                binding.detailPlayer.setVisibility(View.VISIBLE);
                binding.detailPlayer.getTitleTextView().setVisibility(View.GONE);
                binding.detailPlayer.getBackButton().setVisibility(View.GONE);
            } else {
                binding.lvNotVideoView.setVisibility(View.VISIBLE);
                binding.detailPlayer.setVisibility(View.GONE);
                binding.tvVideoText.setText("练字是一个持之以恒的过程，只有坚持不懈地每日练习，才能形成肌肉记忆。");
                binding.ivVideoPic.setImageResource(R.mipmap.ic_pen_book);
            }
        }

    }

    /**
     * Confirming waits 300 ms before opening the activation-code dialog. Posting on ivImageCenten2
     * only borrows that view's message queue.
     */
    private void showUnLockDialog(int id) {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_unlock_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        binding.ivImageCenten2.postDelayed(() -> {
                            showActivationDialog(id);
                        }, 300);
                    }
                })
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, dialogBuilder);
        centralMessageDialog.show();
    }

    /**
     * Input views are looked up only after show(), so the dialog's layout is present. Empty input
     * shows a toast and keeps the dialog open. Otherwise the dialog unlocks with the code and
     * dismisses.
     */
    private void showActivationDialog(int id) {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_activation_code)
                .bgResId(R.drawable.shape_white_radio_22)
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, dialogBuilder);
        centralMessageDialog.show();
        final EditText editText = centralMessageDialog.findViewById(R.id.ed_input_code);
        centralMessageDialog.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.toastMessage("请输入激活码");
                    return;
                }
                unlock(input, id);
                centralMessageDialog.dismiss();
            }
        });
    }

    /**
     * letter_id changes and the screen reloads only when the unlock request emits a result.
     */
    private void unlock(String unlock_code, int id) {
        fontQueryControll.unlock(unlock_code, id)
                .doOnNext(baseModel -> {
                    this.letter_id = id;
                    load();
                }).subscribe(new EmRxJava<>());
    }

    /** ******************************************遮罩页****************************************** */
    //检查当前需要哪个遮罩
    private void checkShowTopView() {
        // The start-button step is shown until its flag is stored, then the review-button step
        // until its own flag is stored. Once both flags are set, no overlay appears.
        if (!MMKVManager.isShowFontSelectReviewStar())
            //显示练习页
            showTopView(binding.tvStart);
        else if (!MMKVManager.isShowFontSelectReviewStore())
            showTopView(binding.tvStore);
    }

    //显示当前需要显示的提示
    private void showTopView(View anchorView) {
        // Any previous overlay is removed. The container stays INVISIBLE until the delayed
        // positioning below, so the overlay never appears at its default place.
        binding.flContent.removeAllViews();
        binding.flContent.setVisibility(View.INVISIBLE);
        View topView = LayoutInflater.from(this).inflate(R.layout.view_font_activity_top, null);
        topView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.flContent.addView(topView);
        ImageView imageView = topView.findViewById(R.id.iv_image1);
        // The anchor's drawing cache is copied into the overlay image, which is sized to the
        // anchor plus twice the left padding on each axis. For example, a 200x80 anchor with 10 px
        // padding gives 220x100.
        anchorView.setDrawingCacheEnabled(true);
        bitmap = anchorView.getDrawingCache();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = anchorView.getWidth() + imageView.getPaddingLeft() * 2;
        layoutParams.height = anchorView.getHeight() + imageView.getPaddingLeft() * 2;
        imageView.setLayoutParams(layoutParams);

        // tv_content is looked up through the activity rather than through topView.
        TextView textView = findViewById(R.id.tv_content);
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);

        // Runs after 100 ms so topView and the anchor have measured sizes. The differences between
        // the real screen size and flContent's size, clamped at 0, convert on-screen coordinates
        // into flContent coordinates.
        anchorView.postDelayed(() -> {
            int topViewWidth = topView.getWidth();
            int anchorViewWidth = anchorView.getWidth();
            int[] location = new int[2];

            WindowManager windowManager = getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            int moveLeftWidth = point.x - binding.flContent.getWidth();
            moveLeftWidth = moveLeftWidth < 0 ? 0 : moveLeftWidth;
            int moveTopHeight = point.y - binding.flContent.getHeight();
            moveTopHeight = moveTopHeight < 0 ? 0 : moveTopHeight;
            anchorView.getLocationOnScreen(location);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // When SystemUiUtils.isHuaWeiHot_M() returns true, the overlay is raised by another 5
            // dp.
            if (SystemUiUtils.isHuaWeiHot_M()) {
                layoutParams1.topMargin = location[1] - imageView.getPaddingTop() - moveTopHeight - DPUtils.dip2px(this, 5);
            } else {
                layoutParams1.topMargin = location[1] - imageView.getPaddingTop() - moveTopHeight;
            }
            // Centres topView over the anchor. For example, anchor x 600 with width 200, topView
            // width 300, padding 10 and no offset gives 600 + 100 - 150 - 5 = 545.
            layoutParams1.leftMargin = location[0] + anchorViewWidth / 2 - topViewWidth / 2 - imageView.getPaddingLeft() / 2 - moveLeftWidth;
            topView.setLayoutParams(layoutParams1);
            binding.flContent.setVisibility(View.VISIBLE);
        }, 100);

        TextView textView1 = topView.findViewById(R.id.tv_next);

        // The second step changes both the message and the button label, while the first step
        // keeps the layout's button text.
        if (!isShowMH) {
            textView.setText("再进行「复习强化」\n巩固汉字书写");
            textView1.setText("知道了");
        } else {
            textView.setText("我们可以先进行「描红练习」\n确保写对每一个汉字");
        }
        // On the last step, the snapshot is recycled, tvStore's cache is turned off, the overlay
        // is hidden and both flags are stored. On the first step, the anchor cache is turned off,
        // isShowMH is flipped, the review-button step is shown and the first-step flag is stored.
        textView1.setOnClickListener(view -> {
            if (!isShowMH) {
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                    binding.tvStore.setDrawingCacheEnabled(false);
                }
                binding.flContent.setVisibility(View.GONE);
                MMKVManager.changeShowFontSelectReviewStore(true);
                MMKVManager.changeShowFontSelectReview(true);
            } else {
                anchorView.setDrawingCacheEnabled(false);
                isShowMH = false;
                showTopView(binding.tvStore);
                MMKVManager.changeShowFontSelectReviewStar(true);
            }
        });
    }
    /** ******************************************遮罩页****************************************** */

    private void showStrengtheningDialog() {
        // Confirming starts the review exercise. The left image shows the sale channel's free
        // poster when one is set, and the checkbox stores whether tvStore should skip this dialog
        // next time.
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_strengthening_dialog)
                .confirmText("开始练习")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        toStrengthening();
                    }
                })
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(this, dialogBuilder);
        dialog.show();
        ImageView imageView = dialog.findViewById(R.id.iv_left_image);
        UserModel.User user = MMKVManager.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
                ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(), imageView);
            }
        }
        CheckBox cb_strengthening = dialog.findViewById(R.id.cb_strengthening);
        cb_strengthening.setOnCheckedChangeListener((buttonView, isChecked) -> MMKVManager.changeStrengTheningView(isChecked));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the current player whenever the screen leaves view.
        binding.detailPlayer.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        // Reloads the letter when returning to the screen, for example after a writing exercise,
        // so records and states refresh. The check skips this while no detail has loaded yet.
        super.onResume();
        if (fontQueryControll != null && letterDetailModel != null) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released only while it reports a playing state.
        super.onDestroy();
        //释放所有
        if (binding.detailPlayer.isInPlayingState()) {
            binding.detailPlayer.getCurrentPlayer().release();
        }
    }
}
