/*
 * Lists offline practice records in a RecyclerView, one card per OfflineDataModel in the inherited
 * data list. Binding picks each card's look from its category and detail, and its status from
 * score_code. Scored records get a selectable check box. Unscored ones compare how many entries in
 * shadowOrgLocalizationModelList match the record with a count read through
 * ShadowLocalizationSelectDBUtil, then show waiting, a progress bar or done. Checked positions
 * collect in selectPositionSet, which getSelect reads and clearSelect uses to drop items. Without
 * getShadowSelect the shadow list stays empty and every expected count is zero.
 */
package com.tellazo.alpha.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.data.ShadowLocalizationSelectDBUtil;
import com.tellazo.alpha.databinding.AdapterOfflinePracticeBinding;
import com.tellazo.alpha.model.OfflineDataModel;
import com.tellazo.alpha.model.ShadowLocalizationModel;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @explain 离线数据
 */

public class OfflinePracticeAdapter extends BaseAdapter<OfflineDataModel, AdapterOfflinePracticeBinding> {

    /**
     * Indexes into data of scored cards whose check box is on. They are indexes, not items, so
     * they go stale once data is replaced, which is why clearSelect empties the set after update.
     */
    private Set<Integer> selectPositionSet = new HashSet<>();
    /**
     * Reused result list handed out by getSelect; each call clears and refills this same instance,
     * so a caller holding an earlier result sees it change.
     */
    private List<OfflineDataModel> offlineDataModelList = new ArrayList<>();
    /**
     * Entries stored by getShadowSelect; onBindViewHolder counts those whose page id and yq_id
     * match a record's page id and word.
     */
    List<ShadowLocalizationModel> shadowOrgLocalizationModelList = new ArrayList<>();

    /**
     * Triggers a full rebind first, then returns the selected records in the set's iteration
     * order, which a HashSet does not guarantee to follow position order; an empty set gives back
     * the emptied list.
     */
    public List<OfflineDataModel> getSelect() {
        offlineDataModelList.clear();
        notifyDataSetChanged();
        if (selectPositionSet.size()==0) {
            return offlineDataModelList;
        }
        for (Integer integer : selectPositionSet) {
            offlineDataModelList.add(data.get(integer));
        }
        return offlineDataModelList;
    }

