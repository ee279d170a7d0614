/*
 * Works out where font textures and their settings come from, and reads per-font settings.
 * getHdFontLocation swaps a path prefix for an HD prefix and keeps the new location only if that
 * resource exists. readFontProperties loads the properties file that sits next to a font texture.
 * readFloat, readBoolean and readCustomCharWidths turn its entries into values, falling back to
 * defaults. Path fragments, the property prefix and warning text are read from stringTable by
 * index through intConstants, so both arrays must be filled before any public method runs.
 */
package net.elravan.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

public class FontUtils
{
    /**
     * Holds path fragments, the char-width key prefix and log text; filled once at class load and
     * then only read.
     */
    private static String[] stringTable = null;
    /**
     * Index table: slots 0 to 3 hold their own index, slot 4 holds -1, and each slot from 5 up
     * holds its index minus one.
     */
    private static int[] intConstants = null;

    static {
        // Order matters because initStringTable reads intConstants for every slot; running it
        // first would throw NullPointerException during class init.
        initIntConstants();
        initStringTable();
    }

    public static ResourceLocation getHdFontLocation(ResourceLocation location) {
        // Each guard returns the input unchanged, so callers always get a usable location back and
        // never null for a non-null input.
        if (isZero(Config.isCustomFonts() ? 1 : 0)) {
            return location;
        } else if (isNull(location)) {
            return location;
        } else if (isZero(Config.isMinecraftThread() ? 1 : 0)) {
            return location;
        } else {
            String path = location.getResourcePath();
            String prefix = stringTable[intConstants[13]];
            String hdPrefix = stringTable[intConstants[14]];

            if (isZero(path.startsWith(prefix) ? 1 : 0)) {
                return location;
            } else {
                // Only the leading prefix is replaced and the domain is kept; with prefix P and HD
                // prefix H, "P" + "ascii.png" becomes "H" + "ascii.png".
                path = path.substring(prefix.length());
                path = String.valueOf((new StringBuilder(String.valueOf(hdPrefix))).append(path));
                ResourceLocation hdLocation = new ResourceLocation(location.getResourceDomain(), path);

                // Falls back to the original when no loaded resource provides the HD file.
                if (isNonZero(Config.hasResource(Config.getResourceManager(), hdLocation) ? 1 : 0)) {
                    return hdLocation;
                } else {
                    return location;
                }
            }
        }
    }

