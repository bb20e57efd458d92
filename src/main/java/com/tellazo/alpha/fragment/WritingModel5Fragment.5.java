package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {

    private boolean isClickDrawable;
    private boolean isLoadBackPlay;
    public CentralMessageDialog markCommentDialog;
    private Handler drawHanler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;

    /**
     * 批注是否展开
     */
    boolean showMoreComment = false;

    /**
     * Restarts the comment replay from the beginning with the playback speed label set. It does
     * nothing until the replay data has loaded.
     */
    void _lambda$showNewMarkCommentDialog$28$com_tellazo_alpha_fragment_WritingModel5Fragment(TextView tvSpeed, List userOrigDataMarks,
                                            List standOrigDataMarks, AtomicBoolean isDrawUserAll,
                                            List eventsList, LinearLayout llStandNumber, LinearLayout llUserNumber,
                                            SignatureView signatureViewStand, SignatureView signatureViewUser,
                                            OrgSignatureView orgSignatureViewErrorStand, OrgSignatureView orgSignatureViewErrorUser,
                                            OrgSignatureView orgSignatureViewErrorStadBottom, OrgSignatureView orgSignatureViewErrorUserBottom,
                                            OrgSignatureView orgSignatureViewErrorStadTop, OrgSignatureView orgSignatureViewErrorUserTop,
                                            PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userWidth,
                                            int userHeight, int standWidth, int standHeight, ScrollView scrollview, AtomicBoolean isDrawStand, AtomicBoolean isDrawVerrorDrawable,
                                            TextView tvCommentMark) {


        // 回放尚未加载时不处理点击
        if (!isLoadBackPlay) {
            return;
        }
        // Cancel every draw step still queued on drawHanler so a restarted replay never
        // interleaves with strokes from the previous run; both draw positions are reset to 0
        // straight after for the same reason.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvSpeed.setText("正在回放");
        speedinessPlay(userOrigDataMarks, standOrigDataMarks, isDrawUserAll, eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser, orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview, isDrawStand, isDrawVerrorDrawable, tvSpeed, drawHanler, markCommentDialog, showMoreComment);
        // Position 0 is the start of the event list.
        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                // Speech completion may arrive off the UI thread, so the view work is posted to
                // the view's thread.
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        // The replay may have been unloaded while speech was playing; stop the
                        // speech and draw nothing.
                        if (!isLoadBackPlay) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                            return;
                        }
                        if (isClickDrawable) {
                            return;
                        }
                        // Clear all six error overlays before the next step so marks from the
                        // previous event do not stay on screen.
                        orgSignatureViewErrorStand.clear();
                        orgSignatureViewErrorStadTop.clear();
                        orgSignatureViewErrorUser.clear();
                        orgSignatureViewErrorStadBottom.clear();
                        orgSignatureViewErrorUserBottom.clear();
                        orgSignatureViewErrorUserTop.clear();
                        // 正在绘制时，只有播放位置小于 1 才继续播放
                        if (isDrawVerrorDrawable.get() || isDrawStand.get()) {
                            // While a stand or error drawing is in progress, only positions below
                            // 1 (0 or -1) let the next step start; later completions are dropped.
                            if (playBackVideoUtils.getPlayPosition() >= 1) {
                                return;
                            }
                            playVideo(eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser,
                                    orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop,
                                    playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview);
                            return;
                        }

                        playVideo(eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser,
                                orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop,
                                playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview);
                    }
                });


            }
        });
        // With no comments, or with more than one event, replay starts by speaking the text of
        // event 0, and playVideo runs only from the speech completion callback. Event 0 must be a
        // PlayBackText2VoiceBO. An empty event list with no comments starts nothing.
        if (playBackModel.getComments().isEmpty() || eventsList.size() > 1) {
            if (eventsList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) eventsList.get(0)).getText());
            }
        } else {
            // With comments and at most one event there is no speech. Position -1 marks a direct
            // start, and playVideo runs at once.
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser,
                    orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop,
                    playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview);
        }

    }


    private void showStrengtheningDialog() {
        DialogBuilder builder = DialogBuilder.builder().bgResId(R.drawable.shape_transparent).layoutId(R.layout.view_strengthening_dialog).confirmText("开始练习")
                .dialogInterface(new DialogInterface() {

                    @Override
                    public void confirm() {

                    }
                }).build();
        CentralMessageDialog strengtheningDialog = new CentralMessageDialog(getContext(), builder);
        strengtheningDialog.show();
        ImageView ivLeftImage = strengtheningDialog.findViewById(R.id.iv_left_image);
        UserModel.User user = MMKVManager.getUser();
        // The poster loads only for a stored user with a non-empty free poster URL. Otherwise the
        // image keeps its layout default. getSaleChannel() is not null-checked.
        if (user != null && !TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
            String posterUrl = user.getSaleChannel().getFree_poster();
            ImageLoad.loadLocalImage(posterUrl, ivLeftImage);
        }
        CheckBox cbStrengthening = strengtheningDialog.findViewById(R.id.cb_strengthening);
        // The checkbox from the shared layout is not used here.
        cbStrengthening.setVisibility(View.GONE);

    }


    @Override
    protected void eventPaintDisConnect() {
        // When the pen disconnects, an open comment dialog is closed and its speech stopped. A
        // hidden or absent dialog is left alone.
        if (markCommentDialog != null) {
            if (markCommentDialog.isShowing()) {
                markCommentDialog.dismiss();
                KDXFUtils.getKdxfUtils().stopPlay();
            }
        }
    }

    /**
     * 隐藏批注区域，显示批注列表
     */
    private void startCommentAnimitionOut(FrameLayout flComments, LinearLayout llCommentShow) {
        flComments.setVisibility(View.INVISIBLE);
        llCommentShow.setVisibility(View.VISIBLE);
    }

    /**
     * 显示批注区域，隐藏批注列表
     */
    private void startCommentAnimitionForm(FrameLayout flComments, LinearLayout llCommentShow) {
        flComments.setVisibility(View.VISIBLE);
        llCommentShow.setVisibility(View.INVISIBLE);
    }

}
