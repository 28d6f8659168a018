/*
 * Registers four items that each stack to 1, and a creative tab that lists them together with the
 * calendar's block item. Static initializers run in declaration order, so the items exist before
 * the tab initializer below runs. The tab's icon and contents lambdas run later, when the tab is
 * built, and reading ModBlocks.WHIM_CALENDAR there loads ModBlocks if it is not already loaded.
 * register() is empty; calling it forces this class to load.
 */
package com.example;

import com.example.item.ForecastMapItem;
import com.example.item.WeatherGlassItem;
import com.example.item.WhimJarItem;
import com.example.item.WhimParasolItem;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ModItems {

    public static final Item WEATHER_GLASS = register("weather_glass", WeatherGlassItem::new, 1);
    public static final Item WHIM_JAR = register("whim_jar", WhimJarItem::new, 1);
    public static final Item FORECAST_MAP = register("forecast_map", ForecastMapItem::new, 1);
    public static final Item WHIM_PARASOL = register("whim_parasol", WhimParasolItem::new, 1);

    public static final CreativeModeTab WEATHER_WHIMS_TAB = Registry.register(
            BuiltInRegistries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath(WeatherWhims.MOD_ID, "weatherwhims_tab"),
            CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                    .title(Component.translatable("itemGroup.weatherwhims.weatherwhims_tab"))
                    .icon(() -> new ItemStack(WEATHER_GLASS))
                    .displayItems((params, output) -> {
                        output.accept(WEATHER_GLASS);
                        output.accept(WHIM_JAR);
                        output.accept(FORECAST_MAP);
                        output.accept(WHIM_PARASOL);
                        output.accept(ModBlocks.WHIM_CALENDAR.asItem());
                    })
                    .build());

    private ModItems() {
    }

    /**
     * Builds the key, puts it on the properties so the item's id matches its registry key, applies
     * the stack limit, and then passes the properties to the constructor reference. For example,
     * register("whim_jar", WhimJarItem::new, 1) yields weatherwhims:whim_jar, which stacks to 1.
     */
    private static Item register(String name, Function<Item.Properties, Item> factory, int maxStack) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(WeatherWhims.MOD_ID, name));
        Item.Properties properties = new Item.Properties()
                .setId(key)
                .stacksTo(maxStack);
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties));
    }

    public static void register() {
    }
}
