/*
 * Shows a grid of handwriting cells, one per item, each drawing pen dots in a SignatureView and a
 * score label. onBindViewHolder stores each cell's views in SparseArrays keyed by adapter
 * position, and the public methods (addDot, showLoadScoreProgress, showAllClearItem, checkScore,
 * runberItem) reach a cell only through those arrays, so they act on cells that have been bound.
 * proessLoadPosition marks the one cell under evaluation, and both binding and taps read it. User
 * actions go out through WritingModelInterface, which must be set before any cell is tapped or an
 * error prompt plays.
 */
package com.tellazo.alpha.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.LayoutViewSquareItemStreBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WritingModelAdapter extends BaseAdapter<AreaPointModel.AreaDataItemModel, LayoutViewSquareItemStreBinding> {
    private WritingModelInterface writingModelInterface;
    /**
     * Signature view per bound position; addDot and showAllClearItem do nothing for positions
     * missing here.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    /**
     * These public arrays are keyed by the adapter position at the last bind, so a key may still
     * point at a view that has since been recycled for another position.
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();


    /**
     * Per-cell replay button; its click asks the host to play the error video and then hides the
     * button.
     */
    public SparseArray<ImageView> errorCloseImagerArray2 = new SparseArray<>();

    /**
     * Host callbacks: rubberDialog from a cell's clear button, playBack from tapping a cell,
     * playImteacherAnim when a spoken error prompt starts, and playVideoError from the error
     * views.
     */
    public interface WritingModelInterface {
        void rubberDialog(int position);

        void playBack(int position);

        void playImteacherAnim();

        void playVideoError();
    }

    /**
     * -1 means no cell is being evaluated; only one position can be marked at a time, set and
     * reset by showLoadScoreProgress.
     */
    private int proessLoadPosition = -1;
    private boolean isErrorPlay = false;

    public void setWritingModelInterface(WritingModelInterface writingModelInterface) {
        this.writingModelInterface = writingModelInterface;
    }

    /**
     * The dot is stored in the model's writList, creating the list on first use, so a later rebind
     * redraws it, and is then drawn right away. If the cell was never bound, the early return
     * drops the dot entirely, even from the model.
     */
    public void addDot(AFDot afDot, int position, int itemWidth, int itemHeight) {

        if (signatureViewSparseArray.get(position) == null) return;
        if (data.get(position).getWritList() != null) {
            data.get(position).getWritList().add(afDot);
        } else {
            List<AFDot> afDotList = new ArrayList<>();
            afDotList.add(afDot);
            data.get(position).setWritList(afDotList);
        }
        signatureViewSparseArray.get(position).addDot(afDot, itemWidth, itemHeight);
    }

    public boolean isProgress(int position) {
        // isShown also needs every ancestor to be visible, so a hidden parent makes this false.
        return progressArray.get(position) != null && progressArray.get(position).isShown();
    }

    /**
     * Kept so onBindViewHolder applies the same clear-button rule to cells bound after the toggle.
     */
    private boolean enableShowClear = false;

    /**
     * Walks the bound cells in scoreImageArray by key and skips any without a signature view in
     * signatureViewSparseArray. Turning on shows the clear
     * button only for cells with dots; turning off hides every cell's button.
     */
    public void showAllClearItem(boolean enableShowClear) {
        if (scoreImageArray == null) return;
        this.enableShowClear = enableShowClear;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (!enableShowClear) {
                scoreImageArray.valueAt(i).setVisibility(View.GONE);
            } else {
                SignatureView signatureView = signatureViewSparseArray.get(scoreImageArray.keyAt(i));
                // Turning on never hides a button, so a cell that already shows one keeps it even
                // if its dots are gone.
                if (signatureView != null && !signatureView.getAfDot().isEmpty()) {
                    scoreImageArray.valueAt(i).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * show sets the marker to this position, while hiding resets it to -1 whatever position is
     * passed. write picks the effect: 0 toggles the progress bar; 1 and 2 blink the cell's ivTian
     * highlight for 5000 ms and, when error is true, speak a fixed prompt (different text for 1
     * and 2) and start the teacher animation. type 3 is gated by isOpenStrengthen, any other type
     * by isDefaultFree. Other write values only move the marker.
     */
    public void showLoadScoreProgress(int position, boolean show, int write, boolean error, int type) {
        if (show) {
            proessLoadPosition = position;
        } else {
            proessLoadPosition = -1;
        }
        switch (write) {
            case 0:
                if (progressArray.get(position) != null) {
                    progressArray.get(position).setVisibility(show ? View.VISIBLE : View.GONE);
                }
                break;
            case 1:
                // Example: write=2, type=3, error=true and strengthen on gives a blinking
                // highlight, any current speech stopped, the write-2 prompt spoken, and the
                // highlight hidden after five seconds.
                if (type != 3) {
                    if (MMKVManager.isDefaultFree()) {
                        ivTian.get(position).setVisibility(View.VISIBLE);
                        flicker(ivTian.get(position));
                        if (error) {
                            // Any speech already playing is stopped before the new prompt is
                            // requested.
                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            }
                            KDXFUtils.getKdxfUtils().text2Video("上一个字写的不够好，点击该格子看看详细点评吧。");
                            writingModelInterface.playImteacherAnim();
                        }
                        // The runnable looks up ivTian again when it runs, so if the position is
                        // rebound within the five seconds it stops whichever view is stored then.
                        ivTian.get(position).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAnimation(ivTian.get(position));
                                ivTian.get(position).setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                } else {
                    if (MMKVManager.isOpenStrengthen()) {
                        ivTian.get(position).setVisibility(View.VISIBLE);
                        flicker(ivTian.get(position));
                        if (error) {
                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            }
                            KDXFUtils.getKdxfUtils().text2Video("上一个字写的不够好，点击该格子看看详细点评吧。");
                            writingModelInterface.playImteacherAnim();
                        }
                        ivTian.get(position).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAnimation(ivTian.get(position));
                                ivTian.get(position).setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                }
                break;
            case 2:
                if (type != 3) {
                    if (MMKVManager.isDefaultFree()) {
                        ivTian.get(position).setVisibility(View.VISIBLE);
                        flicker(ivTian.get(position));
                        if (error) {
                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            }
                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                            writingModelInterface.playImteacherAnim();
                        }
                        ivTian.get(position).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAnimation(ivTian.get(position));
                                ivTian.get(position).setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                } else {
                    if (MMKVManager.isOpenStrengthen()) {
                        ivTian.get(position).setVisibility(View.VISIBLE);
                        flicker(ivTian.get(position));
                        if (error) {
                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            }
                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                            writingModelInterface.playImteacherAnim();
                        }
                        ivTian.get(position).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAnimation(ivTian.get(position));
                                ivTian.get(position).setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                }
                break;
        }
    }

    public void checkScore(int position) {
        // The position must have been bound so that scoreTextArray and notRecordIv hold its views.
        checkScore(position, scoreTextArray.get(position), data.get(position));
    }

    public AreaPointModel.AreaDataItemModel getItemData(int position) {
        return data.get(position);
    }

    /**
     * False only when word_point_data is non-null and empty and writList is null or empty; for
     * example null point data always gives true.
     */
    public boolean isHaveData(int position) {
        return !(data.get(position).getWord_point_data() != null && data.get(position).getWord_point_data().isEmpty()
                && (data.get(position).getWritList() == null || data.get(position).getWritList().isEmpty()));
    }

    public SignatureView getItemSignatureView(int position) {
        return signatureViewSparseArray.get(position);
    }

    public boolean isScore(int position) {
        // True for a scored item, or for any item carrying an error message even when unscored.
        return data.get(position).getScore_status() == 1 || !TextUtils.isEmpty(data.get(position).getErr_msg());
    }


    /**
     * Alpha goes from 0 to 1 over 500 ms and then reverses without end, so the view blinks once a
     * second until clearAnimation is called.
     */
    public static void flicker(View view) {
        final Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder<LayoutViewSquareItemStreBinding> holder, final int position) {
        // put replaces whatever view held this key, while the recycled holder may also remain
        // stored under its previous position.
        signatureViewSparseArray.put(position, holder.vdb.signatureView);

        scoreTextArray.put(position, holder.vdb.tvTagDes);
        notRecordIv.put(position, holder.vdb.ivNotRecord);
        scoreImageArray.put(position, holder.vdb.lvClearItem);
        progressArray.put(position, holder.vdb.pbProgress);
        if (position != proessLoadPosition) {
            holder.vdb.pbProgress.setVisibility(View.GONE);
        } else {
            holder.vdb.pbProgress.setVisibility(View.VISIBLE);
        }

        errorCloseImagerArray.put(position, holder.vdb.imErrorClose);
        errorCloseRelativeArray.put(position, holder.vdb.rlErrorBg);
        errorCloseImagerArray2.put(position, holder.vdb.imErrorClosePlay);
        ivTian.put(position, holder.vdb.imErrorBg);

        // Clearing and hiding first stops a recycled view from showing the previous cell's strokes
        // or score.
        holder.vdb.signatureView.clear();
        holder.vdb.tvTagDes.setVisibility(View.GONE);
        List<AFDot> afDotList;
        // On the first bind the stored point string is parsed into dots offset by the cell's top
        // corner and cached in writList, so later binds and addDot share that list.
        if (data.get(position).getWritList() != null) {
            afDotList = data.get(position).getWritList();
        } else {
            afDotList = DrawBusinessUtils.WordPointDataItem2AFDotList(data.get(position).getTop_x(),
                    data.get(position).getTop_y(),
                    DrawBusinessUtils.areaDataString2Point(data.get(position).getWord_point_data()));
            data.get(position).setWritList(afDotList);
            if (!afDotList.isEmpty()) {
                AFDot lastAFDot = afDotList.get(afDotList.size() - 1);
                // The last parsed dot is forced to type 2 before the list is used.
                if (lastAFDot.type != 2) lastAFDot.type = 2;
            }
        }

        // Same rule as showAllClearItem: the clear button shows only when the toggle is on and the
        // cell has dots.
        if (enableShowClear) {
            if (!afDotList.isEmpty()) {
                holder.vdb.lvClearItem.setVisibility(View.VISIBLE);
            } else {
                holder.vdb.lvClearItem.setVisibility(View.GONE);
            }

        } else {
            holder.vdb.lvClearItem.setVisibility(View.GONE);
        }
        if (position == proessLoadPosition) {
            holder.vdb.pbProgress.setVisibility(View.VISIBLE);
        } else {
            holder.vdb.pbProgress.setVisibility(View.GONE);
        }
        holder.vdb.lvClearItem.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                writingModelInterface.rubberDialog(position);
            }
        });
        holder.vdb.imErrorClose.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {

                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            }
        });
        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // A tap on the cell being evaluated only shows a toast; cells without a dot list
                // are ignored.
                if (position == proessLoadPosition) {
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }
                if (data.get(position).getWritList() == null) {
                    return;
                }

                // Exceptions from playBack are caught and printed so a tap cannot crash the list.
                try {
                    writingModelInterface.playBack(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.vdb.rlErrorBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writingModelInterface.playVideoError();
                isErrorPlay = true;
            }
        });
        holder.vdb.imErrorClosePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                writingModelInterface.playVideoError();
                holder.vdb.imErrorClosePlay.setVisibility(View.GONE);
            }
        });
        checkScore(position, holder.vdb.tvTagDes, data.get(position));

        // Drawing waits 80 ms, clears again, and scales the dots to the cell box; e.g. top
        // (100,200) and bottom (160,260) give 60 by 60, with the int casts truncating fractions.
        holder.vdb.signatureView.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.vdb.signatureView.clear();
                holder.vdb.signatureView.addDots(afDotList, (int) (data.get(position).getBottom_x() - data.get(position).getTop_x()),
                        (int) (data.get(position).getBottom_y() - data.get(position).getTop_y()));
            }
        }, 80);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_view_square_item_stre;
    }

    /**
     * Sets the label text, background and visibility from score_status, score and err_msg, and
     * toggles the not-recorded icon. With status 1 the score must parse as a number, or
     * Double.valueOf throws NumberFormatException. The text is a level string when getIsScoreLevel
     * returns 1, otherwise the raw score.
     */
    private void checkScore(int position, TextView textView, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        textView.setVisibility(View.VISIBLE);

        Log.d("scorePosition", "areaDataItemModel.getScore_status() --- " + areaDataItemModel.getScore_status() + "--position-" + position);
        if (areaDataItemModel.getScore_status() == 1) {
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                Double scoreNumber = Double.valueOf(areaDataItemModel.getScore());
                if (MMKVManager.getIsScoreLevel() == 1) {
                    textView.setText(ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                } else {
                    textView.setText(areaDataItemModel.getScore());
                }

                notRecordIv.get(position).setVisibility(View.GONE);
                // Zero score: a non-empty message other than the not-recorded text replaces the
                // score; otherwise the icon shows. Example: score "0" and empty message shows the
                // icon, and the check at the end then leaves the label INVISIBLE rather than GONE.
                if (scoreNumber == 0) {
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        textView.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        textView.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    }
                }
                // These four stroke errors all use the 60 background with a short label, and the
                // return skips the score colouring below.
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误") || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")) {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (areaDataItemModel.getErr_msg().equals("连笔")) textView.setText("笔数");
                    if (areaDataItemModel.getErr_msg().equals("笔顺错误")) textView.setText("笔顺");
                    if (areaDataItemModel.getErr_msg().equals("多笔")) textView.setText("多笔");
                    if (areaDataItemModel.getErr_msg().equals("少笔")) textView.setText("少笔");
                    return;
                }
                // Example: 85 gives the top background, 80 and 74.5 the 75 one because the test is
                // > 74, 74 and 60 the 60 one, 59 or a zero score with a message the plain tag
                // background.
                if (scoreNumber >= 85) {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (scoreNumber > 74) {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (scoreNumber >= 60) {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (scoreNumber == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                // Marked scored but with no score text, so only the message or the not-recorded
                // icon can be shown.
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    textView.setText(areaDataItemModel.getErr_msg());
                    textView.setVisibility(View.VISIBLE);
                    notRecordIv.get(position).setVisibility(View.GONE);
                } else {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }

            }
        } else {
            // Unscored: the label keeps its space while hidden. A message shows on the tag
            // background unless it is the not-recorded text, which shows the icon instead; with no
            // message the icon is left as it was.
            textView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                textView.setText(areaDataItemModel.getErr_msg());
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    textView.setText(areaDataItemModel.getErr_msg());
                    textView.setVisibility(View.VISIBLE);
                    notRecordIv.get(position).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Resets the evaluation marker and hides the progress bars it reaches before emptying the
     * arrays, then lets the base class clear the data; the error-view arrays and ivTian keep their
     * entries.
     */
    @Override
    public void clear() {
        notRecordIv.clear();
        scoreTextArray.clear();
        signatureViewSparseArray.clear();
        proessLoadPosition = -1;
        for (int i = 0; i < progressArray.size(); i++) {
            if (progressArray.get(i) != null) {
                progressArray.get(i).setVisibility(View.GONE);
            }
        }
        progressArray.clear();
        scoreImageArray.clear();
        super.clear();
    }

    /**
     * Wipes the drawn strokes and empties the cached dot list in place, keeping the score fields
     * and the list instance shared with the view.
     */
    public void clearItemNotScore(int position) {
        if (signatureViewSparseArray.get(position) != null) {
            signatureViewSparseArray.get(position).clear();
        }
        if (data.get(position).getWritList() != null) {
            data.get(position).getWritList().clear();
        }
    }

    /**
     * Moves the item at position to the end as a blank cell: it is removed from data and the view
     * arrays, its score, status, message and point data are reset, its dots cleared, and it is
     * appended. The position must be bound and the item must have a dot list, since both are used
     * without checks. Example: with 5 items, resetting 1 turns items 2 to 4 into 1 to 3, and the
     * blank one lands at 4.
     */
    public void runberItem(int position) {
        Log.d("scorePosition", "runberItem --- " + position);
        int itemSize = getItemCount();
        AreaPointModel.AreaDataItemModel itemModel = data.remove(position);
        notRecordIv.remove(position);
        scoreTextArray.remove(position);
        signatureViewSparseArray.get(position).clear();
        signatureViewSparseArray.remove(position);
        scoreImageArray.remove(position);
        progressArray.remove(position);
        // If the removed cell was being evaluated, the marker is dropped so no other cell inherits
        // it.
        if (proessLoadPosition == position) {
            proessLoadPosition = -1;
        }

        errorCloseImagerArray.remove(position);
        errorCloseRelativeArray.remove(position);
        ivTian.remove(position);
        errorCloseImagerArray2.remove(position);

        // Removal is notified before the same model is appended, so the view sees one removal
        // followed by one insertion at the end.
        notifyItemRemoved(position);
        itemModel.setScore("");
        itemModel.setScore_status(0);
        itemModel.setErr_msg("");
        itemModel.setWord_point_data("");
        itemModel.getWritList().clear();
        data.add(itemModel);
        notifyItemInserted(data.size() - 1);
        // itemSize, taken before removal, equals the count after reinsertion, so every cell
        // rebinds and stores its views under its new position.
        notifyItemRangeChanged(0, itemSize);

    }
}
