/*
 * Routes callbacks from many screens, call components and a database hook through one class: each
 * instance pairs a host object with a kind number, and each callback either switches on kind to
 * pick the host's type or casts the host to one fixed type whatever the kind. Most work changes
 * the host's own fields and views, or builds CinMessage requests from numbered headers and hands
 * them to a CoreServiceConnection. Other work sends app-wide broadcasts through RcsAppContext or
 * records analytics and buried-point counters. For each kind, getMenuAdapter creates the item ids
 * that onItemAction for the same kind later tests, so the two must be changed together. The host
 * is cast without any check, so an instance built with a kind that does not match its host's type
 * fails with a ClassCastException on its first callback.
 */
package app.device;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.CinRequestHandler;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.socket.AnalyticsTracker;
import app.dravino.CallScreenPresenter;
import app.listener.MultiDispatchListener;
import app.dravino.CallManager;
import app.dravino.P2PCallSession;
import androidx.core.app.NotificationCompat;
import app.callsignal.MenuBuilder;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import app.chat.click.PhotoPagerAdapter;
import app.chat.notify.PushNotifyHandler;
import app.chat.notify.SyncPacketHandler;
import util.StringUtils;
import app.config2.MessageItemInfo;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.dispatch.ServerMessageDispatcher;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import core.IdleTimerTask;
import selection.SelectionListener;
import app.imaging.ImageUtils;
import app.io.FileUtils;
import app.dramedex.RoomComponents;
import app.sound.CallSoundPlayer;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.notification.NotificationChannels;
import app.notify.DialogUtils;
import app.notify.SelfCardHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.room.util.RoomUtils;
import app.room.util.TickListener;
import app.session.CallbackDispatcher;
import app.session.FavoriteTypeRegistry;
import app.session.MainNotificationReceiver;
import toast.ToastUtils;
import app.ui.dialog.WarningDialogListener;
import synodex.notify.VideoRoomNotifier;
import room.session.RoomController;
import room.session.RoomJoinSession;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.google.android.gms.tasks.OnFailureListener;
import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.av.P2PCallStates;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.ui.ErrorActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomEligibilityCheckActivity;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.avchat.AVBroadcastReceiver;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.InviteViaFreeSmsActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.SearchTask;
import com.normevex.jiochatapp.ui.activitys.SettingActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactQRCodeEncodeActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessageFilePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.idam.MyAccountActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountReportActivity;
import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;
import com.normevex.jiochatapp.ui.activitys.setting.InternationalActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SyncContactSettingActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.alvinix.ISessionCallback;

import java.io.File;
import java.io.IOException;
import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * Implements nine listener interfaces at once. Which methods an instance actually receives depends
 * on where it is registered, and the kind given at construction must match both that registration
 * and the host type each method casts to.
 */
