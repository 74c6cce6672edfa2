/*
 * Shows a topic's comments, each row as "A : body" or "A replyLabel B : body". A is the commenter
 * from the record's duration field, B the reply target from its size field, and the body comes
 * from fileName. Names resolve to the current user's own display name or a session contact. Each
 * name gets a LinkSpan that opens that person's topics, and the rest of the line gets a LinkSpan
 * that offers delete or reply. Smileys are substituted before display, and LinkMovementMethod
 * makes the spans respond to taps.
 */
package app.chat.list;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;

import app.core.RcsAppContext;

import java.util.List;

import sync.record.ChatSyncRecord;
import com.normevex.jiochatapp.R;

public final class TopicCommentAdapter extends BaseAdapter {
    public List comments;
    public TContact currentUser;
    public Context context;
    public ShareMenuPopup dialogController;
    public SocialTopicDetailActivity activity;

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = this.context;
        CommentViewHolder holder;
        // A new row gets a holder stored in its tag; recycled rows reuse that holder and skip the
        // lookups.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = View.inflate(ctx, 2131558828, null);
            convertView.setTag(holder);
            holder.textView = (TextView) convertView.findViewById(R.id.topic_comment_text_view);
            TextView extraView = convertView.findViewById(R.id.topic_comment_extra_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.topic_comment_date_view);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The first row hides its date view; every other row shows it.
        if (position == 0) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }
        long commentUserId = ((ChatSyncRecord) comments.get(position)).duration;
        long replyUserId = ((ChatSyncRecord) comments.get(position)).size;
        TContact contactC = RcsAppContext.instance.getSessionManager().getContactByUserId(commentUserId);
        TContact contactB = RcsAppContext.instance.getSessionManager().getContactByUserId(replyUserId);
        String replyLabel = ctx.getString(R.string.general_replyto);
        TContact user = this.currentUser;
        String nameA = null;
        String nameB = null;
        // Only the sender is shown when the reply target has no contact and isn't the current
        // user; otherwise both names are resolved, and a missing contact leaves that name null.
        if (contactB == null && replyUserId != user.getUserId()) {
            // only sender part
            if (commentUserId == user.getUserId()) {
                nameA = user.getDisplayName();
            } else if (contactC != null) {
                nameA = contactC.getDisplayName();
            }
        } else {
            // both sender and receiver
            if (commentUserId == user.getUserId()) {
                nameA = user.getDisplayName();
            } else if (contactC != null) {
                nameA = contactC.getDisplayName();
            }
            if (replyUserId == user.getUserId()) {
                nameB = user.getDisplayName();
            } else if (contactB != null) {
                nameB = contactB.getDisplayName();
            }
        }

        SpannableStringBuilder ssb1 = new SpannableStringBuilder();
        // A non-null nameB chooses the two-name layout; 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        if (nameB != null) {
            // composite: A replyLabel B : content
            ssb1.append(nameA).append(" ").append(replyLabel).append(" ").append(nameB).append(" : ")
                    .append(((ChatSyncRecord) comments.get(position)).fileName);
            LinkSpan span1 = new LinkSpan(ctx, commentUserId, nameA);
            LinkSpan span2 = new LinkSpan(ctx, replyUserId, nameB);
            LinkSpan span3 = new LinkSpan(this, (ChatSyncRecord) comments.get(position));
            int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(nameA, ssb1, span1, 0, 17, 2);
            // B starts after A, the label and the two separating spaces
            int start2 = replyLabel.length() + offset;
            // Example: "Ann reply Bo : hi" gives nameA 3, label 5, nameB 2, so B's span ends at 2
            // + 5 + 3 + 2 = 12, just after "Bo".
            int end2 = nameB.length() + (replyLabel.length() + nameA.length() + 2);
            ssb1.setSpan(span2, start2, end2, 17);
            int commentStart = nameB.length() + (replyLabel.length() + nameA.length() + 2);
            // The body span runs from the end of B to the end, so " : " is clickable with the body
            // (12 to 17 in the example).
            ssb1.setSpan(span3, commentStart, ssb1.length(), 17);
        } else {
            // single user: A : content
            ssb1.append(nameA).append(" : ").append(((ChatSyncRecord) comments.get(position)).fileName);
            LinkSpan span1 = new LinkSpan(ctx, commentUserId, nameA);
            LinkSpan span3b = new LinkSpan(this, (ChatSyncRecord) comments.get(position));
            // Every commenter has a contact (the topic's parser gives one whom the phone doesn't
            // know a row and asks for the card), so nameA is set.
            ssb1.setSpan(span1, 0, nameA.length(), 17);
            // For "Ann : hi" the name span covers 0 to 3 and the body span covers 3 to 8,
            // including the separator.
            ssb1.setSpan(span3b, nameA.length(), ssb1.length(), 17);
        }

        // Smileys are sized at 1.3 times the text size in pixels, truncated to an int.
        holder.textView.setText(RcsAppContext.instance.getInviteManager()
                .getSmileyCharSequence(ssb1, (int) (holder.textView.getTextSize() * 1.3), false));
        // ClickableSpans only receive taps when the TextView uses a link movement method.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }
}
