/*
 * Click handler with two behaviours for message holders. Mode 0 runs on an image-text article's
 * overflow button. It snapshots the article view into a bitmap and shares it. Offline it shares at
 * once. Online it parks the message and bitmap on the chat screen or the channel feed fragment,
 * then sends a tiny-url request that carries a channel share link. Any other mode runs on a
 * multi-media message and stops a running download: it clears the holder's handler, resets stored
 * items from status 12 to 11, cancels their transfers and broadcasts one list refresh.
 */
package com.normevex.jiochatapp.ui.holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.chat.ChatActionHandler;
import app.chat.BaseChatActivity;
import app.listener.MultiTypeListener;
import app.contacts.ChannelFeedFragment;
import app.core.RcsAppContext;
import app.config2.NetworkStateMonitor;
import app.notify.TinyUrlHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.util.List;

public final class ImageTextClickListener implements View.OnClickListener {
  public final int mode;
  public final ChatMessageViewHolder holder;
  public final RelativeLayout container;
  public final Object data;
  public final View view;

  public ImageTextClickListener(
      ChatMessageViewHolder holder, View view, RelativeLayout container, Object data, int mode) {
    this.mode = mode;
    this.holder = holder;
    this.view = view;
    this.container = container;
    this.data = data;
  }

  @Override
  public final void onClick(View v) {
    switch (mode) {
      case 0:
        {
          ImageView btnMulti = (ImageView) view;
          btnMulti.setClickable(false);
          // Blocks further taps on the button. A DispatchRunnable in mode 1 is queued on it to run
          // 1000 ms later.
          btnMulti.postDelayed(new DispatchRunnable(this, 1), 1000);
          container.setVisibility(View.GONE);
          ImageTextViewHolder mHolder = (ImageTextViewHolder) holder;
          MultipleTouchListener leftTouchListener = mHolder.gestureListener;
          MessageBase message = mHolder.message;

          // Render the article into a bitmap for sharing while the option bar is hidden.
          View view = (View) data;
          view.setDrawingCacheEnabled(true);
          Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
          view.setDrawingCacheEnabled(false);

          Canvas canvas = new Canvas(bmp);
          // Fills the snapshot with white before the view is drawn onto it again, so transparent
          // parts of the article come out white in the shared image.
          canvas.drawColor(Color.WHITE);

          view.draw(canvas);
          container.setVisibility(View.VISIBLE);

          // The share target comes from the gesture listener's owner holder. A chat screen action
          // handler is tried first, then a channel feed media loader. If neither is set, nothing
          // is shared.
          ChatMessageViewHolder h = leftTouchListener.owner;
          ChatActionHandler l = h.rightActionListener;
          if (l != null) {
            PermissionUtils.trackEvent(RcsAppContext.instance.getContext(), 3, 0);
            MessageImageText image = (MessageImageText) message;
            ImageTextEntity entity2 = (ImageTextEntity) image.getList().get(0);
            String url =
                String.format(
                        "https://share.example/channel/%1$s/%2$s",
                        message.getFrom(), 1)
                    + "/Channel_Share="
                    + entity2.getArticleId();
            // Offline, the snapshot is shared at once with the screen's media path and an empty
            // string, and no short link is requested.
            if (!NetworkStateMonitor.isNetworkAvailable(RcsAppContext.instance.getContext())) {
              PermissionUtils.shareImageText(l.screen, message, bmp, l.screen.mediaPath, "");
              return;
            }
            BaseChatActivity activity = l.screen;
            // Only the link travels in the request. The message and bitmap are parked on the
            // activity.
            activity.lastMessage = message;
            activity.pendingShareBitmap = bmp;
            CinMessage packet =
                TinyUrlHandler.buildTinyUrlRequest(
                        3, RcsAppContext.instance.getActiveUser().userId, -1, url, true);
            // Field 53 is "true" on this chat-screen path and "false" on the feed path below.
            // Apart from this value and where the bitmap is parked, the two requests are built the
            // same way.
            packet.addField(new CinHeader("true", (byte) 53));
            RcsAppContext.instance.getMainListener().send(packet);
            return;
          }
          MultiTypeListener mediaLoader = h.mediaLoader;
          if (mediaLoader != null) {
            PermissionUtils.trackEvent(RcsAppContext.instance.getContext(), 3, 0);
            MessageImageText image = (MessageImageText) message;
            ImageTextEntity entity2 = (ImageTextEntity) image.getList().get(0);
            String url =
                String.format(
                        "https://share.example/channel/%1$s/%2$s",
                        message.getFrom(), 1)
                    + "/Channel_Share="
                    + entity2.getArticleId();
            if (!NetworkStateMonitor.isNetworkAvailable(RcsAppContext.instance.getContext())) {
              // Offline on the feed, the share is labelled with the name of the group that the
              // message's session id finds.
              PermissionUtils.shareImageText(
                  ((ChannelFeedFragment) mediaLoader.target).getActivity(),
                  message,
                  bmp,
                  RcsAppContext.instance.getGroupMessageManager().findById(message.getSessionId()).getName(),
                  "");
              return;
            }
            ChannelFeedFragment activity = (ChannelFeedFragment) mediaLoader.target;
            activity.pendingShareMessage = message;
            activity.pendingShareBitmap = bmp;
            CinMessage packet =
                TinyUrlHandler.buildTinyUrlRequest(
                        3, RcsAppContext.instance.getActiveUser().userId, -1, url, true);
            packet.addField(new CinHeader("false", (byte) 53));
            RcsAppContext.instance.getMainListener().send(packet);
          }
          break;
        }
      default:
        {
          // This mode only acts while the holder flags a download in progress. Otherwise the tap
          // does nothing.
          MultipleMediaHolder holder = (MultipleMediaHolder) this.holder;
          if (holder.isDownloading) {
            // A null token removes every pending callback and message on the holder's handler.
            holder.handler.removeCallbacksAndMessages(null);
            holder.isDownloading = false;
            ((LinearLayout) view).setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            MessageBase muliple = (MessageBase) data;

            // The multi message's children are looked up on the chat activity by its message id.
            // The activity must hold a list for that id.
            List<MessageBase> localMessages =
                (List<MessageBase>)
                    ((BaseChatActivity) holder.activity).groupedMessages.get(muliple.getMessageId());
            for (MessageBase localMessage : localMessages) {

              MessageBase single = null;
              // Session type 4 reads the stored copy from the channel table, keyed by peer id.
              // Every other type uses the chat table, keyed by session id.
              if (holder.currentSession.getSessionType() == 4) {
                single =
                    ChannelsDAO.findMessage(
                        holder.activity, holder.currentSession.getPeerId(), localMessage.getMessageId());
              } else {
                single =
                    ChatsDAO.findMessage(
                        holder.activity, holder.currentSession.getSessionId(), localMessage.getMessageId());
              }
              // Only items still in status 12 are set to 11 and have their file transfer
              // cancelled. The cast needs such items to be MessageMultiple.
              if (single != null && single.getStatus() == 12) {
                single.setStatus(11);
                RcsAppContext.instance
                    .getChatMessageManager()
                    .updateMessage(single, holder.currentSession.getSessionId());

                RcsAppContext.instance
                    .getMainListener()
                    .cancelTransfer(((MessageMultiple) single).getFileId());
              }
            }

            // A single broadcast is sent after the loop, not one per item.
            RcsAppContext.instance
                .getBroadcast()
                .sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, null);
          }
          break;
        }
    }
  }
}
