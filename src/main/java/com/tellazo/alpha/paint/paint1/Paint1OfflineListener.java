package com.tellazo.alpha.paint.paint1;

import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.structure.AFDot;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.OfflineDataBO;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts each batch of offline dots as OfflineDataBO: current = dots in this batch, max = all dots
 * being synced. Runs on the pen SDK's thread.
 */
public class Paint1OfflineListener implements IAFPenOfflineDataListener {
    @Override
    public void offlineDataDidReceivePenData(List<AFDot> dots, JSONObject info) {
        List<DealOfflineDataBO> list = new ArrayList<>();
        for (AFDot dot : dots) {
            DealOfflineDataBO bo = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);
            bo.setX(bo.getX() / 4); // in the units of the page's cells, as live dots are matched
            bo.setY(bo.getY() / 4);
            list.add(bo);
        }
        EventBusCenter.getInstance().post(new OfflineDataBO(info.optInt("readCnt"), info.optInt("totalCnt"), list));
    }
}
