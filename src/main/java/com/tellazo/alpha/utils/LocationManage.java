/*
 * Returns an Observable that, when subscribed, reads the platform's last known location without
 * asking for a new fix. A fix that is found is stored through MMKVManager and becomes the fallback
 * for later failed reads. When neither exists, 0,0 is returned and not stored.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tellazo.alpha.bo.LocalBO;
import com.tellazo.alpha.cache.MMKVManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * 取最近一次定位；拿不到时用上次保存的位置，再没有则为 0,0
 */
public class LocationManage {

    private static LocationManage locationManage;

    public static LocationManage getLocationManage() {
        if (locationManage == null) locationManage = new LocationManage();
        return locationManage;
    }

    public Observable<LocalBO> queryLocalPosition(Context context) {
        // fromCallable defers the lookup until subscription and runs it on the subscribing
        // scheduler.
        return Observable.fromCallable(() -> {
            Location location = null;
            // Network is tried before GPS; exceptions such as a denied location permission are
            // logged and treated like no fix.
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LocalBO localBO;
            if (location != null) {
                localBO = new LocalBO();
                localBO.setLat(location.getLatitude());
                localBO.setLon(location.getLongitude());
                MMKVManager.setLocal(localBO);
            } else {
                localBO = MMKVManager.getLocal();
                if (localBO == null) {
                    localBO = new LocalBO();
                    localBO.setLat(0.0);
                    localBO.setLon(0.0);
                }
            }
            return localBO;
        });
    }
}
