/*
 * Lists the doors a member may open by Bluetooth and opens one when its row is tapped. It binds
 * BleService to get an RfBleKey and fetches the permitted-door list from the server, falling back
 * to a cached copy. It then matches that list by MAC against either the devices the key has
 * discovered or the doors opened before. A TimerThreads loop and a Bluetooth state receiver keep
 * redoing that match on the UI thread. The key's OnCompleted callback reports each open attempt,
 * which is then logged to the server; mCanEnterList, rfBleKey and the clicked door are the state
 * these paths share.
 */
package com.xy.domes.dtopendoor;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;

import com.brarevio.alwaysnbbusinessbase.base.BaseFragment;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.TimerThreads;
import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.dtopendoor.beans.BluetoothVo2;
import com.xy.domes.dtopendoor.utils.OpenDoorUtils;
import com.xy.domes.dtopendoor.widget.WaveView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The class is its own item-click, view-click, open-result and network-response listener, so
 * adapter taps, button clicks, key results and NetUtils replies all land in methods of this class.
 */
public class BleOpenFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OnCompletedListener, Server_Response.OnGetSeverLister {

    TextView mBleOpenClickDoor;
    RecyclerView mBleOpenRv;
    private RelativeLayout openSerch;
    private ImageView iv_back;
    WaveView mBleOpenSearch;
    private TextView tv_serch;
    private BleOpenListAdapter mAdapter;
    /**
     * Set only once the service connects; checkBleDevice treats null as having nothing to scan
     * with.
     */
    private BleService.RfBleKey rfBleKey = null;
    private String mClickedMac;
    private TimerThreads timerThreads;
    /**
     * Doors the member may open, from a successful server reply or the cached reply; every shown
     * list is filtered against it by MAC, so while it is null or empty no door is ever shown.
     */
    private List<BluetoothVo2.DataBean> mCanEnterList;
    private BleService mService;
    /**
     * Runs for 3000 ms with 1000 ms ticks; the ticks do nothing, so the animation and label revert
     * about three seconds after judgeBleState restarts it.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * 3秒后结束
         */
        public void onFinish() {
            tv_serch.setText("重新搜索");
            if (mBleOpenSearch != null) {
                mBleOpenSearch.stop();
            }
        }
    };
    /**
     * Door tapped last; OnCompleted reads it on success to add it to the opened-door history, so
     * it must be set before openDoor runs.
     */
    private BluetoothVo2.DataBean mClickedDoor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of this bind is not stored; isBindService reflects only the bind done in
        // applyPermission.
        Intent bindIntent = new Intent(getParentActivity().getApplicationContext(), BleService.class);
        getParentActivity().getApplicationContext().bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, getLayoutRes(R.layout.fragment_ble_open));

    }

    @Override
    public void onFirstCreate() {
        initLayout();
    }

    @Override
    public void initLayout() {
        mBleOpenClickDoor = getView().findViewById(R.id.ble_open_click_door);
        tv_serch = getView().findViewById(R.id.tv_serch);
        mBleOpenRv = getView().findViewById(R.id.ble_open_rv);
        openSerch = getView().findViewById(R.id.ble_open_search);
        iv_back = getView().findViewById(R.id.iv_back);
        // WaveView animates the clickable search area; judgeBleState starts it and the countdown
        // timer stops it.
        mBleOpenSearch = new WaveView(openSerch);

        // If getItemRes returns 0 the adapter falls back to its default row layout.
        mAdapter = new BleOpenListAdapter(getItemRes());
        mAdapter.setOnItemClickListener(this);
        mBleOpenRv.setLayoutManager(new LinearLayoutManager(getParentActivity(), LinearLayoutManager.VERTICAL, false));
        mBleOpenRv.setAdapter(mAdapter);

        openSerch.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        getOpenDoorList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, a missing binding triggers the permission request, whose grant
        // binds the service; otherwise the list is refreshed at once.
        if (!hidden) {
            if (!isBindService) {
                applyPermission();
            } else {
                checkBleDevice();
            }
        }
        // setStop receives the hidden flag directly, so polling pauses while hidden and resumes
        // when shown.
        if (timerThreads != null) {
            timerThreads.setStop(hidden);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the two calls stay paired across start
        // and stop.
        getParentActivity().registerReceiver(mReceiver, makeFilter());
        // Starts the server fetch; its reply arrives later in onSuccess, which then starts the
        // scan display.
        initData();
        // With location off the user is only sent to settings, and no permission request is made
        // on this start.
        if (!isLocationEnabled()) {
            showDalog(getContext());
        } else {
            applyPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // setLoop(false) ends the polling thread; onServiceConnected creates a new one on the next
        // bind.
        if (timerThreads != null) {
            timerThreads.setLoop(false);
        }
        getParentActivity().unregisterReceiver(mReceiver);
        // Unbinds only when applyPermission's bind succeeded.
        if (isBindService) {
            getParentActivity().getApplicationContext().unbindService(mServiceConnection);
        }
    }

    private void getOpenDoorList() {
        // memberId is read from shared preferences with "" as default and parsed as an integer for
        // the request.
        String memberId = (String) SPUtils.get(getContext(), "memberId", "");
        BluetoothVo2 bluetoothVo2 = new BluetoothVo2();
        // This fragment is passed as the listener, so the reply comes back through onSuccess or
        // onFaire.
        NetUtils.getOfflinePermissions(Integer.valueOf(memberId), bluetoothVo2, this, getContext());
    }

    ///判断蓝牙是否处于开启
    private void judgeBleState() {
        // Animation, label and the 3-second countdown start on every call, whether or not
        // Bluetooth is on.
        mBleOpenSearch.start();
        tv_serch.setText("正在搜索...");
        if (timer != null) {
            timer.start();
        }
        // With Bluetooth off the fallback is the history of opened doors while the system asks the
        // user to enable it; once it turns on, mReceiver switches to the nearby list.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            showOpenedDevice();
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enabler);
        } else {
            checkBleDevice();
        }
    }

    private void checkBleDevice() {
        // Needs both a connected key and a non-empty permission list; otherwise only the no-door
        // message is set and the current rows are left as they are.
        if (rfBleKey == null || mCanEnterList == null || mCanEnterList.isEmpty()) {
            mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
            return;
        }

        showNearByDevice();
    }

    /**
     * Replaces the adapter list only when its contents differ, so the repeated polling does not
     * reload rows when nothing changed.
     */
    private void showDevice(List<BluetoothVo2.DataBean> list) {

        // Changed when list is null or sizes differ; with equal sizes each shown item is looked up
        // with indexOf, that is by DataBean.equals. Example: shown [A, B], new [B, A] keeps size
        // and finds both, so no reload; new [A, C] misses B and reloads.
        boolean isChanged = list == null || list.size() != mAdapter.getItemCount();
        if (!isChanged) {
            for (BluetoothVo2.DataBean dataBean : mAdapter.getData()) {
                int idx = list.indexOf(dataBean);
                if (idx == -1) {
                    isChanged = true;
                    break;
                }
            }
        }
        if (isChanged) {
            mBleOpenClickDoor.setText("点击房门列表即可开门");
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }

        // Runs after the update so an empty result overrides the tap hint set above; a null list
        // leaves the adapter holding null, which getItemCount reports as 0.
        if (list == null || list.isEmpty()) {
            mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
        }
    }

    /**
     * Lists doors from the stored opened-door history that are still permitted, in history order;
     * used while Bluetooth is off.
     */
    private void showOpenedDevice() {

        List<BluetoothVo2.DataBean> openedDevice = new ArrayList<>();
        List<BluetoothVo2.DataBean> bleOpenedDoorList = OpenDoorUtils.getSp().getBleOpenedDoorList();
        if (bleOpenedDoorList != null) {
            for (BluetoothVo2.DataBean dataBeanVo : bleOpenedDoorList) {
                // History entries are matched by MAC, and the current permission entry is shown
                // rather than the stored one.
                BluetoothVo2.DataBean data = checkEnter(dataBeanVo.getMacAddr());
                if (data != null) {
                    openedDevice.add(data);
                }
            }
        }
        showDevice(openedDevice);
    }

    private void showNearByDevice() {
        List<BluetoothVo2.DataBean> list = new ArrayList<>();

        // Iterates a copy of the discovered devices, so changes to the key's list during the loop
        // do not affect it; rfBleKey must be non-null here.
        List<BleDevContext> devices = new ArrayList<>(rfBleKey.getDiscoveredDevices());
        for (BleDevContext devContext : devices) {

            // Each discovered MAC is turned into the 18-character uppercase hex form and kept only
            // if it matches a permitted door.
            BluetoothVo2.DataBean data = chckEnter(devContext.mac);
            if (data != null) {
                list.add(data);
            }
        }
        showDevice(list);

    }


    /**
     * Returns the first permitted door whose MAC equals the string exactly, case included, or null
     * for an empty MAC or empty permission list.
     */
    private BluetoothVo2.DataBean checkEnter(String mac) {

        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        if (mCanEnterList == null || mCanEnterList.isEmpty()) {
            return null;
        }

        for (BluetoothVo2.DataBean door : mCanEnterList) {
            if (!mac.equals(door.getMacAddr())) {
                continue;
            }
            return door;
        }
        return null;
    }


    private BluetoothVo2.DataBean chckEnter(byte[] macAddr) {
        return checkEnter(parseMac(macAddr));
    }

    /**
     * Builds 18 uppercase hex digits from the first nine bytes, so the array must hold at least
     * nine. Example: bytes 0x05 and 0x9A give "05" and "9A", since toHexString returns "5" and,
     * for the sign-extended byte, "ffffff9a", and bytePadLeft keeps two digits.
     */
    private String parseMac(byte[] macAddr) {
        StringBuffer mac = new StringBuffer();
        mac.append(bytePadLeft(Integer.toHexString(macAddr[0]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[1]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[2]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[3]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[4]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[5]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[6]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[7]), 2));
        mac.append(bytePadLeft(Integer.toHexString(macAddr[8]), 2));
        return mac.toString().toUpperCase();
    }

    private void openDoor(String macAddr) {

        LogUtils.e("点击打开额mac", macAddr);
        if (TextUtils.isEmpty(macAddr)) {
            return;
        }
        // Kept for addOpenDoorLog, which reports the attempt for this MAC when OnCompleted fires.
        mClickedMac = macAddr;
        // The MAC string is turned back into the nine bytes parseMac read and passed with 60 and
        // the key from OpenDoorUtils; the outcome arrives later in OnCompleted.
        rfBleKey.openDoor(stringToBytes(macAddr), 60, OpenDoorUtils.getKey(getContext()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stops only when the device has no Bluetooth adapter; a disabled adapter is asked to
        // enable and the open attempt still goes ahead.
        if (!isBleEnable()) {
            return;
        }
        ToastUtil.show(getParentActivity(), R.string.result_opening);

        BluetoothVo2.DataBean item = mAdapter.getItem(position);
        mClickedDoor = item;
        openDoor(item.getMacAddr());
    }


    @Override
    public void onClick(View v) {

        if (v == openSerch) {
            judgeBleState();
        } else if (v == iv_back) {
            getParentActivity().finish();
        }

    }

    private boolean isBleEnable() {
        BluetoothAdapter bleAdpter = BluetoothAdapter.getDefaultAdapter();
        if (bleAdpter == null) {
            ToastUtil.show(getParentActivity(), R.string.result_not_support);
            return false;
        }
        if (!bleAdpter.isEnabled()) {
            bleAdpter.enable();
        }
        return true;
    }

    /**
     * Keeps only the last two characters of str, then left-pads with '0' up to digit. Example:
     * ("5", 2) gives "05"; ("ffffff9a", 2) trims to "9a" and returns it without padding.
     */
    public static String bytePadLeft(String str, int digit) {

        final char[] hexFill = "0000000000000000".toCharArray();

        if (str.length() > 2) {
            str = str.substring(str.length() - 2);
        }

        // A digit not above the trimmed length, above the 16-character fill, or negative returns
        // str unpadded.
        if (digit <= str.length() || digit > hexFill.length || digit < 0) {
            return str;
        }

        return new StringBuffer().append(hexFill, 0, digit - str.length()).append(str).toString();
    }

    /**
     * @param message 提示内容
     * @param from    0：开门成功 1：密码错误 2：蓝牙断开 3：超时
     */
    public void showDialog(String message, final int from) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getParentActivity()).setTitle(getString(R.string.prompt)).setMessage(message);
        DialogInterface.OnClickListener listener = null;
        // Only a success dialog finishes the activity on confirm; for errors the null listener
        // just closes the dialog.
        if (from == 0) {
            listener = (dialog, which) -> {
                getParentActivity().finish();
            };
        }
        builder.setPositiveButton(getString(R.string.confirm), listener).show();
    }


    /**
     * Reverses parseMac: exactly 18 hex characters give nine bytes, any other length returns null.
     */
    public static byte[] stringToBytes(String data) {
        if (data.length() != 18) {
            return null;
        }
        int base = 16;
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < data.length(); i += 2) {

            String str = data.substring(i, i + 2);
            int value = Integer.valueOf(str, base);
            // Byte.valueOf rejects values above 127, so those are stored in signed form. Example:
            // "9A" is 154, stored as 154 - 256 = -102.
            if (value > 127) {
                bytes[i / 2] = (byte) (value - 255 - 1);
            } else {
                bytes[i / 2] = Byte.valueOf(str, base);
            }


        }
        return bytes;
    }

    /**
     * Called by rfBleKey after an open attempt; the work is posted to the UI thread for the
     * dialogs. Result 0 logs status 1 and records the door, 1 to 3 log status 2 with their own
     * message, and any other result does nothing.
     */
    @Override
    public void OnCompleted(byte[] mac, int result) {
        LogUtils.e("开门的结果" + result);
        getParentActivity().runOnUiThread(new Runnable() {
            public void run() {
                switch (result) {
                    case 0:
                        showDialog(getString(R.string.open_the_door_message), 0);
                        addOpenDoorLog(1);
                        // Recording the door here is what lets showOpenedDevice list it later
                        // while Bluetooth is off.
                        OpenDoorUtils.getSp().addBleOpenedDoor(mClickedDoor);
                        break;
                    case 1:
                        addOpenDoorLog(2);
                        showDialog(getString(R.string.result_password_error), 1);
                        break;
                    case 2:
                        addOpenDoorLog(2);
                        showDialog(getString(R.string.result_bluetooth_break), 2);
                        break;
                    case 3:
                        addOpenDoorLog(2);
                        showDialog(getString(R.string.result_timeout), 3);
                        break;
                }
            }
        });

    }

    private void addOpenDoorLog(int status) {

        // Reports the last MAC passed to openDoor; any reply reaches onSuccess, which ignores
        // anything that is not a BluetoothVo2.
        NetUtils.addDeviceOpenLog(mClickedMac, status, null, this, getContext());
    }


    /**
     * Only ACTION_STATE_CHANGED is registered by makeFilter; turning on shows nearby devices,
     * turning off shows the opened-door history, and intermediate states are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:   //蓝牙自身状态的变化
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_ON:   //蓝牙打开状态
                            showNearByDevice();
                            break;
                        case BluetoothAdapter.STATE_OFF:   //蓝牙关闭状态
                            showOpenedDevice();
                            break;
                    }
                    break;

            }
        }
    };
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The key is set up and this fragment registered for open results before polling
            // starts, so loopListener never runs with a null key.
            mService = ((BleService.LocalBinder) service).getService();
            rfBleKey = mService.getRfBleKey();
            rfBleKey.init(null);
            rfBleKey.setOnCompletedListener(BleOpenFragment.this);
            // A new polling thread is made on each connection; onStop and onDestroy end it with
            // setLoop(false).
            timerThreads = new TimerThreads(200, loopListener);
            timerThreads.start();
        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };

    private TimerThreads.LoopListener loopListener = new TimerThreads.LoopListener() {
        @Override
        public void loopListener(TimerThreads t) {
            // Runs on the polling thread; it skips while the activity is gone or finishing and
            // rechecks isAdded on the UI thread, since the fragment can detach between posting and
            // running.
            if (getParentActivity() == null || getParentActivity().isFinishing()) {
                return;
            }
            getParentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showNearByDevice();
                    }
                }
            });
        }
    };

    private String concat(String src, int count) {
        return TextUtils.concat(src, "(", String.valueOf(count), ")").toString();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled, the key freed and polling ended here; the service itself is
        // unbound in onStop.
        if (timer != null) {
            timer.cancel();
        }
        if (rfBleKey != null) {
            rfBleKey.free();
        }
        if (timerThreads != null) {
            timerThreads.setLoop(false);
        }


    }

    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // From KitKat on the location mode decides, and a missing setting counts as off.
                int locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode == Settings.Secure.LOCATION_MODE_OFF ? false : true;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Before KitKat, any allowed provider name counts as location on.
            String locationProviders = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Built once by showDalog and reused so repeated starts do not stack dialogs.
     */
    AlertDialog systemGps = null;

    /**
     * The dialog cannot be cancelled, so the user leaves through the settings button; isShowing
     * prevents showing it twice.
     */
    private void showDalog(final Context context) {
        if (systemGps == null) {
            systemGps = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prompt))
                    .setMessage(context.getString(R.string.wifi_location_not_open))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.setting), (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }).create();
        }
        if (!systemGps.isShowing())
            systemGps.show();
    }

    /**
     * True only after applyPermission's bind reported success; onHiddenChanged and onStop rely on
     * it.
     */
    private boolean isBindService;

    /**
     * 蓝牙扫描时需要用到的位置权限申请
     */
    public void applyPermission() {
        RxPermissions rxPermission = new RxPermissions(getParentActivity());
        rxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // requestEach delivers one result per permission, so each granted one triggers its
                // own bindService with the same connection and the last result is kept.
                if (permission.granted) {
                    Intent bindIntent = new Intent(getParentActivity().getApplicationContext(), BleService.class);
                    isBindService = getParentActivity().getApplicationContext().bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        });
    }


    /**
     * Handles only BluetoothVo2 replies. Code 1 with data replaces mCanEnterList and caches the
     * reply, code 1 with empty data keeps the old list, code -1 clears the stored USER_BLUETOOTH
     * value and keeps the list, and any other code loads the cached reply; every path ends in
     * judgeBleState.
     */
    @Override
    public void onSuccess(Object object) {

        if (object instanceof BluetoothVo2) {

            BluetoothVo2 bluetoothVo = (BluetoothVo2) object;
            if (bluetoothVo.getCode() == 1) {

                List<BluetoothVo2.DataBean> data = bluetoothVo.getData();

                if (data != null && data.size() != 0) {

                    mCanEnterList = data;
                    OpenDoorUtils.getSp().setBluetoothVo(bluetoothVo);
                }

                judgeBleState();
            } else {
                if (bluetoothVo.getCode() == -1) {

                    com.brarevio.alwaysnbbusinessbase.utils.SPUtils.put(getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");

                } else {

                    BluetoothVo2 bluetoothVo2 = OpenDoorUtils.getSp().getBluetoothVo();
                    mCanEnterList = bluetoothVo2 == null ? null : bluetoothVo2.getData();

                }

                judgeBleState();
            }

        }

    }

    /**
     * A failure only shows its message; mCanEnterList and the shown rows stay unchanged.
     */
    @Override
    public void onFaire(String message) {
        ToastUtil.show(getContext(), message);

    }

}
