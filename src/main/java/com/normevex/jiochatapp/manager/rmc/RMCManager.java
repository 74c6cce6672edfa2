/*
 * Keeps an in-memory list of channel profiles and drives the downloads of their story videos.
 * Broadcasts registered in the constructor arrive in onReceive. There they either queue a
 * background reload of the channel list through loadListAsync, or update availability, download
 * flags and per-video status on the held profiles, and may start playback when an intro download
 * finishes. Channel lists are built from several DAO tables in getChannelList, sorted in
 * getIndexSortedList and filled in further by loadListSync. Downloads are requested by sending
 * CinMessage objects to the main listener, and clearVideos, downloadVideo and
 * checkAllVideoDownloaded all lock on this instance. downloadVideo must set mChannelid before
 * NOTIFY_RMC_DOWNLOAD_VIDEO broadcasts for that channel are recorded in downloadStatus.
 */
package com.normevex.jiochatapp.manager.rmc;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.https.ThreadPoolWrap;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import app.rmc.RmcChannelManager;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.rmc.ChannelContentInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelListDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelProfileInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.RemoveVideoInfoDAO;
import com.normevex.jiochatapp.model.InviteFriends;
import com.normevex.jiochatapp.model.rmc.ChannelPartProfile;
import com.normevex.jiochatapp.model.rmc.ChannelVideoModel;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.RMCFileUtil;
import com.normevex.jiochatapp.utils.SingleTaskManager;
import com.normevex.jiochatapp.utils.rmc.ChannelDownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.RejectedExecutionException;

/**
 * Serves as the broadcast listener whose onReceive gets the six actions added in registerReceiver.
 */
public class RMCManager implements DataBroadcast.DataBroadcasterListener
{
  public static boolean RMCMainActivityVisibleFlag;
  ContentResolver mCr;
  /**
   * Backs needRefresh: setNeedRefresh sets it, and each rebuild in getChannelList clears it.
   */
  private boolean needRemoveVideo = false;
  /**
   * Channel profiles read by the lookup methods and by onReceive; getProfileList returns this same
   * list object, so callers see later changes to its elements.
   */
  ArrayList<ChannelProfileInfo> infoList = new ArrayList();

  /**
   * Per-video download result for the channel in mChannelid, keyed "channelId_videoId" (channel 42
   * and video 1001 give "42_1001"). The value is true for code 1048579 and false for 1048580, and
   * the map is emptied when downloadVideo switches channel.
   */
  private HashMap<String, Boolean> downloadStatus = new HashMap();

  private ArrayList<InviteFriends> channelList = new ArrayList();

  /**
   * Channel ids in the order they were touched, duplicates kept. Only the last entry is compared
   * when an intro download finishes, and the list is emptied when that comparison starts playback.
   */
  public ArrayList<Long> channelTouchOrder = new ArrayList();

  /**
   * Returns the live list, so setChannelTouchOrder and onReceive both change the same object.
   */
  public ArrayList<Long> getChannelTouchOrder()
  {
    return this.channelTouchOrder;
  }

  /**
   * Appends rather than replaces, so the most recent touch is always the last element that
   * onReceive reads.
   */
  public void setChannelTouchOrder(Long channelID) {
    getChannelTouchOrder().add(channelID);
  }

  /**
   * Channel whose per-video results go into downloadStatus. downloadVideo sets it, and the
   * NOTIFY_RMC_DOWNLOAD_VIDEO branch compares against it, dropping notices for any other channel.
   */
  public long mChannelid = 0L;

  public RMCManager(ContentResolver cr)
  {
    mCr = cr;
    // The receiver is registered before the initial load is queued, so broadcasts sent while that
    // load runs are already delivered here.
    registerReceiver();

    // On API level 16 and above, an initial load is queued with the same UI action and code that
    // an RMC_CHANNEL_LIST broadcast with 1048579 produces; on older levels no load starts here.
    if (Build.VERSION.SDK_INT >= 16)
      loadListAsync("RMC_CHANNEL_LIST_UI", 1048579);
  }

  /**
   * Runs ChannelListLoadTask on the shared pool at once; if the pool rejects it, the exception is
   * logged and that load is skipped with no retry.
   */
  private void loadListAsync(String action, int status)
  {
    try
    {
      ThreadPoolWrap.getThreadPool().executeTaskNow(new ChannelListLoadTask(this, action, status));
    }
    catch (RejectedExecutionException e)
    {
      FinLog.logException(e);
    }
  }

  /**
   * Builds the sorted list on the calling thread. For each profile, isAvaliabe recomputes
   * availability and stores it on the object, and the download flag is whether
   * ChannelDownloadThreadPool still has a runnable task for that channel. A null or empty list is
   * returned unchanged.
   */
  public ArrayList<ChannelProfileInfo> loadListSync()
  {
    ArrayList<ChannelProfileInfo> channelList = getIndexSortedList(mCr);
    if ((channelList != null) && (channelList.size() > 0))
    {
      for (ChannelProfileInfo c : channelList)
      {
        isAvaliabe(c);

        boolean flag = ChannelDownloadThreadPool.getInstance().checkTaskRunable(c.getChannelID());
        c.setDownloadStatus(flag);
      }
    }
    return channelList;
  }

