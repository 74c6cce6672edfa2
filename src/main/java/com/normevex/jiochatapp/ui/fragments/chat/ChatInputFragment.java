/*
 * Runs a chat screen's compose bar: createView finds and wires its views, init decides whether the
 * peer can receive in-chat payments, and most clicks reach one onClick switch that either swaps
 * which controls are visible or hands the action to the host through OperateListener. Payment
 * requests leave through sendCinMessage, and their replies come back to onReceive as broadcasts.
 * There, public static flags such as isCheckForReceiverMobileNumber and isLoadMoneyFromChatScreen
 * tell which request a reply answers. Those static fields are shared by every instance. getContent
 * returns a preset amount instead of the typed text once setAmountToPay has run.
 */
package com.normevex.jiochatapp.ui.fragments.chat;

import com.normevex.jiochatapp.config.Directory;
import java.io.File;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.util.CinHelper;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.android.api.utils.InputMethodUtil;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.CommonUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.manager.MiniAppManager;
import com.normevex.jiochatapp.manager.MovieManager;
import com.normevex.jiochatapp.model.EmoticonModel;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.miniapp.MiniAppBody;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.chat.BaseChatActivity;
import com.normevex.jiochatapp.ui.activitys.payments.CheckAndLinkPaymentsActivity;
import com.normevex.jiochatapp.ui.activitys.payments.JioMoneyMPinVerificationActivity;
import com.normevex.jiochatapp.ui.activitys.payments.LinkJioMoneyActivity;
import com.normevex.jiochatapp.ui.activitys.payments.LoadJioMoneyActivity;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import com.normevex.jiochatapp.ui.adapters.chat.GridElementAdapter;
import com.normevex.jiochatapp.ui.adapters.chat.GridElementAdapter.OnCardClickListner;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.normevex.jiochatapp.R;

/**
 * The lint suppression covers the listener-taking constructor. The framework rebuilds fragments
 * through the no-argument constructor, so a recreated instance has no mListener until setListener
 * is called.
 */
