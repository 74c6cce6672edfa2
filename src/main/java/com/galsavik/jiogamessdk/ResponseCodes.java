package com.galsavik.jiogamessdk;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The status code of a Retrofit callback's response, after the callback's null checks of the call
 * and the response (named as the callback names its parameters).
 */
public final class ResponseCodes {
    private ResponseCodes() {
    }

    public static int checkedCode(Call<?> call, String callName, Response<?> response, String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.code();
    }
}
