/*
 * Feeds a RecyclerView of home-screen course cards followed by two footer rows. getItemViewType
 * maps each position to a view type, onCreateViewHolder inflates the matching data-binding layout,
 * and onBindViewHolder fills it from the list set by update. Card taps either open an activity
 * directly or go to the ItemClick callback, which must be set with setItemClick before such a tap
 * arrives. The footer rows open the contact screen or the help screen.
 */
package com.tellazo.alpha.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.me.ContactMeActivity;
import com.tellazo.alpha.activity.outline.OiginChineseCharactersActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterHomeColumn2Binding;
import com.tellazo.alpha.databinding.AdapterHomeColumn3Binding;
import com.tellazo.alpha.databinding.AdapterHomeColumn4Binding;
import com.tellazo.alpha.databinding.AdapterHomeColumnBinding;
import com.tellazo.alpha.model.HomeItemModel;
import com.tellazo.alpha.stage.activity.UseHelpActivity;
import com.tellazo.alpha.utils.ImageLoad;

import java.util.ArrayList;
import java.util.List;

public class HomeColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until update supplies a list.
     */
    private List<HomeItemModel.HomeItemCouseModel> data = new ArrayList<>();

    /**
     * Receives a tapped card's fields: url gets the item's content and textContent its name,
     * followed by type, version, font URL, font library id and item id.
     */
    public interface ItemClick {
        void onItemClick(String url, String textContent, int type, int version, String font_url, int font_library_id, int id);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private ItemClick itemClick;

    /**
     * Keeps the passed list itself rather than a copy, and redraws every row.
     */
    public void update(List<HomeItemModel.HomeItemCouseModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 0 come from getItemViewType for cards and footers; 2 selects the column_4
        // layout and every other value falls back to column_3.
        if (viewType == 1) {
            return new HomeColumnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_column, parent, false));
        } else if (viewType == 0) {
            return new HomeColumnViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_column_2, parent, false));
        } else if (viewType == 2) {
            return new HomeColumnViewHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_column_4, parent, false));
        } else {
            return new HomeColumnViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_column_3, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Margins are rewritten on every bind because holders are recycled between positions; the
        // first two positions get the wider sw_98dp left margin and all others sw_24dp, with
        // sw_20dp below each.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0 || position == 1) {
            params.leftMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.sw_98dp);
        } else {
            params.leftMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.sw_24dp);
        }
        params.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.sw_20dp);
        holder.itemView.setLayoutParams(params);
        // The type is recomputed from the same mapping that chose the holder in
        // onCreateViewHolder, so each cast below matches the holder class created for that type.
        int type = getItemViewType(position);
        if (type == 0) {
            // With three items the footers sit at positions 3 and 4: position 3, equal to
            // data.size(), shows the help entry and position 4 shows the contact entry.
            if (position == data.size()) {
                ((HomeColumnViewHolder2) holder).adapterHomeColumnBinding2.userHelp.setVisibility(View.VISIBLE);
                ((HomeColumnViewHolder2) holder).adapterHomeColumnBinding2.lvContactMe.setVisibility(View.GONE);
            } else {
                ((HomeColumnViewHolder2) holder).adapterHomeColumnBinding2.userHelp.setVisibility(View.GONE);
                ((HomeColumnViewHolder2) holder).adapterHomeColumnBinding2.lvContactMe.setVisibility(View.VISIBLE);
            }
            ((HomeColumnViewHolder2) holder).adapterHomeColumnBinding2.lvContactMe.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    Intent intent = new Intent(v.getContext(), ContactMeActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            ((HomeColumnViewHolder2) holder).adapterHomeColumnBinding2.userHelp.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    Intent intent = new Intent(v.getContext(), UseHelpActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
        } else if (type == 1) {
            // Name and description are written only when the user's sale channel id is neither 25
            // nor 13, otherwise this bind leaves those views alone; literal backslash-n sequences
            // in the remark become real line breaks.
            if (MMKVManager.getUser().getSaleChannel().getId() != 25 && MMKVManager.getUser().getSaleChannel().getId() != 13) {
                ((HomeColumnViewHolder) holder).adapterHomeColumnBinding.tvItemName.setText(data.get(position).getName());
                ((HomeColumnViewHolder) holder).adapterHomeColumnBinding.tvItemDes.setText(data.get(position).getRemark().replace("\\n", "\n"));
            }
            ImageLoad.loadLocalImage(data.get(position).getIcon(), ((HomeColumnViewHolder) holder).adapterHomeColumnBinding.icRight, R.mipmap.ic_home_04);
            ImageLoad.loadLocalImage(data.get(position).getBackground(), ((HomeColumnViewHolder) holder).adapterHomeColumnBinding.ivIcon);
            ((HomeColumnViewHolder) holder).adapterHomeColumnBinding.ivIcon2.setImageResource(R.mipmap.white_box);
            // The listener keeps the bind-time position and looks the item up in data only when
            // tapped.
            holder.itemView.setOnClickListener(new CustomOnClickListener(true) {
                @Override
                public void onClickNext(View v) {
                    // An item whose name is exactly 汉字起源 opens its own activity with the item's
                    // content as the "content" extra; every other card is forwarded to itemClick.
                    if (TextUtils.equals(data.get(position).getName(), "汉字起源")) {
                        Intent intent = new Intent(v.getContext(), OiginChineseCharactersActivity.class);
                        intent.putExtra("content", data.get(position).getContent());
                        v.getContext().startActivity(intent);
                    } else {
                        itemClick.onItemClick(data.get(position).getContent(), data.get(position).getName(), data.get(position).getType(), data.get(position).getVersion(), data.get(position).getFont_url(), data.get(position).getFont_library_id(), data.get(position).getId());
                    }
                }
            });
        } else if (type == 3) {
            // Takes the last entry for the bottom half and the one before it for the top half, so
            // this branch needs at least two items.
            HomeItemModel.HomeItemCouseModel newSocialHot = data.get(data.size() - 1);
            HomeItemModel.HomeItemCouseModel newAiHot = data.get(data.size() - 2);
            ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.topView.setOnClickListener(v -> itemClick.onItemClick(newAiHot.getContent(), newAiHot.getName(), newAiHot.getType(), newAiHot.getVersion(), newAiHot.getFont_url(), newAiHot.getFont_library_id(), newAiHot.getId()));
            ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.bottomView.setOnClickListener(v -> itemClick.onItemClick(newSocialHot.getContent(), newSocialHot.getName(), newSocialHot.getType(), newSocialHot.getVersion(), newSocialHot.getFont_url(), newSocialHot.getFont_library_id(), newSocialHot.getId()));
            ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.topTv.setText(newAiHot.getName());
            ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.topSubTv.setText(newAiHot.getRemark());
            ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.bottomTv.setText(newSocialHot.getName());
            ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.bottomSubTv.setText(newSocialHot.getRemark());
            ImageLoad.loadLocalImage(newAiHot.getIcon(), ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.ivTop, R.mipmap.ic_home_04);
            ImageLoad.loadLocalImage(newSocialHot.getIcon(), ((HomeColumnViewHolder3) holder).adapterHomeColumnBinding3.ivBottom, R.mipmap.ic_home_04);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra positions follow the data for the footer rows; an empty list shows nothing,
        // footers included.
        return data.isEmpty() ? 0 : data.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions data.size() and data.size()+1 are footers (type 0), lower positions are cards
        // (type 1), and anything beyond is type 3.
        if (position == data.size() || position == (data.size() + 1)) {
            return 0;
        } else if (position < data.size()) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Each holder binds the already-inflated item view with DataBindingUtil and keeps the
     * generated binding for onBindViewHolder.
     */
    class HomeColumnViewHolder extends RecyclerView.ViewHolder {

        AdapterHomeColumnBinding adapterHomeColumnBinding;

        public HomeColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            adapterHomeColumnBinding = DataBindingUtil.bind(itemView);

        }
    }

    class HomeColumnViewHolder2 extends RecyclerView.ViewHolder {

        AdapterHomeColumn2Binding adapterHomeColumnBinding2;

        public HomeColumnViewHolder2(@NonNull View itemView) {
            super(itemView);
            adapterHomeColumnBinding2 = DataBindingUtil.bind(itemView);
        }
    }

    class HomeColumnViewHolder4 extends RecyclerView.ViewHolder {

        AdapterHomeColumn4Binding adapterHomeColumnBinding4;

        public HomeColumnViewHolder4(@NonNull View itemView) {
            super(itemView);
            adapterHomeColumnBinding4 = DataBindingUtil.bind(itemView);

        }
    }

    class HomeColumnViewHolder3 extends RecyclerView.ViewHolder {

        AdapterHomeColumn3Binding adapterHomeColumnBinding3;

        public HomeColumnViewHolder3(@NonNull View itemView) {
            super(itemView);
            adapterHomeColumnBinding3 = DataBindingUtil.bind(itemView);
        }
    }
}
