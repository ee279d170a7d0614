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
    public static final String SERVER_URL;
    public static final String POST_URL;
    public static String playerItemsUrl;
    private static String[] stringTable;
    private static int[] intConstants;

    static
    {
        HttpUtils.initIntConstants();
        HttpUtils.initStringTable();
        POST_URL = HttpUtils.stringTable[HttpUtils.intConstants[0]];
        SERVER_URL = HttpUtils.stringTable[HttpUtils.intConstants[1]];
        HttpUtils.playerItemsUrl = null;
    }

    public static byte[] get(final String p_get_0_) throws IOException
    {
        HttpURLConnection httpurlconnection = null;

        try
        {
            final URL url = new URL(p_get_0_);
            httpurlconnection = (HttpURLConnection) url.openConnection(Minecraft.getMinecraft().getProxy());
            httpurlconnection.setDoInput(HttpUtils.intConstants[1] != 0);
            httpurlconnection.setDoOutput(HttpUtils.intConstants[0] != 0);
            httpurlconnection.connect();

            if (HttpUtils.isNotEqual(httpurlconnection.getResponseCode() / HttpUtils.intConstants[2], HttpUtils.intConstants[3]))
            {
                if (HttpUtils.isNotNull(httpurlconnection.getErrorStream()))
                {
                    Config.readAll(httpurlconnection.getErrorStream());
                }

                throw new IOException(String.valueOf(new StringBuilder(HttpUtils.stringTable[HttpUtils.intConstants[3]]).append(httpurlconnection.getResponseCode())));
            }
            else
            {
                final InputStream inputstream = httpurlconnection.getInputStream();
                final int contentLength = httpurlconnection.getContentLength();
                final ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                int i = HttpUtils.intConstants[0];

                while (HttpUtils.isNegative(contentLength) || !HttpUtils.isAtLeast(i, contentLength))
                {
                    final int len = HttpUtils.isNegative(contentLength) ? buffer.length : Math.min(buffer.length, contentLength - i);
                    final int j = inputstream.read(buffer, HttpUtils.intConstants[0], len);

                    if (HttpUtils.isNegative(j))
                    {
                        if (HttpUtils.isNegative(contentLength))
                        {
                            break;
                        }

                        throw new IOException(String.valueOf(new StringBuilder(HttpUtils.stringTable[HttpUtils.intConstants[4]]).append(p_get_0_)));
                    }

                    bytearrayoutputstream.write(buffer, HttpUtils.intConstants[0], j);
                    i += j;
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

    private static boolean isNonZero(final int p_isNonZero_0_)
    {
        return p_isNonZero_0_ != 0;
    }

    private static boolean isNull(final Object p_isNull_0_)
    {
        return p_isNull_0_ == null;
    }

    private static boolean isNotNull(final Object p_isNotNull_0_)
    {
        return p_isNotNull_0_ != null;
    }

    private static boolean isAtLeast(final int p_isAtLeast_0_, final int p_isAtLeast_1_)
    {
        return p_isAtLeast_0_ >= p_isAtLeast_1_;
    }

    private static String decryptDes(String p_decryptDes_0_, final String p_decryptDes_1_)
    {
        try
        {
            final byte[] abyte = Arrays.copyOf(MessageDigest.getInstance("").digest(p_decryptDes_1_.getBytes(StandardCharsets.UTF_8)), HttpUtils.intConstants[9]);
            final SecretKeySpec secretkeyspec = new SecretKeySpec(abyte, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(HttpUtils.intConstants[3], secretkeyspec);
            p_decryptDes_0_ = new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptDes_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return p_decryptDes_0_;
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String p_decryptAes_0_, final String p_decryptAes_1_)
    {
        try
        {
            final byte[] abyte = MessageDigest.getInstance("").digest(p_decryptAes_1_.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretkeyspec = new SecretKeySpec(abyte, "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(HttpUtils.intConstants[3], secretkeyspec);
            p_decryptAes_0_ = new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptAes_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return p_decryptAes_0_;
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String p_xorDecode_0_, final String p_xorDecode_1_)
    {
        p_xorDecode_0_ = new String(Base64.getDecoder().decode(p_xorDecode_0_.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringbuilder = new StringBuilder();
        final char[] achar = p_xorDecode_1_.toCharArray();
        int i = HttpUtils.intConstants[0];

        for (final char c0 : p_xorDecode_0_.toCharArray())
        {
            final char c1 = (char) (c0 ^ achar[i % achar.length]);
            stringbuilder.append(c1);
            ++i;
        }

        return String.valueOf(stringbuilder);
    }

    // The string table is stored encoded and decoded once when the class loads
    private static void initStringTable()
    {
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

    public static synchronized String getPlayerItemsUrl()
    {
        if (HttpUtils.isNull(HttpUtils.playerItemsUrl))
        {
            try
            {
                // A boolean system property switches to a local file in the game data directory
                final boolean flag = Config.parseBoolean(System.getProperty(HttpUtils.stringTable[HttpUtils.intConstants[13]]), HttpUtils.intConstants[0] != 0);

                if (HttpUtils.isNonZero(flag ? 1 : 0))
                {
                    final File file = Minecraft.getMinecraft().mcDataDir;
                    final File file1 = new File(file, HttpUtils.stringTable[HttpUtils.intConstants[14]]);
                    HttpUtils.playerItemsUrl = file1.toURI().toURL().toExternalForm();
                }
            }
            catch (final Exception exception)
            {
                Config.warn(exception.getClass().getName() + HttpUtils.stringTable[HttpUtils.intConstants[12]] + exception.getMessage());
            }

            if (HttpUtils.isNull(HttpUtils.playerItemsUrl))
            {
                HttpUtils.playerItemsUrl = HttpUtils.stringTable[HttpUtils.intConstants[15]];
            }
        }

        return HttpUtils.playerItemsUrl;
    }

    private static boolean isNegative(final int p_isNegative_0_)
    {
        return p_isNegative_0_ < 0;
    }

    private static String decryptDefault(String p_decryptDefault_0_, final String p_decryptDefault_1_)
    {
        try
        {
            final byte[] abyte = MessageDigest.getInstance("").digest(p_decryptDefault_1_.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretkeyspec = new SecretKeySpec(abyte, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(HttpUtils.intConstants[3], secretkeyspec);
            p_decryptDefault_0_ = new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptDefault_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return p_decryptDefault_0_;
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotEqual(final int p_isNotEqual_0_, final int p_isNotEqual_1_)
    {
        return p_isNotEqual_0_ != p_isNotEqual_1_;
    }

    public static String post(final String p_post_0_, final Map p_post_1_, final byte[] p_post_2_) throws IOException
    {
        HttpURLConnection httpurlconnection = null;

        try
        {
            final URL url = new URL(p_post_0_);
            httpurlconnection = (HttpURLConnection) url.openConnection(Minecraft.getMinecraft().getProxy());
            httpurlconnection.setRequestMethod(HttpUtils.stringTable[HttpUtils.intConstants[5]]);

            if (HttpUtils.isNotNull(p_post_1_))
            {
                for (final Object object : p_post_1_.keySet())
                {
                    final String s = String.valueOf(new StringBuilder().append(p_post_1_.get(object)));
                    httpurlconnection.setRequestProperty((String) object, s);
                }
            }

            httpurlconnection.setRequestProperty(HttpUtils.stringTable[HttpUtils.intConstants[6]], HttpUtils.stringTable[HttpUtils.intConstants[7]]);
            httpurlconnection.setRequestProperty(HttpUtils.stringTable[HttpUtils.intConstants[8]], String.valueOf(new StringBuilder().append(p_post_2_.length)));
            httpurlconnection.setRequestProperty(HttpUtils.stringTable[HttpUtils.intConstants[9]], HttpUtils.stringTable[HttpUtils.intConstants[10]]);
            httpurlconnection.setUseCaches(HttpUtils.intConstants[0] != 0);
            httpurlconnection.setDoInput(HttpUtils.intConstants[1] != 0);
            httpurlconnection.setDoOutput(HttpUtils.intConstants[1] != 0);
            final OutputStream outputstream = httpurlconnection.getOutputStream();
            outputstream.write(p_post_2_);
            outputstream.flush();
            outputstream.close();
            final InputStream inputstream = httpurlconnection.getInputStream();
            final InputStreamReader inputstreamreader = new InputStreamReader(inputstream, HttpUtils.stringTable[HttpUtils.intConstants[11]]);
            final BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            final StringBuffer stringbuffer = new StringBuffer();

            String s1;

            while (HttpUtils.isNotNull(s1 = bufferedreader.readLine()))
            {
                stringbuffer.append(s1);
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
