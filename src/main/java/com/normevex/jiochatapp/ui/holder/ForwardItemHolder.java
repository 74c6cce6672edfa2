/*
 * Binds forwarded-content messages into a chat row, showing title, description, platform name and
 * a thumbnail; direction 0 or 2 uses the right-hand layout, any other value the left. initView
 * caches the CacheModule singleton and the screen width, which both set-up methods use to size the
 * thumbnail area and load thumbnails through setUpThumbnail. setUpThumbnail serves bitmaps from
 * the in-memory cache, or decodes and caches them on a miss, or falls back to a shared
 * placeholder. It also asks the main listener to download a thumbnail that is not ready. Only
 * right-hand rows show send-status icons; left-hand rows show just the time.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageForward;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.R;

public class ForwardItemHolder extends AbsMessageItemHolder {

    /**
     * Set in initView and dereferenced by setUpThumbnail, so initView must run before any bind.
     */
    private CacheModule cacheModule;

    @Override
    public boolean need2Refresh(Object object) {
        // For an equal item this returns true only when the message status is unchanged, false
        // when it differs; a different item returns true. Both objects must be MessageForward or
        // the casts throw, and a null object throws from equals.
        if (object.equals(item)) {
            MessageForward item1 = (MessageForward) object;
            MessageForward item2 = (MessageForward) item;
            if (item1.getMsgStatus() == item2.getMsgStatus()) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public View initView(Activity context, MessageAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
        // Fetched once here because setUpThumbnail uses it on every bind.
        cacheModule = CacheModule.getInstance();
        type = 15;
        // Screen width in pixels, read once; both sides subtract 140 dp from it to size the
        // thumbnail area.
        mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
        convertView = View.inflate(context, 2131558887, null);
        initView(convertView, 2131364498, 2131364549);
        return convertView;
    }

    @Override
    public void displayItemView(Activity context, Object msg, int first, int last, int voiceAnimationIndex,
                                boolean isBottomMessage) {
        // The base call runs first so that mMsg and the side views read below reflect msg.
        super.displayItemView(context, msg, first, last, voiceAnimationIndex, isBottomMessage);
        if (mMsg.getDirection() == 0 || mMsg.getDirection() == 2)
            setUpRightForward(mMsg, mRightView);
        else
            setUpLeftForward(mMsg, mLeftView);
    }

    /**
     * Handles three cases: image path present and thumbnail ready, path present but not ready, or
     * no message or path. The placeholder is shared across rows under the cache key "2131233558",
     * so it is decoded once and then reused.
     */
    private void setUpThumbnail(ImageView view, MessageForward message) {
        Bitmap icon = null;
        if (message != null && !LocalStringUtils.isEmpty(message.getImagePath())) {
            if (message.isThumbReady()) {
                // A ready thumbnail is looked up by its image path; the cache is read twice, once
                // to test and once to fetch.
                if (cacheModule.getObjectFromMenory(message.getImagePath()) != null) {
                    icon = (Bitmap) cacheModule.getObjectFromMenory(message.getImagePath());
                } else {
                    String path = message.getImagePath();
                    // On a cache miss the file is decoded with BitmapUtils options, and the bitmap
                    // is cached under its path only if decoding succeeded.
                    icon = BitmapFactory.decodeFile(path, BitmapUtils.getBitmapOptions());
                    if (icon != null) {
                        cacheModule.putObjectToMemory(message.getImagePath(), icon);
                    } else {
                        // A failed decode shows the placeholder and caches only the placeholder,
                        // so the next bind tries decoding the file again.
                        icon = BitmapFactory.decodeResource(mContext.getResources(), 2131233558,
                                BitmapUtils.getBitmapOptions());
                        cacheModule.putObjectToMemory("2131233558", icon);
                    }
                }
            } else {
                // A thumbnail that is not ready yet is shown as the placeholder.
                if (cacheModule.getObjectFromMenory("2131233558") != null) {
                    icon = (Bitmap) cacheModule.getObjectFromMenory("2131233558");
                } else {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), 2131233558,
                            BitmapUtils.getBitmapOptions());
                    cacheModule.putObjectToMemory("2131233558", icon);
                }
                // Asks the main listener to download the thumbnail with the session and message
                // ids unless thumb status is 14 or 12; with any other status, each bind sends the
                // request again. mSession must be non-null here.
                if (message.getThumbStatus() != 14 && message.getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(),
                            message.getMessageId(), 1, -1);
                }
            }
        } else {
            // A null message or empty image path also gets the placeholder, with no download
            // request.
            if (cacheModule.getObjectFromMenory("2131233558") != null) {
                icon = (Bitmap) cacheModule.getObjectFromMenory("2131233558");
            } else {
                icon = BitmapFactory.decodeResource(mContext.getResources(), 2131233558,
                        BitmapUtils.getBitmapOptions());
                cacheModule.putObjectToMemory("2131233558", icon);
            }
        }
        view.setImageBitmap(icon);
    }

    private void setUpRightForward(MessageBase msg, View view) {
        final MessageForward message = (MessageForward) msg;
        View fileAreaLayout = view.findViewById(R.id.forward_item_holder_file_area_layout);

        View thumbnailLayout = view.findViewById(R.id.thumbnail_layout);
        ViewGroup.LayoutParams layoutParams = thumbnailLayout.getLayoutParams();
        // Thumbnail area width is screen width minus 140 dp; if dip2px gives 420 px for 140 dp, a
        // 1080-px screen yields 660 px. It is set on every bind because the row may be reused.
        layoutParams.width = mScreenWidth - DipPixUtil.dip2px(mContext, 140);
        thumbnailLayout.setLayoutParams(layoutParams);

        showView(view, fileAreaLayout, null, null, msg);

        // Taps on the forwarded content go to forWardListener.
        fileAreaLayout.setOnClickListener(forWardListener);
        TextView title = view.findViewById(R.id.forward_item_holder_title);
        ImageView thumbnail = view.findViewById(R.id.forward_item_holder_thumbnail);
        TextView content = view.findViewById(R.id.forward_item_holder_content);
        TextView channel = view.findViewById(R.id.channel);
        ImageView sendState = view.findViewById(R.id.im_send_succss_iv);
        TextView time = view.findViewById(R.id.file_item_holder_time);
        ImageView failState = view.findViewById(R.id.read_iv);
        ImageView sendFailState = view.findViewById(R.id.im_send_failed_iv);
        ImageView messageState = view.findViewById(R.id.im_sending_iv);
        String strTitle = message.getTitle();
        // The title is shown when it is present and hidden when it is empty, so a reused row
        // matches the message it currently shows.
        if (!TextUtils.isEmpty(strTitle)) {
            title.setVisibility(View.VISIBLE);
            title.setText(strTitle);
        } else {
            title.setVisibility(View.GONE);
        }
        content.setText(message.getDescription());
        // The channel line is hidden when the platform name is empty and shown otherwise, so a
        // reused row never keeps the previous message's channel.
        if (TextUtils.isEmpty(message.getPlatformName())) {
            channel.setVisibility(View.GONE);
        } else {
            channel.setVisibility(View.VISIBLE);
            channel.setText(message.getPlatformName());
        }
        setUpThumbnail(thumbnail, message);

        // Right-hand rows get both status-icon calls; the left side calls only messageTimeInbox.
        messageStatus(message, messageState, sendFailState);
        messageStatusInbox(message, sendState, time, failState);
    }

    private void setUpLeftForward(MessageBase msg, View view) {
        final MessageForward message = (MessageForward) msg;
        View fileAreaLayout = view.findViewById(R.id.forward_item_holder_file_area_layout_0a01);

        View thumbnailLayout = view.findViewById(R.id.thumbnail_layout);
        ViewGroup.LayoutParams layoutParams = thumbnailLayout.getLayoutParams();
        // Same width rule as the right side, so thumbnail areas match on both sides.
        layoutParams.width = mScreenWidth - DipPixUtil.dip2px(mContext, 140);
        thumbnailLayout.setLayoutParams(layoutParams);


        // Left rows also hand the head-icon and right-button text views to showView.
        showView(view, fileAreaLayout, (TextView) view.findViewById(R.id.left_head_icon), (TextView) view.findViewById(R.id.tex_right_button), msg);

        fileAreaLayout.setOnClickListener(forWardListener);
        TextView title = view.findViewById(R.id.forward_item_holder_title);
        ImageView thumbnail = view.findViewById(R.id.forward_item_holder_thumbnail);
        TextView content = view.findViewById(R.id.forward_item_holder_content);
        // The channel view id here differs from the R.id.channel used on the right side.
        TextView channel = view.findViewById(R.id.forward_item_holder_channel);
        TextView time = view.findViewById(R.id.file_item_holder_time);

        String strTitle = message.getTitle();
        if (!TextUtils.isEmpty(strTitle)) {
            title.setVisibility(View.VISIBLE);
            title.setText(strTitle);
        } else {
            title.setVisibility(View.GONE);
        }
        content.setText(message.getDescription());

        if (TextUtils.isEmpty(message.getPlatformName())) {
            channel.setVisibility(View.GONE);
        } else {
            channel.setVisibility(View.VISIBLE);
            channel.setText(message.getPlatformName());
        }
        setUpThumbnail(thumbnail, message);
        // Left rows show only the time, with no send-status icons.
        messageTimeInbox(msg, time);
    }
}
