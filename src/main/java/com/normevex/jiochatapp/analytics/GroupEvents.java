/*
 * Logs group screen and membership actions, each with a property map from the base class that is
 * filled and sent within the same call, so nothing carries over between calls. Every Group_Size
 * reported is one more than the groupSize argument. editGroup and addRemoveMembers take the event
 * name from the caller, so each serves several events.
 */
package com.normevex.jiochatapp.analytics;

import java.util.HashMap;

public class GroupEvents extends EventLogBase {

    public void groupInfo(long groupId, int groupSize) {
        HashMap<String, Object> props = getProperties("Group_Information");
        props.put("Group ID", groupId);
        // Example: a groupSize of 4 is reported as 5.
        props.put("Group_Size", groupSize + 1);
        logEvent("Group_Information", props);
    }

    public void groupMedia(long groupId, int groupSize, int noOfMedia) {
        HashMap<String, Object> props = getProperties("View_Group_Media");
        props.put("Group ID", groupId);
        props.put("Group_Size", groupSize + 1);
        props.put("Total_Media_Items", noOfMedia);
        logEvent("View_Group_Media", props);
    }

    public void inviteViaLink(String from) {
        HashMap<String, Object> props = getProperties("Invite_Via_Link");
        props.put("Selected_Option", from);
        logEvent("Invite_Via_Link", props);
    }

    public void groupNotification(String notificationValue, int groupSize) {
        HashMap<String, Object> props = getProperties("Group_Notification_Settings");
        props.put("Selected_Option", notificationValue);
        props.put("Group_Size", groupSize + 1);
        logEvent("Group_Notification_Settings", props);
    }

    /**
     * eventName is used both to fetch the pending map and to log it, so both must be the same
     * name.
     */
    public void editGroup(String eventName, Long groupId, Boolean isCreator) {
        HashMap<String, Object> props = getProperties(eventName);
        props.put("Group ID", groupId);
        // isCreator is unboxed, so null throws before anything is logged; true maps to Admin.
        props.put("User_Type", isCreator ? "Admin" : "Non-admin");
        logEvent(eventName, props);
    }

    public void addRemoveMembers(String eventName, Long groupId, int groupSize) {
        HashMap<String, Object> props = getProperties(eventName);
        props.put("Group ID", groupId);
        props.put("Group_Size", groupSize + 1);
        logEvent(eventName, props);
    }

    public void transferAdminRights(String initiationPoint, long groupId, int groupSize) {
        HashMap<String, Object> properties = getProperties("Transfer_Admin_Rights");
        properties.put("Initiation_Point", initiationPoint);
        properties.put("Group ID", groupId);
        properties.put("Group_Size", groupSize + 1);
        logEvent("Transfer_Admin_Rights", properties);
    }
}
