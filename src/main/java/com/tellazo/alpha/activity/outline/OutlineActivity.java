/*
 * Shows the course outline for one category type, with an outline fragment and a search-results
 * fragment stacked in the same container and swapped by show/hide transactions. initView reads the
 * intent extras and adds both fragments. initData creates the controllers, styles the screen and
 * schedules the font check. For the YuWen category it first fetches course versions to build a
 * version dropdown; for other categories it loads the category detail directly. Queries typed in
 * the top box or raised by either fragment's listener all go through search(). Downloaded font
 * paths, versions and library ids are cached in SharedPreferences keyed by category type, and a
 * RefreshBO event is posted once a typeface is applied.
 */
package com.tellazo.alpha.activity.outline;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.bo.RefreshBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityOutlineBinding;
import com.tellazo.alpha.fragment.OutContentFragment;
import com.tellazo.alpha.fragment.SearchContentListener;
import com.tellazo.alpha.fragment.SearchOutContentFragment;
import com.tellazo.alpha.lister.DownFileLisstener;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KeyboardUtils;
import com.tellazo.alpha.utils.ToastUtils;

import java.io.File;
import java.util.Map;

/**
 * @file OutlineActivity
 * @brief 目录
 */
public class OutlineActivity extends BaseActivity<ActivityOutlineBinding> {

