/*
 * Shows sticker/emoticon messages and drives their download. Each bind looks up the EmoticonBean
 * for the message's file id: first in the CacheModule memory cache, then in the emoticon store,
 * then in the package manager, caching any bean found. A bean whose file is neither ready nor
 * local is shown by its status: 1 shows a download percentage, 3 shows a resend view, and 2 is
 * switched to 1 while a download is requested. A ready or local file is played through
 * MovieManager. A message with no bean gets one created from it and downloaded. Right-hand rows
 * also show delivery status; left-hand rows show the time.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.manager.MovieManager;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.utils.CacheModule;

public class EmoticonItemHolder extends AbsMessageItemHolder {
    /**
     * Set in initView from the CacheModule singleton, so binds must come after initView.
     */
    private CacheModule cacheModule;

    /**
     * Function to Init Item View.
     */
    @Override
    public View initView(Activity context, MessageAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
        type = 6;
        cacheModule = CacheModule.getInstance();
        convertView = View.inflate(context, R.layout.item_emoticon, null);
        initView(convertView, R.id.chat_from_emoticon_container, R.id.chat_to_emoticon_container);
        return convertView;
    }

    @Override
    public void displayItemView(Activity context, Object object, int length, int sessionId, int paddingTop, boolean isSelectMode) {
        super.displayItemView(context, object, length, sessionId, paddingTop, isSelectMode);
        // Directions 0 and 2 go to the right-hand view; any other direction goes to the left.
        if ((mMsg.getDirection() == 0 || mMsg.getDirection() == 2)) {
            setUpRightEmoticon(mMsg, mRightView);
        } else {
            setUpLeftEmoticon(mMsg, mLeftView);
        }
    }

    @Override
    public boolean need2Refresh(Object object) {
        return true;
    }

    public void setUpRightEmoticon(MessageBase msg,View convertView) {
        // The message must be a MessageMultiple, or this cast throws ClassCastException.
        final MessageMultiple msgText = (MessageMultiple) msg;
        View mRightContainerView = convertView.findViewById(R.id.chat_to_container_st);
        showView(convertView, mRightContainerView, null, null, msg);
        mRightContainerView.setTag(msgText);
        mRightContainerView.setOnClickListener(gifPlayListener);
        ImageView mRightStatus = convertView.findViewById(R.id.chat_status_iv);
        ImageView mRightStatusInbox = convertView.findViewById(R.id.chat_status_iv_inbox);
        TextView mRightTimeStamp = convertView.findViewById(R.id.chat_time_stamp);
        ImageView mRightlabelInbox = convertView.findViewById(R.id.chat_label_iv_inbox);
        ImageView mRightImageInbox = convertView.findViewById(R.id.chat_inbox_normal_iv_right);
        final CustomImageView emoticonStatus = convertView.findViewById(R.id.chat_content_iv_st);
        final TextView resendEmoticon = convertView.findViewById(R.id.chat_content_resend_er);
        final TextView mProgress = convertView.findViewById(R.id.chat_content_pb);
        final View mRoot = convertView.findViewById(R.id.percent_layout);
        // The background is cleared first; the not-ready branches below set the panel background
        // again.
        mRightContainerView.setBackgroundDrawable(null);
        int currentSize = 0;
        EmoticonBean emoticon = null;
        // A cached bean is used as is. Otherwise the store is asked, then the package manager, and
        // a found bean is cached so later binds of the same file id skip both lookups.
        if(cacheModule.getObjectFromMenory(msgText.getFileId()) != null &&
                cacheModule.getObjectFromMenory(msgText.getFileId())!= null)
        {
            emoticon = (EmoticonBean) cacheModule.getObjectFromMenory(msgText.getFileId());
        }else {
            emoticon = RcsAppContext.instance.getEmoticonStore().getStickerEmoticonById(msgText.getFileId());
            if(emoticon == null){
                emoticon = RcsAppContext.instance.getEmoticonPackageManager().getEmoticonBean(msgText.getFileId());
            }
            if(emoticon != null){
                cacheModule.putObjectToMemory(msgText.getFileId(),emoticon);
            }
        }
        // The old movie, the percentage view and the resend view are reset before branching, so a
        // bind shows only the state of this message.
        emoticonStatus.setMovie(null);
        mRoot.setVisibility(View.GONE);
        resendEmoticon.setVisibility(View.GONE);
        if (emoticon != null) {
            FinLog.i(this, "onReceive-> status= " + emoticon.getStatus());
            // Status only matters while the file is neither ready nor local; any other status
            // value in this branch leaves the view in its reset state.
            if (!emoticon.isFileReady() && !emoticon.isLocal()) {
                if (emoticon.getStatus() == 1) {
                    currentSize = emoticon.getCurrentSize();

                    // The size check avoids dividing by zero. The percentage uses integer
                    // division: 300 of 1200 gives 300 * 100 / 1200 = 25, shown as "25%".
                    if (emoticon.getFileSize() > 0) {
                        mProgress.setText((currentSize * 100) / (emoticon.getFileSize()) + "%");
                        mRoot.setVisibility(View.VISIBLE);
                    } else {
                        mRoot.setVisibility(View.GONE);
                    }
                    emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
                    mRightContainerView.setBackgroundResource(R.drawable.bg_panel);

                } else if (emoticon.getStatus() == 3) {
                    // Status 3 clears the percentage text and shows the resend view.
                    mProgress.setText("");
                    resendEmoticon.setVisibility(View.VISIBLE);
                    emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
                    mRightContainerView.setBackgroundResource(R.drawable.bg_panel);
                } else if (emoticon.getStatus() == 2) {
                    mProgress.setText("");
                    emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
                    mRightContainerView.setBackgroundResource(R.drawable.bg_panel);
                    // Status is set to 1 before the download is requested, so the next bind shows
                    // progress instead of requesting it again.
                    emoticon.setStatus(1);

                    // The request carries the package id, file id, size and path taken from the
                    // bean.
                    RcsAppContext.instance.getMainListener().downloadEmoticon(5,
                            emoticon.getPackageId(), emoticon.getFileId(), emoticon.getFileSize(), emoticon.getPath());
                }
            } else {
                // A ready or local file is played; the view is tagged with its file id before
                // MovieManager fills it.
                mProgress.setText("");
                emoticonStatus.setTag(emoticon.getFileId());
                MovieManager.getInstance().getMovie(emoticon, emoticonStatus);
            }
        } else {
            emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);

            // With no bean found anywhere, one is built from the message and downloaded. It is not
            // put into the cache here, so the next bind repeats the lookups.
            emoticon = RcsAppContext.instance.getEmoticonPackageManager().createEmoticon(msgText);
            RcsAppContext.instance
                    .getMainListener()
                    .downloadEmoticon(5, emoticon.getPackageId(), emoticon.getFileId(),
                            emoticon.getFileSize(), emoticon.getPath());
        }
        // Only the right-hand row updates sent-status and inbox views.
        messageStatus(msgText, mRightStatus, mRightlabelInbox);
        messageStatusInbox(msgText, mRightStatusInbox, mRightTimeStamp, mRightImageInbox);
    }

    public void setUpLeftEmoticon(MessageBase msg,View convertView) {
        final MessageMultiple msgText = (MessageMultiple) msg;
        View mLeftContainerView = convertView.findViewById(R.id.chat_from_container_st);
        mLeftContainerView.setTag(msgText);
        mLeftContainerView.setOnClickListener(gifPlayListener);
        TextView mLeftStatus = convertView.findViewById(R.id.group_name);
        TextView mLeftlabel = convertView.findViewById(R.id.group_time);
        showView(convertView, mLeftContainerView, mLeftStatus, mLeftlabel, msg);
        final CustomImageView emoticonStatus = convertView.findViewById(R.id.chat_content_iv_ft);
        final TextView resendEmoticon = convertView.findViewById(R.id.chat_content_resendl_er);
        final TextView mProgress = convertView.findViewById(R.id.chat_content_pbl);
        final View mRoot = convertView.findViewById(R.id.percent_layout_l);
        TextView mLeftTimeStamp = convertView.findViewById(R.id.chat_time_stamp);
        // The left-hand row shows only the time instead of status icons.
        messageTimeInbox(msg,mLeftTimeStamp);
        EmoticonBean emoticon = null;
        if(cacheModule.getObjectFromMenory(msgText.getFileId()) != null &&
                cacheModule.getObjectFromMenory(msgText.getFileId())!= null)
        {
            emoticon = (EmoticonBean) cacheModule.getObjectFromMenory(msgText.getFileId());
        }else {
            emoticon = RcsAppContext.instance.getEmoticonStore().getStickerEmoticonById(msgText.getFileId());
            if(emoticon == null){
                emoticon = RcsAppContext.instance.getEmoticonPackageManager().getEmoticonBean(msgText.getFileId());
            }
            if(emoticon != null){
                cacheModule.putObjectToMemory(msgText.getFileId(),emoticon);
            }
        }
        mRoot.setVisibility(View.GONE);
        resendEmoticon.setVisibility(View.GONE);
        emoticonStatus.setMovie(null);
        if (emoticon != null) {
            // The left side follows the same status rules as the right, using its own view ids.
            if (!emoticon.isFileReady() && !emoticon.isLocal()) {
                if (emoticon.getStatus() == 1) {
                    int currentSize = emoticon.getCurrentSize();
                    // With no known size nothing else changes, since the percentage view was
                    // already hidden above.
                    if (emoticon.getFileSize() > 0) {
                        mProgress.setText((currentSize * 100) / (emoticon.getFileSize()) + "%");
                        mRoot.setVisibility(View.VISIBLE);
                    }
                    emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
                    mLeftContainerView.setBackgroundResource(R.drawable.bg_panel_left);

                } else if (emoticon.getStatus() == 3) {
                    resendEmoticon.setVisibility(View.VISIBLE);
                    emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
                    mLeftContainerView.setBackgroundResource(R.drawable.bg_panel_left);
                    mProgress.setText("");
                } else if (emoticon.getStatus() == 2) {
                    emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
                    mLeftContainerView.setBackgroundResource(R.drawable.bg_panel_left);
                    mProgress.setText("");
                    emoticon.setStatus(1);
                    RcsAppContext.instance.getMainListener().downloadEmoticon(5,
                            emoticon.getPackageId(), emoticon.getFileId(), emoticon.getFileSize(), emoticon.getPath());
                }
            } else {
                emoticonStatus.setTag(emoticon.getFileId());
                MovieManager.getInstance().getMovie(emoticon, emoticonStatus);
                // Only a playable left-hand sticker drops its panel background; the not-ready
                // states set bg_panel_left instead.
                mLeftContainerView.setBackgroundDrawable(null);
                mProgress.setText("");
            }
        } else {
            emoticonStatus.setBackgroundResource(R.drawable.bg_bg_emoji_right);
            // Same fallback as the right side: the bean is built from the message and the download
            // is requested without caching it.
            emoticon = RcsAppContext.instance.getEmoticonPackageManager().createEmoticon(msgText);
            RcsAppContext.instance.getMainListener().downloadEmoticon(5, emoticon.getPackageId(),
                    emoticon.getFileId(), emoticon.getFileSize(), emoticon.getPath());
        }
    }
}
