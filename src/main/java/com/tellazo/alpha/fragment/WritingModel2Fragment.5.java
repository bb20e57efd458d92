package com.tellazo.alpha.fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    private AreaPointModel areaPointModel;
    public CentralMessageDialog markCommentDialog;
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();

    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();
    int positionShow = 0;

    private List<String> matts = Arrays.asList(new String[]{"上边线", "下边线", "左边线", "右边线"});
    //--------------老师演示-----------------

    private Handler teacherHandler = new Handler();

    private void playback(int position, boolean hasVoice) {
        String homework_id = drawItemContList.get(position).getYq_id();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        if (hasVoice) showLoadingDialog();
        // Question 3 is fetched through playback; every other question goes through
        // specialPlayback. Both branches then handle the result the same way.
        if (drawItemContList.get(position).getQuestion_id() == 3) {
            writingController.playback(homework_id, page_id, page_type, question_id, child_question_id, category+"", log_id+"")
                    .compose(bindToLife())
                    .compose(closeLoadingDialog())
                    .doOnNext(playBackModel -> {
                        if (hasVoice) {
                            checkPlayBack(position, playBackModel);
                        } else {
                            Double standTopX = Double.valueOf(playBackModel.getTop_x());
                            Double standTopY = Double.valueOf(playBackModel.getTop_y());
                            // The box size comes from the corner coordinates. For example, top
                            // (100, 40) and bottom (400, 240) give 300 by 200.
                            int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
                            int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();
                            // positionShow is a field, not a local, because the self-reposting
                            // runnable reads and advances it on each tick.
                            positionShow = 0;
                            List<AreaPointModel.WordPointDataItem> standarWorkPointList =  playBackModel.getStandard_word_point();
                            // Cancels any earlier demo still posting dots. All runs share the
                            // positionShow counter, so two overlapping runs would skip or repeat
                            // points.
                            teacherHandler.removeCallbacksAndMessages(null);
                            teacherHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Each tick draws one point and reposts itself until the list
                                    // is used up. An empty list goes straight to the hide step.
                                    if (positionShow <standarWorkPointList.size()){
                                        AreaPointModel.WordPointDataItem dataItem = standarWorkPointList.get(positionShow);
                                        positionShow ++;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, dataItem);
                                        // The sparse arrays are keyed by grid position and must
                                        // hold an entry for it. SparseArray.get returns null for a
                                        // missing key.
                                        signatureViewSparseArray1.get(position).addDot(afDot, standWidth, standHeight);
                                        // Pauses 200 ms after a pen-up dot so separate strokes
                                        // read as separate, and 15 ms between dots inside a
                                        // stroke.
                                        if (afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                                            teacherHandler.postDelayed(this, 200);
                                        } else {
                                            teacherHandler.postDelayed(this, 15);
                                        }

                                    }else{
                                        // This is posted on the signature view, not on
                                        // teacherHandler, so removeCallbacksAndMessages does not
                                        // cancel it. A new demo started within 5 s will still see
                                        // these views hidden when it fires.
                                        signatureViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageViewSparseArray.get(position).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);

                                            }
                                        },5000);
                                    }
                                }
                            }, 0);
                        }

                    })
                    .doOnError(throwable -> {
                        // Chained error handlers run in order: first the loading dialog is
                        // dismissed, then the toast is shown.
                        dismmisLoadingDialog();
                    })
                    .doOnError(throwable -> {
                        ToastUtils.toastMessage("未找到回放数据");
                    })
                    .subscribe(new EmRxJava<>());
        } else {
            // Same flow as the branch above, using specialPlayback instead.
            writingController.specialPlayback(homework_id, page_id, page_type, question_id, child_question_id, category+"", log_id+"")
                    .compose(bindToLife())
                    .compose(closeLoadingDialog())
                    .doOnNext(playBackModel -> {
                        if (hasVoice) {
                            checkPlayBack(position, playBackModel);
                        } else {
                            Double standTopX = Double.valueOf(playBackModel.getTop_x());
                            Double standTopY = Double.valueOf(playBackModel.getTop_y());
                            int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
                            int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();
                            positionShow = 0;
                            List<AreaPointModel.WordPointDataItem> standarWorkPointList =  playBackModel.getStandard_word_point();
                            teacherHandler.removeCallbacksAndMessages(null);
                            teacherHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (positionShow <standarWorkPointList.size()){
                                        AreaPointModel.WordPointDataItem dataItem = standarWorkPointList.get(positionShow);
                                        positionShow ++;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, dataItem);
                                        signatureViewSparseArray1.get(position).addDot(afDot, standWidth, standHeight);
                                        if (afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                                            teacherHandler.postDelayed(this, 200);
                                        } else {
                                            teacherHandler.postDelayed(this, 15);
                                        }

                                    }else{
                                        signatureViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageViewSparseArray.get(position).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                    }
                                }
                            }, 0);
                        }
                    })
                    .doOnError(throwable -> {
                        dismmisLoadingDialog();
                    })
                    .doOnError(throwable -> {
                        ToastUtils.toastMessage("未找到回放数据");
                    })
                    .subscribe(new EmRxJava<>());
        }
    }

    private void checkPlayBack(int gridPosition, PlayBackModel playBackModel) {
        text2Voice(gridPosition, playBackModel);
    }

    /**
     * Builds the ordered list of texts for the comment dialog. Each entry's position is its index
     * in the list.
     */
    private void text2Voice(int gridPosition, PlayBackModel playBackModel) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();

        if (!playBackModel.getComments().isEmpty()) {
            // A single comment identical to the overall summary is spoken only once, together with
            // its type name.
            if (playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(), playBackModel.getSummary())) {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackModel.getComments().get(0).getSummary()).baseText(playBackModel.getComments().get(0).getType_name()).position(0).build());
            } else {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
                // Otherwise the summary is at 0, the score title at 1, and the comments start at
                // 2. Three comments give positions 0 to 4.
                String commendTitle = checkCommentTitle(playBackModel.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(1).text(commendTitle).build());
                int voicePosition = 2;
                for (PlayBackModel.PlayBackComment playBackComment : playBackModel.getComments()) {
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackComment.getSummary()).baseText(playBackComment.getType_name()).position(voicePosition).build());
                    voicePosition++;
                }
            }
        } else {
            // With no comments, only the summary is listed, with an empty base text.
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackModel.getSummary()).baseText("").position(0).build());
        }
        showNewMarkCommentDialog(gridPosition, playBackModel, playBackText2VoiceBOList);
    }

    /**
     * Returns the index of the child word in matts (0 to 3), or -1 when the word is none of the
     * four.
     */
    private int checkMatts(int position){
        String  word = drawItemContList.get(position).getChild_word();
        int textType = matts.lastIndexOf(word);
        return textType;
    }

    /**
     * markCommentDialog must already be created and contain fl_view.
     */
    public Bitmap loadMarkDialogBit(){
        FrameLayout frameLayout = (FrameLayout) markCommentDialog.findViewById(R.id.fl_view);
        return loadBitMapFragment(frameLayout);
    }

    /**
     * RGB_565 has no alpha channel, so the rounded background is painted first. This gives the
     * view's transparent parts a fill instead of leaving them black.
     */
    public Bitmap loadBitMapFragment(FrameLayout view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // Bitmap.createBitmap throws if width or height is 0, for example before the view has been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bg = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bg.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        bg.draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    public Bitmap loadWritAreaBit(){
        FrameLayout frameLayout = databing.flCview;
        return loadBitMapArea(frameLayout);
    }

    /**
     * Same capture as loadBitMapFragment, applied to the writing area.
     */
    public Bitmap loadBitMapArea(FrameLayout view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bg = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bg.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        bg.draw(canvas);
        view.draw(canvas);
        return bitmap;
    }


}
