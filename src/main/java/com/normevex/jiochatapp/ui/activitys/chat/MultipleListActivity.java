/*
 * Shows the messages of the chat session keyed "_multiple" in a ListView and lets the user act on
 * one message through a context menu. findViewById builds the list and looks up or creates that
 * session through the group session manager, initData loads the messages through the chat message
 * manager into a MessageListAdapter, and broadcasts received in onReceive keep the list and its
 * loading footer current. Menu actions read the shared selectedMessage field, and the contact
 * picker result for forwarding comes back through onRegisterActivityResult. Both managers are
 * reached through RcsAppContext.instance and can be null, so most steps check them first.
 * onDestroy releases the session and clears the manager's current session when it is this one.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import voice.player.AudioPlayer;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.chat.click.MessageListAdapter;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.config2.MessageItemInfo;
import app.io.FileUtils;
import app.chat.ChannelsBackClickListener;
import app.chat.MultipleListDialogListener;
import app.chat.MultipleListItemLongClickListener;
import app.chat.MultipleListScrollListener;
import app.session.ChatMessageManager;
import app.session.SessionManager;
import toast.ToastUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultipleListActivity extends BaseActivity {
  public static final int DEFAULT_TYPE = 0x0;
  public ListView listView;
  public MessageListAdapter messageAdapter;
  public RCSSession session;
  public List<?> messageList;
  /**
   * Holds the local sequence of the last element of messageList, not a clock time. initData,
   * onNewIntent and the load-complete broadcast set it.
   */
  public long lastDatetime;
  public RelativeLayout footerView;
  /**
   * Set true when the first load yields fewer than 20 items, or when a load-complete broadcast
   * leaves the last element's local sequence unchanged. Either way the footer is removed from the
   * list.
   */
  public boolean loadComplete;
  public String searchedText;
  /**
   * Ids taken from the intent extra "list". resendSelectedMessages looks up and resends each one,
   * in initData and again in onNewIntent.
   */
  public ArrayList<String> selectedIds = null;
  /**
   * The message the context menu is built for and that every menu action uses. While it is null,
   * onCreateContextMenu adds no items.
   */
  public MessageBase selectedMessage = null;
  /**
   * Set true again just before the recall dialog opens in the clear action.
   */
  public boolean pendingDelete = true;
  public final MultipleListItemLongClickListener itemLongClickListener =
      new MultipleListItemLongClickListener(this);
  public final MultipleListScrollListener scrollListener =
      new MultipleListScrollListener(this);
  /**
   * Passed as the button listener of the favorite size-limit dialog.
   */
  public final MultipleListDialogListener dialogListener =
      new MultipleListDialogListener(this, 3);

  @Override
  public final int getLayoutId() {
    return R.layout.multiple_list_activity;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
    // Each of these four actions has a branch in onReceive.
    StringUtils.addActions(filter,
        "NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH",
        "NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE",
        "NOTIFY_SESSION_CREATE_SESSION_SUCCESS",
        "message_status_changed");
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void onReceive(String action, int resultCode, Bundle data) {
    // This action only redraws the adapter and does not reload messages. The later if/else-if
    // chain is separate, but no action can match two branches, so only one runs.
    if ("NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH".equals(action)) {
      if (messageAdapter != null) {
        messageAdapter.notifyDataSetChanged();
      }
    }
    // The manager reloads the "_multiple" messages and the adapter is pointed at the new list, so
    // status changes show without rebuilding the adapter.
    if ("message_status_changed".equals(action)) {
      if (RcsAppContext.instance.getChatMessageManager() != null) {
        RcsAppContext.instance.getChatMessageManager().getOrLoadMultipleMessages();
        messageList =
            RcsAppContext.instance.getChatMessageManager().getMessages();
      }

      if (messageAdapter != null) {
        if (messageList != null) {
          // The items are replaced only when the reload returned a list, so a null result leaves
          // the old rows on screen.
          messageAdapter.items =
              (List<MessageBase>) messageList;
        }
        messageAdapter.notifyDataSetChanged();
      }
    } else if ("NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE".equals(action)) {
      // The footer is hidden on every load-complete broadcast. It is detached from the list only
      // in the branch below.
      footerView.setVisibility(View.INVISIBLE);
      messageAdapter.notifyDataSetChanged();
      // no older messages arrived: hide the loading footer for good (lastDatetime holds the oldest
      // row's local sequence, the field the load bounds; rows may share a time)
      if (lastDatetime == ((MessageBase) messageList.get(messageList.size() - 1)).getLocalSequence()) {
        loadComplete = true;
        listView.removeFooterView(footerView);
      }
      // Worked example: lastDatetime is 500 and the load ends on sequence 420, so the values
      // differ and lastDatetime becomes 420. If the next broadcast still ends on 420, the values
      // match and loading is marked complete.
      lastDatetime = ((MessageBase) messageList.get(messageList.size() - 1)).getLocalSequence();
    } else if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(action)) {
      // The session arrives in the "GET_SESSION" extra. It is adopted only while this activity has
      // none, which happens after findViewById had to call createSession.
      RCSSession session =
          (RCSSession) data.getSerializable("GET_SESSION");
      if (this.session == null) {
        this.session = session;
        bindSession();
        navBarLayout.bindSessionHeader(this.session);
      }
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back opens MainActivity with fragment extra 0 and finishes this activity. The super call
    // still runs afterwards and its result is returned.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      intent.setClass(this, MainActivity.class);
      intent.putExtra("com.normevex.extra.main.activity.fragment", 0);
      startActivity(intent);
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    if (selectedMessage == null) {
      return;
    }
    // Item ids used here match the onContextItemSelected cases: 1 copy, 2 forward, 3 save to
    // media, 4 favorite, 5 clear, 6 collections.
    menu.add(0, 5, 0, R.string.label_clear);
    menu.add(0, 4, 0, R.string.contactInfoMenuPanel_favor);
    if (selectedMessage.getType() == 0) {
      // copy
      menu.add(0, 1, 0, R.string.label_copy);
      // forward
      menu.add(0, 2, 0, R.string.label_forward);
    } else if (selectedMessage.getType() == 10
        || selectedMessage.getType() == 9) {
      // forward
      menu.add(0, 2, 0, R.string.label_forward);
    } else if (selectedMessage.getType() == 2
        || selectedMessage.getType() == 4
        || selectedMessage.getType() == 5
        || selectedMessage.getType() == 3) {
      // forward, saveToMedia
      menu.add(0, 2, 0, R.string.label_forward);
      menu.add(0, 3, 0, R.string.label_save_to_media);
    } else if (selectedMessage.getType() == 8) {
      menu.add(0, 1, 0, R.string.label_copy);
      menu.add(0, 2, 0, R.string.label_forward);
      menu.add(0, 6, 0, R.string.label_collections);
    }
  }

  @Override
  public final void onPermissionRequestResult(Map map,
      int requestCode) {}

  @Override
  public final boolean onContextItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 1:
        // Each case first records a BuriedPointDAO update with its own fixed arguments and then
        // performs the action.
        BuriedPointDAO.updateBuriedPoint(
            RcsAppContext.instance.getContext().getContentResolver(),
            null, 300L, 103L, 1007L, 3001031007L, 0, 1L);
        PermissionUtils.copyText(MultipleListActivity.this,
            selectedMessage.getContent());
        break;
      case 2:
        BuriedPointDAO.updateBuriedPoint(
            RcsAppContext.instance.getContext().getContentResolver(),
            null, 300L, 103L, 1008L, 3001031008L, 0, 1L);

        // If there is no chat message manager, the value stays 0 and the contact picker opens
        // without any check.
        int chatErrorRes = 0;
        if (RcsAppContext.instance.getChatMessageManager() != null) {
          chatErrorRes = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(
              1,
              selectedMessage);
        }
        // getMessageTextResId returns 0 when forwarding is allowed, otherwise a string resource. The
        // blocked tip is replaced by the generic unable-to-forward text.
        if (chatErrorRes == 0) {
          Intent intent = new Intent();
          intent.setClass(this, ContactPickerActivity.class);
          intent.putExtra("picker_selection_type", 0);
          intent.putExtra("picker_contact_type", 0);
          // Request code 20 comes back in onRegisterActivityResult, which forwards selectedMessage
          // to the first picked contact.
          launchActivityForResult(intent, 20);
        } else if (chatErrorRes == R.string.label_blocked_tip) {
          ToastUtils.showShort(R.string.label_unable_to_forward_content, this);
        } else {
          ToastUtils.showShort(chatErrorRes, this);
        }
        break;
      case 3:
        BuriedPointDAO.updateBuriedPoint(
            RcsAppContext.instance.getContext().getContentResolver(),
            null, 300L, 103L, 1011L, 3001031011L, 0, 1L);
        // Same check as forwarding but with mode 0. Here label_save_blocked_tip is the code that
        // gets mapped to the unable-to-forward text.
        int errorRes = 0;
        if (RcsAppContext.instance.getChatMessageManager() != null) {
          errorRes = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(
              0,
              selectedMessage);
        }
        if (errorRes == 0) {
          if (selectedMessage != null) {
            PermissionUtils.saveToMedia(MultipleListActivity.this, selectedMessage, null);
          }
        } else if (errorRes == R.string.label_save_blocked_tip) {
          ToastUtils.showShort(R.string.label_unable_to_forward_content, this);
        } else {
          ToastUtils.showShort(errorRes, this);
        }
        break;
      case 4:
        BuriedPointDAO.updateBuriedPoint(
            RcsAppContext.instance.getContext().getContentResolver(),
            null, 300L, 103L, 1009L, 3001031009L, 0, 1L);
        // Without a session, nothing is stored and no toast is shown.
        if (session != null) {
          int favoriteRes;
          // Labelled block: each "break favorite" leaves with favoriteRes already set, and the
          // toast or dialog logic after the block acts on that value.
          favorite: {
            if (RcsAppContext.instance.getChatMessageManager() != null) {
              ChatMessageManager manager =
                  RcsAppContext.instance.getChatMessageManager();
              RCSSession currentSession = session;
              String messageId = selectedMessage.getMessageId();
              MessageBase message;
              // Channel sessions (type 4) look the message up by channel id, and every other type
              // looks it up by session id. The stored copy, not selectedMessage, is the one that
              // gets favorited.
              if (currentSession.getSessionType() == 4) {
                message = ChannelsDAO.findMessage(this,
                    currentSession.getChannelId(), messageId);
              } else {
                message = ChatsDAO.findMessage(this,
                    currentSession.getSessionId(), messageId);
              }
              // A type 12 message is stored as type 0.
              if (message.getType() == 12) {
                message.setType(0);
              }
              long userId = RcsAppContext.instance.getActiveUser().userId;
              MessageItemInfo savedFavorite =
                  FavoriteMsgDAO.get(this, message.getMessageId(), userId);
              ContentResolver resolver = manager.contentResolver;
              if (savedFavorite == null) {
                // media is copied so that the favorite keeps its own files
                if (message.getType() == 10) {
                  MessageImages images = (MessageImages) message;
                  ArrayList<ClientImageInfo> copies = new ArrayList<>();
                  Iterator iterator = images.getImgInfos().iterator();
                  while (iterator.hasNext()) {
                    ClientImageInfo info = (ClientImageInfo) iterator.next();
                    // Every image needs its thumbnail and file downloaded, and its original too
                    // when it has one. The first image that fails this sets the spum tip before
                    // any file is copied, e.g. a second of three images whose original is missing.
                    if (!(info.isThumbDownloaded() && info.isFileDownloaded()
                        && (!info.hasOriginal() || info.isOriginalDownloaded()))) {
                      favoriteRes = R.string.label_spum_tip;
                      break favorite;
                    }
                    // Each copy gets fresh ids from generateMessageId, with "_THUMB" appended for
                    // the thumbnail. Its paths are built from those new ids, so the copies never
                    // share files with the source.
                    ClientImageInfo copy = new ClientImageInfo();
                    copy.setThumbId(PermissionUtils.generateMessageId() + "_THUMB");
                    copy.setThumbSize(info.getThumbSize());
                    copy.setThumbPath(MessageMultiple.buildThumbPath(this, copy.getThumbId()));
                    copy.setFileId(PermissionUtils.generateMessageId());
                    copy.setFileSize(info.getFileSize());
                    copy.setFileName(info.getFileName());
                    copy.setFilePath(MessageMultiple.buildFilePath(this, true, 10,
                        copy.getFileId(), info.getFileName()));
                    if (info.hasOriginal()) {
                      copy.setOriginalId(PermissionUtils.generateMessageId());
                      copy.setOriginalSize(info.getOriginalSize());
                      copy.setOriginPath(
                          MessageMultiple.buildOriginPath(this, copy.getOriginalId()));
                    }
                    copies.add(copy);
                  }
                  // Preset to the failure text, so an exception from any file copy leaves this
                  // result when the block is exited.
                  favoriteRes = R.string.label_favorite_failed;
                  try {
                    // Copies are matched to sources by index, which holds because copies was
                    // filled in the same iteration order as images.getImgInfos(). The message's
                    // image list is swapped for the copies only after every file copied.
                    for (int index = 0; index < copies.size(); index++) {
                      ClientImageInfo source = images.getImgInfo(index);
                      ClientImageInfo target = copies.get(index);
                      FileUtils.copyFile(source.getThumbPath(), target.getThumbPath());
                      FileUtils.copyFile(source.getFilePath(), target.getFilePath());
                      if (source.hasOriginal()) {
                        FileUtils.copyFile(source.getOriginalPath(), target.getOriginalPath());
                      }
                    }
                  } catch (Exception e) {
                    break favorite;
                  }
                  // The message now refers to the copied images, and it is this message that goes
                  // into the favorite item below.
                  images.setImgInfos(copies);
                  favoriteRes = 0;
                } else if (message.isFileMessage()) {
                  // Java's && binds tighter than ||, so the spum tip applies if any one of three
                  // holds: an expected thumbnail file is missing, the main file is missing on a
                  // non-type-9 message, or the origin file is incomplete.
                  MessageMultiple multiple = (MessageMultiple) message;
                  if (multiple.hasThumbnail() && !TextUtils.isEmpty(multiple.getThumbId())
                      && !multiple.isThumbExists()
                      || !multiple.isFileExists() && multiple.getType() != 9
                      || multiple.hasOriginId() && !multiple.isOriginFileComplete()) {
                    favoriteRes = R.string.label_spum_tip;
                  } else {
                    // Each step sets a new id, keeps the old path, recomputes the path from the
                    // new id and copies the file. Any exception leaves the failure text.
                    favoriteRes = R.string.label_favorite_failed;
                    try {
                      if (multiple.hasThumbnail() && !TextUtils.isEmpty(multiple.getThumbId())) {
                        multiple.setThumbId(PermissionUtils.generateMessageId() + "_THUMB");
                        String oldPath = multiple.getThumbPath();
                        multiple.updateThumbPath();
                        FileUtils.copyFile(oldPath, multiple.getThumbPath());
                      }
                      if (!TextUtils.isEmpty(multiple.getFileId()) && multiple.getType() != 9) {
                        multiple.setFileId(PermissionUtils.generateMessageId());
                        String oldPath = multiple.getFilePath();
                        multiple.updateFilePath(true);
                        FileUtils.copyFile(oldPath, multiple.getFilePath());
                      }
                      if (!TextUtils.isEmpty(multiple.getOriginId())) {
                        multiple.setOriginId(PermissionUtils.generateMessageId());
                        String oldPath = multiple.getOriginPath();
                        multiple.updateOriginPath();
                        FileUtils.copyFile(oldPath, multiple.getOriginPath());
                      }
                      favoriteRes = 0;
                    } catch (Exception e) {}
                  }
                  if (favoriteRes != 0) {
                    break favorite;
                  }
                } else {
                  // Other message types have no files to copy and go straight to building the
                  // favorite.
                  favoriteRes = 0;
                }
                // The outgoing flag is true only for session type 2. The text field carries the
                // session id and content carries the message id.
                boolean isPublic = currentSession.getSessionType() == 2;
                String sessionId = currentSession.getSessionId();
                MessageItemInfo favoriteItem = new MessageItemInfo();
                favoriteItem.content = message.getMessageId();
                favoriteItem.time = System.currentTimeMillis();
                favoriteItem.message = message;
                favoriteItem.text = sessionId;
                favoriteItem.outgoing = isPublic;
                favoriteItem.type = 2;
                // The limit comes from the config key "NEED_FAVORITE_REMAIN", and the default of
                // -1 turns the check off. Example: with 1000 remaining and a content length of
                // 1500 the size tip is set and nothing is inserted, while with -1 the item is
                // always inserted.
                long remain = RcsAppContext.instance.getSettingsManager().getConfig()
                    .getLong(-1L, "NEED_FAVORITE_REMAIN");
                if (remain >= 0L && favoriteItem.getContentLength() > remain) {
                  favoriteRes = R.string.label_need_favorite_tip;
                } else {
                  // The row is inserted first, then sendInvite is called with the session type,
                  // the session id and the message id.
                  FavoriteMsgDAO.insert(resolver, favoriteItem, userId);
                  RcsAppContext.instance.getMainListener().sendInvite(
                      currentSession.getSessionType(), currentSession.getSessionId(),
                      favoriteItem.content);
                }
              } else {
                // A saved status of 3 is moved to 2 and re-sent, status 1 or 2 reports that the
                // message is already in favorites, and any other status counts as success.
                int status = savedFavorite.type;
                if (status == 3) {
                  FavoriteMsgDAO.updateStatus(resolver, message.getMessageId(), 2);
                  RcsAppContext.instance.getMainListener().sendInvite(
                      currentSession.getSessionType(), currentSession.getSessionId(),
                      savedFavorite.content);
                  favoriteRes = 0;
                } else if (status == 2 || status == 1) {
                  favoriteRes = R.string.label_added_to_favorites;
                } else {
                  favoriteRes = 0;
                }
              }
            } else {
              // With no chat message manager the result is 0, so the flow reaches the
              // added-to-favorites toast at the end.
              favoriteRes = 0;
            }
          }

          // Every non-zero result other than label_need_favorite_tip ends the case here with a
          // toast. The "spum" tip is shown to the user as the unable-to-forward
          // text.
          if (favoriteRes != 0 && favoriteRes != R.string.label_need_favorite_tip) {
            if (favoriteRes == R.string.label_spum_tip) {
              ToastUtils.showShort(R.string.label_unable_to_forward_content, this);
              break;
            }
            ToastUtils.showShort(favoriteRes, this);
            break;
          }
          // The dialog text is built from a fresh item wrapping selectedMessage, so the size shown
          // is that message's content length, formatted next to the configured remaining size.
          if (favoriteRes == R.string.label_need_favorite_tip) {
            boolean isPublic = session.getSessionType() == 2;
            String sessionId = session.getSessionId();
            MessageBase message = selectedMessage;
            MessageItemInfo item1 = new MessageItemInfo();
            item1.content = message.getMessageId();
            item1.time = System.currentTimeMillis();
            item1.message = message;
            item1.text = sessionId;
            item1.outgoing = isPublic;
            item1.type = 2;
            long remain = RcsAppContext.instance.getSettingsManager().getConfig()
                .getLong(-1L, "NEED_FAVORITE_REMAIN");
            DialogUtils.showDialog(MultipleListActivity.this, 0,
                null, getString(favoriteRes, FileUtils.formatFileSize(item1.getContentLength()),
                    FileUtils.formatFileSize(remain)),
                getString(R.string.label_cancel),
                getString(R.string.label_ok_tip), dialogListener, true);
            break;
          }
          // Reached only when favoriteRes is 0.
          ToastUtils.showShort(R.string.label_added_to_favorites, this);
        }
        break;
      case 5:
        BuriedPointDAO.updateBuriedPoint(
            RcsAppContext.instance.getContext().getContentResolver(),
            null, 300L, 103L, 1010L, 3001031010L, 0, 1L);
        // Types 2, 5 and 10, taken from the adapter item at index viewMode, open the recall dialog
        // with listener modes 1 and 2 instead of deleting at once. Other types, or a missing
        // manager or adapter, delete immediately below.
        if (RcsAppContext.instance.getChatMessageManager() != null
            && messageAdapter != null) {
          int msgType = messageAdapter.getItem(
              messageAdapter.viewMode).getType();
          if (msgType == 2
              || msgType == 5
              || msgType == 10) {
            pendingDelete = true;
            DialogUtils.showRecallDialog(true, false,
                MultipleListActivity.this,
                getString(R.string.label_delete_item),
                getString(R.string.label_are_you_sure),
                getResources().getString(R.string.label_clear),
                getResources().getString(R.string.label_cancel),
                new MultipleListDialogListener(this, 1),
                new MultipleListDialogListener(this, 2));
            break;
          }
        }
        deleteSelectedMessage();
        break;
      case 6:
        // Casts selectedMessage to MessageText. The menu offers item 6 only for type 8 messages.
        NavigationUtils.insertContact(MultipleListActivity.this,
            ((MessageText) selectedMessage).getCardName(),
            ((MessageText) selectedMessage).getCardPhone());
        break;
      default:
        break;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy and does nothing if the session was already cleared, for example
    // by the forward result.
    clearMultipleSession();
  }

  /**
   * Guarded by session != null and sets session to null itself, so a second call is a no-op.
   */
  public final void clearMultipleSession() {
    if (session != null) {
      RcsAppContext.instance.topActivity = null;
      SessionManager manager =
          RcsAppContext.instance.getGroupMessageManager();

      // drop the multiple session once it has no messages left
      if (messageAdapter.items.size() == 0
          && RcsAppContext.instance.getChatMessageManager() != null
          && RcsAppContext.instance.getChatMessageManager()
              .getMessageCount("_multiple") == 0
          && manager != null) {
        manager.deleteSession(manager.findSession(
            "_multiple"));
      }
      if (manager != null) {
        RCSSession session = this.session;
        if (session != null) {
          RCSSession currentSession = manager.currentSession;
          // Compared by reference, so the manager's current session is cleared only when it is the
          // same object this activity bound.
          if (currentSession != null && session == currentSession) {
            currentSession.setLastShowTimeMessage(null);
            manager.currentSession = null;
          }
        }
      }
      // Cleared before the reload and the broadcast, so later calls skip this whole method.
      session = null;
      if (manager != null) {
        manager.reloadSessions();
      }
      // Tells the session list to refresh.
      RcsAppContext.instance.getBroadcast()
          .sendBroadcast(
              "NOTIFY_SESSION_LIST_REFRESH",
              1048581, null);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Every value in messageStatusMap is cast to AudioPlayer and released when the activity stops,
    // so each value must be an AudioPlayer.
    if (messageAdapter != null && RcsAppContext.instance.getChatMessageManager() != null) {
      // stop every voice player that is still running
      for (Map.Entry entry : (Set<Map.Entry>) RcsAppContext.instance
          .getChatMessageManager().messageStatusMap.entrySet()) {
        ((AudioPlayer) entry.getValue()).release(true);
      }
    }
  }

  /**
   * Takes the index from the adapter's viewMode and removes that entry from the manager's
   * in-memory list. It then deletes the stored row through ChannelsDAO when the "_multiple"
   * session is type 4, and through ChatsDAO otherwise.
   */
  public final void deleteSelectedMessage() {
    if (RcsAppContext.instance.getChatMessageManager() != null) {
      ChatMessageManager manager =
          RcsAppContext.instance.getChatMessageManager();
      int selectedPosition = messageAdapter.viewMode;
      List messages = manager.messages;
      if (messages != null) {
        MessageBase message = (MessageBase) messages.get(selectedPosition);
        manager.messages.remove(selectedPosition);
        RCSSession multipleSession;
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
          multipleSession =
              RcsAppContext.instance.getGroupMessageManager().findSession("_multiple");
        } else {
          multipleSession = null;
        }
        // With no group manager or no "_multiple" session, the type is 0 and the ChatsDAO path is
        // used.
        int sessionType = multipleSession != null ? multipleSession.getSessionType() : 0;
        ContentResolver resolver = manager.contentResolver;
        if (sessionType == 4) {
          ChannelsDAO.delete(resolver, multipleSession.getChannelId(),
              message.getMessageId());
        } else {
          ChatsDAO.delete(resolver, "_multiple", message.getMessageId());
        }
      }
    }
    messageAdapter.notifyDataSetChanged();
    // Only when index viewMode is 0 and items remain does the adapter's first item become the
    // current session's last message, both in memory and through SessionDAO.
    if (messageAdapter.viewMode == 0
        && messageAdapter.items.size() > 0) {
      if (RcsAppContext.instance.getGroupMessageManager() != null) {
        RCSSession session =
            RcsAppContext.instance.getGroupMessageManager().currentSession;
        if (session != null) {
          session.setLastMessage(messageAdapter.getItem(0));
          SessionManager sessionManager =
              RcsAppContext.instance.getGroupMessageManager();
          SessionDAO.updateSessionLastMessage(sessionManager.contentResolver,
              session.getSessionId(), messageAdapter.getItem(0));
        }
      }
    }
  }

  /**
   * Does nothing for a null or empty list. Each id found in "_multiple" is set to status 5, saved
   * and resent with mode 1. A duplicated id is processed once per occurrence, and empty or unknown
   * ids are skipped.
   */
  public final void resendSelectedMessages() {
    ArrayList<String> ids = selectedIds;
    if (ids != null && ids.size() > 0) {
      for (String messageId : selectedIds) {
        MessageBase message;
        if (!TextUtils.isEmpty(messageId)
            && RcsAppContext.instance.getChatMessageManager() != null) {
          message = RcsAppContext.instance.getChatMessageManager()
              .findMessage("_multiple", messageId);
        } else {
          message = null;
        }
        if (message != null) {
          message.setStatus(5);
          if (RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager()
                .updateMessage(message, "_multiple");
          }
          // Moves the list back to the first row each time a message is resent.
          listView.setSelection(0);
          if (RcsAppContext.instance.getMainListener() != null) {
            RcsAppContext.instance.getMainListener()
                .resendMessage("_multiple", 1, messageId, null);
          }
        }
      }
    }
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    // The back button uses ChannelsBackClickListener mode 1, and nav bar callbacks go to
    // MultipleListDialogListener mode 0.
    navBarLayout.setBackButtonListener(new ChannelsBackClickListener(this, 1));
    navBarLayout.setTitleRes(R.string.multiple_list);
    navBarLayout.bindNavCallback(new MultipleListDialogListener(this, 0));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // On each resume, the group manager's currentSession points at this activity's session again.
    bindSession();
  }

  /**
   * Does nothing while either the manager or the session is null.
   */
  public final void bindSession() {
    if (RcsAppContext.instance.getGroupMessageManager() != null && session != null) {
      RcsAppContext.instance.getGroupMessageManager().currentSession = session;
    }
  }

  @Override
  public final void findViewById() {
    // initData uses listView and footerView, so this method must run first. It also reads the
    // "list" and "SEARCHED_TEXT" extras that initData uses.
    Intent intent = this.getIntent();
    if (intent != null) {
      selectedIds =
          intent.getStringArrayListExtra("list");
      searchedText =
          intent.getStringExtra("SEARCHED_TEXT");
    }

    listView = findViewById(R.id.list);
    // The footer is inflated without a parent and attached before initData sets the adapter.
    footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
        R.layout.chat_list_loading, null);
    listView.addFooterView(footerView);
    listView.setOnScrollListener(scrollListener);
    listView.setOnItemLongClickListener(itemLongClickListener);
    // Set here and reset to null in clearMultipleSession.
    RcsAppContext.instance.topActivity = this;
    SessionManager manager =
        RcsAppContext.instance.getGroupMessageManager();
    if (manager != null) {

      // If no "_multiple" session exists, one is requested with createSession. session stays null
      // until the NOTIFY_SESSION_CREATE_SESSION_SUCCESS branch in onReceive adopts the session it
      // carries.
      session = manager.getSession(
          null, "_multiple", 0L);
      if (session == null) {
        manager.createSession(1, null, 0L);
      } else {
        bindSession();
      }
    }
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    if (RcsAppContext.instance.getChatMessageManager() != null) {
      // the manager may still hold the last chat's messages, which the load would keep
      RcsAppContext.instance.getChatMessageManager().clearMessages();
      RcsAppContext.instance.getChatMessageManager()
          .getOrLoadMultipleMessages();
      messageList = RcsAppContext.instance.getChatMessageManager()
          .getMessages();
    }
    // An empty or missing list starts lastDatetime at 0, and the load-complete comparison later
    // uses it (the oldest row's local sequence).
    if (messageList == null || messageList.size() == 0) {
      // Empty or null list: the first load-complete comparison then runs against 0.
      lastDatetime = 0;
    } else {
      lastDatetime = ((MessageBase) messageList.get(messageList.size() - 1)).getLocalSequence();
    }
    // The adapter receives the same list object that messageList holds.
    messageAdapter = new MessageListAdapter(
        MultipleListActivity.this,
        (List<MessageBase>) messageList);
    listView.setAdapter(messageAdapter);
    messageAdapter.searchKeyword = searchedText;

    listView.setEmptyView(findViewById(R.id.empty));
    // Fewer than 20 items are treated as the whole history. For example, 12 items remove the
    // footer and set loadComplete, while 20 keep the footer.
    if (messageAdapter.items.size() < 20) {
      listView.removeFooterView(footerView);
      loadComplete = true;
    }
    // Runs after the adapter exists, because resending scrolls listView.
    resendSelectedMessages();
    navBarLayout.bindSessionHeader(session);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    // Unlike initData, messages are not cleared before the reload. searchedText also keeps its
    // value from the first intent.
    if (RcsAppContext.instance.getChatMessageManager() != null) {
      RcsAppContext.instance.getChatMessageManager()
          .getOrLoadMultipleMessages();
      messageList =
          RcsAppContext.instance.getChatMessageManager()
              .getMessages();
    }
    if (messageList == null || messageList.size() == 0) {
      lastDatetime = 0;
    } else {
      lastDatetime = ((MessageBase) messageList.get(messageList.size() - 1)).getLocalSequence();
    }
    if (messageAdapter != null) {
      if (messageList != null) {
        messageAdapter.items =
            (List<MessageBase>) messageList;
      }
    }
    super.onNewIntent(intent);
    if (intent != null) {
      // A missing intent clears the ids, so resendSelectedMessages then does nothing.
      selectedIds =
          intent.getStringArrayListExtra("list");
    } else {
      selectedIds = null;
    }
    resendSelectedMessages();
    messageAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode,
      Intent data) {
    // Cancelled or failed picker results are ignored for every request code.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 0:
        if (data != null) {
          ArrayList<ContactItemViewModel> selectedList =
              (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
          if (selectedList != null && selectedList.size() > 0) {
            // Contacts with a positive id go to singleIds, the rest go to multipleIds by phone
            // number, and entries with neither are dropped. Example: picking ids 7 and 0, where
            // the second has a number, gives one single id and one number.
            ArrayList<Long> singleIds = new ArrayList<Long>();
            ArrayList<String> multipleIds = new ArrayList<String>();
            for (int i = 0; i < selectedList.size(); i++) {
              ContactItemViewModel item = selectedList.get(i);
              long userId = item.id;
              if (userId > 0L) {
                singleIds.add(Long.valueOf(userId));
              } else if (!TextUtils.isEmpty(item.telnum)) {
                multipleIds.add(item.telnum);
              }
            }
            NavigationUtils.openMultipleChat(

                MultipleListActivity.this, singleIds, multipleIds);
          }
        }
        break;
      case 4:
        if (data != null) {
          ArrayList<ContactItemViewModel> selectedList =
              (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
          if (selectedList != null && selectedList.size() > 0) {
            // Only phone numbers are collected, and the chat opens only if at least one was found.
            ArrayList<String> publicIds = new ArrayList<String>();
            for (int i = 0; i < selectedList.size(); i++) {
              ContactItemViewModel item = selectedList.get(i);
              if (!TextUtils.isEmpty(item.telnum)) {
                publicIds.add(item.telnum);
              }
            }

            if (publicIds.size() > 0) {
              NavigationUtils.openMultipleChat(

                  MultipleListActivity.this, null, publicIds);
            }
          }
        }
        break;
      case 20:
        if (data != null) {
          ArrayList<ContactItemViewModel> selectedList =
              (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
          if (selectedList != null && selectedList.size() > 0) {
            ContactItemViewModel item = selectedList.get(0);
            // The session id is read before clearMultipleSession sets session to null, so this
            // order is required.
            String groupId =
                session.getSessionId();
            clearMultipleSession();
            finish();
            // The first picked contact is the target. modelType 1 is passed as the boolean flag,
            // and the source session id goes with selectedMessage.
            NavigationUtils.forwardMessage(
                MultipleListActivity.this, item.modelType == 1L,
                item.id, groupId, selectedMessage, null,
                null, false);
          }
        }
        break;
      default:
        break;
    }
  }
}
