/*
 * Shows per-connection call statistics for a room call. The screen has a row of tappable member
 * labels, ICE and RTP stats for the selected connection, and an optional text log of byte and
 * packet counts. registerCallback installs the fragment as the room controller's config and as the
 * stats manager's report sink, and unregisterCallback clears both. Stats callbacks hand their
 * screen work to runOnUiThread. onResume fills roomController, which refreshMemberList and the
 * reconnect buttons read. The log is opened by onDialogHidden and closed by onDialogShown.
 */
package app.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.memory.AudioCallback;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;

import app.core.RcsAppContext;

import app.contacts.CallStatsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.webrtc.jni.android.StatisticsParser;

import room.session.RoomController;
import room.session.StatsReporter;

import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import com.normevex.jiochatapp.synodex.statistics.IStatsReport;

import app.notify.BackgroundTask;

import org.webrtc.StatsReport;

import util.StringUtils;
import com.normevex.jiochatapp.R;

public class RoomMemberFragment extends CallStatsFragment implements PeerConfig, IStatsReport {

    /**
     * Stats manager captured by the last refreshMemberList; it is null when the controller has no
     * stats reporter.
     */
    public DramedexStatistics1 roomSnapshot;
    /**
     * Connection id whose label is highlighted and whose stats are shown; it starts as "local" and
     * is the target of the single-member reconnect.
     */
    public String selectedMemberId;
    public RoomController roomController;
    /**
     * Connection ids in display order, copied from the snapshot's connection list on each refresh;
     * a raw list holding String ids.
     */
    public ArrayList memberIds;
    public LinearLayout memberListLayout;
    /**
     * Created lazily by onDialogHidden; its first field holds the open FileOutputStream (null
     * while closed) and second holds the File that is appended to.
     */
    public AudioCallback logWriter;
    public static final int INITIAL_MODE = 0;

    public RoomMemberFragment() {
        this.selectedMemberId = "local";
    }

    @Override
    public final boolean isStatsEnabled() {
        return true;
    }

    @Override
    public final void registerCallback() {
        // config lets the room controller reach this fragment; the stats manager is only reached
        // when a reporter exists, so without one no reports are routed here by this call.
        RoomController rManager = RcsAppContext.instance.getCallManager().roomManager;
        rManager.config = this;
        StatsReporter reporter = rManager.statsReporter;
        if (reporter != null) {
            DramedexStatistics1 memo = reporter.statsManager;
            memo.setVideoRoomStatsReport(this);
        }
    }

    @Override
    public final void unregisterCallback() {
        // Mirror of registerCallback: both hooks go back to null so reports and config calls no
        // longer reach this fragment.
        RoomController rManager = RcsAppContext.instance.getCallManager().roomManager;
        rManager.config = null;
        StatsReporter reporter = rManager.statsReporter;
        if (reporter != null) {
            DramedexStatistics1 memo = reporter.statsManager;
            memo.setVideoRoomStatsReport(null);
        }
    }

    @Override
    public final void onDialogShown() {
        // Writes an "End Time: <millis>" line, then closes and drops the stream; with no writer or
        // no open stream it returns at once, so a second call writes nothing.
        String name = "End ";
        AudioCallback localLogWriter = this.logWriter;
        if (localLogWriter == null || localLogWriter.first == null) {
            return;
        } else {
            long currentTime = System.currentTimeMillis();
            String time = "Time: " + String.valueOf(currentTime) + "\n";
            localLogWriter.writeToStream(name + time);
            AudioCallback currentLogWriter = this.logWriter;
            Object fileOutputStream1 = currentLogWriter.first;
            // A failing close is ignored, and first is still set to null so later report writes
            // see the log as closed.
            if (fileOutputStream1 != null) {
                try {
                    ((FileOutputStream) fileOutputStream1).close();
                } catch (Exception fileOutputStream2) {
                }
            }
            currentLogWriter.first = null;
            return;
        }
    }

    @Override
    public final void onDialogHidden() {
        // Opens the log for appending and writes "Start Time: <millis>"; the writer is built once,
        // from the room's group name plus ".txt" in the app's file directory, so group "Team"
        // gives Team.txt.
        String name = "Start ";
        AudioCallback localLogWriter = this.logWriter;
        if (localLogWriter == null) {
            String roomName = StringUtils.concat(new StringBuilder(), this.roomController.roomInfo.getGroupName(), ".txt");
            String logPath = PathUtils.getDirectory(getActivity(), Directory.DIR_FILE);
            getActivity();
            this.logWriter = new AudioCallback(logPath, roomName);
        }
        AudioCallback openLogWriter = this.logWriter;
        // A stream still open from an earlier start is closed before a new one replaces it.
        if (openLogWriter.first != null) {
            try {
                ((FileOutputStream) openLogWriter.first).close();
            } catch (Exception fileOutputStream2) {
            }
        }
        // Append mode (true) keeps earlier sessions in the file; a failure to open is ignored.
        try {
            File logFile = (File) openLogWriter.second;
            openLogWriter.first = new FileOutputStream(logFile, true);
        } catch (Exception fileOutputStream) {
        }
        long currentTime = System.currentTimeMillis();
        String time = "Time: " + String.valueOf(currentTime) + "\n";
        this.logWriter.writeToStream(name + time);
    }

