/*
 * Runs one of three actions for a story video page when a view is clicked, picked by the number
 * given to the constructor. Action 0 shows the overlay, hides the cover and has the channel
 * manager cache the video. Action 1 shares the story: it shows a progress dialog and stops with a
 * toast when there is no network. Otherwise it reuses a saved cover image or loads one through
 * Glide, whose listener saves it and opens the channel picker. Any other number flips the mute
 * flag held on MainActivity.
 */
package story;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.galsavik.jioads.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.MainActivity;

import java.io.File;

/**
 * Listener for UI buttons. Functions identified via ordinal
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branch; every other value, negative ones included, toggles mute.
     */
    public final int action;
    public final StoryVideoFragment fragment;

    public ActionClickListener(StoryVideoFragment vf, int actionID) {
        action = actionID;
        fragment = vf;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View view) {
        switch (action) {
            case 0:
                initiatePause();
                break;
            case 1:
                shareFlow();
                break;
            default:
                muteFlow();
        }
    }

    private void initiatePause() {
        fragment.showOverlay();
        fragment.setCoverVisible(false);
        RcsAppContext.instance.getChannelManager().cacheVideo(fragment.activityKey, fragment.pageInfo);
    }

    private void shareFlow() {
        // Set before the network check, so the flag is raised even when sharing stops at the
        // no-network toast.
        StoryFragment.sharePickerOpen = true;
        // Creates and shows an indeterminate dialog; every branch below dismises it, here or in
        // CoverImageLoadListener.
        ProgressDialog dialog = ProgressDialog.show(fragment.getActivity(), "", "Loading. Please wait...", true);
        if (AnalyticsTracker.isNetworkAvailable(fragment.getActivity())) {
            ContentInfo current = (ContentInfo) fragment.getArguments().getSerializable("RMC_CONTENT_INFO");
            // For channel id 12 and content id 34 this gives "rmc_12_34_coverimage".
            String imageName = "rmc_" + fragment.channelInfo.getId() + "_" + current.getId() + "_coverimage";
            final File imageFile = new File(PathUtils.getDirectoryPath(fragment.getActivity(), Directory.RMC_SHARE_IMAGE_DIR) + imageName);
            // A file left by an earlier share is reused, so no download is needed and the picker
            // opens at once.
            if (!imageFile.exists()) {
                dialog.show();
                com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(fragment.getActivity())
                        .load(current.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new CoverImageLoadListener(this, dialog, imageFile));
                // Load at the original size, reporting to the target itself
                request.submit();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                StoryVideoFragment.launchChannelPicker(fragment);
            }
        } else {
            dialog.dismiss();
            ToastUtils.showToast(R.string.msg_no_network, fragment.getActivity());
        }
    }

    /**
     * Toggles the mute state of the player.
     */
    private void muteFlow() {
        StoryFragment.returnedFromPlayer = true;
        // The flag is static, so the mute state carries over to every story page, not just this
        // fragment.
        if (MainActivity.isMuted) {
            MainActivity.isMuted = false;
            fragment.setMuted(false);
        } else {
            MainActivity.isMuted = true;
            fragment.setMuted(true);
        }
    }
}
