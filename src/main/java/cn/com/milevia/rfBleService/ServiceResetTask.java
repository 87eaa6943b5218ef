/*
 * Under the request-queue lock, clears the current request and moves the service on to its next
 * queued request. Requests already queued are kept.
 */
package cn.com.milevia.rfBleService;

final class ServiceResetTask implements Runnable {
    private BleService service;

    ServiceResetTask(BleService service) {
        this.service = service;
    }

    public final void run() {
        synchronized (this.service.requestQueue) {
            service.currentRequest = null;
            service.processNextRequest();
        }
    }
}
