package common;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * The program's own static helpers that its shrinker gathered under this name; each method is
 * written from its callers.
 */
public final class StringUtils {

    /** Adds the text as a header of the given type. */
    public static void addString(String value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }
}
