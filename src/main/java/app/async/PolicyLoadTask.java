package app.async;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.idam.view.ServerRequest;
import app.notify.BackgroundTask;

import callback.ActionView;

import com.clevertap.android.sdk.inapp.SearchResultsRunnable;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AboutActivity;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

/**
 * The client's version check (the account server's checkversion request, ServerRequest 5) run for
 * the registration screen (mode 0, at its start) or the About screen (mode 1, "check for
 * updates" with a progress dialog); this task is the request's ActionView.
 * About: a newer version offers the update (SearchResultsRunnable kind 1, ConfirmDialogListener), none says the
 * client is the latest, a refusal is the forced update (ActionRunnable 1: quit or update now),
 * a failure only closes the progress dialog (SwitchRunnable 9).
 * Registration: a refusal is told as the deactivated account (BackgroundTask 28).
 */
public final class PolicyLoadTask extends AsyncTask<Void, Void, Void> implements ActionView {
    public static final int MODE_DEFAULT = 0;

    public final BaseActivity activity;
    public final int mode;

    public PolicyLoadTask(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Void doInBackground(Void... params) {
        ServerRequest request = new ServerRequest(5);
        // The check names the signed-in number; before registration there is none.
        String id = RcsAppContext.instance.getActiveUser() != null && RcsAppContext.instance.getActiveUser().mobileNum != null
                ? RcsAppContext.instance.getActiveUser().mobileNum : "";
        request.buildCheckVersionUrl(id);
        request.listener = this;
        try {
            request.sendOverHttp();
        } catch (Exception e) {
            onError(null);
        }
        return null;
    }

    @Override
    public final void onResult(String url, String version, boolean hasUpdate) {
        if (mode == 1) {
            activity.runOnUiThread(new SearchResultsRunnable(this, hasUpdate ? url : null, null, true, 1));
        }
    }

    @Override
    public final void onRequestFailed(String url) {
        if (mode == 1) {
            activity.runOnUiThread(new ActionRunnable(1, this, url));
        } else {
            activity.runOnUiThread(new BackgroundTask(28, this, url));
        }
    }

    @Override
    public final void onError(String message) {
        if (mode == 1) {
            activity.runOnUiThread(new SwitchRunnable(this, 9));
        }
    }

    public final void dismissProgressDialog() {
        if (mode == 1) {
            AboutActivity aboutActivity = (AboutActivity) activity;
            if (!aboutActivity.isFinishing() && aboutActivity.dialog != null && aboutActivity.dialog.isShowing()) {
                aboutActivity.dialog.dismiss();
            }
        } else {
            ((RegisterMobileActivity) activity).dismissProgressDialog();
        }
    }

    public final void openUrl(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.show(R.string.general_toast_downloadfailed, activity);
        }
    }
}
