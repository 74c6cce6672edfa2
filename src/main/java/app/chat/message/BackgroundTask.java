/*
 * A single AsyncTask subclass that runs one of fourteen kinds of job, chosen by the taskType
 * constants: resolving and opening a chat link, refreshing a stories access token, loading file
 * and picture thumbnails, deleting an emoticon package, saving a map snapshot, sending
 * verification-code and password-reset requests, loading album images, and reading call-log
 * history. Each constructor fixes taskType, target (usually the screen or adapter to update) and
 * payload (a context, settings, item, URL, requester or the current input), and doInBackground,
 * onPreExecute and onPostExecute then switch on taskType. Image and thumbnail jobs form chains: a
 * finished task caches its result in the adapter and, while that adapter's pending queue is
 * non-empty, starts a fresh task for the next entry. For types 6 to 8 the task is also the
 * listener of its RandomCodeRequester, so the ProfileEventListener callbacks arrive here and are
 * mostly handed back to the activity's handler.
 */
package app.chat.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.album.AlbumAdapter;
import app.album.PictureSelectState;
import app.io.FileUtils;
import app.async.ActionRunnable;
import app.calllog.ui.CallActionIntent;
import app.calllog.ui.CallLogSection;
import app.chat.list.PictureGridAdapter;
import app.config2.EmoticonItem;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import codec.Base64Util;
import app.group.actions.SwitchRunnable;
import app.idam.view.ServerRequest;
import app.imaging.ImageUtils;
import app.notify.ProfileEventListener;
import app.notify.RandomCodeRequester;
import app.session.EmoticonManager;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.CallLogDao;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.NRMediaContentActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileListAdapter;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.ImageQueryThread;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.PictureAdapter;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SelectPicturesActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonMineActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.activitys.setting.PasswordSettingActivity;
import com.normevex.jiochatapp.ui.calllog.MultiCallsDetailActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import settings.AppSettings;
import com.normevex.jiochatapp.R;

/**
 * AsyncTask is used raw, so params and results are plain Object. Each branch casts the varargs
 * array to a concrete array type, which works only when the caller passes a real String[], Uri[]
 * or Integer[]; the chaining code in this class does that explicitly.
 */
public final class BackgroundTask extends AsyncTask implements ProfileEventListener {
    /**
     * Picks the branch in every switch below. It is public and not final, and several constructors
     * delegate to another constructor and then assign it again.
     */
    public int taskType;
    /**
     * The object the job reports to, usually an activity or adapter; each branch casts it to the
     * type that its constructor stored.
     */
    public final Object target;
    /**
     * Per-task data whose type depends on taskType. The thumbnail and image loaders overwrite it
     * with their current input, so the post-execute handler knows which source the result belongs
     * to.
     */
    public Object payload;
    /**
     * The literals 6, 7 and 8 used in some switches below are the same values as TYPE_PIC_CODE,
     * TYPE_REGION_QUERY and TYPE_RESET_PASSWORD.
     */
    private static final int TYPE_START = 0;
    private static final int TYPE_AVATAR_DOWNLOADED = 1;
    private static final int TYPE_THUMBNAIL = 2;
    private static final int TYPE_BITMAP = 3;
    private static final int TYPE_DELETE_PACKAGE = 4;
    private static final int TYPE_GET_MAP_PICTURE = 5;
    private static final int TYPE_PIC_CODE = 6;
    private static final int TYPE_REGION_QUERY = 7;
    private static final int TYPE_RESET_PASSWORD = 8;
    private static final int TYPE_IMAGE_LOADER_URI = 9;
    private static final int TYPE_IMAGE_LOADER_LOCAL = 10;
    private static final int TYPE_IMAGE_LOADER_LINE = 11;
    private static final int TYPE_IMAGE_LOADER_MODE = 12;
    private static final int TYPE_GET_CALLLOG_HISTORY = 13;

    /**
     * Types 1, 4 and 13 read a payload in doInBackground (AppSettings, EmoticonItem and a user id
     * String), and this is the only constructor that takes the payload as an argument.
     */
    public BackgroundTask(int paramInt, Object paramObject1, Object paramObject2) {
        this.taskType = paramInt;
        this.target = paramObject1;
        this.payload = paramObject2;
    }

    /**
     * The payload starts as null here; loadUri or fetchImageBytes fill it with the item being
     * loaded.
     */
    public BackgroundTask(BaseAdapter paramBaseAdapter, int paramInt) {
        this.taskType = paramInt;
        this.target = paramBaseAdapter;
        this.payload = null;
    }

    public BackgroundTask(BaseActivity paramBaseActivity, RCSSession paramRCSSession) {
        this(paramBaseActivity, paramRCSSession, 0);
    }

    /**
     * The int argument is not used. The activity is stored as payload because type 0 uses it as
     * the Context for the network check and for opening the link, while target holds the session
     * passed on to the media screen.
     */
    public BackgroundTask(BaseActivity paramBaseActivity, RCSSession paramRCSSession, int paramInt) {
        this.taskType = TYPE_START;
        this.payload = paramBaseActivity;
        this.target = paramRCSSession;
    }

    /**
     * handleUriResult builds its follow-up task with the (adapter, 2) form, which reaches the same
     * state as this constructor.
     */
    public BackgroundTask(FileListAdapter paramFileListAdapter) {
        this(paramFileListAdapter, 2);
        this.taskType = TYPE_THUMBNAIL;
    }

    /**
     * Same as the file-list case, but for PictureAdapter with type 3, and the follow-up tasks in
     * handleUriResult use the (adapter, 3) form.
     */
    public BackgroundTask(PictureAdapter paramPictureAdapter) {
        this(paramPictureAdapter, 3);
        this.taskType = TYPE_BITMAP;
    }

    public BackgroundTask(GoogleMapActivity paramGoogleMapActivity, String paramString) {
        this.taskType = TYPE_GET_MAP_PICTURE;
        this.target = paramGoogleMapActivity;
        this.payload = paramString;
    }

