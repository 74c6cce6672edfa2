/*
 * Stores, reads and deletes user-account rows through a ContentResolver, encrypting most fields
 * with an AES key that each method obtains the same way: read the stored key and RSA-decrypt it,
 * or, if none is stored yet, generate a fresh 256-bit AES key, save it RSA-encrypted and use it
 * directly. Writes go through packageContextValues and reads through packageActiveUser, so the two
 * must agree on which value lands in which column. Rows are matched on the encrypted user_id, and
 * the "status" column holds the user's type, which getActiveUser, getInActiveUsers and
 * updateStatus filter on.
 */
package com.normevex.jiochatapp.database.dao;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.config2.ActiveUser;
import com.dalnetix.util.CinHelper;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.table.UserAccountTable;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.KeyGenerator;

public class UserAccountDAO
{
  /**
   * Deletes the rows whose user_id equals the encrypted form of the given number, so a row is
   * removed only if encryptAes returns the same text it produced when the row was written. If
   * getting the key throws, the key keeps its initial value and the delete still runs.
   */
  public static int deleteUser(ContentResolver resolver, long fileSize)
  {
    String key = "";
    Context ctx = RCSApplication.instance.getApplicationContext();
    try
    {
      String storedKey = ChatTextFormatter.getKeystoreKey(ctx);
      if (TextUtils.isEmpty(storedKey))
      {
        // First use: the new key is Base64-encoded (flag 0 is DEFAULT), saved RSA-encrypted for
        // later calls and used as is for this call.
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        String newKey = Base64.encodeToString(keyGen.generateKey().getEncoded(), 0);
        ChatTextFormatter.saveKeystoreKey(ctx, ChatTextFormatter.rsaEncrypt(newKey));
        key = newKey;
      }
      else
      {
        key = ChatTextFormatter.rsaDecrypt(storedKey);
      }
    }
    catch (Exception localException1) {}
    return resolver.delete(UserAccountTable.CONTENT_URI, "user_id=?", new String[] { ChatTextFormatter.encryptAes(key, String.valueOf(fileSize)) });
  }

