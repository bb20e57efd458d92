/*
 * Fragment counterpart of BaseActivity that builds its binding in onCreateView, by layout id or by
 * reflection on its generic type, and runs the init hooks once the view exists. EventBusCenter
 * registration and destroySubject follow the fragment's own onCreate and onDestroy, not its view,
 * so they outlive a view that is rebuilt. Loading dialog calls are forwarded to the host, which
 * must be a BaseActivity.
 */
package com.tellazo.alpha.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.tellazo.alpha.utils.EventBusCenter;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Fragment 基类：绑定在 databing，视图创建后依次调用 initView、onClick、initData；
 * 加载框由所在的 BaseActivity 显示
 */
public abstract class BaseFragment<VDB extends ViewDataBinding> extends Fragment {

    /**
     * Reassigned on every onCreateView, so after the view is recreated it points at the new views.
     */
    protected VDB databing;
    private final PublishSubject<Object> destroySubject = PublishSubject.create();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so events arrive even while no view exists.
        if (isEventBus()) EventBusCenter.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        databing = layoutId != 0 ? DataBindingUtil.inflate(inflater, layoutId, container, false)
                : BaseActivity.inflateBinding(getClass(), inflater, container);
        return databing.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Here onClick runs before initData, the reverse of the order in BaseActivity.
        onClick();
        initData();
    }

    @Override
    public void onDestroy() {
        if (isEventBus()) EventBusCenter.getInstance().unregister(this);
        // Emitted in onDestroy, not onDestroyView, so bound streams keep running across a view
        // rebuild.
        destroySubject.onNext(this);
        super.onDestroy();
    }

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

    public BaseActivity<?> getBaseActivity() {
        // The host must extend BaseActivity or this cast throws; while detached getActivity is
        // null, which the dialog helpers check.
        return (BaseActivity<?>) getActivity();
    }

    public void toActivity(Class<?> cls, int requestCode) {
        toActivity(cls, null, requestCode);
    }

    public void toActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) intent.putExtras(bundle);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void showLoadingDialog() {
        if (getBaseActivity() != null) getBaseActivity().showLoadingDialog();
    }

    public boolean loadIsShow() {
        return getBaseActivity() != null && getBaseActivity().loadIsShow();
    }

    public void dismmisLoadingDialog() {
        if (getBaseActivity() != null) getBaseActivity().dismmisLoadingDialog();
    }

    public <T> ObservableTransformer<T, T> closeLoadingDialog() {
        // Closes through the host, so once the fragment is detached the dismissal does nothing.
        return upstream -> upstream.doOnNext(t -> dismmisLoadingDialog()).doOnError(e -> dismmisLoadingDialog());
    }

    public <T> ObservableTransformer<T, T> bindToLife() {
        return upstream -> upstream.takeUntil(destroySubject);
    }
}
