package com.tellazo.alpha.activity.outline;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.FeedbackCommentAdapter;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.PlayBackModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Screen that shows a feedback panel with score tags and comments over a playback of pen writing.
 */
public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {

    List<FeedbackTagsModel> feedbackScore = new ArrayList<>();
    public FeedbackCommentAdapter feedbackCommentAdapter;

    private boolean isSelectScoreTag1 = false;
    private boolean isSelectScoreTag2 = false;
    private boolean isSelectScoreTag3 = false;
    private boolean isSelectScoreTag4 = false;
    private boolean isSelectScoreTag1Enter = false;
    private boolean isSelectScoreTag2Enter = false;
    private boolean isSelectScoreTag3Enter = false;
    private boolean isSelectScoreTag4Enter = false;
    private boolean isClickScoreEnter = false;
    JSONArray jsonArray = new JSONArray();

    private boolean isFeedback = false;

    List<FeedbackCheckModel> feedbackCheckModelScore = new ArrayList<>();
    List<FeedbackCheckModel> feedbackCheckModelComment = new ArrayList<>();
    List<FeedbackCheckModel> feedbackCheckModelNew = new ArrayList<>();
    List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    AreaPointModel areaPointModel;
    PlayBackModel playBackModel;
    int position;

    /**
     * Opens the feedback panel and fills it from the given playback data and any earlier opinions.
     * Calls made while the panel is already showing are ignored, so the stored models stay as they
     * were.
     */
    public void showFeedBack(List<AreaPointModel.AreaDataItemModel> areaDataItemModels, AreaPointModel areaModel, PlayBackModel playBackModel, int position, List<FeedbackCheckModel> newOpinion) {
        if (binding.feedbackBackgroundRl.getVisibility() == View.GONE) {
            binding.svView.setVisibility(View.VISIBLE);
            binding.feedbackBackgroundRl.setVisibility(View.VISIBLE);
            binding.feedbackMainRl.setVisibility(View.VISIBLE);
            MMKVManager.setFeedback(true);
            clearFeedback();
            mAreaDataItemModels = areaDataItemModels;
            this.playBackModel = playBackModel;
            this.position = position;
            this.areaPointModel = areaModel;
            // The summary is added as the first comment only when no comment already holds it, so
            // reopening the panel never adds it twice. This changes the caller's comment list.
            boolean isSummary = checkSummary(playBackModel);
            if (isSummary) {
                PlayBackModel.PlayBackComment playBackComment = new PlayBackModel.PlayBackComment();
                playBackComment.setSummary(playBackModel.getSummary());
                playBackModel.getComments().add(0, playBackComment);
            }

            LinearLayoutManager manager = new LinearLayoutManager(this);
            binding.feedbackCommentRy.setLayoutManager(manager);

            feedbackCommentAdapter = new FeedbackCommentAdapter(this, null);
            feedbackCommentAdapter.setHasStableIds(true);
            binding.feedbackCommentRy.setAdapter(feedbackCommentAdapter);
            feedbackCommentAdapter.setOnItemClickListener(new FeedbackCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    moveToPosition(position);
                }
            });
            // This second reset runs after the adapter is set up and before the earlier opinions
            // are loaded, so they go into empty lists and the score and comment views start
            // unselected.
            clearFeedback();
            if (null != newOpinion && newOpinion.size() != 0) {
                isFeedback = true;
                binding.feedBackAgainTipTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < newOpinion.size(); i++) {
                    // Type 1 opinions go to the score list and type 2 to the comment list. Any
                    // other type is dropped.
                    if (newOpinion.get(i).getOpinion_type() == 1) {
                        feedbackCheckModelScore.add(newOpinion.get(i));
                    }
                }
                changeScoreStatus(feedbackCheckModelScore);

                for (int i = 0; i < newOpinion.size(); i++) {
                    if (newOpinion.get(i).getOpinion_type() == 2) {
                        feedbackCheckModelComment.add(newOpinion.get(i));
                    }
                }
                changeCommentStatus(feedbackCheckModelComment);

            }
        }
    }


    /**
     * Returns false as soon as one comment's summary equals the model's summary. An empty comment
     * list returns true.
     */
    public boolean checkSummary(PlayBackModel playBackModel) {
        // 遍历playBackModel中的comments
        for (int i = 0; i < playBackModel.getComments().size(); i++) {
            if (playBackModel.getComments().get(i).getSummary().equals(playBackModel.getSummary())) {
                return false;
            }
        }
        return true;

    }

    /**
     * 滑动到指定位置
     */
    private void moveToPosition(int position) {
        // A position of -1 means there is nothing to scroll to.
        if (position == -1) {
            return;
        }
        binding.feedbackCommentRy.scrollToPosition(position);

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.feedbackCommentRy.getLayoutManager();
        // An offset of 0 places the item at the top edge. The cast relies on the
        // LinearLayoutManager set in showFeedBack.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 清空反馈内容
     */
    public void clearFeedback() {
        // Resets every selection flag and view to its unselected state. New lists and a new
        // JSONArray replace the old ones, so nothing from the last session carries over.
        isFeedback = false;
        isSelectScoreTag1 = false;
        isSelectScoreTag2 = false;
        isSelectScoreTag3 = false;
        isSelectScoreTag4 = false;
        isSelectScoreTag1Enter = false;
        isSelectScoreTag2Enter = false;
        isSelectScoreTag3Enter = false;
        isSelectScoreTag4Enter = false;
        isClickScoreEnter = false;
        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        binding.feedBackContinuedPracticeIm.setImageResource(R.mipmap.feedback_continued_practice);

        binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.feedback_black));
        binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
        binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.feedback_black));
        binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
        binding.feedbackScoreResultTv.setVisibility(View.GONE);
        binding.feedbackCommentResult1Tv.setVisibility(View.GONE);
        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
        binding.feedbackCommentResult3Tv.setVisibility(View.GONE);
        binding.feedbackCommentResult4Tv.setVisibility(View.GONE);
        binding.feedBackAgainTipTv.setVisibility(View.GONE);
        binding.feedBackScoreEnterIm.setVisibility(View.GONE);
        binding.feedBackScoreBackIm.setVisibility(View.GONE);
        binding.feedBackCheckScoreBackIm.setVisibility(View.GONE);
        binding.feedBackCommentEnterIm.setVisibility(View.GONE);
        binding.feedBackCommentBackIm.setVisibility(View.GONE);
        binding.feedBackCheckCommentBackIm.setVisibility(View.GONE);
        feedbackScore.clear();
        feedbackScore = new ArrayList<>();

        jsonArray = new JSONArray();
        feedbackCheckModelScore = new ArrayList<>();
        feedbackCheckModelComment = new ArrayList<>();
        feedbackCheckModelNew = new ArrayList<>();
    }

    /**
     * 改变评分状态
     */
    public void changeScoreStatus(List<FeedbackCheckModel> feedbackCheckModels) {
        // Type is checked again so a mixed list can be passed. When several score entries match,
        // the last tag name is the one shown.
        for (int i = 0; i < feedbackCheckModels.size(); i++) {
            if (feedbackCheckModels.get(i).getOpinion_type() == 1) {
                binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.white));
                binding.feedbackScoreResultTv.setVisibility(View.VISIBLE);
                binding.feedbackScoreResultTv.setText(feedbackCheckModels.get(i).getTag_name());
            }
        }
    }
}
