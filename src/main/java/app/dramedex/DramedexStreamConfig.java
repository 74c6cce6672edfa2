/*
 * Collects the connection and media settings for one video room, opens the room transport, and
 * keeps the transport alive with pings. The constructor first reads the values from the room model
 * and its TURN/STUN model. It then lets the default shared preferences override them, and writes
 * the overridden bitrate, TURN/STUN entries and server URL back into that TURN/STUN model. Next it
 * starts a LooperExecutor and builds the base URL by appending auth query parameters to
 * serverName. Both go to a new DramedexRoomExtendedAPI along with the event dispatcher. The
 * RepeatingTimer built here has this object as its listener, so each tick lands in onTick, which
 * pings only while the transport reports a connection.
 */
package app.dramedex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomTurnStunModel;
import app.room.util.RepeatingTimer;
import app.room.util.TickListener;
import app.rtc.PeerEventBroadcaster;

import util.StringUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import com.alvinix.util.DramedexRoomExtendedAPI;

import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;


import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

public abstract class DramedexStreamConfig implements TickListener {

    public int bitrate;
    public final LooperExecutor connection;
    public final Context context;
    /**
     * Starts at 5000 and is replaced by the parsed ping-interval preference; it is the timer's
     * delay and period and the timeout sent with each ping.
     */
    public int connectTimeout;
    /**
     * Comes from the TURN/STUN model's minimum bitrate; no preference overrides it.
     */
    public final int endPort;
    /**
     * Sent as the ping id on every tick; nothing in this class changes it.
     */
    public int pingId;
    public final String roomName;
    public final String sessionId;
    public final RepeatingTimer retryTimer;
    public String serverName;
    /**
     * Comes from the TURN/STUN model's maximum bitrate; no preference overrides it.
     */
    public final int startPort;
    public final DramedexRoomExtendedAPI transport;
    public int videoBitrate;
    public int videoFps;
    public int videoHeight;
    public int videoWidth;

