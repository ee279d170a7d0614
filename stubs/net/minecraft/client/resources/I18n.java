// Stand-in for Minecraft's I18n (host class, not rebuilt): translations from the live locale map.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

public class I18n {

    /** Translation key to format string, filled by the language loading. */
    private static final Map<String, String> localeProperties = new HashMap<String, String>();

    /** The translation formatted with the arguments, or the key itself when it has none. */
    public static String format(String key, Object... args) {
        String value = localeProperties.get(key);
        return value == null ? key : String.format(value, args);
    }

    /** The live map that format reads (an add-on extension). */
    public static Map<String, String> getLocaleProperties() {
        return localeProperties;
    }
}
