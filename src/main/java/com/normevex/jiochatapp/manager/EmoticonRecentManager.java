/*
 * Keeps a cached list of recent-use records read from EmoticonRecentDAO, turns emoji records into
 * EmojiModel objects through the emoji manager, and records new uses. An update moves the used
 * item to the front and passes the inserted record, plus at most one evicted record, to the DAO.
 * The receiver hooks are empty, so no broadcasts are handled.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import android.content.ContentResolver;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.EmoticonRecentDAO;
import app.config2.RecordKey;
import com.normevex.jiochatapp.model.sync.EmojiModel;

import java.util.ArrayList;
import java.util.List;

public class EmoticonRecentManager
  implements DataBroadcast.DataBroadcasterListener
{
  private static final int RECENT_EMOJI_MAX_COUNT = 32;
  private static final int RECENT_STICKER_MAX_COUNT = 17;

  /**
   * Shared cache for both sticker and emoji records. Each getAllRecentEmoj call replaces it with
   * whichever kind was last requested.
   */
  private List<RecordKey> mRecentEmojList = new ArrayList();
  private ContentResolver mCr;

  public EmoticonRecentManager(ContentResolver cr)
  {
    mCr = cr;
    registerReceiver();
  }

  public int getRecentEmojCount(boolean fromShop)
  {
    return EmoticonRecentDAO.getRecentEmojCount(mCr, fromShop);
  }

  public List<RecordKey> getAllRecentEmoj(boolean fromShop)
  {
    mRecentEmojList = EmoticonRecentDAO.getAllRecentUseEmoticon(mCr, fromShop);
    return mRecentEmojList;
  }

  /**
   * Reads the non-shop records. For a title such as "[x]" the brackets are stripped to look up an
   * emoji set, while the resource id is resolved from the original bracketed title. Returns null
   * if the DAO returns null.
   */
  public List<EmojiModel> getRecentEmoji()
  {
    List<RecordKey> EmoticonModels = getAllRecentEmoj(false);
    if (EmoticonModels == null)
      return null;
    List<EmojiModel> infos = new ArrayList();
    for (int i = 0; i < EmoticonModels.size(); i++)
    {
      RecordKey model = (RecordKey)EmoticonModels.get(i);
      String emoji = model.title.replace("[", "").replace("]", "");
      // A record that matches a set reuses the set model, marked as recent and given a plain
      // default model. Otherwise a plain model is built.
      EmojiModel info = RcsAppContext.instance.getEmojiManager().getEmojiSet(emoji);
      if (info != null)
      {
        info.setIsRecentModel(true);
        info.setmSetDefaultModel(new EmojiModel(emoji, RcsAppContext.instance.getEmojiManager().getEmojiResIdByWrappedCode(model.title)));
        infos.add(info);
      }
      else
      {
        infos.add(new EmojiModel(emoji, RcsAppContext.instance.getEmojiManager().getEmojiResIdByWrappedCode(model.title)));
      }
    }
    return infos;
  }

  /**
   * Works on the cached list, which must already be loaded by getAllRecentEmoj. With 17 or more
   * items and a sticker not yet in the list, the 17th (index 16) is passed as the row to delete.
   */
  public void updateRecentStickerRecord(RecordKey inserted)
  {
    RecordKey removed = null;
    if (mRecentEmojList.size() >= 17 && !mRecentEmojList.contains(inserted))
      removed = (RecordKey)mRecentEmojList.get(16);
    // An equal record already in the list is moved to the front instead of being duplicated. The
    // in-memory list is not trimmed; only the DAO receives the evicted row.
    if (mRecentEmojList.contains(inserted))
      mRecentEmojList.remove(inserted);
    mRecentEmojList.add(0, inserted);
    EmoticonRecentDAO.insertOrUpdate(mCr, inserted, removed);
  }

  /**
   * Reloads the emoji list first, so it does not depend on earlier calls. With 32 records and a
   * new title the list grows to 33 and the last record is evicted; a repeated title is moved to
   * the front and nothing is evicted.
   */
  public void updateRecentEmojiRecord(RecordKey inserted)
  {
    mRecentEmojList = getAllRecentEmoj(false);
    RecordKey removed = null;
    for (RecordKey model : mRecentEmojList)
      if (model.title.equals(inserted.title))
      {
        removed = model;
        break;
      }
    if (removed != null)
    {
      mRecentEmojList.remove(removed);
      // Cleared so the moved record is not sent to the DAO as a deletion.
      removed = null;
    }
    mRecentEmojList.add(0, inserted);
    if (mRecentEmojList.size() > 32)
      removed = (RecordKey)mRecentEmojList.remove(mRecentEmojList.size() - 1);
    EmoticonRecentDAO.insertOrUpdate(mCr, inserted, removed);
    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOJI_RECENT_UPDATE", 1048579);
  }

  private void registerReceiver()
  {
  }

  @Override
  public void onReceive(String action, int state, Bundle extras)
  {
  }
}
