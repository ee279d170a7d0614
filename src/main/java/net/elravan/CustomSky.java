/*
 * Loads sky layers for each world index from numbered properties resources into one static table,
 * and draws the active layers of the current dimension each frame. update() clears the table and,
 * when custom skies are enabled in Config, rebuilds it through readCustomSkies(); renderSky() and
 * hasSkyLayers() only read it. That table is the only state shared between loading and drawing, so
 * nothing is drawn until update() has filled it. Both readers treat a null table, a negative
 * dimension id, an id past the table's end and a null entry as "no sky".
 */
package net.elravan;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.elravan.render.Blender;
import net.elravan.util.PropertiesOrdered;
import net.elravan.util.TextureUtils;

public class CustomSky
{
    /**
     * Indexed by dimension id; null means no custom sky at all, a null entry means that dimension
     * has none, and the length ends at the last index that has layers.
     */
    public static CustomSkyLayer[][] worldSkyLayers;
    /**
     * Small integers used in place of literals for array sizes, indexes, loop starts and the
     * cipher mode throughout the class.
     */
    private static int[] intConstants;
    /**
     * Decoded text pieces used by readCustomSkies as path prefix, path suffixes and log message
     * prefixes, selected through intConstants indexes.
     */
    private static String[] stringConstants;
    
    static {
        // The integer table must be filled first, since initStringConstants sizes and indexes its
        // array and sets the cipher mode from it.
        initIntConstants();
        initStringConstants();
        CustomSky.worldSkyLayers = null;
    }
    
    /**
     * After this, renderSky draws nothing and hasSkyLayers reports no layers until update() runs
     * again.
     */
    public static void reset() {
        CustomSky.worldSkyLayers = null;
    }
    
