/*
 * Starts a background Android service that, on its first start command, prepares agent storage,
 * runs a version and environment upgrade check, stores the identifiers it was given and installs a
 * crash handler. A static shutdown path unregisters the same component classes, optionally wipes
 * stored data and stops the service. The static serviceIntent is shared state: init sets it,
 * onDestroy clears it, and getJAAState reads it to report whether the service is running.
 * Preference keys are rebuilt at run time by decodeString from keyTable.
 */
package com.galsavik.mhood.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galsavik.services.jaa.core.AgentLog;
import com.galsavik.services.jaa.core.AgentPreferences;
import com.galsavik.services.jaa.core.AppUsageComponent;
import com.galsavik.services.jaa.core.BatteryComponent;
import com.galsavik.services.jaa.core.CacheManager;
import com.galsavik.services.jaa.core.ComponentManager;
import com.galsavik.services.jaa.core.CompositeContentValue;
import com.galsavik.services.jaa.core.ConfigComponent;
import com.galsavik.services.jaa.core.ConfigPayload;
import com.galsavik.services.jaa.core.ConfigSource;
import com.galsavik.services.jaa.core.ContentTypeAdapterFactory;
import com.galsavik.services.jaa.core.ContentValue;
import com.galsavik.services.jaa.core.CrashComponent;
import com.galsavik.services.jaa.core.CrashHandler;
import com.galsavik.services.jaa.core.DeviceComponent;
import com.galsavik.services.jaa.core.EventComponent;
import com.galsavik.services.jaa.core.EventStore;
import com.galsavik.services.jaa.core.LocationComponent;
import com.galsavik.services.jaa.core.NestedTypeEntry;
import com.galsavik.services.jaa.core.NetworkComponent;
import com.galsavik.services.jaa.core.RuntimeState;
import com.galsavik.services.jaa.core.SchedulerComponent;
import com.galsavik.services.jaa.core.SessionComponent;
import com.galsavik.services.jaa.core.SettingsCache;
import com.galsavik.services.jaa.core.StorageComponent;
import com.galsavik.services.jaa.core.TypeEntry;
import com.galsavik.services.jaa.core.UpgradeData;
import com.galsavik.services.jaa.core.UpgradeService;
import com.galsavik.services.jaa.core.UploadComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class JAAService extends Service {
    /**
     * Non-null from init until onDestroy; getJAAState treats non-null as running, and runShutdown
     * passes it to stopService.
     */
    static Intent serviceIntent = null;
    /**
     * Flipped once by compareAndSet in onStartCommand, so repeated start commands on one instance
     * launch at most one initialization thread.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Runs its steps in a fixed order: runtime state and settings first, then preferences and the
     * event store are initialized before any key is read. Upgrade failures are swallowed so
     * identifiers and the crash handler are still set afterwards.
     */
    static void runInitialization(JAAService service, String iccId, String imei) {
        Context applicationContext = service.getApplicationContext();
        AgentLog.info("Initializing ...");
        RuntimeState.init(applicationContext);
        SettingsCache.init(applicationContext);
        AgentPreferences preferences = AgentPreferences.getInstance(applicationContext);
        EventStore eventStore = (EventStore) EventStore.getInstance(applicationContext);
        preferences.initialize();
        eventStore.initialize();
        // Removes the same key that runShutdown sets to true and getJAAState reads, so a new start
        // clears the shut-down marker.
        preferences.remove(decodeString(keyTable[31], keyTable[17] + 1, (keyTable[17] + 1) | 0x2d));
        int storedVersion = preferences.getInt(decodeString(keyTable[13], keyTable[17] + 1, keyTable[6]));
        // Integer.MIN_VALUE is taken to mean no stored version and becomes 0, which the upgrade
        // branch treats as a first install with a full reset.
        if (Integer.MIN_VALUE == storedVersion) {
            storedVersion = 0;
        }
        String storedEnvironment = preferences.getString(decodeString(keyTable[0], keyTable[17] + 1, -keyTable[7]));
        try {
            String payload = new ConfigSource().getUP();
            // Builds a polymorphic Gson adapter: label "V" maps to ContentValue and "CV" to
            // CompositeContentValue inside one nested hierarchy, and the empty label maps to the
            // root ConfigPayload.
            TypeEntry valueEntry = new TypeEntry<>("V", ContentValue.class);
            TypeEntry compositeEntry = new TypeEntry<>("CV", CompositeContentValue.class);
            NestedTypeEntry valueHierarchy = new NestedTypeEntry<>("V", ContentValue.class);
            valueHierarchy.subtypeToEntry.put(ContentValue.class, valueEntry);
            valueHierarchy.labelToEntry.put(valueEntry.label, valueEntry);
            valueHierarchy.subtypeToEntry.put(CompositeContentValue.class, compositeEntry);
            valueHierarchy.labelToEntry.put(compositeEntry.label, compositeEntry);
            TypeEntry payloadEntry = new TypeEntry<>("", ConfigPayload.class);
            ContentTypeAdapterFactory factory = ContentTypeAdapterFactory.of(ConfigPayload.class);
            factory.subtypeToEntry.put(ConfigPayload.class, payloadEntry);
            factory.labelToEntry.put(payloadEntry.label, payloadEntry);
            factory.subtypeToEntry.put(ContentValue.class, valueHierarchy);
            factory.labelToEntry.put(valueHierarchy.label, valueHierarchy);
            factory.subtypeToEntry.put(CompositeContentValue.class, valueHierarchy);
            factory.labelToEntry.put(valueHierarchy.label, valueHierarchy);
            // A parse failure lands in the catch blocks below and skips the whole upgrade, but
            // initialization carries on.
            ConfigPayload config = new GsonBuilder().registerTypeAdapterFactory(factory).create().fromJson(payload, ConfigPayload.class);

            // an upgrade runs when the stored environment is not "prod" or the stored version is older
            boolean needsUpgrade = !"prod".equalsIgnoreCase(storedEnvironment);
            // Example: environment "prod" with stored version 1605259 upgrades, 1605260 does not;
            // any other environment, including a null one, always upgrades, since
            // equalsIgnoreCase(null) is false.
            if (!needsUpgrade) {
                needsUpgrade = 1605260 > storedVersion;
            }
            if (needsUpgrade) {
                Intent intent = new Intent(applicationContext, UpgradeService.class);
                intent.putExtra("UD", new UpgradeData(storedVersion, storedEnvironment, "prod", config));
                // The upgrade rules run inline on this thread, using the UpgradeService instance
                // for its context and its selection helpers.
                UpgradeService upgradeService = new UpgradeService(applicationContext);
                UpgradeData upgradeData = (UpgradeData) intent.getParcelableExtra("UD");
                if (upgradeData != null) {
                    // Version 0, meaning nothing was stored, wipes preferences, stored data,
                    // runtime state and the settings cache.
                    if (upgradeData.previousVersion == 0) {
                        AgentPreferences.getInstance(upgradeService.mContext).reset();
                        UpgradeService.clearStoredData();
                        RuntimeState.reset();
                        SettingsCache.reset();
                    } else if (!upgradeData.previousEnvironment.equalsIgnoreCase(upgradeData.currentEnvironment)) {
                        AgentPreferences.getInstance(upgradeService.mContext).reset();
                        UpgradeService.clearStoredData();
                        RuntimeState.reset();
                        SettingsCache.reset();
                    } else {
                        int previousVersion = upgradeData.previousVersion;
                        ConfigPayload upgradeConfig = upgradeData.config;
                        if (upgradeConfig.extendedContent != null) {
                            Map<String, ContentValue> extendedContent = upgradeConfig.extendedContent;
                            // Selection falls back in turn: selectMatching first, then the entry
                            // keyed by the exact previous version (for example "1605000" for
                            // version 1605000), then a default entry from UpgradeService.decode.
                            if (!upgradeService.selectMatching(previousVersion, extendedContent)) {
                                boolean containsKey = extendedContent.containsKey(Integer.toString(previousVersion));
                                if (containsKey) {
                                    upgradeService.selectEntry(previousVersion, extendedContent.get(Integer.toString(previousVersion)), extendedContent);
                                }
                                if (!containsKey) {
                                    int index = UpgradeService.decodeTable[10] - 1;
                                    upgradeService.selectedContent = (CompositeContentValue) extendedContent.get(UpgradeService.decode(index, index, index).intern());
                                }
                            }
                            boolean shouldClearStoredData;
                            boolean shouldResetPreferences;
                            // Flag "cjp" controls the preference reset and "dac" the stored-data
                            // clear; an absent flag means false.
                            if (upgradeService.selectedContent != null) {
                                ContentValue resetPreferencesValue = upgradeService.selectedContent.get("cjp");
                                ContentValue clearStoredDataValue = upgradeService.selectedContent.get("dac");
                                if (resetPreferencesValue == null) {
                                    shouldResetPreferences = false;
                                } else {
                                    if (resetPreferencesValue.value == null) {
                                        // This exception is caught by the outer catch, which also
                                        // skips saveVersionInfo, so the upgrade check runs again
                                        // on the next start.
                                        throw new IllegalStateException("Not available!");
                                    }
                                    // After trimming, only a case-insensitive "true" (for example
                                    // " TRUE ") gives true; any other text gives false.
                                    shouldResetPreferences = Boolean.parseBoolean(resetPreferencesValue.value.trim());
                                }
                                if (clearStoredDataValue == null) {
                                    shouldClearStoredData = false;
                                } else {
                                    if (clearStoredDataValue.value == null) {
                                        throw new IllegalStateException("Not available!");
                                    }
                                    shouldClearStoredData = Boolean.parseBoolean(clearStoredDataValue.value.trim());
                                }
                            } else {
                                shouldResetPreferences = false;
                                shouldClearStoredData = false;
                            }
                            if (shouldResetPreferences) {
                                AgentPreferences.getInstance(upgradeService.mContext).reset();
                            }
                            if (shouldClearStoredData) {
                                UpgradeService.clearStoredData();
                            }
                        }
                    }
                    // Reached after every branch that did not throw, so a later start with a
                    // current version in "prod" skips the upgrade.
                    UpgradeService.saveVersionInfo(upgradeService.mContext, upgradeData.currentVersion, upgradeData.currentEnvironment);
                }
            }
        } catch (JsonSyntaxException e) {
            // a failed upgrade does not stop initialization
        } catch (Exception e) {
            // a failed upgrade does not stop initialization
        }
        // Each identifier is written only when supplied; null leaves any value stored earlier in
        // place.
        if (iccId != null) {
            int index = -keyTable[17];
            preferences.putString(decodeString(index, index, index - 1), iccId);
        }
        if (imei != null) {
            preferences.putString(decodeString(keyTable[17] + 1, -keyTable[17], -keyTable[11]), imei);
        }
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Wraps the existing default handler unless a CrashHandler is already installed, so
        // repeated initialization does not chain handlers.
        if (defaultHandler == null || !(defaultHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(applicationContext, defaultHandler));
        }
        AgentLog.info("Initialized.");
    }

    @Override  // android.app.Service
    public void onCreate() {
        started.get();
    }

    @Override  // android.app.Service
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        // Extras "I" and "E" match the keys that init writes; on a sticky restart the intent can
        // be null, and then both stay null.
        String x = null;
        String y = null;
        if(intent != null){
            if(intent.hasExtra("I")){
                x = intent.getStringExtra("I");
            }
            if(intent.hasExtra("E")){
                y = intent.getStringExtra("E");
            }
        }
        final String iccId = x;
        final String imei = y;

        // Only the first start command on this instance starts the init thread; later ones just
        // return.
        if (started.compareAndSet(false, true)) {
            Runnable r = new InitTask(JAAService.this, iccId, imei);
            Thread t = new Thread(r);
            t.start();
        }

        // START_STICKY lets the system restart the service after killing it, which is why a null
        // intent is handled above.
        return START_STICKY;
    }

    @Override  // android.app.Service
    public void onDestroy() {
        started.get();

        // Clearing the intent makes getJAAState stop reporting the service as running.
        serviceIntent = null;
        super.onDestroy();
    }

    @Override  // android.app.Service
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start and stop the service.
        return null;
    }





    public static void init(Context context){
        // Delegates with no identifiers, so none are put into the start intent.
        JAAService.init(context, null, null);
    }

    public static void init(Context context, String iccId, String imei){
        // The application context keeps the static intent from holding on to a shorter-lived
        // caller context.
        Context ctx = context.getApplicationContext();
        // Set before startService, so getJAAState reports running as soon as init returns.
        serviceIntent = new Intent(ctx, JAAService.class);

        if(iccId != null){ serviceIntent.putExtra("I", iccId); }
        if(imei != null){
            serviceIntent.putExtra("E", imei);
        }

        ctx.startService(serviceIntent);
    }

    public static void shutdown(Context context, boolean clearData){
        // Only state 0 (running) starts a ShutdownTask on a new thread; states 1 and 2 just log.
        switch (getJAAState(context)){
            case 0:
                //JAA service is running
                Runnable r = new ShutdownTask(context, clearData);
                Thread t = new Thread(r);
                t.start();
                break;
            default:
                AgentLog.debug("JAA is not currently running. Aborting shutdown ...");
        }
    }

    // 0: running, 2: shut down by a completed shutdown, 1: otherwise
    public static int getJAAState(Context context){
        if(JAAService.serviceIntent != null){ return 0; }
        // The marker is written only after stopService succeeds in runShutdown and is removed
        // again at the next initialization.
        return AgentPreferences.getInstance(context).getBoolean(decodeString(keyTable[31], keyTable[17] + 1, (keyTable[17] + 1) | 0x2d)) ? 2 : 1;
    }

    /**
     * Synchronized so concurrent callers register one at a time. The list holds twelve component
     * classes and must match the one in runShutdown; the capacity of 11 only sizes the list at
     * first.
     */
    final synchronized void registerComponents(){
        ArrayList analyticsClasses = new ArrayList<>(11);
        analyticsClasses.add(SessionComponent.class);
        analyticsClasses.add(EventComponent.class);
        analyticsClasses.add(DeviceComponent.class);
        analyticsClasses.add(NetworkComponent.class);
        analyticsClasses.add(AppUsageComponent.class);
        analyticsClasses.add(LocationComponent.class);
        analyticsClasses.add(UploadComponent.class);
        analyticsClasses.add(ConfigComponent.class);
        analyticsClasses.add(CrashComponent.class);
        analyticsClasses.add(BatteryComponent.class);
        analyticsClasses.add(StorageComponent.class);
        analyticsClasses.add(SchedulerComponent.class);
        ComponentManager.getInstance().register(this.getApplicationContext(), analyticsClasses);
    }




    public static void setLogging(int level){
        // Forwards the level to AgentLog unchanged.
        AgentLog.setLevel(level);
    }

    /**
     * Steps run in order: unregister components, optionally wipe data, notify the event store,
     * then stop the service. The event store may never have been created, so each use of it is
     * null-checked.
     */
    static void runShutdown(Context context, boolean clearData) {
        AgentLog.debug("Starting shutdown...");
        Context applicationContext = context.getApplicationContext();
        ArrayList analyticsClasses = new ArrayList<>(11);
        analyticsClasses.add(SessionComponent.class);
        analyticsClasses.add(EventComponent.class);
        analyticsClasses.add(DeviceComponent.class);
        analyticsClasses.add(NetworkComponent.class);
        analyticsClasses.add(AppUsageComponent.class);
        analyticsClasses.add(LocationComponent.class);
        analyticsClasses.add(UploadComponent.class);
        analyticsClasses.add(ConfigComponent.class);
        analyticsClasses.add(CrashComponent.class);
        analyticsClasses.add(BatteryComponent.class);
        analyticsClasses.add(StorageComponent.class);
        analyticsClasses.add(SchedulerComponent.class);
        ComponentManager.getInstance().unregister(analyticsClasses);
        AgentPreferences preferences = AgentPreferences.getInstance(context);
        EventStore eventStore = EventStore.peekInstance();
        if (clearData) {
            preferences.clearData();
            if (eventStore != null) {
                eventStore.clearData();
            }
            // commit writes synchronously, so the preferences are empty before the service is
            // stopped.
            preferences.getPreferences().edit().clear().commit();
            // Uses the event store's context when it exists, otherwise the application context.
            CacheManager.getInstance(eventStore != null ? eventStore.mContext : applicationContext).clear();
        }
        if (eventStore != null) {
            eventStore.onShutdown();
        }
        // stopService returns true only if the service was running; the shut-down marker is
        // written only in that case.
        if (applicationContext.stopService(serviceIntent)) {
            AgentLog.info("Shutdown complete.");
            preferences.putBoolean(decodeString(keyTable[31], keyTable[17] + 1, (keyTable[17] + 1) | 0x2d), true, false);
        } else {
            AgentLog.error("Shutdown failed.");
        }
    }


    /**
     * Entries are read by decodeString and also used directly as its arguments (for example
     * keyTable[17] + 1), so editing any byte changes every key derived from it.
     */
    public static byte[] keyTable = {(byte)0x0A,(byte)0xA2,(byte)0x66,(byte)0xE6,(byte)0xF5,(byte)0xFE,(byte)0x1C,(byte)0xF2,(byte)0xF3,(byte)0x0B,(byte)0xFD,(byte)0xEE,(byte)0x09,(byte)0x06,(byte)0xF5,(byte)0x0F,(byte)0xF2,(byte)0xFF,(byte)0xEB,(byte)0x11,(byte)0xEF,(byte)0xF5,(byte)0xFE,(byte)0x1C,(byte)0xF5,(byte)0xED,(byte)0x0B,(byte)0xFF,(byte)0xF4,(byte)0x04,(byte)0xFD,(byte)0x0D,(byte)0xF1,(byte)0x03,(byte)0xFB,(byte)0xF5,(byte)0xFE,(byte)0x1C,(byte)0xE4,(byte)0x07,(byte)0x06,(byte)0xF1,(byte)0x07,(byte)0xFB,(byte)0xFD,(byte)0xFD,(byte)0xF6,(byte)0x07,(byte)0x04,(byte)0x0D,(byte)0xF1,(byte)0x03,(byte)0xFF,(byte)0xF9};

    // Rebuilds an encoded string from offsets into the key table
    public static String decodeString(int size, int keyLocation, int decodingKeyPos){
        byte[] keyFile = keyTable;
        byte[] byctArr = new byte[size+5];
        int keyFileIDX = 49-decodingKeyPos;
        byte barrierMarker = (byte)(0x4A - (9 * keyLocation) );
        for (int byctArrIDX = 0; byctArrIDX < byctArr.length; byctArrIDX++) {
            byctArr[byctArrIDX] = barrierMarker;
            if ((byctArrIDX + 1) == byctArr.length) break;

            barrierMarker += (byte) (keyFile[keyFileIDX] + 0x2);
            keyFileIDX++;
        }
        // This String constructor with high byte 0 maps each byte to a char from 0 to 255; intern
        // returns the shared canonical instance.
        return new String(byctArr, 0).intern();
    }
}
