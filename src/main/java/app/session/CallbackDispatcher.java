/*
 * Routes callbacks from many screens through one object. Each instance holds a target object and
 * an integer kind, and most methods cast target to the class that kind expects and then work on
 * that object's fields, so a kind paired with the wrong target type fails with a
 * ClassCastException at the first cast. getMenuAdapter builds a toolbar menu per kind and
 * onItemAction handles the item ids of that same menu, so the two switches must agree kind by
 * kind. onTextSelected, onWarningDialogOK, onWarningDialogCancel and onIndexSelected also branch
 * on kind, while the remaining callbacks assume one fixed target type. Server work goes out as
 * messages sent through the app context's main listener, and favorite removals are announced with
 * a local broadcast.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.socket.AnalyticsTracker;
import audiovolume.ResultCallback;
import app.contacts.SelectionCallback;
import app.core.RcsAppContext;
import app.config2.MessageItemInfo;
import app.config2.NetworkStateMonitor;
import app.config2.ProfileData;
import app.ui.dialog.WarningDialogListener;
import app.imaging.ImageUtils;
import app.pager.LoadListener;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.chat.message.BackgroundTask;
import app.chat.message.MessageUtils;
import app.chat.notify.PushNotifyHandler;
import app.chat.notify.SyncPacketHandler;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.player.listener.FragmentHost;
import app.notify.PublicAccountHandler;
import selection.SelectionListener;
import app.io.FileUtils;
import toast.ToastUtils;
import app.dispatch.CoreServiceConnection;
import app.callsignal.MenuBuilder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.receiver.SMSBroadcastReceiver;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CallRecordActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.JCCallLogInfoActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MediaShareToChatActivity;
import com.normevex.jiochatapp.ui.activitys.SearchTask;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactSearchActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonMineActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.idam.LinkActivity;
import com.normevex.jiochatapp.ui.activitys.image.PreviewPictureActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.activitys.setting.FeedbackActivity;
import com.normevex.jiochatapp.ui.activitys.setting.PasswordSettingActivity;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;
import com.normevex.jiochatapp.ui.viewsupport.DialogListener;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;
import app.ui.dialog.ToggleListener;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Pattern;
import com.normevex.jiochatapp.R;
import story.StoryFragment;

/**
 * Shared implementation of several small callback interfaces. The kind tag
 * selects which screen the callback serves; the target is that screen's object.
 */
