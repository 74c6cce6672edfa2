/*
 * Keeps one user's SQLite schema current. createTable builds every table in its latest layout
 * inside a single transaction. upgradeTable checks each version threshold in turn and applies
 * ALTERs, new tables, row deletes and data migrations, so an older database ends up with the same
 * columns. Steps that add columns are guarded by isCreated or by oldVersion >= 23, because tables
 * created earlier in the same pass already have those columns and a second ADD COLUMN would fail.
 * Some steps also delete files, or start ClearRMCVideoCacheTask, which deletes RMC media folders
 * and then clears the channel records and the stored list version.
 */
package com.normevex.jiochatapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.emoji2.text.p_2;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.model.chat.MessageLastToShow;
import com.normevex.jiochatapp.model.chat.RCSSession;

import app.channel.loader.ChannelContentLoader;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.io.FileUtils;
import phonetype.ScreenUtils;
import util.StringUtils;
import settings.SettingsBase;

import java.io.File;
import java.util.ArrayList;

public class UserHelper extends DBHelper
{
  private static final String  TAG      = "UserHelper";
  /**
   * Holds the cleanup task most recently started by prepareDashStreamingAfterUpgrade; it stays
   * null until an upgrade from below version 42 runs with AppContextHolder.instance set.
   */
  private ClearRMCVideoCacheTask mTask = null;
  /**
   * Used to resolve storage paths in getJioAssistantPortraitName and the cleanup task, and passed
   * to ChatsDAO when old messages are decoded during the version 13 migration.
   */
  private Context              mContext;
  /**
   * Current user's id; the version 36 step deletes the RCSGroup rows whose group_creator_id equals
   * it.
   */
  private long                 mUserID;
  /**
   * The database name goes straight to DBHelper; context and userID are kept for the upgrade
   * helpers, which run after construction.
   */
  public UserHelper(Context context, String dbname, long userID)
  {
    super(context, dbname);
    this.mContext = context;
    this.mUserID = userID;
  }

