/*
 * Callback contract for profile events: avatar download and update, card, name and contact
 * changes, logout, start and sync completion.
 */
package app.notify;

public interface ProfileEventListener {
    void onAvatarDownloaded(String avatarId, byte[] data);

    void onAvatarUpdated(String avatarId);

    void onCardUpdated();

    void onContactChanged(long userId, String name, String extra, boolean flag);

    void onLogout();

    void onNameChanged(String name);

    void onStart();

    void onSyncFinished();
}
