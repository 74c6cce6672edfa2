/*
 * Builds one chat row for a rich image-and-text message, where each entry of the message's list
 * becomes a big card, a small item or a list row depending on its model value. displayItemView
 * clears the left container on every bind, inflates a view per entry, fills in title, date,
 * description and thumbnail, and tags each clickable view with its entity so the shared click,
 * forward, long-click and expand listeners can tell which entry was touched. loadThumb takes
 * bitmaps from the CacheModule memory cache (decoding and storing them on a miss) and, when a
 * thumbnail is not ready, shows a cached placeholder and asks the main listener to download the
 * file. Also holds a static share callback and helpers for formatting dates and capturing a view
 * as a bitmap.
 */
package com.normevex.jiochatapp.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * imagetext holder
 * 
 */
public class ImageTextItemHolder extends AbsMessageItemHolder {
  private RelativeLayout listItemLayout;
  private LinearLayout   bigCardLayout;
  private LinearLayout   smallItemLayout;
  private LinearLayout   itemsContainer;
  private LayoutInflater inflater;
  private CacheModule    cacheModule;

  @Override
  public View initView(Activity mContext, MessageAdapter mAdapter) {
    // Only the left container is wired (right id 0), so these cards are always laid out on the
    // incoming side.
    convertView = View.inflate(mContext, R.layout.mc_message_item_player_card, null);
    initView(convertView, R.id.li_player_card_left, 0);
    this.mContext = mContext;
    this.mAdapter = mAdapter;
    // The cache singleton is shared with every other holder, so decoded thumbnails and the
    // placeholder bitmap are reused across rows.
    cacheModule = CacheModule.getInstance();
    type = 14;
    mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
    timeView = (TextView) convertView.findViewById(R.id.txt_text_time);
    // Kept for displayItemView, which inflates one child layout per list entry on every bind.
    inflater = LayoutInflater.from(mContext);
    return convertView;
  }

