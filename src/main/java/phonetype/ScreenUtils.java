package phonetype;

import android.content.Context;
import android.media.AudioManager;

import com.android.api.utils.android.DipPixUtil;
import android.util.TypedValue;

import java.io.File;
import com.normevex.jiochatapp.R;

/**
 * The program's bag of small static helpers around the screen, files and broadcast results. Every
 * ScreenUtils import in the program points here; each method is written from its callers.
 */
public final class ScreenUtils {

    /** Result code of a broadcast whose request succeeded. */
    private static final int RESULT_SUCCESS = 1048579;

    /** Result code of a broadcast whose request failed. */
    private static final int RESULT_FAILURE = 1048580;

    private ScreenUtils() {
    }

    // ---- density

    /** Density-independent pixels as whole pixels of this screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    // ---- broadcast results

    /** The broadcast result code for a request that succeeded or failed. */
    /** The window's size in pixels; the app's ScreenSize is DipPixUtil.DisplayRect. */
    public static DipPixUtil.DisplayRect getScreenSize(Context context) {
        return DipPixUtil.getWindowDiaplay(context);
    }

    public static int toResultCode(boolean success) {
        return success ? RESULT_SUCCESS : RESULT_FAILURE;
    }

    public static int toStatus(boolean success) {
        return toResultCode(success);
    }

    // ---- text

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c);
    }

    // ---- files

    /** Deletes file, and everything below it when it is a folder; the folder itself stays unless deleteRoot. */
    public static void deleteRecursive(File file, boolean deleteRoot) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child, true);
            }
        }
        if (deleteRoot || !file.isDirectory()) {
            file.delete();
        }
    }

    /** Deletes a file, or a folder with what it holds (the folder too when deleteRoot). */
    public static void deleteFile(File file, boolean deleteRoot) {
        deleteRecursive(file, deleteRoot);
    }

    /** Empties a folder, keeping the folder. */
    public static void clearDirectory(File directory) {
        deleteRecursive(directory, false);
    }

    /**
     * The file at path, its folder made: VideoDownloadTask copies a story's video to path and
     * then checks this file for it (a story's channel folder is made by no one else).
     */
    public static File getFile(Context context, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        return file;
    }

    // ---- app visibility

    /** When a screen of the app was first resumed in this process (0 until then). */
    public static long firstResumeTime;

    /** When the app last went to the background; 0 while a screen is shown. */
    public static long backgroundStartTime;

    /**
     * The contact item's phone type for a phone book type: the phone book's TYPE_CUSTOM (0) to
     * TYPE_MMS (20) become 1 to 21 (SysContactDAO writes them back the other way); any other
     * value, such as -1 for a row without a type, is 8, the item type of TYPE_OTHER.
     */
    public static int toItemPhoneType(int phoneType) {
        return phoneType >= 0 && phoneType <= 20 ? phoneType + 1 : 8;
    }

    /**
     * The phone book's label of a contact item's phone type (toItemPhoneType's reverse: item type
     * 3 is the phone book's TYPE_MOBILE, 2, so "Mobile").
     */
    public static String getNumberTypeLabel(int itemPhoneType, android.content.Context context) {
        return android.provider.ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                context.getResources(), itemPhoneType - 1, "").toString();
    }

    // ---- audio route while the proximity sensor is on (RcsAppContext.enableProximitySensor)

    public static AudioManager audioManager;

    /** Whether savedAudioMode and savedSpeakerOn hold the route to go back to. */
    public static boolean audioModeSaved;

    public static int savedAudioMode;

    public static boolean savedSpeakerOn;

    /**
     * The last step after the DB upgrade screen's copy succeeded (DatabaseUpgradeTask2); nothing in
     * the tree shows what it refreshes.
     */
    public static void refreshScreen() {
    }

    /** A voice message stopped playing: the saved audio mode and speaker state come back. */
    public static void notifyPlaybackStopped() {
        if (audioModeSaved && audioManager != null) {
            try {
                audioManager.setMode(savedAudioMode);
                audioManager.setSpeakerphoneOn(savedSpeakerOn);
            } catch (RuntimeException e) {
            }
            audioModeSaved = false;
        }
    }

    // ---- image cropper

    /** The crop screen's result in a returned intent (null when there is none). */
    public static com.theartofdev.edmodo.cropper.CropImage.ActivityResult getCropResult(android.content.Intent data) {
        return data == null ? null : (com.theartofdev.edmodo.cropper.CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
    }

    public static com.theartofdev.edmodo.cropper.CropImage.ActivityResult getActivityResult(android.content.Intent data) {
        return getCropResult(data);
    }

    // ---- theme names

    /**
     * The stored theme name (CURRENT_THEME_NAME) of a theme style: the inverse of
     * AppSettings.getThemeResId, so any other style is "DefaultBlue".
     */
    public static String getThemeName(int styleId) {
        switch (styleId) {
            case R.style.ChatTheme_AutumnLove: return "AutumnLove";
            case R.style.ChatTheme_BabyPink: return "BabyPink";
            case R.style.ChatTheme_BrickWall: return "BrickWall";
            case R.style.ChatTheme_CharcoalGrey: return "CharcoalGrey";
            case R.style.ChatTheme_ClassicRed: return "ClassicRed";
            case R.style.ChatTheme_CoffeeBrown: return "CoffeeBrown";
            case R.style.ChatTheme_CupidPlay: return "CupidPlay";
            case R.style.ChatTheme_DarkMarble: return "DarkMarble";
            case R.style.ChatTheme_DeepPurple: return "DeepPurple";
            case R.style.ChatTheme_FestiveFun: return "FestiveFun";
            case R.style.ChatTheme_FruitPunch: return "FruitPunch";
            case R.style.ChatTheme_GrassLand: return "GrassLand";
            case R.style.ChatTheme_HotSummer: return "HotSummer";
            case R.style.ChatTheme_MachineHead: return "MachineHead";
            case R.style.ChatTheme_MistyRain: return "MistyRain";
            case R.style.ChatTheme_SmokeGrey: return "SmokeGrey";
            case R.style.ChatTheme_TimberCut: return "TimberCut";
            case R.style.ChatTheme_WaterBlue: return "WaterBlue";
            case R.style.ChatTheme_WinterChill: return "WinterChill";
            default: return "DefaultBlue";
        }
    }
}
