package codec;

import java.util.Base64;

/**
 * The app's Base64 text form: the URL-safe alphabet ('-' and '_' for 62 and 63) with ';' as the
 * padding character, so the text needs no escaping in URLs or stored fields.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data).replace('=', ';');
    }

    public static byte[] decode(String text) {
        return Base64.getUrlDecoder().decode(text.replace(';', '='));
    }
}
