package util;

import android.content.Context;
import android.os.Build;

import com.android.api.utils.SDKVersionUtil;
import com.cloud.datagrinchsdk.api.DataGrinchApi;
import com.normevex.jiochatapp.utils.analytics.JepAnalyticsUtil;

import java.util.HashMap;

/**
 * Reports a server-side failure seen by the care web screens (a token that could not be made, a
 * page that did not load) as an analytics event: its severity (e.g. "SERVER_RUNTIME_EXCEPTION_002")
 * and error value under the keys the care events use, sent on the same API levels as they are.
 */
public final class Checks {

    private Checks() {
    }

    public static void logError(Context context, String severity, String errorValue) {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, severity);
        event.put(JepAnalyticsUtil.EventKeys.ERROR_VALUE, errorValue);
        event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
        event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        if (SDKVersionUtil.hasMarshmallow() || Build.VERSION.SDK_INT == 19) {
            DataGrinchApi.getInstance().logCustomData(context, event);
        }
    }
}
