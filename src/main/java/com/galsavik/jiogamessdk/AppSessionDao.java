/*
 * Contract for storing AppSession records by a long key: insert returns a long, and lookups return
 * one record or a list.
 */
package com.galsavik.jiogamessdk;

import java.util.ArrayList;

public interface AppSessionDao {
    long insert(AppSession appSession);

    AppSession getById(long primaryKey);

    AppSession getByKey(long primaryKey);

    ArrayList<AppSession> getAll();

    void update(AppSession appSession);

    void delete(AppSession appSession);

}
