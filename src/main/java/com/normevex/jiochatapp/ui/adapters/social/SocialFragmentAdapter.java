/*
 * Binds SocialTopicInfo posts to ListView rows that show the author, the post text either cut
 * short or in full, up to nine thumbnails, a location, mentions, likes and up to ten comments.
 * getView takes a recycled row's ViewHolder2 from its tag and sets the visibility of every section
 * on each bind, so nothing carries over from the topic the row showed before. Two shared click
 * listeners serve all rows, and getView leaves their data in view tags: message ids, image
 * indexes, topics and liker id lists. Tappable names depend on character offsets that match
 * exactly how getView joins the strings, so buildAtUserSpans and that joining must change
 * together.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.CommonUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialPraise;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.fragments.social.SocialFragment;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.ui.viewsupport.social.NoLineClickSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter for one social feed list. Besides the BaseAdapter callbacks it holds the popup used for
 * comment actions and the fragment that owns the context menus of the post text views.
 */
public class SocialFragmentAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and comment items and to load drawables and strings.
     */
    Context    context;
    /**
     * The signed-in user's contact, read once in the constructor. Every check for own posts, own
     * likes and own comments compares against its user id, and its display name stands in for a
     * contact lookup of the user.
     */
    TContact   selfContact;
    /**
     * One popup shared by all rows. The constructor creates it and anchors it to the list view,
     * and showCommentMenu fills it.
     */
    PopupMenuWindow       popupMenu;
	/**
	 * When true, tapping a portrait does nothing because getView clears its click listener on
	 * every bind.
	 */
	private boolean readOnly;
    private final int defaultViewType = 1;
    /**
     * Starts as an empty list so that getCount returns 0 before setData is first called.
     */
    private List<SocialTopicInfo> topics = new ArrayList<SocialTopicInfo>();
    /**
     * Owning fragment, used here only to register the post text views for its context menu.
     */
    private SocialFragment fragment;

    /**
     * The self contact is read once here, so an existing adapter keeps the user it was built with.
     * The list view serves only as the popup anchor; the adapter does not attach itself to it.
     */
    public SocialFragmentAdapter(Context context, ListView listView, boolean readOnly, SocialFragment fra) {
        this.context = context;
        this.fragment = fra;
        this.selfContact = RcsAppContext.instance.getSelfContact();
        this.readOnly = readOnly;
        popupMenu = new PopupMenuWindow(context, true);
        popupMenu.setAnchorView(listView);
    }

    /**
     * Keeps the caller's list itself and makes no copy, so later changes to that list show up on
     * the next bind. The list must not be null because getCount and getView call it directly. As
     * with any BaseAdapter, the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<SocialTopicInfo> data) {
        topics = data;
    }

    @Override
    public int getCount() {
        // Row count equals topic count. getView also reads it to decide whether the separator
        // under a topic is shown.
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the topic itself; a position outside the list throws from List.get.
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not follow a topic when setData or reordering
        // moves it.
        return position;
    }

    /**
     * There is one instance of each listener kind, shared by every row. getView sets tags on each
     * view it hands these listeners, so the data for a click travels with the clicked view.
     */
    private View.OnClickListener imageClickListener = new ImageClickListener(this);
    private View.OnClickListener itemClickListener  = new ItemClickListener(this);

    /**
     * Builds or rebinds one row. A new row is inflated, and its child views are looked up once
     * into a ViewHolder2 stored as the row tag; a recycled row reads that holder back. Each
     * section is then bound from the topic at position, and each branch sets visibility both ways
     * because a recycled row still shows whatever the earlier topic left.
     */
    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
    	final ViewHolder2 holder;
    	final View convertView;
    	if (oldView == null) {
    		// Inflated without a parent; the ListView attaches the returned view itself.
    		convertView = View.inflate(context, R.layout.social_fragment_list_item, null);
    		// The holder is built with this adapter and stored as the tag before its fields are
    		// filled; later binds of this row only read the tag back.
    		holder = new ViewHolder2(this); 
    		convertView.setTag(holder);
    		holder.portraitLayout = (RelativeLayout)convertView.findViewById(R.id.layout_other);
    		holder.portraitView = (ContactHeaderView) convertView.findViewById(R.id.portrait_other);
    		holder.descriptionOther = (TextView)convertView.findViewById(R.id.description_other);
    		// The layout's tag carries its portrait view and description view, so code given only
    		// the layout can reach both.
    		View[] views = new View[]{holder.portraitView, holder.descriptionOther};
    		holder.portraitLayout.setTag(views);
    		holder.nameText = (TextView) convertView.findViewById(R.id.name);
    		holder.sourceText = (TextView) convertView.findViewById(R.id.source);
    		holder.contentShortLayout = (FrameLayout) convertView.findViewById(R.id.content_short_view);
    		holder.contentShortText = (TextView) convertView.findViewById(R.id.content_short_view_text);
    		holder.contentLongText = (TextView) convertView.findViewById(R.id.content_long_view_text);
    		holder.switchLayout = (LinearLayout) convertView.findViewById(R.id.long_short_switch_layout);
    		holder.switchImage = (ImageView) convertView.findViewById(R.id.show_type_switch_image);
    		holder.switchText = (TextView) convertView.findViewById(R.id.switch_text);
    		holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
    		holder.imageSingle = (ImageView) convertView.findViewById(R.id.image_item_single);
    		holder.imageMultiple = (RelativeLayout) convertView.findViewById(R.id.image_item_multiple);
    		holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.topic_location_layout);
    		holder.locationText = (TextView) convertView.findViewById(R.id.topic_location_text);
    		holder.atUserLayout = (LinearLayout) convertView.findViewById(R.id.topic_at_user_layout);
    		holder.atUserText = (TextView) convertView.findViewById(R.id.topic_at_user_text);
    		holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_praise);
    		holder.likesListLayout = (LinearLayout) convertView.findViewById(R.id.item_likes_list);
    		holder.retryLayout = (LinearLayout) convertView.findViewById(R.id.item_operation_retry);
    		holder.praiseCountText = (TextView) convertView.findViewById(R.id.item_praise_toggle_text);
    		holder.praiseIcon = (ImageView) convertView.findViewById(R.id.item_praise_toggle_icon);
    		holder.likesText = (TextView) convertView.findViewById(R.id.topic_likes_text);
    		holder.lineView = (TextView) convertView.findViewById(R.id.line);
    		holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.item_comment);
    		holder.commentCountText = (TextView) convertView.findViewById(R.id.item_comment_toggle_text);
    		holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_comment_toggle_icon);
    		holder.commentsListLayout = (RelativeLayout)convertView.findViewById(R.id.item_comments_list_layout); 
    		holder.commentsList = (LinearLayout) convertView.findViewById(R.id.item_comments_list);
    		holder.operationLayout = (RelativeLayout) convertView.findViewById(R.id.item_operation);
    		holder.topicSeparator = (TextView) convertView.findViewById(R.id.topic_separator_view);
    	}else{
    		// A recycled row must have come from this adapter, since its tag is cast straight to
    		// ViewHolder2.
    		holder = (ViewHolder2) oldView.getTag(); 
    		convertView = oldView;
    	}

        final SocialTopicInfo topic = topics.get(position);
        // For someone else's post the contact attached to the topic supplies the portrait and
        // name, so it must be non-null in that branch. For the user's own post, selfContact is
        // used instead.
        TContact contact = topic.rcsContact;
        if (topic.userId == selfContact.getUserId()) {
        	CommonPortrait.setContactPortrait(holder.portraitLayout, selfContact, R.drawable.portrait_bg, false);
            holder.nameText.setText(selfContact.getDisplayName());
            // The operation area shows only on the user's own posts, and there only when status is
            // not 1.
            if (topic.status == 1) {
                holder.operationLayout.setVisibility(View.GONE);
            } else {
                holder.operationLayout.setVisibility(View.VISIBLE);
            }
        } else {
        	CommonPortrait.setContactPortrait(holder.portraitLayout, contact, R.drawable.portrait_bg, false);
            holder.nameText.setText(contact.getDisplayName());
            // Other users' posts never show the operation area.
            holder.operationLayout.setVisibility(View.GONE);
        }
        // The portrait carries the poster's user id as its plain tag and the displayed name under
        // the portrait_other key. The name is read back after setText above, so it always matches
        // what this row shows.
        holder.portraitView.setTag(topic.userId);
        holder.portraitView.setTag(R.id.portrait_other, holder.nameText.getText());
        // In read-only mode the listener is cleared, so one left from an earlier bind does not
        // remain.
        if (readOnly) {
        	holder.portraitView.setOnClickListener(null);
        } else {
        	holder.portraitView.setOnClickListener(itemClickListener);
        }
        // Text section. An empty or null content hides the short text, the long text and the
        // switch together.
        if (!TextUtils.isEmpty(topic.content)) {
            holder.contentShortText.setVisibility(View.VISIBLE);
                // The full text is rendered with smileys sized at 1.7 times the text size in
                // pixels, cast to int, and kept hidden so every bind starts with the short view.
                // For example, a 15 px font gives 25.5, which the cast makes 25.
                holder.contentLongText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(topic.content, (int) (holder.contentLongText.getTextSize() * 1.7), true));
                holder.contentLongText.setVisibility(View.GONE);
                // The cut is decided on the encoded byte length, not the character count: in
                // UTF-8, five characters of three bytes each count as 15. Above MAXLENGTH, the
                // text is cut by CommonUtils.cutString, given three dots, and the expand switch is
                // shown; otherwise the whole text goes into the short view and the switch is
                // hidden.
                if(SocialFragment.MAXLENGTH < topic.content.getBytes().length){
                	SpannableStringBuilder ssb = new SpannableStringBuilder();
                	ssb.append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(CommonUtils.cutString(topic.content, SocialFragment.MAXLENGTH), (int) (holder.contentShortText.getTextSize() * 1.7), true)).append("...");
                    holder.contentShortText.setText(ssb);
                    holder.switchLayout.setVisibility(View.VISIBLE);
                    // The switch's tag is the frame that holds the short view, and the shared
                    // click listener receives the switch with that tag.
                    holder.switchLayout.setTag(holder.contentShortLayout);
                    holder.switchLayout.setOnClickListener(itemClickListener);
                    // Each cut-short bind sets the expand icon and label again, whatever a
                    // recycled row showed before.
                    holder.switchImage.setImageDrawable(context.getResources().getDrawable(R.drawable.view_expand));
                    holder.switchText.setText(context.getResources().getString(R.string.lookdetail));
                }else{
                	 // Short content uses the same smiley rendering as the long view, sized from
                	 // the short view's own text size.
                	 holder.contentShortText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(topic.content, (int) (holder.contentShortText.getTextSize() * 1.7), true));
                	 holder.switchLayout.setVisibility(View.GONE);
                }
            // Both text views get the full rendered text as a plain string tag, so either view
            // carries the whole post. This must stay after the long view's setText above, or the
            // tag would hold a recycled row's old text.
            holder.contentShortText.setTag(holder.contentLongText.getText().toString());
            holder.contentLongText.setTag(holder.contentLongText.getText().toString());

            // The message id is stored under each view's own id as key, next to the plain text
            // tag.
            holder.contentShortText.setTag(R.id.content_short_view_text, topic.messageId);
            holder.contentLongText.setTag(R.id.content_long_view_text, topic.messageId);

            // A tap on either text view goes to the shared listener, which gets the tags set just
            // above.
            holder.contentShortText.setOnClickListener(itemClickListener);
            holder.contentLongText.setOnClickListener(itemClickListener);

            // A long press on either text view opens the fragment's context menu. Registering
            // again on every bind only sets the fragment as the listener once more.
            fragment.registerForContextMenu(holder.contentShortText);
            fragment.registerForContextMenu(holder.contentLongText);
        } else {
            // With no content, the switch is hidden as well, so a recycled row does not keep an
            // expand control for text that is gone.
            holder.contentShortText.setVisibility(View.GONE);
            holder.contentLongText.setVisibility(View.GONE);
            holder.switchLayout.setVisibility(View.GONE);
        }

        // Image section. A null or empty image list hides the whole image area.
        if (topic.imageInfos != null && topic.imageInfos.size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            switch (topic.imageInfos.size()) {
            // With one image, the single large view is used and the grid is hidden.
            case 1:
                holder.imageSingle.setVisibility(View.VISIBLE);
                holder.imageMultiple.setVisibility(View.GONE);
                // The full file is tried first and the thumbnail only when that decode returns
                // null, as BitmapFactory does for a missing or unreadable file. If both fail,
                // bindImage shows the default picture.
                Bitmap bitmap_normal = BitmapFactory.decodeFile(topic.imageInfos.get(0).filePath, BitmapUtils.getBitmapOptions());
                if (null == bitmap_normal) {
                    bitmap_normal = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                }
                // With one image, bindImage also resizes the view to fit the decoded bitmap.
                bindImage(topic, holder.imageSingle, bitmap_normal);
                holder.imageSingle.setTag(topic.messageId);
                // Index 0 under the R.id.name key tells the image listener which picture of the
                // message was tapped. The grid slots below use indexes 0 to 8 the same way.
                holder.imageSingle.setTag(R.id.name,0);
                holder.imageSingle.setOnClickListener(imageClickListener);
                break;
            // Two or more images use the nine-slot grid. The slots are looked up on every bind
            // because the holder keeps only the grid layout.
            default:
                holder.imageSingle.setVisibility(View.GONE);
                holder.imageMultiple.setVisibility(View.VISIBLE);
                ImageView image_item1 = holder.imageMultiple.findViewById(R.id.image_item_1);
                ImageView image_item2 = holder.imageMultiple.findViewById(R.id.image_item_2);
                ImageView image_item3 = holder.imageMultiple.findViewById(R.id.image_item_3);
                ImageView image_item4 = holder.imageMultiple.findViewById(R.id.image_item_4);
                ImageView image_item5 = holder.imageMultiple.findViewById(R.id.image_item_5);
                ImageView image_item6 = holder.imageMultiple.findViewById(R.id.image_item_6);
                ImageView image_item7 = holder.imageMultiple.findViewById(R.id.image_item_7);
                ImageView image_item8 = holder.imageMultiple.findViewById(R.id.image_item_8);
                ImageView image_item9 = holder.imageMultiple.findViewById(R.id.image_item_9);

                // Every slot is tagged and given the listener even if it ends up hidden, so each
                // index is ready whatever the image count.
                image_item1.setTag(topic.messageId);
                image_item1.setTag(R.id.name,0);
                image_item1.setOnClickListener(imageClickListener);

                image_item2.setTag(topic.messageId);
                image_item2.setTag(R.id.name,1);
                image_item2.setOnClickListener(imageClickListener);

                image_item3.setTag(topic.messageId);
                image_item3.setTag(R.id.name,2);
                image_item3.setOnClickListener(imageClickListener);

                image_item4.setTag(topic.messageId);
                image_item4.setTag(R.id.name,3);
                image_item4.setOnClickListener(imageClickListener);

                image_item5.setTag(topic.messageId);
                image_item5.setTag(R.id.name,4);
                image_item5.setOnClickListener(imageClickListener);

                image_item6.setTag(topic.messageId);
                image_item6.setTag(R.id.name,5);
                image_item6.setOnClickListener(imageClickListener);

                image_item7.setTag(topic.messageId);
                image_item7.setTag(R.id.name,6);
                image_item7.setOnClickListener(imageClickListener);

                image_item8.setTag(topic.messageId);
                image_item8.setTag(R.id.name,7);
                image_item8.setOnClickListener(imageClickListener);

                image_item9.setTag(topic.messageId);
                image_item9.setTag(R.id.name,8);
                image_item9.setOnClickListener(imageClickListener);

                // The inner switch shows the first n slots for n from two to nine, hides the rest,
                // and decodes thumbnails 0 to n-1 into them in order. Grid slots use only the
                // thumbnail path, with no fallback to the full file.
                switch (topic.imageInfos.size()) {
                case 2:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.GONE);
                    image_item4.setVisibility(View.GONE);
                    image_item5.setVisibility(View.GONE);
                    image_item6.setVisibility(View.GONE);
                    image_item7.setVisibility(View.GONE);
                    image_item8.setVisibility(View.GONE);
                    image_item9.setVisibility(View.GONE);
                    // Each thumbnail is decoded synchronously inside getView, once per bind, with
                    // options from BitmapUtils. A null result shows the default image in that
                    // slot.
                    Bitmap bit_twoItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_twoItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_twoItem1);
                    bindImage(topic, image_item2, bit_twoItem2);
                    break;
                case 3:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.GONE);
                    image_item5.setVisibility(View.GONE);
                    image_item6.setVisibility(View.GONE);
                    image_item7.setVisibility(View.GONE);
                    image_item8.setVisibility(View.GONE);
                    image_item9.setVisibility(View.GONE);
                    Bitmap bit_threeItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_threeItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_threeItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_threeItem1);
                    bindImage(topic, image_item2, bit_threeItem2);
                    bindImage(topic, image_item3, bit_threeItem3);
                    break;
                case 4:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.VISIBLE);
                    image_item5.setVisibility(View.GONE);
                    image_item6.setVisibility(View.GONE);
                    image_item7.setVisibility(View.GONE);
                    image_item8.setVisibility(View.GONE);
                    image_item9.setVisibility(View.GONE);
                    Bitmap bit_fourItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fourItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fourItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fourItem4 = BitmapFactory.decodeFile(topic.imageInfos.get(3).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_fourItem1);
                    bindImage(topic, image_item2, bit_fourItem2);
                    bindImage(topic, image_item3, bit_fourItem3);
                    bindImage(topic, image_item4, bit_fourItem4);
                    break;
                case 5:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.VISIBLE);
                    image_item5.setVisibility(View.VISIBLE);
                    image_item6.setVisibility(View.GONE);
                    image_item7.setVisibility(View.GONE);
                    image_item8.setVisibility(View.GONE);
                    image_item9.setVisibility(View.GONE);
                    Bitmap bit_fiveItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fiveItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fiveItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fiveItem4 = BitmapFactory.decodeFile(topic.imageInfos.get(3).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_fiveItem5 = BitmapFactory.decodeFile(topic.imageInfos.get(4).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_fiveItem1);
                    bindImage(topic, image_item2, bit_fiveItem2);
                    bindImage(topic, image_item3, bit_fiveItem3);
                    bindImage(topic, image_item4, bit_fiveItem4);
                    bindImage(topic, image_item5, bit_fiveItem5);
                    break;
                case 6:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.VISIBLE);
                    image_item5.setVisibility(View.VISIBLE);
                    image_item6.setVisibility(View.VISIBLE);
                    image_item7.setVisibility(View.GONE);
                    image_item8.setVisibility(View.GONE);
                    image_item9.setVisibility(View.GONE);
                    Bitmap bit_sixItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sixItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sixItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sixItem4 = BitmapFactory.decodeFile(topic.imageInfos.get(3).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sixItem5 = BitmapFactory.decodeFile(topic.imageInfos.get(4).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sixItem6 = BitmapFactory.decodeFile(topic.imageInfos.get(5).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_sixItem1);
                    bindImage(topic, image_item2, bit_sixItem2);
                    bindImage(topic, image_item3, bit_sixItem3);
                    bindImage(topic, image_item4, bit_sixItem4);
                    bindImage(topic, image_item5, bit_sixItem5);
                    bindImage(topic, image_item6, bit_sixItem6);
                    break;
                case 7:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.VISIBLE);
                    image_item5.setVisibility(View.VISIBLE);
                    image_item6.setVisibility(View.VISIBLE);
                    image_item7.setVisibility(View.VISIBLE);
                    image_item8.setVisibility(View.GONE);
                    image_item9.setVisibility(View.GONE);
                    Bitmap bit_sevenItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sevenItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sevenItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sevenItem4 = BitmapFactory.decodeFile(topic.imageInfos.get(3).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sevenItem5 = BitmapFactory.decodeFile(topic.imageInfos.get(4).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sevenItem6 = BitmapFactory.decodeFile(topic.imageInfos.get(5).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_sevenItem7 = BitmapFactory.decodeFile(topic.imageInfos.get(6).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_sevenItem1);
                    bindImage(topic, image_item2, bit_sevenItem2);
                    bindImage(topic, image_item3, bit_sevenItem3);
                    bindImage(topic, image_item4, bit_sevenItem4);
                    bindImage(topic, image_item5, bit_sevenItem5);
                    bindImage(topic, image_item6, bit_sevenItem6);
                    bindImage(topic, image_item7, bit_sevenItem7);
                    break;
                case 8:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.VISIBLE);
                    image_item5.setVisibility(View.VISIBLE);
                    image_item6.setVisibility(View.VISIBLE);
                    image_item7.setVisibility(View.VISIBLE);
                    image_item8.setVisibility(View.VISIBLE);
                    image_item9.setVisibility(View.GONE);
                    Bitmap bit_eightItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem4 = BitmapFactory.decodeFile(topic.imageInfos.get(3).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem5 = BitmapFactory.decodeFile(topic.imageInfos.get(4).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem6 = BitmapFactory.decodeFile(topic.imageInfos.get(5).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem7 = BitmapFactory.decodeFile(topic.imageInfos.get(6).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_eightItem8 = BitmapFactory.decodeFile(topic.imageInfos.get(7).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_eightItem1);
                    bindImage(topic, image_item2, bit_eightItem2);
                    bindImage(topic, image_item3, bit_eightItem3);
                    bindImage(topic, image_item4, bit_eightItem4);
                    bindImage(topic, image_item5, bit_eightItem5);
                    bindImage(topic, image_item6, bit_eightItem6);
                    bindImage(topic, image_item7, bit_eightItem7);
                    bindImage(topic, image_item8, bit_eightItem8);
                    break;
                // Nine is the largest count with its own case; slots 1 to 9 map one to one onto
                // image indexes 0 to 8.
                case 9:
                    image_item1.setVisibility(View.VISIBLE);
                    image_item2.setVisibility(View.VISIBLE);
                    image_item3.setVisibility(View.VISIBLE);
                    image_item4.setVisibility(View.VISIBLE);
                    image_item5.setVisibility(View.VISIBLE);
                    image_item6.setVisibility(View.VISIBLE);
                    image_item7.setVisibility(View.VISIBLE);
                    image_item8.setVisibility(View.VISIBLE);
                    image_item9.setVisibility(View.VISIBLE);
                    Bitmap bit_defaultItem1 = BitmapFactory.decodeFile(topic.imageInfos.get(0).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem2 = BitmapFactory.decodeFile(topic.imageInfos.get(1).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem3 = BitmapFactory.decodeFile(topic.imageInfos.get(2).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem4 = BitmapFactory.decodeFile(topic.imageInfos.get(3).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem5 = BitmapFactory.decodeFile(topic.imageInfos.get(4).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem6 = BitmapFactory.decodeFile(topic.imageInfos.get(5).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem7 = BitmapFactory.decodeFile(topic.imageInfos.get(6).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem8 = BitmapFactory.decodeFile(topic.imageInfos.get(7).thumbPath, BitmapUtils.getBitmapOptions());
                    Bitmap bit_defaultItem9 = BitmapFactory.decodeFile(topic.imageInfos.get(8).thumbPath, BitmapUtils.getBitmapOptions());
                    bindImage(topic, image_item1, bit_defaultItem1);
                    bindImage(topic, image_item2, bit_defaultItem2);
                    bindImage(topic, image_item3, bit_defaultItem3);
                    bindImage(topic, image_item4, bit_defaultItem4);
                    bindImage(topic, image_item5, bit_defaultItem5);
                    bindImage(topic, image_item6, bit_defaultItem6);
                    bindImage(topic, image_item7, bit_defaultItem7);
                    bindImage(topic, image_item8, bit_defaultItem8);
                    bindImage(topic, image_item9, bit_defaultItem9);
                    break;
                // A count above nine matches no case here, so no slot visibility or bitmap is set
                // for it.
                default:
                    break;
                }
                break;
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        // The location row shows only when the address is non-empty. topic.location itself is
        // dereferenced, so it must be non-null.
        if (!TextUtils.isEmpty(topic.location.address)) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationText.setText(topic.location.address);
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        // Mentions are listed only on the user's own posts; on other posts the mention row is
        // hidden.
        if (topic.userId == selfContact.getUserId()) {
            if (topic.atUserIds != null && topic.atUserIds.size() > 0) {
                holder.atUserLayout.setVisibility(View.VISIBLE);
                // Names are joined as the name plus " , ", a three-character separator that
                // buildAtUserSpans counts on. Ids with no contact are skipped here.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                for (int i = 0; i < topic.atUserIds.size(); i++) {
                    TContact contact_at = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(i));
                    if (contact_at != null) {
                        String name = contact_at.getDisplayName();
                        ssb.append(name).append(" , ");
                    }
                }

                // Only the last two characters are dropped, so a trailing space remains: "Ann , Bo
                // , " (11 characters) becomes "Ann , Bo ". If no id resolved, the builder is empty
                // and the mention row is hidden instead.
                if (ssb.toString().length() > 0) {
                    ssb.replace(ssb.toString().length() - 2, ssb.toString().length(), "");
                    // buildAtUserSpans works out each name's position from the three-character " ,
                    // " separator; when an id in atUserIds did not resolve to a name here, it
                    // leaves the text unlinked.
                    ssb = buildAtUserSpans(ssb, topic);
                    holder.atUserText.setText(ssb);
                    // LinkMovementMethod lets clickable spans in this text receive taps; without
                    // it, tapping a span does nothing.
                    holder.atUserText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.atUserLayout.setVisibility(View.GONE);
                }
            } else {
                holder.atUserLayout.setVisibility(View.GONE);
            }
        } else {
            holder.atUserLayout.setVisibility(View.GONE);
        }

        // Likes section. A null praiseMap hides both the count and the liker list.
        if(topic.praiseMap!=null){
        	 if (topic.praiseMap.size() > 0) {
                 holder.praiseCountText.setVisibility(View.VISIBLE);
                 // The count is the number of map entries, one per liking user id.
                 holder.praiseCountText.setText(String.valueOf(topic.praiseMap.size()));
             } else {
                 holder.praiseCountText.setVisibility(View.GONE);
             }

             if (topic.praiseMap.size() > 0) {
                 holder.likesListLayout.setVisibility(View.VISIBLE);
                 // The liker row is clickable, and its tag, set below, is the list of all liking
                 // user ids.
                 holder.likesListLayout.setOnClickListener(itemClickListener);
                 StringBuilder names = new StringBuilder();
                 // Entries come out in the map's own iteration order, so the names follow that
                 // order.
                 Set<Map.Entry<Long, SocialPraise>> set = topic.praiseMap.entrySet();
                 Iterator<Map.Entry<Long, SocialPraise>> it = set.iterator();
                 ArrayList<Long> userIds = new ArrayList<Long>();
                 while (it.hasNext()) {
                     Map.Entry<Long, SocialPraise> entry = it.next();
                     // Every key is collected, even when no contact is found for it and its name
                     // is left out of the text.
                     userIds.add(entry.getKey());
                     // The user's own like uses selfContact's name without a lookup.
                     if (entry.getKey() == selfContact.getUserId()) {
                         names.append(selfContact.getDisplayName());
                         names.append(" ,");
                     } else {
                         TContact contact_like = RcsAppContext.instance.getSessionManager().getContactByUserId(entry.getKey());
                         if (contact_like != null) {
                             String name = contact_like.getDisplayName();
                             names.append(name);
                             names.append(" ,");
                         }
                     }
                 }
                 // Here the separator is " ," and only its final comma is cut, so "Ann ,Bo ,"
                 // becomes "Ann ,Bo ".
                 if (names.length() > 0) {
                     names.replace(names.length() - 1, names.length(), "");
                 }
                 holder.likesText.setText(names);
                 // The tag holds all liker ids, including any whose names were not shown.
                 holder.likesListLayout.setTag(userIds);
             } else {
                 holder.likesListLayout.setVisibility(View.GONE);
             }
        }else{
        	holder.likesListLayout.setVisibility(View.GONE);
            holder.praiseCountText.setVisibility(View.GONE);
        }
        // The divider between likes and comments appears only when both are non-empty.
        if (topic.praiseMap != null && topic.praiseMap.size() > 0 && topic.commentIds != null && topic.commentIds.size() > 0) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
        // A topic with topicId 0 gets the ic_new_like icon whatever its likes. Otherwise the icon
        // shows whether the user's own id is a key of praiseMap.
        if (topic.topicId == 0) {
            holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_new_like));
        } else {
            if (topic.praiseMap != null && topic.praiseMap.containsKey(selfContact.getUserId())) {
                holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_row_like));
            } else {
                holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_row_unlike));
            }
        }

        // For topicId 0, the like and comment buttons get no listener. Their tags are not changed,
        // since only the else branch sets them to the topic.
        if (topic.topicId == 0) {
            holder.praiseLayout.setOnClickListener(null);
            holder.commentLayout.setOnClickListener(null);
        } else {
            holder.praiseLayout.setOnClickListener(itemClickListener);
            holder.commentLayout.setOnClickListener(itemClickListener);
            holder.praiseLayout.setTag(topic);
            holder.commentLayout.setTag(topic);
        }

        // Comments section. A null or empty list hides both the list and the count.
        if (topic.commentIds != null && topic.commentIds.size() > 0) {
            if (topic.commentIds.size() > 0) {
                holder.commentCountText.setVisibility(View.VISIBLE);
                // The count shows the full number of comments, even when only ten rows are built
                // below.
                holder.commentCountText.setText(String.valueOf(topic.commentIds.size()));
            } else {
                holder.commentCountText.setVisibility(View.GONE);
            }
            holder.commentsListLayout.setVisibility(View.VISIBLE);
            // Old comment views are removed first, because a recycled row still holds the ones
            // built for its earlier topic.
            holder.commentsList.removeAllViews();
            // At most ten comment rows are built. With ten or fewer comments, row i shows comment
            // i.
            for (int i = 0; i < 10 && i < topic.commentIds.size(); i++) {
            	List<SocialComment> newcommentList = null;
                // with more than 10 comments only the first 3 and the last 7 are shown
                if (topic.commentIds.size() > 10) {
                	// With more than ten, a list of the first three and the last seven is built on
                	// each pass and row i reads from it. For example, with 12 comments, rows 0-2
                	// show comments 0-2 and rows 3-9 show comments 5-11.
                	List<SocialComment> temp = topic.commentIds.subList(0, 3);
                	List<SocialComment> temp1 = topic.commentIds.subList(topic.commentIds.size() - 7, topic.commentIds.size());
                	newcommentList = new ArrayList<SocialComment>(temp);
                	newcommentList.addAll(temp1);
                }
                // Each comment gets a freshly inflated item view; these views are not recycled.
                final View itemView = View.inflate(context, R.layout.item_social_comment, null);
                RelativeLayout item = itemView.findViewById(R.id.item_comment_inner_layout);
                item.setOnClickListener(itemClickListener);
                // The inner layout carries the topic id under its own id key and, set below, the
                // comment as its plain tag, both for the shared listener.
                item.setTag(R.id.item_comment_inner_layout, topic.topicId);
                TextView text = itemView.findViewById(R.id.topic_item_comment_text);
                TextView more = itemView.findViewById(R.id.topic_item_comment_more);
                TextView separatorView = itemView.findViewById(R.id.separator_view);
                // The "more" link sits on row 2, the last of the first three, marking the gap
                // before the last seven. It carries the whole topic as its tag.
                if (topic.commentIds.size() > 10 && i == 2) {
                    more.setVisibility(View.VISIBLE);
                    more.setTag(topic);
                    more.setOnClickListener(itemClickListener);
                } else {
                    more.setVisibility(View.GONE);
                }
                SocialComment comment;
                long fromId;
                long toId;
                if(newcommentList!=null){
                	comment = newcommentList.get(i);
                	// The comment itself becomes the plain tag of the inner layout; the topic id
                	// is kept under its own key.
                	item.setTag(comment);
                	fromId = newcommentList.get(i).from;
                	toId = newcommentList.get(i).to;
                }else{
                	comment = topic.commentIds.get(i);
                	item.setTag(comment);
                	fromId = topic.commentIds.get(i).from;
                	toId = topic.commentIds.get(i).to;
                }
                // The sender's contact is always looked up; the addressee's only when toId is
                // above zero.
                TContact fromContact = RcsAppContext.instance.getSessionManager().getContactByUserId(fromId);
                TContact toContact = null;
                if (toId > 0) {
                    toContact = RcsAppContext.instance.getSessionManager().getContactByUserId(toId);
                }
                String fromName = null, toName = null;
                // With no addressee contact and an addressee who is not the user, only the
                // sender's name is set, giving the plain "from : text" form. Otherwise both names
                // are filled, and the user's own id resolves to selfContact's name, so a reply to
                // the user shows even without a contact entry.
                if (toContact == null && toId != selfContact.getUserId()) {
                    if (fromId == selfContact.getUserId()) {
                        fromName = selfContact.getDisplayName();
                    } else {
                        if (fromContact != null) {
                            fromName = fromContact.getDisplayName();
                        }
                    }

                } else {
                    if (fromId == selfContact.getUserId()) {
                        fromName = selfContact.getDisplayName();
                    } else {
                        if (fromContact != null) {
                            fromName = fromContact.getDisplayName();
                        }
                    }
                    if (toId == selfContact.getUserId()) {
                        toName = selfContact.getDisplayName();
                    } else {
                        if (toContact != null) {
                            toName = toContact.getDisplayName();
                        }
                    }
                }
                // With more than ten comments, separators are hidden under row 2, where the "more"
                // link sits, and under row 9, the last row. Otherwise only the last row has none.
                if (topic.commentIds.size() > 10) {
                    if (i == 9 || i == 2) {
                        separatorView.setVisibility(View.GONE);
                    } else {
                        separatorView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (i == topic.commentIds.size() - 1) {
                        separatorView.setVisibility(View.GONE);
                    } else {
                        separatorView.setVisibility(View.VISIBLE);
                    }
                }
                String commentText = null;
                if(newcommentList!=null){
                	// The text comes from the same list that supplied the comment above, so names
                	// and content stay paired.
                	commentText = newcommentList.get(i).content;
                }else{
                	commentText = topic.commentIds.get(i).content;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                String comment_reply = context.getString(R.string.comment_reply);
                // Reply form: "from reply to : text". With fromName "Ann" and a five-letter reply
                // string, the addressee span starts at 3 + 2 + 5 = 10, just past "Ann ", the reply
                // word and a space, and ends at 10 plus the length of toName.
                if (toName != null && fromName != null) {
                    ssb.append(fromName).append(" ").append(comment_reply).append(" ").append(toName).append(" : ").append(commentText);
                    NoLineClickSpan memberFrom = new NoLineClickSpan(context, fromId, fromName);
                    NoLineClickSpan memberTo = new NoLineClickSpan(context, toId, toName);
                    CommentClickSpan contentClick = new CommentClickSpan(this, comment);
                    ssb.setSpan(memberFrom, 0, fromName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(memberTo, fromName.length() + 2 + comment_reply.length(), fromName.length() + comment_reply.length() + 2 + toName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The comment span starts where toName ends, so it covers " : " and the
                    // comment text to the end.
                    ssb.setSpan(contentClick, fromName.length() + comment_reply.length() + 2 + toName.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else if (!TextUtils.isEmpty(fromName) && commentText != null) {
                    ssb.append(fromName).append(" : ").append(commentText);
                    NoLineClickSpan memberFrom = new NoLineClickSpan(context, fromId, fromName);
                    CommentClickSpan contentClick = new CommentClickSpan(this, comment);
                    ssb.setSpan(memberFrom, 0, fromName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(contentClick, fromName.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The text view carries the topic id as its tag.
                text.setTag(topic.topicId);
                // Smileys here are sized at 1.3 times the comment text size, smaller than the 1.7
                // used for post text.
                text.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(ssb, (int) (text.getTextSize() * 1.3), true));
                text.setMovementMethod(LinkMovementMethod.getInstance());
                holder.commentsList.addView(itemView);
            }

        } else {
            // The count is hidden together with the list, so a recycled row does not keep an old
            // number.
            holder.commentsListLayout.setVisibility(View.GONE);
            holder.commentCountText.setVisibility(View.GONE);
        }

        if (topic.topicId == 0) {
            // As with the like icon, a topic with topicId 0 gets its own comment icon.
            holder.commentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_new_comment));
        } else {
            holder.commentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_row_comment));
        }
        // Status 3 shows the retry row and connects it to the shared listener; any other status
        // hides it.
        if (topic.status == 3) {
            holder.retryLayout.setVisibility(View.VISIBLE);
            holder.retryLayout.setOnClickListener(itemClickListener);
        } else {
            holder.retryLayout.setVisibility(View.GONE);
        }
        // The operation area always gets the topic and the listener, even on rows where it was
        // hidden above.
        holder.operationLayout.setOnClickListener(itemClickListener);
        holder.operationLayout.setTag(topic);

        // The separator under each topic is hidden only when the list holds exactly one topic.
        if (getCount() == 1) {
            holder.topicSeparator.setVisibility(View.GONE);
        } else {
            holder.topicSeparator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Puts a decoded bitmap into an image view, or the default social image when decoding failed.
     * The layout params are replaced only for a post with exactly one image, using
     * BitmapUtils.getImageLayoutParams with 200 and 200 as arguments; grid slots keep their layout
     * sizes.
     */
    private void bindImage(SocialTopicInfo topic, ImageView image_single, Bitmap bm) {
        if (bm != null) {
            if (topic.imageInfos.size() == 1) {
                ViewGroup.LayoutParams lp = BitmapUtils.getImageLayoutParams(context, bm, 200, 200);
                image_single.setLayoutParams(lp);
            }
            image_single.setImageBitmap(bm);
        } else {
            // On a failed decode the params are left alone, so the single view keeps whatever size
            // its last bind set.
            image_single.setImageResource(R.drawable.social_default_img);
        }
    }

    /**
     * Links each mentioned name in text that getView built as names joined by " , ". Name k starts
     * at the total length of the names before it plus 3 for each earlier name; for example, "Ann ,
     * Bo , Cy " gives spans [0,3), [6,8) and [11,13). It changes the given builder in place and
     * returns it.
     */
    private SpannableStringBuilder buildAtUserSpans(SpannableStringBuilder shareContent, SocialTopicInfo topic) {
        // A mentioned id with no contact was skipped in the text, so the text is left unlinked.
        for (int i = 0; i < topic.atUserIds.size(); i++) {
            // Each id is resolved again; one miss means the text holds fewer names than ids, so
            // the offsets below would not line up.
            if (RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(i)) == null) {
                return shareContent;
            }
        }
        switch (topic.atUserIds.size()) {
        // With one mention, the span covers the whole text, including the trailing space that
        // getView leaves.
        case 1:
            NoLineClickSpan memberAtFirst = new NoLineClickSpan(context, topic.atUserIds.get(0), shareContent.toString());
            shareContent.setSpan(memberAtFirst, 0, shareContent.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Two names: the second starts 3 characters after the first, so "Ann , Bo " gives [0,3)
        // and [6,8). The contacts are fetched again, and the check above means each one is
        // non-null.
        case 2:
            TContact contactone = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            String atOne = contactone.getDisplayName();
            String atTwo = contacttwo.getDisplayName();
            NoLineClickSpan memberOne = new NoLineClickSpan(context, topic.atUserIds.get(0), atOne);
            NoLineClickSpan memberTwo = new NoLineClickSpan(context, topic.atUserIds.get(1), atTwo);
            shareContent.setSpan(memberOne, 0, atOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwo, atOne.length() + 3, atOne.length() + 3 + atTwo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Three names start at 0, at len1 + 3, and at len1 + len2 + 6.
        case 3:
            TContact contactone3 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo3 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree3 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));

            String atThree = contactone3.getDisplayName();
            String atFour = contacttwo3.getDisplayName();
            String atFive = contactthree3.getDisplayName();
            NoLineClickSpan memberThree = new NoLineClickSpan(context, topic.atUserIds.get(0), atThree);
            NoLineClickSpan memberFour = new NoLineClickSpan(context, topic.atUserIds.get(1), atFour);
            NoLineClickSpan memberFive = new NoLineClickSpan(context, topic.atUserIds.get(2), atFive);
            shareContent.setSpan(memberThree, 0, atThree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFour, atThree.length() + 3, atThree.length() + 3 + atFour.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFive, atThree.length() + 6 + atFour.length(), atThree.length() + 6 + atFour.length() + atFive.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Four names: the fourth starts after three names and three separators, at their lengths
        // plus 9.
        case 4:
            TContact contactone4 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo4 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree4 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour4 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));

            String atFive4 = contactone4.getDisplayName();
            String atSix4 = contacttwo4.getDisplayName();
            String atSeven4 = contactthree4.getDisplayName();
            String atEight4 = contactfour4.getDisplayName();
            NoLineClickSpan memberFive4 = new NoLineClickSpan(context, topic.atUserIds.get(0), atFive4);
            NoLineClickSpan memberSix4 = new NoLineClickSpan(context, topic.atUserIds.get(1), atSix4);
            NoLineClickSpan memberSeven4 = new NoLineClickSpan(context, topic.atUserIds.get(2), atSeven4);
            NoLineClickSpan memberEight4 = new NoLineClickSpan(context, topic.atUserIds.get(3), atEight4);
            shareContent.setSpan(memberFive4, 0, atFive4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberSix4, atFive4.length() + 3, atFive4.length() + 3 + atSix4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberSeven4, atFive4.length() + 6 + atSix4.length(), atFive4.length() + 6 + atSix4.length() + atSeven4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberEight4, atFive4.length() + 9 + atSix4.length() + atSeven4.length(), atFive4.length() + 9 + atSix4.length() + atSeven4.length() + atEight4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Five names: the fifth starts at the four earlier lengths plus 12.
        case 5:
            TContact contactone5 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo5 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree5 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour5 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));
            TContact contactfive5 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(4));

            String atNine5 = contactone5.getDisplayName();
            String atTen5 = contacttwo5.getDisplayName();
            String atEleven5 = contactthree5.getDisplayName();
            String atTwelve5 = contactfour5.getDisplayName();
            String atThirteen5 = contactfive5.getDisplayName();
            NoLineClickSpan memberNin5e = new NoLineClickSpan(context, topic.atUserIds.get(0), atNine5);
            NoLineClickSpan memberTen5 = new NoLineClickSpan(context, topic.atUserIds.get(1), atTen5);
            NoLineClickSpan memberEleven5 = new NoLineClickSpan(context, topic.atUserIds.get(2), atEleven5);
            NoLineClickSpan memberTwelve5 = new NoLineClickSpan(context, topic.atUserIds.get(3), atTwelve5);
            NoLineClickSpan memberThirteen5 = new NoLineClickSpan(context, topic.atUserIds.get(4), atThirteen5);
            shareContent.setSpan(memberNin5e, 0, atNine5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTen5, atNine5.length() + 3, atNine5.length() + 3 + atTen5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberEleven5, atNine5.length() + 6 + atTen5.length(), atNine5.length() + 6 + atTen5.length() + atEleven5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwelve5, atNine5.length() + 9 + atTen5.length() + atEleven5.length(), atNine5.length() + 9 + atTen5.length() + atEleven5.length() + atTwelve5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirteen5, atNine5.length() + 12 + atTen5.length() + atEleven5.length() + atTwelve5.length(), atNine5.length() + 12 + atTen5.length() + atEleven5.length() + atTwelve5.length() + atThirteen5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Six names: the last start adds 15 for five separators.
        case 6:
            TContact contactone6 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo6 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree6 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour6 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));
            TContact contactfive6 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(4));
            TContact contactsix6 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(5));

            String atFourteen6 = contactone6.getDisplayName();
            String atFifteen6 = contacttwo6.getDisplayName();
            String atSixteen6 = contactthree6.getDisplayName();
            String atSeventeen6 = contactfour6.getDisplayName();
            String atEighteen6 = contactfive6.getDisplayName();
            String atNineteen6 = contactsix6.getDisplayName();
            NoLineClickSpan memberFourteen6 = new NoLineClickSpan(context, topic.atUserIds.get(0), atFourteen6);
            NoLineClickSpan memberFifteen6 = new NoLineClickSpan(context, topic.atUserIds.get(1), atFifteen6);
            NoLineClickSpan memberSixteen6 = new NoLineClickSpan(context, topic.atUserIds.get(2), atSixteen6);
            NoLineClickSpan memberSeventeen6 = new NoLineClickSpan(context, topic.atUserIds.get(3), atSeventeen6);
            NoLineClickSpan memberEighteen6 = new NoLineClickSpan(context, topic.atUserIds.get(4), atEighteen6);
            NoLineClickSpan memberNineteen6 = new NoLineClickSpan(context, topic.atUserIds.get(5), atNineteen6);
            shareContent.setSpan(memberFourteen6, 0, atFourteen6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFifteen6, atFourteen6.length() + 3, atFourteen6.length() + 3 + atFifteen6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberSixteen6, atFourteen6.length() + 6 + atFifteen6.length(), atFourteen6.length() + 6 + atFifteen6.length() + atSixteen6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberSeventeen6, atFourteen6.length() + 9 + atFifteen6.length() + atSixteen6.length(), atFourteen6.length() + 9 + atFifteen6.length() + atSixteen6.length() + atSeventeen6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberEighteen6, atFourteen6.length() + 12 + atFifteen6.length() + atSixteen6.length() + atSeventeen6.length(), atFourteen6.length() + 12 + atFifteen6.length() + atSixteen6.length() + atSeventeen6.length() + atEighteen6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberNineteen6, atFourteen6.length() + 15 + atFifteen6.length() + atSixteen6.length() + atSeventeen6.length() + atEighteen6.length(), atFourteen6.length() + 15 + atFifteen6.length() + atSixteen6.length() + atSeventeen6.length() + atEighteen6.length() + atNineteen6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Seven names: the last start adds 18 for six separators.
        case 7:
            TContact contactone7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));
            TContact contactfive7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(4));
            TContact contactsix7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(5));
            TContact contactseven7 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(6));

            String atTwenty7 = contactone7.getDisplayName();
            String atTwentyOne7 = contacttwo7.getDisplayName();
            String atTwentyTwo7 = contactthree7.getDisplayName();
            String atTwentyThree7 = contactfour7.getDisplayName();
            String atTwentyFour7 = contactfive7.getDisplayName();
            String atTwentyFive7 = contactsix7.getDisplayName();
            String atTwentySix7 = contactseven7.getDisplayName();
            NoLineClickSpan memberTwenty7 = new NoLineClickSpan(context, topic.atUserIds.get(0), atTwenty7);
            NoLineClickSpan memberTwentyOne7 = new NoLineClickSpan(context, topic.atUserIds.get(1), atTwentyOne7);
            NoLineClickSpan memberTwentyTwo7 = new NoLineClickSpan(context, topic.atUserIds.get(2), atTwentyTwo7);
            NoLineClickSpan memberTwentyThree7 = new NoLineClickSpan(context, topic.atUserIds.get(3), atTwentyThree7);
            NoLineClickSpan memberTwentyFour7 = new NoLineClickSpan(context, topic.atUserIds.get(4), atTwentyFour7);
            NoLineClickSpan memberTwentyFive7 = new NoLineClickSpan(context, topic.atUserIds.get(5), atTwentyFive7);
            NoLineClickSpan memberTwentySix7 = new NoLineClickSpan(context, topic.atUserIds.get(6), atTwentySix7);
            shareContent.setSpan(memberTwenty7, 0, atTwenty7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyOne7, atTwenty7.length() + 3, atTwenty7.length() + 3 + atTwentyOne7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyTwo7, atTwenty7.length() + 6 + atTwentyOne7.length(), atTwenty7.length() + 6 + atTwentyOne7.length() + atTwentyTwo7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyThree7, atTwenty7.length() + 9 + atTwentyOne7.length() + atTwentyTwo7.length(), atTwenty7.length() + 9 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyFour7, atTwenty7.length() + 12 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length(), atTwenty7.length() + 12 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length() + atTwentyFour7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyFive7, atTwenty7.length() + 15 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length() + atTwentyFour7.length(), atTwenty7.length() + 15 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length() + atTwentyFour7.length() + atTwentyFive7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentySix7, atTwenty7.length() + 18 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length() + atTwentyFour7.length() + atTwentyFive7.length(), atTwenty7.length() + 18 + atTwentyOne7.length() + atTwentyTwo7.length() + atTwentyThree7.length() + atTwentyFour7.length() + atTwentyFive7.length() + atTwentySix7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Eight names: the last start adds 21 for seven separators.
        case 8:
            TContact contactone8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));
            TContact contactfive8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(4));
            TContact contactsix8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(5));
            TContact contactseven8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(6));
            TContact contacteight8 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(7));

            String atTwentySeven8 = contactone8.getDisplayName();
            String atTwentyEight8 = contacttwo8.getDisplayName();
            String atTwentyNine8 = contactthree8.getDisplayName();
            String atThirty8 = contactfour8.getDisplayName();
            String atThirtyOne8 = contactfive8.getDisplayName();
            String atThirtyTwo8 = contactsix8.getDisplayName();
            String atThirtyThree8 = contactseven8.getDisplayName();
            String atThirtyFour8 = contacteight8.getDisplayName();
            NoLineClickSpan memberTwentySeven8 = new NoLineClickSpan(context, topic.atUserIds.get(0), atTwentySeven8);
            NoLineClickSpan memberTwentyEight8 = new NoLineClickSpan(context, topic.atUserIds.get(1), atTwentyEight8);
            NoLineClickSpan memberTwentyNine8 = new NoLineClickSpan(context, topic.atUserIds.get(2), atTwentyNine8);
            NoLineClickSpan memberThirty8 = new NoLineClickSpan(context, topic.atUserIds.get(3), atThirty8);
            NoLineClickSpan memberThirtyOne8 = new NoLineClickSpan(context, topic.atUserIds.get(4), atThirtyOne8);
            NoLineClickSpan memberThirtyTwo8 = new NoLineClickSpan(context, topic.atUserIds.get(5), atThirtyTwo8);
            NoLineClickSpan memberThirtyThree8 = new NoLineClickSpan(context, topic.atUserIds.get(6), atThirtyThree8);
            NoLineClickSpan memberThirtyFour8 = new NoLineClickSpan(context, topic.atUserIds.get(7), atThirtyFour8);
            shareContent.setSpan(memberTwentySeven8, 0, atTwentySeven8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyEight8, atTwentySeven8.length() + 3, atTwentySeven8.length() + 3 + atTwentyEight8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberTwentyNine8, atTwentySeven8.length() + 6 + atTwentyEight8.length(), atTwentySeven8.length() + 6 + atTwentyEight8.length() + atTwentyNine8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirty8, atTwentySeven8.length() + 9 + atTwentyEight8.length() + atTwentyNine8.length(), atTwentySeven8.length() + 9 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtyOne8, atTwentySeven8.length() + 12 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length(), atTwentySeven8.length() + 12 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtyTwo8, atTwentySeven8.length() + 15 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length(), atTwentySeven8.length() + 15 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length() + atThirtyTwo8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtyThree8, atTwentySeven8.length() + 18 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length() + atThirtyTwo8.length(), atTwentySeven8.length() + 18 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length() + atThirtyTwo8.length() + atThirtyThree8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtyFour8, atTwentySeven8.length() + 21 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length() + atThirtyTwo8.length() + atThirtyThree8.length(), atTwentySeven8.length() + 21 + atTwentyEight8.length() + atTwentyNine8.length() + atThirty8.length() + atThirtyOne8.length() + atThirtyTwo8.length() + atThirtyThree8.length() + atThirtyFour8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Nine names: the last start adds 24. For example, nine two-letter names put the last one
        // at 8 × 2 + 24 = 40.
        case 9:
            TContact contactone9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));
            TContact contactfive9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(4));
            TContact contactsix9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(5));
            TContact contactseven9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(6));
            TContact contacteight9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(7));
            TContact contactnine9 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(8));

            String atThirtyFive9 = contactone9.getDisplayName();
            String atThirtySix9 = contacttwo9.getDisplayName();
            String atThirtySeven9 = contactthree9.getDisplayName();
            String atThirtyEight9 = contactfour9.getDisplayName();
            String atThirtyNine9 = contactfive9.getDisplayName();
            String atFourty9 = contactsix9.getDisplayName();
            String atFourtyOne9 = contactseven9.getDisplayName();
            String atFourtyTwo9 = contacteight9.getDisplayName();
            String atFourtyThree9 = contactnine9.getDisplayName();
            NoLineClickSpan memberThirtyFive9 = new NoLineClickSpan(context, topic.atUserIds.get(0), atThirtyFive9);
            NoLineClickSpan memberThirtySix9 = new NoLineClickSpan(context, topic.atUserIds.get(1), atThirtySix9);
            NoLineClickSpan memberThirtySeven9 = new NoLineClickSpan(context, topic.atUserIds.get(2), atThirtySeven9);
            NoLineClickSpan memberThirtyEight9 = new NoLineClickSpan(context, topic.atUserIds.get(3), atThirtyEight9);
            NoLineClickSpan memberThirtyNine9 = new NoLineClickSpan(context, topic.atUserIds.get(4), atThirtyNine9);
            NoLineClickSpan memberFourty9 = new NoLineClickSpan(context, topic.atUserIds.get(5), atFourty9);
            NoLineClickSpan memberFourtyOne9 = new NoLineClickSpan(context, topic.atUserIds.get(6), atFourtyOne9);
            NoLineClickSpan memberFourtyTwo9 = new NoLineClickSpan(context, topic.atUserIds.get(7), atFourtyTwo9);
            NoLineClickSpan memberFourtyThree9 = new NoLineClickSpan(context, topic.atUserIds.get(8), atFourtyThree9);
            shareContent.setSpan(memberThirtyFive9, 0, atThirtyFive9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtySix9, atThirtyFive9.length() + 3, atThirtyFive9.length() + 3 + atThirtySix9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtySeven9, atThirtyFive9.length() + 6 + atThirtySix9.length(), atThirtyFive9.length() + 6 + atThirtySix9.length() + atThirtySeven9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtyEight9, atThirtyFive9.length() + 9 + atThirtySix9.length() + atThirtySeven9.length(), atThirtyFive9.length() + 9 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberThirtyNine9, atThirtyFive9.length() + 12 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length(), atThirtyFive9.length() + 12 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourty9, atThirtyFive9.length() + 15 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length(), atThirtyFive9.length() + 15 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtyOne9, atThirtyFive9.length() + 18 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length(), atThirtyFive9.length() + 18 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length() + atFourtyOne9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtyTwo9, atThirtyFive9.length() + 21 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length() + atFourtyOne9.length(), atThirtyFive9.length() + 21 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length() + atFourtyOne9.length() + atFourtyTwo9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtyThree9, atThirtyFive9.length() + 24 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length() + atFourtyOne9.length() + atFourtyTwo9.length(), atThirtyFive9.length() + 24 + atThirtySix9.length() + atThirtySeven9.length() + atThirtyEight9.length() + atThirtyNine9.length() + atFourty9.length() + atFourtyOne9.length() + atFourtyTwo9.length() + atFourtyThree9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        // Ten names, the largest count with a case: the last start adds 27 for nine separators. A
        // longer list matches no case and stays unlinked.
        case 10:
            TContact contactone10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(0));
            TContact contacttwo10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(1));
            TContact contactthree10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(2));
            TContact contactfour10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(3));
            TContact contactfive10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(4));
            TContact contactsix10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(5));
            TContact contactseven10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(6));
            TContact contacteight10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(7));
            TContact contactnine10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(8));
            TContact contactten10 = RcsAppContext.instance.getSessionManager().getContactByUserId(topic.atUserIds.get(9));

            String atFourtyFour10 = contactone10.getDisplayName();
            String atFourtyFive10 = contacttwo10.getDisplayName();
            String atFourtySix10 = contactthree10.getDisplayName();
            String atFourtySeven10 = contactfour10.getDisplayName();
            String atFourtyEight10 = contactfive10.getDisplayName();
            String atFourtyNine10 = contactsix10.getDisplayName();
            String atFifty10 = contactseven10.getDisplayName();
            String atFiftyOne10 = contacteight10.getDisplayName();
            String atFiftyTwo10 = contactnine10.getDisplayName();
            String atFiftyThree10 = contactten10.getDisplayName();
            NoLineClickSpan memberFourtyFour10 = new NoLineClickSpan(context, topic.atUserIds.get(0), atFourtyFour10);
            NoLineClickSpan memberFourtyFive10 = new NoLineClickSpan(context, topic.atUserIds.get(1), atFourtyFive10);
            NoLineClickSpan memberFourtySix10 = new NoLineClickSpan(context, topic.atUserIds.get(2), atFourtySix10);
            NoLineClickSpan memberFourtySeven10 = new NoLineClickSpan(context, topic.atUserIds.get(3), atFourtySeven10);
            NoLineClickSpan memberFourtyEight10 = new NoLineClickSpan(context, topic.atUserIds.get(4), atFourtyEight10);
            NoLineClickSpan memberFourtyNine10 = new NoLineClickSpan(context, topic.atUserIds.get(5), atFourtyNine10);
            NoLineClickSpan memberFifty10 = new NoLineClickSpan(context, topic.atUserIds.get(6), atFifty10);
            NoLineClickSpan memberFiftyOne10 = new NoLineClickSpan(context, topic.atUserIds.get(7), atFiftyOne10);
            NoLineClickSpan memberFiftyTwo10 = new NoLineClickSpan(context, topic.atUserIds.get(8), atFiftyTwo10);
            NoLineClickSpan memberFiftyThree10 = new NoLineClickSpan(context, topic.atUserIds.get(9), atFiftyThree10);
            shareContent.setSpan(memberFourtyFour10, 0, atFourtyFour10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtyFive10, atFourtyFour10.length() + 3, atFourtyFour10.length() + 3 + atFourtyFive10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtySix10, atFourtyFour10.length() + 6 + atFourtyFive10.length(), atFourtyFour10.length() + 6 + atFourtyFive10.length() + atFourtySix10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtySeven10, atFourtyFour10.length() + 9 + atFourtyFive10.length() + atFourtySix10.length(), atFourtyFour10.length() + 9 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtyEight10, atFourtyFour10.length() + 12 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length(), atFourtyFour10.length() + 12 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFourtyNine10, atFourtyFour10.length() + 15 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length(), atFourtyFour10.length() + 15 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFifty10, atFourtyFour10.length() + 18 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length(), atFourtyFour10.length() + 18 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFiftyOne10, atFourtyFour10.length() + 21 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length(), atFourtyFour10.length() + 21 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length() + atFiftyOne10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFiftyTwo10, atFourtyFour10.length() + 24 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length() + atFiftyOne10.length(), atFourtyFour10.length() + 24 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length() + atFiftyOne10.length() + atFiftyTwo10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareContent.setSpan(memberFiftyThree10, atFourtyFour10.length() + 27 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length() + atFiftyOne10.length() + atFiftyTwo10.length(), atFourtyFour10.length() + 27 + atFourtyFive10.length() + atFourtySix10.length() + atFourtySeven10.length() + atFourtyEight10.length() + atFourtyNine10.length() + atFifty10.length() + atFiftyOne10.length() + atFiftyTwo10.length() + atFiftyThree10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            break;

        }
        // The same builder is returned whether spans were added or not.
        return shareContent;
    }

    /**
     * Package-private, so helper classes in this package can call it. It adds one entry labelled
     * from a string resource to the shared popup, attaches a CommentMenuItemListener bound to this
     * adapter and the given comment, and shows the popup at the list view anchor set in the
     * constructor.
     */
    void showCommentMenu(SocialComment comment) {
        popupMenu.addMenuItem(context.getString(2131755418), true, 1);
        popupMenu.setItemListener(new CommentMenuItemListener(this, comment));
        popupMenu.show();
    }
}
