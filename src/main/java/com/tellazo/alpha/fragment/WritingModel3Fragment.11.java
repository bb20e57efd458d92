package com.tellazo.alpha.fragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import java.util.List;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    /**
     * -1 means no area is selected, and both methods do nothing then.
     */
    private int writPosition = -1;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    // Appends an end-of-stroke dot (type 2) to the current area's strokes, its
    // offline data list and the original dot list.
    private void addUpDto() {
        if (writPosition < 0) return;
        if (signatureViewSparseArray.get(writPosition) == null) return;
        List<AFDot> afDot = signatureViewSparseArray.get(writPosition).getAfDot();
        if (afDot == null || afDot.isEmpty()) return;

        AFDot afDot1 = afDot.get(afDot.size() - 1);
        AFDot afDto = new AFDot();
        // Only a dot that is not already type 2 gets an end marker, so calling this twice adds no
        // second end-of-stroke dot.
        if (afDot1.type != 2) {
            afDto.book_no = afDot1.book_no;
            afDto.X = afDot1.X;
            afDto.Y = afDot1.Y;
            afDto.page = afDot1.page;
            afDto.book_width = afDot1.book_width;
            afDto.book_height = afDot1.book_height;
            afDto.mOffset = afDot1.mOffset;
            afDto.reserved1 = afDot1.reserved1;
            afDto.type = 2;
            // The area size is its bottom corner minus its top corner, e.g. top_x 100 and bottom_x
            // 400 give a width of 300.
            signatureViewSparseArray.get(writPosition).addDot(afDto, (int) (mAreaDataItemModels.get(writPosition).getBottom_x() - mAreaDataItemModels.get(writPosition).getTop_x()), (int) (mAreaDataItemModels.get(writPosition).getBottom_y() - mAreaDataItemModels.get(writPosition).getTop_y()));
            DealOfflineDataBO bo = listSparseArray.get(writPosition).get(listSparseArray.get(writPosition).size() - 1);
            try {
                // The end record copies the last offline record and marks it as type 2 and last
                // (islast 1).
                DealOfflineDataBO clone = (DealOfflineDataBO) bo.clone();
                clone.setType(2);
                clone.setIslast(1);
                listSparseArray.get(writPosition).add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            List<AFDot> afList = ToyCloudTools.getToyCloudTools().getOrgDotList();
            // Returning here leaves the view and offline list with their end markers but the
            // original dot list without one.
            if (afList == null || afList.isEmpty()) return;
            AFDot afDot4 = afList.get(afList.size()-1);
            AFDot afDot5 = new AFDot();
            afDot5.book_no = afDot4.book_no;
            afDot5.X = afDot4.X;
            afDot5.Y = afDot4.Y;
            afDot5.page = afDot4.page;
            afDot5.book_width = afDot4.book_width;
            afDot5.book_height = afDot4.book_height;
            afDot5.mOffset = afDot4.mOffset;
            afDot5.reserved1 = afDot4.reserved1;
            afDot5.type = 2;
            ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot5);
        }
    }

    @Override
    protected void autoScore() {
        int next = writPosition;
        if (next < 0)  return;
        if (mAreaDataItemModels == null || next >= mAreaDataItemModels.size())
            return;
        //如果这页已经得分
        if (mAreaDataItemModels.get(writPosition).getScore_status() == 1) return;
        if (listSparseArray.get(writPosition) == null || listSparseArray.get(writPosition).isEmpty()) {
            return;
        }
        ProgressBar progressBar = progressArray.get(writPosition);
        // Scoring is skipped while this area's progress bar is visible.
        if (progressBar.getVisibility() == View.VISIBLE) return;
        postSocre(writPosition, false)
                .subscribe(new EmRxJava<ScoreModel>());
    }

}
