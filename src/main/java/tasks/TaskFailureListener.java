package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

/**
 * A failed start of the SMS code reader: the registration screen drops its client, so the next
 * request for a code starts the reader again.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final Object target;
    public final int kind;

    public TaskFailureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        ((RegisterMobileActivity) target).smsRetrieverClient = null;
    }
}
