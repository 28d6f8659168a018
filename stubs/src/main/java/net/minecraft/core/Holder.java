// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import standin.Data;

/** A registered value named by its key; tag membership comes from the loaded tag data. */
public record Holder<T>(ResourceKey<T> key) {

    public boolean is(TagKey<T> tag) {
        return Data.inTag(tag, key.identifier());
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(key);
    }
}
