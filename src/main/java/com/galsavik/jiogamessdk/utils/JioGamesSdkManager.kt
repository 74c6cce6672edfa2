/*
 * Runs the SDK's sign-in lifecycle as one manager per Context, built through the companion
 * SingletonHolder. sdkInitiate starts analytics, while initialize maps the source type to a login
 * method and calls the login endpoint. loginWOT instead restores a stored token and profile fields
 * from shared preferences. Both routes end in postLoginProcessing, which records today's reward
 * state and fetches the profile; on success it starts the analytics sync, the recommendation fetch
 * and the balance lookup that feeds PostLoginCallback. State is shared through static Utils
 * fields, so the session cookie, token and user fields that login writes are what loginWOT reads
 * back later.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.galsavik.jiogamessdk.AnalyticsTracker
import com.galsavik.jiogamessdk.prepareSyncData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.galsavik.jiogamessdk.SingletonHolder
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.model.login.LoginResponse
import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import java.util.HashMap

/**
 * The context passed here backs every shared-preference read and write, the Retrofit client and
 * the analytics tracker.
 */
class JioGamesSdkManager(val context: Context) {

    val TAG = "JioGamesSdkManager"

    /**
     * companion object for making JioGamesSdkManager a singleton.
     */
    companion object: SingletonHolder<JioGamesSdkManager, Context>(::JioGamesSdkManager)

    val loginEvent: String = "JioGamesSDKManager.loginbroadcast"
    val accountEconomyEvent: String = "JioGamesSDKManager.accountEconomybroadcast"
    var mLoginEventInterface: LoginEventInterface? = null
    /**
     * Set to true by a 200 login response and again once the profile loads after login.
     * launchDeeplink checks it to decide whether to resolve queued jobs at once.
     */
    private var isLoggedIn = false
    /**
     * Guards initialize so a second call cannot start another login while one is in flight. The
     * login callbacks clear it on every response and on failure.
     */
    var isLoginProcessing: Boolean = false
    private var source: String = ""
    /**
     * The tracker is fetched at construction, so it already exists when sdkInitiate calls init and
     * when appExit marks the app close.
     */
    private var appTracker: AnalyticsTracker =  AnalyticsTracker.getInstance(context)

    init {
        Utils.log(1,TAG, "Make/Model: ${Build.MANUFACTURER} / ${Build.MODEL}")
    }
    //Interface
    interface LoginEventInterface {
        fun loginTriggered()
        fun economyTriggered()
    }

    fun initInt(
        callList: Int,
        loginEventInterface: LoginEventInterface
    ) {
        // The listener is stored only for this one callList value. Any other value leaves
        // mLoginEventInterface as it was, including null.
        when (callList) {
            2233235 -> {
                mLoginEventInterface = loginEventInterface;
            }
        }
    }
    /**
     * Function for sdkInitiate. Will start the analytics tracker with the given source
     * @param tysrc:String - Type of source. Available options:
     * 1. miniapp_jc_sp
     * 2. miniapp_jt_sp
     * 3. miniapp_mj_sp
     * @param source:String - source passed to the analytics tracker
     */
    fun sdkInitiate(tysrc: String, source: String) {
        Utils.log(1, TAG, "sdkInitiate(tysrc: ${tysrc}, source: ${source})")
        // initialize writes Utils.tysrc again, so the value from the later of the two calls wins.
        Utils.tysrc = tysrc

        this.source = source
        appTracker.init(source)
    }

    /**
     * Function for initialize. Will perform the login operation
     * @param token:String - token
     * @param tysrc:String - Type of source. Available options:
     * 1. miniapp_jc_sp
     * 2. miniapp_jt_sp
     * 3. miniapp_mj_sp
     * @param cb:JioGamesCallbackInterface - callback interface for letting the user enter the JWT token.
     */
    fun initialize(token: String, tysrc: String, cb: JioGamesCallbackInterface) {
        Utils.log(1, TAG, "setToken(tysrc: ${tysrc},\ntoken: ***)")
        Utils.token = token
        Utils.tysrc = tysrc
        // The source type picks the login method sent to the server. For example, "miniapp_jt_sp"
        // maps to "custom_token", and any unlisted value maps to "", which blocks the login below.
        val ty = when (tysrc) {
            "miniapp_jc_sp" -> "jwt"
            "miniapp_jt_sp" -> "custom_token"
            "miniapp_mj_sp" -> "jwt"
            else -> {
                ""
            }
        }


        // A login starts only when none is running, the type is known and the token is non-empty.
        // Otherwise the token request goes to the static Utils.cb, not to the cb argument; for
        // example, a second call made while the first request is pending takes that path.
        if(!isLoginProcessing && ty.isNotEmpty() && token.isNotEmpty()) {
            isLoginProcessing = true
            login(token, ty, cb, Utils.tysrc)
        } else {
            Utils.cb?.getJWTToken()
        }
    }

