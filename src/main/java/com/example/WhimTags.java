/*
 * Defines block tag keys in the weatherwhims namespace. Each key only names a tag; which blocks
 * belong to it comes from tag data loaded with the game's resources.
 */
package com.example;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Block tag keys used by whim behaviors.
 */
public final class WhimTags {
    public static final TagKey<Block> POLLEN_PLANTS = block("pollen_plants");
    public static final TagKey<Block> AURORA_ORES = block("aurora_ores");
    public static final TagKey<Block> HAZE_CROPS = block("haze_crops");
    public static final TagKey<Block> BLOOM_PLANTS = block("bloom_plants");
    public static final TagKey<Block> FROST_SURFACES = block("frost_surfaces");
    public static final TagKey<Block> EMBER_LOGS = block("ember_logs");

    private WhimTags() {
    }

    /**
     * Keys are created against the block registry, so they match block tags only, not item tags
     * with the same path.
     */
    private static TagKey<Block> block(String path) {
        return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("weatherwhims", path));
    }
}
