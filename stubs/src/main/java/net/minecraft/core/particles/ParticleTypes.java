// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Each type here is a bare record holding its id and is registered nowhere, while the game
     * registers these types in its particle type registry.
     */
    public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType("minecraft:small_flame");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("minecraft:cloud");
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = new SimpleParticleType("minecraft:campfire_cosy_smoke");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("minecraft:electric_spark");
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("minecraft:snowflake");
    public static final SimpleParticleType FLAME = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("minecraft:enchant");
    public static final SimpleParticleType CRIT = new SimpleParticleType("minecraft:crit");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("minecraft:end_rod");
    public static final SimpleParticleType REVERSE_PORTAL = new SimpleParticleType("minecraft:reverse_portal");
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("minecraft:firework");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("minecraft:happy_villager");
    public static final SimpleParticleType GLOW = new SimpleParticleType("minecraft:glow");
    public static final SimpleParticleType CHERRY_LEAVES = new SimpleParticleType("minecraft:cherry_leaves");
    public static final SimpleParticleType ASH = new SimpleParticleType("minecraft:ash");
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType("minecraft:white_ash");
    public static final SimpleParticleType BUBBLE = new SimpleParticleType("minecraft:bubble");

    private ParticleTypes() {
    }
}
