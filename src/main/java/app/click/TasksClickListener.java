/*
 * Hands a click on a task row to TaskListAdapter.TaskViewHolder.playTask. The task, index, limit,
 * context and activity are all captured at construction.
 */
package app.click;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galsavik.jiogamessdk.TaskListAdapter;
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem;

public final class TasksClickListener implements View.OnClickListener {
    public final TasksItem task;
    /**
     * Boxed Integers, so either may be null. They reach playTask exactly as given.
     */
    public final Integer index, limit;
    public final Context context;
    public final FragmentActivity activity;

    public TasksClickListener(TasksItem t, Integer i, Integer l, Context ctx, FragmentActivity a) {
        this.task = t;
        this.index = i;
        this.limit = l;
        this.context = ctx;
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        // The second argument is always null here; the remaining values come straight from the
        // fields.
        TaskListAdapter.TaskViewHolder.playTask(
            task, null, index, limit, context, activity, view
        );
    }
}
