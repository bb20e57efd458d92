/*
 * Binds outline items into square cells sized from a width the host passes in, showing either a
 * word image or the item's name as scaled text over a background chosen by learn status. Callers
 * set width and category before binding, since onBindViewHolder reads both fields on each bind.
 * changeState later flips one item to learned and refreshes just its row. A tap posts a
 * SelectFontBO carrying the tapped item through EventBusCenter, so listeners elsewhere react to
 * the selection.
 */
package com.tellazo.alpha.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.bo.SelectFontBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.databinding.AdapterOutlineContentItemBinding;
import com.tellazo.alpha.model.ArticleListModel;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.SystemUiUtils;

import java.math.BigDecimal;

public class OutlineContentItemAdapter extends BaseAdapter<ArticleListModel.ArticleItemContent, AdapterOutlineContentItemBinding> {
    /**
     * Width that every cell size derives from; it stays 0 until setWidth is called, which makes
     * each cell 0 px.
     */
    private int width;
    private int category;
    public PublicControll publicControll = new PublicControll();
    public void setWidth(int width) {
        this.width = width;
    }
    /**
     * Marks only the first item whose name equals the given one as learned and refreshes that row
     * alone; no match changes nothing.
     */
    public void changeState(String name){
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(name, data.get(i).getName())){
                data.get(i).setLearn_status(1);
                notifyItemChanged(i);
                return;
            }
        }
    }
    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterOutlineContentItemBinding> holder, int position) {
        if (data.get(position).getIs_free() == 1) {
            holder.vdb.ivTag.setVisibility(View.VISIBLE);
        } else {
            holder.vdb.ivTag.setVisibility(View.GONE);
        }
        // Status 1 picks the user's active background image, any other status the normal one.
        if (data.get(position).getLearn_status() == 1) {
            ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), holder.vdb.ivBg);
        } else {
            ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_img(), holder.vdb.ivBg);
        }
        // Category 12, or the one item with exactly this name, hides the background; the else
        // branch restores it for recycled views.
        if (TextUtils.equals(data.get(position).getName(), "坐姿与握笔") || category == 12) {
            holder.vdb.ivBg.setVisibility(View.GONE);
        }else {
            holder.vdb.ivBg.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.vdb.flView.getLayoutParams();
        // The cell side is 11.6% of width and the gap is 15% of that side: width 1000 gives
        // newWidth 116 and margin (int) 17.4 = 17, used both above the frame and below the item.
        int newWidth = (int) (width * 0.116);
        layoutParams.width = newWidth;
        layoutParams.height = newWidth;
        int margin = (int) (newWidth * 0.15);
        layoutParams.topMargin = margin;
        holder.vdb.flView.setLayoutParams(layoutParams);
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams1.bottomMargin = margin;
        holder.itemView.setLayoutParams(layoutParams1);
        if (TextUtils.isEmpty(data.get(position).getWord_image_url())) {
            // The name text is set after a 200 ms delay; the task first checks that the holder
            // still shows this position and the item still lacks a word image, so a recycled
            // holder or a later image is not overwritten.
            holder.vdb.tvContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (holder.getAdapterPosition() != position || !TextUtils.isEmpty(data.get(position).getWord_image_url())) {
                        return;
                    }
                    DisplayMetrics displayMetrics = SystemUiUtils.getScreenPhysicalSize(holder.itemView.getContext());
                    // A 2560x1600 screen gets the smaller ratio: with newWidth 116 the text is
                    // 60.32 px there and 71.92 px elsewhere.
                    if (displayMetrics.widthPixels == 2560 && displayMetrics.heightPixels == 1600) {
                        holder.vdb.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (newWidth * 0.52));
                    } else {
                        holder.vdb.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (newWidth * 0.62));
                    }
                    holder.vdb.tvContent.setText(data.get(position).getName());
                }
            }, 200);
            holder.vdb.ivWork.setVisibility(View.GONE);
        } else {
            ImageLoad.loadLocalImage(data.get(position).getWord_image_url(), holder.vdb.ivWork);
            // Clears text left over from a recycled holder so only the image shows.
            holder.vdb.tvContent.setText("");
            holder.vdb.ivWork.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(view -> {
            EventBusCenter.getInstance().post(SelectFontBO.builder().articleItemContent(data.get(position)).build());
        });
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Divides through BigDecimal values built from each double's string form, rounding to scale
     * decimals with mode 4 (HALF_UP): div(10, 3, 2) gives 3.33. A zero divisor makes BigDecimal
     * throw ArithmeticException.
     */
    public static float div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, 4).floatValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_outline_content_item;
    }
}
