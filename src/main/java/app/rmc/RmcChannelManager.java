/*
 * Keeps the app's RMC channel state: a list of channel profiles, per-channel story contents cached
 * in memory from StoriesDAO, and flags about intro and video downloads. Video downloads are
 * requested by building a CinMessage with file name, cache folder, channel id, video id and
 * resource URI and sending it through the main listener; preloadNext and preloadPrevious queue
 * pages after the one being viewed and cancel earlier ones. As a DataBroadcast listener it turns
 * data events into UI broadcasts, updates profile flags, and may start PlayVideoActivity when an
 * intro finishes. Many lookups go through RcsAppContext.instance, which must be set first.
 */
package app.rmc;

import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;
import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;


import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.database.dao.rmc.RemoveVideoInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.StoriesDAO;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

import app.core.RcsAppContext;

import com.dalnetix.https.ThreadPoolWrap;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;

import app.channel.loader.ChannelContentLoader;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import phonetype.ScreenUtils;

import app.list.ListSorter;

import util.StringUtils;

import app.ipc.ActiveRegionTask;

import model.VideoEntry;

import logging.ViewHelper;

public final class RmcChannelManager implements DataBroadcast.DataBroadcasterListener {
    /**
     * Used for every DAO query that does not take its own resolver; must be set before those
     * methods run.
     */
    public ContentResolver resolver;
    public BroadcastReceiver broadcaster;
    public boolean loading;
    /**
     * ChannelProfileInfo entries searched by channel id; onReceive changes their download flags in
     * place.
     */
    public ArrayList channelProfiles;
    /**
     * Keys have the form "0_" plus a video id and map to Boolean values set by
     * NOTIFY_RMC_DOWNLOAD_VIDEO events.
     */
    public HashMap downloadFlags;
    /**
     * Long channel ids waiting for playback; onReceive compares a finished intro's channel against
     * the entry from StringUtils.getFromEnd and empties the list when playback starts.
     */
    public ArrayList pendingPlays;
    /**
     * Maps a channel id, boxed as Long, to its ArrayList of ContentInfo; while this map is null
     * every getChannelContents call returns a new empty list.
     */
    public HashMap contentCache;

    /**
     * Requests a download for each page of one story that is a type-1 video with an id other than
     * -1 and not yet cached for channel j10; a null story or page list does nothing.
     */
    public static void cacheStoryVideos(ContentInfo contentInfo, long j10) {
        if (contentInfo == null || contentInfo.getPages() == null) {
            return;
        }
        ArrayList f10 = contentInfo.getPages();
        int size = f10.size();
        for (int i10 = 0; i10 < size; i10++) {
            PageInfo pageInfo = (PageInfo) f10.get(i10);
            if (pageInfo != null && pageInfo.getContentType() == 1 && pageInfo.getVideoID() != -1) {
                RMCDownloadManager tracker = RcsAppContext.instance.getTracker();
                long videoID = pageInfo.getVideoID();
                // getClass() on the tracker only fails fast if RcsAppContext has none; the cache
                // test itself goes through ViewHelper.
                tracker.getClass();
                if (!ViewHelper.isVideoCached(videoID, j10, false)) {
                    CinMessage packetBuilder = new CinMessage((byte) -111);
                    // The request carries the file name under tag 80, the channel folder in the
                    // cover cache under 81, the channel id under 83, the video id under 84 and the
                    // resource URI under 82; for video 1001 in channel 42 the name is 1001.mp4 and
                    // the folder is the cover-cache path followed by 42 and a separator.
                    packetBuilder.addField(new CinHeader(String.valueOf(pageInfo.getVideoID()) + ".mp4", (byte) 80));
                    packetBuilder.addField(new CinHeader(PathUtils.getDirectoryPath(RCSApplication.instance.getBaseContext(), Directory.DIR_RMC_COVER_CACHE_PATH) + j10 + File.separator, (byte) 81));
                    packetBuilder.addField(new CinHeader(j10, (byte) 83));
                    packetBuilder.addField(new CinHeader(pageInfo.getVideoID(), (byte) 84));
                    packetBuilder.addField(new CinHeader(pageInfo.getResourceURI(), (byte) 82));
                    RcsAppContext.instance.getMainListener().send(packetBuilder);
                }
            }
        }
    }

    public static boolean existsStory(long j10) {
        return StoriesDAO.findById(RcsAppContext.instance.getContext().getContentResolver(), j10) != null;
    }

