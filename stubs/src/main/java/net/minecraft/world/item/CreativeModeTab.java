// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * Every call to getDisplayItems reruns the item generator and lists items rather than stacks, and
 * the tab keeps no row or column.
 */
public final class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final BiConsumer<ItemDisplayParameters, Output> displayItems;

    private CreativeModeTab(Builder builder) {
        title = builder.title;
        icon = builder.icon;
        displayItems = builder.displayItems;
    }

    /**
     * Both arguments are ignored here; Minecraft keeps the row and column on the builder.
     */
    public static Builder builder(Row row, int column) {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public ItemStack getIconItem() {
        return icon.get();
    }

    /** Runs the tab's item generator and returns what it lists, in order. */
    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        displayItems.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public enum Row {
        TOP
    }

    public interface Output {
        void accept(Item item);
    }

    public static final class ItemDisplayParameters {
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private BiConsumer<ItemDisplayParameters, Output> displayItems;

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(BiConsumer<ItemDisplayParameters, Output> displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
