/*
 * Backs a list of favourite messages: loadFavorites reads the saved favourites from
 * FavoriteMsgDAO, keeps the ones whose message is loaded as items and asks the server through
 * presenter for the rest in batches, while getView builds one row per item. Each row reuses a
 * FooterViewHolder, shows the time, a type label and a status animation, and refills its content
 * frame with a view chosen by message type, sending download requests through the main listener
 * when a thumbnail is missing. items stays null until loadFavorites runs, and presenter, context,
 * locale and clickListener must be assigned by the owner before use.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.ui.swipelistview.SwipeListView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.almenex.voice.OpenCoreAmr;

import app.group.actions.ActionClickListener;
import app.config2.MessageItemInfo;
import app.core.RcsAppContext;
import dates.DateUtils2;
import app.dispatch.CoreServiceConnection;
import com.normevex.jiochatapp.manager.FavoriteMsgManager;
import app.imaging.ImageUtils;
import app.io.FileUtils;
import app.chat.message.MessageUtils;
import app.chat.notify.PushNotifyHandler;
import phonetype.ScreenUtils;
import app.session.MovieDecoder;

public final class ChatMessageAdapter extends BaseAdapter {
  /**
   * Connection that loadFavorites uses to send fetch requests for favourites whose message is not
   * loaded yet.
   */
  public CoreServiceConnection presenter;
  /**
   * Raw list of MessageItemInfo rows; loadFavorites replaces it with a new list on each call, and
   * the adapter methods cast each entry back to MessageItemInfo.
   */
  public ArrayList items;
  /**
   * Attached to a row's resend button when the row is first inflated; the button's tag carries the
   * row's item, so the listener can tell which favourite was clicked.
   */
  public ActionClickListener clickListener;
  public Context context;
  /**
   * Passed to DateUtils2.formatTime together with each item's time.
   */
  public Locale locale;
  public SwipeListView listView;
  public long chatId;

  /**
   * Sizes an image view to fit a 130 dp box and keep the bitmap's aspect ratio: the longer side
   * becomes 130 dp and the shorter one is scaled with integer division before conversion to
   * pixels. A 260 x 130 bitmap gets 130 x 65 dp; a 100 x 300 bitmap gets 43 x 130 dp, because
   * 13000 / 300 truncates to 43; a square gets 130 x 130 dp. A null bitmap, as from a failed
   * decode, gets a fixed 100 x 80 dp box.
   */
  public final LinearLayout.LayoutParams createImageLayoutParams(
          Bitmap bitmap) {
    if (bitmap != null) {
      int l = 130;
      if (bitmap.getWidth() > bitmap.getHeight()) {
        return new LinearLayout.LayoutParams(ScreenUtils.dipToPx(context, l), ScreenUtils
                .dipToPx(context, (l * bitmap.getHeight() / bitmap.getWidth()))
        );
      } else if (bitmap.getWidth() < bitmap.getHeight())
        return new LinearLayout.LayoutParams(ScreenUtils
                .dipToPx(context, (l * bitmap.getWidth() / bitmap.getHeight())),
                ScreenUtils.dipToPx(context, l));

      else if (bitmap.getWidth() == bitmap.getHeight())
        return new LinearLayout.LayoutParams(
                ScreenUtils.dipToPx(context, l),
                ScreenUtils.dipToPx(context, l));

    } else {
      float l =
              (float) 100.0;

      float k =
              (float) 80.0;

      return new LinearLayout.LayoutParams(ScreenUtils.dipToPx(context,
              l), ScreenUtils.dipToPx(context, k));
    }
    return null;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    MessageItemInfo item = (MessageItemInfo) items.get(position);
    return item;
  }

  @Override
  public final long getItemId(int position) {
    MessageItemInfo item = (MessageItemInfo) items.get(position);
    // The row id is the favourite's message id, so it follows the message and not the position.
    return item.messageId;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    FooterViewHolder viewHolder;
    // A row is inflated only when the list offers no recycled view; its child views are looked up
    // once and kept in a FooterViewHolder stored as the view's tag, so recycled rows skip the
    // lookups.
    if (convertView == null) {
      viewHolder = new FooterViewHolder();
      View v;
      v = View.inflate(context, 2131559080, null);
      viewHolder.titleText = ((TextView) v
              .findViewById(R.id.list_item_indicator_favorite_message_title));
      viewHolder.timeText = ((TextView) v
        .findViewById(R.id.list_item_indicator_favorite_message_time));
      viewHolder.statusIcon = ((ImageView) v
              .findViewById(R.id.list_item_indicator_favorite_message_status_icon));
      viewHolder.container = ((FrameLayout) v
              .findViewById(R.id.list_item_indicator_favorite_message_container));
      viewHolder.retryButton = ((Button) v
              .findViewById(R.id.list_item_indicator_favorite_message_resend));
      // The listener is set only at inflation; the item it acts on comes from the tag that is
      // refreshed on every bind.
      viewHolder.retryButton.setOnClickListener(clickListener);
      v.setTag(viewHolder);
      convertView = v;
    } else {
      viewHolder = (FooterViewHolder) convertView.getTag();
    }

    MessageItemInfo item = (MessageItemInfo) items.get(position);
    // Refreshed on every bind because a recycled row's button still carries the item it showed
    // before.
    viewHolder.retryButton.setTag(item);
    viewHolder.timeText.setText(DateUtils2.formatTime(context, locale, item.time, true));
    // Type 2 shows a looping animation. Its drawable is kept in the icon tag so other code can
    // reach the running animation, and the tag is cleared for other types. The retry button shows
    // only for a type 2 favourite, one the server has not kept.
    viewHolder.retryButton.setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
    if (item.type == 2) {
      viewHolder.statusIcon.setVisibility(View.VISIBLE);
      viewHolder.statusIcon.setBackgroundResource(2131232750);
      AnimationDrawable d = (AnimationDrawable) viewHolder.statusIcon.getBackground();
      d.setOneShot(false);
      d.start();
      viewHolder.statusIcon.setTag(d);
    } else {
      viewHolder.statusIcon.setTag(null);
      viewHolder.statusIcon.setVisibility(View.INVISIBLE);
    }
    // item.message must not be null here; loadFavorites puts only items with a loaded message into
    // items.
    viewHolder.titleText.setText
            (MessageUtils.getMessageTypeLabel(item.message.getType(), context));
    ViewGroup container = viewHolder.container;

    MessageBase message = item.message;

    // A recycled row still holds the previous item's content view, so the frame is emptied before
    // a new one is added; types without a case below leave it empty.
    container.removeAllViews();


    switch (message.getType()) {
      case 0:
        // Text: the inflated root is cast to TextView, and content over 5000 characters after
        // trimming is cut down by ChatMessageViewHolder.truncateText.
        View textContentView = View.inflate(context, 2131558929, null);
        String content = message.getContent().trim();
        if (content.length() > 5000) {
          content = ChatMessageViewHolder.truncateText(content);
        }
        // Emoji and smileys are drawn at 1.7 times the view's text size, truncated to int; a 20 px
        // text size gives 34 px images.
        SpannableString string1 = RcsAppContext.instance.getEmojiManager().createEmojiString((int) (((TextView) textContentView).getTextSize() * 1.7), content);
        ((TextView) textContentView).setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(string1, (int) (((TextView) textContentView).getTextSize() * 1.7), false));
        container.addView(textContentView);
        break;
      case 2:

        // Type 2: a saved thumbnail is decoded and the view is sized by createImageLayoutParams;
        // otherwise a placeholder is shown and two download requests go out, first with the
        // message id and -1, then with item.content and 0.
        MessageMultiple chatMessageImage = (MessageMultiple) message;

        ImageView imageView = new ImageView(context);

        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        boolean needRefreshThumb = false;
        if (chatMessageImage.hasThumbMediaData()) {
          Bitmap bitmap = BitmapFactory.decodeFile(chatMessageImage.getThumbPath(), ImageUtils.getDecodeOptions());
          imageView.setImageBitmap(bitmap);
          imageView.setLayoutParams(createImageLayoutParams(bitmap));
        } else {
          imageView.setImageResource(2131231213);
          needRefreshThumb = true;
          RcsAppContext.instance.getMainListener().requestDownload(1, -1, chatMessageImage.getMessageId());
        }
        // needRefreshThumb is set only in the placeholder branch, so the second request is sent
        // exactly when the first one was.
        if (needRefreshThumb) {
          RcsAppContext.instance.getMainListener().requestDownload(1, 0, item.content);
        }
        container.addView(imageView);
        break;
      case 3:
        // Type 3: the background takes the theme colour from the settings, and the length label
        // comes from the stored total time.
        MessageMultiple audioMessage = (MessageMultiple) message;
        View mView = View.inflate(context, 2131558931, null);
        int resultColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
        View voiceBackgroundIV = mView.findViewById(R.id.list_item_indicator_favorite_message_voice_background);
        voiceBackgroundIV.setBackgroundDrawable(new ColorDrawable(resultColor));
        TextView lengthView =
                ((TextView) mView
                        .findViewById(R.id.list_item_indicator_favorite_message_voice_length));
        int length = audioMessage.getVoiceTotalTime();
        // A stored time of 0 is replaced by a value computed from the file with OpenCoreAmr.a and
        // divided by 1000, and it is written back onto the message, so later binds of the same
        // message object skip the file work.
        if (length == 0) {
          length = (OpenCoreAmr.a(4, audioMessage.getFilePath()) / 1000);
          audioMessage.setVoiceTotalTime(length);
        }
        ImageView playImageView =
                ((ImageView) mView
                        .findViewById(R.id.list_item_indicator_favorite_message_voice_icon));
        playImageView.setImageResource(2131231604);
        lengthView.setText
                (com.bumptech.glide.f_2.formatDuration(length));
        container.addView(mView);
        break;
      case 4:
        // Type 4: shows the file name, the formatted size and an icon chosen from the file name.
        MessageMultiple chatMessageFile = (MessageMultiple) message;
        View fileView = View.inflate(context, 2131558926, null);
        TextView fileTitle = ((TextView) fileView
                .findViewById(R.id.list_item_indicator_favorite_message_file_title));
        fileTitle.setText
                (chatMessageFile.getFileName());
        TextView fileSizeTextView = ((TextView) fileView
                .findViewById(R.id.list_item_indicator_favorite_message_file_size));
        fileSizeTextView.setText
                (FileUtils.formatFileSize(chatMessageFile.getFileSize()));
        ImageView mFileTypeImageView = fileView.findViewById(R.id.list_item_indicator_favorite_message_file_icon);
        mFileTypeImageView.setImageResource(FileBrowserUtils.getFileIconRes(chatMessageFile.getFileName()));
        container.addView(fileView);
        break;
      case 5:
        // Type 5 follows the type 2 thumbnail logic, except that the view is added to the frame
        // before the download requests are sent.
        MessageMultiple thumbMessage = (MessageMultiple) message;
        View thumbView = View.inflate(context, 2131558930, null);
        ImageView thumbImageView = thumbView.findViewById(R.id.thumb_image_view);
        boolean needLoadThumb = false;
        if (thumbMessage.hasThumbMediaData()) {
          Bitmap bitmap = BitmapFactory.decodeFile(thumbMessage.getThumbPath(), ImageUtils.getDecodeOptions());
          thumbImageView.setImageBitmap(bitmap);
          thumbImageView.setLayoutParams(createImageLayoutParams(bitmap));
        } else {
          thumbImageView.setImageResource(2131231214);
          needLoadThumb = true;
          RcsAppContext.instance.getMainListener().requestDownload(1, -1, thumbMessage.getMessageId());
        }
        container.addView(thumbView);
        if (needLoadThumb) {
          RcsAppContext.instance.getMainListener().requestDownload(1, 0, item.content);
        }
        break;
      case 8:
        // Type 8: the message is cast to MessageText, and its title and URL fill the two labels.
        MessageText locationMessage = (MessageText) message;
        View locationView = View.inflate(context, 2131558924, null);
        TextView locationTitle = ((TextView) locationView
                .findViewById(R.id.list_item_indicator_favorite_message_location_title));
        locationTitle.setText(locationMessage.getTitle());
        TextView locationPosition = ((TextView) locationView
                .findViewById(R.id.list_item_indicator_favorite_message_location_position));
        locationPosition.setText(locationMessage.getUrl());
        container.addView(locationView);
        break;
      case 9:
        // Type 9: the caption is set only when the content is not empty; the view is inflated
        // fresh on each bind, so no earlier caption can remain.
        MessageMultiple videoMessage = (MessageMultiple) message;
        View videoView = View.inflate(context, 2131558927, null);
        ImageView thumbnail = videoView.findViewById(R.id.list_item_indicator_favorite_message_video_thumbnail);
        TextView videoText = videoView.findViewById(R.id.list_item_indicator_favorite_message_video_signature);

        boolean needGetThumb = false;
        if (!TextUtils.isEmpty(videoMessage.getContent()))
          videoText.setText(videoMessage.getContent());

        if (videoMessage.hasThumbMediaData()) {
          Bitmap bitmap = BitmapFactory.decodeFile(videoMessage.getThumbPath(), ImageUtils.getDecodeOptions());
          // A thumbnail file that fails to decode falls back to the bundled placeholder resource,
          // so createImageLayoutParams sizes the view from that bitmap and not with the 100 x 80
          // dp null box.
          if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(context.getResources(), 2131232056, ImageUtils.getDecodeOptions());
          thumbnail.setImageBitmap(bitmap);
          LinearLayout.LayoutParams layoutParams = createImageLayoutParams(bitmap);
          thumbnail.setLayoutParams(layoutParams);
        } else {
          thumbnail.setImageResource(2131232056);
          needGetThumb = true;
          RcsAppContext.instance.getMainListener().requestDownload(1, -1, videoMessage.getMessageId());
        }
        if (needGetThumb) {
          RcsAppContext.instance.getMainListener().requestDownload(1, 0, item.content);
        }
        container.addView(videoView);
        break;
      case 10:
        // Type 10: the label shows the image count, and only the first image's thumbnail is shown,
        // so the message must hold at least one image info for getImgInfo(0).
        MessageImages imagesMessage = (MessageImages) message;
        View imagesView = View.inflate(context, 2131558928, null);
        TextView countTextView = ((TextView) imagesView
                .findViewById(R.id.list_item_indicator_favorite_message_images_count));
        String count = String.valueOf(imagesMessage.getImgInfoCount());
        countTextView.setText(count);
        ImageView imagesThumbnail = (ImageView) imagesView
                .findViewById(R.id.list_item_indicator_favorite_message_images_thumbnail);
        Bitmap bitmap;
        boolean needFetchImage = false;
        if (imagesMessage.getImgInfo(0).hasThumbFile()) {
          bitmap = BitmapFactory.decodeFile(((ClientImageInfo) imagesMessage.getImgInfos().get(0)).getThumbPath(), ImageUtils.getDecodeOptions());
        } else {
          // Without a thumbnail file a placeholder bitmap is decoded so that the view still gets a
          // sized box, and one download request is sent with item.content.
          needFetchImage = true;
          bitmap = BitmapFactory.decodeResource(context.getResources(), 2131231213, ImageUtils.getDecodeOptions());
        }
        imagesThumbnail.setImageBitmap(bitmap);
        LinearLayout.LayoutParams lparams = createImageLayoutParams(bitmap);
        imagesThumbnail.setLayoutParams(lparams);
        // One params object sizes both the thumbnail and the inflated root.
        imagesView.setLayoutParams(lparams);
        if (needFetchImage) {
          RcsAppContext.instance.getMainListener().requestDownload(1, 0, item.content);
        }
        container.addView(imagesView);
        break;
      case 6:
        // Type 6: the picture comes from the emoticon record found by file id. When that record's
        // file exists it is decoded as the background, and the view takes the bitmap's raw pixel
        // size, with no dp conversion.
        MessageMultiple flameMessage = (MessageMultiple) message;
        View flameView = View.inflate(context, 2131558925, null);
        final CustomImageView flameImageView = (CustomImageView) flameView
                .findViewById(R.id.list_item_indicator_favorite_message_flame_image_view);
        flameView.setTag(flameMessage);
        LinearLayout.LayoutParams gifParams = null;
        DownloadState params = RcsAppContext.instance.getMiscHelper()
                .findEmoticon(((MessageMultiple) message).getFileId());
        if (null != params && new File(params.path).exists()) {
          Bitmap map = ImageUtils
                  .decodeBitmap(params.path);
          BitmapDrawable drawable = new BitmapDrawable(map);
          flameImageView.setBackgroundDrawable(drawable);
          if (map != null)
            gifParams = new LinearLayout.LayoutParams(map.getWidth(),
                    map.getHeight());
        }
        flameImageView.setMovie(null);
        // With no record the view gets no background and no movie, and it keeps its inflated
        // layout params.
        if (null != params) {
          flameImageView.setTag(params.fileId);
          MovieDecoder.instance.display(params, flameImageView);
        }
        if (gifParams != null)
          flameImageView.setLayoutParams(gifParams);
        container.addView(flameView);
        break;
      default:
        break;

    }

    return convertView;
  }

  /**
   * Rebuilds items from the stored favourites. A negative filterType keeps every entry and leaves
   * favoriteStore.favoriteMsgs untouched. Any other value first stores the full list in
   * favoriteStore.favoriteMsgs and then keeps entries of that message type plus those whose
   * message is null. The adapter is not notified here, so the caller must refresh the list
   * afterwards.
   */
  public final void loadFavorites(int filterType) {
    RcsAppContext appContext = RcsAppContext.instance;
    // The shared FavoriteMsgManager is created on first use and kept in
    // RcsAppContext.settingsStore.
    if (appContext.settingsStore == null) {
      appContext.settingsStore = new FavoriteMsgManager();
    }
    FavoriteMsgManager favoriteStore = appContext.settingsStore;

    List favorites;
    if (filterType < 0) {
      favorites = FavoriteMsgDAO.getList(RcsAppContext.instance.getContext(), RcsAppContext.instance.activeUser.userId);
    } else {
      favoriteStore.favoriteMsgs = FavoriteMsgDAO.getList(RcsAppContext.instance.getContext(), RcsAppContext.instance.activeUser.userId);
      ArrayList filtered = new ArrayList();
      for (MessageItemInfo favorite : (List<MessageItemInfo>) favoriteStore.favoriteMsgs) {
        MessageBase message = favorite.message;
        if (message == null || message.getType() == filterType) {
          filtered.add(favorite);
        }
      }
      favorites = filtered;
    }
    items = new ArrayList();
    ArrayList msgIds = new ArrayList();
    // Entries with a loaded message become rows; the others add only their message id to the fetch
    // list and get no row from this call.
    for (int i = 0; i < favorites.size(); i++) {
      MessageItemInfo item = (MessageItemInfo) favorites.get(i);
      if (item.message != null) {
        items.add(item);
        continue;
      }
      msgIds.add(item.messageId);

    }
    int len = msgIds.size();
    if (len > 0) {
      // Favorites without a loaded message are requested in batches of 20 ids
      int i = 0;
      // The loop runs only while more than 20 ids remain, so the last request carries 1 to 20 ids.
      // For 45 ids it sends 0-20 and 20-40, then 40-45; for exactly 40 it sends 0-20, then 20-40;
      // for 20 or fewer only the last request is sent.
      for (; i < len - 20; i += 20) {
        List subIds = msgIds.subList(i, i + 20);
        presenter.send(PushNotifyHandler.buildFavoriteGetRequest(subIds));
      }
      presenter.send(PushNotifyHandler.buildFavoriteGetRequest(msgIds.subList(i, len)));
    }
  }

  /** The views of one favourite row (its title, time, state, content and resend button). */
  static final class FooterViewHolder {
    TextView titleText;
    TextView timeText;
    ImageView statusIcon;
    FrameLayout container;
    Button retryButton;
  }
}
