/*
 * Grid of eight built-in avatars. Tapping one, or leaving through either back route, reopens the
 * edit-profile screen with the chosen number and closes this one. That screen handles the upload.
 */
package com.tellazo.alpha.activity.personal;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.login.ConsummateInformationActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.databinding.ActivityPictureSelectBinding;
import com.tellazo.alpha.utils.DPUtils;

/**
 * 选内置头像。编辑资料页打开本页时已关闭，这里带 number（1-8，0 为不换）重新打开它，由它上传头像
 */
public class PictureSelectActivity extends BaseActivity<ActivityPictureSelectBinding> {

    /**
     * Array order fixes the numbers: position 0 is avatar 1, position 7 is avatar 8.
     */
    private static final int[] PICTURES = {R.mipmap.picture_one, R.mipmap.picture_two, R.mipmap.picture_three, R.mipmap.picture_four,
            R.mipmap.picture_five, R.mipmap.picture_six, R.mipmap.picture_seven, R.mipmap.picture_eight};

    @Override
    protected void initView() {
        // 80 dp is converted to pixels once and used as both width and height of every tile.
        int size = DPUtils.dip2px(this, 80);
        for (int i = 0; i < PICTURES.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(PICTURES[i]);
            // Copied into a per-iteration local so each lambda keeps its own value; the first
            // image sends 1 and the last sends 8.
            int number = i + 1;
            imageView.setOnClickListener(v -> back(number));
            binding.glPicture.addView(imageView, new ViewGroup.LayoutParams(size, size));
        }
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> back(0));
    }

    @Override
    public void onBackPressed() {
        // The system back button also reopens the edit screen with 0, so that screen is never left
        // closed.
        back(0);
    }

    /**
     * type 1 and the title select the edit-profile mode of the reopened screen; number 0 means the
     * avatar is kept.
     */
    private void back(int number) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("title", "编辑资料");
        bundle.putInt("number", number);
        toActivityAndClose(ConsummateInformationActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_select;
    }
}
