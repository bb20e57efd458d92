/*
 * Shows a contact screen with a phone number and QR code, plus links to the user agreement and
 * privacy pages. initData creates the controller and requests contact data. When a reply arrives,
 * setView fills in the number and QR code from the cached user's sale channel and shows the phone
 * row. Tapping the phone row hands the displayed number to the system dialer.
 */
package com.tellazo.alpha.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.agreement.UserAgreementActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.ContactMeController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityContactMeBinding;
import com.tellazo.alpha.model.SaleChannelInfoModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.model.UserServiceModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.ToastUtils;

public class ContactMeActivity extends BaseActivity<ActivityContactMeBinding> {


    private ContactMeController contactMeController;

    private SaleChannelInfoModel saleChannelInfoModel;

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                finish();
            }
        });
        // Both agreement links open the same UserAgreementActivity, and the "type" extra selects
        // the page: 0 here and 1 for the privacy link below.
        binding.lvAgreement.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toActivity(UserAgreementActivity.class,bundle,-1);
            }
        });
        binding.lvPrivate.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toActivity(UserAgreementActivity.class,bundle,-1);
            }
        });
        // Dials whatever tvPhone shows at the moment of the tap, so before setView runs it uses
        // the layout's initial text. Any exception from startActivity, such as a device with no
        // app for ACTION_DIAL, is caught and shown as a toast instead of crashing.
        binding.lvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+binding.tvPhone.getText().toString()));
                    startActivity(intent);
                }catch (Exception e){
                    ToastUtils.toastMessage("跳转失败，该设备不支持自动跳转");
                }
            }
        });
    }

    @Override
    protected void initData() {
        saleChannelInfoModel = MMKVManager.getSaleChannelInfo();

        contactMeController = new ContactMeController();
        load();
    }

    private void load() {
        contactMeController.getContactData()
                .doOnNext(model -> setView(model))
                .subscribe(new EmRxJava<>());
    }

    /**
     * The reply only triggers the refresh, because the number and QR code are read from the cached
     * user's sale channel. getUser() and getSaleChannel() must therefore be non-null here, or this
     * throws.
     */
    private void setView(UserServiceModel userServiceModel) {
        UserModel.User user = MMKVManager.getUser();
        binding.tvPhone.setText(user.getSaleChannel().getPhone());
        binding.phoneView.setVisibility(View.VISIBLE);
        ImageLoad.loadLocalImage(user.getSaleChannel().getQrcode(),binding.ivCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_me;
    }
}
