package kotlin.text;

import java.nio.charset.Charset;

/** The program's default charset, kept where its shrinker moved it. */
public final class a_2 {

    public static final Charset a = Charsets.UTF_8;

    private a_2() {
    }
}