    public DramedexStreamConfig(Context context, VideoRoomDataModel roomInfo, PeerEventBroadcaster dispatcher) {
        this.context = context;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        roomName = roomInfo.getUniqueName();
        sessionId = Long.toString(roomInfo.getRoomNumber());
        VideoRoomTurnStunModel turnConfig = roomInfo.getTurnStunModel();
        serverName = turnConfig.getVideoRoomUrl();
        videoWidth = turnConfig.getVideoWidth();
        videoHeight = turnConfig.getVideoHeight();
        videoFps = turnConfig.getVideoFramerate();
        videoBitrate = turnConfig.getVideoBitrate();
        bitrate = turnConfig.getBitrate();
        startPort = turnConfig.getMaxBitrate();
        endPort = turnConfig.getMinBitrate();
        // Set before the parse so that a non-numeric stored value leaves 5000; the preference
        // default string is also "5000".
        connectTimeout = 5000;
        try {
            String peerConnectionTimeOut = sharedPref.getString(context.getString(R.string.pref_ping_interval_key), "5000");
            connectTimeout = Integer.parseInt(peerConnectionTimeOut);
        } catch (NumberFormatException ignored) {
            // keeps the default timeout when the stored value is not a number
        }

        // These plain-string keys fall back to the room values just read, so a key that was never
        // stored changes nothing.
        serverName = sharedPref.getString("serverName", serverName);
        videoWidth = sharedPref.getInt("videoWidth", videoWidth);
        videoHeight = sharedPref.getInt("videoHeight", videoHeight);
        videoFps = sharedPref.getInt("cameraFps", videoFps);
        videoBitrate = sharedPref.getInt("videoBitrate", videoBitrate);
        // An unparsable stored bitrate keeps the room value, the same way the timeout keeps its
        // default.
        String bitRate = sharedPref.getString(context.getString(R.string.pref_maxaudiobitrate_key), "" + bitrate);
        // When the key is absent, the default is the current bitrate as text, so the parse yields
        // the same number; an empty stored string skips the parse entirely.
        if (!TextUtils.isEmpty(bitRate)) {
            try {
                bitrate = Integer.parseInt(bitRate);
                // Writing the value back makes the TURN/STUN model carry the preference value
                // rather than the room value.
                turnConfig.setBitrate(bitrate);
            } catch (NumberFormatException ignored) {
                // keeps the room bitrate when the stored value is not a number
            }
        }
        // The stored value must split on commas into exactly four entries, in this order: stun,
        // turn, username, password; any other count leaves the model's TURN/STUN values alone.
        String servers = sharedPref.getString(context.getString(R.string.pref_turn_stun_key), "");
        if (!TextUtils.isEmpty(servers)) {
            // Kotlin's Regex.split with limit 0 keeps trailing empty strings, so "a,b,c,d," gives
            // five entries and needs the trimming below to reach four.
            List split = new Regex(",").split(servers, 0);
            List parts;
            // drops trailing empty entries
            trimmed:
            {
                if (!split.isEmpty()) {
                    // Walks back from the end; after previous() returns the last non-empty entry,
                    // nextIndex()+1 is the count to keep. For example, ["a","b","",""] stops at
                    // index 1 and keeps 2.
                    ListIterator listIterator = split.listIterator(split.size());
                    while (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            parts = CollectionsKt.take((Iterable) split, listIterator.nextIndex() + 1);
                            break trimmed;
                        }
                    }
                }
                // Reached when every entry is empty, which gives a length of 0 and skips the
                // assignments.
                parts = EmptyList.INSTANCE;
            }
            String[] elements = (String[]) parts.toArray(new String[0]);
            if (elements.length == 4) {
                // each entry is trimmed of characters up to ' ' at both ends
                String value = elements[0];
                int start = 0;
                int end = value.length() - 1;
                boolean startFound = false;
                while (start <= end) {
                    // Any char at or below code 32 counts as blank. start moves right until it
                    // meets a non-blank char, then end moves left; an all-blank value ends with
                    // start past end, which yields "".
                    boolean isBlank = Intrinsics.compare(value.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // For " stun:x " the loop stops with start 1 and end 6, so subSequence(1, 7) is
                // "stun:x".
                turnConfig.setStun(value.subSequence(start, end + 1).toString());
                value = elements[1];
                start = 0;
                end = value.length() - 1;
                startFound = false;
                while (start <= end) {
                    boolean isBlank = Intrinsics.compare(value.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // The TURN URL is trimmed the same way.
                turnConfig.setTurn(value.subSequence(start, end + 1).toString());
                value = elements[2];
                start = 0;
                end = value.length() - 1;
                startFound = false;
                while (start <= end) {
                    boolean isBlank = Intrinsics.compare(value.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // The username is trimmed the same way.
                turnConfig.setTurnUsername(value.subSequence(start, end + 1).toString());
                value = elements[3];
                start = 0;
                end = value.length() - 1;
                startFound = false;
                while (start <= end) {
                    boolean isBlank = Intrinsics.compare(value.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // The password is trimmed the same way.
                turnConfig.setTurnPassword(value.subSequence(start, end + 1).toString());
            }
        }
        // Stores the server name, which may come from the preference, so the model and the
        // transport use the same URL.
        turnConfig.setVideoRoomUrl(serverName);
        // The listener is this object, so every tick calls onTick below.
        retryTimer = new RepeatingTimer(this, (long) connectTimeout, (long) connectTimeout);
        connection = new LooperExecutor();
        // The executor is started before it is handed to the transport.
        connection.requestStart();
        String baseUrl = serverName;
        Uri.Builder builder = new Uri.Builder();
        // Entries with null values are dropped instead of being added as empty parameters.
        for (Map.Entry entry : (Set<Map.Entry>) ChatTextFormatter.buildAuthParams(false).entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        String query = builder.build().toString();
        // With no query text, the base URL stays equal to serverName.
        if (!TextUtils.isEmpty(query)) {
            baseUrl = StringUtils.appendQuery(baseUrl, query);
        }
        transport = new DramedexRoomExtendedAPI(connection, baseUrl, dispatcher);
    }

    @Override
    public final void onTick(int tickCount) {
        DramedexRoomExtendedAPI socket = transport;
        // Sends nothing while the transport is missing or disconnected, so ticks before connecting
        // or after dropping are ignored.
        if (socket != null && socket.isConnected()) {
            socket.sendPing(connectTimeout, pingId, false);
        }
    }
}
