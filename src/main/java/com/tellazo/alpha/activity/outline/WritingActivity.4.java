package com.tellazo.alpha.activity.outline;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.ConnectBaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.ActivityWritingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.fragment.WritingModel1Fragment;
import com.tellazo.alpha.fragment.WritingModel2Fragment;
import com.tellazo.alpha.fragment.WritingModel3Fragment;
import com.tellazo.alpha.fragment.WritingModel4Fragment;
import com.tellazo.alpha.fragment.WritingModel5Fragment;
import com.tellazo.alpha.fragment.WritingModel6Fragment;
import com.tellazo.alpha.fragment.WritingModel7Fragment;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.ImageLoad;
import io.reactivex.rxjava3.core.Emitter;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingActivity extends ConnectBaseActivity<ActivityWritingBinding> implements IAFPenDotListener {

    private int log_id;
    private int category = 0;
    private int letter_id;
    private int poetry = 0;//默认状态是非古诗
    private String letterText;
    private int is_paint = 1;
    private WritingBaseFragment writingBaseFragment;
    private boolean isOffline;
    private boolean isStreng;//是否是强化
    private boolean fromBook = false;
    private int orgStrengCategory;
    CentralMessageDialog showTopDialog;
    AtomicBoolean writBoolean = new AtomicBoolean(false);

    /**
     * Chooses the writing fragment for the entry matching category and letter_id, then configures
     * it and attaches it to fl_view. The sale channel picks the rule set. In every channel
     * strengthening mode wins first, then getIs_word(), then category. An empty list returns
     * before any fragment is created.
     */
    private void checkWrokDetail(List<LetterInfoModel> contentModels) {
        if (contentModels.isEmpty()) {
            return;
        }
        LetterInfoModel detailModel = contentModels.get(0);
        // No break, so the last entry matching both category and letter_id wins. With no match,
        // the first entry stays as detailModel.
        for (LetterInfoModel model : contentModels) {
            if (model.category == category && letter_id == model.id) {
                detailModel = model;
            }
        }
        Log.e("fred", "checkWrokDetail: " + detailModel.getIs_word() + "--" + category+detailModel.getOnly_show()+ "--"+isStreng+"--"+is_paint);
        // The fragment layout depends on the user's sale channel
        switch (MMKVManager.getUser().getSaleChannel().getId()) {
            // Written first but still only taken for channel ids other than 12, 18, 25 and 11.
            // Java matches switch cases by value, not position.
            default:
                if (isStreng) {
                    // Strengthening always uses Model5 in review mode. It gets the category the
                    // learner came from, kept in orgStrengCategory.
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            // The course version is stored only for YuWenCategory with painting
                            // enabled. The other Model3 paths leave it unchanged.
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {

                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        // The free category is persisted only for non-word entries here. The word
                        // branch above selects Model4 without storing it.
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1) {
                        writingBaseFragment = new WritingModel1Fragment();
                        // Display-only entries hide tvRubber. No branch in this method shows it
                        // again.
                        binding.tvRubber.setVisibility(View.GONE);
                    } else if (detailModel.getPage_layout() == 1) {
                        writingBaseFragment = new WritingModel3Fragment();
                    } else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }
                break;
            case 12:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        poetry = getIntent().getExtras().getInt("poetry");
                        // In channel 12, a word entry in the free category only gets a fragment
                        // assigned when offline. A template containing "xmg" selects Model4, and
                        // any other template selects Model7.
                        if(isOffline){
                            if(getIntent().getExtras().getString("template").contains("xmg")){
                                writingBaseFragment = new WritingModel4Fragment();
                            }else {
                                writingBaseFragment = new WritingModel7Fragment();
                            }
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        // This branch is only reached when getIs_word() != 1. So exactly 0 gives
                        // Model7, and any other value (for example 2) falls to Model5.
                        if(detailModel.getIs_word() == 0){
                            writingBaseFragment = new WritingModel7Fragment();
                        }else {
                            writingBaseFragment = new WritingModel5Fragment();
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        if(detailModel.getBackground() == null || detailModel.getBackground().isEmpty() || detailModel.getBackground().equals("")){
                            writingBaseFragment = new WritingModel7Fragment();
                        }else {
                            // Inside case 12 the channel id check always holds, so only isOffline
                            // decides between Model7 and Model2 here.
                            if(isOffline && MMKVManager.getUser().getSaleChannel().getId() == 12){
                                writingBaseFragment = new WritingModel7Fragment();
                            }else {
                                writingBaseFragment = new WritingModel2Fragment();
                            }
                        }
                    }
                }

                break;
            case 18:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    // Channel 18 treats categories 34, 35 and 36 the same as StrongCategory.
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 34 || category == 35 || category == 36) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 34 || category == 35 || category == 36) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }

                break;
            case 25:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    // Channel 25 treats categories 47 to 51 the same as StrongCategory.
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 47 || category == 48 || category == 49 || category == 50 || category == 51) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory || category == 47 || category == 48 || category == 49 || category == 50 || category == 51) {
                        // In channel 25, display-only takes precedence over Model5 even for
                        // strengthening categories.
                        if(detailModel.getOnly_show() == 1){
                            writingBaseFragment = new WritingModel1Fragment();
                            binding.tvRubber.setVisibility(View.GONE);
                        }else{
                            writingBaseFragment = new WritingModel5Fragment();
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        MMKVManager.setFreeCategory(category);
                        writingBaseFragment = new WritingModel4Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }

                break;
            case 11:
                if (isStreng) {
                    writingBaseFragment = new WritingModel5Fragment();
                    ((WritingModel5Fragment) writingBaseFragment).changeToReviewModel(orgStrengCategory);
                } else if (detailModel.getIs_word() == 1) {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        poetry = getIntent().getExtras().getInt("poetry");
                        // Bundle.getInt returns 0 for a missing "poetry" key, so the absence of
                        // the extra also selects Model4 and stores the free category. Any non-zero
                        // value selects Model6 without storing it.
                        if (poetry == 0) {
                            MMKVManager.setFreeCategory(category);
                            writingBaseFragment = new WritingModel4Fragment();
                        } else {
                            writingBaseFragment = new WritingModel6Fragment();
                        }
                    } else if (category == CategoryUtil.getCategoryUtil().YuWenCategory) {
                        if (is_paint == 0) {
                            writingBaseFragment = new WritingModel5Fragment();
                        } else {
                            MMKVManager.setCourseVersion("1");
                            writingBaseFragment = new WritingModel3Fragment();
                        }
                    } else {
                        // Channel 11 ignores is_paint here, so every remaining word entry uses
                        // Model3.
                        writingBaseFragment = new WritingModel3Fragment();
                    }
                } else {
                    if (category == CategoryUtil.getCategoryUtil().StrongCategory) {
                        writingBaseFragment = new WritingModel5Fragment();
                    } else if (category == CategoryUtil.getCategoryUtil().freeCategory) {
                        poetry = getIntent().getExtras().getInt("poetry");
                        if (poetry == 0) {
                            MMKVManager.setFreeCategory(category);
                            writingBaseFragment = new WritingModel4Fragment();
                        } else {
                            writingBaseFragment = new WritingModel6Fragment();
                        }
                    } else if (category == 12) {
                        writingBaseFragment = new WritingModel6Fragment();
                    } else if(detailModel.getOnly_show() == 1){
                        writingBaseFragment = new WritingModel1Fragment();
                        binding.tvRubber.setVisibility(View.GONE);
                    }else {
                        writingBaseFragment = new WritingModel2Fragment();
                    }
                }
                break;
        }
        // The offline and from-book flags are set before content and log id, and before the
        // fragment is added.
        writingBaseFragment.isOffline(isOffline);
        if (fromBook) {
            writingBaseFragment.isFroomBook();
        }
        writingBaseFragment.setWritingInterface(new WritingInterface() {
            @Override
            public void onEevent() {
                loadAFT();
            }

            @Override
            public void loadBookOtherPage() {
                // Loading another page of the book marks the paint state for saving and clears
                // writBoolean.
                PaintManager.getPaintManager().changeSaveWirtSate(true);
                writBoolean.set(false);
            }

            @Override
            public void onClickChangeScore(View view, String text, int time, Emitter<Boolean> emitter) {
                showTopView(view, text, time, emitter);
            }

            @Override
            public void clearTopDialog() {
                // Only a dialog that exists and is currently showing is dismissed, so repeated
                // calls do nothing.
                if (showTopDialog != null) {
                    if (showTopDialog.isShowing()) {
                        showTopDialog.dismiss();
                    }
                }
            }

            @Override
            public void toStrengthening(int lid, String toText, int category) {

                // The old fragment loses its callback before it is removed, so it cannot reach
                // this activity afterwards. Clearing the field keeps later code from reusing the
                // removed instance.
                writingBaseFragment.setWritingInterface(null);
                getSupportFragmentManager().beginTransaction().remove(writingBaseFragment).commit();
                writingBaseFragment = null;
                //强化
                letterText = toText;
                letter_id = lid;
                // The callback parameter `category` shadows the field, so the field is written
                // through WritingActivity.this. The next line then stores the parameter, meaning
                // the category the learner came from, not StrongCategory.
                WritingActivity.this.category = CategoryUtil.getCategoryUtil().StrongCategory;
                orgStrengCategory = category;
                isStreng = true;
                // A strengthening session starts with log id 0 rather than carrying over the
                // previous log.
                log_id = 0;
                hoidRunbber(false);
                load();
                // Both images are resolved from the field, which now holds StrongCategory, not the
                // category the learner came from.
                ImageLoad.loadLocalImage(ActivityResourcesCheck.checkActivityBgIcon(WritingActivity.this.category, getParent()), binding.lvRootIm, ActivityResourcesCheck.checkActivityBgIcon(WritingActivity.this.category));
                ImageLoad.loadLocalImage(ActivityResourcesCheck.checkBackIcon(WritingActivity.this.category, getParent()), binding.ivBack, ActivityResourcesCheck.checkBackIcon(WritingActivity.this.category));
                changeTitleStr();
            }
        });

        // Offline work data comes from the intent extras and is handed over before setContentList.
        // The text is the current letterText, which may differ from the entry's text.
        if (isOffline) {
            Bundle bundle = getIntent().getExtras();
            Log.d("test", "bundle.getString -- " + bundle.getString("template") + "===" + bundle.getString("offlineLetter_id"));
            writingBaseFragment.setOfflineWork(letterText, bundle.getString("offlinePageId"),
                    bundle.getString("offlinePageType"), bundle.getString("offLinePracticeIndex"), bundle.getInt("offlineCategory"),
                    bundle.getString("offlineLetter_id"), bundle.getString("template"));
        }

        // A single entry is always used. Its category is overwritten with the active one first, so
        // the fragment sees the current category even when the server returned another.
        if (contentModels.size() == 1) {
            contentModels.get(0).category = category;
            writingBaseFragment.setContentList(contentModels.get(0));
            writingBaseFragment.setLog_ID(log_id);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_view, writingBaseFragment).show(writingBaseFragment).commit();
            return;
        }
        // With several entries, only the first one whose category equals the current category is
        // attached. If none match, the fragment is built and configured but never added to
        // fl_view.
        for (LetterInfoModel detail : contentModels) {
                if (category == detail.getCategory()) {
                writingBaseFragment.setContentList(detail);
                writingBaseFragment.setLog_ID(log_id);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_view, writingBaseFragment).show(writingBaseFragment).commit();
                return;
            }
        }
    }

    public void showWriteTeedBack() {
        // Acts only when the background is GONE. INVISIBLE or already visible leaves all three
        // views as they are, so repeated calls are harmless.
        if (binding.feedbackWriteBackgroundRl.getVisibility() == View.GONE){
            binding.feedWriteNs.setVisibility(View.VISIBLE);
            binding.feedbackWriteBackgroundRl.setVisibility(View.VISIBLE);
            binding.feedbackMainWriteRl.setVisibility(View.VISIBLE);
        }
    }

}
