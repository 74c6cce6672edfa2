/*
 * Stand-in for Tray's net.grandcentrix.tray.core.TrayItem (net.grandcentrix.tray:tray is not
 * served here): one stored preference row of a module, as the content provider returns it.
 */
package net.grandcentrix.tray.core;

import java.util.Date;

public class TrayItem {
    public final String module;
    public final String key;
    public final String migratedKey;
    public final String value;
    public final Date created;
    public final Date updated;

    public TrayItem(String module, String key, String migratedKey, String value, Date created, Date updated) {
        this.module = module;
        this.key = key;
        this.migratedKey = migratedKey;
        this.value = value;
        this.created = created;
        this.updated = updated;
    }
}
