/*
 * Holds call-room member state: a flat member-id list with an upgrade status per id, a pending-id
 * list, last-activity timestamps for expiry, and per-group maps of RoomMemberModel keyed by user
 * id. The member-id list and the statuses together derive allEligible, which setMemberIds resets
 * to false until updateStatuses runs again. The state setters create member models lazily through
 * getOrCreateMember, while getMember, isOnline and both findMember overloads only read.
 * setActiveMember with true clears the online flag for that user in every group before setting it
 * in the given group, so this method leaves the user online in one group at most.
 */
package com.normevex.jiochatapp.synodex.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RoomMemberStatsList {
    /**
     * True only when the ELIGIBLE count from the last updateStatuses equals the size of memberIds;
     * setMemberIds resets it to false.
     */
    private boolean allEligible;
    private final ArrayList<Long> memberIds = new ArrayList<>();
    private final ArrayList<Long> pendingIds = new ArrayList<>();
    private final HashMap<Long, STATUS> statuses = new HashMap<>();
    private final HashMap<Long, Long> lastUpdateTimes = new HashMap<>();
    /**
     * Outer key is the group id and inner key the user id; the map is public, so outside code can
     * change it directly.
     */
    public final HashMap<Long, HashMap<Long, RoomMemberModel>> membersByGroup = new HashMap<>();

    public enum STATUS {
        ELIGIBLE,
        CAN_UPGRADE,
        CAN_NOT_UPGRADE
    }

    /**
     * Creates the group map and the member model on first use; repeated calls with the same ids
     * return the same instance.
     */
    private RoomMemberModel getOrCreateMember(long groupId, long userId) {
        HashMap<Long, RoomMemberModel> hashMap = membersByGroup.get(Long.valueOf(groupId));
        if (hashMap == null) {
            hashMap = new HashMap<>();
            membersByGroup.put(Long.valueOf(groupId), hashMap);
        }
        RoomMemberModel roomMemberModel = hashMap.get(Long.valueOf(userId));
        if (roomMemberModel != null) {
            return roomMemberModel;
        }
        RoomMemberModel roomMemberModel2 = new RoomMemberModel(userId);
        hashMap.put(Long.valueOf(userId), roomMemberModel2);
        return roomMemberModel2;
    }

    /**
     * Duplicates are allowed; removePending drops only one occurrence per call.
     */
    public final void addPending(long pending) {
        this.pendingIds.add(Long.valueOf(pending));
    }

    /**
     * With the map empty, isExpired returns true for every user until markActive records them
     * again.
     */
    public final void clearTimestamps() {
        this.lastUpdateTimes.clear();
    }

    /**
     * Returns the live internal list, not a copy, so caller changes alter this object's state.
     */
    public final ArrayList<Long> getAllMemberIds() {
        return this.memberIds;
    }

    public final ArrayList<Long> getEligibleIds() {
        return getIdsByStatus(STATUS.ELIGIBLE);
    }

    /**
     * Returns a new list, empty for an unknown group; its order follows HashMap iteration, not
     * insertion.
     */
    public final ArrayList<RoomMemberModel> getMembers(long groupId) {
        ArrayList<RoomMemberModel> arrayList = new ArrayList<>();
        HashMap<Long, RoomMemberModel> hashMap = this.membersByGroup.get(Long.valueOf(groupId));
        if (hashMap != null) {
            arrayList.addAll(hashMap.values());
        }
        return arrayList;
    }

    /**
     * Tests one flag per STATE; any STATE value not named in the switch matches no member.
     */
    public final ArrayList<RoomMemberModel> getMembersByState(long groupId, RoomMemberModel.STATE state) {
        ArrayList<RoomMemberModel> arrayList = new ArrayList<>();
        for (RoomMemberModel roomMemberModel : getMembers(groupId)) {
            boolean matches;
            switch (state) {
                case ONLINE:
                    matches = roomMemberModel.isOnline();
                    break;
                case VIDEO_STOPPED:
                    matches = roomMemberModel.isVideoStopped();
                    break;
                case AUDIO_STOPPED:
                    matches = roomMemberModel.isAudioStopped();
                    break;
                default:
                    matches = false;
                    break;
            }
            if (matches) {
                arrayList.add(roomMemberModel);
            }
        }
        return arrayList;
    }

    public final boolean isAllEligible() {
        return this.allEligible;
    }

    /**
     * A missing entry counts as expired; otherwise the window is 60 seconds, e.g. last update at t
     * and now t+61000 gives t < t+1000, so expired.
     */
    public final boolean isExpired(long userId) {
        Long lastUpdate = this.lastUpdateTimes.get(Long.valueOf(userId));
        return lastUpdate == null || lastUpdate.longValue() < System.currentTimeMillis() - 60000;
    }

    /**
     * Activation clears the online flag wherever memberId exists, including groupId itself, and
     * then sets it here; deactivation touches only this group, creating the model if it is absent.
     */
    public final RoomMemberModel setActiveMember(long groupId, long memberId, boolean isActive) {
        if (isActive) {
            Iterator<HashMap<Long, RoomMemberModel>> it = this.membersByGroup.values().iterator();
            while (it.hasNext()) {
                RoomMemberModel roomMemberModel = it.next().get(Long.valueOf(memberId));
                if (roomMemberModel != null) {
                    roomMemberModel.setOnline(false);
                }
            }
        }
        RoomMemberModel member = getOrCreateMember(groupId, memberId);
        member.setOnline(isActive);
        return member;
    }

    public final void setAudioStopped(long groupId, long memberId, boolean isStopped) {
        getOrCreateMember(groupId, memberId).setAudioStopped(isStopped);
    }

    public final void setVideoStopped(long groupId, long memberId, boolean isStopped) {
        getOrCreateMember(groupId, memberId).setVideoStopped(isStopped);
    }

    /**
     * Boxing to Long selects List.remove(Object) rather than remove(int index); returns false when
     * the id is absent.
     */
    public final boolean removePending(long pending) {
        return this.pendingIds.remove(Long.valueOf(pending));
    }

    /**
     * The ids are copied in, and allEligible is cleared because the old statuses no longer match
     * the new list.
     */
    public final void setMemberIds(ArrayList<Long> newIds) {
        this.memberIds.clear();
        this.memberIds.addAll(newIds);
        this.allEligible = false;
    }

    /**
     * Replaces all statuses: code 2 becomes CAN_UPGRADE, code 1 ELIGIBLE, and any other value
     * CAN_NOT_UPGRADE. allEligible compares counts only, e.g. 3 member ids and 3 ELIGIBLE entries
     * give true even if the ids differ.
     */
    public final void updateStatuses(HashMap<Long, Long> newStatuses) {
        this.statuses.clear();
        HashMap<Long, STATUS> map = this.statuses;
        HashMap<Long, STATUS> map2 = new HashMap<>();
        for (Map.Entry<Long, Long> entry : newStatuses.entrySet()) {
            if (entry.getValue().longValue() == 2) {
                map2.put(entry.getKey(), STATUS.CAN_UPGRADE);
            } else if (entry.getValue().longValue() == 1) {
                map2.put(entry.getKey(), STATUS.ELIGIBLE);
            } else {
                map2.put(entry.getKey(), STATUS.CAN_NOT_UPGRADE);
            }
        }
        map.putAll(map2);
        this.allEligible = getIdsByStatus(STATUS.ELIGIBLE).size() == this.memberIds.size();
    }

    /**
     * A null or empty list does nothing; all ids in one call share the same timestamp.
     */
    public final void markActive(List<Long> memberIds) {
        if (memberIds == null || memberIds.isEmpty()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Long> it = memberIds.iterator();
        while (it.hasNext()) {
            this.lastUpdateTimes.put(Long.valueOf(it.next().longValue()), Long.valueOf(currentTimeMillis));
        }
    }

    public final ArrayList<Long> getMemberIds(long groupId, RoomMemberModel.STATE state) {
        ArrayList<Long> arrayList = new ArrayList<>();
        Iterator it = getMembersByState(groupId, state).iterator();
        while (it.hasNext()) {
            arrayList.add(Long.valueOf(((RoomMemberModel) it.next()).getUserId()));
        }
        return arrayList;
    }

    public final RoomMemberModel getMember(long groupId, long memberId) {
        return findMemberModel(groupId, memberId);
    }

    public final boolean isOnline(long groupId, long userId) {
        RoomMemberModel model = findMemberModel(groupId, userId);
        return model != null && model.isOnline();
    }

    /**
     * muid must not be null because equals is called on it; the first match in HashMap order is
     * returned, or null.
     */
    public final RoomMemberModel findMember(long groupId, String muid) {
        for (RoomMemberModel roomMemberModel : getMembers(groupId)) {
            if (muid.equals(roomMemberModel.getMuid())) {
                return roomMemberModel;
            }
        }
        return null;
    }

    private RoomMemberModel findMemberModel(long groupId, long memberId) {
        // Returns null when the group or the member is absent and never creates either one.
        return this.membersByGroup.get(Long.valueOf(groupId)) == null ? null : this.membersByGroup.get(Long.valueOf(groupId)).get(Long.valueOf(memberId));
    }

    /**
     * Linear scan of statuses; the result order is unspecified.
     */
    public final ArrayList<Long> getIdsByStatus(STATUS status) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (Long id : this.statuses.keySet()) {
            if (this.statuses.get(id) == status) {
                arrayList.add(id);
            }
        }
        return arrayList;
    }

    // The room screens' other names (room.session.RoomController's store, app.device.ActionHandler).

    public final ArrayList<Long> getMembersByStatus(STATUS status) {
        return getIdsByStatus(status);
    }

    public final ArrayList<RoomMemberModel> getMembersInState(long groupId, RoomMemberModel.STATE state) {
        return getMembersByState(groupId, state);
    }

    public final ArrayList<RoomMemberModel> getMembers(long groupId, RoomMemberModel.STATE state) {
        return getMembersByState(groupId, state);
    }

    public final RoomMemberModel getOrCreate(long groupId, long userId) {
        return getOrCreateMember(groupId, userId);
    }

    /**
     * Unlike the String overload, this looks up the user-id key directly and never creates a
     * model.
     */
    public final RoomMemberModel findMember(long groupId, long userId) {
        return getMember(groupId, userId);
    }
}
