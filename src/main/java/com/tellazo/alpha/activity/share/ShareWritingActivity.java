/*
 * Builds a shareable summary of one handwriting practice session and lets the user save it to the
 * photo album or send it to WeChat. initData reads the log id, category and an optional image from
 * the intent extras, fills the profile fields, and then calls load. load fetches the result
 * through ShareContor, and loadLetail then fetches the character details. Only after that does
 * setAreaPointModeView fill the page, so shareWorkModel must be set before any of this runs. Three
 * tabs go through changeModel, which tracks the open tab in currentModel and decides which views
 * show and which items the grid gets. The share buttons slide the bottom bars with
 * chengButtomView, and shareModel turns rlView into a bitmap, saves it on an io thread and then
 * exports it.
 */
package com.tellazo.alpha.activity.share;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.share.ShareContor;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityShareWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterDetailModel;
import com.tellazo.alpha.model.ShareWorkModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ApkCheckUtils;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.FileUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.PermissionsUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.utils.WxApiUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * "<分享作品>" 界面
 */
public class ShareWritingActivity extends BaseActivity<ActivityShareWritingBinding> {
    /**
     * Adapter behind the five-column grid of written characters. changeModel refills it in modes 1
     * and 3 and clears it in mode 2.
     */
    private WritingModelAdapter shareWorkWritingAdapter;
    /**
     * Id of the practice log, read from the "log_id" extra and passed to shareLearnResult.
     */
    private int log_id;
    /*作品类别*/
    private int category;
    /**
     * Character details. load first sets this from the share result, and a successful letterDetail
     * response then replaces it. Both setAreaPointModeView and changeModel check it for null
     * before use.
     */
    private LetterDetailModel letterDetailModel;
    /**
     * Image decoded from the optional "bitmap" extra. Mode 3 shows it in binding.test instead of
     * the grid when isGuShi is true.
     */
    private Bitmap bitmap;
    /**
     * Read from the "gushi" extra only when a bitmap extra is present. When true, the good and
     * practice tabs are hidden and the page always opens on mode 3.
     */
    private boolean isGuShi = false;
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops any playback on the shared KDXFUtils instance as soon as this screen is created.
        KDXFUtils.getKdxfUtils().stopPlay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_writing;
    }

    @Override
    protected void initView() {

        shareWorkWritingAdapter = new WritingModelAdapter();
        // Neither axis scrolls and nested scrolling is off, so the grid never scrolls by itself
        // and keeps all of its items laid out in the page that shareModel later captures.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.lvRv.setLayoutManager(layoutManager);
        binding.lvRv.setAdapter(shareWorkWritingAdapter);
        binding.lvRv.setNestedScrollingEnabled(false);

        // Runs 200 ms after initView. It sets the side padding of lvFh and gives all three tab
        // views the same height and side margins, using values from SystemUiUtils built from the
        // numbers 750/46, 1624/235 and 750/20.
        binding.lvRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int s46 = SystemUiUtils.getRealPx(ShareWritingActivity.this, 750, 46);
                int s234 = SystemUiUtils.getRealPxHeight(ShareWritingActivity.this, 1624, 235);
                int s20 = SystemUiUtils.getRealPx(ShareWritingActivity.this, 750, 20);
                binding.lvFh.setPadding(s46, 0, s46, 0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rvGood.getLayoutParams();
                layoutParams.height = s234;
                layoutParams.leftMargin = s20;
                layoutParams.rightMargin = s20;
                binding.rvGood.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.rvPractice.getLayoutParams();
                layoutParams1.height = s234;
                layoutParams1.leftMargin = s20;
                layoutParams1.rightMargin = s20;
                binding.rvPractice.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.rvAll.getLayoutParams();
                layoutParams2.height = s234;
                layoutParams2.leftMargin = s20;
                layoutParams2.rightMargin = s20;
                binding.rvAll.setLayoutParams(layoutParams2);
            }
        }, 200);
    }

    @Override
    protected void onClick() {

        /*
         * 按钮点击
         * */
        binding.ivBack.setOnClickListener(v -> finish());


        /*选择优秀字-所有字*/
        binding.rvAll.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // The all tab has no null check of its own. changeModel(3) guards against a null
                // shareWorkModel itself.
                changeModel(3);
            }
        });
        /*选择优秀字-优秀字*/
        binding.rvGood.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // The null check must come first, because getWritingGoodWrokNumber dereferences
                // shareWorkModel. A missing result and a result with no character at 85 or above
                // both show the same toast.
                if (shareWorkModel == null) {
                    ToastUtils.toastMessage("暂无优秀作品，请继续努力哦");
                    return;
                }
                if (!getWritingGoodWrokNumber()) {
                    ToastUtils.toastMessage("暂无优秀作品，请继续努力哦");
                    return;
                }
                changeModel(1);
            }
        });
        /*选择优秀字-练习情况*/
        binding.rvPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The practice tab calls changeModel(2) without any check, and that mode reads
                // letterDetailModel only after a null test.
                changeModel(2);
            }
        });
        /*进入分享模式*/
        binding.tvSaveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the share bar in. tvCancleShare reverses this by calling
                // chengButtomView(false).
                chengButtomView(true);
            }
        });
        /*退出分享模式*/
        binding.tvCancleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chengButtomView(false);
            }
        });
        /*保存相册*/
        binding.tvSave.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Saving starts with an explanation dialog rather than the permission request.
                // Only its confirm button goes on to shareModel(1).
                showPermessTipDialog();
            }
        });
        /*微信好友*/
        binding.tvShareWx.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Type 2 sends the screenshot to a WeChat friend and type 3 posts it to Moments.
                // Both are routed through sharePic after the image is saved.
                shareModel(2);
            }
        });
        /*朋友圈*/
        binding.tvShareFriend.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                shareModel(3);
            }
        });
    }

    private void showPermessTipDialog() {
        // Permission notice for saving to the album. Confirming runs shareModel(1), which then
        // asks for the storage permissions.
        DialogBuilder builder = DialogBuilder.builder()
                .width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .layoutId(R.layout.diaolog_message_one_button_vertical)
                .confirmText("确定").title("权限说明")
                .message("AI智能练字”想访问你设备上的照片、媒体内容和文件，为您提供保存学习报告到相册的功能，如拒绝，将无法保存学习报告到相册。")
                .bgResId(R.drawable.shape_connect_dialog_bg)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        shareModel(1);
                    }
                }).build();
        new CentralMessageDialog(ShareWritingActivity.this, builder).show();
    }

    /*接收数据*/
    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so a missing "log_id" or "category" becomes
        // 0.
        log_id = getIntent().getExtras().getInt("log_id");
        category = getIntent().getExtras().getInt("category");
        // The "gushi" flag is read only when a bitmap extra exists, so without one isGuShi stays
        // false.
        if (getIntent().getExtras().getByteArray("bitmap") != null) {
            bitmap = BitmapFactory.decodeByteArray(getIntent().getExtras().getByteArray("bitmap"), 0, getIntent().getExtras().getByteArray("bitmap").length);
            isGuShi = getIntent().getExtras().getBoolean("gushi", false);
        }
        // An image-based session hides the good and practice tabs, which leaves only the all tab.
        if (isGuShi) {
            binding.rvGood.setVisibility(View.GONE);
            binding.rvPractice.setVisibility(View.GONE);
        }
        // shareContor must exist before setUserView and load, because both call it.
        shareContor = new ShareContor();
        setUserView();
        load();
    }

    /*设置用户信息*/
    private void setUserView() {
        // The category name arrives asynchronously and fills tvTypeName when it comes. The share
        // text, nickname, QR code and avatar are read at once from the user cached in MMKVManager.
        shareContor.getNameByCategory(category)
                .doOnNext(model -> binding.tvTypeName.setText(model.getData().getName()))
                .subscribe(new EmRxJava<>());
        binding.tvShareDes.setText(MMKVManager.getUser().getShare().getName());
        binding.tvUserName.setText(MMKVManager.getUser().getNickname());
        binding.tvShareDesContent.setText(MMKVManager.getUser().getShare().getFree_text());
        ImageLoad.loadLocalImage(MMKVManager.getUser().getShare().getQrcode(), binding.ivCordQr);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getAvatar_url(), binding.ivUser, R.mipmap.ic_head);
    }

    /*分享练习结果接口*/
    private ShareContor shareContor;
    /*---------------------------------------------请求数据----------------------------------------------------*/
    /*1、请求练字结果*/
    private ShareWorkModel shareWorkModel;

    /**
     * 2、以上传作品，获取结果
     */
    private void load() {
        // The order of the doOnNext steps matters. shareWorkModel must be stored before
        // checkLetter runs, because loadLetail reads getLetter_id from it. The loading dialog is
        // closed after checkLetter has started the detail request, or on error.
        showLoadingDialog();
        shareContor.shareLearnResult(log_id)
                .compose(bindToLifecycle())
                .doOnNext(model -> shareWorkModel = model.getData())
                .doOnNext(model -> letterDetailModel = model.getData().getLetterDetail())
                .doOnNext(model -> checkLetter())
                .doOnNext(model -> dismmisLoadingDialog())
                .doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    private void checkLetter() {
        // Only forwards to loadLetail.
        loadLetail();
    }

    /**
     * 请求字体信息,拼音
     */
    private void loadLetail() {
        // setAreaPointModeView runs on both success and error. If the detail request fails, the
        // page is still filled, using the letter detail that load took from the share result.
        shareContor.letterDetail(shareWorkModel.getLetter_id(), category)
                .doOnNext(letterDetailModel -> this.letterDetailModel = letterDetailModel)
                .doOnNext(model -> setAreaPointModeView())
                .doOnError(throwable -> setAreaPointModeView())
                .subscribe(new EmRxJava<>());
    }

    /*---------------------------------------------界面内容试编排----------------------------------------------------*/
    private void setAreaPointModeView() {
        /*1.设置练字内容*/
        if (category == 16 || category == 24 || category == 32 || category == 38 || category == 45) {
            // Categories 16, 24, 32, 38 and 45 show the excerpt text, and category 9 shows the
            // free-practice text.
            binding.tvDes.setText("我进行了课文摘抄");
        } else if (category == 9) {
            binding.tvDes.setText("我进行了自由练习");
        } else {
            // Any other category names the character, taken from letterDetailModel or, when that
            // is null, from shareWorkModel.getWord().
            binding.tvDes.setText("我书写了「" + (letterDetailModel == null ? shareWorkModel.getWord() : letterDetailModel.getName()) + "」");
        }

        /*平均分*/
        int isScoreLevel = MMKVManager.getIsScoreLevel();
        // When the score level is 1, the score goes through ScoreUtil.checkScore and the unit
        // label is made INVISIBLE, so it keeps its space. Otherwise the raw average score is
        // printed.
        if (isScoreLevel == 1) {
            binding.tvScoreNumber.setText(ScoreUtil.checkScore(shareWorkModel.getAvg_score()));
            binding.tvScoreFen.setVisibility(View.INVISIBLE);
        } else {
            binding.tvScoreNumber.setText(shareWorkModel.getAvg_score() + "");
        }
        /*星星数*/
        binding.tvStarsNumber.setText(shareWorkModel.getStar_num() + "");
        /*获取奖杯*/
        binding.tvJbNumber.setText(shareWorkModel.getTrophy_num() + "");

        // Rows with a zero count are hidden. Modes 1 and 3 show them again only when the count is
        // above 0, and mode 2 always hides them.
        if (shareWorkModel.getStar_num() == 0) {
            binding.lvStars.setVisibility(View.GONE);
        }
        if (shareWorkModel.getTrophy_num() == 0) {
            binding.lvTrophy.setVisibility(View.GONE);
        }
        /*练习数量*/
        int number = getWritingNumber();
        // Counts only the area items that have non-empty point data.
        binding.tvWritingNumber.setText(number + "");

        /*占位视图高度与底部分享栏一致*/
        int height = binding.lvButtomShare.getHeight();
        // The placeholder takes the current height of lvButtomShare. If the bar has not been laid
        // out yet, getHeight returns 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.view.getLayoutParams();
        layoutParams.height = height;
        binding.view.setLayoutParams(layoutParams);
        /*设置时间*/
        String timeFormat = DateUtils.second2Time(shareWorkModel.getWrite_time_len());
        // The time text is styled by finding its unit characters with indexOf.
        SpannableString spanString = new SpannableString(timeFormat);
        //如果包含分钟
        if (timeFormat.contains("分钟")) {
            int endNum = timeFormat.indexOf("分");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spanString.setSpan(sizeSpan, endNum, endNum + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#171717")), endNum, endNum + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // For a text such as "12分钟5秒", 分 is at index 2, so indices 2 to 3 (分钟) are shrunk to 60%
        // and coloured #171717. 秒 is at index 5 and gets the same style over [5, 6).
        int endSecond = timeFormat.indexOf("秒");
        RelativeSizeSpan sizeSpanSecond = new RelativeSizeSpan(0.6f);
        spanString.setSpan(sizeSpanSecond, endSecond, endSecond + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#171717")), endSecond, endSecond + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvWritingTimeF.setText(spanString);
        /*评语*/
        binding.tvComment.setText(shareWorkModel.getSummary());

        /*没有识别到文字的练字,不显示知识*/
        if (letterDetailModel != null && letterDetailModel.getIs_word() == 1) {
            /*汉字*/
            binding.tvFont.setText(letterDetailModel.getName());
            /*拼音*/
            String pinyin_text = "";
            // Readings are split on commas. The first two go on line one joined by a comma, and
            // every later reading is appended with a leading comma on line two. For example,
            // "a,b,c,d" becomes "a,b\n,c,d", and "a,b" becomes "a,b\n" with an empty second line.
            if (letterDetailModel.getSpell().split(",").length > 1) {
                String[] pinyin_text_s = letterDetailModel.getSpell().split(",");
                for (int i = 2; i < pinyin_text_s.length; i++) {
                    pinyin_text += "," + pinyin_text_s[i];
                }
                binding.tvPingyinContent.setText(pinyin_text_s[0] + "," + pinyin_text_s[1] + "\n" + pinyin_text);
            } else {
                // A single reading is shown unchanged.
                binding.tvPingyinContent.setText(letterDetailModel.getSpell());
            }
            /*笔画*/
            binding.tvStroke.setText("笔画：" + letterDetailModel.getNum() + "笔");
            /*部首*/
            binding.tvBs.setText("部首：" + letterDetailModel.getRadicals());
            /*结构*/
            binding.tvFontType.setText(letterDetailModel.getStructure());
        }

        // Chooses the opening tab: image sessions get mode 3, sessions with at least one character
        // at 85 or above get mode 1, and all others get mode 2. currentModel starts at 0, so this
        // first call always takes effect.
        if (isGuShi) {
            changeModel(3);
        } else if (getWritingGoodWrokNumber()) {
            changeModel(1);
        } else {
            changeModel(2);
        }
    }

    /**
     * 获取练习字数
     */
    private int getWritingNumber() {
        // Counts every area item whose point data is non-empty, and returns 0 when the area list
        // is null.
        int totalSize = 0;
        if (shareWorkModel.getData().getArea_data() == null) {
            return 0;
        }
        for (AreaPointModel.AreaDataItemModel dataModel : shareWorkModel.getData().area_data) {
            if (dataModel.getWord_point_data() != null && !dataModel.getWord_point_data().isEmpty()) {
                totalSize++;

            }
        }
        return totalSize;
    }

    /**
     * 是否有优秀字（85分及以上）
     */
    private boolean getWritingGoodWrokNumber() {
        // Returns true if any item with non-empty point data has an integer score of 85 or more.
        // The score text is parsed with Integer.valueOf, and the loop keeps going after the first
        // match. Mode 1 builds its list with a different filter, getScore_status() == 1 together
        // with the same score limit.
        boolean totalSize = false;
        if (shareWorkModel.getData().getArea_data() == null) {
            return totalSize;
        }
        for (AreaPointModel.AreaDataItemModel dataModel : shareWorkModel.getData().area_data) {
            if (dataModel.getWord_point_data() != null && !dataModel.getWord_point_data().isEmpty()) {
                if (Integer.valueOf(dataModel.getScore()) >= 85) {
                    totalSize = true;
                }
            }
        }
        return totalSize;
    }

    /**
     * 当前模式：1 优秀字，2 练字情况，3 所有字
     */
    int currentModel;

    /**
     * A repeat of the open mode returns at once, so tapping the active tab does nothing. The new
     * mode is stored before the switch runs, and a value other than 1, 2 or 3 is stored but
     * changes no view.
     */
    private void changeModel(int changeModel) {
        if (changeModel == currentModel) {
            return;
        } else {
            this.currentModel = changeModel;
        }
        switch (changeModel) {
            case 1:
                /*优秀字*/
                binding.rvAll.setSelected(false);
                binding.rvPractice.setSelected(false);
                binding.rvGood.setSelected(true);
                binding.rvKnowledge.setVisibility(View.GONE);
                binding.lvTime.setVisibility(View.GONE);
                binding.lvNumber.setVisibility(View.GONE);
                binding.lvScore.setVisibility(View.GONE);
                binding.tvComment.setVisibility(View.VISIBLE);
                if (shareWorkModel.getTrophy_num() > 0) {
                    binding.lvTrophy.setVisibility(View.VISIBLE);
                }
                if (shareWorkModel.getStar_num() > 0) {
                    binding.lvStars.setVisibility(View.VISIBLE);
                }
                binding.tvWorkShow.setVisibility(View.VISIBLE);

                binding.lvRv.setVisibility(View.VISIBLE);

                // Filtering runs on an io thread and the adapter is updated on the main thread.
                // The adapter is cleared before the new list is given to it, so items from the
                // previous mode are dropped.
                Observable.fromIterable(shareWorkModel.getData().area_data)
                        .filter(item -> item.getScore_status() == 1 && Integer.valueOf(item.getScore()) >= 85)
                        .toList().toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(dataModels -> shareWorkWritingAdapter.clear())
                        .doOnNext(dataModels -> shareWorkWritingAdapter.update(dataModels))
                        .subscribe(new EmRxJava<>());
                break;

            case 2:
                /*练字情况*/
                binding.rvAll.setSelected(false);
                binding.rvPractice.setSelected(true);
                binding.rvGood.setSelected(false);
                // The knowledge card appears only for a recognised character (is_word == 1), the
                // same test setAreaPointModeView uses to fill it.
                if (letterDetailModel != null && letterDetailModel.getIs_word() == 1) {
                    binding.rvKnowledge.setVisibility(View.VISIBLE);
                } else {
                    binding.rvKnowledge.setVisibility(View.GONE);
                }

                binding.lvTime.setVisibility(View.VISIBLE);
                binding.lvNumber.setVisibility(View.VISIBLE);
                binding.lvStars.setVisibility(View.GONE);
                binding.lvScore.setVisibility(View.GONE);
                binding.lvTrophy.setVisibility(View.GONE);
                binding.tvComment.setVisibility(View.GONE);

                binding.lvRv.setVisibility(View.GONE);
                // Mode 2 hides both the grid and the session image, and empties the adapter.
                binding.test.setVisibility(View.GONE);
                binding.tvWorkShow.setVisibility(View.GONE);
                shareWorkWritingAdapter.clear();
                break;
            case 3:
                /*所有字*/
                binding.rvAll.setSelected(true);
                binding.rvPractice.setSelected(false);
                binding.rvGood.setSelected(false);
                binding.rvKnowledge.setVisibility(View.GONE);
                binding.lvTime.setVisibility(View.GONE);
                binding.lvNumber.setVisibility(View.GONE);
                binding.lvScore.setVisibility(View.VISIBLE);
                // Mode 3 can be picked from the all tab before load finishes, so shareWorkModel is
                // null-checked here. With no result or no area list, the grid and image are left
                // as they are.
                if (shareWorkModel != null && shareWorkModel.getTrophy_num() > 0) {
                    binding.lvTrophy.setVisibility(View.VISIBLE);
                }
                if (shareWorkModel != null && shareWorkModel.getStar_num() > 0) {
                    binding.lvStars.setVisibility(View.VISIBLE);
                }
                binding.tvComment.setVisibility(View.VISIBLE);
                binding.tvWorkShow.setVisibility(View.VISIBLE);
                if (shareWorkModel == null || shareWorkModel.getData().getArea_data() == null) {
                } else {
                    // Image sessions show the decoded bitmap in binding.test instead of filling
                    // the grid.
                    if (isGuShi) {
                        binding.test.setImageBitmap(bitmap);
                    } else {
                        binding.lvRv.setVisibility(View.VISIBLE);
                        // Mode 3 lists every item with non-empty point data, the same set that
                        // getWritingNumber counts.
                        Observable.fromIterable(shareWorkModel.getData().area_data)
                                .filter(item -> item.getWord_point_data() != null && !item.getWord_point_data().isEmpty())
                                .toList()
                                .toObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(dataModels -> shareWorkWritingAdapter.clear())
                                .doOnNext(dataModels -> shareWorkWritingAdapter.update(dataModels))
                                .subscribe(new EmRxJava<>());
                    }
                }
                break;
        }
    }

    /*切换底部视图*/
    private void chengButtomView(boolean isShare) {
        //动画集合
        AnimatorSet set = new AnimatorSet();
        if (isShare) {
            // Entering moves lvButtomShare down by its own height while lvButtomShareSelect rises
            // from its height to 0. Leaving reverses both moves. The two animations run together
            // over 800 ms.
            float toHeight = binding.lvButtomShare.getHeight();
            ObjectAnimator animator_1 = ObjectAnimator.ofFloat(binding.lvButtomShare, "translationY", 0, toHeight);
            float toHeightShare = binding.lvButtomShareSelect.getHeight();
            ObjectAnimator animator_2 = ObjectAnimator.ofFloat(binding.lvButtomShareSelect, "translationY", toHeightShare, 0);
            set.play(animator_1).with(animator_2);
        } else {
            float toHeight = binding.lvButtomShare.getHeight();
            ObjectAnimator animator_1 = ObjectAnimator.ofFloat(binding.lvButtomShare, "translationY", toHeight, 0);
            float toHeightShare = binding.lvButtomShareSelect.getHeight();
            ObjectAnimator animator_2 = ObjectAnimator.ofFloat(binding.lvButtomShareSelect, "translationY", 0, toHeightShare);
            set.play(animator_1).with(animator_2);
        }
        //添加监听
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The select bar is made visible only when the entering animation ends. On exit it
                // is not hidden, only moved down by its height.
                if (isShare) {
                    binding.lvButtomShareSelect.setVisibility(View.VISIBLE);
                }
            }
        });
        set.setDuration(800);
        set.start();
    }

    /**
     * 截取当前界面：1 保存到相册，2 分享给微信好友，3 分享到朋友圈
     */
    private void shareModel(int shareType) {
        // Both storage permissions are requested first. If they are refused, showPermessDialog
        // points the user to the system settings.
        PermissionsUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        // Builds an ARGB_8888 bitmap the size of rlView, paints rlView's
                        // background into it when there is one, and then draws the view on top.
                        // This local bitmap hides the field of the same name.
                        Bitmap bitmap = Bitmap.createBitmap(binding.rlView.getWidth(), binding.rlView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        Drawable bgDrawable = binding.rlView.getBackground();
                        if (bgDrawable != null) {
                            bgDrawable.draw(canvas);
                        }
                        binding.rlView.draw(canvas);
                        // For WeChat types, the image is saved on an io thread and its path is
                        // passed to sharePic on the main thread. The bitmap is recycled and the
                        // bars slide back only after sharing. An error only recycles the bitmap.
                        if (shareType != 1) {
                            Observable.create((ObservableOnSubscribe<String>) emitter -> saveLocalBit(bitmap, emitter))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(content -> sharePic(content, shareType))
                                    .doOnNext(content -> binding.snView.setDrawingCacheEnabled(false))
                                    .doOnNext(content -> bitCly(bitmap))
                                    .doOnError(throwable -> bitCly(bitmap))
                                    .doOnNext(content -> chengButtomView(false))
                                    .subscribe(new EmRxJava<>());
                        } else {
                            // Saving to the album puts the saved file into the system gallery and
                            // shows a toast. An error closes the dialog, shows the error message,
                            // and recycles the bitmap.
                            showLoadingDialog();
                            Observable.create((ObservableOnSubscribe<String>) emitter -> saveLocalBit(bitmap, emitter))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(content -> FileUtils.insertImage2System(this, content))
                                    .doOnNext(content -> dismmisLoadingDialog())
                                    .doOnNext(content -> ToastUtils.toastMessage("成功保存至相册"))
                                    .doOnError(throwable -> dismmisLoadingDialog())
                                    .doOnError(throwable -> ToastUtils.toastMessage(throwable.getMessage()))
                                    .doOnNext(content -> binding.snView.setDrawingCacheEnabled(false))
                                    .doOnNext(content -> bitCly(bitmap))
                                    .doOnError(throwable -> bitCly(bitmap))
                                    .doOnNext(content -> chengButtomView(false))
                                    .subscribe(new EmRxJava<>());
                        }
                    } else {
                        showPermessDialog();
                    }
                })
                .subscribe(new EmRxJava<>());

    }

    private void showPermessDialog() {
        // Shown when the storage permissions are refused. Its confirm button opens the app's
        // system settings page.
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .confirmText("去授权").title("权限提醒")
                .message("您未授予该应用相关权限，请进入手机应用设置界面，赋予相关权限")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        goToSetting();
                    }
                }).build();
        new CentralMessageDialog(ShareWritingActivity.this, builder).show();
    }

    private void goToSetting() {
        // Opens the system details page for this package, with request code 111.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 111);
    }

    private void bitCly(Bitmap bitmap) {
        // Checks for null and for an already recycled bitmap, so a second call on the same bitmap
        // does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void saveLocalBit(Bitmap bitmap, Emitter<String> emitter) {
        // Runs on the io thread chosen by the caller. It emits the string returned by
        // FileUtils.saveBit, which is used as the file path, and never signals completion.
        emitter.onNext(FileUtils.saveBit(bitmap));
    }

    /*
        分享图片到微信：2 好友，3 朋友圈
    */
    private void sharePic(String filePath, int shareType) {
        // Sends the file only when WeChat is installed and supported: type 2 goes to a friend and
        // type 3 to Moments. Any other type does nothing, and a missing WeChat shows a toast
        // instead.
        if (ApkCheckUtils.isWxAppInstalledAndSupported(getApplicationContext())) {
            if (shareType == 2) {
                WxApiUtils.getInstance().sharePicToFriend(this, filePath);
            } else if (shareType == 3) {
                WxApiUtils.getInstance().sharePicToCircle(this, filePath);
            }
        } else {
            ToastUtils.toastMessage("请先安装微信");
        }

    }
}
