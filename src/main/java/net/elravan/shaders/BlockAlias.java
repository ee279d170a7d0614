/*
 * Groups a numeric alias id with an array of MatchBlock entries and answers lookups against them:
 * whether any entry matches a block id and metadata, which distinct block ids the entries carry,
 * and which entries carry a given block id. The static initializer fills the constants table
 * before the strings table, because initStrings takes its array size, slot indices and cipher
 * settings from constants. All instances share these two static tables, while each keeps its own
 * matchBlocks array.
 */
package net.elravan.shaders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.config.MatchBlock;

public class BlockAlias
{
    public int blockAliasId;
    public MatchBlock[] matchBlocks;
    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    /**
     * Hashes the key's UTF-8 bytes with the named digest and uses the whole hash as the AES key,
     * then Base64-decodes data and decrypts it in the mode held in constants[2]; any exception is
     * printed and null is returned, so a strings slot can end up null.
     */
    private static String decryptAes(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(BlockAlias.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getBlockAliasId() {
        return this.blockAliasId;
    }

    @Override
    public String toString() {
        // Joins label slot 0, the alias id, label slot 1 and Config's rendering of the match
        // array, in that order.
        return String.valueOf(new StringBuilder(BlockAlias.strings[BlockAlias.constants[0]]).append(this.blockAliasId).append(BlockAlias.strings[BlockAlias.constants[1]]).append(Config.arrayToString(this.matchBlocks)));
    }

    private static void initStrings() {
        // The length comes from constants[2], which is 2, giving exactly the slots 0 and 1 filled
        // below.
        BlockAlias.strings = new String[BlockAlias.constants[2]];
        // Slot 0 goes through the DES path and slot 1 through the AES path.
        BlockAlias.strings[BlockAlias.constants[0]] = decryptDes("", "");
        BlockAlias.strings[BlockAlias.constants[1]] = decryptAes("", "");
    }

    /**
     * matchBlocks must be non-null; an empty array yields false.
     */
    public boolean matches(final int blockId, final int metadata) {
        int index = BlockAlias.constants[0];
        "".length();
        if (" ".length() < " ".length()) {
            return ((0xD0 ^ 0x81) << " ".length() ^ (0x1C ^ 0xA) + (0xDB ^ 0x8C) - " ".length() - (0x44 ^ 0x71)) < -" ".length();
        }
        // Scans entries in array order and stops at the first match, returning true because
        // constants[1] is 1; if none match, constants[0] being 0 yields false.
        while (!isGreaterOrEqual(index, this.matchBlocks.length)) {
            final MatchBlock matchBlock = this.matchBlocks[index];
            // The boolean is turned into 0 or 1 and tested again, which gives the same result as
            // the direct call.
            if (isNonZero(matchBlock.matches(blockId, metadata) ? 1 : 0)) {
                return BlockAlias.constants[1] != 0;
            }
            ++index;
        }
        return BlockAlias.constants[0] != 0;
    }

    private static boolean isGreaterOrEqual(final int a, final int b) {
        return a >= b;
    }

    /**
     * A HashSet collapses duplicate ids, so entries with block ids 5, 5 and 7 give a two-element
     * array, in the set's iteration order rather than array order.
     */
    public int[] getMatchBlockIds() {
        final Set<Integer> blockIds = new HashSet<Integer>();
        int index = BlockAlias.constants[0];
        "".length();
        if (" ".length() <= -" ".length()) {
            return null;
        }
        while (!isGreaterOrEqual(index, this.matchBlocks.length)) {
            final MatchBlock matchBlock = this.matchBlocks[index];
            blockIds.add(matchBlock.getBlockId());
            ++index;
            "".length();
        }
        return Config.toPrimitive(blockIds.toArray(new Integer[blockIds.size()]));
    }

    /**
     * Keeps entries whose block id equals blockId in their array order; no hits give an empty
     * array, not null.
     */
    public MatchBlock[] getMatchBlocks(final int blockId) {
        final List<MatchBlock> list = new ArrayList<MatchBlock>();
        int index = BlockAlias.constants[0];
        "".length();
        if (" ".length() << " ".length() == 0) {
            return null;
        }
        while (!isGreaterOrEqual(index, this.matchBlocks.length)) {
            final MatchBlock matchBlock = this.matchBlocks[index];
            if (isEqual(matchBlock.getBlockId(), blockId)) {
                list.add(matchBlock);
            }
            ++index;
            "".length();
        }
        return list.toArray(new MatchBlock[list.size()]);
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static String decryptDes(String data, String key) {
        try {
            // Same steps as the AES path, except the hash is cut to constants[3] bytes to form the
            // DES key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BlockAlias.constants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BlockAlias.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The caller's array is kept by reference, so later changes to it show up in every lookup.
     */
    public BlockAlias(final int blockAliasId, final MatchBlock[] matchBlocks) {
        this.blockAliasId = blockAliasId;
        this.matchBlocks = matchBlocks;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * Slots 0 and 1 double as the loop start index, the false/true results and the label indices.
     */
    private static void initConstants() {
        constants = new int[4];
        BlockAlias.constants[0] = 0;
        BlockAlias.constants[1] = 1;
        // also used as the cipher mode (decrypt)
        BlockAlias.constants[2] = 2;
        // DES key length in bytes
        BlockAlias.constants[3] = 8;
    }
}
