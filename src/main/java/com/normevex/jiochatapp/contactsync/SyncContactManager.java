/*
 * Mirrors app contacts into the Android contacts provider as raw contacts of the app's own
 * account. Each raw contact carries the mobile as SOURCE_ID and the core contact id as SYNC1, so
 * lookupRawContact can find it again by that pair. addContact and addJioCareNo first delete any
 * raw contact found for the pair, then insert a new one in a single batch: the raw contact, a
 * phone row, a name row and one or more app-specific action rows. Every write goes through a URI
 * flagged as coming from a sync adapter, and deleteContactFromPhoneBook removes every raw contact
 * of the account in one call.
 */
package com.normevex.jiochatapp.contactsync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.worker.JioCareModel;
import com.normevex.jiochatapp.database.dao.contact.JioCareContactDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import settings.AppSettings;

import java.util.ArrayList;

public class SyncContactManager {
  /**
   * Index of RawContacts._ID in PROJECTION, read by lookupRawContact.
   */
  public static final int COLUMN_ID = 0;

  public static final String[] PROJECTION = {RawContacts._ID};

  /**
   * The two placeholders bind SOURCE_ID first and SYNC1 second, so selection args must be ordered
   * mobile, then contact id, as lookupRawContact passes them.
   */
  public static final String SELECTION =
      RawContacts.ACCOUNT_TYPE + "='" + "com.normevex.jiochatapp" + "'" + " AND "
          + RawContacts.SOURCE_ID + "=?" + " AND " + RawContacts.SYNC1 + "=?";

  /**
   * MIME type of the app's action rows: DATA1 holds the did or status id, DATA2 the account label,
   * DATA3 the text shown in the contacts app, and DATA4 the action kind.
   */
  public static String MIMETYPE = "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile";
  public static final int FROM_SERVER = 0;
  public static final int FROM_CORE = 1;
  public static final int FROM_UPGRADE = 2;

  /**
   * Writes a raw contact for the mobile only when the core has a contact id above 0 and a non-zero
   * user id. With mimeType 1 it adds audio call, video call and message rows; any other value adds
   * a single SMS-style row. If a raw contact already exists, only FROM_SERVER replaces it. For
   * example, with an existing row 57, FROM_CORE returns at once, while FROM_SERVER deletes 57 and
   * inserts a new one.
   */
  public static void addContact(Context mContext, String mobile, String did, int mimeType, int from) {
    ContentResolver mContentResolver = mContext.getContentResolver();

    // Returns without writing anything when the name column check fails.
    if (!RCSContactDataDAO.isRCSContactNameColumnExist(mContentResolver)) {
      return;
    }
    long contactID = Long.valueOf(RCSContactDataDAO.getContactIdByMobile(mContext, mobile));

    TContact mTContact = RCSContactDataDAO.getContactByMobNum(mContext, mobile);
    //如果手机号与jioCareNumber相同则将手机号改为JioCare名字
    if (JioCareContactDAO.isJioCareNo(mContentResolver, mobile)) {
      // JioCare numbers are written with their channel name and public id through addJioCareNo,
      // and the normal path below is skipped.
      JioCareModel model = JioCareContactDAO.getDetailsByMobileNo(mContentResolver, mobile);
      addJioCareNo(mContext, mobile, model.mPublicId, model.mChannelName);
      return;
    }
    String name = mTContact.getDisplayNameForSync();
    // If either the contact id or the user id fails this check, the method ends without touching
    // the provider.
    if (contactID > 0 && mTContact.getUserId() != 0) {

      long id = lookupRawContact(mContentResolver, mobile, String.valueOf(contactID));
      boolean isDisplay = id > 0;
      if (from != FROM_SERVER && isDisplay) {
        return;
      }

      // Removes the old raw contact so each mobile and contact id pair keeps a single row. When
      // lookupRawContact found nothing, id is 0 here.
      deleteContact(mContentResolver, id);

      ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

      // This raw contact insert must stay at index 0 in the batch, because the data rows below
      // take their raw contact id from this result through back reference 0.
      ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
          SyncAdapter_Uri(ContactsContract.RawContacts.CONTENT_URI));
      builder.withValue(RawContacts.ACCOUNT_NAME, "NormeVex");
      builder.withValue(RawContacts.ACCOUNT_TYPE, "com.normevex.jiochatapp");
      builder.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DEFAULT);
      // SYNC1 and SOURCE_ID are the two columns SELECTION matches, so changing either breaks the
      // lookup done before later replacements.
      builder.withValue(RawContacts.SYNC1, contactID);
      builder.withValue(RawContacts.SOURCE_ID, mobile);
      operationList.add(builder.build());