public final class ActionHandler
implements WarningDialogListener,
OnTextSelectListener,
OnIndexSelectListener,
NavBarCallback,
SelectionListener,
ActionListener,
OnFailureListener,
SQLiteDatabaseHook,
TickListener {
    /**
     * The object every callback acts on. Its runtime type is decided by kind and by the method
     * being called; for example, in onTick kind 0 expects a CallManager and kind 2 expects a
     * P2PCallSession.
     */
    public final Object host;
    /**
     * Selects the branch in the callbacks that switch on it. A value matched by no explicit case
     * falls into that method's default or final else branch, which assumes its own host type, such
     * as SocialCommentNotifyActivity in onItemAction or SelectRegionActivity in onTextSelected.
     */
    public final int kind;

    /**
     * Stores the pair exactly as given; nothing here checks that kind and the host's type go
     * together.
     */
    public ActionHandler(Object object, int n) {
        this.kind = n;
        this.host = object;
    }

    /**
     * Stops and frees the host CallSoundPlayer's sound and vibration, then clears both references,
     * so a repeated call finds them null and touches nothing. When the player is already marked
     * released, the method returns before touching either field, so the references are left as
     * they were.
     */
    public void stopPlayback() {
        CallSoundPlayer playbackState = (CallSoundPlayer)this.host;
        if (playbackState.released) {
            return;
        }
        // Any exception thrown by stop, release or cancel is swallowed here, so the two references
        // below are still cleared after a failure.
        try {
            Object object = playbackState.mediaPlayer;
            if (object != null) {
                // stop is only called on a player that reports it is playing, but release runs
                // either way, so an idle player is freed too.
                if (((MediaPlayer)object).isPlaying()) {
                    ((MediaPlayer)playbackState.mediaPlayer).stop();
                }
                ((MediaPlayer)playbackState.mediaPlayer).release();
            }
            // The same local variable is reused for the vibrator; cancel only runs when a vibrator
            // is set and the device reports having vibration hardware.
            if ((object = playbackState.vibrator) != null && ((Vibrator)object).hasVibrator()) {
                ((Vibrator)playbackState.vibrator).cancel();
            }
        }
        catch (Exception exception) {}
        // These assignments sit outside the try, so a failure while stopping still leaves no stale
        // reference behind for a later call.
        playbackState.mediaPlayer = null;
        playbackState.vibrator = null;
    }

    /**
     * Handles a tap on a nav menu item built by getMenuAdapter for the same kind. The boolean
     * result reports whether the tap counts as handled; several branches return false even after
     * acting, so a caller cannot use the result to tell whether anything was done.
     */
    @Override
    public boolean onItemAction(NavItem item) {
        switch (this.kind) {
            case 8: {
                // Only the share item added for kind 8 is acted on; any other id is reported as
                // not handled.
                if (item.itemId != R.id.RcsMenu_ChannelsFeed_MyChannel) {
                    return false;
                }
                ContactQRCodeEncodeActivity activity = (ContactQRCodeEncodeActivity)this.host;
                // The file name is the last segment of imagePath after its final slash, saved with
                // a .jpg suffix under the image directory. Because split drops trailing empty
                // strings, a path ending in a slash uses the segment before that slash.
                String[] parts = activity.imagePath.toString().split("/");
                File file = new File(StringUtils.joinPath(new StringBuilder().append(PathUtils.getDirectory(activity.getBaseContext(), Directory.DIR_IMAGE)), parts[parts.length - 1], ".jpg"));
                try {
                    // The bitmap is written only when the file is missing, so later shares send
                    // the existing file even if qrBitmap has changed since it was written.
                    if (!file.exists()) {
                        ImageUtils.saveBitmapToFile(file, activity.qrBitmap);
                    }
                    AnalyticsTracker logger = AnalyticsTracker.getInstance();
                    // The QR_Type property is Group while the group message manager holds a
                    // current group, and Self otherwise.
                    String qrType = RcsAppContext.instance.getGroupMessageManager().currentGroup != null ? "Group" : "Self";
                    HashMap map = logger.createEvent("Share_QR");
                    map.put("QR_Type", qrType);
                    logger.trackEvent("Share_QR", map);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // statusFlag chooses which caption is attached as the shared text.
                    if (activity.statusFlag) {
                        intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.groupchat_share_title));
                    } else {
                        intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.general_profile_qrcode));
                    }
                    // The image is shared as a content URI from FileProvider. The authority string
                    // must match a provider declared for the app, or getUriForFile throws and the
                    // catch below shows the share-failed toast.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, "com.normevex.jiochatapp.files", file));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A chooser with no title lets the user pick the receiving app; the new-task
                    // flag is set on the inner send intent.
                    activity.startActivity(Intent.createChooser(intent, null));
                }
                catch (Exception exception) {
                    // Writing or sharing failed: the user is told so, and the click is reported as
                    // not handled.
                    ToastUtils.showErrorToast(R.string.general_sharefailed, activity);
                    return false;
                }
                return true;
            }
            case 9: {
                // Only the done item that getMenuAdapter adds for kind 9 is acted on. Every path
                // returns false, and the screen is closed either directly by finish() or later,
                // after the request sent here gets its reply.
                if (item.itemId == 2131364234) {
                    TextElementEditActivity activity = (TextElementEditActivity)this.host;
                    // For edit types 4097 and 4098, the analytics current event is set before any
                    // request goes out.
                    if (activity.type == 4097) {
                        AnalyticsTracker.getInstance().currentEvent = "Profile_Update_Name";
                    }
                    if (activity.type == 4098) {
                        AnalyticsTracker.getInstance().currentEvent = "Profile_Update_What'sUp";
                    }
                    activity.hideKeyboard();
                    String text;
                    // text is null when the field holds no text object; otherwise it is the
                    // trimmed input.
                    if (activity.activeEdit.getText() == null) {
                        text = null;
                    } else {
                        text = activity.activeEdit.getText().toString().trim();
                    }
                    int editType = activity.type;
                    // Edit type 4099: an empty name does nothing, an unchanged name closes the
                    // screen, and a changed name shows progress and sends an update request.
                    if (editType == 4099) {
                        activity.resultName = text;
                        if (!TextUtils.isEmpty(text)) {
                            // resultName was just set to text, so this compares the trimmed input
                            // with initialName.
                            if (!activity.resultName.equals(activity.initialName)) {
                                activity.showProgressDialog(0, 0, true, true, null);
                                RCSGroup group = activity.group;
                                // Groups whose groupType is 1 get a request assembled inline; any
                                // other group, or no group at all, goes through
                                // SyncPacketHandler.buildGroupUpdateRequest, with -1 passed as its
                                // second argument.
                                if (group != null && group.groupType == 1) {
                                    CoreServiceConnection requestSender = activity.requestSender;
                                    long groupId = activity.groupId;
                                    String newText = activity.resultName;
                                    String rcsName = RcsAppContext.instance.getSelfContact().getRcsName();
                                    // The request uses method 1 and byte 16. Its headers carry the
                                    // group id under 2, the new text under 23 and the sender's RCS
                                    // name under 22, after header 64 with the value 1.
                                    CinMessage packet = CinRequestHandler.createRequest(1L, (byte)16);
                                    packet.addHeader(new CinHeader((byte)64, 1L));
                                    packet.addHeader(new CinHeader((byte)2, groupId));
                                    packet.addHeader(new CinHeader((byte)23, newText));
                                    packet.addHeader(new CinHeader((byte)22, rcsName));
                                    requestSender.send(packet);
                                } else {
                                    CoreServiceConnection requestSender = activity.requestSender;
                                    long groupId = activity.groupId;
                                    requestSender.send(SyncPacketHandler.buildGroupUpdateRequest(activity.resultName, -1, groupId, RcsAppContext.instance.getSelfContact().getRcsName()));
                                }
                            } else {
                                activity.finish();
                            }
                        }
                    } else if (editType == 4100) {
                        activity.resultName = text;
                        if (!TextUtils.isEmpty(text)) {
                            activity.hideKeyboard();
                            ArrayList contactList = activity.contactList;
                            String newText = activity.resultName;
                            activity.showProgressDialog(0, 0, true, true, null);
                            TContact selfContact = RcsAppContext.instance.getSelfContact();
                            RcsAppContext.instance.getMainListener().send(SyncPacketHandler.buildGroupRequest(selfContact.getUserId(), selfContact.getRcsName(), newText, contactList, 1));
                        }
                    } else {
                        activity.hideKeyboard();
                        // Any type other than 4099 and 4100 edits the user's own card. The request
                        // carries either the name argument (type 4097) or the status argument
                        // (other types), with the other argument left null.
                        int currentType = activity.type;
                        ArrayList pendingResults = activity.pendingResults;
                        if (currentType == 4097) {
                            // For 4097, newlines are stripped first. An empty result only shows a
                            // toast, an unchanged name closes the screen, and a changed name
                            // queues 4097 in pendingResults and sends the self-card request.
                            String name = TextElementEditActivity.stripNewlines(text);
                            if (TextUtils.isEmpty(name)) {
                                ToastUtils.showToast(R.string.profile_thenamecannotbeempty, activity);
                            } else if (!name.equals(activity.initialName)) {
                                pendingResults.add(Integer.valueOf(4097));
                                activity.showProgressDialog4();
                                CinMessage packet = SelfCardHandler.buildSelfCardRequest(-1, -1, 0, name, null);
                                RcsAppContext.instance.getMainListener().send(packet);
                            } else {
                                activity.finish();
                            }
                        } else if (!text.equals(activity.initialName)) {
                            activity.showProgressDialog4();
                            String stripped = TextElementEditActivity.stripNewlines(text);
                            // An empty stripped status is sent as an empty string rather than
                            // null, so the status argument of the request is always set in this
                            // branch.
                            String status = TextUtils.isEmpty(stripped) ? "" : stripped;
                            pendingResults.add(Integer.valueOf(4098));
                            activity.showProgressDialog4();
                            CinMessage packet = SelfCardHandler.buildSelfCardRequest(-1, -1, 0, null, status);
                            RcsAppContext.instance.getMainListener().send(packet);
                        } else {
                            activity.finish();
                        }
                    }
                }
                return false;
            }
            case 11: {
                // Only the send item added for kind 11 opens the popup; any other id returns
                // false.
                if (item.itemId != R.id.RcsMenu_ChannelsFeed_MyChannel) {
                    return false;
                }
                MessageFilePreviewActivity activity = (MessageFilePreviewActivity)this.host;
                ShareMenuPopup popup = new ShareMenuPopup(activity, true);
                popup.anchorView = activity.navView;
                // Which rows the popup gets depends on the message type: forward (id 1) for every
                // type except 3, save locally (id 2) for types 2, 4 and 5, and remove (id 3) only
                // when the preview was opened from favorites.
                int type = activity.message.getType();
                if (type != 3) {
                    popup.addTextItem(1, activity.getString(R.string.general_forward), false);
                }
                if (type == 4 || type == 2 || type == 5) {
                    popup.addTextItem(2, activity.getString(R.string.general_savelocal), false);
                }
                if (activity.fromFavorites) {
                    popup.addTextItem(3, activity.getString(R.string.remove_or_clear_item_description), false);
                }
                // Popup choices go to the screens' ActionHandler of kind 10 on the same activity.
                popup.listener = new com.normevex.jiochatapp.ui.activitys.ActionHandler(activity, 10);
                // The tap counts as handled once the popup is shown; the chosen row is acted on
                // later by the popup listener.
                popup.show();
                return true;
            }
            case 12: {
                // Only the done item stored as groupSession in getMenuAdapter is acted on, and
                // only when the activity's type is 4100. A non-empty trimmed name is saved as
                // groupName and passed with selectedMembers to createGroup; the method still
                // returns false.
                if (item.itemId == 2131364234) {
                    CreateGroupActivity activity = (CreateGroupActivity)this.host;
                    activity.hideKeyboard();
                    String name = null;
                    if (activity.nameInput.getText() != null) {
                        name = activity.nameInput.getText().toString().trim();
                    }
                    if (activity.type == 4100) {
                        activity.groupName = name;
                        if (!TextUtils.isEmpty(name)) {
                            ArrayList contactList = activity.selectedMembers;
                            activity.createGroup(activity.groupName, contactList);
                        }
                    }
                }
                return false;
            }
            case 20: {
                PublicAccountReportActivity activity = (PublicAccountReportActivity)this.host;
                // The report is only sent after a reason has been chosen (selectedIndex of 0 or
                // more) and the kind 20 menu item is tapped; otherwise nothing happens.
                if (activity.selectedIndex >= 0 && item.itemId == R.id.RcsMenu_ChannelsFeed_MyChannel) {
                    activity.showProgressDialog(0, 0, true, true, null);
                    CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                    long userId = RcsAppContext.instance.activeUser.userId;
                    long reportTargetId = activity.userId;
                    int reasonIndex = activity.selectedIndex;
                    // The request uses method 33 and byte 30. Its headers carry the current user's
                    // id under 1, the reported account's id under 2, and the chosen reason's
                    // position in the list under 18.
                    CinMessage packet = CinRequestHandler.createRequest(33L, (byte)30);
                    packet.addHeader(new CinHeader((byte)1, userId));
                    packet.addHeader(new CinHeader((byte)2, reportTargetId));
                    packet.addHeader(new CinHeader((byte)18, reasonIndex));
                    connection.send(packet);
                }
                return false;
            }
            case 25: {
                // Applies the language chosen in the adapter: it saves the index, broadcasts the
                // change, tells the server, logs analytics and closes the screen. itemId is never
                // tested, so any item in this kind's menu starts it.
                InternationalActivity activity = (InternationalActivity)this.host;
                int selectedIndex = activity.adapter.selectedPosition;
                // The old language's display name is read before the setting is overwritten, so
                // the analytics event can report it. A negative stored index is reported as
                // Automatic.
                int savedIndex = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
                String oldLanguage;
                if (savedIndex >= 0) {
                    oldLanguage = FavoriteTypeRegistry.getInstance().getLocale(savedIndex).getDisplayName();
                } else {
                    oldLanguage = "Automatic";
                }
                // Positions 0 and 1 each bump a buried-point counter with its own ids; other
                // positions record nothing here.
                if (selectedIndex == 0) {
                    BuriedPointDAO.updateBuriedPoint(activity.getContentResolver(), null, 700L, 103L, 1003L, 7001031003L, 0, 1L);
                } else if (selectedIndex == 1) {
                    BuriedPointDAO.updateBuriedPoint(activity.getContentResolver(), null, 700L, 103L, 1002L, 7001031002L, 0, 1L);
                }
                // Choosing the position that is already active closes the screen without saving,
                // broadcasting or sending anything.
                if (selectedIndex == activity.selectedIndex) {
                    activity.finish();
                    return true;
                }
                FavoriteTypeRegistry.getInstance();
                // languageIndex stays -1 for position 0. For any other position it becomes the
                // index of the matching code; for example, if localeOptions[3] equals
                // languageCodes[5], then 5 is stored.
                int languageIndex = -1;
                int position = activity.adapter.selectedPosition;
                if (position != 0) {
                    // position in the option list -> index in the server language list, 0 when missing
                    String language = FavoriteTypeRegistry.localeOptions[position];
                    languageIndex = 0;
                    while (true) {
                        String[] serverLanguages = FavoriteTypeRegistry.languageCodes;
                        if (languageIndex >= serverLanguages.length) {
                            languageIndex = 0;
                            break;
                        }
                        if (serverLanguages[languageIndex].equals(language)) {
                            break;
                        }
                        languageIndex++;
                    }
                }
                // The setting is written before the locale is looked up, so for position 0 the
                // stored value is -1.
                RcsAppContext.instance.getSettingsManager().getSettings().putInt(languageIndex, "CURRENT_LANGUAGE_INDEX");
                // For position 0 the locale returned for -1 is used both to pick the server index
                // below and, if needed, for the analytics name.
                Locale locale = FavoriteTypeRegistry.getInstance().getLocale(languageIndex);
                RcsAppContext.instance.getBroadcast().send("NOTIFY_LANGUAGE_CHANGE", 1048581, null);
                // Only position 0 reaches this branch. The index sent to the server is the
                // position of locale.getLanguage() in languageCodes, or 0 when nothing matches,
                // while the saved setting stays -1.
                if (languageIndex < 0) {
                    FavoriteTypeRegistry.getInstance();
                    String language = locale.getLanguage();
                    int foundIndex = 0;
                    String[] serverLanguages = FavoriteTypeRegistry.languageCodes;
                    for (int i = 0; i < serverLanguages.length; i++) {
                        if (serverLanguages[i].equals(language)) {
                            foundIndex = i;
                            break;
                        }
                    }
                    languageIndex = foundIndex;
                }
                CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                String appVersion = ChatTextFormatter.getAppVersion(RcsAppContext.instance.getContext());
                // The request uses method 65 and byte 1. Header 26 carries the index cast to a
                // byte and header 20 the app version string.
                CinMessage packet = CinRequestHandler.createRequest(65L, (byte)1);
                packet.addHeader(new CinHeader((byte)26, (byte)languageIndex));
                packet.addHeader(new CinHeader((byte)20, appVersion));
                connection.send(packet);
                // Position 0 is logged as Automatic; any other position is logged with the
                // locale's display language.
                if (selectedIndex == 0) {
                    AnalyticsTracker logger = AnalyticsTracker.getInstance();
                    HashMap map = logger.createEvent("Language_Change");
                    map.put("Old_Language", oldLanguage);
                    map.put("New_Language", "Automatic");
                    logger.trackEvent("Language_Change", map);
                } else {
                    AnalyticsTracker logger = AnalyticsTracker.getInstance();
                    String displayLanguage = locale.getDisplayLanguage();
                    HashMap map = logger.createEvent("Language_Change");
                    map.put("Old_Language", oldLanguage);
                    map.put("New_Language", displayLanguage);
                    logger.trackEvent("Language_Change", map);
                }
                activity.finish();
                return true;
            }
            default: {
                // Any kind without its own case lands here and treats the host as a
                // SocialCommentNotifyActivity. Only the clear item opens the confirm dialog, whose
                // buttons go to the activity's clickListener.
                if (item.itemId == R.id.menu_notice_clear) {
                    SocialCommentNotifyActivity activity = (SocialCommentNotifyActivity)this.host;
                    DialogUtils.showConfirmDialog(activity, 0, null, activity.getString(R.string.notice_clearall), activity.getString(R.string.general_ok), activity.getString(R.string.general_cancel), activity.clickListener, true);
                }
                return false;
            }
        }
    }

    /**
     * Shows the selected contacts on the CreateGroupSelectorActivity host, whatever the kind. It
     * replaces the adapter's items with the given list, styles the bar by whether the list is
     * empty, and writes the count; with bl set the count is shown against countLimit (3 selected
     * with a limit of 50 reads 3/50), otherwise as just 3.
     */
    public void updateSelectedCount(ArrayList arrayList, boolean bl) {
        ((CreateGroupSelectorActivity)this.host).selectedAdapter.items = arrayList;
        // The keyboard is hidden before the list refreshes.
        ImageUtils.hideKeyboard(((CreateGroupSelectorActivity)this.host).selectedList);
        ((CreateGroupSelectorActivity)this.host).selectedAdapter.notifyDataSetChanged();
        // A non-empty selection gets a white background and black count text; an empty one gets a
        // drawable background and white text.
        if (arrayList.size() != 0) {
            ((CreateGroupSelectorActivity)this.host).selectedContainer.setBackgroundColor(((CreateGroupSelectorActivity)this.host).getResources().getColor(R.color.white));
            ((CreateGroupSelectorActivity)this.host).countView.setTextColor(((CreateGroupSelectorActivity)this.host).getResources().getColor(R.color.black));
        } else {
            ((CreateGroupSelectorActivity)this.host).selectedContainer.setBackgroundResource(2131232010);
            ((CreateGroupSelectorActivity)this.host).countView.setTextColor(((CreateGroupSelectorActivity)this.host).getResources().getColor(R.color.white));
        }
        if (bl) {
            ((CreateGroupSelectorActivity)this.host).countView.setText((CharSequence)(arrayList.size() + "/" + ((CreateGroupSelectorActivity)this.host).countLimit));
        } else {
            ((CreateGroupSelectorActivity)this.host).countView.setText((CharSequence)String.valueOf(arrayList.size()));
        }
    }

    /**
     * Casts the host to FavoriteImagesPreviewActivity regardless of kind. Before the bar is shown,
     * the clicked view's tag must hold the MediaFileInfo that updateDownloadButton reads.
     */
    @Override
    public void onClick(View view) {
        // Toggles the bottom bar: visible hides it with the progress view, otherwise the info
        // is refreshed from the clicked view's tag first.
        if (((FavoriteImagesPreviewActivity)this.host).bottomBar.getVisibility() == View.VISIBLE) {
            ((FavoriteImagesPreviewActivity)this.host).bottomBar.setVisibility(View.GONE);
            ((FavoriteImagesPreviewActivity)this.host).progressView.setVisibility(View.GONE);
        } else {
            ((FavoriteImagesPreviewActivity)this.host).updateDownloadButton((MediaFileInfo)view.getTag());
            ((FavoriteImagesPreviewActivity)this.host).bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Timer tick. Kinds 0 to 3 each name their host type; any other kind treats the host as the
     * video room session and keeps the ongoing-room notification in line with the room's state.
     */
    @Override
    public void onTick(int n) {
        int n2 = this.kind;
        // Kind 0 sends stats with the tick count, and only while the CallManager has a session.
        if (n2 == 0) {
            try {
                if (((CallManager)this.host).session != null) {
                    ((CallManager)this.host).sendStats(n);
                }
            }
            catch (Exception e) {
                // AVException comes unchecked (CallManager.sendPacket); only that one is ignored.
                if (!(e instanceof AVException)) {
                    throw e;
                }
            }
            return;
        }
        // Kind 1 posts the elapsed time since joinTime in whole seconds. For example, a joinTime
        // 125 500 ms in the past gives 125 seconds, which is formatted and posted with code 10
        // unless formatting yields an empty string.
        if (n2 == 1) {
            CallScreenPresenter ticker = (CallScreenPresenter)this.host;
            RoomController roomController = ticker.sessionManager;
            if (roomController != null) {
                RoomComponents components = roomController.room;
                if (components != null) {
                    qa.RoomController session = components.peerManager;
                    // A joinTime of zero or less posts nothing, as does any missing link in the
                    // controller, room or peer manager chain.
                    if (session != null && session.joinTime > 0L) {
                        long seconds = (System.currentTimeMillis() - session.joinTime) / 1000L;
                        String duration = RoomUtils.formatDuration(seconds);
                        if (!TextUtils.isEmpty((CharSequence)duration)) {
                            ticker.postStatus(10, duration, seconds);
                        }
                    }
                }
            }
            return;
        }
        // Kind 2 starts another recovery attempt, tagged "no response", when the tick finds the
        // call still RECONNECTING. In any other call state the tick is ignored.
        if (n2 == 2) {
            P2PCallSession callSession = (P2PCallSession)this.host;
            if (callSession.callState == P2PCallStates.RECONNECTING) {
                callSession.tryRecover("no response");
            }
            return;
        }
        // Kind 3 treats the tick as a join timeout. The controller ends the session with
        // JOIN_ROOM_TIME_OUT first, and only then is the same status reported through the join
        // session.
        if (n2 == 3) {
            RoomJoinSession joinSession = (RoomJoinSession)this.host;
            RoomController controller = joinSession.manager;
            ((RoomController)controller).endSession(EndSessionType.JOIN_ROOM_TIME_OUT);
            joinSession.handleStatus(ISessionCallback.SessionStatus.JOIN_ROOM_TIME_OUT);
            return;
        }
        {
            // The app is put in the foreground with an ongoing-room notification only while the
            // user is outside the call screen and the room is still open. In every other case,
            // including missing room info or a missing group, the foreground state is dropped at
            // the end.
            qa.RoomController session = (qa.RoomController)this.host;
            Context context = session.context;
            if (RoomUtils.isOutsideCallScreen(context) && !session.roomClosed) {
                RoomController controller = (RoomController)session.callController;
                VideoRoomDataModel roomInfo = controller.roomInfo;
                if (roomInfo != null) {
                    RCSGroup group = roomInfo.getRcsGroup();
                    if (group != null) {
                        long groupId = group.groupId;
                        RoomMemberModel.STATE state = RoomMemberModel.STATE.ONLINE;
                        RoomMemberStatsList memberStore = controller.roomMembers;
                        // The online members of the room's group feed the notification; the user's
                        // own entry is then taken out of this list.
                        ArrayList members = memberStore.getMembers(groupId, state);
                        // the ongoing-call notification lists everyone online except the user
                        members.remove(memberStore.getMember(group.groupId, RoomUtils.getSelfContact(context).getUserId()));
                        // joinTime becomes the notification's when value, so the chronometer
                        // counts up from the moment the room was joined.
                        long joinTime = session.joinTime;
                        String title = context.getString(R.string.videoroom_ongoing_room);
                        String channelId = NotificationChannels.getChannelId(context, "normevex_notifications");
                        PendingIntent contentIntent = VideoRoomNotifier.createJoinPendingIntent(context, group, MainActivity.class);
                        int requestCode = VideoRoomNotifier.requestCounter;
                        // The hang-up action is a broadcast to AVBroadcastReceiver carrying
                        // notification_type 5, using the notifier's current request counter as the
                        // request code. FLAG_UPDATE_CURRENT replaces the extras of a matching
                        // pending intent.
                        Intent intent = new Intent(context, AVBroadcastReceiver.class);
                        intent.putExtra("notification_type", 5);
                        // The immutable flag is needed from Android 12 on.
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder notificationBuilder = VideoRoomNotifier.buildNotification(context, group, members, title, channelId, context.getString(R.string.general_hangup), broadcast, contentIntent);
                        // Marked ongoing and not auto-cancelled, so a tap does not remove the
                        // notification and the user cannot swipe it away.
                        notificationBuilder.setAutoCancel(false);
                        notificationBuilder.setOngoing(true);
                        notificationBuilder.setUsesChronometer(true);
                        notificationBuilder.setWhen(joinTime);
                        Notification notification = notificationBuilder.build();
                        // The built notification is handed to startForeground each time this
                        // branch runs, so each tick refreshes the member list and title.
                        RcsAppContext.instance.startForeground(notification);
                        return;
                    }
                }
            }
            RcsAppContext.instance.stopForeground();
        }
    }

    /**
     * Reacts to search text. Kind 6 searches invitable contacts, kind 19 searches public accounts,
     * and any other kind filters regions on a SelectRegionActivity host.
     */
    @Override
    public void onTextSelected(String string) {
        int n = this.kind;
        if (n == 6) {
            // The buried-point counter is bumped on every text change, including a change to empty
            // text.
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 102L, 1000L, 4001021000L, 0, 1L);
            ((InviteViaFreeSmsActivity)this.host).contactListAdapter.setViewType(1);
            ((InviteViaFreeSmsActivity)this.host).contactListAdapter.setItems(new ArrayList<Object>());
            if (!TextUtils.isEmpty((CharSequence)string)) {
                ((InviteViaFreeSmsActivity)this.host).contactSelector.search(string);
                ((InviteViaFreeSmsActivity)this.host).isSearching = true;
            } else {
                ((InviteViaFreeSmsActivity)this.host).isSearching = false;
                ((InviteViaFreeSmsActivity)this.host).contactListAdapter.showStarred = true;
                ((InviteViaFreeSmsActivity)this.host).contactListAdapter.setItems(((InviteViaFreeSmsActivity)this.host).contacts);
                ((InviteViaFreeSmsActivity)this.host).emptyMessageView.setVisibility(View.GONE);
                ((InviteViaFreeSmsActivity)this.host).listView.setVisibility(View.VISIBLE);
            }
        } else if (n == 19) {
            ((PublicAccountListActivity)this.host).adapter.setViewMode(1);
            ((PublicAccountListActivity)this.host).adapter.setItems(new ArrayList<Object>());
            ((PublicAccountListActivity)this.host).searchHelper.search(string);
        } else {
            SelectRegionActivity activity = (SelectRegionActivity)this.host;
            // searchResults is rebuilt in place from activeRegions, and empty text copies every
            // region.
            List searchResults = activity.searchResults;
            searchResults.clear();
            if (TextUtils.isEmpty((CharSequence)string)) {
                searchResults.addAll(activity.activeRegions);
            } else {
                for (ActiveRegion region : (List<ActiveRegion>)activity.activeRegions) {
                    String name = region.getName().toLowerCase();
                    String code = region.getCode();
                    // A region is kept when its lower-cased name contains the lower-cased text, or
                    // its code contains the text as typed. So "Ind" matches a region named India
                    // by name, while the code test is case-sensitive.
                    if (name.indexOf(string.toLowerCase()) == -1 && code.indexOf(string) == -1) {
                        continue;
                    }
                    searchResults.add(region);
                }
            }
            // The adapter gets the same list object that was filled above, then redraws.
            activity.adapter.regions = searchResults;
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a choice from a list of options, where index holds either a string resource id
     * (kinds 7 and 18) or a small position number (the default branch).
     */
    @Override
    public void onIndexSelected(int index) {
        switch (this.kind) {
            case 7: {
                // Logout broadcasts NOTIFY_LOG_OUT before closing the settings screen; other
                // indexes do nothing here.
                if (index == R.string.general_logout) {
                    SettingActivity activity = (SettingActivity)this.host;
                    RcsAppContext.instance.getBroadcast().send("NOTIFY_LOG_OUT", 1048578, null);
                    activity.finish();
                }
                return;
            }
            case 18: {
                // For kind 18 the host is an ActionHandler from the activitys package, and its
                // target field holds the PublicAccountCardActivity that is acted on.
                com.normevex.jiochatapp.ui.activitys.ActionHandler handler = (com.normevex.jiochatapp.ui.activitys.ActionHandler)this.host;
                if (index == R.string.public_details_more_recommended) {
                    PublicAccountCardActivity.openContactPicker((PublicAccountCardActivity)handler.target);
                } else if (index == R.string.public_details_more_report) {
                    // Report opens PublicAccountReportActivity with the account's user_id as an
                    // extra.
                    Intent intent = new Intent();
                    intent.setClass((PublicAccountCardActivity)handler.target, PublicAccountReportActivity.class);
                    PublicAccountCardActivity activity = (PublicAccountCardActivity)handler.target;
                    intent.putExtra("user_id", activity.userId);
                    activity.startActivity(intent);
                } else if (index == R.string.public_details_unfollow) {
                    // Unfollow asks first with a popup of confirm and cancel rows keyed by their
                    // string ids. The prompt naming the account appears only when entity is set,
                    // and the choice goes to a CallbackDispatcher of kind 21 that wraps this
                    // handler.
                    ShareMenuPopup popup = new ShareMenuPopup((PublicAccountCardActivity)handler.target, false);
                    PublicAccountCardActivity activity = (PublicAccountCardActivity)handler.target;
                    popup.addTextItem(R.string.public_details_unfollow, activity.getString(R.string.public_details_unfollow), true);
                    popup.addTextItem(R.string.public_details_unfollow_no, activity.getString(R.string.public_details_unfollow_no), false);
                    PublicEntity entity = activity.entity;
                    if (entity != null) {
                        popup.showMessage(activity.getString(R.string.public_details_unfollow_prompt, entity.getName()));
                    }
                    popup.anchorView = activity.containerLayout;
                    popup.listener = new CallbackDispatcher(this, 21);
                    popup.show();
                }
                return;
            }
            default: {
                // Default branch: SocialImagesActivity options. Index 1 picks a contact, 5
                // forwards the current image to topic publishing, 2 saves it to the album, and 3
                // removes it from favorites.
                if (index == 1) {
                    BaseActivity baseActivity = (SocialImagesActivity)this.host;
                    baseActivity.launchActivityForResult(baseActivity.selectContact(baseActivity), 0);
                } else if (index == 5) {
                    SocialImagesActivity activity = (SocialImagesActivity)this.host;
                    MediaFileInfo fileInfo = activity.pagerAdapter.getMessage(activity.position);
                    // A fresh message of type 2 from MessageFactory carries the file fields. Which
                    // extras the publish screen receives depends on what getType() returns.
                    MessageMultiple multiple = (MessageMultiple)MessageFactory.createMessage(2);
                    // Without a valid original file, a valid thumbnail is recompressed with the
                    // limit 300000 passed to compressImage and written back to thumbPath; a write
                    // failure is ignored. With neither file valid, the screen closes and shows the
                    // share-failed toast.
                    if (!fileInfo.isOriginalFileValid()) {
                        if (!fileInfo.isThumbnailFileValid()) {
                            activity.finish();
                            ToastUtils.showErrorToast(R.string.general_sharefailed, activity);
                            return;
                        }
                        byte[] data = ImageUtils.compressImage(activity, 300000, fileInfo.thumbName);
                        try {
                            FileUtils.writeFileBytes(new File(fileInfo.thumbPath), data);
                        }
                        catch (IOException iOException) {}
                    }
                    // The original path is passed as the file name and the thumbnail path as the
                    // file path.
                    multiple.setFileName(fileInfo.originalPath);
                    multiple.setFilePath(fileInfo.thumbPath);
                    multiple.setFileSize(fileInfo.originalSize);
                    Intent intent = new Intent(activity, SocialTopicPublishActivity.class);
                    int type = multiple.getType();
                    if (type == 0) {
                        intent.putExtra("type", 0);
                        intent.putExtra("content", multiple.getContent());
                    } else if (type == 2) {
                        intent.putExtra("type", 2);
                        intent.putExtra("path", multiple.getFilePath());
                        intent.putExtra("thumb_path", multiple.getThumbPath());
                    } else if (type == 8) {
                        // Type 8 treats the message as a MessageText to read the card's name and
                        // phone number.
                        MessageText text = (MessageText)(Object)multiple;
                        intent.putExtra("type", 8);
                        intent.putExtra("name", text.getName());
                        intent.putExtra("phone_number", text.getCardPhoneNumber());
                    }
                    activity.startActivity(intent);
                } else if (index == 2) {
                    SocialImagesActivity activity = (SocialImagesActivity)this.host;
                    // The image directory is created first; the thumbnail file is then saved into
                    // the album directory, named after the original path, and the result is shown
                    // as a toast.
                    FileUtils.ensureDirectory(PathUtils.getDirectory(activity.getBaseContext(), Directory.DIR_IMAGE));
                    ToastUtils.showSaveResult(activity, FileUtils.saveImage(activity, new File(activity.pagerAdapter.getMessage(activity.position).thumbPath), PathUtils.getDirectory(activity.getBaseContext(), Directory.DIR_ALBUM_IMAGE), activity.pagerAdapter.getMessage(activity.position).originalPath));
                } else if (index == 3) {
                    SocialImagesActivity activity = (SocialImagesActivity)this.host;
                    MediaFileInfo fileInfo = activity.pagerAdapter.getMessage(activity.position);
                    // The favorite is looked up by the file's key and the current user. When
                    // nothing is found, the tap does nothing.
                    MessageItemInfo favorite = FavoriteMsgDAO.get(activity.getBaseContext(), fileInfo.key, RcsAppContext.instance.activeUser.userId);
                    if (favorite != null) {
                        // Status 2 deletes the stored row; status 1 marks it with status 3 and
                        // asks the server to delete it. In every case a NOTIFY_FAVORITE_MSG_DELETE
                        // broadcast follows, carrying messageId and content.
                        int status = favorite.type;
                        if (status == 2) {
                            FavoriteMsgDAO.delete(activity.getContentResolver(), favorite.content);
                        } else if (status == 1) {
                            FavoriteMsgDAO.updateStatus(activity.getContentResolver(), favorite.content, 3);
                            activity.coreConnection.send(PushNotifyHandler.buildFavoriteDeleteRequest(favorite.messageId));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("KEY", favorite.messageId);
                        bundle.putString("message_id", favorite.content);
                        RcsAppContext.instance.getBroadcast().send("NOTIFY_FAVORITE_MSG_DELETE", 1048581, bundle);
                        // With a single page left the screen closes. Otherwise the current page is
                        // removed and the pager moves back one: removing page 2 selects page 1,
                        // and removing page 0 stays on 0.
                        if (activity.pagerAdapter.getCount() == 1) {
                            activity.finish();
                        } else {
                            PhotoPagerAdapter pagerAdapter = activity.pagerAdapter;
                            Object page = pagerAdapter.views.get(activity.position);
                            // When the page's view is not cached, nothing is removed from the
                            // adapter.
                            if (page != null) {
                                activity.pagerAdapter.destroyItem(activity.viewPager, activity.position, page);
                                int currentIndex = activity.position;
                                activity.pagerAdapter.messages.remove(currentIndex);
                                activity.pagerAdapter.notifyDataSetChanged();
                                ViewPager viewPager = activity.viewPager;
                                int removedIndex = activity.position;
                                viewPager.setCurrentItem(removedIndex != 0 ? removedIndex - 1 : 0);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Resets the GroupListActivity search regardless of kind. It clears any query, immediately
     * runs a search for the empty string, and drops the focus and keyboard.
     */
    @Override
    public void onAction() {
        GroupListActivity activity = (GroupListActivity)this.host;
        if (!TextUtils.isEmpty(activity.searchView.editText.getText())) {
            activity.searchView.clearQuery();
        }
        // A cancelled Timer cannot take new tasks, so a new one is created and stored before the
        // empty search is scheduled with no delay.
        activity.timer.cancel();
        (activity.timer = new Timer()).schedule(new SearchTask(activity, ""), 0L);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ImageUtils.hideKeyboard(currentFocus);
            currentFocus.clearFocus();
        }
    }

    /**
     * Builds the nav menu for the kind, always with MenuBuilder(17). The ids added here are the
     * ones onItemAction checks for the same kind.
     */
    @Override
    public MenuBuilder getMenuAdapter() {
        int n = this.kind;
        MenuBuilder menuBuilder = null;
        if (n == 8) {
            menuBuilder = new MenuBuilder(17);
            // Kind 8 gets a single share item, marked checked.
            menuBuilder.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, 2131231738, R.string.general_share, 0, true).checked = true;
        } else if (n == 9) {
            menuBuilder = new MenuBuilder(17);
            // Kind 9 stores its done item on the activity as doneItem, so the activity can change
            // it later; the item starts checked with state 4.
            NavItem doneItem = menuBuilder.addItem(2131364234, 2131231883, R.string.general_done, 0, true);
            ((TextElementEditActivity)this.host).doneItem = doneItem;
            doneItem.checked = true;
            doneItem.state = 4;
        } else if (n == 11) {
            menuBuilder = new MenuBuilder(17);
            menuBuilder.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, 2131231862, R.string.general_send, 0, true);
        } else if (n == 12) {
            // Kind 12 stores its done item on the activity as groupSession.
            menuBuilder = new MenuBuilder(17);
            ((CreateGroupActivity)this.host).groupSession = menuBuilder.addItem(2131364234, 2131231888, R.string.general_done, 0, true);
        } else if (n == 20) {
            menuBuilder = new MenuBuilder(17);
            // Kind 20 adds an item with no title that starts hidden. onItemAction for kind 20 also
            // requires a chosen reason before it sends.
            menuBuilder.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, 2131231253, 0, 0, true);
            menuBuilder.findItem(R.id.RcsMenu_ChannelsFeed_MyChannel).setVisible(false);
        } else if (n == 25) {
            menuBuilder = new MenuBuilder(17);
            // Kind 25 uses an id that no other kind uses; onItemAction for kind 25 does not test
            // the id at all.
            NavItem doneItem = menuBuilder.addItem(2131364229, 2131231883, R.string.done, 0, true);
            doneItem.checked = true;
            doneItem.state = 4;
        } else {
            // Any other kind gets the clear item that the default branch of onItemAction checks
            // for.
            menuBuilder = new MenuBuilder(17);
            menuBuilder.addItem(R.id.menu_notice_clear, 2131232620, R.string.notice_clear, 0, true);
        }
        return menuBuilder;
    }

    @Override
    public void onFailure(Exception exception) {
    }

    /**
     * Negative button of a warning dialog. Kind 1 returns the choice to the caller; kind 3 sends a
     * request and clears the upgrade hint flag; other kinds do nothing.
     */
    @Override
    public void onWarningDialogCancel(int n) {
        int n2 = this.kind;
        if (n2 == 1) {
            ErrorActivity activity = (ErrorActivity)this.host;
            Intent intent = new Intent();
            intent.putExtra("action_key", "negative_key");
            intent.putExtra("id_key", activity.dialogId);
            // -1 is Activity.RESULT_OK. The button pressed travels in action_key, together with
            // the dialog id, so the caller has to read the extras.
            activity.setResult(-1, intent);
            activity.finish();
        } else if (n2 == 3) {
            TContact selfContact = RcsAppContext.instance.getSelfContact();
            if (selfContact != null) {
                long userId = selfContact.getUserId();
                // Kind 3 cancel: request method 9 and byte 26, with the user id under header 1 and
                // 0 under header 18. It is only sent when the self contact is known.
                CinMessage packet = CinRequestHandler.createRequest(9L, (byte)26);
                packet.addHeader(new CinHeader((byte)1, userId));
                packet.addHeader(new CinHeader((byte)18, 0L));
                RcsAppContext.instance.getMainListener().send(packet);
            }
            ((MainNotificationReceiver)this.host).upgradeHintShown = false;
        }
    }

    /**
     * Positive button of a warning dialog, one branch per kind. Any kind not listed treats the
     * host as a MultiDispatchListener whose owner is a SocialTopicDetailActivity.
     */
    @Override
    public void onWarningDialogOK(int n) {
        int n2 = this.kind;
        // Kind 1 mirrors the cancel case but puts positive_key in action_key.
        if (n2 == 1) {
            ErrorActivity activity = (ErrorActivity)this.host;
            Intent intent = new Intent();
            intent.putExtra("action_key", "positive_key");
            intent.putExtra("id_key", activity.dialogId);
            activity.setResult(-1, intent);
            activity.finish();
        } else if (n2 == 2) {
            VideoRoomEligibilityCheckActivity activity = (VideoRoomEligibilityCheckActivity)this.host;
            // The picker reopens with the eligible members checked (its result rows by contact id).
            ArrayList<ContactItemViewModel> eligible = new ArrayList<ContactItemViewModel>();
            for (Long memberId : activity.roomController.roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.ELIGIBLE)) {
                eligible.add(new ContactItemViewModel(memberId));
            }
            activity.openContactPicker(activity.group, eligible);
        } else if (n2 == 3) {
            // Kind 3: when PC_UPLOAD_CONTACT is off, or missing (default false), only a toast
            // appears. Otherwise a message of type 26 is sent with byte 9 under field 10 and the
            // user id as field 1. The upgrade hint flag is cleared on both paths.
            if (!RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("PC_UPLOAD_CONTACT", false)) {
                ToastUtils.showErrorToast(R.string.contact_cancelupload, RcsAppContext.instance.getContext());
            } else {
                TContact selfContact = RcsAppContext.instance.getSelfContact();
                if (selfContact != null) {
                    CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                    long userId = selfContact.getUserId();
                    CinMessage request = new CinMessage((byte)26);
                    request.addField(new CinHeader((byte)10, (byte)9));
                    StringUtils.addLongField(userId, (byte)1, request);
                    connection.send(request);
                }
            }
            ((MainNotificationReceiver)this.host).upgradeHintShown = false;
        } else if (n2 == 13) {
            GroupCardActivity activity = (GroupCardActivity)this.host;
            activity.openAdminTransferPicker(activity.transferPending);
        } else if (n2 == 15) {
            // Kind 15 first clears every notification the app has posted. It then sends request
            // 32/7 only when the network is connected, or shows a no-network toast.
            Context context = (MyAccountActivity)this.host;
            ((NotificationManager)context.getSystemService("notification")).cancelAll();
            if (NetworkStateMonitor.isConnected(context)) {
                RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(32L, (byte)7));
            } else {
                Toast.makeText(context, context.getString(R.string.general_nonetwork), Toast.LENGTH_SHORT).show();
            }
        } else if (n2 == 17) {
            // Kind 17 opens the system location settings screen.
            Context context = (GoogleMapActivity)this.host;
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            context.startActivity(intent);
        } else if (n2 == 24) {
            // Kind 24 follows kind 15 but also shows a progress dialog after sending, and only
            // when connected.
            AccountAndPrivacy privacy = (AccountAndPrivacy)this.host;
            ((NotificationManager)privacy.getSystemService("notification")).cancelAll();
            if (NetworkStateMonitor.isConnected(privacy)) {
                RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(32L, (byte)7));
                privacy.showProgressDialog();
            } else {
                Toast.makeText(privacy, privacy.getString(R.string.general_nonetwork), Toast.LENGTH_SHORT).show();
            }
        } else if (n2 == 26) {
            ((SyncContactSettingActivity)this.host).startSync();
        } else {
            // The current topic is deleted through the owning activity's topic manager.
            SocialTopicDetailActivity activity = (SocialTopicDetailActivity)((MultiDispatchListener)this.host).owner;
            activity.topicManager.deleteTopic(activity.currentTopic);
        }
    }

    @Override
    public void postKey(SQLiteDatabase sQLiteDatabase) {
    }

    @Override
    public void preKey(SQLiteDatabase sQLiteDatabase) {
        int n = this.kind;
        if (n == 0) {
            sQLiteDatabase.rawExecSQL("PRAGMA kdf_iter = 2;");
            sQLiteDatabase.rawExecSQL("PRAGMA cipher_memory_security = OFF;");
        } else {
            sQLiteDatabase.rawExecSQL("PRAGMA kdf_iter = 2;");
            sQLiteDatabase.rawExecSQL("PRAGMA cipher_memory_security = OFF;");
        }
    }

    @Override
    public void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    /** Kind 4 (the dispatcher's screen monitor): the screen came on, so the app no longer counts as locked. */
    public void onScreenOn() {
        ((ServerMessageDispatcher) this.host).getClass();
        // The getClass call just before only dereferences the host, so a null host throws before
        // the flag changes.
        KeepAliveManager.mIsLocked = false;
    }

    /**
     * Kind 4: the screen went off: the app counts as locked and in the background (a keep-alive
     * goes out at once), and the idle check runs 15 s later.
     */
    public void onScreenOff() {
        ServerMessageDispatcher dispatcher = (ServerMessageDispatcher) this.host;
        KeepAliveManager.mIsLocked = true;
        KeepAliveManager.getInstance().setAppForground(false);
        // One timer is created and then reused, so each screen-off schedules another check;
        // several screen-offs within 15 s leave several checks queued.
        if (dispatcher.idleTimer == null) {
            dispatcher.idleTimer = new java.util.Timer();
        }
        dispatcher.idleTimer.schedule(new IdleTimerTask(dispatcher), 15000L);
    }
}
