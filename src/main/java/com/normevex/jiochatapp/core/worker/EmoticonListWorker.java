/*
 * Keeps the local emoticon shop, the user's own emoticon packages and the recommended sticker list
 * in step with the server, acting as the listener for an EmoticonShopBroker it creates and sends
 * requests through. A shop sync takes two steps: onGetListOk compares the server list version with
 * the stored one and, when it is newer and lists packages, parks the version and headers in fields
 * and asks for package details; onGetInfoOk then commits the version, rebuilds the shop rows and
 * sets the new flags. Both shop branches that keep rows end by requesting the recommend list,
 * whose callback replaces the recommend rows only for a newer version. Missing thumbnails are
 * queued on the data transfer worker, and results reach the main side through
 * CoreService.sendToMain.
 */
package com.normevex.jiochatapp.core.worker;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.EmoticonShopBroker;
import com.dalnetix.cinclient.brokers.EmoticonShopBroker.EmoticonShopListener;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.database.dao.StickerRecommendDao;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;
import java.util.ArrayList;

public class EmoticonListWorker implements EmoticonShopListener {
  private EmoticonShopBroker broker;
  /**
   * One Bundle is reused by every order and check-order callback; each callback writes its package
   * id under "KEY" before sending it.
   */
  private Bundle resultBundle;
  /**
   * Server list version held between onGetListOk and onGetInfoOk; it is written to settings only
   * once the package details arrive.
   */
  private long pendingListVersion;
  /**
   * Copy of the headers from onGetListOk whose int64 values are the package ids to flag as new
   * after the details arrive; it is set back to null when the detail reply or its failure is
   * handled.
   */
  private ArrayList<CinHeader> pendingHeaders;

  public EmoticonListWorker() {
    resultBundle = new Bundle();
    broker = new EmoticonShopBroker();
    // The broker reports results through the callbacks below, so it is bound to this listener
    // before any request is sent.
    broker.init(CoreContext.getInstance().mCinClient, this);
  }

  public void sendMessage(CinMessage msg) {
    // Every message passed here must be a CinRequest, or the cast throws ClassCastException.
    broker.sendRequest((CinRequest) msg);
  }

  @Override
  public void onGetListOk(
      long listVersion, ArrayList<CinBody> addedIdList, ArrayList<CinHeader> ids) {
    long now = CoreContext.getInstance().getSettingManager().getCommonSetting().getEmoticonListVersion();
    ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
    // Only a strictly newer server version changes the shop contents; an equal or older one just
    // refreshes the new flags.
    if (listVersion > now) {
      // A newer version with no packages means the shop is now empty: rows are removed and the
      // version stored at once, with no detail request and no recommend request.
      if (addedIdList.isEmpty()) {
        EmoticonPackageDAO.deleteShop(resolver);
        CoreContext.getInstance().getSettingManager().getCommonSetting().setEmoticonListVersion(listVersion);
        CoreService.sendToMain("NOTIFY_EMOTICON_SHOP_LIST_CHANGE", 1048577);
        return;
      } else {
        // The version is not stored yet, so if the detail request fails, a later list reply with
        // the same version still compares as newer.
        pendingListVersion = listVersion;
        pendingHeaders = new ArrayList<CinHeader>();
        // The headers are copied into a fresh list, so clearing it later does not touch the
        // caller's list.
        pendingHeaders.addAll(ids);
        ArrayList<Long> packageIdList = new ArrayList<Long>();
        for (CinBody b : addedIdList) {
          CinMessage msg = CinMessageReader.parse(b.getValue());
          // Each added body is itself an encoded message whose header 1 carries the package id.
          packageIdList.add(msg.getHeader((byte) 1).getInt64());
        }
        sendMessage(EmoticonShopBroker.getEmoticonInfo(packageIdList));
        packageIdList.clear();
      }
    } else {
      // The null-id call is made first, and the per-id calls after it set the new flag for each
      // package listed in ids.
      EmoticonPackageDAO.updateNew(resolver, null, false);
      for (CinHeader h : ids) {
        EmoticonPackageDAO.updateNew(resolver, String.valueOf(h.getInt64()), true);
      }
      CoreService.sendToMain("NOTIFY_EMOTICON_SHOP_LIST_CHANGE", 1048577);
      // The request carries the stored recommend version, which onGetRecommendEmoticonListOk then
      // compares with the server's.
      sendMessage(EmoticonShopBroker.getRecommendEmoticonList(CoreContext.getInstance().getSettingManager().getCommonSetting().getRecommendEmoticonListVersion()));
    }
  }

  @Override
  public void onGetListFailed(String errMsg) {

  }

  @Override
  public void onGetOrderdListOk(ArrayList<CinBody> addedIdList) {
    // An empty reply leaves the my-package rows untouched and sends no notification.
    if (addedIdList.isEmpty()) return;

    for (CinBody body : addedIdList) {
      CinMessage msg = CinMessageReader.parse(body.getValue());
      EmoticonPackageBean bean = new EmoticonPackageBean();
      bean.parseFromGetOrderdList(msg);
      // Only the package id is written for each ordered package; the parsed bean also supplies the
      // thumbnail details used below.
      EmoticonPackageDAO.insertOrUpdateMy(CoreContext.getInstance().getContext().getContentResolver(), bean.getPackageId());
      // A thumbnail is queued only when no file exists at the bean's thumb path, so repeated syncs
      // do not fetch it again.
      if (!new File(bean.getThumbPath()).exists()) {
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendEmoticonToDownload(1,
            bean.getPackageId(), bean.getThumbId(),
            bean.getThumbSize(), null);
      }
    }
    CoreService.sendToMain("NOTIFY_EMOTICON_MY_LIST_CHANGE", 1048581);
  }

