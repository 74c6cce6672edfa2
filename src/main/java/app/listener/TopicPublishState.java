package app.listener;

import android.app.Activity;

import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.menu.NavBarCallback;
import app.menu.NavItem;

import com.dalnetix.cinclient.brokers.ReportBroker;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicReportActivity;

/**
 * The send button of the social topic screens' nav bar (kind 0 the publish screen, 1 the report
 * screen), shown enabled or not as the screen's input allows. Publish builds and sends the topic
 * off the main thread (SwitchRunnable 18) and closes the screen; report sends the report (method
 * 25 event 2, ReportBroker.socialReport) and waits for NOTIFY_SOCIAL_REPORT.
 */
public final class TopicPublishState implements NavBarCallback {
    public final Object activity;
    public final boolean enabled;
    public final int kind;

    public TopicPublishState(Object activity, boolean enabled, int kind) {
        this.activity = activity;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final MenuBuilder getMenuAdapter() {
        MenuBuilder menuAdapter = new MenuBuilder(17);
        NavItem item = menuAdapter.addItem(0, 2131231883, 2131951893, 0, true);
        item.checked = true;
        item.setVisible(this.enabled);
        return menuAdapter;
    }

    @Override
    public final void setMenuAdapter(MenuBuilder menuAdapter) {
    }

    @Override
    public final boolean onItemAction(NavItem item) {
        if (item.itemId != 0 || !this.enabled) {
            return false;
        }
        if (this.kind == 0) {
            new Thread(new SwitchRunnable(this, 18)).start();
            ((Activity) this.activity).finish();
        } else {
            SocialTopicReportActivity reportActivity = (SocialTopicReportActivity) this.activity;
            String content = reportActivity.editText.getText().toString();
            RcsAppContext.instance.getMainListener().send(ReportBroker.socialReport(RcsAppContext.instance.getSelfContact().getUserId(), reportActivity.userId, content));
            reportActivity.showProgressDialog();
        }
        return false;
    }
}
