/*
 * Collects the SDK's shared session state and helper routines in one companion object. User and
 * profile fields, ad-view lists, timers and storage keys live there as mutable static fields that
 * callers read and write directly. Persistent values go through one encrypted preferences file,
 * which putDataToSP, getDataFromSP and clearSP create lazily on first use. getFlavor reads the
 * stored environment code from that file, and many helpers use it to pick endpoints and tab ids.
 * Network helpers build a request, enqueue it on a RetrofitClient service and pass the response to
 * a separate handler object, so their results arrive asynchronously. Instances hold only a
 * billboard ad view, which is mirrored into the companion, and a tooltip.
 */
package com.galsavik.jiogamessdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.model.RPGames
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.PrizeBreakUpResponse
import com.galsavik.jiogamessdk.model.recommendation.UserRecommendationItem
import java.io.IOException
import java.lang.reflect.Type
import java.net.URL
import java.net.URLEncoder
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.pow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Almost everything lives in the companion object; instances carry only the billboard ad view and
 * tooltip state declared after it.
 */
class Utils {
    companion object {
        /**
         * Cached crypto key, encrypted preferences and editor, built on first use by the storage
         * helpers below and reused afterwards. They stay null until a context is passed to one of
         * those helpers.
         */
        private var masterKey: MasterKey? = null
        private var sharedPreferences: SharedPreferences? = null
        /**
         * Only putDataToSP creates the editor. If a read or clear built the preferences first, the
         * next write sees a null editor and rebuilds all three.
         */
        private var editor: SharedPreferences.Editor? = null
        var isLoginFailure = false
        var isRewardEnabled: Boolean = false

        /**
         * Session tokens held in memory for the running process; nothing in this file persists
         * them.
         */
        var cdnToken : String = ""
        var token : String = ""
        /**
         * Tag passed to log. log discards its arguments, so the tag currently has no visible
         * effect.
         */
        var TAG ="_____JioGamesMiniApp_____"
        /**
         * Read by getViewBgColor, fetchCardBgColor and fetchItemBgColor to choose dark or light
         * colours; defaults to dark.
         */
        var isDarkTheme = true
        var subscriberId: String = ""
        var userName: String = ""
        var userAlias: String = ""
        var gamerName: String = ""
        var profileImage: String = "https://cdn.example/Profile_Avatar/Avattar1.png"
        var gamerId: String? = ""
        var fullName: String = ""
        var dob: String = ""
        var gender: String = ""
        var currencyType: String = "Crowns"
        var currencyValue: Int = 0
        var presentDay = 0
        var viewPager: ViewPager2? = null
        var recommendedGames: List<UserRecommendationItem>? = null
        /**
         * Timestamp text in the yyyy-MM-dd'T'HH:mm:ss form parsed by canGamerNameBeChanged. Empty
         * or unparsable text counts as never changed.
         */
        var lastChanged: String = ""
        var rewardedMessage: String = "You have earned a reward! Come back daily for gaming to earn exclusive rewards"

        /**
         * Set by initRecentlyPlayedInt and called by triggerRecentlyPlayed. Until a matching
         * request code registers a listener, it stays null and the trigger does nothing.
         */
        private var mRecentGameInterface: RecentGameInterface? = null
        var ecb: JioGamesEventsCallbackInterface? = null
        var cb: JioGamesCallbackInterface? = null

        /**
         * Environment code read by getMarketPlaceURL; unlike getFlavor, it is not read from
         * storage.
         */
        var environment: String = ""

        var isRedeemClicked = false

        /**
         * Source value compared in the channel, tid and share-URL helpers. Only three specific
         * values are recognised; any other value falls to each helper's default branch.
         */
        var tysrc: String = ""

        var client_vn: String = ""
        var client_vc: String = ""
        /**
         * Store-front value sent with the tournament join, profile fetch and profile update calls.
         */
        var storeFront: String = "10"
        var sessionId: String = ""
        var adId: String = ""
        var clientVersionName: String = ""
        var clientVersionCode: String = ""

        var watchDeeplinkObject: JSONObject? = null
        /**
         * Starts as an empty object that saveHeroObject fills in place, while watchDeeplinkObject
         * above starts as null.
         */
        var heroObject: JSONObject? = JSONObject()

        /**
         * Preference keys for the encrypted file. They are vars, so reassigning one at run time
         * leaves values stored under the old name unreachable through it.
         */
        var ARENA_TOKEN_KEY = "arenaToken"
        var JG_COOKIE_KEY = "jgCookie"
        var JG_JWT_KEY = "JWT"
        var JG_JWTB_KEY = "JTWB"
        var JG_USER_NAME_KEY = "userName"
        var JG_USER_ALIAS_KEY = "userAlias"
        var JG_GAMER_NAME_KEY = "gamerName"
        var JG_CDN_TOKEN_KEY = "cdnToken"
        var JG_PROFILE_IMAGE_KEY = "profileImage"
        var JG_SUBSCRIBER_ID_KEY = "subscriberId"
        var JG_CURRENCY_TYPE_KEY = "currencyType"
        var JG_CURRENCY_VALUE_KEY = "currencyValue"
        var JG_GAMERS_FULL_NAME_KEY = "fullName"
        var JG_ENVIRONMENT_KEY = "env"
        var JG_RECOMMENDED_KEY = "recomm"
        var JG_RECENTLY_PLAYED_KEY = "recentGames"
        var JG_GIFT_LAST_SAVED_DATE_KEY ="accessGift"
        var JG_IS_FIRST_LAUNCH_KEY = "firstLaunch"

        const val jioGamesIcon = "https://cdn.example/mc/sp/miniapp/logo/AppIcon128.png"
        private const val loginEvent = "JioGamesSDKManager.loginbroadcast"
        private const val accountEconomyEvent = "JioGamesSDKManager.accountEconomybroadcast"
        private const val locallyStoredTabData = """
            [
                {
                    "name": "Showcase",
                    "icon": "",
                    "tid": "122",
                    "isVisible": true
                },
                {
                    "name": "Insta Games",
                    "icon": "",
                    "tid": "123",
                    "isVisible": true
                },
                {
                    "name": "Arena",
                    "icon": "",
                    "tid": "3",
                    "isVisible": true
                },
                {
                    "name": "Watch",
                    "icon": "",
                    "tid": "",
                    "isVisible": false
                },
                {
                    "name": "ESports",
                    "icon": "",
                    "tid": "",
                    "isVisible": true
                }
            ]
        """
        /**
         * Parsed once, when the companion is initialised, from the text block above. It holds five
         * tab entries, one of them marked not visible.
         */
        val locallyStoredMiniAppTabsArray: JsonArray = JsonParser.parseString(locallyStoredTabData).asJsonArray
        const val noInternetMessage = "Please check your internet connection\nand try again!!"
        /**
         * These collections are declared empty here; nothing in this file adds to them or clears
         * them.
         */
        var adSpotSet: HashSet<String> = HashSet()
        var adViewArrayList: ArrayList<JioAdView> = ArrayList()
        var rewardedAdViewArrayList: ArrayList<JioAdView> = ArrayList()
        var gamePlayAdViewArrayList: ArrayList<JioAdView> = ArrayList()
        var isFirstRewardAccessedToday = true

        // PostLoginCallback waits for it on another thread.
        @Volatile
        var fragmentLoaded = false

        /**
         * The single count-up timer that countUpCurrentTimer replaces on each call.
         */
        var countUpTimer: CountDownTimer? = null
        var currentTime : Long = 0
        /**
         * Companion copy of the ad view passed to setAdView, so pauseAdVideo can reach it without
         * a Utils instance.
         */
        private var billBoardAdView: JioAdView? = null

        /**
         * Check if the user's gamer name can be changed based on last changed at date.
         */
        @SuppressLint("SimpleDateFormat")
        fun canGamerNameBeChanged(
            context: Context,
            callBack: (Boolean, Long) -> Unit
        ) {
            // The pattern is parsed in the device's default time zone. An empty lastChanged throws
            // here and lands in the catch with last set to 0, so the elapsed time spans the whole
            // epoch and the change is allowed.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            var last: Long
            try {
                val date = dateFormat.parse(lastChanged)
                last = date?.time ?: 0
            } catch (e: Exception) {
                log(0, TAG, "lastGamerNameChanged exception is: ${e.message}")
                last = 0
            }

            // Elapsed milliseconds are split into whole days, then the remaining hours, minutes
            // and seconds, each step subtracting what the previous one took. For example, 3 min
            // 20.5 s elapsed gives days 0, hours 0, minutes 3, seconds 20.
            var diff: Long = System.currentTimeMillis() - last

            val days = TimeUnit.MILLISECONDS.toDays(diff)
            diff -= TimeUnit.DAYS.toMillis(days)
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            diff -= TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            diff -= TimeUnit.MINUTES.toMillis(minutes)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            log(
                1, TAG, " Username was changed before: "
                        + days + " days, " + hours + " hours, " + minutes
                        + " minutes, " + seconds + " seconds"
            )
            // The second callback argument is the whole days elapsed when refused and 0 when
            // allowed. On the s and r flavors, 3 min 20 s gives false with 0 days, while 5 min 1 s
            // gives true.
            val flavor = getFlavor(context)
            if (flavor == "s" || flavor == "r") {
                // On the "s" and "r" flavors the wait is only about five minutes instead of 60
                // days. Exactly 5 min 0 s also counts as too soon.
                if (minutes <= 5 && hours == 0L && days == 0L && (minutes.toInt() != 5 || seconds <= 0))
                    callBack.invoke(false, days)
                else
                    callBack.invoke(true, 0L)
            } else {
                // Any other flavor, including an empty one, needs at least 60 whole days. For
                // example, 59 days 23 hours still reports false with 59.
                if (days >= 60) callBack.invoke(true, 0L) else callBack.invoke(false, days)
            }
        }

        /**
         * Picks the fantasy home page by the stored flavor; an unset flavor gets the production
         * address.
         */
        fun getFantasyUrl(context: Context): String {
            return when (getFlavor(context)) {
                "s" -> "http://203.0.113.10:8080/home"
                "r" -> "https://pp-fantasy.example/home"
                else -> "https://fantasy.example/home"
            }
        }

        /**
         * Produces the single-letter codes that getFlavor results are compared with across this
         * file. Every Environment value other than sit and replica maps to p.
         */
        fun environmentMapping(env: JioGamesSdk.Environment): String {
            return when (env) {
                JioGamesSdk.Environment.sit -> "s"
                JioGamesSdk.Environment.replica -> "r"
                else -> "p"
            }
        }

        /**
         * Writes one typed value into the encrypted file. The value is cast to the type the SPTYPE
         * argument names, so a String passed with SPTYPE.INTEGER throws ClassCastException. That
         * exception is caught and logged, and nothing is written.
         */
        fun putDataToSP(
            context: Context,
            key: String,
            value: Any,
            type: SPTYPE
        ) {
            try {
                // Builds the master key and the encrypted file named buffer_image_link.
                // getDataFromSP and clearSP build the same pair, so whichever of the three runs
                // first creates the shared instances.
                if (masterKey == null || sharedPreferences == null || editor == null){
                    masterKey = MasterKey.Builder(context, "_androidx_security_master_key_")
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()

                    sharedPreferences = EncryptedSharedPreferences.create(
                        context,
                        "buffer_image_link",
                        masterKey!!,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                    editor = sharedPreferences!!.edit()

                }
                when (type) {
                    SPTYPE.STRING -> editor?.putString(key, value.toString())
                    SPTYPE.INTEGER -> editor?.putInt(key, value as Int)
                    SPTYPE.BOOLEAN -> editor?.putBoolean(key, value as Boolean)
                }
                // commit writes synchronously on the calling thread, so the value can be read back
                // as soon as this returns.
                editor?.commit()
            } catch (e: Exception) {
                e.printStackTrace()
                log(0, TAG, Unit.toString())
            }
        }

        /**
         * Returns the stored value, or the type's default (empty string, 0 or false) when the key
         * is absent. Null comes back only when building the preferences or reading the value
         * throws.
         */
        fun getDataFromSP(context: Context, key: String, type: SPTYPE): Any? {
            try {
                if (masterKey == null || sharedPreferences == null){
                    masterKey = MasterKey.Builder(context, "_androidx_security_master_key_")
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()

                    sharedPreferences = EncryptedSharedPreferences.create(
                        context,
                        "buffer_image_link",
                        masterKey!!,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                }
                return when (type) {
                    SPTYPE.STRING -> sharedPreferences?.getString(key, "") ?: ""
                    SPTYPE.INTEGER -> sharedPreferences?.getInt(key, 0) ?: 0
                    SPTYPE.BOOLEAN -> sharedPreferences?.getBoolean(key, false) ?: false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                log(0, TAG, Unit.toString())
            }
            return null
        }

        /**
         * Returns the stored environment code (one of the s, r or p values compared throughout
         * this file). It returns an empty string when none is stored or the read fails, and every
         * switch here sends that to its default branch.
         */
        fun getFlavor(context: Context): String {
            return (getDataFromSP(
                context,
                Companion.JG_ENVIRONMENT_KEY,
                SPTYPE.STRING
            ) ?: "").toString()
        }

        /**
         * Returns the stored first-launch integer, or 0 when it was never stored or the read
         * failed.
         */
        fun isFirstLaunch(context: Context): Int {
            return (getDataFromSP(context, JG_IS_FIRST_LAUNCH_KEY, SPTYPE.INTEGER) ?: 0) as Int
        }

        /**
         * Removes every key in the encrypted file, including the stored flavor, so getFlavor
         * returns an empty string afterwards. The in-memory companion fields keep their values.
         */
        fun clearSP(context: Context) {
            log(0, TAG, "============== LOGGING OUT USER ============")
            try {
                if (masterKey == null || sharedPreferences == null){
                    masterKey = MasterKey.Builder(context, "_androidx_security_master_key_")
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                    sharedPreferences = EncryptedSharedPreferences.create(
                        context,
                        "buffer_image_link",
                        masterKey!!,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                }
                // apply updates memory at once and writes to disk in the background, unlike the
                // synchronous commit used by putDataToSP.
                sharedPreferences?.edit()?.clear()?.apply()

            } catch (e: Exception) {
                e.printStackTrace()
                log(0, TAG, Unit.toString())
            }
        }

        var profileUpdated = false
        var isLoginProcessed: Boolean = false
        var isDebug: Boolean = false

        /**
         * On API 23 and later, only a network with cellular or Wi-Fi transport counts, so an
         * active network using only another transport reports false. Earlier versions use the
         * deprecated connected-or-connecting flag. A missing network, missing capabilities or any
         * exception gives false.
         */
        fun isOnline(context: Context): Boolean {
            val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = cm.activeNetwork ?: return false
                    val activeNetwork = cm.getNetworkCapabilities(network) ?: return false
                    return when {
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        else -> false
                    }
                } else {
                    return cm.activeNetworkInfo?.isConnectedOrConnecting == true
                }

            } catch (e: Exception) {
                log(0, TAG, "isOnline exception")
            }
            return false
        }

        /**
         * A free entry (fee 0) calls the arena join API at once with the bearer token and
         * storeFront, and the handler object deals with the outcome. Any other fee, including a
         * negative one, opens the confirmation sheet with the same arguments instead of calling
         * the API here.
         */
        fun joinTournament(
            arenaToken: String, context: Context, tournamentID: String,
            gamePlayUrl: String, isBannerClicked: Int, gameName: String = "", gameIcon: String = "",
            gameID: String, rewards: String = "", entryFee: Int = 0, challengeType: String = ""
        ) {
            log(0, TAG, "join tournament fees: $entryFee and Available crown: $currencyValue")
            if (entryFee == 0) {
                // The tracker is obtained before the call and passed to the handler object along
                // with the tournament and game details.
                val eventTracker = AppTracker.getInstance(context)
                RetrofitClient(context).getArenaInstance()
                    .joinTournament("Bearer $arenaToken", tournamentID, storeFront).enqueue(
                        UtilsCompanionJoinTournamentClosure(
                            eventTracker,
                            gameID,
                            gameName,
                            tournamentID,
                            context,
                            gamePlayUrl,
                            isBannerClicked,
                            gameIcon,
                            rewards,
                            challengeType,
                            entryFee
                        )
                    )
            } else {
                Navigation.joinTournamentConfirmationBS(
                    arenaToken,
                    context,
                    tournamentID,
                    gamePlayUrl,
                    isBannerClicked,
                    gameName,
                    gameIcon,
                    gameID,
                    rewards, entryFee, challengeType
                )
            }
        }

        /**
         * Chooses the arena tab id from the stored flavor and tysrc. For example, flavor p with
         * tysrc miniapp_jt_sp gives 14, flavor s with any tysrc other than miniapp_jc_sp gives 1,
         * and an unset flavor gives 2.
         */
        fun getArenaTid(context: Context): Int {
            return when (getFlavor(context)) {
                "s" -> if (tysrc == "miniapp_jc_sp") 3 else 1
                "r" -> 1
                "p" -> when (tysrc) {
                    "miniapp_mj_sp" -> 13
                    "miniapp_jt_sp" -> 14
                    "miniapp_jc_sp" -> 15
                    else -> 1
                }
                else -> 2
            }
        }

        /**
         * Same kind of lookup as getArenaTid, for the main tab id; every flavor falls back to 2
         * for an unrecognised tysrc. For example, flavor r with miniapp_jc_sp gives 26, and flavor
         * r with an empty tysrc gives 2.
         */
        fun getTid(context: Context): Int {
            return when (getFlavor(context)) {
                "s" -> when (tysrc) {
                    "miniapp_mj_sp" -> 17
                    "miniapp_jt_sp" -> 18
                    "miniapp_jc_sp" -> 21
                    else -> 2
                }
                "r" -> when (tysrc) {
                    "miniapp_mj_sp" -> 24
                    "miniapp_jt_sp" -> 18
                    "miniapp_jc_sp" -> 26
                    else -> 2
                }
                "p" -> when (tysrc) {
                    "miniapp_mj_sp" -> 118
                    "miniapp_jt_sp" -> 120
                    "miniapp_jc_sp" -> 122
                    else -> 2
                }
                else -> 2
            }

        }
        /**
         * Returns the search tab id as text; p and s give the same value, and an unset flavor
         * gives 2.
         */
        fun getSearchTid(context: Context): String {
            return when (getFlavor(context)) {
                "p" -> "37"
                "s" -> "37"
                "r" -> "56"
                else -> "2"
            }

        }

        /**
         * Flavor s ignores tysrc entirely, and flavor r only distinguishes miniapp_jt_sp from
         * everything else. Flavor p with an unknown tysrc and an unset flavor both give 88.
         */
        fun getGameTabTid(context: Context): String {
            return when (getFlavor(context)) {
                "s" -> "27"
                "r" -> if (tysrc == "miniapp_jt_sp") {
                    "34"
                } else {
                    "64"
                }
                "p" -> when (tysrc) {
                    "miniapp_mj_sp" -> "119"
                    "miniapp_jt_sp" -> "121"
                    "miniapp_jc_sp" -> "123"
                    else -> "88"
                }
                else -> "88"
            }

        }

        /**
         * Removes every double-quote character anywhere in the text, not only surrounding ones.
         * The contains check just skips the replace when there is none.
         */
        fun removeQuotes(input: String): String {
            var separatedNoQuote = input
            if (separatedNoQuote.contains('"')) {
                separatedNoQuote = separatedNoQuote.replace("\"", "")
            }
            return separatedNoQuote
        }

        /**
         * Reads the whole asset as one string, closing the stream through use. A missing asset or
         * a read error returns null rather than throwing.
         */
        fun getJsonDataFromAsset(context: Context, fileName: String): String? {
            return try {
                context.assets.open(fileName).bufferedReader().use { it.readText() }
            } catch (ioException: IOException) {
                ioException.printStackTrace()
                null
            }
        }

        /**
         * The body is empty, but callers still build their message strings before calling.
         * Templates such as the one in retrieveTid therefore still perform their storage read.
         */
        fun log(logLevel: Int, callingClass: String, message: String) {
            // Log output is disabled; calls are accepted and ignored
        }


        /**
         * Fetches the available avatars asynchronously; the callback runs from the response
         * handler object, not before this returns.
         */
        fun getAvatarList(context: Context, it: (JsonArray?) -> Unit) {
            RetrofitClient(context).getInstance().getAvailableAvatars()
                .enqueue(UtilsCompanionGetAvatarListClosure(it))
        }

        /**
         * Only a tap pauses the ad; any exception from the ad view is printed and swallowed.
         */
        fun pauseAdVideo(isTap : Boolean) {
            if (isTap) {
                try {
                    // This pauses the billboard ad view last passed to setAdView, if any.
                    billBoardAdView?.pauseAd()   // Run with Catch
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        /**
         * Persists either the recommendation list or one recently played game, depending on
         * recommPayLoad. The recommendation branch overwrites the whole stored list each time,
         * while the other branch merges one game into the stored recently played list. On any
         * exception, such as unparsable stored JSON, the stack trace is printed and the stored
         * data stays as it was.
         */
        fun proceedToSaveGameLocally(
            context: Context,
            recommPayLoad: Boolean,
            result: ArrayList<UserRecommendationItem>?,
            rPGames: RPGames?
        ) {
            try {
                val listOfGamesForSavingLocally = ArrayList<RPGames>()
                val saveGames: String
                val gson = Gson()
                var gameName = ""
                // A null result saves an empty JSON array, replacing any earlier recommendations.
                if (recommPayLoad) {
                    result?.forEach {
                        val rPGames1 = RPGames()
                        gameName = ""
                        // URLEncoder uses form encoding, so a name with a space, such as Car Race,
                        // enters the deeplink as Car+Race.
                        if ((it?.gameName?.isNotEmpty()) == true) {
                            // The encoded name feeds the deeplinks below. It is reset per
                            // item, so an entry with an empty name gets an empty name.
                            gameName = URLEncoder.encode(it?.gameName, "utf-8")
                            rPGames1.gameName = it?.gameName ?: ""
                        }
                        it?.gameId?.let { it1 -> rPGames1.gameId = it1 }
                        if ((it?.categoryName?.isNotEmpty()) == true) {
                            rPGames1.categoryName = it?.categoryName ?: ""
                        }

                        if (it?.availableIconSizes?.isNotEmpty() == true) {
                            // An absent size or a null image is stored as the text "null".
                            rPGames1.iconURL = it.availableIconSizes?.firstOrNull { it1 -> it1?.name == "square" }?.image.toString()
                            rPGames1.iconLandscape = it.availableIconSizes?.firstOrNull { it1 -> it1?.name == "landscape" }?.image.toString()
                            rPGames1.iconPortrait = it.availableIconSizes?.firstOrNull { it1 -> it1?.name == "portrait" }?.image.toString()
                        }
                        // Both links carry the same id, encoded name and icon URL. The icon URL is
                        // not encoded, so its own query characters go into the link as they are.
                        rPGames1.commonActionURL = "app://portal.example/dl/dashboard_games?id=${rPGames1.gameId}&aId=1010&gn=$gameName&icon=${rPGames1.iconURL}"
                        rPGames1.callActionLink = "app://portal.example/dl/dashboard_games?id=${rPGames1.gameId}&aId=1010&gn=$gameName&icon=${rPGames1.iconURL}"
                        rPGames1.newItem = "Recommended"
                        listOfGamesForSavingLocally.add(rPGames1)
                    }

                    saveGames = gson.toJson(listOfGamesForSavingLocally)
                    saveGamesLocally(context, JG_RECOMMENDED_KEY, saveGames)
                } else {
                    rPGames?.let {
                        val existingList = (getDataFromSP(
                            context,
                            Companion.JG_RECENTLY_PLAYED_KEY,
                            SPTYPE.STRING
                        ) ?: "").toString()
                        // The Type obtained from the helper object tells Gson which list element
                        // type to build when reading the stored JSON.
                        val games: Type = UtilsCompanionProceedToSaveGameLocallyTypeClosure().type
                        val recentlyPlayedGames: ArrayList<RPGames>
                        if (existingList.isNotEmpty()) {
                            recentlyPlayedGames = gson.fromJson(existingList, games)

                            // An equal entry is removed first, so replaying a game moves it to the
                            // front instead of listing it twice. Equality is whatever RPGames
                            // defines.
                            this.checkDuplicate(recentlyPlayedGames, rPGames)

                            // Keeps the list at 12 entries or fewer, provided the stored list
                            // never held more. A full list of 12 without this game drops its last
                            // item before the new one goes in at index 0. If the game was already
                            // present, it was removed above, leaving 11, so nothing else is
                            // dropped.
                            if (recentlyPlayedGames.size == 12) {
                                recentlyPlayedGames.removeAt(11)
                            }
                            recentlyPlayedGames.add(0, rPGames)
                        } else {
                            // With nothing stored yet, the list starts with just this game.
                            recentlyPlayedGames = ArrayList()
                            recentlyPlayedGames.add(rPGames)
                        }

                        log(
                            3, TAG,
                            "recentlyPlayedGames: $recentlyPlayedGames"
                        )

                        saveGames = gson.toJson(recentlyPlayedGames)
                        saveGamesLocally(context, JG_RECENTLY_PLAYED_KEY, saveGames)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        private fun saveGamesLocally(context: Context, key: String, value: String) {
            putDataToSP(context, key, value, SPTYPE.STRING)
        }

        /**
         * Deletes every recently played entry whose gameId equals the given id and saves the rest;
         * an empty stored list is left untouched. There is no try/catch here, so unparsable stored
         * JSON throws to the caller.
         */
        fun refreshLocalSavedGameList(context: Context, gameID: String) {
            val gson = Gson()
            val recentlyPlayedGames = (getDataFromSP(
                context,
                JG_RECENTLY_PLAYED_KEY,
                SPTYPE.STRING
            ) ?: "").toString()
            val type: Type = UtilsCompanionRefreshLocalSavedGameListTypeClosure().type
            log(3, TAG, "recentlyPlayedGames refreshLocalSavedGameList: $recentlyPlayedGames")
            if (recentlyPlayedGames.isNotEmpty()) {
                val rpGameList: ArrayList<RPGames> = gson.fromJson(recentlyPlayedGames, type)
                // Matching entries are collected first and then removed together, so every entry
                // with that id goes, not only the first.
                rpGameList.removeAll(rpGameList.filter { it.gameId == gameID }.toSet())
                val saveGames = gson.toJson(rpGameList)
                log(3, TAG, "removed recentlyPlayedGames: $saveGames")
                saveGamesLocally(context, JG_RECENTLY_PLAYED_KEY, saveGames)
            }
        }

        /**
         * Requests the profile asynchronously with storeFront; the callback is passed to the
         * response handler object.
         */
        fun getProfile(
            context: Context,
            it: (Boolean) -> Unit
        ) {
            RetrofitClient(context).getInstance().getProfile(storeFront)
                .enqueue(UtilsCompanionGetProfileClosure(context, it))
        }

        /**
         * Reformats a date string from one pattern to another. It returns - when any step throws,
         * for example on text that does not fit inputFormat.
         */
        @SuppressLint("SimpleDateFormat")
        fun getDate(date: String, inputFormat: String, outputFormat: String): String {
            try {
                // With no input format or date, the current time is formatted instead. It is
                // passed to format() as milliseconds.
                if (inputFormat.isEmpty() || date.isEmpty()) {
                    val currentDate = System.currentTimeMillis()
                    val formatter: DateFormat = SimpleDateFormat(outputFormat)
                    return formatter.format(currentDate)
                } else {
                    val outputDate: String
                    // From API 26, the text is parsed into a LocalDate, which keeps only the date.
                    // An outputFormat with time fields such as HH therefore fails when formatting
                    // and yields -. For example, inputFormat yyyy-MM-dd with outputFormat dd MMM
                    // gives the day and an English month abbreviation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val inputFormatter: DateTimeFormatter =
                            DateTimeFormatter.ofPattern(inputFormat, Locale.ENGLISH)
                        val outputFormatter: DateTimeFormatter =
                            DateTimeFormatter.ofPattern(outputFormat, Locale.ENGLISH)
                        val localDate = LocalDate.parse(date, inputFormatter)
                        outputDate = outputFormatter.format(localDate)
                    } else {
                        // Older versions use SimpleDateFormat with the device's default locale and
                        // time zone, so month names follow the device language rather than
                        // English.
                        val format1 = SimpleDateFormat(inputFormat)
                        val format2 = SimpleDateFormat(outputFormat)
                        outputDate = format2.format(format1.parse(date))
                    }
                    return outputDate
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "-"
        }

        var asId: String = ""
        @JvmStatic
        fun getGoogleAdId(context: Context): String {
            return try {
                val adInfo: AdvertisingIdClient.Info? =
                    AdvertisingIdClient.getAdvertisingIdInfo(context)
                adInfo?.id ?: ""
            } catch (ex: Exception) {
                "unknown"
            }
        }

        /**
         * Requests the remote tab configuration asynchronously; the callback is handed to the
         * response handler object.
         */
        fun getTabDetails(context: Context, callback: (JsonArray?) -> Unit) {
            log(3, TAG, "---- getTabDetails ---- ")
            RetrofitClient(context).getInstance()
                .getTabDetails("https://cdn.example/mc/sp/cloud/CloudHandler.json")
                .enqueue(UtilsCompanionGetTabDetailsClosure(callback))
        }

        /**
         * Reads a tab id stored by storeTid under the key tysrc_env_tabName; for example,
         * miniapp_mj_sp, p and Arena give miniapp_mj_sp_p_Arena. A missing key gives 0. A failed
         * read also gives 0, because the null result fails the safe cast.
         */
        fun retrieveTid(
            context: Context,
            tysrc: String,
            env: String,
            tabName: String
        ): Int {
            val key = "${tysrc}_${env}_$tabName"
            log(
                1, TAG, "retrieveTid key: $key"
            )
            log(
                1, TAG, "retrieveTid value: ${
                    (getDataFromSP(
                        context,
                        key,
                        SPTYPE.INTEGER
                    ) as? Int) ?: 0
                }"
            )
            return (getDataFromSP(
                context,
                key,
                SPTYPE.INTEGER
            ) as? Int) ?: 0
        }

        /**
         * Writes the id under the same composed key that retrieveTid reads, so tysrc, env and
         * tabName must match exactly, including case.
         */
        fun storeTid(
            context: Context,
            tysrc: String,
            env: String,
            tabName: String,
            tid: Int
        ) {
            val key = "${tysrc}_${env}_$tabName"
            log(
                1, TAG, "storeTid: $key"
            )
            log(1, TAG, "storeTid: $tid")
            putDataToSP(
                context,
                key,
                tid,
                SPTYPE.INTEGER
            )

        }

        /**
         * Overwrites the six fields of the shared heroObject in place, so only the latest call's
         * values remain. If heroObject has been set to null, the puts are skipped silently.
         */
        fun saveHeroObject(deeplink: String, imageUrl: String, title: String, isHero: Boolean) {
            log(0, TAG, "saveHeroObject -- deeplink: $deeplink--imageUrl:$imageUrl--title: $title--isHero: $isHero")
            try {
                heroObject?.put("type", "continuity")
                heroObject?.put("Value", deeplink)
                heroObject?.put("miniApp", "JioGames")
                heroObject?.put("imageUrl", imageUrl)
                heroObject?.put("title", title)
                heroObject?.put("isHero", isHero)
            } catch (e: Exception) {
                log(0, TAG, "saveHeroObject exception")
            }
        }

        /**
         * Requests the reward configuration; the response handler object deals with the result,
         * and nothing is returned here.
         */
        fun getRewardInfo(context: Context) {
            log(3, TAG, "---- getRewardInfo ---- ")
            RetrofitClient(context).getInstance()
                .getRewardedConfirmation("https://cdn.example/mc/sp/miniapp/rewardConfiguration.json")
                .enqueue(UtilsCompanionGetRewardInfoClosure())
        }

        /**
         * In dark theme, swaps four exact light colours for dark counterparts. The match is
         * case-sensitive, so #ffffff in lower case comes back unchanged, as does every colour in
         * light theme.
         */
        fun getViewBgColor(color: String): String {
            var bg = color
            if (isDarkTheme) {
                when (color) {
                    "#FFE6E6" -> {
                        bg = "#3B2525"
                    }
                    "#E7E6FF" -> {
                        bg = "#252F3B"
                    }
                    "#F4FFE6" -> {
                        bg = "#253B2E"
                    }
                    "#FFFFFF" -> {
                        bg = "#000000"
                    }
                }
            }

            return bg
        }

        /**
         * Opens the system chooser for a plain-text send, with the URL as the message text and a
         * fixed subject.
         */
        fun share(context: Context, url: String) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Jio Games")
            log(0, TAG, "share url: $url")
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            context.startActivity(Intent.createChooser(shareIntent, "Share via"))
        }

        /**
         * Abbreviates by powers of a thousand, chosen from the decimal exponent. For example, 1530
         * has exponent 3 and base 1, so 1530 / 1000 formats as 1.5k; 1234567 has base 2 and gives
         * 1.2M; 999 has exponent 2 and is printed whole. Zero gives a negative exponent and prints
         * 0. From 10^15 up, base reaches 5, past the suffix array, so the full grouped number is
         * printed.
         */
        fun prettyCount(number: Number): String {
            val suffix = charArrayOf(' ', 'k', 'M', 'B', 'T')
            val numValue = number.toLong()
            val value = Math.floor(Math.log10(numValue.toDouble())).toInt()
            val base = value / 3
            // The blank first suffix is never used, since any abbreviated value has a base of at
            // least 1.
            return if (value >= 3 && base < suffix.size) {
                DecimalFormat("#0.0").format(numValue / 10.0.pow((base * 3).toDouble())) + suffix[base]
            } else {
                DecimalFormat("#,##0").format(numValue)
            }

        }

        /**
         * Wraps an ACCOUNT_BALANCE request in the Request envelope with a body holding one fixed
         * entry, then posts it as JSON. The callback and context go to the response handler
         * object.
         */
        fun getAccountBalance(
            context: Context,
            currencyCallBack: (JsonArray?, String, Int) -> Unit
        ) {
            val request = JSONObject()
            request.put("buffer_type", "Request")
            request.put("application_type", "JioGames_Tournament")

            val buffer = JSONObject()
            buffer.put("request_type", "ACCOUNT_BALANCE")
            val body = JSONObject()
            body.put("M@AID", "M@SID")
            buffer.put("Body", body)

            request.put("buffer", buffer)
            val data = request.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            RetrofitClient(context).getInstance().appEconomyApi(data).enqueue(UtilsCompanionGetAccountBalanceClosure(currencyCallBack, context))
        }

        /**
         * Builds the auto-reward distribution request from one registration fee entry, an empty
         * host contribution list and the registration and winner counts. Two flags select which
         * distributions to return.
         */
        fun getPrizeBreakUp(
            context: Context,
            feeCurrencyType: String?,
            feeCurrencyValue: Int,
            currentRegistrations: Int,
            maxRegistrations: Int,
            totalWinners: Int,
            currentParticipantDistribution: Boolean,
            maxParticipantDistribution: Boolean,
            it: (PrizeBreakUpResponse?) -> Unit
        ) {
            val request = JSONObject()
            request.put("buffer_type", "Request")
            request.put("application_type", "JioGames_Tournament")

            val buffer = JSONObject()
            buffer.put("request_type", "GAME_FETCH_AUTOREWARD_DISTRIBUTION")
            val body = JSONObject()
            body.put("M@AID", "M@SID")
            body.put("tournament_type", "POLICY_GAME_RANK_AUTOREWARD")
            body.put("host_contribution", JSONArray())
            val fee = JSONObject()
            // Under Android's JSONObject.put rules, a null feeCurrencyType removes the key, so the
            // fee object then carries only currency_value.
            fee.put("currency_type", feeCurrencyType)
            fee.put("currency_value", feeCurrencyValue)
            val registrationFee = JSONArray()
            registrationFee.put(fee)
            body.put("registration_fee", registrationFee)
            body.put("current_registrations", currentRegistrations)
            body.put("max_registrations", maxRegistrations)
            body.put("total_winners", totalWinners)
            body.put("get_current_participant_distribution", currentParticipantDistribution)
            body.put("get_max_participant_distribution", maxParticipantDistribution)
            buffer.put("Body", body)
            request.put("buffer", buffer)
            request.put("buffer", buffer)

            val data = request.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            log(1, TAG, "prize breakup req body: $request")
            RetrofitClient(context).getInstance().prizeBreakUp(data).enqueue(UtilsCompanionGetPrizeBreakUpClosure(it))
        }

        /**
         * Sends only the fields that differ from the companion's current gamerName, fullName, dob
         * and gender. When nothing differs, the body is an empty JSON object and the request is
         * still made. The new values and the callback go to the response handler object.
         */
        fun updateProfile(
            context: Context,
            username: String,
            fullName: String,
            dob: String,
            gender: String,
            it: (Boolean) -> Unit
        ) {
            val body = JSONObject()

            if (username != Companion.gamerName) {
                body.put("gamer_name", username)
            }
            if (fullName != Companion.fullName) {
                body.put("full_name", fullName)
            }

            if (dob != Companion.dob) {
                body.put("dob", dob)
            }

            if (gender != Companion.gender) {
                body.put("gender", gender)
            }

            log(1, TAG, "profile data to update: $body")

            val data = body.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            RetrofitClient(context).getInstance()
                .updateUserProfile(Companion.storeFront, data)
                .enqueue(UtilsCompanionUpdateProfileClosure(username, fullName, dob, gender, it))
        }

        /**
         * Cycles three card colours by position. Kotlin's remainder keeps the sign, so a negative
         * position such as -1 gives -1 and takes the third colour.
         */
        fun fetchCardBgColor(position: Int): Int {
            return when (position % 3) {
            0 -> if (Utils.isDarkTheme) R.color.arena_c1_bg_oneDark else R.color.arena_c1_bg_one
                1 -> if (Utils.isDarkTheme) R.color.arena_c1_bg_twoDark else R.color.arena_c1_bg_two
                else -> if (Utils.isDarkTheme) R.color.arena_c1_bg_threeDark else R.color.arena_c1_bg_three
            }
        }

        /**
         * Returns the timer already started. It is not stored in the companion, so the caller must
         * keep the reference to cancel it.
         */
        fun countDownTimer(millis: Long, tickerCallBack: (Long, String, Boolean) -> Unit): CountDownTimer {
            return UtilsCompanionCountDownTimerCountDownTimerClosure(millis, tickerCallBack).start()
        }

        fun countUpCurrentTimer(millis: Long) {
            // The previous timer is cancelled before the reference is replaced.
            countUpTimer?.cancel()
            countUpTimer = UtilsCompanionCountUpCurrentTimerClosure(millis)
            countUpTimer?.start()
        }

        /**
         * Alternates two row colours; odd positions, including negative odd ones, take the second.
         */
        fun fetchItemBgColor(position: Int): String {
            return when (position % 2) {
                0 -> if (Utils.isDarkTheme) "#454545" else "#E2E2E2"
                else -> if (Utils.isDarkTheme) "#1F1F1F" else "#F4F4F4"
            }
        }

        /**
         * Removes only the first entry equal to rPGames; a null list passes through unchanged.
         */
        private fun checkDuplicate(
            recentlyPlayedGames: ArrayList<RPGames>?,
            rPGames: RPGames
        ) {
            if (recentlyPlayedGames != null && recentlyPlayedGames.contains(rPGames)) {
                recentlyPlayedGames.remove(rPGames)
            }
        }

    /**
     * These three checks all compare channelName, so each result depends on tysrc at the moment of
     * the call.
     */
    fun isNormeVex(): Boolean {
        return channelName == "NormeVex"
    }

    fun isMyJio(): Boolean {
        return channelName == "MyJio"
    }

    fun isJioTv(): Boolean {
        return channelName == "JioTV"
    }

    /**
     * Maps the three recognised tysrc values to channel names and any other value to an empty
     * string.
     */
    val channelName: String
        get() {
            return if (tysrc == "miniapp_mj_sp") "MyJio"
            else if (tysrc == "miniapp_jt_sp") "JioTV"
            else if (tysrc == "miniapp_jc_sp") "NormeVex"
            else ""
        }

    /**
     * Two-letter header code for the current channel, or - when tysrc matches none of the three.
     */
    val headerName: String get() = if (isNormeVex()) "jc" else if (isMyJio()) "mj" else if(isJioTv()) "jt" else "-"

        /**
         * Replaces bid with another resource string when bid matches one of three resource values
         * and type matches the gr or ur resource. The third bid has a replacement only for ur, and
         * any unmatched pair returns bid unchanged.
         */
        fun getBID(context: Context, bid: String, type: String): String {
            var overrideBID = bid

            if (bid == context.getString(R.string.g_hmc_gi)) {
                if (type == context.getString(R.string.gr))
                    overrideBID = context.getString(R.string.gd_rg_gi)
                else if (type == context.getString(R.string.ur))
                    overrideBID = context.getString(R.string.gh_r_gi)
            }

            if (bid == context.getString(R.string.g_hmc_gbp)) {
                if (type == context.getString(R.string.gr))
                    overrideBID = context.getString(R.string.gd_rg_p)
                else if (type == context.getString(R.string.ur))
                    overrideBID = context.getString(R.string.gh_r_p)
            }

            if (bid == context.getString(R.string.g_hm_cva)) {
                if (type == context.getString(R.string.ur))
                    overrideBID = context.getString(R.string.gh_r_vm)
            }

            return overrideBID
        }

        /**
         * Returns a message rather than a flag, and the first failing check wins, in this order:
         * first character, length, underscore count, allowed characters. The value must not be
         * empty, because its first character is read without a check. Examples: _abc fails the
         * first check, ab the length check, a_b_c the underscore check and ab-c the character
         * check, while abc_1 is available.
         */
        fun validGamerName(value: String): String {
            if (!checkValidity(value[0].toString(), "[A-Za-z0-9]"))
                return "Shouldn't start with underscore or special character"
            return if (value.length < 3) {
                "User name should contain minimum 3 characters"
            } else if (checkValidity(value, "^(?:[^_\n]*_){2,15}[^_\n]*$")) {
                "User name should not contain two or more underscores"
            } else if (!checkValidity(value, "^[A-Za-z0-9_]*$")) {
                "User name should not contain special character except underscore"
            } else {
                "User name Available"
            }
        }

        /**
         * matches() must cover the whole string, so the single-character pattern checks exactly
         * one character.
         */
        private fun checkValidity(value: String, regex: String): Boolean {
            return Pattern.compile(regex).matcher(value).matches()
        }


        /**
         * Posts the dimension and avatar id as multipart form fields with a random boundary.
         * newProfileAvatar is not sent; it goes to the response handler object with the context
         * and callback.
         */
        fun updateAvatar(
            context: Context, newAvatarDimen: String, updatedAvatarId: String, newProfileAvatar: String,
            it: (Boolean) -> Unit
        ) {
            val body: MultipartBody = MultipartBody.Builder(UUID.randomUUID().toString())
                .setType(MultipartBody.FORM)
                .addFormDataPart("image_dimension", newAvatarDimen)
                .addFormDataPart("avatar_id", updatedAvatarId)
                .build()
            RetrofitClient(context).getInstance().updateNewAvatar(body)
                .enqueue(UtilsCompanionUpdateAvatarClosure(newProfileAvatar, context, it))
        }

        /**
         * Each prefix ends in ? or &, so callers can append query parameters directly. An
         * unrecognised tysrc gets the generic arena share address.
         */
        fun baseShareUrl(): String {
            return when (Companion.tysrc) {
                "miniapp_jc_sp" -> "https://chat.example/games?playapp://gamessdk&"
                "miniapp_mj_sp" -> "https://www.portal.example/dl/dashboard_games?"
                "miniapp_jt_sp" -> "https://tv.media.example/extras/dl.html?playapp://gamessdk&"
                else -> "https://arena.example/play/share?"
            }
        }

        fun finalTysrc(): String {
            return tysrc
        }

        /**
         * Returns only the host part. Text without a known protocol cannot be parsed, so its stack
         * trace is printed and an empty string is returned.
         */
        fun getDomain(url : String): String {
            return try {
                val mUrl = URL(url)
                mUrl.host
            }
            catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Uses the in-memory environment field rather than the stored flavor. s or r selects the
         * staging address; anything else, including an empty value, selects the production one.
         */
        fun getMarketPlaceURL(): String {
            return if (!(Companion.environment == "s" || Companion.environment == "r")) {
                "https://store.commerce.example/ext/app/integration"
            } else {
                "https://staging-store.example/ext/app/integration%22"
            }
        }

        /**
         * Posts the cookie as the token field to the arena login API. loginCallBack goes to the
         * response handler object, which receives the result asynchronously.
         */
        fun newArenaLogin(
            context: Context,
            jgCookie: String,
            loginCallBack: (Boolean, String) -> Unit
        ) {
            val body = JSONObject()
            body.put("token", jgCookie)

            val data = body.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            RetrofitClient(context).getArenaInstance().doArenaLogin(data).enqueue(UtilsCompanionNewArenaLoginClosure(loginCallBack))
        }

    }

    /**
     * Per-instance billboard ad view. setAdView also copies it into the companion, so pauseAdVideo
     * pauses whichever view was set last on any instance.
     */
    private var jioAdViewBillBoard: JioAdView? = null
    /**
     * Holds one tooltip per instance; showTooltip dismisses the old one before replacing it.
     */
    private var tipWindow: TooltipWindow? = null

    fun getAdView(): JioAdView? {
        return jioAdViewBillBoard
    }

    fun setAdView(jioAdView: JioAdView) {
        jioAdViewBillBoard = jioAdView
        billBoardAdView = jioAdView
    }

    /**
     * Does nothing until a listener has been registered through initRecentlyPlayedInt. The
     * listener is companion-wide, so every instance triggers the same one.
     */
    fun triggerRecentlyPlayed() {
       mRecentGameInterface?.recentGameTriggered()
    }

    fun dismissTooltip() {
        if (tipWindow != null && tipWindow!!.isTooltipShown) tipWindow!!.dismissTooltip()
    }

    /**
     * Only the one fixed request code registers the listener; any other code leaves the previous
     * listener in place.
     */
    fun initRecentlyPlayedInt(requestCode: Int, recentGameInterface: RecentGameInterface) {
        if (requestCode == 3323795) {
            mRecentGameInterface = recentGameInterface
        }
    }

    /**
     * Dismisses any shown tooltip first, so at most one is held. Any exception while creating or
     * showing the new one is printed and swallowed.
     */
    fun showTooltip(context: Context, tooltipStyle: Int = 2, view: View, message: String) {
        try {
            dismissTooltip()
            tipWindow = TooltipWindow(context, tooltipStyle, message, false)
            tipWindow?.showToolTip(view)
        } catch (ex: Exception) { ex.printStackTrace() }
    }

    /**
     * Listener for recently played updates, stored companion-wide by initRecentlyPlayedInt.
     */
    interface RecentGameInterface {
        fun recentGameTriggered()
    }

    /**
     * Picks which typed getter or setter putDataToSP and getDataFromSP call.
     */
    enum class SPTYPE {
        STRING, INTEGER, BOOLEAN
    }
}
