/*
 * Defines a three-state option property whose stored index means default (0), true (1) or false
 * (2). The static block fills intConstants, then decodedStrings through the decrypt helpers, then
 * the PROPERTY_VALUES and USER_VALUES tables that the constructor hands to Property. getUserValue
 * replaces the table label with a Lang label for each of the three known indexes.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.Lang;

public class PropertyDefaultTrueFalse extends Property
{
    /**
     * Three stored values (intConstants[0] = 3) in index order, shared by all instances.
     */
    public static final String[] PROPERTY_VALUES;
    /**
     * Six slots (intConstants[6] = 3 << 1), one per decrypt call in initDecodedStrings.
     */
    private static String[] decodedStrings;


    
    /**
     * Filled first in the static block, because every other member indexes through it.
     */
    private static int[] intConstants;
    /**
     * Display values, parallel to PROPERTY_VALUES by index.
     */
    public static final String[] USER_VALUES;


    /**
     * Must run after initIntConstants. Slots filled by the DES and cipher helpers are null if
     * those helpers throw, and such nulls then reach the value tables.
     */
    private static void initDecodedStrings() {
        PropertyDefaultTrueFalse.decodedStrings = new String[PropertyDefaultTrueFalse.intConstants[6]];
        PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[1]] = decryptXor("", "");
        PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[2]] = decryptDes("", "");
        PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[3]] = decryptDefaultCipher("", "");
        PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[0]] = decryptDes("", "");
        PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[4]] = decryptDes("", "");
        PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[5]] = decryptXor("", "");
    }
    
    /**
     * Entry 2 is 1, entry 3 is 1 << 1 = 2, entry 4 is 1 << (1 << 1) = 4, entry 5 is 0x89 ^ 0x8c =
     * 5, and entry 7 is 1 << 3 = 8. Entry 3 doubles as Cipher.DECRYPT_MODE and entry 7 as the DES
     * key length.
     */
    private static void initIntConstants() {
    	(PropertyDefaultTrueFalse.intConstants = new int[8])[0] = "   ".length();
        PropertyDefaultTrueFalse.intConstants[1] = ((0x54 ^ 0x73) << " ".length() ^ (0x66 ^ 7)) << " ".length() & ((0xbc ^ 0x83 ^ " ".length() << (" ".length() << (" ".length() << " ".length()))) << " ".length() ^ -" ".length());
        PropertyDefaultTrueFalse.intConstants[2] = " ".length();
        PropertyDefaultTrueFalse.intConstants[3] = " ".length() << " ".length();
        PropertyDefaultTrueFalse.intConstants[4] = " ".length() << (" ".length() << " ".length());
        PropertyDefaultTrueFalse.intConstants[5] = 0x89 ^ 0x8c;
        PropertyDefaultTrueFalse.intConstants[6] = "   ".length() << " ".length();
        PropertyDefaultTrueFalse.intConstants[7] = " ".length() << "   ".length();
    }

    /**
     * Tables are complete by the time any instance is constructed.
     */
    public PropertyDefaultTrueFalse(final String name, final String value, final int index) {
        super(name, PropertyDefaultTrueFalse.PROPERTY_VALUES, value, PropertyDefaultTrueFalse.USER_VALUES, index);
    }

    /**
     * Index 0 means default. On a match this returns intConstants[2] != 0, which is true since
     * that entry is 1, and otherwise intConstants[1] != 0.
     */
    public boolean isDefault() {
        return isZero(this.getValue()) ? (PropertyDefaultTrueFalse.intConstants[2] != 0) : (PropertyDefaultTrueFalse.intConstants[1] != 0);
    }

    /**
     * True only for index 1.
     */
    public boolean isTrue() {
        return intEquals(this.getValue(), PropertyDefaultTrueFalse.intConstants[2]) ? (PropertyDefaultTrueFalse.intConstants[2] != 0) : (PropertyDefaultTrueFalse.intConstants[1] != 0);
    }

    /**
     * True only for index 2.
     */
    public boolean isFalse() {
        return intEquals(this.getValue(), PropertyDefaultTrueFalse.intConstants[3]) ? (PropertyDefaultTrueFalse.intConstants[2] != 0) : (PropertyDefaultTrueFalse.intConstants[1] != 0);
    }

    /**
     * The three indexes are mutually exclusive, so at most one branch matches and the check order
     * does not change the result. Any other index falls back to the superclass label from
     * USER_VALUES.
     */
    @Override
    public String getUserValue() {
        String userValue;
        if (isNonZero(this.isDefault() ? 1 : 0)) {
            userValue = Lang.getDefault();
        }
        else if (isNonZero(this.isTrue() ? 1 : 0)) {
            userValue = Lang.getOn();
        }
        else if (isNonZero(this.isFalse() ? 1 : 0)) {
            userValue = Lang.getOff();
        }
        else {
            userValue = super.getUserValue();
        }
        return userValue;
    }
    
    /**
     * Small comparison wrappers used by the queries and the XOR loop.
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
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    /**
     * Base64-decodes data as UTF-8, then XORs each char with the key char at the same position
     * modulo key length. A three-char input with a two-char key reuses the first key char for the
     * third char. There is no catch here, so bad Base64 aborts class initialization.
     */
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = PropertyDefaultTrueFalse.intConstants[1];
        final char[] dataChars = data.toCharArray();
        for (int length = dataChars.length, i = PropertyDefaultTrueFalse.intConstants[1]; isLessThan(i, length); ++i) {
            final char c = dataChars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Hashes the key and truncates or zero-pads the digest to 8 bytes for DES, then decrypts the
     * Base64 input. Any exception prints a stack trace and returns null.
     */
    private static String decryptDes(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PropertyDefaultTrueFalse.intConstants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PropertyDefaultTrueFalse.intConstants[3], secretKey);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }
    
    /**
     * Same flow as decryptDes, but the full digest becomes the key, and the transformation and key
     * algorithm come from the literal names passed to getInstance and SecretKeySpec.
     */
    private static String decryptDefaultCipher(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PropertyDefaultTrueFalse.intConstants[3], secretKey);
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
        // Both initializers and the copies below depend on this order.
        initIntConstants();
        initDecodedStrings();
        (PROPERTY_VALUES = new String[PropertyDefaultTrueFalse.intConstants[0]])[PropertyDefaultTrueFalse.intConstants[1]] = PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[1]];
        // PROPERTY_VALUES slots 0 to 2 take decodedStrings at the same index.
        PropertyDefaultTrueFalse.PROPERTY_VALUES[PropertyDefaultTrueFalse.intConstants[2]] = PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[2]];
        PropertyDefaultTrueFalse.PROPERTY_VALUES[PropertyDefaultTrueFalse.intConstants[3]] = PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[3]];
        (USER_VALUES = new String[PropertyDefaultTrueFalse.intConstants[0]])[PropertyDefaultTrueFalse.intConstants[1]] = PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[0]];
        // USER_VALUES slots 0 to 2 take decodedStrings 0, 4 and 5.
        PropertyDefaultTrueFalse.USER_VALUES[PropertyDefaultTrueFalse.intConstants[2]] = PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[4]];
        PropertyDefaultTrueFalse.USER_VALUES[PropertyDefaultTrueFalse.intConstants[3]] = PropertyDefaultTrueFalse.decodedStrings[PropertyDefaultTrueFalse.intConstants[5]];
    }
}
