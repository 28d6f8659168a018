// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

/** The advancements loaded from the data when the server started. */
public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }

    public void load(List<AdvancementHolder> loaded) {
        for (AdvancementHolder holder : loaded) {
            advancements.put(holder.id(), holder);
        }
    }
}
