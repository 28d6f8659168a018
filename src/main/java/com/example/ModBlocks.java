/*
 * Registers the mod's one block, the whim calendar, and a matching block item under the same
 * identifier, so the block can be held and placed. The static field initializer does the
 * registration when the class is first loaded. register() has an empty body; calling it from the
 * initializer loads the class, which runs that field initializer.
 */
package com.example;

import com.example.block.WhimCalendarBlock;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModBlocks {

    /**
     * The properties carry the same key that registerBlock registers under, since both are built
     * from MOD_ID and the same name. With PushReaction.DESTROY, pistons break the block instead of
     * moving it, and noOcclusion keeps it from hiding the faces of neighbouring blocks.
     */
    public static final Block WHIM_CALENDAR = registerBlock("whim_calendar", name ->
            new WhimCalendarBlock(BlockBehaviour.Properties.of()
                    .setId(blockKey(name))
                    .mapColor(MapColor.WOOD)
                    .forceSolidOff()
                    .strength(1.5f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .pushReaction(PushReaction.DESTROY)));

    private ModBlocks() {
    }

    private static ResourceKey<Block> blockKey(String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(WeatherWhims.MOD_ID, name));
    }

    /**
     * The factory is given the name so that the block's properties can carry its key. The item
     * reuses the identifier, so "weatherwhims:whim_calendar" names both the block and its item,
     * and the BlockItem wraps the instance the registry returned.
     */
    private static Block registerBlock(String name, Function<String, Block> factory) {
        Identifier id = Identifier.fromNamespaceAndPath(WeatherWhims.MOD_ID, name);
        Block block = factory.apply(name);
        Block registered = Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK, id), block);

        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);
        Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(registered, new Item.Properties().setId(itemKey)));
        return registered;
    }

    public static void register() {
    }
}
