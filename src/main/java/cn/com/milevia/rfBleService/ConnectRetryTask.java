/*
 * Makes one connect attempt to the key's device after a one-second pause while retryCount is below
 * maxRetryCount, counting each attempt, and reports failure code 3 once the limit is reached. For
 * example, with a limit of 3, runs at counts 0, 1 and 2 reconnect and the next run fails.
 */
package cn.com.milevia.rfBleService;

final class ConnectRetryTask implements Runnable {
	private BleService.RfBleKey key;

	ConnectRetryTask(BleService.RfBleKey key) {

		this.key = key;
	}

	public final void run() {

		if (key.retryCount < key.maxRetryCount) {

			try {
				// An interrupted sleep is ignored, so the connect request still goes out.
				Thread.sleep(1000L);
			}
			catch (InterruptedException e) {
			}
			key.service.bleHelper.requestConnect(key.deviceAddress);

			key.retryCount += 1;
		}
		else {

			key.reportFailure(3);
		}
	}
}
