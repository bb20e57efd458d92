package com.galvero.pen;

import android.os.Handler;
import android.os.Looper;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFAUpdateFW;
import com.galvero.structure.AFDot;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pen SDK's AFRawDevice (its native protocol codec, not available) and for the
 * pen itself, whose byte layout is unknown. It answers BTLEAdt's commands in process from the
 * fields below and decodes a dot record of its own, 20 bytes little-endian: [0] 0xD0, [1] type
 * (0 down, 1 move, 2 up), [2-3] book_no, [4-7] page, [8-11] X float, [12-15] Y float,
 * [16-17] pressure, [18-19] mOffset (the flash length once the dot is stored).
 */
public class AFRawDevice {
    public static final int RECORD = 20;
    /**
     * The stand-in pen model: advertised name = KEY + serial, and its two GATT characteristics.
     */
    public static final String KEY = "SIM";
    public static final String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String fwVer = "SIM1.0.0";
    public static String bleVer = "V18_1";
    public static int battery = 8;
    public static int otaSpace = 256 * 1024;
    /**
     * The pen's flash: every dot written, live or not. Offline reads come from here.
     */
    public static final List<AFDot> flash = new ArrayList<>();
    static volatile BTLEAdt.ConnectedThread session;

    /**
     * State 0 registers the stand-in pen model in the map given (DPenCtrl.dicSupportDevice).
     */
    @SuppressWarnings("unchecked")
    public static void AFDoState(String mac, int state, Object arg) {
        if (state == 0) {
            AFPeripheralSetting setting = new AFPeripheralSetting();
            setting.readCharacteristic.add(NOTIFY_UUID);
            setting.writeCharacteristic.add(WRITE_UUID);
            ((Map<String, AFPeripheralSetting>) arg).put(KEY, setting);
        }
    }

    public static void AFDo1(String mac, byte[] key, int n) {
    }

    /**
     * The pen answers later, as over the air: on the main looper, after the caller's current task
     * (BTLEAdt sets its sync mode only after queueing a read).
     */
    public static void AFDoAction(String mac, int action, Object arg) {
        BTLEAdt.ConnectedThread ct = session;
        if (ct != null) {
            CommProcessor.PKTCMD cmd = ct.prevCmd;
            new Handler(Looper.getMainLooper()).post(() -> answer(ct, action, arg, cmd));
        }
    }

    private static void answer(BTLEAdt.ConnectedThread ct, int action, Object arg, CommProcessor.PKTCMD cmd) {
        try {
            switch (action) {
                case 4:
                    ct.onCreateMsg(new PenMsg(7, new JSONObject().put("INT_BATT_VAL", battery)));
                    break;
                case 6:
                    synchronized (flash) {
                        flash.clear();
                    }
                    reportCount(ct);
                    break;
                case 7:
                    reportCount(ct);
                    break;
                case 8:
                    readFlash(ct, (int) ((AFAGetDots) arg).offset, (int) ((AFAGetDots) arg).count);
                    break;
                case 11:
                    ct.onOTASizeReceived(otaSpace);
                    break;
                case 12:
                    int pages = (((AFAUpdateFW) arg).updatesize + BLEDataSession.PAGE - 1) / BLEDataSession.PAGE;
                    ct.onStartUpdateFW(true);
                    for (int i = 0; i < pages; i++) {
                        ct.onOTAWriteUpdate((short) i, true, 0);
                        ct.onUpdateFWProgress((byte) (100 * (i + 1) / pages));
                    }
                    break;
                case 14:
                    ct.getBTLEAdt().ibleDataSession.reportStatus(2, 0);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd != null && cmd.iPKTCMD != null) {
            cmd.iPKTCMD.afterTypeEq(cmd, ByteBuffer.allocate(0));
        }
    }

    public static void AFReceivedData(String mac, int len, byte[] data) {
        BTLEAdt.ConnectedThread ct = session;
        if (ct == null || len == 0) {
            return;
        }
        ByteBuffer b = ByteBuffer.wrap(data, 0, len).order(ByteOrder.LITTLE_ENDIAN);
        while (b.remaining() >= RECORD) {
            if ((b.get() & 0xff) != 0xD0) {
                b.position(b.position() + RECORD - 1);
                continue;
            }
            AFDot dot = new AFDot();
            dot.type = b.get();
            dot.book_no = b.getShort() & 0xffff;
            dot.page = b.getInt();
            dot.X = b.getFloat();
            dot.Y = b.getFloat();
            dot.reserved1 = b.getShort() & 0xffff;
            dot.mOffset = b.getShort() & 0xffff;
            ct.onCreateDot(dot);
        }
    }

    /**
     * The record AFReceivedData decodes.
     */
    public static byte[] encode(AFDot dot) {
        return ByteBuffer.allocate(RECORD).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0xD0).put((byte) dot.type)
                .putShort((short) dot.book_no).putInt(dot.page).putFloat(dot.X).putFloat(dot.Y)
                .putShort((short) dot.reserved1).putShort((short) dot.mOffset).array();
    }

    private static void reportCount(BTLEAdt.ConnectedThread ct) {
        int count;
        synchronized (flash) {
            count = flash.size();
        }
        ct.getPacketProcessor().availableDotsCnt = count;
        ct._SetPenCount(count, null);
        ct.onGetOfflineDotsCnt();
    }

    /**
     * Sends flash[from, from + length) in batches of 50; readedCnt and totalCnt count within this
     * read.
     */
    private static void readFlash(BTLEAdt.ConnectedThread ct, int from, int length) throws JSONException {
        List<AFDot> dots;
        synchronized (flash) {
            int end = Math.min(flash.size(), from + length);
            dots = from < end ? new ArrayList<>(flash.subList(from, end)) : new ArrayList<>();
        }
        for (int i = 0; i < dots.size(); i += 50) {
            List<AFDot> batch = new ArrayList<>(dots.subList(i, Math.min(dots.size(), i + 50)));
            JSONObject info = new JSONObject().put("readCnt", batch.size()).put("readedCnt", i + batch.size())
                    .put("totalCnt", dots.size());
            ct.onCreateOfflineData(new OfflineReportData(batch, info));
        }
    }
}
