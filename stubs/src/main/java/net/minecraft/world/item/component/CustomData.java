// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A tag stored on a stack; it hands out copies so the stored tag never changes. */
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) {
        stack.set(type, new CustomData(tag.copy()));
    }

    public boolean isEmpty() {
        return tag.isEmpty();
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }
}
