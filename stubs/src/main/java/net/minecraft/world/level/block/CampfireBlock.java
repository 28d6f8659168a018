// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlock extends Block {

    public CampfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean isLitCampfire(BlockState state) {
        return state.getBlock() instanceof CampfireBlock && state.lit();
    }
}
