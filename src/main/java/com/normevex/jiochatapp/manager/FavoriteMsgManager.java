package com.normevex.jiochatapp.manager;

import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the current account's favorite messages, loaded once at construction.
 */
public class FavoriteMsgManager
{
  private List<FavoriteMsgInfo> favoriteMsgs;

  public FavoriteMsgManager()
  {
    favoriteMsgs = FavoriteMsgDAO.getList(RCSAppContext.getInstance().getContext().getContentResolver(), RCSAppContext.getInstance().mAccount.userId);
  }

  /**
   * Returns each message type found among the favorites once, in ascending order; favorites
   * without a message are skipped.
   */
  public ArrayList<Integer> getTypes()
  {
    ArrayList types = new ArrayList();
    for (FavoriteMsgInfo info : favoriteMsgs)
      if ((info.message != null) && (!types.contains(Integer.valueOf(info.message.getType()))))
        types.add(Integer.valueOf(info.message.getType()));
    Collections.sort(types);
    return types;
  }

  public List<FavoriteMsgInfo> getInfos(int type)
  {
    // A negative type returns every favorite directly and leaves the cached list as it is.
    if (type < 0)
      return FavoriteMsgDAO.getList(RCSAppContext.getInstance().getContext().getContentResolver(), RCSAppContext.getInstance().mAccount.userId);
    // The cache is reloaded first, so the filter sees the latest favorites.
    favoriteMsgs = FavoriteMsgDAO.getList(RCSAppContext.getInstance().getContext().getContentResolver(), RCSAppContext.getInstance().mAccount.userId);
    ArrayList matchedInfos = new ArrayList();
    for (FavoriteMsgInfo info : favoriteMsgs)
      if ((info.message != null) && (info.message.getType() == type))
        matchedInfos.add(info);
    return matchedInfos;
  }

  public void clear()
  {
    favoriteMsgs.clear();
  }
}
