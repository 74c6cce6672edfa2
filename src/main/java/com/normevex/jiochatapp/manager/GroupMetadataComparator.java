package com.normevex.jiochatapp.manager;

import com.normevex.jiochatapp.model.calllog.GroupMetadata;

import java.util.Comparator;

/**
 * Orders CallLogManager's call log groups newest first, by the date of each group's shown call.
 */
final class GroupMetadataComparator implements Comparator<GroupMetadata> {
    final CallLogManager manager;

    GroupMetadataComparator(CallLogManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(GroupMetadata first, GroupMetadata second) {
        return Long.compare(second.callLogBean.date, first.callLogBean.date);
    }
}
