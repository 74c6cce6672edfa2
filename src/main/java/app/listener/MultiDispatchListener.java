/*
 * Routes callbacks from many screens through one class: each instance pairs an owner object with a
 * mode number, and each interface method casts the owner to the screen type it expects and then
 * works on that screen's fields. Some methods branch on mode (the nav-bar menu, warning-dialog
 * confirmation, text selection and toString). The rest assume one owner type whatever the mode. A
 * caller must pair the owner with a matching mode, or the cast throws a ClassCastException when
 * the callback fires. getMenuAdapter builds the menu whose item ids onItemAction later receives,
 * so the two switches must stay in step.
 */
package app.listener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.account.delete.ConfirmMobNumFragment;
import app.async.ActionRunnable;
import app.dravino.CallManager;
import app.dravino.CallSnapshot;
import app.dravino.P2PCallSession;
import app.call.CallSession;
import app.callsignal.MenuBuilder;
import app.events.CallEventSink;
import app.chat.click.SessionListAdapter;
import app.chat.click.SessionMenuListener;
import app.contact.list.ContactSelectionCallback;
import app.contacts.CallStatsFragment;
import app.contacts.ContactListFragment2;
import app.contacts.ContactMenuClickListener;
import app.contacts.ContactSearchFragment;
import app.contacts.GroupListFragment;
import app.contacts.PublicAccountRecommendFragment;
import app.contacts.SessionListFragment;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.group.actions.ActionClickListener;
import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.notify.BlackListHandler;
import app.notify.DialogUtils;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.rtc.MediaEngine;
import app.rtc.MediaTask;
import app.session.QrScanner;
import app.social.ContactNotifyManager;
import app.social.friends.InviteContactsFragment;
import app.social.friends.SocialNotifyFragment;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;
import app.ui.contactcard.BaseContactFragment;
import app.ui.dialog.WarningDialogListener;
import story.StoryPagerFragment2;

import com.google.android.gms.tasks.OnFailureListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.P2PCallStates;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.enums.TemplateMode;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicReportActivity;
import com.normevex.jiochatapp.ui.activitys.template.SeeFullTemplateActivity;
import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.jni.android.StatisticsParser;
import android.view.View;

