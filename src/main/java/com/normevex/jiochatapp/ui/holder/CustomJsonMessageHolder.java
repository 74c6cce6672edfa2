/*
 * Renders chat messages whose content carries a JSON payload. ChatTextFormatter pulls a sub-type
 * and a data object out of the content, createCustomBubble picks a CustomBubble view for them, and
 * that bubble is put into the side's panel and filled. Invoice-declined notices and invoice-list
 * templates get dedicated bubbles; anything else falls back to UpdateClientMessageBubble. The
 * holder also serves as the bubbles' ICustomBubbleListener, so a bubble can open
 * SeeFullTemplateActivity or forward a long click through it. Right-hand rows (directions 0 and 2)
 * also show delivery status; left-hand rows show a sender header and the time.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.android.DipPixUtil;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.ui.activitys.template.SeeFullTemplateActivity;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.holder.custombubble.CustomBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.ICustomBubbleListener;
import com.normevex.jiochatapp.ui.holder.custombubble.InvoiceBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.InvoiceDeclinedBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.UpdateClientMessageBubble;
import com.normevex.jiochatapp.utils.TemplateUtil;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

public class CustomJsonMessageHolder extends AbsMessageItemHolder implements ICustomBubbleListener
{

	@Override
	public View initView(Activity mContext, MessageAdapter mAdapter) 
	{
		this.mContext = mContext;
		this.mAdapter = mAdapter;

		type = 24;

		convertView = View.inflate(mContext, R.layout.custom_json_listitem, null);

		initView(convertView, R.id.chat_from_json_container, R.id.chat_to_json_container);

		mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
		timeView = (TextView)convertView.findViewById(R.id.chat_time_stamp);

		return convertView;
	}

	@Override
	public void displayItemView(Activity mContext, Object object, int length, int sessionId, int paddingTop, boolean isSelectMode)
	{
		super.displayItemView(mContext, object, length, sessionId, paddingTop, isSelectMode);

		if (mMsg.getDirection() == 0 || mMsg.getDirection() == 2) 
		{
			setupRightTemplate(mRightView);
		} 
		else 
		{
			setupLeftTemplate(mLeftView);
		}
	}

	public void setupRightTemplate(View convertView) 
	{
		// Sub-type and data are parsed from the content again on every bind, so they always match
		// the message now shown.
		CustomMessageType subMessageType = CustomMessageType.fromId(ChatTextFormatter.getMessageType(mMsg.getContent()));
		JsonObject template = ChatTextFormatter.getMessageData(mMsg.getContent());

		View containerView = convertView.findViewById(R.id.chat_to_container_template);

		ViewGroup templatePanel = containerView.findViewById(R.id.json_message_content);

		TextView captionView = convertView.findViewById(R.id.json_message_caption);
		// Cleared and hidden on every bind, so caption text from an earlier message cannot stay
		// visible.
		captionView.setText("");
		captionView.setVisibility(View.GONE);

		// false marks the right-hand side; the left-hand setup passes true.
		CustomBubble templateBubble = createCustomBubble(subMessageType, template, false);

		// Emptying the panel first keeps exactly one bubble in it.
		templatePanel.removeAllViews();
		templatePanel.addView(templateBubble);

		showView(convertView, containerView, null, null, mMsg);

		templateBubble.populateChatBubble(convertView, template, false);

		ImageView mRightStatus = convertView.findViewById(R.id.chat_status_iv);
		ImageView mRightlabelInbox = convertView.findViewById(R.id.chat_label_iv_inbox);
		ImageView mRightStatusInbox = convertView.findViewById(R.id.chat_status_iv_inbox);
		TextView mRightTimeStamp = convertView.findViewById(R.id.chat_time_stamp);
		ImageView mRightImageInbox = convertView.findViewById(R.id.chat_inbox_normal_iv_right);

		messageStatus(mMsg,mRightStatus,mRightlabelInbox);
		messageStatusInbox(mMsg,mRightStatusInbox,mRightTimeStamp,mRightImageInbox);

		// The listener is built with this bind's sub-type and data instead of reading them later
		// from the holder.
		containerView.setOnClickListener(new RightTemplateClickListener(this, subMessageType, template));
	}

	public void setupLeftTemplate(View convertView) 
	{
		CustomMessageType subMessageType = CustomMessageType.fromId(ChatTextFormatter.getMessageType(mMsg.getContent()));
		JsonObject template = ChatTextFormatter.getMessageData(mMsg.getContent());

		View containerView = convertView.findViewById(R.id.chat_from_container_template);

		TextView headerView = convertView.findViewById(R.id.group_name_template);

		ViewGroup templatePanel = containerView.findViewById(R.id.json_message_content_left);

		TextView captionView = convertView.findViewById(R.id.json_message_caption);
		captionView.setText("");
		captionView.setVisibility(View.GONE);

		CustomBubble templateBubble = createCustomBubble(subMessageType, template, true);

		templatePanel.removeAllViews();
		templatePanel.addView(templateBubble);

		// Unlike the right side, the left side passes the template header and group_time views to
		// showView.
		showView(convertView, containerView, headerView, (TextView)convertView.findViewById(R.id.group_time), mMsg);

		templateBubble.populateChatBubble(convertView, template, true);

		TextView mLeftTimeStamp = convertView.findViewById(R.id.chat_time_stamp);
		messageTimeInbox(mMsg,mLeftTimeStamp);
		containerView.setOnClickListener(new LeftTemplateClickListener(this, subMessageType, template));
	}

	private CustomBubble createCustomBubble(CustomMessageType subMessagetype, JsonObject template, boolean isIncomingChat)
	{
		// Only two sub-types get their own bubble; every other value falls through to
		// UpdateClientMessageBubble.
		switch(subMessagetype)
		{
		case NOTIFY_INVOICE_DECLINED:
			return new InvoiceDeclinedBubble(mContext, isIncomingChat);
		
		case TEMPLATE:
			return createTemplateBubble(template, isIncomingChat);
		}

		return new UpdateClientMessageBubble(mContext);
	}

	private CustomBubble createTemplateBubble(JsonObject templateObject, boolean isIncomingChat)
	{
		// The template type id comes from the data object, and only TEMPLATE_INVOICE_LIST has a
		// dedicated bubble.
		TemplateType tempType = TemplateType.fromId(TemplateUtil.getTemplateTypeId(templateObject));

		switch(tempType)
		{
		case TEMPLATE_INVOICE_LIST:
			// The invoice bubble gets the message time, the session and message ids, the inherited
			// single-click listener and this holder as its callback target.
			return new InvoiceBubble(mContext, isIncomingChat, mMsg.getDateTime(), mMsg.getSessionID(), mMsg.getMessageId(), mSingleClickListener, this);
		}

		return new UpdateClientMessageBubble(mContext);
	}

	@Override
	public boolean need2Refresh(Object object)
	{
		return true;
	}

	@Override
	public void launchSeeFullActivity(String message) 
	{
		Intent intent = new Intent(mContext, SeeFullTemplateActivity.class);
		// The JSON text travels as the TEMPLATE_MESSAGE string extra.
		intent.putExtra("TEMPLATE_MESSAGE", message);
		mContext.startActivity(intent);
	}

	@Override
	public void onPanelLongClickEvent(View v,boolean flag) {
		super.onPanelLongClick(v,flag);
	}

	@Override
	public boolean isSysContact() {
		// Without a session, or without a contact on it, the result is false.
		if (mSession != null && mSession.getContact() != null) {
			return mSession.getContact().isSysContact();
		}
		return false;
	}

	// Opens the full template screen when a template bubble is clicked
	static void handleTemplateClick(CustomJsonMessageHolder holder, CustomMessageType subMessageType, JsonObject template)
	{
		if (subMessageType == CustomMessageType.TEMPLATE)
		{
			// Only TEMPLATE sub-types open the full view. String.valueOf turns the Gson object
			// into its JSON text, or into "null" when there is no object.
			holder.launchSeeFullActivity(String.valueOf(template));
		}
	}

}
