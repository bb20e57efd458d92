package com.tellazo.alpha.activity.outline;

import android.view.View;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.PlayBackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IAFPenDotListener. The part shown here lays out up to three feedback entries across
 * the result text views, with result4 shown as an overflow marker.
 */
public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {

    PlayBackModel playBackModel;
    /**
     * This is the expanded list that the display loop reads. It holds the source entries plus the
     * inserted item-id-7 copies.
     */
    List<FeedbackCheckModel> feedbackCheckModelNew = new ArrayList<>();

   /**
    * Entries are appended to the field, and nothing here clears it, so a second call adds to what
    * an earlier call left. playBackModel must be set before this runs, because its comments are
    * matched by summary against each entry's score_comment.
    */
   public void changeCommentStatus(List<FeedbackCheckModel> feedbackCheckModelList) {
       for (int i2 = 0; i2 < feedbackCheckModelList.size(); i2++) {
           feedbackCheckModelNew.add(feedbackCheckModelList.get(i2));
       }

       // Every source entry whose content is non-empty and whose item id is not 7 gets a copy with
       // item id 7 and tag "写意见". Item id 7 marks an entry that displays its content instead of
       // its tag name.
       for (int i = 0; i < feedbackCheckModelList.size(); i++) {
           if (!feedbackCheckModelList.get(i).getContent().equals("") && !feedbackCheckModelList.get(i).getContent().isEmpty()
                   && feedbackCheckModelList.get(i).getScore_feedback_item_id() != 7) {
               FeedbackCheckModel model = new FeedbackCheckModel();
               model.setId(feedbackCheckModelList.get(i).getId());
               model.setScore_feedback_id(feedbackCheckModelList.get(i).getScore_feedback_id());
               model.setOpinion_type(feedbackCheckModelList.get(i).getOpinion_type());
               model.setScore_feedback_item_id(7);
               model.setExtra_tag_id(feedbackCheckModelList.get(i).getExtra_tag_id());
               model.setContent(feedbackCheckModelList.get(i).getContent());
               model.setScore_comment(feedbackCheckModelList.get(i).getScore_comment());
               model.setCreate_time(feedbackCheckModelList.get(i).getCreate_time());
               model.setUpdate_time(feedbackCheckModelList.get(i).getUpdate_time());
               model.setOpinion_type_text(feedbackCheckModelList.get(i).getOpinion_type_text());
               model.setTag_name("写意见");
               model.setTag_extra_name(feedbackCheckModelList.get(i).getTag_extra_name());
               // The copy goes in at source index i + 1, and that index does not shift for copies
               // already inserted. With source [A, B], both carrying content, the list becomes [A,
               // B], then [A, A', B], then [A, A', B', B].
               feedbackCheckModelNew.add(i + 1, model);
           }
       }

        for (int i = 0; i < feedbackCheckModelNew.size(); i++) {
            if (feedbackCheckModelNew.get(i).getOpinion_type() == 2) {
                //显示有书写评语
                binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.white));
                // i is the index in the expanded list, not a count of type-2 entries. Only indices
                // 0 to 2 can fill the result slots, and later entries only add to the count below.
                if (i>2) {
                    break;
                }
                if (i == 0) {
                    for (int j = 0; j < playBackModel.getComments().size(); j++) {
                        // An entry shows only when some playback comment's summary equals its
                        // score_comment. If several match, the same text is set once per match.
                        if (playBackModel.getComments().get(j).getSummary().equals(feedbackCheckModelNew.get(i).getScore_comment())) {
                            binding.feedbackCommentResult1Tv.setVisibility(View.VISIBLE);
                            if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                // The first entry is always numbered "1.".
                                binding.feedbackCommentResult1Tv.setText(i+1+"."+feedbackCheckModelNew.get(i).getContent());
                            }else {
                                binding.feedbackCommentResult1Tv.setText(i+1+"."+feedbackCheckModelNew.get(i).getTag_name());
                            }
                        }
                    }
                }
                if (i == 1) {
                    for (int j = 0; j < playBackModel.getComments().size(); j++) {
                        if (playBackModel.getComments().get(j).getSummary().equals(feedbackCheckModelNew.get(i).getScore_comment())) {
                            if (feedbackCheckModelNew.get(i).getScore_comment().equals(feedbackCheckModelNew.get(i - 1).getScore_comment())) {
                                //第二条和第一条评语，在同一条模板里
                                if (feedbackCheckModelNew.get(i - 1).getScore_feedback_item_id()==7) {
                                    //不是评语
                                    int finalI = i;
                                    // Widths are read in a posted runnable so the views have been
                                    // laid out first. Read directly here, getWidth would return 0.
                                    binding.feedbackCommentResult1Tv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int screenWidth = binding.feedbackCommentResult1Tv.getWidth();
                                            int itemWidth = binding.feedbackCommentTv.getWidth();

                                            // If result1 takes more than half of the comment tab's
                                            // width, the entry goes to result3 instead of result2.
                                            // Example: a 600 px tab and a 350 px result1 gives 350
                                            // > 300, so result3 is used.
                                            if (screenWidth > itemWidth / 2) {
                                                binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    // Both entries belong to the same template, so they
                                                    // share one number. Index 1 shows "1.", not "2.".
                                                    binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            } else {
                                                binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    //第一个是评语
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7) {
                                        //第二个写意见
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getContent());
                                        }else {
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getTag_name());
                                        }
                                        int finalI = i;
                                        binding.feedbackCommentResult1Tv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int screenWidth = binding.feedbackCommentResult2Tv.getWidth();
                                                int itemWidth = binding.feedbackCommentTv.getWidth();

                                                if (screenWidth > itemWidth / 2) {
                                                    // If result2 is wider than half the tab, it is
                                                    // hidden and the entry is moved to result3.
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult3Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                } else {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult2Tv.setText(finalI +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getContent());
                                        }else {
                                            binding.feedbackCommentResult2Tv.setText(i +"."+feedbackCheckModelNew.get(i).getTag_name());
                                        }
                                    }

                                }
                            } else {
                                //和上一条不在同一条模板里
                                if (feedbackCheckModelNew.get(i - 1).getScore_feedback_item_id()==7) {
                                    int finalI = i;
                                    binding.feedbackCommentResult1Tv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int screenWidth = binding.feedbackCommentResult1Tv.getWidth();
                                            int itemWidth = binding.feedbackCommentTv.getWidth();

                                            if (screenWidth > itemWidth / 2) {
                                                binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    // The entries belong to different templates, so the
                                                    // number advances and index 1 shows "2.".
                                                    binding.feedbackCommentResult3Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult3Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            } else {
                                                binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                    binding.feedbackCommentResult2Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getContent());
                                                }else {
                                                    binding.feedbackCommentResult2Tv.setText(finalI + 1 +"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                }
                                            }
                                        }
                                    });


                                } else {
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        // This unnumbered text stays only until the posted
                                        // runnable replaces it with the numbered form.
                                        binding.feedbackCommentResult2Tv.setText(feedbackCheckModelNew.get(i).getContent());
                                        int finalI = i;
                                        binding.feedbackCommentResult1Tv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int screenWidth = binding.feedbackCommentResult2Tv.getWidth();
                                                int itemWidth = binding.feedbackCommentTv.getWidth();

                                                if (screenWidth > itemWidth / 2) {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult3Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult3Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                } else {
                                                    binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                    if (feedbackCheckModelNew.get(finalI).getScore_feedback_item_id()==7){
                                                        binding.feedbackCommentResult2Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getContent());
                                                    }else {
                                                        binding.feedbackCommentResult2Tv.setText(finalI +1+"."+feedbackCheckModelNew.get(finalI).getTag_name());
                                                    }
                                                }
                                            }
                                        });
                                    }else {
                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                        if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                            binding.feedbackCommentResult2Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getContent());
                                        }else {
                                            binding.feedbackCommentResult2Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getTag_name());
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                if (i == 2) {
                    for (int j = 0; j < playBackModel.getComments().size(); j ++) {
                        if (playBackModel.getComments().get(j).getSummary().equals(feedbackCheckModelNew.get(i).getScore_comment())) {
                            // The third comparison reads the source list, not the expanded one.
                            // When all three share a template, they count as one item and show
                            // "1.".
                            if (feedbackCheckModelNew.get(i).getScore_comment().equals(feedbackCheckModelNew.get(i - 1).getScore_comment())
                                    && feedbackCheckModelNew.get(i).getScore_comment().equals(feedbackCheckModelList.get(i - 2).getScore_comment())) {//第三条和第二条相同，且和原列表中的第一条相同，则显示其中一条
                                // Runnables posted while handling index 1 have not run yet at this
                                // point, so this check does not see their changes to result3. If
                                // one of them later picks result3, it overwrites the text set
                                // here.
                                if (binding.feedbackCommentResult3Tv.getVisibility()==View.GONE){
                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult3Tv.setText((i-1)+"."+feedbackCheckModelNew.get(i).getContent());
                                    }else {
                                        binding.feedbackCommentResult3Tv.setText((i-1)+"."+feedbackCheckModelNew.get(i).getTag_name());
                                    }
                                }
                            } else if (feedbackCheckModelNew.get(i - 2).getScore_comment().equals(feedbackCheckModelNew.get(i - 1).getScore_comment())) {//第一条和第二条一样
                                if (binding.feedbackCommentResult3Tv.getVisibility()==View.GONE){
                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult3Tv.setText(i+"."+feedbackCheckModelNew.get(i).getContent());
                                    }else {
                                        binding.feedbackCommentResult3Tv.setText(i+"."+feedbackCheckModelNew.get(i).getTag_name());
                                    }
                                }
                            } else {
                                // When no templates are shared, the third entry is numbered "3.".
                                if (binding.feedbackCommentResult3Tv.getVisibility()==View.GONE){
                                    binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                    if (feedbackCheckModelNew.get(i).getScore_feedback_item_id()==7){
                                        binding.feedbackCommentResult3Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getContent());
                                    }else {
                                        binding.feedbackCommentResult3Tv.setText(i + 1 +"."+feedbackCheckModelNew.get(i).getTag_name());
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }


       // The count covers every type-2 entry, including the inserted copies, because a copy keeps
       // its opinion_type.
       int opinionNum = 0;
       for (int i =0;i<feedbackCheckModelNew.size();i++){
           if (feedbackCheckModelNew.get(i).getOpinion_type()==2){
               opinionNum ++;
           }
       }

       int finalNum = opinionNum;
       // Posting on the same thread keeps FIFO order, so this runs after the width checks posted
       // above. It therefore sees the final result2 and result3 visibility.
       binding.feedbackCommentResult3Tv.post(new Runnable() {
           @Override
           public void run() {
               // More than three entries always show result4. Exactly three show it only when the
               // second entry moved to result3 and left result2 empty.
               if (finalNum>3){
                   binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
               }else if (finalNum == 3 && isShowPointPointPoint()){
                   binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
               }else {
                   binding.feedbackCommentResult4Tv.setVisibility(View.GONE);
               }
           }
       });

    }

    /**
     * This is true when the second entry was pushed to result3 because it was too wide, which
     * leaves result2 hidden.
     */
    public boolean isShowPointPointPoint(){
       return  binding.feedbackCommentResult2Tv.getVisibility()==View.GONE && binding.feedbackCommentResult3Tv.getVisibility()==View.VISIBLE;
    }
}
