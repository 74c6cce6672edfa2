/*
 * Opens the system share chooser for a chat message's file or for a snapshot of a channel
 * image-text card. share builds one ACTION_SEND intent from the message's file, carrying a
 * FileProvider content URI plus a file URI, and may add a channel link text. shareChannel first
 * writes the supplied Bitmap to a JPEG in the image directory, then either opens the chooser
 * directly or hands the prepared intent to ShareTask on a new thread.
 */
package com.normevex.jiochatapp.utils;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.core.content.FileProvider;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ShareUtil {
    private static final String TAG = "ShareUtil";

    /**
     * mBase must be a MessageMultiple with a file path; any other type fails the cast with
     * ClassCastException.
     */
    public static void share(Context context, MessageBase mBase) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        MessageMultiple mMultiple = (MessageMultiple) mBase;
        File tempFile = new File(mMultiple.getFilePath());

        // The content URI from the app's FileProvider authority is the one put in EXTRA_STREAM;
        // the file URI travels only in the "uriList" extra.
        Uri contentImageUri = FileProvider.getUriForFile(context, Const.FILE_PROVIDER_AUTHORITY, tempFile);
        Uri fileImageUri = Uri.fromFile(tempFile);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(contentImageUri);
        uris.add(fileImageUri);
        FinLog.i(TAG, contentImageUri.toString());
        String mimeType = MimeUtils.getMimeType(tempFile);
        if (mimeType.equals("*/*")) {
            switch (mBase.getType()) {
                case 2:
                    mimeType = "image/*";
                    break;

                case 3:
                    mimeType = "audio/*";
                    break;

                case 5:
                    mimeType = "video/*";
                    break;

                default:
                    mimeType = "application/*";
                    break;
            }
        }
        FinLog.i(TAG, mimeType);
        mimeType = mimeType.substring(0, mimeType.indexOf("/")) + "/*";
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, contentImageUri);
        int type = mBase.getType();
        // For an image message in a session of type 4, adds EXTRA_TEXT with a join notice and a
        // channel link built from the sender id and a source value of 1.
        if (2 == type) {
            RCSSession session = RcsAppContext.instance.getGroupMessageManager().findSession(mBase.getSessionID());
            if (session != null) {
                if (4 == session.getSessionType()) {
                    String text = context.getResources().getString(R.string.msg_channel_join_notice) + "\n";
                    long contactID = mBase.getFrom();
                    int channelFromType = 1;
                    String url = String.format("https://channel.example/channel/%1$s/%2$s", contactID, channelFromType);
                    intent.putExtra(Intent.EXTRA_TEXT, text + url);
                }
            }
        }
        intent.putParcelableArrayListExtra("uriList", uris);
        // NEW_TASK on both intents lets the chooser start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareChannel(final Context context, MessageBase mBase, Bitmap map) {
        // Only the first entity of the image-text list is shared, and its title heads the text.
        MessageImageText msgImage = (MessageImageText) mBase;
        ImageTextEntity mImageTextEntity = (ImageTextEntity) msgImage.getList().get(0);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        String title = mImageTextEntity.getTitle();
        String text = title + "\n\n" + context.getResources().getString(R.string.menu_msg_info) + "\n";
        OutputStream outputStream;
        try {
            // The snapshot is named from the entity's image id plus "snap.jpg", so sharing the
            // same card again overwrites it; JPEG quality is 85.
            File tempFile = new File(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_IMAGE), mImageTextEntity.getImageId() + "snap.jpg");
            outputStream = new FileOutputStream(tempFile);
            map.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            outputStream.flush();
            outputStream.close();
            Uri contentImageUri = FileProvider.getUriForFile(context, Const.FILE_PROVIDER_AUTHORITY, tempFile);
            Uri fileImageUri = Uri.fromFile(tempFile);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(contentImageUri);
            uris.add(fileImageUri);
            String mimeType = "image/*";
            mimeType = mimeType.substring(0, mimeType.indexOf("/")) + "/*";
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, contentImageUri);
            intent.putParcelableArrayListExtra("uriList", uris);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without network the link gets "/Channel_Share=" plus the entity URL and the chooser
            // opens here; with network the intent and text go to ShareTask on a new thread.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                String url = String.format("https://channel.example/channel/%1$s/%2$s", mBase.getFrom(),
                        1) + "/Channel_Share=" +
                        mImageTextEntity.getUrl();
                intent.putExtra(Intent.EXTRA_TEXT, text + url);
                context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                Thread thread = new Thread(new ShareTask(mBase, mImageTextEntity, intent, text, context));
                thread.start();
            }
        } catch (IOException e) {
            ToastUtils.showLongToast(context, R.string.pic_not_available);
        }
    }
}
