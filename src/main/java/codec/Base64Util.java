package codec;

import java.util.Base64;

/**
 * The app's Base64 text form: the URL-safe alphabet ('-' and '_' for 62 and 63), '=' padded (the
 * certificate pin checks map '-'/'_' back and compare with '='-padded pins). Text padded with ';'
 * is still read.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getUrlDecoder().decode(text.replace(';', '='));
    }
}
