/*
 * Holds the active user's favourite messages, loaded from FavoriteMsgDAO at construction, and
 * reports which message types they contain or filters them by type. getInfos reloads the cache
 * before filtering by type, while a negative type returns a fresh full list without touching the
 * cache.
 */
package com.normevex.jiochatapp.manager;

import app.config2.MessageItemInfo;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteMsgManager
{
  public List<MessageItemInfo> favoriteMsgs;

  public FavoriteMsgManager()
  {
    favoriteMsgs = FavoriteMsgDAO.getList(RcsAppContext.instance.getContext(), RcsAppContext.instance.getActiveUser().userId);
  }

  /**
   * Returns the distinct types from the cached list in ascending order, skipping entries without a
   * message.
   */
  public ArrayList<Integer> getTypes()
  {
    ArrayList types = new ArrayList();
    for (MessageItemInfo info : favoriteMsgs)
      if ((info.message != null) && (!types.contains(Integer.valueOf(info.message.getType()))))
        types.add(Integer.valueOf(info.message.getType()));
    Collections.sort(types);
    return types;
  }

  public List<MessageItemInfo> getInfos(int type)
  {
    if (type < 0)
      return FavoriteMsgDAO.getList(RcsAppContext.instance.getContext(), RcsAppContext.instance.getActiveUser().userId);
    favoriteMsgs = FavoriteMsgDAO.getList(RcsAppContext.instance.getContext(), RcsAppContext.instance.getActiveUser().userId);
    ArrayList matchedInfos = new ArrayList();
    for (MessageItemInfo info : favoriteMsgs)
      if ((info.message != null) && (info.message.getType() == type))
        matchedInfos.add(info);
    return matchedInfos;
  }

  public void clear()
  {
    favoriteMsgs.clear();
  }
}
