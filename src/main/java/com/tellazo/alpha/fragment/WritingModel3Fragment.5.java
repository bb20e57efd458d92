package com.tellazo.alpha.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.ImageLoad;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {

    private LetterInfoModel mLetterInfoModels;
    private SparseArray<SignatureView> signatureViewSparseArray=new SparseArray<>();
    private WritingInterface writingInterface; // 当前数据展示的控件接口
    private AreaPointModel areaPointModel;
    public SparseArray<TextView> scoreTextArray =new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray =new SparseArray<>();
    public SparseArray<ProgressBar> progressArray =new SparseArray<>();

    private  void showStrengtheningDialog(){
        DialogBuilder builder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_strengthening_dialog)
                .confirmText("开始练习").dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {

                        // Drop the views and score widgets cached for this letter before switching
                        // to strengthening, so none of them are looked up afterwards.
                        signatureViewSparseArray.clear();
                        scoreImageArray.clear();
                        progressArray.clear();
                        scoreTextArray.clear();

                        writingInterface.toStrengthening(areaPointModel.getLetter_id(),
                                WritingModel3Fragment.this.mLetterInfoModels.getName(),
                                WritingModel3Fragment.this.mLetterInfoModels.getCategory());
                    }
                }).build();
       CentralMessageDialog dialog= new CentralMessageDialog(getContext(), builder);
        dialog.show();
        ImageView imageView=dialog.findViewById(R.id.iv_left_image);

        UserModel.User user= MMKVManager.getUser();

        // A null user or an empty poster leaves the image from the layout in place.
        if(user!=null&&!TextUtils.isEmpty(user.getSaleChannel().getFree_poster())){

            ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(),imageView);
        }


        CheckBox checkBox=dialog.findViewById(R.id.cb_strengthening);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The checkbox state is saved on every change, not when the dialog closes.
                MMKVManager.changeStrengTheningView(isChecked);

            }
        });


    }


    public CentralMessageDialog markCommentDialog;

    /**
     * 将测批弹窗内容转成bitmap
     */

    public Bitmap loadMarkDialogBit() {

        // markCommentDialog must be assigned and showing, or the lookup cannot find fl_view.
        FrameLayout FrameLayout = markCommentDialog.findViewById(R.id.fl_view);
        return loadBitMapFragment( FrameLayout);
    }

    /**
     * The view must already be laid out. A width or height of 0 makes createBitmap throw.
     */
    public Bitmap loadBitMapFragment( FrameLayout mLvContent) {


        int width = mLvContent.getWidth();
        int height = mLvContent.getHeight();
        // RGB_565 has no alpha, and a new bitmap starts as zeros, which is black. Any pixel the
        // white background does not cover, such as the rounded corners, stays black.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);
        Canvas c = new Canvas(bmp);
        // The background is drawn first, so the view's content lands on top of it.
        bgDrawable.draw(c);
        mLvContent.draw(c);
        return bmp;

    }

    /**
     * 加载书写区
     */

    public Bitmap loadWritAreaBit() {
        return loadBitMap(databing.lvContent);
    }

    /**
     * Same as loadBitMapFragment, but for a LinearLayout.
     */
    public Bitmap loadBitMap( LinearLayout mLvContent) {


        int width = mLvContent.getWidth();
        int height = mLvContent.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);
        Canvas c = new Canvas(bmp);
        bgDrawable.draw(c);
        mLvContent.draw(c);
        return bmp;

    }



}
