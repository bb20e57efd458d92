/*
 * Replays each area's recorded handwriting onto a SignatureView and labels it with its score or
 * error message. Point data is converted once per position into AFDot lists, offset by the area's
 * top corner, and cached in listAftSparseArray until clear(). Drawing is deferred by a posted task
 * stored in the view's tag, so rebinding a recycled view cancels the older task first. checkScore
 * then picks the tag text and background tier, or shows the not-recorded image when there is
 * neither a score nor a usable error message.
 */
package com.tellazo.alpha.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterShareWorkWritingBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DrawBusinessUtils;

import java.util.List;

public class ShareWorkWritingAdapter extends BaseAdapter<AreaPointModel.AreaDataItemModel, AdapterShareWorkWritingBinding> {
    /**
     * Maps each position to the first SignatureView bound there; later binds at the same position
     * do not replace it, and clear() wipes each stored view.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    /**
     * Converted dot lists per position, reused on rebinding so the conversion and the last-dot
     * change run only once per position.
     */
    private SparseArray<List<AFDot>> listAftSparseArray = new SparseArray<>();

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterShareWorkWritingBinding> holder, int position) {
        if (signatureViewSparseArray.get(position) == null) {
            signatureViewSparseArray.put(position, holder.vdb.signatureView);
        }
        // Removes strokes left from whatever position this recycled view showed before.
        holder.vdb.signatureView.clear();
        List<AFDot> afDot;
        if (listAftSparseArray.get(position) != null) {
            afDot = listAftSparseArray.get(position);
        } else {
            afDot = DrawBusinessUtils.WordPointDataItem2AFDotList(data.get(position).getTop_x(), data.get(position).getTop_y(), DrawBusinessUtils.areaDataString2Point(data.get(position).getWord_point_data()));
            // Forces the final dot's type to 2 so each cached list ends on that type; an empty
            // list is cached as it is.
            if (!afDot.isEmpty()) {
                AFDot last = afDot.get(afDot.size() - 1);
                if (last.type != 2) {
                    last.type = 2;
                }
            }
            listAftSparseArray.put(position, afDot);
        }
        // Both labels start hidden, and only the delayed task reveals the right one, so a recycled
        // view does not show an old score during the delay.
        holder.vdb.ivNotRecord.setVisibility(View.GONE);
        holder.vdb.tvTagDes.setVisibility(View.GONE);
        Object pendingDraw = holder.vdb.signatureView.getTag();
        if (pendingDraw instanceof Runnable) {
            holder.vdb.signatureView.removeCallbacks((Runnable) pendingDraw);
        }
        Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                // The data may have shrunk during the 80 ms delay; this guard avoids reading past
                // its end.
                if (position >= data.size()) {
                    return;
                }
                // The drawing size is bottom minus top, truncated to int: top (10.5, 20) and
                // bottom (110.9, 140) give 100 by 120.
                holder.vdb.signatureView.addDots(afDot, (int) (data.get(position).getBottom_x() - data.get(position).getTop_x()), (int) (data.get(position).getBottom_y() - data.get(position).getTop_y()));
                checkScore(data.get(position), holder.vdb.tvTagDes, holder.vdb.ivNotRecord);
            }
        };
        holder.vdb.signatureView.setTag(drawTask);
        holder.vdb.signatureView.postDelayed(drawTask, 80);

    }

    private void checkScore(AreaPointModel.AreaDataItemModel model, TextView tvTagDes, ImageView iVNotRecord) {
        if (!TextUtils.isEmpty(model.getScore())) {
            //如果是有评分情况 一定会有分数字段 如果是0分 则有错误原因 没有错误原因就是空
            Double score = Double.valueOf(model.getScore());
            tvTagDes.setText(model.getScore());
            tvTagDes.setVisibility(View.VISIBLE);
            iVNotRecord.setVisibility(View.GONE);
            // A zero score shows the error message, unless it is empty or equals the not-entered
            // text, in which case the not-recorded image shows instead.
            if (score == 0) {
                if (!TextUtils.isEmpty(model.getErr_msg()) && !TextUtils.equals(model.getErr_msg(), "标准字未录入")) {
                    tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    tvTagDes.setText(model.getErr_msg());
                    iVNotRecord.setVisibility(View.GONE);
                    tvTagDes.setVisibility(View.VISIBLE);
                } else {
                    iVNotRecord.setVisibility(View.VISIBLE);
                    tvTagDes.setVisibility(View.GONE);
                }
                return;
            }
            // Tiers are 85 and up, above 74, then 60 and up, and below that the plain background;
            // 74.5 falls into the 60 tier because the middle test is strictly above 74.
            if (score >= 85) {
                tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
            } else if (score > 74) {
                tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
            } else if (score >= 60) {
                tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
            } else if (score != 0 || !TextUtils.isEmpty(model.getErr_msg())) {
                tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
            }
            tvTagDes.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(model.getErr_msg()) && !TextUtils.equals(model.getErr_msg(), "标准字未录入")) {
                iVNotRecord.setVisibility(View.GONE);
                tvTagDes.setVisibility(View.VISIBLE);
                tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                tvTagDes.setText(model.getErr_msg());
            }else {
                iVNotRecord.setVisibility(View.VISIBLE);
                tvTagDes.setVisibility(View.GONE);
            }
        }
        // Whenever the text tag is visible, the not-recorded image is hidden, so the two never
        // show together.
        if (tvTagDes.getVisibility() == View.VISIBLE){
            iVNotRecord.setVisibility(View.GONE);
        }
    }


    @Override
    public void clear() {
        // Clears the strokes on each stored view before emptying both maps, then delegates to
        // BaseAdapter.clear.
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (signatureViewSparseArray.valueAt(i) != null)
                signatureViewSparseArray.valueAt(i).clear();
        }
        signatureViewSparseArray.clear();
        listAftSparseArray.clear();
        super.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_share_work_writing;
    }
}
