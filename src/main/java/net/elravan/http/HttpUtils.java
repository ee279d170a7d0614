/*
 * Performs blocking HTTP GET and POST requests through the game client's proxy and works out the
 * address used for player item data. Each literal it needs (request method, header names and
 * values, charset, message prefixes and addresses) is read from a string table. The static
 * initializer fills that table by decoding entries. Each index into the table, and most numeric
 * arguments, come from an int array that is built first. GET returns the raw body bytes and POST
 * returns the body text; both throw IOException on failure and disconnect any connection they
 * opened. The item address is computed once and then cached in a public static field.
 */
package net.elravan.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.src.Config;

public class HttpUtils
{
    /**
     * Set from string table entry 1 when the class loads.
     */
    public static final String SERVER_URL;
    /**
     * Set from string table entry 0 when the class loads.
     */
    public static final String POST_URL;
    /**
     * Cache for getPlayerItemsUrl; it is public and mutable, so writing null here makes the next
     * call compute it again.
     */
    public static String playerItemsUrl;
    /**
     * Fifteen decoded strings, addressed only through intConstants values; an entry is null if its
     * decoding threw.
     */
    private static String[] stringTable;
    /**
     * Fixed small integers used as table indices, flags, sizes and modes; index and value differ
     * from slot 12 onward.
     */
    private static int[] intConstants;

    static
    {
        // Must run before initStringTable, which sizes and indexes the table with these constants;
        // the reverse order would throw a NullPointerException.
        HttpUtils.initIntConstants();
        HttpUtils.initStringTable();
        POST_URL = HttpUtils.stringTable[HttpUtils.intConstants[0]];
        SERVER_URL = HttpUtils.stringTable[HttpUtils.intConstants[1]];
        HttpUtils.playerItemsUrl = null;
    }

    /**
     * Returns the whole response body, or throws IOException for a non-2xx status or a body cut
     * short of its declared length.
     */
    public static byte[] get(final String urlString) throws IOException
    {
        HttpURLConnection httpurlconnection = null;

        try
        {
            httpurlconnection = (HttpURLConnection) new URL(urlString).openConnection(Minecraft.getMinecraft().getProxy());
            // Input on (constant 1), output off (constant 0): a plain read-only request.
            httpurlconnection.setDoInput(HttpUtils.intConstants[1] != 0);
            httpurlconnection.setDoOutput(HttpUtils.intConstants[0] != 0);
            httpurlconnection.connect();

            // Integer division by 100 keeps the status class, so 200 to 299 give 2 and pass, while
            // 404 gives 4 and fails.
            if (HttpUtils.isNotEqual(httpurlconnection.getResponseCode() / HttpUtils.intConstants[2], HttpUtils.intConstants[3]))
            {
                if (HttpUtils.isNotNull(httpurlconnection.getErrorStream()))
                {
                    // The error body is read and discarded before throwing; the message is string
                    // 2 followed by the numeric status.
                    Config.readAll(httpurlconnection.getErrorStream());
                }

                throw new IOException(String.valueOf(new StringBuilder(HttpUtils.stringTable[HttpUtils.intConstants[3]]).append(httpurlconnection.getResponseCode())));
            }
            else
            {
                final InputStream inputstream = httpurlconnection.getInputStream();
                // The value is -1 when the server gives no length; the loop then reads until end
                // of stream.
                final int contentLength = httpurlconnection.getContentLength();
                final ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                int received = HttpUtils.intConstants[0];

                // With a known length it stops once exactly that many bytes are in; with an
                // unknown length it runs until read reports end of stream.
                while (HttpUtils.isNegative(contentLength) || !HttpUtils.isAtLeast(received, contentLength))
                {
                    // Each read asks for no more than remains, so a body of 20000 bytes is taken
                    // as 8192, 8192 and then 3616, never past the declared end.
                    final int len = HttpUtils.isNegative(contentLength) ? buffer.length : Math.min(buffer.length, contentLength - received);
                    final int read = inputstream.read(buffer, HttpUtils.intConstants[0], len);

                    if (HttpUtils.isNegative(read))
                    {
                        // End of stream is the normal finish only when no length was given.
                        if (HttpUtils.isNegative(contentLength))
                        {
                            break;
                        }

                        // A declared length that the stream ends short of is an error; the message
                        // is string 3 followed by the URL.
                        throw new IOException(String.valueOf(new StringBuilder(HttpUtils.stringTable[HttpUtils.intConstants[4]]).append(urlString)));
                    }

                    bytearrayoutputstream.write(buffer, HttpUtils.intConstants[0], read);
                    received += read;
                }

                return bytearrayoutputstream.toByteArray();
            }
        }
        finally
        {
            if (HttpUtils.isNotNull(httpurlconnection))
            {
                httpurlconnection.disconnect();
            }
        }
    }

