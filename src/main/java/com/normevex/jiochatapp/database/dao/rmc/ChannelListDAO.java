/*
 * Keeps the local list of channels through a ContentResolver, one row per channel_id with its
 * server list id, global id, version and several status flags. Rows are written by
 * createContentValues plus bulkInsert or insertOrUpdate, and the flags are changed later by the
 * update methods. Readers scan the table and read columns by fixed position, and most of them skip
 * rows whose channel id is 0. Every reader catches exceptions and returns what it gathered or a
 * default, while insertOrUpdate and the update and delete helpers let exceptions reach the caller.
 */
package com.normevex.jiochatapp.database.dao.rmc;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.normevex.jiochatapp.database.table.rmc.ChannelContentInfoTable;
import com.normevex.jiochatapp.database.table.rmc.ChannelListTable;

import com.normevex.jiochatapp.model.rmc.ChannelPartProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The lint hint is silenced because the lookups here return HashMaps keyed by Long rather than
 * SparseArrays.
 */
@SuppressLint("UseSparseArrays")
public class ChannelListDAO {
	public static final Uri TABLE_NAME = ChannelListTable.CONTENT_URI;

	public static void bulkInsert(ContentResolver cr, ContentValues[] values) {
		cr.bulkInsert(TABLE_NAME, values);
	}

	public static void clear(ContentResolver cr) {
		cr.delete(TABLE_NAME, null, null);
	}

