package com.tellazo.alpha.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing page for one letter. It shows the letter's details and standard strokes, splits the page
 * areas into writing areas and buttons, and shows the result dialogs after a submission.
 */
public class WritingModel3Fragment extends WritingBaseFragment< FragmentWritingModel3Binding > {

    private boolean isOffline;


    /**
     * Filled as a side effect of the area filter in checkPointData. It holds every area whose
     * question id is not 3, 4 or 99.
     */
    private List< AreaPointModel.AreaDataItemModel > buttonItemModelList = new ArrayList<>();
    private LetterInfoModel mLetterInfoModels;
    private List< AreaPointModel.AreaDataItemModel > mAreaDataItemModels;
    private AreaPointModel areaPointModel;
    private long totalWriteTime;
    private String gifUrl;
    /**
     * True only when the page status is 0. Any other status makes the page read-only.
     */
    private boolean iswrite;
    /**
     * Becomes true only after the standard strokes were handed to standSignatureView without an
     * exception.
     */
    private boolean initStander = false;
    private StandWordModel standWordModel;
    private SparseArray< SignatureView > signatureViewSparseArray = new SparseArray<>();
    public SparseArray< TextView > scoreTextArray = new SparseArray<>();//每一笔的score
    public SparseArray< LinearLayout > scoreImageArray = new SparseArray<>();//每一笔的分数背景
    public SparseArray< ProgressBar > progressArray = new SparseArray<>();
    private WritingInterface writingInterface;
    
