/*
 * Loads animated GIF emoticons into views and caches decoded Movie objects by emoticon file id in
 * a shared LruCache. getMovie gives a cache hit straight to the view. On a miss it clears the view
 * and starts a thread whose GifLoadRunnable calls loadGif. loadGif reads the file from assets or
 * disk through getGif, caches the result, posts it to the main thread only if the view's tag still
 * matches the file id, and notifies the listener. Separately it keeps a map of message ids to the
 * session ids recorded against them.
 */
package com.normevex.jiochatapp.manager;

import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import androidx.collection.LruCache;

import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MovieManager {
    /**
     * Keyed by emoticon file id. Each entry counts its frame size in bytes toward the 1024*1024
     * limit.
     */
    static LruCache<String, Movie> movieCache = new LruCache<String, Movie>(1024*1024) {
        @Override
        protected int sizeOf(String key, Movie value) {
            // At 4 bytes per pixel a 200x200 GIF costs 160,000 of the 1,048,576 limit, so six of
            // that size fit before the least recently used one is evicted.
            return value.width() * value.height() * 4;
        }
    };
    private static MovieManager instance = new MovieManager();
    /**
     * Maps each message id to the session ids recorded for it.
     */
    private HashMap<String, ArrayList<String>> sessionIds = new HashMap<>();
    GifParseListener listener = null;
    /**
     * Bound to the main looper, so ShowMovieRunnable, posted from the load thread, runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public interface GifParseListener {
        void parseOK(EmoticonBean emoticonBean);
    }

    private MovieManager(){
    }
    public static MovieManager getInstance() {
        return instance;
    }
    public void setListener(GifParseListener listener){
        this.listener = listener;
    }
    public void clearCache(){
        movieCache.evictAll();
    }
    /**
     * Reads the whole file into memory before decoding. Returns null if the file can't be opened
     * or if reading or closing throws.
     */
    public Movie getGif(String emoticonUrl, boolean isAssets) {
        try {
            InputStream fi = null;
            if (isAssets) {
                fi = RcsAppContext.instance.getContext().getAssets().open(emoticonUrl);
            } else {
                fi = new FileInputStream(emoticonUrl);
            }
            byte[] bytes = readStream(fi);
            fi.close();
            return Movie.decodeByteArray(bytes, 0, bytes.length);
        } catch (FileNotFoundException e) {
            FinLog.logException(e);
        } catch (IOException e) {
            FinLog.logException(e);
        }
        return null;
    }
    /**
     * Returns the cached Movie at once. On a miss it returns null after starting a background
     * load, and loadGif later shows the result only if the view's tag equals the emoticon's file
     * id. A second miss for the same id before the first load finishes starts another thread.
     */
    public android.graphics.Movie getMovie(EmoticonBean emoticonBean, CustomImageView sivAnimatedSticker){
        Movie movie = movieCache.get(emoticonBean.getFileId());
        if (movie != null){
            sivAnimatedSticker.setMovie(movie);
            sivAnimatedSticker.setBackgroundDrawable(null);
        }else {
            sivAnimatedSticker.setMovie(null); // 将之前的gif清除掉
        }
        if (movie == null)
        {
            new Thread(new GifLoadRunnable(this,emoticonBean,sivAnimatedSticker)).start();
            return null;
        }else {
            return movie;
        }
    }
    /**
     * Copies the stream in 1 KB chunks until read returns -1. An IOException ends the copy, and
     * the bytes read so far are returned.
     */
    private static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = inStream.read(buffer)) >= 0) {
                outSteam.write(buffer, 0, len);
            }
        }catch (IOException e){

        }
        return outSteam.toByteArray();
    }
    /**
     * False if the message id was never added or the session was later removed from its list.
     */
    public boolean containsSession(String messageId, String sessionId) {
        return sessionIds.containsKey(messageId) && sessionIds.get(messageId).contains(sessionId);
    }
    public void add(String messageId, String sessionId) {
        // A session id already listed for the message is not added again.
        if (sessionIds.containsKey(messageId)) {
            ArrayList<String> tmpSessionId = sessionIds.get(messageId);
            if(!tmpSessionId.contains(sessionId))
                tmpSessionId.add(sessionId);
            sessionIds.put(messageId, tmpSessionId);
        } else {
            ArrayList<String> array = new ArrayList<>();
            array.add(sessionId);
            sessionIds.put(messageId, array);
        }
    }
    /**
     * Removes the session id from every message's list. Message ids whose list becomes empty stay
     * as keys.
     */
    public void removeMessageArrayBySessionId(String sessionId) {
        for (ArrayList<String> tmpSessionId : sessionIds.values()) {
            tmpSessionId.remove(sessionId);
        }
    }
    /**
     * Runs on the thread started by getMovie. The cache put and the listener call happen on that
     * thread; only the view update is moved to the main thread.
     */
    void loadGif(EmoticonBean emoticonBean, CustomImageView sivAnimatedSticker) {
        Movie gif = getGif(emoticonBean.getPath(), emoticonBean.isLocal());
        if (gif != null) {
            movieCache.put(emoticonBean.getFileId(), gif);
            // only show the gif if the view still belongs to this emoticon
            if (sivAnimatedSticker.getTag() != null && ((String) sivAnimatedSticker.getTag()).equals(emoticonBean.getFileId())) {
                handler.post(new ShowMovieRunnable(this, sivAnimatedSticker, gif));
            }
            // Copied to a local so the null check and the call use the same listener even if
            // setListener runs meanwhile. The listener is told even when the view now belongs to
            // another emoticon.
            GifParseListener listener = this.listener;
            if (listener != null) {
                listener.parseOK(emoticonBean);
            }
        }
    }

    /** getMovie's cache miss: loads the emoticon's GIF on its own thread. */
    static final class GifLoadRunnable implements Runnable {
        private final MovieManager manager;
        private final EmoticonBean emoticonBean;
        private final CustomImageView view;

        GifLoadRunnable(MovieManager manager, EmoticonBean emoticonBean, CustomImageView view) {
            this.manager = manager;
            this.emoticonBean = emoticonBean;
            this.view = view;
        }

        @Override
        public void run() {
            manager.loadGif(emoticonBean, view);
        }
    }

    /** Shows a loaded GIF on its view (main thread), as getMovie does on a cache hit. */
    static final class ShowMovieRunnable implements Runnable {
        private final MovieManager manager;
        private final CustomImageView view;
        private final Movie movie;

        ShowMovieRunnable(MovieManager manager, CustomImageView view, Movie movie) {
            this.manager = manager;
            this.view = view;
            this.movie = movie;
        }

        @Override
        public void run() {
            view.setMovie(movie);
            view.setBackgroundDrawable(null);
        }
    }
}