    /**
     * Slot values traced: 0, 1, 100, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 11, 12, 14, 15, built from
     * string lengths and shifts, e.g. slot 7 is 3 shifted left by 1, giving 6.
     */
    private static void initIntConstants()
    {
        HttpUtils.intConstants = new int[17];
        HttpUtils.intConstants[0] = 0;
        HttpUtils.intConstants[1] = " ".length();
        HttpUtils.intConstants[2] = 100;
        HttpUtils.intConstants[3] = " ".length() << " ".length();
        HttpUtils.intConstants[4] = "   ".length();
        HttpUtils.intConstants[5] = " ".length() << (" ".length() << " ".length());
        HttpUtils.intConstants[6] = 5;
        HttpUtils.intConstants[7] = "   ".length() << " ".length();
        HttpUtils.intConstants[8] = 7;
        HttpUtils.intConstants[9] = " ".length() << "   ".length();
        HttpUtils.intConstants[10] = 9;
        HttpUtils.intConstants[11] = 10;
        HttpUtils.intConstants[12] = 13;
        HttpUtils.intConstants[13] = 11;
        HttpUtils.intConstants[14] = "   ".length() << (" ".length() << " ".length());
        HttpUtils.intConstants[15] = 14;
        HttpUtils.intConstants[16] = 15;
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    private static boolean isNull(final Object object)
    {
        return object == null;
    }

    private static boolean isNotNull(final Object object)
    {
        return object != null;
    }

    private static boolean isAtLeast(final int a, final int b)
    {
        return a >= b;
    }

    /**
     * Hashes the key, keeps the first 8 digest bytes (constant 9) as the key, then base64-decodes
     * and deciphers the text; any failure is printed and yields null.
     */
    private static String decryptDes(String encrypted, final String key)
    {
        try
        {
            final byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), HttpUtils.intConstants[9]);
            final SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is the value Cipher defines as DECRYPT_MODE; the same mode is used by all
            // three cipher helpers.
            cipher.init(HttpUtils.intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, final String key)
    {
        try
        {
            // The full digest is used as the key here, unlike the 8-byte truncation in decryptDes.
            final byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(HttpUtils.intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key characters in
     * a repeating cycle.
     */
    private static String xorDecode(String encoded, final String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = HttpUtils.intConstants[0];

        for (final char c : encoded.toCharArray())
        {
            // With a 3-character key, the fifth character (index 4) uses key character 4 % 3 = 1.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(sb);
    }

    // The string table is stored encoded and decoded once when the class loads
    private static void initStringTable()
    {
        // Constant 16 is 15, and the slots assigned below cover every index from 0 to 14 once.
        HttpUtils.stringTable = new String[HttpUtils.intConstants[16]];
        HttpUtils.stringTable[HttpUtils.intConstants[0]] = decryptDefault("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[1]] = decryptAes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[3]] = decryptDefault("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[4]] = decryptDes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[5]] = xorDecode("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[6]] = xorDecode("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[7]] = decryptDefault("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[8]] = decryptDes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[9]] = decryptDes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[10]] = decryptDefault("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[11]] = decryptAes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[13]] = decryptDefault("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[14]] = decryptAes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[12]] = decryptAes("", "");
        HttpUtils.stringTable[HttpUtils.intConstants[15]] = decryptDefault("", "");
    }

    /**
     * Synchronized so that concurrent first calls compute and store the value only once; later
     * calls return the cached string.
     */
    public static synchronized String getPlayerItemsUrl()
    {
        if (HttpUtils.isNull(HttpUtils.playerItemsUrl))
        {
            try
            {
                // A boolean system property switches to a local file in the game data directory
                final boolean useLocalFile = Config.parseBoolean(System.getProperty(HttpUtils.stringTable[HttpUtils.intConstants[13]]), HttpUtils.intConstants[0] != 0);

                // When the property is true, the address becomes a file URL for string 12 inside
                // the game data directory.
                if (HttpUtils.isNonZero(useLocalFile ? 1 : 0))
                {
                    HttpUtils.playerItemsUrl = new File(Minecraft.getMinecraft().mcDataDir, HttpUtils.stringTable[HttpUtils.intConstants[14]]).toURI().toURL().toExternalForm();
                }
            }
            catch (final Exception exception)
            {
                // Failures only produce a warning of the form class name, separator string 13,
                // message; the remote default below still applies.
                Config.warn(exception.getClass().getName() + HttpUtils.stringTable[HttpUtils.intConstants[12]] + exception.getMessage());
            }

            if (HttpUtils.isNull(HttpUtils.playerItemsUrl))
            {
                // Used when the property is false, absent or unparsable, or when building the file
                // URL failed.
                HttpUtils.playerItemsUrl = HttpUtils.stringTable[HttpUtils.intConstants[15]];
            }
        }

        return HttpUtils.playerItemsUrl;
    }

    private static boolean isNegative(final int value)
    {
        return value < 0;
    }

    /**
     * Follows the same steps as decryptAes, but with the digest, key algorithm and cipher names
     * passed as given here.
     */
    private static String decryptDefault(String encrypted, final String key)
    {
        try
        {
            final byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(HttpUtils.intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotEqual(final int a, final int b)
    {
        return a != b;
    }

    /**
     * Sends content as the request body and returns the response text; headers may be null, but
     * content may not, since its length is read.
     */
    public static String post(final String urlString, final Map headers, final byte[] content) throws IOException
    {
        HttpURLConnection httpurlconnection = null;

        try
        {
            httpurlconnection = (HttpURLConnection) new URL(urlString).openConnection(Minecraft.getMinecraft().getProxy());
            httpurlconnection.setRequestMethod(HttpUtils.stringTable[HttpUtils.intConstants[5]]);

            if (HttpUtils.isNotNull(headers))
            {
                for (final Object key : headers.keySet())
                {
                    // Each header value is converted with its string form, so non-string values
                    // are accepted.
                    httpurlconnection.setRequestProperty((String) key, String.valueOf(new StringBuilder().append(headers.get(key))));
                }
            }

            // These three fixed headers are set after the caller's headers, so they replace any
            // caller header that has the same name.
            httpurlconnection.setRequestProperty(HttpUtils.stringTable[HttpUtils.intConstants[6]], HttpUtils.stringTable[HttpUtils.intConstants[7]]);
            // The length header is the exact byte count of content.
            httpurlconnection.setRequestProperty(HttpUtils.stringTable[HttpUtils.intConstants[8]], String.valueOf(new StringBuilder().append(content.length)));
            httpurlconnection.setRequestProperty(HttpUtils.stringTable[HttpUtils.intConstants[9]], HttpUtils.stringTable[HttpUtils.intConstants[10]]);
            httpurlconnection.setUseCaches(HttpUtils.intConstants[0] != 0);
            httpurlconnection.setDoInput(HttpUtils.intConstants[1] != 0);
            httpurlconnection.setDoOutput(HttpUtils.intConstants[1] != 0);
            // The whole body is written and the stream closed before the response is requested.
            final OutputStream outputstream = httpurlconnection.getOutputStream();
            outputstream.write(content);
            outputstream.flush();
            outputstream.close();
            // For an error status, getInputStream throws IOException, so no error body is returned
            // to the caller.
            final BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), HttpUtils.stringTable[HttpUtils.intConstants[11]]));
            final StringBuffer stringbuffer = new StringBuffer();

            String line;

            while (HttpUtils.isNotNull(line = bufferedreader.readLine()))
            {
                stringbuffer.append(line);
                // readLine strips line endings, so each line is followed by the character with
                // code 13, including the last one.
                stringbuffer.append((char) HttpUtils.intConstants[12]);
            }

            bufferedreader.close();
            return stringbuffer.toString();
        }
        finally
        {
            if (HttpUtils.isNotNull(httpurlconnection))
            {
                httpurlconnection.disconnect();
            }
        }
    }
}
