/*
 * Public-field record pairing one member's id and name with details of the group itself.
 */
package com.dalnetix.cinclient.entity;

public class GroupMemberEntity {
    public long mUserid;
    public String mName;
    public long createrUserId;
    public int groupSize;
    public int groupType;
    public long groupId;
    public String groupInviteLink;
    public String portrateId;
    public int portrateSize;
    public long version;
}
