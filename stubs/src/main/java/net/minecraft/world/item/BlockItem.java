// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** An item that places its block where it is used on a block face. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
