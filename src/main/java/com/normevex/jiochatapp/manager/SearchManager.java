/*
 * Highlights and detects search keywords in text by turning the query into a regex that must start
 * at a word boundary, matches each ASCII letter in either case and escapes regex metacharacters.
 * getWordHeadHighLightContent colors every such match in a span copy of the content, while
 * containsKeyword only reports whether one exists. The instance is a lazily built singleton using
 * double-checked locking on a volatile field and holds no other state.
 */
package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.normevex.jiochatapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchManager {
    private static volatile SearchManager instance;

    private SearchManager() {
    }

    public static SearchManager getInstance() {
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager();
                }
            }
        }
        return instance;
    }

    public CharSequence getWordHeadHighLightContent(Context context, String query,
                                                    String content, int color) {

        SpannableStringBuilder highLightContent = new SpannableStringBuilder(content);

        if (query != null) {
            // color is a color resource id, not an ARGB value; zero or negative picks the default
            // highlight resource, which getColor resolves for each match.
            if (color <= 0) {
                color = R.color.highlightcolor;
            }
            String regexStr = buildKeywordRegex(query);

            int contentLength = highLightContent.length();

            Pattern pattern = Pattern.compile(regexStr);
            Matcher matcher = pattern.matcher(content);
            // For query "ab" the regex is \b[aA][bB], so in "Abc xab" only "Ab" at 0 to 2 is
            // colored, because "xab" has no word boundary before its "a".
            while (matcher.find()) {
                int matchStart = matcher.start();
                int matchEnd = matcher.end();

                CharSequence matchStr = highLightContent.subSequence(matchStart, matchEnd);

                // The length check skips empty matches, which an empty query produces at every
                // boundary; the text test then compares lower-cased forms of the match and the
                // query.
                if (matchEnd > matchStart
                        && query.toLowerCase().indexOf(matchStr.toString().toLowerCase()) != -1) {
                    highLightContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                            matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return highLightContent;
    }

    /**
     * Builds a case-insensitive regex matching the query at a word boundary.
     */
    private static String buildKeywordRegex(String query) {
        StringBuffer regexStr = new StringBuffer();

        regexStr.append("\\b");

        // Backslash and pipe are escaped before the loop, so the backslashes that the loop adds
        // for . [ and ] are not doubled a second time.
        String temp_1 = query.replace("\\", "\\\\").replace("|", "\\|");
        int length = temp_1.length();
        for (int i = 0; i < length; i++) {
            char itemChar = temp_1.charAt(i);
            if (('a' <= itemChar) && (itemChar <= 'z')) {
                regexStr.append('[').append(itemChar).append((char) ('A' + itemChar - 'a')).append(']');
            } else if (('A' <= itemChar) && (itemChar <= 'Z')) {
                regexStr.append('[').append(itemChar).append((char) ('a' + itemChar - 'A')).append(']');
            } else {
                if (".[]".indexOf(itemChar) != -1) {
                    regexStr.append('\\');
                }
                regexStr.append((char) (itemChar));
            }
        }

        // These replacements run after the loop; the letter classes hold only letters and
        // brackets, so only query characters are affected. Example: "a+(b" becomes \b[aA]\+\([bB].
        String regex = regexStr.toString();
        regex = regex.replace(")", "\\)");
        regex = regex.replace("(", "\\(");
        regex = regex.replace("^", "\\^");
        regex = regex.replace("$", "\\$");
        regex = regex.replace("*", "\\*");
        regex = regex.replace("?", "\\?");
        regex = regex.replace("{", "\\{");
        regex = regex.replace("}", "\\}");
        regex = regex.replace("+", "\\+");

        return regex;
    }

    public boolean containsKeyword(String str, String keyword) {
        if (keyword == null) {
            return false;
        }

        // str must not be null; the keyword may match anywhere in it, provided it starts at a word
        // boundary.
        String regex = buildKeywordRegex(keyword);

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }
}
