package com.galsavik.jiogamessdk;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.i_2;
import retrofit2.s0_2;

public final class ResponseStatusHelper {

    /**
     * Checks request and response for null under the given names, then returns the status code
     * read from the response.
     */
    public static int getStatusCode(
        i_2 request,
        String requestName,
        s0_2 response,
        String responseName
    ) {
        Intrinsics.j(request, requestName);
        Intrinsics.j(response, responseName);
        return response.a.d;
    }
}