    /**
     * Fills the page from the area data. The order matters: iswrite is decided before
     * loadUserWritingTime, and the button list is cleared before the filter refills it.
     */
    private void checkPointData(AreaPointModel areaPointModel) {
        ((FragmentWritingModel3Binding) databing).tvPage.setText("" + areaPointModel.getData().getPage_number());
        ((FragmentWritingModel3Binding) databing).tvLikeNumber.setText("" + areaPointModel.getStar_num());
        // Status 1 always hides the teacher. Any other status shows it only when online. Status 2,
        // for example, is read-only below but can still show the teacher.
        if(areaPointModel.getStatus() == 1){
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        }else{
            if(isOffline){
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            }else{
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }
        ((FragmentWritingModel3Binding) databing).writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(((FragmentWritingModel3Binding) databing).writingAreaBg.getTop() + ((FragmentWritingModel3Binding) databing).writingAreaBg.getPaddingTop());
                ((WritingActivity) getActivity()).showImTeacherSound(((FragmentWritingModel3Binding) databing).writingAreaBg.getTop() + ((FragmentWritingModel3Binding) databing).writingAreaBg.getPaddingTop(),((FragmentWritingModel3Binding) databing).roomView.getRight()-((FragmentWritingModel3Binding) databing).ivStar.getRight() - DPUtils.dip2px(getContext(),14.0F));
            }
        });
        if(mLetterInfoModels != null){
            ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), ((FragmentWritingModel3Binding) databing).ivPaintSrot);
            gifUrl = mLetterInfoModels.getStrokes_order_gif();
            writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName()).doOnNext(standWordModelBaseModel -> {
                standWordModel=standWordModelBaseModel.getData();
                ((FragmentWritingModel3Binding) databing).standSignatureView.setVisibility(View.VISIBLE);
                ((FragmentWritingModel3Binding) databing).standSignatureView.setNeedWrite(false);
                ((FragmentWritingModel3Binding) databing).standSignatureView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dots are taken relative to the top-left corner (top_x, top_y). The box
                        // size is bottom minus top; for example, top_x 10 and bottom_x 110 give a
                        // width of 100.
                        List< AFDot > dotDataItem2AFDotList = DrawBusinessUtils.WordPointDataItem2AFDotList((double) standWordModelBaseModel.getData().getTop_x(), (double) standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());
                        // the last dot must end the stroke
                        if(!dotDataItem2AFDotList.isEmpty()){
                            // The empty check above keeps get(size - 1) from throwing on a letter
                            // with no points.
                            if(dotDataItem2AFDotList.get(dotDataItem2AFDotList.size() - 1).type != 2){
                                dotDataItem2AFDotList.get(dotDataItem2AFDotList.size() - 1).type = 2;
                            }
                        }
                        try {
                            ((FragmentWritingModel3Binding) databing).standSignatureView.addDots(dotDataItem2AFDotList, standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(), standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                            initStander = true;
                        }catch (Exception e){
                            // The error goes no further than this, and initStander stays false.
                            e.fillInStackTrace();
                        }
                    }
                }, 300L);
            }).doOnError(throwable -> {
                // If the standard points fail to load, the stroke-order GIF is shown instead.
                // Without a GIF, the letter name is shown as plain text.
                if(mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")){
                    ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(),((FragmentWritingModel3Binding) databing).ivZi,1);
                }else{
                    ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                    ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                }
            }).subscribe(new EmRxJava<>());
            // A stroke count of 0 is shown as an empty field rather than "0".
            if(mLetterInfoModels.getNum() == 0){
                ((FragmentWritingModel3Binding) databing).tvBh.setText("");
            }else{
                ((FragmentWritingModel3Binding) databing).tvBh.setText("" + mLetterInfoModels.getNum());
            }
            ((FragmentWritingModel3Binding) databing).tvBs.setText(mLetterInfoModels.getRadicals());

            if(!TextUtils.isEmpty(mLetterInfoModels.getStructure())){
                ((FragmentWritingModel3Binding) databing).tvStructure.setText(mLetterInfoModels.getStructure());
            }else{
                // This reads the field areaPointModel, not the method parameter.
                loadWork(areaPointModel.letter_id, areaPointModel.category);
            }
            ((FragmentWritingModel3Binding) databing).tvPingyin.setText(mLetterInfoModels.getSpell());
            ((GradientDrawable) ((FragmentWritingModel3Binding) databing).lvVideoExpLeft.getBackground()).setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(areaPointModel.category,getActivity())));
        }

        // Any status other than 0 locks writing and holds the activity's controls.
        if(areaPointModel.getStatus() != 0){
            iswrite = false;
            if(mActivity != null){
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }
        }else{
            iswrite = true;
            if(!isOffline){
                // The connection is checked only for a writable page while online.
                checkConnect();
            }
        }
        loadUserWritingTime(iswrite);
        // Cleared first because the filter below only appends. Calling this twice would otherwise
        // list every button twice.
        buttonItemModelList.clear();
        
        // question ids 3, 4 and 99 are writing areas; all others are buttons
        Observable.fromIterable(areaPointModel.getData().getArea_data()).filter(item -> {
            // fromIterable runs synchronously here. toList emits only after every item has passed
            // this filter, so drawItem sees both lists complete.
            if(item.getQuestion_id() != 3 && item.getQuestion_id() != 4 && item.getQuestion_id() != 99){
                buttonItemModelList.add(item);
                return false;
            }
                return true;
            }).toList()
                .toObservable()
                .doOnNext(mAreaDataItemModels -> this.mAreaDataItemModels = mAreaDataItemModels)
                .doOnNext(res -> drawItem())
                .subscribe(new EmRxJava<>());
        // On a read-only page, the post button becomes "view score" and sharing is offered.
        if(!iswrite){
            ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel3Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            ((FragmentWritingModel3Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
            ((FragmentWritingModel3Binding) databing).lvShare.setVisibility(View.VISIBLE);
            ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
        }
    }

    private boolean isPostSucess;
    private boolean isFinished = false;
    CentralMessageDialog showPostJobDialog;

    /**
     * Result dialog after a submission. isFinished stays false until the dialog is dismissed or
     * "finish" is confirmed.
     */
    private void showPostJobDialog(SubmitWorkModel m){
        isPostSucess = true;
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(m.getSummary());
        ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
        ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .width(-1)
                .title(m.getAvg_score() < 60?"还需加强练习":"恭喜你")
                .cancleText("复习强化")
                .confirmText("完成练习")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(mActivity, OutlineActivity.class);
                        Bundle bundle = new Bundle();
                        SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                        bundle.putInt("category_type", areaPointModel.getCategory());
                        // columnId is added only when course data exists and is non-empty, and
                        // only the first entry's id is used.
                        if(searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && !searchTextModel.getCourse().getData().isEmpty()){
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                        bundle.putInt("letterId", mLetterInfoModels.getId());
                        bundle.putString("pageName", ((WritingActivity) mActivity).name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The event is posted after the next activity is started and before this
                        // one finishes.
                        EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                        isFinished = true;
                        mActivity.finish();
                    }

                    @Override
                    public void cancle() {
                        // The per-stroke view maps are cleared before switching, so no entries
                        // from this attempt remain keyed by stroke index.
                        if(MMKVManager.isStrengTheningView()){
                            signatureViewSparseArray.clear();
                            scoreImageArray.clear();
                            progressArray.clear();
                            scoreTextArray.clear();
                            writingInterface.toStrengthening(areaPointModel.getLetter_id(),mLetterInfoModels.getName(),mLetterInfoModels.category);
                        }else{
                            showStrengtheningDialog();
                        }
                    }
                })
                .build();
        showPostJobDialog = new CentralMessageDialog(getContext(), builder);
        showPostJobDialog.show();
        showPostJobDialog.setCloseListener(v -> {
            ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
            ((FragmentWritingModel3Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            ((FragmentWritingModel3Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
        });
        TextView view = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
        // The duration line is set only when the server reports a non-zero length. Otherwise the
        // layout's own text remains.
        if(m.getWrite_time_len() != 0){
            view.setText("本次书写时长为: " + m.getTime_duration());
        }
        ImageView gifView = showPostJobDialog.findViewById(R.id.gifView);
        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(assetStreamLoader);
        gifView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);
        TextView tv_fs = showPostJobDialog.findViewById(R.id.tv_fs);
        TextView tvFen = showPostJobDialog.findViewById(R.id.tv_fen);
        // With score level 1, the score is shown as ScoreUtil's graded text and the unit label is
        // hidden. Otherwise the raw number is shown.
        if (MMKVManager.getIsScoreLevel() ==1){
            tv_fs.setText(ScoreUtil.checkScore(m.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else {
            tv_fs.setText("" + m.getAvg_score());
        }
        ((TextView) showPostJobDialog.findViewById(R.id.tv_comment)).setText("评语：" + m.getSummary());
        ((TextView) showPostJobDialog.findViewById(R.id.tv_xingxing_number)).setText("" + m.getStar_num());
        LinearLayout ll_cup = showPostJobDialog.findViewById(R.id.ll_cup);
        TextView tv_cup_number = showPostJobDialog.findViewById(R.id.tv_cup_number);
        // The trophy row is shown only for a count above 0. Zero or a negative count hides it.
        ll_cup.setVisibility(m.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tv_cup_number.setText("" + m.getTrophy_num());
        showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Speech is stopped before opening the share page so it does not keep playing
                // there.
                KDXFUtils.getKdxfUtils().stopPlay();
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", getLog_id());
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        // Any dismissal counts as finished and stops sound, speech and the animation.
        showPostJobDialog.setOnDismissListener(dialog -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            apngDrawable.stop();
        });
        if(!iswrite){
            showPostJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }
    }

    /**
     * Same result dialog, but with no dialogInterface and with the button row always hidden, so
     * only sharing and closing remain.
     */
    private void showPostJobDialogWithoutBtns(SubmitWorkModel m){
        //没有按钮
        isFinished = false;
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(m.getAvg_score() < 60?"还需加强练习":"恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
        dialog.show();
        dialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        dialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", getLog_id());
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        dialog.setCloseListener(v -> {
            ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
            ((FragmentWritingModel3Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            ((FragmentWritingModel3Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
            ((FragmentWritingModel3Binding) databing).lvShare.setVisibility(View.VISIBLE);
        });

        TextView view = dialog.findViewById(R.id.tv_writing_time_lenght);
        if(m.getWrite_time_len() != 0){
            view.setText("本次书写时长为: " + m.getTime_duration());
        }else{
            // Without a server length, the locally counted totalWriteTime is shown, treated as
            // seconds and cast to int.
            view.setText("本次书写时长为: " + DateUtils.second2Time((int)(totalWriteTime)));
        }
        TextView tv_fs = dialog.findViewById(R.id.tv_fs);
        TextView tvFen = dialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel() ==1){
            tv_fs.setText(ScoreUtil.checkScore(m.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else {
            tv_fs.setText("" + m.getAvg_score());
        }
        ((TextView) dialog.findViewById(R.id.tv_comment)).setText("评语：" + m.getSummary());
        ((TextView) dialog.findViewById(R.id.tv_xingxing_number)).setText("" + m.getStar_num());
        LinearLayout ll_cup = dialog.findViewById(R.id.ll_cup);
        TextView tv_cup_number = dialog.findViewById(R.id.tv_cup_number);
        ll_cup.setVisibility(m.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tv_cup_number.setText("" + m.getTrophy_num());
        // This dismissal stops only MediaPlayUtils. Speech from KDXFUtils is not stopped here.
        dialog.setOnDismissListener(dialog1 -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });
        if(!iswrite){
            dialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }
    }
}
