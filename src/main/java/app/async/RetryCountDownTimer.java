package app.async;

import android.os.CountDownTimer;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

/**
 * The wait before a new code may be asked for: 30 seconds, counted down on the resend link,
 * which is enabled again when the time is up.
 */
public final class RetryCountDownTimer extends CountDownTimer {
    public final RegisterMobileActivity activity;
    public final int kind;

    public RetryCountDownTimer(RegisterMobileActivity activity, int kind) {
        super(30000L, 1000L);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.resendView.setText(activity.getString(R.string.resend_otp) + " (" + (millisUntilFinished / 1000L) + ")");
    }

    @Override
    public void onFinish() {
        activity.resendView.setText(activity.getString(R.string.resend_otp));
        activity.resendView.setEnabled(true);
    }
}
