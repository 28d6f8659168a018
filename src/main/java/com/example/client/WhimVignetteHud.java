/*
 * Draws up to two full-screen tints per frame, one for the active whim and one for a jar flash,
 * and both can stack in the same frame. Each lays a translucent colour wash over the screen. It
 * then draws the vanilla vignette texture, tinted by the colour scaled by an intensity.
 */
package com.example.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

public final class WhimVignetteHud implements HudElement {
	private static final Identifier VIGNETTE_LOCATION = Identifier.withDefaultNamespace("textures/misc/vignette.png");
	private static final float VIGNETTE_BASE = 0.38F;
	private static final float VIGNETTE_PULSE_AMP = 0.14F;
	private static final int WASH_ALPHA_BASE = 18;
	private static final int WASH_ALPHA_PULSE = 10;
	private static final int JAR_WASH_PEAK = 55;
	private static final float JAR_VIGNETTE_PEAK = 0.72F;

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		int w = graphics.guiWidth();
		int h = graphics.guiHeight();

		if (ClientWhimEffects.isWhimActive()) {
			int rgb = ClientWhimEffects.vignetteRgb();
			// A zero colour means the whim has no tint, so nothing is drawn for it.
			if (rgb != 0) {
				float pulse = ClientWhimEffects.whimPulse();
				float baseScale = ClientWhimEffects.vignetteBaseScale();
				float pulseScale = ClientWhimEffects.vignettePulseScale();
				// Example: with base scale 1, pulse scale 1 and pulse 0.5, intensity is 0.38 +
				// 0.14 * 0.5 = 0.45, so a red channel of 255 becomes 0.45 in the vignette tint.
				float intensity = VIGNETTE_BASE * baseScale + VIGNETTE_PULSE_AMP * pulseScale * pulse;

				float r = ARGB.red(rgb) / 255.0F * intensity;
				float g = ARGB.green(rgb) / 255.0F * intensity;
				float b = ARGB.blue(rgb) / 255.0F * intensity;
				int vignetteColor = ARGB.colorFromFloat(1.0F, r, g, b);

				// Wash alpha is on a 0..255 scale and capped at 70; with pulse 1 and base scale 1
				// it is round(28) = 28.
				int washAlpha = Math.min(70, Math.round((WASH_ALPHA_BASE + WASH_ALPHA_PULSE * pulse) * baseScale));
				int wash = ARGB.color(washAlpha, ARGB.red(rgb), ARGB.green(rgb), ARGB.blue(rgb));
				graphics.fill(0, 0, w, h, wash);

				graphics.blit(RenderPipelines.VIGNETTE, VIGNETTE_LOCATION, 0, 0, 0.0F, 0.0F, w, h, w, h, vignetteColor);
			}
		}

		// Jar flash: tinted wash plus vignette scaled by the flash intensity.
		if (ClientJarFx.hasFlash()) {
			int jarRgb = ClientJarFx.flashRgb();
			float jarIntensity = ClientJarFx.flashIntensity();
			if (jarRgb != 0 && jarIntensity > 0.01F) {
				// At full intensity 1, the edge factor is 0.72 and the wash alpha is 55, plus 8
				// for a bottling flash, capped at 90. Flashes at or below 0.01 intensity draw
				// nothing.
				float edge = JAR_VIGNETTE_PEAK * jarIntensity;
				float r = ARGB.red(jarRgb) / 255.0F * edge;
				float g = ARGB.green(jarRgb) / 255.0F * edge;
				float b = ARGB.blue(jarRgb) / 255.0F * edge;
				int vignetteColor = ARGB.colorFromFloat(1.0F, r, g, b);

				int washAlpha = Math.min(90, Math.round(JAR_WASH_PEAK * jarIntensity));
				if (ClientJarFx.isBottlingFlash()) {
					washAlpha = Math.min(90, washAlpha + 8);
				}
				int wash = ARGB.color(washAlpha, ARGB.red(jarRgb), ARGB.green(jarRgb), ARGB.blue(jarRgb));
				graphics.fill(0, 0, w, h, wash);

				graphics.blit(RenderPipelines.VIGNETTE, VIGNETTE_LOCATION, 0, 0, 0.0F, 0.0F, w, h, w, h, vignetteColor);
			}
		}
	}
}
