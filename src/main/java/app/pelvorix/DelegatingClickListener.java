/*
 * Routes one click to one of four unrelated targets; kind decides how the untyped target is cast,
 * and position is passed along. Kinds 0 to 2 hand the position to a rewards screen, a tournament
 * list sheet or an avatar list. Other kinds advance the onion-peel preview pager by one page and
 * finish the activity after the last page.
 */
package app.pelvorix;

import android.view.View;

import com.galsavik.jiogamessdk.AvatarListAdapter;
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity;
import com.galsavik.jiogamessdk.fragment.TournamentListBSFragment;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.normevex.jiochatapp.ui.activitys.OnionPeelHolder;

import app.photo.preview.PreviewPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingClickListener implements View.OnClickListener {

    /**
     * Cast in onClick according to kind; a target of the wrong type for its kind fails with
     * ClassCastException.
     */
    public final Object target;
    public final int position;
    public final int kind;

    public DelegatingClickListener(Object obj, int position, int kind) {
        this.kind = kind;
        this.target = obj;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object obj = target;
        // Kind 0 wants an PelvoRixActivity, 1 a TournamentListBSFragment, 2 an AvatarListAdapter,
        // and any other value the onion-peel PreviewPagerAdapter.
        switch (kind) {
            case 0:
                // The seventh-day claim of StreakResponseHandler: claimed at once, before the reply.
                PelvoRixActivity activity = (PelvoRixActivity) obj;
                // The fixed policy name and the position go to claimReward, then the claim button
                // is hidden and replaced by the claimed view.
                activity.claimReward("POLICY_REWARD_SCRATCHCARD_DEFAULT", position);
                activity.getBinding().claimButton.setVisibility(View.GONE);
                activity.getBinding().claimedView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // A tournament row's info button: the arena's story from that row.
                TournamentListBSFragment fragment = (TournamentListBSFragment) obj;
                ArenaItems item = fragment.getItem();
                // Nothing opens when the sheet has no item or is no longer attached to a context;
                // -1 goes to the story screen unchanged.
                if (item != null && fragment.getContext() != null) {
                    Navigation.Companion.toArenaTournamentStory(fragment.getContext(), item.getGameName(), -1, position);
                }
                break;
            case 2:
                AvatarListAdapter.onAvatarClick((AvatarListAdapter) obj, position, view);
                break;
            default:
                PreviewPagerAdapter adapter = (PreviewPagerAdapter) obj;
                // The adapter must be non-null and its holder initialized; either failure throws
                // through Intrinsics before any paging happens.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                OnionPeelHolder onionPeelHolder = adapter.holder;
                if (onionPeelHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                // Example: with a pageState length of 3, a click on page 1 scrolls smoothly to
                // page 2, and a click on page 2 finishes the activity because 3 is past the last
                // page.
                int nextPage = position + 1;
                if (nextPage >= onionPeelHolder.pageState.length) {
                    onionPeelHolder.activity.finish();
                    break;
                } else {
                    onionPeelHolder.viewPager.setCurrentItem(nextPage, true);
                    break;
                }
        }
    }
}