  public void initLoadChannelVideos(Context ctx)
  {
    // Uses the AsyncTask thread pool executor, so this load can run in parallel with other
    // AsyncTasks instead of waiting in the serial queue.
    new ChannelVideosLoadTask(this, ctx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  public ArrayList<ChannelProfileInfo> getProfileList()
  {
    return this.infoList;
  }

  private void prepareChannelList() {
  }

  public ArrayList<InviteFriends> prepareSharingChannel() {
    return null;
  }

  @Override
  public void onReceive(String action, int code, Bundle data) {
    if ("RMC_CHANNEL_LIST".equals(action))
    {
      if (code == 1048579)
        loadListAsync("RMC_CHANNEL_LIST_UI", 1048579);
      else if (code == 1048580)
        loadListAsync("RMC_CHANNEL_LIST_UI", 1048580);
    }
    else if ("RMC_CHANNEL_INFO".equals(action))
    {
      FinLog.i("broadUI", "receive:RMC_CHANNEL_INFO");
      if (code == 1048579)
        loadListAsync("RMC_CHANNEL_INFO_UI", 1048579);
      else if (code == 1048580)
        loadListAsync("RMC_CHANNEL_INFO_UI", 1048580);
    }
    else if ("RMC_CHANNEL_NOTIFICATION".equals(action))
    {
      loadListAsync("RMC_CHANNEL_NOTIFICATION_UI", 1048577);
    }
    else if ("RNC_CHANNEL_INTRO_DOWNLOAD".equals(action))
    {
      // Reads the channel id before scanning; data must be non-null for this action, as it must
      // for NOTIFY_RMC_DOWNLOAD_VIDEO.
      long channelId = data.getLong("CHANNEL_ID");
      if ((this.infoList != null) && (this.infoList.size() > 0))
      {
        Iterator<ChannelProfileInfo> ite2 = this.infoList.iterator();
        // The scan does not stop at the first match, so every entry with this channel id gets the
        // same update.
        while (ite2.hasNext())
        {
          ChannelProfileInfo infor2 = (ChannelProfileInfo)ite2.next();
          if (infor2.getChannelID() == channelId)
          {
            // The downloading flag is cleared for any code; only 1048579 and 1048580 then change
            // availability, and other codes move on to the next entry.
            infor2.setDownloadStatus(false);
            if (code == 1048579)
            {
              infor2.setAvaliable(true);

              // Playback starts only when no call is in progress, the RMC tab is current and in
              // the foreground, and this channel was the last one touched; otherwise the channel
              // only becomes available.
              if ((!RcsAppContext.instance.isInCall()) && (!RcsAppContext.instance.isCallActive()))
              {
                if (this.channelTouchOrder.size() != 0)
                {
                  if ((MainActivity.instance.getCurrentTabIndex() == MainActivity.TABHOST_RMC) && (MainActivity.instance.mIsForeground))
                  {
                    if (channelId == ((Long)this.channelTouchOrder.get(this.channelTouchOrder.size() - 1)).longValue())
                    {
                      Bundle bundle = new Bundle();

                      int position = RmcChannelManager.getStoryCoverPos(RcsAppContext.instance.getContext(), infor2.getChannelID());
                      FinLog.d("RMCManager", "onReceive : cover image pos :: " + String.valueOf(position));
                      bundle.putInt("RMC_STORY_COVER_POS", position);
                      bundle.putLong("CHANNEL_ID", infor2.getChannelID());
                      bundle.putLong("START_VIDEO_ID", infor2.getIntroduceVideoID());
                      bundle.putLong("TRANS_VIDEO_ID", infor2.getTransitionVideoID());
                      bundle.putLong("END_VIDEO_ID", infor2.getEndVideoID());
                      bundle.putSerializable("RMC_CHANNEL_INFO", infor2);

                      // Builds a "#RRGGBB" string from the low byte of each colour component; red
                      // 255, green 128 and blue 0 give "#FF8000".
                      String colCode = "#" + String.format("%02X", Long.valueOf(infor2.getRedCode() & 0xFF)) + String.format("%02X", Long.valueOf(infor2.getGreenCode() & 0xFF)) + String.format("%02X", Long.valueOf(infor2.getBlueCode() & 0xFF));
                      bundle.putString("rmc_color_code", colCode);

                      Intent intent = new Intent(RcsAppContext.instance.getContext(), PlayVideoActivity.class);
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.putExtras(bundle);
                      // Clearing the touch order before the activity starts keeps a later intro
                      // completion for the same channel from starting playback again until the
                      // channel is touched anew.
                      getChannelTouchOrder().clear();
                      RcsAppContext.instance.getContext().startActivity(intent);
                    }
                  }
                }
              }
            }
            else
            {
              if (code != 1048580)
                continue;
              infor2.setAvaliable(false);
            }
          }
        }
      }

      // Sent whether or not the channel was found, so the list UI refreshes after every intro
      // download notice.
      RcsAppContext.instance.getBroadcast().sendBroadcast("RMC_CHANNEL_LIST_UI", 1048579);
    }
    else if ("RMC_CHANNEL_CLEAR".equals(action))
    {
      // Every held profile is marked unavailable and not downloading; the notification UI
      // broadcast goes out once per profile, so an empty list sends none.
      for (ChannelProfileInfo infor : this.infoList)
      {
        infor.setAvaliable(false);
        infor.setDownloadStatus(false);

        RcsAppContext.instance.getBroadcast().sendBroadcast("RMC_CHANNEL_NOTIFICATION_UI", 1048577);
      }
    }

    if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action)) {
      // Results for any channel other than mChannelid are dropped, since downloadStatus only
      // describes the channel that downloadVideo last started.
      long channelID = data.getLong("CHANNEL_ID");
      long map = data.getLong("RMC_DOWNLOAD_VIDE_ID");
      if (code == 1048579)
      {
        if (this.mChannelid == channelID)
        {
          this.downloadStatus.put(String.valueOf(this.mChannelid) + "_" + map, Boolean.valueOf(true));
        }
      }
      else if (code == 1048580)
      {
        if (this.mChannelid == channelID)
          this.downloadStatus.put(String.valueOf(this.mChannelid) + "_" + map, Boolean.valueOf(false));
      }
    }
  }

