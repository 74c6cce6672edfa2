/*
 * Binds a file message into a chat row, using the right-hand layout for direction 0 or 2 and the
 * left-hand layout otherwise. initView inflates the row once and stores the context and adapter.
 * displayItemView lets the base class bind the message, then fills in name, type icon, size and
 * type label. It then switches between a progress bar with a cancel icon and the time and status
 * area. Both sides tag the cancel icon with the message for the shared mCancelSendListener and
 * send taps on the file area to fileOnClickListener.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import app.chat.click.MessageAdapter;

import java.io.File;
import com.normevex.jiochatapp.R;

/**
 * Holder for file messages.
 */
public class FileItemHolder extends AbsMessageItemHolder {
    @Override
    public boolean need2Refresh(Object object) {
        // Returns true for every object, so a file row is never skipped when a caller asks whether
        // to redraw it.
        return true;
    }

    @Override
    public View initView(Activity context, MessageAdapter adapter) {
        // Stored in inherited fields before the row is inflated.
        this.mContext = context;
        this.mAdapter = adapter;

        type = 4;
        convertView = View.inflate(context, R.layout.layout_conference_custom_notification, null);
        initView(convertView, 2131364497, 2131364548);
        return convertView;
    }

    @Override
    public void displayItemView(Activity context, Object msg, int first, int last, int voiceAnimationIndex,
                                boolean isBottomMessage) {
        // mMsg and the side views read below are inherited state, so the base call runs first to
        // bind them to msg.
        super.displayItemView(context, msg, first, last, voiceAnimationIndex, isBottomMessage);
        // Directions 0 and 2 render on the right; every other value renders on the left.
        if (mMsg.getDirection() == 0 || mMsg.getDirection() == 2)
            setUpRightFile(mMsg, mRightView);
        else
            setUpLeftFile(mMsg, mLeftView);
    }

    public void setUpRightFile(MessageBase msg, View view) {
        // The cast assumes only MessageMultiple items reach this holder; any other type throws
        // ClassCastException.
        final MessageMultiple message = (MessageMultiple) msg;
        View fileAreaLayout = view.findViewById(R.id.file_area_layout);
        // The right side passes null for the head-icon and button views, unlike setUpLeftFile.
        showView(view, fileAreaLayout, null, null, msg);

        TextView filename = view.findViewById(R.id.filename);
        TextView fileSize = view.findViewById(R.id.file_item_holder_file_size);
        ImageView fileSrc = view.findViewById(R.id.file_src);
        ImageView sendState = view.findViewById(R.id.im_sending_iv);
        ImageView sendState_inbox = view.findViewById(R.id.im_send_succss_iv);
        ImageView failState = view.findViewById(R.id.im_send_failed_iv);
        ImageView failState_inbox = view.findViewById(R.id.read_iv);
        ProgressBar progressbar = view.findViewById(R.id.file_item_holder_progressbar);
        ImageView cancelIcon = view.findViewById(R.id.cancel_icon);
        TextView time = view.findViewById(R.id.file_item_holder_time);
        final TextView fileType = view.findViewById(R.id.file_type);

        // The shown name is the last segment of the stored path, so a path ending in report.pdf
        // shows report.pdf; getFilePath() must be non-null, since new File(null) throws
        // NullPointerException.
        File mFile = new File(message.getFilePath());
        filename.setText(mFile.getName());
        fileSize.setText(FileUtils.getFileSize(message.getFileSize()));
        fileSrc.setImageResource(FileBrowserUtils.getResId(message.getFilePath()));
        // Message status 5 or file status 12 selects the in-progress look: progress bar and cancel
        // icon shown, time and both status icons hidden.
        if (message.getMsgStatus() == 5
                || message.getFileStatus() == 12) {
            sendState.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
            failState_inbox.setVisibility(View.GONE);
            progressbar.setProgress(message.getProgressPercent());
            time.setVisibility(View.GONE);
            sendState_inbox.setVisibility(View.GONE);

        } else {
            // Otherwise the time and status area return and messageStatus and messageStatusInbox
            // choose the icons; visibilities are set both ways because rows are reused.
            sendState.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            failState_inbox.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            messageStatus(message, sendState, failState);
            messageStatusInbox(message, sendState_inbox, time, failState_inbox);

        }

        // Runs after messageStatus, so whatever that call set, this icon ends up hidden in file
        // rows.
        failState.setVisibility(View.GONE);
        String type = FileBrowserUtils.getExtenstionType(mFile.getName());
        // Label is the extension type, two spaces, then the one-decimal size; if those calls give
        // "PDF" and "1.5 MB", the text is "PDF  1.5 MB".
        fileType.setText(type + "  " + FileUtils.getFileSizeWithSingleDecimal(message.getFileSize()));
        fileAreaLayout.setOnClickListener(fileOnClickListener);
        // The tag carries the message to mCancelSendListener, which receives only the clicked
        // view.
        cancelIcon.setTag(msg);
        cancelIcon.setOnClickListener(mCancelSendListener);

    }

