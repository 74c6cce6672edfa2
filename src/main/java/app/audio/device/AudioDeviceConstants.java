/*
 * Final class with no members, so it holds no constants and cannot be subclassed.
 */
package app.audio.device;

public final class AudioDeviceConstants {
}
