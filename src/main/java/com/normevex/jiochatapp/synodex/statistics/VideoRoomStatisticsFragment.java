/*
 * Shows live statistics for the current video room as an overlay. It builds a strip of clickable
 * labels, one per connection in the room manager's statistics, highlights the selected one, and
 * shows that connection's ICE and encoder statistics. Reports come in through the IStatsReport
 * callbacks and are posted to the UI thread. Only reports whose label matches the selected
 * connection change the display. Between a long press on the toggle button and the end of that
 * press, every report's byte and packet counters are also appended to a text file.
 */
package com.normevex.jiochatapp.synodex.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.synodex.helper.WriteToFileUtility;
import com.normevex.jiochatapp.synodex.manager.IVideoRoomManager;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.ui.fragments.HudFragment;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.StatsReport;
import org.webrtc.jni.android.StatisticsParser;

public class VideoRoomStatisticsFragment extends HudFragment implements IStatsReport {
    /**
     * Statistics snapshot taken from the manager at the last refresh; highlightSelected reads
     * cached ICE stats and parsers from it.
     */
    private DramedexStatistics1 statistics;
    private LinearLayout statsLayout;
    /**
     * Connection ids copied at the last refresh, in strip order; highlightSelected checks the
     * selected id against this list.
     */
    private List<String> connectionIds;
    private WriteToFileUtility fileWriter;

    IVideoRoomManager roomManager;

    /**
     * Key of the selected connection, compared against report labels and the label views' tags;
     * "local" until the user picks another.
     */
    String connectionId = "local";

    /**
     * Selecting a connection rebuilds the whole strip so the highlight and shown statistics follow
     * the new selection.
     */
    public void setConnectionId(String clientName) {
        this.connectionId = clientName;
        refreshConnections();
    }

    @Override
    public void onResume() {
        super.onResume();
        // roomManager is only assigned here, so refreshConnections and getRoomMember depend on
        // onResume having run first.
        roomManager = RCSAppContext.getInstance().getRtmManager().getVideoRoomManager();
        View showStats = getView().findViewById(R.id.showStats);
        reconnect.setVisibility(View.GONE);
        showStats.setVisibility(View.GONE);

        reconnect.setVisibility(View.VISIBLE);
        reconnect.setOnClickListener(new ReconnectClickListener());
        showStats.setVisibility(View.VISIBLE);
        showStats.setOnClickListener(new ViewClickListener());

        // Rebuilds the strip on every resume so connections added or dropped while paused are
        // shown.
        refreshConnections();
    }

    /**
     * Splits the screen width evenly among the labels, e.g. 1080 px and 3 connections give 360 px
     * each; with zero connections it returns the full width instead of dividing by zero.
     */
    private int getColumnWidth(int childCount) {
        Activity activity = getActivity();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        if (childCount > 0) {
            return displaymetrics.widthPixels / childCount;
        }

        return displaymetrics.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base HUD layout is inflated by the superclass; only the stats strip is looked up and
        // shown here.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        statsLayout = v.findViewById(R.id.stats);
        statsLayout.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    protected void setStatsReportCallback() {
        RCSAppContext.getInstance().getRtmManager().getVideoRoomManager().setStatsReportCallback(this);
    }

    @Override
    protected void removeStatsReportCallback() {
        RCSAppContext.getInstance().getRtmManager().getVideoRoomManager().setStatsReportCallback(null);
    }

    @Override
    protected boolean isCaller() {
        return true;
    }

    @Override
    public void onReport(StatsReport[] reports, String dataChannelLabel, StatisticsParser parser) {

        // The UI is updated only for the selected connection, but the file log below records every
        // connection's report.
        if (connectionId.equals(dataChannelLabel)) {
            getActivity().runOnUiThread(new ParserReportRunnable(parser));
        }

        // Writes only while a long press has the file open, one line per report, e.g. "ID-local
        // Rec-… Sent-… PackRec-… PackLost-…".
        if (fileWriter != null && fileWriter.isFileOpen()) {
            fileWriter.writeToFile("ID-" + dataChannelLabel +
                    " Rec-" + parser.getBytesReceivedValue() + " Sent-" + parser.getBytesSentValue() +
                    " PackRec-" + parser.getPacketsReceivedValue() + " PackLost-" + parser.getrPacketsLostValue() + "\n");

        }
    }

    @Override
    public void onIceStats(String dataChannelLabel, IceStatsModel iceStatsModel) {

        if (connectionId.equals(dataChannelLabel)) {
            getActivity().runOnUiThread(new IceStatsRunnable(iceStatsModel));
        }
    }

    /**
     * The passed statistics are not used; refreshConnections reads the current ones from the
     * manager again, on the UI thread because it rebuilds views.
     */
    @Override
    public void onConnectionUpdate(DramedexStatistics1 statistics) {
        getActivity().runOnUiThread(new ConnectionUpdateRunnable());
    }

    /**
     * The tag holds the raw connection id, even when the shown text is a member name, so
     * highlightSelected can match views against connectionId.
     */
    private TextView createConnectionView(String clientName, int columnWidth) {
        TextView view = new TextView(getActivity());
        view.setWidth(columnWidth);
        view.setTag(clientName);
        view.setTextColor(getResources().getColor(R.color.main_blue));
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setHorizontallyScrolling(false);
        view.setSingleLine();
        view.setOnClickListener(new ConnectionClickListener(clientName));

        return view;
    }

    private RoomMemberModel getRoomMember(String clientName) {
        long roomId = roomManager.getVideoRoomDataModel().getRoomNumber();
        return roomManager.getVideoRoomMemberList().findMember(roomId, clientName);
    }

    /**
     * Replaces all label views with fresh ones built from the manager's current connection list.
     * When no session is running or there are no statistics, it returns early and leaves the
     * previous strip as it was.
     */
    final void refreshConnections() {
        statistics = roomManager.getStatistics();
        if (!roomManager.isSessionGoingOn() || statistics == null) {
            return;
        }
        reconnect.setText("Reconnect: " + connectionId);
        statsLayout.removeAllViews();
        // Copied into a new list so that later changes to the statistics' own list cannot change
        // the order used for the views and the highlight.
        connectionIds = new ArrayList<>(statistics.getConnectionList());

        int columnWidth = getColumnWidth(connectionIds.size());

        RoomMemberModel roomMember;
        String name;
        for (String clientName : connectionIds) {
            roomMember = getRoomMember(clientName);
            // Falls back to the raw connection id when no room member matches it.
            name = (roomMember == null) ? clientName : roomMember.getUniqueName();
            TextView view = createConnectionView(clientName, columnWidth);
            view.setText(name);
            statsLayout.addView(view);
        }
        highlightSelected();
    }

    /**
     * Does nothing when the selected id is not among the current connections, so the old highlight
     * and figures stay.
     */
    private void highlightSelected() {
        if (connectionIds.contains(connectionId)) {
            int color = getResources().getColor(R.color.thirty_percent_blue);
            int white = getResources().getColor(R.color.abc_text_primary_disable_only_material_light);
            for (int i = 0; i < statsLayout.getChildCount(); i++) {
                View child = statsLayout.getChildAt(i);
                if (connectionId.equals(child.getTag())) {
                    child.setBackgroundColor(color);
                } else {
                    child.setBackgroundColor(white);
                }
            }
            // Pushes the cached ICE stats and parser for the selected connection right away, so a
            // new selection shows data without waiting for its next report.
            IceStatsModel iceStatsModel = statistics.getIceStatsMap().get(connectionId);
            updateIceStats(iceStatsModel);
            StatisticsParser statisticsParser = statistics.getStatistics2().getStatisticsParser(connectionId);
            updateEncoderStatistics(statisticsParser);
        }
    }

    private class ReconnectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }

