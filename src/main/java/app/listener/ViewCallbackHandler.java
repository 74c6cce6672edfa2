/*
 * Serves as one object behind many UI and network callback interfaces. Each instance carries an
 * int kind and an Object target, and most callbacks cast target to the one type they expect and
 * act on it. The callbacks that serve several screens (onClick, onAction, onTextSelected and the
 * two warning-dialog callbacks) branch on kind first, and the rest ignore kind. An instance
 * therefore works only for the callbacks that fit the target it was built with, and any other
 * callback throws ClassCastException at its cast. Constructors either take the target directly or,
 * for kinds 25 and 27, create it.
 */
package app.listener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.t0_2;

import story.ChannelPagerFragment;
import story.StoryFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.activitys.social.ReplyTopicOrCommentActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.viewsupport.ImagePreviewView;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import app.account.delete.DeleteAccountReasonFragment;
import app.socket.AnalyticsTracker;
import app.calllog.ui.CallLogClickListener;
import app.chat.ChatActionHandler;
import app.chat.BaseChatActivity;
import app.chat.ChatActionRunnable;
import app.chat.input.ChatInputFragment;
import okhttp3.internal.concurrent.TaskRunner;
import app.ui.contactcard.ContactCardFragment;
import app.ui.contactcard.ContactDetailFragment;
import app.core.RcsAppContext;
import app.ui.dialog.WarningDialogListener;
import app.io.FileUtils;
import app.imaging.ImageUtils;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.callsignal.MenuBuilder;
import app.chat.helper.ActivityUtils;
import app.social.friends.EmoticonInputFragment;
import app.social.friends.InviteContactsFragment;
import app.social.friends.SocialContactsFragment;
import app.background.tasks.TypedAsyncTask;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

import java.util.Optional;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealConnectionPool;

import retrofit2.Converter;

import app.contacts.ContactOptionClickListener;
import app.contacts.ContactSearchFragment;
import app.contacts.ContactsFragment;
import app.contacts.DispatchTask;
import app.contacts.JioGamesFragment;
import app.contacts.PublicAccountRecommendFragment;
import app.contacts.SessionListFragment;

import app.config2.NetworkStateMonitor;

/**
 * 界面回调的合并实现：按 kind 把各回调分派给 target 对应的界面对象。
 */
