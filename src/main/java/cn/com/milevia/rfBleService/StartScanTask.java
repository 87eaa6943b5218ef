/*
 * Runnable that asks the key's service helper to start a BLE scan.
 */
package cn.com.milevia.rfBleService;

final class StartScanTask implements Runnable {
	private BleService.RfBleKey key;

	StartScanTask(BleService.RfBleKey key) {

		this.key = key;
	}

	public final void run() {

		key.service.bleHelper.startScan();
	}
}