  @Override
  public void displayItemView(Activity activity, Object object, int type1, int id, int position, boolean showSelect) {
    super.displayItemView(activity, object, type1, id, position, showSelect);
    // The container is emptied and its background and padding are reset on each bind because the
    // holder's view is reused for other messages; without this, children from the previous message
    // would stay visible.
    itemsContainer = (LinearLayout) mLeftView;
    itemsContainer.setVisibility(View.VISIBLE);
    itemsContainer.setBackgroundDrawable(null);
    itemsContainer.removeAllViews();
    itemsContainer.setPadding(0, 0, 0, 0);

    // If object is not a MessageBase, mMsg keeps whatever it already held, and the cast that
    // follows throws ClassCastException if that is not a MessageImageText.
    if (MessageBase.class.isInstance(object)) {
      mMsg = (MessageBase) object;
    }
    final MessageImageText mMsgImageText = (MessageImageText) mMsg;
    final ArrayList<ImageTextEntity> imageTextList = mMsgImageText.getList();
    ImageTextEntity imageEntity;
    // Entries are rendered in list order; null entries and models other than 1, 2 or 3 add nothing
    // to the container.
    for (int i = 0; i < imageTextList.size(); i++) {
      imageEntity = imageTextList.get(i);
      if (imageEntity == null) {
        continue;
      }
      if (imageEntity.getModel() == 1) {
        // A cached card layout is reused when one is held; otherwise a fresh card is inflated with
        // the container as parent for layout params but not attached, and is attached by the
        // addView that follows.
        LinearLayout cardView = bigCardLayout;
        if (cardView == null) {
          cardView = (LinearLayout) inflater.inflate(R.layout.mc_big_card, itemsContainer, false);
        }
        itemsContainer.addView(cardView);
        final ImageTextEntity imageEntityBigCard = imageEntity;
        final View cardViewFlag = cardView.findViewById(R.id.card_view_flag);
        showView(mLeftView, cardViewFlag, null, null, mMsgImageText);

        TextView titlTextView = cardView.findViewById(R.id.mc_player_card_title);
        ImageView iconImageView = cardView.findViewById(R.id.mc_player_card_imageview);
        TextView descTextView = cardView.findViewById(R.id.mc_player_card_description);
        TextView urltxtTextView = cardView.findViewById(R.id.mc_player_card_url);
        RelativeLayout overLayout = cardView.findViewById(R.id.mc_play_card_bitmap_overlay);
        ImageView onClkImageView = cardView.findViewById(R.id.mc_player_card_more);
        ImageView forwardImage = cardView.findViewById(R.id.popup_forward);
        TextView dateTextView = cardView.findViewById(R.id.mc_player_card_date);
        RelativeLayout expandRelativeLayout = cardView.findViewById(R.id.mc_player_card_content_url);

        // The overlay, URL text and forward button share listeners across all rows; the entity set
        // as each view's tag is what tells a listener which entry was clicked.
        overLayout.setOnClickListener(imageTextOnClickListener);
        urltxtTextView.setOnClickListener(imageTextOnClickListener);
        forwardImage.setOnClickListener(imageTextForwardOnClickListener);
        overLayout.setTag(imageEntityBigCard);
        cardViewFlag.setTag(imageEntityBigCard);
        forwardImage.setTag(imageEntityBigCard);
        urltxtTextView.setTag(imageEntityBigCard);

        titlTextView.setText(imageEntityBigCard.getTitle());
        // The entity date goes through formatDate, so it is read as epoch milliseconds.
        dateTextView.setText(formatDate(mContext, imageEntityBigCard.getDate()));
        loadThumb(iconImageView, imageEntityBigCard, mMsgImageText, i);
        if (!TextUtils.isEmpty(imageEntityBigCard.getDescription())) {
          descTextView.setVisibility(View.VISIBLE);
          descTextView.setText(imageEntityBigCard.getDescription());
        } else {
          descTextView.setVisibility(View.GONE);
        }
        // Image-text types 2 and 4 both show the URL divider; type 4 also hides the URL text
        // itself, leaving only the divider.
        if (imageEntityBigCard.getImagetextType() == 2L
          || imageEntityBigCard.getImagetextType() == 4L) {
          View divitView = cardView.findViewById(R.id.mc_player_card_url_divide);
          divitView.setVisibility(View.VISIBLE);
          if (imageEntityBigCard.getImagetextType() == 4L)
            urltxtTextView.setVisibility(View.GONE);
        }
        overLayout.setOnLongClickListener(new ImageTextCardLongClickListener(this));
        // The expand button gets the hidden content area and the card flag view so that its
        // listener can toggle them for this card only.
        onClkImageView.setOnClickListener(new ImageTextExpandClickListener(this, expandRelativeLayout, cardViewFlag));
      } else if (imageEntity.getModel() == 2) {
        final ImageTextEntity imageTextEntity = imageEntity;
        // When the first entry is a small item or list row, the container gets 5dp bottom padding,
        // e.g. 10px on a screen with density 2.0.
        if (i == 0) {
          itemsContainer.setPadding(0, 0, 0, DipPixUtil.dip2px(mContext, 5));
        }
        LinearLayout smallLayout = smallItemLayout;
        if (smallLayout == null) {
          smallLayout = (LinearLayout) inflater.inflate(R.layout.mc_small_item, itemsContainer, false);
        }
        itemsContainer.addView(smallLayout);
        View cardViewFlag = smallLayout.findViewById(R.id.mc_player_card_item_content_layout);
        TextView titlTextView = smallLayout.findViewById(R.id.mc_player_card_item_content_title);
        ImageView bitmap = smallLayout.findViewById(R.id.mc_player_card_item_content_img);
        titlTextView.setText(imageTextEntity.getTitle());
        loadThumb(bitmap, imageTextEntity, mMsgImageText, i);
        if (imageTextEntity.getImagetextType() == 2L) {
          View divitView = smallLayout.findViewById(R.id.mc_player_card_item_link_divide);
          divitView.setVisibility(View.VISIBLE);
        }
        showView(mLeftView, cardViewFlag, null, null, mMsgImageText);
        // Click routing uses the same shared listener as the big card, keyed by the tag set just
        // below.
        cardViewFlag.setOnClickListener(imageTextOnClickListener);
        cardViewFlag.setTag(imageTextEntity);

      } else if (imageEntity.getModel() == 3) {
        final ImageTextEntity imageTextEntity = imageEntity;
        if (i == 0) {
          itemsContainer.setPadding(0, 0, 0, DipPixUtil.dip2px(mContext, 5));
        }
        RelativeLayout listLayout = listItemLayout;
        if (listLayout == null) {
          listLayout = (RelativeLayout) inflater.inflate(R.layout.mc_imagetext_item, itemsContainer, false);
        }
        itemsContainer.addView(listLayout);
        View cardViewFlag = listLayout.findViewById(R.id.image_text_item_holder_card_view_flag);
        // Only the final entry in the list gets the bottom-item background, so the last row closes
        // off the group visually.
        if (i == imageTextList.size() - 1) {
          cardViewFlag.setBackgroundResource(R.drawable.bg_item_bottom_selector_default);
        }
        TextView titlTextView = listLayout.findViewById(R.id.titl_text_view);
        ImageView bitmap = listLayout.findViewById(2131364419);
        if (imageTextEntity.getImagetextType() == 2L) {
          View divitView = listLayout.findViewById(R.id.divit_view);
          divitView.setVisibility(View.VISIBLE);
          String url = imageTextEntity.getTitle();
          // A trailing space is appended so the ImageSpan has one character to replace, which puts
          // the link icon right after the title text.
          SpannableString ssb = new SpannableString(url + " ");
          Drawable d = mContext.getResources().getDrawable(R.drawable.icon_social_links);
          // The icon is scaled to 1.3 times the title's text size; with a 20px text size the
          // bounds become 26 by 26 pixels.
          d.setBounds(0, 0, (int) (titlTextView.getTextSize() * 1.3), (int) (titlTextView.getTextSize() * 1.3));
          ImageSpan imageSpan = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
          ssb.setSpan(imageSpan, ssb.length() - 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          titlTextView.setText(ssb);
        } else {
          titlTextView.setText(imageTextEntity.getTitle());
        }
        loadThumb(bitmap, imageTextEntity, mMsgImageText, i);
        showView(mLeftView, cardViewFlag, null, null, mMsgImageText);
        cardViewFlag.setOnClickListener(imageTextOnClickListener);

        // List rows get a long-click listener as well, unlike small items, which only handle a
        // plain click.
        cardViewFlag.setOnLongClickListener(new ImageTextLinkLongClickListener(this));
        cardViewFlag.setTag(imageTextList.get(i));
      }
    }
  }

  /**
   * Sets the thumbnail for one entry; position is the entry's index in the list and is passed to
   * the download request so the result can be matched back to that entry.
   */
  private void loadThumb(ImageView bitmap, ImageTextEntity imageEntity, MessageImageText messageImage, int position) {
    String path = null;
    Bitmap resultBitmap = null;
    // A ready thumbnail is decoded from its file path only on a cache miss and then stored under
    // that path, so later binds skip the disk read.
    if (imageEntity.isThumbReady()) {
      path = imageEntity.getImagePath();
      if (cacheModule.getObjectFromMenory(path) == null || cacheModule.getObjectFromMenory(path) == null) {
        resultBitmap = BitmapFactory.decodeFile(path, BitmapUtils.getBitmapOptions());
        cacheModule.putObjectToMemory(path, resultBitmap);
      } else {
        resultBitmap = (Bitmap) cacheModule.getObjectFromMenory(path);
      }
    } else {
      // The placeholder bitmap is cached under the Resources object's string form as the key, so
      // it is decoded once and shared by every entry still waiting for a thumbnail.
      if (cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null) {
        resultBitmap = (Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString());
      } else {
        resultBitmap =
          BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_mobile, BitmapUtils
            .getBitmapOptions());
        cacheModule.putObjectToMemory(mContext.getResources().toString(), resultBitmap);
      }

      // thumbnail not downloaded yet and no download in progress: request it
      if (imageEntity.getThumbStatus() != 14L
        && imageEntity.getThumbStatus() != 12L) {
        RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(),
                                                                     messageImage.getMessageId(), 1,
                                                                     position);
        // The status is set to 12 right after the request, and the check above skips 12 and 14, so
        // rebinding the same entry does not send a second download request.
        imageEntity.setThumbStatus(12L);
      }
    }
    bitmap.setImageBitmap(resultBitmap);
  }

  @Override
  public boolean need2Refresh(Object object) {
    // Always true, so the adapter rebuilds the whole card list on every bind rather than reusing
    // what is already shown.
    return true;
  }

  @SuppressLint("SimpleDateFormat")
  public static String formatDate(Context context, long unixtime) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(unixtime);
    Date date = cal.getTime();
    String localDate = TimeUtils.getLocalDataFormat(context);
    SimpleDateFormat sdf = new SimpleDateFormat(localDate);
    return sdf.format(date);
  }

  /**
   * Copies the view's drawing cache into a new bitmap, fills that with white and redraws the view
   * onto it, then makes linkLayout visible again before returning the bitmap.
   */
  public Bitmap loadBitmapFromView(View v, RelativeLayout linkLayout) {
    v.setDrawingCacheEnabled(true);
    Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
    v.setDrawingCacheEnabled(false);
    Canvas c = new Canvas(b);
    c.drawColor(Color.WHITE);
    v.draw(c);
    linkLayout.setVisibility(View.VISIBLE);
    return b;
  }

  /**
   * Static, so one callback is shared by every instance of this holder and stays in place until it
   * is replaced through setOnShareListener.
   */
  public static OnChannelShareClick onShareClick;

  public static void setOnShareListener(OnChannelShareClick onChannelShareClick) {
    onShareClick = onChannelShareClick;
  }
}
