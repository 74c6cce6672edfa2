/*
 * Handles a fused location update for the activity. It centres the map on the fix unless the
 * activity is read-only, then stops further updates. Finally it passes the coordinates on through
 * sendLocationMessage.
 */
package app.maps;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;

public final class CurrentLocationCallback extends LocationCallback {

    public final GoogleMapActivity activity;
    public CurrentLocationCallback(final GoogleMapActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public final void onLocationResult(final LocationResult locationResult) {
        final Location lastLocation= locationResult.getLastLocation();
        // A result without a last location is ignored and updates keep running, so a later result
        // can still arrive.
        if(lastLocation==null) {
            return;
        }

        final LatLng latLng=new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

        if(!this.activity.isReadOnly) {
            this.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, this.activity.defaultZoom));
            this.activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, this.activity.defaultZoom));
        }

        // Removing the activity's stored callback turns this into a one-shot fix; the null check
        // covers an activity whose client field is null.
        if(this.activity.fusedLocationClient!=null)
            this.activity.fusedLocationClient.removeLocationUpdates(this.activity.locationCallback);

        final CameraPosition build=new CameraPosition.Builder().target(latLng).zoom(this.activity.defaultZoom).bearing(0.0f).tilt(0.0f).build();

        // The location is sent even in read-only mode, where the camera was not moved.
        GoogleMapActivity.sendLocationMessage(this.activity, lastLocation.getLatitude(), lastLocation.getLongitude());
    }

}
