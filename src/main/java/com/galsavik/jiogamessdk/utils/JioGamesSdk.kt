package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.galsavik.jiogamessdk.BackHandler as FragmentContainer
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragmentJT
import org.json.JSONObject

class JioGamesSdk constructor(context: Context, jioGamesCallbackInterface: JioGamesCallbackInterface) {

    private var context: Context
    var jioGamesCallbackInterface: JioGamesCallbackInterface
    private val TAG: String = "JioGamesSdk"
    private var mTYSrc: String = ""

    companion object {
        fun logout(context: Context) {
            Utils.clearSP(context)
        }

        fun jioGamesDestroyed(context: Context) {
            JioGamesSdkManager.getInstance(context).destroyJioGames()
        }

        fun getRecentlyPlayedGames(context: Context): String {
            return JioGamesSdkManager.getInstance(context).getRecentlyPlayedGames(context)
        }

        fun getRecommendedGames(context: Context): String {
            return JioGamesSdkManager.getInstance(context).getRecommendedGames(context)
        }
    }

    init {
        this.context = context
        this.jioGamesCallbackInterface = jioGamesCallbackInterface
    }

    enum class Environment {
        prod, replica, sit
    }

    fun launchDeeplink(data: JSONObject) {
        // Set before the deeplink so a PostLoginCallback spinning on fragmentLoaded can proceed.
        Utils.fragmentLoaded = true
        JioGamesSdkManager.getInstance(context).launchDeeplink(data)
    }

    /**
     * call this to set environment
     * ex: sdk.setEnvironment(JioGamesSdk.Environment.replica, true)
     */
    fun setEnvironment(environment: Environment, cxB: Boolean) {
        JioGamesSdkManager.getInstance(context).setEnvironment(environment, cxB)
    }

    /**
     * call this to set theme
     * ex: setTheme(true)
     */
    fun setTheme(replaceExistingTheme: Boolean) {
        JioGamesSdkManager.getInstance(context).setTheme(replaceExistingTheme)
    }

    fun getJioGamesFragment(ty: String) : Fragment {
        Utils.log(1, TAG, "getJioGamesFragment()")
        // The callback is stored globally in Utils, so the last JioGamesSdk to build a fragment
        // wins.
        Utils.cb = jioGamesCallbackInterface
        val gamingV4 = JioGamesHomeFragmentJT()
        gamingV4.setTysrc(ty)
        return gamingV4
    }

    @Composable
    fun GetJioGamesHome(tysrc: String, handleBackPress: () -> Unit) {
        // The container is told which fragment to add into its view id via the commit block.
        val modifier = Modifier.then(Modifier.fillMaxSize())
        Utils.cb = jioGamesCallbackInterface
        val jt = JioGamesHomeFragmentJT()
        jt.setTysrc(tysrc)

        // the container hands its view id to the commit block
        FragmentContainer(modifier, handleBackPress, { containerId ->
            add(containerId, jt)
        })
    }

    /**
     * call this to initiate JioGames SDK
     * must present source of the app
     */
    fun sdkInitiate(tysrc: String, source: String) {
        // Kept so canExitGamesTab can log which source the back press came from.
        mTYSrc = tysrc
        JioGamesSdkManager.getInstance(context).sdkInitiate(tysrc, source)
        // A failed package lookup is logged and swallowed, leaving client_vn and client_vc at
        // their earlier values; initiation above has already run.
        try {
            val pm: PackageManager = context.packageManager
            val pi: PackageInfo
            val clientVc: String
            val clientVn: String
            val versionCode: Long
            // From TIRAMISU the flags overload taking PackageInfoFlags is used; the int-flags
            // overload is kept for older releases.
            pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                pm.getPackageInfo(context.packageName, 0)
            }
            clientVn = pi.versionName
            // longVersionCode exists only from P; earlier releases read the int versionCode.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                pi.versionCode.toLong()
            }
            // Narrowing to Int keeps only the low 32 bits of longVersionCode, so any version-code
            // major part set on P and above is dropped from client_vc.
            clientVc = versionCode.toInt().toString() // App Version
            Utils.client_vn = clientVn
            Utils.client_vc = clientVc
            Utils.log(3, TAG, "--- SDK version name: 2.4.0_22 ---")
            Utils.log(3, TAG, "--- SDK version code: 2040022 ---")
            Utils.log(3, TAG, "--- Client version code: ${versionCode.toInt()} ---")
            Utils.log(3, TAG, "--- Client version name: $clientVn ---")
        } catch (e: Exception) {
            Utils.log(1, TAG, "catch version check")
            e.printStackTrace()
        }
    }

    /**
     * call this to initialize JioGames SDK with the user's token
     * must present source of the app
     */
    fun setToken(token: String, tysrc: String) {
        JioGamesSdkManager.getInstance(context).initialize(token, tysrc, jioGamesCallbackInterface)
    }

    /** Logs in without a token, for the given source of the app. */
    fun loginWOT(tysrc: String) {
        JioGamesSdkManager.getInstance(context).loginWOT(tysrc, jioGamesCallbackInterface)
    }


    fun appExit() {
        // The last hero event is replayed only when both an event callback and a stored event
        // exist.
        if (Utils.ecb != null) // event interface is implemented previously
        {
            if (Utils.heroObject != null) { // event has been triggered before
                Utils.ecb?.heroEvent(Utils.heroObject!!)
            }
        }

        JioGamesSdkManager.getInstance(context).appExit()
    }

    fun setEventCallbackInterface(jioGamesEventsCallbackInterface: JioGamesEventsCallbackInterface) { // register events callback
        Utils.log(1, TAG, "setEventCallbackInterface()")
        Utils.ecb = jioGamesEventsCallbackInterface
    }

    // call this to handle back press
    // returns true if the view pager is on the first tab
    // returns false otherwise, after moving it to the first tab
    fun canExitGamesTab() : Boolean {
        // A null view pager counts as not exitable, although setCurrentItem is then skipped.
        var canExitMiniApp = true
        val viewpos = mTYSrc + " on fragment " + Utils.viewPager?.currentItem.toString()
        Utils.log(1, TAG, viewpos)
        try {
            // Any non-first tab is moved to tab 0 with smooth scrolling, and the caller should
            // keep the games tab open.
            if (Utils.viewPager == null || Utils.viewPager?.currentItem != 0) {
                // set the current fragment to 0
                Utils.viewPager?.setCurrentItem(0,true)
                canExitMiniApp = false
            }
        } catch (e : Exception) {

        }
        return canExitMiniApp
    }



}
