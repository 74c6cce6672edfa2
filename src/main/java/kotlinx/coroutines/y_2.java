package kotlinx.coroutines;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

/**
 * The program's own helpers that its shrinker moved into this package: phone intents, panel and
 * fade toggles, contact batches.
 */
public final class y_2 {

    /** Operations gathered before a batch is sent to the contacts provider without being forced. */
    private static final int BATCH_SIZE = 100;

    private y_2() {
    }

    /** Fades view in or out over duration milliseconds, telling listener (may be null). */
    public static void a(View view, boolean visible, long duration, Animation.AnimationListener listener) {
        AlphaAnimation animation = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.startAnimation(animation);
    }

    /**
     * Sends the gathered operations to the contacts provider (or to authority, when given) once
     * there are enough of them or when force is set, then empties the list.
     */
    public static void b(Context context, boolean force, ArrayList<ContentProviderOperation> operations,
            String authority) {
        if (operations.isEmpty() || (!force && operations.size() < BATCH_SIZE)) {
            return;
        }
        try {
            context.getContentResolver().applyBatch(
                    authority != null ? authority : ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            android.util.Log.w("ContactBatch", "applyBatch failed", e);
        } finally {
            operations.clear();
        }
    }

    /**
     * An in-app call to the users (callType 0 audio, else video), as NavigationUtils.
     * startAudioOrVideoCall reads it: the bundle "session_data" holds "id_list", "call_av_type" and
     * "phone_number" (the number a contact without details is dialled at instead).
     */
    public static Intent f(Context context, ArrayList<Long> userIds, String phoneNumber, int callType) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("id_list", userIds);
        bundle.putInt("call_av_type", callType);
        bundle.putString("phone_number", phoneNumber);
        Intent intent = new Intent();
        intent.putExtra("session_data", bundle);
        return intent;
    }

    /**
     * The call intent of f for a group's members (no number to dial instead), with the group's id
     * as "group_id" in its "session_data" bundle.
     */
    public static Intent g(Context context, java.util.List<Long> userIds, int callType, long groupId) {
        Intent intent = f(context, new ArrayList<Long>(userIds), null, callType);
        intent.getBundleExtra("session_data").putLong("group_id", groupId);
        return intent;
    }

    /** An intent that calls the number. */
    public static Intent k(String phoneNumber) {
        return new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
    }

    /** An intent that writes a text message to the number. */
    public static Intent n(String phoneNumber) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phoneNumber, null));
    }

    /** An intent that opens the dialer with the number filled in. */
    public static Intent p(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Shows panel in the keyboard's place, height pixels tall (when above 0), or hides it.
     */
    public static void v(View panel, int height, boolean show) {
        if (show) {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            if (height > 0 && params != null) {
                params.height = height;
                panel.setLayoutParams(params);
            }
            panel.setVisibility(View.VISIBLE);
        } else {
            panel.setVisibility(View.GONE);
        }
    }
}
