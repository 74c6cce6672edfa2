/*
 * Static helpers for audio and video calls. They cover device checks (the hardware
 * echo-cancellation blocklist, phone call state, lock screen and permissions), and a stats string
 * built from telephony and location data. They also give status text and duration formatting for
 * the call screen, pick a camera capturer, and save call logs. insertCallLog is the main write
 * path: it turns a CallSession into a numeric type with getCallType and stores a
 * MessageSingleCallLog in the peer's chat session. It may add the encryption notice through
 * notifyEncryptedMessagesText, and it updates missed-call and unread records. The device blocklist
 * is the only shared mutable static state.
 */
package com.normevex.jiochatapp.av.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.AnalyticsUtil;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import app.call.CallSession;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.MissedCallDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import app.notify.DialogUtils;
import app.session.SessionManager;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.adapters.CustomCallRejectAdapter;
import com.cloud.datagrinchsdk.utils.applicationutils.AppUtils;
import com.normevex.jiochatapp.utils.GPSTracker;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CameraVideoCapturer.CameraEventsHandler;
import org.webrtc.jni.android.TurnStunModel;

public class AVUtil {

    /**
     * Build.DEVICE names for which hardware acoustic echo cancellation is treated as unusable. The
     * list is seeded with two entries and only ever grows, so repeated additions leave duplicates,
     * which do not affect contains.
     */
    private static final List<String> blackListedDevices = new LinkedList<>(
            Arrays.asList("OnePlus5T", "OnePlus6T")
    );

    /**
     * A null list is ignored. Entries are later matched exactly and case-sensitively against
     * Build.DEVICE, the device code name, not the marketing model string.
     */
    public static final void addDevicesBlackListedForHardwareAEC(List<String> devicesBlackListed) {
        if (devicesBlackListed != null) blackListedDevices.addAll(devicesBlackListed);
    }

    public static boolean isBlackListedForHardwareAEC() {
        // The whole list is logged on every call along with the result.
        boolean blackListedForHardwareAEC = blackListedDevices.contains(android.os.Build.DEVICE);
        FinLog.d("AVUtil", "devicesBlackListedForHardwareAEC: " + blackListedDevices);
        FinLog.d("AVUtil", "isBlackListedForHardwareAEC: " + blackListedForHardwareAEC);
        return blackListedForHardwareAEC;
    }

    public static TContact getSelf(Context context) {
        // Prefers the cached self contact from the app context and falls back to a database lookup
        // through getContact, using the active user's id.
        TContact tContact = RcsAppContext.instance.getSelfContact();
        if (tContact == null) {
            tContact = getContact(context, RcsAppContext.instance.getActiveUser().userId);
        }
        return tContact;
    }

    public static TContact getContact(Context context, long userId) {
        TContact contact = RCSContactDataDAO.getContactByUserId(context.getContentResolver(), userId);
        return contact;
    }

