// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute BLOCK_BREAK_SPEED = new Attribute("minecraft:block_break_speed");

    private Attributes() {
    }
}
