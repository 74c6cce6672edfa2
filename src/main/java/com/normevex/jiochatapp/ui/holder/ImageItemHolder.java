/*
 * Binds an image chat message to a chat row, using one layout for the sender's own side and
 * another for the contact's side, chosen in displayItemView from the message direction. Each side
 * resolves a bitmap through the shared CacheModule memory cache: the thumbnail file when it exists
 * and storage can be read, otherwise a placeholder drawable decoded once and cached. It then shows
 * either an animated GIF or a static image sized by getImageLayoutParams. If a transfer is in
 * progress, it lays a percentage overlay over the image. initView must run before any display
 * call, because it sets the context, adapter and cache that both setup methods read, and the
 * base-class displayItemView supplies mMsg, mSession and the two side views.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;

public class ImageItemHolder extends AbsMessageItemHolder {
  /**
   * Singleton cache obtained in initView; it stays null until initView has run, so binding before
   * that fails.
   */
  private CacheModule cacheModule;

  /**
   * Static, so one callback is shared by every holder instance; each call to setOnShareListener
   * replaces it for all of them.
   */
  public static OnChannelShareClick onShareClick;

  @Override
  public View initView(Activity mContext, MessageAdapter mAdapter) {
    // Fills the fields inherited from AbsMessageItemHolder that the setup methods and click
    // listeners later read.
    this.mContext = mContext;
    this.mAdapter = mAdapter;
    cacheModule = CacheModule.getInstance();
    type = 2;

    convertView = View.inflate(mContext, R.layout.item_output_image, null);
    // Runs only after inflation because it receives the freshly inflated row; the two numeric ids
    // are passed through unchanged to the base overload.
    initView(convertView, 2131364501, 2131364552);

    return convertView;
  }

  @Override
  public void displayItemView(Activity mContext, Object msg,
      int type, int isPublicAccount, int isPublicAccountVerion, boolean isExpired) {
    // Must come first: the branch below reads mMsg and uses mLeftView or mRightView, which this
    // call is expected to prepare.
    super.displayItemView(mContext, msg, type, isPublicAccount, isPublicAccountVerion, isExpired);

    // directions 0 and 2 are shown on the right side
    if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
      // Any other direction value, for example 1, uses the left layout, which also shows the
      // contact name and subject.
      setUpLeftImage(mMsg, mLeftView);
    } else {
      setUpRightImage(mMsg, mRightView);
    }
  }

  /**
   * Fills the sender-side row: caption, image or GIF, bubble sizing, upload progress overlay and
   * delivery status icons, in that order. The later steps read layout params set by the earlier
   * ones.
   */
  public void setUpRightImage(MessageBase msg, View convertView) {
    MessageMultiple message = (MessageMultiple) msg;
    View operating_view = convertView.findViewById(R.id.operating_view);
    // Name and subject views are passed as null because the sender-side layout shows neither.
    showView(convertView, operating_view, null,null, msg);

    View progress = convertView.findViewById(R.id
        .ll_uploading_progress_container);
    TextView progressTop = convertView.findViewById(R.id
        .tv_uploading_progress_gap);
    TextView progressBottom = convertView.findViewById(R.id
        .tv_uploading_progress);

    ImageView imageview = convertView.findViewById(R.id.send_success_message_image_thumbnail);
    GifImageView gifImage = convertView.findViewById(R.id.send_success_message_gif_image_thumbnail);
    TextView content = convertView.findViewById(R.id.chat_item_content_text_content);
    TextView more_text = convertView.findViewById(R.id.chat_item_content_text_content_more_text);
    ImageView progress_image = convertView.findViewById(R.id.img_sending_fail);
    ImageView temp_progress_image = convertView.findViewById(R.id.img_sending_succes_temp);
    ImageView progress_image_highlighted = convertView.findViewById(R.id.img_sending_fail_hightlighted);
    TextView progress_text = convertView.findViewById(R.id.input_item_chat_time_textview);
    ImageView status_inbox_image = convertView.findViewById(R.id.read_iv);
    ImageView progress_gif = convertView.findViewById(R.id.gif_image);
    RelativeLayout gif_layout = convertView.findViewById(R.id.send_success_message_rl_gif_image_thumbnail);

    // A tap on the bubble opens the image; this listener is removed again below when the caption
    // is long enough to need its own "more" link.
    operating_view.setOnClickListener(imageOnClickListener);
    ViewGroup.LayoutParams operating_view_LayoutParams = operating_view.getLayoutParams();
    ViewGroup.LayoutParams content_layout_LayoutParams = gif_layout.getLayoutParams();
    String parseContent = message.getContent();
    // Every branch tags the image views with the message, so shared click listeners can recover it
    // from the tapped view.
    if (LocalStringUtils.isEmpty(parseContent)) {
      content.setVisibility(View.GONE);
      more_text.setVisibility(View.GONE);
      imageview.setTag(message);
      gifImage.setTag(message);
    } else {
      content.setVisibility(View.VISIBLE);
      // The length test uses the trimmed caption, but the untrimmed text is what gets cut. A
      // 6000-character caption is cut with subTextContent to 5000, the underlined blue "more" link
      // appears, and the bubble stops reacting to taps so the text views can handle them.
      if (parseContent.trim().length() > 5000) {
        more_text.setVisibility(View.VISIBLE);
        more_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        more_text.setTextColor(Color.BLUE);
        parseContent = subTextContent(parseContent, 5000);
        operating_view.setOnClickListener(null);
        imageview.setTag(message);
        gifImage.setTag(message);
        content.setTag(message);
        more_text.setTag(message);
      } else {
        more_text.setVisibility(View.GONE);
        imageview.setTag(message);
        gifImage.setTag(message);
        // Short captions are plain text; making the views non-clickable lets taps reach the parent
        // bubble listener.
        content.setClickable(false);
        more_text.setClickable(false);

      }
      content.setText(parseContent);
    }

    // GIF detection goes only by file name, case-insensitively: "Photo.GIF" counts as a GIF, and a
    // null name counts as not a GIF.
    boolean mIsGifFile = false;
    if (message.getFileName() != null) {
      mIsGifFile = message.getFileName().toLowerCase().endsWith(".gif");
    }

    if (message != null && !LocalStringUtils.isEmpty(message.getThumbPath())) {
      Bitmap bmp;
      // With the thumbnail on disk, a cached bitmap keyed by its path is preferred. Without read
      // permission the shared "default_image" entry is used instead of the file.
      if (message.isThumbExists()) {
        // load thumb
        if (cacheModule.getObjectFromMenory(message.getThumbPath()) != null) {
          if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
            bmp = ((Bitmap) cacheModule.getObjectFromMenory(message.getThumbPath()));
          } else {
            bmp = ((Bitmap) cacheModule.getObjectFromMenory("default_image"));
          }
        } else if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
          // First display decodes from disk and caches under the thumb path, so later binds of the
          // same row skip decoding.
          bmp = BitmapFactory.decodeFile(message.getThumbPath(), BitmapUtils.getBitmapOptions());
          cacheModule.putObjectToMemory(message.getThumbPath(), bmp);
        } else {
          bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.conversation_request_default_avatar, BitmapUtils.getBitmapOptions());
          cacheModule.putObjectToMemory("default_image", bmp);
        }
      } else {
        // load a small default image
        String deafult_img_key = mContext.getResources().toString();
        if (cacheModule.getObjectFromMenory(deafult_img_key) != null) {
          bmp = ((Bitmap) cacheModule.getObjectFromMenory(deafult_img_key));
        } else {
          bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.conversation_request_default_avatar, BitmapUtils.getBitmapOptions());
          cacheModule.putObjectToMemory(deafult_img_key, bmp);
        }
        // download the image
        if (message.getThumbStatus() != 14 && message.getThumbStatus() != 12)
          RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(), message.getMessageId(), 1, -1);

      }
      // GIF path: it tries to animate the full file. If the GIF library class is missing, or
      // construction throws (for example the file is not there yet), the static bitmap is shown
      // inside the same GifImageView instead.
      if (mIsGifFile) {
        try {
          gifImage.setImageDrawable(new GifDrawable(message.getFilePath()));
        } catch (NoClassDefFoundError e) {
          FinLog.logError(e);
          gifImage.setImageDrawable(new BitmapDrawable(mContext.getResources(), bmp));
        }
        catch (Exception e) {
          FinLog.d("ImageItemHolder", "Caught Exception >> " + e.getMessage());
          gifImage.setImageDrawable(new BitmapDrawable(mContext.getResources(), bmp));
        }
        // Size comes from the bitmap itself, not from the stored media dimensions used for static
        // images.
        RelativeLayout.LayoutParams lp = getImageLayoutParams(bmp, true);
        gifImage.setLayoutParams(lp);
        operating_view.setBackgroundColor(Color.TRANSPARENT);
        imageview.setVisibility(View.GONE);
        // Bubble and GIF container switch to wrap_content so the bubble hugs the GIF width instead
        // of keeping an earlier fixed width from a recycled row.
        operating_view_LayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        operating_view.setLayoutParams(operating_view_LayoutParams);
        operating_view.setBackgroundResource(R.drawable.chat_bubble_standard_3_og);
        content_layout_LayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        gif_layout.setLayoutParams(content_layout_LayoutParams);
        // The extra indicator image is shown only for Giphy-sourced GIFs.
        if (message.isGiphy()) {
          progress_gif.setVisibility(View.VISIBLE);
        } else {
          progress_gif.setVisibility(View.GONE);
        }
        gifImage.setVisibility(View.VISIBLE);
        // A reply-preview layout, when present, is stretched to the GIF width: direction 1 uses
        // the left one and 0 the right one. Other directions, such as 2, leave both untouched.
        if (mMsg.getDirection() == 1 && mMessageReplyContentLayoutLeft != null) {
          ViewGroup.LayoutParams mParam = mMessageReplyContentLayoutLeft.getLayoutParams();
          mParam.width = lp.width;
          mMessageReplyContentLayoutLeft.setLayoutParams(mParam);
        } else if (mMsg.getDirection() == 0 && mMessageReplyContentLayoutRight != null) {
          ViewGroup.LayoutParams mParam = mMessageReplyContentLayoutRight.getLayoutParams();
          mParam.width = lp.width;
          mMessageReplyContentLayoutRight.setLayoutParams(mParam);
        }

      } else {
        operating_view.setBackgroundResource(R.drawable.chat_bubble_standard_3_og);
        imageview.setImageBitmap(bmp);
        // Static images are sized from the message's stored media width and height; see
        // getImageLayoutParams for the aspect rules.
        imageview.setLayoutParams(getImageLayoutParams((int) message.getmMediaWidth(), (int) message.getmMediaHeight()));
        imageview.setVisibility(View.VISIBLE);
        progress_gif.setVisibility(View.GONE);
        gifImage.setVisibility(View.GONE);
      }

    } else {
      // No thumbnail path at all: only the cached placeholder is shown, sized from the bitmap, and
      // no download is requested here.
      Bitmap bmp;
      String deafult_img_key = mContext.getResources().toString();
      if (cacheModule.getObjectFromMenory(deafult_img_key) == null || cacheModule.getObjectFromMenory(deafult_img_key) == null) {
        bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.conversation_request_default_avatar, BitmapUtils.getBitmapOptions());
        cacheModule.putObjectToMemory(deafult_img_key, bmp);
      } else {
        bmp = ((Bitmap) cacheModule.getObjectFromMenory(deafult_img_key));
      }
      imageview.setImageBitmap(((Bitmap) cacheModule.getObjectFromMenory(deafult_img_key)));
      imageview.setLayoutParams(getImageLayoutParams(((Bitmap) cacheModule.getObjectFromMenory(deafult_img_key)), true));
      imageview.setVisibility(View.VISIBLE);
      progress_gif.setVisibility(View.GONE);
      gifImage.setVisibility(View.GONE);
    }


    // The upload overlay appears when the message status is 5 or the file status is 12. Its height
    // follows whichever image view is in use, with a minimum of 80 px.
    if (message.getMsgStatus() == 5 || message.getFileStatus() == 12) {
      int imageLayoutHeight = 0;
      if (mIsGifFile) {
        imageLayoutHeight = gifImage.getLayoutParams().height;
      } else {
        imageLayoutHeight = imageview.getLayoutParams().height;
      }
      if (imageLayoutHeight < 80) {
        imageLayoutHeight = 80;
      }
      // The overlay is split into a top gap and a bottom label. For a 400 px image at 25%,
      // progressBotH is 100, so the gap is 300 px and the label reads "25%". The gap shrinks as
      // the percentage rises, and at 0 it covers the full height.
      int curProgress = message.getProgressPercent();
      if (curProgress == 0) {
        progressTop.getLayoutParams().height = imageLayoutHeight;
      }
      progress.getLayoutParams().height = imageLayoutHeight;
      float progressBotH = (float) (imageLayoutHeight * (curProgress / 100.0));
      progressBottom.setText(String.valueOf(curProgress) + "%");
      progressTop.getLayoutParams().height = imageLayoutHeight - (int) progressBotH;
      progress.setVisibility(View.VISIBLE);
    } else {
      progress.setVisibility(View.GONE);
    }
    // Stores the progress container on the status image under the container's own id, so code
    // holding only that image can reach the overlay.
    progress_image.setTag(R.id.ll_uploading_progress_container, progress);
    messageStatus(message, temp_progress_image, progress_image);
    messageStatusInbox(message, progress_image_highlighted, progress_text, status_inbox_image);
    // Hidden after both status helpers have run, whatever visibility they gave it.
    progress_image.setVisibility(View.GONE);
    String cephFileId = message.getFileId();
    if (cephFileId != null) {
      cephFileId.startsWith("CEPH");
    }
  }

  /**
   * Fills the contact-side row. Unlike the sender side, it shows the contact header and extra
   * controls for session type 4, animates a GIF only once the whole file is on disk, and draws
   * download progress with a width as well as a height.
   */
  public void setUpLeftImage(MessageBase msg, View convertView) {

    MessageMultiple message = (MessageMultiple) msg;

    View operating_view = convertView.findViewById(R.id.operating_view);// operating_view
    TextView name = convertView.findViewById(R.id.input_item_chat_contact_name);
    TextView subject = convertView.findViewById(R.id.input_item_chat_contact_subject);
    LinearLayout receiver_subject_view = convertView.findViewById(R.id.user_head_view);// head
    showView(convertView, operating_view, name, subject, msg);

    View progress = convertView.findViewById(R.id.ll_downloading_progress_container);
    TextView progressTop = convertView.findViewById(R.id.tv_downloading_progress_gap);
    TextView progressBottom = convertView.findViewById(R.id.tv_downloading_progress);
    TextView content = convertView.findViewById(R.id.image_item_holder_content);
    TextView more_text = convertView.findViewById(R.id.image_item_holder_more_text);

    ImageView imageview = convertView.findViewById(R.id.chat_row_image_thumbnail);
    GifImageView gifImageView = convertView.findViewById(R.id.gif_drawable);
    LinearLayout imageview_operating_view = convertView.findViewById(R.id.chat_row_image_operating_view);
    ImageView progress_gif = convertView.findViewById(R.id.operation_view_gif_2);
    TextView preview_text = convertView.findViewById(R.id.previewtext);
    TextView file_size_text_view = convertView.findViewById(R.id.file_size);
    ImageView download = convertView.findViewById(R.id.left_image);
    ImageView forward = convertView.findViewById(R.id.center_image);
    TextView timeView = convertView.findViewById(R.id.input_item_chat_time_textview);
    // The time text is drawn white with a shadow so it stays readable over the image.
    messageTimeInbox(msg, timeView);
    timeView.setTextColor(mContext.getResources().getColor(R.color.white));
    timeView.setShadowLayer(6, 6, 6, mContext.getResources().getColor(R.color.message_time_shadow));

    imageview.setOnClickListener(imageOnClickListener);
    gifImageView.setOnClickListener(imageOnClickListener);

    // Session type 4 rows show the file size and two action buttons. Size uses integer division by
    // 1000: 2,560,000 bytes gives "2560 KB" and 999 bytes gives "0 KB".
    if (mSession.getSessionType() == 4) {
      View public_account_view = convertView.findViewById(R.id.public_account_view);
      public_account_view.setVisibility(View.VISIBLE);
      file_size_text_view.setVisibility(View.VISIBLE);
      file_size_text_view.setText((message.getFileSize() / 1000) + " KB");
      download.setOnClickListener(new ImageItemFirstClickListener(this, msg));
      forward.setOnClickListener(new ImageItemSecondClickListener(this, msg));
    } else {
      View public_account_view = convertView.findViewById(R.id.public_account_view);
      public_account_view.setVisibility(View.GONE);
    }

    // Long press on either image view goes to the same per-holder listener declared near the end
    // of this class.
    imageview.setOnLongClickListener(longClickListener);
    gifImageView.setOnLongClickListener(longClickListener);

    String parseContent = message.getContent();
    if (LocalStringUtils.isEmpty(parseContent)) {
      content.setVisibility(View.GONE);
      more_text.setVisibility(View.GONE);
      imageview.setTag(message);
      gifImageView.setTag(message);
    } else {
      content.setVisibility(View.VISIBLE);
      if (parseContent.trim().length() > 5000) {
        more_text.setVisibility(View.VISIBLE);
        more_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        more_text.setTextColor(Color.BLUE);
        parseContent = subTextContent(parseContent, 5000);
        operating_view.setOnClickListener(null);
        imageview.setTag(message);
        gifImageView.setTag(message);
        content.setTag(message);
        more_text.setTag(message);
      } else {
        more_text.setVisibility(View.GONE);
        imageview.setTag(message);
        gifImageView.setTag(message);
        content.setClickable(false);
        more_text.setClickable(false);

      }
      content.setText(parseContent);
    }

    String cephFileId;
    int curProgress = 0;
    // set only when a complete gif file is shown
    boolean isHasThumbSet = false;
    boolean mIsGifFile = false;
    if (message.getFileName() != null) {
      mIsGifFile = message.getFileName().toLowerCase().endsWith(".gif");
    }
    if (message != null && !LocalStringUtils.isEmpty(message.getThumbPath())) {
      Bitmap bmp = null;
      if (message.isThumbExists()) {// load thumb
        // Same lookup as the sender side, in reverse order. Without read permission, the
        // placeholder decoded here is what the sender side later reads back under "default_image".
        if (cacheModule.getObjectFromMenory(message.getThumbPath()) == null) {
          if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
            bmp = BitmapFactory.decodeFile(message.getThumbPath(), BitmapUtils.getBitmapOptions());
            cacheModule.putObjectToMemory(message.getThumbPath(), bmp);
          } else {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.conversation_request_default_avatar, BitmapUtils.getBitmapOptions());
            cacheModule.putObjectToMemory("default_image", bmp);
          }
        } else {
          if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
            bmp = ((Bitmap) cacheModule.getObjectFromMenory(message.getThumbPath()));
          } else {
            bmp = ((Bitmap) cacheModule.getObjectFromMenory("default_image"));
          }
        }
      } else {// load a small default image
        String deafult_img_key = mContext.getResources().toString();
        if (cacheModule.getObjectFromMenory(deafult_img_key) != null && cacheModule.getObjectFromMenory(deafult_img_key) != null) {
          bmp = ((Bitmap) cacheModule.getObjectFromMenory(deafult_img_key));
        } else {
          bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.conversation_request_default_avatar, BitmapUtils.getBitmapOptions());
          cacheModule.putObjectToMemory(deafult_img_key, bmp);
        }
        // The download request is skipped when the main listener or the session is absent, so
        // binding does not depend on them.
        if (RcsAppContext.instance.getMainListener() != null && mSession != null) {
          if (message.getThumbStatus() != 14 && message.getThumbStatus() != 12) {
            RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(), message.getMessageId(), 1, -1);
          }
        }
      }
      // Built only to confirm the GIF file is complete before trying to animate it.
      File mGifFile = new File(message.getFilePath());
      if (mIsGifFile) {
        // A GIF is animated only when the file on disk matches the expected size. A file of 40,000
        // bytes out of 120,000 falls through to the static thumbnail with the operating overlay
        // visible.
        if (mGifFile.exists() && mGifFile.length() == message.getFileSize()) {
          operating_view.setBackgroundColor(Color.TRANSPARENT);
          try {
            gifImageView.setImageDrawable(new GifDrawable(message.getFilePath()));
          } catch (NoClassDefFoundError e) {
            FinLog.logError(e);
            gifImageView.setImageDrawable(new BitmapDrawable(mContext.getResources(), bmp));
          }
          catch (Exception e) {
            FinLog.logException(e);
            gifImageView.setImageDrawable(new BitmapDrawable(mContext.getResources(), bmp));
          }
          if (message.isGiphy()) {
            progress_gif.setVisibility(View.VISIBLE);
          } else {
            progress_gif.setVisibility(View.GONE);
          }
          gifImageView.setLayoutParams(getImageLayoutParams(bmp, false));
          imageview.setVisibility(View.GONE);
          gifImageView.setVisibility(View.VISIBLE);
          imageview_operating_view.setVisibility(View.GONE);
          progressBottom.setVisibility(View.GONE);
          // The bubble and the contact header are set to the GIF width so the name row lines up
          // with the image.
          ViewGroup.LayoutParams contentlp = operating_view.getLayoutParams();
          contentlp.width = gifImageView.getLayoutParams().width;
          ViewGroup.LayoutParams nameLp = receiver_subject_view.getLayoutParams();
          nameLp.width = gifImageView.getLayoutParams().width;
          receiver_subject_view.setLayoutParams(nameLp);
          operating_view.setLayoutParams(contentlp);
          isHasThumbSet = true;
        } else {
          RelativeLayout.LayoutParams layoutParams = getImageLayoutParams(bmp, false);
          // The thumbnail is placed under the contact name, and the overlay stays visible while
          // the full GIF is not yet available.
          layoutParams.addRule(RelativeLayout.BELOW, R.id.input_item_chat_contact_name);
          imageview.setImageBitmap(bmp);
          imageview.setLayoutParams(layoutParams);
          imageview.setVisibility(View.VISIBLE);
          progress_gif.setVisibility(View.GONE);
          gifImageView.setVisibility(View.GONE);
          imageview_operating_view.setVisibility(View.VISIBLE);
          progressBottom.setVisibility(View.GONE);
          ViewGroup.LayoutParams contentlp = operating_view.getLayoutParams();
          contentlp.width = layoutParams.width;
          ViewGroup.LayoutParams nameLp = receiver_subject_view.getLayoutParams();
          nameLp.width = contentlp.width;
          receiver_subject_view.setLayoutParams(nameLp);
          operating_view.setLayoutParams(contentlp);
        }
      } else {
        // Non-GIF images use the stored media dimensions and hide the overlay; the bubble and
        // header widths follow the computed image width.
        RelativeLayout.LayoutParams layoutParams = getImageLayoutParams((int) message.getmMediaWidth(), (int) message.getmMediaHeight());
        layoutParams.addRule(RelativeLayout.BELOW, R.id.input_item_chat_contact_name);
        imageview.setImageBitmap(bmp);
        imageview.setLayoutParams(layoutParams);
        imageview.setVisibility(View.VISIBLE);
        progress_gif.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        imageview_operating_view.setVisibility(View.GONE);
        ViewGroup.LayoutParams contentlp = operating_view.getLayoutParams();
        contentlp.width = layoutParams.width;
        ViewGroup.LayoutParams nameLp = receiver_subject_view.getLayoutParams();
        nameLp.width = contentlp.width;
        receiver_subject_view.setLayoutParams(nameLp);
        operating_view.setLayoutParams(contentlp);
      }
    } else {
      // No thumbnail path: the cached placeholder is shown, sized from media dimensions and placed
      // under the contact name.
      Bitmap bmp = null;
      if (cacheModule.getObjectFromMenory(mContext.getResources().toString()) == null || cacheModule.getObjectFromMenory(mContext.getResources().toString()) == null) {
        bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.conversation_request_default_avatar, BitmapUtils.getBitmapOptions());
        cacheModule.putObjectToMemory(mContext.getResources().toString(), bmp);
      } else {
        bmp = ((Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString()));
      }
      RelativeLayout.LayoutParams layoutParams = getImageLayoutParams((int) message.getmMediaWidth(),
              (int) message.getmMediaHeight());
      layoutParams.addRule(RelativeLayout.BELOW, R.id.input_item_chat_contact_name);
      imageview.setImageBitmap(((Bitmap) bmp));
      imageview.setLayoutParams(layoutParams);
      imageview.setVisibility(View.VISIBLE);
      progress_gif.setVisibility(View.GONE);
      gifImageView.setVisibility(View.GONE);
    }
    // For session type 4 with file status 10, the overlay is shown again. The preview text appears
    // only for GIFs.
    if (message.getFileStatus() == 10
        && mSession.getSessionType() == 4) {
      imageview_operating_view.setVisibility(View.VISIBLE);
      if (mIsGifFile) {
        preview_text.setVisibility(View.VISIBLE);
      } else {
        preview_text.setVisibility(View.GONE);
      }
    }
    // File status 12 draws the download overlay with the same gap arithmetic as the sender side.
    // Width is copied from the active image view too, and the GIF view is measured only when it is
    // actually visible.
    if (message.getFileStatus() == 12) {
      // progress
      imageview_operating_view.setVisibility(View.GONE);
      progressBottom.setVisibility(View.VISIBLE);
      int imageLayoutHeight = 0;
      int imageLayoutWidth = 0;
      if (mIsGifFile && gifImageView.getVisibility() == View.VISIBLE) {
        imageLayoutHeight = gifImageView.getLayoutParams().height;
        imageLayoutWidth = gifImageView.getLayoutParams().width;
      } else {
        imageLayoutHeight = imageview.getLayoutParams().height;
        imageLayoutWidth = imageview.getLayoutParams().width;
      }
      if (imageLayoutHeight < 80) {
        imageLayoutHeight = 80;
      }
      curProgress = message.getProgressPercent();
      if (curProgress == 0) {
        progressTop.getLayoutParams().height = imageLayoutHeight;
      }
      progress.getLayoutParams().height = imageLayoutHeight;
      progress.getLayoutParams().width = imageLayoutWidth;
      float progressBotH = (float) (imageLayoutHeight * (curProgress / 100.0));
      progressBottom.setText(String.valueOf(curProgress) + "%");
      progressTop.getLayoutParams().height = imageLayoutHeight - (int) progressBotH;
      progress.setVisibility(View.VISIBLE);
    } else {
      // The overlay is hidden here only when a complete GIF is on screen; other cases keep what
      // the branches above chose.
      if (isHasThumbSet) {
        imageview_operating_view.setVisibility(View.GONE);
      }
      progress.setVisibility(View.GONE);
    }
    cephFileId = message.getFileId();
    if (cephFileId != null) {
      cephFileId.startsWith("CEPH");
    }
  }

  /**
   * Width is 70% of the screen width in pixels. Wider-than-tall images keep their aspect ratio: on
   * a 1080 px screen the width is 756, and a 1200x800 image gets 800*756/1200 = 504 px of height.
   * Square or portrait images get a fixed 250dp height, and a zero width, meaning unknown
   * dimensions, gives 200dp.
   */
  protected RelativeLayout.LayoutParams getImageLayoutParams(int w, int h) {
    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
    int width = (int) (metrics.widthPixels * 0.7);
    int defaultHeight = DipPixUtil.dip2px(mContext, 250f);
    if (w != 0) {
      return
          w > h ? new RelativeLayout.LayoutParams(width, h * width / w)
              : w <= h ? new RelativeLayout.LayoutParams(width, defaultHeight)
              : null;
    } else {
      return new RelativeLayout.LayoutParams(width, DipPixUtil.dip2px(mContext, 200));
    }
  }

  /**
   * Created once per holder with a reference back to it, and shared by both image views in the
   * contact-side layout.
   */
  View.OnLongClickListener longClickListener = new ImageItemLongClickListener(this);

  /**
   * Static setter, so the callback set last is used by every holder.
   */
  public static void setOnShareListener(OnChannelShareClick shareClick) {
    onShareClick = shareClick;
  }

  @Override
  public boolean need2Refresh(Object obj) {
    return true;
  }


}
