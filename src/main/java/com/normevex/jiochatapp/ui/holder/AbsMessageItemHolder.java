/*
 * Binds one chat message to a recycled list row and handles taps on that row. A subclass builds
 * the row, the protected initView looks up the shared child views, initContacts supplies the
 * session, and displayItemView is called on each bind to set the unread banner, the date header,
 * avatars, multi-select state, the quoted-reply preview and the forward badge. The status helpers
 * draw send-state icons and times. The static on*Click methods take the holder as an argument and
 * start downloads, voice playback or other activities through RcsAppContext's managers. Per-bind
 * state lives in instance fields such as mMsg and itemPosition, while the static listeners are
 * shared by every holder.
 */
package com.normevex.jiochatapp.ui.holder;

import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import com.android.api.utils.lang.CommonUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import app.session.ContactSearchCache;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.SearchManager;
import app.session.SessionManager;
import app.rmc.RmcChannelManager;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.QuoteMessageModel;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.BaseChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.OnSingleClickListener;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.InterceptLayout;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.almenex.voice.ExoAudioPlayer;
import org.almenex.voice.IVoicePlayer;
import org.almenex.voice.VoiceChatPlayer;

/**
 * Abstract base for every message row type. Subclasses supply the row view and the refresh rule,
 * and inherit the binding, status, layout and click logic below.
 */
public abstract class AbsMessageItemHolder {

    /**
     * Read without null checks by displayItemView, resendMessageAction and the file and video
     * handlers, so it must be assigned before any of them run.
     */
    protected MessageAdapter mAdapter;

    /**
     * Each message type builds and returns its own row view from the activity and adapter.
     */
    public abstract View initView(Activity context, MessageAdapter adapter);

    /**
     * Tells whether the given item calls for a rebind; each subclass defines the rule.
     */
    public abstract boolean need2Refresh(Object item);

    public int type;
    /**
     * Raw object from the last bind. mMsg is only replaced when this is a MessageBase, so a
     * non-message item leaves the previous mMsg in place.
     */
    protected Object item;
    protected Activity mContext;
    protected MessageBase mMsg;
    protected View convertView;

    /**
     * Filled once in the constructor from RcsAppContext and not refreshed later.
     */
    protected TContact mSelf = null;
    /**
     * Holds the session manager. It is used for contact lookups by user id, as in getContactName
     * and the group branch of displayItemView.
     */
    protected ContactSearchCache mContactManager = null;
    /**
     * Stays -1 until initContacts receives a non-null session. Value 2 is treated as a group, 0
     * and 6 as a contact chat and 4 as a public account.
     */
    protected int mSessionType = -1;
    protected RCSSession mSession;

    /**
     * Set by initContacts only for session types 0 and 6, falling back to a lookup by the peer id.
     */
    protected TContact mContact = null;
    /**
     * Set by initContacts only for session type 4, falling back to the followed-public list.
     */
    protected PublicEntity mPublicAccount = null;

    /**
     * Used without null checks for touch forwarding, selection toggling and long clicks, so it
     * must be set before the first bind.
     */
    protected BaseChatActivity.OnMultipleListener mMultipleListener = null;
    protected OnSingleClickListener mSingleClickListener = null;
    /**
     * Static, so one listener is shared by every holder in the process, and the last call to
     * setMessageItemClickListener wins.
     */
    public static MessageItemClickListener mMessageItemClickListener;
    protected View.OnClickListener mQuoteMessageClickListener = null;
    /**
     * Static and shared by all holders. It is set through setOnShareForwardListener.
     */
    public static BaseChatActivity.OnChannelShareForwardListener shareForwardListener;

    /**
     * In showView, text whose trimmed length is this value or more gets no tap handler on its
     * content view; shorter text gets one.
     */
    public static final int TEXT_MAX_NUM = 5000;

    static View sharedView;

    protected Locale mAppLocale;
    protected int mScreenWidth;
    protected int itemPos;
    /**
     * Position of the current bind. It is passed to the multiple listener on long click so the
     * callback knows which row fired.
     */
    int itemPosition = 0;

    public static boolean exitForViewRichMedia;

    protected List<MessageBase> mCheckedList = new ArrayList<MessageBase>();
    private boolean skipTimeDisplay = true;

    /**
     * Optional reply-preview containers. initView sets them from the row and leaves them null when
     * the row has no such child; every use checks for null.
     */
    public FrameLayout mMessageReplyContentLayoutLeft;
    public FrameLayout mMessageReplyContentLayoutRight ;

    /**
     * @Fields mLeftView : 消息左侧
     */
    protected View mLeftView;
    /**
     * @Fields mRightView : 消息右侧
     */
    protected View mRightView;
    /**
     * The avatar panels, avatars, time view, intercept layout and checkbox below are looked up in
     * initView. displayItemView uses them without null checks, so every row layout must contain
     * them.
     */
    protected View avatarPanle;
    protected View selfPanle;
    private RelativeLayout avatarLayout;
    private RelativeLayout selfAvatarLayout;
    protected ImageView avatarView;
    protected ImageView selfAvatarView;
    protected TextView timeView;
    protected InterceptLayout interceptlayout;
    protected CheckBox itemCheckBox;
    /**
     * The unread banner container is checked for null before use, but unreadTextView is not, so a
     * row that can show the banner needs both.
     */
    private LinearLayout unreadContainer;
    private TextView unreadTextView;

    LinearLayout leftForwardContainer;
    LinearLayout rightForwardContainer;
    View leftForwardIcon;
    TextView leftNameView;
    TextView leftSubNameView;
    TailTextView rightTextView;

    /**
     * Recreated on every initView call. It renders the quoted message inside whichever reply
     * container displayItemView makes visible.
     */
    private QuoteItemHolder quoteItemHolder ;

    public AbsMessageItemHolder() {
        // Self contact, session manager and locale are captured once here. A later change to the
        // language setting does not reach this holder's mAppLocale.
        mSelf = RcsAppContext.instance.getSelfContact();
        mContactManager = RcsAppContext.instance.getSessionManager();
        int LANGUAGE_INDEX = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();

        // The language index picks the locale that displayItemView passes when building the date
        // header.
        mAppLocale = InternationalManager.getInstance().getLocalByLanguageIndex(LANGUAGE_INDEX);

        // Instance field initializers run before this constructor body, so
        // permissionResultListener is already built when it is registered here. Each new holder
        // registers its own listener through this static setter.
        BaseChatActivity.setMessageItemPermissionResultListener(permissionResultListener);
    }

    /**
     * Must be called before displayItemView or any long click, because both call the listener
     * without checking for null.
     */
    public void setOnMultipleListener(BaseChatActivity.OnMultipleListener listener) {
        this.mMultipleListener = listener;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.mSingleClickListener = listener;
    }

    /**
     * Attached to the reply container during displayItemView, so a listener set after a bind only
     * takes effect on the next bind.
     */
    public void setQuoteMessageClickListener(View.OnClickListener listener) {
        this.mQuoteMessageClickListener = listener;
    }

