package com.normevex.jiochatapp.ui.adapters.chat;

import com.normevex.jiochatapp.model.sync.TContact;

import java.util.Comparator;

/**
 * Orders contacts by ascending user id. It never returns 0, so equal ids are not treated as equal,
 * which breaks the Comparator contract for duplicates.
 */
public class GroupMemberAdapter$ComparatorUserId implements Comparator<TContact> {

    final GroupMemberAdapter groupAdapter ;

    public GroupMemberAdapter$ComparatorUserId(GroupMemberAdapter groupAdapter){
        this.groupAdapter=groupAdapter;
    }
    @Override
    public int compare(TContact first, TContact second) {
        if (first.getUserId() > second.getUserId()) {
            return 1;
        }
        return -1;
    }
}
