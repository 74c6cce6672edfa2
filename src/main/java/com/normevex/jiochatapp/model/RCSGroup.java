package com.normevex.jiochatapp.model;

import java.io.Serializable;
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
        return memberIds;
    }

    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }
}
