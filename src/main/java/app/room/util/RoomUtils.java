/*
 * Static helpers for video rooms and groups: local cleanup when a group is quit, a short numeric
 * code for how a session ended, call-duration formatting, member-name and self-contact lookup, and
 * the picker intent for admin actions. Several of them read the shared RcsAppContext.instance and
 * AppContextHolder.instance singletons. getCallStats gathers a four-slot array from a
 * RoomController, and both analytics methods read it by index. The rest show dialogs, toasts or
 * screens for ended sessions and member actions.
 */
package app.room.util;

import app.socket.AnalyticsTracker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.normevex.jiochatapp.bundlenotification.DataCache;

import app.chat.helper.ActivityUtils;

import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.dramedex.RoomComponents;
import app.notify.GroupEventHandler;
import com.normevex.jiochatapp.model.IceStatsModel;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.synodex.ui.RoomAdminRightsActivity;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.alvinix.PeerVideoActivity;

import room.session.RoomController;

import java.util.HashMap;
import com.normevex.jiochatapp.R;

public abstract class RoomUtils {
    /**
     * Removes a group's local data in order: group row, member mappings, then its session. The
     * session is read before its row is deleted because its id names the chat_ message table
     * dropped next; an id of 42 gives chat_42. With no session only those two steps are skipped.
     * Last, the group leaves the in-memory cache and NOTIFY_GROUP_QUIT is dispatched with the
     * given bundle.
     */
    public static void quitGroup(Bundle bundle, long groupId) {
        ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
        GroupDAO.delete(cr, groupId);
        GroupMappingDAO.delete(cr, groupId);
        RCSSession session = SessionDAO.getSession(cr, groupId);
        if (session != null) {
            SessionDAO.delete(cr, groupId);
            String tableName = "chat_" + session.getSessionId();
            ProviderExecSQL.deleteVirtualMessageTable(cr, tableName);
        }
        GroupEventHandler.groupCache.remove(Long.valueOf(groupId));
        CoreService.dispatch("NOTIFY_GROUP_QUIT", 1048579, bundle);
    }

