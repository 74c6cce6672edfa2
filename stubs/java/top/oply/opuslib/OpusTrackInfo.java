package top.oply.opuslib;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the opus voice-note library's track list (OpusLib's OpusTrackInfo, not served
 * here): the voice-note files it knows, found in a folder (loadFile) or added after a conversion
 * (addFile). callback gets the list on request (the service's track-info command).
 */
public class OpusTrackInfo {
    private static OpusTrackInfo instance;

    public OpusEvent callback;
    /** The folder loadFile reads. */
    public File file;
    public final AudioPlayList playList = new AudioPlayList();
    private final OpusTool opusTool = new OpusTool();

    public static synchronized OpusTrackInfo getInstance() {
        if (instance == null) {
            instance = new OpusTrackInfo();
        }
        return instance;
    }

    public void addFile(String path) {
        if (path != null && !playList.files.contains(path) && opusTool.isOpusFile(path) != 0) {
            playList.files.add(path);
        }
    }

    /** Adds each voice-note file of the folder (or the file itself). */
    public void loadFile(File folder) {
        if (folder == null) {
            return;
        }
        File[] files = folder.isDirectory() ? folder.listFiles() : new File[]{folder};
        if (files != null) {
            for (File f : files) {
                addFile(f.getAbsolutePath());
            }
        }
    }

    /** The known voice-note files, as the library's track-info event carries them. */
    public static class AudioPlayList implements Serializable {
        public final ArrayList<String> files = new ArrayList<>();
    }
}
