/*
 * Keeps the feedback choices for each comment row in two modes. In choosing mode (updateComments),
 * tapping one of the first three tags toggles its id in the row, and the text box of tag 7 fills
 * texts. In checking mode (updateCheckComments with isFeedback true), the state is rebuilt from
 * earlier FeedbackCheckModel records, and taps and typing are ignored. keepEnterStatus snapshots
 * the choices and updateComments restores that snapshot, so changes made since the last keep are
 * lost; getCommentDetail and getComment read the same per-row state in row order.
 */
package com.tellazo.alpha.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.FeedbackCommitDetailBo;
import com.tellazo.alpha.databinding.ItemFeedbackCommentDetailBinding;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.PlayBackModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback on the comments of a scored character: each row is one comment with the feedback tags
 * to choose. The tag with id 7 ("写意见") opens the row's text box, whose text is its content.
 */
public class FeedbackCommentAdapter extends RecyclerView.Adapter<FeedbackCommentAdapter.Holder> {
    private static final int WRITE_TAG_ID = 7;

    private final Context context;
    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private List<PlayBackModel.PlayBackComment> comments;
    private List<FeedbackTagsModel> tags = new ArrayList<>();
    /** Read-only display of feedback sent before. */
    private boolean checking;
    /** Chosen tag ids and typed text per row; the kept copies are those last confirmed. */
    private SparseArray<List<Integer>> chosen = new SparseArray<>(), kept = new SparseArray<>();
    /**
     * Keyed by row position; only rows that chose tag 7 are read back.
     */
    private SparseArray<String> texts = new SparseArray<>(), keptTexts = new SparseArray<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FeedbackCommentAdapter(Context context, List<PlayBackModel.PlayBackComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateTags(List<FeedbackTagsModel> tags) {
        // The given list is stored as is and no rows are refreshed; the caller must notify the
        // adapter.
        this.tags = tags;
    }

    /** Rows to choose on; choices not confirmed by keepEnterStatus are dropped. */
    public void updateComments(List<PlayBackModel.PlayBackComment> comments) {
        this.comments = comments;
        checking = false;
        // copy makes new lists, so toggles made after this do not leak into kept; the String
        // values in texts cannot change, so clone is enough for them.
        chosen = copy(kept);
        texts = keptTexts.clone();
    }

    /** Shows the comment feedback (opinion type 2) recorded for each comment, read only. */
    public void updateCheckComments(List<PlayBackModel.PlayBackComment> comments, List<FeedbackCheckModel> checks, boolean isFeedback) {
        this.comments = comments;
        // With isFeedback false the rebuilt state stays editable, as in choosing mode.
        checking = isFeedback;
        chosen = new SparseArray<>();
        texts = new SparseArray<>();
        for (FeedbackCheckModel check : checks) {
            // Only opinion_type 2 records count. A record matches every row whose summary equals
            // its score_comment; for example, with two rows both summarised "X", a record for tag
            // 3 on "X" adds 3 to both rows.
            for (int i = 0; check.getOpinion_type() == 2 && i < comments.size(); i++) {
                if (TextUtils.equals(comments.get(i).getSummary(), check.getScore_comment())) {
                    row(i).add(check.getScore_feedback_item_id());
                    if (check.getScore_feedback_item_id() == WRITE_TAG_ID) {
                        texts.put(i, check.getContent());
                    }
                }
            }
        }
    }

    public void keepEnterStatus() {
        // Snapshot read back by the next updateComments.
        kept = copy(chosen);
        keptTexts = texts.clone();
    }

    /** True when a row asks for a written opinion but its text box is empty. */
    public boolean isSelectQuestion() {
        // For example, row 0 holding [7] with no text in texts makes this return true.
        for (int i = 0; i < getItemCount(); i++) {
            if (row(i).contains(WRITE_TAG_ID) && TextUtils.isEmpty(texts.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** The chosen tags in row order; content is the tag name, or the text for tag 7. */
    public List<FeedbackCommitDetailBo> getCommentDetail() {
        List<FeedbackCommitDetailBo> details = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            // row() also adds an empty list to chosen for a row never touched; that adds nothing
            // to the output.
            for (int tagId : row(i)) {
                FeedbackCommitDetailBo bo = new FeedbackCommitDetailBo();
                bo.setTag_id(tagId);
                // tagName returns "" for an id missing from tags.
                bo.setContent(tagId == WRITE_TAG_ID ? texts.get(i) : tagName(tagId));
                details.add(bo);
            }
        }
        return details;
    }

    /** The feedback to send: the comment, the tag and, for tag 7, the text. */
    public JSONArray getComment() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < getItemCount(); i++) {
            for (int tagId : row(i)) {
                JSONObject object = new JSONObject();
                // Rows with several tags give one object per tag, with tag_id sent as a string;
                // content is empty except for tag 7.
                object.put("score_comment", comments.get(i).getSummary());
                object.put("tag_id", String.valueOf(tagId));
                object.put("content", tagId == WRITE_TAG_ID ? texts.get(i) : "");
                array.put(object);
            }
        }
        return array;
    }

    private String tagName(int tagId) {
        for (FeedbackTagsModel tag : tags) {
            if (tag.getId() == tagId) {
                return tag.getName();
            }
        }
        return "";
    }

    private List<Integer> row(int position) {
        // Creates the list lazily so callers can call add, remove and contains without null
        // checks.
        if (chosen.get(position) == null) {
            chosen.put(position, new ArrayList<>());
        }
        return chosen.get(position);
    }

    /**
     * One new list per key, so the copy and the source never share a list.
     */
    private static SparseArray<List<Integer>> copy(SparseArray<List<Integer>> source) {
        SparseArray<List<Integer>> target = new SparseArray<>();
        for (int i = 0; i < source.size(); i++) {
            target.put(source.keyAt(i), new ArrayList<>(source.valueAt(i)));
        }
        return target;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemFeedbackCommentDetailBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemFeedbackCommentDetailBinding binding = holder.binding;
        binding.feedbackCommentItemTv.setText(comments.get(position).getSummary());
        // Exactly three tag views: tags past the third never appear, and with fewer tags the extra
        // views are hidden.
        TextView[] tagViews = {binding.feedbackCommentItemTag1Tv, binding.feedbackCommentItemTag2Tv, binding.feedbackCommentItemTag3Tv};
        for (int j = 0; j < tagViews.length; j++) {
            if (j >= tags.size()) {
                tagViews[j].setVisibility(View.GONE);
                continue;
            }
            // Kept boxed as Integer so that remove below is List.remove(Object), which removes the
            // id, and not remove(int), which would remove by index.
            Integer tagId = tags.get(j).getId();
            tagViews[j].setVisibility(View.VISIBLE);
            tagViews[j].setText(tags.get(j).getName());
            tagViews[j].setBackgroundResource(row(position).contains(tagId) ? R.drawable.feedback_score_tags_select_bg : R.drawable.feedback_score_tags_unselect_bg);
            tagViews[j].setOnClickListener(v -> {
                if (checking) {
                    return;
                }
                // Toggle: remove returns false when the id was absent, and then it is added;
                // notifyItemChanged rebinds the row so its backgrounds and text box update.
                if (!row(position).remove(tagId)) {
                    row(position).add(tagId);
                }
                notifyItemChanged(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        // The text box shows only while tag 7 is chosen in this row.
        binding.feedbackCommentItemEt.setVisibility(row(position).contains(WRITE_TAG_ID) ? View.VISIBLE : View.GONE);
        binding.feedbackCommentItemEt.setEnabled(!checking);
        // setText fires the holder's watcher; in choosing mode that writes the shown text back to
        // texts for this row, and a row with no text gets "".
        binding.feedbackCommentItemEt.setText(texts.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * The watcher is added once per holder, in the constructor, so rebinding a reused holder does
     * not stack watchers; it writes to whatever row the holder is bound to at that moment.
     */
    class Holder extends RecyclerView.ViewHolder {
        final ItemFeedbackCommentDetailBinding binding;

        Holder(ItemFeedbackCommentDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.feedbackCommentItemEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing in checking mode must not change the recorded feedback; NO_POSITION
                    // covers a holder that is not bound to any row.
                    if (!checking && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        texts.put(getBindingAdapterPosition(), s.toString());
                    }
                }
            });
        }
    }
}
