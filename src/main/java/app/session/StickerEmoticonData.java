/*
 * Builds, once at class load, a fixed set of 16 bundled stickers from parallel arrays and stores
 * them in a map keyed by category id as a string. It also registers one pinned pack that describes
 * them. The lookup method then scans that map for a sticker by file id, so it only sees what the
 * static block put there.
 */
package app.session;

import com.normevex.jiochatapp.model.chat.DownloadState;
import app.config2.EmoticonItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.normevex.jiochatapp.R;

public final class StickerEmoticonData {
  /**
   * Each array is read at the same index in the static block, so entry i across iconResIds,
   * gifNames, pngNames, fileSizes and previewSizes describes one sticker; each needs at least 16
   * entries or the loop throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] iconResIds = {
      R.drawable.sticker_hi_icon_01, R.drawable.sticker_hi_icon_02, R.drawable.sticker_hi_icon_03, R.drawable.sticker_hi_icon_04,
      R.drawable.sticker_hi_icon_05, R.drawable.sticker_hi_icon_06, R.drawable.sticker_hi_icon_07, R.drawable.sticker_hi_icon_08,
      R.drawable.sticker_hi_icon_09, R.drawable.sticker_hi_icon_10, R.drawable.sticker_hi_icon_11, R.drawable.sticker_hi_icon_12,
      R.drawable.sticker_hi_icon_13, R.drawable.sticker_hi_icon_14, R.drawable.sticker_hi_icon_15, R.drawable.sticker_hi_icon_16
  };

  public static final String[] gifNames = {
      "9fd687f8fe46480d8c89c30b5_hi_gif_1", "9fd687f8fe46480d8c89c30b5_hi_gif_2",
      "9fd687f8fe46480d8c89c30b5_hi_gif_3", "9fd687f8fe46480d8c89c30b5_hi_gif_4",
      "9fd687f8fe46480d8c89c30b5_hi_gif_5", "9fd687f8fe46480d8c89c30b5_hi_gif_6",
      "9fd687f8fe46480d8c89c30b5_hi_gif_7", "9fd687f8fe46480d8c89c30b5_hi_gif_8",
      "9fd687f8fe46480d8c89c30b5_hi_gif_9", "9fd687f8fe46480d8c89c30b5_hi_gif_10",
      "9fd687f8fe46480d8c89c30b5_hi_gif_11", "9fd687f8fe46480d8c89c30b5_hi_gif_12",
      "9fd687f8fe46480d8c89c30b5_hi_gif_13", "9fd687f8fe46480d8c89c30b5_hi_gif_14",
      "9fd687f8fe46480d8c89c30b5_hi_gif_15", "9fd687f8fe46480d8c89c30b5_hi_gif_16"
  };

  public static final String[] pngNames = {
      "9fd687f8fe46480d8c89c30b5_hi_png_1", "9fd687f8fe46480d8c89c30b5_hi_png_2",
      "9fd687f8fe46480d8c89c30b5_hi_png_3", "9fd687f8fe46480d8c89c30b5_hi_png_4",
      "9fd687f8fe46480d8c89c30b5_hi_png_5", "9fd687f8fe46480d8c89c30b5_hi_png_6",
      "9fd687f8fe46480d8c89c30b5_hi_png_7", "9fd687f8fe46480d8c89c30b5_hi_png_8",
      "9fd687f8fe46480d8c89c30b5_hi_png_9", "9fd687f8fe46480d8c89c30b5_hi_png_10",
      "9fd687f8fe46480d8c89c30b5_hi_png_11", "9fd687f8fe46480d8c89c30b5_hi_png_12",
      "9fd687f8fe46480d8c89c30b5_hi_png_13", "9fd687f8fe46480d8c89c30b5_hi_png_14",
      "9fd687f8fe46480d8c89c30b5_hi_png_15", "9fd687f8fe46480d8c89c30b5_hi_png_16"
  };

  public static final int[] fileSizes = {
      11527, 12955, 9514, 10824,
      10410, 10657, 11487, 8409,
      11033, 13556, 15549, 12890,
      10824, 13844, 15634, 10248
  };

  public static final int[] previewSizes = {
      2247, 15588, 1918, 2245,
      2552, 11780, 2536, 1933,
      2336, 2933, 3024, 2517,
      2524, 2710, 2755, 2332
  };

  /**
   * Raw map from a category id in decimal string form, such as "178", to that category's list of
   * stickers; the static block is the only code shown that fills it.
   */
  public static final java.util.HashMap stickersByCategory = new java.util.HashMap();
  /**
   * The capacity of 2 is only an initial size; the static block adds a single pack.
   */
  public static final java.util.ArrayList defaultStickerPacks = new java.util.ArrayList(2);

  // Builds the 16 bundled stickers of category 178 and registers their pack.
  static {
    java.util.ArrayList stickers = new java.util.ArrayList();

    // Numbers run from 1 to 16 and become sticker ids, while index shifts down by one for the
    // zero-based arrays; number 3 reads gifNames[2] and gets id 3.
    for (int number = 1; number <= 16; ++number) {
      int index = number - 1;
      String gifName = gifNames[index];
      String savePath = "stickeremoticon/9fd687f8fe46480d8c89c30b5_hi/" + gifName;
      int iconResId = iconResIds[index];
      int fileSize = fileSizes[index];
      String pngName = pngNames[index];
      int previewSize = previewSizes[index];
      DownloadState sticker = new DownloadState();
      sticker.id = number;
      sticker.packageToken = "9fd687f8fe46480d8c89c30b5_hi";
      sticker.setUrl(savePath);
      sticker.fileId = gifName;
      // The icon resource id is kept as its decimal string, not as an int.
      sticker.iconPath = String.valueOf(iconResId);
      sticker.local = true;
      sticker.fileSize = fileSize;
      sticker.width = 300;
      sticker.height = 300;
      sticker.iconId = pngName;
      sticker.iconSize = previewSize;
      stickers.add(sticker);
    }

    // The key is the String "178", not an Integer, so readers of this map must look it up with a
    // string.
    stickersByCategory.put(String.valueOf(178), stickers);
    EmoticonItem pack = new EmoticonItem();
    pack.emoticonId = 178L;
    pack.packageName = "9fd687f8fe46480d8c89c30b5_hi";
    pack.previewUrl = "2131231509";
    pack.pinned = true;
    defaultStickerPacks.add(pack);
  }

  // Searches every category; a match in a later category replaces an earlier one.
  public static DownloadState findStickerByName(String name) {
    Iterator iterator = stickersByCategory.entrySet().iterator();
    // Stays null when the map is empty or no sticker's fileId matches.
    DownloadState found = null;

    while (iterator.hasNext()) {
      // Unchecked cast: every map value must be a List of DownloadState, or this throws
      // ClassCastException.
      for (DownloadState sticker : (List<DownloadState>) ((Map.Entry) iterator.next()).getValue()) {
        if (sticker.fileId.equals(name)) {
          found = sticker;
          // The break leaves only the inner loop, so the first match within a category wins while
          // later categories are still searched; HashMap iteration order is unspecified, so which
          // duplicate wins across categories is not fixed.
          break;
        }
      }
    }

    return found;
  }
}
