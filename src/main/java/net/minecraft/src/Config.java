/*
 * Static helpers shared by the add-ons: access to the running game, its settings and resources,
 * lenient parsing of option text, array growth, release comparison and logging through one log4j
 * logger. The game lookups go through getMinecraft on each call, so they need the game instance to
 * exist and keep nothing between calls. The parse methods turn null or malformed text into the
 * caller's default instead of throwing, and the resource methods turn a missing resource into null
 * or false.
 */
package net.minecraft.src;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.elravan.shaders.Shaders;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;

/**
 * The add-ons' shared helpers: game lookups, parsing, arrays, resources and logging.
 */
public class Config {

    /**
     * One logger for all helpers; dbg, log and warn prefix each message with "[Config]".
     */
    private static final Logger LOGGER = LogManager.getLogger();

    public static String openGlVersion = null;
    public static String openGlVendor = null;
    private static String newRelease = null;

    public static Minecraft getMinecraft() {
        return Minecraft.getMinecraft();
    }

    public static GameSettings getGameSettings() {
        return getMinecraft().gameSettings;
    }

    public static boolean isMinecraftThread() {
        return getMinecraft().isCallingFromMinecraftThread();
    }

    /**
     * True while Shaders records a loaded shader pack.
     */
    public static boolean isShaders() {
        return Shaders.shaderPackLoaded;
    }

    /**
     * These read the game's option flags on each call, so a change in the settings shows at once.
     */
    public static boolean isCustomFonts() {
        return getGameSettings().ofCustomFonts;
    }

    public static boolean isCustomGuis() {
        return getGameSettings().ofCustomGuis;
    }

