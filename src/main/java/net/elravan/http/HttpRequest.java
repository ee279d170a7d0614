/*
 * Describes one outgoing HTTP request: host, port, proxy, method, path, protocol version, ordered
 * headers, optional body and a redirect counter. The static block first fills an integer table. It
 * then uses that table to size and index a five-slot string table decrypted at load. Finally it
 * copies slots of that table into the public protocol and method constants, so the three steps
 * must run in that order.
 */
package net.elravan.http;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpRequest {
    public String host;
    public int port;
    public Proxy proxy;
    public String method;
    public String file;
    public String http;
    public Map<String, String> headers;
    public byte[] body;
    /**
     * Starts at 0 in the constructor and changes only through setRedirects.
     */
    public int redirects;
    public static final String HTTP_1_0;
    public static final String HTTP_1_1;
    public static final String METHOD_POST;
    public static final String METHOD_GET;
    public static final String METHOD_HEAD;
    /**
     * Five decrypted strings at indices 0 to 4. A decryption that fails leaves its slot null, and
     * so leaves null the constant read from that slot.
     */
    private static String[] keys;
    /**
     * Seven integers: 0 to 4 serve as indices and the cipher mode, 5 is the table size, and 8 is
     * the DES key length.
     */
    private static int[] constants;

    private static String decryptAes(final String encrypted, final String key) {
        try {
            // A SHA-256 digest gives a 32-byte AES key. The Base64-decoded input is decrypted in
            // mode constants[2], which is 2, Cipher.DECRYPT_MODE.
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(HttpRequest.constants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encrypted, final String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first constants[6] = 8 bytes.
            final SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), HttpRequest.constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(HttpRequest.constants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure prints the trace and returns null instead of throwing, so class loading
            // continues.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String encrypted, final String key) {
        try {
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(HttpRequest.constants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public HttpRequest(final String host, final int port, final Proxy proxy, final String method, final String file, final String http, final Map<String, String> headers, final byte[] body) {
        this.host = null;
        // Defaults are set before the arguments: port 0, no proxy, an empty ordered header map and
        // redirects 0. All of these except redirects are then replaced by the arguments.
        this.port = HttpRequest.constants[0];
        this.proxy = Proxy.NO_PROXY;
        this.method = null;
        this.file = null;
        this.http = null;
        this.headers = new LinkedHashMap<String, String>();
        this.body = null;
        this.redirects = HttpRequest.constants[0];
        this.host = host;
        this.port = port;
        this.proxy = proxy;
        this.method = method;
        this.file = file;
        this.http = http;
        // The caller's header map and body array are kept by reference, so later changes the
        // caller makes to them show up in this request.
        this.headers = headers;
        this.body = body;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public String getMethod() {
        return this.method;
    }

    public String getFile() {
        return this.file;
    }

    public String getHttp() {
        return this.http;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void setRedirects(final int redirects) {
        this.redirects = redirects;
    }

    public int getRedirects() {
        return this.redirects;
    }

    static {
        initConstants();
        initKeys();
        // The public constants take slots 1, 4, 0, 3 and 2 in that order. keys must already be
        // filled at this point, so initKeys has to run first.
        HTTP_1_0 = HttpRequest.keys[HttpRequest.constants[1]];
        HTTP_1_1 = HttpRequest.keys[HttpRequest.constants[4]];
        METHOD_POST = HttpRequest.keys[HttpRequest.constants[0]];
        METHOD_GET = HttpRequest.keys[HttpRequest.constants[3]];
        METHOD_HEAD = HttpRequest.keys[HttpRequest.constants[2]];
    }

    private static void initConstants() {
        (constants = new int[7])[0] = (0x2a ^ 0xb) & ~(0x2d ^ 0xc);
        HttpRequest.constants[1] = " ".length();
        HttpRequest.constants[2] = " ".length() << " ".length();
        HttpRequest.constants[3] = "   ".length();
        HttpRequest.constants[4] = " ".length() << (" ".length() << " ".length());
        HttpRequest.constants[5] = (0x19 ^ 0xe) << (" ".length() << " ".length()) ^ (0x33 ^ 0x6a);
        HttpRequest.constants[6] = " ".length() << "   ".length();
    }

    private static void initKeys() {
        // constants[5] is 5, which covers indices 0 to 4 used below.
        HttpRequest.keys = new String[HttpRequest.constants[5]];
        HttpRequest.keys[HttpRequest.constants[0]] = decryptAes("", "");
        HttpRequest.keys[HttpRequest.constants[1]] = decryptAes("", "");
        HttpRequest.keys[HttpRequest.constants[2]] = decryptDes("", "");
        HttpRequest.keys[HttpRequest.constants[3]] = decryptAes("", "");
        HttpRequest.keys[HttpRequest.constants[4]] = decryptBlowfish("", "");
    }
}
