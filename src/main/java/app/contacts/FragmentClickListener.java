/*
 * Opens public account search from the host activity of a PublicAccountRecommendFragment when
 * clicked. Every actionType value, 0 or any other, makes the same call with true.
 */
package app.contacts;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.normevex.jiochatapp.utils.NavigationUtils;

public final class FragmentClickListener implements View.OnClickListener {
    public final int actionType;
    public final PublicAccountRecommendFragment host;

    public FragmentClickListener(PublicAccountRecommendFragment fragment, int actionType) {
        this.actionType = actionType;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        // The activity comes from the fragment at click time, so it is null if the fragment is not
        // attached then.
        Fragment host = this.host;
        switch (actionType) {
            case 0:
                NavigationUtils.openPublicAccountSearch(host.getActivity(), true);
                break;
            default:
                NavigationUtils.openPublicAccountSearch(host.getActivity(), true);
                break;
        }
    }
}
