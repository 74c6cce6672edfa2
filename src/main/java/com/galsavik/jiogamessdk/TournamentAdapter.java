/*
 * Shows a list of max-player counts as selectable cards in a RecyclerView. onCreateViewHolder
 * inflates row_item_max_players and wraps it in a binding. bind writes the number, then colours
 * the card green with white text if its position equals selectedPosition, or in theme colours
 * otherwise. A tap records the position, passes the tapped count to the callback and redraws all
 * rows, so at most one card is highlighted at a time. items is set from outside, and until then
 * the list is empty.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.color.MaterialColors;
import com.galsavik.jiogamessdk.activity.arena.ugTournament.WinnerListCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TournamentAdapter extends RecyclerView.Adapter<TournamentAdapter.MaxPlayersViewHolder> {

    /**
     * Receives the tapped Integer; the constructor's WinnerListCallback argument must be a
     * Function1 for the assignment to compile.
     */
    public final Function1 onItemClicked;
    public ArrayList<Integer> items;
    /**
     * -1 matches no row, so nothing is highlighted until the first tap; for example, tapping row 2
     * sets this to 2, and after the rebind only row 2 is green.
     */
    public int selectedPosition = -1;

    public TournamentAdapter(WinnerListCallback onItemClicked) {
        super();
        Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
        this.onItemClicked = onItemClicked;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before items is assigned.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MaxPlayersViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(items != null ? items.get(position) : null, position);
    }

    @NonNull
    @Override
    public MaxPlayersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(R.layout.row_item_max_players, parent, false);

        // The two lookups are nested; id is updated before the second one so the exception after
        // the block names whichever view was missing.
        int id = R.id.ll_main_background;
        final ConstraintLayout mainBackground = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (mainBackground != null) {
            id = R.id.textView_maxPlayer;
            final TextView maxPlayerText = (TextView) ViewBindings.findChildViewById(view, id);
            if (maxPlayerText != null) {
                final RowItemMaxPlayersBinding binding =
                        new RowItemMaxPlayersBinding((CardView) view, mainBackground, maxPlayerText);

                final Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");

                return new MaxPlayersViewHolder(binding, context);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final class MaxPlayersViewHolder extends RecyclerView.ViewHolder {
        public final RowItemMaxPlayersBinding binding;

        public MaxPlayersViewHolder(RowItemMaxPlayersBinding binding, Context context) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
        }

        /**
         * The callback runs first, then notifyDataSetChanged rebinds every visible row, which
         * clears the old highlight and applies the new one.
         */
        public static void onItemClick(TournamentAdapter adapter, int position, Integer item, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.selectedPosition = position;
            adapter.onItemClicked.invoke(item);
            adapter.notifyDataSetChanged();
        }

        /**
         * Colours are resolved from theme attributes on every bind, so the row follows the current
         * theme; String.valueOf shows a null item as the text null.
         */
        public final void bind(final Integer item, final int position) {
            final int jioGreen = MaterialColors.getColor(binding.mainBackground, R.attr.jioGreen);
            final int jtHeaderBg = MaterialColors.getColor(binding.mainBackground, R.attr.jtHeaderBg);

            final int white = Color.parseColor("#ffffff");
            final int defaultTextColor = MaterialColors.getColor(binding.mainBackground, R.attr.titleColor);

            // Show the max-player count
            binding.maxPlayerText.setText(String.valueOf(item));

            if (selectedPosition == position) {
                binding.mainBackground.setBackgroundColor(jioGreen);
                binding.maxPlayerText.setTextColor(white);
            } else {
                binding.mainBackground.setBackgroundColor(jtHeaderBg);
                binding.maxPlayerText.setTextColor(defaultTextColor);
            }

            // The listener captures position as of this bind; each tap triggers a full rebind that
            // installs fresh listeners with current positions.
            binding.mainBackground.setOnClickListener(
                view -> onItemClick(TournamentAdapter.this, position, item, view)
            );
        }
    }
}
