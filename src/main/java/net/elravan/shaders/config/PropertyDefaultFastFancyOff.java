/*
 * Defines a four-state option property whose stored integer index means default (0), fast (1),
 * fancy (2) or off (3). All per-class data is built once in the static block: intConstants first,
 * then decodedStrings through the decrypt helpers, then the PROPERTY_VALUES and USER_VALUES tables
 * that the constructor passes to Property. setPropertyValue may swap one incoming string for
 * another before the superclass handles it. The is* queries compare getValue() against fixed
 * indexes.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;

public class PropertyDefaultFastFancyOff extends Property
{
    /**
     * Holds one slot per decrypt call in initDecodedStrings, and is read by setPropertyValue and
     * the static block.
     */
    private static String[] decodedStrings;
    /**
     * Stored values in index order, shared by every instance through the constructor; the array
     * has intConstants[0] = 4 slots.
     */
    public static final String[] PROPERTY_VALUES;


    
    /**
     * Integer table that every other member indexes into, so it must be filled before any other
     * static work runs.
     */
    private static int[] intConstants;
    /**
     * Display values, parallel to PROPERTY_VALUES by index.
     */
    public static final String[] USER_VALUES;


    /**
     * Reads intConstants for both the array size and every slot index, so it can only run after
     * initIntConstants. The DES, AES and cipher helpers return null whenever they throw inside, so
     * a slot here can be null and be copied into the value tables.
     */
    private static void initDecodedStrings() {
        PropertyDefaultFastFancyOff.decodedStrings = new String[PropertyDefaultFastFancyOff.intConstants[10]];
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[1]] = decryptDefaultCipher("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[2]] = decryptDes("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[3]] = decryptDes("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[4]] = decryptAes("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[0]] = decryptAes("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[5]] = decryptDes("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[6]] = decryptXor("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[7]] = decryptDefaultCipher("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[8]] = decryptDes("", "");
        PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[9]] = decryptDefaultCipher("", "");
    }
    
    /**
     * Builds each entry from string lengths, shifts and XORs. For example, entry 2 is " ".length()
     * = 1, entry 3 is 1 << 1 = 2, entry 4 is 3, entry 0 is 1 << (1 << 1) = 4, and entry 8 is 1 <<
     * 3 = 8.
     */
    private static void initIntConstants() {
    	(PropertyDefaultFastFancyOff.intConstants = new int[11])[0] = (" ".length() << (" ".length() << " ".length()));
        PropertyDefaultFastFancyOff.intConstants[1] = (0x46 ^ 0x79 ^ (0x4e ^ 0x43) << "   ".length()) & ((0x22 ^ 0x2f) << (" ".length() << " ".length()) ^ (0x4a ^ 0x29) ^ -" ".length());
        PropertyDefaultFastFancyOff.intConstants[2] = " ".length();
        PropertyDefaultFastFancyOff.intConstants[3] = " ".length() << " ".length();
        PropertyDefaultFastFancyOff.intConstants[4] = "   ".length();
        PropertyDefaultFastFancyOff.intConstants[5] = 3 ^ 0x1c ^ (0xb5 ^ 0xb8) << " ".length();
        PropertyDefaultFastFancyOff.intConstants[6] = "   ".length() << " ".length();
        PropertyDefaultFastFancyOff.intConstants[7] = 0x2c ^ 7 ^ (0x2d ^ 0x26) << (" ".length() << " ".length());
        PropertyDefaultFastFancyOff.intConstants[8] = " ".length() << "   ".length();
        PropertyDefaultFastFancyOff.intConstants[9] = 0x34 ^ 0x3d;
        PropertyDefaultFastFancyOff.intConstants[10] = (0x2c ^ 0x2b ^ " ".length() << " ".length()) << " ".length();
    }

    /**
     * The shared tables are complete once class initialization finishes, which happens before any
     * instance exists.
     */
    public PropertyDefaultFastFancyOff(final String name, final String value, final int index) {
        super(name, PropertyDefaultFastFancyOff.PROPERTY_VALUES, value, PropertyDefaultFastFancyOff.USER_VALUES, index);
    }

    @Override
    public boolean setPropertyValue(String value) {
        // Only an input equal to decodedStrings slot 8 is replaced, by slot 9. Every other string
        // passes through to the superclass unchanged.
        if (isNonZero(Config.equals(value, PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[8]]) ? 1 : 0)) {
            value = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[9]];
        }
        // Returns whatever the superclass reports for the string as it stands after the swap.
        return super.setPropertyValue(value);
    }

    /**
     * Index 0 means default. On a match this returns intConstants[2] != 0, which is true because
     * that entry is 1. Otherwise it returns intConstants[1] != 0. The other three queries follow
     * the same pattern.
     */
    public boolean isDefault() {
        return isZero(this.getValue()) ? (PropertyDefaultFastFancyOff.intConstants[2] != 0) : (PropertyDefaultFastFancyOff.intConstants[1] != 0);
    }

    /**
     * True only for index intConstants[3] = 2.
     */
    public boolean isFancy() {
        return intEquals(this.getValue(), PropertyDefaultFastFancyOff.intConstants[3]) ? (PropertyDefaultFastFancyOff.intConstants[2] != 0) : (PropertyDefaultFastFancyOff.intConstants[1] != 0);
    }

    /**
     * True only for index intConstants[2] = 1.
     */
    public boolean isFast() {
        return intEquals(this.getValue(), PropertyDefaultFastFancyOff.intConstants[2]) ? (PropertyDefaultFastFancyOff.intConstants[2] != 0) : (PropertyDefaultFastFancyOff.intConstants[1] != 0);
    }

    /**
     * True only for index intConstants[4] = 3.
     */
    public boolean isOff() {
        return intEquals(this.getValue(), PropertyDefaultFastFancyOff.intConstants[4]) ? (PropertyDefaultFastFancyOff.intConstants[2] != 0) : (PropertyDefaultFastFancyOff.intConstants[1] != 0);
    }
    
    /**
     * Thin wrappers over int comparisons, used by the queries and loops in this class.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean intEquals(final int a, final int b) {
        return a == b;
    }
    
    /**
     * Base64-decodes data as UTF-8 text, then XORs each char with a key char, cycling through the
     * key. For example, data chars c0, c1, c2 with key k0, k1 give c0^k0, c1^k1, c2^k0. Unlike the
     * other helpers it has no try/catch, so malformed Base64 throws out of static initialization.
     */
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = PropertyDefaultFastFancyOff.intConstants[1];
        final char[] dataChars = data.toCharArray();
        for (int length = dataChars.length, i = PropertyDefaultFastFancyOff.intConstants[1]; isLessThan(i, length); ++i) {
            final char c = dataChars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    /**
     * Hashes the key with MessageDigest and cuts or zero-pads the digest to intConstants[8] = 8
     * bytes, the DES key length. It then decrypts the Base64 bytes; mode intConstants[3] = 2 is
     * Cipher.DECRYPT_MODE. Any exception prints a stack trace and yields null.
     */
    private static String decryptDes(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PropertyDefaultFastFancyOff.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PropertyDefaultFastFancyOff.intConstants[3], secretKey);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }
    
    /**
     * Uses the whole digest as the AES key, so the digest length must be a valid AES key size (16,
     * 24 or 32 bytes). Otherwise init throws and the method returns null.
     */
    private static String decryptAes(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(PropertyDefaultFastFancyOff.intConstants[3], secretKey);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            "".length();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }
    
    /**
     * Follows the same flow as decryptAes, but takes the cipher transformation and key algorithm
     * from the literal names given to getInstance and SecretKeySpec.
     */
    private static String decryptDefaultCipher(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PropertyDefaultFastFancyOff.intConstants[3], secretKey);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            "".length();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }
    
    static {
        // Order matters here: both table initializers and the array copies below index through
        // intConstants.
        initIntConstants();
        initDecodedStrings();
        (PROPERTY_VALUES = new String[PropertyDefaultFastFancyOff.intConstants[0]])[PropertyDefaultFastFancyOff.intConstants[1]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[1]];
        // Slots 1 to 3 of PROPERTY_VALUES take decodedStrings at the same index.
        PropertyDefaultFastFancyOff.PROPERTY_VALUES[PropertyDefaultFastFancyOff.intConstants[2]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[2]];
        PropertyDefaultFastFancyOff.PROPERTY_VALUES[PropertyDefaultFastFancyOff.intConstants[3]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[3]];
        PropertyDefaultFastFancyOff.PROPERTY_VALUES[PropertyDefaultFastFancyOff.intConstants[4]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[4]];
        (USER_VALUES = new String[PropertyDefaultFastFancyOff.intConstants[0]])[PropertyDefaultFastFancyOff.intConstants[1]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[0]];
        // USER_VALUES slots 0 to 3 take decodedStrings 0, 5, 6 and 7, so display and stored
        // strings come from disjoint slots.
        PropertyDefaultFastFancyOff.USER_VALUES[PropertyDefaultFastFancyOff.intConstants[2]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[5]];
        PropertyDefaultFastFancyOff.USER_VALUES[PropertyDefaultFastFancyOff.intConstants[3]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[6]];
        PropertyDefaultFastFancyOff.USER_VALUES[PropertyDefaultFastFancyOff.intConstants[4]] = PropertyDefaultFastFancyOff.decodedStrings[PropertyDefaultFastFancyOff.intConstants[7]];
    }
}
