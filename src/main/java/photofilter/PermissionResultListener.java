package photofilter;

/**
 * Told by a PermissionHelper when the user leaves the photo filter panel (onFilterCancelled) or
 * picks one of its actions (onFilterAction: 1 opens the panel or the gallery, as the camera and the
 * preview screen read it).
 */
public interface PermissionResultListener {
    void onFilterCancelled();

    void onFilterAction(int action);
}
