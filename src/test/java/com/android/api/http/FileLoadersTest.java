package com.android.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.api.http.dataloader.DownLoadDataForm;
import com.android.api.http.fileloader.DownLoadFileForm;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base library's downloads, from a local HTTP server: a batch of files, a text. */
@RunWith(RobolectricTestRunner.class)
public class FileLoadersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("content of " + path).getBytes(StandardCharsets.UTF_8);
            int code = path.startsWith("/missing") ? 404 : 200;
            exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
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

    @Test
    public void batchListenerGetsEveryFormOnceTheLastFileHasEnded() throws Exception {
        File one = new File(folder.getRoot(), "one.txt");
        File two = new File(folder.getRoot(), "two.txt");
        File missing = new File(folder.getRoot(), "missing.txt");
        List<DownLoadFileForm> forms = new ArrayList<>(Arrays.asList(
                DownLoadFileForm.obtainDownLoadFileForm(1, base + "/one", one.getPath()),
                DownLoadFileForm.obtainDownLoadFileForm(2, base + "/two", two.getPath()),
                DownLoadFileForm.obtainDownLoadFileForm(3, base + "/missing", missing.getPath())));
        final CountDownLatch done = new CountDownLatch(1);
        final List<List<DownLoadFileForm>> reported = new ArrayList<>();
        final List<DownLoadFileForm> items = new ArrayList<>();
        new MutiFileLoaderImp().get(forms, new IMutiFileLoader.FinishCallBackListener() {
            @Override
            public void onFinish(List<DownLoadFileForm> downLoadFileForms) {
                reported.add(downLoadFileForms);
                done.countDown();
            }

            @Override
            public void onItemFileDownLoad(DownLoadFileForm downLoadFileForm) {
                synchronized (items) {
                    items.add(downLoadFileForm);
                }
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, reported.size());
        assertEquals(3, reported.get(0).size());
        assertEquals(3, items.size());
        assertEquals("content of /one", new String(Files.readAllBytes(one.toPath()), StandardCharsets.UTF_8));
        assertEquals("content of /two", new String(Files.readAllBytes(two.toPath()), StandardCharsets.UTF_8));
        assertTrue(forms.get(0).isResult());
        assertFalse("a file the server does not have fails", forms.get(2).isResult());
    }

    @Test
    public void aFileThatFailsOnEveryAttemptIsReportedAsFailed() throws Exception {
        File missing = new File(folder.getRoot(), "missing.txt");
        DownLoadFileForm form = new DownLoadFileForm(1, base + "/missing", missing.getPath(), false, 2);
        final CountDownLatch done = new CountDownLatch(1);
        new MutiFileLoaderImp().get(new ArrayList<>(Arrays.asList(form)), new IMutiFileLoader.FinishCallBackListener() {
            @Override
            public void onFinish(List<DownLoadFileForm> downLoadFileForms) {
                done.countDown();
            }

            @Override
            public void onItemFileDownLoad(DownLoadFileForm downLoadFileForm) {
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(form.isResult());
        assertFalse(missing.exists());
    }

    @Test
    public void httpClientLoaderReadsTextAndBytes() {
        assertEquals("content of /page", HttpClientDataLoader.downLoadStr(new DownLoadDataForm(base + "/page")));
        assertEquals("content of /data",
                new String(HttpClientDataLoader.downLoadByteArr(new DownLoadDataForm(base + "/data")), StandardCharsets.UTF_8));
    }
}
