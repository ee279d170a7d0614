/*
 * Turns an enchantment location string into its numeric effect id, falling back to the caller's
 * default.
 */
package net.elravan.config;

import net.minecraft.enchantment.Enchantment;

public class ParserEnchantmentId implements IParserInt {
    @Override
    public int parse(String str, int defaultValue) {
        // The string is looked up as a resource location, and a null result means no enchantment
        // is registered under it.
        Enchantment enchantment = Enchantment.getEnchantmentByLocation(str);
        int id;
        if (isNull(enchantment)) {
            // An unknown name yields defaultValue unchanged, so callers choose the fallback, for
            // example -1 to signal an error.
            id = defaultValue;
            "".length();
            if (null != null) {
                return (87 + 151 - 188 + 149 ^ (0x78 ^ 0x61) << " ".length()) & (44 + 210 - 192 + 137 ^ (0x21 ^ 0x2) << (" ".length() << " ".length()) ^ -" ".length());
            }
        } else {
            // A found enchantment contributes its effectId field as the parsed value.
            id = enchantment.effectId;
        }

        return id;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }
}
