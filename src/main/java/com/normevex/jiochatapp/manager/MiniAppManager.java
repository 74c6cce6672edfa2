/*
 * Bridges a mini app web page and the chat app. The page sends Base64-encoded JSON requests to
 * postMessage, which decodes them and hands them to parseResponse. parseResponse switches on the
 * request type and answers by loading a "javascript:callback('...')" URL into the IMiniAppView,
 * mostly with a Base64 NO_WRAP payload. Several request types read state the host sets beforehand
 * with setMiniAppId, setMessageId or setMessage, so those calls should come before the page asks.
 * Some answers arrive later through other paths, each using a fixed callback name: location fixes
 * through onLocationChange, download outcomes through the broadcasts registered in the
 * constructor, and the location dialog's buttons through the nested listener.
 */
package com.normevex.jiochatapp.manager;

import com.normevex.jiochatapp.config.Directory;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.ui.DialogFactory;
import app.notify.DialogUtils;
import app.ui.dialog.WarningDialogListener;
import android.content.Intent;
import android.provider.Settings;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.google.gson.Gson;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.retrofit.MiniAppNetworkUtil;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import app.api.model.MiniAppInfo;
import app.imaging.ImageUtils;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.miniapp.MiniAppBody;
import com.normevex.jiochatapp.model.miniapp.MiniAppWebModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.GPSTracker;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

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

import org.json.JSONException;
import org.json.JSONObject;
import com.normevex.jiochatapp.R;

public class MiniAppManager implements DataBroadcast.DataBroadcasterListener, GPSTracker.LocationListener {
    private static final String TAG = "MiniAppManager";
  /**
   * Sent, Base64-encoded, as the reply to "getApiVersion"; for example "1.0" reaches the page as
   * 'MS4w'.
   */
  private static final String MINIAPP_API_SUPPORT_VERSION = "1.0";
  private IMiniAppView mMiniAppView;
  Activity mActivity;
  /**
   * Stays zero until setMiniAppId is called. It is used for the auth token request, the
   * "getDecryptionKey" lookup, the "openWebPage" path prefix and the failure events posted by
   * startDownloadZip.
   */
  long miniAppId;
  private BroadcastReceiver mReceiver;
  /**
   * Raw dip text from the last "setHeight" request, kept as received and returned by
   * getBubbleHeight.
   */
  private String mBubbleHeight;
  /**
   * Either set by setMessage or filled lazily from mMessageId by "isAdmin", "getSelectedCardDate"
   * and "getGroupSize". Once filled it is kept, so a later setMessageId does not replace it.
   */
  private MessageBase message;
  private String mMessageId;
  private GPSTracker gpsTracker;
  /**
   * Set to true when the user picks settings in the location dialog and to false on cancel. The
   * host reads it through isLocationSettingsBtnClicked and resets it with setSettingsBtnClicked.
   */
  private boolean isSettingsBtnClicked = false;
  /**
   * Last fix pushed through onLocationChange, used as the fallback source in "getLatLonDetails".
   */
  private Location mLocation;
  public MiniAppManager(Activity activity, IMiniAppView miniAppView) {
      // Registration touches only the app-wide broadcast and this listener, so it does not depend
      // on the two fields assigned after it.
      registerReceiver();
      this.mActivity = activity;
      this.mMiniAppView = miniAppView;
  }

  /**
   * Entry point for the page. Any exception, whether from Base64 decoding, Gson, or a number parse
   * inside a case, is logged and swallowed here, so the page simply gets no callback.
   */
  public void postMessage(String data) {
    String decodedData = "";
    try {
      // DEFAULT flags accept line-wrapped input. The bytes become text in the platform's default
      // charset.
      decodedData = new String(Base64.decode(data, Base64.DEFAULT));
        parseResponse(decodedData);
    } catch (Exception e) {
        FinLog.logException(e);
      return;
    }

  }