  /**
   * Returns true when no result is recorded for the pair, so only a 1048580 notice for the current
   * channel makes it false; the key is built the same way onReceive writes it.
   */
  public boolean isDownloadOK(long channelID, long videId)
  {
    String key = String.valueOf(channelID) + "_" + videId;
    if (this.downloadStatus.containsKey(key))
      return ((Boolean)this.downloadStatus.get(String.valueOf(channelID) + "_" + videId)).booleanValue();
    return true;
  }

  /**
   * Parses the id and returns the first held profile with it; a non-numeric string is caught,
   * logged and treated as not found, giving null.
   */
  public ChannelProfileInfo getChannelProfileInfo(String channelID) {
    try {
      long id = Long.valueOf(channelID).longValue();
      if ((this.infoList != null) && (this.infoList.size() > 0)) {
        Iterator<ChannelProfileInfo> ite = this.infoList.iterator();
        while (ite.hasNext())
        {
          ChannelProfileInfo infor = (ChannelProfileInfo)ite.next();
          if (infor.getChannelID() == id)
            return infor;
        }
      }
    }
    catch (Exception e) {
      FinLog.logException(e);
    }
    return null;
  }

  /**
   * Linear scan of the held list; returns the first match, or null when there is none or the list
   * is empty.
   */
  public ChannelProfileInfo getChannelProfileInfo(long channelID) {
    if ((this.infoList != null) && (this.infoList.size() > 0)) {
      Iterator<ChannelProfileInfo> ite = this.infoList.iterator();
      while (ite.hasNext())
      {
        ChannelProfileInfo infor = (ChannelProfileInfo)ite.next();
        if (infor.getChannelID() == channelID)
          return infor;
      }
    }
    return null;
  }

  public boolean needRefresh()
  {
    return this.needRemoveVideo;
  }

  public void setNeedRefresh() {
    this.needRemoveVideo = true;
  }

  private BroadcastReceiver mReceiver;
  private void registerReceiver()
  {
    // The receiver wraps this listener, so each action in the filter below arrives in onReceive.
    this.mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
    IntentFilter filter = new IntentFilter();

    filter.addAction("RNC_CHANNEL_INTRO_DOWNLOAD");
    filter.addAction("RMC_CHANNEL_LIST");
    filter.addAction("RMC_CHANNEL_INFO");
    filter.addAction("RMC_CHANNEL_CLEAR");
    filter.addAction("RMC_CHANNEL_NOTIFICATION");
    filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
    RcsAppContext.instance.getBroadcast().registerReceiver(this.mReceiver, filter);
  }

