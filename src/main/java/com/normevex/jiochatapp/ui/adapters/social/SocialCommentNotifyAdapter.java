/*
 * Shows a list of social notifications in which each row is an at-mention (type 1), a comment
 * (type 2) or a praise (type 3), each with its own layout. For every row, getView first finds the
 * topic the notification belongs to and caches it by topic id. It then either loads the thumbnail
 * of the topic's first image or takes the topic text, and finally fills in the sender name, the
 * time and that preview. The type field of each BaseComment sets both the view type reported to
 * the list and the subclass the row is cast to, so a comment's type must match its class.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.social.BaseComment;
import com.normevex.jiochatapp.model.social.SocialAt;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialPraise;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfoFactory;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialCommentNotifyAdapter extends BaseAdapter 
{
	/**
	 * Highest type value handled in getView; the types run from 1 to 3, not from 0.
	 */
	public static final int MESSAGE_TYPE_COUNT = 3;
	/**
	 * Set at the start of each getView call and read only within that call, so it always holds the
	 * row being bound.
	 */
	private BaseComment currentComment = null;
	/**
	 * Keyed by topic id, and only topics that were actually found are stored, so a missing topic
	 * is looked up again on every bind. Nothing here removes entries.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Long,SocialTopicInfo> topicInfoCache = new HashMap<Long,SocialTopicInfo>();
	private Context context ;
	/**
	 * Preview text shown when no thumbnail is shown; getView writes it only when the topic has no
	 * images.
	 */
	private String topicContent;
	private List<BaseComment> comments = null;
	/**
	 * A null list is replaced with an empty one so getCount never sees null; a non-null list is
	 * kept by reference, not copied.
	 */
	public SocialCommentNotifyAdapter(Context context,List<BaseComment> comments)
	{
		this.context = context ;
		if (comments==null) 
		{
			this.comments = new ArrayList<BaseComment>();			
		}else{
			this.comments = comments;
		}
	}
	/**
	 * A null argument leaves the current list in place. No change notice is sent, so the caller
	 * still has to call notifyDataSetChanged.
	 */
	public void setData(List<BaseComment> comments)
	{
		if (comments!=null) 
			this.comments = comments;
	}
	/**
	 * Empties the list in place, which also empties the caller's list when it is the one passed to
	 * the constructor or setData.
	 */
	public void clearData()
	{
		if(comments!=null){
			comments.clear();
		}
	}
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public BaseComment getItem(int pos) {
		// Out-of-range positions give null instead of throwing.
		if(pos<0||pos>=comments.size()){
			return null ;
		}	
		return comments.get(pos);
	}
	/**
	 * The comment's own type, 1 to 3, lets the list recycle a row only into a layout of the same
	 * kind.
	 */
	@Override
	public int getItemViewType(int position) {
		BaseComment comment = comments.get(position);
		return comment.type;
	}
	@Override
	public int getViewTypeCount() {
		// The list needs view types from 0 to count minus one; with types 1 to 3 the count must be
		// 4, and 0 is left unused.
		return MESSAGE_TYPE_COUNT+1;
	}
	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentComment = getItem(position);
		int type = currentComment.type;
		// Looks in the cache first, then asks the content manager; on a miss a blank topic from
		// the factory stands in, so the code below can still read its fields.
		SocialTopicInfo topicInfo  =  topicInfoCache.get(currentComment.topicId);
		if(topicInfo == null)
		{
			topicInfo = RcsAppContext.instance.getSocialContentManager().findTopic(currentComment.topicId, false);
			if(topicInfo != null)
			{
				topicInfoCache.put(currentComment.topicId, topicInfo);
			}
			else
			{
				topicInfo = SocialTopicInfoFactory.createTopic();
			}
		}
		
		
		Bitmap bitmap = null;
		// Only the first image's thumbnail is shown. With no images the preview is the topic text,
		// and a null text becomes an empty string.
		if((topicInfo.imageInfos != null)&&(topicInfo.imageInfos.size()>0))
		{
			ImageInfo imageInfo = topicInfo.imageInfos.get(0);
			String imagePath = imageInfo.thumbPath;
			bitmap = BitmapUtils.createBitmapByPath(context, imagePath);
		}
		else
		{
			if(topicInfo.content == null)
			{
				topicContent = "";
			}
			else
			{
				topicContent = topicInfo.content;
			}
			
		}
		
		
		// Each branch inflates its layout and holder only when there is no recycled view.
		// Otherwise it reads the holder from the view's tag, which holds the matching holder
		// because recycled views come from the same type.
		switch (type) {
		case 1:{
			final SocialAt social = (SocialAt)currentComment;
			CommentViewHolder viewHolder ;
			if(convertView == null){
				viewHolder = new CommentViewHolder();
				convertView = View.inflate(context, R.layout.social_commentnotify_at_item, null);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.social_comment_notify_adapter_name_view);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.time_view);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.social_comment_notify_adapter_title_view);
				viewHolder.imageView =  (ImageView) convertView.findViewById(R.id.social_commentnotify_item_image);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.social_commentnotify_item_content);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(CommentViewHolder) convertView.getTag();
			}

			// When no contact is found, the raw user id is shown as the name.
			TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(social.userId);
				
			viewHolder.titleView.setText(context.getResources().getString(R.string.social_at_name));
			
			if(contact!= null){	
				viewHolder.nameView .setText(contact.getDisplayName());
			}else{	
				viewHolder.nameView.setText(social.userId+"");
			}
			// A notification from today shows only a short time; older ones use the longer notify
			// format.
			if(TimeUtils.isInTheSameDay(social.dateTime, System.currentTimeMillis())){
				viewHolder.timeView.setText(TimeUtils.formatMsShortTime(social.dateTime));
			}else{
				viewHolder.timeView.setText(TimeUtils.socialCommentNotify_time_format(social.dateTime));
			}	
			if(bitmap != null)
			{
				viewHolder.contentView.setVisibility(View.GONE);
				viewHolder.imageView.setVisibility(View.VISIBLE);
				viewHolder.imageView.setImageBitmap(bitmap);
			}
			else
			{
				viewHolder.contentView.setVisibility(View.VISIBLE);
				viewHolder.imageView.setVisibility(View.GONE);
				// Smileys are sized at 1.7 times the text size in pixels, truncated, so a 15px
				// text gives 25px smileys.
				viewHolder.contentView.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(topicContent,(int)(1.7*viewHolder.contentView.getTextSize()),true));
			}
		}
			break;
		case 2:{
			final SocialComment socialComment = (SocialComment)currentComment;
			CommentViewHolder viewHolder ;
			if(convertView == null){
				viewHolder = new CommentViewHolder();
				convertView = View.inflate(context, R.layout.social_commentnotify_comment_item, null);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.card_container);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.public_card_subtitle);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.social_comment_notify_adapter_title_view_0b58);
				viewHolder.imageView =  (ImageView) convertView.findViewById(R.id.social_commentnotify_item_image);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.social_commentnotify_item_content);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(CommentViewHolder) convertView.getTag();		
			}		
			
			TContact contact;
			// The sender may be the current user, who is taken from the self contact instead of
			// the session manager.
			if(RcsAppContext.instance.getSelfContact().getUserId() == socialComment.from){
				contact = RcsAppContext.instance.getSelfContact();
			}else{
				contact = RcsAppContext.instance.getSessionManager().getContactByUserId(socialComment.from);
			}
			if(contact!= null){						
				viewHolder.nameView .setText(contact.getDisplayName());
			}else{	
				viewHolder.nameView.setText(socialComment.from+"");
			}
			// A positive recipient id marks a reply. The title then starts with a formatted prefix
			// naming the recipient (display name, or the id when unknown), followed by the comment
			// text. Otherwise the title is just the comment text.
			if(socialComment.to>0){
				TContact contact2 = RcsAppContext.instance.getSessionManager().getContactByUserId(socialComment.to);			
				
				if (contact2!=null) {
					SpannableStringBuilder spBuilder = new SpannableStringBuilder();
					spBuilder
	                .append(context.getResources().getString(R.string.social_comment_name,contact2.getDisplayName()))
	                .append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(socialComment.content,(int)(1.7*viewHolder.contentView.getTextSize()),true));
					viewHolder.titleView.setText(spBuilder);
				}else{
					SpannableStringBuilder spBuilder = new SpannableStringBuilder();
					spBuilder
	                .append(context.getResources().getString(R.string.social_comment_name,socialComment.to+""))
	                .append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(socialComment.content,(int)(1.7*viewHolder.contentView.getTextSize()),true));
					viewHolder.titleView.setText(spBuilder);
				}
			}else{
				viewHolder.titleView.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(socialComment.content,(int)(1.7*viewHolder.contentView.getTextSize()),true));
			}
			if( TimeUtils.isInTheSameDay(socialComment.dateTime, System.currentTimeMillis())){
				viewHolder.timeView.setText(TimeUtils.formatMsShortTime(socialComment.dateTime));
			}else{
				viewHolder.timeView.setText(TimeUtils.socialCommentNotify_time_format(socialComment.dateTime));
			}	
			if(bitmap != null)
			{
				viewHolder.contentView.setVisibility(View.GONE);
				viewHolder.imageView.setVisibility(View.VISIBLE);
				viewHolder.imageView.setImageBitmap(bitmap);
			}
			else
			{
				viewHolder.contentView.setVisibility(View.VISIBLE);
				viewHolder.imageView.setVisibility(View.GONE);
				viewHolder.contentView.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(topicContent,(int)(1.7*viewHolder.contentView.getTextSize()),true));
			}
		}
		    break;
		case 3:{
			// This holder gets no title view, so titleView stays null for praise rows.
			final SocialPraise socialPraise = (SocialPraise)currentComment;
			CommentViewHolder viewHolder ;
			if(convertView == null){
				viewHolder = new CommentViewHolder();
				convertView = View.inflate(context, R.layout.social_commentnotify_praise_item, null);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.social_comment_notify_adapter_name_view_0b5d);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.social_comment_notify_adapter_time_view);
				viewHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.social_commentnotify_item_icon);
				viewHolder.imageView =  (ImageView) convertView.findViewById(R.id.social_commentnotify_item_image);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.social_commentnotify_item_content);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(CommentViewHolder) convertView.getTag();
			}
	
			TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(socialPraise.userId);
			if(contact!= null){						
				viewHolder.nameView .setText(contact.getDisplayName());
			}else{	
				viewHolder.nameView.setText(socialPraise.userId+"");
			}
			if(TimeUtils.isInTheSameDay(socialPraise.dateTime, System.currentTimeMillis())){
				viewHolder.timeView.setText(TimeUtils.formatMsShortTime(socialPraise.dateTime));
			}else{
				viewHolder.timeView.setText(TimeUtils.socialCommentNotify_time_format(socialPraise.dateTime));
			}

			if(bitmap != null)
			{
				viewHolder.contentView.setVisibility(View.GONE);
				viewHolder.imageView.setVisibility(View.VISIBLE);
				viewHolder.imageView.setImageBitmap(bitmap);
			}
			else
			{
				viewHolder.contentView.setVisibility(View.VISIBLE);
				viewHolder.imageView.setVisibility(View.GONE);
				viewHolder.contentView.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(topicContent,(int)(1.7*viewHolder.contentView.getTextSize()),true));
			}
		}
		   break;
		}	
		return convertView;
	}

	private class CommentViewHolder
	{
		TextView nameView;
		TextView timeView;
		TextView titleView;
		TextView contentView;
		ImageView imageView;
		ImageView praiseIcon;
	}

}
