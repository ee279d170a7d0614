/*
 * Builds a table of render layers indexed by block id from properties, and answers lookups per
 * block state against it. update() clears the table and reads one properties resource. When
 * shaders are on, it also reads a property set from BlockAliases, and both feed through readLayers
 * into one list indexed by block id. readLayer parses each layer's value into match blocks and
 * stores that layer at every matched id. A non-empty list becomes renderLayers and sets active.
 * The static block fills intTable before stringTable, because every stringTable access goes
 * through intTable indices.
 */
package net.elravan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.src.Config;
import net.minecraft.util.EnumWorldBlockLayer;
import net.elravan.config.ConnectedParser;
import net.elravan.config.MatchBlock;
import net.elravan.shaders.BlockAliases;
import net.elravan.util.PropertiesOrdered;
import net.elravan.util.ResUtils;

public class CustomBlockLayers
{
    /**
     * Indexed by block id, with null where no layer was assigned; the whole array stays null until
     * update() collects at least one assignment.
     */
    public static EnumWorldBlockLayer[] renderLayers;
    /**
     * Starts false because intTable[0] is 0, and update() sets it true through intTable[1] only
     * when its list is non-empty.
     */
    public static boolean active;
    /**
     * Holds the path, property key prefix, parser argument and log texts, always read through
     * intTable indices.
     */
    private static String[] stringTable;
    private static int[] intTable;

