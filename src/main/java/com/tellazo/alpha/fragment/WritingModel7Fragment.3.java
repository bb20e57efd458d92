package com.tellazo.alpha.fragment;

import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.IOException;
import java.util.List;

public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {

    private AreaPointModel areaPointModel;

    // 是否可以书写
    private boolean iswrite = true;

    // 是否离线
    boolean isOffline;

    private PageRangeModel pageRangeModel;

    private LetterInfoModel mLetterInfoModels;

    private WritingInterface writingInterface;

    CentralMessageDialog jbCentralMessageDialog;

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    private long drawItemTime;

    public int log_id;

    // 签名数组
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();

    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();

    public SparseArray<ProgressBar> progressArray = new SparseArray<>();


    /**
     * Offers the strengthening practice. The poster image appears only when the user's sale
     * channel has one, and toggling the checkbox stores the choice at once.
     */
    private void showStrengtheningDialog() {

            DialogBuilder dialogBuilder = DialogBuilder.builder().bgResId(R.drawable.shape_transparent)
                    .layoutId(R.layout.view_strengthening_dialog)
                    .confirmText("开始练习")
                    .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                        @Override
                        public void confirm() {
                            // The arrays hold views of the page on screen. They are emptied before
                            // switching to strengthening so that entries from this page are not
                            // kept.
                            signatureViewSparseArray.clear();
                            scoreImageArray.clear();
                            progressArray.clear();
                            scoreTextArray.clear();
                            WritingModel7Fragment.this.writingInterface.toStrengthening(areaPointModel.getLetter_id(), mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
                        }
                    })
                    .build();
            CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
            centralMessageDialog.show();
            ImageView ivLeftImage = centralMessageDialog.findViewById(R.id.iv_left_image);
            UserModel.User user = MMKVManager.getUser();
            if (user != null && !TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
                ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(), ivLeftImage);
            }
            CheckBox checkBox = centralMessageDialog.findViewById(R.id.cb_strengthening);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MMKVManager.changeStrengTheningView(isChecked);
                }
            });
    }

    CentralMessageDialog showPostJobDialog;

    /**
     * Plays the reward animation with its sound. The submit dialog opens only after the animation
     * finishes, and only if the activity is still running by then.
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {

        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.toast_gif_view)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .bgResId(R.drawable.shape_transparent)
                .build();
        jbCentralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        jbCentralMessageDialog.show();

        SVGAImageView gifImageView = jbCentralMessageDialog.findViewById(R.id.gifView);

        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(videoItem);
                    // Passing true starts playback from frame 0 as soon as the animation is
                    // decoded.
                    gifImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });

        gifImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The callback can fire after the activity has begun finishing. In that case the
                // dialog is left alone and nothing further is shown.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    gifImageView.stopAnimation();
                    jbCentralMessageDialog.dismiss();
                    showPostJobDialog(submitWorkModel);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        // A missing or unreadable sound asset is only logged, and the animation plays without
        // sound.
        try {
            AssetFileDescriptor afd = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(afd);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills the page from areaPointModel. Status 0 is a page that can still be written on, and
     * only then is the connection checked, unless offline. Status 1 is a page already scored,
     * shown read-only with sharing.
     */
    private void initAdapter() {
        log_id = areaPointModel.getLog_id();
        if (areaPointModel.getStatus() != 0) {
            iswrite = false;
        } else {
            iswrite = true;
            if (!isOffline) {
                checkConnect();
            }
        }
        mAreaDataItemModels = areaPointModel.getData().getArea_data();

        // This request uses the page_id as received, before the fallback below may overwrite it.
        // The title is set when the result arrives, with the letter name left empty if no letter
        // info is loaded.
        writingController.pageRange(areaPointModel.getCategory(), areaPointModel.getData().getPage_id() + "").doOnNext(pageRangeModel -> {
            this.pageRangeModel = pageRangeModel;
            if (mLetterInfoModels != null) {
                ((WritingActivity) getBaseActivity()).setTitleStr(this.pageRangeModel.getName(), mLetterInfoModels.getName());
            } else {
                ((WritingActivity) getBaseActivity()).setTitleStr(this.pageRangeModel.getName(), "");
            }
        }).subscribe(new EmRxJava<>());

        // Without a page number, page_id is reset to 0 and then taken from the first area item
        // that has word point data, along with that item's page label. If no item has any data,
        // page_id stays 0 and the label stays empty.
        if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
            databing.tvPage.setText("");
            areaPointModel.getData().page_id = 0;
            for (AreaPointModel.AreaDataItemModel data : areaPointModel.getData().getArea_data()) {
                if (data.getWord_point_data() != null && !data.getWord_point_data().isEmpty()) {
                    areaPointModel.getData().page_id = data.page_id;
                    databing.tvPage.setText(data.getPage_number());
                    break;
                }
            }
        } else {
            databing.tvPage.setText(areaPointModel.getData().getPage_number());
        }

        // The teacher button is shown only for pages not yet scored and only while online.
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }

        // Posting runs after the layout pass, so getTop() and getLeft() return laid-out positions
        // instead of 0.
        databing.svView.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.svView.getTop() + databing.svView.getPaddingTop());
                ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.rightView.getTop() + databing.rightView.getPaddingTop(), databing.rightView.getLeft() + 10);
            }
        });

        // The value iswrite ends with here is the one passed to loadUserWritingTime. It replaces
        // the value set at the top of this method.
        if (areaPointModel.getStatus() == 1) {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            iswrite = false;
            databing.lvShare.setVisibility(View.VISIBLE);
            if (mActivity != null) {
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }
        } else {
            iswrite = true;
        }
        loadUserWritingTime(iswrite);
        databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
        drawItem();
    }


    /**
     * These are fields, not locals. A template that matches no branch, or a branch that sets
     * neither value (the zmzgz-xmg-2 and zmzgz-xmg-3 branches), leaves the previous values in
     * place. On a first call both are still 0 and the grid loop draws nothing.
     */
    int columnNum = 0;
    int rowNum = 0;

    /**
     * Once set to true, this flag is never reset to false in this class, so the grid loop stays
     * skipped for the rest of the fragment's life.
     */
    boolean isHaveOtherModel = false;


    /**
     * Lays out the writing cells for the page template. Checks use contains() and run in this
     * order, so a template string holding more than one key takes the first branch that matches. A
     * matching branch either sets columnNum and rowNum for the shared grid loop below, or sets
     * isHaveOtherModel and leaves drawing to its own draw…AbnormalItem method.
     */
    private void drawItem() {
        Log.d("LSH", "WritingModel7Fragment drawItem");
        // For left and right templates, 20 items give 5 strips of 4. Any other count gives 6
        // strips of 4.
        if (areaPointModel.getData().getTemplate().contains("left") || areaPointModel.getData().getTemplate().contains("right")) {
            if (areaPointModel.getData().getArea_data().size() == 20) {
                columnNum = 5;
            } else {
                columnNum = 6;
            }
            rowNum = 4;
        } else if (areaPointModel.getData().getTemplate().contains("xbh")) {
            if (areaPointModel.getData().getArea_data().size() == 16) {

                // Sixteen-item xbh pages for these point strokes use 4 strips of 4. Other
                // sixteen-item pages use 2 strips of 8.
                if (areaPointModel.getData().getYq_id().contains("相向点") ||
                        areaPointModel.getData().getYq_id().contains("相背点") ||
                        areaPointModel.getData().getYq_id().contains("左点") ||
                        areaPointModel.getData().getYq_id().contains("右点") ||
                        areaPointModel.getData().getYq_id().contains("长点") ||
                        areaPointModel.getData().getYq_id().contains("撇点")
                ) {
                    columnNum = 4;
                    rowNum = 4;
                } else {
                    columnNum = 2;
                    rowNum = 8;
                }


            } else {
                columnNum = 4;
                rowNum = 8;
            }

        } else if (areaPointModel.getData().getTemplate().contains("xbs")) {
            columnNum = 2;
            rowNum = 4;
        } else if (areaPointModel.getData().getTemplate().contains("rhgt")) {
            columnNum = 2;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("jspk")) {
            columnNum = 3;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("sjgz")) {
            columnNum = 1;
            rowNum = 5;
        } else if (areaPointModel.getData().getTemplate().contains("byb")) {
            columnNum = 2;
            rowNum = 5;
        } else if (areaPointModel.getData().getTemplate().contains("sxgz")) {
            if (areaPointModel.getData().getArea_data().size() == 6) {
                rowNum = 6;
            } else {
                rowNum = 8;
            }
            columnNum = 1;
        } else if (areaPointModel.getData().getTemplate().contains("dtxl")) {
            if (areaPointModel.getData().getArea_data().size() == 8) {
                columnNum = 1;
            } else {
                columnNum = 2;
            }
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("wgzx")) {
            if (areaPointModel.getData().getArea_data().size() == 12) {
                rowNum = 6;
            } else {
                rowNum = 4;
            }

            columnNum = 2;
        } else if (areaPointModel.getData().getTemplate().contains("wxwx")) {
            columnNum = 2;
            rowNum = 9;
        } else if (areaPointModel.getData().getTemplate().contains("jtfz")) {
            if (areaPointModel.getData().getArea_data().size() == 20) {
                columnNum = 4;
                rowNum = 5;
            } else if (areaPointModel.getData().getArea_data().size() == 18) {
                columnNum = 2;
                rowNum = 9;
            } else {
                columnNum = 2;
                rowNum = 8;
            }
        } else if (areaPointModel.getData().getTemplate().contains("whnx")) {
            columnNum = 2;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("pxq") || areaPointModel.getData().getTemplate().contains("pxh")) {
            columnNum = 5;
            rowNum = 7;
        } else if (areaPointModel.getData().getTemplate().contains("1kt")) {
            if (areaPointModel.getData().getArea_data().size() == 30) {
                columnNum = 3;
                rowNum = 10;
            } else {
                isHaveOtherModel = true;
                draw1ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            }

        } else if (areaPointModel.getData().getTemplate().contains("1khs") || areaPointModel.getData().getTemplate().contains("1khx")) {
            if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 5;
                rowNum = 8;
            } else {
                isHaveOtherModel = true;
                draw1khAbnormalItem();
            }
        } else if (areaPointModel.getData().getTemplate().contains("2kt")) {
            if (areaPointModel.getData().getArea_data().size() == 24) {
                isHaveOtherModel = true;
                draw2ktAbnormalItem();
            } else if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else {
                columnNum = 3;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("2khs")
                || areaPointModel.getData().getTemplate().contains("2khx")) {
            if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 55) {
                // The custom drawer handles this page. The 6 x 10 values set below are not used by
                // the grid loop, because the flag skips it.
                isHaveOtherModel = true;
                draw2khAbnormalItem();
                columnNum = 6;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("3kt")) {
            if (areaPointModel.getData().getArea_data().size() == 27) {
                isHaveOtherModel = true;
                draw3ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 17) {
                isHaveOtherModel = true;
                draw3ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 4;
                rowNum = 10;
            } else {
                columnNum = 3;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("3khs")
                || areaPointModel.getData().getTemplate().contains("3khx")) {
            if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 4;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("4kt")) {
            if (areaPointModel.getData().getArea_data().size() == 23) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 21) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 22) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 3) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else {
                columnNum = 3;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("4khs")
                || areaPointModel.getData().getTemplate().contains("4khx")) {
            if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 4;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else {
                draw4khAbnormalItem(areaPointModel.getData().getTemplate());
                isHaveOtherModel = true;
            }
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-xmg-2")) {
            drawXiaoMiGe2();
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-1-fl")) {
            columnNum = 10;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-2-fl-dtz")) {
            columnNum = 10;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-xmg-3")) {
            drawXiaoMiGe3();
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-ywtb")) {
            rowNum = 10;

            // Integer division gives the strip count. For example, 35 items give 35 / 10 = 3
            // strips of 10 cells.
            columnNum = areaPointModel.getData().getArea_data().size() / rowNum;
            Log.d("caoniam","columnNum :"+columnNum+"---rowNum --"+rowNum+"--size -"+areaPointModel.getData().getArea_data().size());
        }

        // columnNum is the number of horizontal strips added to lvContent, and rowNum is the
        // number of cells in each strip. Cells are indexed strip by strip. With columnNum 5 and
        // rowNum 4, strip 2 cell 3 is index 2*4+3 = 11, and all 20 area items are covered.
        if (!isHaveOtherModel) {
            for (int m = 0; m < columnNum; m++) {
                LinearLayout columnLayout = new LinearLayout(getContext());
                columnLayout.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(columnLayout);
                for (int k = 0; k < rowNum; k++) {
                    int i = m * rowNum + k;
                    drawItemModel(i, 1, columnLayout);
                }
            }
        }
        // The timestamp is set once when drawing ends and again when the delayed callback runs, so
        // its final value marks the moment onEevent is sent, 300 ms after the cells were added.
        drawItemTime = System.currentTimeMillis();
        databing.lvContent.postDelayed(() -> {
            drawItemTime = System.currentTimeMillis();
            if (writingInterface != null) {
                writingInterface.onEevent();
            }
        }, 300);
    }


}
