/*
 * Performs one blocking HTTP request with HttpURLConnection and returns either the body bytes or
 * an NRError, wrapped in a Response. setRequest produces a copy carrying the timeout and the
 * request, so the provider DataManager keeps holds no request of its own.
 */
package com.welrolix.sdkcore.utils.network;

import android.util.Log;

import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.UtilsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DefaultConnectionProvider implements ConnectionHandler{

    private HttpRequest request;
    private int requestTimeout = 15000;

    public DefaultConnectionProvider(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    @Override
    public ConnectionHandler setRequest(HttpRequest request) {
        // Leaves this instance untouched, which lets one provider hand out a separate handler per
        // request.
        DefaultConnectionProvider requestHandler = new DefaultConnectionProvider(requestTimeout);
        requestHandler.request = request;
        return requestHandler;
    }

    @Override
    public Response<byte[]> openConnection(){
        try {

            Log.i("URL", request.getUrl());
            StringBuilder response=new StringBuilder();

            HttpURLConnection connection = request.getConnection();
            try {
                // An error from UtilsKt.getError short-circuits into an error Response without
                // reading the body.
                NRError error = UtilsKt.getError(connection);

                if (error == null) {
                    connection.setConnectTimeout(requestTimeout);

                    InputStream in = connection.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();

                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies the body in 1024-byte chunks until read returns -1; a 2500-byte
                        // body takes reads of 1024, 1024 and 452.
                        while ((len = in.read(buffer, 0, 1024)) != -1) {
                            out.write(buffer, 0, len);
                        }

                        out.flush();

                        return new Response<>(request, out.toByteArray());
                    } finally {
                        in.close();
                    }
                } else {
                    return new Response<>(request, error);
                }
            } finally {
                // Runs on the data path, on the error path, and when reading throws.
                connection.disconnect();
            }

        } catch (IOException | OutOfMemoryError e)  {
            NRError error = UtilsKt.toNRError(e);
            Log.w("URL", "failed to post, " + error.getErrorCode() + ": " + request.getUrl());
            return new Response<>(request, error);
        }
    }

    @Override
    public HttpRequest getRequest() {
        return request;
    }
}
