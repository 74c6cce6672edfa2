/*
 * Answers requests from a mini app's web page. handleJsRequest takes a JSON request holding a
 * type, a callback name and content. It gathers the requested data from the app context,
 * preferences, database, contacts, files or location, and sends back a javascript: URL string
 * through PublicCallback.onText. Most answers have the form javascript:callback('value'), with the
 * value Base64-encoded without line wrapping. Some answers come later instead: download results
 * arrive as broadcasts handled by onReceive, and a location fix arrives through onLocationChange,
 * so the message, GPS tracker and last location are kept in fields shared across requests.
 */
package app.session;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.dalnetix.cinclient.entity.MessageBase;
import com.google.gson.Gson;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.CameraPreviewActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.GPSTracker;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.imaging.ImageUtils;
import util.StringUtils;
import app.api.model.MiniAppInfo;
import com.normevex.jiochatapp.model.miniapp.MiniAppWebModel;
import app.core.RcsAppContext;
import app.notify.BackgroundTask;
import app.notify.DialogUtils;
import phonetype.ScreenUtils;
import com.dalnetix.util.CinHelper;
import codec.Base64Util;
import net.grandcentrix.tray.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.grandcentrix.tray.core.ItemNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the broadcast listener for the download result actions and the location listener
 * for the GPS tracker it creates, so both kinds of late answer land in this object.
 */
public final class MiniAppBridge implements DataBroadcast.DataBroadcasterListener, GPSTracker.LocationListener {

    /**
     * Used for dialogs, permission pop-ups and the GPS tracker; the gallery and camera requests
     * cast it to BaseActivity.
     */
    public final Activity activity;
    /**
     * Cache of the message the page belongs to. The date, sender name and admin requests fill it
     * from messageId on first need, and the download task gets it as it stands.
     */
    public MessageBase lastMessage;
    /**
     * Id used to load lastMessage and returned by getMessageId while no message is cached; it is
     * also the first argument to createAndSaveMessage for referenceMessage.
     */
    public String messageId;
    /**
     * Turned into a string for the mini app info request, the stored body lookup and the web page
     * path.
     */
    public long miniAppId;
    /**
     * Created lazily on the first location request, with this bridge as its listener.
     */
    public GPSTracker gpsTracker;
    /**
     * Last height string the page sent through setHeight.
     */
    public String height;
    public boolean flag = false;
    /**
     * Latest fix passed to onLocationChange; used when the tracker's own coordinates come back as
     * zero.
     */
    public Location lastLocation;
    /**
     * Built by the app's broadcast helper with this object as listener, so matching broadcasts
     * reach onReceive; field initialisers run before the constructor body, so it exists when
     * registered.
     */
    public final BroadcastReceiver receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
    public final PublicCallback callback;