    /**
     * The requester gets this task as its listener, so the server results for the picture-code
     * screen come back through the ProfileEventListener methods below.
     */
    public BackgroundTask(RegisterPicCodeActivity paramRegisterPicCodeActivity) {
        this.taskType = 6;
        this.target = paramRegisterPicCodeActivity;
        this.payload = new RandomCodeRequester(paramRegisterPicCodeActivity, RcsAppContext.instance.getSettingsManager().getSettings());
        ((RandomCodeRequester) this.payload).listener = this;
    }

    /**
     * Region query: the requester calls back into this task, and only onLogout and performAction
     * do anything for type 7.
     */
    public BackgroundTask(SelectRegionActivity paramSelectRegionActivity) {
        this.taskType = 7;
        this.target = paramSelectRegionActivity;
        this.payload = new RandomCodeRequester(paramSelectRegionActivity, RcsAppContext.instance.getSettingsManager().getSettings());
        ((RandomCodeRequester) this.payload).listener = this;
    }

    /**
     * Reset-password flow: the callbacks in their default branches treat the target as a
     * PasswordSettingActivity.
     */
    public BackgroundTask(PasswordSettingActivity paramPasswordSettingActivity) {
        this.taskType = 8;
        this.target = paramPasswordSettingActivity;
        this.payload = new RandomCodeRequester(paramPasswordSettingActivity, RcsAppContext.instance.getSettingsManager().getSettings());
        ((RandomCodeRequester) this.payload).listener = this;
    }

    /**
     * Type 9 keeps the AlbumAdapter as target; handleImageResult casts it back to reach
     * bitmapCache, pendingPaths and loaderTask.
     */
    public BackgroundTask(AlbumAdapter paramAlbumAdapter) {
        this(paramAlbumAdapter, TYPE_IMAGE_LOADER_URI);
        this.taskType = TYPE_IMAGE_LOADER_URI;
    }

    public BackgroundTask(PictureSelectState paramPictureSelectState) {
        this(paramPictureSelectState, TYPE_IMAGE_LOADER_LOCAL);
        this.taskType = TYPE_IMAGE_LOADER_LOCAL;
    }

    /**
     * The cast to BaseAdapter picks the generic (adapter, int) constructor and avoids the
     * two-argument PictureGridAdapter constructor below.
     */
    public BackgroundTask(PictureGridAdapter paramPictureGridAdapter) {
        this((BaseAdapter) paramPictureGridAdapter, TYPE_IMAGE_LOADER_LINE);
        this.taskType = TYPE_IMAGE_LOADER_LINE;
    }

    /**
     * The int argument is not used; this constructor always yields type 12, the feed-mode loader
     * that handleImageResult chains through the pictures field.
     */
    public BackgroundTask(PictureGridAdapter paramPictureGridAdapter, int paramInt) {
        this((BaseAdapter) paramPictureGridAdapter, TYPE_IMAGE_LOADER_MODE);
        this.taskType = TYPE_IMAGE_LOADER_MODE;
    }

    @Override
    public final void onCardUpdated() {
        // Types 6 and 7 ignore this event. The default branch serves type 8 and posts a
        // SwitchRunnable to the password screen's handler so the UI change runs on that handler's
        // thread.
        switch (this.taskType) {
            case 6:
            case 7: {
                break;
            }
            default: {
                ((PasswordSettingActivity) this.target).handler.post(new SwitchRunnable(this, 12));
                break;
            }
        }
    }

    @Override
    public final void onAvatarDownloaded(String paramString, byte[] paramArray) {
        // The server's picture-code reply arrives here with an id string and image bytes.
        switch (this.taskType) {
            case TYPE_PIC_CODE: {
                ((RegisterPicCodeActivity) this.target).dismissDialog();
                ((RegisterPicCodeActivity) this.target).messageId = paramString;
                // The image is decoded on the calling thread, and only the finished Bitmap is
                // posted to the activity's handler, wrapped in the notify-package task with code
                // 29.
                Bitmap bmp = ImageUtils.decodeBitmap(paramArray);
                ((RegisterPicCodeActivity) this.target).handler.post(new app.notify.BackgroundTask(29, this, bmp));
                return;
            }
            case TYPE_REGION_QUERY: {
                return;
            }
            default: {
                // For the password flow, the id and image bytes are forwarded together with
                // savedPassword to a new picture-code screen instead of being shown here.
                NavigationUtils.openRegisterPicCode((PasswordSettingActivity) this.target, true,
                        ((PasswordSettingActivity) this.target).savedPassword, paramString, paramArray);
                break;
            }
        }
    }

    @Override
    public final void onAvatarUpdated(String paramString) {
        // Reports a request outcome as text: type 6 hands it to the activity's handler, type 7
        // ignores it, and the password screen shows it as a toast when it is not null.
        switch (this.taskType) {
            case TYPE_PIC_CODE: {
                ((RegisterPicCodeActivity) this.target).dismissDialog();
                ((RegisterPicCodeActivity) this.target).handler.post(new ActionRunnable(TYPE_START, this, paramString));
                return;
            }

            case TYPE_REGION_QUERY: {
                return;
            }

            default: {
                if (paramString != null) {
                    ToastUtils.showText((PasswordSettingActivity) this.target, paramString);
                }
                break;
            }
        }
    }

