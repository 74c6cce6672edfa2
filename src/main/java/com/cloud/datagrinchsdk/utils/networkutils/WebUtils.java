/*
 * Sends one JSON POST over HTTPS and wraps the outcome in a DataGrinchServerResponse. sendHttpPost
 * checks connectivity, prepares TLS, writes the body, reads the reply with convertStreamToString
 * and parses it. Failures are reported as numeric codes in the server message rather than thrown.
 */
package com.cloud.datagrinchsdk.utils.networkutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.datagrinchsdk.utils.applicationutils.AppUtils;
import com.cloud.datagrinchsdk.utils.applicationutils.LoggerUtils;
import com.cloud.datagrinchsdk.utils.applicationutils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

/**
 * <p>
 *     WebUtils class for managing the backend communications
 * </p>
 */

public class WebUtils {

    /**
     * These codes are stored as strings in the response's server message, for example "408" after
     * a timeout. They do not change the success flag.
     */
    public static final int ERROR_GENERAL = 100;
    public static final int ERROR_NOT_CONNECTED = 400;
    public static final int ERROR_TIMEOUT = 408;
    public static final int SUCCESS = 200;

    private static final String TAG = "WebUtils";
    /**
     * HttpURLConnection takes these timeouts in milliseconds, so 20000 means 20 seconds for both
     * connecting and reading.
     */
    public static final int CONNECTION_TIMEOUT_SECONDS = 20000;
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * <p>
     *     Method to send http post request to server
     * </p>
     *
     * @param url Server URL
     * @param postData Post Data
     * @param context context
     * @return Server response
     */

    public static DataGrinchServerResponse sendHttpPost(String url, String postData, Context context) {

        HttpsURLConnection connection = null;
        DataGrinchServerResponse response=new DataGrinchServerResponse();

        // When offline, no connection is attempted and the message becomes "400".
        if (AppUtils.isConnectedToInternet(context)) {
            try {
                SSLContext sslContext = null;

                // The context falls back from TLSv1 to TLS to the platform default. If the
                // preference is above 16, it is then replaced with TLSv1.2. A
                // NoSuchAlgorithmException from that step is swallowed, and the request continues.
                try{
                    try {
                        sslContext = SSLContext.getInstance("TLSv1");
                    } catch (Exception e) {

                        try {
                            sslContext = SSLContext.getInstance("TLS");
                        } catch (Exception v) {
                            sslContext = SSLContext.getDefault();
                        }
                    }

                    if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
                        sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, new SecureRandom());
                    // This changes the process-wide default factory for every HttpsURLConnection
                    // created later in the app, not just this one.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                } catch(NoSuchAlgorithmException n) {}

                connection = (HttpsURLConnection) new URL(url).openConnection();
                connection.setHostnameVerifier(hostnameVerifier);
                // The per-connection factory overrides the default set above for this request.
                connection.setSSLSocketFactory(new DataGrinchSSLSocketFactory(context));
                connection.setReadTimeout(CONNECTION_TIMEOUT_SECONDS);
                connection.setConnectTimeout(CONNECTION_TIMEOUT_SECONDS);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // JSON headers are set only for a non-empty body. A null postData then fails at
                // getBytes and is reported as "100".
                if (!TextUtils.isEmpty(postData)) {
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-type", "application/json");
                }

                connection.connect();
                byte[] por = postData.getBytes("UTF-8");
                OutputStream os = connection.getOutputStream();
                os.write(por);
                os.close();

                // Any status other than 200 leaves the initial response: not successful, with a
                // null message.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    String JSONObject = convertStreamToString(in);
                    in.close();
                    LoggerUtils.LogInformation(TAG, "JSONObject received........ " + JSONObject);

                    JSONObject jObj = new JSONObject(JSONObject);
                    
                    // Success is taken from the body's own statusCode, not from the HTTP status.
                    response=new DataGrinchServerResponse(jObj);
                }

            } catch (UnknownHostException v) {
                Log.e(TAG, v.getMessage());
                Log.e(TAG, "HTTPPost Exception: UnknownHostException*********************");
                response.setServerMessage(String.valueOf(ERROR_NOT_CONNECTED));

            } catch (SocketTimeoutException e) {
                Log.e(TAG, "HTTPPost Exceptioneption: TimeOut*********************");
                response.setServerMessage(String.valueOf(ERROR_TIMEOUT));
            } catch (Exception x) {
                response.setServerMessage(String.valueOf(ERROR_GENERAL));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            response.setServerMessage(String.valueOf(ERROR_NOT_CONNECTED));
            response.setSuccess(false);
        }
        return response;
    }

    /**
     * <p>
     *     Method to convert stream to string
     * </p>
     *
     * @param inputStream input stream
     * @return string data
     */

    public static String convertStreamToString(InputStream inputStream) {

        // The reader uses the platform's default charset, which is UTF-8 on Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // A newline is added after every line, so the result always ends with one. An
                // IOException mid-read returns the text read so far.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return sb.toString();
    }

}
