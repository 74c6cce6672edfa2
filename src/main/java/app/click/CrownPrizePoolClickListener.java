/*
 * Shows a tooltip for a crown prize pool row when clicked. Action 0 calls showCouponTooltip and
 * any other action calls showCurrencyTooltip, each a static method on
 * CrownPrizePoolAdapter.TournamentRowViewHolder that gets the row holder, the item and the clicked
 * view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.CrownPrizePoolAdapter;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.CrownPrizePoolItem;

public final class CrownPrizePoolClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final CrownPrizePoolAdapter.TournamentRowViewHolder handler;
    public final CrownPrizePoolItem item;

    public CrownPrizePoolClickListener(CrownPrizePoolAdapter.TournamentRowViewHolder tournamentRowViewHolder, CrownPrizePoolItem crownPrizePoolItem, int action) {
        this.action = action;
        this.handler = tournamentRowViewHolder;
        this.item = crownPrizePoolItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                CrownPrizePoolAdapter.TournamentRowViewHolder.showCurrencyTooltip(this.handler, this.item, view);
                return;
            }
            // Action 0 leaves the switch here and reaches the coupon call, while action 1, for
            // example, takes default and returns after the currency tooltip.
            case 0: 
        }
        CrownPrizePoolAdapter.TournamentRowViewHolder.showCouponTooltip(this.handler, this.item, view);
    }
}
