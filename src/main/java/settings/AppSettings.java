/*
 * Reads and writes app-level settings as text values by key through SettingsBase; most methods fix
 * one key, a value type and a default returned while the key is unset. Reads come from the shared
 * settings cache or else the store behind the URI, and each setter writes the store and cache and
 * then sends a change notice. The Context constructor uses SettingTable.CONTENT_URI_AVATAR, the
 * other constructor any URI. A few methods do more: getThemeResId maps a stored theme name to a
 * style, checkContactPermission joins the runtime permission with a remembered flag, and
 * cacheSoundFileVersion keeps a normalized number in the cache.
 */
package settings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.table.SettingTable;
import com.normevex.jiochatapp.utils.PermissionUtils;

public final class AppSettings extends SettingsBase {
    /**
     * Every read and write of an instance made here uses SettingTable.CONTENT_URI_AVATAR.
     */
    public AppSettings(Context context) {
        super(context, (Uri) SettingTable.CONTENT_URI_AVATAR);
    }

    public final String getCountryCode() {
        // Null when no country code has been stored.
        return getString("COUNTRY_CODE", null);
    }
    /** Where the dial pad's keys sit (DialpadFragment): 0 full width, 1 shifted left, 2 shifted right. */
    public final int getDialpadPosition() {
        return getInt(0, "DIALPAD_POSITION");
    }
    /**
     * Takes the same 0, 1 or 2 codes that getDialpadPosition returns; the value is stored as
     * given, without a range check.
     */
    public final void setDialpadPosition(int position) {
        setInt(position, "DIALPAD_POSITION");
    }
    public final long getCurrentRegionVersion() {
        // 0 until a region version has been stored.
        return getLong(0L, "CURRENT_REGION_VERSION");
    }
    /**
     * Names compare case-sensitively, so an unset or unknown name such as "autumnlove" or "Ocean"
     * gives the DefaultBlue style. The default passed to getString keeps themeName non-null, which
     * the String switch needs.
     */
    public final int getThemeResId() {
        String themeName = getString("CURRENT_THEME_NAME", "DefaultBlue");
        int resId;
        switch (themeName) {
            case "AutumnLove":
                resId = R.style.ChatTheme_AutumnLove;
                break;
            case "BabyPink":
                resId = R.style.ChatTheme_BabyPink;
                break;
            case "BrickWall":
                resId = R.style.ChatTheme_BrickWall;
                break;
            case "CharcoalGrey":
                resId = R.style.ChatTheme_CharcoalGrey;
                break;
            case "ClassicRed":
                resId = R.style.ChatTheme_ClassicRed;
                break;
            case "CoffeeBrown":
                resId = R.style.ChatTheme_CoffeeBrown;
                break;
            case "CupidPlay":
                resId = R.style.ChatTheme_CupidPlay;
                break;
            case "DarkMarble":
                resId = R.style.ChatTheme_DarkMarble;
                break;
            case "DeepPurple":
                resId = R.style.ChatTheme_DeepPurple;
                break;
            case "FestiveFun":
                resId = R.style.ChatTheme_FestiveFun;
                break;
            case "FruitPunch":
                resId = R.style.ChatTheme_FruitPunch;
                break;
            case "GrassLand":
                resId = R.style.ChatTheme_GrassLand;
                break;
            case "HotSummer":
                resId = R.style.ChatTheme_HotSummer;
                break;
            case "MachineHead":
                resId = R.style.ChatTheme_MachineHead;
                break;
            case "MistyRain":
                resId = R.style.ChatTheme_MistyRain;
                break;
            case "SmokeGrey":
                resId = R.style.ChatTheme_SmokeGrey;
                break;
            case "TimberCut":
                resId = R.style.ChatTheme_TimberCut;
                break;
            case "WaterBlue":
                resId = R.style.ChatTheme_WaterBlue;
                break;
            case "WinterChill":
                resId = R.style.ChatTheme_WinterChill;
                break;
            case "DefaultBlue":
            default:
                resId = R.style.ChatTheme_DefaultBlue;
                break;
        }

        return resId;
    }
    /**
     * Before API level 23 permissions are granted at install, so the answer is true. A granted
     * permission also stores INIT_CONTACT_PERMISSION_FLAG, and without the permission that stored
     * flag is returned, so once granted this keeps returning true.
     */
    public final boolean checkContactPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (PermissionUtils.hasContactPermission(context)) {
            this.setBoolean("INIT_CONTACT_PERMISSION_FLAG", true);
            return true;
        } else {
            return this.getBoolean("INIT_CONTACT_PERMISSION_FLAG", false);
        }
    }
    public final boolean isPatternTheme() {
        return getBoolean("IS_PATTERN_THEME", false);
    }

    public final String getLcrDomain() {
        // Empty rather than null when unset, like the URL getters that follow.
        return getString("LCR_DOMAIN", "");
    }

    /** The payment pages' return-URL domain (RegisterWorker stores it under JIOMONEY_RET_URL). */
    public final String getJioMoneyReturnUrlDomain() {
        return getString("JIOMONEY_RET_URL", "");
    }

    /** The group call (conference) server's base URL; empty while the server config gives none. */
    public final String getConferenceBaseUrl() {
        return getString("CONFERENCE_BASE_URL", "");
    }

    /** The mini apps' server (LogonResponseHandler stores the logon's MAMCUrl under MINIAPP_BASE_URL). */
    public final String getMiniAppBaseUrl() {
        return getString("MINIAPP_BASE_URL", "");
    }

    /** The media (ceph) cluster's code (LogonResponseHandler stores the logon's clusterCode). */
    public final String getCEPHClusterCode() {
        return getString("CEPH_CLUSTER_CODE", "");
    }

    public final int getCurrentLanguageIndex() {
        // -1 when no language index is stored, which keeps it apart from a stored index 0.
        return getInt(-1, "CURRENT_LANGUAGE_INDEX");
    }
    /**
     * Leaves the sound file version in the cache as a double's text, with 0 when the store has
     * none: a stored "2" is cached as "2.0". An already cached value is only parsed, so text that
     * is not a number throws NumberFormatException.
     */
    public final void cacheSoundFileVersion() {
        RCSApplication application = (RCSApplication) this.app;
        if (application.settingsCache.containsKey("SOUND_FILE_VERSION")) {
            // Parses the cached value to validate it
            Double.valueOf((String) application.settingsCache.get("SOUND_FILE_VERSION"));
        } else {
            String versionStr = getString("SOUND_FILE_VERSION", null);
            double version;
            if(versionStr == null) {
                version = 0;
            } else {
                version = Double.valueOf(versionStr);
            }
            // This overwrites the raw text that getString has just cached.
            application.settingsCache.put("SOUND_FILE_VERSION", String.valueOf(version));
        }
    }
    public final int getThemeBackgroundColor() {
        // The default color is read from resources on each call and returned while no
        // THEME_BACKGROUND_COLOR is stored.
        return getInt(((Context) this.context).getResources().getColor(R.color.theme_bg_color), "THEME_BACKGROUND_COLOR");
    }
    public final int getThemeTextColor() {
        // Same pattern as the background color, with theme_tile_bar_text_color as the default.
        return getInt(((Context) this.context).getResources().getColor(R.color.theme_tile_bar_text_color), "THEME_TEXT_COLOR");
    }
    public final void markContactPermissionGranted() {
        // Writes CONTACT_PERMISSION_FLAG, a key checkContactPermission does not read; that method
        // uses INIT_CONTACT_PERMISSION_FLAG.
        setBoolean("CONTACT_PERMISSION_FLAG", true);
    }
    public final void setLastGetRegisterSmsTime(long time) {
        setLong(time, "LAST_GET_REGISTER_SMS_TIME");
    }

    // The readable core's names for these settings, stored under the keys the
    // rest of the app reads.
    public final int getCEPHContainerNoFrom() {
        // The From and To values both read 0 while unset.
        return getInt(0, "CEPH_CONTAINER_NO_FROM");
    }
    public final int getCEPHContainerNoTo() {
        return getInt(0, "CEPH_CONTAINER_NO_TO");
    }
    public final String getCurrentVersion() {
        // Null while no version is stored, as for DOMAIN, CRASH_URL, SERVER_IPENDPOINT and
        // CEPH_BASE_URL below.
        return getString("CURRENT_VERSION", null);
    }
    public final String getDomain() {
        return getString("DOMAIN", null);
    }
    public final long getEmoticonListVersion() {
        // 0 until stored, like the other version and time getters in this group.
        return getLong(0L, "EMOTICON_LIST_VERSION");
    }
    public final long getLastLoginTime() {
        return getLong(0L, "LAST_LOGIN_TIME");
    }
    public final String getUpgradTargetVersion() {
        // The key is spelled UPGRADE_TARGET_VERSION, unlike the method name; empty when unset.
        return getString("UPGRADE_TARGET_VERSION", "");
    }
    public final boolean isAutoRegisterUpdateName() {
        // The flags in this group read false while unset.
        return getBoolean("IS_AUTO_REGISTER_UPDATE_NAME", false);
    }
    public final boolean isSyncContactAdded() {
        return getBoolean("IS_SYNC_CONTACT_ADDED", false);
    }
    public final String getCrashUrl() {
        return getString("CRASH_URL", null);
    }
    public final long getEmoticonListNewVersion() {
        return getLong(0L, "EMOTICON_LIST_NEW_VERSION");
    }
    public final String getServerIpEndPoint() {
        return getString("SERVER_IPENDPOINT", null);
    }
    public final boolean isSyncContactUpgradeCompleted() {
        return getBoolean("IS_SYNC_CONTACT_UPGRADE_COMPLETED", false);
    }
    public final long getRecommendEmoticonListVersion() {
        return getLong(0L, "RECOMMEND_EMOTICON_LIST_VERSION");
    }
    public final String getCEPHBaseUrl() {
        return getString("CEPH_BASE_URL", null);
    }
    /**
     * Each setter below writes through SettingsBase.setString, so it stores the text, updates the
     * cache and sends a change notice when one can be sent.
     */
    public final void setAgreementUrl(String value) {
        setString("AGREEMENT_URL", value);
    }
    public final void setAppCenterUrl(String value) {
        setString("APP_CENTER_URL", value);
    }
    public final void setAutoRegisterUpdateName(boolean value) {
        setBoolean("IS_AUTO_REGISTER_UPDATE_NAME", value);
    }
    public final void setBaseQRUrl(String value) {
        setString("BASE_QR_URL", value);
    }
    /**
     * The token and its validity sit under their own CEPH_STORIES_ACCESS_TOKEN keys, apart from
     * CEPH_BASE_URL.
     */
    public final void setCEPHAccessTokenForDashStories(String value) {
        setString("CEPH_STORIES_ACCESS_TOKEN", value);
    }
    public final void setCEPHAccessTokenValidityForDashStories(long value) {
        setLong(value, "CEPH_STORIES_ACCESS_TOKEN_VALIDITY");
    }
    public final void setCEPHAvailability(int value) {
        setInt(value, "CEPH_AVAILABILITY");
    }
    public final void setCEPHBaseUrl(String value) {
        setString("CEPH_BASE_URL", value);
    }
    /**
     * Stored under CEPH_BASE_URL_FOR_STORIES_ACCESS_TOKEN, not under CEPH_BASE_URL, which
     * setCEPHBaseUrl writes.
     */
    public final void setCEPHBaseUrlForDashStories(String value) {
        setString("CEPH_BASE_URL_FOR_STORIES_ACCESS_TOKEN", value);
    }
    /**
     * Writes the key getCEPHClusterCode reads.
     */
    public final void setCEPHClusterCode(String value) {
        setString("CEPH_CLUSTER_CODE", value);
    }
    public final void setCEPHContainerNoFrom(int value) {
        setInt(value, "CEPH_CONTAINER_NO_FROM");
    }
    public final void setCEPHContainerNoTo(int value) {
        setInt(value, "CEPH_CONTAINER_NO_TO");
    }
    /**
     * Switches are stored as long values rather than booleans, so any number can be kept.
     */
    public final void setChannelDisplaySwitch(long value) {
        setLong(value, "CHANNEL_DISPLAY_SWITCH");
    }
    public final void setChannelUrl(String value) {
        setString("CHANNEL_URL", value);
    }
    public final void setCrashUrl(String value) {
        setString("CRASH_URL", value);
    }
    public final void setCurrentVersion(String value) {
        setString("CURRENT_VERSION", value);
    }
    public final void setDomain(String value) {
        setString("DOMAIN", value);
    }
    public final void setDownloadDetailUrl(String value) {
        setString("DOWNLOAD_DETAIL_URL", value);
    }
    public final void setDownloadUrl(String value) {
        setString("DOWNLOAD_URL", value);
    }
    public final void setEmoticonListNewVersion(long value) {
        setLong(value, "EMOTICON_LIST_NEW_VERSION");
    }
    public final void setFAQUrl(String value) {
        setString("FAQ_URL", value);
    }
    public final void setForceUpgradeDownloadUrl(String value) {
        setString("FORCE_UPGRADE_DOWNLOAD_URL", value);
    }
    public final void setForceUpgradeErrorMsg(String value) {
        setString("FORCE_UPGRADE_ERROR_MSG", value);
    }
    /**
     * Writes the flag that checkContactPermission falls back to when the permission is not
     * granted.
     */
    public final void setInitContactPermissionFlag(boolean value) {
        setBoolean("INIT_CONTACT_PERMISSION_FLAG", value);
    }
    public final void setInviteUrl(String value) {
        setString("INVITE_URL", value);
    }
    public final void setIsShowForceUpgradeErrorMsg(boolean value) {
        setBoolean("IS_SHOW_FORCE_UPGRADE_ERROR_MSG", value);
    }
    public final void setIsSyncContactAdded(boolean value) {
        setBoolean("IS_SYNC_CONTACT_ADDED", value);
    }
    public final void setIsSyncContactUpgradeCompleted(boolean value) {
        setBoolean("IS_SYNC_CONTACT_UPGRADE_COMPLETED", value);
    }
    public final void setJAASwitch(long value) {
        setLong(value, "JAA_SWITCH");
    }
    public final void setJioAdsFrequency(long value) {
        setLong(value, "JIO_ADS_FREQUENCY");
    }
    public final void setJioAdsSwitch(long value) {
        setLong(value, "JIOADS_SWITCH");
    }
    public final void setJioMoneyReturnUrlDomain(String value) {
        setString("JIOMONEY_RET_URL", value);
    }
    public final void setJioWebviewToken(String value) {
        setString("JIO_WEBVIEW_TOKEN", value);
    }
    public final void setKickoffWarning(String value) {
        setString("KICK_OFF_WARNING", value);
    }
    public final void setMiniAppBaseUrl(String value) {
        setString("MINIAPP_BASE_URL", value);
    }
    /**
     * NAV_VERSION is kept as text, not as a number.
     */
    public final void setNavVersion(String value) {
        setString("NAV_VERSION", value);
    }
    public final void setNewChannelUrl(String value) {
        setString("NEW_CHANNEL_URL", value);
    }
    /**
     * The key is EMOTICON_NEW_NOTIFY, with its words in a different order from the method name.
     */
    public final void setNewEmoticonNotify(boolean value) {
        setBoolean("EMOTICON_NEW_NOTIFY", value);
    }
    /**
     * The key is PUBLIC_PLATFORM_HISTORY_MESSAGE_URL.
     */
    public final void setPublicMessageHistoryUrl(String value) {
        setString("PUBLIC_PLATFORM_HISTORY_MESSAGE_URL", value);
    }
    public final void setPwdPattern(String value) {
        setString("PWD_PATTERN", value);
    }
    public final void setRecommendEmoticonListVersion(long value) {
        setLong(value, "RECOMMEND_EMOTICON_LIST_VERSION");
    }
    /**
     * The key is SMS_SERVER_NUMBER.
     */
    public final void setSMSServiceNumber(String value) {
        setString("SMS_SERVER_NUMBER", value);
    }
    public final void setServerIpEndPoint(String value) {
        setString("SERVER_IPENDPOINT", value);
    }
    /**
     * Writes the key getUpgradTargetVersion reads.
     */
    public final void setUpgradTargetVersion(String value) {
        setString("UPGRADE_TARGET_VERSION", value);
    }
    public final void setUpgradeHintStep(int value) {
        setInt(value, "UPGRADE_HINT_STEP");
    }
    /**
     * The setters from here to setLastLoginTime pair with getters above that read 0 while unset.
     */
    public final void setCurrentRegionVersion(long value) {
        setLong(value, "CURRENT_REGION_VERSION");
    }
    public final void setEmoticonListVersion(long value) {
        setLong(value, "EMOTICON_LIST_VERSION");
    }
    public final void setLastLoginTime(long value) {
        setLong(value, "LAST_LOGIN_TIME");
    }
    public final void setPCUploadContact(boolean value) {
        // PC_UPLOAD_CONTACT has no getter in this class.
        setBoolean("PC_UPLOAD_CONTACT", value);
    }

    /**
     * Binds the settings to any table URI instead of the fixed one.
     */
    public AppSettings(Context context, Uri uri) {
        super(context, uri);
    }

    /**
     * Both hooks are required by SettingsBase and do nothing here.
     */
    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {
    }
}
