package net.elravan;

import java.util.Comparator;

import net.minecraft.src.Config;

public class CustomItemsComparator implements Comparator
{
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean notEqualInts(final int n, final int n2) {
        return n != n2;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        final CustomItemProperties customItemProperties = (CustomItemProperties)o;
        final CustomItemProperties customItemProperties2 = (CustomItemProperties)o2;
        int n;
        if (notEqualInts(customItemProperties.weight, customItemProperties2.weight)) {
            n = customItemProperties2.weight - customItemProperties.weight;
        }
        else if (isZero(Config.equals(customItemProperties.basePath, customItemProperties2.basePath) ? 1 : 0)) {
            n = customItemProperties.basePath.compareTo(customItemProperties2.basePath);
        }
        else {
            n = customItemProperties.name.compareTo(customItemProperties2.name);
        }
        return n;
    }
}
