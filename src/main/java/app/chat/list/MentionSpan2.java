/*
 * A clickable, non-underlined span tied to one reply record and its ChatSessionAdapter. If the
 * record's duration value equals the current user's id, a click adds a delete item to the owner's
 * popup, wires it to a ConfirmCancelListener and shows the popup. Any other click opens the topic
 * reply screen with the clicked view's Long tag and the two ids copied from the record.
 */
package app.chat.list;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;
import sync.record.ChatSyncRecord;
import app.callsignal.ConfirmCancelListener;
import com.normevex.jiochatapp.R;

public final class MentionSpan2 extends ClickableSpan {

  public final ChatSessionAdapter owner;
  public final ChatSyncRecord mention;
  public final long senderId;
  public final long userId;

  public MentionSpan2(ChatSessionAdapter chatsessionadapter, ChatSyncRecord chatsyncrecord) {
    owner = chatsessionadapter;
    mention = chatsyncrecord;
    // Both longs are copied at construction, so later changes to the record do not affect what a
    // click compares or passes.
    senderId = chatsyncrecord.localId;
    userId = chatsyncrecord.duration;
  }

  public final void onClick(View view) {
    ChatSessionAdapter chatsessionadapter = owner;
    long l = chatsessionadapter.currentUser.getUserId();
    if (userId == l) {
      ChatSyncRecord chatsyncrecord = mention;
      
      String s = chatsessionadapter.context.getString(R.string.general_delete);
      
      ShareMenuPopup actionsheet = chatsessionadapter.mImageLoader;
      actionsheet.addTextItem(1, s, true);
      actionsheet.listener = new ConfirmCancelListener(chatsessionadapter, chatsyncrecord, 14);
      actionsheet.show();
    } else {
      
      // The clicked view must carry a Long tag; any other tag fails the cast.
      long l1 = ((Long) view.getTag()).longValue();
      
      NavigationUtils.openTopicReply(chatsessionadapter.context, l1, senderId, userId);
    }
  }

  public final void updateDrawState(TextPaint textpaint) {
    textpaint.setUnderlineText(false);
  }
}
