package listener;

import app.ui.dialog.WarningDialogListener;

import com.android.api.utils.LocationUtil;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;

/**
 * The topic publish screen's answer to its "location is off" question: enabling opens the
 * system's location settings (as the mini app's same question does); cancelling leaves the screen
 * without a position.
 */
public final class PublishActionListener implements WarningDialogListener {
    public final SocialTopicPublishActivity activity;

    public PublishActionListener(SocialTopicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWarningDialogOK(int id) {
        LocationUtil.intoLocationSetting(activity);
    }

    @Override
    public void onWarningDialogCancel(int id) {
    }
}
