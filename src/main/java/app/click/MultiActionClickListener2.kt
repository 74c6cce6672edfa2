/*
 * Packs the arguments for one of five click handlers, spread over several adapters, into one
 * View.OnClickListener and forwards them when the view is clicked. Each constructor stores its
 * arguments in five untyped fields plus position and mode, and onClick casts them back to the
 * types the chosen handler takes. Three constructors fix mode at 1, 3 or 4; the first takes it
 * from the caller.
 */
package app.click

import android.content.Context
import android.view.View
import com.galsavik.jiogamessdk.AppTracker
import com.galsavik.jiogamessdk.GameCardPagerAdapter
import com.galsavik.jiogamessdk.GameRecommendationsAdapter
import com.galsavik.jiogamessdk.SearchResultAdapter
import com.galsavik.jiogamessdk.TournamentStoryAdapter
import com.galsavik.jiogamessdk.ViewAllAdapter
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class MultiActionClickListener2 : View.OnClickListener {
    // Selects the handler; what the untyped fields hold depends on it.
    val mode: Int
    /**
     * Field names do not describe their contents: each constructor and mode puts different objects
     * in primary, secondary, label, extra and extraText.
     */
    val primary: Any?
    val secondary: Any?
    val label: Any?
    val position: Int
    val extra: Any?
    val extraText: Any?

    constructor(
        primary: Any?,
        secondary: String,
        label: String,
        position: Int,
        extra: Ref.ObjectRef<*>,
        extraText: String,
        mode: Int
    ) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.label = label
        this.position = position
        this.extra = extra
        this.extraText = extraText
    }

    /**
     * Builds the mode 1 listener; here label holds the tournament item, extraText the story view
     * holder and extra the JSON array.
     */
    constructor(
        primary: Ref.BooleanRef,
        secondary: TournamentStoryAdapter,
        label: TournamentsResponseItem,
        extraText: TournamentStoryAdapter.TournamentStoryViewHolder,
        extra: JSONArray,
        position: Int
    ) {
        this.mode = 1
        this.primary = primary
        this.secondary = secondary
        this.label = label
        this.extraText = extraText
        this.extra = extra
        this.position = position
    }

    constructor(
        primary: Context,
        extra: Any?,
        secondary: String,
        position: Int,
        label: String,
        extraText: String
    ) {
        this.mode = 3
        this.primary = primary
        this.extra = extra
        this.secondary = secondary
        this.position = position
        this.label = label
        this.extraText = extraText
    }

    /**
     * Builds the mode 4 listener; label holds the Context and extraText the recommendation view
     * holder.
     */
    constructor(
        primary: AppTracker,
        label: Context,
        position: Int,
        extraText: GameRecommendationsAdapter.RecommendationViewHolder,
        secondary: String,
        extra: Any?
    ) {
        this.mode = 4
        this.primary = primary
        this.label = label
        this.position = position
        this.extraText = extraText
        this.secondary = secondary
        this.extra = extra
    }

    /**
     * The casts are not checked until the click, so a mode whose stored types differ from what its
     * branch expects throws ClassCastException when tapped, not when built.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> GameCardPagerAdapter.onPlayNowClick(
                primary as GameCardPagerAdapter,
                secondary as String,
                label as String,
                position,
                extra as Ref.ObjectRef<*>,
                extraText as String,
                view
            )

            1 -> TournamentStoryAdapter.TournamentStoryViewHolder.onStoryJoinClick(
                primary as Ref.BooleanRef,
                secondary as TournamentStoryAdapter,
                label as TournamentsResponseItem,
                extraText as TournamentStoryAdapter.TournamentStoryViewHolder,
                extra as JSONArray,
                position,
                view
            )

            // Mode 2 is reachable only through the first constructor, which also serves mode 0;
            // both store three strings and a Ref, and differ only in whether primary is an adapter
            // or a Context.
            2 -> ViewAllAdapter.ViewAllViewHolder.openGamePlay(
                primary as Context,
                secondary as String,
                label as String,
                position,
                extra as Ref.ObjectRef<*>,
                extraText as String,
                view
            )

            // extra goes through without a cast, so whatever the constructor stored reaches the
            // handler as is.
            3 -> SearchResultAdapter.SearchResultViewHolder.onPlayClick(
                primary as Context,
                extra,
                secondary as String,
                position,
                label as String,
                extraText as String,
                view
            )

            else -> GameRecommendationsAdapter.RecommendationViewHolder.onGameClick(
                primary as AppTracker,
                label as Context,
                position,
                extraText as GameRecommendationsAdapter.RecommendationViewHolder,
                secondary as String,
                extra,
                view
            )
        }
    }
}
