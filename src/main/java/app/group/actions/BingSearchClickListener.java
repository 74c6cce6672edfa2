/*
 * Handles taps in the image search screen: mode 0 closes the activity, and any other mode starts a
 * search for the text in the search field.
 */
package app.group.actions;

import android.os.AsyncTask;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.group.BingImageSearchActivity;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class BingSearchClickListener implements View.OnClickListener
{
    public final int mode;

    public final BingImageSearchActivity activity;

    public BingSearchClickListener(BingImageSearchActivity activity, int mode)
    {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                activity.finish();
                break;

            default:

                // With no connection, a toast is shown and no task starts. Otherwise the new task
                // is kept in searchTask and run on the shared thread pool rather than the default
                // serial executor. Exceptions from starting it are dropped.
                if (activity.isSearchAvailable() == false)
                {
                    ToastUtils.showToast(R.string.general_no_internet, activity);
                }
                else
                {
                    try
                    {
                        activity.searchTask = new BackgroundLoadTask(activity, activity.searchView.searchInput.getText().toString());
                        activity.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    catch (Exception e)
                    {
                    }
                }
                break;
        }
    }

}
