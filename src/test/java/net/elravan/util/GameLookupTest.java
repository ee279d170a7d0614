/*
 * Tests client-side lookups: a named frame event that fires once every n frames, finding the
 * single-player server world, entities and tile entities for the client's current dimension, and
 * font locations and font property values read through the resource packs.
 */
package net.elravan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;

class GameLookupTest {

	@Test
	void frameEventFiresOncePerPeriod() {
		Minecraft mc = new Minecraft();
		// At frame 10 the event fires, and asking again in the same frame still says yes; frames
		// 11 and 12 are off, and 13, three frames later, fires again.
		mc.entityRenderer.frameCount = 10;
		assertTrue(FrameEvent.isActive("tick", 3));
		assertTrue(FrameEvent.isActive("tick", 3));
		mc.entityRenderer.frameCount = 11;
		assertFalse(FrameEvent.isActive("tick", 3));
		mc.entityRenderer.frameCount = 12;
		assertFalse(FrameEvent.isActive("tick", 3));
		mc.entityRenderer.frameCount = 13;
		assertTrue(FrameEvent.isActive("tick", 3));
		mc.entityRenderer.frameCount = 14;
		assertFalse(FrameEvent.isActive("tick", 3));
	}

	@Test
	void integratedServerLookupsFollowTheClientDimension() {
		Minecraft mc = new Minecraft();
		// With no client world, and then with a world but no integrated server, there is nothing
		// to look up, so both give null.
		assertNull(IntegratedServerUtils.getWorldServer());
		mc.theWorld = new World();
		mc.theWorld.provider = new WorldProvider();
		mc.theWorld.provider.dimensionId = -1;
		assertNull(IntegratedServerUtils.getWorldServer());

		final Chunk chunk = new Chunk();
		TileEntity furnace = new TileEntity();
		BlockPos pos = new BlockPos(-17, 64, 40);
		chunk.chunkTileEntityMap.put(pos, furnace);
		WorldServer nether = new WorldServer();
		// Block x -17, z 40 lies in chunk (-2, 2), since -17 floors to -2 on division by 16 and 40
		// >> 4 is 2; only that chunk is served.
		nether.chunkProvider = (x, z) -> x == -2 && z == 2 ? chunk : null;
		Entity pig = new Entity();
		UUID id = UUID.randomUUID();
		nether.entitiesByUuid.put(id, pig);
		mc.theIntegratedServer = new IntegratedServer();
		mc.theIntegratedServer.worldServers.put(0, new WorldServer());
		mc.theIntegratedServer.worldServers.put(-1, nether);

		// The client is in dimension -1, so the nether is picked rather than the world under key
		// 0.
		assertSame(nether, IntegratedServerUtils.getWorldServer());
		assertSame(pig, IntegratedServerUtils.getEntity(id));
		assertNull(IntegratedServerUtils.getEntity(UUID.randomUUID()));
		assertSame(furnace, IntegratedServerUtils.getTileEntity(pos));
		// x 17 falls in chunk (1, 2), which the provider answers with null.
		assertNull(IntegratedServerUtils.getTileEntity(new BlockPos(17, 64, 40)));
	}

	@Test
	void fontLocationAndPropertiesReadThroughTheResources() {
		Minecraft mc = new Minecraft();
		ResourceLocation ascii = new ResourceLocation("minecraft", "textures/font/ascii.png");
		// With custom fonts off the same object comes back; with them on and no packs to search,
		// an equal location comes back.
		mc.gameSettings.ofCustomFonts = false;
		assertSame(ascii, FontUtils.getHdFontLocation(ascii));
		mc.gameSettings.ofCustomFonts = true;
		assertEquals(ascii, FontUtils.getHdFontLocation(ascii));
		assertTrue(FontUtils.readFontProperties(ascii).isEmpty());

		Properties props = new PropertiesOrdered();
		props.setProperty("offsetBold", " 0.5 ");
		props.setProperty("shadow", "wide");
		// The value is trimmed before parsing; the unparseable "wide" and a missing key both give
		// the default 1.
		assertEquals(0.5f, FontUtils.readFloat(props, "offsetBold", 1f));
		assertEquals(1f, FontUtils.readFloat(props, "shadow", 1f));
		assertEquals(1f, FontUtils.readFloat(props, "missing", 1f));
	}
}
