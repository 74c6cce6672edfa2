/*
 * Contract for inserting, deleting and fetching GameInfo records by a long id.
 */
package com.galsavik.jiogamessdk;

import java.util.ArrayList;

public interface ClickEventDao {
    long insert(GameInfo gameInfo);

    void delete(long id);

    ArrayList<GameInfo> fetch(long id);
}
