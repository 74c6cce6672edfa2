/*
 * Declares the analytics database, with one DAO accessor each for app sessions, game sessions,
 * click events and page views. AppDatabase_Impl supplies the instances.
 */
package com.galsavik.jiogamessdk.analytics.database;

import androidx.room.RoomDatabase;

import com.galsavik.jiogamessdk.AppSessionDao;
import com.galsavik.jiogamessdk.ClickEventDao;
import com.galsavik.jiogamessdk.GameSessionDao;
import com.galsavik.jiogamessdk.PageViewDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AppSessionDao getAppSessionDao();

    public abstract ClickEventDao getClickEventDao();

    public abstract GameSessionDao getGameSessionDao();

    public abstract PageViewDao getPageViewDao();
}
