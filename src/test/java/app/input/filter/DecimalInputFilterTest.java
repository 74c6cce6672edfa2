package app.input.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount field of a price template: what an edit may leave in the field. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    private DecimalInputFilter filter;

    @Before
    public void setUp() {
        filter = new DecimalInputFilter();
        filter.maxIntDigits = 4;
        filter.maxDecimalDigits = 2;
        filter.maxValue = 5000;
    }

    /** Types {@code typed} at the end of {@code field}; null accepts the edit, "" rejects it. */
    private CharSequence type(String field, String typed) {
        SpannableString dest = new SpannableString(field);
        return filter.filter(typed, 0, typed.length(), dest, field.length(), field.length());
    }

    @Test
    public void acceptsAmountsWithinLimits() {
        assertNull(type("", "7"));
        assertNull(type("49", "9"));
        assertNull(type("12.5", "0"));
    }

    @Test
    public void rejectsTooLargeOrTooLongOrNotANumber() {
        assertEquals("", type("500", "1"));     // 5001 over the maximum value
        assertEquals("", type("12.34", "5"));   // a third decimal digit
        assertEquals("", type("0000", "1"));    // five integer digits
        assertEquals("", type("1.", "."));      // "1.." does not parse
    }

    @Test
    public void deletingACharacterChecksWhatRemains() {
        SpannableString dest = new SpannableString("1.5");
        // deleting the dot of 1.5 leaves 15
        assertNull(filter.filter("", 0, 0, dest, 1, 2));
    }

    @Test
    public void typingOverASelectionChecksTheReplacedText() {
        SpannableString dest = new SpannableString("12.34");
        // typing 5 over the selected 34 leaves 12.5
        assertNull(filter.filter("5", 0, 1, dest, 3, 5));
    }
}
