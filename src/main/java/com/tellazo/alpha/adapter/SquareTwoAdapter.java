/*
 * Evaluation grid in which each item keeps its strokes in a SquareAdapterBO, created on the first
 * dot with that drawing size and redrawn onto whichever SignatureView binds the row. Live dots go
 * into that cache and to the view registered for the position; registration uses putUnique, so a
 * recycled view is listed under only one position. Scores arrive through updateScore and are shown
 * by showTag. startAllRedAnimition flashes the error background of unwritten bound cells for 5
 * seconds. The static helpers are shared with SquareFourAdapter and SquareAdapter4StudyReport.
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
import com.tellazo.alpha.bo.SquareAdapterBO;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterSquareTwoBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评田字格：笔迹缓存在条目的 SquareAdapterBO 里，重新绑定时重画
 */
public class SquareTwoAdapter extends BaseAdapter<AreaPointModel.AreaDataItemModel, AdapterSquareTwoBinding> {

    /**
     * The three maps hold the views currently bound, keyed by position; clear() empties them.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    private SparseArray<ImageView> errorBgArray = new SparseArray<>();
    private ItemClickListener itemClickListener;
    /**
     * Set while a flash run is under way, so a second call does nothing until the 5-second timer
     * ends.
     */
    private boolean isLoadAnimition;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addDot(int position, AFDot dot, int signWidth, int signHeight) {
        cacheDots(data.get(position), signWidth, signHeight).add(dot);
        if (signatureViewSparseArray.get(position) != null)
            signatureViewSparseArray.get(position).addDot(dot, signWidth, signHeight);
    }

    public void addDot(int position, List<AFDot> dots, int signWidth, int signHeight) {
        cacheDots(data.get(position), signWidth, signHeight).addAll(dots);
        if (signatureViewSparseArray.get(position) != null)
            signatureViewSparseArray.get(position).addDots(dots, signWidth, signHeight);
    }

    /**
     * A cell counts as written once its cache exists and holds at least one dot.
     */
    public boolean isHaveData(int position) {
        SquareAdapterBO bo = data.get(position).getSquareAdapterBO();
        return bo != null && !bo.getAfDotList().isEmpty();
    }

    /**
     * 每个格子都写过
     */
    public boolean isComp() {
        // With no items this returns true.
        for (int i = 0; i < data.size(); i++) {
            if (!isHaveData(i)) return false;
        }
        return true;
    }

    public boolean isScore(int position) {
        // A cell counts as scored when score_status is 1 or it carries an error message.
        return data.get(position).getScore_status() == 1 || !TextUtils.isEmpty(data.get(position).getErr_msg());
    }

    /**
     * state 为 true 时 score 是分数，否则是错误原因
     */
    public void updateScore(int position, String score, boolean state) {
        AreaPointModel.AreaDataItemModel model = data.get(position);
        // score_status becomes 1 in both cases, and only one of score or err_msg is updated;
        // showTag shows errMsg only while score is empty.
        model.setScore_status(1);
        if (state) {
            model.setScore(score);
        } else {
            model.setErr_msg(score);
        }
        if (scoreTextArray.get(position) != null) showTag(scoreTextArray.get(position), model);
    }

    /**
     * 没写的格子闪 5 秒
     */
    public void startAllRedAnimition() {
        // Stops while a run is active or when no cells are bound; only bound, unwritten cells
        // flash.
        if (isLoadAnimition || errorBgArray.size() == 0) return;
        isLoadAnimition = true;
        for (int i = 0; i < errorBgArray.size(); i++) {
            int position = errorBgArray.keyAt(i);
            ImageView iv = errorBgArray.valueAt(i);
            if (isHaveData(position)) continue;
            iv.setVisibility(View.VISIBLE);
            WritingModelAdapter.flicker(iv);
        }
        // The timer is posted on the first registered view; after 5000 ms it hides every error
        // background and clears the flag.
        errorBgArray.valueAt(0).postDelayed(() -> {
            clearAllAnimition();
            isLoadAnimition = false;
        }, 5000);
    }

