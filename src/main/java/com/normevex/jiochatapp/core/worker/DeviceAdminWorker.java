/*
 * Relays device administration and QR registration results to the main process. Unlike the other
 * workers it holds a DeviceAdminBroker rather than extending one, registers itself as that
 * broker's listener, and forwards outgoing requests to it. Each callback sends one notification
 * through CoreService.sendToMain, with a result code and, for some, a bundle.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.DeviceAdminBroker;
import com.dalnetix.cinclient.brokers.DeviceAdminBroker.DeviceAdminListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

public class DeviceAdminWorker implements DeviceAdminBroker.DeviceAdminListener {

    /**
     * Created and initialised in the constructor; every request goes through this one broker.
     */
    private DeviceAdminBroker deviceAdminBroker;

    public DeviceAdminWorker() {
        super();
        deviceAdminBroker = new DeviceAdminBroker();
        deviceAdminBroker.init(CoreContext.getInstance().mCinClient, this);
    }

    public void sendMessage(CinMessage request) {
        // The request must be a CinRequest or the cast throws ClassCastException.
        deviceAdminBroker.sendRequest((CinRequest) request);
    }

    @Override
    public void onTakeClientInfoOk(byte[] list) {

        Bundle bundle = new Bundle();
        bundle.putByteArray("content", list);
        CoreService.sendToMain("NOTIFY_TAKE_DEVICE_INFO", 1048579, bundle);
    }

    @Override
    public void onTakeClientInfoFailed() {
        CoreService.sendToMain("NOTIFY_TAKE_DEVICE_INFO", 1048580);
    }

    @Override
    public void onKickOtherDeviceOk(String token) {

        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        CoreService.sendToMain("NOTIFY_KICK_DEVICE", 1048579, bundle);
    }

    @Override
    public void onKickOtherDeviceFailed(String token, CinTransaction remoteControlQuery) {
        // A toast built from the token and the failed transaction is shown before the failure
        // notification goes out.
        WorkerUtil.showToast(token, remoteControlQuery, -1);
        CoreService.sendToMain("NOTIFY_KICK_DEVICE", 1048580);
    }

    @Override
    public void onQRRegCheckOk(String sessionId, String deviceType) {

        Bundle bundle = new Bundle();
        // The session id travels under KEY and the device type under index.
        bundle.putString("KEY", sessionId);
        bundle.putString("index", deviceType);
        CoreService.sendToMain("NOTIFY_QRCODE_REG_CHECK", 1048579, bundle);
    }

    @Override
    public void onQRRegCheckFailed() {

        CoreService.sendToMain("NOTIFY_QRCODE_REG_CHECK", 1048580);
    }

    @Override
    public void onQRRegAllowOk() {

        CoreService.sendToMain("NOTIFY_QRCODE_REG_ALLOW", 1048579);
    }

    @Override
    public void onQRRegAllowFailed() {
        CoreService.sendToMain("NOTIFY_QRCODE_REG_ALLOW", 1048580);
    }

    @Override
    public void onQRRegCheckAleadyScanned() {
        // Uses the same notification name as the check callbacks, so receivers tell this case
        // apart only by its result code.
        CoreService.sendToMain("NOTIFY_QRCODE_REG_CHECK", 1048578);
    }

}