public final class ViewCallbackHandler
        implements app.social.friends.EmoticonCallback,
        colorpicker.ColorPickListener,
        selection.SelectionListener,
        WarningDialogListener,
        NavBarCallback,
        com.normevex.jiochatapp.ui.viewsupport.ActionListener,
        OnIndexSelectListener,
        com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener,
        Converter {

    /**
     * Selects the branch in the switching callbacks. A kind that none of them lists falls to the
     * default branch: onClick then treats target as an ImagePreviewView, onTextSelected as an
     * InviteContactsFragment and onWarningDialogOK as a DeleteAccountReasonFragment.
     */
    public int kind;
    /**
     * The object the callbacks act on. It is public and not final, so it may be replaced after
     * construction, and its runtime type must suit every callback invoked on this instance.
     */
    public Object target;

    /**
     * kind 25 wraps OkHttp's connection pool built from a pool object the caller already holds.
     */
    public ViewCallbackHandler(RealConnectionPool connectionPool) {
        this.kind = 25;
        this.target = connectionPool;
    }

    /**
     * The same as kind 25, but it builds its own pool (OkHttp's default five idle connections kept five units) with the
     * given unit. The unit is checked first so null fails early.
     */
    public ViewCallbackHandler(TimeUnit timeUnit) {
        this.kind = 25;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");

        this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, timeUnit);
    }

    /**
     * Only kinds 25 and 27 get a target built here. For any other kind target stays null, so a
     * callback that dereferences it throws NullPointerException unless target is assigned later.
     */
    public ViewCallbackHandler(int kind) {
        this.kind = kind;
        if (kind == 25) {
            // The argument is a constant, so this null check cannot fail; it matches the check the
            // TimeUnit constructor runs.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
            // With minutes as the unit, the pool keeps up to five idle connections, each for five
            // minutes.
            this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
        } else if (kind == 27) {
            // Kind 27 holds a new ThreadLocal, whose value each thread sets and reads separately.
            this.target = new ThreadLocal();
        }
    }

    /**
     * Stores both values as given; nothing checks that target has the type the chosen kind's
     * branches cast to.
     */
    public ViewCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 10 (the contact search box's click, see onAction). */
    public void onRefresh() {
        // TextUtils.isEmpty is true for null as well as for zero-length text, so an empty box runs
        // no search.
        if (!TextUtils.isEmpty(((ContactSearchFragment) this.target).searchView.editText.getText())) {
            ((ContactSearchFragment) this.target).searchView.performSearch();
        }
    }

    /**
     * Acts only for the tab named top, and only while the hosting activity exists and is not
     * finishing; a null tab throws NullPointerException in equals. For that tab the activity is
     * cast to PlayVideoActivity, so any other host fails the cast.
     */
    public void onTabSelected(String tab) {
        if (((ChannelPagerFragment) this.target).getActivity() != null && !((ChannelPagerFragment) this.target).getActivity().isFinishing()) {
            if (tab.equals("top")) {
                PlayVideoActivity playVideoActivity = (PlayVideoActivity) ((ChannelPagerFragment) this.target).getActivity();
                if (playVideoActivity != null && !playVideoActivity.isFinishing() && playVideoActivity.storyFragment != null) {
                    // The static flag is cleared for all StoryFragment instances, and before the
                    // lookup, so it is reset even when no fragment is tagged horizontal.
                    StoryFragment.ignoreSelection = false;
                    StoryFragment storyFragment = (StoryFragment) ((ChannelPagerFragment) this.target).getActivity().getSupportFragmentManager().findFragmentByTag("horizontal");
                    if (storyFragment != null) {
                        storyFragment.hidePreviousVideo();
                    }
                    ((PlayVideoActivity) ((ChannelPagerFragment) this.target).getActivity()).returnToMain(0, R.anim.alpha_out);
                }
            }
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Index 2 adds a home-screen shortcut to the session through an API-level branch, 26 or
        // above versus older.
        // Indexes 3 (pin or unpin) and 4 (delete: the session is hidden) act on the group message
        // manager. Other values are ignored.
        if (index == 2) {
            // SDK level 26 is Android 8.0; older releases take the legacy shortcut path.
            if (Build.VERSION.SDK_INT >= 26) {
                ((SessionListFragment) this.target).createDynamicShortcut(((SessionListFragment) this.target).selectedSession);
            } else {
                ((SessionListFragment) this.target).createLegacyShortcut(((SessionListFragment) this.target).selectedSession);
            }
        } else if (index == 3) {
            RcsAppContext.instance.getGroupMessageManager().toggleTop(((SessionListFragment) this.target).selectedSession);
        } else if (index == 4) {
            RcsAppContext.instance.getGroupMessageManager().hideSession(((SessionListFragment) this.target).selectedSession);
            // Once the session is hidden, notification_type 23 is broadcast so the receiver can
            // update its unread notification.
            Intent intent = new Intent(((SessionListFragment) this.target).getContext(), AudioVideoUnreadNotificationReceiver.class);
            intent.putExtra("notification_type", 23);
            ((SessionListFragment) this.target).getActivity().sendBroadcast(intent);
        } else if (index == 5) {
            ((SessionListFragment) this.target).getClass();
            // 该选项不做处理
            return;
        }
    }

    /**
     * A null user is ignored. Otherwise the invite uses the phone number of the contact held by
     * the fragment, not one read from user.
     */
    public void onUserSelected(TUser user) {
        if (user != null) {
            ((ContactDetailFragment) this.target).inviteUser(user, ((ContactDetailFragment) this.target).contact.getPhoneNumber(), true);
        }
    }

    /**
     * Sets the color on the text input and also records it in the editor state, so the live view
     * and the stored value stay equal.
     */
    @Override
    public void onColorPicked(int textColor) {
        ((app.photo.edit.PhotoEditorState) this.target).textInput.setTextColor(textColor);
        ((app.photo.edit.PhotoEditorState) this.target).textColor = textColor;
    }

    @Override
    public Object convert(Object responseBody) throws IOException {
        // The cast throws ClassCastException if the argument is not an OkHttp ResponseBody, and
        // target must itself be a Converter.
        ResponseBody body = (ResponseBody) responseBody;
        // Optional.ofNullable turns a null result from the wrapped converter into Optional.empty()
        // instead of a null return.
        return Optional.ofNullable(((Converter) this.target).convert(body));
    }

    @Override
    public boolean onItemAction(NavItem menuItem) {
        // Submits the selection only when the fragment is hosted by one of the two selector
        // activities; in any other host nothing happens. Every path returns false.
        if (((ContactsFragment) this.target).getActivity() instanceof CreateGroupSelectorActivity) {
            ((CreateGroupSelectorActivity) ((ContactsFragment) this.target).getActivity()).submitSelection();
        } else if (((ContactsFragment) this.target).getActivity() instanceof ChatSelectorActivity) {
            ((ChatSelectorActivity) ((ContactsFragment) this.target).getActivity()).submitSelection();
        }
        return false;
    }

    @Override
    public void onClose() {
        // Measures only the text before the cursor's selection end. The invite manager returns a
        // character count for a smiley at the end of that text, and the emoticon fragment then
        // deletes that many characters backward.
        EmoticonInputFragment emoticonInputFragment = ((ReplyTopicOrCommentActivity) this.target).emoticonFragment;
        CharSequence text = emoticonInputFragment.editText.getText().subSequence(0, emoticonInputFragment.editText.getSelectionEnd());
        emoticonInputFragment.getClass();
        int countChars = RcsAppContext.instance.getInviteManager().getLengthOnEndIsSmiley(text);
        ((ReplyTopicOrCommentActivity) this.target).emoticonFragment.deleteBackward(countChars);
    }

    /**
     * true makes the GIF panel VISIBLE; false sets it GONE, so it also stops taking layout space.
     */
    public void setProgressVisible(Boolean bool) {
        // A null Boolean throws NullPointerException when it is unboxed.
        if (bool) {
            ((ChatInputFragment) this.target).gifPanelLayout.setVisibility(View.VISIBLE);
            return;
        }
        ((ChatInputFragment) this.target).gifPanelLayout.setVisibility(View.GONE);
    }

    public void onBlackListClick() {
        ((ContactCardFragment) this.target).getClass();
        // getActivity returns null when the fragment is not attached, and startActivity would then
        // throw NullPointerException.
        Context activity = ((ContactCardFragment) this.target).getActivity();
        activity.startActivity(new Intent(activity, ContactBlackListActivity.class));
    }

    @Override
    public MenuBuilder getMenuAdapter() {
        // A fresh builder is made on every call, and neither kind nor target is read. Its single
        // item is added with its checked flag set.
        MenuBuilder menuBuilder = new MenuBuilder(17);
        menuBuilder.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, 2131231883, R.string.general_create, 4, true).checked = true;

        return menuBuilder;
    }

    @Override
    public void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    @Override
    public void onClick(View v) {
        // Kind 1 toggles the overlay of SocialImagesActivity. Any other kind forwards the click to
        // the ImagePreviewView's selection listener, if one is set.
        switch (kind) {
            case 1:
                // A visible anchor means the overlay is open, so this click closes both the anchor
                // and the info panel. The branch below shows only the anchor again, not the info
                // panel.
                if (((SocialImagesActivity) this.target).anchorView.getVisibility() == View.VISIBLE) {
                    ((SocialImagesActivity) this.target).anchorView.setVisibility(View.GONE);
                    ((SocialImagesActivity) this.target).infoPanel.setVisibility(View.GONE);
                    return;
                }
                // The clicked view's tag must be a MediaFileInfo or null; any other tag type fails
                // this cast.
                MediaFileInfo mediaFileInfo = (MediaFileInfo) v.getTag();
                ((SocialImagesActivity) this.target).updateButtonVisibility(mediaFileInfo);
                ((SocialImagesActivity) this.target).anchorView.setVisibility(View.VISIBLE);
                return;
            default:
                if (((ImagePreviewView) this.target).selectionListener != null) {
                    ((ImagePreviewView) this.target).selectionListener.onClick(v);
                }
                return;
        }
    }

    @Override
    public void onAction() {
        // Only kind 10 reacts, rerunning the contact search through onRefresh.
        if (kind == 10) {
            onRefresh();
        }
    }

    @Override
    public void onSelect(int index) {
        ((ReplyTopicOrCommentActivity) this.target).emoticonFragment.insertEmoticon(index);
    }

    /**
     * The template rows' callbacks (the rows' holders hand them on). They are the readable template
     * adapter's holder listener (TemplateAdapter.ViewHolderListener, the fuller of the two template
     * versions): clicks go to the chat bubble's listener, edits to the template being written.
     */
    public void onLongClick(View v) {
        ((TemplateAdapter.ViewHolderListener) this.target).onLongClickListener(v);
    }

    public void onItemClick(View v) {
        ((TemplateAdapter.ViewHolderListener) this.target).onClickListener(v);
    }

    @Override
    public void onTextSelected(String textSelected) {
        // Kind 20 drives SocialContactsFragment and every other kind drives
        // InviteContactsFragment, but both follow the same pattern. Empty text puts the adapter
        // back in mode 0 and reloads contacts. Other text switches it to mode 1, empties its items
        // and starts a search on the view model.
        switch (kind) {
            case 20:
                // The two flag views are shown only while there is no search text.
                if (TextUtils.isEmpty(textSelected)) {
                    ((SocialContactsFragment) this.target).adapter.viewType = 0;
                    ((SocialContactsFragment) this.target).adapter.notifyDataSetChanged();
                    ((SocialContactsFragment) this.target).recommendFlagView.setVisibility(View.VISIBLE);
                    ((SocialContactsFragment) this.target).localFlagView.setVisibility(View.VISIBLE);
                    ((SocialContactsFragment) this.target).loadContacts();
                } else {
                    ((SocialContactsFragment) this.target).recommendFlagView.setVisibility(View.GONE);
                    ((SocialContactsFragment) this.target).localFlagView.setVisibility(View.GONE);
                    ((SocialContactsFragment) this.target).adapter.viewType = 1;
                    ((SocialContactsFragment) this.target).adapter.notifyDataSetChanged();
                    ((SocialContactsFragment) this.target).adapter.setItems(new ArrayList());
                    ((SocialContactsFragment) this.target).contactViewModel.search(textSelected);
                }
                return;
            default:
                // inviteAdapter is cast to ChatListAdapter, whose textWidth field serves here as
                // the 0/1 mode switch.
                if (TextUtils.isEmpty(textSelected)) {
                    ((com.normevex.jiochatapp.ui.adapters.ChatListAdapter) ((InviteContactsFragment) this.target).inviteAdapter).textWidth = 0;
                    ((com.normevex.jiochatapp.ui.adapters.ChatListAdapter) ((InviteContactsFragment) this.target).inviteAdapter).notifyDataSetChanged();
                    ((InviteContactsFragment) this.target).loadContacts();
                } else {
                    ((com.normevex.jiochatapp.ui.adapters.ChatListAdapter) ((InviteContactsFragment) this.target).inviteAdapter).textWidth = 1;
                    ((com.normevex.jiochatapp.ui.adapters.ChatListAdapter) ((InviteContactsFragment) this.target).inviteAdapter).notifyDataSetChanged();
                    ((com.normevex.jiochatapp.ui.adapters.ChatListAdapter) ((InviteContactsFragment) this.target).inviteAdapter).setItems(new ArrayList());
                    ((InviteContactsFragment) this.target).contactViewModel.search(textSelected);
                }
        }
    }

    public void onImageFileReady(File file) {
        // For a null file, the activity runs DispatchTask kind 6 on its UI thread and no message
        // is created.
        if (file == null) {
            ((ChatInputFragment) this.target).getActivity().runOnUiThread(new DispatchTask(this, 6));
        } else {
            ChatInputFragment chatInputFragment = (ChatInputFragment) this.target;
            app.chat.input.ChatMarker actionCallback = chatInputFragment.callback;
            // The fragment's callback must be a ChatActionHandler. Its screen is the chat activity
            // that owns the progress bar and sends the message.
            ChatActionHandler chatActionHandler = (ChatActionHandler) actionCallback;
            BaseChatActivity activity = chatActionHandler.screen;
            ProgressBar progressBar = activity.findViewById(R.id.progress_loading);
            // The spinner is tinted with the theme's colorPrimary, resolved from the application
            // context, before the first post.
            progressBar.getIndeterminateDrawable().setColorFilter(ChatTextFormatter.resolveThemeColor(R.attr.colorPrimary, activity.getApplicationContext()), PorterDuff.Mode.MULTIPLY);
            // View changes go through runOnUiThread so they run on the main thread, whatever
            // thread delivered the file. The post with true comes before the work, and the one
            // with false comes after sendMessage.
            chatActionHandler.screen.runOnUiThread(new t0_2(chatActionHandler, progressBar, true, 3));
            // If compression returns null, bytes.length throws inside the try below and the error
            // is swallowed, so the message is still built and sent.
            byte[] bytes = com.android.api.utils.bitmap.BitmapUtils.getCompressedRebuildImage(activity.getApplicationContext(), file.getPath(), 65, 300, 300);

            // The thumbnail name is the image directory's path followed by a new unique id and
            // _thumb.jpg, so each call writes a separate file.
            String thumbPath = PathUtils.resolveDirectory(activity, Directory.DIR_IMAGE) + com.normevex.jiochatapp.utils.PermissionUtils.newUniqueId() + "_thumb.jpg";
            try {
                activity.getApplicationContext();
                // Any failure to decode or save the thumbnail is ignored, and the message still
                // refers to thumbPath even though that file may not exist.
                FileUtils.saveBitmapJpeg(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ImageUtils.getDecodeOptions()), thumbPath);
            } catch (Exception ignored) {
            }
            String replyMessageId = activity.inputBar.replyMessageId;
            RcsAppContext instance = RcsAppContext.instance;
            // The message carries the input bar's replyMessageId, the current group session, the
            // original file path and the thumbnail path.
            activity.sendMessage(instance.getChatMessageManager().createAndSaveMessage(replyMessageId, RcsAppContext.instance.getGroupMessageManager().currentSession, 2, null, file.getPath(), thumbPath, true, null, null));
            chatActionHandler.screen.runOnUiThread(new t0_2(chatActionHandler, progressBar, false, 3));
            // ChatActionRunnable kind 2 is posted only after the post that hides the progress.
            activity.runOnUiThread(new ChatActionRunnable(chatActionHandler, 2));
        }
    }

    @Override
    public void onWarningDialogOK(int level) {
        // Only kind 11 reads level; every other kind acts on the OK press alone, and unlisted
        // kinds fall to the default branch.
        switch (kind) {
            case 2: {
                ContentResolver resolver = RcsAppContext.instance.getSocialContentManager().contentResolver;
                // Failed topics are removed from the database first. The in-memory list is then
                // cleared in place, so the adapter sees the same, now empty, list when it
                // refreshes.
                SocialTopicInfoDAO.clearFailedTopics(resolver);
                List items = (List) ((SocialTopicDraftActivity) this.target).adapter.feedItems;
                if (items != null) {
                    items.clear();
                }
                ((SocialTopicDraftActivity) this.target).adapter.notifyDataSetChanged();
                // Posts NOTIFY_SOCIAL_SEND_TOPIC only after the list has been emptied, so
                // listeners registered for that name are told after the clear.
                RcsAppContext.instance.getBroadcast().send("NOTIFY_SOCIAL_SEND_TOPIC", 1048577, null);
                return;
            }
            case 3: {
                com.normevex.jiochatapp.ui.adapters.ContactDialogClickListener contactDialogClickListener = (com.normevex.jiochatapp.ui.adapters.ContactDialogClickListener) this.target;
                com.normevex.jiochatapp.ui.adapters.ChatListAdapter.startChat(contactDialogClickListener.outerAdapter, contactDialogClickListener.contact);
                return;
            }
            case 5:
                ((CallLogClickListener) this.target).adapter.activity.startActivity(new Intent(((CallLogClickListener) this.target).adapter.activity, ContactBlackListActivity.class));
                return;
            case 6:
                // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                // instead of queuing behind them on the default serial executor.
                new TypedAsyncTask(this, 15).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 7: {
                ContactOptionClickListener optionClickListener = (ContactOptionClickListener) this.target;
                // The option listener's owner supplies the contacts fragment, which opens the
                // detail screen for the chosen item.
                ContactsFragment contactsFragment = optionClickListener.owner.fragment;
                contactsFragment.getClass();
                ContactItemViewModel item = optionClickListener.item;
                String number = item.telnum;
                contactsFragment.openContactDetail(item);
                return;
            }
            case 9:
                // Consent is recorded and the SDK launched only when a network is available.
                // Offline, a toast appears, and the dialog and the stored flag stay unchanged.
                if (NetworkStateMonitor.isNetworkAvailable(((JioGamesFragment) this.target).getContext())) {
                    ((JioGamesFragment) this.target).dialogShown = true;
                    ((JioGamesFragment) this.target).termsDialog.dismiss();
                    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", true);
                    ((JioGamesFragment) this.target).launchSdk();
                } else {
                    toast.ToastUtils.showToast(R.string.alert_no_internet, ((JioGamesFragment) this.target).getContext());
                }
                return;
            case 11:
                if (level == 2) {
                    ((PublicAccountRecommendFragment) this.target).getClass();
                }
                return;
            // Target must be a DeleteAccountReasonFragment with a non-null errorDialog. The field
            // is cleared after dismissal so the dismissed dialog is not kept.
            default:
                ((DeleteAccountReasonFragment) this.target).errorDialog.dismiss();
                ((DeleteAccountReasonFragment) this.target).errorDialog = null;
        }
    }

    @Override
    public void onWarningDialogCancel(int level) {
        // Only kind 9 reacts to cancel; other kinds do nothing.
        switch (kind) {
            case 9:
                ((JioGamesFragment) this.target).termsDialog.dismiss();
                // The consent flag is stored as false.
                RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false);
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                int screenId = ((JioGamesFragment) this.target).screenId;
                // The same tab name, derived from the fragment's screenId, picks the event's base
                // parameters and also names the tracked event.
                HashMap eventParams = tracker.getEventParams(ActivityUtils.getTabName(screenId));
                eventParams.put("Initiation_Point", "ConvoApp data consent");
                tracker.trackEvent(ActivityUtils.getTabName(screenId), eventParams);
                return;
            default:
        }
    }

    /** An edited row: it replaces the row at i and the template being written hears of the rows. */
    public void replaceItem(int i, ITemplateModel item) {
        ((TemplateAdapter.ViewHolderListener) this.target).notifyDataUpdated(i, item);
    }
}
