/*
 * Picks replacement GUI textures for container screens from properties files in the loaded
 * resource packs. update() clears the lookup table and walks the packs from the highest index
 * downward, loading each collected file into a CustomGuiProperties. It groups the valid entries by
 * container ordinal in a list of lists, then freezes them into guiProperties. getTextureLocation
 * receives a texture about to be used, maps the open screen's class to a container kind and asks
 * getTexturePos (clicked block or player position) or getTextureEntity (clicked entity) for the
 * first matching entry. Until update() has loaded entries and setPlayerControllerOF has been
 * called, every lookup returns its input unchanged.
 */
package net.elravan;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiEnchantment;
import net.minecraft.client.gui.GuiHopper;
import net.minecraft.client.gui.GuiMerchant;
import net.minecraft.client.gui.GuiRepair;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiBeacon;
import net.minecraft.client.gui.inventory.GuiBrewingStand;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.gui.inventory.GuiCrafting;
import net.minecraft.client.gui.inventory.GuiDispenser;
import net.minecraft.client.gui.inventory.GuiFurnace;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.entity.Entity;
import net.minecraft.src.Config;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IBlockAccess;
import net.elravan.override.PlayerControllerOF;
import net.elravan.util.PropertiesOrdered;
import net.elravan.util.ResUtils;

public class CustomGuis
{
    /**
     * Outer index is the EnumContainer ordinal. It is null when custom GUIs are off or nothing was
     * collected, and an inner slot stays null for a container that has no entries.
     */
    public static CustomGuiProperties[][] guiProperties;
    /**
     * Source of the last clicked block position and entity. While it is null, getTextureLocation
     * returns its input unchanged.
     */
    public static PlayerControllerOF playerControllerOF;
    /**
     * Holds the texture domain and path prefix tested in getTextureLocation, the folder and suffix
     * passed to ResUtils.collectFiles, and the log prefixes; filled once by initDecodedStrings.
     */
    private static String[] decodedStrings;
    /**
     * Shared table of array indices, loop starts, Calendar fields and key lengths. It must be
     * filled before decodedStrings, because initDecodedStrings sizes and indexes its array from
     * it.
     */
    private static int[] intConstants;
    public static Minecraft mc;
    /**
     * Computed once at class load, so it reflects the date on which the class was first used, not
     * the current date.
     */
    public static boolean isChristmas;

    private static void initIntConstants()
    {
        intConstants = new int[13];
        intConstants[0] = (9 ^ 58) & ~(153 ^ 170);
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = 9 ^ 12;
        intConstants[6] = 3 << 1;
        intConstants[7] = ((39 ^ 8) ^ (51 ^ 54) << 3);
        intConstants[8] = 3 << (1 << 1);
        intConstants[9] = 3 << 3;
        intConstants[10] = (3 << 1 ^ (183 ^ 188)) << 1;
        intConstants[11] = 1 << 3;
        intConstants[12] = ((133 ^ 128) ^ 3 << (1 << 1));
    }

    private static void initDecodedStrings()
    {
        // Size and slot positions all come from intConstants. The order of the two init calls in
        // the static block is therefore required.
        decodedStrings = new String[intConstants[12]];
        // The DES, AES and cipher helpers catch their own failures and store null in the slot
        // instead of throwing. The XOR helper has no catch, so a failure there aborts class
        // initialization.
        decodedStrings[intConstants[0]] = decryptDesString("", "");
        decodedStrings[intConstants[1]] = xorDecodeString("", "");
        decodedStrings[intConstants[2]] = decryptDesString("", "");
        decodedStrings[intConstants[3]] = decryptAesString("", "");
        decodedStrings[intConstants[4]] = decryptAesString("", "");
        decodedStrings[intConstants[5]] = decryptAesString("", "");
        decodedStrings[intConstants[6]] = decryptDesString("", "");
        decodedStrings[intConstants[7]] = decryptCipherString("", "");
        decodedStrings[intConstants[11]] = xorDecodeString("", "");
    }

    /**
     * Constants first, then the strings that index by them. Both lookup fields start null, so
     * textures pass through unchanged until update() and setPlayerControllerOF have run.
     */
    static
    {
        initIntConstants();
        initDecodedStrings();
        mc = Config.getMinecraft();
        playerControllerOF = null;
        guiProperties = null;
        isChristmas = isChristmas();
    }

