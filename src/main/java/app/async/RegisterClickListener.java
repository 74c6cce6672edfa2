package app.async;

import android.view.View;

import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

/**
 * The registration screen's other taps, by kind: 0 the nav bar's back button on the code step
 * (back to the number), 1 the terms link of the agreement text, 2 its privacy link (each as a tap
 * on the screen's own terms or privacy link).
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterMobileActivity activity;
    public final int kind;

    public RegisterClickListener(RegisterMobileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showMobileStep();
                break;
            case 1:
                activity.termView.performClick();
                break;
            default:
                activity.privacyView.performClick();
                break;
        }
    }
}
