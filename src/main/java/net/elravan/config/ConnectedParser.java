package net.elravan.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.src.Config;

/** Reads the values of the add-ons' properties files; context names the reader in warnings. */
public class ConnectedParser {
    private final String context;

    public ConnectedParser(String context) {
        this.context = context;
    }

    /**
     * A list of blocks separated by spaces, each a name or a number id, with metadata values after a colon:
     * "stone", "minecraft:stone:1", "9:0,2-4". Null if none of them is a known block.
     */
    public MatchBlock[] parseMatchBlocks(String propMatchBlocks) {
        List<MatchBlock> list = new ArrayList<MatchBlock>();
        for (String token : Config.tokenize(propMatchBlocks, " \t")) {
            String[] parts = token.split(":", -1);
            int index = 1;
            String name = parts[0];
            if (parts.length > 1 && !parts[0].matches("[0-9]+") && !parts[1].matches("[0-9].*")) {
                name = parts[0] + ":" + parts[1];
                index = 2;
            }
            int blockId = Config.parseInt(name, -1);
            if (blockId < 0) {
                Block block = Block.getBlockFromName(name);
                blockId = block == null ? -1 : Block.getIdFromBlock(block);
            }
            if (blockId < 0) {
                warn("Unknown block: " + token);
                continue;
            }
            int[] metadatas = null;
            if (index < parts.length) {
                metadatas = parseIntList(parts[index]);
                if (metadatas == null) {
                    warn("Invalid metadata: " + token);
                    continue;
                }
            }
            list.add(new MatchBlock(blockId, metadatas));
        }
        return list.isEmpty() ? null : list.toArray(new MatchBlock[list.size()]);
    }

    /** Numbers and ranges separated by commas, "0,2-4" giving 0, 2, 3, 4; null if one is not a number. */
    private static int[] parseIntList(String str) {
        List<Integer> list = new ArrayList<Integer>();
        for (String part : Config.tokenize(str, ",")) {
            String[] range = part.split("-", 2);
            int min = Config.parseInt(range[0], -1);
            int max = range.length > 1 ? Config.parseInt(range[1], -1) : min;
            if (min < 0 || max < 0) {
                return null;
            }
            for (int i = min; i <= max; ++i) {
                list.add(i);
            }
        }
        return Config.toPrimitive(list.toArray(new Integer[list.size()]));
    }

    private void warn(String message) {
        Config.warn(this.context + ": " + message);
    }
}
