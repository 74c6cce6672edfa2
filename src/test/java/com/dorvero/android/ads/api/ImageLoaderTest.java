package com.dorvero.android.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A native ad's images: fetched from the ad's addresses, shown only when the whole batch came. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean missing = exchange.getRequestURI().getPath().startsWith("/missing");
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : image.length);
            if (!missing) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<String> load(NativeImageDownload... downloads) {
        final List<String> outcome = new ArrayList<>();
        ImageLoader loader = new ImageLoader(new HashSet<>(Arrays.asList(downloads)), context);
        loader.setNativeImageDownloadListener(new NativeImageDownloadListener() {
            @Override
            public void onTaskDone() {
                outcome.add("done");
            }

            @Override
            public void onTaskError() {
                outcome.add("error");
            }
        });
        // What execute() does, with the argument array the callers' execute() hands in.
        loader.onPostExecute(loader.doInBackground(new Object[0]));
        return outcome;
    }

    @Test
    public void everyImageOfTheAdIsShown() {
        ImageView icon = new ImageView(context);
        ImageView main = new ImageView(context);
        List<String> outcome = load(new NativeImageDownload(base + "/icon.png", icon, 80, 80),
                new NativeImageDownload(base + "/main.png", main, 320, 200));

        assertEquals(Arrays.asList("done"), outcome);
        assertNotNull(icon.getDrawable());
        assertNotNull(main.getDrawable());
    }

    @Test
    public void oneFailedImageShowsNone() {
        ImageView icon = new ImageView(context);
        ImageView main = new ImageView(context);
        List<String> outcome = load(new NativeImageDownload(base + "/icon.png", icon, 80, 80),
                new NativeImageDownload(base + "/missing.png", main, 320, 200));

        assertEquals(Arrays.asList("error"), outcome);
        assertNull(icon.getDrawable());
        assertNull(main.getDrawable());
    }
}
