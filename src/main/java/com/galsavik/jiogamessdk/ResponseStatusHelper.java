/*
 * Returns the HTTP status code of a Retrofit response after Kotlin null checks on the request and
 * response, whose given names appear in the exception message.
 */
package com.galsavik.jiogamessdk;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

public final class ResponseStatusHelper {

    public static int getStatusCode(
        Call request,
        String requestName,
        Response response,
        String responseName
    ) {
        Intrinsics.checkNotNullParameter(request, requestName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.code();
    }
}
