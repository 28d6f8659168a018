// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

/**
 * Items are registered at class load without an id set on their properties; Minecraft refuses such
 * properties.
 */
public final class Items {
    public static final Item BONE_MEAL = register("bone_meal", new Item(new Item.Properties()));
    public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    public static final Item RAW_COPPER = register("raw_copper", new Item(new Item.Properties()));
    public static final Item RAW_GOLD = register("raw_gold", new Item(new Item.Properties()));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    /**
     * These are plain items here, but in Minecraft beetroot seeds, potatoes, torchflower seeds and
     * pitcher pods each place a crop, so Block.asItem finds no item for those crops.
     */
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", new Item(new Item.Properties()));
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds", new Item(new Item.Properties()));
    public static final Item TORCHFLOWER_SEEDS = register("torchflower_seeds", new Item(new Item.Properties()));
    public static final Item PITCHER_POD = register("pitcher_pod", new Item(new Item.Properties()));
    public static final Item POTATO = register("potato", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item MELON_SEEDS = register("melon_seeds", new BlockItem(Blocks.MELON_STEM, new Item.Properties()));
    public static final Item NETHER_WART = register("nether_wart", new BlockItem(Blocks.NETHER_WART, new Item.Properties()));
    public static final Item CARROT = register("carrot", new BlockItem(Blocks.CARROTS, new Item.Properties()));
    /**
     * Minecraft has a separate constant for each dye, not a group.
     */
    public static final Group DYE = new Group(List.of(
            "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"));

    private Items() {
    }

    private static Item register(String path, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), item);
    }

    /** The sixteen dye items, one per colour. */
    public static final class Group {
        private final List<Item> items = new ArrayList<>();

        private Group(List<String> colours) {
            for (String colour : colours) {
                items.add(register(colour + "_dye", new Item(new Item.Properties())));
            }
        }

        public List<Item> asList() {
            return items;
        }
    }
}
