package search;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A list screen's search text, by kind: 17 the group list shows the groups whose name holds the
 * text (all of them for an empty text), 19 the public account list searches again.
 */
public final class SearchTextCallback implements OnTextSelectListener {
    public final Object target;
    public final int kind;

    public SearchTextCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTextSelected(String query) {
        if (kind == 17) {
            GroupListActivity activity = (GroupListActivity) target;
            String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            ArrayList<RCSGroup> groups = new ArrayList<>();
            for (Object item : activity.contactCache.b) {
                RCSGroup group = (RCSGroup) item;
                if (text.isEmpty() || (group.groupName != null && group.groupName.toLowerCase(Locale.ROOT).contains(text))) {
                    groups.add(group);
                }
            }
            activity.adapter.setGroups(groups);
        } else {
            ((PublicAccountListActivity) target).refreshSearch();
        }
    }
}
