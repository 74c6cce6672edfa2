/*
 * Turns deeplink payloads into in-app navigation. There are two ways in: JSON jobs are queued with
 * addJob and later run by resolve, or a URL is given to urlResolver, which copies its query
 * parameters into a new JSONObject. Both paths end in actionResolver, which reads fields with
 * fallbacks, switches on the action id and calls Navigation. Some branches move Utils.viewPager to
 * a tab instead of starting a screen, or set shared Utils fields first. The companion builds
 * instances through SingletonHolder from the constructor that takes a Context.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.net.Uri
import com.galsavik.jiogamessdk.SingletonHolder
import org.json.JSONObject
import java.net.URLDecoder
import java.util.Stack

class DeeplinkJobs(private var context: Context) {
    /**
     * Jobs queue up here until resolve runs; because it is a stack, only the most recently added
     * job is acted on.
     */
    private val jobs: Stack<JSONObject> = Stack()
    private val TAG = "DeeplinkJobs"
    /**
     * With null data every field falls back to its default, so aId is "" and no branch of the when
     * below runs.
     */
    private fun actionResolver(data: JSONObject?) {
        // The id key is chosen in the order "aId", then "aid", then "code"; for
        // {"aid":"3000","code":"5500"} the result is "3000".
        val aId =
            if (data != null && data.has("aId")) data.getString("aId") else if (data != null && data.has(
                    "aid"
                )
            ) data.getString("aid") else if (data != null && data.has("code")) data.getString("code") else ""
        // Each later assignment overwrites the earlier one, so "id" beats "catId", which beats
        // "gameId"; {"gameId":"12","id":"7"} gives "7".
        var gameId = if (data != null && data.has("gameId")) data.getString("gameId") else ""
        gameId = if (data != null && data.has("catId")) data.getString("catId") else gameId
        gameId = if (data != null && data.has("id")) data.getString("id") else gameId
        val icon = if (data != null && data.has("icon")) data.getString("icon") else ""
        val setTab = if (data != null && data.has("setTab")) data.getString("setTab") else ""
        val cn = if (data != null && data.has("cn")) data.getString("cn") else ""
        // gType is the only field whose default is not empty: it falls back to "1", which reaches
        // toCategoryList when the payload has no gType.
        val gType = if (data != null && data.has("gType")) data.getString("gType") else "1"
        val link = if (data != null && data.has("link")) data.getString("link") else ""
        val gameName =
            if (data != null && data.has("gameName")) data.getString("gameName") else ""
        val mId = if (data != null && data.has("mId")) data.getString("mId") else ""
        val ccode = if (data != null && data.has("ccode")) data.getString("ccode") else ""
        val tId = if (data != null && data.has("tId")) data.getString("tId") else ""
        val spType = if (data != null && data.has("spType")) data.getString("spType") else ""
        val rCode = if (data != null && data.has("rCode")) data.getString("rCode") else ""
        val utmSrc = if (data != null && data.has("utm_src")) data.getString("utm_src") else ""
        val utmMed = if (data != null && data.has("utm_med")) data.getString("utm_med") else ""
        val utmCmp = if (data != null && data.has("utm_cmp")) data.getString("utm_cmp") else ""

        // An aId that matches no branch, including "", is ignored without any log or error.
        when (aId) {
            "1010" -> {
                Navigation.toGamePlay(context, gameId, "", 0, icon, gameName)
            }
            "3000" -> {
                Navigation.toGameDetails(context, gameId, "")
            }
            "4100" -> {
                Navigation.toProfile(context)
            }
            "2001" -> {
                // When the tabbed pager exists, it scrolls smoothly to page 4; otherwise the
                // standalone screen opens. The branches for 2003 and 2002 follow the same pattern
                // with pages 2 and 3.
                if (Utils.viewPager != null) Utils.viewPager?.setCurrentItem(4, true) else Navigation.toESportsActivity(
                    context
                )
            }
            "2003" -> {
                if (Utils.viewPager != null) Utils.viewPager?.setCurrentItem(2, true) else Navigation.toArena(
                    context
                )
            }
            "2002" -> {
                // The whole payload is stored before the if, so it is set whether the pager
                // switches tabs or the watch screen is started.
                Utils.watchDeeplinkObject = data
                if (Utils.viewPager != null) Utils.viewPager?.setCurrentItem(3, true) else Navigation.toWatchActivity(
                    context
                )
            }
            "5000" -> {
                Navigation.toCategoryList(context, gameId, 0, cn, "", gType)
            }
            "5001" -> {
                Navigation.toSliderList(context, gameId, cn)
            }
            "5501",
            "5502",
            "5505" -> {
                // Builds a query-style string with only the non-empty fields, in a fixed order;
                // mId "9" and utm_src "x" give "code=5501&mId=9&utm_src=x". Values are appended as
                // they are, without encoding.
                var code = "code=$aId"
                code = if (mId.isNotEmpty()) "$code&mId=$mId" else code
                code = if (tId.isNotEmpty()) "$code&tId=$tId" else code
                code = if (rCode.isNotEmpty()) "$code&rCode=$rCode" else code
                code = if (ccode.isNotEmpty()) "$code&ccode=$ccode" else code
                code = if (spType.isNotEmpty()) "$code&spType=$spType" else code
                code = if (utmSrc.isNotEmpty()) "$code&utm_src=$utmSrc" else code
                code = if (utmMed.isNotEmpty()) "$code&utm_med=$utmMed" else code
                code = if (utmCmp.isNotEmpty()) "$code&utm_cmp=$utmCmp" else code
                Utils.log(1, TAG, "5501/5502/5505 deeplink: $code")
                Navigation.toFantasyActivity(context, code)
            }
            "5500" -> {
                Navigation.toFantasyActivity(context)
            }
            "7201" -> {
                Navigation.toMyTournament(context, 0)
            }
            "7202" -> {
                Navigation.toMyTournament(context, 1)
            }
            "7101" -> {
                Navigation.toArenaViewAll(context, gameId, cn)
            }
            "7001" -> {
                Navigation.toArenaGamePlay(context, gameId)
            }
            "7002" -> {
                // a play with a friend: the challenge of the link's id, in challenge mode
                Navigation.toArenaGamePlay(context, gameId, isChallengeMode = true, taskId = tId, challengeId = gameId)
            }
            "7102" -> {
                Navigation.toArenaChallengeViewAllC7(context, gameId, cn, "", "", "", "", true)
            }
            "7103" -> {
                Navigation.toArenaChallengeViewAllC8(context, gameId, isDeeplink = true)
            }
            "7302" -> {
                Navigation.toUGTCreateTournament(context)
            }
            "7301", "6400" -> {
                Utils.log(1, "TAG","1tCode : $link")
                if (link.isNotEmpty()) {
                    // The share URL always carries aId=6400, even when the deeplink arrived as
                    // 7301.
                    val shareUrl = "${Utils.baseShareUrl()}aId=6400&link=$link"
                    Navigation.toUGTDetails(context, link, shareUrl, "", false)
                } else {
                    // With no link, the user gets the join sheet in place of a specific
                    // tournament.
                    Navigation.showJoinTournamentBottomSheetFragment(context);
                }
            }
            "7000" -> {
                // The try covers a missing gameName key, which makes getString throw, and a gameId
                // that is empty or not numeric, which makes parseInt throw. In either case the
                // stack trace is printed and nothing opens.
                try {
                    var id = data?.getString("gameName")
                    id = URLDecoder.decode(id ?: "", "UTF-8")

                    // A name that decodes to an empty string opens nothing.
                    if (id.isNotEmpty()) {
                        Navigation.toArenaTournamentStory(
                            context,
                            id,
                            Integer.parseInt(gameId)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "4310" -> {
                // The flag is set before each redeem or marketplace navigation, so it is already
                // true when the next screen starts. 4500 reaches the marketplace without setting
                // it.
                Utils.isRedeemClicked = true
                Navigation.toRedeemPage(context, "0")
            }
            "4320" -> {
                Utils.isRedeemClicked = true
                Navigation.toRedeemPage(context, "1")
            }
            "4330" -> {
                Utils.isRedeemClicked = true
                Navigation.toMarketPlace(context)
            }
            "4300" -> {
                Navigation.toPelvoRix(context)
            }
            //market place
            "4500" -> {
                Navigation.toMarketPlace(context)
            }
            "4400" -> {
                Navigation.toSearch(context, "g_hm_srh_kw")
            }
            "20002" -> {
                // cn is URL-decoded before use; a malformed percent sequence makes decode throw,
                // and this branch has no catch for it.
                val decodedCn = URLDecoder.decode(cn, "UTF-8")
                Navigation.toTidActivity(context, gameId, decodedCn)
            }
        }
    }

    /**
     * Pushing does not navigate; the job waits until resolve is called.
     */
    fun addJob(data: JSONObject) {
        jobs.push(data)
    }

    /**
     * The log reports whether any job is pending; with an empty stack the method does nothing
     * else.
     */
    fun resolve() {
        Utils.log(0, "TAG", "deeplink job resolve: ${!jobs.isEmpty()}")
        if (!jobs.isEmpty()) {
            // Pops the newest job and hands its "data" object on, then drops all older jobs. After
            // addJob(A) and addJob(B), resolve acts on B and discards A. getJSONObject throws if
            // the job has no "data" object.
            actionResolver(jobs.pop()?.getJSONObject("data"))
            jobs.clear()
        }
    }

    /**
     * Empty query values are treated the same as missing ones, because every read checks
     * isNullOrEmpty before using the value.
     */
    fun urlResolver(url: String) {
        val uri: Uri = Uri.parse(url)
        Utils.log(0, "TAG", "url: $url")
        // Here "code" takes precedence over "aId"; "?code=3000&aId=1010" resolves to "3000".
        val aId =
            if (uri.getQueryParameter("code").isNullOrEmpty()) {
                if (uri.getQueryParameter("aId").isNullOrEmpty()) ""
                else {
                    uri.getQueryParameter("aId").toString()
                }
            } else {
                uri.getQueryParameter("code").toString()
            }

        // Follows the same order as in actionResolver: "id" overrides "catId", which overrides
        // "gameId".
        var gameId = if (uri.getQueryParameter("gameId").isNullOrEmpty()) "" else {
            uri.getQueryParameter("gameId").toString()
        }
        gameId = if (uri.getQueryParameter("catId").isNullOrEmpty()) gameId else {
            uri.getQueryParameter("catId").toString()
        }
        gameId = if (uri.getQueryParameter("id").isNullOrEmpty()) gameId else {
            uri.getQueryParameter("id").toString()
        }
        val setTab =
            if (uri.getQueryParameter("setTab")
                    .isNullOrEmpty()
            ) "" else uri.getQueryParameter("setTab").toString()
        val cn = if (uri.getQueryParameter("cn").isNullOrEmpty()) ""
        else uri.getQueryParameter("cn").toString()
        val gType = if (uri.getQueryParameter("gType").isNullOrEmpty()) "1"
        else uri.getQueryParameter("gType").toString()
        val link = if (uri.getQueryParameter("link").isNullOrEmpty()) ""
        else uri.getQueryParameter("link").toString()
        val mId = if (uri.getQueryParameter("mId").isNullOrEmpty()) ""
        else uri.getQueryParameter("mId").toString()
        val rCode = if (uri.getQueryParameter("rCode").isNullOrEmpty()) ""
        else uri.getQueryParameter("rCode").toString()
        val tId = if (uri.getQueryParameter("tId").isNullOrEmpty()) ""
        else uri.getQueryParameter("tId").toString()
        val ccode = if (uri.getQueryParameter("ccode").isNullOrEmpty()) ""
        else uri.getQueryParameter("ccode").toString()
        val spType = if (uri.getQueryParameter("spType").isNullOrEmpty()) ""
        else uri.getQueryParameter("spType").toString()
        val utmSrc =
            if (uri.getQueryParameter("utm_src").isNullOrEmpty()) ""
            else uri.getQueryParameter("utm_src").toString()
        val utmMed =
            if (uri.getQueryParameter("utm_med").isNullOrEmpty()) ""
            else uri.getQueryParameter("utm_med").toString()
        val utmCmp =
            if (uri.getQueryParameter("utm_cmp").isNullOrEmpty()) ""
            else uri.getQueryParameter("utm_cmp").toString()
        val icon = if (uri.getQueryParameter("icon").isNullOrEmpty()) ""
        else uri.getQueryParameter("icon").toString()
        var gameName = "";
        // gameName is read only for 7000. A decode failure is swallowed and leaves it as "".
        if (aId.equals("7000")) {
            try {
                gameName =
                    URLDecoder.decode(uri.getQueryParameter("gameName") ?: "", "UTF-8")
            } catch (e: Exception) {
            }
        }
        // Each branch builds a fresh JSONObject holding only the fields its action reads. Ids with
        // no branch here, such as 7002, 7102 and 7103, do nothing when they arrive by URL.
        when (aId) {
            "1010",
            "3000" -> {
                val data = JSONObject()
                // gameId goes under the "gameId" key here, while other branches use "id";
                // actionResolver's fallback chain accepts either.
                data.put("aId", aId)
                data.put("gameId", gameId)
                data.put("icon", icon)
                actionResolver(data)
            }
            "4100",
            "2001",
            "2002",
            "2003",
            "5500",
            "7201",
            "7202",
            "4330",
            "4300",
            "4400",
                //market Place
            "4500",
            "7302" -> {
                // These actions need nothing but the id.
                val data = JSONObject()
                data.put("aId", aId)
                actionResolver(data)
            }
            "4310" -> {
                val data = JSONObject()
                data.put("aId", aId)
                data.put("setTab", "0")
                actionResolver(data)
            }
            "4320" -> {
                val data = JSONObject()
                data.put("aId", aId)
                data.put("setTab", "1")
                actionResolver(data)
            }

            "5000" -> {
                val data = JSONObject();
                data.put("aId", aId)
                data.put("id", gameId)
                data.put("cn", cn)
                data.put("gType", gType)
                actionResolver(data)
            }
            "5001",
            "7101" -> {
                val data = JSONObject()
                data.put("aId", aId)
                data.put("id", gameId)
                data.put("cn", cn)
                actionResolver(data)
            }
            "5501",
            "5502",
            "5505" -> {
                // Empty values are still put here, but the fantasy branch in actionResolver leaves
                // empty fields out of its query string.
                val data = JSONObject()
                data.put("aId", aId)
                data.put("mId", mId)
                data.put("ccode", ccode)
                data.put("spType", spType)
                data.put("tId", tId)
                data.put("rCode", rCode)
                data.put("utm_src", utmSrc)
                data.put("utm_med", utmMed)
                data.put("utm_cmp", utmCmp)
                actionResolver(data)
            }
            "7000" -> {
                // gameName has already been decoded once above, and the 7000 branch in
                // actionResolver decodes it again.
                val data = JSONObject()
                data.put("aId", aId)
                data.put("id", gameId)
                data.put("gameName", gameName)
                actionResolver(data)
            }
            "7001" -> {
                val data = JSONObject()
                data.put("aId", aId)
                data.put("id", gameId)
                actionResolver(data)
            }
            "20002" -> {
                val data = JSONObject()
                data.put("aId", aId)
                data.put("id", gameId)
                data.put("cn", cn)
                actionResolver(data)
            }
            "7301",
            "6400" -> {
                // An absent link is passed on as "", which sends actionResolver to the
                // join-tournament sheet.
                val data = JSONObject()
                data.put("aId", aId)
                data.put("link", link)
                actionResolver(data)
            }
        }
    }

    /**
     * The companion is built from the constructor reference, with Context as the argument type.
     */
    companion object : SingletonHolder<DeeplinkJobs, Context>(::DeeplinkJobs)

}
