/*
 * Abstract base for chat row holders in a RecyclerView: initViews looks up the shared row views
 * once, and bindMessage resets and fills them for one message each time the row is recycled.
 * Binding reads app-wide state from the RcsAppContext singleton (message counts, the group
 * session, the contact cache) and from the adapter held as chatState, and it writes the unread
 * anchor id back into chatState. Listener objects are built once in the constructor, each given
 * this holder and an integer action code, and views carry the data those listeners need in their
 * tags. Smaller helpers bind the failed icon, delivery state, time, sender names and text bubble
 * handlers, and static helpers format times and trim long text. activity, chatState and
 * currentSession must be set, and initViews called, before bindMessage, because bindMessage
 * dereferences the looked-up views and these fields without null checks.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatActionHandler;
import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.session.ChatMessageManager;
import app.session.ContactSearchCache;
import app.session.FavoriteTypeRegistry;
import app.session.PublicAccountReceiver;
import logging.ViewHelper;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.QuoteMessageModel;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.dalnetix.util.CinHelper;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.InterceptLayout;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import contact.sort.AvatarDisplayHelper;
import dates.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.normevex.jiochatapp.R;

public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    public Activity activity;
    /**
     * Adapter state shared by every holder in the list: bindMessage reads and clears its enabled
     * flag, sets searchText to the unread anchor id, and onSelectionToggled asks it for a
     * message's index.
     */
    public MessageAdapter chatState;
    /**
     * Stays null until assigned from outside; bindMessage null-checks it before reading
     * bottomBarHolder, but calls isSelected on it directly when a selectable row is bound in
     * selection mode.
     */
    public ChatActionHandler selectionController = null;
    public MultiTypeListener mediaLoader;
    /**
     * Position given to the last bindMessage; onSelectionToggled falls back to it when the pressed
     * view's tag is not a MessageBase.
     */
    public int messagePosition;
    public int layoutType;
    /**
     * Only the value 2 is tested: in that mode the avatar click listeners stay attached, and in
     * every other mode bindMessage detaches them.
     */
    public int displayMode = -1;
    /**
     * First lookup for sender contacts in getContactNames, taken from the session manager when the
     * holder is built.
     */
    public ContactSearchCache contactManager = null;

    // Bound data — set during bindSafely()
    public MessageBase message;
    /**
     * Cleared by bindFailedIcon when it shows the retry icon, and set back by bindMessage on rows
     * that show the date header.
     */
    public boolean timeTextEnabled = true;
    public Object item;
    /**
     * Read for the peer id when deciding on the unread banner, and for type 4 in bindStatusIcon,
     * which is the only place that checks it for null.
     */
    public RCSSession currentSession;

    // View containers
    public View rootView;
    public View contentView;
    /**
     * Found as text_section_menu inside the right container; bindMessage uses it as the
     * forwarded-message footer on the right side.
     */
    public LinearLayout rightBubbleLayout;
    public View leftContainer;
    public View rightContainer;
    public TailTextView rightTailText;

    // Quote support
    public QuoteItemHolder quoteHolder;
    /**
     * Attached to whichever quote frame bindMessage shows; that frame's tags hold the data for the
     * click.
     */
    public View.OnClickListener quoteClickListener;

    // Header views
    public ContactHeaderView leftAvatar;
    public ContactHeaderView rightAvatar;

    public RelativeLayout leftBubbleLayout;
    public RelativeLayout rightBubbleLayout2;

    public LinearLayout leftFooter;
    public View leftBottomView;

    public TextView leftTitleText;
    public TextView leftSubtitleText;

    public FrameLayout leftQuoteFrame;
    public FrameLayout rightQuoteFrame;

    public View leftAvatarFrame;
    public View rightAvatarFrame;

    /**
     * Date header above the bubble, filled by bindMessage, as opposed to the per-bubble clock time
     * from bindTime.
     */
    public TextView timeText;

    /**
     * Hidden at the start of every bind and shown again only on the row chosen as the unread
     * anchor.
     */
    public LinearLayout unreadBanner;
    public TextView unreadBannerText;

    /**
     * Row-wide layer for selection mode: it takes the select click and carries the message in its
     * tag when the row can be selected, and otherwise passes touches to the bottom bar holder.
     */
    public InterceptLayout selectionLayout;
    public CheckBox selectionCheckBox;

    // Selection state
    public String selectedText;

    /** The bubble last clicked (the click listeners and the voice player read its tag). */
    public View bubbleView;

    // Action handlers
    public ChatActionHandler leftActionListener;
    public ChatActionHandler rightActionListener;

    /**
     * Every ChatItemClickListener is given this holder and an action code. Codes 0 to 7 and 9 to
     * 19 are built here once and reused across binds; code 8 is built in bindContactHeader, and
     * codes 20 and 21 in bindTextMessage.
     */
    public final ChatItemClickListener avatarClickListener;
    public final ChatItemClickListener rightAvatarClickListener;
    public final ChatItemClickListener contentClickListener;
    public final ChatItemClickListener selectClickListener;
    public final ChatItemClickListener retryClickListener;
    public final ChatItemClickListener resendClickListener;
    public final MultipleTouchListener gestureListener;
    public final ChatItemClickListener imageClickListener;
    public final ChatItemClickListener videoClickListener;
    public final ChatItemClickListener fileClickListener;
    public final ChatItemClickListener audioClickListener;
    public final ChatItemClickListener locationClickListener;
    public final ChatItemClickListener contactCardClickListener;
    public final ChatItemClickListener linkClickListener;
    public final ChatItemClickListener stickerClickListener;
    public final ChatItemClickListener downloadClickListener;
    public final ChatItemClickListener cancelClickListener;
    public final ChatItemClickListener forwardClickListener;
    public final ChatItemClickListener replyClickListener;
    public final ChatItemClickListener detailClickListener;
    /**
     * Two separate callback instances built on the same holder, so the primary and secondary menus
     * each hold their own object.
     */
    public final MultipleSelectionCallback primaryMenuListener;
    public final MultipleSelectionCallback secondaryMenuListener;

    /**
     * Builds all reusable listeners up front, so rebinding a recycled row only reattaches them and
     * allocates none of these.
     */
    public ChatMessageViewHolder(View itemView) {
        super(itemView);
        new ArrayList<>();
        avatarClickListener = new ChatItemClickListener(this, 0);
        rightAvatarClickListener = new ChatItemClickListener(this, 1);
        contentClickListener = new ChatItemClickListener(this, 2);
        selectClickListener = new ChatItemClickListener(this, 3);
        retryClickListener = new ChatItemClickListener(this, 4);
        resendClickListener = new ChatItemClickListener(this, 5);
        gestureListener = new MultipleTouchListener(this);
        imageClickListener = new ChatItemClickListener(this, 6);
        videoClickListener = new ChatItemClickListener(this, 7);
        fileClickListener = new ChatItemClickListener(this, 9);
        audioClickListener = new ChatItemClickListener(this, 10);
        locationClickListener = new ChatItemClickListener(this, 11);
        contactCardClickListener = new ChatItemClickListener(this, 12);
        linkClickListener = new ChatItemClickListener(this, 13);
        stickerClickListener = new ChatItemClickListener(this, 14);
        downloadClickListener = new ChatItemClickListener(this, 15);
        cancelClickListener = new ChatItemClickListener(this, 16);
        forwardClickListener = new ChatItemClickListener(this, 17);
        replyClickListener = new ChatItemClickListener(this, 18);
        detailClickListener = new ChatItemClickListener(this, 19);
        primaryMenuListener = new MultipleSelectionCallback(this);
        this.secondaryMenuListener = new MultipleSelectionCallback(this);
        RcsAppContext.instance.getSelfContact();
        // Cached once per holder, so every later contact lookup from this holder goes through the
        // same session manager instance.
        contactManager = RcsAppContext.instance.getSessionManager();
        int pref = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        FavoriteTypeRegistry.getInstance();
        FavoriteTypeRegistry.getLocale(pref);
    }

    /**
     * Binds the holder to the item at the given position, ignoring binding errors.
     */
    public void bindSafely(Activity activity, Object item, int position, int layout, int searchMode, boolean isSelectionMode) {
        // Any exception from bindMessage is swallowed. A row that fails part way keeps whatever
        // the earlier steps set, such as both containers hidden at the start of the bind.
        try {
            bindMessage(item, position, isSelectionMode);
        } catch (Exception e) {
        }
    }

    /**
     * Resets the row and then applies each step in turn: the unread anchor, the date header,
     * avatars, selection state, the quote and the forwarded footer. The subclass binders show the
     * right container afterwards.
     */
    public final void bindMessage(Object item, int position, boolean isSelectionMode) {
        this.item = item;
        messagePosition = position;
        // Both sides and the banner are hidden first, because a recycled row may still show the
        // previous message's side; bindBubbleWithSender or bindTextMessage makes the correct
        // container visible again.
        if (leftContainer != null) {
            leftContainer.setVisibility(View.GONE);
        }
        if (rightContainer != null) {
            rightContainer.setVisibility(View.GONE);
        }
        if (unreadBanner != null) {
            unreadBanner.setVisibility(View.GONE);
        }
        if (MessageBase.class.isInstance(item)) {
            message = (MessageBase) item;
        }
        // Counts owned by the shared message manager, read on each bind so every row sees the same
        // numbers.
        int totalMessages = RcsAppContext.instance.getChatMessageManager().loadedCount;
        int unreadCount = RcsAppContext.instance.getChatMessageManager().newMessageCount;
        // The anchor walk runs only while chatState.enabled is set. Going from the newest message
        // backwards, it counts only messages with direction 1 whose type is not 1, and the one
        // that brings the count to zero becomes the anchor. For example, with newMessageCount 0
        // and loadedCount 3, the third such message from the end is chosen. If too few qualify,
        // foundId stays empty and enabled stays set, so the next bind walks again; once an anchor
        // is found, enabled is cleared and later binds skip the walk.
        if (chatState.enabled && totalMessages > 0) {
            ChatMessageManager mm = RcsAppContext.instance.getChatMessageManager();
            int target = unreadCount + totalMessages;
            String foundId = "";
            if (mm.messages != null && target > 0) {
                // Walk back from the newest message to the first one of the unread block
                for (int idx = mm.messages.size() - 1; idx >= 0; idx--) {
                    MessageBase m = (MessageBase) mm.messages.get(idx);
                    if (m.getDirection() == 1 && m.getMessageType() != 1) {
                        target--;
                        if (target == 0) {
                            foundId = m.getMessageId();
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(foundId)) {
                chatState.searchText = foundId;
                chatState.enabled = false;
            }
        }
        // Only the row whose id equals the stored anchor shows the banner, and never for the one
        // excluded peer id. The banner count is loadedCount, so a value of 3 fills general_unread
        // with "3".
        if (totalMessages > 0 && message.getMessageId().equals(chatState.searchText)
                && currentSession.getPeerId() != 600000000513L) {
            if (unreadBanner != null) {
                unreadBanner.setVisibility(View.VISIBLE);
            }
            unreadBannerText.setText(activity.getResources().getString(R.string.general_unread, String.valueOf(totalMessages)));
        } else {
            if (unreadBanner != null) {
                unreadBanner.setVisibility(View.GONE);
            }
        }
        // Types 1 and 19 never get a date header, even when isShowTime is set.
        if (message.isShowTime() && message.getMessageType() != 1 && message.getMessageType() != 19) {
            // bindFailedIcon clears this flag; it is set back here, and the date header is set on
            // every bind.
            if (!timeTextEnabled) {
                timeTextEnabled = true;
            }
            timeText.setVisibility(View.VISIBLE);
            TextView time = timeText;
            Activity act = activity;
            long ts = message.getTimestamp();
            StringBuffer sb = new StringBuffer();
            long current = System.currentTimeMillis();
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(current);
            Calendar msgCal = Calendar.getInstance();
            msgCal.setTimeInMillis(ts);
            String datePattern = DateUtils2.getDatePattern(act);
            // Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY (1) maps to index 0, general_sun,
            // and SATURDAY (7) maps to index 6, general_sat.
            int[] weekResIds = new int[] {
                    R.string.general_sun,
                    R.string.general_mon,
                    R.string.general_tue,
                    R.string.general_wed,
                    R.string.general_thu,
                    R.string.general_fri,
                    R.string.general_sat
            };
            Date msgDate = msgCal.getTime();
            int daysBetween = DateUtils2.getDaysBetween(nowCal, msgCal);
            // Within the week window, a day difference of 0 or less and a difference of 1 each get
            // their own fixed resource string, and 2 to 6 get the weekday name. Anything else, or
            // anything outside the window, falls back to the device date pattern.
            if (DateUtils2.isWithinWeek(ts, current)) {
                if (daysBetween <= 0) {
                    sb.append(act.getString(2131953508));
                } else if (daysBetween == 1) {
                    sb.append(act.getString(2131953603));
                } else if (daysBetween <= 6 && daysBetween > 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(ts);
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    sb.append(act.getString(weekResIds[dayOfWeek - 1]));
                } else {
                    // Locale.ENGLISH keeps month and day names in English whatever the app
                    // language is, while the order of the fields comes from the device pattern.
                    sb.append(new SimpleDateFormat(datePattern, Locale.ENGLISH).format(msgDate));
                }
            } else {
                sb.append(new SimpleDateFormat(datePattern, Locale.ENGLISH).format(msgDate));
            }
            time.setText(sb.toString());
        } else if (timeText != null) {
            timeText.setVisibility(View.GONE);
        }
        // After the branches below, the four avatar views always end hidden. Only the right avatar
        // frame can end visible, for messages of other types whose direction is not 1.
        leftAvatar.setVisibility(View.VISIBLE);
        leftAvatarFrame.setVisibility(View.VISIBLE);
        rightAvatarFrame.setVisibility(View.VISIBLE);
        rightAvatar.setVisibility(View.VISIBLE);
        // The avatar tag carries the id that the click listener opens. The group session's peer id is only
        // a fallback for a sender id of 0.
        if (message.getFrom() != 0L) {
            // If the sender id is 0 and there is no group session, the tag keeps the value from
            // the previous bind of this recycled row.
            leftAvatar.setTag(message.getFrom());
        } else if (RcsAppContext.instance.getGroupMessageManager() != null
                && RcsAppContext.instance.getGroupMessageManager().currentSession != null) {
            leftAvatar.setTag(RcsAppContext.instance.getGroupMessageManager().currentSession.getPeerId());
        }
        leftAvatar.setOnClickListener(avatarClickListener);
        rightAvatar.setOnClickListener(rightAvatarClickListener);
        // In both branches the avatar views are hidden; the branches differ only in whether the
        // click listeners set just above stay attached.
        if (displayMode == 2) {
            long sender = message.getFrom();
            if (contactManager.getFirstContactByGroupId(sender) != null
                    && RcsAppContext.instance.getSelfContact() != null) {
                RcsAppContext.instance.getSelfContact();
            }
            leftAvatar.setVisibility(View.GONE);
            leftAvatarFrame.setVisibility(View.GONE);
            rightAvatarFrame.setVisibility(View.GONE);
            rightAvatar.setVisibility(View.GONE);
        } else {
            leftAvatarFrame.setVisibility(View.GONE);
            leftAvatar.setVisibility(View.GONE);
            leftAvatar.setOnClickListener(null);
            rightAvatarFrame.setVisibility(View.GONE);
            rightAvatar.setVisibility(View.GONE);
            rightAvatar.setOnClickListener(null);
        }
        if (message.getMessageType() == 1 || message.getMessageType() == 19
                || message.getMessageType() == 20) {
            leftAvatarFrame.setVisibility(View.GONE);
            leftAvatar.setVisibility(View.GONE);
            leftAvatar.setOnClickListener(null);
            rightAvatar.setVisibility(View.GONE);
            rightAvatarFrame.setVisibility(View.GONE);
        } else {
            if (message.getDirection() != 1) {
                leftAvatarFrame.setVisibility(View.GONE);
                leftAvatar.setVisibility(View.GONE);
                leftAvatar.setOnClickListener(null);
                if (displayMode == 2) {
                    rightAvatar.setVisibility(View.GONE);
                } else {
                    rightAvatar.setVisibility(View.GONE);
                }
                rightAvatarFrame.setVisibility(View.VISIBLE);
            } else {
                rightAvatar.setVisibility(View.GONE);
                rightAvatarFrame.setVisibility(View.GONE);
            }
        }
        // Type 11 rows are never selectable, even in selection mode: their touches go to the
        // bottom bar holder and the checkbox is hidden and cleared. Types 1, 19, 20 and 26 fall to
        // the last branch, which does the same.
        if (isSelectionMode && message.getMessageType() == 11) {
            selectionLayout.clickable = false;
            selectionLayout.setOnClickListener(null);
            selectionLayout.setTag(null);
            if (selectionController != null) {
                selectionLayout.setOnTouchListener(selectionController.screen.bottomBarHolder);
            }
            selectionCheckBox.setVisibility(View.GONE);
            selectionCheckBox.setChecked(false);
        } else if (isSelectionMode && message.getMessageType() != 1 && message.getMessageType() != 19
                && message.getMessageType() != 20 && message.getMessageType() != 26) {
            // A selectable row is tagged with its message so selectClickListener knows what to
            // toggle. The checkbox state comes from the controller on every bind, so recycled rows
            // never keep a stale check.
            selectionLayout.clickable = true;
            selectionLayout.setOnClickListener(selectClickListener);
            selectionLayout.setTag(message);
            selectionLayout.setOnTouchListener(null);
            selectionCheckBox.setVisibility(View.VISIBLE);
            boolean selected = selectionController.isSelected(message);
            selectionCheckBox.setChecked(selected);
        } else {
            selectionLayout.clickable = false;
            selectionLayout.setOnClickListener(null);
            selectionLayout.setTag(null);
            if (selectionController != null) {
                selectionLayout.setOnTouchListener(selectionController.screen.bottomBarHolder);
            }
            selectionCheckBox.setVisibility(View.GONE);
            selectionCheckBox.setChecked(false);
        }
        // Quote binding is wrapped so that a failure here still lets the footer step below run.
        try {
            if (message.getQuoteInfo() == null || message.isRecalled()) {
                if (leftQuoteFrame != null && rightQuoteFrame != null) {
                    leftQuoteFrame.setVisibility(View.GONE);
                    rightQuoteFrame.setVisibility(View.GONE);
                }
            } else {
                MessageBase m = message;
                // The quote model is built once from the quote info and cached on the message, so
                // later binds of the same message reuse it.
                if (m.mQuoteModel == null) {
                    m.mQuoteModel = new QuoteMessageModel(m.getQuoteInfo());
                }
                if (quoteHolder != null) {
                    // Direction 0 uses the right frame and direction 1 the left. Any other
                    // direction shows neither frame, but the quote content is still bound below.
                    if (message.getDirection() == 0 && rightContainer != null) {
                        rightQuoteFrame.setVisibility(View.VISIBLE);
                        quoteHolder.initViews(activity, rightQuoteFrame);
                        rightQuoteFrame.setOnClickListener(quoteClickListener);
                        // The tag keys are resource ids. They carry the quote's sender, the quoted
                        // message id, this message's id and, when the quoted message is loaded,
                        // its sequence, for use by quoteClickListener.
                        rightQuoteFrame.setTag(2131365575, ((QuoteMessageModel) message.mQuoteModel).getQuoteSender());
                        rightQuoteFrame.setTag(2131365581, Long.valueOf(((QuoteMessageModel) message.mQuoteModel).getQuoteMessageId()));
                        rightQuoteFrame.setTag(2131365576, message.getMessageId());
                        QuoteMessageModel quoteModel = (QuoteMessageModel) message.mQuoteModel;
                        if (quoteModel.mMessage != null) {
                            rightQuoteFrame.setTag(2131365583, Long.valueOf(quoteModel.mMessage.getSequence()));
                        }
                    } else if (message.getDirection() == 1 && leftContainer != null) {
                        leftQuoteFrame.setVisibility(View.VISIBLE);
                        quoteHolder.initViews(activity, leftQuoteFrame);
                        leftQuoteFrame.setOnClickListener(quoteClickListener);
                        leftQuoteFrame.setTag(2131365575, ((QuoteMessageModel) message.mQuoteModel).getQuoteSender());
                        leftQuoteFrame.setTag(2131365581, Long.valueOf(((QuoteMessageModel) message.mQuoteModel).getQuoteMessageId()));
                        leftQuoteFrame.setTag(2131365576, message.getMessageId());
                        QuoteMessageModel quoteModel = (QuoteMessageModel) message.mQuoteModel;
                        if (quoteModel.mMessage != null) {
                            leftQuoteFrame.setTag(2131365583, Long.valueOf(quoteModel.mMessage.getSequence()));
                        }
                    }
                    quoteHolder.bindQuoteContent(message, (QuoteMessageModel) message.mQuoteModel, currentSession);
                }
            }
        } catch (Exception e) {
        }
        // Footers are shown only for forwarded messages (isForward 1) that are not recalled. Every
        // other case hides them.
        if (message.getIsForward() != 1 || message.isRecalled()) {
            if (rightBubbleLayout != null) {
                rightBubbleLayout.setVisibility(View.GONE);
            }
            if (leftFooter != null) {
                leftFooter.setVisibility(View.GONE);
            }
        } else if (message.getDirection() == 0
                || message.getDirection() == 2 && rightContainer != null) {
            if (rightBubbleLayout != null) {
                rightBubbleLayout.setVisibility(View.VISIBLE);
                if (rightTailText != null) {
                    rightTailText.setPadding(5, 2, 5, 2);
                }
            }
        } else if (leftContainer != null) {
            if (leftBottomView != null) {
                leftBottomView.setVisibility(View.VISIBLE);
            }
            leftFooter.setVisibility(View.VISIBLE);
            if (CinHelper.isGroupId(message.getTo())) {
                leftTitleText.setVisibility(View.VISIBLE);
                leftSubtitleText.setVisibility(View.VISIBLE);
            } else {
                leftTitleText.setVisibility(View.GONE);
                leftSubtitleText.setVisibility(View.GONE);
            }
            // Type 21 rows get their left bottom view's bottom edge set to 2.
            if (message.getMessageType() == 21) {
                leftBottomView.setBottom(2);
            }
        }
    }

    /**
     * Looks up the sender in the contact cache, falling back to the contact database.
     * Returns array: [0]=displayName, [1]=mobile number, or the RCS name prefixed with ~
     * for contacts that are not saved.
     */
    public final String[] getContactNames(long sender) {
        // Both entries default to empty strings when neither the cache nor the database knows the
        // sender.
        String[] names = { "", "" };
        TContact contact = contactManager.getFirstContactByGroupId(sender);
        if (contact == null) {
            // Falls back to the contact database when the cache has no entry.
            contact = RCSContactDataDAO.getContactByUserId(activity.getContentResolver(), sender);
        }
        if (contact != null) {
            // A positive contact id means a saved contact, which returns its display name and
            // mobile number. Otherwise entry 0 is the resolved mobile number and entry 1 is "~"
            // plus the profile name, and callers test for that "~" to tell the two cases apart. A
            // null profile name gives "~null", because StringBuilder appends null as text.
            if (contact.getContactId() > 0) {
                names[0] = contact.getDisplayName();
                names[1] = contact.getMobileNum();
            } else {
                names[0] = contact.resolveMobileNum();
                String profileName = contact.getRcsName();
                StringBuilder sb = new StringBuilder();
                names[1] = sb.append("~").append(profileName).toString();
            }
        }
        return names;
    }

    /**
     * Creates layout params for an image/video cell given its bitmap dimensions.
     * @param bitmap the image or video thumbnail
     * @param isVideo true to use the narrower minimum width for portrait images
     */
    public final RelativeLayout.LayoutParams createImageLayoutParams(Bitmap bitmap, boolean isVideo) {
        RelativeLayout.LayoutParams layoutParams;
        // The scaled side is worked out in dp with integer division before conversion to pixels. A
        // 400x300 bitmap gives 250dp by 187dp, since 300*250/400 is 187.5, cut to 187.
        if (bitmap != null) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                layoutParams = new RelativeLayout.LayoutParams(
                    ScreenUtils.dpToPx(this.activity, 250),
                    ScreenUtils.dpToPx(this.activity,
                        bitmap.getHeight() * 250 / bitmap.getWidth()));
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                // Portrait images are 250dp high, with a width of 250*w/h raised to a minimum
                // width. That minimum depends on isVideo and the 24-hour setting: 65 or 95dp for
                // video, 135 or 250dp otherwise. A 300x600 image on a 12-hour clock works out to
                // 125dp, so it is widened to 250dp.
                int minWidth;
                if (isVideo) {
                    Activity activity = this.activity;
                    boolean is24 = DateFormat.is24HourFormat(activity);
                    float dp = is24 ? 65.0f : 95.0f;
                    minWidth = ScreenUtils.dpToPx(activity, dp);
                } else {
                    Activity activity = this.activity;
                    boolean is24h = DateFormat.is24HourFormat(activity);
                    float dp = is24h ? 135.0f : 250.0f;
                    minWidth = ScreenUtils.dpToPx(activity, dp);
                }
                int calculatedWidth = ScreenUtils.dpToPx(this.activity,
                    bitmap.getWidth() * 250 / bitmap.getHeight());
                int finalWidth = calculatedWidth >= minWidth ? calculatedWidth : minWidth;
                layoutParams = new RelativeLayout.LayoutParams(finalWidth,
                    ScreenUtils.dpToPx(this.activity, 250));
            } else if (bitmap.getWidth() == bitmap.getHeight()) {
                float size = 250;
                layoutParams = new RelativeLayout.LayoutParams(
                    ScreenUtils.dpToPx(this.activity, size),
                    ScreenUtils.dpToPx(this.activity, size));
            } else {
                layoutParams = null;
            }
        } else {
            // With no bitmap, a fixed 100dp by 80dp cell is used.
            layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.activity, 100.0f),
                ScreenUtils.dpToPx(this.activity, 80.0f));
        }
        return layoutParams;
    }

    /**
     * Extracts a video's duration in seconds, or 0 when it cannot be read.
     */
    public final int getVideoDurationSeconds(String path) {
        int seconds = 0;
        try {
            // release runs in the finally block, so the retriever is freed even when setDataSource
            // or parsing throws.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            double ms;
            try {
                retriever.setDataSource(activity, Uri.parse(path));
                // The duration comes back as milliseconds in a string and is floored to whole
                // seconds: "61500" gives 61. A missing key makes parseDouble throw on null, which
                // the outer catch turns into 0.
                ms = Double.parseDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                retriever.release();
            }
            seconds = (int) Math.floor(ms / 1000.0);
        } catch (Exception e) {
        }
        return seconds;
    }

    /**
     * Initializes the standard view references from the inflated layout.
     */
    public final void initViews(View rootView, int leftContainerId, int rightContainerId) {
        // A new quote holder is made on each call. The rootView parameter shadows the field of the
        // same name, and this method does not assign that field.
        quoteHolder = new QuoteItemHolder();
        if (rootView != null) {
            // An id of 0 or less means the layout has no side there, so the container is set to
            // null, which bindMessage and the quote and footer steps check for.
            if (leftContainerId > 0) {
                leftContainer = rootView.findViewById(leftContainerId);
                if (leftContainer != null) {
                    leftContainer.setTag(rootView.getTag());
                    // The quote frames are searched from the root, not from inside the containers,
                    // and start hidden until bindMessage finds a quote.
                    leftQuoteFrame = rootView.findViewById(R.id.left_quote_frame);
                    if (leftQuoteFrame != null) {
                        leftQuoteFrame.setVisibility(View.GONE);
                    }
                    leftFooter = leftContainer.findViewById(R.id.left_footer);
                    leftTitleText = leftContainer.findViewById(R.id.tv_msg_status);
                    leftSubtitleText = leftContainer.findViewById(R.id.tv_msg_origin);
                    leftBottomView = leftContainer.findViewById(R.id.left_bottom_view);
                    // Some layouts use a second id for the bottom view, so it is looked up under
                    // that id when the first is missing.
                    if (leftBottomView == null) {
                        leftBottomView = leftContainer.findViewById(R.id.chat_message_view_holder_left_bottom_view);
                    }
                }
            } else {
                leftContainer = null;
            }
            if (rightContainerId > 0) {
                rightQuoteFrame = rootView.findViewById(R.id.right_quote_frame);
                if (rightQuoteFrame != null) {
                    rightQuoteFrame.setVisibility(View.GONE);
                }
                rightContainer = rootView.findViewById(rightContainerId);
                if (rightContainer != null) {
                    rightBubbleLayout = rightContainer.findViewById(R.id.text_section_menu);
                    rightTailText = rightContainer.findViewById(R.id.message_text_view);
                }
            } else {
                rightContainer = null;
            }
            leftAvatarFrame = rootView.findViewById(R.id.left_avatar_frame);
            rightAvatarFrame = rootView.findViewById(R.id.right_avatar_frame);
            timeText = rootView.findViewById(R.id.text_time);
            leftBubbleLayout = rootView.findViewById(R.id.left_bubble_layout);
            rightBubbleLayout2 = rootView.findViewById(R.id.right_bubble_layout2);
            leftAvatar = rootView.findViewById(R.id.left_avatar);
            rightAvatar = rootView.findViewById(R.id.right_avatar);
            TextView leftNameView = rootView.findViewById(R.id.left_name_view);
            // Each bubble layout is tagged with its avatar and name view as a pair, so code given
            // only the bubble can reach both.
            View[] leftViews = { leftAvatar, leftNameView };
            TextView rightNameView = rootView.findViewById(R.id.right_name_view);
            View[] rightViews = { rightAvatar, rightNameView };
            if (leftBubbleLayout != null) {
                leftBubbleLayout.setTag(leftViews);
            }
            if (rightBubbleLayout2 != null) {
                rightBubbleLayout2.setTag(rightViews);
            }
            unreadBanner = rootView.findViewById(R.id.unread_banner);
            unreadBannerText = rootView.findViewById(R.id.unread_banner_text);
            selectionLayout = rootView.findViewById(R.id.selection_layout);
            selectionCheckBox = rootView.findViewById(R.id.selection_check_box);
        }
    }

    /**
     * Shows/hides the failed send icon and wires up the retry click.
     */
    public final void bindFailedIcon(MessageBase message, ImageView imageView, ImageView imageView2) {
        // With a null message the views are left exactly as they were.
        if (message == null) {
            return;
        }
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
        }
        // The icon is reset on every call because holders are recycled and may still show the
        // previous message's retry state.
        imageView.setTag(null);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(null);
        int contentType = message.getType();
        // Only content types 3 and 15 get the retry icon. The icon's tag points to the second
        // view, whose tag is the message, so retryClickListener reaches the message through that
        // chain. In this case imageView2 is dereferenced and must not be null.
        if (contentType == 3 || contentType == 15) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(2131231080);
            imageView.setContentDescription(activity.getResources().getString(R.string.general_resendmessage));
            imageView2.setTag(message);
            imageView.setTag(imageView2);
            // The next bindMessage sets this flag back.
            timeTextEnabled = false;
            imageView.setOnClickListener(retryClickListener);
        }
    }

    /**
     * Shows the message time and the delivery state icon.
     */
    public void bindStatusIcon(MessageBase message, ImageView statusIcon, TextView sendingText, View extraView) {
        if (message == null) {
            return;
        }
        // The clock time uses the same formatting as bindTime.
        if (sendingText != null) {
            int pref = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
            Activity activity = this.activity;
            long timestamp = message.getTimestamp();
            FavoriteTypeRegistry.getInstance();
            FavoriteTypeRegistry.getLocale(pref);
            String formatted = formatTime(timestamp, activity);
            if (!TextUtils.isEmpty(formatted)) {
                sendingText.setVisibility(View.VISIBLE);
                sendingText.setText(formatted);
            } else {
                sendingText.setVisibility(View.GONE);
            }
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        // The icon is hidden and reset before the switch, so types not matched below (anything but
        // 1, 2, 5 and 6) end with no icon.
        if (statusIcon != null) {
            statusIcon.setTag(null);
            statusIcon.setVisibility(View.GONE);
            statusIcon.setOnClickListener(null);
            ViewHelper.resetView(statusIcon);
            int contentType = message.getType();
            switch (contentType) {
                // Message type 12 always gets the same drawable with the sent description.
                // Otherwise type 1 shows sent, type 2 shows delivered, and either shows read when
                // the session type is 4.
                case 1:
                    statusIcon.setVisibility(View.VISIBLE);
                    if (message.getMessageType() == 12) {
                        statusIcon.setImageResource(2131231837);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_sent_description));
                        break;
                    } else if (currentSession == null || currentSession.getType() != 4) {
                        statusIcon.setImageResource(R.drawable.msg_status_sent);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_sent_description));
                        break;
                    } else {
                        statusIcon.setImageResource(R.drawable.msg_status_read);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_read_description));
                        break;
                    }
                case 2:
                    statusIcon.setVisibility(View.VISIBLE);
                    if (message.getMessageType() == 12) {
                        statusIcon.setImageResource(2131231837);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_sent_description));
                        break;
                    } else if (currentSession == null || currentSession.getType() != 4) {
                        statusIcon.setImageResource(R.drawable.msg_status_delivered);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_delivered_description));
                        break;
                    } else {
                        statusIcon.setImageResource(R.drawable.msg_status_read);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_read_description));
                        break;
                    }
                // Type 5 shows only extraView and leaves the status icon hidden.
                case 5:
                    if (extraView != null) {
                        extraView.setVisibility(View.VISIBLE);
                        break;
                    }
                    break;
                // Type 6 shows read unless the message type is 12.
                case 6:
                    statusIcon.setVisibility(View.VISIBLE);
                    if (message.getMessageType() == 12) {
                        statusIcon.setImageResource(2131231837);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_sent_description));
                    } else {
                        statusIcon.setImageResource(R.drawable.msg_status_read);
                        statusIcon.setContentDescription(activity.getResources().getString(R.string.message_read_description));
                    }
                    break;
            }
        }
    }

    /**
     * Formats and displays the message timestamp.
     */
    public final void bindTime(TextView timeView, MessageBase message) {
        // message is dereferenced here without a check, so it must not be null whenever timeView
        // is given.
        if (timeView != null) {
            int pref = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
            Activity activity = this.activity;
            long timestamp = message.getTimestamp();
            FavoriteTypeRegistry.getInstance();
            FavoriteTypeRegistry.getLocale(pref);
            String formatted = formatTime(timestamp, activity);
            if (!TextUtils.isEmpty(formatted)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(formatted);
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards a long press on a message to the selection controller.
     */
    public final boolean onSelectionToggled(View view, boolean isSelected) {
        ImageTextEntity entity = null;
        // The tag is cast to ImageTextEntity only on the selected path; otherwise a null entity is
        // passed on.
        if (isSelected) {
            entity = (ImageTextEntity) view.getTag();
        }
        if (selectionController != null) {
            // A MessageBase tag is turned into a position by looking up its id in the adapter; any
            // other tag falls back to the last bound position.
            if (view.getTag() == null || !(view.getTag() instanceof MessageBase)) {
                selectionController.onMessageLongPress(messagePosition, entity);
            } else {
                int position = chatState.indexOfMessageId(((MessageBase) view.getTag()).getMessageId());
                selectionController.onMessageLongPress(position, entity);
            }
        }
        // The return value is the opposite of the isSelected argument.
        return !isSelected;
    }

    /**
     * Shows the bubble with its long click and, for messages that show the sender, the sender names.
     */
    public final void bindBubbleWithSender(View container, View bubble, TextView nameView, TextView profileNameView, MessageBase message) {
        // Makes the container visible again after bindMessage hid it.
        container.setVisibility(View.VISIBLE);
        bubble.setOnLongClickListener(new HolderLongClickListener(this, 0));
        if (nameView != null) {
            // Sender names are shown only when the destination is a group id; the lookup uses
            // getSenderId, while the click tags hold getFrom.
            if (CinHelper.isGroupId(message.getTo())) {
                String[] names = getContactNames(message.getSenderId());
                String displayName = names[0];
                nameView.setText(displayName);
                nameView.setVisibility(View.VISIBLE);
                ChatItemClickListener senderClickListener = avatarClickListener;
                if (profileNameView != null) {
                    // For an unsaved contact (the "~" entry) the profile name is shown and the
                    // name colour is keyed by the display name. For a saved contact the colour is
                    // keyed by the mobile number.
                    if (names[1].trim().startsWith("~")) {
                        profileNameView.setText(names[1]);
                        profileNameView.setVisibility(View.VISIBLE);
                        nameView.setTextColor(RcsAppContext.instance.getArrayValueForKey(displayName));
                    } else {
                        profileNameView.setVisibility(View.GONE);
                        nameView.setTextColor(RcsAppContext.instance.getArrayValueForKey(names[1]));
                    }
                    profileNameView.setTag(Long.valueOf(message.getFrom()));
                    profileNameView.setOnClickListener(senderClickListener);
                }
                nameView.setTag(Long.valueOf(message.getFrom()));
                nameView.setOnClickListener(senderClickListener);
            } else {
                nameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the click and long click handlers of a text bubble and shows the sender names.
     * Texts of 5000 characters or more get no click handler.
     */
    public final void bindTextMessage(View container, View bubble, TextView nameView, TextView profileNameView, MessageBase message) {
        if (bubble != null) {
            // Container and bubble are both tagged with the message so that the long click and
            // click listeners can read it from whichever view fired.
            bubble.setTag(message);
            container.setTag(message);
            // The last argument of each ImageTextLongClickListener, 0 to 5, tells it which of the
            // six views was pressed.
            boolean isImageText = message instanceof MessageImageText;
            TailTextView tailText = bubble.findViewById(R.id.tail_text_view);
            TailTextView belowTailText = bubble.findViewById(R.id.message_text_view);
            if (tailText != null) {
                TextView textView = tailText.findViewById(R.id.chat_message_view_holder_text_view);
                textView.setOnLongClickListener(new ImageTextLongClickListener(this, isImageText, 0));
                // The cast needs the message to be a MessageText whenever a tail text view exists
                // in the bubble.
                MessageBase textMessage = (MessageText) message;
                // Texts of 5000 characters or more after trimming, the limit truncateText cuts to,
                // get only the long click and no tap handler.
                if ((textMessage.getContent() == null ? "" : textMessage.getContent().trim()).length() < 5000) {
                    textView.setOnClickListener(new ChatItemClickListener(this, 20));
                }
            }
            if (belowTailText != null) {
                TextView textView = belowTailText.findViewById(R.id.chat_message_view_holder_text_view);
                textView.setOnLongClickListener(new ImageTextLongClickListener(this, isImageText, 1));
                MessageBase textMessage = (MessageText) message;
                if ((textMessage.getContent() != null ? textMessage.getContent().trim() : "").length() < 5000) {
                    textView.setOnClickListener(new ChatItemClickListener(this, 21));
                }
            }
            container.setOnLongClickListener(new ImageTextLongClickListener(this, isImageText, 2));
            bubble.setOnLongClickListener(new ImageTextLongClickListener(this, isImageText, 3));
            if (leftQuoteFrame != null) {
                leftQuoteFrame.setOnLongClickListener(new ImageTextLongClickListener(this, isImageText, 4));
            }
            if (rightQuoteFrame != null) {
                rightQuoteFrame.setOnLongClickListener(new ImageTextLongClickListener(this, isImageText, 5));
            }
            container.setVisibility(View.VISIBLE);
            // The outgoing bubble background is set for direction 0, except for type 6 and image
            // messages.
            if (message.getDirection() == 0 && message.getMessageType() != 6 && !(message instanceof MessageImages)) {
                bubble.setBackgroundResource(2131230964);
            }
        }
        // Same sender-name rules as bindBubbleWithSender.
        if (nameView != null) {
            if (CinHelper.isGroupId(message.getTo())) {
                String[] names = getContactNames(message.getSenderId());
                String displayName = names[0];
                nameView.setText(displayName);
                nameView.setVisibility(View.VISIBLE);
                ChatItemClickListener senderClickListener = avatarClickListener;
                if (profileNameView != null) {
                    if (names[1].trim().startsWith("~")) {
                        profileNameView.setText(names[1]);
                        profileNameView.setVisibility(View.VISIBLE);
                        nameView.setTextColor(RcsAppContext.instance.getArrayValueForKey(displayName));
                    } else {
                        profileNameView.setVisibility(View.GONE);
                        nameView.setTextColor(RcsAppContext.instance.getArrayValueForKey(names[1]));
                    }
                    profileNameView.setTag(Long.valueOf(message.getFrom()));
                    profileNameView.setOnClickListener(senderClickListener);
                }
                nameView.setTag(Long.valueOf(message.getFrom()));
                nameView.setOnClickListener(senderClickListener);
            } else {
                nameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bubble binder every holder calls: the text bubble's wiring, which leaves bubbles without
     * tail views to the long click and sender names.
     */
    public final void bindContent(View container, View bubble, TextView nameView, TextView profileNameView, MessageBase message) {
        bindTextMessage(container, bubble, nameView, profileNameView, message);
    }

    public abstract boolean canSelect(MessageBase message);

    public abstract void setupLayout(Activity activity, MessageAdapter adapter, View view);

    /**
     * Cuts the text at 5000 characters, preferring a '#' among the last ten positions, and appends "...".
     */
    public static String truncateText(String text) {
        // Scans positions 5000 down to 4991 and cuts before the first '#' it finds, so the '#' is
        // dropped. A '#' at 4995 gives 4995 characters plus "...", 4998 in total; with no '#' the
        // result is 5003 characters. charAt(5000) is read first, so the text must be at least 5001
        // characters long.
        int endPos = -1;
        int i = 0;
        while (i < 10) {
            int pos = 5000 - i;
            if (text.charAt(pos) == '#') {
                endPos = pos;
                break;
            }
            i++;
        }
        String truncated = text.substring(0, endPos < 0 ? 5000 : endPos);
        StringBuilder sb = new StringBuilder();
        sb.append(truncated);
        sb.append("...");
        return sb.toString();
    }

    public static String formatTime(long timestamp, Context context) {
        // With the 24-hour setting the result is "HH:mm", else "hh:mm a" with English AM/PM: 14:05
        // gives "14:05" or "02:05 PM". The default time zone is used.
        boolean is24Hour = DateFormat.is24HourFormat(context);
        Calendar cal = Calendar.getInstance();
        Locale locale = Locale.ENGLISH;
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = is24Hour ? new SimpleDateFormat("HH:mm", locale) : new SimpleDateFormat("hh:mm a", locale);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static void openMessageTag(ChatMessageViewHolder eventHandler, View view) {
        // The view's tag must hold a MessageMultiple. Both directions open the map with it, and
        // direction 1 also records the current time as the last open time first.
        MessageMultiple message = (MessageMultiple) view.getTag();
        if (message.getDirection() == 1) {
            RcsAppContext.instance.getSelfContact();
            DateUtils2.setLastOpenTime(System.currentTimeMillis());
            NavigationUtils.openMap(eventHandler.activity, message);
        } else {
            NavigationUtils.openMap(eventHandler.activity, message);
        }
    }

    /**
     * Shows the public account header of the message sender.
     */
    public final void bindContactHeader() {
        // Reads the rootView field and the bound message, so both must be set before this is
        // called.
        View headerLayout = (RelativeLayout) rootView.findViewById(R.id.chat_message_view_holder_header_layout);
        RelativeLayout avatarLayout = rootView.findViewById(R.id.local_contact_header_view);
        ContactHeaderView avatarView = rootView.findViewById(R.id.chat_message_view_holder_avatar_view);
        TextView nameView = rootView.findViewById(R.id.local_linear_layout);
        TextView titleView = rootView.findViewById(R.id.local_button);
        // Tagged with the avatar and name pair, as initViews does for the bubble layouts.
        avatarLayout.setTag(new View[]{avatarView, nameView});
        PublicEntity entity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(message.getFrom());
        RcsAppContext.instance.getContactSyncManager();
        ContactItemViewModel model = PublicAccountReceiver.toViewModel(entity);
        // If no view model comes back, the header is still shown and keeps whatever avatar and
        // title the recycled row had.
        if (model != null) {
            AvatarDisplayHelper.showItemAvatar(avatarLayout, model, 2131231215);
            titleView.setText(model.name);
        }
        headerLayout.setVisibility(View.VISIBLE);
        // Action 8 is the one click code not built in the constructor; a new listener is made on
        // every call.
        headerLayout.setOnClickListener(new ChatItemClickListener(this, 8));
    }
}
