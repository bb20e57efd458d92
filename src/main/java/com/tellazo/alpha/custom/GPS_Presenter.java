/*
 * The constructor does all the work: it registers the receiver and ties its removal to the
 * context's lifecycle, keeping no state on the instance.
 */
package com.tellazo.alpha.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 监听定位开关，变化时回调 gpsSwitchState；context（界面）销毁时注销
 */
public class GPS_Presenter {

    /**
     * context must be a LifecycleOwner such as a ComponentActivity, or the cast throws
     * ClassCastException after the receiver is already registered.
     */
    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Reads the current GPS state instead of the intent, so any provider change
                // reports GPS on or off; a missing LocationManager reports false.
                LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
                gpsInterface.gpsSwitchState(manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            }
        };
        // No callback comes at registration; the first report arrives with the next change.
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            // ON_DESTROY is the only event that unregisters the receiver.
            if (event == Lifecycle.Event.ON_DESTROY) {
                context.unregisterReceiver(receiver);
            }
        });
    }
}
