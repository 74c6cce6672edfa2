package app.session;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import app.core.RcsAppContext;
import app.emoji.EmojiNode;

import java.util.List;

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

    @Test
    public void thePickersGroupsAreReadFromTheEmojiData() {
        EmojiUtils emoji = RcsAppContext.instance.getEmojiManager();
        // people are listed with the smileys, components with the symbols
        assertEquals("[Smileys & Emotion, Animals & Nature, Food & Drink, Travel & Places, Activities, Objects, Symbols, Flags]",
                emoji.emojiByName.keySet().toString());
        EmojiNode first = (EmojiNode) ((List) emoji.emojiByName.get("Smileys & Emotion")).get(0);
        assertEquals("1F600", first.code);
        // a skin tone is a variant of its base emoji, not an entry of its own
        for (Object node : (List) emoji.emojiByName.get("Smileys & Emotion")) {
            if ("waving hand".equals(((EmojiNode) node).name)) {
                assertEquals(5, ((EmojiNode) node).children.size());
                return;
            }
        }
        throw new AssertionError("waving hand is not listed");
    }
}
