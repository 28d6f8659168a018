// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.util;

/** Colours packed as 0xAARRGGBB. */
public final class ARGB {

    private ARGB() {
    }

    public static int color(int r, int g, int b) {
        return color(255, r, g, b);
    }

    public static int color(int a, int r, int g, int b) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
    }

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return color >> 16 & 0xFF;
    }

    public static int green(int color) {
        return color >> 8 & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    /** Each channel moves from the first colour toward the second by delta. */
    public static int srgbLerp(float delta, int from, int to) {
        return color(
                lerp(delta, alpha(from), alpha(to)),
                lerp(delta, red(from), red(to)),
                lerp(delta, green(from), green(to)),
                lerp(delta, blue(from), blue(to)));
    }

    private static int lerp(float delta, int from, int to) {
        return Math.round(from + (to - from) * delta);
    }

    public static int colorFromFloat(float a, float r, float g, float b) {
        return color(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
    }
}
