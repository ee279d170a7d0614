/*
 * Exercises the client feature helpers against small hand-built game objects: a World whose chunk
 * provider serves one chunk, a resource pack with no files, and a tile entity with a custom name.
 * Several tests set static fields of the feature classes directly, such as
 * CustomGuis.guiProperties, CustomSky.worldSkyLayers and CustomBlockLayers.renderLayers, and clear
 * them at the end so later tests start from the empty state. Some tests construct a Minecraft and
 * drop the reference, so it is built only for its side effects.
 */
package net.elravan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import net.elravan.override.PlayerControllerOF;
import net.elravan.util.PropertiesOrdered;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumWorldBlockLayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.IWorldNameable;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.EmptyChunk;
import net.minecraft.world.chunk.IChunkProvider;

class CustomFeaturesTest {

    /** A world whose only loaded chunk is (0, 0); chunk (1, 0) is loaded but blank. */
    private static World worldWithChunk(final Chunk chunk) {
        World world = new World();
        world.provider = new WorldProvider();
        world.chunkProvider = new IChunkProvider() {
            @Override
            public Chunk provideChunk(int x, int z) {
                // Any chunk other than (0, 0) comes back as a new EmptyChunk, so code that reads a
                // neighbour gets a chunk rather than null.
                return x == 0 && z == 0 ? chunk : new EmptyChunk();
            }

            @Override
            public boolean chunkExists(int x, int z) {
                // Reports (1, 0) as existing as well as (0, 0), so code that checks existence
                // before reading also reaches the blank neighbour.
                return z == 0 && (x == 0 || x == 1);
            }
        };
        return world;
    }

    /** A pack that holds no file. */
    private static final IResourcePack EMPTY_PACK = new IResourcePack() {
        @Override
        public InputStream getInputStream(ResourceLocation location) throws FileNotFoundException {
            // Together with resourceExists returning false, this makes every lookup in the pack a
            // miss, so the update methods find no configuration.
            throw new FileNotFoundException(location.toString());
        }

        @Override
        public boolean resourceExists(ResourceLocation location) {
            return false;
        }
    };

    /**
     * A tile entity with the custom name "Loot", which the GUI properties below match by name and
     * the random texture subject reports as its name.
     */
    static class NamedChest extends TileEntity implements IWorldNameable {
        @Override
        public String getName() {
            return "Loot";
        }

        @Override
        public boolean hasCustomName() {
            return true;
        }
    }

    @Test
    void clearWaterSetsOpacityAndRedrawsTheColumnsWithWater() {
        new Minecraft();
        Chunk chunk = new Chunk();
        // Stone under the water plus a lone stone block elsewhere: only the column at x 3, z 5
        // holds water, so only that column should be redrawn.
        chunk.setBlockState(new BlockPos(3, 59, 5), Blocks.stone.getDefaultState());
        for (int y = 60; y <= 62; ++y) {
            chunk.setBlockState(new BlockPos(3, y, 5), Blocks.water.getDefaultState());
        }
        chunk.setBlockState(new BlockPos(7, 64, 7), Blocks.stone.getDefaultState());
        World world = worldWithChunk(chunk);
        final List<int[]> redrawn = new ArrayList<int[]>();
        world.worldAccesses.add((x1, y1, z1, x2, y2, z2) -> redrawn.add(new int[] {x1, y1, z1, x2, y2, z2}));
        GameSettings settings = new GameSettings();

        settings.ofClearWater = true;
        // Turning clear water on sets water opacity to 1 and marks one range for redraw, from the
        // lowest water at y 60 to y 63, one above the highest water at y 62.
        ClearWater.updateWaterOpacity(settings, world);
        assertEquals(1, Blocks.water.getLightOpacity());
        assertEquals(1, Blocks.flowing_water.getLightOpacity());
        assertEquals(1, redrawn.size());
        assertArrayEquals(new int[] {3, 60, 5, 3, 63, 5}, redrawn.get(0));

        settings.ofClearWater = false;
        // Turning it off puts the opacity back to 3, and a null world is accepted on this path.
        ClearWater.updateWaterOpacity(settings, null);
        assertEquals(3, Blocks.water.getLightOpacity());
        assertEquals(3, Blocks.flowing_water.getLightOpacity());
    }

    @Test
    void colorFadesTowardTheTargetOverASecond() {
        CustomColorFader fader = new CustomColorFader();
        // The first call has nothing to fade from, so it returns the requested colour, with y at
        // 0.2.
        Vec3 start = fader.getColor(0.0, 0.2, 1.0);
        assertEquals(0.2, start.yCoord);
        // Moving timeUpdate 500 ms back makes the next call see half a second as elapsed.
        fader.timeUpdate -= 500L;
        Vec3 half = fader.getColor(1.0, 0.2, 0.0);
        // Halfway from (0, 0.2, 1) toward (1, 0.2, 0), x lies in [0.5, 1) and z mirrors it as 1 -
        // x, a straight blend of the two colours.
        assertTrue(half.xCoord >= 0.5 && half.xCoord < 1.0, "x " + half.xCoord);
        assertEquals(1.0 - half.xCoord, half.zCoord, 1e-9);
        // Another 2000 ms is past the one-second fade, so the target is reached exactly.
        fader.timeUpdate -= 2000L;
        Vec3 end = fader.getColor(1.0, 0.2, 0.0);
        assertEquals(1.0, end.xCoord);
        assertEquals(0.0, end.zCoord);
        fader.timeUpdate -= 2000L;
        // A target only 0.003 away in x returns the very same Vec3 object, so so small a change
        // starts no new fade.
        assertSame(end, fader.getColor(1.003, 0.2, 0.0));
    }