  // Recreates the contact tables with the current schema
  private void contactSyncDBUpgrade(Context context, SQLiteDatabase db)
  {
    // All four statements share one try, so the first one that throws skips the rest and the error
    // is dropped. For example, if tcontact is missing, its DROP fails and neither table is
    // recreated here.
    try
    {
      // Dropping discards every stored contact and mapping row; both tables come back empty with
      // the current columns.
      db.execSQL("DROP TABLE tcontact");
      db.execSQL("DROP TABLE phone_book_map");
      // Matches the tcontact statement in createTable, so a schema change must go into both. The
      // ON CONFLICT REPLACE rule means that inserting contact_id 5 with mobile_num "123" a second
      // time replaces the earlier row instead of failing.
      db.execSQL("CREATE TABLE IF NOT EXISTS tcontact (_id INTEGER PRIMARY KEY   AUTOINCREMENT, contact_id INT64 DEFAULT -1 ,mobile_num TEXT,mobile_num_native TEXT,phone_book_name TEXT,phone_book_pinyin TEXT,user_id INT64,phone_book_display_name TEXT,rcs_name TEXT,rcs_pinyin TEXT,rcs_data BLOB,rcs_avatar TEXT,phone_book_data BLOB,active_status INTEGER,is_black INTEGER,is_hide INTEGER,is_native_added INTEGER DEFAULT -1,card_version LONG DEFAULT -1, reverse_sync INTEGER, last_updated_timestamp INT64 NOT NULL DEFAULT CURRENT_TIMESTAMP, CONSTRAINT uniqueTContact UNIQUE (contact_id,mobile_num) ON CONFLICT REPLACE);");
      db.execSQL("CREATE TABLE IF NOT EXISTS phone_book_map (contact_id INT64,new_contact_id INT64,lookup_key TEXT,contact_version TEXT );");
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Every CREATE uses IF NOT EXISTS, so running this against a database that already has some
   * tables only adds the missing ones. endTransaction in the finally block commits only if
   * setTransactionSuccessful was reached, so an exception before that point rolls back every table
   * created so far.
   */
  @Override
  public void createTable(SQLiteDatabase db)
  {
    db.beginTransaction();

    try
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS settings (setting_key TEXT PRIMARY KEY,setting_value TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS task_queue (task_id TEXT,task_type INTEGER,task_content BLOB );");

      // is_show and is_delete default to 1 and max_version to 0; last_message and draft_message
      // hold encoded blobs that updateSessionLastMessage fills during the version 13 migration.
      db.execSQL("CREATE TABLE IF NOT EXISTS session (session_id TEXT,peerid INT64,mobile_number TEXT,session_type INTEGER,name TEXT,user_ids TEXT,is_top INTEGER,is_show INTEGER DEFAULT 1,is_delete INTEGER DEFAULT 1,max_version INT64 DEFAULT 0,last_message BLOB,draft_message BLOB);");

      db.execSQL("CREATE TABLE IF NOT EXISTS emoticon (e_id  INTEGER PRIMARY KEY autoincrement,width  INTEGER,height INTEGER,local  INTEGER,status  INTEGER,package_id INT64,package_token TEXT,file_size INTEGER,icon_size INTEGER,path TEXT,icon_path TEXT,file_id TEXT,icon_id TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS recent_emoticon (e_id  INTEGER PRIMARY KEY autoincrement,gif_shop  INTEGER,last_use_time INT64,package_token TEXT,file_size INTEGER,file_id TEXT,smile_code TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS emoticon_my (sequence  INT64,version INT64,progress  INTEGER,status INTEGER,payType TEXT,isNew INTEGER,id INT64,size INT64, price TEXT,descProgress INTEGER,hasUpload INTEGER,panelNorthPath TEXT,panelSelectPath TEXT,panelThumbPath TEXT,descImgPath TEXT,localSequence INTEGER,isOrdered INTEGER,path TEXT,downloadIndex INTEGER,blocksize INTEGER,name TEXT,token TEXT,description TEXT,developers TEXT,thumbPath  TEXT,thumbid TEXT,thumbsize INTEGER,descimageid TEXT,descimagesize INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS group_mapping (group_id INT64,user_id INT64);");

      // group_version is the column resetGroupVersion sets to 0 at the version 14 and 46 steps.
      db.execSQL("CREATE TABLE IF NOT EXISTS RCSGroup (group_id INT64 PRIMARY KEY,group_name TEXT,group_max_count INTEGER,group_version INT64,group_creator_id INT64,group_message_type INTEGER,group_is_top INTEGER,group_portrait_id TEXT,group_share_link TEXT,group_portrait_size INT64,group_last_access_time INT64 DEFAULT 0,group_type INTEGER DEFAULT 0,can_member_add INTEGER DEFAULT 1);");

      db.execSQL("CREATE TABLE IF NOT EXISTS favorite_msg(msg_id TEXT PRIMARY KEY,key INT64,insert_time INT64,message_value BLOB,sync_server INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS session_theme (id  INTEGER PRIMARY KEY autoincrement,theme_id INT64,user_id INT64,token TEXT,name TEXT,status INTEGER,is_inner INTEGER,theme_path TEXT,icon_path TEXT,md5 TEXT);");

      // One row per peer, keyed by peer_id; the version 10 step deletes the rows for peers whose
      // ids fall in the range 100000 to 200000, both ends excluded.
      db.execSQL("CREATE TABLE IF NOT EXISTS session_infos (peer_id INT64 PRIMARY KEY,unread_count INTEGER,max_sequence INT64,status INTEGER,last_read_seq INT64,offline_read_count INTEGER,call_log_unread_count INTEGER,offline_last_read_seq INT64,call_log_last_missed_type INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS calllog (_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,date LONG,duration INTEGER,type INTEGER,name TEXT,numberlabel TEXT,matched_number TEXT,formatted_number TEXT,is_read INTEGER,base_call_type INTEGER DEFAULT 0,user_id TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS sys_contacts_backup (contact_id INT64,sys_key TEXT);");
      db.execSQL("CREATE TABLE IF NOT EXISTS cloud_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,cloud_key TEXT,contact_data BLOB,contact_status INTEGER);");
      db.execSQL("CREATE TABLE IF NOT EXISTS tcontact (_id INTEGER PRIMARY KEY   AUTOINCREMENT, contact_id INT64 DEFAULT -1 ,mobile_num TEXT,mobile_num_native TEXT,phone_book_name TEXT,phone_book_pinyin TEXT,user_id INT64,phone_book_display_name TEXT,rcs_name TEXT,rcs_pinyin TEXT,rcs_data BLOB,rcs_avatar TEXT,phone_book_data BLOB,active_status INTEGER,is_black INTEGER,is_hide INTEGER,is_native_added INTEGER DEFAULT -1,card_version LONG DEFAULT -1, reverse_sync INTEGER, last_updated_timestamp INT64 NOT NULL DEFAULT CURRENT_TIMESTAMP, CONSTRAINT uniqueTContact UNIQUE (contact_id,mobile_num) ON CONFLICT REPLACE);");
      db.execSQL("CREATE TABLE IF NOT EXISTS favor_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,contact_key TEXT,phone_no TEXT, phone_contact_id TEXT,sync_status INTEGER );");

      db.execSQL("CREATE TABLE IF NOT EXISTS social_contact (user_id  INT64 PRIMARY KEY,user_cover  BLOB);");

      db.execSQL("CREATE TABLE IF NOT EXISTS social_comment (comment_id  INT64 PRIMARY KEY,comment_type  INTEGER,from_id  INT64,to_id  INT64,topic_id  INT64,comment_time  INT64,comment_content TEXT,is_read INTEGER,is_delete INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS social_topic (topic_id  INT64 PRIMARY KEY,topic_version  INT64);");

      db.execSQL("CREATE TABLE IF NOT EXISTS social_topic_info (topic_msg_id TEXT,topic_id INT64,user_id  INT64,topic_content  TEXT,topic_time  INT64,topic_version  INT64,topic_location  TEXT,topic_blob  BLOB,topic_stats  INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS social_contact_notify (message_id TEXT,from_id INT64,notify_type INTEGER,notify_status INTEGER,notify_datetime INT64,rcs_name TEXT,notify_read INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS notify_contacts (item_id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,user_id INT64,view_state INTEGER,time TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS phone_version (phone_number TEXT,contact_id INT64 ,contact_version INT64);");
      db.execSQL("CREATE TABLE IF NOT EXISTS phone_book_map (contact_id INT64,new_contact_id INT64,lookup_key TEXT,contact_version TEXT );");

      db.execSQL("CREATE TABLE IF NOT EXISTS PublicAccountTable (public_id INT64 PRIMARY KEY,public_name TEXT,public_portrait_id TEXT,public_description TEXT,public_isreveive_message INT64,public_is_attentive INT64,public_is_official INTEGER,public_menu_content BLOB,public_follow_type  INT64,public_card_version INT64,public_is_forward_allowed INT64,public_web_url TEXT,public_banner_url TEXT,public_is_chrometab_support_required INT64,public_pin_to_chat INT64,public_channel_from_tag  TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS PublicRecommendTable (public_id INT64 PRIMARY KEY,public_name TEXT,public_portrait_id TEXT,public_description TEXT,public_isreveive_message INT64,public_is_attentive INT64,public_is_official INTEGER,public_follow_type INT64,public_card_version INT64,public_is_forward_allowed INT64,public_pin_to_chat INT64,public_channel_from_tag TEXT);");

      // The recommended sticker banners (StickerRecommendDao; PushNotifyHandler writes the rows).
      db.execSQL("CREATE TABLE IF NOT EXISTS StickerRecommendTable (id INT64 PRIMARY KEY,recommendimagetoken TEXT,recommendimagesize INT64,recommendimageorder INT64,recommendimageneedshow INTEGER);");

      // channel_id alone is the primary key, so a second row for the same channel fails to insert
      // here rather than being replaced, because no conflict clause is given.
      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_channel_list (server_channel_list_id INT64,channel_id INT64,channel_profile_version INT64,channel_content_version INT64,channel_global_id INT64, server_channel_status INTEGER, sever_channel_check INTEGER, server_channel_need_play_introvideo INTEGER, channel_get_response_ok INTEGER, channel_update_logo_url INTEGER,PRIMARY KEY (channel_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_channel_profile_info (channel_id INT64,channel_profile_version INT64,channel_name TEXT,channel_share_flag  INT64,intro_video_id INT64,channel_share_image_flag INT64,channel_share_icon_flag  INT64,transition_video_id INT64,end_video_id INT64,red_code INT64,green_code INT64,blue_code INT64,channel_tile_logo_image_url TEXT,channel_content_summary_info TEXT,channel_fav_mark_info INT64);");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_content_info (channel_id INT64,content_info_id INT64,channel_content_version INT64,content_column_index INT64,channel_content_summary_info TEXT, content_column_title TEXT, channel_content_share_image_url TEXT, PRIMARY KEY (channel_id, content_info_id));");

      // A page row is identified by page index, column index and content id together; rows that
      // share only the content id can coexist.
      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_content_page_info (loc_page_index INT64,page_id INT64, content_info_id INT64,content_column_index INT64,content_type INT64,video_id TEXT,resource_uri TEXT, ceph_dash_url TEXT, read_more_url TEXT, content_classification TEXT, content_source TEXT, content_display_source TEXT, PRIMARY KEY (loc_page_index, content_column_index, content_info_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_removed_video_info (channel_id INT64,content_info_id INT64,video_id INT64,is_introvideo INTEGER,PRIMARY KEY (channel_id, content_info_id, video_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_channels_table (server_channel_list_id INT64,channel_id INT64,channel_name TEXT,channel_global_id INT64,channel_tile_logo_image_url TEXT,channel_image_generation_mode TEXT,channel_content_summary_info TEXT,channel_profile_version INT64,channel_content_version INT64,server_channel_status INTEGER, sever_channel_check INTEGER, channel_get_response_ok INTEGER, channel_update_logo_url INTEGER,channel_share_flag  INT64,channel_share_image_flag INT64,channel_share_icon_flag  INT64,red_code INT64,green_code INT64,blue_code INT64,channel_fav_mark_info INT64,PRIMARY KEY (channel_id));");
      
      // Combines the rmc_content_info and rmc_content_page_info columns in one table, keyed by
      // channel, content id and page id.
      db.execSQL("CREATE TABLE IF NOT EXISTS stories (channel_id INT64,content_info_id INT64,channel_content_version INT64,content_column_index INT64,channel_content_summary_info TEXT, content_column_title TEXT, channel_content_share_image_url TEXT, loc_page_index INT64,page_id INT64, content_type INT64,video_id TEXT,resource_uri TEXT, ceph_dash_url TEXT, read_more_url TEXT, content_classification TEXT, content_source TEXT, content_display_source TEXT, PRIMARY KEY (channel_id, content_info_id,page_id));");
      
      // Marks the work up to here to be committed when endTransaction runs in the finally block.
      db.setTransactionSuccessful();
      // These later CREATE statements still run inside the open transaction, which ends only in
      // the finally block.
      db.execSQL("CREATE TABLE IF NOT EXISTS emoji_default (emoji_id  INTEGER PRIMARY KEY autoincrement,emoji_code TEXT,emoji_default_code TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS ParentMessage (msg_id TEXT,session_id TEXT,msg_type INTEGER,parent_message_id TEXT);");
      db.execSQL("CREATE TABLE IF NOT EXISTS GroceryTable (grocery_id TEXT,grocery_version TEXT,grocery_status TEXT,unit_list TEXT,product_list TEXT,brand_list TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS MsgReceiptDetailsTable (msg_id TEXT,session_id INT64,receiver_id INT64,receipt_id INT64 DEFAULT -1,delivery_time INT64,delivery_status INT64 DEFAULT -1,read_time INT64,get_message_delivery_details INTEGER,grp_msg_status_updated_in_database INTEGER);");

      db.execSQL("CREATE TABLE IF NOT EXISTS missed_calls (user_id INT64,session_key TEXT,session_id TEXT,name TEXT,type INTEGER,status TEXT,time LONG,group_id TEXT,hd_call_type INTEGER);");
      db.execSQL("CREATE TABLE IF NOT EXISTS MiniAppTable (app_id TEXT,name TEXT,icon TEXT,version TEXT,api_end_point TEXT,description TEXT,listener_type TEXT);");
      db.execSQL("CREATE TABLE IF NOT EXISTS google_play_app_review (event_name TEXT,event_id TEXT,count INTEGER,last_updated_date LONG,limit_count INTEGER, enable_status INTEGER DEFAULT 0, call_duration_in_second INTEGER );");

    }
    finally
    {
      // Commits if setTransactionSuccessful was reached; otherwise rolls back.
      db.endTransaction();
    }
  }

  /**
   * Each block runs when oldVersion is below its threshold, so an old database passes through
   * every later block in one call. Example: oldVersion 20 creates the rmc tables at the < 23 step,
   * skips every rmc ALTER guarded by >= 23, creates the public account tables and sets isCreated.
   */
  @Override
  public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    if (oldVersion < 10)
    {
      // Unlike the version 13 step, this ALTER has no try, so any failure here propagates to the
      // caller.
      db.execSQL("ALTER TABLE session ADD COLUMN max_version INT64;");
      // The ids are read and the cursor is closed before any table is dropped.
      ArrayList<String> sessionIds = getRobotSessionId(db);
      if (!sessionIds.isEmpty())
      {
        for (String sessionId : sessionIds)
        {
          // A null or empty id would give a meaningless table name, so it is skipped.
          if (TextUtils.isEmpty(sessionId))
            continue;

          // Each session keeps its messages in a table whose name buildTableName derives from the
          // prefix and the session id; the drop uses IF EXISTS because the table may never have
          // been created.
          String messageName = StringUtils.buildTableName("message", sessionId);
          StringBuilder sb = new StringBuilder(" DROP TABLE IF EXISTS ");
          sb.append(messageName);
          db.execSQL(sb.toString());
        }
        // Uses the same exclusive peer id range of 100000 to 200000 as getRobotSessionId, so the
        // session rows and counters go together with the message tables dropped above.
        db.delete("session", "peerid>? and peerid<?", new String[]{String.valueOf(100000l), String.valueOf(200000l)});
        db.delete("session_infos", "peer_id>? and peer_id<?", new String[]{String.valueOf(100000l), String.valueOf(200000l)});
      }
    }

    if (oldVersion < 13)
    {
      // The outer catch also covers the two ALTERs. If either throws, for example because the
      // column already exists, the last-message migration is skipped and the error is dropped.
      try
      {
        String sql = "ALTER TABLE session ADD COLUMN last_message BLOB;";
        db.execSQL(sql);
        String sqlDraft = "ALTER TABLE session ADD COLUMN draft_message BLOB;";
        db.execSQL(sqlDraft);
        // The migration gets its own transaction: if updateSessionLastMessage throws,
        // setTransactionSuccessful is skipped and endTransaction undoes the partial updates.
        db.beginTransaction();
        try
        {
          updateSessionLastMessage(db);
          db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
          e.toString();
        }
        finally
        {
          db.endTransaction();
        }
      }
      catch (Exception e)
      {
        e.toString();
      }

    }
    if (oldVersion < 14)
    {
      db.execSQL("ALTER TABLE RCSGroup ADD COLUMN group_portrait_id TEXT;");
      db.execSQL("ALTER TABLE RCSGroup ADD COLUMN group_portrait_size INT64;");
      // Sets every group's stored version to 0 once the portrait columns exist, so each group row
      // has version 0 after this step.
      resetGroupVersion(db);
    }
    if (oldVersion < 15)
    {
      db.execSQL("ALTER TABLE session_infos ADD COLUMN last_read_seq INT64;");
      db.execSQL("ALTER TABLE session_infos ADD COLUMN offline_read_count INTEGER;");
      db.execSQL("ALTER TABLE session_infos ADD COLUMN offline_last_read_seq INT64;");
    }
    // Databases below 23 get the rmc tables created with their full current columns; this is why
    // the rmc ALTER steps further down require oldVersion >= 23.
    if (oldVersion < 23)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_channel_list (server_channel_list_id INT64,channel_id INT64,channel_profile_version INT64,channel_content_version INT64,channel_global_id INT64, server_channel_status INTEGER, sever_channel_check INTEGER, server_channel_need_play_introvideo INTEGER, channel_get_response_ok INTEGER, channel_update_logo_url INTEGER,PRIMARY KEY (channel_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_channel_profile_info (channel_id INT64,channel_profile_version INT64,channel_name TEXT,channel_share_flag  INT64,intro_video_id INT64,channel_share_image_flag INT64,channel_share_icon_flag  INT64,transition_video_id INT64,end_video_id INT64,red_code INT64,green_code INT64,blue_code INT64,channel_tile_logo_image_url TEXT,channel_content_summary_info TEXT,channel_fav_mark_info INT64);");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_content_info (channel_id INT64,content_info_id INT64,channel_content_version INT64,content_column_index INT64,channel_content_summary_info TEXT, content_column_title TEXT, channel_content_share_image_url TEXT, PRIMARY KEY (channel_id, content_info_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_content_page_info (loc_page_index INT64,page_id INT64, content_info_id INT64,content_column_index INT64,content_type INT64,video_id TEXT,resource_uri TEXT, ceph_dash_url TEXT, read_more_url TEXT, content_classification TEXT, content_source TEXT, content_display_source TEXT, PRIMARY KEY (loc_page_index, content_column_index, content_info_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_removed_video_info (channel_id INT64,content_info_id INT64,video_id INT64,is_introvideo INTEGER,PRIMARY KEY (channel_id, content_info_id, video_id));");
    }
    else if (oldVersion < 26)
    {
      db.execSQL("ALTER TABLE rmc_content_page_info ADD COLUMN page_id INT64;");
      db.execSQL("ALTER TABLE rmc_content_info ADD COLUMN content_column_title TEXT;");
      db.execSQL("ALTER TABLE rmc_channel_profile_info ADD COLUMN channel_share_flag INT64 DEFAULT 1;");
      db.execSQL("ALTER TABLE rmc_channel_profile_info ADD COLUMN channel_share_image_flag INT64 DEFAULT 1;");
      db.execSQL("ALTER TABLE rmc_channel_profile_info ADD COLUMN channel_share_icon_flag INT64 DEFAULT 1;");
    }
    // Records whether the public account tables were just created with every current column, so
    // the later ADD COLUMN steps for those tables must be skipped.
    boolean isCreated = false;
    if (oldVersion < 21)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS PublicAccountTable (public_id INT64 PRIMARY KEY,public_name TEXT,public_portrait_id TEXT,public_description TEXT,public_isreveive_message INT64,public_is_attentive INT64,public_is_official INTEGER,public_menu_content BLOB,public_follow_type  INT64,public_card_version INT64,public_is_forward_allowed INT64,public_web_url TEXT,public_banner_url TEXT,public_is_chrometab_support_required INT64,public_pin_to_chat INT64,public_channel_from_tag  TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS PublicRecommendTable (public_id INT64 PRIMARY KEY,public_name TEXT,public_portrait_id TEXT,public_description TEXT,public_isreveive_message INT64,public_is_attentive INT64,public_is_official INTEGER,public_follow_type INT64,public_card_version INT64,public_is_forward_allowed INT64,public_pin_to_chat INT64,public_channel_from_tag TEXT);");
      isCreated = true;
    }
    if (oldVersion < 22)
    {
      // Returns null when no matching contact has a portrait name, and in that case nothing is
      // deleted.
      String normevexInroduceName = getJioAssistantPortraitName(db);
      if (!TextUtils.isEmpty(normevexInroduceName))
      {
        FileUtils.deleteDirectory(normevexInroduceName);
      }
    }
    if (oldVersion < 24)
    {
      // Removes the recent sticker rows with gif_shop 0 for this one package token, before the two
      // call-log counter columns are added.
      db.delete("recent_emoticon", "gif_shop=? AND package_token=?", new String[]{"0", "9fd687f8fe46480d8c89c30b5_jiozenstickers"});

      db.execSQL("ALTER TABLE session_infos ADD COLUMN call_log_unread_count INTEGER;");
      db.execSQL("ALTER TABLE session_infos ADD COLUMN call_log_last_missed_type INTEGER;");
    }
    // Example: oldVersion 22 skips the < 21 creation, leaves isCreated false and so gets this
    // ALTER; oldVersion 18 created the tables with public_follow_type already and skips it.
    if (oldVersion < 25 && !isCreated)
    {
      db.execSQL("ALTER TABLE PublicRecommendTable ADD COLUMN public_follow_type INT64;");
      db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_follow_type INT64;");
    }
    // Unlike the ALTER step above, this CREATE runs whether or not isCreated is set.
    if (oldVersion < 25)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS emoji_default (emoji_id  INTEGER PRIMARY KEY autoincrement,emoji_code TEXT,emoji_default_code TEXT);");
    }
    // Same isCreated guard as the version 25 step, for the pin-to-chat column.
    if (oldVersion < 29 && !isCreated)
    {
      db.execSQL("ALTER TABLE PublicRecommendTable ADD COLUMN public_pin_to_chat INT64;");
      db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_pin_to_chat INT64;");
    }
    if (oldVersion < 30 && !isCreated)
    {
      db.execSQL("ALTER TABLE PublicRecommendTable ADD COLUMN public_is_forward_allowed INT64;");
      db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_is_forward_allowed INT64;");
    }

    if (oldVersion < 32)
    {
      // Runs whatever isCreated is, because tcontact is not part of the public account tables; at
      // version 44 contactSyncDBUpgrade recreates tcontact anyway.
      db.execSQL("ALTER TABLE tcontact ADD COLUMN reverse_sync INTEGER DEFAULT 0;");
      if (!isCreated)
      {
        db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_web_url TEXT;");
        db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_banner_url TEXT;");
      }
    }

    // The lower bound skips databases whose rmc tables were just created at the < 23 step with
    // these columns included.
    if (oldVersion < 33 && oldVersion >= 23)
    {
      db.execSQL("ALTER TABLE rmc_content_info ADD COLUMN channel_content_share_image_url TEXT;");
      db.execSQL("ALTER TABLE rmc_channel_profile_info ADD COLUMN channel_tile_logo_image_url TEXT;");
    }
    // Both this block and the next one test < 34, so they run as one unit in this order.
    if (oldVersion < 34)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS ParentMessage (msg_id TEXT,session_id TEXT,msg_type INTEGER,parent_message_id TEXT);");
      db.execSQL("CREATE TABLE IF NOT EXISTS GroceryTable (grocery_id TEXT,grocery_version TEXT,grocery_status TEXT,unit_list TEXT,product_list TEXT,brand_list TEXT);");
    }
    if (oldVersion < 34)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS MsgReceiptDetailsTable (msg_id TEXT,session_id INT64,receiver_id INT64,receipt_id INT64 DEFAULT -1,delivery_time INT64,delivery_status INT64 DEFAULT -1,read_time INT64,get_message_delivery_details INTEGER,grp_msg_status_updated_in_database INTEGER);");
      // Removes every unread and sequence row; no filter is given, so the table is left empty.
      db.delete("session_infos", null, null);
    }
    if (oldVersion < 35)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS missed_calls (user_id INT64,session_key TEXT,session_id TEXT,name TEXT,type INTEGER,status TEXT,time LONG,group_id TEXT,hd_call_type INTEGER);");
    }
    if (oldVersion < 36)
    {
      // Deletes the groups whose creator is the current user before the share link column is
      // added; mUserID is a long, so only digits go into the quoted SQL value.
      db.execSQL("DELETE FROM RCSGroup WHERE group_creator_id = '" + mUserID + "'");
      db.execSQL("ALTER TABLE RCSGroup ADD COLUMN group_share_link TEXT;");
    }
    if (oldVersion < 37 && !isCreated)
    {
      db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_is_chrometab_support_required INT64;");
    }
    if (oldVersion < 38)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS MiniAppTable (app_id TEXT,name TEXT,icon TEXT,version TEXT,api_end_point TEXT,description TEXT,listener_type TEXT);");
    }
    // Both new columns get a default of 0, so existing group rows read 0 without a separate
    // update.
    if (oldVersion < 40)
    {
      db.execSQL("ALTER TABLE RCSGroup ADD COLUMN group_type INTEGER DEFAULT 0;");
      db.execSQL("ALTER TABLE RCSGroup ADD COLUMN group_last_access_time INT64 DEFAULT 0;");
    }
    // Same >= 23 reasoning: read_more_url is already in the CREATE statement used for versions
    // below 23.
    if (oldVersion < 41 && oldVersion >= 23)
    {
      db.execSQL("ALTER TABLE rmc_content_page_info ADD COLUMN read_more_url TEXT;");
    }
    // The ALTER needs an existing rmc_content_page_info without ceph_dash_url, hence the >= 23
    // check; the cache cleanup runs for every version below 42.
    if (oldVersion < 42)
    {
      if (oldVersion >= 23)
      {
        db.execSQL("ALTER TABLE rmc_content_page_info ADD COLUMN ceph_dash_url TEXT;");
      }
      prepareDashStreamingAfterUpgrade();
    }
    if (oldVersion < 43 && oldVersion >= 23)
    {
      db.execSQL("ALTER TABLE rmc_channel_profile_info ADD COLUMN channel_fav_mark_info INT64 DEFAULT -1;");
    }
    // Recreates tcontact and phone_book_map with the current columns, dropping their rows; see
    // contactSyncDBUpgrade for what happens on errors.
    if (oldVersion < 44)
    {
      contactSyncDBUpgrade(mContext,db);
    }
    if (oldVersion < 45)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS google_play_app_review (event_name TEXT,event_id TEXT,count INTEGER,last_updated_date LONG,limit_count INTEGER, enable_status INTEGER DEFAULT 0, call_duration_in_second INTEGER );");
    }
    // Adds the member-add flag with default 1, then sets every group version and every mini app
    // version to 0.
    if (oldVersion < 46)
    {
      db.execSQL("ALTER TABLE RCSGroup ADD COLUMN can_member_add INTEGER DEFAULT 1;");
      resetGroupVersion(db);
      resetMiniappVersion(db);
    }
    // Versions below 45 had google_play_app_review created just above with
    // call_duration_in_second, so only 45 and 46 need the ALTER.
    if (oldVersion < 47 && oldVersion >= 45)
    {
      db.execSQL("ALTER TABLE google_play_app_review ADD COLUMN call_duration_in_second INTEGER DEFAULT 1;");
    }
    // Clears the old rmc page rows and creates the combined rmc_channels_table and stories tables.
    if (oldVersion < 48)
    {

      // Settings are taken from AppContextHolder when it exists and otherwise from RcsAppContext;
      // if neither instance exists, settings stays null when it is read below.
      SettingsBase settings = null;

      AppContextHolder holder = AppContextHolder.instance;
      if (holder != null)
      {
        settings = holder.getSettings().getServiceSettings();

      }
      else
      {
        RcsAppContext context = RcsAppContext.instance;

        if (context != null)
        {
          settings = context.getSettingsManager().getServiceSettings();
        }
      }

      // A missing flag counts as false, so the runnable below runs unless
      // RMC_THUMB_CLEANUP_COMPLETED was stored as true.
      boolean isMigrated = settings.getBoolean("RMC_THUMB_CLEANUP_COMPLETED", false);
      if (!isMigrated)
      {
        // run() is called on the Thread object rather than start(), so the runnable runs on the
        // current thread and finishes before the delete below.
        new Thread(new p_2(6)).run();
      }

      // No filter, so every row is deleted.
      db.delete("rmc_content_page_info", null, null);

      db.execSQL("CREATE TABLE IF NOT EXISTS rmc_channels_table (server_channel_list_id INT64,channel_id INT64,channel_name TEXT,channel_global_id INT64,channel_tile_logo_image_url TEXT,channel_image_generation_mode TEXT,channel_content_summary_info TEXT,channel_profile_version INT64,channel_content_version INT64,server_channel_status INTEGER, sever_channel_check INTEGER, channel_get_response_ok INTEGER, channel_update_logo_url INTEGER,channel_share_flag  INT64,channel_share_image_flag INT64,channel_share_icon_flag  INT64,red_code INT64,green_code INT64,blue_code INT64,channel_fav_mark_info INT64,PRIMARY KEY (channel_id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS stories (channel_id INT64,content_info_id INT64,channel_content_version INT64,content_column_index INT64,channel_content_summary_info TEXT, content_column_title TEXT, channel_content_share_image_url TEXT, loc_page_index INT64,page_id INT64, content_type INT64,video_id TEXT,resource_uri TEXT, ceph_dash_url TEXT, read_more_url TEXT, content_classification TEXT, content_source TEXT, content_display_source TEXT, PRIMARY KEY (channel_id, content_info_id,page_id));");
      
    }

    // For databases below 48, stories was just created with the classification and source columns,
    // so only exactly 48 gets those ALTERs; the channel tag columns follow the usual isCreated
    // rule.
    if (oldVersion < 49)
    {
        if (!isCreated)
        {
            db.execSQL("ALTER TABLE PublicAccountTable ADD COLUMN public_channel_from_tag TEXT;");
            db.execSQL("ALTER TABLE PublicRecommendTable ADD COLUMN public_channel_from_tag TEXT;");
        }

        if (oldVersion == 48)
        {
            db.execSQL("ALTER TABLE stories ADD COLUMN content_classification TEXT;");
            db.execSQL("ALTER TABLE stories ADD COLUMN content_source TEXT;");
            db.execSQL("ALTER TABLE stories ADD COLUMN content_display_source TEXT;");
        }
    }

    // No earlier version made the recommended sticker banner table; IF NOT EXISTS keeps this step
    // harmless for a database that onCreate already gave it.
    db.execSQL("CREATE TABLE IF NOT EXISTS StickerRecommendTable (id INT64 PRIMARY KEY,recommendimagetoken TEXT,recommendimagesize INT64,recommendimageorder INT64,recommendimageneedshow INTEGER);");

}