    @Override
    public final void setStatsVisible(boolean visible) {
        // The member row follows the stats panel; GONE also frees its layout space.
        super.setStatsVisible(visible);
        if (visible) {
            this.memberListLayout.setVisibility(View.VISIBLE);
        } else {
            this.memberListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the member row from the current stats manager and shows the selected connection's
     * stats; roomSnapshot is updated first, then nothing more happens unless the controller is in
     * a room and a stats manager exists.
     */
    public final void refreshMemberList() {
        RoomController rManager = this.roomController;
        StatsReporter reporter = rManager.statsReporter;
        DramedexStatistics1 memo = null;
        if (reporter != null) {
            memo = reporter.statsManager;
        }
        this.roomSnapshot = memo;
        if (rManager.inRoom) {
            if (this.roomSnapshot != null) {
                // The reconnect button names the current target, for example "Reconnect: local".
                this.shareButton.setText("Reconnect: " + this.selectedMemberId);
                this.memberListLayout.removeAllViews();
                this.memberIds = new ArrayList(this.roomSnapshot.getConnectionList());
                int memberCount = this.memberIds.size();
                DisplayMetrics outMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int widthPixels = outMetrics.widthPixels;
                // Labels split the screen width evenly: 1080 px with 4 members gives 270 px each,
                // and with no members the full width is used instead of dividing by zero.
                int width = memberCount > 0 ? widthPixels / memberCount : widthPixels;
                Iterator memberIdsIterator = this.memberIds.iterator();
                while (true) {
                    boolean hasNext = memberIdsIterator.hasNext();
                    if (!hasNext) {
                        // Once every label is added, the selected id is highlighted and its ICE
                        // and RTP stats shown; if the id is no longer connected, the stats panel
                        // is left as it was.
                        if (this.memberIds.contains(this.selectedMemberId)) {
                            int selectedBgColor = getResources().getColor(R.color.avatar_color_code_5);
                            int defaultBgColor = getResources().getColor(R.color.calllog_common_divider_color);
                            int i = 0;
                            while (i < this.memberListLayout.getChildCount()) {
                                LinearLayout linearLayout = this.memberListLayout;
                                View childAt = linearLayout.getChildAt(i);
                                // Labels are matched by the connection id stored as their tag.
                                if (this.selectedMemberId.equals(childAt.getTag())) {
                                    childAt.setBackgroundColor(selectedBgColor);
                                } else {
                                    childAt.setBackgroundColor(defaultBgColor);
                                }
                                ++i;
                            }
                            IceStatsModel callStats = this.roomSnapshot.getIceStatsMap().get(this.selectedMemberId);
                            this.showIceStats(callStats);
                            StatisticsParser parser = this.roomSnapshot.getStatistics2().getStatisticsParser(this.selectedMemberId);
                            this.showRtpStats(parser);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        String member = (String) memberIdsIterator.next();
                        long roomId = this.roomController.roomInfo.getRoomNumber();
                        RoomMemberModel roomMemberModel = this.roomController.roomMembers.findMember(roomId, member);
                        // A label shows the member's unique name when the room's member list knows
                        // the id, else the raw connection id.
                        String name = roomMemberModel != null ? roomMemberModel.getUniqueName() : member;
                        TextView memberView = new TextView(getActivity());
                        memberView.setWidth(width);
                        memberView.setTag(member);
                        memberView.setTextColor(getResources().getColor(R.color.yellow_color_picker));
                        memberView.setEllipsize(TextUtils.TruncateAt.END);
                        memberView.setHorizontallyScrolling(false);
                        memberView.setSingleLine();
                        memberView.setOnClickListener(new androidx.appcompat.widget.c_2(2, this, member));
                        memberView.setText(name);
                        this.memberListLayout.addView(memberView);
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view1 = super.onCreateView(inflater, container, savedInstanceState);
        // The member row starts visible; setStatsVisible toggles it later.
        this.memberListLayout = view1.findViewById(R.id.room_member_list_layout);
        this.memberListLayout.setVisibility(View.VISIBLE);
        return view1;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetched here because refreshMemberList below and both reconnect listeners read
        // roomController.
        this.roomController = RcsAppContext.instance.getCallManager().roomManager;
        View rootView = this.getView();
        View share = rootView.findViewById(R.id.room_reconnect_all);
        // Both buttons end up visible: the share button gets the single-member reconnect (index 0)
        // and room_reconnect_all gets reconnect-all (index 1).
        this.shareButton.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        this.shareButton.setVisibility(View.VISIBLE);
        this.shareButton.setOnClickListener(new RoomReconnectClickListener(this, 0));
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new RoomReconnectClickListener(this, 1));
        this.refreshMemberList();
    }

    /** The selected member's RTP stats go to the screen; every report is logged while the log is open. */
    @Override
    public final void onReport(StatsReport[] reports, String connectionId, StatisticsParser parser) {
        // Reports for other connections only reach the log; a null activity means the fragment is
        // detached, so the UI post is skipped.
        if (selectedMemberId.equals(connectionId) && getActivity() != null) {
            getActivity().runOnUiThread(new BackgroundTask(3, this, parser));
        }
        // One line per report, such as "ID-peer1 Rec-2048 Sent-1024 PackRec-30 PackLost-1",
        // written only while the stream is open.
        if (logWriter != null && logWriter.first != null) {
            logWriter.writeToStream(StringUtils.builderOf("ID-", connectionId, " Rec-").append(parser.getBytesReceivedValue()).append(" Sent-")
                    .append(parser.getBytesSentValue()).append(" PackRec-").append(parser.getPacketsReceivedValue())
                    .append(" PackLost-").append(parser.getrPacketsLostValue()).append("\n").toString());
        }
    }

    @Override
    public final void onIceStats(String connectionId, IceStatsModel statsModel) {
        // ICE stats reach the screen only for the selected connection and are not logged.
        if (selectedMemberId.equals(connectionId) && getActivity() != null) {
            getActivity().runOnUiThread(new BackgroundTask(4, this, statsModel));
        }
    }

    @Override
    public final void onConnectionUpdate(DramedexStatistics1 statistics) {
        // Any connection change rebuilds the whole row on the UI thread, which also refreshes the
        // shown stats.
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refreshMemberList);
        }
    }
}