    public void setUpLeftFile(MessageBase msg, View view) {
        // Same MessageMultiple cast precondition as the right side.
        final MessageMultiple message = (MessageMultiple) msg;

        View fileAreaLayout = view.findViewById(R.id.file_item_holder_file_area_layout);
        // Left rows also hand the head-icon and right-button text views to showView.
        showView(view, fileAreaLayout, (TextView) view.findViewById(R.id.left_head_icon), (TextView) view.findViewById(R.id.tex_right_button), msg);
        TextView filename = view.findViewById(R.id.file_item_holder_filename);
        TextView fileSize = view.findViewById(R.id.file_item_holder_file_size_09f6);
        ImageView fileSrc = view.findViewById(R.id.file_item_holder_file_src);
        ImageView cancelIcon = view.findViewById(R.id.file_item_holder_cancel_icon);
        ProgressBar progressbar = view.findViewById(R.id.file_item_holder_progressbar_09f8);
        TextView time = view.findViewById(R.id.file_item_holder_time);
        TextView fileType = view.findViewById(R.id.file_type);

        // Left rows show getFileName() directly and derive the type icon from that name rather
        // than from the path.
        filename.setText(message.getFileName());
        fileSize.setText(FileUtils.getFileSize(message.getFileSize()));
        fileSrc.setImageResource(FileBrowserUtils.getResId(message.getFileName()));
        // Only file status 12 counts as in progress here; message status is not checked on this
        // side.
        if (message.getFileStatus() == 12) {
            progressbar.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.VISIBLE);
            int fileProgess = message.getProgressPercent();
            // A stored percentage of 0 falls back to the bytes already on disk. If the path is
            // non-empty and the file exists, its length goes to setProgress and the percentage is
            // read again. For example, if getProgressPercent measures against a 1000-byte size,
            // 300 bytes on disk would show 30.
            if (fileProgess == 0) {
                if (!TextUtils.isEmpty(message.getFilePath())) {
                    File file = new File(message.getFilePath());
                    if (file.exists()) {
                        // The int cast keeps only the low 32 bits, so lengths above
                        // Integer.MAX_VALUE wrap.
                        int size = (int) file.length();
                        message.setProgress(size);
                        fileProgess = message.getProgressPercent();
                    }
                }
            }
            progressbar.setProgress(fileProgess);
            time.setVisibility(View.GONE);

        } else {
            // When no transfer is running, the transfer controls are hidden and messageTimeInbox
            // fills the time; this side shows no send-status icons.
            cancelIcon.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            messageTimeInbox(msg, time);
        }
        String type = FileBrowserUtils.getExtenstionType(message.getFileName());
        fileType.setText(type + "  " + FileUtils.getFileSizeWithSingleDecimal(message.getFileSize()));
        // As on the right side, the tag lets mCancelSendListener find the message.
        cancelIcon.setTag(message);
        cancelIcon.setOnClickListener(mCancelSendListener);
        fileAreaLayout.setOnClickListener(fileOnClickListener);
    }

}
