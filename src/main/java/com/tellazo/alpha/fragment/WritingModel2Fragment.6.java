package com.tellazo.alpha.fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writing mode 2 fragment. It builds the comment dialog that replays the standard strokes beside
 * the user's strokes and speaks the text comments.
 */
public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private AreaPointModel areaPointModel;
    private WritingInterface writingInterface;
    private boolean isOffline;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. All
     * stroke runnables share it, so removeCallbacksAndMessages(null) cancels every pending step at
     * once.
     */
    Handler drawHanler = new Handler();

    /**
     * 笔顺动画，播放时笔尖位置
     */
    int standarDrawPositon = 0;
    /**
     * 用户笔顺动画，播放时笔尖位置
     */
    int userStandDrawPositon = 0;

    public CentralMessageDialog markCommentDialog;

    /**
     * 是否手动点击了点评标题
     */
    boolean isClickDrawable;

    /**
     * 是否展开更多点评
     * */
    boolean showMoreComment = false;
    /**
     * Builds and shows the comment dialog for drawItemContList item `position`. The two flags are
     * reset even when an open dialog causes the early return. If playBackText2VoiceBOList is
     * empty, the method returns once the grid images are set, so the dialog has no text, playback
     * or click handlers.
     */
    private void showNewMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        showMoreComment = false;
        // Only one comment dialog at a time. A second call while it is showing does nothing.
        if (markCommentDialog!=null && markCommentDialog.isShowing()) return;

        if(playBackVideoUtils == null)
            playBackVideoUtils =  new PlayBackVideoUtils();

        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_new_error_show_writing2)
                .bgResId(R.drawable.shape_transparent)
                .build();

        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();

        // checkMatts(position) picks the grid image for both views: 0 top, 1 bottom, 2 left, 3
        // right. A negative result leaves the layout defaults. Any value above 3 clears the
        // backgrounds and keeps the existing images.
        int melodicitResult = checkMatts(position);
        if(melodicitResult >= 0){
            ImageView iv_1 = markCommentDialog.findViewById(R.id.iv_1);
            ImageView iv_2 = markCommentDialog.findViewById(R.id.iv_2);
            iv_1.setBackground(null);
            iv_2.setBackground(null);

            switch (melodicitResult){
                case 0:{
                    iv_1.setImageResource(R.mipmap.tian_top);
                    iv_2.setImageResource(R.mipmap.tian_top);
                }break;
                case 1:{
                    iv_1.setImageResource(R.mipmap.tian_buttom);
                    iv_2.setImageResource(R.mipmap.tian_buttom);
                }break;
                case 2:{
                    iv_1.setImageResource(R.mipmap.tian_left);
                    iv_2.setImageResource(R.mipmap.tian_left);
                }break;
                case 3:{
                    iv_1.setImageResource(R.mipmap.tian_right);
                    iv_2.setImageResource(R.mipmap.tian_right);
                }break;
            }
        }



        if(playBackText2VoiceBOList.isEmpty()) return;

        /*
         *初始化评语弹窗文本点评
         */
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedback_rl = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView iv_1 = markCommentDialog.findViewById(R.id.iv_1);
        ImageView iv_2 = markCommentDialog.findViewById(R.id.iv_2);
        // This runs after the switch above, so it replaces the grid image in both views. The red
        // mipmap is the fallback resource.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv_1, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv_2, R.mipmap.pic_xiaomige_red);
        ImageView lv_comment_video = markCommentDialog.findViewById(R.id.lv_comment_video);
        if(playBackModel.getVideo_url()!=null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals(""))
            lv_comment_video.setVisibility(View.VISIBLE);

        feedback_rl.setOnClickListener(new CustomOnClickListener(){
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                if (isOffline){
                    // Offline items are checked by offline_id, online items by log id plus
                    // question and child question ids. On success the dialog is only hidden, not
                    // dismissed, so the dismiss listener below does not run. The cast assumes the
                    // host activity is a WritingActivity.
                    writingController.checkOfflineFeedback(String.valueOf(drawItemContList.get(position).getOffline_id())).doOnNext(checkFeedbackModel -> {
                        if (checkFeedbackModel.getSuccess()){
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(drawItemContList,areaPointModel,playBackModel, position,checkFeedbackModel.getData());
                        }else {
                            ToastUtils.toastMessage(checkFeedbackModel.getMsg());
                        }
                    }).subscribe(new EmRxJava<>());

                }else {
                    writingController.checkFeedback(areaPointModel.getLog_id(), drawItemContList.get(position).getQuestion_id(), drawItemContList.get(position).getChild_question_id()).doOnNext(checkFeedbackModel -> {
                        if (checkFeedbackModel.getSuccess()){
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(drawItemContList,areaPointModel,playBackModel, position,checkFeedbackModel.getData());
                        }else {
                            ToastUtils.toastMessage(checkFeedbackModel.getMsg());
                        }
                    }).subscribe(new EmRxJava<>());
                }
            }
        });

        lv_comment_video.setOnClickListener(new CustomOnClickListener(){
            @Override
            public void onClickNext(View view) {
                // The static flag is set before the activity starts, and -1 is passed as the
                // request code.
                VideoPlayActivity.WRIT_FROM = true;
                Bundle bundle = new Bundle();
                bundle.putString("url",playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1 );
            }
        });



        /*
         * 扣分点评论
         */
        if (playBackModel.getOrdinaryComments()!=null && playBackModel.getOrdinaryComments().size()>0){
            RecyclerView pointsItemList = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter=new MarkCommentAdapter();
            LinearLayoutManager  layoutManager =  new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pointsItemList.setLayoutManager(layoutManager);
            pointsItemList.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());
            tvCommentInfo.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有"+playBackModel.getOrdinaryComments().size()+"处扣分");
        }

        /*
         * 初始化手写板
         */
        SignatureForIntroduction standSignature = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureForIntroduction signature =  markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureIntroduction standSignatureError =  markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureIntroduction signatureError =  markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureIntroduction standSignatureErrorBottom =  markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureIntroduction signatureErrorBottom =  markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureIntroduction standSignatureErrorTop =  markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureIntroduction signatureErrorTop =  markCommentDialog.findViewById(R.id.signature_error_view_top);
        standSignature.setNeedWrite(false);
        signature.setNeedWrite(false);

        if (TextUtils.equals(areaPointModel.getData().getYq_id(),"阿拉伯数字10")){
            signatureError.setTextLeft(true);
            signatureErrorBottom.setTextLeft(true);
            signatureErrorTop.setTextLeft(true);

            standSignatureError.setTextLeft(true);
            standSignatureErrorBottom.setTextLeft(true);
            standSignatureErrorTop.setTextLeft(true);
        }



        /*
         * 初始化笔顺数据
         */
        Double standTopX = (double)playBackModel.getTop_x();
        double standTopY;
        int standDataWidth = playBackModel.getBottom_x()-playBackModel.getTop_x();
        int standDataHeight = playBackModel.getBottom_y()-playBackModel.getTop_y();
        Double userTopX = drawItemContList.get(position).getTop_x();
        Double topY = drawItemContList.get(position).getTop_y();
        int userDataWidth = (int) (drawItemContList.get(position).getBottom_x()-drawItemContList.get(position).getTop_x());
        int userDataHeight = (int) (drawItemContList.get(position).getBottom_y()-drawItemContList.get(position).getTop_y());

        // Both top Y values move down by 3 together, so the two traces stay aligned. This happens
        // only when checkMatts() is true and the sale channel id is not 29. standTopY is assigned
        // exactly once on every path, so it stays effectively final for the lambdas.
        if (MMKVManager.getUser().getSaleChannel().getId() != 29){
            if (checkMatts()){
                topY += 3;
                standTopY = playBackModel.getTop_y()+3;
            }else {
                standTopY = playBackModel.getTop_y();
            }
        }else {
            standTopY = playBackModel.getTop_y();
        }
        // topY is reassigned above, so lambdas cannot capture it. This copy is effectively final
        // and is the one captured.
        Double userTopY = topY;



        /*
         * 设置初始得分
         */
        TextView tvMark =  markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState =  markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText =  markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = drawItemContList.get(position);
        // The four stroke-error messages show a text label instead of a score, with the ic_score_2
        // background. getErr_msg() must not be null here.
        if (areaDataItemModel.getErr_msg().equals("连笔") || areaDataItemModel.getErr_msg().equals("笔顺错误") || areaDataItemModel.getErr_msg().equals("多笔") || areaDataItemModel.getErr_msg().equals("少笔")){
            ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            if (areaDataItemModel.getErr_msg().equals("连笔")){
                tvMark.setText("笔数");
            }
            if (areaDataItemModel.getErr_msg().equals("笔顺错误")){
                tvMark.setText("笔顺");
            }
            if (areaDataItemModel.getErr_msg().equals("多笔")){
                tvMark.setText("多笔");
            }
            if (areaDataItemModel.getErr_msg().equals("少笔")){
                tvMark.setText("少笔");
            }
            tvMarkText.setVisibility(View.INVISIBLE);
        }else {
            // A score of 0 hides the badge. Score level mode 1 shows ScoreUtil's text instead of
            // the number.
            if(playBackModel.getScore()==0)
            {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            }
            else{
                if(MMKVManager.getIsScoreLevel()==1){
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                }else{
                    tvMark.setText(playBackModel.getScore()+"");
                }
            }

            // Background bands: 85 and up ic_score_4, above 74 ic_score_3, above 59 ic_score_2,
            // anything lower ic_score_1. For an int score, 75 falls in the ic_score_3 band.
            if(playBackModel.getScore()>=85)
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            else if(playBackModel.getScore()>74)
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            else if(playBackModel.getScore()>59)
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            else
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
        }


        /*
         * 页面评论
         */
        TextView tvCommentPositive=markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());
        LinearLayout lvContent = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);

        if (MMKVManager.getUser().getSaleChannel().getId() == 11){
            tipTv.setText(getString(R.string.wang_tip));
        }

        // With no comments, the divider and the improve title are hidden. With comments but at
        // most one voice entry, the summary is hidden too. Otherwise the title comes from voice
        // entry index 1.
        if (playBackModel.getComments().isEmpty()){
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        }else {
            if (playBackText2VoiceBOList.size()<=1){
                tvCommentPositive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            }else {
                tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }

        /*
         * 回放动画状态
         */
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();

        //确保最后一个点做结束处理
        for (int i = 0; i <userWorkPointList.size(); i++) {
            if (i==userWorkPointList.size()-1 && userWorkPointList.get(i).getIslast()==0){
                userWorkPointList.get(i).setIslast(1);
            }
        }

        ScrollView svView = markCommentDialog.findViewById(R.id.sv_view);
        List<String> strings=new ArrayList<>();
        // No chips are built when the only voice entry repeats the summary. Entries with empty
        // base text are skipped, but their index still counts in the index > 4 and last-index
        // checks below.
        if (playBackText2VoiceBOList.size() != 1 || !TextUtils.equals(playBackText2VoiceBOList.get(0).getText(),playBackModel.getSummary())){
            for (int i = 0; i <playBackText2VoiceBOList.size() ; i++) {
                PlayBackText2VoiceBO bo = playBackText2VoiceBOList.get(i);
                if (TextUtils.isEmpty(bo.getBaseText())){
                    continue;
                }

                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title,null);
                tv.setText(bo.getBaseText());
                tv.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                tv.setPadding(20, 10, 20, 10);
                // The plain tag holds the spoken text, which is used to match the selected chip.
                // tag_base holds the whole entry. Children without a plain tag, such as the more
                // button, are skipped by the loops.
                tv.setTag(playBackText2VoiceBOList.get(i).getText());
                tv.setTag(R.id.tag_base,playBackText2VoiceBOList.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.leftMargin= DPUtils.dip2px(getContext(),5);
                layoutParams.gravity= Gravity.CENTER;
                tv.setLayoutParams(layoutParams);
                lvContent.addView(tv);

                strings.add(bo.getBaseText());
                tv.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        TextView textView = (TextView) view;
                        // The selected state is stored only in the white text colour, so clicking
                        // the selected chip again does nothing.
                        if (textView.getCurrentTextColor() == Color.parseColor("#FFFFFF")) return;

                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) view.getTag(R.id.tag_base);
                        int childCount = lvContent.getChildCount();
                        // Every tagged child must be a TextView for the cast. Both branches clear
                        // and refill lvContent1, so it ends with one content view showing the
                        // clicked entry's text.
                        for (int i = 0; i < childCount; i++) {
                            View childAt = lvContent.getChildAt(i);
                            if (childAt.getTag()==null) continue;
                            if (childAt.getTag().toString().equals(playBackText2VoiceBO.getText()) && childAt.getTag(R.id.tag_base)!= null){
                                TextView textView1 = (TextView) childAt;
                                textView1.setTextColor(Color.parseColor("#FFFFFF"));
                                textView1.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                lvContent1.removeAllViews();
                                TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content,null);
                                tv1.setText(playBackText2VoiceBO.getText());
                                tv1.setTextColor(Color.parseColor("#354E7E"));
                                lvContent1.addView(tv1);
                            }else {
                                TextView textView1 = (TextView) childAt;
                                textView1.setTextColor(Color.parseColor("#354E7E"));
                                textView1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                lvContent1.removeAllViews();
                                TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content,null);
                                tv1.setText(playBackText2VoiceBO.getText());
                                tv1.setTextColor(Color.parseColor("#354E7E"));
                                lvContent1.addView(tv1);
                            }
                        }
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                        //播放语音
                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        isInitFrist.set(false);
                        isDrawPlayback.set(false);

                        //播放动画
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickDrawable = true;
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = userWorkPointList.size();

                                drawHanler.removeCallbacksAndMessages(null);
                                standSignature.clear();
                                signature.setBackground(null);
                                signature.clear();
                                standSignature.setBackground(null);

                                // A one-element array lets the lambda update the value. It keeps
                                // the smallest X seen. 0 means unset, so a dot at X 0 is never
                                // kept as the minimum.
                                float mintime[]={0};
                                // Points are converted on the io thread and collected into one
                                // list. They are drawn with a single addDots call on the main
                                // thread, and textClickPlayVideo runs only after that completes.
                                Observable.fromIterable(standarWorkPointList)
                                        .subscribeOn(Schedulers.io())
                                        .map(wordPointDataItem -> {
                                            AFDot writeDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                                            if (mintime[0] ==0 || writeDot.X<mintime[0]) mintime[0]=writeDot.X;
                                            return writeDot;
                                        }).toList()
                                        .toObservable()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(dots -> {
                                            standSignature.addDots(dots,standDataWidth,standDataHeight);
                                        })
                                        .doOnComplete(new Action() {
                                            @Override
                                            public void run() throws Throwable {
                                                Log.d("doOnComplete","doOnComplete");
                                                List text2VoiceBOS = playBackModel.getComments();

                                                // Because of the earlier observeOn, this runs on the
                                                // main thread. It emits once after
                                                // textClickPlayVideo returns and never completes.
                                                Observable.create(emitter -> {
                                                    playBackVideoUtils.textClickPlayVideo(text2VoiceBOS,
                                                            playBackText2VoiceBO, standSignature, signature,
                                                            standSignatureError, signatureError,
                                                            standSignatureErrorBottom, signatureErrorBottom,
                                                            standSignatureErrorTop, signatureErrorTop,
                                                            userTopX, userTopY, standTopX, standTopY,
                                                            userDataWidth, userDataHeight,standDataWidth, standDataHeight,
                                                            svView);
                                                    emitter.onNext("");
                                                }).subscribe(new EmRxJava<>());

                                            }
                                        })
                                        .subscribe(new EmRxJava<>());


                                Observable.fromIterable(userWorkPointList)
                                        .subscribeOn(Schedulers.io())
                                        .map(wordPointDataItem -> {
                                            AFDot writeDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                                            return writeDot;
                                        }).toList()
                                        .toObservable()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(dots -> {
                                            signature.addDots(dots,userDataWidth, userDataHeight);
                                        })
                                        .subscribe(new EmRxJava<>());
                            }
                        },210);
                    }
                });
                // Entries with index 5 and above are hidden, so at most indices 0 to 4 show at
                // first. For 8 entries, 5 to 7 are hidden and the more button follows index 7. The
                // button is added only when the last entry has base text, and it reuses that
                // chip's LayoutParams object.
                if (i>4){
                    tv.setVisibility(View.GONE);
                    if (i==playBackText2VoiceBOList.size()-1){
                        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more,null);
                        layoutParams.leftMargin= DPUtils.dip2px(getContext(),5);
                        layoutParams.gravity= Gravity.CENTER;
                        imageView.setLayoutParams(layoutParams);
                        lvContent.addView(imageView);
                        imageView.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View view) {
                                // This also makes the button visible, so it is hidden again after
                                // the loop.
                                for (int i = 0; i < lvContent.getChildCount(); i++) {
                                    View childAt = lvContent.getChildAt(i);
                                    childAt.setVisibility(View.VISIBLE);
                                }
                                imageView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }

        // Both containers are redrawn after the children were added.
        lvContent.invalidate();
        lvContent1.invalidate();

        /*
         * 延时自动开始回放
         */
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(()->{
            tvCommentMark.setText("正在点评");
            tvCheckBack.setText("正在回放");
            speedinessPlay(userWorkPointList,standarWorkPointList,isInitFrist,playBackText2VoiceBOList,lvContent,lvContent1,standSignature,signature,standSignatureError,signatureError,standSignatureErrorBottom,signatureErrorBottom,standSignatureErrorTop,signatureErrorTop,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidth, userDataHeight,standDataWidth, standDataHeight,svView,isDrawStand,isDrawError,tvCheckBack,drawHanler,markCommentDialog,showMoreComment);
        },500);

        /*
         * 回放书写过程
         */
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Only the first interaction waits 200 ms. Later clicks start immediately.
                int delay = 0;
                if(isInitFrist.get()){
                    isInitFrist.set(false);
                    delay = 200;
                }

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standSignatureError.clear();
                        standSignatureErrorTop.clear();
                        standSignatureErrorBottom.clear();
                        signatureError.clear();
                        signatureErrorTop.clear();
                        signatureErrorBottom.clear();
                        standSignature.clear();
                        signature.clear();
                        // Pending steps are cancelled and both positions reset before the new
                        // runnables are posted, so the old and new replays never advance the same
                        // index.
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        /*
                         * 画笔顺动画
                         */
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX,standTopY,wordPointDataItem);
                                    standSignature.addDot(afDot,standDataWidth,standDataHeight);
                                    if (afDot.type == 2){
                                        drawHanler.postDelayed(this,200);
                                    }else {
                                        drawHanler.postDelayed(this,15);
                                    }
                                } else {
                                    if (userStandDrawPositon >= userWorkPointList.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        },0);

                        /*
                         * 画用户笔迹
                         */
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < userWorkPointList.size()) {
                                    // This marks that the user trace has started. The completion
                                    // listener reads the flag to decide whether to advance the
                                    // spoken comments.
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX,userTopY,wordPointDataItem);
                                    signature.addDot(afDot,userDataWidth, userDataHeight);
                                    if (afDot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    if (standarDrawPositon >= standarWorkPointList.size()){
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        },0);

                    }
                },delay);
            }
        });

        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                int delay = 0;
                if(isInitFrist.get()){
                    delay = 200;
                    isInitFrist.set(false);
                }

                // The button stays disabled until the delayed reset runs, so repeated taps cannot
                // queue overlapping restarts.
                view.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        // isInitFrist goes back to true, so the next replay or restart click waits
                        // 200 ms again.
                        isInitFrist.set(true);
                        view.setEnabled(true);

                        standSignatureError.clear();
                        standSignatureErrorTop.clear();
                        standSignatureErrorBottom.clear();
                        signatureError.clear();
                        signatureErrorTop.clear();
                        signatureErrorBottom.clear();
                        standSignature.clear();
                        signature.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;

                        // Every chip returns to the unselected colour. This also makes the colour
                        // check in the chip click handler accept any chip again.
                        int childCount = lvContent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = lvContent.getChildAt(i);
                            if (childAt.getTag()==null) continue;
                            TextView textView1 = (TextView) childAt;
                            textView1.setTextColor(Color.parseColor("#354E7E"));
                            textView1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                        }
                        lvContent1.removeAllViews();
                        TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content,null);
                        // Sale channel 11 shows the wang_tip string, all others other_tip. The
                        // same check picks the tip text when the dialog is built.
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11){
                            tv1.setText(R.string.wang_tip);
                        }else {
                            tv1.setText(R.string.other_tip);
                        }
                        tv1.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(tv1);

                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        speedinessPlay(userWorkPointList,standarWorkPointList,isInitFrist,playBackText2VoiceBOList,lvContent,lvContent1,standSignature,signature,standSignatureError,signatureError,standSignatureErrorBottom,signatureErrorBottom,standSignatureErrorTop,signatureErrorTop,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidth, userDataHeight,standDataWidth, standDataHeight,svView,isDrawStand,isDrawError,tvCheckBack,drawHanler,markCommentDialog,showMoreComment);
                        // The position is reset before the listener is installed, so the
                        // completion callbacks start from the first entry.
                        playBackVideoUtils.setPlayPosition(0);
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener(){
                            @Override
                            public void onComp() {
                                // KDXF callbacks are posted to the view's thread before they touch
                                // any views.
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After a chip has been clicked, completion no longer
                                        // advances the automatic sequence until a restart clears
                                        // the flag.
                                        if (isClickDrawable){
                                            return;
                                        }
                                        // When the last entry has finished, the heading switches
                                        // back to the writing comment text.
                                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size()-1){
                                            tvCommentMark.setText("书写点评");
                                        }else {
                                            tvCommentMark.setText("正在点评");
                                        }
                                        standSignatureError.clear();
                                        standSignatureErrorTop.clear();
                                        signatureError.clear();
                                        standSignatureErrorBottom.clear();
                                        signatureErrorBottom.clear();
                                        signatureErrorTop.clear();

                                        // The next entry plays in two cases: a trace has started
                                        // and the position is below 1, or neither trace has
                                        // started. While a trace is drawing at position 1 or
                                        // later, completion only clears the error views.
                                        if((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition()<1){
                                            //移动笔尖,播放对应语音
                                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                                    standSignature, signature,
                                                    standSignatureError, signatureError,
                                                    standSignatureErrorBottom, signatureErrorBottom,
                                                    standSignatureErrorTop, signatureErrorTop,
                                                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth,
                                                    userDataHeight, standDataWidth, standDataHeight, svView);
                                        }else if(!isDrawError.get() && !isDrawStand.get()){
                                            playVideo(playBackText2VoiceBOList,lvContent,lvContent1,standSignature,signature,standSignatureError,signatureError,standSignatureErrorBottom, signatureErrorBottom,standSignatureErrorTop, signatureErrorTop,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidth,
                                                    userDataHeight,standDataWidth, standDataHeight,svView);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void start() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvCommentMark.setText("正在点评");
                                    }
                                });

                            }
                        });

                        // With comments but at most one voice entry, the position is set to -1
                        // before playVideo. Otherwise speech starts from entry 0, and its
                        // completion drives the rest. The list cannot be empty here because of the
                        // earlier return.
                        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size()<=1){
                            playBackVideoUtils.setPlayPosition(-1);
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                    standSignature, signature,
                                    standSignatureError, signatureError,
                                    standSignatureErrorBottom, signatureErrorBottom,
                                    standSignatureErrorTop, signatureErrorTop,
                                    playBackModel, userTopX, userTopY, standTopX, standTopY,
                                    userDataWidth, userDataHeight, standDataWidth, standDataHeight,
                                    svView);
                        }else if (playBackText2VoiceBOList.size()>0){
                            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                        }

                    }
                },delay);
            }
        });

        ((TextView) markCommentDialog.findViewById(R.id.tv_ds)).setCompoundDrawables(null,null,null,null);

        // Only expanding stops speech and changes the heading. Collapsing just reverses the
        // animation. The flag flips after the animation starts.
        tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment){
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo,lvContent);
                    tvCommentMark.setText("书写点评");
                }else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo,lvContent);
                }
                showMoreComment = !showMoreComment;
            }
        });

        // On dismiss, pending steps are cancelled, media and speech are stopped, and both
        // listeners are cleared, so no callback touches the dismissed dialog's views. hide() does
        // not trigger this.
        markCommentDialog.setOnDismissListener(dialogInterface -> {
            //清空计时器
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);

            isDrawPlayback.set(false);
            isInitFrist.set(false);
            // The host is told the top dialog is gone only after playback has been stopped.
            writingInterface.clearTopDialog();
        });
    }


}
