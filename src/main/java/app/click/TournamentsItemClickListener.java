/*
 * Opens a tournament story when a view-all tournament row is clicked, calling a static method on
 * ArenaTournamentAdapter2.TournamentViewHolder with the stored context, the item and the view.
 * Action 0 calls openStory and any other action calls openStory2.
 */
package app.click;

import android.content.Context;
import android.view.View;

import com.galsavik.jiogamessdk.ArenaTournamentAdapter2;
import com.galsavik.jiogamessdk.model.arena.viewAll.TournamentsItem;

public final class TournamentsItemClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final Context context;
    public final TournamentsItem item;

    public TournamentsItemClickListener(Context context, TournamentsItem tournamentsItem, int action) {
        this.action = action;
        this.context = context;
        this.item = tournamentsItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                ArenaTournamentAdapter2.TournamentViewHolder.openStory2(this.context, this.item, view);
                return;
            }
            // Only action 0 reaches the openStory call after the switch; for example action 1
            // returns from default after openStory2.
            case 0: 
        }
        ArenaTournamentAdapter2.TournamentViewHolder.openStory(this.context, this.item, view);
    }
}
