package net.elravan.util;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IWorldNameable;

/** Tile entity helpers. */
public class TileEntityUtils {
    /** The custom name of a nameable tile entity, else null. */
    public static String getTileEntityName(TileEntity te) {
        if (te instanceof IWorldNameable && ((IWorldNameable) te).hasCustomName()) {
            return ((IWorldNameable) te).getName();
        }
        return null;
    }
}
