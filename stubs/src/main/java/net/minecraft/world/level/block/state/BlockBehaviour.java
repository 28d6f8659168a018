// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Properties keeps only the solid flag, and every other setter ignores its argument. The solid
 * flag is read as it stands, while Minecraft works out solid rendering from the block's shape and
 * occlusion.
 */
public abstract class BlockBehaviour {
    final boolean solid;

    protected BlockBehaviour(Properties properties) {
        this.solid = properties.solid;
    }

    /** A player's right-click on the block with nothing that the held item does first. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private boolean solid = true;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> key) {
            return this;
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties forceSolidOff() {
            solid = false;
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }
    }
}
