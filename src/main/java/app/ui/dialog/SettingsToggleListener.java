/*
 * Checked-change listener shared by several screens. The type chosen at construction decides which
 * screen object target is cast to and what a toggle does. Depending on type, a change is saved to
 * preferences, sent to the server as a request carrying 1 for on and 0 for off, recorded to
 * analytics and buried-point counters, or passed to a fragment or activity method. Each branch
 * casts target without checking, so target must match type.
 */
package app.ui.dialog;

import com.dalnetix.cinclient.brokers.PublicBroker;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.CinRequestHandler;

import app.async.ActivityAsyncTask;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactsFragment;
import app.contacts.DispatchTask;
import app.contacts.PublicAccountRecommendFragment;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.notification.NotificationChannels;
import app.notify.NotificationSettingsHandler;
import app.notify.PublicAccountHandler;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.ui.activitys.image.PreviewPictureActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.activitys.template.TemplateActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Selects the branch in onCheckedChanged: 0 to 6 have their own cases, and any other value
     * takes the default branch.
     */
    public final int type;
    /**
     * The screen object for the chosen type: a ToggleListener, activity or fragment, cast inside
     * each branch.
     */
    public final Object target;
    
    public SettingsToggleListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
    
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        switch (type) {
            // The default branch switches a PublicAccountRecommendFragment between followed and
            // recommended public accounts. Any type without its own case, such as 7, lands here.
            default: {
                final AnalyticsTracker recorder = AnalyticsTracker.getEventRecorder();
                final HashMap attributes = recorder.newAttributes("Followed_Channels_Toggle");
                String s;
                if (b) {
                    s = "On";
                }
                else {
                    s = "Off";
                }
                attributes.put("Action", s);
                recorder.record("Followed_Channels_Toggle", attributes);
                final PublicAccountRecommendFragment fragment = (PublicAccountRecommendFragment)target;
                if (b) {
                    fragment.showFollowed = true;
                    // The list is wrapped with Collections.synchronizedList, so each single call
                    // on it takes one lock.
                    fragment.recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedPublicAccounts());
                }
                else {
                    fragment.showFollowed = false;
                    fragment.recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommendPublicAccounts());
                }
                final List accounts = fragment.recommendList;
                // A null or empty list clears ONE_TIME_ACTIVITY and asks the server for the
                // recommend list, sending the stored list version.
                if (accounts == null || accounts.size() == 0) {
                    RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("ONE_TIME_ACTIVITY", false);
                    RcsAppContext.instance.getMainListener().send(PublicBroker.requestPublicRecommendList(200, 0, RcsAppContext.instance.getSettingsManager().getServiceSettings().getPublicAccountRecommendListVersion()));
                }
                // The refresh is posted to the fragment's handler, so it runs after this callback
                // returns.
                fragment.handler.post(new DispatchTask(fragment, 0));
                break;
            }
            case 5: {
                // isPressed is true only while the user is pressing the box, so setChecked calls
                // from code do not start the task.
                if (!compoundButton.isPressed()) {
                    break;
                }
                try {
                    // Runs on the thread pool executor, so it does not wait behind other
                    // AsyncTasks on the serial executor. Any exception thrown while starting it is
                    // swallowed.
                    new ActivityAsyncTask((ContactPickerFragment)this.target, b, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                catch (Exception ex) {}
                break;
            }
            case 6: {
                try {
                    // Refreshes when the fragment is marked dirty, when a non-empty selection
                    // already contains every existing contact, or when the user pressed the box.
                    // dirty is cleared before the refresh.
                    if (((ContactsFragment)target).dirty || (((ContactsFragment)target).selectedContacts != null && !((ContactsFragment)target).selectedContacts.isEmpty() && ((ContactsFragment)target).selectedContacts.containsAll(((ContactsFragment)target).existingContacts)) || compoundButton.isPressed()) {
                        ((ContactsFragment)target).dirty = false;
                        ContactsFragment.refreshList((ContactsFragment)target, b);
                    }
                }
                catch (Exception ex2) {}
                break;
            }
            case 4: {
                // An amount above 25000 cannot use the request-money option: the presenter checks
                // the limit and the screen unchecks the box again with a toast.
                ((TemplateActivity)target).presenter.notifyRequestMoneyCheckBoxClicked(b);
                break;
            }
            // Message settings screen: the button id picks the setting. Most ids save a preference
            // and record an analytics toggle.
            case 3: {
                switch (compoundButton.getId()) {
                    case R.id.contact_alert_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("SOCIAL_CONTACT_NOTIFY_ALERT", b);
                        break;
                    }
                    case R.id.content_alert_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("SOCIAL_CONTENT_NOTIFY_ALERT", b);
                        break;
                    }
                    // The handset setting records a different buried-point counter for on and for
                    // off.
                    case R.id.handset: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("USE_HANDSET", b);
                        if (b) {
                            BuriedPointDAO.updateBuriedPoint(((MessageSettingActivity)target).getContentResolver(), null, 700L, 101L, 1010L, 7001011010L, 0, 1L);
                        }
                        else {
                            BuriedPointDAO.updateBuriedPoint(((MessageSettingActivity)target).getContentResolver(), null, 700L, 101L, 1011L, 7001011011L, 0, 1L);
                        }
                        AnalyticsTracker.getInstance().trackToggle("Handset_Mode_Toggle", b);
                        break;
                    }
                    case R.id.in_chat_sound_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("INCHAT_SOUND", b);
                        AnalyticsTracker.getInstance().trackToggle("Chat_Sound_Toggle", b);
                        break;
                    }
                    // Message preview is not stored locally. A loading dialog shows while a
                    // request carrying the new state goes to the server, and every notification
                    // already shown is cancelled.
                    case R.id.preview_edit: {
                        final MessageSettingActivity activity = (MessageSettingActivity)target;
                        activity.showProgressDialog(0, R.string.general_loading, true, true, null);
                        final CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                        final CinRequest packet = CinRequestHandler.createRequest(39L, (byte)1);
                        packet.addHeader(new CinHeader((byte)19, b ? 1L : 0L));
                        connection.send(packet);
                        ((NotificationManager)activity.getSystemService("notification")).cancelAll();
                        AnalyticsTracker.getInstance().trackToggle("Message_Preview_Toggle", b);
                        break;
                    }
                    // The preference is saved before NotificationChannels.refresh, because refresh
                    // reads the preferences and would otherwise see the old value.
                    case R.id.news_notify_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("NEWS_ALERT_NOTIFY", b);
                        final Context context = (MessageSettingActivity)target;
                        NotificationChannels.refresh(context, RcsAppContext.instance.getSettingsManager().getPreferences());
                        if (b) {
                            BuriedPointDAO.updateBuriedPoint(context.getContentResolver(), null, 700L, 101L, 1000L, 7001011000L, 0, 1L);
                        }
                        else {
                            BuriedPointDAO.updateBuriedPoint(context.getContentResolver(), null, 700L, 101L, 1001L, 7001011001L, 0, 1L);
                        }
                        AnalyticsTracker.getInstance().trackToggle("Message_Notifications_Toggle", b);
                        break;
                    }
                    case R.id.news_shake_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("NEWS_ALERT_SHAKE", b);
                        final MessageSettingActivity activity = (MessageSettingActivity)target;
                        NotificationChannels.refresh(activity, RcsAppContext.instance.getSettingsManager().getPreferences());
                        AnalyticsTracker.getInstance().trackToggle("Notification_Vibration_Toggle", b);
                        break;
                    }
                    case R.id.news_sound_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("NEWS_ALERT_SOUND", b);
                        final Context context = (MessageSettingActivity)target;
                        NotificationChannels.refresh(context, RcsAppContext.instance.getSettingsManager().getPreferences());
                        if (b) {
                            BuriedPointDAO.updateBuriedPoint(context.getContentResolver(), null, 700L, 101L, 1002L, 7001011002L, 0, 1L);
                        }
                        else {
                            BuriedPointDAO.updateBuriedPoint(context.getContentResolver(), null, 700L, 101L, 1003L, 7001011003L, 0, 1L);
                        }
                        AnalyticsTracker.getInstance().trackToggle("Notification_Sound_Toggle", b);
                        break;
                    }
                    case R.id.voice_assistant_edit: {
                        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("VOICE_ASSISTANT_VIA_SHAKE", b);
                        // The broadcast tells other components that the voice assistant setting
                        // changed after it is saved.
                        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_VOICE_ASSISTANT_SETTING_CHANGE", 1048581, null);
                        AnalyticsTracker.getInstance().trackToggle("Shake_Based_Voice_Assistant", b);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Privacy screen: the read receipt, do-not-disturb and last-seen switches are handled
            // by id, and any other id does nothing.
            case 2: {
                final int id = compoundButton.getId();
                if (id != R.id.read_receipt_toggle) {
                    if (id != R.id.dnd_toggle) {
                        if (id != R.id.last_seen_toggle) {
                            break;
                        }
                        // While an earlier request is pending, a new change is undone by resetting
                        // the switch from the stored preference. That reset fires this listener
                        // again, which comes back here and stops, because setting the same value
                        // fires no further change.
                        if (((AccountAndPrivacy)target).isToggling) {
                            ((AccountAndPrivacy)target).lastSeenToggle.setChecked(RcsAppContext.instance.getSettingsManager().getPreferences().isLastSeenVisible());
                            break;
                        }
                        ((AccountAndPrivacy)this.target).showProgressDialog(0, R.string.general_loading, true, true, null);
                        ((AccountAndPrivacy)target).isToggling = true;
                        final CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                        final CinRequest packet = CinRequestHandler.createRequest(38L, (byte)1);
                        packet.addHeader(new CinHeader((byte)19, b ? 1L : 0L));
                        connection.send(packet);
                        if (b) {
                            BuriedPointDAO.updateBuriedPoint(((AccountAndPrivacy)target).getContentResolver(), null, 700L, 101L, 1020L, 7001011020L, 0, 1L);
                            break;
                        }
                        BuriedPointDAO.updateBuriedPoint(((AccountAndPrivacy)target).getContentResolver(), null, 700L, 101L, 1021L, 7001011021L, 0, 1L);
                        break;
                    }
                    else {
                        // Turning do-not-disturb on only records the counter and opens the time
                        // picker. Turning it off hides the time text and sends a request with zero
                        // times and the flag off.
                        if (b) {
                            BuriedPointDAO.updateBuriedPoint(((AccountAndPrivacy)target).getContentResolver(), null, 700L, 101L, 1014L, 7001011014L, 0, 1L);
                            ((AccountAndPrivacy)this.target).showTimePickerDialog();
                            break;
                        }
                        BuriedPointDAO.updateBuriedPoint(((AccountAndPrivacy)target).getContentResolver(), null, 700L, 101L, 1013L, 7001011013L, 0, 1L);
                        ((AccountAndPrivacy)target).dndTimeText.setVisibility(View.GONE);
                        RcsAppContext.instance.getMainListener().send(NotificationSettingsHandler.buildDndRequest(0L, 0L, false));
                        AnalyticsTracker.getInstance().trackDoNotDisturb(0L, false);
                        break;
                    }
                }
                else {
                    // If MESSAGE_READ_REPLY has never been stored, it counts as true when the
                    // switch is reset.
                    if (((AccountAndPrivacy)target).isToggling) {
                        ((AccountAndPrivacy)target).readReceiptToggle.setChecked(RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("MESSAGE_READ_REPLY", true));
                        break;
                    }
                    ((AccountAndPrivacy)this.target).showProgressDialog(0, R.string.general_loading, true, true, null);
                    ((AccountAndPrivacy)target).isToggling = true;
                    final CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                    final CinRequest packet = CinRequestHandler.createRequest(40L, (byte)1);
                    packet.addHeader(new CinHeader((byte)19, b ? 1L : 0L));
                    connection.send(packet);
                    AnalyticsTracker.getInstance().trackToggle("Read_Receipt", b);
                    break;
                }
            }
            // Picture preview: marks or unmarks the picture at the current position as original,
            // and pictures must hold an entry at that position.
            case 1: {
                final PreviewPictureActivity previewPictureActivity = (PreviewPictureActivity)target;
                final ArrayList pictures = ((PreviewPictureActivity)previewPictureActivity).pictures;
                if (pictures != null) {
                    final PictureInfo pictureInfo = (PictureInfo)pictures.get(previewPictureActivity.position);
                    // When turning on with selectedCount at or above startIndex, only an already
                    // selected picture may be marked. For an unselected picture, both boxes are
                    // unchecked and a toast names the limit. For example, with startIndex 9 and 9
                    // pictures selected, checking original on an unselected picture is refused.
                    if (b && previewPictureActivity.selectedCount >= previewPictureActivity.startIndex) {
                        if (pictureInfo == null || pictureInfo.isSelected) {
                            PreviewPictureActivity.markOriginalPicture(previewPictureActivity, pictureInfo, b);
                        }
                        else {
                            ((PreviewPictureActivity)previewPictureActivity).selectBox.setChecked(false);
                            ((PreviewPictureActivity)previewPictureActivity).originalBox.setChecked(false);
                            ToastUtils.show((Context)previewPictureActivity, ((PreviewPictureActivity)previewPictureActivity).getString(R.string.chat_selectpicture_limit, new Object[] { String.valueOf(previewPictureActivity.startIndex) }));
                        }
                    }
                    else {
                        PreviewPictureActivity.markOriginalPicture(previewPictureActivity, pictureInfo, b);
                    }
                }
                break;
            }
            // Type 0 passes the new state to the target's ToggleListener callback.
            case 0: {
                ((ToggleListener)target).onToggled(b);
                break;
            }
        }
    }
}
