/*
 * Base for screens that makes the binding, either from an explicit layout id or by reflecting on
 * the subclass's generic binding type, then ties registration, the loading dialog and Rx streams
 * to the activity's lifetime. The same reflection serves BaseAdapter and BaseFragment. On destroy
 * it unregisters from EventBusCenter, closes the loading dialog and emits on destroySubject, which
 * ends every stream composed with bindToLife. Navigation helpers, message dialogs and a network
 * toast round it out.
 */
package com.tellazo.alpha.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.NetUtils;
import com.tellazo.alpha.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Activity 基类：布局取 getLayoutId()（为 0 时用泛型 VDB 的 inflate），创建后依次调用
 * initView、initData、onClick；isEventBus() 为 true 时注册到 EventBusCenter
 */
public abstract class BaseActivity<VDB extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Assigned in onCreate before any init hook runs, so subclasses can use it from initView
     * onward.
     */
    protected VDB binding;
    /**
     * Only one loading dialog is tracked; the reference is replaced only when the previous one is
     * not showing.
     */
    private CentralMessageDialog loadingDialog;
    /**
     * Emits once in onDestroy; streams composed with bindToLife complete at that moment.
     */
    private final PublishSubject<Object> destroySubject = PublishSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            binding = DataBindingUtil.setContentView(this, layoutId);
        } else {
            binding = inflateBinding(getClass(), getLayoutInflater(), null);
            setContentView(binding.getRoot());
        }
        // Registration comes before the init hooks, so the activity is already registered while
        // initView and initData run.
        if (isEventBus()) EventBusCenter.getInstance().register(this);
        hidderBarView();
        initView();
        initData();
        onClick();
    }

    @Override
    protected void onDestroy() {
        if (isEventBus()) EventBusCenter.getInstance().unregister(this);
        dismmisLoadingDialog();
        // Emitted before super.onDestroy, so bound streams complete within this call.
        destroySubject.onNext(this);
        super.onDestroy();
    }

    /**
     * Returning 0 makes onCreate take the reflective inflateBinding path instead of
     * DataBindingUtil.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void onClick() {
    }

    protected boolean isEventBus() {
        return false;
    }

    /**
     * 用类的泛型参数里的 ViewDataBinding 子类的 inflate 生成绑定
     */
    @SuppressWarnings("unchecked")
    static <B extends ViewDataBinding> B inflateBinding(Class<?> cls, LayoutInflater inflater, ViewGroup parent) {
        // Walks from the concrete class up through its superclasses, and the first generic
        // superclass with a concrete ViewDataBinding argument wins; for example, Home extends
        // BaseActivity<ActivityHomeBinding> calls ActivityHomeBinding.inflate(inflater, parent,
        // false).
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Type arguments that are type variables are not Class instances and are skipped,
                // so a generic intermediate base is resolved at a level where the type is
                // concrete.
                if (arg instanceof Class && ViewDataBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (B) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, false);
                    } catch (Exception e) {
                        // Any reflection failure, such as no static inflate(LayoutInflater,
                        // ViewGroup, boolean), is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // Reached when getLayoutId is 0 and no level of the hierarchy names a concrete binding
        // class.
        throw new IllegalStateException("no binding type for " + cls);
    }

    public void toActivity(Class<?> cls, int requestCode) {
        toActivity(cls, null, requestCode);
    }

    /**
     * With a negative request code, startActivityForResult expects no result and acts like a plain
     * start.
     */
    public void toActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void toActivityAndClose(Class<?> cls) {
        toActivityAndClose(cls, null);
    }

    public void toActivityAndClose(Class<?> cls, Bundle bundle) {
        // Uses -1 so no result is expected, then finishes this activity right after starting the
        // next one.
        toActivity(cls, bundle, -1);
        finish();
    }

    public void showLoadingDialog() {
        // Returns early so a second dialog never stacks on one that is already showing.
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        loadingDialog = new CentralMessageDialog(this, DialogBuilder.builder()
                .layoutId(R.layout.view_dialog_loading)
                .width(-2)
                .height(-2)
                .bgResId(android.R.color.transparent)
                .build());
        loadingDialog.show();
    }

    public boolean loadIsShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void dismmisLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * 数据到达或出错时关闭加载框
     */
    public <T> ObservableTransformer<T, T> closeLoadingDialog() {
        // doOnNext closes the dialog on every item and doOnError on failure; a stream that
        // completes without any item leaves it open.
        return upstream -> upstream.doOnNext(t -> dismmisLoadingDialog()).doOnError(e -> dismmisLoadingDialog());
    }

    /**
     * Activity 销毁时结束订阅
     */
    public <T> ObservableTransformer<T, T> bindToLife() {
        return upstream -> upstream.takeUntil(destroySubject);
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // The same transformer as bindToLife under another name.
        return bindToLife();
    }

    /**
     * 隐藏状态栏和导航栏（沉浸式）
     */
    public void hidderBarView() {
        // Called from onCreate before initView; with the sticky immersive flag, a swipe reveals
        // the bars briefly and they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 无网络时提示
     */
    public void checkNetwork() {
        // Only shows a toast; the caller's work continues either way.
        if (!NetUtils.isNetAvailable(this)) ToastUtils.toastMessage("网络已断开,请检查网络");
    }

    /**
     * Shows the dialog at once and returns it so the caller can dismiss it; the caller picks the
     * layout.
     */
    public CentralMessageDialog hintDialogMessage(String title, String message, DialogInterface dialogInterface, int layoutId) {
        CentralMessageDialog dialog = new CentralMessageDialog(this, DialogBuilder.builder()
                .layoutId(layoutId)
                .title(title)
                .message(message)
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(dialogInterface)
                .build());
        dialog.show();
        return dialog;
    }

    /**
     * Same as hintDialogMessage, but with the fixed one-button layout and a caller-supplied
     * confirm text.
     */
    public CentralMessageDialog showOnButtonDialog(String title, String message, String confirmText, DialogInterface dialogInterface) {
        CentralMessageDialog dialog = new CentralMessageDialog(this, DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_one_button)
                .title(title)
                .message(message)
                .confirmText(confirmText)
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(dialogInterface)
                .build());
        dialog.show();
        return dialog;
    }
}
