/*
 * Shows a course category's introduction image and lets the user unlock the course with an
 * activation code. initView reads the content, type and from extras, shows the unlock bar when
 * from is 1, and loads the back icon and category title. initData then shows the content as an
 * image, or, when it starts with "<", requests the category detail and shows its first image. A
 * non-empty code is sent to the unlock request, and on success the outline screen opens for the
 * same type and this screen closes. The static helpers wrap an HTML fragment in a page sized for a
 * WebView.
 */
package com.tellazo.alpha.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.home.CouseIntroduceControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityCouseIntroduceBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.ToastUtils;

public class CouseIntroduceActivity extends BaseActivity<ActivityCouseIntroduceBinding> {

    private String content;
    private int type;
    private int from;
    private CouseIntroduceControll couseIntroduceControll;
    private TextView tvTitle;
    private ImageView ivBack;
    @Override
    protected void initView() {
        super.initView();
        couseIntroduceControll = new CouseIntroduceControll();
        // The launching intent must carry a Bundle, since getExtras() is dereferenced directly.
        // type and from default to 0 when absent.
        content = getIntent().getExtras().getString("content");
        type = getIntent().getExtras().getInt("type",0);
        from = getIntent().getExtras().getInt("from",0);
        if(from == 1){
            binding.lvUnlock.setVisibility(View.VISIBLE);
        }

        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        setView();
    }


    private void setView(){
        ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(type,this),ivBack,ActivityResourcesCheck.checkBackIcon(type));
        couseIntroduceControll.getNameByCategory(type)
                .doOnNext(model -> {
                    tvTitle.setText(model.getData().getName());
                })
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void onClick() {
        super.onClick();
        binding.tvCancle.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Opens the outline for the same category without finishing, so pressing back
                // returns here. The unlock success path below also finishes this screen.
                Intent intent = new Intent(CouseIntroduceActivity.this, OutlineActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("category_type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        binding.tvComp.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                showActivationDialog();
            }
        });
    }

    @Override
    protected void initData() {
        load();
    }

    private void load(){
        // content must be non-empty, because substring(0,1) reads its first character. A value
        // like "<p>text</p>" counts as rich text and only triggers a detail request. An image
        // path, such as the one FreeWritingHomeActivity passes, is loaded directly.
        if(content.substring(0,1).equals("<")){
            // 富文本内容时请求课程详情，显示其第一张图片
            loadType();
        }else {
            ImageLoad.loadLocalImage(content,binding.ivContent);
        }
    }

    private void loadType(){
        couseIntroduceControll.categoryDetail(String.valueOf(type))
                .doOnNext(model -> {
                    // Shows only the first image of the detail, so the reply's image list must
                    // hold at least one entry.
                    ImageLoad.loadLocalImage(model.getImgs().get(0),binding.ivContent);
                })
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couse_introduce;
    }

    private void showActivationDialog() {
        DialogBuilder activeDialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_activation_code)
                .bgResId(R.drawable.shape_white_radio_22)
                .build();

        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, activeDialogBuilder);
        centralMessageDialog.show();

        EditText editText = centralMessageDialog.findViewById(R.id.ed_input_code);
        // An empty code keeps the dialog open and shows a toast. Otherwise the request is sent and
        // the dialog closes at once, before the unlock result is known, so after a rejected code
        // the user must tap tvComp again.
        centralMessageDialog.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCode = editText.getText().toString();
                if (TextUtils.isEmpty(strCode)) {
                    ToastUtils.toastMessage("请输入激活码");
                } else {
                    unlock(strCode);
                    centralMessageDialog.dismiss();
                }
            }
        });
        centralMessageDialog.findViewById(R.id.iv_close).setOnClickListener(view -> centralMessageDialog.dismiss());
    }

    private void unlock(String strCode){
        couseIntroduceControll.unlock(strCode,type)
                .doOnNext(model -> {
                    // On success this screen is replaced by the outline for the unlocked category.
                    // Errors go to the base class's checkNetwork instead.
                    Intent intent = new Intent(this, OutlineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("category_type", type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                })
                .doOnError(throwable -> checkNetwork())
                .subscribe(new EmRxJava<>());
    }

    // 富文本设置图片自适应
    public static String setWebVIewImage(String content){

        // Wraps the fragment in a full HTML page. The viewport meta fits the page to the device
        // width and disables zooming. Images and tables are capped at 100% width with their aspect
        // ratio kept, and margins, padding and borders are zeroed on common elements.
        String str = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto; }</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style></head><body>"
                + webViewBreak(content) +
                "</body></html>";
        return str;
    }

    public static String webViewBreak(String content){
        // Fragments of 8 characters or fewer, or without both "<p>" and "</p>", are returned
        // unchanged. For example, "<p>abc</p>" (10 characters) becomes <p
        // style="word-break:break-all">abc</p>, which lets long unbroken text wrap. "<p></p>" (7
        // characters) is left as is.
        if(content.length()<=8||!content.contains("<p>")||!content.contains("</p>")){
            return content;
        }
        // replaceAll takes a regular expression, but "<p>" contains no special characters, so it
        // matches literally. Paragraph tags with attributes, such as "<p class=x>", are not
        // rewritten.
        content = content.replaceAll("<p>","<p style=\"word-break:break-all\">");
        return content;
    }
}