  /**
   * Returns the first row whose status is 1, or null when there is none, the cursor is null or the
   * query throws.
   */
  public static ActiveUser getActiveUser(ContentResolver resolver)
  {
    ActiveUser activeUser = null;
    Cursor c = null;
    try
    {
      c = resolver.query(UserAccountTable.CONTENT_URI, null, "status=1", null, null);
      if ((c != null) && (c.moveToNext())) {
        activeUser = packageActiveUser(c);
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return activeUser;
  }

  /**
   * Returns every row, decoded; a null cursor throws inside the try, the catch absorbs it, and the
   * result is then an empty list.
   */
  public static List<ActiveUser> getAllUser(ContentResolver resolver)
  {
    List<ActiveUser> userList = new ArrayList();
    Cursor c = null;
    try
    {
      c = resolver.query(UserAccountTable.CONTENT_URI, null, null, null, null);
      while (c.moveToNext())
      {
        ActiveUser user = packageActiveUser(c);
        userList.add(user);
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return userList;
  }

  /**
   * Returns the rows whose status is 0; an empty list when there are none or the query fails.
   */
  public static List<ActiveUser> getInActiveUsers(ContentResolver resolver)
  {
    List<ActiveUser> userList = new ArrayList();
    Cursor c = null;
    try
    {
      c = resolver.query(UserAccountTable.CONTENT_URI, null, "status=0", null, null);
      if (c != null) {
        while (c.moveToNext())
        {
          ActiveUser user = packageActiveUser(c);
          userList.add(user);
        }
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return userList;
  }

  public static ActiveUser getUserById(ContentResolver resolver, long userId)
  {
    Context ctx = RCSApplication.instance.getApplicationContext();
    try
    {
      String storedKey = ChatTextFormatter.getKeystoreKey(ctx);
      if (TextUtils.isEmpty(storedKey))
      {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        ChatTextFormatter.saveKeystoreKey(ctx, ChatTextFormatter.rsaEncrypt(Base64.encodeToString(keyGen.generateKey().getEncoded(), 0)));
      }
      else
      {
        ChatTextFormatter.rsaDecrypt(storedKey);
      }
    }
    catch (Exception localException1) {}
    // Only makes sure the storage key exists; no user is looked up.
    return null;
  }

  /**
   * Asks the provider for count(*) and reads it from column 0; returns 0 if the cursor is null,
   * empty or the query throws.
   */
  public static int getUserCount(ContentResolver resolver)
  {
    int userCount = 0;
    Cursor c = null;
    try
    {
      String[] columns = { "count(*)" };
      c = resolver.query(UserAccountTable.CONTENT_URI, columns, null, null, null);
      if ((c != null) && (c.moveToNext())) {
        userCount = c.getInt(0);
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return userCount;
  }

  @SuppressLint({"NewApi"})
  public static void insert(ContentResolver resolver, ActiveUser user)
  {
    ContentValues values = packageContextValues(user, true);
    Uri uri = UserAccountTable.CONTENT_URI;
    int result = resolver.update(uri, values, "user_id=?", new String[] { values.getAsString("user_id") });
    if (result <= 0) {
      resolver.insert(uri, values);
    }
  }

  /**
   * Decodes the current cursor row by column position: 0 user id, 1 mobile number, 2 token, 3
   * public key, 4 private key, 5 name, 6 type, 7 active flag. It fetches the key again for every
   * row.
   */
  private static ActiveUser packageActiveUser(Cursor c)
  {
    ActiveUser user = new ActiveUser();
    String key = "";
    Context ctx = RCSApplication.instance.getApplicationContext();
    try
    {
      String storedKey = ChatTextFormatter.getKeystoreKey(ctx);
      if (TextUtils.isEmpty(storedKey))
      {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        String newKey = Base64.encodeToString(keyGen.generateKey().getEncoded(), 0);
        ChatTextFormatter.saveKeystoreKey(ctx, ChatTextFormatter.rsaEncrypt(newKey));
        key = newKey;
      }
      else
      {
        key = ChatTextFormatter.rsaDecrypt(storedKey);
      }
    }
    catch (Exception localException1) {}
    try
    {
      // If decryption or parsing fails, userId keeps whatever value a new ActiveUser starts with
      // and the remaining fields are still read.
      user.userId = Long.parseLong(ChatTextFormatter.decryptAes(key, c.getString(0)));
    }
    catch (Exception localException2)
    {
    }
    user.mobileNum = ChatTextFormatter.decryptAes(key, c.getString(1));
    user.token = ChatTextFormatter.decryptAes(key, c.getString(2));
    user.publicKey = CinHelper.decode(ChatTextFormatter.decryptAes(key, c.getString(3)));
    user.privateKey = CinHelper.decode(c.getString(4));
    user.type = c.getInt(6);
    user.name = ChatTextFormatter.decryptAes(key, c.getString(5));
    // The column is checked for by name but then read by position 7, so it must sit at index 7 in
    // the result set.
    if (c.getColumnIndex("jiomoney_linked_status") != -1) {
      user.active = (c.getInt(7) == 1);
    } else {
      user.active = false;
    }
    return user;
  }

  /**
   * Builds the values for insert or update; with encryptPri false the mobile_num and user_id
   * columns are left out, so an update keeps their stored values and the row's identity.
   */
  private static ContentValues packageContextValues(ActiveUser user, boolean encryptPri)
  {
    ContentValues values = new ContentValues();
    String key = "";
    Context ctx = RCSApplication.instance.getApplicationContext();
    try
    {
      String storedKey = ChatTextFormatter.getKeystoreKey(ctx);
      if (TextUtils.isEmpty(storedKey))
      {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        String newKey = Base64.encodeToString(keyGen.generateKey().getEncoded(), 0);
        ChatTextFormatter.saveKeystoreKey(ctx, ChatTextFormatter.rsaEncrypt(newKey));
        key = newKey;
      }
      else
      {
        key = ChatTextFormatter.rsaDecrypt(storedKey);
      }
    }
    catch (Exception localException1) {}
    values.put("pwd_str", ChatTextFormatter.encryptAes(key, user.mobileNum));
    if (encryptPri)
    {
      values.put("mobile_num", ChatTextFormatter.encryptAes(key, user.token));
      values.put("user_id", ChatTextFormatter.encryptAes(key, String.valueOf(user.userId)));
    }
    values.put("pwd", ChatTextFormatter.encryptAes(key, CinHelper.encode(user.publicKey)));
    // Unlike the other text fields, the private key is only passed through CinHelper.encode
    // and never AES-encrypted; packageActiveUser decodes it the same way.
    values.put("token", CinHelper.encode(user.privateKey));
    values.put("user_name", ChatTextFormatter.encryptAes(key, user.name));
    // The user's type is stored in the status column, which the status=0 and status=1 queries
    // filter on.
    values.put("status", Integer.valueOf(user.type));
    values.put("jiomoney_linked_status", Integer.valueOf(user.active ? 1 : 0));
    return values;
  }

  /**
   * Sets every row with status 1 to status 0, so after this getActiveUser returns null until a row
   * is written with type 1 again.
   */
  public static void updateStatus(ContentResolver resolver)
  {
    ContentValues values = new ContentValues();
    values.put("status", Integer.valueOf(0));
    resolver.update(UserAccountTable.CONTENT_URI, values, "status=1", null);
  }

  /**
   * Updates the row found by encrypted user id without touching user_id or mobile_num; nothing
   * happens if no row matches.
   */
  public static void updateUser(ContentResolver resolver, ActiveUser user)
  {
    String key = "";
    Context ctx = RCSApplication.instance.getApplicationContext();
    try
    {
      String storedKey = ChatTextFormatter.getKeystoreKey(ctx);
      if (TextUtils.isEmpty(storedKey))
      {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        String newKey = Base64.encodeToString(keyGen.generateKey().getEncoded(), 0);
        ChatTextFormatter.saveKeystoreKey(ctx, ChatTextFormatter.rsaEncrypt(newKey));
        key = newKey;
      }
      else
      {
        key = ChatTextFormatter.rsaDecrypt(storedKey);
      }
    }
    catch (Exception localException1) {}
    String[] whereArgs = new String[1];

    whereArgs[0] = ChatTextFormatter.encryptAes(key, String.valueOf(user.userId));

    ContentValues values = packageContextValues(user, false);
    resolver.update(UserAccountTable.CONTENT_URI, values, "user_id=?", whereArgs);
  }
}
