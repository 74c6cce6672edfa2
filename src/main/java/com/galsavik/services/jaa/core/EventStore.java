package com.galsavik.services.jaa.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The events the agent has recorded and not yet uploaded, oldest first. */
public class EventStore extends SQLiteOpenHelper {

    private static EventStore instance;

    public final Context mContext;

    private final Gson gson = new Gson();

    private EventStore(Context context) {
        super(context, "jaa_events.db", null, 1);
        mContext = context;
    }

    public static synchronized EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The open store, or null before the first getInstance or after onShutdown. */
    public static synchronized EventStore peekInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, session TEXT, name TEXT, time INTEGER, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initialize() {
        getWritableDatabase();
    }

    public void add(EventMessage event) {
        ContentValues values = new ContentValues();
        values.put("session", event.session);
        values.put("name", event.name);
        values.put("time", event.time);
        values.put("params", event.params == null ? null : gson.toJson(event.params));
        event.id = getWritableDatabase().insert("events", null, values);
    }

    /** Up to limit of the oldest events. */
    public List<EventMessage> pending(int limit) {
        List<EventMessage> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("events", new String[] {"id", "session", "name", "time", "params"},
                null, null, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                HashMap<String, String> params = cursor.isNull(4) ? null
                        : gson.fromJson(cursor.getString(4), new TypeToken<HashMap<String, String>>() { }.getType());
                EventMessage event = new EventMessage(cursor.getString(1), cursor.getString(2), cursor.getLong(3), params);
                event.id = cursor.getLong(0);
                events.add(event);
            }
        }
        return events;
    }

    /** Deletes the events up to and including the one with this id. */
    public void remove(long lastId) {
        getWritableDatabase().delete("events", "id <= ?", new String[] {String.valueOf(lastId)});
    }

    public void clearData() {
        getWritableDatabase().delete("events", null, null);
    }

    public void onShutdown() {
        synchronized (EventStore.class) {
            close();
            if (instance == this) {
                instance = null;
            }
        }
    }
}
