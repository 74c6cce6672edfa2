package app.call.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.background.tasks.NotificationAction;
import app.background.tasks.NotificationBuilder;
import app.background.tasks.RemoteInput2;

import com.fasterxml.jackson.annotation.h0_2;
import com.normevex.jiochatapp.av.ui.DraviNoTransperentActivity;
import com.normevex.jiochatapp.receiver.avchat.AVBroadcastReceiver;

import java.util.ArrayList;

public abstract class CallNotificationHelper {
    public static Bitmap loadAvatarBitmap(Context context, long contactId, String fileName, int sizePixel) {
        Bitmap bitmap = h0_2.u(context, contactId, fileName);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), 2131231211);
        }
        if (!(bitmap == null || sizePixel == -1)) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, sizePixel, sizePixel, true);
            if (newBitmap != null) {
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    public static NotificationAction buildNotification(Context context, int requestCode, int type, Bundle bundle, String content) {
        PendingIntent contentIntent = createNotifyIntent(context, requestCode, type, bundle);
        Bundle extras = new Bundle();
        CharSequence title = NotificationBuilder.limitCharSequenceLength(content);
        ArrayList dataOnlyInputs = new ArrayList();
        ArrayList remoteInputs = new ArrayList();
        return new NotificationAction(null, title, contentIntent, extras, remoteInputs.isEmpty() ? null : (RemoteInput2[]) remoteInputs.toArray(new RemoteInput2[remoteInputs.size()]), dataOnlyInputs.isEmpty() ? null : (RemoteInput2[]) dataOnlyInputs.toArray(new RemoteInput2[dataOnlyInputs.size()]), true, 0, true, false, false);
    }

    public static PendingIntent createNotifyIntent(Context context, int requestCode, int type, Bundle bundle) {
        Intent intent;
        if (type == 3 || type == 2) {
            intent = new Intent(context, DraviNoTransperentActivity.class);
        } else {
            intent = new Intent(context, AVBroadcastReceiver.class);
        }
        intent.putExtra("session_data", bundle);
        intent.putExtra("notification_type", type);
        if (type == 4) {
            return PendingIntent.getBroadcast(context, requestCode, intent, 67108864 | 134217728);
        }
        return PendingIntent.getActivity(context, requestCode, intent, 67108864 | 134217728);
    }
}
