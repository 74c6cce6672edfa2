/*
 * Runs one automatic-registration request. execute Base64-encodes most of the device and client
 * details, builds the request URL on an AutoregisterHandler with this worker as its listener, and
 * starts the HTTP exchange. The handler's three outcomes come back through the callback methods
 * below. Each callback forwards its outcome to the AutoRegisterListener given at construction, or
 * does nothing when that listener is null. An exception while building or starting the request is
 * reported like a handler failure, as onError(null).
 */
package com.normevex.jiochatapp.core.worker.autologin;

import android.content.Context;
import android.content.res.AssetManager;

import com.dalnetix.cinclient.register.autologin.AutoregisterHandler;
import com.dalnetix.util.CinBase64;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

public class AutoregisterWorker implements AutoregisterHandler.CheckPhoneNumberListener {
    private Context context;
    private AutoregisterWorker.AutoRegisterListener registerListener;
    private AssetManager assetManager;

    public AutoregisterWorker(Context context, AutoregisterWorker.AutoRegisterListener listener) {
        this.context = context;
        this.registerListener = listener;
        this.assetManager = context.getAssets();
    }

    /**
     * clientVersion, mobile, language and oem are passed as they are. The uuid, imei, deviceMaker,
     * osVersion, operator, mobileoperator and the literal "true" are each Base64-encoded from
     * their default-charset bytes. A null among the encoded strings throws NullPointerException,
     * which the catch below turns into onError(null).
     */
    public void execute(String clientVersion, String imei, String mobile, int language, long oem, String deviceMaker, String osVersion, String operator, String mobileoperator) {
        String url;
        try {
            AutoregisterHandler autoregisterHandler = new AutoregisterHandler();
            autoregisterHandler.setListener(this);
            String uuid = ChatTextFormatter.getMobileUuid(this.context);
            autoregisterHandler.buildUrl("autologin.example", clientVersion, CinBase64.encode(uuid.getBytes()), CinBase64.encode(imei.getBytes()), mobile, language, oem, CinBase64.encode(deviceMaker.getBytes()), CinBase64.encode(osVersion.getBytes()), CinBase64.encode(operator.getBytes()), CinBase64.encode(mobileoperator.getBytes()), CinBase64.encode("true".getBytes()), "an");
            // httpHandle is called only after setListener and buildUrl, so the request it starts
            // already has its URL and a receiver for its result.
            autoregisterHandler.httpHandle(6, SDKVersionUtil.hasHoneycomb());
            FinLog.i("AutoRegisterWorker", "clientVersion-" + clientVersion + ",imei-" + imei + ",mobile-" + mobile + ",language-" + language + ",oem-" + oem + ",deviceMaker-" + deviceMaker + ",OSVersion-" + osVersion + ",uuid-" + uuid);
            url = autoregisterHandler.getUrl();
            FinLog.i("AutoRegisterWorker", "autolaunchurl checkURL: " + url);
        } catch (Exception e) {
            FinLog.i("autolaunch", " error:" + e.getLocalizedMessage());
            onHandleFailed(null);
        }
    }

    @Override
    public void onResponseOk(String token, long pushKey, String userName, String mobile, int reseult, String phoneNum) {
        if (this.registerListener != null) {
            this.registerListener.onResponseOk(token, pushKey, userName, mobile, reseult, phoneNum);
        }
    }

    @Override
    public void onReponseNotSupport() {
        if (this.registerListener != null) {
            this.registerListener.onResponseNotSupport();
        }
    }

    @Override
    public void onHandleFailed(String msg) {
        if (this.registerListener != null) {
            this.registerListener.onError(msg);
        }
    }

    /**
     * Receives the worker's outcome. onError may get null, which is what execute passes when an
     * exception stopped the request.
     */
    public interface AutoRegisterListener {
    	void onResponseOk(String verifyToken, long userId, String imId,
    			String name, int type, String errorMsge);

    	void onResponseNotSupport();

    	void onError(String errorMsg);
    }
}
