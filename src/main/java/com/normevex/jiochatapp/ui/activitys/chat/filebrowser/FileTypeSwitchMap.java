/*
 * Builds the same ordinal-to-case table as FileTypeIconSwitchMap with identical numbers, only
 * assigned in a different order. Each entry sits in its own try, so a constant missing at runtime
 * leaves its slot 0 and no case matches it.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

@SuppressWarnings({ "NullableProblems", "ConstantConditions" })
public abstract class FileTypeSwitchMap {
	public static final int[] $SwitchMap$com$normevex$jiochatapp$ui$activitys$chat$filebrowser$FileType;

	static {
		int ai[] = new int[FileType.values().length];
		try {
			ai[FileType.floder.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.application.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.other.ordinal()] = 7;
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
			ai[FileType.doc.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ai[FileType.audio.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// Published only after every entry is filled.
		$SwitchMap$com$normevex$jiochatapp$ui$activitys$chat$filebrowser$FileType = ai;
	}
}
