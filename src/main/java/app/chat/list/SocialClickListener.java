/*
 * Handles taps on social feed rows for a ChatSessionAdapter. Action 0 opens the image viewer. Any
 * other action dispatches on the clicked view's id to open topic detail, reply, personal topic or
 * praise-name screens, confirm a post deletion, offer deletion of the user's own reply, send a
 * like request, open drafts or toggle expanded text. Each branch reads its data from the view's
 * tags, so the row binding must set them with the matching types.
 */
package app.chat.list;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.core.content.res.ResourcesCompat;

import app.callsignal.ConfirmCancelListener;
import app.callsignal.ConfirmDeleteListener;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.notify.DialogUtils;
import app.social.SocialTopicManager;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPraiseNamesActivity;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;
import sync.record.CallSyncRecord;
import sync.record.ChatMessageRecord;
import sync.record.ChatSyncRecord;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class SocialClickListener implements View.OnClickListener {

  public final int action;
  public final ChatSessionAdapter owner;

  /**
   * action is fixed at construction: 0 handles image taps, and any other value dispatches by view
   * id.
   */
  public SocialClickListener(ChatSessionAdapter chatsessionadapter, int i) {
    action = i;
    owner = chatsessionadapter;
  }

  public final void onClick(View view) {
    switch (action) {
    case 0: {
      // The main tag holds the message id and the name_text key holds an Integer image position;
      // an empty or missing id ignores the tap.
      String messageId = (String) view.getTag();
      if (!TextUtils.isEmpty(messageId)) {
        int position = (Integer) view.getTag(R.id.name_text);
        Context context = owner.context;
        Intent intent = new Intent();
        intent.setClass(context, SocialImagesActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
      }
      return;
    }

    default:
      switch (view.getId()) {
      case R.id.social_comment_more: {
        ChatMessageRecord chatmessagerecord = (ChatMessageRecord) view.getTag();
        // Opens topic detail by the record's chatId with the last flag true; the content-text case
        // passes false.
        NavigationUtils.openTopicDetail(owner.context, chatmessagerecord.chatId, 0L, true);
        break;
      }

      case R.id.comment_layout: {
        ChatMessageRecord chatmessagerecord = (ChatMessageRecord) view.getTag();
        // The record's createTime goes where the comment-item case passes its Long tag, with both
        // other ids 0.
        NavigationUtils.openTopicReply(owner.context, chatmessagerecord.createTime, 0L, 0L);
        break;
      }

      case R.id.footer_layout: {
        ChatMessageRecord chatmessagerecord = (ChatMessageRecord) view.getTag();
        Context context = owner.context;
        String s2 = context.getString(R.string.general_deletepost);
        Context context1 = owner.context;
        // The post is passed to ConfirmDeleteListener, which receives the dialog's answer; nothing
        // is deleted before that.
        DialogUtils.showConfirmDialog(context, 0, null, s2, context1.getString(R.string.general_delete),
            context1.getString(R.string.general_cancel), new ConfirmDeleteListener(this, chatmessagerecord, 14), true);
        break;
      }

      case R.id.full_content_text:
      case R.id.content_text: {
        String tag = (String) view.getTag(R.id.content_text);
        // Both text views share this branch: the content_text tag key wins, and the
        // full_content_text key is used when it is empty or missing.
        String topicId = TextUtils.isEmpty(tag) ? (String) view.getTag(R.id.full_content_text) : tag;
        NavigationUtils.openTopicDetail(owner.context, topicId, 0L, false);
        break;
      }

      case R.id.avatar_view: {
        // The avatar's main tag must be a Long and its avatar_view key a String; both go to
        // openPersonalTopics.
        long topicTime = ((Long) view.getTag()).longValue();
        String topicCreator = (String) view.getTag(R.id.avatar_view);
        NavigationUtils.openPersonalTopics(owner.context, topicTime, topicCreator);
        break;
      }

      case R.id.social_comment_item_layout: {
        ChatSyncRecord chatsyncrecord = (ChatSyncRecord) view.getTag();
        // localId and duration are read as in MentionSpan2: duration is compared with the current
        // user's id, and the Long stored under this layout's id goes to the reply screen.
        long l = chatsyncrecord.localId;
        long l1 = chatsyncrecord.duration;
        long l2 = ((Long) view.getTag(R.id.social_comment_item_layout)).longValue();
        // When duration matches the current user, the delete popup is shown and no reply screen
        // opens.
        if (l1 == owner.currentUser.getUserId()) {
          // own reply: offer deletion
          String s2 = owner.context.getString(R.string.general_delete);
          ShareMenuPopup actionsheet = owner.mImageLoader;
          actionsheet.addTextItem(1, s2, true);
          actionsheet.listener = new ConfirmCancelListener(owner, chatsyncrecord, 14);
          actionsheet.show();
          break;
        }
        NavigationUtils.openTopicReply(owner.context, l2, l, l1);
        break;
      }

      case R.id.like_layout: {
        ChatMessageRecord chatmessagerecord = (ChatMessageRecord) view.getTag();
        // extras is keyed by user id; an entry for the current user sends that stored
        // CallSyncRecord through sendPraiseRequest instead of building a new request.
        if (chatmessagerecord.extras.containsKey(owner.currentUser.getUserId())) {
          SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
          CallSyncRecord praise = (CallSyncRecord) chatmessagerecord.extras
              .get(owner.currentUser.getUserId());
          SocialTopicManager.sendPraiseRequest(praise);
          break;
        }
        long l = chatmessagerecord.createTime;
        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
        // Otherwise a new request is built, given a header carrying the record's createTime, and
        // sent through the main connection.
        CinMessage packet = CinRequestHandler.createRequest(3L, (byte) 98);
        packet.addHeader(new CinHeader((byte) 2, l));
        connection.send(packet);
        break;
      }

      case R.id.praise_names_layout: {
        ArrayList arraylist = (ArrayList) view.getTag();
        Intent intent = new Intent(owner.context, SocialTopicPraiseNamesActivity.class);
        // The ArrayList tag is passed unchanged to SocialTopicPraiseNamesActivity under the "KEY"
        // extra.
        intent.putExtra("KEY", arraylist);
        owner.context.startActivity(intent);
        break;
      }

      case R.id.draft_layout: {
        Intent intent = new Intent(owner.context, SocialTopicDraftActivity.class);
        owner.context.startActivity(intent);
        break;
      }

      case R.id.expand_layout: {
        // toggles between the collapsed and the expanded text
        FrameLayout frame = (FrameLayout) view.getTag();
        TextView fullText = frame.findViewById(R.id.content_text);
        TextView shortText = frame.findViewById(R.id.full_content_text);
        ImageView arrow = view.findViewById(R.id.expand_icon);
        TextView label = view.findViewById(R.id.expand_text);
        // If full_content_text is on screen, content_text is swapped in and the label reads
        // see-more; otherwise the reverse, with the collapse label.
        if (shortText.isShown())
        {
          fullText.setVisibility(View.VISIBLE);
          shortText.setVisibility(View.GONE);
          Resources resources = owner.context.getResources();
          arrow.setImageDrawable(ResourcesCompat.getDrawable(resources, 0x7f08074e, null));
          label.setText(owner.context.getResources().getString(R.string.post_seemore));
          break;
        }
        fullText.setVisibility(View.GONE);
        shortText.setVisibility(View.VISIBLE);
        Resources resources = owner.context.getResources();
        arrow.setImageDrawable(ResourcesCompat.getDrawable(resources, 0x7f08074f, null));
        label.setText(owner.context.getResources().getString(R.string.general_collapse));
        break;
      }

      default:
        break;
      }
      return;
    }
  }
}
