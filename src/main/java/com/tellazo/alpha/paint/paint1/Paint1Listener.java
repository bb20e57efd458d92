/*
 * Turns pen SDK messages into app events. onReceiveMessage switches on the message type and, for
 * each handled type, posts a PaintBluetoothBO, CellStateBO or PEN_FW_VERBO through EventBusCenter.
 * Connection failure and disconnection also speak a phrase through KDXFUtils and show a toast.
 * Unlisted types are only logged. On a JSON error the stack trace is printed and no event is
 * posted.
 */
package com.tellazo.alpha.paint.paint1;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.PenMsg;
import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.CellStateBO;
import com.tellazo.alpha.bo.PEN_FW_VERBO;
import com.tellazo.alpha.bo.PaintBluetoothBO;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.elvishew.xlog.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Paint1Listener implements IAFPenMsgListener {
    @Override
    public void onReceiveMessage(PenMsg penMsg) {
        Log.d("penMsg.penMsgType", "penMsg.penMsgType" + penMsg.penMsgType);
        switch (penMsg.penMsgType) {
            case 2: {
                PaintBluetoothBO build = PaintBluetoothBO.builder()
                        .type(1)
                        .build();
                EventBusCenter.getInstance().post(build);
            }
            break;

            case 3: {
                // Stops the search on the paint the manager returns for index 2 before reporting
                // the failure.
                PaintManager.getPaintManager().getPaint(2).stopSearch();
                KDXFUtils.getKdxfUtils().text2Video("连接失败");
                // The toast reuses the success layout, with its icon and text replaced by the
                // error icon and message.
                View inflate = LayoutInflater.from(MyApp.getInstance().getApplicationContext()).inflate(R.layout.view_toast_success, null, false);
                ((ImageView) inflate.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_toast_error);
                ((TextView) inflate.findViewById(R.id.msg)).setText("连接失败");
                ToastUtils.toastMessage(inflate);
                // Failure and disconnection both post type -1, so subscribers cannot tell them
                // apart by type.
                PaintBluetoothBO build = PaintBluetoothBO.builder()
                        .type(-1)
                        .build();
                EventBusCenter.getInstance().post(build);
            }
            break;
            case 4: {
                KDXFUtils.getKdxfUtils().text2Video("智能笔已断开连接");
                ToastUtils.toastMessage("智能笔已断开连接");
                PaintBluetoothBO build = PaintBluetoothBO.builder()
                        .type(-1)
                        .build();
                EventBusCenter.getInstance().post(build);
            }
            break;
            case 5: {
                JSONObject mSearchInfo = penMsg.getContentByJSONObject();
                try {
                    // The MAC is required: if it is missing, getString throws, nothing is posted
                    // and the device is not reported. Name and RSSI fall back to the literal
                    // string NULL.
                    String bluetoothAddress = mSearchInfo.getString("STRING_PEN_MAC_ADDRESS");
                    String blueToothName = mSearchInfo.has("STRING_DEVICE_NAME") ?
                            mSearchInfo.getString("STRING_DEVICE_NAME") : "NULL";
                    String bluetoothRrsi = mSearchInfo.has("STRING_DEVICE_RSSI") ?
                            mSearchInfo.getString("STRING_DEVICE_RSSI") : "NULL";
                    PaintBluetoothBO build = PaintBluetoothBO.builder()
                            .type(3)
                            .blueToothName(blueToothName)
                            .bluetoothAddress(bluetoothAddress)
                            .bluetoothRrsi(bluetoothRrsi)
                            .build();
                    EventBusCenter.getInstance().post(build);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 7: {
                JSONObject CurBattInfo = penMsg.getContentByJSONObject();
                XLog.d("PEN_CUR_BATT------:" + CurBattInfo.toString());
                try {
                    int INT_BATT_VAL = CurBattInfo.getInt("INT_BATT_VAL");
                    int remaining=INT_BATT_VAL;
                    // The high byte selects the decoding. 0x1050 gives i = 0x1000, remaining 0x50
                    // (80), state 1. 0x1164 gives remaining 100, state 2. Exactly 0x7FFF keeps
                    // remaining 0x7FFF with state 1. Any other value keeps the raw number with
                    // state 0.
                    int i = INT_BATT_VAL & 0xFF00;
                    int state=0;
                    if (i == 0x1000) { //0x10xx: the low byte holds the level
                        remaining=INT_BATT_VAL&0xFF;
                        state=1;
                    } else if (i == 0x1100) { //0x11xx: the low byte holds the level
                        remaining=INT_BATT_VAL&0xFF;
                        state=2;
                    }else if (INT_BATT_VAL==0x7FFF){
                        state=1;
                    }
                    // The MAC is taken from the message field rather than from the JSON content.
                    String macAddress = penMsg.pen_mac_address;
                    CellStateBO build = CellStateBO.builder()
                            .state(state)
                            .mac(macAddress)
                            .remaining(remaining)
                            .build();
                    EventBusCenter.getInstance().post(build);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 8: {
                JSONObject fw_verInfo = penMsg.getContentByJSONObject();
                try {
                    // A missing STRING_FWVER key throws, so no version event is posted.
                    EventBusCenter.getInstance().post(new PEN_FW_VERBO(fw_verInfo.getString("STRING_FWVER")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 13: {
                PaintBluetoothBO build = PaintBluetoothBO.builder()
                        .type(0)
                        .build();
                EventBusCenter.getInstance().post(build);
            }
            break;
        }
    }
}
