// Stand-in for Fabric API: holds only what Weather Whims and the stand-in host call.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** The HUD's layers in drawing order; the game's own misc overlays draw nothing here. */
public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS =
            new ArrayList<>(List.of(Map.entry(VanillaHudElements.MISC_OVERLAYS, (graphics, delta) -> { })));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier anchor, Identifier id, HudElement element) {
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (ELEMENTS.get(i).getKey().equals(anchor)) {
                ELEMENTS.add(i + 1, Map.entry(id, element));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD element " + anchor);
    }

    public static List<Map.Entry<Identifier, HudElement>> elements() {
        return ELEMENTS;
    }
}