    /**
     * Single-page form of the story download: the same request, but also skipped when the page has
     * no resource URI.
     */
    public static void cacheVideo(long j10, PageInfo pageInfo) {
        if (pageInfo != null && pageInfo.getContentType() == 1 && pageInfo.getVideoID() != -1) {
            RMCDownloadManager tracker = RcsAppContext.instance.getTracker();
            long videoID = pageInfo.getVideoID();
            tracker.getClass();
            if (!ViewHelper.isVideoCached(videoID, j10, false) && pageInfo.getVideoID() != -1 && pageInfo.getResourceURI() != null) {
                CinMessage packetBuilder = new CinMessage((byte) -111);
                packetBuilder.addField(new CinHeader(String.valueOf(pageInfo.getVideoID()) + ".mp4", (byte) 80));
                packetBuilder.addField(new CinHeader(PathUtils.getDirectoryPath(RCSApplication.instance.getBaseContext(), Directory.DIR_RMC_COVER_CACHE_PATH) + j10 + File.separator, (byte) 81));
                packetBuilder.addField(new CinHeader(j10, (byte) 83));
                packetBuilder.addField(new CinHeader(pageInfo.getVideoID(), (byte) 84));
                packetBuilder.addField(new CinHeader(pageInfo.getResourceURI(), (byte) 82));
                RcsAppContext.instance.getMainListener().send(packetBuilder);
            }
        }
    }

    public static ChannelProfileInfo getChannelProfileByStory(long j10) {
        // An id of 0 or below means the story maps to no channel, and null is returned without a
        // second query.
        long channelIdByStoryId = StoriesDAO.getChannelIdByStoryId(RcsAppContext.instance.getContext().getContentResolver(), j10);
        if (channelIdByStoryId > 0) {
            return RMCChannelsDAO.getChannelProfileInforById(RcsAppContext.instance.getContext().getContentResolver(), channelIdByStoryId);
        }
        return null;
    }

