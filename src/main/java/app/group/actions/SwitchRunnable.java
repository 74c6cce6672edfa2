/*
 * Runs one of many unrelated follow-up actions, picked by the integer code fixed at construction,
 * against a target object that each case casts to the type it expects. The caller must pair code
 * and target: a mismatch throws ClassCastException, which only the cases inside try/catch swallow.
 * Any code with no case of its own, including 2 and any value outside 0 to 28, takes the default
 * branch and starts a contact search load. Many cases touch views or adapters, while cases 15, 16
 * and 18 do database or file work, and case 15 also sleeps for a second, so they block whichever
 * thread runs them. Several cases hand results back by posting to a handler or sending a
 * broadcast.
 */
package app.group.actions;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.VisibleRowsScrollListener;

import com.clevertap.android.sdk.inapp.SearchResultsRunnable;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.SearchTask;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.activitys.setting.ContactRestoreActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.activitys.setting.PasswordSettingActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SyncContactSettingActivity;
import com.normevex.jiochatapp.ui.activitys.social.ReplyTopicOrCommentActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.adapters.RegionAdapter;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;
import com.normevex.jiochatapp.ui.viewsupport.MsgPullDownListView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.async.ActionRunnable;
import app.async.ActivityAsyncTask;
import app.async.PolicyLoadTask;
import app.chat.click.MessageAdapter;
import app.chat.click.SessionAdapter;
import app.chat.message.BackgroundTask;
import app.channel.ui.ChannelAdapter;
import app.contacts.CallsTabFragment;
import app.contacts.ChannelFeedFragment;
import app.contacts.ContactListFragment2;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactSearchFragment;
import app.contacts.CpuMonitor;
import app.contacts.CpuTimeSample;
import app.contacts.GroupListFragment;
import app.contacts.GroupLoadRunnable;
import app.core.RcsAppContext;
import com.dalnetix.util.CinHelper;
import app.io.FileUtils;
import app.listener.TopicPublishState;
import androidx.loader.app.LoaderManager;
import app.imaging.ImageUtils;
import app.notify.DialogUtils;
import com.normevex.jiochatapp.utils.SimpleConfig;
import app.social.SocialTopicManager;
import com.normevex.jiochatapp.model.social.SocialComment;
import sync.record.ChatMessageRecord;
import app.background.tasks.TypedAsyncTask;
import util.StringUtils;
import app.ui.GroupPickerAdapter;
import app.ui.listener.ListScrollListener;
import synodex.notify.DialogCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import android.view.View;

public final class SwitchRunnable implements Runnable {
    /**
     * Case selector read once by run(); no range check is made, so unknown values reach the
     * default branch.
     */
    public final int action;
    /**
     * Shared input for every case; its runtime type must match what the chosen case casts it to.
     */
    public final Object target;