  /**
   * Rebuilds profiles from the database in the key order of getChannelPartProfiles. A channel with
   * a stored full profile gets its read and logo-updated flags from its part profile and its index
   * from the local summary list. A channel without one gets a bare profile holding only its id,
   * its index and ready set to false. The refresh flag is cleared first.
   */
  final ArrayList<ChannelProfileInfo> getChannelList(ContentResolver cr)
  {
    this.needRemoveVideo = false;
    ArrayList<ChannelProfileInfo> channelProfileList = new ArrayList();
    LinkedHashMap<Long, ChannelPartProfile> channelParts = ChannelListDAO.getChannelPartProfiles(cr);
    ArrayList<ChannelSummaryInfo> localChannelList = ChannelListDAO.getLocalChannelList(cr);
    Iterator<Long> iterator = channelParts.keySet().iterator();
    while (iterator.hasNext()) {
      Long channelId = (Long)iterator.next();
      ChannelProfileInfo info = ChannelProfileInfoDAO.getChannelProfileInforById(cr, channelId.longValue());
      if (info != null) {
        info.setChannelRead(((ChannelPartProfile)channelParts.get(channelId)).isChecked());
        info.setLogourlStatus(((ChannelPartProfile)channelParts.get(channelId)).isLogoUrlUpdated());
        channelProfileList.add(info);
        if ((localChannelList != null) && (localChannelList.size() > 0)) {
          Iterator<ChannelSummaryInfo> iter = localChannelList.iterator();
          while (iter.hasNext()) {
            ChannelSummaryInfo sumary = (ChannelSummaryInfo)iter.next();
            // All summaries are scanned, so if several share the channel id, the last one's global
            // serial wins; the long is narrowed to int.
            if (sumary.getChannelID() == info.getChannelID()) {
              info.setIndex((int)sumary.getSerialChannelGlobal());
            }
          }
        }
      } else {
        ChannelProfileInfo part = new ChannelProfileInfo();
        part.setChannelID(channelId.longValue());
        part.setIndex(((ChannelPartProfile)channelParts.get(channelId)).getIndex());
        part.setReady(false);
        channelProfileList.add(part);
      }
    }

    return channelProfileList;
  }

  /**
   * Sorts the freshly built list in place; ChannelSortComparator alone decides the final order.
   */
  private ArrayList<ChannelProfileInfo> getIndexSortedList(ContentResolver mCr)
  {
    ArrayList<ChannelProfileInfo> channelList = getChannelList(mCr);
    Collections.sort(channelList, new ChannelSortComparator(this));
    return channelList;
  }

  /**
   * True when a content row exists for the story id.
   */
  public boolean checkStoryExist(long uniqueStoryId)
  {
    return ChannelContentInfoDAO.findById(RcsAppContext.instance.getContext().getContentResolver(), uniqueStoryId) != null;
  }

