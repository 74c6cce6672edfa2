/*
 * Restricts text typed into a field to a decimal amount. On each edit, filter builds the text the
 * field would hold after the change and keeps only digits, '.', '?' and '!'. It rejects the edit
 * by returning an empty string when the result is not a number, exceeds maxValue or breaks the
 * digit limits. Returning null lets the edit through unchanged.
 */
package com.normevex.jiochatapp.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalNumberFilter implements InputFilter {

    private int maxLength;
    private final String decimalSeparator = ".";
    private int maxDecimalDigits;
    private double maxValue;

    /**
     * decimalLength caps the length of a number with no '.', decimalDigits is compared against the
     * part taken from the '.', and maxValue is the largest amount accepted.
     */
    public DecimalNumberFilter(int decimalLength,int decimalDigits,double maxValue) {
      this.maxLength = decimalLength;
      this.maxDecimalDigits = decimalDigits;
      this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int destinationStart, final int destinationEnd) {
        String existingText = "";
        // When the field is empty, existingText is just the new text, which is checked like any
        // other change.
        if(!dest.toString().isEmpty()) {
            // An empty source means characters were deleted, so the candidate text is dest with
            // the replaced range removed.
            if (source.toString().isEmpty()) {
                final StringBuilder deletedSource = new StringBuilder(dest);
                deletedSource.delete(destinationStart, destinationEnd);
                existingText = deletedSource
                        .toString();
            } else {
                existingText = new StringBuilder(dest)
                        .replace(destinationStart, destinationEnd, source.subSequence(start, end).toString())
                        .toString();
            }
        } else {
            existingText = source.subSequence(start, end).toString();
        }

        // For example, with maxValue 1000, typing 9 after 99 gives 999. It parses and is not above
        // 1000, so only the length checks remain. A leftover '?' or '!' makes parseDouble throw,
        // and the edit is refused.
        String input = existingText.replaceAll("[^0-9?!\\.]","");
        // A lone '.' is the start of an amount such as .5, so it is accepted.
        if(existingText.isEmpty() || existingText.equals(".")){
            return null;
        }

        double value = 0;
        try {
            value = Double.parseDouble(input);
        } catch (NumberFormatException nfe) {
            return "";
        }

        if((value > maxValue)){
            return "";
        }

        final String decimalSeparatorToCheck = ".";
        if (input.contains(decimalSeparatorToCheck)) {
            String decimalText = input.substring(
                    input.indexOf(decimalSeparatorToCheck), input
                            .length() - 1);
            if(decimalText.length() > maxDecimalDigits){
                return "";
            }
        }else{
            if(input.length() > maxLength){
                return "";
            }
        }
        return null;
    }
}
