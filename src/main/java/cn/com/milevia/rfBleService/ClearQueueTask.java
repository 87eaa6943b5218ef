/*
 * Under the request-queue lock, drops every queued request and the current one, then asks the
 * service to process the next request, starting from an empty queue.
 */
package cn.com.milevia.rfBleService;

final class ClearQueueTask implements Runnable {
    private BleService service;

    ClearQueueTask(BleService service) {
        this.service = service;
    }

    public final void run() {
        synchronized (this.service.requestQueue) {
            service.requestQueue.clear();
            service.currentRequest = null;
            service.processNextRequest();
        }
    }
}
