/*
 * Timer callback that reports failure code 3 on the key when the timer fires.
 */
package cn.com.milevia.rfBleService;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
	private BleService.RfBleKey key;

	TimeoutTask(BleService.RfBleKey key) {

		this.key = key;
	}

	public final void run() {

		key.reportFailure(3);
	}
}
