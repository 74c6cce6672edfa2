/*
 * Asks the server whether a mobile number is already registered. requestRegisterState gathers the
 * device id, the brand, the OS release, a fixed client version, the app uuid and a language index.
 * It builds the request on a CheckRegisterStateHandler with this worker as listener and starts it.
 * The handler's outcomes map onto StateResponseListener: registered goes to onResponseOk,
 * verification needed goes to onResponseNotOk, and failure goes to onError. An exception while
 * preparing or starting the request is logged and reported as onError("request Exception !").
 */
package com.normevex.jiochatapp.core.worker.autologin;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalnetix.cinclient.register.autologin.CheckRegisterStateHandler;
import com.dalnetix.cinclient.register.autologin.CheckRegisterStateHandler.CheckRegisterHandlerListener;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.manager.InternationalManager;
import settings.AppSettings;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

public class CheckRegisterStateWorker implements CheckRegisterStateHandler.CheckRegisterHandlerListener {
	private CheckRegisterStateWorker.StateResponseListener stateResponseListener;
	private AssetManager assetManager;
	
	public CheckRegisterStateWorker(Context context, CheckRegisterStateWorker.StateResponseListener listener) {
		stateResponseListener = listener;
		assetManager = context.getAssets();
	}
	
	/**
	 * The device id is read through the passed Context, but the uuid and the language settings
	 * come from the global RcsAppContext instance. That instance must be set up before this is
	 * called, or the exception path reports an error.
	 */
	public void requestRegisterState(Context mContext, String mobile) {
		CheckRegisterStateHandler crsh = new CheckRegisterStateHandler();
		try {
			TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String iemi = ChatTextFormatter.getDeviceId(mContext);
			String deviceModel = Build.BRAND;
			String osVersion = Build.VERSION.RELEASE;
			String clientVersion = "3.2.7.4";
			crsh.setListener(this);
			crsh.buildUrl("autologin.example", clientVersion, ChatTextFormatter.getMobileUuid(RcsAppContext.instance.getContext()), getLanguage(RcsAppContext.instance.getSettingsManager().getCommonSetting()), 100001L, mobile, iemi, deviceModel, osVersion);
			crsh.httpHandle(7, SDKVersionUtil.hasHoneycomb());
		} catch (Exception e) {
			FinLog.logException(e);
			onHandleFailed("request Exception !");
		}
	}
	
	/**
	 * Returns the stored language index when it is 0 or more. For -1 it takes the code
	 * InternationalManager gives for -1 and returns that code's position in REAL_LANGUAGE_CODE. If
	 * -1 finds no match, or the index is any other negative value, the result is 0. For example,
	 * -1 with the code found at position 2 gives 2, while -1 with no match stays -1 and is
	 * returned as 0.
	 */
	public int getLanguage(AppSettings commonSetting) {
        int languageIndex = commonSetting.getCurrentLanguageIndex();
        if (-1 == languageIndex) {
            int i;
            String countryCode = InternationalManager.getInstance().getLanguageCode(languageIndex);
            for (i = 0; i < InternationalManager.REAL_LANGUAGE_CODE.length; i++) {
                if (InternationalManager.REAL_LANGUAGE_CODE[i].equals(countryCode)) {
                    languageIndex = i;
                    break;
                }
            }
        }
        return languageIndex >= 0 ? languageIndex : 0;
    }

    @Override
    public void onRegisterOk(String verifyToken, long pushKey, String userName, String mobile, boolean isStartVerificate) {
        if (stateResponseListener != null) {
			stateResponseListener.onResponseOk(verifyToken, pushKey, userName, mobile, isStartVerificate);
		}
    }

    @Override
    public void onHandleFailed(String msg) {
        if (stateResponseListener != null) {
			stateResponseListener.onError(msg);
		}
    }

    /**
     * Needing verification is reported as a not-ok response, not as an error.
     */
    @Override
    public void onNeedVerifycation() {
        if (stateResponseListener != null) {
			stateResponseListener.onResponseNotOk();
		}
    }

    public interface StateResponseListener {
    	void onResponseOk(String verifyToken, long pushKey, String userName, String mobile, boolean isStartVerificate);

        void onResponseNotOk();

        void onError(String errorMsg);
    }
}
