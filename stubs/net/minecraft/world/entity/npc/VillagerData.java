// Stand-in for Minecraft's VillagerData: profession and level (immutable).
package net.minecraft.world.entity.npc;

/**
 * The game's also holds a villager type.
 */
public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerProfession getProfession() { return profession; }
    public int getLevel() { return level; }
    public VillagerData setLevel(int l) { return new VillagerData(profession, l); }
}
