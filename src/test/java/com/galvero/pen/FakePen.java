package com.galvero.pen;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.paint.paint1.Paint1EventUtil;
import com.tellazo.alpha.utils.EventBusCenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Test side of the stand-in pen (stubs/com/galvero/pen/AFRawDevice): one Bluetooth LE pen under
 * Robolectric's Bluetooth shadows. It answers DPenCtrl's scan, accepts BTLEAdt's GATT connection
 * and notifies written dots as AFRawDevice records through BTLEAdt's real GATT callback.
 * Use: install(), start the app's search, advertise(), connect the app to CUSTOM_NAME, then
 * acceptConnection(); write(...) a stroke, and awaitMain(...) for the listeners.
 */
public class FakePen {
    public static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    public static final String NAME = AFRawDevice.KEY + "1234";
    /**
     * The id the app connects and stores: model key, "-", address without colons.
     */
    public static final String CUSTOM_NAME = AFRawDevice.KEY + "-AABBCCDDEE01";

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic notify;
    private final List<Runnable> deferred = new ArrayList<>();
    private final ExecutorService acks = Executors.newSingleThreadExecutor();
    private BluetoothGatt gatt;
    /**
     * What the app wrote to the pen's write characteristic (a firmware file's pages).
     */
    public final java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();

    private FakePen(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.fromString(AFRawDevice.NOTIFY_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(AFRawDevice.WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(device).setGattConnectionInterceptor(g -> {
            gatt = g;
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).setGattCallback(new Deferring(shadowOf(g).getGattCallback()));
        });
        // without it BTLEAdt.getstate() reads the link as down and drops the connection
        shadowOf(context.getSystemService(BluetoothManager.class))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
    }

    /**
     * A new pen with empty flash and default battery and firmware, fresh SDK singletons (BTLEAdt,
     * DPenCtrl) and fresh app pen singletons (PaintManager, dot listeners, event bus), so that
     * screens left by earlier tests in this JVM get no dots or pen events.
     */
    public static FakePen install(Context context) throws Exception {
        reset(BTLEAdt.class, "instance");
        reset(DPenCtrl.class, "instance");
        reset(PaintManager.class, "paintManager");
        reset(Paint1EventUtil.class, "paintEventUtil");
        reset(EventBusCenter.class, "eventBus");
        AFRawDevice.session = null;
        AFRawDevice.fwVer = "SIM1.0.0";
        AFRawDevice.battery = 8;
        AFRawDevice.otaSpace = 256 * 1024;
        synchronized (AFRawDevice.flash) {
            AFRawDevice.flash.clear();
        }
        return new FakePen(context);
    }

    /**
     * Sets a static field to null, e.g. an app singleton that holds the old SDK objects.
     */
    public static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Answers the running scans (and later ones) with this pen.
     */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(device, null, -60, 0);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idleMain();
    }

    /**
     * Completes the GATT connection the app started: link up, services, notifications, pen
     * info, MTU. The pen is then connected (status 4).
     */
    public void acceptConnection() {
        gatt.connect();
        for (Runnable r : new ArrayList<>(deferred)) {
            deferred.remove(r);
            r.run();
        }
        idleCommands();
        idleMain();
    }

    /**
     * Stores the dots in flash (mOffset = flash length) and, while connected, notifies each one.
     */
    public void write(AFDot... dots) {
        for (AFDot dot : dots) {
            synchronized (AFRawDevice.flash) {
                AFRawDevice.flash.add(dot);
                dot.mOffset = AFRawDevice.flash.size();
            }
            if (AFRawDevice.session != null) {
                notify.setValue(AFRawDevice.encode(dot));
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            }
        }
    }

    public static AFDot dot(int type, int book, int page, float x, float y) {
        AFDot dot = new AFDot();
        dot.type = type;
        dot.book_no = book;
        dot.page = page;
        dot.X = x;
        dot.Y = y;
        dot.reserved1 = 500;
        return dot;
    }

    /**
     * Runs the SDK's queued commands to the end.
     */
    public void idleCommands() {
        BTLEAdt.ConnectedThread ct = BTLEAdt.getInstance().mConnectionThread;
        if (ct != null) {
            shadowOf(ct.cmdHandlerThread.getLooper()).idle();
        }
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for up to 5 s (decoding runs on the SDK's thread).
     */
    public static boolean awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idleMain();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /**
     * Forwards the GATT callbacks, but holds back onDescriptorWrite (until BTLEAdt's own
     * connection callback has returned) and sends onCharacteristicWrite from another thread (the
     * writer waits for it): the shadow calls both synchronously.
     */
    private class Deferring extends BluetoothGattCallback {
        private final BluetoothGattCallback target;

        Deferring(BluetoothGattCallback target) {
            this.target = target;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            target.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            target.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            deferred.add(() -> target.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            received.writeBytes(c.getValue());
            acks.execute(() -> target.onCharacteristicWrite(g, c, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            target.onCharacteristicChanged(g, c);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            target.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            target.onReadRemoteRssi(g, rssi, status);
        }
    }
}
