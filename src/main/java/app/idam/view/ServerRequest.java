/*
 * Builds HTTP query URLs for navigation, version check, registration, password reset and
 * picture-code requests, and dispatches the server's CinMessage replies to the screen or requester
 * behind each request. One instance serves one request kind, fixed by the integer type given at
 * construction. The URL builders write the inherited url field, while onStart, onSuccess and
 * handleFailure branch on type and cast the inherited listener to the class expected for it. A
 * navigation reply stores endpoints and active regions in settings, and device registration later
 * reads the stored domain back. Listener and type must match, or the casts throw
 * ClassCastException.
 */
package app.idam.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.view.menu.AccountRequest;
import androidx.core.view.IdamRegisterTask;

import com.normevex.jiochatapp.ui.activitys.idam.CreateIDAMSmsCodeActivity;
import com.dalnetix.cinclient.idam.IdamCreateIdHandler;
import app.core.RcsAppContext;
import app.notify.InAppDigestTask;
import app.notify.ProfileEventListener;
import app.notify.RandomCodeRequester;
import callback.ActionView;
import callback.ErrorListener;
import com.dalnetix.util.CinHelper;
import codec.Base64Util;
import com.clevertap.android.sdk.inapp.IdamPresenter;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAO;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.idam.CreateIdamIdActivity;
import com.normevex.jiochatapp.ui.activitys.idam.LinkActivity;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.utils.RSAUtils;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import phonetype.ScreenUtils;
import settings.AppSettings;
import app.ipc.ActiveRegionTask;
import util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * In onSuccess, types 0 to 9 each have their own branch: 0 link finish, 1 registration, 2 link
 * credentials, 3 SMS-code dialog, 4 device registration, 5 action result, 6 navigation, 7 avatar,
 * 8 sync, 9 contact change. Any other code ends in onCardUpdated.
 */
public final class ServerRequest extends AccountRequest {
    // selects which request this instance builds and how its responses are handled
    public final int type;

    /**
     * The code is not validated; an unknown value only changes which branch the callbacks take.
     */
    public ServerRequest(int type) {
        this.type = type;
    }

    /**
     * The id parameter, Base64 of the id's default-charset bytes, is sent only for a non-null,
     * non-empty id. For example, level 1, regionVersion 5 and a null id end the URL with
     * &lv=1&rver=5.
     */
    public final void buildNavUrl(int level, long regionVersion, String id) {
        if (id != null && id.length() > 0) {
            Locale locale = Locale.ENGLISH;
            this.url = "https://nav.messaging.example/nav/nav?cver=android_3.2.9.10&id=" + Base64Util.encode(id.getBytes()) + "&lv=" + level + "&rver=" + regionVersion;
        } else {
            Locale locale = Locale.ENGLISH;
            this.url = "https://nav.messaging.example/nav/nav?cver=android_3.2.9.10&lv=" + level + "&rver=" + regionVersion;
        }
    }

    public final void storeCredentials(String id, String secret) {

        switch (this.type) {
            default:
                {
                    Locale locale = Locale.ENGLISH;
                    Base64Util.encode(id.getBytes());
                    Base64Util.encode(secret.getBytes());
                    this.url = "";
                    break;
                }
            case 2:
                {
                    Locale locale = Locale.ENGLISH;
                    Base64Util.encode(id.getBytes());
                    Base64Util.encode("1".getBytes());
                    Base64Util.encode(secret.getBytes());
                    this.url = "";
                    break;
                }
        }
    }