    /**
     * Maps an end type to a string code: ROOM_ERROR gives 1, SOCKET_EXCEPTION 6,
     * JOIN_ROOM_TIME_OUT 7, and any other type, such as CAMERA_ERROR, the empty string. A null
     * type throws NullPointerException at the switch.
     */
    public static String endSessionCode(EndSessionType sessionType, IceStatsModel stats) {
        String code = "";
        switch (sessionType) {
            // NBM_ERROR refines code 2 from the ICE stats: srflx 0 with no remote IPv4 relay gives
            // 5, srflx 0 alone gives 3, no relay alone gives 4, and null stats or both present
            // keep 2.
            case NBM_ERROR:
                code = "2";
                if (stats != null) {
                    boolean noMediaReceived = stats.getSrflx() == 0;
                    boolean mediaNotReceived = !stats.isAnyRemoteRelayIPV4();
                    if (noMediaReceived && mediaNotReceived) {
                        code = "5";
                    } else if (noMediaReceived) {
                        code = "3";
                    } else if (mediaNotReceived) {
                        code = "4";
                    }
                }
                break;
            case ROOM_ERROR:
                code = "1";
                break;
            case SOCKET_EXCEPTION:
                code = "6";
                break;
            case JOIN_ROOM_TIME_OUT:
                code = "7";
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Formats a length in seconds as MM:SS and adds a zero-padded hour field only when hours
     * exceed 0. For 3725, h is 1, m is (3725 - 3600) / 60 = 2 and s is 5, giving 01:02:05; 125
     * gives 02:05.
     */
    public static String formatDuration(long duration) {
        int h = (int) (duration / 3600L);
        int m = (int) ((duration - h * 3600) / 60L);
        int s = (int) (duration % 60L);
        String hStr = h <= 0 ? "" : (h < 10 ? "0" + h : String.valueOf(h));
        String mStr = m < 10 ? "0" + m : String.valueOf(m);
        String sStr = s < 10 ? "0" + s : String.valueOf(s);
        return hStr + (h > 0 ? ":" : "") + mStr + ":" + sStr;
    }

    /**
     * Tries the session manager's contact (only when RcsAppContext.instance is set), then the
     * optional DataCache, and falls back to the member's unique name when neither has the user id.
     */
    public static String getMemberName(DataCache contactLookup, RoomMemberModel member) {
        RcsAppContext ctx = RcsAppContext.instance;
        long uid = member.getUserId();
        TContact contact = ctx != null ? ctx.getSessionManager().getContact(uid) : null;
        if (contact == null && contactLookup != null) {
            contact = contactLookup.getTContact(uid);
        }
        return contact == null ? member.getUniqueName() : contact.getDisplayName();
    }

    /**
     * Returns {room number, online member count, ms since the peer manager's videoStatusTime, ms
     * since its joinTime}. All four stay -1 unless both the room info and a peer manager exist; a
     * joinTime 90000 ms before now puts 90000 in index 3.
     */
    public static long[] getCallStats(RoomController controller) {
        long roomId = -1;
        long participants = -1;
        long idleMillis = -1;
        long durationMillis = -1;

        VideoRoomDataModel roomInfo = ((RoomController) controller).roomInfo;
        RoomComponents roomComponents = ((RoomController) controller).room;
        qa.RoomController peerManager = roomComponents == null ? null : roomComponents.peerManager;

        if (roomInfo != null && peerManager != null) {
            long now = System.currentTimeMillis();
            roomId = roomInfo.getRoomNumber();
            participants = ((RoomController) controller).roomMembers.getMembersByState(roomId, RoomMemberModel.STATE.ONLINE).size();
            idleMillis = now - peerManager.videoStatusTime;
            durationMillis = now - peerManager.joinTime;
        }
        return new long[]{roomId, participants, idleMillis, durationMillis};
    }

    /**
     * Returns null when the group row is absent; otherwise it fills the group's member ids from
     * the mapping table before returning it.
     */
    public static RCSGroup loadGroupWithMembers(ContentResolver cr, long groupId) {
        RCSGroup group = GroupDAO.getGroup(cr, groupId);
        if (group != null) {
            group.setMemberIds(GroupMappingDAO.getGroupMemberUserId(cr, groupId));
        }
        return group;
    }

    /**
     * Builds the RoomAdminRightsActivity picker intent; group must be non-null because groupId is
     * read. DELETE_MEMBER turns select-all on and sets from_quit false and selection type 1; every
     * other action turns select-all off and sets from_quit true and selection type 0.
     */
    public static Intent createRightsIntent(Context ctx, Action action, RCSGroup group) {
        Intent intent = new Intent(ctx, RoomAdminRightsActivity.class);
        boolean isDelete = action == Action.DELETE_MEMBER;
        intent.putExtra("picker_hide_normevexAssistant", true);
        intent.putExtra("picker_contact_type", 3);
        intent.putExtra("picker_checked_list_type", 1);
        intent.putExtra("picker_enter_group", false);
        intent.putExtra("picker_hide_group", true);
        intent.putExtra("group_id", group.groupId);
        intent.putExtra("is_show_select_all", isDelete);
        intent.putExtra("from_quit", !isDelete);
        intent.putExtra("picker_selection_type", isDelete ? 1 : 0);
        intent.putExtra("KEY_ACTION", action);
        return intent;
    }

    /**
     * Uses the cached self contact and falls back to a database lookup by the active user's id, so
     * the result can still be null. RcsAppContext.instance must be set.
     */
    public static TContact getSelfContact(Context ctx) {
        TContact contact = RcsAppContext.instance.getSelfContact();
        if (contact == null) {
            long uid = RcsAppContext.instance.getActiveUser().userId;
            contact = RCSContactDataDAO.getContactByUserId(ctx.getContentResolver(), uid);
        }
        return contact;
    }

    /**
     * Needs RcsAppContext.instance and its activeUser to be non-null.
     */
    public static boolean isGroupCreator(RCSGroup group) {
        return group.creatorId == RcsAppContext.instance.activeUser.userId;
    }

    /**
     * Returns false only when the app is in the foreground and the top activity is one of the two
     * call screens; any other case counts as outside.
     */
    public static boolean isOutsideCallScreen(Context ctx) {
        if (!RCSApplication.isAppInBackground(ctx)) {
            String topActivityName = ActivityUtils.getTopActivityName(ctx);
            boolean activeScreensOnly = topActivityName.equals(PeerVideoActivity.class.getName())
                    || topActivityName.equals(JoinRoomEmptyActivity.class.getName());
            return !activeScreensOnly;
        }
        return true;
    }

    /**
     * Logs Minimize_VR from getCallStats: the online count plus one, and index 3 in seconds for
     * DateUtils.formatElapsedTime. With no stats every slot is -1, so the count becomes 0 and -1 /
     * 1000 = 0 gives 00:00; 125000 ms gives 02:05.
     */
    public static void trackMinimizeVideoRoom(RoomController controller) {
        long[] stats = getCallStats(controller);
        AnalyticsTracker tracker = AnalyticsTracker.getTracker();
        int participants = (int) stats[1];
        long durationMillis = stats[3];

        HashMap<String, Object> params = new HashMap<>();
        params.put("Online_Members", participants + 1);
        params.put("Call_Duration", DateUtils.formatElapsedTime(durationMillis / 1000L));
        tracker.trackEvent("Minimize_VR", params);
    }

    /**
     * Records Call_Ended with the caller's source as Initiation_Point and the room number from
     * index 0 as Video_Room_ID.
     */
    public static void trackCallEnded(String source, RoomController controller) {
        long[] stats = getCallStats(controller);
        VideoRoomDataModel roomInfo = ((RoomController) controller).roomInfo;
        // Nothing is logged without room info. Even then, the id and duration values are -1 when no
        // peer manager exists.
        if (roomInfo != null) {
            String callId = roomInfo.getKey();
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            long roomLocalId = stats[0];
            int participants = (int) stats[1];
            long durationMillis = stats[3];

            HashMap<String, Object> params = new HashMap<>();
            params.put("Initiation_Point", source);
            params.put("Video_Room_ID", roomLocalId);
            // Adds one to the online count, as in trackMinimizeVideoRoom, so -1 becomes 0.
            params.put("Online_Members", participants + 1);
            // The duration reported here is total call time, index 3.
            params.put("Call_Duration", DateUtils.formatElapsedTime(durationMillis / 1000L));
            params.put("Call_Type", "Video Room");
            params.put("Call_ID", callId);
            tracker.trackEvent("Call_Ended", params);
        }
    }

    /**
     * CAMERA_ERROR is checked first and wins whatever networkingError says. Otherwise a true flag
     * opens the error activity with a connection-failed message and an OK label in a Bundle, and a
     * false flag opens the network disconnect dialog.
     */
    public static void showEndSessionDialog(Context ctx, EndSessionType type, boolean networkingError) {
        if (type == EndSessionType.CAMERA_ERROR) {
            NavigationUtils.showErrorDialog(ctx);
        } else if (networkingError) {
            Bundle content = new Bundle();
            content.putString("message_key", ctx.getString(R.string.general_networkconnectionfailed));
            int okButton = R.string.general_ok;
            content.putString("positive_key", ctx.getString(okButton));
            NavigationUtils.startErrorActivity(ctx, content);
        } else {
            NavigationUtils.openNetworkDisconnectDialog(ctx);
        }
    }

    /**
     * When success is false, or the action is none of EXIT_ROOM, DELETE_MEMBER and DELETE_ROOM,
     * network_hint_no is shown; for DELETE_MEMBER, multipleMembers chooses between the two member
     * strings.
     */
    public static void showActionToast(Context ctx, Action action, boolean multipleMembers, boolean success) {
        int resId = R.string.network_hint_no;
        if (success) {
            if (action == Action.EXIT_ROOM) {
                resId = R.string.videoroom_exit_failure;
            } else if (action == Action.DELETE_MEMBER) {
                resId = multipleMembers ? R.string.videoroom_removeonlinemember : R.string.videoroom_removemember_failure;
            } else if (action == Action.DELETE_ROOM) {
                resId = R.string.videoroom_delete_failure;
            }
        }
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }
}
