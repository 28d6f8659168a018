// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the mod names, and those the console's worlds are built from. */
public final class Blocks {
    /**
     * Each block is registered at class load with properties that have no id set, which Minecraft
     * would refuse. Apart from the crop, stem and campfire classes, every block is a plain Block
     * with no special behaviour. The only property that has an effect here is forceSolidOff, and
     * BlockState.isSolidRender reads it directly.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block RED_SAND = register("red_sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block COAL_ORE = register("coal_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block COPPER_ORE = register("copper_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block GOLD_ORE = register("gold_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block REDSTONE_ORE = register("redstone_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block LAPIS_ORE = register("lapis_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block EMERALD_ORE = register("emerald_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block ICE = register("ice", new Block(BlockBehaviour.Properties.of()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block TALL_GRASS = register("tall_grass", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block FERN = register("fern", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block LARGE_FERN = register("large_fern", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    /**
     * This is a plain Block with no age here, whereas Minecraft's nether wart has ages 0 to 3.
     */
    public static final Block NETHER_WART = register("nether_wart", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    /**
     * This is a plain Block here, though Minecraft's torchflower crop is a CropBlock with its own
     * age range.
     */
    public static final Block TORCHFLOWER_CROP = register("torchflower_crop", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    /**
     * This is a plain Block with no age or halves here.
     */
    public static final Block PITCHER_CROP = register("pitcher_crop", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block POPPY = register("poppy", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block WHEAT = register("wheat", new CropBlock(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block CARROTS = register("carrots", new CropBlock(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block POTATOES = register("potatoes", new CropBlock(BlockBehaviour.Properties.of().forceSolidOff()));
    /**
     * Taking the plain CropBlock maximum gives beetroots a maximum age of 7 here; Minecraft's
     * beetroots top out at age 3.
     */
    public static final Block BEETROOTS = register("beetroots", new CropBlock(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block MELON_STEM = register("melon_stem", new StemBlock(BlockBehaviour.Properties.of().forceSolidOff()));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(BlockBehaviour.Properties.of().forceSolidOff()));

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), block);
    }
}
