// Stand-in for Minecraft's AdvancementProgress: which criteria are done; done when every requirement group has one.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(List<List<String>> requirements) { this.requirements = requirements; }

    public boolean grantProgress(String criterion) {
        if (!allCriteria().contains(criterion)) return false;
        return done.add(criterion);
    }


    public boolean isDone() {
        if (requirements.isEmpty()) return false;
        for (List<String> group : requirements) if (group.stream().noneMatch(done::contains)) return false;
        return true;
    }




    private Set<String> allCriteria() {
        Set<String> all = new LinkedHashSet<>();
        requirements.forEach(all::addAll);
        return all;
    }
}