    public static boolean isInPhoneCall(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True while the phone is ringing or off-hook; false only in the idle state.
        return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static String getDeviceStats() {
        String telcoName = "";
        TelephonyManager manager = (TelephonyManager) RcsAppContext.instance.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telcoName = manager.getNetworkOperatorName();
        // Builds one comma-separated record: operator name, network class, manufacturer, model,
        // SDK level, release, then the location fields. When location is unavailable, an empty
        // string is still appended after a comma, so the record ends with a trailing comma.
        String deviceStats = telcoName + "," + AppUtils.getNetworkClass(RcsAppContext.instance.getContext()) + ","
                + android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK_INT
                + "," + android.os.Build.VERSION.RELEASE;
        deviceStats += "," + getLocationStatsInfo();
        FinLog.d("WebRTC_P2P ", "WebRTC_P2P_DeviceStats: " + deviceStats);
        return deviceStats;
    }

    /**
     * Returns the address fields joined by commas, or an empty string. Location is read only below
     * Android 6.0 (hasMarshmallow false), only with location permission, and only when GPSTracker
     * reports that it can get a location. Otherwise the result is empty, and it is also empty when
     * the Geocoder throws IOException.
     */
    public static String getLocationStatsInfo() {
        String locationStats = "";
        if (!SDKVersionUtil.hasMarshmallow()) {
            if (PermissionUtils.checkLocationPermission(RcsAppContext.instance.getContext())) {
                GPSTracker gpsTracker = new GPSTracker(RcsAppContext.instance.getContext());
                if (gpsTracker.canGetLocation()) {
                    double latitude = gpsTracker.getLatitude();// my location
                    double longitude = gpsTracker.getLongitude(); // my location
                    Geocoder geocoder = new Geocoder(RcsAppContext.instance.getContext(), Locale.getDefault());
                    try {
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1); // my location
                        if (addresses != null && !addresses.isEmpty()) {
                            String address = "", city = "", state = "", country = "", countryCode = "", postalCode = "", knownName = "";
                            address = addresses.get(0).getAddressLine(0);

                            // Fields are filled as assigned here: locality into city, sub-locality
                            // into state, admin area into country, and country name into
                            // countryCode.
                            city = addresses.get(0).getLocality();
                            state = addresses.get(0).getSubLocality();
                            country = addresses.get(0).getAdminArea();
                            countryCode = addresses.get(0).getCountryName();
                            postalCode = addresses.get(0).getPostalCode();
                            knownName = addresses.get(0).getFeatureName();

                            // Commas are removed from the address line, sub-locality and feature
                            // name so they cannot add extra fields to the comma-separated stats
                            // record. The other fields are used unchanged.
                            if (address.indexOf(",") != -1) {
                                address = address.replaceAll(",", "");
                            }

                            if (state != null && state.indexOf(",") != -1) {
                                state = state.replaceAll(",", "");
                            }

                            if (knownName != null && knownName.indexOf(",") != -1) {
                                knownName = knownName.replaceAll(",", "");
                            }

                            // countryCode is written twice, so the record has eight fields:
                            // address, city, state, country, countryCode, countryCode, postalCode
                            // and knownName.
                            locationStats = address + "," + city + "," + state + "," + country + "," + countryCode + ","
                                    + countryCode + "," + postalCode + "," + knownName;
                        }
                    } catch (IOException e) {
                        FinLog.logException(e);
                    }
                }
            }
        }
        return locationStats;
    }

