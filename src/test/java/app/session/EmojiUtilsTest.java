package app.session;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Emoji shown as pictures in a message are turned back into their characters for plain text. */
@RunWith(RobolectricTestRunner.class)
public class EmojiUtilsTest {

    @Test
    public void readsTheCodePointsOfAnEmojiSource() {
        assertEquals("\uD83D\uDE00", EmojiUtils.codePointsToString("[1f600]"));
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3", EmojiUtils.codePointsToString("[1f1ee 1f1f3]"));
        // three or more code points are one sequence, joined by zero-width joiners
        assertEquals(new String(new int[] {0x1f468, 0x200d, 0x1f469, 0x200d, 0x1f466}, 0, 5),
                EmojiUtils.codePointsToString("[1f468 1f469 1f466]"));
    }

    @Test
    public void turnsEmojiPicturesBackIntoText() {
        SpannableStringBuilder text = new SpannableStringBuilder("hi ## and @@");
        text.setSpan(new ImageSpan(new ColorDrawable(), "[1f600]"), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ImageSpan(new ColorDrawable(), "sticker"), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals("hi \uD83D\uDE00 and @@", EmojiUtils.toPlainText(text));
    }
}