    /**
     * Only the two download result actions are in the filter, and onReceive handles exactly those
     * two.
     */
    public MiniAppBridge(Activity activity, PublicCallback callback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_miniapp_download_api_failed");
        intentFilter.addAction("notify_miniapp_download_api_success");
        RcsAppContext.instance.getBroadcast().registerReceiver(this.receiver, intentFilter);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Encodes the text's bytes in the platform default charset with flag 2, Base64.NO_WRAP, so the
     * output has no line breaks inside the quoted JavaScript argument. For example "1.0" becomes
     * "MS4w" and "false" becomes "ZmFsc2U=". A null text throws NullPointerException.
     */
    public static String encodeBase64(String text) {
        return new String(Base64.encode(text.getBytes(), 2));
    }

    /**
     * Reads the type from the message's JSON content; miniapptype wins over card_type when both
     * are present, so {"card_type":"a","miniapptype":"b"} gives "b". Returns null when neither key
     * exists or the content is not valid JSON.
     */
    public static String getMiniAppType(MessageBase messageBase) {
        String type = null;
        try {
            JSONObject json = new JSONObject(messageBase.getContent());
            if (json.has("card_type")) {
                type = json.getString("card_type");
            }
            if (json.has("miniapptype")) {
                type = json.getString("miniapptype");
            }
            return type;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Same lookup on a raw content string: miniapptype overrides card_type, and the result is null
     * for neither key or bad JSON.
     */
    public static String parseMiniAppType(String content) {
        String type = null;
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("card_type")) {
                type = json.getString("card_type");
            }
            if (json.has("miniapptype")) {
                type = json.getString("miniapptype");
            }
            return type;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Dispatches one page request by its type. Each case either sets script, which is sent through
     * onText at the end, or returns early when the answer is left to another call. For a callback
     * named cb asking getApiVersion, the reply is javascript:cb('MS4w'). Unknown types, and cases
     * that leave script null, send nothing.
     */
    public final void handleJsRequest(String request) {
        String value;
        String script = null;
        MiniAppWebModel miniAppRequest = new Gson().fromJson(request, MiniAppWebModel.class);
        // Shared reply head; the cases that build their own string still follow the
        // javascript:callback('...') shape.
        String prefix = "javascript:" + miniAppRequest.getCallback() + "('";
        switch (miniAppRequest.getType()) {
            case "getApiVersion":
                script = new StringBuilder(prefix).append(encodeBase64("1.0")).append("')").toString();
                break;
            case "getUserId":
                script = new StringBuilder(prefix).append(encodeBase64(RcsAppContext.instance.getActiveUser().userId + "")).append("')").toString();
                break;
            case "getEncryptedValue":
                // Same head as prefix. The content's bytes are encrypted by CinHelper with the key
                // from the hex string, then Base64-encoded by Base64Util, with no further
                // encodeBase64 step.
                StringBuilder encryptedBuilder = StringUtils.builderOf("javascript:", miniAppRequest.getCallback(), "('");
                String args = miniAppRequest.getContent();
                String encrypted = null;
                try {
                    encrypted = Base64Util.encode(CinHelper.encrypt(args.getBytes(), CinHelper.toByteArray("YOUR_HEX_KEY_HERE")));
                } catch (Exception unused) {
                }
                script = StringUtils.concatTail(encryptedBuilder, encrypted, "')");
                break;
            case "instanceConfirmationFailure":
                // Replies with the Base64 of "false", ZmFsc2U=.
                script = new StringBuilder(prefix).append(encodeBase64(false + "")).append("')").toString();
                break;
            case "instanceConfirmationSuccess":
                try {
                    // The content must be a JSON object with instanceId, needNotification,
                    // notificationMessage and miniAppName. needNotification is read as a string,
                    // so only "true" in any letter case gives true.
                    JSONObject confirmation = new JSONObject(miniAppRequest.getContent());
                    String instanceId = confirmation.getString("instanceId");
                    boolean needNotification = Boolean.parseBoolean(confirmation.getString("needNotification"));
                    String notificationMessage = confirmation.getString("notificationMessage");
                    // The callback and prefix are handed on and the case returns, so any answer is
                    // left to requestMiniApp.
                    ImageUtils.requestMiniApp(instanceId, needNotification, notificationMessage, this.callback, prefix, confirmation.getString("miniAppName"));
                } catch (JSONException unused) {
                    // A missing key or bad JSON answers false at once.
                    this.callback.onText(new StringBuilder(prefix).append(encodeBase64(false + "")).append("')").toString());
                }
                return;
            case "getAuthToken":
                // only a request with argument 0 may be answered from the stored token
                if (Integer.parseInt(miniAppRequest.getContent()) == 0) {
                    // Reads the stored token from the preference store; a missing item leaves
                    // authToken null. Non-numeric content has already thrown NumberFormatException
                    // from parseInt above.
                    AppPreferences storage = PermissionUtils.getPreferenceStore(RcsAppContext.instance.getContext());
                    String authToken = null;
                    try {
                        authToken = storage.getString("normevex_auth_token");
                    } catch (ItemNotFoundException unused) {
                    }
                    // With a token, the case breaks and replies with it. With an argument other
                    // than 0 or no stored token, control falls to requestMiniAppInfo, which gets
                    // the callback and prefix, and the case returns without replying here.
                    if (authToken != null) {
                        script = new StringBuilder(prefix).append(encodeBase64(authToken)).append("')").toString();
                        break;
                    }
                }
                ImageUtils.requestMiniAppInfo(this.miniAppId + "", this.callback, prefix);
                return;
            case "getDecryptionKey":
                MiniAppInfo body = MiniAppDAO.getMiniAppBody(RCSApplication.instance.getContentResolver(), this.miniAppId + "");
                // Without a stored body for this mini app, nothing is sent.
                if (body != null) {
                    script = new StringBuilder(prefix).append(encodeBase64(body.getApiEndpoint())).append("')").toString();
                }
                break;
            case "getSelectedCardDate":
                // Loads and caches the message once; later requests reuse it.
                if (this.lastMessage == null) {
                    this.lastMessage = RcsAppContext.instance.getChatMessageManager().findMessageById(this.messageId);
                }
                if (this.lastMessage != null) {
                    // SimpleDateFormat.format takes the Long as milliseconds since the epoch. It
                    // formats them in the device's default time zone as two-digit month, two-digit
                    // day and four-digit year joined by hyphens.
                    value = new SimpleDateFormat("MM-dd-yyyy").format(Long.valueOf(this.lastMessage.getDate()));
                    script = new StringBuilder(prefix).append(encodeBase64(value)).append("')").toString();
                }
                break;
            case "getMessageId":
                // Unlike the neighbouring cases, this does not load the message. It prefers the
                // cached message's id and otherwise uses messageId; if both are null, encodeBase64
                // throws NullPointerException.
                if (this.lastMessage != null) {
                    value = this.lastMessage.getMessageId();
                } else {
                    value = this.messageId;
                }
                script = new StringBuilder(prefix).append(encodeBase64(value)).append("')").toString();
                break;
            case "getGroupSize":
                RCSSession groupSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                if (groupSession != null) {
                    int groupSize = 0;
                    // Session type 0 counts as two people. Type 2 counts the group's members plus
                    // one, so four members give 5. Any other type, or a session with no group
                    // object, gives 0.
                    if (groupSession.getSessionType() == 0) {
                        groupSize = 2;
                    } else if (groupSession.getSessionType() == 2) {
                        RCSGroup group = groupSession.getGroup();
                        if (group != null) {
                            groupSize = group.getMembers().size() + 1;
                        }
                    }
                    script = new StringBuilder(prefix).append(encodeBase64(String.valueOf(groupSize))).append("')").toString();
                    break;
                }
                // With no current session the answer is 2, the same as a one-to-one chat.
                script = new StringBuilder(prefix).append(encodeBase64(String.valueOf(2))).append("')").toString();
                break;
            case "getSenderUserName":
                if (this.lastMessage == null) {
                    this.lastMessage = RcsAppContext.instance.getChatMessageManager().findMessageById(this.messageId);
                }
                if (this.lastMessage != null) {
                    // Looks up the sender by the message's from id. An unknown sender or message
                    // gives an empty name, whose Base64 is the empty string.
                    TContact sender = RcsAppContext.instance.getSessionManager().findContact(this.lastMessage.getFrom());
                    if (sender != null) {
                        value = sender.getDisplayName();
                    } else {
                        value = "";
                    }
                } else {
                    value = "";
                }
                script = new StringBuilder(prefix).append(encodeBase64(value)).append("')").toString();
                break;
            case "getMultipleUserImageData":
            case "getProfilePic":
                // answer format: userId|base64 of the avatar thumbnail
                long userId = Long.parseLong(miniAppRequest.getContent());
                // For example, content 42 with callback cb gives javascript:cb('42| so far.
                value = prefix + userId + "|";
                TContact contact = RcsAppContext.instance.getSessionManager().findContact(userId);
                byte[] imageBytes = null;
                if (contact != null) {
                    String avatarName = PathUtils.getAvatarName(userId, contact.getPortraitCrc());
                    // The thumbnail path is the avatar thumb directory, then the name built from
                    // the user id and portrait CRC, then .png.
                    File file = new File(PathUtils.getDirectory(RcsAppContext.instance.getContext(), Directory.DIR_AVATAR_THUMB) + avatarName + ".png");
                    if (file.exists()) {
                        ByteArrayOutputStream byteArrayOutputStream = null;
                        InputStream inputStream = null;
                        try {
                            int read;
                            // Copies the file in 4 KB chunks until read returns -1.
                            byte[] buffer = new byte[4096];
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            inputStream = new FileInputStream(file);
                            while (true) {
                                read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            imageBytes = byteArrayOutputStream.toByteArray();
                        } catch (IOException unused) {
                        } finally {
                            // Each stream is closed in its own try, so a failing close does not
                            // skip the other.
                            if (byteArrayOutputStream != null) {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (IOException unused) {
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException unused) {
                                }
                            }
                        }
                    }
                }
                // Without a contact, a file or readable bytes, the reply is javascript:cb('42|').
                // Otherwise the image bytes follow, encoded with Base64 flag 0 and trimmed of
                // surrounding whitespace.
                script = value + (imageBytes != null ? Base64.encodeToString(imageBytes, 0).trim() : "") + "')";
                break;
            case "getSessionName":
                RCSSession nameSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                // No current session means no reply.
                if (nameSession != null) {
                    script = new StringBuilder(prefix).append(encodeBase64(nameSession.getSessionName())).append("')").toString();
                }
                break;
            case "isAdmin":
                if (this.lastMessage == null) {
                    this.lastMessage = RcsAppContext.instance.getChatMessageManager().findMessageById(this.messageId);
                }
                if (this.lastMessage != null) {
                    // Answers "true" only when the signed-in user's id equals the message's sender
                    // id.
                    value = String.valueOf(RcsAppContext.instance.getSelfContact().getUserId() == this.lastMessage.getFrom());
                    script = new StringBuilder(prefix).append(encodeBase64(value)).append("')").toString();
                }
                break;
            case "getMobileNo":
                script = new StringBuilder(prefix).append(encodeBase64(RcsAppContext.instance.getActiveUser().mobileNum)).append("')").toString();
                break;
            case "getUserName":
                String userIdArg = miniAppRequest.getContent();
                String userName = "";
                // Without content, the reply is the active user's own name. With content, it is
                // that contact's display name, or empty when the contact is unknown; non-numeric
                // content throws NumberFormatException.
                if (userIdArg != null) {
                    TContact namedContact = RcsAppContext.instance.getSessionManager().findContact(Long.parseLong(userIdArg));
                    if (namedContact != null) {
                        userName = namedContact.getDisplayName();
                    }
                } else {
                    userName = RcsAppContext.instance.getActiveUser().name;
                }
                script = new StringBuilder(prefix).append(encodeBase64(userName)).append("')").toString();
                break;
            case "getCEPHHeader":
                // Builds {"token":...,"userid":...} from the stored credentials and
                // getEncryptedUserId(false), then Base64-encodes the whole JSON text.
                String storedCredentials = ChatTextFormatter.getStoredCredentials(RcsAppContext.instance.getContext());
                String encryptedUserId = ChatTextFormatter.getEncryptedUserId(false);
                JSONObject headerJson = new JSONObject();
                try {
                    headerJson.put("token", storedCredentials);
                    headerJson.put("userid", encryptedUserId);
                    script = prefix + encodeBase64(headerJson.toString()) + "')";
                } catch (JSONException unused) {
                }
                break;
            case "getCEPHDetails":
                JSONObject detailsJson = new JSONObject();
                try {
                    // Reads the base URL and cluster code as strings, null when unset, and the
                    // container range as ints defaulting to 0. org.json drops a key put with a
                    // null value, so an unset string setting is left out.
                    detailsJson.put("baseURL", RcsAppContext.instance.getSettingsManager().getConfig().getString("CEPH_BASE_URL", null));
                    detailsJson.put("clusterCode", RcsAppContext.instance.getSettingsManager().getConfig().getString("CEPH_CLUSTER_CODE", null));
                    detailsJson.put("containerFrom", RcsAppContext.instance.getSettingsManager().getConfig().getInt(0, "CEPH_CONTAINER_NO_FROM"));
                    detailsJson.put("containerTo", RcsAppContext.instance.getSettingsManager().getConfig().getInt(0, "CEPH_CONTAINER_NO_TO"));
                    script = prefix + encodeBase64(detailsJson.toString()) + "')";
                } catch (JSONException unused) {
                }
                break;
            case "closeFullPage":
                // Closing is handed to the callback; no script is sent.
                this.callback.onDone();
                return;
            case "downloadZip":
                MessageBase message = this.lastMessage;
                // The download runs on a new thread with task code 7 and the cached message, which
                // is null unless an earlier request loaded it. The page's handleDownloadZip is
                // called from onReceive when a success or failure broadcast arrives.
                new Thread(new BackgroundTask(7, this, message)).start();
                break;
            case "cleverTapEvent":
                try {
                    RCSSession eventSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                    // Without a current session, the request ends with no reply.
                    if (eventSession == null) {
                        return;
                    }
                    JSONObject eventJson = new JSONObject(miniAppRequest.getContent());
                    HashMap<String, String> eventProperties = new HashMap<>();
                    Iterator<String> keys = eventJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // eventName is skipped, so only the other keys become properties.
                        if (key.equals("eventName")) {
                            continue;
                        }
                        String property = eventJson.getString(key);
                        // blank values are filled with the chat type
                        if (property != null && property.trim().isEmpty()) {
                            if (eventSession.getSessionType() == 0) {
                                property = "P2P";
                            } else if (eventSession.getSessionType() == 2) {
                                property = "Group";
                            }
                        }
                        eventProperties.put(key, property);
                    }
                } catch (JSONException unused) {
                }
                break;
            case "getLatLonDetails":
                // The tracker is made once and reused; setting this as its listener routes later
                // fixes to onLocationChange.
                if (this.gpsTracker == null) {
                    this.gpsTracker = new GPSTracker(this.activity);
                    this.gpsTracker.listener = this;
                }
                if (this.gpsTracker.canGetLocation()) {
                    // Copies the tracker's current location into its latitude and longitude fields
                    // when it has one, so the stored coordinates follow the newest fix.
                    Location current = this.gpsTracker.location;
                    if (current != null) {
                        this.gpsTracker.latitude = current.getLatitude();
                    }
                    double latitude = this.gpsTracker.latitude;
                    current = this.gpsTracker.location;
                    if (current != null) {
                        this.gpsTracker.longitude = current.getLongitude();
                    }
                    double longitude = this.gpsTracker.longitude;
                    // Accuracy is 0 when the tracker has no location.
                    float accuracy = this.gpsTracker.getLocation() != null ? this.gpsTracker.getLocation().getAccuracy() : 0.0f;
                    // If either coordinate is exactly 0 and a cached fix exists, all three values
                    // are taken from lastLocation. For example, latitude 0 with longitude 77.5
                    // replaces both coordinates and the accuracy.
                    if (latitude == 0.0d || longitude == 0.0d) {
                        this.gpsTracker.canGetLocation();
                        if (this.lastLocation != null) {
                            latitude = this.lastLocation.getLatitude();
                            longitude = this.lastLocation.getLongitude();
                            accuracy = this.lastLocation.getAccuracy();
                        }
                    }
                    // With both coordinates still 0 there is no usable fix, so the case returns
                    // without a reply. onLocationChange later stores a fix and calls the page's
                    // handleLocationPopUpResponse with true.
                    if (latitude == 0.0d && longitude == 0.0d) {
                        return;
                    }
                    String addressLine;
                    Geocoder geocoder = new Geocoder(RcsAppContext.instance.getContext(), Locale.ENGLISH);
                    try {
                        // Asks for at most one address, in English. No result or an IOException
                        // leaves addressLine null, and put then leaves currentAddress out of the
                        // JSON.
                        List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
                        if (fromLocation != null && fromLocation.size() > 0) {
                            addressLine = fromLocation.get(0).getAddressLine(0);
                        } else {
                            addressLine = null;
                        }
                    } catch (IOException unused) {
                        addressLine = null;
                    }
                    JSONObject locationJson = new JSONObject();
                    try {
                        // All numbers are sent as strings, e.g.
                        // {"Lat":"12.9","Lon":"77.5","Accuracy":"20.0",...}, and the whole JSON
                        // text is Base64-encoded.
                        locationJson.put("Lat", String.valueOf(latitude));
                        locationJson.put("Lon", String.valueOf(longitude));
                        locationJson.put("Accuracy", String.valueOf(accuracy));
                        locationJson.put("currentAddress", addressLine);
                        script = prefix + encodeBase64(locationJson.toString()) + "')";
                    } catch (JSONException unused) {
                    }
                    break;
                }
                // When location cannot be read, a dialog asks the user to enable it, with a
                // CallbackDispatcher built with code 0 as its handler; no script is sent.
                DialogUtils.showDialog(this.activity, 0, null, this.activity.getString(R.string.setting_location_title), this.activity.getString(R.string.lbs_enable_desc), this.activity.getString(R.string.lbs_enable_btn), new CallbackDispatcher(this, 0), false);
                break;
            case "isLocationEnabled":
                boolean isLocationEnabled = PermissionUtils.isLocationEnabled(RcsAppContext.instance.getContext());
                script = new StringBuilder(prefix).append(encodeBase64(String.valueOf(isLocationEnabled))).append("')").toString();
                break;
            case "isCameraAccessEnabled":
                boolean isCameraAccessEnabled = PermissionUtils.isCameraAccessEnabled(RcsAppContext.instance.getContext());
                script = new StringBuilder(prefix).append(encodeBase64(String.valueOf(isCameraAccessEnabled))).append("')").toString();
                break;
            case "openGalleryView":
                ((BaseActivity) this.activity).launchActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);
                break;
            case "openWebPage":
                // The page path is the mini app id, the platform file separator and the content,
                // e.g. 7/index.html. It goes to onNotice, and no script is sent.
                this.callback.onNotice(this.miniAppId + File.separator + miniAppRequest.getContent());
                return;
            case "openCameraView":
                // Only with camera permission is the preview opened, with request code 89 and the
                // gallery/video extra set; otherwise the permission pop-up is shown.
                if (PermissionUtils.isCameraAccessEnabled(this.activity)) {
                    Intent intent = new Intent(this.activity, CameraPreviewActivity.class);
                    intent.putExtra("MINIAPP_SUPPORT_GALLERY_CAMERA_VIDEO", true);
                    ((BaseActivity) this.activity).launchActivityForResult(intent, 89);
                    break;
                } else {
                    PermissionUtils.showCameraPopUp(this.activity);
                    break;
                }
            case "referenceMessage":
                try {
                    // The content must be JSON. Its content field, or an empty string, becomes the
                    // text of a new message in the current session, which then becomes the
                    // session's last message and is announced through onSessionChanged.
                    String content = new JSONObject(miniAppRequest.getContent()).optString("content", "");
                    RCSSession referenceSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                    if (referenceSession != null) {
                        MessageBase reference = RcsAppContext.instance.getChatMessageManager().createAndSaveMessage(this.messageId, referenceSession, 0, content, null, null, false, null, null);
                        referenceSession.setLastMessage(reference);
                        RcsAppContext.instance.getMainListener().onSessionChanged(referenceSession.getSessionId(), referenceSession.getSessionType(), reference.getMessageId(), null);
                    }
                } catch (Exception unused) {
                }
                // The reply is true even when parsing or saving failed, since every exception is
                // caught above.
                script = new StringBuilder(prefix).append(encodeBase64(String.valueOf(true))).append("')").toString();
                break;
            case "showCameraPopUp":
                // Both pop-up cases do nothing without an activity.
                if (this.activity == null) {
                    break;
                }
                PermissionUtils.showCameraPopUp(this.activity);
                break;
            case "showLocationPopUp":
                if (this.activity == null) {
                    break;
                }
                PermissionUtils.showLocationPopUp(this.activity);
                break;
            case "setHeight":
                this.height = miniAppRequest.getContent();
                // Integer.parseInt throws on non-numeric content; the converted pixel value goes
                // to onCode.
                int pixels = ScreenUtils.toPixels(RcsAppContext.instance.getContext(), Integer.parseInt(this.height));
                if (!(this.callback == null || this.height == null)) {
                    this.callback.onCode(pixels);
                }
                break;
            default:
                break;
        }
        if (script != null) {
            this.callback.onText(script);
        }
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        PublicCallback callback;
        if ("notify_miniapp_download_api_failed".equals(action)) {
            callback = this.callback;
            callback.onText("javascript:handleDownloadZip('" + encodeBase64(false + "") + "')");
        } else if ("notify_miniapp_download_api_success".equals(action)) {
            // On success, the chat message list is asked to refresh before the page is told.
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, new Bundle());
            callback = this.callback;
            callback.onText("javascript:handleDownloadZip('" + encodeBase64(true + "") + "')");
        }
    }

    /** A later fix for the page that asked (the readable mini app manager's onLocationChange). */
    @Override
    public final void onLocationChange(Location location) {
        // Kept for the next getLatLonDetails, which uses it when the tracker reports zero
        // coordinates.
        this.lastLocation = location;
        if (this.callback != null) {
            this.callback.onText("javascript:handleLocationPopUpResponse('" + encodeBase64("true") + "')");
        }
    }
}
