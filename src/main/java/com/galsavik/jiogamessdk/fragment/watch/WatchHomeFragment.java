/*
 * Embeds the streaming SDK's MainFragment in this fragment's child container and feeds it the
 * signed-in user's session, profile, theme, deep link and analytics hooks through a
 * LoginSessionListener. onAttach stores the shared analytics tracker, onCreateView inflates the
 * layout, and onViewCreated copies any pending watch deep link from Utils. The first onResume that
 * finds a non-empty session id takes the deep link, clears the shared copy, logs user details and
 * replaces parent_layout with a new MainFragment. The listener's getters read current values on
 * each call, and any exception thrown inside that setup block only shows a toast.
 */
package com.galsavik.jiogamessdk.fragment.watch;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.galsavik.jiogamessdk.AnalyticsTracker;
import com.galsavik.jiogamessdk.R;
import com.galsavik.jiogamessdk.WatchHomeBinding;
import com.galsavik.jiogamessdk.utils.EventTracker;
import com.galsavik.jiogamessdk.utils.Utils;
import com.galsavik.jiostreamminisdk.showcase.listeners.LoginSessionListener;
import com.galsavik.jiostreamminisdk.showcase.ui.MainFragment;
import com.galsavik.jiostreamminisdk.theme.SDKTheme;
import com.galsavik.jiostreamminisdk.utils.analyticstracker.model.AnalyticsData;
import com.galsavik.jiostreamminisdk.utils.analyticstracker.model.ClickEventData;
import com.galsavik.jiostreamminisdk.utils.analyticstracker.model.PageViewsEventData;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class WatchHomeFragment extends Fragment {
    /**
     * Must be set before the listener reports a click event; getAppTracker throws for an unset
     * value, and onAttach sets it.
     */
    public AnalyticsTracker appTracker;
    private WatchHomeBinding _binding;
    private final String TAG = "WatchHomeFragment";
    /**
     * Guards the embedding so it is attempted at most once per instance. It is cleared before the
     * setup steps run, so a failure after that point is not retried.
     */
    private boolean isFirst = true;

    /**
     * Deep link JSON for the embedded screen; onViewCreated and onResume copy it from Utils, and
     * getIntentJSONObject hands it out.
     */
    private JSONObject watchDL;
    public static final int $stable = 8;

    private final WatchHomeBinding getBinding() {
        WatchHomeBinding watchHomeBinding = this._binding;
        Intrinsics.checkNotNull(watchHomeBinding);
        return watchHomeBinding;
    }

    public final AnalyticsTracker getAppTracker() {
        AnalyticsTracker analyticsTracker = this.appTracker;
        if (analyticsTracker != null) {
            return analyticsTracker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appTracker");
        throw null;
    }

    public final void setAppTracker(AnalyticsTracker analyticsTracker) {
        Intrinsics.checkNotNullParameter(analyticsTracker, "<set-?>");
        this.appTracker = analyticsTracker;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Uses the process-wide tracker from the singleton rather than a per-fragment instance.
        setAppTracker(AnalyticsTracker.AppTrackerSingleton.getInstance(context));
        new AnalyticsTracker(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this._binding = WatchHomeBinding.inflate(layoutInflater, viewGroup);
        Utils.Companion companion = Utils.Companion;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.log(0, TAG, "savedInstanceState: " + bundle);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // An empty session id skips the whole block and leaves isFirst true, so the next
            // resume tries again.
            if (this.isFirst && Utils.Companion.getSessionId().length() > 0) {
                this.isFirst = false;
                if (Utils.Companion.getWatchDeeplinkObject() != null) {
                    // Taking the object and nulling the shared copy means a later
                    // WatchHomeFragment will not pick up this deep link again unless Utils
                    // receives a new one.
                    this.watchDL = Utils.Companion.getWatchDeeplinkObject();
                    Utils.Companion.setWatchDeeplinkObject(null);
                }
                Utils.Companion companion = Utils.Companion;
                String TAG = this.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                companion.log(0, TAG, "watchDL: " + this.watchDL);
                String TAG2 = this.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
                // Splitting on = without a limit and taking index 1 logs only the part between the
                // first and second =; for k=ab=cd it logs 2. With no = at all, get(1) throws and
                // the catch shows the toast. Because isFirst is already false, the embedding is
                // not retried.
                companion.log(1, TAG2, "watch sessionId length: " + String.valueOf(StringsKt.split(Utils.Companion.getSessionId(), new String[]{"="}, false, 0).get(1)).length());
                String TAG3 = this.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG3, "TAG");
                companion.log(1, TAG3, "watch gamerName: " + Utils.Companion.getGamerName());
                String TAG4 = this.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG4, "TAG");
                companion.log(1, TAG4, "watch fullName: " + Utils.Companion.getFullName());
                String TAG5 = this.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG5, "TAG");
                companion.log(1, TAG5, "watch profileImage: " + Utils.Companion.getProfileImage());
                FragmentManager childFragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                // Because the replace is recorded on the child back stack, popping that stack
                // removes the MainFragment again.
                transaction.addToBackStack(null);
                final MainFragment mainFragment = new MainFragment();
                // Each getter reads its source at call time, so the SDK sees current values rather
                // than a snapshot taken here.
                mainFragment.setLoginSessionListener(new LoginSessionListener() {
                    public AnalyticsData getAnalyticsData() {
                        return new AnalyticsData(Utils.Companion.getSubscriberId(), Build.MODEL, Utils.Companion.getTysrc());
                    }

                    public String getFullName() {
                        return Utils.Companion.getFullName();
                    }

                    public String getGamerName() {
                        return Utils.Companion.getGamerName();
                    }

                    // Never returns null: without a deep link the SDK gets a fresh empty object.
                    public JSONObject getIntentJSONObject() {
                        JSONObject jsonObject;
                        if (WatchHomeFragment.this.watchDL != null) {
                            jsonObject = WatchHomeFragment.this.watchDL;
                            Intrinsics.checkNotNull(jsonObject);
                        } else {
                            jsonObject = new JSONObject();
                        }
                        return jsonObject;
                    }

                    public String getProfileImageUrl() {
                        return Utils.Companion.getProfileImage();
                    }

                    public SDKTheme getSdkTheme() {
                        return Utils.Companion.isDarkTheme() ? SDKTheme.DARK : SDKTheme.LIGHT;
                    }

                    // Limit 2 keeps everything after the first =, so for k=ab=cd this returns
                    // ab=cd, unlike the logging split above, which yields ab. A value with no =
                    // throws here.
                    public String getSessionId() {
                        return (String) StringsKt.split(Utils.Companion.getSessionId(), new String[]{"="}, false, 2).get(1);
                    }

                    public String getShareBaseUrl() {
                        return Utils.Companion.baseShareUrl() + "aId=2002";
                    }

                    public void markClickEvent(ClickEventData clickEventData) {
                        Intrinsics.checkNotNullParameter(clickEventData, "clickEventData");
                        Utils.Companion companion2 = Utils.Companion;
                        String TAG6 = WatchHomeFragment.this.TAG;
                        Intrinsics.checkNotNullExpressionValue(TAG6, "TAG");
                        companion2.log(1, TAG6, "watch markClickEvent: " + clickEventData);
                        // getAppTracker throws if onAttach has not stored a tracker; the seven
                        // fields are passed positionally in this order.
                        WatchHomeFragment.this.getAppTracker().markClickEvent(clickEventData.getEct(), clickEventData.getBid(), clickEventData.getSlid(), clickEventData.getCid(), clickEventData.getGid(), clickEventData.getGn(), clickEventData.getC1());
                    }

                    public void markPageViewEvent(PageViewsEventData pageViewsEventData) {
                        Intrinsics.checkNotNullParameter(pageViewsEventData, "pageViewsEventData");
                        Utils.Companion companion2 = Utils.Companion;
                        String TAG6 = WatchHomeFragment.this.TAG;
                        Intrinsics.checkNotNullExpressionValue(TAG6, "TAG");
                        companion2.log(1, TAG6, "watch markPageViewEvent: " + pageViewsEventData);
                        // Uses the embedded fragment's activity; once that fragment is detached,
                        // the page view is dropped silently.
                        FragmentActivity activity = mainFragment.getActivity();
                        if (activity != null) {
                            new EventTracker(activity).pv(pageViewsEventData.getPid(), pageViewsEventData.getCn(), pageViewsEventData.getCid(), pageViewsEventData.getTs());
                        }
                    }
                });
                // Replaces whatever occupies parent_layout; commit() commits the transaction
                // asynchronously.
                transaction.replace(R.id.parent_layout, mainFragment);
                transaction.commit();
            }
        } catch (Exception e) {
            // Any exception in the setup block, including a malformed session id, ends here with a
            // toast instead of a crash.
            Toast.makeText(getContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Copies the pending deep link without clearing it; onResume later clears the shared copy.
        if (Utils.Companion.getWatchDeeplinkObject() != null) {
            this.watchDL = Utils.Companion.getWatchDeeplinkObject();
        }
    }
}