    @Override
    public final void onContactChanged(long paramLong, String paramString1, String paramString2,
            boolean paramBoolean1) {
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfObject) {
        switch (this.taskType) {
            // Params must be a String[] whose first entry is the link. The result is the string to
            // open in onPostExecute, and it is never empty unless that link is itself empty.
            case TYPE_START: {
                String[] urls = (String[]) paramArrayOfObject;
                String str = "";

                // The redirect lookup runs only when the network is up, and any failure is
                // swallowed; in both cases str stays empty and the original link is used. For
                // example, offline the method returns urls[0] unchanged.
                if (NetworkStateMonitor.isNetworkAvailable((Context) this.payload))
                    try {
                        str = com.bumptech.glide.e_2.resolveRedirects(urls[0]);
                    } catch (Exception ex) {
                    }

                if (TextUtils.isEmpty(str)) {
                    str = urls[0];
                }

                return str;
            }

            case TYPE_AVATAR_DOWNLOADED: {
                // params[0] is the access token and params[1] is the URL; both are sent as request
                // headers along with the encrypted id of the active user.
                String[] params = (String[]) paramArrayOfObject;
                HttpURLConnection lUrlConnection = null;
                try {
                    String accessToken = params[0];
                    String real_url = params[1];
                    String userId = ChatTextFormatter.encryptUserId(RcsAppContext.instance.activeUser.userId);
                    URL url = new URL(real_url);
                    lUrlConnection = (HttpURLConnection) url.openConnection();
                    lUrlConnection.setRequestMethod("GET");
                    lUrlConnection.setRequestProperty("userid", userId);
                    lUrlConnection.setRequestProperty("token", accessToken);

                    // Only a 200 reply is read. A missing header, a header without a second part,
                    // or a part that is not a number throws inside the try and is silently
                    // dropped, so the stored values stay as they were.
                    int lResponseCode = lUrlConnection.getResponseCode();
                    if (lResponseCode == 200) {
                        // header holds "<token>;<name>=<lifetime in seconds>"
                        String header = lUrlConnection.getHeaderField("Access-Token");
                        String[] split = header.split(";");
                        // The token and its expiry are stored only when the header has at least
                        // two ';' parts. With a lifetime of 3600 and a current time of 1,000,000
                        // s, the stored expiry is 1,000,000 + 3600 − 300 = 1,003,300.
                        if (split.length > 1) {
                            String ak1 = split[0];
                            ((AppSettings) this.payload).setString("CEPH_STORIES_ACCESS_TOKEN", ak1);

                            String split1 = split[1].split("=")[1];
                            int i = Integer.parseInt(split1);
                            // expiry is stored five minutes early
                            ((AppSettings) this.payload).setLong(
                                    ((System.currentTimeMillis() / 1000) + i - 5 * 60),
                                    "public static final String ");
                        }
                    }

                } catch (Exception localException) {

                } finally {
                    // The connection is released on every path, including after an exception, and
                    // the branch then falls through to return null.
                    if (lUrlConnection != null) {
                        lUrlConnection.disconnect();
                    }
                }

                break;
            }

            case TYPE_THUMBNAIL: {
                return loadUri((Uri[]) paramArrayOfObject);
            }

            case TYPE_BITMAP: {
                return loadUri((Uri[]) paramArrayOfObject);
            }

            // Type 4 removes one installed emoticon package: it optionally reports to the server,
            // drops the package from the manager, deletes its zip, and reloads the list. A null
            // payload makes the whole branch a no-op.
            case TYPE_DELETE_PACKAGE: {
                EmoticonItem item = (EmoticonItem) this.payload;
                // The server call happens only for version 2 items and comes before the local
                // removal, so it still reads the item's package name, id and expiry.
                if (item != null && item.version == 2) {
                    RcsAppContext.instance.getMainListener().sendReadReceipt(true,
                            ((EmoticonItem) this.payload).packageName, ((EmoticonItem) this.payload).emoticonId,
                            ((EmoticonItem) this.payload).expireTime);
                }
                if ((EmoticonItem) this.payload != null) {
                    RcsAppContext.instance.getEmoticonPackageManager()
                            .removeMyPackage(((EmoticonItem) this.payload).emoticonId);
                    EmoticonManager emoticonPackageManager = RcsAppContext.instance
                            .getEmoticonPackageManager();
                    String pathExternal = PathUtils.getDirectoryPath(
                            ((EmoticonMineActivity) ((androidx.appcompat.app.c_2) this.target).b).getBaseContext(),
                            Directory.DIR_EMOTICON);
                    // The zip name is the external emoticon directory plus packageName plus
                    // ".zip"; reloadMyPackages runs last so the reloaded list no longer contains
                    // the removed package.
                    EmoticonManager.deleteFile(pathExternal + ((EmoticonItem) this.payload).packageName + ".zip");
                    RcsAppContext.instance.getEmoticonPackageManager().reloadMyPackages();
                }
                break;
            }

            case TYPE_GET_MAP_PICTURE: {
                // The snapshot name uses the current time in milliseconds, so each run normally
                // gets a new file and the exists branch is seldom taken.
                String tempName = PathUtils.getDirectoryPath(((GoogleMapActivity) this.target).getBaseContext(),
                        Directory.DIR_MAP_SNAPSHOT) + String.valueOf(System.currentTimeMillis()) + ".png";
                File file = new File(tempName);
                try {
                    // directionsText is set to the file path before the download. onPostExecute
                    // uses it being empty or not to choose which path to return to the caller.
                    if (file.exists()) {
                        ((GoogleMapActivity) this.target).directionsText = file.getPath();
                    } else {
                        ((GoogleMapActivity) this.target).directionsText = file.getPath();
                        Bitmap m = FileUtils.downloadBitmap(file, (String) this.payload, null);
                        ImageUtils.saveBitmap(file, m);
                        // A download that leaves an empty file counts as a failure: the path is
                        // cleared and the file removed, but true is still returned.
                        if (file.length() <= 0) {
                            ((GoogleMapActivity) this.target).directionsText = "";
                            file.delete();
                        }
                    }
                    return true;
                } catch (Exception ex) {
                    file.delete();
                    ((GoogleMapActivity) this.target).directionsText = "";
                    return false;
                }
            }

            // Types 6 to 8 all run performAction, whose first Integer selects the request; the
            // return value is null.
            case TYPE_PIC_CODE: {
                performAction((Integer[]) paramArrayOfObject);
                break;
            }

            case TYPE_REGION_QUERY: {
                performAction((Integer[]) paramArrayOfObject);
                break;
            }

            case TYPE_RESET_PASSWORD: {
                performAction((Integer[]) paramArrayOfObject);
                break;
            }

            // Types 9 to 12 all return JPEG-style bytes from fetchImageBytes; params must be a
            // String[] holding one path or URI string.
            case TYPE_IMAGE_LOADER_URI: {
                return fetchImageBytes((String[]) paramArrayOfObject);
            }

            case TYPE_IMAGE_LOADER_LOCAL: {
                return fetchImageBytes((String[]) paramArrayOfObject);
            }

            case TYPE_IMAGE_LOADER_LINE: {
                return fetchImageBytes((String[]) paramArrayOfObject);
            }

            case TYPE_IMAGE_LOADER_MODE: {
                return fetchImageBytes((String[]) paramArrayOfObject);
            }
            default: {
                // Type 13, and any type without its own case, builds the call history of the user
                // id in payload; a null id gives an empty array, which onPostExecute treats as an
                // error.
                ArrayList<CallLogSection> resultList = new ArrayList<>();
                List<CallLogSection> localResult = resultList;
                long currentTimeMillis = System.currentTimeMillis();
                String userId = (String) this.payload;

                if (userId != null) {
                    // The query is given a limit of 100 rows as a string. Each kept row becomes a
                    // CallLogSection holding a one-element list with its call type.
                    Cursor cursor = new CallLogDao(RcsAppContext.instance.getContext())
                            .queryCallLogByUserId(userId, String.valueOf(100));
                    ArrayList<CallLogSection> sections = new ArrayList<>();
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                // only entries with a base call type of 3 or more
                                if (cursor.getInt(cursor.getColumnIndex("base_call_type")) >= 3) {
                                    String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                                    long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                    int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                                    ArrayList<Integer> types = new ArrayList<>();
                                    types.add(Integer.valueOf(type));
                                    sections.add(new CallLogSection(number, true, types, date, duration));
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        // The cursor is closed in finally so a failure while reading rows does not
                        // leak it.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (sections.size() > 0) {
                        resultList.addAll(sections);
                    }
                }

                long currentTimeMillis2 = System.currentTimeMillis();

                int i = 100;

                // The list is capped at 100 entries. For example, if 5 rows have base types 1, 3,
                // 4, 2 and 5, three sections are kept and returned in query order.
                if (resultList.size() > i)
                    localResult = resultList.subList(0, i);

                return localResult.toArray(new CallLogSection[localResult.size()]);
            }
        }
        return null;
    }

