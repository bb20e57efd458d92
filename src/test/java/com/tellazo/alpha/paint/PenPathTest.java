/*
 * Drives the app's paint layer through connecting, live writing and offline reading against a
 * FakePen installed on the test application. Setup takes paint 2 from PaintManager, registers a
 * dot listener with Paint1EventUtil and registers this test on EventBusCenter; teardown undoes
 * each of these and stops the connection. Live dots land in received through the listener. Offline
 * batches arrive as OfflineDataBO events collected in offline. Pen answers are posted to the main
 * looper, so each result is waited for with FakePen.awaitMain rather than read at once.
 */
package com.tellazo.alpha.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvero.pen.FakePen;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.structure.AFDot;
import com.google.common.eventbus.Subscribe;
import com.tellazo.alpha.bo.OfflineDataBO;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.utils.EventBusCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's pen path (Paint1 -> DPenCtrl -> BTLEAdt) against the stand-in pen over Robolectric's
 * Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PenPathTest {
    private FakePen pen;
    private PaintImp paint;
    /**
     * Filled by the listener callback in the order the dots arrive.
     */
    private final List<AFDot> received = new ArrayList<>();
    /**
     * Every access locks the list itself, both in onOffline and in sum.
     */
    private final List<OfflineDataBO> offline = new ArrayList<>();
    private final IAFPenDotListener listener = new IAFPenDotListener() {
        @Override
        public void onReceiveDot(AFDot dot) {
            received.add(dot);
        }

        @Override
        public void onReceiveGripStyle(PenGripStyle style) {
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pen = FakePen.install(app);
        // Index 2 selects the paint this path uses; initPaint runs on it before any search or
        // connect call below.
        paint = PaintManager.getPaintManager().getPaint(2);
        paint.initPaint(app);
        Paint1EventUtil.getPaintEventUtil().addListers(listener);
        EventBusCenter.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusCenter.getInstance().unregister(this);
        Paint1EventUtil.getPaintEventUtil().removeListers(listener);
        paint.stopConnect();
        FakePen.idleMain();
    }

    @Subscribe
    public void onOffline(OfflineDataBO bo) {
        synchronized (offline) {
            offline.add(bo);
        }
    }

    /**
     * The search starts before the pen advertises, and connect looks the pen up by
     * FakePen.CUSTOM_NAME. The state is checked only after the pen accepts the connection.
     */
    private void connect() {
        paint.startSearch();
        pen.advertise();
        assertTrue(paint.connect(FakePen.CUSTOM_NAME));
        pen.acceptConnection();
        assertEquals(PaintStateEm.CONNECT, paint.getPaintState());
    }

    @Test
    public void strokeOnThePenArrivesAsDots() throws Exception {
        connect();
        // One stroke on book 1, page 7: type 0 is pen down, 1 is a move and 2 is pen up.
        pen.write(FakePen.dot(0, 1, 7, 1000f, 2000f), FakePen.dot(1, 1, 7, 1010.5f, 2004f),
                FakePen.dot(1, 1, 7, 1030f, 2011f), FakePen.dot(2, 1, 7, 1042f, 2015.25f));
        assertTrue(FakePen.awaitMain(() -> received.size() == 4));
        int[] types = {0, 1, 1, 2};
        float[] xs = {1000f, 1010.5f, 1030f, 1042f};
        float[] ys = {2000f, 2004f, 2011f, 2015.25f};
        for (int i = 0; i < 4; i++) {
            AFDot dot = received.get(i);
            assertEquals(types[i], dot.type);
            assertEquals(1, dot.book_no);
            assertEquals(7, dot.page);
            assertEquals(xs[i], dot.X, 0f);
            assertEquals(ys[i], dot.Y, 0f);
            // Pressure is not passed to FakePen.dot, yet every dot is expected to carry 500.
            assertEquals(500, dot.reserved1);
        }
        // mOffset on the last dot is the flash length: four dots stored gives 4.
        assertEquals(4, received.get(3).mOffset);
    }

    @Test
    public void offlineDotsAreCountedReadAndDeleted() throws Exception {
        // Written before connecting; the first dot is a down, the last an up, and all are on page
        // 3.
        for (int i = 0; i < 60; i++) {
            pen.write(FakePen.dot(i == 0 ? 0 : i == 59 ? 2 : 1, 1, 3, 100f + i, 200f));
        }
        connect();
        assertEquals(60, paint.getOfflineAvailableCnt());

        paint.requestAllOfflineData();
        pen.idleCommands();
        // sum adds getCurrent over the events, so it reaches 60 only once every batch has arrived.
        assertTrue(FakePen.awaitMain(() -> sum(offline) == 60));
        // Batches hold at most 50 dots, so 60 splits into 50 and 10.
        assertEquals(2, offline.size());
        assertEquals(60, offline.get(0).getMax());
        assertEquals(50, offline.get(0).getList().size());
        // Dot 3 was written at X = 100 + 3 = 103 and arrives as 103 / 4 = 25.75.
        assertEquals(103 / 4.0, offline.get(0).getList().get(3).getX(), 0); // in the units of the page's cells
        // Index 9 of the second batch is the 60th dot, still on page 3.
        assertEquals(3, offline.get(1).getList().get(9).getPage_id());

        paint.requestDeleteOfflineData();
        pen.idleCommands();
        // Waits for the available count to drop to 0 after the delete request.
        assertTrue(FakePen.awaitMain(() -> paint.getOfflineAvailableCnt() == 0));
    }

    private static int sum(List<OfflineDataBO> list) {
        synchronized (list) {
            int n = 0;
            for (OfflineDataBO bo : list) {
                n += bo.getCurrent();
            }
            return n;
        }
    }
}
