/*
 * Shows a list of winner counts as selectable rows and reports the chosen value to a callback. The
 * row whose position equals selectedPosition is highlighted. A tap stores that position, passes
 * the row's value to the callback, and rebinds the whole list so the old highlight is cleared. The
 * winners list is replaced from outside through its public field; assigning it alone does not
 * redraw the list.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.color.MaterialColors;
import com.galsavik.jiogamessdk.activity.arena.ugTournament.ValueSelectedCallback;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NoOfWinnersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as a Kotlin Function1, so the ValueSelectedCallback passed in is invoked with the
     * tapped Integer.
     */
    public final Function1 onItemClicked;
    /**
     * -1 matches no position, so every row starts unhighlighted until the first tap.
     */
    public int selectedPosition;
    public List<Integer> winners;

    public NoOfWinnersAdapter(ValueSelectedCallback valueSelectedCallback) {
        super();
        Intrinsics.checkNotNullParameter(valueSelectedCallback, "onItemClicked");
        this.onItemClicked = valueSelectedCallback;
        this.selectedPosition = -1;
        // Starts empty rather than null; getItemCount still treats a null list as zero rows.
        this.winners = (List) EmptyList.INSTANCE;
    }

    @Override
    public int getItemCount() {
        List list = this.winners;
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NoOfWinnersViewHolder holder = (NoOfWinnersViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List list = this.winners;
        holder.bind(list != null ? (Integer) list.get(position) : null, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The views are found by ID and wrapped by hand. If either one is absent, the throw below
        // names the ID that was last tried.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_no_of_winners, parent, false);
        int id = R.id.ll_main_background_no_of_winners;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.textView_noOfWinners;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The row layout's top element has to be a CardView, because it is cast to one
                // here.
                RowNoOfWinnersBinding rowNoOfWinnersBinding = new RowNoOfWinnersBinding((CardView) view, constraintLayout, textView);
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                return new NoOfWinnersViewHolder(rowNoOfWinnersBinding, context);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final class NoOfWinnersViewHolder extends RecyclerView.ViewHolder {
        public final RowNoOfWinnersBinding binding;

        public NoOfWinnersViewHolder(RowNoOfWinnersBinding rowNoOfWinnersBinding, Context context) {
            super(rowNoOfWinnersBinding.getRoot());
            Intrinsics.checkNotNullParameter(rowNoOfWinnersBinding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = rowNoOfWinnersBinding;
        }

        public static final void onItemClick(NoOfWinnersAdapter adapter, int position, Integer num, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            // The position is the one captured when the row was bound. notifyDataSetChanged then
            // rebinds every row, so the newly chosen row and the previous one both repaint from
            // the new selectedPosition.
            adapter.selectedPosition = position;
            adapter.onItemClicked.invoke(num);
            adapter.notifyDataSetChanged();
        }

        public final void bind(Integer item, int position) {
            // Colours are resolved from theme attributes against the row's views, so they follow
            // the current theme. Only the selected text colour is fixed white.
            int color = MaterialColors.getColor(this.binding.container, R.attr.jioGreen);
            int iParseColor = Color.parseColor("#ffffff");
            int color2 = MaterialColors.getColor(this.binding.container, R.attr.jtHeaderBg);
            int color3 = MaterialColors.getColor(this.binding.winnersText, R.attr.titleColor);
            // A null value shows as the text "null", since String.valueOf on a null object returns
            // that.
            this.binding.winnersText.setText(String.valueOf(item));
            if (NoOfWinnersAdapter.this.selectedPosition == position) {
                this.binding.container.setBackgroundColor(color);
                this.binding.winnersText.setTextColor(iParseColor);
            } else {
                this.binding.container.setBackgroundColor(color2);
                this.binding.winnersText.setTextColor(color3);
            }
            // The listener is replaced on every bind, so a recycled row reports its current
            // position and value, not those of an earlier item.
            this.binding.container.setOnClickListener(view -> onItemClick(NoOfWinnersAdapter.this, position, item, view));
        }
    }
}
