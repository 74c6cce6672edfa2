/*
 * Stores and reads per-channel content rows through a ContentResolver. Each row is keyed by
 * channel_id and content_info_id and holds a column index, title, summary text, version and share
 * image URL. Writers build rows with createValues and pass them to bulkInsert or insertOrUpdate,
 * which tries an update on the two-key match before inserting. Readers query by channel or by
 * content id and read columns by fixed position. Most of them swallow errors and return a default
 * such as 0, null or a partial list. Page rows hang off content ids, so getChannelContentInforById
 * joins them in and deleteByChannelId removes them through PageInfoDAO first.
 */
package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.database.table.rmc.ChannelContentInfoTable;
import com.normevex.jiochatapp.database.table.rmc.PageInfoTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelContentInfoDAO {
	public static final Uri TABLE_NAME = ChannelContentInfoTable.CONTENT_URI;

	public static void bulkInsert(ContentResolver cr, ContentValues[] values) {
		cr.bulkInsert(TABLE_NAME, values);
	}

	public static void clear(ContentResolver cr) {
		cr.delete(TABLE_NAME, null, null);
	}

	/**
	 * Looks only at the first row matching the channel and column index. It returns 2 when that
	 * row's column 2 equals pageIndex, otherwise that row's column 1, and 0 when no row matches or
	 * the query fails. For example, a first row with column 2 = 4 and pageIndex 4 gives 2, while
	 * pageIndex 5 with column 1 = 900 gives 900.
	 */
	public static long contains(ContentResolver resolver, long channelId, long contentColumnIndex, long pageIndex) {
		Cursor cursor = null;
		Long msgId = 0l;
		try {
			cursor = resolver.query(TABLE_NAME, null, "channel_id=? and content_column_index=?", new String[] {
					String.valueOf(channelId), String.valueOf(contentColumnIndex) }, null);
			while (cursor != null && cursor.moveToNext()) {
				if (cursor.getLong(2) == pageIndex) {
					msgId = 2l;
				} else {
					msgId = cursor.getLong(1);
				}
				break;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgId;
	}

	/**
	 * pageIndex is stored under channel_content_version; there is no separate page column in the
	 * row built here.
	 */
	public static ContentValues createValues(long channelId, long contentInfoId, long pageIndex, String SummaryInfo, long contentColumnIndex, String title, String shareImageUrl) {
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		values.put("content_info_id", contentInfoId);
		values.put("channel_content_summary_info", SummaryInfo);
		values.put("channel_content_version", pageIndex);
		values.put("content_column_index", contentColumnIndex);
		values.put("content_column_title", title);
		// A null share URL is stored as the empty string, so rows built here never hold null in
		// that column and a null test on it does not match them.
		if (shareImageUrl == null) {
			shareImageUrl = "";
		}
		values.put("channel_content_share_image_url", shareImageUrl);

		return values;
	}

	/**
	 * Page rows go first because their content ids are looked up from this channel's content rows,
	 * which the final delete removes; in the other order the lookup would find no ids and the page
	 * rows would stay.
	 */
	public static int deleteByChannelId(ContentResolver cr, long channelId) {
		// delete pageInfo
		List<String> listStr = ChannelContentInfoDAO.getAllContId(cr, channelId);
		for (String str : listStr) {
			// getAllContId returns the ids as text, so each one is parsed back to a long here.
			PageInfoDAO.deleteByContId(cr, Long.valueOf(str));
		}
		// delete channelInfo
		return cr.delete(TABLE_NAME, "channel_id=?", new String[] { String.valueOf(channelId) });
	}

	public static int deleteByKey(ContentResolver cr, long channelId, long contentInfoId) {
		return cr.delete(TABLE_NAME, "channel_id=? and content_info_id=?", new String[] { String.valueOf(channelId), String.valueOf(contentInfoId) });
	}

	/**
	 * Unlike deleteByChannelId, this removes only the content rows and leaves the page rows for
	 * their content ids in place.
	 */
	public static void deleteContentByChannelId(ContentResolver cr, Long channelId) {
		cr.delete(TABLE_NAME, "channel_id=?", new String[] { String.valueOf(channelId) });
	}

	/**
	 * Reads the first row whose content_info_id matches and returns null when none matches or
	 * reading fails. Only the id, column index and title are filled; the share URL and page list
	 * are not.
	 */
	public static ContentInfo findById(ContentResolver resolver, long message_id) {
		Cursor cursor = resolver.query(ChannelContentInfoTable.CONTENT_URI, null, "content_info_id =? ", new String[] { String.valueOf(message_id) }, null);
		ContentInfo info = null;
		try {
			while (cursor.moveToNext()) {
				info = new ContentInfo();
				info.setContentInfoId(cursor.getLong(1));
				info.setColumnIndex(cursor.getLong(3));
				info.setTitle(cursor.getString(5));
				break;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return info;
	}

	/**
	 * Returns column 1 of each row for the channel as strings, skipping SQL NULLs. The result is
	 * an empty list when nothing matches, and null when the cursor is null or reading throws.
	 */
	public static List<String> getAllContId(ContentResolver cr, long channelId) {
		Cursor cursor = null;
		List<String> list = null;
		try {
			cursor = cr.query(TABLE_NAME, null, "channel_id=?", new String[] { String.valueOf(channelId) }, null);
			if (cursor != null) {
				list = new ArrayList<String>();
				while (cursor.moveToNext()) {
					String contId = cursor.getString(1);
					if (contId != null) {
						list.add(contId);
					}
				}
			}
		} catch (Exception e) {
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Builds the full content list for a channel in content_column_index order, running one page
	 * query per content row, so a channel with n content rows costs n+1 queries.
	 */
	public static ArrayList<ContentInfo> getChannelContentInforById(ContentResolver resolver, long channelId) {
		String[] args = { String.valueOf(channelId) };
		Cursor cursor = null;
		ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
		// Any error ends the loop, and the items collected so far are returned.
		try {
			cursor = resolver.query(ChannelContentInfoTable.CONTENT_URI, null, "channel_id =? ", args, "content_column_index");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContentInfo info = new ContentInfo();
					ArrayList<PageInfo> pageArrlist = new ArrayList<PageInfo>();
					info.setContentInfoId(cursor.getLong(1));
					info.setColumnIndex(cursor.getLong(3));
					info.setTitle(cursor.getString(5));
					info.setShareImageUrl(cursor.getString(6));
					String[] agContId = { String.valueOf(info.getContentInfoId()) };
					// Pages for this content are read in loc_page_index order and copied field by
					// field from fixed column positions.
					Cursor cursorPageInfo = resolver.query(PageInfoTable.CONTENT_URI, null, "content_info_id =?", agContId, "loc_page_index");
					if (cursorPageInfo != null) {
						while (cursorPageInfo.moveToNext()) {
							PageInfo pageInfo = new PageInfo();
							pageInfo.setContentType(cursorPageInfo.getLong(4));
							pageInfo.setLocColIndex(cursorPageInfo.getLong(3));
							pageInfo.setLocPageIndex(cursorPageInfo.getLong(0));
							pageInfo.setVideoID(cursorPageInfo.getLong(5));
							pageInfo.setResourceURI(cursorPageInfo.getString(6));
							pageInfo.setPageId(cursorPageInfo.getLong(1));
							pageInfo.setCephDashUrl(cursorPageInfo.getString(7));
							pageInfo.setReadMoreUrl(cursorPageInfo.getString(8));
							pageInfo.setPageContentClassification(cursorPageInfo.getString(9));
							pageInfo.setPageContentSource(cursorPageInfo.getString(10));
							pageInfo.setPageDisplaySource(cursorPageInfo.getString(11));
							pageArrlist.add(pageInfo);
						}
						info.setPageList(pageArrlist);
						cursorPageInfo.close();
					} else {
						info = null;
					}
					if (info != null) {
						list.add(info);
					}
				}
			}
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Every row is read, giving one entry per distinct key. Exceptions from the query
	 * are not caught here and reach the caller.
	 */
	public static HashMap<String, Long> getChannelContentMap(ContentResolver cr) {
		Cursor cursor = null;
		HashMap<String, Long> hashMap = new HashMap<String, Long>();
		try {
			cursor = cr.query(TABLE_NAME, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column 0 gives the first part of the key, and column 1 gives both the second
					// part and the value. A row with 5 and 7 stores "5_7" -> 7, and a repeated
					// pair overwrites the same entry.
					hashMap.put(getChannelProfileMapKey(cursor.getLong(0), cursor.getLong(1)), cursor.getLong(1));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return hashMap;
	}

	/**
	 * Returns column 0 of the first row for this content id, or 0 when none matches or reading
	 * fails.
	 */
	public static long getChannelIdByStoryId(ContentResolver resolver, long contentInfoId) {
		Cursor cursor = resolver.query(ChannelContentInfoTable.CONTENT_URI, null, "content_info_id =? ", new String[] { String.valueOf(contentInfoId) }, null);
		long channelId = 0;
		try {
			while (cursor.moveToNext()) {
				channelId = cursor.getLong(0);
				break;
			}
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return channelId;
	}

	/**
	 * The key joins channelId, "_" and global_channel_id. For example, 5 and 7 give "5_7".
	 */
	public static String getChannelProfileMapKey(long channelId, long global_channel_id) {
		// %s prints each long in plain decimal, so -3 and 7 give "-3_7" with no digit grouping.
		return String.format("%s%s%s", channelId, "_", global_channel_id);
	}

	/**
	 * Reads column 2 of the first row for the channel with no sort order, so with several rows the
	 * value depends on the order the provider returns; it is 0 when there are none.
	 */
	public static long getContentVer(ContentResolver resolver, Long channel_id) {
		Cursor cursor = null;
		long globalVer = 0;
		try {
			cursor = resolver.query(ChannelContentInfoTable.CONTENT_URI, null, "channel_id =? ", new String[] { String.valueOf(channel_id) }, null);
			while (cursor != null && cursor.moveToNext()) {
				globalVer = cursor.getLong(2);
				break;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return globalVer;
	}

	/**
	 * Same as getChannelContentInforById but without the page query, so items carry no page list
	 * and each matching row yields one item.
	 */
	public static ArrayList<ContentInfo> getOnlyChannelInfoByChannelId(ContentResolver resolver, long channelId) {
		String[] args = { String.valueOf(channelId) };
		Cursor cursor = null;
		ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
		try {
			cursor = resolver.query(ChannelContentInfoTable.CONTENT_URI, null, "channel_id =? ", args, "content_column_index");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContentInfo info = new ContentInfo();
					info.setContentInfoId(cursor.getLong(1));
					info.setColumnIndex(cursor.getLong(3));
					info.setTitle(cursor.getString(5));
					info.setShareImageUrl(cursor.getString(6));

					list.add(info);
				}
			}
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Tries an update keyed on channel and content id and inserts only when no row changed. Any
	 * exception from either call is dropped, so the caller cannot tell whether the write happened.
	 */
	public static void insertOrUpdate(ContentResolver cr, ContentValues values, long channelId, long contentInfoId) {
		try {
			int row = updateContentInfo(cr, values, channelId, contentInfoId);
			if (row <= 0) {
				cr.insert(TABLE_NAME, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Inspects only the first row of the whole table, with no filter or order. An empty table or a
	 * failure gives false.
	 */
	public static boolean isChannelShareContentURLNull(ContentResolver cr) {
		Cursor cursor = null;
		boolean isNull = false;
		try {
			cursor = cr.query(ChannelContentInfoTable.CONTENT_URI, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if (cursor.getString(6) == null) {
					isNull = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isNull;
	}

	public static int updateContentInfo(ContentResolver cr, ContentValues values, long channelId, long contentInfoId) {
		return cr.update(TABLE_NAME, values, "channel_id=? and content_info_id=?", new String[] { String.valueOf(channelId), String.valueOf(contentInfoId) });
	}

}
