/*
 * Persists emoticon records, each a DownloadState, through a ContentResolver on
 * EmoticonTable.CONTENT_URI, keyed by package id and file id. Writes go through one helper that
 * turns a record into named column values. Reads go through one helper that rebuilds a record from
 * a cursor row by fixed column positions. Lookups keep the last matching row, and single inserts
 * overwrite an existing package/file pair instead of adding a second row. Deletes work per
 * package, or per package plus a list of file ids.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.table.EmoticonTable;
import com.normevex.jiochatapp.model.chat.DownloadState;

import java.util.HashMap;
import java.util.List;

public class EmoticonDAO {

	/**
	 * Builds the write form of a record by column name. The id is not written, and the boolean
	 * local becomes 1 or 0 so the reader can turn any non-zero value back into true.
	 */
	private static ContentValues getContentValuesByEmoticonBean(DownloadState emoticonBean) {
		ContentValues values = new ContentValues();
		values.put("width", emoticonBean.width);
		values.put("height", emoticonBean.height);
		values.put("status", emoticonBean.status);
		values.put("local", emoticonBean.local ? 1 : 0);
		values.put("package_id", emoticonBean.packageId);
		values.put("file_id", emoticonBean.fileId);
		values.put("file_size", emoticonBean.fileSize);
		values.put("package_token", emoticonBean.packageToken);
		values.put("path", emoticonBean.path);
		values.put("icon_path", emoticonBean.iconPath);
		values.put("icon_id", emoticonBean.iconId);
		values.put("icon_size", emoticonBean.iconSize);
		return values;
	}
	
	/**
	 * Reads by column position rather than name, so these indices must match the provider's column
	 * order. Column 9 goes through setUrl and column 10 through PathUtils.getLocalPath instead of
	 * being assigned directly, so a record read back need not equal the one written.
	 */
	private static DownloadState getEmoticonBeanByCursor(Cursor cursor) {
		DownloadState bean = new DownloadState();
		bean.id = cursor.getInt(0);
		bean.width = cursor.getInt(1);
		bean.height = cursor.getInt(2);
		bean.status = cursor.getInt(4);
		bean.packageId = cursor.getLong(5);
		bean.setUrl(cursor.getString(9));
		bean.fileId = cursor.getString(11);
		bean.fileSize = cursor.getInt(7);
		bean.iconPath = PathUtils.getLocalPath(cursor.getString(10));
		bean.iconId = cursor.getString(12);
		bean.iconSize = cursor.getInt(8);
		bean.packageToken = cursor.getString(6);
		bean.local = cursor.getInt(3) != 0;
		return bean;
	}
	
	public static DownloadState getEmoticon(ContentResolver resolver, String fileId) {
		DownloadState emoticonBean = null;
		String selection = "file_id=?";
		String[] selectionArgs = {
				fileId
		};
		Cursor cursor = resolver.query(EmoticonTable.CONTENT_URI, null, selection, selectionArgs, null);
		try {
			// Every matching row is read in turn and each overwrites the last, so with several
			// rows for one file id the final one wins. No match returns null, and any exception
			// while reading is swallowed, which also leaves null.
			while (cursor.moveToNext()) {
				emoticonBean = getEmoticonBeanByCursor(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return emoticonBean;
	}
	
	/**
	 * Moves every row whose status is 1 to status 3 in one update; failures are swallowed, so
	 * callers get no sign of them.
	 */
	public static void resetStatus(ContentResolver resolver) {
		try {
			String selection = "status=?";
			String[] selectionArgs = new String[1];
			selectionArgs[0] = String.valueOf(1);
			ContentValues values = new ContentValues();
			values.put("status", 3);
			resolver.update(EmoticonTable.CONTENT_URI, values, selection, selectionArgs);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns the number of rows changed; zero means no row has this file id, and nothing is
	 * inserted.
	 */
	public static int updateStatus(ContentResolver resolver, String fileId, int status) {
		String selection = "file_id=?";
		String[] selectionArgs = {
				fileId
		};
		ContentValues values = new ContentValues();
		values.put("status", status);
		return resolver.update(EmoticonTable.CONTENT_URI, values, selection, selectionArgs);
	}
	
	public static void insert(ContentResolver resolver, DownloadState emoticonBean) {
		String selection = "package_id=? and file_id=?";
		String[] selectionArgs = {
				String.valueOf(emoticonBean.packageId), emoticonBean.fileId
		};
		Cursor cursor = resolver.query(EmoticonTable.CONTENT_URI, null, selection, selectionArgs, null);
		try {
			if (cursor != null) {
				ContentValues values = getContentValuesByEmoticonBean(emoticonBean);
				// Works as an upsert on the package/file pair. If the query finds any row, all
				// rows matching both ids are overwritten with the full record; otherwise one new
				// row is inserted. A null cursor skips both, and errors are swallowed.
				if (cursor.getCount() > 0) {
					resolver.update(EmoticonTable.CONTENT_URI, values, selection, selectionArgs);
				} else {
					resolver.insert(EmoticonTable.CONTENT_URI, values);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public static void bulkInsert(ContentResolver resolver, List<DownloadState> emoticonBeans) {
		// An empty list does nothing. Otherwise every record is converted and handed to the
		// provider in one bulkInsert call, with no check for rows already present, unlike insert.
		if (emoticonBeans.size() > 0) {
			ContentValues[] contentValues = new ContentValues[emoticonBeans.size()];
			for (int i = 0; i < emoticonBeans.size(); i++) {
				contentValues[i] = getContentValuesByEmoticonBean(emoticonBeans.get(i));
			}
			resolver.bulkInsert(EmoticonTable.CONTENT_URI, contentValues);
		}
	}
	
	/**
	 * Overwrites all written columns of the rows matching both package id and file id and returns
	 * how many changed; zero means no such row and nothing is added.
	 */
	public static int update(ContentResolver resolver, DownloadState emoticonBean) {
		String selection = "package_id=? and file_id=?";
		String[] selectionArgs = {
				String.valueOf(emoticonBean.packageId), emoticonBean.fileId
		};
		ContentValues values = getContentValuesByEmoticonBean(emoticonBean);
		return resolver.update(EmoticonTable.CONTENT_URI, values, selection, selectionArgs);
	}
	
	/**
	 * Same update as update, but the changed-row count is dropped.
	 */
	public static void upload(ContentResolver resolver, DownloadState emoticonBean) {
		ContentValues values = getContentValuesByEmoticonBean(emoticonBean);
		String where = "package_id=? and file_id=?";
		String[] args = {
				String.valueOf(emoticonBean.packageId), emoticonBean.fileId
		};
		resolver.update(EmoticonTable.CONTENT_URI, values, where, args);
	}
	
	/**
	 * Removes every emoticon row of one package.
	 */
	public static void delete(ContentResolver resolver, long packageId) {
		String where = "package_id=?";
		String[] args = {
				String.valueOf(packageId)
		};
		resolver.delete(EmoticonTable.CONTENT_URI, where, args);
	}
	
	public static void delete(ContentResolver resolver, List<DownloadState> emoticonBeans) {
		if (emoticonBeans != null && emoticonBeans.size() > 0) {
			// Only the first record's package id is used, and every row of that package is
			// removed. The second branch, bound to -1, also removes rows with package id -1 whose
			// file id is in the list.
			long packageId = emoticonBeans.get(0).packageId;
			// file ids are bound as arguments after the two package ids
			String[] args = new String[emoticonBeans.size() + 2];
			args[0] = String.valueOf(packageId);
			args[1] = "-1";
			int index = 2;
			StringBuilder fileIds = new StringBuilder();
			for (DownloadState emoticonBean : emoticonBeans) {
				fileIds.append("?,");
				// String.valueOf turns a null file id into the text null rather than binding an
				// SQL null.
				args[index++] = String.valueOf(emoticonBean.fileId);
			}
			// Cuts the trailing comma. For two records of package 7 with file ids a and b, args
			// are 7, -1, a, b and the clause ends in file_id in (?,?).
			fileIds.delete(fileIds.length() - 1, fileIds.length());
			String where = "package_id=? or (package_id=? and file_id in (" + fileIds.toString() + "))";
			resolver.delete(EmoticonTable.CONTENT_URI, where, args);
		}
	}
	
	/**
	 * Returns a map from file id to record for one package. Rows sharing a file id collapse to the
	 * last one read, and on any exception the rows read so far are returned.
	 */
	public static HashMap<String, DownloadState> getEmoticonByPackageId(ContentResolver resolver, long packageId) {
		HashMap<String, DownloadState> emoticonBeans = new HashMap<String, DownloadState>();
		String selection = "package_id=?";
		String[] args = {
				String.valueOf(packageId)
		};
		Cursor cursor = resolver.query(EmoticonTable.CONTENT_URI, null, selection, args, null);
		try {
			while (cursor.moveToNext()) {
				DownloadState emoticonBean = getEmoticonBeanByCursor(cursor);
				emoticonBeans.put(emoticonBean.fileId, emoticonBean);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return emoticonBeans;
	}
}