  @Override
  public void onGetOrderedListFailed(String errMsg) {

  }

  @Override
  public void onGetInfoOk(ArrayList<CinBody> idList) {
    CoreContext.getInstance().getSettingManager().getCommonSetting()
        .setEmoticonListVersion(pendingListVersion);

    ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
    // The shop rows are rebuilt from scratch: all are removed, then one is inserted per body in
    // the reply.
    EmoticonPackageDAO.deleteShop(resolver);
    for (CinBody body : idList) {
      CinMessage msg = CinMessageReader.parse(body.getValue());
      EmoticonPackageBean bean = new EmoticonPackageBean();
      bean.parseFromGetInfo(msg);
      EmoticonPackageDAO.insertShop(CoreContext.getInstance().getContext(), bean);
      if (!new File(bean.getThumbPath()).exists()) {
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendEmoticonToDownload(1,
            bean.getPackageId(), bean.getThumbId(),
            bean.getThumbSize(), null);
      }
    }

    EmoticonPackageDAO.updateNew(CoreContext.getInstance().getContext().getContentResolver(), null, false);
    // The flag pass runs only when onGetListOk parked headers for this sync.
    if (pendingHeaders != null) {
      for (CinHeader h : pendingHeaders) {
        EmoticonPackageDAO.updateNew(CoreContext.getInstance().getContext().getContentResolver(), String.valueOf(h.getInt64()), true);
      }
      pendingHeaders.clear();
      // Dropping the list marks the two-step sync as finished.
      pendingHeaders = null;
    }
    CoreService.sendToMain("NOTIFY_EMOTICON_SHOP_LIST_CHANGE", 1048577);
    sendMessage(EmoticonShopBroker.getRecommendEmoticonList(CoreContext.getInstance().getSettingManager().getCommonSetting().getRecommendEmoticonListVersion()));
  }

  @Override
  public void onGetInfoFailed(String errMsg) {
    // A failed detail request discards the parked headers but leaves the stored version and the
    // old shop rows in place.
    if (pendingHeaders != null) {
      pendingHeaders.clear();
      pendingHeaders = null;
    }
  }

  @Override
  public void onOrderOk(long packageId) {
    resultBundle.putLong("KEY", packageId);
    CoreService.sendToMain("NOTIFY_EMOTICON_ORDER_COMPLETE_OK", 0, resultBundle);
  }

  @Override
  public void onOrderFailed(long packageId, String errorMessage) {
    resultBundle.putLong("KEY", packageId);
    // The error text goes under "content" alongside the package id.
    resultBundle.putString("content", errorMessage);
    CoreService.sendToMain("NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED", 0, resultBundle);
  }

  @Override
  public void onCheckOrderEmoticonOk(long packageId) {
    resultBundle.putLong("KEY", packageId);
    CoreService.sendToMain("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK", 0, resultBundle);
  }

  @Override
  public void onCheckOrderEmoticonFailed(long packageId, String errorMessage) {
    resultBundle.putLong("KEY", packageId);
    resultBundle.putString("content", errorMessage);
    CoreService.sendToMain("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED", 0, resultBundle);
  }

  @Override
  public void onGetRecommendEmoticonListOk(long listVersion, ArrayList<CinBody> addedBodyList) {
    long now = CoreContext.getInstance().getSettingManager().getCommonSetting().getRecommendEmoticonListVersion();
    ContentResolver resolver = null;
    // An equal or older recommend version changes nothing and sends no notification.
    if (listVersion > now) {
      resolver = CoreContext.getInstance().getContext().getContentResolver();
      // All recommend rows are removed before the new ones go in, so a newer reply with no bodies
      // leaves the table empty.
      StickerRecommendDao.deleteAll(resolver);
      if (addedBodyList != null && addedBodyList.size() > 0) {
        for (CinBody b : addedBodyList) {
          CinMessage msg = CinMessageReader.parse(b.getValue());
          // Headers 1 to 4 of each body give the id, image token, image size and display order
          // stored in the row.
          long id = msg.getHeader((byte) 1).getInt64();
          String token = msg.getHeader((byte) 2).getString();
          long thumbSize = msg.getHeader((byte) 3).getInt64();
          long order = msg.getHeader((byte) 4).getInt64();
          ContentValues values = new ContentValues();
          values.put("id", id);
          values.put("recommendimagetoken", token);
          values.put("recommendimagesize", thumbSize);
          values.put("recommendimageorder", order);
          // Every inserted row is marked to be shown.
          values.put("recommendimageneedshow", 1);
          StickerRecommendDao.insertOrUpdateShop(resolver, values);
          // The local file is named by the token plus ".jpg" inside the recommend directory.
          String thumbPath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_RECOMMEND) + token + ".jpg";
          File thumb = new File(thumbPath);
          // A missing file reads as length 0, so a download is queued only when the file is absent
          // and the expected size is not 0; a missing file with size 5120 is queued, a missing one
          // with size 0 is not.
          if (!thumb.exists() && thumb.length() != thumbSize) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendEmoticonToDownload(1,
                    id,
                    token,
                    (int) thumbSize,
                    thumbPath);
          }
        }
      }
      // The new version is stored only after every row is written and its download queued.
      CoreContext.getInstance().getSettingManager().getCommonSetting().setRecommendEmoticonListVersion(listVersion);
      CoreService.sendToMain("NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE", 1048577);
    }
  }

  @Override
  public void onGetRecommendEmoticonListFailed(String errMsg) {

  }
}
