// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public String consoleName() {
        return super.consoleName() + (visualOnly ? " (visual only)" : "");
    }
}
