package androidx.emoji2.text;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import java.io.File;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import settings.SettingsBase;

/**
 * The shrinker's merged Runnable, made as {@code new p_2(kind)}. Kind 6 (UserHelper's upgrade to
 * version 48, run once while RMC_THUMB_CLEANUP_COMPLETED is false): the channels' thumbnail
 * images (the logos and covers kept in Directory.DIR_RMC_IMAGE) are deleted, and
 * RMC_THUMB_CLEANUP_COMPLETED in the user's settings records that the clean-up ran. The kinds
 * NavigationUtils (2-5) and MessageAdapter (19) post are their owners' to add.
 */
public final class p_2 implements Runnable {

    public final int a;

    public p_2(int kind) {
        this.a = kind;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 6: {
                SettingsBase settings = null;
                if (AppContextHolder.instance != null) {
                    settings = AppContextHolder.instance.getSettings().getServiceSettings();
                } else if (RcsAppContext.instance != null) {
                    settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
                }
                ScreenUtils.deleteRecursive(new File(PathUtils.getPath(RCSApplication.instance, Directory.DIR_RMC_IMAGE)), false);
                if (settings != null) {
                    settings.setBoolean("RMC_THUMB_CLEANUP_COMPLETED", true);
                }
                break;
            }
            default:
                break;
        }
    }
}
