// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    /** True when the criterion was not done before. */
    public boolean grant(String criterion) {
        return criteria.contains(criterion) && done.add(criterion);
    }

    public boolean isDone() {
        return !criteria.isEmpty() && done.containsAll(criteria);
    }
}
