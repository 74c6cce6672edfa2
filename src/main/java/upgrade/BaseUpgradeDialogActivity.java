package upgrade;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

/**
 * Base of the call prompts (HD call failed, call timed out, user not online, not a user of the
 * app, network lost): a title, a text and buttons, shown with the readable
 * BaseAudioVideoDialogActivity's layout. This is that dialog on top of BaseActivity (so that the
 * prompts can ask for permissions); its members keep the names its subclasses override. By what
 * each subclass puts there: getPositiveText is the title and getMessageText the text; with
 * showNegativeButton the prompt asks a question: a cancel button (getNegativeText, onDismissed)
 * and a confirm button (getCancelText, onPositiveAction, the prompt's action); with
 * showPositiveButton it only informs: one button (getNeutralText, onNeutralAction).
 * isCancelable lets Back or a touch outside close the prompt.
 */
public abstract class BaseUpgradeDialogActivity extends BaseActivity {
    public TextView titleText;
    public TextView messageText;
    public Button cancelButton;
    public Button middleButton;
    public Button confirmButton;

    public abstract String getMessageText();

    public abstract String getPositiveText();

    public abstract String getNegativeText();

    public abstract String getNeutralText();

    public abstract String getCancelText();

    public abstract boolean showPositiveButton();

    public abstract boolean showNegativeButton();

    public abstract boolean isCancelable();

    public abstract void onPositiveAction();

    public abstract void onNeutralAction();

    public abstract void onDismissed();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_audio_video_dialog;
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.hide();
    }

    @Override
    public void findViewById() {
        titleText = findViewById(R.id.title_text);
        messageText = findViewById(R.id.content_text);
        cancelButton = findViewById(R.id.left_button);
        middleButton = findViewById(R.id.middle_button);
        confirmButton = findViewById(R.id.right_button);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getPositiveText();
        titleText.setText(title);
        titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
        messageText.setText(getMessageText());
        cancelButton.setText(getNegativeText());
        middleButton.setText(getNeutralText());
        confirmButton.setText(getCancelText());
        int question = showNegativeButton() ? View.VISIBLE : View.GONE;
        cancelButton.setVisibility(question);
        confirmButton.setVisibility(question);
        middleButton.setVisibility(showPositiveButton() ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(view -> onDismissed());
        middleButton.setOnClickListener(view -> onNeutralAction());
        confirmButton.setOnClickListener(view -> onPositiveAction());
        setFinishOnTouchOutside(isCancelable());
    }

    @Override
    public void onBackPressed() {
        if (isCancelable()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public void onReceive(String action, int code, Bundle data) {
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
