/*
 * Opens the SDK's screens: each function takes a Context and either starts an Activity with extras
 * or shows a bottom-sheet fragment. Most functions pass the same two gates in order:
 * Utils.isOnline is checked first, and being offline shows a short "check your internet
 * connection" toast; when online, the screen opens only if Utils.sessionId is non-empty, and an
 * empty session ends the call with no message. Failures while building or starting the screen are
 * caught and their stack traces printed, so they never reach the caller. The two challenge
 * view-all functions skip both gates. toRedeemPage builds a URL from the stored cookie and hands
 * it to toWebPage, which applies the gates again.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.galsavik.jiogamessdk.WatchActivity
import com.galsavik.jiogamessdk.activity.CategoryListActivity
import com.galsavik.jiogamessdk.activity.ChangeUseNameActivityNew
import com.galsavik.jiogamessdk.activity.FantasyWebActivity
import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity
import com.galsavik.jiogamessdk.activity.GamePlayActivity
import com.galsavik.jiogamessdk.activity.JGWebViewActivity
import com.galsavik.jiogamessdk.activity.LeaderBoardActivity
import com.galsavik.jiogamessdk.activity.MarketPlaceActivity
import com.galsavik.jiogamessdk.activity.ProfileNewActivity
import com.galsavik.jiogamessdk.activity.SearchActivity
import com.galsavik.jiogamessdk.activity.SliderListActivity
import com.galsavik.jiogamessdk.activity.TidActivity
import com.galsavik.jiogamessdk.activity.arena.ArenaChallengeViewAllActivityC7
import com.galsavik.jiogamessdk.activity.arena.ArenaChallengeViewAllActivityC8
import com.galsavik.jiogamessdk.activity.arena.ArenaHomeActivity
import com.galsavik.jiogamessdk.activity.arena.FullLeaderboardActivity
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity
import com.galsavik.jiogamessdk.activity.arena.MyTournamentActivity
import com.galsavik.jiogamessdk.activity.arena.TournamentStoryActivity
import com.galsavik.jiogamessdk.activity.arena.ViewAllActivity
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTCreateTournamentActivity
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixTransactionHistoryActivity
import com.galsavik.jiogamessdk.activity.esports.ESportsHomeActivity
import com.galsavik.jiogamessdk.fragment.GameInfoBottomSheetFragment
import com.galsavik.jiogamessdk.fragment.TournamentListBSFragment
import com.galsavik.jiogamessdk.fragment.arena.ArenaWarningBSFragment
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.JoinTournamentBSFragment
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTGameListBSFragment
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTPrizeBreakupBSFragment
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.RankRewardListMaxParticipantsItem
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems

/**
 * The class holds no instance state; callers use the companion functions directly, as in
 * Navigation.toProfile(context), and the only shared state read here lives on Utils.
 */
