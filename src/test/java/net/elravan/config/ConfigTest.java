/*
 * Checks the config helpers on small fixed inputs: integer ranges and range lists, OpenGL versions
 * folded into one int, block lists parsed from text and matched by id, metadata or state, and
 * lookups by name of items, entity classes and enchantments. A null match array counts as matching
 * anything.
 */
package net.elravan.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;

class ConfigTest {

    @Test
    void rangesAreInclusiveAndListsGrow() {
        // Bounds given in reverse order are swapped, and both ends are inclusive.
        RangeInt range = new RangeInt(9, 4);
        assertEquals(4, range.getMin());
        assertEquals(9, range.getMax());
        assertTrue(range.isInRange(4) && range.isInRange(9));
        assertFalse(range.isInRange(3) || range.isInRange(10));

        RangeListInt list = new RangeListInt(range);
        // A single-value range 20-20 is appended after 4-9, so the list matches 5 and 20 but not
        // 15, which falls between them.
        list.addRange(new RangeInt(20, 20));
        assertEquals(2, list.getCountRanges());
        assertEquals(20, list.getRange(1).getMin());
        assertTrue(list.isInRange(20) && list.isInRange(5));
        assertFalse(list.isInRange(15));
    }

    @Test
    void glVersionsCompareAsOneNumber() {
        // Major and minor read as digits, so 2.1 gives 210 and 4.3.3 gives 433, and the text
        // suffix plays no part; the last two pin the results when minor or release exceeds 9.
        assertEquals(210, new GlVersion(2, 1).toInt());
        assertEquals(433, new GlVersion(4, 3, 3, "core").toInt());
        assertEquals(312, new GlVersion(3, 12, 5).toInt());
        assertEquals(129, new GlVersion(1, 2, 15).toInt());
    }

    @Test
    void blockListsParseAndMatch() {
        // The text holds five tokens, one gap a double space; "nothing" and "8:x" give no entry,
        // leaving stone with metadata 1, 3 and 4, glass as id 20, and id 9 with no metadata list.
        MatchBlock[] blocks = new ConnectedParser("test").parseMatchBlocks("stone:1,3-4  minecraft:glass 9 nothing 8:x");
        assertEquals(3, blocks.length);
        assertEquals("1:1,3,4", blocks[0].toString());
        assertEquals(20, blocks[1].getBlockId());
        // Stone matches metadata 4 through the 3-4 range but not 2, and id 9 matches any metadata
        // because it lists none.
        assertTrue(Matches.block(1, 4, blocks));
        assertFalse(Matches.block(1, 2, blocks));
        assertTrue(Matches.block(9, 7, blocks));
        assertTrue(Matches.blockId(20, blocks));
        assertFalse(Matches.blockId(8, blocks));
        assertTrue(Matches.block((BlockStateBase) Blocks.stone.getStateFromMeta(3), blocks));
        assertFalse(Matches.block((BlockStateBase) Blocks.water.getDefaultState(), new MatchBlock[] {blocks[0]}));
        // A null block list matches everything, and a text with no valid block gives null rather
        // than an empty array.
        assertTrue(Matches.block(5, 5, null));
        assertNull(new ConnectedParser("test").parseMatchBlocks("nothing"));

        assertTrue(Matches.biome(BiomeGenBase.plains, new BiomeGenBase[] {BiomeGenBase.desert, BiomeGenBase.plains}));
        assertFalse(Matches.biome(BiomeGenBase.plains, new BiomeGenBase[] {BiomeGenBase.desert}));
        assertTrue(Matches.metadata(3, null));
    }

    @Test
    void locatorsAndEnchantmentParserFindGameObjects() {
        assertSame(Item.getByNameOrId("stick"), new ItemLocator().getObject(new ResourceLocation("stick")));
        assertNull(new ItemLocator().getObject(new ResourceLocation("nothing")));
        assertSame(EntityLiving.class, new EntityClassLocator().getObject(new ResourceLocation("Mob")));
        // An unknown enchantment name falls back to the given default, -1.
        assertEquals(Enchantment.sharpness.effectId, new ParserEnchantmentId().parse("sharpness", -1));
        assertEquals(-1, new ParserEnchantmentId().parse("nothing", -1));
    }
}
