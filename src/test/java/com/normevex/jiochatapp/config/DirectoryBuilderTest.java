package com.normevex.jiochatapp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The app's working folders, made under its storage root, and stored paths moved onto it. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryBuilderTest {

    @Test
    public void createsTheFoldersWithNoMediaMarkers() {
        Context context = RuntimeEnvironment.getApplication();
        DirectoryBuilder.createDirectories(context);

        String root = PathUtils.getDirectoryPath(context, Directory.RCS_ROOT);
        assertTrue(root.endsWith("NormeVex" + File.separator));
        assertTrue(new File(root, ".nomedia").exists());
        String thumbs = PathUtils.getDirectoryPath(context, Directory.DIR_AVATAR_THUMB);
        assertEquals(root + ".avatar" + File.separator + "thumb" + File.separator, thumbs);
        assertTrue(new File(thumbs).isDirectory());
        assertTrue(new File(thumbs, ".nomedia").exists());
        assertTrue(new File(PathUtils.getStoragePath(context, (byte) 1)).isDirectory());
    }

    @Test
    public void legacyPathsMoveOntoTheCurrentRoot() {
        Context context = RuntimeEnvironment.getApplication();
        String root = PathUtils.getDirectoryPath(context, Directory.RCS_ROOT);

        // the first folder gets its dotted name; "file" becomes the files folder
        assertEquals(root + ".image/a.png", PathUtils.resolvePath("/sdcard/NormeVex/image/a.png"));
        assertEquals(root + ".NormeVex Files/b.pdf", PathUtils.getLocalPath("/sdcard/NormeVex/file/b.pdf"));
        // already current, outside the legacy folder, or a bare name: unchanged
        assertEquals(root + ".image/a.png", PathUtils.resolvePath(root + ".image/a.png"));
        assertEquals("/sdcard/Other/a.png", PathUtils.resolvePath("/sdcard/Other/a.png"));
        assertEquals(root + "image", PathUtils.resolvePath("/sdcard/NormeVex/image"));
    }
}
