/*
 * Drives one Bluetooth LE connection to a pen and turns its traffic into dot, message and
 * offline-data callbacks. connectToDevice starts a GATT connection guarded by a timer. The GATT
 * callback then finds the configured read/write characteristic pair, enables notifications, starts
 * a ConnectedThread and, after the MTU exchange, marks the pen connected. Incoming notifications
 * pass through ConnectedThread's read queue to AFRawDevice, outgoing bytes through
 * WriteCharacteristicThread in MTU-sized chunks, and pen commands through a handler-driven list.
 * Results reach listeners on the main thread through mHandler, while penStatus, mConnectionThread
 * and mBluetoothGatt are shared across these threads.
 */
package com.galvero.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFAPktThrough;
import com.galvero.structure.AFARealtimeNotify;
import com.galvero.structure.AFASetStandbytime;
import com.galvero.structure.AFAUpdateFW;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPenAdt for BLE pens. getInstance hands out one shared object, but the constructor is
 * also public, and ConnectedThread.getBTLEAdt returns the shared instance. Construction runs
 * initialize, so the adapter lookup, the BLE data session and the watchdog handler exist before
 * setContext. setContext must still come before connectToDevice, because connectGatt and getstate
 * use the stored context.
 */
class BTLEAdt implements IPenAdt {

