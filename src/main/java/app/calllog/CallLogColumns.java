/*
 * Projection for platform call log queries; cursor columns follow this order, with _id at 0 and
 * is_read at 8.
 */
package app.calllog;

import android.provider.CallLog;

public abstract class CallLogColumns {
    public static final String[] PROJECTION = new String[]{"_id", "number", CallLog.Calls.DATE, "duration", CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_MATCHED_NUMBER, CallLog.Calls.CACHED_FORMATTED_NUMBER, "is_read"};
}
