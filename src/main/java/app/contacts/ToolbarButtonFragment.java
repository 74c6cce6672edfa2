/*
 * Fragment for a single touch-driven button with a label, built on BaseFragment with no nav bar
 * and no broadcasts. The constructor creates the touch listener and callbacks. bindViews attaches
 * the touch listener to the button and publishes the banner callback into the static
 * VoicePlaybackView.session, and onDestroy clears that field again. onPause restores the button's
 * background drawable.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.chat.ChatActionHandler;
import app.listener.MultiTypeListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import logging.ViewHelper;
import voice.player.VoicePlaybackView;

import java.util.Map;

@SuppressLint("ValidFragment")
public class ToolbarButtonFragment extends BaseFragment {
    public ImageButton button;
    public TextView label;
    public Handler handler;
    public com.clevertap.android.sdk.inapp.ScreenTouchListener touchListener;
    public DispatchTask actionCallback;

    public MultiTypeListener bannerCallback;
    public ChatActionHandler emoticonHost;

    public ToolbarButtonFragment() {
        // Handler() binds to the looper of the thread running the constructor.
        this.handler = new Handler();
        this.touchListener = new com.clevertap.android.sdk.inapp.ScreenTouchListener(this, 13);
        this.actionCallback = new DispatchTask(this, 3);
        this.bannerCallback = new MultiTypeListener(this, 14);
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        this.button = view.findViewById(R.id.buttonView);
        this.label = view.findViewById(R.id.labelText);
        this.button.setOnTouchListener(this.touchListener);
        // A static field, so only the most recently bound instance is reachable through it.
        VoicePlaybackView.session = this.bannerCallback;
        // This must happen in bindViews: onCreateView checks hasNavBar right after this call
        // returns and then skips setupNavBar.
        this.hasNavBar = false;
        ViewHelper.setupAccessibility(this.button);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_voicemail_bindend_dialog_caution;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
    }

    @Override
    public final void handleActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        // False, so the base class neither creates nor unregisters a receiver for this fragment.
        return false;
    }

    @Override
    public final void onDataReceived(Map map, int errorCode) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is cleared unconditionally, even if another instance has set it since.
        VoicePlaybackView.session = null;
    }

    @Override
    public final void onPause() {
        // The background is reset before super.onPause runs.
        this.button.setBackgroundResource(R.drawable.sendbtn_voicemail_animation);
        super.onPause();
    }

    @Override
    public final void onReceive(String action, int errorCode, Bundle resultBundle) {
    }

    @Override
    public final void setupContent() {
    }

    /**
     * Leaves all fields that the no-argument constructor initializes unset.
     */
    public ToolbarButtonFragment(int i) {
    }
}
