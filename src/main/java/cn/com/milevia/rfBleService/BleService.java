/*
 * Runs door-lock GATT work one request at a time: addBleRequest queues BleRequests,
 * processNextRequest starts the head through bleHelper, and the ble* callbacks end the current
 * request through requestProcessed, which stops its timeout thread and hands on to a ResetTask on
 * a new thread. RfBleKey drives an opening: scan results pick the lock and it asks bleHelper to
 * connect; after service discovery it requests an indication on the door characteristic, and once
 * that is confirmed it queues two writes. The lock's changed value or the outTime timer ends the
 * opening with a result for OnCompletedListener. currentRequest and the timeout fields are
 * volatile because callback, timer and th-ble worker threads read them.
 */
package cn.com.milevia.rfBleService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.com.milevia.rfBleService.util.ByteUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 门锁蓝牙服务: 按队列一个一个执行 GATT 请求 (每个请求有超时检查), RfBleKey 在其上扫描、连接门锁并开门
 */
public class BleService extends Service
{
    private static final String TAG = "BleService";

    /** Client Characteristic Configuration descriptor */
    static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 门锁的服务 (与广播的服务相同) 和开门用的特征 */
    static final UUID[] DOOR_SERVICES = {
            UUID.fromString("0000fde6-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000fdeb-0000-1000-8000-00805f9b34fb")};
    static final UUID DOOR_CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /**
     * Pending requests in FIFO order; also the lock that guards promoting a request to
     * currentRequest, so only one can become current at a time.
     */
    final LinkedList<BleRequest> requestQueue = new LinkedList<>();
    /**
     * Non-null while a request runs; processNextRequest starts nothing else until it is null
     * again, and callbacks compare their type against it.
     */
    volatile BleRequest currentRequest;
    /**
     * Created as AndroidBleManager in onCreate; processNextRequest casts it to IBleRequestHandler,
     * so any replacement must implement both interfaces.
     */
    IBle bleHelper;
    RfBleKey bleKey;

    /** 请求超时检查 (RequestTimeoutTask), 单位 100ms */
    volatile boolean timeoutCheckRunning;
    volatile int timeoutCount;
    volatile int timeoutLimit;
    private Thread timeoutThread;

