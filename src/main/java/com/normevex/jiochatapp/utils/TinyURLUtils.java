/*
 * Shortens a URL through the TinyURL create API and returns the short link as plain text, or null
 * on any failure. getTinyUrl builds the request URL and getDataFromUrl performs a blocking GET, so
 * callers must run it off the main thread.
 */
package com.normevex.jiochatapp.utils;

import com.android.api.utils.FinLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TinyURLUtils {

    public static String getTinyUrl(String fullUrl) {
        FinLog.d("Invite Link getTinyURL:: START ");
        String tiny = null;
        try {
            // The full URL is URL-encoded in UTF-8 so that its own query characters do not break
            // the outer query string.
            String replaceURL= String.format("https://tinyurl.com/api-create.php?apikey=YOUR_TINYURL_API_KEY&url=%s", URLEncoder.encode(fullUrl, "UTF-8"));
            tiny = getDataFromUrl(String.format("https://tinyurl.com/api-create.php?apikey=YOUR_TINYURL_API_KEY&url=%s", URLEncoder.encode(fullUrl, "UTF-8")));
            FinLog.d("Invite Link getTinyURL:: RESULT "+tiny);
        } catch (Exception e) {
            FinLog.logException(e);
        }
        return tiny;
    }


    /**
     * Returns the response body with line breaks removed, since each line is appended without a
     * separator. Any exception gives null.
     */
    public static String getDataFromUrl(String url) {
        HttpURLConnection conn = null;
        String response = null;
        InputStream inputStream = null;
        try {

            conn = (HttpURLConnection) new URL(url)
                    .openConnection();

            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Timeout is in Miliseconds
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            conn.connect();
            inputStream = conn.getInputStream();

            if (inputStream != null) {
                StringBuilder baseSB = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        baseSB.append(line);
                    }
                    br.close();
                } finally {
                    inputStream.close();
                }
                response = baseSB.toString();

            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;

    }

}