  /**
   * Does nothing when AppContextHolder.instance is null, which also keeps onPostExecute from
   * dereferencing a null holder. Any error while starting the task is ignored, and the upgrade
   * continues without waiting for it.
   */
  private void prepareDashStreamingAfterUpgrade()
  {
    if (AppContextHolder.instance != null)
    {
      try
      {
        mTask = new ClearRMCVideoCacheTask();
        // On the thread-pool executor the task does not wait behind other AsyncTasks that use the
        // serial executor.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]
        {null});
      }
      catch (Exception e)
      {
      }
    }
  }

 /**
  * Non-static inner class, so the background work reads the enclosing helper's mContext. The file
  * deletion runs off the main thread; the record cleanup runs afterwards in onPostExecute.
  */
 public class ClearRMCVideoCacheTask extends AsyncTask<Void, Void, Void> {

  @Override
  public Void doInBackground(Void... params) {
   try
   {
    // Every folder below is resolved through PathUtils with the helper's context.
    File path = new File(PathUtils.getPath(mContext, Directory.DIR_RMC_COVER_CACHE_PATH));
    // stop pending channel loads, then clear the RMC caches and the avatar folder
    ChannelContentLoader.getInstance().cancelLoads();
    ScreenUtils.deleteRecursive(path, false);
    ScreenUtils.deleteRecursive(new File(PathUtils.getPath(mContext, Directory.RMC_SHARE_IMAGE_DIR)), false);
    ScreenUtils.deleteRecursive(new File(PathUtils.getPath(mContext, Directory.DIR_RMC_IMAGE)), false);
    // The avatar folder goes through clearDirectory, not deleteRecursive like the three RMC
    // folders.
    ScreenUtils.clearDirectory(new File(PathUtils.getPath(mContext, Directory.DIR_AVATAR)));
   }
   catch(Exception e)
   {
    
   }
  return null;
  }


  
  @Override
  public void onPostExecute(Void result) 
  {

   RMCChannelsDAO.clear(AppContextHolder.instance.getContext().getContentResolver());
   AppContextHolder.instance.getSettings().getServiceSettings().setLong(0L, "RMC_CHANNEL_LIST_PRE_VERSION");

  }

 
 }


  /**
   * Returns the ids of sessions whose peerid is strictly between 100000 and 200000; the list is
   * empty, never null, if nothing matches or the query fails partway.
   */
  private ArrayList<String> getRobotSessionId(SQLiteDatabase db)
  {
    ArrayList<String> sessionIds = new ArrayList<String>();
    Cursor cursor = db.query("session", null, "peerid>? and peerid<?", new String[]{String.valueOf(100000l), String.valueOf(200000l)}, null, null, null);
    try
    {
      if (null != cursor)
      {
        // Column 0 is read because all columns are selected and session_id is the first column in
        // the session schema; a later schema that reorders columns would change which value is
        // collected.
        while (cursor.moveToNext())
          sessionIds.add(cursor.getString(0));

      }
    }
    catch (Exception e)
    {
      e.toString();
    }
    finally
    {
      if (cursor != null && !cursor.isClosed())
      {
        cursor.close();
      }
    }
    return sessionIds;
  }

  /**
   * Builds the path of the portrait file for the contact with user_id 100001, or returns null when
   * there is no such row.
   */
  private String getJioAssistantPortraitName(SQLiteDatabase db)
  {
    String normevexInroduceName = null;
    Cursor cursor = db.query("tcontact", null, "user_id=?", new String[]{"100001"}, null, null, null);
    try
    {
      if (null != cursor)
      {
        // Every matching row is processed and the last one wins. If that last row has an empty
        // value, the empty value is returned instead of a path.
        while (cursor.moveToNext())
        {
          // In the tcontact layout built by createTable, index 11 is rcs_avatar (_id is 0,
          // contact_id 1, and so on).
          normevexInroduceName = cursor.getString(11);
          if (!TextUtils.isEmpty(normevexInroduceName))
          {
            StringBuilder sb = new StringBuilder(PathUtils.getPath(mContext, Directory.RCS_ROOT));
            // Example: a stored name "abc" gives the RCS_ROOT path, then PathUtils.FOLDER, a
            // separator and "100001_abc.png".
            sb.append(PathUtils.FOLDER).append(File.separator).append("100001").append("_").append(normevexInroduceName)
               .append(".png");
            normevexInroduceName = sb.toString();
          }
        }
      }
    }
    catch (Exception e)
    {
      e.toString();
    }
    finally
    {
      if (cursor != null && !cursor.isClosed())
      {
        cursor.close();
      }
    }
    return normevexInroduceName;
  }
  

  /**
   * Fills session.last_message for every session from the newest visible row of that session's
   * message table; it relies on the ALTER at the version 13 step having already added the column.
   */
  private void updateSessionLastMessage(SQLiteDatabase db){
    // All ids are collected and this cursor is closed before any message table is queried, so only
    // one cursor is open at a time.
    Cursor sessionCursor = db.query("session", new String[]{"session_id"}, null, null, null, null, null);
    ArrayList<String> ids = new ArrayList<String>();
    if (sessionCursor != null)
    {
      try
      {
        while (sessionCursor.moveToNext())
        {
          ids.add(sessionCursor.getString(0));
        }
      }
      catch (Exception e)
      {
        e.toString();
      }
      finally
      {
        if (sessionCursor != null && !sessionCursor.isClosed())
        {
          sessionCursor.close();
        }
      }
    }
    for (String sessionId : ids)
    {

      String sessionTable = StringUtils.buildTableName("message", sessionId);
      // Sessions whose message table was never created keep a null last_message.
      boolean tableExists = this.tableIsExist(db, sessionTable);
      MessageBase lastMessageBase = null;
      Cursor cursor = null;
      if (tableExists)
      {
        String condition = "msg_status!=? and msg_delete =0";
        String sort = "msg_local_sequence desc";
        // ORDER BY and LIMIT are appended to the selection string because the orderBy and limit
        // arguments of query are null here; the full text becomes WHERE msg_status!=? and
        // msg_delete =0 order by msg_local_sequence desc limit 1.
        StringBuilder sbMessage = new StringBuilder(condition).append(" order by ").append(sort).append(" limit ").append(1);
        // The single placeholder gets "4", so rows with msg_status 4 are excluded, as are deleted
        // rows.
        String[] args = new String[]{String.valueOf(4)};
        try
        {
          cursor = db.query(sessionTable, null, sbMessage.toString(), args, null, null, null);
          if (cursor != null && cursor.moveToNext())
          {
            // ChatsDAO decodes the row in its old layout; an exception here is swallowed, and that
            // session is left unchanged.
            lastMessageBase = ChatsDAO.createOldMessageBase(mContext, cursor);
          }
        }
        catch (Exception e)
        {
          e.toString();
        }
        finally
        {
          if (cursor != null)
          {
            cursor.close();
          }
        }
      }

      if (lastMessageBase != null)
      {
        // The message is reduced to its display summary, then encoded into the blob stored in
        // last_message; only the matching session_id row is updated.
        MessageLastToShow msgLastToShow = RCSSession.serializeMessage(lastMessageBase);
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_message", RCSSession.encodeLastMessage(msgLastToShow));
        String where = "session_id=? ";
        String[] whereArgs = new String[]{sessionId};
        db.update("session", contentValues, where, whereArgs);
      }
    }
  }
  /**
   * Sets group_version to 0 on every RCSGroup row; with a null where clause the update covers all
   * rows, and it is skipped if the table does not exist.
   */
  private void resetGroupVersion(SQLiteDatabase db)
  {
    if (tableIsExist(db, "RCSGroup"))
    {
      ContentValues values = new ContentValues();
      values.put("group_version", 0l);
      String where = null;
      String[] whereArgs = null;
      db.update("RCSGroup", values, where, whereArgs);
    }
  }

  /**
   * Sets version to 0 on every MiniAppTable row when the table exists.
   */
  private void resetMiniappVersion(SQLiteDatabase db)
  {
    if (tableIsExist(db, "MiniAppTable"))
    {
      ContentValues values = new ContentValues();
      values.put("version", 0);
      db.update("MiniAppTable", values, null, null);
    }
  }
  /**
   * Returns false for a null name, when no table has that name, or when the query throws; only a
   * count above 0 gives true.
   */
  private boolean tableIsExist(SQLiteDatabase db,String tName){
    boolean result = false;
    if(tName == null){
        return false;
    }
    Cursor cursor = null;
    try {
        // SQLite reads identifiers without regard to case, so Sqlite_master names the schema
        // table; the name is bound as a parameter, so a name with quotes cannot break the query.
        cursor = db.rawQuery("select count(*) from Sqlite_master where type ='table' and name =?", new String[]{tName});
        if(cursor != null){
            // count(*) always yields one row; the count tells whether the table exists
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                result = true;
            }
        }

    } catch (Exception e) {
      e.toString();
    }finally {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
    // For example, "RCSGroup" on a database without that table gives a count of 0, so false is
    // returned.
    return result;
}
}
