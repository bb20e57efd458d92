/*
 * Holds a video URL and six further text fields, read back through getters.
 */
package com.tellazo.alpha.model;

public class ConnectVideoModel {

    /**
     * Every field is a public String with no setter; any field not assigned stays null, and the
     * getters return the values unchanged.
     */
    public String video_url;
    public String operate_method;
    public String install_pencore;
    public String open_close;
    public String connect_phone;
    public String learn_method;
    public String double_pose;

    public String getVideo_url() {
        return video_url;
    }

    public String getOperate_method() {
        return operate_method;
    }

    public String getInstall_pencore() {
        return install_pencore;
    }

    public String getOpen_close() {
        return open_close;
    }

    public String getConnect_phone() {
        return connect_phone;
    }

    public String getLearn_method() {
        return learn_method;
    }

    public String getDouble_pose() {
        return double_pose;
    }
}
