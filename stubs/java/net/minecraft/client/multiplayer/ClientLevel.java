// Stand-in for Minecraft's client world: the blocks set in it and the items in their containers.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** Blocks by position (as {@code ns:name[state]} text; absent is air) and the containers of chests and furnaces. */
public class ClientLevel {
    private final Map<BlockPos, String> blocks = new HashMap<>();
    private final Map<BlockPos, List<ItemStack>> containers = new HashMap<>();

    /** Every block set, by position. */
    public Map<BlockPos, String> blocks() {
        return blocks;
    }

    /** The block there, or null for air. */
    public String getBlock(BlockPos pos) {
        return blocks.get(pos);
    }

    /** Sets a block with an empty container when it is a chest (27 slots) or a furnace (3); the old container goes. */
    public void setBlock(BlockPos pos, String block) {
        blocks.put(pos, block);
        containers.remove(pos);
        int size = switch (block.replaceFirst("^minecraft:", "").replaceFirst("\\[.*", "")) {
            case "chest" -> 27;
            case "furnace" -> 3;
            default -> 0;
        };
        if (size > 0) {
            containers.put(pos, new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)));
        }
    }

    /** The container's slots there (live), or null when the block has none. */
    public List<ItemStack> container(BlockPos pos) {
        return containers.get(pos);
    }
}
