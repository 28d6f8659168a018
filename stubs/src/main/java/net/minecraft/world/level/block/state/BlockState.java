// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import standin.Data;

/** A block with the two properties the mod reads: a crop's age and a campfire's lit flag. */
public record BlockState(Block block, int age, boolean lit) {

    public Block getBlock() {
        return block;
    }

    public boolean is(TagKey<Block> tag) {
        return Data.inTag(tag, BuiltInRegistries.BLOCK.getKey(block));
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolidRender() {
        return ((BlockBehaviour) block).solid;
    }

    public InteractionResult useWithoutItem(Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return block.useWithoutItem(this, level, pos, player, hitResult);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(block) + (age > 0 ? "[age=" + age + "]" : "") + (lit ? "[lit=true]" : "");
    }
}
