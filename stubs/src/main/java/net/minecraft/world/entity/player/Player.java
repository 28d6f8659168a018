// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import standin.Out;

/**
 * Keeps each hand's stack in a plain field rather than an inventory, and passes a null entity type
 * to its parent.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    protected Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    @Override
    public String consoleName() {
        return name;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    /** Text above the hotbar. */
    public void sendOverlayMessage(Component message) {
        Out.line("[" + name + " actionbar] " + message.getString());
    }
}
