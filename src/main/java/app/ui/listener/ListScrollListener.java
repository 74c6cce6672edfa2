/*
 * Reacts to list scroll-state changes for one of several screens, chosen by mode: 0 for public
 * account search, 1 for the comment-notification list, 2 for a social profile feed, and 3 or any
 * other value for a popup list. The target is cast to that screen's class on each event, so a
 * target that does not match its mode fails with ClassCastException. Modes 1 and 2 load more items
 * when scrolling stops with the last row visible, and the popup mode resizes when a touch scroll
 * starts. onScroll does nothing.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.menu.DelayedAction;
import app.social.friends.SocialProfileFragment;

import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.navigation.ListPopupWindow;

import util.StringUtils;

import sync.record.ChatMessageRecord;

import java.util.ArrayList;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final Object target;
    public int mode;

    /**
     * A popup list always reaches the default branch through mode 3.
     */
    public ListScrollListener(ListPopupWindow listPopupWindow) {
        this(listPopupWindow, 3);
    }

    public ListScrollListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        switch (mode) {
            case 0:
                // State 0 is SCROLL_STATE_IDLE.
                if (i == 0) {
                    PublicAccountSearchActivity activity = (PublicAccountSearchActivity) target;
                    int size = activity.results.size();
                }
                break;


            case 1:
                if (i == 0) {
                    SocialCommentNotifyActivity activity = (SocialCommentNotifyActivity) target;
                    // Loading is triggered only when the last row is visible and the activity has
                    // no new comment flagged. The footer is shown even with no footer view
                    // attached, but the background load starts only when one is.
                    if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1 && !activity
                            .hasNewComment) {
                        activity.footerView.setVisibility(View.VISIBLE);
                        if (activity.listView.getFooterViewsCount() > 0) {
                            new Thread(new SwitchRunnable(this, 15)).start();
                        }
                    }
                }
                break;


            case 2:
                if (i == 0) {
                    SocialProfileFragment profileFragment = (SocialProfileFragment) target;
                    if (profileFragment.listView.getLastVisiblePosition() == profileFragment.listView
                            .getCount() - 1 && profileFragment.listView.getFooterViewsCount() > 0) {
                        ArrayList arrayList = profileFragment.topicList;
                        if (arrayList != null && arrayList.size() > 0) {
                            // The offset for the next page is the adapter's current item count,
                            // and isRefresh set to false marks this load as an append.
                            profileFragment.loadedOffset = profileFragment.feedAdapter.items.size();
                            profileFragment.isRefresh = false;
                            profileFragment.footerView.setVisibility(View.VISIBLE);
                            // Without a positive profile user id, the list is scanned from its end
                            // for the first record with status 2 and a positive createTime, and
                            // that time sets where loading resumes; if no record qualifies, -1 is
                            // passed.
                            if (profileFragment.profileUserId <= 0) {
                                // Load more starting from the newest record that has a valid time
                                for (int size2 = profileFragment.topicList.size() - 1; size2 >= 0; --size2) {
                                    ChatMessageRecord chatMessageRecord = (ChatMessageRecord) profileFragment.topicList.get(size2);
                                    if (chatMessageRecord.status == 2 && chatMessageRecord.createTime > 0) {
                                        RcsAppContext.instance.getSocialContentManager().loadTopics(chatMessageRecord.createTime);
                                        return;
                                    }
                                }
                                RcsAppContext.instance.getSocialContentManager().loadTopics(-1L);
                            } else {
                                // For a specific user, the record returned by elementFromEnd with
                                // 1 supplies the time, which is passed along with that user id.
                                ChatMessageRecord fd = (ChatMessageRecord) StringUtils.elementFromEnd(profileFragment.topicList, 1);
                                RcsAppContext.instance.getSocialContentManager().loadSingleTopics(fd.createTime, profileFragment.profileUserId);
                            }
                        }
                    }
                    break;
                }
                break;


            default:
                // Only the start of a touch scroll triggers the popup resize.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ListPopupWindow popupWindow = (ListPopupWindow) target;
                    // The resize runs only when the popup's input method mode is not 2 and the
                    // popup has content. Any pending resize is removed first, so it runs once,
                    // immediately, on this thread.
                    if (popupWindow.popup.getInputMethodMode() != 2) {
                        View view = popupWindow.popup.getContentView();
                        if (view != null) {
                            Handler handler = popupWindow.handler;
                            DelayedAction r = popupWindow.resizeRunnable;
                            handler.removeCallbacks(r);
                            r.run();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
