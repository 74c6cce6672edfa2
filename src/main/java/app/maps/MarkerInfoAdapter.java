/*
 * Supplies the content of the read-only marker's info window: getInfoWindow returns null, so the
 * map keeps its default frame and calls getInfoContents, which fills an inflated layout with the
 * shared location's address.
 */
package app.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.normevex.jiochatapp.R;

public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter
{
    public final MapReadyCallback parent;
    public MarkerInfoAdapter(final MapReadyCallback parent) {
        this.parent=parent;
    }

    @Override
    public final View getInfoContents(final Marker marker) {
        // A fresh view is inflated with no parent on every call; the map draws it as an image, so
        // the view is not kept.
        final View inflate= this.parent.activity.getLayoutInflater().inflate(2131559062, (ViewGroup)null);
        ((TextView)inflate.findViewById(R.id.marker_info_address)).setText((CharSequence)this.parent.activity.sharedLocation.address);
        return inflate;
    }

    @Override  public final View getInfoWindow(final Marker marker) {
        return null;
    }
}
