// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {

    public enum Operation {
        ADD_MULTIPLIED_TOTAL
    }
}
