/*
 * Runnable that fetches a contact's avatar and hands the result to the activity's handler. run
 * reads the image bytes for avatarUrl and decodes them. It posts the bitmap when decoding
 * succeeds. When no image is available and neither allowDefault nor allowPlaceholder is set, it
 * posts a fallback update built from the user id and name instead.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;

import app.notify.BackgroundTask;
import app.notify.ChannelUpdateTask;

import app.imaging.ImageUtils;

public final class ContactPortraitLoader implements Runnable {

    public final String avatarUrl;
    public final boolean allowDefault;
    public final boolean allowPlaceholder;
    public final long userId;
    public final ContactPortraitActivity activity;
    public final String userName;

    public ContactPortraitLoader(
            ContactPortraitActivity activity,
            String avatarUrl,
            boolean allowDefault,
            boolean allowPlaceholder,
            long userId,
            String userName) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
        this.allowDefault = allowDefault;
        this.allowPlaceholder = allowPlaceholder;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final void run() {
        ContactPortraitActivity activity = this.activity;
        String avatarUrl = this.avatarUrl;
        byte[] avatarBytes = ImageUtils.readImageBytes(activity.self, 0, avatarUrl);
        String name = this.userName;
        long userId = this.userId;
        boolean allowPlaceholder = this.allowPlaceholder;
        boolean allowDefault = this.allowDefault;
        // When the download fails and neither the default nor the placeholder is allowed, the
        // fallback is posted here and the method returns, so it is not posted again below.
        if (avatarBytes == null && !allowDefault && !allowPlaceholder) {
            Runnable task = new ChannelUpdateTask(activity, userId, name, 4);
            activity.handler.post(task);
            return;
        }
        // Bytes reach this point when the read succeeded or when either flag is set; a decoded
        // bitmap is posted with this loader passed along.
        Bitmap bitmap = ImageUtils.decodeBitmapBytes(avatarBytes);
        if (bitmap != null) {
            Runnable task = new BackgroundTask(0x17, this, bitmap);
            activity.handler.post(task);
        } else if (!allowDefault && !allowPlaceholder) {
            Runnable task = new ChannelUpdateTask(activity, userId, name, 4);
            activity.handler.post(task);
        }
    }
}
