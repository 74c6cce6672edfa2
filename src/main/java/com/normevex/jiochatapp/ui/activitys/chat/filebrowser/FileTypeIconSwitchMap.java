/*
 * Holds a static table that maps each FileType ordinal to a fixed case number for switch dispatch.
 * image is 1, application 2, audio 3, video 4, doc 5, floder 6 and other 7.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

public abstract class FileTypeIconSwitchMap {
	public static final int[] $SwitchMap$com$normevex$jiochatapp$ui$activitys$chat$filebrowser$FileType;
	static {
		// Sized from values() so every ordinal has a slot. Any slot not set below stays 0, which
		// matches none of the case numbers.
		int ai[] = new int[FileType.values().length];
		try {
			ai[FileType.floder.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.image.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.video.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.application.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.audio.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.doc.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.other.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$com$normevex$jiochatapp$ui$activitys$chat$filebrowser$FileType = ai;
	}
}
