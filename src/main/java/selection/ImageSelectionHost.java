package selection;

/**
 * The picture picker's grid host (camera.ImageFolderFragment): the image adapter and its row
 * holders keep the host they were made for. No member is called through this type.
 */
public interface ImageSelectionHost {
}
