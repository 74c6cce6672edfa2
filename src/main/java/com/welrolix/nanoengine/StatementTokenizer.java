package com.welrolix.nanoengine;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokenizer for statements that contain sequence of digits that resemble user id.
 * We are exchanging long sequences of digits with unique random numbers ('tokens'), so those tokens can be send to Nlp servers.
 * We are keeping a map of tokens to the actual text, so we can decode the statement later on.
 * Only sequences of 4 digits and above are encoded.
 */
public class StatementTokenizer {
    private Map<String, String> tokensMap = new HashMap<String, String>();
    /**
     * Starts at a random value from 1000000 to 1099999. Tokens have seven digits, so they match
     * the same pattern again when decoding.
     */
    private int currentToken = (int) (Math.random() * 100000) + 1000000;
    private Pattern p = Pattern.compile("[0-9]{4,}");


    /**
     * Encodes the statement.
     * @param s The statement.
     * @return Encoded statement.
     */
    public String encode(final String s) {

        Matcher matcher = p.matcher(s);
        String encodedToken;

        // Matches are found in the original input, and each match is replaced at its own place.
        // Tokens hold only digits, so appendReplacement treats them as literals.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String token = matcher.group();

            encodedToken = getEncodedToken(token);

            matcher.appendReplacement(sb, encodedToken);
        }
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * Decodes the statement.
     * @param s The statement.
     * @return Decoded statement.
     */
    public String decode(final String s) {
        if (s == null) return "";

        Matcher matcher = p.matcher(s);
        String decodedToken;

        // Numbers without a stored mapping, including ones that were never encoded, are left
        // unchanged. Each match is replaced at its own place.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String token = matcher.group();
            decodedToken = getDecodedToken(token);
            matcher.appendReplacement(sb, decodedToken);
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    private String getDecodedToken(String s) {
        // Reverse lookup scans the whole map on every token.
        for (Map.Entry<String, String> entry : tokensMap.entrySet()) {
            if (entry.getValue().equals(s))
                return entry.getKey();
        }

        return s;
    }

    private String getEncodedToken(String s) {
        String encodedToken;
        // Within one instance, the same number always maps to the same token.
        if (tokensMap.containsKey(s)) {
            encodedToken = tokensMap.get(s);
        } else {
            /// our unique tokens start at a totally random point. So it may contain matching numbers.
            /// make sure those numbers are taken out of our token list
            try {
                // Skips the next token if it equals the input number, so that number is never
                // handed out as a token. Numbers too long for a long throw and are tokenized
                // normally.
                long num = Long.parseLong(s);
                if (num == currentToken) {
                    currentToken += 1;
                }
            }
            catch (NumberFormatException e) {
            }

            // Post-increment: returns the current value, then advances it.
            encodedToken = String.valueOf(currentToken++);
            tokensMap.put(s, encodedToken);
        }
        return encodedToken;
    }
}
