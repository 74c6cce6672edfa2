package synodex.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One room card of {@link RoomListAdapter}: its views, looked up by the adapter. */
final class RoomViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout[] avatarLayouts;
    TextView title;
    ImageView menuButton;
    ImageView icon;
    View avatarContainer;

    RoomViewHolder(View itemView) {
        super(itemView);
    }
}
