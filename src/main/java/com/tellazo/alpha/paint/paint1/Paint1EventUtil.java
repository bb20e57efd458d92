/*
 * Keeps one shared list of pen dot listeners behind a lazily created singleton; adding a listener
 * keeps it in the list at most once.
 */
package com.tellazo.alpha.paint.paint1;

import com.galvero.pen.penmsg.IAFPenDotListener;

import java.util.ArrayList;
import java.util.List;

public class Paint1EventUtil {
    private static Paint1EventUtil paintEventUtil;
    public List<IAFPenDotListener> iafPenDotListeners = new ArrayList<IAFPenDotListener>();


    public synchronized static Paint1EventUtil getPaintEventUtil() {
        if (paintEventUtil == null) {
            synchronized (Paint1EventUtil.class) {
                if (paintEventUtil == null) {
                    paintEventUtil = new Paint1EventUtil();
                }
            }
        }
        return paintEventUtil;
    }

    /**
     * Adding a to [a, b] yields [b, a]: the old entry is removed before appending.
     */
    public void addListers(IAFPenDotListener iafPenDotListener) {
        if (iafPenDotListeners.contains(iafPenDotListener)) {
            iafPenDotListeners.remove(iafPenDotListener);
        }
        iafPenDotListeners.add(iafPenDotListener);
    }

    public void removeListers(IAFPenDotListener iafPenDotListener) {
        if (iafPenDotListeners.contains(iafPenDotListener)) {
            iafPenDotListeners.remove(iafPenDotListener);
        }
    }

    /**
     * Returns the live list, so a caller's changes affect every user of the singleton.
     */
    public List<IAFPenDotListener> getIafPenDotListeners() {
        return iafPenDotListeners;
    }
}
