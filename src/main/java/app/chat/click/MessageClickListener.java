/*
 * Handles taps on parts of a multi-recipient message row, choosing what to do from the action code
 * fixed at construction and reading the tapped message from the view's tag. Action 0 opens a
 * contact picker pre-checked with the message's recipients, action 1 shows those recipients, and
 * action 2 marks the message as sending, stores it and notifies the main listener. Any other
 * action works by message type: preview, forward, audio playback, file opening, contact card or
 * map. Audio playback shares state with the chat message manager: players are cached per message
 * id in messageStatusMap, and the last played message is kept in multipleMessage.
 */
package app.chat.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.ContactFilter;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleMemberActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.socket.AnalyticsTracker;
import voice.player.AmrAudioPlayer;
import voice.player.AudioPlayer;
import voice.player.ExoAudioPlayer;
import app.memory.AudioCallback;
import app.session.ContactSearchCache;
import app.core.RcsAppContext;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * One listener serves one adapter and one action, so the buttons of a row are told apart only by
 * the action value each listener was built with.
 */
public final class MessageClickListener implements View.OnClickListener {
    /**
     * Supplies the hosting activity and the current session that the handlers read.
     */
    public final MessageListAdapter holder;
    /**
     * Set by the caller: 0, 1 and 2 select a fixed handler, and any other value selects the
     * handler that works by message type.
     */
    public final int                action;