    @Test
    void customGuiTextureFollowsTheClickedChest() throws Exception {
        Minecraft mc = new Minecraft();
        mc.resourcePacks.add(EMPTY_PACK);
        // With only the empty pack loaded, update finds no GUI properties and leaves the array
        // null.
        CustomGuis.update();
        assertNull(CustomGuis.guiProperties);

        Properties props = new PropertiesOrdered();
        // A chest GUI entry that applies only when the container's name is Loot.
        props.load(new ByteArrayInputStream("container=chest\nname=Loot\ntexture=loot.png\n".getBytes("UTF-8")));
        String path = "gui/container/loot.properties";
        CustomGuiProperties chestGui = new CustomGuiProperties(props, path);
        assertTrue(chestGui.isValid(path));
        List<List<CustomGuiProperties>> list = new ArrayList<List<CustomGuiProperties>>();
        CustomGuis.addToList(chestGui, list);
        // Stored straight into the static field that getTexturePos reads, without going through
        // update.
        CustomGuis.guiProperties = CustomGuis.propertyListToArray(list);

        Chunk chunk = new Chunk();
        BlockPos named = new BlockPos(2, 64, 2);
        chunk.chunkTileEntityMap.put(named, new NamedChest());
        chunk.chunkTileEntityMap.put(new BlockPos(4, 64, 2), new TileEntity());
        // A named chest at (2, 64, 2) and an unnamed tile entity at (4, 64, 2), both inside the
        // one served chunk.
        mc.theWorld = worldWithChunk(chunk);
        mc.currentScreen = new GuiChest();
        PlayerControllerOF controller = new PlayerControllerOF(mc);
        // The controller records the last right-clicked block, and that position is what the
        // texture lookup receives.
        CustomGuis.setPlayerControllerOF(controller);
        assertSame(controller, CustomGuis.getPlayerControllerOF());

        ResourceLocation chest = new ResourceLocation("textures/gui/container/generic_54.png");
        controller.onPlayerRightClick(null, null, null, named, null, null);
        // The texture path resolves beside the properties file: texture=loot.png under
        // gui/container gives gui/container/loot.png.
        assertEquals(new ResourceLocation("gui/container/loot.png"), CustomGuis.getTexturePos(CustomGuiProperties.EnumContainer.CHEST,
                controller.getLastClickBlockPos(), mc.theWorld, chest, mc.currentScreen));
        controller.onPlayerRightClick(null, null, null, new BlockPos(4, 64, 2), null, null);
        // The unnamed tile entity does not match name=Loot, so the default texture object comes
        // back unchanged.
        assertSame(chest, CustomGuis.getTexturePos(CustomGuiProperties.EnumContainer.CHEST,
                controller.getLastClickBlockPos(), mc.theWorld, chest, mc.currentScreen));
        // A furnace container does not match the chest entry, even at the named chest.
        assertSame(chest, CustomGuis.getTexturePos(CustomGuiProperties.EnumContainer.FURNACE, named, mc.theWorld, chest, mc.currentScreen));
        // Cleared because the field is static and shared with the other tests.
        CustomGuis.guiProperties = null;
    }

    @Test
    void customItemsSortByWeightThenPathThenName() {
        // Each row holds a name, a base path and a weight.
        String[][] rows = {{"b", "sword", "0"}, {"a", "sword", "0"}, {"z", "bow", "0"}, {"y", "sword", "5"}};
        List<CustomItemProperties> items = new ArrayList<CustomItemProperties>();
        for (String[] row : rows) {
            CustomItemProperties item = new CustomItemProperties();
            item.name = row[0];
            item.basePath = row[1];
            item.weight = Integer.parseInt(row[2]);
            items.add(item);
        }
        items.sort(new CustomItemsComparator());
        List<String> names = new ArrayList<String>();
        for (CustomItemProperties item : items) {
            names.add(item.name);
        }
        // Higher weight sorts first (y at 5), then base path in order (bow before sword), then
        // name (a before b).
        assertEquals(Arrays.asList("y", "z", "a", "b"), names);
    }