/** Shared listener; {@code mode} selects which screen's callback the instance serves. */
public final class MultiDispatchListener implements OnIndexSelectListener, NavBarCallback, WarningDialogListener, app.pager.LoadListener, ContactSelectionCallback, OnTextSelectListener, IPopulateDataListener, ActionListener, OnFailureListener, StatsObserver,
        com.normevex.jiochatapp.ui.viewsupport.social.PullToRefreshBases.OnRefreshListener,
        com.android.api.ui.viewpager.ChannelHorizontalViewPager.OnItemClickListener {
    /**
     * Picks the branch in the methods that switch on it; methods that do not switch ignore it.
     */
    public final int mode;
    /**
     * The screen or helper the callbacks act on, held as Object and cast in each callback, so its
     * runtime type must match what that mode's methods expect.
     */
    public final Object owner;

    /**
     * Stores owner and mode as given without checking them, so a wrong pairing only shows when a
     * callback casts the owner.
     */
    public MultiDispatchListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    /**
     * Does the same as onContactSelected: it reports the group fragment's current selection list,
     * and whether selectedIndex is anything other than -1, to the attached listener.
     */
    @Override // app.contact.list.ContactSelectionCallback
    public final void onContactDeselected(ContactItemViewModel contactItemViewModel) {
        Object obj = this.owner;
        // The listener is optional; if none is attached, the change is not reported.
        if (((GroupListFragment) obj).contactListListener != null) {
            ((GroupListFragment) obj).contactListListener.updateSelectedCount(((GroupListFragment) obj).selectedItems, ((GroupListFragment) obj).selectedIndex != -1);
        }
    }

    /**
     * Handles a tap on an item from the menu getMenuAdapter built. It returns false in mode 1 and
     * in the default branch, and true in mode 8, whichever item was tapped.
     */
    @Override // app.menu.NavBarCallback
    public final boolean onItemAction(NavItem navItem) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            // Mode 1 is the draft screen. Only its publish item does anything: it opens a confirm
            // dialog whose answer goes to the activity's viewCallbackHandler.
            case 1:
                if (navItem.itemId == R.id.id_circle_publish) {
                    SocialTopicDraftActivity socialTopicDraftActivity = (SocialTopicDraftActivity) obj;
                    DialogUtils.showConfirmDialog(socialTopicDraftActivity, 0, null, socialTopicDraftActivity.getString(R.string.social_text_ID_0002), socialTopicDraftActivity.getString(R.string.social_text_ID_0004), socialTopicDraftActivity.getString(R.string.btn_string_cancel), socialTopicDraftActivity.viewCallbackHandler, true);
                }
                return false;
            // Every mode other than 1 and 8 lands here, even though this label sits above case 8.
            // Control does not fall through, because this branch returns.
            default:
                // Here the owner is treated as the recommended-accounts fragment, and the screen
                // view is logged before the search opens.
                if (navItem.itemId == R.id.id_circle_recommended_account) {
                    AnalyticsTracker.getInstance().trackScreen("Channels Tab");
                    NavigationUtils.openPublicAccountSearch(((PublicAccountRecommendFragment) obj).getActivity(), true);
                }
                return false;
            // Mode 8 is the contact list's add menu; each id here matches one item added in
            // getMenuAdapter's mode 8 branch.
            case 8:
                switch (navItem.itemId) {
                    case R.id.id_add_inviting:
                        // The invite is marked as started, and a pending share is set before the
                        // invite flow starts.
                        AnalyticsTracker.getTracker().inviteFlag = Boolean.TRUE;
                        ((ContactListFragment2) obj).pendingShare = true;
                        InviteFriendsActivity inviteFriendsActivity = new InviteFriendsActivity();
                        ((ContactListFragment2) obj).getActivity();
                        inviteFriendsActivity.inviteFriends();
                        break;
                    case R.id.id_add_new_contact:
                        // Records a usage counter, then opens contact insertion with both extra
                        // arguments null.
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1001L, 4001011001L, 0, 1L);
                        NavigationUtils.insertContact(((ContactListFragment2) obj).getActivity(), null, null);
                        break;
                    case R.id.id_add_qr_contacts:
                        // If checkOfflineToast returns true, nothing else happens. Without
                        // permission, the permission is only requested and no scan starts, so the
                        // user has to tap again.
                        if (!ChatTextFormatter.checkOfflineToast(((ContactListFragment2) obj).getActivity())) {
                            if (!PermissionUtils.isPermissionGranted(((ContactListFragment2) obj).getActivity())) {
                                PermissionUtils.requestPermission(((ContactListFragment2) obj).getActivity());
                                break;
                            } else {
                                // The usage counter is recorded only on the path that actually
                                // starts a scan.
                                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                                new QrScanner((ContactListFragment2) obj).startScan(null);
                                break;
                            }
                        }
                        break;
                    case R.id.id_ft_recommended_account:
                        // newUserStep only moves forward to 3. It is saved and then written into
                        // memory so the two agree, and a value of 3 or more is left alone.
                        if (RcsAppContext.instance.getSettingsManager().getUserSettings().newUserStep < 3) {
                            RcsAppContext.instance.getSettingsManager().getUserSettings().putInt(3, "PUBLIC_ACCOUNT_NEW_USER_STEP");
                            RcsAppContext.instance.getSettingsManager().getUserSettings().newUserStep = 3;
                        }
                        // This call passes false, where the default branch passes true.
                        NavigationUtils.openPublicAccountSearch(((ContactListFragment2) obj).getActivity(), false);
                        break;
                }
                return true;
        }
    }

    /**
     * After a selection, pushes the fragment's selectedItems to the listener, and true when
     * selectedIndex is not -1 (for example, index 2 gives true and -1 gives false).
     */
    @Override // app.contact.list.ContactSelectionCallback
    public final void onContactSelected(ContactItemViewModel contactItemViewModel) {
        Object obj = this.owner;
        if (((GroupListFragment) obj).contactListListener != null) {
            ((GroupListFragment) obj).contactListListener.updateSelectedCount(((GroupListFragment) obj).selectedItems, ((GroupListFragment) obj).selectedIndex != -1);
        }
    }

    @Override // com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener
    public final void onTextSelected(String str) {
        // Mode 14 sends the text to the photo editor; every other mode treats the owner as the
        // contact search fragment.
        if (mode == 14) {
            // the emoji picked in the photo editor's emoji panel
            ((app.photo.edit.PhotoEditorState) owner).addEmoji(str);
            return;
        }
        ContactSearchFragment contactSearchFragment = (ContactSearchFragment) owner;
        // Before the new query is set, the adapter switches view mode and drops its old items, so
        // earlier results are not left beside the new ones.
        contactSearchFragment.adapter.setViewMode(1);
        contactSearchFragment.adapter.replaceItems(new ArrayList<>());
        contactSearchFragment.searchTask.setQuery(str);
    }

    @Override // app.pager.LoadListener (the story pager's edge callback)
    public final void onResult(String str) {
        Fragment fragment = (StoryPagerFragment2) owner;
        // Checks that the fragment is attached and its activity still running before casting, so a
        // late callback after the activity has gone does nothing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && str.equals("top")) {
            // The cast needs the story pager to be hosted by PlayStoryActivity.
            Activity activity = (PlayStoryActivity) fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                // Called after finish so the exit slides down, with 0 meaning no enter animation.
                activity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
            }
        }
    }

    /**
     * Receives WebRTC stats for the session that the owning media engine reports to; an empty
     * array is ignored.
     */
    @Override // org.webrtc.StatsObserver
    public final void onComplete(StatsReport[] statsReportArr) {
        P2PCallSession session = (P2PCallSession) ((MediaEngine) owner).events;
        session.getClass();
        if (statsReportArr.length > 0) {
            StatisticsParser statisticsParser = session.statsParser;
            // The parser keeps the parsed values, which are later passed to the stats fragment and
            // shared with the call manager's session.
            statisticsParser.parse(statsReportArr, false);
            // The connect step runs on the first stats after the remote description is set, while
            // statsTimestamp is still 0, or again while reconnecting. After that, statsTimestamp
            // is non-zero and only forwarding runs.
            if (session.remoteDescriptionSet && (session.statsTimestamp == 0 || session.callState == P2PCallStates.RECONNECTING)) {
                long currentTimeMillis = System.currentTimeMillis();
                session.statsTimestamp = currentTimeMillis;
                // Media time is the span from startTime to these first stats; for example,
                // startTime 1000 and now 3500 gives 2500 ms.
                session.callStats.setMediaTime(currentTimeMillis - session.startTime);
                session.buildStatsReport();
                session.statsTimer.stop();
                // The camera restart is queued only when local video is enabled and the shared
                // executor is live, so nothing is posted to a shut-down executor.
                if (session.callConfig.local.options.videoEnabled) {
                    MediaEngine mediaEngine = session.rtcFactory;
                    if (mediaEngine != null) {
                        ExecutorService executor = MediaEngine.executor;
                        if (executor != null && !executor.isShutdown()) {
                            executor.execute(new MediaTask(mediaEngine, 4));
                        }
                    }
                }
                // Applies the locally configured mute to the microphone, but only if the engine
                // and its audio module both exist.
                boolean isMuted = session.callConfig.local.options.muted;
                MediaEngine mediaEngine2 = session.rtcFactory;
                if (!(mediaEngine2 == null || mediaEngine2.audioDeviceModule == null)) {
                    mediaEngine2.audioDeviceModule.setMicrophoneMute(isMuted);
                }
                // A reconnectCount of 0 reports CONNECTED; any other count reports RECONNECTED.
                session.updateCallState(session.reconnectCount == 0 ? P2PCallStates.CONNECTED : P2PCallStates.RECONNECTED);
            }
            // Stats reach the observer on every call, not only on connect. The observer must be a
            // CallStatsFragment, and the parser display is posted to its UI thread.
            CallEventSink callEventSink = session.observer;
            if (callEventSink != null) {
                ((CallStatsFragment) callEventSink).getActivity().runOnUiThread(new ActionRunnable(7, (CallStatsFragment) callEventSink, statisticsParser));
                ((CallStatsFragment) session.observer).onCallStatsReceived(session.callStats);
            }
            // When the engine's snapshot holds a session, its parser and stats report are copied
            // into the call manager's own session.
            CallManager callManager = (CallManager) session.signalingClient;
            CallSnapshot callSnapshot = callManager.engine;
            if (callSnapshot != null) {
                P2PCallSession session2 = callSnapshot.session;
                if (session2 != null) {
                    CallSession local = callManager.session;
                    local.statsParser = session2.statsParser;
                    local.mediaState = session2.statsReport;
                }
            }
        }
    }

    @Override // com.google.android.play.core.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        AnalyticsTracker.getLogger().logError(exc.getMessage());
    }

    @Override // app.ui.dialog.WarningDialogListener
    public final void onWarningDialogCancel(int i) {
    }

    @Override // app.ui.dialog.WarningDialogListener
    public final void onWarningDialogOK(int i) {
        int currentMode = mode;
        Object obj = owner;
        switch (currentMode) {
            case 2:
                ((SocialTopicPublishActivity) ((ActionClickListener) obj).target).finish();
                return;
            case 4:
                // Mode 4 opens the chat for the session the menu was shown for.
                SessionMenuListener sessionMenuListener = (SessionMenuListener) obj;
                SessionListFragment fragment = ((SessionListAdapter) sessionMenuListener.owner.target).fragment;
                // The instanceof test is false for a null fragment, so nothing opens when the
                // adapter holds none.
                if (fragment instanceof SessionListFragment) {
                    fragment.openSessionChat(sessionMenuListener.session);
                    return;
                }
                return;
            // Mode 5 builds a blacklist request from the call detail contact's number, id and
            // name, sends it through the main listener, and then shows progress.
            case 5:
                CallDetailActivity callDetailActivity = (CallDetailActivity) obj;
                long id = callDetailActivity.contact.getUserId();
                CinMessage packet = BlackListHandler.buildBlackListRequest(callDetailActivity.contact.getPhoneNumber(), 1, id, callDetailActivity.contact.getDisplayName());
                RcsAppContext.instance.getMainListener().send(packet);
                callDetailActivity.showProgressDialog6();
                return;
            case 7:
                // Mode 7 stores the contact's name as the fragment's searchText. With no stored
                // referral code it opens the invite screen; otherwise it shows progress and sends
                // the invite. With no referral manager, neither happens.
                ContactMenuClickListener contactMenuClickListener = (ContactMenuClickListener) obj;
                contactMenuClickListener.owner.fragment.searchText = contactMenuClickListener.contact.name;
                if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteReferralCode() == null) {
                    if (RcsAppContext.instance.getInviteReferralManager() != null) {
                        RcsAppContext.instance.getInviteReferralManager().openInvite(contactMenuClickListener.owner.fragment.getActivity(), contactMenuClickListener.owner.fragment.searchText);
                        return;
                    }
                    return;
                } else if (RcsAppContext.instance.getInviteReferralManager() != null) {
                    contactMenuClickListener.owner.fragment.showProgress();
                    RcsAppContext.instance.getInviteReferralManager().sendInvite(contactMenuClickListener.owner.fragment.searchText);
                    return;
                } else {
                    return;
                }
            case 16:
                // Mode 16 works out the relation with the contact. It sends a query when there is
                // no relation, and an action when a request is pending; an existing social contact
                // sends nothing.
                long id2 = ((BaseContactFragment) obj).contact.getUserId();
                ContentResolver contentResolver = RcsAppContext.instance.getSocialCoverManager().resolver;
                // 3: already a social contact, 2: request pending, 1: neither
                int relation;
                // The checks run in this order, so a stored social contact wins over a pending
                // notify row.
                if (SocialContactDAO.get(contentResolver, id2) != null) {
                    relation = 3;
                } else if (SocialContactNotifyDAO.getSocialContactNotify(contentResolver, id2, 1, 0) != null) {
                    relation = 2;
                } else {
                    relation = 1;
                }
                if (relation == 1) {
                    RcsAppContext.instance.getSocialCoverManager().getClass();
                    ContactNotifyManager.sendUserQuery(id2);
                } else if (relation == 2) {
                    RcsAppContext.instance.getSocialCoverManager().getClass();
                    ContactNotifyManager.sendUserAction(id2);
                }
                return;
            case 17:
                // Mode 17 dismisses the fragment's dialog and then clears the field, so dg must be
                // set whenever this confirm arrives.
                ConfirmMobNumFragment confirmMobNumFragment = (ConfirmMobNumFragment) obj;
                confirmMobNumFragment.dg.dismiss();
                confirmMobNumFragment.dg = null;
                return;
            default:
                // Any other mode clears social notifications: the in-memory list if one is loaded,
                // then the stored rows, then it redraws the notification fragment's adapter.
                ContactNotifyManager contactNotifyManager = RcsAppContext.instance.getSocialCoverManager();
                List list = contactNotifyManager.notifyList;
                if (list != null) {
                    list.clear();
                }
                SocialContactNotifyDAO.delete(contactNotifyManager.resolver);
                ((SocialNotifyFragment) obj).notifyAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Mode 20, SocialProfileFragment's pull-to-refresh: reloads the first page as the screen's
     * first load does (one user's topics, or the feed); onReceive ends the refreshing state.
     */
    @Override // PullToRefreshBases.OnRefreshListener
    public final void onRefresh(com.normevex.jiochatapp.ui.viewsupport.social.PullToRefreshBases<?> refreshView) {
        app.social.friends.SocialProfileFragment fragment = (app.social.friends.SocialProfileFragment) owner;
        // A positive profileUserId loads that user's topics; zero or a negative value loads the
        // general feed.
        if (fragment.profileUserId > 0L) {
            RcsAppContext.instance.getSocialContentManager().loadSingleTopics(0L, fragment.profileUserId);
        } else {
            RcsAppContext.instance.getSocialContentManager().loadTopics(0L);
        }
    }

    @Override // ChannelHorizontalViewPager.OnItemClickListener (mode 18, StoryFragment's pager)
    public final void onItemClick(boolean rightSide) {
        story.StoryFragment fragment = (story.StoryFragment) owner;
        // A tap on the right half moves to the next story, on the left half back one.
        if (rightSide) {
            fragment.advanceToNext();
        } else if (fragment.getCurrentPosition() > 0) {
            fragment.viewPager.setCurrentItem(fragment.getCurrentPosition() - 1);
        }
    }

    @Override // IPopulateDataListener (PermissionUtils.parseTemplate)
    public final void setTemplateData(int type, String name, List texts, List items, int option, String subtitle, String note,
                                      String transStatus, List statusArray) {
        if (items != null) {
            SeeFullTemplateActivity seeFullTemplateActivity = (SeeFullTemplateActivity) owner;
            seeFullTemplateActivity.templateType = type;
            seeFullTemplateActivity.templateName = name;
            // The adapter is read-only and gets a new MultiTypeListener that wraps this instance
            // with mode 2.
            TemplateAdapter templateAdapter = new TemplateAdapter(TemplateMode.READ_ONLY.getValue(), seeFullTemplateActivity.templateType, items, new MultiTypeListener(this, 2));
            if (!(texts == null || texts.isEmpty())) {
                // Each text fills the edit field at the same index and makes it visible, so there
                // must be at least as many editFields as texts; for example, 3 texts need 3
                // fields.
                for (int index = 0; index < texts.size(); index++) {
                    EditText editText = (EditText) seeFullTemplateActivity.editFields.get(index);
                    editText.setText((CharSequence) texts.get(index));
                    editText.setVisibility(View.VISIBLE);
                }
            }
            // The layout manager is set before the adapter, so the list's first layout uses it.
            seeFullTemplateActivity.templateRecycler.setLayoutManager(new NpaLinearLayoutManager(0));
            seeFullTemplateActivity.templateRecycler.setItemAnimator(new DefaultItemAnimator());
            seeFullTemplateActivity.templateRecycler.setAdapter(templateAdapter);
            seeFullTemplateActivity.subtitleText.setText(subtitle);
        }
    }

    @Override // com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener
    public final void onIndexSelected(int i) {
        SocialTopicDetailActivity socialTopicDetailActivity = (SocialTopicDetailActivity) owner;
        // The sheet is reset for every index, including ones that trigger no action.
        socialTopicDetailActivity.listActionSheet.reset();
        if (i == 1) {
            DialogUtils.showConfirmDialog(socialTopicDetailActivity, 0, null, socialTopicDetailActivity.getString(R.string.social_text_ID_0005), socialTopicDetailActivity.getString(R.string.social_text_ID_0001), socialTopicDetailActivity.getString(R.string.btn_string_cancel), new ActionHandler(this, 29), true);
        }
        if (i == 2) {
            Intent intent = new Intent(socialTopicDetailActivity, SocialTopicReportActivity.class);
            // The report screen gets the topic sender's user id, and the topic's create time under
            // "KEY".
            intent.putExtra("user_id", socialTopicDetailActivity.currentTopic.sender.getUserId());
            intent.putExtra("KEY", socialTopicDetailActivity.currentTopic.createTime);
            socialTopicDetailActivity.startActivity(intent);
        }
    }

    @Override // com.normevex.jiochatapp.ui.viewsupport.ActionListener
    public final void onAction() {
        InviteContactsFragment inviteContactsFragment = (InviteContactsFragment) owner;
        // The search box is cleared only when it has text; an empty box is left untouched.
        if (!TextUtils.isEmpty(inviteContactsFragment.searchView.editText.getText())) {
            inviteContactsFragment.searchView.clear();
        }
    }

    @Override // app.menu.NavBarCallback
    public final void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    @Override // app.menu.NavBarCallback
    public final MenuBuilder getMenuAdapter() {
        switch (mode) {
            case 1:
                MenuBuilder menuBuilder = new MenuBuilder(17);
                menuBuilder.add(R.id.id_circle_publish, R.drawable.circle_share_avatar, R.string.circle_btn_publish, 0, true);
                return menuBuilder;
            default:
                MenuBuilder menuBuilder2 = new MenuBuilder(17);
                // add returns the new item, and its checked flag is set on it directly.
                menuBuilder2.add(R.id.id_circle_recommended_account, R.drawable.ic_fr_recommended_icon, R.string.public_account_title, 2, true).checked = true;
                return menuBuilder2;
            case 8:
                MenuBuilder menuBuilder3 = new MenuBuilder(17);
                menuBuilder3.add(R.id.id_add_new_contact, 0, R.string.dravino_newcall_string_create_contact, 0, false);
                menuBuilder3.add(R.id.id_add_inviting, 0, R.string.dravino_prompt_invite, 0, false);
                menuBuilder3.add(R.id.id_add_qr_contacts, 0, R.string.qr_qr_add, 0, false);
                menuBuilder3.add(R.id.id_ft_recommended_account, 0, R.string.public_account_add_other_title, 0, false);
                return menuBuilder3;
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 27:
                return "<" + (String) owner + '>';
            default:
                return super.toString();
        }
    }
}