    /**
     * Message codes for mHandler. QUEUE_DOT carries one AFDot, QUEUE_MSG a PenMsg, QUEUE_OFFLINE
     * an OfflineReportData, QUEUE_DOTS a dot list and QUEUE_ANGLEINFO a boxed Float. Each case in
     * mHandler casts message.obj to that type, so obj must match its code.
     */
    public static final int QUEUE_DOT = 1;
    public static final int QUEUE_MSG = 2;
    public static final int QUEUE_OFFLINE = 3;
    public static final int QUEUE_DOTS = 4;
    public static final int QUEUE_ANGLEINFO = 5;
    private static final boolean USE_QUEUE = true;
    private static BTLEAdt instance;
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902).
     * setCharacteristicIndication writes it so the pen starts sending notifications on the read
     * characteristic.
     */
    private static final UUID CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /**
     * MTU sizes offered in onAfterEnNotifyEnd. Entry 0 (247) is used for BLE version strings not
     * starting with V, or for version 18 and up. Entry 2 (23, the BLE default) is used otherwise.
     * The granted value lands in mtu.
     */
    private static final int[] mtuLIst = {247, 151, 23};

    private IAFPenMsgListener listener = null;
    private IAFPenDotListener dotListener = null;
    public  IAFPenBLEDataListener iAFPenBLEDataListener = null;
    private IAFPenOfflineDataListener offlineDataListener = null;
    /**
     * Holds the customName of the last authorized pen, not its Bluetooth address. mHandler stamps
     * it onto messages that have no pen_mac_address, and ConnectedThread copies it when
     * constructed.
     */
    private String penAddress = null;
    private String penSppAddress = null;
    public String penBtName = null;
    private boolean mIsRegularDisconnect = false;
    private boolean mIsWriteSuccessed = true;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothGatt mBluetoothGatt = null;
    private BluetoothGattCharacteristic mWriteGattChacteristic = null;
    protected ConnectedThread mConnectionThread;
    private Context context;
    private int mtuIndex = 2;
    /**
     * Negotiated ATT MTU, which stays 23 until onMtuChanged reports another value.
     * WriteCharacteristicThread reads it for every chunk and sends mtu - 3 bytes at a time.
     */
    private int mtu = 23;
    private int mProtocolVer = 0;
    /**
     * Connection stage, shared by the GATT callbacks, the worker threads and callers.
     * onDisconnected sets 1, onBinded 2, the GATT connect callback 3, a successful MTU change 4,
     * onConnectionTry 5 and onConnectionAuthorized 6. isConnected, getIsEstablished and most
     * request methods test for 4, and connectToDevice accepts a new attempt only at 1.
     */
    private int penStatus = 1;
    public long totalFlashCapacity;
    private Timer watchDog;
    private TimerTask watchDogTask;
    /**
     * Set when the connect timer fires. While it is true, onConnectionStateChange ignores every
     * callback, so a late GATT event cannot undo the timeout. connectToDevice clears it before
     * each new attempt.
     */
    private boolean watchDogAlreadyCalled = false;
    /**
     * Target of the latest connectToDevice call. It is reused for name verification, for the
     * connectedPenInfo copy, for automatic retries after GATT errors and by reconnect().
     */
    PenInfo addressLastTry;
    PenInfo connectedPenInfo;
    /**
     * When true, a connected device whose name differs from addressLastTry.name is closed at once
     * and reported with CONNECTED_MISMATCH.
     */
    public boolean bConnectNeedVerify = false;

    /**
     * Firmware and BLE version strings, which getFWVer and requestFWVer join as fw_ble.
     * penBLEString also decides the MTU request in onAfterEnNotifyEnd.
     */
    public String fwString = "";
    public String penBLEString = "";

    FileWriter logFileWriter;

    HandlerThread thread;

    BufferedOutputStream mFileOutputStream;
    BufferedWriter mBufferedWriter;

    private boolean allowOffline = true;
    public BLEDataSession mBLEDataSession;
    public ConnectWatchDogThreadHandler mConnectWatchDogThreadHandler;

    long availableDotsCnt;
    boolean bPenDown;
    boolean bReqFlashUsedAmount;
    private Timer connectionLiveTimer;
    private TimerTask connectionLiveTimerTask;
    /**
     * Offline sync state. listOfflineSection holds the pending ranges built by _SetPenCount,
     * curOfflineSection the range being fetched, totalOfflineDotCnt the summed length of all
     * ranges, and cntDoneDots the dots received so far across the whole run.
     */
    OfflineSection curOfflineSection;
    int cur_interval;
    IPenCtrl iPenCtrl;
    ArrayList<Integer> intervals;
    /**
     * Set to 1 by requestOfflineDataWithRange and to 2 once requestAllOfflineData starts a
     * section. onCreateOfflineData forwards data in both modes, but only mode 2 rewrites the
     * counts and chains to the next section. Any other value drops offline data.
     */
    int modeSyncOffline;
    int pktCurRXCnt = 0;
    ArrayList<OfflineSection> listOfflineSection = new ArrayList<>();
    int totalOfflineDotCnt = 0;
    int cntDoneDots = 0;
    /**
     * Automatic reconnect attempts left after a disconnect with an error status. It is reset to 2
     * after each successful MTU change, so every good connection restores two retries.
     */
    int err133retrytimes = 2;
    /**
     * In the Wi-Fi setup flavour, collects the ASCII notification text until it forms a JSON
     * object. It is cleared at each successful service discovery and after each parsed object.
     */
    public StringBuilder wifiPktBuilder = new StringBuilder();
    /**
     * Serializes close() and disconnect(), so a teardown from the GATT callback cannot interleave
     * with a caller's disconnect.
     */
    private final Object lockDisc = new Object();
    /**
     * Gate for dot and offline-data output. responseDot and responseOfflineReportData drop their
     * data while it is false; messages are not affected.
     */
    boolean bAllowOutput = true;

    /**
     * Callbacks that BLEDataSession uses to reach the adapter: context lookups, status reports to
     * the watchdog handler's iIAFReport, and a repeat of the page write after a write times out.
     */
    public BLEDataSession.IBLEDataSession ibleDataSession = new BLEDataSession.IBLEDataSession() {
        @Override
        public Context getContext() {
            return BTLEAdt.this.getContext();
        }

        @Override
        public void reportStatus(int tag, int value) {
            // delivered synchronously on the calling thread
            Message msgNew = Message.obtain(mConnectWatchDogThreadHandler);
            msgNew.what = ConnectWatchDogThreadHandler.MSGWHAT_REPORT_e;
            msgNew.arg1 = tag;
            msgNew.arg2 = value;
            // Calling handleMessage directly skips the looper, so iIAFReport.onStatus runs before
            // reportStatus returns. onUpdateFWProgress instead queues its message for the main
            // looper.
            mConnectWatchDogThreadHandler.handleMessage(msgNew);
        }

        @Override
        public void timeoutAfterWrited() {
            mBLEDataSession.writePkt(mConnectionThread);
        }
    };

    /**
     * Runs on the main looper, so every listener callback made here happens on the UI thread, in
     * the order the messages were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case QUEUE_DOT: {
                    AFDot dot = (AFDot) message.obj;
                    if (dotListener != null) {
                        dotListener.onReceiveDot(dot);
                    }
                    break;
                }
                case QUEUE_MSG: {
                    PenMsg msg = (PenMsg) message.obj;
                    // A message built without an address gets the authorized pen's customName, so
                    // listeners can tell which pen it came from.
                    if (msg.pen_mac_address == null || msg.pen_mac_address.length() == 0) {
                        msg.pen_mac_address = penAddress;
                    }
                    // Both branches return when no listener is registered, so the message is
                    // dropped rather than kept for a later listener. The split only chooses
                    // between the disconnect log line and logging the content.
                    if (msg.penMsgType == 4 || msg.penMsgType == 3) {
                        LogUtil.d("[BTAdt/mHandler] PenMsgType.PEN_DISCONNECTED or PenMsgType.PEN_CONNECTION_FAILURE");
                        if (listener == null) {
                            return;
                        }
                    } else {
                        if (listener == null) {
                            return;
                        }
                        if (msg.content != null) {
                            Log.d("handleMessage1", msg.content);
                        }
                    }
                    listener.onReceiveMessage(msg);
                    break;
                }
                case QUEUE_OFFLINE: {
                    OfflineReportData data = (OfflineReportData) message.obj;
                    offlineDataListener.offlineDataDidReceivePenData(data.dots, data.info);
                    break;
                }
                case QUEUE_DOTS:
                    // dot lists are not forwarded to the listener
                    break;
                case QUEUE_ANGLEINFO:
                    if (dotListener != null) {
                        float angle = (Float) message.obj;
                        PenGripStyle style;
                        // The angle value picks a grip style by exact comparison: 1.0 gives NA,
                        // 2.0 or 3.0 give Reverse, and any other value, for example 0.0 or 1.5,
                        // gives Normal.
                        if (angle == 1.0f) {
                            style = PenGripStyle.PenGripStyleNA;
                        } else if (angle == 2.0f || angle == 3.0f) {
                            style = PenGripStyle.PenGripStyleReverse;
                        } else {
                            style = PenGripStyle.PenGripStyleNormal;
                        }
                        dotListener.onReceiveGripStyle(style);
                    }
                    break;
            }
        }
    };

    /**
     * Receives the GATT events for the connection. Android runs these methods on a binder thread,
     * not the main looper, so the shared fields are touched from there as well as by callers.
     * diffs, t1 and ct track notification spacing for the priority check and are reset on each
     * connect.
     */
    private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        ArrayList<Long> diffs;
        long t1 = -1L;
        long ct = 0L;
        int CHECK_PRIORITY_DURATION = 1000;

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] value = characteristic.getValue();
            // Hex logging of each notification stops once the pen reaches status 4, keeping the
            // log small while dots stream.
            if (penStatus != 4) {
                LogUtil.d("onCharacteristicChanged=" + _Util.bytesToHex(value));
            }
            // In the Wi-Fi setup flavour, a JSON reply arrives split across notifications. Trimmed
            // pieces are appended until the text ends with a closing brace, then parsed.
            // wifi_connect becomes message 24 with INT_WIFISET_RESULT, recover_report becomes
            // message 29, and any other object is forwarded whole as progress under type 24. A
            // parse failure leaves the builder as it is.
            if (FlavorVar.bWifisetOnly) {
                try {
                    String part = new String(value, StandardCharsets.US_ASCII).trim();
                    wifiPktBuilder.append(part);
                    if (wifiPktBuilder.toString().endsWith("}")) {
                        JSONObject received = new JSONObject(wifiPktBuilder.toString());
                        JSONObject result = new JSONObject();
                        PenMsg msg;
                        if (received.has("wifi_connect")) {
                            result.put("INT_WIFISET_RESULT", received.getInt("wifi_connect"));
                            msg = new PenMsg(24, result);
                        } else if (received.has("recover_report")) {
                            result.put("INT_WIFICLEAR_RESULT", received.getInt("recover_report"));
                            msg = new PenMsg(29, result);
                        } else {
                            result.put("JSONSTR_WIFISET_PROGRESS", wifiPktBuilder.toString());
                            msg = new PenMsg(24, result);
                        }
                        responseMsg(msg);
                        wifiPktBuilder = new StringBuilder();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // ignore 20-byte notifications that contain only zeros
                if (value.length == 20) {
                    boolean allZero = true;
                    for (byte b : value) {
                        if (b != 0) {
                            allZero = false;
                            break;
                        }
                    }
                    if (allZero) {
                        return;
                    }
                }
                long now = System.currentTimeMillis();
                if (GalveRoConstant.BOOL_LOG_TXT_PKT) {
                    appendPktTxt(value, now);
                }
                if (GalveRoConstant.BOOL_LOG_PKT) {
                    appendToCmdLog(value, 1, now);
                }
                // raise the connection priority when notifications arrive slower than expected
                long interval = now - t1;
                t1 = now;
                if (interval <= 1000L) {
                    if (now - ct > CHECK_PRIORITY_DURATION) {
                        if (diffs.size() < 3) {
                            diffs.add(interval);
                        } else {
                            long sum = 0L;
                            for (Long diff : diffs) {
                                sum += diff;
                            }
                            if ((float) sum / diffs.size() > _Util.curConnectionInterval) {
                                setHighPriority();
                                ct = now + CHECK_PRIORITY_DURATION;
                            }
                            diffs.clear();
                        }
                    }
                } else {
                    diffs.clear();
                }
                // Counts bytes received since the last chunk write; WriteCharacteristicThread
                // resets it after each writeCharacteristic call.
                pktCurRXCnt += value.length;
                // Hands the packet to the read queue. When 128 packets are already waiting, put
                // blocks this GATT callback thread until ConnectedThread takes one.
                mConnectionThread.read(value);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Any status wakes the writer thread; only a successful one goes through
            // releaseWriteThread().
            if (status == 0) {
                mConnectionThread.releaseWriteThread();
            } else {
                mConnectionThread.mWriteCharacteristicThread.release();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.d("onConnectionStatusChange status " + status + ", newStatue " + newState);
            super.onConnectionStateChange(gatt, status, newState);
            // After a timeout, the watchdog has already closed and reported the failure, so state
            // changes for that attempt are ignored here.
            if (watchDogAlreadyCalled) {
                return;
            }
            // State 0 tears the link down. close() stops and joins the ConnectedThread, whose
            // run() ends in onLostConnection. On a link that had reached status 4 this still sees
            // status 4 and sends message 4, before onDisconnected resets the status to 1.
            if (newState == 0) {
                AFRawDevice.AFDoState(_Util.MACZERO, 2, null);
                if (mBLEDataSession != null) {
                    mBLEDataSession.reset();
                }
                LogUtil.d("STATE_DISCONNECTED");
                // Saved before close and onDisconnected reset penStatus, because the failure
                // reason below depends on how far the connection had got.
                int prevStatus = penStatus;
                BTLEAdt.this.close();
                onDisconnected();
                // Statuses other than 0, 1 and 22 count as errors. While err133retrytimes is above
                // 0, the last target is tried again, so with the initial 2 a failing pen gets up
                // to two new attempts. After that, a failure message carrying status +
                // GATT_ERROR_CODE_START_OFFSET is sent, unless the pen had been fully connected.
                if (status != 0 && status != 1 && status != 22) {
                    if (err133retrytimes > 0) {
                        connectToDevice(addressLastTry);
                        err133retrytimes--;
                    } else if (prevStatus != 4) {
                        responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                                Integer.valueOf(status + Const.PenConnectionFailureInfo.GATT_ERROR_CODE_START_OFFSET)));
                    }
                } else if (prevStatus != 4) {
                    responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                            Integer.valueOf(prevStatus + Const.PenConnectionFailureInfo.DISCONNECTED_BUT_NOT_IN_IDLE)));
                }
            } else if (newState == 2) {
                // Name verification runs before any connection state is set up, so a mismatching
                // device never reaches service discovery.
                if (bConnectNeedVerify && !gatt.getDevice().getName().equals(addressLastTry.name)) {
                    BTLEAdt.this.close();
                    responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                            Integer.valueOf(Const.PenConnectionFailureInfo.CONNECTED_MISMATCH)));
                    return;
                }
                // With text packet logging enabled, each connection opens a new timestamped pkt__
                // file in the app's external files directory. appendPktTxt writes to it.
                if (GalveRoConstant.BOOL_LOG_TXT_PKT) {
                    String fileName = "pkt__" + GalveRoConstant.sdfWithoutSymbol.format(new Date()) + ".txt";
                    try {
                        _Util.logOrigPktFileWriter = new FileWriter(new File(context.getExternalFilesDir("")
                                .getAbsolutePath(), fileName).getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // connectedPenInfo is rebuilt only when the connected address matches the
                // requested one; otherwise it keeps its previous value. onServicesDiscovered reads
                // its keyForSetting to find the characteristic UUIDs.
                if (gatt.getDevice().getAddress().equals(addressLastTry.address)) {
                    connectedPenInfo = new PenInfo(addressLastTry.address, addressLastTry.name,
                            addressLastTry.namePrefix, addressLastTry.keyForSetting,
                            addressLastTry.advData, addressLastTry.customName);
                    _Util.createPenVarFolder(connectedPenInfo.customName);
                }
                // With t1 = -1, the first notification's interval is huge, so it clears diffs
                // instead of being counted. diffs must be created here, before any notification
                // arrives.
                t1 = -1L;
                ct = 0L;
                mBluetoothGatt = gatt;
                diffs = new ArrayList<>();
                LogUtil.d("STATE_CONNECTED");
                // discoverServices only starts discovery, and the chain continues in
                // onServicesDiscovered. Status 3 and message 13 are set at once, without waiting
                // for discovery.
                gatt.discoverServices();
                AFRawDevice.AFDoState(_Util.MACZERO, 1, null);
                penStatus = 3;
                responseMsg(new PenMsg(13));
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            LogUtil.d("call onDescriptorRead");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtil.d("call onDescriptorWrite status : " + status);
            LogUtil.d("found service v2");
            // Runs whatever the descriptor write status is, and starts the pen handshake through
            // the CommProcessor. mConnectionThread must already exist; onServicesDiscovered
            // creates it right after queuing the descriptor write.
            StartConnection();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
            super.onMtuChanged(gatt, BTLEAdt.this.mtu, status);
            // The granted MTU is stored for chunk sizing even when status is nonzero. Only a
            // successful change marks the pen connected (status 4), restores the retry budget and
            // runs onConnectionAfterEnNotifyEnd.
            BTLEAdt.this.mtu = newMtu;
            LogUtil.d("onMtuChanged " + BTLEAdt.this.mtu + " " + BTLEAdt.this.mtu + " " + status);
            if (status == 0) {
                penStatus = 4;
                err133retrytimes = 2;
                onConnectionAfterEnNotifyEnd();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            // The RSSI reply goes through onCreateMsg, so it reaches the listener only while no
            // command has been dispatched or the last one has bNotifyUser set.
            if (mConnectionThread != null) {
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("INT_RSSI", rssi);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mConnectionThread.onCreateMsg(new PenMsg(18, jObj));
            }
            LogUtil.d("call onReadRemoteRssi");
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            LogUtil.d("call onREliableWriteCompleted");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtil.d("onServicesDiscovered");
            // A failed discovery stops the chain here without sending a failure message. Unless
            // the link drops first, the connect watchdog then ends the attempt with TIMEOUT.
            if (status != 0) {
                return;
            }
            wifiPktBuilder = new StringBuilder();
            for (BluetoothGattService service : gatt.getServices()) {
                if (service == null) {
                    LogUtil.d("cannot find service");
                    BTLEAdt.this.disconnect();
                    continue;
                }
                // The setting for the pen's keyForSetting lists read and write characteristic
                // UUIDs in matching order. Index i of both lists forms one candidate pair, and the
                // pairs are tried in turn against the characteristics of this service.
                AFPeripheralSetting setting = DPenCtrl.getInstance().dicSupportDevice
                        .get(connectedPenInfo.keyForSetting);
                for (int pairIndex = 0; pairIndex < setting.readCharacteristic.size(); pairIndex++) {
                    String writeUuid = setting.writeCharacteristic.get(pairIndex);
                    String readUuid = setting.readCharacteristic.get(pairIndex);
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

                    int readIndex = -1;
                    for (int i = 0; i < characteristics.size(); i++) {
                        BluetoothGattCharacteristic characteristic = characteristics.get(i);
                        String uuid = characteristic.getUuid().toString();
                        // The read side must be notifiable and the write side writable.
                        // UUID.toString yields lowercase text, so the configured UUID strings must
                        // be lowercase to match.
                        if (_Util.isCharacterisiticNotifiable(characteristic) && uuid.equals(readUuid)) {
                            readIndex = i;
                            break;
                        }
                    }

                    int writeIndex = -1;
                    for (int i = 0; i < characteristics.size(); i++) {
                        BluetoothGattCharacteristic characteristic = characteristics.get(i);
                        String uuid = characteristic.getUuid().toString();
                        if ((_Util.isCharacteristicWriteWithResponse(characteristic)
                                || _Util.isCharacteristicWriteWithoutResponse(characteristic)) && uuid.equals(writeUuid)) {
                            // Write-with-response is preferred when a characteristic offers both:
                            // writeType 2 marks it, and 1 marks write-without-response.
                            if (_Util.isCharacteristicWriteWithResponse(characteristic)) {
                                connectedPenInfo.writeType = 2;
                            } else {
                                connectedPenInfo.writeType = 1;
                            }
                            writeIndex = i;
                            break;
                        }
                    }

                    // Once a pair is complete, the write characteristic is kept for
                    // WriteCharacteristicThread, notifications are enabled, and a protocol-2
                    // ConnectedThread starts. The break ends the pair search for this service; the
                    // loop over services goes on.
                    if (readIndex != -1 && writeIndex != -1) {
                        mWriteGattChacteristic = characteristics.get(writeIndex);
                        setCharacteristicIndication(characteristics.get(readIndex), true);
                        mProtocolVer = 2;
                        mConnectionThread = new ConnectedThread(mProtocolVer);
                        mConnectionThread.start();
                        break;
                    }
                }
            }
        }
    };

    public BTLEAdt() {
        initialize();
    }

    /**
     * Creates the shared adapter lazily, with double-checked locking on the class.
     */
    public static BTLEAdt getInstance() {
        if (instance == null) {
            synchronized (BTLEAdt.class) {
                if (instance == null) {
                    instance = new BTLEAdt();
                }
            }
        }
        return instance;
    }

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, and connectToDevice then fails
     * with -1. Also starts the AsyncQueryWorker HandlerThread and builds the BLE data session. The
     * return value tells whether an adapter exists.
     */
    private boolean initialize() {
        bPenDown = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        thread = new HandlerThread("AsyncQueryWorker");
        thread.start();
        BLEDataSessionInit();
        thread.getLooper();
        // The watchdog handler runs on the main looper; it delivers status reports and the delayed
        // disconnectRunnable.
        mConnectWatchDogThreadHandler = new ConnectWatchDogThreadHandler(Looper.getMainLooper());
        return mBluetoothAdapter != null;
    }

    /**
     * Replaces the data session with a new one wired to ibleDataSession, so any progress held by
     * the old session is discarded.
     */
    public void BLEDataSessionInit() {
        mBLEDataSession = new BLEDataSession();
        mBLEDataSession.iBLEDataSession = ibleDataSession;
    }

    @Override
    public synchronized int connectToDevice(PenInfo penInfo) {
        return connectToDevice(penInfo, 10000);
    }

    @Override
    public synchronized int connectToDevice(PenInfo penInfo, int timeout) {
        String address = penInfo.address;
        LogUtil.d("connectToDevice id:" + Thread.currentThread().getId());
        if (mBluetoothAdapter == null || address == null || !mBluetoothAdapter.isEnabled()) {
            PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                    Integer.valueOf(Const.PenConnectionFailureInfo.BLE_ADAPTER_NOT_ENABLE));
            msg.pen_mac_address = address;
            responseMsg(msg);
            LogUtil.e("mBluetoothAdapter null");
            return -1;
        }
        // A profile state of 2 means the link is already up. A fully connected pen (status 4) gets
        // message 6 and -2, and any other non-idle status gets -3 with no message. At status 1 the
        // code falls through to a new attempt.
        if (getstate() == 2) {
            if (penStatus == 4) {
                PenMsg msg = new PenMsg(6);
                msg.pen_mac_address = address;
                responseMsg(msg);
                return -2;
            }
            if (penStatus != 1) {
                return -3;
            }
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.w("Device not found.  Unable to connect.");
            PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                    Integer.valueOf(Const.PenConnectionFailureInfo.BLE_ADAPTER_NOT_FOUND));
            msg.pen_mac_address = address;
            responseMsg(msg);
            return -4;
        }
        // accept only LE (2) or unknown (0) device types
        if (device.getType() != 2 && device.getType() != 0) {
            LogUtil.w("MacAddress is not Bluetooth LE Type");
            PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                    Integer.valueOf(Const.PenConnectionFailureInfo.BLE_ADAPTER_TYPE_UNKNOWN));
            msg.pen_mac_address = address;
            responseMsg(msg);
            return -5;
        }
        if (penStatus != 1) {
            PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                    Integer.valueOf(penStatus + Const.PenConnectionFailureInfo.NOT_IN_IDLE));
            msg.pen_mac_address = address;
            responseMsg(msg);
            return -6;
        }
        // addressLastTry must be set before connectGatt, because the state callback compares the
        // connected device against it.
        addressLastTry = penInfo;
        onConnectionTry();
        responseMsg(new PenMsg(1));
        penBtName = device.getName();
        // A timer left from an earlier attempt is cancelled before a new one is made, so only the
        // current attempt can time out.
        if (watchDog != null) {
            watchDog.cancel();
        }
        watchDog = new Timer();
        // Runs on the Timer's thread after timeout ms. It marks the attempt as timed out, so later
        // state callbacks are ignored, then resets the status before close(). The onLostConnection
        // inside close() therefore sees status 1 and sends no message 4. Authorization,
        // onAfterEnNotifyEnd or any type-3 message cancels it.
        watchDogTask = new TimerTask() {
            @Override
            public void run() {
                watchDogAlreadyCalled = true;
                LogUtil.d("Run WatchDot : connect failed");
                onDisconnected();
                close();
                responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON",
                        Integer.valueOf(Const.PenConnectionFailureInfo.TIMEOUT)));
            }
        };
        watchDogAlreadyCalled = false;
        BluetoothGatt gatt;
        if (Build.VERSION.SDK_INT >= 23) {
            LogUtil.d("call connectGatt");
            // transport 2 = LE
            gatt = device.connectGatt(context, false, mBluetoothGattCallback, 2);
        } else {
            gatt = device.connectGatt(context, false, mBluetoothGattCallback);
        }
        mBluetoothGatt = gatt;
        try {
            watchDog.schedule(watchDogTask, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("Trying to create a new connection.");
        return 0;
    }

    private void StartConnection() {
        ((CommProcessor) mConnectionThread.getPacketProcessor()).firstReqPenInfo();
    }

    /**
     * Reads eight bytes big-endian from offset, masking each byte to 0..255 before shifting it in.
     * Example: bytes 00 00 00 00 00 00 01 02 give 258. data needs at least offset + 8 bytes.
     */
    static long bytesToLong(byte[] data, int offset) {
        long value = 0L;
        for (int i = offset; i < offset + 8; i++) {
            value = value << 8 | data[i] & 0xff;
        }
        return value;
    }

    /**
     * Writes value big-endian, the inverse of bytesToLong. Example: 258 gives 00 00 00 00 00 00 01
     * 02. appendToCmdLog stores timestamps in this form.
     */
    static byte[] longToBytes(long value) {
        byte[] result = new byte[8];
        for (int i = 7; i >= 0; i--) {
            result[i] = (byte) (value & 0xffL);
            value >>= 8;
        }
        return result;
    }

    /**
     * Tears down the current connection under lockDisc. It flushes the command log, stops and
     * joins the ConnectedThread, then closes the GATT object and the dot log writers. In
     * direct-package mode it returns at once, because no GATT link is in use.
     */
    private void close() {
        synchronized (lockDisc) {
            if (GalveRoConstant.BOOL_PKG_DIRECT) {
                return;
            }
            if (mBufferedWriter != null) {
                try {
                    mBufferedWriter.flush();
                    mBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                    mFileOutputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connectionLiveTimerCancel();
            // join waits until run() has finished, including onLostConnection, so close() blocks
            // its caller until the read loop has taken the stop marker.
            if (mConnectionThread != null) {
                mConnectionThread.stopRunning();
                try {
                    mConnectionThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mConnectionThread = null;
            }
            if (mBluetoothGatt == null) {
                return;
            }
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            intervals = null;
            if (GalveRoConstant.BOOL_TY_PKT) {
                try {
                    if (_Util.logDotPktFileWriter != null) {
                        _Util.logDotPktFileWriter.close();
                    }
                    _Util.logDotPktFileWriter = null;
                } catch (IOException e) {
                }
            }
            if (GalveRoConstant.BOOL_LOG_TXT_DOT) {
                try {
                    if (logFileWriter != null) {
                        logFileWriter.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (_Util.logOrigDotFileWriter != null) {
                        _Util.logOrigDotFileWriter.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    private void onBinded() {
        penStatus = 2;
    }

    /**
     * Runs after a successful MTU change. It opens timestamped dot log files when enabled, asks
     * for high connection priority 2 s later on the main thread, and sends message 2.
     */
    private void onConnectionAfterEnNotifyEnd() {
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dotFileName = "dot__" + format.format(new Date()) + ".txt";
        String origDotFileName = "origdot__" + format.format(new Date()) + ".txt";
        if (GalveRoConstant.BOOL_LOG_TXT_DOT) {
            try {
                logFileWriter = new FileWriter(new File(context.getExternalFilesDir("").getAbsolutePath(), dotFileName)
                        .getAbsolutePath());
                _Util.logOrigDotFileWriter = new FileWriter(new File(context.getExternalFilesDir("").getAbsolutePath(),
                        origDotFileName).getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setHighPriority();
            }
        }, 2000L);
        responseMsg(new PenMsg(2));
    }

    /**
     * Makes the pen's customName the reported address and cancels the connect watchdog. If the pen
     * is not yet fully connected, it hands the first half of the serial to AFRawDevice.AFDo1. The
     * status then becomes 6 either way.
     */
    private void onConnectionAuthorized() {
        if (addressLastTry != null) {
            penAddress = addressLastTry.customName;
        }
        if (watchDog != null) {
            watchDog.cancel();
        }
        if (penStatus != 4) {
            connectionLiveTimerStart();
            String firstHalf;
            String secondHalf;
            if (connectedPenInfo != null) {
                // The serial is the device name after the keyForSetting prefix. Example: name
                // ABC123456 with prefix ABC gives 123456; the first half is 123, and the second
                // half starts one character early, giving 3456. connectedPenInfo.name must start
                // with that prefix.
                String serial = connectedPenInfo.name.substring(connectedPenInfo.keyForSetting.length());
                firstHalf = serial.substring(0, serial.length() / 2).toLowerCase();
                secondHalf = serial.substring(serial.length() / 2 - 1, serial.length()).toLowerCase();
            } else {
                firstHalf = "";
                secondHalf = "";
            }
            byte[] firstHalfBytes = firstHalf.getBytes(StandardCharsets.US_ASCII);
            secondHalf.getBytes(StandardCharsets.US_ASCII);
            AFRawDevice.AFDo1(_Util.MACZERO, firstHalfBytes, 1);
        }
        penStatus = 6;
    }

    private void onConnectionTry() {
        penStatus = 5;
    }

    private void onDisconnected() {
        penStatus = 1;
    }

    /**
     * Runs at the end of ConnectedThread.run. Message 4 is sent, and _Util.lstDisTimestamp
     * stamped, only when the pen was fully connected. The status then returns to 1 and the write
     * flags are reset.
     */
    private void onLostConnection() {
        bPenDown = false;
        JSONObject jObj = new JSONObject();
        if (penStatus == 4) {
            responseMsg(new PenMsg(4, jObj));
            _Util.lstDisTimestamp = System.currentTimeMillis();
        }
        onDisconnected();
        mIsRegularDisconnect = false;
        mIsWriteSuccessed = true;
    }

    /**
     * Posts the dot to mHandler, so the dot listener receives it on the main thread.
     */
    private void responseDot(AFDot dot) {
        if (bAllowOutput) {
            mHandler.obtainMessage(QUEUE_DOT, dot).sendToTarget();
        }
    }

    /**
     * Unlike dots, offline data is delivered on the calling thread, usually the ConnectedThread
     * side, and not through mHandler.
     */
    private void responseOfflineReportData(OfflineReportData offlineReportData) {
        if (bAllowOutput) {
            if (offlineDataListener != null) {
                offlineDataListener.offlineDataDidReceivePenData(offlineReportData.dots, offlineReportData.info);
            }
        }
    }

    /**
     * setCharacteristicNotification only enables delivery on the phone side; writing the 0x2902
     * descriptor asks the pen to send. The notify value is set only when the characteristic has
     * the notify property. onDescriptorWrite fires when the write completes and continues the
     * connection.
     */
    private void setCharacteristicIndication(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter != null && mBluetoothGatt != null) {
            mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CONFIG_DESCRIPTOR);
            // 0x10 = notify property
            if ((characteristic.getProperties() & 0x10) == 0x10) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            mBluetoothGatt.writeDescriptor(descriptor);
            return;
        }
        LogUtil.d("BluetoothAdapter not initialized");
    }

    @Override
    public long GetFlashCapacity() {
        LogUtil.d("GetFlashCapacity()");
        if (totalFlashCapacity == 0L) {
            totalFlashCapacity = GalveRoConstant.FLASH_SIZE_PREDIFINE;
        }
        return totalFlashCapacity;
    }

    @Override
    public void GetFlashUsedAmount() {
        LogUtil.d("GetFlashUsedAmount()");
        bReqFlashUsedAmount = true;
        requestOfflineDataInfo();
    }

    /**
     * Requests dots [offset, offset + length) from the processor when connected, or in
     * direct-package mode. When accepted, it switches to the offline connection interval threshold
     * and requests high priority, which the notification-spacing check then measures against.
     */
    boolean _requestOfflineDataWithRange(int offset, long length) {
        LogUtil.d("_requestOfflineDataWithRange" + offset + " " + length);
        if (mConnectionThread != null && (mConnectionThread.getIsEstablished() || GalveRoConstant.BOOL_PKG_DIRECT)) {
            boolean requested = mConnectionThread.getPacketProcessor().requestOfflineDataWithRange(offset, length);
            if (requested) {
                _Util.curConnectionInterval = _Util.CONNECTION_INTERVAL_THRESHOLD_OFFLINE;
                setHighPriority();
            }
            return requested;
        }
        return false;
    }

    /**
     * Appends one text line per notification: SDK version, formatted time and the hex bytes. The
     * timestamp argument is not used in the line. _Util.logOrigPktFileWriter is the pkt__ file
     * opened on connect.
     */
    void appendPktTxt(byte[] data, long timestamp) {
        if (mConnectionThread == null) {
            return;
        }
        if (data != null && data.length != 0) {
            String hex = _Util.bytesToHex(data);
            synchronized (this) {
                String line = String.format("%s %s %s\n", GalveRoConstant.SDKVer,
                        GalveRoConstant.sdf.format(new Date()), hex);
                try {
                    _Util.logOrigPktFileWriter.write(line);
                    _Util.logOrigPktFileWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends a binary record to a per-connection bcmd_ file, created on first use and named from
     * the pen address without colons. Each record is a 4-byte header, the data and an 8-byte
     * big-endian timestamp. Example: a 20-byte notification takes 4 + 20 + 8 = 32 bytes.
     */
    void appendToCmdLog(byte[] data, int logType, long timestamp) {
        if (mConnectionThread == null) {
            return;
        }
        if (data != null && data.length != 0) {
            synchronized (this) {
                try {
                    if (mFileOutputStream == null) {
                        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        String fileName = "bcmd_" + connectedPenInfo.address.replace(":", "") + "_"
                                + format.format(new Date()) + ".bin";
                        mFileOutputStream = _Util.createFileToExternal(context, fileName);
                    }
                    mFileOutputStream.write(headByLogType(logType, data.length));
                    mFileOutputStream.write(data);
                    mFileOutputStream.write(longToBytes(timestamp));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the record header AB BA plus a type byte and a length byte. Type 1 is a received
     * notification (FB), type 2 a written chunk (FC), and types 3 and 4 (FD, FE) store 1 as
     * length. Example: type 1 with 20 bytes gives AB BA FB 14. Only the low 8 bits of length are
     * kept, so 300 is stored as 44.
     */
    byte[] headByLogType(int logType, int length) {
        byte[] head = new byte[4];
        head[0] = (byte) 0xAB;
        head[1] = (byte) 0xBA;
        if (logType == 1) {
            head[2] = (byte) 0xFB;
            head[3] = (byte) length;
        } else if (logType == 2) {
            head[2] = (byte) 0xFC;
            head[3] = (byte) length;
        } else if (logType == 3) {
            head[2] = (byte) 0xFD;
            head[3] = 1;
        } else if (logType == 4) {
            head[2] = (byte) 0xFE;
            head[3] = 1;
        }
        return head;
    }

    @Override
    public boolean connect(PenInfo penInfo) {
        int result;
        synchronized (this) {
            LogUtil.d("adt connect() " + penInfo.name);
            result = connectToDevice(penInfo);
        }
        return result == 0;
    }

    /**
     * Retries the last requested pen with the default timeout. addressLastTry must have been set
     * by an earlier connect.
     */
    public void reconnect() {
        connect(addressLastTry);
    }

    void connectionLiveTimerStart() {
    }

    void connectionLiveTimerCancel() {
    }

    @Override
    public int disconnect() {
        synchronized (lockDisc) {
            LogUtil.d("adt disconnect() ");
            if (mBluetoothAdapter != null && mBluetoothGatt != null) {
                if (mConnectionThread != null) {
                    if (mConnectionThread.processor.bSupportDisableStorage) {
                        // restore storage first, disconnect after the write completes or after 1s
                        mConnectionThread.bWillDisconnectAfterWrite = true;
                        mConnectionThread.manuallyWrite(_Util.hexStringToByteArray(_Util.HexStringCmdResumeStorage));
                        mConnectWatchDogThreadHandler.postDelayed(mConnectionThread.disconnectRunnable, 1000L);
                    } else {
                        mConnectionThread.disconnect();
                    }
                }
                LogUtil.d("mBluetoothGatt.disconnect");
                responseMsg(new PenMsg(15));
                return 0;
            }
            return -1;
        }
    }

    @Override
    public synchronized void findPen(PenInfo info) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("STRING_PEN_MAC_ADDRESS", info.customName);
            jObj.put("STRING_DEVICE_NAME", info.name);
            jObj.put("STRING_DEVICE_RSSI", info.rssi);
            List<Byte> advData = info.advData;
            jObj.put("STRING_DEVICE_ADVDATA", advData == null ? new ArrayList<Byte>() : advData);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        responseMsg(new PenMsg(5, jObj));
    }

    @Override
    public String getConnectDeviceName() throws ProtocolNotSupportedException {
        if (!isConnected()) {
            return null;
        }
        return ((CommProcessor) mConnectionThread.getPacketProcessor()).getConnectDeviceName();
    }

    @Override
    public String getConnectedDevice() {
        LogUtil.d("adt getConnectedDevice() ");
        if (getstate() == 2 && penStatus == 4) {
            return mBluetoothGatt.getDevice().getName();
        }
        if (penStatus == 4) {
            penStatus = 1;
        }
        return null;
    }

    @Override
    public String getConnectingDevice() {
        LogUtil.d("getConnectingDevice status=" + penStatus);
        if (penStatus != 5 && penStatus != 2) {
            return null;
        }
        return penAddress;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IAFPenDotListener getDotListener() {
        return dotListener;
    }

    @Override
    public String getFWVer() {
        LogUtil.d("getFWVer");
        String fwVer = "";
        if (fwString != null && penBLEString != null) {
            String base;
            if (!"".equals(fwString)) {
                base = "" + fwString;
            } else {
                base = "";
            }
            fwVer = !"".equals(penBLEString) ? base + "_" + penBLEString : base;
        }
        return fwVer;
    }

    @Override
    public IAFPenMsgListener getListener() {
        return listener;
    }

    @Override
    public IAFPenOfflineDataListener getOffLineDataListener() {
        return offlineDataListener;
    }

    @Override
    public int getOfflineAvailableCnt() {
        LogUtil.d("adt getOfflineAvailableCnt()");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            if (mConnectionThread.processor.modepenoffline == Const.PenOfflineModeOfflineOnly) {
                // refresh the offline info first, the count is reported asynchronously
                CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(7, 106, false);
                cmd.bNotifyUser = false;
                cmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
                    @Override
                    public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer buffer) {
                        try {
                            JSONObject jObj = new JSONObject();
                            jObj.put("INT_DOTS_MEMORY_OFFSET", totalOfflineDotCnt);
                            responseMsg(new PenMsg(9, jObj));
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                };
                mConnectionThread.addCmd(cmd);
                mConnectionThread.sendNextCmd();
                return -1;
            }
            return totalOfflineDotCnt;
        }
        return 0;
    }

    @Override
    public String getPenAddress() {
        return penAddress;
    }

    @Override
    public String getPenBtName() {
        return penBtName;
    }

    public String getPenSppAddress() {
        return penSppAddress;
    }

    @Override
    public int getPenStatus() {
        return penStatus;
    }

    @Override
    public int getProtocolVersion() {
        if (mConnectionThread == null) {
            return 0;
        }
        return mProtocolVer;
    }

    /**
     * Asks BluetoothManager for the GATT profile state of the current device, using
     * BluetoothProfile states where 2 means connected. Without a context or GATT object it returns
     * 0 and also resets penStatus to 1, so calling it can change the status.
     */
    public synchronized int getstate() {
        if (getContext() != null && mBluetoothGatt != null) {
            BluetoothDevice device = mBluetoothGatt.getDevice();
            // profile 7 = GATT
            return ((BluetoothManager) getContext().getSystemService("bluetooth")).getConnectionState(device, 7);
        }
        onDisconnected();
        return 0;
    }

    @Override
    public boolean isConnected() {
        return penStatus == 4;
    }

    @Override
    public int requestAllOfflineData() {
        LogUtil.d("adt requestAllOfflineData()");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            if (mConnectionThread.processor.modepenoffline == 1) {
                // refresh the offline info first, then start syncing
                CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(7, 106, false);
                cmd.bNotifyUser = false;
                cmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
                    @Override
                    public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer buffer) {
                        cntDoneDots = 0;
                        for (int i = 0; i < listOfflineSection.size(); i++) {
                            if (syncNext(listOfflineSection.get(i))) {
                                modeSyncOffline = 2;
                                return;
                            }
                            LogUtil.d("listOfflineSection[" + i + "] " + listOfflineSection.get(i).startOffset + " "
                                    + listOfflineSection.get(i).endOffset + " bad parameter");
                        }
                    }
                };
                mConnectionThread.addCmd(cmd);
                mConnectionThread.sendNextCmd();
                return -1;
            }
            cntDoneDots = 0;
            for (int i = 0; i < listOfflineSection.size(); i++) {
                if (syncNext(listOfflineSection.get(i))) {
                    modeSyncOffline = 2;
                    return 0;
                }
                LogUtil.d("listOfflineSection[" + i + "] " + listOfflineSection.get(i).startOffset + " "
                        + listOfflineSection.get(i).endOffset + " bad parameter");
            }
        }
        return 0;
    }

    @Override
    public void requestBLEVer() {
        if (mConnectionThread != null) {
            LogUtil.d("requestBLEVer()");
            // Queued whenever a ConnectedThread exists, even before status 4, unlike the requests
            // that check getIsEstablished.
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(10, 124, true));
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestBatInfo() {
        LogUtil.d("adt requestBatInfo()");
        // Requests follow one pattern: addCmd appends to pktcmdList and sendNextCmd posts a
        // dispatch message, which sends the head of the list. Commands therefore go out in the
        // order they were added.
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(4, 103, false));
            mConnectionThread.sendNextCmd();
        }
    }

    public void requestDebugReadPhysicalAddress() {
        if (mConnectionThread != null) {
            CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(34, 144, true);
            mConnectionThread.addCmd(cmd);
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestDeleteOfflineData() {
        LogUtil.d("requestDeleteOfflineData()");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(6, 105, false));
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestEnablePenGripNotify(boolean enable) {
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            // Queued as its own subclass; the command handler passes the object itself to
            // AFRawDevice, rather than building a separate action.
            AFASetPenGripSetting setting = new AFASetPenGripSetting(21, 140, true);
            setting.penGripEnable = (short) (enable ? 1 : 0);
            mConnectionThread.addCmd(setting);
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestFWVer() {
        LogUtil.d("requestFWVer");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("STRING_FWVER", !"".equals(penBLEString) ? fwString + "_" + penBLEString : fwString);
            responseMsg(new PenMsg(8, jObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetPenGripNotifySetting() {
        LogUtil.d("requestGetPenGripNotifySetting() ");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(20, 139, true));
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestGetStandbyTime() {
        LogUtil.d("requestGetStandbyTime() ");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(16, 137, true));
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestMemoryInfo() {
        LogUtil.d("adt requestMemoryInfo()");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(5, 104, false));
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestOTASize() {
        if (mConnectionThread != null) {
            LogUtil.d("requestOTASize()");
            mConnectionThread.addCmd(new CommProcessor.PKTCMD(11, 129, true));
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestOfflineDataInfo() {
        LogUtil.d("adt requestOfflineDataInfo() ");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            // Skipped while BLEDataSession's status is 2 or 3, so in those states
            // GetFlashUsedAmount gets no immediate reply.
            int sessionStatus = mBLEDataSession.status;
            if (sessionStatus != 3 && sessionStatus != 2) {
                mConnectionThread.addCmd(new CommProcessor.PKTCMD(7, 106, false));
                mConnectionThread.sendNextCmd();
            }
        }
    }

    @Override
    public boolean requestOfflineDataWithRange(int offset, long length) {
        LogUtil.d("requestOfflineDataWithRange()" + offset + " " + length);
        // Mode 1 makes onCreateOfflineData forward the data as it arrives, without rewriting
        // counts or chaining sections.
        modeSyncOffline = 1;
        return _requestOfflineDataWithRange(offset, length);
    }

    @Override
    public void requestOfflineSectionInfoAsync(String deviceName) {
        LogUtil.d("requestOfflineSectionInfoAsync() " + deviceName);
        if (deviceName == null) {
            return;
        }
        String deviceId = _Util.findPenId(deviceName);
        String penVarFolder = _Util.findPenVarFolder(deviceName);
        File fileBinary = new File(penVarFolder, "_ono");
        int onoData = 0;
        if (fileBinary.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(fileBinary))) {
                onoData = Integer.parseInt(reader.readLine());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JSONArray sections = new JSONArray();
        JSONObject sectionData = new JSONObject();
        try {
            sectionData.put("sections", sections);
            File file = new File(penVarFolder, "sections");
            if (file.exists()) {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    byte[] fileContent = new byte[inputStream.available()];
                    inputStream.read(fileContent);
                    String sectionString = new String(fileContent);
                    sectionData = new JSONObject(sectionString);
                    sectionData.getJSONArray("sections");
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("sectiondata", sectionData);
            jObj.put("onodata", onoData);
            jObj.put("ts", System.currentTimeMillis());
            jObj.put("devicename", deviceName);
            jObj.put("deviceid", deviceId);
            responseMsg(new PenMsg(19, jObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPktThrough(short pktthrought_pktid, byte[] pktthrought_data) {
        LogUtil.d("requestPktThrough() ");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(22, 141, true);
            cmd.pktthrought_cmd = -13311;
            cmd.pktthrought_data = pktthrought_data;
            cmd.pktthrought_len = pktthrought_data.length;
            cmd.pktthrought_pktid = pktthrought_pktid;
            mConnectionThread.addCmd(cmd);
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestRssi() {
        LogUtil.d("requestRssi()");
        if (mBluetoothGatt != null) {
            // The result arrives in onReadRemoteRssi and is reported as message 18.
            mBluetoothGatt.readRemoteRssi();
        }
    }

    /**
     * Sends the JSON text's UTF-8 bytes straight to the writer thread, bypassing pktcmdList and
     * AFRawDevice.
     */
    public void requestSetJson(String json) {
        LogUtil.d("requestSetJson() " + json);
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            AFWriterPackage writerPackage = new AFWriterPackage(json.getBytes(StandardCharsets.UTF_8), 0);
            Log.e("requestSetJson", _Util.bytesToHexSpace(json.getBytes(StandardCharsets.UTF_8)));
            mConnectionThread.write(writerPackage);
        }
    }

    @Override
    public void requestSetPowerDown_StandbyTime(int powerdowntime, int standbytime) {
        LogUtil.d("requestSetPowerDown_StandbyTime() " + powerdowntime + " " + standbytime);
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(17, 138, true);
            cmd.standbytime = standbytime;
            cmd.powerdowntime = powerdowntime;
            mConnectionThread.addCmd(cmd);
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestSetPowerdownTime(final int min_powerdown) {
        LogUtil.d("requestSetPowerdownTime() " + min_powerdown);
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            // fetch the current standby time first, then set both values
            CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(16, 137, true);
            cmd.bNotifyUser = false;
            cmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
                @Override
                public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer buffer) {
                    CommProcessor.PKTCMD setCmd = new CommProcessor.PKTCMD(17, 138, true);
                    setCmd.standbytime = mConnectionThread.lastFetchStandbytime;
                    setCmd.powerdowntime = min_powerdown;
                    mConnectionThread.addCmd(setCmd);
                    mConnectionThread.sendNextCmd();
                }
            };
            mConnectionThread.addCmd(cmd);
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestSetStandbyTime(final int sec_standby) {
        LogUtil.d("requestSetStandbyTime() " + sec_standby);
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            // fetch the current power-down time first, then set both values
            CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(16, 137, true);
            cmd.bNotifyUser = false;
            cmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
                @Override
                public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer buffer) {
                    CommProcessor.PKTCMD setCmd = new CommProcessor.PKTCMD(17, 138, true);
                    setCmd.standbytime = sec_standby;
                    setCmd.powerdowntime = mConnectionThread.lastFetchPowerdowntime;
                    mConnectionThread.addCmd(setCmd);
                    mConnectionThread.sendNextCmd();
                }
            };
            mConnectionThread.addCmd(cmd);
            mConnectionThread.sendNextCmd();
        }
    }

    @Override
    public void requestUpdateFW() {
        if (mBLEDataSession != null) {
            LogUtil.d("requestUpdateFW()");
            if (mBLEDataSession.status == 5) {
                CommProcessor.PKTCMD cmd = new CommProcessor.PKTCMD(12, 131, true);
                cmd.otaupdatesize = mBLEDataSession.fileSize;
                if (mConnectionThread != null) {
                    mConnectionThread.addCmd(cmd);
                    mConnectionThread.sendNextCmd();
                }
            } else {
                if (ibleDataSession != null) {
                    ibleDataSession.reportStatus(32, 0);
                }
            }
        }
    }

    /**
     * Modes 1 to 5 switch state through AFRawDevice.AFDoState and record a matching PKTCMD as
     * prevCmd without queuing it, so onCreateMsg filters the following messages by that command.
     * Mode 6 queues command 14 instead, and other values do nothing.
     */
    public void requestWorkingMode(int mode) {
        LogUtil.d("adt requestWorkingMode() " + mode);
        if (mConnectionThread == null) {
            return;
        }
        switch (mode) {
            case 1:
                mConnectionThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
                AFRawDevice.AFDoState(_Util.MACZERO, 4, null);
                break;
            case 2:
                mConnectionThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
                AFRawDevice.AFDoState(_Util.MACZERO, 3, null);
                break;
            case 3:
                mConnectionThread.prevCmd = new CommProcessor.PKTCMD(13, 125, false);
                AFRawDevice.AFDoState(_Util.MACZERO, 5, null);
                break;
            case 4:
                mConnectionThread.prevCmd = new CommProcessor.PKTCMD(13, 126, false);
                AFRawDevice.AFDoState(_Util.MACZERO, 6, null);
                break;
            case 5:
                mConnectionThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
                AFRawDevice.AFDoState(_Util.MACZERO, 7, null);
                break;
            case 6:
                mConnectionThread.addCmd(new CommProcessor.PKTCMD(14, 133, false));
                mConnectionThread.sendNextCmd();
                break;
        }
    }

    /**
     * Posts a message to the main thread. A type-3 message also cancels the connect watchdog, so a
     * reported failure is not followed by TIMEOUT. It also removes queued QUEUE_MSG entries that
     * carry this same object.
     */
    public void responseMsg(PenMsg msg) {
        if (msg.penMsgType == 3) {
            mHandler.removeMessages(QUEUE_MSG, msg);
            if (watchDog != null) {
                watchDog.cancel();
            }
        }
        mHandler.obtainMessage(QUEUE_MSG, msg).sendToTarget();
    }

    @Override
    public void setContext(Context context) {
        if (GalveRoConstant.BOOL_LOG_TXT_DOT) {
            try {
                _Util.logOrigDotFileWriter = new FileWriter(new File(context.getExternalFilesDir("").getAbsolutePath(),
                        "output").getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDotListener(IAFPenDotListener dotListener) {
        this.dotListener = dotListener;
    }

    /**
     * Logs the current interval as a one-byte type-4 record, keeping only its low 8 bits, then
     * asks Android for CONNECTION_PRIORITY_HIGH. Returns 0 whether or not a GATT object exists.
     */
    int setHighPriority() {
        byte[] temp = new byte[1];
        temp[0] = (byte) _Util.curConnectionInterval;
        if (GalveRoConstant.BOOL_LOG_PKT) {
            appendToCmdLog(temp, 4, System.currentTimeMillis());
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
        return 0;
    }

    @Override
    public void setIPenCtrl(IPenCtrl iPenCtrl) {
        this.iPenCtrl = iPenCtrl;
    }

    @Override
    public void setListener(IAFPenMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOffLineDataListener(IAFPenOfflineDataListener offlineDataListener) {
        this.offlineDataListener = offlineDataListener;
    }

    @Override
    public void setOfflineSectionInfoAsync(String deviceName, JSONObject sectionInfo) {
        LogUtil.d("setOfflineSectionInfoAsync");
        if (mConnectionThread != null && mConnectionThread.getIsEstablished()) {
            mConnectionThread._SetPenCount((int) availableDotsCnt, sectionInfo);
            responseMsg(new PenMsg(20));
        }
    }

    public void setSppMacAddress(String penSppAddress) {
        this.penSppAddress = penSppAddress;
    }

    /**
     * Remembers the section so onCreateOfflineData can find the next one, then requests its span.
     * Example: a section from 100 to 250 becomes offset 100, length 150.
     */
    boolean syncNext(OfflineSection curOfflineSection) {
        this.curOfflineSection = curOfflineSection;
        int startOffset = curOfflineSection.startOffset;
        return _requestOfflineDataWithRange(startOffset, curOfflineSection.endOffset - startOffset);
    }

    /**
     * Writes a 2550-byte pattern, 1 to 255 repeated ten times, through the normal writer; with mtu
     * 23 that goes out as 128 chunks.
     */
    protected void t1() {
        byte[] temp = new byte[255 * 10];
        for (int stt = 0; stt < 10; stt++) {
            for (int i = 1; i <= 255; i++) {
                temp[stt * 255 + i - 1] = (byte) i;
            }
        }
        mConnectionThread.write(new AFWriterPackage(temp, 0));
    }

    @Override
    public void setBLEDataListener(IAFPenBLEDataListener iAFPenBLEDataListener) {
        this.iAFPenBLEDataListener = iAFPenBLEDataListener;
        if (getBLEDataListener() != null) {
            if (mConnectionThread != null) {
            } else {
                if (GalveRoConstant.BOOL_PKG_DIRECT) {
                    mConnectionThread = new ConnectedThread(2);
                    mConnectionThread.start();
                    mConnectionThread.onAuthorized();
                }
            }
        }
    }

    @Override
    public IAFPenBLEDataListener getBLEDataListener() {
        return iAFPenBLEDataListener;
    }

    /**
     * Calls BluetoothDevice's hidden removeBond through reflection. true means only that the call
     * went through without an exception; the returned value is not checked.
     */
    public boolean unpairDevice(String macaddress) {
        boolean suc = false;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macaddress);
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            suc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc;
    }

    /**
     * Main-looper handler that turns MSGWHAT_REPORT_e messages into iIAFReport.onStatus(tag,
     * value) calls; other codes, including MSGWHAT_REPORT_DISCONNECT, are ignored. iIAFReport must
     * be set before the first report. It also runs the delayed disconnectRunnable.
     */
    static class ConnectWatchDogThreadHandler extends Handler
    {
        public static final int MSGWHAT_REPORT_e = 0x1010;

        public static final int MSGWHAT_REPORT_DISCONNECT = 0x1011;
        IAFPenReport iIAFReport;
        public void setiIAFReport(IAFPenReport iIAFReport){
            this.iIAFReport = iIAFReport;
        }
        public ConnectWatchDogThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGWHAT_REPORT_e:
                    iIAFReport.onStatus(msg.arg1, msg.arg2);
                    break;
            }
        }
    }

    /**
     * Per-connection worker. Its run loop feeds received packets to AFRawDevice, its
     * cmdHandlerThread dispatches queued PKTCMDs one per sendNextCmd, and it owns the
     * WriteCharacteristicThread. Its IConnectedThread callbacks turn decoded results, such as
     * dots, messages, offline data and OTA replies, into listener output. A new one is built for
     * each discovered connection, and close() stops and joins it.
     */
    public class ConnectedThread extends Thread implements IConnectedThread{
        private ArrayBlockingQueue<byte[]> readQueue = null;

        private boolean isRunning = false;

        private CommProcessor processor;
        private String macAddress;
        private String sppMacAddress;
        private WriteCharacteristicThread mWriteCharacteristicThread;

        /**
         * Commands run on this thread one at a time. sendNextCmd posts what 1, which pops the head
         * of pktcmdList; sendClearCmd posts what 2, which empties it. A command added without
         * sendNextCmd waits for the next post.
         */
        HandlerThread cmdHandlerThread = new HandlerThread("cmdHandlerThread");
        Handler cmdHandler;
        public List<CommProcessor.PKTCMD> pktcmdList = new ArrayList<>();

        public void sendClearCmd(){
            cmdHandler.sendEmptyMessage(2);
        }
        public void sendNextCmd(){cmdHandler.sendEmptyMessage(1);}
        public Handler getCmdHandler(){return cmdHandler;}
        public void addCmd(int index, final CommProcessor.PKTCMD cmd){pktcmdList.add(index, cmd);}
        public void addCmd(final CommProcessor.PKTCMD cmd){pktcmdList.add(cmd);}
        /**
         * The last dispatched command, or the one set by requestWorkingMode. onCreateMsg forwards
         * messages only while it is null or has bNotifyUser set, which keeps chained internal
         * queries silent.
         */
        public CommProcessor.PKTCMD prevCmd;

        /**
         * Rebuilds the ranges still to fetch from count (the pen's dot total) and the stored
         * sections and _ono files, or from jsonObject's onodata and sectiondata when one is given.
         * When the sections file has content, the result is written back, _ono becomes count, and
         * listOfflineSection and totalOfflineDotCnt are replaced. Example: stored [0,50], _ono 50
         * and count 120 add [50,120], which merges to [0,120] with total 120.
         */
        public void _SetPenCount(int count, JSONObject jsonObject){
            LogUtil.d("_SetPenCount=" + count);
            availableDotsCnt = count;
            cntDoneDots = 0;
            BufferedReader reader;
            File fileBinary = new File(_Util.penVarFolder, "_ono");
            int totalmaxoffset = 0;
            FileInputStream inputStream = null;
            if (fileBinary.exists()) {
                try {
                    reader = new BufferedReader(new FileReader(fileBinary));
                    try {
                        String strMaxOffset = reader.readLine();
                        if (strMaxOffset != null) {
                            totalmaxoffset = Integer.parseInt(strMaxOffset);
                        }
                    } finally {
                        reader.close();
                    }
                } catch (NumberFormatException | IOException e) {
                    e.printStackTrace();
                }
            }

            ArrayList<OfflineSection> newOfflineSections = new ArrayList<>();

            OutputStream outputStream;

            ArrayList<OfflineSection> tmpSectionArray = new ArrayList<>();
            try {
                File file = new File(_Util.penVarFolder, "sections");
                if (!file.exists()) {
                    file.createNewFile();
                    JSONArray sections = new JSONArray();
                    JSONObject section = new JSONObject();
                    section.put("sections", sections);
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    outputStream.write(section.toString().getBytes());
                    outputStream.close();
                }
                inputStream = new FileInputStream(file);
                if (inputStream.available() > 0) {
                    JSONObject sectionJsonBig;
                    JSONArray sections;
                    // Offline mode 1 discards the stored ranges and starts from offset 0.
                    if (processor.modepenoffline == 1) {
                        sectionJsonBig = new JSONObject();
                        sections = new JSONArray();
                        totalmaxoffset = 0;
                    } else {
                        if (jsonObject == null) {
                            byte[] fileContent = new byte[inputStream.available()];
                            inputStream.read(fileContent);
                            String sectionString = new String(fileContent);
                            sectionJsonBig = new JSONObject(sectionString);
                        } else {
                            totalmaxoffset = jsonObject.getInt("onodata");
                            sectionJsonBig = jsonObject.getJSONObject("sectiondata");
                        }
                        sections = sectionJsonBig.getJSONArray("sections");
                    }
                    JSONArray samplejlist = new JSONArray();
                    // New dots exist past the last recorded offset. The range [totalmaxoffset,
                    // count) is appended, stored ranges ending beyond count are dropped, and the
                    // rest is merged. The appended range ends exactly at count, so it survives the
                    // drop and sections is not empty when the merge reads index 0.
                    if (count > totalmaxoffset) {
                        JSONObject sample = new JSONObject();
                        sample.put("startOffset", totalmaxoffset);
                        sample.put("endOffset", count);
                        sections.put(sample);
                        for (int i = 0; i < sections.length(); i++) {
                            JSONObject section = (JSONObject) sections.get(i);
                            int start = section.getInt("startOffset");
                            int end = section.getInt("endOffset");
                            OfflineSection offlineSection = new OfflineSection();
                            offlineSection.startOffset = start;
                            offlineSection.endOffset = end;
                            // Ranges reaching past count, for example [80,200] when count is 120,
                            // are collected here and then removed from sections by exact start and
                            // end.
                            if (end > count) {
                                tmpSectionArray.add(offlineSection);
                            }
                        }

                        for (int i = 0; i < tmpSectionArray.size(); i++) {
                            OfflineSection offlineSection = tmpSectionArray.get(i);
                            for (int j = 0; j < sections.length(); j++) {
                                JSONObject section = (JSONObject) sections.get(j);
                                int start = section.getInt("startOffset");
                                int end = section.getInt("endOffset");
                                if (offlineSection.startOffset == start && offlineSection.endOffset == end) {
                                    sections.remove(j);
                                    break;
                                }
                            }
                        }
                        // merge overlapping sections
                        int curStart = ((JSONObject) sections.get(0)).getInt("startOffset");
                        int curEnd = ((JSONObject) sections.get(0)).getInt("endOffset");
                        // Merges neighbours in array order, comparing each range only with the
                        // current run. A range touching or overlapping the run extends it;
                        // otherwise the run is closed into samplejlist. Example: [0,50] and
                        // [50,120] become [0,120], while [0,50] and [60,120] stay apart.
                        for (int i = 1; i < sections.length(); i++) {
                            JSONObject tmpSection = (JSONObject) sections.get(i);
                            int tmpStart = tmpSection.getInt("startOffset");
                            int tmpEnd = tmpSection.getInt("endOffset");
                            if (tmpStart >= curStart && tmpStart <= curEnd || tmpEnd <= curEnd && tmpEnd >= curStart) {
                                curStart = Math.min(tmpStart, curStart);
                                curEnd = Math.max(tmpEnd, curEnd);
                            } else {
                                JSONObject maxSample = new JSONObject();
                                maxSample.put("startOffset", curStart);
                                maxSample.put("endOffset", curEnd);
                                samplejlist.put(maxSample);
                                curStart = tmpStart;
                                curEnd = tmpEnd;
                            }
                        }
                        JSONObject maxSample = new JSONObject();
                        maxSample.put("startOffset", curStart);
                        maxSample.put("endOffset", curEnd);
                        samplejlist.put(maxSample);
                    } else if (count == 0) {
                        sections = new JSONArray();
                    } else if (count != totalmaxoffset) {
                        sections = new JSONArray();
                        JSONObject sample = new JSONObject();
                        sample.put("startOffset", 0);
                        sample.put("endOffset", count);
                        sections.put(sample);
                    }
                    if(samplejlist.length() != 0) {
                        sections = samplejlist;
                    }
                    sectionJsonBig.put("sections", sections);
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    outputStream.write(sectionJsonBig.toString().getBytes());
                    outputStream.close();
                    JSONObject section;
                    int start;
                    int end;
                    int totalOfflineDotCnt = 0;
                    for (int i = 0; i < sections.length(); i++) {
                        section = (JSONObject) sections.get(i);
                        start = section.getInt("startOffset");
                        end = section.getInt("endOffset");
                        OfflineSection offlineSection = new OfflineSection();
                        offlineSection.startOffset = start;
                        offlineSection.endOffset = end;
                        newOfflineSections.add(offlineSection);
                        totalOfflineDotCnt += offlineSection.endOffset - offlineSection.startOffset;
                    }
                    // _ono is rewritten with count here; onCreateDot and onCreateDots later move
                    // it forward with the offset of type-2 dots.
                    fileBinary = new File(_Util.penVarFolder, "_ono");
                    OutputStreamWriter oswriter = new OutputStreamWriter(new FileOutputStream(fileBinary));
                    oswriter.write(String.valueOf(count));
                    oswriter.close();

                    listOfflineSection = newOfflineSections;
                    BTLEAdt.this.totalOfflineDotCnt = totalOfflineDotCnt;
                }

            } catch (IOException | JSONException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        /**
         * Deletes the first stored range matching start and end exactly and rewrites the sections
         * file. Returns false when the file is missing or empty, or when no range matches.
         */
        boolean removesection(OfflineSection offlineSection) throws IOException, JSONException {
            File file = new File(_Util.penVarFolder, "sections");
            if (!file.exists()) {
                return false;
            }
            try (FileInputStream inputStream = new FileInputStream(file)) {
                if (inputStream.available() > 0) {
                    byte[] fileContent = new byte[inputStream.available()];
                    inputStream.read(fileContent);
                    String sectionString = new String(fileContent);
                    JSONObject jsonObject = new JSONObject(sectionString);
                    JSONArray sections = jsonObject.getJSONArray("sections");
                    JSONObject section;
                    int start;
                    int end;
                    for (int i = 0; i < sections.length(); i++) {
                        section = (JSONObject) sections.get(i);
                        start = section.getInt("startOffset");
                        end = section.getInt("endOffset");
                        if (start == offlineSection.startOffset && end == offlineSection.endOffset) {
                            sections.remove(i);
                            jsonObject.put("sections", sections);
                            OutputStream outputStream = new BufferedOutputStream(
                                    new FileOutputStream(file, false));
                            outputStream.write(jsonObject.toString().getBytes());
                            outputStream.close();
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Both message types 14 and 3 are answered with message 14, which goes through onCreateMsg
         * and its prevCmd filter.
         */
        public void cplus_timeout(final PenMsg penMsg){
            switch (penMsg.penMsgType) {
                case 14:
                case 3:
                    onCreateMsg(new PenMsg(14));
                    break;
            }
        }

        /**
         * Starts the writer thread and the command looper before anything can queue to them, then
         * copies penAddress and penSppAddress. The CommProcessor is created only for protocol 2;
         * for other versions getPacketProcessor returns null. isRunning is set last, and run()
         * skips the read loop if it is false.
         */
        public ConnectedThread(int protocolVersion) {
            readQueue = new ArrayBlockingQueue<>(128);

            mWriteCharacteristicThread = new WriteCharacteristicThread();
            mWriteCharacteristicThread.start();
            cmdHandlerThread.start();
            cmdHandler = new Handler(cmdHandlerThread.getLooper()) {

                @Override
                public void handleMessage(final Message msg) {

                    switch (msg.what) {
                        case 1:
                            // Builds the action object AFRawDevice expects for the command's
                            // action_type. Type 8 gets an offset and count, 12 the update size, 17
                            // and 18 the standby and power-down times, 22 the pass-through data
                            // and 33 one parameter; other types get none. The grip-setting
                            // subclass is passed as its own action.
                            if (pktcmdList.size() > 0) {
                                CommProcessor.PKTCMD cmd = pktcmdList.get(0);
                                prevCmd = cmd;

                                pktcmdList.remove(0);
                                if (cmd.getClass().equals(AFASetPenGripSetting.class)) {
                                    CommProcessor.PKTCMD action = (AFASetPenGripSetting) cmd;
                                    AFRawDevice.AFDoAction(_Util.MAC_ZERO, action.action_type, action);
                                } else {
                                    if (cmd.action_type == 8) {
                                        AFAGetDots action = new AFAGetDots();
                                        action.offset = cmd.reqOfflineOffset;
                                        action.count = cmd.reqOfflineLen;
                                        AFRawDevice.AFDoAction(_Util.MAC_ZERO, 8, action);
                                    } else if (cmd.action_type == 12) {
                                        AFAUpdateFW action = new AFAUpdateFW();
                                        action.updatesize = cmd.otaupdatesize;
                                        AFRawDevice.AFDoAction(_Util.MAC_ZERO, 12, action);
                                    } else if (cmd.action_type == 17 || cmd.action_type == 18) {
                                        AFASetStandbytime action = new AFASetStandbytime();
                                        action.secStandby = (short) cmd.standbytime;
                                        action.minPowerdown = (short) cmd.powerdowntime;
                                        AFRawDevice.AFDoAction(_Util.MAC_ZERO, cmd.action_type, action);
                                    } else if (cmd.action_type == 22) {
                                        AFAPktThrough action = new AFAPktThrough();
                                        action.cmd = cmd.pktthrought_cmd;
                                        action.data = cmd.pktthrought_data;
                                        action.len = (short) action.data.length;
                                        action.pageid = cmd.pktthrought_pktid;
                                        AFRawDevice.AFDoAction(_Util.MAC_ZERO, cmd.action_type, action);
                                    } else if (cmd.action_type == 33) {
                                        AFARealtimeNotify action = new AFARealtimeNotify();
                                        action.para1 = cmd.exintdata1;
                                        AFRawDevice.AFDoAction(_Util.MAC_ZERO, cmd.action_type, action);
                                    } else {
                                        AFRawDevice.AFDoAction(_Util.MAC_ZERO, cmd.action_type, null);
                                    }
                                }
                            }
                            break;
                        case 2:
                            pktcmdList.clear();
                            break;
                    }
                }
            };

            readQueue.clear();
            macAddress = penAddress;
            sppMacAddress = penSppAddress;
            if (context != null) {
                String versionName = "";
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (Exception ex) {
                }
            }

            if (protocolVersion == 2) {
                processor = new CommProcessor(this);
            }
            allowOffline = true;
            isRunning = true;
        }

        /**
         * Null and empty packets are dropped here. Only stopRunning's zero-length marker, put on
         * the queue directly, can wake the loop without data.
         */
        void read(byte[] data) {

            if (data == null || data.length == 0) {
                return;
            }

            try {
                readQueue.put(data); // wait if needed.
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void manuallyInput(byte[] data) {
            read(data);
        }

        public void manuallyWrite(byte[] data) {
            try {
                mWriteCharacteristicThread.writeQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public BTLEAdt getBTLEAdt() {
            return instance;
        }

        public CommandManager getPacketProcessor() {
            return processor;
        }

        @Override
        public PenInfo getConnected() {
            return connectedPenInfo;
        }

        @Override
        public boolean getIsEstablished() {
            return penStatus == 4;
        }

        @Override
        public String getMacAddress() {
            return macAddress;
        }

        public String getSPPMacAddress() {
            return sppMacAddress;
        }

        /**
         * Hands queued packets to the native layer until the thread is stopped.
         */
        private void read() {
            // read loop.
            while (isRunning == true) {
                // take blocks until a packet or the stop marker arrives. The marker is also handed
                // to AFReceivedData with length 0 before the isRunning check ends the loop.
                synchronized (readQueue) {
                    try {
                        byte[] data2 = readQueue.take(); // blocks

                        AFRawDevice.AFReceivedData(_Util.MAC_ZERO, data2.length, data2);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }

        @Override
        public boolean getAllowOffline() {
            return allowOffline;
        }

        @Override
        public void run() {
            LogUtil.d("[BTAdt/ConnectedThread] STARTED");
            this.setName("ConnectionThread");

            if (isRunning) {
                read();
            }

            onLostConnection();
        }

        /**
         * Stops the writer, finishes the processor and quits the command looper before clearing
         * isRunning. The zero-length marker then unblocks take, so run() can return and close()'s
         * join completes.
         */
        public void stopRunning() {
            LogUtil.d("[BTAdt/ConnectedThread] stopRunning()");
            if (mWriteCharacteristicThread != null) {
                mWriteCharacteristicThread.stopRunning();
                mWriteCharacteristicThread = null;
            }
            if (processor != null) {
                processor.finish();
            }
            cmdHandlerThread.quit();

            isRunning = false;
            try {
                readQueue.put(new byte[0]); // mark an END, a queu waiting in upper layer.
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void write(AFWriterPackage writerPackage) {
            if (mWriteCharacteristicThread != null)
                mWriteCharacteristicThread.write(writerPackage);
        }

        /**
         * Wakes the writer after a successful write. If disconnect() set
         * bWillDisconnectAfterWrite, the 1 s fallback is removed and ConnectedThread.disconnect
         * runs at once, so the link drops right after the storage-resume command is acknowledged.
         */
        public void releaseWriteThread() {
            mWriteCharacteristicThread.release();
            if (bWillDisconnectAfterWrite) {
                mConnectWatchDogThreadHandler.removeCallbacks(mConnectionThread.disconnectRunnable);
                if (mBluetoothGatt != null) {
                    disconnect();
                }
            }
        }

        @Override
        public void onCreateDot(AFDot dot) {
            if (penStatus != 4) {
                return;
            }

            // A type-2 dot's mOffset overwrites _ono, keeping the last offset that _SetPenCount
            // reads when it next computes ranges.
            if (dot.type == 2) {
                File fileBinary = new File(_Util.penVarFolder, "_ono");
                OutputStreamWriter oswriter;
                try {
                    oswriter = new OutputStreamWriter(new FileOutputStream(fileBinary));
                    oswriter.write(String.valueOf(dot.mOffset));
                    oswriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (GalveRoConstant.BOOL_LOG_TXT_DOT) {
                String line = String.format("%s %s %d %d %d %d %d %d\n", GalveRoConstant.SDKVer, GalveRoConstant.sdf.format(new Date()),
                        (int) dot.X, (int) dot.Y, dot.book_no, dot.page, dot.type, dot.reserved1);
                try {
                    logFileWriter.write(line);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            responseDot(dot);
        }

        /**
         * Batch version of onCreateDot: only the last dot decides whether _ono is updated, and the
         * list is posted as QUEUE_DOTS.
         */
        public void onCreateDots(List<AFDot> dots) {
            if (penStatus != 4) {
                return;
            }
            if (dots.get(dots.size() - 1).type == 2) {
                File fileBinary = new File(_Util.penVarFolder, "_ono");
                OutputStreamWriter oswriter;
                try {
                    oswriter = new OutputStreamWriter(new FileOutputStream(fileBinary));
                    oswriter.write(String.valueOf(dots.get(dots.size() - 1).mOffset));
                    oswriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (GalveRoConstant.BOOL_LOG_TXT_DOT) {
                StringBuilder sb = new StringBuilder();
                for (AFDot dot : dots) {
                    sb.append(String.format("%s %s %d %d %d %d %d %d\n", GalveRoConstant.SDKVer,
                            GalveRoConstant.sdf.format(new Date()),
                            (int) dot.X, (int) dot.Y, dot.book_no, dot.page, dot.type, dot.reserved1
                    ));
                }
                try {
                    logFileWriter.write(sb.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mHandler.obtainMessage(QUEUE_DOTS, dots).sendToTarget();
        }

        @Override
        public void onStartUpdateFW(boolean bStart) {
        }

        @Override
        public void onUpdateFWProgress(byte currentProgress) {
            Message msgNew = Message.obtain(mConnectWatchDogThreadHandler);
            msgNew.what = ConnectWatchDogThreadHandler.MSGWHAT_REPORT_e;
            msgNew.arg1 = 7;
            msgNew.arg2 = currentProgress;
            mConnectWatchDogThreadHandler.sendMessage(msgNew);
        }

        @Override
        public void onGetOfflineDotsCnt() {
            if ((penStatus == 4)) {
                if (bReqFlashUsedAmount && totalFlashCapacity >= getPacketProcessor().availableDotsCnt) {
                    bReqFlashUsedAmount = false;
                    JSONObject jobj = new JSONObject();
                    try {
                        jobj.put("LONG_FLASH_USED", getPacketProcessor().availableDotsCnt * 8);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onCreateMsg(new PenMsg(10, jobj));
                }
            }
        }

        @Override
        public void onAuthorized() {
            onConnectionAuthorized();
        }

        @Override
        public void onAfterEnNotifyEnd() {
            if (watchDog != null)
                watchDog.cancel();
            // After the V is stripped, the part before the first underscore at index 1 or later
            // must be under four characters and parse to 18 or more. Example: V18_2 gives 18, so
            // 247 is requested, and V9_1 gives 9, so 23 is requested. A V string without an
            // underscore also gets 23.
            if (penBLEString.startsWith("V")) {
                // the large MTU is requested only for BLE versions 18 and above
                boolean bLargeMtu = false;
                String pureVer = penBLEString.substring(1);
                int indexUnderscore = pureVer.indexOf("_", 1);
                if (indexUnderscore != -1) {
                    String strRealVer = pureVer.substring(0, indexUnderscore);
                    if (strRealVer.length() < 4) {
                        try {
                            int iRealVer = Integer.parseInt(strRealVer);
                            if (iRealVer >= 18) {
                                bLargeMtu = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (bLargeMtu) {
                    mBluetoothGatt.requestMtu(mtuLIst[0]);
                } else {
                    mBluetoothGatt.requestMtu(mtuLIst[2]);
                }
            } else {
                mBluetoothGatt.requestMtu(mtuLIst[0]);
            }
        }

        @Override
        public void onCreateMsg(PenMsg msg) {
            if (prevCmd == null || prevCmd.bNotifyUser) {
                responseMsg(msg);
            }
        }

        @Override
        public void onGetFWVer() {
        }

        @Override
        public void onCreateOfflineData(OfflineReportData offlineReportData) {
            if (GalveRoConstant.BOOL_LOG_TXT_DOT) {
                List<AFDot> dots = offlineReportData.dots;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < dots.size(); i++) {
                    AFDot dot = dots.get(i);
                    sb.append(String.format("%s %s %d %d %d %d %d %d\n", GalveRoConstant.SDKVer,
                            GalveRoConstant.sdf.format(new Date()),
                            (int) dot.X, (int) dot.Y, dot.book_no, dot.page, dot.type, dot.reserved1
                    ));
                }
                try {
                    logFileWriter.write(sb.toString());
                    logFileWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (modeSyncOffline == 1) {
                responseOfflineReportData(offlineReportData);
            } else if (modeSyncOffline == 2) {

                // In mode 2 the per-section counts are replaced by whole-run values. Example: with
                // ranges [0,100) and [150,300), totalOfflineDotCnt is 250, and after the first
                // range the info shows readedCnt 100 of totalCnt 250.
                try {
                    int readCnt = offlineReportData.info.getInt("readCnt");
                    int totalCntLocal = offlineReportData.info.getInt("totalCnt");
                    int readedCnt = offlineReportData.info.getInt("readedCnt");
                    offlineReportData.info.remove("totalCnt");
                    offlineReportData.info.remove("readedCnt");
                    cntDoneDots += readCnt;

                    offlineReportData.info.put("readedCnt", cntDoneDots);
                    offlineReportData.info.put("totalCnt", totalOfflineDotCnt);
                    // The pen's own readedCnt equal to its totalCnt marks the section as done. The
                    // range after curOfflineSection in listOfflineSection is then requested; after
                    // the last range, nothing more is sent.
                    if (readedCnt == (totalCntLocal)) {
                        // current section finished, continue with the next one
                        if (curOfflineSection != null) {
                            int index = listOfflineSection.indexOf(curOfflineSection);
                            index++;
                            if (index < listOfflineSection.size()) {
                                OfflineSection nextSection = listOfflineSection.get(index);
                                syncNext(nextSection);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseOfflineReportData(offlineReportData);
            }
        }

        public void onCreateAngle(float angle) {
            // Boxes the angle as a Float for mHandler's QUEUE_ANGLEINFO case, which casts it back.
            // Angles at any status other than 4 are dropped.
            if ((penStatus == 4)) {
                Message m = new Message();
                m.what = QUEUE_ANGLEINFO;
                m.obj = angle;
                mHandler.sendMessage(m);
            }
        }

        @Override
        public void onGetTotalSpace(int totalFlashSize) {
            // GetFlashCapacity falls back to the predefined size while this value is still 0.
            totalFlashCapacity = totalFlashSize;
        }

        @Override
        public void unbind() {
            unbind(false);
        }

        @Override
        public void onPktThrough(short pktid, boolean result, int reason) {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("INT_PKT_THROUGH_PAGEID", pktid);
                jObj.put("BOOL_PKT_THROUGH_RESULT", result);
                jObj.put("INT_PKT_THROUGH_ERRCODE", reason);
            } catch (JSONException e) {
            }
            responseMsg(new PenMsg(27, jObj));
        }

        @Override
        public int getPenStatus() {
            return penStatus;
        }

        @Override
        public void onOTASizeReceived(int size) {
            if (mBLEDataSession != null) {
                mBLEDataSession.dealOTASizeReceived(size);
            }
        }

        @Override
        public boolean isReqUsedAmount() {
            return bReqFlashUsedAmount;
        }

        @Override
        public void onOTAWriteUpdate(short pageId, boolean result, int errCode) {
            if (mBLEDataSession != null) {
                mBLEDataSession.dealOTAProcessReceived(pageId, result, errCode);
                if (result) {
                    mBLEDataSession.writePkt(mConnectionThread);
                }
            } else {
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("INT_PKT_THROUGH_PAGEID", pageId);
                    jObj.put("BOOL_PKT_THROUGH_RESULT", result);
                    jObj.put("INT_PKT_THROUGH_ERRCODE", errCode);
                } catch (JSONException e) {
                }
                responseMsg(new PenMsg(27, jObj));
            }
        }

        @Override
        public void unbind(boolean regularDisconnect) {
            mIsRegularDisconnect = regularDisconnect;
            mProtocolVer = 0;
            disconnect();
            stopRunning();
        }

        public short lastFetchPowerdowntime;
        public short lastFetchStandbytime;
        int diffRespTimes = 0;

        /**
         * Fallback that BTLEAdt.disconnect posts for 1 s later, in case the storage-resume write
         * is not acknowledged; releaseWriteThread removes it when the write succeeds.
         */
        public Runnable disconnectRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    disconnect();
                } catch (Exception ex) {
                    ;
                }

            }
        };

        /**
         * Clears the pending commands and quits the command looper, so nothing more is dispatched,
         * then asks GATT to disconnect. The teardown itself happens in onConnectionStateChange
         * when state 0 arrives.
         */
        public void disconnect() {
            try {
                if (mConnectionThread != null) {
                    mConnectionThread.sendClearCmd();
                    HandlerThread temp = mConnectionThread.cmdHandlerThread;
                    if (temp != null) {
                        temp.quit();
                    }
                }
            } catch (Exception e) {
            }
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
            }
        }

        public boolean bWillDisconnectAfterWrite = false;
    }

    /**
     * Sends queued byte arrays over mWriteGattChacteristic one chunk at a time and waits for each
     * write callback before the next. write() enqueues, and run() repeats continuousWrite until
     * stopRunning.
     */
    public class WriteCharacteristicThread extends Thread {
        private int writeIndex = 0;
        private boolean writeContinues = false;
        private byte[] writeDataBuffer;
        private ArrayBlockingQueue<byte[]> writeQueue = null;
        private boolean isRunning = false;
        private int writeRetryCount = 0;

        public WriteCharacteristicThread() {
            writeQueue = new ArrayBlockingQueue<>(128);
            isRunning = true;
        }

        /**
         * Copies the caller's buffer, so later changes to it do not reach the queued data. Without
         * a GATT link it returns false; in direct-package mode the bytes go to the BLE data
         * listener's DataToPen instead. put blocks while 128 buffers are waiting.
         */
        public boolean write(AFWriterPackage writerPackage) {

            if (mBluetoothGatt == null || mWriteGattChacteristic == null) {
                if (GalveRoConstant.BOOL_PKG_DIRECT) {
                    if (getBLEDataListener() != null) {
                        byte[] writeDataBuffer = new byte[writerPackage.buffer.length];
                        System.arraycopy(writerPackage.buffer, 0, writeDataBuffer, 0, writerPackage.buffer.length);
                        getBLEDataListener().DataToPen(writeDataBuffer);
                    }
                }
                return false;
            }

            byte[] writeDataBuffer = new byte[writerPackage.buffer.length];
            System.arraycopy(writerPackage.buffer, 0, writeDataBuffer, 0, writerPackage.buffer.length);
            try {
                writeQueue.put(writeDataBuffer);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return true;
        }

        /**
         * Called from onCharacteristicWrite; notify wakes the wait() in continuousWrite for the
         * chunk in flight.
         */
        public void release() {
            synchronized (this) {
                notify();
            }
        }

        /**
         * The zero-length array wakes a blocked take. continuousWrite returns on it, and run()
         * then sees isRunning false.
         */
        public void stopRunning() {
            isRunning = false;
            try {
                writeQueue.put(new byte[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (isRunning) {
                continuousWrite();
            }
        }

        /**
         * Sends one chunk per call. The first call for a buffer takes it from the queue, and later
         * calls continue from writeIndex until the last chunk is acknowledged.
         */
        private void continuousWrite() {

            if (mBluetoothGatt == null || mWriteGattChacteristic == null) {
                return;
            }

            // A new buffer is taken only between buffers; writeContinues keeps the current one
            // until its last chunk is written or a retry is pending.
            if (!writeContinues) {
                try {
                    writeDataBuffer = writeQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    writeDataBuffer = null;
                }
                if (writeDataBuffer == null || writeDataBuffer.length == 0) {
                    return;
                }
                writeIndex = 0;
                writeContinues = true;
            }

            int bufferSize = writeDataBuffer.length;
            int mtuSize = mtu;
            // split into chunks of (mtu - 3) bytes
            int continuousDataSize;
            // Each chunk holds mtu - 3 bytes, leaving room for the 3-byte ATT write header. With
            // mtu 23, 50 bytes go out as 20, 20 and 10; mtu 247 allows 244 per chunk.
            if (writeIndex + mtuSize - 3 < bufferSize) {
                continuousDataSize = mtuSize - 3;
            } else {
                continuousDataSize = bufferSize - writeIndex;
                writeContinues = false; // Last buffer
            }
            byte[] writeRequest = new byte[continuousDataSize];
            System.arraycopy(writeDataBuffer, writeIndex, writeRequest, 0, continuousDataSize);
            LogUtil.d("write " + _Util.bytesToHex(writeRequest));
            mWriteGattChacteristic.setValue(writeRequest);
            if (GalveRoConstant.BOOL_LOG_PKT) {
                long ts = System.currentTimeMillis();
                appendToCmdLog(writeRequest, 2, ts);
            }
            // The write and the wait share this monitor, and release() must take it to notify. A
            // fast onCharacteristicWrite therefore cannot signal before wait() starts, so the
            // signal is not lost.
            synchronized (this) {
                if (mBluetoothGatt == null) {
                    mIsWriteSuccessed = false;
                    LogUtil.e("write mBluetoothGatt null");
                    if (mConnectionThread != null) {
                        mConnectionThread.unbind(true);
                    }
                    return;
                }

                boolean bSuc = mBluetoothGatt.writeCharacteristic(mWriteGattChacteristic);
                pktCurRXCnt = 0;

                if (bSuc) {
                    writeIndex = writeIndex + continuousDataSize;
                    writeRetryCount = 0;
                    try {
                        // Woken only by release(), which onCharacteristicWrite calls for any
                        // status. The next chunk is not written until the previous one is
                        // acknowledged.
                        wait(); // Wait until onCharacteristicWrite() is called
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // pageWrited is reported once the whole buffer has gone out, and
                    // afterWriteUint after every acknowledged chunk; both are BLEDataSession
                    // hooks.
                    if (writeIndex == writeDataBuffer.length) { // Buffer is done
                        if (mBLEDataSession != null) {
                            mBLEDataSession.pageWrited();
                        }
                    }

                    if (mBLEDataSession != null) {
                        mBLEDataSession.afterWriteUint();
                    }
                } else {
                    // A refused write keeps writeIndex and sets writeContinues, so the same chunk
                    // is retried after 10 ms, even if it was the last one. The fourth failure in a
                    // row calls unbind(true); a success resets the counter.
                    if (writeRetryCount >= 3) {
                        mIsWriteSuccessed = false;
                        if (mConnectionThread != null) {
                            mConnectionThread.unbind(true);
                        }
                    }
                    delay(10);
                    writeRetryCount++;
                    writeContinues = true;
                }
            }
        }

        private void delay(long time) {
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