    /**
     * Category type from the "category_type" extra; it selects the title, the back and background
     * images, the search button colour, the fragments' content and whether the version dropdown is
     * built.
     */
    private int type;
    private int id;
    /**
     * Replaced with a new instance when the YuWen course version changes, so every listener reads
     * this field at call time rather than holding the first instance.
     */
    private OutContentFragment outContentFragment;
    /**
     * Kept so that a re-created outline fragment can be given the same listener it had before.
     */
    private SearchContentListener outSearchListener;
    private SearchOutContentFragment searchOutContentFragment;
    private CouseColumnControll couseColumnControll;
    /**
     * Filled asynchronously by load(); while it is still null, the introduction button only shows
     * a toast.
     */
    private CateGoryDetailModel cateGoryDetailModel;
    private PublicControll publicControll;
    /**
     * Set only when the extra is present; a non-empty value makes changeBgColor replace the title
     * with the name fetched from the server.
     */
    private String pageName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outline;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The soft-input mode is set before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onClick() {
        // Opening the search hides the version dropdown if it is showing and swaps the collapsed
        // search button for the expanded box, then focuses the box and opens the keyboard.
        binding.lvStartSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.lvSelectType.getVisibility() == View.VISIBLE) {
                    binding.lvSelectType.setVisibility(View.GONE);
                }
                binding.lvSearchView.setVisibility(View.VISIBLE);
                // For YuWen, the grade row is re-anchored to the left of the expanded search view.
                // addRule with the same verb replaces the earlier LEFT_OF anchor, so the row
                // follows whichever search view is visible.
                if (type == CategoryUtil.getCategoryUtil().YuWenCategory) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gradeRl.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.lv_search_view);
                    binding.gradeRl.setLayoutParams(layoutParams);
                }
                binding.lvStartSearchView.setVisibility(View.INVISIBLE);
                binding.edTextSearch.requestFocus();
                KeyboardUtils.openKeyboard(binding.edTextSearch, OutlineActivity.this);
            }
        });

        binding.ivCloseSearch.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                if (binding.lvSelectType.getVisibility() == View.VISIBLE) {
                    binding.lvSelectType.setVisibility(View.GONE);
                }
                binding.lvSearchView.setVisibility(View.INVISIBLE);
                binding.lvStartSearchView.setVisibility(View.VISIBLE);
                if (type == CategoryUtil.getCategoryUtil().YuWenCategory) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.gradeRl.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.LEFT_OF, R.id.lv_start_search_view);
                    binding.gradeRl.setLayoutParams(layoutParams1);
                }
                KeyboardUtils.closeJp(OutlineActivity.this);
                // Clearing the text fires afterTextChanged with an empty string, which puts the
                // outline fragment back in front.
                binding.edTextSearch.setText("");
            }
        });

        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                finish();
            }
        });

        binding.ivYw.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // The introduction opens only when the detail has non-empty content and at least
                // one image; the first image is passed as "content" together with the type.
                if (null != cateGoryDetailModel && !TextUtils.isEmpty(cateGoryDetailModel.getContent())) {
                    Bundle bundle = new Bundle();
                    if (cateGoryDetailModel.getImgs().size() == 0) {
                        ToastUtils.toastMessage("暂无课程介绍");
                    } else {
                        bundle.putString("content", cateGoryDetailModel.getImgs().get(0));
                        bundle.putInt("type", type);
                        toActivity(CouseIntroduceActivity.class, bundle, -1);
                    }
                } else {
                    ToastUtils.toastMessage("暂无课程介绍");
                }
            }
        });

        binding.tvSearch.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {

                // search() ignores an empty query, so tapping the button with an empty box does
                // nothing.
                search(binding.edTextSearch.getText().toString());
            }
        });

        binding.edTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that empties the box restores the outline fragment and hides the search
                // results.
                if (TextUtils.isEmpty(s.toString())) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .show(outContentFragment)
                            .hide(searchOutContentFragment)
                            .commit();
                }

            }
        });

        // The listener is stored in outSearchListener in the same expression, so it can be
        // reattached when the outline fragment is re-created.
        outContentFragment.setSearchContentListener(outSearchListener = new SearchContentListener() {
            @Override
            public void onSearchContent(String searchContent) {
                // A query raised in one fragment runs search() and is also passed to the other
                // fragment through setSearchStr. Empty queries are dropped.
                if (!TextUtils.isEmpty(searchContent)) {
                    search(searchContent);
                    searchOutContentFragment.setSearchStr(searchContent);
                }
            }

            @Override
            public void onCloseSearch() {
                // Closing the search in one fragment clears the other fragment's search string,
                // calls its showCloseView and shows the outline again.
                searchOutContentFragment.setSearchStr("");
                searchOutContentFragment.showCloseView();
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(outContentFragment)
                        .hide(searchOutContentFragment)
                        .commit();
            }
        });

        // Mirror image of the outline listener: queries and closes from the search fragment are
        // reflected into the outline fragment.
        searchOutContentFragment.setSearchContentListener(new SearchContentListener() {
            @Override
            public void onSearchContent(String searchContent) {
                if (!TextUtils.isEmpty(searchContent)) {
                    search(searchContent);
                    outContentFragment.setSearchStr(searchContent);
                }
            }

            @Override
            public void onCloseSearch() {
                outContentFragment.setSearchStr("");
                outContentFragment.showCloseView();
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(outContentFragment)
                        .hide(searchOutContentFragment)
                        .commit();
            }
        });

    }

    @Override
    protected void initView() {
        // The extras bundle is dereferenced without a null check; Bundle.getInt returns 0 for a
        // missing key.
        type = getIntent().getExtras().getInt("category_type");
        id = getIntent().getExtras().getInt("id");
        if (null != getIntent().getExtras().getString("pageName")) {
            pageName = getIntent().getExtras().getString("pageName");
        }
        // Both fragments are created here because the click listeners and initData dereference
        // these fields.
        outContentFragment = OutContentFragment.newInstance(type);
        searchOutContentFragment = SearchOutContentFragment.newInstance(type);
        ImageLoad.loadNetTextViewImage(MMKVManager.getUser().getMatts_active_img(), binding.learnTv, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadNetTextViewImage(MMKVManager.getUser().getMatts_img(),   binding.notLearnTv, R.mipmap.pic_xiaomige_red);
        // Both fragments share fl_view; only the outline is visible at the start.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_view, outContentFragment)
                .add(R.id.fl_view, searchOutContentFragment)
                .show(outContentFragment)
                .hide(searchOutContentFragment)
                .commit();
    }

    @Override
    protected void initData() {
        // The controllers are created here; load(), getFont() and the title lookup use them.
        couseColumnControll = new CouseColumnControll();
        publicControll = new PublicControll();
        changeBgColor();
        // The font check is posted through the back button's message queue and runs about 100 ms
        // later, off the current setup pass.
        binding.ivBack.postDelayed(() -> initFont(), 100);
        if (type == CategoryUtil.getCategoryUtil().YuWenCategory) {
            // Only the YuWen category requests the course-version list; its outcome decides
            // whether the dropdown is built or the detail is loaded straight away.
            couseColumnControll.getCourseVersionList(type)
                    .doOnNext(courseVersionModelBaseModel -> {
                        // A null response counts as having no other versions: the flag is stored
                        // as false and the category detail is loaded after 100 ms.
                        if (null == courseVersionModelBaseModel) {
                            MMKVManager.setYuwenOther(false);
                            binding.ivBack.postDelayed(() -> {
                                load();
                            }, 100);
                        } else {
                            // A non-empty list sets the flag to true, shows the grade label with a
                            // down arrow and builds one dropdown row per version.
                            if (courseVersionModelBaseModel.getData().size() > 0) {
                                MMKVManager.setYuwenOther(true);
                                binding.gradeTv.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_blue_down);
                                // setCompoundDrawables draws only within explicit bounds. Left 10
                                // to right 35 and top 0 to bottom 35 give a 25 by 35 px arrow.
                                drawable.setBounds(10, 0, 35, 35);
                                binding.gradeTv.setCompoundDrawables(null, null, drawable, null);
                                for (int i = 0; i < courseVersionModelBaseModel.getData().size(); i++) {
                                    // The label shows the name of the entry whose id equals the
                                    // stored course version parsed as an integer. If no id
                                    // matches, the label keeps its layout text.
                                    if (courseVersionModelBaseModel.getData().get(i).getId() == Integer.valueOf(MMKVManager.getCourseVersion())) {
                                        binding.gradeTv.setText(courseVersionModelBaseModel.getData().get(i).getName());
                                    }
                                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_grade_title, null);
                                    textView.setText(courseVersionModelBaseModel.getData().get(i).getName());
                                    // Each row is full width and 40 dp tall, centred inside
                                    // lvSelectType.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dip2px(this, 40));
                                    layoutParams.gravity = Gravity.CENTER;
                                    textView.setLayoutParams(layoutParams);
                                    binding.lvSelectType.addView(textView);
                                    // The loop index is copied into an effectively final local so
                                    // the click listener can read its entry.
                                    int finalI = i;
                                    textView.setOnClickListener(new CustomOnClickListener() {
                                        @Override
                                        public void onClickNext(View v) {
                                            // The stored version is written on every tap, even
                                            // when the tapped row is already the current one.
                                            MMKVManager.setCourseVersion(courseVersionModelBaseModel.getData().get(finalI).getId() + "");
                                            // Tapping the row whose name is already shown only
                                            // closes the dropdown.
                                            if (binding.gradeTv.getText().equals(textView.getText())) {
                                                binding.lvSelectType.setVisibility(View.GONE);
                                            } else {
                                                binding.gradeTv.setText(textView.getText());
                                                binding.lvSelectType.setVisibility(View.GONE);
                                                // A version change also collapses the search,
                                                // re-anchors the grade row to the collapsed button,
                                                // hides the keyboard and clears the query.
                                                binding.lvSearchView.setVisibility(View.INVISIBLE);
                                                binding.lvStartSearchView.setVisibility(View.VISIBLE);
                                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.gradeRl.getLayoutParams();
                                                layoutParams1.addRule(RelativeLayout.LEFT_OF, R.id.lv_start_search_view);
                                                binding.gradeRl.setLayoutParams(layoutParams1);
                                                KeyboardUtils.closeJp(OutlineActivity.this);
                                                binding.edTextSearch.setText("");
                                                // The outline fragment is removed, then a new one is
                                                // created for the same type, given the saved
                                                // listener and added back in front of the search
                                                // fragment. This way its content reflects the newly
                                                // stored version.
                                                getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .remove(outContentFragment)
                                                        .commit();
                                                outContentFragment = OutContentFragment.newInstance(type);
                                                outContentFragment.setSearchContentListener(outSearchListener);
                                                getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .add(R.id.fl_view, outContentFragment)
                                                        .show(outContentFragment)
                                                        .hide(searchOutContentFragment)
                                                        .commit();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // An empty version list follows the same path as a null response:
                                // the detail is loaded and the flag is stored as false.
                                binding.ivBack.postDelayed(() -> {
                                    load();
                                }, 100);
                                MMKVManager.setYuwenOther(false);
                            }
                        }
                    })
                    .subscribe(new EmRxJava());

            // Tapping the grade label toggles the dropdown; the rows are restyled only when it
            // opens.
            binding.gradeTv.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    if (binding.lvSelectType.getVisibility() == View.VISIBLE) {
                        binding.lvSelectType.setVisibility(View.GONE);
                    } else {
                        binding.lvSelectType.setVisibility(View.VISIBLE);
                        for (int i = 0; i < binding.lvSelectType.getChildCount(); i++) {
                            // Row i counts as selected when the stored version string equals i+1.
                            // First and last rows use their own backgrounds. Example with three
                            // rows and stored "2": row 1 gets blue text and select_yes_bg, while
                            // rows 0 and 2 get black text with select_un_one_bg and
                            // select_un_two_bg.
                            if (MMKVManager.getCourseVersion().equals((i + 1) + "")) {
                                ((TextView) (binding.lvSelectType.getChildAt(i))).setTextColor(Color.parseColor("#3E82F4"));
                                if (i == 0) {
                                    ((TextView) (binding.lvSelectType.getChildAt(i))).setBackgroundResource(R.drawable.select_one_bg);
                                } else if (i == binding.lvSelectType.getChildCount() - 1) {
                                    ((TextView) (binding.lvSelectType.getChildAt(i))).setBackgroundResource(R.drawable.select_two_bg);
                                } else {
                                    ((TextView) (binding.lvSelectType.getChildAt(i))).setBackgroundResource(R.drawable.select_yes_bg);
                                }
                            } else {
                                ((TextView) (binding.lvSelectType.getChildAt(i))).setTextColor(Color.parseColor("#000000"));
                                if (i == 0) {
                                    ((TextView) (binding.lvSelectType.getChildAt(i))).setBackgroundResource(R.drawable.select_un_one_bg);
                                } else if (i == binding.lvSelectType.getChildCount() - 1) {
                                    ((TextView) (binding.lvSelectType.getChildAt(i))).setBackgroundResource(R.drawable.select_un_two_bg);
                                } else {
                                    ((TextView) (binding.lvSelectType.getChildAt(i))).setBackgroundResource(R.drawable.select_no_bg);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Categories other than YuWen skip the version request and load the detail after 100
            // ms.
            binding.ivBack.postDelayed(() -> {
                load();
            }, 100);
        }
    }

    /**
     * Compares the base font version and id cached for this category with those of the font
     * already downloaded. When both match it reuses the cached file; otherwise it downloads again.
     */
    public void initFont() {
        int version = readSharedInt("base_version");
        String font_url = readShared("base_url");
        int font_id = readSharedInt("base_id");
        Log.d("font", "version -- " + version);
        Log.d("font", "font_url -- " + font_url);
        Log.d("font", "font_library_id -- " + font_id);
        // If none of the three downloaded-font entries exist for this category, it is the first
        // download.
        if (null == readShared("font_version") && null == readShared("font_library_id") && null == readShared("font_url")) {
            getFont(version, font_id, font_url);
        } else {
            // Both values are stored as strings, so the ints are turned into strings before
            // comparing. A match applies the cached file and posts RefreshBO with isRefresh false.
            if (readShared("font_version").equals(version + "")
                    && readShared("font_library_id").equals(font_id + "")) {
                MyApp.getInstance().initTextType(readShared("font_url"));
                EventBusCenter.getInstance().post(RefreshBO.builder()
                        .isRefresh(false)
                        .build());
                Log.d("getFont", "isRefresh--false");
            } else {
                getFont(version, font_id, font_url);
            }
        }
    }

    /**
     * 保存到本地
     */
    public void saveShared(String name, String value) {
        // Each name gets its own preferences file, and the key adds the category type. For
        // example, name "font_url" with type 10 writes key "font_url10" in file "font_url". commit
        // writes synchronously.
        SharedPreferences sp = getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(name + getIntent().getExtras().getInt("category_type"), value);
        edit.commit();
    }

    /**
     * 取出本地
     */
    public String readShared(String name) {
        // Scans every entry of the name's file and returns the one whose key is name plus category
        // type, or null if there is none.
        SharedPreferences sp = getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        for (String key : all.keySet()) {
            String value = (String) all.get(key);
            if (key.equals(name + getIntent().getExtras().getInt("category_type"))) {
                return value;
            }
        }
        return null;
    }

    /**
     * 取出本地
     */
    public int readSharedInt(String name) {
        // Same lookup as readShared for int values; a missing key yields 0.
        SharedPreferences sp = getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        for (String key : all.keySet()) {
            int value = (int) all.get(key);
            if (key.equals(name + getIntent().getExtras().getInt("category_type"))) {
                return value;
            }
        }
        return 0;
    }

    private void getFont(final int font_version, final int font_library_id, final String font_url) {
        Log.d("getFont", "font_version--" + font_version);
        Log.d("getFont", "font_url--" + font_url);
        Log.d("getFont", "font_library_id--" + font_library_id);
        // On success, the previously cached file is deleted before the new path, version and
        // library id are saved. The new typeface is then applied and RefreshBO is posted with
        // isRefresh true.
        publicControll.downloadFile(this, font_url, new DownFileLisstener() {
            @Override
            public void onFinish(String path) {
                Log.d("getFont", "--" + path);
                // The old path must be read before saveShared overwrites "font_url" below;
                // otherwise the old file could not be located for deletion.
                if (null != readShared("font_url")) {
                    File file = new File(readShared("font_url"));
                    if (file.exists()) {
                        file.delete();
                    }
                }
                saveShared("font_version", "" + font_version);
                saveShared("font_url", path);
                saveShared("font_library_id", "" + font_library_id);
                MyApp.getInstance().initTextType(path);
                EventBusCenter.getInstance().post(RefreshBO.builder()
                        .isRefresh(true)
                        .build());
                Log.d("getFont", "isRefresh--true");
            }

            @Override
            public void onFail(String path) {
                // A failed download leaves the cached entries and the current typeface unchanged
                // and only shows a toast.
                Log.d("getFont", "--onFail--" + path);
                ToastUtils.toastMessage("下载字体失败");
            }
        });
    }

    private void load() {
        // Fetches the category detail for the current type and stores it for the introduction
        // button; the request is sent when subscribe is called.
        couseColumnControll.categoryDetail(String.valueOf(type))
                .doOnNext(categoryDetailModel -> {
                    cateGoryDetailModel = categoryDetailModel;

                })
                .subscribe(new EmRxJava());
    }

    /*查询*/
    private void search(String content) {
        // Empty queries are ignored, so the visible fragment stays as it is.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The results fragment is brought to the front before it is given the query.
        getSupportFragmentManager()
                .beginTransaction()
                .show(searchOutContentFragment)
                .hide(outContentFragment)
                .commit();
        searchOutContentFragment.search(content);
    }

    private void changeBgColor() {
        // Back icon, background image and search-button colour are all chosen from the category
        // type.
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(type, this), binding.ivBack, ActivityResourcesCheck.checkBackIcon(type));
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(type, this), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(type));
        ((GradientDrawable) binding.tvSearch.getBackground()).setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(type, this)));
        // Types 1 to 4, 9 and 10 get fixed titles; any other type keeps the title from the layout.
        // Type 10 also replaces the search-button colour set just above.
        switch (type) {
            case 1:
                binding.tvTitle.setText("书写入门");
                break;
            case 2:
                binding.tvTitle.setText("书写基础");
                break;
            case 3:
                binding.tvTitle.setText("一字一练");
                break;
            case 4:
                binding.tvTitle.setText("间架结构");
                break;
            case 9:
                binding.tvTitle.setText("课文摘抄");
                break;
            case 10:
                binding.tvTitle.setText("语文同步");
                ((GradientDrawable) binding.tvSearch.getBackground()).setColor(Color.parseColor("#FFB15F"));
                break;
        }
        // When a page name was passed, the title from the server replaces the fixed one once the
        // response arrives.
        if (!TextUtils.isEmpty(pageName)) {
            couseColumnControll.getNameByCategory(type)
                    .doOnNext(categoryBeanBaseModel -> {
                        binding.tvTitle.setText(categoryBeanBaseModel.getData().getName());
                    })
                    .subscribe(new EmRxJava());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading dialog still showing is dismissed when the activity stops.
        dismmisLoadingDialog();
    }
}
