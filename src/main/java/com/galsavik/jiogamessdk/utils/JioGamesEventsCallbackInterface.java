package com.galsavik.jiogamessdk.utils;

import com.galsavik.jiogamessdk.model.GAModel;

import org.json.JSONObject;

/**
 * Receives analytics events; each method gets one event payload.
 */
public interface JioGamesEventsCallbackInterface {

    //will give GA events details here
    void gaEvents(GAModel jsonObject);

    //will give CT events details here
    void ctEvents(JSONObject jsonObject);

    void heroEvent(JSONObject jsonObject);

}
