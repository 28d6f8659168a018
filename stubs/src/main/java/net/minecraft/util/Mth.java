// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;

    private Mth() {
    }

    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
