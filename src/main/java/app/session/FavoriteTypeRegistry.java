/*
 * Maps a numeric language setting to a Locale and applies it to a Context, so resources loaded
 * through the wrapped context resolve in the chosen language. wrapContext reads the current
 * language index from the app settings and passes it to getLocale, which looks it up in
 * languageCodes. The registry also offers a lazily created shared instance.
 */
package app.session;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import app.core.RcsAppContext;
import settings.AppSettings;

import java.util.Locale;

public final class FavoriteTypeRegistry {


    public static FavoriteTypeRegistry instance;
    /**
     * The position is the stored language index, for example 0 English, 1 Chinese and 2 Hindi;
     * getLocale depends on this order.
     */
    public static final String[] languageCodes = new String[]{
            Locale.ENGLISH.getLanguage(),
            Locale.CHINA.getLanguage(),
            "hi",
            "mr",
            "gu",
            "bn",
            "or",
            "pa",
            "ta",
            "te",
            "kn",
            "ml"
     };

    /**
     * Starts with "default" and has no Chinese entry, so from index 1 on its positions do not
     * match languageCodes.
     */
    public static final String[] localeOptions = new String[]{
            "default",
            Locale.ENGLISH.getLanguage(),
            "hi",
            "mr",
            "gu",
            "bn",
            "or",
            "pa",
            "ta",
            "te",
            "kn",
            "ml"
    };

    public static FavoriteTypeRegistry getInstance() {
        if (instance == null) {
            instance = new FavoriteTypeRegistry();
        }
        return instance;
    }

    public static String getLanguageCode(int language) {
        return getLocale(language).getLanguage();
    }

    public static Locale getLocale(int language) {
        // -1 follows the device language, but only for the seven codes checked here; any other
        // device language, including gu, or and pa, gives English.
        if (language == -1) {
            if (Locale.getDefault().getLanguage().equals("hi")) {
                return new Locale("hi");
            } else if (Locale.getDefault().getLanguage().equals("mr")) {
                return new Locale("mr");
            } else if (Locale.getDefault().getLanguage().equals("bn")) {
                return new Locale("bn");
            } else if (Locale.getDefault().getLanguage().equals("ta")) {
                return new Locale("ta");
            } else if (Locale.getDefault().getLanguage().equals("te")) {
                return new Locale("te");
            } else if (Locale.getDefault().getLanguage().equals("kn")) {
                return new Locale("kn");
            } else if (Locale.getDefault().getLanguage().equals("ml")) {
                return new Locale("ml");
            } else return Locale.ENGLISH;

        } else if (language < languageCodes.length) {
            return new Locale(languageCodes[language]);
        }
        return Locale.ENGLISH;
    }

    public static ContextWrapper wrapContext(Context context) {
        AppSettings _settings = (RcsAppContext.instance != null) ? RcsAppContext.instance.getSettingsManager().getAppSettings() : null;
        // Without the app context or settings, the context is wrapped unchanged.
        if (_settings != null) {
            Locale locale = getLocale(_settings.getCurrentLanguageIndex());
            Configuration _config = context.getResources().getConfiguration();
            // Configuration.setLocale exists from API 24; older releases use the public locale
            // field instead.
            if (Build.VERSION.SDK_INT >= 24) {
                _config.setLocale(locale);
            } else {
                _config.locale = locale;
            }
            context = context.createConfigurationContext(_config);
        }
        return new ContextWrapper(context);
    }
}
