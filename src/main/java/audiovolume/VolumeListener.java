/*
 * Marker interface without methods; VolumeObserver casts any listener it receives to
 * StoryVideoFragment.
 */
package audiovolume;

public interface VolumeListener {}
