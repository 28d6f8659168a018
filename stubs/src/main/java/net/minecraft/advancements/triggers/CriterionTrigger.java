// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.advancements.triggers;

public interface CriterionTrigger<T> {
}