    public final Uri loadUri(Uri... paramVarArgs) {
        switch (this.taskType) {
            case TYPE_THUMBNAIL: {
                // The source Uri is kept in payload because handleUriResult needs it as the cache
                // key and to remove it from the pending queue.
                this.payload = paramVarArgs[0];
                // Type 2 gets its Context from the adapter's contextRef through get(); type 3 uses
                // the PictureAdapter's activity directly.
                return ImageQueryThread.getThumbnailUri((Context) ((FileListAdapter) this.target).contextRef.get(),
                        (Uri) this.payload);
            }

            default: {
                this.payload = paramVarArgs[0];
                return ImageQueryThread.getThumbnailUri(((PictureAdapter) this.target).activity, (Uri) this.payload);
            }
        }
    }

    /**
     * Runs the network request for the verification and password screens and always returns null;
     * all results come back through the requester's listener, that is, this task's callbacks.
     */
    public final Void performAction(Integer... paramVarArgs) {
        Object localObject = this.target;
        switch (this.taskType) {
            case TYPE_PIC_CODE: {
                // Without a network the dialog is closed and a toast is shown, and no request is
                // made.
                if (NetworkStateMonitor.isNetworkAvailable(((RegisterPicCodeActivity) localObject))) {
                    String str1 = null;
                    // With no settings manager the country code is empty, so the phone number is
                    // passed to prependPrefix with an empty prefix.
                    if (RcsAppContext.instance.getSettingsManager() != null)
                        str1 = RcsAppContext.instance.getSettingsManager().getSettings().getCountryCode();
                    else
                        str1 = "";
                    String str2 = ChatTextFormatter.prependPrefix(((RegisterPicCodeActivity) localObject).phoneNumber,
                            str1);
                    // Action 0 asks for a new picture code; action 1 submits the code typed by the
                    // user; any other value sends nothing.
                    if (paramVarArgs[0].intValue() == 0) {
                        RandomCodeRequester localRandomCodeRequester1 = (RandomCodeRequester) this.payload;
                        try {
                            ServerRequest localServerRequest1 = new ServerRequest(7);
                            localServerRequest1.buildPicCodeUrl(str2);
                            localServerRequest1.listener = localRandomCodeRequester1;
                            localServerRequest1.sendThroughService(2);
                        } catch (Exception localException1) {
                            // A failure while building or sending the request is reported to the
                            // requester as an error with no message, which in turn reaches this
                            // task's callbacks.
                            localRandomCodeRequester1.onError(null);
                        }
                    } else if (paramVarArgs[0].intValue() == 1) {
                        RandomCodeRequester localRandomCodeRequester2 = (RandomCodeRequester) this.payload;
                        // status picks the change-password endpoint (true) or the register
                        // endpoint (false) and is also stored as verifyOnly on the requester.
                        boolean bool = ((RegisterPicCodeActivity) localObject).status;
                        String str3 = ((RegisterPicCodeActivity) localObject).messageId;
                        String str4 = ((RegisterPicCodeActivity) localObject).inputCode;
                        AppSettings localAppSettings = RcsAppContext.instance.getSettingsManager()
                                .getSettings();
                        // The region index goes into both requestType and the lv query parameter,
                        // so the requester and the URL use the same region.
                        int i = RandomCodeRequester.resolveRegionIndex(localAppSettings);
                        localRandomCodeRequester2.requestType = i;
                        localRandomCodeRequester2.verifyOnly = bool;
                        try {
                            ServerRequest localServerRequest2 = new ServerRequest(8);
                            localServerRequest2.listener = localRandomCodeRequester2;
                            // The phone number, the messageId from the earlier picture-code reply
                            // and the typed code are each Base64-encoded before they go into the
                            // query string, so characters such as '+' or '&' cannot break the URL.
                            localServerRequest2.url = String.format(Locale.ENGLISH, bool
                                    ? "https://%s/acp/getrandomcodeforchangepwd?cver=android_%s&id=%s&lv=%d&pid=%s&pc=%s&oem=%d"
                                    : "https://%s/acp/getrandomcodeforregister?cver=android_%s&id=%s&lv=%d&pid=%s&pc=%s&oem=%d",
                                    "acp.service.example", "3.2.9.10",
                                    Base64Util.encode(str2.getBytes()), i,
                                    Base64Util.encode(str3.getBytes()), Base64Util.encode(str4.getBytes()),
                                    100001L);
                            localServerRequest2.sendThroughService(3);
                        } catch (Exception localException2) {
                            localRandomCodeRequester2.onError(null);
                        }
                    }
                    break;
                } else {
                    ((RegisterPicCodeActivity) localObject).dismissDialog();
                    ToastUtils.showToast(R.string.network_hint_no, (RegisterPicCodeActivity) localObject);
                }

                break;
            }

            case TYPE_REGION_QUERY: {
                // The region screen sends a code request for the current region index only when
                // the network is up; otherwise it shows a toast.
                if (NetworkStateMonitor.isNetworkAvailable(((SelectRegionActivity) localObject))) {
                    RandomCodeRequester localRandomCodeRequester3 = (RandomCodeRequester) this.payload;
                    AppSettings localAppSettings1 = RcsAppContext.instance.getSettingsManager()
                            .getSettings();
                    int i = RandomCodeRequester.resolveRegionIndex(localAppSettings1);
                    localRandomCodeRequester3.sendCode(i, 0L);
                } else {
                    ToastUtils.showToast(R.string.network_hint_no, (SelectRegionActivity) localObject);
                }

                break;
            }

            default: {
                // The password screen has two actions: 1 requests a random code using the current
                // region version, and 2 submits the new and confirmed password; any other value
                // sends nothing.
                if (NetworkStateMonitor.isNetworkAvailable(((PasswordSettingActivity) localObject))) {
                    // Unlike the picture-code branch, the settings manager is not null-checked
                    // here before the country code is read.
                    String str5 = RcsAppContext.instance.getSettingsManager().getSettings().getCountryCode();
                    String str6 = ChatTextFormatter.prependPrefix(((PasswordSettingActivity) localObject).savedPassword,
                            str5);

                    if (paramVarArgs[0].intValue() == 1) {
                        RandomCodeRequester localRandomCodeRequester4 = (RandomCodeRequester) this.payload;
                        AppSettings localAppSettings2 = RcsAppContext.instance.getSettingsManager()
                                .getSettings();
                        int i = RandomCodeRequester.resolveRegionIndex(localAppSettings2);
                        localRandomCodeRequester4.requestRandomCode(i,
                                RcsAppContext.instance.getSettingsManager().getSettings()
                                        .getCurrentRegionVersion(),
                                str6, true);
                        break;
                    }

                    if (paramVarArgs[0].intValue() == 2) {
                        RandomCodeRequester localRandomCodeRequester5 = (RandomCodeRequester) this.payload;
                        String str7 = ((PasswordSettingActivity) localObject).newPassword;
                        String str8 = ((PasswordSettingActivity) localObject).confirmPassword;
                        AppSettings localAppSettings3 = RcsAppContext.instance.getSettingsManager()
                                .getSettings();
                        int i = RandomCodeRequester.resolveRegionIndex(localAppSettings3);
                        localRandomCodeRequester5.requestType = i;
                        try {
                            ServerRequest localServerRequest3 = new ServerRequest(10);
                            localServerRequest3.listener = localRandomCodeRequester5;
                            // The reset URL combines the requester's stored phoneNumber with the
                            // prefixed value str6 and both password fields; requestType is set
                            // first so the requester and the URL use the same region.
                            localServerRequest3.buildResetPasswordUrl(i, localRandomCodeRequester5.phoneNumber,
                                    str6, str7, str8);
                            localServerRequest3.sendThroughService(5);
                        } catch (Exception localException3) {
                            localRandomCodeRequester5.onError(null);
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.network_hint_no, (PasswordSettingActivity) localObject);
                }
                break;
            }
        }
        return null;
    }

    /**
     * Turns one path string into image bytes for the album and picture grids; the path is stored
     * in payload first so handleImageResult can use it as the cache key.
     */
    public final byte[] fetchImageBytes(String... paramVarArgs) {
        byte[] localObject2;
        switch (this.taskType) {
            case TYPE_IMAGE_LOADER_URI: {//9
                this.payload = paramVarArgs[0];
                int i = ImageUtils.getRotation((String) this.payload);
                // A non-zero rotation from getRotation loads the image already rotated; otherwise
                // the image is compressed straight from the parsed Uri.
                if (i != 0)
                    return ImageUtils.loadRotatedImage(((AlbumAdapter) this.target).context, (String) this.payload, i);
                else {
                    return ImageUtils.compressImage(((AlbumAdapter) this.target).context,
                            Uri.parse((String) this.payload), 75, 300, 300);
                }

            }

            case TYPE_IMAGE_LOADER_LOCAL: {//10
                this.payload = paramVarArgs[0];
                int i = ImageUtils.getRotation((String) this.payload);
                if (i != 0)
                    return ImageUtils.loadRotatedImage(((PictureSelectState) this.target).context,
                            (String) this.payload, i);
                else {
                    return ImageUtils.compressImage(((PictureSelectState) this.target).context,
                            Uri.parse((String) this.payload), 75, 300, 300);
                }
            }

            case TYPE_IMAGE_LOADER_LINE: {//11
                this.payload = paramVarArgs[0];
                // Type 11 compresses first and then looks up the rotation the adapter recorded for
                // this path in feedItems, rather than reading it from the image.
                localObject2 = ImageUtils.compressImage(((PictureGridAdapter) this.target).context,
                        Uri.parse((String) this.payload), 75, 300, 300);

                // The value is unboxed to int, so feedItems must hold an Integer for every path
                // queued for type 11, or this line throws.
                int rotation = (Integer) ((HashMap) ((PictureGridAdapter) this.target).feedItems)
                        .get((String) this.payload);
                // Rotating needs a decode, a rotate and a second compression, so a rotated image
                // is encoded twice while an unrotated one is encoded once.
                if (rotation != 0) {
                    Bitmap localBitmap = ImageUtils.decodeBitmap(localObject2);
                    localBitmap = ImageUtils.rotateBitmap(localBitmap, rotation);
                    localObject2 = ImageUtils.compressBitmap(localBitmap, 75);
                }

                return localObject2;
            }

            // Type 12 uses the same compression with 200, 200 in place of 300, 300 and applies no
            // rotation.
            default: {//12
                this.payload = paramVarArgs[0];
                return ImageUtils.compressImage(((PictureGridAdapter) this.target).context,
                        Uri.parse((String) this.payload), 75, 200, 200);

            }
        }
    }

    /**
     * The result handler for types 2 and 3. It caches the thumbnail Uri against its source Uri and
     * keeps the chain going: each completed task starts the next one until the adapter's pending
     * queue is empty.
     */
    public final void handleUriResult(Uri paramUri) {
        Object localObject = this.target;
        switch (this.taskType) {
            case TYPE_THUMBNAIL: {
                super.onPostExecute(paramUri);
                Uri localUri1 = (Uri) this.payload;
                // A null source or result caches nothing, but the chain below still continues, so
                // one failed thumbnail does not stop the rest.
                if ((localUri1 != null) && (paramUri != null)) {
                    ((FileListAdapter) localObject).thumbnailUris.put(localUri1, paramUri);
                    ((FileListAdapter) localObject).pendingUris.remove(localUri1);
                    ((FileListAdapter) localObject).notifyDataSetChanged();
                }
                // poll takes the head of the queue, so the Uri is out of pendingUris while its
                // task runs; the remove above only drops a later duplicate of the same Uri.
                if (!((FileListAdapter) localObject).pendingUris.isEmpty()) {
                    ((FileListAdapter) localObject).thumbnailTask = new BackgroundTask(
                            (FileListAdapter) localObject, 2);
                    ((FileListAdapter) localObject).thumbnailTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new Uri[] { (Uri) ((FileListAdapter) localObject).pendingUris.poll() });
                }
                break;
            }

            default: {
                super.onPostExecute(paramUri);
                // Type 3 caches into the static SelectPicturesActivity.pictureAdapter, while the
                // chain below reads and updates the queue and loaderTask of the task's own target.
                PictureAdapter localPictureAdapter = SelectPicturesActivity.pictureAdapter;
                Uri localUri2 = (Uri) this.payload;
                LinkedList localLinkedList = localPictureAdapter.pendingUris;
                if ((localUri2 != null) && (paramUri != null)) {
                    localPictureAdapter.uriMap.put(localUri2, paramUri);
                    localLinkedList.remove(localUri2);
                    localPictureAdapter.notifyDataSetChanged();
                }
                localLinkedList.isEmpty();
                if (!((PictureAdapter) localObject).pendingUris.isEmpty()) {
                    ((PictureAdapter) localObject).loaderTask = new BackgroundTask((PictureAdapter) localObject, 3);
                    ((PictureAdapter) localObject).loaderTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new Uri[] { (Uri) ((PictureAdapter) localObject).pendingUris.poll() });
                }
                break;
            }
        }
    }

    /**
     * Same chaining as handleUriResult, but for byte results. Both mode branches store the same
     * bytes. Type 12 continues the chain through pictures (the feed mode's thumbnail loader) and not loaderTask.
     */
    public final void handleImageResult(byte[] paramArrayOfByte) {
        // Types 9 and 10 decode the bytes and store Bitmaps behind SoftReference, which the
        // garbage collector may clear under memory pressure; types 11 and 12 store the raw bytes.
        Object localObject = this.target;
        switch (this.taskType) {
            case TYPE_IMAGE_LOADER_URI: {
                super.onPostExecute(paramArrayOfByte);
                String str1 = (String) this.payload;
                // Nothing is cached when the path or the bytes are null, but the next pending path
                // is still started.
                if ((str1 != null) && (paramArrayOfByte != null)) {
                    Bitmap localBitmap1 = ImageUtils.decodeBitmap(paramArrayOfByte);
                    ((AlbumAdapter) localObject).bitmapCache.put(str1,
                            new SoftReference<Bitmap>(localBitmap1));
                    ((AlbumAdapter) localObject).notifyDataSetChanged();
                }
                // A failure to start the next album task is swallowed, which ends the chain; the
                // type 10 branch has no such guard.
                if (!((AlbumAdapter) localObject).pendingPaths.isEmpty()) {
                    try {
                        ((AlbumAdapter) localObject).loaderTask = new BackgroundTask(
                                ((AlbumAdapter) localObject), TYPE_IMAGE_LOADER_URI);
                        ((AlbumAdapter) localObject).loaderTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[] {
                                        (String) ((AlbumAdapter) localObject).pendingPaths.poll() });
                    } catch (Exception localException1) {
                    }
                }
                break;
            }

            case TYPE_IMAGE_LOADER_LOCAL: {
                super.onPostExecute(paramArrayOfByte);
                String str2 = (String) this.payload;
                if ((str2 != null) && (paramArrayOfByte != null)) {
                    Bitmap localBitmap2 = ImageUtils.decodeBitmap(paramArrayOfByte);
                    SoftReference localSoftReference = new SoftReference(localBitmap2);
                    ((PictureSelectState) localObject).bitmapCache.put(str2, localSoftReference);
                    ((PictureSelectState) localObject).notifyDataSetChanged();
                }
                if (!((PictureSelectState) localObject).pendingPaths.isEmpty()) {
                    ((PictureSelectState) localObject).loaderTask = new BackgroundTask(
                            (PictureSelectState) localObject, TYPE_IMAGE_LOADER_LOCAL);
                    ((PictureSelectState) localObject).loaderTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[] {
                                    (String) ((PictureSelectState) localObject).pendingPaths.poll() });
                }
                break;
            }

            // The byte array itself is the cache value here, so the grid decodes it when it needs
            // the image.
            case TYPE_IMAGE_LOADER_LINE: {
                super.onPostExecute(paramArrayOfByte);
                String str3 = (String) this.payload;
                switch (((PictureGridAdapter) localObject).mode) {
                    case 0: {
                        if ((str3 != null) && (paramArrayOfByte != null)) {
                            ((PictureGridAdapter) localObject).bitmapCache.put(str3, paramArrayOfByte);
                            ((PictureGridAdapter) localObject).notifyDataSetChanged();
                        }
                        break;
                    }
                    default:
                        if ((str3 != null) && (paramArrayOfByte != null)) {
                            ((PictureGridAdapter) localObject).bitmapCache.put(str3, paramArrayOfByte);
                            ((PictureGridAdapter) localObject).notifyDataSetChanged();
                        }
                        break;
                }

                // A new task with the same type is created for each next path, because an
                // AsyncTask instance can be executed only once.
                if (!((PictureGridAdapter) localObject).pendingPaths.isEmpty()) {
                    ((PictureGridAdapter) localObject).loaderTask = new BackgroundTask(
                            (BaseAdapter) localObject, TYPE_IMAGE_LOADER_LINE);
                    try {
                        ((BackgroundTask) ((PictureGridAdapter) localObject).loaderTask).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[] {
                                        (String) ((PictureGridAdapter) localObject).pendingPaths
                                                .poll() });
                    } catch (Exception localException2) {
                    }

                }
                break;
            }

            // The stored value is again the raw byte array.
            default: {
                super.onPostExecute(paramArrayOfByte);
                String str4 = (String) this.payload;
                switch (((PictureGridAdapter) localObject).mode) {
                    case 0: {
                        if ((str4 != null) && (paramArrayOfByte != null)) {
                            ((PictureGridAdapter) localObject).bitmapCache.put(str4, paramArrayOfByte);
                            ((PictureGridAdapter) localObject).notifyDataSetChanged();
                        }
                        break;
                    }
                    default:
                        if ((str4 != null) && (paramArrayOfByte != null)) {
                            ((PictureGridAdapter) localObject).bitmapCache.put(str4, paramArrayOfByte);
                            ((PictureGridAdapter) localObject).notifyDataSetChanged();
                        }
                        break;
                }

                if (!((PictureGridAdapter) localObject).pendingPaths.isEmpty()) {
                    ((PictureGridAdapter) localObject).pictures = new BackgroundTask(
                            (BaseAdapter) localObject, TYPE_IMAGE_LOADER_MODE);
                    ((BackgroundTask) ((PictureGridAdapter) localObject).pictures).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[] {
                                    (String) ((PictureGridAdapter) localObject).pendingPaths
                                            .poll() });
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object paramObject) {
        switch (this.taskType) {
            case TYPE_START: {
                String str = (String) paramObject;

                // The link is opened only if the activity that started the task is still in the
                // foreground, so a resolution that finishes after the user has left does nothing.
                if (RcsAppContext.instance.foregroundActivity == (Context) this.payload) {
                    try {
                        // The checks are plain substring tests in this order: YouTube links go to
                        // the in-app media screen, the two app-scheme prefixes go to openDeepLink,
                        // store links go to openStorePage, and everything else is opened as a web
                        // URL.
                        if ((!str.contains("youtube")) && (!str.contains("youtu.be"))) {
                            if ((str.contains("jio://")) || (str.contains("myjio://"))) {
                                com.bumptech.glide.e_2.openDeepLink((Context) this.payload, str);
                            } else {

                                if (str.contains("play.google.com")) {
                                    // Takes the package name from the "id=" query parameter, for
                                    // example "...details?id=com.a.b&hl=en" gives "com.a.b". A URL
                                    // with no "id=" parameter throws, and the catch below opens it
                                    // as a plain web link.
                                    String[] splittedValue = str.split("[?&]id=");
                                    String packname = splittedValue[1];
                                    String[] packageNameSplitValue = packname.split("&");
                                    packname = packageNameSplitValue[0];
                                    packname = packname.replace("=", "");
                                    com.bumptech.glide.e_2.openStorePage((Context) this.payload, packname);
                                } else {
                                    if (!str.startsWith("http"))
                                        str = "http://" + str;
                                    com.bumptech.glide.e_2.openUrl((Context) this.payload, str);
                                }

                            }
                        } else {
                            Intent intent = new Intent((Context) this.payload,
                                    NRMediaContentActivity.class);
                            intent.putExtra("session", (RCSSession) this.target);
                            intent.putExtra("youtube_url", str);
                            ((Context) this.payload).startActivity(intent);
                        }
                    } catch (Exception localException) {
                        // Any failure on the paths above, such as a store link without an id
                        // parameter, ends up opening the link as a plain web URL.
                        if (!str.startsWith("http"))
                            str = "http://" + str;
                        com.bumptech.glide.e_2.openUrl((Context) this.payload, str);
                    }
                }

                break;
            }

            case TYPE_THUMBNAIL: {
                handleUriResult((Uri) paramObject);
                break;
            }

            case TYPE_BITMAP: {
                handleUriResult((Uri) paramObject);
                break;
            }

            case TYPE_DELETE_PACKAGE: {
                // Closes the progress dialog that onPreExecute opened for this job.
                super.onPostExecute((Void) paramObject);
                ((EmoticonMineActivity) ((androidx.appcompat.app.c_2) this.target).b).dismissProgressDialog();
                if ((EmoticonItem) this.payload != null) {
                    Bundle localBundle = new Bundle();
                    localBundle.putLong("KEY", ((EmoticonItem) this.payload).emoticonId);
                    localBundle.putBoolean("reload", true);
                    // The broadcast carries the removed package id and reload=true so listening
                    // screens refresh their sticker lists.
                    RcsAppContext.instance.getBroadcast().sendBroadcast(
                            "NOTIFY_EMOTICON_INSTALL_UI_CHANGE", 1048578, localBundle);
                    // An analytics event records the title of the deleted sticker.
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    String stickerName = ((EmoticonItem) this.payload).title;
                    HashMap eventParams = tracker.createParams("Delete_Sticker");
                    eventParams.put("Sticker_Name", stickerName);
                    tracker.logEvent("Delete_Sticker", eventParams);
                }
                break;
            }

            case TYPE_GET_MAP_PICTURE: {
                super.onPostExecute((Boolean) paramObject);
                Intent localIntent = new Intent();
                localIntent.putExtra("KEY", ((GoogleMapActivity) this.target).sharedLocation);
                // An empty directionsText means no snapshot was saved, so addressText is returned
                // as the path; otherwise the snapshot path is returned and the file named by
                // addressText is deleted.
                if (((GoogleMapActivity) this.target).directionsText.isEmpty()) {
                    localIntent.putExtra("path", ((GoogleMapActivity) this.target).addressText);
                } else {
                    localIntent.putExtra("path", ((GoogleMapActivity) this.target).directionsText);
                    String str = ((GoogleMapActivity) this.target).addressText;
                    File localFile = new File(str);
                    localFile.delete();
                }
                ((GoogleMapActivity) this.target).setResult(-1, localIntent);
                ((GoogleMapActivity) this.target).finish();
                break;
            }

            case TYPE_IMAGE_LOADER_URI: {
                handleImageResult((byte[]) paramObject);
                break;
            }

            case TYPE_IMAGE_LOADER_LOCAL: {
                handleImageResult((byte[]) paramObject);
                break;
            }

            case TYPE_IMAGE_LOADER_LINE: {
                handleImageResult((byte[]) paramObject);
                break;
            }

            case TYPE_IMAGE_LOADER_MODE: {
                handleImageResult((byte[]) paramObject);
                break;
            }

            case TYPE_GET_CALLLOG_HISTORY: {

                CallLogSection[] mAdapter = (CallLogSection[]) paramObject;

                ((MultiCallsDetailActivity) this.target).dismissProgressDialog();
                // With no call records the screen shows an error toast and closes itself.
                if ((mAdapter == null) || (mAdapter.length == 0)) {
                    Toast.makeText(((MultiCallsDetailActivity) this.target),
                            R.string.toast_call_detail_error, Toast.LENGTH_SHORT)
                            .show();

                    ((MultiCallsDetailActivity) this.target).finish();
                } else {

                    mAdapter[0].title.toString();

                    // The main action opens MultipleChatActivity for the screen's sessionKey; the
                    // same action object is the tag on both the main and the chat button, so the
                    // click listeners can read it.
                    CallActionIntent mMainAction = new CallActionIntent();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("KEY", ((MultiCallsDetailActivity) this.target).sessionKey);
                    mIntent.setClass((MultiCallsDetailActivity) this.target, MultipleChatActivity.class);

                    mMainAction.intent = mIntent;
                    mMainAction.label = "";

                    MultiCallsDetailActivity mActivity = (MultiCallsDetailActivity) this.target;
                    View mProfileView = mActivity.findViewById(R.id.call_detail_actions);
                    mProfileView.setVisibility(View.VISIBLE);
                    View mMainButton = mProfileView.findViewById(R.id.call_detail_main_button);
                    View mChatButton = mProfileView.findViewById(R.id.call_detail_chat_button);
                    View mViewButton = mProfileView.findViewById(R.id.call_detail_view_button);
                    ImageView mMainIcon = mProfileView.findViewById(R.id.call_detail_main_icon);
                    ImageView mChatIcon = mProfileView.findViewById(R.id.call_detail_chat_icon);
                    ImageView mViewIcon = mProfileView.findViewById(R.id.call_detail_view_icon);
                    // Every button and icon is enabled except the view icon.
                    mMainButton.setEnabled(true);
                    mMainIcon.setEnabled(true);
                    mViewButton.setEnabled(true);
                    mChatIcon.setEnabled(true);
                    mViewIcon.setEnabled(false);
                    if (mMainAction.intent != null) {
                        mMainButton.setOnClickListener(mActivity.mainActionListener);
                        mMainButton.setVisibility(View.VISIBLE);
                        mMainButton.setTag(mMainAction);
                        mMainButton.setContentDescription(mMainAction.label);
                    } else {
                        mMainButton.setVisibility(View.GONE);
                    }
                    mChatButton.setOnClickListener(mActivity.chatListener);
                    mChatButton.setTag(mMainAction);
                    mChatButton.setContentDescription("");

                    mViewButton.setOnClickListener(mActivity.viewListener);

                    mActivity.supportInvalidateOptionsMenu();
                    ListView list = (ListView) ((MultiCallsDetailActivity) this.target).findViewById(R.id.call_detail_history_list);

                    // The list adapter is built from the section array returned by doInBackground,
                    // already capped at 100 entries.
                    MixedListAdapter mAdapterL = new MixedListAdapter(
                            ((MultiCallsDetailActivity) this.target),
                            ((MultiCallsDetailActivity) this.target).inflater,
                            ((MultiCallsDetailActivity) this.target).contactHelper, mAdapter);
                    list.setAdapter(mAdapterL);

                    ((MultiCallsDetailActivity) this.target).findViewById(R.id.call_detail_history_frame)
                            .setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                // Types with no case here, 1 among them, only run the base implementation.
                super.onPostExecute(paramObject);
                break;
            }
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onLogout() {
        // Only the region screen reacts to this event, by posting code 8 to its handler.
        switch (this.taskType) {
            case TYPE_REGION_QUERY: {
                ((SelectRegionActivity) this.target).handler.post(new SwitchRunnable(this, 8));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.taskType) {
            // Any progress dialog already shown is closed before a new one opens, so only one is
            // visible while the package is deleted.
            case TYPE_DELETE_PACKAGE: {
                super.onPreExecute();
                ((EmoticonMineActivity) ((androidx.appcompat.app.c_2) this.target).b).dismissProgressDialog();
                ((EmoticonMineActivity) ((androidx.appcompat.app.c_2) this.target).b).showProgressDialog(0, 0, true, false, null);
                break;
            }

            default: {
                super.onPreExecute();
                break;
            }
        }
    }

    @Override
    public final void onSyncFinished() {
        // On success the picture-code screen closes its dialog, broadcasts with an empty bundle,
        // posts code 7 to its handler and then finishes.
        switch (this.taskType) {
            case 6: {
                ((RegisterPicCodeActivity) this.target).dismissDialog();
                Bundle paramBundle = new Bundle();
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_REGISTER_PIC_CODE", 1048579,
                        paramBundle);
                ((RegisterPicCodeActivity) this.target).handler.post(new SwitchRunnable(this, 7));
                ((RegisterPicCodeActivity) this.target).finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onNameChanged(String paramString) {
        // Type 6 closes its dialog and shows a non-empty message; type 7 ignores the event; the
        // password screen receives the text through an ActionRunnable with code 2 on its handler.
        switch (this.taskType) {
            case 6: {
                ((RegisterPicCodeActivity) this.target).dismissDialog();
                if (!TextUtils.isEmpty(paramString)) {
                    ToastUtils.showMessage((RegisterPicCodeActivity) this.target, paramString);
                }
                break;
            }
            case 7: {
                break;
            }
            default: {
                ((PasswordSettingActivity) this.target).handler.post(new ActionRunnable(2, this, paramString));
                break;
            }
        }
    }
}
