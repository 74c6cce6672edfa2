package app.session;

import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import android.support.v4.media.f_2;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays a sticker's GIF in its view: a movie decoded before comes from the cache at once, else the
 * file is decoded on the decoder's thread (f_2 case 14), cached under the sticker's file id and
 * handed to the view on the main thread if the view still shows that sticker (its tag).
 */
public final class MovieDecoder {
    public static final MovieDecoder instance = new MovieDecoder();
    public static final LruCache<String, Movie> cache = new LruCache<>(30);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The movie of a GIF file, or null when there is no file or it is no movie. A local sticker's
     * path (the built-in package's) names one of the app's assets.
     */
    public static Movie decode(String path, boolean local) {
        if (path == null) {
            return null;
        }
        try (InputStream in = local ? RcsAppContext.instance.getContext().getAssets().open(path) : new FileInputStream(path)) {
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Movie.decodeByteArray(data, 0, read);
        } catch (Exception e) {
            return null;
        }
    }

    public void display(DownloadState state, CustomImageView view) {
        Movie movie = cache.get(state.fileId);
        if (movie != null) {
            view.setMovie(movie);
            view.setBackgroundDrawable(null);
            return;
        }
        executor.execute(new f_2(this, 14, state, view));
    }

    public void displayGif(DownloadState state, CustomImageView view) {
        display(state, view);
    }

    public void loadThumbnail(DownloadState state, CustomImageView view) {
        display(state, view);
    }
}