    /**
     * Function for loginWOT. Will check if a stored token is present and if yes restore the saved
     * user information and run the post login processing, else ask for a token
     * @param ty:String - Type of source. Available options:
     * 1. miniapp_jc_sp
     * 2. miniapp_jt_sp
     * 3. miniapp_mj_sp
     * @param cb:JioGamesCallbackInterface - callback interface for letting the user enter the JWT token.
     */
    fun loginWOT(ty: String, cb: JioGamesCallbackInterface) {
        // Each source type reads the key that login writes for it. "jwt" types are stored under
        // JG_JWT_KEY and "custom_token" under JG_JWTB_KEY, so "miniapp_jt_sp" reads JG_JWTB_KEY.
        // An unlisted type yields "", which leads to a token request.
        val jwt = when (ty) {
            "miniapp_jc_sp" -> (Utils.getDataFromSP(context, Utils.JG_JWT_KEY, Utils.SPTYPE.STRING) ?: "").toString()
            "miniapp_jt_sp" -> (Utils.getDataFromSP(context, Utils.JG_JWTB_KEY, Utils.SPTYPE.STRING) ?: "").toString()
            "miniapp_mj_sp" -> (Utils.getDataFromSP(context, Utils.JG_JWT_KEY, Utils.SPTYPE.STRING) ?: "").toString()
            else -> {
                ""
            }
        }
        Utils.log(0, TAG, "loginWOT(\nty: ${ty}\ntoken: ***")
        // When the device is offline, nothing happens and no callback is made.
        if (Utils.isOnline(context)) {
            if (jwt.isNullOrEmpty() || ty.isNullOrEmpty()) {
                cb.getJWTToken()
            } else {
                // Restores the user fields that the 200 login branch saved, so Utils looks as it
                // did after a live login. Keys that were never written come back as "".
                Utils.subscriberId = (Utils.getDataFromSP(context, Utils.JG_SUBSCRIBER_ID_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.userName = (Utils.getDataFromSP(context, Utils.JG_USER_NAME_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.userAlias = (Utils.getDataFromSP(context, Utils.JG_USER_ALIAS_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.gamerName = (Utils.getDataFromSP(context, Utils.JG_GAMER_NAME_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.cdnToken = (Utils.getDataFromSP(context, Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.profileImage = (Utils.getDataFromSP(context, Utils.JG_PROFILE_IMAGE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.sessionId = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.fullName = (Utils.getDataFromSP(context, Utils.JG_GAMERS_FULL_NAME_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                postLoginProcessing(cb, "loginWOT")
            }
        }
    }

    /**
     * Function for setEnvironment. Sets the environment
     * @param environment: the server environment to use.
     * @param debug: Boolean - debug flag.
     */
    fun setEnvironment(environment: JioGamesSdk.Environment, debug: Boolean) {
        Utils.log(1, TAG, "setEnvironment($environment, $debug)")
        val environmentValue = Utils.environmentMapping(environment)
        // Shared preferences are written only when the mapped value differs from the stored one.
        // The in-memory Utils fields are set either way.
        if (environmentValue != (Utils.getDataFromSP(context, Utils.JG_ENVIRONMENT_KEY, Utils.SPTYPE.STRING) ?: "").toString()) {
            Utils.putDataToSP(context, Utils.JG_ENVIRONMENT_KEY, environmentValue, Utils.SPTYPE.STRING)
        }
        Utils.environment = environmentValue
        Utils.isDebug = debug
    }

    /**
     * Function for theme. Will set the dark theme flag.
     * @param theme Boolean - if true, dark theme is used.
     */
    fun setTheme(theme: Boolean) {
        Utils.log(1, TAG, "setTheme($theme)")
        Utils.isDarkTheme = theme
    }

    /**
     * Function for launchDeeplink. Adds a deeplink job and resolves it right away if already logged in
     * @param data:JSONObject - deeplink data
     */
    fun launchDeeplink(data: JSONObject) {
        Utils.log(1, TAG, "launchDeeplink(data: ${data})")
        // The deeplink payload is wrapped under a "data" key before it is queued. It is resolved
        // here only if a login has already finished; otherwise it stays queued.
        val mGiftObject = JSONObject()
        mGiftObject.put("data", data)
        DeeplinkJobs.getInstance(context).addJob(mGiftObject)
        if(isLoggedIn){
            DeeplinkJobs.getInstance(context).resolve()
        }
    }

    /**
     * Function for destroying the game. Destroys all ad views and clears the ad spots.
     */
    fun destroyJioGames(){
        Utils.log(Log.DEBUG, TAG, " --- destroyJioGames--- ");
        try {
            // Ad spots are cleared both before and after the views are destroyed. If an onDestroy
            // throws, the loop stops, the exception is printed and the later clears are skipped.
            Utils.adSpotSet.clear()
            for (view in Utils.adViewArrayList) {
                Utils.log(Log.INFO, TAG + "merc --- ", "" + view)
                view.onDestroy()
            }
            Utils.adViewArrayList.clear()
            Utils.adSpotSet.clear()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Function for marking the app close in the analytics tracker.
     */
    fun appExit() {
        Utils.log(1, TAG, "AppExit: mark analytics app close")
        appTracker.markAppClose()
    }

    private fun login(token:String, useMethod: String, cb: JioGamesCallbackInterface,tysrc:String) {
        Utils.log(1, TAG, "login(token: ***, tysrc: ${tysrc})")
        val storeFront = Utils.storeFront
        // Sends the token as a Bearer header together with the login method and source type. The
        // result comes back asynchronously on Retrofit's callback.
        RetrofitClient(context).getInstance()
                .doJWTLogin(storeFront, "Bearer $token",useMethod,tysrc)
                .enqueue(object : Callback<LoginResponse?> {
                    override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                        //retrieving cookies after login api
                        val headers = response.headers()
                        val headerValueList = headers.toList()
                        headerValueList.forEach{
                            // Header names are not case-sensitive ("Set-cookie" is the same header).
                            if(it.first.equals("Set-Cookie", ignoreCase = true)){
                                // Keeps only the first attribute of the cookie. For example,
                                // "sessionid=abc; Path=/; HttpOnly" becomes "sessionid=abc".
                                // Cookies whose first attribute has another name are ignored.
                                val splitSess= it.second.split(";")[0]
                                if (splitSess.startsWith("sessionid=")) {
                                    Utils.putDataToSP(context, Utils.JG_COOKIE_KEY,splitSess, Utils.SPTYPE.STRING)
                                    Utils.sessionId=splitSess
                                }

                            }
                        }

                        Utils.isLoginProcessed = true
                        val loginResponse  = response.body()
                        // Cleared before the status branch, so every response code frees
                        // initialize for another attempt.
                        isLoginProcessing = false
                        // Utils.isLoginProcessed was set above no matter which status code came
                        // back. Only isLoginFailure tells success from failure.
                        when (response.code()) {
                            200 -> {
                                // The token is stored under the key that loginWOT reads for this
                                // method, so the next start can sign in without a token.
                                val key = (if (useMethod == "jwt") Utils.JG_JWT_KEY else Utils.JG_JWTB_KEY)
                                Utils.putDataToSP(context, key, token, Utils.SPTYPE.STRING)
                                // Marked as logged in even when the body is null. In that case the
                                // user fields keep their earlier values, but postLoginProcessing
                                // still runs.
                                isLoggedIn = true
                                var mLoginResponse = loginResponse
                                if(mLoginResponse != null) {
                                    Utils.isLoginFailure = false
                                    // A missing payload field becomes the text "null" through
                                    // toString, and that text is also what gets saved below.
                                    Utils.subscriberId = mLoginResponse.payload?.subscriberId.toString()
                                    Utils.userName = mLoginResponse.payload?.username.toString()
                                    Utils.userAlias = mLoginResponse.payload?.alias.toString()
                                    Utils.gamerName = mLoginResponse.payload?.gamerName.toString()
                                    var profileImageUrl = mLoginResponse.payload?.profileImage.toString()
                                    if (!profileImageUrl.startsWith("https")) {
                                        profileImageUrl = profileImageUrl.replace("http", "https")
                                    }
                                    Utils.cdnToken = mLoginResponse.payload?.cdnDict?.cdnToken.toString()
                                    Utils.fullName = mLoginResponse.payload?.fullName.toString()
                                    Utils.profileImage = "$profileImageUrl?AkaToken=${mLoginResponse.payload?.cdnDict?.cdnToken}"
                                    Utils.log(0, TAG, "profile image login ${Utils.profileImage}")
                                    //saving user information into SP, read back by loginWOT
                                    Utils.putDataToSP(context, Utils.JG_SUBSCRIBER_ID_KEY, mLoginResponse.payload?.subscriberId.toString(), Utils.SPTYPE.STRING)
                                    Utils.putDataToSP(context, Utils.JG_USER_NAME_KEY, mLoginResponse.payload?.username.toString(), Utils.SPTYPE.STRING)
                                    Utils.putDataToSP(context, Utils.JG_USER_ALIAS_KEY, mLoginResponse.payload?.alias.toString(), Utils.SPTYPE.STRING)
                                    Utils.putDataToSP(context, Utils.JG_GAMER_NAME_KEY, mLoginResponse.payload?.gamerName.toString(), Utils.SPTYPE.STRING)
                                    Utils.putDataToSP(context, Utils.JG_CDN_TOKEN_KEY, mLoginResponse.payload?.cdnDict?.cdnToken.toString(), Utils.SPTYPE.STRING)
                                    Utils.putDataToSP(context, Utils.JG_GAMERS_FULL_NAME_KEY, mLoginResponse.payload?.fullName.toString(), Utils.SPTYPE.STRING)
                                    Utils.putDataToSP(context, Utils.JG_PROFILE_IMAGE_KEY, "$profileImageUrl?AkaToken=${mLoginResponse.payload?.cdnDict?.cdnToken}", Utils.SPTYPE.STRING)
                                }

                                postLoginProcessing(cb, "Post Login")
                            }
                            // A rejected token sends the caller back to supply a new one through
                            // the cb passed to login.
                            401 -> {
                                Utils.isLoginFailure = true
                                isLoginProcessing = false
                                cb.getJWTToken()
                            }
                            else -> {
                                // Any other status counts as a failed initialization, and no token
                                // is requested.
                                Utils.isLoginFailure = true
                                cb.initializeFailed()
                            }
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                        // isLoginProcessing is reset so a later initialize can try a new login.
                        isLoginProcessing = false
                        Utils.isLoginFailure = true
                        // Network or parsing failures take the same failed-initialization path as
                        // unexpected status codes.
                        cb.initializeFailed()
                        t.printStackTrace()
                    }
                })
    }

    /**
     * processing after login or loginWOT: get rewards info, check the first reward of the day,
     * fetch the profile and then sync analytics, recommended games and account balance
     */
    private fun postLoginProcessing(jgci: JioGamesCallbackInterface, from: String) {
        Utils.log(1, TAG, "postLoginProcessing from $from")
        //store the present day of month
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Only the day of the month is kept, and it is compared against the saved reward date
        // below.
        Utils.presentDay = calendar.get(Calendar.DAY_OF_MONTH)
        Utils.getRewardInfo(context)

        // The saved value defaults to 0 when it is missing. Because 0 never equals a day of the
        // month, the first reward then counts as not yet accessed today. For example, a saved 14
        // with today's day 14 gives true.
        var isFirstRewardAccessed = Utils.getDataFromSP(context, Utils.JG_GIFT_LAST_SAVED_DATE_KEY, Utils.SPTYPE.INTEGER) ?: 0
        Utils.log(1, TAG, "isFirstRewardAccessed lastDate  $isFirstRewardAccessed")
        Utils.log(1, TAG, "isFirstRewardAccessed presentDate ${Utils.presentDay}")
        Utils.log(1, TAG, "isFirstRewardAccessed?  " +
                "${isFirstRewardAccessed is Int && Utils.presentDay == isFirstRewardAccessed}")
        Utils.isFirstRewardAccessedToday = isFirstRewardAccessed is Int && Utils.presentDay == isFirstRewardAccessed

        try {
            val hashMap = HashMap<String, String>()
            hashMap.put("cid", Utils.subscriberId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both login flags are set here, so loginWOT, which skips the network login, ends in the
        // same state as a successful live login.
        Utils.isLoginProcessed = true
        Utils.isLoginFailure = false
        // Everything after this point depends on the profile loading. On failure, no sync,
        // recommendations or balance lookup happen, and isLoggedIn is not set by this path.
        Utils.getProfile(context) { Success ->
            if(Success) {
                // The analytics sync runs on a background coroutine so it does not block the
                // profile callback.
                CoroutineScope(Dispatchers.Default).launch { appTracker.prepareSyncData(true) }
                isLoggedIn = true
                getRecommendedGames()
                // With the balance, PostLoginCallback hands the host its crowns and tells the games
                // home of the login; it waits for the home off the main thread.
                Utils.getAccountBalance(context) { body, type, value ->
                    if (body != null) CoroutineScope(Dispatchers.Default).launch { PostLoginCallback(this@JioGamesSdkManager, jgci)(body, type, value) }
                }
            }
        }
    }

    /**
     * Fetches the recommended games and saves them locally
     */
    private fun getRecommendedGames() {
        val instance = RetrofitClient(context).getInstance()
        // Requests 12 recommendations for this store front and passes the device model and
        // manufacturer.
        instance.getRecommendation(
                Utils.storeFront,
                12,
                Build.MODEL.toString(),
                Build.MANUFACTURER.toString()
        ).enqueue(object : Callback<RecommendationResponse?> {
            override fun onResponse(call: Call<RecommendationResponse?>, response: Response<RecommendationResponse?>) {
                if (response.code() == 200) {
                    try {
                        // Null entries are dropped. If this assignment throws, the method returns
                        // without saving anything locally.
                        Utils.recommendedGames = response.body()?.userRecommendation?.filterNotNull()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        return
                    }
                    try {
                        if(response.body() != null) {
                            val recommendedObj = response.body()
                            if(recommendedObj?.userRecommendation != null) {
                                // The non-null recommendations are copied into an ArrayList and
                                // saved locally with the recommendation flag set.
                                Utils.proceedToSaveGameLocally(context, recommPayLoad = true,
                                        ArrayList(recommendedObj.userRecommendation!!.filterNotNull()), null)
                            }
                        }
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Any non-200 status clears the in-memory recommendations, and so does a
                    // transport failure below.
                    Utils.recommendedGames = null
                }
            }
            override fun onFailure(call: Call<RecommendationResponse?>, t: Throwable) {
                Utils.recommendedGames = null
            }
        })
    }

    /**
     * Returns the raw stored string, or "" when nothing is stored or the read throws.
     */
    fun getRecentlyPlayedGames(context: Context) : String {
        var recentlyPlayedGames = ""
        try {
            recentlyPlayedGames = (Utils.getDataFromSP(context, Utils.JG_RECENTLY_PLAYED_KEY, Utils.SPTYPE.STRING) ?: "").toString()
            Utils.log(Log.DEBUG,TAG,"getRecentlyPlayedGames: $recentlyPlayedGames")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Utils.log(Log.DEBUG,TAG,Unit.toString())
            recentlyPlayedGames = ""
        }
        return recentlyPlayedGames
    }

    /**
     * Returns the stored recommendation string. A missing key gives "", but a read that throws
     * gives "[]".
     */
    fun getRecommendedGames(context: Context) : String {
        var recommendedGames = ""
        try {
            recommendedGames = (Utils.getDataFromSP(context, Utils.JG_RECOMMENDED_KEY, Utils.SPTYPE.STRING) ?: "").toString()
            Utils.log(Log.DEBUG,TAG,"getRecommendedGames: $recommendedGames")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Utils.log(Log.DEBUG,TAG,Unit.toString())
            recommendedGames = "[]"
        }
        return recommendedGames
    }
}
