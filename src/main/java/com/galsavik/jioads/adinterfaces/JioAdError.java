package com.galsavik.jioads.adinterfaces;

/**
 * An ad error handed to {@link JioAdListener#onAdFailedToLoad}: a code, a title and a description,
 * made from a {@link JioAdErrorType}.
 */
public class JioAdError {
    public static final JioAdErrorFactory Companion = new JioAdErrorFactory();

    public String errorCode;
    public String errorTitle;
    public String errorDescription;

    public static JioAdError fromErrorType(JioAdErrorType type) {
        return JioAdErrorFactory.fromErrorType(type);
    }

    public static JioAdError create(JioAdErrorType type) {
        return JioAdErrorFactory.fromErrorType(type);
    }

    /**
     * An error of the type whose description is the given text.
     */
    public static JioAdError buildError(JioAdErrorType type, String description) {
        return AdErrorBuilder.buildError(Companion, type, description);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String description) {
        this.errorDescription = description;
    }

    public void setErrorCode$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String code) {
        this.errorCode = code;
    }

    public void setErrorTitle$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String title) {
        this.errorTitle = title;
    }

    public void setErrorDescription$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String description) {
        this.errorDescription = description;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorTitle + ": " + errorDescription;
    }

    public enum JioAdErrorType {
        ERROR_NOFILL("101", "No fill", "No Ad in Inventory"),
        ERROR_CACHE_AD("102", "Cache ad failed", "Ad failed to load"),
        ERROR_REQUEST_BLOCKED("103", "Request blocked", "Ad request is blocked"),
        ERROR_RESTRICTED_API("104", "Restricted API", "This functionality is only available for trusted apps"),
        ERROR_AD_SPOT_DOES_NOT_EXIST("105", "Ad spot does not exist", "Ad spot does not exist"),
        ERROR_UA_INVALID("106", "Invalid user agent", "Invalid user agent"),
        ERROR_OS_INVALID("107", "Invalid OS", "Invalid OS"),
        ERROR_ADSPOT_NOT_LINKED("108", "Ad spot not linked", "Ad spot is not linked"),
        ERROR_INVALID_RESTRICTED_ORIGIN_REQUEST("109", "Invalid restricted origin request", "Invalid restricted origin request"),
        ERROR_DAILY_IMPRESSION_LIMIT_REACHED("110", "Daily impression limit reached", "Daily impression limit reached"),
        ERROR_LIFETIME_IMPRESSION_LIMIT_REACHED("111", "Lifetime impression limit reached", "Lifetime impression limit reached"),
        ERROR_DAILY_CLICK_LIMIT_REACHED("112", "Daily click limit reached", "Daily click limit reached"),
        ERROR_LIFETIME_CLICK_LIMIT_REACHED("113", "Lifetime click limit reached", "Lifetime click limit reached"),
        ERROR_DAILY_VIEW_LIMIT_REACHED("114", "Daily view limit reached", "Daily view limit reached"),
        ERROR_LIFETIME_VIEW_LIMIT_REACHED("115", "Lifetime view limit reached", "Lifetime view limit reached"),
        ERROR_MINUTE_IMPRESSION_LIMIT_REACHED("116", "Minute impression limit reached", "Minute impression limit reached"),
        ERROR_HOUR_IMPRESSION_LIMIT_REACHED("117", "Hour impression limit reached", "Hour impression limit reached"),
        ERROR_MINUTE_CLICK_LIMIT_REACHED("118", "Minute click limit reached", "Minute click limit reached"),
        ERROR_HOUR_CLICK_LIMIT_REACHED("119", "Hour click limit reached", "Hour click limit reached"),
        ERROR_MINUTE_VIEW_LIMIT_REACHED("120", "Minute view limit reached", "Minute view limit reached"),
        ERROR_HOUR_VIEW_LIMIT_REACHED("121", "Hour view limit reached", "Hour view limit reached");

        private final String errorCode;
        private final String errorTitle;
        private final String errorDescription;

        JioAdErrorType(String errorCode, String errorTitle, String errorDescription) {
            this.errorCode = errorCode;
            this.errorTitle = errorTitle;
            this.errorDescription = errorDescription;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorTitle() {
            return errorTitle;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }
}
