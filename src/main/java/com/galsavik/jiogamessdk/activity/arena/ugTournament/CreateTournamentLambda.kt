/*
 * Provides a three-argument callback over a JSON array, text and number whose invoke ignores every
 * argument.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

import com.google.gson.JsonArray
import kotlin.jvm.functions.Function3

class CreateTournamentLambda : Function3<JsonArray?, String?, Int?, Unit> {

    companion object {
        /**
         * One shared object, created when the companion object is first used.
         */
        val instance = CreateTournamentLambda()
    }


    // No-op callback
    override fun invoke(array: JsonArray?, text: String?, number: Int?) {

        } }
