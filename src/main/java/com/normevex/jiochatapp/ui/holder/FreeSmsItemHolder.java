/*
 * Binds free-SMS text messages into a chat row, using the right-hand layout for direction 0 or 2
 * and the left-hand layout otherwise. Both sides trim the content and cut text over 5000
 * characters unless it verifies as a URL. They apply the chat text size and a width limit, then
 * pass the text through the emoji and smiley managers, highlighting the search term first when
 * mSearchedText is set. A cut message shows an underlined blue "more" view and sends taps on the
 * bubble to textOnClickListener. The right side adds send-status icons; the left renders into a
 * TailTextView with only the time.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.http.HttpUtils;
import app.core.RcsAppContext;
import app.session.EmojiUtils;
import com.normevex.jiochatapp.manager.SmileyManager;
import com.normevex.jiochatapp.model.chat.MessageText;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;
import com.normevex.jiochatapp.R;

public class FreeSmsItemHolder extends AbsMessageItemHolder {
    @Override
    public boolean need2Refresh(Object object) {
        // Returns true for every object, so a free-SMS row is never skipped when a caller asks
        // whether to redraw it.
        return true;
    }

    @Override
    public View initView(Activity context, MessageAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
        type = 12;
        // Read once here; a width of 0 or less turns off the max-width limit in both set-up
        // methods.
        mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
        convertView = View.inflate(context, 2131558888, null);
        initView(convertView, 2131364500, 2131364551);
        return convertView;
    }

    @Override
    public void displayItemView(Activity context, Object msg, int first, int last, int voiceAnimationIndex,
                                boolean isBottomMessage) {
        super.displayItemView(context, msg, first, last, voiceAnimationIndex, isBottomMessage);
        if (mMsg.getDirection() == 0 || mMsg.getDirection() == 2)
            setUpRightFreeSms(mMsg, mRightView);
        else
            setUpLeftFreeSms(mMsg, mLeftView);
    }

    public void setUpRightFreeSms(MessageBase msg, View view) {
        // The cast assumes only MessageText items reach this holder; any other type throws
        // ClassCastException.
        final MessageText message = (MessageText) msg;
        View freeSmsLayout = view.findViewById(R.id.free_sms_layout);
        showView(view, freeSmsLayout, null, null, msg);
        TextView content = view.findViewById(R.id.free_sms_item_holder_content);
        TextView more = view.findViewById(R.id.more);
        ImageView sendState = view.findViewById(R.id.im_sending_iv);
        ImageView sendState_inbox = view.findViewById(R.id.im_send_succss_iv);
        final TextView time = view.findViewById(R.id.file_item_holder_time);
        ImageView fail_state = view.findViewById(R.id.im_send_failed_iv);
        ImageView failState_inbox = view.findViewById(R.id.read_iv);

        // Null content becomes an empty string, and the 5000 limit is checked against the trimmed
        // text.
        String c = message.getContent() == null ? "" : message.getContent().trim();
        boolean linkState = false;
        //more for long text message
        if (c.length() > 5000) {
            // Worked cases: 6000 characters of plain text are cut to 5000 by subTextContent and
            // keep "more" and the click listener. A 6000-character string that verifyUrl accepts
            // stays whole. Text of 5000 or fewer characters also stays whole. In both whole cases
            // linkState ends true, and the block below undoes the "more" setup.
            more.setVisibility(View.VISIBLE);
            more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            more.setTextColor(Color.BLUE);
            freeSmsLayout.setOnClickListener(textOnClickListener);
            // a link is not shortened
            linkState = HttpUtils.verifyUrl(c);

            if (!linkState) {
                c = subTextContent(c, 5000);
            } else {
                linkState = true;
            }
        } else {
            linkState = true;
        }

        // Clearing the listener keeps a reused row from holding the previous message's click
        // handler.
        if (linkState) {
            more.setVisibility(View.GONE);
            freeSmsLayout.setOnClickListener(null);
        }

        // Text size is taken from the chat message manager's current setting on every bind.
        content.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());

        // Max width is screen width minus 140 dp, the same rule the forward holder uses for its
        // thumbnail area.
        if (mScreenWidth > 0) content.setMaxWidth(mScreenWidth - DipPixUtil.dip2px(mContext, 140));

        // Minimum width follows the device clock format: 130 dp for 24-hour, 155 dp otherwise.
        if (DateFormat.is24HourFormat(mContext)) {
            content.setMinWidth(DipPixUtil.dip2px(mContext, 130));
        } else {
            content.setMinWidth(DipPixUtil.dip2px(mContext, 155));
        }

        if (mSearchedText == null) {
            EmojiUtils em = RcsAppContext.instance.getEmojiManager();
            // Emoji and smiley images are sized at 1.7 times the text size in pixels, truncated to
            // int; a 40-px text size gives 68-px images.
            SpannableString spannableString = em.createEmojiString((int) (content.getTextSize() * 1.7), c);

            SmileyManager sm = RcsAppContext.instance.getInviteManager();
            content.setText(sm.getSmileyCharSequence(spannableString, (int) (content.getTextSize() * 1.7), true));
        } else {
            // With a search term, this relies on getHighLightContent returning a
            // SpannableStringBuilder, since any other CharSequence fails the cast; emoji spans are
            // then added in place to that builder.
            CharSequence cSearchedText = getHighLightContent(c);
            SpannableStringBuilder ssb = (SpannableStringBuilder) cSearchedText;
            EmojiUtils em = RcsAppContext.instance.getEmojiManager();
            em.ensureEmojiSpans(ssb);
            SmileyManager sm = RcsAppContext.instance.getInviteManager();
            cSearchedText = sm.getSmileyCharSequence(ssb, (int) (content.getTextSize() * 1.7), true);
            content.setText(cSearchedText);
        }

        messageStatus(message, sendState, fail_state);
        messageStatusInbox(message, sendState_inbox, time, failState_inbox);
    }

    public void setUpLeftFreeSms(MessageBase msg, View view) {
        final MessageText message = (MessageText) msg;
        View freeSmsLayout = view.findViewById(R.id.free_sms_item_holder_free_sms_layout);
        showView(view, freeSmsLayout, (TextView) view.findViewById(R.id.left_head_icon), (TextView) view.findViewById(R.id.tex_right_button), msg);
        // Left rows render through TailTextView.setMainText, and the "more" and time views are
        // looked up under this view rather than under the row.
        TailTextView content = view.findViewById(R.id.free_sms_item_holder_content_0623);

        TextView more = content.findViewById(R.id.free_sms_item_holder_more);
        final TextView time = content.findViewById(R.id.file_item_holder_time);

        String c = message.getContent() == null ? "" : message.getContent().trim();
        messageTimeInbox(msg, time);
        boolean linkState = false;

        //more for long text message
        if (c.length() > 5000) {
            // Same 5000-character cut and URL exception as the right side.
            more.setVisibility(View.VISIBLE);
            more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            more.setTextColor(Color.BLUE);

            freeSmsLayout.setOnClickListener(textOnClickListener);

            // a link is not shortened
            linkState = HttpUtils.verifyUrl(c);
            if (!linkState) {
                c = subTextContent(c, 5000);
            } else {
                linkState = true;
            }
        } else {
            linkState = true;
        }


        // Hides "more" and clears the listener for whole text, as on the right side.
        if (linkState) {
            more.setVisibility(View.GONE);
            freeSmsLayout.setOnClickListener(null);
        }

        content.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());

        // The left side sets no minimum width, unlike the right.
        if (mScreenWidth > 0) content.setMaxWidth(mScreenWidth - DipPixUtil.dip2px(mContext, 140));

        // Same emoji, smiley and highlight pipeline as the right side, at 1.7 times the text size.
        if (mSearchedText == null) {
            EmojiUtils em = RcsAppContext.instance.getEmojiManager();
            SpannableString spannableString = em.createEmojiString((int) (content.getTextSize() * 1.7), c);

            SmileyManager sm = RcsAppContext.instance.getInviteManager();
            content.setMainText(sm.getSmileyCharSequence(spannableString, (int) (content.getTextSize() * 1.7), true));
        } else {
            CharSequence cSearchedText = getHighLightContent(c);
            SpannableStringBuilder ssb = (SpannableStringBuilder) cSearchedText;
            EmojiUtils em = RcsAppContext.instance.getEmojiManager();
            em.ensureEmojiSpans(ssb);
            SmileyManager sm = RcsAppContext.instance.getInviteManager();
            cSearchedText = sm.getSmileyCharSequence(ssb, (int) (content.getTextSize() * 1.7), true);
            content.setMainText(cSearchedText);
        }

    }
}
