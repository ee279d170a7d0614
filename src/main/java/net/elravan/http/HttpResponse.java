/*
 * Holds one HTTP reply: the numeric status, the status line text, a header map and the body bytes,
 * with lookup of a single header by name.
 */
package net.elravan.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpResponse {
    public int status;
    public String statusLine;
    public Map<String, String> headers;
    public byte[] body;
    private static int[] constants;

    static {
        initConstants();
    }

    public HttpResponse(final int status, final String statusLine, final Map headers, final byte[] body) {
        // constants[0] evaluates to 0, so status is 0 until the argument replaces it. The header
        // map and body are stored as passed, by reference.
        this.status = HttpResponse.constants[0];
        this.statusLine = null;
        this.headers = new LinkedHashMap<>();
        this.body = null;
        this.status = status;
        this.statusLine = statusLine;
        this.headers = headers;
        this.body = body;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusLine() {
        return this.statusLine;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public byte[] getBody() {
        return this.body;
    }

    private static void initConstants() {
        (constants = new int[1])[0] = (0x3a ^ 0x63 ^ (0x32 ^ 0x1d) << " ".length()) << (" ".length() << " ".length()) & ((0x1c ^ 0x5f ^ (0x75 ^ 0x64) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
    }

    public String getHeader(final String name) {
        // Looks the name up as an exact map key and returns null when it is absent. With a
        // LinkedHashMap the match is case-sensitive.
        return this.headers.get(name);
    }
}
