/*
 * Ad lifecycle listener shared by several screens, selected by kind: 0 the profile card, 1
 * settings, 2 stories, and any other value the channel feed. On prepare it clears the screen's ad
 * container or checks the feed row, loads the ad and logs a screen view. On load failure it logs
 * the error under the screen's analytics name. Stories do not log; they clear
 * StoryFragment.adShown on failure or close. Kind 3 also pauses media as soon as it starts, and
 * most other callbacks defer to the base listener.
 */
package app.ui.listeners;

import app.socket.AnalyticsTracker;


import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.holder.ImageTextViewHolder;

import app.contacts.MoreFragment;

import java.util.Objects;

import story.StoryFragment;
import android.view.View;

public final class JioAdCallbackListener extends JioAdListener {

    public final int kind;
    /**
     * Cast by kind in onAdPrepared: PersonalCardActivity for 0, MoreFragment for 1 and
     * ImageTextViewHolder otherwise; kind 2 does not read it.
     */
    public final Object target;

    public JioAdCallbackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdChange(JioAdView jioAdView, int adType) {
        int localkind = kind;

        // Both branches call the base method, so kind makes no difference here, nor in
        // onAdReceived, onAdRefresh or onNextAdPrepared.
        switch (localkind) {
            case 3: {
                super.onAdChange(jioAdView, adType);
                break;
            }
            default: {
                super.onAdChange(jioAdView, adType);
                break;
            }
        }
    }

    @Override
    public final void onAdClosed(JioAdView jioAdView, boolean autoClosed, boolean isTimerExpired) {
        int localkind = kind;

        // Only stories react to a close, by clearing the static shown flag.
        switch (localkind) {
            case 2: {
                StoryFragment.adShown = false;
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(JioAdView jioAdView, JioAdError error) {
        int localkind = kind;

        switch (localkind) {
            case 0: {
                Objects.toString(error);

                // A null or empty error is logged as "Unknown_Error" under the screen name;
                // otherwise the error's text is logged, for example ("My Profile", <error text>).
                if (error == null || error.toString().equals("")) {
                    AnalyticsTracker.getInstance().logEvent("My Profile", "Unknown_Error");
                } else {
                    AnalyticsTracker.getInstance().logEvent("My Profile", error.toString());
                }

                break;
            }
            case 1: {
                Objects.toString(error);

                if (error == null || error.toString().equals("")) {
                    AnalyticsTracker.getInstance().logEvent("Settings", "Unknown_Error");
                } else {
                    AnalyticsTracker.getInstance().logEvent("Settings", error.toString());
                }

                break;
            }
            case 2: {
                Objects.toString(error);

                // Stories skip analytics on failure and only clear the shown flag.
                StoryFragment.adShown = false;
                break;
            }
            default: {
                Objects.toString(error);

                if (error == null || error.toString().equals("")) {
                    AnalyticsTracker.getInstance().logEvent("Channel Feed", "Unknown_Error");
                } else {
                    AnalyticsTracker.getInstance().logEvent("Channel Feed", error.toString());
                }

                break;
            }
        }
    }

    @Override
    public final void onAdMediaEnd(JioAdView jioAdView) {
    }

    @Override
    public final void onAdMediaStart(JioAdView jioAdView) {
        int localkind = kind;
        switch (localkind) {
            case 0: {
                super.onAdMediaStart(jioAdView);
                break;
            }
            case 1: {
                super.onAdMediaStart(jioAdView);
                break;
            }
            case 3: {
                super.onAdMediaStart(jioAdView);

                // Kind 3 pauses the ad as soon as its media starts; a null view is skipped.
                if (jioAdView != null) {

                    jioAdView.pauseAd();

                }
                break;
            }
            default: {
                super.onAdMediaStart(jioAdView);
                break;
            }
        }
    }

    @Override
    public final void onAdPrepared(JioAdView jioAdView) {
        int localkind = kind;

        switch (localkind) {
            case 0: {
                // The container is emptied before loadAd, then a screen view and an event with an
                // empty label are logged; a null view does nothing.
                if (jioAdView != null) {
                    Object localTarget = target;
                    PersonalCardActivity activity = (PersonalCardActivity) localTarget;
                    activity.adContainer.removeAllViews();
                    jioAdView.loadAd();
                    AnalyticsTracker.getInstance().startScreen("My Profile");
                    AnalyticsTracker.getInstance().logEvent("My Profile", "");
                }
                break;
            }
            case 1: {
                if (jioAdView != null) {
                    Object localTarget = target;
                    MoreFragment fragment = (MoreFragment) localTarget;
                    fragment.adContainer.removeAllViews();
                    jioAdView.loadAd();
                    AnalyticsTracker.getInstance().startScreen("Settings");
                    AnalyticsTracker.getInstance().logEvent("Settings", "");
                }
                break;
            }
            // Stories take no action on prepare.
            case 2:
                break;
            default: {
                if (jioAdView != null) {
                    Object localTarget = target;
                    ImageTextViewHolder holder = (ImageTextViewHolder) localTarget;
                    // The feed ad loads only while its row is visible, and video starts muted.
                    if (holder.rootLayout.getVisibility() == View.VISIBLE) {
                        jioAdView.loadAd();
                        jioAdView.muteVideoAd();
                        AnalyticsTracker.getInstance().startScreen("Channel Feed");
                        AnalyticsTracker.getInstance().logEvent("Channel Feed", "");
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onAdReceived(JioAdView jioAdView) {
        int localkind = kind;
        switch (localkind) {
            case 3: {
                super.onAdReceived(jioAdView);
                break;
            }
            default: {
                super.onAdReceived(jioAdView);
                break;
            }
        }
    }

    @Override
    public final void onAdRefresh(JioAdView jioAdView) {
        int localkind = kind;
        switch (localkind) {
            case 3: {
                super.onAdRefresh(jioAdView);
                break;
            }
            default: {
                super.onAdRefresh(jioAdView);
                break;
            }
        }
    }

    @Override
    public final void onAdRender(JioAdView jioAdView) {
    }

    @Override
    public final void onNextAdPrepared(JioAdView jioAdView) {
        int localkind = kind;

        switch (localkind) {
            case 3: {
                super.onNextAdPrepared(jioAdView);
                break;
            }
            default: {
                super.onNextAdPrepared(jioAdView);
                break;
            }
        }
    }
}
