/*
 * Keeps the local channel tables in step with the server's channel list and per-channel info, and
 * tells the main side of the app what changed. The worker registers itself as its own broker
 * listener, so replies to its requests arrive in the callbacks below. Channel list and channel
 * info replies are handed to task objects on new threads. Failures and story-check results are
 * packed into a Bundle and sent straight to the main side. doChannellist compares server versions
 * with stored rows, marks changed or new channels, removes dropped channels and requests info for
 * each marked one; saveChannelInfo writes a channel's returned info and raises its stored versions
 * to the server's.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.RmcBroker;
import com.dalnetix.cinclient.entity.ChannelContentEntity;
import com.dalnetix.cinclient.entity.ChannelContentInfo;
import com.dalnetix.cinclient.entity.ChannelListEntity;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.rmc.ChannelContentInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelListDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelProfileInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.PageInfoDAO;
import com.normevex.jiochatapp.service.CoreService;
import settings.ServiceSettings;
import com.normevex.jiochatapp.utils.rmc.RemoveChannelUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as the broker that sends RMC requests and as the listener for their replies.
 */
public class RmcWorker extends RmcBroker implements
    RmcBroker.RmcBrokerListener {
  /**
   * Taken from the app context once at construction; the static saveChannelInfo reads it through
   * the worker passed in.
   */
  ContentResolver  contentResolver;

  public RmcWorker() {
    // Passing this as the listener routes every broker callback below to this same instance.
    this.init(CoreContext.getInstance().mCinClient, this);
    contentResolver = CoreContext.getInstance().getContext().getContentResolver();
  }

  public void sendMessage(CinMessage cinMessage) {
    // The cast throws ClassCastException if the message is not a CinRequest.
    sendRequest((CinRequest) cinMessage);
  }

  public void doChannellist(ChannelListEntity channellist){
    // Locking on the worker makes concurrent list updates run one at a time, so the version reads
    // and writes below don't interleave.
    synchronized (this) {
      long newVersion = channellist.getServerChannelListVersion();
      ServiceSettings mUserSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
      // Read before it is overwritten at the end; a value of 0 gives newly seen channels check
      // flag 0 instead of 1.
      long saveVersion = mUserSetting.getRmcChannelListPreVersion();
      mUserSetting.setChannelListVersion(newVersion);
      boolean needSaveNew = false;
      boolean needSaveList = false;
      //需要更新的ID
      ArrayList<ChannelSummaryInfo> channelIDsNeedSave = new ArrayList<ChannelSummaryInfo>();

      // Snapshot of stored summaries, used both to compare versions and to find channels the
      // server no longer lists.
      ArrayList<ChannelSummaryInfo> dbChs = ChannelListDAO.getLocalChannelList(contentResolver);

      for (ChannelSummaryInfo summInfo : channellist.getChSummInfo()) {
        ChannelSummaryInfo currentCh = findChannelSummary(dbChs,summInfo.getChannelID());
        ContentValues cv = ChannelListDAO.createContentValues(newVersion, summInfo.getChannelID(), summInfo.getSerialChannelGlobal());

        if (currentCh != null) {
          // Example: stored profile 3 and server profile 4 with equal content versions gives
          // needSave true and needPlayVideo false, so the row is updated but the check flag is not
          // set.
          boolean needSave = currentCh.getChannelProfileVersion() != summInfo.getChannelProfileVersion();
          boolean needPlayVideo = currentCh.getChannelcontentVersion() != summInfo.getChannelcontentVersion();
          if(!needSave && !needPlayVideo){
            continue;
          }
          else{
            // The row keeps the stored versions, not the server's; they are raised only when
            // saveChannelInfo writes the fetched info, so an unanswered request leaves the channel
            // marked out of date for the next list.
            cv.put("channel_profile_version", currentCh.getChannelProfileVersion());
            cv.put("channel_content_version", currentCh.getChannelcontentVersion());
          }
          if (needPlayVideo) {
            needSaveNew = true;
            cv.put("sever_channel_check",
                1);
          }
          cv.put(
              "server_channel_need_play_introvideo",
              1);
          cv.put("channel_get_response_ok", 0);
          ChannelListDAO.updateSummaryInfo(contentResolver, cv,
              summInfo.getChannelID());
          needSaveList = true;
          // The stored entry is queued, so the info request carries the versions the device
          // already has.
          channelIDsNeedSave.add(currentCh);
        } else {
          cv.put("channel_profile_version", 0);
          cv.put("channel_content_version", 0);

          // Channels on the first processed list (saved version 0) get check flag 0; channels
          // added by later lists get 1.
          cv.put("sever_channel_check",
              saveVersion == 0 ? 0
                  : 1);
          cv.put(
              "server_channel_need_play_introvideo",
              1);
          cv.put("channel_get_response_ok", 0);
          ChannelListDAO.insertOrUpdate(contentResolver, cv,
              summInfo.getChannelID());
          // Zeroing these makes the request below carry versions 0, matching the new row; it also
          // changes the entry inside channellist, which is later sent to the main side.
          summInfo.setChannelProfileVersion(0);
          summInfo.setChannelcontentVersion(0);
          channelIDsNeedSave.add(summInfo);
          needSaveNew = true;
          needSaveList = true;
        }

      }

      // An empty local or server list skips removal, so an empty server reply never removes stored
      // channels.
      if (dbChs.size() > 0 && channellist.getChSummInfo().size() > 0) {
        for (int i = dbChs.size() - 1; i >= 0; i--) {
          ChannelSummaryInfo tmp = dbChs.get(i);
          // A stored channel absent from the server list is deleted through RemoveChannelUtil.
          if (tmp != null && findChannelSummary(channellist.getChSummInfo(), tmp.getChannelID()) == null) {
            RemoveChannelUtil.removeChannel(contentResolver,
                tmp.getChannelID());
            needSaveList = true;
          }
        }
      }
      // One info request per queued channel, sent through the dispatcher's worker.
      for (int i = channelIDsNeedSave.size() - 1; i >= 0; i--) {
        CoreContext.getInstance().mCoreDispatcher.getRmcWorker().sendMessage(
            requestChannelInfo(CoreContext.getInstance().mActiveUser.userId,
                channelIDsNeedSave.get(i).getChannelID(), channelIDsNeedSave.get(i).getChannelProfileVersion(), channelIDsNeedSave.get(i).getChannelcontentVersion()));
      }


      // When the content table reports a null share URL, every listed channel is requested again
      // with versions 0 and 0, which can repeat requests already sent above.
      if (ChannelContentInfoDAO
          .isChannelShareContentURLNull(contentResolver)) {
        for (ChannelSummaryInfo summInfo : channellist.getChSummInfo()) {
          CoreContext.getInstance().mCoreDispatcher.getRmcWorker().sendMessage(
              requestChannelInfo(
                  CoreContext.getInstance().mActiveUser.userId,
                  summInfo.getChannelID(), 0, 0));
        }
      }
      // Stored only after the comparison, so the next list is compared against this one.
      mUserSetting.setRmcChannelListPreVersion(newVersion);
      // True when any channel is new or has a changed content version.
      if (needSaveNew) {
        mUserSetting.setNewRmcNotify(true);
        CoreService.sendToMain(
            "NOTIFY_RMC_NEW",
            1048581);
      }

      if (needSaveList) {
        Bundle bundle = new Bundle();
        bundle.putLong("RMC_CHANNEL_LIST", newVersion);
        // The list object may carry entries zeroed above for new channels.
        bundle.putSerializable("KEY", channellist);
        CoreService.sendToMain(
            "RMC_CHANNEL_LIST",
            1048579, bundle);
      }
    } /*synchronized*/
  }

  @Override
  public void onRmcGetChannelListOk(ChannelListEntity channellist) {
    // The work runs on a new thread, so this callback does not run the task itself.
    new Thread(new ChannelListOkTask(this, channellist)).start();
  }

  /**
   * Linear search returning the first entry with the id, or null; entries are dereferenced without
   * a check, so the list must hold no nulls.
   */
  private static ChannelSummaryInfo findChannelSummary(ArrayList<ChannelSummaryInfo> list,long id) {
    for(int i = 0; i < list.size(); i++){
      if(list.get(i).getChannelID() == id){
        return list.get(i);
      }
    }
    return null;
  }

  @Override
  public void onRmcGetChannelListFailed(String error) {
    Bundle data = new Bundle();
    // Failure sends id 0 and the error text under KEY; the info failure uses the same code and is
    // told apart by its key string.
    data.putLong("RMC_CHANNEL_LIST", 0L);
    data.putSerializable(
        "KEY", error);
    CoreService.sendToMain("RMC_CHANNEL_LIST",
        1048580, data);
  }

  @Override
  public void onRmcGetChannelInfoOk(
      ChannelContentEntity channelsInfo, long errorCode) {
    new Thread(new ChannelInfoOkTask(this,channelsInfo,errorCode)).start();
  }

  @Override
  public void onRmcGetChannelInfoFailed(String error) {
    Bundle data = new Bundle();
    data.putLong("RMC_CHANNEL_INFO", 0L);
    data.putSerializable(
        "KEY", error);
    CoreService.sendToMain("RMC_CHANNEL_INFO",
        1048580, data);
  }

  @Override
  public void onRmcStoryCheckOk(ContentInfo info, long channelid) {
    Bundle bundle = new Bundle();
    // Passes the checked content and its channel id to the main side.
    bundle.putSerializable("RMC_CONTENT_INFO", info);
    bundle.putLong("CHANNEL_ID", channelid);
    CoreService.sendToMain("NOTIFY_RMC_STORY_CHECK", 1048579, bundle);

  }

  @Override
  public void onRmcStoryCheckNotOk(byte isCollect, String mRmcContentShareURL) {
    Bundle bundle = new Bundle();
    // Only the collect flag is forwarded.
    bundle.putByte("RMC_MAINACTIVITY_NEED_CHECK_STORY_NOT_OK", isCollect);
    CoreService.sendToMain("NOTIFY_RMC_STORY_CHECK", 1048580, bundle);
  }

  // Stores the received channel profile and content in the database, then notifies the UI
  static void saveChannelInfo(RmcWorker worker, ChannelContentEntity channelsInfo, long channelId) {
    ChannelContentInfo contentInfo = channelsInfo.getChContentInfo();
    ChannelProfileInfo profileInfo = channelsInfo.getChProfileInfo();
    CoreContext.getInstance().getSettingManager().getUserSetting();
    if (profileInfo != null) {
      ContentValues cv = ChannelProfileInfoDAO.createProfileValues(channelId, profileInfo.getSerChProfileVer(),
          profileInfo.getChannelName(), profileInfo.isShareFlag(), profileInfo.isShareImageFlag(),
          profileInfo.isShareIconFlag(), profileInfo.getIntroduceVideoID(),
          profileInfo.getTransitionVideoID(), profileInfo.getEndVideoID(), profileInfo.getRedCode(),
          profileInfo.getGreenCode(), profileInfo.getBlueCode(), profileInfo.getTileLogoImageUrl(),
          profileInfo.getChannelSumm());
      // Looked up before the insert so the old intro and end video ids are still available.
      ChannelProfileInfo dbProfile = ChannelProfileInfoDAO.getChannelProfileInforById(worker.contentResolver,
          profileInfo.getChannelID());
      // A changed profile version removes the stored intro and end videos before the new profile
      // overwrites their ids.
      if (dbProfile != null
          && dbProfile.getSerChProfileVer() != profileInfo.getSerChProfileVer()) {
        RemoveChannelUtil.removeChannelIntroAndEndVideo(worker.contentResolver, profileInfo.getChannelID(),
            dbProfile.getIntroduceVideoID(), dbProfile.getEndVideoID());
      }
      ChannelProfileInfoDAO.insertOrUpdate(worker.contentResolver, cv, profileInfo.getChannelID());
      ContentValues listCv = new ContentValues();
      // Raising the stored profile version to the server's and setting response ok means a later
      // list with the same version skips this channel.
      listCv.put("channel_id", channelId);
      listCv.put("channel_profile_version", profileInfo.getSerChProfileVer());
      listCv.put("channel_get_response_ok", 1);
      listCv.put("channel_update_logo_url", 1);
      ChannelListDAO.insertOrUpdate(worker.contentResolver, listCv, channelId);
    }
    if (contentInfo != null) {
      // Read before the delete so the old contents' videos can be removed once the new rows are
      // written.
      ArrayList<ContentInfo> oldContents = ChannelContentInfoDAO.getChannelContentInforById(worker.contentResolver,
          channelId);
      HashMap videoPages = new HashMap<>();
      // All content rows for the channel are cleared first, so items the server dropped don't
      // survive.
      ChannelContentInfoDAO.deleteContentByChannelId(worker.contentResolver, channelId);
      for (ContentInfo info : contentInfo.getContInf()) {
        ContentValues cv = ChannelContentInfoDAO.createValues(channelId, info.getContentID(),
            contentInfo.getSerChContentVer(), contentInfo.getChannel_preview_content(),
            info.getLocColumnIndex(), info.getContentTitle(), info.getContentShareUrl());
        // A content's pages are deleted before reinsertion, so pages the server no longer sends
        // are gone.
        PageInfoDAO.deleteByContId(worker.contentResolver, info.getContentID());
        ChannelContentInfoDAO.insertOrUpdate(worker.contentResolver, cv, channelId, info.getContentID());
        for (PageInfo page : info.getPageInfo()) {
          ContentValues pageCv = PageInfoDAO.createPageValues(page.getLocPageIndex(), info.getContentID(),
              info.getLocColumnIndex(), page.getContentType(), page.getVideoID(), page.getPageId(),
              page.getResourceURI(), page.getCephDashUrl(), page.getReadMoreUrl());
          if (PageInfo.isVideo(page.getContentType())) {
            videoPages.put(page.getVideoID(), page);
          }
          PageInfoDAO.insertOrUpdate(worker.contentResolver, pageCv, page.getLocPageIndex(), page.getLocColIndex(),
              info.getContentID());
        }
      }
      // Uses the contents captured before the delete to remove their videos.
      RemoveChannelUtil.removeAllChannelContentVideo(worker.contentResolver, channelId, oldContents);
      ContentValues cv = new ContentValues();
      cv.put("channel_id", channelId);
      // Storing the server's content version here is what stops doChannellist from flagging the
      // channel again.
      cv.put("channel_content_version", contentInfo.getSerChContentVer());
      cv.put("channel_get_response_ok", 1);
      ChannelListDAO.updateSummaryInfo(worker.contentResolver, cv, channelId);
    }
    // Sent even when the reply held neither profile nor content.
    Bundle bundle = new Bundle();
    bundle.putLong("RMC_CHANNEL_INFO", channelId);
    bundle.putSerializable("KEY", channelsInfo);
    CoreService.sendToMain("RMC_CHANNEL_INFO", 1048579, bundle);
  }

  @Override
  public void onRmcGetLikeInfoFailed(String errorCode) {

  }

  @Override
  public void onRmcGetLikeInfoOk(long channelid) {

  }
}
