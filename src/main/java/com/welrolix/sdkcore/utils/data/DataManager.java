/*
 * Process-wide singleton that fetches HTTP data and keeps cacheable results in an LRU cache keyed
 * by request id. Non-cacheable requests go straight to NRConnection. Cacheable ones are answered
 * from the cache on a hit; on a miss the callback is wrapped so that a successful result is stored
 * before the caller sees it.
 */
package com.welrolix.sdkcore.utils.data;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.util.LruCache;

import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.UtilsKt;
import com.welrolix.sdkcore.utils.network.ConnectionHandler;
import com.welrolix.sdkcore.utils.network.DefaultConnectionProvider;
import com.welrolix.sdkcore.utils.network.HttpRequest;
import com.welrolix.sdkcore.utils.network.NRConnection;
import com.welrolix.sdkcore.utils.network.OnDataResponse;
import com.welrolix.sdkcore.utils.network.Response;

import java.lang.reflect.Type;

public class DataManager {

    private static final DataManager ourInstance = new DataManager();

    private ConnectionHandler connectionHandler;

    /**
     * 10 * 1024 * 1024 = 10485760. Bitmaps and byte arrays are counted by their size in bytes;
     * any other item counts as one.
     */
    private int cacheSize = 10 * 1024 * 1024;

    /**
     * The cache is shared by every fetch and drops its least recently used entries once the summed
     * sizes pass cacheSize. A 1024x1024 bitmap at four bytes per pixel costs 4194304, so two fit
     * (8388608), but a third (12582912) forces an eviction.
     */
    LruCache<String, Object> cachedItems = new LruCache<String, Object>(cacheSize) {
        @Override
        protected int sizeOf(String key, Object value) {
            if (value instanceof Bitmap) return ((Bitmap) value).getByteCount();
            if (value instanceof byte[]) return ((byte[]) value).length;
            return 1;
        }
    };

    private DataManager() {
    }

    public static DataManager getInstance() {
        return ourInstance;
    }

    private ConnectionHandler getConnectionHandler(){
        if (connectionHandler == null){
            // Until setConnectionHandler supplies a handler, a default with a 15000 ms timeout is
            // created on first use.
            connectionHandler = new DefaultConnectionProvider(15000);
        }
        return connectionHandler;
    }

    /**
     * Static, so it swaps the handler of the single shared instance for every later fetch.
     */
    public static void setConnectionHandler(ConnectionHandler connectionHandler) {
        ourInstance.connectionHandler = connectionHandler;
    }

    /**
     * Returns null when nothing is cached under id.
     */
    public Bitmap getImageById(String id) {
        return cachedItems != null ? ((Bitmap) cachedItems.get(id)) : null;
    }

    public <T> void fetchData(HttpRequest request, OnDataResponse<T> response){

        if ( !request.isCacheable()){
            NRConnection.connect(getConnectionHandler().setRequest(request), response);
            return;
        }

        // The key is the request id, so cacheable requests with the same id share one entry.
        Object cacheItem = cachedItems != null ? cachedItems.get(request.getRequestId()) : null;

        if ( cacheItem == null ){
            NRConnection.connect(getConnectionHandler().setRequest(request), new CacheableDataResponse<>(response));
            return ;
        }

        // A hit is delivered right inside fetchData with no network call. The cast to T is
        // unchecked, so a ClassCastException raised while the callback handles the value is
        // reported through onError.
        try {
            response.onSuccess(new Response<>(request, (T) cacheItem));

        } catch (ClassCastException e){
            e.printStackTrace();
            response.onError(UtilsKt.toNRError(e));
        }
    }


    // Stores successful responses in the cache before passing them on.
    class CacheableDataResponse<T> extends OnDataResponse<T> {

        private final OnDataResponse<T> callback;

        CacheableDataResponse(OnDataResponse<T> callback){
            this.callback = callback;
        }

        /**
         * Reports the wrapped callback's type, so the wrapper is typed the same as the caller's
         * callback.
         */
        @NonNull
        @Override
        public <T1> Type getType() {
            return callback.getType();
        }

        @Override
        public void onSuccess(@NonNull Response<T> data) {
            T item = data.getData();
            // Null results are not cached, so the next fetch for that id goes to the network
            // again; errors are never cached.
            if (item != null){
                cachedItems.put(data.requestId(), item);
            }
            callback.onSuccess(data);
        }

        @Override
        public void onError(@NonNull NRError error) {
            callback.onError(error);
        }
    }
}
