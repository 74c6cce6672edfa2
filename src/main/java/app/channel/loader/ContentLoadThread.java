/*
 * Runs one channel's content load off the main thread: it asks the channel manager for the
 * channel's content list, then, if index is within the list, requests a download of that item's
 * cover image from the tracker. A null or empty list, or an index past the end, ends the thread
 * without any download.
 */
package app.channel.loader;

import android.content.Context;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;

import java.util.ArrayList;

import app.core.RcsAppContext;

public final class ContentLoadThread extends Thread {
    public final ChannelProfileInfo channel;
    public final Context context;
    /**
     * Position in the content list whose cover is fetched; startLoad passes 0, and startLoadAt
     * passes the caller's position.
     */
    public final int index;

    public ContentLoadThread(ChannelProfileInfo channel, Context context, int index) {
        this.channel = channel;
        this.context = context;
        this.index = index;
    }

    @Override
    public final void run() {
        ChannelProfileInfo temp = channel;
        long channelId = temp.getChannelId();
        temp.getClass();
        temp.getClass();
        // Runs on this thread, so the content-resolver query does not block the caller of start.
        ArrayList<ContentInfo> contentInfo = RcsAppContext.instance.getChannelManager().getChannelContents(
                this.context.getContentResolver(), channelId);
        if (contentInfo != null && contentInfo.size() > 0) {
            if (index < contentInfo.size()) {
                // The content's cover is downloaded as BackgroundTask's mode 2 does for every
                // content; one with no cover address is skipped.
                ContentInfo content = contentInfo.get(index);
                String url = content.getUrl();
                // Whitespace-only addresses are also skipped because of the trim.
                if (url != null && url.trim().length() > 0) {
                    RcsAppContext.instance.getTracker().downloadStoryCoverImage(channelId, content.getId(), url);
                }
            }
        }
    }
}
