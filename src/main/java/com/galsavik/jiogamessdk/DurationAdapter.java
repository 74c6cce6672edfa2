/*
 * RecyclerView adapter that shows a list of "<amount> <unit>" strings as selectable cards and
 * reports the tapped string to a callback. onCreateViewHolder builds each row's binding by hand,
 * bind splits and colours the row, and a tap records its position in selectedPosition and redraws
 * every row so only that one stays highlighted. The items list is a public field, and assigning it
 * does not refresh the list by itself.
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

import com.google.android.material.color.MaterialColors;
import com.galsavik.jiogamessdk.activity.arena.ugTournament.TournamentNameCallback;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class DurationAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row is selected, so every row starts with the unselected colours.
     */
    public int selectedPosition = -1;

    /**
     * Kept as a Kotlin Function1 so the tapped string can be passed through invoke.
     */
    public final Function1 onItemClicked;
    public ArrayList items;

    public DurationAdapter(TournamentNameCallback onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        // A null items list counts as empty rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DurationViewHolder durationViewHolder = (DurationViewHolder) holder;
        List list = this.items;
        durationViewHolder.bind(list != null ? (String) list.get(position) : null, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View vInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_duration, viewGroup, false);
        int viewId = R.id.constraintLayout_main_background;
        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
        if (constraintLayout != null) {
            viewId = R.id.textView_max_prize_pool;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
            if (textView != null) {
                viewId = R.id.textView_unit;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
                if (textView2 != null) {
                    // The row's root must be a CardView; each missing child stops the chain, and
                    // the exception below names it through viewId.
                    RowItemDurationBinding rowItemDurationBinding = new RowItemDurationBinding((CardView) vInflate, constraintLayout, textView, textView2);
                    Context context = viewGroup.getContext();
                    return new DurationViewHolder(rowItemDurationBinding, context);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(vInflate.getResources().getResourceName(viewId)));
    }

    public final class DurationViewHolder extends RecyclerView.ViewHolder {
        public final RowItemDurationBinding binding;

        public DurationViewHolder(RowItemDurationBinding rowItemDurationBinding, Context context) {
            super(rowItemDurationBinding.getRoot());
            this.binding = rowItemDurationBinding;
        }

        /**
         * Runs on tap: stores the tapped position, passes the row's string to the callback, then
         * rebinds all rows so the old highlight clears and the new one appears.
         */
        public static final void bind$lambda$1$lambda$0(DurationAdapter durationAdapter, int position, String str, View view) {
            durationAdapter.selectedPosition = position;
            durationAdapter.onItemClicked.invoke(str);
            durationAdapter.notifyDataSetChanged();
        }

        public final void bind(String str, int position) {
            RowItemDurationBinding rowItemDurationBinding = this.binding;
            DurationAdapter durationAdapter = DurationAdapter.this;
            // Colours are read from theme attributes on the row's layout view, so they follow the
            // current theme; only the selected text colour is a fixed white.
            int themeColorValue = MaterialColors.getColor(rowItemDurationBinding.layout, R.attr.jioGreen);
            int color = Color.parseColor("#ffffff");
            int themeColorValue1 = MaterialColors.getColor(this.binding.layout, R.attr.jtHeaderBg);
            int themeColorValue2 = MaterialColors.getColor(this.binding.layout, R.attr.titleColor);
            // "<amount> <unit>" is split into the value and its unit label
            this.binding.maxPrizePool.setText((CharSequence) StringsKt.split(String.valueOf(str), new String[]{" "}, false, 0).get(0));
            // Each item needs at least one space: "10 Mins" gives "10" and "Mins", while an item
            // with no space makes get(1) throw IndexOutOfBoundsException.
            this.binding.unit.setText((CharSequence) StringsKt.split(String.valueOf(str), new String[]{" "}, false, 0).get(1));
            if (durationAdapter.selectedPosition == position) {
                this.binding.layout.setBackgroundColor(themeColorValue);
                this.binding.maxPrizePool.setTextColor(color);
                this.binding.unit.setTextColor(color);
            } else {
                this.binding.layout.setBackgroundColor(themeColorValue1);
                this.binding.maxPrizePool.setTextColor(themeColorValue2);
                this.binding.unit.setTextColor(themeColorValue2);
            }
            // position and str are captured at bind time, so the callback receives the values from
            // this row's latest bind.
            this.binding.layout.setOnClickListener(view -> bind$lambda$1$lambda$0(durationAdapter, position, str, view));
        }
    }
}
