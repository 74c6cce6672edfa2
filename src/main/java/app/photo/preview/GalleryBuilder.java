/*
 * Builds a gallery-picker intent for either an activity host or a fragment host and launches it
 * for a result through the hosting BaseActivity. The constructor used fixes the host type, and
 * prepare runs once at construction with the host's activity.
 */
package app.photo.preview;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;

public final class GalleryBuilder
        extends ClickListener {
    public final Object host;

    public final int kind; // 0 for Activity, 1 for Fragment

    public GalleryBuilder(final AppCompatActivity paramActivity) {
        kind = 0;
        host = paramActivity;
        prepare(paramActivity);
    }

    public GalleryBuilder(final Fragment paramFragment) {
        kind = 1;
        host = paramFragment;
        // The fragment's activity is read here for prepare and read again when launching, so the
        // fragment needs an activity at both times.
        prepare(paramFragment.getActivity());
    }


    /**
     * Both branches cast the activity to BaseActivity, so launching from any other activity type
     * throws ClassCastException.
     */
    public final void launchForResult(int requestCode) {
        switch (kind) {
            case 0: {
                final Activity host = (Activity) this.host;
                final Intent intent = buildIntent(host);
                ((BaseActivity) host).launchActivityForResult(intent, requestCode);
            }

            break;

            default: {
                final Intent intent = buildIntent(((Fragment) host).getActivity());
                ((BaseActivity) ((Fragment) host).getActivity()).launchActivityForResult(intent, requestCode);
            }
            break;
        }
    }
}
