/*
 * Orders CustomItemProperties by weight, highest first. Ties on weight fall back to basePath when
 * Config.equals finds the paths different, and otherwise to name.
 */
package net.elravan;

import java.util.Comparator;

import net.minecraft.src.Config;

public class CustomItemsComparator implements Comparator
{
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean notEqualInts(final int a, final int b) {
        return a != b;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        final CustomItemProperties customItemProperties = (CustomItemProperties)o1;
        final CustomItemProperties customItemProperties2 = (CustomItemProperties)o2;
        int result;
        if (notEqualInts(customItemProperties.weight, customItemProperties2.weight)) {
            // The reversed subtraction puts heavier entries first; e.g. weights 5 and 2 give -3,
            // so the weight-5 entry sorts ahead.
            result = customItemProperties2.weight - customItemProperties.weight;
        }
        else if (isZero(Config.equals(customItemProperties.basePath, customItemProperties2.basePath) ? 1 : 0)) {
            // Reached only when the weights tie and the paths differ; the paths compare in natural
            // string order.
            result = customItemProperties.basePath.compareTo(customItemProperties2.basePath);
        }
        else {
            result = customItemProperties.name.compareTo(customItemProperties2.name);
        }
        return result;
    }
}
