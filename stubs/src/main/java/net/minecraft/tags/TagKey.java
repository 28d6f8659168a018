// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(Identifier registry, Identifier location) {

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
        return new TagKey<>(registryKey.identifier(), location);
    }
}