  /**
   * Gson maps the JSON onto a type, a callback name and a content string. For example,
   * {"type":"getApiVersion","callback":"cb"} ends by loading javascript:cb('MS4w').
   */
  private void parseResponse(@NonNull String decodedData) {
      Gson gson = new Gson();
      MiniAppWebModel MiniAppWebModel = gson.fromJson(decodedData, MiniAppWebModel.class);

      String result = null;
      String callbackFunc = null;
      // A null model, which Gson returns for blank input, produces no reply at all.
      if (MiniAppWebModel != null) {
        callbackFunc = MiniAppWebModel.getCallback();
        String contentStr = null;
        FinLog.d(TAG, "parseResponse: callback :: " + callbackFunc + ", content:: " + MiniAppWebModel.getContent());
        // result stays null unless a case has a value to hand back to the JS callback
        String callbackPrefix = "javascript:" + callbackFunc + "('";
        // A null type makes the switch throw NullPointerException, which postMessage catches.
        // Unknown types match no case and leave result null, so nothing is loaded.
        switch (MiniAppWebModel.getType()) {

          case "getUserId":
            result = callbackPrefix + getBase64EncodedString(String.valueOf(RcsAppContext.instance.activeUser.userId)) + "')";
            break;

          case "setHeight":
            FinLog.d(TAG, "parseResponse: setHeight >> " + MiniAppWebModel.getContent());
            mBubbleHeight = MiniAppWebModel.getContent();
            // mBubbleHeight is already stored when parseInt runs. Content that is not an integer
            // throws, the view is not resized, and the page gets no reply.
            int bubbleHeightPx = DipPixUtil.dip2px(RcsAppContext.instance.getContext(),
                    Integer.parseInt(mBubbleHeight));
            if (mMiniAppView != null && mBubbleHeight != null) {
              mMiniAppView.setHeight(bubbleHeightPx);
            }
            break;

          case "getLatLonDetails":
            // Built once and registered as listener, so later fixes reach onLocationChange and are
            // kept in mLocation.
            if (gpsTracker == null) {
              gpsTracker = new GPSTracker(mActivity);
              gpsTracker.setLocationListener(this);
            }
            if (gpsTracker.canGetLocation()) {
              double latitude = gpsTracker.getLatitude();
              double longitude = gpsTracker.getLongitude();
              // Stays 0 when the tracker has no Location object to read an accuracy from.
              float accuracy = 0.0f;
              if (gpsTracker.getLocation() != null) {
                accuracy = gpsTracker.getLocation().getAccuracy();
              }
              // fall back to the last location reported through onLocationChange
              if (latitude == 0.0 || longitude == 0.0) {
                gpsTracker.canGetLocation();
                if (mLocation != null) {
                  latitude = mLocation.getLatitude();
                  longitude = mLocation.getLongitude();
                  accuracy = mLocation.getAccuracy();
                }
              }
              // With both coordinates still zero, the method returns without loading anything and
              // without showing the dialog.
              if (latitude == 0.0 && longitude == 0.0) {
                return;
              }
              // Looks up at most one English address. A geocoder IOException leaves the address
              // null, and JSONObject.put with a null value leaves the "currentAddress" key out of
              // the reply.
              Geocoder geocoder = new Geocoder(RcsAppContext.instance.getContext(), Locale.ENGLISH);
              String currentAddress;
              try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                currentAddress = addresses != null && addresses.size() > 0
                        ? addresses.get(0).getAddressLine(0) : null;
              } catch (IOException e) {
                FinLog.logException(e);
                currentAddress = null;
              }
              JSONObject locationObj = new JSONObject();
              try {
                // Every value is sent as text. A fix at 12.5, 77.25 with accuracy 20 gives
                // {"Lat":"12.5","Lon":"77.25","Accuracy":"20.0",...} before encoding.
                locationObj.put("Lat", String.valueOf(latitude));
                locationObj.put("Lon", String.valueOf(longitude));
                locationObj.put("Accuracy", String.valueOf(accuracy));
                locationObj.put("currentAddress", currentAddress);
                result = callbackPrefix + getBase64EncodedString(locationObj.toString()) + "')";
              } catch (JSONException e) {
                FinLog.logException(e);
              }
              // Breaking here means the dialog below is reached only when canGetLocation returned
              // false.
              break;
            }
            // No reply is built for this path. The page hears back through
            // onDialogNegativeButtonClicked on cancel or through onLocationChange when a fix
            // arrives.
            DialogUtils.showDialog(mActivity, 0, null, mActivity.getString(R.navigation.location_off_message),
                    mActivity.getString(R.navigation.location_off_settings), mActivity.getString(R.navigation.location_off_cancel),
                    new LocationSettingsDialogListener(this), false);
            break;

          // Both request names share this branch.
          case "getUserName":
          case "getSenderUserName":
            contentStr = MiniAppWebModel.getContent();
            String displayName = "";

            // Content, when present, must parse as a user id; an unknown contact still sends an
            // encoded empty name. With no content, the active user's own name is used.
            if (contentStr != null) {
              long userId = Long.parseLong(contentStr);
              TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
              if (contact != null) {
                displayName = contact.getDisplayName();
              }

            } else {
              displayName = RcsAppContext.instance.activeUser.name;
            }
            // A null name, such as one returned by a contact, skips the reply.
            if (displayName != null) {
              result = callbackPrefix + getBase64EncodedString(displayName) + "')";
            }
            break;

          case "getMobileNo":
            result = callbackPrefix + getBase64EncodedString(RcsAppContext.instance.activeUser.mobileNum) + "')";
            break;

          // Needs either a set message or a message id that findMessageById resolves; if neither
          // works, no reply is sent.
          case "isAdmin":
            if (message == null) {
              message = RcsAppContext.instance.getChatMessageManager().findMessageById(mMessageId);
            }
            if (message != null) {
              boolean isAdmin = isAdmin(message);
              result = callbackPrefix + getBase64EncodedString(String.valueOf(isAdmin)) + "')";
            }
            break;

          case "getAuthToken":
              // Flag 0 reuses the token stored in preferences. Any other flag, or a missing stored
              // token, asks MiniAppNetworkUtil for a fresh one. That call is given the view and
              // the callback prefix, so result stays null here and this method loads nothing for
              // that path.
              int contentFlag = Integer.parseInt(MiniAppWebModel.getContent());
              FinLog.d(TAG, "getAuthToken: contentFlag " + contentFlag);
              if (contentFlag == 0) {
              String authToken = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext())
                      .getString("normevex_auth_token", null);

              if (authToken != null) {
                  FinLog.d(TAG, "getAuthToken Existing >> auth token found");
                  result = callbackPrefix + getBase64EncodedString(authToken) + "')";
              } else {
                  MiniAppNetworkUtil.getAuthTokan(String.valueOf(miniAppId), mMiniAppView, callbackPrefix);
              }
          }
          else  {
              MiniAppNetworkUtil.getAuthTokan(String.valueOf(miniAppId), mMiniAppView, callbackPrefix);
          }
              break;

          case "getDecryptionKey":
              // The reply carries the stored mini app record's API endpoint, looked up by
              // miniAppId. No record means no reply.
              app.api.model.MiniAppInfo miniAppBody = MiniAppDAO.getMiniAppBody(RCSApplication.getInstance().getContentResolver(),
                      String.valueOf(miniAppId));
              if (miniAppBody != null) {
                  result = callbackPrefix + getBase64EncodedString(miniAppBody.getApiEndpoint()) + "')";
              }

              break;


          case "getCEPHDetails":
            // Collects four values from the common settings (base URL, cluster code and the
            // container range) into one JSON object, then encodes it.
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("baseURL",
                  RcsAppContext.instance.getSettingsManager().getCommonSetting().getCEPHBaseUrl());
              jsonObject.put("clusterCode",
                  RcsAppContext.instance.getSettingsManager().getCommonSetting().getCEPHClusterCode());
              jsonObject.put("containerFrom",
                  RcsAppContext.instance.getSettingsManager().getCommonSetting().getCEPHContainerNoFrom());
              jsonObject.put("containerTo",
                  RcsAppContext.instance.getSettingsManager().getCommonSetting().getCEPHContainerNoTo());
              result = callbackPrefix + getBase64EncodedString(jsonObject.toString()) + "')";
            } catch (JSONException e) {
                FinLog.logException(e);
            }
            break;

