/*
 * A one-to-one chat screen built on BaseChatActivity. It resolves the peer contact from intent
 * extras, the session manager and the contact table, then turns that contact into flags:
 * isNormeVexContact from isRcsBlack, canAddContact, and isGroupSession from isRcsActive. Those
 * flags drive the banner above the message list, the input bar and the block/unblock title menu,
 * normally in the order loadContact, updateContactState, updateBannerVisibility,
 * refreshSessionState. Broadcast actions registered in setBroadcaseFilter arrive in onReceive,
 * which re-runs parts of that chain and updates the typing row and the online or last-seen
 * subtitle. Messages to a missing or blocked contact are saved locally instead of sent.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import androidx.appcompat.app.CinRequestHandler;
import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.i0_2;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import com.dalnetix.util.CinHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.BaseChatActivity;
import app.chat.DelayedTask;
import app.chat.SingleChatMenuListener;
import app.chat.ViewClickListener;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.notify.SelfCardHandler;
import app.chat.input.ChatInputFragment;
import app.dispatch.CoreServiceConnection;
import app.menu.NavItem;
import app.session.ChatMessageManager;
import app.session.ContactSearchCache;
import app.session.SessionManager;
import util.StringUtils;
import toast.ToastUtils;
import dates.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import com.normevex.jiochatapp.R;

public class SingleChatActivity extends BaseChatActivity {
   /**
    * Copied from contact.isRcsBlack in updateContactState. While true, the banner shows the
    * blacklist tip and typing and presence broadcasts for this peer are ignored.
    */
   public boolean isNormeVexContact = false;
   public TContact contact;
   /**
    * True when there is no contact or the contact has no contact id. It is forced to false for
    * assistant user ids.
    */
   public boolean canAddContact = false;
   /**
    * Inflated from a ViewStub in findViewById and null before that. updateBannerVisibility
    * dereferences it when a banner is shown, so it must run after findViewById.
    */
   public View bannerView = null;
   public View closeButton;
   public TextView statusText;
   public TextView addButton2;
   public TextView blockButton;
   public RelativeLayout addContactLayout;
   public RelativeLayout blockLayout;
   /**
    * A fixed pool of 10 threads created in the constructor. onCreate sets a DiscardPolicy on it,
    * so tasks submitted after shutdown in onDestroy are dropped silently instead of throwing
    * RejectedExecutionException.
    */
   public final ThreadPoolExecutor executor2;
   public NavItem titleMenu;
   public NavItem callMenu;
   public NavItem videoMenu;
   public View largeConfBanner;
   /**
    * Reused across activity results and cleared each time, so the list holds only the latest
    * selection plus this chat's user id.
    */
   public ArrayList selectedUserIds;
   public static final int DEFAULT_FLAGS = 0;
   public final ViewClickListener bannerCloseListener = new ViewClickListener(this, 3);
   public boolean isPaused = false;
   public final i0_2 actionReceiver = new i0_2(this, 5);
   public final ViewClickListener bannerClickListener = new ViewClickListener(this, 0);
   public final ViewClickListener addClickListener = new ViewClickListener(this, 1);
   public final ViewClickListener blockClickListener = new ViewClickListener(this, 2);
   /**
    * Reset to 0 on each typing notification from this peer.
    */
   public int typingCounter = 0;
   /**
    * Rescheduled 1000 ms after each typing notification, so a burst of notifications keeps pushing
    * it back and it runs once after the last.
    */
   public final DelayedTask typingResetTask = new DelayedTask(this, 0);
   /**
    * Rescheduled by NOTIFY_USER_ASK with the delay carried in its "index" extra, and posted at
    * once on NOTIFY_CINCLIENT_LOGON.
    */
   public final DelayedTask askTask = new DelayedTask(this, 1);
   /**
    * The listener handed to the block confirmation dialog in showConfirmDialog.
    */
   public final SingleChatMenuListener dialogListener;

   /**
    * The executor must exist before onCreate, which attaches its rejection policy.
    */
   public SingleChatActivity() {
      this.executor2 = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
      this.dialogListener = new SingleChatMenuListener(this);
   }

   @Override
   public final void sendMessage(MessageBase message) {
      if (this.contact != null && !this.contact.isRcsBlack()) {
         super.sendMessage(message);
      } else {
         // No contact or a blocked one: the message is only stored locally
         message.setStatus(3);
         // Persisting needs both the session and the chat message manager. If either is null, the
         // status is still set but nothing is stored or added to the session.
         if (this.session != null && RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager().updateMessage(message, this.session.getSessionKey());
            if (RcsAppContext.instance.getGroupMessageManager() != null) {
               SessionManager gmm = RcsAppContext.instance.getGroupMessageManager();
               String sessionKey = this.session.getSessionKey();
               SessionDAO.updateSessionLastMessage(gmm.contentResolver, sessionKey, message);
            }
            this.session.addMessage(message);
         }
         // The what=0 message on the base handler (after 200 ms) and the session list refresh
         // broadcast are sent even when nothing was persisted.
         Message msg = new Message();
         msg.what = 0;
         this.handler.sendMessageDelayed(msg, 200L);
         RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048581, null);
      }
   }

   /**
    * Each lookup runs only if the ones before it found nothing, so the first match wins. This
    * method also runs again on restore, on refreshSession and on the prompt and user id refresh
    * broadcasts.
    */
   public final void loadContact() {
      // Look the contact up by row id, user id and number in turn
      Intent i = this.getIntent();
      if (i != null) {
         // The default of -1 and the check for a value above 0 mean a missing or zero row id skips
         // this lookup.
         long id = i.getLongExtra("DB_ROW_ID", -1L);
         if (id > 0L) {
            this.contact = RcsAppContext.instance.getSessionManager().getContactByKey(id);
         }
      }
      if (this.contact == null && this.userId > 0L) {
         this.contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(this.userId);
      }
      if (this.contact == null && !TextUtils.isEmpty(this.phoneNumber)) {
         this.contact = RcsAppContext.instance.getSessionManager().getContactByName(this.phoneNumber);
      }
      if (this.contact == null && this.userId > 0L) {
         this.contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(this.userId);
      }
      if (this.contact == null) {
         // Last fallback: a direct read of the contact table by user id. A user id of 0 or less
         // leaves contact null.
         ContactSearchCache sm = RcsAppContext.instance.getSessionManager();
         ContentResolver cr = this.getContentResolver();
         long userId = this.userId;
         this.contact = userId > 0L ? RCSContactDataDAO.getContactByUserId(cr, userId) : null;
      }
      if (this.contact != null) {
         // isGroupSession is set only when a contact is found. Otherwise it keeps its earlier
         // value until updateContactState runs.
         this.isGroupSession = this.contact.isRcsActive();
         // For a contact that is not RCS-active and whose mobile number starts with "0", a card
         // request for this user id is built and sent through the main listener.
         if (!this.isGroupSession && !TextUtils.isEmpty(this.contact.getMobileNum()) && this.contact.getMobileNum().startsWith("0")) {
            CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
            CinMessage packet = SelfCardHandler.buildCardRequest(this.userId, 0L, false);
            listener.send(packet);
         }
      }
      // Runs before the send-button check so the assistant override of isGroupSession is already
      // applied.
      this.updateContactState();
      // The OR binds before the AND here. The inputBar null check therefore guards only the
      // isNormeVexContact side, and the send button is disabled whenever isGroupSession is false,
      // even when inputBar is null.
      if (!this.isGroupSession | this.isNormeVexContact && this.inputBar != null) {
         AnalyticsTracker.getTracker();
         AnalyticsTracker.entryPoint = "Contacts";
         // DelayedTask 2 runs this on a pool thread: the views change on the main thread
         this.runOnUiThread(() -> this.inputBar.disableSendButton());
      }
      // The title falls back to the phone number when no contact resolved. runOnUiThread runs at
      // once on the main thread and posts otherwise, so the caller may be on any thread.
      String titleText = this.contact != null ? this.contact.getDisplayName() : this.phoneNumber;
      this.runOnUiThread(() -> this.navBarLayout.setTitleText(titleText));
   }

   /**
    * Derives the flags from the current contact. With a null contact, isNormeVexContact keeps its
    * previous value and only canAddContact changes.
    */
   public final void updateContactState() {
      if (this.contact != null) {
         this.isNormeVexContact = this.contact.isRcsBlack();
         // XOR with true negates, so a contact without a contact id can be added.
         this.canAddContact = this.contact.hasContactId() ^ true;
      } else {
         this.canAddContact = true;
      }

      // The assistant check comes last, so it wins over the contact-derived values.
      if (CinHelper.isAssistant(this.userId)) {
         this.isGroupSession = true;
         this.isFreeSms = false;
         this.canAddContact = false;
      }
   }

   @Override
   public final void findViewById() {
      super.findViewById();
      // The banner starts hidden and is shown later by updateBannerVisibility.
      this.bannerView = ((ViewStub) this.findViewById(2131362315)).inflate();
      this.bannerView.setVisibility(View.GONE);
      this.closeButton = this.bannerView.findViewById(R.id.close_button);
      this.closeButton.setOnClickListener(this.bannerCloseListener);
      this.statusText = this.bannerView.findViewById(R.id.status_text);
      this.addButton2 = this.bannerView.findViewById(R.id.add_button2);
      this.blockButton = this.bannerView.findViewById(R.id.block_button);
      this.addContactLayout = this.bannerView.findViewById(R.id.add_contact_layout);
      this.blockLayout = this.bannerView.findViewById(R.id.block_layout);
      this.addButton2.setOnClickListener(this.addClickListener);
      this.blockButton.setOnClickListener(this.blockClickListener);
      // At this point the listener matches isNormeVexContact. At this stage that is usually still
      // false, and updateBannerVisibility re-binds it later.
      if (this.bannerView != null) {
         if (this.isNormeVexContact) {
            this.bannerView.setOnClickListener(this.bannerClickListener);
         } else {
            this.bannerView.setOnClickListener(null);
         }
      }
      this.largeConfBanner = this.findViewById(R.id.title_view2);
      // Click handling for the conference banner uses ViewClickListener code 4. onResume decides
      // whether the banner is visible.
      this.largeConfBanner.setOnClickListener(new ViewClickListener(this, 4));
   }

   @Override
   public final void updateSessionState() {
      if (RcsAppContext.instance.getGroupMessageManager() != null) {
         SessionManager gmm = RcsAppContext.instance.getGroupMessageManager();
         long userId = this.userId;
         String address = this.phoneNumber;
         int type = CinHelper.isAssistant(userId) ? 6 : 0;
         gmm.resetSession(type, address, userId);
      }
   }

   /**
    * The banner click listener is re-bound on every call, because isNormeVexContact may have
    * changed since findViewById.
    */
   public final void updateBannerVisibility() {
      if (this.bannerView != null) {
         if (this.isNormeVexContact) {
            this.bannerView.setOnClickListener(this.bannerClickListener);
         } else {
            this.bannerView.setOnClickListener(null);
         }
      }

      // Three states, in priority order: blocked shows the blacklist tip, addable shows the
      // add-contact row, and any other case hides the banner. A blocked contact with no contact id
      // therefore shows only the blacklist tip. blockLayout is not touched here.
      if (this.isNormeVexContact) {
         this.bannerView.setVisibility(View.VISIBLE);
         this.addContactLayout.setVisibility(View.GONE);
         this.closeButton.setVisibility(View.GONE);
         this.statusText.setVisibility(View.VISIBLE);
         this.statusText.setText(R.string.tips_blacklist);
      } else if (this.canAddContact) {
         this.bannerView.setVisibility(View.VISIBLE);
         this.addContactLayout.setVisibility(View.VISIBLE);
         this.closeButton.setVisibility(View.GONE);
         this.statusText.setVisibility(View.GONE);
      } else {
         this.bannerView.setVisibility(View.GONE);
      }
   }

   public final void refreshSessionState() {
      // Skipped once the activity is finishing or destroyed, because every branch touches views or
      // posts work.
      if (!this.isFinishing() && !this.isDestroyed()) {
         // For a blocked contact, the only step is posting DelayedTask code 3 to the message list,
         // and only when a session exists.
         if (this.isNormeVexContact) {
            if (this.session != null) {
               this.messageList4.post(new DelayedTask(this, 3));
            }
         } else if (this.session != null && this.session.getType() == 0) {
            if (this.isFreeSms) {
               if (this.inputBar != null) {
                  // In free-SMS mode, typing is enabled according to isGroupSession. The quota bar
                  // is refreshed, and DelayedTask code 4 runs 600 ms later once the input method
                  // manager exists.
                  this.inputBar.setInputEnabled(this.isGroupSession, true);
               }

               this.updateQuotaBar();
               if (this.inputMethodManager == null) {
                  this.initInputMethodManager();
               }

               this.handler.postDelayed(new DelayedTask(this, 4), 600L);
            } else {
               // inputBar is used here without a null check, so this branch needs the input
               // fragment already attached.
               this.inputBar.enableSendButton();
               this.bottomPanel.setVisibility(View.VISIBLE);
               ChatInputFragment bar = this.inputBar;
               View microApp = bar.microAppView;
               // The micro-app view is restored to full opacity and enabled only if it is
               // currently visible.
               if (microApp != null && microApp.getVisibility() == View.VISIBLE) {
                  bar.microAppView.setAlpha(1.0F);
                  bar.microAppView.setEnabled(true);
               }
            }

            if (this.inputBar != null) {
               // Each input control is re-enabled on its own and skipped when null. The send icon
               // is enabled only while mentionHidden is false.
               ChatInputFragment bar = this.inputBar;
               if (bar.emojiButton != null) {
                  bar.emojiButton.setEnabled(true);
               }

               if (bar.voiceMessageButton != null) {
                  bar.voiceMessageButton.setEnabled(true);
               }

               if (bar.editor != null) {
                  bar.editor.setEnabled(true);
               }

               if (bar.sendButton != null) {
                  bar.sendButton.setEnabled(true);
               }

               if (bar.sendIconButton != null && !bar.mentionHidden) {
                  bar.sendIconButton.setEnabled(true);
                  bar.sendIconButton.setImageResource(2131231836);
               }

               if (bar.mediaButton != null) {
                  bar.mediaButton.setEnabled(true);
               }
            }

            if (this.callMenu != null) {
               this.callMenu.setVisible(true);
            }

            if (this.videoMenu != null) {
               this.videoMenu.setVisible(true);
            }

            if (this.titleMenu != null) {
               // This line is only reached when isNormeVexContact is false, so the menu label
               // always becomes general_block here. clearNavItems is then called on the change
               // listener.
               this.titleMenu.group = this.isNormeVexContact ? R.string.general_unblock : R.string.general_block;
               if (this.titleMenu.changeListener != null) {
                  this.titleMenu.changeListener.clearNavItems();
               }
            }
         }
      }

   }

   /**
    * Sends one request when messages remain unarrived in this chat. Nothing is sent if the chat
    * manager, this session or the matching group-manager session is missing.
    */
   public final void sendDeliveryStatus() {
      if (RcsAppContext.instance.getChatMessageManager() != null && this.session != null) {
         ChatMessageManager cmm = RcsAppContext.instance.getChatMessageManager();
         String sessionKey = this.session.getSessionKey();

         RCSSession session = null;
         if (RcsAppContext.instance.getGroupMessageManager() != null) {
            session = RcsAppContext.instance.getGroupMessageManager().getSessionByName(sessionKey);
         }

         if (session != null) {
            int unRead;
            // Sessions of type 4 are counted in the channel table by peer id; all others are
            // counted in the chat table by session key.
            if (session.getType() == 4) {
               unRead = ChannelsDAO.getUnArrivedCount(cmm.contentResolver, session.getPeerId());
            } else {
               unRead = ChatsDAO.getUnArrivedCount(cmm.contentResolver, sessionKey);
            }

            // A request is built with createRequest(6, 2) and carries header 2 with the peer id.
            // It is sent only when the count is positive, the main listener exists and this
            // session has type 0.
            if (unRead > 0 && RcsAppContext.instance.getMainListener() != null && this.session != null && this.session.getType() == 0) {
               CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
               long sessionId = this.session.getPeerId();
               CinMessage packet = CinRequestHandler.createRequest(6L, (byte) 2);
               packet.addHeader(new CinHeader((byte) 2, sessionId));
               listener.send(packet);
            }
         }
      }

   }

   @Override
   public final void initData(Bundle savedInstanceState) {
      // The base initData runs first, so the session and input bar it sets up exist when the input
      // state is refreshed.
      super.initData(savedInstanceState);
      this.refreshSessionState();
   }

   @Override
   public final void initTitle(NavBarLayout navBar) {
      super.initTitle(navBar);
      // This sets the title the same way as loadContact, but directly, because initTitle is called
      // from the main thread.
      String titleText = this.contact != null ? this.contact.getDisplayName() : this.phoneNumber;
      this.navBarLayout.setTitleText(titleText);
      // Each call binds a new SingleChatMenuListener rather than the shared dialogListener. The
      // voice-mode broadcast also rebinds it.
      this.navBarLayout.bindNavCallback(new SingleChatMenuListener(this));
   }

   public final void loadChatData() {
      // The banner is updated first so it reflects the current flags before the background task
      // starts.
      this.updateBannerVisibility();

      try {
         // DelayedTask code 2 runs on executor2. Any exception from submitting it is ignored, so
         // the header and request below still run.
         executor2.execute(new DelayedTask(this, 2));
      } catch (Exception ignored) {
      }

      this.navBarLayout.bindSessionHeader(this.session);
      this.navBarLayout.setTitleClickListener(new ViewClickListener(this, 5));
      // The request built with createRequest(2, 11) carries header 2 with this user id. It is sent
      // only when both the main listener and the settings manager exist.
      if (RcsAppContext.instance.getMainListener() != null && RcsAppContext.instance.getSettingsManager() != null) {
         CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
         long userId = this.userId;
         CinMessage packet = CinRequestHandler.createRequest(2L, (byte) 11);
         packet.addHeader(new CinHeader((byte) 2, userId));
         listener.send(packet);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This receiver handles only "perform_click" on the local broadcast manager. It is kept
      // apart from the base filter built in setBroadcaseFilter and is unregistered in onDestroy.
      LocalBroadcastManager.getInstance(this).registerReceiver(this.actionReceiver, new IntentFilter("perform_click"));
      ThreadPoolExecutor.DiscardPolicy rejectedExecutionHandler = new ThreadPoolExecutor.DiscardPolicy();
      this.executor2.setRejectedExecutionHandler(rejectedExecutionHandler);
   }

   /** Another chat started over this one (its shortcut, CLEAR_TOP and SINGLE_TOP) opens anew, as PublicChatActivity does. */
   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Finishing before restarting means the new peer gets a fresh instance with its own contact
      // and flags, not the ones resolved for the old intent.
      finish();
      startActivity(intent);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // All pending callbacks are removed (the handler is the base screen's, kept to the end).
      this.handler.removeCallbacksAndMessages(null);
      this.handler.removeCallbacks(this.typingResetTask);
      this.handler.removeCallbacks(this.askTask);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
      // shutdown lets queued tasks finish. Later submissions are then dropped by the DiscardPolicy
      // set in onCreate.
      this.executor2.shutdown();
   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void onReceive(String action, int statusCode, Bundle b) {
      try {
         // A failure in the base handling is ignored, so the actions below still get processed.
         super.onReceive(action, statusCode, b);
      } catch (Exception ignored) {
      }

      // No action is handled once the screen is finishing or before the nav bar exists.
      if (this.navBarLayout != null && !this.isFinishing()) {
         ComponentName cn;
         if ("NOTIFY_GROUP_CREATED".equals(action)) {
            // Status code 1048579 with NOTIFY_GROUP_CREATED closes this chat.
            if (statusCode == 1048579) {
               this.finish();
            }
         } else {
            if ("NOTIFY_TYPING".equals(action)) {
               // Typing is shown only while this activity's class is the top activity of the task.
               // On Lollipop and later that comes from the first app task; before Lollipop it
               // comes from the first running task.
               ActivityManager am = (ActivityManager) RcsAppContext.instance.getContext().getSystemService("activity");
               if (am != null) {
                  if (DateUtils2.isLollipopOrLater()) {
                     List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                     if (appTasks != null && !appTasks.isEmpty()) {
                        ActivityManager.RecentTaskInfo taskInfo = appTasks.get(0).getTaskInfo();
                        cn = taskInfo.topActivity;
                     } else {
                        cn = null;
                     }
                  } else {
                     List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
                     cn = tasks.get(0).topActivity;
                  }

                  if (cn != null && cn.getClassName().equals(this.getComponentName().getClassName())) {
                     long user_id = b.getLong("user_id");
                     // Only typing from this chat's peer counts, and never for a blocked contact.
                     if (this.userId == user_id && !this.isNormeVexContact) {
                        this.typingCounter = 0;
                        if (this.handler != null) {
                           this.handler.removeCallbacks(this.typingResetTask);
                           this.handler.postDelayed(this.typingResetTask, 1000L);
                        }

                        if (this.session != null && RcsAppContext.instance.getChatMessageManager() != null) {
                           ChatMessageManager cmm = RcsAppContext.instance.getChatMessageManager();
                           RCSSession session = this.session;
                           if (cmm.messages != null) {
                              MessageBase msg = null;
                              if (cmm.messages.size() > 0) {
                                 // Add a typing message only if the last one is not one already
                                 if (((MessageBase) cmm.messages.get(cmm.messages.size() - 1)).getType() != 11) {
                                    msg = MessageFactory.createMessage(11, cmm.context);
                                 }
                              } else {
                                 msg = MessageFactory.createMessage(11, cmm.context);
                              }

                              if (msg != null) {
                                 // The typing row gets the session's next sequence plus one and
                                 // this session's id, then the list is redrawn.
                                 msg.setSequence(cmm.getNextSequence(session) + 1L);
                                 msg.setSessionId(session.getSessionId());
                                 cmm.addMessage(msg, session);
                                 this.refreshMessageList();
                              }
                           }
                        }
                     }
                  }
               }
            } else if ("NOTIFY_HANDLE_BLACK_LIST_REFRESH".equals(action)) {
               ArrayList userIdList = (ArrayList) b.getSerializable("user_id_list");
               // An empty or missing list is ignored before any other step.
               if (userIdList != null && userIdList.size() > 0) {
                  // The whole list is checked for this chat's user id.
                  if (this.session != null) {
                     // The contact is refreshed from the session whenever the list is non-empty,
                     // even when this user is not in it.
                     this.contact = this.session.getContact();
                  }

                  // contains boxes the user id to a Long, so it matches only Long entries in the
                  // list. A match re-runs the state chain and hands the fresh contact to the input
                  // bar.
                  if (userIdList.contains(this.userId)) {
                     this.updateContactState();
                     this.updateBannerVisibility();
                     this.refreshSessionState();
                     if (this.inputBar != null && this.contact != null) {
                        this.inputBar.contact = this.contact;
                     }
                  }
               }
            } else if (!"NOTIFY_REFRESH_CHAT_PROMPT".equals(action) && !"NOTIFY_USER_ID_REFRESH".equals(action)) {
               long user_id;
               if ("NOTIFY_USER_ASK".equals(action)) {
                  // When the user hides their own last-seen, the subtitle is cleared and nothing
                  // else of this action runs.
                  if (RcsAppContext.instance.getSettingsManager() != null && !RcsAppContext.instance.getSettingsManager().getServiceSettings().isLastSeenVisible()) {
                     this.navBarLayout.setSubtitleRes(0);
                     return;
                  }

                  user_id = b.getLong("user_id");
                  if (this.userId == user_id && !this.isNormeVexContact) {
                     // Only status code 1048579 reads the extras. Any other code for this peer
                     // clears the subtitle and leaves askTask alone.
                     if (statusCode == 1048579) {
                        boolean status = b.getBoolean("status");
                        // The "index" extra is used as the delay in milliseconds before askTask
                        // runs again.
                        long timeout = b.getLong("index");
                        if (status) {
                           this.navBarLayout.setSubtitleRes(R.string.general_online);
                        } else {
                           long time = b.getLong("datetime");
                           // A datetime of 0 or less clears the subtitle instead of showing last
                           // seen.
                           if (time > 0L) {
                              this.navBarLayout.setSubtitleText(this.getString(R.string.general_lastseen, formatMessageTime(this, time)));
                              long now = System.currentTimeMillis();
                              Calendar cal = Calendar.getInstance();
                              cal.setTimeInMillis(now);
                              Calendar cal_message = Calendar.getInstance();
                              cal_message.setTimeInMillis(time);
                              DateUtils2.getDayDiff(cal, cal_message);
                           } else {
                              this.navBarLayout.setSubtitleRes(0);
                           }
                        }

                        if (this.handler != null) {
                           this.handler.removeCallbacks(this.askTask);
                           // Removing before posting keeps a single pending askTask. A delay of 0
                           // or less makes it run as soon as the handler is free.
                           this.handler.postDelayed(this.askTask, timeout);
                        }
                     } else {
                        this.navBarLayout.setSubtitleRes(0);
                     }
                  }
               } else if ("NOTIFY_CLIENT_STATUS_CHANGED".equals(action)) {
                  // Same subtitle logic as NOTIFY_USER_ASK, but without a status-code check and
                  // without rescheduling askTask.
                  if (RcsAppContext.instance.getSettingsManager() != null && !RcsAppContext.instance.getSettingsManager().getServiceSettings().isLastSeenVisible()) {
                     this.navBarLayout.setSubtitleRes(0);
                     return;
                  }

                  user_id = b.getLong("user_id");
                  if (this.userId == user_id && !this.isNormeVexContact) {
                     boolean status = b.getBoolean("status");
                     if (status) {
                        this.navBarLayout.setSubtitleRes(R.string.general_online);
                     } else {
                        long time = b.getLong("datetime");
                        if (time > 0L) {
                           this.navBarLayout.setSubtitleText(this.getString(R.string.general_lastseen, formatMessageTime(this, time)));
                           long now = System.currentTimeMillis();
                           Calendar cal = Calendar.getInstance();
                           cal.setTimeInMillis(now);
                           Calendar cal_message = Calendar.getInstance();
                           cal_message.setTimeInMillis(time);
                           DateUtils2.getDayDiff(cal, cal_message);
                        } else {
                           this.navBarLayout.setSubtitleRes(0);
                        }
                     }
                  }
               } else if ("NOTIFY_FREE_SMS_QUOTA".equals(action)) {
                  this.updateQuotaBar();
               } else if ("NOTIFY_VOICE_PLAY_MODE_CHANGE".equals(action)) {
                  this.navBarLayout.bindNavCallback(new SingleChatMenuListener(this));
               } else {
                  if ("NOTIFY_NEW_USER_ACTIVATE".equals(action)) {
                     user_id = b.getLong("user_id");
                     if (user_id == this.userId) {
                        // inputBar is used without a null check when the activated user is this
                        // peer.
                        this.inputBar.resetInputState(true);
                     }
                  } else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
                     // The progress dialog is dismissed for any status code; the rest runs only
                     // for 1048579.
                     this.dismissProgressDialog();
                     if (statusCode == 1048579) {
                        // The contact is re-read by user id so the send button and menu label
                        // follow the new block state.
                        this.contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(this.userId);
                        if (this.inputBar != null) {
                           if (this.contact != null && this.contact.isRcsBlack()) {
                              this.inputBar.disableSendButton();
                           } else {
                              this.inputBar.enableSendButton();
                           }
                        }
                        // Both extras default to 1. Example: status 1 with a blocked contact gives
                        // the block event and a toast. Status 0 with no index gives no unblock
                        // event, because index falls back to 1.
                        long status = b.getLong("status", 1L);
                        long index = b.getLong("index", 1L);
                        if (status == 1L && this.contact != null && this.contact.isRcsBlack()) {
                           // A blocked contact with no contact id first sets the initiation point
                           // to "Unknown Contact" before tracking.
                           if (!this.contact.hasContactId()) {
                              AnalyticsTracker.getTracker();
                              AnalyticsTracker.initiationPoint = "Unknown Contact";
                              AnalyticsTracker.getTracker().trackContact(this.contact.isRcsActive());
                           } else {
                              AnalyticsTracker.getTracker().trackContact(this.contact.isRcsActive());
                           }

                           ToastUtils.show(R.string.block_success, this);
                        }

                        if (status == 0L && index != 1L && this.contact != null) {
                           AnalyticsTracker instance = AnalyticsTracker.getTracker();
                           boolean result = this.contact.isRcsActive();
                           HashMap map = instance.createEvent("Unblock_Contact");
                           map.put("Initiation_Point", AnalyticsTracker.initiationPoint);
                           map.put("NormeVex_Contact", result ? "Yes" : "No");
                           instance.sendEvent("Unblock_Contact", map);
                        }

                        if (this.titleMenu != null && this.contact != null) {
                           // Unlike refreshSessionState, this uses the freshly read isRcsBlack, so
                           // the label can become general_unblock.
                           this.titleMenu.group = this.contact.isRcsBlack() ? R.string.general_unblock : R.string.general_block;
                           if (this.titleMenu.changeListener != null) {
                              this.titleMenu.changeListener.clearNavItems();
                           }
                        }

                        this.updateQuotaBar();
                     }
                  } else if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(action)) {
                     if (!this.isFinishing()) {
                        RCSSession session = (RCSSession) b.getSerializable("GET_SESSION");
                        // Only the first created session for this peer is adopted; later ones are
                        // ignored while this.session is set.
                        if (this.userId == session.getPeerId() && this.session == null) {
                           this.session = session;
                           // The group manager's current session is filled only when it is empty,
                           // so an existing current session is kept.
                           if (RcsAppContext.instance.getGroupMessageManager() != null && RcsAppContext.instance.getGroupMessageManager().currentSession == null) {
                              RcsAppContext.instance.getGroupMessageManager().currentSession = this.session;
                           }

                           // The new session is applied before the base controller runs on the
                           // base executor and before loadChatData binds the header to it.
                           this.applySession(this.session);
                           this.executor.execute(this.controller);
                           this.loadChatData();
                           this.refreshSessionState();
                        }
                     }
                  } else if ("NOTIFY_CINCLIENT_LOGON".equals(action)) {
                     if (this.handler != null) {
                        this.handler.removeCallbacks(this.askTask);
                        // After logon, askTask runs at once and the delivery status for this chat
                        // is sent again.
                        this.handler.post(this.askTask);
                     }

                     this.sendDeliveryStatus();
                  } else if (!"NOTIFY_MESSAGE_ISSMSMODE".equals(action) && !"NOTIFY_MESSAGE_ISRCSMODE".equals(action)) {
                     if ("NOTIFY_IMAGEVIDEOGRID_CLOSE_ADDUNKNOWNCONTACT".equals(action)) {
                        if (this.blockLayout != null && this.addContactLayout != null) {
                           this.blockLayout.setVisibility(View.GONE);
                           this.addContactLayout.setVisibility(View.GONE);
                        }
                     } else if ("com.normevex.jiochatapp.disconnect_large_conf_call".equals(action)) {
                        if (this.largeConfBanner != null) {
                           this.largeConfBanner.setVisibility(View.GONE);
                        }
                     } else if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
                        // Status code 1048579 closes this chat only when the "KEY" extra is true.
                        if (statusCode == 1048579 && b.getBoolean("KEY")) {
                           this.finish();
                        }
                     }
                  }
               }
            } else {
               // A refresh reloads the contact and re-runs the full state chain in its usual
               // order.
               this.loadContact();
               this.updateContactState();
               this.updateBannerVisibility();
               this.refreshSessionState();
            }
         }
      }

   }

   @Override
   public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
      super.onRegisterActivityResult(requestCode, resultCode, data);
      // Only RESULT_OK (-1) with request code 2 and a non-empty selection starts group creation.
      if (resultCode == -1) {
         if (requestCode == 2 && data != null) {
            ArrayList<ContactItemViewModel> select_list = (ArrayList) data.getSerializableExtra("data");
            if (select_list != null && select_list.size() > 0) {
               if (this.selectedUserIds == null) {
                  this.selectedUserIds = new ArrayList();
               } else {
                  this.selectedUserIds.clear();
               }

               for (ContactItemViewModel model : select_list) {
                  this.selectedUserIds.add(model.id);
               }

               // The peer's id is appended after the picked ids. Example: picking 11 and 12 in a
               // chat with user 5 gives [11, 12, 5].
               this.selectedUserIds.add(this.userId);
               String name = this.getString(R.string.group_create, RcsAppContext.instance.getSelfContact().getDisplayName());
               Intent intent = new Intent(this, CreateGroupActivity.class);
               // The group screen gets type 4100, a name built from group_create and the user's
               // own display name, and the id list.
               intent.putExtra("type", 4100);
               intent.putExtra("name", name);
               intent.putExtra("list", this.selectedUserIds);
               this.startActivity(intent);
            }
         }

      }
   }

   @Override
   public final void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // The contact is reloaded because restored state does not carry the contact object.
      this.loadContact();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // This assumes the chat message manager exists when the screen resumes, since it is read
      // without a null check.
      RcsAppContext.instance.getChatMessageManager().initialized = false;
      // The conference banner reflects the call manager's joined flag on every resume;
      // findViewById must already have set largeConfBanner.
      if (RcsAppContext.instance.getCallManager().joined) {
         RCSSession session = RcsAppContext.instance.getCallManager().session;
         PermissionUtils.bindSessionBanner(session, this.largeConfBanner, (TextView) this.largeConfBanner.findViewById(R.id.subtitle_view), true);
      } else {
         this.largeConfBanner.setVisibility(View.GONE);
      }

   }

   @Override
   public final void setBroadcaseFilter(IntentFilter filter) {
      // onReceive can only act on actions added here. "perform_click" is not in this filter and
      // goes to actionReceiver.
      super.setBroadcaseFilter(filter);
      StringUtils.addActions(filter, new String[]{"NOTIFY_GROUP_CREATED", "NOTIFY_TYPING", "NOTIFY_HANDLE_BLACK_LIST_REFRESH", "NOTIFY_REFRESH_CHAT_PROMPT"});
      StringUtils.addActions(filter, new String[]{"NOTIFY_USER_ASK", "NOTIFY_CLIENT_STATUS_CHANGED", "NOTIFY_FREE_SMS_QUOTA", "NOTIFY_VOICE_PLAY_MODE_CHANGE"});
      StringUtils.addActions(filter, new String[]{"NOTIFY_NEW_USER_ACTIVATE", "NOTIFY_HANDLE_BLACK_LIST", "NOTIFY_SESSION_CREATE_SESSION_SUCCESS", "NOTIFY_CINCLIENT_LOGON"});
      StringUtils.addActions(filter, new String[]{"NOTIFY_MESSAGE_ISSMSMODE", "NOTIFY_MESSAGE_ISRCSMODE", "NOTIFY_IMAGEVIDEOGRID_CLOSE_ADDUNKNOWNCONTACT", "NOTIFY_USER_ID_REFRESH"});
      filter.addAction("com.normevex.jiochatapp.disconnect_large_conf_call");
      filter.addAction("NOTIFY_PUBLIC_SET_FOCUS_UI");
   }

   @Override
   public final void refreshSession() {
      // A session with no peer id (0 or less) takes the contact's user id. The stored copy is
      // updated on the group manager's executor, and failures are ignored.
      if (this.session != null && this.session.getPeerId() <= 0L && this.contact != null) {
         this.session.setPeerId(this.contact.getUserId());
         SessionManager gmm = RcsAppContext.instance.getGroupMessageManager();
         RCSSession session = this.session;
         try {
            gmm.executor.execute(() -> gmm.updateSession(session));
         } catch (Exception ignored) {
         }
      }

      // The contact, title and chat data are then reloaded in that order, so the title uses the
      // contact just found.
      this.loadContact();
      this.initTitle(this.navBarLayout);
      this.loadChatData();
   }

   public static void showConfirmDialog(SingleChatActivity singleChatActivity) {
      // No dialog is shown without a contact. The dialog's buttons report to the shared
      // dialogListener.
      if (singleChatActivity.contact != null) {
         String quota_info = String.format(singleChatActivity.getString(R.string.contact_blockexp));
         DialogUtils.showDialog(singleChatActivity, 0, singleChatActivity.getString(R.string.contact_block), quota_info, singleChatActivity.getString(2131951897), singleChatActivity.getString(2131951875), singleChatActivity.dialogListener, true);
      }
   }

   // Formats a timestamp relative to the current time
   public static String formatMessageTime(Context context, long when) {
      // The date pattern is used when the value from getDayDiff is above 1. Locale.ENGLISH keeps
      // the AM/PM marker and digits in English whatever the device language.
      String socket1 = DateUtils2.getDatePattern(context);
      Locale locale = Locale.ENGLISH;
      long now = System.currentTimeMillis();
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(now);
      Calendar cal_message = Calendar.getInstance();
      cal_message.setTimeInMillis(when);
      SimpleDateFormat sdf;
      String time;
      // The device's 24-hour setting picks between "HH:mm" and "hh:mm a" in both time branches.
      boolean format24h = DateFormat.is24HourFormat(context);
      int socketIO = DateUtils2.getDayDiff(cal, cal_message);
      // A getDayDiff value of 1 gives a resource string followed by the time.
      if (socketIO == 1) {
         Date old = cal_message.getTime();

         String timeFormat;
         if (format24h) {
            timeFormat = "HH:mm";
         } else {
            timeFormat = "hh:mm a";
         }

         sdf = new SimpleDateFormat(timeFormat, locale);
         time = sdf.format(old);
         return context.getString(2131953603) + " " + time;
      } else if (socketIO <= 0) {
         Date messageDate = cal_message.getTime();

         String socketIO9;
         if (format24h) {
            socketIO9 = "HH:mm";
         } else {
            socketIO9 = "hh:mm a";
         }

         SimpleDateFormat sdf1 = new SimpleDateFormat(socketIO9, locale);
         // Whole minutes are found by integer division. Example: 150 seconds gives 2, which shows
         // general_minutes with "2". 90 seconds gives 1, which shows general_minute. A future time
         // or one under a minute gives general_now. 60 or more shows a resource string and the
         // time.
         int social = (int) ((cal.getTimeInMillis() - cal_message.getTimeInMillis()) / 1000L) / 60;
         return social < 60 && social >= 2 ? String.format(context.getString(R.string.general_minutes), String.valueOf(social)) : (social <= 0 ? context.getString(R.string.general_now) : (social == 1 ? context.getString(R.string.general_minute) : context.getString(2131953508) + " " + sdf1.format(messageDate)));
      } else {
         // Any other getDayDiff value shows only the date, in the pattern from getDatePattern.
         sdf = new SimpleDateFormat(socket1, locale);
         time = sdf.format(cal_message.getTime());
         return time;
      }
   }
}
