/*
 * Provides the map screen's navigation-bar menu and handles its action. getMenuAdapter builds a
 * single item with id 0 and stores it on the activity as mapState. Choosing an item with that id
 * asks the map for a snapshot, delivered to the activity's mapReadyCallback.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;

import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;

public final class SnapshotMenuListener implements NavBarCallback
{

    public final GoogleMapActivity activity;
    public SnapshotMenuListener(GoogleMapActivity activity) {
        this.activity=activity;
    }

    @Override
    public final boolean onItemAction(NavItem item) {
        if (item.itemId == 0) {
            GoogleMap googleMap3=activity.googleMap;
            GoogleMap.SnapshotReadyCallback mapSnapshotCallback=activity.mapReadyCallback;
            // This needs MapReadyCallback to have run first, since that is what sets
            // activity.googleMap.
            googleMap3.snapshot(mapSnapshotCallback);
        }
         // false is returned for every item, including the snapshot item that was handled.
         return false;
    }

    @Override 
    public final MenuBuilder getMenuAdapter() {
        MenuBuilder menuBuilder=new MenuBuilder(17);
        NavItem item = menuBuilder.addItem(0, 2131231883,2131951893, 0, true);
        GoogleMapActivity googleMap = this.activity;
        googleMap.mapState = item;
        // The item starts hidden and checked, and it is kept on the activity as mapState, so it
        // can be made visible through that field.
        googleMap.mapState.setVisible(false);
        NavItem item2 = this.activity.mapState ;
        item2.checked = true;
        MenuBuilder menuBuilder2 = menuBuilder;
        return menuBuilder2;
    }

    /**
     * Left empty, so any menu adapter passed in is ignored.
     */
    @Override  public final void setMenuAdapter(MenuBuilder menuAdapter) {
    }

}
