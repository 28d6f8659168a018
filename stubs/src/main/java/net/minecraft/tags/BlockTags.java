// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Only seven block tags here; the game's class declares many more.
 */
public final class BlockTags {
    public static final TagKey<Block> LIGHTNING_RODS = create("lightning_rods");
    public static final TagKey<Block> FLOWERS = create("flowers");
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> ICE = create("ice");
    public static final TagKey<Block> SNOW = create("snow");
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> SAND = create("sand");

    private BlockTags() {
    }

    private static TagKey<Block> create(String path) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path));
    }
}
