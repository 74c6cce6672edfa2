/*
 * Stores emoticon package records, each an EmoticonItem, in two provider tables reached through
 * ContentResolver: a my table at CONTENT_URI_MY and the shop table emoticon_shop at
 * CONTENT_URI_SHOP. Every full write builds its values through
 * getContentValuesByEmoticonPackageBean, and every item read goes through
 * getEmoticonPackageBeanByCursor, which reverses that field-to-column mapping. Inserts first try
 * an update by package id and insert only when no row changed. The shop table is created on demand
 * by insertShop and getEmoticonPackagesShop. The other shop methods first check that the table
 * exists and otherwise return without touching it.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.config2.EmoticonItem;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.EmoticonPackageTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmoticonPackageDAO {

	/**
	 * Lists package ids of the my table in the same order as getEmoticonPackagesMy, highest rowid
	 * first.
	 */
	public static ArrayList<Long> getAllInstalledPackageId(ContentResolver resolver) {
		List<EmoticonItem> downloadedEmoticons = getEmoticonPackagesMy(resolver);
		ArrayList<Long> downloadIds = new ArrayList<Long>();
		for (EmoticonItem emoticonPackageBean : downloadedEmoticons) {
			downloadIds.add(emoticonPackageBean.emoticonId);
		}
		return downloadIds;
	}
	
	/**
	 * Maps an item onto column names that differ from its field names (updateTime to version,
	 * version to status, md5 to name and so on); getEmoticonPackageBeanByCursor reverses exactly
	 * this mapping. When includeStatus is false the status column is left out, so an update keeps
	 * the stored status.
	 */
	private static ContentValues getContentValuesByEmoticonPackageBean(Context context, 
			EmoticonItem emoticonBean, boolean includeStatus) {
		ContentValues values = new ContentValues();
		values.put("id", emoticonBean.emoticonId);
		values.put("version", emoticonBean.updateTime);
		
		// With a null tag the download index is written as 0 and category is left unchanged. With
		// a tag, category itself is set to 0 when the file at that path is missing or empty, and
		// the caller's item keeps that change after this returns.
		int newDownloadIndex = 0;
		if (null != emoticonBean.tag) {
			File installFile = new File(emoticonBean.tag);
			if (!installFile.exists() || installFile.length() == 0) {
				//Check the local package file is exist or not.
				//If the local package file not found or invalid then reset the download flag to 0
				emoticonBean.category = 0;
			}
			newDownloadIndex = emoticonBean.category;
		}
		values.put("downloadIndex", newDownloadIndex);
		
		values.put("blocksize", emoticonBean.sortOrder);
		values.put("size", emoticonBean.expireTime);
		values.put("progress", emoticonBean.retryCount);
		if (includeStatus) {
			values.put("status", emoticonBean.version);
		}
		values.put("sequence", emoticonBean.fileSize);
		values.put("localSequence", emoticonBean.progress);
		values.put("descProgress", emoticonBean.errorCode);
		values.put("payType", emoticonBean.description);
		values.put("price", emoticonBean.localPath);
		values.put("name", emoticonBean.md5);
		values.put("token", emoticonBean.packageName);
		values.put("description", emoticonBean.iconUrl);
		values.put("developers", emoticonBean.title);
		values.put("thumbPath", emoticonBean.getThumbPath(context));
		
		// Each of these paths falls back to a built name when its field is null. For package id 42
		// these are 42_nor.png and 42_sel.png under the emoticon thumb directory. The detail image
		// is named from thumbUrl plus .jpg under the detail directory.
		String panelNorthPath = emoticonBean.remoteUrl;
		if (panelNorthPath == null) {
			panelNorthPath = PathUtils.getDirectoryPath(context, Directory.DIR_EMOTICON_THUMB) + emoticonBean.emoticonId + "_nor.png";
		}
		values.put("panelNorthPath", panelNorthPath);
		
		String panelSelectPath = emoticonBean.localIconPath;
		if (panelSelectPath == null) {
			panelSelectPath = PathUtils.getDirectoryPath(context, Directory.DIR_EMOTICON_THUMB) + emoticonBean.emoticonId + "_sel.png";
		}
		values.put("panelSelectPath", panelSelectPath);		
		
		// Unlike the neighbouring paths, panelThumbPath has no fallback and may be written as
		// null.
		values.put("panelThumbPath", emoticonBean.previewUrl);
		
		String descImgPath = emoticonBean.shareUrl;
		if (descImgPath == null) {
			descImgPath = PathUtils.getDirectoryPath(context, Directory.DIR_EMOTICON_DETAIL) + emoticonBean.thumbUrl + ".jpg";
		}
		values.put("descImgPath", descImgPath);
		values.put("path", emoticonBean.tag);
		values.put("isOrdered", emoticonBean.visible ? 1 : 0);
		values.put("hasUpload", emoticonBean.selected ? 1 : 0);
		
		values.put("thumbid", emoticonBean.thumbName);
		values.put("thumbsize", emoticonBean.width);
		values.put("descimageid", emoticonBean.thumbUrl);
		values.put("descimagesize", emoticonBean.height);
		return values;
	}
	
	/**
	 * Reads by position, and the indices follow the column order of the emoticon_shop CREATE TABLE
	 * in this class (sequence 0, version 1, id 6, downloadIndex 18, descimagesize 28). The my
	 * table is read through the same helper, so it must keep that order as well.
	 */
	private static EmoticonItem getEmoticonPackageBeanByCursor(
			Cursor cursor) {
		EmoticonItem emoticonBean = new EmoticonItem();
		emoticonBean.emoticonId = cursor.getLong(6);
		emoticonBean.updateTime = cursor.getLong(1);
		//Map download index to category
		emoticonBean.category = cursor.getInt(18);
		emoticonBean.sortOrder = cursor.getInt(19);
		emoticonBean.expireTime = cursor.getLong(7);
		emoticonBean.retryCount = cursor.getInt(2);
		emoticonBean.version = cursor.getInt(3);
		emoticonBean.fileSize = cursor.getInt(0);
		emoticonBean.progress = cursor.getInt(15);
		emoticonBean.errorCode = cursor.getInt(9);
		emoticonBean.description = cursor.getString(4);
		emoticonBean.localPath = cursor.getString(8);
		emoticonBean.md5 = cursor.getString(20);
		emoticonBean.packageName = cursor.getString(21);
		emoticonBean.iconUrl = cursor.getString(22);
		emoticonBean.title = cursor.getString(23);

		// thumbPath, panelThumbPath and descImgPath pass through PathUtils.getLocalPath, while
		// panelNorthPath and panelSelectPath are taken as stored. thumbPath lands in
		// localThumbPath, although it was written from getThumbPath.
		emoticonBean.localThumbPath = PathUtils.getLocalPath(cursor.getString(24));
		emoticonBean.remoteUrl = cursor.getString(11);
		emoticonBean.localIconPath = cursor.getString(12);
		emoticonBean.previewUrl = PathUtils.getLocalPath(cursor.getString(13));
		emoticonBean.shareUrl = PathUtils.getLocalPath(cursor.getString(14));
		emoticonBean.tag = cursor.getString(17);
		// isNew, column 5, is never written by the value builder; only updateNew sets it, and here
		// it is read as downloaded.
		emoticonBean.downloaded = cursor.getInt(5) != 0;
		emoticonBean.visible = cursor.getInt(16) != 0;
		emoticonBean.selected = cursor.getInt(10) != 0;
		
		emoticonBean.thumbName = cursor.getString(25);
		emoticonBean.width = cursor.getInt(26);
		emoticonBean.thumbUrl = cursor.getString(27);
		emoticonBean.height = cursor.getInt(28);	
		
		return emoticonBean;
	}
	
	/**
	 * Returns the last my-table row with this id, or null when none matches or the resolver is
	 * null. There is no catch, so exceptions from the query reach the caller.
	 */
	public static EmoticonItem getEmoticonPackage(ContentResolver resolver, long emoticonId) {
		Uri uri = EmoticonPackageTable.CONTENT_URI_MY;
		EmoticonItem emoticonBean = null;
		Cursor cursor = null;
		if (resolver != null) {
			try {
				String selection = "id=?";
				String[] selectionArg = {
						String.valueOf(emoticonId)
				};
				cursor = resolver.query(uri, null, selection, selectionArg,
						null);
				while (cursor.moveToNext()) {
					emoticonBean = getEmoticonPackageBeanByCursor(cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return emoticonBean;
	}
	
	public static EmoticonItem getEmoticonPackageFromShop(ContentResolver resolver, long emoticonId) {
		EmoticonItem emoticonBean = null;
		if (resolver != null) {
			// Returns null without querying when the shop table has not been created yet.
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				return null;
			}
			
			Cursor cursor = null;
			try {
				String where = "id=?";
				String[] selectionArgs = {
						String.valueOf(emoticonId)
				};
				cursor = resolver.query(EmoticonPackageTable.CONTENT_URI_SHOP, null, where, selectionArgs, null);
				while (cursor.moveToNext()) {
					emoticonBean = getEmoticonPackageBeanByCursor(cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return emoticonBean;
	}

	/**
	 * This overload writes the status column too.
	 */
	private static boolean updateItem(Context context, EmoticonItem emoticonBean, Uri uri) {
		return updateItem(context, emoticonBean, uri, true);
	}
	
	private static boolean updateItem(Context context, EmoticonItem emoticonBean, Uri uri, boolean includeStatus) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = getContentValuesByEmoticonPackageBean(context, emoticonBean, includeStatus);
		String where = "id=?";
		String[] selectionArgs = {
			String.valueOf(emoticonBean.emoticonId)
		};
		// True when at least one row with the item's id changed; the insert paths use this to
		// decide whether a row already exists.
		return resolver.update(uri, values, where, selectionArgs) > 0;
	}
	
	/**
	 * Takes the id from the values themselves. When the values hold only the id, as in
	 * updateItemValueMy, the update rewrites the id with its own value and so serves as a check
	 * that the row exists.
	 */
	private static boolean updateItem(ContentResolver resolver, ContentValues values, Uri uri) {
		String where = "id=?";
		String[] selectionArgs = {
			String.valueOf(values.get("id"))
		};
		return resolver.update(uri, values, where, selectionArgs) > 0;
	}
	
	public static boolean updateItemMy(Context context, EmoticonItem emoticonBean) {
		boolean isInserted = false;		
		if (context != null) {
			isInserted = updateItem(context, emoticonBean, EmoticonPackageTable.CONTENT_URI_MY, false);
		}
		return isInserted;
	}
	
	/**
	 * Returns true whenever context is non-null, whether or not a row was added. If the id has no
	 * my-table row, the shop record with that id, when present, is copied into the values and
	 * inserted; without one, a row holding only the id is inserted.
	 */
	public static boolean updateItemValueMy(Context context, long emoticionId) {
		boolean isInserted = false;
		if (context != null) {
			isInserted = true;
			ContentResolver contentResolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put("id", emoticionId);
			boolean isUpdated = updateItem(contentResolver, values, EmoticonPackageTable.CONTENT_URI_MY);
			if (!isUpdated) {					
				EmoticonItem emoticonBean = EmoticonPackageDAO.getEmoticonPackageFromShop(contentResolver, emoticionId);
				if (emoticonBean != null) {					
					values.putAll(EmoticonPackageDAO.getContentValuesByEmoticonPackageBean(context, emoticonBean, true));
				}
				contentResolver.insert(EmoticonPackageTable.CONTENT_URI_MY, values);
			}
		}
		return isInserted;
	}
	
	/**
	 * Tries an update without the status column first. It inserts the full values, status
	 * included, only when no row matched, and returns true only in that insert case.
	 */
	private static boolean insert(Context context, EmoticonItem emoticonBean, Uri uri) {
		boolean isInserted = false;
		ContentResolver resolver = context.getContentResolver();
		boolean isUpdated = updateItem(context, emoticonBean, uri, false);
		if (!isUpdated) {
			isInserted = true;
			resolver.insert(uri, getContentValuesByEmoticonPackageBean(context, emoticonBean, true));
		}
		return isInserted;
	}
	
	public static boolean insertOrUpdateMy(Context context, EmoticonItem emoticonBean) {
		boolean isInserted = false;
		if (context != null) {
			// Updates with status first; if nothing matched, insert runs its own status-less
			// update before inserting. A missing package therefore costs two updates and one
			// insert, and the result is true.
			boolean isUpdated = updateItem(context, emoticonBean, EmoticonPackageTable.CONTENT_URI_MY);
			if (!isUpdated) {
				isInserted = true;
				EmoticonPackageDAO.insert(context, emoticonBean, EmoticonPackageTable.CONTENT_URI_MY);
			}
		}
		return isInserted;
	}

	/**
	 * Delegates to updateItemValueMy, so the result is true for any non-null context.
	 */
	public static boolean insertOrUpdateMy(Context context, long emoticonId) {
		boolean isInserted = false;
		if (context != null) {
			isInserted = updateItemValueMy(context, emoticonId);
		}
		return isInserted;
	}

	public static boolean insertMy(Context context, EmoticonItem emoticonBean) {
		boolean isInserted = false;
		if (context != null) {
			isInserted = insert(context, emoticonBean, EmoticonPackageTable.CONTENT_URI_MY);
		}
		return isInserted;
	}
	
	public static boolean insertShop(Context context, EmoticonItem emoticonBean) {
		boolean isInserted = false;
		if (context != null) {
			ContentResolver resolver = context.getContentResolver();
			// This CREATE TABLE text fixes the column order that getEmoticonPackageBeanByCursor
			// relies on. The same text is repeated in getEmoticonPackagesShop, so the two must
			// stay identical.
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				ProviderExecSQL.execSQL(resolver,
						"CREATE TABLE IF NOT EXISTS emoticon_shop (sequence  INT64,version INT64,progress  INTEGER,status INTEGER,payType TEXT,isNew INTEGER,id INT64,size INT64, price TEXT,descProgress INTEGER,hasUpload INTEGER,panelNorthPath TEXT,panelSelectPath TEXT,panelThumbPath TEXT,descImgPath TEXT,localSequence INTEGER,isOrdered INTEGER,path TEXT,downloadIndex INTEGER,blocksize INTEGER,name TEXT,token TEXT,description TEXT,developers  TEXT,thumbPath TEXT,thumbid TEXT,thumbsize INTEGER,descimageid TEXT,descimagesize INTEGER);",
						null, ProviderExecSQL.COMMON_CONTENT_URI_EXEC);
			}
			isInserted = insert(context, emoticonBean, EmoticonPackageTable.CONTENT_URI_SHOP);
		}
		return isInserted;
	}
	
	private static List<EmoticonItem> getEmoticonPackages(ContentResolver resolver, Uri uri, String orderBy) {
		return getEmoticonPackages(resolver, uri, null, null, orderBy);
	}
	
	/**
	 * Returns an empty list for a null cursor, and the rows read so far on any exception.
	 */
	private static List<EmoticonItem> getEmoticonPackages(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs, String orderBy) {
		List<EmoticonItem> emoticonItems = new ArrayList<EmoticonItem>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, selection, selectionArgs, orderBy);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					EmoticonItem emoticonBean = getEmoticonPackageBeanByCursor(cursor);
					emoticonItems.add(emoticonBean);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return emoticonItems;
	}
	
	public static List<EmoticonItem> getEmoticonPackagesMy(ContentResolver resolver) {
		// Orders by highest rowid first.
		return getEmoticonPackages(resolver, EmoticonPackageTable.CONTENT_URI_MY, " rowid DESC");
	}
	
	public static List<EmoticonItem> getEmoticonPackagesShop(ContentResolver resolver) {
		if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
			ProviderExecSQL.execSQL(resolver,
					"CREATE TABLE IF NOT EXISTS emoticon_shop (sequence  INT64,version INT64,progress  INTEGER,status INTEGER,payType TEXT,isNew INTEGER,id INT64,size INT64, price TEXT,descProgress INTEGER,hasUpload INTEGER,panelNorthPath TEXT,panelSelectPath TEXT,panelThumbPath TEXT,descImgPath TEXT,localSequence INTEGER,isOrdered INTEGER,path TEXT,downloadIndex INTEGER,blocksize INTEGER,name TEXT,token TEXT,description TEXT,developers  TEXT,thumbPath TEXT,thumbid TEXT,thumbsize INTEGER,descimageid TEXT,descimagesize INTEGER);",
					null, ProviderExecSQL.COMMON_CONTENT_URI_EXEC);
		}
		// Rows flagged by updateNew come first, then rows by sequence, which holds the item's
		// fileSize, in descending order.
		return getEmoticonPackages(resolver, EmoticonPackageTable.CONTENT_URI_SHOP, "isNew DESC, sequence DESC ");
	}
	
	/**
	 * Moves every my-table row from status 2 to status 5.
	 */
	public static void initStatusMy(ContentResolver resolver) {
		if (resolver != null) {
			ContentValues values = new ContentValues();
			values.put("status", 5);
			String[] selectionArgs = {String.valueOf(2) };
			resolver.update(EmoticonPackageTable.CONTENT_URI_MY, values, "status=?", selectionArgs);
		}
	}
	
	/**
	 * Sets every my-table row whose status is not 8 to destStatus, swallowing any failure.
	 */
	public static void updateDownloadingStatusMy(ContentResolver resolver, int destStatus) {
		if (resolver != null) {
			ContentValues values = new ContentValues();
			values.put("status", destStatus);
			String selection = "status !=? ";
			String[] selectionArgs = new String[1];
			selectionArgs[0] = String.valueOf(8);
			try {
				resolver.update(EmoticonPackageTable.CONTENT_URI_MY, values, selection, selectionArgs);
			} catch (Exception e) {
			}
		}
	}
	
	public static void updateStatusMy(ContentResolver resolver, long emoticonId, int status) {
		if (resolver != null) {
			ContentValues values = new ContentValues();
			values.put("status", status);
			String selection = "id=?";
			String[] selectionArgs = {String.valueOf(emoticonId) };
			resolver.update(EmoticonPackageTable.CONTENT_URI_MY, values, selection, selectionArgs);
		}
	}
	
	/**
	 * Acts on the shop table, unlike updateStatusMy, and does nothing when that table does not
	 * exist.
	 */
	public static void updateStatus(ContentResolver resolver, long emoticonId, int status) {
		if (resolver != null) {
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				return;
			}
			
			ContentValues values = new ContentValues();
			values.put("status", status);
			String selection = "id=?";
			String[] selectionArgs = {String.valueOf(emoticonId) };
			resolver.update(EmoticonPackageTable.CONTENT_URI_SHOP, values, selection, selectionArgs);
		}
	}
	
	/**
	 * Writes all columns, status included, for the shop row with the item's id; nothing is
	 * inserted when no row matches.
	 */
	public static void updateItemShop(Context context, EmoticonItem emoticonBean) {
		if (context != null) {
			ContentResolver resolver = context.getContentResolver();
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				return;
			}
			
			updateItem(context, emoticonBean, EmoticonPackageTable.CONTENT_URI_SHOP);
		}
	}
	
	/**
	 * The isNew parameter is a package id, not a flag. An empty or null value sets the flag on
	 * every shop row; otherwise only the row with that id changes, to 1 or 0 as on picks.
	 */
	public static void updateNew(ContentResolver resolver, String isNew, boolean on) {
		if (resolver != null) {
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				return;
			}
			
			ContentValues values = new ContentValues();
			values.put("isNew", on ? 1 : 0);
			if (TextUtils.isEmpty(isNew)) {
				resolver.update(EmoticonPackageTable.CONTENT_URI_SHOP, values, null, null);
			} else {
				String where = "id=?";
				String[] args = {
						isNew
				};
				resolver.update(EmoticonPackageTable.CONTENT_URI_SHOP, values, where, args);
			}
		}
	}
	
	/**
	 * A null where clause removes every row of the table.
	 */
	private static void deleteAll(ContentResolver resolver, Uri uri) {
		resolver.delete(uri, null, null);
	}
	
	private static void delete(ContentResolver resolver, long emoticonId, Uri uri) {
		String where = "id=?";
		String[] args = {
				String.valueOf(emoticonId)
		};
		resolver.delete(uri, where, args);
	}
	
	public static void deleteMy(ContentResolver resolver, long emoticonId) {
		if (resolver != null) {
			delete(resolver, emoticonId, EmoticonPackageTable.CONTENT_URI_MY);
		}
	}
		
	public static void deleteShop(ContentResolver resolver, long emoticonId) {
		if (resolver != null) {
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				return;
			}			
			delete(resolver, emoticonId, EmoticonPackageTable.CONTENT_URI_SHOP);
		}
	}
	
	public static void deleteShop(ContentResolver resolver) {
		if (resolver != null) {
			if (!ProviderExecSQL.commonTableIsExist(resolver, "emoticon_shop")) {
				return;
			}
			
			deleteAll(resolver, EmoticonPackageTable.CONTENT_URI_SHOP);
		}
	}
	
	/**
	 * Stores the value raw. getEmoticonPackageTabIconPath returns it as stored, while the item
	 * reader passes the same column through PathUtils.getLocalPath.
	 */
	public static void updateIconPath(ContentResolver resolver, long emoticonId, String path) {
		if (resolver != null) {
			ContentValues values = new ContentValues();
			values.put("panelThumbPath", path);
			String selection = "id=?";
			String[] selectionArgs = {
					String.valueOf(emoticonId)
			};
			resolver.update(EmoticonPackageTable.CONTENT_URI_MY, values, selection, selectionArgs);
		}
	}

	/**
	 * Returns an empty string when the resolver is null or no row matches; otherwise it returns
	 * the stored value, possibly null. Only the first row is read.
	 */
	public static String getEmoticonPackageTabIconPath(ContentResolver resolver, long emoticonPackageId) {
		String emoticonPackageTabIconPath = "";
		if (resolver != null) {
			String selection = "id=?";
			String[] selectionArgs = {
					String.valueOf(emoticonPackageId)
			};
			String[] projection = {
					"panelThumbPath"
			};
			Cursor cursor = resolver.query(EmoticonPackageTable.CONTENT_URI_MY, projection, selection, selectionArgs, null);
			try {
				if (cursor != null && cursor.moveToNext()) {
					emoticonPackageTabIconPath = cursor.getString(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return emoticonPackageTabIconPath;
	}
	
	/**
	 * Counts the packages in the "my" table whose status is not 0.
	 */
	public int getDownloadEmoticonPackageTotal(ContentResolver resolver) {
		// Zero is returned for a null resolver; otherwise the count comes from the whole cursor,
		// without stepping through rows.
		int downloadTotal = 0;
		Cursor cursor = null;
		if (resolver != null) {
			try	{
				String selection = "status!=?";
				String[] selectionArgs = {String.valueOf(0)};
				cursor = resolver.query(EmoticonPackageTable.CONTENT_URI_MY, null, selection, selectionArgs, null);
				downloadTotal = cursor.getCount();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return downloadTotal;
	}
}
