/*
 * Builds OkHttp clients for file upload and download, and Retrofit services over them. Each client
 * gets 30-second connect, read and write timeouts, only the MODERN_TLS connection spec, and a
 * TlsSocketFactory paired with the platform's default trust manager from the static trustManagers
 * array. getCredentials reads the active user from CoreContext at call time, so that user must be
 * set before getUploadBuilder or getDownloadBuilder runs. getUploadUrl and getDownloadUrl derive a
 * storage base URL from a file id.
 */
package com.normevex.jiochatapp.core;

import net.TlsSocketFactory;
import com.dalnetix.util.CinBase64;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.data.HttpDownloadEntity;
import com.normevex.jiochatapp.core.data.HttpUploadEntity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitUtils {

    /**
     * Computed once at class load; a failure there surfaces as the IllegalStateException inside
     * the class's initialization error.
     */
    static final TrustManager[] trustManagers = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    public static OkHttpClient getUploadBuilder( HttpUploadEntity uploadEntity){
        return getUploadHTTPClient(getCredentials(),uploadEntity);
    }

    public static OkHttpClient getDownloadBuilder( HttpDownloadEntity downloadEntity){
        return getDownloadHTTPClient(getCredentials(),downloadEntity);
    }

    /**
     * userid is always set, encoded through ChatTextFormatter; token is added only when a client
     * credential exists, as Base64. The map is built fresh on each call, so a credential obtained
     * later appears in the next client.
     */
    public static Map<String, String> getCredentials() {
        final long userid = CoreContext.getInstance().mActiveUser.userId;
        Map<String, String> headers = new HashMap<>(2);
        headers.put("userid", ChatTextFormatter.encryptUserId(userid));
        if (CoreContext.getInstance().mCinClient != null
            && CoreContext.getInstance().mCinClient.credential != null) {
            FinLog.d("RetrofitUtils ##", "CoreContext.getInstance().mCinClient.credential present");
            headers.put("token", CinBase64.encode(CoreContext.getInstance().mCinClient.credential));
        }
        return headers;
    }


    public static OkHttpClient getDownloadHTTPClient(Map<String, String> headers, HttpDownloadEntity downloadEntity) {
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.addInterceptor(new DownloadAuthInterceptor(headers,downloadEntity));
        okClient.connectTimeout(30,TimeUnit.SECONDS);
        okClient.readTimeout(30,TimeUnit.SECONDS);
        okClient.writeTimeout(30,TimeUnit.SECONDS);

        // MODERN_TLS allows no cleartext spec, so a plain http base URL cannot connect through
        // these clients.
        okClient.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()));
        try {
            // If the factory cannot be created, the error is only logged and the client keeps
            // OkHttp's default socket factory.
            okClient.sslSocketFactory(new TlsSocketFactory(0), (X509TrustManager) trustManagers[0]);
        } catch (KeyManagementException e) {
            FinLog.logException(e);
        } catch (NoSuchAlgorithmException e) {
            FinLog.logException(e);
        }
        return okClient.build();
    }

    public static OkHttpClient getUploadHTTPClient(Map<String, String> headers, HttpUploadEntity uploadEntity) {
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.addInterceptor(new UploadAuthInterceptor(uploadEntity));
        okClient.connectTimeout(30,TimeUnit.SECONDS);
        okClient.readTimeout(30,TimeUnit.SECONDS);
        okClient.writeTimeout(30,TimeUnit.SECONDS);

        okClient.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()));
        try {
            okClient.sslSocketFactory(new TlsSocketFactory(0), (X509TrustManager) trustManagers[0]);
        } catch (KeyManagementException e) {
            FinLog.logException(e);
        } catch (NoSuchAlgorithmException e) {
            FinLog.logException(e);
        }
        return okClient.build();
    }

    /**
     * Retrofit.Builder.baseUrl rejects a base URL whose path does not end in "/", which
     * getUploadUrl and getDownloadUrl provide. No converter factory is added, so only Retrofit's
     * built-in body types work.
     */
    public static HttpApiInterface getService(String base_url, OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(base_url)
            .client(okHttpClient)
            .build();
        return retrofit.create(HttpApiInterface.class);
    }

    public static HttpApiInterface getServiceurl(String base_url, OkHttpClient okHttpClient) {

        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(base_url)
            .client( okHttpClient)
            .build();
        return retrofit.create(HttpApiInterface.class);
    }


    /**
     * Takes the second dash-separated part of the file id, e.g. "CEPH-ab01-..." gives the base URL
     * plus "ab01/". A null id or one with no dash throws inside the try and yields null after
     * logging.
     */
    public static String getUploadUrl(String userid) {
        try {
            // The file id is "CEPH-<cluster code><container no>-<random>-<time>-<user id>" (PermissionUtils.generateCephObjectKey).
            String base_url = CoreContext.getInstance().getSettingManager().getCommonSetting().getCEPHBaseUrl() +
                    userid.split("-")[1] + "/";
            return base_url;
        } catch (Exception e) {
            FinLog.logException(e);
        }
        return null;
    }

    /**
     * Same derivation as getUploadUrl, so one file id maps to the same base URL for both
     * directions.
     */
    public static String getDownloadUrl(String userid) {
        try {
            // The file id is "CEPH-<cluster code><container no>-<random>-<time>-<user id>" (PermissionUtils.generateCephObjectKey).
            String base_url = CoreContext.getInstance().getSettingManager().getCommonSetting().getCEPHBaseUrl() +
                    userid.split("-")[1] + "/";
            return base_url;
        } catch (Exception e) {
            FinLog.logException(e);
        }
        return null;
    }
}
