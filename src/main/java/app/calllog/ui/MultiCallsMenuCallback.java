/*
 * Menu for the multi-call detail screen with a single item. Tapping it queues TypedAsyncTask code
 * 14 on the activity's task runner.
 */
package app.calllog.ui;

import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.background.tasks.TypedAsyncTask;

import com.normevex.jiochatapp.ui.calllog.MultiCallsDetailActivity;
import com.normevex.jiochatapp.R;

final public class MultiCallsMenuCallback implements NavBarCallback {
    public final MultiCallsDetailActivity activity;

    public MultiCallsMenuCallback(MultiCallsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public MenuBuilder getMenuAdapter() {
        MenuBuilder adapter = new MenuBuilder(17);
        adapter.addItem(2131364253,
                0,
                R.string.general_empty,
                0, false);
        return adapter;
    }

    @Override
    public void setMenuAdapter(MenuBuilder adapter) {}

    @Override
    public boolean onItemAction(NavItem item) {
        switch (item.itemId) {
            case 2131364253:		// 删除
                activity.taskRunner.executeTask(new TypedAsyncTask(this, 14), new Void[0]);
                break;

            default:
                break;
        }
        // Returns false for every item, whether or not it was handled.
        return false;
    }
}