    /**
     * Returns the texture of the first entry, in array order, whose matchesEntity accepts the
     * entity. It falls back to texLoc when nothing matches or the container has no array. It
     * expects guiProperties to be non-null, which getTextureLocation checks before calling.
     */
    public static ResourceLocation getTextureEntity(CustomGuiProperties.EnumContainer container, Entity entity, IBlockAccess blockAccess, ResourceLocation texLoc)
    {
        CustomGuiProperties[] containerProps = guiProperties[container.ordinal()];

        if (isNull(containerProps))
        {
            return texLoc;
        }
        else
        {
            int i = intConstants[0];

            while (!intGreaterOrEqual(i, containerProps.length))
            {
                CustomGuiProperties props = containerProps[i];

                if (isNonZero(props.matchesEntity(container, entity, blockAccess) ? 1 : 0))
                {
                    return props.getTextureLocation(texLoc);
                }

                ++i;
            }

            return texLoc;
        }
    }

    /**
     * Gathers candidate files from one pack and sorts them, so entries from a pack are added in
     * path order. A failure on one file is logged and skipped, and the remaining files still load.
     */
    public static void update(IResourcePack rp, List<List<CustomGuiProperties>> listListProps)
    {
        String[] paths = ResUtils.collectFiles(rp, decodedStrings[intConstants[2]], decodedStrings[intConstants[3]], null);
        Arrays.sort(paths);
        int i = intConstants[0];

        while (!intGreaterOrEqual(i, paths.length))
        {
            String path = paths[i];
            Config.dbg(decodedStrings[intConstants[4]] + path);

            try
            {
                ResourceLocation resourcelocation = new ResourceLocation(path);
                InputStream inputstream = rp.getInputStream(resourcelocation);

                // A path the pack lists but cannot open as a stream is reported and skipped rather
                // than treated as an error.
                if (inputstream == null)
                {
                    Config.warn(decodedStrings[intConstants[5]] + path);
                }
                else
                {
                    // The finally closes the stream even when parsing throws; the outer catch then
                    // reports that exception.
                    Properties properties = new PropertiesOrdered();
                    try
                    {
                        properties.load(inputstream);
                    }
                    finally
                    {
                        inputstream.close();
                    }
                    CustomGuiProperties customguiproperties = new CustomGuiProperties(properties, path);

                    // Only entries passing isValid reach addToList; invalid ones are dropped here
                    // without a warning from this method.
                    if (isNonZero(customguiproperties.isValid(path) ? 1 : 0))
                    {
                        addToList(customguiproperties, listListProps);
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                // A missing file gets a short warning, while any other exception below has its
                // full stack trace printed; both continue with the next path.
                Config.warn(decodedStrings[intConstants[6]] + path);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }

            ++i;
        }
    }

    /**
     * Each guard falls back to texLoc. The screen must be a GuiContainer, the world must exist,
     * the controller must be set and the texture must be in the expected domain and folder.
     * Creative and player-inventory screens use the player's position. Block screens use the last
     * clicked block, and horse and merchant screens use the last clicked entity.
     */
    public static ResourceLocation getTextureLocation(ResourceLocation texLoc)
    {
        if (isNull(guiProperties))
        {
            return texLoc;
        }
        else
        {
            GuiScreen guiscreen = mc.currentScreen;

            if (isZero(guiscreen instanceof GuiContainer ? 1 : 0))
            {
                return texLoc;
            }
            else if (isNonZero(texLoc.getResourceDomain().equals(decodedStrings[intConstants[0]]) ? 1 : 0) && isNonZero(texLoc.getResourcePath().startsWith(decodedStrings[intConstants[1]]) ? 1 : 0))
            {
                if (isNull(playerControllerOF))
                {
                    return texLoc;
                }
                else
                {
                    IBlockAccess iblockaccess = mc.theWorld;

                    if (isNull(iblockaccess))
                    {
                        return texLoc;
                    }
                    else if (isNonZero(guiscreen instanceof GuiContainerCreative ? 1 : 0))
                    {
                        return getTexturePos(CustomGuiProperties.EnumContainer.CREATIVE, mc.thePlayer.getPosition(), iblockaccess, texLoc, guiscreen);
                    }
                    else if (isNonZero(guiscreen instanceof GuiInventory ? 1 : 0))
                    {
                        return getTexturePos(CustomGuiProperties.EnumContainer.INVENTORY, mc.thePlayer.getPosition(), iblockaccess, texLoc, guiscreen);
                    }
                    else
                    {
                        // With no recorded block click, the whole block-screen chain is skipped
                        // and only the entity checks below can match.
                        BlockPos blockpos = playerControllerOF.getLastClickBlockPos();

                        if (isNotNull(blockpos))
                        {
                            // Each instanceof maps one screen class to one container kind, and the
                            // first hit returns. A screen that matches none falls through to the
                            // entity checks and then to texLoc.
                            if (isNonZero(guiscreen instanceof GuiRepair ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.ANVIL, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiBeacon ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.BEACON, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiBrewingStand ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.BREWING_STAND, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiChest ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.CHEST, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiCrafting ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.CRAFTING, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiDispenser ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.DISPENSER, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiEnchantment ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.ENCHANTMENT, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiFurnace ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.FURNACE, blockpos, iblockaccess, texLoc, guiscreen);
                            }

                            if (isNonZero(guiscreen instanceof GuiHopper ? 1 : 0))
                            {
                                return getTexturePos(CustomGuiProperties.EnumContainer.HOPPER, blockpos, iblockaccess, texLoc, guiscreen);
                            }
                        }

                        // Reached when no block was recorded or the screen is not one of the
                        // block-based classes above.
                        Entity entity = playerControllerOF.getLastClickEntity();

                        if (isNotNull(entity))
                        {
                            if (isNonZero(guiscreen instanceof GuiScreenHorseInventory ? 1 : 0))
                            {
                                return getTextureEntity(CustomGuiProperties.EnumContainer.HORSE, entity, iblockaccess, texLoc);
                            }

                            if (isNonZero(guiscreen instanceof GuiMerchant ? 1 : 0))
                            {
                                return getTextureEntity(CustomGuiProperties.EnumContainer.VILLAGER, entity, iblockaccess, texLoc);
                            }
                        }

                        // Any container screen not mapped above keeps its default texture.
                        return texLoc;
                    }
                }
            }
            else
            {
                return texLoc;
            }
        }
    }

    /**
     * Enables the position and entity based lookups in getTextureLocation.
     */
    public static void setPlayerControllerOF(PlayerControllerOF playerControllerOF)
    {
        CustomGuis.playerControllerOF = playerControllerOF;
    }

    /**
     * Nulling the table first means that when custom GUIs are disabled, lookups return the default
     * textures. Counting down from the last pack puts entries from higher-indexed packs first in
     * each container's array. The first-match scans in getTexturePos and getTextureEntity
     * therefore prefer them.
     */
    public static void update()
    {
        guiProperties = null;

        if (isNonZero(Config.isCustomGuis() ? 1 : 0))
        {
            List<List<CustomGuiProperties>> list = new ArrayList();
            IResourcePack[] resourcePacks = Config.getResourcePacks();
            int i = resourcePacks.length - intConstants[1];

            while (!isNegative(i))
            {
                update(resourcePacks[i], list);
                --i;
            }

            guiProperties = propertyListToArray(list);
        }
    }

    /**
     * Files the entry under its container ordinal, growing the outer list with null placeholders
     * as needed and creating inner lists lazily. Example: ordinal 3 with an empty outer list adds
     * four nulls (size 0 to 4), then replaces slot 3 with a new list holding props.
     */
    public static void addToList(CustomGuiProperties props, List<List<CustomGuiProperties>> listListProps)
    {
        if (isNull(props.getContainer()))
        {
            // An entry with no container is only warned about and not stored anywhere.
            warn(decodedStrings[intConstants[7]] + props.getContainer());
        }
        else
        {
            int i = props.getContainer().ordinal();

            // Loops while size is at most i, so the list ends exactly one slot past the ordinal.
            while (!intGreater(listListProps.size(), i))
            {
                listListProps.add(null);
            }

            List<CustomGuiProperties> list = listListProps.get(i);

            if (isNull(list))
            {
                list = new ArrayList();
                listListProps.set(i, list);
            }

            list.add(props);
        }
    }

    /**
     * Adds a fixed prefix from decodedStrings to every warning before handing it to Config.warn.
     */
    public static void warn(String str)
    {
        Config.warn(decodedStrings[intConstants[11]] + str);
    }

    /**
     * Same first-match scan as getTextureEntity, but matching on a block position and the open
     * screen. It also relies on guiProperties being non-null.
     */
    public static ResourceLocation getTexturePos(CustomGuiProperties.EnumContainer container, BlockPos pos, IBlockAccess blockAccess, ResourceLocation texLoc, GuiScreen guiScreen)
    {
        CustomGuiProperties[] containerProps = guiProperties[container.ordinal()];

        if (isNull(containerProps))
        {
            return texLoc;
        }
        else
        {
            int i = intConstants[0];

            while (!intGreaterOrEqual(i, containerProps.length))
            {
                CustomGuiProperties props = containerProps[i];

                if (isNonZero(props.matchesPos(container, pos, blockAccess, guiScreen) ? 1 : 0))
                {
                    return props.getTextureLocation(texLoc);
                }

                ++i;
            }

            return texLoc;
        }
    }

    /**
     * The + 1 shifts Calendar's zero-based month numbering before the compare. The day field is
     * then checked against an inclusive lower and upper bound.
     */
    public static boolean isChristmas()
    {
        Calendar calendar = Calendar.getInstance();
        // December 24th to 26th
        return intEquals(calendar.get(intConstants[2]) + 1, intConstants[8]) && intGreaterOrEqual(calendar.get(intConstants[5]), intConstants[9]) && intLessOrEqual(calendar.get(intConstants[5]), intConstants[10]) ? 0 != intConstants[1] : 0 != intConstants[0];
    }

    /**
     * Returns null for an empty outer list, which leaves guiProperties null. Otherwise it builds
     * one slot per EnumContainer value and copies only the non-null inner lists. Slots past the
     * outer list's size stay null. Example: an outer list of size 4 with only slot 3 filled yields
     * an array where only index 3 is non-null.
     */
    public static CustomGuiProperties[][] propertyListToArray(List<List<CustomGuiProperties>> listListProps)
    {
        if (isNonZero(listListProps.isEmpty() ? 1 : 0))
        {
            return null;
        }
        else
        {
            CustomGuiProperties[][] propsByContainer = new CustomGuiProperties[CustomGuiProperties.EnumContainer.values().length][];
            int i = intConstants[0];

            while (!intGreaterOrEqual(i, propsByContainer.length))
            {
                // The outer list may be shorter than the enum, since addToList grows it only up to
                // the highest ordinal seen.
                if (intGreater(listListProps.size(), i))
                {
                    List<CustomGuiProperties> list = listListProps.get(i);

                    if (isNotNull(list))
                    {
                        propsByContainer[i] = list.toArray(new CustomGuiProperties[list.size()]);
                    }
                }

                ++i;
            }

            return propsByContainer;
        }
    }

    private static boolean isNull(Object obj)
    {
        return null == obj;
    }

    private static boolean isNotNull(Object obj)
    {
        return null != obj;
    }

    private static boolean isZero(int i)
    {
        return 0 == i;
    }

    private static boolean isNonZero(int i)
    {
        return 0 != i;
    }

    /**
     * The bound comes from intConstants[0] rather than a literal, which is what ends the countdown
     * loop in update().
     */
    private static boolean isNegative(int i)
    {
        return i < intConstants[0];
    }

    private static boolean intLessOrEqual(int a, int b)
    {
        return a <= b;
    }

    private static boolean intGreater(int a, int b)
    {
        return a > b;
    }

    private static boolean intGreaterOrEqual(int a, int b)
    {
        return a >= b;
    }

    private static boolean intEquals(int a, int b)
    {
        return a == b;
    }

    /**
     * Base64-decodes the input and reads it as UTF-8 text. It then XORs each character with the
     * key character at the same position modulo the key length. Example: with a three-character
     * key, the character at index 4 uses keyChars[1].
     */
    private static String xorDecodeString(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();

        char[] keyChars = key.toCharArray();

        int keyIndex = intConstants[0];

        for (char c : encoded.toCharArray())
        {
            result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(result);
    }

    /**
     * Hashes the key text with MessageDigest, uses the digest bytes directly as the AES key and
     * decrypts the Base64-decoded input. Any failure prints a stack trace and yields null.
     */
    private static String decryptAesString(String encrypted, String key)
    {
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] aesKey = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));

            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same hash, decode and decrypt sequence as the AES helper. The algorithm names come from
     * string literals, and the cipher mode comes from intConstants[2] instead of a named Cipher
     * constant.
     */
    private static String decryptCipherString(String encrypted, String encodedKey)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] arrayKey = digest.digest(encodedKey.getBytes(StandardCharsets.UTF_8));
            SecretKey desKey = new SecretKeySpec(arrayKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], desKey);
            byte[] decodedText = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedText);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDesString(String encrypted, String encodedKey)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] arrayKey = digest.digest(encodedKey.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf truncates the digest, or pads it with zero bytes, to intConstants[11]
            // bytes before it becomes the DES key.
            byte[] adjustedKey = Arrays.copyOf(arrayKey, intConstants[11]);
            SecretKey desKey = new SecretKeySpec(adjustedKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            byte[] decodedText = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedText);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns whatever was last passed to setPlayerControllerOF, or null before that.
     */
    public static PlayerControllerOF getPlayerControllerOF()
    {
        return playerControllerOF;
    }
}