    /**
     * Cleared by bleNotSupported or bleNoBtAdapter and never set back; while false, init skips
     * scanning, openDoor reports 2 at once and free posts no StopScanTask.
     */
    private boolean bleAvailable = true;
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder
    {
        public BleService getService()
        {
            return BleService.this;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        bleKey = new RfBleKey(this);
        bleHelper = new AndroidBleManager(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onDestroy()
    {
        // free gives up any open in progress without calling the listener, disconnects and clears
        // the queue before the service goes away.
        bleKey.free();
        super.onDestroy();
    }

    public RfBleKey getRfBleKey()
    {
        return bleKey;
    }

    BleRequest getCurrentRequest()
    {
        return currentRequest;
    }

    void addBleRequest(BleRequest request)
    {
        // processNextRequest runs under the same reentrant lock and returns at once if another
        // request is current, so adding then only queues behind it.
        synchronized (requestQueue) {
            requestQueue.add(request);
            processNextRequest();
        }
    }

    /**
     * Runs the next request if none is running
     */
    void processNextRequest()
    {
        BleRequest request;
        synchronized (requestQueue) {
            // A running request blocks the next one; an empty queue leaves currentRequest null.
            if (currentRequest != null || requestQueue.isEmpty()) {
                return;
            }
            request = requestQueue.remove();
            currentRequest = request;
        }
        // The check starts before the handler call, so it is already running if the callback
        // arrives during that call and stops it; started afterwards, it would outlive a request
        // that had already ended.
        startTimeoutCheck();

        IBleRequestHandler handler = (IBleRequestHandler) bleHelper;
        boolean started = false;
        switch (request.type) {
            case CONNECT_GATT:
                started = handler.connect(request.address);
                break;
            case DISCOVER_SERVICE:
                started = handler.discoverServices(request.address);
                break;
            case CHARACTERISTIC_NOTIFICATION:
            case CHARACTERISTIC_INDICATION:
            // The three notification kinds share one handler call; the type kept in the request
            // decides which callback can end it.
            case CHARACTERISTIC_STOP_NOTIFICATION:
                started = handler.characteristicNotification(request.address, request.characteristic);
                break;
            case READ_CHARACTERISTIC:
                started = handler.readCharacteristic(request.address, request.characteristic);
                break;
            case WRITE_CHARACTERISTIC:
                // The hex value is decoded onto the wrapped characteristic right before its own
                // write, so two queued writes on one characteristic each send their own bytes.
                request.characteristic.getCharacteristic().setValue(ByteUtils.hexString2Byte(request.value));
                started = handler.writeCharacteristic(request.address, request.characteristic);
                break;
        }
        // A request that could not start is ended at once as a failure, which reports result 2 to
        // the key.
        if (!started) {
            requestProcessed(request.address, request.type, false);
        }
    }

    /**
     * The current request has ended: a failure ends the open, then the queue goes on
     */
    void requestProcessed(String address, BleRequest.RequestType requestType, boolean success)
    {
        // Only a callback whose type matches the current request ends it; late or duplicate
        // callbacks, and callbacks with no request running, return here.
        BleRequest request = currentRequest;
        if (request == null || request.type != requestType) {
            return;
        }
        stopTimeoutCheck();
        if (!success) {
            // reportFailure ends an open in progress with 2; with no open running, complete
            // returns without effect.
            bleKey.reportFailure(2);
        }
        new Thread(new ResetTask(this), "th-ble").start();
    }

    private void startTimeoutCheck()
    {
        // Stopping first joins any previous timeout thread, so at most one check runs per request.
        stopTimeoutCheck();
        timeoutCheckRunning = true;
        timeoutThread = new Thread(new RequestTimeoutTask(this), "th-ble-timeout");
        timeoutThread.start();
    }

    private void stopTimeoutCheck()
    {
        timeoutCheckRunning = false;
        Thread thread = timeoutThread;
        timeoutThread = null;
        // A thread joining itself would wait forever, so a stop made on the timeout thread only
        // clears the flag and drops the reference.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Callbacks of AndroidBleManager, BleScanCallback and BleGattCallback
     */

    void bleNotSupported()
    {
        Log.e(TAG, "BLE not supported");
        bleAvailable = false;
    }

    void bleNoBtAdapter()
    {
        Log.e(TAG, "No bluetooth adapter");
        bleAvailable = false;
    }

    void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source)
    {
        // Only the address and the raw scan record reach the key.
        bleKey.deviceFound(device.getAddress(), scanRecord);
    }

    void bleGattConnected(BluetoothDevice device)
    {
        requestProcessed(device.getAddress(), BleRequest.RequestType.CONNECT_GATT, true);
    }

    void bleGattDisConnected(String address)
    {
        // A drop ends whatever request was running: the timeout stops, a worker clears the queue,
        // and the key may retry if this was the lock being opened.
        stopTimeoutCheck();
        new Thread(new ClearQueueTask(this), "th-ble").start();
        bleKey.disconnected(address);
    }

    void bleServiceDiscovered(String address)
    {
        BleRequest request = currentRequest;
        // Discovery bypasses requestProcessed: it reports no failure and hands on to
        // ServiceResetTask, after servicesDiscovered has asked for the indication.
        if (request == null || request.type != BleRequest.RequestType.DISCOVER_SERVICE) {
            return;
        }
        stopTimeoutCheck();
        bleKey.servicesDiscovered(address);
        new Thread(new ServiceResetTask(this), "th-ble").start();
    }

    void bleCharacteristicRead(String address, String uuid, int status, byte[] value)
    {
        // Each characteristic callback ends its matching request as a success whatever its status
        // argument holds.
        requestProcessed(address, BleRequest.RequestType.READ_CHARACTERISTIC, true);
    }

    void bleCharacteristicWrite(String address, String uuid, int status)
    {
        requestProcessed(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, true);
    }

    void bleCharacteristicNotification(String address, String uuid, boolean isEnabled, int status)
    {
        requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, true);
    }

    void bleCharacteristicIndication(String address, String uuid, int status)
    {
        requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_INDICATION, true);
        // The door packets go out only after the indication is set up, so the lock's answer can
        // come back through bleCharacteristicChanged.
        bleKey.sendOpenPackets(address);
    }

    void bleCharacteristicStopNotication(String address, String uuid, int status)
    {
        requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, true);
    }

    void bleCharacteristicChanged(String address, String uuid, byte[] value)
    {
        // Every changed value goes to answer, which ends the open on the first non-empty one.
        bleKey.answer(value);
    }

    /**
     * 开门钥匙: 扫描门锁, 连接 mac 对应的门锁, 写入 PacketCrypto 的开门包, 把门锁的回答或超时交给 OnCompletedListener
     */
    public static final class RfBleKey
    {
        /** 开门包的类型 */
        private static final byte OPEN_DOOR = 1;

