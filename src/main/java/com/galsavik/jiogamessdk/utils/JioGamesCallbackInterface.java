/*
 * Callbacks the SDK calls on its host for session events, analytics, token and review requests;
 * updateCrowns is the Java form of a Kotlin suspend function.
 */
package com.galsavik.jiogamessdk.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface JioGamesCallbackInterface {
    void closeJioGames();

    void gamePlayStarted();

    void gamePlayStopped();

    void getAnalytics(JsonObject jsonObject);

    void getJWTToken();

    void initializeFailed();

    void showAppReview();

    Object updateCrowns(final JsonArray body, Continuation<? super Unit> continuation);

}