    private static void initIntConstants() {
        CustomSky.intConstants = new int[10];
        CustomSky.intConstants[0] = ("   ".length() << "   ".length() ^ (6 ^ 0x1B)) << " ".length();
        CustomSky.intConstants[1] = (0x66 ^ 0x41) & ~(0x80 ^ 0xA7);
        CustomSky.intConstants[2] = -" ".length();
        CustomSky.intConstants[3] = " ".length();
        CustomSky.intConstants[4] = " ".length() << " ".length();
        CustomSky.intConstants[5] = "   ".length();
        CustomSky.intConstants[6] = " ".length() << (" ".length() << " ".length());
        CustomSky.intConstants[7] = 0xB5 ^ 0xB0;
        CustomSky.intConstants[8] = (0x16 ^ 0x6B) << "   ".length();
        CustomSky.intConstants[9] = "   ".length() << " ".length();
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    // The key is the digest of the given passphrase; intConstants[4] is the decrypt mode.
    private static String decryptAes(final String encrypted, final String key) {
        // Any failure here, such as an unknown algorithm, a wrong key or bad Base64, prints the
        // trace and yields null, so the matching string constant is null instead of the class
        // failing to load.
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(CustomSky.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNull(final Object obj) {
        return obj == null;
    }
    
    private static boolean isAtLeast(final int value, final int bound) {
        return value >= bound;
    }
    
    /**
     * Returns 1, 0 or -1; a NaN in either argument fails both comparisons and gives -1.
     */
    private static int compareFloats(final float first, final float second) {
        return first > second ? 1 : first == second ? 0 : -1;
    }
    
    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }
    
    public static void renderSky(final World world, final TextureManager textureManager, final float partialTicks) {
        // Nothing is drawn until update() has built the table.
        if (isNotNull(CustomSky.worldSkyLayers)) {
            final int dimensionId = world.provider.getDimensionId();
            // Ids below zero or at or past the trimmed table length have no layers and are
            // skipped.
            if (!isNonNegative(dimensionId)) {
                return;
            }
            if (!isLessThan(dimensionId, CustomSky.worldSkyLayers.length)) {
                return;
            }
            final CustomSkyLayer[] layers = CustomSky.worldSkyLayers[dimensionId];
            if (isNotNull(layers)) {
                final long worldTime = world.getWorldTime();
                // Time within the current day (a day is 24000 ticks)
                final int timeOfDay = (int)(worldTime % 24000L);
                final float celestialAngle = world.getCelestialAngle(partialTicks);
                final float rainStrength = world.getRainStrength(partialTicks);
                float thunderStrength = world.getThunderStrength(partialTicks);
                // Thunder is expressed relative to rain, e.g. rain 0.5 and thunder 0.25 pass 0.5
                // on; when rain is zero the value is left as is, which also avoids dividing by
                // zero.
                if (isPositive(compareFloats(rainStrength, 0.0f))) {
                    thunderStrength /= rainStrength;
                }
                int i = CustomSky.intConstants[1];
                "".length();
                if (-" ".length() >= "   ".length()) {
                    return;
                }
                // Layers are drawn in the order they were numbered, so later layers are painted
                // over earlier ones; each decides for itself whether it is active at this time of
                // day.
                while (!isAtLeast(i, layers.length)) {
                    final CustomSkyLayer customSkyLayer = layers[i];
                    if (isNonZero(customSkyLayer.isActive(world, timeOfDay) ? 1 : 0)) {
                        customSkyLayer.render(world, timeOfDay, celestialAngle, rainStrength, thunderStrength);
                    }
                    ++i;
                }
                // Blending is reset with the sky's remaining strength, e.g. rain 0.25 gives 0.75.
                Blender.clearBlend(1.0f - rainStrength);
            }
        }
    }
    
    private static String decryptDefault(final String encrypted, final String key) {
        // Same Base64-then-decrypt path as decryptAes with different cipher and key names;
        // failures print the trace and return null.
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(CustomSky.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    // Base64-decodes the text, then XORs it with the repeating key.
    private static String xorDecode(String encoded, final String key) {
        // Bytes are decoded as UTF-8 before XOR, so the key works on chars, not raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CustomSky.intConstants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = CustomSky.intConstants[1];
        while (isLessThan(i, length)) {
            // The key repeats: with a three-char key the fourth char uses key char 0 again. The
            // key must be non-empty, since its length is used as the modulus.
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() > " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean isLessThan(final int value, final int bound) {
        return value < bound;
    }
    
    private static boolean isNegative(final int value) {
        return value < 0;
    }
    
    public static void update() {
        // Clearing first means switching custom skies off in Config leaves the table null.
        reset();
        if (isNonZero(Config.isCustomSky() ? 1 : 0)) {
            CustomSky.worldSkyLayers = readCustomSkies();
        }
    }
    
    /**
     * Scans a fixed number of world indexes and, for each, layer files numbered upward until one
     * is missing. It returns a table trimmed to the last world that has layers, or null when no
     * world has any.
     */
    public static CustomSkyLayer[][] readCustomSkies() {
        // Scratch table with one slot per world index scanned; slots stay null for worlds without
        // layers.
        final CustomSkyLayer[][] skyLayers = new CustomSkyLayer[CustomSky.intConstants[0]][CustomSky.intConstants[1]];
        final String basePath = CustomSky.stringConstants[CustomSky.intConstants[1]];
        // Starts below zero so that, if no world gains a layer, the check after the loop returns
        // null.
        int lastWorldIndex = CustomSky.intConstants[2];
        int worldIndex = CustomSky.intConstants[1];
        "".length();
        if ("   ".length() <= 0) {
            return null;
        }
        while (!isAtLeast(worldIndex, skyLayers.length)) {
            // Per-world prefix: base path, then the world index, then a suffix; layer numbers are
            // appended to it.
            final String worldPath = String.valueOf(new StringBuilder(String.valueOf(basePath)).append(worldIndex).append(CustomSky.stringConstants[CustomSky.intConstants[3]]));
            final List<CustomSkyLayer> layers = new ArrayList<CustomSkyLayer>();
            int layerIndex = CustomSky.intConstants[3];
            "".length();
            if (null != null) {
                return null;
            }
            // Layers are numbered from 1; reading stops at the first missing one
            while (!isAtLeast(layerIndex, CustomSky.intConstants[8])) {
                final String propsPath = String.valueOf(new StringBuilder(String.valueOf(worldPath)).append(layerIndex).append(CustomSky.stringConstants[CustomSky.intConstants[4]]));
                try {
                    final ResourceLocation resourceLocation = new ResourceLocation(propsPath);
                    final InputStream resourceStream = Config.getResourceStream(resourceLocation);
                    // A missing file ends the scan for this world, so a gap in the numbering hides
                    // every later layer.
                    if (isNull(resourceStream)) {
                        break;
                    }
                    final Properties properties = new PropertiesOrdered();
                    // The finally block closes the stream even when loading the properties throws.
                    try {
                        properties.load(resourceStream);
                    }
                    finally {
                        resourceStream.close();
                    }
                    Config.dbg(String.valueOf(new StringBuilder(CustomSky.stringConstants[CustomSky.intConstants[5]]).append(propsPath)));
                    final CustomSkyLayer customSkyLayer = new CustomSkyLayer(properties, String.valueOf(new StringBuilder(String.valueOf(worldPath)).append(layerIndex).append(CustomSky.stringConstants[CustomSky.intConstants[6]])));
                    // Invalid layers are dropped without stopping the scan, so later numbers are
                    // still read.
                    if (isNonZero(customSkyLayer.isValid(propsPath) ? 1 : 0)) {
                        final ResourceLocation textureLocation = new ResourceLocation(customSkyLayer.source);
                        final ITextureObject texture = TextureUtils.getTexture(textureLocation);
                        // A layer whose texture cannot be loaded is logged and skipped; only
                        // layers with a GL texture id are kept.
                        if (isNull(texture)) {
                            Config.log(String.valueOf(new StringBuilder(CustomSky.stringConstants[CustomSky.intConstants[7]]).append(textureLocation)));
                            "".length();
                            if (-" ".length() > 0) {
                                return null;
                            }
                        }
                        else {
                            customSkyLayer.textureId = texture.getGlTextureId();
                            layers.add(customSkyLayer);
                            "".length();
                            resourceStream.close();
                        }
                    }
                }
                catch (FileNotFoundException ex) {
                    "".length();
                    if (-"  ".length() > 0) {
                        return null;
                    }
                    break;
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                ++layerIndex;
            }
            // Only worlds with at least one layer are stored and move lastWorldIndex forward.
            if (isPositive(layers.size())) {
                skyLayers[worldIndex] = layers.toArray(new CustomSkyLayer[layers.size()]);
                lastWorldIndex = worldIndex;
            }
            ++worldIndex;
        }
        if (isNegative(lastWorldIndex)) {
            return null;
        }
        // Trim the table to the last world index that has layers
        final CustomSkyLayer[][] result = new CustomSkyLayer[lastWorldIndex + CustomSky.intConstants[3]][CustomSky.intConstants[1]];
        int i = CustomSky.intConstants[1];
        "".length();
        if (-" ".length() == " ".length()) {
            return null;
        }
        while (!isAtLeast(i, result.length)) {
            result[i] = skyLayers[i];
            ++i;
        }
        return result;
    }
    
    /**
     * Runs the same checks as renderSky, so both agree on which dimensions have a sky; only a
     * non-null, non-empty entry for the current dimension yields true.
     */
    public static boolean hasSkyLayers(final World world) {
        if (isNull(CustomSky.worldSkyLayers)) {
            return CustomSky.intConstants[1] != 0;
        }
        else {
            final int dimensionId = world.provider.getDimensionId();
            if (!isNonNegative(dimensionId)) {
                return CustomSky.intConstants[1] != 0;
            }
            if (!isLessThan(dimensionId, CustomSky.worldSkyLayers.length)) {
                return CustomSky.intConstants[1] != 0;
            }
            final CustomSkyLayer[] layers = CustomSky.worldSkyLayers[dimensionId];
            if (isNull(layers)) {
                return CustomSky.intConstants[1] != 0;
            }
            else if (isPositive(layers.length)) {
                return CustomSky.intConstants[3] != 0;
            }
            else {
                return CustomSky.intConstants[1] != 0;
            }
        }
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    private static void initStringConstants() {
        // Each decoder returns null on failure, which leaves that entry null for readCustomSkies
        // to build paths and messages from.
        CustomSky.stringConstants = new String[CustomSky.intConstants[9]];
        CustomSky.stringConstants[CustomSky.intConstants[1]] = decryptAes("", "");
        CustomSky.stringConstants[CustomSky.intConstants[3]] = decryptAes("", "");
        CustomSky.stringConstants[CustomSky.intConstants[4]] = decryptAes("", "");
        CustomSky.stringConstants[CustomSky.intConstants[5]] = decryptDefault("", "");
        CustomSky.stringConstants[CustomSky.intConstants[6]] = xorDecode("", "");
        CustomSky.stringConstants[CustomSky.intConstants[7]] = decryptDefault("", "");
    }
}
