package listener;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The topic publish screen's delayed steps ({@code new PublishClickListener(screen, kind)}). Kind 0
 * runs a second after a location fix (LocationResultCallback, UiHandler 10): the fix becomes an
 * address, as the call location's geocoding does it, and goes to the screen's location handler
 * (UiHandler 10 shows it; none found comes as null). Kind 4 (the screen's keyboardListener) shows the
 * emoticon panel after the keyboard has gone. The other kinds' steps (3, posted once the keyboard
 * layout is laid out; 1 and 2) can't be read from any caller and do nothing.
 */
public final class PublishClickListener implements Runnable {
    public final SocialTopicPublishActivity activity;
    public final int kind;

    public PublishClickListener(SocialTopicPublishActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            // The emoticon panel's delayed show, once the keyboard has gone (PublishListener.onCancel).
            activity.showFragment(activity.emoticonFragment);
            return;
        }
        if (kind != 0) {
            return;
        }
        Location location = activity.location;
        RCSLocation result = null;
        if (location != null) {
            try {
                List<Address> addresses = new Geocoder(activity, Locale.ENGLISH).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        builder.append(address.getAddressLine(i));
                    }
                    result = new RCSLocation();
                    result.address = builder.toString();
                    result.latitude = location.getLatitude();
                    result.longitude = location.getLongitude();
                }
            } catch (IOException ignore) {
            }
        }
        activity.locationHandler.obtainMessage(0, result).sendToTarget();
    }
}
