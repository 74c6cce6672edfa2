/*
 * Base for audio devices; each subclass supplies getName, which its equals compares.
 */
package app.audio.device;

public abstract class AudioDevice {
    public abstract String getName();
}