    public static long getTalkingTime(long startTime) {
        // Elapsed whole seconds since startTime in epoch milliseconds, truncated; for example, a
        // start 5,500 ms ago gives 5.
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    /**
     * Formats seconds as mm:ss, or as hh:mm:ss once an hour has passed. For 3725 s: hh=1,
     * mm=(3725-3600)/60=2 and ss=5, giving "01:02:05". For 65 s the hour part is empty, giving
     * "01:05". Minutes stay below 60 because whole hours are subtracted first.
     */
    public static String getFormatTime(long seconds) {
        int hh = (int) (seconds / 3600);
        int mm = (int) ((seconds - hh * 3600) / 60);
        int ss = (int) (seconds % 60);
        String strHour = ((hh > 0) ? ((hh < 10) ? ("0" + String.valueOf(hh)) : String.valueOf(hh)) : "");
        // A colon follows the hour only when the hour part is present, which happens only when hh
        // > 0.
        String strM = strHour.equals("") ? "" : (hh > 0) ? ":" : (mm > 0) ? ":" : "";
        String strMinute = (mm < 10) ? ("0" + String.valueOf(mm)) : String.valueOf(mm);
        String strSecond = (ss < 10) ? ("0" + String.valueOf(ss)) : String.valueOf(ss);
        return strHour + strM + strMinute + ":" + strSecond;
    }

    public static boolean isUINotificationNeeded(Context context){
        // A notification is needed when the app is in the background, or when AVActivity is not
        // the top activity even in the foreground.
        return RCSApplication.getInstance().isAppIsInBackground(context) || !isAVActivityOnTop(context);
    }

    public static boolean isAVActivityOnTop(Context context){
        boolean isOnTop = false;
        String topActivityClassName = AnalyticsUtil.getTopActivityName(context);
        // Compares the top activity's fully qualified class name with AVActivity's.
        if (topActivityClassName.equals(AVActivity.class.getName())) {
            isOnTop = true;
        }
        return isOnTop;
    }

    public static boolean isGrantPermissionActivityOnTop(Context context){
        boolean isOnTop = false;
        String topActivityClassName = AnalyticsUtil.getTopActivityName(context);
        // Recognises the platform permission dialog by its fully qualified class name.
        if (topActivityClassName.equals("com.android.packageinstaller.permission.ui.GrantPermissionsActivity")) {
            isOnTop = true;
        }
        return isOnTop;
    }

    /**
     * Chooses end-of-call text from the command that ended the call. decline gives "declined";
     * notAnswered or outGoingTimeOut gives "not answered"; any other command gives "busy". With no
     * command, or when the session has not ended, it defers to the two-argument overload. A null
     * session yields "busy".
     */
    public static String getCallStatus(Context context, CallSession sessionData, Command command) {
        String status = "";
        if (sessionData != null) {
            SessionStatus sessionStatus = sessionData.status;
            if (command != null && sessionStatus == SessionStatus.END_CALL) {
                if (command == Command.decline) {
                    status = context.getString(R.string.txt_declined);
                } else if ((command == Command.notAnswered || command == Command.outGoingTimeOut)) {
                    status = context.getString(R.string.txt_not_answered);
                } else {
                    status = context.getString(R.string.txt_busy);
                }
            } else {
                status = getCallStatus(context, sessionData);
            }
        } else {
            status = context.getString(R.string.txt_busy);
        }

        return status;
    }

    /**
     * Maps the session status to display text. In a call that is not reconnecting, it returns the
     * raw sessionId. A status not listed here, or an empty result such as an empty sessionId,
     * falls back to the offline text. Returns null only for a null session.
     */
    public static String getCallStatus(Context context, CallSession sessionData) {
        if (sessionData == null) return null;
        String status = null;
        SessionStatus sessionStatus = sessionData.status;

        if (sessionStatus == SessionStatus.IN_CALL) {
            if (sessionData.reconnecting) {
                status = context.getString(R.string.av_connecting);
            } else {
                status = sessionData.sessionId;
            }
        } else if (sessionStatus == SessionStatus.CALLING) {
            status = context.getString(R.string.txt_calling);
        } else if (sessionStatus == SessionStatus.RINGING) {
            status = context.getString(R.string.txt_ringing);
        } else if (sessionStatus == SessionStatus.PEER_RINGING) {
            status = context.getString(R.string.txt_peer_ringing);
        } else if (sessionStatus == SessionStatus.END_CALL) {
            status = context.getString(R.string.txt_busy);
        } else if (sessionStatus == SessionStatus.BUSY) {
            // BUSY inserts the peer contact's display name into the localized template.
            status = String.format(context.getString(R.string.str_they_are_in_another_call), sessionData.remote.contact.getDisplayName());
        }

        if (TextUtils.isEmpty(status)) {
            status = context.getString(R.string.status_offline);
        }
        return status;
    }

    public static CameraEnumerator getCameraEnumerator(Context context) {
        // Always uses the Camera1 (legacy camera API) enumerator; the context argument is not
        // read.
        Camera1Enumerator camera1Enumerator = new Camera1Enumerator();
        return camera1Enumerator;
    }

    /**
     * Tries every front-facing camera first, then every other camera, and returns the first
     * capturer that createCapturer does not return as null. Returns null when there are no cameras
     * or every attempt gives null.
     */
    public static CameraVideoCapturer createCameraCapturer(CameraEnumerator enumerator, CameraEventsHandler eventsHandler) {
        final String[] deviceNames = enumerator.getDeviceNames();
        // Trying to find a front facing camera!
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, eventsHandler);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        // We were not able to find a front cam. Look for other cameras
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, eventsHandler);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    public static boolean areEqual(String pattern, String actual) {
        // True only when both strings are non-empty and equal, so two empty or null strings count
        // as unequal.
        return !TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(actual) && pattern.equals(actual);
    }

