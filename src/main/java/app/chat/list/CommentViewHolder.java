/*
 * Holds a topic comment row's text and date views; TopicCommentAdapter creates one per inflated
 * row and keeps it in the row's tag.
 */
package app.chat.list;

import android.widget.TextView;

public final class CommentViewHolder {
    public TextView textView;
    public TextView dateView;
}
