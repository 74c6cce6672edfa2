/*
 * Runs one of many unrelated background jobs on an AsyncTask. The job is picked by the integer
 * taskType given at construction, for the screen or component held in target. Every callback
 * switches on taskType. doInBackground either does the work inline or hands it to runTask,
 * loadSortedList or loadCount, and onPostExecute sends the result to onTaskDone, applyListResult,
 * onCountLoaded or inline UI code for the same type. onPreExecute prepares the UI for types 3 and
 * 5, and onCancelled does extra work only for type 0. Each branch casts target to the class its
 * type expects, so the type and target given to the constructor must agree or the cast throws
 * ClassCastException.
 */
package app.background.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.JobWorkRunner;
import androidx.core.content.FileProvider;

import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.android.api.R;
import com.normevex.jiochatapp.cache.image.ImageLoader;
import com.normevex.jiochatapp.cache.image.ImageCache;
import com.normevex.jiochatapp.cache.image.ImageWorker;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.CallLogDao;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.database.dao.rmc.StoriesDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelContentInfoDAO;
import com.normevex.jiochatapp.database.table.CallLogTable;
import com.normevex.jiochatapp.model.FileInfo;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.MediaSettings;
import com.normevex.jiochatapp.ui.activitys.MediaShareToChatActivity;
import com.normevex.jiochatapp.ui.activitys.SettingActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.FunFilmRecordActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileMainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileSearchActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SelectPicturesActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.ThumbnailDecoder;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;
import com.normevex.jiochatapp.ui.activitys.image.ImageProcessorActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RMCMediaActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;
import com.normevex.jiochatapp.ui.calllog.MultiCallsDetailActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import app.core.RcsAppContext;
import app.calllog.ui.CallActionInfo;
import app.calllog.ui.CallDetailIntentClickListener;
import app.calllog.ui.CallDetailMenuCallback;
import app.calllog.ui.CallDetailTask;
import app.calllog.ui.CallLogSection;
import app.calllog.ui.MultiCallsMenuCallback;
import app.contacts.CallLogFragment;
import app.contacts.ContactListFragment2;
import app.contacts.ContactSearchFragment;
import app.listener.ViewCallbackHandler;
import app.io.FileUtils;
import app.ui.story.MediaPagerAdapter;
import com.normevex.jiochatapp.ui.calllog.PhoneNumberHelper;
import contact.sort.ContactSortHelper;
import app.photo.edit.PhotoEditorState;
import util.ImageUtils;
import app.list.ListSorter;
import story.CallFragment;
import story.StoryFragment;
import util.StringUtils;
import toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Background task shared by several screens; {@link #taskType} selects the work done in each step
 * and {@link #target} is the screen or component the task works for.
 */
public final class TypedAsyncTask extends AsyncTask<Object, Object, Object> {
    /**
     * Every callback reads this afresh, so the value must stay the same from execute until
     * onPostExecute or onCancelled, though the field is public and not final. Values 0 to 18 have
     * their own branches in doInBackground. Any other value falls to the default branch, which
     * calls loadCount with the target treated as a StoryFragment.
     */
    public int taskType;
    /**
     * The object each type works on, cast in place at every use. Type 5 expects a
     * FileMainActivity, type 13 a CallDetailActivity and type 18 a CallFragment. Type 15 expects a
     * ViewCallbackHandler whose own target is a CallLogFragment. Type 1 ignores it in the
     * background step but casts it to MediaSettings in onTaskDone.
     */
    public final Object target;

    /**
     * Type 18. The background step removes cached channel logos when the share content URL check
     * passes, and onTaskDone then asks the CallFragment to refresh its channels.
     */
    public TypedAsyncTask(final CallFragment fragment) {
        this(fragment, 18);
    }

    // Runs queued work items of the job service until none are left (the library's own work loop,
    // reached through androidx.core.app.JobWorkRunner: its steps are package-private there).
    private void drainWorkQueue() {
        // The target is cast here, so type 0 works only when the task was built with a
        // JobIntentService as its target.
        JobWorkRunner.drain((JobIntentService) this.target);
    }

    /**
     * Asks the shared channel manager for the first uncached index of one channel. The channel id
     * comes from an RMCMediaActivity for type 10 and from a StoryFragment for every other type,
     * which covers the fallback loadCount call in doInBackground. The boxed result reaches
     * onCountLoaded through onPostExecute.
     */
    public final Integer loadCount() {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 10: {
                return RcsAppContext.instance.getChannelManager().getFirstUncachedIndex(((RMCMediaActivity) target).channelId);
            }
            default: {
                return RcsAppContext.instance.getChannelManager().getFirstUncachedIndex(((StoryFragment) target).channelId);
            }
        }
    }

    /**
     * Builds a sorted contact list for types 9, 16 and 17. Types 9 and 17 ignore the arguments,
     * and only type 16 reads array[0], so its caller must pass at least one Integer to execute. In
     * every path Collections.sort reorders the manager's list in place, and its elements are then
     * copied into a new ArrayList that applyListResult receives.
     */
    public final ArrayList loadSortedList(final Integer... array) {
        switch (this.taskType) {
            case 9: {
                final ArrayList h = RcsAppContext.instance.getContactSyncManager().getFocusListForShow();
                final ArrayList sorted = new ArrayList<>();
                Collections.sort(h, ContactSortHelper.getContactComparator());
                sorted.addAll(h);
                return sorted;
            }
            case 16: {
                final ContactListFragment2 contactListFragment2 = (ContactListFragment2) this.target;
                // The requested filter is stored on the fragment before the query, so the fragment
                // records which contact type this result was built for.
                contactListFragment2.contactFilter = array[0];
                final ArrayList contacts = RcsAppContext.instance.getSessionManager()
                        .getContactsByType(contactListFragment2.contactFilter);
                final ArrayList sorted = new ArrayList<>();
                Collections.sort(contacts, ContactSortHelper.getContactComparator());
                sorted.addAll(contacts);
                // Contacts of type 4 are sorted on their own and inserted at index 0, so they come
                // before the other sorted contacts, unless the requested type is itself 4. For
                // example, 2 pinned and 10 others give a 12-item list with the pinned 2 at the top.
                if (contactListFragment2.contactFilter != 4) {
                    final ArrayList pinned = RcsAppContext.instance.getSessionManager().getContactsByType(4);
                    Collections.sort(pinned, ContactSortHelper.getContactComparator());
                    sorted.addAll(0, pinned);
                }
                // The section helper gets only the filtered, sorted contacts, without the type-4
                // entries inserted above. The returned list, which the adapter shows, does include
                // them, so the two lists differ in length whenever any are inserted.
                contactListFragment2.sectionHelper.contactList = contacts;
                return sorted;
            }
            // Reached for type 17 and for any other type routed here, with the same steps as type
            // 9.
            default: {
                final ArrayList h = RcsAppContext.instance.getContactSyncManager().getFocusListForShow();
                final ArrayList sorted = new ArrayList<>();
                Collections.sort(h, ContactSortHelper.getContactComparator());
                sorted.addAll(h);
                return sorted;
            }
        }
    }

    /**
     * Holds the background work of the types that produce no result: 0, 1, 2, 6, 11, 12, 14, 15,
     * and 18 through the default branch. doInBackground calls it and returns null, and the
     * matching onTaskDone branch then updates the UI. The argument array is never read.
     */
    public final void runTask(final Void... p0) {
        switch (this.taskType) {
            case 0:
                // Blocks this worker thread until the job service's queue is empty. onTaskDone and
                // onCancelled then report the end with JobWorkRunner.finished.
                this.drainWorkQueue();
                return;
            case 1:
                // Clears the channel media caches, with paths resolved from the application
                // context. The image cache is closed before its directories are deleted. The
                // channel rows are then marked through updateAllCheck with 1, and a
                // RMC_CHANNEL_CLEAR broadcast is sent. Any exception ends the block silently, so a
                // failure on the first directory also skips the database update and the broadcast,
                // while onTaskDone still runs.
                try {
                    final File file = new File(PathUtils.getDirectoryPath(RcsAppContext.instance.getContext(),
                            Directory.DIR_RMC_COVER_CACHE_PATH));
                    RcsAppContext.instance.getImageCache().closeCache();
                    FileUtils.deleteRecursive(file, false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(RcsAppContext.instance.getContext(),
                            Directory.RMC_SHARE_IMAGE_DIR)), false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(RcsAppContext.instance.getContext(),
                            Directory.DIR_RMC_IMAGE)), false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(RcsAppContext.instance.getContext(),
                            Directory.DIR_AVATAR)), true);
                    final ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
                    RMCChannelsDAO.updateAllCheck(contentResolver, 1);
                    RcsAppContext.instance.getBroadcast().send("RMC_CHANNEL_CLEAR", 1048579, null);
                } catch (Exception ex) {}
                return;
            case 2: {
                final Object target = this.target;
                // Same steps as type 1, but the directory paths are resolved from the
                // SettingActivity's base context. The content resolver and the broadcast still
                // come from the application context.
                try {
                    final File file = new File(PathUtils.getDirectoryPath(((SettingActivity) target).getBaseContext(),
                            Directory.DIR_RMC_COVER_CACHE_PATH));
                    RcsAppContext.instance.getImageCache().closeCache();
                    FileUtils.deleteRecursive(file, false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(((SettingActivity) target).getBaseContext(),
                            Directory.RMC_SHARE_IMAGE_DIR)), false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(((SettingActivity) target).getBaseContext(),
                            Directory.DIR_RMC_IMAGE)), false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(((SettingActivity) target).getBaseContext(),
                            Directory.DIR_AVATAR)), true);
                    final ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
                    RMCChannelsDAO.updateAllCheck(contentResolver, 1);
                    RcsAppContext.instance.getBroadcast().send("RMC_CHANNEL_CLEAR", 1048579, null);
                } catch (Exception ex) {}
                return;
            }
            case 6: {
                final FileSearchActivity fileSearchActivity = (FileSearchActivity) this.target;
                // On API 29 and later the external audio URI is built with
                // getContentUri("external"), and older releases use the EXTERNAL_CONTENT_URI
                // constant. The chosen URI is also stored on the activity as contentUri.
                final Uri uri = fileSearchActivity.contentUri = Build.VERSION.SDK_INT >= 29
                        ? MediaStore.Audio.Media.getContentUri("external")
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                final Cursor cursor = fileSearchActivity.getContentResolver().query(uri, null, null, null, null);
                // A null cursor or an empty result leaves audioFiles unchanged, and onTaskDone
                // then shows the map as it stands.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        final int dataIndex = cursor.getColumnIndex("_data");
                        final int idIndex = cursor.getColumnIndex("_id");
                        // Unlike the other two columns, a missing _display_name column throws
                        // IllegalArgumentException instead of giving -1.
                        final int nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                        final int id = cursor.getInt(idIndex);
                        final String path = cursor.getString(dataIndex);
                        final String displayName = cursor.getString(nameIndex);
                        final Image image = new Image(id, displayName, path, false);
                        final File file = new File(path);
                        // Only rows whose _data path exists on disk are kept. audioFiles is keyed
                        // by File, so two rows with the same path leave one entry, holding the
                        // later row's Image.
                        if (file.exists()) {
                            fileSearchActivity.audioFiles.put(file, image);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            case 11: {
                final Object target = this.target;
                try {
                    // Same steps as type 1, with the directories resolved from the
                    // MessageSettingActivity's base context.
                    final File file = new File(PathUtils.getDirectoryPath(((MessageSettingActivity) target)
                            .getBaseContext(), Directory.DIR_RMC_COVER_CACHE_PATH));
                    RcsAppContext.instance.getImageCache().closeCache();
                    FileUtils.deleteRecursive(file, false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(((MessageSettingActivity) target)
                            .getBaseContext(), Directory.RMC_SHARE_IMAGE_DIR)), false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(((MessageSettingActivity) target)
                            .getBaseContext(), Directory.DIR_RMC_IMAGE)), false);
                    FileUtils.deleteRecursive(new File(PathUtils.getDirectoryPath(((MessageSettingActivity) target)
                            .getBaseContext(), Directory.DIR_AVATAR)), true);
                    final ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
                    RMCChannelsDAO.updateAllCheck(contentResolver, 1);
                    RcsAppContext.instance.getBroadcast().send("RMC_CHANNEL_CLEAR", 1048579, null);
                } catch (Exception ex) {}
                return;
            }
            case 12: {
                final CallDetailMenuCallback callDetailMenuCallback = (CallDetailMenuCallback) this.target;
                callDetailMenuCallback.activity.refreshPending = true;
                final CallLogDao dao = new CallLogDao(RcsAppContext.instance.getContext());
                // Deletes one call detail screen's history, first from the system call log and
                // then from the app's own table. The number is normalized, and its dialing prefix
                // is stripped using the configured country code. Both forms are computed before
                // the null check below.
                final String normalized = app.calllog.ui.ContactInfoResolver.normalizeNumber(callDetailMenuCallback.activity.phoneNumber);
                final String countryCode = RcsAppContext.instance.getSettingsManager().getAppSettings().getCountryCode();
                final String formatted = ChatTextFormatter.stripDialingPrefix(normalized, countryCode);
                // There are three system-log cases. With no number nothing is deleted there. When
                // normalizing changes the number, rows matching the raw or the normalized form go.
                // When it does not, rows matching the stripped form plus the three parts
                // splitPhoneNumber returns go, four forms in all.
                if (callDetailMenuCallback.activity.phoneNumber == null) {
                    // No number, so there are no system call log rows to delete.
                } else if (!normalized.equals(callDetailMenuCallback.activity.phoneNumber)) {
                    callDetailMenuCallback.activity.getContentResolver()
                            .delete(CallLog.Calls.CONTENT_URI, "number =? OR number =? ",
                                    new String[]{callDetailMenuCallback.activity.phoneNumber, normalized});
                } else {
                    // splitPhoneNumber is called once per index, and each result must hold at
                    // least three elements for index 2 to exist.
                    callDetailMenuCallback.activity.getContentResolver()
                            .delete(CallLog.Calls.CONTENT_URI, "number =? OR number =? OR number =? OR number =? ",
                                    new String[]{formatted, ChatTextFormatter.splitPhoneNumber(countryCode, formatted)[0],
                                            ChatTextFormatter.splitPhoneNumber(countryCode, formatted)[1],
                                            ChatTextFormatter.splitPhoneNumber(countryCode, formatted)[2]});
                }
                final CallDetailActivity callDetailActivity = callDetailMenuCallback.activity;
                // App-table cleanup depends on which identifiers exist. A positive user id with a
                // number deletes rows matching either. A positive user id without a number deletes
                // by user id only. No user id (zero or negative) with a number deletes by number
                // with an empty user id string, and neither deletes nothing. onTaskDone then
                // finishes the activity.
                if (callDetailActivity.userId > 0L) {
                    if (!TextUtils.isEmpty(callDetailActivity.phoneNumber)) {
                        dao.deleteCallLogByNumberOrUserId(callDetailMenuCallback.activity.phoneNumber,
                                StringUtils.append(new StringBuilder(), callDetailMenuCallback.activity.userId, ""));
                    } else {
                        dao.deleteCallLogByUserId(callDetailMenuCallback.activity.userId);
                    }
                } else if (!TextUtils.isEmpty(callDetailActivity.phoneNumber)) {
                    dao.deleteCallLogByNumberOrUserId(callDetailMenuCallback.activity.phoneNumber, "");
                }
                return;
            }
            case 14: {
                final MultiCallsMenuCallback multiCallsMenuCallback = (MultiCallsMenuCallback) this.target;
                // Same flow as type 12 for the multi-call screen, with two differences. When
                // normalizing leaves the number unchanged, only that single form is deleted from
                // the system log. The user id here is a String.
                multiCallsMenuCallback.activity.isLoading = true;
                final CallLogDao dao = new CallLogDao(RcsAppContext.instance.getContext());
                final String normalized = app.calllog.ui.ContactInfoResolver.normalizeNumber(multiCallsMenuCallback.activity.phoneNumber);
                if (multiCallsMenuCallback.activity.phoneNumber == null) {
                    // No number, so there are no system call log rows to delete.
                } else if (!normalized.equals(multiCallsMenuCallback.activity.phoneNumber)) {
                    multiCallsMenuCallback.activity.getContentResolver()
                            .delete(CallLog.Calls.CONTENT_URI, "number =? OR number =? ",
                                    new String[]{multiCallsMenuCallback.activity.phoneNumber, normalized});
                } else {
                    multiCallsMenuCallback.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?",
                            new String[]{multiCallsMenuCallback.activity.phoneNumber});
                }
                // An empty user id or the text "0" counts as no user. With a user id but no
                // number, the string goes through Long.parseLong and must be numeric. With a
                // number as well, it is passed on as text.
                if (!TextUtils.isEmpty(multiCallsMenuCallback.activity.userId)
                        && !multiCallsMenuCallback.activity.userId.equals("0")) {
                    if (!TextUtils.isEmpty(multiCallsMenuCallback.activity.phoneNumber)) {
                        final MultiCallsDetailActivity multiCallsDetailActivity = multiCallsMenuCallback.activity;
                        dao.deleteCallLogByNumberOrUserId(multiCallsDetailActivity.phoneNumber,
                                multiCallsDetailActivity.userId);
                    } else {
                        dao.deleteCallLogByUserId(Long.parseLong(multiCallsMenuCallback.activity.userId));
                    }
                } else if (!TextUtils.isEmpty(multiCallsMenuCallback.activity.phoneNumber)) {
                    dao.deleteCallLogByNumberOrUserId(multiCallsMenuCallback.activity.phoneNumber, "");
                }
                return;
            }
            case 15: {
                // Wipes all history: a null selection deletes every row of the system call log and
                // of the app's CallLogTable. The fragment is reached through the handler's own
                // target field, and a null resolver skips both deletions.
                final ContentResolver contentResolver = ((CallLogFragment) ((ViewCallbackHandler) this.target).target)
                        .getActivity().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(CallLog.Calls.CONTENT_URI, null, null);
                    contentResolver.delete(CallLogTable.CONTENT_URI, null, null);
                }
                return;
            }
            default: {
                // Type 18 and any unlisted type. The local channel list is loaded first, but files
                // are removed only when isChannelShareContentURLNull reports true. Otherwise
                // nothing happens here, and onTaskDone still refreshes the CallFragment.
                final ArrayList<ChannelSummaryInfo> localChannelList = RMCChannelsDAO.getLocalChannelList(
                        RcsAppContext.instance.getContext().getContentResolver());
                if (ChannelContentInfoDAO.isChannelShareContentURLNull(RcsAppContext.instance.getContext().getContentResolver())) {
                    try {
                        // Remove cached channel logos from disk and from the memory cache.
                        for (final ChannelSummaryInfo info : localChannelList) {
                            // The logo name is appended straight to the avatar directory string;
                            // for channel id 42 it is rmc_42_logo.svg. The memory cache is touched
                            // only when that file existed and was just deleted.
                            final File file = new File(PathUtils.getDirectoryPath(((CallFragment) this.target).getContext(),
                                    Directory.DIR_AVATAR) + "rmc_" + info.getChannelId() + "_logo.svg");
                            if (file.exists()) {
                                file.delete();
                                // the channels' image fetcher (channel logos; PlayVideoActivity's loadChannelLogo)
                                final ImageWorker imageLoader = RcsAppContext.instance.getChannelImageCache();
                                final String name = file.getName();
                                final ImageCache memoryCache = imageLoader.mImageCache;
                                // Removal happens while holding the ImageCache's monitor. The key
                                // is the bare file name, so only entries stored under that same
                                // name are dropped. Any exception in the loop abandons the
                                // remaining channels silently.
                                synchronized (memoryCache) {
                                    if (name == null) {
                                        continue;
                                    }
                                    final LruCache lruCache = memoryCache.memoryCache;
                                    if (lruCache != null && lruCache.get(name) != null) {
                                        memoryCache.memoryCache.remove(name);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {}
                }
                return;
            }
        }
    }

    /**
     * Runs on the worker thread and dispatches by taskType. Where the parameter array is cast to
     * Void[], String[], ArrayList[], Uri[] or Integer[], the array given to execute must have that
     * runtime type. The result is null for the runTask types, a Boolean for 4, a list for 5, 9, 16
     * and 17, and a Bitmap for 7. Type 8 gives two paths, 10 and the default an Integer, and 13 a
     * CallLogSection array.
     */
    @Override
    public final Object doInBackground(final Object... array) {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 0: {
                this.runTask((Void[]) array);
                return null;
            }
            case 1: {
                this.runTask((Void[]) array);
                return null;
            }
            case 2: {
                this.runTask((Void[]) array);
                return null;
            }
            case 3: {
                // Exports edited photos before they are shared, for images only. pageFragments is
                // read with editors.get(i), so its keys must be Integer page numbers. With more
                // than one editor, each is exported with its own index and its Image entry
                // replaced. With one, only the editor on the current pager page is exported, with
                // -1 as the index.
                final PhotoVideoPreviewActivity photoVideoPreviewActivity = (PhotoVideoPreviewActivity) target;
                if (!photoVideoPreviewActivity.isVideo) {
                    final HashMap editors = photoVideoPreviewActivity.pageFragments;
                    if (editors.size() > 1) {
                        for (int i = 0; i < editors.size(); ++i) {
                            final PhotoEditorState photoEditorState = (PhotoEditorState) editors.get(i);
                            if (photoEditorState != null) {
                                // The replacement Image stores a FileProvider content URI string,
                                // not a file path, with id 0 and the name "Image". onPostExecute
                                // later parses this string with Uri.parse. An earlier path
                                // containing thumb_ is deleted from disk first.
                                final String exported = photoEditorState.createImageFile(i);
                                // The slot replaced in selectedImages is the editor's position,
                                // which is read separately from the map key i.
                                final int index = photoEditorState.position;
                                final String oldPath = ((Image) photoVideoPreviewActivity.selectedImages.get(index)).path;
                                if (oldPath != null && oldPath.contains("thumb_")) {
                                    new File(oldPath).delete();
                                }
                                final String uri = FileProvider.getUriForFile(photoVideoPreviewActivity.activityInstance, "com.normevex.jiochatapp.files", new File(exported)).toString();
                                final Image image = new Image(0L, "Image", uri, false);
                                photoVideoPreviewActivity.selectedImages.set(index, image);
                            }
                        }
                    } else {
                        // The current pager item is boxed to Integer for the lookup. If no editor
                        // exists for that page, selectedImages and currentImagePath stay
                        // unchanged.
                        final PhotoEditorState photoEditorState = (PhotoEditorState) editors.get(
                                photoVideoPreviewActivity.viewPager.getCurrentItem());
                        if (photoEditorState != null) {
                            final String exported = photoEditorState.createImageFile(-1);
                            final int index = photoEditorState.position;
                            final String oldPath = ((Image) photoVideoPreviewActivity.selectedImages.get(index)).path;
                            if (oldPath != null && oldPath.contains("thumb_")) {
                                new File(oldPath).delete();
                            }
                            final String uri = FileProvider.getUriForFile(photoVideoPreviewActivity.activityInstance, "com.normevex.jiochatapp.files", new File(exported)).toString();
                            final Image image = new Image(0L, "Image", uri, false);
                            photoVideoPreviewActivity.selectedImages.set(index, image);
                            // For a single image, currentImagePath follows the first image, which is what
                            // the single-item share in onPostExecute uses when there is no shared
                            // URI.
                            photoVideoPreviewActivity.currentImagePath = ((Image) photoVideoPreviewActivity.selectedImages.get(0)).path;
                        }
                    }
                    // After the export, the file at cephPath is deleted whenever that path is set.
                    final String tempFilePath = photoVideoPreviewActivity.cephPath;
                    if (tempFilePath != null) {
                        FileUtils.deleteFile(tempFilePath);
                    }
                } else {
                    // A video is not exported: the single-item share sends the video picked.
                    photoVideoPreviewActivity.currentImagePath = ((Image) photoVideoPreviewActivity.selectedImages.get(0)).path;
                }
                return null;
            }
            case 4: {
                // Type 4 takes a String[] whose first element is a path. It returns the delete
                // result, or FALSE for an empty path or a missing file. onPostExecute finishes the
                // FunFilmRecordActivity whatever the result.
                final String[] array3 = (String[]) array;
                if (!TextUtils.isEmpty(array3[0])) {
                    final File file = new File(array3[0]);
                    if (file.exists()) {
                        return file.delete();
                    }
                }
                return Boolean.FALSE;
            }
            case 5: {
                // Copies each picked URI into a temp file. The result list keeps the pick order,
                // and an entry is null when its copy could not be started or did not complete.
                final ArrayList[] lists = (ArrayList[]) array;
                final ArrayList list2 = new ArrayList<>();
                // Only lists[0] is read, so execute receives a single list of Uri objects.
                for (final Iterator iterator = lists[0].iterator(); iterator.hasNext();) {
                    final Uri uri = (Uri) iterator.next();
                    final Context context = (FileMainActivity) target;
                    final ContentResolver contentResolver = context.getContentResolver();
                    String type;
                    String displayName;
                    if ("content".equals(uri.getScheme())) {
                        type = contentResolver.getType(uri);
                        Cursor query = null;
                        try {
                            query = contentResolver.query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                        } catch (SQLiteException ex) {}
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    displayName = query.getString(0);
                                    query.getInt(1);
                                } else {
                                    displayName = null;
                                }
                            } finally {
                                query.close();
                            }
                        } else {
                            displayName = null;
                        }
                        if (displayName == null) {
                            displayName = uri.getLastPathSegment();
                        }
                    } else {
                        type = "*/*";
                        displayName = null;
                    }
                    FileInfo fileInfo = new FileInfo(type, displayName, uri, null);
                    // Copy the picked content into a temporary file; on failure the entry becomes null.
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // The temp file suffix is the display name's extension: report.pdf gives
                        // .pdf. Names like notes or .hidden, whose last dot is missing or at index
                        // 0, get the fallback cloud, without a dot. createTempFile places its own
                        // generated part between prefix and suffix.
                        String suffix = "cloud";
                        if (displayName.lastIndexOf(".") > 0) {
                            suffix = "." + displayName.substring(displayName.lastIndexOf(".") + 1);
                        }
                        inputStream = context.getContentResolver().openInputStream(uri);
                        fileInfo.file = File.createTempFile("JioCloud", suffix,
                                new File(PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE)));
                        outputStream = new FileOutputStream(fileInfo.file);
                    } catch (Exception ex) {
                        // If opening the input, creating the temp file or opening the output
                        // throws, the entry becomes null. An input stream that was already opened
                        // is closed here.
                        fileInfo = null;
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException closeEx) {}
                        }
                        inputStream = null;
                    }
                    if (fileInfo != null) {
                        try {
                            try {
                                // Copies in 4096-byte chunks until read returns -1. Both streams
                                // are always closed; an error during the copy removes the partial
                                // temp file and turns the entry into null.
                                final byte[] buffer = new byte[4096];
                                while (true) {
                                    final int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                outputStream.flush();
                            } finally {
                                try {
                                    outputStream.close();
                                } finally {
                                    inputStream.close();
                                }
                            }
                        } catch (Exception ex) {
                            fileInfo.file.delete();
                            fileInfo = null;
                        }
                    }
                    // Stop at the first file larger than 100 MB.
                    if (fileInfo != null) {
                        final File copied = fileInfo.file;
                        // 104857600 is 100 × 1024 × 1024 bytes. The oversized entry is not added
                        // and no later URI is read, so the returned list holds only the entries
                        // before it.
                        if (copied != null && copied.length() > 104857600L) {
                            break;
                        }
                    }
                    // Failed entries are still added as null, so positions line up with the picked
                    // URIs. applyListResult reads only the first one.
                    list2.add(fileInfo);
                }
                return list2;
            }
            case 6: {
                this.runTask((Void[]) array);
                return null;
            }
            case 7: {
                final Uri[] uris = (Uri[]) array;
                Bitmap bitmap;
                try {
                    // Decodes only the first URI, through ThumbnailDecoder with the application
                    // context and RGB_565 pixels. An IOException gives null, and onPostExecute
                    // then skips the preview.
                    final Context applicationContext = ((SelectPicturesActivity) target).getApplicationContext();
                    final Uri uri = uris[0];
                    bitmap = ThumbnailDecoder.decode(applicationContext, uri, null, null, Bitmap.Config.RGB_565, true);
                } catch (IOException ex) {
                    bitmap = null;
                }
                return bitmap;
            }
            case 8: {
                // Saves the activity's bitmap under savePath, creating the directory when it is
                // missing. The file name is the current time in milliseconds followed by
                // _compress.jpg. The bitmap is written as PNG with quality 100, a value PNG
                // encoding does not use.
                final ImageProcessorActivity imageProcessorActivity = (ImageProcessorActivity) target;
                final Bitmap bitmap = imageProcessorActivity.bitmap;
                final File file2 = new File(imageProcessorActivity.savePath);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                final File file3 = new File(file2, System.currentTimeMillis() + "_compress.jpg");
                if (!TextUtils.isEmpty(imageProcessorActivity.typeFrom)
                        && imageProcessorActivity.typeFrom.equals("type_from_album")) {}
                FileOutputStream fileOutputStream = null;
                String absolutePath;
                try {
                    fileOutputStream = new FileOutputStream(file3);
                    // When the bitmap is null or recycled, or compress returns false, nothing is
                    // written, but the created empty file's path is still returned. Only
                    // FileNotFoundException or IOException turn the path into an empty string.
                    if (bitmap != null && !bitmap.isRecycled()
                            && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                    absolutePath = file3.getAbsolutePath();
                } catch (FileNotFoundException ex) {
                    absolutePath = "";
                } catch (IOException ex) {
                    absolutePath = "";
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ex) {}
                    }
                }
                // The same path fills both slots: onPostExecute sends element 0 as
                // big_img_out_path and element 1 as thumb_img_out_path.
                return new String[]{absolutePath, absolutePath};
            }
            case 9: {
                return this.loadSortedList((Integer[]) array);
            }
            case 10: {
                return this.loadCount();
            }
            case 11: {
                this.runTask((Void[]) array);
                return null;
            }
            case 12: {
                this.runTask((Void[]) array);
                return null;
            }
            case 13: {
                // Type 13 merges up to three sources, in this order. First comes the system call
                // log matched by number, then the app's table matched by number with
                // base_call_type 3 or more. Last is the app's table matched by user id with
                // base_call_type 2 or less. The first two rows of each source get a named
                // CallLogSection; later rows use the shorter constructor, with false for system
                // rows and true for app rows.
                final ArrayList list = new ArrayList<>();
                List result = list;
                System.currentTimeMillis();
                final CallDetailActivity callDetailActivity = (CallDetailActivity) target;
                final boolean empty = TextUtils.isEmpty(callDetailActivity.phoneNumber);
                final Handler handler = callDetailActivity.handler;
                boolean sortNeeded;
                if (!empty) {
                    final String phoneNumber = callDetailActivity.phoneNumber;
                    final ArrayList systemEntries = new ArrayList<>();
                    if (phoneNumber != null) {
                        // The number in the forms the system call log may have stored it.
                        final String[] numbers = new String[4];
                        final String countryCode = RcsAppContext.instance.getSettingsManager().getAppSettings().getCountryCode();
                        final String formatted = ChatTextFormatter.stripDialingPrefix(phoneNumber, countryCode);
                        numbers[0] = formatted;
                        numbers[1] = StringUtils.addCountryCode(countryCode, formatted);
                        // Built by replacing the second form's first character with 00; if
                        // addCountryCode yields +441234, this gives 00441234. The fourth form puts
                        // a 0 in front of the stripped number. substring(1) needs the second form
                        // to be non-empty.
                        numbers[2] = "00" + numbers[1].substring(1);
                        numbers[3] = StringUtils.concat("0", formatted);
                        // The query passes a limit parameter of 100 and asks for date DESC, so
                        // rows come newest first.
                        final Cursor cursor = callDetailActivity.getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI.buildUpon()
                                        .appendQueryParameter("limit", Integer.toString(100)).build(), null,
                                        "number=? or number=? or number=? or number=?", numbers, "date DESC");
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    final int numberIndex = cursor.getColumnIndex("number");
                                    final int dateIndex = cursor.getColumnIndex("date");
                                    final int durationIndex = cursor.getColumnIndex("duration");
                                    final int typeIndex = cursor.getColumnIndex("type");
                                    do {
                                        final String number = cursor.getString(numberIndex);
                                        final long date = cursor.getLong(dateIndex);
                                        final long duration = cursor.getLong(durationIndex);
                                        final int type = cursor.getInt(typeIndex);
                                        // The two-row budget is per source. With five matching
                                        // system rows, rows one and two get names and may post the
                                        // header task, and rows three to five are added unnamed.
                                        if (systemEntries.size() < 2) {
                                            CallLogBean.ContactInfo info;
                                            // The contact lookup runs only for numbers that can be
                                            // dialed. For other numbers, or when no contact is
                                            // found, the name is empty, and the result of
                                            // getDisplayNumber is discarded.
                                            if (PhoneNumberHelper.canPlaceCallsTo(number)) {
                                                info = callDetailActivity.navigator.lookupContactInfo(number);
                                            } else {
                                                info = null;
                                            }
                                            String name;
                                            if (info == null) {
                                                PhoneNumberHelper.getDisplayNumber(number, null);
                                                name = "";
                                            } else {
                                                name = info.name;
                                            }
                                            final ArrayList types = new ArrayList<>();
                                            types.add(Integer.valueOf(type));
                                            systemEntries.add(new CallLogSection(number, types, date, duration, name));
                                            // headerShown is shared by all three sources and by
                                            // onPostExecute, so only the first named entry of the
                                            // whole load posts a CallDetailTask. Its second
                                            // argument is 1, 2 or 3 for the system, number and
                                            // user-id sources.
                                            if (!callDetailActivity.headerShown) {
                                                callDetailActivity.headerShown = true;
                                                handler.post(new CallDetailTask(callDetailActivity, 1));
                                            }
                                        } else {
                                            final ArrayList types = new ArrayList<>();
                                            types.add(Integer.valueOf(type));
                                            systemEntries.add(new CallLogSection(number, false, types, date, duration));
                                        }
                                    } while (cursor.moveToNext());
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                    list.addAll(systemEntries);
                    final String number1 = callDetailActivity.phoneNumber;
                    final Cursor cursor = new CallLogDao(RcsAppContext.instance.getContext())
                            .queryCallLogByPhoneNumber(number1, "100");
                    final ArrayList appEntries = new ArrayList<>();
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                // App rows with base_call_type below 3 are skipped in this pass.
                                // The user-id pass below takes only those with 2 or less, so the
                                // two app passes select disjoint call types.
                                if (cursor.getInt(cursor.getColumnIndex("base_call_type")) >= 3) {
                                    final String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                                    final long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                                    final long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                    final int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                                    if (appEntries.size() < 2) {
                                        CallLogBean.ContactInfo info;
                                        if (PhoneNumberHelper.canPlaceCallsTo(number)) {
                                            info = callDetailActivity.navigator.lookupContactInfo(number);
                                        } else {
                                            info = null;
                                        }
                                        String name;
                                        if (info == null) {
                                            PhoneNumberHelper.getDisplayNumber(number, null);
                                            name = "";
                                        } else {
                                            name = info.name;
                                        }
                                        final ArrayList types = new ArrayList<>();
                                        types.add(Integer.valueOf(type));
                                        appEntries.add(new CallLogSection(number, types, date, duration, name));
                                        if (!callDetailActivity.headerShown) {
                                            callDetailActivity.headerShown = true;
                                            handler.post(new CallDetailTask(callDetailActivity, 2));
                                        }
                                    } else {
                                        final ArrayList types = new ArrayList<>();
                                        types.add(Integer.valueOf(type));
                                        appEntries.add(new CallLogSection(number, true, types, date, duration));
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // sortNeeded becomes true only when an app pass adds rows. System rows alone
                    // keep the date DESC order of their query.
                    if (appEntries.size() > 0) {
                        list.addAll(appEntries);
                        sortNeeded = true;
                    } else {
                        sortNeeded = false;
                    }
                } else {
                    sortNeeded = false;
                }
                final long userId = callDetailActivity.userId;
                if (userId > 0L) {
                    final Cursor cursor = new CallLogDao(RcsAppContext.instance.getContext())
                            .queryCallLogByUserId(userId, "100");
                    final ArrayList userEntries = new ArrayList<>();
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                if (cursor.getInt(cursor.getColumnIndex("base_call_type")) <= 2) {
                                    final String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                                    final long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                                    final long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                    final int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                                    if (userEntries.size() < 2) {
                                        CallLogBean.ContactInfo info;
                                        if (PhoneNumberHelper.canPlaceCallsTo(number)) {
                                            info = callDetailActivity.navigator.lookupContactInfo(number);
                                        } else {
                                            info = null;
                                        }
                                        String name;
                                        if (info == null) {
                                            PhoneNumberHelper.getDisplayNumber(number, null);
                                            // In the user-id pass, a number with no contact found
                                            // falls back to the activity's contact display name
                                            // instead of an empty string.
                                            final TContact contact = callDetailActivity.contact;
                                            name = contact != null ? contact.getDisplayName() : "";
                                        } else {
                                            name = info.name;
                                        }
                                        final ArrayList types = new ArrayList<>();
                                        types.add(Integer.valueOf(type));
                                        userEntries.add(new CallLogSection(number, types, date, duration, name));
                                        if (!callDetailActivity.headerShown) {
                                            callDetailActivity.headerShown = true;
                                            handler.post(new CallDetailTask(callDetailActivity, 3));
                                        }
                                    } else {
                                        final ArrayList types = new ArrayList<>();
                                        types.add(Integer.valueOf(type));
                                        userEntries.add(new CallLogSection(number, true, types, date, duration));
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (userEntries.size() > 0) {
                        list.addAll(userEntries);
                        sortNeeded = true;
                    }
                }
                System.currentTimeMillis();
                // Sorting happens before the cut, so with more than 100 rows the newest 100
                // overall are kept.
                if (sortNeeded) {
                    Collections.sort(list, new ListSorter(callDetailActivity, 12));
                }
                // For 130 combined rows, indexes 0 to 99 of the sorted list are kept. subList is a
                // view of list, and toArray below copies it into a new array.
                if (list.size() > 100) {
                    result = list.subList(0, 100);
                }
                System.currentTimeMillis();
                // With no rows at all an empty array is returned, which onPostExecute treats as an
                // error.
                return (CallLogSection[]) result.toArray(new CallLogSection[result.size()]);
            }
            case 14: {
                this.runTask((Void[]) array);
                return null;
            }
            case 15: {
                this.runTask((Void[]) array);
                return null;
            }
            case 16: {
                return this.loadSortedList((Integer[]) array);
            }
            case 17: {
                return this.loadSortedList((Integer[]) array);
            }
            case 18: {
                this.runTask((Void[]) array);
                return null;
            }
            default: {
                return this.loadCount();
            }
        }
    }

    /**
     * Applies the loadCount result on the main thread. For type 10, a count of at least 1 sets the
     * adapter's count to count plus 2, so 5 becomes 7, and the adapter is refreshed; null or 0
     * leaves it unchanged. Other types pass any non-null count, zero included, to the
     * StoryFragment's updatePageLimit. Both paths then call AsyncTask's own onPostExecute.
     */
    public final void onCountLoaded(final Integer count) {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 10:
                if (count != null && count.intValue() >= 1) {
                    final MediaPagerAdapter mediaAdapter = ((RMCMediaActivity) target).adapter;
                    mediaAdapter.count = count.intValue() + 2;
                    mediaAdapter.notifyDataSetChanged();
                }
                super.onPostExecute(count);
                return;
            default:
                if (count != null) {
                    final StoryFragment storyFragment = (StoryFragment) target;
                    final int intValue = count;
                    storyFragment.updatePageLimit(intValue);
                }
                super.onPostExecute(count);
                return;
        }
    }

    /**
     * Main-thread follow-up for the types whose background step returns nothing. Depending on the
     * type it dismisses progress dialogs, resets busy flags, refreshes a list or finishes the
     * screen that asked for a deletion.
     */
    public final void onTaskDone(final Void n) {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 0: {
                // This is the same call onCancelled makes, so the job service is told the work
                // ended whether the task completed or was cancelled.
                JobWorkRunner.finished((JobIntentService) target);
                return;
            }
            case 1: {
                // The dialog field is cleared only when the dialog was still showing.
                // isClearingCache is reset in every case.
                final MediaSettings mediaSettings = (MediaSettings) target;
                final Dialog dialog = mediaSettings.cacheDialog;
                if (dialog != null && dialog.isShowing()) {
                    mediaSettings.cacheDialog.dismiss();
                    mediaSettings.cacheDialog = null;
                }
                mediaSettings.isClearingCache = false;
                return;
            }
            case 2: {
                final SettingActivity settingActivity = (SettingActivity) target;
                final Dialog dialog = settingActivity.clearCacheDialog;
                if (dialog != null && dialog.isShowing()) {
                    settingActivity.clearCacheDialog.dismiss();
                    settingActivity.clearCacheDialog = null;
                }
                settingActivity.clearingCache = false;
                return;
            }
            case 6: {
                final FileSearchActivity fileSearchActivity = (FileSearchActivity) target;
                fileSearchActivity.loaded = true;
                // The adapter receives the audio files as a Vector built from the map's key set,
                // so list order follows the map's iteration order. The search hint shows the file
                // count through the general_file_search format string, and input is enabled only
                // now that loading is done.
                fileSearchActivity.adapter.setFiles(new Vector<>(fileSearchActivity.audioFiles.keySet()));
                fileSearchActivity.adapter.notifyDataSetChanged();
                fileSearchActivity.searchInput.setHint(String.format(fileSearchActivity.getString(R.string.general_file_search),
                        String.valueOf(fileSearchActivity.audioFiles.size())));
                fileSearchActivity.searchInput.setEnabled(true);
                return;
            }
            case 11: {
                final MessageSettingActivity messageSettingActivity = (MessageSettingActivity) target;
                final File file = new File(PathUtils.getDirectoryPath(messageSettingActivity.getBaseContext(),
                        Directory.DIR_RMC_COVER_CACHE_PATH));
                if (file.exists()) {
                    if (!file.isDirectory()) {
                        file.length();
                    } else {
                        final LinkedList list = new LinkedList<>();
                        list.add(file);
                        while (!list.isEmpty()) {
                            final File file2 = (File) list.remove(0);
                            if (!file2.exists()) {
                                continue;
                            }
                            final File[] listFiles = file2.listFiles();
                            if (listFiles != null && listFiles.length != 0) {
                                for (final File file3 : listFiles) {
                                    if (file3.isFile()) {
                                        file3.length();
                                    }
                                    if (file3.isDirectory()) {
                                        list.add(file3);
                                    }
                                }
                            }
                        }
                    }
                }
                // The progress dialog field is cleared only when the dialog was still showing,
                // while launchPending is reset in every case.
                final Dialog dialog = messageSettingActivity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    messageSettingActivity.progressDialog.dismiss();
                    messageSettingActivity.progressDialog = null;
                }
                messageSettingActivity.launchPending = false;
                return;
            }
            case 12: {
                ((CallDetailMenuCallback) target).activity.finish();
                return;
            }
            case 14: {
                ((MultiCallsMenuCallback) target).activity.finish();
                return;
            }
            // Type 15 needs no follow-up here.
            case 15: {
                break;
            }
            default: {
                // Type 18 and any other unlisted type: the CallFragment reloads its channels with
                // true after the logo cleanup in runTask.
                super.onPostExecute(n);
                final CallFragment callFragment = (CallFragment) target;
                callFragment.refreshChannels(true);
                break;
            }
        }
    }

    /**
     * Shows a list result on the main thread. For type 5 it handles the temp-file copies, and for
     * types 9, 16 and 17 a sorted contact list, with type 17 taking the default branch.
     */
    public final void applyListResult(final ArrayList result) {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 5: {
                final FileMainActivity fileMainActivity = (FileMainActivity) target;
                // pendingTask is cleared before the result is examined, whatever the outcome.
                fileMainActivity.pendingTask = null;
                // Only the first entry is used. A null or empty list shows the failure toast. A
                // first entry that is null, because its copy failed, shows nothing and only hides
                // the progress view. On success the copied File goes back with RESULT_OK (-1) and
                // REQUEST_CODE 8, and the activity finishes.
                if (result != null && result.size() > 0) {
                    final FileInfo fileInfo = (FileInfo) result.get(0);
                    new ArrayList<>();
                    BitmapFactory.decodeResource(fileMainActivity.getResources(), 2131230921);
                    if (fileInfo != null) {
                        fileMainActivity.resultIntent.putExtra("TYPE_JIODRIVE", true);
                        fileMainActivity.resultIntent.putExtra("file", fileInfo.file);
                        fileMainActivity.resultIntent.putExtra("REQUEST_CODE", 8);
                        fileMainActivity.resultIntent.putExtra("TYPE_JIODRIVE", true);
                        fileMainActivity.setResult(-1, fileMainActivity.resultIntent);
                        fileMainActivity.finish();
                        fileMainActivity.onClosed();
                    }
                } else {
                    ToastUtils.show(R.string.chat_file_failed, fileMainActivity);
                }
                fileMainActivity.progressView.setVisibility(View.GONE);
                return;
            }
            case 9: {
                super.onPostExecute(result);
                final PublicAccountListActivity publicAccountListActivity = (PublicAccountListActivity) target;
                publicAccountListActivity.searchHelper.contactList = result;
                publicAccountListActivity.adapter.setItems(result);
                // Fast scroll turns on above 8 items, so 9 contacts enable it and 8 disable it. It
                // is never forced to stay visible.
                if (result.size() > 8) {
                    publicAccountListActivity.listView.setFastScrollEnabled(true);
                } else {
                    publicAccountListActivity.listView.setFastScrollEnabled(false);
                }
                publicAccountListActivity.listView.setFastScrollAlwaysVisible(false);
                return;
            }
            case 16: {
                super.onPostExecute(result);
                final ContactListFragment2 contactListFragment2 = (ContactListFragment2) target;
                // When the search box holds text, the new list is not set on the adapter directly.
                // Instead the current text goes to the filter listener.
                if (!TextUtils.isEmpty(contactListFragment2.searchView.editText.getText())) {
                    contactListFragment2.filterListener.onTextSelected(contactListFragment2.searchView.editText.getText().toString());
                } else {
                    contactListFragment2.adapter.setItems(result);
                }
                if (result.size() > 8) {
                    contactListFragment2.listView.setFastScrollEnabled(true);
                } else {
                    contactListFragment2.listView.setFastScrollEnabled(false);
                }
                contactListFragment2.listView.setFastScrollAlwaysVisible(false);
                return;
            }
            default: {
                super.onPostExecute(result);
                final ContactSearchFragment contactSearchFragment = (ContactSearchFragment) target;
                // The same list is stored on the search task and set on the adapter.
                contactSearchFragment.searchTask.contactList = result;
                contactSearchFragment.adapter.setItems(result);
                if (result.size() > 8) {
                    contactSearchFragment.listView.setFastScrollEnabled(true);
                } else {
                    contactSearchFragment.listView.setFastScrollEnabled(false);
                }
                contactSearchFragment.listView.setFastScrollAlwaysVisible(false);
                return;
            }
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel. Only type 0 does extra work
     * here, reporting the end to the job service just as onTaskDone does.
     */
    @Override
    public final void onCancelled(final Object o) {
        switch (this.taskType) {
            case 0: {
                JobWorkRunner.finished((JobIntentService) this.target);
                return;
            }
            default: {
                super.onCancelled(o);
                return;
            }
        }
    }

    /**
     * Main-thread dispatch of the doInBackground result, cast to what that type returned. Types 3,
     * 4, 7, 8 and 13 are handled inline, and the rest go to onTaskDone, applyListResult or
     * onCountLoaded.
     */
    @Override
    public final void onPostExecute(final Object o) {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 0: {
                this.onTaskDone((Void) o);
                return;
            }
            case 1: {
                this.onTaskDone((Void) o);
                return;
            }
            case 2: {
                this.onTaskDone((Void) o);
                return;
            }
            case 3: {
                // Shares the exported media. For images, the editor panels and top bars hidden in
                // onPreExecute are shown again, while the toolbar and panel views stay hidden.
                // Every path in pendingDeletePaths is deleted before the list is cleared and set
                // to null.
                final PhotoVideoPreviewActivity photoVideoPreviewActivity = (PhotoVideoPreviewActivity) target;
                if (!photoVideoPreviewActivity.isVideo) {
                    final HashMap editors = photoVideoPreviewActivity.pageFragments;
                    if (editors != null && editors.size() > 0) {
                        for (final PhotoEditorState photoEditorState : (Collection<PhotoEditorState>) editors.values()) {
                            if (photoEditorState != null) {
                                photoEditorState.setPanelsVisibility(0);
                                photoEditorState.topBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                if (!photoVideoPreviewActivity.isVideo) {
                    final ArrayList tempFiles = photoVideoPreviewActivity.pendingDeletePaths;
                    if (tempFiles != null) {
                        for (final String path : (ArrayList<String>) tempFiles) {
                            final File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        photoVideoPreviewActivity.pendingDeletePaths.clear();
                        photoVideoPreviewActivity.pendingDeletePaths = null;
                    }
                }
                // The MIME type is image/ or video/, with a type extra of 1 or 0. Several selected
                // items go as SEND_MULTIPLE, with each stored path parsed into a Uri. A single
                // item goes as SEND, using resultImagePath when set and otherwise the
                // currentImagePath that doInBackground filled in.
                final Intent intent = new Intent();
                if (!photoVideoPreviewActivity.isVideo) {
                    intent.setType("image/");
                    intent.putExtra("type", 1);
                } else {
                    intent.setType("video/");
                    intent.putExtra("type", 0);
                }
                if (photoVideoPreviewActivity.selectedImages.size() > 1) {
                    final ArrayList list = new ArrayList<>();
                    for (int i = 0; i < photoVideoPreviewActivity.selectedImages.size(); ++i) {
                        list.add(Uri.parse(((Image) photoVideoPreviewActivity.selectedImages.get(i)).path));
                    }
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    intent.putExtra("android.intent.extra.STREAM", list);
                } else {
                    intent.setAction("android.intent.action.SEND");
                    final String sharedUri = photoVideoPreviewActivity.resultImagePath;
                    if (sharedUri != null) {
                        intent.putExtra("android.intent.extra.STREAM", Uri.parse(sharedUri));
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.parse(photoVideoPreviewActivity.currentImagePath));
                    }
                }
                intent.putExtra("PhotoVideoRedirect", true);
                // When opened from an attachment, the intent is returned as RESULT_OK and the
                // activity finishes. Otherwise the intent starts MediaShareToChatActivity and this
                // activity stays open.
                if (photoVideoPreviewActivity.isCalledFromAttachment) {
                    photoVideoPreviewActivity.setResult(-1, intent);
                    photoVideoPreviewActivity.finish();
                } else {
                    intent.setClass(photoVideoPreviewActivity.getApplicationContext(), MediaShareToChatActivity.class);
                    intent.putExtra("Fromcamera", photoVideoPreviewActivity.isFromVideo);
                    intent.putExtra("IS_FROM_PHOTO_VIDEO_PREVIEW", true);
                    photoVideoPreviewActivity.startActivity(intent);
                }
                return;
            }
            case 4: {
                super.onPostExecute((Boolean) o);
                ((FunFilmRecordActivity) target).finish();
                return;
            }
            case 5: {
                this.applyListResult((ArrayList) o);
                return;
            }
            case 6: {
                this.onTaskDone((Void) o);
                return;
            }
            case 7: {
                final Bitmap bitmap = (Bitmap) o;
                final SelectPicturesActivity selectPicturesActivity = (SelectPicturesActivity) target;
                // The bitmap is stored even when null, and the loading dialog is dismissed either
                // way. The preview at index 0 opens only for a decoded bitmap.
                selectPicturesActivity.bitmap = bitmap;
                if (selectPicturesActivity.loadingDialog != null) {
                    selectPicturesActivity.loadingDialog.dismiss();
                }
                if (selectPicturesActivity.bitmap != null) {
                    selectPicturesActivity.showPreview(0);
                }
                return;
            }
            case 8: {
                super.onPostExecute(o);
                final ImageProcessorActivity imageProcessorActivity = (ImageProcessorActivity) target;
                // The dialog made in the type 8 constructor is cancelled first. doInBackground
                // returns a String[] for this type, so the result is set, the bitmap is recycled
                // if it is not already, and the activity finishes, even when the paths are empty
                // strings.
                imageProcessorActivity.progressDialog.cancel();
                if (o instanceof String[]) {
                    final String[] array = (String[]) o;
                    final Intent intent2 = new Intent();
                    intent2.putExtra("big_img_out_path", array[0]);
                    intent2.putExtra("thumb_img_out_path", array[1]);
                    imageProcessorActivity.setResult(-1, intent2);
                    final Bitmap bitmap = imageProcessorActivity.bitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageProcessorActivity.bitmap.recycle();
                    }
                    imageProcessorActivity.finish();
                }
                return;
            }
            case 9: {
                this.applyListResult((ArrayList) o);
                return;
            }
            case 10: {
                this.onCountLoaded((Integer) o);
                return;
            }
            case 11: {
                this.onTaskDone((Void) o);
                return;
            }
            case 12: {
                this.onTaskDone((Void) o);
                return;
            }
            case 13: {
                // Type 13 fills the call detail screen from the merged history. A null or empty
                // array shows an error toast and finishes the activity.
                CallLogSection[] sections = (CallLogSection[]) o;
                if (sections != null && sections.length != 0) {
                    final CallLogSection callLogSection = sections[0];
                    // A leading entry with a negative value is a placeholder and is not listed.
                    if (callLogSection.endTime < 0L) {
                        sections = Arrays.copyOfRange(sections, 1, sections.length);
                    }
                    // callLogSection still refers to the original first entry after any drop, so
                    // the header below is built from it even when that entry is not listed.
                    final CharSequence number = callLogSection.title;
                    // An entry without a number sets phoneNumber to an empty string. When a
                    // contact is known, its display name and user id go into subtitle and
                    // lastUpdated, which the name logic below reads.
                    if (TextUtils.isEmpty(number)) {
                        final CallDetailActivity callDetailActivity = (CallDetailActivity) target;
                        callDetailActivity.phoneNumber = "";
                        final TContact contact = callDetailActivity.contact;
                        if (contact != null) {
                            callLogSection.subtitle = contact.getDisplayName();
                            callLogSection.lastUpdated = callDetailActivity.contact.getUserId();
                        }
                    } else {
                        ((CallDetailActivity) target).phoneNumber = number.toString();
                    }
                    final CallDetailActivity callDetailActivity = (CallDetailActivity) target;
                    final TextView nameView = callDetailActivity.nameView;
                    final Resources resources = callDetailActivity.resources;
                    // Without a subtitle, a number with a matching contact shows its nickname, or
                    // its display name for a system contact. Otherwise -1 and -3 show the
                    // unknown-caller text, -2 the personal text, other negative numbers nothing,
                    // and any other number itself. With no number, the contact found by
                    // lastUpdated is shown, or that id as text.
                    if (TextUtils.isEmpty(callLogSection.subtitle)) {
                        if (!TextUtils.isEmpty(number)) {
                            final TContact contact = RcsAppContext.instance.getSessionManager()
                                    .getContactByNumber(number.toString());
                            if (contact != null) {
                                nameView.setText(!contact.isSysContact() ? contact.getNickname() : contact.getDisplayName());
                            } else if (number.toString().startsWith("-")) {
                                if (number.equals("-1")) {
                                    nameView.setText(resources.getString(R.string.call_log_unknown));
                                } else if (number.equals("-2")) {
                                    nameView.setText(resources.getString(R.string.call_log_personal));
                                } else if (number.equals("-3")) {
                                    nameView.setText(resources.getString(R.string.call_log_unknown));
                                } else {
                                    nameView.setText("");
                                }
                            } else {
                                nameView.setText(number);
                            }
                        } else {
                            final TContact contact = RcsAppContext.instance.getSessionManager()
                                    .getContactById(callLogSection.lastUpdated);
                            if (contact != null) {
                                nameView.setText(contact.getDisplayName());
                            } else {
                                nameView.setText(String.valueOf(callLogSection.lastUpdated));
                            }
                        }
                    } else {
                        nameView.setText(callLogSection.subtitle);
                    }
                    final boolean isPhoneNumber = PhoneNumberHelper.canPlaceCallsTo(callDetailActivity.phoneNumber);
                    Intent intent;
                    // The header opens the contact card only when a contact is known, keyed by
                    // user id when that is positive and by phone number otherwise. A system
                    // contact also clears isStranger.
                    if (callDetailActivity.contact != null) {
                        intent = new Intent();
                        intent.setClass(callDetailActivity, ContactCardActivity.class);
                        intent.setAction("android.intent.action.VIEW");
                        final long userId = callDetailActivity.userId;
                        if (userId > 0L) {
                            intent.putExtra("user_id", userId);
                        } else {
                            intent.putExtra("phone_number", callDetailActivity.phoneNumber);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (callDetailActivity.contact.isSysContact()) {
                            callDetailActivity.isStranger = false;
                        }
                    } else {
                        intent = null;
                    }
                    if (callDetailActivity.contact != null) {
                        callDetailActivity.headerView.setOnClickListener(new CallDetailIntentClickListener(this, intent));
                        callDetailActivity.nameView.setVisibility(View.VISIBLE);
                    }
                    // A dialable number gets a CallActionInfo with its display form. A known
                    // contact without one gets an empty action, and with neither the action area
                    // is hidden.
                    if (isPhoneNumber) {
                        final String numberText = number.toString();
                        final String name = (String) PhoneNumberHelper.getDisplayNumber(numberText, numberText);
                        final CallActionInfo callActionInfo = new CallActionInfo(name,
                                kotlinx.coroutines.y_2.k(callDetailActivity.phoneNumber));
                        final Intent chatIntent = new Intent();
                        chatIntent.setClass(callDetailActivity, SingleChatActivity.class);
                        final long userId = callDetailActivity.userId;
                        if (userId > 0L) {
                            chatIntent.putExtra("user_id", userId);
                        }
                        final String phoneNumber = callDetailActivity.phoneNumber;
                        if (PhoneNumberHelper.canPlaceCallsTo(phoneNumber) && !ImageUtils.isUriNumber(phoneNumber.toString())) {
                            chatIntent.putExtra("phone_number", callDetailActivity.phoneNumber);
                        }
                        CallDetailActivity.updateActionButtons(callDetailActivity, callActionInfo);
                    } else if (callDetailActivity.contact != null) {
                        final CallActionInfo callActionInfo = new CallActionInfo("", null);
                        final Intent chatIntent = new Intent();
                        chatIntent.setClass(callDetailActivity, SingleChatActivity.class);
                        chatIntent.putExtra("user_id", callDetailActivity.contact.getUserId());
                        CallDetailActivity.updateActionButtons(callDetailActivity, callActionInfo);
                    } else {
                        callDetailActivity.findViewById(R.id.call_detail_actions).setVisibility(View.GONE);
                    }
                    // The menu is rebuilt so it reflects isStranger and the loaded number.
                    callDetailActivity.supportInvalidateOptionsMenu();
                    // The history list shows the sections left after any placeholder was dropped.
                    // If no background entry posted a header task, the avatar is shown here, and
                    // headerShown is set so it happens once.
                    final ListView listView = callDetailActivity.findViewById(R.id.call_detail_history_list);
                    if (listView != null) {
                        listView.setAdapter(new MixedListAdapter(callDetailActivity, callDetailActivity.inflater,
                                callDetailActivity.callLogFormatter, sections));
                        if (!callDetailActivity.headerShown) {
                            callDetailActivity.headerShown = true;
                            CallDetailActivity.showContactAvatar(callDetailActivity);
                        }
                        callDetailActivity.findViewById(R.id.call_detail_history_frame).setVisibility(View.VISIBLE);
                    }
                } else {
                    final Activity activity = (CallDetailActivity) target;
                    Toast.makeText(activity, R.string.toast_call_detail_error, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            case 14: {
                this.onTaskDone((Void) o);
                return;
            }
            case 15: {
                this.onTaskDone((Void) o);
                return;
            }
            case 16: {
                this.applyListResult((ArrayList) o);
                return;
            }
            case 17: {
                this.applyListResult((ArrayList) o);
                return;
            }
            case 18: {
                this.onTaskDone((Void) o);
                return;
            }
            default: {
                this.onCountLoaded((Integer) o);
                return;
            }
        }
    }

    /**
     * Runs on the main thread before doInBackground. Type 3 hides every editor's panels, top bar,
     * toolbar and panel while images are exported. Type 5 shows the progress view that
     * applyListResult later hides, and other types do nothing extra.
     */
    @Override
    public final void onPreExecute() {
        final int taskType = this.taskType;
        final Object target = this.target;
        switch (taskType) {
            case 3: {
                super.onPreExecute();
                final PhotoVideoPreviewActivity photoVideoPreviewActivity = (PhotoVideoPreviewActivity) target;
                if (!photoVideoPreviewActivity.isVideo) {
                    final HashMap editors = photoVideoPreviewActivity.pageFragments;
                    if (editors != null && editors.size() > 0) {
                        for (final PhotoEditorState photoEditorState
                                : (Collection<PhotoEditorState>) photoVideoPreviewActivity.pageFragments.values()) {
                            if (photoEditorState != null) {
                                // 8 is passed to setPanelsVisibility here, and onPostExecute
                                // passes 0 to reverse it.
                                photoEditorState.setPanelsVisibility(8);
                                photoEditorState.topBar.setVisibility(View.GONE);
                                final View toolbar = photoEditorState.toolbar;
                                if (toolbar != null) {
                                    toolbar.setVisibility(View.GONE);
                                }
                                final View panel = photoEditorState.panel;
                                if (panel != null) {
                                    panel.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                super.onPreExecute();
                ((FileMainActivity) target).progressView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                super.onPreExecute();
                return;
            }
        }
    }

    /**
     * Type 3 exports edited photos in the background, then shares them or returns them to the
     * caller.
     */
    public TypedAsyncTask(final PhotoVideoPreviewActivity activity) {
        this(activity, 3);
    }

    /**
     * Type 5 copies picked files into temp files and returns the first one to the caller.
     */
    public TypedAsyncTask(final FileMainActivity activity) {
        this(activity, 5);
    }

    /**
     * Type 8 builds and shows its progress dialog at construction, before execute, so this
     * constructor must run on the main thread. onPostExecute cancels the dialog.
     */
    public TypedAsyncTask(final ImageProcessorActivity activity) {
        this(activity, 8);
        // Shows a non-cancelable progress dialog while the image is being saved.
        final String message = activity.getString(R.string.general_imageprocessing);
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        if (dialog.getWindow() != null) {
            // A ColorDrawable of 0 is fully transparent, so only the dialog_progress_style layout
            // is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setContentView(R.layout.dialog_progress_style);
        ((TextView) dialog.findViewById(R.id.dialog_downloading)).setText(message);
        dialog.setCancelable(false);
        // Stored on the activity so onPostExecute can reach and cancel it.
        activity.progressDialog = dialog;
        dialog.show();
    }

    /**
     * Type 9 shows the sorted list from getFocusListForShow in the public account list.
     */
    public TypedAsyncTask(final PublicAccountListActivity activity) {
        this(activity, 9);
    }

    /**
     * General constructor for every type without its own, such as 0, 1, 2, 4, 6, 7 and 10 to 15.
     * It only stores its arguments, so the caller must pair the number with the matching target
     * class.
     */
    public TypedAsyncTask(final Object target, final int taskType) {
        super();
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Type 16 lists contacts of the Integer type given to execute, with type-4 contacts placed
     * first.
     */
    public TypedAsyncTask(final ContactListFragment2 fragment) {
        this(fragment, 16);
    }

    /**
     * Type 17 shows the sorted list from getFocusListForShow in the search fragment.
     */
    public TypedAsyncTask(final ContactSearchFragment fragment) {
        this(fragment, 17);
    }
}
