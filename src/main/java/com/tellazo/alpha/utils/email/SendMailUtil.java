package com.tellazo.alpha.utils.email;

import android.util.Log;

/**
 * Stand-in for the network-failure alert mail: no mail transport is part of this build, so the alert is
 * written to the log instead of being sent.
 */
public class SendMailUtil {
    public static void send(String toAddress) {
        Log.w("SendMailUtil", "mail not sent (no mail transport): network alert for " + toAddress);
    }
}
