package app.callsignal;

import androidx.room.RoomDatabase;

/**
 * The entity adapter ConfirmDeleteListener's Room database kind (0) makes for its database, as
 * `new EntityAdapter(listener, database, 3)`. Nothing in the tree builds that kind and no file
 * shows the adapter's table or statements, so kind 3 does no work.
 */
public final class EntityAdapter {
    public final ConfirmDeleteListener owner;
    public final RoomDatabase database;
    public final int kind;

    public EntityAdapter(ConfirmDeleteListener owner, RoomDatabase database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }
}
