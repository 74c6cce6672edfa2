/*
 * Renders a text message whose content is HTML, with links, emoji and smileys, inside a
 * TailTextView. initView sets type 23, records the screen width and inflates the row;
 * displayItemView then calls setUpRightText for directions 0 and 2 and setUpLeftText otherwise.
 * Both set-up methods trim the content, apply the 5000-character limit, set text size and max
 * width, and finish in applyHtmlText, which turns the HTML into spans and installs link handling.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.http.HttpUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import app.session.EmojiUtils;
import com.normevex.jiochatapp.manager.SmileyManager;
import com.normevex.jiochatapp.model.chat.MessageText;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;

public class HtmlTextItemHolder extends AbsMessageItemHolder {

	@Override
	public View initView(Activity activity, MessageAdapter adapter) {
		mContext = activity;
		mAdapter = adapter;
		type = 23;
		// Screen width in pixels, used later to cap the text width; the set-up methods skip the
		// cap when it is not positive.
		mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
		convertView = View.inflate(activity, 2131558907, null);
		initView(convertView, R.id.chat_text_layout, R.id.chat_text_layout_inbox);
		return convertView;
	}

	@Override
	public void displayItemView(Activity activity, Object obj, int count, int position, int status, boolean in8) {
		super.displayItemView(activity, obj, count, position, status, in8);
		if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
			setUpLeftText(mMsg, mLeftView, in8);
		} else {
			setUpRightText(mMsg, mRightView, in8);
		}
	}

	@Override
	public boolean need2Refresh(Object obj) {
		// Returns false only when obj equals the bound item and the two have different msg status;
		// every other input, including a different message, returns true. Both values are cast to
		// MessageText, so equal items of another type throw ClassCastException.
		if (obj.equals(item)) {
			MessageText in = (MessageText) obj;
			MessageText cache = (MessageText) item;
			if (in.getMsgStatus() != cache.getMsgStatus()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Right-hand binding; unlike the left side it also sets the success and fail icons through
	 * messageStatus and messageStatusInbox.
	 */
	public void setUpRightText(MessageBase msg, View layout, boolean in8) {
		MessageText text = (MessageText) msg;
		View chatTextLayout = layout.findViewById(R.id.chat_right_textview_layout);
		showView(layout, chatTextLayout, null, null, msg);
		TailTextView textView = layout.findViewById(R.id.chat_item_message_text);
		ImageView messageSuccess = layout.findViewById(R.id.chat_item_message_right_success_status);
		// These views are searched inside the TailTextView rather than the row layout, so they
		// must be descendants of it.
		ImageView messageSuccessInbox = textView.findViewById(R.id.chat_item_message_right_success_status_inbox);
		ImageView messageFail = layout.findViewById(R.id.chat_item_message_right_fail_status);
		ImageView messageFailIcon = textView.findViewById(R.id.chat_item_message_right_fail_status_inbox);
		TextView contentUrlView = textView.findViewById(R.id.chat_item_message_text_url_inbox);
		// Email addresses and phone numbers in the link view's text become tappable.
		contentUrlView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		TextView sendTime = textView.findViewById(R.id.chat_item_send_time);
		String content;
		if (text.getContent() == null) {
			content = "";
		} else {
			content = text.getContent().trim();
		}
		boolean isFullContent = true;
		// Over 5000 characters the link view and both click listeners are set up. Content that
		// HttpUtils.verifyUrl accepts is not cut, so isFullContent stays true and the next block
		// hides the link view and clears the listeners; any other content goes through
		// subTextContent with 5000.
		if (content.length() > 5000) {
			contentUrlView.setVisibility(View.VISIBLE);
			contentUrlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			contentUrlView.setTextColor(Color.BLUE);
			chatTextLayout.setOnClickListener(textOnClickListener);
			// Gives the link view the layout's tag, so both views using textOnClickListener carry
			// the same tag.
			contentUrlView.setTag(chatTextLayout.getTag());
			contentUrlView.setOnClickListener(textOnClickListener);
			if (!HttpUtils.verifyUrl(content)) {
				content = subTextContent(content, 5000);
				isFullContent = false;
			}
		}
		// Also reached for short content, where it resets views reused from an over-long message.
		if (isFullContent) {
			contentUrlView.setVisibility(View.GONE);
			chatTextLayout.setOnClickListener(null);
			contentUrlView.setOnClickListener(null);
		}
		// Text size is read from the chat message manager's current value on each bind.
		textView.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
		if (mScreenWidth > 0) {
			// The cap leaves 140 dp of the screen free; where 140 dp converts to 420 pixels, a
			// 1080-pixel screen gives a 660-pixel cap.
			textView.setMaxWidth(mScreenWidth - DipPixUtil.dip2px(mContext, 140));
		}
		messageStatus(text, messageSuccess, messageFail);
		messageStatusInbox(text, messageSuccessInbox, sendTime, messageFailIcon);
		applyHtmlText(textView, content);
	}

	/**
	 * Left-hand binding with the same content rules as the right side; it passes the read and
	 * burn-time views to showView and sets only the send time through messageTimeInbox.
	 */
	public void setUpLeftText(MessageBase msg, View layout, boolean in8) {
		MessageText text = (MessageText) msg;
		View chatTextLayout = layout.findViewById(R.id.chat_left_textview_layout);
		showView(layout, chatTextLayout, (TextView) layout.findViewById(R.id.chat_item_isread),
				(TextView) layout.findViewById(R.id.chat_put_burn_time), msg);

		TailTextView textView = layout.findViewById(R.id.chat_item_message_text_inbox);
		TextView contentUrlView = textView.findViewById(R.id.chat_item_message_text_url_inbox);
		contentUrlView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		TextView sendTime = textView.findViewById(R.id.chat_item_send_time);
		String content;
		if (text.getContent() == null) {
			content = "";
		} else {
			content = text.getContent().trim();
		}
		boolean isFullContent = true;
		if (content.length() > 5000) {
			contentUrlView.setVisibility(View.VISIBLE);
			contentUrlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			contentUrlView.setTextColor(Color.BLUE);
			contentUrlView.setTag(chatTextLayout.getTag());
			chatTextLayout.setOnClickListener(textOnClickListener);
			contentUrlView.setOnClickListener(textOnClickListener);

			if (!HttpUtils.verifyUrl(content)) {
				content = subTextContent(content, 5000);
				isFullContent = false;
			}
		}
		if (isFullContent) {
			contentUrlView.setVisibility(View.GONE);
			chatTextLayout.setOnClickListener(null);
			contentUrlView.setOnClickListener(null);
		}
		textView.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
		if (mScreenWidth > 0) {
			textView.setMaxWidth(mScreenWidth - DipPixUtil.dip2px(mContext, 140));
		}
		messageTimeInbox(text, sendTime);
		applyHtmlText(textView, content);
	}

	/**
	 * Trims again, parses the HTML into spans and swaps each URLSpan for a ClickableUrlSpan, then
	 * adds emoji spans and smileys before setting the text. Smileys are sized at 1.7 times the
	 * text size, so 20-pixel text gets 34-pixel smileys.
	 */
	private void applyHtmlText(TailTextView textView, String original) {
		Spanned span = Html.fromHtml(original.trim());
		SpannableStringBuilder htmlSpannable = new SpannableStringBuilder(span);
		URLSpan[] currentSpans = htmlSpannable.getSpans(0, span.length(), URLSpan.class);
		for (URLSpan span2 : currentSpans) {
			makeLinkClickable(htmlSpannable, span2);
		}
		EmojiUtils emojiManager = RcsAppContext.instance.getEmojiManager();
		emojiManager.ensureEmojiSpans(htmlSpannable);
		SmileyManager smileyManager = RcsAppContext.instance.getInviteManager();
		textView.setMainText(smileyManager.getSmileyCharSequence(htmlSpannable, (int) (1.7 * textView.getTextSize()), true));
		// LinkMovementMethod is what routes taps on the text view to its clickable spans.
		textView.getMainTv().setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Moves span's range and flags onto a new ClickableUrlSpan built with this holder. Start, end
	 * and flags are read before removeSpan, since a removed span no longer reports a position.
	 */
	protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableUrlSpan(this, span);
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}
}
