// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.advancements;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** A loaded advancement: its title key and each criterion's trigger id. */
public record AdvancementHolder(Identifier id, String titleKey, Map<String, Identifier> criteria) {
}
