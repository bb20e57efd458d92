/*
 * Lists the pens bound to the account and lets the user unbind one. load fetches the list and
 * replaces the adapter's data. Each row's delete button opens a confirmation dialog. Confirming
 * sends the unbind request by MAC address, and the list is fetched again only when the server
 * reports success.
 */
package com.tellazo.alpha.activity.personal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.contor.center.PersonalCenterController;
import com.tellazo.alpha.databinding.ActivityPaintListBinding;
import com.tellazo.alpha.databinding.AdapterPaintListBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.PaintListModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ToastUtils;

/**
 * 我的智能笔：绑定过的笔，可解绑
 */
public class PaintListActivity extends BaseActivity<ActivityPaintListBinding> {

    private PersonalCenterController personalCenterController;
    /**
     * Created with the activity, so initView can attach it before any data has arrived.
     */
    private final PaintListAdapter adapter = new PaintListAdapter();

    @Override
    protected void initView() {
        binding.rvPaint.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPaint.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        personalCenterController = new PersonalCenterController();
        // Must follow the controller's creation, because load calls it.
        load();
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
    }

    private void load() {
        personalCenterController.getPaintList()
                .compose(bindToLife())
                .doOnNext(model -> adapter.update(model.getData()))
                .subscribe(new EmRxJava<>());
    }

    /**
     * The confirmation dialog names the pen. The request is only sent from confirm, so cancelling
     * changes nothing.
     */
    private void delete(PaintListModel.PaintListItemModel item) {
        new CentralMessageDialog(this, DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .title("解绑设备")
                .message("确定要解绑" + item.getName() + "吗？")
                .cancleText("取消")
                .confirmText("确定")
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        personalCenterController.delectPaint(item.getMac())
                                .compose(bindToLife())
                                .doOnNext(model -> {
                                    // The server message is shown whether the unbind succeeded or
                                    // not.
                                    ToastUtils.toastMessage(model.getMsg());
                                    // Boolean.TRUE.equals treats a null success flag as failure,
                                    // so only an explicit true triggers the reload.
                                    if (Boolean.TRUE.equals(model.getSuccess())) load();
                                })
                                .subscribe(new EmRxJava<>());
                    }
                }).build()).show();
    }

    /**
     * Non-static inner class, so row listeners can call the activity's delete.
     */
    class PaintListAdapter extends BaseAdapter<PaintListModel.PaintListItemModel, AdapterPaintListBinding> {
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<AdapterPaintListBinding> holder, int position) {
            PaintListModel.PaintListItemModel item = data.get(position);
            holder.vdb.tvName.setText(item.getName());
            holder.vdb.tvMac.setText(item.getMac());
            holder.vdb.tvStatus.setText(item.getStatus_text());
            holder.vdb.tvTime.setText(item.getRecent_connect_time());
            // The listener is set on every bind, so a recycled row always unbinds the item it
            // currently shows.
            holder.vdb.tvDelete.setOnClickListener(v -> delete(item));
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_paint_list;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paint_list;
    }
}
