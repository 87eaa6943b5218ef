/*
 * Run on its own thread by the timeout checker. Under the request-queue lock, it drops the current
 * request and asks the helper to connect again to the key's device address.
 */
package cn.com.milevia.rfBleService;

final class ReconnectTask implements Runnable {
    private RequestTimeoutTask checker;

    ReconnectTask(RequestTimeoutTask checker) {
        this.checker = checker;
    }

    public final void run() {
        synchronized (this.checker.service.requestQueue) {
            checker.service.currentRequest = null;
            this.checker.service.bleHelper.requestConnect(this.checker.service.bleKey.deviceAddress);
        }
    }
}