    /**
     * Returns the saved cover position for a channel with at least two contents, read from private
     * shared preferences under the channel id as text, such as key "42". A saved value past the
     * end falls back to 0: with 3 contents, a stored 5 gives 0 and a stored 2 gives 2. Fewer than
     * two contents give 0, and a null preferences object gives 1.
     */
    public static int getStoryCoverPos(Context context, long j10) {
        int i10 = 0;
        ArrayList channelContents = RcsAppContext.instance.getChannelManager().getChannelContents(context.getContentResolver(), j10);
        if (channelContents != null && channelContents.size() > 0 && channelContents.size() > 1) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("normevex_sharedpreferences", 0);
            if (sharedPreferences != null) {
                int i11 = sharedPreferences.getInt(j10 + "", 0);
                if (i11 < channelContents.size()) {
                    return i11;
                }
                return 0;
            }
            i10 = 1;
        }
        return i10;
    }

    /**
     * Builds cache directory + channel + separator + video + ".mp4", using the intro cache when z
     * is true and the cover cache otherwise; buildVideoPath(ctx, 42, 1001, false) gives the
     * cover-cache path followed by 42/1001.mp4 on Android.
     */
    public static String buildVideoPath(Context context, long j10, long j11, boolean z) {
        return (z ? PathUtils.getDirectoryPath(context, Directory.DIR_RMC_INTRO_CACHE_PATH) : PathUtils.getDirectoryPath(context, Directory.DIR_RMC_COVER_CACHE_PATH)) + String.valueOf(j10) + File.separator + String.valueOf(j11) + ".mp4";
    }

    public final void cleanRemovedVideos() {
        // Locked on this instance so two clean-ups cannot walk and delete the same removal list at
        // once.
        synchronized (this) {
            ArrayList videoList = RemoveVideoInfoDAO.getVideoList(this.resolver);
            for (int i10 = 0; i10 < videoList.size(); i10++) {
                VideoEntry videoEntry = (VideoEntry) videoList.get(i10);
                // Each entry's file is deleted from the intro or cover cache by its introVideo
                // flag, in the same layout as buildVideoPath with the entry id as folder; then its
                // removal row is dropped, and any copy at ViewHelper's video path is deleted if it
                // is a regular file.
                ScreenUtils.deleteFile(new File((videoEntry.introVideo ? PathUtils.getDirectoryPath(RCSApplication.instance.getBaseContext(), Directory.DIR_RMC_INTRO_CACHE_PATH) : PathUtils.getDirectoryPath(RCSApplication.instance.getBaseContext(), Directory.DIR_RMC_COVER_CACHE_PATH)) + videoEntry.id + File.separator + videoEntry.videoId + ".mp4"), false);
                RemoveVideoInfoDAO.deleteByVideoId(this.resolver, videoEntry.videoId);
                File file = new File(ViewHelper.getVideoFilePath(videoEntry.videoId));
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Queues downloads for up to two pages after the current one in location order within channel
     * j10. Pages are scanned in stored order; the current page is found by matching
     * getLocColIndex, and only higher-index pages seen after it count, including ones with id -1,
     * which use a slot without a download. Example: current index 3 with pages 3, 4, 5, 6
     * considers 4 and 5, then both loops stop.
     */
    public final void preloadNext(long j10, PageInfo pageInfo) {
        if (pageInfo == null || pageInfo.getContentType() != 1) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
        ContentResolver contentResolver = this.resolver;
        ArrayList channelContents = channelManager.getChannelContents(contentResolver, j10);
        if (channelContents != null) {
            Iterator it = channelContents.iterator();
            boolean z = false;
            int i10 = 0;
            while (it.hasNext()) {
                ContentInfo contentInfo = (ContentInfo) it.next();
                if (contentInfo == null || contentInfo.getPages() == null) {
                    continue;
                } else {
                    Iterator it2 = contentInfo.getPages().iterator();
                    while (it2.hasNext()) {
                        PageInfo pageInfo2 = (PageInfo) it2.next();
                        if (pageInfo2.getLocColIndex() == pageInfo.getLocColIndex()) {
                            z = true;
                        } else if (pageInfo2.getLocColIndex() > pageInfo.getLocColIndex() && z && i10 <= 2) {
                            if (pageInfo2.getVideoID() != -1) {
                                RMCDownloadManager tracker = RcsAppContext.instance.getTracker();
                                long videoID = pageInfo2.getVideoID();
                                tracker.getClass();
                                if (!ViewHelper.isVideoCached(videoID, j10, false)) {
                                    arrayList.add(pageInfo2);
                                }
                            }
                            i10++;
                        }
                        // Tested in both loops so the scan also ends across ContentInfo
                        // boundaries.
                        if (z && i10 >= 2) {
                            break;
                        }
                    }
                    if (z && i10 >= 2) {
                        break;
                    }
                }
            }
        }
        // Each queued page is checked against the cache again just before its download request,
        // then removed from the local list.
        if (arrayList.size() > 0) {
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                PageInfo pageInfo3 = (PageInfo) it3.next();
                if (pageInfo3 != null) {
                    if (pageInfo3.getVideoID() != -1) {
                        RMCDownloadManager tracker2 = RcsAppContext.instance.getTracker();
                        long videoID2 = pageInfo3.getVideoID();
                        tracker2.getClass();
                        if (!ViewHelper.isVideoCached(videoID2, j10, false)) {
                            cacheVideo(j10, pageInfo3);
                        }
                    }
                    it3.remove();
                }
            }
        }
    }

    /**
     * Cancels downloads of uncached video pages before the current one. Scanning in stored order,
     * each lower-index page met before the page at index minus one is cancelled by resource URI;
     * finding that page ends the scan once its ContentInfo is done. Example: current index 4 with
     * pages 0 to 3 in order cancels 0, 1 and 2, and 3 ends it. A current page at index 0 cancels
     * nothing.
     */
    public final void preloadPrevious(long j10, PageInfo pageInfo) {
        if (pageInfo == null || pageInfo.getContentType() != 1) {
            return;
        }
        boolean z = false;
        RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
        ContentResolver contentResolver = this.resolver;
        ArrayList channelContents = channelManager.getChannelContents(contentResolver, j10);
        if (channelContents != null) {
            Iterator it = channelContents.iterator();
            while (it.hasNext()) {
                ContentInfo contentInfo = (ContentInfo) it.next();
                if (contentInfo == null || contentInfo.getPages() == null) {
                    continue;
                } else {
                    Iterator it2 = contentInfo.getPages().iterator();
                    while (it2.hasNext()) {
                        PageInfo pageInfo2 = (PageInfo) it2.next();
                        if (pageInfo2.getLocColIndex() == pageInfo.getLocColIndex() - 1) {
                            z = true;
                        } else if (pageInfo.getLocColIndex() > 0 && pageInfo2.getLocColIndex() < pageInfo.getLocColIndex() && !z && pageInfo2.getVideoID() != -1) {
                            RMCDownloadManager tracker = RcsAppContext.instance.getTracker();
                            long videoID = pageInfo2.getVideoID();
                            tracker.getClass();
                            if (!ViewHelper.isVideoCached(videoID, j10, false)) {
                                RcsAppContext.instance.getMainListener().cancelDownload(pageInfo2.getResourceURI());
                            }
                        }
                    }
                    // The return sits after the inner loop, so later pages of the same ContentInfo
                    // are still visited but no longer cancelled.
                    if (z) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the position of the first ContentInfo holding a type-1 page with a null or empty
     * cephDash URL whose video is not cached; if none does, the result equals the number of
     * contents, and with no contents it is 0. Example: [all cached, one uncached] gives 1; [all
     * cached, all cached] gives 2.
     */
    public final int getFirstUncachedIndex(long j10) {
        int i10 = 0;
        ArrayList channelContents = getChannelContents(this.resolver, j10);
        if (channelContents == null || channelContents.size() <= 0) {
            return 0;
        }
        RMCDownloadManager tracker = RcsAppContext.instance.getTracker();
        Iterator it = channelContents.iterator();
        while (it.hasNext()) {
            ContentInfo contentInfo = (ContentInfo) it.next();
            if (contentInfo != null && contentInfo.getPages() != null && contentInfo.getPages().size() > 0) {
                Iterator it2 = contentInfo.getPages().iterator();
                while (it2.hasNext()) {
                    PageInfo pageInfo = (PageInfo) it2.next();
                    if (pageInfo != null && pageInfo.getContentType() == 1 && (pageInfo.getCephDashUrl() == null || pageInfo.getCephDashUrl().isEmpty())) {
                        long videoID = pageInfo.getVideoID();
                        tracker.getClass();
                        if (!ViewHelper.isVideoCached(videoID, j10, false)) {
                            return i10;
                        }
                    }
                }
            }
            // Contents with no pages still advance the index, so positions match the list from
            // getChannelContents.
            i10++;
        }
        return i10;
    }

    /**
     * Reads through contentCache: the DAO is queried when the channel has no entry, a null entry
     * or an empty list, and only a non-empty result is stored, so a channel without stories is
     * queried on each call. The cached list itself is returned, null when nothing was ever stored
     * for the channel; any exception yields a new empty list.
     */
    public final ArrayList getChannelContents(ContentResolver contentResolver, long j10) {
        HashMap hashMap = this.contentCache;
        if (hashMap != null) {
            try {
                if (!hashMap.containsKey(j10) || hashMap.get(j10) == null || ((ArrayList) hashMap.get(Long.valueOf(j10))).size() == 0) {
                    ArrayList<ContentInfo> channelContentInforById = StoriesDAO.getChannelContentInforById(contentResolver, j10);
                    if (channelContentInforById != null && channelContentInforById.size() > 0) {
                        hashMap.put(j10, channelContentInforById);
                    }
                }
                return (ArrayList) hashMap.get(j10);
            } catch (Exception unused) {
            }
        }
        return new ArrayList();
    }

    /**
     * Linear scan returning the first profile whose id matches; null when the list is null, empty
     * or has no match.
     */
    public final ChannelProfileInfo findChannelProfile(long j10) {
        if (this.channelProfiles != null && this.channelProfiles.size() > 0) {
            Iterator it = this.channelProfiles.iterator();
            while (it.hasNext()) {
                ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) it.next();
                if (channelProfileInfo.getChannelId() == j10) {
                    return channelProfileInfo;
                }
            }
        }
        return null;
    }

    @Override // broadcast.DataBroadcast.DataBroadcasterListener
    public final void onReceive(String str, int i10, Bundle bundle) {
        if ("RMC_CHANNEL_LIST".equals(str)) {
            if (i10 == 1048579) {
                postBroadcast(1048579, "RMC_CHANNEL_LIST_UI");
            } else if (i10 == 1048580) {
                postBroadcast(1048580, "RMC_CHANNEL_LIST_UI");
            }
        } else if ("RMC_CHANNEL_INFO".equals(str)) {
            if (i10 == 1048579) {
                postBroadcast(1048579, "RMC_CHANNEL_INFO_UI");
            } else if (i10 == 1048580) {
                postBroadcast(1048580, "RMC_CHANNEL_INFO_UI");
            }
        } else if ("RMC_CHANNEL_NOTIFICATION".equals(str)) {
            // Any code of a notification event becomes a 1048577 notification UI broadcast.
            postBroadcast(1048577, "RMC_CHANNEL_NOTIFICATION_UI");
        } else if ("RNC_CHANNEL_INTRO_DOWNLOAD".equals(str)) {
            // Every profile with this channel id stops downloading; code 1048579 marks its intro
            // as downloaded and 1048580 clears that mark.
            long j10 = bundle.getLong("CHANNEL_ID");
            if (this.channelProfiles != null && this.channelProfiles.size() > 0) {
                Iterator it = this.channelProfiles.iterator();
                while (it.hasNext()) {
                    ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) it.next();
                    if (channelProfileInfo.getChannelId() == j10) {
                        channelProfileInfo.setDownloading(false);
                        if (i10 == 1048579) {
                            channelProfileInfo.setIntroDownloaded(true);
                            // Playback starts only with no call running, the RMC tab shown in the
                            // foreground, and this channel as the latest entry in pendingPlays.
                            if (!RcsAppContext.instance.isInCall() && !RcsAppContext.instance.isCallActive() && this.pendingPlays.size() != 0 && MainActivity.instance.getCurrentTabIndex() == MainActivity.TABHOST_RMC && MainActivity.instance.mIsForeground && j10 == ((Long) StringUtils.getFromEnd(this.pendingPlays, 1)).longValue()) {
                                Bundle bundle2 = new Bundle();
                                RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
                                Context context = RcsAppContext.instance.getContext();
                                long b = channelProfileInfo.getChannelId();
                                channelManager.getClass();
                                bundle2.putInt("RMC_STORY_COVER_POS", getStoryCoverPos(context, b));
                                bundle2.putLong("CHANNEL_ID", channelProfileInfo.getChannelId());
                                bundle2.putLong("START_VIDEO_ID", channelProfileInfo.getStartVideoId());
                                bundle2.putLong("TRANS_VIDEO_ID", channelProfileInfo.getTransVideoId());
                                bundle2.putLong("END_VIDEO_ID", channelProfileInfo.getEndVideoId());
                                bundle2.putSerializable("RMC_CHANNEL_INFO", channelProfileInfo);
                                // Each colour part is masked to its low 8 bits and written as two
                                // upper-case hex digits; red 255, green 128 and blue 0 give
                                // #FF8000, and a red of 256 comes out as 00.
                                bundle2.putString("rmc_color_code", "#" + String.format("%02X", Long.valueOf(channelProfileInfo.getRed() & 255)) + String.format("%02X", Long.valueOf(channelProfileInfo.getGreen() & 255)) + String.format("%02X", Long.valueOf(channelProfileInfo.getBlue() & 255)));
                                Intent intent = new Intent(RcsAppContext.instance.getContext(), PlayVideoActivity.class);
                                // A new task is needed because the start
                                // comes from a non-activity context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtras(bundle2);
                                // Clearing before the start means a later intro event cannot
                                // launch playback again without a new pending entry.
                                this.pendingPlays.clear();
                                RcsAppContext.instance.getContext().startActivity(intent);
                            }
                        } else if (i10 == 1048580) {
                            channelProfileInfo.setIntroDownloaded(false);
                        }
                    }
                }
            }
            // Sent directly rather than through the thread pool, after every intro event whatever
            // its code or whether any profile matched.
            RcsAppContext.instance.getBroadcast().sendBroadcast("RMC_CHANNEL_LIST_UI", 1048579, null);
        } else if ("RMC_CHANNEL_CLEAR".equals(str)) {
            // Each profile's flags are reset, and a notification UI broadcast is sent once per
            // profile.
            Iterator it2 = this.channelProfiles.iterator();
            while (it2.hasNext()) {
                ChannelProfileInfo channelProfileInfo2 = (ChannelProfileInfo) it2.next();
                channelProfileInfo2.setIntroDownloaded(false);
                channelProfileInfo2.setDownloading(false);
                RcsAppContext.instance.getBroadcast().sendBroadcast("RMC_CHANNEL_NOTIFICATION_UI", 1048577, null);
            }
        }
        // Tested apart from the chain above; since the event names differ, at most one of them
        // matches a given event.
        if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(str)) {
            long j11 = bundle.getLong("CHANNEL_ID");
            long j12 = bundle.getLong("RMC_DOWNLOAD_VIDE_ID");
            HashMap hashMap = this.downloadFlags;
            if (i10 == 1048579) {
                // A flag is stored only when the channel id is 0: channel 0 with video 77 stores
                // "0_77" as TRUE for 1048579 or FALSE for 1048580, and any other channel changes
                // nothing.
                long j13 = 0 + j11;
                String str2 = "0_" + j12;
                if (j13 == 0) {
                    hashMap.put(str2, Boolean.TRUE);
                }
            } else if (i10 == 1048580) {
                long j14 = 0 + j11;
                String str3 = "0_" + j12;
                if (j14 == 0) {
                    hashMap.put(str3, Boolean.FALSE);
                }
            }
        }
    }

    /**
     * The broadcast work runs as an ActiveRegionTask on the shared thread pool; if the pool
     * rejects it, the broadcast is dropped without error.
     */
    public final void postBroadcast(int i10, String str) {
        try {
            ThreadPoolWrap.getThreadPool().executeTask(new ActiveRegionTask(this, str, i10, 12, 0));
        } catch (RejectedExecutionException unused) {
        }
    }

    /**
     * Reads all profiles from RMCChannelsDAO, sorts them with ListSorter, then sets each one's
     * intro and downloading flags from the video cache and the content loader; a failed sort
     * leaves the DAO order.
     */
    public final ArrayList loadChannelProfiles() {
        this.loading = false;
        new ArrayList();
        ArrayList arrayList = new ArrayList(RMCChannelsDAO.getChannelProfileInfo(this.resolver).values());
        try {
            Collections.sort(arrayList, new ListSorter(this, 9));
        } catch (Exception unused) {
        }
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) it.next();
                if (channelProfileInfo != null) {
                    long channelId = channelProfileInfo.getChannelId();
                    long i10 = channelProfileInfo.getStartVideoId();
                    long f10 = channelProfileInfo.getEndVideoId();
                    RMCDownloadManager tracker = RcsAppContext.instance.getTracker();
                    ArrayList channelContents = RcsAppContext.instance.getChannelManager().getChannelContents(this.resolver, channelId);
                    long d10;
                    boolean introReady;
                    // The intro counts as ready when the first content has no intro (d10 = -1),
                    // has an intro id of 0 or below, or has that intro cached for the channel.
                    // Example: intro 55 cached gives true, not cached gives false, and a channel
                    // with no contents gives true.
                    if (channelContents != null && channelContents.size() > 0 && ((ContentInfo) channelContents.get(0)).hasIntroVideo()) {
                        d10 = ((ContentInfo) channelContents.get(0)).getIntroVideoId();
                        if (d10 > 0) {
                            tracker.getClass();
                            introReady = ViewHelper.isVideoCached(d10, channelId, false);
                        } else {
                            introReady = true;
                        }
                        if (d10 > 0) {
                            tracker.getClass();
                            if (ViewHelper.isVideoCached(d10, channelId, false)) {
                                introReady = true;
                            }
                        }
                    } else {
                        d10 = -1;
                        introReady = false;
                    }
                    tracker.getClass();
                    if (ViewHelper.isVideoCached(i10, channelId, true)) {
                        ViewHelper.isVideoCached(f10, channelId, true);
                    }
                    if (introReady || d10 < 0) {
                        channelProfileInfo.setIntroDownloaded(true);
                    } else {
                        channelProfileInfo.setIntroDownloaded(false);
                    }
                }
                // Downloading is true only while ChannelContentLoader holds a live thread for this
                // channel; the lookup is made under the loader map's lock.
                ChannelContentLoader channelContentLoader = ChannelContentLoader.getInstance();
                long b = channelProfileInfo.getChannelId();
                boolean z = true;
                ConcurrentHashMap concurrentHashMap = channelContentLoader.loadingThreads;
                synchronized (concurrentHashMap) {
                    Thread thread = (Thread) channelContentLoader.loadingThreads.get(b);
                    if (thread == null || !thread.isAlive()) {
                        z = false;
                    }
                }
                channelProfileInfo.setDownloading(z);
            }
        }
        return arrayList;
    }

    // The callers' other names.

    /** A channel of the cached list (null when the list does not hold it yet). */
    public final ChannelProfileInfo getChannelProfile(long channelId) {
        return findChannelProfile(channelId);
    }

    /** Reloads the channel list from the database on the task pool, then tells the list screens. */
    public final void refreshChannels() {
        postBroadcast(1048579, "RMC_CHANNEL_LIST_UI");
    }

    /** The readable RMCManager's downloadSingleVideo: the page's video into the channel's cache. */
    public final void downloadSingleVideo(long channelId, PageInfo pageInfo) {
        cacheVideo(channelId, pageInfo);
    }

    /** The readable RMCManager's getChannelInfoByChannelId: a channel's stories. */
    public final ArrayList getChannelInfoByChannelId(ContentResolver contentResolver, long channelId) {
        return getChannelContents(contentResolver, channelId);
    }
}