    public static Properties readFontProperties(ResourceLocation location) {
        String path = location.getResourcePath();
        // The result is never null; every early exit returns this ordered, possibly empty,
        // instance.
        Properties properties = new PropertiesOrdered();
        String suffix = stringTable[intConstants[0]];

        if (isZero(path.endsWith(suffix) ? 1 : 0)) {
            return properties;
        } else {
            // Strips the texture suffix from index intConstants[0] (0) and appends the properties
            // extension, so "font/x" + suffix becomes "font/x" + stringTable[1].
            String propertiesPath = String.valueOf(String.valueOf((new StringBuilder(String.valueOf(path.substring(intConstants[0], path.length() - suffix.length())))).append(stringTable[intConstants[1]])));

            try {
                ResourceLocation propertiesLocation = new ResourceLocation(location.getResourceDomain(), propertiesPath);
                InputStream in = Config.getResourceStream(Config.getResourceManager(), propertiesLocation);

                // A missing properties resource is not an error; the font simply gets defaults.
                if (isNull(in)) {
                    return properties;
                }

                Config.log(String.valueOf(String.valueOf((new StringBuilder(stringTable[intConstants[2]])).append(propertiesPath))));
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (FileNotFoundException e) {
                return properties;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return properties;
        }
    }

    public static float readFloat(Properties props, String key, float defaultValue) {
        String str = props.getProperty(key);

        if (isNull(str)) {
            return defaultValue;
        } else {
            // Float.MIN_VALUE marks a parse failure, so text that parses to exactly that value is
            // also rejected.
            float value = Config.parseFloat(str, Float.MIN_VALUE);

            // For example, "1.5" returns 1.5, while "abc" gives the marker, logs a warning with
            // key and text, and returns defaultValue.
            if (isZero(compareFloatsOrder(value, Float.MIN_VALUE))) {
                Config.warn(String.valueOf(String.valueOf((new StringBuilder(stringTable[intConstants[5]])).append(key)
                        .append(stringTable[intConstants[6]]).append(str))));
                return defaultValue;
            } else {
                return value;
            }
        }
    }

    public static boolean readBoolean(Properties props, String key, boolean defaultValue) {
        String str = props.getProperty(key);

        if (isNull(str)) {
            return defaultValue;
        } else {
            // Lower-casing and trimming first means " TRUE " and "true" match the same table
            // entry.
            String value = str.toLowerCase().trim();

            // Slots 7 and 8 are the two accepted true spellings and slots 9 and 10 the false ones;
            // anything else warns and keeps the default.
            if (isZero(value.equals(stringTable[intConstants[7]]) ? 1 : 0)
                    && isZero(value.equals(stringTable[intConstants[8]]) ? 1 : 0)) {
                if (isZero(value.equals(stringTable[intConstants[9]]) ? 1 : 0)
                        && isZero(value.equals(stringTable[intConstants[10]]) ? 1 : 0)) {
                    Config.warn(String.valueOf(String.valueOf((new StringBuilder(stringTable[intConstants[11]])).append(key)
                            .append(stringTable[intConstants[12]]).append(str))));
                    return defaultValue;
                } else {
                    // intConstants[0] is 0, so this returns false.
                    return intConstants[0] != 0;
                }
            } else {
                // intConstants[1] is 1, so this returns true.
                return intConstants[1] != 0;
            }
        }
    }

    /**
     * Writes into charWidths in place and touches only the indices named by prefixed keys. Keys
     * without the prefix are ignored.
     */
    public static void readCustomCharWidths(Properties props, float[] charWidths) {
        Set keys = props.keySet();

        for (Object o : keys) {
            String key = (String) o;
            String prefix = stringTable[intConstants[3]];

            if (isNonZero(key.startsWith(prefix) ? 1 : 0)) {
                String charText = key.substring(prefix.length());
                // Unparsable text yields intConstants[4] (-1), which the range check below
                // rejects.
                int charIndex = Config.parseInt(charText, intConstants[4]);

                // For a 256-entry array, prefix + "65" is accepted and prefix + "300" is skipped.
                if (isNonNegative(charIndex) && isLessThan(charIndex, charWidths.length)) {
                    String widthText = props.getProperty(key);
                    float width = Config.parseFloat(widthText, -1.0F);

                    // Accepts widths of zero or more; a parse failure gives -1, and NaN compares
                    // as -1, so both are skipped.
                    if (isNonNegative(compareFloatsSigned(width, 0.0F))) {
                        charWidths[charIndex] = width;
                    }
                }
            }
        }
    }

    private static String xorDecode(String encoded, String key) {
        // Base64-decodes the input to text, then XORs each char with the key char at the same
        // position modulo key length; with a 3-char key the fourth char reuses key char 0.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(sb);
    }

    /**
     * Hashes the key with the named digest and uses the hash as the AES key. intConstants[2] is 2,
     * Cipher.DECRYPT_MODE. Any failure prints a trace and returns null.
     */
    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            byte[] keyBytes = messagedigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretkeyspec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            byte[] keyBytes = messagedigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Cuts the digest to intConstants[9] (8) bytes, the DES key size.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretkeyspec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptAes, but the cipher and key algorithm are whatever names are passed
     * here.
     */
    private static String decryptRaw(String encrypted, String key) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            byte[] keyBytes = messagedigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretkeyspec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        // Allocates intConstants[15] (14) slots. The decrypt helpers return null on failure, so
        // their entries can be null.
        stringTable = new String[intConstants[15]];
        stringTable[intConstants[0]] = xorDecode("", "");
        stringTable[intConstants[1]] = xorDecode("", "");
        stringTable[intConstants[2]] = xorDecode("", "");
        stringTable[intConstants[3]] = decryptAes("", "");
        stringTable[intConstants[5]] = xorDecode("", "");
        stringTable[intConstants[6]] = xorDecode("", "");
        stringTable[intConstants[7]] = decryptDes("", "");
        stringTable[intConstants[8]] = decryptRaw("", "");
        stringTable[intConstants[9]] = decryptAes("", "");
        stringTable[intConstants[10]] = decryptRaw("", "");
        stringTable[intConstants[11]] = decryptAes("", "");
        stringTable[intConstants[12]] = decryptDes("", "");
        stringTable[intConstants[13]] = xorDecode("", "");
        stringTable[intConstants[14]] = xorDecode("", "");
    }

    // Index 2 doubles as the cipher mode (decrypt), index 9 as the DES key length
    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = -1;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Returns 1, 0 or -1; when either value is NaN both tests fail and the result is -1.
     */
    private static int compareFloatsOrder(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static int compareFloatsSigned(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }
}
