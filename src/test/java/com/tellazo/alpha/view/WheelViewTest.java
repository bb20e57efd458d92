/*
 * Checks WheelView's touch scrolling on a four-item list. With 20px text and 10px line spacing
 * each item is 30px tall, so a drag moves the selection by its distance divided by 30. A drag
 * beyond the first item stops at position 0.
 */
package com.tellazo.alpha.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void dragMovesTheSelectionItemByItemAndStopsAtTheEnds() {
        // A Robolectric-built Activity supplies the context, and the attribute set is null.
        WheelView<String> wheel = new WheelView<>(Robolectric.buildActivity(Activity.class).setup().get(), null);
        wheel.setData(Arrays.asList("5周岁", "6周岁", "7周岁", "8周岁"));
        wheel.setTextSize(20, false);
        wheel.setSelectTextSize(20, false);
        wheel.setLineSpacing(10, false); // 30px per item
        wheel.setSelectedItemPosition(1);
        assertEquals("6周岁", wheel.getSelectedItemData());

        // Dragging from y 100 to 40 is 60px up, which is two items of 30px each, so position 1
        // becomes 3.
        drag(wheel, 100, 40); // up by two items
        assertEquals("8周岁", wheel.getSelectedItemData());
        // 300px down is ten items, far more than the three above position 3, so the selection
        // stops at 0.
        drag(wheel, 0, 300); // down past the first item
        assertEquals(0, wheel.getSelectedItemPosition());
    }

    private static void drag(WheelView<?> wheel, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Each step pairs an action with which y it uses: 0 means fromY for DOWN, and 1 means toY
        // for MOVE and UP. All three events share one timestamp and x = 10.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 10, step[1] == 0 ? fromY : toY, 0);
            wheel.onTouchEvent(e);
            e.recycle();
        }
    }
}
