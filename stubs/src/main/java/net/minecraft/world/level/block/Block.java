// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import standin.Out;

public class Block extends BlockBehaviour {
    /** The setBlock flag that sends the change to clients. */
    public static final int UPDATE_CLIENTS = 2;

    private final BlockState defaultState = new BlockState(this, 0, false);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The block item that places this block, or null. */
    public Item asItem() {
        for (Item item : BuiltInRegistries.ITEM.entries().values()) {
            if (item instanceof BlockItem blockItem && blockItem.getBlock() == this) {
                return item;
            }
        }
        return null;
    }

    /** Drops the stack as an item in the world at the block's position. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide() && !stack.isEmpty()) {
            Out.line("[drop] " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x1 at " + pos);
        }
    }
}
