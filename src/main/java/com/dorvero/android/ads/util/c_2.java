package com.dorvero.android.ads.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The ad SDK's own helpers that its shrinker moved here: device mode, bundled scripts. */
public final class c_2 {

    private c_2() {
    }

    /** The device's UI mode type (Configuration.UI_MODE_TYPE_*; 4 is a television). */
    public static int l(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null ? manager.getCurrentModeType() : Configuration.UI_MODE_TYPE_NORMAL;
    }

    /**
     * The text of a script bundled with the SDK: an asset of the app, else a resource next to
     * owner's classes. Empty when neither holds it.
     */
    public static String z(Context context, String fileName, Class<?> owner) {
        InputStream in = null;
        try {
            try {
                in = context.getAssets().open(fileName);
            } catch (IOException e) {
                in = owner.getClassLoader() != null ? owner.getClassLoader().getResourceAsStream(fileName) : null;
            }
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
