package androidx.core.view;

import app.idam.view.ServerRequest;

import callback.ErrorListener;

import com.clevertap.android.sdk.inapp.IdamPresenter;
import com.dalnetix.cinclient.idam.IdamCreateIdHandler;

/**
 * The account (IDAM) id's registration request, moved into this package by the program's shrinker
 * ({@code new IdamRegisterTask(presenter, id, domain, name, deviceInfo, 2)} in ServerRequest once the id is
 * verified): a kind 1 ServerRequest for the id, the domain, the name and the device (its
 * readable twin is IdamRegisterUserHandler's form with the device name and IMEI); its answer goes
 * to the presenter's screen, which then asks for the SMS code. Kind 2 is the only kind made.
 */
public final class IdamRegisterTask implements Runnable {
    public final IdamPresenter presenter;
    public final String id;
    public final String domain;
    public final String name;
    public final IdamCreateIdHandler.IdamDeviceInfo deviceInfo;
    public final int kind;

    public IdamRegisterTask(IdamPresenter presenter, String id, String domain, String name, IdamCreateIdHandler.IdamDeviceInfo deviceInfo, int kind) {
        this.presenter = presenter;
        this.id = id;
        this.domain = domain;
        this.name = name;
        this.deviceInfo = deviceInfo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ServerRequest request = new ServerRequest(1);
        request.listener = (ErrorListener) presenter.screen;
        // The program holds no address for this request; like the other account requests
        // (InAppSendTask, InAppDigestTask) it goes out with an empty one.
        request.url = "";
        try {
            request.sendOverHttp();
        } catch (Exception e) {
            ((ErrorListener) presenter.screen).onError(null);
        }
    }
}