      builder = ContentProviderOperation.newInsert(
          SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI));
      // Fills the data row's raw contact id from the result of operation 0.
      // StructuredName.RAW_CONTACT_ID names the same column as Data.RAW_CONTACT_ID.
      builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
          0);
      builder.withValue(ContactsContract.Data.MIMETYPE,
          ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
      builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile);
      operationList.add(builder.build());

      builder = ContentProviderOperation.newInsert(
          SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI));
      builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
          0);
      builder.withValue(ContactsContract.Data.MIMETYPE,
          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
      builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
      operationList.add(builder.build());

            //1表示插入音视频通话
            if (mimeType == 1) {

        // Three action rows share the same did and differ only in DATA4 and in the DATA3 label.
        // Each label is a localized heading, a space, and the mobile.
        operationList.add(ContentProviderOperation.newInsert(
            SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI))
            .withValueBackReference(
                Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
            .withValue(ContactsContract.Data.DATA1,
                did)
            .withValue(ContactsContract.Data.DATA2, "NormeVex")
            .withValue(ContactsContract.Data.DATA4,
                "audio_call")
            .withValue(ContactsContract.Data.DATA3,
                mContext.getResources()
                    .getString(R.string.str_contact_normevex_audiocall_head)
                    + " " + mobile)
            .build());
        operationList.add(ContentProviderOperation.newInsert(
            SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI))
            .withValueBackReference(
                Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
            .withValue(ContactsContract.Data.DATA1,
                did)
            .withValue(ContactsContract.Data.DATA2, "NormeVex")
            .withValue(ContactsContract.Data.DATA4,
                "video_call")
            .withValue(ContactsContract.Data.DATA3,
                mContext.getResources()
                    .getString(R.string.str_contact_normevex_videocall_head)
                    + " " + mobile)
            .build());
        operationList.add(ContentProviderOperation.newInsert(
            SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI))
            .withValueBackReference(
                Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
            .withValue(ContactsContract.Data.DATA1,
                did)
            .withValue(ContactsContract.Data.DATA2, "NormeVex")
            .withValue(ContactsContract.Data.DATA4, "message")
            .withValue(ContactsContract.Data.DATA3,
                mContext.getResources()
                    .getString(R.string.str_contact_normevex_message_head)
                    + " " + mobile)
            .build());
            } else {
                // 0表示插入消息
        operationList.add(ContentProviderOperation.newInsert(
            SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI))
            .withValueBackReference(
                Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
            .withValue(ContactsContract.Data.DATA1,
                did)
            .withValue(ContactsContract.Data.DATA2, "NormeVex")
            .withValue(ContactsContract.Data.DATA4, "normevex_sms")
            .withValue(ContactsContract.Data.DATA3,
                mContext.getResources()
                    .getString(R.string.str_contact_normevex_message_head)
                    + " " + mobile)
            .build());

            }

      // Batch failures such as RemoteException or OperationApplicationException are only logged,
      // so the caller is never told the write failed.
      try {
        mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
        // Tells observers of Data rows to reload. Passing false as the last argument means this
        // notification does not request a network sync.
        mContentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null, false);
      } catch (Exception e) {
        FinLog.logException(e);
      }
    }
  }

  /**
   * Builds the same structure as addContact, but skips the user-id and source checks. It always
   * replaces any existing raw contact and adds a single jio_care row whose DATA1 is statusId and
   * whose label is channelName, a space, and the mobile. Unlike addContact, it does not call
   * notifyChange afterwards.
   */
  public static void addJioCareNo(Context mContext, String mobile, String statusId, String channelName) {
    ContentResolver mContentResolver = mContext.getContentResolver();

    long contactID = Long.valueOf(RCSContactDataDAO.getContactIdByMobile(mContext, mobile));
    TContact mTContact = RCSContactDataDAO.getContactByMobNum(mContext, mobile);

    String name = mTContact.getDisplayNameForSync();
    FinLog.i("SysContactManager-addJioCareNo", "contactId-" + contactID + ",mobile-" + mobile);
    // A contact id of 0 or below means the core has no contact for this mobile, so nothing is
    // written.
    if (contactID <= 0) {
      return;
    }
    long id = lookupRawContact(mContentResolver, mobile, String.valueOf(contactID));
    boolean isDisplay = id > 0;
    if (isDisplay) {
      deleteContact(mContentResolver, id);
    }

    ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
        SyncAdapter_Uri(ContactsContract.RawContacts.CONTENT_URI));
    builder.withValue(RawContacts.ACCOUNT_NAME, "NormeVex");
    builder.withValue(RawContacts.ACCOUNT_TYPE, "com.normevex.jiochatapp");
    builder.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DEFAULT);
    builder.withValue(RawContacts.SYNC1, contactID);
    builder.withValue(RawContacts.SOURCE_ID, mobile);
    operationList.add(builder.build());

    builder = ContentProviderOperation.newInsert(
        SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI));
    builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
        0);
    builder.withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
    builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile);
    operationList.add(builder.build());

    builder = ContentProviderOperation.newInsert(
        SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI));
    builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
        0);
    builder.withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
    builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
    operationList.add(builder.build());

    operationList.add(ContentProviderOperation.newInsert(
        SyncAdapter_Uri(ContactsContract.Data.CONTENT_URI))
        .withValueBackReference(
            Data.RAW_CONTACT_ID, 0)
        .withValue(ContactsContract.Data.MIMETYPE,
            MIMETYPE)
        .withValue(ContactsContract.Data.DATA1, statusId)
        .withValue(ContactsContract.Data.DATA4, "jio_care")
        .withValue(ContactsContract.Data.DATA2, "NormeVex")
        .withValue(ContactsContract.Data.DATA3, channelName
            + " " + mobile)
        .build());

    try {
      mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
    } catch (Exception e) {
      FinLog.logException(e);
    }
  }

  /**
   * Adds caller_is_syncadapter=true, which tells the contacts provider the change comes from the
   * account's sync adapter, so the rows are not marked dirty for upload.
   */
  private static Uri SyncAdapter_Uri(Uri uri) {
    return uri
        .buildUpon()
        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
        .build();
  }

  /**
   * Clears the IS_SYNC_CONTACT_ADDED setting first, so the flag is already false even when the
   * delete that follows fails. The ACCOUNT_NAME and ACCOUNT_TYPE query parameters limit the delete
   * to raw contacts of this account, and the null selection removes all of them.
   */
  public static void deleteContactFromPhoneBook(AppSettings commonSetting, ContentResolver cr) {
    try {
      commonSetting.putBoolean("IS_SYNC_CONTACT_ADDED", false);
      Uri rawContactUri = RawContacts.CONTENT_URI
          .buildUpon()
          .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
          .appendQueryParameter(RawContacts.ACCOUNT_NAME, "NormeVex")
          .appendQueryParameter(RawContacts.ACCOUNT_TYPE, "com.normevex.jiochatapp")
          .build();
      cr.delete(rawContactUri, null, null);
    } catch (Exception e) {
      FinLog.logException(e);
    }
  }

  /**
   * Deletes one raw contact by its _ID through a one-operation batch. "com.android.contacts" is
   * the same authority as ContactsContract.AUTHORITY, and any exception is only logged.
   */
  public static void deleteContact(ContentResolver contentResolver, long id) {
    try {
      ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
      ContentProviderOperation.Builder builder = newDeleteCpo(
          ContentUris.withAppendedId(RawContacts.CONTENT_URI, id),
          true);
      operations.add(builder.build());
      contentResolver.applyBatch("com.android.contacts", operations);
    } catch (Exception e) {
      FinLog.logException(e);
    }
  }

  /**
   * Returns the _ID of the first raw contact of this account whose SOURCE_ID equals mobile and
   * whose SYNC1 equals contactID. It returns 0 when nothing matches or the query fails. A null
   * mobile is passed as the text "null".
   */
  public static long lookupRawContact(ContentResolver resolver, String mobile,
      String contactID) {
    long id = 0;
    Cursor cursor = null;
    try {
      cursor = resolver.query(
          RawContacts.CONTENT_URI,
          SyncContactManager.PROJECTION,
          SELECTION,
          new String[] {String.valueOf(mobile), contactID}, null);
      // A null cursor throws here; the exception is caught below, logged, and the method returns
      // 0.
      if (cursor.moveToFirst()) {
        id = cursor.getLong(SyncContactManager.COLUMN_ID);
      }
    } catch (Exception e) {
      FinLog.logException(e);
    } finally {
      // The cursor is closed on every path, including after an exception.
      if (cursor != null) {
        cursor.close();
      }
    }
    return id;
  }

  /**
   * Wraps a delete in a sync-adapter URI. withYieldAllowed lets the provider yield its transaction
   * after this operation when it runs inside a batch.
   */
  public static ContentProviderOperation.Builder newDeleteCpo(Uri uri,
      boolean isSyncOperation) {
    return ContentProviderOperation.newDelete(uri
        .buildUpon()
        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
        .build()).withYieldAllowed(isSyncOperation);
  }
}
