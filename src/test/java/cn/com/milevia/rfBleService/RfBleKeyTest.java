/*
 * Drives the Bluetooth key of a Robolectric-started BleService against simulated door locks and
 * checks the result codes its completion listener reports. setUp starts the service, routes every
 * reported code into results and runs init. Each test then places a DoorLock in range, calls
 * openDoor and polls with waitFor until enough codes have arrived. Shadows of the device and the
 * adapter model a lock that never answers a connect, or Bluetooth being switched off.
 */
package cn.com.milevia.rfBleService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.com.milevia.rfBleService.util.ByteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开门流程: 扫描到门锁, 连接, 写 PacketCrypto 的开门包, 门锁的回答或超时到 OnCompletedListener
 */
@RunWith(RobolectricTestRunner.class)
public class RfBleKeyTest {

    private static final String MAC = "0A0B0C0D0E0F101112";
    private static final String KEY = "00112233445566778899AABBCCDDEEFF";

    private BleService.RfBleKey key;
    /**
     * Copy-on-write so the listener can append from whatever thread reports while the test thread
     * reads size() and compares the list.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        key = Robolectric.setupService(BleService.class).getRfBleKey();
        key.setOnCompletedListener((bytes, result) -> results.add(result));
        key.init(null);
        // Runs whatever init posted to the main looper, so every test starts from a finished init.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DoorLock lockWithKey(String lockKey) {
        // placeInRange makes the lock discoverable; the assert checks that it became the key's
        // first discovered device before any open is attempted.
        DoorLock lock = new DoorLock(MAC, lockKey).placeInRange();
        assertArrayEquals(lock.mac, key.getDiscoveredDevices().get(0).mac);
        return lock;
    }

    private static BluetoothDevice device(DoorLock lock) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.address);
    }

    private void waitFor(int count) throws InterruptedException {
        // Polls at most 400 times at 25 ms, about 10 seconds, idling the main looper each round so
        // posted callbacks run; when time runs out it returns quietly and the caller's assert
        // reports the failure.
        for (int i = 0; i < 400 && results.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensWithTheLockKeyAndFailsWithAnother() throws Exception {
        DoorLock lock = lockWithKey(KEY);
        key.openDoor(lock.mac, 10, KEY);
        waitFor(1);
        assertEquals(Arrays.asList(0), results);
        byte[] header = lock.written.get(0);
        assertEquals('L', header[0]);
        assertEquals('F', header[1]);
        // Bytes 6 to 11 of the first written packet must equal the lock's address parsed from hex
        // pairs split at ':'.
        assertArrayEquals(ByteUtils.hexString2Byte(lock.address, ":"), Arrays.copyOfRange(header, 6, 12));

        lock = lockWithKey("FFEEDDCCBBAA99887766554433221100");
        key.openDoor(lock.mac, 10, KEY);
        waitFor(2);
        // A lock with the same MAC but another key gives code 1, after two packets were written to
        // it.
        assertEquals(Arrays.asList(0, 1), results);
        assertEquals(2, lock.written.size());
    }

    @Test
    public void connectTimeoutRetriesThenOpenTimesOutAndQueueResets() throws Exception {
        // 门锁广播后不再回应连接: 2 秒后重连一次, 4 秒时开门超时
        DoorLock lock = lockWithKey(KEY);
        shadowOf(device(lock)).setGattConnectionInterceptor(gatt -> { });
        key.maxRetryCount = 1;
        key.openDoor(lock.mac, 4, KEY);
        waitFor(1);
        assertEquals(Arrays.asList(3), results);
        // One first connect plus maxRetryCount retries: 1 + 1 = 2 GATT objects.
        assertEquals(2, shadowOf(device(lock)).getBluetoothGatts().size());
        // Gives the service time to clear its state after reporting, before that state is read.
        Thread.sleep(100);
        BleService service = key.service;
        assertNull(service.currentRequest);
        assertTrue(service.requestQueue.isEmpty());
        assertFalse(service.timeoutCheckRunning);
    }

    @Test
    public void requestTimeoutWithBluetoothOffReportsBreak() throws Exception {
        DoorLock lock = lockWithKey(KEY);
        shadowOf(device(lock)).setGattConnectionInterceptor(gatt -> { });
        key.openDoor(lock.mac, 10, KEY);
        // Lets the connect start before the adapter is disabled; only one GATT object then
        // appears, so no retry follows.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        waitFor(1);
        assertEquals(Arrays.asList(2), results);
        assertEquals(1, shadowOf(device(lock)).getBluetoothGatts().size());
    }

    @Test
    public void descriptorWriteWithNoRequestIsIgnored() {
        // 队列已清空 (门锁断开) 后才到的描述符写入回调
        BleService service = key.service;
        // Precondition: no request is in flight, so the callback has nothing to complete.
        assertNull(service.currentRequest);
        ((AndroidBleManager) service.bleHelper).gattCallback.onDescriptorWrite(
                device(new DoorLock(MAC, KEY)).connectGatt(service, false, new BluetoothGattCallback() { }),
                new BluetoothGattDescriptor(BleService.DESC_CCC, BluetoothGattDescriptor.PERMISSION_WRITE), 0);
        assertTrue(results.isEmpty());
    }
}