    public void clearSelect() {
        if (selectPositionSet.size()==0) {
            notifyDataSetChanged();
            return;
        }
        // Keeps every record whose index is not selected, e.g. with five items and {1, 3}
        // selected, items 0, 2 and 4 remain and are passed to update.
        List<OfflineDataModel> temptDataModel=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!selectPositionSet.contains(i)) {
                temptDataModel.add(data.get(i));
            }
        }
        update(temptDataModel);
        // The old indexes no longer point at the same records after update, so the selection is
        // dropped and all rows rebound.
        selectPositionSet.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_offline_practice;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are removed.
        return position;
    }

    /**
     * Only stores the given list by reference; the counts change on the next bind.
     */
    public void getShadowSelect(List<ShadowLocalizationModel> shadowOrgLocalizationModelList) {
        this.shadowOrgLocalizationModelList=shadowOrgLocalizationModelList;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterOfflinePracticeBinding> holder, int position) {

        Log.d("shadowLocalization","--data.size() : "+data.size());
        Log.d("shadowLocalization","--shadowOrgLocalizationModelList.size() : "+shadowOrgLocalizationModelList.size());

        // Spacing per slot: the first card gets 45dp on the left and none on the right, the last
        // gets 35dp on both sides, the rest 35dp on the left only. With a single item the
        // first-card branch wins, so it has no right margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            params.leftMargin = DPUtils.dip2px(holder.itemView.getContext(), 45);
            params.rightMargin = 0;
        } else if (position == data.size() - 1) {  // 最后一个
            params.leftMargin = DPUtils.dip2px(holder.itemView.getContext(), 35);
            params.rightMargin = DPUtils.dip2px(holder.itemView.getContext(), 35);
        } else {
            params.leftMargin = DPUtils.dip2px(holder.itemView.getContext(), 35);
            params.rightMargin = 0;
        }
        holder.itemView.setLayoutParams(params);

        OfflineDataModel offlineDataModel = data.get(position);

        // Background image comes from the logged-in user's active image path, falling back to the
        // given mipmap.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), holder.vdb.ivBg, R.mipmap.pic_xiaomige_red);

        // StrongCategory is rewritten on the model itself: with sale channel id 12, a template
        // containing the given marker becomes YuWenCategory and anything else becomes
        // freeCategory. Because the item changes in place, later binds and the click handler see
        // the new category.
        if (data.get(position).getCategory() == CategoryUtil.getCategoryUtil().StrongCategory) {
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                if (data.get(position).getTemplate().contains("zmzgz-ywtb")) {
                    data.get(position).setCategory(CategoryUtil.getCategoryUtil().YuWenCategory);
                } else {
                    data.get(position).setCategory(CategoryUtil.getCategoryUtil().freeCategory);
                }
            } else {
                data.get(position).setCategory(CategoryUtil.getCategoryUtil().freeCategory);
            }
        }
        // Free-category cards show the word image, or a placeholder when the URL is null or empty,
        // hide the character views and use a fixed description text.
        if (data.get(position).getCategory() == CategoryUtil.getCategoryUtil().freeCategory) {
            holder.vdb.ivBg2.setVisibility(View.VISIBLE);
            if (offlineDataModel.getWord_image_url() != null && !offlineDataModel.getWord_image_url().equals("")) {
                ImageLoad.loadLocalImage(offlineDataModel.getWord_image_url(), holder.vdb.ivBg2);
            } else {
                ImageLoad.loadLocalDrawable(R.mipmap.free_zhanwei, holder.vdb.ivBg2);
            }
            holder.vdb.ivZi.setVisibility(View.GONE);
            holder.vdb.tvZi.setText("");
            holder.vdb.tvPy.setVisibility(View.INVISIBLE);
            holder.vdb.tvDes.setText("课文摘抄");
        } else {
            // The suffix stays empty when there is no course name, so the description shows just
            // the name or word.
            String course_name = "";
            if (data.get(position).getCourse_name()!=null){
                course_name = "-" +  data.get(position).getCourse_name();
            }
            // The description prefers the detail name and falls back to the word when the detail
            // is missing or its name is empty; e.g. word "a" with course "b" and no detail shows
            // "a-b".
            if (offlineDataModel.getDetail()!=null) {
                if (!offlineDataModel.getDetail().getName().equals("")) {
                    holder.vdb.tvDes.setText(offlineDataModel.getDetail().getName()+course_name);
                } else {
                    holder.vdb.tvDes.setText(offlineDataModel.getWord()+course_name);
                }
            }else {
                holder.vdb.tvDes.setText(offlineDataModel.getWord()+course_name);
            }
            holder.vdb.tvPy.setVisibility(View.VISIBLE);
            if (offlineDataModel.getDetail()!=null) {
                holder.vdb.tvPy.setText(offlineDataModel.getDetail().getSpell());
            }else {
                holder.vdb.tvPy.setText("");
            }
            // 拼音跑马灯效果
            holder.vdb.tvPy.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            // A marquee only scrolls while the TextView is selected, hence setSelected(true);
            // single-line with horizontal scrolling keeps long pinyin on one line.
            holder.vdb.tvPy.setFocusable(true);
            holder.vdb.tvPy.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.vdb.tvPy.setSingleLine();
            holder.vdb.tvPy.setSelected(true);
            holder.vdb.tvPy.setHorizontallyScrolling(true);
            holder.vdb.tvPy.setFocusableInTouchMode(true);
            holder.vdb.tvPy.setHorizontallyScrolling(true);

            // A detail with a non-empty name and is_word 1, or no detail but a one-character word,
            // shows the word as text. Otherwise the text is cleared and an image is shown: the
            // detail's word image, or a placeholder when there is no detail.
            if (offlineDataModel.getDetail()!=null) {
                if (!TextUtils.isEmpty(offlineDataModel.getDetail().getName()) && offlineDataModel.getDetail().getIs_word() == 1) {
                    holder.vdb.ivZi.setImageBitmap(null);
                    holder.vdb.ivBg2.setVisibility(View.GONE);
                    holder.vdb.tvZi.setText(offlineDataModel.getWord());
                    holder.vdb.ivBg.setVisibility(View.VISIBLE);
                } else {
                    holder.vdb.ivBg2.setVisibility(View.GONE);
                    holder.vdb.ivZi.setVisibility(View.VISIBLE);
                    holder.vdb.tvZi.setText("");
                    ImageLoad.loadLocalImage(offlineDataModel.getWord_image_url(), holder.vdb.ivZi);
                }
            } else if(offlineDataModel.getWord().length() == 1 && !TextUtils.isEmpty(offlineDataModel.getWord())){
                holder.vdb.ivZi.setImageBitmap(null);
                holder.vdb.ivBg2.setVisibility(View.GONE);
                holder.vdb.tvZi.setText(offlineDataModel.getWord());
                holder.vdb.ivBg.setVisibility(View.VISIBLE);
            }else {
                holder.vdb.ivBg2.setVisibility(View.GONE);
                holder.vdb.ivZi.setVisibility(View.VISIBLE);
                holder.vdb.tvZi.setText("");
                ImageLoad.loadLocalDrawable(R.mipmap.free_zhanwei, holder.vdb.ivZi);
            }
        }

        // Time stays blank unless both date and time are present.
        if (offlineDataModel.getFormat_date()!=null && offlineDataModel.getFormat_time()!=null) {
            holder.vdb.time.setText(offlineDataModel.getFormat_date() + " " + offlineDataModel.getFormat_time());
        }else {
            holder.vdb.time.setText("");
        }

        // A positive score_code marks a scored record; only these cards get an enabled check box
        // and can join the selection.
        if (data.get(position).getScore_code() > 0) {
            holder.vdb.tvOfflineState.setText("评分完成");
            if (holder.vdb.offlineBgRl.getVisibility() == View.VISIBLE) {
                holder.vdb.offlineBgRl.setVisibility(View.GONE);
            }
            holder.vdb.tvOfflineState.setBackgroundResource(R.mipmap.ic_01_l);
            holder.vdb.tvTime.setEnabled(true);
            holder.vdb.tvTime.setBackground(holder.itemView.getResources().getDrawable(R.drawable.sls_select_agreement_rb_bg));

            // Tapping the larger parent area toggles the check box, which fires the change
            // listener below.
            holder.vdb.tvTimeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.vdb.tvTime.setChecked(!holder.vdb.tvTime.isChecked());
                }
            });

            // The new listener must be installed before setChecked below. A recycled holder still
            // carries the previous binding's listener, and calling setChecked first would add or
            // remove that other position. The position used is the one captured at bind time.
            holder.vdb.tvTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectPositionSet.add(position);
                } else {
                    selectPositionSet.remove(position);
                }
            });
            // Restores the check state from the set so a recycled view does not show another
            // card's state; this also fires the listener, which re-adds or removes the same
            // position.
            if (selectPositionSet.contains(position)) {
                holder.vdb.tvTime.setChecked(true);
            } else {
                holder.vdb.tvTime.setChecked(false);
            }
        } else {

            // Expected count: the number of shadow entries whose page id equals the record's and
            // whose yq_id equals its word.
            int maxValue=0;

            for (int i=0;i<shadowOrgLocalizationModelList.size();i++){
                if (data.get(position).getPage_id()==(shadowOrgLocalizationModelList.get(i).getPage_id())
                        &&data.get(position).getWord().equals(shadowOrgLocalizationModelList.get(i).getYq_id())){
                    maxValue++;
                }
            }

            // 获取进度，如果最大值和当前值一样，那么按钮状态就变为禁用
            long curValue=ShadowLocalizationSelectDBUtil.getInstance().queryDataBaseByPageIdAndWord(data.get(position).getPage_id(),
                    data.get(position).getWord(),data.get(position).getTemplate());

            // curValue is the count read for this page id, word and template. When it equals the
            // expected count, including both being zero, the card waits for scoring. A no-op
            // listener replaces the old one so a recycled check box cannot change the selection.
            if (curValue==maxValue){
                holder.vdb.tvTime.setEnabled(false);
                holder.vdb.tvTime.setBackgroundResource(R.mipmap.ic_hui);

                holder.vdb.tvOfflineState.setText("等待评分");
                holder.vdb.tvOfflineState.setBackgroundResource(R.mipmap.ic_01_y);
                holder.vdb.offlineBgRl.setVisibility(View.GONE);

                holder.vdb.tvTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                });
            }else {
                // Unscored cards are disabled and greyed out in this branch too, with a no-op
                // listener for the same reason.
                holder.vdb.tvTime.setEnabled(false);
                holder.vdb.tvTime.setBackgroundResource(R.mipmap.ic_hui);
                holder.vdb.tvTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                });
                Log.d("shadowLocalization","--maxValue : "+maxValue);
                Log.d("shadowLocalization","--curValue : "+curValue);

                // A positive count that differs from the expected one shows progress as the share
                // already gone. With maxValue 4 and curValue 1, (4 - 1) / 4 * 100 = 75.0, which
                // BigDecimal.intValue truncates to 75 and shows as "75%"; 3 and 2 give 33.33… and
                // show 33%. A zero maxValue yields 0 instead of dividing.
                if (curValue>0){

                    holder.vdb.tvOfflineState.setText("评分中");

                    holder.vdb.offlineBgRl.setVisibility(View.VISIBLE);

                    Double cur=maxValue>0?(Double.valueOf(maxValue)-Double.valueOf(curValue))/Double.valueOf(maxValue)*100:0d;
                    BigDecimal bigDecimal=new BigDecimal(cur+"");
                    int value=bigDecimal.intValue();
                    holder.vdb.pbOffline.setProgress(value);
                    holder.vdb.pbOfflineCount.setText(value+"%");
                    holder.vdb.tvOfflineState.setBackgroundResource(R.mipmap.ic_01_y);

                    Log.d("shadowLocalization","--cur : "+cur);

                }else{
                    // A count of zero against a non-zero expected count is shown as scored.
                    holder.vdb.offlineBgRl.setVisibility(View.GONE);
                    holder.vdb.tvOfflineState.setText("评分完成");
                    holder.vdb.tvOfflineState.setBackgroundResource(R.mipmap.ic_01_l);
                }

            }
        }

        // For scored records the whole card opens WritingActivity; others only show a toast.
        holder.vdb.mShadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getScore_code() > 0) {
                    Bundle bundle = new Bundle();
                    // letterText starts as the word for non-free categories. It is overwritten by
                    // the detail name for sale channel id 12 with a detail, or id 11 with a detail
                    // whose is_word is 0; those cases also add letter_id.
                    if (data.get(position).getCategory() != CategoryUtil.getCategoryUtil().freeCategory)
                        bundle.putString("letterText", data.get(position).getWord());
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12 && data.get(position).getDetail() != null) {
                        bundle.putString("letterText", data.get(position).getDetail().getName());
                        bundle.putInt("letter_id", data.get(position).getDetail().getId());
                    }
                    if (MMKVManager.getUser().getSaleChannel().getId() == 11 && data.get(position).getDetail() != null && data.get(position).getDetail().getIs_word() == 0) {
                        bundle.putString("letterText", data.get(position).getDetail().getName());
                        bundle.putInt("letter_id", data.get(position).getDetail().getId());
                    }
                    bundle.putString("template", data.get(position).getTemplate());
                    bundle.putInt("poetry", data.get(position).getPoetry());
                    bundle.putInt("category", data.get(position).getCategory());
                    bundle.putString("page_id", data.get(position).getPage_id() + "");
                    bundle.putBoolean("isOffline", true);
                    bundle.putString("offlinePageId", data.get(position).getPage_id() + "");
                    // True when the word image URL is null or empty.
                    bundle.putBoolean("offlineisWork", TextUtils.isEmpty(offlineDataModel.getWord_image_url()));
                    bundle.putString("offlinePageType", data.get(position).getPage_type() + "");
                    bundle.putString("offLinePracticeIndex", data.get(position).getPractice_index() + "");
                    bundle.putInt("offlineCategory", data.get(position).getCategory());
                    if (data.get(position).getDetail() != null)
                        bundle.putString("offlineLetter_id", data.get(position).getDetail().getId()+"");
                    Intent intent = new Intent(holder.itemView.getContext(), WritingActivity.class);
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                } else {
                    ToastUtils.toastMessage("数据处理中，请稍后查看练习记录");
                }
            }
        });
    }


}
