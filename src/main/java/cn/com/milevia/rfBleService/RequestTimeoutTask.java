/*
 * Polls every 100 ms while the current request is pending and the service's timeoutCheckRunning
 * flag stays set. The poll limit depends on the request type. When the count passes the limit, it
 * either starts a reconnect thread or reports failure code 2, then stops. Any exception, including
 * an interrupted sleep, ends the task without a report.
 */
package cn.com.milevia.rfBleService;

final class RequestTimeoutTask implements Runnable {
    final BleService service;

    RequestTimeoutTask(BleService service) {

        this.service = service;
    }

    public final void run() {
        service.timeoutCount = 0;

        try {

            if (service.currentRequest == null) return;

            // The limit counts 100 ms ticks: about 5 s for service discovery, 1 s for indications
            // and 2 s otherwise. The test is strict, so a limit of 20 trips on tick 21.
            if (service.currentRequest.type == BleRequest.RequestType.DISCOVER_SERVICE)
                service.timeoutLimit = 50;
            else if (service.currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION)
                service.timeoutLimit = 10;
            else if (service.currentRequest.type == BleRequest.RequestType.CONNECT_GATT)
                service.timeoutLimit = 20;
            else service.timeoutLimit = 20;

            while (true) {
                if (!service.timeoutCheckRunning) return;

                Thread.sleep(100L);
                service.timeoutCount++;

                if (service.timeoutCount > service.timeoutLimit && service.currentRequest != null) {
                    // With the adapter on, only connect and indication requests with retries left
                    // trigger a reconnect. Other request types stop the checker silently.
                    if (service.bleHelper != null && service.bleHelper.adapterEnabled()) {
                        if ((service.bleHelper != null) &&
                                ((service.currentRequest.type == BleRequest.RequestType.CONNECT_GATT) ||
                                        (service.currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION)) &&
                                (service.bleKey.retryCount < service.bleKey.maxRetryCount)) {
                            service.bleKey.retryCount += 1;
                            new Thread(new ReconnectTask(this), "th-ble").start();
                        }
                        break;
                    }
                    // Reached when there is no helper or the adapter is off, regardless of retries
                    // left.
                    service.bleKey.reportFailure(2);

                    break;
                }
            }
        }
        catch (Exception e) {
        }
    }
}