@SuppressLint("ValidFragment")
public class ChatInputFragment
  extends BaseFragment
  implements View.OnClickListener
{
  /**
   * Alpha 0.35 marks a dimmed, disabled control and 1.0 a normal one; the methods below write
   * these same values as literals rather than reading these fields.
   */
  private static final float ALPHA_DISABLE = 0.35F;
  private static final float ALPHA_ENABLE = 1.0F;
  private static final int INPUT_MAX_LENGTH = 10000;
  public static final int INPUT_MODE_TEXT = 1;
  public static final int INPUT_MODE_VOICE = 1;
  /**
   * Message id of the transaction that the last limit-breach status reply matched, set in
   * onReceive.
   */
  public static String JioMoneyLimitBreachedMsgId = null;
  /**
   * The 1000-character cap that createView applies as a LengthFilter when isPublicAccount is set;
   * the filter there uses the literal, not this field.
   */
  private static final int PUBLIC_EDITTEXT_INPUT_LIMIT = 1000;
  /**
   * Bundle key under which handleDelaySending passes the session id with
   * NOTIFY_DELAY_MESSAGE_COMPLETE.
   */
  public static final String SAVED_TAG_SESSION_ID = "SAVED_TAG_SESSION_ID";
  /**
   * Set by verifyReceiverHasJioMoneyAccount and verifySenderHasJioMoneyAccount before they send
   * the same account-check request. onReceive reads these flags to tell which check a reply
   * answers, tests the receiver flag first and clears the flag it consumed.
   */
  public static boolean isCheckForReceiverMobileNumber;
  public static boolean isCheckForSenderMobileNumber;
  /**
   * Set just before the load-money screen starts. onResume and the balance reply use it to retry
   * the send once the balance is refreshed, and each path that reads it clears it again.
   */
  public static boolean isLoadMoneyFromChatScreen;
  /**
   * Holds the text "true" or "false" from the sender account check, or null before any reply; it
   * is compared with equalsIgnoreCase, so null counts the same as no account.
   */
  public static String isSenderHaveJioMoneyAccount = null;
  /**
   * Set when the user leaves for the sign-up or link screens from the chat; on return onResume
   * fetches the balance and the balance reply clicks the send button again.
   */
  public static boolean isSignupOrLinkFromChatScreen;
  /**
   * Last balance from a fetch reply, kept as text and parsed with Double.parseDouble wherever a
   * comparison is needed; "0" until the first reply.
   */
  public static String jioMoneyBalance = "0";
  /**
   * This field, the two mobile numbers and the three jioMoneyTxn fields below hold the details of
   * the last limit-breach broadcast, so the buttons of the limit-breach dialog can pass them on or
   * mark that transaction failed.
   */
  public static String jioMoneyExternalTxnRefId;
  public static String jioMoneyReceiverMobileNumber;
  /**
   * Message id and Success/Failed result of the last receiver sign-up cutoff check in onReceive.
   */
  public static String jioMoneyReceiverSignUpCutoffDateMsgId = null;
  public static String jioMoneyReceiverSignUpCutoffDateStatusErrorMsg = null;
  public static String jioMoneySenderMobileNumber;
  /**
   * "P2P" or "P2U" after a receiver account-check reply; null or empty means no reply yet, which
   * chatJioMoneySendBtnClicked answers with the failed-check dialog.
   */
  public static String jioMoneyTransactionType;
  public static String jioMoneyTxnAmount;
  public static String jioMoneyTxnId;
  public static String jioMoneyTxnType;
  /**
   * True while the compose bar is in amount-entry mode; being static, the state is shared across
   * instances, and init resets it to false.
   */
  public static boolean rupeeIconClicked = false;
  private CustomImageView emoticonGifView;
  RelativeLayout gifGridviewLayout;
  RecyclerView horizontalGridView;
  RelativeLayout mActionLayout;
  private ImageButton mAttachmentButton;
  RelativeLayout mAttachmentLayout;
  String mBeforeContent;
  int mBeforeLength;
  private ImageButton mBigEmoticonButton;
  FrameLayout mBtnLayout;
  private ImageButton mCameraButton;
  ImageButton mCancelButton;
  private View mChatInputLayout;
  TContact mContact;
  String mContent;
  private ImageButton mEmoticonButton;
  private FrameLayout mEmoticonLayout;
  private Button mEmoticonsButton;
  int mEndIndex;
  private ImageButton mFreeSmsButton;
  private Button mGifButton;
  private ImageButton mGifCancelButton;
  public EditText mGifEditText;
  ImageButton mGifSearchCancelButton;
  private RelativeLayout mGiflayout;
  GridElementAdapter mGiphyAdapter;
  public EditText mInputContent;
  boolean mIsFreeSMS;
  private ImageButton mJioMoneyKeyBoardButton;
  ImageButton mJioMoneySendButton;
  private TextView mJioMoneyShowBalanceText;
  private View mMessageReplyColourView;
  private TextView mMessageReplyContactName;
  private TextView mMessageReplyContent;
  private View mMessageReplyContentLayout;
  private ImageView mMessageReplyContentLayoutCancelImage;
  private RelativeLayout mMessageReplyMainImageLayout;
  private ImageView mMessageReplyThumbImage;
  private ImageView mMessageReplyTypeImage;
  private ImageView mMiniAppIcon;
  RelativeLayout mNoInternetLayout;
  private View mPublicAccountInputPanel;
  ImageButton mSendButton;
  private ImageButton mSendJioMoneyButton;
  private ImageView mSendJioMoneyNewIndicator;
  int mStartIndex;
  private Button mStickerButton;
  RelativeLayout mStickergiflayout;
  RelativeLayout mVoiceAttachmentLayout;
  ImageButton mVoiceButton;
  String replyMessageId;
  private RelativeLayout sendBtnLayout;
  LinearLayout showJioMoneyBalanceLayout;
  FrameLayout showSendJioMoneyButton;
  long toId;
  /**
   * Text size of the input in pixels, read in init; createImageSpan scales smiley images from it.
   */
  int mFontSize = 0;
  /**
   * Set when a voice click had to ask for permissions, so onRequestPermissionsResult only enters
   * record mode for a request this fragment started.
   */
  private boolean mRecord = false;
  /**
   * True only when init found an eligible peer and both the peer's number and the configured
   * country code start with "+91".
   */
  boolean mIsJioMoneySupported = false;
  Handler mHandler = new Handler();
  /**
   * Delay before a sent message goes out, in milliseconds: the user setting in seconds times 1000,
   * so 3 becomes 3000. Zero means the input is cleared at once after sending.
   */
  private int mSendDelay = 0;
  /**
   * Last active value passed to freeSmsMode; resetStyle re-enables the free SMS button only while
   * it is true.
   */
  private boolean isActive = true;
  /**
   * Set by freeSmsMode(active, fromFreeSms); while true, sendStyle and setInputFragmentVisable
   * leave the free SMS button as it is.
   */
  boolean mFromFreeSms = false;
  /**
   * True while a delayed send is pending; resetStyle ends by calling cancelStyle again so the
   * cancel button survives any restyling.
   */
  private boolean isDelaySending = false;
  boolean isPublicAccount = false;
  private boolean isLimitBreachCase = false;
  private boolean isReceiverJioMoneySignUpCutOffDateReachedCase = false;
  Dialog jioMoneyDialog = null;
  Dialog sendJioMoneyDialog = null;
  Dialog jioMoneyLimitBreachDialog = null;
  /**
   * Balance parsed in jioMoneyYesBtnClicked; the send-available path in onClick sends this amount
   * when the typed amount was larger.
   */
  double availableBal = 0.0D;
  private Dialog signUpJioMoneyDialog = null;
  private Dialog sendJioMoneyFailedDialog = null;
  private boolean isPrivateChannel = false;
  private boolean isForwardAllowed = false;
  /**
   * Tab numbers for lastModeClicked. DEFAULT_MODE starts at GIF_MODE and each tab click overwrites
   * it, so reopening the panel returns to the last tab used.
   */
  private final int STICKER_MODE = 1;
  private final int GIF_MODE = 2;
  private final int EMOTICON_MODE = 3;
  private int DEFAULT_MODE = 2;
  /**
   * Invoice mode: after setAmountToPay, getContent returns mAmountToPay, setContent stops writing
   * to the input, and mParentMessageId goes to onSendClick. chatBtnSendBtnClicked and the
   * send_jio_money_button click clear the flag.
   */
  boolean mHasInvoiceInitiated = false;
  private String mAmountToPay = "";
  private String mParentMessageId = null;
  /**
   * Runnables posted onto the input view by setEditText and addInputText; clean removes any that
   * are still pending.
   */
  private Runnable mRefreshEditText = new RefreshEditTextRunnable(this);
  private Runnable mUpdateEditText = new UpdateEditTextRunnable(this);
  /**
   * createView hands onCardClickListner to mGiphyAdapter and mEditTextTouchListener to the message
   * input.
   */
  OnCardClickListner onCardClickListner = new GiphyCardClickListener(this);
  private View.OnTouchListener mEditTextTouchListener = new EditTextTouchListener(this);
  /**
   * Typing-notice state; after each send chatBtnSendBtnClicked resets the two flags to true and
   * removes a pending mNoteTypingTimeRunnable from mHandler.
   */
  boolean mSendTypingNow = true;
  boolean mFirstTypingTime = true;
  int mNotTypingCount = 0;
  Runnable mRefreshChatButtonsRunnable = new RefreshChatButtonsRunnable(this);
  /**
   * resetJioMoneyKeyBoard posts this onto mHandler after removing any earlier copy, so at most one
   * clear is queued.
   */
  private Runnable mClearJioMoneyKeyBoard = new ClearJioMoneyKeyboardRunnable(this);
  /**
   * mContentChange watches the message input and watch the GIF search box; both are attached in
   * createView, and clean detaches mContentChange.
   */
  private TextWatcher mContentChange = new ContentChangeWatcher(this);
  Runnable mNoteTypingTimeRunnable = new NoteTypingTimeRunnable(this);
  TextWatcher watch = new GifSearchTextWatcher(this);
  /**
   * Smileys inserted since the last send, keyed by smiley code so repeats collapse to one entry;
   * chatBtnSendBtnClicked hands a copy to SaveLocalEmojiThread and then clears this map.
   */
  HashMap<String, EmoticonModel> useLocalEmojMap = new HashMap<>();
  /**
   * Host callbacks, set by the listener constructor or setListener.
   */
  OperateListener mListener;
  
  public ChatInputFragment() {}
  
  public ChatInputFragment(OperateListener listener)
  {
    this.mListener = listener;
  }
  
  /**
   * Does nothing before createView has found the input.
   */
  public void removeFocus()
  {
    EditText inputContent = this.mInputContent;
    if (inputContent != null) {
      inputContent.clearFocus();
    }
  }
  
  public void setListener(OperateListener listener)
  {
    this.mListener = listener;
  }
  
  /**
   * Dispatches on the broadcast action. Several branches compare resultCode with 1048579 and treat
   * any other value as a failure: they hide the progress dialog, clear the pending-retry flags and
   * toast an error. The branches return or fall out at their end, so one branch runs per
   * broadcast.
   */
  @Override
  public void onReceive(String action, int resultCode, Bundle bundle)
  {
    if (action.equalsIgnoreCase("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE"))
    {
      // Only this result code reads the bundle; any other value goes to the failure handling
      // below.
      if (resultCode == 1048579)
      {
        if (bundle.getString("status").equalsIgnoreCase("success"))
        {
          // The balance row is shown only while amount entry is on and free SMS is off, yet the
          // balance text is refreshed either way.
          if ((rupeeIconClicked) && (!this.mIsFreeSMS)) {
            this.showJioMoneyBalanceLayout.setVisibility(View.VISIBLE);
          }
          jioMoneyBalance = bundle.getString("jmbalance");
          this.mJioMoneyShowBalanceText.setText(String.format(getString(2131755781), jioMoneyBalance));
          // Retry after loading money: with balance 200 and typed amount 150 the send button is
          // clicked again, re-entering onClick's send path; with balance 100 the amount is cleared
          // instead. The finally clears the flag even when parsing throws, for example on empty
          // input.
          if (isLoadMoneyFromChatScreen)
          {
            try
            {
              double balance = Double.parseDouble(jioMoneyBalance);
              if (balance >= 0.0D)
              {
                if (balance >= Double.parseDouble(getContent())) {
                  this.mJioMoneySendButton.performClick();
                } else {
                  setContent("");
                }
              }
              isLoadMoneyFromChatScreen = false;
            }
            catch (Exception e)
            {
              FinLog.logException(e);
            }
            finally
            {
              isLoadMoneyFromChatScreen = false;
            }
          }
          // Back from sign-up or linking: the progress dialog opened in onResume is dismissed and
          // the send is retried by clicking the send button, which re-runs the account and amount
          // checks.
          if (isSignupOrLinkFromChatScreen)
          {
            isSignupOrLinkFromChatScreen = false;
            try
            {
              ProgressDialogMananger.hideProgressDialg();
            }
            catch (Exception e)
            {
              FinLog.logException(e);
            }
            this.mJioMoneySendButton.performClick();
            return;
          }
        }
        else
        {
          // A failure status still ends both pending flows, so a later balance reply does not
          // start a stale retry.
          if (isLoadMoneyFromChatScreen)
          {
            setContent("");
            isLoadMoneyFromChatScreen = false;
          }
          if (isSignupOrLinkFromChatScreen) {
            isSignupOrLinkFromChatScreen = false;
          }
        }
        return;
      }
      // Result code other than 1048579: the same cleanup, plus a generic error toast.
      ProgressDialogMananger.hideProgressDialg();
      if (isLoadMoneyFromChatScreen)
      {
        setContent("");
        isLoadMoneyFromChatScreen = false;
      }
      if (isSignupOrLinkFromChatScreen) {
        isSignupOrLinkFromChatScreen = false;
      }
      Toast.makeText(getActivity(), getActivity().getString(2131755575), Toast.LENGTH_SHORT).show();
      return;
    }
    if ("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT".equals(action))
    {
      // Each reply to the account check dismisses the progress dialog first, whatever it contains.
      ProgressDialogMananger.hideProgressDialg();
      if (resultCode == 1048579)
      {
        String accountStatus = bundle.getString("status");
        // A bundle carrying this key answers a transaction-status check rather than the receiver
        // or sender check, so neither static flag is touched.
        if (bundle.getString("JIO_MONEY_API_CHECK_FOR_GET_TXN_STATUS") != null)
        {
          String messageId = bundle.getString("message_id");
          String tranId = bundle.getString("JIO_MONEY_TRAN_ID");
          String tranAmount = bundle.getString("JIO_MONEY_TRAN_AMOUNT");
          String tranType = bundle.getString("JIO_MONEY_TRAN_TYPE");
          long fromUserId = bundle.getLong("from");
          long toUserId = bundle.getLong("to");
          String sessionId = bundle.getString("session_id");
          long dateTime = bundle.getLong("datetime");
          String lastPwdModified = bundle.getString("JIO_MONEY_TRAN_LAST_PWD_MODIFIED_DATETIME");
          MessageBase jioMoneyMessage = MessagesVirtualDAO.getJioMoneyMessage(RcsAppContext.instance.getContext().getContentResolver(), sessionId, messageId);
          ActiveUser activeUser = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
          long userId = RcsAppContext.instance.getSelfContact().getUserId();
          String startTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
          Bundle eventBundle = new Bundle();
          eventBundle.putLong("UserId", userId);
          eventBundle.putString("StartTime", startTime);
          // With a modification time present, the outcome depends on whether it falls before the
          // cutoff; a missing or empty one falls through to the clock check further down.
          if ((lastPwdModified != null) && (!lastPwdModified.isEmpty()))
          {
            // the receiver has seven days after the transaction to sign up
            long cutoffTime = dateTime + 604800000L;
            try
            {
              String transactionStatus;
              // The pattern's Z takes a numeric zone such as +0530; text in another form throws
              // ParseException, which the catch logs before returning with nothing updated.
              // Example: a transaction at time T gives cutoff T + 604800000 ms; a modification two
              // days after T yields Success, one eight days after yields Failed.
              if (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(lastPwdModified).getTime() < cutoffTime)
              {
                jioMoneyReceiverSignUpCutoffDateStatusErrorMsg = "Success";
                sendCleverTapEvents(tranAmount, fromUserId, toUserId, "Success");
                transactionStatus = "Success";
              }
              else
              {
                jioMoneyReceiverSignUpCutoffDateStatusErrorMsg = "Failed";
                sendCleverTapEvents(tranAmount, fromUserId, toUserId, "Failure");
                transactionStatus = "Failed";
              }
              String statusCode;
              // Success maps to status code "010" and Failed to "600"; the same code goes to the
              // local update and to the server update below.
              if ("success".equalsIgnoreCase(jioMoneyReceiverSignUpCutoffDateStatusErrorMsg)) {
                statusCode = "010";
              } else if ("failed".equalsIgnoreCase(jioMoneyReceiverSignUpCutoffDateStatusErrorMsg)) {
                statusCode = "600";
              } else {
                statusCode = "NA";
              }
              // Writes the local message only when this session is the open one (see
              // updateJioMoneyP2UTransactionStatus); the refresh broadcast and the server messages
              // are sent regardless.
              updateJioMoneyP2UTransactionStatus(sessionId, messageId, jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, statusCode, null);
              RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048581);
              RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.postPPMessageForJioMoneyTransactionDetails(tranId, fromUserId, toUserId, tranAmount, tranType, jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, CinHelper.toByteArray(activeUser.token)));
              this.isReceiverJioMoneySignUpCutOffDateReachedCase = true;
              // The server update needs the stored message; without it only the local update, the
              // refresh and the first server message happen.
              if (jioMoneyMessage != null)
              {
                jioMoneyMessage.getJioMoneyTranId();
                jioMoneyReceiverSignUpCutoffDateMsgId = jioMoneyMessage.getMessageId();
                // Direction 0 passes from and to in the order received, direction 1 swaps them;
                // any other direction sends no update.
                if (jioMoneyMessage.getDirection() == 0)
                {
                  RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(fromUserId, toUserId, jioMoneyReceiverSignUpCutoffDateMsgId, jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), tranType, "NA", "NA", statusCode, transactionStatus, Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, CinHelper.toByteArray(activeUser.token)));
                  return;
                }
                if (jioMoneyMessage.getDirection() == 1) {
                  RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(toUserId, fromUserId, jioMoneyReceiverSignUpCutoffDateMsgId, jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), tranType, "NA", "NA", statusCode, transactionStatus, Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, CinHelper.toByteArray(activeUser.token)));
                }
              }
              return;
            }
            catch (Exception e)
            {
              FinLog.logException(e);
              return;
            }
          }
          // No modification time: the same seven-day window is measured against the current clock.
          // Before the cutoff nothing changes; after it the transaction is marked Failed with code
          // "600" and reported the same way as above.
          long cutoffTime = dateTime + 604800000L;
          if (System.currentTimeMillis() > cutoffTime)
          {
            jioMoneyReceiverSignUpCutoffDateStatusErrorMsg = "Failed";
            updateJioMoneyP2UTransactionStatus(sessionId, messageId, jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, "600", null);
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048581);
            RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.postPPMessageForJioMoneyTransactionDetails(tranId, fromUserId, toUserId, tranAmount, tranType, "Failed", CinHelper.toByteArray(activeUser.token)));
            this.isReceiverJioMoneySignUpCutOffDateReachedCase = true;
            if (jioMoneyMessage != null)
            {
              jioMoneyMessage.getJioMoneyTranId();
              jioMoneyReceiverSignUpCutoffDateMsgId = jioMoneyMessage.getMessageId();
              if (jioMoneyMessage.getDirection() == 0)
              {
                RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(fromUserId, toUserId, jioMoneyReceiverSignUpCutoffDateMsgId, jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), tranType, "NA", "NA", "600", "Failed", Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, CinHelper.toByteArray(activeUser.token)));
                return;
              }
              if (jioMoneyMessage.getDirection() == 1) {
                RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(toUserId, fromUserId, jioMoneyReceiverSignUpCutoffDateMsgId, jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), tranType, "NA", "NA", "600", "Failed", Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), jioMoneyReceiverSignUpCutoffDateStatusErrorMsg, CinHelper.toByteArray(activeUser.token)));
              }
            }
          }
          return;
        }
        // Receiver check reply: an existing account gives "P2P", none gives "P2U", which later
        // routes a send through showSendConfirmDialog.
        if (isCheckForReceiverMobileNumber)
        {
          if (accountStatus.equalsIgnoreCase("success")) {
            jioMoneyTransactionType = "P2P";
          } else {
            jioMoneyTransactionType = "P2U";
          }
          isCheckForReceiverMobileNumber = false;
          return;
        }
        // Sender check reply: the result is kept as text in isSenderHaveJioMoneyAccount, then the
        // receiver is checked too, with the same prefix rule as init.
        if (isCheckForSenderMobileNumber)
        {
          if (accountStatus.equalsIgnoreCase("success")) {
            isSenderHaveJioMoneyAccount = "true";
          } else {
            isSenderHaveJioMoneyAccount = "false";
          }
          isCheckForSenderMobileNumber = false;
          try
          {
            String countryCode = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode();
            String phoneNumber = this.mContact.getTUser().getPhoneNumber();
            // The number is split into three prefix characters and the next ten, so a 13-character
            // "+91" number yields its last ten characters; a shorter number throws and is only
            // logged.
            String prefix = phoneNumber.substring(0, 3);
            String localNumber = phoneNumber.substring(3, 13);
            if (("+91".equalsIgnoreCase(prefix)) && ("+91".equalsIgnoreCase(countryCode))) {
              verifyReceiverHasJioMoneyAccount(localNumber, true);
            }
            return;
          }
          catch (Exception e)
          {
            FinLog.logException(e);
            return;
          }
        }
        return;
      }
      ProgressDialogMananger.hideProgressDialg();
      return;
    }
    // Balance-changed notice: requests a fresh balance, whose reply arrives as
    // NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE.
    if ("NOTIFY_JIOMONEY_UPDATE_BALANCE".equals(action))
    {
      getJioMoneyBalance(UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver()));
      return;
    }
    // Shows a dialog that touches outside cannot close and copies the transaction details into
    // static fields for its two buttons, which onClick handles.
    if ("NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED".equals(action))
    {
      this.jioMoneyLimitBreachDialog = new Dialog(getActivity());
      // Feature 1 is Window.FEATURE_NO_TITLE; every dialog in this class is set up the same way.
      this.jioMoneyLimitBreachDialog.requestWindowFeature(1);
      this.jioMoneyLimitBreachDialog.setCanceledOnTouchOutside(false);
      this.jioMoneyLimitBreachDialog.setContentView(R.layout.fragment_kbc_videoview);
      this.jioMoneyLimitBreachDialog.show();
      jioMoneyTxnId = bundle.getString("JIO_MONEY_TRAN_ID");
      jioMoneyExternalTxnRefId = bundle.getString("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER");
      jioMoneyTxnAmount = bundle.getString("JIO_MONEY_TRAN_AMOUNT");
      jioMoneyTxnType = bundle.getString("JIO_MONEY_TRAN_TYPE");
      jioMoneySenderMobileNumber = bundle.getString("JIO_MONEY_SENDER_MOBILE_NUMBER");
      jioMoneyReceiverMobileNumber = bundle.getString("JIO_MONEY_RECEIVER_MOBILE_NUMBER");
      ((Button)this.jioMoneyLimitBreachDialog.findViewById(R.id.avatar_header_view)).setOnClickListener(this);
      ((Button)this.jioMoneyLimitBreachDialog.findViewById(2131363178)).setOnClickListener(this);
      return;
    }
    // FETCH_TRANSACTION_DETAILS, POST_PP_MESSAGE and UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER are
    // registered but need no handling, so they fall through with no effect.
    if (!"NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS".equals(action))
    {
      // Limit-breach status: the error text is normalised, the local record updated, the list
      // refreshed, and the server told, with from and to ordered by the stored message's direction
      // as in the cutoff handling.
      if ("NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED".equals(action))
      {
        String fromId = bundle.getString("from");
        String toUserId = bundle.getString("to");
        String sessionId = bundle.getString("session_id");
        String errorMessage = bundle.getString("jmloadmoney_error_message");
        long userId = RcsAppContext.instance.getSelfContact().getUserId();
        String startTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
        Bundle eventBundle = new Bundle();
        eventBundle.putLong("UserId", userId);
        eventBundle.putString("StartTime", startTime);
        if (!"Success".equalsIgnoreCase(errorMessage)) {
          "Fail".equalsIgnoreCase(errorMessage);
        }
        // Any text containing "error", "CANCEL", "cancel" or "Invalid MPIN" becomes plain
        // "Failed", so "Payment cancelled" reports as Failed; "Success" passes through unchanged.
        if ((errorMessage != null) && ((errorMessage.contains("error")) || (errorMessage.contains("CANCEL")) || (errorMessage.contains("cancel")) || (errorMessage.contains("Invalid MPIN")))) {
          errorMessage = "Failed";
        }
        String tranAmount = bundle.getString("jmloadmoney_transaction_amount");
        String tranType = bundle.getString("jmloadmoney_transaction_type");
        String extRefId = bundle.getString("jmloadmoney_transaction_ext_ref_id");
        String tranId = bundle.getString("JIO_MONEY_TRAN_ID");
        String errorCode = bundle.getString("jmloadmoney_errorcode");
        ActiveUser activeUser = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
        updateJioMoneyTransactionIdAndStatus(sessionId, errorCode, errorMessage, tranAmount, tranType, extRefId, tranId);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048581);
        // Looks the message up by external reference id with flag true; the limit-breach decline
        // in onClick calls the same method with a transaction id and false.
        MessageBase jioMoneyMessage = MessagesVirtualDAO.getJioMoneyMessageId(RcsAppContext.instance.getContext().getContentResolver(), sessionId, extRefId, true);
        if (jioMoneyMessage != null)
        {
          JioMoneyLimitBreachedMsgId = jioMoneyMessage.getMessageId();
          if (jioMoneyMessage.getDirection() == 0)
          {
            RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(Long.parseLong(fromId), Long.parseLong(toUserId), JioMoneyLimitBreachedMsgId, jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), tranType, "NA", "NA", errorCode, errorMessage, Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), errorMessage, CinHelper.toByteArray(activeUser.token)));
            return;
          }
          if (jioMoneyMessage.getDirection() == 1) {
            RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(Long.parseLong(toUserId), Long.parseLong(fromId), JioMoneyLimitBreachedMsgId, jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), tranType, "NA", "NA", errorCode, errorMessage, Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), errorMessage, CinHelper.toByteArray(activeUser.token)));
          }
        }
        return;
      }
      if ((!"NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE".equals(action)) && (!"NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER".equals(action)))
      {
        // OTP reply for linking an existing account: success opens LinkJioMoneyActivity tagged
        // with this fragment as its origin, otherwise the error text from the bundle is toasted.
        if ("NOTIFY_EVENT_JIOMONEY_SEND_OTP".equals(action))
        {
          ProgressDialogMananger.hideProgressDialg();
          if (resultCode == 1048579)
          {
            String otpStatus = bundle.getString("status");
            Intent intent = new Intent(getActivity(), LinkJioMoneyActivity.class);
            if (otpStatus.equalsIgnoreCase("success"))
            {
              intent.putExtra("from", "ChatInputFragment");
              startActivity(intent);
              return;
            }
            Toast.makeText(getActivity(), bundle.getString("JIO_MONEY_ERROR_MSG"), Toast.LENGTH_SHORT).show();
            return;
          }
          ProgressDialogMananger.hideProgressDialg();
          Toast.makeText(getActivity(), getActivity().getString(2131755575), Toast.LENGTH_SHORT).show();
          return;
        }
        // Receiver timeout: marks the transaction "500"/Failed and refreshes the list unless it is
        // already Failed, so the same message is not updated and refreshed twice.
        if ("NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION".equals(action))
        {
          String tranId = bundle.getString("JIO_MONEY_TRAN_ID");
          String extRefId = bundle.getString("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER");
          String sessionId = bundle.getString("session_id");
          String messageId = bundle.getString("message_id");
          if (!"Failed".equalsIgnoreCase(MessagesVirtualDAO.findMessage(RcsAppContext.instance.getContext().getContentResolver(), sessionId, messageId).getJioMoneyTranStatus()))
          {
            MessagesVirtualDAO.updateJioMoneyTransactionDetails(RcsAppContext.instance.getContext().getContentResolver(), sessionId, "500", "Failed", extRefId, tranId);
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581);
          }
        }
      }
    }
  }
  
  /**
   * Writes the new status only when the event's session is the one currently open; for any other
   * session, or no open session, the call does nothing, and a null sessionId never matches.
   */
  private void updateJioMoneyTransactionIdAndStatus(String sessionId, String statusCode, String status, String amount, String type, String extRefId, String tranId)
  {
    RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
    if ((currentSession != null) && (currentSession.getSessionId().equals(sessionId))) {
      MessagesVirtualDAO.updateJioMoneyTransactionDetails(RcsAppContext.instance.getContext().getContentResolver(), sessionId, statusCode, status, extRefId, tranId);
    }
  }
  
  /**
   * Same open-session guard as updateJioMoneyTransactionIdAndStatus, but updates one message by
   * its id.
   */
  private void updateJioMoneyP2UTransactionStatus(String sessionId, String messageId, String status, String statusCode, String extraInfo)
  {
    RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
    if ((currentSession != null) && (currentSession.getSessionId().equals(sessionId))) {
      MessagesVirtualDAO.updateJioMoneyP2UTransactionDetails(RcsAppContext.instance.getContext().getContentResolver(), sessionId, messageId, status, statusCode, extraInfo);
    }
  }
  
  /**
   * Finds each view in the inflated layout and wires the listeners; the view fields stay null
   * until this has run, so the mode and style methods depend on it.
   */
  @Override
  public void createView(LayoutInflater inflater, ViewGroup group, View view, Bundle bundle)
  {
    this.mChatInputLayout = view.findViewById(R.id.chat_input_layout);
    this.mPublicAccountInputPanel = view.findViewById(R.id.public_account_input_panel);
    this.mMiniAppIcon = ((ImageView)view.findViewById(R.id.mini_app_icon));
    // Sets a first icon state from the stored mini apps; handleMiniAppIconDisplay at the end of
    // this method sets it again from the open session, so that later call decides what shows.
    List<MiniAppBody> allMiniApps = MiniAppDAO.getAllMiniApps(RCSApplication.getInstance().getContentResolver());
    if ((allMiniApps != null) && (allMiniApps.size() > 0)) {
      hideMiniAppLauncherIcon(false);
    } else {
      hideMiniAppLauncherIcon(true);
    }
    this.mSendButton = ((ImageButton)view.findViewById(R.id.send_button));
    this.sendBtnLayout = ((RelativeLayout)view.findViewById(R.id.read_list_view));
    this.mInputContent = ((EditText)view.findViewById(R.id.input_content));
    // The length cap applies only if setPublicAccount(true) ran before this method; setting the
    // flag later does not add the filter.
    if (this.isPublicAccount) {
      this.mInputContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
    }
    this.mVoiceAttachmentLayout = ((RelativeLayout)view.findViewById(R.id.subtitle_view));
    this.mAttachmentLayout = ((RelativeLayout)view.findViewById(R.id.attachment_layout));
    this.mEmoticonButton = ((ImageButton)view.findViewById(R.id.emoticon_button));
    this.mStickergiflayout = ((RelativeLayout)view.findViewById(R.id.stickergiflayout));
    // The sticker/GIF strip takes a fifteenth of the screen height, 128 px on a 1920 px screen.
    int heightPixels = getResources().getDisplayMetrics().heightPixels;
    ViewGroup.LayoutParams layoutParams = this.mStickergiflayout.getLayoutParams();
    layoutParams.height = (heightPixels / 15);
    this.mStickergiflayout.setLayoutParams(layoutParams);
    this.mGiflayout = ((RelativeLayout)view.findViewById(R.id.giflayout));
    this.mGifButton = ((Button)view.findViewById(R.id.gif_button));
    this.mStickerButton = ((Button)view.findViewById(R.id.sticker_button));
    this.mEmoticonsButton = ((Button)view.findViewById(R.id.emoticons_button));
    this.mCancelButton = ((ImageButton)view.findViewById(R.id.chat_input_fragment_cancel_button));
    this.mVoiceButton = ((ImageButton)view.findViewById(R.id.voice_button));
    this.mCameraButton = ((ImageButton)view.findViewById(R.id.camera_button));
    this.mAttachmentButton = ((ImageButton)view.findViewById(R.id.attachment_button));
    this.mFreeSmsButton = ((ImageButton)view.findViewById(R.id.free_sms_button));
    this.mBigEmoticonButton = ((ImageButton)view.findViewById(R.id.big_emoticon_button));
    this.mEmoticonLayout = ((FrameLayout)view.findViewById(R.id.emoticon_layout));
    this.mEmoticonLayout.setVisibility(View.GONE);
    this.mBtnLayout = ((FrameLayout)view.findViewById(R.id.btn_layout));
    this.mActionLayout = ((RelativeLayout)view.findViewById(R.id.action_layout));
    this.mBigEmoticonButton.setOnClickListener(this);
    this.mGifEditText = ((EditText)view.findViewById(R.id.gif_edit_text));
    this.mJioMoneyKeyBoardButton = ((ImageButton)view.findViewById(R.id.jio_money_key_board_button));
    this.mJioMoneyKeyBoardButton.setOnClickListener(this);
    this.mSendJioMoneyButton = ((ImageButton)view.findViewById(R.id.send_jio_money_button));
    this.mSendJioMoneyButton.setOnClickListener(this);
    this.mSendJioMoneyNewIndicator = ((ImageView)view.findViewById(R.id.count_view));
    this.mJioMoneySendButton = ((ImageButton)view.findViewById(R.id.jio_money_send_button));
    this.mJioMoneySendButton.setOnClickListener(this);
    this.mJioMoneyShowBalanceText = ((TextView)view.findViewById(R.id.jio_money_show_balance_text));
    this.showJioMoneyBalanceLayout = ((LinearLayout)view.findViewById(R.id.show_jio_money_balance_layout));
    this.showSendJioMoneyButton = ((FrameLayout)view.findViewById(R.id.show_send_jio_money_button));
    this.horizontalGridView = ((RecyclerView)view.findViewById(R.id.horizontal_grid_view));
    this.mGifSearchCancelButton = ((ImageButton)view.findViewById(R.id.gif_search_cancel_button));
    this.gifGridviewLayout = ((RelativeLayout)view.findViewById(R.id.gif_gridview_layout));
    this.mGifCancelButton = ((ImageButton)view.findViewById(R.id.gif_cancel_button));
    this.mNoInternetLayout = ((RelativeLayout)view.findViewById(R.id.no_internet_layout));
    // Orientation 0 is LinearLayoutManager.HORIZONTAL, so GIF results scroll sideways.
    LinearLayoutManager manager = new LinearLayoutManager(getContext(), 0, false);
    this.horizontalGridView.setLayoutManager(manager);
    this.mGifEditText.addTextChangedListener(this.watch);
    this.mGifCancelButton.setOnClickListener(this);
    this.mGifSearchCancelButton.setOnClickListener(this);
    this.mSendButton.setOnClickListener(this);
    this.mGifButton.setOnClickListener(this);
    this.mStickerButton.setOnClickListener(this);
    this.mEmoticonsButton.setOnClickListener(this);
    this.mEmoticonButton.setOnClickListener(this);
    this.mCancelButton.setOnClickListener(this);
    this.mVoiceButton.setOnClickListener(this);
    this.mBtnLayout.setOnClickListener(this);
    this.mCameraButton.setOnClickListener(this);
    this.mAttachmentLayout.setOnClickListener(this);
    this.mAttachmentButton.setOnClickListener(this);
    this.mFreeSmsButton.setOnClickListener(this);
    this.mMiniAppIcon.setOnClickListener(this);
    this.mInputContent.addTextChangedListener(this.mContentChange);
    this.mInputContent.setOnTouchListener(this.mEditTextTouchListener);
    this.mHasNavBar = false;
    this.mMessageReplyContentLayout = view.findViewById(R.id.message_reply_content_layout);
    this.mMessageReplyContentLayoutCancelImage = ((ImageView)view.findViewById(R.id.message_reply_content_layout_cancel_image));
    this.mMessageReplyContentLayoutCancelImage.setOnClickListener(this);
    this.mMessageReplyContactName = ((TextView)view.findViewById(R.id.message_reply_contact_name));
    this.mMessageReplyContent = ((TextView)view.findViewById(R.id.message_reply_content));
    this.mMessageReplyThumbImage = ((ImageView)view.findViewById(R.id.message_reply_thumb_image));
    this.mMessageReplyTypeImage = ((ImageView)view.findViewById(R.id.message_reply_type_image));
    this.emoticonGifView = ((CustomImageView)view.findViewById(R.id.emoticon_gif_view));
    this.mMessageReplyColourView = view.findViewById(R.id.message_reply_colour_view);
    this.mMessageReplyMainImageLayout = ((RelativeLayout)view.findViewById(R.id.message_reply_main_image_layout));
    // The adapter is created here but attached to horizontalGridView only when gifButtonMode finds
    // a network.
    this.mGiphyAdapter = new GridElementAdapter(getContext());
    this.mGiphyAdapter.setOnCardClickListner(this.onCardClickListner);
    handleMiniAppIconDisplay();
  }
  
  /**
   * Shows the mini-app icon for type 0 sessions whose peer contact exists and is an active user,
   * and for type 2 sessions; hides it for any other type and when no session is open.
   */
  protected void handleMiniAppIconDisplay()
  {
    RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
    if (currentSession != null)
    {
      if (currentSession.getSessionType() == 0)
      {
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(currentSession.getPeerId());
        if ((contact != null) && (contact.isActiveUser()))
        {
          hideMiniAppLauncherIcon(false);
          return;
        }
        hideMiniAppLauncherIcon(true);
        return;
      }
      if (currentSession.getSessionType() == 2)
      {
        hideMiniAppLauncherIcon(false);
        return;
      }
      hideMiniAppLauncherIcon(true);
      return;
    }
    hideMiniAppLauncherIcon(true);
  }
  
  /**
   * Resumes the two flows that left this screen, sign-up/link and money loading. Each asks for a
   * fresh balance, and the retry itself happens in onReceive when that reply arrives.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    // An inactive account after returning means sign-up did not finish, so the flag is dropped and
    // no retry follows.
    if (isSignupOrLinkFromChatScreen)
    {
      ActiveUser account = RcsAppContext.instance.getActiveUser();
      if (account.active)
      {
        ProgressDialogMananger.showProgress(getActivity());
        RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.getJioMoneyBalance(account.mobileNum));
      }
      else
      {
        isSignupOrLinkFromChatScreen = false;
      }
    }
    try
    {
      if (this.mContact != null)
      {
        Context context = RcsAppContext.instance.getContext();
        RcsAppContext.instance.getContext();
        // A one-shot request to open amount entry, read only when a contact is set: the stored
        // "true" is replaced by "false" with commit, so it fires on one resume. Mode 0 is
        // Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("show_rupee_icon", 0);
        if ("true".equalsIgnoreCase(preferences.getString("showRupeeIcon", "false")))
        {
          simulateJMRupeeIconClicked();
          SharedPreferences.Editor editor = preferences.edit();
          editor.putString("showRupeeIcon", "false");
          editor.commit();
        }
      }
    }
    catch (Exception e)
    {
      FinLog.logException(e);
    }
    // Sends the balance request when the account is active, then dismisses the load dialog if it
    // is still showing.
    if (isLoadMoneyFromChatScreen)
    {
      ActiveUser account = RcsAppContext.instance.getActiveUser();
      if (account.active) {
        getJioMoneyBalance(account);
      }
      try
      {
        TimeUnit.SECONDS.sleep(1L);
      }
      catch (InterruptedException e)
      {
        FinLog.logException(e);
      }
      try
      {
        if (this.jioMoneyDialog.isShowing()) {
          this.jioMoneyDialog.dismiss();
        }
      }
      catch (Exception e)
      {
        FinLog.logException(e);
      }
    }
  }
  
  /**
   * Runs after createView. Resolves the peer and decides payment support: the peer must exist, be
   * an active user and not a robot, and both its number and the configured country code must start
   * with "+91". It then sends one account check, for the receiver when this user's account is
   * active, otherwise for this user.
   */
  @Override
  public void init(Bundle bundle)
  {
    this.mFontSize = ((int)this.mInputContent.getTextSize());
    if ((RcsAppContext.instance.topActivity != null) && ((RcsAppContext.instance.topActivity instanceof BaseChatActivity))) {
      this.mContact = RcsAppContext.instance.getSessionManager().getContactByUserId(((BaseChatActivity)getActivity()).getUserId_2());
    }
    // Seconds from the user setting become milliseconds.
    this.mSendDelay = (RcsAppContext.instance.getSettingsManager().getUserSetting().getMsgDelaySendTime() * 1000);
    // Each new chat starts outside amount entry, since the static flag may still hold the previous
    // chat's state.
    rupeeIconClicked = false;
    try
    {
      ActiveUser account = RcsAppContext.instance.getActiveUser();
      if ((this.mContact != null) && (this.mContact.isActiveUser()) && (!CinHelper.isRobot(this.mContact.getUserId())))
      {
        String countryCode = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode();
        TUser user = this.mContact.getTUser();
        this.toId = user.getUserId();
        String phoneNumber = user.getPhoneNumber();
        // A null number skips to the return at the end of this block without touching
        // mIsJioMoneySupported.
        if (phoneNumber != null)
        {
          String prefix = phoneNumber.substring(0, 3);
          if (("+91".equalsIgnoreCase(prefix)) && ("+91".equalsIgnoreCase(countryCode)))
          {
            if (account.active)
            {
              String localNumber = phoneNumber.substring(3, 13);
              if ("+91".equalsIgnoreCase(prefix)) {
                verifyReceiverHasJioMoneyAccount(localNumber, true);
              }
            }
            else
            {
              verifySenderHasJioMoneyAccount(account.mobileNum, true);
            }
          }
          // Any other prefix or country code turns payment off. Otherwise it is on, the send-money
          // button stays hidden, and the new-feature indicator shows until onJioMoneySelected has
          // recorded the first rupee-icon click.
          if ((!"+91".equalsIgnoreCase(prefix)) || (!"+91".equalsIgnoreCase(countryCode)))
          {
            this.showSendJioMoneyButton.setVisibility(View.GONE);
            this.mIsJioMoneySupported = false;
            return;
          }
          this.mIsJioMoneySupported = true;
          this.showSendJioMoneyButton.setVisibility(View.GONE);
          if (!RcsAppContext.instance.getSettingsManager().getUserSetting().isJioMoneyRupeeIconClicked()) {
            this.mSendJioMoneyNewIndicator.setVisibility(View.VISIBLE);
          }
        }
        return;
      }
      // No usable peer (missing, inactive or a robot): payment off.
      this.mIsJioMoneySupported = false;
      this.showSendJioMoneyButton.setVisibility(View.GONE);
    }
    catch (Exception e)
    {
      FinLog.logException(e);
    }
  }
  
  /**
   * Does nothing until createView has found the icon.
   */
  public void hideMiniAppLauncherIcon(boolean hide)
  {
    if (this.mMiniAppIcon != null) {
      this.mMiniAppIcon.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
  }
  
  /**
   * Without a network no request is sent and the flag stays as it was. markCheck true makes
   * onReceive read the next account-check reply as this receiver's answer.
   */
  private void verifyReceiverHasJioMoneyAccount(String mobileNumber, boolean markCheck)
  {
    if (NetworkUtils.isNetworkAvailable(getActivity()))
    {
      if (markCheck) {
        isCheckForReceiverMobileNumber = true;
      }
      RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.CheckIsUserJioMoneyAccountRegistered(mobileNumber));
    }
  }
  
  /**
   * Sender-side twin of verifyReceiverHasJioMoneyAccount; both send the identical request, and
   * only the static flags let onReceive tell the replies apart.
   */
  private void verifySenderHasJioMoneyAccount(String mobileNumber, boolean markCheck)
  {
    if (NetworkUtils.isNetworkAvailable(getActivity()))
    {
      if (markCheck) {
        isCheckForSenderMobileNumber = true;
      }
      RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.CheckIsUserJioMoneyAccountRegistered(mobileNumber));
    }
  }
  
  /**
   * Fills mContact only while it is still empty, so a contact found by init or an earlier call
   * stays; setContact(TContact) replaces it instead.
   */
  public void setContact(long userId)
  {
    if (this.mContact == null) {
      this.mContact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
    }
  }
  
  /**
   * The ten actions onReceive dispatches on.
   */
  @Override
  protected void setBroadcaseFilter(IntentFilter filter)
  {
    filter.addAction("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE");
    filter.addAction("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT");
    filter.addAction("NOTIFY_JIOMONEY_UPDATE_BALANCE");
    filter.addAction("NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED");
    filter.addAction("NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION");
    filter.addAction("NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS");
    filter.addAction("NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED");
    filter.addAction("NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE");
    filter.addAction("NOTIFY_EVENT_JIOMONEY_SEND_OTP");
    filter.addAction("NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER");
  }
  
  /**
   * Inserts a smiley at the cursor as plain text. The code is wrapped in an ImageSpan over its
   * whole length (flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE), passed through the emoji manager's
   * toPlainText, and the model is remembered in useLocalEmojMap for saving after the next send.
   */
  public void addContent(int drawableId, String smileyCode)
  {
    EmoticonModel model = new EmoticonModel();
    model.smileyCode = smileyCode;
    this.useLocalEmojMap.put(smileyCode, model);
    ImageSpan span = createImageSpan(drawableId, smileyCode);
    SpannableStringBuilder builder = new SpannableStringBuilder(smileyCode);
    builder.setSpan(span, 0, smileyCode.length(), 33);
    String message = RcsAppContext.instance.getEmojiManager().toPlainText(builder);
    this.mInputContent.getText().insert(this.mInputContent.getSelectionEnd(), message);
  }
  
  public int getEndSmileyLength(CharSequence sequence)
  {
    return RcsAppContext.instance.getInviteManager().getLengthOnEndIsSmiley(sequence);
  }
  
  /**
   * Text from the start up to the cursor: with "hello" and the cursor after "hel", returns "hel".
   */
  public CharSequence getInputSelectContent()
  {
    return this.mInputContent.getText().subSequence(0, this.mInputContent.getSelectionEnd());
  }
  
  /**
   * Simulates a backspace: keycode 67 is KEYCODE_DEL, action 0 is ACTION_DOWN, and flags 6 combine
   * FLAG_SOFT_KEYBOARD and FLAG_KEEP_TOUCH_MODE, so the input deletes as if the soft keyboard sent
   * the key.
   */
  public void deleteContent()
  {
    KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
    this.mInputContent.dispatchKeyEvent(event);
  }
  
  /**
   * Stores the text in mContent and posts mRefreshEditText to the input view, so the change lands
   * on a later pass of the main thread; then checks whether a delayed send has just finished.
   */
  public void setEditText(String content)
  {
    this.mContent = content;
    this.mInputContent.post(this.mRefreshEditText);
    handleDelaySending(content);
  }
  
  /**
   * Announces NOTIFY_DELAY_MESSAGE_COMPLETE with the session id only when the content is empty,
   * the fragment has no activity and setTagForEditText has stored a session id; an empty stored id
   * sends nothing.
   */
  private void handleDelaySending(String content)
  {
    if ((TextUtils.isEmpty(content)) && (getActivity() == null) && (this.mInputContent.getTag(2131364563) != null))
    {
      String sessionId = String.valueOf(this.mInputContent.getTag(2131364563));
      if (!TextUtils.isEmpty(sessionId))
      {
        Bundle bundle = new Bundle();
        bundle.putString("SAVED_TAG_SESSION_ID", sessionId);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_DELAY_MESSAGE_COMPLETE", 0, bundle);
      }
    }
  }
  
  /**
   * Stores the session id on the input under the tag key that handleDelaySending reads back.
   */
  public void setTagForEditText(String sessionId)
  {
    EditText inputContent = this.mInputContent;
    if (inputContent != null) {
      inputContent.setTag(2131364563, sessionId);
    }
  }
  
  /**
   * Returns "" before createView; afterwards getContent, so in invoice mode the preset amount
   * rather than the typed text.
   */
  public String getEditText()
  {
    if (this.mInputContent == null) {
      return "";
    }
    return getContent();
  }
  
  /**
   * Like setEditText but posts mUpdateEditText and skips the delayed-send check.
   */
  public void addInputText(String content)
  {
    this.mContent = content;
    this.mInputContent.post(this.mUpdateEditText);
  }
  
  /**
   * One switch over view ids inside two labelled blocks, where most cases return. A send-money
   * click that passes chatJioMoneySendBtnClicked breaks out into jioMoneyYesBtnClicked; the
   * send-available button jumps past that to the send-available code; the free SMS and mini-app
   * clicks jump to the close-free-SMS code at the end.
   */
  @Override
  public void onClick(View view)
  {
    getBundle();
    int id = view.getId();
    String sessionId = null;
    closeFreeSms:
    {
      sendAvailableBalance:
      {
        switch (id)
        {
        // Attachment: closes the sticker/GIF strip before the host opens its picker.
        case R.id.attachment_layout: 
        case R.id.attachment_button: 
          this.mStickergiflayout.setVisibility(View.GONE);
          if (this.mListener != null) {
            this.mListener.onAttachmentClick();
          }
          return;
        // Toggles the sticker/GIF strip. A missing network only shows a toast and the panel still
        // opens. With text already typed it opens on the emoticon tab, else on the last tab used.
        case R.id.big_emoticon_button: 
          if (RcsAppContext.instance.getGroupMessageManager().currentSession != null) {
            Analytics.getMessageEvents().emojiClick("Emoji_Icon", RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionType());
          }
          if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLongToast(getContext(), R.navigation.video_room_no_network);
          }
          if (this.mStickergiflayout.getVisibility() != View.VISIBLE)
          {
            this.mStickergiflayout.setVisibility(View.VISIBLE);
            setStickerEmoticonBtnSrc(true);
            if (!getContent().isEmpty())
            {
              emoticonButtonMode();
              return;
            }
            lastModeClicked(this.DEFAULT_MODE);
            return;
          }
          // Strip already open: back to message mode with focus and the soft keyboard on the
          // input.
          messageMode();
          this.mListener.onKeyboardDown();
          this.mInputContent.requestFocus();
          this.mInputContent.setEnabled(true);
          ((InputMethodManager)RcsAppContext.instance.getContext().getSystemService("input_method")).showSoftInput(this.mInputContent, 0);
          return;
        case R.id.btn_layout: 
        case R.id.voice_button: 
          // isFastClick drops rapid repeats. Recording needs both microphone and external-storage
          // write permission; otherwise mRecord is set and onRequestPermissionsResult finishes the
          // switch once the user answers.
          if (ChatTextFormatter.isFastClick()) {
            return;
          }
          if ((PermissionUtils.checkMicrophonePermission(getContext())) && (PermissionUtils.checkWriteExternalStoragePermission(getContext())))
          {
            recordMode();
            this.mStickergiflayout.setVisibility(View.GONE);
            if (this.mListener != null) {
              this.mListener.onModeChange(true);
            }
            return;
          }
          this.mRecord = true;
          PermissionUtils.requestAudioAndStoragePermission(getActivity());
          return;
        case R.id.free_sms_button: 
          break closeFreeSms;
        case R.id.jio_money_key_board_button: 
          clearJioMoneyKeyboard();
          return;
        case R.id.camera_button: 
          if (this.mListener != null) {
            this.mListener.onCameraClick();
          }
          return;
        case R.id.send_button: 
          chatBtnSendBtnClicked();
          return;
        case R.id.chat_input_fragment_cancel_button: 
          if (this.mListener != null)
          {
            sendStyle();
            this.mListener.onCancelClick(this.mFromFreeSms);
          }
          return;
        // false from chatJioMoneySendBtnClicked means each check passed, so the break continues to
        // the balance check after the switch; true means it already showed a message or dialog.
        case R.id.jio_money_send_button: 
          if (!chatJioMoneySendBtnClicked(getContent())) {
            break;
          }
          return;
        case R.id.emoticons_button: 
          // Tab clicks record the tab in DEFAULT_MODE for lastModeClicked.
          this.DEFAULT_MODE = 3;
          emoticonButtonMode();
          return;
        case R.id.gif_button: 
          this.DEFAULT_MODE = 2;
          gifButtonMode();
          if (this.mGiphyAdapter != null) {
            this.mGiphyAdapter.GifSearch("");
          }
          return;
        case R.id.gif_cancel_button: 
          messageMode();
          this.mInputContent.requestFocus();
          this.mInputContent.setEnabled(true);
          return;
        case R.id.gif_search_cancel_button: 
          this.mGifEditText.setText("");
          this.mGifSearchCancelButton.setVisibility(View.GONE);
          return;
        // Load button of the insufficient-balance dialog from jioMoneyYesBtnClicked: opens the
        // load screen with the shortfall, so typed 150 and balance 100 pass "50.00". The flag is
        // set before startActivity so onResume and onReceive can retry, and any failure clears it
        // again.
        case 2131363174: 
          this.jioMoneyDialog.dismiss();
          Intent loadIntent = new Intent(getActivity(), LoadJioMoneyActivity.class);
          loadIntent.putExtra("from", "chatinputfragment");
          try
          {
            loadIntent.putExtra("JIO_MONEY_LOAD_AMOUNT", String.format("%.2f", Double.valueOf(Double.parseDouble(getEditText()) - Double.parseDouble(jioMoneyBalance))));
            isLoadMoneyFromChatScreen = true;
            startActivity(loadIntent);
          }
          catch (Exception e)
          {
            FinLog.logException(e);
            if (isLoadMoneyFromChatScreen) {
              isLoadMoneyFromChatScreen = false;
            }
          }
          return;
        // Jumps past the balance check; the code after the switch sends the available balance.
        case R.id.send_available_button: 
          break sendAvailableBalance;
        // Decline button of the limit-breach dialog: marks the stored transaction "500"/Failed
        // locally, refreshes the list and reports it to the server with the sender and receiver
        // recorded on the message.
        case 2131363178: 
          this.jioMoneyLimitBreachDialog.dismiss();
          RCSSession session = SessionDAO.getSession(RcsAppContext.instance.getContext().getContentResolver(), this.toId);
          if (session != null) {
            sessionId = session.getSessionId();
          }
          MessagesVirtualDAO.updateJioMoneyTransactionDetails(RcsAppContext.instance.getContext().getContentResolver(), sessionId, "500", "Failed", jioMoneyExternalTxnRefId, jioMoneyTxnId);
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048581);
          MessageBase jioMoneyMessage = MessagesVirtualDAO.getJioMoneyMessageId(RcsAppContext.instance.getContext().getContentResolver(), sessionId, jioMoneyTxnId, false);
          ActiveUser limitBreachUser = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
          RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.updateJioMoneyTxnDetailsToNormeVexServer(jioMoneyMessage.getFrom(), jioMoneyMessage.getTo(), jioMoneyMessage.getMessageId(), jioMoneyMessage.getJioMoneyTranId(), jioMoneyMessage.getJioMoneyTranStatus(), Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyTranAmount(), jioMoneyMessage.getJioMoneyTranType(), "NA", "NA", "500", "Failed", Long.toString(jioMoneyMessage.getDateTime()), jioMoneyMessage.getJioMoneyExternalTranId(), "Failed", CinHelper.toByteArray(limitBreachUser.token)));
          return;
        // Other limit-breach button: hands the stored transaction details to
        // JioMoneyMPinVerificationActivity.
        case R.id.avatar_header_view: 
          this.jioMoneyLimitBreachDialog.dismiss();
          Intent pinIntent = new Intent(getActivity(), JioMoneyMPinVerificationActivity.class);
          pinIntent.putExtra("JIO_MONEY_TRAN_ID", jioMoneyTxnId);
          pinIntent.putExtra("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER", jioMoneyExternalTxnRefId);
          pinIntent.putExtra("JIO_MONEY_TRAN_AMOUNT", jioMoneyTxnAmount);
          pinIntent.putExtra("JIO_MONEY_TRAN_TYPE", jioMoneyTxnType);
          pinIntent.putExtra("JIO_MONEY_SENDER_MOBILE_NUMBER", jioMoneySenderMobileNumber);
          pinIntent.putExtra("JIO_MONEY_RECEIVER_MOBILE_NUMBER", jioMoneyReceiverMobileNumber);
          startActivity(pinIntent);
          return;
        // Cancel in the P2U confirmation dialog: clears the amount.
        case 2131363180: 
          this.sendJioMoneyDialog.dismiss();
          setContent("");
          return;
        // Retry in the failed-check dialog: checks the receiver again with the ten characters
        // after the three-character prefix.
        case 2131363183: 
          try
          {
            this.sendJioMoneyFailedDialog.dismiss();
            verifyReceiverHasJioMoneyAccount(this.mContact.getTUser().getPhoneNumber().substring(3, 13), true);
          }
          catch (Exception e)
          {
            FinLog.logException(e);
          }
          return;
        // Confirm in the P2U confirmation dialog: breaks to the balance check, which dismisses
        // this dialog.
        case 2131363186: 
          break;
        // After the host opens the mini-app tray, the jump to closeFreeSms also leaves free SMS
        // mode.
        case R.id.mini_app_icon: 
          if (this.mListener != null) {
            this.mListener.onMiniAppsTrayClick();
          }
          break closeFreeSms;
        case R.id.message_reply_content_layout_cancel_image: 
          hideReplyContentLayout();
          return;
        // The rupee icon starts a fresh amount entry, so any invoice amount is dropped first.
        case R.id.send_jio_money_button: 
          this.mHasInvoiceInitiated = false;
          onJioMoneySelected();
          return;
        // Cancel in the sign-up dialog: ends the sign-up flow, clears the amount and, for an
        // invoice, leaves amount entry.
        case R.id.like_layout: 
          this.signUpJioMoneyDialog.dismiss();
          isSignupOrLinkFromChatScreen = false;
          setContent("");
          if (this.mHasInvoiceInitiated) {
            resetJioMoneyKeyBoard();
          }
          return;
        // Sign-up/link in the sign-up dialog: with a network the flag is set so onResume and
        // onReceive can retry the send later. A sender who already has an account gets an OTP
        // request, whose reply opens the link screen; anyone else goes to
        // CheckAndLinkPaymentsActivity.
        case R.id.praise_names_layout: 
          if (!NetworkUtils.isNetworkAvailable(getContext()))
          {
            ToastUtils.showLongToast(getContext(), R.navigation.video_room_no_network);
            isSignupOrLinkFromChatScreen = false;
            return;
          }
          isSignupOrLinkFromChatScreen = true;
          this.signUpJioMoneyDialog.dismiss();
          ActiveUser activeUser = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
          if ("true".equalsIgnoreCase(isSenderHaveJioMoneyAccount))
          {
            ProgressDialogMananger.showProgress(getActivity());
            RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.getOtpToLinkJioMoneyAccount(activeUser.name, null, activeUser.mobileNum));
            return;
          }
          if (!"true".equalsIgnoreCase(isSenderHaveJioMoneyAccount))
          {
            Intent signUpIntent = new Intent(getActivity(), CheckAndLinkPaymentsActivity.class);
            signUpIntent.putExtra("from", "ChatInputFragment");
            signUpIntent.putExtra("status", "signup");
            startActivity(signUpIntent);
          }
          return;
        case R.id.sticker_button: 
          this.DEFAULT_MODE = 1;
          stickerButtonMode();
          return;
        default: 
          return;
        }
        // Reached only by break from the send-money or P2U-confirm cases. true means the
        // insufficient-balance dialog is now showing; false means the amount fits, the balance was
        // negative, or parsing failed, and the code below sends.
        if (jioMoneyYesBtnClicked()) {
          return;
        }
      }
      // send whatever balance is available instead of the requested amount
      if ((this.jioMoneyDialog != null) && (this.jioMoneyDialog.isShowing()))
      {
        this.jioMoneyDialog.dismiss();
        setContent(Double.toString(this.availableBal));
      }
      // Example: balance 100 and typed 150 show the dialog; its send-available button sets the
      // text to "100.0" and sends that. A balance of 0 or below gives a toast and clears the
      // amount instead of sending.
      if (this.availableBal <= 0.0D)
      {
        Toast.makeText(getActivity(), getResources().getString(2131755787), Toast.LENGTH_SHORT).show();
        setContent("");
        return;
      }
      chatBtnSendBtnClicked();
      return;
    }
    // Leaving free SMS: back to amount entry if it was on, else message mode; then the attachment
    // button is re-enabled and the host is told.
    if (rupeeIconClicked) {
      showRupeeUI();
    } else {
      messageMode();
    }
    this.mAttachmentButton.setEnabled(true);
    this.mAttachmentButton.setAlpha(1.0F);
    if (this.mListener != null) {
      this.mListener.onCloseFreeSmsMode();
    }
  }
  
  /**
   * Hides the quoted-message preview and forgets its id; the voice/attachment row comes back only
   * when the input is empty.
   */
  public void hideReplyContentLayout()
  {
    if (this.mMessageReplyContentLayout != null)
    {
      this.mMessageReplyContentLayout.setVisibility(View.GONE);
      if (this.mInputContent.getText().length() == 0) {
        this.mVoiceAttachmentLayout.setVisibility(View.VISIBLE);
      } else {
        this.mVoiceAttachmentLayout.setVisibility(View.GONE);
      }
      clearMessageIdToReplyFor();
    }
  }
  
  /**
   * Restores the ordinary text layout: input type 131073 is TYPE_CLASS_TEXT with
   * TYPE_TEXT_FLAG_MULTI_LINE, and ime option 1073741824 is IME_FLAG_NO_ENTER_ACTION, so Enter is
   * not turned into an action.
   */
  public void resetIconsAfterHideMessageReplyLayout()
  {
    this.mVoiceButton.setVisibility(View.VISIBLE);
    this.mCameraButton.setVisibility(View.VISIBLE);
    this.mAttachmentLayout.setVisibility(View.VISIBLE);
    this.mSendButton.setVisibility(View.GONE);
    this.mInputContent.setImeOptions(1073741824);
    this.mInputContent.setInputType(131073);
    this.mInputContent.setSingleLine(false);
  }
  
  /**
   * Sends the current content to the host. Empty content sends nothing but still leaves amount
   * entry and ends invoice mode. Used smileys are saved on a separate thread from a copied map, so
   * clearing useLocalEmojMap right after start cannot change what the thread sees.
   */
  public void chatBtnSendBtnClicked()
  {
    if (this.mListener != null)
    {
      if (!TextUtils.isEmpty(getContent()))
      {
        this.mSendTypingNow = true;
        this.mFirstTypingTime = true;
        this.mHandler.removeCallbacks(this.mNoteTypingTimeRunnable);
        String message = RcsAppContext.instance.getEmojiManager().toPlainText(getContent());
        this.mListener.onSendClick(this.mParentMessageId, message);
        if (this.useLocalEmojMap.size() > 0)
        {
          HashMap<String, EmoticonModel> usedEmoticons = new HashMap<>();
          usedEmoticons.putAll(this.useLocalEmojMap);
          new SaveLocalEmojiThread(this, usedEmoticons).start();
          this.useLocalEmojMap.clear();
        }
        // No delay: clear the input now. With a delay the text stays and the bar switches to the
        // cancel button until sendStyle ends the pending send.
        if (this.mSendDelay == 0)
        {
          setContent("");
        }
        else
        {
          cancelStyle();
          setDelaySending(true);
        }
      }
      if (rupeeIconClicked) {
        resetJioMoneyKeyBoard();
      }
    }
    // Invoice mode ends with each send attempt, so the next getContent reads the input again.
    this.mHasInvoiceInitiated = false;
  }
  
  /**
   * Returns an empty bundle when the self contact is unknown (user id -1), otherwise one holding
   * UserId and StartTime.
   */
  private Bundle getBundle()
  {
    Bundle bundle = new Bundle();
    long userId;
    if ((RcsAppContext.instance != null) && (RcsAppContext.instance.getSelfContact() != null)) {
      userId = RcsAppContext.instance.getSelfContact().getUserId();
    } else {
      userId = -1L;
    }
    if (userId != -1L)
    {
      String startTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
      bundle.putLong("UserId", userId);
      bundle.putString("StartTime", startTime);
    }
    return bundle;
  }
  
  /**
   * Hides the balance row at once and queues mClearJioMoneyKeyBoard for the next main-thread pass.
   */
  final void resetJioMoneyKeyBoard()
  {
    try
    {
      this.showJioMoneyBalanceLayout.setVisibility(View.GONE);
      this.mHandler.removeCallbacks(this.mClearJioMoneyKeyBoard);
      this.mHandler.post(this.mClearJioMoneyKeyBoard);
    }
    catch (Exception e)
    {
      FinLog.logException(e);
    }
  }
  
  /**
   * Validates a send-money attempt: returns true when it stopped it, after a toast or dialog, and
   * false when the caller should go on to the balance check. Checks run in order: network, a known
   * transaction type, the amount, the account, P2U confirmation, and sending to oneself.
   */
  public boolean chatJioMoneySendBtnClicked(String amount)
  {
    if (!NetworkUtils.isNetworkAvailable(getContext()))
    {
      ToastUtils.showLongToast(getContext(), R.navigation.video_room_no_network);
      return true;
    }
    if ((jioMoneyTransactionType != null) && (!jioMoneyTransactionType.isEmpty()))
    {
      ActiveUser account = RcsAppContext.instance.getActiveUser();
      try
      {
        if (amount.isEmpty()) {
          return true;
        }
        // At most two decimals and a value in (0, 25000]: "12.5" and "25000" pass, "12.345", "0"
        // and "25000.01" are rejected, and text that does not parse ends in the catch with true
        // and no message.
        String[] parts = amount.toString().split("\\.");
        if ((parts.length == 2) && (parts[1].length() > 2))
        {
          ToastUtils.showLongToast(getActivity(), 2131755787);
          return true;
        }
        double value = Double.parseDouble(amount);
        if ((value <= 0.0D) || (value > 25000.0D))
        {
          ToastUtils.showLongToast(getActivity(), 2131755839);
          return true;
        }
      }
      catch (Exception e)
      {
        return true;
      }
      // Inactive account outside the sign-up flow: offers sign-up or linking, with the dialog text
      // chosen by the sender check result.
      if ((!account.active) && (!isSignupOrLinkFromChatScreen))
      {
        this.signUpJioMoneyDialog = new Dialog(getActivity());
        this.signUpJioMoneyDialog.requestWindowFeature(1);
        this.signUpJioMoneyDialog.setCanceledOnTouchOutside(false);
        this.signUpJioMoneyDialog.setContentView(2131558745);
        this.signUpJioMoneyDialog.show();
        Resources resources = getResources();
        TextView messageView = this.signUpJioMoneyDialog.findViewById(R.id.message_view);
        if (messageView != null) {
          if ("true".equalsIgnoreCase(isSenderHaveJioMoneyAccount)) {
            messageView.setText(resources.getString(2131755789));
          } else {
            messageView.setText(resources.getString(2131755794));
          }
        }
        ((Button)this.signUpJioMoneyDialog.findViewById(R.id.praise_names_layout)).setOnClickListener(this);
        ((Button)this.signUpJioMoneyDialog.findViewById(R.id.like_layout)).setOnClickListener(this);
        return true;
      }
      // Inactive even though the sign-up flow is running: stop with no message.
      if (!account.active) {
        return true;
      }
      // A receiver without an account needs the P2U confirmation dialog first; its confirm button
      // resumes at the balance check in onClick.
      if (("P2U".equalsIgnoreCase(jioMoneyTransactionType)) && (!isSignupOrLinkFromChatScreen))
      {
        showSendConfirmDialog();
        return true;
      }
      // Sending to oneself is refused: the peer's number is compared with the country code joined
      // to this account's number, such as "+91" followed by ten digits.
      if (this.mContact.getTUser().getPhoneNumber().equals(RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode() + account.mobileNum))
      {
        Toast.makeText(getContext(), getContext().getString(2131755785), Toast.LENGTH_SHORT).show();
        return true;
      }
      ((InputMethodManager)RcsAppContext.instance.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.mJioMoneySendButton.getWindowToken(), 0);
      return false;
    }
    // No account-check reply yet: shows the failed dialog, whose retry button re-runs the receiver
    // check.
    this.sendJioMoneyFailedDialog = new Dialog(getActivity());
    this.sendJioMoneyFailedDialog.requestWindowFeature(1);
    this.sendJioMoneyFailedDialog.setCanceledOnTouchOutside(false);
    this.sendJioMoneyFailedDialog.setContentView(R.layout.fragment_newsfeed);
    this.sendJioMoneyFailedDialog.show();
    ((Button)this.sendJioMoneyFailedDialog.findViewById(2131363183)).setOnClickListener(this);
    return true;
  }
  
  /**
   * Compares the amount with the last known balance and stores the balance in availableBal for the
   * send-available path in onClick. Returns true only when the amount is larger and the
   * insufficient-balance dialog is shown; false when it fits, when parsing fails, or when the
   * balance is negative, which also requests a fresh one.
   */
  public boolean jioMoneyYesBtnClicked()
  {
    if ((this.sendJioMoneyDialog != null) && (this.sendJioMoneyDialog.isShowing())) {
      this.sendJioMoneyDialog.dismiss();
    }
    try
    {
      this.availableBal = Double.parseDouble(jioMoneyBalance);
      if (this.availableBal >= 0.0D)
      {
        double amount = Double.parseDouble(getContent());
        if (amount > this.availableBal)
        {
          this.jioMoneyDialog = new Dialog(getActivity());
          this.jioMoneyDialog.requestWindowFeature(1);
          this.jioMoneyDialog.setCanceledOnTouchOutside(false);
          this.jioMoneyDialog.setContentView(2131558743);
          this.jioMoneyDialog.show();
          ((Button)this.jioMoneyDialog.findViewById(2131363174)).setOnClickListener(this);
          TextView messageView = this.jioMoneyDialog.findViewById(R.id.chat_input_fragment_message_view);
          // Example: amount 150 and balance 100.25 show a shortfall of "49.75".
          String shortfall = String.format("%.2f", Double.valueOf(amount - this.availableBal));
          String message = String.format(getString(2131755790), shortfall);
          SpannableStringBuilder builder = new SpannableStringBuilder(message);
          // StyleSpan(1) is Typeface.BOLD over the whole message; flag 18 is
          // SPAN_INCLUSIVE_INCLUSIVE.
          builder.setSpan(new StyleSpan(1), 0, message.length(), 18);
          messageView.setText(builder);
          ((ImageView)this.jioMoneyDialog.findViewById(2131362036)).setOnClickListener(new JioMoneyDialogCloseListener(this));
          Button sendAvailableButton = this.jioMoneyDialog.findViewById(R.id.send_available_button);
          getResources();
          // The send-available option appears only for a non-zero balance and outside invoice
          // mode, where the amount is fixed.
          if ((this.availableBal != 0.0D) && (!this.mHasInvoiceInitiated))
          {
            sendAvailableButton.setText(String.format(getString(2131755793), String.valueOf(this.availableBal)));
            sendAvailableButton.setOnClickListener(this);
          }
          else
          {
            sendAvailableButton.setVisibility(View.GONE);
          }
          return true;
        }
      }
      else
      {
        getJioMoneyBalance(UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver()));
      }
    }
    catch (Exception e)
    {
      FinLog.logException(e);
    }
    return false;
  }
  
  /**
   * Enters amount entry from the rupee icon: clears the input, hides camera and attachments,
   * re-checks the receiver when no transaction type is known, records the first click so init
   * stops showing the new-feature indicator, and asks the host to raise the input.
   */
  public void onJioMoneySelected()
  {
    this.mInputContent.setText("");
    this.mCameraButton.setVisibility(View.GONE);
    this.mAttachmentLayout.setVisibility(View.GONE);
    try
    {
      if ((jioMoneyTransactionType == null) || (jioMoneyTransactionType.isEmpty())) {
        verifyReceiverHasJioMoneyAccount(this.mContact.getTUser().getPhoneNumber().substring(3, 13), true);
      }
    }
    catch (Exception e)
    {
      FinLog.logException(e);
    }
    ServiceSettings userSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
    if (!userSetting.isJioMoneyRupeeIconClicked())
    {
      userSetting.setJioMoneyRupeeIconClicked(true);
      this.mSendJioMoneyNewIndicator.setVisibility(View.GONE);
    }
    if (this.mListener != null) {
      this.mListener.onEditTextUp();
    }
    simulateJMRupeeIconClicked();
  }
  
  /**
   * Undoes disableAttachmentPanel; does nothing before createView.
   */
  public void enableAttachmentPanel()
  {
    if (this.mAttachmentButton != null)
    {
      this.mAttachmentLayout.setVisibility(View.VISIBLE);
      this.mAttachmentLayout.setAlpha(1.0F);
      this.mAttachmentButton.setAlpha(1.0F);
      this.mAttachmentButton.setEnabled(true);
      this.mAttachmentLayout.setEnabled(true);
    }
  }
  
  /**
   * Keeps the panel visible but dimmed to alpha 0.35 and not clickable.
   */
  public void disableAttachmentPanel()
  {
    if (this.mAttachmentButton != null)
    {
      this.mAttachmentLayout.setVisibility(View.VISIBLE);
      this.mAttachmentLayout.setAlpha(0.35F);
      this.mAttachmentButton.setAlpha(0.35F);
      this.mAttachmentButton.setEnabled(false);
      this.mAttachmentLayout.setEnabled(false);
    }
  }
  
  /**
   * Confirmation for a P2U send; both of its buttons route to onClick.
   */
  private void showSendConfirmDialog()
  {
    this.sendJioMoneyDialog = new Dialog(getActivity());
    this.sendJioMoneyDialog.requestWindowFeature(1);
    this.sendJioMoneyDialog.setCanceledOnTouchOutside(false);
    this.sendJioMoneyDialog.setContentView(R.layout.layout_session_right_file);
    this.sendJioMoneyDialog.show();
    ((Button)this.sendJioMoneyDialog.findViewById(2131363186)).setOnClickListener(this);
    ((Button)this.sendJioMoneyDialog.findViewById(2131363180)).setOnClickListener(this);
  }
  
  /**
   * Empty input shows the voice button in place of send. With text, send appears only while the
   * cancel button is hidden, so a pending delayed send keeps its cancel button.
   */
  public void inputMode()
  {
    setVoiceBtnSrc(true);
    setTextEmoticonBtnSrc(true);
    if (TextUtils.isEmpty(getContent()))
    {
      this.mVoiceButton.setVisibility(View.VISIBLE);
      this.mAttachmentButton.setPadding(0, 0, 0, 0);
      this.mSendButton.setVisibility(View.GONE);
      return;
    }
    if (this.mCancelButton.getVisibility() == View.GONE)
    {
      this.mAttachmentButton.setPadding(0, 0, 0, 0);
      this.mSendButton.setVisibility(View.VISIBLE);
    }
    this.mVoiceButton.setVisibility(View.GONE);
  }
  
  /**
   * Needs an attached activity because the button images load from resources; logs a voice-message
   * event when a session is open.
   */
  private void recordMode()
  {
    if (getActivity() == null) {
      return;
    }
    setTextEmoticonBtnSrc(true);
    setStickerEmoticonBtnSrc(true);
    this.mVoiceButton.setVisibility(View.VISIBLE);
    if ((RcsAppContext.instance != null) && (RcsAppContext.instance.getGroupMessageManager() != null) && (RcsAppContext.instance.getGroupMessageManager().currentSession != null)) {
      Analytics.getMessageEvents().voiceMessage(RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionType());
    }
  }
  
  /**
   * Emoticon tab styling; the voice button reappears only for empty input.
   */
  private void EmoticonMode()
  {
    setStickerEmoticonBtnSrc(false);
    setVoiceBtnSrc(true);
    if (TextUtils.isEmpty(getContent())) {
      this.mVoiceButton.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Restores normal send styling after a delayed send ends or is cancelled: clears the delay flag,
   * re-enables free SMS unless the bar came from free SMS, and shows whichever send button matches
   * the current mode. With a reply preview showing, the voice/attachment row stays hidden and
   * empty input hides send.
   */
  public void sendStyle()
  {
    enableTextAndEmotionStyle();
    setDelaySending(false);
    if (!this.mFromFreeSms)
    {
      this.mFreeSmsButton.setEnabled(true);
      this.mFreeSmsButton.setImageResource(2131233246);
    }
    if (getContent().length() > 0) {
      if (rupeeIconClicked)
      {
        this.mSendButton.setVisibility(View.GONE);
        this.mJioMoneySendButton.setVisibility(View.VISIBLE);
      }
      else
      {
        this.mSendButton.setVisibility(View.VISIBLE);
        this.mJioMoneySendButton.setVisibility(View.GONE);
      }
    }
    this.mCancelButton.setVisibility(View.GONE);
    if ((getContent().length() == 0) && (isReplyLayoutVisible())) {
      this.mSendButton.setVisibility(View.GONE);
    }
    if (isReplyLayoutVisible()) {
      this.mVoiceAttachmentLayout.setVisibility(View.GONE);
    }
  }
  
  public void setDelaySending(boolean delaySending)
  {
    this.isDelaySending = delaySending;
  }
  
  /**
   * Pending-send styling: free SMS and emoticon buttons disabled, and send replaced by the cancel
   * button.
   */
  public void cancelStyle()
  {
    this.mFreeSmsButton.setEnabled(false);
    this.mFreeSmsButton.setImageResource(2131233245);
    this.mSendButton.setVisibility(View.GONE);
    this.mCancelButton.setVisibility(View.VISIBLE);
    this.mCancelButton.setBackgroundResource(2131231075);
    this.mEmoticonButton.setEnabled(false);
  }
  
  /**
   * The emoticon button is disabled for a contact whose isBlack returns true; with no contact it
   * stays enabled.
   */
  public void enableTextAndEmotionStyle()
  {
    this.mActionLayout.setVisibility(View.VISIBLE);
    this.mVoiceAttachmentLayout.setVisibility(View.GONE);
    this.mEmoticonButton.setEnabled((this.mContact == null) || (!this.mContact.isBlack()));
  }
  
  /**
   * Recomputes the visible buttons from content, free SMS and amount-entry state. Empty input
   * shows voice, or money send in amount entry; typed input shows send, or money send. Free SMS
   * with empty input shows both voice and send. A pending delayed send reapplies cancelStyle at
   * the end.
   */
  public void resetStyle(boolean enableFreeSms, int sendType)
  {
    // sendType 1 keeps the free SMS button as it was even when enableFreeSms is true.
    if ((enableFreeSms) && (sendType != 1) && (this.isActive))
    {
      this.mFreeSmsButton.setEnabled(true);
      this.mFreeSmsButton.setImageResource(2131233246);
    }
    this.mCancelButton.setVisibility(View.GONE);
    if (rupeeIconClicked) {
      this.mEmoticonButton.setVisibility(View.GONE);
    }
    if (getContent().length() == 0)
    {
      if (this.mIsFreeSMS)
      {
        this.mActionLayout.setVisibility(View.GONE);
        this.mBtnLayout.setVisibility(View.GONE);
        this.mVoiceButton.setVisibility(View.VISIBLE);
        this.mSendButton.setVisibility(View.VISIBLE);
      }
      else
      {
        this.mActionLayout.setVisibility(View.VISIBLE);
        this.mBtnLayout.setVisibility(View.VISIBLE);
        if (rupeeIconClicked)
        {
          this.mJioMoneySendButton.setVisibility(View.VISIBLE);
          this.mVoiceButton.setVisibility(View.GONE);
        }
        else
        {
          this.mVoiceButton.setVisibility(View.VISIBLE);
        }
        this.mSendButton.setVisibility(View.GONE);
      }
    }
    else
    {
      this.mActionLayout.setVisibility(View.GONE);
      this.mBtnLayout.setVisibility(View.GONE);
      if (this.mIsFreeSMS)
      {
        this.mVoiceButton.setVisibility(View.GONE);
        this.mSendButton.setVisibility(View.VISIBLE);
      }
      else
      {
        this.mVoiceButton.setVisibility(View.GONE);
        if (rupeeIconClicked)
        {
          this.mSendButton.setVisibility(View.GONE);
          this.mJioMoneySendButton.setVisibility(View.VISIBLE);
        }
        else
        {
          this.mSendButton.setVisibility(View.VISIBLE);
          this.mJioMoneySendButton.setVisibility(View.GONE);
        }
      }
    }
    if (isReplyLayoutVisible()) {
      this.mVoiceAttachmentLayout.setVisibility(View.GONE);
    }
    if (this.isDelaySending) {
      cancelStyle();
    }
  }
  
  /**
   * true and false choose between two drawables; needs an attached activity for resources.
   */
  public void setStickerEmoticonBtnSrc(boolean sticker)
  {
    if ((this.mBigEmoticonButton == null) || (getActivity() == null)) {
      return;
    }
    if (sticker)
    {
      this.mBigEmoticonButton.setImageDrawable(VectorDrawableCompat.create(getResources(), 2131233130, null));
      return;
    }
    this.mBigEmoticonButton.setImageDrawable(VectorDrawableCompat.create(getResources(), 2131233036, null));
  }
  
  /**
   * Disables each control of the bar; setInputFragmentVisable reverses most of this, but not
   * mEmoticonButton or the attachment panel.
   */
  public void setInputFragmentEnabled()
  {
    if (this.mBigEmoticonButton != null) {
      this.mBigEmoticonButton.setEnabled(false);
    }
    if (this.mEmoticonButton != null) {
      this.mEmoticonButton.setEnabled(false);
    }
    if (this.mVoiceButton != null) {
      this.mVoiceButton.setEnabled(false);
    }
    disableAttachmentPanel();
    if (this.mInputContent != null) {
      this.mInputContent.setEnabled(false);
    }
    if (this.mSendButton != null) {
      this.mSendButton.setEnabled(false);
    }
    if (this.mSendJioMoneyButton != null) {
      this.mSendJioMoneyButton.setEnabled(false);
    }
    if (this.mJioMoneySendButton != null) {
      this.mJioMoneySendButton.setEnabled(false);
    }
    if (this.mJioMoneyKeyBoardButton != null) {
      this.mJioMoneyKeyBoardButton.setEnabled(false);
    }
    if (this.mFreeSmsButton != null)
    {
      this.mFreeSmsButton.setEnabled(false);
      this.mFreeSmsButton.setImageResource(2131233245);
    }
    if (this.mCameraButton != null) {
      this.mCameraButton.setEnabled(false);
    }
  }
  
  /**
   * The free SMS button comes back only when the bar was not opened from free SMS.
   */
  public void setInputFragmentVisable()
  {
    if (this.mBigEmoticonButton != null) {
      this.mBigEmoticonButton.setEnabled(true);
    }
    if (this.mVoiceButton != null) {
      this.mVoiceButton.setEnabled(true);
    }
    if (this.mInputContent != null) {
      this.mInputContent.setEnabled(true);
    }
    if (this.mSendButton != null) {
      this.mSendButton.setEnabled(true);
    }
    if (this.mSendJioMoneyButton != null) {
      this.mSendJioMoneyButton.setEnabled(true);
    }
    if (this.mJioMoneySendButton != null) {
      this.mJioMoneySendButton.setEnabled(true);
    }
    if (this.mJioMoneyKeyBoardButton != null) {
      this.mJioMoneyKeyBoardButton.setEnabled(true);
    }
    if ((this.mFreeSmsButton != null) && (!this.mFromFreeSms))
    {
      this.mFreeSmsButton.setEnabled(true);
      this.mFreeSmsButton.setImageResource(2131233246);
    }
    if (this.mCameraButton != null) {
      this.mCameraButton.setEnabled(true);
    }
  }
  
  /**
   * Replaces the contact whenever a non-null one is given, unlike setContact(long).
   */
  public void setContact(TContact contact)
  {
    if (contact != null) {
      this.mContact = contact;
    }
  }
  
  /**
   * Plain text mode: ends free SMS, closes the sticker/GIF strip and search, shows the attachment
   * row at full alpha, and allows a multi-line input of up to five lines. With text typed, send
   * replaces the action buttons; the balance row is hidden in every case.
   */
  public void messageMode()
  {
    this.mIsFreeSMS = false;
    if (this.mListener != null) {
      this.mListener.onCloseFreeSmsMode();
    }
    setStickerEmoticonBtnSrc(true);
    this.gifGridviewLayout.setVisibility(View.GONE);
    this.mStickergiflayout.setVisibility(View.GONE);
    this.mGiflayout.setVisibility(View.GONE);
    this.mPublicAccountInputPanel.setVisibility(View.VISIBLE);
    this.mAttachmentLayout.setVisibility(View.VISIBLE);
    this.mAttachmentLayout.setAlpha(1.0F);
    this.mInputContent.requestFocus();
    this.mInputContent.setEnabled(true);
    this.mInputContent.setHint(2131755160);
    this.mInputContent.setSingleLine(false);
    this.mInputContent.setMaxLines(5);
    this.mInputContent.setVerticalScrollBarEnabled(true);
    this.mFreeSmsButton.setVisibility(View.GONE);
    this.mBigEmoticonButton.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(getContent()))
    {
      this.mSendButton.setVisibility(View.GONE);
      this.mActionLayout.setVisibility(View.VISIBLE);
      this.mBtnLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.mSendButton.setVisibility(View.VISIBLE);
      this.mVoiceButton.setVisibility(View.GONE);
      this.mActionLayout.setVisibility(View.GONE);
      this.mBtnLayout.setVisibility(View.GONE);
    }
    if (this.mIsJioMoneySupported) {
      this.showSendJioMoneyButton.setVisibility(View.GONE);
    }
    this.showJioMoneyBalanceLayout.setVisibility(View.GONE);
    // 5 dp of side padding, converted to pixels.
    this.mInputContent.setPadding(DipPixUtil.dip2px(getActivity(), 5.0F), 0, DipPixUtil.dip2px(getActivity(), 5.0F), 0);
  }
  
  /**
   * Free SMS entry from the host: also hides the voice row, dims the attachment button and leaves
   * amount entry.
   */
  public void freeSmsMode(boolean active)
  {
    freeSmsMode(active, false);
    this.mVoiceButton.setVisibility(View.GONE);
    this.mVoiceAttachmentLayout.setVisibility(View.GONE);
    this.mAttachmentButton.setEnabled(false);
    this.mAttachmentButton.setAlpha(0.35F);
    hideRupeeUI();
  }
  
  public void jiomoneyMode()
  {
    showRupeeUI();
  }
  
  /**
   * Does nothing once the activity is gone or finishing. active enables the free SMS button and
   * leaves amount entry, otherwise the button is shown disabled. Send replaces the action and
   * emoticon buttons. A NullPointerException from a view not yet found is logged, leaving the
   * earlier steps applied.
   */
  public void freeSmsMode(boolean active, boolean fromFreeSms)
  {
    if ((getActivity() != null) && (!getActivity().isFinishing())) {
      try
      {
        disableAttachmentPanel();
        this.isActive = active;
        this.mFromFreeSms = fromFreeSms;
        this.mIsFreeSMS = true;
        if (this.mInputContent != null) {
          this.mInputContent.setHint(2131755473);
        }
        if (active)
        {
          if (this.mFreeSmsButton != null)
          {
            this.mFreeSmsButton.setEnabled(true);
            this.mFreeSmsButton.setImageResource(2131233246);
          }
          hideRupeeUI();
        }
        else if (this.mFreeSmsButton != null)
        {
          this.mFreeSmsButton.setEnabled(false);
          this.mFreeSmsButton.setImageResource(2131233245);
        }
        if (this.mFreeSmsButton != null) {
          this.mFreeSmsButton.setVisibility(View.VISIBLE);
        }
        this.mSendButton.setVisibility(View.VISIBLE);
        this.mBtnLayout.setVisibility(View.GONE);
        this.mActionLayout.setVisibility(View.GONE);
        this.mEmoticonLayout.setVisibility(View.GONE);
        this.mBigEmoticonButton.setVisibility(View.GONE);
        int padding = DipPixUtil.dip2px(getActivity(), 5.0F);
        if (this.mInputContent != null) {
          this.mInputContent.setPadding(padding, 0, padding, 0);
        }
        this.mVoiceAttachmentLayout.setVisibility(View.GONE);
      }
      catch (NullPointerException e)
      {
        FinLog.e(e.toString());
      }
    }
  }
  
  public void publicaccountMode()
  {
    this.mPublicAccountInputPanel.setVisibility(View.VISIBLE);
  }
  
  /**
   * Scales the drawable to a square 1.6 times the input's text size: a 40 px font gives 64 px.
   * With mFontSize still 0, before init, the image has no size.
   */
  private ImageSpan createImageSpan(int drawableId, String smileyCode)
  {
    Drawable drawable = getActivity().getResources().getDrawable(drawableId);
    double fontSize = this.mFontSize;
    Double.isNaN(fontSize);
    int size = (int)(fontSize * 1.6D);
    drawable.setBounds(0, 0, size, size);
    return new ImageSpan(drawable, smileyCode, 0);
  }
  
  public void disableLayout()
  {
    if (this.mChatInputLayout != null) {
      this.mChatInputLayout.setEnabled(false);
    }
  }
  
  public void unDisableLayout()
  {
    if (this.mChatInputLayout != null) {
      this.mChatInputLayout.setEnabled(true);
    }
  }
  
  /**
   * Only an input whose type is 0 (TYPE_NULL) is changed, to 180224: TYPE_TEXT_FLAG_MULTI_LINE,
   * TYPE_TEXT_FLAG_AUTO_CORRECT and TYPE_TEXT_FLAG_CAP_SENTENCES, with no class bits.
   */
  final void setInputType()
  {
    if ((this.mInputContent != null) && (this.mInputContent.getInputType() == 0)) {
      this.mInputContent.setInputType(180224);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  /**
   * Detaches the content watcher and drops runnables still queued on the input view.
   */
  public void clean()
  {
    if (this.mInputContent != null)
    {
      this.mInputContent.removeTextChangedListener(this.mContentChange);
      this.mInputContent.removeCallbacks(this.mNoteTypingTimeRunnable);
      this.mInputContent.removeCallbacks(this.mRefreshEditText);
      this.mInputContent.removeCallbacks(this.mUpdateEditText);
    }
  }
  
  public boolean isPublicAccount()
  {
    return this.isPublicAccount;
  }
  
  public void setPublicAccount(boolean publicAccount)
  {
    this.isPublicAccount = publicAccount;
  }
  
  /**
   * The reply arrives as NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE in onReceive.
   */
  public void getJioMoneyBalance(ActiveUser account)
  {
    RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.getJioMoneyBalance(account.mobileNum));
  }
  
  /**
   * Switches the bar to amount entry: leaves free SMS first, sets the static flag, hides emoticon,
   * voice and send-money buttons, and fetches the balance when the account is active. Input type
   * 8194 is TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL, and ime option 6 is IME_ACTION_DONE.
   */
  public void simulateJMRupeeIconClicked()
  {
    if (this.mIsFreeSMS)
    {
      messageMode();
      if (this.mListener != null) {
        this.mListener.onCloseFreeSmsMode();
      }
    }
    ActiveUser account = RcsAppContext.instance.getActiveUser();
    rupeeIconClicked = true;
    this.mEmoticonButton.setVisibility(View.GONE);
    this.showSendJioMoneyButton.setVisibility(View.GONE);
    this.mBigEmoticonButton.setVisibility(View.GONE);
    this.mVoiceButton.setVisibility(View.GONE);
    if (account.active)
    {
      this.showJioMoneyBalanceLayout.setVisibility(View.VISIBLE);
      getJioMoneyBalance(account);
    }
    else
    {
      this.showJioMoneyBalanceLayout.setVisibility(View.GONE);
    }
    this.mJioMoneySendButton.setVisibility(View.VISIBLE);
    this.mJioMoneyKeyBoardButton.setVisibility(View.VISIBLE);
    this.mInputContent.setImeOptions(6);
    this.mInputContent.setInputType(8194);
    ((InputMethodManager)RcsAppContext.instance.getContext().getSystemService("input_method")).showSoftInput(this.mInputContent, 0);
  }
  
  /**
   * Leaves amount entry and restores the text layout, undoing simulateJMRupeeIconClicked.
   */
  public void clearJioMoneyKeyboard()
  {
    this.showSendJioMoneyButton.setVisibility(View.GONE);
    this.mBigEmoticonButton.setVisibility(View.VISIBLE);
    this.mVoiceButton.setVisibility(View.VISIBLE);
    this.mCameraButton.setVisibility(View.VISIBLE);
    this.mAttachmentLayout.setVisibility(View.VISIBLE);
    this.showJioMoneyBalanceLayout.setVisibility(View.GONE);
    this.mJioMoneySendButton.setVisibility(View.GONE);
    this.mSendButton.setVisibility(View.GONE);
    this.mJioMoneyKeyBoardButton.setVisibility(View.GONE);
    rupeeIconClicked = false;
    this.mInputContent.setImeOptions(1073741824);
    this.mInputContent.setInputType(131073);
    this.mInputContent.setSingleLine(false);
    this.mBtnLayout.setVisibility(View.VISIBLE);
    this.mActionLayout.setVisibility(View.VISIBLE);
  }
  
  /**
   * Leaves amount entry, showing the voice and sticker buttons again only outside free SMS. Input
   * type 1 is TYPE_CLASS_TEXT without the multi-line flag, and ime option 1 is IME_ACTION_NONE.
   */
  private void hideRupeeUI()
  {
    if (!this.mIsFreeSMS)
    {
      if (this.mIsJioMoneySupported) {
        this.showSendJioMoneyButton.setVisibility(View.GONE);
      }
      this.mBigEmoticonButton.setVisibility(View.VISIBLE);
      this.mVoiceButton.setVisibility(View.VISIBLE);
    }
    else
    {
      this.showSendJioMoneyButton.setVisibility(View.GONE);
    }
    this.showJioMoneyBalanceLayout.setVisibility(View.GONE);
    this.mJioMoneySendButton.setVisibility(View.GONE);
    this.mJioMoneyKeyBoardButton.setVisibility(View.GONE);
    this.mInputContent.setImeOptions(1);
    this.mInputContent.setInputType(1);
  }
  
  /**
   * Back from free SMS: rebuilds amount entry while the static flag is still set, otherwise
   * message mode.
   */
  private void showRupeeUI()
  {
    this.mIsFreeSMS = false;
    if (rupeeIconClicked)
    {
      this.mInputContent.setHint(2131755160);
      this.mFreeSmsButton.setVisibility(View.GONE);
      this.mBigEmoticonButton.setVisibility(View.GONE);
      this.mSendButton.setVisibility(View.GONE);
      this.mVoiceButton.setVisibility(View.GONE);
      this.mInputContent.setImeOptions(6);
      this.mInputContent.setInputType(8194);
      ((InputMethodManager)RcsAppContext.instance.getContext().getSystemService("input_method")).showSoftInput(this.mInputContent, 0);
      this.mEmoticonButton.setVisibility(View.GONE);
      this.showSendJioMoneyButton.setVisibility(View.GONE);
      this.mBigEmoticonButton.setVisibility(View.GONE);
      ActiveUser account = RcsAppContext.instance.getActiveUser();
      if (account.active)
      {
        this.showJioMoneyBalanceLayout.setVisibility(View.VISIBLE);
        getJioMoneyBalance(account);
      }
      else
      {
        this.showJioMoneyBalanceLayout.setVisibility(View.GONE);
      }
      this.mJioMoneySendButton.setVisibility(View.VISIBLE);
      this.mJioMoneyKeyBoardButton.setVisibility(View.VISIBLE);
      return;
    }
    messageMode();
  }
  
  public boolean isPrivateChannel()
  {
    return this.isPrivateChannel;
  }
  
  /**
   * Kept both in this fragment and in the user settings.
   */
  public void setIsPrivateChannel(boolean privateChannel)
  {
    this.isPrivateChannel = privateChannel;
    RcsAppContext.instance.getSettingsManager().getUserSetting().setIsChannelPrivate(privateChannel);
  }
  
  public void setForwardInPrivateChannel(boolean forward)
  {
    RcsAppContext.instance.getSettingsManager().getUserSetting().setIsChannelForward(forward);
  }
  
  public boolean isChannelForward()
  {
    return RcsAppContext.instance.getSettingsManager().getUserSetting().getIsChannelForward();
  }
  
  public ImageButton getBigEmoticonButton()
  {
    return this.mBigEmoticonButton;
  }
  
  /**
   * Completes the voice click that asked for permissions. The map starts each of the three
   * permissions at 0, PackageManager.PERMISSION_GRANTED, and overwrites only those in the answer,
   * so one left out of the request counts as granted. Recording starts only when all three are
   * granted; otherwise a dialog points to the settings.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PermissionUtils.REQUEST_AUDIO_STORAGE)
    {
      Map<String, Integer> results = new HashMap<>();
      results.put("android.permission.RECORD_AUDIO", Integer.valueOf(0));
      results.put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(0));
      results.put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(0));
      if ((grantResults.length > 0) && (this.mRecord))
      {
        this.mRecord = false;
        for (int i = 0; i < permissions.length; i++) {
          results.put(permissions[i], Integer.valueOf(grantResults[i]));
        }
        if ((((Integer)results.get("android.permission.RECORD_AUDIO")).intValue() == 0) && (((Integer)results.get("android.permission.READ_EXTERNAL_STORAGE")).intValue() == 0) && (((Integer)results.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0))
        {
          DirectoryBuilder.createDirectories(RcsAppContext.instance.getContext());
          recordMode();
          if (this.mListener != null) {
            this.mListener.onModeChange(true);
          }
        }
        else
        {
          PermissionUtils.createSettingDialog(getContext(), getResources().getString(2131755907), 2131233481);
        }
      }
    }
  }
  
  /**
   * Starts invoice mode: the input is cleared while the flag is still false, since setContent
   * stops touching the input once it is set. The amount and parent message id then feed the next
   * send.
   */
  public void setAmountToPay(String parentMessageId, String amountToPay)
  {
    setContent("");
    this.mHasInvoiceInitiated = true;
    this.mAmountToPay = amountToPay;
    this.mParentMessageId = parentMessageId;
  }
  
  /**
   * Invoice amount in invoice mode, otherwise the trimmed input text: "  12 " gives "12".
   */
  final String getContent()
  {
    if (this.mHasInvoiceInitiated) {
      return this.mAmountToPay;
    }
    return this.mInputContent.getText().toString().trim();
  }
  
  /**
   * Writes the input only outside invoice mode but updates mAmountToPay in both cases.
   */
  final void setContent(String content)
  {
    if (!this.mHasInvoiceInitiated) {
      this.mInputContent.setText(content);
    }
    this.mAmountToPay = content;
  }
  
  /**
   * Fills the quoted-message preview and shows it. Text, icon and thumbnail depend on the message
   * type. Any exception is logged and clears replyMessageId, and the layout is then not made
   * visible by this call.
   */
  public void setReplyMessageContentLayout(MessageBase message)
  {
    try
    {
      // Done action and multi-line text while quoting; the soft keyboard is requested at once.
      this.mInputContent.setImeOptions(6);
      this.mInputContent.setInputType(131073);
      this.mInputContent.setMaxLines(5);
      ((InputMethodManager)RcsAppContext.instance.getContext().getSystemService("input_method")).showSoftInput(this.mInputContent, 0);
      this.mVoiceAttachmentLayout.setVisibility(View.GONE);
      this.replyMessageId = message.getMessageId();
      this.mMessageReplyMainImageLayout.setVisibility(View.GONE);
      // The sender's own messages show a fixed label. Others use the contact's display name, empty
      // for a missing contact.
      TContact sender = RcsAppContext.instance.getSessionManager().getContactByUserId(message.getFrom());
      String senderName = message.getFrom() == RcsAppContext.instance.getSelfContact().getUserId() ? getResources().getString(2131756421) : sender != null ? sender.getDisplayName() : "";
      this.mMessageReplyContactName.setText(senderName);
      // The colour key comes out as the mobile number in both cases: getContactName puts it second
      // for system contacts, and first, with "~" plus the name second, otherwise. An unknown
      // sender gives the key "".
      String[] contactName = getContactName(message.getFrom());
      if (contactName[1].trim().startsWith("~"))
      {
        this.mMessageReplyContactName.setTextColor(RcsAppContext.instance.getArrayValueForKey(contactName[0]));
        this.mMessageReplyColourView.setBackgroundColor(RcsAppContext.instance.getArrayValueForKey(contactName[0]));
      }
      else
      {
        this.mMessageReplyContactName.setTextColor(RcsAppContext.instance.getArrayValueForKey(contactName[1]));
        this.mMessageReplyColourView.setBackgroundColor(RcsAppContext.instance.getArrayValueForKey(contactName[1]));
      }
      CacheModule cache = CacheModule.getInstance();
      // Type 15 is read as a MessageForward, showing its description and image.
      if (message.getType() == 15)
      {
        MessageForward forward = (MessageForward)message;
        this.mMessageReplyTypeImage.setImageResource(2131233580);
        this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
        this.mMessageReplyContent.setText(forward.getDescription());
        setImageBitmap(this.mMessageReplyThumbImage, forward, cache, getActivity());
        this.mMessageReplyThumbImage.setVisibility(View.VISIBLE);
        this.mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        // Messages with a thumbnail are read as MessageMultiple; the label comes from the type,
        // and the thumbnail only from the memory cache.
        boolean hasThumb = message.hasThumb();
        String description = null;
        if (hasThumb)
        {
          MessageMultiple multiple = (MessageMultiple)message;
          if ((multiple.hasThumb() ? multiple.getThumbPath() : null) != null)
          {
            if (multiple.getType() != 9)
            {
              // Cached thumbnail if present; without read permission the cached "default_image"
              // entry; null when nothing is cached. Type 9 skips this and uses loadLocationThumb.
              Bitmap bitmap = cache.getObjectFromMenory(multiple.getThumbPath()) != null ? (PermissionUtils.checkReadExternalStoragePermission(RcsAppContext.instance.getContext()) ? (Bitmap)cache.getObjectFromMenory(multiple.getThumbPath()) : (Bitmap)cache.getObjectFromMenory("default_image")) : null;
              this.mMessageReplyThumbImage.setImageBitmap(bitmap);
            }
            int type = multiple.getType();
            if (type == 2)
            {
              description = "Photo";
              this.mMessageReplyTypeImage.setImageResource(2131233578);
              this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
              this.emoticonGifView.setVisibility(View.GONE);
            }
            else if (type == 5)
            {
              // Duration in milliseconds, shown with hours only when they are non-zero: 3725000
              // gives "Video (01:02:05)", 65000 gives "Video (01:05)", and 0 or less gives
              // "Video".
              long duration = multiple.getMediaDuration();
              if (duration > 0L)
              {
                long hours = TimeUnit.MILLISECONDS.toHours(duration);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
                description = "Video (" + (hours > 0L ? String.format("%02d", Long.valueOf(hours)) + ":" : "") + String.format("%02d", Long.valueOf(minutes)) + ":" + String.format("%02d", Long.valueOf(seconds)) + ")";
              }
              else
              {
                description = "Video";
              }
              this.mMessageReplyTypeImage.setImageResource(2131233582);
              this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
              this.emoticonGifView.setVisibility(View.GONE);
            }
            else if (type == 7)
            {
              description = "Doodle";
              this.mMessageReplyTypeImage.setImageResource(2131233573);
              this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            }
            else if (type == 9)
            {
              loadLocationThumb(multiple, cache);
              description = multiple.getContent();
              this.mMessageReplyTypeImage.setImageResource(2131233577);
              this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
              this.emoticonGifView.setVisibility(View.GONE);
            }
            this.mMessageReplyContent.setText(description);
            this.mMessageReplyThumbImage.setVisibility(View.VISIBLE);
            this.mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
          }
        }
        else
        {
          this.mMessageReplyThumbImage.setVisibility(View.GONE);
          if (message.getType() == 8)
          {
            this.mMessageReplyTypeImage.setImageResource(2131233572);
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.mMessageReplyContent.setText(message.getContent());
            this.emoticonGifView.setVisibility(View.GONE);
          }
          else if (message.getType() == 3)
          {
            // One second is taken off the stored length, but the shown value never drops below 1:
            // 10 shows 9, 1 shows 1.
            int totalTime = ((MessageMultiple)message).getVoiceTotalTime() - 1;
            int voiceTime = totalTime <= 0 ? 1 : totalTime;
            this.mMessageReplyTypeImage.setImageResource(2131233581);
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.mMessageReplyContent.setText("Voice (" + CommonUtils.voiceTimeFormat(voiceTime) + ")");
            this.emoticonGifView.setVisibility(View.GONE);
          }
          else if (message.getType() == 0)
          {
            this.mMessageReplyContent.setText(message.getContent());
            this.mMessageReplyTypeImage.setVisibility(View.GONE);
            this.emoticonGifView.setVisibility(View.GONE);
          }
          else if (message.getType() == 4)
          {
            this.mMessageReplyContent.setText(((MessageMultiple)message).getFileName());
            this.mMessageReplyTypeImage.setImageResource(2131233576);
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.emoticonGifView.setVisibility(View.GONE);
          }
          else if (message.getType() == 6)
          {
            loadEmoticonThumb((MessageMultiple)message, cache);
            this.mMessageReplyTypeImage.setImageResource(2131233575);
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.emoticonGifView.setVisibility(View.VISIBLE);
            this.mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
            this.mMessageReplyContent.setText("");
          }
          else if (message.getType() == 17)
          {
            MessageForwardPublicCard card = (MessageForwardPublicCard)message;
            this.mMessageReplyTypeImage.setImageResource(2131233572);
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.mMessageReplyContent.setText(card.getName());
            String[] imageInfo = { card.getName(), String.valueOf(card.getPublicId()), String.valueOf(card.getPublicId()), "Single" };
            RcsAppContext.instance.imageCache.loadRCSImage(card.getPublicId(), imageInfo, card.getPortraitId(), this.mMessageReplyThumbImage, 2131233418, false);
            this.mMessageReplyThumbImage.setVisibility(View.VISIBLE);
            this.mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
          }
          else if (message.getType() == 21)
          {
            MessageShareStory story = (MessageShareStory)message;
            this.mMessageReplyTypeImage.setImageResource(2131233574);
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.mMessageReplyContent.setText(story.getmStoryTitle());
            setImageBitmap(this.mMessageReplyThumbImage, story, cache, getActivity());
            this.mMessageReplyThumbImage.setVisibility(View.VISIBLE);
            this.mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
          }
          // Checked outside the else-if chain above, so type 25 is handled after that chain has
          // matched nothing.
          if (message.getType() == 25)
          {
            String miniAppType = MiniAppManager.getMiniAppType(message);
            this.mMessageReplyContent.setText("");
            this.mMessageReplyContent.append("[ " + miniAppType + " ]");
            this.mMessageReplyTypeImage.setImageDrawable(VectorDrawableCompat.create(getActivity().getResources(), 2131233107, null));
            this.mMessageReplyTypeImage.setVisibility(View.VISIBLE);
            this.emoticonGifView.setVisibility(View.GONE);
          }
          // The GIF view stays visible only for type 6.
          if (message.getType() != 6) {
            this.emoticonGifView.setVisibility(View.GONE);
          }
        }
      }
      // Reached only when no exception occurred.
      this.mMessageReplyContentLayout.setVisibility(View.VISIBLE);
    }
    catch (Exception e)
    {
      this.replyMessageId = null;
      FinLog.logException(e);
    }
  }
  
  /**
   * Picks the forwarded image: a cached bitmap for its path, else a decode of the file cached
   * under the path, else the placeholder resource. Placeholders are cached under the decimal text
   * of their resource id. A failed decode caches only the placeholder, so the file is tried again
   * next time. With no image path the placeholder is used.
   */
  private void setImageBitmap(ImageView imageView, MessageForward forward, CacheModule cache, Activity activity)
  {
    if ((forward != null) && (!LocalStringUtils.isEmpty(forward.getImagePath())))
    {
      Bitmap bitmap;
      if (forward.isThumbReady())
      {
        if (cache.getObjectFromMenory(forward.getImagePath()) != null)
        {
          bitmap = (Bitmap)cache.getObjectFromMenory(forward.getImagePath());
        }
        else
        {
          bitmap = BitmapFactory.decodeFile(forward.getImagePath(), BitmapUtils.getBitmapOptions());
          if (bitmap != null)
          {
            cache.putObjectToMemory(forward.getImagePath(), bitmap);
          }
          else
          {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131233558, BitmapUtils.getBitmapOptions());
            cache.putObjectToMemory("2131233558", bitmap);
          }
        }
      }
      else
      {
        if (cache.getObjectFromMenory("2131233558") != null)
        {
          bitmap = (Bitmap)cache.getObjectFromMenory("2131233558");
        }
        else
        {
          bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131233558, BitmapUtils.getBitmapOptions());
          cache.putObjectToMemory("2131233558", bitmap);
        }
        if (forward.getThumbStatus() != 14) {
          forward.getThumbStatus();
        }
      }
      imageView.setImageBitmap(bitmap);
      return;
    }
    Bitmap bitmap;
    if (cache.getObjectFromMenory("2131233558") != null)
    {
      bitmap = (Bitmap)cache.getObjectFromMenory("2131233558");
    }
    else
    {
      bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131233558, BitmapUtils.getBitmapOptions());
      cache.putObjectToMemory("2131233558", bitmap);
    }
    imageView.setImageBitmap(bitmap);
  }
  
  /**
   * Story images are cached as SoftReference wrappers keyed by path, so a reference the garbage
   * collector cleared counts as a miss and the file is decoded again. Without read permission, or
   * while the image is not yet available, a placeholder cached as a plain Bitmap is used. A story
   * without an image hides the view.
   */
  private void setImageBitmap(ImageView imageView, MessageShareStory story, CacheModule cache, FragmentActivity activity)
  {
    if (story.hasImage())
    {
      imageView.setVisibility(View.VISIBLE);
      if (story.isImageAvaliable())
      {
        Bitmap bitmap;
        if ((cache.getObjectFromMenory(story.getmImagePath()) != null) && (((SoftReference)cache.getObjectFromMenory(story.getmImagePath())).get() != null))
        {
          bitmap = (Bitmap)((SoftReference)cache.getObjectFromMenory(story.getmImagePath())).get();
        }
        else if (!PermissionUtils.checkReadExternalStoragePermission(activity))
        {
          if (cache.getObjectFromMenory("2131233927") != null)
          {
            bitmap = (Bitmap)cache.getObjectFromMenory("2131233927");
          }
          else
          {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131233927, BitmapUtils.getBitmapOptions());
            cache.putObjectToMemory("2131233927", bitmap);
          }
        }
        else
        {
          bitmap = BitmapFactory.decodeFile(story.getmImagePath(), BitmapUtils.getBitmapOptions());
          // The SoftReference is stored even if decoding returned null; the check above then
          // treats it as a miss next time.
          cache.putObjectToMemory(story.getmImagePath(), new SoftReference<>(bitmap));
        }
        if (bitmap != null) {
          imageView.setImageBitmap(bitmap);
        }
      }
      else
      {
        Bitmap bitmap;
        if (cache.getObjectFromMenory("2131233927") != null)
        {
          bitmap = (Bitmap)cache.getObjectFromMenory("2131233927");
        }
        else
        {
          bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131233927, BitmapUtils.getBitmapOptions());
          cache.putObjectToMemory("2131233927", bitmap);
        }
        if (story.getThumbStatus() != 14) {
          story.getThumbStatus();
        }
        if (bitmap != null) {
          imageView.setImageBitmap(bitmap);
        }
      }
      return;
    }
    imageView.setImageBitmap(null);
    imageView.setVisibility(View.GONE);
  }
  
  /**
   * Shows a sticker in the preview. The bean comes from the memory cache, the sticker store or the
   * package manager, and is cached by file id. A ready or local file plays through MovieManager;
   * statuses 1 and 3 show the placeholder; status 2 is set to 1 before its download starts, so
   * another call does not start it again. An unknown sticker gets a new bean and a download.
   */
  private void loadEmoticonThumb(MessageMultiple multiple, CacheModule cache)
  {
    EmoticonBean bean;
    if ((cache.getObjectFromMenory(multiple.getFileId()) != null) && (cache.getObjectFromMenory(multiple.getFileId()) != null))
    {
      bean = (EmoticonBean)cache.getObjectFromMenory(multiple.getFileId());
    }
    else
    {
      bean = RcsAppContext.instance.getEmoticonStore().getStickerEmoticonById(multiple.getFileId());
      if (bean == null) {
        bean = RcsAppContext.instance.getEmoticonPackageManager().getEmoticonBean(multiple.getFileId());
      }
      if (bean != null) {
        cache.putObjectToMemory(multiple.getFileId(), bean);
      }
    }
    // Clears the movie from any previous preview before choosing a new one.
    this.emoticonGifView.setMovie(null);
    if (bean != null)
    {
      if ((bean.isFileReady()) || (bean.isLocal()))
      {
        this.emoticonGifView.setTag(bean.getFileId());
        MovieManager.getInstance().getMovie(bean, this.emoticonGifView);
        return;
      }
      if (bean.getStatus() == 1)
      {
        this.emoticonGifView.setBackgroundResource(2131232877);
        return;
      }
      if (bean.getStatus() == 3)
      {
        this.emoticonGifView.setBackgroundResource(2131232877);
        return;
      }
      if (bean.getStatus() == 2)
      {
        this.emoticonGifView.setBackgroundResource(2131232877);
        bean.setStatus(1);
        RcsAppContext.instance.getMainListener().downloadEmoticon(5, bean.getPackageId(), bean.getFileId(), bean.getFileSize(), bean.getPath());
      }
    }
    else
    {
      this.emoticonGifView.setBackgroundResource(2131232877);
      EmoticonBean newBean = RcsAppContext.instance.getEmoticonPackageManager().createEmoticon(multiple);
      RcsAppContext.instance.getMainListener().downloadEmoticon(5, newBean.getPackageId(), newBean.getFileId(), newBean.getFileSize(), newBean.getPath());
    }
  }
  
  /**
   * Location thumbnail with the same SoftReference caching as story images. When the file does not
   * exist, the placeholder is cached under the string form of the activity's Resources object. A
   * null message or empty path shows the placeholder resource directly.
   */
  private void loadLocationThumb(MessageMultiple multiple, CacheModule cache)
  {
    if ((multiple != null) && (!LocalStringUtils.isEmpty(multiple.getThumbPath())))
    {
      if (multiple.isThumbExists())
      {
        Bitmap bitmap;
        if ((cache.getObjectFromMenory(multiple.getThumbPath()) != null) && (((SoftReference)cache.getObjectFromMenory(multiple.getThumbPath())).get() != null))
        {
          bitmap = (Bitmap)((SoftReference)cache.getObjectFromMenory(multiple.getThumbPath())).get();
        }
        else
        {
          bitmap = BitmapFactory.decodeFile(multiple.getThumbPath(), BitmapUtils.getBitmapOptions());
          cache.putObjectToMemory(multiple.getThumbPath(), new SoftReference<>(bitmap));
        }
        if (bitmap != null)
        {
          this.mMessageReplyThumbImage.setImageBitmap(bitmap);
          return;
        }
        this.mMessageReplyThumbImage.setImageResource(2131233406);
        return;
      }
      if (cache.getObjectFromMenory(getActivity().getResources().toString()) != null)
      {
        this.mMessageReplyThumbImage.setImageBitmap((Bitmap)cache.getObjectFromMenory(getActivity().getResources().toString()));
      }
      else
      {
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), 2131233406, BitmapUtils.getBitmapOptions());
        cache.putObjectToMemory(getActivity().getResources().toString(), bitmap);
        this.mMessageReplyThumbImage.setImageBitmap(bitmap);
      }
      if (multiple.getThumbStatus() != 14) {
        multiple.getThumbStatus();
      }
      return;
    }
    this.mMessageReplyThumbImage.setImageResource(2131233406);
  }
  
  /**
   * Requires createView to have run.
   */
  public boolean isReplyLayoutVisible()
  {
    return this.mMessageReplyContentLayout.getVisibility() == View.VISIBLE;
  }
  
  public String getMessageIdToReplyFor()
  {
    return this.replyMessageId;
  }
  
  public void clearMessageIdToReplyFor()
  {
    this.replyMessageId = null;
  }
  
  public void hideReplyLayout()
  {
    this.mMessageReplyContentLayout.setVisibility(View.GONE);
  }
  
  /**
   * Returns two strings: for a system contact the display name and the mobile number; for any
   * other contact the mobile number and "~" followed by getRcsName; for an unknown user two empty
   * strings.
   */
  public String[] getContactName(long userId)
  {
    String[] names = { "", "" };
    TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
    if (contact != null) {
      if (isSystemContact(contact))
      {
        names[0] = contact.getDisplayName();
        names[1] = contact.getMobileNum();
      }
      else
      {
        names[0] = contact.getMobileNum();
        names[1] = "~" + contact.getRcsName();
      }
    }
    return names;
  }
  
  /**
   * A contact id above 0 marks a system contact; null gives false.
   */
  public boolean isSystemContact(TContact contact)
  {
    return (contact != null) && (contact.getContactId() > 0L);
  }
  
  /**
   * Tab styling is applied before the isFastClick check, so a rapid repeat still updates the tab
   * look but skips the mode switch and the host call.
   */
  public void emoticonButtonMode()
  {
    this.mEmoticonsButton.setSelected(true);
    this.mGifButton.setSelected(false);
    this.mStickerButton.setSelected(false);
    this.mGifButton.setTextColor(getResources().getColor(2131099794));
    this.mEmoticonsButton.setTextColor(getResources().getColor(2131099992));
    this.mStickerButton.setTextColor(getResources().getColor(2131099794));
    this.mPublicAccountInputPanel.setVisibility(View.VISIBLE);
    this.gifGridviewLayout.setVisibility(View.GONE);
    if (ChatTextFormatter.isFastClick()) {
      return;
    }
    EmoticonMode();
    if (this.mListener != null) {
      this.mListener.onEmoticonClick();
    }
    this.mGiflayout.setVisibility(View.GONE);
  }
  
  /**
   * No fast-click guard here. The search row takes a fifteenth of the screen height and the result
   * grid a fifth, 128 px and 384 px on a 1920 px screen. The adapter is attached and the keyboard
   * shown only with a network; without one the no-internet layout appears and the grid is left as
   * it was.
   */
  public void gifButtonMode()
  {
    this.mGifButton.setSelected(true);
    this.mStickerButton.setSelected(false);
    this.mEmoticonsButton.setSelected(false);
    this.mGifButton.setTextColor(getResources().getColor(2131099992));
    this.mEmoticonsButton.setTextColor(getResources().getColor(2131099794));
    this.mStickerButton.setTextColor(getResources().getColor(2131099794));
    if (this.mListener != null) {
      this.mListener.onGifClick();
    }
    this.mGiflayout.setVisibility(View.VISIBLE);
    int heightPixels = getResources().getDisplayMetrics().heightPixels;
    ViewGroup.LayoutParams layoutParams = this.mGiflayout.getLayoutParams();
    layoutParams.height = (heightPixels / 15);
    this.mGiflayout.setLayoutParams(layoutParams);
    this.mGifEditText.setText("");
    this.mPublicAccountInputPanel.setVisibility(View.GONE);
    this.gifGridviewLayout.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams gridLayoutParams = this.gifGridviewLayout.getLayoutParams();
    gridLayoutParams.height = (heightPixels / 5);
    this.gifGridviewLayout.setLayoutParams(gridLayoutParams);
    this.mGifEditText.setEnabled(true);
    this.mGifEditText.requestFocus();
    if (NetworkUtils.isNetworkAvailable(getContext()))
    {
      this.mNoInternetLayout.setVisibility(View.GONE);
      this.horizontalGridView.setVisibility(View.VISIBLE);
      this.horizontalGridView.setAdapter(this.mGiphyAdapter);
      InputMethodUtil.showInputMethod(this.parentView);
      return;
    }
    this.mNoInternetLayout.setVisibility(View.VISIBLE);
  }
  
  /**
   * Same guard order as emoticonButtonMode; the host opens the sticker panel through
   * onBigEmoticonClick.
   */
  public void stickerButtonMode()
  {
    this.mStickerButton.setSelected(true);
    this.mEmoticonsButton.setSelected(false);
    this.mGifButton.setSelected(false);
    this.mGifButton.setTextColor(getResources().getColor(2131099794));
    this.mEmoticonsButton.setTextColor(getResources().getColor(2131099794));
    this.mStickerButton.setTextColor(getResources().getColor(2131099992));
    this.mGiflayout.setVisibility(View.GONE);
    this.mPublicAccountInputPanel.setVisibility(View.VISIBLE);
    this.gifGridviewLayout.setVisibility(View.GONE);
    if (ChatTextFormatter.isFastClick()) {
      return;
    }
    inputMode();
    if (this.mListener != null) {
      this.mListener.onBigEmoticonClick();
    }
  }
  
  /**
   * Values other than the three mode constants do nothing.
   */
  public void lastModeClicked(int mode)
  {
    if (mode == this.EMOTICON_MODE)
    {
      emoticonButtonMode();
      return;
    }
    if (mode == this.STICKER_MODE)
    {
      stickerButtonMode();
      return;
    }
    if (mode == this.GIF_MODE) {
      gifButtonMode();
    }
  }
  
  /**
   * Dims the camera and voice buttons and their parent layouts to alpha 0.35 and disables them;
   * each half runs only when its button was found.
   */
  public void disableCameraAndVoice()
  {
    if (this.mCameraButton != null)
    {
      this.mCameraButton.setEnabled(false);
      this.mActionLayout.setAlpha(0.35F);
      this.mCameraButton.setAlpha(0.35F);
      this.mActionLayout.setEnabled(false);
    }
    if (this.mVoiceButton != null)
    {
      this.mVoiceButton.setEnabled(false);
      this.mVoiceAttachmentLayout.setAlpha(0.35F);
      this.mVoiceButton.setAlpha(0.35F);
      this.mVoiceAttachmentLayout.setEnabled(false);
    }
  }
  
  public void disableBigEmoticonButton()
  {
    if (this.mBigEmoticonButton != null)
    {
      this.mBigEmoticonButton.setAlpha(0.35F);
      this.mBigEmoticonButton.setEnabled(false);
    }
  }
  
  private void sendCleverTapEvents(String amount, long fromUserId, long toUserId, String status) {}
  
  @Override
  public int getLayoutId()
  {
    return R.layout.custom_alert_dialog;
  }
  
  @Override
  public void initTitle(NavBarLayout layout) {}
  
  @Override
  public void onSaveInstanceState(Bundle bundle) {}
  
  @Override
  protected boolean registerReceiver()
  {
    return true;
  }
  
  public void setTextEmoticonBtnSrc(boolean text) {}
  
  public void setVoiceBtnSrc(boolean voice) {}
  
  /**
   * Callbacks through which the bar hands actions to its host. onSendClick receives the invoice
   * parent id, null until setAmountToPay has run, and the content after toPlainText.
   */
  public static abstract interface OperateListener
  {
    public abstract void onAttachmentClick();
    
    public abstract void onBigEmoticonClick();
    
    public abstract void onCameraClick();
    
    /**
     * fromFreeSms is the value the bar last received in freeSmsMode(active, fromFreeSms).
     */
    public abstract void onCancelClick(boolean fromFreeSms);
    
    public abstract void onCloseFreeSmsMode();
    
    public abstract void onEditTextUp();
    
    public abstract void onEmoticonClick();
    
    public abstract void onGifClick();
    
    public abstract void onKeyboardDown();
    
    public abstract void onMiniAppsTrayClick();
    
    /**
     * Called with true when the voice button enters record mode, either at once or after the
     * permission answer.
     */
    public abstract void onModeChange(boolean record);
    
    public abstract void onSendClick(String parentMessageId, String content);

    void onGifItemClick(File gifFile);

    void onKeyboardUp();
  }

    public static interface AnimationListener {
    }
}
