/*
 * Handles clicks in a media message list backed by MediaMessageAdapter, with the behaviour fixed
 * by the constructor's type: 0 opens a type 2, 10 or 5 message, or toggles selection in chat mode
 * 2; 1 cancels a download or transfer; any other value resends a message. Every path takes its
 * message from the clicked view's tag. The paths share file statuses: 12 is written when an
 * original download is requested, 11 when one is cancelled, and a multi-image preview opens only
 * at 13. Changes are saved through the chat message manager, and requests go to the main listener.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.socket.AnalyticsTracker;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.chat.BaseChatActivity;
import app.session.SessionManager;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class MessageClickListener implements View.OnClickListener {
  /**
   * Fixed for the listener's lifetime, so one instance serves one kind of click.
   */
  public final int actionType;
  public final MediaMessageAdapter adapter;

  public MessageClickListener(MediaMessageAdapter adapter, int type) {
    actionType = type;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    switch (actionType) {
      case 0:
        MessageMultiple chatMessage = (MessageMultiple) view.getTag();
        // In chat mode 2, a click toggles selection instead of opening the message. At most 100
        // items can be selected; once the limit is reached, selecting another item shows a toast
        // instead, while selected items can still be deselected.
        if (adapter.chatMode == 2) {
          int position = adapter.messages.indexOf(chatMessage);
          BaseChatActivity picker = adapter.selectionHelper.screen;
          if (picker.selectedMessages.size() >= 100 && !picker.selectedMessages.contains(chatMessage)) {
            ToastUtils.showToast(R.string.chat_select_limit, picker);
          } else {
            picker.toggleSelection(position, chatMessage);
          }
        } else {
          // Outside selection mode only tagged messages of type 2 and 5 are handled; a click on
          // any other type does nothing.
          int messageType = chatMessage.getType();
          Activity activity = adapter.activity;
          RCSSession session = adapter.session;
          MessageBase message;
          if (messageType == 2) {
            // The stored copy is read again, with channel sessions (type 4) keyed by peer id and
            // other sessions by session id; the steps below act on this copy and not on the tagged
            // object.
            if (session.getSessionType() == 4) {
              message = ChannelsDAO.findMessage(activity,
                      session.getPeerId(),
                      chatMessage.getMessageId());
            } else {
              message = ChatsDAO.findMessage(activity,
                      session.getSessionId(),
                      chatMessage.getMessageId());
            }

            // The stored copy may be of type 2 or 10; any other stored type does nothing.
            if (message.getType()
                    == 2) {
              MessageMultiple msg = (MessageMultiple) message;
              // When there is no file path yet, a destination is built and saved before any
              // download: the image directory from PathUtils if external storage is mounted,
              // otherwise the app files dir plus RCS/image/thumb/. The file id and .jpg are
              // appended, so file id abc gives a path ending in abc.jpg.
              if (android.text.TextUtils
                      .isEmpty(msg.getFilePath())) {
                StringBuilder sb = new StringBuilder();
                String dstImgPath;
                if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                  dstImgPath =
                          PathUtils.getDirPath(activity, Directory.DIR_IMAGE);
                } else {
                  sb.append(activity.getFilesDir().getPath());
                  sb.append(File.separator);
                  sb.append("RCS");
                  sb.append(File.separator);
                  sb.append("image");
                  sb.append(File.separator);
                  sb.append("thumb");
                  sb.append(File.separator);
                  dstImgPath = sb.toString();
                }

                StringBuilder imgPath = new StringBuilder(dstImgPath);
                imgPath.append(msg.getFileId()).append(".jpg");
                msg.setFilePath(imgPath.toString());
                RcsAppContext.instance.getChatMessageManager().updateMessage(msg, session.getSessionId());
              }
              // The original is requested only when it is incomplete, has no media data and is not
              // at status 13; status 12 is saved and the start time recorded by message id before
              // the request. With no network only a toast is shown.
              if (!msg.isOriginFileComplete() && !msg.hasMediaData() && msg.getFileStatus() != 13) {
                if (NetworkStateMonitor.isNetworkAvailable(activity)) {
                  AnalyticsTracker.getAnalyticsConfig().recordStartTime(msg.getMessageId(), System.currentTimeMillis());
                  msg.setFileStatus(12);
                  RcsAppContext.instance.getChatMessageManager().updateMessage(msg, session.getSessionId());
                  RcsAppContext.instance.getMainListener().requestOriginalDownload(2, -1, session.getSessionId(), msg.getMessageId());
                } else
                  ToastUtils.showToast(R.string.network_hint_no, activity);
                // A path ending in .gif stops here without a preview; any other path opens the
                // preview at once, even while the download runs. A path built above always ends in
                // .jpg, so this stops only GIFs whose path was already stored.
                if (msg.getFilePath()
                        != null && msg.getFilePath().endsWith(".gif"))
                  return;
              }
              NavigationUtils.openImagePreview(-1, activity, session.getSessionId(), message.getMessageId());
            } else if (message
                    .getType() == 10) {
              // Only the first image info decides the download: when it is neither downloaded nor
              // at status 12 it is set to 12, saved and requested. The preview opens only when the
              // message's file status is 13, so a click on a message not yet at 13 starts the
              // download and opens nothing.
              MessageImages cMsg = (MessageImages) message;
              if (cMsg.getImgInfos().size() > 0) {
                ClientImageInfo cii = (ClientImageInfo) cMsg.getImgInfos().get(0);
                if (!cii.isDownloaded() && cii.getStatus()
                        != 12) {
                  cii.setStatus(12);
                  RcsAppContext.instance.getChatMessageManager().updateMessage(cMsg, session.getSessionId());
                  RcsAppContext.instance.getMainListener().requestOriginalDownload(2, 0, session.getSessionId(), cMsg.getMessageId());
                }
                if (message.getFileStatus() == 13)
                  NavigationUtils.openImagePreview(0, activity, session.getSessionId(), message.getMessageId());
              }
            }
          } else if (chatMessage.getType() == 5) {

            if (session.getSessionType() == 4) {
              message = ChannelsDAO.findMessage(activity
                      , session.getPeerId(), chatMessage.getMessageId());
            } else {
              message = ChatsDAO.findMessage(activity, session.getSessionId(), chatMessage.getMessageId());
            }
            // A file message is handled only when com.bumptech.glide.f_2.ensureStoragePermission
            // returns true.
            if (com.bumptech.glide.f_2.ensureStoragePermission(activity)) {
              MessageMultiple filemsg = (MessageMultiple) message;
              // A file with media data opens straight from its stored path.
              if (filemsg.hasMediaData()) {
                FileBrowserUtils.openFile(activity,
                        new File(filemsg.getFilePath()));

              } else {
                // An outgoing file whose status is 5 or 3 cannot be fetched, so only a
                // message is shown.
                if (filemsg.getDirection() == 0 && (filemsg.getStatus() == 5 || filemsg.getStatus() == 3)) {
                  ToastUtils.showMessage(R.string.general_filedamaged, activity);
                } else if (NetworkStateMonitor.isNetworkAvailable(activity)) {
                  AnalyticsTracker.getAnalyticsConfig().recordStartTime(filemsg.getMessageId(),
                          System.currentTimeMillis());
                  // Status 12 is set and the list redrawn before the change is saved and the
                  // download requested.
                  filemsg.setFileStatus(12);
                  adapter.notifyDataSetChanged();
                  RcsAppContext.instance.getChatMessageManager().updateMessage(filemsg, session.getSessionId());
                  RcsAppContext.instance.getMainListener().requestOriginalDownload(2, -1, session.getSessionId(), filemsg.getMessageId());
                } else {
                  ToastUtils.showToast(R.string.network_hint_no,
                          activity);
                }
              }
            }

          }
        }
        break;
      case 1:
        // Cancel: the status is read from the stored copy, while changes are written to the tagged
        // object.
        MessageBase downloadOriginalMessage = (MessageBase) view.getTag();
        int con = adapter.session.getSessionType();
        Activity activity = adapter.activity;
        RCSSession session = adapter.session;
        MessageBase message;
        if (con
                == 4)
          message = ChannelsDAO
                  .findMessage(activity,
                          session.getPeerId(),
                          downloadOriginalMessage.getMessageId());


        else
          message = ChatsDAO.findMessage(activity,
                  session.getSessionId(),
                  downloadOriginalMessage.getMessageId());

        // Status 12 marks a requested original download, so it moves to 11, is saved and cancelled
        // by file id; the first list entry with the same message id is also set to 11, so the
        // redraw shows the change even when that entry is not the tagged object.
        if (message.getFileStatus() == 12) {
          downloadOriginalMessage.setFileStatus(11);
          RcsAppContext.instance.getChatMessageManager().updateMessage(downloadOriginalMessage, session.getSessionId());
          String fileId = ((MessageMultiple) downloadOriginalMessage).getFileId();
          RcsAppContext.instance.getMainListener().cancelDownload(fileId);
          Object o = adapter.messages;
          ArrayList items = (ArrayList) o;
          Iterator value = items.iterator();
          while (value.hasNext()) {
            MessageBase g = (MessageBase) value.next();
            if (downloadOriginalMessage.getMessageId().equals(g.getMessageId())) {
              g.setFileStatus(11);
              break;
            }
          }
          adapter.notifyDataSetChanged();
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, null);
        } else if (downloadOriginalMessage.getFileStatus() != 11) {
          RcsAppContext.instance.getMainListener().cancelTransfer(downloadOriginalMessage.getMessageId());
        }
        break;
      default:
        // Resend: without a network only a toast is shown, and the message is left unchanged.
        Context mContext = RcsAppContext.instance.getContext();
        if (NetworkStateMonitor.isNetworkAvailable(mContext)) {
          MessageBase msg = (MessageBase) view.getTag();

          // In session types 0 and 6, a contact for which isRcsBlack is true stops the resend
          // silently, before any status changes.
          if (adapter.session.getSessionType() == 0 ||
                  adapter.session.getSessionType() == 6) {
            TContact contact = adapter.session.getContact();
            if (contact != null && contact.isRcsBlack()) {
              break;
            }
          }
          SessionManager groupMgr = RcsAppContext.instance.getGroupMessageManager();
          int msgSendStatus = 5;
          // Status 5 is set before the message is re-added and saved, and the same value goes to
          // the group manager.
          msg.setStatus(msgSendStatus);
          // Start times are recorded only for types 2, 3, 4 and 5.
          if (msg.getType() == 4
                  || msg.getType() == 2
                  || msg.getType() == 5
                  || msg.getType() == 3) {
            AnalyticsTracker.getAnalyticsConfig().startTimes.put(
                    msg.getMessageId(),
                    System.currentTimeMillis());
          }
          // The message is given a new date, local date and sequence. It is removed and then added
          // again so that it moves to the end of the conversation as if it were new.
          msg.setDateTime(System.currentTimeMillis());
          msg.setLocalDateTime(msg.getDateTime());
          msg.setSequence(RcsAppContext.instance.getChatMessageManager().getNextSequence(adapter.session));

          RcsAppContext.instance.getChatMessageManager().removeMessageById(msg.getMessageId());
          RcsAppContext.instance.getChatMessageManager().addMessage(msg, adapter.session);
          // The group manager may be null; in that case only the chat message manager is updated.
          if (groupMgr != null) {
            groupMgr.updateMessageStatus(5, adapter.session.getSessionId(), msg
                    .getMessageId());

            groupMgr.refreshMessage(msg,
                    adapter.session.getSessionId());
          }
          RcsAppContext.instance.getChatMessageManager().updateMessage(msg, adapter.session.getSessionId());
          msg.setResend(true);
          // Type 12 needs a mobile number: when the session has none, it is looked up from the
          // peer's contact and stored on the session before the request is built. Other types pass
          // null in its place.
          if (msg.getType() == 12) {
            String mobile = adapter.session.getMobileNumber();
            if (TextUtils.isEmpty(mobile)) {
              TContact contact = RcsAppContext.instance.getSessionManager().findContact(adapter.session.getPeerId());
              if (contact != null) {
                mobile = contact.resolveMobileNum();
                adapter.session.setMobileNumber(mobile);
              }
            }
            CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
            int chatType = adapter.session.getSessionType();
            String chatId = adapter.session.getSessionId();
            String messageId = msg.getMessageId();
            connection.sendBroadcastRequest(chatId, chatType, messageId, adapter.session.getMobile());
          } else {
            CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
            int chatType = adapter.session.getSessionType();
            String chatId = adapter.session.getSessionId();
            String messageId = msg.getMessageId();
            connection.sendBroadcastRequest(chatId, chatType, messageId, null);
          }
          view.setVisibility(View.GONE);
          // The counter update is skipped for types 2 and 10.
          if (msg.getType() != 2 && msg.getType() != 10) {
            BuriedPointDAO.updateBuriedPoint(mContext.getContentResolver(), null, 300L, 101L, 1047L, 3001011047L,
                    0, 1L);
          }
          adapter.notifyDataSetChanged();

          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_RETRY_SINGLE_UPLOAD_REFREH_IMAGEVIDEO_GRID_DATA", 0, null);
        } else {
          ToastUtils.showMessage(R.string.network_hint_no, mContext);
        }
        break;
    }
  }
}
