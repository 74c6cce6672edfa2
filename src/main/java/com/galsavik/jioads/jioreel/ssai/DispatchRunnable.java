/*
 * Runs one deferred action per instance: the constructor stores a kind number, a target object and
 * one argument, and run() switches on that number, casts target and argument to the types that
 * kind expects and performs the action. Kinds 0 to 16 forward to ad, location, network,
 * media-cache, video and game classes. Kind 17 does application start-up work, 18 moves message
 * tables between encrypted user databases and 19 animates a chat row. Kinds 20 to 28 drive a
 * WebRTC call through MediaEngine, PeerObserver and SdpObserver, which share the engine's isError
 * flag and peer connection. Whoever posts an instance must pair each id with matching objects,
 * because a mismatch fails with ClassCastException when run() executes, not when the instance is
 * built.
 */
package com.galsavik.jioads.jioreel.ssai;


import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.t_2;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.JsonElement;
import com.galsavik.jioads.location.LocationTracker;
import com.galsavik.jioads.network.FetchTask;
import com.galsavik.jioads.network.NetworkTaskHandler;
import com.galsavik.jioads.network.TrackingResult;
import com.galsavik.jioads.utils.MediaCacheDownloader;
import com.galsavik.jioads.videomodule.utility.VideoModuleUtils;
import com.galsavik.jiogamessdk.GameSession;
import com.galsavik.jiogamessdk.SdkDbController;
import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;
import com.jioads.mediation.partners.GooglePlayServicesBanner;
import com.jioads.mediation.partners.GooglePlayServicesInterstitial;
import com.jioads.mediation.partners.GooglePlayServicesRewarded;
import com.jioads.mediation.partners.GooglePlayServicesRewardedInterstitial;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.DBUpgradeReceiver;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.socket.AnalyticsTracker;
import kotlin.jvm.functions.Function1;
import app.dravino.CallManager;
import app.dravino.P2PCallSession;
import app.contacts.CallStatsFragment;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.device.DeviceUtils;
import app.events.CallEventSink;
import app.dramedex.DramedexStreamConfig;
import media.AudioErrorCallback;
import media.AudioTrackErrorCallback;
import app.rtc.MediaEngine;
import media.PeerObserver;
import app.rtc.RtcMediaOptions;
import media.SdpObserver;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.IceStatsModel;
import app.config2.Endpoint;
import net.grandcentrix.tray.AppPreferences;
import com.alvinix.util.DramedexRoomExtendedAPI;
import util.StringUtils;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * All three fields are final and set only in the constructor, so each call to run() on one
 * instance performs the same action with the same objects.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Receiver of the action. Its runtime type depends on id: for example a MediaEngine for kinds
     * 21 to 24, a PeerObserver for 25 to 27 and a Function1 callback for kind 6.
     */
    public final Object target;
    /**
     * The single input handed to the action. Depending on id it is a String, a map, an ad request
     * or builder, a Context, a Handler or a WebRTC object, and the branch casts it without
     * checking.
     */
    public final Object argument;
    /**
     * Selects the branch in run(). Values 0 to 28 have branches, and anything else reaches the
     * default branch.
     */
    public final int id;

    /**
     * Only stores the values. Nothing is cast or checked here, so a wrong target or argument type
     * shows up only when run() executes.
     */
    public DispatchRunnable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                // Kinds 0 and 1 both hand an SsaiSessionManager to CallStateListener: kind 0
                // passes a String, and kind 1 passes a TrackingResult.
                CallStateListener.onSignalingMessage((SsaiSessionManager) this.target, (String) this.argument);
                break;
            case 1:
                CallStateListener.onTrackingResult((SsaiSessionManager) this.target, (TrackingResult) this.argument);
                break;
            case 2:
                LocationTracker.requestLocationUpdates((LocationTracker) this.target, (LocationRequest) this.argument);
                break;
            case 3:
                // Kinds 3 and 4 route a NetworkTaskHandler's response string and its header map to
                // two separate static callbacks.
                NetworkTaskHandler.onResponse((NetworkTaskHandler) this.target, (String) this.argument);
                break;
            case 4:
                NetworkTaskHandler.onHeaders((NetworkTaskHandler) this.target, (HashMap) this.argument);
                break;
            case 5:
                MediaCacheDownloader.notifyCallback((MediaCacheDownloader) this.target, (Map) this.argument);
                break;

            case 6:
                // Here the target is the callback and the argument is the executor, which reverses
                // the receiver-first order used by the neighbouring kinds.
                VideoModuleUtils.executeCallback((Function1) this.target, (ExecutorService) this.argument);
                break;

            case 7:
                ((GamePlayActivity) this.target).sendUserPropertiesToWeb((String) this.argument);
                break;

            case 8:
                ((GamePlayActivity) this.target).injectJwtToken((JsonElement) this.argument);
                break;
            case 9:
                // Nothing in the tree posts this kind: the games search screen (SearchActivity) has
                // no text field and no SearchTextWatcher; the search text comes in its intent.
                break;
            case 10:
                ((GamePlayArenaActivity) this.target).notifyUserProfile((GamePlayArenaActivity) this.target, (JSONObject) this.argument);
                break;
            case 11:
                // Kinds 11 and 12 run SdkDbController work: kind 11 deletes the given GameSession,
                // and kind 12 reads all app sessions and passes them to a Function1 callback.
                SdkDbController.runDeleteGameSession((SdkDbController) this.target, (GameSession) this.argument);
                break;
            case 12:
                SdkDbController.runGetAllAppSessions((SdkDbController) this.target, (Function1) this.argument);
                break;
            case 13:
                // Kind 13 expects a built AdRequest, while kinds 14 to 16 expect an
                // AdRequest.Builder, so the poster must supply the matching object for each ad
                // format.
                GooglePlayServicesBanner.loadBannerAd((GooglePlayServicesBanner) this.target, (AdRequest) this.argument);
                break;
            case 14:
                GooglePlayServicesInterstitial.loadInterstitialAd((GooglePlayServicesInterstitial) this.target, (AdRequest.Builder) this.argument);
                break;
            case 15:
                GooglePlayServicesRewarded.loadRewardedAd((GooglePlayServicesRewarded) this.target, (AdRequest.Builder) this.argument);
                break;
            case 16:
                GooglePlayServicesRewardedInterstitial.loadRewardedInterstitialAd((GooglePlayServicesRewardedInterstitial) this.target, (AdRequest.Builder) this.argument);
                break;

            case 17: {
                // Application start-up work. The argument is the Handler that receives the
                // FetchTask posted at the end.
                RCSApplication rCSApplication = (RCSApplication) this.target;
                Handler handler = (Handler) this.argument;
                String keyStore = "";
                // With an empty process name nothing runs, not even the FetchTask post. Any other
                // non-empty name that is not the package name posts only the FetchTask.
                if (!TextUtils.isEmpty(rCSApplication.processName)) {
                    if (rCSApplication.processName.equals("com.normevex.jiochatapp")) {
                        // Path, preference, emoji and database setup happen only in the process
                        // whose name equals the app's package name.
                        PathUtils.initialize(rCSApplication.getApplicationContext());
                        PermissionUtils.getPreferences(rCSApplication.getApplicationContext());
                        AppPreferences preferenceStore = PermissionUtils.getPreferences(rCSApplication);
                        preferenceStore.getClass();
                        // Stays empty when the key is absent, because getString signals a missing
                        // key with ItemNotFoundException and the empty catch keeps this default.
                        String storedKeyStore = "";
                        try {
                            storedKeyStore = preferenceStore.getString("normevex_key_keystore");
                        } catch (ItemNotFoundException unused) {
                        }
                        // A keystore key found in preferences is saved through ChatTextFormatter and then
                        // deleted from the preference provider. After that it exists only in the
                        // new place.
                        if (!TextUtils.isEmpty(storedKeyStore)) {
                            AppPreferences preferenceStore2 = PermissionUtils.getPreferences(rCSApplication);
                            preferenceStore2.getClass();
                            try {
                                // The value is read a second time into keyStore. If this second
                                // read throws, the empty default is what gets passed to
                                // saveKeystoreKey.
                                keyStore = preferenceStore2.getString("normevex_key_keystore");
                            } catch (ItemNotFoundException unused2) {
                            }
                            ChatTextFormatter.saveKeystoreKey(rCSApplication, keyStore);
                            AppPreferences preferenceStore3 = PermissionUtils.getPreferences(rCSApplication);
                            // Removal is tried only while the preference provider reports itself
                            // available. Any Throwable is printed and otherwise ignored, so
                            // start-up continues.
                            if (preferenceStore3.isAvailable()) {
                                preferenceStore3.toString();
                                // The key's row is deleted from the preferences' content provider.
                                try {
                                    preferenceStore3.remove("normevex_key_keystore");
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        }
                        // EmojiCompat.get() throws IllegalStateException unless EmojiCompat was
                        // initialised before this point.
                        androidx.emoji2.text.EmojiCompat.get().load();
                        // The user database helpers are set up here only when the message tables
                        // or database are missing, and only for an existing active user. Any
                        // exception is swallowed so start-up goes on.
                        if (!ChatsDAO.isMessageTablesOrDBExist(rCSApplication)) {
                            try {
                                ActiveUser activeUser = UserAccountDAO.getActiveUser(rCSApplication.getContentResolver());
                                if (activeUser != null) {
                                    DBUserProvider.initDBUserHelper(rCSApplication.getApplicationContext(), activeUser.userId);
                                    DBUserCipherProvider.initDBUserCipherHelper(rCSApplication.getApplicationContext(), activeUser.userId, false, activeUser);
                                }
                            } catch (Exception unused3) {
                            }
                        }
                    }
                    // Posted after the setup above, so the fetch runs on the handler's thread once
                    // this method has returned.
                    handler.post(new FetchTask(rCSApplication, 15));
                }
                break;
            }

            case 18: {
                // Moves the message tables of the old encrypted user database into the new one
                DBUpgradeReceiver dBUpgradeReceiver = (DBUpgradeReceiver) this.target;
                Context context = (Context) this.argument;
                int notificationId = DBUpgradeReceiver.notificationId;
                dBUpgradeReceiver.getClass();
                ArrayList arrayList = new ArrayList();
                // SQLCipher's native libraries must be loaded before any encrypted database below
                // is opened or created.
                SQLiteDatabase.loadLibs(context);
                SQLiteDatabase openOrCreateDatabase = null;
                try {
                    try {
                        // The active user is looked up once and cached on the receiver. If there
                        // is none, the userId access on the next line throws and the failure
                        // handler runs.
                        if (dBUpgradeReceiver.activeUser == null) {
                            dBUpgradeReceiver.activeUser = UserAccountDAO.getActiveUser(context.getContentResolver());
                        }
                        long j = dBUpgradeReceiver.activeUser.userId;
                        File databasePath = context.getDatabasePath("user_jc_" + dBUpgradeReceiver.activeUser.userId + ".db");
                        // The old database's password is the user id followed by the token. For
                        // example, user 42 with token abc gives 42abc. The same string keys the
                        // new database and the ATTACH.
                        openOrCreateDatabase = SQLiteDatabase.openOrCreateDatabase(databasePath, dBUpgradeReceiver.activeUser.userId + dBUpgradeReceiver.activeUser.token, (SQLiteDatabase.CursorFactory) null);
                        // Collects the names of all tables whose names begin with message. The
                        // cursor is closed whether or not it had rows.
                        Cursor rawQuery = openOrCreateDatabase.rawQuery("Select * from Sqlite_master where type ='table' and name like 'message%'", null);
                        if (rawQuery != null && rawQuery.moveToFirst()) {
                            int columnIndex = rawQuery.getColumnIndex("name");
                            do {
                                arrayList.add(rawQuery.getString(columnIndex));
                            } while (rawQuery.moveToNext());
                        }
                        if (rawQuery != null) {
                            rawQuery.close();
                        }
                        // The unencrypted user_p_ database supplies the session table, which links
                        // each message table to its session.
                        android.database.sqlite.SQLiteDatabase openDatabase = android.database.sqlite.SQLiteDatabase.openDatabase(context.getDatabasePath("user_p_" + dBUpgradeReceiver.activeUser.userId + ".db").getPath(), null, 16);
                        HashMap hashMap = new HashMap();
                        Cursor query = openDatabase != null ? openDatabase.query("session", null, null, null, null, null, null) : null;
                        if (query != null) {
                            while (query.moveToNext()) {
                                RCSSession rCSSession = new RCSSession(query.getLong(1), query.getInt(3));
                                // Only columns 0, 1 and 3 are read: the session id, the peer id
                                // and the session type. Column 0 is also the map key.
                                rCSSession.setSessionId(query.getString(0));
                                rCSSession.setPeerId(query.getLong(1));
                                // The map key is the session id, which is looked up below by the
                                // suffix of each message table's name.
                                hashMap.put(query.getString(0), rCSSession);
                            }
                            query.close();
                        }
                        if (openDatabase != null) {
                            openDatabase.close();
                        }
                        // The new connection is stored on the receiver's newDatabase field so that
                        // both the success and failure cleanup can reach and close it.
                        dBUpgradeReceiver.newDatabase = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jc_user_" + dBUpgradeReceiver.activeUser.userId + ".db"), dBUpgradeReceiver.activeUser.userId + dBUpgradeReceiver.activeUser.token, (SQLiteDatabase.CursorFactory) null, new ActionHandler(dBUpgradeReceiver, 0));
                        // ATTACH exposes the old tables to the new connection under the oldUserDB
                        // schema with the same key. Every table copy then runs inside one
                        // transaction on the new database.
                        dBUpgradeReceiver.newDatabase.execSQL("ATTACH DATABASE '" + databasePath.getAbsolutePath() + "' as oldUserDB KEY '" + dBUpgradeReceiver.activeUser.userId + dBUpgradeReceiver.activeUser.token + "'");
                        dBUpgradeReceiver.newDatabase.beginTransaction();
                        for (int i6 = 0; i6 < arrayList.size(); i6++) {
                            String str = (String) arrayList.get(i6);
                            // substring(7) drops the seven characters of the word message. For
                            // example, a table named message123 yields session id 123, and the
                            // LIKE filter guarantees at least seven characters.
                            String substring = str.substring(7);
                            RCSSession rCSSession2 = (RCSSession) hashMap.get(substring);
                            // Tables with no matching session are skipped and keep their rows.
                            if (rCSSession2 == null) {
                                continue;
                            }
                            String str2;
                            boolean isChannel;
                            // Sessions of type 4 (channels) all share one channel_message table keyed by
                            // (channel_id, msg_id). Every other session gets its own
                            // chat_<sessionId> table with msg_id as the key. The isChannel flag
                            // tells migrateTable which layout it is writing to.
                            if (rCSSession2.getSessionType() != 4) {
                                str2 = "chat_" + substring;
                                dBUpgradeReceiver.newDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + str2 + " (msg_id TEXT PRIMARY KEY,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,mentions TEXT);");
                                dBUpgradeReceiver.newDatabase.execSQL("CREATE INDEX IF NOT EXISTS " + str2 + "_index on " + str2 + " (msg_local_datatime, msg_status, msg_local_sequence, msg_datatime)");
                                isChannel = false;
                            } else {
                                dBUpgradeReceiver.newDatabase.execSQL("CREATE TABLE IF NOT EXISTS channel_message (msg_id TEXT,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,channel_msg_broadcast_type INTEGER,channel_id TEXT, PRIMARY KEY (channel_id, msg_id));");
                                dBUpgradeReceiver.newDatabase.execSQL("CREATE INDEX IF NOT EXISTS channel_message_index on channel_message (channel_id, msg_local_datatime, msg_status, msg_local_sequence, msg_datatime)");
                                str2 = "channel_message";
                                isChannel = true;
                            }
                            // Progress rises by 10 and the source table is emptied only when
                            // migrateTable reports success, so a table that fails to copy keeps
                            // its rows.
                            if (dBUpgradeReceiver.migrateTable(dBUpgradeReceiver.newDatabase, str, str2, rCSSession2, isChannel)) {
                                dBUpgradeReceiver.progress += 10L;
                                dBUpgradeReceiver.newDatabase.delete(str, null, null);
                            }
                        }
                    } catch (Throwable unused6) {
                        // On any Exception or Error the new database is closed without marking the
                        // transaction successful, and the method returns. The old user_jc_ file is
                        // kept and none of the upgrade-done flags are set.
                        SQLiteDatabase sQLiteDatabase = dBUpgradeReceiver.newDatabase;
                        if (sQLiteDatabase != null) {
                            sQLiteDatabase.close();
                            dBUpgradeReceiver.newDatabase = null;
                        }
                        if (openOrCreateDatabase != null) {
                            openOrCreateDatabase.close();
                        }
                        return;
                    }
                } catch (Throwable th) {
                    // Reached only when the inner failure handler itself throws. It then runs the
                    // same completion steps as the success path before rethrowing that throwable.
                    try {
                        SQLiteDatabase sQLiteDatabase2 = dBUpgradeReceiver.newDatabase;
                        if (sQLiteDatabase2 != null) {
                            sQLiteDatabase2.setTransactionSuccessful();
                        }
                    } finally {
                        SQLiteDatabase sQLiteDatabase3 = dBUpgradeReceiver.newDatabase;
                        if (sQLiteDatabase3 != null) {
                            sQLiteDatabase3.endTransaction();
                            dBUpgradeReceiver.newDatabase.execSQL("VACUUM;");
                            dBUpgradeReceiver.newDatabase.close();
                            dBUpgradeReceiver.newDatabase = null;
                        }
                        if (openOrCreateDatabase != null) {
                            openOrCreateDatabase.close();
                        }
                    }
                    // When Context.deleteDatabase reports that nothing was removed, the static
                    // SQLiteDatabase.deleteDatabase is tried on the full file path.
                    String oldDatabaseName = StringUtils.appendToString(new StringBuilder("user_jc_"), dBUpgradeReceiver.activeUser.userId, ".db");
                    if (!context.deleteDatabase(oldDatabaseName)) {
                        android.database.sqlite.SQLiteDatabase.deleteDatabase(context.getDatabasePath(oldDatabaseName));
                    }
                    AnalyticsTracker.getInstance().setDbUpgradeDone(true);
                    PermissionUtils.getPreferences(context).putBoolean("KEY_DB_UPGRADE_SUCCESS", true);
                    PermissionUtils.getPreferences(context).putBoolean("is_cipher_db_migrated", true);
                    // provider.ScreenUtils.reset() stands in no file; nothing shows what it resets.

                    new Handler(Looper.getMainLooper()).post(new t_2(context, 5));

                    try {
                        List inActiveUsers2 = UserAccountDAO.getInActiveUsers(context.getContentResolver());
                        if (inActiveUsers2 != null && !inActiveUsers2.isEmpty()) {
                            for (int i8 = 0; i8 < inActiveUsers2.size(); i8++) {
                                String str4 = "user_jc_" + ((ActiveUser) inActiveUsers2.get(i8)).userId + ".db";
                                if (!context.deleteDatabase(str4)) {
                                    android.database.sqlite.SQLiteDatabase.deleteDatabase(context.getDatabasePath(str4));
                                }
                            }
                        }
                    } catch (Exception unused7) {
                    }
                    // Rethrows the caught throwable after the completion steps, so the caller of
                    // run() still sees the failure.
                    throw sneakyThrow(th);
                }
                // On success the transaction is marked successful, so endTransaction commits the
                // copied rows. VACUUM runs only after the transaction ends, because SQLite rejects
                // VACUUM inside a transaction.
                try {
                    SQLiteDatabase sQLiteDatabase = dBUpgradeReceiver.newDatabase;
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.setTransactionSuccessful();
                    }
                } finally {
                    SQLiteDatabase sQLiteDatabase = dBUpgradeReceiver.newDatabase;
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.endTransaction();
                        dBUpgradeReceiver.newDatabase.execSQL("VACUUM;");
                        dBUpgradeReceiver.newDatabase.close();
                        dBUpgradeReceiver.newDatabase = null;
                    }
                    // On this path the old connection is not null, because a failure while opening
                    // it would already have returned through the inner catch.
                    openOrCreateDatabase.close();
                }
                // Only after the commit is the old user_jc_ file deleted and are both upgrade
                // flags set, which is what separates this path from the early return in the
                // failure handler.
                String oldDatabaseName = StringUtils.appendToString(new StringBuilder("user_jc_"), dBUpgradeReceiver.activeUser.userId, ".db");
                if (!context.deleteDatabase(oldDatabaseName)) {
                    android.database.sqlite.SQLiteDatabase.deleteDatabase(context.getDatabasePath(oldDatabaseName));
                }
                AnalyticsTracker.getInstance().setDbUpgradeDone(true);
                PermissionUtils.getPreferences(context).putBoolean("KEY_DB_UPGRADE_SUCCESS", true);
                PermissionUtils.getPreferences(context).putBoolean("is_cipher_db_migrated", true);
                // provider.ScreenUtils.reset() stands in no file; nothing shows what it resets.

                new Handler(Looper.getMainLooper()).post(new t_2(context, 3));

                try {
                    // Old-format files of inactive users are deleted without being migrated.
                    // Errors from the lookup or the deletes are ignored.
                    List inActiveUsers = UserAccountDAO.getInActiveUsers(context.getContentResolver());
                    if (inActiveUsers != null && !inActiveUsers.isEmpty()) {
                        for (int i7 = 0; i7 < inActiveUsers.size(); i7++) {
                            String str3 = "user_jc_" + ((ActiveUser) inActiveUsers.get(i7)).userId + ".db";
                            if (!context.deleteDatabase(str3)) {
                                android.database.sqlite.SQLiteDatabase.deleteDatabase(context.getDatabasePath(str3));
                            }
                        }
                    }
                } catch (Exception unused4) {
                }
                break;
            }
            case 19: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.target;
                MessageBase messageBase = (MessageBase) this.argument;
                View view = holder.itemView;
                int translationx;
                // Direction 0 moves the row left by a fifth of its width, and any other direction
                // moves it right. For example, a 500 px row shifts to -100 or +100 using integer
                // division.
                if (messageBase.getDirection() == 0) {
                    translationx = -view.getWidth() / 5;
                } else {
                    translationx = view.getWidth() / 5;
                }
                // Any running view animation is cleared first. The AnimatorSet then plays the
                // outward move and afterwards the return to 0, each lasting 200 ms, for 400 ms in
                // total.
                view.clearAnimation();
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationX", (float) translationx);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "translationX", 0.0f);
                ofFloat.setDuration(200);
                ofFloat2.setDuration(200);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ofFloat2).after(ofFloat);
                animatorSet.start();
                break;
            }

            case 20: {
                DramedexStreamConfig dramedexStreamConfig = (DramedexStreamConfig) this.target;
                Map map = (Map) this.argument;
                DramedexRoomExtendedAPI signalClient = dramedexStreamConfig.transport;
                // The WebSocket is connected with the given map only when the transport is not
                // already connected, so repeated posts do not open a second connection.
                if (!signalClient.isConnected()) {
                    signalClient.connectWebSocket(map);
                }
                break;
            }
            case 21: {
                MediaEngine mediaEngine = (MediaEngine) this.target;
                IceCandidate iceCandidate = (IceCandidate) this.argument;
                PeerConnection peerConnection = mediaEngine.peerConnection;
                // Remote ICE candidates are dropped when there is no peer connection or the engine
                // is in error. While queuedRemoteCandidates exists they are held there, and
                // otherwise they go straight to the connection.
                if (peerConnection != null && !mediaEngine.isError) {
                    ArrayList queuedCandidates = mediaEngine.queuedRemoteCandidates;
                    if (queuedCandidates != null) {
                        queuedCandidates.add(iceCandidate);
                    } else {
                        peerConnection.addIceCandidate(iceCandidate);
                    }
                }
                break;
            }
            case 22: {
                MediaEngine mediaEngine2 = (MediaEngine) this.target;
                PeerConnectionFactory.Options options = (PeerConnectionFactory.Options) this.argument;
                // Clears the error flag, which kinds 21, 23, 24 and 28 check before acting, so the
                // new factory starts from a usable state.
                mediaEngine2.isError = false;
                RtcMediaOptions rtcMediaOptions = mediaEngine2.mediaOptions;
                rtcMediaOptions.getClass();
                String str5 = rtcMediaOptions.audioCodec;
                // ISAC is preferred only for an exact, case-sensitive match of the configured
                // audio codec. Kind 23 reads this flag when it rewrites the remote SDP.
                mediaEngine2.preferIsac = str5 != null && str5.equals("ISAC");
                AudioErrorCallback audioRecordErrorCallback = new AudioErrorCallback(mediaEngine2);
                AudioTrackErrorCallback audioTrackErrorCallback = new AudioTrackErrorCallback(mediaEngine2);
                boolean useHardwareAec = false;
                boolean useHardwareNs = true;
                // Device lists choose the audio processing. Listed models use WebRTC's own echo
                // canceller and noise suppressor, with hardware AEC off and the hardware NS flag
                // true. Devices in hardwareAudioDevices get hardware AEC and NS. All others get no
                // hardware NS, and get hardware AEC unless they appear in noHardwareAecDevices.
                if (DeviceUtils.webRtcAudioModels.contains(Build.MODEL)) {
                    WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
                    WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
                } else {
                    List hardwareAudioDevices = DeviceUtils.hardwareAudioDevices;
                    String device = Build.DEVICE;
                    if (hardwareAudioDevices.contains(device)) {
                        useHardwareAec = true;
                    } else {
                        List noHardwareAecDevices = DeviceUtils.noHardwareAecDevices;
                        boolean contains = noHardwareAecDevices.contains(device);
                        Objects.toString(noHardwareAecDevices);
                        if (!contains) {
                            useHardwareAec = true;
                        }
                        useHardwareNs = false;
                    }
                }
                // The audio module is stored on the engine before the factory is built, because
                // the factory builder reads it from that field.
                mediaEngine2.audioDeviceModule = JavaAudioDeviceModule.builder(mediaEngine2.appContext).setSamplesReadyCallback(null).setUseHardwareAcousticEchoCanceler(useHardwareAec).setUseHardwareNoiseSuppressor(useHardwareNs).setAudioRecordErrorCallback(audioRecordErrorCallback).setAudioTrackErrorCallback(audioTrackErrorCallback).createAudioDeviceModule();
                "H264 High".equals(rtcMediaOptions.videoCodec);
                // Video always uses the software encoder and decoder factories, whatever video
                // codec the options name.
                SoftwareVideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();
                SoftwareVideoDecoderFactory softwareVideoDecoderFactory = new SoftwareVideoDecoderFactory();
                mediaEngine2.factory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(mediaEngine2.audioDeviceModule).setVideoEncoderFactory(softwareVideoEncoderFactory).setVideoDecoderFactory(softwareVideoDecoderFactory).createPeerConnectionFactory();
                break;
            }
            case 23: {
                MediaEngine mediaEngine3 = (MediaEngine) this.target;
                SessionDescription sessionDescription = (SessionDescription) this.argument;
                // The remote SDP is rewritten before it is applied. Codec preferences are applied
                // first, then an opus bitrate cap, and the result is wrapped in a new
                // SessionDescription with the original type.
                if (mediaEngine3.peerConnection != null && !mediaEngine3.isError) {
                    String str7 = sessionDescription.description;
                    if (mediaEngine3.preferIsac) {
                        str7 = MediaEngine.preferCodec(str7, "ISAC", true);
                    }
                    boolean videoCallEnabled = mediaEngine3.isVideoCallEnabled();
                    RtcMediaOptions rtcMediaOptions3 = mediaEngine3.mediaOptions;
                    if (videoCallEnabled) {
                        str7 = MediaEngine.preferCodec(str7, MediaEngine.getVideoCodec(rtcMediaOptions3), false);
                    }
                    // audioStartBitrate is multiplied by 1000 for maxaveragebitrate, so 32 becomes
                    // maxaveragebitrate=32000. Zero or a negative value leaves the SDP unchanged.
                    int i9 = rtcMediaOptions3.audioStartBitrate;
                    if (i9 > 0) {
                        String[] split = str7.split("\r\n");
                        // Finds the first opus rtpmap line and captures its payload type. i10
                        // keeps that line's index, or becomes -1 when no line matches, in which
                        // case no cap is added.
                        Pattern compile = Pattern.compile("^a=rtpmap:(\\d+) opus(/\\d+)+[\r]?$");
                        String opusPayloadType = null;
                        int i10 = 0;
                        while (true) {
                            if (i10 >= split.length) {
                                i10 = -1;
                                break;
                            }
                            Matcher matcher = compile.matcher(split[i10]);
                            if (matcher.matches()) {
                                opusPayloadType = matcher.group(1);
                                break;
                            }
                            i10++;
                        }
                        if (opusPayloadType != null) {
                            String rtpmapLine = split[i10];
                            // An existing fmtp line for the opus payload gets the cap appended.
                            // For example, a=fmtp:111 minptime=10 becomes a=fmtp:111 minptime=10;
                            // maxaveragebitrate=32000. Only the first matching line is changed.
                            Pattern compile2 = Pattern.compile("^a=fmtp:" + opusPayloadType + " \\w+=\\d+.*[\r]?$");
                            boolean hasFmtp = true;
                            int i11 = 0;
                            while (true) {
                                if (i11 >= split.length) {
                                    hasFmtp = false;
                                    break;
                                } else if (compile2.matcher(split[i11]).matches()) {
                                    String originalFmtpLine = split[i11];
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(split[i11]);
                                    sb.append("; maxaveragebitrate=");
                                    sb.append(i9 * 1000);
                                    split[i11] = sb.toString();
                                    break;
                                } else {
                                    i11++;
                                }
                            }
                            // The SDP is rebuilt with CRLF after every line, so the result always
                            // ends in CRLF even if the split input did not.
                            StringBuilder sb2 = new StringBuilder();
                            for (int lineIndex = 0; lineIndex < split.length; lineIndex++) {
                                sb2.append(split[lineIndex]);
                                sb2.append("\r\n");
                                // no fmtp line for opus yet: add one right after its rtpmap line
                                if (!hasFmtp && lineIndex == i10) {
                                    sb2.append(StringUtils.startBuilder("a=fmtp:", opusPayloadType, " maxaveragebitrate=").append(i9 * 1000).toString());
                                    sb2.append("\r\n");
                                }
                            }
                            str7 = sb2.toString();
                        }
                    }
                    SessionDescription sessionDescription2 = new SessionDescription(sessionDescription.type, str7);
                    mediaEngine3.peerConnection.setRemoteDescription(mediaEngine3.sdpObserver, sessionDescription2);
                }
                break;
            }
            case 24: {
                MediaEngine mediaEngine4 = (MediaEngine) this.target;
                String str10 = (String) this.argument;
                // Only the first error is acted on. isError is set after the reconnect request, so
                // later errors are ignored until kind 22 clears the flag.
                if (!mediaEngine4.isError) {
                    P2PCallSession callSession = (P2PCallSession) mediaEngine4.events;
                    callSession.clearTimeout();
                    callSession.tryReconnect(str10);
                    mediaEngine4.isError = true;
                }
                break;
            }

            case 25:
                ((PeerObserver) this.target).engine.events.getClass();
                break;

            case 26: {
                PeerObserver peerObserver = (PeerObserver) this.target;
                PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) this.argument;
                peerObserver.getClass();
                Objects.toString(iceConnectionState);
                MediaEngine observedEngine = peerObserver.engine;
                // On CONNECTED, recording and playout are switched on for the session's rtcFactory
                // engine, the session is marked ICE-connected and its timeout is cleared.
                // DISCONNECTED only appends a marker to the stats report's name, FAILED goes
                // through reportError, and other states do nothing.
                if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                    P2PCallSession callSession = (P2PCallSession) observedEngine.events;
                    MediaEngine mediaEngine5 = callSession.rtcFactory;
                    if (mediaEngine5 != null) {
                        PeerConnection peerConnection2 = mediaEngine5.peerConnection;
                        if (peerConnection2 != null) {
                            peerConnection2.setAudioRecording(true);
                        }
                        PeerConnection peerConnection3 = mediaEngine5.peerConnection;
                        if (peerConnection3 != null) {
                            peerConnection3.setAudioPlayout(true);
                        }
                        callSession.setIceConnected(true);
                        callSession.clearTimeout();
                    }
                } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    Endpoint endpoint = ((P2PCallSession) observedEngine.events).statsReport;
                    endpoint.name = P2PCallSession.appendWithSeparator(endpoint.name, "onIceDisconnected()");
                } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    observedEngine.reportError("ICE connection failed.");
                }
                break;
            }
            case 27: {
                PeerObserver peerObserver2 = (PeerObserver) this.target;
                IceCandidate iceCandidate2 = (IceCandidate) this.argument;
                P2PCallSession callSession2 = (P2PCallSession) peerObserver2.engine.events;
                IceStatsModel callStats = callSession2.callStats;
                // Appends how long after the session's startTime this candidate appeared to the
                // earlier timings. For example, a candidate found 350 ms after start adds 350 ms.
                callStats.setIceCandidateGenerationTime(P2PCallSession.appendWithSeparator(callStats.getIceCandidateGenerationTime(), (System.currentTimeMillis() - callSession2.startTime) + " ms"));
                // The local candidate becomes a JSON signaling message whose fields are type,
                // label (the m-line index), id (the mid) and candidate (the SDP line).
                JSONObject jSONObject = new JSONObject();
                P2PCallSession.putJsonSafely(jSONObject, "type", "candidate");
                P2PCallSession.putJsonSafely(jSONObject, "label", iceCandidate2.sdpMLineIndex);
                P2PCallSession.putJsonSafely(jSONObject, "id", iceCandidate2.sdpMid);
                P2PCallSession.putJsonSafely(jSONObject, "candidate", iceCandidate2.sdp);
                String jSONObject2 = jSONObject.toString();

                // The candidate is counted and the updated stats are pushed to the observer before
                // the code decides whether to send or queue it.
                callSession2.countSdpCandidate(jSONObject2, true);
                CallEventSink eventSink = callSession2.observer;
                if (eventSink != null) {
                    ((CallStatsFragment) eventSink).onCallStatsReceived(callSession2.callStats);
                }

                // Before signaling is ready, candidates wait in pendingCandidates. Afterwards each
                // one is sent on its own, and a send error starts a reconnect.
                if (callSession2.remoteDescriptionSet) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(jSONObject2);
                    try {
                        ((CallManager) callSession2.signalingClient).sendAddresses(arrayList2);
                    } catch (Exception e) {
                        callSession2.buildStatsReport();
                        callSession2.tryReconnect("sendAddresses fail: " + e.toString());
                    }
                    arrayList2.clear();
                } else {
                    callSession2.pendingCandidates.add(jSONObject2);
                }
                break;
            }

            case 28: {
                SdpObserver sdpObserver = (SdpObserver) this.target;
                SessionDescription sessionDescription3 = (SessionDescription) this.argument;
                MediaEngine mediaEngine6 = sdpObserver.engine;
                // The local SDP is applied only while a peer connection exists and no error is
                // set, with the engine's shared sdpObserver as the callback.
                if (mediaEngine6.peerConnection != null && !mediaEngine6.isError) {
                    Objects.toString(sessionDescription3.type);
                    mediaEngine6.peerConnection.setLocalDescription(mediaEngine6.sdpObserver, sessionDescription3);
                }
                break;
            }
            default:
                // throw null raises NullPointerException if failUnhandled returns, so run() never
                // ends normally for an unknown id.
                StringUtils.failUnhandled(this.target);
                throw null;
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and a
        // checked exception can leave run(), which declares none.
        throw (T) thrown;
    }
}
