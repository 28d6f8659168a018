// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import standin.Out;

/**
 * Effects are only printed and always accepted, and asking for any attribute creates it, where
 * Minecraft gives null.
 */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean addEffect(MobEffectInstance effect) {
        Out.line("[" + consoleName() + " effect] " + effect.effect().id() + " " + effect.duration() + " ticks");
        return true;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(consoleName(), a));
    }
}
