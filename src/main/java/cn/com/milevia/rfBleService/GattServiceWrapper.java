/*
 * Wraps a platform GATT service so callers get its UUID and its characteristics as
 * BleCharacteristic objects. It also holds a display name that starts as "Unknown Service" and can
 * be replaced from the "name" field of a JSON object or set back to the default.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class GattServiceWrapper {

	private BluetoothGattService service;

	private String mName;

	public GattServiceWrapper(BluetoothGattService service) {

		super();
		this.service = service;
		this.setName("Unknown Service");
	}

	private void loadNameFromJson(JSONObject json) {

		// A null object leaves the current name unchanged. A missing "name" raises JSONException,
		// which is printed and also leaves the name as it was.
		if (json == null) return;

		try {
			this.setName(json.getString("name"));
		}
		catch (JSONException e) {

			e.printStackTrace();
		}
	}

	private void resetName() {

		this.setName("Unknown Service");
	}

	private List getCharacteristics() {

		// A new list is built on each call, so adding to or removing from it does not change the
		// wrapped service.
		List characteristics = new ArrayList();

		for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

			characteristics.add(new BleCharacteristic(c));
		}

		return characteristics;
	}

	private String getName() {

		return mName;
	}

	private void setName(String mName) {

		this.mName = mName;
	}

	public final BleCharacteristic findCharacteristic(UUID uuid) {

		BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);

		// Returns null when the service has no characteristic with that UUID, rather than wrapping
		// a null.
		return characteristic != null ? new BleCharacteristic(characteristic) : null;
	}

	public final UUID getUuid() {

		return service.getUuid();
	}
}
