/*
 * Contract for storing GameSession records: insert returns a long, and records are read by long
 * key or all at once.
 */
package com.galsavik.jiogamessdk;

import java.util.ArrayList;

public interface GameSessionDao {
    long insert(GameSession gameSession);

    void update(GameSession gameSession);

    void delete(GameSession gameSession);

    GameSession getById(long primaryKey);

    ArrayList<GameSession> getAll();

}
