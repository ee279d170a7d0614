/*
 * Covers chunk selection for the shadow pass, ProgramStack's limits, the two built-in shader packs
 * and BlockAlias matching. The shadow test changes the static Shaders.shadowRenderDistance and
 * sets it back to -1 in finally, so later tests see the same value.
 */
package net.elravan.shaders;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.elravan.config.MatchBlock;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.entity.Entity;
import net.minecraft.util.BlockPos;

class ShadersTest {

    @Test
    void shadowPassTakesTheChunksAlongTheLight() {
        ViewFrustum frustum = new ViewFrustum();
        RenderChunk under = new RenderChunk(new BlockPos(0, 0, 0));
        RenderChunk above = new RenderChunk(new BlockPos(16, 160, -32));
        RenderChunk aside = new RenderChunk(new BlockPos(96, 64, 0));
        frustum.renderChunks = new RenderChunk[] {under, above, aside};
        WorldClient world = new WorldClient();
        Entity camera = new Entity();
        camera.posX = 8.5;
        camera.posY = 70.0;
        camera.posZ = -3.0;
        // With shadowRenderDistance at -1, all three chunks are returned.
        assertEquals(3, count(ShadowUtils.makeShadowChunkIterator(world, 0.0, camera, 8, frustum)));
        try {
            Shaders.shadowRenderDistance = 32.0f;
            // Noon: the light comes from straight above, so the chunks above and below the camera cast shadows.
            Iterator<RenderChunk> chunks = ShadowUtils.makeShadowChunkIterator(world, 0.0, camera, 8, frustum);
            // The chunks come back in frustum order. The chunk at x 96 is far more than 32 blocks
            // to the side of the camera at x 8.5, so it drops out.
            assertSame(under, chunks.next());
            assertSame(above, chunks.next());
            assertFalse(chunks.hasNext());
            Shaders.shadowRenderDistance = 112.0f;
            // At 112 the distance limit covers the far chunk again.
            assertEquals(3, count(ShadowUtils.makeShadowChunkIterator(world, 0.0, camera, 8, frustum)));
        } finally {
            Shaders.shadowRenderDistance = -1.0f;
        }
    }

    /**
     * Drains the iterator and returns how many chunks it gave.
     */
    private static int count(Iterator<RenderChunk> chunks) {
        List<RenderChunk> list = new ArrayList<RenderChunk>();
        chunks.forEachRemaining(list::add);
        return list.size();
    }

    @Test
    void programStackIsLastInFirstOutAndBounded() {
        ProgramStack stack = new ProgramStack();
        Program first = new Program();
        Program second = new Program();
        stack.push(first);
        stack.push(second);
        assertSame(second, stack.pop());
        assertSame(first, stack.pop());
        // Popping an empty stack throws.
        assertThrows(RuntimeException.class, stack::pop);
        for (int i = 0; i < 100; ++i) {
            stack.push(first);
        }
        // The stack holds 100 programs. The 101st push throws with the new depth as its message.
        assertEquals("101", assertThrows(RuntimeException.class, () -> stack.push(first)).getMessage());
    }

    @Test
    void builtInPacksServeNothingOrTheClasspath() throws Exception {
        IShaderPack none = new ShaderPackNone();
        // The empty pack serves no resources and reports no directories.
        assertNull(none.getResourceAsStream("/shaders/final.fsh"));
        assertFalse(none.hasDirectory("/shaders"));
        IShaderPack internal = new ShaderPackDefault();
        // The default pack reads from the classpath, so the test's own compiled class is found.
        // hasDirectory is still false even for a package that exists.
        assertNotNull(internal.getResourceAsStream("/net/elravan/shaders/Program.class"));
        assertNull(internal.getResourceAsStream("/shaders/missing.fsh"));
        assertFalse(internal.hasDirectory("/net"));
        internal.close();
    }

    @Test
    void blockAliasMatchesItsBlocks() {
        // A null metadata array matches any metadata, as matches(1, 5) shows. An array limits a
        // block to the values it lists.
        MatchBlock stone = new MatchBlock(1, null);
        MatchBlock grass = new MatchBlock(2, new int[] {0});
        MatchBlock podzol = new MatchBlock(2, new int[] {2});
        BlockAlias alias = new BlockAlias(10001, new MatchBlock[] {stone, grass, podzol});
        assertEquals(10001, alias.getBlockAliasId());
        assertTrue(alias.matches(1, 5) && alias.matches(2, 2));
        assertFalse(alias.matches(2, 1) || alias.matches(3, 0));
        // The ids come back in no set order, so they are sorted before comparing.
        int[] ids = alias.getMatchBlockIds();
        java.util.Arrays.sort(ids);
        assertArrayEquals(new int[] {1, 2}, ids);
        // Both matchers for block 2 are returned, in the order the alias was given them.
        assertArrayEquals(new MatchBlock[] {grass, podzol}, alias.getMatchBlocks(2));
        assertEquals(0, alias.getMatchBlocks(3).length);
    }
}
