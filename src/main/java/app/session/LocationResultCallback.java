/*
 * Handles one location fix for one of two owners, chosen by mode. In mode 0 the target is an
 * IdamLocationReceiver. The last location is reverse-geocoded to an English address, packed with
 * longitude and latitude into a text message, and sent through the main listener to the receiver's
 * public account id; location updates then stop. In any other mode the target is a
 * SocialTopicPublishActivity: the fix is stored on the activity, a delayed action is posted on its
 * handler, and updates stop. The caller must pair the target type with the mode, because
 * onLocationResult casts it without checking.
 */
package app.session;

import com.android.api.broadcast.DataBroadcast;

import app.core.RcsAppContext;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;

import app.notify.PublicAccountHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/***location get callback*/

public final class LocationResultCallback extends LocationCallback {
    public final int mode;
    /**
     * Cast to IdamLocationReceiver in mode 0 and to SocialTopicPublishActivity in every other
     * mode.
     */
    public final DataBroadcast.DataBroadcasterListener target;

    public LocationResultCallback(DataBroadcast.DataBroadcasterListener parent, int mode) {
        this.mode = mode;
        target = parent;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        switch (mode) {
            case 0: {
                Location location = locationResult.getLastLocation();
                // With no last location, mode 0 sends nothing and also leaves location updates
                // running.
                if (location != null) {
                    IdamLocationReceiver listener = (IdamLocationReceiver) target;
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    Geocoder geocoder = new Geocoder(RcsAppContext.instance.getContext(), Locale.ENGLISH);
                    String addressText = "";
                    try {
                        // Asks for at most one address. An IOException leaves addressText empty,
                        // but the message is still sent.
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        StringBuilder builder = new StringBuilder();
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            // getMaxAddressLineIndex is inclusive, hence the <= in the loop. The
                            // lines are joined with no separator, so two address lines come out as
                            // one run-on string.
                            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                builder.append(address.getAddressLine(i));
                            }
                        }
                        addressText = builder.toString();
                    } catch (IOException ignore) {
                    }
                    // Longitude comes first, then latitude, then the address, separated by '|'.
                    // For example, longitude 72.8 and latitude 19.0 with no address found give
                    // "Serverpush_LOCATION_72.8|19.0|".
                    String text = "Serverpush_LOCATION_" + location.getLongitude() + "|"
                            + location.getLatitude() + "|" + addressText;
                    String peerId = listener.publicId;
                    // A missing id is replaced by "-1" on the receiver object itself. This gives
                    // parseLong below a number, and later calls will also see "-1".
                    if (peerId == null || peerId.isEmpty()) {
                        listener.publicId = "-1";
                    }
                    long targetId = Long.parseLong(listener.publicId);
                    RcsAppContext.instance.getMainListener().send(
                            PublicAccountHandler.buildMessageRequest(RcsAppContext.instance.activeUser.userId, text, targetId));
                    FusedLocationProviderClient loc = listener.locationClient;
                    if (loc != null) {
                        loc.removeLocationUpdates(listener.locationListener);
                    }
                }
                break;
            }
            default: {
                Location mLastLocation = locationResult.getLastLocation();
                SocialTopicPublishActivity publish = (SocialTopicPublishActivity) target;
                if (mLastLocation != null) {
                    publish.location = mLastLocation;
                    // Only when a location was found, the activity's action runs one second later
                    // on its handler.
                    publish.locationHandler.postDelayed(publish.clickAction0, 1000L);
                }
                // Unlike mode 0, this branch removes updates whether or not a location arrived.
                SocialTopicPublishActivity activity = (SocialTopicPublishActivity) target;
                FusedLocationProviderClient loc = activity.locationClient;
                if (loc != null) {
                    loc.removeLocationUpdates(activity.locationListener);
                }
                break;
            }
        }

    }
}
