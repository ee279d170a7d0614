package net.elravan.shaders;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.entity.Entity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;

public class ShadowUtils {

    static {
     // This runs before the field declaration below. That declaration has no initializer, so it
     // keeps the array set here.
     initConstants();
    }

    private static int[] constants;

    public static Iterator<RenderChunk> makeShadowChunkIterator(WorldClient world, double partialTicks, Entity ent, int renderDistance, ViewFrustum vf) {

     int ofs = constants[0];
     float	shadowDistance = Shaders.getShadowRenderDistance();
     int chunkSize = constants[1];
     int chunkShift = constants[2];

     // Every render chunk is used when the shadow distance is not positive (NaN included) or
     // reaches (renderDistance - 1) * 16 blocks, for example 112 when renderDistance = 8.
     if(!isPositive(compareFloatsNanLow(shadowDistance, 0.0F)) || !isNegative(compareFloats(shadowDistance, (renderDistance - ofs) * chunkSize))) {

         List<RenderChunk> list = Arrays.asList(vf.renderChunks);
         return list.iterator();

     }

     // Adds a margin in chunks: shadowDistance = 64 gives ofs = 1 + 4 = 5.
     ofs += MathHelper.ceiling_float_int(shadowDistance / 16.0F);

     float celestialAngle = world.getCelestialAngleRadians((float)partialTicks);
     float sunPathRadians = Shaders.sunPathRotation * MathHelper.deg2Rad;

     // Angles between π/2 and 3π/2 are turned by π, so cos(celestialAngle) is never negative below.
     if(isPositive(compareFloatsNanLow(celestialAngle, MathHelper.PId2)) && isNegative(compareFloats(celestialAngle, 3.0F * MathHelper.PId2))) {

         celestialAngle += MathHelper.PI;

     }

     float sx = -MathHelper.sin(celestialAngle);
     float sy = MathHelper.cos(celestialAngle) * MathHelper.cos(sunPathRadians);
     float sz = -MathHelper.cos(celestialAngle) * MathHelper.sin(sunPathRadians);

     // Shifting by 4 floor-divides block coordinates by 16, so block -1 lands in chunk -1.
     BlockPos blockpos = new BlockPos(MathHelper.floor_double(ent.posX) >> chunkShift, MathHelper.floor_double(ent.posY) >> chunkShift, MathHelper.floor_double(ent.posZ) >> chunkShift);

     // The range runs ofs chunks against the light direction and renderDistance chunks along it.
     BlockPos blockposShadowBegin = blockpos.add(-sx * ofs, -sy * ofs, -sz * ofs);
     BlockPos blockposShadowEnd = blockpos.add(sx * renderDistance, sy * renderDistance, sz * renderDistance);

     return new IteratorRenderChunks(vf, blockposShadowBegin, blockposShadowEnd, ofs, ofs);
    }

    private static int compareFloats(float x, float y) {

     return x < y ? -1 : x == y ? 0 : 1;

    }

    private static boolean isNegative(int x) {

     return x < 0;

    }

    private static boolean isPositive(int x) {

     return x > 0;

    }

    private static void initConstants() {

     constants = new int[3];
     // Gives 1, 16 and 4: a one-chunk margin, blocks per chunk, and the shift from blocks to
     // chunks.
     constants[0] = " ".length();
     constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
     constants[2] = " ".length() << (" ".length() << " ".length());

    }

    private static int compareFloatsNanLow(float x, float y) {

     return x > y ? 1 : x == y ? 0 : -1;

    }

}
