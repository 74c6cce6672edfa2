/*
 * Reports an arena login result as a success flag plus a token. On HTTP 200 it gives true with the
 * response token, or an empty string if the body or token is null. On any other status or a
 * network failure it gives false with an empty string.
 */
package com.galsavik.jiogamessdk.utils

import com.galsavik.jiogamessdk.model.arena.login.ArenaLoginResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UtilsCompanionNewArenaLoginClosure(val loginCallBack: (Boolean, String) -> Unit) : Callback<ArenaLoginResponse> {

    override fun onFailure(call: Call<ArenaLoginResponse>, t: Throwable) {
        Utils.log(
            0,
            Utils.TAG,
            "184 arena login failed"
        )
        loginCallBack.invoke(false, "")
    }

    override fun onResponse(
        call: Call<ArenaLoginResponse>,
        response: Response<ArenaLoginResponse>
    ) {
        if(response.code() == 200){
            // The token starts as an empty string, so the callback never receives null.
            var token = ""
            response.body()?.token?.let {
                token = it
            }
            loginCallBack.invoke(true, token)
        }else{
            loginCallBack.invoke(false, "")
        }
    }
}
