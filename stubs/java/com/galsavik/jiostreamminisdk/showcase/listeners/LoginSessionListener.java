package com.galsavik.jiostreamminisdk.showcase.listeners;

import com.galsavik.jiostreamminisdk.theme.SDKTheme;
import com.galsavik.jiostreamminisdk.utils.analyticstracker.model.AnalyticsData;
import com.galsavik.jiostreamminisdk.utils.analyticstracker.model.ClickEventData;
import com.galsavik.jiostreamminisdk.utils.analyticstracker.model.PageViewsEventData;

import org.json.JSONObject;

/**
 * Stand-in for the streaming mini SDK (not served, not rebuilt): what the SDK asks its host for
 * (session, profile, theme, deeplink, share address) and the events it reports back.
 */
public interface LoginSessionListener {
    AnalyticsData getAnalyticsData();

    String getFullName();

    String getGamerName();

    JSONObject getIntentJSONObject();

    String getProfileImageUrl();

    SDKTheme getSdkTheme();

    String getSessionId();

    String getShareBaseUrl();

    void markClickEvent(ClickEventData clickEventData);

    void markPageViewEvent(PageViewsEventData pageViewsEventData);
}
