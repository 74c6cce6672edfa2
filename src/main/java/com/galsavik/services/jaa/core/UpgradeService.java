package com.galsavik.services.jaa.core;

import android.content.Context;

import com.galsavik.mhood.services.JAAService;

import java.util.Map;

/**
 * Carries out an agent upgrade: picks the upgrade config's entry for the previous version, wipes
 * what it says, and stores the new version and environment. Its hidden strings come from the
 * agent's string table (JAAService.keyTable and JAAService.decodeString).
 */
public class UpgradeService {

    public static final byte[] decodeTable = JAAService.keyTable;

    public final Context mContext;

    public CompositeContentValue selectedContent;

    public UpgradeService(Context context) {
        mContext = context;
    }

    public static String decode(int size, int keyLocation, int decodingKeyPos) {
        return JAAService.decodeString(size, keyLocation, decodingKeyPos);
    }

    /** Selects the entry keyed by a range "from-to" that holds the version; false when none does. */
    public boolean selectMatching(int version, Map<String, ContentValue> content) {
        for (Map.Entry<String, ContentValue> entry : content.entrySet()) {
            String[] range = entry.getKey().split("-");
            if (range.length != 2) {
                continue;
            }
            try {
                if (Integer.parseInt(range[0].trim()) <= version && version <= Integer.parseInt(range[1].trim())) {
                    selectEntry(version, entry.getValue(), content);
                    return true;
                }
            } catch (NumberFormatException e) {
                // not a range
            }
        }
        return false;
    }

    /** Selects the steps of an entry; a plain value names the entry whose steps it shares. */
    public void selectEntry(int version, ContentValue value, Map<String, ContentValue> content) {
        if (value != null && !(value instanceof CompositeContentValue)) {
            value = content.get(value.value);
        }
        selectedContent = value instanceof CompositeContentValue ? (CompositeContentValue) value : null;
        AgentLog.debug("Upgrade from " + version + (selectedContent == null ? ": no steps" : ": steps selected"));
    }

    /** Deletes the stored events. */
    public static void clearStoredData() {
        EventStore store = EventStore.peekInstance();
        if (store != null) {
            store.clearData();
        }
    }

    /** Stores the version and environment under the keys JAAService reads them from. */
    public static void saveVersionInfo(Context context, int version, String environment) {
        byte[] keyTable = JAAService.keyTable;
        AgentPreferences preferences = AgentPreferences.getInstance(context);
        preferences.putInt(JAAService.decodeString(keyTable[13], keyTable[17] + 1, keyTable[6]), version);
        preferences.putString(JAAService.decodeString(keyTable[0], keyTable[17] + 1, -keyTable[7]), environment);
    }
}