    /**
     * Shows a dialog with no title, listing the given messages through CustomCallRejectAdapter.
     * Taps go to the caller's listener, and nothing in this method dismisses the dialog.
     */
    public static void showAutoMessagesDialog(Activity activity, String[] list, AdapterView.OnItemClickListener onItemClickListener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogCustomView = activity.getLayoutInflater().inflate(R.layout.dialog_av_auto_messages, null);
        ListView listView = dialogCustomView.findViewById(R.id.rowlist);
        final CustomCallRejectAdapter adapter = new CustomCallRejectAdapter(activity, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        dialog.setContentView(dialogCustomView);
        dialog.show();
    }

    public static String getIPV4Address(String word) {
        String ipRegex = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
        String ip = null;
        Pattern pattern = Pattern.compile(ipRegex);
        Matcher matcher = pattern.matcher(word);
        if (matcher.find()) {
            ip = matcher.group();
        }
        return ip;
    }

    /**
     * Derives the call-log type code listed below. The local video flag marks the caller side,
     * which gets 0 (audio) or 4 (video). On the receiving side, a session still RINGING counts as
     * missed (2 or 6) and any other status as received (1 or 5). Code 3 is never produced here.
     */
    public static int getCallType(CallSession sessionData) {

        // 0 : dialed voice call, 1 : received voice call
        // 2 : missed voice call
        // 4 : dialed video call, 5 : received video call
        // 6 : missed video call
        // caller
        if (sessionData.local.video) {
            if (sessionData.callType == CallType.VIDEO) {
                return 4;
            } else {
                return 0;
            }
        } else {
            // getter
            if (sessionData.status == SessionStatus.RINGING){
                if (sessionData.callType == CallType.VIDEO) {
                    return 6;
                } else {
                    return 2;
                }
            } else {
                if (sessionData.callType == CallType.VIDEO) {
                    return 5;
                } else {
                    return 1;
                }
            }
        }
    }

    public static CallType getCallType(int type) {

        // Only codes 1 and 3 map to AUDIO; every other value, including 0 and 2, maps to VIDEO.
        if (type == 1 || type == 3) {
            return CallType.AUDIO;
        } else {
            return CallType.VIDEO;
        }
    }

    /**
     * Builds a single-call log message for the remote user, stores it in that user's chat session,
     * then updates missed-call and unread records. The session's peerName must be non-empty,
     * because it is the key for the missed-call lookup and insert.
     */
    public static MessageSingleCallLog insertCallLog(Context context, CallSession sessionData) {

        if (TextUtils.isEmpty(sessionData.peerName)) {
            // A missing peer name becomes a random 32-character hex string, so each such call gets
            // a distinct missed-call key.
            sessionData.peerName = getDummyString();
        }

        long    userId       = sessionData.remote.userId;
        String  hexUUID      = CinHelper.getHexUUID();
        // 18: single call log message
        MessageSingleCallLog callLog      = (MessageSingleCallLog)MessageFactory.createMessage(18, hexUUID);
        ContentResolver      contentResolver = context.getContentResolver();

        callLog.setCallType(getCallType(sessionData));
        // connectedAt is stored as the call duration.
        callLog.setCallDuration(sessionData.connectedAt);

        // The log is unread only for the receiving side when the call never connected (connectedAt
        // zero or less); every caller-side log is stored as read.
        boolean isCallLogUnRead = !sessionData.local.video && sessionData.connectedAt<=0;
        callLog.setRead(!isCallLogUnRead);

        callLog.setSequence(0L);
        callLog.setLocalDatetime(sessionData.createdAt);
        callLog.setDatetime(sessionData.createdAt);
        // Direction 0 for the caller side (local video flag set), 1 otherwise.
        callLog.setDirection(sessionData.local.video ? 0 : 1);

        SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();

        if (sessionManager != null) {
            RCSSession session = SessionDAO.getSession(contentResolver, userId);
            // With no existing session, the local sequence is placed after the stored max sequence
            // scaled by 100 (max 7 gives 701). getOrCreateSession receives the log to create the
            // session, and the missed-call insert below is skipped on this path.
            if (session == null) {
                long maxSequence = SessionInfoDAO.getMaxSequence(contentResolver, userId);
                callLog.setLocalSequence(maxSequence*100 + 1);
                DialogUtils.getOrCreateSession(0, userId, 0L, null, callLog, contentResolver, true);
            } else {
                callLog.setSessionID(session.getSessionId());

                // A hidden session is shown again so it appears in the session list.
                if (!session.isShow()) {
                    session.setShow(true);
                    SessionDAO.showSession(contentResolver, session.getSessionId(), "RtmManager");
                }

                // The encryption notice is inserted with local sequence 1 if missing, and this
                // happens before the max local sequence is read. The call log therefore gets a
                // number after the notice.
                AVUtil.notifyEncryptedMessagesText(session, Long.valueOf("0"));

                long localSequence = MessagesVirtualDAO.getMaxLocalSequence(contentResolver, session.getSessionId());
                callLog.setLocalSequence(localSequence + 1);

                SessionDAO.updateSessionLastMessage(contentResolver, session.getSessionId(), callLog);
                MessagesVirtualDAO.insert(contentResolver, callLog, session.getSessionId());

                // insert missed call
                boolean isPreviousMissedCallFound = MissedCallDAO.isPreviousMissedCall(contentResolver, sessionData.peerName);
                // skip if already inserted previous missed call
                if (!callLog.isRead() && !isPreviousMissedCallFound) {
                    MissedCallDAO.insert(contentResolver, userId, sessionData.peerName, session.getSessionId(),
                            session.getName(), "0", sessionData.createdAt, "0", callLog.getCallType());
                }
            }
        }

        // calllog session
        if (!callLog.isRead()) {
            SessionInfoDAO.updateCalllogUnreadCount(contentResolver, userId, 0);
            SessionInfoDAO.setLastMissedCallType(contentResolver, userId, callLog.getCallType());
        }

        return callLog;
    }

    /**
     * Inserts the fixed encryption notice only for session types 0 and 2, and only once per
     * session. It uses the fixed message id from CinHelper so that findMessageExists detects an
     * earlier insert. The notice is marked read, given direction 1, and given a local sequence of
     * baseLocalSequence plus one.
     */
    public static void notifyEncryptedMessagesText(RCSSession session, Long baseLocalSequence) {
        if ((session != null) && ((session.getSessionType() == 0)||session.getSessionType() == 2)) {
            ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
            boolean isExist = MessagesVirtualDAO.findMessageExists(contentResolver, session.getSessionId(), CinHelper.getEncryptedNotifyMessageHexID());
            if (!isExist) {
                MessageText encryptionTextMessage = (MessageText) MessageFactory.createMessage(1, CinHelper.getEncryptedNotifyMessageHexID());
                encryptionTextMessage.setContent("Your text messages are fully encrypted");
                encryptionTextMessage.setRead(true);
                encryptionTextMessage.setSequence(0L);
                encryptionTextMessage.setLocalSequence(baseLocalSequence + 1);
                encryptionTextMessage.setLocalDatetime(System.currentTimeMillis());
                encryptionTextMessage.setDatetime(System.currentTimeMillis());
                encryptionTextMessage.setDirection(1);
                MessagesVirtualDAO.insert(contentResolver, encryptionTextMessage, session.getSessionId());
            }
        }
    }

    public static String getDummyString(){
        // 32 hex characters: a random UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-","");
    }

    public static boolean isMissedCall(CallSession _data) {
        // Same test as the unread rule in insertCallLog, except that connectedAt must be exactly
        // 0; a negative value does not count here.
        return _data != null && !_data.local.video && _data.connectedAt == 0;
    }

    public static boolean doesHaveRequiredPermission(Context   context, CallSession sessionData) {
        // Microphone permission is always required; camera permission is required only for calls
        // that are not AUDIO.
        boolean isAudioBroadCast = sessionData.callType == CallType.AUDIO;
        return PermissionUtils.checkMicrophonePermission(context) &&
                (isAudioBroadCast || PermissionUtils.checkCameraPermission(context));
    }

    /**
     * Returns false when the context or the KeyguardManager is missing; otherwise reports whether
     * the lock screen is currently shown.
     */
    public static boolean isPhoneIsLockedOrNot(Context context){
        KeyguardManager keyguardManager;
        if (context != null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                return keyguardManager.isKeyguardLocked();
            }
        }
        return false;
    }

    public static void setHardCodedValues(TurnStunModel turnStunModel){
        // Overwrites the model's video settings with the fixed values from AVConstants: 640x480,
        // 30 fps and bitrate 500.
        turnStunModel.setVideoFramerate(AVConstants.HARD_CODED_FPS);
        turnStunModel.setVideoBitrate(AVConstants.HARD_CODED_BITRATE);
        turnStunModel.setVideoHeight(AVConstants.HARD_CODED_HEIGHT);
        turnStunModel.setVideoWidth(AVConstants.HARD_CODED_WIDTH);
    }

}
