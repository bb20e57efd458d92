package com.galvero.pen;

import java.nio.ByteBuffer;

/**
 * Stand-in for the pen SDK's CommProcessor (its protocol engine, which is not available). It runs
 * the session start against AFRawDevice, the stand-in pen: pen info, authorisation, then the
 * offline count, and defines the command record BTLEAdt queues.
 */
public class CommProcessor extends CommandManager {
    public boolean bSupportDisableStorage = false;
    /**
     * Const.PenOfflineModeOfflineOnly (1) when the pen keeps dots only offline; the stand-in pen
     * streams live dots (0).
     */
    public int modepenoffline = 0;

    CommProcessor(BTLEAdt.ConnectedThread ct) {
        super(ct);
        AFRawDevice.session = ct;
    }

    /**
     * Reads the pen's versions, authorises, queues the offline-info request and lets BTLEAdt
     * negotiate the MTU. onAuthorized must come before onAfterEnNotifyEnd.
     */
    public void firstReqPenInfo() {
        BTLEAdt adt = ct.getBTLEAdt();
        adt.fwString = AFRawDevice.fwVer;
        adt.penBLEString = AFRawDevice.bleVer;
        ct.onAuthorized();
        ct.addCmd(new PKTCMD(7, 106, false));
        ct.sendNextCmd();
        ct.onAfterEnNotifyEnd();
    }

    public String getConnectDeviceName() {
        return ct.getConnected().name;
    }

    public void finish() {
        if (AFRawDevice.session == ct) {
            AFRawDevice.session = null;
        }
    }

    /**
     * One queued command: action_type selects what AFRawDevice does; cmdId is the pen's opcode.
     */
    public static class PKTCMD {
        public int action_type;
        public int cmdId;
        public boolean bNotifyUser = true;
        public IPKTCMD iPKTCMD;
        public int otaupdatesize;
        public short pktthrought_cmd;
        public byte[] pktthrought_data;
        public int pktthrought_len;
        public short pktthrought_pktid;
        public int standbytime;
        public int powerdowntime;
        public int reqOfflineOffset;
        public long reqOfflineLen;
        public int exintdata1;

        public PKTCMD(int action_type, int cmdId, boolean flag) {
            this.action_type = action_type;
            this.cmdId = cmdId;
        }

        /**
         * Called once the pen has answered the command.
         */
        public interface IPKTCMD {
            void afterTypeEq(PKTCMD pktcmd, ByteBuffer reply);
        }
    }
}