          case "getCEPHHeader":
            // Pairs the stored credentials with the encrypted user id under "token" and "userid".
            String cephTokan = ChatTextFormatter.getStoredCredentials(RcsAppContext.instance.getContext());
            String userId = ChatTextFormatter.getEncryptedUserId(false);
            FinLog.d(TAG, "parseResponse: getCEPHHeader");
            JSONObject jsonObjCEPH = new JSONObject();
            try {
              jsonObjCEPH.put("token", cephTokan);
              jsonObjCEPH.put("userid", userId);
              result = callbackPrefix + getBase64EncodedString(jsonObjCEPH.toString()) + "')";
            } catch (JSONException e) {
                FinLog.logException(e);
            }
            break;

          case "getMultipleUserImageData":
          case "getProfilePic":
            // This reply is not one Base64 value but "userId|imageData", for example "42|"
            // followed by the encoded PNG, or just "42|" when no image is available. trim drops
            // the trailing newline that the DEFAULT encoding appends.
            long senderUserId = Long.parseLong(MiniAppWebModel.getContent());
            byte[] userImageData = getProfileData(senderUserId);
            result = callbackPrefix + senderUserId + "|" + (userImageData != null ? getBase64EncodedString(userImageData).trim() : "") + "')";
            break;

          case "getSessionName":
            // The session currently open in the group message manager. With none open, no reply is
            // sent.
            RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
            if (currentSession != null) {
              result = callbackPrefix + getBase64EncodedString(currentSession.getName()) + "')";
            }
            break;