    /*
     * @param activity
     * @param item 数据
     */
    @SuppressLint("ClickableViewAccessibility")
    public void displayItemView(Activity activity, Object item, int itemPos, int leftLayoutId, int rightLayoutId,
            boolean mIsMultiple) {
        // Precondition: initView and initContacts have run, since mSession, timeView, the avatar
        // views, interceptlayout and itemCheckBox are read without checks. The steps run in order:
        // hide the old state, the unread banner, the time header, avatars, selection mode, the
        // reply preview and then the forward badge. The forward step returns early for
        // non-forwarded messages, so nothing placed after it would run for them.
        this.item = item;
        this.itemPosition = itemPos;
        // Hides both bubbles and the unread banner so nothing from the previous message shows on
        // this recycled row. The subclass's own binding, for example showView, makes the needed
        // bubble visible again.
        childHide();
        if(MessageBase.class.isInstance(item)){
            mMsg = (MessageBase)item;
        }

        // loadedCount drives both the search below and the number shown in the banner, and
        // newMessageCount widens the search window.
        int unReadCount = RcsAppContext.instance.getChatMessageManager().loadedCount;
        int unReadCountInSession = RcsAppContext.instance.getChatMessageManager().newMessageCount;
        // One-time search for the first unread message. With newMessageCount 3 and loadedCount 5
        // it asks for findFirstUnreadMessage(8). When an id comes back it is stored on the adapter
        // and the flag is cleared, so later binds skip the lookup; when none comes back the search
        // repeats on the next bind.
        if (mAdapter.isInitUnreadMessageCount() && unReadCount > 0) {
            String unreadID = RcsAppContext.instance.getMessageManager()
                    .findFirstUnreadMessage(unReadCountInSession + unReadCount);
            if (!TextUtils.isEmpty(unreadID)) {
                mAdapter.setUnreadMessageID(unreadID);
                mAdapter.setInitUnreadMessageCount(false);
            }
        }

        // The banner appears only on the row whose id matches the stored unread id, and never in
        // the session with this fixed peer id.
        if (unReadCount > 0 && mMsg.getMessageId().equals(mAdapter.getUnreadMessageID())
                && mSession.getPeerId() != 600000000513L) {
            if (unreadContainer != null) {
                unreadContainer.setVisibility(View.VISIBLE);
            }
            unreadTextView.setText(mContext.getResources().getString(R.string.chat_messagelist_unread,
                    String.valueOf(unReadCount)));
        } else {
            if (unreadContainer != null) {
                unreadContainer.setVisibility(View.GONE);
            }
        }

        // 时间
        if (mMsg.isShowTime() && mMsg.getType() != 1 && mMsg.getType() != 19) {
            // skipTimeDisplay starts true and is only cleared by messageStatus when a failed-send
            // icon is shown. It is re-armed here, and the time header is always set for this bind.
            if (!skipTimeDisplay) {
                skipTimeDisplay = true;
            }
            timeView.setVisibility(View.VISIBLE);
            // Gives "Today", "Yesterday", a weekday name or a formatted date, depending on how far
            // the message lies from now.
            timeView.setText(formatDatetime4MessageList(mContext, mAppLocale, mMsg.getDateTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
        // 头像
        avatarView.setVisibility(View.VISIBLE);
        avatarPanle.setVisibility(View.VISIBLE);
        selfPanle.setVisibility(View.VISIBLE);
        selfAvatarView.setVisibility(View.VISIBLE);
        // The tag carries the sender id, or, when the sender is 0, the peer id of the group
        // manager's current session if there is one.
        if (mMsg.getFrom() != 0) {
            avatarView.setTag(mMsg.getFrom());
        } else if (RcsAppContext.instance.getGroupMessageManager() != null &&
                RcsAppContext.instance.getGroupMessageManager().currentSession != null) {
            avatarView.setTag(RcsAppContext.instance
                    .getGroupMessageManager().currentSession.getPeerId());
        }
        avatarView.setOnClickListener(avatarOnClickListener);
        selfAvatarView.setOnClickListener(mSelfAvatarOnClickListener);
        // Both branches leave all four avatar views GONE. The non-group branch also drops the
        // avatar click listeners, so the block that follows decides what reappears.
        if (mSessionType == 2) {
            TContact member = mContactManager.getContactByUserId(mMsg.getFrom());
            if (member != null && RcsAppContext.instance.getSelfContact() != null) {
                member.getUserId();
                RcsAppContext.instance.getSelfContact().getUserId();
            }
            avatarView.setVisibility(View.GONE);
            avatarPanle.setVisibility(View.GONE);
            selfPanle.setVisibility(View.GONE);
            selfAvatarView.setVisibility(View.GONE);
        } else {
            avatarPanle.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            avatarView.setOnClickListener(null);
            selfPanle.setVisibility(View.GONE);
            selfAvatarView.setVisibility(View.GONE);
            selfAvatarView.setOnClickListener(null);
        }

        // Final avatar state. Types 1, 19 and 20 hide everything. Incoming messages (direction 1)
        // keep both sides hidden. Any other direction re-shows only the right-hand self panel. For
        // an outgoing text in a one-to-one chat, the earlier branch hides all four views and this
        // else branch makes selfPanle visible again, while selfAvatarView stays GONE.
        if (mMsg.getType() == 1 || mMsg.getType() == 19 || mMsg.getType() == 20) {
            avatarPanle.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            avatarView.setOnClickListener(null);
            selfAvatarView.setVisibility(View.GONE);
            selfPanle.setVisibility(View.GONE);
        } else if (mMsg.getDirection() == 1) {
            selfAvatarView.setVisibility(View.GONE);
            selfPanle.setVisibility(View.GONE);
        } else {
            avatarPanle.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            avatarView.setOnClickListener(null);
            selfAvatarView.setVisibility(View.GONE);
            selfPanle.setVisibility(View.VISIBLE);
        }

        // Three touch modes. In multi-select, type 11 is not selectable and keeps forwarding
        // touches to the multiple listener like normal mode. Other selectable types make the
        // layout intercept touches, toggle selection on click with the message in the tag, and
        // mirror containMessage in the checkbox. Outside multi-select, or for types 1, 19, 20 and
        // 26, the checkbox is hidden and unchecked so a recycled row never shows a stale tick.
        if (mIsMultiple && mMsg.getType() == 11) {
            interceptlayout.setIntercept(false);
            interceptlayout.setOnClickListener(null);
            interceptlayout.setTag(null);
            interceptlayout.setOnTouchListener(mMultipleListener.onTouch());
            itemCheckBox.setVisibility(View.GONE);
            itemCheckBox.setChecked(false);
        }else if (mIsMultiple
                && mMsg.getType() != 1
                && mMsg.getType() != 19 &&
                mMsg.getType() != 20 &&
                mMsg.getType() != 26) {
            interceptlayout.setIntercept(true);
            interceptlayout.setOnClickListener(layoutOnClickListener);
            interceptlayout.setTag(mMsg);
            interceptlayout.setOnTouchListener(null);

            itemCheckBox.setVisibility(View.VISIBLE);
            boolean checked = mMultipleListener.containMessage(mMsg);
            itemCheckBox.setChecked(checked);
        } else {
            interceptlayout.setIntercept(false);
            interceptlayout.setOnClickListener(null);
            interceptlayout.setTag(null);
            interceptlayout.setOnTouchListener(mMultipleListener.onTouch());
            itemCheckBox.setVisibility(View.GONE);
            itemCheckBox.setChecked(false);
        }

        // The quote model is parsed from the reply blob once and cached on the message object, so
        // later binds of the same message reuse it. Any exception here is logged and the bind
        // continues with the forward badge.
        try {
            if (mMsg.getReplyMessageBlob() != null) {
                if (mMsg.mQuoteModel == null) {
                    mMsg.mQuoteModel = new QuoteMessageModel(mMsg.getReplyMessageBlob());
                }

                if (quoteItemHolder != null) {
                    // Outgoing messages (direction 0) use the right container and incoming ones
                    // (direction 1) the left, each only when that side's bubble exists. The tags
                    // carry the quoted message id and sequence, plus its local sequence when the
                    // quoted message is loaded, for the quote click listener to read.
                    if (mMsg.getDirection() == 0 && mRightView != null) {
                        mMessageReplyContentLayoutRight.setVisibility(View.VISIBLE);
                        quoteItemHolder.initView(mContext, mMessageReplyContentLayoutRight, false);

                        mMessageReplyContentLayoutRight.setOnClickListener(mQuoteMessageClickListener);
                        mMessageReplyContentLayoutRight.setTag(R.id.message_replay_content_id, ((QuoteMessageModel) mMsg.mQuoteModel).getMessageId());
                        //记录了被引用内容的sequence和createTime

                        mMessageReplyContentLayoutRight.setTag(R.id.message_replay_content_sequence, ((QuoteMessageModel) mMsg.mQuoteModel).getSequence());
                        if (((QuoteMessageModel) mMsg.mQuoteModel).mMessage != null) {
                            mMessageReplyContentLayoutRight.setTag(R.id.message_reply_content_createtime, ((QuoteMessageModel) mMsg.mQuoteModel).mMessage.getLocalSequence());
                        }
                    } else if (mMsg.getDirection() == 1 && mLeftView != null) {
                        mMessageReplyContentLayoutLeft.setVisibility(View.VISIBLE);
                        quoteItemHolder.initView(mContext, mMessageReplyContentLayoutLeft, false);

                        mMessageReplyContentLayoutLeft.setOnClickListener(mQuoteMessageClickListener);
                        mMessageReplyContentLayoutLeft.setTag(R.id.message_replay_content_id, ((QuoteMessageModel) mMsg.mQuoteModel).getMessageId());
                        //记录了被引用内容的sequence和createTime

                        mMessageReplyContentLayoutLeft.setTag(R.id.message_replay_content_sequence, ((QuoteMessageModel) mMsg.mQuoteModel).getSequence());
                        if (((QuoteMessageModel) mMsg.mQuoteModel).mMessage != null) {
                            mMessageReplyContentLayoutLeft.setTag(R.id.message_reply_content_createtime, ((QuoteMessageModel) mMsg.mQuoteModel).mMessage.getLocalSequence());
                        }
                    }
                    // Fills the preview contents from the quoted message and model whichever side
                    // was chosen, even when neither side matched the direction.
                    quoteItemHolder.setReplyMessageContentLayout(((QuoteMessageModel) mMsg.mQuoteModel).mMessage, (QuoteMessageModel) mMsg.mQuoteModel);
                }

            } else if (mMessageReplyContentLayoutLeft != null && mMessageReplyContentLayoutRight!=null) {
                mMessageReplyContentLayoutLeft.setVisibility(View.GONE);
                mMessageReplyContentLayoutRight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }

        // Non-forwarded messages hide both forward containers and end the bind here.
        if (mMsg.getIsForward() != 1) {
            if (rightForwardContainer != null) {
                rightForwardContainer.setVisibility(View.GONE);
            }
            if (leftForwardContainer != null) {
                leftForwardContainer.setVisibility(View.GONE);
            }
            return;
        }
        // Direction 0, or direction 2 when a right bubble exists, uses the right-hand badge.
        // rightForwardContainer is used without a check, so such rows must contain it.
        if (mMsg.getDirection() == 0 || (mMsg.getDirection() == 2 && mRightView != null)) {
            rightForwardContainer.setVisibility(View.VISIBLE);
            if (rightTextView != null) {
                rightTextView.setPadding(5, 2, 5, 2);
            }
        } else if (mLeftView != null) {
            if (leftForwardIcon != null) {
                leftForwardIcon.setVisibility(View.VISIBLE);
            }
            leftForwardContainer.setVisibility(View.VISIBLE);
            // For messages addressed to a group id, the forwarded-from name lines are shown on the
            // left side.
            if (CinHelper.isGroupId(mMsg.getTo())) {
                leftNameView.setVisibility(View.VISIBLE);
                leftSubNameView.setVisibility(View.VISIBLE);
            }
            // setBottom places the icon's bottom edge at 2 pixels within its parent for type 21.
            if (mMsg.getType() == 21) {
                leftForwardIcon.setBottom(2);
            }
        }
    }

    /**
     * 重新发送失败的消息
     *
     * @param tag 失败图标，其tag为进度视图
     */
    public void resendMessageAction(View tag) {

        // The argument is the failed icon, which messageStatus tags with the progress view, and
        // that view is in turn tagged with the message. The chain is icon tag, then view, then
        // view tag, then MessageBase.
        View progress = (View) tag.getTag();

        // Stops when there is no progress view, no session or no adapter, leaving the message in
        // its failed state.
        if (progress == null || this.mSession == null || this.mAdapter == null)
            return;

        // In contact chats (session types 0 and 6), a contact whose isBlack returns true is never
        // resent to.
        if (this.mSession.getSessionType() == 0 || this.mSession.getSessionType() == 6) {
            TContact contact = this.mSession.getContact();
            if (contact != null && contact.isBlack()) {
                return;
            }
        }

        SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();

        MessageBase msg = (MessageBase) progress.getTag();
        // Status 5 makes messageStatusInbox show the progress view, and it blocks file and video
        // taps on this outgoing message until the send settles.
        msg.setMsgStatus(5);// 设置消息状态为正在进行


        // 更新上传开始时间
        if (msg.getType() == 4 || msg.getType() == 2 || msg.getType() == 5
                || msg.getType() == 3) {
            Analytics.getMessageEvents().setUploadTime(System.currentTimeMillis(), msg.getMessageId());
        }

        // A fresh timestamp and the session's next local sequence place the resent message after
        // everything already shown.
        msg.setDatetime(System.currentTimeMillis());
        msg.setLocalDatetime(msg.getDateTime());
        msg.setLocalSequence(RcsAppContext.instance.getChatMessageManager()
                .getNextSequence(mSession));

        // The message is removed from the chat message cache and inserted again, so the list holds
        // it once under its new sequence.
        RcsAppContext.instance.getChatMessageManager().removeMessageById(msg.getMessageId());
        RcsAppContext.instance.getMessageManager().insertCache(mSession, msg);


        // 更新会话内消息状态
        if (sessionManager != null) {
            sessionManager.updateLastMessageStatus(this.mSession.getSessionId(), msg.getMessageId(), 5);
            sessionManager.setSessionLastMessage(msg, mSession.getSessionId());
        }

        // 更新发送中文件状态
        RcsAppContext.instance.getChatMessageManager().updateMessage(msg,this.mSession.getSessionId());

        // The message is flagged as a resend before it is handed to the main listener.
        msg.setResend(true);

        // Type 12 resends need the session's mobile number. When the session has none, it is
        // copied from the peer contact if that contact is found; otherwise null is passed on.
        if (msg.getType() == 12) {
            // 即时消息重新发送&SMS消息添加
            if(TextUtils.isEmpty(mSession.getMobileNumber()) ){
                TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mSession.getPeerId());
                if(contact != null){
                    mSession.setMobileNumber(contact.getPhoneNumber());
                }
            }
            RcsAppContext.instance.getMainListener().reSendMessage(this.mSession.getSessionType(), this.mSession.getSessionId(),
                    msg.getMessageId(), this.mSession.getMobileNumber());
        } else {
            // 即时消息重新发送
            RcsAppContext.instance.getMainListener().reSendMessage(this.mSession.getSessionType(), this.mSession.getSessionId(),
                    msg.getMessageId(), null);
        }

        // The failed icon is hidden. Types 2 and 10 keep the progress view as it was, while other
        // types show it and record a counter through BuriedPointDAO.
        tag.setVisibility(View.GONE);
        if (msg.getType() != 2 && msg.getType() != 10) {
            progress.setVisibility(View.VISIBLE);
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                    300L, 101L, 1047L, 3001011047L, 0, 1L);
        }
        // Rebinding the list redraws this row with status 5 and its new position.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化控件
     */
    protected void initView(View convertView, int leftLayoutId, int rightLayoutId) {

        // Wires the shared child views of a freshly built row. A layout id of zero or less means
        // the row has no bubble on that side, and the matching field is set to null so the later
        // null checks skip it.
        quoteItemHolder = new QuoteItemHolder();

        if (leftLayoutId > 0) {
            mLeftView = convertView.findViewById(leftLayoutId);
            // The left bubble copies the row's tag so that handlers reading it from the bubble see
            // the same object.
            mLeftView.setTag(convertView.getTag());

            //是否有消息回复的内容区域
            mMessageReplyContentLayoutLeft = convertView.findViewById(R.id.message_replay_content_layout_left);


            // The reply container starts hidden and is only shown by displayItemView when the
            // message carries a reply blob.
            if (mMessageReplyContentLayoutLeft!=null){

                mMessageReplyContentLayoutLeft.setVisibility((View.GONE));
            }
            leftForwardContainer = mLeftView.findViewById(R.id.forward_message_container);
            leftNameView = mLeftView.findViewById(R.id.forward_message_name);
            leftSubNameView = mLeftView.findViewById(R.id.forward_message_from);
            leftForwardIcon = mLeftView.findViewById(R.id.img_forward_icon);
            // Some left layouts use a text view instead of an icon for the forward mark, so the
            // second id is tried.
            if (leftForwardIcon == null) {
                leftForwardIcon = mLeftView.findViewById(R.id.txt_forward);
            }
        } else {
            mLeftView = null;
        }

        if (rightLayoutId > 0) {
            mRightView = convertView.findViewById(rightLayoutId);
            mMessageReplyContentLayoutRight = convertView.findViewById(R.id.message_replay_content_layout_right);
            if (mMessageReplyContentLayoutRight!=null){
                mMessageReplyContentLayoutRight.setVisibility(View.GONE);
            }
            // rightTextView may be null for non-text rows; displayItemView checks it before
            // padding it.
            rightForwardContainer = mRightView.findViewById(R.id.foward_message_right_container);
            rightTextView = mRightView.findViewById(R.id.chat_message_text);

        } else {
            mRightView = null;
        }


        avatarPanle = convertView.findViewById(R.id.chat_avatar_panel_left);
        selfPanle = convertView.findViewById(R.id.chat_avatar_panel_right);
        timeView = convertView.findViewById(R.id.chat_item_time);
        avatarLayout = convertView.findViewById(R.id.chat_avatar_layout_left);
        selfAvatarLayout = convertView.findViewById(R.id.chat_avatar_layout_right);
        avatarView = (ContactHeaderView) convertView.findViewById(R.id.chat_item_avatar_left);
        selfAvatarView = (ContactHeaderView) convertView.findViewById(R.id.chat_item_avatar_right);
        // Each avatar layout is tagged with a two-element array holding the avatar view and its
        // nickname view for that side.
        TextView chat_avatar_nick_left = convertView.findViewById(R.id.chat_avatar_nick_left);
        View[] leftTag = new View[2];
        leftTag[0] = avatarView;
        leftTag[1] = chat_avatar_nick_left;
        TextView chat_avatar_nick_right = convertView.findViewById(R.id.chat_avatar_nick_right);
        View[] rightTag = new View[2];
        rightTag[0] = selfAvatarView;
        rightTag[1] = chat_avatar_nick_right;
        avatarLayout.setTag(leftTag);
        selfAvatarLayout.setTag(rightTag);

        unreadContainer = convertView.findViewById(R.id.chat_time_unread_container);
        unreadTextView = convertView.findViewById(R.id.unread_message_textview);

        interceptlayout = convertView.findViewById(R.id.chat_content_interceplayout);
        itemCheckBox = convertView.findViewById(R.id.message_item_select_cb);

        // Registers this holder's channel share listener on both image holder classes through
        // static setters.
        ImageTextItemHolder.setOnShareListener(channelShareClick);
        ImageItemHolder.setOnShareListener(channelShareClick);

    }

    /**
     * 初始化联系人及会话
     *
     * @param session
     */
    public void initContacts(RCSSession session) {
        // Stores the session and fills the type-specific fields. A null session leaves the type
        // and the contact fields as they were. Group sessions (type 2) resolve nothing here;
        // member names come later from getContactName.
        this.mSession = session;
        if (this.mSession != null) {
            // 会话数据
            this.mSessionType = this.mSession.getSessionType();
            if (this.mSessionType == 2) {
                // 群聊
            } else if (this.mSessionType == 0 || this.mSessionType == 6) {
                // 联系人信息
                this.mContact = this.mSession.getContact();
                // The session may not carry its contact, so the contact is looked up by the peer
                // id.
                if (this.mContact == null) {
                    this.mContact = RcsAppContext.instance.getSessionManager().getContactByUserId(this.mSession.getPeerId());
                }
            } else if (this.mSessionType == 4) {
                // 公共帐号
                this.mPublicAccount = this.mSession.getPublicAccount();

                // 若为空则重新获取
                if (mPublicAccount == null) {
                    mPublicAccount = RcsAppContext.instance.getContactSyncManager()
                            .findPublicFromFocusList(this.mSession.getPeerId());
                }

            }

        }
    }

    public RCSSession getSession() {
        return this.mSession;
    }

    /**
     * Called at the start of every bind. Only the bubbles and the unread banner are hidden here;
     * the other views are reset by displayItemView itself.
     */
    protected void childHide() {
        if (mLeftView != null) {
            mLeftView.setVisibility(View.GONE);
        }
        if (mRightView != null) {
            mRightView.setVisibility(View.GONE);
        }
        if (unreadContainer != null) {
            unreadContainer.setVisibility(View.GONE);
        }
    }

    protected void showView(final View viewGroup, final View view, TextView msgSender, TextView txtSubName, final MessageBase msg) {
        // Binds the shared parts of a bubble. Both the bubble and its group get the message as
        // tag, every long-click target routes to onPanelLongClick, and in group chats the sender
        // name is filled in. A null view skips straight to the sender name.
        if (view != null) {
            view.setTag(msg);
            viewGroup.setTag(msg);
            final boolean isImageText = msg instanceof MessageImageText;

            TailTextView left_chat_message_text = view.findViewById(R.id.left_chat_message_text);
            TailTextView right_chat_message_text = view.findViewById(R.id.chat_message_text);
            // When the bubble contains the text id, msg is cast to MessageText, so only text
            // messages may be passed with such layouts.
            if (left_chat_message_text != null) {
                TextView textView = left_chat_message_text.findViewById(R.id.chat_message_content);
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        return onPanelLongClick(v, isImageText);
                    }
                });
                MessageText messageText = (MessageText) msg;
                String chatSequence = messageText.getContent() == null ? "" : messageText.getContent().trim();
                //If the message is less than 5000 characters
                if (chatSequence.length() < TEXT_MAX_NUM) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public void onClick(View v) {
                            interceptlayout.onTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 0, 0, 0));
                        }
                    });
                }
            }

            if (right_chat_message_text != null) {
                TextView textView = right_chat_message_text.findViewById(R.id.chat_message_content);
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        return onPanelLongClick(v, isImageText);
                    }
                });
                MessageText messageText = (MessageText) msg;
                String chatSequence = messageText.getContent() == null ? "" : messageText.getContent().trim();
                //If the message is less than 5000 characters
                if (chatSequence.length() < TEXT_MAX_NUM) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public void onClick(View v) {
                            interceptlayout.onTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 0, 0, 0));
                        }
                    });
                }
            }
            // The group, the bubble and both reply containers get the same long-click routing, so
            // a long press anywhere on the message opens the same menu.
            viewGroup.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View v) {
                    return onPanelLongClick(v, isImageText);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View v) {
                    return onPanelLongClick(v, isImageText);
                }
            });

            if (mMessageReplyContentLayoutLeft != null) {
                mMessageReplyContentLayoutLeft.setOnLongClickListener(new View.OnLongClickListener() {

                    public boolean onLongClick(View v) {
                        return onPanelLongClick(v, isImageText);
                    }
                });
            }

            if (mMessageReplyContentLayoutRight != null) {
                mMessageReplyContentLayoutRight.setOnLongClickListener(new View.OnLongClickListener() {

                    public boolean onLongClick(View v) {
                        return onPanelLongClick(v, isImageText);
                    }
                });
            }

            viewGroup.setVisibility(View.VISIBLE);
            // Outgoing messages get the sent background unless they are type 6 or MessageImages.
            if (msg.getDirection() == 0 && msg.getType() != 6 && !(msg instanceof MessageImages)) {
                view.setBackgroundResource(R.drawable.chat_msg_background_sent);
            }
        }
        if (msgSender != null) {
            // Names appear only for messages addressed to a group id. getContactName gives either
            // [display name, mobile] or [mobile, "~" + rcs name]. In the "~" case the sub-name is
            // shown and the colour is keyed by name[0]; otherwise it is hidden and the colour is
            // keyed by name[1]. Either way a known contact's colour is keyed by the mobile number.
            if (CinHelper.isGroupId(msg.getTo())) {
                String[] name = getContactName(msg.getFrom());
                msgSender.setText(name[0]);
                msgSender.setVisibility(View.VISIBLE);
                if (txtSubName != null) {
                    if (name[1].trim().startsWith("~")) {
                        txtSubName.setText(name[1]);
                        txtSubName.setVisibility(View.VISIBLE);
                        msgSender.setTextColor(RcsAppContext.instance.getArrayValueForKey(name[0]));
                    } else {
                        txtSubName.setVisibility(View.GONE);
                        msgSender.setTextColor(RcsAppContext.instance.getArrayValueForKey(name[1]));
                    }
                    // The sender id in the tag lets the avatar click listener be reused for taps
                    // on the names.
                    txtSubName.setTag(msg.getFrom());
                    txtSubName.setOnClickListener(avatarOnClickListener);
                }
                msgSender.setTag(msg.getFrom());
                msgSender.setOnClickListener(avatarOnClickListener);
            } else {
                msgSender.setVisibility(View.GONE);
            }
        }
    }


    /**
     * isImage is the isImageText flag from showView, and only then is the view tag read as an
     * ImageTextEntity. The result is false for image-text messages, so the long press is not
     * consumed, and true for the others.
     */
    protected boolean onPanelLongClick(View view, boolean isImage) {
        ImageTextEntity entity = null;
        if (isImage) {
            entity = (ImageTextEntity) view.getTag();
        }
        mMultipleListener.onLongClick(itemPosition, isImage, entity);

        return !isImage;
    }

    /**
     * Expects a MessageBase in the clicked view's tag and does nothing until a single-click
     * listener is set.
     */
    protected View.OnClickListener textOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mSingleClickListener != null) {
                mSingleClickListener.onTextClick(v, (MessageBase) v.getTag());
            }
        }
    };

    /**
     * Built during field initialization with this holder, before the constructor body runs; the
     * same applies to every listener field below.
     */
    protected View.OnClickListener avatarOnClickListener = new AvatarClickListener(this);

    protected View.OnClickListener mSelfAvatarOnClickListener = new SelfAvatarClickListener(this);

    /**
     * Returns two slots that start empty. The lookup uses the sender of the currently bound mMsg,
     * not the contactId argument, so it depends on the last displayItemView. An unknown contact
     * leaves both slots empty.
     */
    public String[] getContactName(long contactId) {
        String[] name = new String[]{"", ""};
        TContact contact = mContactManager.getContactByUserId(mMsg.getFrom());
        if (contact != null) {
            if (isSystemContact(contact)) {
                name[0] = contact.getDisplayName();
                name[1] = contact.getMobileNum();
            } else {
                name[0] = contact.getMobileNum();
                name[1] = "~" + contact.getRcsName();
            }
        }
        return name;
    }

    /**
     * A contact counts as a system contact when its contact id is positive; null gives false.
     */
    public boolean isSystemContact(TContact contact) {
        return contact != null && contact.getContactId() > 0;
    }

    /**
     * Cuts the text at the given length, stepping back to a '#' found within the last 10 characters.
     */
    public static String subTextContent(String content, int length) {
        // Looks for '#' at positions length, length-1 and so on down to length-9, and cuts at the
        // first one found, else at length, then appends "...". With length 20 and a '#' at index
        // 15, the cut is at 15. content must have an index length and length must be at least 9,
        // or charAt throws.
        int cutIndex = -1;
        for (int offset = 0; offset < 10; offset++) {
            if (content.charAt(length - offset) == '#') {
                cutIndex = length - offset;
                break;
            }
        }
        return content.substring(0, cutIndex >= 0 ? cutIndex : length) + "...";
    }

    /**
     * Used only in multi-select mode, where interceptlayout's tag is the message. Each click flips
     * that message in or out of the selection.
     */
    protected View.OnClickListener layoutOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MessageBase msg = (MessageBase) v.getTag();
            if (mMultipleListener.containMessage(msg)) {
                mMultipleListener.removeMessage(msg);
            } else {
                mMultipleListener.addMessage(msg);
            }
        }
    };

    /**
     * These handlers are created once per holder and carry a reference to it, so they read its
     * session, context and adapter at click time.
     */
    protected View.OnClickListener fialedIconOnClickListener = new FailedIconClickListener(this);

    protected View.OnClickListener imageOnClickListener = new ImageClickListener(this);

    protected View.OnClickListener voiceOnClickListener = new VoiceClickListener(this);

    protected View.OnClickListener fileOnClickListener = new FileClickListener(this);

    protected View.OnClickListener mCancelSendListener = new CancelSendClickListener(this);

    protected View.OnClickListener cardOnClickListener = new CardClickListener(this);

    protected View.OnClickListener calllogOnClickListener = new CallLogClickListener(this);

    protected View.OnClickListener publicCardOnClickListener = new PublicCardClickListener(this);

    protected View.OnClickListener imageTextOnClickListener = new ImageTextClickListener(this);

    public View.OnClickListener imageTextForwardOnClickListener = new ImageTextForwardClickListener(this);

    protected View.OnClickListener locationOnClickListener = new LocationClickListener(this);

    protected View.OnClickListener videoOnClickListener = new VideoClickListener(this);

    protected View.OnClickListener gifPlayListener = new GifPlayClickListener(this);

    protected View.OnClickListener forWardListener = new ForwardClickListener(this);

    protected View.OnClickListener cellClickListener = new CellClickListener(this);

    /**
     * Handed to ImageTextItemHolder and ImageItemHolder in initView.
     */
    private OnChannelShareClick channelShareClick = new ChannelShareClickListener(this);

    /**
     * Static, so it replaces the click listener for every holder at once.
     */
    public static void setMessageItemClickListener(MessageItemClickListener listener) {
        mMessageItemClickListener = listener;
    }

    public static void setOnShareForwardListener(BaseChatActivity.OnChannelShareForwardListener listener) {
        shareForwardListener = listener;
    }

    protected void messageStatus(MessageBase msg, ImageView right, final View viewGroup) {
        // right must be non-null. Every call first hides the progress group and clears the icon,
        // so only a failed message (status 3) shows anything.
        if (msg == null)
            return;
        if (viewGroup != null)
            viewGroup.setVisibility(View.GONE);
        right.setTag(null);
        right.setVisibility(View.GONE);
        right.setOnClickListener(null);
        // 发送失败时显示失败图标，点击重发
        if (msg.getMsgStatus() == 3) {
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.drawable.emoticon_tab_default);
            viewGroup.setTag(msg);
            right.setTag(viewGroup);
            // The next displayItemView re-arms this flag. The flag lives on the holder, so it is
            // seen by whichever message this holder binds next.
            skipTimeDisplay = false;

            right.setOnClickListener(fialedIconOnClickListener);
        }
    }

    /**
     * Reads the language index on each call. formatHHmmTime formats with Locale.ENGLISH whatever
     * locale it is given.
     */
    protected void messageTimeInbox(MessageBase item, TextView chat_item_time) {
        if (chat_item_time != null) {
            // 显示消息时间
            int LANGUAGE_INDEX = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();

            String dateTimeText = formatHHmmTime(mContext, item.getDateTime(), InternationalManager.getInstance()
                    .getLocalByLanguageIndex(LANGUAGE_INDEX));
            if (!TextUtils.isEmpty(dateTimeText)) {
                chat_item_time.setVisibility(View.VISIBLE);
                chat_item_time.setText(dateTimeText);
            } else {
                chat_item_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 消息状态
     *
     * @param item
     * @param right
     * @param chat_item_time
     * @param viewGroup
     */
    protected void messageStatusInbox(MessageBase item, ImageView right, TextView chat_item_time, final View viewGroup) {
        // Shows the time, hides the progress group, then picks the status icon. Statuses 1, 2 and
        // 6 show an icon whose resource depends on type 12 and, for 1 and 2, on session type 4.
        // Status 5 shows only the progress group. Any other status, including 3, leaves both
        // hidden. A null right view stops after the time.
        if (item == null)
            return;

        // 显示消息时间
        if (chat_item_time != null) {
            int LANGUAGE_INDEX = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();

            String dateTimeText = formatHHmmTime(mContext, item.getDateTime(), InternationalManager.getInstance()
                    .getLocalByLanguageIndex(LANGUAGE_INDEX));
            if (!TextUtils.isEmpty(dateTimeText)) {
                chat_item_time.setVisibility(View.VISIBLE);
                chat_item_time.setText(dateTimeText);
            } else {
                chat_item_time.setVisibility(View.GONE);
            }
        }
        if (viewGroup != null)
            viewGroup.setVisibility(View.GONE);
        if (right == null)
            return;
        right.setTag(null);
        right.setVisibility(View.GONE);
        right.setOnClickListener(null);
        switch (item.getMsgStatus()) {
            case 1:
                right.setVisibility(View.VISIBLE);
                if (item.getType() == 12) {
                    right.setImageResource(2131233247);
                } else if (mSession != null && mSession.getSessionType() == 4) {
                    right.setImageResource(2131231065);
                } else {
                    right.setImageResource(2131231067);
                }
                break;

            case 2:
                right.setVisibility(View.VISIBLE);
                if (item.getType() == 12) {
                    right.setImageResource(2131233247);
                } else if (mSession != null && mSession.getSessionType() == 4) {
                    right.setImageResource(2131231065);
                } else {
                    right.setImageResource(2131231063);
                }
                break;

            case 5:
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
                break;

            case 6:
                right.setVisibility(View.VISIBLE);
                if (item.getType() == 12) {
                    right.setImageResource(2131233247);
                } else {
                    right.setImageResource(2131231065);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 根据信息内容获取布局参数
     */
    protected RelativeLayout.LayoutParams getImageLayoutParams(Bitmap bitmap, boolean isLeft) {
        // Sizes image bubbles so the longer side is 250dp, using integer division in dp before
        // conversion. A 400x200 bitmap gives 250dp by 250*200/400 = 125dp. A 200x400 bitmap gives
        // 125dp by 250dp, but the width is raised to a minimum of 65 or 95dp on the left and 135
        // or 250dp on the right, depending on 24-hour format, so on the right in 12-hour format it
        // becomes 250dp. A null bitmap gets a fixed 100x80dp box.
        RelativeLayout.LayoutParams lp;
        if (bitmap != null) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                lp = new RelativeLayout.LayoutParams(DipPixUtil.dip2px(mContext, 250),
                        DipPixUtil.dip2px(mContext, 250 * bitmap.getHeight() / bitmap.getWidth()));
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                int minWidth;
                if (isLeft) {
                    minWidth = DipPixUtil.dip2px(mContext, DateFormat.is24HourFormat(mContext) ? 65 : 95);
                } else {
                    minWidth = DipPixUtil.dip2px(mContext, DateFormat.is24HourFormat(mContext) ? 135 : 250);
                }

                int width = DipPixUtil.dip2px(mContext, 250 * bitmap.getWidth() / bitmap.getHeight());
                lp = new RelativeLayout.LayoutParams(width < minWidth ? minWidth : width,
                        DipPixUtil.dip2px(mContext, 250));
            } else if (bitmap.getWidth() == bitmap.getHeight()) {
                lp = new RelativeLayout.LayoutParams(DipPixUtil.dip2px(mContext, 250),
                        DipPixUtil.dip2px(mContext, 250));
            } else {
                lp = null;
            }
        } else {
            lp = new RelativeLayout.LayoutParams(DipPixUtil.dip2px(mContext, 100), DipPixUtil.dip2px(mContext, 80));
        }
        return lp;
    }

    public static String formatDatetime4MessageList(Context context, Locale locale, long dateTimeStamp) {
        // Labels a timestamp relative to now.
        StringBuffer sb = new StringBuffer();
        long ts = System.currentTimeMillis();

        Calendar nowTimeCal = Calendar.getInstance();
        nowTimeCal.setTimeInMillis(ts);

        //将时间戳转为时间和日期
        Calendar targetTimeCal = Calendar.getInstance();
        targetTimeCal.setTimeInMillis(dateTimeStamp);

        String format = TimeUtils.getLocalDataFormat(context);

        // The array starts at Sunday, so TimeUtils.getDayOfWeek must give 0 for Sunday through 6
        // for Saturday for the names to line up.
        int[] week = new int[]{
                R.string.dayforweek_sun,
                R.string.dayforweek_mon,
                R.string.dayforweek_tue,
                R.string.dayforweek_wed,
                R.string.dayforweek_thu,
                R.string.dayforweek_fri,
                R.string.dayforweek_sat};
        Date date = targetTimeCal.getTime();

        // Within the same calendar year, 0 or fewer days shows today, 1 shows yesterday, 2 to 6
        // shows the weekday name, and more shows the device date pattern with English symbols.
        // Across a year boundary the full date is always used, so a message from the day before a
        // 1 January shows a date rather than "Yesterday".
        int intervalDay = TimeUtils.getDaysBetween(nowTimeCal, targetTimeCal);
        if (TimeUtils.isInTheSameYear(dateTimeStamp, ts)) {

            if (intervalDay <= 0) {
                sb.append(context.getString(R.string.txt_today));
            } else if (intervalDay == 1) {
                sb.append(context.getString(R.string.txt_yesterday));
            } else if (intervalDay <= 6 && intervalDay > 0) {
                sb.append(context.getString(week[TimeUtils.getDayOfWeek(dateTimeStamp)]));
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.ENGLISH);
                sb.append(sdf1.format(date));
            }

        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.ENGLISH);
            sb.append(sdf1.format(date));
        }

        return sb.toString();
    }

    public static String formatHHmmTime(Context context, long timeStamp, Locale locale) {
        // 判断系统使用24小时制或12小时制
        boolean is24 = DateFormat.is24HourFormat(context);
        Calendar createDate = Calendar.getInstance();
        SimpleDateFormat sdf1;
        Locale local = Locale.ENGLISH;
        createDate.setTimeInMillis(timeStamp);
        if (is24) {
            sdf1 = new SimpleDateFormat("HH:mm", local);
        } else {
            sdf1 = new SimpleDateFormat("hh:mm a", local);
        }

        return sdf1.format(timeStamp);
    }

    /**
     * The search text set before binding; getHighLightContent reads it to mark matching words.
     */
    protected String mSearchedText;

    public void setSearchedText(String searchText) {
        this.mSearchedText = searchText;
    }

    protected CharSequence getHighLightContent(String content) {
        // The search manager's result is cast to SpannableStringBuilder, so it must return that
        // type.
        SpannableStringBuilder wordSpanner = (SpannableStringBuilder) SearchManager.getInstance().getWordHeadHighLightContent(mContext,
                mSearchedText, content, R.color.chat_searched_content_s);
        return wordSpanner;
    }

    boolean flagQ = false;
    boolean flagR = false;
    boolean flagS = false;
    boolean flagT = false;
    boolean flagU = false;
    boolean flagV = false;

    /**
     * Created per holder and registered with BaseChatActivity by the constructor.
     */
    BaseChatActivity.MessageItemPermissionResultListener permissionResultListener = new MessageItemPermissionListener(this);

    static void onImageClick(AbsMessageItemHolder holder, View view) {
        // The view tag is the message. Type 2 is a single image with a file and type 10 a
        // multi-image message; other types do nothing here.
        MessageBase msg = (MessageBase) view.getTag();
        if (msg.getType() == 2) {
            MessageMultiple multiple = (MessageMultiple) msg;
            // With no local path, a path is built as the file id plus ".jpg" in the image
            // directory, or in files/RCS/image/thumb/ without an SD card, and saved so later taps
            // reuse it.
            if (LocalStringUtils.isEmpty(multiple.getFilePath()) && holder.mSession != null) {
                // 没有本地路径时按文件id生成缩略图路径
                String imageDir = CommonUtils.hasSDCard() ? DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_IMAGE)
                        : holder.mContext.getFilesDir().getPath() + File.separator + "RCS" + File.separator + "image"
                        + File.separator + "thumb" + File.separator;
                multiple.setFilePath(imageDir + multiple.getFileId() + ".jpg");
                RcsAppContext.instance.getChatMessageManager().updateMessage(multiple, holder.mSession.getSessionId());
            }
            // File status 12 is set when a download starts here, so it stops a second download
            // while one is running. Without a network only a toast is shown.
            if (!multiple.isOriginFileComplete() && !multiple.isFileExists() && multiple.getFileStatus() != 12) {
                if (NetworkState.isNetworkAvailable(holder.mContext)) {
                    if (holder.mSession != null) {
                        Analytics.getMessageEvents().setdownloadStart(System.currentTimeMillis(), multiple.getMessageId());
                        multiple.setFileStatus(12);
                        RcsAppContext.instance.getChatMessageManager().updateMessage(multiple, holder.mSession.getSessionId());
                        RcsAppContext.instance.getMainListener()
                                .downloadMsgFile(holder.mSession.getSessionId(), multiple.getMessageId(), 2, -1);
                    }
                } else {
                    ToastUtils.showLongToast(holder.mContext, R.navigation.video_room_no_network);
                }
                // A GIF whose original is not ready stays in the list instead of opening the
                // viewer; other images open the browser even before the download completes.
                if (multiple.getFilePath() != null && multiple.getFilePath().endsWith(".gif")) {
                    return;
                }
            }
            if (holder.mSession != null) {
                ActivityJumper.intoBrowseImageActivity(holder.mContext, holder.mSession.getSessionId(), msg.getMessageId(), -1);
            }
            return;
        }
        if (msg.getType() == 10) {
            MessageImages images = (MessageImages) msg;
            if (images.getImgInfos().size() > 0) {
                ClientImageInfo info = (ClientImageInfo) images.getImgInfos().get(0);
                // Only the first image info decides whether to start a download, and that download
                // is requested with index 0.
                if (!info.isFileReady() && info.getFileStatus() != 12) {
                    info.setFileStatus(12);
                    RcsAppContext.instance.getChatMessageManager().updateMessage(images, holder.mSession.getSessionId());
                    RcsAppContext.instance.getMainListener()
                            .downloadMsgFile(holder.mSession.getSessionId(), images.getMessageId(), 2, 0);
                }
                // The viewer opens only when the holder's bound mMsg reports file status 13, not
                // when the tapped message does.
                if (holder.mSession != null && holder.mMsg.getFileStatus() == 13) {
                    ActivityJumper.intoBrowseImageActivity(holder.mContext, holder.mSession.getSessionId(),
                            msg.getMessageId(), 0);
                }
            }
        }
    }

    static void onVoiceClick(AbsMessageItemHolder holder, View view) {
        // Runs only when hasSDToast returns true. The play icon and progress bar come from the
        // parent by different ids per direction, and any other direction leaves both null.
        if (CommonUtils.hasSDToast(holder.mContext)) {
            RcsAppContext.instance.createSenssor();
            MessageMultiple msg = (MessageMultiple) view.getTag();
            View parent = (View) view.getParent();
            ImageView playIcon = null;
            ProgressBar progressBar = null;
            if (msg.getDirection() == 0) {
                playIcon = parent.findViewById(R.id.play_icon);
                parent.findViewById(R.id.total_time);
                progressBar = parent.findViewById(R.id.jccall_log_fragment_empty_view);
            } else if (msg.getDirection() == 1) {
                playIcon = parent.findViewById(R.id.abs_message_item_holder_play_icon);
                parent.findViewById(2131364485);
                progressBar = parent.findViewById(R.id.social_header_comment_count_text);
            }
            // 停止其他正在播放的语音
            for (String messageId : RcsAppContext.instance.getChatMessageManager().messageStatusMap.keySet()) {
                IVoicePlayer otherPlayer = (IVoicePlayer) RcsAppContext.instance.getChatMessageManager()
                        .messageStatusMap.get(messageId);
                if (otherPlayer != null && !msg.getMessageId().equals(messageId)) {
                    otherPlayer.stopAndReleasePlayback(true);
                    RcsAppContext.instance.getChatMessageManager().messageStatusMap.clear();
                }
            }
            IVoicePlayer player = (IVoicePlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap
                    .get(msg.getMessageId());
            // One player per message id is kept in the shared map. Voice type 2 uses
            // ExoAudioPlayer and every other type uses VoiceChatPlayer.
            if (player == null) {
                if (msg.getVoiceType() == 2) {
                    player = new ExoAudioPlayer(msg.getFilePath());
                } else {
                    player = new VoiceChatPlayer(msg.getFilePath(), 4);
                }
                player.setEventListener(new VoicePlayEventListener(holder));
                RcsAppContext.instance.getChatMessageManager().messageStatusMap.put(msg.getMessageId(), player);
            }
            // When the file is not on disk and no download is marked (statuses 12 and 14 are
            // skipped), the download starts, the spinner replaces the play icon, and the tap ends.
            // A tap while status is 12 or 14 does nothing.
            if (!msg.isFileExists() && msg.getFileStatus() != 12 && msg.getFileStatus() != 14) {
                Analytics.getMessageEvents().setdownloadStart(System.currentTimeMillis(), msg.getMessageId());
                msg.setFileStatus(12);
                RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.mSession.getSessionId());
                if (progressBar != null && playIcon != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.INVISIBLE);
                }
                RcsAppContext.instance.getMainListener()
                        .downloadMsgFile(holder.mSession.getSessionId(), msg.getMessageId(), 2, -1);
                return;
            }
            if (msg.isFileExists()) {
                MessageMultiple currentPlayMessage = RcsAppContext.instance.getMessageManager()
                        .getCurrentPlayMessage();
                RcsAppContext.instance.getMessageManager().setMessageListen(holder.mSession, msg);
                if (progressBar != null && playIcon != null) {
                    progressBar.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                }
                // The code treats play status 2 as playing. A second tap on the message that is
                // playing pauses it, and a tap on another message stops the one that is playing
                // first.
                if (currentPlayMessage != null && currentPlayMessage.getMessageId().equals(msg.getMessageId())
                        && player.getPlayStatus() == 2) {
                    player.pausePlayback();
                    return;
                }
                if (currentPlayMessage != null) {
                    IVoicePlayer currentPlayer = (IVoicePlayer) RcsAppContext.instance.getChatMessageManager()
                            .messageStatusMap.get(currentPlayMessage.getMessageId());
                    if (currentPlayer != null && currentPlayer.getPlayStatus() == 2) {
                        currentPlayer.stopAndReleasePlayback(true);
                    }
                }
                // The first play of an incoming voice hides the indicator stored in the view's tag
                // and saves the listened flag.
                if (msg.getDirection() == 1 && !msg.isListened()) {
                    ((ImageView) view.getTag(2131364486)).setVisibility(View.GONE);
                    msg.setListened(true);
                    RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.mSession.getSessionId());
                }
                RcsAppContext.instance.getChatMessageManager().multipleMessage = msg;
                // Status 0 starts playback and status 1 resumes it; both first show the handset
                // prompt, which needs the context to be a BaseChatActivity.
                if (player.getPlayStatus() == 0) {
                    ((BaseChatActivity) holder.mContext).showHandsetPrompt();
                    player.startPlayback();
                    return;
                }
                if (player.getPlayStatus() == 1) {
                    ((BaseChatActivity) holder.mContext).showHandsetPrompt();
                    player.resumePlayback();
                }
            }
        }
    }

    static void onFileClick(AbsMessageItemHolder holder, View view) {
        MessageMultiple msg = (MessageMultiple) view.getTag();
        if (CommonUtils.hasSDToast(holder.mContext)) {
            // A file already on disk opens right away.
            if (msg.isFileExists()) {
                FileBrowserUtils.openFile(new File(msg.getFilePath()), holder.mContext);
                return;
            }
            // With no path yet, one is built as the file id plus the extension from the name, so
            // "report.pdf" ends in ".pdf". A name without a dot leaves the path empty.
            if (TextUtils.isEmpty(msg.getFilePath())) {
                int dotIndex = msg.getFileName().lastIndexOf(".");
                if (dotIndex >= 0) {
                    String extension = msg.getFileName().substring(dotIndex);
                    msg.setFilePath(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_FILE) + msg.getFileId() + extension);
                    RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.mSession.getSessionId());
                }
            }
            if (msg.getFileStatus() != 12 && msg.getFileStatus() != 14) {
                // Incoming files always download. An outgoing file downloads unless it is still
                // sending (status 5) or failed (status 3), in which case only a toast is shown; an
                // outgoing file with status 3 therefore gets the toast. Statuses 12 and 14 ignore
                // the tap.
                if (msg.getDirection() != 0 || msg.getMsgStatus() != 5 && msg.getMsgStatus() != 3) {
                    Analytics.getMessageEvents().setdownloadStart(System.currentTimeMillis(), msg.getMessageId());
                    msg.setFileStatus(12);
                    holder.mAdapter.notifyDataSetChanged();
                    RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.mSession.getSessionId());
                    RcsAppContext.instance.getMainListener()
                            .downloadMsgFile(holder.mSession.getSessionId(), msg.getMessageId(), 2, -1);
                    return;
                }
                ToastUtils.showShortToast(holder.mContext, 2131755465);
            }
        }
    }

    static void onLocationClick(AbsMessageItemHolder holder, View view) {
        MessageMultiple msg = (MessageMultiple) view.getTag();
        if (msg.getDirection() == 1) {
            RcsAppContext.instance.getSelfContact().getUserId();
            TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
        }
        // Every tap opens the maps application with the message.
        ActivityJumper.intoGoogleMapsApplication(holder.mContext, msg);
    }

    static void onVideoClick(AbsMessageItemHolder holder, View view) {
        if (CommonUtils.hasSDToast(holder.mContext)) {
            MessageMultiple msg = (MessageMultiple) view.getTag();
            // Same rules as onFileClick, plus a network check before downloading and no path
            // building for an empty path.
            if (msg.isFileExists()) {
                FileBrowserUtils.openFile(new File(msg.getFilePath()), holder.mContext);
                return;
            }
            if (msg.getFileStatus() != 12 && msg.getFileStatus() != 14) {
                if (msg.getDirection() != 0 || msg.getMsgStatus() != 5 && msg.getMsgStatus() != 3) {
                    if (NetworkState.isNetworkAvailable(holder.mContext)) {
                        Analytics.getMessageEvents().setdownloadStart(System.currentTimeMillis(), msg.getMessageId());
                        msg.setFileStatus(12);
                        holder.mAdapter.notifyDataSetChanged();
                        RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.mSession.getSessionId());
                        RcsAppContext.instance.getMainListener()
                                .downloadMsgFile(holder.mSession.getSessionId(), msg.getMessageId(), 2, -1);
                        return;
                    }
                    ToastUtils.showLongToast(holder.mContext, R.navigation.video_room_no_network);
                    return;
                }
                ToastUtils.showShortToast(holder.mContext, 2131755465);
            }
        }
    }

    static void onEmoticonClick(AbsMessageItemHolder holder, View view) {
        // Does nothing when no emoticon bean matches the file id.
        MessageMultiple msg = (MessageMultiple) view.getTag();
        EmoticonBean emoticonBean = RcsAppContext.instance.getEmoticonPackageManager().getEmoticonBean(msg.getFileId());
        if (emoticonBean != null) {
            // Status 3 starts a download, then the checks go on in the same tap.
            if (emoticonBean.getStatus() == 3) {
                RcsAppContext.instance.getMainListener().downloadEmoticon(5, -1L, emoticonBean.getFileId(),
                        emoticonBean.getFileSize(), emoticonBean.getPath());
            }
            EmoticonBean sticker = RcsAppContext.instance.getEmoticonStore()
                    .getStickerEmoticonById(msg.getFileId());
            // Old stickers, local stickers, local GIF packages and packages in status 8 do not
            // open the detail page.
            if (RcsAppContext.instance.getEmoticonStore().isOldSticker(msg.getContent())
                    || sticker != null && sticker.isLocal()) {
                return;
            }
            EmoticonPackageBean packageBean = RcsAppContext.instance.getEmoticonPackageManager()
                    .findMyEmoticonPackageBean(emoticonBean.getPackageToken());
            if (packageBean != null && (packageBean.isLocalGif() || packageBean.getCurrentStatus() == 8)) {
                return;
            }
            Intent intent = new Intent(holder.mContext, EmoticonDetailActivity.class);
            // A positive package id is sent under "KEY"; otherwise the package token is sent under
            // "token".
            if (emoticonBean.getPackageId() > 0L) {
                intent.putExtra("KEY", emoticonBean.getPackageId());
            } else {
                intent.putExtra("token", emoticonBean.getPackageToken());
            }
            holder.mContext.startActivity(intent);
        }
    }

    static void onShareStoryClick(AbsMessageItemHolder holder, View view) {
        MessageBase msg = (MessageBase) view.getTag();
        if (msg != null) {
            MessageShareStory story = (MessageShareStory) msg;
            // A story found locally opens the player directly, with channel extras added when the
            // channel profile is found.
            if (RmcChannelManager.existsStory(story.getmStoryId())) {
                Intent intent = new Intent(holder.mContext, PlayVideoActivity.class);
                intent.putExtra("RMC_CHANNELMEDIA_LOAD_STATE", 2);
                intent.putExtra("RMC_CHANNELMEDIA_TARGET_STORY", story.getmStoryId());
                ChannelProfileInfo channel = RmcChannelManager.getChannelProfileByStory(story.getmStoryId());
                if (channel != null) {
                    intent.putExtra("CHANNEL_ID", channel.getChannelID());
                    intent.putExtra("START_VIDEO_ID", channel.getIntroduceVideoID());
                    intent.putExtra("TRANS_VIDEO_ID", channel.getTransitionVideoID());
                    intent.putExtra("END_VIDEO_ID", channel.getEndVideoID());
                    intent.putExtra("RMC_CHANNEL_INFO", channel);
                }
                holder.mContext.startActivity(intent);
                return;
            }
            // 本地没有该故事时回到主页的RMC页面检查
            Intent intent = new Intent();
            intent.setClass(holder.mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("RMC_MAINACTIVITY_NEED_CHECK_STORY", "RMC_MAINACTIVITY_NEED_CHECK_STORY");
            intent.putExtra("CHANNEL_ID", story.getmChannelId());
            intent.putExtra("RMC_CONTENT_ID", story.getmStoryId());
            intent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.TABHOST_RMC);
            holder.mContext.startActivity(intent);
        }
    }

    /**
     * Callbacks for each media kind; one shared instance is installed through
     * setMessageItemClickListener.
     */
    public static abstract interface MessageItemClickListener {
    	public abstract void fileClick();

    	public abstract void imageClick();

    	public abstract void audioClick();

    	public abstract void videoClick();

    	public abstract void gifclick();

    	public abstract void rmcShareClick();

    	public abstract void locationClick();
    }

    /**
     * Share actions for channel images. Each holder's implementation is handed to the image holder
     * classes in initView.
     */
    public static interface OnChannelShareClick{
    	public void onShareClick(MessageBase msg, Bitmap bitmap);
    	public void onImageShareClick(MessageBase msg);
    	public void onImageForwardClick(MessageBase msg);
    }
}
