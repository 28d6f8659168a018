// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect SPEED = new MobEffect("minecraft:speed");
    public static final MobEffect GLOWING = new MobEffect("minecraft:glowing");
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("minecraft:fire_resistance");
    public static final MobEffect LUCK = new MobEffect("minecraft:luck");

    private MobEffects() {
    }
}
