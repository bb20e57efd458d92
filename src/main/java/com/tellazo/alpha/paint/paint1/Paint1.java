/*
 * Wraps the pen SDK's DPenCtrl singleton behind the app's PaintImp interface. Most public methods
 * first call checkPaint. On first use, checkPaint fetches the singleton, attaches the message,
 * offline-data and dot listeners, turns on jitter filtering, sets the application context and
 * pushes a fixed paper area. Later calls forward to DPenCtrl, mostly with an XLog line. checkState
 * maps the SDK's integer pen status onto PaintStateEm.
 */
package com.tellazo.alpha.paint.paint1;

import android.content.Context;
import android.util.Log;

import com.galvero.pen.DPenCtrl;
import com.galvero.pen.PaperSize;
import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.lister.MyIAFPenDotListener;
import com.tellazo.alpha.paint.PaintManager;
import com.elvishew.xlog.XLog;

import java.util.ArrayList;

public class Paint1 implements PaintImp {
    /**
     * Null until checkPaint runs; after that it holds the SDK singleton for the life of this
     * object.
     */
    DPenCtrl dPenCtrl;

    @Override
    public void initPaint(Context context) {
        // The passed context is not used; checkPaint takes the application context from MyApp.
        if (dPenCtrl == null) {
            checkPaint();
        }
    }

    private void checkPaint() {
        if (dPenCtrl == null) {
            // The field must be assigned before the rest of the setup. openPreventJitter calls
            // checkPaint again and returns at once only because the field is no longer null.
            // settingPagerSize also uses the field without checking it.
            dPenCtrl = DPenCtrl.getInstance();
            dPenCtrl.setListener(new Paint1Listener());
            dPenCtrl.setOffLineDataListener(new Paint1OfflineListener());
            openPreventJitter(true);
            dPenCtrl.setContext(MyApp.getInstance().getContext());
            //设置默认的纸张大小
            String pageSize = MMKVManager.getPagerSize();
            // The stored page-size key is passed in, but settingPagerSize never reads it; the area
            // sent is always the fixed one below.
            settingPagerSize(pageSize, 0, 0);
            dPenCtrl.setDotListener(new MyIAFPenDotListener());
        }
    }

    @Override
    public void startSearch() {
        checkPaint();
        XLog.d("paint1:startSearch");
        dPenCtrl.btStartForPeripheralsList(MyApp.getInstance().getContext());
    }

    @Override
    public void stopSearch() {
        checkPaint();
        // Exceptions from the SDK are logged and swallowed, so callers get no signal that stopping
        // failed.
        try {
            XLog.d("paint1:stopSearch");
            dPenCtrl.btStopSearchPeripheralsList();
        } catch (Exception e) {
            XLog.d("paint1:stopSearch：" + e.getLocalizedMessage());
        }
    }

    @Override
    public void stopConnect() {
        checkPaint();
        try {
            XLog.d("paint1:stopConnect：");
            dPenCtrl.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("paint1:stopConnect：" + e.getLocalizedMessage());
        }
    }

    @Override
    public void requestBatInfo() {
        XLog.d("paint1:requestBatInfo：");
        checkPaint();
        dPenCtrl.requestBatInfo();
        // Clears the manager's automatic battery-query flag after every manual request.
        PaintManager.getPaintManager().setAutoQueryBat(false);
    }

    @Override
    public void requestAllOfflineData() {
        checkPaint();
        XLog.d("paint1:requestAllOfflineData：");
        dPenCtrl.requestAllOfflineData();
    }

    @Override
    public int getOfflineAvailableCnt() {
        checkPaint();
        XLog.d("paint1:getOfflineAvailableCnt：");
        return dPenCtrl.getOfflineAvailableCnt();
    }

    @Override
    public void requestDeleteOfflineData() {
        checkPaint();
        XLog.d("paint1:requestDeleteOfflineData：");
        dPenCtrl.requestDeleteOfflineData();
    }

    @Override
    public PaintStateEm getPaintState() {
        checkPaint();
        return checkState(dPenCtrl.getPenStatus());
    }

    @Override
    public boolean connect(String mac) {
        checkPaint();
        // The first-connect flag is cleared before connecting, so it stays cleared even when
        // connect returns false.
        MMKVManager.setFirstEnableConnect(false);
        XLog.d("paint1:connect：");
        Log.d("connectPaint","mac:"+mac);
        return dPenCtrl.connect(mac);
    }

    @Override
    public void discon() {
        XLog.d("paint1:discon：");
        checkPaint();
        // Offline data is deleted before disconnect, so the delete request goes out while the pen
        // is still connected. Exceptions from disconnect are logged.
        if (PaintManager.getPaintManager().isDelectOffline()) {
            requestDeleteOfflineData();
        }
        try {
            dPenCtrl.disconnect();
        } catch (Exception e) {
            XLog.d("paint1:discon：" + e.getLocalizedMessage());
        }
    }

    @Override
    public void openPreventJitter(boolean open) {
        checkPaint();
        XLog.d("paint1:openPreventJitter：");
        dPenCtrl.enableJitter(open);
    }

    @Override
    public void setDotSize(int size) {

    }

    @Override
    public void settingPagerSize(String pageSize, int pageSize2, int size) {
        Log.d("settingPagerSize", "defw:" + pageSize2 + "defh:" + size);
        Log.d("settingPagerSize", "w:" + 8598 + "h:" + 6070);
        ArrayList<PaperSize> paperSizesList = new ArrayList<PaperSize>();
        PaperSize paperSize = new PaperSize();
        //手写区域宽度(单位为0.1mm)
        paperSize.width = 8598;
        //手写区域高度(单位为0.1mm)
        paperSize.height = 6070;
        //起始页码
        paperSize.pageFrom = 1;
        //结束页码
        paperSize.pageTo = 100000;
        //笔记本编号
        paperSize.bookNum = 1;
        paperSizesList.add(paperSize);
        //保存到笔头
        dPenCtrl.SetPaperSize(paperSizesList);
    }

    @Override
    public PaintStateEm checkState(Object state) {
        // The status must be an Integer, or the cast throws ClassCastException. For example, 2 and
        // 4 both give CONNECT, while an unlisted value such as 0 falls through to FIND_DEVICE.
        switch ((int) state) {
            case 1:
                return PaintStateEm.PREPARING;
            case 2:
            case 4:
                return PaintStateEm.CONNECT;
            case 3:
                return PaintStateEm.CONNECTERROR;
            case 13:
                return PaintStateEm.CONNECTING;
            case 15:
                return PaintStateEm.PREPARING_DISCONNECT;
        }
        return PaintStateEm.FIND_DEVICE;
    }

    @Override
    public DPenCtrl getPaint() {
        checkPaint();
        return dPenCtrl;
    }

    @Override
    public String getPaintName() {
        checkPaint();
        XLog.d("paint1:getPaintName：");
        return dPenCtrl.getConnectedDevice();
    }

    @Override
    public void requestFWVer() {
        checkPaint();
        XLog.d("paint1:requestFWVer：");
        dPenCtrl.requestFWVer();
    }

    @Override
    public String getPaintFWVer() {
        checkPaint();
        return dPenCtrl.getFWVer();
    }
}
