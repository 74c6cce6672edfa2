/*
 * Builds a lookup table that turns each Directory constant into a fixed case number from 1 to 36,
 * so code that switches on a Directory can switch on the table entry for that constant's ordinal
 * instead of on the ordinal itself. The table is filled once, in the static initializer, when the
 * class is first used, and after that it is only read. The numbers are written against each
 * constant by name, so reordering the enum changes ordinals but not the case number a constant
 * maps to.
 */
package app.config;

import com.normevex.jiochatapp.config.Directory;

// Directory 枚举到 switch 分支序号的映射表
public abstract class DirectorySwitchMap {
    /**
     * Sized from Directory.values() when the class loads, so it has one slot per constant of the
     * Directory present at run time. A slot that no line below writes keeps Java's default 0,
     * which matches no case number here, so a constant added to the enum without a matching line
     * maps to 0 and falls to a switch's default branch.
     */
    public static final int[] $SwitchMap$com$normevex$jiochatapp$config$Directory = new int[Directory.values().length];

    static {
        // Each assignment sits in its own try. A constant missing from the Directory loaded at run
        // time raises NoSuchFieldError when referenced, and the try means only that one entry is
        // skipped: the other constants still get their numbers and class initialization does not
        // fail.
        try {
            // Example: if SDCARD_ROOT were the enum's first constant, its ordinal would be 0, so
            // slot 0 would become 1, and table[Directory.SDCARD_ROOT.ordinal()] would yield 1
            // wherever the constant later moved.
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.SDCARD_ROOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.RCS_ROOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of these statements, not the enum's own order, so
            // DIR_IMAGE gets 3 even when its ordinal is something else.
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_ALBUM_IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_ALBUM_IMAGE_HD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_RMC_IMAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_EMOTICON.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_VOICE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_FILE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_THEME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_AVATAR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_SOCIAL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_MAP_SNAPSHOT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_BING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.FUNNY_VIDEO_DIR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_ALBUM_VIDEOS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.RMC_SHARE_IMAGE_DIR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.CHANNEL_BANNER_DIR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.CHANNEL_SOUND_FILES.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.MINIAPP_FILES.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.WEBVIEW_SDK_BANNER_DIR.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_RMC_COVER_CACHE_PATH.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_RMC_INTRO_CACHE_PATH.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_RMC_CACHE_TEMP.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_EMOTICON_SINGLE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_EMOTICON_THUMB.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_EMOTICON_RECOMMEND.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_EMOTICON_DETAIL.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DATA_DIR_EMOTICON.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DATA_DIR_EMOTICON_GIF.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_AVATAR_HD.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_SOCIAL_COVER.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_SOCIAL_IMG.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_AVATAR_THUMB.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.CACHE_FILE_BROSWER_DIR.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        // DIR_CRASH takes 36, the highest number. A new entry needs a number not yet used, because
        // reusing one would send two constants to the same case.
        try {
            $SwitchMap$com$normevex$jiochatapp$config$Directory[Directory.DIR_CRASH.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
    }
}
