/*
 * Keeps the user's favourite contacts in a local table and syncs them with the server, acting as
 * both the broker that sends requests and the listener for its replies. Local changes go through
 * handle, which marks rows as pending add (status 2) or pending delete (status 3) and, when
 * contact sync is on, uploads them. A download reply fills downloadedContacts, startCompareLocal
 * merges it into the table as status 1 rows, and uploadToServer then pushes the pending rows.
 * syncVersion is saved to user settings after any upload reply, or at once when nothing is
 * pending.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.FavoriteContactBroker;
import com.dalnetix.cinclient.brokers.FavoriteContactBroker.FavoriteContactListener;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.FavorContactDAO;
import com.normevex.jiochatapp.model.sync.FavorContact;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoriteContactWorker extends FavoriteContactBroker implements FavoriteContactListener {
  private ContentResolver contentResolver;
  /**
   * Contact id to mobile from the last successful download; only the first mobile seen for each
   * contact id is kept.
   */
  private HashMap<String, String> downloadedContacts;
  /**
   * Built fresh on each startCompareLocal call from the local rows.
   */
  private HashMap<String, FavorContact> favorContacts;
  /**
   * Version written to settings by saveFavoriteContactVersion; set by setVersion or by a
   * successful upload reply.
   */
  private long syncVersion;

  public FavoriteContactWorker() {
    downloadedContacts = new HashMap<String, String>();
    syncVersion = 0;
    this.init(CoreContext.getInstance().mCinClient, this);
    contentResolver = CoreContext.getInstance().getContext().getContentResolver();
  }

  public void setVersion(long _version) {
    syncVersion = _version;
  }

  /**
   * With top true the matching favourite is removed, otherwise it is added; when phoneNumber is
   * empty every row for userid matches, else only rows whose mobile equals it.
   */
  public void handle(boolean top, String userid, String phoneNumber) {
    ContentResolver resolver = contentResolver;
    ArrayList<FavorContact> list = FavorContactDAO.getAllList(resolver, userid);
    boolean noCheckNumber = TextUtils.isEmpty(phoneNumber);
    if (top) {
      for (FavorContact c : list) {
        if (!noCheckNumber) {
          if (TextUtils.isEmpty(c.mobile) || (!c.mobile.equals(phoneNumber))) continue;
        }
        // A synced row becomes pending delete and the loop stops; a pending-add row never reached
        // the server, so it is deleted outright and the loop moves on to the next match.
        if (c.status == 1) {
          FavorContactDAO.update(resolver, c.id, 3);
          break;
        } else if (c.status == 2) {
          FavorContactDAO.delete(resolver, c.id);
        }
      }
    } else {
      // isFound stays true only when no row matched, and then a new pending-add row is inserted.
      boolean isFound = true;
      for (FavorContact c : list) {
        if (!noCheckNumber) {
          if (TextUtils.isEmpty(c.mobile) || (!c.mobile.equals(phoneNumber))) continue;
        }
        isFound = false;
        // A pending-delete row is turned back to status 1 instead of a second row being added.
        if (c.status == 3) {
          FavorContactDAO.update(resolver, c.id, 1);
          break;
        }
      }
      if (isFound) FavorContactDAO.insert(resolver, userid, phoneNumber, 2);
    }
    Bundle bundle = new Bundle();
    bundle.putString("KEY", userid);
    bundle.putString("phone_number", phoneNumber);
    // The notification's type is 0 for a removal and 1 for an addition.
    bundle.putInt("type", top ? 0 : 1);
    CoreService.sendToMain("NOTIFY_CONTACT_FAVOR_CHANGE",
        1048579, bundle);
    // Uploads happen only while contact sync is on; otherwise the pending rows wait for a later
    // upload.
    if (CoreContext.getInstance().getSettingManager().getUserSetting().isSyncContactOpen()) uploadToServer();
  }

  public void startCompareLocal() {
    favorContacts = new HashMap<String, FavorContact>();
    ArrayList<FavorContact> list = FavorContactDAO.getAllList(contentResolver);
    for (FavorContact c : list) {
      FavorContact tmp = favorContacts.get(c.contactId);
      // Only the first row per contactId is kept in the map.
      if (tmp == null) favorContacts.put(c.contactId, c);
    }
    // Each downloaded contact becomes a status 1 row: inserted when no local row has its contact
    // id, otherwise every row with the same contact id and mobile is set to 1, inserting one if
    // none matches. With local rows (c1, 555) and (c1, 777) and a download of (c1, 777), only the
    // second is updated.
    for (Map.Entry<String, String> enty : downloadedContacts.entrySet()) {
      String contactId = enty.getKey();
      FavorContact tmp = favorContacts.get(contactId);
      if (tmp == null) {
        FavorContactDAO.insert(contentResolver, contactId, enty.getValue(), 1);
      } else {
        boolean isFound = false;
        for (FavorContact c : list) {
          if (TextUtils.equals(contactId, c.contactId) && TextUtils.equals(c.mobile, enty.getValue())) {
            FavorContactDAO.update(contentResolver, c.id, 1);
            isFound = true;
          }
        }
        if (!isFound) FavorContactDAO.insert(contentResolver, contactId, enty.getValue(), 1);
      }
    }
  }

  public void uploadToServer() {
    ArrayList<CinBody> list = new ArrayList<CinBody>();
    ArrayList<FavorContact> toUploadList = FavorContactDAO.getListToUpload(contentResolver);
    // With nothing pending, the current version is saved at once, yet an upload request with an
    // empty list is still sent.
    if (toUploadList.isEmpty()) saveFavoriteContactVersion();
    for (FavorContact item : toUploadList) {
      CinMessage body = new CinMessage((byte) 26);
      // Header 1: 1 for a pending add (status 2), 0 for a pending delete (status 3)
      if (item.status == 2) {
        body.addHeader(new CinHeader((byte) 1, 1L));
      } else if (item.status == 3) {
        body.addHeader(new CinHeader((byte) 1, 0L));
      }
      body.addHeader(new CinHeader((byte) 2, item.md5));
      // The mobile header is added only for a non-empty number.
      if (!TextUtils.isEmpty(item.mobile)) body.addHeader(new CinHeader((byte) 3, item.mobile));
      list.add(new CinBody(body.toBytes()));
    }
    CinRequest request = upload(list);
    sendRequest(request);
  }

  private void saveFavoriteContactVersion() {
    CoreContext.getInstance().getSettingManager().getUserSetting().setFavoriteContactVersion(syncVersion);
  }

  @Override
  public void onUploadResult(boolean isOk, long version) {
    if (isOk) {
      // On success the server's version replaces syncVersion, rows pending delete are removed and
      // upload flags reset; on failure the earlier syncVersion is saved unchanged.
      syncVersion = version;
      FavorContactDAO.deleteNeedToDel(contentResolver);
      FavorContactDAO.updateNeedToUpload(contentResolver);
      CoreService.sendToMain("NOTIFY_CONTACT_FAVOR_CHANGE", 1048581);
    }
    saveFavoriteContactVersion();
  }

  @Override
  public void onDownloadResult(boolean isOk, ArrayList<CinBody> list) {
    if (isOk) {
      // A fresh map replaces the previous download, so contacts missing from this reply are not
      // merged.
      downloadedContacts = new HashMap<String, String>();
      for (CinBody body : list) {
        CinMessage msg = CinHelper.parseMsgFromBody(body);
        String contactId = getString(msg, (byte) 2);
        String mobile = getString(msg, (byte) 3);
        String temp = downloadedContacts.get(contactId);
        // For duplicate contact ids the first mobile wins.
        if (temp == null) downloadedContacts.put(contactId, mobile);
      }
      // The merge runs before the upload, so the upload reads the table after rows the server
      // already lists are set to status 1.
      startCompareLocal();
      uploadToServer();
    }
  }
}