class Navigation {
    companion object {
        /**
         * Tag passed to each Utils.log call below, so all of this class's log lines can be
         * filtered together.
         */
        private const val TAG = "Navigation"

        /**
         * Opens JGWebViewActivity on the given url. The orientation flag travels under the extra
         * key "lockOrientation", not "orientation", and defaults to true, while isFullScreen
         * defaults to false. toRedeemPage calls this with only those defaults, so the redeem page
         * opens with orientation locked and not full screen.
         */
        fun toWebPage(context: Context, url: String, title: String, orientation: Boolean = true, isFullScreen: Boolean = false) {
            if (Utils.isOnline(context)) {
                // the query string may carry the session id, so it is left out of the log
                Utils.log(0, TAG, "toWebPage(url: ${url.substringBefore('?')}, title: $title, lockOrientation: $orientation)")
                try {
                    // An empty session id ends the call silently; the toast below is shown only
                    // for the offline case, not for a missing session.
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, JGWebViewActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("title", title)
                        intent.putExtra("lockOrientation", orientation)
                        intent.putExtra("isFullScreen", isFullScreen)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is
                        // not an Activity, such as an application or service context, which
                        // Android otherwise refuses. The same flag is set by most launchers in
                        // this class for that reason.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // A failed start, for example an activity missing from the manifest, is only
                    // printed; the caller gets no signal that nothing opened.
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the prize redeem web page on the given tab. The session value put into the page
         * URL comes from the stored cookie string, while Utils.sessionId is only checked here for
         * being non-empty.
         */
        fun toRedeemPage(context: Context, tab: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toRedeem()")
                if (Utils.sessionId.isNotEmpty()) {
                    // Both base URLs end in "sessionid=", so the session value read from the
                    // cookie is appended straight after them with no separator.
                    val urlStaging =
                        "https://offer-store-staging.example/offer-store-dev/index.html?sessionid="
                    val urlProduction =
                        "https://prizes.example/prizes-page/index.html?sessionid="
                    // environments "s" and "r" use the staging store
                    val jgUrl: String = if (Utils.getDataFromSP(
                            context,
                            Utils.JG_ENVIRONMENT_KEY,
                            Utils.SPTYPE.STRING
                        ) == "s" || Utils.getDataFromSP(
                            context,
                            Utils.JG_ENVIRONMENT_KEY,
                            Utils.SPTYPE.STRING
                        ) == "r"
                    ) urlStaging else urlProduction
                    try {
                        // A missing cookie preference becomes an empty string through the elvis
                        // operator. Traced through the parsing below: "" splits into [""], whose
                        // first part has no "=", so the split gives one element and no page is
                        // opened.
                        val cookieStr = (Utils.getDataFromSP(
                            context,
                            Utils.JG_COOKIE_KEY,
                            Utils.SPTYPE.STRING
                        ) ?: "").toString()
                        val cookieParts = cookieStr.split(";")
                        // Read at call time, so the web page gets the theme that is current when
                        // the user taps, not the one at app start.
                        val mode = if (Utils.isDarkTheme) "dark" else "light"

                        if (cookieParts.isNotEmpty()) {
                            // The session id is the part after the first "=" in the first ";"
                            // segment. For example, "sid=abc123; path=/" gives "abc123".
                            val sessionId = cookieParts[0].split("=", limit = 2)
                            // A first segment with no "=", such as "abc123", yields a one-element
                            // list, and the call ends without opening a page or showing any
                            // message.
                            if (sessionId.size > 1) {
                                // Example: with cookie "sid=abc123; path=/", dark theme and tab
                                // "coupons", the URL is the chosen base followed by
                                // "abc123&mode=dark&setTab=coupons". toWebPage then checks the
                                // connection and Utils.sessionId a second time before launching.
                                toWebPage(
                                    context,
                                    jgUrl + sessionId[1] + "&mode=$mode" + "&setTab=$tab",
                                    "Redeem"
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Covers failures while reading the preference or building the URL; they
                        // are printed and the page simply does not open.
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the marketplace screen with no extras; the only inputs are the two gates.
         */
        fun toMarketPlace(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toMarketPlace()")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, MarketPlaceActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * The search argument s is sent under the extra key "bId", so SearchActivity must read
         * that key rather than a name like "query".
         */
        fun toSearch(context: Context, s: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toSearch()")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, SearchActivity::class.java)
                        // Stored as a String extra; an empty s is still put under the key.
                        intent.putExtra("bId", s)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the profile screen with no extras after the usual online and session gates.
         */
        fun toProfile(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toProfile()")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, ProfileNewActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the arena home screen with no extras after the usual online and session gates.
         */
        fun toArena(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toArena()")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, ArenaHomeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the arena category list; catId and catName travel as the String extras
         * "categoryId" and "categoryName".
         */
        fun toArenaViewAll(context: Context, catId: String, catName: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toArenaViewAll(catId: $catId, catName: $catName)")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, ViewAllActivity::class.java)
                        intent.putExtra("categoryId", catId)
                        intent.putExtra("categoryName", catName)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Unlike most launchers here, both log lines run before the online check, so they are
         * written even when the device is offline and nothing opens.
         */
        fun toSliderList(context: Context, sliderId: String, sliderName: String) {
            Utils.log(0, TAG, "toSliderList(sliderId: $sliderId, sliderName: $sliderName)")
            Utils.log(
                0,
                TAG,
                "Utils.sessionId is empty: ${Utils.sessionId.isNotEmpty()}"
            )
            if (Utils.isOnline(context)) {
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, SliderListActivity::class.java)
                        // The slider id is converted before sending: "12" is sent as the integer
                        // 12, while a non-numeric value such as "abc" gives null, and the Int?
                        // argument is stored as a boxed, serializable value rather than a
                        // primitive int extra.
                        intent.putExtra("sliderId", sliderId.toIntOrNull())
                        intent.putExtra("sliderName", sliderName)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Logs before the online check, so the call is recorded even offline. src is passed
         * through unchanged under the key "src".
         */
        fun toGameDetails(context: Context, gameId: String, src: String) {
            Utils.log(0, TAG, "toGameDetails(gameId: $gameId)")
            if (Utils.isOnline(context)) {
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, GameDetailsNewActivity::class.java)
                        // Uses the key "gameId" with lower-case d, unlike toGamePlay, which uses
                        // "gameID".
                        intent.putExtra("gameId", gameId)
                        intent.putExtra("src", src)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens the game player. The game id travels under "gameID" with upper-case ID, and
         * orientation is an Int extra, unlike the Boolean taken by toWebPage.
         */
        fun toGamePlay(
            context: Context,
            gameId: String,
            gamePlayUrl: String,
            orientation: Int,
            iconUrl: String,
            gameName: String
        ) {
            if (Utils.isOnline(context)) {
                Utils.log(
                    0,
                    TAG,
                    "toGamePlay (gameId: $gameId, gmaePlayUrl: $gamePlayUrl, orientation: $orientation, iconURL:$iconUrl)"
                )
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        // The intent is built and filled before the validity check below, so an
                        // invalid game still costs the extras but never starts.
                        val intent = Intent(context, GamePlayActivity::class.java)
                        intent.putExtra("gameID", gameId)
                        intent.putExtra("gamePlayUrl", gamePlayUrl)
                        intent.putExtra("orientation", orientation)
                        intent.putExtra("iconUrl", iconUrl)
                        intent.putExtra("gameName", gameName)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The game starts unless both values are unusable. Examples: url "" with
                        // id "0" shows "Invalid game"; url "" with id "42" starts; a non-empty url
                        // with id "0" also starts.
                        if (gamePlayUrl.isNotEmpty() || gameId != "0")
                            context.startActivity(intent)
                        else Toast.makeText(context, "Invalid game", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens the category list. gType is a String defaulting to "1", not an Int, so callers and
         * CategoryListActivity must agree on string values, while erefId goes as an Int extra.
         */
        fun toCategoryList(
            context: Context,
            categoryId: String,
            erefId: Int,
            categoryName: String,
            src: String,
            gType: String = "1"
        ) {
            if (Utils.isOnline(context)) {
                Utils.log(
                    0,
                    TAG,
                    "toCategoryList(categoryId: $categoryId, erefId: $erefId, categoryName: $categoryName, src: $src)"
                )
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, CategoryListActivity::class.java)
                        intent.putExtra("categoryId", categoryId)
                        intent.putExtra("erefId", erefId)
                        intent.putExtra("categoryName", categoryName)
                        intent.putExtra("src", src)
                        // Always put, so the receiver finds "gType" even when the caller relied on
                        // the default.
                        intent.putExtra("gType", gType)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens the fantasy web screen. dl defaults to an empty string and is still put as an
         * extra, so the receiver always finds the "dl" key and must treat "" as no value.
         */
        fun toFantasyActivity(context: Context, dl: String = "") {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toFantasyActivity(dl=$dl)")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, FantasyWebActivity::class.java)
                        intent.putExtra("dl", dl)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the PelvoRix screen with no extras after the usual online and session gates.
         */
        fun toPelvoRix(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toPelvoRix()")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, PelvoRixActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Here the session check sits outside the try while most launchers put it inside; since
         * reading Utils.sessionId is not expected to throw, the two orders give the same result.
         */
        fun toTransactionHistory(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toTransactionHistory()")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val intent = Intent(context, PelvoRixTransactionHistoryActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens the TidActivity screen, passing tid and title as String extras; the short local
         * name i plays the same role as intent elsewhere.
         */
        fun toTidActivity(context: Context, tid: String, title: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toTidActivity(tid: $tid, title: $title)")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val i = Intent(context, TidActivity::class.java)
                        i.putExtra("tid", tid)
                        i.putExtra("title", title)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Shows the tournament list as a bottom sheet rather than an activity, so it needs an
         * Activity context.
         */
        fun showBottomSheetTournamentList(context: Context, item: ArenaItems) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "showBottomSheet()")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val tournamentListBSFragment = TournamentListBSFragment()
                        // setValues receives the context and item while the fragment is still
                        // unattached, before show hands it to the fragment manager.
                        tournamentListBSFragment.setValues(context, item)
                        // The context must be a FragmentActivity; any other context makes this
                        // cast throw ClassCastException, which the catch below prints, and no
                        // sheet appears. The tag of a fragment not yet added is null, so the sheet
                        // is shown without a tag.
                        tournamentListBSFragment.show((context as FragmentActivity).supportFragmentManager,
                            tournamentListBSFragment.tag)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens arena game play. Every parameter except context and tournamentID has a default,
         * and all fifteen values are put as extras whether or not the caller passed them, so the
         * receiver always finds each key.
         */
        fun toArenaGamePlay(context: Context, tournamentID: String, gameId: String = "", gamePlayUrl: String = "", orientation: Int = 1,
            isDirectPlay: Boolean = false, gameName: String = "", gameIcon: String = "", isChallengeMode:Boolean = false,
            taskId:String = "", slotId:String = "", challengeId:String="", target:String = "",rewards:String="", sponsor:String="",
            challengeType:String=""){
            if(Utils.isOnline(context)) {

                // Logged at level 1, where the other functions in this class use level 0.
                Utils.log(1, TAG,"toGamePlayArena ("+
                        "tournamentId: $tournamentID,"+
                        " gameID: $gameId,"+
                        " gamePlayUrl: $gamePlayUrl,"+
                        " orientation: $orientation,"+
                        " isDirectPlay: $isDirectPlay,"+
                        " gameName: $gameName,"+
                        " gameIcon: $gameIcon,"+
                        " isChallengeMode: $isChallengeMode,"+
                        " taskId: $taskId,"+
                        " slotID: $slotId,"+
                        " challengeId: $challengeId,"+
                        " target: $target,"+
                        " rewards: $rewards )")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, GamePlayArenaActivity::class.java)
                        intent.putExtra("tournamentID", tournamentID)
                        intent.putExtra("gameID", gameId)
                        intent.putExtra("gamePlayUrl", gamePlayUrl)
                        intent.putExtra("orientation", orientation)
                        intent.putExtra("isDirectPlay", isDirectPlay)
                        intent.putExtra("gameName", gameName)
                        intent.putExtra("gameIcon", gameIcon)
                        intent.putExtra("isChallengeMode", isChallengeMode)
                        intent.putExtra("taskId", taskId)
                        intent.putExtra("slotId", slotId)
                        intent.putExtra("challengeId", challengeId)
                        intent.putExtra("target", target)
                        intent.putExtra("rewards", rewards)
                        intent.putExtra("sponsor", sponsor)
                        intent.putExtra("challengeType", challengeType)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Validity uses tournamentID, not gameId. Examples: tournamentID "0" with
                        // the default empty gamePlayUrl shows "Invalid game"; "0" with a non-empty
                        // url starts; "17" with an empty url also starts.
                        if (gamePlayUrl.isNotEmpty() || tournamentID != "0")
                            context.startActivity(intent)
                        else Toast.makeText(context, "Invalid game", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the arena tournament leaderboard keyed by "tournamentId"; toFullLeaderBoard below
         * opens a different screen keyed by a game id.
         */
        fun toArenaFullLeaderboard(context: Context, tournamentId: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toArenaFullLeaderboard(tournamentId: $tournamentId)")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val intent = Intent(context, FullLeaderboardActivity::class.java)
                        intent.putExtra("tournamentId", tournamentId)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the per-game leaderboard; gameId goes under the key "gameId".
         */
        fun toFullLeaderBoard(context: Context, gameId: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toFullLeaderBoard(): gameId:$gameId")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, LeaderBoardActivity::class.java)
                        intent.putExtra("gameId", gameId)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * tournamentID is an Int here, unlike the String ids taken by the other arena functions.
         * position defaults to -1 and is always put as an extra, so the receiver must treat -1 as
         * "no position given".
         */
        fun toArenaTournamentStory(context: Context, gameName: String, tournamentID: Int, position: Int = -1){
            if(Utils.isOnline(context)) {
                Utils.log(0, TAG,"toArenaTournamentStory(gameName: $gameName, tournamentID: $tournamentID, position: $position )")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, TournamentStoryActivity::class.java)
                        intent.putExtra("gameName",gameName)
                        intent.putExtra("tournamentID",tournamentID)
                        intent.putExtra("position",position)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the username change screen, pre-filled with the four profile values passed as
         * String extras.
         */
        fun toUpdateUsernameNew(context: Context, username: String, fullName: String, dob: String, gender: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toArenaChangeUsername() -- username:$username--fullName:$fullName--dob:$dob--gender:$gender")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, ChangeUseNameActivityNew::class.java)
                        intent.putExtra("username", username)
                        intent.putExtra("fullName", fullName)
                        intent.putExtra("dob", dob)
                        intent.putExtra("gender", gender)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * No FLAG_ACTIVITY_NEW_TASK is set, so the screen joins the caller's task. This expects an
         * Activity context; from another context Android refuses the start, and the exception is
         * only printed.
         */
        fun toESportsActivity(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toESportsActivity")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, ESportsHomeActivity::class.java)
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Same pattern as toESportsActivity: no NEW_TASK flag, so an Activity context is expected
         * here too.
         */
        fun toWatchActivity(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toWatchActivity")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, WatchActivity::class.java)
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the challenge view-all screen without checking the connection or Utils.sessionId,
         * so it launches offline or before a session exists. remainingTime goes as a Long extra;
         * every other value except isDeeplink is a String defaulting to "".
         */
        fun toArenaChallengeViewAllC8(
            context: Context,
            catId: String, catName: String = "", challengeSubHeader: String = "",
            remainingTime: Long = 0L, challengeType: String = "", challengeIcon: String = "",
            totalWinning: String = "", totalWon: String = "", isDeeplink: Boolean = false
        ) {
            Utils.log(
                0,
                TAG,
                "toArenaChallengeViewAllC8(" +
                "catId: $catId, catName: $catName, challengeSubHeader: $challengeSubHeader,"+
                " remainingTime: $remainingTime, challengeType: $challengeType, " +
                "challengeIcon: $challengeIcon, totalWon: $totalWon, " +
                "totalWinning: $totalWinning,"+"isDeeplink: $isDeeplink" + " )"
            )
            try {
                // All nine values are put even when defaulted, so each key is always present for
                // the receiver.
                val intent = Intent(context, ArenaChallengeViewAllActivityC8::class.java)
                intent.putExtra("catId", catId)
                intent.putExtra("catName", catName)
                intent.putExtra("challengeSubHeader", challengeSubHeader)
                intent.putExtra("remainingTime", remainingTime)
                intent.putExtra("challengeType", challengeType)
                intent.putExtra("challengeIcon", challengeIcon)
                intent.putExtra("totalWinning", totalWinning)
                intent.putExtra("totalWon", totalWon)
                intent.putExtra("isDeeplink", isDeeplink)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Like toArenaChallengeViewAllC8, this skips both the online and session gates and
         * launches directly. Only fromDeepLink has a default (false); every other value must be
         * given by the caller.
         */
        fun toArenaChallengeViewAllC7(
            context: Context, catId: String, catName: String, remainingDays: String,
            reward: String, challengeType: String, backGroundColor: String, fromDeepLink : Boolean = false
        ) {
            Utils.log(
                0,
                TAG,
                "toArenaChallengeViewAllC7(catId: $catId, catName: $catName, remainingDays: $remainingDays, reward: $reward, challengeType: $challengeType, backGroundColor: $backGroundColor )"
            )
            try {
                val intent = Intent(context, ArenaChallengeViewAllActivityC7::class.java)
                intent.putExtra("catId", catId)
                intent.putExtra("catName", catName)
                intent.putExtra("remainingDays", remainingDays)
                intent.putExtra("reward", reward)
                intent.putExtra("challengeType", challengeType)
                intent.putExtra("backGroundColor", backGroundColor)
                intent.putExtra("fromDeepLink", fromDeepLink)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shows the confirmation sheet that comes before joining an arena tournament. arenaToken
         * comes first, ahead of context, unlike the other functions here.
         */
        fun joinTournamentConfirmationBS(arenaToken: String, context: Context, tournamentID: String,
                                             gamePlayUrl: String, orientation: Int,
                                             gameName: String, gameIcon: String,
                                             gameID: String, rewards: String, slotIndex: Int, challengeType: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "showArenaWarningToJoinTournamentBottomSheetFragment")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val arenaWarningBSFragment = ArenaWarningBSFragment()
                        // The context is handed to the fragment along with all the game and
                        // tournament values, before show runs.
                        arenaWarningBSFragment.setValues(arenaToken, context, tournamentID, gamePlayUrl, orientation, gameName, gameIcon,
                            gameID, rewards, slotIndex, challengeType)
                        // A cancelable sheet can be dismissed with back or an outside tap without
                        // confirming the join.
                        arenaWarningBSFragment.isCancelable = true
                        // Needs a FragmentActivity context; otherwise the cast throws and the
                        // catch prints it, with no sheet shown.
                        arenaWarningBSFragment.show(
                            (context as FragmentActivity).supportFragmentManager,
                            arenaWarningBSFragment.tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Shows the game info options sheet for one game; only the id, play URL and name are
         * passed.
         */
        fun showGameInfoOptionBottomSheetFragment(context: Context, gameId: String, gamePlayUrl: String, gameName: String){
            if(Utils.isOnline(context)) {
                Utils.log(0, TAG, "showGameInfoOptionBottomSheetFragment")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val gameInfoBSFragment = GameInfoBottomSheetFragment()
                        gameInfoBSFragment.setValues(gameId, gamePlayUrl, gameName)
                        gameInfoBSFragment.isCancelable = true
                        gameInfoBSFragment.show(
                            (context as FragmentActivity).supportFragmentManager,
                            gameInfoBSFragment.tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Shows the join tournament sheet with no values passed in, so it must gather its own
         * input.
         */
        fun showJoinTournamentBottomSheetFragment(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "showJoinTournamentBottomSheetFragment")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val joinTournamentBSFragment = JoinTournamentBSFragment()
                        joinTournamentBSFragment.isCancelable = true
                        joinTournamentBSFragment.show(
                            (context as FragmentActivity).supportFragmentManager,
                            joinTournamentBSFragment.tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Shows the game picker used when hosting a tournament; the list is passed to the fragment
         * as given and may be empty.
         */
        fun showBottomSheetUGTGamesList(context: Context, gameList: ArrayList<HostTournamentGameListResponseItem>) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "showBottomSheetHostTournament()")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val ugtGameListBSFragment = UGTGameListBSFragment()
                        ugtGameListBSFragment.setValue(gameList)
                        ugtGameListBSFragment.show(
                                (context as FragmentActivity).supportFragmentManager,
                                ugtGameListBSFragment.tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the screen for creating a user-hosted tournament, with no extras.
         */
        fun toUGTCreateTournament(context: Context) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toHostTournament()")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        val intent = Intent(context, UGTCreateTournamentActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Shows the prize breakup for a hosted tournament. Every value is passed straight to the
         * fragment; only showShareDialog has a default.
         */
        fun showBottomSheetHostTournamentPrizeBreakup(
            mContext: Context,
            mTotalParticipants: Int,
            mTotalPrice: Int,
            rankRewardList: ArrayList<RankRewardListMaxParticipantsItem>?,
            currency: String,
            mMaxParticipants: Int,
            mDefaultMaxParticipants: Int,
            mParticipantIncrementCount: Int,
            isFreeJoin: Boolean,
            isWinnersEnabled: Boolean,
            showShareDialog: Boolean = false
        ) {
            if (Utils.isOnline(mContext)) {
                Utils.log(0, TAG, "showBottomSheetHostTournamentPrizeBreakup()")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val ugtPrizeBreakupBSFragment = UGTPrizeBreakupBSFragment()
                        // All ten values go to the fragment in one call before it is shown.
                        ugtPrizeBreakupBSFragment.setValue(
                            mTotalParticipants,
                            mTotalPrice,
                            rankRewardList as ArrayList<RankRewardListMaxParticipantsItem?>?,
                            currency,
                            mMaxParticipants,
                            mDefaultMaxParticipants,
                            mParticipantIncrementCount,
                            isFreeJoin,
                            isWinnersEnabled,
                            showShareDialog
                        )
                        // Needs a FragmentActivity context; a different context makes the cast
                        // throw, and the sheet does not appear.
                        ugtPrizeBreakupBSFragment.show(
                            (mContext as FragmentActivity).supportFragmentManager,
                            ugtPrizeBreakupBSFragment.tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(mContext, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * The creatorImage default calls Utils.profileImage again on every call that omits
         * it, so it reflects the profile image at call time.
         */
        fun toUGTDetails(
            context: Context,
            tournamentCode: String?,
            invitationLink: String?,
            creatorImage: String? = Utils.profileImage,
            showShareDialog: Boolean = false) {
            // Opens a hosted tournament's details after the online and session gates.
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toTournamentDetails()")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val intent = Intent(context, UGTDetailsActivity::class.java)
                        // tournamentCode and invitationLink may be null; a null is stored under
                        // its key as a null String extra.
                        intent.putExtra("tournamentCode", tournamentCode)
                        intent.putExtra("invitationLink", invitationLink)
                        intent.putExtra("creatorImage", creatorImage)
                        intent.putExtra("showShareDialog", showShareDialog)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the user's tournaments; index defaults to 0 and is always sent under "index".
         */
        fun toMyTournament(context: Context, index: Int = 0) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toMyTournament()")
                if (Utils.sessionId.isNotEmpty()) {
                    try {
                        val intent = Intent(context, MyTournamentActivity::class.java)
                        intent.putExtra("index", index)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens any URL through whichever app handles ACTION_VIEW for it, such as a browser.
         */
        fun toAnywhere(context: Context, url: String) {
            if (Utils.isOnline(context)) {
                Utils.log(0, TAG, "toAnywhere(url: $url)")
                try {
                    if (Utils.sessionId.isNotEmpty()) {
                        try {
                            // Uri.parse does not validate the string, so a malformed URL only
                            // fails at start time, inside this inner try.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // When no app can handle the URI, the start throws, and the inner
                            // catch turns that into a "Could not resolve the link" toast instead
                            // of only a printed trace.
                            ContextCompat.startActivity(context, intent, null)
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(context, "Could not resolve the link", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    // The outer catch prints anything thrown outside the inner try, so it does not
                    // reach the caller.
                    e.printStackTrace()
                }
            } else Toast.makeText(context, "Please check your internet connection\nand try again!!", Toast.LENGTH_SHORT).show()
        }

    }
}
