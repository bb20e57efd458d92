/*
 * Declares the operations a pen device wrapper must offer: scanning, connecting and disconnecting,
 * paper-size and dot-size settings, offline data requests, firmware and battery queries, and state
 * and name lookups.
 */
package com.tellazo.alpha.imp;

import android.content.Context;

import com.tellazo.alpha.em.PaintStateEm;

public interface PaintImp {

    void startSearch();

    void stopSearch();

    void stopConnect();

    //连接
    boolean connect(String address);

    void settingPagerSize(String file, int width, int height);

    PaintStateEm checkState(Object afDevice);

    void setDotSize(int ppi);

    void requestDeleteOfflineData();

    void requestAllOfflineData();

    void discon();

    void requestFWVer();

    void requestBatInfo();

    PaintStateEm getPaintState();

    Object getPaint();

    void initPaint(Context context);

    String getPaintName();

    String getPaintFWVer();

    int getOfflineAvailableCnt();

    /**
     * The default does nothing, so implementations without jitter handling need not override it.
     */
    default void openPreventJitter(boolean open) {

    }
}
