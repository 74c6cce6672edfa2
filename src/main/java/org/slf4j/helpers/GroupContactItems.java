package org.slf4j.helpers;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's own helpers that its shrinker moved into this package.
 */
public final class GroupContactItems {

    private GroupContactItems() {
    }

    /** Group rows for the contact lists: modelType 1, the group id as id. */
    public static ArrayList<ContactItemViewModel> fromGroups(List<RCSGroup> groups) {
        ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
        if (groups != null) {
            for (RCSGroup group : groups) {
                if (group == null) {
                    continue;
                }
                ContactItemViewModel model = new ContactItemViewModel();
                model.modelType = 1L;
                model.id = group.groupId;
                model.name = group.groupName;
                model.headerVersion = group.portraitId;
                list.add(model);
            }
        }
        return list;
    }
}
