// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
}
