/*
 * A Runnable whose work is chosen by mode, which each constructor fixes. In mode 0, set by the
 * MiniAppInfo constructor, it downloads a mini-app archive with userid and token headers and saves
 * it in the mini-app files directory. It then hands the archive to an unzip step that checks an
 * MD5, and on success records the app through MiniAppDAO; on failure it zeroes the stored version
 * and the local list version. In mode 1, set by the RegisterMobileActivity constructor, the same
 * fields are reused to build and store an ActiveUser, after which a message is sent over the core
 * service connection.
 */
package app.miniapp;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;

import app.api.model.MiniAppInfo;
import com.dalnetix.util.CinHelper;
import app.config2.ActiveUser;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.io.FileUtils;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.socket.AnalyticsTracker;

public final class ContactSyncRunnable implements Runnable {
    /**
     * Holds a MiniAppInfo in mode 0 and a RegisterMobileActivity in mode 1; run casts it according
     * to mode.
     */
    public final Object target;
    public final String url;
    public final String fileName;
    public final long appId;
    public final boolean isDebug;
    public final int mode;

    public ContactSyncRunnable( long appId,MiniAppInfo miniAppInfo, String url, String fileName, boolean isDebug) {
       this.isDebug=isDebug;
       this.target=miniAppInfo;
        this.appId=appId;
        this.url=url;
        this.fileName=fileName;
        mode=0;

    }

    /**
     * In this mode appId becomes the user id, url and fileName carry the two values that run
     * decodes into keys, and isDebug chooses the analytics label.
     */
    public ContactSyncRunnable(RegisterMobileActivity activity, long appId, String url, String fileName, boolean isDebug) {
        mode=1;
        this.target=activity;
        this.appId = appId;
        this.url = url;
        this.fileName = fileName;
        this.isDebug = isDebug;
    }