    private class ConnectionUpdateRunnable implements Runnable {

        @Override
        public void run() {
            refreshConnections();
        }
    }

    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Each label gets its own listener holding its connection id; a click makes that connection
     * the selection.
     */
    private class ConnectionClickListener implements View.OnClickListener {
        private String name;

        ConnectionClickListener(String name) {
            this.name = name;
        }

        @Override
        public void onClick(View view) {
            setConnectionId(name);
        }
    }

    /**
     * Carries the ICE stats received on the reporting thread over to the UI thread.
     */
    private class IceStatsRunnable implements Runnable {
        private IceStatsModel iceStatsModel;

        IceStatsRunnable(IceStatsModel iceStatsModel) {
            this.iceStatsModel = iceStatsModel;
        }

        @Override
        public void run() {
            updateIceStats(iceStatsModel);
        }
    }

    /**
     * Carries the parser received on the reporting thread over to the UI thread for the encoder
     * view.
     */
    private class ParserReportRunnable implements Runnable {
        private StatisticsParser parser;

        ParserReportRunnable(StatisticsParser parser) {
            this.parser = parser;
        }

        @Override
        public void run() {
            updateEncoderStatistics(parser);
        }
    }

    @Override
    protected void showStats(boolean show) {
        super.showStats(show);
        // The connection strip is shown and hidden together with the rest of the HUD stats.
        int v = (show) ? View.VISIBLE : View.GONE;
        statsLayout.setVisibility(v);
    }

    @Override
    protected void onToggleButtonLongPressEnd() {
        // Marks the end with a millisecond timestamp and closes the file; the writer object is
        // kept and reopened by the next long press.
        if (fileWriter != null && fileWriter.isFileOpen()) {
            fileWriter.writeToFile("End " + currentTimeText());
            fileWriter.closeFile();
        }
    }

    @Override
    protected void onToggleButtonLongPressed() {
        // The writer is created once, on the first long press; the file is named after the room
        // key plus ".txt". It goes to "normevex/file/" on external storage when that is mounted,
        // otherwise to the app's internal files directory.
        if (fileWriter == null) {
            String roomId = roomManager.getVideoRoomDataModel().getKey() + ".txt";
            String env = Environment.getExternalStorageState();

            String path = env.equals(Environment.MEDIA_MOUNTED) ?
                    Environment.getExternalStorageDirectory() + "/normevex/file/" :
                    getActivity().getFilesDir().getPath();
            fileWriter = new WriteToFileUtility(getActivity(), path, roomId);
        }
        fileWriter.openFile(true);
        fileWriter.writeToFile("Start " + currentTimeText());
    }

    private static String currentTimeText() {
        // Epoch milliseconds, ending in a newline so the next log entry starts on its own line.
        return "Time: " + System.currentTimeMillis() + "\n";
    }
}
