/*
 * Base for call control panels. It binds the shared buttons, shows either the ringing or the
 * active controls according to the session status, and keeps the panel registered for call
 * commands while it is resumed. The session is not cached: getCallSession reads it from the call
 * manager on every use. onResume adds the fragment to the helper's listener list and refreshes;
 * onPause removes it. As a result, commands such as accepted reach the panel only between those
 * two calls. Subclasses supply the click listener and layout, and may extend updateControls.
 */
package app.call.overlay;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.call.CallSession;
import app.command.CommandListener;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;

import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Map;

public abstract class CallControlsFragment extends BaseFragment implements CommandListener {
    public View activeControls;
    public View endCallButton;
    public ImageView moreButton;
    public View muteButton;
    public ImageView videoButton;
    public View messageButton;
    public View ringingView;

    /**
     * Callers treat a null result as no call session and skip their updates.
     */
    public final CallSession getCallSession() {
        return RcsAppContext.instance.getCallManager().avHelper.getSession();
    }

    @Override
    public void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        this.ringingView = view.findViewById(R.id.ll_ringing_controls);
        this.activeControls = view.findViewById(R.id.ll_active_controls);
        this.videoButton = view.findViewById(R.id.video_btn);
        this.muteButton = view.findViewById(R.id.mute_btn);
        this.endCallButton = view.findViewById(R.id.end_call_btn);
        this.messageButton = view.findViewById(R.id.message);
        this.moreButton = view.findViewById(R.id.btn_more);
        // getClickListener is called here, so a subclass must have its listener ready before
        // calling super.bindViews.
        this.videoButton.setOnClickListener(getClickListener());
        this.messageButton.setOnClickListener(getClickListener());
        this.muteButton.setOnClickListener(getClickListener());
        this.endCallButton.setOnClickListener(getClickListener());
        this.moreButton.setOnClickListener(getClickListener());
    }

    @Override
    public void configureFilter(IntentFilter intentFilter) {
    }

    public abstract View.OnClickListener getClickListener();

    @Override
    public boolean isBroadcastEnabled() {
        // Only a VideoCallFragment takes part in broadcasts; other panels are refreshed through
        // commands and resume.
        return this instanceof VideoCallFragment;
    }

    @Override
    public final void onCommand(Command command, Bundle bundle) {
        // Only accepted triggers a refresh, which lets the panel switch from ringing to active
        // controls.
        if (command == Command.accepted) {
            updateControls();
        }
    }

    @Override
    public final void onDataReceived(Map map, int type) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        ArrayList arrayList = RcsAppContext.instance.getCallManager().avHelper.listeners;
        if (arrayList.contains(this)) {
            arrayList.remove(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList arrayList = RcsAppContext.instance.getCallManager().avHelper.listeners;
        // The contains check keeps the fragment in the list at most once across repeated resumes.
        if (!arrayList.contains(this)) {
            arrayList.add(this);
        }
        // Refreshes immediately, because commands were not delivered while the fragment was
        // paused.
        updateControls();
    }

    public abstract void refreshState();

    @Override
    public void setupContent() {
    }

    @Override
    public void setupNavBar(NavBarLayout navBarLayout) {
    }

    public void updateControls() {
        // With no session, visibility is left as it was.
        if (getCallSession() != null) {
            if (getCallSession().status == SessionStatus.RINGING) {
                // While ringing, only the ringing controls are shown.
                this.ringingView.setVisibility(View.VISIBLE);
                this.activeControls.setVisibility(View.GONE);
                this.endCallButton.setVisibility(View.GONE);
                return;
            }
            this.ringingView.setVisibility(View.GONE);
            this.activeControls.setVisibility(View.VISIBLE);
            // The end-call button is shown and hidden together with the active controls.
            this.endCallButton.setVisibility(View.VISIBLE);
        }
    }
}
