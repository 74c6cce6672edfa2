/*
 * Sets up the map once it is ready and picks one of two modes from activity.isReadOnly. Read-only
 * mode shows a shared location: the camera is fixed on it and a marker gets an info window from
 * MarkerInfoAdapter. Tapping that window opens directions. Otherwise the user's own location layer
 * is turned on, and CameraIdleListener reports where the camera settles.
 */
package app.maps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.R;

public final class MapReadyCallback implements OnMapReadyCallback
{
    public final GoogleMapActivity activity;
    public MapReadyCallback(final GoogleMapActivity activity) {
        super();
        this.activity=activity;
    }
    @Override  public final void onMapReady(final GoogleMap googleMap) {
        // Stored before the null check, so the field becomes null if the map arrives null;
        // SnapshotMenuListener later reads the map from this field.
        activity.googleMap = googleMap;
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) new DirectionsClickListener(this));
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            if (activity.isReadOnly) {
                LatLng latLn=new LatLng(activity.sharedLocation.latitude, activity.sharedLocation.longitude);
                 CameraPosition camPos= new CameraPosition.Builder().target(latLn).zoom(activity.defaultZoom).bearing(0.0f).tilt(0.0f).build();
                 googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPos));
                googleMap.setInfoWindowAdapter((GoogleMap.InfoWindowAdapter)new MarkerInfoAdapter(this));
                final Marker addMarker=googleMap.addMarker(new MarkerOptions().position(latLn).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker)));
                // Opening the info window at once shows the address without the user having to tap
                // the marker.
                addMarker.showInfoWindow();
            }
            else {
                // setMyLocationEnabled requires location permission to be granted beforehand;
                // without it the Maps SDK throws a SecurityException.
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener)new CameraIdleListener(this));
            }
        }
    }
}
