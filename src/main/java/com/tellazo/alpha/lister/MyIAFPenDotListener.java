package com.tellazo.alpha.lister;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.structure.AFDot;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;

import java.util.ArrayList;

/**
 * The pen's one dot listener: hands each dot and grip style to every listener registered in
 * Paint1EventUtil. A copy of the list is walked, so listeners may remove themselves.
 */
public class MyIAFPenDotListener implements IAFPenDotListener {
    @Override
    public void onReceiveDot(AFDot dot) {
        for (IAFPenDotListener listener : new ArrayList<>(Paint1EventUtil.getPaintEventUtil().getIafPenDotListeners())) {
            listener.onReceiveDot(dot);
        }
    }

    @Override
    public void onReceiveGripStyle(PenGripStyle style) {
        for (IAFPenDotListener listener : new ArrayList<>(Paint1EventUtil.getPaintEventUtil().getIafPenDotListeners())) {
            listener.onReceiveGripStyle(style);
        }
    }
}
