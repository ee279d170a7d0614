/*
 * Fetches a URL with a blocking GET through a given proxy, returning the body bytes.
 */
package net.elravan.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import net.minecraft.src.Config;

public class HttpPipeline {
    /** Blocking GET through the given proxy: the body of a 2xx reply, else an IOException. */
    public static byte[] get(final String urlString, final Proxy proxy) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection(proxy);

        try {
            final int status = connection.getResponseCode();

            // Integer division keeps the hundreds digit, so 200 to 299 pass, while 304 or 404
            // throw.
            if (status / 100 != 2) {
                throw new IOException("HTTP response: " + status + " " + connection.getResponseMessage() + ", url: " + urlString);
            }

            return Config.readAll(connection.getInputStream());
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
