/*
 * Stand-in for a door lock (a device that can't be had here): a Milevia Bluetooth LE lock, played
 * from the host's side through Robolectric's Bluetooth shadows. In range, it advertises service
 * FDE6 with its 9-byte lock number in the service data, takes the GATT connection and offers
 * service FDE6 with the characteristic FFF1 (write, indicate). Of each connection it reads the two
 * packets that RfBleKey writes (header: "LF", salt, address; then the open command scrambled with
 * the key mixed with the salt), works out the command that its own key gives for that salt and
 * answers by indication: 0 when they are the same (the door opens), else 1.
 * Its Bluetooth address is the last 6 bytes of its lock number.
 */
package cn.com.milevia.rfBleService;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import cn.com.milevia.rfBleService.util.ByteUtils;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DoorLock {

    /** The key that the park's door vendor (key type 1) puts in its locks: "MILEVIA-DOOR-K01". */
    public static final String VENDOR_KEY = ByteUtils.byte2HexString("MILEVIA-DOOR-K01".getBytes(StandardCharsets.US_ASCII));

    public final byte[] mac;
    public final String address;
    private final String key;
    /** The packets written in the last connection. */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();

    /**
     * @param macHex lock number, 18 hex digits
     * @param keyHex the key it holds, 32 hex digits
     */
    public DoorLock(String macHex, String keyHex) {
        mac = ByteUtils.hexString2Byte(macHex);
        address = ByteUtils.byte2HexString(Arrays.copyOfRange(mac, 3, 9), ":");
        key = keyHex;
    }

    /** Comes in range: advertises to the scans running and to those to come, and takes connections. */
    public DoorLock placeInRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        byte[] record = ByteUtils.hexString2Byte("020106" + "0303E6FD" + "0C16E6FD" + ByteUtils.byte2HexString(mac));
        ScanResult advert = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(advert);
        for (ScanCallback running : scanner.getScanCallbacks()) {
            running.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
        }
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        return this;
    }

    private void connected(BluetoothGatt gatt) {
        written.clear();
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
                    c.setValue(new byte[]{(byte) (Arrays.equals(expectedCommand(written.get(0)), written.get(1)) ? 0 : 1)});
                    app.onCharacteristicChanged(g, c);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> lock.notifyConnection(address));
    }

    /** The open command that this lock's key gives for the header's salt and address. */
    private byte[] expectedCommand(byte[] header) {
        byte[] salt = Arrays.copyOfRange(header, 2, 6);
        byte[] mixed = PacketCrypto.mixKey(ByteUtils.hexString2Byte(key), salt);
        return PacketCrypto.scramble(PacketCrypto.buildCommand(PacketCrypto.buildPrefix(
                Arrays.copyOfRange(header, 6, 12), salt), mixed, (byte) 1, Arrays.copyOfRange(mac, 5, 9)), mixed);
    }
}
