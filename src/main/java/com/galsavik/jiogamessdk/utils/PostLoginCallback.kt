/*
 * Handles crown details and currency values. It stores the currency values in Utils and hands the
 * crowns to the callback on a background coroutine. It then waits until Utils.fragmentLoaded is
 * true. Only after that, on the main thread, does it notify the manager's login listener, send the
 * login and account-economy broadcasts and resolve deeplink jobs.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Intent
import com.google.gson.JsonArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PostLoginCallback(
    private val manager: JioGamesSdkManager,
    private val cb : JioGamesCallbackInterface
) : Function3<JsonArray, String?, Int?, Unit> {

    override fun invoke(crownDetails: JsonArray, currencyType: String?, currencyValue: Int?) {
        Utils.log( 1, manager.TAG,currencyValue.toString() + " " + currencyType)
        // Null values fall back to defaults, so a call with null and null stores 0 and an empty
        // string.
        Utils.currencyValue = currencyValue?:0;
        Utils.currencyType = currencyType?:"";
        // send crown details to the callback
        CoroutineScope(Dispatchers.Default).launch {
            // Runs on a Default-dispatcher coroutine, so updateCrowns is not ordered against the
            // steps below.
            cb.updateCrowns(crownDetails)
        }

        Utils.log( 1, manager.TAG,"check if fragment is loaded : " + Utils.fragmentLoaded.toString() )


        // Loops on the calling thread, logging on each pass, until Utils.fragmentLoaded turns
        // true, which JioGamesSdk.launchDeeplink sets.
        while (Utils.fragmentLoaded == false) {
            Utils.log( 1, manager.TAG,"fragment is not loaded yet or deeplink is not called")
        }
        Utils.log( 1, manager.TAG,"fragment is loaded, getting home data next")
        // now the fragment has been loaded

        Utils.log( 1, manager.TAG,"is mLoginEventInterface null? " + manager.mLoginEventInterface.toString())

        // Login is signalled before economy, both directly and by the broadcasts that follow, on
        // the main thread, where the games home loads its rows.
        CoroutineScope(Dispatchers.Main).launch {
        // When no listener is set, both listener calls are skipped, but the broadcasts below are
        // still sent.
        if (manager.mLoginEventInterface != null) {
            manager.mLoginEventInterface?.loginTriggered()
            manager.mLoginEventInterface?.economyTriggered()
        }




        val loginIntent: Intent = Intent(manager.loginEvent)
        manager.context.sendBroadcast(loginIntent)

        val accountEconomyIntent: Intent = Intent(manager.accountEconomyEvent)
        manager.context.sendBroadcast(accountEconomyIntent)
        // Runs after both broadcasts, inside the same main-thread coroutine.
        DeeplinkJobs.getInstance(manager.context).resolve()
        }
    }


}
