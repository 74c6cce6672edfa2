/*
 * RecyclerView adapter that shows ArenaItems in two row layouts, chosen by each item's action
 * type. "CouponCDS" rows use the coupon challenge layout with ArenaChallengeViewHolder. Every
 * other row, including null items, uses the crown layout with ArenaCrownViewHolder. updateItems
 * must be called first, because it supplies both the list and the Context that onCreateViewHolder
 * passes to each holder; creating a holder while context is null throws. getItemViewType and
 * onBindViewHolder apply the same string test, so the holder created for a position is the kind
 * its bind step expects.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;

import java.util.List;

public final class ArenaItemsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    /**
     * Set only by updateItems, and it must be non-null before any view holder is created.
     */
    public Context context;
    /**
     * Null until updateItems runs, and the adapter reports zero rows until then. The list is
     * stored by reference, so later changes to it appear only after another notify call.
     */
    public List<ArenaItems> items;

    public final void updateItems(Context context, List<ArenaItems> mList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mList, "mList");
        this.items = mList;
        this.context = context;
        AnalyticsTracker instance = AnalyticsTracker.AppTrackerSingleton.getInstance(context);
        // Full refresh: every row is rebound rather than the old and new lists being compared.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        List<ArenaItems> items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        List<ArenaItems> items = this.items;
        ArenaItems item;
        String actionType;
        // A null list or null item gives a null action type, which falls through to type 0.
        if (items != null && (item = items.get(position)) != null) {
            actionType = item.getActionType();
        } else {
            actionType = null;
        }
        // Returns 1 only for "CouponCDS". For "Crowns" the first test is true, giving 0. For
        // "CouponCDS" both tests are false, giving 1. For null or any other string, the negated
        // test is true, giving 0.
        return kotlin.jvm.internal.Intrinsics.areEqual(actionType, "Crowns") || !kotlin.jvm.internal.Intrinsics.areEqual(actionType, "CouponCDS") ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        List<ArenaItems> items = this.items;
        if (items != null) {
            ArenaItems item = items.get(position);
            String actionType;
            if (item != null) {
                actionType = item.getActionType();
            } else {
                actionType = null;
            }
            // Same branching as getItemViewType. The instanceof checks leave a holder of the other
            // kind unbound instead of failing on a cast.
            if (kotlin.jvm.internal.Intrinsics.areEqual(actionType, "Crowns")) {
                if (holder instanceof ArenaViewHolder.ArenaCrownViewHolder) {
                    ((ArenaViewHolder.ArenaCrownViewHolder) holder).bind(position, this.items);
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(actionType, "CouponCDS")) {
                if (holder instanceof ArenaViewHolder.ArenaChallengeViewHolder) {
                    ArenaViewHolder.ArenaChallengeViewHolder couponHolder = (ArenaViewHolder.ArenaChallengeViewHolder) holder;
                    List<ArenaItems> currentItems = this.items;
                    // Re-reads the field and asserts it is non-null; the list was already checked
                    // for null above.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(currentItems);
                    couponHolder.bind(position, currentItems);
                }
            } else if (holder instanceof ArenaViewHolder.ArenaCrownViewHolder) {
                ((ArenaViewHolder.ArenaCrownViewHolder) holder).bind(position, this.items);
            }
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        ArenaViewHolder viewHolder;
        // viewType 1 builds the coupon row; 0 and any other value build the crown row.
        if (viewType != 0) {
            if (viewType == 1) {
                // With attachToRoot false, RecyclerView attaches the row itself later.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_item_challenge_coupon, parent, false);
                // Required children are looked up one at a time, and id holds the last one tried,
                // so a failed lookup is named by the exception below. The two cards and the bottom
                // layout must exist but are not kept in the binding.
                int id = R.id.cardView_coupon;
                if ((CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.cardView_ViewTypeCouponChallenge;
                    if ((CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.constraintLayout_coupon_challenge_bottom;
                        if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.imageView_coupon;
                            ImageView couponImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (couponImage != null) {
                                id = R.id.imageView_coupon_challenge;
                                ImageView challengeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (challengeImage != null) {
                                    id = R.id.imageView_target;
                                    ImageView targetImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (targetImage != null) {
                                        id = R.id.linearLayout_image;
                                        LinearLayout imageLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (imageLayout != null) {
                                            id = R.id.textView_coupon_description;
                                            TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (descriptionText != null) {
                                                id = R.id.textView_coupon_title;
                                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (titleText != null) {
                                                    id = R.id.textView_targetScore;
                                                    TextView targetScoreText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (targetScoreText != null) {
                                                        // The inflated root itself is the ConstraintLayout
                                                        // that the binding keeps as its root.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                        RowItemChallengeCouponBinding binding = new RowItemChallengeCouponBinding(rootLayout, couponImage, challengeImage, targetImage, imageLayout,
                                                                descriptionText, titleText, targetScoreText);
                                                        Context context = this.context;
                                                        // Throws NullPointerException if updateItems has not
                                                        // yet set the context.
                                                        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                                                        return new ArenaViewHolder.ArenaChallengeViewHolder(binding, context);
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
                // Reached only when a lookup fails; getResourceName turns the numeric id into its
                // resource name for the message.
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(id));
                throw new NullPointerException(message);
            }
            // Any viewType other than 0 or 1 also gets a crown row.
            RowItemChallengeCrownBinding binding = RowItemChallengeCrownBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
            Context context = this.context;
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            viewHolder = new ArenaViewHolder.ArenaCrownViewHolder(binding, context);
        } else {
            // viewType 0, the default for every action type except "CouponCDS".
            RowItemChallengeCrownBinding binding = RowItemChallengeCrownBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
            Context context = this.context;
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            viewHolder = new ArenaViewHolder.ArenaCrownViewHolder(binding, context);
        }
        return viewHolder;
    }
}
