package com.galsavik.jioads.adinterfaces;

import android.content.Context;

/**
 * SDK-wide settings: the application context, the ad server environment and the log level.
 */
public final class JioAds {
    public static final Companion Companion = new Companion();

    /**
     * The system property that names the ad server's base URL (e.g. "http://localhost:8080/") for
     * the chosen environment; requests go nowhere while it is unset.
     */
    public static final String SERVER_URL_PROPERTY = "ads.server.url";

    private static JioAds instance;

    private Context context;
    private Environment environment = Environment.PROD;
    private LogLevel logLevel = LogLevel.NONE;

    public static synchronized JioAds getInstance() {
        if (instance == null) {
            instance = new JioAds();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * The base URL of the ad server for the chosen environment, always ending in "/", or null.
     */
    public String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY + "." + environment.name().toLowerCase(), System.getProperty(SERVER_URL_PROPERTY));
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogLevel getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() {
        return logLevel;
    }

    public static final class Companion {
        public JioAds getInstance() {
            return JioAds.getInstance();
        }
    }

    public enum Environment {
        PROD
    }

    public enum LogLevel {
        NONE,
        LOW,
        INFO
    }

    public enum MediaType {
        NONE,
        IMAGE,
        VIDEO,
        AUDIO,
        ALL
    }
}
