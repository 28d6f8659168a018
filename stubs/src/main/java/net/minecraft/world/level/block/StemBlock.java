// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StemBlock extends Block {

    public StemBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
