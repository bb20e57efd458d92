/*
 * Shows a list of items as text rows of equal height, with the selected item centred and about
 * half the visible count of rows above and below it. The row height is the larger of the two text
 * sizes plus lineSpacing, and the wanted height is that height times visibleItems. A drag adds to
 * offset, which shifts every row; each time offset passes half a row, the selection moves by one
 * item and offset is pulled back by a full row. On lift or cancel offset returns to 0, so the rows
 * snap into place.
 */
package com.tellazo.alpha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat picker wheel: items one above the other, the middle one selected; dragging moves the selection
 * item by item.
 */
public class WheelView<T> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    /**
     * With data present, selectedItemPosition stays within 0..size-1; with empty data the clamp
     * gives 0. textAlign 1 means centre.
     */
    private int selectedItemPosition, visibleItems = 5, textAlign = 1, dividerType;
    private int selectedItemTextColor = 0xFF333333, normalItemTextColor = 0xFF999999, dividerColor, selectedRectColor;
    /**
     * offset is the drag shift in pixels applied to all rows; lastY is the previous touch y.
     */
    private float textSize, selectTextSize, lineSpacing, offset, lastY;
    private boolean showDivider, curved, label, drawSelectedRect;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are 16sp for both text sizes and 12dp of line spacing.
        textSize = selectTextSize = px(TypedValue.COMPLEX_UNIT_SP, 16);
        lineSpacing = px(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one; a given list is kept as it is, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        // Re-clamps the old selection to the new size: selection 7 with a new 3-item list becomes
        // 2.
        setSelectedItemPosition(selectedItemPosition);
        requestLayout();
    }

    public T getSelectedItemData() {
        // Returns null when there is no data.
        return data.isEmpty() ? null : data.get(selectedItemPosition);
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        // Position 10 with 5 items becomes 4, and -3 becomes 0.
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        // Clears any partial drag, so the selected row sits exactly at the centre.
        offset = 0;
        invalidate();
    }

    public void setTextSize(float size, boolean isSp) {
        textSize = isSp ? px(TypedValue.COMPLEX_UNIT_SP, size) : size;
        requestLayout();
    }

    public void setSelectTextSize(float size, boolean isSp) {
        selectTextSize = isSp ? px(TypedValue.COMPLEX_UNIT_SP, size) : size;
        requestLayout();
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        lineSpacing = isDp ? px(TypedValue.COMPLEX_UNIT_DIP, spacing) : spacing;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public boolean isCurved() {
        return curved;
    }

    /** The stand-in draws flat whatever is set. */
    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        this.drawSelectedRect = drawSelectedRect;
        invalidate();
    }

    /** 0 left, 1 centre, 2 right. */
    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getNormalItemTextColor() {
        return normalItemTextColor;
    }

    public void setNormalItemTextColor(int color) {
        normalItemTextColor = color;
        invalidate();
    }

    public int getSelectedRectColor() {
        return selectedRectColor;
    }

    public void setSelectedRectColor(int color) {
        selectedRectColor = color;
        invalidate();
    }

    private float itemHeight() {
        // At density 2, 16sp is 32px and 12dp is 24px, so a row is 56px.
        return Math.max(textSize, selectTextSize) + lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are measured at the larger size, so the widest one still fits when it is the
        // selected item.
        paint.setTextSize(Math.max(textSize, selectTextSize));
        float width = 0;
        for (T item : data) width = Math.max(width, paint.measureText(String.valueOf(item)));
        // resolveSize lets an exact or at-most spec limit the wanted size; 5 rows of 56px ask for
        // 280px of height.
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), centerY = getHeight() / 2f;
        if (drawSelectedRect) {
            paint.setColor(selectedRectColor);
            canvas.drawRect(0, centerY - h / 2, getWidth(), centerY + h / 2, paint);
        }
        if (showDivider) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
            canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        }
        paint.setTextAlign(textAlign == 0 ? Paint.Align.LEFT : textAlign == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = textAlign == 0 ? getPaddingLeft() : textAlign == 2 ? getWidth() - getPaddingRight() : getWidth() / 2f;
        // One extra row beyond each edge is drawn, so rows dragged in from outside show up; with 5
        // visible items i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedItemPosition + i;
            if (index < 0 || index >= data.size()) continue;
            paint.setTextSize(i == 0 ? selectTextSize : textSize);
            paint.setColor(i == 0 ? selectedItemTextColor : normalItemTextColor);
            // ascent is negative, so subtracting (ascent + descent) / 2 puts the text's vertical
            // centre on the row centre.
            float y = centerY + i * h + offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // The loops handle a fast move across several rows: with h 56 and offset 130, the
                // selection drops by 2 and offset ends at 18; dragging down moves to earlier
                // items.
                while (offset > h / 2 && selectedItemPosition > 0) {
                    selectedItemPosition--;
                    offset -= h;
                }
                // At the first or last item no step is taken, so offset can grow past half a row
                // until the drag ends.
                while (offset < -h / 2 && selectedItemPosition < data.size() - 1) {
                    selectedItemPosition++;
                    offset += h;
                }
                break;
            case MotionEvent.ACTION_UP:
                // There is no break here, so the code falls through into the cancel case and a
                // lift resets offset as well.
                performClick();
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
