/*
 * View holder that renders an image-text article message as a stack of inflated rows inside the
 * left container. setupLayout wires in the root view, the cache and the inflater. bindSafely then
 * runs the base bind, reloads the session on feed screens and rebuilds the rows. An entity of item
 * type 1 becomes a large lead article with title, time, description and a share overflow button.
 * Types 2 and 3 become small rows and sub rows, and any other type is skipped. Each row's image
 * comes from the bitmap cache, a file decode, or a default thumbnail while a download is
 * requested.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.utils.CacheModule;
import app.imaging.ImageUtils;
import util.StringUtils;
import app.session.FavoriteTypeRegistry;
import app.core.RcsAppContext;
import dates.DateUtils2;
import phonetype.ScreenUtils;
import res.ResourceCache;
import app.chat.click.MessageAdapter;
import app.ui.listeners.JioAdCallbackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class ImageTextViewHolder extends ChatMessageViewHolder {
  /**
   * The left container seen as a LinearLayout. It is emptied and refilled on every render.
   */
  public LinearLayout linearLayout;
  public RelativeLayout rootLayout;
  /**
   * Shared bitmap cache. Local article images are stored in it under their file path.
   */
  public CacheModule imageCache;
  public LayoutInflater inflater;
  public JioAdCallbackListener messageListener;
  public JioAdView adView;

  public ImageTextViewHolder(View view) {
    super(view);
  }

  @Override
  public final void bindSafely(
      Activity activity, Object item, int index, int chatMode, int cnt, boolean isLeft) {
    // Passes 0 for chatMode and cnt whatever the caller gave, so the base bind always gets zero
    // for both.
    super.bindSafely(activity, item, index, 0, 0, isLeft);
    Context context = this.activity;
    // On the channel feed and main screens, the session is read again from storage by the
    // message's session id. loadImage uses currentSession for its download requests.
    if (context instanceof ChannelsFeedActivity || context instanceof MainActivity) {
      this.currentSession =
          SessionDAO.getSessionBySessionId(
              context.getContentResolver(), ((MessageBase) item).getSessionId());
    }
    // Any exception while rendering is swallowed, and the rows stay as far as they were built.
    try {
      renderEntities();
    } catch (Exception e) {
    }
  }

  @Override
  public final void setupLayout(Activity activity, MessageAdapter chatState, View rootView) {
    this.rootView = rootView;
    this.activity = activity;
    this.chatState = chatState;
    imageCache = CacheModule.getInstance();
    inflater = LayoutInflater.from(activity);
    int layoutId = 0;
    int cntViewId = R.id.chat_left_imagetext_multi_cnt;
    this.initViews(rootView, cntViewId, layoutId);
    // layoutType holds the screen width from ScreenUtils, not a layout id.
    layoutType = ScreenUtils.getScreenSize(activity).width;
    timeText = rootView.findViewById(R.id.chat_item_time);
    rootLayout = rootView.findViewById(R.id.imagetext_item_root);
  }

  public final void renderEntities() {
    // Each render adds rows, so the container is emptied, unpadded and shown again first.
    // Otherwise rows from an earlier bind would pile up.
    linearLayout = (LinearLayout) leftContainer;
    linearLayout.setVisibility(View.VISIBLE);
    linearLayout.setBackgroundDrawable(null);
    linearLayout.removeAllViews();
    linearLayout.setPadding(0, 0, 0, 0);
    // message is only replaced when item is a MessageBase. Otherwise the message from an earlier
    // bind is kept, and the cast below needs it to be a MessageImageText.
    if (MessageBase.class.isInstance(item)) {
      message = (MessageBase) item;
    }
    MessageImageText image = (MessageImageText) message;
    ArrayList<ImageTextEntity> entities = image.getList();
    for (int i = 0; i < entities.size(); i++) {
      ImageTextEntity entity = entities.get(i);
      // Null entries are skipped, but i still counts them. The padding check, the last-row check
      // and the download position all use the list index.
      if (entity == null) {
        continue;
      }
      if (entity.getItemType() == 1) {
        LinearLayout articleLayout =
            (LinearLayout) inflater.inflate(R.layout.chat_imagetext_first_item, linearLayout, false);
        linearLayout.addView(articleLayout);
        View viewTitle = articleLayout.findViewById(R.id.chat_imagetext_multi_first_line_body);
        bindContent(leftContainer, viewTitle, null, null, image);
        TextView textTitle = articleLayout.findViewById(R.id.text_title);
        ImageView imageTitle = articleLayout.findViewById(R.id.image_title);
        TextView textDesc = articleLayout.findViewById(R.id.text_title_description);
        TextView txtReadMore = articleLayout.findViewById(R.id.chat_imagetext_multi_first_read_more);
        RelativeLayout readMoreLayout =
            articleLayout.findViewById(R.id.chat_imagetext_multi_first_read_more_body);
        ImageView imgOverflow = articleLayout.findViewById(R.id.imageview_more_option);
        ImageView imgCheckBox = articleLayout.findViewById(R.id.imageview_checkbox_top);
        TextView chatTimeText = articleLayout.findViewById(R.id.imagetext_item_time);
        RelativeLayout root = articleLayout.findViewById(R.id.imagetext_option_layout);

        // Read-more taps go to the inherited retry listener and the checkbox goes to the select
        // listener. Each of these views is tagged with this entity.
        readMoreLayout.setOnClickListener(retryClickListener);
        txtReadMore.setOnClickListener(retryClickListener);
        imgCheckBox.setOnClickListener(selectClickListener);

        readMoreLayout.setTag(entity);
        viewTitle.setTag(entity);
        imgCheckBox.setTag(entity);
        txtReadMore.setTag(entity);

        textTitle.setText(entity.getTitle());

        Activity context = activity;
        // The entity time, in epoch milliseconds, is formatted with the pattern that DateUtils2
        // picks for this context.
        long timestamp = entity.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        Date date = cal.getTime();
        String timePattern = DateUtils2.getTimePattern(context);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern);
        String dateString = simpleDateFormat.format(date);
        // On feed screens the date is followed by two spaces and the clock time (formatTime).
        if (context instanceof ChannelsFeedActivity || context instanceof MainActivity) {
          StringBuilder builder = StringUtils.startBuilder(dateString, "  ");
          FavoriteTypeRegistry.getInstance();
          FavoriteTypeRegistry.getLocale(
              RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
          dateString =
              builder.append(ChatMessageViewHolder.formatTime(timestamp, context)).toString();
        }
        chatTimeText.setText(dateString);

        loadImage(imageTitle, entity, image, i);
        if (!TextUtils.isEmpty(entity.getDescription())) {
          textDesc.setVisibility(View.VISIBLE);
          textDesc.setText(entity.getDescription());
        } else {
          textDesc.setVisibility(View.GONE);
        }
        // Media types 2 and 4 show the dark overlay over the image. Type 4 also hides the
        // read-more text.
        if (entity.getMediaType() == 2 || entity.getMediaType() == 4) {
          View imgaeBackground =
              articleLayout.findViewById(R.id.imagview_50_alpha_black);
          imgaeBackground.setVisibility(View.VISIBLE);
          if (entity.getMediaType() == 4) {
            TextView textReadMore =
                articleLayout.findViewById(R.id.chat_imagetext_multi_first_read_more);
            textReadMore.setVisibility(View.GONE);
          }
        }

        // The overflow listener is built in share mode 0. It gets the option bar as the container
        // to hide, and the article body as the view snapshotted into the shared bitmap.
        readMoreLayout.setOnLongClickListener(new HolderLongClickListener(this, 0));
        ImageTextClickListener dispatchListener =
            new ImageTextClickListener(this, imgOverflow, root, viewTitle, 0);
        imgOverflow.setOnClickListener(dispatchListener);
      } else if (entity.getItemType() == 2) {
        // When the first entity is a small row or a sub row, 5 dp of bottom padding is added to
        // the container. After a type 1 lead row, the padding stays 0.
        if (i == 0) {
          linearLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(activity, 5));
        }
        LinearLayout articleLayout =
            (LinearLayout) inflater.inflate(R.layout.chat_imagetext_item_small, linearLayout, false);
        linearLayout.addView(articleLayout);
        View viewTitle = articleLayout.findViewById(R.id.chat_imagetext_multi_first_small_body);
        TextView textTitle = articleLayout.findViewById(R.id.chat_title_text);
        ImageView imgView = articleLayout.findViewById(R.id.chat_imagetext_img);

        textTitle.setText(entity.getTitle());
        loadImage(imgView, entity, image, i);
        if (entity.getMediaType() == 2) {
          View imgaeBackground =
              articleLayout.findViewById(R.id.imagview_50_alpha_black_sub_article);
          imgaeBackground.setVisibility(View.VISIBLE);
        }
        bindContent(leftContainer, viewTitle, null, null, image);
        viewTitle.setOnClickListener(retryClickListener);
        viewTitle.setTag(entity);

      } else if (entity.getItemType() == 3) {
        if (i == 0) {
          linearLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(activity, 5));
        }
        RelativeLayout articleLayout =
            (RelativeLayout) inflater.inflate(R.layout.chat_imagetext_item_sub, linearLayout, false);
        linearLayout.addView(articleLayout);
        View viewTitle = articleLayout.findViewById(R.id.chat_imagetext_multi_sub_body);
        // Only the last entity in the list, when it is a sub row, gets the left border background.
        if (i == entities.size() - 1) {
          viewTitle.setBackgroundResource(R.drawable.bg_chat_boder_left);
        }
        TextView textTitle = articleLayout.findViewById(R.id.chat_sub_title_text);
        ImageView imgView = articleLayout.findViewById(R.id.chat_sub_imagetext_img);

        if (entity.getMediaType() == 2) {
          View imgaeBackground =
              articleLayout.findViewById(R.id.imagview_50_alpha_black_sub);
          imgaeBackground.setVisibility(View.VISIBLE);
          // Adds a space to the title and replaces that last character with a video icon sized to
          // 1.3 times the text size. For example, 20 px text gives a 26x26 icon.
          String str = StringUtils.concat(entity.getTitle(), " ");
          SpannableString spanString = new SpannableString(str);
          Resources resources = activity.getResources();
          ThreadLocal threadLocal = ResourceCache.threadLocal;
          Drawable doodle =
              ResourceCache.getDrawable(resources, R.drawable.video_icon_small, null);
          doodle.setBounds(
              0,
              0,
              (int) (textTitle.getTextSize() * 1.3),
              (int) (textTitle.getTextSize() * 1.3));
          ImageSpan imgSpan = new ImageSpan(doodle, ImageSpan.ALIGN_BOTTOM);
          spanString.setSpan(imgSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          textTitle.setText(spanString);
        } else {
          textTitle.setText(entity.getTitle());
        }
        loadImage(imgView, entity, image, i);
        bindContent(leftContainer, viewTitle, null, null, image);
        viewTitle.setOnClickListener(retryClickListener);
        // Sub rows use long-click mode 1, while the lead article's read-more uses mode 0.
        viewTitle.setOnLongClickListener(new HolderLongClickListener(this, 1));
        viewTitle.setTag(entities.get(i));
      }
    }

    // On feed screens the contact header is bound after all rows are built.
    if (activity instanceof ChannelsFeedActivity || activity instanceof MainActivity) {
      bindContactHeader();
    }
  }

  /**
   * Sets a bitmap on the view right away. An entity with a local image gets its decoded file,
   * cached by path. Any other entity gets a default thumbnail, and a download is requested for its
   * position in the message.
   */
  public final void loadImage(ImageView view, ImageTextEntity entity, MessageImageText m, int position) {
    Bitmap imageBitmap = null;
    if (entity.hasLocalImage()) {
      String cacheKey = entity.getImagePath();
      // On a cache miss the file is decoded with the shared decode options and stored under its
      // path. A failed decode gives null, which is what reaches put and setImageBitmap.
      if (imageCache.get(cacheKey) != null && imageCache.get(cacheKey) != null) {
        imageBitmap = (Bitmap) imageCache.get(cacheKey);
      } else {
        imageBitmap = BitmapFactory.decodeFile(cacheKey, ImageUtils.getDecodeOptions());
        imageCache.put(imageBitmap, cacheKey);
      }
    } else {
      // The default image is decoded from resources only when the cached-thumbnail lookup returns
      // null. It is then handed to cacheDefaultThumbnail together with the cache.
      if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(activity, imageCache) != null) {
        imageBitmap = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(activity, imageCache);
      } else {
        imageBitmap =
            BitmapFactory.decodeResource(
                activity.getResources(), R.drawable.message_gathering_image, ImageUtils.getDecodeOptions());
        com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(activity, imageCache, imageBitmap);
      }
      // Request the image once; the entity is then marked as pending.
      if (entity.getDownloadState() != 14
          && entity.getDownloadState() != 12) {
        // currentSession must be non-null here.
        RcsAppContext.instance
            .getMainListener()
            .download(1, position, currentSession.getSessionId(), m.getMessageId());
        entity.setDownloadState(12);
      }
    }
    view.setImageBitmap(imageBitmap);
  }

  @Override
  public final boolean canSelect(MessageBase message) {
    return true;
  }
}
