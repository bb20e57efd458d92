package com.tellazo.alpha.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * 监听定位开关，变化时回调 gpsSwitchState
 */
public class GPS_Presenter {

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
                gpsInterface.gpsSwitchState(manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }
}