    @Override
    public void run() {
        switch(mode){
            case 0:
                // In debug mode the context and settings come from AppContextHolder, so the whole
                // block, including the failure handling, is skipped when that holder has no
                // instance; outside debug mode it always runs.
                if (!isDebug || AppContextHolder.instance != null) {
                    MiniAppInfo miniAppInfo = (MiniAppInfo) target;
                    LinkedHashMap authParams = ChatTextFormatter.buildAuthParams(isDebug);
                    String md5 = null;
                    // md5 stays null when the app has no additional info or no checksum, and is
                    // passed on to the unzip step as it is.
                    if (miniAppInfo.getAdditionalInfo() != null && miniAppInfo.getAdditionalInfo().getMd5() != null) {
                        md5 = miniAppInfo.getAdditionalInfo().getMd5();
                    }

                    Context context = (isDebug ? AppContextHolder.instance : RcsAppContext.instance).getContext();

                    // The archive is written to the files directory under fileName, and unpacked
                    // into the path formed by that directory, the mini-app id and a separator.
                    String unzipDir = PathUtils.getDirectoryPath(context, Directory.MINIAPP_FILES) + miniAppInfo.getMiniAppId() + File.separator;
                    String downloadDir = PathUtils.getDirectoryPath(context, Directory.MINIAPP_FILES);
                    // A null connection skips the download and falls through to the failure
                    // handling below.
                    URLConnection connection = FileUtils.openConnection2(url);
                    boolean success = false;
                    if (connection != null) {
                        try {
                                File file = new File(downloadDir + this.fileName);
                                // The auth headers must be set before getInputStream opens the
                                // connection, because URLConnection rejects request property
                                // changes once it is connected.
                                connection.setRequestProperty("userid", (String) authParams.get("userid"));
                                connection.setRequestProperty("token", (String) authParams.get("token"));

                                // If no bytes come back, nothing is written, and the outcome then
                                // depends on the unzip step for whatever file is at that path.
                                byte[] bytes = FileUtils.readAllBytes(connection.getInputStream());
                                if (bytes != null) {
                                    FileUtils.saveBytesToFile(bytes, file);
                                }

                                // success takes whatever unzipIfMd5Matches returns, so a false
                                // result there follows the same path as a failed download.
                                success = FileUtils.unzipIfMd5Matches(file, unzipDir, md5);

                        } catch (Exception ex) {
                            success = false;
                        } finally {
                            FileUtils.disconnect2(connection);
                        }
                        if (success) {
                            // Stores the id, name, icon, version, API endpoint, additional info as
                            // JSON, and listener type, so the app is known locally at this
                            // version.
                            MiniAppDAO.insertOrUpdate(
                                    RCSApplication.instance.getContentResolver(),
                                    miniAppInfo.getMiniAppId(),
                                    miniAppInfo.getName(),
                                    miniAppInfo.getIcon(),
                                    miniAppInfo.getVersion(),
                                    miniAppInfo.getApiEndpoint(),
                                    new Gson().toJson(miniAppInfo.getAdditionalInfo()) , miniAppInfo.getListenerType());
                            // Only the requested app (the one whose id equals appId), and only
                            // outside debug mode, broadcasts success; every other successful
                            // download returns silently.
                            if (this.appId == Long.parseLong(miniAppInfo.getMiniAppId()) && !isDebug) {
                                RcsAppContext.instance.getBroadcast().send("notify_miniapp_download_api_success", 1048581, new Bundle());
                            }

                            return;
                        }
                    }

                    // Download or unpacking failed: reset the stored version so the app is fetched again
                    ContentValues values = new ContentValues();
                    values.put("version", 0);
                    // Besides zeroing this app's version, the base setting
                    // MINIAPP_LOCAL_LIST_VERSION is also set to 0, in the settings store that
                    // isDebug selects.
                    MiniAppDAO.update(
                            RCSApplication.instance.getContentResolver(), miniAppInfo.getMiniAppId(), values);

                    (isDebug
                            ? AppContextHolder.instance.getSettings().getBaseSettings()
                            : RcsAppContext.instance.getSettingsManager().getBaseSettings())
                            .putInt(0,  "MINIAPP_LOCAL_LIST_VERSION");
                    // As on success, the failure broadcast is sent only for the requested appId
                    // and only outside debug mode.
                    if (this.appId == Long.parseLong(miniAppInfo.getMiniAppId()) && !isDebug) {
                        RcsAppContext.instance.getBroadcast().send("notify_miniapp_download_api_failed", 1048580, new Bundle());
                    }

                }
            break;
            default:
                // The fields set by the registration constructor become an ActiveUser of type 1.
                ActiveUser activeUser=new ActiveUser();
                activeUser.userId=appId;
                activeUser.publicKey = CinHelper.decode(url);
                activeUser.privateKey = CinHelper.decode(fileName);
                RegisterMobileActivity activity = (RegisterMobileActivity) target;
                String countryCode;
                // The country code is read from whichever field is active, as chosen by
                // isDefaultCountry.
                if (activity.isDefaultCountry) {
                    countryCode = activity.countryCodeEdit.getText().toString();
                } else {
                    countryCode = activity.otherCountryCodeEdit.getText().toString();
                }

                // Any code other than "+91" (compared ignoring case) gets a "+" added in front, so
                // "44" becomes "+44" while "+91" is kept as it is.
                if (!countryCode.equalsIgnoreCase("+91")) {
                    countryCode = "+" + countryCode;
                }

                activeUser.mobileNum = ChatTextFormatter.prependPrefix(activity.savedMobileNumber, countryCode);
                activeUser.type = 1;
                // Here isDebug serves as the new-user flag: true logs "New" and false logs
                // "Repeat".
                AnalyticsTracker.getInstance().logUserType(appId,  isDebug? "New" : "Repeat");

                try {
                    // A failure while initializing paths is swallowed, so the account is still
                    // stored.
                    PathUtils.initialize(((RegisterMobileActivity) target).getBaseContext());
                } catch (Exception ignored) {
                }
                // The account row is inserted before the message goes out over the main listener.
                UserAccountDAO.insert(activity.getContentResolver(), activeUser);
                CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                CinMessage packet = new CinMessage((byte) 7);
                packet.addField(new CinHeader((byte) 13, (byte) 2));
                connection.send(packet);

        }

    }
}
