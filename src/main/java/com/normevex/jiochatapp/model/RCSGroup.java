package com.normevex.jiochatapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group chat (or a video room, by groupType) as the RCSGroup table keeps it, with the ids of
 * its members once they are known.
 */
public class RCSGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    public long groupId;
    public String groupName;
    public int groupMaxCount;
    public long version;
    public long creatorId;
    public int msgType;
    public boolean isTop;
    public String portraitId;
    public long portraitSize;
    public String groupInviteLink;
    public int groupType;
    public long lastAccessedTime;
    public int addMemberRights;

    private List<Long> memberIds;

    public List<Long> getMemberIds() {
        return getMembers();
    }

    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

    // The callers' other names for the member ids (the group screens, video rooms, mini apps).

    /** The member user ids; an empty list while none are loaded. */
    public ArrayList<Long> getMembers() {
        if (!(memberIds instanceof ArrayList)) {
            memberIds = memberIds == null ? new ArrayList<Long>() : new ArrayList<Long>(memberIds);
        }
        return (ArrayList<Long>) memberIds;
    }

    public void setMembers(List<Long> members) {
        this.memberIds = members;
    }

    public ArrayList<Long> getMemberList() {
        return getMembers();
    }

    public ArrayList<Long> getGroupMemberList() {
        return getMembers();
    }

    public void setGroupMemberList(List<Long> members) {
        this.memberIds = members;
    }

    /** The member count a group card gives before its member list is loaded (the QR join card). */
    private int memberCount;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