          case "getMessageId":
            // A set message takes priority over the plain message id.
            result = callbackPrefix + getBase64EncodedString(message != null ? message.getMessageId(): mMessageId) + "')";
            break;

          case "getSelectedCardDate":
            if (message == null) {
              message = RcsAppContext.instance.getChatMessageManager().findMessageById(mMessageId);
            }
            if (message != null) {
              // Formats the card's time month first with hyphens, using the default locale and
              // time zone.
              SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
              String dateStr = sdf.format(message.getDateTime());
              result = callbackPrefix + getBase64EncodedString(dateStr) + "')";
            }
            break;

          case "getGroupSize":
              if(message == null) {
                  message = RcsAppContext.instance.getChatMessageManager().findMessageById(mMessageId);
              }
            // Session type 0 counts as 2. Type 2 counts the group's member list plus one, so 4
            // listed members give 5. Other types, or a missing group, give 0, and a missing
            // session gives no reply.
            RCSSession session = RcsAppContext.instance.getGroupMessageManager().findSession(message.getSessionID());
            int groupSize = 0;
            if (session != null) {
              if (session.getSessionType() == 0) {
                groupSize = 2;
              } else if (session.getSessionType() == 2) {
                RCSGroup rcsGroup = session.getGroup();
                if (rcsGroup != null) {
                  int memberList = (rcsGroup.getGroupMemberList()).size();
                  groupSize = memberList + 1;
                }
              }

              result = callbackPrefix + getBase64EncodedString(String.valueOf(groupSize)) + "')";
            }
            break;

          case "isLocationEnabled":
            // Reports whether the location permission is granted, as "true" or "false".
            boolean isAccessGranted = PermissionUtils.checkLocationPermission(RcsAppContext.instance.getContext());
            result = callbackPrefix + getBase64EncodedString(String.valueOf(isAccessGranted)) + "')";
            break;

          case "isCameraAccessEnabled":
              boolean isCameraAccess = PermissionUtils.checkCameraPermission(RcsAppContext.instance.getContext());
              result = callbackPrefix + getBase64EncodedString(String.valueOf(isCameraAccess)) + "')";
              break;

          // Only asks for the permission; no reply is loaded here.
          case "showLocationPopUp":
            if(mActivity != null) {
                PermissionUtils.requestLocationPermission(mActivity);
            }
            break;

          case "showCameraPopUp":
              if (mActivity != null) {
                  PermissionUtils.requestCameraPermission(mActivity);
              }
              break;

          case "getApiVersion":
            result = callbackPrefix + getBase64EncodedString(MINIAPP_API_SUPPORT_VERSION) + "')";
            break;

          case "getEncryptedValue":
            // Unlike the other replies, the encrypted string is passed into the callback as is,
            // without Base64, and the whole URL is logged.
            result = "javascript:" + callbackFunc + "('" + ChatTextFormatter.getEncryptedString(MiniAppWebModel.getContent()) + "')";
            FinLog.d(TAG, "parseResponse: getEncryptedValue >> " + result);
            break;

          case "instanceConfirmationSuccess":
            try {
              // Content must be JSON holding all four keys. A missing key or bad JSON answers
              // 'ZmFsc2U=' (Base64 of "false"). needNotification becomes true only for the text
              // "true", in any letter case.
              JSONObject instanceConfirmObj = new JSONObject(MiniAppWebModel.getContent());
              String instanceId = instanceConfirmObj.getString("instanceId");
              boolean needNotification = Boolean.parseBoolean(instanceConfirmObj.getString("needNotification"));
              String notificationMessage = instanceConfirmObj.getString("notificationMessage");
                String miniAppName = instanceConfirmObj.getString("miniAppName");

              MiniAppNetworkUtil.activateInstanceId(instanceId, needNotification, notificationMessage, mMiniAppView, callbackPrefix, miniAppName);
              // Returns with no reply of its own, because activateInstanceId is given the view and
              // the callback prefix to answer with.
              return;
            } catch (JSONException e) {
                FinLog.logException(e);
                result = callbackPrefix + getBase64EncodedString("false") + "')";
            }
            break;

