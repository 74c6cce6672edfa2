/*
 * Builds the pieces of a call notification: a square avatar bitmap, a notification action, and the
 * PendingIntent behind that action. createNotifyIntent chooses the target class from the
 * notification type and attaches the session bundle and the type as extras. It then wraps the
 * intent as a broadcast or activity PendingIntent. buildNotification places that intent in an
 * action with the given title.
 */
package app.call.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.normevex.jiochatapp.av.ui.DraviNoTransperentActivity;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils;
import com.normevex.jiochatapp.receiver.avchat.AVBroadcastReceiver;


public abstract class CallNotificationHelper {
    /**
     * Uses the contact icon when getIconBitmap returns one, and a bundled drawable otherwise. A
     * sizePixel of -1 keeps the source size. Any other value scales to a sizePixel square, so 96
     * gives 96x96 whatever the source aspect.
     */
    public static Bitmap loadAvatarBitmap(Context context, long contactId, String fileName, int sizePixel) {
        Bitmap bitmap = NotificationMessageUtils.getIconBitmap(contactId, fileName);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), 2131231211);
        }
        if (!(bitmap == null || sizePixel == -1)) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, sizePixel, sizePixel, true);
            // createScaledBitmap can return the source itself when nothing changes. The source is
            // recycled only when a separate copy came back, so the returned bitmap is never a
            // recycled one.
            if (newBitmap != null && newBitmap != bitmap) {
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    /**
     * An action with no icon and no remote inputs (NotificationCompat.Action.Builder's build, which
     * also shortens the title to the notification's limit).
     */
    public static NotificationCompat.Action buildNotification(Context context, int requestCode, int type, Bundle bundle, String content) {
        PendingIntent contentIntent = createNotifyIntent(context, requestCode, type, bundle);
        return new NotificationCompat.Action.Builder((IconCompat) null, content, contentIntent).build();
    }

    public static PendingIntent createNotifyIntent(Context context, int requestCode, int type, Bundle bundle) {
        Intent intent;
        // Types 2 and 3 open DraviNoTransperentActivity; every other type targets
        // AVBroadcastReceiver.
        if (type == 3 || type == 2) {
            intent = new Intent(context, DraviNoTransperentActivity.class);
        } else {
            intent = new Intent(context, AVBroadcastReceiver.class);
        }
        intent.putExtra("session_data", bundle);
        intent.putExtra("notification_type", type);
        if (type == 4) {
            // The flags are FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. An existing PendingIntent with
            // the same requestCode and an equal intent keeps its identity and gets these new
            // extras.
            return PendingIntent.getBroadcast(context, requestCode, intent, 67108864 | 134217728);
        }
        return PendingIntent.getActivity(context, requestCode, intent, 67108864 | 134217728);
    }
}
