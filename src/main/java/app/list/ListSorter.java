package app.list;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.chat.DownloadState;

import app.calllog.ui.CallLogSection;

import java.util.Comparator;

/**
 * Comparators of several owners merged into one class, told apart by the case number given with
 * the owner. Case 5: the region list of the region manager (RcsAppContext.getFeedManager), by
 * region name. Case 7: the emoticons of a package (deser.std.g_2's emoticon cache), in the order
 * their rows were stored. Case 8: the open chat's messages (ChatMessageManager.sortMessages), by local
 * sequence (the readable MessageManager's sortMessageBySequence). Case 9: the channel profiles of the channel manager (RmcChannelManager),
 * by their place in the grid (the readable RMCManager's index-sorted list). Case 12: a call detail
 * screen's call history (TypedAsyncTask 13), newest first. Case 13: the story tab's favourite
 * channels (story.CallFragment.refreshChannels), the last one marked first (a mark stores the next
 * MARK_AS_FAV_COUNT, and a newly marked channel is put at the top).
 */
public final class ListSorter implements Comparator {
    public final Object owner;
    public final int type;

    public ListSorter(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 5: {
                String a = ((ActiveRegion) first).getName();
                String b = ((ActiveRegion) second).getName();
                return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
            }
            case 7:
                return Integer.compare(((DownloadState) first).id, ((DownloadState) second).id);
            case 8:
                return Long.compare(((MessageBase) first).getLocalSequence(), ((MessageBase) second).getLocalSequence());
            case 9:
                return Integer.compare(((ChannelProfileInfo) first).getIndex(), ((ChannelProfileInfo) second).getIndex());
            case 12:
                return Long.compare(((CallLogSection) second).startTime, ((CallLogSection) first).startTime);
            case 13:
                return Integer.compare(((ChannelProfileInfo) second).getSortOrder(), ((ChannelProfileInfo) first).getSortOrder());
            default:
                return 0;
        }
    }
}
