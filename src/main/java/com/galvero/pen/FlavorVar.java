package com.galvero.pen;

public class FlavorVar {
    /**
     * Wi-Fi-setup builds: notifications are ASCII JSON fragments instead of pen data.
     */
    public static boolean bWifisetOnly = false;
}
