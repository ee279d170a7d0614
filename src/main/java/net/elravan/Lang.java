/*
 * Loads translation entries from resource packs into the I18n locale map and provides lookups,
 * including several fixed keys held in a static table. Static setup fills the int table first,
 * then the string table, then builds the line splitter and value pattern, because each later step
 * indexes the earlier tables. resourcesReloaded builds locale file paths, reads them from the
 * default pack and then from every resource pack, and hands each stream to loadLocaleData, which
 * parses lines into the shared map. Later packs overwrite keys set by earlier ones, because every
 * entry goes in with a plain map put.
 */
package net.elravan;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class Lang
{
    public static final Splitter splitter;
    /**
     * Holds the translation keys and path pieces filled by initStrings; slots are addressed only
     * through entries of constants, so both tables must agree on every index.
     */
    private static String[] strings;
    public static final Pattern pattern;
    /**
     * Index and size table read by every other member, so it must be filled before anything else
     * in the class runs.
     */
    private static int[] constants;
    
    static {
        // Order matters: initStrings sizes its array and picks its slots from constants, and the
        // splitter and pattern below read both tables.
        initConstants();
        initStrings();
        // The limit stops splitting after constants[1] pieces, so any further separators stay
        // inside the last piece.
        splitter = Splitter.on((char)Lang.constants[0]).limit(Lang.constants[1]);
        pattern = Pattern.compile(Lang.strings[Lang.constants[2]]);
    }
    
    public static String getDefault() {
        // Formats the key stored at strings[constants[11]] with an argument array sized by
        // constants[2]; the other single-key getters follow the same pattern with different slots.
        return I18n.format(Lang.strings[Lang.constants[11]], new Object[Lang.constants[2]]);
    }
    
    private static boolean isNotEqual(final int a, final int b) {
        return a != b;
    }
    
    private static boolean isGreaterOrEqual(final int a, final int b) {
        return a >= b;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
    
    /**
     * Looks up an arbitrary key; whatever I18n returns for a missing key is passed through
     * unchanged, unlike the two-argument overload.
     */
    public static String get(final String key) {
        return I18n.format(key, new Object[Lang.constants[2]]);
    }
    
    public static void resourcesReloaded() {
        final Map localeProperties = I18n.getLocaleProperties();
        final ArrayList<String> list = new ArrayList<String>();
        final String prefix = Lang.strings[Lang.constants[3]];
        final String defaultLanguage = Lang.strings[Lang.constants[1]];
        final String suffix = Lang.strings[Lang.constants[4]];
        // The path for strings[constants[1]] is always added and so is read first.
        list.add(new StringBuilder().append(prefix).append(defaultLanguage).append(suffix).toString());
        // The current game language gets a second path only when it differs from the one above, so
        // the same file is not read twice.
        if (isZero(Config.getGameSettings().language.equals(defaultLanguage) ? 1 : 0)) {
            list.add(new StringBuilder().append(prefix).append(Config.getGameSettings().language).append(suffix).toString());
        }
        final String[] paths = list.toArray(new String[list.size()]);
        // The default pack is read before the resource packs, so entries from the packs override
        // its values.
        loadResources(Config.getDefaultResourcePack(), paths, localeProperties);
        final IResourcePack[] resourcePacks = Config.getResourcePacks();
        int i = Lang.constants[2];
        "".length();
        if (" ".length() == " ".length() << " ".length()) {
            return;
        }
        // Packs are read in array order; a key found in several packs keeps the value from the
        // last one.
        while (!isGreaterOrEqual(i, resourcePacks.length)) {
            loadResources(resourcePacks[i], paths, localeProperties);
            ++i;
        }
    }
    
    /**
     * Reads the whole stream into memory before closing it, so the caller does not close the
     * stream and every entry is parsed from the buffered lines.
     */
    public static void loadLocaleData(final InputStream inputStream, final Map map) throws IOException {
        final Iterator iterator = IOUtils.readLines(inputStream, Charsets.UTF_8).iterator();
        inputStream.close();
        "".length();
        if (-" ".length() == ((0xb4 ^ 0x93) & ~(0xb ^ 0x2c))) {
            return;
        }
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            final String line = (String)iterator.next();
            // skip empty lines and comment lines
            if (isZero(line.isEmpty() ? 1 : 0) && isNotEqual(line.charAt(Lang.constants[2]), Lang.constants[5])) {
                // Only lines that split into exactly constants[1] pieces are stored; lines with
                // fewer pieces are skipped without error.
                final String[] parts = Iterables.toArray(Lang.splitter.split(line), String.class);
                if (isNotNull(parts) && isEqual(parts.length, Lang.constants[1])) {
                    // The first piece becomes the key, and the second becomes the value after
                    // every match of pattern is replaced with strings[constants[6]]; an existing
                    // key is overwritten.
                    map.put(parts[Lang.constants[2]], Lang.pattern.matcher(parts[Lang.constants[3]]).replaceAll(Lang.strings[Lang.constants[6]]));
                    "".length();
                }
            }
        }
    }
    
    private static String decryptDes(final String encrypted, final String key) {
        try {
            // The key material is a digest of the key text, cut or zero-padded to constants[10]
            // bytes by Arrays.copyOf.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), Lang.constants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Lang.constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initStrings() {
        (Lang.strings = new String[Lang.constants[12]])[Lang.constants[2]] = decryptDefaultCipher("", "");
        Lang.strings[Lang.constants[3]] = decryptDes("", "");
        Lang.strings[Lang.constants[1]] = decryptDefaultCipher("", "");
        Lang.strings[Lang.constants[4]] = decryptDes("", "");
        Lang.strings[Lang.constants[6]] = decryptDefaultCipher("", "");
        Lang.strings[Lang.constants[7]] = decryptAes("", "");
        Lang.strings[Lang.constants[8]] = decryptAes("", "");
        Lang.strings[Lang.constants[9]] = xorDecode("", "");
        Lang.strings[Lang.constants[10]] = decryptDefaultCipher("", "");
        Lang.strings[Lang.constants[11]] = decryptAes("", "");
    }
    
    public static String getFancy() {
        return I18n.format(Lang.strings[Lang.constants[10]], new Object[Lang.constants[2]]);
    }
    
    public static String getOn() {
        return I18n.format(Lang.strings[Lang.constants[7]], new Object[Lang.constants[2]]);
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    public static String getOff() {
        return I18n.format(Lang.strings[Lang.constants[8]], new Object[Lang.constants[2]]);
    }
    
    private static String decryptAes(final String encrypted, final String key) {
        try {
            // Unlike decryptDes, the full digest is used as key material without resizing.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Lang.constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * A result that is null or equal to the key is treated as missing. For example, get("a.b",
     * "Fallback") returns "Fallback" when I18n echoes back "a.b".
     */
    public static String get(final String key, final String defaultValue) {
        final String format = I18n.format(key, new Object[Lang.constants[2]]);
        String result;
        if (isNotNull(format) && isZero(format.equals(key) ? 1 : 0)) {
            result = format;
            "".length();
            if (null != null) {
                return null;
            }
        }
        else {
            result = defaultValue;
        }
        return result;
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key) {
        // The Base64 bytes are read as UTF-8 before XOR, so the XOR works on chars, not on raw
        // bytes.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = Lang.constants[2];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = Lang.constants[2];
        while (isLessThan(i, length)) {
            // keyIndex cycles through the key. With decoded text "xyz" and key "ab", the chars are
            // XORed with a, b, a in turn.
            sb.append((char)(chars[i] ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            "".length();
            if ((0x35 ^ 0x72) << " ".length() <= 0) {
                return null;
            }
            ++i;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Each path that the pack reports as present is parsed into map; paths it lacks are skipped
     * silently.
     */
    public static void loadResources(final IResourcePack resourcePack, final String[] paths, final Map map) {
        try {
            int i = Lang.constants[2];
            "".length();
            if (((0x6E ^ 0x6B) & ~(0xFD ^ 0x92)) != 0x0) {
                return;
            }
            // The try wraps the whole loop, so an IOException on one path prints its trace and
            // skips the remaining paths for this pack only; the caller moves on to the next pack.
            while (!isGreaterOrEqual(i, paths.length)) {
                final ResourceLocation resourceLocation = new ResourceLocation(paths[i]);
                if (isNonZero(resourcePack.resourceExists(resourceLocation) ? 1 : 0)) {
                    final InputStream inputStream = resourcePack.getInputStream(resourceLocation);
                    if (isNotNull(inputStream)) {
                        loadLocaleData(inputStream, map);
                    }
                }
                ++i;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            "".length();
            if (" ".length() << " ".length() <= -" ".length()) {
                return;
            }
        }
    }
    
    private static void initConstants() {
        (Lang.constants = new int[13])[0] = (0x95 ^ 0xa8);
        Lang.constants[1] = " ".length() << " ".length();
        Lang.constants[2] = (0x7f ^ 0x70) << " ".length() & ~((0x7e ^ 0x71) << " ".length());
        Lang.constants[3] = " ".length();
        Lang.constants[4] = "   ".length();
        Lang.constants[5] = 0x38 ^ 0x75 ^ (0x4b ^ 0x7c) << " ".length();
        Lang.constants[6] = " ".length() << (" ".length() << " ".length());
        Lang.constants[7] = "   ".length() << ("   ".length() << " ".length()) ^ 97 + 31 - -7 + 62;
        Lang.constants[8] = "   ".length() << " ".length();
        Lang.constants[9] = (0x39 ^ 0x3E);
        Lang.constants[10] = " ".length() << "   ".length();
        Lang.constants[11] = (0x6a ^ 0x63);
        Lang.constants[12] = ((0xdd ^ 0x88) << " ".length() ^ 81 + 106 - 39 + 27) << " ".length();
    }
    
    private static String decryptDefaultCipher(final String encrypted, final String key) {
        try {
            // Both the key material and the cipher come from this call's arguments; failures
            // follow the same print-and-null rule as the other decoders.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Lang.constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public static String getFast() {
        return I18n.format(Lang.strings[Lang.constants[9]], new Object[Lang.constants[2]]);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
}
