package cn.com.milevia.rfBleService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.milevia.rfBleService.util.ByteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开门流程: 扫描到门锁, 连接, 写 PacketCrypto 的开门包, 门锁的回答或超时到 OnCompletedListener
 */
@RunWith(RobolectricTestRunner.class)
public class RfBleKeyTest {

    private static final String ADDRESS = "C8:FD:19:6A:20:31";
    private static final byte[] MAC = ByteUtils.hexString2Byte("0A0B0C0D0E0F101112");
    private static final String KEY = "00112233445566778899AABBCCDDEEFF";

    private BleService.RfBleKey key;
    private BluetoothDevice device;
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    private final List<byte[]> written = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        key = Robolectric.setupService(BleService.class).getRfBleKey();
        key.setOnCompletedListener((bytes, result) -> results.add(result));
        key.init(null);
        shadowOf(Looper.getMainLooper()).idle();

        // 门锁的广播: 服务 FDE6, 服务数据里是门锁编号
        byte[] record = ByteUtils.hexString2Byte("020106" + "0303E6FD" + "0C16E6FD" + ByteUtils.byte2HexString(MAC));
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0));
        assertArrayEquals(MAC, key.getDiscoveredDevices().get(0).mac);
    }

    /** 门锁: 用自己的密钥按包头里的盐重算开门命令, 相同回答 0, 否则 1 */
    private void lockWithKey(String lockKey) {
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt lock = shadowOf(gatt);
            BluetoothGattService gattService = new BluetoothGattService(BleService.DOOR_SERVICES[0], BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(BleService.DOOR_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            ch.addDescriptor(new BluetoothGattDescriptor(BleService.DESC_CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            gattService.addCharacteristic(ch);
            lock.addDiscoverableService(gattService);
            lock.allowCharacteristicNotification(ch);
            BluetoothGattCallback app = lock.getGattCallback();
            lock.setGattCallback(new BluetoothGattCallback() {
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) { app.onConnectionStateChange(g, status, newState); }
                public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    written.add(c.getValue().clone());
                    app.onCharacteristicWrite(g, c, status);
                    if (written.size() == 2) {
                        byte[] header = written.get(0);
                        byte[] salt = Arrays.copyOfRange(header, 2, 6);
                        byte[] mixed = PacketCrypto.mixKey(ByteUtils.hexString2Byte(lockKey), salt);
                        byte[] expected = PacketCrypto.scramble(PacketCrypto.buildCommand(PacketCrypto.buildPrefix(
                                Arrays.copyOfRange(header, 6, 12), salt), mixed, (byte) 1, Arrays.copyOfRange(MAC, 5, 9)), mixed);
                        c.setValue(new byte[]{(byte) (Arrays.equals(expected, written.get(1)) ? 0 : 1)});
                        app.onCharacteristicChanged(g, c);
                    }
                }
            });
            new Handler(Looper.getMainLooper()).post(() -> lock.notifyConnection(ADDRESS));
        });
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 400 && results.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensWithTheLockKeyAndFailsWithAnother() throws Exception {
        lockWithKey(KEY);
        key.openDoor(MAC, 10, KEY);
        waitFor(1);
        assertEquals(Arrays.asList(0), results);
        byte[] header = written.get(0);
        assertEquals('L', header[0]);
        assertEquals('F', header[1]);
        assertArrayEquals(ByteUtils.hexString2Byte(ADDRESS, ":"), Arrays.copyOfRange(header, 6, 12));

        written.clear();
        lockWithKey("FFEEDDCCBBAA99887766554433221100");
        key.openDoor(MAC, 10, KEY);
        waitFor(2);
        assertEquals(Arrays.asList(0, 1), results);
        assertEquals(2, written.size());
    }

    @Test
    public void connectTimeoutRetriesThenOpenTimesOutAndQueueResets() throws Exception {
        // 门锁不回应连接: 2 秒后重连一次, 4 秒时开门超时
        key.maxRetryCount = 1;
        key.openDoor(MAC, 4, KEY);
        waitFor(1);
        assertEquals(Arrays.asList(3), results);
        assertEquals(2, shadowOf(device).getBluetoothGatts().size());
        Thread.sleep(100);
        BleService service = key.service;
        assertNull(service.currentRequest);
        assertTrue(service.requestQueue.isEmpty());
        assertFalse(service.timeoutCheckRunning);
    }

    @Test
    public void requestTimeoutWithBluetoothOffReportsBreak() throws Exception {
        key.openDoor(MAC, 10, KEY);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        waitFor(1);
        assertEquals(Arrays.asList(2), results);
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
    }
}
