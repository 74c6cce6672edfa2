/*
 * Lists tournaments in two row styles, chosen by each tournament's state: finished ones get a
 * detailed results row, and all others get a card. Callers set the list and a Context through the
 * setters before the RecyclerView asks for views. getItemViewType picks the style,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder checks the holder's class
 * before handing it the position and list. Both fields may be null: a null or empty list gives
 * zero items and binds nothing, but a null Context makes view creation throw.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TournamentListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read again on every count, type and bind call, so a new list shows on the next pass that
     * rebinds. Nothing here notifies the adapter when it changes.
     */
    public List<TournamentsResponseItem> tournaments;
    /**
     * Handed to each new holder. It is checked for null only when a holder is created, not when it
     * is set.
     */
    public Context context;

    public final void setTournaments(List<TournamentsResponseItem> tournaments) {
        // Stores the reference only. A notify call on the adapter is still needed for the
        // RecyclerView to redraw.
        this.tournaments = tournaments;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These three locals are used by the completed-row branch. inflate is the row view, id is
        // the last ID looked up (which the exception message uses), and the holder variable is
        // filled only by the card branches.
        View inflate;
        int id;
        RecyclerView.ViewHolder tournamentCardViewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 and any unknown type both build a card holder; only type 1 builds the completed
        // row.
        if (viewType == 0) {
            // The card branches inflate without attaching to the parent, as the recorded expression
            // text shows and RecyclerView requires.
            RowItemBinding inflate2 = RowItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(LayoutInflater.f….context), parent, false)");
            Context context = this.context;
            // Throws a NullPointerException when setContext has not been called, so the context
            // must be set before the list is shown.
            Intrinsics.checkNotNull(context);
            tournamentCardViewHolder = new TournamentViewHolder.TournamentCardViewHolder(inflate2,
                    context);
        } else if (viewType != 1) {
            RowItemBinding inflate3 = RowItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(LayoutInflater.f….context), parent, false)");
            Context context2 = this.context;
            Intrinsics.checkNotNull(context2);
            tournamentCardViewHolder = new TournamentViewHolder.TournamentCardViewHolder(inflate3,
                    context2);
        } else {
            // Type 1 inflates row_item_completed and binds its children by hand, checking each
            // required ID in a fixed order. The first absent view ends the chain.
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_completed, parent,
                    false);
            // Each lookup first stores its ID. If that check fails, the exception at the end names
            // this view.
            id = R.id.button_fullLeaderBoard_riog;
            Button button = (Button) ViewBindings.findChildViewById(inflate, id);
            if (button != null) {
                id = R.id.cardView_riog;
                CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, id);
                if (cardView != null) {
                    id = R.id.constraintLayout_1;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                    if (constraintLayout != null) {
                        // Every ID in the chain is required, whether it is an image, a layout or
                        // text. The first one not found stops holder creation with the exception.
                        id = R.id.imageView7;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
                        if (imageView != null) {
                            id = R.id.imageView_crown;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                            if (imageView2 != null) {
                                id = R.id.imageView_display_info;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                if (imageView3 != null) {
                                    id = R.id.imageView_info;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                    if (imageView4 != null) {
                                        // The inflated view itself becomes the binding's root, so
                                        // the top element of row_item_completed has to be a
                                        // ConstraintLayout.
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                        id = R.id.linearLayout_coupon;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                        if (linearLayout != null) {
                                            id = R.id.linearLayout_crown;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                            if (linearLayout2 != null) {
                                                id = R.id.linearLayout_display_coupon;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                if (linearLayout3 != null) {
                                                    id = R.id.linearLayout_display_crown;
                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                    if (linearLayout4 != null) {
                                                        id = R.id.linearLayout_tournament_detail;
                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                        if (linearLayout5 != null) {
                                                            id = R.id.linearLayout_tournament_info;
                                                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                            if (linearLayout6 != null) {
                                                                // Label and value views are looked up as pairs, such
                                                                // as textView_rank then textView_rank_value, and
                                                                // both views of each pair must exist.
                                                                id = R.id.textView_game_name;
                                                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                if (textView != null) {
                                                                    id = R.id.textView_rank;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                    if (textView2 != null) {
                                                                        id = R.id.textView_rank_value;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                        if (textView3 != null) {
                                                                            id = R.id.textView_score;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                            if (textView4 != null) {
                                                                                id = R.id.textView_score_value;
                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                if (textView5 != null) {
                                                                                    id = R.id.textView_tournament_countDown;
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                    if (textView6 != null) {
                                                                                        id = R.id.textView_tournament_crown;
                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                        if (textView7 != null) {
                                                                                            id = R.id.textView_tournament_slot_count;
                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                            if (textView8 != null) {
                                                                                                id = R.id.textView_win;
                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                if (textView9 != null) {
                                                                                                    id = R.id.textView_win_value;
                                                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                    if (textView10 != null) {
                                                                                                        id = R.id.tournament_cardView;
                                                                                                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, id);
                                                                                                        if (cardView2 != null) {
                                                                                                            id = R.id.tournament_imageView_clock;
                                                                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                                                                            if (imageView5 != null) {
                                                                                                                id = R.id.tournament_imageView_gameIcon;
                                                                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                                                                                if (imageView6 != null) {
                                                                                                                    id = R.id.view_c1;
                                                                                                                    // The last four lookups are cast only to View, so a
                                                                                                                    // widget of any type with those IDs passes.
                                                                                                                    View view = (View) ViewBindings.findChildViewById(inflate, id);
                                                                                                                    if (view != null) {
                                                                                                                        id = R.id.view_delimiter;
                                                                                                                        View view2 = (View) ViewBindings.findChildViewById(inflate, id);
                                                                                                                        if (view2 != null) {
                                                                                                                            id = R.id.view_display_c1;
                                                                                                                            View view3 = (View) ViewBindings.findChildViewById(inflate, id);
                                                                                                                            if (view3 != null) {
                                                                                                                                id = R.id.view_mini_delimiter;
                                                                                                                                View view4 = (View) ViewBindings.findChildViewById(inflate, id);
                                                                                                                                if (view4 != null) {
                                                                                                                                    // The argument order must match the
                                                                                                                                    // RowItemCompletedBinding constructor: root first
                                                                                                                                    // and the game icon last. Two views of the same type
                                                                                                                                    // swapped here would still compile but would show
                                                                                                                                    // data in the wrong place.
                                                                                                                                    RowItemCompletedBinding rowItemCompletedBinding = new RowItemCompletedBinding(constraintLayout2, button, cardView, constraintLayout, imageView2, imageView3, imageView4, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView, textView3, textView5, textView7, textView8, textView10, imageView6);
                                                                                                                                    Context context3 = this.context;
                                                                                                                                    // Same Context rule as the card branches: a null
                                                                                                                                    // Context throws here before any holder exists.
                                                                                                                                    Intrinsics.checkNotNull(context3);
                                                                                                                                    return new TournamentViewHolder.TournamentRowViewHolder(rowItemCompletedBinding, context3);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup in the chain returns null, and id still holds that
            // lookup's ID. For example, if textView_score_value is the first view not found, the
            // message names textView_score_value.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        // Only the two card branches reach this return; the completed branch returns or throws
        // inside its chain.
        return tournamentCardViewHolder;
    }

    @Override
    public int getItemCount() {
        List<TournamentsResponseItem> list = this.tournaments;
        // A null list counts as zero rows, so no rows are laid out and no types or bindings are
        // requested.
        return list != null ? list.size() : 0;
    }

    // Finished tournaments use the completed row layout (type 1); everything else uses the card layout (type 0).
    @Override
    public int getItemViewType(int position) {
        // A null or empty list falls through to type 0.
        Collection collection = this.tournaments;
        if (collection != null && !collection.isEmpty()) {
            List<TournamentsResponseItem> list = this.tournaments;
            TournamentsResponseItem item = list != null ? list.get(position) : null;
            String state = item != null ? item.getState() : null;
            // "cancel" is tested on its own and returns the same 0 as the default. Any state other
            // than "finished", including null, ends at type 0. Example: the states live, finished
            // and cancel give the types 0, 1 and 0.
            if (Intrinsics.areEqual(state, "cancel")) {
                return 0;
            }
            if (Intrinsics.areEqual(state, "finished")) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast accepts both holder kinds, since each is a TournamentViewHolder; the instanceof
        // checks below decide which bind runs.
        TournamentViewHolder holder = (TournamentViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Collection collection = this.tournaments;
        // Nothing is bound when the list is null or empty.
        if (collection == null || collection.isEmpty()) {
            return;
        }
        List<TournamentsResponseItem> list = this.tournaments;
        TournamentsResponseItem item = list != null ? list.get(position) : null;
        String state = item != null ? item.getState() : null;
        // The dispatch follows the same state rules as getItemViewType: finished goes to the row
        // holder, while cancel and every other state go to the card holder.
        if (!Intrinsics.areEqual(state, "cancel")) {
            if (Intrinsics.areEqual(state, "finished")) {
                // When a holder of the other kind arrives here, the method returns without binding
                // it. This can happen when an item's state changed after its view type was taken.
                if (holder instanceof TournamentViewHolder.TournamentRowViewHolder) {
                    TournamentViewHolder.TournamentRowViewHolder tournamentRowViewHolder = (TournamentViewHolder.TournamentRowViewHolder) holder;
                    List<TournamentsResponseItem> list3 = this.tournaments;
                    // This check cannot fail, because the empty check above already ruled out a
                    // null list.
                    Intrinsics.checkNotNull(list3);
                    // bind receives the whole list and the position, not a single item.
                    tournamentRowViewHolder.bind(position, list3);
                    return;
                }
                return;
            }
            if (holder instanceof TournamentViewHolder.TournamentCardViewHolder) {
                TournamentViewHolder.TournamentCardViewHolder tournamentCardViewHolder = (TournamentViewHolder.TournamentCardViewHolder) holder;
                List<TournamentsResponseItem> list4 = this.tournaments;
                Intrinsics.checkNotNull(list4);
                tournamentCardViewHolder.bind(position, list4);
                return;
            }
            return;
        }
        // Cancelled tournaments use the same card bind as the other non-finished states; only the
        // state test that leads here differs.
        if (holder instanceof TournamentViewHolder.TournamentCardViewHolder) {
            TournamentViewHolder.TournamentCardViewHolder tournamentCardViewHolder2 = (TournamentViewHolder.TournamentCardViewHolder) holder;
            List<TournamentsResponseItem> list5 = this.tournaments;
            Intrinsics.checkNotNull(list5);
            tournamentCardViewHolder2.bind(position, list5);
        }
    }
}