    @Test
    void randomTextureSubjectsDescribeEntitiesAndTileEntities() {
        EntityLiving mob = new EntityLiving();
        mob.setHealth(7.5F);
        mob.getDataWatcher().spawnPosition = new BlockPos(1, 2, 3);
        mob.getDataWatcher().spawnBiome = BiomeGenBase.desert;
        RandomEntity entity = new RandomEntity();
        entity.setEntity(mob);
        // The id is the low 64 bits of the entity's UUID, masked to a non-negative int.
        assertEquals((int) (mob.getUniqueID().getLeastSignificantBits() & Integer.MAX_VALUE), entity.getId());
        // A health of 7.5 comes back cut to the int 7, and max health is 20 because it is never
        // changed here.
        assertEquals(7, entity.getHealth());
        assertEquals(20, entity.getMaxHealth());
        // Without a custom name tag the name is null.
        assertNull(entity.getName());
        mob.setCustomNameTag("Bob");
        assertEquals("Bob", entity.getName());
        assertEquals(new BlockPos(1, 2, 3), entity.getSpawnPosition());
        assertSame(BiomeGenBase.desert, entity.getSpawnBiome());
        Entity plain = new Entity();
        entity.setEntity(plain);
        // A plain Entity has no health value, so 0 is reported.
        assertEquals(0, entity.getHealth());

        Chunk chunk = new Chunk();
        chunk.biome = BiomeGenBase.desert;
        BlockPos pos = new BlockPos(5, 70, 9);
        chunk.setBlockState(pos, Blocks.stone.getStateFromMeta(2));
        RandomTileEntity tile = new RandomTileEntity();
        NamedChest chest = new NamedChest();
        chest.setWorldObj(worldWithChunk(chunk));
        chest.setPos(pos);
        tile.setTileEntity(chest);
        // The tile id is the same on repeated calls and is non-negative.
        assertEquals(tile.getId(), tile.getId());
        assertTrue(tile.getId() >= 0);
        // Changing the block's metadata from 2 to 3 must change the id, so the id depends on the
        // block state at the tile's position.
        chunk.setBlockState(pos, Blocks.stone.getStateFromMeta(3));
        int otherMeta = tile.getId();
        chunk.setBlockState(pos, Blocks.stone.getStateFromMeta(2));
        assertTrue(otherMeta != tile.getId());
        // The spawn position is the tile's own position object, the biome comes from the chunk and
        // the name from IWorldNameable; health and max health are -1 for tile entities.
        assertSame(pos, tile.getSpawnPosition());
        assertSame(BiomeGenBase.desert, tile.getSpawnBiome());
        assertEquals("Loot", tile.getName());
        assertEquals(-1, tile.getHealth());
        assertEquals(-1, tile.getMaxHealth());
    }

    @Test
    void customSkyFindsNoLayerAndReportsLayersPerDimension() {
        Minecraft mc = new Minecraft();
        mc.resourcePacks.add(EMPTY_PACK);
        // With only the empty pack, update leaves no sky layers for the world.
        CustomSky.update();
        World world = new World();
        world.provider = new WorldProvider();
        assertFalse(CustomSky.hasSkyLayers(world));

        Properties props = new Properties();
        // A start of 18000 and an end of 6000 wrap past the end of the day, so the layer is active
        // at 23000 and at 2000 but not at 12000.
        props.setProperty("startTime", "18000");
        props.setProperty("endTime", "6000");
        CustomSkyLayer night = new CustomSkyLayer(props, "sky/world0/sky1.png");
        assertTrue(night.isValid("sky1.properties"));
        assertEquals("sky/world0/sky1.png", night.source);
        assertTrue(night.isActive(world, 23000));
        assertTrue(night.isActive(world, 2000));
        assertFalse(night.isActive(world, 12000));
        props.setProperty("endTime", "24000");
        // With start 18000, an end time of 24000 makes the layer invalid.
        assertFalse(new CustomSkyLayer(props, "sky1.png").isValid("sky1.properties"));

        // A single row holding the layer serves dimension 0, so switching the provider to
        // dimension 1 finds none, and reset drops the layers again.
        CustomSky.worldSkyLayers = new CustomSkyLayer[][] {{night}};
        assertTrue(CustomSky.hasSkyLayers(world));
        world.provider.dimensionId = 1;
        assertFalse(CustomSky.hasSkyLayers(world));
        CustomSky.reset();
        assertFalse(CustomSky.hasSkyLayers(world));
    }

    @Test
    void blockLayerOverridesOnlyNonOpaqueBlocks() {
        // With no override table set, the lookup gives null.
        assertNull(CustomBlockLayers.getRenderLayer(Blocks.glass.getDefaultState()));
        // The table is indexed by block id: 20 for glass and 1 for stone.
        EnumWorldBlockLayer[] layers = new EnumWorldBlockLayer[21];
        layers[20] = EnumWorldBlockLayer.TRANSLUCENT;
        layers[1] = EnumWorldBlockLayer.CUTOUT;
        CustomBlockLayers.renderLayers = layers;
        assertEquals(EnumWorldBlockLayer.TRANSLUCENT, CustomBlockLayers.getRenderLayer(Blocks.glass.getDefaultState()));
        // Stone has an entry too but is opaque, so its entry is ignored; water has no entry, so it
        // also gets null.
        assertNull(CustomBlockLayers.getRenderLayer(Blocks.stone.getDefaultState()));
        assertNull(CustomBlockLayers.getRenderLayer(Blocks.water.getDefaultState()));
        CustomBlockLayers.renderLayers = null;
    }
}
