/*
 * Account and security menu. Each row opens its own screen: course validity for lvUserCode and
 * account cancellation for lvWriteOut. The back button closes the screen.
 */
package com.tellazo.alpha.activity.personal;

import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityAccountAndSafetyBinding;

/**
 * 账号与安全：课程有效期、注销账号
 */
public class AccountAndSafetyActivity extends BaseActivity<ActivityAccountAndSafetyBinding> {

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.lvUserCode.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Both rows pass the same -1 argument to toActivity.
                toActivity(UserCodeActivity.class, -1);
            }
        });
        binding.lvWriteOut.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toActivity(WriteOutActivity.class, -1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_and_safety;
    }
}
