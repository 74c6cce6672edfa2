package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserUtilsTest {

    @Test
    public void aFileKindComesFromItsNamesType() {
        // The device's type table; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("amr", "audio/amr");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("zip", "application/zip");

        assertEquals(FileType.audio, FileBrowserUtils.getFileType("/sdcard/voice/1234.AMR"));
        assertEquals(FileType.image, FileBrowserUtils.getFileType("photo.jpg"));
        assertEquals(FileType.video, FileBrowserUtils.getFileType("clip.mp4"));
        assertEquals(FileType.doc, FileBrowserUtils.getFileType("bill.pdf"));
        assertEquals(FileType.application, FileBrowserUtils.getFileType("game.apk"));
        assertEquals(FileType.other, FileBrowserUtils.getFileType("backup.zip"));
        // No extension (a dot in a folder name does not count) and no name at all.
        assertEquals(FileType.other, FileBrowserUtils.getFileType("/data/v1.2/readme"));
        assertEquals(FileType.other, FileBrowserUtils.getFileType(null));
    }
}
