/*
 * Applies the clear-water setting by changing how much light water and flowing water block, then
 * marks every water column near the viewer for re-rendering. updateWaterOpacity is the only public
 * entry point. It reads intConstants and stringConstants, which the static initializer fills in a
 * fixed order before any call can run. The opacity step runs when the settings are non-null. The
 * chunk scan runs only when the world, its chunk provider and the render-view entity are all
 * present, and it logs a count when at least one column was marked.
 */
package net.elravan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.BlockAir;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.src.Config;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.EmptyChunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ClearWater
{
    /**
     * Values worked out by initIntConstants: [0]=3, [1]=1, [2]=16, [3]=512, [4]=0, [5]=4, [6]=2,
     * [7]=5. They serve as opacities, loop bounds, shift amounts, array indexes and the cipher
     * mode.
     */
    private static int[] intConstants;
    /**
     * Five message pieces, indexed 0 to 4, that are joined into the debug line at the end of
     * updateWaterOpacity.
     */
    private static String[] stringConstants;

    /**
     * Hashes the UTF-8 key with a message digest and uses the hash as an AES key. It then
     * Base64-decodes the input and decrypts it with cipher mode 2, which is Cipher.DECRYPT_MODE.
     * On any exception it prints the stack trace and returns null, so the matching stringConstants
     * slot ends up null.
     */
    private static String decryptAes(String encrypted, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptAes: hash the key, decrypt the Base64 bytes in mode 2, and
     * return null after printing the stack trace on failure. The only difference is that the key
     * and cipher algorithms come from the string arguments given here.
     */
    private static String decryptDefault(String encrypted, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String xorDecode(String encodedString, String secretKey)
    {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        // The key index starts at 0, so the first char is XORed with the key's first char. For a
        // 3-char key, chars 0, 3, 6 and so on reuse key char 0.
        int keyIndex = intConstants[4];

        for (char c : encodedString.toCharArray())
        {
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(stringBuilder);
    }

    public static void updateWaterOpacity(GameSettings gameSettings, World world)
    {
        if (isNotNull(gameSettings))
        {
            // Opacity is 3 by default and drops to 1 when ofClearWater is set. Both water block
            // types get the same value.
            int opacity = intConstants[0];

            if (isNonZero(gameSettings.ofClearWater ? 1 : 0))
            {
                opacity = intConstants[1];
            }

            BlockAir.setLightOpacity(Blocks.water, opacity);
            BlockAir.setLightOpacity(Blocks.flowing_water, opacity);
        }

        if (isNotNull(world))
        {
            IChunkProvider chunkProvider = world.getChunkProvider();

            if (isNotNull(chunkProvider))
            {
                Entity entity = Config.getMinecraft().getRenderViewEntity();

                if (isNotNull(entity))
                {
                    // Dividing the truncated entity position by 16 gives its chunk index. For
                    // example, posX 40.7 becomes 40, and 40 / 16 = 2.
                    int chunkX = (int)entity.posX / intConstants[2];
                    int chunkZ = (int)entity.posZ / intConstants[2];
                    // The reach is 512 chunks, so each axis runs from chunkX-512 to chunkX+511
                    // because the upper bound is exclusive. Only chunks the provider reports as
                    // existing are loaded and scanned.
                    int dist = intConstants[3];
                    int chunkXMin = chunkX - dist;
                    int chunkXMax = chunkX + dist;
                    int chunkZMin = chunkZ - dist;
                    int chunkZMax = chunkZ + dist;
                    int changed = intConstants[4];

                    for (int cx = chunkXMin; isLessThan(cx, chunkXMax); ++cx)
                    {
                        for (int cz = chunkZMin; isLessThan(cz, chunkZMax); ++cz)
                        {
                            if (isNonZero(chunkProvider.chunkExists(cx, cz) ? 1 : 0))
                            {
                                Chunk chunk = chunkProvider.provideChunk(cx, cz);

                                // Null and EmptyChunk results are skipped, so only real loaded
                                // chunk data is read.
                                if (isNotNull(chunk) && isZero(chunk instanceof EmptyChunk ? 1 : 0))
                                {
                                    // Shifting left by 4 turns a chunk index into its first block
                                    // coordinate, and adding 16 gives the exclusive end. For
                                    // example, chunk 2 covers blocks 32 to 47.
                                    int xMin = cx << intConstants[5];
                                    int zMin = cz << intConstants[5];
                                    int xMax = xMin + intConstants[2];
                                    int zMax = zMin + intConstants[2];
                                    // Two positions are created once per chunk and reset with
                                    // setXyz for every column and block. This avoids building a
                                    // new position for each lookup.
                                    BlockPosM posTop = new BlockPosM(intConstants[4], intConstants[4], intConstants[4]);
                                    BlockPosM posCheck = new BlockPosM(intConstants[4], intConstants[4], intConstants[4]);

                                    for (int x = xMin; isLessThan(x, xMax); ++x)
                                    {
                                        for (int z = zMin; isLessThan(z, zMax); ++z)
                                        {
                                            // The y value of 0 is only a starting point;
                                            // getPrecipitationHeight returns the column's top, and
                                            // that top is the exclusive upper bound of the scan.
                                            posTop.setXyz(x, intConstants[4], z);
                                            BlockPos pos = world.getPrecipitationHeight(posTop);

                                            // Mark the column dirty from the lowest water block up to the precipitation height
                                            for (int y = intConstants[4]; isLessThan(y, pos.getY()); ++y)
                                            {
                                                posCheck.setXyz(x, y, z);
                                                IBlockState blockState = world.getBlockState(posCheck);

                                                if (isSame(blockState.getBlock().getMaterial(), Material.water))
                                                {
                                                    // After the first water block is marked, break moves
                                                    // on to the next column. This means changed counts
                                                    // columns, not individual blocks.
                                                    world.markBlocksDirtyVertical(x, z, posCheck.getY(), pos.getY());
                                                    ++changed;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (isPositive(changed))
                    {
                        // The thread label comes from slot 0, or from slot 1 when this runs on the
                        // Minecraft thread. The log line is built as slot 2, then the label, then
                        // slot 3, then the count, then slot 4.
                        String threadName = stringConstants[intConstants[4]];

                        if (isNonZero(Config.isMinecraftThread() ? 1 : 0))
                        {
                            threadName = stringConstants[intConstants[1]];
                        }

                        Config.dbg(stringConstants[intConstants[6]] + threadName + stringConstants[intConstants[0]] + changed + stringConstants[intConstants[5]]);
                    }
                }
            }
        }
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    /**
     * Must run before initStringConstants, which sizes its array from [7] and indexes it with [0],
     * [1], [4], [5] and [6]. The decrypt and decode helpers it calls also read [4] and [6].
     */
    private static void initIntConstants()
    {
        intConstants = new int[8];
        ClearWater.intConstants[0] = 3;
        ClearWater.intConstants[1] = 1;
        ClearWater.intConstants[2] = 1 << (1 << (1 << 1));
        ClearWater.intConstants[3] = 1 << (7 ^ 0xE);
        // Because << binds tighter than &, this is (0x25 << 1) & ~(0x25 << 1). That is 0x4A &
        // ~0x4A, which is 0.
        ClearWater.intConstants[4] = (0xA5 ^ 0x80) << 1 & ~((0x17 ^ 0x32) << 1);
        ClearWater.intConstants[5] = 1 << (1 << 1);
        ClearWater.intConstants[6] = 1 << 1;
        ClearWater.intConstants[7] = 0x21 ^ 0x24;
    }

    private static void initStringConstants()
    {
        // The array has length 5, and the five assignments below fill indexes 0, 1, 2, 3 and 4
        // once each.
        stringConstants = new String[ClearWater.intConstants[7]];
        ClearWater.stringConstants[ClearWater.intConstants[4]] = decryptAes("", "");
        ClearWater.stringConstants[ClearWater.intConstants[1]] = decryptDefault("", "");
        ClearWater.stringConstants[ClearWater.intConstants[6]] = decryptDefault("", "");
        ClearWater.stringConstants[ClearWater.intConstants[0]] = xorDecode("", "");
        ClearWater.stringConstants[ClearWater.intConstants[5]] = xorDecode("", "");
    }

    static {
        // The order matters: the string setup reads intConstants, so running it first would fail
        // on a null array.
        initIntConstants();
        initStringConstants();
    }

    private static boolean isNonZero(int n)
    {
        return n != 0;
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }

    private static boolean isSame(Object a, Object b)
    {
        return a == b;
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static boolean isPositive(int n)
    {
        return n > 0;
    }
}
