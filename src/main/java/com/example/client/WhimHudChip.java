/*
 * Draws a small box in the top-left corner while ClientWhimEffects reports an active whim. The box
 * shows the whim's translated name and the time left as minutes and seconds. It is resized each
 * frame to fit the text and has a 2-pixel stripe on its left edge in a per-whim color.
 */
package com.example.client;

import com.example.WhimId;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

/**
 * Tiny top-left chip while a whim is active.
 */
public final class WhimHudChip implements HudElement {
    private static final int PAD_X = 6;
    private static final int PAD_Y = 6;
    /**
     * The background has alpha 120 of 255, so the world shows through it; the text and stripe
     * colors are opaque.
     */
    private static final int BG = ARGB.color(120, 12, 12, 18);
    private static final int FG = ARGB.color(255, 240, 245, 255);
    private static final int ACCENT = ARGB.color(255, 180, 220, 255);

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!ClientWhimEffects.isWhimActive()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;

        WhimId active = ClientWhimEffects.getActive();
        int ticks = ClientWhimEffects.getTicksRemaining();
        // Ticks become whole seconds at 20 per second, rounding down, and negatives clamp to 0.
        // For example, 1250 ticks is 62 seconds, shown as 1:02.
        int totalSeconds = Math.max(0, ticks / 20);
        String time = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
        // The name reuses the whim's start message key, weatherwhims.whim.<id>.start.
        Component name = Component.translatable("weatherwhims.whim." + active.id() + ".start");
        String line = name.getString() + "  " + time;

        int textW = font.width(line);
        int x0 = PAD_X;
        int y0 = PAD_Y;
        // The box is the text width plus 8 and 14 pixels tall. The text starts 5 pixels in, clear
        // of the 2-pixel stripe.
        int x1 = x0 + textW + 8;
        int y1 = y0 + 14;
        graphics.fill(x0, y0, x1, y1, BG);
        graphics.fill(x0, y0, x0 + 2, y1, accentFor(active));
        graphics.text(font, line, x0 + 5, y0 + 3, FG, true);
    }

    /**
     * NONE falls back to the generic ACCENT color.
     */
    private static int accentFor(WhimId id) {
        return switch (id) {
            case NONE -> ACCENT;
            case POLLEN_DRIFT -> ARGB.color(255, 250, 220, 120);
            case AURORA_NIGHT -> ARGB.color(255, 70, 255, 170);
            case HEAT_HAZE -> ARGB.color(255, 255, 150, 40);
            case MIST_MARKET -> ARGB.color(255, 160, 190, 210);
            case STATIC_SNAP -> ARGB.color(255, 140, 70, 255);
            case STARFALL_SOFT -> ARGB.color(255, 180, 200, 255);
            case BLOOM_BURST -> ARGB.color(255, 255, 160, 200);
            case FROST_WHISPER -> ARGB.color(255, 140, 230, 255);
            case EMBER_GALE -> ARGB.color(255, 255, 120, 40);
            case MOONVEIL -> ARGB.color(255, 200, 210, 240);
            case TIDE_PULL -> ARGB.color(255, 40, 140, 200);
            case DUST_DEVIL -> ARGB.color(255, 210, 160, 70);
        };
    }
}
