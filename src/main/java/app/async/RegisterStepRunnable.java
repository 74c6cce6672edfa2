package app.async;

import android.content.Intent;
import android.text.TextUtils;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.model.ActiveRegion;

import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.ShowAgreementActivity;
import com.normevex.jiochatapp.ui.activitys.ShowPrivacyPolicyActivity;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

/**
 * The registration screen's posted steps: 0 shows the privacy policy, 1 the terms, 5 the
 * agreement; 2 goes on once the core has started with the registered user (a user the server
 * named goes to the main screen, a new one to the name screen); 3, once the core has set up the
 * registered user, brings up the main process's state for the user (the start's sync thread), whose
 * end (NOTIFY_LAUNCHER_FINISH) runs 2; 4 shows the selected region once the regions are loaded.
 */
public final class RegisterStepRunnable implements Runnable {
    public final RegisterMobileActivity activity;
    public final int step;

    public RegisterStepRunnable(RegisterMobileActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                activity.startActivity(new Intent(activity, ShowPrivacyPolicyActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, ShowTandCActivity.class));
                break;
            case 2: {
                activity.dismissProgressDialog();
                Intent intent = new Intent(activity, TextUtils.isEmpty(activity.userName)
                        ? RegisterFirstSetNameActivity.class : MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 3:
                RcsAppContext.instance.startSyncThread();
                break;
            case 4:
                if (activity.activeRegions != null && activity.selectedRegionIndex < activity.activeRegions.size()) {
                    String code = ((ActiveRegion) activity.activeRegions.get(activity.selectedRegionIndex)).getCode();
                    // India has its own spinner entry; any other region goes under "Others" with
                    // its dialling code typed in.
                    if (code != null && !code.equals("+91")) {
                        activity.countrySpinner.setSelection(1);
                        activity.otherCountryCodeEdit.setText(code.replace("+", ""));
                    }
                }
                break;
            default:
                activity.startActivity(new Intent(activity, ShowAgreementActivity.class));
                break;
        }
    }
}
