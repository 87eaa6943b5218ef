package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.ParcelUuid;

import cn.com.milevia.rfBleService.util.BondUtils;
import cn.com.milevia.rfBleService.util.RomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Represents Android BLE Manager
 */
final class AndroidBleManager implements IBle, IBleRequestHandler
{
    /** Log tag */
    private static String TAG = "AndroidBle21";        // Log tag

    /**
     * Service UUID in the full 128-bit Bluetooth base UUID form. It is matched by the first scan
     * filter below.
     */
    private static final String UUID_FDE6 = "0000fde6-0000-1000-8000-00805f9b34fb";

    private static final String UUID_FDEB = "0000fdeb-0000-1000-8000-00805f9b34fb";


    /** Scan settings */
    private static final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();

    /**
     * Holds both service UUID filters. Android reports a scan result that matches either filter.
     * The list is filled once in the static block and shared by every instance.
     */
    private static final List scanFilters = new ArrayList(1);

    static {
        ParcelUuid pairLoBeacons = ParcelUuid.fromString(UUID_FDE6);
        scanFilters.add(new ScanFilter.Builder().setServiceUuid(pairLoBeacons).build());

        // The same local is reused, so each filter gets its own ParcelUuid.
        pairLoBeacons = ParcelUuid.fromString(UUID_FDEB);
        scanFilters.add(new ScanFilter.Builder().setServiceUuid(pairLoBeacons).build());
    }

    /** BLE Service */
    BleService bleService;

    /** Android Bluetooth adapter */
    private BluetoothAdapter bluetoothAdapter;

    /** Expose async calls on main queue */
    private Handler mHandler;

    /** Scan callback - used for results of the BluetoothLeScanner */
    private final ScanCallback scanCallback = new BleScanCallback(this);

    /** Gatt callback - used for processing Gatt events from BluetoothGatt */
    final BluetoothGattCallback gattCallback = new BleGattCallback(this);

    /** Gatts */
    Map connectedGatts;

    /** Flag indicating if scanning has started in connect flow */
    private boolean scanStartedForConnect;

    /**
     * Set to true only when the constructor itself had to turn Bluetooth on. enable() leaves it
     * unchanged. Callers read it through getIsChangeAdapterToEnable().
     */
    private boolean adapterToggled=false;//如果出现去open Bluetooth后要设置True

    /**
     * Constructor
     * @param bleService  El servicio ble
     */
    public AndroidBleManager( BleService bleService )
    {
        adapterToggled=false;
        this.bleService = bleService;
        // check BLE hardware availability
        boolean bleAvailable = bleService.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // Without LE hardware the constructor returns here, so mHandler, bluetoothAdapter and
        // connectedGatts stay null.
        if (!bleAvailable) {
            bleService.bleNotSupported();
            return;
        }

        // Bound to the main looper, so GATT connects posted from connect() run on the main thread.
        mHandler = new Handler(bleService.getMainLooper());

        // obtain reference to BluetoothAdapter
        BluetoothManager bluetoothManager = (BluetoothManager) bleService.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            bleService.bleNoBtAdapter();
        }

