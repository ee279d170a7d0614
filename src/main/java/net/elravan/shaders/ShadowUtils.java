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

    public static Iterator<RenderChunk> makeShadowChunkIterator(WorldClient ww, double p, Entity ent, int rp, ViewFrustum vf) {

     int ofs = constants[0];
     float	sd = Shaders.getShadowRenderDistance();
     int ofsX = constants[1];
     int pgt = constants[2];

     // Every render chunk is used when the shadow distance is not positive (NaN included) or
     // reaches (rp - 1) * 16 blocks, for example 112 when rp = 8.
     if(!isPositive(compareFloatsInverse(sd, 0.0F)) || !isNegative(compareFloats(sd, (rp - ofs) * ofsX))) {

         List<RenderChunk> list = Arrays.asList(vf.renderChunks);
         return list.iterator();

     }

     // Adds a margin in chunks: sd = 64 gives ofs = 1 + 4 = 5.
     ofs += MathHelper.ceiling_float_int(sd / 16.0F);

     float ca = ww.getCelestialAngleRadians((float)p);
     float sprd = Shaders.sunPathRotation * MathHelper.deg2Rad;

     // Angles between π/2 and 3π/2 are turned by π, so cos(ca) is never negative below.
     if(isPositive(compareFloatsInverse(ca, MathHelper.PId2)) && isNegative(compareFloats(ca, 3.0F * MathHelper.PId2))) {

         ca += MathHelper.PI;

     }

     float sx = -MathHelper.sin(ca);
     float sy = MathHelper.cos(ca) * MathHelper.cos(sprd);
     float sz = -MathHelper.cos(ca) * MathHelper.sin(sprd);

     // Shifting by 4 floor-divides block coordinates by 16, so block -1 lands in chunk -1.
     BlockPos blockpos = new BlockPos(MathHelper.floor_double(ent.posX) >> pgt, MathHelper.floor_double(ent.posY) >> pgt, MathHelper.floor_double(ent.posZ) >> pgt);

     // The range runs ofs chunks against the light direction and rp chunks along it.
     BlockPos blockposShadowBegin = blockpos.add(-sx * ofs, -sy * ofs, -sz * ofs);
     BlockPos blockposShadowEnd = blockpos.add(sx * rp, sy * rp, sz * rp);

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

    private static int compareFloatsInverse(float x, float y) {

     return x > y ? 1 : x == y ? 0 : -1;

    }

}
