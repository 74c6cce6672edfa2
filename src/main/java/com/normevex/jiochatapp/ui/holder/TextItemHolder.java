/*
 * Renders a text chat message into one of two bubbles of an inflated layout. displayItemView lets
 * the base class bind the message into mMsg, then uses the right-side setup for direction 0 or 2
 * and the left-side setup otherwise. Both sides cut text over 5000 characters unless it passes
 * HttpUtils.verifyUrl, size and cap the bubble, and set status or time views. Both end in
 * setUpTextContent, which links phone numbers, email addresses and URLs and then adds emoji and
 * smiley spans. initView must run first, since it sets the context, adapter, screen width and
 * views that the setup methods read.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.http.HttpUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageText;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TextItemHolder extends AbsMessageItemHolder {

    public TextItemHolder() {
        super();
    }

    @Override
    public View initView(Activity context, final MessageAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        this.type = 0;
        // Screen width is read once here and used by both setup methods to cap the bubble width; a
        // value of 0 leaves the cap unset.
        mScreenWidth = (int)DipPixUtil.getWindowDiaplay(mContext).getWidth();
        convertView = View.inflate(context, R.layout.jc_chat_view_new_text,null);
        initView(convertView, R.id.textview_leftview, R.id.textview_rightview);
        return convertView;
    }

    @Override
    public void displayItemView(Activity context, Object curItem,int position, int preType, int nextType, boolean isLastItem) {
        super.displayItemView(context, curItem, position, preType, nextType, isLastItem);
        if (mMsg.getDirection() == 0 || mMsg.getDirection() == 2) {
            setUpRightText(mMsg, mRightView,isLastItem);
        } else {
            setUpLeftText(mMsg, mLeftView,isLastItem);
        }
    }

    @Override
    public boolean need2Refresh(Object curItem) {
        boolean isNeed = true;
        if (curItem.equals(item)) {
            MessageText curMsg = (MessageText) curItem;
            MessageText cachedMsg = (MessageText) item;
            if (curMsg.getMsgStatus() != cachedMsg.getMsgStatus()) {
                isNeed = false;
            }
        }
        return isNeed;
    }

    public void setUpRightText(MessageBase message, View rootView, boolean isLastItem) {
        MessageText msg = (MessageText) message;
        View conrainer = rootView.findViewById(R.id.jc_chat_text_bubble_send);
        showView(rootView, conrainer, null, null, message);

        TailTextView textView = rootView.findViewById(R.id.jc_chat_text_bubble_right);

        ImageView status_view = rootView.findViewById(R.id.chat_txt_status_icon);
        ImageView status_image_view = textView.findViewById(R.id.chat_txt_right_icon);
        ImageView right_status_extra = rootView.findViewById(R.id.chat_txt_status_icon_extra);
        ImageView displayTime_right_extra = textView.findViewById(R.id.chat_txt_right_icon_extra);
        TextView txt_right_more = textView.findViewById(R.id.chat_text_tag_more_left);
        txt_right_more.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        TextView item_displaytime_right = textView.findViewById(R.id.item_displaytime_left);

        // A null content becomes empty, so the length check and linkifying below never see null.
        String content = msg.getContent() == null ? "" : msg.getContent().trim();

        message.getReplyMessageBlob();
        int length = content.length();
        int moreFlag = 1;
        // Long non-URL text is cut and gets a "more" link
        if (length > 5000) {
            txt_right_more.setVisibility(View.VISIBLE);
            txt_right_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txt_right_more.setTextColor(Color.BLUE);
            conrainer.setOnClickListener(textOnClickListener);
            txt_right_more.setTag(conrainer.getTag());
            txt_right_more.setOnClickListener(textOnClickListener);
            // Text that passes HttpUtils.verifyUrl keeps its full length and leaves moreFlag at 1,
            // so the block below hides the link again. For example, 6000 characters that fail the
            // check are cut by subTextContent(content, 5000) and the link is shown, while 6000
            // characters that pass it are shown whole with no link.
            if (!HttpUtils.verifyUrl(content)) {
                content = subTextContent(content, 5000);
                moreFlag = 0;
            }
        }
        // A holder bound earlier to long text would otherwise keep its visible more link and click
        // handlers.
        if (moreFlag == 1) {
            txt_right_more.setVisibility(View.GONE);
            conrainer.setOnClickListener(null);
            txt_right_more.setOnClickListener(null);
        }
        textView.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());

        if (mScreenWidth > 0) {
            // The bubble is capped at the screen width less the pixel value dip2px gives for 140;
            // if that value is 420 on a 1080-pixel screen, text wraps at 660 pixels.
            textView.setMaxWidth(mScreenWidth - DipPixUtil.dip2px(mContext, 140));
        }
        messageStatus(msg, status_view, right_status_extra);
        messageStatusInbox(msg, status_image_view, item_displaytime_right, displayTime_right_extra);
        setUpTextContent(textView, content);

    }

    public void setUpLeftText(MessageBase message, View rootView, boolean isLastItem) {

        // Messages from this peer carry their text inside a JSON object
        if (mSession.getPeerId() == 600000000513L) {
            final String content = isJSONValid(message.getContent());
            if (content != null) {
                // The JSON text value is rendered from HTML to plain text and written back into
                // the message. Later binds of the same object therefore see plain text, which is
                // left alone unless it too is a JSON object with a text key.
                message.setContent(Html.fromHtml(content).toString());
            }
        }

        MessageText msg = (MessageText) message;
        View conrainer = rootView.findViewById(R.id.jc_chat_text_bubble_recv);
        TextView time = rootView.findViewById(R.id.conversation_list_time_tip);
        TextView groupmeb = rootView.findViewById(R.id.conversation_list_top_tip_recv);
        showView(rootView, conrainer, time, groupmeb, message);

        TailTextView textView = rootView.findViewById(R.id.jc_chat_text_bubble_left);
        
        if (message.getIsForward() == 1) {
        	// Forwarded messages get a padding of 5 and 2, in raw pixels as setPadding takes them.
        	textView.setPadding(5, 2, 5, 2);
        }
        TextView txt_left_more = textView.findViewById(R.id.chat_text_tag_more_left);
        txt_left_more.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        TextView item_displaytime_left = textView.findViewById(R.id.item_displaytime_left);

        message.getReplyMessageBlob();
        String content = msg.getContent() == null ? "" : msg.getContent().trim();
        int length = content.length();
        int moreFlag = 1;
        if (length > 5000) {
            txt_left_more.setVisibility(View.VISIBLE);
            txt_left_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txt_left_more.setTextColor(Color.BLUE);
            txt_left_more.setTag(conrainer.getTag());
            conrainer.setOnClickListener(textOnClickListener);
            txt_left_more.setOnClickListener(textOnClickListener);
            if (!HttpUtils.verifyUrl(content)) {
                content = subTextContent(content, 5000);
                moreFlag = 0;
            }
        }
        if (moreFlag == 1) {
            txt_left_more.setVisibility(View.GONE);
            conrainer.setOnClickListener(null);
            txt_left_more.setOnClickListener(null);
        }
        textView.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
        if (mScreenWidth > 0) {
            textView.setMaxWidth(mScreenWidth - DipPixUtil.dip2px(mContext, 140));
        }
        // Received bubbles show only the time, with none of the status icons that the right side
        // sets.
        messageTimeInbox(msg, item_displaytime_left);
        setUpTextContent(textView, content);
    }

    private static void setUpTextContent(final TailTextView textView, final String content) {
        // The builder starts from the linked spannable, so emoji and smiley handling work on text
        // that already carries its link spans.
        Spannable spannable = linkifyText(content.trim(), textView.getMainTv());
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        RcsAppContext.instance.getEmojiManager().ensureEmojiSpans(builder);
        // Smiley images are sized at 1.7 times the text size, for example 34 pixels for 20-pixel
        // text.
        textView.setMainText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(builder, (int) (textView.getTextSize() * 1.7), true));
        // LinkMovementMethod is what lets the link spans react to taps.
        textView.getMainTv().setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Linkify
    private static Spannable linkifyText(final String text, final TextView textView) {
        final Spannable sp = new SpannableString(text);
        // Clearing the view's auto-link mask stops setting the text from running the view's own
        // Linkify pass, which would replace these spans.
        textView.setAutoLinkMask(0);
        Pattern pattern = Pattern.compile("[0-9]{10}");
        Linkify.addLinks(sp, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // This pass must follow the mask pass, because addLinks with a mask first removes existing
        // URL spans. It links any run of ten digits as a tel: link, including the first ten digits
        // of a twelve-digit number.
        Linkify.addLinks(sp, pattern, "tel:");
        return sp;
    }
    
    /**
     * Returns the value of the text key when the string parses as a JSON object, and null when it
     * has no such key or is not JSON.
     */
    public String isJSONValid(String test) {
		try {
			JSONObject jsonObject = new JSONObject(test);
			if(jsonObject.has("text")) {
				return (String) jsonObject.getString("text");
			} else {
				return null;
			}
		} catch (JSONException ex) {
			return null;
		}
	}
}
