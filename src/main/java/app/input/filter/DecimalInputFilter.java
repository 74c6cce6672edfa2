package app.input.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class DecimalInputFilter implements InputFilter {

    public int maxIntDigits;
    public int maxDecimalDigits;
    public double maxValue;

    /**
     * Returning null accepts the edit unchanged; returning "" rejects it, leaving the field as it
     * was.
     */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String raw;

        // An empty field checks the incoming text on its own.
        if (dest.toString().isEmpty())
            raw = source.subSequence(start, end).toString();
        else if (source.toString().isEmpty()) {
            StringBuilder sb = new StringBuilder(dest);
            sb.delete(dstart, dend);
            raw = sb.toString();
        } else
            raw = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();

        // Drops everything except digits, '?', '!' and '.', so pasted grouping or signs are
        // ignored when parsing.
        String cleaned = raw.replaceAll("[^0-9?!\\.]", "");

        // A lone '.' is the start of an amount such as .5, so it is accepted.
        if (raw.isEmpty() || raw.equals(".")) return null;

        double value;
        try {
            value = Double.parseDouble(cleaned);
        } catch (NumberFormatException e) {
            return "";
        }

        // Values above maxValue are rejected outright, before digit counts are checked.
        if (value > maxValue) return "";

        int fractLength = -1;
        if (cleaned.contains(".")) {
            // from the '.' up to, but excluding, the last char: its length is the number of fraction digits
            String currentFraction = cleaned.substring(cleaned.indexOf("."), cleaned.length() - 1);
            fractLength = currentFraction.length();
        }

        // With a '.', only fraction digits are limited; without one, the whole cleaned length
        // counts against maxIntDigits.
        if (fractLength != -1) {
            if (fractLength > maxDecimalDigits) return "";
        } else {
            if (cleaned.length() > maxIntDigits) return "";
        }
        return null;
    }

}
