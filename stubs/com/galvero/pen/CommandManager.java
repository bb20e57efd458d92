package com.galvero.pen;

/**
 * Stand-in for the pen SDK's CommandManager (part of its protocol engine, which is not available):
 * the command side of a connected session. Offline reads are queued as commands that AFRawDevice,
 * the stand-in pen, answers.
 */
public class CommandManager {
    /**
     * Dots the pen holds in flash, as last reported.
     */
    public long availableDotsCnt;
    protected final BTLEAdt.ConnectedThread ct;

    CommandManager(BTLEAdt.ConnectedThread ct) {
        this.ct = ct;
    }

    /**
     * Queues a read of length dots from offset; false for an empty range.
     */
    public boolean requestOfflineDataWithRange(int offset, long length) {
        if (length <= 0) {
            return false;
        }
        CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(8, 0, false);
        cmd.reqOfflineOffset = offset;
        cmd.reqOfflineLen = length;
        ct.addCmd(cmd);
        ct.sendNextCmd();
        return true;
    }
}
