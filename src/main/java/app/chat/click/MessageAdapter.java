/*
 * Drives the chat RecyclerView. getItemViewType returns each message's own type number,
 * onCreateViewHolder inflates a layout and holder for that number, and onBindViewHolder fills the
 * holder from the shared messages list. Binding also tracks the furthest row and highest sequence
 * id shown, and pushes image-text and forward messages whose status is 1 into collections held by
 * the host activity or its channel feed fragment. It also places feed ads in some image-text rows
 * and runs animations queued in animatingIds. Listener fields are copied into a holder only on its
 * first bind, so they must be set before rows appear.
 */
package app.chat.click;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.jioreel.ssai.p_2;
import com.galsavik.jioads.utils.Constants;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.ForwardTarget;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.holder.CallLogViewHolder;
import com.normevex.jiochatapp.ui.holder.ChatItemActions;
import com.normevex.jiochatapp.ui.holder.ChatLongClickListener;
import com.normevex.jiochatapp.ui.holder.ChatMessageHolder;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.ui.holder.ImageTextViewHolder;
import com.normevex.jiochatapp.ui.holder.LinkPreviewHolder;
import com.normevex.jiochatapp.ui.holder.MiniAppHolder;
import com.normevex.jiochatapp.ui.holder.MultipleMediaHolder;
import com.normevex.jiochatapp.ui.holder.QuoteStatusItemHolder;
import com.normevex.jiochatapp.ui.holder.TextMessageHolder;
import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.session.SessionManager;
import app.ui.listeners.JioAdCallbackListener;
import app.contacts.ChannelFeedFragment;
import settings.AppSettings;
import voice.player.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.normevex.jiochatapp.R;

