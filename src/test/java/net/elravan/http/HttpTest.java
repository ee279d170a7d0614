/*
 * Starts a loopback HTTP server on a free port before each test and stops it afterwards. It then
 * checks HttpUtils.get and FileDownloadThread against that server. /fixed sends the body with a
 * Content-Length, /chunked sends the same body chunked, and any other path gets 404 with no body.
 * @Timeout(20) bounds each test.
 */
package net.elravan.http;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

import net.minecraft.client.Minecraft;

@Timeout(20)
class HttpTest {
    private static final byte[] BODY = "{\"items\":[]}".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String base;

    @BeforeEach
    void startServer() throws IOException {
        new Minecraft();
        // Port 0 lets the system choose a free port. A backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Content-Length for /fixed, chunked for /chunked (length 0), 404 for anything else
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/fixed") || path.equals("/chunked") ? 200 : 404;
            exchange.sendResponseHeaders(status, path.equals("/fixed") ? BODY.length : status == 200 ? 0 : -1);
            // Only 200 replies write a body, because a length of -1 declares that there is none.
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(BODY);
                }
            }
            exchange.close();
        });
        server.start();
        // The real port is only known once the server is bound, so the base URL is built from it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    @Test
    void getReturnsTheBodyOfFixedLengthAndChunkedReplies() throws IOException {
        assertArrayEquals(BODY, HttpUtils.get(base + "/fixed"));
        assertArrayEquals(BODY, HttpUtils.get(base + "/chunked"));
    }

    @Test
    void downloadThreadHandsBytesOrFailureToItsListener() throws InterruptedException {
        assertArrayEquals(BODY, (byte[]) download(base + "/chunked")[1]);
        // A 404 must reach the listener as the URL, null bytes and an IOException.
        Object[] failed = download(base + "/missing");
        assertEquals(base + "/missing", failed[0]);
        assertNull(failed[1]);
        assertTrue(failed[2] instanceof IOException);
    }

    /**
     * Runs one download and returns the listener's URL, bytes and exception. If the listener was
     * never called it returns null. The AtomicReference carries the result from the download
     * thread, and the join waits up to 10 s before the test checks that the thread ended.
     */
    private static Object[] download(String url) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        FileDownloadThread thread = new FileDownloadThread(url, (u, bytes, exception) -> result.set(new Object[] {u, bytes, exception}));
        thread.start();
        thread.join(10000);
        assertFalse(thread.isAlive());
        return result.get();
    }
}
