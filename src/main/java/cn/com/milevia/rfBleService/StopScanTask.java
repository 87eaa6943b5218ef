/*
 * Runnable that tells the key's service helper to stop scanning.
 */
package cn.com.milevia.rfBleService;

final class StopScanTask implements Runnable {
	private BleService.RfBleKey key;

	StopScanTask(BleService.RfBleKey key) {

		this.key = key;
	}

	public final void run() {

		key.service.bleHelper.stopScan();
	}
}
