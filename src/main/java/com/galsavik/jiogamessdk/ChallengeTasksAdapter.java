/*
 * RecyclerView adapter that lists challenge tasks and picks a row type from the challenge type
 * string. updateData must run first: it stores the context, task list, challenge type and start
 * and end values, then refreshes the list. getItemViewType maps the type string to 0 or 1,
 * onCreateViewHolder builds the holder that number selects, and onBindViewHolder chooses the bind
 * call by type string and holder class. Each holder gets the same task list and startValue and
 * endValue, and the position tells it which item to show.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem;

import java.util.List;

public final class ChallengeTasksAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Empty until updateData runs; while it is empty, onBindViewHolder binds nothing.
     */
    public String challengeType = "";
    public Integer endValue;

    /**
     * Null until updateData runs; onCreateViewHolder throws if a row is created before then.
     */
    public Context context;
    public List<TasksItem> tasks;

    public Integer startValue;

    public ChallengeTasksAdapter() {
        // Start and end default to 0, but updateData may replace them with null, which is passed
        // to the holders as is.
        Integer valueOf = 0;
        this.startValue = valueOf;
        this.endValue = valueOf;
    }

    public final void updateData(Context context, List<TasksItem> list, String mArenaToken, String mChallengeType, Integer startValue, Integer endValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mArenaToken, "mArenaToken");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mChallengeType, "mChallengeType");
        this.context = context;
        this.tasks = list;

        this.challengeType = mChallengeType;
        this.startValue = startValue;
        this.endValue = endValue;
        // Refreshes every row, since the type and values may change for all items at once.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        List<TasksItem> list = this.tasks;
        // With no list yet the count is zero, so no holder is created before updateData sets the
        // context.
        return list != null ? list.size() : 0;
    }

    @Override
    public final int getItemViewType(int i) {
        String type = this.challengeType;
        // Only "CouponCDS" gives 1; "Crowns", any other string and the empty default give 0.
        // Example: "Crowns" gives 0, "CouponCDS" gives 1, "Daily" gives 0.
        return kotlin.jvm.internal.Intrinsics.areEqual(type, "Crowns") || !kotlin.jvm.internal.Intrinsics.areEqual(type, "CouponCDS") ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (this.challengeType.length() > 0) {
            String type = this.challengeType;
            if (kotlin.jvm.internal.Intrinsics.areEqual(type, "Crowns")) {
                // The instanceof checks skip binding when the holder class does not match the
                // type, so a mismatched holder stays unbound instead of throwing
                // ClassCastException.
                if (viewHolder instanceof TaskViewHolders.WinTaskViewHolder) {
                    ((TaskViewHolders.WinTaskViewHolder) viewHolder).bindItem(this.tasks, i, this.startValue, this.endValue);
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(type, "CouponCDS")) {
                if (viewHolder instanceof TaskViewHolders.CouponTaskViewHolder) {
                    ((TaskViewHolders.CouponTaskViewHolder) viewHolder).bindItem(this.tasks, i, this.startValue, this.endValue);
                }
            } else if (viewHolder instanceof TaskViewHolders.WinTaskViewHolder) {
                ((TaskViewHolders.WinTaskViewHolder) viewHolder).bindItem(this.tasks, i, this.startValue, this.endValue);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 0 uses the task row layout with WinTaskViewHolder.
        if (i == 0) {

            RowItemViewTypeC8Binding binding = RowItemViewTypeC8Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…           parent, false)");
            Context context = this.context;
            if (context != null) {
                return new TaskViewHolders.WinTaskViewHolder(binding, context);
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        } else if (i != 1) {
            CrownChallengeRowBinding binding = CrownChallengeRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            Context context = this.context;
            if (context != null) {
                return new TaskViewHolders.CrownViewHolder(binding, context);
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        } else {
            RowItemViewTypeC8Binding binding = RowItemViewTypeC8Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            Context context = this.context;
            if (context != null) {
                return new TaskViewHolders.CouponTaskViewHolder(binding, context);
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
    }
}
