/*
 * Shows a list of challenge tasks in one of two row layouts, chosen by the challenge type string.
 * setData supplies the context, task list, type and two integer values, then refreshes the whole
 * list; until then the count is zero. getItemViewType maps the type to a layout, and
 * onCreateViewHolder inflates it into a CrownViewHolder or a TargetTaskViewHolder.
 * onBindViewHolder hands each holder the full task list, its position and both values to bind
 * from.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TasksAdapter extends RecyclerView.Adapter {
    /**
     * Decides the layout of every row; the empty default makes onBindViewHolder skip binding.
     */
    public String challengeType = "";

    /**
     * Set by setData; onCreateViewHolder throws an uninitialized-property exception if it is still
     * null when a row is created.
     */
    public Context context;

    /**
     * Passed unchanged to every holder's bindItem. setData may store null here, because its
     * Integer parameters are not null-checked.
     */
    public Integer primaryValue = 0;

    /**
     * Null until setData, which makes getItemCount return zero, so no rows are created before
     * setData runs.
     */
    public List<TasksItem> tasks;

    /**
     * Passed to bindItem the same way as primaryValue, and may also be null.
     */
    public Integer secondaryValue = 0;

    @Override
    public final int getItemCount() {
        List<TasksItem> taskList = this.tasks;
        if (taskList != null) {
            return taskList.size();
        }
        return 0;
    }

    /**
     * All rows get the same type because it depends only on challengeType: CouponCDS gives 1,
     * while Crowns and any other string give 0.
     */
    @Override
    public final int getItemViewType(int position) {
        String str = this.challengeType;
        if (Intrinsics.areEqual(str, "Crowns")) {
            return 0;
        }
        if (Intrinsics.areEqual(str, "CouponCDS")) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // With an empty type, rows are still created as type 0 but keep their inflated layout with
        // no data bound.
        if (!(this.challengeType.length() > 0)) return;

        // Each branch checks the holder's class before casting. If the type changes while holders
        // exist, a holder of the other class is skipped rather than failing the cast.
        String str = this.challengeType;
        if (!Intrinsics.areEqual(str, "Crowns")) {
            if (!Intrinsics.areEqual(str, "CouponCDS")) {
                // Any non-empty type other than Crowns and CouponCDS is bound as a crown row,
                // which matches the type 0 layout it was created with.
                if (viewHolder instanceof TaskViewHolders.CrownViewHolder) {
                    TaskViewHolders.CrownViewHolder progressTaskViewHolder = (TaskViewHolders.CrownViewHolder) viewHolder;
                    progressTaskViewHolder.bindItem(this.tasks, position, this.primaryValue, this.secondaryValue);
                    return;
                }
                return;
            }
            if (viewHolder instanceof TaskViewHolders.TargetTaskViewHolder) {
                TaskViewHolders.TargetTaskViewHolder targetTaskViewHolder = (TaskViewHolders.TargetTaskViewHolder) viewHolder;
                targetTaskViewHolder.bindItem(this.tasks, position, this.primaryValue, this.secondaryValue);
                return;
            }
            return;
        }
        if (viewHolder instanceof TaskViewHolders.CrownViewHolder) {
            TaskViewHolders.CrownViewHolder crownsTaskViewHolder = (TaskViewHolders.CrownViewHolder) viewHolder;
            crownsTaskViewHolder.bindItem(this.tasks, position, this.primaryValue, this.secondaryValue);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 1 builds the coupon row. Type 0 falls through to the crown row at the end, and any
        // other value also builds a crown row here.
        if (viewType != 0) {
            if (viewType != 1) {
                CrownChallengeRowBinding crownChallengeRowBinding = CrownChallengeRowBinding.inflate(from, viewGroup);
                Intrinsics.checkNotNullExpressionValue(crownChallengeRowBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                Context mContext = this.context;
                if (mContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
                return new TaskViewHolders.CrownViewHolder(crownChallengeRowBinding, mContext);
            }
            // The coupon layout must contain all ten views looked up below. viewId is reassigned
            // before each lookup, so the exception names the first one missing.
            View inflate = from.inflate(R.layout.row_item_arena_challenge_view_all_coupon, viewGroup, false);
            int viewId = R.id.cardView_coupon;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);

            if (cardView != null) {
                viewId = R.id.cardView_ViewTypeCouponChallengeViewAll;

                CardView cardView2 = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                if (cardView2 != null) {
                    viewId = R.id.constraintLayout_coupon_challenge_bottom;

                    LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                    if (linearLayout != null) {
                        viewId = R.id.imageView_coupon_challenge;

                        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                        if (imageView != null) {
                            viewId = R.id.imageView_gameIcon_coupon_challenge_ViewAll;

                            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                            if (imageView2 != null) {
                                viewId = R.id.imageView_target;

                                ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                if (imageView3 != null) {
                                    viewId = R.id.linearLayout9;

                                    LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                    if (linearLayout2 != null) {
                                        viewId = R.id.linearLayout_image;

                                        LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                        if (linearLayout3 != null) {
                                            viewId = R.id.textView_targetScore_coupon_ViewAll;

                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                            if (textView != null) {
                                                viewId = R.id.textView_viewAll_challenge_coupon_description;

                                                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                                if (textView2 != null) {
                                                    viewId = R.id.textView_viewAll_challenge_coupon_title;

                                                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                                    if (textView3 != null) {
                                                        // The two card views and three linear layouts are
                                                        // only checked for presence. The binding keeps the
                                                        // root, which must be a ConstraintLayout for this
                                                        // cast, plus three images and three text views.
                                                        TargetTaskItemBinding binding =
                                                                new TargetTaskItemBinding((ConstraintLayout) inflate, imageView, imageView2, imageView3, textView, textView2, textView3);
                                                        Context mContext = this.context;
                                                        if (mContext != null) {
                                                            return new TaskViewHolders.TargetTaskViewHolder(binding, mContext);
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                                        throw null;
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
            // Reached from any failed lookup; getResourceName turns the id into its resource name
            // for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
        }

        // Type 0, used for Crowns, for unknown types and for an empty type, gets the crown row
        // layout.
        CrownChallengeRowBinding crownChallengeRowBinding = CrownChallengeRowBinding.inflate(from, viewGroup);
        Intrinsics.checkNotNullExpressionValue(crownChallengeRowBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        Context mContext = this.context;
        if (mContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        return new TaskViewHolders.CrownViewHolder(crownChallengeRowBinding, mContext);
    }

    /**
     * Replaces the context, list, type and both values in one call, then redraws every row with
     * notifyDataSetChanged, so a new type also switches every row's layout. The list is kept by
     * reference.
     */
    public final void setData(Context context, List<TasksItem> list, String mArenaToken, String mChallengeType, Integer primaryVal, Integer secondaryVal) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(mArenaToken, "mArenaToken");
        Intrinsics.checkNotNullParameter(mChallengeType, "mChallengeType");
        this.context = context;
        this.tasks = list;
        this.challengeType = mChallengeType;
        this.primaryValue = primaryVal;
        this.secondaryValue = secondaryVal;
        notifyDataSetChanged();
    }
}
