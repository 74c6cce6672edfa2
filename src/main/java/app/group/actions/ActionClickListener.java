/*
 * Routes view clicks for many unrelated screens and adapters through one listener class. The
 * constructor stores a target object and an action code, and onClick switches on the code, casts
 * the target to the type that branch expects and works on it. Most branches read or change the
 * target's public fields directly, such as selection counters, adapters, lists and dialogs, so the
 * target's runtime type must match the code or the cast throws ClassCastException. Several
 * branches also read the clicked view's tag and need it to hold the model object they cast it to.
 * Codes without a case, such as 21 and 27, reach the default branch, which expects a
 * ChatPictureHistoryFragment.
 */
package app.group.actions;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.SessionRange;
import android.text.TextUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.image.PreviewPictureActivity;
import com.normevex.jiochatapp.ui.activitys.image.SelectPictureActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicRecommendedListActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RMCMediaActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RmcShareChannelPikerActivity;
import com.normevex.jiochatapp.ui.activitys.setting.ContactRestoreActivity;
import com.normevex.jiochatapp.ui.activitys.social.MetionActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPersonalActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.activitys.template.SeeFullTemplateActivity;
import com.normevex.jiochatapp.ui.activitys.template.TemplateActivity;
import com.normevex.jiochatapp.ui.adapters.ChatMessageAdapter;
import com.normevex.jiochatapp.ui.fragments.chat.ChatPictureHistoryFragment;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.socket.AnalyticsTracker;
import app.chat.click.ContactListAdapter;
import app.chat.list.PictureGridAdapter;
import app.chat.notify.PushNotifyHandler;
import app.channel.ui.ChannelAdapter;
import app.contacts.ChannelFeedFragment;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.listener.MultiDispatchListener;
import app.notify.DialogUtils;
import app.player.listener.VideoFragment;
import app.session.SessionManager;
import app.social.SocialTopicManager;
import app.config2.MessageItemInfo;
import camera.CameraFragment;
import app.album.PictureSelectState;
import setting.dialog.RestoreProgressDialog;
import sync.record.ChatMessageRecord;
import sync.record.SyncRecord;
import story.CallFragment;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed at construction, so one instance always runs the
     * same branch.
     */
    public final int action;
    /**
     * Cast by each branch to its own type; a target that does not match the action code fails at
     * the cast in onClick.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Declared once for the whole switch; gif is used only by case 2 and gif2 only by case 22.
        boolean gif;
        boolean gif2;
        switch (this.action) {
            case 0:
                GroupAdminTransferContactPickerActivity groupAdminTransferContactPickerActivity = (GroupAdminTransferContactPickerActivity) this.target;
                GroupAdminTransferContactPickerActivity.hideSoftInput(groupAdminTransferContactPickerActivity, view);
                groupAdminTransferContactPickerActivity.finish();
                return;
            case 1:
                int id = view.getId();
                // The row's tag must hold its RCSGroup; the clicked button's id then decides what
                // is done with its groupId.
                RCSGroup group = (RCSGroup) view.getTag();
                switch (id) {
                    case R.id.chat:
                        // Request code 13 goes to startContactPicker here, and the report button
                        // passes 14, so the two pickers can be told apart from the edit picker's
                        // 12.
                        GroupListActivity.startContactPicker((GroupListActivity) this.target, 13, group.groupId);
                        return;
                    case R.id.group_picker_delete:
                        NavigationUtils.openChatWithBundle((GroupListActivity) this.target, -1L, group.groupId, 2, null, false, -1L, null);
                        return;
                    case R.id.edit:
                        Intent intent = new Intent();
                        BaseActivity baseActivity = (GroupListActivity) this.target;
                        intent.setClass(baseActivity, ContactPickerActivity.class);
                        intent.putExtra("picker_selection_type", 1);
                        intent.putExtra("picker_contact_type", 1);
                        intent.putExtra("group_id", group.groupId);
                        // A negative group limit from settings is clamped to 0 before it goes to
                        // the picker, so a stored -1 is passed as 0.
                        int limit = (int) RcsAppContext.instance.getSettingsManager().getUserSettings().getGroupMaxCount();
                        if (limit < 0) {
                            limit = 0;
                        }
                        intent.putExtra("picker_count_limit", limit);
                        // Started for a result with request code 12, unlike the other two picker
                        // buttons, which use startContactPicker.
                        baseActivity.launchActivityForResult(intent, 12);
                        return;
                    case R.id.report:
                        GroupListActivity.startContactPicker((GroupListActivity) this.target, 14, group.groupId);
                        return;
                    default:
                        return;
                }
            case 2:
                PreviewPictureActivity previewPictureActivity = (PreviewPictureActivity) this.target;
                // Works on the picture at the preview's current position. In this branch
                // startIndex serves as the selection limit that the toast also reports.
                PictureInfo pictureInfo = (PictureInfo) previewPictureActivity.pictures.get(previewPictureActivity.position);
                boolean wasSelected = pictureInfo.isSelected;
                // A new selection is refused once selectedCount reaches startIndex, but
                // deselecting is always allowed, so the user can drop back under the limit.
                if (previewPictureActivity.selectedCount >= previewPictureActivity.startIndex && !wasSelected) {
                    ToastUtils.show(previewPictureActivity, previewPictureActivity.getString(R.string.chat_selectpicture_limit, String.valueOf(previewPictureActivity.startIndex)));
                    return;
                } else if (wasSelected || pictureInfo.path == null || !pictureInfo.path.toLowerCase().endsWith(".gif") || previewPictureActivity.totalGifSize + pictureInfo.size <= 15728640) {
                    String picturePath = pictureInfo.path;
                    if (picturePath != null) {
                        // The extension test is case-insensitive, so ".GIF" also counts toward the
                        // GIF total.
                        gif = picturePath.toLowerCase().endsWith(".gif");
                    } else {
                        gif = false;
                    }
                    boolean selected;
                    if (pictureInfo.isSelected) {
                        selected = false;
                    } else {
                        selected = true;
                    }
                    pictureInfo.isSelected = selected;
                    // The counters move with the toggle, so totalGifSize grows and shrinks by the
                    // same size for the same GIF.
                    if (pictureInfo.isSelected) {
                        previewPictureActivity.selectedCount++;
                        if (gif) {
                            previewPictureActivity.totalGifSize += pictureInfo.size;
                        }
                    } else {
                        previewPictureActivity.selectedCount--;
                        // Deselecting also clears the original-quality flag and unticks its box,
                        // so a later reselect starts without it.
                        if (pictureInfo.isOrigin) {
                            pictureInfo.isOrigin = false;
                            previewPictureActivity.originalBox.setChecked(false);
                        }
                        if (gif) {
                            previewPictureActivity.totalGifSize -= pictureInfo.size;
                        }
                    }
                    previewPictureActivity.selectBox.setChecked(pictureInfo.isSelected);
                    // With nothing selected the plain label is shown and the button disabled.
                    // Otherwise the count is appended, so 3 selections give the send text followed
                    // by "(3)". fromSocial picks the OK text instead of the send text.
                    if (previewPictureActivity.selectedCount == 0) {
                        if (previewPictureActivity.fromSocial) {
                            previewPictureActivity.confirmButton.setText(previewPictureActivity.getString(R.string.general_ok));
                        } else {
                            previewPictureActivity.confirmButton.setText(previewPictureActivity.getString(R.string.general_send));
                        }
                        previewPictureActivity.confirmButton.setEnabled(false);
                        return;
                    } else if (previewPictureActivity.fromSocial) {
                        previewPictureActivity.confirmButton.setText(previewPictureActivity.getString(R.string.general_ok) + "(" + String.valueOf(previewPictureActivity.selectedCount) + ")");
                        previewPictureActivity.confirmButton.setEnabled(true);
                        return;
                    } else {
                        previewPictureActivity.confirmButton.setText(previewPictureActivity.getString(R.string.general_send) + "(" + String.valueOf(previewPictureActivity.selectedCount) + ")");
                        previewPictureActivity.confirmButton.setEnabled(true);
                        return;
                    }
                } else {
                    ToastUtils.show(previewPictureActivity, previewPictureActivity.getString(R.string.chat_gifshare_popprompt));
                    return;
                }
            case 3:
                ((SelectPictureActivity) this.target).cleanupAndFinish();
                return;
            case 4:
                PublicAccountCardActivity publicAccountCardActivity = (PublicAccountCardActivity) this.target;
                // The channel feed is opened only when the card was reached from it, and the card
                // then closes either way.
                if (publicAccountCardActivity.isFromChannelFeed) {
                    publicAccountCardActivity.openChannelFeed();
                }
                publicAccountCardActivity.finish();
                return;
            case 5:
                ((PublicAccountSearchActivity) this.target).searchChannels();
                return;
            case 6:
                ((PublicRecommendedListActivity) this.target).finish();
                return;
            case 7:
                ((RegisterPicCodeActivity) this.target).finish();
                return;
            case 8:
                RMCMediaActivity mediaActivity = (RMCMediaActivity) this.target;
                // The tap-to-navigate hint (RmcVideoFragment shows it and locks paging) is closed
                // and paging unlocked.
                mediaActivity.navigationHintView.setVisibility(View.GONE);
                mediaActivity.viewPager.setSwipeable(true);
                // Only the call on contents is guarded against null; its size result is
                // discarded.
                ArrayList contents = mediaActivity.contents;
                if (contents != null) {
                    contents.size();
                    return;
                }
                return;
            case 9:
                RmcShareChannelPikerActivity rmcShareChannelPikerActivity = (RmcShareChannelPikerActivity) this.target;
                // Result code 0 is Activity.RESULT_CANCELED, so the calling screen gets no channel
                // choice back.
                rmcShareChannelPikerActivity.setResult(0);
                rmcShareChannelPikerActivity.finish();
                return;
            case 10:
                VideoFragment videoFragment = (VideoFragment) this.target;
                if (videoFragment.backgroundView != null) {
                    // Each view is null-checked on its own, so any subset of the views may be
                    // missing.
                    videoFragment.backgroundView.setVisibility(View.VISIBLE);
                }
                if (videoFragment.thumbnailView != null) {
                    // Starts the fragment's prepared animation1 on the thumbnail. Because it is
                    // null-checked on its own, a missing thumbnail does not stop the progress bar
                    // from being hidden.
                    videoFragment.thumbnailView.startAnimation(videoFragment.animation1);
                }
                if (videoFragment.progressBar != null) {
                    videoFragment.progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            case 11:
                MetionActivity metionActivity = (MetionActivity) this.target;
                Intent resultIntent = new Intent(metionActivity, SocialTopicPublishActivity.class);
                // The adapter's contacts go back under the "data" extra with result code -1, which
                // is Activity.RESULT_OK.
                resultIntent.putExtra("data", metionActivity.adapter.contacts);
                metionActivity.setResult(-1, resultIntent);
                metionActivity.finish();
                return;
            case 12:
                SocialCommentNotifyActivity notifyActivity = (SocialCommentNotifyActivity) this.target;
                // loadingMore is cleared first. The manager then loads comments starting at the
                // first filtered comment's id, asking for the shown count plus 20.
                notifyActivity.loadingMore = false;
                int shownCount = notifyActivity.adapter.getCount();
                SocialTopicManager commentManager = notifyActivity.topicManager;
                // filteredComments must not be empty here, or get(0) throws before anything is
                // loaded.
                long firstId = ((SyncRecord) notifyActivity.filteredComments.get(0)).localId;
                commentManager.pendingTopics = SocialCommentDAO.getComments(commentManager.contentResolver, firstId, shownCount + 20);
                // When the reload returns fewer than 20 rows beyond those already shown, the footer
                // is removed and hasNewComment is set, so the scroll listener is not reattached
                // below.
                if (commentManager.pendingTopics.size() - shownCount < 20) {
                    notifyActivity.hasNewComment = true;
                    notifyActivity.listView.removeFooterView(notifyActivity.footerView);
                }
                // The list is rebuilt from the screen's comments, not from the rows just loaded into
                // the manager.
                notifyActivity.filteredComments = notifyActivity.filterComments(notifyActivity.comments);
                MixedListAdapter mixedListAdapter = notifyActivity.adapter;
                mixedListAdapter.source = (ArrayList) notifyActivity.filteredComments;
                mixedListAdapter.notifyDataSetChanged();
                if (!notifyActivity.hasNewComment) {
                    notifyActivity.listView.setOnScrollListener(notifyActivity.scrollListener);
                }
                // The more button is swapped for the loading indicator and the screen switches to
                // local mode.
                notifyActivity.moreLayout.setVisibility(View.GONE);
                notifyActivity.loadingLayout.setVisibility(View.VISIBLE);
                notifyActivity.isLocalMode = true;
                return;
            case 13:
                ((SocialTopicPersonalActivity) this.target).topicFragment.listView.setSelection(0);
                return;
            case 14:
                SocialTopicPublishActivity socialTopicPublishActivity = (SocialTopicPublishActivity) this.target;
                // An unchanged draft closes at once. Otherwise a confirm dialog asks about
                // abandoning it, and its buttons are handled by a MultiDispatchListener built from
                // this listener with code 2.
                if (socialTopicPublishActivity.isDraftClean()) {
                    socialTopicPublishActivity.finish();
                    return;
                } else {
                    DialogUtils.createDialog(socialTopicPublishActivity, 0, null, socialTopicPublishActivity.getString(R.string.general_abandonworks), socialTopicPublishActivity.getString(R.string.general_ok), socialTopicPublishActivity.getString(R.string.general_cancel), new MultiDispatchListener(this, 2), true);
                    return;
                }
            case 15:
                ((SeeFullTemplateActivity) this.target).finish();
                return;
            case 16:
                TemplateActivity templateActivity = (TemplateActivity) this.target;
                InputMethodManager inputMethodManager = (InputMethodManager) templateActivity.getSystemService("input_method");
                View contentView = templateActivity.emptyView;
                Rect rect = new Rect();
                // The visible frame's bottom is subtracted from the view's bottom, giving the
                // pixels hidden below the visible area.
                contentView.getWindowVisibleDisplayFrame(rect);
                float bottom = (float) (contentView.getBottom() - rect.bottom);
                DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
                // the keyboard counts as shown when it covers more than 128dp
                if (bottom > displayMetrics.density * 128.0f) {
                    inputMethodManager.toggleSoftInput(1, 0);
                    return;
                } else {
                    templateActivity.finish();
                    return;
                }
            case 17:
                // The tag holds the tapped row's SessionRange, and the adapter's extra field must
                // be the ContactRestoreActivity.
                SessionRange sessionRange = (SessionRange) view.getTag();
                long rangeStart = sessionRange.start;
                ContactRestoreActivity contactRestoreActivity = (ContactRestoreActivity) ((MixedListAdapter) this.target).extra;
                contactRestoreActivity.totalCount = sessionRange.count;
                // The timeout is removed before it is posted again, so repeated taps keep a single
                // pending task due 61000 ms (61 s) after the latest tap.
                contactRestoreActivity.timeoutHandler.removeCallbacks(contactRestoreActivity.timeoutTask);
                contactRestoreActivity.timeoutHandler.postDelayed(contactRestoreActivity.timeoutTask, 61000L);
                contactRestoreActivity.progressDialog = new RestoreProgressDialog(contactRestoreActivity);
                // The progress dialog starts at " 0%" and is shown before the request goes out.
                contactRestoreActivity.progressDialog.setMessage(contactRestoreActivity.getString(R.string.settings_recovering, " 0%"));
                contactRestoreActivity.progressDialog.show();
                // Status 2 is sent with the range's start only after the timeout and dialog are in
                // place.
                RcsAppContext.instance.getMainListener().sendStatus(2, rangeStart);
                return;
            case 18:
                MessageItemInfo messageItemInfo = (MessageItemInfo) view.getTag();
                // Type 2 favorites are deleted from the local store outright. Type 1 favorites are
                // marked status 3 locally and a delete request with the message id is sent. Other
                // types skip both steps.
                int itemType = messageItemInfo.type;
                if (itemType == 2) {
                    FavoriteMsgDAO.delete(((ChatMessageAdapter) this.target).context.getContentResolver(), messageItemInfo.content);
                } else if (itemType == 1) {
                    ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) this.target;
                    FavoriteMsgDAO.updateStatus(chatMessageAdapter.context.getContentResolver(), messageItemInfo.content, 3);
                    chatMessageAdapter.presenter.send(PushNotifyHandler.buildFavoriteDeleteRequest(messageItemInfo.messageId));
                }
                ChatMessageAdapter favoriteAdapter = (ChatMessageAdapter) this.target;
                // Whatever the type, the item leaves the adapter and the list's swipe touch state
                // is reset, so no row stays in a swiped position.
                favoriteAdapter.items.remove(messageItemInfo);
                favoriteAdapter.notifyDataSetChanged();
                favoriteAdapter.listView.touchListener.resetItems();
                return;
            case 19:
                ContactListAdapter contactListAdapter = (ContactListAdapter) this.target;
                // The tapped contact is stored on the adapter before the dialog opens, so it is in
                // place while the dialog is up.
                contactListAdapter.placeholderItem = (TContact) view.getTag();
                String sysNickname = contactListAdapter.placeholderItem.getSysNickname();
                // Falls back to the display name when the system nickname is null or empty, and
                // formats the result into the adapter's emptyTextRes string.
                if (TextUtils.isEmpty(sysNickname)) {
                    sysNickname = contactListAdapter.placeholderItem.getDisplayName();
                }
                Context context = contactListAdapter.context;
                // Unlike case 14, the dialog is shown here by calling show() on the returned
                // dialog, and its yes/no buttons go to the adapter's menuClickListener.
                DialogUtils.createDialog(context, 0, context.getString(R.string.general_tips), contactListAdapter.context.getString(contactListAdapter.emptyTextRes, sysNickname), context.getString(com.android.api.R.string.common_yes), context.getString(com.android.api.R.string.common_no), contactListAdapter.menuClickListener, true).show();
                return;
            case 20:
                // updateBuriedPoint is called with fixed ids before the tag is read. The adapter's
                // source must be a Context for openContactCard.
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 103L, 1002L, 3001031002L, 0, 1L);
                TContact tContact = (TContact) view.getTag();
                AnalyticsTracker.getMessageTracker().trackEvent("Broadcasted Message");
                NavigationUtils.openContactCard((Context) ((MixedListAdapter) this.target).source, tContact);
                return;
            case 22:
                // The view carries two tags: the TextView under R.id.decline_sessions, whose
                // selected state mirrors the picture, and the PictureInfo as the plain tag.
                TextView selectView = (TextView) view.getTag(R.id.decline_sessions);
                boolean isSelected = selectView.isSelected();
                PictureSelectState pictureSelectState = (PictureSelectState) this.target;
                int selectedCount = pictureSelectState.selectedCount;
                int maxCount = pictureSelectState.maxCount;
                // The same limit rule as case 2 with maxCount as the limit, checked before the
                // picture is even read.
                if (selectedCount >= maxCount && !isSelected) {
                    ToastUtils.show(pictureSelectState.context, pictureSelectState.context.getString(R.string.chat_selectpicture_limit, String.valueOf(maxCount)));
                    return;
                }
                PictureInfo clickedPicture = (PictureInfo) view.getTag();
                String clickedPath = clickedPicture.path;
                if (clickedPath != null) {
                    gif2 = clickedPath.toLowerCase().endsWith(".gif");
                } else {
                    gif2 = false;
                }
                // The same 15 MiB GIF rule as case 2, applied to this state's own totalGifSize.
                if (isSelected || !gif2 || pictureSelectState.totalGifSize + clickedPicture.size <= 15728640) {
                    if (isSelected) {
                        pictureSelectState.selectedCount--;
                        if (gif2) {
                            pictureSelectState.totalGifSize -= clickedPicture.size;
                        }
                        // Deselecting clears isOrigin here too, but there is no original-quality
                        // box to untick in this branch.
                        if (clickedPicture.isOrigin) {
                            clickedPicture.isOrigin = false;
                        }
                    } else {
                        pictureSelectState.selectedCount++;
                        if (gif2) {
                            pictureSelectState.totalGifSize += clickedPicture.size;
                        }
                    }
                    boolean nowSelected = !isSelected;
                    clickedPicture.isSelected = nowSelected;
                    selectView.setSelected(nowSelected);
                    // When a callback is set, its host is cast to SelectPictureActivity and given
                    // the new count. Without one, only the model and the tick view change.
                    ActionHandler actionHandler = pictureSelectState.callback;
                    if (actionHandler != null) {
                        int count = pictureSelectState.selectedCount;
                        ((SelectPictureActivity) actionHandler.host).updateSelectedCount(count);
                        return;
                    }
                    return;
                } else {
                    ToastUtils.show(pictureSelectState.context, pictureSelectState.context.getString(R.string.chat_gifshare_popprompt));
                    return;
                }
            case 23:
                ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) view.getTag();
                ContentValues contentValues = new ContentValues();
                // A favMarkInfo of -1 means the channel is not marked. Marking reads
                // MARK_AS_FAV_COUNT with -1 as the default and adds 1, so a counter at 4 gives the
                // channel 5 and saves 5, and a missing counter gives 0.
                if (channelProfileInfo.getFavMarkInfo() == -1) {
                    int newCount = RcsAppContext.instance.getSettingsManager().getUserSettings().getInt(-1, "MARK_AS_FAV_COUNT") + 1;
                    contentValues.put("channel_fav_mark_info", Integer.valueOf(newCount));
                    RcsAppContext.instance.getSettingsManager().getUserSettings().putInt(newCount, "MARK_AS_FAV_COUNT");
                    // The new mark is written to the channel's database row by channel id before
                    // the in-memory profile is updated.
                    RMCChannelsDAO.insertOrUpdate(RcsAppContext.instance.getContext().getContentResolver(), contentValues, channelProfileInfo.getChannelId());
                    channelProfileInfo.setFavMarkInfo(newCount);
                    AnalyticsTracker storyTracker = AnalyticsTracker.getStoryTracker();
                    String channelName = channelProfileInfo.getChannelName();
                    HashMap eventMap = storyTracker.newEventMap("Mark_Story_Favorite");
                    eventMap.put("Channel_Name", channelName);
                    eventMap.put("Status", "On");
                    storyTracker.logEvent("Mark_Story_Favorite", eventMap);
                    // After logging, the marked channel is moved to the front of the presenter's
                    // list.
                    CallFragment callFragment = ((ChannelAdapter) this.target).presenter;
                    callFragment.channels.remove(channelProfileInfo);
                    // Every element is moved up one index by copying it to the next slot and
                    // dropping the original, so the list keeps its order. The channel is then put
                    // in at index 0, and buildRows lays the rows out again.
                    for (int size = callFragment.channels.size() - 1; size >= 0; size--) {
                        callFragment.channels.add(size + 1, callFragment.channels.get(size));
                        callFragment.channels.remove(size);
                    }
                    callFragment.channels.add(0, channelProfileInfo);
                    callFragment.buildRows();
                    callFragment.adapter.notifyDataSetChanged();
                    return;
                }
                // Unmarking subtracts 1 from the counter, so 5 becomes 4, and stores -1 for the
                // channel. The channel is then sent to the end of the list by moveToEnd rather
                // than rebuilt in place.
                int remainingCount = RcsAppContext.instance.getSettingsManager().getUserSettings().getInt(-1, "MARK_AS_FAV_COUNT") - 1;
                contentValues.put("channel_fav_mark_info", Integer.valueOf(-1));
                RcsAppContext.instance.getSettingsManager().getUserSettings().putInt(remainingCount, "MARK_AS_FAV_COUNT");
                RMCChannelsDAO.insertOrUpdate(RcsAppContext.instance.getContext().getContentResolver(), contentValues, channelProfileInfo.getChannelId());
                channelProfileInfo.setFavMarkInfo(-1);
                AnalyticsTracker storyTracker = AnalyticsTracker.getStoryTracker();
                String channelName = channelProfileInfo.getChannelName();
                HashMap eventMap = storyTracker.newEventMap("Mark_Story_Favorite");
                eventMap.put("Channel_Name", channelName);
                eventMap.put("Status", "Off");
                storyTracker.logEvent("Mark_Story_Favorite", eventMap);
                ((ChannelAdapter) this.target).presenter.moveToEnd(channelProfileInfo);
                return;
            case 24:
                // The tag holds the row's position, and the contact at that index is removed; an
                // index past the end throws.
                int index = ((Integer) view.getTag()).intValue();
                app.chat.list.ContactListAdapter contactsAdapter = (app.chat.list.ContactListAdapter) this.target;
                contactsAdapter.contacts.remove(index);
                contactsAdapter.notifyDataSetChanged();
                return;
            case 25:
                int position = ((Integer) view.getTag()).intValue();
                PictureGridAdapter pictureGridAdapter = (PictureGridAdapter) this.target;
                ChatMessageRecord topic = pictureGridAdapter.getPictureAt(position);
                // A null picture at the position ends the click with no change.
                if (topic != null) {
                    SocialTopicManager socialContentManager = RcsAppContext.instance.getSocialContentManager();
                    // The record's status is set to 1 and the stored topic updated for a send
                    // retry before the send is requested again.
                    topic.status = 1;
                    SocialTopicInfoDAO.updateStatusForSendRetry(socialContentManager.contentResolver, topic.chatId);
                    RcsAppContext.instance.getMainListener().socialSendTopic(topic.chatId);
                    ((List) pictureGridAdapter.feedItems).remove(position);
                    pictureGridAdapter.notifyDataSetChanged();
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_SEND_TOPIC", 1048577, null);
                    return;
                }
                return;
            case 26:
                AnalyticsTracker feedTracker = AnalyticsTracker.getChannelFeedTracker();
                // The click is logged before the feed fragment reloads its messages.
                feedTracker.logEvent("ChannelFeed_SeeNewPost", feedTracker.newEventMap("ChannelFeed_SeeNewPost"));
                ((ChannelFeedFragment) this.target).reloadMessages();
                return;
            case 28:
                CameraFragment cameraFragment = (CameraFragment) this.target;
                // The checks run in order: permissions, free storage, active call, then camera
                // open. A picture is taken only when all pass, and each failure shows its own
                // message.
                if (!PermissionUtils.hasPermissions(cameraFragment.getActivity())) {
                    PermissionUtils.requestPermissions(cameraFragment.getActivity());
                } else if ((new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / 1048576L) >= 100L) {
                    if (RcsAppContext.instance.isCallActive()) {
                        ToastUtils.show(cameraFragment.getActivity(), "Cannot use camera during call");
                    } else if (cameraFragment.cameraView == null || !cameraFragment.cameraView.isCameraOpened()) {
                        ToastUtils.show(cameraFragment.getActivity(), "Camera error");
                    } else {
                        AnalyticsTracker.getCameraTracker().trackClick("Click_Picture");
                        // albumDir is set before takePicture so the capture has its directory
                        // ready.
                        cameraFragment.albumDir = new File(PathUtils.getFilePath(cameraFragment.getContext(), Directory.DIR_ALBUM_IMAGE));
                        try {
                            // If takePicture throws, an error toast is shown and the capture
                            // button stays enabled.
                            cameraFragment.cameraView.takePicture();
                        } catch (Exception e) {
                            ToastUtils.show(cameraFragment.getActivity(), "Camera error");
                            return;
                        }
                        // The capture button is disabled only after takePicture returns without
                        // throwing, which blocks a second tap during the capture.
                        if (cameraFragment.captureButton != null) {
                            cameraFragment.captureButton.setEnabled(false);
                        }
                    }
                } else {
                    Toast.makeText(cameraFragment.getActivity(), "Memory is not available", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
                ChatPictureHistoryFragment chatPictureHistoryFragment = (ChatPictureHistoryFragment) this.target;
                RCSSession sessionByName = sessionManager.getSessionByName(chatPictureHistoryFragment.chatId);
                // Group statistics are logged only when the chat id maps to a session with a
                // group, but the image preview opens either way.
                if (sessionByName != null && sessionByName.getGroup() != null) {
                    AnalyticsTracker groupTracker = AnalyticsTracker.getGroupTracker();
                    long groupId = sessionByName.getGroup().groupId;
                    int memberCount = sessionByName.getGroup().getMembers().size();
                    int mediaCount = chatPictureHistoryFragment.pictureItems.size();
                    HashMap groupMap = groupTracker.newEventMap("View_Group_Media");
                    groupMap.put("Group ID", groupId);
                    // Group_Size adds 1 to the member list's size, so 4 members are logged as 5.
                    groupMap.put("Group_Size", memberCount + 1);
                    groupMap.put("Total_Media_Items", mediaCount);
                    groupTracker.logEvent("View_Group_Media", groupMap);
                }
                NavigationUtils.openImagePreview(-1, chatPictureHistoryFragment.getActivity(), chatPictureHistoryFragment.chatId, null);
                return;
        }
    }
}
