/*
 * RecyclerView adapter for picking one joining fee from a list of integers. It highlights the
 * chosen row and reports the pick to a CreateButtonUpdater. The fee list is assigned from outside
 * after construction, and selectedPosition starts at -1 so no row is highlighted.
 * onCreateViewHolder builds a RowItemMaxJoiningFeeBinding by hand. Each bind shows the fee or FREE
 * and colours the row by whether it is selected. A tap stores the position, passes the fee to the
 * callback and redraws every row.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.galsavik.jiogamessdk.activity.arena.ugTournament.CreateButtonUpdater;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MaxJoiningFeeAdapter extends RecyclerView.Adapter<MaxJoiningFeeAdapter.FeeViewHolder> {
    public final Function1<Integer, Unit> onFeeSelected;
    /**
     * -1 matches no position, so every row draws unselected until the first tap.
     */
    public int selectedPosition;
    /**
     * Null until assigned; while null the adapter reports zero rows.
     */
    public List<Integer> fees;

    public MaxJoiningFeeAdapter(CreateButtonUpdater onItemClicked) {
        Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
        this.onFeeSelected = onItemClicked;
        this.selectedPosition = -1; // Default no selection
    }

    @Override
    public int getItemCount() {
        return fees != null ? fees.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FeeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(fees != null ? fees.get(position) : null, position);
    }

    @NonNull
    @Override
    public FeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_max_joining_fee, parent, false);

        // Each required child is looked up in turn and id tracks the one being checked, so when
        // one is absent the exception names that id; a missing price text, for example, reports
        // textView_max_prize_pool.
        int id = R.id.imageView_crown_join_fee;
        ImageView imageViewCrownJoinFee = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (imageViewCrownJoinFee != null) {
            id = R.id.ll_main_background;
            ConstraintLayout llMainBackground = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (llMainBackground != null) {
                id = R.id.textView_max_prize_pool;
                TextView textViewMaxPrizePool = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (textViewMaxPrizePool != null) {
                    // The inflated root is cast to CardView, so the row layout's top view must be
                    // a CardView or this throws ClassCastException.
                    RowItemMaxJoiningFeeBinding binding = new RowItemMaxJoiningFeeBinding((CardView) root, imageViewCrownJoinFee, llMainBackground, textViewMaxPrizePool);
                    Context context = parent.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                    return new FeeViewHolder(binding, context);
                }
            }
        }

        // Reached only when one of the three lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public final class FeeViewHolder extends RecyclerView.ViewHolder {
        public final RowItemMaxJoiningFeeBinding binding;

        public FeeViewHolder(RowItemMaxJoiningFeeBinding binding, Context context) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
        }

        /**
         * The callback receives the fee before the redraw. notifyDataSetChanged rebinds every row,
         * and since bind colours each row from selectedPosition, that rebind is what clears the
         * previous highlight.
         */
        public static final void onFeeClick$lambda$0(MaxJoiningFeeAdapter adapter, int position, Integer fee, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.selectedPosition = position;
            adapter.onFeeSelected.invoke(fee);
            adapter.notifyDataSetChanged();
        }

        public final void bind(Integer fee, int position) {
            // Selected rows use jioGreen with white text; other rows use jtHeaderBg and
            // titleColor, all resolved from the theme of the row's own views.
            int backgroundColor = MaterialColors.getColor(binding.llMainBackground, R.attr.jioGreen);
            int selectedTextColor = Color.parseColor("#ffffff");

            int normalBackgroundColor = MaterialColors.getColor(binding.llMainBackground, R.attr.jtHeaderBg);
            int normalTextColor = MaterialColors.getColor(binding.textViewMaxPrizePool, R.attr.titleColor);


            RowItemMaxJoiningFeeBinding rowBinding = binding;


            // The crown is made visible first because holders are recycled; a row that last showed
            // FREE would otherwise keep the crown hidden for a paid fee.
            rowBinding.imageViewCrownJoinFee.setVisibility(View.VISIBLE);
            // The null check comes first because fee == 0 unboxes the Integer. For 0 the crown is
            // hidden and the text reads FREE; for 50 the text reads 50 with the crown shown.
            if (fee != null && fee == 0) {
                rowBinding.imageViewCrownJoinFee.setVisibility(View.GONE);
                rowBinding.textViewMaxPrizePool.setText("FREE");
            } else {
                rowBinding.textViewMaxPrizePool.setText(String.valueOf(fee));
            }
            // Both branches set both the background and the text colour, so a recycled row never
            // keeps colours from its previous position.
            if (selectedPosition == position) {
                rowBinding.llMainBackground.setBackgroundColor(backgroundColor);
                rowBinding.textViewMaxPrizePool.setTextColor(selectedTextColor);
            } else {
                rowBinding.llMainBackground.setBackgroundColor(normalBackgroundColor);
                rowBinding.textViewMaxPrizePool.setTextColor(normalTextColor);
            }

            rowBinding.llMainBackground.setOnClickListener(view -> onFeeClick$lambda$0(MaxJoiningFeeAdapter.this, position, fee, view));
        }
    }
}
