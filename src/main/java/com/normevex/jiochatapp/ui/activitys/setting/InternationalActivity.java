/*
 * Shows the language picker. It finds where the saved language sits in the registry's locale list,
 * then fills an option list with eleven language codes, their names in native script and their
 * English names. Each entry is flagged when the device's available locales include its code. A
 * phone-default entry is put at the top before the adapter is attached to the list view. Only the
 * initial state is built here: the screen asks for no broadcasts and does nothing with activity
 * results.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import app.config2.NamedValue;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.session.FavoriteTypeRegistry;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.adapters.OptionListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import settings.AppSettings;

public class InternationalActivity extends BaseActivity {
    public OptionListAdapter adapter = null;
    public ListView listView;
    /**
     * Position of the saved language in FavoriteTypeRegistry.localeOptions. It is 0 when nothing
     * is saved (-1) or when no option matches, and it is passed to the adapter as
     * selectedPosition.
     */
    public int selectedIndex;

    @Override
    public final void findViewById() {
        listView = findViewById(R.id.optList);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        AppSettings settings = RcsAppContext.instance.getSettingsManager().getAppSettings();
        int language = settings.getCurrentLanguageIndex();
        FavoriteTypeRegistry.getInstance();
        // Position of the saved language in the registry's language list, 0 if not found
        int index = 0;
        // -1 means no language has been saved, so the first option stays selected.
        if (language != -1) {
            // The saved setting indexes languageCodes. The resulting key is then searched in
            // localeOptions to get the list position.
            String key = FavoriteTypeRegistry.languageCodes[language];
            // For example, a saved index of 3 gives languageCodes[3]; if that string equals
            // localeOptions[6], selectedIndex becomes 6.
            for (int i = 0; i < FavoriteTypeRegistry.localeOptions.length; i++) {
                if (FavoriteTypeRegistry.localeOptions[i].equals(key)) {
                    index = i;
                    break;
                }
            }
        }
        selectedIndex = index;
        // The three arrays below are parallel: entry i of keys, contents and nativeNames describes
        // the same language, and keys holds the codes compared with Locale.getLanguage() further
        // down.
        String[] keys = new String[11];
        keys[0] = "en";
        keys[1] = "hi";
        keys[2] = "mr";
        keys[3] = "gu";
        keys[4] = "bn";
        keys[5] = "or";
        keys[6] = "pa";
        keys[7] = "ta";
        keys[8] = "te";
        keys[9] = "kn";
        keys[10] = "ml";
        String[] contents = new String[11];
        contents[0] = "English";
        contents[1] = "हिन्दी";
        contents[2] = "मराठी";
        contents[3] = "ગુજરાતી";
        contents[4] = "বাংলা";
        contents[5] = "ଓଡିଆ";
        contents[6] = "ਪੰਜਾਬੀ";
        contents[7] = "த ிழ் ";
        contents[8] = "తెలుగు";
        contents[9] = "ಕನ್ನಡ";
        contents[10] = "മലയാളം";
        String[] nativeNames = new String[11];
        nativeNames[0] = "English";
        nativeNames[1] = "Hindi";
        nativeNames[2] = "Marathi";
        nativeNames[3] = "Gujarati";
        nativeNames[4] = "Bengali";
        nativeNames[5] = "Odia";
        nativeNames[6] = "Punjabi";
        nativeNames[7] = "Tamil";
        nativeNames[8] = "Telegu";
        nativeNames[9] = "Kannada";
        nativeNames[10] = "Malayalam";
        OptionListAdapter listAdapter = new OptionListAdapter();
        listAdapter.values = keys;
        listAdapter.labels = contents;
        listAdapter.hints = nativeNames;
        listAdapter.context = this;
        // Taken from selectedIndex before the default entry is inserted at position 0 below.
        listAdapter.selectedPosition = selectedIndex;
        listAdapter.items = new ArrayList<>();
        // One NamedValue per language: name is the native-script label and value is the English
        // name.
        for (int i = 0; i < listAdapter.labels.length; i++) {
            NamedValue item = new NamedValue();
            item.name = listAdapter.labels[i];
            item.value = listAdapter.hints[i];
            listAdapter.items.add(item);
        }

        // Determine which languages are supported by device
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> deviceSupportedLocales = new ArrayList<>();
        ArrayList<String> appSupportedLocales = new ArrayList<>();
        // Locale.getLanguage() gives the language code alone, so regional variants add the same
        // code more than once; contains() below is unaffected by the duplicates.
        for (Locale locale : locales) {
            deviceSupportedLocales.add(locale.getLanguage());
        }
        appSupportedLocales.add(getResources().getString(R.string.cs_languages));
        // Here items still has exactly one entry per code, so index i lines up with values[i] and
        // labels[i].
        for (int i = 0 ; i < listAdapter.items.size(); i++) {
            if (deviceSupportedLocales.contains( listAdapter.values[i] )) {
                // It is a supported language
                appSupportedLocales.add(listAdapter.labels[i]);
                ((NamedValue) listAdapter.items.get(i)).selected = true;
            }
        }
        // Insert phone default language option
        NamedValue na = new NamedValue();
        na.name = getResources().getString(R.string.cs_languages);
        na.selected = true;
        na.value = "";
        // Inserting at 0 shifts every language entry down by one, so from here on item i+1 matches
        // values[i]; the default entry has an empty value and is always flagged.
        listAdapter.items.add(0, na);
        adapter = listAdapter;
        // Update listview
        listView.setAdapter(listAdapter);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.cs_setting_international);
        navBar.setBackButton(this);
        navBar.bindNavCallback(new ActionHandler(this, 25));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.language_selection_activity_common_base;
    }

    @Override
    public final boolean registerReceiver() {
        // No broadcasts are needed, which is why setBroadcaseFilter adds no actions.
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> strArr2, int i) {
    }

    @Override
    public final void onRegisterActivityResult(int intentId, int resultCode, Intent data) {
    }
}