    public static boolean isCustomSky() {
        return getGameSettings().ofCustomSky;
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * dbg and log both write at info level; only warn uses the warning level.
     */
    public static void dbg(String message) {
        LOGGER.info("[Config] " + message);
    }

    public static void log(String message) {
        LOGGER.info("[Config] " + message);
    }

    public static void warn(String message) {
        LOGGER.warn("[Config] " + message);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            // Trims before parsing, so " 12 " gives 12, while "", "1.5" and null give
            // defaultValue.
            return s == null ? defaultValue : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String s, float defaultValue) {
        try {
            // Float.parseFloat also takes forms such as "1e3" or "NaN"; null or other text gives
            // defaultValue.
            return s == null ? defaultValue : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        // Case-insensitive after trimming: " TRUE " is true, while "yes" or "1" gives
        // defaultValue, not false.
        String text = s.trim();
        if (text.equalsIgnoreCase("true")) {
            return true;
        }
        return text.equalsIgnoreCase("false") ? false : defaultValue;
    }

    public static double limit(double value, double min, double max) {
        // Clamps into min..max, e.g. limit(1.5, 0, 1) is 1; NaN fails both tests and comes back
        // unchanged.
        return value < min ? min : (value > max ? max : value);
    }

    public static float limit(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static boolean equals(Object a, Object b) {
        // Null-aware: two nulls are equal, and null never equals a non-null value.
        return a == b || (a != null && a.equals(b));
    }

    /** Null and blank text both become the empty string; other text is trimmed. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    public static String[] tokenize(String s, String delimiters) {
        // Runs of delimiters count as one, so no empty tokens appear: tokenize("[1 2]", "[] ")
        // gives "1" and "2".
        StringTokenizer tokenizer = new StringTokenizer(s, delimiters);
        List<String> tokens = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens.toArray(new String[tokens.size()]);
    }

    /** Compares release names such as "L5" part by part, numbers by value: above 0 when a is newer. */
    public static int compareRelease(String a, String b) {
        String[] partsA = splitRelease(a);
        String[] partsB = splitRelease(b);
        // Walks the longer list; a missing part counts as "", which parseInt turns into -1 and
        // compareTo puts before any text, so "L5" ranks below "L5a".
        for (int i = 0; i < Math.max(partsA.length, partsB.length); ++i) {
            String partA = i < partsA.length ? partsA[i] : "";
            String partB = i < partsB.length ? partsB[i] : "";
            int numberA = parseInt(partA, -1);
            int numberB = parseInt(partB, -1);
            // Numbers compare by value only when both parts parse: "L5" against "L10" splits into
            // L,5 and L,10, and 5 < 10 gives a negative result where text order would put "10"
            // first. A digit run too long for an int falls back to text order.
            int result = numberA >= 0 && numberB >= 0 ? Integer.compare(numberA, numberB) : partA.compareTo(partB);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String[] splitRelease(String release) {
        List<String> parts = new ArrayList<String>();
        StringBuilder part = new StringBuilder();
        for (char c : release.toCharArray()) {
            // A part ends wherever the characters switch between digit and non-digit, so "L10b"
            // splits into L, 10 and b; an empty name yields one empty part.
            if (part.length() > 0 && Character.isDigit(c) != Character.isDigit(part.charAt(part.length() - 1))) {
                parts.add(part.toString());
                part.setLength(0);
            }
            part.append(c);
        }
        parts.add(part.toString());
        return parts.toArray(new String[parts.size()]);
    }

    public static void setNewRelease(String release) {
        newRelease = release;
    }

    public static Object[] addObjectToArray(Object[] array, Object object) {
        // Array.newInstance keeps the runtime component type, so a String[] passed in comes back
        // as a String[] and the caller's cast holds; the input array is left as it was.
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = object;
        return result;
    }

    public static Object[] addObjectsToArray(Object[] array, Object[] objects) {
        // array's elements come first, then objects; the result takes array's component type, so
        // an object that doesn't fit it makes arraycopy throw ArrayStoreException.
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + objects.length);
        System.arraycopy(array, 0, result, 0, array.length);
        System.arraycopy(objects, 0, result, array.length, objects.length);
        return result;
    }

    public static String arrayToString(Object[] array) {
        // Null and an empty array both give ""; elements are joined with ", ", and a null element
        // prints as "null".
        if (array == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(array[i]);
        }
        return text.toString();
    }

    public static int[] toPrimitive(Integer[] array) {
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; ++i) {
            // Each element is unboxed, so a null element throws NullPointerException.
            result[i] = array[i];
        }
        return result;
    }

    /** A non-negative hash of the position and the seed, the same for the same arguments. */
    public static int getRandom(BlockPos pos, int seed) {
        // Folds the seed and the coordinates together with the factor 31, then mixes the bits by
        // shifts and a multiply; int overflow wraps and is part of the mix.
        int hash = seed * 31 + pos.getX();
        hash = hash * 31 + pos.getY();
        hash = hash * 31 + pos.getZ();
        hash ^= hash >>> 16;
        hash *= 0x85ebca6b;
        hash ^= hash >>> 13;
        // Clearing the sign bit keeps the result between 0 and Integer.MAX_VALUE, so callers can
        // take it modulo a count.
        return hash & Integer.MAX_VALUE;
    }

    public static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // read returns -1 only at the end of the stream; the stream is closed below, so callers
        // must not read it again.
        while ((count = is.read(buffer)) >= 0) {
            bytes.write(buffer, 0, count);
        }
        is.close();
        return bytes.toByteArray();
    }

    public static String readInputStream(InputStream is) throws IOException {
        // Decodes as ASCII; the two-argument form takes another encoding.
        return readInputStream(is, "ASCII");
    }

    public static String readInputStream(InputStream is, String encoding) throws IOException {
        // An unknown encoding name throws UnsupportedEncodingException, which is an IOException.
        return new String(readAll(is), encoding);
    }

    public static IResourceManager getResourceManager() {
        return getMinecraft().getResourceManager();
    }

    public static IResourcePack getDefaultResourcePack() {
        return getMinecraft().mcDefaultResourcePack;
    }

    public static IResourcePack[] getResourcePacks() {
        List<IResourcePack> packs = getMinecraft().resourcePacks;
        // Copies the loaded pack list into a new array, so later changes to the list don't reach
        // it.
        return packs.toArray(new IResourcePack[packs.size()]);
    }

    public static boolean hasResource(IResourceManager resourceManager, ResourceLocation location) {
        try {
            // Any IOException counts as absent, the same as a null result.
            return resourceManager.getResource(location) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static InputStream getResourceStream(ResourceLocation location) throws IOException {
        return getResourceStream(getResourceManager(), location);
    }

    public static InputStream getResourceStream(IResourceManager resourceManager, ResourceLocation location) throws IOException {
        IResource resource = resourceManager.getResource(location);
        // A null resource gives a null stream, which callers such as ResUtils.readProperties check
        // for; the caller closes the stream.
        return resource == null ? null : resource.getInputStream();
    }
}