public final class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Each of these fields holds only the view inflated most recently for its type;
     * onCreateViewHolder overwrites it whenever a new holder of that type is made.
     */
    public View type0View;
    public View type1View;
    public View type2View;
    public View type3View;
    public View type4View;
    public View type5View;
    public View type6View;
    public View type7View;
    public View type8View;
    public View type9View;
    public View type10View;
    public View type11View;
    public View type12View;
    public View type13View;
    public View imageTextView;
    public View type17View;
    public View type18View;
    public View type19View;
    public View type20View;
    public View type21View;
    public View type23View;
    public View type24View;
    public View type25View;
    public View type26View;
    public View type27View;
    public View type28View;
    public View type62View;
    public View type63View;
    public View forwardView;
    /**
     * Handed to every holder on that holder's first bind only, so a later reassignment reaches
     * newly created holders alone.
     */
    public ChatActionHandler leftActionListener;
    public ChatActionHandler rightActionListener;
    public MultiTypeListener mediaLoader;

    public Activity activity = null;
    public RCSSession session;
    /**
     * Only the comparison with 2 is used: it becomes the boolean last argument of bindSafely on
     * every bind.
     */
    public int viewMode = 1;
    public ChatActionHandler listener = null;
    public boolean enabled = true;
    /**
     * Raw list whose elements are cast to MessageBase wherever they are read; it is the same list
     * object passed in by the owner, so outside changes show up on the next count or bind.
     */
    public List messages = new ArrayList();
    public View.OnClickListener clickListener;
    public View.OnClickListener longClickListener;
    public View.OnClickListener selectionListener;
    public String searchText = "";
    /**
     * Copied into holder.selectedText on every bind, so a new value reaches visible rows only
     * after they are rebound.
     */
    public String highlightQuery;

    /**
     * Maps the message id of a type 62 group row to the messages folded into it; indexOfMessageId
     * searches these lists to find a folded message's row.
     */
    public final HashMap<String, ArrayList<MessageBase>> groupedReplies;

    /**
     * Highest list index whose message was bound for the first time, or -1 while nothing has been
     * shown.
     */
    public int maxBoundPosition = -1;
    /**
     * Largest sequence id of any bound message, updated on every bind, not only the first; -1
     * means nothing bound yet.
     */
    public long maxBoundTime = -1;

    /**
     * Ids queued for a one-time animation; onBindViewHolder removes an id as soon as it starts the
     * animation for it.
     */
    public final HashSet<String> animatingIds = new HashSet<>();

    /**
     * Settings read once at construction; the feed ad switch and frequency are read from it on
     * each image-text bind.
     */
    public final AppSettings remoteConfig;

    /** The first unread message of the chat, found once (the readable holders mark it). */
    public String unreadMessageID;
    public boolean initUnreadMessageCount = true;

    /**
     * Instantiates a new message adapter.
     *
     * @param activity    the activity
     * @param messages    the messages
     * @param listener    the listener
     * @param session     the session
     * @param groupedMap  grouped-reply map from the hosting activity
     */
    public MessageAdapter(FragmentActivity activity, List messages,
                          ChatActionHandler listener,
                          RCSSession session,
                          HashMap<String, ArrayList<MessageBase>> groupedMap) {
        // Fields are assigned before updateGroupHeads runs, because that method reads
        // this.messages.
        remoteConfig = RcsAppContext.instance.getSettingsManager().getAppSettings();
        this.groupedReplies = new HashMap<>();
        this.activity = activity;
        this.listener = listener;
        this.session = session;
        this.messages = messages;

        try {
            // Called before the adapter is attached, where it has no observers; any exception is
            // swallowed so construction carries on.
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        try {
            // Sets the date-header flags for the initial list; an exception here leaves the flags
            // as they were and does not stop construction.
            this.updateGroupHeads();
        } catch (Exception ignored) {
        }

        // The adapter keeps its own copy of the grouped-replies entries.
        if (activity instanceof BaseChatActivity) {
            // For any other host the map stays empty, so indexOfMessageId then cannot match
            // messages folded under type 62 rows.
            this.groupedReplies.putAll(groupedMap);
        }
    }

    /**
     * Releases all cached audio players and clears them.
     */
    public static void cancelPendingTasks() {
        // Releases every cached player with release(true), then clears the shared map only after
        // the loop, so the entry set is not modified while it is being iterated.
        Set<Map.Entry<String, AudioPlayer>> set = RcsAppContext.instance.getChatMessageManager().messageStatusMap.entrySet();
        for (Iterator<Map.Entry<String, AudioPlayer>> iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, AudioPlayer> e = iterator.next();
            e.getValue().release(true);
        }
        RcsAppContext.instance.getChatMessageManager().messageStatusMap.clear();
    }

    /**
     * Gets the item count.
     *
     * @return the item count
     */
    @Override
    public final int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        return messages != null ? messages.size() : 0;
    }

    public final MessageBase getMessageAt(int position) {
        // Returns null for a negative or too-large position rather than throwing; the list itself
        // must be non-null here.
        return position >= 0 && this.messages.size() > position ? (MessageBase) this.messages.get(position) : null ;
    }

    public final int indexOfMessageId(String id) {
        // An empty or null id returns -1 at once. Otherwise the list is walked in order and the
        // first match wins.
        if (!TextUtils.isEmpty(id)) {
            int index = 0;
            Iterator iterator = this.messages.iterator();

            while(iterator.hasNext()) {
                MessageBase msgBase = (MessageBase)iterator.next();
                // A type 62 row is matched through the replies stored under its id, never by its
                // own id. Example: with rows [A, G], where G is type 62 and groupedReplies maps G
                // to [r1, r2], searching r2 returns 1, while searching G itself returns -1.
                if (msgBase.getMessageType() == 62) {
                    ArrayList replyList = this.groupedReplies.get(msgBase.getMessageId());
                    if (replyList != null) {
                        Iterator iterator2 = replyList.iterator();

                        while(iterator2.hasNext()) {
                            MessageBase reply = (MessageBase)iterator2.next();
                            String replyId = reply.getMessageId();
                            if (replyId != null && replyId.equals(id)) {
                                return index;
                            }
                        }
                    }
                } else if (msgBase.getMessageId().equals(id)) {
                    // Other rows match on their own id; index is the row position because it is
                    // only incremented after a row fails to match.
                    return index;
                }

                ++index;
            }
        }

        // -1 means the id is empty or no row or folded reply carries it.
        return -1;
    }

    /**
     * Gets the item view type.
     *
     * @param position the position
     * @return the item view type
     */
    @Override
    public final int getItemViewType(int position) {
        // The message type is used directly as the RecyclerView view type, so the case numbers in
        // onCreateViewHolder must match the message type numbers.
        return this.getMessageAt(position).getMessageType();
    }

    /**
     * Gets the item id.
     *
     * @param position the position
     * @return the item id
     */
    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows are inserted or removed above
        // an item.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int index) {
        // Every holder built by onCreateViewHolder extends ChatMessageViewHolder, which makes this
        // cast hold for this adapter.
        ChatMessageViewHolder holder = (ChatMessageViewHolder)holder2;
        // Positions outside the current list are ignored, so a bind that arrives after the list
        // shrank does nothing.
        if (this.getItemCount() > 0 && index < this.getItemCount()) {
            MessageBase message = (MessageBase)this.messages.get(index);


            // The shown flag lets each message raise maxBoundPosition only on its first bind.
            // Example: binding index 7 and then index 3 for the first time leaves 7, and rebinding
            // 7 changes nothing.
            if (!message.isShown()) {
                message.setShown(true);
                if (this.maxBoundPosition < index) {
                    this.maxBoundPosition = index;
                }
            }

            // Unlike the position, this runs on every bind, keeping the largest sequence id seen
            // among bound messages.
            if (this.maxBoundTime < message.getSequenceId()) {
                this.maxBoundTime = message.getSequenceId();
            }

            View view;
            // rootView is null only on a holder's first bind. The layout is set up on the holder's
            // own itemView, the view inflated for it in onCreateViewHolder;
            // recycled holders skip this and keep their layout.
            if (holder.rootView == null) {
                switch(message.getMessageType()) {
                    case 0:
                        view = this.type0View;
                        break;
                    case 1:
                        view = this.type1View;
                        break;
                    case 2:
                        view = this.type2View;
                        break;
                    case 3:
                        view = this.type3View;
                        break;
                    case 4:
                        view = this.type4View;
                        break;
                    case 5:
                        view = this.type5View;
                        break;
                    case 6:
                        view = this.type6View;
                        break;
                    case 7:
                        view = this.type7View;
                        break;
                    case 8:
                        view = this.type8View;
                        break;
                    case 9:
                        view = this.type9View;
                        break;
                    case 10:
                        view = this.type10View;
                        break;
                    case 11:
                        view = this.type11View;
                        break;
                    case 12:
                        view = this.type12View;
                        break;
                    case 13:
                        view = this.type13View;
                        break;
                    case 14:
                        view = this.imageTextView;
                        break;
                    case 15:
                        view = this.forwardView;
                        break;
                    case 17:
                        view = this.type17View;
                        break;
                    case 18:
                        view = this.type18View;
                        break;
                    case 19:
                        view = this.type19View;
                        break;
                    case 20:
                        view = this.type20View;
                        break;
                    case 21:
                        view = this.type21View;
                        break;
                    default:
                        view = null;
                        break;
                    case 23:
                        view = this.type23View;
                        break;
                    case 24:
                        view = this.type24View;
                        break;
                    case 25:
                        view = this.type25View;
                        break;
                    case 26:
                        view = this.type26View;
                        break;
                    case 27:
                        view = this.type27View;
                        break;
                    case 28:
                        view = this.type28View;
                        break;
                    case 62:
                        view = this.type62View;
                        break;
                    case 63:
                        view = this.type63View;
                        break;
                }

                // These fields are filled once per holder, so listeners and the selection
                // controller set on the adapter later do not reach holders that already exist.
                holder.setupLayout(this.activity, this, holder.itemView);
                holder.selectionController = this.listener;
                holder.quoteClickListener = this.clickListener;
                holder.leftActionListener = this.leftActionListener;
                holder.rightActionListener = this.rightActionListener;
                holder.mediaLoader = this.mediaLoader;
            }



            // A holder keeps the first session it is given. The session object is shared, so
            // filling in its contact or public entity here also serves every other holder.
            if (holder.currentSession == null) {
                holder.currentSession = this.session;

                if (holder.currentSession != null) {
                    holder.displayMode = holder.currentSession.getSessionType();
                    // Session types 0 and 6 need a contact and type 4 needs a public entity; each
                    // is looked up by peer id only when the session still lacks it, and other
                    // types need no lookup.
                    switch(holder.displayMode) {
                        case 0:
                        case 6:
                            if (holder.currentSession.getContact() == null) {
                                holder.currentSession.setContact(RcsAppContext.instance.getSessionManager().getContactByUserId(holder.currentSession.getPeerId()));
                            }
                            break;
                        default:
                            break;
                        case 4:
                            if (holder.currentSession.getPublicAccount() == null) {
                                holder.currentSession.setPublicEntity(RcsAppContext.instance.getContactSyncManager().getPublicEntity(holder.currentSession.getPeerId()));
                            }
                            break;
                    }
                }
            }

            // Set before bindSafely so the highlight text is in place when the row is drawn.
            holder.selectedText = this.highlightQuery;
            if (holder.canSelect(message)) {
                // The message's own session is loaded from the database on every bind; it supplies
                // only the display name used for the ForwardTarget entries below.
                RCSSession session = SessionDAO.getSessionBySessionId(this.activity.getContentResolver(), message.getSessionId());
                // Bound with offsets 0 and 0, and with the comparison of viewMode with 2 as the
                // final flag.
                holder.bindSafely(this.activity, message, index, 0, 0, this.viewMode == 2);
                ForwardTarget msgTarget;
                if (message.getMessageType() == 14) {
                    // A status of 1 on the first image-text entry records the message as failed
                    // with the host chat screen and stores its sender under the entry's file id.
                    if (((ImageTextEntity)(((MessageImageText)message).getList().get(0))).getThumbStatus() == 1L && this.activity instanceof BaseChatActivity) {
                        // Name falls back to the public account name when the session name is null
                        // or empty. Example: a session named "" with a public account named "News"
                        // yields "News"; with no public account the name stays "".
                        if (session != null) {
                            String name = session.getSessionName();
                            if ((name == null || name.equals("")) && session.getPublicAccount() != null) {
                                name = session.getPublicAccount().getName();
                            }
                            ((BaseChatActivity)this.activity).failedMessages.add(new ForwardTarget(name, message.getMessageId()));
                        }

                        ((BaseChatActivity)this.activity).pendingReadMap.put(((ImageTextEntity)(((MessageImageText)message).getList().get(0))).getFileId(), message.getFrom());
                    } else if (((ImageTextEntity)(((MessageImageText)message).getList().get(0))).getThumbStatus() == 1L && this.activity instanceof MainActivity) {
                        // The same record goes into the main screen's channel feed fragment;
                        // nothing is recorded while that fragment is null.
                        if (session != null) {
                            String name = session.getSessionName();
                            if ((name == null || name.equals("")) && session.getPublicAccount() != null) {
                                name = session.getPublicAccount().getName();
                            }
                            msgTarget = new ForwardTarget(name, message.getMessageId());
                            ChannelFeedFragment fragment = ((MainActivity)this.activity).channelFeedFragment;
                            if (fragment != null) {
                                fragment.pendingTargets.add(msgTarget);
                            }
                        }

                        // Keyed by the first entry's file id with the sender as value, checked
                        // separately from the block above, so the map is filled even when the
                        // session lookup returned null.
                        ChannelFeedFragment feedFragment = ((MainActivity)this.activity).channelFeedFragment;
                        if (feedFragment != null) {
                            feedFragment.pendingShareMessages.put(((ImageTextEntity)(((MessageImageText)message).getList().get(0))).getFileId(), message.getFrom());
                        }
                    }
                } else if (message.getMessageType() == 15) {
                    // Forward messages follow the same steps as type 14, using the message's own
                    // status and file id. The value stored under the file id here is the file size
                    // rather than the sender, in both the chat and the main screen branches.
                    if (((MessageForward)message).getStatus() == 1L && this.activity instanceof BaseChatActivity) {
                        if (session != null) {
                            String name = session.getSessionName();
                            if ((name == null || name.equals("")) && session.getPublicAccount() != null) {
                                name = session.getPublicAccount().getName();
                            }
                            ((BaseChatActivity)this.activity).failedMessages.add(new ForwardTarget(name, message.getMessageId()));
                        }

                        ((BaseChatActivity)this.activity).pendingReadMap.put(((MessageForward)message).getFileId(), ((MessageForward)message).getFileSize());
                    } else if (((MessageForward)message).getStatus() == 1L && this.activity instanceof MainActivity) {
                        if (session != null) {
                            String name = session.getSessionName();
                            if ((name == null || name.equals("")) && session.getPublicAccount() != null) {
                                name = session.getPublicAccount().getName();
                            }
                            msgTarget = new ForwardTarget(name, message.getMessageId());
                            ChannelFeedFragment fragment = ((MainActivity)this.activity).channelFeedFragment;
                            if (fragment != null) {
                                fragment.pendingTargets.add(msgTarget);
                            }
                        }

                        ChannelFeedFragment feedFragment = ((MainActivity)this.activity).channelFeedFragment;
                        if (feedFragment != null) {
                            feedFragment.pendingShareMessages.put(((MessageForward)message).getFileId(), ((MessageForward)message).getFileSize());
                        }
                    }
                }
            }


            // Ads only apply to image-text rows on the channel feed or main screens; other hosts
            // never touch the ad container.
            if (message.getMessageType() == 14 && (this.activity instanceof ChannelsFeedActivity || this.activity instanceof MainActivity) ) {
                // When ads are off, rootLayout visibility is left as the holder set it.
                boolean isAdEnable = remoteConfig.getBoolean("IS_ADS_ENABLED_FOR_FEED", false);

                if (isAdEnable) {
                    int adRepeateCount = remoteConfig.getInt(5,"JIO_ADS_FREQUENCY_FOR_FEED");
                    // Position 0 never shows an ad; otherwise every adRepeateCount-th item does.
                    int apos = holder.getAbsoluteAdapterPosition();
                    // getAbsoluteAdapterPosition returns -1 for a holder not attached to the
                    // adapter, and the apos > 0 test excludes that too. Example with a frequency
                    // of 5: positions 4, 9 and 14 show an ad, and positions 0 to 3 and 5 to 8 hide
                    // the container.
                    if (apos > 0 && (apos + 1) % adRepeateCount == 0) {
                        ((ImageTextViewHolder) holder).rootLayout.setVisibility(View.VISIBLE);

                        // The ad view is built once per holder and kept across recycling, so a
                        // reused holder shows its cached ad without another request.
                        if (((ImageTextViewHolder) holder).adView == null) {
                            ((ImageTextViewHolder) holder).adView = new JioAdView(((ImageTextViewHolder) holder).activity,"YOUR_AD_SPOT_ID", JioAdView.AD_TYPE.DYNAMIC_DISPLAY);
                            ((ImageTextViewHolder) holder).adView.setAdListener(((ImageTextViewHolder) holder).messageListener);
                            // Only one display size, 300x250, is offered to the ad view.
                            List<Constants.DynamicDisplaySize> sizes = new ArrayList<>();
                            sizes.add(Constants.DynamicDisplaySize.SIZE_300x250);
                            ((ImageTextViewHolder) holder).adView.setDisplayAdSize(sizes);
                            ((ImageTextViewHolder) holder).adView.setContainer(((ImageTextViewHolder) holder).rootLayout);
                            ((ImageTextViewHolder) holder).adView.cacheAd();
                        }
                    } else {
                        ((ImageTextViewHolder) holder).rootLayout.setVisibility(View.GONE);
                    }
                }
            }


            // Messages marked in animatingIds run their animation once, after a short delay.
            if (animatingIds.contains(message.getMessageId())) {
                // Removing the id first makes the animation run once; a later rebind of the same
                // message skips it.
                animatingIds.remove(message.getMessageId());
                // Clears any animation still attached to a recycled view before the new one is
                // scheduled.
                holder.itemView.clearAnimation();
                // Runs a p_2 built from 19, the holder and the message, 500 ms after the bind.
                holder.itemView.postDelayed(new p_2(19, holder, message), 500);
            }
        }
    }

    /**
     * On create view holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the view holder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatMessageViewHolder holder;
        // Each case pairs a layout with a holder class. Some layouts serve several types, with
        // holders given different second arguments, such as the sysnotify layout for types 1, 19
        // and 26.
        switch(viewType) {
            case 0:
                // The inflated view is stored in the matching type field and also handed to the
                // holder, so the field always points at the newest holder's view.
                this.type0View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_text, parent, false);
                holder = new TextMessageHolder(this.type0View, 11);
                break;
            case 1:
                this.type1View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_sysnotify, parent, false);
                holder = new TextMessageHolder(this.type1View, 7);
                break;
            case 2:
                this.type2View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_image, parent, false);
                ChatItemActions actionsHolder = new ChatItemActions(this.type2View);
                holder = actionsHolder;
                // Image rows also get a long-click handler that keeps a reference to the same
                // holder.
                actionsHolder.longClickListener = new ChatLongClickListener(holder, 1);
                break;
            case 3:
                this.type3View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_voice, parent, false);
                holder = new TextMessageHolder(this.type3View, 12);
                break;
            case 4:
                this.type4View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_file, parent, false);
                holder = new TextMessageHolder(this.type4View, 2);
                break;
            case 5:
                this.type5View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_video, parent, false);
                holder = new ChatMessageHolder(this.type5View, 6);
                break;
            case 6:
                this.type6View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_emoticon, parent, false);
                holder = new ChatMessageHolder(this.type6View, 0);
                break;
            case 7:
                this.type7View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_image, parent, false);
                holder = new ChatMessageHolder(this.type7View, 2);
                break;
            case 8:
                this.type8View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_card, parent, false);
                holder = new TextMessageHolder(this.type8View, 0);
                break;
            case 9:
                this.type9View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_location, parent, false);
                holder = new ChatMessageHolder(this.type9View, 3);
                break;
            case 10:
                this.type10View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_multi_image, parent, false);
                holder = new ChatMessageHolder(this.type10View, 4);
                break;
            case 11:
                this.type11View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_typing_text, parent, false);
                holder = new ChatMessageHolder(this.type11View, 7);
                break;
            case 12:
                this.type12View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_free_sms, parent, false);
                holder = new TextMessageHolder(this.type12View, 3);
                break;
            case 13:
                this.type13View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_public_text, parent, false);
                holder = new TextMessageHolder(this.type13View, 8);
                break;
            case 14:
                this.imageTextView = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_public_imagetext_parent, parent, false);
                ImageTextViewHolder txtViewHolder = new ImageTextViewHolder(this.imageTextView);
                holder = txtViewHolder;
                // The ad callback listener is attached here, and onBindViewHolder passes it to the
                // ad view when it creates one.
                txtViewHolder.messageListener = new JioAdCallbackListener(holder, 3);
                break;
            case 15:
                this.forwardView = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_forward, parent, false);
                holder = new ChatMessageHolder(this.forwardView, 1);
                break;
            default:
                // Any type without its own case, such as 16 or 22, is shown with the plain text
                // layout and holder used for type 0.
                this.type0View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_text, parent, false);
                holder = new TextMessageHolder(this.type0View, 11);
                break;
            case 17:
                this.type17View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_public_card, parent, false);
                holder = new TextMessageHolder(this.type17View, 9);
                break;
            case 18:
                this.type18View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_calllog, parent, false);
                holder = new CallLogViewHolder(this.type18View);
                break;
            case 19:
                this.type19View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_sysnotify, parent, false);
                holder = new TextMessageHolder(this.type19View, 5);
                break;
            case 20:
                this.type20View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_notify, parent, false);
                holder = new TextMessageHolder(this.type20View, 4);
                break;
            case 21:
                this.type21View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_rmcshare, parent, false);
                holder = new ChatMessageHolder(this.type21View, 5);
                break;
            case 23:
                this.type23View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_text, parent, false);
                holder = new TextMessageHolder(this.type23View, 6);
                break;
            case 24:
                this.type24View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_custom, parent, false);
                holder = new TextMessageHolder(this.type24View, 1);
                break;
            case 25:
                this.type25View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_mini_app, parent, false);
                holder = new MiniAppHolder(this.type25View);
                break;
            case 26:
                this.type26View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_sysnotify, parent, false);
                holder = new TextMessageHolder(this.type26View, 7);
                break;
            case 27:
                this.type27View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_link_content, parent, false);
                holder = new LinkPreviewHolder(this.type27View);
                break;
            case 28:
                this.type28View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_recall, parent, false);
                holder = new QuoteStatusItemHolder(this.type28View);
                break;
            case 62:
                this.type62View = LayoutInflater.from(this.activity).inflate(R.layout.layout_session_item_imageandvideocombinedgridview, parent, false);
                MultipleMediaHolder mmHolder = new MultipleMediaHolder(this.type62View);
                holder = mmHolder;
                // A multi-media holder starts with no download in progress and a zero start time.
                // Its Handler uses the looper of the thread creating holders, which is the UI
                // thread.
                mmHolder.isDownloading = false;
                mmHolder.downloadStartTime = 0;
                mmHolder.handler = new Handler();
                break;
            case 63:
                this.type63View = LayoutInflater.from(this.activity).inflate(R.layout.show_follow_recommended_channel_view, parent, false);
                // Being the last case, it needs no break.
                holder = new TextMessageHolder(this.type63View, 10);
        }

        // The host chat screen keeps only the gesture listener of the holder created last,
        // replacing the one stored before.
        if (this.activity instanceof BaseChatActivity) {
            ((BaseChatActivity)this.activity).bottomBarHolder = holder.gestureListener;
        }

        return holder;
    }

    // Marks each message that starts a new date group; types 1 and 19 never start one.
    public final void updateGroupHeads() {
        MessageBase xMess;
        SessionManager sessionManager;
        RCSSession currentSession;
        // A null or empty list is left untouched, and no last message is set on the session.
        if (this.messages != null) {
            if (this.messages.size() > 0) {
                // The first row is the starting date for comparisons even when it is type 1 or 19,
                // which never get a header.
                MessageBase msg = (MessageBase)this.messages.get(0);
                sessionManager = RcsAppContext.instance.getGroupMessageManager();
                // A first row of any other type always gets a header and at once becomes the
                // current session's last message, if a current session exists.
                if (msg.getMessageType() != 1 && msg.getMessageType() != 19) {
                    msg.setShowDateHeader(true);
                    if (sessionManager != null) {
                        currentSession = sessionManager.currentSession;
                        if (currentSession != null) {
                            currentSession.setLastMessage(msg);
                        }
                    }
                }

                if (this.messages.size() > 1) {
                    // Walks from the second row, comparing each row's date with the latest row
                    // that started a group. Example: dates Mon 10:00, Mon 11:00, Tue 09:00 give
                    // headers true, false, true, and msg ends on the Tuesday row.
                    for(int i = 1; i < this.messages.size(); ++i) {
                        xMess = (MessageBase)this.messages.get(i);
                        if (xMess.getMessageType() != 1 && xMess.getMessageType() != 19) {
                            // The comparison is by calendar day, not elapsed time, so 23:59 and
                            // 00:01 fall in different groups.
                            if (dates.DateUtils2.isSameDay(xMess.getDate(), msg.getDate())) {
                                xMess.setShowDateHeader(false);
                            } else {
                                xMess.setShowDateHeader(true);
                                // The new group head becomes the reference for the rows that
                                // follow.
                                msg = xMess;
                            }
                        } else {
                            // Type 1 and 19 rows have their header cleared and never move the
                            // reference date.
                            xMess.setShowDateHeader(false);
                        }
                    }

                    // After the loop the session's last message is the head of the final date
                    // group, which is not the last row when several rows share the final day.
                    if (sessionManager != null) {
                        currentSession = sessionManager.currentSession;
                        if (currentSession != null) {
                            currentSession.setLastMessage(msg);
                        }
                    }
                }
            }
        }
    }

    public String getUnreadMessageID() {
        return unreadMessageID;
    }

    public void setUnreadMessageID(String id) {
        unreadMessageID = id;
    }

    public boolean isInitUnreadMessageCount() {
        return initUnreadMessageCount;
    }

    public void setInitUnreadMessageCount(boolean init) {
        initUnreadMessageCount = init;
    }
}