    public MessageClickListener(MessageListAdapter holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Every branch casts v.getTag() to MessageBase, so the tapped view must carry the message
        // as its plain tag; the audio case also reads keyed tags.
        switch (action) {
            case 0:
                // Recipients come in two forms; below, mobiles take priority over user ids, and if
                // both are null or empty the picker opens with nothing pre-checked.
                final MessageBase message = (MessageBase) v.getTag();
                AnalyticsTracker.getInstance().trackingEnabled = Boolean.FALSE;
                ArrayList<Long> userIds = message.getUserIds();
                final ArrayList<String> numbers = message.getMobiles();
                // Records an analytics event in the local database through the content resolver,
                // with the numeric codes passed as they are.
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 103L, 1006L, 3001031006L, 0, 1L);

                BaseActivity activity = holder.activity;
                // message type 12 is a group message
                boolean isGroup = message.getMessageType() == 12;
                // The picker is launched with request code 4 for groups and 0 otherwise, so the
                // activity's result handler can tell which flow returned.
                final Intent intent = new Intent();
                intent.setClass(activity, CreateGroupSelectorActivity.class);
                intent.putExtra("picker_selection_type", 1);
                // Number branch: gathers every registered contact from all groups in the session
                // cache, removes the blocked contacts and the user's own entry, then keeps only
                // the contacts whose telnum matches a recipient.
                if (numbers != null && numbers.size() > 0) {
                    ArrayList<ContactItemViewModel> models = new ArrayList<>();
                    ContactSearchCache contactCache = RcsAppContext.instance.getSessionManager();
                    ArrayList<TContact> tContacts = new ArrayList<>();
                    // The cast assumes contactsByGroupId is the j$ ConcurrentHashMap; iterating it
                    // gives a weakly consistent view, so contacts changed during the loop may or
                    // may not be seen.
                    for (Map.Entry<?, ArrayList<TContact>> entry : ((ConcurrentHashMap<?, ArrayList<TContact>>) contactCache.contactsByGroupId).entrySet()) {
                        ArrayList<TContact> contacts1 = entry.getValue();
                        for (TContact tContact : contacts1) {
                            if (tContact.isRegistered()) tContacts.add(tContact);
                        }
                    }
                    tContacts = ContactSearchCache.filterContacts(tContacts, ContactFilter.NOT_SHOW_BLOCKED_AND_ME);
                    ArrayList<ContactItemViewModel> models1 = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(tContacts);
                    // Matching follows recipient order and takes the first model with an equal
                    // telnum, so a contact listed under several groups still adds at most one
                    // model per number. A number with no match is skipped: numbers [A, B] with
                    // only B registered give one model.
                    for (String realSeriesMsisdn : numbers) {
                        for (int i = 0; i < models1.size(); i++) {
                            if (realSeriesMsisdn.equals(models1.get(i).telnum)) {
                                models.add(models1.get(i));
                                break;
                            }
                        }
                    }
                    intent.putExtra("picker_checked_number_list", numbers);
                    intent.putExtra("picker_checked_result_list", models);
                } else if (userIds != null && userIds.size() > 0) {
                    ArrayList<ContactItemViewModel> models = new ArrayList<>();
                    ArrayList<TContact> tContacts = RcsAppContext.instance.getSessionManager().getVisibleContacts();
                    tContacts = ContactSearchCache.filterContacts(tContacts, ContactFilter.NOT_SHOW_BLOCKED_AND_ME);
                    ArrayList<ContactItemViewModel> models1 = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(tContacts);
                    for (Long userId : userIds) {
                        for (int i = 0; i < models1.size(); i++) {
                            if (userId == models1.get(i).id) {
                                models.add(models1.get(i));
                                break;
                            }
                        }
                    }
                    intent.putExtra("picker_checked_id_list", userIds);
                    intent.putExtra("picker_checked_result_list", models);
                }
                intent.putExtra("is_show_select_all", true);
                intent.putExtra("picker_hide_normevexAssistant", true);
                // Group messages open the picker with contact type 6 and a computed member limit;
                // other messages use contact type 0 and pass -1 as the limit.
                if (isGroup) {
                    intent.putExtra("picker_contact_type", 6);
                    // The limit is a service setting cast to int; a negative value is raised to 0,
                    // so the group picker never receives a negative limit.
                    int maxAddMembers = (int) RcsAppContext.instance.getSettingsManager().getServiceSettings().getFreeSmsDayQuota();
                    if (maxAddMembers < 0) {
                        maxAddMembers = 0;
                    }
                    intent.putExtra("picker_count_limit", maxAddMembers);

                    activity.launchActivityForResult(intent, 4);
                } else {
                    intent.putExtra("picker_contact_type", 0);
                    intent.putExtra("picker_count_limit", -1);

                    activity.launchActivityForResult(intent, 0);

                }
                break;
            case 1:
                final MessageBase msg = (MessageBase) v.getTag();
                // Action 1 passes both recipient lists unchanged, and either may be null, to the
                // member screen, which is started without waiting for a result.
                Context context = holder.activity;
                final ArrayList<Long> userIds_ = msg.getUserIds();
                final ArrayList<String> numbers_ = msg.getMobiles();
                final Intent i = new Intent();
                i.putExtra("user_id", userIds_);
                i.putExtra("phone_number", numbers_);
                i.setClass(context, MultipleMemberActivity.class);
                context.startActivity(i);
                break;
            case 2:
                final MessageBase messageBase = (MessageBase) v.getTag();
                // A null tag makes this action do nothing.
                if (messageBase != null) {
                    // The status (5, sending) is set before the message is stored again, so the row
                    // already shows the new state when the send below triggers a refresh.
                    messageBase.setStatus(5);
                    final RcsAppContext app = RcsAppContext.instance;
                    if (app.getChatMessageManager() != null) {
                        // Both the stored update and the send request use the "_multiple" session
                        // key; the two calls are guarded one by one, so either may run without the other.
                        app.getChatMessageManager().updateMessage(messageBase, "_multiple");
                    }
                    // The change is announced with code 1 and the message id so that listeners can
                    // refresh the row; if no main listener is set, the stored update is not
                    // announced.
                    if (app.getMainListener() != null) {
                        app.getMainListener().notifyMessageChanged("_multiple", 1, messageBase.getMessageId(), null);
                    }
                }
                break;
            default:
                // Unlike action 2, a null tag here throws a NullPointerException when the type is
                // read.
                MessageBase messageBase1 = (MessageBase) v.getTag();
                int msgType = messageBase1.getMessageType();
                switch (msgType) {
                    // Types 0 and 12 open the message preview with the message id (held in
                    // content) and the session id (held in msgId); while the adapter has no
                    // session, the tap does nothing.
                    case 0:
                    case 12:
                        if (holder.session != null) {
                            String content = messageBase1.getMessageId();
                            String msgId = holder.session.getSessionId();
                            NavigationUtils.openMessagePreview(holder.activity, content, msgId, null);
                        }

                        break;
                    case 2:
                    case 10:
                        // Type 2 forwards a single file and type 10 forwards an image set. Either
                        // is forwarded only once a local copy exists or the download has finished;
                        // otherwise the tap is ignored.
                        if (messageBase1.getMessageType() == 2) {
                            MessageMultiple multipleMessageBase = (MessageMultiple) messageBase1;
                            if (multipleMessageBase.hasLocalFile()) {
                                MessageListAdapter.forwardMessage(holder, multipleMessageBase);
                            } else if (multipleMessageBase.isDownloaded()) {
                                MessageListAdapter.forwardMessage(holder, multipleMessageBase);
                            }
                        } else if (messageBase1.getMessageType() == 10) {
                            MessageImages imagesMessage = (MessageImages) messageBase1;
                            // Only the first image of the set decides, and get(0) requires the
                            // image list to be non-empty.
                            ClientImageInfo clientImageInfo = imagesMessage.getImgInfos().get(0);
                            if (clientImageInfo.hasLocalFile()) {
                                MessageListAdapter.forwardMessage(holder, imagesMessage);
                            } else if (clientImageInfo.isDownloaded()) {
                                MessageListAdapter.forwardMessage(holder, imagesMessage);
                            }
                        }

                        break;
                    case 3:
                        final MessageMultiple mm = (MessageMultiple) messageBase1;
                        // A player is created once per message id and kept in messageStatusMap, so
                        // later taps reuse it and its state carries over between taps.
                        AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(mm.getMessageId());
                        TextView audioTxt = (TextView) v.getTag(R.id.file_audio_txt);
                        final ImageView audioIcon = (ImageView) v.getTag(R.id.file_audio_icon);
                        if (player == null) {
                            // Voice type 2 uses the Exo player; every other type falls back to
                            // the AMR player.
                            player = mm.getVoiceType() == 2 ? new ExoAudioPlayer(mm.getFilePath(), true) : new AmrAudioPlayer(mm.getFilePath());

                            player.setCallback(new AudioCallback(13, holder, player));

                            RcsAppContext.instance.getChatMessageManager().messageStatusMap.put(mm.getMessageId(), player);
                        }
                        // The player is cached even while the file is not yet downloaded, but
                        // nothing plays until the download is done.
                        if (!mm.isDownloaded()) {
                            break;
                        }

                        // player states: 0 idle, 1 paused, 2 playing
                        MessageBase lastPlayingMessage = RcsAppContext.instance.getChatMessageManager().multipleMessage;
                        // A second tap on the message that is playing stops it and returns early,
                        // so multipleMessage keeps pointing at it.
                        if (lastPlayingMessage != null && lastPlayingMessage.getMessageId().equals(mm.getMessageId()) && player.getState() == 2) {
                            player.stop();
                            return;
                        } else if (lastPlayingMessage != null) {
                            AudioPlayer lastPlayer = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(lastPlayingMessage.getMessageId());
                            // The player of the previous message is assumed to be cached; if it
                            // was removed from messageStatusMap this lookup gives null and throws.
                            if (lastPlayer.getState() == 2) {
                                lastPlayer.release(true);
                            }
                        }

                        // This is recorded before playback starts so that a later tap can find the
                        // clip and stop it.
                        RcsAppContext.instance.getChatMessageManager().multipleMessage = mm;
                        // State 0 starts from the beginning and state 1 resumes; a player in any
                        // other state is left untouched.
                        if (player.getState() == 0) {
                            player.play();
                        } else if (player.getState() == 1) {
                            player.resume();
                        }

                        break;
                    case 4:
                    case 5:
                        final MessageMultiple vcardMsg = (MessageMultiple) messageBase1;
                        // Types 4 and 5 hand the downloaded file to FileBrowserUtils.openFile; a
                        // tap before the download finishes does nothing.
                        if (vcardMsg.isDownloaded()) {
                            final File cardFile = new File(vcardMsg.getFilePath());
                            FileBrowserUtils.openFile(holder.activity, cardFile);
                        }
                        break;
                    case 8: {
                        final MessageText textMsg = (MessageText) messageBase1;
                        // The card's phone number is read from the text message; it is the only
                        // value used to look up the contact.
                        final String phoneNumber = textMsg.getCardPhoneNumber();

                        // The phone number is passed to getContactByName; a null contact is handed
                        // on to openContactCard as it is.
                        TContact contact = RcsAppContext.instance.getSessionManager().getContactByName(phoneNumber);
                        NavigationUtils.openContactCard(holder.activity, contact);
                    }
                    break;
                    case 9:
                        final MessageMultiple fileMsg = (MessageMultiple) messageBase1;
                        // Type 9 is a location: its map opens (no message id, no request code).
                        NavigationUtils.openGoogleMap(holder.activity, fileMsg, false, -1);
                        break;
                }
                // Message types not listed in the inner switch reach this point without any
                // action.
                break;

        }
    }
}
