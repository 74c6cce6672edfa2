/*
 * Builds, once when the class loads, an in-memory catalogue of sixteen bundled stickers for a
 * single package and serves it through a lazily created shared instance. The static block joins
 * the parallel arrays by index into EmoticonBean objects, stores that list under the key "178",
 * and adds one EmoticonPackageBean with package id 178 to the package list. Lookups read these
 * static collections either by package key or by scanning every list for a file id. The lists
 * handed out are the shared static ones, so a caller's changes are seen by later lookups.
 */
package com.normevex.jiochatapp.manager;

import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.model.chat.EmoticonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class StickerEmoticonManager {

    private static StickerEmoticonManager instance;

    /**
     * Used as the package token of every entry and as the prefix of every GIF and PNG id.
     */
    public static final String HI_TOKEN = "9fd687f8fe46480d8c89c30b5_hi";

    // drawable resource ids of the sticker icons
    private static int[] iconResIds = {
            R.drawable.sticker_hi_01,
            R.drawable.sticker_hi_02,
            R.drawable.sticker_hi_03,
            R.drawable.sticker_hi_04,
            R.drawable.sticker_hi_05,
            R.drawable.sticker_hi_06,
            R.drawable.sticker_hi_07,
            R.drawable.sticker_hi_08,
            R.drawable.sticker_hi_09,
            R.drawable.sticker_hi_10,
            R.drawable.sticker_hi_11,
            R.drawable.sticker_hi_12,
            R.drawable.sticker_hi_13,
            R.drawable.sticker_hi_14,
            R.drawable.sticker_hi_15,
            R.drawable.sticker_hi_16};

    /**
     * Entry i-1 becomes the file id and last path segment of the emoticon with id i; it must be at
     * least as long as iconResIds, which sets the loop count.
     */
    private static String[] gifFileIds = {
            HI_TOKEN + "_gif_1",
            HI_TOKEN + "_gif_2",
            HI_TOKEN + "_gif_3",
            HI_TOKEN + "_gif_4",
            HI_TOKEN + "_gif_5",
            HI_TOKEN + "_gif_6",
            HI_TOKEN + "_gif_7",
            HI_TOKEN + "_gif_8",
            HI_TOKEN + "_gif_9",
            HI_TOKEN + "_gif_10",
            HI_TOKEN + "_gif_11",
            HI_TOKEN + "_gif_12",
            HI_TOKEN + "_gif_13",
            HI_TOKEN + "_gif_14",
            HI_TOKEN + "_gif_15",
            HI_TOKEN + "_gif_16"
    };

    /**
     * Entry i-1 becomes the icon id of the emoticon with id i.
     */
    private static String[] pngFileIds = {
            HI_TOKEN + "_png_1",
            HI_TOKEN + "_png_2",
            HI_TOKEN + "_png_3",
            HI_TOKEN + "_png_4",
            HI_TOKEN + "_png_5",
            HI_TOKEN + "_png_6",
            HI_TOKEN + "_png_7",
            HI_TOKEN + "_png_8",
            HI_TOKEN + "_png_9",
            HI_TOKEN + "_png_10",
            HI_TOKEN + "_png_11",
            HI_TOKEN + "_png_12",
            HI_TOKEN + "_png_13",
            HI_TOKEN + "_png_14",
            HI_TOKEN + "_png_15",
            HI_TOKEN + "_png_16"
    };

    /**
     * Every entry gets the same width and height.
     */
    private static int stickerWidth = 300;
    private static int stickerHeight = 300;

    /**
     * Index-aligned with the id arrays, so emoticon id 3 gets fileSize 9514 and iconSize 1918.
     */
    private static int[] fileSizes = {11527, 12955, 9514, 10824, 10410, 10657, 11487, 8409, 11033, 13556, 15549, 12890, 10824, 13844, 15634, 10248};
    private static int[] iconSizes = {2247, 15588, 1918, 2245, 2552, 11780, 2536, 1933, 2336, 2933, 3024, 2517, 2524, 2710, 2755, 2332};

    /**
     * Keyed by the package id written as a string.
     */
    private static HashMap<String, List<EmoticonBean>> emoticonsByPackageId = new HashMap<>();
    private static List<EmoticonPackageBean> stickerPackages = new ArrayList<>(2);

    static {
        List<EmoticonBean> list = new ArrayList<>();
        // Ids run 1..16 while the arrays are read at i-1; a shorter array would throw
        // ArrayIndexOutOfBoundsException during class initialisation.
        for (int i = 1; i <= iconResIds.length; i++) {
            String fileId = gifFileIds[i - 1];
            // For i = 1 this is "stickeremoticon/" + HI_TOKEN + "/" + HI_TOKEN + "_gif_1", so the
            // token appears twice.
            String path = "stickeremoticon/" + HI_TOKEN + "/" + fileId;
            // The icon path holds the drawable resource id as a decimal string, not a file path.
            String iconPath = String.valueOf(iconResIds[i - 1]);
            int fileSize = fileSizes[i - 1];
            String iconId = pngFileIds[i - 1];
            int iconSize = iconSizes[i - 1];

            EmoticonBean emoticon = new EmoticonBean();
            emoticon.setId(i);
            emoticon.setPackageToken(HI_TOKEN);
            emoticon.setPath(path);
            emoticon.setFileId(fileId);
            emoticon.setIconPath(iconPath);
            emoticon.setLocal(true);
            emoticon.setFileSize(fileSize);
            emoticon.setWidth(stickerWidth);
            emoticon.setHeight(stickerHeight);
            emoticon.setIconId(iconId);
            emoticon.setIconSize(iconSize);

            list.add(emoticon);
        }
        // The key is the string form of the package id set below, which is how
        // getStickerEmoticonByPackageId finds this list.
        emoticonsByPackageId.put("178", list);

        //HI
        EmoticonPackageBean _180 = new EmoticonPackageBean();
        _180.setPackageId(178L);
        _180.setToken(HI_TOKEN);
        _180.setPanelThumbPath("2131233032");
        _180.setLocalGif(true);
        stickerPackages.add(_180);
    }

    /**
     * The instance is created on the first call and reused after that; it holds no state of its
     * own.
     */
    public static StickerEmoticonManager getInstance() {
        if (instance == null) {
            instance = new StickerEmoticonManager();
        }
        return instance;
    }

    public List<EmoticonPackageBean> getStickerEmoticonList() {
        return stickerPackages;
    }

    /**
     * Returns null, not an empty list, for an unknown key or for a key mapped to null.
     */
    public List<EmoticonBean> getStickerEmoticonByPackageId(String packageId) {
        if (emoticonsByPackageId.containsKey(packageId)) {
            List<EmoticonBean> list = emoticonsByPackageId.get(packageId);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * The break leaves only the inner loop, so the scan goes on over the remaining packages and a
     * later match replaces an earlier one; returns null when nothing matches.
     */
    public EmoticonBean getStickerEmoticonById(String fileId) {
        EmoticonBean emoticon = null;

        Iterator<Map.Entry<String, List<EmoticonBean>>> iterator = emoticonsByPackageId.entrySet().iterator();
        while (iterator.hasNext()) {
            List<EmoticonBean> list = iterator.next().getValue();
            for (EmoticonBean unit : list) {
                if (unit.getFileId().equals(fileId)) {
                    emoticon = unit;
                    break;
                }
            }
        }
        return emoticon;
    }

    /**
     * True only for this one token after trimming surrounding whitespace; null gives false.
     */
    public boolean isOldSticker(String packageToken) {
        return packageToken != null && "9fd687f8fe46480d8c89c30b5_jiozenstickers".equals(packageToken.trim());
    }
}
