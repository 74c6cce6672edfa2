package session;

import com.photoeditorsdk.ViewType;

/**
 * Stand-in for the photo editor library's listener (the library is not served here): what the
 * editor's drawing view and controller tell the screen that edits the photo.
 */
public interface CallSessionHolder {

    /** A view of the given kind was added on the photo. */
    void recordViewType(ViewType type);

    /** A brush stroke of the given kind was finished. */
    void recordBrushDrawing(ViewType type);
}
