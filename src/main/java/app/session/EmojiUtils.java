/*
 * Converts emoji between image spans, characters and EmojiCompat output. toPlainText replaces each
 * image span whose source holds a bracketed list of hex code points with the characters that
 * codePointsToString builds, then strips all spans. ensureEmojiSpans and createEmojiString run
 * text through EmojiCompat and ignore its failures. These methods are static; only getEmoji reads
 * instance state, the name-keyed lists in emojiByName.
 */
package app.session;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class EmojiUtils {

    public static EmojiUtils instance;

    public Context context;

    public HashMap emojiMap = new HashMap();
    /**
     * Insertion-ordered map from an emoji name to a list, read by getEmoji.
     */
    public LinkedHashMap emojiByName = new LinkedHashMap();

    public final HashMap emojiCache;

    static {
        new HashMap();
        Pattern.compile(":([-+\\w]+):");
    }

    public EmojiUtils() {
        new ArrayList();
        emojiCache = new HashMap();
    }

    /**
     * If a span range falls outside the text, the IndexOutOfBoundsException yields an empty string
     * instead of partly converted text.
     */
    public static String toPlainText(CharSequence charSequence) {
        int length = charSequence.length();
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
            ImageSpan[] imageSpanArr = spannableStringBuilder.getSpans(0, length, ImageSpan.class);
            for (int i10 = 0; i10 < imageSpanArr.length; i10++) {
                ImageSpan imageSpan = imageSpanArr[i10];
                String source = imageSpan.getSource();
                // Span bounds are read from the builder on each pass because earlier replacements
                // change the text length and shift the spans after them.
                int spanStart = spannableStringBuilder.getSpanStart(imageSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(imageSpan);
                // Only sources with a bracket are decoded; other image spans keep their text and
                // lose just the span when clearSpans runs.
                if (source.contains("[")) {
                    spannableStringBuilder.replace(spanStart, spanEnd, codePointsToString(source));
                }
            }
            spannableStringBuilder.clearSpans();
            return spannableStringBuilder.toString();
        } catch (IndexOutOfBoundsException unused) {
            return "";
        }
    }

    // "[hex hex ...]" to text; sequences of more than two code points are joined with zero-width joiners
    public static String codePointsToString(String str) {
        int[] iArr;
        // Drops the first and last character, assumed to be the brackets. Each part is parsed as
        // hex, so a bad part throws NumberFormatException, which toPlainText does not catch.
        String substring = str.substring(1, str.length() - 1);
        if (!substring.contains(" ")) {
            // A single code point, for example "[1F600]", becomes U+1F600.
            return new String(new int[]{Integer.parseInt(substring, 16)}, 0, 1);
        }
        String[] split = substring.split(" ");
        if (split.length > 2) {
            // Three parts need five slots, a, ZWJ, b, ZWJ, c, so the length is 2n−1.
            iArr = new int[(split.length * 2) - 1];
            for (int i10 = 0; i10 < split.length; i10++) {
                int i11 = i10 * 2;
                iArr[i11] = Integer.parseInt(split[i10], 16);
                int i12 = i11 + 1;
                // The last code point fills the final slot, so no joiner follows it.
                if (i12 < iArr.length) {
                    iArr[i12] = 8205;
                }
            }
        } else {
            // Exactly two parts, such as a flag's pair of regional indicators, are joined with
            // nothing between them.
            iArr = new int[split.length];
            for (int i13 = 0; i13 < split.length; i13++) {
                iArr[i13] = Integer.parseInt(split[i13], 16);
            }
        }
        return new String(iArr, 0, iArr.length);
    }

    public static void ensureEmojiSpans(Spannable spannable) {
        try {
            // The result of process is not kept, so any change comes from process working on the
            // passed spannable. EmojiCompat.get throws if it is not initialized, and the catch
            // swallows that.
            new SpannableStringBuilder(EmojiCompat.get().process(spannable));
        } catch (Exception unused) {
        }
    }

    public static SpannableString createEmojiString(int i10, String str) {
        SpannableString spannableString = new SpannableString(str);
        ensureEmojiSpans(spannableString);
        return spannableString;
    }

    public final List getEmoji(String str) {
        // Returns null when no list is stored under the name.
        return (List) this.emojiByName.get(str);
    }
}
