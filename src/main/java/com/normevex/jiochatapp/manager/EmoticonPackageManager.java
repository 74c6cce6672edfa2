/*
 * Caches shop and owned ("my") emoticon packages loaded through EmoticonPackageDAO and moves them
 * through download and install states in response to app broadcasts. The status values set here
 * are 2 when setProgressState queues a download, 5 on one download event, 8 after a successful
 * install, 9 after a failed one and 0 on cancel. Two token-keyed maps, one for the shop list and
 * one for the grid list, hold per-row flags that decide whether download events are forwarded to
 * the UI. Follow-up work runs on a lazily created single-thread executor, and logout shuts it down
 * and unregisters the receiver.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.EmoticonShopBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.database.dao.StickerRecommendDao;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmoticonPackageManager
  implements DataBroadcast.DataBroadcasterListener
{
  public static String DIR;
  private static final long EMOTICON_PKG_DEFAULT_GIF_KEY = -100000L;
  public static final int EMOTICON_UPDATE_LEVEL_ALL = 2;
  public static final int EMOTICON_UPDATE_LEVEL_MY = 0;
  public static final int EMOTICON_UPDATE_LEVEL_SHOP = 1;
  private List<StickerBannerDetails> bannerList;

  /**
   * Owned packages as last read by initDataMy, minus the entry with package id -100000. It is null
   * until first loaded, and the find and get methods load it on demand when null.
   */
  private List<EmoticonPackageBean> mMineList;
  private BroadcastReceiver mReceiver = null;

  /**
   * Shop-list row data keyed by package token and rebuilt by initPositionMap. onReceive checks
   * only this map when deciding whether to forward download-status events.
   */
  private HashMap<String, EmoticonPackageManager.ItemData> mPositionMap = new HashMap();

  /**
   * Same as mPositionMap but for mGridShopList, rebuilt whenever setGridShopList is called.
   */
  private HashMap<String, EmoticonPackageManager.ItemData> mGridPositionMap = new HashMap();
  private List<EmoticonPackageBean> mGridShopList;
  private ExecutorService mExecutorService = null;
  private boolean isDownloadingInGrid;
  /**
   * Shop packages from the DAO. getShopList and findEmoticonPackageBean load it lazily, and
   * getShopList overlays status taken from the owned list.
   */
  private List<EmoticonPackageBean> shopList;
  private ContentResolver mCr;

  /**
   * Registers the broadcast receiver before storing the resolver, then asks the DAO to initialise
   * owned-package status through that resolver.
   */
  public EmoticonPackageManager(ContentResolver cr)
  {
    registerReceiver();
    mCr = cr;
    EmoticonPackageDAO.initStatusMy(mCr);
  }

  /**
   * Must be called after shopList is loaded, for example via getShopList; until then getItemData
   * returns null and download events are dropped. Every row starts with progress refresh enabled.
   * For tokens [a, b] the map becomes a to position 0 and b to position 1; a repeated token keeps
   * the later index.
   */
  public void initPositionMap()
  {
    if (shopList == null)
      return;
    mPositionMap.clear();
    int len = shopList.size();
    for (int i = 0; i < len; i++)
    {
      EmoticonPackageManager.ItemData data = new EmoticonPackageManager.ItemData(this);
      data.stopRefreshProgress = false;
      data.position = i;
      String token = ((EmoticonPackageBean)shopList.get(i)).getToken();
      mPositionMap.put(token, data);
    }
  }

  /**
   * Grid counterpart of initPositionMap, with the same rules and duplicate-token behaviour, driven
   * by setGridShopList.
   */
  public void initGridPositionMap()
  {
    if (mGridShopList == null)
      return;
    mGridPositionMap.clear();
    int len = mGridShopList.size();
    for (int i = 0; i < len; i++)
    {
      EmoticonPackageManager.ItemData data = new EmoticonPackageManager.ItemData(this);
      data.stopRefreshProgress = false;
      data.position = i;
      String token = ((EmoticonPackageBean)mGridShopList.get(i)).getToken();
      mGridPositionMap.put(token, data);
    }
  }

  /**
   * Creates the executor on first use, and its single thread runs queued tasks one at a time in
   * submission order. After logout sets the field to null, the next call creates a fresh executor.
   */
  private void runOnThread(Runnable runnable)
  {
    if (mExecutorService == null)
      mExecutorService = Executors.newSingleThreadExecutor();
    mExecutorService.execute(runnable);
  }

  public EmoticonPackageManager.ItemData getItemData(String token)
  {
    return mPositionMap.get(token);
  }

  public EmoticonPackageManager.ItemData getGridItemData(String token)
  {
    return mGridPositionMap.get(token);
  }

  /**
   * Sets the row's flag so that onReceive ignores later download-status events for this token. An
   * unknown token does nothing.
   */
  public void stopRefreshProgress(String token)
  {
    EmoticonPackageManager.ItemData itemData = getItemData(token);
    if (itemData != null)
      itemData.stopRefreshProgress = true;
  }

  public void startRefreshProgress(String token)
  {
    EmoticonPackageManager.ItemData itemData = getItemData(token);
    if (itemData != null)
      itemData.stopRefreshProgress = false;
  }

  /**
   * Affects grid rows only. onReceive reads the shop-list flag, so this call alone does not stop
   * event forwarding.
   */
  public void stopGridRefreshProgress(String token)
  {
    EmoticonPackageManager.ItemData itemData = getGridItemData(token);
    if (itemData != null)
      itemData.stopRefreshProgress = true;
  }

  public void startGridRefreshProgress(String token)
  {
    EmoticonPackageManager.ItemData itemData = getGridItemData(token);
    if (itemData != null)
      itemData.stopRefreshProgress = false;
  }

  /**
   * Dispatches on the action string and compares state codes as raw integers. Download and install
   * events update the matching owned bean and rebroadcast a copied Bundle under a _REFRESH_UI
   * action. Order events send a check request or start a download, and network-loss or
   * order-failure events are queued on the executor.
   */
  @Override
  public void onReceive(String action, int state, Bundle extras)
  {
    if ("NOTIFY_EMOTICON_DOWNLOAD_STATUS".equals(action))
    {
      String token = extras.getString("token");
      EmoticonPackageManager.ItemData data = getItemData(token);
      // Events are forwarded only for tokens present in mPositionMap whose flag is not stopped, so
      // an unmapped token or a cancelled row produces no UI refresh.
      if ((data != null) && (!data.stopRefreshProgress))
      {
        switch (state)
        {
        default:
          break;
        // Here "index" is read as an int and used as the bean's progress value.
        case 1048577:
        {
          int index = extras.getInt("index");
          EmoticonPackageBean b = findMyEmoticonPackageBean(token);
          if (b != null)
            b.setProgress(index);
          break;
        }
        // For this state the same "index" key is read as a long package id rather than a progress
        // value, and the bean gets status 5.
        case 1048580:
        {
          long packageId = extras.getLong("index");
          EmoticonPackageBean b = findMyEmoticonPackageBean(packageId);
          if (b != null)
            b.setCurrentStatus(5);
          break;
        }
        }
        // Rebroadcast for every state that reaches this point, including states the switch
        // ignores. The clone gives listeners their own Bundle rather than the received one.
        Bundle bundle = (Bundle)extras.clone();
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI", state, bundle);
      }
    }
    else if (action.equals("NOTIFY_EMOTICON_INSTALL"))
    {
      long packageId = extras.getLong("KEY");
      EmoticonPackageBean pB = findMyEmoticonPackageBean(packageId);
      if (pB != null)
      {
        // Both flags are stopped whatever the outcome, so further download events for this token
        // are not forwarded.
        stopRefreshProgress(pB.getToken());
        stopGridRefreshProgress(pB.getToken());
        // State 1048579 is the success path. Any other state marks the bean failed (9) and deletes
        // the downloaded zip at the emoticon directory plus token plus ".zip".
        if (state == 1048579)
        {
          String tabIconPath = EmoticonPackageDAO.getEmoticonPackageTabIconPath(mCr, packageId);
          pB.setPanelThumbPath(tabIconPath);
          pB.setCurrentStatus(8);
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE", 1048581);
          Analytics.getStickerEvents().stickerDownloadedOk();
        }
        else
        {
          pB.setCurrentStatus(9);
          deleteSdZipByToken(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON) + pB.getToken() + ".zip");
        }
      }
      // Sent even when no owned bean matches the key, so the UI hears about every install event.
      Bundle b = (Bundle)extras.clone();
      RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_REFRESH_UI", state, b);
    }
    else if (action.equals("NOTIFY_EMOTICON_ORDER_COMPLETE_OK"))
    {
      long key = extras.getLong("KEY");
      EmoticonPackageBean b = findEmoticonPackageBean(key);
      // A check-order request is sent only for priced packages; an empty price or "0" skips it, so
      // this branch never leads to a download of a free package.
      if ((b != null) && (!TextUtils.isEmpty(b.getPrice())) && (!b.getPrice().equals("0")))
      {
        CinRequest request = EmoticonShopBroker.checkOrderEmoticon(b.getPackageId());
        RcsAppContext.instance.getMainListener().sendCinMessage(request);
      }
    }
    else if (action.equals("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK"))
    {
      long key = extras.getLong("KEY");
      // Uses the shop-list lookup, which loads shopList if it is still null.
      EmoticonPackageBean b = findEmoticonPackageBean(key);
      if (b != null)
      {
        startRefreshProgress(b.getToken());
        startGridRefreshProgress(b.getToken());
        downLoadEmoticonPackage(b);
      }
    }else if (!"NOTIFY_PRE_LOG_OUT".equals(action) && !"NOTIFY_LOG_OUT".equals(action))
    {
      if ("NOTIFY_NETWORK_CHANGED".equals(action))
      {
        // Only a network_state byte of -1 queues the network-lost task; other values are ignored.
        if (extras.getByte("network_state") == -1)
          runOnThread(new EmoticonNetworkLostTask(this));
      }
      else if (("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED".equals(action)) || ("NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED".equals(action)))
      {
        // Both failure actions share one task. The Bundle is cloned because the task runs later on
        // the executor thread.
        long key = extras.getLong("KEY");
        Bundle bundle = (Bundle)extras.clone();
        runOnThread(new EmoticonOrderFailedTask(this, key, bundle));
      }
    }
    else
    {
      // Reached only for NOTIFY_PRE_LOG_OUT and NOTIFY_LOG_OUT, because the previous branch
      // excludes just those two actions.
      unRegisterReceiver();
      if (mExecutorService != null)
      {
        mExecutorService.shutdown();
        mExecutorService = null;
      }
    }
  }

  /**
   * Resets both progress flags so events for this token are forwarded again, then asks the main
   * listener to download with the final argument false. cancelDownload makes the same call with
   * true.
   */
  private void downLoadEmoticonPackage(EmoticonPackageBean pb)
  {
    startRefreshProgress(pb.getToken());
    startGridRefreshProgress(pb.getToken());
    RcsAppContext.instance.getMainListener().downloadEmoticonPackage(pb.getPackageId(), pb.getToken(), pb.getFileSize(), false);
  }

  /**
   * Marks the bean with status 2 and persists it to the owned table, which also reloads mMineList.
   * It then broadcasts the package id with reload set to the DAO's insert-or-update result. A null
   * bean does nothing.
   */
  public void setProgressState(EmoticonPackageBean data)
  {
    if (data == null)
      return;
    data.setCurrentStatus(2);
    boolean isFirstDownload =insertMyEmoticonPackage(data);
    Bundle bundle = new Bundle();
    bundle.putLong("KEY", data.getPackageId());
    bundle.putBoolean("reload", isFirstDownload);
    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_UI_CHANGE", 1048576, bundle);
  }

  /**
   * Returns a new list holding only owned packages whose status is 8, the value set on a
   * successful install. Passing absolutely forces a reload from the DAO first.
   */
  public List<EmoticonPackageBean> getMyEmoticonPackages(boolean notifyGif, boolean absolutely)
  {
    if ((mMineList == null) || (absolutely))
      initDataMy();
    List<EmoticonPackageBean> packageList = new ArrayList();
    for (EmoticonPackageBean emoticonPackage : mMineList)
    {
      if (emoticonPackage == null)
        continue;
      switch (emoticonPackage.getCurrentStatus())
      {
      default:
        break;
      case 8:
        packageList.add(emoticonPackage);
      }
    }
    return packageList;
  }

  /**
   * Passing absolutely forces a reload. Each shop bean copies the status of the owned bean with
   * the same package id, found through the app context's manager. The hard-coded token override at
   * the end of each pass takes precedence over the copied status.
   */
  public List<EmoticonPackageBean> getShopList(boolean absolutely)
  {
    if ((shopList == null) || (absolutely))
      shopList = EmoticonPackageDAO.getEmoticonPackagesShop(mCr);
    for (EmoticonPackageBean emoticonPackage : shopList)
    {
      EmoticonPackageBean b = RcsAppContext.instance.getEmoticonPackageManager().findMyEmoticonPackageBean(emoticonPackage.getPackageId());
      if (b != null)
        emoticonPackage.setCurrentStatus(b.getCurrentStatus());
      // this package token is always given status 8
      if ("9fd687f8fe46480d8c89c30b5_hi".equals(emoticonPackage.getToken()))
        emoticonPackage.setCurrentStatus(8);
    }
    return shopList;
  }

  /**
   * Cached banner list from StickerRecommendDao, reloaded when it is null or when absolutely is
   * true.
   */
  public List<StickerBannerDetails> getStickerBannerDetails(boolean absolutely)
  {
    if ((bannerList == null) || (absolutely))
      bannerList = StickerRecommendDao.getStickerBannerDetails(mCr);
    return bannerList;
  }

  /**
   * Returns the first shop bean with this id, or null. shopList is loaded only when null, so an
   * empty cached list is not reloaded here.
   */
  public EmoticonPackageBean findEmoticonPackageBean(long packageId)
  {
    if (shopList == null)
      shopList = EmoticonPackageDAO.getEmoticonPackagesShop(mCr);
    for (EmoticonPackageBean emoticonPackage : shopList)
    {
      if ((emoticonPackage == null) || (emoticonPackage.getPackageId() != packageId))
        continue;
      return emoticonPackage;
    }
    return null;
  }

  /**
   * Returns the first owned bean with this id, loading mMineList if it was never loaded, or null
   * when none match.
   */
  public EmoticonPackageBean findMyEmoticonPackageBean(long packageId)
  {
    if (mMineList == null)
      initDataMy();
    for (EmoticonPackageBean myEmoticonPackage : mMineList)
    {
      if ((myEmoticonPackage == null) || (myEmoticonPackage.getPackageId() != packageId))
        continue;
      return myEmoticonPackage;
    }
    return null;
  }

  /**
   * Unlike the id lookup, this reloads shopList when it is null or empty before matching by token.
   */
  public EmoticonPackageBean findEmoticonPackageBean(String packageToken)
  {
    if ((shopList == null) || (shopList.size() == 0))
      shopList = EmoticonPackageDAO.getEmoticonPackagesShop(mCr);
    for (EmoticonPackageBean emoticonPackage : shopList)
    {
      if ((emoticonPackage == null) || (!emoticonPackage.getToken().equals(packageToken)))
        continue;
      return emoticonPackage;
    }
    return null;
  }

  /**
   * Token counterpart of the owned id lookup, with the same lazy load and null result.
   */
  public EmoticonPackageBean findMyEmoticonPackageBean(String packageToken)
  {
    if (mMineList == null)
      initDataMy();
    for (EmoticonPackageBean myEmoticonPackage : mMineList)
    {
      if ((myEmoticonPackage == null) || (!myEmoticonPackage.getToken().equals(packageToken)))
        continue;
      return myEmoticonPackage;
    }
    return null;
  }

  /**
   * Writes through the DAO, then rereads the whole owned list so the cache matches the table. The
   * returned flag is the DAO's result.
   */
  public boolean insertMyEmoticonPackage(EmoticonPackageBean pb)
  {
    boolean flag = EmoticonPackageDAO.insertOrUpdateMy(mCr, pb);
    initDataMy();
    return flag;
  }

  /**
   * Removes the first cached owned bean with this id, then deletes its row using the app context's
   * resolver. mMineList must already be loaded.
   */
  public void deleteMyEmoticon(long packageId)
  {
    EmoticonPackageBean pb = null;
    for (EmoticonPackageBean data : mMineList)
    {
      if ((data == null) || (data.getPackageId() != packageId))
        continue;
      pb = data;
      break;
    }
    mMineList.remove(pb);
    ContentResolver cr = RcsAppContext.instance.getContext().getContentResolver();
    EmoticonPackageDAO.deleteMy(cr, packageId);
  }

  /**
   * The argument is used as a full file path. A null or empty path does nothing, and a missing
   * file is skipped.
   */
  public void deleteSdZipByToken(String token)
  {
    if (TextUtils.isEmpty(token))
      return;
    File f = new File(token);
    if (f.exists())
      f.delete();
  }

  /**
   * Replaces the cache with a fresh DAO read.
   */
  public void initDataMy()
  {
    mMineList = EmoticonPackageDAO.getEmoticonPackagesMy(mCr);
    // drop the default GIF package entry
    int i = 0;
    for (int len = mMineList.size(); i < len; i++)
    {
      EmoticonPackageBean emoticonPackage = (EmoticonPackageBean)mMineList.get(i);
      if ((emoticonPackage == null) || (emoticonPackage.getPackageId() != -100000L))
        continue;
      // Only the first entry with id -100000 is removed. Stopping here also avoids working with
      // indices that remove(i) has shifted.
      mMineList.remove(i);
      break;
    }
  }

  /**
   * Order matters here. The download is cancelled first, then the owned row and zip are deleted
   * and the owned cache is reloaded. Next both progress flags are stopped so stray download events
   * are not forwarded, and status 0 is set on the passed bean and on every shop bean sharing its
   * token. The cancel broadcast carrying the token and id comes last.
   */
  public void cancelDownload(EmoticonPackageBean pb)
  {
    RcsAppContext.instance.getMainListener().downloadEmoticonPackage(pb.getPackageId(), pb.getToken(), pb.getFileSize(), true);
    deleteMyEmoticon(pb.getPackageId());
    deleteSdZipByToken(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON) + pb.getToken() + ".zip");
    initDataMy();
    stopRefreshProgress(pb.getToken());
    stopGridRefreshProgress(pb.getToken());
    pb.setCurrentStatus(0);
    Bundle bundle = new Bundle();
    bundle.putString("token", pb.getToken());
    bundle.putLong("KEY", pb.getPackageId());
    if (shopList != null)
      for (EmoticonPackageBean emoticonPackage : shopList)
      {
        if ((emoticonPackage == null) || (!emoticonPackage.getToken().equals(pb.getToken())))
          continue;
        emoticonPackage.setCurrentStatus(0);
      }
    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_CANCEL_DOWNLOAD", 1048581, bundle);
  }

  /**
   * Subscribes this manager to eight actions that onReceive acts on, covering download, install,
   * order, network and logout events.
   */
  private void registerReceiver()
  {
    mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED");
    intentFilter.addAction("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK");
    intentFilter.addAction("NOTIFY_EMOTICON_ORDER_COMPLETE_OK");
    intentFilter.addAction("NOTIFY_EMOTICON_DOWNLOAD_STATUS");
    intentFilter.addAction("NOTIFY_NETWORK_CHANGED");
    intentFilter.addAction("NOTIFY_EMOTICON_INSTALL");
    intentFilter.addAction("NOTIFY_PRE_LOG_OUT");
    intentFilter.addAction("NOTIFY_LOG_OUT");
    RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, intentFilter);
  }

  private void unRegisterReceiver()
  {
    if (mReceiver != null)
      RcsAppContext.instance.getBroadcast().unregisterReceiver(mReceiver);
  }

  /**
   * Replaces the grid list and rebuilds its token map at once, so the grid row flags follow the
   * latest list.
   */
  public void setGridShopList(List<EmoticonPackageBean> list)
  {
    mGridShopList = list;
    initGridPositionMap();
  }

  /**
   * The flag is only stored here; callers set and read it.
   */
  public boolean isDownloadingInGrid()
  {
    return isDownloadingInGrid;
  }

  public void setDownloadingInGrid(boolean isDownloadingInGrid)
  {
    this.isDownloadingInGrid = isDownloadingInGrid;
  }

    /**
     * Per-row state in the position maps: the row index and whether progress events for that token
     * are suppressed.
     */
    public static class ItemData
    {
      public int position;
      public boolean stopRefreshProgress;
      final EmoticonPackageManager manager;

      public ItemData(EmoticonPackageManager manager)
      {
        this.manager = manager;
      }
    }
}
