// Stand-in for Minecraft's DifficultyInstance: the local difficulty at a place (plain: grows a little with world age).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        float age = Math.min(1.0F, Math.max(0.0F, levelTime / 1440000.0F));
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : base.getId() * (0.75F + 0.5F * age);
    }

    public Difficulty getDifficulty() { return base; }

}
