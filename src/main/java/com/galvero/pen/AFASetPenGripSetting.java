package com.galvero.pen;

/**
 * Command that turns the pen's grip-style notifications on (penGripEnable 1) or off (0).
 */
public class AFASetPenGripSetting extends CommProcessor.PKTCMD {
    public short penGripEnable;

    public AFASetPenGripSetting(int action_type, int cmdId, boolean flag) {
        super(action_type, cmdId, flag);
    }
}
