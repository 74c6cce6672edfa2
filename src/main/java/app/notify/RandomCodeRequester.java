/*
 * Requests a random verification code from the server and reports errors to a
 * ProfileEventListener. sendCode and requestRandomCode both build a ServerRequest with this object
 * as its error listener. requestRandomCode first stores the type, number and flag, and when
 * useSignedRequest is set sends a formatted signed request instead of the navigation request.
 * getLanguageIndex resolves a language index from settings, falling back to 0.
 */
package app.notify;

import android.content.Context;
import android.text.TextUtils;

import app.idam.view.ServerRequest;
import callback.ErrorListener;
import app.session.FavoriteTypeRegistry;
import codec.Base64Util;
import settings.AppSettings;

import java.util.Locale;

public final class RandomCodeRequester implements ErrorListener {
    public final Context context;
    public final AppSettings settings;
    public String domain;
    public String phoneNumber = null;
    /**
     * Selects the signed path in requestRandomCode; sendCode clears it when no phone number is
     * stored.
     */
    public boolean useSignedRequest = false;
    /**
     * Set false by sendCode and true by requestRandomCode.
     */
    public boolean idle = true;
    public int requestType = 1;
    public ProfileEventListener listener;
    public boolean verifyOnly;

    public RandomCodeRequester(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
        this.domain = settings.getString("DOMAIN", null);
        context.getAssets();
    }

    /**
     * With no settings or an index of -1, looks up the code for -1 and scans languageCodes for it;
     * the matching position becomes the index, for example 2 when the code sits at position 2, and
     * no match returns 0.
     */
    public static int getLanguageIndex(AppSettings settings) {
        int index;
        if (settings != null) {
            index = settings.getCurrentLanguageIndex();
        } else {
            index = -1;
        }
        int fallback = 0;
        if (index == -1) {
            // resolve the index through the registry's code list
            FavoriteTypeRegistry.getInstance();
            String code = FavoriteTypeRegistry.getLanguageCode(index);
            int i = 0;
            while (true) {
                String[] codes = FavoriteTypeRegistry.languageCodes;
                if (i >= codes.length) {
                    break;
                }
                if (codes[i].equals(code)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        return index >= 0 ? index : fallback;
    }

    /** The language index the code request is sent with (the start and registration's name). */
    public static int resolveRegionIndex(AppSettings settings) {
        return getLanguageIndex(settings);
    }

    public final void sendCode(int type, long requestId) {
        // Without a number only the unsigned request can be built later.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            this.useSignedRequest = false;
        }
        this.idle = false;
        this.requestType = type;
        try {
            ServerRequest request = new ServerRequest(6);
            request.listener = this;
            // The stored phone number may be null here.
            request.buildNavUrl(type, requestId, this.phoneNumber);
            request.sendThroughService(1);
        } catch (Exception e) {
            // Any exception while building or sending is reported through onError with a null
            // message.
            onError(null);
        }
    }

    public final void requestRandomCode(int type, long requestId, String value, boolean flag) {
        this.requestType = type;
        this.phoneNumber = value;
        this.verifyOnly = flag;
        this.idle = true;
        try {
            // The flag picks the change-password or register request; the number is Base64-encoded
            // into it, so a null value throws and ends in onError(null).
            if (this.useSignedRequest) {
                androidx.appcompat.view.menu.AccountRequest signedRequest = new ServerRequest(8);
                signedRequest.listener = this;
                String buildInfo = this.context.getPackageName() + "-signed";
                signedRequest.url = String.format(Locale.ENGLISH, flag ? "https://%s/acp/getrandomcodeforchangepwd?cver=android_%s&id=%s&lv=%d&oem=%d" : "https://%s/acp/getrandomcodeforregister?cver=android_%s&id=%s&lv=%d&oem=%d&build_info=%s",
                        "acp.service.example", "3.2.9.10", Base64Util.encode(value.getBytes()), type, 100001L, buildInfo);
                signedRequest.sendThroughService(3);
            } else {
                ServerRequest request = new ServerRequest(6);
                request.listener = this;
                request.buildNavUrl(type, requestId, value);
                request.sendThroughService(1);
            }
        } catch (Exception e) {
            onError(null);
        }
    }

    @Override
    public final void onError(String obj) {
        // Errors are dropped when no listener is set; otherwise the message, possibly null, goes
        // to onNameChanged.
        if (this.listener != null) {
            this.listener.onNameChanged(obj);
        }
    }
}
