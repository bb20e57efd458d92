/*
 * Drives the pen features end to end under Robolectric against a FakePen and a test server. setUp
 * installs the fake pen, grants location and Bluetooth permissions, turns location on and logs in
 * with server data that also offers a firmware image. It then takes the paint object from
 * PaintManager, which the tests inspect. Tests reach the pen through Home's connect button
 * (pickPen, connectedHome) or through the connect and debug screens. The fake pen advertises,
 * accepts and sends dots, and the tests check screen text, toasts, paint state and what the server
 * recorded, through controllers awaited with Tries. tearDown drops the connection and stops the
 * server.
 */
package com.tellazo.alpha.jobs;

import static com.tellazo.alpha.jobs.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvero.pen.AFRawDevice;
import com.galvero.pen.FakePen;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tellazo.alpha.R;
import com.tellazo.alpha.Tries;
import com.tellazo.alpha.activity.SpActivity;
import com.tellazo.alpha.activity.TestDataActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.practice.OfflinePracticeActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.OfflinePracticeController;
import com.tellazo.alpha.contor.center.PersonalCenterController;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.stage.activity.ConnectBluetoothActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

/** J09 connecting the pen, J10 its firmware update, J11 offline practice, J41 the connect screen, J42 the debug drawing screen. */
@RunWith(RobolectricTestRunner.class)
public class PenJobsTest {
    /**
     * Static, but refilled with the same pattern in every setUp, so the MD5 registered with the
     * server always matches the bytes it serves and the bytes the pen must end up holding.
     */
    private static final byte[] FIRMWARE = new byte[2500];
    /**
     * Installed fresh in each setUp; its received buffer collects the firmware bytes that the app
     * transfers.
     */
    private FakePen pen;
    /**
     * The object PaintManager returns for 2; the tests read its state and offline count, and
     * tearDown stops its connection.
     */
    private PaintImp paint;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pen = FakePen.install(app);
        // Permissions and the location mode are set before any activity is built in the tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Each byte is i * 7 cut to 8 bits; for example, i = 40 gives 280, which is stored as 24.
        for (int i = 0; i < FIRMWARE.length; i++) FIRMWARE[i] = (byte) (i * 7);
        // Lowercase hex MD5 of the image, written into the firmware entry so the served file
        // matches its declared checksum.
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(FIRMWARE));
        // The customiser edits the server's data before login: a welcome image for the user's sale
        // channel, a firmware entry and the file itself. The entry's version SIM1.0.1 differs from
        // the SIM1.0.0 the pen reports, so 检查版本 finds an update.
        login(c -> {
            c.getAsJsonObject("account").getAsJsonObject("user").getAsJsonObject("saleChannel").addProperty("welcome", "http://127.0.0.1:9/w.png");
            c.add("firmware", JsonParser.parseString("{version:'SIM1.0.1',status:'success',url:'files/fw.bin',md5:'" + md5 + "'}"));
            // The served file is given as "base64:" followed by the encoding of FIRMWARE.
            c.getAsJsonObject("files").addProperty("fw.bin", "base64:" + Base64.getEncoder().encodeToString(FIRMWARE));
        });
        paint = PaintManager.getPaintManager().getPaint(2);
    }

    @After
    public void tearDown() {
        // The connection is stopped first, then the main looper is drained so that callbacks
        // posted by the disconnect run before the server goes away.
        paint.stopConnect();
        FakePen.idleMain();
        Tries.stopServer();
    }

    /** The newest open dialog showing this word. */
    private static View dialog(String word) {
        // ShadowDialog also keeps dismissed dialogs, so the search runs newest first and skips any
        // that no longer show. It returns the decor view, so tap and text can search the whole
        // window.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && find(d.getWindow().getDecorView(), word) != null) return d.getWindow().getDecorView();
        }
        throw new AssertionError("no dialog with " + word);
    }

    /** Home's connect button: the hint, then the scan list, and a tap on the pen it finds. */
    private void pickPen(HomeActivity home) throws Exception {
        // Home's connect button first shows a hint with 开始连接; only after that does the scan list
        // appear.
        tap(home.findViewById(R.id.lv_start_search));
        tap(dialog("开始连接"), "开始连接");
        // The pen advertises only after the scan has started, and the 600 ms idle lets the scan
        // list pick it up before its name is tapped.
        pen.advertise();
        idle(600);
        tap(dialog("正在搜索智能笔…"), FakePen.NAME);
        // The pen has not yet accepted the connection here, so callers can check the state while
        // connecting, or a refusal, before calling acceptConnection.
        idle(500);
    }

    private HomeActivity connectedHome() throws Exception {
        HomeActivity home = home("书写入门");
        pickPen(home);
        // The 800 ms idle lets the connection callbacks, toasts and dialogs settle before the test
        // goes on.
        pen.acceptConnection();
        idle(800);
        return home;
    }

    @Test
    public void connectingThePen() throws Exception {
        HomeActivity home = home("书写入门");
        pickPen(home);
        // This is checked before acceptConnection, while the app waits on the pen.
        assertNotNull(find(home.getWindow().getDecorView(), "连接中..."));
        // the server checked the pen and recorded the connection before the app connects it
        assertEquals("AABBCCDDEE01", Tries.await(new PersonalCenterController().getPaintList()).getData().get(0).getMac());
        pen.acceptConnection();
        idle(800);
        assertNotNull(find(home.getWindow().getDecorView(), "已连接"));
        // The connection record stores the pen's custom name as its org id.
        assertEquals(FakePen.CUSTOM_NAME, PaintManager.getPaintManager().getPaintRecord().get(0).getOrgOnlyId());
        assertEquals("连接成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString());
        Dialog ad = ShadowDialog.getLatestDialog(); // the channel's notice, once a day
        assertNotNull(ad.findViewById(R.id.adIv));
        ad.dismiss();

        // With the pen connected, the same button opens the state dialog instead of the hint.
        tap(home.findViewById(R.id.lv_start_search));
        View state = dialog("断开连接");
        // text joins the texts of the window with "|": version, MAC, battery and the three
        // actions.
        assertEquals("固件版本:SIM1.0.0||MAC: AABBCCDDEE01|80%|同步离线|检查版本|断开连接|", text(state));
        tap(state, "断开连接");
        assertNotNull(find(home.getWindow().getDecorView(), "未连接"));
        // Disconnecting returns the paint object to PREPARING, the same state as a refused pen.
        assertEquals(PaintStateEm.PREPARING, paint.getPaintState());
    }

    /** Rule: switching location on or off drops the pen while Home is open; a closed Home listens no more. */
    @Test
    public void locationSwitchDropsThePenWhileHomeIsOpen() throws Exception {
        // Opened through a controller from SpActivity so the test can later pause, stop and
        // destroy Home itself.
        ActivityController<HomeActivity> c = openController(Robolectric.buildActivity(SpActivity.class).setup().get(), HomeActivity.class);
        pickPen(c.get());
        pen.acceptConnection();
        idle(800);
        assertEquals(PaintStateEm.CONNECT, paint.getPaintState());
        Intent change = new Intent(LocationManager.PROVIDERS_CHANGED_ACTION);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        idle(300);
        assertEquals(PaintStateEm.PREPARING, paint.getPaintState());
        // After Home is destroyed, no receiver is left for the location broadcast.
        c.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).isEmpty());
    }

    /** Rule: the server refuses a pen outside the user's sale channel, and the app then does not connect it. */
    @Test
    public void refusedPenIsNotConnected() throws Exception {
        HomeActivity home = home("书写入门");
        UserModel.User u = MMKVManager.getUser();
        // Only the stored user is changed, before the pen is picked. The server's own data stays
        // as setUp left it.
        u.getSaleChannel().id = 2;
        MMKVManager.saveUser(u);
        pickPen(home);
        assertEquals("该设备未授权", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(home.getWindow().getDecorView(), "未连接"));
        assertEquals(PaintStateEm.PREPARING, paint.getPaintState());
        // The refusal leaves no trace: no local record and an empty list on the server.
        assertTrue(PaintManager.getPaintManager().getPaintRecord().isEmpty());
        assertTrue(Tries.await(new PersonalCenterController().getPaintList()).getData().isEmpty());
    }

    /** Rule: a pen connected with a low battery is announced with a warning to charge it. */
    @Test
    public void lowBatteryWarns() throws Exception {
        // The battery level is set on the device class before connecting, so the connect toast
        // carries the low-battery warning.
        AFRawDevice.battery = 1;
        connectedHome();
        assertEquals("智能笔连接成功，电量低，请充电", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firmwareUpdate() throws Exception {
        HomeActivity home = connectedHome();
        tap(home.findViewById(R.id.lv_start_search));
        tap(dialog("检查版本"), "检查版本");
        View found = dialog("发现固件新版本");
        // The text gives the 50% battery rule.
        assertEquals("发现固件新版本|需要智能笔电量大于50%才能下载更新|稍后再说|立即更新|", text(found));
        tap(found, "立即更新");
        // the pen takes the file page by page, then says it is done
        Tries.idleUntil(() -> pen.received.size() == FIRMWARE.length && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新成功") != null);
        dialog("更新成功");
        // The whole image must arrive unchanged and in order.
        assertArrayEquals(FIRMWARE, pen.received.toByteArray());
    }

    @Test
    public void offlinePractice() throws Exception {
        // "一" written offline in the last cell of the first row of pages 1 and 2 (box 130..150 x 10..30), in the pen's units
        for (int page = 1; page <= 2; page++)
            for (int i = 0; i <= 8; i++) pen.write(FakePen.dot(i == 0 ? 0 : i == 8 ? 2 : 1, 1, page, 4 * (132 + 2 * i), 80));
        // Two pages of offline dots are already waiting in the pen when it connects, which
        // triggers the offline-data dialog.
        HomeActivity home = connectedHome();
        tap(dialog("检测到离线练习数据"), "同步离线数据");
        Tries.idleUntil(() -> MMKVManager.getShadowVersion() == 1); // first the page cells are fetched
        tap(home.findViewById(R.id.lv_start_search));
        // The sync is started a second time from the state dialog, which shows the offline dialog
        // again.
        tap(dialog("同步离线"), "同步离线");
        tap(dialog("检测到离线练习数据"), "同步离线数据");
        OfflinePracticeActivity o = open(home, OfflinePracticeActivity.class);
        // After syncing, the pen reports no offline dots left.
        assertEquals(0, paint.getOfflineAvailableCnt());
        RecyclerView rv = o.findViewById(R.id.rv_data);
        // each cell recognised, scored at the server and listed
        Tries.idleUntil(() -> rv.getAdapter().getItemCount() == 2 && text(rv).endsWith("|评分完成|"));
        assertTrue(text(rv), text(rv).startsWith("十|shí|十-第一课|"));
        assertEquals(2, Tries.await(new OfflinePracticeController().getOfflineData()).size());
        // Tapping a row's time selects it for the submit and delete buttons below.
        tap(rv.getChildAt(0).findViewById(R.id.tv_time_parent));
        tap(o.findViewById(R.id.tv_synchronous));
        idle(500);
        assertEquals("已提交1份离线作品", ShadowToast.getTextOfLatestToast());
        // Waits for the submission to finish before the same row is selected again for deletion.
        idle(1200);
        tap(rv.getChildAt(0).findViewById(R.id.tv_time_parent));
        tap(o.findViewById(R.id.tv_del));
        tap(dialog("确定要删除吗？"), "删除");
        idle(500);
        assertEquals("您已删除离线练习数据", ShadowToast.getTextOfLatestToast());
        assertTrue(Tries.await(new OfflinePracticeController().getOfflineData()).isEmpty());
    }

    /** Rule: the pen's offline dots are deleted only once the server accepts a submission. */
    @Test
    public void refusedSubmissionKeepsThePensOfflineDots() throws Exception {
        // Nine dots with i = 0..8. The first has type 0, the last type 2 and the rest type 1. x
        // runs from 4*132 = 528 to 4*148 = 592 in steps of 8, with y = 80 on page 1.
        for (int i = 0; i <= 8; i++) pen.write(FakePen.dot(i == 0 ? 0 : i == 8 ? 2 : 1, 1, 1, 4 * (132 + 2 * i), 80));
        connectedHome();
        // One offline dot is counted per written dot.
        assertEquals(9, paint.getOfflineAvailableCnt());
        // Asks for offline dots to be deleted at the next submission. The submission names a
        // record id the server does not hold, so Tries.await fails with an AssertionError carrying
        // the server's message.
        PaintManager.getPaintManager().setDelectOffline(true);
        AssertionError refused = assertThrows(AssertionError.class,
                () -> Tries.await(new WritingController().submit("", 1, 1, 1, 1, "1", "999999", new java.util.ArrayList<>())));
        assertTrue(refused.getMessage(), refused.getMessage().contains("记录不存在"));
        idle(500);
        // The refused submission leaves all nine dots in the pen.
        assertEquals(9, paint.getOfflineAvailableCnt());
    }

    @Test
    public void connectScreen() throws Exception {
        // The connect screen scans on its own start, with no Home involved.
        ConnectBluetoothActivity a = Robolectric.buildActivity(ConnectBluetoothActivity.class).setup().get();
        pen.advertise();
        idle(1000);
        RecyclerView list = a.findViewById(R.id.bluetooth_list);
        assertEquals("SIM1234|MAC: AABBCCDDEE01|连接|", text(list));
        tap(list, "连接");
        pen.acceptConnection();
        idle(500);
        // Once the pen accepts, the screen finishes with result code 102.
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void debugDrawingScreen() throws Exception {
        // Four dots form two strokes, each opened by type 0 and closed by type 2: a horizontal one
        // at y = 10 from x 10 to 60, and a vertical one at x = 35 from y 0 to 70.
        TestDataActivity.data = new Gson().toJson(Arrays.asList(FakePen.dot(0, 1, 1, 10, 10), FakePen.dot(2, 1, 1, 60, 10),
                FakePen.dot(0, 1, 1, 35, 0), FakePen.dot(2, 1, 1, 35, 70)));
        TestDataActivity a = Robolectric.buildActivity(TestDataActivity.class).setup().get();
        tap(a.findViewById(R.id.bt_star));
        assertEquals(2, ((SignatureView) a.findViewById(R.id.sg1)).strokes1.size());
    }
}
