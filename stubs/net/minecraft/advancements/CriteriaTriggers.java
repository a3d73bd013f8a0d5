// Stand-in for Minecraft's CriteriaTriggers: the vanilla triggers the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.SummonedEntityTrigger;

public final class CriteriaTriggers {
    public static final SummonedEntityTrigger SUMMONED_ENTITY = new SummonedEntityTrigger();

    private CriteriaTriggers() {}
}
