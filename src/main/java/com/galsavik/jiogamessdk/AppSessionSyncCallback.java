/*
 * Handles the server reply after a batch of app sessions is uploaded. On HTTP 200 it walks the
 * same JsonArray that was sent. For each session whose "ac" value is not "AL", it removes the
 * stored session row and that session's events through the AnalyticsTracker's database controller.
 * A failure or any non-200 reply only logs, so no stored rows are deleted. Build it with the exact
 * array that was posted, because the deletions follow that array and not the response body.
 */
package com.galsavik.jiogamessdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppSessionSyncCallback implements Callback<JsonObject> {
    /**
     * The sessions that were sent. Each element must be a JsonObject with "ac", "ot", "ASId" and
     * "pkASID", or the lookups below throw and the catch ends the walk.
     */
    public final JsonArray appSessions;
    public final AnalyticsTracker appTracker;

    public AppSessionSyncCallback(AnalyticsTracker appTracker, JsonArray jsonArray) {
        this.appTracker = appTracker;
        this.appSessions = jsonArray;
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // Only logs and prints the stack trace; no stored data is touched when the request fails.
        Utils.Companion.log(2, "A_SDK_AppTracker", "onFailure: " + th.getMessage());
        th.printStackTrace();
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Utils.Companion companion = Utils.Companion;
        AnalyticsTracker appTracker = this.appTracker;
        String str = "A_SDK_AppTracker";
        okhttp3.Response raw = response.raw();
        companion.log(2, str, "onResponse: " + raw.code());
        try {
            okhttp3.Response raw2 = response.raw();
            // Any status other than 200 falls through and deletes nothing.
            if (raw2.code() == 200) {
                JsonArray jsonArray = this.appSessions;
                appTracker = this.appTracker;
                // The while(true) body runs once: the for loop visits every element and the return
                // follows it.
                while (true) {
                    for (JsonElement element : jsonArray) {
                        companion = Utils.Companion;
                        String str2 = "A_SDK_AppTracker";
                        JsonObject asJsonObject = element.getAsJsonObject();
                        // On a JSON string primitive, toString() keeps the quotes, which is why
                        // the check below compares with the quoted literal rather than plain AL.
                        companion.log(2, str2, "onResponse: ac : " + asJsonObject.get("ac"));
                        // sessions with action "AL" are kept
                        if (!Intrinsics.areEqual(element.getAsJsonObject().get("ac").toString(), "\"AL\"")) {
                            JsonObject asJsonObject2 = element.getAsJsonObject();
                            // "ot" must be numeric; it is the key passed to deleteAppSessionByOt.
                            long asLong = asJsonObject2.get("ot").getAsLong();
                            JsonObject asJsonObject3 = element.getAsJsonObject();
                            String jsonObject = asJsonObject3.get("ASId").toString();
                            Intrinsics.checkNotNullExpressionValue(jsonObject, "appSession.asJsonObject.get(\"ASId\").toString()");
                            // The synced app session row (found by its open time) is deleted before its events are cleared.
                            appTracker.getDbController().deleteAppSessionByOt(asLong);
                            JsonObject asJsonObject4 = element.getAsJsonObject();
                            // "pkASID" is the id handed to clearSessionDB, separate from "ASId",
                            // which is only logged.
                            long asLong2 = asJsonObject4.get("pkASID").getAsLong();
                            appTracker.clearSessionDB(asLong2);
                            Utils.Companion companion2 = Utils.Companion;
                            String str3 = "A_SDK_AppTracker";
                            companion2.log(2, str3, "onResponse: removed asid " + jsonObject + " ot:" + asLong);
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            Utils.Companion companion3 = Utils.Companion;
            String str4 = "A_SDK_AppTracker";
            e.printStackTrace();
            // Unit.INSTANCE is appended, so the message ends in "kotlin.Unit"; the exception
            // details appear only in the printed stack trace.
            companion3.log(2, str4, "catch syncData " + Unit.INSTANCE);
        }
    }
}
