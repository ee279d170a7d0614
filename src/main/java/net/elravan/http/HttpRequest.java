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
    public int redirects;
    public static final String HTTP_1_0;
    public static final String HTTP_1_1;
    public static final String METHOD_POST;
    public static final String METHOD_GET;
    public static final String METHOD_HEAD;
    private static String[] keys;
    private static int[] constants;

    private static String decryptAes(final String p_decryptAes_0_, final String p_decryptAes_1_) {
        try {
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(p_decryptAes_1_.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(HttpRequest.constants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptAes_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String p_decryptDes_0_, final String p_decryptDes_1_) {
        try {
            final SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(p_decryptDes_1_.getBytes(StandardCharsets.UTF_8)), HttpRequest.constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(HttpRequest.constants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptDes_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String p_decryptBlowfish_0_, final String p_decryptBlowfish_1_) {
        try {
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(p_decryptBlowfish_1_.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(HttpRequest.constants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptBlowfish_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public HttpRequest(final String p_i92_1_, final int p_i92_2_, final Proxy p_i92_3_, final String p_i92_4_, final String p_i92_5_, final String p_i92_6_, final Map<String, String> p_i92_7_, final byte[] p_i92_8_) {
        this.host = null;
        this.port = HttpRequest.constants[0];
        this.proxy = Proxy.NO_PROXY;
        this.method = null;
        this.file = null;
        this.http = null;
        this.headers = new LinkedHashMap<String, String>();
        this.body = null;
        this.redirects = HttpRequest.constants[0];
        this.host = p_i92_1_;
        this.port = p_i92_2_;
        this.proxy = p_i92_3_;
        this.method = p_i92_4_;
        this.file = p_i92_5_;
        this.http = p_i92_6_;
        this.headers = p_i92_7_;
        this.body = p_i92_8_;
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

    public void setRedirects(final int p_setRedirects_1_) {
        this.redirects = p_setRedirects_1_;
    }

    public int getRedirects() {
        return this.redirects;
    }

    static {
        initConstants();
        initKeys();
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
        HttpRequest.keys = new String[HttpRequest.constants[5]];
        HttpRequest.keys[HttpRequest.constants[0]] = decryptAes("", "");
        HttpRequest.keys[HttpRequest.constants[1]] = decryptAes("", "");
        HttpRequest.keys[HttpRequest.constants[2]] = decryptDes("", "");
        HttpRequest.keys[HttpRequest.constants[3]] = decryptAes("", "");
        HttpRequest.keys[HttpRequest.constants[4]] = decryptBlowfish("", "");
    }
}
