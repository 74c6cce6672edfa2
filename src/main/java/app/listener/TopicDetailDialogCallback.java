/*
 * Supplies the topic detail screen's top-bar "more" menu and, when its item is tapped, fills and
 * shows the screen's action sheet. It first hides the keyboard and emoticon panel, then adds items
 * according to three flags fixed at construction. It then sets a MultiDispatchListener on the
 * sheet so that picks reach that listener's onIndexSelected.
 */
package app.listener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;

import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;

public final class TopicDetailDialogCallback implements NavBarCallback {
    public final SocialTopicDetailActivity activity;
    /**
     * When true, no item is added, and the sheet shows whatever it already holds.
     */
    public final boolean skipDialog;
    public final boolean hasPermission;
    public final boolean showToast;

    public TopicDetailDialogCallback(SocialTopicDetailActivity socialTopicDetailActivity, boolean skipDialog, boolean hasPermission, boolean showToast) {
        this.activity = socialTopicDetailActivity;
        this.skipDialog = skipDialog;
        this.hasPermission = hasPermission;
        this.showToast = showToast;
    }

    @Override // app.menu.NavBarCallback
    public final boolean onItemAction(NavItem navItem) {
        SocialTopicDetailActivity socialTopicDetailActivity = activity;
        socialTopicDetailActivity.hideSoftInput();
        socialTopicDetailActivity.hideFragment(socialTopicDetailActivity.emoticonFragment);
        socialTopicDetailActivity.getClass();
        // With hasPermission and showToast, item 1 is added; with hasPermission alone, none is
        // added; without hasPermission, item 2 (report) is added whatever showToast is.
        if (!skipDialog) {
            if (hasPermission) {
                if (showToast) {
                    socialTopicDetailActivity.listActionSheet.addTextItem(1, socialTopicDetailActivity.getString(R.string.social_text_ID_0001), true);
                }
            } else {
                socialTopicDetailActivity.listActionSheet.addTextItem(2, socialTopicDetailActivity.getString(R.string.text_report), true);
            }
        }
        // The listener is replaced on every tap and uses mode 0, which onIndexSelected never
        // reads.
        socialTopicDetailActivity.listActionSheet.listener = new MultiDispatchListener(socialTopicDetailActivity, 0);
        socialTopicDetailActivity.listActionSheet.show();
        return false;
    }

    @Override // app.menu.NavBarCallback
    public final MenuBuilder getMenuAdapter() {
        MenuBuilder menuBuilder = new MenuBuilder(17);
        // The menu has a single "more" item, whose id is the one this callback receives.
        menuBuilder.add(R.id.id_circle_detail_more, R.drawable.ic_btn_navi_bar_more_selector, 0, 0, true);
        return menuBuilder;
    }

    @Override // app.menu.NavBarCallback
    public final void setMenuAdapter(MenuBuilder menuBuilder) {
    }
}
