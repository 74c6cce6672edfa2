/*
 * Callback for an emoticon panel: closing it, or picking an item by int.
 */
package app.social.friends;

public interface EmoticonCallback {
    void onClose();

    void onSelect(int i10);
}
