// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.level.Level;

/** The mod's two entity types, and the animal and monster that the console can summon. */
public final class EntityTypes {
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", WanderingTrader::new);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new);
    public static final EntityType<Animal> COW = register("cow", Animal::new);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", LivingEntity::new);

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String path, BiFunction<EntityType<T>, Level, T> factory) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(path), new EntityType<>(factory));
    }
}
