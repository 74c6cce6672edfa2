/*
 * Turns video room, feedback, eligibility and session results into CoreService broadcasts. Each
 * method fills a Bundle and broadcasts under a fixed action, with code 1048579 when its success
 * flag (restored, for the session method) is set and 1048580 otherwise. The delete and exit paths
 * also change local group data before the success broadcast, and a member removal sends an extra
 * kick broadcast.
 */
package app.notify;

import android.content.ContentResolver;
import android.os.Bundle;

import androidx.fragment.app.p0_2;

import app.chat.notify.ErrorListener;
import app.chat.notify.SyncPacketHandler;
import app.core.AppContextHolder;
import app.room.util.RoomUtils;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoRoomResponder extends SyncPacketHandler implements ErrorListener {

    public VideoRoomResponder(int mode) {
        super(mode);
    }

    /**
     * A failure carries only the group id and content. A success first removes the group here
     * (RoomUtils.quitGroup).
     */
    public final void sendDeleteVideoRoomResponse(long groupId, boolean success,
            String content) {
        Bundle bundle = p0_2.c("group_id", groupId);
        if (!success) {
            bundle.putString("content", content);
            CoreService.broadcast("DELETE_VIDEO_ROOM_RESPONSE", 1048580, bundle);
            return;
        }
        // quitGroup runs with the same bundle before the success broadcast, so receivers act after
        // the local change.
        RoomUtils.quitGroup(bundle, groupId);
        CoreService.broadcast("DELETE_VIDEO_ROOM_RESPONSE", 1048579, bundle);
    }

    public final void sendExitRemoveRoomMembersResponse(boolean success, boolean fromQuit,
            long groupId, HashMap namesMap, String content) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putBoolean("from_quit", fromQuit);
        // The name map goes under content first. A failure overwrites that key with the error
        // string, so a failure bundle carries only the string there.
        bundle.putSerializable("content", namesMap);
        if (!success) {
            bundle.putString("content", content);
            CoreService.broadcast("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE", 1048580, bundle);
            return;
        }
        // A quit only removes the group here. A removal deletes each member's group mapping and sends the
        // kick broadcast before the response. namesMap keys must be Long.
        if (fromQuit) {
            RoomUtils.quitGroup(bundle, groupId);
        } else {
            // The raw map's keys are copied to a list and unboxed one member at a time. With an
            // empty map no mapping is deleted, but the kick broadcast still goes out.
            ArrayList<Long> removedUserIds = new ArrayList<Long>(namesMap.keySet());
            ContentResolver contentResolver = AppContextHolder.instance.getContext()
                    .getContentResolver();
            for (Long id: removedUserIds) {
                GroupMappingDAO.delete(contentResolver, groupId, id.longValue());
            }
            Bundle kickBundle = new Bundle();
            kickBundle.putLong("group_id", groupId);
            // The kick bundle holds only the group id, not which members were removed.
            CoreService.broadcast("NOTIFY_GROUP_KICK_USER", 1048579, kickBundle);
        }
        CoreService.broadcast("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE", 1048579, bundle);
    }

    public final void sendFeedbackResponse(String content, boolean reportedByUser, boolean success) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", content);
        bundle.putBoolean("USER_SUBMITTED", reportedByUser);
        // Feedback and eligibility send the same bundle shape in both outcomes, and only the code
        // changes with success.
        CoreService.broadcast("NOTIFY_FEEDBACK_RESPONSE", success ? 1048579 : 1048580, bundle);
    }

    public final void sendEligibilityResponse(long peerStatus, long to, long timerTimeOut,
            long miscellaneousTime, boolean success) {
        Bundle bundle = p0_2.c("to", to);
        bundle.putLong("PEER_STATUS", peerStatus);
        bundle.putLong("TIMER_TIME_OUT", timerTimeOut);
        bundle.putLong("MISCELLANEOUS_TIME", miscellaneousTime);
        CoreService.broadcast("NOTIFY_GET_ELIGIBILITY_RESPONSE", success ? 1048579 : 1048580, bundle);
    }

    /**
     * The restored flag is not put in the bundle, only isCallInProgress.
     */
    public final void sendKeepRestoreSessionResponse(String content, boolean restored, boolean isCallInProgress) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", content);
        bundle.putBoolean("IS_KEEP_SESSION", isCallInProgress);
        // Example: restored false during a call broadcasts 1048580 with IS_KEEP_SESSION true.
        CoreService.broadcast("RESPONSE_AV_KEEP_RESTORE_SESSION", restored ? 1048579 : 1048580, bundle);
    }

    public final void sendVideoRoomJoinResponse(byte errorCode, long groupId, boolean success,
            String token, String callSessionId, ArrayList iceServers,
            HashMap onlineMembers, int maxBitrate, int minBitrate) {
        Bundle bundle = p0_2.c("group_id", groupId);
        if (success) {
            bundle.putString("KEY", token);
            bundle.putString("name", callSessionId);
            bundle.putSerializable("TURN_DETAIL", iceServers);
            bundle.putSerializable("content", onlineMembers);
            // The bitrates go in through putSerializable, so they are stored boxed as Integer.
            bundle.putSerializable("max_bitrate", maxBitrate);
            bundle.putSerializable("min_bitrate", minBitrate);
            CoreService.broadcast("VIDEO_ROOM_JOIN_RESPONSE", 1048579, bundle);
            return;
        }
        // A failed join carries only the group id and the error byte under content. The token,
        // session id, servers and bitrates are left out.
        bundle.putByte("content", errorCode);
        CoreService.broadcast("VIDEO_ROOM_JOIN_RESPONSE", 1048580, bundle);
    }

    public final void sendVideoRoomOnlineMembersResponse(boolean success,
            ArrayList userProfiles,
            HashMap onlineMembers) {
        Bundle bundle = new Bundle();
        // User profiles go under to in both outcomes, and online members are added only on
        // success.
        bundle.putSerializable("to", userProfiles);
        if (success) {
            bundle.putSerializable("content", onlineMembers);
            CoreService.broadcast("VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE", 1048579, bundle);
            return;
        }
        CoreService.broadcast("VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE", 1048580, bundle);
    }
}
