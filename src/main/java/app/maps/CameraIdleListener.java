/*
 * Handles the moment the user stops moving the map in pick mode. It records the camera's zoom on
 * the activity. For a nonzero target, it sends that point as a location message and hides the
 * pick-mode views.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import android.view.View;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener
{
    public final MapReadyCallback parent;

    public CameraIdleListener(final MapReadyCallback parent) {

        this.parent=parent;
    }

    @Override  public final void onCameraIdle() {

        final CameraPosition cameraPosition= parent.activity.googleMap.getCameraPosition();
        if(cameraPosition!=null) {
            // The float zoom is truncated, so 15.7 becomes 15; MapSnapshotCallback later puts this
            // integer into the static map URL as its zoom.
            parent.activity.zoomLevel =(int)cameraPosition.zoom;
        }
        if(cameraPosition!=null) {
            final LatLng target= cameraPosition.target;
            if(target!=null) {
                final double latitude= target.latitude;
                // A latitude or longitude of exactly 0.0 is treated as no position, so nothing is
                // sent; a real point on the equator or the prime meridian is skipped as well.
                if(latitude!=0.0) {
                    if(target.longitude!=0.0) {
                        GoogleMapActivity.sendLocationMessage(this.parent.activity, target.latitude, target.longitude);
                        parent.activity.iconView.setVisibility(View.GONE);
                        parent.activity.overlay.setVisibility(View.GONE);
                        parent.activity.addressView.setVisibility(View.GONE);
                        parent.activity.progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
        return;
    }
}