    public void clearAllAnimition() {
        for (int i = 0; i < errorBgArray.size(); i++) {
            WritingModelAdapter.clearAnimation(errorBgArray.valueAt(i));
            errorBgArray.valueAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterSquareTwoBinding> holder, int position) {
        AreaPointModel.AreaDataItemModel model = data.get(position);
        // Registers this holder's views under the position, dropping any older entry for the same
        // views.
        putUnique(signatureViewSparseArray, position, holder.vdb.signatureView);
        putUnique(scoreTextArray, position, holder.vdb.tvTagDes);
        putUnique(errorBgArray, position, holder.vdb.imErrorBg);
        drawDots(holder.vdb.signatureView, model);
        showTag(holder.vdb.tvTagDes, model);
        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // 只响应写过的格子
                if (itemClickListener == null || !isHaveData(position)) return;
                itemClickListener.onItemClick(position, data.get(position));
            }
        });
    }

    @Override
    public void clear() {
        clearAllAnimition();
        signatureViewSparseArray.clear();
        scoreTextArray.clear();
        errorBgArray.clear();
        super.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_square_two;
    }

    /**
     * SparseArray.indexOfValue compares with ==, so this removes every key holding this exact
     * view; for example, a view registered at 2 and rebound at 9 leaves only key 9.
     */
    static <T> void putUnique(SparseArray<T> array, int position, T value) {
        int index = array.indexOfValue(value);
        while (index >= 0) {
            array.removeAt(index);
            index = array.indexOfValue(value);
        }
        array.put(position, value);
    }

    /**
     * Creates the cache on first use with the given size; later calls return the same list and
     * keep the first size.
     */
    static List<AFDot> cacheDots(AreaPointModel.AreaDataItemModel model, int signWidth, int signHeight) {
        if (model.getSquareAdapterBO() == null) {
            SquareAdapterBO bo = new SquareAdapterBO();
            bo.setAfDotList(new ArrayList<>());
            bo.setWidth(signWidth);
            bo.setHeight(signHeight);
            model.setSquareAdapterBO(bo);
        }
        return model.getSquareAdapterBO().getAfDotList();
    }

    /**
     * 等视图量好尺寸再画，先清掉复用视图上的旧笔迹
     */
    static void drawDots(SignatureView view, AreaPointModel.AreaDataItemModel model) {
        // post runs after the view has its size, and clear removes the strokes of the item this
        // reused view showed before.
        view.post(() -> {
            view.clear();
            SquareAdapterBO bo = model.getSquareAdapterBO();
            if (bo != null) view.addDots(bo.getAfDotList(), bo.getWidth(), bo.getHeight());
        });
    }

    /**
     * 未评分的标签为 INVISIBLE；分档同 SquareAdapter
     */
    static void showTag(TextView tv, AreaPointModel.AreaDataItemModel model) {
        String errMsg = model.getErr_msg();
        // An unscored cell shows its error text if there is one and otherwise stays INVISIBLE, so
        // it still takes up its space.
        if (model.getScore_status() != 1) {
            tv.setVisibility(TextUtils.isEmpty(errMsg) ? View.INVISIBLE : View.VISIBLE);
            tv.setText(errMsg);
            tv.setBackgroundResource(R.drawable.shape_square_tag_bg);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(model.getScore())) {
            tv.setText(errMsg);
            tv.setBackgroundResource(R.drawable.shape_square_tag_bg);
            return;
        }
        // The score must be numeric; Double.parseDouble throws NumberFormatException otherwise.
        double score = Double.parseDouble(model.getScore());
        // A score of 0 shows the error text instead of the number.
        tv.setText(score == 0 ? errMsg : model.getScore());
        if (score >= 85) {
            tv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
        } else if (score > 74) {
            tv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
        } else if (score >= 60) {
            tv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
        } else if (score == 0 && TextUtils.isEmpty(errMsg)) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setBackgroundResource(R.drawable.shape_square_tag_bg);
        }
    }

    /**
     * Called only for cells that have been written, as the click handler in onBindViewHolder
     * checks.
     */
    public interface ItemClickListener {
        void onItemClick(int position, AreaPointModel.AreaDataItemModel area);
    }
}
