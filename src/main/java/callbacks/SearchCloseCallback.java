package callbacks;

import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;

/**
 * The group list's search closed: the text goes and every group shows again.
 */
public final class SearchCloseCallback implements ActionListener {
    public final GroupListActivity activity;
    public final int kind;

    public SearchCloseCallback(GroupListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        activity.searchView.clearQuery();
        activity.searchTextListener.onTextSelected("");
    }
}
