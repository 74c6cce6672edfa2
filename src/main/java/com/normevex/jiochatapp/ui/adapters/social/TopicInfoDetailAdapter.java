/*
 * Renders each comment of a social topic as one styled line in a ListView row, either "sender :
 * text" or "sender who recipient : text", with clickable spans on the names and on the comment
 * body. getView turns both user ids into display names through the session manager, checking the
 * self contact first and falling back to the raw sender id. It builds a SpannableStringBuilder,
 * runs it through the invite manager's smiley conversion and turns on link movement so the spans
 * receive taps. CommentContentSpan is given the adapter and the comment, the same pair
 * showCommentMenu takes to fill the popup menu anchored to the list.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.ui.viewsupport.social.NoLineClickSpan;

import java.util.ArrayList;
import java.util.List;

public class TopicInfoDetailAdapter extends BaseAdapter {
	Context              context;
	/**
	 * Read once in the constructor; every row compares its sender and recipient ids against it.
	 */
	TContact selfContact;
	private final int              sourceType = 1;
	private List<SocialComment> comments   = new ArrayList<SocialComment>();

	PopupMenuWindow                popupMenu;

	SocialTopicDetailActivity      activity;

	public TopicInfoDetailAdapter(Context context, ListView listView, SocialTopicDetailActivity activity) {
		this.context = context;
		this.activity = activity;
		selfContact = RcsAppContext.instance.getSelfContact();
		popupMenu = new PopupMenuWindow(this.context, true);
		// The popup is created and anchored once here and reused by every showCommentMenu call.
		popupMenu.setAnchorView(listView);
	}

	public void setData(List<SocialComment> list) {
		// Keeps the caller's list by reference and does not call notifyDataSetChanged, so the
		// caller must trigger the refresh.
		this.comments = list;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a different comment once the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		// Row views are looked up once per inflated view and cached in the holder kept as its tag,
		// so recycled views skip inflation and lookups.
		if (convertView == null) {
			holder = new CommentHolder(this);
			convertView = View.inflate(context, R.layout.adpater_detail_item, null);
			convertView.setTag(holder);
			holder.commentText = (TextView) convertView.findViewById(R.id.his_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
			holder.lineUpText = (TextView) convertView.findViewById(R.id.comment_line_up);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// Only the first comment hides the separator above it, so separators appear only between
		// comments.
		if (position == 0) {
			holder.lineUpText.setVisibility(View.GONE);
		} else {
			holder.lineUpText.setVisibility(View.VISIBLE);
		}
		long fromUserId = comments.get(position).from;
		long toUserId = comments.get(position).to;
		TContact fromContact = RcsAppContext.instance.getSessionManager().getContactByUserId(fromUserId);
		TContact toContact = RcsAppContext.instance.getSessionManager().getContactByUserId(toUserId);
		String fromName = null;
		String who = context.getString(R.string.who);
		String toName = null;
		// A recipient that is neither a known contact nor the current user leaves toName null, and
		// the row uses the sender-only format. Otherwise names are resolved for both ends, with
		// the self contact checked first.
		if (toContact == null && toUserId != selfContact.getUserId()) {
			if (fromUserId == selfContact.getUserId()) {
				fromName = selfContact.getDisplayName();
			} else if (null != fromContact) {
				fromName = fromContact.getDisplayName();
			}
		} else {
			if (fromUserId == selfContact.getUserId()) {
				fromName = selfContact.getDisplayName();
			} else if (null != fromContact) {
				fromName = fromContact.getDisplayName();
			}
			if (toUserId == selfContact.getUserId()) {
				toName = selfContact.getDisplayName();
			} else if (null != toContact) {
				toName = toContact.getDisplayName();
			}
		}
		// Example: an unknown sender with id 42 is shown as "42".
		if (fromName == null) {
			fromName = String.valueOf(fromUserId);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The text is fromName, space, who, space, toName, " : ", content; the literal 2 in the
		// offsets below counts the two single spaces. Example: a 3-character fromName and a
		// 2-character who put toName at offset 7, and the content span starts right after toName,
		// covering " : " and the body.
		if (toName != null) {
			builder.append(fromName).append(" ").append(who).append(" ").append(toName).append(" : ").append(comments.get(position).content);
			NoLineClickSpan fromSpan = new NoLineClickSpan(context, fromUserId, fromName);
			NoLineClickSpan toSpan = new NoLineClickSpan(context, toUserId, toName);
			CommentContentSpan contentSpan = new CommentContentSpan(this, comments.get(position));
			// fromName is dereferenced here; a sender that is neither self nor a known contact
			// falls back to the user id.
			builder.setSpan(fromSpan, 0, fromName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.setSpan(toSpan, fromName.length() + 2 + who.length(),
					fromName.length() + who.length() + 2 + toName.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.setSpan(contentSpan, fromName.length() + who.length() + 2 + toName.length(),
					builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			builder.append(fromName).append(" : ").append(comments.get(position).content);
			NoLineClickSpan fromSpan = new NoLineClickSpan(context, fromUserId, fromName);
			CommentContentSpan contentSpan = new CommentContentSpan(this, comments.get(position));
			builder.setSpan(fromSpan, 0, fromName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The body span starts where the name ends, so the " : " separator taps as part of the
			// comment.
			builder.setSpan(contentSpan, fromName.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		// Smileys are sized at 1.3 times the row's text size; example: a text size of 20 gives
		// (int)(20 * 1.3) = 26.
		holder.commentText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(builder, (int) ((double) holder.commentText.getTextSize() * 1.3), true));
		// Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
		holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}

	// Shows the popup menu for a comment with a single entry (item id 1)
	static void showCommentMenu(TopicInfoDetailAdapter adapter, SocialComment comment) {
		adapter.popupMenu.addMenuItem(adapter.context.getString(R.string.comment_menu_copy), true, 1);
		// The listener is rebuilt on each call so it acts on the comment passed in.
		adapter.popupMenu.setItemListener(new CommentMenuItemListener(adapter, comment));
		adapter.popupMenu.show();
	}

}
