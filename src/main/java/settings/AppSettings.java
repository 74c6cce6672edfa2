package settings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.table.SettingTable;
import com.normevex.jiochatapp.utils.PermissionUtils;

/**
 * Typed accessors over the avatar settings table; every read goes through the shared settings
 * cache in the base class.
 */
public final class AppSettings extends SettingsBase {
    public AppSettings(Context context) {
        super(context, (Uri) SettingTable.CONTENT_URI_AVATAR);
    }

    public final String getCountryCode() {
        return getString("COUNTRY_CODE", null);
    }
    public final long getCurrentRegionVersion() {
        return getLong(0L, "CURRENT_REGION_VERSION");
    }
    /**
     * Any name outside this list, including a missing one, maps to the same resource as
     * "DefaultBlue".
     */
    public final int getThemeResId() {
        String themeName = getString("CURRENT_THEME_NAME", "DefaultBlue");
        int resId;
        switch (themeName) {
            case "AutumnLove":
                resId = 2132017170;
                break;
            case "BabyPink":
                resId = 2132017171;
                break;
            case "BrickWall":
                resId = 2132017448;
                break;
            case "CharcoalGrey":
                resId = 2132017454;
                break;
            case "ClassicRed":
                resId = 2132017455;
                break;
            case "CoffeeBrown":
                resId = 2132017456;
                break;
            case "CupidPlay":
                resId = 2132017460;
                break;
            case "DarkMarble":
                resId = 2132017464;
                break;
            case "DeepPurple":
                resId = 2132017466;
                break;
            case "FestiveFun":
                resId = 2132017505;
                break;
            case "FruitPunch":
                resId = 2132017507;
                break;
            case "GrassLand":
                resId = 2132017510;
                break;
            case "HotSummer":
                resId = 2132017511;
                break;
            case "MachineHead":
                resId = 2132017513;
                break;
            case "MistyRain":
                resId = 2132017535;
                break;
            case "SmokeGrey":
                resId = 2132017648;
                break;
            case "TimberCut":
                resId = 2132018003;
                break;
            case "WaterBlue":
                resId = 2132018006;
                break;
            case "WinterChill":
                resId = 2132018393;
                break;
            case "DefaultBlue":
            default:
                resId = 2132017534;
                break;
        }

        return resId;
    }
    /**
     * Below API 23 permission is granted at install, so this is always true there. Once a runtime
     * grant has been seen, the stored flag keeps reporting true even after the permission is later
     * revoked.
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
        return getString("LCR_DOMAIN", "");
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
        return getInt(-1, "CURRENT_LANGUAGE_INDEX");
    }
    /**
     * Fills the cache with the sound file version as a decimal string, for example "3" becomes
     * "3.0"; a missing value caches "0.0". A stored value that is not a number throws
     * NumberFormatException on either path.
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
            application.settingsCache.put("SOUND_FILE_VERSION", String.valueOf(version));
        }
    }
    /**
     * The stored colour overrides the resource colour, which only serves as the default.
     */
    public final int getThemeBackgroundColor() {
        return getInt(((Context) this.context).getResources().getColor(R.color.theme_bg_color), "THEME_BACKGROUND_COLOR");
    }
    public final int getThemeTextColor() {
        return getInt(((Context) this.context).getResources().getColor(R.color.theme_tile_bar_text_color), "THEME_TEXT_COLOR");
    }
    public final void markContactPermissionGranted() {
        setBoolean("CONTACT_PERMISSION_FLAG", true);
    }
    public final void setLastGetRegisterSmsTime(long time) {
        setLong(time, "LAST_GET_REGISTER_SMS_TIME");
    }

    public AppSettings(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {
    }
}
