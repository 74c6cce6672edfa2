package setting.dialog;

import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;

/**
 * The chat background screen's clicks: 0 the nav bar's back (the screen's own back, which hands
 * the picked theme back), 1 the preview, which picks a picture of the device as the background
 * (request code 0, read by the screen's onRegisterActivityResult).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SessionThemeSettingActivity activity;
    public final int action;

    public ActionClickListener(SessionThemeSettingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            activity.launchActivityForResult(intent, 0);
        }
    }
}