        final BleService service;
        /** 正在开的门的蓝牙地址 */
        String deviceAddress;
        int retryCount;
        int maxRetryCount = 3;

        private OnCompletedListener listener;
        private Handler handler;
        /**
         * Copy-on-write, so openDoor and deviceFound can iterate while scan callbacks add devices
         * without a ConcurrentModificationException; getDiscoveredDevices returns this live list.
         */
        private final List<BleDevContext> discoveredDevices = new CopyOnWriteArrayList<>();
        private final Random random = new Random();
        /**
         * One timer per open: openDoor cancels the previous one and schedules TimeoutTask;
         * complete and free cancel it.
         */
        private Timer timer;
        /** 正在开的门, 没有则为 null */
        private byte[] doorMac;
        /**
         * Decoded from openDoor's hex key and mixed with a new salt on every send.
         */
        private byte[] doorKey;
        /**
         * Set by servicesDiscovered and used for both door writes.
         */
        private BleCharacteristic doorCharacteristic;

        RfBleKey(BleService service)
        {
            this.service = service;
        }

        /**
         * 开始扫描门锁
         * @param handler 扫描在其上启停, null 为主线程
         */
        public void init(Handler handler)
        {
            // The handler is kept for the scan restart in complete and the stop in free, so init
            // must run before an open can complete.
            this.handler = handler != null ? handler : new Handler(service.getMainLooper());
            discoveredDevices.clear();
            if (service.bleAvailable) {
                this.handler.post(new StartScanTask(this));
            }
        }

        public void setOnCompletedListener(OnCompletedListener listener)
        {
            this.listener = listener;
        }

        public List<BleDevContext> getDiscoveredDevices()
        {
            return discoveredDevices;
        }

        /**
         * @param mac     门锁编号 (9 字节)
         * @param outTime 超时, 秒
         * @param key     开门密钥, 32 位十六进制 (16 字节)
         */
        public void openDoor(byte[] mac, int outTime, String key)
        {
            // Without BLE the listener gets 2 at once and no timer or open state is set.
            if (!service.bleAvailable) {
                if (listener != null) {
                    listener.OnCompleted(mac, 2);
                }
                return;
            }
            // A new open replaces the previous one: its timer is cancelled and address, retry
            // count and doorMac are reset.
            if (timer != null) {
                timer.cancel();
            }
            doorKey = ByteUtils.hexString2Byte(key);
            deviceAddress = null;
            retryCount = 0;
            doorMac = mac;
            timer = new Timer();
            // Long arithmetic keeps large timeouts from overflowing int; e.g. outTime 10 becomes
            // 10000 ms.
            timer.schedule(new TimeoutTask(this), outTime * 1000L);

            for (BleDevContext device : discoveredDevices) {
                // Matches by lock number, not address; the first known device with equal bytes is
                // connected right away.
                if (Arrays.equals(device.mac, mac)) {
                    deviceAddress = device.address;
                    service.bleHelper.requestConnect(device.address);
                    return;
                }
            }
            // 还没扫描到: 扫描到时 deviceFound 去连接
        }

        /**
         * 停止扫描, 放弃正在开的门
         */
        public void free()
        {
            // Clearing doorMac first makes later answers and sendOpenPackets do nothing, so free
            // ends the open without a listener call.
            doorMac = null;
            if (timer != null) {
                timer.cancel();
            }
            if (deviceAddress != null) {
                service.bleHelper.disconnect(deviceAddress);
            }
            new Thread(new ClearQueueTask(service), "th-ble").start();
            if (handler != null && service.bleAvailable) {
                handler.post(new StopScanTask(this));
            }
        }

        void reportFailure(int result)
        {
            complete(result);
        }

        private void complete(int result)
        {
            byte[] mac;
            // Taking and clearing doorMac under the lock lets only the first of several
            // completions run the rest; the others see null and return.
            synchronized (this) {
                mac = doorMac;
                doorMac = null;
            }
            if (mac == null) {
                return;
            }
            timer.cancel();
            service.stopTimeoutCheck();
            if (deviceAddress != null) {
                service.bleHelper.disconnect(deviceAddress);
            }
            new Thread(new ClearQueueTask(service), "th-ble").start();
            // Scanning restarts after each completed open so the next openDoor can find locks;
            // this needs the handler set by init.
            handler.post(new StartScanTask(this));
            if (listener != null) {
                listener.OnCompleted(mac, result);
            }
        }

