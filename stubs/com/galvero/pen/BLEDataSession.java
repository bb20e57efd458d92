package com.galvero.pen;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for the pen SDK's BLEDataSession (the firmware-update file pump of its protocol
 * engine, which is not available). Reports to IAFPenReport through reportStatus: 17 = the pen has
 * room (send the file), 5 = file loaded (start the upgrade), 10 = no room, or the pen's error
 * code. Pages of PAGE bytes are written as the pen asks for them.
 */
public class BLEDataSession {
    static final int PAGE = 1024;
    public IBLEDataSession iBLEDataSession;
    /**
     * 0 idle, 1 size known, 5 file loaded, 3 sending.
     */
    public int status;
    public int fileSize;
    private int otaSpace;
    private int page;
    private byte[] file;

    public void dealOTASizeReceived(int size) {
        otaSpace = size;
        status = 1;
        iBLEDataSession.reportStatus(17, size);
    }

    public void loadFile(byte[] data) {
        if (data.length > otaSpace) {
            iBLEDataSession.reportStatus(10, 0);
            return;
        }
        file = data;
        fileSize = data.length;
        status = 5;
        iBLEDataSession.reportStatus(5, 0);
    }

    /**
     * The pen asks for pageId, or reports errCode.
     */
    public void dealOTAProcessReceived(short pageId, boolean result, int errCode) {
        if (result) {
            page = pageId;
            status = 3;
        } else {
            status = 0;
            iBLEDataSession.reportStatus(errCode, pageId);
        }
    }

    public void writePkt(IConnectedThread ct) {
        int from = page * PAGE;
        if (status != 3 || file == null) {
            return;
        }
        if (from >= fileSize) {
            status = 0;
            return;
        }
        ct.write(new AFWriterPackage(Arrays.copyOfRange(file, from, Math.min(fileSize, from + PAGE)), 0));
    }

    public void pageWrited() {
    }

    public void afterWriteUint() {
    }

    public void reset() {
        status = 0;
        file = null;
    }

    public interface IBLEDataSession {
        Context getContext();

        void reportStatus(int tag, int value);

        void timeoutAfterWrited();
    }
}
