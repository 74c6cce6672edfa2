/*
 * One page-change callback class whose behaviour is chosen by the integer type, with target
 * holding whatever that behaviour acts on. Type 1 fans every event out to a list of callbacks.
 * Type 0 asks an e_2 to recheck fragment lifecycles. Type 2 updates a chat selector screen when a
 * page is selected, and type 3 defers to the base callback. In onPageScrollStateChanged, any other
 * type treats target as an AutoScrollTask and stamps its last scroll time. The class of target
 * must match the type, or the cast fails on the first event that uses it.
 */
package androidx.viewpager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.socket.AnalyticsTracker;
import app.ui.emoticon.AutoScrollTask;

import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;

import app.contacts.ContactSearchFragment;
import app.contacts.ContactsFragment;
import app.contacts.GroupListFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;


public final class c_2 extends ViewPager2.OnPageChangeCallback {
    public final int type;
    public final Object target;

    /**
     * Builds the type 1 dispatcher with an empty, mutable list (initial capacity 3) that holds the
     * callbacks events are forwarded to.
     */
    public c_2() {
        type = 1;
        target = new ArrayList<>(3);
    }

    public c_2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (type) {
            case 1:
                try {
                    // Forwards to each callback in list order.
                    for (ViewPager2.OnPageChangeCallback callback : (List<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during "
                            + "dispatch to callbacks is not supported", e);
                }
                break;
            // Types 2 and 4 ignore scroll progress, while type 0 and any unlisted type reach the
            // default and defer to the base class.
            case 2:
                break;
            case 3:
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                break;
            case 4:
                break;
            default:
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (type) {
            // A selection makes the enforcer re-evaluate which fragment is resumed; false means
            // the data set itself did not change.
            case 0:
                ((e_2) target).updateFragmentVisibility(false);
                break;
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (List<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during "
                            + "dispatch to callbacks is not supported", e);
                }
                break;
            case 2:
                // Hides the soft keyboard bound to the search view's window and records the new
                // index. It then logs analytics and wires the navigation bar.
                ChatSelectorActivity activity = ((ChatSelectorActivity) target);
                View focusView = activity.searchView;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                activity.currentIndex = position;
                // The fragment comes from the activity's pager adapter for this position; only its
                // class decides which setupNavBar runs.
                Fragment frag = activity.pagerAdapter.createFragment(position);
                // displayMode must be non-null here because equals is called on it.
                if (activity.displayMode.equals("CONTACTS")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    String selectedOption;
                    // Maps the tab index to an analytics label, e.g. position 1 gives Groups_Tab
                    // and position 5 gives Others.
                    int count = activity.currentIndex;
                    switch (count) {
                        case 0:
                            selectedOption = "Contacts_Tab";
                            break;
                        case 1:
                            selectedOption = "Groups_Tab";
                            break;
                        case 2:
                            selectedOption = "Channels_Tab";
                            break;
                        default:
                            selectedOption = "Others";
                    }

                    // The parameter map comes from the tracker for this event name; the chosen tab
                    // label is added before logging.
                    HashMap params = tracker.createEventParams("Contacts_Icon");
                    params.put("Option_Selected", selectedOption);
                    tracker.logEvent("Contacts_Icon", params);
                }
                // A fragment of any class other than these three gets no navigation bar setup.
                if (frag instanceof ContactsFragment) {
                    ((ContactsFragment) frag).setupNavBar(activity.navBarLayout);
                } else if (frag instanceof GroupListFragment) {
                    ((GroupListFragment) frag).setupNavBar(activity.navBarLayout);
                } else if (frag instanceof ContactSearchFragment) {
                    ((ContactSearchFragment) frag).setupNavBar(activity.navBarLayout);
                }
                break;
            case 3:
                super.onPageSelected(position);
                break;
            // Type 4 and any unlisted type ignore selection events.
            default:
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (type) {
            // Needed because updateFragmentVisibility returns early unless the pager is idle, so a
            // selection made mid-scroll is only applied on a later call such as this one.
            case 0:
                ((e_2) target).updateFragmentVisibility(false);
                break;
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (List<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during "
                            + "dispatch to callbacks is not supported", e);
                }
                break;
            case 2:
                break;
            case 3:
                super.onPageScrollStateChanged(state);
                break;
            // Every unlisted type, including 4, treats target as an AutoScrollTask and records the
            // current time as its last scroll.
            default:
                ((AutoScrollTask) target).lastScrollTime = System.currentTimeMillis();
        }
    }
}
