/*
 * Static wrappers that each make one platform call on a bitmap option, notification channel, audio
 * manager, track builder or shortcut manager, or build a fixed vibration or channel. They keep no
 * state and may be called in any order. The APIs they use come from newer API levels, so callers
 * must check the device's level first.
 */
package app.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.VibrationEffect;

/***
 * Platform-specific helpers.
 */
public abstract class PlatformHelper {

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
	// A null color space lets the decoder choose its default.
	options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options,
	    android.graphics.ColorSpace colorSpace) {
	options.inPreferredColorSpace = colorSpace;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
	// outConfig and outColorSpace are outputs the decoder fills, cleared here before the options
	// are reused.
	options.outConfig = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
	options.outColorSpace = null;
    }

    public static void configureLockscreen(NotificationChannel channel) {
	// On a secure lock screen the notification shows, but its content stays hidden.
	channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);
    }

    public static VibrationEffect createShortVibration() {
	// A single 50 ms pulse at the device's default strength.
	return VibrationEffect.createOneShot(50,
		VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void requestAudioFocusWith(AudioManager am, AudioFocusRequest req) {
	am.requestAudioFocus(req);
    }

    public static NotificationChannel createFetchChannel() {
	// The system keeps a channel by this id, so a later create with the same id updates it rather
	// than adding a second one.
	return new NotificationChannel("LargeConfNotificationService",
		"My LargeConfNotificationService",
		NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setChannelDescription(NotificationChannel channel) {
	channel.setDescription("Fetching messages");
    }

    public static void configureLightColor(NotificationChannel channel) {
	channel.setLightColor(android.graphics.Color.BLUE);
    }

    public static AudioTrack.Builder setLowLatencyPerformance(
	    AudioTrack.Builder builder) {
	return builder
		.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    public static void requestPinnedShortcut(ShortcutManager sm, ShortcutInfo info,
	    IntentSender sender) {
	// The sender, if given, is fired once the user pins the shortcut.
	sm.requestPinShortcut(info, sender);
    }
}