    /**
     * Target comes first and the code second, the reverse of the field order.
     */
    public SwitchRunnable(Object target, int sw) {
        this.action = sw;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.action;
        switch (i) {
            case 0:
                // Reloads the group list from contactCache only when both the cache and adapter
                // exist and the search box is empty, so a typed filter is not overwritten;
                // setGroups receives a new list filled from getGroupList(), not that list itself.
                GroupListActivity groupListActivity = (GroupListActivity) target;
                if (groupListActivity.contactCache != null && groupListActivity.adapter != null && groupListActivity.searchView.editText.getText().toString().isEmpty()) {
                    List arrayList = new ArrayList();
                    arrayList.addAll((List) groupListActivity.contactCache.getGroupList());
                    groupListActivity.adapter.setGroups(arrayList);
                }
                // The adapter is notified and the progress dialog dismissed even when the reload
                // above was skipped.
                BaseAdapter adapter = groupListActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                groupListActivity.dismissProgressDialog();
                return;
            case 1:
                // Applies a finished SearchTask to its GroupListActivity, and always turns fast
                // scroll off first.
                SearchTask searchTask = (SearchTask) target;
                GroupListActivity searchActivity = (GroupListActivity) searchTask.activity;
                List contacts = searchTask.contacts;
                String query = searchTask.query;
                searchActivity.listView.setFastScrollEnabled(false);
                // An empty query passes the task's contacts to setGroups; otherwise the adapter's
                // own groups list is cleared and refilled, and a null contacts list leaves it
                // empty.
                if (query.isEmpty()) {
                    new ArrayList<>();
                    searchActivity.adapter.setGroups(contacts);
                } else {
                    GroupPickerAdapter groupPickerAdapter = searchActivity.adapter;
                    groupPickerAdapter.context.getString(R.string.filter_all);
                    groupPickerAdapter.groups.clear();
                    if (contacts != null) {
                        groupPickerAdapter.groups.addAll(contacts);
                    }
                    groupPickerAdapter.notifyDataSetChanged();
                    groupPickerAdapter.notifyDataSetChanged();
                }
                searchActivity.adapter.notifyDataSetChanged();
                return;
            default:
                try {
                    // Target must be a ContactSearchFragment. The task is stored in loadTask
                    // before it starts on the shared thread pool; any exception, including a wrong
                    // target type, is swallowed.
                    TypedAsyncTask searchLoadTask = new TypedAsyncTask((ContactSearchFragment) target);
                    ((ContactSearchFragment) target).loadTask = searchLoadTask;
                    searchLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                } catch (Exception e) {
                }
                return;
            case 3:
                try {
                    // Same pattern as the default branch for a PublicAccountListActivity, keeping
                    // the task in its pinnedHeader field.
                    TypedAsyncTask publicAccountTask = new TypedAsyncTask((PublicAccountListActivity) target);
                    ((PublicAccountListActivity) target).pinnedHeader = publicAccountTask;
                    publicAccountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                } catch (Exception e2) {
                }
                return;
            case 4:
                // The referral code is applied only when a retry was requested and the done flag
                // is still false; the flag is set to true before applyInviteReferralCode runs, so
                // a later run of this case skips it even if that call fails, unless something
                // resets the flag.
                if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("INVITE_REFERRAL_RETRY_SAVE_REF_REQ", false) && !RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("INVITE_REFERRAL_SAVE_REF_DONE", false)) {
                    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("INVITE_REFERRAL_SAVE_REF_DONE", true);
                    ((RegisterFirstSetNameActivity) target).applyInviteReferralCode();
                }
                return;
            case 5:
                int mode = PolicyLoadTask.MODE_DEFAULT;
                ((PolicyLoadTask) target).getClass();
                return;
            case 6:
                // Runs after the register SMS request finishes: target is an ActivityAsyncTask
                // whose host is the RegisterMobileActivity and whose extra is a String.
                ActivityAsyncTask activityAsyncTask = (ActivityAsyncTask) target;
                RegisterMobileActivity registerMobileActivity = (RegisterMobileActivity) activityAsyncTask.host;
                int registerState = RegisterMobileActivity.REQUEST_CODE_REGION;
                registerMobileActivity.dismissProgressDialog();
                // With no settings manager nothing is saved, but the dialog is still dismissed and
                // the code step may still be shown.
                if (RcsAppContext.instance.getSettingsManager() != null) {
                    RcsAppContext.instance.getSettingsManager().getSettings().setLastGetRegisterSmsTime(System.currentTimeMillis());
                    // The stored number is built by prependPrefix from the host's
                    // savedMobileNumber and the task's extra string.
                    RcsAppContext.instance.getSettingsManager().getSettings().setString("REIGSTER_GET_SMS_MOBILE", ChatTextFormatter.prependPrefix(((RegisterMobileActivity) activityAsyncTask.host).savedMobileNumber, (String) activityAsyncTask.extra));
                    ArrayList regionList = ((RegisterMobileActivity) activityAsyncTask.host).activeRegions;
                    if (regionList != null) {
                        int size = regionList.size();
                        RegisterMobileActivity regionHost = (RegisterMobileActivity) activityAsyncTask.host;
                        int selectedRegion = regionHost.selectedRegionIndex;
                        // size > selectedRegion bounds the index from above: with 3 regions, index
                        // 2 saves the third region's abbreviation under CURRENT_ABBR and index 3
                        // saves nothing.
                        if (size > selectedRegion) {
                            SimpleConfig.putString("CURRENT_ABBR", ((ActiveRegion) regionHost.activeRegions.get(selectedRegion)).getAbbreviation());
                        }
                    }
                }
                RegisterMobileActivity nextHost = (RegisterMobileActivity) activityAsyncTask.host;
                // The view moves on to the code step only while isMobileStep is set.
                if (nextHost.isMobileStep) {
                    nextHost.showCodeStep();
                }
                return;
            case 7:
                // Opens the soft keyboard on codeInput of the RegisterPicCodeActivity that the
                // BackgroundTask carries as its target.
                com.android.api.utils.InputMethodUtil.showInputMethod(((RegisterPicCodeActivity) ((BackgroundTask) target).target).codeInput);
                return;
            case 8:
                try {
                    BackgroundTask backgroundTask = (BackgroundTask) target;
                    // loadRegions fills activeRegions first, and buildLetterIndex then produces
                    // the list the adapter shows; selectedIndex indexes that sorted list, not
                    // activeRegions.
                    SelectRegionActivity.loadRegions((SelectRegionActivity) backgroundTask.target);
                    RegionAdapter regionAdapter = ((SelectRegionActivity) backgroundTask.target).adapter;
                    List sortedRegions = SelectRegionActivity.buildLetterIndex(((SelectRegionActivity) backgroundTask.target).activeRegions);
                    int selectedIndex = ((SelectRegionActivity) backgroundTask.target).selectedIndex;
                    // regions is assigned before the selected key is read, so if get throws for an
                    // index past the end, the catch leaves the adapter holding the new list with
                    // the old key and no notify.
                    regionAdapter.regions = sortedRegions;
                    regionAdapter.selectedKey = ((ActiveRegion) sortedRegions.get(selectedIndex)).getRegionKey();
                    ((SelectRegionActivity) backgroundTask.target).adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                return;
            // Cases 9, 10 and 13 only dismiss the target's progress dialog.
            case 9:
                int policyMode = PolicyLoadTask.MODE_DEFAULT;
                ((PolicyLoadTask) target).dismissProgressDialog();
                return;
            case 10:
                int restoreIndex = ContactRestoreActivity.DEFAULT_INDEX;
                ((ContactRestoreActivity) target).dismissProgressDialog();
                return;
            case 11:
                MessageSettingActivity messageSettingActivity = (MessageSettingActivity) target;
                // The launchPending flag guards against a second tap starting another load while
                // a dialog is showing. It is set before the dialog and the task are created.
                if (messageSettingActivity != null && !messageSettingActivity.isFinishing() && !messageSettingActivity.launchPending) {
                    messageSettingActivity.launchPending = true;
                    // The dialog's callback is a DialogCallback over this runnable with code 10.
                    messageSettingActivity.progressDialog = DialogUtils.createProgressDialog(messageSettingActivity, messageSettingActivity.getString(R.string.MESSAGE_SETTING_RESTORE_LOADING), true, new DialogCallback(this, 10));
                    messageSettingActivity.progressDialog.show();
                    try {
                        MessageSettingActivity messageSettingActivity2 = (MessageSettingActivity) target;
                        // The TypedAsyncTask built with code 11 is kept in themeSetting and run on
                        // the thread pool with one null argument; the catch only swallows the
                        // exception, leaving launchPending and the dialog as set above.
                        messageSettingActivity2.themeSetting = new TypedAsyncTask((MessageSettingActivity) target, 11);
                        ((MessageSettingActivity) target).themeSetting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                    } catch (Exception e3) {
                    }
                }
                return;
            // Finishes the PasswordSettingActivity that the BackgroundTask carries as its target.
            case 12:
                ((PasswordSettingActivity) ((BackgroundTask) target).target).finish();
                return;
            case 13:
                int syncState = SyncContactSettingActivity.DEFAULT_STATE;
                ((SyncContactSettingActivity) target).dismissProgressDialog2();
                return;
            case 14:
                // Cases 14 and 17 each show the activity's own fragment: replyFragment here,
                // inputFragment in case 17.
                ReplyTopicOrCommentActivity replyActivity = (ReplyTopicOrCommentActivity) target;
                replyActivity.showFragment(replyActivity.replyFragment);
                return;
            case 15:
                try {
                    // Blocks the running thread for one second before loading; an interruption
                    // ends the wait early and is ignored.
                    Thread.sleep(1000);
                } catch (InterruptedException e12) {
                }
                ListScrollListener listScrollListener = (ListScrollListener) target;
                SocialCommentNotifyActivity socialCommentNotifyActivity = (SocialCommentNotifyActivity) listScrollListener.target;
                SocialTopicManager socialTopicManager = socialCommentNotifyActivity.topicManager;
                long j = socialCommentNotifyActivity.lastCommentId;
                // Comments are read with lastCommentId and a count argument of 20 and appended to
                // pendingTopics in the order returned, and the refresh broadcast goes out only
                // when pendingTopics exists; with a null list nothing is read or sent.
                if (socialTopicManager.pendingTopics != null) {
                    List socialComments = SocialCommentDAO.getComments(socialTopicManager.contentResolver, j, 20);
                    for (int i2 = 0; i2 < socialComments.size(); i2++) {
                        socialTopicManager.pendingTopics.add((SocialComment) socialComments.get(i2));
                    }
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST", 1048581, null);
                }
                return;
            case 16:
                SocialImagesActivity socialImagesActivity = (SocialImagesActivity) target;
                int imagesPosition = SocialImagesActivity.START_POSITION;
                // Every file of the stored topic gets the message id as key and its list position
                // as index; only the file at the shown position, and only if its original file is
                // not valid, triggers sendProfileUpdate. E.g. with position 1 and three files,
                // only the second file can trigger it.
                ArrayList arrayList2 = SocialTopicInfoDAO.get(socialImagesActivity.getContentResolver(), socialImagesActivity.messageId).files;
                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                    MediaFileInfo mediaFileInfo = (MediaFileInfo) arrayList2.get(i3);
                    mediaFileInfo.key = socialImagesActivity.messageId;
                    mediaFileInfo.index = i3;
                    if (socialImagesActivity.position == i3 && !mediaFileInfo.isOriginalFileValid()) {
                        socialImagesActivity.coreConnection.sendProfileUpdate(socialImagesActivity.position, mediaFileInfo.originalSize, socialImagesActivity.messageId, mediaFileInfo.originalPath, mediaFileInfo.thumbPath);
                    }
                }
                // The updated list is handed back through the activity's handler in an
                // ActionRunnable with code 3.
                socialImagesActivity.handler.post(new ActionRunnable(3, socialImagesActivity, arrayList2));
                return;
            case 17:
                SocialTopicDetailActivity detailActivity = (SocialTopicDetailActivity) target;
                detailActivity.showFragment(detailActivity.inputFragment);
                return;
            case 18:
                TopicPublishState topicPublishState = (TopicPublishState) target;
                List arrayList3 = new ArrayList();
                // Collects the mentioned contacts' ids in mention order into the topic's
                // attachments.
                for (int i4 = 0; i4 < ((SocialTopicPublishActivity) topicPublishState.activity).mentionList.size(); i4++) {
                    arrayList3.add(Long.valueOf(((ContactItemViewModel) ((SocialTopicPublishActivity) topicPublishState.activity).mentionList.get(i4)).id));
                }
                SocialTopicManager socialTopicManager3 = RcsAppContext.instance.getSocialContentManager();
                String content = ((SocialTopicPublishActivity) topicPublishState.activity).inputFragment.editText.getText().toString().trim();
                SocialTopicPublishActivity publishActivity = (SocialTopicPublishActivity) topicPublishState.activity;
                // The topic's location carries the activity's cameraPath as its address.
                String locationAddress = publishActivity.cameraPath;
                List pictures = (ArrayList) publishActivity.pictureAdapter.pictures;
                Context context = RcsAppContext.instance.getContext();
                RCSLocation location = new RCSLocation();
                location.address = locationAddress;
                ChatMessageRecord topic = new ChatMessageRecord();
                // The new message id is both the pendingSendMap key and the id passed to
                // socialSendTopic below.
                topic.chatId = CinHelper.newMessageId();
                topic.content = content;
                topic.location = location;
                topic.attachments = arrayList3;
                topic.sequence = System.currentTimeMillis();
                ArrayList fileList = new ArrayList();
                // Compress each picture and store it with a thumbnail in the image directory
                for (PictureInfo info : (List<PictureInfo>) pictures) {
                    MediaFileInfo fileInfo = new MediaFileInfo();
                    // MediaFileInfo's names as its blob stores them: originalPath is the file id,
                    // thumbPath the file's path, title the thumbnail id, description its path.
                    fileInfo.originalPath = PermissionUtils.generateFileName();
                    fileInfo.title = PermissionUtils.generateFileName();
                    // Each picture is compressed with the argument 300000 and its byte length
                    // stored as originalSize; the file name under the image directory is the
                    // generated originalPath id plus .jpg.
                    byte[] imageBytes = ImageUtils.compressImage(context, 300000, info.path);
                    fileInfo.originalSize = imageBytes.length;
                    fileInfo.thumbPath = StringUtils.concat(new StringBuilder().append(PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE)), fileInfo.originalPath, ".jpg");
                    File file = new File(fileInfo.thumbPath);
                    try {
                        // A picture whose write fails is left out of the topic, so no thumbnail
                        // or record refers to a file that was not written.
                        FileUtils.writeFileBytes(file, imageBytes);
                    } catch (IOException e) {
                        continue;
                    }
                    // The thumbnail is read back from the file just written through a FileProvider
                    // URI, which is why a failed main write skips the picture before this point.
                    byte[] thumbBytes = ImageUtils.compressThumbnail(context, FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", file), 88, 300, 300);
                    fileInfo.thumbSize = thumbBytes.length;
                    fileInfo.description = StringUtils.concat(new StringBuilder().append(PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE)), fileInfo.title, "_Thumb.jpg");
                    // A failed thumbnail write is ignored and the picture is still added, unlike a
                    // failed main write.
                    try {
                        FileUtils.writeFileBytes(new File(fileInfo.description), thumbBytes);
                    } catch (IOException e) {
                    }
                    fileList.add(fileInfo);
                }
                topic.files = fileList;
                // lastTime holds the sender's user id, here the self contact's, and is compared
                // with activeUser.userId below to pick the sender.
                topic.lastTime = RcsAppContext.instance.getSelfContact().getUserId();
                topic.status = 1;
                // Comments and praises are looked up below by the topic's id (createTime, the
                // topic_id column).
                SocialTopicInfoDAO.insert(socialTopicManager3.contentResolver, topic);
                ArrayList topicList = socialTopicManager3.topicList;
                if (topicList != null) {
                    // Only a loaded topicList gets the new topic, filled with comments, praises
                    // and sender and put first, followed by the list refresh broadcast; the
                    // pending-send entry and the send below happen either way.
                    topic.members = SocialCommentDAO.getSocialComments(socialTopicManager3.contentResolver, topic.createTime);
                    topic.extras = SocialCommentDAO.getSocialPraiseMap(socialTopicManager3.contentResolver, topic.createTime);
                    RcsAppContext appContext = RcsAppContext.instance;
                    TContact contact;
                    if (topic.lastTime == appContext.activeUser.userId) {
                        contact = appContext.getSelfContact();
                    } else {
                        contact = appContext.getSessionManager().getContactByUserId(topic.lastTime);
                    }
                    // A contact that cannot be found falls back to an empty TContact, so sender is
                    // never null.
                    topic.sender = contact == null ? new TContact() : contact;
                    topicList.add(0, topic);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY", true);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, bundle);
                }
                // The topic is put into pendingSendMap before socialSendTopic is called with its
                // id, so it is already in the map when the send starts.
                socialTopicManager3.pendingSendMap.put(topic.chatId, topic);
                RcsAppContext.instance.getMainListener().socialSendTopic(topic.chatId);
                SocialTopicPublishActivity finishedActivity = (SocialTopicPublishActivity) topicPublishState.activity;
                Intent intent = new Intent();
                intent.setClass(finishedActivity, MainActivity.class);
                // This is FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is brought forward
                // on the stories tab (it has no social tab) instead of a new one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extra names exploreTabIndex as the tab to open; the publish activity
                // finishes right after starting the intent.
                intent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.exploreTabIndex);
                finishedActivity.startActivity(intent);
                finishedActivity.finish();
                return;
            // Cases 19 and 20 only reset adapter state: the session adapter's tagCache and the
            // channel adapter's postPending flag.
            case 19:
                ((SessionAdapter) target).tagCache.clear();
                return;
            case 20:
                ((ChannelAdapter) target).postPending = false;
                return;
            case 21:
                // Simulates a tap on the search view with an ACTION_DOWN (0) then an ACTION_UP (1)
                // event at 0,0, both stamped with the same uptime.
                long uptimeMillis = SystemClock.uptimeMillis();
                ((CallsTabFragment) target).searchView.dispatchTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, 0.0f, 0.0f, 0));
                ((CallsTabFragment) target).searchView.dispatchTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 1, 0.0f, 0.0f, 0));
                return;
            case 22:
                try {
                    // Builds the feed list: a new NpaLinearLayoutManager, a MessageAdapter over
                    // the owner's messages in view mode 1 with handlerAdapter as its media loader,
                    // and the pull-down scroll listener, which is added only on API 23 and above.
                    GroupLoadRunnable groupLoadRunnable = (GroupLoadRunnable) target;
                    groupLoadRunnable.owner.getContext();
                    groupLoadRunnable.owner.layoutManager = new NpaLinearLayoutManager(1, false);
                    ((GroupLoadRunnable) target).owner.pullDownList.setLayoutManager(((GroupLoadRunnable) target).owner.layoutManager);
                    GroupLoadRunnable groupLoadRunnable2 = (GroupLoadRunnable) target;
                    FragmentActivity feedActivity = groupLoadRunnable2.owner.getActivity();
                    List feedItems = groupLoadRunnable2.owner.messages;
                    MsgPullDownListView feedListView = groupLoadRunnable2.owner.pullDownList;
                    groupLoadRunnable2.owner.adapter = new MessageAdapter(feedActivity, feedItems, null, null, null);
                    ((GroupLoadRunnable) target).owner.adapter.viewMode = 1;
                    ((GroupLoadRunnable) target).owner.adapter.mediaLoader = ((GroupLoadRunnable) target).owner.handlerAdapter;
                    ((GroupLoadRunnable) target).owner.pullDownList.setAdapter(((GroupLoadRunnable) target).owner.adapter);
                    if (Build.VERSION.SDK_INT >= 23) {
                        ((GroupLoadRunnable) target).owner.pullDownList.addOnScrollListener(((GroupLoadRunnable) target).owner.pullDownListener);
                    }
                    if (((GroupLoadRunnable) target).owner.pullDownList != null) {
                        ((GroupLoadRunnable) target).owner.pullDownList.setPadding(0, 0, 0, 0);
                        // Rule 14 is CENTER_HORIZONTAL, and the placeholder sits 140 px below the
                        // top.
                        if (((GroupLoadRunnable) target).owner.newMessageBanner.getVisibility() == View.VISIBLE) {
                            // -2 is WRAP_CONTENT for both width and height; the banner is
                            // repositioned only while it is visible.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                            layoutParams.setMargins(0, 140, 0, 0);
                            layoutParams.addRule(14);
                            ((GroupLoadRunnable) target).owner.newMessageBanner.setLayoutParams(layoutParams);
                        }
                    }
                    // An empty item list starts a reload; a loaded one hides the empty text. Any
                    // exception anywhere in this setup is swallowed and leaves the view only partly
                    // set up.
                    if (((GroupLoadRunnable) target).owner.messages.size() == 0) {
                        ((GroupLoadRunnable) target).owner.reloadMessages();
                    } else {
                        ((GroupLoadRunnable) target).owner.refreshAdapter();
                    }
                } catch (Exception e4) {
                }
                return;
            case 23:
                // Refreshes the ChannelFeedFragment that the scroll listener belongs to.
                ChannelFeedFragment.refreshSessions((ChannelFeedFragment) ((VisibleRowsScrollListener) target).owner);
                return;
            case 24:
                ((ContactPickerFragment) ((SearchResultsRunnable) target).owner).contactAdapter.notifyDataSetChanged();
                return;
            case 25:
                try {
                    // Like the default branch for a ContactListFragment2, but the task runs with
                    // the fragment's contactFilter as its one argument.
                    TypedAsyncTask contactListTask = new TypedAsyncTask((ContactListFragment2) target);
                    ((ContactListFragment2) target).loadTask = contactListTask;
                    contactListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{((ContactListFragment2) target).contactFilter});
                } catch (Exception e5) {
                }
                return;
            case 26:
                CpuMonitor cpuMonitor = (CpuMonitor) target;
                // All counter reads and updates happen under the monitor's lock; only the listener
                // notification below runs outside it.
                synchronized (cpuMonitor) {
                    // init runs lazily on first use; a count of 0 afterwards means nothing to
                    // sample, and the call returns without notifying.
                    if (!cpuMonitor.initialized) {
                        cpuMonitor.init();
                    }
                    if (cpuMonitor.count == 0) {
                        return;
                    }
                    cpuMonitor.activeCount = 0;
                    long totalCurrent = 0;
                    long totalMax = 0;
                    // Keeps the last known maximum when a core's maximum cannot be read
                    long maxTicks = 0;
                    for (int i5 = 0; i5 < cpuMonitor.count; i5++) {
                        cpuMonitor.cpuShares[i5] = 0.0d;
                        // A core's maximum is read from procPaths only while its cache slot is 0;
                        // after a positive read the value is cached and the path cleared, so it is
                        // not read again while cached.
                        long cachedTicks = cpuMonitor.cachedTimes[i5];
                        if (cachedTicks == 0) {
                            cachedTicks = CpuMonitor.readTicks(cpuMonitor.procPaths[i5]);
                            if (cachedTicks > 0) {
                                cpuMonitor.cachedTimes[i5] = cachedTicks;
                                cpuMonitor.procPaths[i5] = null;
                                maxTicks = cachedTicks;
                            }
                        } else {
                            maxTicks = cachedTicks;
                        }
                        long currentTicks = CpuMonitor.readTicks(cpuMonitor.procFiles[i5]);
                        // A core with both values 0 is skipped; otherwise its current value joins
                        // the totals, it counts as active only when that value is positive, and
                        // its share is current over max. E.g. 1200000 over 2400000 gives 0.5.
                        if (currentTicks != 0 || maxTicks != 0) {
                            if (currentTicks > 0) {
                                cpuMonitor.activeCount++;
                            }
                            totalCurrent += currentTicks;
                            totalMax += maxTicks;
                            if (maxTicks > 0) {
                                cpuMonitor.cpuShares[i5] = ((double) currentTicks) / ((double) maxTicks);
                            }
                        }
                    }
                    if (totalCurrent == 0 || totalMax == 0) {
                        return;
                    }
                    // The overall ratio is averaged with the smoother's last value when that is
                    // positive: a ratio of 0.4 and a last value of 0.6 give 0.5.
                    double d = ((double) totalCurrent) / ((double) totalMax);
                    double value = cpuMonitor.smoother.last;
                    if (value > 0.0d) {
                        d = (value + d) * 0.5d;
                    }
                    CpuTimeSample readSample = CpuMonitor.readSample();
                    if (readSample == null) {
                        return;
                    }
                    // User, system and idle deltas since lastSample form the time base: deltas of
                    // 30, 20 and 50 give 0.3 user and 0.2 system, and with a ratio of 0.5 a total
                    // of 0.25.
                    long j6 = readSample.user - cpuMonitor.lastSample.user;
                    long j2 = readSample.system - cpuMonitor.lastSample.system;
                    long j3 = j6 + j2 + (readSample.idle - cpuMonitor.lastSample.idle);
                    // A zero ratio or no elapsed ticks returns before any history changes, and
                    // lastSample is kept, so the next call measures from the same earlier sample.
                    if (d == 0.0d || j3 == 0) {
                        return;
                    }
                    cpuMonitor.smoother.add(d);
                    double d2 = ((double) j6) / ((double) j3);
                    cpuMonitor.userUsage.add(d2);
                    double d3 = ((double) j2) / ((double) j3);
                    cpuMonitor.systemUsage.add(d3);
                    cpuMonitor.totalUsage.add((d2 + d3) * d);
                    cpuMonitor.lastSample = readSample;
                }
                // Listeners are notified only once 6000 ms of elapsed realtime have passed since
                // lastSampleTime; the early returns inside the lock skip this check.
                if (SystemClock.elapsedRealtime() - cpuMonitor.lastSampleTime >= 6000) {
                    cpuMonitor.lastSampleTime = SystemClock.elapsedRealtime();
                    cpuMonitor.notifyListeners();
                }
                return;
            case 27:
                Fragment groupListFragment = (GroupListFragment) target;
                // Refreshes only while the fragment is attached to an activity; any exception from
                // the refresh is swallowed.
                if (groupListFragment.isAdded() && groupListFragment.getActivity() != null) {
                    try {
                        GroupListFragment.refreshGroups((GroupListFragment) target);
                    } catch (Exception e7) {
                    }
                }
                return;
            case 28:
                JCCallLogFragment jCCallLogFragment = (JCCallLogFragment) target;
                // An attached fragment with a non-empty sessionMap restarts its loader under a
                // fresh id from the pre-incremented static loaderId, e.g. 5 becomes 6; every other
                // case, including a null map, calls updateCursor(null).
                if (!(jCCallLogFragment.getActivity() == null || !jCCallLogFragment.isAdded() || jCCallLogFragment.sessionMap == null || jCCallLogFragment.sessionMap.isEmpty())) {
                    LoaderManager.getInstance(jCCallLogFragment.getActivity()).restartLoader(++JCCallLogFragment.loaderId, null, jCCallLogFragment);
                    return;
                }
                jCCallLogFragment.updateCursor(null);
                return;
        }
    }
}
