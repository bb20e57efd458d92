package com.tellazo.alpha.activity.outline;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.FeedbackCommentAdapter;
import com.tellazo.alpha.adapter.FeedbackWriteAdapter;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.bo.FeedbackCommitDetailBo;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.fragment.WritingModel2Fragment;
import com.tellazo.alpha.fragment.WritingModel3Fragment;
import com.tellazo.alpha.fragment.WritingModel4Fragment;
import com.tellazo.alpha.fragment.WritingModel5Fragment;
import com.tellazo.alpha.fragment.WritingModel7Fragment;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.AppUtils;
import com.tellazo.alpha.utils.BitmapUtils;
import com.tellazo.alpha.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the writing fragment for one exercise and receives pen dots. Alongside the page it runs
 * the tutor-mode panel, the eraser toggle, the score and comment feedback layer, and the
 * handwriting feedback layer. isFeedback switches the score and comment layer between editing and
 * read-only checking mode.
 */
public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {
    private WritingBaseFragment writingBaseFragment;
    private boolean showPaintStateDialog;
    private boolean rubber;//是否是完成默认FALSE,擦除TRUE
    private int category;
    AreaPointModel areaPointModel;
    int position;
    /**
     * position indexes this list for the question ids and offline_id sent with feedback.
     */
    List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    PlayBackModel playBackModel;
    /**
     * When true, the tutor panel uses the strengthen setting, key 3, whatever category holds.
     */
    private boolean isStreng;
    private boolean isChangeTutor;//是否更改staruituor状态
    private boolean isOffline;
    private int log_id;
    public FeedbackCommentAdapter feedbackCommentAdapter;
    public FeedbackWriteAdapter feedbackWriteAdapter;
    public List<FeedbackTagsModel> feedbackWriteTagsModels;
    /**
     * Shared by the score and comment panels; it holds the tag list of whichever panel loaded
     * last.
     */
    List<FeedbackTagsModel> feedbackScore = new ArrayList<>();
    private boolean isFeedback = false;
    /**
     * The recorded score in checking mode; its first entry's tag name picks the highlighted tag.
     */
    List<FeedbackCheckModel> feedbackCheckModelScore = new ArrayList<>();
    /**
     * Passed to the comment adapter in checking mode.
     */
    List<FeedbackCheckModel> feedbackCheckModelNew = new ArrayList<>();

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Back closes directly only when no writing fragment is attached; otherwise the
                // fragment's exit() handles leaving.
                if (writingBaseFragment == null) {
                    finish();
                    return;
                }
                writingBaseFragment.exit();
            }
        });
        binding.tutorCloseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tutorRl.setVisibility(GONE);
            }
        });
        binding.lvStartSearch.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                // Taps are ignored while a connection is in progress. The check compares label
                // text, so it must match the string written to tvConnectText exactly.
                if (TextUtils.equals(binding.tvConnectText.getText().toString(), "连接中...")) {
                    return;
                }
                // When the pen is connected, a battery request goes out with showPaintStateDialog
                // already set; otherwise the connect dialog opens.
                if (paintImp.getPaintState() == PaintStateEm.CONNECT) {
                    showPaintStateDialog = true;
                    paintImp.requestBatInfo();
                } else {
                    showConnectMessageDialog(false);
                }
            }
        });
        binding.tvRubber.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Offline sessions and a missing fragment leave the eraser unavailable.
                if (isOffline) return;
                if (writingBaseFragment == null)return;
                // Leaving erase mode is always allowed. Entering it is refused when the exercise
                // is complete or the fragment reports nothing written.
                if(rubber){
                    writingBaseFragment.rubber(!rubber);
                }else {
                    if(writingBaseFragment.isComp()) {
                        ToastUtils.toastMessage("练习已完成不支持擦除");
                        return;
                    }
                    if (!writingBaseFragment.getWriteStatus()) {
                        ToastUtils.toastMessage("暂无可擦除汉字哦");
                        return;
                    }
                }

                writingBaseFragment.rubber(!rubber);
                // The flag flips after the fragment has been told, and the label follows it: 完成擦除
                // while erasing, 橡皮擦 otherwise.
                rubber = !rubber;
                if (rubber)binding.tvRubber.setText("完成擦除"); else binding.tvRubber.setText("橡皮擦");

            }
        });
        binding.imTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when opening the panel; a tap while it is visible does nothing.
                if (binding.tutorRl.getVisibility() == GONE) {
                    binding.tutorRl.setVisibility(View.VISIBLE);
                    // Strengthen mode overrides the category and uses key 3. Categories 4 and 10
                    // share the advanced setting, 9 uses the free setting, and anything else the
                    // default one. The confirm handler uses the same mapping, and both must change
                    // together, or the panel would show one stored setting and save another.
                    int log_category = category;
                    if (isStreng) log_category = 3;
                    switch (log_category) {
                        case 1:
                            // Each case draws the stored setting into the open and close rows.
                            // isChangeTutor is not set here; only the two rows change it.
                            if (MMKVManager.isOpenIntroduction()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 2://基础
                            if (MMKVManager.isOpenBasics()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 3://强化
                            if (MMKVManager.isOpenStrengthen()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 4://高阶
                        case 10:
                            if (MMKVManager.isOpenAdvanced()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        case 9:
                            if (MMKVManager.isOpenFree()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                        default:
                            if (MMKVManager.isDefaultFree()) {
                                tutorOpen(true);
                                tutorClose(false);
                                break;
                            } else {
                                tutorOpen(false);
                                tutorClose(true);
                                break;
                            }
                    }

                }
            }
        });
        binding.tutorEnterBt.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // Confirming marks the tip as seen and stores isChangeTutor under the key chosen
                // by the same category mapping used when the panel opened.
                MMKVManager.changeTipOver(true);
                int log_category = category;
                if (isStreng) log_category = 3;
                switch (log_category) {
                    case 1:
                        MMKVManager.changeOpenIntroduction(isChangeTutor);
                        break;
                    case 2:
                        MMKVManager.changeOpenBasics(isChangeTutor);
                        break;
                    case 4:
                    case 10:
                        MMKVManager.changeOpenAdvanced(isChangeTutor);
                        break;
                    case 3:
                        MMKVManager.changeOpenStrengthen(isChangeTutor);
                        break;
                    case 9:
                        MMKVManager.changeOpenFree(isChangeTutor);
                        break;
                    default:
                        MMKVManager.changeDefaultFree(isChangeTutor);
                        break;
                }
                binding.tutorRl.setVisibility(GONE);

            }
        });
        binding.tutorOpenRl.setOnClickListener(new View.OnClickListener() {//开启导师模式
            @Override
            public void onClick(View v) {
                // Both rows toggle rather than set, so tapping either one flips isChangeTutor and
                // redraws the pair.
                if (isChangeTutor) {
                    tutorOpen(false);
                    tutorClose(true);
                    isChangeTutor = false;
                } else {
                    tutorOpen(true);
                    tutorClose(false);
                    isChangeTutor = true;
                }
            }
        });
        binding.tutorCloseRl.setOnClickListener(new View.OnClickListener() {//关闭导师模式
            @Override
            public void onClick(View v) {
                if (isChangeTutor) {
                    tutorOpen(false);
                    tutorClose(true);
                    isChangeTutor = false;
                } else {
                    tutorOpen(true);
                    tutorClose(false);
                    isChangeTutor = true;
                }
            }
        });
        binding.imTeacherSoundClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flips the stored sound flag. The image set is the one named after the state
                // being left.
                if (MMKVManager.isSoundOpen()) {
                    binding.imTeacherSoundClose.setImageResource(R.mipmap.start_sound_open);
                    MMKVManager.changeSoundOpen(false);
                } else {
                    binding.imTeacherSoundClose.setImageResource(R.mipmap.start_sound_close);
                    MMKVManager.changeSoundOpen(true);
                }
            }
        });
        binding.feedBackContinuedPracticeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In checking mode the continue button only closes the feedback layer; nothing is
                // submitted.
                if (isFeedback) {
                    // markCommentDialog lives on each concrete fragment class. Every place that
                    // reopens it, or reads loadMarkDialogBit, loadWritAreaBit or log_id, repeats
                    // this instanceof chain. A fragment type missing from a chain is silently
                    // skipped.
                    if (writingBaseFragment instanceof WritingModel2Fragment) {
                        ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                        ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                        ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                        ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                        ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                    }
                    binding.svView.setVisibility(GONE);
                    binding.feedbackBackgroundRl.setVisibility(View.GONE);
                    MMKVManager.setFeedback(false);
                    // Each close drops the head of the playback comment list. The size check keeps
                    // an empty list from throwing IndexOutOfBoundsException.
                    if (playBackModel.getComments().size() != 0) {
                        playBackModel.getComments().remove(0);
                    }
                } else {
                    // A score with no comment chip shown opens the no-comment tip instead of
                    // submitting or closing; the tip's commit and back buttons carry on from
                    // there.
                    if (binding.feedbackCommentResult1Tv.getVisibility() == GONE && binding.feedbackCommentResult2Tv.getVisibility() == GONE && binding.feedbackCommentResult3Tv.getVisibility() == GONE && binding.feedbackScoreResultTv.getVisibility() == VISIBLE) {
                        if (binding.feedbackScoreNoCommentTipRl.getVisibility() == GONE) {
                            binding.feedbackScoreNoCommentTipRl.setVisibility(VISIBLE);
                        }
                    } else {
                        // This submits only if some score or comment is shown. In both cases the
                        // dialog is reopened and the layer closed below.
                        if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE || binding.feedbackCommentResult1Tv.getVisibility() == VISIBLE || binding.feedbackCommentResult2Tv.getVisibility() == VISIBLE || binding.feedbackCommentResult3Tv.getVisibility() == VISIBLE) {
                            // This stays empty when the fragment type matches no branch. finalPath
                            // copies it for use in the lambdas.
                            String path = "";
                            if (writingBaseFragment instanceof WritingModel2Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel2Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel3Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel4Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel5Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                                path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel7Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                            }
                            String br = Build.MODEL;
                            String sdkVersionName = Build.VERSION.RELEASE;
                            String appVersion = String.valueOf(AppUtils.getVersionName(getApplicationContext()));
                            String finalPath = path;
                            // The version check runs first. The screenshot upload is subscribed
                            // only from the check's onNext, and the commit only from the upload's
                            // onNext, with the upload result passed as the last argument. An
                            // upload error dismisses the loading dialog.
                            publicControll.checkAppVersion("Android", br, sdkVersionName, appVersion, "0", "1", "WIFI", ";device接口:true")
                                    .doOnNext(model -> publicControll.uploadFile(finalPath)
                                            .doOnNext(model1 -> {
                                                // Which commit runs is decided from the views'
                                                // visibility when the upload replies, not when the
                                                // button was tapped. With the score and the first
                                                // comment chip both shown, one combined commit sends
                                                // the score JSON and the comment list together.
                                                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE && binding.feedbackCommentResult1Tv.getVisibility() == VISIBLE) {
                                                    try {
                                                        if (isOffline) {
                                                            ((WritingController) publicControll).commitOfflineFeedbackAll(2, 1, 2, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), feedbackCommentAdapter.getComment().toString(), model1.getData()).doOnNext(model2 -> {
                                                            }).subscribe(new EmRxJava());
                                                        } else {
                                                            ((WritingController) publicControll).commitFeedbackAll(2, 1, 2, areaPointModel.getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), jsonArray.toString(), feedbackCommentAdapter.getComment().toString(), model1.getData())
                                                                    .doOnNext(model2 -> {
                                                                    })
                                                                    .subscribe(new EmRxJava());
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Score only: category 1 carries jsonArray as its
                                                // content.
                                                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE && binding.feedbackCommentResult1Tv.getVisibility() == GONE) {

                                                    if (isOffline) {
                                                        ((WritingController) publicControll).commitOfflineFeedback(2, 1, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                                        }).subscribe(new EmRxJava());
                                                    } else {
                                                        ((WritingController) publicControll).commitFeedback(2, 1, areaPointModel.getLog_id(),
                                                                mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                                }).subscribe(new EmRxJava());
                                                    }
                                                }

                                                // Comment only: category 2 carries the adapter's
                                                // comment list as its content. Whether a comment is
                                                // present is judged by the first chip alone.
                                                if (binding.feedbackScoreResultTv.getVisibility() == GONE && binding.feedbackCommentResult1Tv.getVisibility() == VISIBLE) {
                                                    if (isOffline) {
                                                        try {
                                                            ((WritingController) publicControll).commitOfflineFeedback(2, 2, mAreaDataItemModels.get(position).getOffline_id(), feedbackCommentAdapter.getComment().toString(), model1.getData()).doOnNext(model2 -> {
                                                            }).subscribe(new EmRxJava());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        try {
                                                            ((WritingController) publicControll).commitFeedback(2, 2, areaPointModel.getLog_id(),
                                                                    mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), feedbackCommentAdapter.getComment().toString(), model1.getData()).doOnNext(model2 -> {
                                                            }).subscribe(new EmRxJava());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                }
                                            }).doOnError(e -> dismmisLoadingDialog())
                                            .subscribe(new EmRxJava()))
                                    .subscribe(new EmRxJava());

                            // The toast is shown as soon as the requests are subscribed, before
                            // any reply arrives, so it does not reflect the outcome.
                            ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                        }
                        if (writingBaseFragment instanceof WritingModel2Fragment) {
                            ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                            ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                            ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                            ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                        } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                            ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                        }
                        binding.svView.setVisibility(GONE);
                        binding.feedbackBackgroundRl.setVisibility(View.GONE);
                        MMKVManager.setFeedback(false);
                        if (playBackModel.getComments().size() != 0) {
                            playBackModel.getComments().remove(0);
                        }
                    }
                }
            }

        });


        binding.feedbackScoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFeedback) {
                    ((WritingController) publicControll).getFeedbackTags(1).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackScoreRl.getVisibility() == View.GONE) {
                            binding.feedbackScoreRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackCheckScoreBackIm.getVisibility() == GONE) {
                            binding.feedBackCheckScoreBackIm.setVisibility(VISIBLE);
                        }
                        // feedbackScore is shared between panels. The score panel stores type 1
                        // tags here and the comment panels overwrite it with type 2 tags. Score
                        // confirm indexes it by slot 0 to 3 and comment confirm matches ids
                        // against it, so each relies on its own panel having loaded last.
                        feedbackScore = model.getData();

                        // Only the first four tags have text views. Further tags are ignored, and
                        // with fewer tags the unused views keep whatever text they had.
                        for (int i = 0; i < model.getData().size(); i++) {
                            switch (i) {
                                case 0:
                                    binding.feedbackScoreTag1Tv.setText(model.getData().get(i).getName());
                                    // Checking mode highlights the tag whose name equals the first
                                    // recorded score. Names, not ids, are compared, and
                                    // backgrounds are not reset first in this branch.
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                                case 1:
                                    binding.feedbackScoreTag2Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                                case 2:
                                    binding.feedbackScoreTag3Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                                case 3:
                                    binding.feedbackScoreTag4Tv.setText(model.getData().get(i).getName());
                                    if (feedbackCheckModelScore.size() > 0 && feedbackCheckModelScore.get(0).getTag_name().equals(model.getData().get(i).getName())) {
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                            }
                        }

                    }).subscribe(new EmRxJava());


                } else {
                    ((WritingController) publicControll).getFeedbackTags(1).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackScoreRl.getVisibility() == View.GONE) {
                            binding.feedbackScoreRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackScoreBackIm.getVisibility() == GONE) {
                            binding.feedBackScoreBackIm.setVisibility(VISIBLE);
                        }
                        if (binding.feedBackScoreEnterIm.getVisibility() == GONE) {
                            binding.feedBackScoreEnterIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();
                        // The working selection is restored from the last confirmed one, so taps
                        // that were backed out of without confirming are dropped when the panel
                        // reopens.
                        isSelectScoreTag1 = isSelectScoreTag1Enter;
                        isSelectScoreTag2 = isSelectScoreTag2Enter;
                        isSelectScoreTag3 = isSelectScoreTag3Enter;
                        isSelectScoreTag4 = isSelectScoreTag4Enter;
                        // All four highlights are cleared before the confirmed one is drawn, so
                        // none remains from an earlier selection.
                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                        for (int i = 0; i < model.getData().size(); i++) {
                            switch (i) {
                                case 0:
                                    binding.feedbackScoreTag1Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag1Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                    }
                                    break;
                                case 1:
                                    binding.feedbackScoreTag2Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag2Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                    }
                                    break;
                                case 2:
                                    binding.feedbackScoreTag3Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag3Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                    }
                                    break;
                                case 3:
                                    binding.feedbackScoreTag4Tv.setText(model.getData().get(i).getName());
                                    if (isSelectScoreTag4Enter) {
                                        binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                                        binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                                    }
                                    break;
                            }
                        }


                    }).subscribe(new EmRxJava());
                }


            }
        });
        binding.feedBackScoreBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                    // Returning to the main panel in editing mode also refreshes the continue
                    // button; the checking-mode back button does not.
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackScoreRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackCheckScoreBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                }
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackScoreRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackScoreEnterIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming requires one score tag. With none, a toast is shown and the panel
                // stays open.
                if (isSelectScoreTag1 || isSelectScoreTag2 || isSelectScoreTag3 || isSelectScoreTag4) {

                } else {
                    ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_score_unselect_enter_toast_layout, null));
                    return;
                }


                isClickScoreEnter = true;
                // The main panel is hidden whenever the score panel was opened from it, so this
                // block runs on a normal confirm.
                if (binding.feedbackMainRl.getVisibility() == GONE) {

                    binding.feedbackMainRl.setVisibility(View.VISIBLE);

                    if (isSelectScoreTag1 || isSelectScoreTag2 || isSelectScoreTag3 || isSelectScoreTag4) {
                        binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                        binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.white));
                        binding.feedbackScoreResultTv.setVisibility(View.VISIBLE);


                        // The tag handlers keep at most one flag true, so only one of these four
                        // blocks runs. The chosen slot becomes the confirmed selection, and its
                        // tag is added to jsonArray as a string tag_id plus its name as content.
                        if (isSelectScoreTag1) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(0).getName());
                            isSelectScoreTag1Enter = true;
                            isSelectScoreTag2Enter = false;
                            isSelectScoreTag3Enter = false;
                            isSelectScoreTag4Enter = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(0).getId()));
                                jsonObject.put("content", feedbackScore.get(0).getName());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        if (isSelectScoreTag2) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(1).getName());
                            isSelectScoreTag1Enter = false;
                            isSelectScoreTag2Enter = true;
                            isSelectScoreTag3Enter = false;
                            isSelectScoreTag4Enter = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(1).getId()));
                                jsonObject.put("content", feedbackScore.get(1).getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        if (isSelectScoreTag3) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(2).getName());
                            isSelectScoreTag1Enter = false;
                            isSelectScoreTag2Enter = false;
                            isSelectScoreTag3Enter = true;
                            isSelectScoreTag4Enter = false;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(2).getId()));
                                jsonObject.put("content", feedbackScore.get(2).getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        if (isSelectScoreTag4) {
                            binding.feedbackScoreResultTv.setText(feedbackScore.get(3).getName());
                            isSelectScoreTag1Enter = false;
                            isSelectScoreTag2Enter = false;
                            isSelectScoreTag3Enter = false;
                            isSelectScoreTag4Enter = true;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tag_id", String.valueOf(feedbackScore.get(3).getId()));
                                jsonObject.put("content", feedbackScore.get(3).getName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                    } else {
                        binding.feedbackScoreTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
                        binding.feedbackScoreTv.setTextColor(getResources().getColor(R.color.feedback_black));
                        binding.feedbackScoreResultTv.setVisibility(View.GONE);
                    }
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackScoreRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedbackCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFeedback) {
                    ((WritingController) publicControll).getFeedbackTags(2).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackCommentRl.getVisibility() == View.GONE) {
                            binding.feedbackCommentRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackCheckCommentBackIm.getVisibility() == GONE) {
                            binding.feedBackCheckCommentBackIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();
                        // Checking mode gives the adapter the recorded comments and
                        // feedbackCheckModelNew to display, while editing mode gives it the
                        // comments to choose from.
                        feedbackCommentAdapter.updateTags(model.getData());
                        feedbackCommentAdapter.updateCheckComments(playBackModel.getComments(), feedbackCheckModelNew, isFeedback);
                        feedbackCommentAdapter.notifyDataSetChanged();
                    }).subscribe(new EmRxJava());
                } else {
                    ((WritingController) publicControll).getFeedbackTags(2).doOnNext(model -> {
                        if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                            binding.feedbackMainRl.setVisibility(View.GONE);
                        }
                        if (binding.feedbackCommentRl.getVisibility() == View.GONE) {
                            binding.feedbackCommentRl.setVisibility(View.VISIBLE);
                        }
                        if (binding.feedBackCommentEnterIm.getVisibility() == GONE) {
                            binding.feedBackCommentEnterIm.setVisibility(VISIBLE);
                        }
                        if (binding.feedBackCommentBackIm.getVisibility() == GONE) {
                            binding.feedBackCommentBackIm.setVisibility(VISIBLE);
                        }
                        feedbackScore = model.getData();
                        feedbackCommentAdapter.updateComments(playBackModel.getComments());
                        feedbackCommentAdapter.updateTags(model.getData());
                        feedbackCommentAdapter.notifyDataSetChanged();
                    }).subscribe(new EmRxJava());
                }
            }
        });
        binding.feedBackCheckCommentBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackCommentRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackCommentBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackCommentRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedBackCommentEnterIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is confirmed when the adapter holds no comment detail or
                // isSelectQuestion() returns true; a toast is shown instead.
                if (feedbackCommentAdapter.getCommentDetail().size() == 0 || feedbackCommentAdapter.isSelectQuestion()) {
                    ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_comment_unselect_enter_toast_layout, null));
                    return;
                }

                if (binding.feedbackMainRl.getVisibility() == GONE) {
                    binding.feedbackMainRl.setVisibility(View.VISIBLE);
                    if (feedbackCommentAdapter.getCommentDetail().size() == 0) {
                        binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_unselect_bg);
                        binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.feedback_black));
                        binding.feedbackCommentResult1Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult3Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult4Tv.setVisibility(View.GONE);
                    } else {
                        // Up to three chips show the chosen comments. Entry 0 goes to result1, and
                        // entry 1 goes to result2 or, when space is short, to result3. Entry 2
                        // goes to result3 if it is free, and result4 marks that more exist.
                        feedbackCommentAdapter.keepEnterStatus();
                        binding.feedbackCommentResult1Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                        binding.feedbackCommentResult3Tv.setVisibility(View.GONE);
                        binding.feedbackCommentTv.setBackgroundResource(R.drawable.feedback_selected_bg);
                        binding.feedbackCommentTv.setTextColor(getResources().getColor(R.color.white));
                        // Only the first three details are laid out. Later ones count only in the
                        // result4 check below.
                        for (int i = 0; i < feedbackCommentAdapter.getCommentDetail().size(); i++) {
                            if (i > 2) {
                                break;
                            }
                            if (i == 0) {
                                // An entry is shown only if its tag_id matches an id in
                                // feedbackScore, which here holds the comment tags. An unmatched
                                // entry leaves its chip hidden.
                                for (int j = 0; j < feedbackScore.size(); j++) {
                                    if (feedbackScore.get(j).getId() == ((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id()) {
                                        binding.feedbackCommentResult1Tv.setVisibility(View.VISIBLE);
                                        binding.feedbackCommentResult1Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                    }
                                }
                            }
                            if (i == 1) {
                                for (int j = 0; j < feedbackScore.size(); j++) {
                                    if (feedbackScore.get(j).getId() == ((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id()) {

                                        // When the first entry has tag id 7, placement of the
                                        // second waits for layout. If result1 is wider than half
                                        // of feedbackCommentTv, the second entry goes to result3;
                                        // for example 250 px against 400 / 2 = 200. Otherwise it
                                        // goes to result2.
                                        if (((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i - 1)).getTag_id() == 7) {
                                            int finalI = i;
                                            // This is posted so that getWidth() is read after the
                                            // new text has been measured and laid out. Read
                                            // synchronously, it would give the width from before
                                            // setText.
                                            binding.feedbackCommentResult1Tv.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (binding.feedbackCommentResult1Tv.getWidth() > binding.feedbackCommentTv.getWidth() / 2) {
                                                        binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult3Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    } else {
                                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    }
                                                }
                                            });
                                        } else if (((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id() == 7) {
                                            // When the second entry itself has tag id 7, it is
                                            // first put in result2. After layout it moves to
                                            // result3 if it is wider than half of
                                            // feedbackCommentTv.
                                            binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                            binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                            int finalI = i;
                                            binding.feedbackCommentResult1Tv.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (binding.feedbackCommentResult2Tv.getWidth() > binding.feedbackCommentTv.getWidth() / 2) {
                                                        binding.feedbackCommentResult2Tv.setVisibility(View.GONE);
                                                        binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult3Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    } else {
                                                        binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                                        binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(finalI)).getContent());
                                                    }
                                                }
                                            });
                                        } else {
                                            binding.feedbackCommentResult2Tv.setVisibility(View.VISIBLE);
                                            binding.feedbackCommentResult2Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                        }
                                    }
                                }


                            }
                            if (i == 2) {
                                for (int j = 0; j < feedbackScore.size(); j++) {
                                    if (feedbackScore.get(j).getId() == ((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getTag_id()) {
                                        // Entry 2 fills result3 only if result3 is still hidden at
                                        // this moment; the placements posted above have not run
                                        // yet.
                                        if (binding.feedbackCommentResult3Tv.getVisibility() == GONE) {
                                            binding.feedbackCommentResult3Tv.setVisibility(View.VISIBLE);
                                            binding.feedbackCommentResult3Tv.setText(((FeedbackCommitDetailBo) feedbackCommentAdapter.getCommentDetail().get(i)).getContent());
                                        }
                                    }
                                }

                            }
                        }

                    }
                    // This is posted after the placement runnables, and posts run in order on the
                    // main thread, so it sees the chips as placed. result4 shows for more than
                    // three entries, or for exactly three when isShowPointPointPoint() is true.
                    binding.feedbackCommentResult2Tv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedbackCommentAdapter.getCommentDetail().size() > 3) {
                                binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
                            } else if (feedbackCommentAdapter.getCommentDetail().size() == 3 && isShowPointPointPoint()) {
                                binding.feedbackCommentResult4Tv.setVisibility(View.VISIBLE);
                            } else {
                                binding.feedbackCommentResult4Tv.setVisibility(GONE);
                            }
                        }
                    });
                    changeFeedBackContinuedPracticeIm();
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                    binding.feedbackCommentRl.setVisibility(View.GONE);
                }
            }
        });

        binding.feedbackScoreTag1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking mode shows recorded feedback read-only, so tag taps are ignored.
                if (isFeedback) {
                    return;
                }
                // The four score tags act as one single choice. Tapping with none selected selects
                // this tag, tapping the selected tag clears it, and tapping while another is
                // selected moves the selection here. Only the working flags change; the Enter
                // flags change on confirm.
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    isSelectScoreTag2 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    isSelectScoreTag3 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag1 = true;
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                }

            }
        });
        binding.feedbackScoreTag2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = true;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = false;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    isSelectScoreTag2 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = true;
                    isSelectScoreTag3 = false;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag2 = true;
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                }
            }
        });
        binding.feedbackScoreTag3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag3 = true;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag3 = false;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    isSelectScoreTag3 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = false;
                    isSelectScoreTag3 = true;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag3 = true;
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                }
            }
        });
        binding.feedbackScoreTag4Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFeedback) {
                    return;
                }
                if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && isSelectScoreTag4) {
                    isSelectScoreTag4 = false;
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else if (isSelectScoreTag1 && !isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag1 = false;
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag1Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && isSelectScoreTag2 && !isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag2 = false;
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag2Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                } else if (!isSelectScoreTag1 && !isSelectScoreTag2 && isSelectScoreTag3 && !isSelectScoreTag4) {
                    isSelectScoreTag3 = false;
                    isSelectScoreTag4 = true;
                    binding.feedbackScoreTag3Tv.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                    binding.feedbackScoreTag4Tv.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                }
            }
        });
        binding.feedBackCloseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the main panel open, closing dismisses the whole feedback layer without
                // submitting, like continuing with nothing chosen. With a score or comment panel
                // open, it returns to the main panel instead.
                if (binding.feedbackMainRl.getVisibility() == View.VISIBLE) {

                    if (writingBaseFragment instanceof WritingModel2Fragment) {
                        ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                        ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                        ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                        ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                    } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                        ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                    }
                    binding.svView.setVisibility(GONE);
                    binding.feedbackBackgroundRl.setVisibility(View.GONE);
                    MMKVManager.setFeedback(false);
                    if (playBackModel.getComments().size() != 0) {
                        playBackModel.getComments().remove(0);
                    }
                }

                if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                    if (isFeedback) {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                            changeFeedBackContinuedPracticeIm();
                        }
                    }
                    if (binding.feedbackScoreRl.getVisibility() == View.VISIBLE) {
                        binding.feedbackScoreRl.setVisibility(View.GONE);
                    }
                }
                if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {

                    if (isFeedback) {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.feedbackMainRl.getVisibility() == GONE) {
                            binding.feedbackMainRl.setVisibility(View.VISIBLE);
                            changeFeedBackContinuedPracticeIm();
                        }
                    }
                    if (binding.feedbackCommentRl.getVisibility() == View.VISIBLE) {
                        binding.feedbackCommentRl.setVisibility(View.GONE);
                    }
                }
            }
        });
        binding.feedbackScoreNoCommentTipCloseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.feedbackScoreNoCommentTipRl.getVisibility() == VISIBLE) {
                    binding.feedbackScoreNoCommentTipRl.setVisibility(GONE);
                }
            }
        });
        binding.feedbackScoreNoCommentTipCommitIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This tip is reached only with a score chosen and no comment shown, so only the
                // score is committed.
                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE) {
                    String path = "";
                    if (writingBaseFragment instanceof WritingModel2Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel2Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel3Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel4Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel5Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                        path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel7Fragment) writingBaseFragment).loadMarkDialogBit(), "feed_picture");
                    }
                    String br = Build.MODEL;
                    String sdkVersionName = Build.VERSION.RELEASE;
                    String appVersion = String.valueOf(AppUtils.getVersionName(getApplicationContext()));
                    String finalPath = path;
                    publicControll.checkAppVersion("Android", br, sdkVersionName, appVersion, "0", "1", "WIFI", ";device接口:true")
                            .doOnNext(model -> publicControll.uploadFile(finalPath).doOnNext(model1 -> {
                                // Score visibility is read again when the upload replies, not when
                                // the button was tapped.
                                if (binding.feedbackScoreResultTv.getVisibility() == VISIBLE) {
                                    if (isOffline) {
                                        ((WritingController) publicControll).commitOfflineFeedback(2, 1, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                        }).subscribe(new EmRxJava());
                                    } else {
                                        ((WritingController) publicControll).commitFeedback(2, 1, areaPointModel.getLog_id(),
                                                mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id(), jsonArray.toString(), model1.getData()).doOnNext(model2 -> {
                                        }).subscribe(new EmRxJava());
                                    }
                                }
                            }).doOnError(e -> dismmisLoadingDialog())
                                    .subscribe(new EmRxJava()))
                            .subscribe(new EmRxJava());
                    ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                }
                if (writingBaseFragment instanceof WritingModel2Fragment) {
                    ((WritingModel2Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                    ((WritingModel3Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                    ((WritingModel4Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                    ((WritingModel5Fragment) writingBaseFragment).markCommentDialog.show();
                } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                    ((WritingModel7Fragment) writingBaseFragment).markCommentDialog.show();
                }
                binding.svView.setVisibility(GONE);
                binding.feedbackBackgroundRl.setVisibility(View.GONE);
                MMKVManager.setFeedback(false);
                if (playBackModel.getComments().size() != 0) {
                    playBackModel.getComments().remove(0);
                }
                if (binding.feedbackScoreNoCommentTipRl.getVisibility() == VISIBLE) {
                    binding.feedbackScoreNoCommentTipRl.setVisibility(GONE);
                }
            }
        });
        // Back from the tip opens the comment panel, loading type 2 tags as the comment button
        // does in editing mode.
        binding.feedbackScoreNoCommentTipBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingController) publicControll).getFeedbackTags(2).doOnNext(model -> {
                    if (binding.feedbackMainRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackCommentRl.getVisibility() == View.GONE) {
                        binding.feedbackCommentRl.setVisibility(View.VISIBLE);
                    }
                    if (binding.feedbackScoreNoCommentTipRl.getVisibility() == VISIBLE) {
                        binding.feedbackScoreNoCommentTipRl.setVisibility(GONE);
                    }
                    if (binding.feedBackCommentEnterIm.getVisibility() == GONE) {
                        binding.feedBackCommentEnterIm.setVisibility(VISIBLE);
                    }
                    if (binding.feedBackCommentBackIm.getVisibility() == GONE) {
                        binding.feedBackCommentBackIm.setVisibility(VISIBLE);
                    }
                    feedbackScore = model.getData();
                    feedbackCommentAdapter.updateComments(playBackModel.getComments());
                    feedbackCommentAdapter.updateTags(model.getData());
                    feedbackCommentAdapter.notifyDataSetChanged();
                }).subscribe(new EmRxJava());

            }
        });
        binding.feedBackContinuedWritePracticeIm.setOnClickListener(new CustomOnClickListener() {//跳过提交,直接继续练习
            @Override
            public void onClickNext(View v) {
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedWriteNs.setVisibility(View.GONE);
                    binding.feedbackWriteBackgroundRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedWriteBackCloseIm.setOnClickListener(new CustomOnClickListener() {//关闭笔迹弹框,直接继续练习
            @Override
            public void onClickNext(View v) {
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedWriteNs.setVisibility(View.GONE);
                    binding.feedbackWriteBackgroundRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                }
            }
        });
        binding.feedbackWriteTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                ((WritingController) publicControll).getFeedbackTags(4).doOnNext(model -> {
                    feedbackWriteTagsModels = new ArrayList<>();
                    feedbackWriteTagsModels = model.getData();
                    if (binding.feedbackMainWriteRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackResultWriteRl.getVisibility() == GONE) {
                        binding.feedbackResultWriteRl.setVisibility(VISIBLE);
                    }
                    // This title is parsed for 笔迹 on submit to choose feedback type 4, so the
                    // wording must keep that keyword.
                    binding.feedbackResultTitleWriteTv.setText("请选择关于笔迹不正常的选项");
                    // The adapter is created on the first category tap and reused by later ones
                    // with the new tag list.
                    if (feedbackWriteAdapter == null) {
                        feedbackWriteAdapter = new FeedbackWriteAdapter(getApplicationContext(), model.getData(), isFeedback);
                        binding.feedbackResultWriteLv.setAdapter(feedbackWriteAdapter);
                    } else {
                        feedbackWriteAdapter.updateData(model.getData(), isFeedback);
                    }
                }).subscribe(new EmRxJava());

            }
        });
        binding.feedbackWriteTv2.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                ((WritingController) publicControll).getFeedbackTags(3).doOnNext(model -> {
                    feedbackWriteTagsModels = new ArrayList<>();
                    feedbackWriteTagsModels = model.getData();
                    if (binding.feedbackMainWriteRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackResultWriteRl.getVisibility() == GONE) {
                        binding.feedbackResultWriteRl.setVisibility(VISIBLE);
                    }
                    // This title is parsed for 评测 on submit to choose feedback type 3, so the
                    // wording must keep that keyword and must not contain 笔迹.
                    binding.feedbackResultTitleWriteTv.setText("请选择关于评测不正常的选项");
                    if (feedbackWriteAdapter == null) {
                        feedbackWriteAdapter = new FeedbackWriteAdapter(getApplicationContext(), model.getData(), isFeedback);
                        binding.feedbackResultWriteLv.setAdapter(feedbackWriteAdapter);
                    } else {
                        feedbackWriteAdapter.updateData(model.getData(), isFeedback);
                    }
                }).subscribe(new EmRxJava());
            }
        });
        binding.feedbackWriteTv3.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                ((WritingController) publicControll).getFeedbackTags(1000).doOnNext(model -> {
                    feedbackWriteTagsModels = new ArrayList<>();
                    feedbackWriteTagsModels = model.getData();
                    if (binding.feedbackMainWriteRl.getVisibility() == VISIBLE) {
                        binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    }
                    if (binding.feedbackResultWriteRl.getVisibility() == GONE) {
                        binding.feedbackResultWriteRl.setVisibility(VISIBLE);
                    }
                    // This title must contain neither 笔迹 nor 评测, so that submit falls through to
                    // feedback type 1000.
                    binding.feedbackResultTitleWriteTv.setText("请选择关于其他问题的选项");
                    if (feedbackWriteAdapter == null) {
                        feedbackWriteAdapter = new FeedbackWriteAdapter(getApplicationContext(), model.getData(), isFeedback);
                        binding.feedbackResultWriteLv.setAdapter(feedbackWriteAdapter);
                    } else {
                        feedbackWriteAdapter.updateData(model.getData(), isFeedback);
                    }
                }).subscribe(new EmRxJava());
            }
        });
        binding.feedBackWriteEnterIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Submission needs at least one chosen option.
                if (!feedbackWriteAdapter.isChoose()) {
                    ToastUtils.toastMessage("请选择一个类型后提交");
                    return;
                }
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.GONE);
                    binding.feedbackWriteBackgroundRl.setVisibility(View.GONE);
                }
                String path = "";
                // This local shadows the field and is taken from the current fragment. It stays 0
                // when no fragment type matches.
                int log_id = 0;
                if (writingBaseFragment instanceof WritingModel2Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel2Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel2Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel3Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel3Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel3Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel4Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel4Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel4Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel5Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel5Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel5Fragment) writingBaseFragment).log_id;
                } else if (writingBaseFragment instanceof WritingModel7Fragment) {
                    path = BitmapUtils.saveBitmapToPrivatePictures(getApplicationContext(), ((WritingModel7Fragment) writingBaseFragment).loadWritAreaBit(), "feed_picture");
                    log_id = ((WritingModel7Fragment) writingBaseFragment).log_id;
                }

                int feedback_type = 0;
                // The feedback type is read back from the title that the last category button set.
                // A title containing 笔迹 gives 4, one containing 评测 gives 3, and any other gives
                // 1000. These match the tag types requested by the three category buttons, so
                // changing a title string changes what gets submitted.
                if (!binding.feedbackResultTitleWriteTv.getText().toString().contains("笔迹")) {
                    if (binding.feedbackResultTitleWriteTv.getText().toString().contains("评测")) {
                        feedback_type = 3;
                    } else {
                        feedback_type = 1000;
                    }
                } else {
                    feedback_type = 4;
                }
                // Selection index i lines up with index i of feedbackWriteTagsModels, since both
                // come from the tag list loaded by the last category tap.
                for (int i = 0; i < feedbackWriteAdapter.returnIsSelected().size(); i++) {
                    if ((Boolean) feedbackWriteAdapter.returnIsSelected().get(i)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("tag_id", String.valueOf(feedbackWriteTagsModels.get(i).getId()));
                            jsonObject.put("content", feedbackWriteTagsModels.get(i).getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                }
                String br = Build.MODEL;
                String sdkVersionName = Build.VERSION.RELEASE;
                String appVersion = String.valueOf(AppUtils.getVersionName(getApplicationContext()));
                String finalPath = path;
                int finalFeedback_type = feedback_type;
                int finalLog_id = log_id;
                // Handwriting feedback is category 1 with the type chosen above. Offline sessions
                // send the area item's offline_id instead of a log id.
                publicControll.checkAppVersion("Android", br, sdkVersionName, appVersion, "0", "1", "WIFI", ";device接口:true")
                        .doOnNext(model -> publicControll.uploadFile(finalPath).doOnNext(model1 -> {
                            if (isOffline) {
                                ((WritingController) publicControll).commitOfflineFeedback(1, finalFeedback_type, mAreaDataItemModels.get(position).getOffline_id(), jsonArray.toString(), model1.getData())
                                        .doOnNext(model2 -> {
                                            // Here the adapter is cleared and the toast shown only
                                            // after the commit replies, unlike the score and
                                            // comment submit.
                                            feedbackWriteAdapter.clear();
                                            ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                                        }).subscribe(new EmRxJava());
                            } else {
                                ((WritingController) publicControll).commitFeedback(1, finalFeedback_type, finalLog_id, jsonArray.toString(), model1.getData())
                                        .doOnNext(model2 -> {
                                            feedbackWriteAdapter.clear();
                                            ToastUtils.toastMessageFeed(View.inflate(getApplicationContext(), R.layout.feedback_success_toast_layout, null));
                                        }).subscribe(new EmRxJava());
                            }

                        }).doOnError(e -> dismmisLoadingDialog())
                                .subscribe(new EmRxJava())).subscribe(new EmRxJava());
            }
        });
        binding.feedBackWriteBackIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (binding.feedbackWriteBackgroundRl.getVisibility() == VISIBLE) {
                    binding.feedbackResultWriteRl.setVisibility(View.GONE);
                    binding.feedbackMainWriteRl.setVisibility(View.VISIBLE);
                    // Going back to the category list also clears the options chosen in the
                    // adapter.
                    feedbackWriteAdapter.clear();
                }
            }
        });
    }

    /**
     * 是否选中评分逻辑
     */
    private boolean isSelectScoreTag1 = false;
    private boolean isSelectScoreTag2 = false;
    private boolean isSelectScoreTag3 = false;
    private boolean isSelectScoreTag4 = false;
    /**
     * These Enter flags hold the last confirmed score slot. They are copied back into the working
     * flags above whenever the score panel opens for editing, while the working flags change on
     * every tag tap.
     */
    private boolean isSelectScoreTag1Enter = false;
    private boolean isSelectScoreTag2Enter = false;
    private boolean isSelectScoreTag3Enter = false;
    private boolean isSelectScoreTag4Enter = false;
    private boolean isClickScoreEnter = false;
    /**
     * Collects tag objects for submission and is serialised with toString() when a commit is sent.
     * Score confirms and handwriting submits both append to it.
     */
    JSONArray jsonArray = new JSONArray();
}