    static {
        // Must run first: initStringTable sizes its array from intTable[12] and indexes through
        // intTable, so running it earlier would hit a null array.
        initIntTable();
        initStringTable();
        renderLayers = null;
        active = (intTable[0] != 0);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean notNull(final Object o) {
        return o != null;
    }

    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    private static boolean isAtLeast(final int a, final int b) {
        return a >= b;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Reads the four layers in the fixed order SOLID, CUTOUT, CUTOUT_MIPPED, TRANSLUCENT; an id
     * listed under several layers keeps the later one, after a warning.
     */
    public static void readLayers(final String path, final Properties properties, final List<EnumWorldBlockLayer> list) {
        Config.dbg(String.valueOf(new StringBuilder(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[3]]).append(path)));
        readLayer(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[4]], EnumWorldBlockLayer.SOLID, properties, list);
        readLayer(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[5]], EnumWorldBlockLayer.CUTOUT, properties, list);
        readLayer(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[6]], EnumWorldBlockLayer.CUTOUT_MIPPED, properties, list);
        readLayer(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[7]], EnumWorldBlockLayer.TRANSLUCENT, properties, list);
    }

    /**
     * Forms the key from a shared prefix plus name; a missing key or a null parse result leaves
     * list unchanged.
     */
    public static void readLayer(final String name, final EnumWorldBlockLayer enumWorldBlockLayer, final Properties properties, final List<EnumWorldBlockLayer> list) {
        final String key = String.valueOf(new StringBuilder(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[8]]).append(name));
        final String property = properties.getProperty(key);
        if (notNull(property)) {
            final MatchBlock[] matchBlocks = new ConnectedParser(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[9]]).parseMatchBlocks(property);
            if (notNull(matchBlocks)) {
                for (int i = CustomBlockLayers.intTable[0]; isLessThan(i, matchBlocks.length); ++i) {
                    final int blockId = matchBlocks[i].getBlockId();
                    // Ids of zero or less are skipped, which matches getRenderLayer never reading
                    // index 0.
                    if (isPositive(blockId)) {
                        // Pads with nulls until index blockId exists; e.g. size 3 and id 5 adds
                        // three nulls, giving size 6.
                        while (isLessThan(list.size(), blockId + CustomBlockLayers.intTable[1])) {
                            list.add(null);
                        }
                        // A non-null entry means an earlier layer or an earlier source already
                        // claimed this id; it is warned about and then overwritten.
                        if (notNull(list.get(blockId))) {
                            Config.warn(String.valueOf(new StringBuilder(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[10]]).append(blockId).append(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[11]]).append(name)));
                        }
                        list.set(blockId, enumWorldBlockLayer);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds from scratch on every call; both sources share one list, so shader block-layer
     * properties, read second, override resource entries for the same id.
     */
    public static void update() {
        CustomBlockLayers.renderLayers = null;
        CustomBlockLayers.active = (CustomBlockLayers.intTable[0] != 0);
        final ArrayList<EnumWorldBlockLayer> list = new ArrayList<EnumWorldBlockLayer>();
        final String path = CustomBlockLayers.stringTable[CustomBlockLayers.intTable[0]];
        final Properties properties = ResUtils.readProperties(path, CustomBlockLayers.stringTable[CustomBlockLayers.intTable[1]]);
        if (notNull(properties)) {
            readLayers(path, properties, list);
        }
        // The second source is consulted only while shaders are enabled.
        if (isNonZero(Config.isShaders() ? 1 : 0)) {
            final PropertiesOrdered blockLayerProperties = BlockAliases.getBlockLayerProperties();
            if (notNull(blockLayerProperties)) {
                readLayers(CustomBlockLayers.stringTable[CustomBlockLayers.intTable[2]], blockLayerProperties, list);
            }
        }
        // An empty list leaves renderLayers null and active false, so every lookup returns null.
        if (isZero(list.isEmpty() ? 1 : 0)) {
            CustomBlockLayers.renderLayers = list.toArray(new EnumWorldBlockLayer[list.size()]);
            CustomBlockLayers.active = (CustomBlockLayers.intTable[1] != 0);
        }
    }

    public static boolean isActive() {
        return CustomBlockLayers.active;
    }

    /**
     * Null means no override: it is returned when no table exists, for opaque cubes, for states
     * that are not BlockStateBase, and for ids out of range or without an entry.
     */
    public static EnumWorldBlockLayer getRenderLayer(final IBlockState blockState) {
        if (isNull(CustomBlockLayers.renderLayers)) {
            return null;
        }
        if (isNonZero(blockState.getBlock().isOpaqueCube() ? 1 : 0)) {
            return null;
        }
        if (isZero((blockState instanceof BlockStateBase) ? 1 : 0)) {
            return null;
        }
        final BlockStateBase blockStateBase = (BlockStateBase)blockState;
        final int blockId = blockStateBase.getBlockId();
        EnumWorldBlockLayer enumWorldBlockLayer;
        // Valid ids run from 1 to length-1; e.g. with length 6, ids 1 to 5 are read, while 0 and 6
        // give null.
        if (isPositive(blockId) && isLessThan(blockId, CustomBlockLayers.renderLayers.length)) {
            enumWorldBlockLayer = CustomBlockLayers.renderLayers[blockId];
        }
        else {
            enumWorldBlockLayer = null;
        }
        return enumWorldBlockLayer;
    }

    // Index table: entry i holds the value i
    private static void initIntTable() {
        intTable = new int[13];
        intTable[0] = 0;
        intTable[1] = 1;
        intTable[2] = 2;
        intTable[3] = 3;
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 8;
        intTable[9] = 9;
        intTable[10] = 10;
        intTable[11] = 11;
        intTable[12] = 12;
    }

    /**
     * Fills twelve entries, indices 0 to 11, each through one of the helpers below; a cipher
     * helper that fails leaves its entry null.
     */
    private static void initStringTable() {
        stringTable = new String[intTable[12]];
        stringTable[intTable[0]] = decryptAes("", "");
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[5]] = decodeBase64Xor("", "");
        stringTable[intTable[6]] = decodeBase64Xor("", "");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = decryptDefault("", "");
        stringTable[intTable[9]] = decryptDes("", "");
        stringTable[intTable[10]] = decodeBase64Xor("", "");
        stringTable[intTable[11]] = decryptAes("", "");
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each char with the password, cycling
     * through it; char k uses password char k modulo the password length.
     */
    private static String decodeBase64Xor(final String input, final String password) {
        final String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = password.toCharArray();
        int keyIndex = CustomBlockLayers.intTable[0];
        for (char c : decoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the password with the named digest and uses the full hash as the AES key, then
     * decrypts the Base64-decoded input; mode 2 passed to init is Cipher.DECRYPT_MODE. On any
     * exception it prints the stack trace and returns null.
     */
    private static String decryptAes(final String input, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec((MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8))), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(CustomBlockLayers.intTable[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String input, final String password) {
        try {
            // DES needs an 8-byte key, so the digest is cut to its first intTable[8] = 8 bytes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), CustomBlockLayers.intTable[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CustomBlockLayers.intTable[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptAes, except that the key algorithm and cipher
     * transformation come from the literals in the calls rather than being fixed to AES.
     */
    private static String decryptDefault(final String input, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(CustomBlockLayers.intTable[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
