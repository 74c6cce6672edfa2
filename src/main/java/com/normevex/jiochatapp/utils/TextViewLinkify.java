package com.normevex.jiochatapp.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.Patterns;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewLinkify {

    public static final int WEB_URLS = 0x01;
    public static final int JIO_CHAT = 0x02;
    /**
     * A bit mask; ALL (0x03) turns on both link kinds.
     */
    public static final int ALL = WEB_URLS | JIO_CHAT;

    // NORMEVEX Links
    public static final Pattern JIO_CHAT_PATTERN = Pattern.compile("^(jiochat)\\://([a-zA-Z0-9]+)");
    private static final Pattern JIO_CHAT_ANYWHERE_PATTERN = Pattern.compile("(jiochat)\\://([a-zA-Z0-9]+)");

    /**
     * Rejects web URL matches that directly follow an at-sign (@) or a dot.
     */
    public static final TextViewLinkify.MatchFilter sUrlMatchFilter = new TextViewLinkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            // start == 0 has no preceding character, so it is accepted; this keeps the domain part
            // of an e-mail address from becoming a web link.
            if (start == 0 || s.charAt(start - 1) != '@') {
                return (start == 0 || s.charAt(start - 1) != '.');
            } else {
                return false;
            }
        }
    };

    /**
     * Scans the text of the provided Spannable and turns all occurrences
     * of the link types indicated in the mask into clickable links.
     */
    public static final boolean addLinks(Spannable text, int mask) {
        if (mask == 0) {
            return false;
        }

        // Remove all existing IntentSpans
        IntentSpan[] old = text.getSpans(0, text.length(), IntentSpan.class);

        // Old spans are removed first, so repeated calls do not stack duplicate links on the same
        // text.
        for (int i = old.length - 1; i >= 0; i--) {
            text.removeSpan(old[i]);
        }

        /*
         * Make a list of all links to be added.
         */
        ArrayList<LinkSpec> links = new ArrayList<>();

        if ((mask & WEB_URLS) != 0) {
            collectSchemeLinks(links, text, Patterns.WEB_URL,
                    new String[]{
                            "http://", "https://", "rtsp://"},
                    sUrlMatchFilter);
        }

        if ((mask & JIO_CHAT) != 0) {
            collectPatternLinks(links, text, JIO_CHAT_ANYWHERE_PATTERN);
        }

        // Remove overlapping links.
        removeOverlappingLinks(links);

        if (links.size() == 0) {
            return false;
        }

        /*
         * Now add all the links to the spannable.
         */

        for (LinkSpec link : links) {
            setIntentSpan(link.text, link.start, link.end, text);
        }

        return true;
    }

    /*
     * Removes overlapping links: of two overlapping links the longer one is kept;
     * overlapping links of equal length are both kept.
     */
    private static void removeOverlappingLinks(ArrayList<LinkSpec> list) {
        // Sorting by start means that only neighbours have to be compared.
        Collections.sort(list, new LinkSpecStartComparator());
        int len = list.size();
        int i = 0;

        while (i < len - 1) {
            LinkSpec a = list.get(i);
            LinkSpec b = list.get(i + 1);
            int remove = -1;

            if ((a.start <= b.start) && (a.end > b.start)) {
                // When b lies inside a, b is removed.
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    remove = i;
                }

                if (remove != -1) {
                    list.remove(remove);
                    len--;
                    // i is not advanced, so the survivor is compared with the next item as well.
                    continue;
                }
            }
            i++;
        }
    }

    /*
     * Find all matches of pattern.
     */
    private static final void collectPatternLinks(ArrayList<LinkSpec> links, Spannable text,
                                                  Pattern pattern) {
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            LinkSpec spec = new LinkSpec();
            spec.text = m.group(0);
            spec.start = start;
            spec.end = end;

            links.add(spec);
        }
    }

    public static final boolean isNORMEVEXLinks(String text, Pattern pattern) {
        boolean isNORMEVEX = false;
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            isNORMEVEX = true;
        }
        return isNORMEVEX;
    }

    /**
     * Parses the specified text and converts the recognized URLs to clickable
     * links. Returns whether any link was added.
     */
    public static final boolean addLinks(TextView text, int mask) {
        if (mask == 0) {
            return false;
        }

        CharSequence t = text.getText();

        if (t instanceof Spannable) {
            if (addLinks((Spannable) t, mask)) {
                applyLinkMovementMethod(text);
                return true;
            }
        } else {
            // Text that is not spannable is copied, and the copy must be set back on the view for
            // the links to show.
            SpannableString s = SpannableString.valueOf(t);

            if (addLinks(s, mask)) {
                applyLinkMovementMethod(text);
                text.setText(s);
                return true;
            }
        }

        return false;
    }

    private static final void applyLinkMovementMethod(TextView text) {
        MovementMethod movementMethod = text.getMovementMethod();

        // A LinkMovementMethod is set only when the view allows clickable links; without it the
        // spans would not respond to taps.
        if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))) {
            if (text.getLinksClickable()) {
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Applies a regex to the text of a TextView turning the matches into
     * links.  If links are found then IntentSpans are applied to the link
     * text match areas, and the movement method for the text is changed
     * to LinkMovementMethod.
     *
     * @param text   TextView to make plain text into clickable links.
     * @param pattern Regex pattern to be used for finding links.
     * @param scheme URL scheme string (eg <code>http://</code>) to be
     *               prepended to the contents of links that do not have
     *               a scheme.
     */
    public static final void addLinks(TextView text, Pattern pattern, String scheme) {
        addLinks(text, pattern, scheme, null, null);
    }

    /**
     * Applies a regex to the text of a TextView turning the matches into
     * links.  If links are found then IntentSpans are applied to the link
     * text match areas, and the movement method for the text is changed
     * to LinkMovementMethod.
     *
     * @param text TextView to make plain text into clickable links.
     * @param p Regex pattern to be used for finding links.
     * @param scheme URL scheme string (eg <code>http://</code>) to be
     *               prepended to the contents of links that do not have
     *               a scheme.
     * @param matchFilter The filter that is used to allow the client code
     *                    additional control over which pattern matches are
     *                    to be converted into links.
     * @param transformFilter Filter to allow the client code to update the link
     *                        found.
     */
    public static final void addLinks(TextView text, Pattern p, String scheme,
                                      TextViewLinkify.MatchFilter matchFilter,
                                      TextViewLinkify.TransformFilter transformFilter) {
        SpannableString spannable = SpannableString.valueOf(text.getText());

        if (addLinks(spannable, p, scheme, matchFilter, transformFilter)) {
            text.setText(spannable);
            applyLinkMovementMethod(text);
        }
    }

    /**
     * Applies a regex to a Spannable turning the matches into
     * links.
     *
     * @param s     Spannable whose text is to be marked-up with links.
     * @param p      Regex pattern to be used for finding links.
     * @param scheme URL scheme string (eg <code>http://</code>) to be
     *               prepended to the contents of links that do not have
     *               a scheme.
     */
    public static final boolean addLinks(Spannable s, Pattern p, String scheme) {
        return addLinks(s, p, scheme, null, null);
    }

    /**
     * Applies a regex to a Spannable turning the matches into
     * links.
     *
     * @param s      Spannable whose text is to be marked-up with links.
     * @param p       Regex pattern to be used for finding links.
     * @param scheme  URL scheme string (eg <code>http://</code>) to be
     *                prepended to the contents of links that do not have
     *                a scheme.
     * @param matchFilter The filter that is used to allow the client code
     *                    additional control over which pattern matches are
     *                    to be converted into links.
     * @param transformFilter Filter to allow the client code to update the link
     *                        found.
     */
    public static final boolean addLinks(Spannable s, Pattern p,
                                         String scheme, TextViewLinkify.MatchFilter matchFilter,
                                         TextViewLinkify.TransformFilter transformFilter) {
        boolean hasMatches = false;
        // A null scheme gives an empty prefix, so the match is used as it is.
        String prefix = (scheme == null) ? "" : scheme.toLowerCase(Locale.ROOT);
        Matcher m = p.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            boolean allowed = true;

            if (matchFilter != null) {
                allowed = matchFilter.acceptMatch(s, start, end);
            }

            if (allowed) {
                String url = makeUrl(m.group(0), new String[]{prefix}, m, transformFilter);

                setIntentSpan(url, start, end, s);

                hasMatches = true;
            }
        }

        return hasMatches;
    }

    private static final void setIntentSpan(String url, int start, int end, Spannable s) {
        IntentSpan span = new IntentSpan(url);
        s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static final String makeUrl(String url, String[] prefixes, Matcher m,
                                        TextViewLinkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }

        boolean hasPrefix = false;

        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix) {
            url = prefixes[0] + url;
        }

        return url;
    }

    private static final void collectSchemeLinks(ArrayList<LinkSpec> links, Spannable s,
                                                 Pattern pattern, String[] schemes,
                                                 TextViewLinkify.MatchFilter matchFilter) {
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            boolean allowed = true;

            if (matchFilter != null) {
                allowed = matchFilter.acceptMatch(s, start, end);
            }

            if (allowed) {
                LinkSpec spec = new LinkSpec();
                String url = makeUrl(m.group(0), schemes, m, null);

                spec.text = url;
                spec.start = start;
                spec.end = end;

                links.add(spec);
            }
        }
    }

    /**
     * MatchFilter enables client code to have more control over what is allowed to match and
     * become a link, and what is not.
     */
    public interface MatchFilter {
        /**
         * Returns true if the text from start to end may become a link.
         */
        boolean acceptMatch(CharSequence s, int start, int end);
    }

    /**
     * TransformFilter enables client code to have more control over how matched patterns are
     * represented as URLs.
     */
    public interface TransformFilter {
        /**
         * Returns the URL to link to for the given match.
         */
        String transformUrl(Matcher match, String url);
    }

    /** One link found in the text: its URL and where it stands. */
    static class LinkSpec {
        String text;
        int start;
        int end;
    }

    /** Orders links by start; of two starting together the longer comes first. */
    static class LinkSpecStartComparator implements java.util.Comparator<LinkSpec> {
        @Override
        public int compare(LinkSpec a, LinkSpec b) {
            if (a.start != b.start) {
                return a.start < b.start ? -1 : 1;
            }
            return Integer.compare(b.end, a.end);
        }
    }

    /** The span a link gets: tapping it opens its URL (the platform's URLSpan). */
    static class IntentSpan extends android.text.style.URLSpan {
        IntentSpan(String url) {
            super(url);
        }
    }
}
