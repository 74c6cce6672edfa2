package stubs.fontprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.emoji2.text.flatbuffer.FlatBufferBuilder;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's downloadable font provider, which the Robolectric host lacks: the
 * system content provider that answers the "androidx.content.action.LOAD_EMOJI_FONT" intent, where
 * EmojiCompat's default config (the manifest's EmojiCompatInitializer) fetches its emoji font. It
 * answers the font query "emojicompat-emoji-font" with one font file and serves that file: the
 * host's own emoji font (the system NotoColorEmoji.ttf that the host's native runtime ships) with
 * the 'meta' table that EmojiCompat reads ('Emji': one item per single-code-point emoji of the
 * font's character map, drawn with the font by its own code point). A device has the provider
 * installed as a system package before the app starts; the host registers it (StartTest's
 * HostApplication) with PACKAGE, AUTHORITY, ACTION and SIGNATURE.
 */
public final class EmojiFontProvider extends ContentProvider {

    public static final String PACKAGE = "stubs.fontprovider";
    public static final String AUTHORITY = "stubs.fontprovider.fonts";
    public static final String ACTION = "androidx.content.action.LOAD_EMOJI_FONT";
    public static final String QUERY = "emojicompat-emoji-font";
    /** The provider package's signing certificate (the font request names the same). */
    public static final Signature SIGNATURE = new Signature(new byte[] {0x30, 0x03, 0x02, 0x01, 0x01});

    private static final String FONT = "fonts/NotoColorEmoji.ttf";

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The fonts for the query (selection "query = ?"): file 1 for the emoji font, else none. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[] {"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (args != null && args.length > 0 && QUERY.equals(args[0])) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id": case "file_id": row[i] = 1L; break;
                    case "font_weight": row[i] = 400; break;
                    case "font_variation_settings": row[i] = null; break;
                    default: row[i] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            return ParcelFileDescriptor.open(fontFile(), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    private synchronized File fontFile() throws IOException {
        File file = new File(getContext().getCacheDir(), "emojicompat-emoji-font.ttf");
        if (!file.exists()) {
            byte[] font;
            try (InputStream in = EmojiFontProvider.class.getClassLoader().getResourceAsStream(FONT)) {
                if (in == null) {
                    throw new FileNotFoundException(FONT);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[65536];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                }
                font = out.toByteArray();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(withMetaTable(font));
            }
        }
        return file;
    }

    /** The font with a 'meta' table holding the 'Emji' metadata of its emoji, the tables in tag order. */
    static byte[] withMetaTable(byte[] font) {
        ByteBuffer in = ByteBuffer.wrap(font);
        int count = in.getShort(4) & 0xffff;
        byte[] meta = metaTable(emojiCodePoints(in, count), emojiSize(in, count));
        int shift = 16;
        int end = font.length + shift;
        int metaOffset = (end + 3) & ~3;
        ByteBuffer out = ByteBuffer.allocate(metaOffset + meta.length);
        out.putInt(in.getInt(0)).putShort((short) (count + 1));
        int log = 31 - Integer.numberOfLeadingZeros(count + 1);
        out.putShort((short) ((1 << log) * 16)).putShort((short) log).putShort((short) ((count + 1 - (1 << log)) * 16));
        boolean placed = false;
        for (int i = 0; i < count; i++) {
            int record = 12 + 16 * i;
            if (!placed && Integer.compareUnsigned(in.getInt(record), tag("meta")) > 0) {
                out.putInt(tag("meta")).putInt(0).putInt(metaOffset).putInt(meta.length);
                placed = true;
            }
            out.putInt(in.getInt(record)).putInt(in.getInt(record + 4)).putInt(in.getInt(record + 8) + shift).putInt(in.getInt(record + 12));
        }
        if (!placed) {
            out.putInt(tag("meta")).putInt(0).putInt(metaOffset).putInt(meta.length);
        }
        out.put(font, 12 + 16 * count, font.length - 12 - 16 * count);
        out.position(metaOffset);
        out.put(meta);
        return out.array();
    }

    /** meta: version 1, flags 0, reserved, one data map 'Emji' holding the metadata list. */
    private static byte[] metaTable(List<Integer> codePoints, short size) {
        FlatBufferBuilder builder = new FlatBufferBuilder(codePoints.size() * 64);
        int[] items = new int[codePoints.size()];
        for (int i = 0; i < items.length; i++) {
            int codePoint = codePoints.get(i);
            int points = MetadataItem.createCodepointsVector(builder, new int[] {codePoint});
            items[i] = MetadataItem.createMetadataItem(builder, codePoint, true, (short) 0, (short) 0, size, size, points);
        }
        int list = MetadataList.createListVector(builder, items);
        MetadataList.finishMetadataListBuffer(builder, MetadataList.createMetadataList(builder, 1, list, 0));
        byte[] data = builder.sizedByteArray();
        ByteBuffer meta = ByteBuffer.allocate(28 + data.length);
        meta.putInt(1).putInt(0).putInt(0).putInt(1);
        meta.putInt(tag("Emji")).putInt(28).putInt(data.length);
        meta.put(data);
        return meta.array();
    }

    private static int tag(String name) {
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }

    private static int table(ByteBuffer font, int count, String name) {
        for (int i = 0; i < count; i++) {
            if (font.getInt(12 + 16 * i) == tag(name)) {
                return font.getInt(12 + 16 * i + 8);
            }
        }
        throw new IllegalArgumentException("no " + name + " table");
    }

    /** The line height (hhea ascender less descender), each emoji's width and height. */
    private static short emojiSize(ByteBuffer font, int count) {
        int hhea = table(font, count, "hhea");
        return (short) (font.getShort(hhea + 4) - font.getShort(hhea + 6));
    }

    /**
     * The code points of the font's character map (its format 12 subtable) that are emoji on their
     * own: from U+00A9 on, less the joiners and selectors that only build sequences.
     */
    private static List<Integer> emojiCodePoints(ByteBuffer font, int count) {
        int cmap = table(font, count, "cmap");
        int subtables = font.getShort(cmap + 2) & 0xffff;
        List<Integer> points = new ArrayList<>();
        for (int i = 0; i < subtables; i++) {
            int sub = cmap + font.getInt(cmap + 4 + 8 * i + 4);
            if (font.getShort(sub) != 12) {
                continue;
            }
            int groups = font.getInt(sub + 12);
            for (int g = 0; g < groups; g++) {
                int start = font.getInt(sub + 16 + 12 * g);
                int last = font.getInt(sub + 16 + 12 * g + 4);
                for (int c = start; c <= last; c++) {
                    if (c >= 0xA9 && c != 0x200D && c != 0x20E3 && c != 0xFE0F && (c < 0xE0020 || c > 0xE007F)) {
                        points.add(c);
                    }
                }
            }
            break;
        }
        return points;
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
