/*
 * Wires the client side together at startup. It registers handlers for four server payloads,
 * routing whim state to ClientWhimEffects, toasts to WhimToastClient, calendar lines to
 * WhimCalendarScreen and jar events to ClientJarFx. One end-of-tick hook then advances whim
 * effects, jar feedback and sound beds, in that order. Two HUD elements are layered after the
 * vanilla misc overlays.
 */
package com.example.client;

import com.example.WhimNetworking;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherWhimsClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("weatherwhims");

    private static final Identifier VIGNETTE_HUD_ID = Identifier.fromNamespaceAndPath("weatherwhims", "whim_vignette");
    private static final Identifier CHIP_HUD_ID = Identifier.fromNamespaceAndPath("weatherwhims", "whim_hud_chip");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Weather Whims client loaded");

        // State sync and toast payloads pass their fields straight through without conversion.
        ClientPlayNetworking.registerGlobalReceiver(WhimNetworking.WhimSyncPayload.TYPE, (payload, context) ->
                ClientWhimEffects.setState(payload.whimId(), payload.ticksRemaining())
        );

        ClientPlayNetworking.registerGlobalReceiver(WhimNetworking.WhimToastPayload.TYPE, (payload, context) ->
                WhimToastClient.show(payload.whimId(), payload.starting())
        );

        // Calendar lines arrive as plain strings and are wrapped as literal components, so they
        // show exactly as sent, untranslated. Opening the screen is handed to the client's
        // executor.
        ClientPlayNetworking.registerGlobalReceiver(WhimNetworking.OpenCalendarPayload.TYPE, (payload, context) -> {
            List<Component> lines = new ArrayList<>();
            for (String line : payload.lines()) {
                lines.add(Component.literal(line));
            }
            context.client().execute(() -> Minecraft.getInstance().gui.setScreen(new WhimCalendarScreen(lines)));
        });

        // trigger reads the client player and level and spawns particles, and it runs through the
        // client's executor.
        ClientPlayNetworking.registerGlobalReceiver(WhimNetworking.JarFxPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientJarFx.trigger(payload.whimId(), payload.bottling()))
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ClientWhimEffects.tick(client);
            ClientJarFx.tick(client);
            WhimSoundBeds.tick(client);
        });

        // Transient whim HUD elements: ambient vignette, then tiny chip.
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, VIGNETTE_HUD_ID, new WhimVignetteHud());
        // Attaching the chip after the vignette's id makes it render later, on top of the
        // vignette.
        HudElementRegistry.attachElementAfter(VIGNETTE_HUD_ID, CHIP_HUD_ID, new WhimHudChip());
    }
}
