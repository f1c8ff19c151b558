package nc.renaelcrepus.accessibility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9, self-update, past the check: the check's address is a hidden string (empty), so the code
 * names no server. The download it starts on a positive answer fetches the APK from the address the
 * answer gives; here that is a throwaway HTTP server on this machine's loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final byte[] apk = "not an android package".getBytes();
    private volatile CountDownLatch held = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            try {
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void awaitBackgroundWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Thread.sleep(50);
        while ((TaskExecutor.executor.getActiveCount() > 0 || !TaskExecutor.executor.getQueue().isEmpty())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private String url() {
        return new HttpUrl.Builder().scheme("http").host(server.getAddress().getAddress().getHostAddress())
                .port(server.getAddress().getPort()).addPathSegment("update.apk").build().toString();
    }

    @Test
    public void checkAsksNoServerWhileItsAddressIsHidden() throws Exception {
        AtomicInteger answers = new AtomicInteger();
        UpdateDownloader.INSTANCE.checkForUpdate((found, url, file, code, name) -> {
            answers.incrementAndGet();
            return Unit.INSTANCE;
        });
        awaitBackgroundWork();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, answers.get());
    }

    @Test
    public void downloadKeepsTheServedFileButAcceptsNoApkUnlikeTheApp() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        String url = url();
        AtomicInteger prompts = new AtomicInteger();
        ConditionalFileAction onAnswer = new ConditionalFileAction((u, file, code, name) -> {
            prompts.incrementAndGet();
            return Unit.INSTANCE;
        });

        onAnswer.invoke(true, url, target, 2, "2.0");
        awaitBackgroundWork();
        assertEquals(1, requests.get());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals(apk.length, UpdateDownloader.preferences.getLong(UpdateDownloader.cacheLengthKey, -1L));

        assertFalse(UpdateDownloader.INSTANCE.isValidApk(target, 2, "2.0"));
        assertEquals(0, prompts.get());
    }

    @Test
    public void downloadAskedForAgainWhileOneRunsFetchesTheFileOnce() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        ConditionalFileAction onAnswer = new ConditionalFileAction((u, file, code, name) -> Unit.INSTANCE);
        held = new CountDownLatch(1);

        onAnswer.invoke(true, url(), target, 2, "2.0");
        long end = System.currentTimeMillis() + 10_000;
        while (requests.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        onAnswer.invoke(true, url(), target, 2, "2.0");
        held.countDown();
        awaitBackgroundWork();
        assertEquals("a second download while the first runs", 1, requests.get());

        onAnswer.invoke(true, url(), target, 2, "2.0");
        awaitBackgroundWork();
        assertEquals("a download after the first ended", 2, requests.get());
    }

    @Test
    public void downloadThatCannotReachItsServerReportsAFailure() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        String url = url();
        server.stop(0);
        AtomicInteger failures = new AtomicInteger();
        UpdateDownloader.resultCallback = (ok, message) -> {
            if (!ok) {
                failures.incrementAndGet();
            }
            return Unit.INSTANCE;
        };
        try {
            UpdateDownloader.INSTANCE.download(url, target, 2, "2.0");
            awaitBackgroundWork();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(1, failures.get());
        } finally {
            UpdateDownloader.resultCallback = null;
        }
    }
}
