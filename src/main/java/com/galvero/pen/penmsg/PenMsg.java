package com.galvero.pen.penmsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the pen SDK: penMsgType is the kind, content the JSON text of its data.
 */
public class PenMsg {
    public int penMsgType;
    public String pen_mac_address;
    public String content;

    public PenMsg(int type) {
        this.penMsgType = type;
    }

    public PenMsg(int type, JSONObject content) {
        this.penMsgType = type;
        this.content = content == null ? null : content.toString();
    }

    public PenMsg(int type, String key, Object value) {
        this(type);
        try {
            this.content = new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new object parsed from content each call; an empty object when there is no content.
     */
    public JSONObject getContentByJSONObject() {
        try {
            return content == null ? new JSONObject() : new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
