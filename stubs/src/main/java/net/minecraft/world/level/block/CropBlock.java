// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public int getMaxAge() {
        return 7;
    }

    public int getAge(BlockState state) {
        return state.age();
    }

    public boolean isMaxAge(BlockState state) {
        return getAge(state) >= getMaxAge();
    }

    public BlockState getStateForAge(int age) {
        return new BlockState(this, age, false);
    }
}