        void deviceFound(String address, byte[] scanRecord)
        {
            byte[] mac = parseMac(scanRecord);
            if (mac == null) {
                return;
            }
            boolean known = false;
            for (BleDevContext device : discoveredDevices) {
                // Devices are keyed by address: a known address keeps its first lock number, and
                // every entry is checked.
                known |= device.address.equals(address);
            }
            if (!known) {
                discoveredDevices.add(new BleDevContext(address, mac));
            }
            // Connects only while an open waits for its lock: deviceAddress null means none chosen
            // yet, and Arrays.equals is false while doorMac is null.
            if (deviceAddress == null && Arrays.equals(mac, doorMac)) {
                deviceAddress = address;
                service.bleHelper.requestConnect(address, true);
            }
        }

        /**
         * 广播里 0x16 (Service Data) 段: FDE6 或 FDEB 之后是 9 字节门锁编号
         */
        static byte[] parseMac(byte[] record)
        {
            // Walks the advertisement's length-prefixed fields: i points at a length byte, the
            // type follows, and the next field starts len+1 later; a zero length or a byte above
            // 127, negative as a signed byte, ends the walk.
            for (int i = 0; record != null && i + 1 < record.length && record[i] > 0; i += (record[i] & 0xFF) + 1) {
                int len = record[i] & 0xFF;
                // Needs a field of at least 12 bytes that fits inside the record, with its 16-bit
                // UUID stored low byte first. Example: 0C 16 E6 FD then nine bytes gives len 12
                // and 0+12 < 13, so bytes 4 to 12 are returned.
                if (record[i + 1] == 0x16 && len >= 12 && i + len < record.length && record[i + 3] == (byte) 0xFD
                        && (record[i + 2] == (byte) 0xE6 || record[i + 2] == (byte) 0xEB)) {
                    return Arrays.copyOfRange(record, i + 4, i + 13);
                }
            }
            // Also null for a null record or one shorter than two bytes.
            return null;
        }

        void disconnected(String address)
        {
            // Retries only for the lock of an open still in progress; other drops do nothing here.
            if (doorMac != null && address.equals(deviceAddress)) {
                new Thread(new ConnectRetryTask(this), "th-ble").start();
            }
        }

        void servicesDiscovered(String address)
        {
            doorCharacteristic = null;
            for (UUID uuid : DOOR_SERVICES) {
                GattServiceWrapper gattService = service.bleHelper.getService(address, uuid);
                // The first service in DOOR_SERVICES order that has DOOR_CHARACTERISTIC wins; once
                // one is found, later services are skipped.
                if (gattService != null && doorCharacteristic == null) {
                    doorCharacteristic = gattService.findCharacteristic(DOOR_CHARACTERISTIC);
                }
            }
            if (doorCharacteristic == null) {
                // A lock without the characteristic ends the open with 2.
                reportFailure(2);
                return;
            }
            // When the indication callback arrives, BleService calls sendOpenPackets.
            service.bleHelper.requestIndication(address, doorCharacteristic);
        }

        /**
         * 写两包: 包头 (盐、门锁地址) 和用密钥加扰的开门命令
         */
        void sendOpenPackets(String address)
        {
            byte[] mac = doorMac;
            // An open that has already ended sends nothing.
            if (mac == null) {
                return;
            }
            byte[] deviceCode = ByteUtils.hexString2Byte(address, ":");
            byte[] salt = new byte[4];
            random.nextBytes(salt);
            // The same fresh four-byte salt goes into the header and into the mixed key, so both
            // packets must come from one call.
            byte[] mixedKey = PacketCrypto.mixKey(doorKey, salt);
            // The command's payload is the last four bytes of the lock number, indices 5 to 8.
            byte[] command = PacketCrypto.buildCommand(PacketCrypto.buildPrefix(deviceCode, salt), mixedKey, OPEN_DOOR, Arrays.copyOfRange(mac, 5, 9));
            byte[] header = PacketCrypto.buildHeaderPacket(deviceCode, salt, (byte) random.nextInt());
            // The header is queued before the scrambled command, and the queue runs them in that
            // order, one at a time.
            service.bleHelper.requestWriteCharacteristic(address, doorCharacteristic, ByteUtils.byte2HexString(header));
            service.bleHelper.requestWriteCharacteristic(address, doorCharacteristic, ByteUtils.byte2HexString(PacketCrypto.scramble(command, mixedKey)));
        }

        /**
         * 门锁的回答: 首字节 0 开门成功, 否则密码错误
         */
        void answer(byte[] value)
        {
            if (value == null || value.length == 0) {
                return;
            }
            // Only the first byte counts: 0 reports 0 and any other value reports 1; an empty
            // value is skipped and the open keeps waiting.
            complete(value[0] == 0 ? 0 : 1);
        }
    }
}
