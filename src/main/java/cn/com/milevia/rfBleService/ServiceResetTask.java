package cn.com.milevia.rfBleService;

final class ServiceResetTask implements Runnable {
    private BleService service;

    ServiceResetTask(BleService service) {
        this.service = service;
    }

    public final void run() {
        synchronized (this.service.requestQueue) {
            BleService.access$4600(service, null);
            service.processNextRequest();
        }
    }
}
