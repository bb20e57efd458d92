/*
 * Shows the origin-of-characters content passed in the "content" extra. Text starting with "<" is
 * loaded as HTML in the WebView; any other text is treated as an image location. Whichever view is
 * not used is hidden.
 */
package com.tellazo.alpha.activity.outline;

import android.text.TextUtils;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.databinding.ActivityOriginChineseCharactersBinding;
import com.tellazo.alpha.utils.ImageLoad;

/**
 * 汉字起源：显示首页栏目的 content，以 "<" 开头为富文本，否则为图片地址
 */
public class OiginChineseCharactersActivity extends BaseActivity<ActivityOriginChineseCharactersBinding> {

    @Override
    protected void initView() {
        String content = getIntent().getStringExtra("content");
        // With no content, both views stay in their layout defaults and nothing loads.
        if (TextUtils.isEmpty(content)) return;
        // Only the first character decides. "<p>…" is rendered as HTML, while a value such as an
        // image path goes to ImageLoad.
        if (content.startsWith("<")) {
            binding.ivContent.setVisibility(View.GONE);
            binding.webView.loadDataWithBaseURL(null, CouseIntroduceActivity.setWebVIewImage(content), "text/html", "utf-8", null);
        } else {
            binding.webView.setVisibility(View.GONE);
            ImageLoad.loadLocalImage(content, binding.ivContent);
        }
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_origin_chinese_characters;
    }
}