    /**
     * Both secrets are salted by appending salt, hashed twice with MD5 and Base64-encoded: rd is
     * Base64(MD5(MD5(randomCode+salt))), and p is built the same way from password. One
     * MessageDigest serves all four hashes because digest(byte[]) resets it after each call.
     * Throws NoSuchAlgorithmException if the platform has no MD5. A null id throws
     * NullPointerException, while a null randomCode, password or salt is concatenated as the text
     * null.
     */
    public final void buildResetPasswordUrl(int level, String salt, String id, String randomCode, String password) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        String encodeB64 = Base64Util.encode(instance.digest(instance.digest((randomCode + salt).getBytes())));
        String encodeB642 = Base64Util.encode(instance.digest(instance.digest((password + salt).getBytes())));
        Locale locale = Locale.ENGLISH;
        this.url = "https://acp.messaging.example/acp/resetpwd?cver=android_3.2.9.10&id=" + Base64Util.encode(id.getBytes()) + "&rd=" + encodeB64 + "&p=" + encodeB642 + "&lv=" + level + "&oem=100001";
    }

    /**
     * lv is always 1 here, whatever the caller's level; id must be non-null.
     */
    public final void buildCheckVersionUrl(String id) {
        Locale locale = Locale.ENGLISH;
        this.url = "https://nav.messaging.example/nav/checkversion?cver=android_3.2.9.10&id=" + Base64Util.encode(id.getBytes()) + "&lv=1";
    }

    /**
     * rd is hashed the same way as in the reset URL, while id and dev are plain Base64 of their
     * bytes. A null name becomes an empty na value. The optional dm and osv parameters are
     * appended after oem.
     */
    public final void buildRegisterUrl(String id, int level, String salt, String randomCode, String device, String name, String deviceModel, String osVersion) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        String encodeB64 = Base64Util.encode(instance.digest(instance.digest((randomCode + salt).getBytes())));
        String encodeB642 = Base64Util.encode(device.getBytes());
        Locale locale = Locale.ENGLISH;
        String encodeB643 = Base64Util.encode(id.getBytes());
        String encodedName = name == null ? "" : Base64Util.encode(name.getBytes());
        StringBuilder builder = new StringBuilder("https://acp.messaging.example/acp/registeruserbytoken?cver=android_3.2.9.10&id=").append(encodeB643).append("&rd=").append(encodeB64).append("&dev=");
        builder.append(encodeB642).append("&na=").append(encodedName).append("&lv=");
        this.url = builder.append(level).append("&oem=100001").toString();
        // deviceModel is appended only when longer than one character, so a one-letter model is
        // omitted; for example, X1 adds &dm=WDE=.
        if (deviceModel != null && deviceModel.length() > 1) {
            this.url = StringUtils.concat(this.url, "&dm=");
            this.url = StringUtils.concat(this.url, Base64Util.encode(deviceModel.getBytes()));
        }
        // A null or empty osVersion ends the method with the URL built so far.
        if (osVersion == null || osVersion.length() <= 0) {
            return;
        }
        this.url = StringUtils.concat(this.url, "&osv=");
        this.url = StringUtils.concat(this.url, Base64Util.encode(osVersion.getBytes()));
    }

    /**
     * The id must be non-null; the URL carries only the Base64 id and the fixed oem value.
     */
    public final void buildPicCodeUrl(String id) {
        Locale locale = Locale.ENGLISH;
        this.url = "https://acp.messaging.example/acp/getpiccode?cver=android_3.2.9.10&id=" + Base64Util.encode(id.getBytes()) + "&oem=100001";
    }

    /**
     * Returns false when a failure reply was handled here. It returns true for a null packet, for
     * any code other than the ones checked, and for every type except 4, 5 and 8.
     */
    @Override
    public final boolean handleFailure(CinMessage packetBuilder) {
        int currentType = this.type;
        // Type 4 handles only code -127, by dismissing the device screen's dialog.
        if (currentType == 4) {
            if (packetBuilder == null || !packetBuilder.isCode((byte) -127)) {
                return true;
            }
            ArrayList<String> names = new ArrayList<>();
            Iterator it = ((ArrayList) packetBuilder.getFields((byte) 22)).iterator();
            while (it.hasNext()) {
                names.add(((CinHeader) it.next()).getString());
            }
            ((CreateIdamIdActivity) ((IdamDeviceView) ((ErrorListener) this.listener))).dismissDialog();
            return false;
        }
        if (currentType == 5) {
            if (packetBuilder == null || !packetBuilder.isCode((byte) -127)) {
                return true;
            }
            // Field 21 carries the failure text; without it, the reply is still consumed, with no
            // callback.
            if (packetBuilder.hasField((byte) 21)) {
                ((ActionView) ((ErrorListener) this.listener)).onRequestFailed(packetBuilder.getField((byte) 21).getString());
            }
            return false;
        }
        if (currentType != 8) {
            return true;
        }
        if (packetBuilder == null) {
            return true;
        }
        // Type 8 code -122 carries an avatar: id in field 1, raw bytes in the body.
        if (packetBuilder.isCode((byte) -122)) {
            ((RandomCodeRequester) ((ErrorListener) this.listener)).listener.onAvatarDownloaded(packetBuilder.getField((byte) 1).getString(), packetBuilder.getBody().data);
            return false;
        }
        // Code -127 reports an avatar update; a missing body is passed on as null.
        if (packetBuilder.isCode((byte) -127)) {
            ((RandomCodeRequester) ((ErrorListener) this.listener)).listener.onAvatarUpdated(packetBuilder.getBody() == null ? null : packetBuilder.getBody().getString());
            return false;
        }
        return true;
    }

    /**
     * Only type 6 reacts, forwarding the start to the requester's profile listener when one is
     * set.
     */
    @Override
    public final void onStart() {
        switch (this.type) {
            case 6:
                ProfileEventListener profileEventListener = ((RandomCodeRequester) ((ErrorListener) this.listener)).listener;
                if (profileEventListener != null) {
                    profileEventListener.onStart();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each branch casts the listener to the class expected for its type, does its work and
     * returns, so exactly one branch runs per reply.
     */
    @Override
    public final void onSuccess(CinMessage packetBuilder) {
        int currentType = this.type;
        // Type 9: From holds the contact id and fields 8 and 7 the two texts. Field 23, when
        // present, gives enabled for any non-zero value; when absent, enabled stays false.
        if (currentType == 9) {
            long contactId = packetBuilder.From.getLong();
            String primaryText = packetBuilder.getField((byte) 8).getString();
            String secondaryText = packetBuilder.getField((byte) 7).getString();
            boolean enabled = false;
            if (packetBuilder.hasField((byte) 23)) {
                enabled = packetBuilder.getField((byte) 23).getLong() != 0;
            }
            ((RandomCodeRequester) ((ErrorListener) this.listener)).listener.onContactChanged(contactId, primaryText, secondaryText, enabled);
            return;
        }
        if (currentType == 0) {
            LinkActivity linkActivity = (LinkActivity) ((LinkNavigationView) ((ErrorListener) this.listener));
            // The isFinishing check keeps a closing link screen from launching MainActivity. The
            // screen finishes after the launch, so it leaves the back stack.
            if (!linkActivity.isFinishing()) {
                linkActivity.dismissDialog();
                Intent intent = new Intent();
                intent.setClass(linkActivity, MainActivity.class);
                linkActivity.startActivity(intent);
                linkActivity.finish();
            }
            return;
        }
        if (currentType != 1) {
            if (currentType != 2) {
                if (currentType != 3) {
                    if (currentType != 4) {
                        if (currentType != 5) {
                            if (currentType != 6) {
                                if (currentType != 7) {
                                    // Type 8 reports a finished sync. Every type outside 0 to 9
                                    // falls through to onCardUpdated.
                                    if (currentType == 8) {
                                        ((RandomCodeRequester) ((ErrorListener) this.listener)).listener.onSyncFinished();
                                        return;
                                    }
                                    ((RandomCodeRequester) ((ErrorListener) this.listener)).listener.onCardUpdated();
                                    return;
                                }
                                // Type 7: avatar id from field 1, raw bytes from the body.
                                String avatarId = packetBuilder.getField((byte) 1).getString();
                                byte[] avatarData = packetBuilder.getBody().data;
                                ((RandomCodeRequester) ((ErrorListener) this.listener)).listener.onAvatarDownloaded(avatarId, avatarData);
                                return;
                            }
                            // Type 6, the navigation reply: From and To carry the server endpoint
                            // and the return URL, and fields 7 and 8 the domain and SMS server
                            // number. All other values start as null, or 0 for the region version,
                            // so an omitted tag reaches the settings as null.
                            ArrayList<String> regionAbbrs = null;
                            String serverEndpoint = packetBuilder.From.getString();
                            String returnUrl = packetBuilder.To.getString();
                            String domain = packetBuilder.getField((byte) 7).getString();
                            String smsServerNumber = packetBuilder.getField((byte) 8).getString();
                            String crashUrl = null;
                            String historyMessageUrl = null;
                            String baseQrUrl = null;
                            String pwdPattern = null;
                            String appCenterUrl = null;
                            String channelUrl = null;
                            String newChannelUrl = null;
                            String downloadUrl = null;
                            String downloadDetailUrl = null;
                            String inviteUrl = null;
                            String faqUrl = null;
                            String agreementUrl = null;
                            String upgradeVersionJson = null;
                            long regionVersion = 0;
                            // Unknown tags are ignored, and a repeated tag keeps its last value.
                            for (CinHeader packetField : (ArrayList<CinHeader>) packetBuilder.fields) {
                                switch (packetField.tag) {
                                    case 9:
                                        baseQrUrl = packetField.getString();
                                        break;
                                    case 11:
                                        pwdPattern = packetField.getString();
                                        break;
                                    case 12:
                                        appCenterUrl = packetField.getString();
                                        break;
                                    case 13:
                                        channelUrl = packetField.getString();
                                        break;
                                    case 14:
                                        newChannelUrl = packetField.getString();
                                        break;
                                    case 16:
                                        upgradeVersionJson = packetField.getString();
                                        break;
                                    case 21:
                                        downloadUrl = packetField.getString();
                                        break;
                                    case 22:
                                        downloadDetailUrl = packetField.getString();
                                        break;
                                    case 23:
                                        inviteUrl = packetField.getString();
                                        break;
                                    case 24:
                                        faqUrl = packetField.getString();
                                        break;
                                    case 25:
                                        agreementUrl = packetField.getString();
                                        break;
                                    case 27:
                                        regionVersion = packetField.getLong();
                                        break;
                                    case 28:
                                        historyMessageUrl = packetField.getString();
                                        break;
                                    case 30:
                                        crashUrl = packetField.getString();
                                        break;
                                }
                            }
                            // Abbreviations are collected only when a positive region version
                            // arrived. Each body is parsed as a nested CinMessage, and every
                            // non-empty field string in it becomes one abbreviation; for example,
                            // bodies holding fields IN and US give [IN, US]. Null or unparseable
                            // bodies are skipped, and with no bodies regionAbbrs stays null.
                            if (regionVersion > 0) {
                                ArrayList blobField = packetBuilder.bodies;
                                if (blobField != null) {
                                    ArrayList<String> abbrs = new ArrayList<>();
                                    Iterator it = blobField.iterator();
                                    CinMessage rcsBlob = null;
                                    while (it.hasNext()) {
                                        CinHeader blob = (CinBody) it.next();
                                        if (blob != null) {
                                            byte[] codecBytes = CinHelper.BYTES;
                                            if ((rcsBlob = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blob.data)) != null) {
                                                ArrayList innerFields = rcsBlob.fields;
                                                if (innerFields != null) {
                                                    Iterator fieldIt = innerFields.iterator();
                                                    while (fieldIt.hasNext()) {
                                                        CinHeader innerField = (CinHeader) fieldIt.next();
                                                        if (innerField != null) {
                                                            String abbr = innerField.getString();
                                                            if (abbr.length() > 0) {
                                                                abbrs.add(abbr);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    regionAbbrs = abbrs;
                                }
                            }

                            // Type 6 expects the random-code requester as listener; its context,
                            // settings and request state are used below. Any exception in the
                            // block ends the method silently.
                            RandomCodeRequester requester = (RandomCodeRequester) ((ErrorListener) this.listener);
                            Context context = requester.context;
                            AppSettings appSettings = requester.settings;
                            try {
                                // A non-empty phone number turns on useSignedRequest; an empty one
                                // leaves the flag as it was.
                                if (!TextUtils.isEmpty(requester.phoneNumber)) {
                                    requester.useSignedRequest = true;
                                }
                                requester.domain = domain;
                                appSettings.setString("DOMAIN", domain);
                                appSettings.setString("SMS_SERVER_NUMBER", smsServerNumber);
                                appSettings.setString("SERVER_IPENDPOINT", serverEndpoint);
                                appSettings.setString("BASE_QR_URL", baseQrUrl);
                                appSettings.setString("APP_CENTER_URL", appCenterUrl);
                                appSettings.setString("PWD_PATTERN", pwdPattern);
                                appSettings.setString("CHANNEL_URL", channelUrl);
                                appSettings.setString("NEW_CHANNEL_URL", newChannelUrl);
                                appSettings.setString("DOWNLOAD_URL", downloadUrl);
                                appSettings.setString("DOWNLOAD_DETAIL_URL", downloadDetailUrl);
                                appSettings.setString("INVITE_URL", inviteUrl);
                                appSettings.setString("FAQ_URL", faqUrl);
                                appSettings.setString("AGREEMENT_URL", agreementUrl);
                                appSettings.setString("CRASH_URL", crashUrl);
                                appSettings.setString("PUBLIC_PLATFORM_HISTORY_MESSAGE_URL", historyMessageUrl);
                                appSettings.setString("JIOMONEY_RET_URL", returnUrl.substring(0, returnUrl.lastIndexOf(47)));
                                appSettings.setString("UPGRADE_VERSION_JSON", upgradeVersionJson);
                                // Regions change only when a parsed list arrived. All regions are
                                // first marked not enabled, then each non-empty listed one is
                                // re-enabled, so regions missing from the list end up disabled.
                                if (regionVersion != 0) {
                                    if (regionAbbrs != null) {
                                        ActiveRegionDAO.updateNotEnabled(context.getContentResolver());
                                        StringBuilder builder = new StringBuilder();
                                        Iterator regionIt = regionAbbrs.iterator();
                                        while (regionIt.hasNext()) {
                                            String region = (String) regionIt.next();
                                            if (!TextUtils.isEmpty(region)) {
                                                builder.append(region);
                                                builder.append("#");
                                                ActiveRegionDAO.updateEnabled(context.getContentResolver(), region);
                                            }
                                        }
                                        // Removes the trailing '#', so IN#US# becomes IN#US. When
                                        // nothing was appended, ACTIVEREGIONABBRS keeps its old
                                        // value.
                                        if (builder.length() > 0) {
                                            builder.delete(builder.length() - 1, builder.length());
                                            SimpleConfig.putString("ACTIVEREGIONABBRS", builder.toString());
                                        }
                                        // The navigation fetch time is recorded only together with
                                        // a region update; a failing preferences write is ignored.
                                        long currentTimeMillis = System.currentTimeMillis();
                                        try {
                                            SharedPreferences.Editor edit = SimpleConfig.getSharedPreferences().edit();
                                            edit.putLong("lAST_GET_NAV_TIME", currentTimeMillis);
                                            edit.apply();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                ProfileEventListener profileEventListener = requester.listener;
                                if (profileEventListener != null) {
                                    profileEventListener.onLogout();
                                }
                                // Saved only when positive, and written before the
                                // getCurrentRegionVersion call in the retry below.
                                if (regionVersion > 0) {
                                    appSettings.setLong(regionVersion, "CURRENT_REGION_VERSION");
                                }
                                appSettings.setString("NAV_VERSION", "3.2.9.10");
                                // When the requester is idle, its random-code request is issued
                                // with its stored type, phone number and verify flag, after all
                                // navigation data above has been saved.
                                if (requester.idle) {
                                    boolean verifyOnly = requester.verifyOnly;
                                    String phoneNumber = requester.phoneNumber;
                                    requester.requestRandomCode(requester.requestType, appSettings.getCurrentRegionVersion(), phoneNumber, verifyOnly);
                                    return;
                                }
                                return;
                            } catch (Exception e) {

                                return;
                            }
                        }
                        // Type 5: field 21 marks a result, with field 6 as the second value or
                        // empty text when it is missing. Otherwise onResult gets null, null and
                        // false.
                        if (packetBuilder.hasField((byte) 21)) {
                            ((ActionView) ((ErrorListener) this.listener)).onResult(packetBuilder.getField((byte) 21).getString(), packetBuilder.hasField((byte) 6) ? packetBuilder.getField((byte) 6).getString() : "", true);
                            return;
                        }
                        ((ActionView) ((ErrorListener) this.listener)).onResult(null, null, false);
                        return;
                    }
                    // Type 4 fills the device info with IMSI and IMEI from the telephony service.
                    // The registration task also gets the domain saved by a navigation reply (null
                    // if none), the screen's id and name, and final argument 2.
                    CreateIdamIdActivity createIdamIdActivity = (CreateIdamIdActivity) ((IdamDeviceView) ((ErrorListener) this.listener));
                    TelephonyManager telephonyManager = (TelephonyManager) createIdamIdActivity.getSystemService("phone");
                    IdamCreateIdHandler.IdamDeviceInfo deviceInfo = new IdamCreateIdHandler.IdamDeviceInfo();
                    deviceInfo.imsi = telephonyManager.getSubscriberId();
                    deviceInfo.imei = telephonyManager.getDeviceId();
                    IdamPresenter presenter = createIdamIdActivity.mPresenter;
                    String idValue = createIdamIdActivity.mId;
                    String domain = RcsAppContext.instance.getSettingsManager().getSettings().getString("DOMAIN", null);
                    String name = createIdamIdActivity.mName;
                    IdamRegisterTask deviceTask = new IdamRegisterTask(presenter, idValue, domain, name, deviceInfo, 2);
                    ExecutorService executor = (ExecutorService) presenter.executor;
                    // With no executor, or a shut-down one, the task is dropped without notice;
                    // the other task branches use the same guard.
                    if (executor != null && !executor.isShutdown()) {
                        executor.execute(deviceTask);
                    }
                    return;
                }
                // Type 3 dismisses the dialog and opens the SMS-code screen, passing the screen's
                // id and password as the idamId and pwd extras.
                CreateIdamIdActivity createIdamIdActivity = (CreateIdamIdActivity) ((IdamDialogView) ((ErrorListener) this.listener));
                createIdamIdActivity.dismissDialog();
                Intent intent = new Intent(createIdamIdActivity, CreateIDAMSmsCodeActivity.class);
                intent.putExtra("idamId", createIdamIdActivity.mId);
                intent.putExtra("pwd", createIdamIdActivity.mPassword);
                createIdamIdActivity.startActivity(intent);
                return;
            }
            // Type 2: field 18 is read as a long and narrowed to int, keeping its low 32 bits; the
            // body text is the public key used below.
            int serverNumber = (int) packetBuilder.getField((byte) 18).getLong();
            String serverKey = packetBuilder.getBody().getString();
            LinkActivity linkActivity = (LinkActivity) ((LinkStatusView) ((ErrorListener) this.listener));
            // the password is combined with the number sent by the server before encryption
            String credentials = linkActivity.mPassword + ":" + serverNumber;
            try {
                // Encrypts the combined text; for example, password abc and number 42 give abc:42.
                // The ciphertext goes to a link task with the screen's id, user id and image. Any
                // failure while encrypting or queueing reaches the screen through onError.
                byte[] encrypted = RSAUtils.encryptByPublicKey(credentials.getBytes(), serverKey);
                IdamPresenter presenter = linkActivity.mPresenter;
                String idValue = linkActivity.mId;
                long userId = linkActivity.userId;
                byte[] userImage = linkActivity.userImage;
                InAppDigestTask linkTask = new InAppDigestTask(presenter, idValue, encrypted, userId, userImage);
                ExecutorService executor = (ExecutorService) presenter.executor;
                if (executor != null && !executor.isShutdown()) {
                    executor.execute(linkTask);
                }
            } catch (Exception e) {
                linkActivity.onError(e.getMessage());
            }
            return;

        }
        // Type 1 queues an ActiveRegionTask for the screen's id with arguments 1, 10 and 0.
        CreateIdamIdActivity createIdamIdActivity = (CreateIdamIdActivity) ((IdamRegistrationView) ((ErrorListener) this.listener));
        IdamPresenter presenter = createIdamIdActivity.mPresenter;
        String idValue = createIdamIdActivity.mId;
        ActiveRegionTask queryTask = new ActiveRegionTask(presenter, idValue, 1, 10, 0);
        ExecutorService executor = (ExecutorService) presenter.executor;
        if (executor != null && !executor.isShutdown()) {
            executor.execute(queryTask);
        }
    }
}
