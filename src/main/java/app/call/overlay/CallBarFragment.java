/*
 * Fills the compact call bar with the remote contact's avatar and the state of the video, speaker
 * and Bluetooth buttons, on top of the ringing/active switching in CallControlsFragment. bindViews
 * first lets the base class bind the shared buttons. It then binds the avatar, speaker and
 * secondary button, paints the active-controls background from the current theme, and ends with
 * updateControls. Every button click goes to the one listener held in callActivity, which the base
 * class reads through getClickListener. refreshState, and the base class's resume and
 * accepted-command handling, all end in updateControls, which fetches the session again each time.
 */
package app.call.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.call.CallControlState;
import app.core.RcsAppContext;
import androidx.core.content.res.ResourcesCompat;
import util.StringUtils;

import com.bumptech.glide.Glide;
import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import contact.sort.AvatarDisplayHelper;

import java.io.File;

public class CallBarFragment extends CallControlsFragment {
    public ImageView avatarImage;
    /**
     * Shared click handler for the buttons here and in the base class. It must be assigned before
     * bindViews runs, because the listeners are attached there and a later assignment to this
     * field does not reach views already bound.
     */
    public View.OnClickListener callActivity;
    /**
     * Shows the Bluetooth state, and is enabled only while a Bluetooth device is connected.
     */
    public ImageView secondaryButton;
    public ImageView speakerIcon;

    @Override
    public final View.OnClickListener getClickListener() {
        return this.callActivity;
    }

    @Override
    public final int getLayoutId() {
        return 2131558604;
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
    }

    @Override
    public final void refreshState() {
        updateControls();
    }

    @Override
    public final void updateControls() {
        // With no session, nothing is touched and the views keep their last state.
        if (getCallSession() != null) {
            super.updateControls();
            // Avatar loading is best effort: any exception here is swallowed, so the button states
            // below are still refreshed.
            try {
                if (getCallSession() != null) {
                    TContact tContact = getCallSession().remote.contact;
                    if (tContact != null) {
                        Context context = getContext();
                        long userId = tContact.getUserId();
                        // Looks for a cached portrait file keyed by getPortraitCrc() and the
                        // contact's user id.
                        String avatarPath = PathUtils.getGroupPortraitPath(context, tContact.getPortraitCrc(), userId, true);
                        File file = new File(avatarPath);
                        // A missing or zero-length file falls back to AvatarDisplayHelper;
                        // otherwise Glide loads the file into the avatar view.
                        if (!file.exists() || file.length() <= 0) {
                            AvatarDisplayHelper.showAvatarInternal(this.avatarImage, tContact, 2131231210, false, false, 1);
                        } else {
                            Glide.with(this).load(Uri.fromFile(new File(avatarPath))).into(this.avatarImage);
                        }
                    }
                }
            } catch (Exception unused) {
            }
            // Each image and its accessibility text below are chosen from the same flag of the
            // local call options, so they always change together.
            CallControlState callControlState = getCallSession().local.options;
            View view = this.videoButton;
            view.setContentDescription(callControlState.videoEnabled ? getResources().getString(R.string.mic_on_description) : getResources().getString(R.string.mic_off_description));
            View speakerView = this.speakerIcon;
            speakerView.setContentDescription(callControlState.speakerOn ? getResources().getString(R.string.speaker_off_description) : getResources().getString(R.string.speaker_on_description));
            this.videoButton.setImageResource(callControlState.videoEnabled ? R.drawable.call_video_on : R.drawable.call_video_off);
            this.speakerIcon.setImageResource(callControlState.speakerOn ? R.drawable.call_speaker_on : R.drawable.call_speaker_off);
            // With a Bluetooth device connected, the button is enabled and its icon follows
            // bluetoothEnabled. The return skips the disconnected setup below.
            if (callControlState.bluetoothConnected) {
                this.secondaryButton.setEnabled(true);
                this.secondaryButton.setImageResource(callControlState.bluetoothEnabled ? R.drawable.call_bluetooth_on : R.drawable.call_bluetooth_off);
                View secondaryView = this.secondaryButton;
                secondaryView.setContentDescription(callControlState.bluetoothEnabled ? getResources().getString(R.string.bluetooth_off_description) : getResources().getString(R.string.bluetooth_on_description));
                return;
            }
            // Without a connection, the neutral icon is shown and the button is disabled, so taps
            // on it are not delivered to callActivity.
            this.secondaryButton.setContentDescription(getResources().getString(R.string.bluetooth_description));
            this.secondaryButton.setImageResource(R.drawable.call_bluetooth);
            this.secondaryButton.setEnabled(false);
        }
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        // Must run first: it binds videoButton and moreButton, which this method and
        // updateControls use.
        super.bindViews(layoutInflater, viewGroup, view, bundle);
        this.avatarImage = view.findViewById(R.id.caller_avatar);
        this.secondaryButton = view.findViewById(R.id.location_btn);
        ImageView imageView = view.findViewById(R.id.speaker_icon);
        this.speakerIcon = imageView;
        imageView.setOnClickListener(this.callActivity);
        // The background comes from the theme: a cropped pattern image for pattern themes, a flat
        // theme color otherwise.
        View activeControlsView = view.findViewById(R.id.ll_active_controls);
        if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
            ImageView avatarView = this.avatarImage;
            // A pattern theme (as BaseActivity reads it): keep the avatar below the status bar
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Top padding equals the system status bar height when that dimension exists, else
            // zero.
            avatarView.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0, 0, 0);
            int[] iArr = {R.attr.m_header_pattern_main};
            TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), iArr);
            // Zero when the theme does not define the attribute.
            int resourceId = obtainStyledAttributes.getResourceId(0, 0);
            if (Build.VERSION.SDK_INT < 31) {
                obtainStyledAttributes.recycle();
            }
            if (Build.VERSION.SDK_INT >= 31) {
                obtainStyledAttributes.recycle();
            }
            Bitmap drawableToBitmapCropped = ChatTextFormatter.drawableToBitmapCropped(ResourcesCompat.getDrawable(getResources(), resourceId, (Resources.Theme) null), 74, -1);
            // If no bitmap comes back, the layout's own background is kept.
            if (drawableToBitmapCropped != null) {
                activeControlsView.setBackground(new BitmapDrawable(getResources(), drawableToBitmapCropped));
            }
        } else {
            activeControlsView.setBackground(new ColorDrawable(RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor()));
        }
        this.secondaryButton.setOnClickListener(this.callActivity);
        // Replaces whatever image the layout gave the more button.
        this.moreButton.setImageResource(R.drawable.call_more);
        // Runs once here so the newly bound views show the current session before any resume or
        // command update.
        updateControls();
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }
}
