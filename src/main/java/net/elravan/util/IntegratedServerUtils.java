/*
 * Looks up server-side objects on the single-player integrated server that match the client's
 * current world. getWorldServer picks the server world for the client's dimension, and getEntity
 * and getTileEntity both go through it, returning null whenever any link in that chain is missing.
 */
package net.elravan.util;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;

public class IntegratedServerUtils {
   /**
    * Holds 4, the shift that turns a block coordinate into a chunk coordinate.
    */
   private static int[] chunkBlockShift;

   private static void initChunkBlockShift() {
      chunkBlockShift = new int[1];
      chunkBlockShift[0] = " ".length() << (" ".length() << " ".length());
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   public static Entity getEntity(UUID uuid) {
      WorldServer worldServer = getWorldServer();
      if(isNull(worldServer)) {
         return null;
      } else {
         return worldServer.getEntityFromUuid(uuid);
      }
   }

   /**
    * Returns null when the client has no world, no integrated server is running (for example when
    * connected to a remote server), the server or the world's provider is null, or the dimension
    * lookup throws NullPointerException.
    */
   public static WorldServer getWorldServer() {
      Minecraft minecraft = Config.getMinecraft();
      World world = minecraft.theWorld;
      if(isNull(world)) {
         return null;
      } else if(isZero(minecraft.isIntegratedServerRunning()?1:0)) {
         return null;
      } else {
         IntegratedServer integratedServer = minecraft.getIntegratedServer();
         if(isNull(integratedServer)) {
            return null;
         } else {
            WorldProvider provider = world.provider;
            if(isNull(provider)) {
               return null;
            } else {
               int dimensionId = provider.getDimensionId();

               try {
                  return integratedServer.worldServerForDimension(dimensionId);
               } catch (NullPointerException e) {
                  return null;
               }
            }
         }
      }
   }

   public static TileEntity getTileEntity(BlockPos pos) {
      WorldServer worldServer = getWorldServer();
      if(isNull(worldServer)) {
         return null;
      } else {
         // Shifting right by 4 divides by 16 rounding down, so x = 37 gives chunk 2 and x = -1
         // gives chunk -1.
         Chunk chunk = worldServer.getChunkProvider().provideChunk(pos.getX() >> chunkBlockShift[0], pos.getZ() >> chunkBlockShift[0]);
         if(isNull(chunk)) {
            return null;
         } else {
            return chunk.getTileEntity(pos, Chunk.EnumCreateEntityType.CHECK);
         }
      }
   }

   static {
      initChunkBlockShift();
   }
}
