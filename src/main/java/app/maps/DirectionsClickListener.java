/*
 * Opens directions when the marker's info window is tapped, by handing a maps URL built from the
 * activity's stored coordinates to whatever app handles VIEW intents.
 */
package app.maps;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class DirectionsClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final MapReadyCallback parent;

    public DirectionsClickListener(final MapReadyCallback parent) {
        this.parent=parent;
    }

    @Override
    public final void onInfoWindowClick(final Marker marker) {
        StringBuilder stringBuilder=new StringBuilder();
        final String str="http://maps.google.com/maps?daddr=";
        stringBuilder.append(str);
        // The tapped marker is not consulted; the destination always comes from activity.latitude
        // and activity.longitude, giving for example daddr=12.9,77.6.
        stringBuilder.append(this.parent.activity.latitude);
        stringBuilder.append(",");
        stringBuilder.append(this.parent.activity.longitude);
        Intent it=new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString()));
        this.parent.activity.startActivity(it);
    }
}