          case "instanceConfirmationFailure":
            result = callbackPrefix + getBase64EncodedString("false") + "')";
            break;

          case "downloadZip":
              // Passes the current message field to a background thread. The outcome reaches the
              // page later through onReceive.
              startDownloadZip(message);

          break;

          case "closeFullPage":
            // Closes the page with no callback.
            mMiniAppView.closeFullPage();
            break;

            case "openWebPage":
                // Builds a path relative to the mini app id; for example, id 7 with content
                // "page2.html" gives "7/page2.html".
                String webviewPath = miniAppId + File.separator + MiniAppWebModel.getContent();
                mMiniAppView.redirectTo(webviewPath);
                // Returns because the view is redirected instead of being answered.
                return;

            case "cleverTapEvent":
                    try {
                        RCSSession currentSess = RcsAppContext.instance.getGroupMessageManager().currentSession;

                        // Without an open session the request is dropped and nothing is loaded.
                        if (currentSess == null)
                            return;
                        JSONObject jsonObj = new JSONObject(MiniAppWebModel.getContent());
                        HashMap<String,String> pushPropertyParams = new HashMap<>();
                        // Copies every key except "eventName". A blank value is replaced with
                        // "P2P" for session type 0 or "Group" for type 2, so
                        // {"eventName":"x","chat":" "} in a group yields chat=Group. Other types
                        // keep the blank.
                        Iterator<String> iterator = jsonObj.keys();
                        while (iterator.hasNext())
                        {
                            String key = iterator.next();
                            if(key.equals("eventName"))
                                continue;

                            String value = jsonObj.getString(key);
                            if(value != null && value.trim().isEmpty()) {
                                if (currentSess.getSessionType() == 0) {
                                    value = "P2P";
                                } else if (currentSess.getSessionType() == 2) {
                                    value = "Group";
                                }
                            }
                            pushPropertyParams.put(key, value);
                        }
                    } catch (JSONException e) {
                        FinLog.logException(e);
                    }
                break;