	/**
	 * Returns 1 when at least one row has this channel_id and 0 otherwise, including when the
	 * query fails; it is a flag, not a row count.
	 */
	public static int contains(ContentResolver resolver, long channelId) {
		Cursor cursor = null;
		int rowCount = 0;
		try {
			cursor = resolver.query(TABLE_NAME, null, "channel_id=?", new String[] { String.valueOf(channelId) }, null);
			while (cursor != null && cursor.moveToNext()) {
				rowCount = 1;
				break;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rowCount;
	}

	/**
	 * Only the three ids and a server_channel_status of 1 are set in rows built here.
	 */
	public static ContentValues createContentValues(long serverChannelListId, long channelId, long channelGlobalId) {
		ContentValues values = new ContentValues();
		values.put("server_channel_list_id", serverChannelListId);
		values.put("channel_id", channelId);
		values.put("channel_global_id", channelGlobalId);
		values.put("server_channel_status", 1);

		return values;
	}

	public static void deleteByKey(ContentResolver cr, long channelId) {
		// delete channel
		cr.delete(TABLE_NAME, "channel_id=?", new String[] { String.valueOf(channelId) });
	}

	/**
	 * Lists channel ids from column 1 in channel_global_id order, leaving out 0; duplicates are
	 * kept.
	 */
	public static ArrayList<Long> getAllKeys(ContentResolver cr) {
		Cursor cursor = null;
		ArrayList<Long> keys = new ArrayList<Long>();
		try {
			cursor = cr.query(TABLE_NAME, null, null, null, "channel_global_id");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					long channel_id = cursor.getLong(1);
					if (channel_id != 0) {
						keys.add(channel_id);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return keys;
	}

	/**
	 * Maps column 1 to a summary built from columns 2 and 3. When two rows share a channel id, the
	 * later row wins.
	 */
	public static HashMap<Long, ChannelSummaryInfo> getChannelIdMap(ContentResolver cr) {
		Cursor cursor = null;
		HashMap<Long, ChannelSummaryInfo> hashMap = new HashMap<Long, ChannelSummaryInfo>();
		try {
			cursor = cr.query(TABLE_NAME, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					long channelId = cursor.getLong(1);

					long serverChannelListId = cursor.getLong(2);
					long channelGlobalId = cursor.getLong(3);
					if (channelId != 0) {
						ChannelSummaryInfo info = new ChannelSummaryInfo();
						info.setChannelId(channelId);
						info.setServerChannelListId(serverChannelListId);
						info.setChannelGlobalId(channelGlobalId);
						hashMap.put(channelId, info);
					}

				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return hashMap;
	}

	/**
	 * versionId is matched against server_channel_list_id, so this lists the channels saved under
	 * one server list value.
	 */
	public static ArrayList<Long> getChannelListIdByVersion(ContentResolver cr, long versionId) {
		Cursor cursor = null;
		ArrayList<Long> channelIds = new ArrayList<Long>();
		try {
			cursor = cr.query(TABLE_NAME, null, "server_channel_list_id=?", new String[] { String.valueOf(versionId) }, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					long channel_id = cursor.getLong(1);
					if (channel_id != 0) {
						channelIds.add(channel_id);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return channelIds;
	}

	/**
	 * Profiles come in channel_global_id order, and the LinkedHashMap keeps that order when
	 * iterated. A repeated channel id replaces the value but keeps its first position. Column 4
	 * goes into seq.
	 */
	public static LinkedHashMap<Long, ChannelPartProfile> getChannelPartProfiles(ContentResolver cr) {
		Cursor cursor = null;
		LinkedHashMap<Long, ChannelPartProfile> profiles = new LinkedHashMap<Long, ChannelPartProfile>();
		try {
			cursor = cr.query(TABLE_NAME, null, null, null, "channel_global_id");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChannelPartProfile profile = new ChannelPartProfile();
					long channel_id = cursor.getLong(1);
					cursor.getInt(6);
					cursor.getInt(9);
					int status = cursor.getInt(4);
					if (channel_id != 0) {
						profile.seq = status;
						profiles.put(channel_id, profile);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return profiles;
	}

	/**
	 * Only rows whose channel_update_logo_url is 0 are returned, so the map lists channels last
	 * marked with 0 through updateChannelRead. Columns are looked up by name here rather than by
	 * position.
	 */
	public static HashMap<Long, Integer> getChannelVideoStatus(ContentResolver cr) {
		Cursor cursor = null;
		HashMap<Long, Integer> hashMap = new HashMap<Long, Integer>();
		try {
			cursor = cr.query(TABLE_NAME, null, "channel_update_logo_url = 0", null, null);
			if (cursor != null) {
				int sever_channel_check = cursor.getColumnIndex("sever_channel_check");
				int channel_update_logo_url = cursor.getColumnIndex("channel_update_logo_url");
				while (cursor.moveToNext()) {
					long channelId = cursor.getLong(1);
					cursor.getInt(sever_channel_check);
					int status = cursor.getInt(channel_update_logo_url);
					hashMap.put(channelId, status);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return hashMap;
	}

	/**
	 * Queries the content info URI, not this class's table, filtered by channel_id, and fills the
	 * summary from columns 2 to 4 of the first row. A fresh object is returned even when no row
	 * matches, with none of these setters called.
	 */
	public static ChannelSummaryInfo getLocalChannelByChannelId(ContentResolver resolver, long channelId) {
		Cursor cursor = null;
		ChannelSummaryInfo channelInfo = new ChannelSummaryInfo();
		try {
			cursor = resolver.query(ChannelContentInfoTable.CONTENT_URI, null, "channel_id =? ", new String[] { String.valueOf(channelId) }, null);
			while (cursor != null && cursor.moveToNext()) {
				long server_channel_list_id = cursor.getLong(2);
				long channel_global_id = cursor.getLong(3);
				long channelVersion = cursor.getLong(4);

				channelInfo.setChannelId(channelId);
				channelInfo.setServerChannelListId(server_channel_list_id);
				channelInfo.setChannelGlobalId(channel_global_id);
				channelInfo.setChannelVersion(channelVersion);
				break;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return channelInfo;
	}

	/**
	 * Returns every non-zero channel with its version from column 4, in the provider's default
	 * order.
	 */
	public static ArrayList<ChannelSummaryInfo> getLocalChannelList(ContentResolver cr) {
		Cursor cursor = null;
		ArrayList<ChannelSummaryInfo> channels = new ArrayList<ChannelSummaryInfo>();
		try {
			cursor = cr.query(TABLE_NAME, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					long channelId = cursor.getLong(1);
					long serverChannelListId = cursor.getLong(2);
					long channelGlobalId = cursor.getLong(3);
					if (channelId != 0) {
						ChannelSummaryInfo info = new ChannelSummaryInfo();
						info.setChannelId(channelId);
						info.setServerChannelListId(serverChannelListId);
						info.setChannelGlobalId(channelGlobalId);
						info.setChannelVersion(cursor.getLong(4));
						channels.add(info);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return channels;
	}

	/**
	 * Like getLocalChannelList, but keeps only rows whose column 8 is 0 or negative; a row with 1
	 * there is left out.
	 */
	public static ArrayList<ChannelSummaryInfo> getNeedRequstChannelList(ContentResolver cr) {
		Cursor cursor = null;
		ArrayList<ChannelSummaryInfo> channels = new ArrayList<ChannelSummaryInfo>();
		try {
			cursor = cr.query(TABLE_NAME, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					long channelId = cursor.getLong(1);
					long serverChannelListId = cursor.getLong(2);
					long channelGlobalId = cursor.getLong(3);
					int connectStatus = cursor.getInt(8);
					if (channelId != 0 && connectStatus <= 0) {
						ChannelSummaryInfo info = new ChannelSummaryInfo();
						info.setChannelId(channelId);
						info.setServerChannelListId(serverChannelListId);
						info.setChannelGlobalId(channelGlobalId);
						info.setChannelVersion(cursor.getLong(4));
						channels.add(info);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return channels;
	}

	/**
	 * Defaults to true: with no matching row playStatus stays 1, and a failure returns true
	 * directly. Only a stored column 7 of exactly 1 gives true, so 0 or 2 give false.
	 */
	public static boolean getPlayIntroVideoStatus(ContentResolver cr, long channel_id) {
		Cursor cursor = null;
		int playStatus = 1;
		try {
			cursor = cr.query(TABLE_NAME, null, "channel_id=?", new String[] { String.valueOf(channel_id) }, null);
			while (cursor != null && cursor.moveToNext()) {
				playStatus = cursor.getInt(7);
				break;
			}
		} catch (Exception e) {
			return true;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return playStatus == 1;
	}

	/**
	 * Updates first and inserts when nothing matched; unlike the content DAO, exceptions are not
	 * caught here.
	 */
	public static void insertOrUpdate(ContentResolver cr, ContentValues values, long channelId) {
		int row = updateSummaryInfo(cr, values, channelId);
		if (row <= 0) {
			cr.insert(TABLE_NAME, values);
		}
	}

	/**
	 * Sets server_channel_need_play_introvideo on every row at once; updateChannelIntrovideoStatus
	 * does the same for one channel.
	 */
	public static void updateAllCheck(ContentResolver cr, int check) {
		ContentValues values = new ContentValues();
		values.put("server_channel_need_play_introvideo", check);
		cr.update(TABLE_NAME, values, null, null);
	}

	public static void updateChannelIntrovideoStatus(ContentResolver cr, long channel_id, int isPlayIntroVideo) {
		ContentValues values = new ContentValues();
		values.put("server_channel_need_play_introvideo", isPlayIntroVideo);
		cr.update(TABLE_NAME, values, "channel_id=?", new String[] { String.valueOf(channel_id) });
	}

	/**
	 * Writes the same value to both sever_channel_check and channel_update_logo_url, so writing 0
	 * makes the channel appear in getChannelVideoStatus.
	 */
	public static void updateChannelRead(ContentResolver cr, long channel_id, int check) {
		ContentValues values = new ContentValues();
		values.put("sever_channel_check", check);
		values.put("channel_update_logo_url", check);
		cr.update(TABLE_NAME, values, "channel_id=?", new String[] { String.valueOf(channel_id) });
	}

	/**
	 * There is no selection, so the values go to every row; the result is how many rows changed.
	 */
	public static int updateStatus(ContentResolver cr, ContentValues values) {
		return cr.update(TABLE_NAME, values, null, null);
	}

	public static int updateStatusWithKey(ContentResolver cr, ContentValues values, long channelId) {
		return cr.update(TABLE_NAME, values, "channel_id=?", new String[] { String.valueOf(channelId) });
	}

	/**
	 * Uses the same selection as updateStatusWithKey. insertOrUpdate counts on this returning 0
	 * for an unknown channel to trigger its insert.
	 */
	public static int updateSummaryInfo(ContentResolver cr, ContentValues values, long channelId) {
		return cr.update(TABLE_NAME, values, "channel_id=?", new String[] { String.valueOf(channelId) });
	}

}
