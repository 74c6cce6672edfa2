package com.galsavik.mhood.services;

/** JAAService's start, off the main thread: initializes the agent, then registers its components. */
final class InitTask implements Runnable {

    private final JAAService service;
    private final String iccId;
    private final String imei;

    InitTask(JAAService service, String iccId, String imei) {
        this.service = service;
        this.iccId = iccId;
        this.imei = imei;
    }

    @Override
    public void run() {
        JAAService.runInitialization(service, iccId, imei);
        service.registerComponents();
    }
}
