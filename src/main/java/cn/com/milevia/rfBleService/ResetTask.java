/*
 * Under the request-queue lock, forgets the current request and asks the service to process the
 * next one, leaving queued requests in place.
 */
package cn.com.milevia.rfBleService;

final class ResetTask implements Runnable {
    private BleService service;

    ResetTask(BleService service) {
        this.service = service;
    }

    public final void run() {
        synchronized (this.service.requestQueue) {
            service.currentRequest = null;
            service.processNextRequest();
        }
    }
}
