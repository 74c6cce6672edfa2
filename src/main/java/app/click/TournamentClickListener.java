/*
 * Packs five unrelated click handlers into one listener. The kind value picks the handler, and
 * onClick casts owner, data and context to the types that handler needs. The general constructor
 * takes the kind and three untyped values that must already sit in the fields onClick reads for
 * that kind. The two typed constructors fix kind at 3 or 4 and place their arguments in those
 * fields themselves. A wrong pairing shows up only as a ClassCastException when the view is
 * clicked.
 */
package app.click;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galsavik.jiogamessdk.AnalyticsTracker;
import com.galsavik.jiogamessdk.CarouselPagerAdapter;
import com.galsavik.jiogamessdk.OnGoingTournamentAdapter;
import com.galsavik.jiogamessdk.OptimizedDetailsAdapter;
import com.galsavik.jiogamessdk.StreakAdapter;
import com.galsavik.jiogamessdk.fragment.TournamentListBSFragment;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;
import com.galsavik.jiogamessdk.model.eSports.CarouselResponseItem;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

import java.util.Map;

public final class TournamentClickListener implements View.OnClickListener {
    // selects which handler onClick dispatches to; owner, data and context are cast accordingly
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object context;
    public final int position;

    /**
     * The caller must match the three objects to the casts of the chosen case. For example, kind 2
     * needs a TournamentListBSFragment, a Map and a TournamentsResponseItem.
     */
    public TournamentClickListener(int position, int kind, Object owner, Object data, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.context = context;
        this.position = position;
    }

    /**
     * Stores the Context parameter in the context field and the tournament item in data, which is
     * where case 3 reads them.
     */
    public TournamentClickListener(AnalyticsTracker owner, Context data, int position, TournamentsResponseItem context) {
        this.kind = 3;
        this.owner = owner;
        this.context = data;
        this.position = position;
        this.data = context;
    }

    /**
     * Sets kind 4, which reaches the default case. The adapter goes to data and the carousel item
     * to context.
     */
    public TournamentClickListener(AnalyticsTracker owner, CarouselPagerAdapter data, int position, CarouselResponseItem context) {
        this.kind = 4;
        this.owner = owner;
        this.data = data;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        int idx = this.position;
        Object obj2 = this.context;
        Object obj1 = this.data;
        Object obj0 = this.owner;

        switch (variant) {
            case 0:
                // Kind 0 expects Buttons in both owner and data and a Context in context.
                StreakAdapter.StreakViewHolder.onClaimClicked((Button) obj0, (Button) obj1, (Context) obj2, idx, view);
                return;
            case 1:
                // Passes the adapter, the item, and a holder taken from the context field,
                // followed by the position.
                OptimizedDetailsAdapter.DetailsViewHolder.onItemClick((OptimizedDetailsAdapter) obj0, (OtpimizedDetailsItem) obj1, (OptimizedDetailsAdapter.DetailsViewHolder) obj2, idx, view);
                return;
            case 2:
                // The Map cast is unchecked, so any Map stored in data reaches onJoinClick.
                TournamentListBSFragment.onJoinClick((TournamentListBSFragment) obj0, (Map) obj1, (TournamentsResponseItem) obj2, idx, view);
                return;
            case 3:
                // Unlike the other cases, the item read from data is passed after the position,
                // with the context field supplying the Context.
                OnGoingTournamentAdapter.TournamentViewHolder.onDetailsClick((AnalyticsTracker) obj0, (Context) obj2, idx, (TournamentsResponseItem) obj1, view);
                return;
            default:
                // Any kind of 4 or above lands here and needs an AnalyticsTracker, a
                // CarouselPagerAdapter and a CarouselResponseItem.
                CarouselPagerAdapter.onCarouselClick((AnalyticsTracker) obj0, (CarouselPagerAdapter) obj1, idx, (CarouselResponseItem) obj2, view);
                return;
        }
    }
}