public final class CallbackDispatcher
        implements WarningDialogListener,
        NavBarCallback,
        OnTextSelectListener,
        SelectionCallback,
        ActionListener,
        ResultCallback,
        OnIndexSelectListener,
        DialogListener,
        SelectionListener,
        OnSuccessListener<Void>,
        LoadListener {
    /**
     * Screen or helper object the callbacks act on. Its runtime class must match whatever class
     * the current method casts it to for this kind.
     */
    public final Object target;
    /**
     * Selector for every switch below. A value with no case of its own falls to that switch's
     * default branch, and each default branch casts target to its own class.
     */
    public final int kind;

    /**
     * Stores the pair without checking it, so a mismatch between target and kind only shows when a
     * callback first casts target.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Sets kind 1 and an empty HashMap as target. Kind 1 has no case of its own in any switch
     * here, so switch-driven callbacks on this instance take their default branch.
     */
    public CallbackDispatcher() {
        kind = 1;
        target = new HashMap<>();
    }

	/**
	 * Starts the platform's general settings screen through the target, which must be a
	 * MainActivity.
	 */
	public void openSettings() {
            Intent localIntent = new Intent("android.settings.SETTINGS");
            ((MainActivity) target).startActivity(localIntent);
	}

    /**
     * Profile lookup result for a share. The boolean and string arguments are not read.
     */
    @Override
	public void onResult(ProfileData profileData, boolean status, String s) {
			// Only a non-null, complete profile changes the share: mediaType becomes 27 and
			// sharedText is rebuilt as JSON from the profile and the previous text. A null or
			// incomplete profile leaves both fields as they were.
			if (profileData != null && profileData.isComplete()) {
                ((MediaShareToChatActivity) target).mediaType = 27;
                ((MediaShareToChatActivity) target).sharedText = MessageUtils.buildOgJson(profileData, ((MediaShareToChatActivity) target).sharedText);
            }
        }

    /**
     * Handles a tapped menu item for the current kind. The result is true for kind 23 on any item,
     * true for kind 13 only when the My Channel item was handled, and false in every other case.
     */
    @Override
    public boolean onItemAction(NavItem adapterMenuItem) {
        switch (kind) {
            case 2:
                switch (adapterMenuItem.itemId) {
                    case R.id.menu_general_multiplayvideo:
                        // The clear dialog is offered only when the fragment exists and its
                        // contact observer holds entries, so an empty call log shows nothing.
                        if (((CallRecordActivity) target).callLogFragment != null
                                && !((CallRecordActivity) target).callLogFragment.contactObserver.isEmpty()) {
                            ((CallRecordActivity) target).callLogFragment.showClearCallLogDialog();
                        }
                        break;
                }
                return false;
            case 6:
                switch (adapterMenuItem.itemId) {
                    case 2131364212: {
                        // Opens a chat with the call log entry's user, then finishes this info
                        // screen.
                        JCCallLogInfoActivity activity = ((JCCallLogInfoActivity) target);
                        NavigationUtils.openChat(activity, activity.callLogItem.getUserId(), 0);
                        activity.finish();
                    }
                    break;
                }
                return false;
            case 9:
                switch (adapterMenuItem.itemId) {
                    case R.id.menu_ic_add_description: {
                        BaseActivity activity = (ContactBlackListActivity) target;
                        // Launches the contact picker for a result with request code 6, so the
                        // picked contact comes back to the blacklist screen's result handler.
                        Intent intent = new Intent();
                        intent.setClass(activity, ContactPickerActivity.class);
                        intent.putExtra("picker_selection_type", 1);
                        intent.putExtra("picker_contact_type", 4);
                        intent.putExtra("picker_hide_group", false);
                        intent.putExtra("picker_hide_normevexAssistant", true);
                        activity.launchActivityForResult(intent, 6);
                    }
                    break;
                }
                return false;
            case 10:
                return false;
            case 13:
                boolean consumed = false;
                switch (adapterMenuItem.itemId) {
                    case R.id.RcsMenu_ChannelsFeed_MyChannel:
                        // Records the tap through BuriedPointDAO with fixed numeric arguments
                        // before opening the user's own sticker screen.
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                                300L, 101L, 1005L, 3001011005L, 0, 1L);
                        Intent intent = new Intent(((EmoticonShopActivity) target), EmoticonMineActivity.class);
                        ((EmoticonShopActivity) target).startActivity(intent);
                        // Marks the tap as handled, which makes kind 13 return true only for this
                        // id.
                        consumed = true;
                        break;
                }
                return consumed;
            case 15:
                switch (adapterMenuItem.itemId) {
                    // Item ids match those built by getMenuAdapter for kind 15: 1 forward, 2 save
                    // locally, 3 remove, 4 copy. For forward, the screen's selectContact builds
                    // the picker intent, which is launched with request code 0.
                    case 1: {
                        BaseActivity activity = (MessagePreviewActivity) target;
                        activity.launchActivityForResult(activity.selectContact(activity), 0);
                        break;
                    }
                    case 2:
                        // The favorite's message is cast to MessageMultiple to get its file path,
                        // and that file is handed to scanMediaFile. getMenuAdapter offers this
                        // item only for message types 2, 4 and 5.
                        File sourceFile = new File(((MessageMultiple) ((MessagePreviewActivity) target).favoriteItem.message).getFilePath());
                        FileUtils.scanMediaFile(((MessagePreviewActivity) target), sourceFile);
                        break;
                    case 3: {
                        // How a favorite is removed depends on its type. Type 2 deletes the local
                        // row. Type 1 sets its status to 3 and sends a delete request to the
                        // server. Any other type skips both steps but still broadcasts and closes
                        // the screen.
                        if (((MessagePreviewActivity) target).favoriteItem.type == 2) {
                            FavoriteMsgDAO.delete(((MessagePreviewActivity) target).getContentResolver(),
                                    ((MessagePreviewActivity) target).favoriteItem.content);
                        } else if (((MessagePreviewActivity) target).favoriteItem.type == 1) {
                            FavoriteMsgDAO.updateStatus(((MessagePreviewActivity) target).getContentResolver(),
                                    ((MessagePreviewActivity) target).favoriteItem.content, 3);
                            RcsAppContext.instance.getMainListener().send(PushNotifyHandler.buildFavoriteDeleteRequest(((MessagePreviewActivity) target).favoriteItem.messageId));
                        }
                        // The broadcast carries the message id under KEY and the content under
                        // message_id, so listeners can find the removed favorite by either one.
                        Bundle data = new Bundle();
                        data.putLong("KEY", ((MessagePreviewActivity) target).favoriteItem.messageId);
                        data.putString("message_id",
                                ((MessagePreviewActivity) target).favoriteItem.content);
                        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_FAVORITE_MSG_DELETE", 1048581, data);
                        ((MessagePreviewActivity) target).finish();
                        break;
                    }
                    case 4:
                        // getMenuAdapter offers item 4 only for type 0 messages.
                        PermissionUtils.copyText(((MessagePreviewActivity) target), ((MessagePreviewActivity) target).message.getContent());
                        break;
                }
                return false;
            case 23:
                switch (adapterMenuItem.itemId) {
                    case R.id.id_add_qr_contacts:
                        // Opens public account search with false as its flag. This kind returns
                        // true whatever item was tapped.
                        NavigationUtils.openPublicAccountSearch(((PublicAccountListActivity) target), false);
                        break;
                }
                return true;
            case 28:
                switch (adapterMenuItem.itemId) {
                    case 0:
                        // Feedback is sent only when the input is non-empty. getMenuAdapter adds
                        // item 0 only while there is text, but the text is checked again here at
                        // tap time.
                        String content = ((FeedbackActivity) target).feedbackInput.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            BuriedPointDAO.updateBuriedPoint(((FeedbackActivity) target).getContentResolver(), null,
                                    700L, 107L, 1010L, 7001071010L, 0, 1L);
                            CoreServiceConnection sender = RcsAppContext.instance.getMainListener();
                            // Builds a request with fixed arguments, adds a header with a fixed
                            // string and a body holding the feedback text, and sends it through
                            // the main listener. Nothing here waits for a reply.
                            CinMessage packet = androidx.appcompat.app.CinRequestHandler.createRequest(1L, (byte) 25);
                            packet.addHeader(new CinHeader((byte) 21, "3.2.9.10"));
                            packet.addEntry(new CinBody(content, (byte) -1));
                            sender.send(packet);
                        }
                        break;
                }
                return false;
            default:
                // The default kind is the password screen. The keyboard is hidden before the item
                // id is checked, so every tap on this menu closes it.
                ImageUtils.hideKeyboard(((PasswordSettingActivity) target).getCurrentFocus());
                if (adapterMenuItem.itemId == 0) {
                    PasswordSettingActivity activity = (PasswordSettingActivity) target;
                    // The code goes by which input is read, not by field names: newPassword takes
                    // the old-password input, confirmPassword takes the new-password input, and
                    // the confirm input is compared with the latter.
                    activity.newPassword = activity.oldPasswordInput.getText().toString();
                    if (TextUtils.isEmpty(activity.newPassword)) {
                        ToastUtils.showToast(R.string.invaildverifycationcode, activity);
                    } else {
                        activity.confirmPassword = activity.newPasswordInput.getText().toString();
                        String confirmation = activity.confirmPasswordInput.getText().toString();
                        // Checks run in order and stop at the first failure: empty old value, then
                        // empty new value, then a mismatch with the confirmation, then the
                        // optional pattern. For example, 'abc123' against 'abc124' shows the
                        // mismatch toast and never reaches the pattern.
                        if (TextUtils.isEmpty(activity.confirmPassword)) {
                            ToastUtils.showToast(R.string.settings_6to16characters, activity);
                        } else if (!activity.confirmPassword.equals(confirmation)) {
                            ToastUtils.showToast(R.string.settings_twopasswordsdonotmatch, activity);
                        } else {
                            // optional server-provided rule the new password has to match
                            String passwordPattern = RcsAppContext.instance.getSettingsManager().getSettings().getString("PWD_PATTERN", null);
                            // A missing PWD_PATTERN setting skips this check. When the pattern is
                            // present, matches() requires the whole value to match, so [a-z]{6,16}
                            // rejects 'abc' and accepts 'abcdefg'.
                            if (passwordPattern != null
                                    && !Pattern.compile(passwordPattern).matcher(activity.confirmPassword).matches()) {
                                ToastUtils.showToast(R.string.settings_6to16characters, activity);
                            } else {
                                try {
                                    // A fresh BackgroundTask is created on each submit and stored
                                    // on the activity. This matters because an AsyncTask can be
                                    // executed only once; the task is then run on the shared
                                    // thread pool with argument 2.
                                    activity.changePasswordTask = new BackgroundTask(activity);
                                    activity.changePasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{2});
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                return false;
        }
    }

/**
 * The adapter passed in is ignored; getMenuAdapter builds a new one on every call.
 */
@Override
public void setMenuAdapter(MenuBuilder menuAdapter) {

	}

@Override
public MenuBuilder getMenuAdapter() {
// Every branch creates a new MenuBuilder with the same argument 17. The item ids added here are
// the ones onItemAction switches on for the same kind.
switch (kind) {
    case 2: {
        MenuBuilder menuAdapter = new MenuBuilder(17);
        menuAdapter.addItem(R.id.menu_general_multiplayvideo, 2131231886, R.string.general_multiplayvideo, 0, true);
        return menuAdapter;
    }
    case 6: {
    	MenuBuilder menuAdapter = new MenuBuilder(17);
    	return menuAdapter;
    }
    case 9: {
        MenuBuilder menuAdapter = new MenuBuilder(17);
        // The single add item is marked checked with state 5; onItemAction for kind 9 opens the
        // contact picker when it is tapped.
        NavItem menuItem1 = menuAdapter.addItem(R.id.menu_ic_add_description, 2131231850, R.string.ic_add_description, 0, true);
        menuItem1.checked = true;
        menuItem1.state = 5;
        return menuAdapter;
    }
    case 10: {
        MenuBuilder menuAdapter = new MenuBuilder(17);
        // For kind 10, onItemAction only returns false, so a tap on this item is left to the
        // caller.
        menuAdapter.addItem(2131364210, 2131231887, R.string.notice_clear, 0, true);
        return menuAdapter;
    }
    case 13: {
        MenuBuilder menuAdapter = new MenuBuilder(17);
        menuAdapter.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, 2131231739, R.string.chat_sticker_mine, 1, true);
        return menuAdapter;
    }
	case 15:{
        MenuBuilder menuAdapter = new MenuBuilder(17);
        // Which items appear depends on message type. Type 0 gets copy, every type except 3 gets
        // forward, types 2, 4 and 5 get save, and favorites also get remove. For example, a type 4
        // favorite shows forward, save and remove, in that order.
        int type = ((MessagePreviewActivity) target).message.getMessageType();
        if (type == 0) {
            menuAdapter.addItem(4, 0, R.string.general_copy, 0, false);
        }
        if (type != 3) {
            menuAdapter.addItem(1, 0, R.string.general_forward, 0, false);
        }
        if (type == 4
            || type == 2
            || type == 5) {
            menuAdapter.addItem(2, 0, R.string.general_savelocal, 0, false);
        }

        if (((MessagePreviewActivity) target).isFavorite) {
            menuAdapter.addItem(3, 0, R.string.remove_or_clear_item_description, 0, false);
        }
        return menuAdapter;
    }
    case 23: {
        MenuBuilder menuAdapter = new MenuBuilder(17);
        menuAdapter.addItem(R.id.id_add_qr_contacts, 2131232071, R.string.more_scan, 0, true);
        return menuAdapter;
    }
  case 28: {
            MenuBuilder menuAdapter = new MenuBuilder(17);
            // The send item appears only while the feedback input has text, marked checked with
            // state 4. An empty input gives an empty menu.
            if (((FeedbackActivity) target).feedbackInput.length() > 0) {
                NavItem menuItem1 = menuAdapter.addItem(0, 2131231883, 2131951893, 0, true);
                menuItem1.checked = true;
                menuItem1.state = 4;
            }
            return menuAdapter;
  }
  default: {
            MenuBuilder menuAdapter = new MenuBuilder(17);
            // The password screen always gets item 0, marked checked; the default branch of
            // onItemAction treats it as the submit action.
            menuAdapter.addItem(0, 2131231883, 2131951893, 0, true).checked = true;
            return menuAdapter;
        }
        }
}

    @Override
    public void onAction() {
        // The search is cleared only when the query has text, so tapping on an already empty field
        // does nothing.
        if (!TextUtils.isEmpty(((ContactSearchActivity) target).searchView.queryEditText.getText()))
            ((ContactSearchActivity) target).searchView.clear();            //For clearing the search

    }

/**
 * Replaces the picker adapter's items with the current selection and redraws the list. With
 * singleSelection the header shows count/delta, for example 3 picked with delta 10 reads '3/10';
 * otherwise it shows only the count.
 */
@Override
public void onSelectionChanged(ArrayList items, int delta, boolean singleSelection) {
		((ContactPickerActivity) target).contactAdapter.items = items;
                    ((ContactPickerActivity) target).contactAdapter.notifyDataSetChanged();
                    if (singleSelection) {
                        ((ContactPickerActivity) target).headerText.setText(String.valueOf(items.size() + "/" + delta));
                    } else {
                        ((ContactPickerActivity) target).headerText.setText(String.valueOf(items.size()));
                    }
		}

  @Override
    public void onClick(View view) {
        // Both bars switch together, keyed on the bottom bar: if it is visible, both hide;
        // otherwise both show. This also brings a title bar that was out of step back in line.
        if (((PreviewPictureActivity) target).bottomBar.getVisibility() == View.VISIBLE) {
            ((PreviewPictureActivity) target).bottomBar.setVisibility(View.GONE);
            ((PreviewPictureActivity) target).titleBar.setVisibility(View.GONE);
        } else {
            ((PreviewPictureActivity) target).bottomBar.setVisibility(View.VISIBLE);
            ((PreviewPictureActivity) target).titleBar.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Marks the file as verified, resets its adapter status to 0 at its index, and reports action
	 * 2 with the same index and key to the message manager.
	 */
	@Override
		public void onSaveImage(MediaFileInfo mediaFileInfo) {
			mediaFileInfo.verified = true;
				((FavoriteImagesPreviewActivity) target).imageAdapter.updateStatus(mediaFileInfo.index, 0, mediaFileInfo.key);
				((FavoriteImagesPreviewActivity) target).messageManager.sendContactAction(2, mediaFileInfo.index, mediaFileInfo.key);
        }

        @Override
        public void onTextSelected(String text) {
            // Kind 3 drives the chat selector's tabs; every other kind restarts the group list
            // search.
            switch (kind) {
                case 3:
                    ((ChatSelectorActivity) target).searchKeyword = text;
                    ((ChatSelectorActivity) target).handler.removeCallbacks(((ChatSelectorActivity) target).pendingRunnable);
                    // Whitespace-only text counts as empty. The session list is reset, the contact
                    // and group tabs get empty lists, and the query is set to null. The delayed
                    // runnable was already removed above, so no search fires afterwards.
                    if (((ChatSelectorActivity) target).searchKeyword.trim().length() == 0) {
                        ChatSelectorActivity.filterSessionFragment((ChatSelectorActivity) target);
                        ((ChatSelectorActivity) target).updateContactFragment(new ArrayList<>());
                        ChatSelectorActivity.refreshGroupFragment((ChatSelectorActivity) target, new ArrayList<>());
                        ChatSelectorActivity.applySearchQuery((ChatSelectorActivity) target, null);
                    } else {
                        // Analytics fire only when the trimmed text is one character long, so
                        // typing 'abc' is tracked once, tagged by selected tab 0, 1 or 2. Any
                        // other tab is not tracked.
                        if (((ChatSelectorActivity) target).searchKeyword.trim().length() == 1) {
                            if (((ChatSelectorActivity) target).tabLayout.getSelectedTabPosition() == 0)
                                AnalyticsTracker.getInstance().trackEvent("Contacts:Contacts");
                            else if (((ChatSelectorActivity) target).tabLayout.getSelectedTabPosition() == 1)
                                AnalyticsTracker.getInstance().trackEvent("Contacts:Groups");
                            else if (((ChatSelectorActivity) target).tabLayout.getSelectedTabPosition() == 2)
                                AnalyticsTracker.getInstance().trackEvent("Contacts:Channels");
                        }
                        ((ChatSelectorActivity) target).handler.postDelayed(((ChatSelectorActivity) target).pendingRunnable, 10L);
                        // Groups are searched synchronously from the contact cache, while the
                        // runnable posted just above runs on the handler 10 ms later.
                        ChatSelectorActivity.refreshGroupFragment((ChatSelectorActivity) target, com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(RcsAppContext.instance.getContactCache().searchGroups(((ChatSelectorActivity) target).searchKeyword)));
                        ChatSelectorActivity.applySearchQuery((ChatSelectorActivity) target, text);
                        ChatSelectorActivity.filterSessionFragment((ChatSelectorActivity) target);
                    }
                    ((ChatSelectorActivity) target).pagerAdapter.notifyDataSetChanged();
                    break;
                // The previous timer is cancelled so that only the newest text's SearchTask runs.
                // A cancelled java.util.Timer cannot schedule again, which is why a new one is
                // created each time.
                default:
                    ((GroupListActivity) target).timer.cancel();
                            ((GroupListActivity) target).timer = new Timer();
                            ((GroupListActivity) target).timer.schedule(new SearchTask((GroupListActivity) target, text), 0L);
                    break;
            }
        }

    @Override
    public void onWarningDialogOK(int initialState) {
        // Only kind 22 and the default branch read initialState; for them, value 2 dismisses the
        // open dialog if there is one.
        switch (kind) {
            case 0: {
				// Opens the location source settings and sets flag to true. The cancel handler for
				// the same kind sets it to false and reports back to the page instead.
				Context activity = ((MiniAppBridge) target).activity;

				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				activity.startActivity(intent);

				((MiniAppBridge) target).flag = true;
                break;
            }
            case 16:
                ((GroupCardActivity) target).showProgressDialog(0, 0, true, false, null);
                // The progress dialog is shown first. The group name request, built from the group
                // id and the user's own name, is sent only when a sender exists.
                if (((GroupCardActivity) target).messageSender != null) {
                    CinMessage packet = SyncPacketHandler.buildGroupNameRequest(((GroupCardActivity) target).groupId, RcsAppContext.instance.getSelfContact().getRcsName());
                     ((GroupCardActivity) target).messageSender.send(packet);
                }
                break;
            case 22:
                if (initialState == 2) {
                    if(((PublicAccountCardActivity) target).errorDialog!=null)
                     ((PublicAccountCardActivity) target).errorDialog.dismiss();
                }
                break;
            case 18: {
                Intent intent = new Intent();
                // Goes to the main screen, finishes the link screen, then records the event
                // through BuriedPointDAO with fixed numeric arguments.
                intent.setClass(((LinkActivity) target), MainActivity.class);
                ((LinkActivity) target).startActivity(intent);
                ((LinkActivity) target).finish();
                BuriedPointDAO.updateBuriedPoint(((LinkActivity) target).getContentResolver(), null,
                        100L, 104L, 1000L, 1001041000L, 0, 1L);
                break;
            }
            default:
                if (initialState == 2) {
                    if(((PublicAccountSearchActivity) target).dialog !=null)
                     ((PublicAccountSearchActivity) target).dialog.dismiss();
                }
                break;
        }

    }

    @Override
    public void onIndexSelected(int tabPosition) {
        // Handles a choice from an option list, with the index meaning something different for
        // each kind.
        switch (kind) {
            case 11:
                // Option 1 saves the avatar. The bitmap is written into the image directory under
                // avatarKey unless that file already exists, then copied into the album directory
                // and the resulting path is shown. An IOException from either step shows the
                // save-failed toast.
                if (tabPosition == 1) {
                    if (((ContactPortraitActivity) target).bitmap != null) {
                        FileUtils.ensureDirectory(PathUtils.getPath(((ContactPortraitActivity) target), Directory.DIR_IMAGE));
                        File file = new File(PathUtils.getPath(((ContactPortraitActivity) target), Directory.DIR_IMAGE) + ((ContactPortraitActivity) target).avatarKey);
                        try {
                          if (!file.exists()) {
                                ImageUtils.saveBitmapToFile(file, ((ContactPortraitActivity) target).bitmap);
                            }
                            String path = FileUtils.saveImage(((ContactPortraitActivity) target), file, PathUtils.getPath(((ContactPortraitActivity) target), Directory.DIR_ALBUM_IMAGE), ((ContactPortraitActivity) target).avatarKey);
                            ToastUtils.showMessage(((ContactPortraitActivity) target), path);
                        } catch (IOException e) {
                            ToastUtils.showErrorToast(R.string.save_avatar_failed, ((ContactPortraitActivity) target));
                        }
                    } else {
                        // With no bitmap loaded there is nothing to save, so only the generic
                        // failure toast is shown.
                        ToastUtils.showToast(R.string.general_savedfailed, ((ContactPortraitActivity) target));
                    }
                }
                break;
            case 20:
                if (tabPosition == 1) {
                    NavigationUtils.openContactPicker((GoogleMapActivity) target);
                } else if (tabPosition == 3) {
                    // Option 3 removes the favorite, looked up by message id and active user. It
                    // follows the same type 2 and type 1 rules and broadcast as the message
                    // preview screen, then closes the map.
                    MessageItemInfo item = FavoriteMsgDAO.get(((GoogleMapActivity) target).getBaseContext(), ((GoogleMapActivity) target).messageId, RcsAppContext.instance.activeUser.userId);
                    if (item.type == 2) {
                        FavoriteMsgDAO.delete(((GoogleMapActivity) target).getContentResolver(), item.content);
                    } else if (item.type == 1) {
                        FavoriteMsgDAO.updateStatus(((GoogleMapActivity) target).getContentResolver(), item.content, 3);
                        RcsAppContext.instance.getMainListener().send(PushNotifyHandler.buildFavoriteDeleteRequest(item.messageId));
                    }
                    Bundle data = new Bundle();
                    data.putLong("KEY", item.messageId);
                    data.putString("message_id", item.content);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_FAVORITE_MSG_DELETE", 1048581, data);
                    ((GoogleMapActivity) target).finish();
                }
                break;
            default:
                // The default kind compares the index with a string resource id, so the caller
                // passes the chosen entry's text id. The public account card is reached through
                // the host field of target and then that object's target.
                if (tabPosition == R.string.public_details_unfollow) {
                    // Unfollowing needs a network. With one, a progress dialog is shown and a
                    // follow request with false is sent for the user's own id and the account's
                    // id. Without one, only the no-network toast appears.
                    if (NetworkStateMonitor.isNetworkAvailable((PublicAccountCardActivity) ((ActionHandler) ((app.device.ActionHandler) target).host).target)) {
                        BaseActivity baseActivity = (PublicAccountCardActivity) ((ActionHandler) ((app.device.ActionHandler) target).host).target;
                        baseActivity.showProgressDialog(0, 0, true, true, null);
                        CoreServiceConnection sender = RcsAppContext.instance.getMainListener();
                        PublicAccountCardActivity cardActivity = (PublicAccountCardActivity) ((ActionHandler) ((app.device.ActionHandler) target).host).target;
                        sender.send(PublicAccountHandler.buildFollowRequest(cardActivity.selfUserId, cardActivity.userId, false));
                    } else {
                        ToastUtils.showToast(R.string.network_hint_no, (PublicAccountCardActivity) ((ActionHandler) ((app.device.ActionHandler) target).host).target);
                    }
                }
                break;
        }

    }

    @Override
    public void onResult(String path) {
        // Only the 'top' signal acts; any other path is ignored. path must not be null, since
        // equals is called on it.
        if (path.equals("top")) {
            PlayVideoActivity playVideoActivity = (PlayVideoActivity) ((FragmentHost) target).getActivity();
            // Skips everything when the activity is gone, finishing, or has no story fragment, so
            // nothing runs against a closing screen.
            if (playVideoActivity != null && !playVideoActivity.isFinishing() && playVideoActivity.storyFragment != null) {
                // As the channel pager's pull past its first page: the story screen's selection
                // is reacted to again, its video stops and the screen returns to main.
                StoryFragment.ignoreSelection = false;
                // The fragment tagged horizontal is looked up and null-checked separately from
                // storyFragment before its previous video is hidden.
                StoryFragment storyFragment = (StoryFragment) playVideoActivity.getSupportFragmentManager().findFragmentByTag("horizontal");
                if (storyFragment != null) {
                    storyFragment.hidePreviousVideo();
                }
                playVideoActivity.returnToMain(0, R.anim.alpha_out);
            }
        }
    }

    /**
     * Runs when the SMS retriever task starts successfully; target must be the registration
     * screen. A new receiver is registered on the application context for the retriever's
     * SMS_RETRIEVED action, with the screen attached to it.
     */
    @Override
    public void onSuccess(Void result) {
        // A receiver left from an earlier retriever session stops listening, so a resent code is
        // handled once.
        if (((RegisterMobileActivity) target).smsReceiver != null) {
            ((RegisterMobileActivity) target).getApplicationContext().unregisterReceiver(((RegisterMobileActivity) target).smsReceiver);
        }
        ((RegisterMobileActivity) target).smsReceiver = null;
        ((RegisterMobileActivity) target).smsReceiver = new SMSBroadcastReceiver();
        ((RegisterMobileActivity) target).smsReceiver.activity = ((RegisterMobileActivity) target);
        ((RegisterMobileActivity) target).getApplicationContext().registerReceiver(((RegisterMobileActivity) target).smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));
    }

    @Override
    public void onWarningDialogCancel(int dialogId) {
        // Only kind 0 reacts to cancel. It clears flag and passes the string 'false', run through
        // MiniAppBridge.encodeBase64, to the page's handleLocationPopUpResponse as a javascript:
        // URL sent through the bridge callback.
        switch (kind) {
            case 0:
				((MiniAppBridge) target).flag = false;
				String jsCallback = MiniAppBridge.encodeBase64(String.valueOf(false));
				// The encoded value is placed inside single quotes, which gives, for example,
				// javascript:handleLocationPopUpResponse('<encoded>').
				String url = "javascript:handleLocationPopUpResponse('" + jsCallback + "')";
				((MiniAppBridge) target).callback.onText(url);
				break;

            default:
                break;
        }
    }
}