            case "referenceMessage":
                try {
                    JSONObject referredMessage = new JSONObject(MiniAppWebModel.getContent());
                    // A missing "content" key becomes an empty message body.
                    String msgContent = referredMessage.optString("content", "");
                    RCSSession currentSession1 = RcsAppContext.instance.getGroupMessageManager().currentSession;
                    if (currentSession1 != null) {
                        // Saves a new message under mMessageId in the open session, makes it the
                        // session's last message and tells the main listener the session changed.
                        // Any exception along the way is only logged.
                        MessageBase mb = RcsAppContext.instance.getChatMessageManager().createAndSaveMessage(mMessageId,
                                currentSession1, 0, msgContent, null, null, false, null, null);
                        currentSession1.setLastMessage(mb);
                        RcsAppContext.instance.getMainListener().onSessionChanged(currentSession1.getSessionId(),
                                currentSession1.getSessionType(), mb.getMessageId(), null);
                    }
                }
                catch (Exception e){
                    FinLog.logException(e);
                }
                // Built after the catch, so the page gets 'dHJ1ZQ==' (Base64 of "true") whether or
                // not the message was saved.
                result = callbackPrefix + getBase64EncodedString("true") + "')";
                break;
        }

        // The single place where the switch's reply is delivered; cases that returned early never
        // reach it.
        if (result != null) {
            mMiniAppView.loadUrl(result);
        }
      }
    }


    /**
     * The page's "downloadZip" request. The readable body resent a signed copy of the message
     * (MessageBase.setAndCopyMessage, MiniAppUtility.getOldContent, resendMessage(message,
     * signature)), helpers that stand in no file; this is the new stack's step for the same request
     * (app.session.MiniAppBridge, BackgroundTask 7): the message's mini app body is synced when the
     * app is known, else the failure is posted for the mini app.
     */
    private void startDownloadZip(MessageBase message) {
        // The DAO queries run through the content resolver off the calling thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With no mini apps stored, a failure event is posted for miniAppId.
                if (MiniAppDAO.getAllMiniApps(RcsAppContext.instance.getContext(), RCSApplication.instance.getContentResolver()).size() > 0) {
                    String content = message.getContent();
                    if (content != null) {
                        try {
                            // The id used is the message content's "mini_app_id", not the
                            // miniAppId field. A known record is synced, an unknown one posts
                            // failure for that id, and a JSON parse error posts nothing.
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.has("mini_app_id")) {
                                long id = jsonObject.getLong("mini_app_id");
                                MiniAppInfo info = MiniAppDAO.getMiniAppBody(RCSApplication.instance.getContentResolver(), String.valueOf(id));
                                if (info != null) {
                                    ImageUtils.syncMiniAppBody(info, id, true, false);
                                } else {
                                    ImageUtils.postEvent(id, false);
                                }
                            } else {
                                ImageUtils.postEvent(miniAppId, false);
                            }
                        } catch (JSONException ignored) {
                        }
                    } else {
                        ImageUtils.postEvent(miniAppId, false);
                    }
                } else {
                    ImageUtils.postEvent(miniAppId, false);
                }
            }
        });
        thread.start();
    }


    /**
     * True when the message's sender id equals the self contact's user id, false otherwise.
     */
    private boolean isAdmin(MessageBase message) {
    if (RcsAppContext.instance.getSelfContact().getUserId() == message.getFrom()) {
      return true;
    }
    return false;
  }


  /**
   * NO_WRAP keeps the output free of line breaks, which would break the single-quoted JavaScript
   * literal it is placed in. Bytes come from the platform default charset, and a null argument
   * throws NullPointerException.
   */
  public static String getBase64EncodedString(String data) {
    return new String(Base64.encode(data.getBytes(), Base64.NO_WRAP));
  }

  /**
   * DEFAULT flags wrap lines and end with a newline. Its one caller, the profile picture reply,
   * trims the result.
   */
  private String getBase64EncodedString(byte[] data) {
    return Base64.encodeToString(data, Base64.DEFAULT);
  }

  /**
   * Returns null when the contact is unknown, when no thumbnail file exists, or when reading
   * fails. The file name is built from the user id and the contact's portrait CRC, inside the
   * avatar thumbnail directory, with ".png" appended.
   */
  private byte[] getProfileData(long senderUserId) {

    TContact rcsContact = RcsAppContext.instance.getSessionManager().getContactByUserId(senderUserId);
    if (rcsContact == null) {
      return null;
    }
    String fileName = DirectoryBuilder.buildPngFileName(senderUserId, rcsContact.getPortraitCrc());
    File file = new File(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_AVATAR_THUMB) + fileName + ".png");
    if (file.exists()) {
      try {
        return getFileBytes(file);
      } catch (IOException e) {
          FinLog.logException(e);
      }
    }
    return null;
  }

    /**
     * Reads the whole file into memory in 4096-byte chunks; a 10000-byte file is read as 4096,
     * 4096 and 1808, then -1. A read error propagates, while errors from closing are swallowed.
     */
    public static byte[] getFileBytes(File file) throws IOException {
        ByteArrayOutputStream ous = null;
        InputStream ios = null;
        try {
            byte[] buffer = new byte[4096];
            ous = new ByteArrayOutputStream();
            ios = new FileInputStream(file);
            int read = 0;
            while ( (read = ios.read(buffer)) != -1 ) {
                ous.write(buffer, 0, read);
            }
        } finally {
            try {
                if ( ous != null )
                    ous.close();
            } catch ( IOException e) {
            }

            try {
                if ( ios != null )
                    ios.close();
            } catch ( IOException e) {
            }
        }
        // Safe after the finally block, because closing a ByteArrayOutputStream has no effect on
        // its contents.
        return ous.toByteArray();
    }


    /**
     * A message set here takes priority over lazy lookup by mMessageId in the cases that read the
     * field.
     */
    public void setMessage(MessageBase message) {
      FinLog.d(TAG, "setMessage: message >> " + message);
        this.message = message;
    }

    public MessageBase getMessage() {
        return message;
    }

    public void setMiniAppId(long miniAppId) {
      this.miniAppId = miniAppId;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    /**
     * "miniapptype" is read after "card_type", so when both keys are present, "miniapptype" wins.
     * Null comes back when neither key is present or the content is not JSON.
     */
    public static String getMiniAppType(MessageBase message) {
        String miniAppTypeStr = null;
        JSONObject contentObject;
        try {
            contentObject = new JSONObject(message.getContent());
            if(contentObject.has("card_type"))
                miniAppTypeStr = contentObject.getString("card_type");

            if(contentObject.has("miniapptype"))
                miniAppTypeStr = contentObject.getString("miniapptype");
        }
        catch (JSONException e) {
            FinLog.logException(e);
        }

        return miniAppTypeStr;
    }

    /**
     * Same lookup as the overload above, but on raw content text.
     */
    public static String getMiniAppType(String content) {
        String miniAppTypeStr = null;
        JSONObject contentObject;
        try {
            contentObject = new JSONObject(content);
            if(contentObject.has("card_type"))
                miniAppTypeStr = contentObject.getString("card_type");

            if(contentObject.has("miniapptype"))
                miniAppTypeStr = contentObject.getString("miniapptype");
        }
        catch (JSONException e) {
            FinLog.logException(e);
        }
        return miniAppTypeStr;
    }

    /**
     * Only records the choice; no callback is loaded here.
     */
    final void onDialogPositiveButtonClicked() {
        isSettingsBtnClicked = true;

    }
    /**
     * Answers the fixed callback handleLocationPopUpResponse with 'ZmFsc2U=', whatever callback
     * name the original request used.
     */
    final void onDialogNegativeButtonClicked() {
        isSettingsBtnClicked = false;
        String result = "javascript:" + "handleLocationPopUpResponse" + "('";
        result += getBase64EncodedString("false") + "')";
        mMiniAppView.loadUrl(result);
    }


    public boolean isLocationSettingsBtnClicked() {
        return isSettingsBtnClicked;
    }

    public void setSettingsBtnClicked(boolean settingsBtnClicked) {
        isSettingsBtnClicked = settingsBtnClicked;
    }

    /**
     * Does nothing if "getLatLonDetails" never created a tracker.
     */
    public void stopLocationUpdates() {
        if(gpsTracker != null)
            gpsTracker.stopUsingGPS();
    }

    @Override
    public void onLocationChange(Location location) {
        // Kept so a later "getLatLonDetails" can fall back to it when the tracker reports zero.
        this.mLocation = location;
        if(mMiniAppView != null) {
            // Each fix answers handleLocationPopUpResponse with 'dHJ1ZQ==', independent of any
            // pending request's callback name.
            String result = "javascript:" + "handleLocationPopUpResponse" + "('";
            result += getBase64EncodedString("true") + "')";
            mMiniAppView.loadUrl(result);
        }
    }

    public String getBubbleHeight() {
        return mBubbleHeight;
    }


    /**
     * Listens on the app-wide broadcast for the two download outcome actions that onReceive
     * handles.
     */
    private void registerReceiver() {
        mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_miniapp_download_api_failed");
        intentFilter.addAction("notify_miniapp_download_api_success");
        RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Both outcomes answer the fixed callback handleDownloadZip, with 'ZmFsc2U=' for failure and
     * 'dHJ1ZQ==' for success. Other identifiers are ignored.
     */
    @Override
    public void onReceive(String identifier, int result, Bundle args) {
        if("notify_miniapp_download_api_failed".equals(identifier))
        {
            String result_1 = "javascript:" + "handleDownloadZip" + "('";
            result_1 += getBase64EncodedString("false") + "')";
            mMiniAppView.loadUrl(result_1);
            return;
        }
        if("notify_miniapp_download_api_success".equals(identifier))
        {
            // On success the chat message list is asked to refresh before the page is answered.
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, new Bundle());
            String result_1 = "javascript:" + "handleDownloadZip" + "('";
            result_1 += getBase64EncodedString("true") + "')";
            mMiniAppView.loadUrl(result_1);
        }
    }

  /**
   * The location dialog's buttons: OK opens the system's location settings (the page is answered
   * when the user comes back), cancel answers the page "false" (the new stack's
   * CallbackDispatcher kind 0 on MiniAppBridge).
   */
  static final class LocationSettingsDialogListener implements WarningDialogListener {
    /**
     * Back-reference used to reach the activity and the button handlers.
     */
    final MiniAppManager manager;

    LocationSettingsDialogListener(MiniAppManager manager) {
      this.manager = manager;
    }

    @Override
    public void onWarningDialogOK(int id) {
      // The settings screen is started first, then the choice is recorded.
      manager.mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
      manager.onDialogPositiveButtonClicked();
    }

    @Override
    public void onWarningDialogCancel(int id) {
      manager.onDialogNegativeButtonClicked();
    }
  }
}
