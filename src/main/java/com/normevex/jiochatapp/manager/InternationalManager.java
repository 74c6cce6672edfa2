/*
 * Maps between three language numberings: UI indexes into DISPLAY_LANGUAGE_CODE, language indexes
 * into REAL_LANGUAGE_CODE, and -1, which means follow the device language. getLocalByLanguageIndex
 * turns a language index into a Locale, and setAppLocale writes that Locale into a Resources
 * configuration. The two index-conversion methods go through the shared language code string, so a
 * code found in only one array falls back to 0. One instance is created lazily by getInstance.
 */
package com.normevex.jiochatapp.manager;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class InternationalManager {
    public static final String TAG = "InternationalManager";

    /**
     * These constants match positions in DISPLAY_LANGUAGE_CODE; from index 2 on they also match
     * REAL_LANGUAGE_CODE, but index 1 differs between the two arrays.
     */
    public static final int INTERNATIONAL_INDEX_DEFAULT = 0;
    public static final int INTERNATIONAL_INDEX_ENGLISH = 1;
    public static final int INTERNATIONAL_INDEX_HINDI = 2;
    public static final int INTERNATIONAL_INDEX_MARATHI = 3;
    public static final int INTERNATIONAL_INDEX_GUJARATI = 4;
    public static final int INTERNATIONAL_INDEX_BENGALI = 5;
    public static final int INTERNATIONAL_INDEX_ODIA = 6;
    public static final int INTERNATIONAL_INDEX_PUNJABI = 7;
    public static final int INTERNATIONAL_INDEX_TAMIL = 8;
    public static final int INTERNATIONAL_INDEX_TELEGU = 9;
    public static final int INTERNATIONAL_INDEX_KANNADA = 10;
    public static final int INTERNATIONAL_INDEX_MALAYALAM = 11;


    /**
     * UI order: entry 0 is a "default" choice rather than a language code, so it matches nothing
     * in REAL_LANGUAGE_CODE.
     */
    public static final String[] DISPLAY_LANGUAGE_CODE =
            new String[]{"default",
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




    /**
     * Language-index order: entry 1 is the Chinese language code, which has no UI entry, so its UI
     * index comes out as 0.
     */
    public static final String[] REAL_LANGUAGE_CODE =
            new String[]{Locale.ENGLISH.getLanguage(),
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




    private static InternationalManager instance = null;

    private InternationalManager() {
    }

    public static InternationalManager getInstance() {
        if (instance == null) {
            instance = new InternationalManager();
        }
        return instance;
    }

    /**
     * With null resources nothing is changed, but the resolved Locale is still returned.
     */
    public Locale setAppLocale(Resources resources,  int supportedLanguageIndex) {
        Locale selectedLocal = getLocalByLanguageIndex(supportedLanguageIndex);
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.locale = selectedLocal;
            resources.updateConfiguration(configuration, dm);
        }
        return selectedLocal;
    }
    public Locale getLocalByLanguageIndex(int nInternationalIndex) {
        Locale lang;
        // Only seven device languages are followed as they are; any other device language,
        // including gu, or and pa, falls back to English.
        if (-1 == nInternationalIndex) {
            if ((Locale.getDefault().getLanguage()).equals("hi")) {
                lang = new Locale("hi");
            } else if ((Locale.getDefault().getLanguage()).equals("mr")) {
                lang = new Locale("mr");
            } else if ((Locale.getDefault().getLanguage()).equals("bn")) {
                lang = new Locale("bn");
            }
            else if ((Locale.getDefault().getLanguage()).equals("ta")) {
                lang = new Locale("ta");
            }
            else if ((Locale.getDefault().getLanguage()).equals("te")) {
                lang = new Locale("te");
            }
            else if ((Locale.getDefault().getLanguage()).equals("kn")) {
                lang = new Locale("kn");
            }
            else if ((Locale.getDefault().getLanguage()).equals("ml")) {
                lang = new Locale("ml");
            }
            else {
                lang = Locale.ENGLISH;
            }
        } else {
            // Indexes past the end fall back to English; negative values other than -1 are not
            // checked and throw ArrayIndexOutOfBoundsException.
            lang = nInternationalIndex >= REAL_LANGUAGE_CODE.length ? Locale.ENGLISH : new Locale(REAL_LANGUAGE_CODE[nInternationalIndex]);
        }
        return lang;
    }

    public String getLanguageCode(int nInternationalIndex) {
        return getLocalByLanguageIndex(nInternationalIndex)
                .getLanguage();
    }
    public int getLanguageIndexByUIindex(int uiIntex){
        // UI entry 0 ("default") maps to -1, which means follow the device language; for example,
        // UI 1 ("en") maps to 0 and UI 2 ("hi") maps to 2.
        if(uiIntex == 0){
            return -1;
        }
        String str = DISPLAY_LANGUAGE_CODE[uiIntex];
        for(int i= 0;i < REAL_LANGUAGE_CODE.length; i++){
            if(REAL_LANGUAGE_CODE[i].equals(str)){
                return i;
            }
        }
        // A UI index outside the array throws before this point; a code with no match returns 0,
        // which is English.
        return 0;


    }
    public int getUIindexByLanguageIndex(int languageIndex){
        if(languageIndex == -1){
            return 0;
        }
        // For example, language 1 (Chinese) has no UI entry, so the loop finds nothing and returns
        // 0, the "default" UI slot.
        String str = REAL_LANGUAGE_CODE[languageIndex];
        for(int i= 0;i < DISPLAY_LANGUAGE_CODE.length; i++){
            if(DISPLAY_LANGUAGE_CODE[i].equals(str)){
                return i;
            }
        }
        return 0;
    }
    /**
     * The match is exact and case-sensitive; an unknown or differently cased code returns 0, which
     * is English.
     */
    public int getLanguageIndexByCode(String languageCode) {
        for(int i= 0;i < REAL_LANGUAGE_CODE.length; i++){
            if(REAL_LANGUAGE_CODE[i].equals(languageCode)){
                return i;
            }
        }

        return 0;
    }
}
