// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import standin.Out;

/** One attribute of one entity, with its modifiers by id. */
public class AttributeInstance {
    private final String owner;
    private final Attribute attribute;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(String owner, Attribute attribute) {
        this.owner = owner;
        this.attribute = attribute;
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        if (modifiers.put(modifier.id(), modifier) == null) {
            Out.line("[" + owner + " modifier] + " + modifier.id() + " " + modifier.amount() + " on " + attribute.id());
        }
    }

    public void removeModifier(Identifier id) {
        if (modifiers.remove(id) != null) {
            Out.line("[" + owner + " modifier] - " + id + " off " + attribute.id());
        }
    }
}