        // Turning the adapter on here is recorded in adapterToggled so callers can tell this class
        // changed the adapter state.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            adapterToggled = true;
        }

        // Keyed by device address. It holds at most one BluetoothGatt per address; connect()
        // closes any earlier one before a new one is stored.
        connectedGatts = new HashMap();
    }

    /**
     * Sets scanning state
     * @param enabled //是否方式扫描
     */
    private synchronized void setScanning(boolean enabled) {
        // synchronized so start and stop requests do not interleave. Both branches require a
        // scanner and STATE_ON, because getBluetoothLeScanner returns null while Bluetooth is off.
        // A call made while the adapter is off does nothing.
        if (enabled) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                scanner.startScan(scanFilters, scanSettings, scanCallback);
            }
        }
        else
        {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                scanner.stopScan(scanCallback);
            }
        }
    }

    /**
     * Starts an LE scan if the adapter is on
     */
    private void startLeScan() {
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            scanner.startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    /**
     * Stops the LE scan if the adapter is on
     */
    private void stopLeScan() {
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * IBle implementation
     */

    /**
     * Starts scanning
     */
    @Override
    public final void startScan() {
        setScanning(true);
    }

    /**
     * Stops scanning
     */
    @Override
    public final void stopScan() {
        setScanning(false);
    }

    /**
     * Returns whether the adapter is on
     */
    @Override
    public final boolean adapterEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Connects to a device
     * @param address address of the device
     */
    @Override
    public final boolean connect( String address )
    {
        // obtain reference to BluetoothDevice
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }

        // Any stored bond is removed before every connect, so the link is always made unbonded.
        // Exceptions from the removal are swallowed and the connect goes ahead.
        if(device.getBondState()==BluetoothDevice.BOND_BONDED){
            try {
                BondUtils.removeBond(BluetoothDevice.class, device);
            } catch (Exception e) {
            }
        }

        // check if an old connection exists
        BluetoothGatt oldGatt = (BluetoothGatt) connectedGatts.remove(address);
        // Closing the previous GATT for this address first keeps one client per device. The new
        // client is stored only once GattConnectTask has run.
        if (oldGatt != null) {
            oldGatt.close();
        }

        //如果不是OPPO手机的话，则去停止扫描
        if(!RomUtils.getSystem().equals(RomUtils.SYS_OPPO) && !RomUtils.getSystem().equals(RomUtils.SYS_VIVO))
        {
            // stop scanning if started in connect flow
            if (scanStartedForConnect) {
                // Except on the two ROM families checked above, a scan started for this connect is
                // stopped before the GATT connect is posted. On those two ROMs the scan keeps
                // running.
                setScanning(false);
                scanStartedForConnect = false;//scan后在connect最后做stopscan
            }
        }

        // mHandler is still null if the constructor returned early, so it is created here on first
        // use.
        if (mHandler == null) {
            mHandler = new Handler(bleService.getMainLooper());
        }
        // connect to GATT
        mHandler.post(new GattConnectTask(this, device));
        // true only means the connect was posted. The outcome arrives later through gattCallback.
        return true;
    }

    /**
     * Disconnects from address
     * @param address device address
     */
    @Override
    public final void disconnect( String address )
    {
        if (!connectedGatts.containsKey(address)) {
            return;
        }

        // The entry is removed before disconnecting, so a later onConnectionStateChange finds no
        // stored GATT for this address.
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.remove(address);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Discovers the services of a connected device
     * @param address Device address
     */
    @Override
    public final boolean discoverServices( String address )
    {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return false;
        }

        // If discovery cannot be started, the connection is torn down. A false return therefore
        // also means the address has left connectedGatts.
        boolean probe = gatt.discoverServices();
        if (!probe) {
            disconnect(address);
        }
        return probe;
    }

    /**
     * Enables ble
     */
    @Override
    public final boolean enable() {
        boolean enabled = false;
        BluetoothManager bluetoothManager = (BluetoothManager) bleService.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            bleService.bleNoBtAdapter();
        }
        // An interrupt during either sleep makes the method return false, even if enable() was
        // already called.
        try {
            int countIfBusy = 0;
            while (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                // Polls in 200 ms steps until the adapter reaches STATE_OFF. Sleeps happen at
                // counts 0 to 20, so it gives up after 21 sleeps, about 4.2 s.
                if (countIfBusy > 20)// maximum wait 4 sec
                {//if finally busy then enable fails
                    return false;
                }
                Thread.sleep(200);
                countIfBusy++;
            }
            bluetoothAdapter.enable();
            // A fixed 1 s pause follows enable(). true is returned without checking that the
            // adapter actually reached STATE_ON.
            Thread.sleep(1000);
            enabled = true;
        } catch (InterruptedException ex) {
        }

        return enabled;
    }

    /**
     * Disables ble
     */
    @Override
    public final boolean disable() {
        if (bluetoothAdapter == null) {
            bleService.bleNoBtAdapter(); // if bluetooth still not available then exit
            return false;
        }
        // Returns the result of the platform disable() call. adapterToggled is not changed.
        return bluetoothAdapter.disable();
    }

    //判断是否存在设备
    @Override
    public final boolean isExistDevice( String address )
    {
        if(bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            return false;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address rather than
        // returning null.
        if (bluetoothAdapter.getRemoteDevice(address) == null) {
            return false;
        }
        return true;
    }

    @Override
    public final String getBTAdapterMacAddr()
    {
        // Stays null when there is no adapter.
        String strRet = null;
        if( bluetoothAdapter != null ){
            strRet = bluetoothAdapter.getAddress();
        }
        return strRet;
    }

    @Override
    public final boolean getIsChangeAdapterToEnable() {
        return adapterToggled;
    }

    /**
     * Returns the services of a connected device
     * @param address Device address
     * @return services, or null if the device is not connected
     */
    @Override
    public final ArrayList getServices(String address) {
        // null means the address has no GATT. The returned list may be empty when no services are
        // known yet.
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return null;
        }

        ArrayList services = new ArrayList();
        for (BluetoothGattService s : gatt.getServices()) {
            services.add(new GattServiceWrapper(s));
        }
        return services;
    }

    /**
     * Returns a service of a connected device
     * @param address Device address
     * @param uuid of the service
     * @return service, or null if not found
     */
    @Override
    public final GattServiceWrapper getService(String address, UUID uuid) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return null;
        }

        BluetoothGattService s = gatt.getService(uuid);
        if (s == null) {
            return null;
        }
        return new GattServiceWrapper(s);
    }

    /**
     * Writes characteristic
     * @param address address of the device
     * @param characteristic characteristic to write
     */
    @Override
    public final boolean writeCharacteristic(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return false;
        }

        // Sends whatever value is already set on the wrapped characteristic. true only means the
        // write started; the result comes in onCharacteristicWrite.
        return gatt.writeCharacteristic(characteristic.getCharacteristic());
    }

    /**
     * Reads characteristic
     * @param address address of the device
     * @param characteristic characteristic to read
     */
    @Override
    public final boolean readCharacteristic(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return false;
        }

        // The value arrives later in onCharacteristicRead.
        return gatt.readCharacteristic(characteristic.getCharacteristic());
    }

    /**
     * Sets BleCharacteristic notification
     * @param address address of the device
     * @param characteristic characteristic to write
     */
    @Override
    public final boolean characteristicNotification(String address, BleCharacteristic characteristic) {
        // The service's current request decides both enable versus disable and notification versus
        // indication. This must run while that request is current.
        BleRequest request = bleService.getCurrentRequest();
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return false;
        }

        // check if characteristic is valid
        if (characteristic == null) {
            return false;
        }

        // enable/disable notifications/indications
        boolean enable = request.type != BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION;
        BluetoothGattCharacteristic androidCharToEnable = characteristic.getCharacteristic();
        // Every request type except CHARACTERISTIC_STOP_NOTIFICATION turns local delivery on.
        if (!gatt.setCharacteristicNotification(androidCharToEnable, enable)) {
            return false;
        }

        // obtain CCC Descriptor
        BluetoothGattDescriptor clientCharacteristicConfig = androidCharToEnable.getDescriptor(BleService.DESC_CCC);
        // Without the Client Characteristic Configuration descriptor the remote side cannot be
        // told. The call fails here even though local delivery was already changed above.
        if (clientCharacteristicConfig == null) {
            return false;
        }

        // set value to write depending on whether we are enabling notifications/indications or we are disabling both
        boolean set = clientCharacteristicConfig.setValue(request.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : request.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // A successful descriptor write is reported in onDescriptorWrite, which matches it to the
        // current request.
        if (!set) {
            return false;
        }

        // write value to CCC
        return gatt.writeDescriptor(clientCharacteristicConfig);
    }

    /**
     * Frees characteristic's notification
     * @param address address of the device
     * @param characteristic characteristic to write
     */
    @Override
    public final boolean freeCharNotification(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null) {
            return false;
        }

        // check if characteristic is valid
        if (characteristic == null) {
            return false;
        }

        // enable/disable notifications/indications
        boolean enable = false;
        // Only stops local delivery. No descriptor is written, so no onDescriptorWrite follows.
        return gatt.setCharacteristicNotification(characteristic.getCharacteristic(), enable);
    }

    /**
     * Requests Characteristic Read
     * @param address address of the device
     * @param characteristic characteristic to read
     */
    @Override
    public final boolean requestReadCharacteristic(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }

        // The request methods only queue work on bleService and need an existing GATT for the
        // address. The GATT's device address is queued, not the caller's string.
        bleService.addBleRequest(new BleRequest(BleRequest.RequestType.READ_CHARACTERISTIC, gatt.getDevice().getAddress(), characteristic));
        return true;
    }

    /**
     * Requests Characteristic Write
     * @param address address of the device
     * @param characteristic characteristic to write
     * @param value String characteristic value in string
     */
    @Override
    public final boolean requestWriteCharacteristic(String address, BleCharacteristic characteristic, String value) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }

        bleService.addBleRequest(new BleRequest(BleRequest.RequestType.WRITE_CHARACTERISTIC, gatt.getDevice().getAddress(), characteristic, value));
        return true;
    }

    /**
     * Requests Connection
     * @param address address of the device
     */
    @Override
    public final boolean requestConnect( String address )
    {
        return requestConnect(address, false);
    }

    /**
     * Requests Connection
     * @param address address of the device
     */
    @Override
    public final boolean requestConnect(String address, boolean scanStarted) {
        // connect() reads this flag to decide whether to stop scanning. The field is shared, so a
        // later requestConnect overwrites it for any connect that has not run yet.
        scanStartedForConnect = scanStarted;
        bleService.addBleRequest(new BleRequest(BleRequest.RequestType.CONNECT_GATT, address));
        return true;
    }

    /**
     * Requests Characteristic Notification
     * @param address address of the device
     * @param characteristic characteristic for notifications
     */
    @Override
    public final boolean requestCharacteristicNotification(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }

        bleService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, gatt.getDevice().getAddress(), characteristic));
        return true;
    }

    /**
     * Requests Stop Notification
     * @param address address of the device
     * @param characteristic characteristic for notifications
     */
    @Override
    public final boolean requestStopNotification(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }

        bleService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, gatt.getDevice().getAddress(), characteristic));
        return true;
    }

    /**
     * Requests Characteristic Indication
     * @param address address of the device
     * @param characteristic characteristic for indications
     */
    @Override
    public final boolean requestIndication(String address, BleCharacteristic characteristic) {
        BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
        if (gatt == null || characteristic == null) {
            return false;
        }

        bleService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_INDICATION, gatt.getDevice().getAddress(), characteristic));
        return true;
    }

}
