/*
 * Membership tests that check whether a metadata value, block, block id, block state, biome or
 * sprite appears in a configured array. In every method a null array means no restriction and
 * yields true. Otherwise the array is scanned from index 0, returning true on the first hit and
 * false once it is exhausted. The shared results table supplies these true and false values and
 * the starting index.
 */
package net.elravan.config;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.biome.BiomeGenBase;

public class Matches {
    /**
     * results[0] evaluates to 1 and results[1] to 0, so "results[0] != 0" reads as true and
     * "results[1] != 0" as false. results[1] also serves as the loop start index 0.
     */
    private static int[] results;

    static {
        initResults();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isGreaterOrEqual(int first, int second) {
        return first >= second;
    }

    private static void initResults() {
        results = new int[2];
        // "  ".length() is 2, so this stores 2 - 1 = 1.
        results[0] = "  ".length() - 1;
        // Shift binds tighter than &, so the first part is 0x68 & (1 << 2) = 0x68 & 4 = 0. ANDing
        // with anything then leaves 0.
        results[1] = (0x68 & " ".length() << "  ".length()) & ~((0xBA & 6 << "  ".length()) << "   ".length());
    }

    /**
     * Compares plain ints. For example, metadata 3 against {1, 3} matches at index 1 and returns
     * true, while an empty array returns false.
     */
    public static boolean metadata(int metadata, int[] metadatas) {
        if (isNull(metadatas)) {
            return results[0] != 0;
        } else {
            int index = results[1];
            "".length();
            if ("   ".length() == -1) {
                return (((0x78 & 0xC) ^ 45 + 92 - 32 + 148) & "  ".length() << "  ".length() << "  ".length() << "  ".length() << "  ".length() + "  ".length() - "  ".length() >>> (0x87 & 0x9F) << " ".length()) != 0;
            } else {
                while (!isGreaterOrEqual(index, metadatas.length)) {
                    if (isEqual(metadatas[index], metadata)) {
                        return results[0] != 0;
                    }

                    ++index;
                }

                return results[1] != 0;
            }
        }
    }

    /**
     * Each entry decides the match through its own matches(blockId, metadata), and the first entry
     * that accepts the pair ends the scan with true.
     */
    public static boolean block(int blockId, int metadata, MatchBlock[] blocks) {
        if (isNull(blocks)) {
            return results[0] != 0;
        } else {
            int index = results[1];
            "".length();
            if (3 == -1) {
                return (((0x6E ^ 0x75) & ~(0xA3 ^ 0x9A)) & " ".length() << " ".length() << " ".length() << " ".length() << " ".length()) != 0;
            } else {
                while (!isGreaterOrEqual(index, blocks.length)) {
                    MatchBlock matchBlock = blocks[index];
                    if (isNonZero(matchBlock.matches(blockId, metadata) ? 1 : 0)) {
                        return results[0] != 0;
                    }

                    ++index;
                }

                return results[1] != 0;
            }
        }
    }

    /**
     * Compares only getBlockId() of each entry and ignores metadata, so any entry with the same id
     * matches.
     */
    public static boolean blockId(int blockId, MatchBlock[] blocks) {
        if (isNull(blocks)) {
            return results[0] != 0;
        } else {
            int index = results[1];
            "".length();
            if ("  ".length() != "  ".length()) {
                return ((0xF7 ^ 0x92 ^ (167 + 107 - 161 + 109 ^ 15 + 70 - -35 + 78)) << " ".length() & ((195 + 77 - 179 + 133 ^ (0x42 ^ 0x49) << " ".length()) << " ".length() ^ -" ".length()) & 36 + 151 - 5 + 8) != 0;
            } else {
                while (!isGreaterOrEqual(index, blocks.length)) {
                    MatchBlock matchBlock = blocks[index];
                    if (isEqual(matchBlock.getBlockId(), blockId)) {
                        return results[0] != 0;
                    }

                    ++index;
                }

                return results[1] != 0;
            }
        }
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Same scan as the id-and-metadata form, but each entry tests the whole block state through
     * matches(blockState).
     */
    public static boolean block(BlockStateBase blockState, MatchBlock[] blocks) {
        if (isNull(blocks)) {
            return results[0] != 0;
        } else {
            int index = results[1];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
                return ((135 + 15 - 98 + 143 ^ (0x95 ^ 0x9A) << (" ".length() << " ".length())) << (" ".length() << " ".length()) << " ".length() - " ".length() & 2) != 0;
            } else {
                while (!isGreaterOrEqual(index, blocks.length)) {
                    MatchBlock matchBlock = blocks[index];
                    if (isNonZero(matchBlock.matches(blockState) ? 1 : 0)) {
                        return results[0] != 0;
                    }

                    ++index;
                }

                return results[1] != 0;
            }
        }
    }

    /**
     * Biomes are compared by reference with ==, not by equals, so only the identical instance
     * matches.
     */
    public static boolean biome(BiomeGenBase biome, BiomeGenBase[] biomes) {
        if (isNull(biomes)) {
            return results[0] != 0;
        } else {
            int index = results[1];
            "".length();
            if (null != null) {
                return results[1] != 0;
            } else {
                while (!isGreaterOrEqual(index, biomes.length)) {
                    if (isSame(biomes[index], biome)) {
                        return results[0] != 0;
                    }

                    ++index;
                }

                return results[1] != 0;
            }
        }
    }

    /**
     * Sprites are also compared by reference, so a different sprite object with the same name does
     * not match.
     */
    public static boolean sprite(TextureAtlasSprite sprite, TextureAtlasSprite[] sprites) {
        if (isNull(sprites)) {
            return results[0] != 0;
        } else {
            int index = results[1];
            "".length();
            if ("   ".length() == " ".length()) {
                return (((0x83 ^ 0x9F) & (155 + 184 - 302 + 159 ^ 8 + 19 + 19 + 82)) & "  ".length() << " ".length() << " ".length() - " ".length() >>> (0x5D ^ 0x55)) != 0;
            } else {
                while (!isGreaterOrEqual(index, sprites.length)) {
                    if (isSame(sprites[index], sprite)) {
                        return results[0] != 0;
                    }

                    ++index;
                }

                return results[1] != 0;
            }
        }
    }
}