  /**
   * Locks on this instance, as downloadVideo and checkAllVideoDownloaded do. Each queued removal
   * record yields a file path by the same rule as pathFromVideoId: the intro cache for intro
   * videos, the cover cache otherwise.
   */
  public void clearVideos() {
    synchronized (this) {
      ArrayList<ChannelVideoModel> videoList = RemoveVideoInfoDAO.getVideoList(this.mCr);
      int size = videoList.size();
      for (int i = 0; i < size; i++) {
        ChannelVideoModel model = (ChannelVideoModel)videoList.get(i);
        String localVdoPath = (model.isIntrovideo() ? DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_INTRO_CACHE_PATH) : DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_COVER_CACHE_PATH)) + model.getChannelId() + File.separator + model.videoId + ".mp4";

        File file = new File(localVdoPath);
        RMCFileUtil.deleteFile(file, false);
        // The record is deleted after the file delete call, so a later run does not visit this
        // video again; the thumbnail is deleted only if it exists as a regular file.
        RemoveVideoInfoDAO.deleteByVideoId(this.mCr, model.videoId);

        File thumb = new File(RMCDownloadManager.getSharedVideoThumb(model.getVideoId()));
        if ((thumb.exists()) && (thumb.isFile()))
          thumb.delete();
      }
    }
  }

  public ArrayList<ContentInfo> getOnlyChannelInfoByChannelId(ContentResolver cr, long channelId) {
    return ChannelContentInfoDAO.getOnlyChannelInfoByChannelId(cr, channelId);
  }

  public ArrayList<ContentInfo> getChannelInfoByChannelId(ContentResolver cr, long channelId) {
    return ChannelContentInfoDAO.getChannelContentInforById(cr, channelId);
  }

  /**
   * Resolves the story to its channel id first; an id of zero or below means no channel, and null
   * is returned without querying profiles.
   */
  public ChannelProfileInfo getChannelByStoryId(long storyId) {
    long channelId = ChannelContentInfoDAO.getChannelIdByStoryId(RcsAppContext.instance.getContext().getContentResolver(), storyId);
    if (channelId > 0L)
      return ChannelProfileInfoDAO.getChannelProfileInforById(RcsAppContext.instance.getContext().getContentResolver(), channelId);
    return null;
  }

  public ChannelProfileInfo getChannelContentInfo(ContentResolver cr, long channelId) {
    return ChannelProfileInfoDAO.getChannelProfileInforById(cr, channelId);
  }

  public void updateChannelReadStatus(ContentResolver cr, long channelId, int status) {
    ChannelListDAO.updateChannelRead(cr, channelId, status);
  }

  public void updateChannelIntrovideoStatus(ContentResolver cr, long channelId, int status) {
    ChannelListDAO.updateChannelIntrovideoStatus(cr, channelId, status);
  }

  /**
   * Package-level pass-through to the application context's playing-video state.
   */
  static boolean isPlayingVideo()
  {
    return RcsAppContext.instance.isPlayingVideo();
  }

  /**
   * Counts stories from the start of the channel's list up to the first one holding a video page
   * (content type 1) that has neither a non-empty CephDashUrl nor a downloaded file; that story
   * and all after it are not counted. Stories without pages count. For stories A downloaded, B
   * with a URL, C missing and D downloaded, the result is 2.
   */
  public int getAvaliableStoryCount(long channelId) {
    ArrayList<ContentInfo> stories = getChannelInfoByChannelId(this.mCr, channelId);
    int count = 0;

    if ((stories != null) && (stories.size() > 0)) {
      RMCDownloadManager rmcDownloadManager = RcsAppContext.instance.getRmcDownloadManager();
      Iterator<ContentInfo> ite = stories.iterator();
      while (ite.hasNext()) {
        ContentInfo temp = (ContentInfo)ite.next();
        if ((temp != null) && (temp.getPageInfo() != null) && (temp.getPageInfo().size() > 0))
        {
          Iterator<PageInfo> ite2 = temp.getPageInfo().iterator();
          while (ite2.hasNext()) {
            PageInfo p = (PageInfo)ite2.next();
            if ((p != null) && (p.getContentType() == 1L)) {
              if ((p.getCephDashUrl() != null) && (!p.getCephDashUrl().isEmpty()))
              {
                continue;
              }
              if (rmcDownloadManager.checkVideoDownload(p.getVideoID(), channelId, false)) {
                continue;
              }
              FinLog.i("clears", " not avaliable:" + p.getVideoID());
              return count;
            }
          }
        }
        count++;
      }
    }
    return count;
  }

  /**
   * Sets and returns availability; a null profile gives false. If the first story is flagged as a
   * first video, the channel is available when that video id is zero or less or its file is
   * downloaded. If the flag is not set or there are no stories, firstVideoID stays -1 and the
   * channel counts as available.
   */
  public boolean isAvaliabe(ChannelProfileInfo info)
  {
    boolean flag = false;
    if (info != null) {
      long channelID = info.getChannelID();
      long introVideoID = info.getIntroduceVideoID();
      long endVideoID = info.getEndVideoID();
      boolean havefirstVideo = false;

      RMCDownloadManager rmcDownloadManager = RcsAppContext.instance.getRmcDownloadManager();

      ArrayList<ContentInfo> stories = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(this.mCr, channelID);
      long firstVideoID = -1L;
      if ((stories != null) && (stories.size() > 0) && (((ContentInfo)stories.get(0)).isFirstVideo()))
      {
        firstVideoID = ((ContentInfo)stories.get(0)).getFirstVideoId();
        if (firstVideoID > 0L)
          havefirstVideo = rmcDownloadManager.checkVideoDownload(firstVideoID, channelID, false);
        else {
          havefirstVideo = true;
        }
        if ((firstVideoID > 0L) && (rmcDownloadManager.checkVideoDownload(firstVideoID, channelID, false)))
          havefirstVideo = true;

      }

      // The intro and end videos are checked with the last argument true, the end video only when
      // the intro check passes; neither result changes the flag.
      if (rmcDownloadManager.checkVideoDownload(introVideoID, channelID, true)) {
        rmcDownloadManager.checkVideoDownload(endVideoID, channelID, true);
      }

      if (havefirstVideo)
        flag = true;
      else if (firstVideoID < 0L) {
        flag = true;
      }
      info.setAvaliable(flag);
    }
    return flag;
  }

  /**
   * Locks on this instance. Switching to another channel empties downloadStatus before mChannelid
   * changes, so results from the old channel are never read as the new one's. A negative channel
   * id does nothing. The start is the story whose content id equals videoId, or index 0 when none
   * matches or videoId is zero or less.
   */
  public void downloadVideo(ChannelProfileInfo info, long videoId) {
    synchronized (this) {
      long channelId = info.getChannelID();
      if (channelId < 0L) {
        return;
      }
      if (this.mChannelid != channelId) {
        this.downloadStatus.clear();
      }
      this.mChannelid = channelId;

      ArrayList<ContentInfo> stories = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(this.mCr, channelId);
      RMCDownloadManager rmcDownloadManager = RcsAppContext.instance.getRmcDownloadManager();
      String local = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_COVER_CACHE_PATH) + channelId + File.separator;
      int currentIndex = 0;
      if (videoId > 0L)
      {
        for (int i = 0; i < stories.size(); i++) {
          if (((ContentInfo)stories.get(i)).getContentID() != videoId)
            continue;
          currentIndex = i;
          break;
        }
      }

      // Queue stories alternately around the current one: current, -1, +1, -2, +2, ...
      int index = currentIndex;
      int downLoadSize = 0;
      // The index moves by i at each step, alternately up and down. With five stories and a
      // current index of 2, the order is 2, 1, 3, 0, 4, and then the count reaches 5 and the loop
      // stops. With three stories and a current index of 0, the negative indices are skipped,
      // giving 0, 1, 2.
      for (int i = 0; i < stories.size() * 2; i++) {
        if (i % 2 == 1) {
          index -= i;
          if (index >= 0) {
            addTask((ContentInfo)stories.get(index), channelId);
            downLoadSize++;
          }
        } else {
          index += i;
          if (index < stories.size()) {
            addTask((ContentInfo)stories.get(index), channelId);
            downLoadSize++;
          }
        }
        if (downLoadSize >= stories.size())
          break;
      }
    }
  }

  /**
   * Sends one download request for each video page of the story (content type 1, id not -1) whose
   * file is not yet downloaded. Pages that fail any test are skipped, and a null story or page
   * list sends nothing.
   */
  public void addTask(ContentInfo info, long newchannelId) {
    if ((info != null) && (info.getPageInfo() != null)) {
      ArrayList<PageInfo> mylist = info.getPageInfo();
      Iterator<PageInfo> iter = mylist.iterator();
      while (iter.hasNext()) {
        PageInfo pagedata = (PageInfo)iter.next();
        if ((pagedata == null) || (pagedata.getContentType() != 1L) || (pagedata.getVideoID() == -1L) || (RcsAppContext.instance.getRmcDownloadManager().checkVideoDownload(pagedata.getVideoID(), newchannelId, false))) {
          continue;
        }
        FinLog.i("RMCManager ##", "~~~~~~appendRmcStoriesToDownload:  get url" + "  videoid = " + pagedata.getVideoID() + " channelid=" + newchannelId + " url =" + pagedata.getResourceURI());

        FinLog.i("RMCManager ##", "page.getLocPageIndex() :" + pagedata.getLocPageIndex() + "page.getLocColIndex() " + pagedata.getLocColIndex());

        // The headers carry the file name "<videoId>.mp4", the channel's folder under the cover
        // cache, the channel id, the video id and the resource URI; the message is handed to the
        // main listener.
        CinMessage removeMsg2 = new CinMessage((byte)-111);

        removeMsg2.addHeader(new CinHeader((byte)80, String.valueOf(pagedata.getVideoID()) + ".mp4"));
        removeMsg2.addHeader(new CinHeader((byte)81, DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_COVER_CACHE_PATH) + newchannelId + File.separator));
        removeMsg2.addHeader(new CinHeader((byte)83, newchannelId));
        removeMsg2.addHeader(new CinHeader((byte)84, pagedata.getVideoID()));
        removeMsg2.addHeader(new CinHeader((byte)82, pagedata.getResourceURI()));

        RcsAppContext.instance.getMainListener().sendCinMessage(removeMsg2);
      }
    }
  }

  /**
   * Builds the same request that addTask builds for one page, but also skips the page when its
   * resource URI is null.
   */
  public void downloadSingleVideo(long newchannelId, PageInfo pagedata) {
    if ((pagedata == null) || (pagedata.getContentType() != 1L) || (pagedata.getVideoID() == -1L) || (RcsAppContext.instance.getRmcDownloadManager().checkVideoDownload(pagedata.getVideoID(), newchannelId, false)))
    {
      return;
    }

    if ((pagedata.getVideoID() != -1L) && (pagedata.getResourceURI() != null)) {
      FinLog.d("RMCManager", "Downloading..  : " + pagedata.getLocColIndex());
      CinMessage removeMsg2 = new CinMessage((byte)-111);
      removeMsg2.addHeader(new CinHeader((byte)80, String.valueOf(pagedata.getVideoID()) + ".mp4"));
      removeMsg2.addHeader(new CinHeader((byte)81, DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_COVER_CACHE_PATH) + newchannelId + File.separator));
      removeMsg2.addHeader(new CinHeader((byte)83, newchannelId));
      removeMsg2.addHeader(new CinHeader((byte)84, pagedata.getVideoID()));
      removeMsg2.addHeader(new CinHeader((byte)82, pagedata.getResourceURI()));

      RcsAppContext.instance.getMainListener().sendCinMessage(removeMsg2);
    }
  }

  /**
   * Queues up to numvideos pages that come after the given page by column index. Pages are walked
   * story by story in stored order. Counting starts once the page with the same column index is
   * met and covers later pages with a larger index, and already downloaded pages use up a slot
   * without being queued. With given index 3, numvideos 2 and pages 1 to 6 where page 5 is
   * downloaded, only page 4 is requested; numvideos 0 requests nothing.
   */
  public void downloadMultiVideoData(long newchannelId, PageInfo pagedata, int numvideos)
  {
    if ((pagedata != null) && (pagedata.getContentType() == 1L))
    {
      ArrayList downloadList = new ArrayList();

      ArrayList<ContentInfo> channelInfo = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(this.mCr, newchannelId);
      boolean reachedStoryNumber = false;
      int SyncStoryCount = 0;
      Iterator iterChannel;
      Iterator iterPage;
      PageInfo pagedata2;
      if (channelInfo != null)
      {
        iterChannel = channelInfo.iterator();
        while (iterChannel.hasNext())
        {
          ContentInfo conInfo = (ContentInfo)iterChannel.next();
          if ((conInfo == null) || (conInfo.getPageInfo() == null))
          {
            continue;
          }
          iterPage = conInfo.getPageInfo().iterator();
          while (iterPage.hasNext())
          {
            pagedata2 = (PageInfo)iterPage.next();
            if (pagedata2.getLocColIndex() == pagedata.getLocColIndex())
            {
              FinLog.d("RMCManager", "reachedStoryNumber  : true");
              reachedStoryNumber = true;
            } else {
              if ((pagedata2.getLocColIndex() <= pagedata.getLocColIndex()) ||
                (!reachedStoryNumber)) {
                continue;
              }

              FinLog.d("RMCManager", "pagedata.getLocColIndex  =" + pagedata2.getLocColIndex() + " page.getLocColIndex =" + pagedata.getLocColIndex());

              if (SyncStoryCount <= numvideos) {
                if ((pagedata2.getVideoID() != -1L) && (!RcsAppContext.instance.getRmcDownloadManager().checkVideoDownload(pagedata2.getVideoID(), newchannelId, false)))
                {
                  downloadList.add(pagedata2);
                  SyncStoryCount++;
                  FinLog.d("RMCManager", "Add to list LocColIndex =" + pagedata2.getLocColIndex() + "  SyncStoryCount:" + SyncStoryCount);
                }
                else {
                  FinLog.d("RMCManager Already Downloaded  Size of SyncStoryCount:" + String.valueOf(SyncStoryCount));
                  SyncStoryCount++;
                }
              }

            }

            // Both loops stop as soon as enough pages are counted, so later stories are not read.
            if ((reachedStoryNumber) && (SyncStoryCount >= numvideos)) {
              FinLog.d("RMCManager", "get out of Inner loop");
              break;
            }
          }
          if ((reachedStoryNumber) && (SyncStoryCount >= numvideos)) {
            FinLog.d("RMCManager", "get out of Outter loop");
            break;
          }
        }
      }

      // Each listed page is checked again before sending, since its file may have arrived in the
      // meantime, and it is removed from the working list either way.
      if (downloadList.size() > 0)
      {
        iterChannel = downloadList.iterator();
        while (iterChannel.hasNext()) {
          pagedata2 = (PageInfo)iterChannel.next();
          if (pagedata2 != null)
          {
            if ((pagedata2.getVideoID() != -1L) && (!RcsAppContext.instance.getRmcDownloadManager().checkVideoDownload(pagedata2.getVideoID(), newchannelId, false)))
            {
              downloadSingleVideo(newchannelId, pagedata2);

              FinLog.d(" RMCManager downloadSingleVideo ().." + pagedata2.getLocColIndex());
            }
            FinLog.d(" RMCManager remove page from list:" + pagedata2.getLocColIndex());
            iterChannel.remove();
          }
        }
      }
    }
  }

  /**
   * Stops pending downloads of earlier pages in the channel. Walking pages in stored order, it
   * stops the URI of each page that has a smaller column index than the given one, a valid id and
   * no downloaded file. It returns when it meets the page just before the given one. For given
   * index 5 and pages 1 to 6, pages 1 to 3 are stopped and the walk ends at page 4; a given index
   * of zero or less stops nothing.
   */
  public void cancelPreviousPageDownloadRequest(long newchannelId, PageInfo pagedata)
  {
    if ((pagedata != null) && (pagedata.getContentType() == 1L)) {
      ArrayList channelInfo = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(this.mCr, newchannelId);

      boolean reachedStoryNumber = false;

      if (channelInfo != null) {
        Iterator iterChannel = channelInfo.iterator();
        while (iterChannel.hasNext()) {
          ContentInfo conInfo = (ContentInfo)iterChannel.next();
          if ((conInfo == null) || (conInfo.getPageInfo() == null))
          {
            continue;
          }
          Iterator iterPage = conInfo.getPageInfo().iterator();
          while (iterPage.hasNext())
          {
            PageInfo pagedata2 = (PageInfo)iterPage.next();
            if (pagedata2.getLocColIndex() == pagedata.getLocColIndex() - 1L)
            {
              FinLog.d("RMCManager", "reachedStoryNumber  : true");
              reachedStoryNumber = true;
            } else {
              if ((pagedata.getLocColIndex() <= 0L) ||
                (pagedata2.getLocColIndex() >= pagedata.getLocColIndex()) || 
                (reachedStoryNumber) || 
                (pagedata2.getVideoID() == -1L) || 
                (RcsAppContext.instance.getRmcDownloadManager()
                .checkVideoDownload(pagedata2.getVideoID(), newchannelId, false)))
              {
                continue;
              }

              RcsAppContext.instance.getMainListener().stopDownload(pagedata2.getResourceURI());
              FinLog.d("RMCManager", "pagedata will be removed from queue if any:" + pagedata2.getLocColIndex());
            }
            if (reachedStoryNumber) {
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Locks on this instance and looks only at the first page of each story. A first page that is a
   * video with a valid id but no file makes the result false, and so does a first page of content
   * type 3. Stories with no page list are skipped, a channel with no stories gives true, and a
   * negative channel id gives false.
   */
  public boolean checkAllVideoDownloaded(ChannelProfileInfo info)
  {
    synchronized (this) {
      long channelId = info.getChannelID();
      FinLog.d("XXX~~~~~~ RMCMamager downloadVideo channelid=" + String.valueOf(channelId));
      if (channelId < 0L) {
        return false;
      }
      ArrayList<ContentInfo> stories = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(this.mCr, channelId);

      RMCDownloadManager rmcDownloadManager = RcsAppContext.instance.getRmcDownloadManager();

      boolean isAllVideoDownloaded = true;
      Iterator iter;
      ContentInfo con;
      iter = stories.iterator();
      while (iter.hasNext()) {
        con = (ContentInfo)iter.next();
        if ((con == null) || (con.getPageInfo() == null))
        {
          continue;
        }
        PageInfo pageInfo1 = con.getPageInfobyPos(0);
        if ((pageInfo1 != null) && (PageInfo.isVideo(pageInfo1.getContentType()))) {
          if ((pageInfo1.getVideoID() == -1L) || 
            (rmcDownloadManager.checkVideoDownload(pageInfo1.getVideoID(), channelId, false)))
            continue;
          FinLog.d("XXX~~~~~~ Video not downloaded =" + pageInfo1.getVideoID() + " channelid=" + channelId);
        }
        else if ((pageInfo1 == null) || (pageInfo1.getContentType() != 3L))
        {
          continue;
        }

        isAllVideoDownloaded = false;
        break;
      }

      return isAllVideoDownloaded;
    }
  }

  /**
   * Closes the time count manager before stopping the single-task download.
   */
  public void stopdownloadVideoTask() {
    RcsAppContext.instance.getTimeCountManager().close();
    SingleTaskManager.getInstance().stopDownloadTask();
  }

  public boolean getPlayIntroVideoStatus(ContentResolver cr, long channelId)
  {
    return ChannelListDAO.getPlayIntroVideoStatus(cr, channelId);
  }

  public void updateAllChannelReadStatus(ContentResolver cr, int status)
  {
    ChannelListDAO.updateAllCheck(cr, status);
  }

  /**
   * Builds the local path of a video: the intro cache when isTrans is true, the cover cache
   * otherwise, then the channel folder and "<videoId>.mp4". Channel 7 and video 99 give that
   * directory plus "7", a separator and "99.mp4"; clearVideos builds the same path.
   */
  public static String pathFromVideoId(long channelId, long videoId, boolean isTrans) {
    return (isTrans ? DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_INTRO_CACHE_PATH) : DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_COVER_CACHE_PATH)) + String.valueOf(channelId) + File.separator + String.valueOf(videoId) + ".mp4";
  }

  /**
   * Loads the channel's stories, then reads the position saved under the channel id in
   * "normevex_sharedpreferences", defaulting to 0. A list with one story or none gives 0, and a
   * saved position at or past the list size falls back to 0; with four stories and a saved 6, the
   * result is 0.
   */
  public int getLatestChannelStoryPosition(Context ctx, long chId) {
    ArrayList<ContentInfo> channelStoryList = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(ctx.getContentResolver(), chId);

    FinLog.d("RMCManager", "getLatestChannelStoryPosition() - loadCoverImage: storyList size :: " + channelStoryList.size());

    int pos = 1;

    if ((channelStoryList != null) && (channelStoryList.size() > 0) && (channelStoryList.size() > 1)) {
      SharedPreferences channelStoryLastPosSharedPref = ctx.getSharedPreferences("normevex_sharedpreferences", 0);

      if (channelStoryLastPosSharedPref != null) {
        pos = channelStoryLastPosSharedPref.getInt(String.valueOf(chId), 0);
        FinLog.d("RMCManager", "getLatestChannelStoryPosition loadCoverImage: sharedPref position :: " + String.valueOf(pos));

        if (pos >= channelStoryList.size()) {
          pos = 0;
        }
      }
    } else {
      pos = 0;
    }
    return pos;
  }

  /**
   * Applies the same position rule as the overload above, but to a story list the caller already
   * holds instead of querying it.
   */
  public int getLatestChannelStoryPosition(Context ctx, ArrayList<ContentInfo> channelStoryList, long chId) {
    FinLog.d("RMCManager", "getLatestChannelStoryPosition() - loadCoverImage: storyList size :: " + channelStoryList.size());

    int pos = 1;

    if ((channelStoryList != null) && (channelStoryList.size() > 0) && (channelStoryList.size() > 1)) {
      SharedPreferences channelStoryLastPosSharedPref = ctx.getSharedPreferences("normevex_sharedpreferences", 0);

      if (channelStoryLastPosSharedPref != null) {
        pos = channelStoryLastPosSharedPref.getInt(String.valueOf(chId), 0);
        FinLog.d("RMCManager", "getLatestChannelStoryPosition loadCoverImage: sharedPref position :: " + String.valueOf(pos));

        if (pos >= channelStoryList.size()) {
          pos = 0;
        }
      }
    } else {
      pos = 0;
    }
    return pos;
  }
}
