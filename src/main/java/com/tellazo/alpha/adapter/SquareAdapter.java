/*
 * Holds a grid of writing squares whose strokes arrive while the adapter is live, caching each
 * position's dots in SquareAdapterBO entries so they survive scrolling and recycling.
 * signatureViewSparseArray and scoreTextArray record which SignatureView and score label are bound
 * to each position, so addDot can draw straight into a visible square and updateScore can restyle
 * its label. onBindViewHolder keeps these maps consistent by unlinking a recycled view or label
 * from its previous position before registering it at the new one. checkProgress reports whether
 * the tracked squares all have dots, and a tap on a square with strokes goes to ItemClickListener
 * with its model.
 */
package com.tellazo.alpha.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.bo.SquareAdapterBO;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterSquareBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends BaseAdapter<AreaPointModel.AreaDataItemModel, AdapterSquareBinding> {

    /**
     * Maps each position to its cached dots plus the width and height to replay them with; entries
     * are kept until clear().
     */
    private SparseArray<SquareAdapterBO> listSparseArray = new SparseArray<>();
    /**
     * Maps each position to the SignatureView bound there; a slot set to null means that view has
     * moved to another position.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    /**
     * Maps each position to the score label bound there; updateScore writes through this map.
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The view is only drawn on when the position is currently bound; onBindViewHolder replays
     * the cached dots otherwise. The width and height are stored only with the first dot.
     */
    public void addDot(int position, AFDot dot, int signWidth, int signHeight) {
        // An existing list is extended in place, so dots from every call accumulate in arrival
        // order for that position.
        SquareAdapterBO bo = listSparseArray.get(position);
        if (bo == null) {
            SquareAdapterBO squareAdapterBO = new SquareAdapterBO();
            List<AFDot> dotList = new ArrayList<>();
            dotList.add(dot);
            squareAdapterBO.setAfDotList(dotList);
            squareAdapterBO.setHeight(signHeight);
            squareAdapterBO.setWidth(signWidth);
            listSparseArray.put(position, squareAdapterBO);
        } else {
            bo.getAfDotList().add(dot);
        }
        // Draws live only while a view is registered here; otherwise the cached dots are replayed
        // on the next bind.
        if (signatureViewSparseArray.get(position) != null)
            signatureViewSparseArray.get(position).addDot(dot, signWidth, signHeight);
    }

    /**
     * Like the single-dot overload, this one caches the dots even when no view is bound yet.
     * onBindViewHolder replays them later.
     */
    public void addDot(int position, List<AFDot> dot, int signWidth, int signHeight) {
        SquareAdapterBO bo = listSparseArray.get(position);
        if (bo == null) {
            SquareAdapterBO squareAdapterBO = new SquareAdapterBO();
            squareAdapterBO.setAfDotList(dot);
            squareAdapterBO.setWidth(signWidth);
            squareAdapterBO.setHeight(signHeight);
            listSparseArray.put(position, squareAdapterBO);
        } else {
            bo.getAfDotList().addAll(dot);
        }
        if (signatureViewSparseArray.get(position) != null)
            signatureViewSparseArray.get(position).addDots(dot, signWidth, signHeight);
    }

    /**
     * Reads from the bound view, or from the cached dots when the position is not bound.
     */
    public List<AFDot> getPositionDot(int position) {
        SignatureView view = signatureViewSparseArray.get(position);
        // The bound view's dots take precedence over the cache; null means no dots were ever added
        // here and no view is bound.
        if (view != null) return view.getAfDot();
        SquareAdapterBO bo = listSparseArray.get(position);
        return bo == null ? null : bo.getAfDotList();
    }

    public void updateScore(int position, String score, boolean state) {
        // With no label ever registered for this position, nothing happens, not even the model
        // update.
        TextView tvTagDes = scoreTextArray.get(position);
        if (tvTagDes != null) {
            // An empty score hides the label but keeps its space.
            if (TextUtils.isEmpty(score)) {
                tvTagDes.setVisibility(View.INVISIBLE);
            } else {
                tvTagDes.setVisibility(View.VISIBLE);
                tvTagDes.setText(score);
            }
            // Marks the model as scored so that a later rebind rebuilds this label from the model.
            data.get(position).setScore_status(1);
            // When state is true the string is a numeric score, stored on the model and parsed for
            // the tier, and a non-numeric string throws NumberFormatException; when state is false
            // the string is kept as the error message.
            if (state) {
                data.get(position).setScore(score);
                Double dScore = Double.valueOf(score);
                // A zero score is also stored as the error message; its background is then set
                // again by the final else below.
                if (dScore == 0) {
                    data.get(position).setErr_msg(score);
                    tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
                // Example: updateScore(2, "78", true) shows 78 and, since 78 is above 74 but below
                // 85, uses the lv_75 background.
                if (dScore >= 85) {
                    tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (dScore > 74) {
                    tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (dScore >= 60) {
                    tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else {
                    tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                data.get(position).setErr_msg(score);
                tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
            }
        }
    }

    /**
     * Checks keys 0 to size-1 only. It returns true when nothing has been bound, and false as soon
     * as one of those positions has no dots.
     */
    public boolean checkProgress() {
        // Goes through getPositionDot, so a position whose view was unlinked still counts its
        // cached dots.
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            List<AFDot> dots = getPositionDot(i);
            if (dots == null || dots.isEmpty()){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterSquareBinding> holder, int position) {
        AreaPointModel.AreaDataItemModel model = data.get(position);
        // A recycled SignatureView may still be registered under its old position; nulling that
        // slot keeps addDot and the click check from reaching a view that now shows another
        // square.
        int staleView = signatureViewSparseArray.indexOfValue(holder.vdb.signatureView);
        if (staleView >= 0 && signatureViewSparseArray.keyAt(staleView) != position) {
            signatureViewSparseArray.setValueAt(staleView, null);
        }
        // Registering, clearing and then replaying the cached dots makes the view show only this
        // position's strokes at the stored size.
        signatureViewSparseArray.put(position, holder.vdb.signatureView);
        holder.vdb.signatureView.clear();
        if (listSparseArray.get(position) != null && listSparseArray.get(position).getAfDotList() != null) {
            holder.vdb.signatureView.addDots(listSparseArray.get(position).getAfDotList(), listSparseArray.get(position).getWidth(), listSparseArray.get(position).getHeight());
        }

        // The label currently bound at a position is kept for updateScore. A label moved elsewhere
        // leaves a detached stand-in, so the model is still updated for its old position.
        int staleLabel = scoreTextArray.indexOfValue(holder.vdb.tvTagDes);
        if (staleLabel >= 0 && scoreTextArray.keyAt(staleLabel) != position) {
            scoreTextArray.setValueAt(staleLabel, new TextView(holder.vdb.tvTagDes.getContext()));
        }
        scoreTextArray.put(position, holder.vdb.tvTagDes);
        // score_status 1 means a result has arrived, from the model or from updateScore; the label
        // then shows the score, or the error message when the score is empty.
        if (model.getScore_status() == 1) {
            holder.vdb.tvTagDes.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getScore())) {
                //如果是有评分情况 一定会有分数字段 如果是0分 则有错误原因 没有错误原因就是空
                Double score = Double.valueOf(model.getScore());
                holder.vdb.tvTagDes.setText(model.getScore());
                // A zero score shows the error message text instead of the number.
                if (score == 0) {
                    holder.vdb.tvTagDes.setText(data.get(position).getErr_msg());
                    holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
                if (score >= 85) {
                    holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (score > 74) {
                    holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (score >= 60) {
                    holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (score == 0 && TextUtils.isEmpty(model.getErr_msg())) {
                    holder.vdb.tvTagDes.setVisibility(4);
                } else {
                    holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                holder.vdb.tvTagDes.setText(model.getErr_msg());
                holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
            }
        } else {
            // An unscored square hides its label unless the model already carries an error
            // message.
            holder.vdb.tvTagDes.setVisibility(4);
            if (!TextUtils.isEmpty(data.get(position).getErr_msg())) {
                holder.vdb.tvTagDes.setText(data.get(position).getErr_msg());
                holder.vdb.tvTagDes.setBackgroundResource(R.drawable.shape_square_tag_bg);
                holder.vdb.tvTagDes.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Taps on a square whose bound view has no strokes are ignored;
                // setItemClickListener must be called before any square with strokes is tapped,
                // since the listener is invoked without a null check.
                if (signatureViewSparseArray.get(position) == null || signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                    return;
                }
                itemClickListener.onItemClick(position, data.get(position));
            }
        });
    }

    @Override
    public void clear() {
        // Drops every cache and registration before delegating to BaseAdapter.clear; the views'
        // own strokes are left for the next bind to clear.
        listSparseArray.clear();
        scoreTextArray.clear();
        signatureViewSparseArray.clear();
        super.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_square;
    }


    /**
     * Callback for a tap on a square holding strokes, receiving its position and model.
     */
    public interface ItemClickListener {
        void onItemClick(int position, AreaPointModel.AreaDataItemModel area);
    }
}
