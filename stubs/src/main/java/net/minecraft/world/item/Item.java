// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item {

    public Item(Properties properties) {
    }

    /** A right-click in the air with this item in the hand. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {
    }

    public interface TooltipContext {
    }

    public static class Properties {

        public Properties setId(ResourceKey<Item> key) {
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return this;
        }
    }
}
